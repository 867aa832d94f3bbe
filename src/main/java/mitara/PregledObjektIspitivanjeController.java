/*
 * Shows the inspection objects of the company chosen in the main panel in a filterable, sortable
 * table, and drives adding, editing, deleting and printing them. initialize builds the filter
 * toolbar, sets up the columns, starts the first load and then wraps the shared listaObjekta in a
 * FilteredList and a SortedList that the table displays. Loading goes through createTask: a
 * background thread waits briefly and then schedules popuniTablicuPopisObjekata on the FX thread,
 * which queries BazaMitaRa and appends one ObjekatIspitivanje per row. The toolbar buttons and the
 * Pregled button on each non-empty row act on the current selection and pass it to
 * UnosObjektaController or BazaMitaRa.
 */
package mitara;

import MileRa.Template;

import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

import filter.MenuButtonReporti;

import alvaVo.AlvaVoButtonSaSubreportom;
import alvaVo.JasperViewerFX;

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
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.effect.GaussianBlur;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;
import javafx.util.Callback;

import net.sf.jasperreports.engine.JasperPrint;

import zastitanaradu.GlavniPanelController;

/**
 * FXML Controller class
 *
 */
public class PregledObjektIspitivanjeController implements Initializable {

    @FXML
    private Button btnIspis;
    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<ObjekatIspitivanje> tablicaPopisObjekata;

    @FXML
    private TableColumn<ObjekatIspitivanje, String> kolPretraga;
    @FXML
    private TableColumn<ObjekatIspitivanje, String> kolRedBr;
    @FXML
    private TableColumn<ObjekatIspitivanje, String> kolNazivObjekta;
    @FXML
    private TableColumn<ObjekatIspitivanje, String> kolPoslovnica;
    @FXML
    private TableColumn<ObjekatIspitivanje, String> kolAdresa;

    /**
     * Set in initialize, so getInstance returns null until the FXML for this screen has been
     * loaded.
     */
    private static PregledObjektIspitivanjeController instance = null;
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;
    /**
     * Single source list for every load; loads clear and refill it, and the filtered and sorted
     * views wrap it, so it must never be replaced.
     */
    private final ObservableList<ObjekatIspitivanje> listaObjekta = FXCollections.observableArrayList();

    /**
     * Shown as the table placeholder while a load is pending; its progress is bound to the running
     * task.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();

    public static PregledObjektIspitivanjeController getInstance() {
        return instance;
    }

    public PregledObjektIspitivanjeController() {

    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        // Order matters: the toolbar must exist before urediTablicuPopisObjekta puts it in the
        // column header. urediFilter runs last, so its sorted view replaces the plain list set as
        // items there, and it wraps listaObjekta whether or not the first load has finished.
        kreirajToolBarFilter();
        urediTablicuPopisObjekta();
        popuniTablicuPopisObjekta();
        urediFilter(tablicaPopisObjekata);
        // Both branches add the same panel with the same title and FXML; when getTabByIdifExist
        // returns false, zatvoriTab is called first.
        btnUnos.setOnAction(e -> {

            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos objekta")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos objekta");
                GlavniPanelController.getInstance().nadodajPanel("Unos objekta", "/mitara/UnosObjekta.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos objekta", "/mitara/UnosObjekta.fxml");
            }
        });
        // Edits only when a row is selected, then opens the entry panel and passes the selected
        // object to it.
        btnPromjena.setOnAction(e -> {
            int selectdIndex = tablicaPopisObjekata.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                ObjekatIspitivanje oi = tablicaPopisObjekata.getSelectionModel().getSelectedItem();
                if (oi != null) {

                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos objekta")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos objekta");
                        GlavniPanelController.getInstance().nadodajPanel("Unos objekta", "/mitara/UnosObjekta.fxml");
                        // izmjenaObjekta is called only after nadodajPanel, so the panel is
                        // already added when the object is passed to
                        // UnosObjektaController.getInstance().
                        UnosObjektaController.getInstance().izmjenaObjekta(oi);
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos objekta", "/mitara/UnosObjekta.fxml");
                        UnosObjektaController.getInstance().izmjenaObjekta(oi);
                    }

                    // Clearing the selection leaves the Pregled buttons disabled again until the
                    // user picks a row.
                    tablicaPopisObjekata.getSelectionModel().clearSelection();
                }
            }
        });

        // Deletes after confirmation. Only getSelectedItem is passed, so with several rows
        // selected just that one object is removed.
        btnBrisanje.setOnAction(e -> {
            int selectdIndex = tablicaPopisObjekata.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {

                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati objekat");
                Optional<ButtonType> result = alert.showAndWait();
                // Only OK continues; any other button leaves the table untouched.
                if (result.get() == ButtonType.OK) {
                    if (BazaMitaRa.obrisiObjekt(tablicaPopisObjekata.getSelectionModel().getSelectedItem(), GlavniPanelController.getOdabranaMelrodex())) {
                        // Reloads with the no-argument variant, so after a delete the list shows
                        // open objects whatever view was chosen before.
                        popuniTablicuPopisObjekta();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan mjerno mjesto", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan mjerno mjesto", 2, "Error graphic");
                    }
                }
            }
        });

        // Printing takes getSelectedItems, so every selected row goes into one report.
        btnIspis.setOnAction(e -> {
            int selectdIndex = tablicaPopisObjekata.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                ispisKartonObjekta(tablicaPopisObjekata.getSelectionModel().getSelectedItems());
            }
        });

    }

    /**
     * Filtering is a case-insensitive prefix match on the column chosen in cbFilter. For example,
     * "sk" with "Naziv objekta" keeps names starting "Sk…" or "sk…" and hides rows whose name is
     * null.
     */
    private void urediFilter(TableView tablicaPregleda) {

        // Starts with a predicate that accepts everything, so every loaded row is visible until
        // the user types.
        FilteredList<ObjekatIspitivanje> filteredData = new FilteredList<>(listaObjekta, p -> true);

        // The predicate is rebuilt only when the text changes. cbFilter is read each time a row is
        // tested, so a new combo choice applies at the next keystroke or reload.
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(pregled -> {
                // If filter text is empty, display all objects.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Compare the selected column of every object with filter text.
                String lowerCaseFilter = newValue.toLowerCase();
                // Any choice other than the two listed names, or a prefix that does not match,
                // falls through to false.
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv objekta") && pregled.getNazivObjekta() != null && pregled.getNazivObjekta().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Poslovna jedinica") && pregled.getPoslovnaJedinica() != null && pregled.getPoslovnaJedinica().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else {
                    return false; // Does not match.
                }
            });
        });

        // 3. Wrap the FilteredList in a SortedList. 
        SortedList<ObjekatIspitivanje> sortedData = new SortedList<>(filteredData);

        // 4. Bind the SortedList comparator to the TableView comparator.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());

        // 5. Add sorted (and filtered) data to the table.
        tablicaPregleda.setItems(sortedData);
    }

    /**
     * Builds the controls placed in the header of kolPretraga: filter text, the column choice, the
     * view menu and the report menu.
     */
    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        ObservableList<String> filter1 = FXCollections.observableArrayList("Naziv objekta", "Poslovna jedinica");
        cbFilter.getItems().addAll(filter1);
        // A default choice is required because the filter predicate calls equals on the selected
        // item.
        cbFilter.setValue("Naziv objekta");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);

        tbFilter.getItems().addAll(tfilter, cbFilter, getMenuButton(), MenuButtonReporti.getMenuButtonObjektiIspis());
    }

    /**
     * Each entry reloads the table with a different BazaMitaRa.Opcije value; the chosen view holds
     * only until the next reload.
     */
    private MenuButton getMenuButton() {

        MenuItem m1 = new MenuItem("Prikazi sve objekte");
        m1.setOnAction(e
                -> popuniTablicuPopisObjekta(BazaMitaRa.Opcije.sve_objekte)
        );

        MenuItem m2 = new MenuItem("Prikazi otvorene objekte");
        m2.setOnAction(e
                -> popuniTablicuPopisObjekta(BazaMitaRa.Opcije.otvorene_objekte)
        );
        MenuItem m3 = new MenuItem("Prikazi zatvorene objekte");
        m3.setOnAction(e
                -> popuniTablicuPopisObjekta(BazaMitaRa.Opcije.zatvorene_objekte)
        );

        MenuButton mb = new MenuButton("Pregled objekata", null, m1, m2, m3);

        return mb;
    }

    private void urediTablicuPopisObjekta() {

        // Multiple selection lets the print button send several objects at once, while edit and
        // delete use just the single selected item.
        tablicaPopisObjekata.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // An event filter sees Escape before the table handles it; consuming it stops the table
        // from also reacting to the key.
        tablicaPopisObjekata.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(final KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisObjekata.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });

        kolRedBr.setCellValueFactory((TableColumn.CellDataFeatures<ObjekatIspitivanje, String> p) -> p.getValue().redBrojProperty());
        // The width divisors give about 9% here, then 30%, 20%, 30% and 10% for the other columns,
        // about 99% of the table width in total.
        kolRedBr.prefWidthProperty().bind(tablicaPopisObjekata.widthProperty().divide(11.11111111111111));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Compares the running numbers as integers, so "10" sorts after "9" rather than before
        // "2". A value that is not a whole number makes parseInt throw.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        kolNazivObjekta.setCellValueFactory((TableColumn.CellDataFeatures<ObjekatIspitivanje, String> p) -> p.getValue().nazivObjektaProperty());
        kolNazivObjekta.prefWidthProperty().bind(tablicaPopisObjekata.widthProperty().divide(3.3333333333333335));
        kolNazivObjekta.setStyle("-fx-alignment: CENTER;");

        kolPoslovnica.setCellValueFactory((TableColumn.CellDataFeatures<ObjekatIspitivanje, String> p) -> p.getValue().poslovnaJedinicaProperty());
        kolPoslovnica.prefWidthProperty().bind(tablicaPopisObjekata.widthProperty().divide(5));
        kolPoslovnica.setStyle("-fx-alignment: CENTER;");

        kolAdresa.setCellValueFactory((TableColumn.CellDataFeatures<ObjekatIspitivanje, String> p) -> p.getValue().adresaProperty());
        kolAdresa.prefWidthProperty().bind(tablicaPopisObjekata.widthProperty().divide(3.3333333333333335));
        kolAdresa.setStyle("-fx-alignment: CENTER;");

        // The Pregled column holds no data, only a button per row, so it is not sortable and has
        // no cell value factory.
        TableColumn kolPregled = new TableColumn("Pregled");
        kolPregled.setSortable(false);
        kolPregled.prefWidthProperty().bind(tablicaPopisObjekata.widthProperty().divide(10));
        kolPregled.setStyle("-fx-alignment: CENTER;");
        kolPregled.setCellFactory(new Callback<TableColumn<ObjekatIspitivanje, Boolean>, TableCell<ObjekatIspitivanje, Boolean>>() {
            @Override
            public TableCell<ObjekatIspitivanje, Boolean> call(TableColumn<ObjekatIspitivanje, Boolean> param) {
                return new ButtonCell();
            }
        });

        // The filter toolbar acts as the header of kolPretraga, with the Pregled column nested
        // beneath it.
        kolPretraga.setGraphic(tbFilter);
        kolPretraga.getColumns().add(kolPregled);
        // Temporary items; urediFilter later swaps in the sorted view over the same list.
        tablicaPopisObjekata.setItems(listaObjekta);

    }

    /**
     * Starts a reload for the given view. The clears below run before the refill, because the task
     * schedules its work with runLater only after a 500 ms pause.
     */
    public void popuniTablicuPopisObjekta(BazaMitaRa.Opcije opcija) {
        tablicaPopisObjekata.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200.0, 200.0);
        progressIndicator.setVisible(true);
        Task task = createTask(opcija);

        // run the Task on a background thread
        new Thread(task).start();

        // The bound progress is the -1 the task sets, so the indicator spins without showing a
        // percentage.
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaObjekta.clear();
        tablicaPopisObjekata.getItems().clear();

    }

    /**
     * The same reload as above with the open-objects view, used at start-up and after a delete.
     */
    public void popuniTablicuPopisObjekta() {
        tablicaPopisObjekata.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200.0, 200.0);
        progressIndicator.setVisible(true);
        Task task = createTask(BazaMitaRa.Opcije.otvorene_objekte);
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaObjekta.clear();
        tablicaPopisObjekata.getItems().clear();
    }

    /**
     * Runs on the FX thread through runLater, so both the database query and the list updates
     * happen there. Rows read before an SQLException stay in the list, and the result set is
     * closed in every case.
     */
    private void popuniTablicuPopisObjekata(BazaMitaRa.Opcije opcija) {
        ResultSet rs = BazaMitaRa.dajObjekte(GlavniPanelController.getOdabranaMelrodex(), opcija);
        ObjekatIspitivanje oi = null;
        // Counts rows from 1 for the display number; for example, the third row read gets "3"
        // whatever its database id.
        int br = 1;
        try {
            while (rs.next()) {
                oi = new ObjekatIspitivanje();
                oi.setId(rs.getInt("id"));
                oi.setRedBroj(String.valueOf(br));
                oi.setPoslovnaJedinica(rs.getString("nazivposlovnice"));
                oi.setNazivObjekta(rs.getString("nazivodjela"));
                oi.setAdresa(rs.getString("adresa"));
                oi.setZatvoren(rs.getBoolean("zatvoren"));
                listaObjekta.add(oi);
                br++;
            }

        } catch (SQLException ex) {
            Logger.getLogger(PregledObjektIspitivanjeController.class
                    .getName()).log(Level.SEVERE, null, ex);

        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PregledObjektIspitivanjeController.class
                        .getName()).log(Level.SEVERE, null, ex);
            }

        }

    }

    /**
     * The worker thread only marks progress as indeterminate, sleeps and schedules the real work,
     * so the list bound to the table is changed only on the FX thread.
     */
    private Task<Void> createTask(BazaMitaRa.Opcije opcija) {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        // An interruption is logged and the load still goes ahead.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PregledObjektIspitivanjeController.class
                                .getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    // The fill and the hide in finally are queued in that order on the FX thread,
                    // so the indicator disappears only after the rows have been added.
                    Platform.runLater(() -> {

                        popuniTablicuPopisObjekata(opcija);
                    });

                } finally {
                    // always stop the progress indicator, even if something goes wrong
                    Platform.runLater(()
                            -> progressIndicator.setVisible(false)
                    );
                }

                return null;
            }
        };

    }

    /**
     * Builds one report for all the passed objects, limited to the company chosen in the main
     * panel.
     */
    private void ispisKartonObjekta(ObservableList< ObjekatIspitivanje> listaObjekatIspitivanje) {

        String idArray = "";

        // Joins the ids with commas and no trailing comma; for example, ids 4, 7 and 9 become
        // "4,7,9", which the query unnests from an ARRAY to use in IN.
        for (int i = 0; i < listaObjekatIspitivanje.size(); i++) {
            if (i == 0) {
                idArray = idArray + String.valueOf(listaObjekatIspitivanje.get(i).getId());
            } else {
                idArray = idArray + "," + String.valueOf(listaObjekatIspitivanje.get(i).getId());
            }
        }
        String sql = "SELECT \n"
                + "  tordaren.nazivodjela, \n"
                + "  objektispitivanje.id, \n"
                + "  objektispitivanje.adresa, \n"
                + "  objektispitivanje.idtvrtka, \n"
                + "  objektispitivanje.podatkeupisao, \n"
                + "  objektispitivanje.datumkreiranja , objektispitivanje.zatvoren,  \n"
                + "  mitebex.nazivposlovnice\n"
                + "FROM \n"
                + "  public.objektispitivanje, \n"
                + "  public.mitebex, \n"
                + "  public.tordaren\n"
                + "WHERE \n"
                + "  objektispitivanje.poslovnajedinica = mitebex.id AND\n"
                + "  objektispitivanje.nazivobjekta = tordaren.id  and objektispitivanje.id IN (select(unnest(ARRAY [" + idArray + "]))) and idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "' ";
        // The report is produced on its own thread. The viewer opens only when the task returns a
        // print, and a failure is logged and shown to the user as a notification.
        AlvaVoButtonSaSubreportom wb = new AlvaVoButtonSaSubreportom(btnIspis, sql, "ObjektIspis.jrxml");
        wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent t) {
                if (wb.getValue() != null) {
                    JasperViewerFX viewer = new JasperViewerFX(new Stage(), wb.getValue().getName(), wb.getValue());
                    viewer.show();
                }
            }
        });
        wb.setOnFailed(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent t) {
                Logger.getLogger(PregledObjektIspitivanjeController.class
                        .getName()).log(Level.SEVERE, null, wb.getException());
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješan ispis objekta", 2, "Error graphic");
            }
        });
        new Thread(wb
        ).start();
    }

    /**
     * Table cell showing a Pregled button on non-empty rows; pressing it opens the selected object
     * in a blurred template window.
     */
    private class ButtonCell extends TableCell<ObjekatIspitivanje, Boolean> {

        Button cellButton = new Button("Pregled");

        ButtonCell() {
            cellButton.setId("btnPregled");
            cellButton.setContentDisplay(ContentDisplay.LEFT);

            //Action when the button is pressed
            cellButton.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent t) {

                    // The button is enabled only on the selected row, so the selected item is this
                    // row's object.
                    int selectdIndex = tablicaPopisObjekata.getSelectionModel().getSelectedIndex();
                    if (selectdIndex != -1) {
                        ObjekatIspitivanje oi = tablicaPopisObjekata.getSelectionModel().getSelectedItem();
                        if (oi != null) {
                            // Blurs the main panel, then shows the entry form as a template before
                            // passing it the object to edit.
                            GlavniPanelController.getInstance().setBlurEfekt(new GaussianBlur(10.0));
                            Template.getTamplate().showTemplate("mitara/UnosObjekta.fxml", "anchorPanelStroj");
                            UnosObjektaController.getInstance().izmjenaObjekta(oi);
                            tablicaPopisObjekata.getSelectionModel().clearSelection();
                        }
                    }

                }
            });
        }

        //Display button if the row is not empty
        @Override
        protected void updateItem(Boolean t, boolean empty
        ) {
            super.updateItem(t, empty);
            if (!empty) {
                setGraphic(cellButton);

                // Rebinding on each updateItem replaces the previous binding, so a reused cell
                // follows the index of the row it now shows.
                cellButton.disableProperty().bind(
                        tablicaPopisObjekata.getSelectionModel().selectedIndexProperty().isNotEqualTo(
                                getTableRow().getIndex()
                        )
                );

            } else {
                setGraphic(null);
            }
        }
    }
}
