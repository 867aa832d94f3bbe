/*
 * Drives a popover listing one employee's medical examinations. prikaziDjelatnika must run after
 * initialize, because it supplies the PopOver that both buttons hide and the employee the edit
 * button opens. It fetches the exam rows through BazaTorleRel, fills the header labels and table,
 * and attaches the rows to the employee object. DatumValueCell draws the date cells, showing the
 * exam date as plain text and colouring the re-examination date by the days remaining until it.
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

import solrovex.DjelatnikLjijecnickiPregled;
import solrovex.UnosDjelatnikaController;

import monitoring.DjelatnikPregled;

import org.controlsfx.control.PopOver;

import zastitanaradu.GlavniPanelController;

public class DjelatnikLjecnickiPregledPopupController implements Initializable {

    @FXML
    private AnchorPane paneZaglavlje;
    @FXML
    private Label lblImePrezime;
    @FXML
    private Label lblOdjel;
    @FXML
    private Label lblPoslovnica;
    @FXML
    private TableView<DjelatnikLjijecnickiPregled> tablicaPregled;
    @FXML
    private TableColumn<DjelatnikLjijecnickiPregled, String> kolNaziv;
    @FXML
    private TableColumn<DjelatnikLjijecnickiPregled, LocalDate> kolDatumpregleda;
    @FXML
    private TableColumn<DjelatnikLjijecnickiPregled, LocalDate> kolDatumIsteka;
    @FXML
    private Button btnCancel;
    @FXML
    private Button btnPrikaziDjelatnika;
    
    private DjelatnikPregled dp;
    /**
     * Accumulates across calls, because prikaziDjelatnika appends to it without clearing it.
     */
    private ObservableList<DjelatnikLjijecnickiPregled> listaDjelatnikLjecnicki = FXCollections.observableArrayList();
    /**
     * Set on each initialize, so it points to the most recently loaded controller.
     */
    private static DjelatnikLjecnickiPregledPopupController instance;
    /**
     * Null until prikaziDjelatnika runs; both button handlers call hide() on it.
     */
    private PopOver p = null;
    
    public static DjelatnikLjecnickiPregledPopupController getInstance(){
        return instance;
    }
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        urediTablicuPregledi();
        btnCancel.setOnAction(e->p.hide());
        // Both branches open the employee-entry panel and load dp into it; when getTabByIdifExist
        // returns false, zatvoriTab runs first. Afterwards the third tab (index 2) of the entry
        // form's data pane is selected and the popover is closed.
        btnPrikaziDjelatnika.setOnAction(e->{
            if(!GlavniPanelController.getInstance().getTabByIdifExist("Unos Djelatnika")){
                GlavniPanelController.getInstance().zatvoriTab("Unos Djelatnika");
                GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
                UnosDjelatnikaController.getInstance().izmjenaDjelatnikaPopup(dp);
            }else{
                GlavniPanelController.getInstance().nadodajPanel("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
                UnosDjelatnikaController.getInstance().izmjenaDjelatnikaPopup(dp);
            }
            UnosDjelatnikaController.getInstance().getTabPanePodaci().getSelectionModel().select(2);
            p.hide();
                
        });
       
        
    }
    public void prikaziDjelatnika(DjelatnikPregled dp, PopOver p){
        this.p=p;
        // A SQLException stops reading and is logged, keeping the rows already added.
        ResultSet rs = BazaTorleRel.dajDjelatnikLjecnickiPregled(dp.getId());
        DjelatnikLjijecnickiPregled pregled = null;
            try {
                while(rs.next()){
                    pregled = new DjelatnikLjijecnickiPregled();
                    pregled.setIddjelatnika(rs.getInt("iddjelatnik"));
                    pregled.setOznaka(rs.getString("oznaka"));
                    pregled.setNazivPregleda(rs.getString("nazivljecnickipregled"));
                    pregled.setDatumPregleda(DateUtil.getLocalDate(rs.getDate("datumpregleda")));
                    pregled.setDatumPonovogPregleda(DateUtil.getLocalDate(rs.getDate("datumponovogpregleda")));
                    listaDjelatnikLjecnicki.add(pregled);
                }
            } catch (SQLException ex) {
                Logger.getLogger(DjelatnikLjecnickiPregledPopupController.class.getName()).log(Level.SEVERE, null, ex);
            } 
                finally {
                    try {
                        rs.close();
                    } catch (SQLException ex) {
                        Logger.getLogger(DjelatnikLjecnickiPregledPopupController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
       // The employee (via setListaEvtaVik) and the table share this same list object.
       dp.setListaEvtaVik(listaDjelatnikLjecnicki);
       lblImePrezime.setText(dp.getIme()+" "+dp.getPrezime());
       lblPoslovnica.setText(dp.getPoslovnaJedinica());
       lblOdjel.setText(dp.getOdjel());
       tablicaPregled.setItems(listaDjelatnikLjecnicki);
       // Kept for the show-employee button handler.
       this.dp=dp;
    }
    
       private void urediTablicuPregledi() {
         // One factory serves both date columns; DatumValueCell tells them apart by header text.
         Callback<TableColumn<DjelatnikLjijecnickiPregled, LocalDate>, TableCell<DjelatnikLjijecnickiPregled, LocalDate>> dateCellFactory
                = (TableColumn<DjelatnikLjijecnickiPregled, LocalDate> param) -> new DatumValueCell();
        
        kolNaziv.setCellValueFactory(cellData-> cellData.getValue().nazivPregledaProperty());
        // Widths follow the table: dividing by 2.5, 3.333… and 3.448… gives 40%, 30% and 29%, so a
        // 500 px table yields 200, 150 and 145 px.
        kolNaziv.prefWidthProperty().bind(tablicaPregled.widthProperty().divide(2.5));
        kolNaziv.setStyle("-fx-alignment: CENTER;");
        kolDatumpregleda.setCellValueFactory(cellData-> cellData.getValue().datumPregledaProperty());
        kolDatumpregleda.prefWidthProperty().bind(tablicaPregled.widthProperty().divide(3.3333333333333335));
        kolDatumpregleda.setStyle("-fx-alignment: CENTER;");
        kolDatumpregleda.setCellFactory(dateCellFactory);
        kolDatumIsteka.setCellValueFactory(cellData-> cellData.getValue().datumPonovogPregledaProperty());
        kolDatumIsteka.prefWidthProperty().bind(tablicaPregled.widthProperty().divide(3.4482758620689653));
        kolDatumIsteka.setStyle("-fx-alignment: CENTER;");
        kolDatumIsteka.setCellFactory(dateCellFactory);
                
    
        
    }
     
    
    
    /**
     * Cells are reused across rows, which is why the empty and null branches reset style and
     * tooltip.
     */
    class DatumValueCell extends TableCell<DjelatnikLjijecnickiPregled, LocalDate> {


        @Override
        protected void updateItem(LocalDate item, boolean empty) {
            super.updateItem(item, empty);
            if (empty) {
                setText(null);
                setGraphic(null);
                setStyle(null);
                setTooltip(null);
            }else if(item == null){
                // A row is present but has no date, shown as three dashes.
                setText("---");
                setStyle(null);
                setTooltip(null);
                setGraphic(null);
            } else if (item != null) {
                // Only a column whose header text is exactly "Datum pregleda" gets the plain
                // medium-style date; any other column using this cell gets the coloured countdown.
                if(getTableColumn().getText().equals("Datum pregleda")){
                  setText(item.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                  }else{
                   izracunaj(item);
                  }
            } else {
                setText(null);
                setGraphic(null);
            }
        }
       
        /**
         * Colours by whole days from today to d: negative is darkgray, 16 to 30 goldenrod, above
         * 30 yellowgreen, and 0 to 15, today included, red. For example, 20 days ahead is
         * goldenrod, 10 is red, and 3 days past is darkgray with "ukupno 3".
         */
        private void izracunaj(LocalDate d) {
            Tooltip tip = new Tooltip();
            tip.setStyle("-fx-font-size:12pt;-fx-text-fill:white");
            // Uses the current system date, so the same stored date can get a different colour on
            // a later day.
            LocalDate datePocetni = LocalDate.now();
            LocalDate dateEnd = d;
            // The Period supplies the years, months and days breakdown for the tooltip, while p2
            // is the total day count that picks the colour.
            Period p = Period.between(datePocetni, dateEnd);
            long p2 = ChronoUnit.DAYS.between(datePocetni, dateEnd);
            // For a past date Period and p2 are negative, so the tooltip shows them negated.
            if (p2 < 0) {
                setStyle("-fx-background-color:-fx-table-cell-border-color, darkgray ;"
                        + "-fx-background-insets: 0, 0 0 1 0; "
                        + "-fx-padding: 0.0em; "
                        + "-fx-alignment: CENTER;");
                setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                tip.setText("Prošlo je više od " + p.negated().getYears() + " god. " + p.negated().getMonths() + " mj. ,\n i  " + p.negated().getDays() + " dana od isteka.\n ( ukupno  " + (-p2) + "  dana )");
                setTooltip(tip);
                setGraphic(null);
            } else if (p2 >15 && p2 != 0) {
                if (p2 <=30) {
                    setStyle("-fx-background-color:-fx-table-cell-border-color, goldenrod ;"
                            + "-fx-background-insets: 0, 0 0 1 0; "
                            + "-fx-padding: 0.0em; "
                            + "-fx-alignment: CENTER;");
                    setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                    tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj,\n i " + p.getDays() + "  dana do isteka. \n"
                            + "( ukupno  " + p2 + "  dana )");
                    setTooltip(tip);
                    setGraphic(null);

                } else if (p2 > 30) {
                    setStyle("-fx-background-color:-fx-table-cell-border-color, yellowgreen ;"
                            + "-fx-background-insets: 0, 0 0 1 0; "
                            + "-fx-padding: 0.0em; "
                            + "-fx-alignment: CENTER;");
                    setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                    tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj,\n i " + p.getDays() + "  dana do isteka. \n"
                            + "( ukupno  " + p2 + "  dana )");
                    setTooltip(tip);
                    setGraphic(null);
                } else {
                    setTooltip(null);
                    setGraphic(null);
                    Tooltip.uninstall(this, tip);
                }
            } else {

                // Remaining case: 0 to 15 days left, marked red.
                setStyle("-fx-background-color:-fx-table-cell-border-color, red ;"
                        + "-fx-background-insets: 0, 0 0 1 0; "
                        + "-fx-padding: 0.0em; "
                        + "-fx-alignment: CENTER;"
                );
                setText(d.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                tip.setText("Preostalo još " + p.getYears() + " god. " + p.getMonths() + " mj.,\n i " + p.getDays() + "  dana do isteka. \n"
                        + "( ukupno  " + p2 + "  dana )");
                setTooltip(tip);
                setGraphic(null);
            }
        }
    }


    

  
}
