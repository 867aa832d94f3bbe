/*
 * Drives the tab that lists one company's trainings. It places a filter text field and combo box
 * in a column header, fills the table from a background load, and wires buttons that open the
 * entry panel or delete the selected row. All rows live in listaOsposobljavanja; urediFilter wraps
 * it in a FilteredList and a SortedList that the table shows, so reloading only clears and refills
 * that list. The load thread hands each row to the JavaFX thread with Platform.runLater. The last
 * initialized controller is reachable through getInstance.
 */
package garterel;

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

public class PopisOsposobljavanjaController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML 
    private TableView<Garterel> tablicaPopisOsposobljavanja;
    @FXML 
    private TableColumn<Garterel, String> kolPretraga;
    @FXML 
    private TableColumn<Garterel, String> kolRedBr;
    @FXML 
    private TableColumn<Garterel, String> kolOznaka;
    @FXML 
    private TableColumn<Garterel, String> kolNaziv;
    @FXML 
    private TableColumn<Garterel, String> kolVrstaOsposobljavanja;

    /**
     * Set in initialize, so it points to the most recently loaded controller, and it is null
     * before any is loaded.
     */
    private static PopisOsposobljavanjaController instance;

    /**
     * Only source of rows. It is changed only on the JavaFX thread, because the table observes it
     * through the filtered and sorted views.
     */
    private final ObservableList<Garterel> listaOsposobljavanja = FXCollections.observableArrayList();
    ProgressIndicator progressIndicator = new ProgressIndicator();
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;

    public static PopisOsposobljavanjaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        // Order matters: the toolbar must exist before the column header uses it as a graphic and
        // before urediFilter listens to its text field.
        kreirajToolBarFilter();
        urediKoloneUTabliciGarterel();
        popuniTablicuGarterel();
        urediFilter(tablicaPopisOsposobljavanja);
        
        btnUnos.setOnAction(e -> {
            // Both branches end by adding the entry panel; zatvoriTab is called first only when
            // getTabByIdifExist returns false.
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Osposobljavanja")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos Osposobljavanja");
                GlavniPanelController.getInstance().nadodajPanel("Unos Osposobljavanja", "/garterel/UnosOsposobljavanja.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos Osposobljavanja", "/garterel/UnosOsposobljavanja.fxml");
            }
        });

        btnPromjena.setOnAction(e -> {
            int selectdIndex = tablicaPopisOsposobljavanja.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Garterel o = tablicaPopisOsposobljavanja.getSelectionModel().getSelectedItem();
                if (o != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Osposobljavanja")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos Osposobljavanja");
                        GlavniPanelController.getInstance().nadodajPanel("Unos Osposobljavanja", "/garterel/UnosOsposobljavanja.fxml");
                        // The panel is added before the selected row is handed to the entry
                        // controller. The selection is cleared afterwards, so the next edit needs
                        // a new choice.
                        UnosOsposobljavanjaController.getInstance().izmjenaOsposobljavanja(o);
                        tablicaPopisOsposobljavanja.getSelectionModel().clearSelection();
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos Osposobljavanja", "/garterel/UnosOsposobljavanja.fxml");
                        UnosOsposobljavanjaController.getInstance().izmjenaOsposobljavanja(o);
                        tablicaPopisOsposobljavanja.getSelectionModel().clearSelection();
                    }
                }
            }
        });

        btnBrisanje.setOnAction(e -> {
            int selectdIndex = tablicaPopisOsposobljavanja.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati Garterel");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    // Deletes only when UtillBaza.provjeraOsposobljavanja returns false for the
                    // selected row. After a successful delete, the whole table is reloaded rather
                    // than one item being removed.
                    if (!UtillBaza.provjeraOsposobljavanja(tablicaPopisOsposobljavanja.getSelectionModel().getSelectedItem())) {
                        if (BazaGarterel.obrisiGarterel(tablicaPopisOsposobljavanja.getSelectionModel().getSelectedItem())) {
                            popuniTablicuGarterel();
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisano Garterel", 1, "Information graphic");
                        } else {
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisano Garterel", 2, "Error graphic");
                        }
                    }
                }
            }
        });
    }

    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        // These texts must match the strings urediFilter compares against; Naziv is the default
        // column.
        ObservableList<String> filter = FXCollections.observableArrayList("Oznaka", "Naziv", "Vrsta");
        cbFilter.getItems().addAll(filter);
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250.0);
        cbFilter.setPrefHeight(25.0);
        tfilter.setPrefWidth(200.0);
        tfilter.setPrefHeight(25.0);
        tbFilter.getItems().addAll(tfilter, cbFilter);
    }

    private void urediFilter(TableView tablicaPregleda) {
        // Starts by accepting every row.
        FilteredList<Garterel> filteredData = new FilteredList(listaOsposobljavanja, p -> true);
        // filters by prefix on the column chosen in cbFilter
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            // The predicate reads cbFilter each time it runs but is replaced only when the text
            // changes. For example, with Oznaka chosen, typing El is lowered to el and keeps EL-3
            // but not SEL-1. Rows whose chosen value is null never match a non-empty filter.
            filteredData.setPredicate(pregled -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Oznaka")) {
                    if (pregled.getOznaka() != null && pregled.getOznaka().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv")) {
                    if (pregled.getNazivOsposobljavanja() != null && pregled.getNazivOsposobljavanja().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Vrsta")) {
                    if (pregled.getVrstaOsposobljavanja() != null && pregled.getVrstaOsposobljavanja().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                }
                return false;
            });
        });
        SortedList<Garterel> sortedData = new SortedList(filteredData);
        // Header clicks sort the view through the bound comparator without reordering
        // listaOsposobljavanja.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.refresh();
        tablicaPregleda.setItems(sortedData);
    }

    private void urediKoloneUTabliciGarterel() {
        tablicaPopisOsposobljavanja.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(final KeyEvent e) {
                // Escape clears the selection and is consumed, so the key is not passed on to the
                // table's own handlers.
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisOsposobljavanja.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });

        kolRedBr.setCellValueFactory(new PropertyValueFactory("redBroj"));
        kolRedBr.prefWidthProperty().bind(tablicaPopisOsposobljavanja.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Sorts in numeric order, so 9 comes before 10, which plain text order would reverse.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        kolOznaka.setCellValueFactory(new PropertyValueFactory("oznaka"));
        kolOznaka.prefWidthProperty().bind(tablicaPopisOsposobljavanja.widthProperty().divide(10));
        kolOznaka.setStyle("-fx-alignment: CENTER;");
        kolVrstaOsposobljavanja.setCellValueFactory(new PropertyValueFactory("vrstaOsposobljavanja"));
        kolVrstaOsposobljavanja.prefWidthProperty().bind(tablicaPopisOsposobljavanja.widthProperty().divide(5));
        kolVrstaOsposobljavanja.setStyle("-fx-alignment: CENTER;");
        kolNaziv.setCellValueFactory(new PropertyValueFactory("nazivOsposobljavanja"));
        // Dividing by 1.694915254237288 gives 0.59 of the width. Together with 0.1, 0.1 and 0.2
        // for the other three columns, the bound widths add up to 0.99.
        kolNaziv.prefWidthProperty().bind(tablicaPopisOsposobljavanja.widthProperty().divide(1.694915254237288));
        // The filter toolbar becomes this column's header graphic.
        kolPretraga.setGraphic(tbFilter);
    }

    private void popuniTablicu() {

        // Runs on the Task's background thread. Each row is built here and added to the list
        // later, on the JavaFX thread.
        ResultSet rs = BazaGarterel.dajOsposobljavanja(GlavniPanelController.getOdabranaMelrodex());
        // Numbering follows the query's row order, starting at 1, and is not changed by later
        // filtering or sorting.
        int br = 1;
        try {
            while (rs.next()) {
                Garterel o = new Garterel();
                o.setId(rs.getInt("id"));
                o.setRedBroj(String.valueOf(br));
                o.setOznaka(rs.getString("oznaka"));
                o.setNazivOsposobljavanja(rs.getString("nazivosposobljavanja"));
                // A null type name becomes an empty string, so the column shows blank and the row
                // never matches a non-empty Vrsta filter.
                if (rs.getString("nazivvrsteosposobljavanja") != null) {
                    o.setVrstaOsposobljavanja(rs.getString("nazivvrsteosposobljavanja"));
                } else {
                    o.setVrstaOsposobljavanja("");
                }
                o.setEk1a(rs.getBoolean("ek1a"));
                o.setEk1b(rs.getBoolean("ek1b"));
                o.setEk2(rs.getBoolean("ek2"));
                o.setLjecnickiPregled(rs.getBoolean("ljecnickipregled"));
                o.setEkZop(rs.getBoolean("ekzop"));
                o.setEkPP(rs.getBoolean("ekpp"));
                o.setNocniRad(rs.getBoolean("nocnirad"));
                // Each pass of the loop creates a new Garterel, so every queued add carries its
                // own row.
                Platform.runLater(() -> listaOsposobljavanja.add(o));
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(PopisOsposobljavanjaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisOsposobljavanjaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Queued after all the adds, so it runs once they are in the list.
        Platform.runLater(() -> tablicaPopisOsposobljavanja.refresh());
    }

    public void popuniTablicuGarterel() {
        // The progress indicator is the placeholder shown while the table has no rows.
        tablicaPopisOsposobljavanja.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        Task task = createTask();

        // The thread starts before the clears below, but rows arrive only through
        // Platform.runLater. So when this is called on the JavaFX thread, the clears run first.
        new Thread(task).start();

        progressIndicator.progressProperty().bind(task.progressProperty());
        // On the first call, from initialize, the table still holds its own list. On later calls
        // its items are the sorted view over listaOsposobljavanja, which is already empty after
        // this clear.
        listaOsposobljavanja.clear();
        tablicaPopisOsposobljavanja.getItems().clear();
    }

    private Task<Void> createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A progress of -1 makes the bound indicator spin without a percentage.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        // Waits half a second before loading; an interrupt is only logged, and
                        // loading still goes ahead.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisOsposobljavanjaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicu();

                } finally {
                    // Runs in finally, so the indicator is hidden even when loading throws.
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }
                return null;
            }
        };
    }

}
