/*
 * Loads the selected company's records on a background Task, maps each result row to a MelreLia
 * and shows them in a table. The table can be filtered by the combo choices "Ime i prezime" or
 * "OIB" and sorted by column. It reads through a SortedList over a FilteredList over listaOzljeda,
 * so a reload only has to replace listaOzljeda. Entry and change both go through
 * GlavniPanelController under one tab title, and the change path hands the selected record to the
 * form's static instance. getInstance and the public popuniTablicuPopisOzljeda give outside code a
 * way to reload.
 */
package melrelia;

import Utill.DateCell;
import Utill.DateUtil;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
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
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.util.Callback;

import zastitanaradu.GlavniPanelController;

/**
 * Lists the work-injury reports of the chosen melrodex. Records can be filtered by name or OIB and
 * opened, changed or deleted from here.
 */
public class PregledMelreLiaController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<MelreLia> tablicaPopisOzljeda;
    @FXML
    private TableColumn<MelreLia, String> kolPretraga;
    @FXML
    private TableColumn<MelreLia, String> kolRedBr;
    @FXML
    private TableColumn<MelreLia, LocalDate> kolDatumOzljede;
    @FXML
    private TableColumn<MelreLia, String> kolOib;
    @FXML
    private TableColumn<MelreLia, String> kolImePrezime;
    /**
     * Set in initialize; points at the most recently loaded instance of this view.
     */
    private static PregledMelreLiaController instance;
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox<String> cbFilter;
    /**
     * Backing list; cleared at the start of each load and refilled on the FX thread when the task
     * succeeds.
     */
    private final ObservableList<MelreLia> listaOzljeda = FXCollections.observableArrayList();
    /**
     * Doubles as the table placeholder, so it is seen only while the table has no rows.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();

    public static PregledMelreLiaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        // Runs first because the next two methods use tbFilter and tfilter.
        kreirajToolBarFilter();
        urediTablicuPopisOzljeda();
        // Items are set before the first load, so loaded rows reach the table through the filter
        // and sort views.
        urediFilter();
        popuniTablicuPopisOzljeda();
        btnUnos.setOnAction((e) -> {
            // When getTabByIdifExist returns false for the title, that tab is closed first; in
            // both cases nadodajPanel opens the entry form under the same title.
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos ozljede na radu")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos ozljede na radu");
            }
            GlavniPanelController.getInstance().nadodajPanel("Unos ozljede na radu", "/melrelia/UnosMelreLia.fxml");
        });
        btnPromjena.setOnAction((e) -> {
            MelreLia oz = tablicaPopisOzljeda.getSelectionModel().getSelectedItem();
            if (oz != null) {
                if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos ozljede na radu")) {
                    GlavniPanelController.getInstance().zatvoriTab("Unos ozljede na radu");
                }
                GlavniPanelController.getInstance().nadodajPanel("Unos ozljede na radu", "/melrelia/UnosMelreLia.fxml");
                // Runs right after the form is opened, on whatever controller
                // UnosMelreLiaController.getInstance returns at that moment; the selection is
                // cleared afterwards.
                UnosMelreLiaController.getInstance().izmjenaPrijave(oz);
                tablicaPopisOzljeda.getSelectionModel().clearSelection();
            }
        });
        btnBrisanje.setOnAction((e) -> {
            MelreLia oz = tablicaPopisOzljeda.getSelectionModel().getSelectedItem();
            if (oz != null) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati prijavu");
                Optional<ButtonType> result = alert.showAndWait();
                // isPresent covers a dialog closed without a button, which counts as no.
                if (result.isPresent() && result.get() == ButtonType.OK) {
                    // On success the table is reloaded from the database, which also renumbers the
                    // rows.
                    if (BazaMelreLia.obrisiPrijavu(oz)) {
                        popuniTablicuPopisOzljeda();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisana prijava", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisana prijava", 2, "Error graphic");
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
        cbFilter = new ComboBox<>();
        // The chosen entry decides which field the filter text is checked against; any value other
        // than OIB means the name field.
        cbFilter.getItems().addAll("Ime i prezime", "OIB");
        cbFilter.setValue("Ime i prezime");
        tbFilter.getItems().addAll(tfilter, cbFilter);
    }

    private void urediTablicuPopisOzljeda() {
        kolRedBr.setCellValueFactory(cellData -> cellData.getValue().redBrojProperty());
        kolRedBr.prefWidthProperty().bind(tablicaPopisOzljeda.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Row numbers are text and are compared as integers, so "10" follows "9"; a non-numeric
        // value would throw NumberFormatException.
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        // DateCell renders the LocalDate values of the date column.
        Callback<TableColumn<MelreLia, LocalDate>, TableCell<MelreLia, LocalDate>> dateCellFactory = (TableColumn<MelreLia, LocalDate> param) -> new DateCell<>();
        // The date column reads datum23, the OIB column reads txt12 and the name column reads
        // txt9; the filter checks the same txt12 and txt9 fields.
        kolDatumOzljede.setCellValueFactory(cellData -> cellData.getValue().datum23Property());
        kolDatumOzljede.setCellFactory(dateCellFactory);
        // At a table width of 1000 px the columns get 100, 200, about 294 and about 385 px,
        // roughly 98% in all.
        kolDatumOzljede.prefWidthProperty().bind(tablicaPopisOzljeda.widthProperty().divide(5));
        kolDatumOzljede.setStyle("-fx-alignment: CENTER;");
        kolOib.setCellValueFactory(cellData -> cellData.getValue().txt12Property());
        kolOib.prefWidthProperty().bind(tablicaPopisOzljeda.widthProperty().divide(3.4));
        kolOib.setStyle("-fx-alignment: CENTER;");
        kolImePrezime.setCellValueFactory(cellData -> cellData.getValue().txt9Property());
        kolImePrezime.prefWidthProperty().bind(tablicaPopisOzljeda.widthProperty().divide(2.6));
        kolImePrezime.setStyle("-fx-alignment: CENTER;");
        kolPretraga.setGraphic(tbFilter);
    }

    private void urediFilter() {
        FilteredList<MelreLia> filteredData = new FilteredList<>(listaOzljeda, p -> true);
        // Each edit of the filter text replaces the predicate; the combo's value is read when rows
        // are tested.
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate((oz) -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                if (cbFilter.getValue().equals("OIB")) {
                    // Prefix match of the stored text against the lowercased filter: "123" keeps
                    // any txt12 that starts with 123.
                    return oz.getTxt12() != null && oz.getTxt12().startsWith(lowerCaseFilter);
                }
                // Case-insensitive substring match: "ov" keeps any txt9 containing "OV" anywhere;
                // a null name never matches a non-empty filter.
                return oz.getTxt9() != null && oz.getTxt9().toLowerCase().contains(lowerCaseFilter);
            });
        });
        SortedList<MelreLia> sortedData = new SortedList<>(filteredData);
        // Binding the comparator lets header clicks sort the filtered view, which is why the table
        // gets sortedData.
        sortedData.comparatorProperty().bind(tablicaPopisOzljeda.comparatorProperty());
        tablicaPopisOzljeda.setItems(sortedData);
    }

    /**
     * Runs on the task thread; maps every row of rs into a MelreLia column by column and closes rs
     * in finally on every path.
     */
    private ObservableList<MelreLia> dajListu(ResultSet rs) {
        ObservableList<MelreLia> lista = FXCollections.observableArrayList();
        // redBroj is the 1-based position in the result order.
        int br = 1;
        try {
            while (rs.next()) {
                MelreLia oz = new MelreLia();
                // id, idhzzo and iddjelatnik are read as int; every other field is text except the
                // three dates.
                oz.setId(rs.getInt("id"));
                oz.setIdHZZO(rs.getInt("idhzzo"));
                oz.setIddjelatnik(rs.getInt("iddjelatnik"));
                oz.setRedBroj(String.valueOf(br));
                oz.setTxt1(rs.getString("a1"));
                oz.setTxt2(rs.getString("a2"));
                oz.setTxt3(rs.getString("a3"));
                oz.setTxt4(rs.getString("a4"));
                oz.setTxt5(rs.getString("a5"));
                oz.setTxt6(rs.getString("a6"));
                oz.setTxt7(rs.getString("a7"));
                oz.setTxt8(rs.getString("a8"));
                oz.setTxt9(rs.getString("b9"));
                // Date columns go through DateUtil.getLocalDate to become LocalDate values.
                oz.setDatum10(DateUtil.getLocalDate(rs.getDate("b10")));
                oz.setTxt11Ulica(rs.getString("b11ulica"));
                oz.setTxt11KCbr(rs.getString("b11kcbr"));
                oz.setTxt11Mjesto(rs.getString("b11mjesto"));
                oz.setTxt11PBr(rs.getString("b11pbr"));
                oz.setTxt11Tel(rs.getString("b11tel"));
                oz.setTxt11Email(rs.getString("b11email"));
                oz.setTxt12(rs.getString("b12"));
                oz.setTxt13(rs.getString("b13"));
                oz.setTxt14(rs.getString("b14"));
                oz.setTxt15Nazivdrzavljanstva(rs.getString("b15drzavljanstvo"));
                oz.setTxt15(rs.getString("b15"));
                oz.setTxt16(rs.getString("b16"));
                oz.setTxt17(rs.getString("b17"));
                oz.setTxt18(rs.getString("b18"));
                oz.setTxt19OD(rs.getString("b19od"));
                oz.setTxt19DO(rs.getString("b19do"));
                oz.setTxt20(rs.getString("b20"));
                oz.setTxt21(rs.getString("b21"));
                oz.setTxt22(rs.getString("b22"));
                oz.setDatum23(DateUtil.getLocalDate(rs.getDate("c23")));
                oz.setTxt24(rs.getString("c24"));
                oz.setTxt25(rs.getString("c25"));
                oz.setTxt26(rs.getString("c26"));
                oz.setTxt27(rs.getString("c27"));
                oz.setTxt28(rs.getString("c28"));
                oz.setTxt29(rs.getString("c29"));
                oz.setTxt30(rs.getString("c30"));
                oz.setTxt31(rs.getString("c31"));
                oz.setTxt32(rs.getString("c32"));
                oz.setTxt33(rs.getString("c33"));
                oz.setTxt34(rs.getString("c34"));
                oz.setTxt35(rs.getString("c35"));
                oz.setTxt36(rs.getString("c36"));
                oz.setTxt37(rs.getString("c37"));
                oz.setTxt37a(rs.getString("c37a"));
                oz.setTxt38(rs.getString("c38"));
                oz.setTxt39(rs.getString("c39"));
                oz.setTxt40(rs.getString("c40"));
                oz.setTxt41(rs.getString("c41"));
                oz.setTxt42(rs.getString("c42"));
                oz.setTxt43(rs.getString("c43"));
                oz.setTxt44(rs.getString("c44"));
                oz.setTxt45(rs.getString("c45"));
                oz.setTxt45Opis(rs.getString("c45opis"));
                oz.setTxt46(rs.getString("c46"));
                oz.setTxt47(rs.getString("c47"));
                oz.setTxt48Ime(rs.getString("d48ime"));
                oz.setTxt48Tel(rs.getString("d48tel"));
                oz.setTxt49Adresa(rs.getString("d49adresa"));
                oz.setTxt49Email(rs.getString("d49email"));
                oz.setTxt50Ime(rs.getString("e50ime"));
                oz.setTxt50Tel(rs.getString("e50tel"));
                oz.setTxt51Adresa(rs.getString("e51adresa"));
                oz.setTxt51Email(rs.getString("e51email"));
                oz.setTxt52Ime(rs.getString("f52ime"));
                oz.setTxt52Tel(rs.getString("f52tel"));
                oz.setTxt53RadnoMjesto(rs.getString("f53radnomjesto"));
                oz.setTxt53Email(rs.getString("f53email"));
                oz.setDatumPodnosenjaPrijave(DateUtil.getLocalDate(rs.getDate("datumpodnosenjaprijave")));
                oz.setOdgovornaOsoba(rs.getString("imeprezimeodgovorneosobe"));
                lista.add(oz);
                br++;
            }
        } catch (SQLException ex) {
            // Rows read before an error are kept and returned, so the table can show a partial
            // list.
            Logger.getLogger(PregledMelreLiaController.class.getName()).log(Level.SEVERE, null, ex);
            // The notification is posted with runLater because this code runs off the FX thread.
            Platform.runLater(() -> KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno učitane prijave, popis nije potpun", 2, "Error graphic"));
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PregledMelreLiaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return lista;
    }

    public void popuniTablicuPopisOzljeda() {
        tablicaPopisOzljeda.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        // Clearing first empties the table, so the progress placeholder shows during the load.
        listaOzljeda.clear();
        Task<ObservableList<MelreLia>> task = new Task<ObservableList<MelreLia>>() {
            @Override
            public ObservableList<MelreLia> call() {
                // A progress of -1 makes the indicator indeterminate.
                updateProgress(-1, 1);
                // Both the query and the row mapping run on the background thread.
                return dajListu(BazaMelreLia.dajOzljede(GlavniPanelController.getOdabranaMelrodex()));
            }
        };
        // onSucceeded runs on the FX thread, so listaOzljeda is replaced there.
        task.setOnSucceeded(e -> {
            listaOzljeda.setAll(task.getValue());
            progressIndicator.setVisible(false);
        });
        // On failure the indicator is hidden and the table stays empty.
        task.setOnFailed(e -> progressIndicator.setVisible(false));
        // The binding keeps the indicator in step with the task's updateProgress calls.
        progressIndicator.progressProperty().bind(task.progressProperty());
        new Thread(task).start();
    }
}
