/*
 * Drives the law overview tab: it lists Zakon records for the company chosen in the main panel,
 * filters them from a text box in a column header, opens the entry tab for new or changed records
 * and deletes records. popuniTablicuZakon shows a progress indicator and starts a background Task.
 * That Task waits briefly, reads rows through BazaZakon.dajZakone into a local list, then swaps
 * them into listaZakona on the FX thread. The table displays listaZakona through a FilteredList
 * driven by the text and combo box, wrapped in a SortedList that follows the table's column
 * sorting. initialize publishes the controller through a static instance so other controllers can
 * reach it.
 */
package quavilin;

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
import javafx.beans.property.BooleanProperty;
import javafx.beans.value.ObservableValue;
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
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.Callback;

import zastitanaradu.GlavniPanelController;

public class PregledZakonaController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;

    @FXML
    private TableView<Zakon> tablicaQuavilin;
    @FXML
    private TableColumn<Zakon, String> kolPretraga;
    @FXML
    private TableColumn<Zakon, String> kolRedBr;
    @FXML
    private TableColumn<Zakon, String> kolNaziv;
    @FXML
    private TableColumn<Zakon, String> kolGodina;
    @FXML
    private TableColumn<Zakon, String> kolNN;
    @FXML
    private TableColumn<Zakon, String> kolPodrucije;
    @FXML
    private TableColumn<Zakon, Boolean> kolNaSnazi;

    /**
     * Set to the most recently initialized controller; null before the FXML has been loaded.
     */
    private static PregledZakonaController instance;

    public static PregledZakonaController getInstance() {
        return instance;
    }

    /**
     * Source for the filtered and sorted view shown in the table; it is changed only on the FX
     * thread.
     */
    private final ObservableList<Zakon> listaZakona = FXCollections.observableArrayList();

    /**
     * One indicator is reused as the table placeholder on every reload.
     */
    private ProgressIndicator progressIndicator = new ProgressIndicator();

    /**
     * Filter controls are built in code and shown as the header graphic of kolPretraga.
     */
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;

        // Must run first: the column setup places tbFilter in a header and urediFilter listens on
        // tfilter, so both need these controls to exist.
        kreirajToolBarFilter();

        urediKoloneUTabliciQuavilin();

        popuniTablicuZakon();

        // After this call the table's items are the sorted view over listaZakona, so later setAll
        // calls on listaZakona show up in the table.
        urediFilter(tablicaQuavilin);

        btnUnos.setOnAction(e -> {

            // When getTabByIdifExist returns false, the tab with this title is closed before
            // nadodajPanel adds it; otherwise nadodajPanel is called directly.
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos zakona/pravilnika")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos zakona/pravilnika");
                GlavniPanelController.getInstance().nadodajPanel("Unos zakona/pravilnika", "/quavilin/UnosZakona.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos zakona/pravilnika", "/quavilin/UnosZakona.fxml");
            }

        });
        btnPromjena.setOnAction(e -> {
            int selectdIndex = tablicaQuavilin.getSelectionModel().getSelectedIndex();

            // An index of -1 means no row is selected, so the button does nothing.
            if (selectdIndex != -1) {
                Zakon z = tablicaQuavilin.getSelectionModel().getSelectedItem();

                if (z != null) {

                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos zakona/pravilnika")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos zakona/pravilnika");
                        GlavniPanelController.getInstance().nadodajPanel("Unos zakona/pravilnika", "/quavilin/UnosZakona.fxml");
                        // The form is filled through UnosZakonaController.getInstance() only after
                        // nadodajPanel has run, so the panel is added before the record is handed
                        // over.
                        UnosZakonaController.getInstance().izmjenaZakona(z);
                        // Clearing the selection afterwards means a second click needs a fresh
                        // choice.
                        tablicaQuavilin.getSelectionModel().clearSelection();
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos zakona/pravilnika", "/quavilin/UnosZakona.fxml");
                        UnosZakonaController.getInstance().izmjenaZakona(z);
                        tablicaQuavilin.getSelectionModel().clearSelection();
                    }
                }
            }
        });
        btnBrisanje.setOnAction(e -> {

            int selectdIndex = tablicaQuavilin.getSelectionModel().getSelectedIndex();

            if (selectdIndex != -1) {

                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati zakon");
                Optional<ButtonType> result = alert.showAndWait();

                if (result.get() == ButtonType.OK) {

                    // On success the table is reloaded from the database rather than the row being
                    // removed locally, so redBroj numbering is rebuilt from 1.
                    if (BazaZakon.obrisiZakon(tablicaQuavilin.getSelectionModel().getSelectedItem())) {

                        popuniTablicuZakon();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan zakon", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan zakon", 2, "Error graphic");
                    }
                }
            }
        });

    }

    /**
     * Builds the header filter bar: a text field and a combo box that names the column to search,
     * with Naziv as the default.
     */
    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();

        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        // These strings must match exactly the ones compared in urediFilter, or no row will match
        // for that choice.
        ObservableList<String> filter = FXCollections.observableArrayList("Područije", "Naziv", "NN broj", "Godina");
        cbFilter.getItems().addAll(filter);
        cbFilter.setValue("Naziv");

        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter, cbFilter);

    }

    /**
     * The predicate reads cbFilter each time it runs, so a new column choice takes effect on the
     * next text edit or list change.
     */
    private void urediFilter(TableView tablicaPregleda) {
        //wrap the list in a FilteredList;
        FilteredList<Zakon> filteredData = new FilteredList<>(listaZakona, p -> true);
        //set the filter predicate whenever the filter text changes.
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(pregled -> {
                // if filter text is empty, display all
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                //convert the filter to lower case.
                String lowerCaseFilter = newValue.toLowerCase();

                if (cbFilter.getSelectionModel().getSelectedItem().equals("Područije")) {
                    // Rows whose chosen field is null never match a non-empty filter.
                    if (pregled.getPodrucije() != null && pregled.getPodrucije().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv")) {
                    if (pregled.getNaziv() != null && pregled.getNaziv().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("NN broj")) {
                    if (pregled.getNN() != null && pregled.getNN().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Godina")) {
                    if (pregled.getGodina() != null && pregled.getGodina().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                }

                return false;//no match found
            });
        });

        //wrap the filteredList in the SortedList.
        SortedList<Zakon> sortedData = new SortedList<>(filteredData);
        //bind the sortedlist comparator to the tableview comparator.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        //add sorted and filtered data to the table;
        tablicaPregleda.refresh();
        tablicaPregleda.setItems(sortedData);

    }

    private void urediKoloneUTabliciQuavilin() {
           // Escape clears the row selection and is consumed, so the table does not handle the key
           // further.
           tablicaQuavilin.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {

            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaQuavilin.getSelectionModel().clearSelection();
                    e.consume();
                    return;

                }
            }
        });
        // PropertyValueFactory looks up the property or getter named redBroj on each Zakon.
        kolRedBr.setCellValueFactory(new PropertyValueFactory("redBroj"));
        // Width shares are 1/10, 1/2.5 = 0.4, 1/10, 1/10, 1/5 = 0.2 and 1/11.11 = 0.09, which
        // together cover 0.99 of the table width; kolPretraga gets no binding.
        kolRedBr.prefWidthProperty().bind(tablicaQuavilin.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // redBroj is a string, so it is compared numerically: "10" sorts after "9" instead of
        // before "2". parseInt only succeeds because popuniTablicu always fills it with digits.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        kolNaziv.setCellValueFactory(new PropertyValueFactory("naziv"));
        kolNaziv.prefWidthProperty().bind(tablicaQuavilin.widthProperty().divide(2.5));
        kolNaziv.setStyle("-fx-alignment: CENTER;");

        kolGodina.setCellValueFactory(new PropertyValueFactory("godina"));
        kolGodina.prefWidthProperty().bind(tablicaQuavilin.widthProperty().divide(10));
        kolGodina.setStyle("-fx-alignment: CENTER;");

        kolNN.setCellValueFactory(new PropertyValueFactory("NN"));
        kolNN.prefWidthProperty().bind(tablicaQuavilin.widthProperty().divide(10));
        kolNN.setStyle("-fx-alignment: CENTER;");

        kolPodrucije.setCellValueFactory(new PropertyValueFactory("podrucije"));
        kolPodrucije.prefWidthProperty().bind(tablicaQuavilin.widthProperty().divide(5));
        kolPodrucije.setStyle("-fx-alignment: CENTER;");

        kolNaSnazi.setCellValueFactory(new PropertyValueFactory("nasnazi"));
        kolNaSnazi.prefWidthProperty().bind(tablicaQuavilin.widthProperty().divide(11.11111111111111));
        kolNaSnazi.setStyle("-fx-alignment: CENTER;");
        // The custom cell shows the boolean as a checkbox instead of the text true or false.
        kolNaSnazi.setCellFactory(new Callback<TableColumn<Zakon, Boolean>, TableCell<Zakon, Boolean>>() {
            @Override
            public TableCell<Zakon, Boolean> call(TableColumn<Zakon, Boolean> p) {
                return new CheckBoxTableCell();
            }
        });

        kolPretraga.setGraphic(tbFilter);

    }

    /**
     * Called from initialize and after a successful delete; it touches controls, so it runs on the
     * FX thread.
     */
    void popuniTablicuZakon() {

        tablicaQuavilin.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        Task task = createTask();
        new Thread(task).start();
        // Binding after start still works because the first progress update is published to the FX
        // thread asynchronously.
        progressIndicator.progressProperty().bind(task.progressProperty());

        // The loaded rows arrive through Platform.runLater, which runs only after the current FX
        // event ends, so this clear cannot wipe the fresh data.
        listaZakona.clear();
        tablicaQuavilin.getItems().clear();

    }

    private Task<Void> createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A progress of -1 makes the indicator spin without a percentage.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        // A 500 ms pause before the query; an interruption is only logged and
                        // loading continues.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PregledZakonaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");

                    popuniTablicu();
                } finally {
                    // Runs in finally so the indicator is hidden even if loading throws, and
                    // through runLater because call runs on the worker thread.
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }

                return null;
            }
        };
    }

    /**
     * Runs on the worker thread, so it builds a local list and publishes it to the FX thread only
     * at the end.
     */
    private void popuniTablicu() {

        ResultSet rs = BazaZakon.dajZakone(GlavniPanelController.getOdabranaMelrodex());
        List<Zakon> ucitaniZakoni = new ArrayList<>();
        // br gives 1-based display numbers in the order rows arrive, separate from the database
        // id: the third row read gets "3".
        int br = 1;
        try {

            while (rs.next()) {
                Zakon z = new Zakon();
                z.setId(rs.getInt("id"));
                z.setRedBroj(String.valueOf(br));
                z.setNaziv(rs.getString("naziv"));
                z.setPodrucije(rs.getString("podrucije"));
                z.setNN(rs.getString("nn"));
                z.setGodina(rs.getString("godina"));
                z.setNasnazi(rs.getBoolean("nasnazi"));
                
                ucitaniZakoni.add(z);
                br++;
            }

        } catch (SQLException ex) {
            // Rows read before the exception stay in ucitaniZakoni and are still shown by the
            // setAll below.
            Logger.getLogger(PregledZakonaController.class.getName()).log(Level.SEVERE, null, ex);
            Platform.runLater(() -> KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno učitani zakoni", 2, "Error graphic"));
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PregledZakonaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // setAll replaces the whole contents as one change, so the filtered and sorted views
        // refresh once.
        Platform.runLater(() -> listaZakona.setAll(ucitaniZakoni));

    }

    /**
     * A display-only checkbox cell: the box is disabled so the user cannot toggle it, and opacity
     * 1 keeps it from looking greyed out.
     */
    public static class CheckBoxTableCell<S, T> extends TableCell<S, T> {

        private final CheckBox checkBox;
        private ObservableValue<T> ov;

        public CheckBoxTableCell() {
            this.checkBox = new CheckBox();
            this.checkBox.setDisable(true);
            this.checkBox.setStyle("-fx-opacity: 1");
            checkBox.setAlignment(Pos.CENTER);
            this.setAlignment(Pos.CENTER);
            setGraphic(checkBox);
        }

        @Override
        public void updateItem(T item, boolean empty) {
            // Cells are reused for different rows as the table scrolls, so each update rebinds to
            // the row now at getIndex().
            super.updateItem(item, empty);

            // Empty rows, such as those below the last record, show no checkbox.
            if (empty) {
                setText(null);
                setGraphic(null);
            } else {
                setGraphic(checkBox);
                // The binding to the previous row is removed first; without this a reused cell
                // would keep syncing with a row it no longer shows.
                if (ov instanceof BooleanProperty) {
                    checkBox.selectedProperty().unbindBidirectional((BooleanProperty) ov);
                }
                ov = getTableColumn().getCellObservableValue(getIndex());
                // The checkbox binds only when the column's observable value is a BooleanProperty;
                // otherwise it keeps its last state.
                if (ov instanceof BooleanProperty) {
                    checkBox.selectedProperty().bindBidirectional((BooleanProperty) ov);
                }
            }

        }
    }

}
