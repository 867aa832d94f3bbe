/*
 * Controller for a JavaFX table of work places (RadnoMjesto) with filter, sort, add, edit and
 * delete actions. initialize builds the filter toolbar, sets up the columns, starts a background
 * load and then wraps the shared source list in a filtered, sorted view that becomes the table's
 * items. The load runs in a Task: popuniTablicu reads BazaJalnoTia rows on a worker thread and
 * hands the finished list to the FX thread in one runLater. Add and edit open the "Unos radnog
 * mjesta" panel through GlavniPanelController. Delete may first move workers to another work place
 * and then reloads the table.
 */
package jalnotia;

import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.UtillBaza;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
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
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import zastitanaradu.GlavniPanelController;

public class PregledRadnihMjestaController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;

    @FXML
    private TableView<RadnoMjesto> tablicaPopisRadnihMjesta;
    @FXML
    private TableColumn<RadnoMjesto, String> kolPretraga;
    @FXML
    private TableColumn<RadnoMjesto, String> kolRedBr;
    @FXML
    private TableColumn<RadnoMjesto, String> kolNaziv;
    @FXML
    private TableColumn<RadnoMjesto, String> kolPur;
    @FXML
    private TableColumn<RadnoMjesto, String> kolPRAC;
    /**
     * Set in initialize, so getInstance returns null until the FXML for this view has been loaded;
     * a later load replaces it.
     */
    private static PregledRadnihMjestaController instance; // singleton

    /**
     * Source list for the table; the table shows a filtered and sorted view of it (see
     * urediFilter), so rows are added and removed here, not through the table's items.
     */
    private final ObservableList<RadnoMjesto> listaRadnihMjesta = FXCollections.observableArrayList();

    /**
     * Used as the table placeholder while loading; its progress is bound to the running task and
     * it is hidden when the task ends.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    /**
     * Built by kreirajToolBarFilter and placed as the graphic of kolPretraga; tfilter and cbFilter
     * drive the predicate in urediFilter.
     */
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;

    public static PregledRadnihMjestaController getInstance() { // singleton
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // kreirajToolBarFilter must run before the column setup and urediFilter, because both use
        // tbFilter, tfilter and cbFilter. Rows loaded by popuniTablicuRadnihMjesta arrive in
        // listaRadnihMjesta later on the FX thread, so they still pass through the filter that is
        // attached after the call.
        instance = this;
        kreirajToolBarFilter();
        urediKoloneUTabliciPopisRadnihMjesta();
        popuniTablicuRadnihMjesta();
        urediFilter(tablicaPopisRadnihMjesta);

        // When getTabByIdifExist returns false, the tab with that title is closed before the panel
        // is added; otherwise the panel is added directly.
        btnUnos.setOnAction((e) -> {
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos radnog mjesta")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos radnog mjesta");
                GlavniPanelController.getInstance().nadodajPanel("Unos radnog mjesta", "/jalnotia/UnosRadnogMjesta.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos radnog mjesta", "/jalnotia/UnosRadnogMjesta.fxml");
            }
        });
        /**
         * izmjena radnog mjesta
         */
        btnPromjena.setOnAction((e) -> {
            // Only acts when a row is selected; -1 means no selection.
            int selectdIndex = tablicaPopisRadnihMjesta.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                RadnoMjesto rm = tablicaPopisRadnihMjesta.getSelectionModel().getSelectedItem();
                if (rm != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos radnog mjesta")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos radnog mjesta");
                        GlavniPanelController.getInstance().nadodajPanel("Unos radnog mjesta", "/jalnotia/UnosRadnogMjesta.fxml");
                        // The selected record is passed to the edit controller only after
                        // nadodajPanel, and the table selection is cleared afterwards in both
                        // branches.
                        UnosRadnogMjestaController.getInstance().izmjenaRadnogMjesta(rm);
                        tablicaPopisRadnihMjesta.getSelectionModel().clearSelection();
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos radnog mjesta", "/jalnotia/UnosRadnogMjesta.fxml");
                        UnosRadnogMjestaController.getInstance().izmjenaRadnogMjesta(rm);
                        tablicaPopisRadnihMjesta.getSelectionModel().clearSelection();
                    }
                }
            }
        });
        /**
         * brisanje radnog mjesta
         */
        btnBrisanje.setOnAction((e) -> {
            // Deletion runs only with a selected row and after the user confirms with OK.
            int selectdIndex = tablicaPopisRadnihMjesta.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Ako želite obrisati radno mjesto potrebno je prebaciti radnike na drugo radno mjesto\nŽelite li obrisati radno mjesto ?");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    RadnoMjesto r = null;
                    // When provjera reports the selected work place as linked, the user picks a
                    // replacement work place; cancelling the dialog leaves r null and skips the
                    // reassignment.
                    if (UtillBaza.provjera(tablicaPopisRadnihMjesta.getSelectionModel().getSelectedItem())) {
                        r = FxDialogs.getRadnoMjestoDijalog();
                    }
                    if (r != null) {
                        // Moves the workers of the selected work place (by id) to r within the
                        // value from getOdabranaMelrodex; a false result only shows an error
                        // notification and the method goes on to the second check.
                        if (!BazaJalnoTia.promjeniRadnoMjestoRadnicima(r, GlavniPanelController.getOdabranaMelrodex(), tablicaPopisRadnihMjesta.getSelectionModel().getSelectedItem().getId())) {
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno promjena radno mjesto", 2, "Error graphic");
                        }
                    }
                    // provjera is asked again after any reassignment, so a work place whose links
                    // were just moved can be deleted in the same click; if it still reports true,
                    // nothing is deleted and an information message is shown.
                    if (!UtillBaza.provjera(tablicaPopisRadnihMjesta.getSelectionModel().getSelectedItem())) {
                        if (BazaJalnoTia.obrisiRadnoMjesto(tablicaPopisRadnihMjesta.getSelectionModel().getSelectedItem())) {
                            // After a successful delete the whole list is reloaded from the
                            // database, which also renumbers the row numbers.
                            popuniTablicuRadnihMjesta();
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisano radno mjesto", 1, "Information graphic");
                        } else {
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisano radno mjesto", 2, "Error graphic");
                        }
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Podatke koje pokušavate obrisati su povezani sa drugim podacima te ih nije moguće obrisati", 3, "Information graphic");
                    }
                }
            }
        });
    }

    /**
     * Kreira toolbar s poljem za filter i odabirom kolone
     */
    private void kreirajToolBarFilter() {
        // Builds the filter controls once; the combo box offers a single column choice, "Naziv",
        // which is also its default.
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        ObservableList<String> filter = FXCollections.observableArrayList("Naziv");
        cbFilter.getItems().addAll(filter);
        // The predicate compares the selected item with "Naziv", so a value must be set here
        // before the user types.
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter, cbFilter);
    }

    /**
     * Dinamicko pretrazivanje liste kod filtriranja i postavlanjem callBack
     * funkcije
     *
     * @param tablicaPregleda tablica koja se filtrira
     */
    private void urediFilter(TableView tablicaPregleda) {

        // Starts with a predicate that accepts every row, so the full list shows until the filter
        // text changes.
        FilteredList<RadnoMjesto> filteredData = new FilteredList<>(listaRadnihMjesta, (p) -> {
            return true;
        });

        // The predicate is replaced on every text change, and the FilteredList re-evaluates all
        // rows each time.
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate((pregled) -> {
                // Empty or null text shows all rows again.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                // Case-insensitive prefix match on the name: typing "ra" keeps "Radnik skladišta"
                // but drops "Skladišni radnik". Rows with a null name and any other combo value
                // never match.
                if ((cbFilter.getSelectionModel().getSelectedItem()).equals("Naziv")) {
                    if (pregled.getNaziv() != null) {
                        if (pregled.getNaziv().toLowerCase().startsWith(lowerCaseFilter)) {
                            return true;
                        }
                    }
                }
                return false;
            });
        });
        // Binding to the table's comparator makes a column header click sort the view only,
        // leaving listaRadnihMjesta in load order.
        SortedList<RadnoMjesto> sortedData = new SortedList<>(filteredData);
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.refresh();
        // From here on the table's items are the sorted view, not listaRadnihMjesta itself.
        tablicaPregleda.setItems(sortedData);
    }

    /**
     * Sets up keyboard handling and the columns. The three narrow columns take a tenth of the
     * table width each and the name column the rest.
     */
    private void urediKoloneUTabliciPopisRadnihMjesta() {
        /**
         * ESC ponistava odabir u tablici
         */
        tablicaPopisRadnihMjesta.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {

            @Override
            public void handle(KeyEvent e) {
                // Registered as an event filter, so ESC clears the selection before the table's
                // own key handling sees it; consume stops the event there.
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisRadnihMjesta.getSelectionModel().clearSelection();
                    e.consume();
                    return;
                }
            }

        });
        kolRedBr.setCellValueFactory(new PropertyValueFactory<>("redBroj"));
        kolRedBr.prefWidthProperty().bind(tablicaPopisRadnihMjesta.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Row numbers are strings, so they are compared as integers: "9" sorts before "10", where
        // a text compare would put "10" first.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        kolPur.setCellValueFactory(new PropertyValueFactory<>("pur"));
        kolPur.prefWidthProperty().bind(tablicaPopisRadnihMjesta.widthProperty().divide(10));
        kolPur.setStyle("-fx-alignment: CENTER;");
        kolNaziv.setCellValueFactory(new PropertyValueFactory<>("naziv"));
        // Dividing by 1.4705882... gives 0.68 of the width; with the three columns at 0.1 each the
        // bound columns fill 0.98 of the table.
        kolNaziv.prefWidthProperty().bind(tablicaPopisRadnihMjesta.widthProperty().divide(1.47058823529411764706));
        // Uses the record's property directly rather than a PropertyValueFactory lookup by name.
        kolPRAC.setCellValueFactory(cell -> cell.getValue().pRacunaloProperty());
        kolPRAC.prefWidthProperty().bind(tablicaPopisRadnihMjesta.widthProperty().divide(10));
        kolPRAC.setStyle("-fx-alignment: CENTER;");

        // This column holds no cell values; its header shows the filter toolbar.
        kolPretraga.setGraphic(tbFilter);
    }

    /**
     * Starts an asynchronous reload; it returns at once and the rows appear when the task's
     * runLater executes.
     */
    public void popuniTablicuRadnihMjesta() {
        tablicaPopisRadnihMjesta.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        // Progress is bound after the thread starts; binding takes the task's current value, so
        // nothing is lost.
        final Task task = createTask();
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        // Safe against the new rows being wiped: this runs on the FX thread now, while the task's
        // addAll is queued with runLater and can only run later. Clearing the source first also
        // empties the sorted view that serves as the table items once urediFilter has run.
        listaRadnihMjesta.clear();
        tablicaPopisRadnihMjesta.getItems().clear();
    }

    /**
     * Runs on the worker thread from createTask. It builds a private list and publishes it only at
     * the end, because listaRadnihMjesta feeds the table and must be changed on the FX thread.
     */
    private void popuniTablicu() {
        ResultSet rs = BazaJalnoTia.dajJalnoTia(GlavniPanelController.getOdabranaMelrodex());
        RadnoMjesto rm = null;
        final ObservableList<RadnoMjesto> ucitano = FXCollections.observableArrayList();
        // Row numbers count from 1 in result order and are separate from the database id, e.g. the
        // third row read gets "3" whatever its id is.
        int br = 1;
        try {
            while (rs.next()) {
                rm = new RadnoMjesto();
                rm.setId(rs.getInt("id"));
                rm.setRedBroj(String.valueOf(br));
                rm.setPur(rs.getString("pur"));
                rm.setNaziv(rs.getString("naziv"));
                rm.setOpasnostiRM(rs.getString("opasnosti"));
                rm.setClanak(rs.getString("clanak"));
                rm.setTockePregleda(rs.getString("tockepregleda"));
                rm.setpRacunalo(rs.getString("pracunalo"));
                rm.setGasenjePozara(rs.getString("gasenjepozara"));
                rm.setPrvaPomoc(rs.getString("prvapomoc"));
                rm.setNaznakaSadrzaja(rs.getString("naznakasadrzaja"));
                rm.setDobZivota(rs.getString("dobzivota"));
                rm.setSpol(rs.getString("spol"));
                rm.setStrucnaSprema(rs.getString("strucnasprema"));
                rm.setZdrastvenoStanje(rs.getString("zdrastvenostanje"));
                rm.setPsihoSposobnost(rs.getString("psihosposobnost"));
                rm.setOpisPosla(rs.getString("opisposla"));
                rm.setPelsario(rs.getString("pelsario"));
                rm.setPredmeti(rs.getString("predmeti"));
                rm.setMRuZatvorenom(rs.getBoolean("mruzatvorenom"));
                rm.setMRnaOtvorenom(rs.getBoolean("mrnaotvorenom"));
                rm.setMRnaVisini(rs.getBoolean("mrnavisini"));
                rm.setMRuJami(rs.getBoolean("mrujami"));
                rm.setMRuVodi(rs.getBoolean("mruvodi"));
                rm.setMRpodVodom(rs.getBoolean("mrpodvodom"));
                rm.setMRuMokrom(rs.getBoolean("mrumokrom"));
                rm.setORuSmjenama(rs.getBoolean("orusmjenama"));
                rm.setORnocniRad(rs.getBoolean("ornocnorad"));
                rm.setORterenskiRad(rs.getBoolean("orterenskirad"));
                rm.setORradiSam(rs.getBoolean("orradisam"));
                rm.setORradUGrupama(rs.getBoolean("orradugrupama"));
                rm.setORradSaStrankama(rs.getBoolean("orradsastrankama"));
                rm.setORradNaTraci(rs.getBoolean("orradnatraci"));
                rm.setORbrziTempoRada(rs.getBoolean("orbrzitemporada"));
                rm.setORritamOdredjen(rs.getBoolean("orritamodredjen"));
                rm.setORmonotonija(rs.getBoolean("ormonotomija"));
                rm.setPTradStojeci(rs.getBoolean("ptradstojeci"));
                rm.setPTradSjedeci(rs.getBoolean("ptradsjedeci"));
                rm.setPTradUPokretu(rs.getBoolean("ptradupokretu"));
                rm.setPTKombinirano(rs.getBoolean("ptkombinirano"));
                rm.setPTdizanjeTereta(rs.getBoolean("ptdizanjetereta"));
                rm.setPTDizanjeTeretaKg(rs.getString("ptdizanjeteretakg"));
                rm.setPTUcestaloSagibanje(rs.getBoolean("ptucestalosagibanje"));
                rm.setPTzakretanjeTrupa(rs.getBoolean("ptzakretanjetrupa"));
                rm.setPTklecanje(rs.getBoolean("ptklecanje"));
                rm.setPTcucanje(rs.getBoolean("ptcucanje"));
                rm.setPTprenosTereta(rs.getBoolean("ptprenostereta"));
                rm.setPTprenosTeretaKg(rs.getString("ptprenosteretakg"));
                rm.setPTpodvlacenje(rs.getBoolean("ptpodvlacenje"));
                rm.setPTbalansiranje(rs.getBoolean("ptbalansiranje"));
                rm.setPTuspinjanjeLjestvama(rs.getBoolean("ptuspinjanjeljestvama"));
                rm.setPTuspinjanjeStepenicama(rs.getBoolean("ptuspinjanjestepenicama"));
                rm.setPTguranjeTereta(rs.getBoolean("ptguranjetereta"));
                rm.setPTguranjeTeretaKg(rs.getString("ptguranjeteretakg"));
                rm.setVidNaDaljinu(rs.getBoolean("vidnadaljinu"));
                rm.setVidNaBlizinu(rs.getBoolean("vidnablizinu"));
                rm.setRaspoznavanjeBoja(rs.getBoolean("raspoznavanjeboja"));
                rm.setDobarSluh(rs.getBoolean("dobarsluh"));
                rm.setJasanGovor(rs.getBoolean("jasangovor"));
                rm.setVisokaTemperatura(rs.getBoolean("visokatemperatura"));
                rm.setVisokaVlaznost(rs.getBoolean("visokavlaznost"));
                rm.setNiskaTemperatura(rs.getBoolean("niskatemperatura"));
                rm.setBuka(rs.getBoolean("buka"));
                rm.setVibracijeStroja(rs.getBoolean("vibracijastroja"));
                rm.setVibracijePoda(rs.getBoolean("vibracijapoda"));
                rm.setPovisenATTlak(rs.getBoolean("povisenattlak"));
                rm.setPovecanaIzloOzljedama(rs.getBoolean("povecanaizlozenostozljedama"));
                rm.setIonizaciskoZracenje(rs.getBoolean("ionizaciskozracenje"));
                rm.setNeionizaciskoZracenje(rs.getBoolean("neionizaciskozracenje"));
                rm.setPrasina(rs.getBoolean("prasina"));
                rm.setKemiskeTvari(rs.getString("kemisketveri"));
                rm.setBioloskeStetnosti(rs.getString("bioloskestetnosti"));
                ucitano.add(rm);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(PregledRadnihMjestaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // The result set is closed whether or not reading failed.
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PregledRadnihMjestaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // One addAll on the FX thread adds all rows in a single change instead of one update per
        // row.
        Platform.runLater(() -> listaRadnihMjesta.addAll(ucitano));
    }

    /**
     * Task koji u pozadini puni tablicu radnih mjesta
     *
     * @return task za punjenje tablice
     */
    private Task<Void> createTask() {
        // The finally block hides the progress indicator even if popuniTablicu throws.
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A progress of -1 puts the bound indicator into indeterminate (spinning)
                    // mode.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        // Waits half a second before querying; an interruption is only logged and
                        // loading continues.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PregledRadnihMjestaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicu();
                } finally {
                    // UI changes must run on the FX thread, so hiding the indicator is posted with
                    // runLater.
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });

                }
                return null;
            }

        };
    }

}
