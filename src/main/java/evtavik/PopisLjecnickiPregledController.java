/*
 * Lists the examination records of the currently selected Melrodex in a table, with a prefix
 * filter in a column header and buttons to add, edit and delete. initialize builds the filter
 * controls, sets up the columns, starts a background load and wraps the backing list in filtered
 * and sorted views. Loading runs in a Task that reads rows through BazaLjecnickiPregled and hands
 * them to the FX thread with Platform.runLater. Add and edit open the entry form through
 * GlavniPanelController, and a successful delete reloads the table.
 */
package evtavik;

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
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import zastitanaradu.GlavniPanelController;

public class PopisLjecnickiPregledController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<LjecnickiPregled> tablicaPopisLjecnickihPregleda;

    @FXML
    private TableColumn<LjecnickiPregled, String> kolPretraga;
    @FXML
    private TableColumn<LjecnickiPregled, String> kolRedBr;
    @FXML
    private TableColumn<LjecnickiPregled, String> kolOznaka;
    @FXML
    private TableColumn<LjecnickiPregled, String> kolNaziv;

    /**
     * Set in initialize, so getInstance returns null until this screen has been loaded once, and
     * afterwards returns the most recently initialized controller.
     */
    private static PopisLjecnickiPregledController instance;
    /**
     * Source list behind the table; it is replaced only through setAll on the FX thread, and the
     * table sees it only through the filtered and sorted views built in urediFilter.
     */
    private final ObservableList<LjecnickiPregled> listaEvtaVik = FXCollections.observableArrayList();
    /**
     * Used as the table placeholder while the table is empty during loading; its progress is bound
     * to the latest load task.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;
    
    public static PopisLjecnickiPregledController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;

        // kreirajToolBarFilter must run first, because the column setup puts tbFilter into a
        // column header and urediFilter adds its listener to tfilter.
        kreirajToolBarFilter();
        urediKoloneUTabliciLjecnickiPregled();
        popuniTablicuLjecnickiPregled();
        urediFilter(tablicaPopisLjecnickihPregleda);

        btnUnos.setOnAction((e) ->
                {
                    // Both branches add the entry panel; only when getTabByIdifExist returns false
                    // is zatvoriTab called first with the same title.
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos liječnički pregled")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos liječnički pregled");
                        GlavniPanelController.getInstance().nadodajPanel("Unos liječnički pregled", "/evtavik/UnosLjecnickiPregled.fxml");    
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos liječnički pregled", "/evtavik/UnosLjecnickiPregled.fxml"); 
                    }
                    
                }
        );
        
        btnPromjena.setOnAction((e)
                -> 
                {
                    // Without a selected row the button does nothing.
                    int selectdIndex = tablicaPopisLjecnickihPregleda.getSelectionModel().getSelectedIndex();
                    if (selectdIndex != -1) {
                        LjecnickiPregled lp = tablicaPopisLjecnickihPregleda.getSelectionModel().getSelectedItem();
                        if (lp != null) {
                            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos liječnički pregled")) {
                            GlavniPanelController.getInstance().zatvoriTab("Unos liječnički pregled");
                            GlavniPanelController.getInstance().nadodajPanel("Unos liječnički pregled", "/evtavik/UnosLjecnickiPregled.fxml");
                            // The form's controller is fetched only after nadodajPanel has added
                            // its panel, and the selected record is then passed to it for editing;
                            // clearing the selection means the next edit needs a fresh choice.
                            UnosLjecnickiPregledController.getInstance().izmjenaLjecnickiPregled(lp);
                            tablicaPopisLjecnickihPregleda.getSelectionModel().clearSelection();
                            } else {
                                GlavniPanelController.getInstance().nadodajPanel("Unos liječnički pregled", "/evtavik/UnosLjecnickiPregled.fxml");
                                UnosLjecnickiPregledController.getInstance().izmjenaLjecnickiPregled(lp);
                                tablicaPopisLjecnickihPregleda.getSelectionModel().clearSelection();
                            }   
                        }
                    }

                });


        btnBrisanje.setOnAction(e
                ->
                {
                    int selectdIndex = tablicaPopisLjecnickihPregleda.getSelectionModel().getSelectedIndex();
                    if (selectdIndex != -1) {
                        // Deleting needs a selected row, an OK in this dialog and a false result
                        // from UtillBaza.provjeraNazivaLjecnickogPregleda; when that check returns
                        // true, nothing is deleted and no notification appears.
                        Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati liječnički pregled");
                        Optional<ButtonType> result = alert.showAndWait();
                        if (result.get() == ButtonType.OK) {
                            if (!UtillBaza.provjeraNazivaLjecnickogPregleda(tablicaPopisLjecnickihPregleda.getSelectionModel().getSelectedItem())) {
                                if (BazaLjecnickiPregled.obrisiLjecnickipregled(tablicaPopisLjecnickihPregleda.getSelectionModel().getSelectedItem())) {
                                    // Reloading from the database instead of removing the row
                                    // locally recomputes redBroj from 1 with no gaps.
                                    popuniTablicuLjecnickiPregled();
                                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisano liječnički pregled", 1, "Information graphic");
                                } else {
                                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisano liječnički pregled", 2, "Error graphic");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Builds the header filter controls once; the combo box chooses which field the text is
     * matched against and starts on "Naziv".
     */
    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");

        cbFilter = new ComboBox();
        ObservableList<String> filter = FXCollections.observableArrayList("Oznaka", "Naziv");
        cbFilter.getItems().addAll(filter);
        cbFilter.setValue("Naziv");

        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);

        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);

        tbFilter.getItems().addAll(tfilter, cbFilter);
    }

    /**
     * Chains a FilteredList and a SortedList over listaEvtaVik and installs the result as the
     * table's items.
     */
    private void urediFilter(TableView tablicaPregleda) {
        FilteredList<LjecnickiPregled> filteredData = new FilteredList<>(listaEvtaVik, p -> true);
        // 2. Set the filter Predicate whenever the filter changes.
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            // Each text change installs a new predicate, while the combo value is read whenever
            // the predicate runs, so switching the combo alone leaves the shown rows unchanged
            // until the text changes. Matching is a case-insensitive prefix test: filter "SIS"
            // keeps a naziv "Sistematski" but not "Pregled sistema", and a row whose chosen field
            // is null is hidden.
            filteredData.setPredicate(pregled -> {
                // If filter text is empty, display all.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                if ((cbFilter.getSelectionModel().getSelectedItem()).equals("Oznaka")) {
                    return pregled.getOznakaLjecnickiPregled() != null && pregled.getOznakaLjecnickiPregled().toLowerCase().startsWith(lowerCaseFilter);
                } else if ((cbFilter.getSelectionModel().getSelectedItem()).equals("Naziv")) {
                    return pregled.getNazivLjecnickiPregled() != null && pregled.getNazivLjecnickiPregled().toLowerCase().startsWith(lowerCaseFilter);
                } else {
                    return false;
                }

            });
        });

        // 3. Wrap the FilteredList in a SortedList. 
        SortedList<LjecnickiPregled> sortedData = new SortedList<>(filteredData);

        // 4. Bind the SortedList comparator to the TableView comparator.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());

        // 5. Add sorted (and filtered) data to the table.
        tablicaPregleda.refresh();
        // The table shows the sorted view, so header clicks sort only the filtered rows while
        // listaEvtaVik keeps its loading order.
        tablicaPregleda.setItems(sortedData);
    }

    private void urediKoloneUTabliciLjecnickiPregled() {
        
        // Escape clears the selection
        tablicaPopisLjecnickihPregleda.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {

                // An event filter runs before the table's own key handling; consuming Escape keeps
                // it from reaching later handlers.
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisLjecnickihPregleda.getSelectionModel().clearSelection();
                    e.consume();
                }

            }
        });

        kolRedBr.setCellValueFactory(cell -> cell.getValue().redBrojProperty());
        kolRedBr.prefWidthProperty().bind(tablicaPopisLjecnickihPregleda.widthProperty().divide(10));
        // align text in column
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Sorts numerically: compared as text, "10" would fall between "1" and "2", but parsed as
        // ints it comes after "9". Every loaded row gets a numeric redBroj from the counter in
        // popuniTablicu.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        kolOznaka.setCellValueFactory(cell -> cell.getValue().oznakaLjecnickiPregledProperty());
        kolOznaka.prefWidthProperty().bind(tablicaPopisLjecnickihPregleda.widthProperty().divide(5));
        // align text in column
        kolOznaka.setStyle("-fx-alignment: CENTER;");

        kolNaziv.setCellValueFactory(cell -> cell.getValue().nazivLjecnickiPregledProperty());
        // 1 / 1.694915254237288 is 0.59, so with the 1/10 and 1/5 bindings above the three columns
        // take 89% of the table width.
        kolNaziv.prefWidthProperty().bind(tablicaPopisLjecnickihPregleda.widthProperty().divide(1.694915254237288));

        kolPretraga.setGraphic(tbFilter);
    }

    /**
     * Starts an asynchronous reload. When called on the FX thread, as from initialize and the
     * delete handler, the clears below finish before the task's runLater can deliver new rows, so
     * old rows disappear first and the fresh ones replace them.
     */
    public void popuniTablicuLjecnickiPregled() {

        tablicaPopisLjecnickihPregleda.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTask();
        new Thread(task).start();
        // Progress updates from a Task reach the FX thread asynchronously, so binding right after
        // start still picks up the first update.
        progressIndicator.progressProperty().bind(task.progressProperty());

        listaEvtaVik.clear();
        tablicaPopisLjecnickihPregleda.getItems().clear();

    }

    /**
     * The task waits 500 ms before querying, and its finally block hides the indicator on the FX
     * thread even if popuniTablicu throws.
     */
    private Task createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A negative progress value makes the bound indicator spin indeterminately
                    // instead of showing a percentage.
                    updateProgress(-1.0, 1.0);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        // An interrupt is only logged, and loading continues.
                        Logger.getLogger(PopisLjecnickiPregledController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                        updateMessage("Running...");
                        popuniTablicu();
                } finally {
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }
                return null;
            }
        };
    }

    /**
     * Runs on the task's thread. It reads the rows for GlavniPanelController.getOdabranaMelrodex()
     * into a fresh list, numbers them 1, 2, 3 in result order, then swaps them into listaEvtaVik
     * through runLater, because that list backs a visible table.
     */
    private void popuniTablicu() {

        ResultSet rs = BazaLjecnickiPregled.dajLjecnickiPregled(GlavniPanelController.getOdabranaMelrodex());
        int br = 1;
        ObservableList<LjecnickiPregled> noviPodaci = FXCollections.observableArrayList();
        try {
            while (rs.next()) {
                LjecnickiPregled lp = new LjecnickiPregled();
                lp.setId(rs.getInt("id"));
                lp.setRedBroj(String.valueOf(br));
                lp.setOznakaLjecnickiPregled(rs.getString("oznaka"));
                lp.setNazivLjecnickiPregled(rs.getString("nazivljecnickipregled"));
                lp.setEk2(rs.getBoolean("ek2"));
                lp.setLjecnickiPregled(rs.getBoolean("ljecnickipregled"));

                noviPodaci.add(lp);
                br++;
            }
        } catch (SQLException ex) {
            // A read error is logged, and the rows collected before it are still shown.
            Logger.getLogger(PopisLjecnickiPregledController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Closing here takes the ownership that dajLjecnickiPregled hands over with its
                // open ResultSet.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisLjecnickiPregledController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        Platform.runLater(() -> listaEvtaVik.setAll(noviPodaci));
    }

}
