/*
 * Drives the OZS list screen: it loads the selected company's rows on a background task, shows
 * them in a table through a filtered and sorted view, and opens the entry tab for adding and
 * editing. listaOZS is the only backing list, and the table shows a SortedList over a FilteredList
 * of it, so a reload only has to replace listaOZS. initialize builds the filter toolbar first
 * because the column setup puts it into a header and urediFilter reads tfilter and cbFilter.
 */
package ozs;

import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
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

public class OzsController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<Ozs> tablicaPopisOZS;
    @FXML
    private TableColumn<Ozs, String> kolPretraga;
    @FXML
    private TableColumn<Ozs, String> kolRedBr;
    @FXML
    private TableColumn<Ozs, String> kolOznaka;
    @FXML
    private TableColumn<Ozs, String> kolNaziv;
    @FXML
    private TableColumn<Ozs, String> kolOzsgrupa;
    @FXML
    private TableColumn<Ozs, String> kolPerZaduzenja;
    @FXML
    private TableColumn<Ozs, String> kolHRNorma;

    /**
     * Last controller passed through initialize; null before that, and replaced if the view is
     * loaded again.
     */
    private static OzsController instance;

    /**
     * Source of all table data; changes here reach the table through the FilteredList and
     * SortedList built in urediFilter.
     */
    private final ObservableList<Ozs> listaOZS = FXCollections.observableArrayList();
    

    /**
     * Used as the table's placeholder while loading, with its progress bound to the running task.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;

    public static OzsController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        kreirajToolBarFilter();
        urediKoloneUTabliciOzs();
        // Loading starts before urediFilter replaces the table items, but the rows arrive later
        // through listaOZS, which the filtered view observes, so they still appear.
        popuniTablicuOZS();

        urediFilter(tablicaPopisOZS);

        btnUnos.setOnAction((e) -> {
           
            // When getTabByIdifExist returns false, zatvoriTab runs before nadodajPanel; otherwise
            // the panel is added directly. Both paths call nadodajPanel with the same tab name.
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos OZS")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos OZS");
                GlavniPanelController.getInstance().nadodajPanel("Unos OZS", "/ozs/UnosOZS.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos OZS", "/ozs/UnosOZS.fxml");
            }
        });

        btnPromjena.setOnAction((e) -> {
            // -1 means no row is selected, and then the button does nothing.
            int selectdIndex = tablicaPopisOZS.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Ozs o = tablicaPopisOZS.getSelectionModel().getSelectedItem();
                if (o != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos OZS")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos OZS");
                        GlavniPanelController.getInstance().nadodajPanel("Unos OZS", "/ozs/UnosOZS.fxml");
                        // izmjenaOZS is called right after nadodajPanel so it works on the
                        // controller instance of the panel just added; the selection is then
                        // cleared so the next click needs a fresh choice.
                        UnosOZSController.getInstance().izmjenaOZS(o);
                        tablicaPopisOZS.getSelectionModel().clearSelection();
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos OZS", "/ozs/UnosOZS.fxml");
                        UnosOZSController.getInstance().izmjenaOZS(o);
                        tablicaPopisOZS.getSelectionModel().clearSelection();
                    }
                }
            }

        });

        btnBrisanje.setOnAction((e) -> {
            int selectdIndex = tablicaPopisOZS.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati OZS");
                Optional<ButtonType> result = alert.showAndWait();

                // Only an OK answer deletes. The row is deleted by its id, and on success the
                // whole list is reloaded from the database instead of the row being removed
                // locally.
                if (result.get() == ButtonType.OK) {
                    if (BazaOZS.obrisiOZS(tablicaPopisOZS.getSelectionModel().getSelectedItem())) {
                        popuniTablicuOZS();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan OZS", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan OZS", 2, "Error graphic");
                    }
                }
            }
        });
    }

    /**
     * Built in code and later set as the graphic of the kolPretraga column header; choosing
     * "Naziv" up front gives cbFilter a selected item before any text is typed.
     */
    private void kreirajToolBarFilter() {

        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        ObservableList<String> filter = FXCollections.observableArrayList("Oznaka", "Naziv", "Grupa");
        cbFilter.getItems().addAll(filter);
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);

        tbFilter.getItems().addAll(tfilter, cbFilter);

    }

    private void urediFilter(TableView tablicaPregleda) {

        // Starts with a predicate that accepts every row.
        FilteredList<Ozs> filteredData = new FilteredList<>(listaOZS, p -> true);

        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            // The predicate is rebuilt only when the text changes, but the chosen field is read
            // from cbFilter each time a row is tested. Example: with Grupa chosen and text "Za", a
            // row whose group is "zaštita" matches, because both sides are lowercased and compared
            // by prefix.
            filteredData.setPredicate(p -> {
                // If filter text is empty, display all 
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                // Compare the field chosen in the combo box with filter text.
                String lowerCaseFilter = newValue.toLowerCase();

                if (cbFilter.getSelectionModel().getSelectedItem().equals("Oznaka")) {

                    if (p.getOznaka() != null && p.getOznaka().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true; // Filter matches oznaka.
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv")) {

                    if (p.getNaziv() != null && p.getNaziv().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true; // Filter matches naziv.
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Grupa")) {
                    if (p.getGrupaOzs() != null && p.getGrupaOzs().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true; // Filter matches grupa.
                    }

                }
                // Hides rows whose chosen field is null, as well as rows that don't start with the
                // text.
                return false; // Does not match. 

            });
        }
        );
        // Binding the comparator to the table keeps sorting by header click working even though
        // the table now holds a SortedList.
        SortedList<Ozs> sortedData = new SortedList(filteredData);
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.refresh();
        // Add sorted (and filtered) data to the table. 
        tablicaPregleda.setItems(sortedData);

    }

    private void urediKoloneUTabliciOzs() {
        // An event filter runs before the table's own key handling, and consuming ESCAPE stops the
        // event there.
        tablicaPopisOZS.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {

                if (e.getCode() == KeyCode.ESCAPE) {
                    // Escape clears the selection.
                    tablicaPopisOZS.getSelectionModel().clearSelection();
                    e.consume();
                    return;
                }
            }
        });

        kolRedBr.setCellValueFactory(new PropertyValueFactory("redBroj"));
        // Widths are fractions of the table width: dividing by 10, 10, 3.33, 5, 6.67 and 7.14
        // gives 10, 10, 30, 20, 15 and 14 percent, 99 percent in total.
        kolRedBr.prefWidthProperty().bind(tablicaPopisOZS.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Compares as numbers so row 10 sorts after row 9; plain string order would put "10"
        // before "9".
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        kolOznaka.setCellValueFactory(new PropertyValueFactory("oznaka"));
        kolOznaka.prefWidthProperty().bind(tablicaPopisOZS.widthProperty().divide(10));
        kolOznaka.setStyle("-fx-alignment: CENTER;");

        kolNaziv.setCellValueFactory(new PropertyValueFactory("naziv"));
        kolNaziv.prefWidthProperty().bind(tablicaPopisOZS.widthProperty().divide(3.3333333333333335));

        kolOzsgrupa.setCellValueFactory(new PropertyValueFactory("grupaOzs"));
        kolOzsgrupa.prefWidthProperty().bind(tablicaPopisOZS.widthProperty().divide(5));
        kolOzsgrupa.setStyle("-fx-alignment: CENTER;");

        kolPerZaduzenja.setCellValueFactory(new PropertyValueFactory("periodika"));
        kolPerZaduzenja.prefWidthProperty().bind(tablicaPopisOZS.widthProperty().divide(6.666666666666667));
        kolPerZaduzenja.setStyle("-fx-alignment: CENTER;");

        kolHRNorma.setCellValueFactory(new PropertyValueFactory("hrNorma"));
        kolHRNorma.prefWidthProperty().bind(tablicaPopisOZS.widthProperty().divide(7.142857142857143));
        kolHRNorma.setStyle("-fx-alignment: CENTER;");

        kolPretraga.setGraphic(tbFilter);

    }

    /**
     * Runs on the background task's thread. It reads every row for the selected company into a
     * local list and numbers the rows 1, 2, 3 in result order. The list goes to the FX thread
     * through one runLater and setAll, so listaOZS changes only there and the table updates once.
     */
    private void popuniTablicu() {

        ResultSet rs = BazaOZS.dajOZS(GlavniPanelController.getOdabranaMelrodex());
        List<Ozs> ucitani = new ArrayList<>();
        int br = 1;
        try {
            while (rs.next()) {
                Ozs o = new Ozs();
                o.setId(rs.getInt("id"));
                o.setRedBroj(String.valueOf(br));
                o.setOznaka(rs.getString("oznaka"));
                o.setNaziv(rs.getString("naziv"));
                // A null group name becomes "", which the Grupa filter treats as not matching any
                // non-empty text.
                if (rs.getString("nazivgrupe") != null) {
                    o.setGrupaOzs(rs.getString("nazivgrupe"));
                } else {
                    o.setGrupaOzs("");
                }
                o.setHrNorma(rs.getString("hrnorma"));
                o.setPeriodika(rs.getString("periodika"));

                ucitani.add(o);
                br++;
            }

        } catch (SQLException ex) {
            // On a read error the rows collected so far are still published below.
            Logger.getLogger(OzsController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(OzsController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        Platform.runLater(() -> listaOZS.setAll(ucitani));
    }

    /**
     * Clears listaOZS and shows a spinner, then loads in the background. When this runs on the FX
     * thread, the clear happens before the task's queued setAll, because that setAll waits behind
     * the current event.
     */
    public void popuniTablicuOZS() {
        tablicaPopisOZS.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        final Task task = createTask();

        new Thread(task).start();

        // Task progress updates are posted to the FX thread, so when this method runs there, the
        // bind is in place before the first update arrives.
        progressIndicator.progressProperty().bind(task.progressProperty());

        listaOZS.clear();
        tablicaPopisOZS.getItems().clear();

    }

    private Task<Void> createTask() {
        return new Task<Void>() {

            @Override
            public Void call() {
                try {
                    // A progress of -1 makes the indicator spin without a fixed amount.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        // Waits 500 ms before reading; if interrupted, the wait is only logged and
                        // loading goes on.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(OzsController.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    updateMessage("Running...");
                    popuniTablicu();

                } finally {
                    // Sits in finally so the spinner hides even if popuniTablicu throws, and uses
                    // runLater because call runs off the FX thread.
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);

                    });

                }

                return null;
            }

        };
    }

}
