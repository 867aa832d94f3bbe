/*
 * Lists machine types, with oznaka and naziv, for the currently selected database in a filterable,
 * sortable table, and opens the entry form to add or change one or deletes the selected one after
 * a confirmation and a usage check. A background Task calls popuniTablicu, which reads the
 * ResultSet into its own list and posts it into listaStrojeva via Platform.runLater, while a
 * ProgressIndicator is the table placeholder. The table shows a SortedList over a FilteredList
 * over listaStrojeva, so reloading only clears and refills that list.
 */
package pelsario;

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
import javafx.event.ActionEvent;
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

/**
 *
 * @summary Class za prikaz, unos, promjenu i brisanje vrsta strojeva u bazi
 *
 */
public class PopisStrojevaController implements Initializable {

    //<editor-fold defaultstate="collapsed" desc="Globalne varijable">
    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<Pelsario> tablicaPopisStrojeva;
    @FXML
    private TableColumn<Pelsario, String> kolPretraga;
    @FXML
    private TableColumn<Pelsario, String> kolRedBr;
    @FXML
    private TableColumn<Pelsario, String> kolOznaka;
    @FXML
    private TableColumn<Pelsario, String> kolNaziv;

    /**
     * Assigned in initialize; getInstance returns null before this FXML is loaded, and each new
     * load replaces it.
     */
    private static PopisStrojevaController instance;
    /**
     * lista strojeva
     */
    private final ObservableList<Pelsario> listaStrojeva = FXCollections.observableArrayList();

    ProgressIndicator progressIndicator = new ProgressIndicator();
    /**
     * filter u tablici strojeva (oznaka, naziv okreirani preko
     * padajućeg itzbornika)
     */
    private ToolBar tbFilter;
    /**
     * Built by kreirajToolBarFilter, which has to run before urediFilter listens to the text and
     * before the toolbar is placed in the kolPretraga header.
     */
    private TextField tfilter;
    private ComboBox cbFilter;
    //</editor-fold>
    /**
     * Vraća instancu controllera
     *
     * @return
     */
    public static PopisStrojevaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Lets code elsewhere reach this controller, including its public reload method, through
        // getInstance.
        instance = this;
        kreirajToolBarFilter();
        urediKoloneUTabliciPelsario();
        // Started before urediFilter sets the items; rows reach listaStrojeva later via runLater
        // and pass through the wrappers into the table.
        popuniTablicuPelsario();
        urediFilter(tablicaPopisStrojeva);
        // gumb za unos Strojeva
        btnUnos.setOnAction((ActionEvent e) -> {
            // Both branches open the entry panel under the same tab id; only when
            // getTabByIdifExist returns false is zatvoriTab called with that id first.
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos naziva stroja")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos naziva stroja");
                GlavniPanelController.getInstance().nadodajPanel("Unos naziva stroja", "/pelsario/UnosStroja.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos naziva stroja", "/pelsario/UnosStroja.fxml");
            }
        });
        // Needs a selected row; the panel is opened before the row is handed to
        // UnosStrojaController.getInstance().izmjenaStroja, then the selection here is cleared.
        btnPromjena.setOnAction((ActionEvent e) -> {
            int selectdIndex = tablicaPopisStrojeva.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Pelsario s = tablicaPopisStrojeva.getSelectionModel().getSelectedItem();
                if (s != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos naziva stroja")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos naziva stroja");
                        GlavniPanelController.getInstance().nadodajPanel("Unos naziva stroja", "/pelsario/UnosStroja.fxml");
                        UnosStrojaController.getInstance().izmjenaStroja(s);
                        tablicaPopisStrojeva.getSelectionModel().clearSelection();
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos naziva stroja", "/pelsario/UnosStroja.fxml");
                        UnosStrojaController.getInstance().izmjenaStroja(s);
                        tablicaPopisStrojeva.getSelectionModel().clearSelection();
                    }
                }
            }
        });
        // Deletion goes ahead only after OK in the confirmation dialog and only when
        // UtillBaza.provjeraStroja returns false; when it returns true nothing is deleted and no
        // notification is shown.
        btnBrisanje.setOnAction((ActionEvent e) -> {
            int selectdIndex = tablicaPopisStrojeva.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati Stroj");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    if (!UtillBaza.provjeraStroja(tablicaPopisStrojeva.getSelectionModel().getSelectedItem())) {
                        // On success the table is reloaded and renumbered from 1; on failure the
                        // rows stay and an error notification appears in the centre.
                        if (BazaProizvodjac.obrisiStroj(tablicaPopisStrojeva.getSelectionModel().getSelectedItem())) {
                            popuniTablicuPelsario();
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan Stroj", 1, "Information graphic");
                        } else {
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan Stroj", 2, "Error graphic");
                        }
                    }
                }
            }
        });
    }
    /**
     * padajući izbornik za filter tabele
     */
    private void kreirajToolBarFilter() {
        // The combo box selects the field the text is matched against, starting on "Naziv"; its
        // strings are compared literally in urediFilter.
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();

        ObservableList<String> filter = FXCollections.observableArrayList(
                "Oznaka",
                "Naziv");
        cbFilter.getItems().addAll(filter);
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter, cbFilter);

    }
    /**
     * Metoda za dinamički filter po vrijednostima u padajućem itzborniku
     *
     * @param tablicaPregleda
     */
    private void urediFilter(TableView tablicaPregleda) {
        // Starts with a predicate that keeps every row.
        FilteredList<Pelsario> filteredData = new FilteredList<>(listaStrojeva, p -> true);
        // Each text change installs a case-insensitive prefix predicate on the chosen field:
        // typing "ab" keeps an oznaka "AB-12" but not "XAB", null fields never match, and empty
        // text shows all. The choice is read at evaluation time, so changing it alone does not
        // re-filter until the text or list changes.
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(pregled -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Oznaka")) {
                    if (pregled.getOznaka() != null
                            && pregled.getOznaka().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv")) {
                    if (pregled.getNaziv() != null
                            && pregled.getNaziv().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                }
                return false;
            });
        });
        // Bound to the table's comparator so header clicks sort the filtered rows; the table is
        // given this view rather than listaStrojeva.
        SortedList<Pelsario> sortedData = new SortedList<>(filteredData);
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.refresh();
        tablicaPregleda.setItems(sortedData);
    }
    /**
     * uređenje kolona
     */
    private void urediKoloneUTabliciPelsario() {
        // Escape clears the selection and is consumed so the table does not act on it further.
        tablicaPopisStrojeva.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {

            @Override
            public void handle(KeyEvent e) {
                KeyCode codep = e.getCode();
                if (codep == KeyCode.ESCAPE) {
                    tablicaPopisStrojeva.getSelectionModel().clearSelection();
                    e.consume();

                }
            }

        });
        // Bound directly to the row's redBroj property instead of going through a
        // PropertyValueFactory.
        kolRedBr.setCellValueFactory(cellData -> cellData.getValue().redBrojProperty());

        // Widths track the table width; row number takes a tenth and oznaka a fifth.
        kolRedBr.prefWidthProperty().bind(tablicaPopisStrojeva.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Numbers are held as text, so they are parsed for sorting: "10" then comes after "9"; a
        // non-numeric value would throw NumberFormatException.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        kolOznaka.setCellValueFactory(new PropertyValueFactory<>("oznaka"));
        kolOznaka.prefWidthProperty().bind(tablicaPopisStrojeva.widthProperty().divide(5));
        kolOznaka.setStyle("-fx-alignment: CENTER;");
        kolNaziv.setCellValueFactory(new PropertyValueFactory<>("naziv"));
        kolNaziv.prefWidthProperty().bind(tablicaPopisStrojeva.widthProperty().divide(1.4492753623188406));
        kolNaziv.setStyle("-fx-alignment: CENTER;");
        kolPretraga.setGraphic(tbFilter);
    }
    /**
     * metoda koja poziva poziva metodu za dohvat podataka iz baze u posebnom
     * tredu, te realno vrijeme posacuje rad
     */
    public void popuniTablicuPelsario() {
        // As placeholder, the indicator shows only while the table is empty.
        tablicaPopisStrojeva.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTask();

        // The clears below run now on the FX thread, ahead of the task's runLater addAll, which is
        // queued later and only after the task's 500 ms sleep.
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaStrojeva.clear();
        tablicaPopisStrojeva.getItems().clear();
    }
    /**
     * pooživanje liste stojeva iz baze
     */
    private void popuniTablicu() {
        // Executes on the background thread, so it collects rows into a local list and changes
        // listaStrojeva only through Platform.runLater.
        ResultSet rs = BazaProizvodjac.dajStrojeve(GlavniPanelController.getOdabranaMelrodex());
        // Numbering follows ResultSet order from 1 and is stored as text, so the fifth row read
        // gets "5".
        int br = 1;
        ObservableList<Pelsario> ucitaniStrojevi = FXCollections.observableArrayList();
        try {
            while (rs.next()) {
                Pelsario s = new Pelsario();
                s.setId(rs.getInt("id"));
                s.setRedBroj(String.valueOf(br));
                s.setOznaka(rs.getString("oznaka"));
                s.setNaziv(rs.getString("naziv"));

                ucitaniStrojevi.add(s);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(PopisStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // The ResultSet is closed whether or not reading succeeded; a failure on close is only
            // logged.
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // addAll appends, so the clear in popuniTablicuPelsario is what keeps a reload from
        // showing rows twice.
        Platform.runLater(() -> listaStrojeva.addAll(ucitaniStrojevi));
    }
    /**
     * kreiranje posebnog tredaza dohvat podataka
     */
    private Task<Void> createTask() {
        // Progress -1 puts the bound indicator into indeterminate mode; an interrupted sleep is
        // logged and loading still runs, and the finally block hides the indicator on the FX
        // thread even if popuniTablicu throws.
        return new Task<Void>() {

            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicu();
                } finally {
                    Platform.runLater(() -> progressIndicator.setVisible(false));
                }
                return null;
            }

        };
    }

}
