/*
 * Shows the business units for the value of GlavniPanelController.getOdabranaMelrodex in a
 * sortable, filterable table, and opens the entry form to add, edit or view one. initialize wires
 * everything in a fixed order: it builds the filter toolbar, sets up the columns, starts the load,
 * and then wraps the backing list in a filtered and sorted view. Loading runs in a background
 * Task, which reads the database in popuniTablicu and hands the rows to the FX thread through
 * Platform.runLater. Meanwhile a progress indicator serves as the table placeholder. The static
 * instance points to the most recently initialized controller.
 */
package mitebex;

import MileRa.Template;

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
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.effect.GaussianBlur;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.util.Callback;

import zastitanaradu.GlavniPanelController;

public class PregledPoslovnihJedinicaController implements Initializable {

    @FXML
    private AnchorPane anhorGlavniPoslovnice;
    @FXML
    private Button btnUnos, btnPromjena, btnBrisanje;

    @FXML
    private TableView<MiteBex> tablicaMiteBex;
    @FXML
    private TableColumn<MiteBex, String> kolPretraga, kolRedBr, kolNaziv, kolAdresa, kolMjesto, kolPoslovodja,
            kolTelefon, kolFax, kolOznaka;

    /**
     * Backing list of all loaded units. The table shows it only through the FilteredList and
     * SortedList built in urediFilter, so it is changed only on the FX thread. That is why
     * popuniTablicu fills it through Platform.runLater.
     */
    private final ObservableList<MiteBex> listaPoslovnihJedinica = FXCollections.observableArrayList();
    /**
     * Set in initialize, so it holds the last controller loaded and is null before any has been
     * loaded.
     */
    private static PregledPoslovnihJedinicaController instance;
    /**
     * Shared by popuniTablicuMiteBex, which shows it as the table placeholder, and the Task, which
     * hides it once loading ends.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();

    /**
     * Built by kreirajToolBarFilter. They must exist before urediKoloneuTabliciMiteBex puts the
     * toolbar in a column header and before urediFilter listens to the text field.
     */
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;

    public static PregledPoslovnihJedinicaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;

        // The toolbar must be built before the columns use it. The load can start before
        // urediFilter because rows reach listaPoslovnihJedinica only through Platform.runLater,
        // which cannot run until initialize returns the FX thread.
        kreirajToolBarFilter();

        urediKoloneuTabliciMiteBex();

        popuniTablicuMiteBex();

        /**
         * filter
         */
        urediFilter(tablicaMiteBex);

        btnUnos.setOnAction(e -> {

            // Both branches end by opening the entry form under the same tab title. When
            // getTabByIdifExist returns false, zatvoriTab is called with that title first.
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos poslovne jedinice")) {

                GlavniPanelController.getInstance().zatvoriTab("Unos poslovne jedinice");

                GlavniPanelController.getInstance()
                        .nadodajPanel("Unos poslovne jedinice", "/mitebex/UnosPoslovnice.fxml");
            } else {

                GlavniPanelController.getInstance()
                        .nadodajPanel("Unos poslovne jedinice", "/mitebex/UnosPoslovnice.fxml");
            }
        });

        btnPromjena.setOnAction(e -> {

            // An index of -1 means no row is selected, and then the button does nothing.
            int selectdIndex = tablicaMiteBex.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                MiteBex pjt = tablicaMiteBex.getSelectionModel().getSelectedItem();
                System.out.println("id iz tablice " + pjt.getId());
                if (pjt != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos poslovne jedinice")) {

                        GlavniPanelController.getInstance().zatvoriTab("Unos poslovne jedinice");

                        GlavniPanelController.getInstance()
                                .nadodajPanel("Unos poslovne jedinice", "/mitebex/UnosPoslovnice.fxml");
                        // This relies on nadodajPanel having loaded the form, so that
                        // UnosPoslovniceController.getInstance returns the controller that
                        // izmjenaPoslovnice fills with the chosen unit.
                        UnosPoslovniceController.getInstance().izmjenaPoslovnice(pjt);
                        tablicaMiteBex.getSelectionModel().clearSelection();
                    } else {

                        GlavniPanelController.getInstance()
                                .nadodajPanel("Unos poslovne jedinice", "/mitebex/UnosPoslovnice.fxml");
                        UnosPoslovniceController.getInstance().izmjenaPoslovnice(pjt);
                        tablicaMiteBex.getSelectionModel().clearSelection();
                    }
                }
            }
        });

        btnBrisanje.setOnAction((ActionEvent e) -> {
            int selectdIndex = tablicaMiteBex.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {

                //poruka u vezi brisanja
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati poslovnu jedinicu");
                Optional<ButtonType> result = alert.showAndWait();
                // Deletion goes ahead only when OK is chosen; any other button leaves the unit in
                // place.
                if (result.get() == ButtonType.OK) {

                    // The unit is deleted only when UtillBaza.provjeraMiteBex returns false. When
                    // it returns true, nothing further happens and no notification is shown.
                    if (!UtillBaza.provjeraMiteBex(tablicaMiteBex.getSelectionModel().getSelectedItem())) {

                        if (BazaMiteBex.obrisiPoslovnicu(tablicaMiteBex.getSelectionModel().getSelectedItem())) {

                            // A successful delete reloads the whole table from the database, which
                            // also renumbers the rows from 1.
                            popuniTablicuMiteBex();

                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna obrisana poslovna jedinica",
                                    1, "Information graphic");
                        } else {

                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna obrisana poslovna jedinica",
                                    2, "Error graphic");
                        }

                    }

                }
            }

        });

    }

    /**
     * Builds the text field and the field selector shown in the table header. The selector starts
     * on Naziv, so the filter predicate has a field to read before the user picks one.
     */
    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();

        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");

        cbFilter = new ComboBox();
        ObservableList<String> filter = FXCollections.observableArrayList("Oznaka", "Naziv", "Mjesto");
        cbFilter.getItems().addAll(filter);
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);

        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);

        tbFilter.getItems().addAll(tfilter, cbFilter);
    }

    private void urediFilter(TableView tablicaPregleda) {

        // Starts with a predicate that keeps every row.
        FilteredList<MiteBex> filteredData = new FilteredList<>(listaPoslovnihJedinica, p -> true);

        // Each text change replaces the predicate. The text is lowercased and matched as a prefix
        // of the field named in cbFilter, also lowercased, and rows whose field is null are
        // dropped. For example, typing Za with Mjesto selected keeps Zagreb but not Kutina. The
        // combo box is read each time the predicate runs, but a new predicate is set only when the
        // text changes.
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate((MiteBex pregled) -> {
                // Empty or null text keeps every row.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                String lowerCaseFilter = newValue.toLowerCase();

                if (cbFilter.getSelectionModel().getSelectedItem().equals("Oznaka")) {
                    if (pregled.getOznakaPoslovnice() != null
                            && pregled.getOznakaPoslovnice().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv")) {
                    if (pregled.getNazivPoslovnice() != null
                            && pregled.getNazivPoslovnice().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Mjesto")) {
                    if (pregled.getMjesto() != null
                            && pregled.getMjesto().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                }

                return false;
            });
        });

        // Binding the sorted list's comparator to the table's lets header clicks sort the filtered
        // rows without reordering the backing list. This includes the numeric comparator on the
        // row-number column.
        SortedList<MiteBex> sortedData = new SortedList<>(filteredData);

        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.refresh();
        tablicaPregleda.setItems(sortedData);
    }

    private void urediKoloneuTabliciMiteBex() {

        // brisanje selekcije tacke iz tablice
        tablicaMiteBex.addEventFilter(KeyEvent.KEY_PRESSED,
                new EventHandler<KeyEvent>() {
                    @Override
                    public void handle(final KeyEvent e) {
                        if (e.getCode() == KeyCode.ESCAPE) {
                            tablicaMiteBex.getSelectionModel().clearSelection();
                            e.consume();
                        }
                    }

                });

        /**
         * <<<------------------  TABLICA U GLAVNOM PREGLEDU-------------------->>>
         */
        kolRedBr.setCellValueFactory(new PropertyValueFactory("redniBroj"));
        // Widths follow the table width. Each divide(10) column takes 10%, divide(3.333…) takes
        // 30%, divide(5) takes 20% and divide(5.555…) takes 18%, so the six bound columns together
        // take 98%.
        kolRedBr.prefWidthProperty().bind(tablicaMiteBex.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        kolOznaka.setCellValueFactory(new PropertyValueFactory("oznakaPoslovnice"));
        kolOznaka.prefWidthProperty().bind(tablicaMiteBex.widthProperty().divide(10));
        kolOznaka.setStyle("-fx-alignment: CENTER;");

        // pridruživanje vrijednosti jedinstvene oznake objekta varijable naziv klase
        kolNaziv.setCellValueFactory(new PropertyValueFactory("nazivPoslovnice"));
        kolNaziv.prefWidthProperty().bind(tablicaMiteBex.widthProperty().divide(3.3333333333333335));
        kolNaziv.setStyle("-fx-alignment: CENTER;");

        kolAdresa.setCellValueFactory(new PropertyValueFactory("adresaPoslovnice"));
        kolAdresa.prefWidthProperty().bind(tablicaMiteBex.widthProperty().divide(5));
        kolAdresa.setStyle("-fx-alignment: CENTER;");

        kolMjesto.setCellValueFactory(new PropertyValueFactory("mjesto"));
        kolMjesto.prefWidthProperty().bind(tablicaMiteBex.widthProperty().divide(5.555555555555555));
        kolMjesto.setStyle("-fx-alignment: CENTER;");

        // This column carries no cell value, so sorting is turned off and ButtonCell draws each
        // cell's content.
        TableColumn kolPregledPoslovnice = new TableColumn("Pregled");
        kolPregledPoslovnice.setSortable(false);
        kolPregledPoslovnice.prefWidthProperty().bind(tablicaMiteBex.widthProperty().divide(10));
        kolPregledPoslovnice.setStyle("-fx-alignment: CENTER;");

        kolPregledPoslovnice.setCellFactory(new Callback<TableColumn<MiteBex, Boolean>, TableCell<MiteBex, Boolean>>() {
            @Override
            public TableCell<MiteBex, Boolean> call(TableColumn<MiteBex, Boolean> param) {
                return new ButtonCell();
            }
        });

        // kolPretraga becomes a grouping header, with the filter toolbar as its graphic and the
        // button column beneath it.
        kolPretraga.setGraphic(tbFilter);
        kolPretraga.getColumns().add(kolPregledPoslovnice);
    }

    /**
     * metoda koja gasi blur efekt i poništi selekciju tablice
     */
    void iskljuciBlurEfekt() {
        anhorGlavniPoslovnice.setEffect(null);
        tablicaMiteBex.getSelectionModel().clearSelection();
    }

    /**
     * kreiranje tabllice te dodavanje podataka u nju
     */
    public void popuniTablicuMiteBex() {

        // While the list is empty, the table shows the indicator as its placeholder. The Task
        // hides the indicator when loading ends, so an empty result leaves a blank table.
        tablicaMiteBex.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);


        // The database read runs off the FX thread so the window stays responsive during it.
        Task task = createTask();
        new Thread(task).start();

        // Binding after start still picks up the indeterminate value, because Task progress
        // changes are applied on the FX thread, which is busy running this method.
        progressIndicator.progressProperty().bind(task.progressProperty());

        // These clears run before the Task's runLater callback can, since both use the FX thread
        // and this method holds it. So the old rows vanish at once, and the new ones replace them
        // later.
        listaPoslovnihJedinica.clear();
        tablicaMiteBex.getItems().clear();
    }

    /**
     * Runs on the Task's background thread. It reads every row into a local list and only then
     * publishes it, so the table's list is never touched off the FX thread.
     */
    private void popuniTablicu() {

        ResultSet rs = BazaMiteBex.dajPoslovnujednicu(GlavniPanelController.getOdabranaMelrodex());
        // Row numbers follow the query order, not the displayed sort order. They are stored as
        // strings; the column's comparator sorts them as numbers, so "2" comes before "10".
        int br = 1;
        final ObservableList<MiteBex> ucitane = FXCollections.observableArrayList();
        try {
            while (rs.next()) {
                MiteBex pj = new MiteBex();
                pj.setId(rs.getInt("id"));
                pj.setRedniBroj(String.valueOf(br));
                pj.setOznakaPoslovnice(rs.getString("oznakaposlovnice"));
                pj.setNazivPoslovnice(rs.getString("nazivposlovnice"));
                pj.setAdresaPoslovnice(rs.getString("adresa"));
                pj.setZupanija(rs.getString("zupanija"));
                pj.setMjesto(rs.getString("mjesto"));
                pj.setOpcina(rs.getString("opcina"));
                pj.setDrzava(rs.getString("drzava"));
                pj.setPoslovodja(rs.getString("nazivposlovodje"));
                pj.setTelefon(rs.getString("telefon"));
                pj.setFax(rs.getString("fax"));
                pj.setEmail(rs.getString("email"));
                pj.setIban(rs.getString("iban"));
                pj.setBankaIban(rs.getString("bankaiban"));

                ucitane.add(pj);
                br++;
            }

        } catch (SQLException ex) {
            // On a read error, the rows read so far are still published below.
            Logger.getLogger(PregledPoslovnihJedinicaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {

            try {
                // The result set is closed whether or not reading failed.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PregledPoslovnihJedinicaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // pridruživanje liste tablici poslovnice

        Platform.runLater(() -> listaPoslovnihJedinica.setAll(ucitane));

    }

    private Task<Void> createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A progress of -1 makes the bound indicator indeterminate. The read then
                    // starts after a 500 ms pause.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PregledPoslovnihJedinicaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicu();
                } finally {
                    // Hiding the indicator sits in finally, so it happens even if popuniTablicu
                    // throws. It goes through runLater because controls must be changed on the FX
                    // thread.
                    Platform.runLater(
                            () -> {
                                progressIndicator.setVisible(false);
                            }
                    );

                }
                return null;
            }
        };
    }

    /**
     * Cell that shows a Pregled button on each non-empty row. The button is enabled only on the
     * selected row, so a click always refers to the selected unit.
     */
    private class ButtonCell extends TableCell<MiteBex, Boolean> {

        Button cellButton = new Button("Pregled");

        ButtonCell() {
            cellButton.setId("btnPregled");
            cellButton.setContentDisplay(ContentDisplay.LEFT);
            cellButton.setOnAction(new EventHandler<ActionEvent>() {

                @Override
                public void handle(ActionEvent t) {
                    int selectdIndex = tablicaMiteBex.getSelectionModel().getSelectedIndex();
                    if (selectdIndex != -1) {
                        MiteBex pjt = tablicaMiteBex.getSelectionModel().getSelectedItem();
                        if (pjt != null) {
                            // Blurs the main panel, shows the form as a template overlay and loads
                            // the selected unit into it, then clears the selection.
                            GlavniPanelController.getInstance().setBlurEfekt(new GaussianBlur(10));
                            Template.getTamplate().showTemplate("mitebex/UnosPoslovnice.fxml", "anchorPanelPoslovnica");
                            UnosPoslovniceController.getInstance().izmjenaPoslovnice(pjt);
                            tablicaMiteBex.getSelectionModel().clearSelection();

                        }
                    }
                }
            });
        }

        @Override
        protected void updateItem(Boolean t, boolean empty) {
            super.updateItem(t, empty);
            // Cells are reused, so the disable binding is rebuilt on each update with the row's
            // index at that moment; bind replaces the earlier binding. For example, a cell on row
            // 2 is enabled only while selectedIndex is 2.
            if (!empty) {
                setGraphic(cellButton);

                cellButton.disableProperty().bind(
                        tablicaMiteBex.getSelectionModel().
                        selectedIndexProperty()
                        .isNotEqualTo(getTableRow().getIndex()));
            } else {
                // Empty rows show no button.
                setGraphic(null);
            }
        }
    }

}
