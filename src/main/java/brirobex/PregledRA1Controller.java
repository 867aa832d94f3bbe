/*
 * Lists referral records (RAUputnica) for the selection returned by
 * GlavniPanelController.getOdabranaMelrodex() in a JavaFX table, and wires the toolbar buttons to
 * entry, edit, delete and print actions. initialize builds the filter toolbar and configures the
 * columns. It then starts a background Task that asks BazaRA1.dajRA1Brirobex for rows and maps
 * them into RAUputnica objects, and finally wraps the backing list in a filtered and sorted view
 * for the table. Loaded rows reach the backing list only through Platform.runLater, so list
 * changes from a load happen on the FX thread. The flag bp, set from the selected row or from a
 * checkbox edit, decides whether the edit button is enabled.
 */
package brirobex;

import MileRa.Template;

import Utill.CheckboxCell;
import Utill.DateCell;
import Utill.DateUtil;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

import alvaVo.IspisReporta;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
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
import javafx.scene.effect.GaussianBlur;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.Callback;

import torlerel.ServiceRestart;

import zastitanaradu.GlavniPanelController;

public class PregledRA1Controller implements Initializable {

    @FXML
    private Button btnIspis;
    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<RAUputnica> tablicaPopisRa1Uputnica;
    /**
     * Parent column whose header graphic is the filter toolbar; urediTablicuPopisRa1Uputnica nests
     * the "Pregled" button column under it.
     */
    @FXML
    private TableColumn<RAUputnica, String> kolPretraga;
    @FXML
    private TableColumn<RAUputnica, Boolean> kolPregledObavljen;
    @FXML
    private TableColumn<RAUputnica, String> kolRedBr;
    @FXML
    private TableColumn<RAUputnica, LocalDate> kolDatumIzdavanja;
    @FXML
    private TableColumn<RAUputnica, String> kolOib;
    @FXML
    private TableColumn<RAUputnica, String> kolPrezime;
    @FXML
    private TableColumn<RAUputnica, String> kolIme;
    @FXML
    private TableColumn<RAUputnica, String> kolBrojBrirobex;

    /**
     * Set in initialize, so getInstance returns null until this view's FXML has been loaded, and
     * it points to the newest controller if the view is loaded again.
     */
    private static PregledRA1Controller instance;
    private ToolBar tbFilter;
    private TextField tfilter;
    /**
     * Raw-typed combo holding the strings "Prezime" and "OIB"; it starts at "Prezime", so the
     * filter predicate has a selected item to compare from the start.
     */
    private ComboBox cbFilter;

    /**
     * Backing list for the table. Only its contents are replaced or cleared, because the
     * FilteredList built in urediFilter keeps pointing at this one instance, and the field is
     * final.
     */
    private final ObservableList<RAUputnica> listaRa1uputnica = FXCollections.observableArrayList();

    /**
     * One indicator shared by all loads; each load rebinds its progress to the newest Task.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    /**
     * True when the last selected or last edited referral has pregledObavljen false. btnPromjena
     * is disabled while it is false, and it starts false, so editing stays disabled until a
     * referral that is not yet done is selected.
     */
    BooleanProperty bp = new SimpleBooleanProperty(false);

    public static PregledRA1Controller getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Published before anything else so other controllers can reach this one through
        // getInstance while the steps below run.
        instance = this;
        // Order matters: the toolbar and its text field must exist before
        // urediTablicuPopisRa1Uputnica puts the toolbar into the kolPretraga header and before
        // urediFilter attaches its listener to the text field.
        kreirajToolBarFilter();
        urediTablicuPopisRa1Uputnica();
        // Starts the first load with option 1. Its rows land in listaRa1uputnica later, and the
        // view built by urediFilter wraps that same list, so the rows show up whichever step
        // finishes first.
        popuniTablicuPopisRA1Uputnica();
        urediFilter(tablicaPopisRa1Uputnica);

        // Opens the entry panel under the tab id "Unos RA1 brirobex". When getTabByIdifExist
        // reports false, zatvoriTab is called with that id before nadodajPanel; otherwise
        // nadodajPanel is called directly.
        btnUnos.setOnAction((e) -> {
           if (!(GlavniPanelController.getInstance().getTabByIdifExist("Unos RA1 brirobex"))){
               GlavniPanelController.getInstance().zatvoriTab("Unos RA1 brirobex");
               GlavniPanelController.getInstance().nadodajPanel("Unos RA1 brirobex", "/brirobex/UputnicaRA1.fxml");
           }else{
               GlavniPanelController.getInstance().nadodajPanel("Unos RA1 brirobex", "/brirobex/UputnicaRA1.fxml");
           }
        });

        btnPromjena.setOnAction((event) -> {
            int selectdIndex = tablicaPopisRa1Uputnica.getSelectionModel().getSelectedIndex();
            // Proceeds only when exactly one row is selected: index -1 means nothing is selected,
            // and a size of 2 or more means a multiple selection, which this table allows.
            if (selectdIndex != -1 && tablicaPopisRa1Uputnica.getSelectionModel().getSelectedItems().size()<2) {
                RAUputnica ra=tablicaPopisRa1Uputnica.getSelectionModel().getSelectedItem();
                if (ra!=null){
                    // The panel is requested before izmjenaBrirobex, so
                    // UputnicaRA1Controller.getInstance() is asked only after the entry form has
                    // been opened. Clearing the selection afterwards leaves bp at its last value.
                    if (!(GlavniPanelController.getInstance().getTabByIdifExist("Unos RA1 brirobex"))){
                        GlavniPanelController.getInstance().zatvoriTab("Unos RA1 brirobex");
                        GlavniPanelController.getInstance().nadodajPanel("Unos RA1 brirobex", "/brirobex/UputnicaRA1.fxml");
                        UputnicaRA1Controller.getInstance().izmjenaBrirobex(ra);
                        tablicaPopisRa1Uputnica.getSelectionModel().clearSelection();
                    }else{
                        GlavniPanelController.getInstance().nadodajPanel("Unos RA1 brirobex", "/brirobex/UputnicaRA1.fxml");
                        UputnicaRA1Controller.getInstance().izmjenaBrirobex(ra);
                        tablicaPopisRa1Uputnica.getSelectionModel().clearSelection();
                    }
                }
            }
        });
        
        btnPromjena.disableProperty().bind(bp.not());
        // A null new selection, as after clearSelection or Escape, leaves bp unchanged, so the
        // edit button keeps the state of the last referral selected. Example: selecting a row
        // whose pregledObavljen is false sets bp to true and enables btnPromjena.
        tablicaPopisRa1Uputnica.getSelectionModel().selectedItemProperty().addListener((ObservableValue<? extends RAUputnica> obs, RAUputnica oldSelection, RAUputnica newSelection) -> {
            if (newSelection!=null)
                bp.set(!newSelection.isPregledObavljen());
        });     

        btnBrisanje.setOnAction((e) -> {
            int selectdIndex = tablicaPopisRa1Uputnica.getSelectionModel().getSelectedIndex();
            // Uses the same single-row guard as editing, so a multiple selection does nothing
            // here.
            if (selectdIndex != -1 && tablicaPopisRa1Uputnica.getSelectionModel().getSelectedItems().size()<2) { 
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati uputnicu");
                Optional<ButtonType> result = alert.showAndWait();
                // Only the OK button leads to a call to BazaRA1; any other choice closes the
                // dialog and leaves the data unchanged.
                if (result.get() == ButtonType.OK) {
                    if (BazaRA1.obrisiUputnicu(tablicaPopisRa1Uputnica.getSelectionModel().getSelectedItem())) {
                        // After a successful delete, the whole list is reloaded through the
                        // no-argument overload, which uses option 1. A done-only or not-done-only
                        // view chosen from the menu therefore gives way to all records.
                        popuniTablicuPopisRA1Uputnica();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisana uputnica", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisana uputnica", 2, "Error graphic");
                    }
                }
            }
        });
            
        btnIspis.setOnAction((e) -> {
            int selectdIndex = tablicaPopisRa1Uputnica.getSelectionModel().getSelectedIndex();
            // Unlike edit and delete, printing accepts any number of selected rows and passes all
            // of them to ispis.
            if (selectdIndex != -1) {
               ispis(tablicaPopisRa1Uputnica.getSelectionModel().getSelectedItems());
            }
        });
    }

    /**
     * Builds the toolbar that kolPretraga shows as its header. It holds a text field for the
     * filter value, a combo box that chooses which field is matched, and the menu button that
     * reloads with a chosen option.
     */
    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        ObservableList<String> filter = FXCollections.observableArrayList("Prezime", "OIB");
        cbFilter.getItems().addAll(filter);
        cbFilter.setValue("Prezime");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter,cbFilter,getMenuButton());

    }

    /**
     * Each item reloads from the database with its option: 1 for all records, 2 for done only and
     * 3 for not done only, as the labels say. The FilteredList keeps its predicate, so the filter
     * text still applies to the newly loaded rows.
     */
    private MenuButton getMenuButton() {

        MenuItem m1 = new MenuItem("Prikazi sve brirobex");
        m1.setOnAction((ActionEvent event) -> {
            popuniTablicuPopisRA1Uputnica(1);
        });

        MenuItem m2 = new MenuItem("Prikazi samo obavljene preglede");
        m2.setOnAction((ActionEvent event) -> {
            popuniTablicuPopisRA1Uputnica(2);
        });

        MenuItem m3 = new MenuItem("Prikazi samo neobavljene preglede");
        m3.setOnAction((ActionEvent event) -> {
            popuniTablicuPopisRA1Uputnica(3);
        });

        MenuButton mb = new MenuButton("Pregled uputnica", null, m1, m2, m3);
        return mb;
    }

    private void urediTablicuPopisRa1Uputnica() {

//MULTIPLE SELECTION MODE
        tablicaPopisRa1Uputnica.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

//NESTO TIPA UNSELECT ALL ITEMS
        tablicaPopisRa1Uputnica.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                // An event filter runs before the table's own key handling. Consuming Escape after
                // clearing the selection keeps the table from processing that key any further.
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisRa1Uputnica.getSelectionModel().clearSelection();
                    e.consume();
                    return;
                }
            }
        });

//RED BROJ
        kolRedBr.setCellValueFactory(cellData -> cellData.getValue().redBrojProperty());
        // One 12.5th of the table width, which is 8%, so a 1000 px table gives 80 px. Together
        // with the other columns here (five at 10% and two at 20%), the preferred widths add up to
        // 98% of the table.
        kolRedBr.prefWidthProperty().bind(tablicaPopisRa1Uputnica.widthProperty().divide(12.5));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Row numbers are stored as strings, so the comparator parses them to sort numerically:
        // "9" comes before "10", while plain string order would put "10" first.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

//PREGLED OBAVLJEN U TABLICI
        kolPregledObavljen.setCellValueFactory(cellData -> cellData.getValue().pregledObavljenProperty());
        kolPregledObavljen.prefWidthProperty().bind(tablicaPopisRa1Uputnica.widthProperty().divide(10));
        kolPregledObavljen.setStyle("-fx-alignment: CENTER;");
        Callback<TableColumn<RAUputnica, Boolean>, TableCell<RAUputnica, Boolean>> booleanCellFactory
                = new Callback<TableColumn<RAUputnica, Boolean>, TableCell<RAUputnica, Boolean>>() {
            @Override
            public TableCell<RAUputnica, Boolean> call(TableColumn<RAUputnica, Boolean> p) {
                return new CheckboxCell<>();
            }
        };
        // CheckboxCell shows the Boolean, and edits made through it reach the onEditCommit handler
        // below.
        kolPregledObavljen.setCellFactory(booleanCellFactory);
        
        // The row index refers to the table's item list, which is the sorted and filtered view, so
        // it addresses the displayed row even after sorting or filtering. The model is updated
        // first, then bp, then the referral is passed to BazaRA1.pregledObavljen, and finally the
        // djelatnik service is restarted through ServiceRestart.
        kolPregledObavljen.setOnEditCommit((TableColumn.CellEditEvent<RAUputnica, Boolean> t) -> {
//postavi novu vrijednost na uputnicu u tom redu
                t.getTableView().getItems().get(t.getTablePosition().getRow()).setPregledObavljen(t.getNewValue());
                // Mirrors the selection listener: unticking, a new value of false, enables
                // editing, and ticking disables it.
                bp.set(!t.getNewValue());
//spremi promjenu u bazu
                BazaRA1.pregledObavljen(t.getTableView().getItems().get(t.getTablePosition().getRow()) ); 
//ponovno pokreni uslugu djelatnik
               ServiceRestart.restartService(ServiceRestart.RService.djelatnik);
        });

//DATE FACTORY
        Callback<TableColumn<RAUputnica, LocalDate>, TableCell<RAUputnica, LocalDate>> dateCellFactory
                = (TableColumn<RAUputnica, LocalDate> column) -> new DateCell<>();
        // The issue date is shown through DateCell, and the column is set as not editable.
        kolDatumIzdavanja.setCellValueFactory(cellData -> cellData.getValue().datumIzdavanjaBrirobexProperty());
        kolDatumIzdavanja.setCellFactory(dateCellFactory);
        kolDatumIzdavanja.prefWidthProperty().bind(tablicaPopisRa1Uputnica.widthProperty().divide(10));
        kolDatumIzdavanja.setStyle("-fx-alignment: CENTER;");
        kolDatumIzdavanja.setEditable(false);

//BROJ BRIROBEX
        kolBrojBrirobex.setCellValueFactory(cellData -> cellData.getValue().brojBrirobexProperty());
        kolBrojBrirobex.prefWidthProperty().bind(tablicaPopisRa1Uputnica.widthProperty().divide(10));
        kolBrojBrirobex.setStyle("-fx-alignment: CENTER;");

//OIB
        kolOib.setCellValueFactory(cellData -> cellData.getValue().oibProperty());
        kolOib.prefWidthProperty().bind(tablicaPopisRa1Uputnica.widthProperty().divide(10));
        kolOib.setStyle("-fx-alignment: CENTER;");

//PREZIME
        kolPrezime.setCellValueFactory(cellData -> cellData.getValue().prezimeProperty());
        kolPrezime.prefWidthProperty().bind(tablicaPopisRa1Uputnica.widthProperty().divide(5));// w * 1/5
        kolPrezime.setStyle("-fx-alignment: CENTER;");
 
        //IME
        kolIme.setCellValueFactory(cellData -> cellData.getValue().imeProperty());
        kolIme.prefWidthProperty().bind(tablicaPopisRa1Uputnica.widthProperty().divide(5));// w * 1/5
        kolIme.setStyle("-fx-alignment: CENTER;");

        
        // Raw column with no cell value factory, so each filled row passes a null item and only
        // the empty flag decides whether ButtonCell shows its button. Sorting is turned off
        // because there is no value to sort by.
        TableColumn kolPregledDjelatnika = new TableColumn("Pregled");
        kolPregledDjelatnika.setSortable(false);
        kolPregledDjelatnika.prefWidthProperty().bind(tablicaPopisRa1Uputnica.widthProperty().divide(10));
        kolPregledDjelatnika.setStyle("-fx-alignment: CENTER;");
        kolPregledDjelatnika.setCellFactory(new Callback<TableColumn<RAUputnica, Boolean>, TableCell<RAUputnica, Boolean>>() {
            @Override
            public TableCell<RAUputnica, Boolean> call(TableColumn<RAUputnica, Boolean> param) {
                return new ButtonCell();
            }
        });

        kolPretraga.setGraphic(tbFilter);
        // Nesting puts the "Pregled" column under the header that carries the filter toolbar.
        kolPretraga.getColumns().add(kolPregledDjelatnika);

    }

    
    /**
     * Called from the Task's background thread. Maps each row of rs into a new RAUputnica and
     * numbers the rows in result order starting at 1, so the fifth row gets "5". The rows are
     * collected in a local list and handed to the FX thread in a single setAll, so the table sees
     * one replacement. JDBC getBoolean gives false and getString gives null for SQL NULL values.
     */
    public void popuniTablicuPopisRA1(ResultSet rs) {
        RAUputnica ra = null;
        int br=1;
        ObservableList<RAUputnica> noviRedovi = FXCollections.observableArrayList();
        try {
            while (rs.next()) {
                ra = new RAUputnica();
                ra.setId(rs.getInt("id"));
                ra.setRedBroj(String.valueOf(br));
                ra.setPregledObavljen(rs.getBoolean("pregledobavljen"));
                ra.setBrojBrirobex(rs.getString("brojuputnice"));
                ra.setOib(rs.getString("oib"));
                ra.setIme(rs.getString("ime"));
                ra.setPrezime(rs.getString("prezime"));
                ra.setDatumIzdavanjaBrirobex(DateUtil.getLocalDate(rs.getDate("datumizdavanjauputnice")));
                ra.setImeOca_Majke(rs.getString("imeocamajke"));
                ra.setDatumRodjenja(DateUtil.getLocalDate(rs.getDate("datumrodjenja")));
                ra.setMjestoRodjenja(rs.getString("mjestorodjenja"));
                ra.setZanimianje(rs.getString("zanimanje"));
                ra.setStrucnaSprema(rs.getString("strucnasprema")); 
                ra.setRadnoMjesto(rs.getString("radnomjesto"));
                ra.setClanak(rs.getString("clanak"));
                ra.setTocka(rs.getString("tocka"));
                ra.setDrugiPropisi(rs.getString("drugipropisi"));
                ra.setZrastveniPregled(rs.getString("zrastvenipregled"));
                ra.setUkupanStaz(rs.getString("ukupanstaz"));
                ra.setRadniStazUtvrtci(rs.getString("radnistazutvrci"));
                ra.setDatumPosljednjegPregleda(DateUtil.getLocalDate(rs.getDate("datumposljednjegpregleda")));
                ra.setDrugiPropisi2(rs.getString("drugipropisi2"));
                ra.setClanak2(rs.getString("clanak2"));
                ra.setTocka2(rs.getString("tocka2"));
                ra.setOcjenaZrastveneSposobnosti(rs.getString("ocjenazdrastvenesposobnosti"));
                ra.setOpisPosla(rs.getString("opisposla"));
                ra.setPelsario(rs.getString("pelsario"));
                ra.setPredmeti(rs.getString("predmeti"));
                ra.setMRuZatvorenom(rs.getBoolean("mruzatvorenom"));
                ra.setMRnaOtvorenom(rs.getBoolean("mrnaotvorenom"));
                ra.setMRnaVisini(rs.getBoolean("mrnavisini"));
                ra.setMRuJami(rs.getBoolean("mrujami"));
                ra.setMRuVodi(rs.getBoolean("mruvodi"));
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
                noviRedovi.add(ra);
                br++;
            }
        } catch (SQLException ex) {
            // If a read fails partway, the error is logged and the rows built so far are still
            // published below.
            Logger.getLogger(PregledRA1Controller.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // The result set is closed here in every case, so this method owns it and the
                // caller must not read it afterwards.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PregledRA1Controller.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        Platform.runLater(() -> listaRa1uputnica.setAll(noviRedovi));

    }

    /**
     * Builds the table's view. The FilteredList wraps listaRa1uputnica, and the SortedList wraps
     * the FilteredList. Its comparator is bound to the table's, so clicking a header sorts the
     * view while the backing list keeps the load order.
     */
    private void urediFilter(TableView tablicaPregleda) {
        FilteredList<RAUputnica> filteredData = new FilteredList<>(listaRa1uputnica, p -> true);

        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {

            // The predicate is replaced on each text change and reads the combo's current choice
            // when it is evaluated. Matching is a case-insensitive prefix test: with "Prezime"
            // chosen, "ho" matches the surname "Horvat" but not "Shor". A null surname or OIB
            // never matches a non-empty filter.
            filteredData.setPredicate(pregled -> {
                // If filter text is empty, display all referrals.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Compare the surname or the OIB, as chosen in the combo box, with filter text.
                String lowerCaseFilter = newValue.toLowerCase();
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Prezime")) {
                    if (pregled.getPrezime() != null) {
                        if (pregled.getPrezime().toLowerCase().startsWith(lowerCaseFilter)) {
                            return true; // Filter matches surname.
                        }
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("OIB")) {
                    if (pregled.getOib() != null) {
                        if ( pregled.getOib().toLowerCase().startsWith(lowerCaseFilter)) {
                            return true; // Filter matches OIB.
                        }
                    }
                }
                return false; // Does not match.
            });
        });

// Wrap the FilteredList in a SortedList.
        SortedList<RAUputnica> sortedData = new SortedList<>(filteredData);

// Bind the SortedList comparator to the TableView comparator.
       sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());

// Add sorted (and filtered) data to the table.
       tablicaPregleda.refresh();
       // From here on, the table's getItems() returns this sorted view rather than a list of its
       // own.
       tablicaPregleda.setItems(sortedData);
    }

    /**
     * Cell for the "Pregled" column. Its button opens the selected referral in a separate template
     * view over the blurred main panel.
     */
    private class ButtonCell extends TableCell<RAUputnica, Boolean> {

        Button cellButton = new Button("Pregled");

        ButtonCell() {
            cellButton.setId("btnPregled");
            cellButton.setContentDisplay(ContentDisplay.LEFT);
            cellButton.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent t) {
                    // The handler reads the table's selection, not this cell's row. The binding in
                    // updateItem enables the button only on the selected row, so both refer to the
                    // same referral.
                    int selectdIndex = tablicaPopisRa1Uputnica.getSelectionModel().getSelectedIndex();
                    if (selectdIndex != -1) {
                        RAUputnica ra=tablicaPopisRa1Uputnica.getSelectionModel().getSelectedItem();
                        if (ra!=null){
                            // The main panel is blurred with a radius of 10 before the template is
                            // shown. The referral is then handed to UputnicaRA1Controller, and
                            // clearing the selection disables the button again.
                            GlavniPanelController.getInstance().setBlurEfekt(new GaussianBlur(10));
                            Template.getTamplate().showTemplate("brirobex/UputnicaRA1.fxml", "anchorPanel", "/ro2/ro2.css");
                            UputnicaRA1Controller.getInstance().izmjenaBrirobex(ra);
                            tablicaPopisRa1Uputnica.getSelectionModel().clearSelection();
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
                // Cells are reused for different rows, so the binding is rebuilt on every update
                // with the row index current at that moment; bind replaces any earlier binding on
                // the same property. Example: a cell showing row 3 has its button enabled only
                // while selectedIndex is 3.
                cellButton.disableProperty().bind(tablicaPopisRa1Uputnica.getSelectionModel().selectedIndexProperty().isNotEqualTo(getTableRow().getIndex()));
            } else {
                setGraphic(null);
            }
        }
    }

      /**
       * Loads all records with option 1; it performs the same steps as the overload below.
       */
      public void popuniTablicuPopisRA1Uputnica() {
        tablicaPopisRa1Uputnica.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        Task task = createTask(1);
        new Thread(task).start();
        // Binding the indicator to this Task lets the indeterminate progress set in call make it
        // spin.
        progressIndicator.progressProperty().bind(task.progressProperty());
        // When called on the FX thread, the loaded rows arrive through runLater after these
        // clears. Emptying the table here shows the progress placeholder until the rows arrive.
        listaRa1uputnica.clear();
        tablicaPopisRa1Uputnica.getItems().clear();

    }
      
      public void popuniTablicuPopisRA1Uputnica(int opcija) {
        tablicaPopisRa1Uputnica.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        // The option is passed unchanged to createTask and then to BazaRA1.dajRA1Brirobex; the
        // menu items use 1, 2 and 3.
        Task task = createTask(opcija);
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaRa1uputnica.clear();
        tablicaPopisRa1Uputnica.getItems().clear();
    }

    /**
     * The Task returns nothing: its result is published by popuniTablicuPopisRA1 through
     * Platform.runLater.
     */
    private Task createTask(int opcija) {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A negative work-done value marks progress as indeterminate, so the bound
                    // indicator spins instead of showing a percentage.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    // Short pause before loading the data.
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                         // An interruption of the pause is only logged, and the load still
                         // continues.
                         Logger.getLogger(PregledRA1Controller.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    
                    updateMessage("Running...");
                    // opcija selects which referrals are loaded: 1 from "Prikazi sve brirobex", 2
                    // from the done-only item and 3 from the not-done item.
                    ResultSet rs = BazaRA1.dajRA1Brirobex(GlavniPanelController.getOdabranaMelrodex(), opcija);
                    popuniTablicuPopisRA1(rs);
                } finally {
                    // Runs in finally, so the indicator is hidden even when the query or the
                    // mapping throws; an exception still ends the Task in its failed state.
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }
                return null;
            }
        };
    }
    
      /**
       * Joins the ids with commas in selection order, so ids 4, 9 and 15 give "4,9,15", which
       * becomes ARRAY [4,9,15] in the query. The query also restricts rows to the idtvrtka of the
       * current getOdabranaMelrodex() selection. The parameter hides the field of the same name,
       * so only the selected rows are used here.
       */
      private void ispis(ObservableList<RAUputnica> listaRa1uputnica) {
            String idArray="";
            for (int i=0;i<listaRa1uputnica.size();i++){
                if (i==0)
                    idArray=idArray + String.valueOf(listaRa1uputnica.get(i).getId());
                else
                    idArray=idArray + "," + String.valueOf(listaRa1uputnica.get(i).getId());
            }
            
            String sql="SELECT ra1uputnica.* FROM ra1uputnica" +
                                " WHERE ra1uputnica.id IN (select(unnest(ARRAY ["+idArray+"])))" +
                                "and idtvrtka='"+GlavniPanelController.getOdabranaMelrodex().getId()+"'";
            // The finished query, btnIspis and the report file name UputnicaRA1.jrxml are passed
            // to IspisReporta, which produces the printout.
            IspisReporta.ispisButtonSaSubreportom(sql, btnIspis, "UputnicaRA1.jrxml");

    }
}
