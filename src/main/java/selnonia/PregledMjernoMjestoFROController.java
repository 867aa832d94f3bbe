/*
 * Shows the measuring places (MjernoMjestoFRO) of the company returned by
 * GlavniPanelController.getOdabranaMelrodex() in a filterable, sortable table, and opens the entry
 * form or prints reports for the selected rows. initialize stores the controller in a static
 * field, builds the filter toolbar, sets up the columns and starts the first load. A load runs on
 * a background Task that reads a ResultSet from BazaFRO into a fresh list and posts it to the FX
 * thread with a single setAll. listaMjernihMjesta is the one backing list, and urediFilter wraps
 * it in a FilteredList and a SortedList for display. The print actions build SQL from the selected
 * ids and the selected melrodex id, then hand it to the report helpers.
 */
package selnonia;

import MileRa.Template;

import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

import filter.MenuButtonReporti;

import alvaVo.AlvaVoButtonSaSubreportom;
import alvaVo.AlvaVoMenuButtonSaSubreportom;
import alvaVo.IspisReporta;
import alvaVo.JRPrintPreview;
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
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.SeparatorMenuItem;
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
 * Only FXML-injected controls are wired in initialize; the filter toolbar, the Pregled column and
 * the menu buttons are built in code.
 */
public class PregledMjernoMjestoFROController implements Initializable {

    @FXML
    private MenuButton btnIspis1;
    @FXML
    private Button btnIspis;
    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<MjernoMjestoFRO> tablicaPopisMMjesta;
    @FXML
    private TableColumn<MjernoMjestoFRO, String> kolPretraga;
    @FXML
    private TableColumn<MjernoMjestoFRO, String> kolRedBr;
    @FXML
    private TableColumn<MjernoMjestoFRO, String> kolNazivMMJesta;
    @FXML
    private TableColumn<MjernoMjestoFRO, String> kolPoslovnica;
    @FXML
    private TableColumn<MjernoMjestoFRO, String> kolOdjel;
    @FXML
    private TableColumn<MjernoMjestoFRO, String> kolAdresa;
    /**
     * Overwritten by each initialize, so getInstance returns the most recently loaded controller,
     * or null before the first load.
     */
    private static PregledMjernoMjestoFROController instance;
    /**
     * tbFilter, tfilter and cbFilter are created in kreirajToolBarFilter, which must run before
     * the column setup and urediFilter that use them.
     */
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;
    /**
     * Backing list for the table; rows are replaced wholesale with setAll on the FX thread, never
     * added one by one from the loader thread.
     */
    private final ObservableList<MjernoMjestoFRO> listaMjernihMjesta = FXCollections.observableArrayList();
    /**
     * One indicator is reused as the empty-table placeholder, and its progress is rebound to every
     * new load task.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();

    public static PregledMjernoMjestoFROController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Set first so the instance is available before any handler below can fire.
        instance = this;
        // The order matters: 104 places tbFilter in a column header, and 107 reads tfilter and
        // cbFilter.
        kreirajToolBarFilter();
        urediTablicuPopisMjernihMjesta();
        // Starts the initial background load with the default option, which shows only open
        // measuring places.
        popuniTablicuPopisMjernihMjesta();
        popuniButtonIspis();
        // Replaces the raw list set during column setup with the sorted, filtered view.
        urediFilter(tablicaPopisMMjesta);

        // When getTabByIdifExist returns false, the tab titled "Unos mjernog mjesta" is closed
        // before the panel is added again; otherwise the panel is only added.
        btnUnos.setOnAction((ActionEvent event) -> {
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos mjernog mjesta")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos mjernog mjesta");
                GlavniPanelController.getInstance().nadodajPanel("Unos mjernog mjesta", "/selnonia/UnosFRO.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos mjernog mjesta", "/selnonia/UnosFRO.fxml");
            }
        });
        // Opens the entry panel in edit mode for the selected row. With multiple selection,
        // getSelectedItem gives the row at the selected index, which is the most recently selected
        // one.
        btnPromjena.setOnAction((ActionEvent event) -> {
            int selectdIndex = tablicaPopisMMjesta.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                MjernoMjestoFRO mm = tablicaPopisMMjesta.getSelectionModel().getSelectedItem();
                if (mm != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos mjernog mjesta")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos mjernog mjesta");
                        GlavniPanelController.getInstance().nadodajPanel("Unos mjernog mjesta", "/selnonia/UnosFRO.fxml");
                        // izmjenaFRO is called only after nadodajPanel has added the entry panel.
                        UnosFROController.getInstance().izmjenaFRO(mm);
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos mjernog mjesta", "/selnonia/UnosFRO.fxml");
                        UnosFROController.getInstance().izmjenaFRO(mm);
                    }
                    // Clearing the selection afterwards also disables btnIspis1 and every row's
                    // Pregled button.
                    tablicaPopisMMjesta.getSelectionModel().clearSelection();
                }
            }
        });
        // Deletes only getSelectedItem, even when several rows are selected, and only after the
        // user confirms with OK.
        btnBrisanje.setOnAction((ActionEvent event) -> {
            int selectdIndex = tablicaPopisMMjesta.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati mjerno mjesto");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    if (BazaFRO.obrisiMjernoMjesto(tablicaPopisMMjesta.getSelectionModel().getSelectedItem(), GlavniPanelController.getOdabranaMelrodex()) == true) {
                        // On success the table is reloaded with the default open-only option,
                        // whatever view was chosen before.
                        popuniTablicuPopisMjernihMjesta();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan mjerno mjesto", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan mjerno mjesto", 2, "Error graphic");
                    }
                }
            }
        });
        // Unlike delete and edit, printing passes every selected row.
        btnIspis.setOnAction((ActionEvent event) -> {
            int selectdIndex = tablicaPopisMMjesta.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                ispisKartonMjernogMjesta(tablicaPopisMMjesta.getSelectionModel().getSelectedItems());
            }
        });
    }

    /**
     * Fills btnIspis1 with two report items. The binding keeps the button disabled while no row is
     * selected.
     */
    void popuniButtonIspis() {
        btnIspis1.disableProperty().bind(tablicaPopisMMjesta.getSelectionModel().selectedItemProperty().isNull());
        MenuItem mjernoMjest = new MenuItem("Ispis mjernog mjesta");
        mjernoMjest.setOnAction((ActionEvent event) -> {
            int selectdIndex = tablicaPopisMMjesta.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                ObservableList<MjernoMjestoFRO> listaMjernoMjesto = tablicaPopisMMjesta.getSelectionModel().getSelectedItems();
                // Joins the selected ids with commas, for example ids 4, 9 and 15 become "4,9,15".
                // This becomes ARRAY [4,9,15], which unnest expands into rows for the IN test.
                String idArray = "";
                for (int i = 0; i < listaMjernoMjesto.size(); i++) {
                    if (i == 0) {
                        idArray += String.valueOf(listaMjernoMjesto.get(i).getId());
                    } else {
                        idArray += "," + String.valueOf(listaMjernoMjesto.get(i).getId());
                    }

                }
                // Joins mjernomjesto to tordaren for the department name and to mitebex for the
                // business unit name. It keeps only the chosen ids of the selected company and,
                // unlike the query in ispisKartonMjernogMjesta, also returns zatvoren.
                String sql = "SELECT \n"
                        + "  mitebex.nazivposlovnice as poslovnajedinica, \n"
                        + "  tordaren.nazivodjela as odjel, \n"
                        + "  mjernomjesto.podatkeupisao, \n"
                        + "  mjernomjesto.idtvrtka, \n"
                        + "  mjernomjesto.oznakalokacije, \n"
                        + "  mjernomjesto.mjestoadresa, \n"
                        + "  mjernomjesto.nazivmjernogmjrsta, \n"
                        + "  mjernomjesto.id,\n"
                        + "  mjernomjesto.zatvoren\n"
                        + "FROM \n"
                        + "  public.mjernomjesto, \n"
                        + "  public.tordaren, \n"
                        + "  public.mitebex\n"
                        + "WHERE \n"
                        + "  mjernomjesto.odjel = tordaren.id AND\n"
                        + "  mjernomjesto.poslovnajedinica = mitebex.id  and mjernomjesto.id IN (select(unnest(ARRAY [" + idArray + "]))) and "
                        + "idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "' ";
                // The SQL, the menu button and the report template name go to IspisReporta, which
                // produces the FRO report.
                IspisReporta.ispisMenuButtonSaSubReportom(sql, btnIspis1, "FROIspis.jrxml");
            }
        });
        MenuItem ek5 = new MenuItem("Ispis EK-5");
        ek5.setOnAction((ActionEvent event) -> {
            int selectdIndex = tablicaPopisMMjesta.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                // EK-5 is built from the viewfro view for the single selected item, matched by
                // both the measuring place id and the melrodex id.
                String sql = "Select * from viewfro where mjernomjesto_id='" + tablicaPopisMMjesta.getSelectionModel().getSelectedItem().getId() + "' " + "and melrodex_id='" + GlavniPanelController.getOdabranaMelrodex().getId() + "'";
                IspisReporta.ispisMenuButtonSaSubReportom(sql, btnIspis1, "EK-5.jrxml");
            }
        });
        btnIspis1.getItems().addAll(mjernoMjest, new SeparatorMenuItem(), ek5);
    }

    /**
     * Each keystroke in tfilter installs a new predicate. For example, typing "Za" with "Naziv
     * mjernog mjesta" chosen keeps the rows whose name starts with "za", ignoring case. cbFilter
     * is read only when the text changes, so switching it takes effect at the next keystroke.
     */
    private void urediFilter(TableView tablicaPregleda) {
        FilteredList<MjernoMjestoFRO> filteredData = new FilteredList<>(listaMjernihMjesta, pregled -> true);
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(pregled -> {
                // An empty or null filter text shows all rows.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                // The combo always has a value, set in kreirajToolBarFilter, so equals is never
                // called on null here. A row with a null name or business unit never matches.
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv mjernog mjesta")) {
                    if (pregled.getNazivMjernogMjesta() != null && pregled.getNazivMjernogMjesta().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Poslovna jedinica")) {
                    if (pregled.getPoslovnaJedinica() != null && pregled.getPoslovnaJedinica().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                }
                return false;
            });
        });
        // The SortedList follows the table's comparator, so clicking a header reorders only the
        // view and leaves listaMjernihMjesta in load order.
        SortedList<MjernoMjestoFRO> sortedData = new SortedList<>(filteredData);
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.setItems(sortedData);

    }

    /**
     * Builds the toolbar that is later shown as the graphic of the kolPretraga header. It holds
     * the text filter, the field selector, the view menu and a report menu from MenuButtonReporti.
     */
    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        ObservableList<String> filter1 = FXCollections.observableArrayList("Naziv mjernog mjesta", "Poslovna jedinica");
        cbFilter.getItems().addAll(filter1);
        // The first option is preselected so the filter predicate always has a selected field to
        // compare against.
        cbFilter.setValue("Naziv mjernog mjesta");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter, cbFilter, getMenuButton(), MenuButtonReporti.getMenuButtonFROIspis());
    }

    /**
     * Each item reloads the table with its BazaFRO option: all, open or closed measuring places.
     */
    private MenuButton getMenuButton() {
        MenuItem m1 = new MenuItem("Prikazi sva mjerna mjesta");
        m1.setOnAction((ActionEvent event) -> {
            popuniTablicuPopisMjernihMjesta(BazaFRO.Opcije.sva_mjernamjesta);
        });
        MenuItem m2 = new MenuItem("Prikazi otvorena mjerna mjesta");
        m2.setOnAction((ActionEvent event) -> {
            popuniTablicuPopisMjernihMjesta(BazaFRO.Opcije.otvorena_mjernamjesta);
        });
        MenuItem m3 = new MenuItem("Prikazi zatvorena mjerna mjesta");
        m3.setOnAction((ActionEvent event) -> {
            popuniTablicuPopisMjernihMjesta(BazaFRO.Opcije.zatvorena_mjernamjesta);
        });
        MenuButton mb = new MenuButton("Pregled mjernih mjesta", null, m1, m2, m3);
        return mb;
    }

    /**
     * Builds a report menu whose item prints every measuring place of the selected company. The
     * report runs as a worker on a new thread, and the handlers below run on the FX thread once it
     * finishes.
     */
    private MenuButton getMenuButtonIspis() {
        MenuButton ispis = new MenuButton("Izvještaji");
        MenuItem kartonMM = new MenuItem("Ispis svh mjernih mjesta");
        kartonMM.setOnAction((ActionEvent event) -> {
            String sql = "SELECT \n"
                    + "  mitebex.nazivposlovnice as poslovnajedinica, \n"
                    + "  tordaren.nazivodjela as odjel, \n"
                    + "  mjernomjesto.podatkeupisao, \n"
                    + "  mjernomjesto.idtvrtka, \n"
                    + "  mjernomjesto.oznakalokacije, \n"
                    + "  mjernomjesto.mjestoadresa, \n"
                    + "  mjernomjesto.nazivmjernogmjrsta, \n"
                    + "  mjernomjesto.id\n"
                    + "FROM \n"
                    + "  public.mjernomjesto, \n"
                    + "  public.tordaren, \n"
                    + "  public.mitebex\n"
                    + "WHERE \n"
                    + "  mjernomjesto.odjel = tordaren.id AND\n"
                    + "  mjernomjesto.poslovnajedinica = mitebex.id  and "
                    + " idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "' ";
            AlvaVoMenuButtonSaSubreportom wb = new AlvaVoMenuButtonSaSubreportom(ispis, sql, "FROIspis.jrxml");
            wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

                @Override
                public void handle(WorkerStateEvent t) {
                    // A null result means no report was produced, so no preview opens.
                    if (wb.getValue() != null) {
                        JRPrintPreview printPreview = new JRPrintPreview(wb.getValue());
                        printPreview.show();
                    }
                }
            });
            wb.setOnFailed(new EventHandler<WorkerStateEvent>() {

                @Override
                public void handle(WorkerStateEvent t) {
                    System.out.println("Connection error.");
                    // The failure dialog shows the worker's exception.
                    FxDialogs.showException("Greška", "Ispis nije uspio", wb.getException());
                }
            });
            new Thread(wb).start();
        }
        );
        Menu men = new Menu("Ispis svih mjernih mjesta");
        men.getItems().addAll();
        ispis.getItems().addAll(men, new SeparatorMenuItem(), kartonMM);
        return ispis;
    }

    /**
     * Sets up the table: multiple selection, Escape to clear the selection, column bindings,
     * relative widths, and the Pregled button column.
     */
    private void urediTablicuPopisMjernihMjesta() {
        tablicaPopisMMjesta.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // An event filter sees the key before the table does, and consuming Escape stops the table
        // from handling it further.
        tablicaPopisMMjesta.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisMMjesta.getSelectionModel().clearSelection();
                    e.consume();
                    return;
                }
            }
        });
        kolRedBr.setCellValueFactory(cellData -> cellData.getValue().redBrojProperty());
        // Each width follows the table width. The divisors give shares of 8%, 30%, 13%, 20%, 20%
        // and 10% of the table width.
        kolRedBr.prefWidthProperty().bind(tablicaPopisMMjesta.widthProperty().divide(12.5));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Compares row numbers as integers, so "10" sorts after "9" rather than before "2". This
        // works because redBroj is always written from an int counter.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        kolNazivMMJesta.setCellValueFactory(cellData -> cellData.getValue().nazivMjernogMjestaProperty());
        kolNazivMMJesta.prefWidthProperty().bind(tablicaPopisMMjesta.widthProperty().divide(3.3333333333333335));
        kolNazivMMJesta.setStyle("-fx-alignment: CENTER;");
        kolPoslovnica.setCellValueFactory(cellData -> cellData.getValue().poslovnaJedinicaProperty());
        kolPoslovnica.prefWidthProperty().bind(tablicaPopisMMjesta.widthProperty().divide(7.6923076923076925));
        kolPoslovnica.setStyle("-fx-alignment: CENTER;");
        kolOdjel.setCellValueFactory(cellData -> cellData.getValue().odjelProperty());
        kolOdjel.prefWidthProperty().bind(tablicaPopisMMjesta.widthProperty().divide(5));
        kolOdjel.setStyle("-fx-alignment: CENTER;");
        kolAdresa.setCellValueFactory(cellData -> cellData.getValue().mjestoAdresaProperty());
        kolAdresa.prefWidthProperty().bind(tablicaPopisMMjesta.widthProperty().divide(5));
        kolAdresa.setStyle("-fx-alignment: CENTER;");

        // The column has no cell value factory, so its items are null. ButtonCell decides what to
        // show from the empty flag instead.
        TableColumn kolPregled = new TableColumn("Pregled");
        kolPregled.setSortable(false);
        kolPregled.prefWidthProperty().bind(tablicaPopisMMjesta.widthProperty().divide(10));
        kolPregled.setStyle("-fx-alignment: CENTER;");
        kolPregled.setCellFactory(new Callback<TableColumn<MjernoMjestoFRO, Boolean>, TableCell<MjernoMjestoFRO, Boolean>>() {
            @Override
            public TableCell<MjernoMjestoFRO, Boolean> call(TableColumn<MjernoMjestoFRO, Boolean> param) {
                return new ButtonCell();
            }
        }
        );
        kolPretraga.setGraphic(tbFilter);
        // kolPregled is nested under kolPretraga, whose header carries the filter toolbar.
        kolPretraga.getColumns().add(kolPregled);
        // The raw list is set here only until urediFilter replaces it with the sorted view.
        tablicaPopisMMjesta.setItems(listaMjernihMjesta);
    }

    /**
     * Runs on the task's thread. Rows are collected into a separate list and published with one
     * setAll on the FX thread, so the table is never changed off that thread or shown half filled.
     */
    private void popuniTablicuJernaMjesta(BazaFRO.Opcije opcija) {
        ResultSet rs = BazaFRO.dajMjernaMjesta(GlavniPanelController.getOdabranaMelrodex(), opcija);
        MjernoMjestoFRO mm = null;
        final ObservableList<MjernoMjestoFRO> ucitano = FXCollections.observableArrayList();
        // redBroj is a 1-based position in read order, so the third row read gets "3", regardless
        // of its database id.
        int br = 1;
        try {
            while (rs.next()) {
                mm = new MjernoMjestoFRO();
                mm.setId(rs.getInt("id"));
                mm.setRedBroj(String.valueOf(br));
                mm.setNazivMjernogMjesta(rs.getString("nazivmjernogmjrsta"));
                mm.setPoslovnaJedinica(rs.getString("nazivposlovnice"));
                mm.setOdjel(rs.getString("nazivodjela"));
                mm.setMjestoAdresa(rs.getString("mjestoadresa"));
                mm.setOznakaLokacije(rs.getString("oznakalokacije"));
                mm.setZatvoren(rs.getBoolean("zatvoren"));
                ucitano.add(mm);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(PregledMjernoMjestoFROController.class.getName()).log(Level.SEVERE, null, ex);
            Platform.runLater(() -> {
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno učitana mjerna mjesta", 2, "Error graphic");
            });
        } finally {
            try {
                // The ResultSet is closed whether or not reading succeeded.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PregledMjernoMjestoFROController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        Platform.runLater(() -> {
            listaMjernihMjesta.setAll(ucitano);
        });
    }

    /**
     * Starts a background load with the given option, showing the progress indicator as the
     * placeholder while the table is empty.
     */
    public void popuniTablicuPopisMjernihMjesta(BazaFRO.Opcije opcija) {
        tablicaPopisMMjesta.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        // The task starts before the lists are cleared, but its fill is posted with
        // Platform.runLater onto the FX thread running this call. It therefore always runs after this method
        // returns, so the clear below always happens before new rows arrive.
        Task task = createTask(opcija);
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        // After urediFilter, getItems() is the sorted view over listaMjernihMjesta, so clearing
        // the backing list first already leaves that view empty.
        listaMjernihMjesta.clear();
        tablicaPopisMMjesta.getItems().clear();
    }

    /**
     * Same as the overload above, but with the default option that loads only open measuring
     * places; it is used at startup and after a delete.
     */
    public void popuniTablicuPopisMjernihMjesta() {
        tablicaPopisMMjesta.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTask(BazaFRO.Opcije.otvorena_mjernamjesta);
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaMjernihMjesta.clear();
        tablicaPopisMMjesta.getItems().clear();
    }

    /**
     * The task returns nothing; its work is the side effect of filling listaMjernihMjesta through
     * popuniTablicuJernaMjesta.
     */
    private Task<Void> createTask(BazaFRO.Opcije opcija) {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A negative progress value makes the bound indicator spin as indeterminate.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        // Pauses 500 ms before querying. An interrupt is only logged, and loading
                        // continues.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PregledMjernoMjestoFROController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    // rows are read here; popuniTablicuJernaMjesta hands them to the FX thread
                    popuniTablicuJernaMjesta(opcija);
                } finally {
                    // The indicator is hidden in finally, so it also disappears when the load
                    // throws.
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }
                return null;
            }
        };
    }

    /**
     * Prints the FRO report for every given row using the same comma-joined id list as the menu
     * version, for example "4,9,15". The result opens in a JasperViewerFX window on a new Stage,
     * titled with the report's name.
     */
    private void ispisKartonMjernogMjesta(ObservableList<MjernoMjestoFRO> listaMjernoMjesto) {
        String idArray = "";
        for (int i = 0; i < listaMjernoMjesto.size(); i++) {
            if (i == 0) {
                idArray += String.valueOf(listaMjernoMjesto.get(i).getId());
            } else {
                idArray += "," + String.valueOf(listaMjernoMjesto.get(i).getId());
            }

        }
        String sql = "SELECT \n"
                + "  mitebex.nazivposlovnice as poslovnajedinica, \n"
                + "  tordaren.nazivodjela as odjel, \n"
                + "  mjernomjesto.podatkeupisao, \n"
                + "  mjernomjesto.idtvrtka, \n"
                + "  mjernomjesto.oznakalokacije, \n"
                + "  mjernomjesto.mjestoadresa, \n"
                + "  mjernomjesto.nazivmjernogmjrsta, \n"
                + "  mjernomjesto.id\n"
                + "FROM \n"
                + "  public.mjernomjesto, \n"
                + "  public.tordaren, \n"
                + "  public.mitebex\n"
                + "WHERE \n"
                + "  mjernomjesto.odjel = tordaren.id AND\n"
                + "  mjernomjesto.poslovnajedinica = mitebex.id  and mjernomjesto.id IN (select(unnest(ARRAY [" + idArray + "]))) and "
                + "idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "' ";
        // The worker receives btnIspis along with the SQL and the template, and runs on its own
        // thread started below.
        AlvaVoButtonSaSubreportom wb = new AlvaVoButtonSaSubreportom(btnIspis, sql, "FROIspis.jrxml");
        wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent t) {
                // No viewer opens when the worker produced no JasperPrint.
                if (wb.getValue() != null) {
                    JasperViewerFX viewer = new JasperViewerFX(new Stage(), wb.getValue().getName(), wb.getValue());
                    viewer.show();
                }
            }
        });
        wb.setOnFailed(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent t) {
                System.out.println("Connection error.");
                FxDialogs.showException("Greška", "Ispis nije uspio", wb.getException());
            }
        });
        new Thread(wb).start();
    }

    /**
     * Puts a Pregled button in every non-empty row. The button opens the entry form over a blurred
     * main panel for the selected row.
     */
    private class ButtonCell extends TableCell<MjernoMjestoFRO, Boolean> {

        final Button cellButton = new Button("Pregled");

        ButtonCell() {
            cellButton.setId("btnPregled");
            cellButton.setContentDisplay(ContentDisplay.LEFT);
            cellButton.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent t) {
                    int selectdIndex = tablicaPopisMMjesta.getSelectionModel().getSelectedIndex();
                    if (selectdIndex != -1) {
                        MjernoMjestoFRO mm = tablicaPopisMMjesta.getSelectionModel().getSelectedItem();
                        if (mm != null) {
                            // Blurs the main panel before showing the form template, then passes
                            // the selected row to UnosFROController for editing.
                            GlavniPanelController.getInstance().setBlurEfekt(new GaussianBlur(10.0));
                            Template.getTamplate().showTemplate("selnonia/UnosFRO.fxml", "anchorPanelStroj");
                            UnosFROController.getInstance().izmjenaFRO(mm);
                            tablicaPopisMMjesta.getSelectionModel().clearSelection();
                        }
                    }
                }
            });
        }

        @Override
        protected void updateItem(Boolean t, boolean empty) {
            super.updateItem(t, empty);
            // empty is false for rows with data even though the item is null, so the button
            // appears on exactly those rows.
            if (!empty) {
                setGraphic(cellButton);
                // The button is enabled only while the selected index equals this row's index. For
                // example, the cell on row 2 becomes active when row 2 is selected. The index is
                // read once, so a reused cell rebinds on each updateItem.
                cellButton.disableProperty().bind(tablicaPopisMMjesta.getSelectionModel().selectedIndexProperty().
                        isNotEqualTo(getTableRow().getIndex()));
            } else {
                // Empty rows show no graphic, so no button appears below the data.
                setGraphic(null);
            }
        }
    }
}
