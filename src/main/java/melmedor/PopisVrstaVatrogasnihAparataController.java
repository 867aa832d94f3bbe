/*
 * Shows the selected company's extinguisher types in a sortable, filterable table and opens the
 * entry form for adding or changing one. initialize builds the filter toolbar and sets up the
 * columns. It then starts a background load, which publishes rows to listaVrsta on the FX thread,
 * and wraps that list in filtered and sorted views. The static instance lets the entry form call
 * popuniTablicuVrsta after a save, and the delete handler reloads through the same method. The
 * Promjena button relies on the entry form's initialize registering that form as its static
 * instance when the tab opens.
 */
package melmedor;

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
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import zastitanaradu.GlavniPanelController;

/**
 * List of the company's fire extinguisher types, in the pattern of the machine-group list.
 */
public class PopisVrstaVatrogasnihAparataController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<VrstaVatrogasnihAparata> tablicaPopisVrsta;
    @FXML
    private TableColumn<VrstaVatrogasnihAparata, String> kolPretraga;
    @FXML
    private TableColumn<VrstaVatrogasnihAparata, String> kolRedBr;
    @FXML
    private TableColumn<VrstaVatrogasnihAparata, String> kolOznaka;
    @FXML
    private TableColumn<VrstaVatrogasnihAparata, String> kolNaziv;

    private static final String TAB_UNOS = "Unos vrste vatrogasnog aparata";
    private static final String FXML_UNOS = "/melmedor/UnosVrsteVatrogasnihAparata.fxml";
    /**
     * Set in initialize, so it points to the most recently loaded list view and is null until one
     * has loaded.
     */
    private static PopisVrstaVatrogasnihAparataController instance;
    /**
     * Backing list for the table; each load replaces its contents with setAll, and the table reads
     * it only through the FilteredList and SortedList built in urediFilter.
     */
    private final ObservableList<VrstaVatrogasnihAparata> listaVrsta = FXCollections.observableArrayList();
    /**
     * One indicator serves as the table placeholder, so it is seen only while the table has no
     * rows to show.
     */
    private final ProgressIndicator progressIndicator = new ProgressIndicator();
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox<String> cbFilter;

    public static PopisVrstaVatrogasnihAparataController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        // Must run before urediKolone and urediFilter, which use tbFilter and tfilter.
        kreirajToolBarFilter();
        urediKolone();
        // The load finishes on another thread after at least half a second, and the FilteredList
        // made next tracks listaVrsta, so the rows reach the table in either order.
        popuniTablicuVrsta();
        urediFilter();

        btnUnos.setOnAction(e -> otvoriUnos());
        // The form is opened first and then given the selected row through its getInstance; the
        // selection is cleared afterwards, so the next click needs a fresh choice.
        btnPromjena.setOnAction(e -> {
            VrstaVatrogasnihAparata v = tablicaPopisVrsta.getSelectionModel().getSelectedItem();
            if (v != null) {
                otvoriUnos();
                UnosVrsteVatrogasnihAparataController.getInstance().izmjenaVrste(v);
                tablicaPopisVrsta.getSelectionModel().clearSelection();
            }
        });
        btnBrisanje.setOnAction(e -> {
            VrstaVatrogasnihAparata v = tablicaPopisVrsta.getSelectionModel().getSelectedItem();
            if (v != null) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati vrstu aparata");
                Optional<ButtonType> result = alert.showAndWait();
                // Deletes only when OK was pressed and UtillBaza.provjeraVrstaVA returns false for
                // the row; otherwise the list is left unchanged and no message is shown.
                if (result.get() == ButtonType.OK && !UtillBaza.provjeraVrstaVA(v)) {
                    // On success the whole table is reloaded from the database, which also
                    // renumbers redBroj.
                    if (BazaMelmeDor.obrisiVrstuVA(v)) {
                        popuniTablicuVrsta();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisana vrsta aparata", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisana vrsta aparata", 2, "Error graphic");
                    }
                }
            }
        });
    }

    private void otvoriUnos() {
        // When getTabByIdifExist returns false for the title, the tab with that title is closed
        // first; in both cases nadodajPanel then opens the form under TAB_UNOS.
        if (!GlavniPanelController.getInstance().getTabByIdifExist(TAB_UNOS)) {
            GlavniPanelController.getInstance().zatvoriTab(TAB_UNOS);
        }
        GlavniPanelController.getInstance().nadodajPanel(TAB_UNOS, FXML_UNOS);
    }

    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox<>();
        // The combo only chooses which field the filter text is tested against.
        cbFilter.getItems().addAll("Oznaka", "Naziv");
        // Naziv is preselected, so typed text filters on naziv until the user switches.
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250);
        tfilter.setPrefWidth(200);
        tbFilter.getItems().addAll(tfilter, cbFilter);
    }

    private void urediFilter() {
        // Starts with a predicate that keeps every row; each text change installs a new predicate
        // that reads the combo's value at the moment rows are tested.
        FilteredList<VrstaVatrogasnihAparata> filteredData = new FilteredList<>(listaVrsta, p -> true);
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(v -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                String vrijednost = "Oznaka".equals(cbFilter.getValue()) ? v.getOznaka() : v.getNaziv();
                // Case-insensitive prefix match: the filter "ab" keeps "ABC" and drops "CAB"; a
                // row whose chosen field is null is dropped for any non-empty filter.
                return vrijednost != null && vrijednost.toLowerCase().startsWith(lowerCaseFilter);
            });
        });
        SortedList<VrstaVatrogasnihAparata> sortedData = new SortedList<>(filteredData);
        // Binding to the table's comparator makes header clicks sort the filtered rows, which is
        // why the table gets sortedData rather than listaVrsta.
        sortedData.comparatorProperty().bind(tablicaPopisVrsta.comparatorProperty());
        tablicaPopisVrsta.setItems(sortedData);
    }

    private void urediKolone() {
        // The event filter sees keys before the table's own handling; Escape clears the selection
        // and is consumed so it goes no further.
        tablicaPopisVrsta.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == KeyCode.ESCAPE) {
                tablicaPopisVrsta.getSelectionModel().clearSelection();
                e.consume();
            }
        });
        kolRedBr.setCellValueFactory(cellData -> cellData.getValue().redBrojProperty());
        // Widths follow the table width: at 1000 px the three columns get 100, 200 and about 690
        // px, roughly 99% in all.
        kolRedBr.prefWidthProperty().bind(tablicaPopisVrsta.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // redBroj is text, so it is compared as an integer: "10" sorts after "9" instead of
        // between "1" and "2"; a non-numeric value would throw NumberFormatException.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        kolOznaka.setCellValueFactory(cellData -> cellData.getValue().oznakaProperty());
        kolOznaka.prefWidthProperty().bind(tablicaPopisVrsta.widthProperty().divide(5));
        kolOznaka.setStyle("-fx-alignment: CENTER;");
        kolNaziv.setCellValueFactory(cellData -> cellData.getValue().nazivProperty());
        kolNaziv.prefWidthProperty().bind(tablicaPopisVrsta.widthProperty().divide(1.4492753623188406));
        kolNaziv.setStyle("-fx-alignment: CENTER;");
        // The header of kolPretraga holds the filter toolbar in place of a title.
        kolPretraga.setGraphic(tbFilter);
    }

    private void popuniTablicu() {
        // Runs on the task thread, so rows are collected in a separate list and published to
        // listaVrsta only on the FX thread.
        ResultSet rs = BazaMelmeDor.dajVrsteVA(GlavniPanelController.getOdabranaMelrodex());
        ObservableList<VrstaVatrogasnihAparata> nove = FXCollections.observableArrayList();
        int br = 1;
        try {
            while (rs.next()) {
                VrstaVatrogasnihAparata v = new VrstaVatrogasnihAparata();
                v.setId(rs.getInt("id"));
                // redBroj is the 1-based position in the result order and is recomputed on every
                // load.
                v.setRedBroj(String.valueOf(br));
                v.setOznaka(rs.getString("oznaka"));
                v.setNaziv(rs.getString("naziv"));
                nove.add(v);
                br++;
            }
        } catch (SQLException ex) {
            // A failure partway through is logged, and the rows read before it are still
            // published.
            Logger.getLogger(PopisVrstaVatrogasnihAparataController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisVrstaVatrogasnihAparataController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // listaVrsta backs the table, so it is changed only on the FX thread.
        Platform.runLater(() -> listaVrsta.setAll(nove));
    }

    public void popuniTablicuVrsta() {
        // The indicator shows in the table's empty area while there are no rows.
        tablicaPopisVrsta.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task<Void> task = new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A progress of -1 puts the indicator in indeterminate mode.
                    updateProgress(-1, 1);
                    // The pause keeps the indicator up for at least half a second before the query
                    // starts.
                    Thread.sleep(500);
                    popuniTablicu();
                } catch (InterruptedException ex) {
                    // An interrupted sleep is logged and popuniTablicu is skipped, which leaves
                    // the current rows in place.
                    Logger.getLogger(PopisVrstaVatrogasnihAparataController.class.getName()).log(Level.SEVERE, null, ex);
                } finally {
                    // Hidden through runLater because call runs off the FX thread; placed in
                    // finally so it happens on every path.
                    Platform.runLater(() -> progressIndicator.setVisible(false));
                }
                return null;
            }
        };
        progressIndicator.progressProperty().bind(task.progressProperty());
        new Thread(task).start();
    }
}
