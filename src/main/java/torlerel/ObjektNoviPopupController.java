/*
 * Builds the popover that shows one monitored object's details and its inspection records, each
 * with a colour-coded next-inspection date. The caller loads the FXML, so initialize wires the
 * table and buttons, and must then call prikaziObjekt with the object and its PopOver before the
 * user clicks anything, because both button handlers use the stored PopOver and object.
 * prikaziObjekt reads the object's inspection rows from BazaTorleRel, stores them on the object,
 * sorts them and fills the table. DatumValueCell then formats each date cell and colours the
 * next-inspection dates by the days left until that date.
 */
package torlerel;

import Utill.DateUtil;
import Utill.ResizeComponent;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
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
import javafx.util.Callback;

import monitoring.ObjektNadzor;

import mitara.ObjekatEvidencijaPregleda;
import mitara.UnosObjektaController;

import org.controlsfx.control.PopOver;

import zastitanaradu.GlavniPanelController;

public class ObjektNoviPopupController implements Initializable {

    @FXML
    private Label lblNazivObjekta;
    @FXML
    private Label lblPoslovnaJedinica;
    @FXML
    private Label lblAdresa;
    @FXML
    private TableView<ObjekatEvidencijaPregleda> tablicaLanlalix;
    @FXML
    private TableColumn<ObjekatEvidencijaPregleda, String> kolNazivLanlalix;
    @FXML
    private TableColumn<ObjekatEvidencijaPregleda, LocalDate> kolDatumLanlalix;
    @FXML
    private TableColumn<ObjekatEvidencijaPregleda, LocalDate> kolDatumPonovogLanlalix;

    @FXML
    private Button btnCancel;

    @FXML
    private Button btnPrikaziObjekt;

    /**
     * The object being shown; it is assigned at the end of prikaziObjekt and passed to the object
     * entry form when the show button is clicked.
     */
    private ObjektNadzor  on;

    /**
     * Inspection rows for the table; prikaziObjekt appends to this list and also hands the same
     * list to the object via setListaPregleda.
     */
    ObservableList<ObjekatEvidencijaPregleda> listaOep=FXCollections.observableArrayList();
    /**
     * Static handle to the most recently initialized controller, set in initialize, so other
     * classes can reach the open popover.
     */
    private static ObjektNoviPopupController instance=null;

    private PopOver p=null;

    public static ObjektNoviPopupController getInstance() {
        return instance;
    }
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance=this;
        ResizeComponent.makeLabelResize(lblNazivObjekta, lblAdresa);
        urediTablicuLanlalix();
        // Both handlers use p, which stays null until prikaziObjekt has run.
        btnCancel.setOnAction(event->{
            p.hide();
        });
        btnPrikaziObjekt.setOnAction(event->{
            // Whichever result this tab check gives, the entry panel is added and loaded with this
            // object; the false branch first closes the tab of that name.
            if (GlavniPanelController.getInstance().getTabByIdifExist("Unos objekta") == false) {
                GlavniPanelController.getInstance().zatvoriTab("Unos objekta");

                GlavniPanelController.getInstance().nadodajPanel("Unos objekta", "/mitara/UnosObjekta.fxml");
                UnosObjektaController.getInstance().izmjenaObjekta(on);
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos objekta", "/mitara/UnosObjekta.fxml");
                UnosObjektaController.getInstance().izmjenaObjekta(on);
            }
            // Selects the first tab of the entry form's data pane so it opens on the general data
            // before the popover hides.
            UnosObjektaController.getInstance().getTabPanelPodaci().getSelectionModel().select(0);
            p.hide();
        });
        
    }
        
    /**
     * Reads every inspection row for on.getId(), maps the columns oznaka, nazivpregleda and the
     * two date columns onto ObjekatEvidencijaPregleda, and closes the result set in finally even
     * if reading fails. It then fills the three labels, sorts and shows the rows, and keeps on and
     * p for the button handlers.
     */
    public void prikaziObjekt(ObjektNadzor on,PopOver p){
        this.p=p;
        
       ResultSet rs=BazaTorleRel.dajObjektePopup(on.getId());
       ObjekatEvidencijaPregleda op=null;
       try {
            while (rs.next()) {
                op = new ObjekatEvidencijaPregleda();
                op.setOznakaLanlalix(rs.getString("oznaka"));
                op.setNazivLanlalix(rs.getString("nazivpregleda"));
                op.setDatumObavljenogLanlalix(DateUtil.getLocalDate(rs.getDate("datumobavljenogispitivanja")));
                op.setDatumPonovogLanlalix(DateUtil.getLocalDate(rs.getDate("datumponovogispitivanja")));
                listaOep.add(op);
            }
       } catch (SQLException ex) {
        Logger.getLogger(DjelatnikGarterelPopupController.class.getName()).log(Level.SEVERE, null, ex);
       }finally{
       
        try {
            rs.close();
        } catch (SQLException ex) {
            Logger.getLogger(DjelatnikGarterelPopupController.class.getName()).log(Level.SEVERE, null, ex);
        }
       }
       
        // The object gets the same list instance the table shows, so the sort on the next line
        // also reorders the object's list.
        on.setListaPregleda(listaOep);
        lblNazivObjekta.setText(on.getNazivObjekta());
        lblPoslovnaJedinica.setText(on.getPoslovnaJedinica());
        lblAdresa.setText(on.getAdresa());
        // nullsFirst puts rows without a next-inspection date at the top, then the rest by date
        // ascending, so the soonest due appear before later ones.
        listaOep.sort(Comparator.comparing(ObjekatEvidencijaPregleda::getDatumPonovogLanlalix, Comparator.nullsFirst(Comparator.naturalOrder())));
        tablicaLanlalix.setItems(listaOep);
        this.on=on;
    }

    /**
     * Binds each column's preferred width to a fraction of the table width: dividing by 3.0303
     * gives 33 percent, by 3.7037 gives 27 percent and by 2.5641 gives 39 percent, 99 percent in
     * all. Both date columns share one cell factory, so each creates DatumValueCell instances.
     */
    private void urediTablicuLanlalix() {
        Callback<TableColumn<ObjekatEvidencijaPregleda, LocalDate>, TableCell<ObjekatEvidencijaPregleda, LocalDate>> dateCellFactory = (TableColumn<ObjekatEvidencijaPregleda, LocalDate> param) -> new DatumValueCell();
        //Naziv pregleda
        kolNazivLanlalix.setCellValueFactory(cellData -> cellData.getValue().nazivLanlalixProperty());
        kolNazivLanlalix.prefWidthProperty().bind(tablicaLanlalix.widthProperty().divide(3.0303030303030303));
        kolNazivLanlalix.setStyle("-fx-alignment: CENTER;");
        //datum pregleda
        kolDatumLanlalix.setCellValueFactory(cellData -> cellData.getValue().datumObavljenogLanlalixProperty());
        kolDatumLanlalix.prefWidthProperty().bind(tablicaLanlalix.widthProperty().divide(3.7037037037037037));
        kolDatumLanlalix.setStyle("-fx-alignment: CENTER;");
        kolDatumLanlalix.setCellFactory(dateCellFactory);
        //Ponovno ispitivanje
        kolDatumPonovogLanlalix.setCellValueFactory(cellData -> cellData.getValue().datumPonovogLanlalixProperty());
        kolDatumPonovogLanlalix.prefWidthProperty().bind(tablicaLanlalix.widthProperty().divide(2.5641025641025643));
        kolDatumPonovogLanlalix.setStyle("-fx-alignment: CENTER;");
        kolDatumPonovogLanlalix.setCellFactory(dateCellFactory);
    }

    /**
     * An empty cell is cleared and a null date shows "---". The "Datum lanlalix" column shows
     * only the formatted date. Any other column is coloured by the number of days left.
     */
    class DatumValueCell extends TableCell<ObjekatEvidencijaPregleda, LocalDate> {

        @Override
        protected void updateItem(LocalDate item, boolean empty) {
            super.updateItem(item, empty);
            if (empty ) {
                setText(null);
                setGraphic(null);
                setStyle(null);
                setTooltip(null);
            } else if(item==null){
                setText("---");
                setStyle(null);
                setTooltip(null);
                setGraphic(null);
            }else if (item != null ) {
                // The choice depends on the column's header text as set in the FXML; a column
                // whose header is not exactly this string goes through izracunaj and gets
                // colouring.
                if (getTableColumn().getText().equals("Datum lanlalix")) {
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
         * Compares d with today twice: Period gives the years, months and days shown in the
         * tooltip, and ChronoUnit.DAYS gives the total day count p2 that picks the colour. For
         * example, a date 20 days ahead gives p2 = 20 and goldenrod, 45 days ahead gives
         * yellowgreen, 10 days ahead or today gives red, and yesterday gives p2 = -1 and darkgray.
         */
        private void izracunaj(LocalDate d) {
            Tooltip tip = new Tooltip();
            tip.setStyle("-fx-font-size:12pt;-fx-text-fill:white");
            LocalDate datePocetni = LocalDate.now();
            LocalDate dateEnd = d;
            Period p = Period.between(datePocetni, dateEnd);  //Kalkulator za razmak
            long p2 = ChronoUnit.DAYS.between(datePocetni, dateEnd);
            // A past date counts as expired; the Period is negated so the tooltip shows positive
            // years, months and days since expiry, and -p2 gives the positive total.
            if (p2 < 0) {
                this.setStyle("-fx-background-color:-fx-table-cell-border-color, darkgray ;"
                        + "-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                this.setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                tip.setText("Prošlo je više od " + p.negated().getYears() + " god. " + p.negated().getMonths() + " mj. ,\n i  "
                        + p.negated().getDays() + " dana od isteka.\n ( ukupno  " + (-p2) + "  dana )");
                this.setTooltip(tip);
                this.setGraphic(null);
            } else if (((p2 > 15 )&& p2!=0)) {
                if (p2 <= 30) {
                    this.setStyle("-fx-background-color:-fx-table-cell-border-color, goldenrod ;"
                            + "-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                    this.setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                    tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj,\n i "
                            + p.getDays() + "  dana do isteka. \n( ukupno  " + p2 + "  dana )");
                    this.setTooltip(tip);
                    this.setGraphic(null);
                } else if (p2 > 30) {
                     this.setStyle("-fx-background-color:-fx-table-cell-border-color, yellowgreen ;"
                            + "-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                    this.setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                    tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj,\n i "
                            + p.getDays() + "  dana do isteka. \n( ukupno  " + p2 + "  dana )");
                    this.setTooltip(tip);
                    this.setGraphic(null);
                } else {
                    this.setTooltip(null);
                    this.setGraphic(null);
                    Tooltip.uninstall(this, tip);
                }
            } else {
                // Dates from today up to 15 days ahead (p2 from 0 to 15) are shown in red as close
                // to expiry.
                this.setStyle("-fx-background-color:-fx-table-cell-border-color, red ;"
                        + "-fx-background-insets: 0, 0 0 1 0; -fx-padding: 0.0em; -fx-alignment: CENTER;");
                this.setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj.,\n i " + p.getDays() + "  dana do isteka. \n( ukupno  " + p2 + "  dana )");
                this.setTooltip(tip);
                this.setGraphic(null);
            }
        }
    }
    
}
