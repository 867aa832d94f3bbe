/*
 * Controller for the table of the selected company's OZO groups. initialize stores itself in a
 * static field, sets up the columns, and layers a FilteredList (case-insensitive prefix match on
 * naziv from a text field in the header) and a SortedList bound to the table's sort order over
 * listaGrupa. popuniTablicuGrupa reloads listaGrupa on a background Task; the entry form also
 * calls it after a save. Add and edit open the "Unos grupe OZO" tab, and edit then passes the
 * selected group to that form's controller. Delete asks for confirmation and checks usage before
 * removing the group.
 */
package galnedex;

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
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.control.cell.PropertyValueFactory;

import zastitanaradu.GlavniPanelController;

/**
 * List of the company's OZO groups: add, rename, delete (refused while OZO items use the group).
 */
public class PopisGrupaOZSController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<GrupaOZS> tablicaPopisGrupaOZS;
    @FXML
    private TableColumn<GrupaOZS, String> kolPretraga;
    @FXML
    private TableColumn<GrupaOZS, String> kolRedBr;
    @FXML
    private TableColumn<GrupaOZS, String> kolNaziv;

    /**
     * Holds the most recently initialised list controller, which other controllers reach through
     * getInstance.
     */
    private static PopisGrupaOZSController instance;
    /**
     * Source list under the filter and sort views; reloads change this list, never the table's
     * items directly.
     */
    private final ObservableList<GrupaOZS> listaGrupa = FXCollections.observableArrayList();
    ProgressIndicator progressIndicator = new ProgressIndicator();
    private ToolBar tbFilter;
    private TextField tfilter;

    public static PopisGrupaOZSController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        tbFilter = new ToolBar(tfilter);
        kolRedBr.setCellValueFactory(new PropertyValueFactory<>("redBroj"));
        kolRedBr.prefWidthProperty().bind(tablicaPopisGrupaOZS.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Row numbers are text, so they are compared as integers: "10" sorts after "9" rather than
        // before "2". Every value comes from the loading counter, so parsing has digits to work
        // on.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        kolNaziv.setCellValueFactory(cell -> cell.getValue().nazivProperty());
        // Dividing by about 1.149 gives roughly 87% of the table width; together with the 10%
        // row-number column this leaves a small margin.
        kolNaziv.prefWidthProperty().bind(tablicaPopisGrupaOZS.widthProperty().divide(1.1494252873563218));
        kolNaziv.setStyle("-fx-alignment: CENTER;");
        kolPretraga.setGraphic(tbFilter);
        FilteredList<GrupaOZS> filteredData = new FilteredList<>(listaGrupa, p -> true);
        // The predicate is replaced on every keystroke. Empty text shows every row; otherwise a
        // name must start with the text, ignoring case, so "ka" matches "Kacige" but not
        // "Rukavice"; rows with a null name are hidden.
        tfilter.textProperty().addListener((o, stari, novi) -> filteredData.setPredicate(g -> novi == null || novi.isEmpty()
                || (g.getNaziv() != null && g.getNaziv().toLowerCase().startsWith(novi.toLowerCase()))));
        SortedList<GrupaOZS> sortedData = new SortedList<>(filteredData);
        // Binding the comparator keeps column-header sorting working on the filtered rows.
        sortedData.comparatorProperty().bind(tablicaPopisGrupaOZS.comparatorProperty());
        tablicaPopisGrupaOZS.setItems(sortedData);
        // Loading starts here and runs asynchronously; rows arrive after initialize has finished.
        popuniTablicuGrupa();

        btnUnos.setOnAction(e -> {
            // Any open entry tab is closed first, so the form is always loaded fresh.
            GlavniPanelController.getInstance().zatvoriTab("Unos grupe OZO");
            GlavniPanelController.getInstance().nadodajPanel("Unos grupe OZO", "/galnedex/UnosGrupaOZS.fxml");
        });
        btnPromjena.setOnAction(e -> {
            GrupaOZS g = tablicaPopisGrupaOZS.getSelectionModel().getSelectedItem();
            if (g != null) {
                GlavniPanelController.getInstance().zatvoriTab("Unos grupe OZO");
                GlavniPanelController.getInstance().nadodajPanel("Unos grupe OZO", "/galnedex/UnosGrupaOZS.fxml");
                // The new form is filled through its static instance, which is read after the tab
                // has been added.
                UnosGrupaOZSController.getInstance().izmjenaGrupe(g);
                tablicaPopisGrupaOZS.getSelectionModel().clearSelection();
            }
        });
        btnBrisanje.setOnAction(e -> {
            GrupaOZS g = tablicaPopisGrupaOZS.getSelectionModel().getSelectedItem();
            if (g != null) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati grupu OZO");
                Optional<ButtonType> result = alert.showAndWait();
                // The group is deleted only when OK is pressed and provjeraGalneDex returns false;
                // because && short-circuits, the usage check runs only after OK.
                if (result.isPresent() && result.get() == ButtonType.OK && !UtillBaza.provjeraGalneDex(g)) {
                    if (BazaGalneDex.obrisiGrupu(g)) {
                        popuniTablicuGrupa();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisana grupa OZO", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisana grupa OZO", 2, "Error graphic");
                    }
                }
            }
        });
    }

    public void popuniTablicuGrupa() {
        // The placeholder is visible only while the table is empty, which the clear below
        // guarantees until the load finishes.
        tablicaPopisGrupaOZS.setPlaceholder(progressIndicator);
        progressIndicator.setVisible(true);
        listaGrupa.clear();
        Task<ObservableList<GrupaOZS>> task = new Task<ObservableList<GrupaOZS>>() {
            @Override
            protected ObservableList<GrupaOZS> call() throws Exception {
                // A fixed half-second pause on the worker thread before the query runs.
                Thread.sleep(500);
                ObservableList<GrupaOZS> lista = FXCollections.observableArrayList();
                // A null result (database error) skips the loop and yields an empty list.
                ResultSet rs = BazaGalneDex.dajGrupe(GlavniPanelController.getOdabranaMelrodex());
                int br = 1;
                try {
                    while (rs != null && rs.next()) {
                        GrupaOZS g = new GrupaOZS();
                        g.setId(rs.getInt("id"));
                        // Numbers follow the query's order by naziv starting at 1, so every reload
                        // renumbers the rows.
                        g.setRedBroj(String.valueOf(br++));
                        g.setNaziv(rs.getString("naziv"));
                        lista.add(g);
                    }
                } catch (SQLException ex) {
                    // A read error part-way through is logged, and the rows read so far are still
                    // returned.
                    Logger.getLogger(PopisGrupaOZSController.class.getName()).log(Level.SEVERE, null, ex);
                }
                return lista;
            }
        };
        task.setOnSucceeded(e -> {
            // setOnSucceeded handlers run on the FX thread, so the list that backs the table can
            // be changed directly here.
            listaGrupa.setAll(task.getValue());
            progressIndicator.setVisible(false);
        });
        // On failure the list stays empty and only the indicator is hidden.
        task.setOnFailed(e -> Platform.runLater(() -> progressIndicator.setVisible(false)));
        new Thread(task).start();
    }
}
