/*
 * Shows the RO2 records of the company returned by GlavniPanelController.getOdabranaMelrodex() in
 * a table. From this tab the user can filter them by surname or OIB prefix, open one in the RO2
 * form for editing, delete one, mark its review as done, and print the selected ones. During
 * initialize, a background Task loads rows through BazaRO2 and builds RO2 objects, and
 * Platform.runLater hands them to the FX thread, where they replace listaRO2uputnica. The table
 * shows a filtered and sorted view of that list. The static instance lets other controllers
 * trigger a reload through popuniTablicuPopisRO2Uputnica.
 */
package ro2;

import MileRa.Template;

import Utill.CheckboxCell;
import Utill.DateCell;
import Utill.DateUtil;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

import alvaVo.IspisReporta;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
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
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.Callback;

import torlerel.ServiceRestart;

import zastitanaradu.GlavniPanelController;

/**
 *
 * Ova klasa služi za pregled RO2 uputnica za tvrtku. Moguce je pregledati i
 * promjeniti podatke prethodno unesenih RO2 obrzaca,promjena ispis.
 *
 */
public class PregledRO2Controller implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private Button btnIspis;
    @FXML
    private TableView<RO2> tablicaPopisRO2Uputnica;
    @FXML
    private TableColumn<RO2, Boolean> kolPregledObavljen;
    @FXML
    private TableColumn<RO2, String> kolPretraga;
    @FXML
    private TableColumn<RO2, String> kolRedBr;
    @FXML
    private TableColumn<RO2, LocalDate> kolDatumIzdavanja;
    @FXML
    private TableColumn<RO2, String> kolBrojBrirobex;
    @FXML
    private TableColumn<RO2, String> kolOib;
    @FXML
    private TableColumn<RO2, String> kolPrezime;
    @FXML
    private TableColumn<RO2, String> kolIme;

    /**
     * Set in initialize, so getInstance returns null until this controller's FXML has been loaded.
     */
    private static PregledRO2Controller instance;
    /**
     * The toolbar, text field and combo box are created in kreirajToolBarFilter. The toolbar
     * becomes the header graphic of kolPretraga, and the filter predicate reads the field and the
     * combo value ("Prezime" or "Oib").
     */
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;
    /**
     * Backing list for the table, which never shows it directly but only through the FilteredList
     * and SortedList built in urediFilter. New rows replace its contents through setAll on the FX
     * thread.
     */
    private final ObservableList<RO2> listaRO2uputnica = FXCollections.observableArrayList();
    /**
     * Used as the table placeholder while loading. Its progress is bound to the loading task,
     * which reports -1, so it spins as indeterminate.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    /**
     * True while the selected record's review is not done; btnPromjena is enabled only while this
     * is true. It starts as true, so the button is enabled before anything is selected.
     */
    BooleanProperty bp = new SimpleBooleanProperty(true);

    public static PregledRO2Controller getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        // Must run before the next calls: urediTablicuPopisRO2Uputnica puts tbFilter in a column
        // header and urediFilter listens on tfilter, so both would hit null fields otherwise.
        kreirajToolBarFilter();
        urediTablicuPopisRO2Uputnica();
        // Option 1 loads every record, the same as the "Prikazi sve brirobex" menu item.
        popuniTablicuPopisRO2Uputnica(1);
        urediFilter(tablicaPopisRO2Uputnica);

        // Both branches load /ro2/RO2Obrazac.fxml under the title "Unos RO brirobex". When
        // getTabByIdifExist returns false, that tab is closed first and then added again.
        btnUnos.setOnAction(e -> {
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos RO brirobex")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos RO brirobex");
                GlavniPanelController.getInstance().nadodajPanel("Unos RO brirobex", "/ro2/RO2Obrazac.fxml");

            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos RO brirobex", "/ro2/RO2Obrazac.fxml");
            }
        });

        // nadodajPanel runs before izmjenaBrirobex so that RO2ObrazacController.getInstance()
        // refers to the form just loaded, which is then filled with the selected record. Clearing
        // the selection afterwards leaves bp unchanged, because the selection listener ignores
        // null.
        btnPromjena.setOnAction((event) -> {
            int selectdIndex = tablicaPopisRO2Uputnica.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                RO2 ra = tablicaPopisRO2Uputnica.getSelectionModel().getSelectedItem();
                if (ra != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos RO brirobex")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos RO brirobex");
                        GlavniPanelController.getInstance().nadodajPanel("Unos RO brirobex", "/ro2/RO2Obrazac.fxml");
                        RO2ObrazacController.getInstance().izmjenaBrirobex(ra);
                        tablicaPopisRO2Uputnica.getSelectionModel().clearSelection();

                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos RO brirobex", "/ro2/RO2Obrazac.fxml");
                        RO2ObrazacController.getInstance().izmjenaBrirobex(ra);
                        tablicaPopisRO2Uputnica.getSelectionModel().clearSelection();
                    }
                }
            }
        });
        btnBrisanje.setOnAction(e -> {
            int selectdIndex = tablicaPopisRO2Uputnica.getSelectionModel().getSelectedIndex();
            // Deletion proceeds only when exactly one row is selected: an index exists and fewer
            // than two items are selected.
            if (selectdIndex != -1 && tablicaPopisRO2Uputnica.getSelectionModel().getSelectedItems().size() < 2) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati uputnicu");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    if (BazaRO2.obrisiUputnicu(tablicaPopisRO2Uputnica.getSelectionModel().getSelectedItem())) {
                        // After a successful delete the list is reloaded with option 1. A "done
                        // only" or "not done only" view chosen from the menu therefore switches
                        // back to all records, while the text filter stays applied.
                        popuniTablicuPopisRO2Uputnica(1);
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisana uputnica", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisana uputnica", 2, "Error graphic");
                    }
                }
            }

        });
        btnIspis.setOnAction((e) -> {
            int selectdIndex = tablicaPopisRO2Uputnica.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                // Passes every selected row, so several records can go into one print run.
                ispis(tablicaPopisRO2Uputnica.getSelectionModel().getSelectedItems());
            }
        });

        // The edit button is disabled whenever bp is false, meaning the review of the selected
        // record is already done.
        btnPromjena.disableProperty().bind(bp.not());
        // provjeri opciju za pregledom
        tablicaPopisRO2Uputnica.getSelectionModel().selectedItemProperty().addListener((obs, oldSelection, newSelection) -> {
            // A null selection, for example after clearSelection, leaves bp at the value of the
            // last selected row.
            if (newSelection != null) {
                bp.set(!newSelection.isPregledObavljen());
            }
        });

    }

    /**
     * Builds a comma-separated id list in selection order. For selected ids 4, 7 and 9 it produces
     * "4,7,9". The caller only calls this with at least one row selected.
     */
    private void ispis(ObservableList<RO2> listaRO2uputnica) {
        String idArray = "";
        for (int i = 0; i < listaRO2uputnica.size(); i++) {
            if (i == 0) {
                idArray += String.valueOf(listaRO2uputnica.get(i).getId());
                System.out.println(listaRO2uputnica.get(i).getId() + " ime " + listaRO2uputnica.get(i).imeProperty());
            } else {
                idArray += "," + String.valueOf(listaRO2uputnica.get(i).getId());
                System.out.println(listaRO2uputnica.get(i).getId() + " ime " + listaRO2uputnica.get(i).imeProperty());
            }
        }

        // Joins ro2obrazac with melrodex on idtvrtka. unnest(ARRAY[4,7,9]) expands the id list
        // into rows for the IN test. The query also restricts results to the currently chosen
        // company, whose id is written into the text.
        String sql = "SELECT \n"
                + "  melrodex.naziv_tvrtke, \n"
                + "  melrodex.adresa, \n"
                + "  melrodex.mjesto, \n"
                + "  melrodex.pbr, \n"
                + "  ro2obrazac.brojoi, \n"
                + "  ro2obrazac.brojobrasca, \n"
                + "  ro2obrazac.mjenjanoradnomjesto, \n"
                + "  ro2obrazac.datumposljednjegpregleda, \n"
                + "  ro2obrazac.radnistazutvrci, \n"
                + "  ro2obrazac.ukupanstaz, \n"
                + "  ro2obrazac.tocka, \n"
                + "  ro2obrazac.radnomjesto, \n"
                + "  ro2obrazac.strucnasprema, \n"
                + "  ro2obrazac.zanimanje, \n"
                + "  ro2obrazac.datumrodjenja, \n"
                + "  ro2obrazac.imeocamajke, \n"
                + "  ro2obrazac.prezime, \n"
                + "  ro2obrazac.ime, \n"
                + "  ro2obrazac.oib, \n"
                + "  ro2obrazac.datumizdavanja\n"
                + "FROM \n"
                + "  public.ro2obrazac, \n"
                + "  public.melrodex\n"
                + "WHERE \n"
                + "  ro2obrazac.idtvrtka = melrodex.id\n\n"
                + "and ro2obrazac.id  IN (select(unnest(ARRAY [" + idArray + "])))"
                + "and idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "'";
        // IspisReporta gets the query, the print button and the report template RO2.jrxml.
        IspisReporta.ispisButtonSaSubreportom(sql, btnIspis, "RO2.jrxml");

    }

    /**
     * Meotda koja kreira ToolBar za filtriranje ispisa u tablici
     */
    private void kreirajToolBarFilter() {
        // Builds the filter controls shown in the header of kolPretraga: a text field, a combo box
        // choosing the filtered column, and the menu choosing which records to load.
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        ObservableList<String> filter = FXCollections.observableArrayList("Prezime", "Oib");
        cbFilter.getItems().addAll(filter);
        // The default value gives the predicate's getSelectedItem a value from the start.
        cbFilter.setValue("Prezime");

        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);

        tbFilter.getItems().addAll(tfilter, cbFilter, getMenuButton());
    }

    /**
     * Menu items 1, 2 and 3 pass the option on to BazaRO2.dajRO2Brirobex. Per their labels, they
     * load all records, only those with a finished review, or only those with an unfinished one.
     * Each choice reloads from the database.
     */
    private MenuButton getMenuButton() {
        MenuItem m1 = new MenuItem("Prikazi sve brirobex");
        m1.setOnAction((event) -> {
            popuniTablicuPopisRO2Uputnica(1);
        });
        MenuItem m2 = new MenuItem("Prikazi samo obavljene preglede");
        m2.setOnAction((event) -> {
            popuniTablicuPopisRO2Uputnica(2);
        });
        MenuItem m3 = new MenuItem("Prikazi samo neobavljene preglede");
        m3.setOnAction((event) -> {
            popuniTablicuPopisRO2Uputnica(3);
        });
        MenuButton mb = new MenuButton("Pregled uputnica", null, m1, m2, m3);

        return mb;
    }

    /**
     * Metda koja filtrira u tablici ispis
     *
     * @param tablicaPregleda - de se vrsi filtriranje
     */
    private void urediFilter(TableView tablicaPregleda) {
        // The initial predicate accepts every row. A new predicate is installed only when the text
        // changes, so switching cbFilter takes effect at the next edit of the text.
        FilteredList<RO2> filteredData = new FilteredList<>(listaRO2uputnica, p -> true);
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(pregled -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                // The match is a case-insensitive prefix test. Filter "Ko" matches "Kovač" and
                // "kolar" but not "Marković". Null surnames or OIBs never match a non-empty
                // filter.
                String lowerCaseFilter = newValue.toLowerCase();
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Prezime")) {

                    if (pregled.getPrezime() != null && pregled.getPrezime().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Oib")) {

                    if (pregled.getOib() != null && pregled.getOib().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                }

                return false; // Does not match.
            });
        });
        // The SortedList follows the table's comparator, so clicking a column header sorts the
        // filtered rows. After setItems, any change to listaRO2uputnica reaches the table through
        // the filter and the sort.
        SortedList<RO2> sortedData = new SortedList<>(filteredData);
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.refresh();
        tablicaPregleda.setItems(sortedData);
    }

    /**
     * METoda koja vrsi podešavanja na tablici
     */
    private void urediTablicuPopisRO2Uputnica() {

        // Multiple selection exists for printing several records; delete rejects more than one
        // selected row.
        tablicaPopisRO2Uputnica.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        // Escape clears the selection, and consuming the event keeps the table from handling the
        // key any further.
        tablicaPopisRO2Uputnica.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisRO2Uputnica.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });

        kolRedBr.setCellValueFactory(cellData -> cellData.getValue().redBrojProperty());
        // Column widths track fractions of the table width. In a 1000 px table this column is 80
        // px (1/12.5), the 1/10 columns are 100 px and the name columns 250 px.
        kolRedBr.prefWidthProperty().bind(tablicaPopisRO2Uputnica.widthProperty().divide(12.5));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // The row number is stored as text, so it is compared numerically: "10" sorts after "9"
        // rather than between "1" and "2". The values come from the counter in
        // popuniTablicuPopisRO2.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        kolPregledObavljen.setCellValueFactory(cellData -> cellData.getValue().pregledObavljenProperty());
        kolPregledObavljen.prefWidthProperty().bind(tablicaPopisRO2Uputnica.widthProperty().divide(10));
        kolPregledObavljen.setStyle("-fx-alignment: CENTER;");

        Callback<TableColumn<RO2, Boolean>, TableCell<RO2, Boolean>> booleanCellFactory = new Callback<TableColumn<RO2, Boolean>, TableCell<RO2, Boolean>>() {
            @Override
            public TableCell<RO2, Boolean> call(TableColumn<RO2, Boolean> p) {
                return new CheckboxCell<>();
            }

        };

        kolPregledObavljen.setCellFactory(booleanCellFactory);
        // On commit, the row's flag is updated, bp is updated so that a finished review disables
        // the edit button, and the row is saved through BazaRO2.pregledObavljen. The djelatnik
        // service is then restarted.
        kolPregledObavljen.setOnEditCommit(t -> {
            (t.getTableView().getItems().get(t.getTablePosition().getRow())).setPregledObavljen(t.getNewValue());
            bp.set(!t.getNewValue());
            BazaRO2.pregledObavljen(t.getTableView().getItems().get(t.getTablePosition().getRow()));
            ServiceRestart.restartService(ServiceRestart.RService.djelatnik);
        });

        // DateCell renders the LocalDate values of the issue-date column.
        Callback<TableColumn<RO2, LocalDate>, TableCell<RO2, LocalDate>> dateCellFactory = (param) -> new DateCell<>();
        kolDatumIzdavanja.setCellValueFactory(cellData -> cellData.getValue().datumKreiranjaProperty());
        kolDatumIzdavanja.setCellFactory(dateCellFactory);
        kolDatumIzdavanja.prefWidthProperty().bind(tablicaPopisRO2Uputnica.widthProperty().divide(10));
        kolDatumIzdavanja.setStyle("-fx-alignment: CENTER;");
        kolDatumIzdavanja.setEditable(false);

        kolBrojBrirobex.setCellValueFactory(cellData -> cellData.getValue().brojBrirobexProperty());
        kolBrojBrirobex.prefWidthProperty().bind(tablicaPopisRO2Uputnica.widthProperty().divide(10));
        kolBrojBrirobex.setStyle("-fx-alignment: CENTER;");

        kolOib.setCellValueFactory(cellData -> cellData.getValue().oibProperty());
        kolOib.prefWidthProperty().bind(tablicaPopisRO2Uputnica.widthProperty().divide(10));
        kolOib.setStyle("-fx-alignment: CENTER;");

        kolPrezime.setCellValueFactory(cellData -> cellData.getValue().prezimeProperty());
        kolPrezime.prefWidthProperty().bind(tablicaPopisRO2Uputnica.widthProperty().divide(4));
        kolPrezime.setStyle("-fx-alignment: CENTER;");

        kolIme.setCellValueFactory(cellData -> cellData.getValue().imeProperty());
        kolIme.prefWidthProperty().bind(tablicaPopisRO2Uputnica.widthProperty().divide(4));
        kolIme.setStyle("-fx-alignment: CENTER;");

        // This extra column has no cell value factory, so its cell item is null. ButtonCell still
        // shows its button for every non-empty row. The column is nested under kolPretraga,
        // beneath the filter toolbar.
        TableColumn kolPregledDjelatnika = new TableColumn("Pregled");
        kolPregledDjelatnika.setSortable(false);
        kolPregledDjelatnika.prefWidthProperty().bind(tablicaPopisRO2Uputnica.widthProperty().divide(10));
        kolPregledDjelatnika.setStyle("-fx-alignment: CENTER;");
        kolPregledDjelatnika.setCellFactory(new Callback<TableColumn<RO2, Boolean>, TableCell<RO2, Boolean>>() {

            @Override
            public TableCell<RO2, Boolean> call(TableColumn<RO2, Boolean> param) {
                return new ButtonCell();
            }
        });

        kolPretraga.setGraphic(tbFilter);
        kolPretraga.getColumns().add(kolPregledDjelatnika);

    }

    /**
     * Metoda koja punu tablicu podacima
     *
     */
    public void popuniTablicuPopisRO2Uputnica(int opcija) {
        // Public so other screens can reload through getInstance(). The progress indicator
        // replaces the placeholder until the task hides it.
        tablicaPopisRO2Uputnica.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        // The Task runs on a plain new thread, while the FX thread returns at once.
        Task task = createTask(opcija);
        Thread thread = new Thread(task);
        thread.start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        // The clear runs on the FX thread while it is still busy in this method. The task's
        // Platform.runLater(setAll) cannot run before this method returns, so this clear cannot
        // erase freshly loaded rows.
        listaRO2uputnica.clear();
        tablicaPopisRO2Uputnica.getItems().clear();
    }

    private Task createTask(int opcija) {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A progress value of -1 makes the indicator indeterminate.
                    updateProgress(-1.0f, 1.0);
                    updateMessage("Waiting...");
                    try {
                        // Waits half a second before querying. An interrupt is only logged, and
                        // loading continues.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PregledRO2Controller.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    updateMessage("Running...");
                    // The option from the menu (1, 2 or 3) is passed straight to the query for the
                    // chosen company.
                    ResultSet rs = BazaRO2.dajRO2Brirobex(GlavniPanelController.getOdabranaMelrodex(), opcija);
                    popuniTablicuPopisRO2(rs);

                } finally {
                    // Runs in finally, so the indicator is hidden even if the query or row mapping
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
     * Runs on the task's background thread. Rows are collected into a local list and published in
     * a single setAll on the FX thread, so the observable list behind the table is changed only on
     * the FX thread and updates the view once.
     */
    private void popuniTablicuPopisRO2(ResultSet rs) {

        RO2 ra = null;
        // Row numbers follow the result order, so the third row read gets "3". They are fixed at
        // load time and do not change after sorting or filtering.
        int br = 1;
        ObservableList<RO2> ucitano = FXCollections.observableArrayList();
        try {
            while (rs.next()) {
                ra = new RO2();
                ra.setId(rs.getInt("id"));
                ra.setRedBroj(String.valueOf(br));
                ra.setPregledObavljen(rs.getBoolean("pregledobavljen"));
                ra.setBrojBrirobex(rs.getString("brojobrasca"));
                ra.setOib(rs.getString("oib"));
                ra.setIme(rs.getString("ime"));
                ra.setPrezime(rs.getString("prezime"));
                ra.setDatumKreiranja(DateUtil.getLocalDate(rs.getDate("datumizdavanja")));
                ra.setImeOca_Majke(rs.getString("imeocamajke"));
                ra.setDatumRodjenja(DateUtil.getLocalDate(rs.getDate("datumrodjenja")));
                ra.setZanimianje(rs.getString("zanimanje"));
                ra.setStrucnaSprema(rs.getString("strucnasprema"));
                ra.setRadnoMjesto(rs.getString("radnomjesto"));
                ra.setTocka(rs.getString("tocka"));
                ra.setUkupanStaz(rs.getString("ukupanstaz"));
                ra.setRadniStazUtvrtci(rs.getString("radnistazutvrci"));
                ra.setDatumPosljednjegPregleda(DateUtil.getLocalDate(rs.getDate("datumposljednjegpregleda")));
                ra.setMjenjanoMjesto(rs.getBoolean("mjenjanoradnomjesto"));
                ra.setBrojOsobne(rs.getString("brojoi"));
                ucitano.add(ra);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(PregledRO2Controller.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PregledRO2Controller.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        Platform.runLater(() -> listaRO2uputnica.setAll(ucitano));
    }

    /**
     * Klasa koja iscrtavanu button u tablicu pregled
     */
    private class ButtonCell extends TableCell<RO2, Boolean> {

        /**
         * Each cell owns its own button. The action uses the table's current selection rather than
         * this cell's row, and the binding in updateItem enables only the button on the selected
         * row.
         */
        Button cellButton = new Button("Pregled");

        ButtonCell() {
            cellButton.setId("btnPregled");
            cellButton.setContentDisplay(ContentDisplay.LEFT);
            cellButton.setOnAction(new EventHandler<ActionEvent>() {

                @Override
                public void handle(ActionEvent t) {
                    int selectdIndex = tablicaPopisRO2Uputnica.getSelectionModel().getSelectedIndex();
                    if (selectdIndex != -1) {
                        RO2 ra = tablicaPopisRO2Uputnica.getSelectionModel().getSelectedItem();
                        if (ra != null) {
                            // Opens the RO2 form through Template into "anchorPanel", unlike
                            // btnPromjena, which uses a tab. The template is shown before the
                            // form's controller instance is used.
                            Template.getTamplate().showTemplate("ro2/RO2Obrazac.fxml", "anchorPanel");
                            RO2ObrazacController.getInstance().izmjenaBrirobex(ra);
                            tablicaPopisRO2Uputnica.getSelectionModel().clearSelection();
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
                // Cells are reused for different rows, so the binding is recreated on each update
                // with the current row index. When selected index 3 and this cell is in row 3, its
                // button is enabled, and every other row's button is disabled. With several rows
                // selected, the selected index is the most recently selected row.
                cellButton.disableProperty().bind(tablicaPopisRO2Uputnica.getSelectionModel().selectedIndexProperty().isNotEqualTo(getTableRow().getIndex()));
            } else {
                setGraphic(null);
            }
        }

    }

}
