/*
 * Shows one employee's other examinations in a PopOver and lets the user open that employee in the
 * editing form. After FXML injection, initialize sets up the table and both buttons and publishes
 * the controller through the static instance. prikaziDjelatnika must then be called with the
 * employee and the PopOver before either button is used, because both buttons hide the stored
 * PopOver. Both date columns use one cell class: it shows the examination date as plain text and
 * colours the expiry date by the days left.
 */
package monitoring;

import java.net.URL;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoUnit;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.AnchorPane;
import javafx.util.Callback;

import solrovex.DjelatnikSolveFen;
import solrovex.UnosDjelatnikaController;

import org.controlsfx.control.PopOver;

import zastitanaradu.GlavniPanelController;

public class DjelatnikOstaliPregledPopupController implements Initializable {

    @FXML
    private AnchorPane paneZaglavlje;
    @FXML
    private Label lblImePrezime;
    @FXML
    private Label lblOdjel;
    @FXML
    private Label lblPoslovnica;
    @FXML
    private TableView<DjelatnikSolveFen> tablicaPregled;
    @FXML
    private TableColumn<DjelatnikSolveFen, String> kolNaziv;

    @FXML
    private TableColumn<DjelatnikSolveFen, LocalDate> kolDatumpregleda;
    @FXML
    private TableColumn<DjelatnikSolveFen, LocalDate> kolDatumIsteka;
    @FXML
    private Button btnCancel;
    @FXML
    private Button btnPrikaziDjelatnika;

    /**
     * Employee currently shown; set by prikaziDjelatnika or setDp and handed to the editing form
     * by the second button.
     */
    private DjelatnikPregled dp;
    private ObservableList<DjelatnikSolveFen> listaDjelatnikSolveFen = FXCollections.observableArrayList();

    /**
     * Overwritten by every initialize, so getInstance returns the most recently loaded popup
     * controller.
     */
    private static DjelatnikOstaliPregledPopupController instance;
    /**
     * Stays null until prikaziDjelatnika supplies it, so both button handlers depend on that call
     * having happened first.
     */
    private PopOver p = null;

    public DjelatnikPregled getDp() {
        return dp;
    }

    public void setDp(DjelatnikPregled dp) {
        this.dp = dp;
    }

    public static DjelatnikOstaliPregledPopupController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        instance = this;
        urediTablicuPregledi();
        btnCancel.setOnAction((event) -> {
            p.hide();
        });
        btnPrikaziDjelatnika.setOnAction((event) -> {
            // When the main panel reports false for this tab id, the tab is closed and then added;
            // otherwise it is only added. Either way, the controller that
            // UnosDjelatnikaController.getInstance returns after nadodajPanel is given dp through
            // izmjenaDjelatnika.
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Djelatnika")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos Djelatnika");
                GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
                UnosDjelatnikaController.getInstance().izmjenaDjelatnika(dp);
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
                UnosDjelatnikaController.getInstance().izmjenaDjelatnika(dp);
            }
            // Runs after izmjenaDjelatnika, so the form already holds the employee when the tab at
            // index 4 of its tab pane is selected; the popup is closed last.
            UnosDjelatnikaController.getInstance().getTabPanePodaci().getSelectionModel().select(4);
            p.hide();
        });
    }

    public void prikaziDjelatnika(DjelatnikPregled dp, PopOver p) {
        this.p = p;
        this.dp = dp;
        lblImePrezime.setText(dp.getIme() + " " + dp.getPrezime());
        lblPoslovnica.setText(dp.getPoslovnaJedinica());
        lblOdjel.setText(dp.getOdjel());
        // The table gets dp's own list rather than a copy, so edits to that list show here. A
        // later setListaSolveFen on dp replaces the reference and is not seen.
        listaDjelatnikSolveFen = dp.getListaSolveFen();
        tablicaPregled.setItems(listaDjelatnikSolveFen);
    }

    private void urediTablicuPregledi() {
        // One factory serves both date columns, and each call builds a new DatumValueCell, so no
        // two cells share state.
        Callback<TableColumn<DjelatnikSolveFen, LocalDate>, TableCell<DjelatnikSolveFen, LocalDate>> dateCellFactory
                = (TableColumn<DjelatnikSolveFen, LocalDate> r) -> {
                    DatumValueCell cell = new DatumValueCell();

                    return cell;
                };
        kolNaziv.setCellValueFactory(cellData -> cellData.getValue().nazivPregledaProperty());
        // Widths follow the table: dividing by 2.5, 3.333… and 3.4483 gives 40%, 30% and 29%. A
        // 500 px table therefore gets 200, 150 and 145 px, 99% in total.
        kolNaziv.prefWidthProperty().bind(tablicaPregled.widthProperty().divide(2.5));
        kolNaziv.setStyle("-fx-alignment: CENTER;");
        kolDatumpregleda.setCellValueFactory(cellData -> cellData.getValue().datumIzdavanjaProperty());
        kolDatumpregleda.prefWidthProperty().bind(tablicaPregled.widthProperty().divide(3.33333333333333333333));
        kolDatumpregleda.setStyle("-fx-alignment: CENTER;");
        kolDatumpregleda.setCellFactory(dateCellFactory);
        kolDatumIsteka.setCellValueFactory(cellData -> cellData.getValue().datumIstekaProperty());
        kolDatumIsteka.prefWidthProperty().bind(tablicaPregled.widthProperty().divide(3.448275862068965517));
        kolDatumIsteka.setStyle("-fx-alignment: CENTER;");
        kolDatumIsteka.setCellFactory(dateCellFactory);

    }

    /**
     * Renders a LocalDate as blank for empty rows, "---" for rows without a date, and otherwise as
     * plain text or as the coloured expiry view.
     */
    class DatumValueCell extends TableCell<DjelatnikSolveFen, LocalDate> {

        @Override
        protected void updateItem(LocalDate item, boolean empty) {
            super.updateItem(item, empty);
            // A reused cell may still carry the text, style and tooltip of an earlier row, so all
            // of them are cleared.
            if (empty) {
                setText(null);
                setGraphic(null);
                setStyle(null);
                setTooltip(null);
            } else {
                if (item == null) {
                    setText("---");
                    setStyle(null);
                    setTooltip(null);

                    setGraphic(null);
                } else {
                    if (item != null) {
                        // The branch is chosen by the header text. Only a header exactly equal to
                        // "Datum pregleda" gets plain text; any other header sends the column
                        // through izracunaj.
                        if (getTableColumn().getText().equals("Datum pregleda")) {
                            setText(item.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                        } else {
                            izracunaj(item);
                        }
                    } else {
                        setText(null);
                        setGraphic(null);
                    }
                }

            }
        }

        // colours the expiry cell by the number of days left until the given date
        private void izracunaj(LocalDate d) {
            Tooltip tip = new Tooltip();
            tip.setStyle("-fx-font-size:12pt;" + "-fx-text-fill:white");
            // Today is read on every update, so the colour and day counts follow the day the cell
            // is redrawn, not the day the data was loaded.
            LocalDate datePocetni = LocalDate.now();
            LocalDate dateEnd = d;
            // For a past expiry date every Period component is negative; the tooltip negates them.
            // Three days overdue shows as 0 god. 0 mj. 3 dana, with a total of 3.
            Period p = Period.between(datePocetni, dateEnd);
            // Whole days from today to expiry: negative once the date has passed and 0 on the
            // expiry day itself. This count picks the colour; the Period only feeds the tooltip.
            long p2 = ChronoUnit.DAYS.between(datePocetni, dateEnd);

            // Past dates are darkgray. The first background layer paints the border colour, and
            // the second paints the fill inset by 1 px at the bottom, leaving a bottom line.
            if (p2 < 0) {
                setStyle("-fx-background-color:-fx-table-cell-border-color, darkgray ;-fx-background-insets: 0, 0 0 1 0; "
                        + "-fx-padding: 0.0em; -fx-alignment: CENTER;");
                setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                tip.setText("Prošlo je više od " + p.negated().getYears() + " god. " + p.negated().getMonths() + " mj. ,\n i  " + p.negated().getDays() + " dana od isteka."
                        + "\n ( ukupno  " + (-p2) + "  dana )");
                setTooltip(tip);
                setGraphic(null);
            } else if (p2 > 15 && p2 != 0) {
                if (p2 <= 30) {
                    setStyle("-fx-background-color:-fx-table-cell-border-color, goldenrod ;-fx-background-insets: 0, 0 0 1 0; "
                            + "-fx-padding: 0.0em; -fx-alignment: CENTER;");
                    setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                    tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj,\n i "
                            + p.getDays() + "  dana do isteka. \n( ukupno  " + p2 + "  dana )");
                    setTooltip(tip);
                    setGraphic(null);
                } else if (p2 > 30) {
                    setStyle("-fx-background-color:-fx-table-cell-border-color, yellowgreen ;-fx-background-insets: 0, 0 0 1 0; "
                            + "-fx-padding: 0.0em; -fx-alignment: CENTER;");
                    setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                    tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj,\n i "
                            + p.getDays() + "  dana do isteka. \n( ukupno  " + p2 + "  dana )");
                    setTooltip(tip);
                    setGraphic(null);
                } else {
                    setTooltip(null);
                    setGraphic(null);
                    Tooltip.uninstall(this, tip);
                }

            } else {
                // The remaining case is 0 to 15 days, including the expiry day, so 0 or 10 days
                // left both give red.
                setStyle("-fx-background-color:-fx-table-cell-border-color, red ;-fx-background-insets: 0, 0 0 1 0; "
                        + "-fx-padding: 0.0em; -fx-alignment: CENTER;");
                setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj.,\n i " + p.getDays() + "  dana do isteka. \n( ukupno  " + p2 + "  dana )");
                setTooltip(tip);
                setGraphic(null);

            }
        }

    }
}
