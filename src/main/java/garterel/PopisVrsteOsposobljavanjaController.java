/*
 * Controller for the table of the selected company's training types (VrstaOsposobljavanja). The
 * header filter pairs a text field with a combo box that chooses whether oznaka or naziv is
 * matched. initialize builds that toolbar, configures the columns, starts a background load and
 * then layers a FilteredList and a SortedList over listaVrsta. popuniTablicuVrstaOsposobljavanja
 * is public and reachable through the static instance, so it can be reused for reloads. The worker
 * Task reads the rows and publishes them on the FX thread with Platform.runLater. Add and edit
 * open the "Unos vrste osposobljavanja" tab, and delete confirms and checks usage before removing
 * a row.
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

import zastitanaradu.GlavniPanelController;

public class PopisVrsteOsposobljavanjaController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<VrstaOsposobljavanja> tablicaVrstaOsposobljavanja;
    @FXML
    private TableColumn<VrstaOsposobljavanja, String> kolPretraga;
    @FXML
    private TableColumn<VrstaOsposobljavanja, String> kolRedBr;
    @FXML
    private TableColumn<VrstaOsposobljavanja, String> kolOznaka;
    @FXML
    private TableColumn<VrstaOsposobljavanja, String> kolNaziv;

    /**
     * Overwritten by each initialize, so getInstance returns the most recently loaded controller.
     */
    private static PopisVrsteOsposobljavanjaController instance;

    /**
     * Source of the filter and sort chain; each load replaces its whole contents.
     */
    private final ObservableList<VrstaOsposobljavanja> listaVrsta = FXCollections.observableArrayList();
    ProgressIndicator progressIndicator = new ProgressIndicator();
    private ToolBar tbFilter;
    private TextField tfilter;
    /**
     * Chooses which field the filter text is matched against; it is read each time the predicate
     * runs.
     */
    private ComboBox<String> cbFilter;

    public static PopisVrsteOsposobljavanjaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        // Must come first: urediKolone puts tbFilter into the column header, and urediFilter
        // listens to tfilter and reads cbFilter.
        kreirajToolBarFilter();
        urediKolone();
        // The rows are published later through runLater, after initialize has finished, so they
        // still pass through the filter chain built next.
        popuniTablicuVrstaOsposobljavanja();
        urediFilter();

        btnUnos.setOnAction(e -> {
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos vrste osposobljavanja")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos vrste osposobljavanja");
            }
            GlavniPanelController.getInstance().nadodajPanel("Unos vrste osposobljavanja", "/garterel/UnosVrsteOsposobljavanja.fxml");
        });

        btnPromjena.setOnAction(e -> {
            VrstaOsposobljavanja vo = tablicaVrstaOsposobljavanja.getSelectionModel().getSelectedItem();
            if (vo != null) {
                if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos vrste osposobljavanja")) {
                    GlavniPanelController.getInstance().zatvoriTab("Unos vrste osposobljavanja");
                }
                GlavniPanelController.getInstance().nadodajPanel("Unos vrste osposobljavanja", "/garterel/UnosVrsteOsposobljavanja.fxml");
                // The new form is filled through its static instance, which is read after the tab
                // has been added.
                UnosVrsteOsposobljavanjaController.getInstance().izmjenaVrsteOsposobljavanja(vo);
                tablicaVrstaOsposobljavanja.getSelectionModel().clearSelection();
            }
        });

        btnBrisanje.setOnAction(e -> {
            VrstaOsposobljavanja vo = tablicaVrstaOsposobljavanja.getSelectionModel().getSelectedItem();
            if (vo != null) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati vrstu osposobljavanja");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    // The row is deleted only when provjeraVrsteOsposobljavanja returns false;
                    // otherwise nothing happens and no notification is shown here.
                    if (!UtillBaza.provjeraVrsteOsposobljavanja(vo)) {
                        if (BazaGarterel.obrisiVrstuOsposobljavanja(vo)) {
                            popuniTablicuVrstaOsposobljavanja();
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisana vrsta osposobljavanja", 1, "Information graphic");
                        } else {
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisana vrsta osposobljavanja", 2, "Error graphic");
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
        // These labels must match the "Oznaka" comparison in urediFilter; any other choice filters
        // by name.
        cbFilter = new ComboBox<>(FXCollections.observableArrayList("Oznaka", "Naziv"));
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250.0);
        tfilter.setPrefWidth(200.0);
        tbFilter.getItems().addAll(tfilter, cbFilter);
    }

    private void urediFilter() {
        FilteredList<VrstaOsposobljavanja> filteredData = new FilteredList<>(listaVrsta, p -> true);
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            // The predicate is rebuilt only on text changes, so switching the combo box takes
            // effect at the next keystroke.
            filteredData.setPredicate(vo -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String vrijednost = cbFilter.getValue().equals("Oznaka") ? vo.getOznaka() : vo.getNaziv();
                // Case-insensitive prefix match: with Oznaka chosen, "zn" matches "ZNR-1"; a null
                // field hides the row.
                return vrijednost != null && vrijednost.toLowerCase().startsWith(newValue.toLowerCase());
            });
        });
        SortedList<VrstaOsposobljavanja> sortedData = new SortedList<>(filteredData);
        // Binding the comparator keeps column-header sorting working on the filtered rows.
        sortedData.comparatorProperty().bind(tablicaVrstaOsposobljavanja.comparatorProperty());
        tablicaVrstaOsposobljavanja.setItems(sortedData);
    }

    private void urediKolone() {
        kolRedBr.setCellValueFactory(new PropertyValueFactory<>("redBroj"));
        kolRedBr.prefWidthProperty().bind(tablicaVrstaOsposobljavanja.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Compares row-number text as integers, so "10" sorts after "9".
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        kolOznaka.setCellValueFactory(new PropertyValueFactory<>("oznaka"));
        // The code and name columns take 20% and about 67% of the table width, next to the 10%
        // row-number column.
        kolOznaka.prefWidthProperty().bind(tablicaVrstaOsposobljavanja.widthProperty().divide(5));
        kolNaziv.setCellValueFactory(new PropertyValueFactory<>("naziv"));
        kolNaziv.prefWidthProperty().bind(tablicaVrstaOsposobljavanja.widthProperty().divide(1.5));
        kolPretraga.setGraphic(tbFilter);
    }

    public void popuniTablicuVrstaOsposobljavanja() {
        tablicaVrstaOsposobljavanja.setPlaceholder(progressIndicator);
        // Caps the spinner so it does not fill the whole empty table area.
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task<Void> task = createTask();
        // The bound progress follows the task; the -1 set in call shows an indeterminate spinner.
        progressIndicator.progressProperty().bind(task.progressProperty());
        // Clearing the list makes the table empty, so the placeholder spinner is shown until the
        // rows arrive.
        listaVrsta.clear();
        new Thread(task).start();
    }

    private Task<Void> createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                // A negative work-done value marks the progress as indeterminate.
                updateProgress(-1, 1);
                ObservableList<VrstaOsposobljavanja> lista = FXCollections.observableArrayList();
                ResultSet rs = BazaGarterel.dajVrsteOsposobljavanja(GlavniPanelController.getOdabranaMelrodex());
                int br = 1;
                try {
                    while (rs.next()) {
                        VrstaOsposobljavanja vo = new VrstaOsposobljavanja();
                        vo.setId(rs.getInt("id"));
                        // Numbers follow the order in which the query returns rows, starting at 1.
                        vo.setRedBroj(String.valueOf(br++));
                        vo.setOznaka(rs.getString("oznaka"));
                        vo.setNaziv(rs.getString("naziv"));
                        lista.add(vo);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(PopisVrsteOsposobljavanjaController.class.getName()).log(Level.SEVERE, null, ex);
                } finally {
                    try {
                        rs.close();
                    } catch (SQLException ex) {
                        Logger.getLogger(PopisVrsteOsposobljavanjaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // This runs even after a read error, so the rows read so far are published and
                    // the spinner is hidden. runLater moves the change onto the FX thread, because
                    // listaVrsta backs the table.
                    Platform.runLater(() -> {
                        listaVrsta.setAll(lista);
                        progressIndicator.setVisible(false);
                    });
                }
                // The result reaches the table through runLater, not through the task's value.
                return null;
            }
        };
    }
}
