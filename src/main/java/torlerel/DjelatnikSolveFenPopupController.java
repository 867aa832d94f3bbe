/*
 * Shows one employee's SolveFen reviews in a popover: name, business unit and department labels,
 * and a table of review name, review date and expiry date. After the FXML loads, initialize wires
 * the columns and buttons. The caller must then call prikaziDjelatnika with the DjelatnikPregled
 * and the PopOver that hosts this view. That call reads the rows from BazaTorleRel, shares the
 * resulting list with the table and the DjelatnikPregled, and stores both arguments for the
 * buttons. DatumValueCell formats the dates and colours each expiry by how many days remain from
 * today.
 */
package torlerel;

import Utill.DateUtil;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoUnit;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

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

import monitoring.DjelatnikPregled;

import org.controlsfx.control.PopOver;

import zastitanaradu.GlavniPanelController;

/**
 * Popup controller that lists the DjelatnikSolveFen rows of one DjelatnikPregled. Each
 * expiry date is coloured by how many days are left.
 */
public class DjelatnikSolveFenPopupController implements Initializable {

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
     * Written only by prikaziDjelatnika and read by the button handlers, so that call has to
     * happen before either button can be used.
     */
    private DjelatnikPregled dp;
    /**
     * The same list object goes to the DjelatnikPregled and to the table, and each
     * prikaziDjelatnika call appends to it.
     */
    private ObservableList<DjelatnikSolveFen> listaDjelatnikSolveFen = FXCollections.observableArrayList();
    /**
     * Set in initialize, so getInstance returns the controller of the most recently loaded view,
     * or null before any load.
     */
    private static DjelatnikSolveFenPopupController instance;
    private PopOver p = null;

    public static DjelatnikSolveFenPopupController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        urediTablicuPregledi();
        btnCancel.setOnAction(e -> {
            p.hide();
        });
        btnPrikaziDjelatnika.setOnAction(e -> {
            // Either branch adds the "Unos Djelatnika" panel and loads this employee into it;
            // zatvoriTab runs first only when getTabByIdifExist returns false.
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Djelatnika")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos Djelatnika");
                GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
                UnosDjelatnikaController.getInstance().izmjenaDjelatnikaPopup(dp);
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
                UnosDjelatnikaController.getInstance().izmjenaDjelatnikaPopup(dp);
            }
            // Selects index 4 of the editing view's data tab pane, then hides the popover.
            UnosDjelatnikaController.getInstance().getTabPanePodaci().getSelectionModel().select(4);
            p.hide();

        });

    }

    public void prikaziDjelatnika(DjelatnikPregled dp, PopOver p) {
        this.p = p;
        // Each row becomes a DjelatnikSolveFen; the review date goes in through setDatumIzdavanja,
        // which is why the review-date column reads datumIzdavanjaProperty.
        ResultSet rs = BazaTorleRel.dajDjelatnikSolveFen(dp.getId());
        DjelatnikSolveFen pregled = null;
        try {
            while (rs.next()) {
                pregled = new DjelatnikSolveFen();
                pregled.setIddjelatnika(rs.getInt("iddjelatnik"));
                pregled.setOznaka(rs.getString("oznaka"));
                pregled.setNazivPregleda(rs.getString("naziv"));
                pregled.setDatumIzdavanja(DateUtil.getLocalDate(rs.getDate("datumpregleda")));
                pregled.setDatumIsteka(DateUtil.getLocalDate(rs.getDate("datumisteka")));
                listaDjelatnikSolveFen.add(pregled);
            }
        } catch (SQLException ex) {
            // A failed read is only logged, so the rows read so far stay in the list and the popup
            // still opens with them.
            Logger.getLogger(DjelatnikSolveFenPopupController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Closing in finally releases the result set whether the loop finishes or throws.
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(DjelatnikSolveFenPopupController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The labels and table are filled from dp once reading is done, and dp is kept for the
        // button that opens the employee.
        dp.setListaSolveFen(listaDjelatnikSolveFen);
        lblImePrezime.setText(dp.getIme() + " " + dp.getPrezime());
        lblPoslovnica.setText(dp.getPoslovnaJedinica());
        lblOdjel.setText(dp.getOdjel());
        tablicaPregled.setItems(listaDjelatnikSolveFen);

        this.dp = dp;
    }

    private void urediTablicuPregledi() {
        // One factory serves both date columns, and each call yields a fresh DatumValueCell.
        Callback<TableColumn<DjelatnikSolveFen, LocalDate>, TableCell<DjelatnikSolveFen, LocalDate>> dateCellFactory = (TableColumn<DjelatnikSolveFen, LocalDate> param) -> new DatumValueCell();
        kolNaziv.setCellValueFactory(cellData -> cellData.getValue().nazivPregledaProperty());
        // Bound widths: 1/2.5 is 40%, 1/3.3333333333333335 is 30% and 1/3.4482758620689653 is 29%
        // of the table width, so the columns resize with it.
        kolNaziv.prefWidthProperty().bind(tablicaPregled.widthProperty().divide(2.5));
        kolNaziv.setStyle("-fx-alignment: CENTER;");
        kolDatumpregleda.setCellValueFactory(cellData -> cellData.getValue().datumIzdavanjaProperty());
        kolDatumpregleda.prefWidthProperty().bind(tablicaPregled.widthProperty().divide(3.3333333333333335));
        kolDatumpregleda.setStyle("-fx-alignment: CENTER;");
        kolDatumpregleda.setCellFactory(dateCellFactory);
        kolDatumIsteka.setCellValueFactory(cellData -> cellData.getValue().datumIstekaProperty());
        kolDatumIsteka.prefWidthProperty().bind(tablicaPregled.widthProperty().divide(3.4482758620689653));
        kolDatumIsteka.setStyle("-fx-alignment: CENTER;");
        kolDatumIsteka.setCellFactory(dateCellFactory);
    }

    /**
     * Renders both date columns; the column header decides between plain formatting and colouring
     * by days remaining.
     */
    class DatumValueCell extends TableCell<DjelatnikSolveFen, LocalDate> {

        @Override
        protected void updateItem(LocalDate item, boolean empty) {
            super.updateItem(item, empty);

            // Cells are reused as rows scroll, so an empty one resets text, graphic, style and
            // tooltip.
            if (empty) {
                setText(null);
                setGraphic(null);
                setStyle(null);
                setTooltip(null);

            } else if (item == null) {
                // A missing date appears as "---", with no colour or tooltip.
                setText("---");
                setStyle(null);
                setTooltip(null);
                setGraphic(null);
            } else if (item != null) {
                // An exact match on the header "Datum pregleda" gives a plain medium-style date;
                // any other header is treated as the expiry column, so the header text in the view
                // must stay in step with this string.
                if (this.getTableColumn().getText().equals("Datum pregleda")) {
                    setText(item.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                } else {
                    izracunaj(item);
                }
            } else {
                setText(null);
                setGraphic(null);
            }

        }

        /**
         * Measures the date against today and sets the text, background colour and tooltip for
         * past, near or distant expiry.
         */
        private void izracunaj(LocalDate d) {
            Tooltip tip = new Tooltip();
            tip.setStyle("-fx-font-size:12pt;-fx-text-fill:white");
            LocalDate datePocetni = LocalDate.now();
            LocalDate dateEnd = d;
            Period p = Period.between(datePocetni, dateEnd);
            // p2 is the signed day count that picks the range, while Period gives the year, month
            // and day breakdown printed in the tooltip.
            long p2 = ChronoUnit.DAYS.between(datePocetni, dateEnd);
            // Already expired: the cell is darkgray, and the negated period shows elapsed time, so
            // 40 days ago gives p2 = -40 and "ukupno 40 dana".
            if (p2 < 0L) {
                setStyle("-fx-background-color:-fx-table-cell-border-color, darkgray ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                tip.setText("Prošlo je više od " + p.negated().getYears() + " god. " + p.negated().getMonths() + " mj. ," + "\n i  " + p.negated().getDays() + " dana od isteka." + "\n ( ukupno  " + (-p2) + "  dana )");
                setTooltip(tip);
                setGraphic(null);
            } else if (p2 > 15 && p2 != 0) {
                if (p2 <= 30) {
                    setStyle("-fx-background-color:-fx-table-cell-border-color, goldenrod ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                    setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                    tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj," + "\n i " + p.getDays() + "  dana do isteka. " + "\n( ukupno  " + p2 + "  dana )");
                    setTooltip(tip);
                    setGraphic(null);
                } else if (p2 > 30) {
                    setStyle("-fx-background-color:-fx-table-cell-border-color, yellowgreen ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                    setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                    tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj," + "\n i " + p.getDays() + "  dana do isteka. " + "\n( ukupno  " + p2 + "  dana )");
                    setTooltip(tip);
                    setGraphic(null);
                } else {
                    setTooltip(null);
                    setGraphic(null);
                    Tooltip.uninstall(this, tip);
                }
            } else {
                // With 0 to 15 days left the cell is red, so an expiry today (p2 = 0) and one 15
                // days away are both red.
                setStyle("-fx-background-color:-fx-table-cell-border-color, red ;-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj.," + "\n i " + p.getDays() + "  dana do isteka. " + "\n( ukupno  " + p2 + "  dana )");
                setTooltip(tip);
                setGraphic(null);
            }
        }
    }

}
