/*
 * Fills a popover with one employee's details and a table of their protective-equipment entries,
 * each showing an assignment date and an expiry date. Expiry cells are coloured and given tooltips
 * by how many days remain. The FXML loader calls initialize, which publishes the controller
 * through a static instance and wires the buttons. Callers then pass the employee and the
 * enclosing PopOver to prikaziDjelatnika. Both buttons use that PopOver, so that call must come
 * before either button is pressed.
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
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.AnchorPane;
import javafx.util.Callback;

import solrovex.DjelatnikOZS;
import solrovex.UnosDjelatnikaController;

import org.controlsfx.control.PopOver;

import zastitanaradu.GlavniPanelController;

public class DatumPopupController implements Initializable {

    @FXML
    private AnchorPane paneZaglavlje;
    @FXML
    private Label lblImePrezime, lblOdjel, lblPoslovnica;
    @FXML
    private TableView<DjelatnikOZS> tablicaOZO;
    @FXML
    private TableColumn<DjelatnikOZS, String> kolNaziv;
    @FXML
    private TableColumn<DjelatnikOZS, LocalDate> kolDatumZaduzenja, kolDatumIsteka;
    @FXML
    private Button btnPrikaziDjelatnika, btnCancel;
    /**
     * The employee being shown, set by prikaziDjelatnika or setDp and handed on to the
     * employee-entry screen when the show button is pressed.
     */
    private DjelatnikPregled dp;
    /**
     * After prikaziDjelatnika this holds the list object returned by getListaOZO, and the table
     * displays that same object.
     */
    private ObservableList<DjelatnikOZS> listaDjelatnikOZS = FXCollections.observableArrayList();
    /**
     * Holds the controller whose initialize ran last, and is null until an FXML load has created
     * one.
     */
    private static DatumPopupController instance;

    /**
     * Stays null until prikaziDjelatnika runs, and both button handlers call hide on it.
     */
    private PopOver p = null;

    public  DjelatnikPregled getDp() {
        return dp;
    }

    public void setDp(DjelatnikPregled dp) {
        this.dp = dp;
    }

        /**
         * Gives other screens access to the most recently initialized popup controller.
         */
        public  static DatumPopupController getInstance(){
        return instance;
    }
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // The instance is published before the table and buttons are set up, so getInstance
        // returns this controller from this point on.
        instance = this;
        urediTablicuOZO();
         
        btnCancel.setOnAction(event -> {
            p.hide();
        });
        
            // Opens the employee-entry tab loaded from UnosDjelatnika.fxml and loads the current
            // employee into it. It then selects the fourth tab of its data pane (index 3) and
            // closes the popover.
            btnPrikaziDjelatnika.setOnAction(event -> {
            // When getTabByIdifExist reports false for this title, zatvoriTab is called first.
            // Both branches then add the panel and pass dp to izmjenaDjelatnika.
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Djelatnika")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos Djelatnika");
                GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
                UnosDjelatnikaController.getInstance().izmjenaDjelatnika(dp);

            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
                            UnosDjelatnikaController.getInstance().izmjenaDjelatnika(dp);


            }
            UnosDjelatnikaController.getInstance().getTabPanePodaci().getSelectionModel().select(3);
            p.hide();
        });
        
        
    }

    private void urediTablicuOZO() {

        // A single factory serves both date columns, so each cell tells its column apart by the
        // column header text.
        Callback<TableColumn<DjelatnikOZS, LocalDate>, TableCell<DjelatnikOZS, LocalDate>> dateCellFactory = (TableColumn<DjelatnikOZS, LocalDate> column) -> {
            return new DatumValueCell();
        };
        kolNaziv.setCellValueFactory((CellDataFeatures<DjelatnikOZS, String> cellData) -> cellData.getValue().NazivOZSProperty());
        // The columns take 40%, 30% and 29% of the table width (1/2.5, 1/3.333…, 1/3.448…). A
        // 500-pixel table gives widths of 200, 150 and 145, which leaves 1% spare.
        kolNaziv.prefWidthProperty().bind(tablicaOZO.widthProperty().divide(2.5));
        kolNaziv.setStyle("-fx-alignment: CENTER;");

        kolDatumZaduzenja.setCellValueFactory((CellDataFeatures<DjelatnikOZS, LocalDate> cellData) -> cellData.getValue().datumZaduzenjaProperty());
        kolDatumZaduzenja.prefWidthProperty().bind(tablicaOZO.widthProperty().divide(3.3333333333333335));
        kolDatumZaduzenja.setStyle("-fx-alignment: CENTER;");
        kolDatumZaduzenja.setCellFactory(dateCellFactory);

        kolDatumIsteka.setCellValueFactory((CellDataFeatures<DjelatnikOZS, LocalDate> cellData) -> cellData.getValue().datumIstekaProperty());
        kolDatumIsteka.prefWidthProperty().bind(tablicaOZO.widthProperty().divide(3.4482758620689653));
        kolDatumIsteka.setStyle("-fx-alignment: CENTER;");
        kolDatumIsteka.setCellFactory(dateCellFactory);
    }
    
    /**
     * This call must come before either button is used, because it supplies the PopOver that both
     * handlers hide and the employee that the show button passes on.
     */
    public void prikaziDjelatnika(DjelatnikPregled dp,PopOver p) {
        this.p=p;
        this.dp=dp;
        lblImePrezime.setText(dp.getIme()+" "+dp.getPrezime());
        lblPoslovnica.setText(dp.getPoslovnaJedinica());
        lblOdjel.setText(dp.getOdjel());
        listaDjelatnikOZS=dp.getListaOZO();
        tablicaOZO.setItems(listaDjelatnikOZS);
    }

    /**
     * Shows "---" for a missing date and formats dates in the localized MEDIUM style. Only the
     * column whose header is exactly "Datum zaduženja" shows plain dates; any other column goes
     * through izracunaj.
     */
    class DatumValueCell extends TableCell<DjelatnikOZS, LocalDate> {
        
        @Override
        protected void updateItem(LocalDate item, boolean empty) {

            super.updateItem(item, empty);
            // Cells are reused while scrolling, so an empty cell must clear the text, graphic,
            // style and tooltip left by a previous item.
            if (empty) {
                setText(null);
                setGraphic(null);
                setStyle(null);
                setTooltip(null);
            } else if (item == null) {
                setText("---");
                setStyle(null);
                setTooltip(null);
                setGraphic(null);
            } else if (item != null) {
                // This check depends on the header text set in FXML. Renaming that header would
                // send assignment dates through the expiry colouring.
                if (getTableColumn().getText().equals("Datum zaduženja")) {
                    setText(item.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                } else {
                    izracunaj(item);
                }
            } else {
                setText(null);
                setGraphic(null);
            }
        }

        // Colours the cell by days left until expiry: expired, up to 15, up to 30, more than 30.
        private void izracunaj(LocalDate d) {
            Tooltip tip = new Tooltip();
            tip.setStyle("-fx-font-size:12pt;-fx-text-fill:white");

            // The current date is read on every update, so the colour reflects the day the cell
            // was last rendered.
            LocalDate datePocetni = LocalDate.now();

            LocalDate dateEnd = d;

            // The Period splits the gap into years, months and days for the tooltip. p2 counts the
            // total days and decides the colour.
            Period p = Period.between(datePocetni, dateEnd);
            long p2 = ChronoUnit.DAYS.between(datePocetni, dateEnd);

            // A date already past is shown grey. Its tooltip uses the negated Period so that the
            // parts read as positive numbers.
            if (p2 < 0) {
                setStyle("-fx-background-color:-fx-table-cell-border-color, darkgray ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));

                tip.setText("Prošlo je više od " + p.negated().getYears() + " god. " + p.negated().getMonths() + " mj. ,\n i  " + p.negated().getDays() + " dana od isteka.\n ( ukupno  " + (-p2) + "  dana )");
                setTooltip(tip);
                setGraphic(null);
            } else if ((p2 > 15) && (p2 != 0)) {
                if ((p2 <= 30)) {
                    setStyle("-fx-background-color:-fx-table-cell-border-color, goldenrod ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                    setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                    tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj,\n i " + p.getDays() + "  dana do isteka. \n( ukupno  " + p2 + "  dana )");
                    setTooltip(tip);
                    setGraphic(null);
                } else if ((p2 > 30)) {
                    setStyle("-fx-background-color:-fx-table-cell-border-color, yellowgreen ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                    setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                    tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj,\n i " + p.getDays() + "  dana do isteka. \n( ukupno  " + p2 + "  dana )");
                    setTooltip(tip);
                    setGraphic(null);
                } else {
                    setTooltip(null);
                    setGraphic(null);
                    Tooltip.uninstall(this, tip);
                }
            } else {
                // This branch covers 0 to 15 days, so an item that expires today is also shown
                // red.
                setStyle("-fx-background-color:-fx-table-cell-border-color, red ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj.,\n i " + p.getDays() + "  dana do isteka. \n( ukupno  " + p2 + "  dana )");
                setTooltip(tip);
                setGraphic(null);
            }

        }
    }
}
