/*
 * Lists the alcohol test records of the company chosen in GlavniPanelController and lets the user
 * add, edit, delete and print them. initialize builds a filter toolbar, sets up the columns and
 * starts a background Task. That Task reads a ResultSet from BazaTallatix, turns its rows into
 * Tallatix objects and hands them to the FX thread, which replaces listaAlkotestiranja. The table
 * shows that list through a FilteredList and a SortedList, so filtering and header sorting never
 * touch the loaded data. The add and edit actions open the entry panel, and the edit action passes
 * it the selected record; deleting reloads the whole list from the database.
 */
package tallatix;

import MileRa.Template;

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
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.input.KeyEvent;
import javafx.util.Callback;

import zastitanaradu.GlavniPanelController;

public class PopisAlkotestiranjaController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private Button btnIspis;

    @FXML
    private TableView<Tallatix> tablicaPopisAlkotestiranja;

    @FXML
    private TableColumn<Tallatix, String> kolPretraga;
    @FXML
    private TableColumn<Tallatix, String> kolRedBr;
    @FXML
    private TableColumn<Tallatix, LocalDate> kolDatumProvjere;
    @FXML
    private TableColumn<Tallatix, String> kolBrojAlkotestiranja;
    @FXML
    private TableColumn<Tallatix, String> kolOib;
    @FXML
    private TableColumn<Tallatix, String> kolImePrezime;

    /**
     * Set in initialize, so getInstance returns null until this controller's FXML has been loaded,
     * and afterwards returns the most recently initialized controller.
     */
    private static PopisAlkotestiranjaController instance;
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;

    /**
     * Source list behind the filtered and sorted views; after loading it is replaced only through
     * setAll on the FX thread, so the table sees one change per reload.
     */
    private final ObservableList<Tallatix> listaAlkotestiranja = FXCollections.observableArrayList();

    /**
     * Shown as the table placeholder while a load runs; its progress is bound to the running Task.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    BooleanProperty bp = new SimpleBooleanProperty(true);

    public static PopisAlkotestiranjaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;

        // Must run before urediTablicuPopisAlkotestiranja and urediFilter, which use tbFilter as a
        // column header graphic and attach a listener to tfilter.
        kreirajToolBarFilter();

        urediTablicuPopisAlkotestiranja();

        // The load finishes later on another thread, so the filtered and sorted views built next
        // are already wrapping listaAlkotestiranja when the rows arrive through runLater.
        popuniTablicuPopisAlkotestiranja();
        urediFilter(tablicaPopisAlkotestiranja);

        // When getTabByIdifExist reports false, the tab of that name is closed before nadodajPanel
        // adds the entry panel; otherwise the panel is added directly.
        btnUnos.setOnAction(e -> {
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Alkotestiranja")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos Alkotestiranja");
                GlavniPanelController.getInstance().nadodajPanel("Unos Alkotestiranja", "/tallatix/UnosAlkotestiranja.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos Alkotestiranja", "/tallatix/UnosAlkotestiranja.fxml");
            }
        });

        // Acts only when a row is selected; the selected record is handed to the entry controller
        // after its panel has been added, then the selection is cleared so the next edit needs a
        // fresh choice.
        btnPromjena.setOnAction((event) -> {
            int selectdIndex = tablicaPopisAlkotestiranja.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Tallatix al = tablicaPopisAlkotestiranja.getSelectionModel().getSelectedItem();
                if (al != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Alkotestiranja")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos Alkotestiranja");
                        GlavniPanelController.getInstance().nadodajPanel("Unos Alkotestiranja", "/tallatix/UnosAlkotestiranja.fxml");
                        UnosAlkotestiranjaController.getInstance().izmjenaAlkotestiranja(al);
                        tablicaPopisAlkotestiranja.getSelectionModel().clearSelection();
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos Alkotestiranja", "/tallatix/UnosAlkotestiranja.fxml");
                        UnosAlkotestiranjaController.getInstance().izmjenaAlkotestiranja(al);
                        tablicaPopisAlkotestiranja.getSelectionModel().clearSelection();
                    }
                }
            }
        });

        // Multiple selection is enabled, but deletion runs only when fewer than two rows are
        // selected; with two or more rows selected the button does nothing.
        btnBrisanje.setOnAction(e -> {
            int selectdIndex = tablicaPopisAlkotestiranja.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                if (tablicaPopisAlkotestiranja.getSelectionModel().getSelectedItems().size() < 2) {
                    // obrisi jednog tallatix
                    Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati tallatix");
                    Optional<ButtonType> result = alert.showAndWait();
                    if (result.get() == ButtonType.OK) {

                        // On success the whole list is reloaded from the database rather than
                        // removing one item, so the running numbers in redBroj are assigned again
                        // without gaps.
                        if (BazaTallatix.obrisiTallatix(tablicaPopisAlkotestiranja.getSelectionModel().getSelectedItem())) {
                            popuniTablicuPopisAlkotestiranja();
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisana tallatix", 1, "Information graphic");
                        } else {
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisana tallatix", 2, "Error graphic");
                        }
                    }
                }
            }
        });
        // Prints every selected row, not just the focused one, by passing the whole selection to
        // ispis.
        btnIspis.setOnAction(e -> {
            int selectdIndex = tablicaPopisAlkotestiranja.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                ispis(tablicaPopisAlkotestiranja.getSelectionModel().getSelectedItems());
            }
        });
    }

    /**
     * The predicate is rebuilt on every text change and reads the combo box each time it is
     * evaluated, so switching the combo box alone takes effect only at the next keystroke or
     * reload.
     */
    private void urediFilter(TableView tablicaPregleda) {
        FilteredList<Tallatix> filteredData = new FilteredList<>(listaAlkotestiranja, p -> true);
        //  Set the filter Predicate whenever the filter changes.
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate((Tallatix pregled) -> {

                // Empty or null filter text shows every row.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                // Name matches anywhere, case-insensitively; OIB matches only as a prefix, so "12"
                // keeps "12345678901" but drops "01234567891".
                if (cbFilter.getSelectionModel().getSelectedItem().equals("ImePrezime")) {
                    if (pregled.getImePrezime() != null && pregled.getImePrezime().toLowerCase().contains(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Oib")) {
                    if (pregled.getOib() != null && pregled.getOib().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                }
                return false;
            });
        });
        SortedList<Tallatix> sortedData = new SortedList<>(filteredData);
        // Binding the table's comparator lets header clicks sort the SortedList; the table gets
        // this view because the filtered list cannot be reordered in place.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.refresh();
        tablicaPregleda.setItems(sortedData);
    }

    /**
     * Builds the filter text field and field chooser that are later placed in the kolPretraga
     * header.
     */
    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        ObservableList<String> filter = FXCollections.observableArrayList("ImePrezime", "Oib");

        cbFilter.getItems().addAll(filter);
        // A default selection keeps the predicate's equals calls on the combo box value from
        // running against an empty selection.
        cbFilter.setValue("ImePrezime");

        cbFilter.setPrefWidth(250.0);
        cbFilter.setPrefHeight(25.0);
        tfilter.setPrefWidth(200.0);
        tfilter.setPrefHeight(25.0);

        tbFilter.getItems().addAll(tfilter, cbFilter);
    }

    /**
     * Width divisors give shares of 1/10, 0.15, 1/10, 0.15, 0.4 and 1/10 of the table width, which
     * add up to the full width: 0.1+0.15+0.1+0.15+0.4+0.1 = 1.0.
     */
    private void urediTablicuPopisAlkotestiranja() {
        tablicaPopisAlkotestiranja.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        tablicaPopisAlkotestiranja.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                // Escape clears the selection and is consumed so the table does not also handle
                // the key.
                switch (e.getCode()) {
                    case ESCAPE:
                        tablicaPopisAlkotestiranja.getSelectionModel().clearSelection();
                        e.consume();
                        return;
                }
            }
        });

        kolRedBr.setCellValueFactory(cellData -> cellData.getValue().redBrojProperty());
        kolRedBr.prefWidthProperty().bind(tablicaPopisAlkotestiranja.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Running numbers are strings, so they are compared as integers; otherwise "10" would sort
        // before "9". The loader always fills redBroj from a counter, so parseInt gets digits.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        Callback<TableColumn<Tallatix, LocalDate>, TableCell<Tallatix, LocalDate>> dateCellFactory = (TableColumn<Tallatix, LocalDate> param) -> new DateCell();

        kolDatumProvjere.setCellValueFactory(cellData -> cellData.getValue().datumProvjereProperty());
        kolDatumProvjere.setCellFactory(dateCellFactory);
        kolDatumProvjere.prefWidthProperty().bind(tablicaPopisAlkotestiranja.widthProperty().divide(6.666666666666667));
        kolDatumProvjere.setStyle("-fx-alignment: CENTER;");
        kolDatumProvjere.setEditable(false);

        kolBrojAlkotestiranja.setCellValueFactory(cellData -> cellData.getValue().brojAlkotestaProperty());
        kolBrojAlkotestiranja.prefWidthProperty().bind(tablicaPopisAlkotestiranja.widthProperty().divide(10));
        kolBrojAlkotestiranja.setStyle("-fx-alignment: CENTER;");

        kolOib.setCellValueFactory(cellData -> cellData.getValue().oibProperty());
        kolOib.prefWidthProperty().bind(tablicaPopisAlkotestiranja.widthProperty().divide(6.666666666666667));
        kolOib.setStyle("-fx-alignment: CENTER;");

        kolImePrezime.setCellValueFactory(cellData -> cellData.getValue().imePrezimeProperty());
        kolImePrezime.prefWidthProperty().bind(tablicaPopisAlkotestiranja.widthProperty().divide(2.5));
        kolImePrezime.setStyle("-fx-alignment: CENTER;");

        // This column has no value factory, so its cells receive a null item; ButtonCell decides
        // what to show from the empty flag alone.
        TableColumn kolPregledDjelatnika = new TableColumn("Pregled");
        kolPregledDjelatnika.setSortable(false);
        kolPregledDjelatnika.prefWidthProperty().bind(tablicaPopisAlkotestiranja.widthProperty().divide(10));
        kolPregledDjelatnika.setStyle("-fx-alignment: CENTER;");
        kolPregledDjelatnika.setCellFactory(new Callback<TableColumn<Tallatix, Boolean>, TableCell<Tallatix, Boolean>>() {
            @Override
            public TableCell<Tallatix, Boolean> call(TableColumn<Tallatix, Boolean> param) {
                return new ButtonCell();
            }
        });
        kolPretraga.setGraphic(tbFilter);
        // The Pregled column is nested under kolPretraga, whose header shows the filter toolbar.
        kolPretraga.getColumns().add(kolPregledDjelatnika);
    }

    /**
     * Starts an asynchronous reload: the list is cleared on the FX thread at once, and the new
     * rows arrive later through runLater from the Task's thread.
     */
    public void popuniTablicuPopisAlkotestiranja() {
        tablicaPopisAlkotestiranja.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTask();
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaAlkotestiranja.clear();
        tablicaPopisAlkotestiranja.getItems().clear();
    }

    /**
     * The Task runs off the FX thread; updateProgress with -1 puts the indicator in indeterminate
     * mode, and there is a 500 ms pause before the query.
     */
    private Task createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {

                    updateProgress(-1, 1.0);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisAlkotestiranjaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    // Fetches records only for the company currently chosen in
                    // GlavniPanelController.
                    ResultSet rs = BazaTallatix.dajAlkotestiranja(GlavniPanelController.getOdabranaMelrodex());
                    popuniTablicuPopisAlkotestiranja(rs);

                } finally {

                    // Runs in finally, so the indicator is hidden on the FX thread even if loading
                    // throws.
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }

                return (null);
            }
        };
    }

    /**
     * Reads every row in query order into a local list, numbering them from 1, so three rows get
     * redBroj "1", "2" and "3". On an SQLException the rows read so far are still published, and
     * the ResultSet is closed in either case.
     */
    public void popuniTablicuPopisAlkotestiranja(ResultSet rs) {

        Tallatix al = null;
        int br = 1;
        ObservableList<Tallatix> ucitana = FXCollections.observableArrayList();
        try {
            while (rs.next()) {
                al = new Tallatix();
                al.setId(rs.getInt("id"));
                al.setRedBroj(String.valueOf(br));
                al.setBrojAlkotesta(rs.getString("brojalkotesta"));
                al.setDatumProvjere(DateUtil.getLocalDate(rs.getDate("datumprovjere")));
                al.setOib(rs.getString("oib"));
                al.setImePrezime(rs.getString("imeprezime"));
                al.setMjestoProvjere(rs.getString("mjestoprovjere"));
                al.setSati(rs.getString("sat"));
                al.setPromili(rs.getString("promili"));
                al.setProsudbaJeNIje(rs.getBoolean("prosudba"));
                al.setZakljucakJeNIje(rs.getBoolean("zakljucak"));
                al.setOvlasteniDjelatnik1(rs.getString("od1"));
                al.setOvlasteniDjelatnik2(rs.getString("od2"));
                al.setOvlasteniDjelatnik3(rs.getString("od3"));
                al.setNazocniDjelatnik1(rs.getString("nd1"));
                al.setNazocniDjelatnik2(rs.getString("nd2"));
                al.setNazocniDjelatnik3(rs.getString("nd3"));
                al.setOpisProsudbe(rs.getString("opis"));
                ucitana.add(al);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(PopisAlkotestiranjaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisAlkotestiranjaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The local list is built off the FX thread and swapped into the shared list only on the
        // FX thread, in a single setAll.
        Platform.runLater(() -> listaAlkotestiranja.setAll(ucitana));
    }

    /**
     * Joins the ids of the given records with commas, so ids 4 and 9 become "4,9". The query
     * limits rows to those ids and to the selected company, and joins melrodex to add the
     * company's name and address to each record.
     */
    private void ispis(ObservableList<Tallatix> listaAlkotestiranja) {
        String idArray = "";
        for (int i = 0; i < listaAlkotestiranja.size(); i++) {
            if (i == 0) {
                idArray += String.valueOf(listaAlkotestiranja.get(i).getId());
            } else {
                idArray += "," + String.valueOf(listaAlkotestiranja.get(i).getId());
            }
        }

        String sql
                = " SELECT DISTINCT \n\n"
                + "    melrodex.id as idtvrtka,\n"
                + "    melrodex.naziv_tvrtke,\n"
                + "    melrodex.pbr,\n"
                + "    melrodex.mjesto,\n"
                + "    melrodex.adresa,\n"
                + "  tallatix.*\n"
                + "    FROM tallatix,\n"
                + "    melrodex\n"
                + "  \n"
                + "  WHERE   tallatix.idtvrtka =melrodex.id and tallatix.id  IN (select(unnest(ARRAY [" + idArray + "])))"
                + "and idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "'";

        // The assembled query and the Tallatix.jrxml template are passed to IspisReporta, which
        // also receives the print button.
        IspisReporta.ispisButtonSaSubreportom(sql, btnIspis, "Tallatix.jrxml");
    }

    /**
     * Per-row Pregled button that opens the entry form through Template and loads the selected
     * record into it.
     */
    private class ButtonCell extends TableCell<Tallatix, Boolean> {

        Button cellButton = new Button("Pregled");

        ButtonCell() {

            cellButton.setId("btnPregled");
            cellButton.setContentDisplay(ContentDisplay.LEFT);
            //Action when the button is pressed
            cellButton.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent t) {
                    int selectdIndex = tablicaPopisAlkotestiranja.getSelectionModel().getSelectedIndex();
                    if (selectdIndex != -1) {
                        Tallatix al = tablicaPopisAlkotestiranja.getSelectionModel().getSelectedItem();
                        // Uses the table's selection rather than the cell's own row, which works
                        // because the button is enabled only on the selected row.
                        if (al != null) {

                            Template.getTamplate().showTemplate("tallatix/UnosAlkotestiranja.fxml", "anchorPanel", "/ro2/ro2.css");
                            UnosAlkotestiranjaController.getInstance().izmjenaAlkotestiranja(al);
                            tablicaPopisAlkotestiranja.getSelectionModel().clearSelection();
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
                // Cells are reused for different rows, so the binding is renewed on every update.
                // The row index is read when the binding is made, so the button in row 3 is
                // enabled only while selectedIndex is 3; with several rows selected, selectedIndex
                // is the last one chosen.
                cellButton.disableProperty().bind(tablicaPopisAlkotestiranja.getSelectionModel()
                        .selectedIndexProperty()
                        .isNotEqualTo(getTableRow().getIndex()));

            } else {
                // Empty rows below the data show no button.
                setGraphic(null);
            }

        }
    }
}
