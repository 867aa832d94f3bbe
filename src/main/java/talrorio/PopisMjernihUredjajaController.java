/*
 * Lists a company's measuring devices in a table, loads them from the database on a background
 * thread, and lets the user filter, edit, preview, delete and print them. initialize builds the
 * filter toolbar, configures the table and starts the first load. It then wraps the shared device
 * list in filtered and sorted views that the table displays. Each load runs a Task that queries
 * BazaMjerniUredjaj for the selected company and hands the ResultSet to the FX thread to fill the
 * list. Editing and preview open the input form and pass the selected row to its controller, while
 * printing builds SQL from the selected ids and runs a report worker on its own thread.
 */
package talrorio;

import MileRa.Template;

import Utill.DateUtil;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

import filter.MenuButtonReporti;

import alvaVo.AlvaVoButtonSaSubreportom;
import alvaVo.AlvaVoMenuButtonSaSubreportom;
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

import zastitanaradu.GlavniPanelController;

public class PopisMjernihUredjajaController implements Initializable {

    @FXML
    private Button btnIspis;
    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;

    @FXML
    private TableView<MjerniInstrumentPodaci> tablicaPopisUredaja;

    @FXML
    private TableColumn<MjerniInstrumentPodaci, String> kolPretraga;
    @FXML
    private TableColumn<MjerniInstrumentPodaci, String> kolInvBroj;
    @FXML
    private TableColumn<MjerniInstrumentPodaci, String> kolTvBroj;
    @FXML
    private TableColumn<MjerniInstrumentPodaci, String> kolRedBr;
    @FXML
    private TableColumn<MjerniInstrumentPodaci, String> kolSifraUredaja;
    @FXML
    private TableColumn<MjerniInstrumentPodaci, String> kolNazivUredaja;
    @FXML
    private TableColumn<MjerniInstrumentPodaci, String> kolPoslovnica;
    /**
     * Set in initialize, so getInstance returns null until the FXML loader has initialized this
     * controller, and afterwards returns the most recently initialized one.
     */
    private static PopisMjernihUredjajaController instance;
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;
    /**
     * Backing list for the table. Every load clears and refills it, and the filtered and sorted
     * views built in urediFilter wrap it, so every row shown comes from here.
     */
    private final ObservableList<MjerniInstrumentPodaci> listaUredaja = FXCollections.observableArrayList();
    /**
     * Shared by both loaders as the table placeholder, which is only visible while the table has
     * no rows. Its progress is bound to the running Task.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();

    public static PopisMjernihUredjajaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        this.instance = this;
        // Must run before urediTablicuPopisUredaja, which installs tbFilter as the graphic of
        // kolPretraga; in the reverse order that graphic would be null.
        kreirajToolBarFIlter();
        urediTablicuPopisUredaja();
        // The load is asynchronous, so urediFilter can wrap listaUredaja straight after. Rows
        // arrive later on the FX thread and flow through the filtered and sorted views.
        popuniTablicuPopisUredaja();
        urediFilter(tablicaPopisUredaja);
        // When getTabByIdifExist returns false, the input tab is closed by name before being added
        // again; otherwise it is added directly. Both paths load the same FXML under the same tab
        // name.
        btnUnos.setOnAction(e -> {
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos uređaja")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos uređaja");
                GlavniPanelController.getInstance().nadodajPanel("Unos uređaja", "/talrorio/UnosMjernogInstrumenta.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos uređaja", "/talrorio/UnosMjernogInstrumenta.fxml");
            }
        });
        btnPromjena.setOnAction(e -> {
            // With no selection the index is -1 and the button does nothing. With several rows
            // selected, getSelectedItem gives the model's current selected item.
            int selectdIndex = tablicaPopisUredaja.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                MjerniInstrumentPodaci mip = tablicaPopisUredaja.getSelectionModel().getSelectedItem();
                if (mip != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos uređaja")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos uređaja");
                        GlavniPanelController.getInstance().nadodajPanel("Unos uređaja", "/talrorio/UnosMjernogInstrumenta.fxml");
                        // The form is filled through the input controller's getInstance only after
                        // nadodajPanel has added the panel.
                        UnosMjernogInstrumentaController.getInstance().izmjenaUredjaja(mip);
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos uređaja", "/talrorio/UnosMjernogInstrumenta.fxml");
                        UnosMjernogInstrumentaController.getInstance().izmjenaUredjaja(mip);
                    }
                    // Clearing the selection afterwards also disables every Pregled button, whose
                    // enabled state is bound to the selected index.
                    tablicaPopisUredaja.getSelectionModel().clearSelection();
                }
            }
        });
        btnBrisanje.setOnAction(e -> {
            int selectdIndex = tablicaPopisUredaja.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                // Nothing is deleted unless the user confirms with OK in this dialog.
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION,
                        "Brisanje", "Želite li obrisati uređaj");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    // Deletion is scoped to the currently selected company. On success the table
                    // reloads with the default in-use view, not the view last chosen in the
                    // Pregled uređaja menu.
                    if (BazaMjerniUredjaj.obrisiUredaj(tablicaPopisUredaja.getSelectionModel().getSelectedItem(), GlavniPanelController.getOdabranaMelrodex())) {
                        popuniTablicuPopisUredaja();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan uređaj", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan uređaj", 2, "Error graphic");
                    }
                }
            }
        });

        btnIspis.setOnAction(e -> {
            int selectdIndex = tablicaPopisUredaja.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                // All selected rows are passed, because the table allows multiple selection and
                // the report is built from every selected id.
                ispisKartonUredjaja(tablicaPopisUredaja.getSelectionModel().getSelectedItems());
            }
        });

    }

    /**
     * Builds the controls only; they become visible when urediTablicuPopisUredaja puts tbFilter
     * into the header of kolPretraga. The combo entries are compared verbatim in urediFilter, so
     * renaming one here needs the same change there.
     */
    private void kreirajToolBarFIlter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        ObservableList<String> filter1 = FXCollections.observableArrayList("Tv. broj", "Inv. broj", "Šifra uređaja", "Naziv uređaja", "Poslovna jedinica");
        cbFilter.getItems().addAll(filter1);
        // Inventory number is the default field, so typing before touching the combo box filters
        // by inventurnibroj.
        cbFilter.setValue("Inv. broj");
        cbFilter.setPrefWidth(200);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter, cbFilter, getMenuButton(), MenuButtonReporti.getMenuButtonMjerniUredjajiIspis());
    }

    private void urediFilter(TableView tablicaPregleda) {
        // The starting predicate accepts every row, so the table shows everything until the user
        // types.
        FilteredList<MjerniInstrumentPodaci> filteredData = new FilteredList(listaUredaja, p -> true);
        // A new predicate is set only when the text changes. The combo box value is read each time
        // the predicate runs, so switching the field alone does not refilter until the text
        // changes or rows are reloaded.
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(pregled -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                // Matching is a case-insensitive prefix test. Typing "ab" with Inv. broj selected
                // keeps a row whose inventory number is "AB-12" but drops one with "XAB-1". Null
                // field values never match.
                String lowerCaseFilter = newValue.toLowerCase();
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Šifra uređaja")) {
                    // This branch reads tfilter.getText(), which holds the same text as newValue
                    // when the listener fires.
                    if (pregled.getSifrastroja() != null && pregled.getSifrastroja().toLowerCase().startsWith(tfilter.getText().toLowerCase())) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv uređaja")) {
                    if (pregled.getNazivstroja() != null && pregled.getNazivstroja().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Poslovna jedinica")) {
                    if (pregled.getPoslovnajedinica() != null && pregled.getPoslovnajedinica().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Inv. broj")) {
                    if (pregled.getInventurnibroj() != null && pregled.getInventurnibroj().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Tv. broj")) {
                    if (pregled.getTvornickibroj() != null && pregled.getTvornickibroj().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                }
                // A row is hidden when its chosen field is null or lacks the prefix, or when the
                // combo value matches none of the branches.
                return false;
            });
        });
        SortedList<MjerniInstrumentPodaci> sortedData = new SortedList(filteredData);
        // Binding the comparator makes column header clicks sort only the view, leaving
        // listaUredaja and its loaded row numbers in their original order.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.setItems(sortedData);
    }

    /**
     * Builds a report menu button. Its card item queries every non-retired device of the selected
     * company, joined with department, business unit and device group names.
     */
    private MenuButton getMenuButtonIspis() {
        MenuButton ispis = new MenuButton("Izvještaji");
        MenuItem sviUUporabi = new MenuItem("Ispis svih ");
        sviUUporabi.setOnAction(e -> {
        });
        MenuItem sviRashodovani = new MenuItem("Ispis svih rashodovanih uređaja");
        sviRashodovani.setOnAction(e -> {

        });

        MenuItem kartonUredjaja = new MenuItem("Ispiši karton uređaja");
        kartonUredjaja.setOnAction(e -> {
            String sql = "SELECT \n"
                    + "  tordaren.nazivodjela, \n"
                    + "  mitebex.nazivposlovnice, \n"
                    + "  uredjaj.id, \n"
                    + "  uredjaj.nazivuredjaja, \n"
                    + "  uredjaj.model, \n"
                    + "  uredjaj.tvornickibroj, \n"
                    + "  uredjaj.inventurnibroj, \n"
                    + "  uredjaj.godinaproizvodnje, \n"
                    + "  uredjaj.datumstavljanjaupogon, \n"
                    + "  uredjaj.napomena, \n"
                    + "  uredjaj.podatkeupisao, \n"
                    + "  uredjaj.datumkreiranja, \n"
                    + "  uredjaj.proizvodjac, \n"
                    + "  uredjaj.dokumentovlasnistvu, \n"
                    + "  uredjaj.idtvrtka, \n"
                    + "  uredjaj.sifrauredjaja, \n"
                    + "  uredjaj.rashodovan, \n"
                    + "  uredjaj.vlasnistvo, \n"
                    + "  grupastrojeva.naziv, \n"
                    + "  uredjaj.vrstastroja\n"
                    + "FROM \n"
                    + "  public.uredjaj, \n"
                    + "  public.tordaren, \n"
                    + "  public.mitebex, \n"
                    + "  public.grupastrojeva\n"
                    + "WHERE \n"
                    + "  uredjaj.odjel = tordaren.id AND\n"
                    + "  uredjaj.poslovnajedinica = mitebex.id AND\n"
                    + "  uredjaj.grupastrojeva = grupastrojeva.id and rashodovan=false   and  idtvrtka='"+ GlavniPanelController.getOdabranaMelrodex().getId()+"' ";
            // The worker is tied to the ispis menu button and the TalroRio.jrxml template. On
            // success its value, when not null, is shown in a print preview.
            AlvaVoMenuButtonSaSubreportom wb = new AlvaVoMenuButtonSaSubreportom(ispis, sql, "TalroRio.jrxml");

            wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

                @Override
                public void handle(WorkerStateEvent t) {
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
                    // On failure the worker's exception is shown in a dialog as well as logged as
                    // a console line.
                    FxDialogs.showException("Greška", "Ispis nije uspio", wb.getException());
                }
            });
            // Runs the worker on a new thread so the report query does not block the FX thread.
            new Thread(wb).start();
        });

        Menu men = new Menu("Ispis svih djelatnika");
        men.getItems().addAll(sviUUporabi, sviRashodovani);
        ispis.getItems().addAll(men, new SeparatorMenuItem(), kartonUredjaja);

        return ispis;
    }

    /**
     * Each item reloads the table with one BazaMjerniUredjaj option. The choice is not stored, so
     * a later deletion reloads with the in-use option.
     */
    private MenuButton getMenuButton() {
        MenuItem m1 = new MenuItem("Prikazi sve uređaje");
        m1.setOnAction(e -> {
            popuniTablicuPopisUredaja(BazaMjerniUredjaj.Opcije.sve_uredaje);
        });
        MenuItem m2 = new MenuItem("Prikazi uređaje u uporabi");
        m2.setOnAction(e -> {
            popuniTablicuPopisUredaja(BazaMjerniUredjaj.Opcije.uredaje_u_uporabi);
        });
        MenuItem m3 = new MenuItem("Prikazi rashodovane uređaje");
        m3.setOnAction(e -> {
            popuniTablicuPopisUredaja(BazaMjerniUredjaj.Opcije.rashodovane_uredaje);
        });

        MenuButton mb = new MenuButton("Pregled uređaja", null, m1, m2, m3);
        return mb;
    }

    private void urediTablicuPopisUredaja() {
        // Multiple selection lets printing use several devices at once. The Escape filter clears
        // the selection, which also disables every row's Pregled button.
        tablicaPopisUredaja.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        tablicaPopisUredaja.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {

            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisUredaja.getSelectionModel().clearSelection();
                    // Consuming Escape stops the table from handling the key any further.
                    e.consume();
                }
            }
        });

        kolRedBr.setCellValueFactory(cellData -> cellData.getValue().redBrojProperty());
        // Column widths are fractions of the table width: 1/20 is 5%, the three 1/10 columns are
        // 30%, 1/2.857142857142857 is 35%, 1/5 is 20% and the Pregled column another 10%, making
        // 100% in all.
        kolRedBr.prefWidthProperty().bind(tablicaPopisUredaja.widthProperty().divide(20));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Row numbers are strings, so the comparator parses them: string order would put "10"
        // before "9", while integer order puts 9 before 10. Values come from String.valueOf in
        // popuniTablicuUredaja, so they always parse.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        kolInvBroj.setCellValueFactory(cellData -> cellData.getValue().inventurnibrojProperty());
        kolInvBroj.prefWidthProperty().bind(tablicaPopisUredaja.widthProperty().divide(10));
        kolInvBroj.setStyle("-fx-alignment: CENTER;");

        kolTvBroj.setCellValueFactory(cellData -> cellData.getValue().tvornickibrojProperty());
        kolTvBroj.prefWidthProperty().bind(tablicaPopisUredaja.widthProperty().divide(10));
        kolTvBroj.setStyle("-fx-alignment: CENTER;");

        kolSifraUredaja.setCellValueFactory(cellData -> cellData.getValue().sifrastrojaProperty());
        kolSifraUredaja.prefWidthProperty().bind(tablicaPopisUredaja.widthProperty().divide(10));
        kolSifraUredaja.setStyle("-fx-alignment: CENTER;");

        kolNazivUredaja.setCellValueFactory(cellData -> cellData.getValue().nazivstrojaProperty());
        kolNazivUredaja.prefWidthProperty().bind(tablicaPopisUredaja.widthProperty().divide(2.857142857142857));
        kolNazivUredaja.setStyle("-fx-alignment: CENTER;");

        kolPoslovnica.setCellValueFactory(cellData -> cellData.getValue().poslovnajedinicaProperty());
        kolPoslovnica.prefWidthProperty().bind(tablicaPopisUredaja.widthProperty().divide(5));
        kolPoslovnica.setStyle("-fx-alignment: CENTER;");

        // The Pregled column has no cell value factory, so its cells receive null items;
        // ButtonCell only checks whether the row is empty.
        TableColumn kolPregled = new TableColumn("Pregled");
        kolPregled.setSortable(false);
        kolPregled.prefWidthProperty().bind(tablicaPopisUredaja.widthProperty().divide(10));
        kolPregled.setStyle("-fx-alignment: CENTER;");

        kolPregled.setCellFactory(new Callback<TableColumn<MjerniInstrumentPodaci, Boolean>, TableCell<MjerniInstrumentPodaci, Boolean>>() {

            @Override
            public TableCell<MjerniInstrumentPodaci, Boolean> call(TableColumn<MjerniInstrumentPodaci, Boolean> param) {
                return new ButtonCell();
            }

        });

        // The filter toolbar sits in this column's header, and the Pregled column is nested under
        // it.
        kolPretraga.setGraphic(tbFilter);
        kolPretraga.getColumns().add(kolPregled);
        // This direct binding is replaced by the sorted view in urediFilter, which runs later in
        // initialize.
        tablicaPopisUredaja.setItems(listaUredaja);

    }

    /**
     * Starts an asynchronous reload for the given option. The overload below does the same with
     * the in-use option.
     */
    public void popuniTablicuPopisUredaja(BazaMjerniUredjaj.Opcije opcija) {
        tablicaPopisUredaja.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        // The task is started before the list is cleared. Its results are posted with
        // Platform.runLater, which cannot run until this FX-thread method returns, so the clear
        // always happens before new rows arrive.
        Task task = createTask(opcija);
        new Thread(task).start();

        progressIndicator.progressProperty().bind(task.progressProperty());
        listaUredaja.clear();
        tablicaPopisUredaja.getItems().clear();

    }

    /**
     * Default reload used at startup and after deletion, always with uredaje_u_uporabi.
     */
    public void popuniTablicuPopisUredaja() {
        tablicaPopisUredaja.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTask(BazaMjerniUredjaj.Opcije.uredaje_u_uporabi);
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaUredaja.clear();
        tablicaPopisUredaja.getItems().clear();

    }

    private Task<Void> createTask(BazaMjerniUredjaj.Opcije opcija) {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A progress of -1 makes the bound indicator spin indeterminately while the
                    // query runs.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    // Just wait a bit, so we can see the waiting message
                    try {
                        // The half-second pause delays the query. An interrupt is logged and the
                        // load continues.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisMjernihUredjajaController.class
                                .getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");

                    // The query runs on the worker thread for the company selected at this moment.
                    // Only the ResultSet is passed across to the FX thread.
                    ResultSet rs = BazaMjerniUredjaj.dajUredaje(GlavniPanelController.getOdabranaMelrodex(), opcija);

                    // Rows are added on the FX thread because listaUredaja backs the table.
                    Platform.runLater(() -> {

                        popuniTablicuUredaja(rs);

                    });
                } finally {
                    // runLater executes in submission order, so this hide runs after the fill
                    // posted above. Being in finally, it also hides the indicator when dajUredaje
                    // throws.
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }

                return null;
            }
        };
    }

    private void popuniTablicuUredaja(ResultSet rs) {
        MjerniInstrumentPodaci mip = null;
        // Rows are numbered in result order starting at 1, so the first row gets "1" and the third
        // "3". This number is what kolRedBr shows and sorts.
        int br = 1;
        try {
            while (rs.next()) {
                mip = new MjerniInstrumentPodaci();
                mip.setId(rs.getInt("id"));
                mip.setRedBroj(String.valueOf(br));
                // A column name missing from the result makes getString throw SQLException, which
                // ends the loop.
                mip.setSifrastroja(rs.getString("oznaka"));
                mip.setNazivstroja(rs.getString("naziv"));
                mip.setProizvodjac(rs.getString("proizvodjac"));
                mip.setModel(rs.getString("model"));
                mip.setTvornickibroj(rs.getString("tvornickibroj"));
                mip.setInventurnibroj(rs.getString("inventurnibroj"));
                mip.setDokazOVlasnistvu(rs.getString("dokumentovlasnistvu"));
                mip.setGodinaProizvodnje(rs.getString("godinaproizvodnje"));
                mip.setDatumStavljanjauPogon(DateUtil.getLocalDate(rs.getDate("datumstavljanjaupogon")));
                mip.setGrupaStroja(rs.getString("grupastrojeva"));
                mip.setVrstaStroja(rs.getString("vrstastroja"));
                mip.setNapomena(rs.getString("napomena"));
                mip.setPoslovnajedinica(rs.getString("nazivposlovnice"));
                mip.setOdjel(rs.getString("nazivodjela"));
                mip.setRashodovan(rs.getBoolean("rashodovan"));
                mip.setVlasnistvo(rs.getString("vlasnistvo"));
                listaUredaja.add(mip);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(PopisMjernihUredjajaController.class
                    .getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // The ResultSet is closed here on the FX thread, whether reading finished or
                // failed.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisMjernihUredjajaController.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Cell for the Pregled column, holding one button that opens the selected device in a template
     * window.
     */
    private class ButtonCell extends TableCell<MjerniInstrumentPodaci, Boolean> {

        final Button cellButton = new Button("Pregled");

        ButtonCell() {
            cellButton.setId("btnPregled");
            cellButton.setContentDisplay(ContentDisplay.LEFT);
            cellButton.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent t) {
                    // The button acts on the table selection rather than on its own row. Since the
                    // button is enabled only while its row is the selected index, the two are the
                    // same row.
                    int selectdIndex = tablicaPopisUredaja.getSelectionModel().getSelectedIndex();
                    if (selectdIndex != -1) {
                        MjerniInstrumentPodaci mip = tablicaPopisUredaja.getSelectionModel().getSelectedItem();
                        if (mip != null) {
                            // Blurs the main panel, shows the form in the template, then fills it
                            // through the input controller's getInstance.
                            GlavniPanelController.getInstance().setBlurEfekt(new GaussianBlur(10));
                            Template.getTamplate().showTemplate("talrorio/UnosMjernogInstrumenta.fxml", "anchorPanelStroj");
                            UnosMjernogInstrumentaController.getInstance().izmjenaUredjaja(mip);
                            tablicaPopisUredaja.getSelectionModel().clearSelection();
                        }
                    }
                }
            });
        }

        //Display button if the row is not empty
        @Override
        protected void updateItem(Boolean t, boolean empty) {
            super.updateItem(t, empty);
            if (!empty) {
                setGraphic(cellButton);
                // Cells are reused for different rows, so the disable binding is remade on every
                // update for the current row index, replacing the previous binding.
                cellButton.disableProperty().bind(PopisMjernihUredjajaController.this.tablicaPopisUredaja.getSelectionModel().selectedIndexProperty().isNotEqualTo(getTableRow().getIndex()));
            } else {
                setGraphic(null);
            }
        }
    }

    /**
     * Builds the card report for the given devices. The shown caller only invokes it when the
     * selection is not empty.
     */
    private void ispisKartonUredjaja(ObservableList<MjerniInstrumentPodaci> listaTalroRio) {
        String idArray = "";
        // Joins ids with commas, so ids 4, 7 and 9 give "4,7,9", which becomes ARRAY [4,7,9] in
        // the IN clause.
        for (int i = 0; i < listaTalroRio.size(); i++) {
            if (i == 0) {
                idArray += String.valueOf(listaTalroRio.get(i).getId());
            } else {
                idArray += "," + String.valueOf(listaTalroRio.get(i).getId());
            }

        }
        // Unlike the menu report, this query does not filter on rashodovan, so retired devices can
        // be printed. It still limits rows to the selected company.
        String sql = "SELECT \n"
                + "  tordaren.nazivodjela, \n"
                + "  mitebex.nazivposlovnice, \n"
                + "  uredjaj.*,  \n"
                + "  grupastrojeva.naziv\n"
                + " \n"
                + "FROM \n"
                + "  public.uredjaj, \n"
                + "  public.tordaren, \n"
                + "  public.mitebex, \n"
                + "  public.grupastrojeva\n"
                + "WHERE \n"
                + "  uredjaj.odjel = tordaren.id AND\n"
                + "  uredjaj.poslovnajedinica = mitebex.id AND\n"
                + "  uredjaj.grupastrojeva = grupastrojeva.id    and uredjaj.id IN (select(unnest(ARRAY [" + idArray + "])))  and  idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "'";
        // The worker is tied to btnIspis. On success a JasperViewerFX in a new Stage shows the
        // report, titled with the printed report's name.
        AlvaVoButtonSaSubreportom wb = new AlvaVoButtonSaSubreportom(btnIspis, sql, "TalroRio.jrxml");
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
                System.out.println("Connection error.");
                FxDialogs.showException("Greška", "Ispis nije uspio", wb.getException());
            }
        });
        // Started on its own thread. A failure shows the exception in a dialog.
        new Thread(wb).start();

    }
}
