/*
 * Shows the manufacturers for the currently selected database in a table with a text filter, and
 * lets the user open the entry form for a new or selected record, or delete the selected one.
 * Loading runs on a background Task thread: popuniTablicu reads the ResultSet into its own list
 * and hands it to listaProizvodjaca through Platform.runLater, while a ProgressIndicator serves as
 * the table placeholder. The table shows a SortedList over a FilteredList over listaProizvodjaca,
 * so a reload only has to clear and refill that one list.
 */
package pelsario;

import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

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
 * @summary Class za prikaz, unos, promjenu i brisanje proizvođača u bazi
 *
 */
public class PopisProizvodjacaController implements Initializable {

    //<editor-fold defaultstate="collapsed" desc="Globalne varijable">
    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<Proizvodjac> tablicaPopisProizvodjaca;
    @FXML
    private TableColumn<Proizvodjac, String> kolPretraga;
    @FXML
    private TableColumn<Proizvodjac, String> kolRedBr;
    @FXML
    private TableColumn<Proizvodjac, String> kolTip;
    @FXML
    private TableColumn<Proizvodjac, String> kolNazivProizvodjaca;

    /**
     * Set in initialize, so getInstance returns null until this FXML has been loaded, and a later
     * load replaces it.
     */
    private static PopisProizvodjacaController instance;
    /**
     * lista proizvođača
     */
    private final ObservableList<Proizvodjac> listaProizvodjaca = FXCollections.observableArrayList();
    /**
     * Indikator progresa
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    /**
     * filter u tablici proizvođača
     */
    private ToolBar tbFilter;
    /**
     * Created in kreirajToolBarFilter; they must exist before urediFilter attaches its listener
     * and before the toolbar goes into the kolPretraga header.
     */
    private TextField tfilter;
    private ComboBox cbFilter;

    //</editor-fold>
    /**
     *
     * @return instancu controllera
     */
    public static PopisProizvodjacaController getInstance() {
        return instance;
    }

    /**
     * Inicijalizacija klase
     *
     * @param url
     * @param rb
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Stored so that code elsewhere can reach this controller, and its public reload method,
        // through getInstance.
        instance = this;
        kreirajToolBarFilter();
        urediKoloneUTabliciProizvodjaci();
        // The load starts before urediFilter sets the table items, but its rows arrive later
        // through runLater into listaProizvodjaca, which the filtered and sorted wrappers observe,
        // so they still reach the table.
        popuniTablicuProizvodjaci();
        urediFilter(tablicaPopisProizvodjaca);

        // Both branches open the entry panel under the same tab id; when getTabByIdifExist returns
        // false, zatvoriTab is called with that id first.
        btnUnos.setOnAction((ActionEvent e) -> {
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Proizvodjaca")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos Proizvodjaca");
                GlavniPanelController.getInstance().nadodajPanel("Unos Proizvodjaca", "/pelsario/UnosProizvodjaca.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos Proizvodjaca", "/pelsario/UnosProizvodjaca.fxml");
            }
        });
        // Edit needs a selected row; the panel is opened first, and only then is the row handed to
        // the entry form through UnosProizvodjacaController.getInstance(), after which the
        // selection here is cleared.
        btnPromjena.setOnAction((ActionEvent e) -> {
            int selectdIndex = tablicaPopisProizvodjaca.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Proizvodjac p = tablicaPopisProizvodjaca.getSelectionModel().getSelectedItem();
                if (p != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Proizvodjaca")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos Proizvodjaca");
                        GlavniPanelController.getInstance().nadodajPanel("Unos Proizvodjaca", "/pelsario/UnosProizvodjaca.fxml");
                        UnosProizvodjacaController.getInstance().izmjenaProizvodjaca(p);
                        tablicaPopisProizvodjaca.getSelectionModel().clearSelection();
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos Proizvodjaca", "/pelsario/UnosProizvodjaca.fxml");
                        UnosProizvodjacaController.getInstance().izmjenaProizvodjaca(p);
                        tablicaPopisProizvodjaca.getSelectionModel().clearSelection();
                    }
                }
            }
        });
        // Delete asks for confirmation; only the OK button goes on to the database call, and any
        // other choice leaves the record and the table untouched.
        btnBrisanje.setOnAction((ActionEvent e) -> {
            int selectdIndex = tablicaPopisProizvodjaca.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati Proizvodjaca");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    // On true the whole table is reloaded, which also renumbers the rows from 1;
                    // on false the rows stay as they are and an error notification is shown in the
                    // centre.
                    if (BazaProizvodjac.obrisiProizvodjac(tablicaPopisProizvodjaca.getSelectionModel().getSelectedItem())) {
                        popuniTablicuProizvodjaci();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan Proizvodjac", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan Proizvodjac", 2, "Error graphic");
                    }
                }
            }
        });
    }
    /**
     * popunjavanje liste proizvođaća
     */
    private void popuniTablicu() {
        // Runs on the Task's background thread, so it fills a separate list and touches
        // listaProizvodjaca only through Platform.runLater.
        ResultSet rs = BazaProizvodjac.dajProizvodjace(GlavniPanelController.getOdabranaMelrodex());
        // Row numbers follow ResultSet order, starting at 1, and are stored as text: the third row
        // read gets "3".
        int br = 1;
        final ObservableList<Proizvodjac> ucitaniProizvodjaci = FXCollections.observableArrayList();
        try {
            while (rs.next()) {
                Proizvodjac p = new Proizvodjac();
                p.setId(rs.getInt("id"));
                p.setRedBroj(String.valueOf(br));
                p.setTip(rs.getString("tip"));
                p.setNazivProizvodjaca(rs.getString("nazivProizvodjaca"));
                ucitaniProizvodjaci.add(p);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(PopisProizvodjacaController.class.getName()).log(Level.SEVERE, null, ex);
            Platform.runLater(() -> KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno učitani proizvođači", 2, "Error graphic"));
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisProizvodjacaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Posted to the FX thread because listaProizvodjaca backs the displayed table; addAll
        // appends, so the clear in popuniTablicuProizvodjaci is what keeps a reload from
        // duplicating rows.
        Platform.runLater(() -> listaProizvodjaca.addAll(ucitaniProizvodjaci));
    }
    /**
     * padajući izbornik za filter tabele
     */
    private void kreirajToolBarFilter() {
        // The combo box chooses which field the text matches and starts on "Naziv"; its two
        // strings are compared literally in urediFilter, so renaming one means changing both
        // places.
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        ObservableList<String> filter = FXCollections.observableArrayList(
                "Tip-Model",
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
        // The initial predicate keeps every row, so the whole list shows until text is typed.
        FilteredList<Proizvodjac> filteredData = new FilteredList<>(listaProizvodjaca, p -> true);
        // A new predicate is installed on each text change and matches by case-insensitive prefix:
        // typing "Ko" keeps a name "kolo" but not "Skok", and null fields never match. The combo
        // box choice is read when the predicate is evaluated, so switching it alone does not
        // re-filter until the text or the list changes.
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(pregled -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Tip-Model")) {
                    if (pregled.getTip() != null
                            && pregled.getTip().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv")) {
                    if (pregled.getNazivProizvodjaca() != null
                            && pregled.getNazivProizvodjaca().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                }
                return false;
            });
        });
        // The SortedList follows the table's comparator, so clicking a column header sorts only
        // the rows that passed the filter.
        SortedList<Proizvodjac> sortedData = new SortedList<>(filteredData);
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.refresh();
        tablicaPregleda.setItems(sortedData);
    }
    /**
     * uređenje kolona
     */
    private void urediKoloneUTabliciProizvodjaci() {
        // Escape clears the selection and is consumed, so the table does not process that key
        // further.
        tablicaPopisProizvodjaca.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {

            @Override
            public void handle(KeyEvent e) {
                KeyCode codep = e.getCode();
                if (codep == KeyCode.ESCAPE) {
                    tablicaPopisProizvodjaca.getSelectionModel().clearSelection();
                    e.consume();

                }
            }

        });
        // Row numbers are text, so the comparator parses them: as strings "10" would sort before
        // "9", parsed it sorts after; a non-numeric value would throw NumberFormatException.
        kolRedBr.setCellValueFactory(new PropertyValueFactory<>("redBroj"));
        // Widths are bound to the table width so the columns resize with it; row number takes a
        // tenth and tip a fifth.
        kolRedBr.prefWidthProperty().bind(tablicaPopisProizvodjaca.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        kolTip.setCellValueFactory(new PropertyValueFactory<>("tip"));
        kolTip.prefWidthProperty().bind(tablicaPopisProizvodjaca.widthProperty().divide(5));
        kolTip.setStyle("-fx-alignment: CENTER;");
        kolNazivProizvodjaca.setCellValueFactory(new PropertyValueFactory<>("nazivProizvodjaca"));
        kolNazivProizvodjaca.prefWidthProperty().bind(tablicaPopisProizvodjaca.widthProperty().divide(1.4492753623188406));
        kolNazivProizvodjaca.setStyle("-fx-alignment: CENTER;");
        kolPretraga.setGraphic(tbFilter);
    }
    /**
     * metoda koja poziva poziva metodu za dohvat podataka iz baze u posebnom
     * tredu, te realno vrijeme posacuje rad
     */
    public void popuniTablicuProizvodjaci() {
        // The indicator is the placeholder, so it is visible only while the table has no rows.
        tablicaPopisProizvodjaca.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTask();

        // The clears below run in this FX-thread call, before the task's queued runLater addAll,
        // which also waits out the task's 500 ms sleep first.
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaProizvodjaca.clear();
        tablicaPopisProizvodjaca.getItems().clear();
    }
    /**
     * kreiranje posebnog tredaza dohvat podataka
     */
    private Task<Void> createTask() {
        // Progress -1 makes the bound indicator indeterminate; an interrupted sleep is only logged
        // and loading continues, and the finally block hides the indicator on the FX thread even
        // if popuniTablicu throws.
        return new Task<Void>() {

            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisProizvodjacaController.class.getName()).log(Level.SEVERE, null, ex);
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
