/*
 * Shows the stored tests in a table, loads them on a background thread, and opens modal windows
 * for entering and printing tests, plus a confirmed delete of the selected row. initialize
 * registers the instance, builds the filter toolbar and sets up the columns. It then starts the
 * first load and wraps the backing list in filtered and sorted views. Each load clears
 * listaTestova on the FX thread and reads rows into a separate list on a worker thread. It posts
 * them back with Platform.runLater, so the shared list changes only on the FX thread. The static
 * instance lets other windows trigger a reload after they save.
 */
package testovi;

import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

import java.io.IOException;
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
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Callback;

import zastitanaradu.GlavniPanelController;

public class PopisTestovaController implements Initializable {

    @FXML
    private TableView<Test> tablicaTestovi;
    @FXML
    private TableColumn<Test, String> kolPretraga;
    @FXML
    private TableColumn<Test, String> kolRedBr;
    @FXML
    private TableColumn<Test, String> kolOznaka;
    @FXML
    private TableColumn<Test, String> kolNazivTesta;
    @FXML
    private TableColumn<Test, String> kolNazivDokumenta;
    @FXML
    private Button btnUnos;
    @FXML
    private Button btnIspis;
    @FXML
    private Button btnBrisanje;

    /**
     * Holds the most recently initialized controller and is null until this view's FXML is loaded,
     * so callers such as the entry window depend on this view having been opened first.
     */
    private static PopisTestovaController instance;
    /**
     * Backing list shared by the loader and the table; the table never shows it directly, only
     * through the filtered and sorted views built in urediFilter.
     */
    private final ObservableList<Test> listaTestova = FXCollections.observableArrayList();
    /**
     * Serves as the table's placeholder while a load runs; its progress is rebound to each new
     * task.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();

    //toolbardata 
    private ToolBar tbFilter;
    /**
     * The text typed here and the field chosen in cbFilter together decide which rows pass; both
     * sit in tbFilter, which is shown as the header graphic of kolPretraga.
     */
    private TextField tfilter;
    private ComboBox cbFilter;

    public static PopisTestovaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Set first so getInstance works for any window opened from here. kreirajToolBarFilter
        // must run before urediKoloneUTabliciTestovi, which places tbFilter in a column header,
        // and before urediFilter, which listens to tfilter.
        instance = this;
        kreirajToolBarFilter();
        urediKoloneUTabliciTestovi();
        popuniTablicuTestovi();
        urediFilter(tablicaTestovi);

        btnIspis.setOnAction((event) -> {
            // Loads a fresh print window on each click and blocks this handler until the modal
            // window closes; the current theme stylesheet is taken from the main panel.
            FXMLLoader loader = new FXMLLoader(this.getClass().getResource("/testovi/IspisTestova.fxml"));
            Parent root = null;
            try {
                root = loader.load();
            } catch (IOException ex) {
                Logger.getLogger(PopisTestovaController.class.getName()).log(Level.SEVERE, null, ex);
            }

            Scene scene = new Scene(root);
            Stage stage = new Stage();
            stage.setTitle("Ispis testova");
            stage.getIcons().add(new Image("/resorces/icon/printer.png"));
            stage.initModality(Modality.APPLICATION_MODAL);
            scene.getStylesheets().add(GlavniPanelController.getInstance().getCss());
            stage.setScene(scene);
            stage.showAndWait();

        });

        btnUnos.setOnAction((event) -> {
            // The entry window is undecorated, so it closes itself through its own buttons, and
            // after a successful save it reloads this table through getInstance.
            FXMLLoader loader = new FXMLLoader(this.getClass().getResource("/testovi/UnosTestova.fxml"));
            Parent root = null;
            try {
                root = loader.load();

            } catch (IOException ex) {
                Logger.getLogger(PopisTestovaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            Scene scene = new Scene(root);
            Stage stage = new Stage(StageStyle.UNDECORATED);
            stage.initModality(Modality.APPLICATION_MODAL);
            scene.getStylesheets().add(GlavniPanelController.getInstance().getCss());
            stage.setScene(scene);

            stage.showAndWait();

        });

        btnBrisanje.setOnAction((event) -> {
            // -1 means no row is selected, in which case the click does nothing.
            int selectdIndex = tablicaTestovi.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati test");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    // On success the rows are renumbered, because the reload assigns redBroj
                    // afresh from 1.
                    if (BazaTestovi.obrisiTest(tablicaTestovi.getSelectionModel().getSelectedItem())) {
                        popuniTablicuTestovi();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan test", 1, "Information graphic");

                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan test", 2, "Error graphic");
                    }
                }
            }
        });
    }

    /**
     * Builds the filter controls only; urediFilter attaches the listener. The combo starts on
     * "Oznaka testa", so the predicate always finds a selected item.
     */
    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        ObservableList<String> filter = FXCollections.observableArrayList(
                "Oznaka testa",
                "Naziv testa"
        );
        cbFilter.getItems().addAll(filter);
        cbFilter.setValue("Oznaka testa");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter, cbFilter);

    }

    /**
     * Sets the sorted view as the table's items once, so later setAll or clear calls on
     * listaTestova flow through to the table without replacing its items again.
     */
    private void urediFilter(TableView tablicaPregleda) {
        // 1. Wrap the ObservableList in a FilteredList (initially display all data).
        FilteredList<Test> filteredData = new FilteredList<>(listaTestova, p -> true);

        // 2. Set the filter Predicate whenever the filter changes.
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            // Each text change installs a new predicate that captures that text, while the combo
            // value is read per row at evaluation time. Switching the combo alone therefore takes
            // effect on the next text change or list reload. Matching is a case-insensitive prefix
            // test: typing "ab" keeps a row with oznaka "ABC-1" but not one with "XAB".
            filteredData.setPredicate(pregled -> {
                // If filter text is empty, display all tests.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Compare the field selected in the combo box with filter text.
                String lowerCaseFilter = newValue.toLowerCase();
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Oznaka testa")) {
                    if (pregled.getOznaka() != null && pregled.getOznaka().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true; // Filter matches oznaka.
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv testa")
                        && pregled.getNazivTesta() != null && pregled.getNazivTesta().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true; // Filter matches naziv testa.
                }
                return false; // Does not match.
            });
        });

        // 3. Wrap the FilteredList in a SortedList. 
        SortedList<Test> sortedData = new SortedList<>(filteredData);

        // 4. Bind the SortedList comparator to the TableView comparator.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());

        // 5. Add sorted (and filtered) data to the table.
        tablicaPregleda.refresh();
        tablicaPregleda.setItems(sortedData);

    }

    private void urediKoloneUTabliciTestovi() {
        // Escape clears the row selection and is consumed so the table does not handle it further.
        tablicaTestovi.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaTestovi.getSelectionModel().clearSelection();
                    e.consume();
                    return;
                }
            }
        });
        // Redni broj kolona
        kolRedBr.setCellValueFactory(cellData -> cellData.getValue().redBrojProperty());
        //  definira omjer dimenzija tablice koju zauzima svaka kolona
        kolRedBr.prefWidthProperty().bind(tablicaTestovi.widthProperty().divide(10));
        // centrira nazi kolona
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // redBroj is stored as text, so sorting compares the parsed numbers: "9" comes before
        // "10", where a string sort would put "10" first.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        kolOznaka.setCellValueFactory(cellData -> cellData.getValue().oznakaProperty());
        kolOznaka.prefWidthProperty().bind(tablicaTestovi.widthProperty().divide(10));
        kolOznaka.setStyle("-fx-alignment: CENTER;");

        kolNazivTesta.setCellValueFactory(cellData -> cellData.getValue().nazivTestaProperty());
        kolNazivTesta.prefWidthProperty().bind(tablicaTestovi.widthProperty().divide(2.5));
        kolNazivTesta.setStyle("-fx-alignment: CENTER;");

        // Document names render through HiperLinkCellDokument cells instead of plain text cells.
        Callback<TableColumn<Test, String>, TableCell<Test, String>> cellDokument
                = (TableColumn<Test, String> param) -> new HiperLinkCellDokument<>();
        kolNazivDokumenta.setCellValueFactory(cellData -> cellData.getValue().nazivDokumentaProperty());
        kolNazivDokumenta.setCellFactory(cellDokument);
        // Dividing by 2.5641025641025643 equals taking 0.39 of the width, so the four columns
        // together take 0.1 + 0.1 + 0.4 + 0.39 = 0.99 of the table width.
        kolNazivDokumenta.prefWidthProperty().bind(tablicaTestovi.widthProperty().divide(2.5641025641025643));
        kolNazivDokumenta.setStyle("-fx-alignment: CENTER;");

        // kolona za pretragu
        kolPretraga.setGraphic(tbFilter);

    }

    /**
     * Starts a reload. Every shown caller runs on the FX thread, so listaTestova.clear() below
     * runs before the task's posted setAll can. The emptied table then shows the progress
     * indicator as its placeholder until rows arrive.
     */
    public void popuniTablicuTestovi() {

        tablicaTestovi.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        // Made visible again because the previous task's finally block hid it.
        progressIndicator.setVisible(true);

        //creating task
        Task task = createTask();

        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        // the table shows listaTestova through the filtered/sorted wrapper
        listaTestova.clear();
    }

    /**
     * Returns a one-shot task. Progress -1 makes the indicator indeterminate, a half-second pause
     * precedes the database read, and the finally block hides the indicator even if popuniTablicu
     * throws.
     */
    private Task<Void> createTask() {

        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisTestovaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicu();
                } finally {
                    // Posted after popuniTablicu's own runLater, so on the FX thread the rows are
                    // set first and the indicator is hidden afterwards.
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }
                return null;
            }

        };
    }

    /**
     * Runs on the worker thread and fills a private list, so listaTestova is not touched off the
     * FX thread. br numbers the rows 1, 2, 3 in result order. Rows read before an SQLException are
     * still published, and the result set is closed in finally.
     */
    private void popuniTablicu() {
        ResultSet rs = BazaTestovi.dajTestove();
        int br = 1;
        Test t;
        ObservableList<Test> ucitani = FXCollections.observableArrayList();
        try {
            while (rs.next()) {
                t = new Test();
                t.setId(rs.getInt("id"));
                t.setRedBroj(String.valueOf(br));
                t.setOznaka(rs.getString("oznaka"));
                t.setNazivTesta(rs.getString("nazivtesta"));
                t.setNazivDokumenta(rs.getString("nazivdokumenta"));
                ucitani.add(t);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(PopisTestovaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisTestovaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // setAll replaces the contents in a single change, so the filtered and sorted views update
        // once per load.
        Platform.runLater(() -> listaTestova.setAll(ucitani));
    }
}
