/*
 * Lists the NR-1 referral records of the company returned by
 * GlavniPanelController.getOdabranaMelrodex in a table, with filtering, sorting and buttons to
 * add, edit, delete, print and open a record. initialize first builds the filter toolbar, then
 * sets up the columns and starts the first load, and only then wraps the master list for display.
 * Loading runs as a background Task that reads a ResultSet into Nr1 objects and hands them to the
 * FX thread with one setAll on listaNr1uputnica. That list is wrapped in a FilteredList and then a
 * SortedList, which is what the table shows. The field bp holds whether the selected record's
 * examination is still pending, and it alone enables the edit button.
 */
package nr1;

import MileRa.Template;

import Utill.CheckboxCell;
import Utill.DateCell;
import Utill.DateUtil;

import alvaVo.IspisReporta;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.Callback;

import torlerel.ServiceRestart;

import zastitanaradu.GlavniPanelController;

public class PregledNR1Controller implements Initializable{
    @FXML private Button btnUnos;
    @FXML private Button btnPromjena;
    @FXML private Button btnBrisanje;
    @FXML private Button btnIspis;

    @FXML private TableView<Nr1> tablicaPopisNr1Uputnica;
    @FXML private TableColumn<Nr1,String> kolPretraga;
        @FXML private TableColumn<Nr1,Boolean> kolPregledObavljen;
        @FXML private TableColumn<Nr1, String> kolRedBr;
        @FXML private TableColumn<Nr1, LocalDate> kolDatumIzdavanja;
        @FXML private TableColumn<Nr1, String> kolBrojBrirobex;
        @FXML private TableColumn<Nr1, String> kolOib;
        @FXML private TableColumn<Nr1, String> kolPrezime;
        @FXML private TableColumn<Nr1, String> kolIme;
    
    /**
     * Set in initialize and returned by getInstance, so it stays null until an FXML load has run
     * initialize, and each later load replaces it.
     */
    private static PregledNR1Controller instance;
    
    /**
     * These filter controls are built in code rather than injected from FXML. tfilter's text
     * drives the filter predicate, and cbFilter chooses which field it is matched against.
     */
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;

    
    /**
     * Master list of loaded records. The table never shows it directly, only its filtered and
     * sorted wrappers. It is filled only through setAll on the FX thread and cleared at the start
     * of each reload.
     */
    private final ObservableList<Nr1> listaNr1uputnica = FXCollections.observableArrayList();
  
 /**
  * Shared between reloads. It serves as the table placeholder, so it is visible only while the
  * table has no rows.
  */
 ProgressIndicator progressIndicator = new ProgressIndicator();
 /**
  * True when the last non-null selection has pregledObavljen false. It starts false, so the edit
  * button is disabled until such a row is selected.
  */
 BooleanProperty bp = new SimpleBooleanProperty(false);
 
    public static PregledNR1Controller getInstance() {
        return instance;
    }
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        // The order matters here. The toolbar must exist before urediTablicuPopisNr1Uputnica
        // places it in a column header, and before urediFilter listens to tfilter's text. The load
        // can start before urediFilter, because its rows reach listaNr1uputnica later through
        // Platform.runLater, and that is the list the filter wraps.
        kreirajToolBarFilter();
        urediTablicuPopisNr1Uputnica();
        popuniTablicuPopisNR1Uputnica(1);
        urediFilter(tablicaPopisNr1Uputnica);

/**
 * gumb unos obrasca 1-redak brirobex
 */
        btnUnos.setOnAction(e->{
          // Both branches open the form panel under the same title. zatvoriTab is called first
          // only when getTabByIdifExist returns false.
          if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos NR-1 brirobex")) {
                    GlavniPanelController.getInstance().zatvoriTab("Unos NR-1 brirobex");
                    GlavniPanelController.getInstance().nadodajPanel("Unos NR-1 brirobex",
                            "/nr1/Nr1Obrazac.fxml");
                } else {
                    GlavniPanelController.getInstance().nadodajPanel("Unos NR-1 brirobex",
                            "/nr1/Nr1Obrazac.fxml");

                }  
        });
        
/**
 * gumb promjena obrasca redak brirobex 
 */
    btnPromjena.setOnAction(event -> {
            // Editing needs exactly one selected row: a selected index other than -1 and fewer
            // than two selected items, since the table allows multiple selection.
            int selectdIndex = tablicaPopisNr1Uputnica.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1 && tablicaPopisNr1Uputnica.getSelectionModel().getSelectedItems().size() < 2) {
                Nr1 ra = tablicaPopisNr1Uputnica.getSelectionModel().getSelectedItem();
                if (ra != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos NR-1 brirobex")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos NR-1 brirobex");
                        GlavniPanelController.getInstance().nadodajPanel("Unos NR-1 brirobex",
                                "/nr1/Nr1Obrazac.fxml");

                        // izmjenaBrirobex is reached through Nr1ObrazacController.getInstance only
                        // after nadodajPanel has run. The selection is then cleared, and because
                        // the listener ignores null selections, bp keeps its last value.
                        Nr1ObrazacController.getInstance().izmjenaBrirobex(ra);
                        tablicaPopisNr1Uputnica.getSelectionModel().clearSelection();
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos NR-1 brirobex",
                                "/nr1/Nr1Obrazac.fxml");
                        Nr1ObrazacController.getInstance().izmjenaBrirobex(ra);
                        tablicaPopisNr1Uputnica.getSelectionModel().clearSelection();
                    }
                }

            } 
        });
    // With this binding, the edit button is enabled only while bp is true.
    btnPromjena.disableProperty().bind(bp.not());
    
    // For example, selecting a row with pregledObavljen false sets bp to true and enables editing,
    // while a row with it true disables editing. A cleared selection arrives as null and leaves bp
    // unchanged.
    tablicaPopisNr1Uputnica.getSelectionModel().selectedItemProperty().addListener((obs, oldSelection, newSelection) -> {
    if (newSelection != null) {
        bp.set(!newSelection.isPregledObavljen());
    }});

    // All selected rows are printed together, so printing needs at least one selection but no
    // upper limit.
    btnIspis.setOnAction(e -> {
            int selectdIndex = tablicaPopisNr1Uputnica.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                ispis(tablicaPopisNr1Uputnica.getSelectionModel().getSelectedItems());
            }
        });
    btnBrisanje.setOnAction(e -> {
            Nr1 ra = tablicaPopisNr1Uputnica.getSelectionModel().getSelectedItem();
            // The conditions short-circuit: the confirmation dialog appears only when a row is
            // selected. Closing it without a button yields null from orElse, so nothing is
            // deleted. The table reloads only if obrisiUputnicu returns true, and always with
            // option 1 whatever menu choice was shown before.
            if (ra != null && Utill.FxDialogs.getDialog(javafx.scene.control.Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati uputnicu").showAndWait().orElse(null) == javafx.scene.control.ButtonType.OK && BazaNR1.obrisiUputnicu(ra)) {
                popuniTablicuPopisNR1Uputnica(1);
            }
        });

}  
    //end of initialize
    private void kreirajToolBarFilter(){
         tbFilter= new ToolBar();
         tfilter= new TextField();
         tfilter.setPromptText("Filter");
         tfilter.setId("textField");
         cbFilter= new ComboBox();
               ObservableList<String> filter=FXCollections.observableArrayList("Prezime","OIB");
                cbFilter.getItems().addAll(filter);
                // The default value keeps the combo's selected item non-null, which the filter
                // predicate needs because it calls equals on it.
                cbFilter.setValue("Prezime");
                cbFilter.setPrefWidth(250);
                cbFilter.setPrefHeight(25);
                tfilter.setPrefWidth(200);
                tfilter.setPrefHeight(25);
                tbFilter.getItems().addAll(tfilter,cbFilter,getMenuButton());
    }
    
         /**
          * Each item reloads from the database with the option that popuniTablicuPopisNR1Uputnica
          * documents: 1 for all records, 2 for completed examinations only, 3 for pending ones
          * only.
          */
         private MenuButton getMenuButton() {
                MenuItem m1 = new MenuItem("Prikazi sve brirobex");
                m1.setOnAction(event->popuniTablicuPopisNR1Uputnica(1));
                MenuItem m2 = new MenuItem("Prikazi samo obavljene preglede");
                m2.setOnAction(event->popuniTablicuPopisNR1Uputnica(2));
                
                MenuItem m3 = new MenuItem("Prikazi samo neobavljene preglede");
                m3.setOnAction(event->popuniTablicuPopisNR1Uputnica(3));
                
                MenuButton mb = new MenuButton("Pregled uputnica", null, m1, m2, m3);
                
                return mb;
            }
    
   /**
    * Filtering is a case-insensitive prefix match on surname or OIB. For example, the text "hor"
    * keeps a row whose surname is "Horvat" but not "Shore". A null field never matches. The
    * predicate is rebuilt only when the text changes, so switching the combo takes effect on the
    * next keystroke.
    */
   private void urediFilter(TableView tablicaPregleda ){
       
    FilteredList<Nr1> filteredData = new FilteredList<>(listaNr1uputnica, p -> true);
    tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
        filteredData.setPredicate(pregled -> {
            // If filter text is empty, display all persons.
            if (newValue == null || newValue.isEmpty()) {
                return true;
            }
            // Compare surname or OIB, depending on the selected filter, with filter text.
            String lowerCaseFilter = newValue.toLowerCase();
            // Any combo value other than the two listed falls through to false and hides every
            // row.
            if(cbFilter.getSelectionModel().getSelectedItem().equals("Prezime")){
                if (pregled.getPrezime() != null && pregled.getPrezime().toLowerCase().startsWith(lowerCaseFilter)) {
				return true; // Filter matches surname.
			} 
            }else if(cbFilter.getSelectionModel().getSelectedItem().equals("OIB")){
                    if (pregled.getOib() != null && pregled.getOib().toLowerCase().startsWith(lowerCaseFilter)) {
				return true; // Filter matches OIB.
			} 
            }
			return false; // Does not match.
		});
        
    });
    // 3. Wrap the FilteredList in a SortedList. 
    SortedList<Nr1> sortedData = new SortedList<>(filteredData);
    // 4. Bind the SortedList comparator to the TableView comparator.
    sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
    tablicaPregleda.refresh();
    // 5. Add sorted (and filtered) data to the table.
	tablicaPregleda.setItems(sortedData);
   }
    
    private void urediTablicuPopisNr1Uputnica() {
        // Multiple selection lets the print button take several records at once. Editing and the
        // row button still act on a single selected item.
        tablicaPopisNr1Uputnica.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE); 
        // Escape clears the selection and is consumed, so the key does not reach the table's own
        // handling.
        tablicaPopisNr1Uputnica.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                tablicaPopisNr1Uputnica.getSelectionModel().clearSelection();
                e.consume();
                    return;
                }
            }
            });
        
        kolRedBr.setCellValueFactory(cellData -> cellData.getValue().redBrojProperty());
        // The widths are fractions of the table width: 1/12.5 gives 8 percent here, and the other
        // columns take 10 or 20 percent. Together they sum to 98 percent.
        kolRedBr.prefWidthProperty().bind(tablicaPopisNr1Uputnica.widthProperty().divide(12.5));
        kolRedBr.setStyle( "-fx-alignment: CENTER;");
        // The row number is stored as a String, so it is compared as an integer. This way "10"
        // sorts after "9" rather than before it. The value always comes from the load counter, so
        // it parses.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        
        kolPregledObavljen.setCellValueFactory(cellData -> cellData.getValue().pregledObavljenProperty());
        kolPregledObavljen.prefWidthProperty().bind(tablicaPopisNr1Uputnica.widthProperty().divide(10.0));
        kolPregledObavljen.setStyle( "-fx-alignment: CENTER;");

        Callback<TableColumn<Nr1, Boolean>, TableCell<Nr1, Boolean>> booleanCellFactory
                    = new Callback<TableColumn<Nr1, Boolean>, TableCell<Nr1, Boolean>>() {
                @Override
                public TableCell<Nr1, Boolean> call(TableColumn<Nr1, Boolean> p) {
                    return new CheckboxCell<>();
                }
            };

        kolPregledObavljen.setCellFactory(booleanCellFactory);
        // The row index points into the table's items, which are the sorted and filtered view, so
        // it addresses the record the user edited. The new value is written to the model, then bp,
        // then the database, and then the djelatnik service is restarted.
        kolPregledObavljen.setOnEditCommit(t -> {t.getTableView().getItems().get(t.getTablePosition().getRow()).setPregledObavljen(t.getNewValue());
                                                // bp follows the edited row even if that row is not
                                                // the selected one.
                                                bp.set(!t.getNewValue());
                                                BazaNR1.pregledObavljen(t.getTableView().getItems().get(t.getTablePosition().getRow()));
                                                ServiceRestart.restartService(ServiceRestart.RService.djelatnik);
                                                });

        // Dates are shown through DateCell, and the column is made read-only.
        Callback<TableColumn<Nr1,LocalDate>, TableCell<Nr1,LocalDate>> dateCellFactory = (TableColumn<Nr1, LocalDate> param) -> new DateCell<>();
        kolDatumIzdavanja.setCellValueFactory(cellData -> cellData.getValue().datumIzdavanjaBrirobexProperty());
        kolDatumIzdavanja.setCellFactory(dateCellFactory);
        kolDatumIzdavanja.prefWidthProperty().bind(tablicaPopisNr1Uputnica.widthProperty().divide(10.0));
        kolDatumIzdavanja.setStyle( "-fx-alignment: CENTER;");
        kolDatumIzdavanja.setEditable(false);
        
        kolBrojBrirobex.setCellValueFactory(cellData -> cellData.getValue().brojBrirobexProperty());
        kolBrojBrirobex.prefWidthProperty().bind(tablicaPopisNr1Uputnica.widthProperty().divide(10.0));
        kolBrojBrirobex.setStyle( "-fx-alignment: CENTER;");
        
        kolOib.setCellValueFactory(cellData -> cellData.getValue().oibProperty());
        kolOib.prefWidthProperty().bind(tablicaPopisNr1Uputnica.widthProperty().divide(10.0));
        kolOib.setStyle( "-fx-alignment: CENTER;");

        kolPrezime.setCellValueFactory(cellData -> cellData.getValue().prezimeProperty());
        kolPrezime.prefWidthProperty().bind(tablicaPopisNr1Uputnica.widthProperty().divide(5.0));
        kolPrezime.setStyle( "-fx-alignment: CENTER;");
 
        kolIme.setCellValueFactory(cellData -> cellData.getValue().imeProperty());
        kolIme.prefWidthProperty().bind(tablicaPopisNr1Uputnica.widthProperty().divide(5.0));
        kolIme.setStyle( "-fx-alignment: CENTER;");
  
        // This column has no value factory, so its cells carry no item. ButtonCell still shows a
        // button for every non-empty row.
        TableColumn kolPregled = new TableColumn("Pregled");
        kolPregled.setSortable(false);
        kolPregled.prefWidthProperty().bind(tablicaPopisNr1Uputnica.widthProperty().divide(10.0));
        kolPregled.setStyle( "-fx-alignment: CENTER;");
     
     Callback<TableColumn<Nr1, Boolean>, TableCell<Nr1, Boolean>> buttonCellFactory
            = new Callback<TableColumn<Nr1, Boolean>, TableCell<Nr1, Boolean>>() {
                @Override
                public TableCell<Nr1, Boolean> call(TableColumn<Nr1, Boolean> param) {
                    return new ButtonCell();
                }
            };

        kolPregled.setCellFactory(buttonCellFactory);
        // The filter toolbar is the header graphic of kolPretraga, and the button column is nested
        // beneath it as a sub-column.
        kolPretraga.setGraphic(tbFilter);
        kolPretraga.getColumns().add(kolPregled);

    }
      /**
     * opcija
     * 1-sve brirobex
     * 2-pregledObavljen=true
     * 3-pregledObavljen=false
     * @param opcija 
     */
  public void popuniTablicuPopisNR1Uputnica(int opcija) {
        // While the table is empty during loading, the placeholder shows the progress indicator.
        tablicaPopisNr1Uputnica.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        // The task sets indeterminate progress (-1) itself. Binding after start is still on the FX
        // thread, so the indicator picks up that value.
        Task task = createTask(opcija);
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());

        // Clearing after the thread has started is safe. The loaded rows arrive through
        // Platform.runLater, which cannot run until this method, called on the FX thread, has
        // returned.
        listaNr1uputnica.clear();
        tablicaPopisNr1Uputnica.getItems().clear();
    }
/**
 * On the worker thread, the task waits 500 ms, queries by selected company and option, and parses
 * the rows. The finally block hides the indicator even if the query or parsing throws. An
 * interrupted sleep is logged and the load still proceeds.
 */
private Task createTask(int opcija) {
    return new Task<Void>() {
        @Override
        public Void call() {
            try {
                updateProgress(-1f, 1f);
                updateMessage("Waiting...");
                
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ex) {
                    Logger.getLogger(PregledNR1Controller.class.getName()).log(Level.SEVERE, null, ex);
                }
                
                updateMessage("Running...");
                ResultSet rs = BazaNR1.dajNr1Brirobex(GlavniPanelController.getOdabranaMelrodex(), opcija);
                popuniTablicuPopisNR11(rs);
            } finally {
                Platform.runLater(() -> progressIndicator.setVisible(false));
            }
            return null;
        }
    };
}
    
    /**
     * Rows are numbered from 1 in result order. If a SQLException occurs, the rows read before it
     * are still published and the ResultSet is closed either way.
     */
    private void popuniTablicuPopisNR11(ResultSet rs) {
        Nr1 ra = null;
        int br = 1;
        // The records are collected locally off the FX thread and handed over with a single
        // setAll. This way the observed list changes only on the FX thread and fires one change.
        final ObservableList<Nr1> ucitano = FXCollections.observableArrayList();
        try {

            while (rs.next()) {
                ra = new Nr1();
          
                ra.setId(rs.getInt("id"));
                
                // redBroj is the position within this result, not the database key. Printing uses
                // getId.
                ra.setRedBroj(String.valueOf(br));
                ra.setPregledObavljen(rs.getBoolean("pregledobavljen"));
                ra.setBrojBrirobex(rs.getString("brojuputnice"));
                ra.setOib(rs.getString("oib"));
                ra.setIme(rs.getString("ime"));
                ra.setPrezime(rs.getString("prezime"));
                // SQL dates are converted to LocalDate through DateUtil before being stored.
                ra.setDatumIzdavanjaBrirobex(DateUtil.getLocalDate(rs.getDate("datumizdavanjauputnice")));
                ra.setImeOca_Majke(rs.getString("imeocamajke"));
                ra.setDatumRodjenja(DateUtil.getLocalDate(rs.getDate("datumrodjenja")));
                ra.setMjestoRodjenja(rs.getString("mjestorodjenja"));
                ra.setZanimianje(rs.getString("zanimanje"));
                ra.setStrucnaSprema(rs.getString("strucnasprema"));
                ra.setBrojOsobne(rs.getString("brojoi"));
                ra.setRadnoMjesto(rs.getString("radnomjesto"));
                ra.setZrastveniPregled(rs.getString("zrastvenipregled"));
                ra.setDatumPosljednjegPregleda(DateUtil.getLocalDate(rs.getDate("datumposljednjegpregleda")));
                ra.setZaNocniRad(rs.getString("zanocnirad"));
                ra.setOcjenaZrastveneSposobnosti(rs.getString("ocjenazdrastvenesposobnosti"));
                ra.setOpisPosla(rs.getString("opisposla"));
                ra.setPelsario(rs.getString("pelsario"));
                ra.setPredmeti(rs.getString("predmeti"));
        
                 ra.setMRuZatvorenom(rs.getBoolean("mruzatvorenom"));
                 ra.setMRnaOtvorenom(rs.getBoolean("mrnaotvorenom"));
                 ra.setMRnaVisini(rs.getBoolean("mrnavisini"));
                 ra.setMRuJami(rs. getBoolean("mrujami"));
                 ra.setMRuVodi(rs. getBoolean("mruvodi"));
                 ra.setMRpodVodom(rs.getBoolean("mrpodvodom"));
                 ra.setMRuMokrom(rs.getBoolean("mrumokrom"));
                 ra.setORuSmjenama(rs.getBoolean("orusmjenama"));
                 ra.setORnocniRad(rs.getBoolean("ornocnorad"));
                 ra.setORterenskiRad(rs.getBoolean("orterenskirad"));
                 ra.setORradiSam(rs.getBoolean("orradisam"));
                 ra.setORradUGrupama(rs.getBoolean("orradugrupama"));
                 ra.setORradSaStrankama(rs.getBoolean("orradsastrankama"));
                 ra.setORradNaTraci(rs.getBoolean("orradnatraci"));
                 ra.setORbrziTempoRada(rs.getBoolean("orbrzitemporada"));
                 ra.setORritamOdredjen(rs.getBoolean("orritamodredjen"));
                 ra.setORmonotonija(rs.getBoolean("ormonotomija"));
       
                 ra.setPTradStojeci(rs.getBoolean("ptradstojeci"));
                 ra.setPTradSjedeci(rs.getBoolean("ptradsjedeci"));
                 ra.setPTradUPokretu(rs.getBoolean("ptradupokretu"));
                 ra.setPTKombinirano(rs.getBoolean("ptkombinirano"));
                 ra.setPTdizanjeTereta(rs.getBoolean("ptdizanjetereta"));
                 ra.setPTDizanjeTeretaKg(rs.getString("ptdizanjeteretakg"));
                 ra.setPTUcestaloSagibanje(rs.getBoolean("ptucestalosagibanje"));
                 ra.setPTzakretanjeTrupa(rs.getBoolean("ptzakretanjetrupa"));
                 ra.setPTklecanje(rs.getBoolean("ptklecanje"));
                 ra.setPTcucanje(rs.getBoolean("ptcucanje"));
                 ra.setPTprenosTereta(rs.getBoolean("ptprenostereta"));
                 ra.setPTprenosTeretaKg(rs.getString("ptprenosteretakg"));
                 ra.setPTpodvlacenje(rs.getBoolean("ptpodvlacenje"));
                 ra.setPTbalansiranje(rs.getBoolean("ptbalansiranje"));
                 ra.setPTuspinjanjeLjestvama(rs.getBoolean("ptuspinjanjeljestvama"));
                 ra.setPTuspinjanjeStepenicama(rs.getBoolean("ptuspinjanjestepenicama"));
                 ra.setPTguranjeTereta(rs.getBoolean("ptguranjetereta"));
                 ra.setPTguranjeTeretaKg(rs.getString("ptguranjeteretakg"));
                 ra.setVidNaDaljinu(rs.getBoolean("vidnadaljinu"));
                 ra.setVidNaBlizinu(rs.getBoolean("vidnablizinu"));
                 ra.setRaspoznavanjeBoja(rs.getBoolean("raspoznavanjeboja"));
                 ra.setDobarSluh(rs.getBoolean("dobarsluh"));
                 ra.setJasanGovor(rs.getBoolean("jasangovor"));
                 ra.setVisokaTemperatura(rs.getBoolean("visokatemperatura"));
                 ra.setVisokaVlaznost(rs.getBoolean("visokavlaznost"));
                 ra.setNiskaTemperatura(rs.getBoolean("niskatemperatura"));
                 ra.setBuka(rs.getBoolean("buka"));
                 ra.setVibracijeStroja(rs.getBoolean("vibracijastroja"));
                 ra.setVibracijePoda(rs.getBoolean("vibracijapoda"));
                 ra.setPovisenATTlak(rs.getBoolean("povisenattlak"));
                 ra.setPovecanaIzloOzljedama(rs.getBoolean("povecanaizlozenostozljedama"));
                 ra.setIonizaciskoZracenje(rs.getBoolean("ionizaciskozracenje"));
                 ra.setNeionizaciskoZracenje(rs.getBoolean("neionizaciskozracenje"));
                 ra.setPrasina(rs.getBoolean("prasina"));
                 ra.setKemiskeTvari(rs.getString("kemisketveri"));
                 ra.setBioloskeStetnosti(rs.getString("bioloskestetnosti"));
                 ra.setBrojBrirobex(rs.getString("brojuputnice"));

                ucitano.add(ra);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(PregledNR1Controller.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PregledNR1Controller.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // setAll replaces the whole master list. The FilteredList and SortedList wrapping it
        // update the table with the current filter and sort still applied.
        Platform.runLater(() -> listaNr1uputnica.setAll(ucitano));
    }
    
         /**
          * The selected ids are joined with commas; for example, ids 4, 9 and 12 give "4,9,12".
          * The query then unnests ARRAY [4,9,12] and also restricts the rows to the selected
          * company's id. The handler calls this only with a selection, so the list is never empty.
          */
         private void ispis(ObservableList<Nr1> listaRA1uputnica) {
                String idArray = "";
                for (int i = 0; i < listaRA1uputnica.size(); i++) {
                    if (i == 0) {
                        idArray += String.valueOf(listaRA1uputnica.get(i).getId());
                    } else {
                        idArray += "," + String.valueOf(listaRA1uputnica.get(i).getId());
                    }
                }
                String sql
            = "SELECT nr1obrazac.* FROM nr1obrazac WHERE nr1obrazac.id IN (select(unnest(ARRAY [" + idArray + "]))"
                        + ")and idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "'";

        // The query, the report template name and the print button are passed to
        // IspisReporta.ispisButtonSaSubreportom.
        IspisReporta.ispisButtonSaSubreportom(sql, btnIspis, "UputnicaNr1.jrxml");
               
    }
         
/**
 * This cell shows a "Pregled" button that opens the selected record in the form through Template.
 * The button is enabled only in the row that is currently selected, so a row must be selected
 * before its button can be pressed.
 */
private class ButtonCell extends TableCell<Nr1, Boolean> {
    final Button cellButton = new Button("Pregled");
    
    ButtonCell() {
        cellButton.setId("btnPregled");
        cellButton.setContentDisplay(ContentDisplay.LEFT);

        cellButton.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent t) {
                 int selectdIndex = tablicaPopisNr1Uputnica.getSelectionModel().getSelectedIndex();
                    if (selectdIndex != -1) {
                        Nr1 ra = tablicaPopisNr1Uputnica.getSelectionModel().getSelectedItem();
                        if (ra != null) {
                           // The form is shown first, and then the record is passed to
                           // Nr1ObrazacController.getInstance and the selection cleared. Clearing
                           // disables the button again through the binding in updateItem.
                           Template.getTamplate().showTemplate("nr1/Nr1Obrazac.fxml", "anchorPanel", "/ro2/ro2.css");
                           Nr1ObrazacController.getInstance().izmjenaBrirobex(ra);
                           tablicaPopisNr1Uputnica.getSelectionModel().clearSelection();
                        }
                    }
                                
            }
        });
    }
    
    @Override
    protected void updateItem(Boolean t, boolean empty) {
        super.updateItem(t, empty);
        if (!empty) {
            setGraphic(cellButton);
            // The row index is read as a value at the time of the update. Cells are reused across
            // rows, and each updateItem rebinds, replacing the previous binding, so the button
            // follows the row the cell currently shows.
            cellButton.disableProperty().bind(tablicaPopisNr1Uputnica.getSelectionModel().selectedIndexProperty().isNotEqualTo(getTableRow().getIndex()));
        } else {
            setGraphic(null);
        }
    }
}   
         
}
