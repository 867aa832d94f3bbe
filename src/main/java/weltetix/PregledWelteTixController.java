/*
 * Lists the annual reports returned by BazaGI.dajGI for the value of
 * GlavniPanelController.getOdabranaMelrodex(), and lets the user open, delete or print them.
 * Loading runs on a background Task that builds the report objects from a ResultSet and hands them
 * to the FX thread, which replaces the contents of listaGI in one step. The table never shows
 * listaGI directly: it shows a SortedList over a FilteredList of it, driven by a text field and
 * combo box placed in a column header. initialize must call kreirajToolBarFilter first, because
 * both the table setup and the filter use the controls it creates, and it publishes the controller
 * through a static instance so other screens can call popuniTablicuPopisGI to reload.
 */
package weltetix;

import MileRa.Template;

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
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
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

import zastitanaradu.GlavniPanelController;

public class PregledWelteTixController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private Button btnIspis;
    @FXML
    private TableView<GodisniIzvjestaj> tablicaPopisGI;
    @FXML
    private TableColumn<GodisniIzvjestaj, String> kolPretraga;
    @FXML
    private TableColumn<GodisniIzvjestaj, String> kolRedBr;
    @FXML
    private TableColumn<GodisniIzvjestaj, String> kolGodina;
    @FXML
    private TableColumn<GodisniIzvjestaj, LocalDate> kolDatumPodnosenjaIzjestaja;
    @FXML
    private TableColumn<GodisniIzvjestaj, String> kolHZZOIspostava;
    @FXML
    private TableColumn<GodisniIzvjestaj, String> kolNazivOrganizacije;
    @FXML
    private TableColumn<GodisniIzvjestaj, String> kolNazivInspekcije;
    /**
     * Holds the controller most recently initialized; it stays null until the FXML has been
     * loaded, and a second load replaces the earlier controller.
     */
    private static PregledWelteTixController instance;
    /**
     * The filter toolbar and its two controls are built in code, not FXML, and end up as the
     * graphic of the kolPretraga header.
     */
    private ToolBar tbFilter;
    private TextField tfilter;
    /**
     * The combo box holds plain strings; urediFilter compares its selection against the same
     * literals used to fill it.
     */
    private ComboBox cbFilter;
    /**
     * Backing list for every row the table can show; it is emptied and refilled only from the FX
     * thread, and the table sees it only through the filter and sort wrappers.
     */
    private final ObservableList<GodisniIzvjestaj> listaGI
            = FXCollections.observableArrayList();
    /**
     * Shared by every reload; it becomes the table placeholder, so it is visible only while the
     * table has no rows.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();

    /**
     * Returns null if called before initialize has run.
     */
    public static PregledWelteTixController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Published first, so code triggered by the later steps can already reach this controller
        // through getInstance.
        instance = this;
        // Must come before urediTablicuPopisGI (which puts tbFilter in a header) and urediFilter
        // (which listens to tfilter); otherwise both would see null fields.
        kreirajToolBarFilter();
        urediTablicuPopisGI();
        popuniTablicuPopisGI();
        // Replaces the table items with the sorted and filtered view; the rows loaded by the task
        // started above arrive later through Platform.runLater, so they land in listaGI after the
        // wrappers exist.
        urediFilter(tablicaPopisGI);
        
        // Both branches add the entry panel under the id "Unos GI"; when getTabByIdifExist returns
        // false, zatvoriTab is called for that id first.
        btnUnos.setOnAction(e -> {
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos GI")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos GI");
                GlavniPanelController.getInstance().nadodajPanel("Unos GI", "/weltetix/WelteTix.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos GI", "/weltetix/WelteTix.fxml");
            }
        });
        btnPromjena.setOnAction(event -> {
            // An index of -1 means no row is selected, so the button does nothing.
            int selectdIndex = tablicaPopisGI.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                // With multiple selection enabled, getSelectedItem yields a single report, so only
                // one report is opened even when several rows are selected.
                GodisniIzvjestaj oz = tablicaPopisGI.getSelectionModel().getSelectedItem();
                if (oz != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos GI")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos GI");
                        GlavniPanelController.getInstance().nadodajPanel("Unos GI", "/weltetix/WelteTix.fxml");
                        // Called after nadodajPanel, so it acts on whatever
                        // WelteTixController.getInstance() returns once the panel is
                        // added. Clearing the selection afterwards disables the row's Pregled
                        // button again.
                        WelteTixController.getInstance().izmjenaIzvjestaja(oz);
                        tablicaPopisGI.getSelectionModel().clearSelection();
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos GI", "/weltetix/WelteTix.fxml");
                        WelteTixController.getInstance().izmjenaIzvjestaja(oz);
                        tablicaPopisGI.getSelectionModel().clearSelection();
                    }
                }
            }
        });
       // Deletes one report, the one getSelectedItem returns, after the user confirms.
       btnBrisanje.setOnAction(e -> {
            int selectdIndex = tablicaPopisGI.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati izvještaj");
                // showAndWait blocks this handler until the dialog closes; only an OK answer
                // continues.
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    // obrisiGI reports success as a boolean; on success the whole list is reloaded
                    // from the database rather than removing the row locally, so row numbers are
                    // recomputed.
                    if (BazaGI.obrisiGI(tablicaPopisGI.getSelectionModel().getSelectedItem())) {
                        popuniTablicuPopisGI();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan izvještaj", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan izvještaj", 2, "Error graphic");
                    }
                }
            }
        });
       // Unlike the other buttons, printing passes every selected row, so a multi-row selection
       // prints several reports together.
       btnIspis.setOnAction(e -> {
            int selectdIndex = tablicaPopisGI.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                ispis(tablicaPopisGI.getSelectionModel().getSelectedItems());
            }
        });
    }
    /**
     * Builds the filter controls; the default combo value "Godina" means the year column is
     * filtered until the user picks another field.
     */
    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        // These two strings are the only values urediFilter recognizes; renaming one here without
        // changing the comparison there makes that choice match nothing.
        ObservableList<String> filter
                = FXCollections.observableArrayList(
                        "Godina", "HZZO Ispostava");
        cbFilter.getItems().addAll(filter);
        cbFilter.setValue("Godina");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter, cbFilter);
    }

    /**
     * Wraps listaGI so typing in tfilter narrows the rows and clicking a header sorts them,
     * without modifying listaGI itself.
     */
    private void urediFilter(TableView tablicaPregleda) {
        FilteredList<GodisniIzvjestaj> filteredData = new FilteredList<>(listaGI, p -> true);
        // The predicate is replaced only when the text changes, and it reads the combo box when it
        // is evaluated; switching the combo box alone does not re-run the filter until the text is
        // edited again.
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(pregled -> {
                // If filter text is empty, display all reports.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                // Compare the field chosen in the combo box with the filter text.
                String lowerCaseFilter = newValue.toLowerCase();
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Godina")) {
                    if (pregled.getGodinaIzvjestaja() != null) {
                        if (pregled.getGodinaIzvjestaja().toLowerCase().startsWith(lowerCaseFilter)) {
                            return true; // Filter matches.
                        }
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("HZZO Ispostava")) {
                    // The displayed HZZO text begins with the branch name (see how it is built in
                    // popuniTablicuPopisGI), so this prefix test matches on the name, not the
                    // address or place.
                    if (pregled.getHzzoIspostavaOpis() != null) {
                        if (pregled.getHzzoIspostavaOpis().toLowerCase().startsWith(lowerCaseFilter)) {
                            return true; // Filter matches.
                        }
                    }
                }

                return false; // Does not match.
            });
        });
        // Wrap the FilteredList in a SortedList.
        SortedList<GodisniIzvjestaj> sortedData = new SortedList<>(filteredData);
        // Bind the SortedList comparator to the TableView comparator.
        // 	  Otherwise, sorting the TableView would have no effect.	
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        // Add sorted (and filtered) data to the table.
        tablicaPregleda.refresh();
        // From here on tablicaPopisGI.getItems() returns this read-only sorted view rather than a
        // list that can be filled directly.
        tablicaPregleda.setItems(sortedData);
    }

    private void urediTablicuPopisGI() {
        // Multiple selection lets the print button take several reports at once.
        tablicaPopisGI.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        tablicaPopisGI.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                // Escape clears the selection, which also disables every row's Pregled button;
                // consuming the event stops it from reaching the table's own key handling.
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisGI.getSelectionModel().clearSelection();
                    e.consume();
                    return;
                }
            }
        });
        // The row number is stored as a String, so the column needs the numeric comparator below.
        kolRedBr.setCellValueFactory(cellData -> cellData.getValue().redBrojProperty());
        kolRedBr.prefWidthProperty().bind(tablicaPopisGI.widthProperty().divide(20));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Sorting parses both values as integers; plain string order would put "10" before "9",
        // while this puts 9 before 10.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        // Every date cell is rendered by the DateCell class from the Utill package.
        Callback<TableColumn<GodisniIzvjestaj, LocalDate>, TableCell<GodisniIzvjestaj, LocalDate>> dateCellFactory
                = (TableColumn<GodisniIzvjestaj, LocalDate> param) -> new DateCell<>();

        kolDatumPodnosenjaIzjestaja.setCellValueFactory(cellData -> cellData.getValue().datumIzvjestajaProperty());
        kolDatumPodnosenjaIzjestaja.setCellFactory(dateCellFactory);
        // Width shares as fractions of the table width: 1/6.666… is 15%, beside 5% for the number,
        // 10% for the year, 20% for each of the three description columns and 9% (1/11.11…) for
        // Pregled, 99% in all.
        kolDatumPodnosenjaIzjestaja.prefWidthProperty().bind(tablicaPopisGI.widthProperty().divide(6.666666666666667));
        kolDatumPodnosenjaIzjestaja.setStyle("-fx-alignment: CENTER;");
        kolDatumPodnosenjaIzjestaja.setEditable(false);
        
        kolGodina.setCellValueFactory(cellData -> cellData.getValue().godinaIzvjestajaProperty());
        kolGodina.prefWidthProperty().bind(tablicaPopisGI.widthProperty().divide(10));
        kolGodina.setStyle("-fx-alignment: CENTER;");
        
        kolHZZOIspostava.setCellValueFactory(cellData -> cellData.getValue().HzzoIspostavaOpisProperty());
        kolHZZOIspostava.prefWidthProperty().bind(tablicaPopisGI.widthProperty().divide(5));
        kolHZZOIspostava.setStyle("-fx-alignment: CENTER;");
        
        kolNazivOrganizacije.setCellValueFactory(cellData -> cellData.getValue().nazivOrganizacijeOpisProperty());
        kolNazivOrganizacije.prefWidthProperty().bind(tablicaPopisGI.widthProperty().divide(5));
        kolNazivOrganizacije.setStyle("-fx-alignment: CENTER;");
        
         kolNazivInspekcije.setCellValueFactory(cellData -> cellData.getValue().InspekcijaOpisProperty());
        kolNazivInspekcije.prefWidthProperty().bind(tablicaPopisGI.widthProperty().divide(5));
        kolNazivInspekcije.setStyle("-fx-alignment: CENTER;");

        // Created in code and given no cell value factory, so its cells always hold a null item
        // and ButtonCell decides what to show from the empty flag alone.
        TableColumn kolPregled = new TableColumn("Pregled");
        kolPregled.setSortable(false);
        kolPregled.prefWidthProperty().bind(tablicaPopisGI.widthProperty().divide(11.11111111111111));
        kolPregled.setStyle("-fx-alignment: CENTER;");
        kolPregled.setCellFactory(new Callback<TableColumn<GodisniIzvjestaj, Boolean>, TableCell<GodisniIzvjestaj, Boolean>>() {
            @Override
            public TableCell<GodisniIzvjestaj, Boolean> call(TableColumn<GodisniIzvjestaj, Boolean> p) {
                return new ButtonCell();
            }
        });
        // The filter toolbar becomes the header of kolPretraga, and the Pregled column is nested
        // under it as a sub-column.
        kolPretraga.setGraphic(tbFilter);
        kolPretraga.getColumns().add(kolPregled);
    }

    /**
     * Reloads everything from the database; it returns at once and the rows appear when the
     * background task finishes.
     */
    public void popuniTablicuPopisGI() {
        tablicaPopisGI.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        // The raw Task type is started on a plain new Thread, so each call runs its own load
        // concurrently with any earlier one still running.
        Task task = createTask();
        new Thread(task).start();
        // Bound after start, but the task first sleeps 500 ms, so its first progress update is
        // still reflected.
        progressIndicator.progressProperty().bind(task.progressProperty());
        // Clearing here, on the FX thread, runs before the task's Platform.runLater publishes new
        // rows, so the table empties and shows the progress indicator meanwhile.
        listaGI.clear();
        // On the first call, from initialize, the items are still the list from FXML; after
        // urediFilter they are the sorted view of listaGI, already emptied by the line above.
        tablicaPopisGI.getItems().clear();
    }

    /**
     * The task waits 500 ms, queries, and builds the rows off the FX thread; it returns no value
     * because the rows are published directly by popuniTablicuPopisGI.
     */
    private Task createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A negative progress value makes the bound ProgressIndicator spin
                    // indeterminately, since the row count is not known in advance.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(WelteTixController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    // The database query runs on the background thread, keeping the UI responsive
                    // during the load.
                    ResultSet rs = BazaGI.dajGI(GlavniPanelController.getOdabranaMelrodex());
                    popuniTablicuPopisGI(rs);
                } finally {
                    // The finally block hides the indicator even when reading the rows throws; the
                    // change is posted to the FX thread because nodes must not be touched from
                    // this thread.
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }
                return null;
            }
        };
    }

    /**
     * Converts every ResultSet row into a report object, numbering them 1, 2, 3 … in query order,
     * and closes the ResultSet whether or not reading succeeds.
     */
    private void popuniTablicuPopisGI(ResultSet rs) {
        GodisniIzvjestaj gi = null;
        int br = 1;
        // Rows are collected in a local list, not in listaGI, because this runs on the background
        // thread.
        ObservableList<GodisniIzvjestaj> ucitani = FXCollections.observableArrayList();
        try {
            while (rs.next()) {
                gi = new GodisniIzvjestaj();
                // Display text joins three columns: for naziv "A", adresa "B" and mjesto "C" the
                // cell shows "A" on one line and "B , C" on the next.
                gi.setHzzoIspostavaOpis(rs.getString("naziv") + "\n" + rs.getString("adresa") + " , " + rs.getString("mjesto"));
                gi.setNazivOrganizacijeOpis(rs.getString("nazivorganizacije") + "\n" + rs.getString("adresaorganizacije") + " , " + rs.getString("mjestoorganizacije"));
                // The inspection column shows name and place joined by " - ", e.g. "X - Y".
                gi.setInspekcijaOpis(rs.getString("nazivinspekcije") + " - " + rs.getString("mjestoinspekcije"));
                // The row number reflects load order only; sorting the table does not renumber
                // rows.
                gi.setRedBroj(String.valueOf(br));
                gi.setId(rs.getInt("id"));
                gi.setNazivOrganizacije(rs.getString("nazivorganizacije"));
                gi.setAdresaOrganizacije(rs.getString("adresaorganizacije"));
                gi.setMjestoOrganizacije(rs.getString("mjestoorganizacije"));
                gi.setGodinaIzvjestaja(rs.getString("godinaizvjestaja"));
                gi.setIdHZZO(rs.getInt("idhzzo"));
                gi.setBrojIzvjestaja(rs.getString("brojizvjestaja"));
                gi.setU(rs.getString("u"));
                // The SQL date is converted to a LocalDate for the date column and its DateCell.
                gi.setDatumIzvjestaja(DateUtil.getLocalDate(rs.getDate("datumizvjestaja")));
                // From here on each setter copies the column whose name is the lower-cased setter
                // suffix, one to one, for use by the entry form.
                gi.setNazivDPZajednice(rs.getString("nazivdpzajednice"));
                gi.setNazivInspekcije(rs.getString("nazivinspekcije"));
                gi.setMjestoInspekcije(rs.getString("mjestoinspekcije"));
                gi.setINazivOrganizacije(rs.getString("inazivorganizacije"));
                gi.setISjediste(rs.getString("isjediste"));
                gi.setIDjelatnost(rs.getString("idjelatnost"));
                gi.setIGodinaIzvještaja(rs.getString("igodinaizvjestaja"));
                gi.setIProsjecanBroj(rs.getString("iprosjecanbroj"));
                gi.setII1(rs.getString("ii1"));
                gi.setII2M(rs.getString("ii2m"));
                gi.setII2Z(rs.getString("ii2z"));
                gi.setII3(rs.getString("ii3"));
                gi.setII4(rs.getString("ii4"));
                gi.setII5(rs.getString("ii5"));
                gi.setII6(rs.getString("ii6"));
                gi.setII6a(rs.getString("ii6a"));
                gi.setII6b(rs.getString("ii6b"));
                gi.setII6c(rs.getString("ii6c"));
                gi.setII7PO10(rs.getString("ii7po10"));
                gi.setII7PO20(rs.getString("ii7po20"));
                gi.setII7PO25(rs.getString("ii7po25"));
                gi.setII7PO30(rs.getString("ii7po30"));
                gi.setII7PO40(rs.getString("ii7po40"));
                gi.setII7PO41(rs.getString("ii7po41"));
                gi.setII7PO50(rs.getString("ii7po50"));
                gi.setII7PO55(rs.getString("ii7po55"));
                gi.setII7PO60(rs.getString("ii7po60"));
                gi.setII7PO70(rs.getString("ii7po70"));
                gi.setII7PO80(rs.getString("ii7po80"));
                gi.setII7PO81(rs.getString("ii7po81"));
                gi.setII7PO82(rs.getString("ii7po82"));
                gi.setII7PO83(rs.getString("ii7po83"));
                gi.setII7PO84(rs.getString("ii7po84"));
                gi.setII7PO90(rs.getString("ii7po90"));
                gi.setII7PO95(rs.getString("ii7po95"));
                gi.setII7PO99(rs.getString("ii7po99"));
                gi.setII8ODT000(rs.getString("ii8odt000"));
                gi.setII8ODT010(rs.getString("ii8odt010"));
                gi.setII8ODT011(rs.getString("ii8odt011"));
                gi.setII8ODT012(rs.getString("ii8odt012"));
                gi.setII8ODT013(rs.getString("ii8odt013"));
                gi.setII8ODT014(rs.getString("ii8odt014"));
                gi.setII8ODT015(rs.getString("ii8odt015"));
                gi.setII8ODT018(rs.getString("ii8odt018"));
                gi.setII8ODT019(rs.getString("ii8odt019"));
                gi.setII8ODT020(rs.getString("ii8odt020"));
                gi.setII8ODT021(rs.getString("ii8odt021"));
                gi.setII8ODT029(rs.getString("ii8odt029"));
                gi.setII8ODT030(rs.getString("ii8odt030"));
                gi.setII8ODT031(rs.getString("ii8odt031"));
                gi.setII8ODT039(rs.getString("ii8odt039"));
                gi.setII8ODT040(rs.getString("ii8odt040"));
                gi.setII8ODT041(rs.getString("ii8odt041"));
                gi.setII8ODT042(rs.getString("ii8odt042"));
                gi.setII8ODT043(rs.getString("ii8odt043"));
                gi.setII8ODT048(rs.getString("ii8odt048"));
                gi.setII8ODT049(rs.getString("ii8odt049"));
                gi.setII8ODT050(rs.getString("ii8odt050"));
                gi.setII8ODT051(rs.getString("ii8odt051"));
                gi.setII8ODT052(rs.getString("ii8odt052"));
                gi.setII8ODT053(rs.getString("ii8odt053"));
                gi.setII8ODT054(rs.getString("ii8odt054"));
                gi.setII8ODT055(rs.getString("ii8odt055"));
                gi.setII8ODT058(rs.getString("ii8odt058"));
                gi.setII8ODT059(rs.getString("ii8odt059"));
                gi.setII8ODT060(rs.getString("ii8odt060"));
                gi.setII8ODT061(rs.getString("ii8odt061"));
                gi.setII8ODT062(rs.getString("ii8odt062"));
                gi.setII8ODT063(rs.getString("ii8odt063"));
                gi.setII8ODT064(rs.getString("ii8odt064"));
                gi.setII8ODT065(rs.getString("ii8odt065"));
                gi.setII8ODT068(rs.getString("ii8odt068"));
                gi.setII8ODT069(rs.getString("ii8odt069"));
                gi.setII8ODT070(rs.getString("ii8odt070"));
                gi.setII8ODT071(rs.getString("ii8odt071"));
                gi.setII8ODT078(rs.getString("ii8odt078"));
                gi.setII8ODT099(rs.getString("ii8odt099"));
                gi.setII9IO101(rs.getString("ii9io101"));
                gi.setII9IO102(rs.getString("ii9io102"));
                gi.setII9IO103(rs.getString("ii9io103"));
                gi.setII9IO104(rs.getString("ii9io104"));
                gi.setII9IO105(rs.getString("ii9io105"));
                gi.setII9IO106(rs.getString("ii9io106"));
                gi.setII9IO107(rs.getString("ii9io107"));
                gi.setII9IO108(rs.getString("ii9io108"));
                gi.setII9IO109(rs.getString("ii9io109"));
                gi.setII9IO110(rs.getString("ii9io110"));
                gi.setII9IO111(rs.getString("ii9io111"));
                gi.setII9IO112(rs.getString("ii9io112"));
                gi.setII9IO113(rs.getString("ii9io113"));
                gi.setII9IO114(rs.getString("ii9io114"));
                gi.setII9IO115(rs.getString("ii9io115"));
                gi.setII9IO116(rs.getString("ii9io116"));
                gi.setII9IO117(rs.getString("ii9io117"));
                gi.setII9IO118(rs.getString("ii9io118"));
                gi.setII9IO150(rs.getString("ii9io150"));
                gi.setII9IO201(rs.getString("ii9io201"));
                gi.setII9IO202(rs.getString("ii9io202"));
                gi.setII9IO203(rs.getString("ii9io203"));
                gi.setII9IO204(rs.getString("ii9io204"));
                gi.setII9IO205(rs.getString("ii9io205"));
                gi.setII9IO206(rs.getString("ii9io206"));
                gi.setII9IO207(rs.getString("ii9io207"));
                gi.setII9IO208(rs.getString("ii9io208"));
                gi.setII9IO250(rs.getString("ii9io250"));
                gi.setII9IO301(rs.getString("ii9io301"));
                gi.setII9IO302(rs.getString("ii9io302"));
                gi.setII9IO303(rs.getString("ii9io303"));
                gi.setII9IO304(rs.getString("ii9io304"));
                gi.setII9IO305(rs.getString("ii9io305"));
                gi.setII9IO306(rs.getString("ii9io306"));
                gi.setII9IO307(rs.getString("ii9io307"));
                gi.setII9IO308(rs.getString("ii9io308"));
                gi.setII9IO309(rs.getString("ii9io309"));
                gi.setII9IO350(rs.getString("ii9io350"));
                gi.setII9IO401(rs.getString("ii9io401"));
                gi.setII9IO402(rs.getString("ii9io402"));
                gi.setII9IO403(rs.getString("ii9io403"));
                gi.setII9IO404(rs.getString("ii9io404"));
                gi.setII9IO405(rs.getString("ii9io405"));
                gi.setII9IO406(rs.getString("ii9io406"));
                gi.setII9IO407(rs.getString("ii9io407"));
                gi.setII9IO408(rs.getString("ii9io408"));
                gi.setII9IO409(rs.getString("ii9io409"));
                gi.setII9IO450(rs.getString("ii9io450"));
                gi.setII9IO501(rs.getString("ii9io501"));
                gi.setII9IO502(rs.getString("ii9io502"));
                gi.setII9IO503(rs.getString("ii9io503"));
                gi.setII9IO504(rs.getString("ii9io504"));
                gi.setII9IO505(rs.getString("ii9io505"));
                gi.setII9IO506(rs.getString("ii9io506"));
                gi.setII9IO507(rs.getString("ii9io507"));
                gi.setII9IO508(rs.getString("ii9io508"));
                gi.setII9IO550(rs.getString("ii9io550"));
                gi.setII9IO601(rs.getString("ii9io601"));
                gi.setII9IO602(rs.getString("ii9io602"));
                gi.setII9IO603(rs.getString("ii9io603"));
                gi.setII9IO604(rs.getString("ii9io604"));
                gi.setII9IO650(rs.getString("ii9io650"));
                gi.setII9IO700(rs.getString("ii9io700"));
                gi.setII10NNO1(rs.getString("ii10nno1"));
                gi.setII10NNO2(rs.getString("ii10nno2"));
                gi.setII10NNO3(rs.getString("ii10nno3"));
                gi.setII10NNO4(rs.getString("ii10nno4"));
                gi.setII10NNO5(rs.getString("ii10nno5"));
                gi.setII10NNO6(rs.getString("ii10nno6"));
                gi.setII10NNO7(rs.getString("ii10nno7"));
                gi.setII10NNO8(rs.getString("ii10nno8"));
                gi.setII10NNO9(rs.getString("ii10nno9"));
                gi.setII11OUO811(rs.getString("ii11ouo811"));
                gi.setII11OUO812(rs.getString("ii11ouo812"));
                gi.setII11OUO813(rs.getString("ii11ouo813"));
                gi.setII11OUO814(rs.getString("ii11ouo814"));
                gi.setII11OUO815(rs.getString("ii11ouo815"));
                gi.setII11OUO816(rs.getString("ii11ouo816"));
                gi.setII11OUO817(rs.getString("ii11ouo817"));
                gi.setII11OUO818(rs.getString("ii11ouo818"));
                gi.setII11OUO819(rs.getString("ii11ouo819"));
                gi.setII11OUO820(rs.getString("ii11ouo820"));
                gi.setII11OUO821(rs.getString("ii11ouo821"));
                gi.setII11OUO822(rs.getString("ii11ouo822"));
                gi.setII11OUO823(rs.getString("ii11ouo823"));
                gi.setII11OUO824(rs.getString("ii11ouo824"));
                gi.setII11OUO825(rs.getString("ii11ouo825"));
                gi.setII11OUO826(rs.getString("ii11ouo826"));
                gi.setII11OUO827(rs.getString("ii11ouo827"));
                gi.setII11OUO828(rs.getString("ii11ouo828"));
                gi.setII11OUO829(rs.getString("ii11ouo829"));
                gi.setII11OUO830(rs.getString("ii11ouo830"));
                gi.setII11OUO831(rs.getString("ii11ouo831"));
                gi.setII11OUO832(rs.getString("ii11ouo832"));
                gi.setII11OUO833(rs.getString("ii11ouo833"));
                gi.setII11OUO850(rs.getString("ii11ouo850"));
                gi.setII11OUO851(rs.getString("ii11ouo851"));
                gi.setII11OUO852(rs.getString("ii11ouo852"));
                gi.setII11OUO853(rs.getString("ii11ouo853"));
                gi.setII11OUO854(rs.getString("ii11ouo854"));
                gi.setII11OUO855(rs.getString("ii11ouo855"));
                gi.setII11OUO856(rs.getString("ii11ouo856"));
                gi.setII11OUO857(rs.getString("ii11ouo857"));
                gi.setII11OUO858(rs.getString("ii11ouo858"));
                gi.setII11OUO859(rs.getString("ii11ouo859"));
                gi.setII11OUO860(rs.getString("ii11ouo860"));
                gi.setII11OUO870(rs.getString("ii11ouo870"));
                gi.setII11OUO880(rs.getString("ii11ouo880"));
                gi.setII11OUO891(rs.getString("ii11ouo891"));
                gi.setII12aRS(rs.getString("ii12ars"));
                gi.setII12aRD(rs.getString("ii12ard"));
                gi.setII12bRS(rs.getString("ii12brs"));
                gi.setII12bRD(rs.getString("ii12brd"));
                gi.setII12cRS(rs.getString("ii12crs"));
                gi.setII12cRD(rs.getString("ii12crd"));
                gi.setII12dRS(rs.getString("ii12drs"));
                gi.setII12dRD(rs.getString("ii12drd"));
                gi.setII12UkupnoRS(rs.getString("ii12ukupnors"));
                gi.setII12UkupnoRD(rs.getString("ii12ukupnord"));
                gi.setIII1(rs.getString("iii1"));
                gi.setIII2M(rs.getString("iii2m"));
                gi.setIII2Z(rs.getString("iii2z"));
                gi.setIIILista1(rs.getString("iiilista1"));
                gi.setIIILista2(rs.getString("iiilista2"));
                gi.setIIILista3(rs.getString("iiilista3"));
                gi.setIII4(rs.getString("iii3"));
                gi.setIII5(rs.getString("iii4"));
                gi.setOvlastenaOsoba(rs.getString("ovlastenaosoba"));
                // br is advanced only after the row is added, so numbering has no gaps.
                ucitani.add(gi);
                br = br + 1;
            }
        } catch (SQLException ex) {
            Logger.getLogger(WelteTixController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(WelteTixController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // setAll replaces the contents in one change, so the filter and sort wrappers recompute
        // once, on the FX thread.
        Platform.runLater(() -> listaGI.setAll(ucitani));
    }
    
    /**
     * Cell for the Pregled column that shows a button in every non-empty row.
     */
    private class ButtonCell extends TableCell<GodisniIzvjestaj, Boolean> {

        /**
         * One button per cell object; when the table recycles cells, the same button is reused for
         * different rows.
         */
        final Button cellButton = new Button("Pregled");

        ButtonCell() {
            cellButton.setId("btnPregled");
            cellButton.setContentDisplay(ContentDisplay.LEFT);
            cellButton.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent t) {
                    // The handler reads the table selection rather than the cell's own row; the
                    // disable binding below keeps this consistent, since only the selected row's
                    // button can be clicked.
                    int selectdIndex = tablicaPopisGI.getSelectionModel().getSelectedIndex();
                    if (selectdIndex != -1) {
                        GodisniIzvjestaj ra = tablicaPopisGI.getSelectionModel().getSelectedItem();
                        if (ra != null) {
                            // Calls Template.getTamplate().showTemplate with the entry form's FXML
                            // path and "anchorPanel", then hands the chosen report to
                            // WelteTixController.getInstance() for editing.
                            Template.getTamplate().showTemplate("weltetix/WelteTix.fxml", "anchorPanel");
                            WelteTixController.getInstance().izmjenaIzvjestaja(ra);
                            // Clearing the selection sets the selected index to -1, which disables
                            // every Pregled button again.
                            tablicaPopisGI.getSelectionModel().clearSelection();
                        }
                    }
                }
            });
        }
        //Display button if the row is not empty

        @Override
        protected void updateItem(Boolean t, boolean empty) {
            // The superclass call is needed so the cell's item and empty state are updated before
            // the graphic is chosen.
            super.updateItem(t, empty);
            if (!empty) {
                setGraphic(cellButton);
                // The button is enabled only while the selected index equals this row's index at
                // the time of the update: selecting row 3 enables only the button in row 3.
                cellButton.disableProperty().bind(tablicaPopisGI.getSelectionModel().selectedIndexProperty().
                        isNotEqualTo(getTableRow().getIndex()));
            } else {
                // Empty rows below the data show no button.
                setGraphic(null);
            }

        }
    }
    /**
     * Prints the given reports; the parameter hides the listaGI field, so only the selected rows
     * are used.
     */
    private void ispis(ObservableList<GodisniIzvjestaj> listaGI) {
        String idArray = "";
        // Joins the ids with commas and no trailing comma: ids 4, 7 and 9 give "4,7,9".
        for (int i = 0; i < listaGI.size(); i++) {
            if (i == 0) {
                idArray = idArray + String.valueOf(listaGI.get(i).getId());
            } else {
                idArray = idArray + "," + String.valueOf(listaGI.get(i).getId());
            }
        }
         // Joins each report to its hzzo and melrodex rows, turns the id list into a set with
         // ARRAY and unnest for the IN test, and also restricts results to the company returned by
         // getOdabranaMelrodex.
         String sql = "SELECT \n"
                 + " melrodex.id as idtvrtka,\n"
                 + "    melrodex.naziv_tvrtke,\n"
                 + "    melrodex.pbr,\n"
                 + "    melrodex.mjesto,\n"
                 + "    melrodex.adresa,\n"
                 + "weltetix.*, \n"
                 + " hzzo.naziv as hzzonaziv,  \n"
                 + "  hzzo.adresa as hzzoadresa,  \n"
                 + "   hzzo.mjesto as hzzomjesto\n"
                 + "\n"
                 + "    FROM   weltetix,  \n"
                 + "     hzzo ,\n"
                 + "     melrodex\n"
                 + "\n"
                 + "      WHERE"
                 + "   weltetix.idhzzo = hzzo.id "
                 + " and   weltetix.idtvrtka=melrodex.id "
                 + "and weltetix.id  IN (select(unnest(ARRAY [" + idArray + "])))"
                 + "and weltetix.idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "'";
        // Hands the query, the print button and the GI.jrxml report template to IspisReporta to
        // produce the printout.
        IspisReporta.ispisButtonSaSubreportom(sql, btnIspis, "GI.jrxml");
    }

}
