/*
 * Backs a form that creates or edits one MjernoMjestoFRO record, and manages two tables tied to
 * it: inspection rows (FROLanlalix) and scanned documents (ScanDokument). initialize fills the
 * branch combo, wires every button and builds both tables. A caller then either leaves the form
 * blank for a new record or calls izmjenaFRO with an existing one, which stores it in mm, enables
 * the two tabs through bp and reloads both tables. Both tables load on background Tasks that read
 * a ResultSet into a local list and hand it to the FX thread with Platform.runLater. Every
 * committed cell edit in the inspection table writes the whole row back through BazaFRO. mm,
 * listaDokumenti and the static instance are the state shared across these paths.
 */
package selnonia;

import Utill.ComboBoxCellDokument;
import Utill.DateCell;
import Utill.DateUtil;
import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;
import Utill.ScanDokument;

import calnoTra.BazaDokumenti;
import calnoTra.DokumentHiperlinkCell;

import alvaVo.IspisReporta;

import java.io.File;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.ObservableMap;
import javafx.concurrent.Task;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellEditEvent;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.ComboBoxTableCell;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.text.TextAlignment;
import javafx.stage.FileChooser;
import javafx.util.Callback;
import javafx.util.StringConverter;

import solrovex.BazaDjelatnik;
import solrovex.UnosDjelatnikaController;

import torlerel.ServiceRestart;

import tordaren.BazaTordaren;

import mitebex.MiteBex;

import zastitanaradu.GlavniPanelController;

/**
 * Other controllers reach the live form through getInstance after the FXML is loaded; the form
 * works against one MjernoMjestoFRO at a time, held in mm.
 */
public class UnosFROController implements Initializable {

    @FXML
    private TabPane tabPanePodaci;
    @FXML
    private Button btnSpremi;
    @FXML
    private AnchorPane anchorPanelStroj;
    @FXML
    private TextField txtNazivRM;
    @FXML
    private ComboBox<MiteBex> cBoxPoslovnaJedinica;
    @FXML
    private ComboBox<String> cBoxOdjel;
    @FXML
    private TextField txtNazivRadneProstorije;
    @FXML
    private TextField txtMjestoAdresa;
    @FXML
    private TextArea txtAreaOznakaLokacije;
    @FXML
    private Tab tabEvidencijaPregleda;
    @FXML
    private Button btnUnosFRO;
    @FXML
    private Button btnBrisanjeFRO;
    @FXML
    private Button btnIspisEK5FRO;
    @FXML
    private TableView<FROLanlalix> tablicaEvidencijaPregleda;
    @FXML
    private TableColumn<FROLanlalix, String> kolRedBrFRO;
    @FXML
    private TableColumn<FROLanlalix, String> kolToplinskiUvjeti;
    @FXML
    private TableColumn<FROLanlalix, String> kolBuka;
    @FXML
    private TableColumn<FROLanlalix, String> kolOpasneTvari;
    @FXML
    private TableColumn<FROLanlalix, String> kolOpasnaZracenja;
    @FXML
    private TableColumn<FROLanlalix, String> kolOsvjetljenost;
    @FXML
    private TableColumn<FROLanlalix, String> kolOkolnosti;
    @FXML
    private TableColumn<FROLanlalix, LocalDate> kolDatumLanlalix;
    @FXML
    private TableColumn<FROLanlalix, String> kolNazivOrganizacije;
    @FXML
    private TableColumn<FROLanlalix, String> kolBrojIsprave;
    @FXML
    private TableColumn<FROLanlalix, LocalDate> kolDatumIzdavanjaIsprave;
    @FXML
    private TableColumn<FROLanlalix, String> kolIspunaUvjeta;
    @FXML
    private TableColumn<FROLanlalix, LocalDate> kolDatumPonovogLanlalix;
    @FXML
    private TableColumn<FROLanlalix, String> kolDokument;
    @FXML
    private TableColumn<FROLanlalix, String> kolPodatkeUpisao;
    @FXML
    private Tab tabDokumenti;
    @FXML
    private TextField txtOpis;
    @FXML
    private TableView<ScanDokument> tablicaDokumenti;
    @FXML
    private TableColumn<ScanDokument, String> kolNazivDokumenta;
    @FXML
    private TableColumn<ScanDokument, String> kolRedBr;
    @FXML
    private Button btnSpremiDokument;
    @FXML
    private Button btnBrisanjeDokument;
    @FXML
    private CheckBox chBoxZatvoreno;

    /**
     * Assigned in initialize, so getInstance returns null until the FXML has been loaded, and
     * after that it returns the controller loaded most recently.
     */
    private static UnosFROController instance;

    /**
     * Shared by every combo-box cell in the inspection table; the empty string is a third choice,
     * so a value can be set back to blank besides the DELETE key committing null.
     */
    private final ObservableList<String> listaDANE = FXCollections.observableArrayList("Da", "Ne", "");
    /**
     * The same list instance is handed to the hyperlink cells of the document table and to the
     * document combo cells of the inspection table, so reloading documents also changes the
     * choices offered in the inspection rows.
     */
    private ObservableList<ScanDokument> listaDokumenti = FXCollections.observableArrayList();
    /**
     * Becomes the inspection table's own item list on the first completed load; from then on,
     * clearing or setting this list changes the table directly.
     */
    private ObservableList<FROLanlalix> listaFROispitivanja = FXCollections.observableArrayList();
    /**
     * One indicator serves as the placeholder for both tables; each load rebinds its progress and
     * hides it when its task ends, so two loads running together share and toggle the same node.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    /**
     * Chooses between update and insert in spremiMjernoMjesto; only izmjenaFRO(...) sets it to
     * true.
     */
    private Boolean izmjenaFRO = false;
    /**
     * While false, both the documents tab and the inspection tab are disabled, because their
     * inserts need mm's id; izmjenaFRO sets it to true.
     */
    BooleanProperty bp = new SimpleBooleanProperty(false);
    /**
     * Read and written only by addBroj, which keeps it free of duplicates.
     */
    List<String> listaBrojevaOznakePregleda = new ArrayList<>();
    
    /**
     * The record being edited; its id keys every document and inspection query and insert. It
     * stays null for a new record, and both loaders return early while it is null.
     */
    private MjernoMjestoFRO mm;

    public TabPane getTabPanePodaci() {
        return tabPanePodaci;
    }

    public static UnosFROController getInstance() {
        return instance;
    }

    public MjernoMjestoFRO getMm() {
        return mm;
    }

    /**
     * Sets the record without entering edit mode: izmjenaFRO stays false and the tabs stay
     * disabled; the loaders read the new value the next time they run.
     */
    public void setMm(MjernoMjestoFRO mm) {
        this.mm = mm;
    }
    
    

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Published first so other controllers can reach this form through getInstance while the
        // rest of the setup runs.
        instance = this;
        
        ResizeComponent.makeTextFieldResize(txtOpis,txtNazivRadneProstorije);

        // The combo is filled before the listener is added, and filling sets no value, so no
        // department load runs here.
        popuniCBoxPoslovnice();
        
        // Each branch change clears the department combo and refills it for the new branch's id; a
        // null value (for example after fromString rejects the text) leaves the departments as
        // they are.
        cBoxPoslovnaJedinica.valueProperty().addListener((o, ov, nv) -> {
            if (nv != null) {
                popuniOdjeleMiteBex(nv.getId());
            }
        });

        // bp.not() keeps both tabs disabled for a new record that has no id yet.
        tabDokumenti.disableProperty().bind(bp.not());
        tabEvidencijaPregleda.disableProperty().bind(bp.not());

        // mm is normally still null here, so both loads only wait 500 ms, find no record and hide
        // the indicator; they get real data once izmjenaFRO runs.
        urediTblicuEvidencijaLanlalix();
        popuniTablicuEvidencijaLanlalix();

        urediKoloneUTabliciDokumenti();
        popuniTablicuDokumenti();

        // selectedIndex is -1 when nothing is selected, which keeps the delete button disabled
        // until a document row is chosen.
        btnBrisanjeDokument.disableProperty().bind(Bindings.equal(tablicaDokumenti.getSelectionModel().selectedIndexProperty(), -1));

        // Asks for confirmation, deletes through BazaDokumenti and reloads the table on OK; on any
        // other answer it clears the selection, which disables the button again through the
        // binding above.
        btnBrisanjeDokument.setOnAction((e) -> {
            int selectedIdx = tablicaDokumenti.getSelectionModel().getSelectedIndex();
            ScanDokument sc = tablicaDokumenti.getSelectionModel().getSelectedItem();
            Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje Dokumenta", "Želite li obrisati dokument ?");
            Optional<ButtonType> result = alert.showAndWait();
            if (selectedIdx != -1) {
                if (result.get() == ButtonType.OK) {
                    if (BazaDokumenti.deleteDokument(sc)) {
                        popuniTablicuDokumenti();
                    } else {
                        Alert error = FxDialogs.getDialog(Alert.AlertType.ERROR, "Brisanje dokumenta", "Neuspjelo brisanje dokumenta");
                        error.showAndWait();
                    }
                } else {
                    tablicaDokumenti.getSelectionModel().clearSelection();
                }
            }
        });

        // The description must pass validation before the file chooser opens; after a successful
        // insert the description field is cleared and the documents are reloaded, which also
        // updates the choices in the inspection table.
        btnSpremiDokument.setOnAction((e) -> {
            boolean bopis = FormValidation.textFieldValidationonlyText(txtOpis);
            if (bopis) {
                FileChooser fileChooser = new FileChooser();

                // No owner window is passed; a cancelled dialog returns null and nothing happens.
                File selectedFile = fileChooser.showOpenDialog(null);
                if (selectedFile != null) {
                    try {
                        byte[] byteImage = KlasaKorisneMetode.ImageToByte(new File(selectedFile.getAbsolutePath()));
                        // The stored name is description + " (" + today's date in the locale's
                        // MEDIUM style + ")." + the file extension, so "Zapisnik" with a.pdf
                        // becomes "Zapisnik (<date>).pdf". The file's bytes, the selected
                        // Melrodex, mm's id and the current user's full name go with it.
                        if (BazaFRO.addDokumentFRO(txtOpis.getText() + " (" + LocalDate.now().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)) + ")." + KlasaKorisneMetode.getExtension(selectedFile), GlavniPanelController.getOdabranaMelrodex(), mm.getId(), byteImage, GlavniPanelController.getInstance().getKorisnik().punoIme())) {
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen dokument", 1, "Information graphic");
                            txtOpis.clear();
                            popuniTablicuDokumenti();
                        } else {
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen dokument", 2, "Error graphic");
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen dokument", 2, "Error graphic");
                    }
                }
            } else {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv Dokumenta");
                alert.showAndWait();
            }
        });

        // Inserts an empty inspection row that carries only the current user's full name, then
        // reloads the table so the new row gets its sequence number; the other fields are filled
        // afterwards by editing cells, and each edit is saved on commit.
        btnUnosFRO.setOnAction(e -> {
            FROLanlalix fro = new FROLanlalix();
            fro.setPodatkeUpisao(GlavniPanelController.getInstance().getKorisnik().punoIme());
            if (BazaFRO.unesiNovoLanlalix(fro, GlavniPanelController.getOdabranaMelrodex().getId(), mm.getId())) {
                popuniTablicuEvidencijaLanlalix();
            } else {
                FxDialogs.showError("Greška unosa", "Neuspješan unos pregleda");
            }
        });

        // Deletes the selected inspection only after OK is confirmed; on success it reloads the
        // table, restarts the fro service and shows a notification.
        btnBrisanjeFRO.setOnAction(e -> {
            int selectdIndex = tablicaEvidencijaPregleda.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati ispitivanje");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    if (BazaFRO.obrisiIspitivanjePregled(tablicaEvidencijaPregleda.getSelectionModel().getSelectedItem())) {
                        popuniTablicuEvidencijaLanlalix();
                        ServiceRestart.restartService(ServiceRestart.RService.fro);
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno brisanje ", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno brisanje", 2, "Error graphic");
                    }
                }

            }

        });

        btnSpremi.setOnAction(e -> {
            spremiMjernoMjesto();
        });

        // The query reads viewfro filtered by mm's id and the selected Melrodex id, sorted by
        // datumispitivanja, the column the table loads as the inspection date; IspisReporta runs
        // it against the EK-5.jrxml template.
        btnIspisEK5FRO.setOnAction(e -> {
            String sql = "Select * from viewfro where mjernomjesto_id='" + mm.getId() + "'and melrodex_id='" + GlavniPanelController.getOdabranaMelrodex().getId() + "' ORDER BY datumispitivanja ";
            IspisReporta.ispisButtonSaSubreportom(sql, btnIspisEK5FRO, "EK-5.jrxml");
        });

    }

    /**
     * Clears the department combo first, then adds one entry per nazivodjela row for the selected
     * Melrodex and the given branch id. On a SQLException the entries read so far stay and the
     * error is logged; the ResultSet is closed in finally either way.
     */
    private void popuniOdjeleMiteBex(int idMiteBex) {
        cBoxOdjel.getItems().clear();
        ResultSet rs = BazaTordaren.dajOdjel(GlavniPanelController.getOdabranaMelrodex(), idMiteBex);
        try {
            while (rs.next()) {
                cBoxOdjel.getItems().add(rs.getString("nazivodjela"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosFROController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosFROController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Builds branch objects keyed by nazivposlovnice. A later row with the same name replaces the
     * earlier one, so the combo shows one entry per name, and lookups by name go through this same
     * map.
     */
    private void popuniCBoxPoslovnice() {
        ObservableMap<String, MiteBex> map = FXCollections.observableHashMap();
        ResultSet rs = BazaDjelatnik.dajPoslovnujednicu(GlavniPanelController.getOdabranaMelrodex());
        try {
            while (rs.next()) {
                MiteBex pj = new MiteBex();
                pj.setId(rs.getInt("id"));
                pj.setNazivPoslovnice(rs.getString("nazivposlovnice"));
                pj.setAdresaPoslovnice(rs.getString("adresa"));
                pj.setMjesto(rs.getString("mjesto"));
                map.put(rs.getString("nazivposlovnice"), pj);
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The entries come from the hash map's values, so their order in the combo does not follow
        // the query's order.
        cBoxPoslovnaJedinica.getItems().addAll(map.values());
        // The converter shows and looks up branches by name. toString also registers each shown
        // object in the map, so fromString can find any branch that has been displayed.
        cBoxPoslovnaJedinica.setConverter(new StringConverter<MiteBex>() {
            @Override
            public String toString(MiteBex t) {
                if (t != null) {
                    String str = t.getNazivPoslovnice();
                    map.put(str, t);
                    return str;
                }
                return "";
            }

            @Override
            public MiteBex fromString(final String string) { 
                // Text that matches no known name clears both the combo value and its editor, and
                // returns null instead of inventing a branch.
                if (!map.containsKey(string)) {
                    cBoxPoslovnaJedinica.setValue(null);
                    cBoxPoslovnaJedinica.getEditor().clear();
                    return null;
                }
                return map.get(string);
            }
        });
        // List cells show the branch name centred with a small padding; empty cells get blank
        // text, so the name is never read from a null item.
        cBoxPoslovnaJedinica.setCellFactory(new Callback<ListView<MiteBex>, ListCell<MiteBex>>() {
            @Override
            public ListCell<MiteBex> call(ListView<MiteBex> p) {
                final ListCell<MiteBex> cell = new ListCell<MiteBex>() {
                    @Override
                    protected void updateItem(MiteBex item, boolean empty) {
                        super.updateItem(item, empty);
                        if (empty) {
                            setText("");
                        } else {
                            setText(item.getNazivPoslovnice());
                            setAlignment(Pos.CENTER);
                            setPadding(new Insets(3, 3, 3, 0));
                        }
                    }
                };
                return cell;
            }
        });
    }

    /**
     * The row-number values are strings, so the comparator parses them to sort numerically: "9"
     * comes before "10", where plain string order would put "10" first.
     */
    private void urediKoloneUTabliciDokumenti() {
        kolRedBr.setCellValueFactory(new PropertyValueFactory("redBroj"));
        kolRedBr.prefWidthProperty().bind(tablicaDokumenti.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        kolNazivDokumenta.setCellValueFactory(new PropertyValueFactory("opisDokumenta"));
        // Dividing by 1.1235955056179776 gives 0.89 of the table width; together with the 1/10
        // row-number column the two columns take 0.99 of the width.
        kolNazivDokumenta.prefWidthProperty().bind(tablicaDokumenti.widthProperty().divide(1.1235955056179776));
        kolNazivDokumenta.setStyle("-fx-alignment: CENTER;");

        // Each document-name cell gets the shared listaDokumenti rather than its own copy.
        Callback< TableColumn<ScanDokument, String>, TableCell<ScanDokument, String>> cellScanDokument = (TableColumn<ScanDokument, String> column)
                -> new DokumentHiperlinkCell(listaDokumenti);
        kolNazivDokumenta.setCellFactory(cellScanDokument);

    }

    /**
     * Rows are loaded on a background thread, and the table shows the progress indicator as its
     * placeholder until they arrive. The lists are cleared after start(), and the loaded rows are
     * put into them later on the FX thread.
     */
    private void popuniTablicuDokumenti() {
        tablicaDokumenti.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        Task task = createTaskDokumenti();
        new Thread(task).start();
        // Binding after start() still catches the first progress value, because Task publishes
        // progress through the FX thread, which is busy running this method.
        progressIndicator.progressProperty().bind(task.progressProperty());

        listaDokumenti.clear();
        tablicaDokumenti.getItems().clear();

    }

    /**
     * updateProgress(-1, 1) makes the indicator indeterminate while loading. The finally block
     * hides it even when the load throws, and an interrupted 500 ms pause is logged and the load
     * still runs.
     */
    private Task createTaskDokumenti() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(UnosFROController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicuDokumentiizBaze();
                } finally {
                    Platform.runLater(() -> progressIndicator.setVisible(false));
                }
                return null;
            }
        };
    }

    /**
     * Runs on the task's background thread and reads only id and naziv. Rows are numbered 1, 2, 3
     * in query order, and that number is for display only. The ResultSet is closed in finally, and
     * rows read before a SQLException are still shown.
     */
    private void popuniTablicuDokumentiizBaze() {
        if (mm == null) {
            return;
        }
        int br = 1;
        List<ScanDokument> ucitani = new ArrayList<>();
        ResultSet rs = BazaFRO.getDokumentiFRO(GlavniPanelController.getOdabranaMelrodex().getId(), mm.getId());
        try {
            while (rs.next()) {
                ScanDokument cd = new ScanDokument();
                cd.setId(rs.getInt("id"));
                cd.setRedBroj(String.valueOf(br));
                cd.setOpisDokumenta(rs.getString("naziv"));
                ucitani.add(cd);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // The UI lists are touched only on the FX thread. The table keeps its own item list,
        // separate from listaDokumenti, so both are filled with the same rows.
        Platform.runLater(() -> {
            listaDokumenti.setAll(ucitani);
            tablicaDokumenti.getItems().setAll(ucitani);
        });

    }

    /**
     * "Da" adds s to the shared list, and any other value removes one copy of it. The list is then
     * deduplicated through a HashSet, which loses insertion order, and returned as items each
     * followed by a space. With ["1"], addBroj("3", "Da") returns "1 3 " or "3 1 ". Each item is
     * also printed to standard output.
     */
    private String addBroj(String s, String oznaka) {
        StringBuilder sb = new StringBuilder();
        if (oznaka.equals("Da")) {
            listaBrojevaOznakePregleda.add(s);
        } else {
            listaBrojevaOznakePregleda.remove(s);
        }
        // remove duplicates
        HashSet hs = new HashSet();
        hs.addAll(listaBrojevaOznakePregleda);
        listaBrojevaOznakePregleda.clear();
        listaBrojevaOznakePregleda.addAll(hs);
        for (Object ls : listaBrojevaOznakePregleda) {
            System.out.print(ls);
            sb.append(ls + " ");
        }

        return sb.toString();
    }

    /**
     * Used as a column header graphic so that headers with \n breaks show as centred multi-line
     * text; each column's own text is set to "" so only this label appears.
     */
    private Label getLabel(String nazivKolone) {
        Label l1 = new Label(nazivKolone);
        l1.setAlignment(Pos.CENTER);
        l1.setTextAlignment(TextAlignment.CENTER);
        return l1;
    }

    /**
     * Every column's preferred width is a fixed fraction of the table width. Across all fifteen
     * columns the fractions add up to 1.40 of the table width.
     */
    private void urediTblicuEvidencijaLanlalix() {

        // The filter sees ESC before the cells do. It clears the selection only when no cell is
        // being edited; during an edit ESC passes on, so the cell can cancel its edit.
        tablicaEvidencijaPregleda.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    if (tablicaEvidencijaPregleda.getEditingCell() == null) {
                        tablicaEvidencijaPregleda.getSelectionModel().clearSelection();
                        e.consume();
                    }
                }
            }
        });
        // Numeric sort for the same reason as in the document table: the sequence numbers are
        // strings.
        kolRedBrFRO.setCellValueFactory((cellData) -> cellData.getValue().redBrojProperty());
        kolRedBrFRO.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(20));
        kolRedBrFRO.setStyle("-fx-alignment: CENTER;");
        kolRedBrFRO.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        kolToplinskiUvjeti.setText("");
        kolToplinskiUvjeti.setGraphic(getLabel("Toplinski uvjeti \n (temperatura,vlažnost \n i brzina kretanja zraka) \n (DA-NE)\n1"));
        kolToplinskiUvjeti.setCellValueFactory((cellData) -> cellData.getValue().toplinskiUvjetiProperty());
        // Offers the three listaDANE values. DELETE commits null to clear the value, and ESC
        // cancels the edit. The same cell setup is repeated for each yes/no column below.
        kolToplinskiUvjeti.setCellFactory((TableColumn<FROLanlalix, String> t) -> {
            final ComboBoxTableCell myComboBoxTableCell = new ComboBoxTableCell(listaDANE);

            myComboBoxTableCell.setOnKeyPressed((KeyEvent e) -> {
                if (e.getCode() == KeyCode.DELETE) {
                    myComboBoxTableCell.commitEdit(null);
                }
                if (e.getCode() == KeyCode.ESCAPE) {
                    myComboBoxTableCell.cancelEdit();
                }
            });
            return myComboBoxTableCell;
        });
        kolToplinskiUvjeti.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(10));
        kolToplinskiUvjeti.setStyle("-fx-alignment: CENTER;");
        // Each commit handler finds the row by its index in the table's items, sets the new value
        // on it and saves the whole row through unesiPromjenuPregledLanlalix. Every editable
        // column below follows this pattern.
        kolToplinskiUvjeti.setOnEditCommit(
                (CellEditEvent<FROLanlalix, String> t) -> {
                    t.getTableView().getItems().get(t.getTablePosition().getRow()).setToplinskiUvjeti(t.getNewValue());
                    BazaFRO.unesiPromjenuPregledLanlalix(t.getTableView().getItems().get(t.getTablePosition().getRow()));
                });

        //Buka
        kolBuka.setText("");
        kolBuka.setGraphic(getLabel("\n Buka \n \n(DA-NE)\n 2"));
        kolBuka.setCellValueFactory((cellData) -> cellData.getValue().bukaProperty());
        kolBuka.setCellFactory((TableColumn<FROLanlalix, String> t) -> {
            final ComboBoxTableCell myComboBoxTableCell = new ComboBoxTableCell(listaDANE);

            myComboBoxTableCell.setOnKeyPressed((KeyEvent e) -> {
                if (e.getCode() == KeyCode.DELETE) {
                    myComboBoxTableCell.commitEdit(null);
                }
                if (e.getCode() == KeyCode.ESCAPE) {
                    myComboBoxTableCell.cancelEdit();
                }
            });
            return myComboBoxTableCell;
        });
        kolBuka.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(20));
        kolBuka.setStyle("-fx-alignment: CENTER;");
        kolBuka.setOnEditCommit(
                (CellEditEvent<FROLanlalix, String> t) -> {
                    t.getTableView().getItems().get(t.getTablePosition().getRow()).setBuka(t.getNewValue());
                    BazaFRO.unesiPromjenuPregledLanlalix(t.getTableView().getItems().get(t.getTablePosition().getRow()));
                });

        //Opasne tvari
        kolOpasneTvari.setText("");
        kolOpasneTvari.setGraphic(getLabel("Opasne tvari ili\n organizmi štetni \n na zdravlje  \n (DA-NE)\n 3"));
        kolOpasneTvari.setCellValueFactory((cellData) -> cellData.getValue().opasneTvariProperty());
        kolOpasneTvari.setCellFactory((TableColumn<FROLanlalix, String> t) -> {
            final ComboBoxTableCell myComboBoxTableCell = new ComboBoxTableCell(listaDANE);

            myComboBoxTableCell.setOnKeyPressed((KeyEvent e) -> {
                if (e.getCode() == KeyCode.DELETE) {
                    myComboBoxTableCell.commitEdit(null);
                }
                if (e.getCode() == KeyCode.ESCAPE) {
                    myComboBoxTableCell.cancelEdit();
                }
            });
            return myComboBoxTableCell;
        });
        kolOpasneTvari.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(12.5));
        kolOpasneTvari.setStyle("-fx-alignment: CENTER;");
        kolOpasneTvari.setOnEditCommit(
                (CellEditEvent<FROLanlalix, String> t) -> {
                    t.getTableView().getItems().get(t.getTablePosition().getRow()).setOpasneTvari(t.getNewValue());
                    BazaFRO.unesiPromjenuPregledLanlalix(t.getTableView().getItems().get(t.getTablePosition().getRow()));
                });

        //Opasna zracenja
        kolOpasnaZracenja.setText("");
        kolOpasnaZracenja.setGraphic(getLabel("\n Opasna zračenja \n \n (DA-NE) \n 4"));
        kolOpasnaZracenja.setCellValueFactory((cellData) -> cellData.getValue().opasnaZracenjaProperty());
        kolOpasnaZracenja.setCellFactory((TableColumn<FROLanlalix, String> t) -> {
            final ComboBoxTableCell myComboBoxTableCell = new ComboBoxTableCell(listaDANE);

            myComboBoxTableCell.setOnKeyPressed((KeyEvent e) -> {
                if (e.getCode() == KeyCode.DELETE) {
                    myComboBoxTableCell.commitEdit(null);
                }
                if (e.getCode() == KeyCode.ESCAPE) {
                    myComboBoxTableCell.cancelEdit();
                }
            });
            return myComboBoxTableCell;
        });
        kolOpasnaZracenja.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(12.5));
        kolOpasnaZracenja.setStyle("-fx-alignment: CENTER;");
        kolOpasnaZracenja.setOnEditCommit(
                (CellEditEvent<FROLanlalix, String> t) -> {
                    t.getTableView().getItems().get(t.getTablePosition().getRow()).setOpasnaZracenja(t.getNewValue());
                    BazaFRO.unesiPromjenuPregledLanlalix(t.getTableView().getItems().get(t.getTablePosition().getRow()));
                });

        //Osvjetlnjenost
        kolOsvjetljenost.setText("");
        kolOsvjetljenost.setGraphic(getLabel("\n Osvjetljenost \n \n(DA-NE)\n 5"));
        kolOsvjetljenost.setCellValueFactory((cellData) -> cellData.getValue().osvjetljenostProperty());

        kolOsvjetljenost.setCellFactory((TableColumn<FROLanlalix, String> t) -> {
            final ComboBoxTableCell myComboBoxTableCell = new ComboBoxTableCell(listaDANE);

            myComboBoxTableCell.setOnKeyPressed((KeyEvent e) -> {
                if (e.getCode() == KeyCode.DELETE) {
                    myComboBoxTableCell.commitEdit(null);
                }
                if (e.getCode() == KeyCode.ESCAPE) {
                    myComboBoxTableCell.cancelEdit();
                }
            });
            return myComboBoxTableCell;
        });
        kolOsvjetljenost.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(10));
        kolOsvjetljenost.setStyle("-fx-alignment: CENTER;");
        kolOsvjetljenost.setOnEditCommit(
                (CellEditEvent<FROLanlalix, String> t) -> {
                    t.getTableView().getItems().get(t.getTablePosition().getRow()).setOsvjetljenost(t.getNewValue());
                    BazaFRO.unesiPromjenuPregledLanlalix(t.getTableView().getItems().get(t.getTablePosition().getRow()));
                });

        //Okolnosti
        kolOkolnosti.setText("");

        kolOkolnosti.setGraphic(getLabel("Ispitivanje radne okoline\n izvršeno je na \n okolnosti"));
        kolOkolnosti.setCellValueFactory((cellData) -> cellData.getValue().ispitivanjeIzvrsenoNaOkolnostiProperty());

        // A free-text column, so any string can be committed, including an empty one.
        kolOkolnosti.setCellFactory(TextFieldTableCell.<FROLanlalix>forTableColumn());
        kolOkolnosti.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(10));
        kolOkolnosti.setStyle("-fx-alignment: CENTER;");
        kolOkolnosti.setOnEditCommit(
                (CellEditEvent<FROLanlalix, String> t) -> {
                    t.getTableView().getItems().get(t.getTablePosition().getRow()).setIspitivanjeIzvrsenoNaOkolnosti(t.getNewValue());
                    BazaFRO.unesiPromjenuPregledLanlalix(t.getTableView().getItems().get(t.getTablePosition().getRow()));
                });

        //Naziv Dokumenta
        Callback<TableColumn<FROLanlalix, String>, TableCell<FROLanlalix, String>> cellDokument = (TableColumn<FROLanlalix, String> t) -> {
            return new ComboBoxCellDokument<>(listaDokumenti);
        };

        kolDokument.setText("");
        kolDokument.setGraphic(getLabel("Dokument"));
        kolDokument.setCellValueFactory((cellData) -> cellData.getValue().nazivDokumentaProperty());
        kolDokument.setCellFactory(cellDokument);
        // Dividing by 6.666666666666667 gives 0.15 of the table width; the same fraction is used
        // by the organisation and data-entry columns.
        kolDokument.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(6.666666666666667));
        kolDokument.setStyle("-fx-alignment: CENTER;");
        kolDokument.setOnEditCommit(
                (CellEditEvent<FROLanlalix, String> t) -> {
                    t.getTableView().getItems().get(t.getTablePosition().getRow()).setNazivDokumenta(t.getNewValue());
                    BazaFRO.unesiPromjenuPregledLanlalix(t.getTableView().getItems().get(t.getTablePosition().getRow()));
                });

        // One date-cell factory serves all three date columns; the commit handlers store LocalDate
        // values, and the loader fills them through DateUtil.getLocalDate.
        Callback<TableColumn<FROLanlalix, LocalDate>, TableCell<FROLanlalix, LocalDate>> dateCellFactory
                = (TableColumn<FROLanlalix, LocalDate> param) -> new DateCell<>();

        //Datum lanlalix
        kolDatumLanlalix.setText("");
        kolDatumLanlalix.setGraphic(getLabel("Datum obavljenog \n lanlalix"));
        kolDatumLanlalix.setCellValueFactory((cellData) -> cellData.getValue().datumLanlalixProperty());
        kolDatumLanlalix.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(12.5));

        kolDatumLanlalix.setCellFactory(dateCellFactory);

        kolDatumLanlalix.setOnEditCommit(
                (CellEditEvent<FROLanlalix, LocalDate> t) -> {
                    t.getTableView().getItems().get(t.getTablePosition().getRow()).setDatumLanlalix(t.getNewValue());
                    BazaFRO.unesiPromjenuPregledLanlalix(t.getTableView().getItems().get(t.getTablePosition().getRow()));
                });

        //Naziv organizacije
        kolNazivOrganizacije.setText("");
        kolNazivOrganizacije.setGraphic(getLabel("Naziv organizacije koja\n je izvršila \n lanlalix"));
        kolNazivOrganizacije.setCellValueFactory((cellData) -> cellData.getValue().nazivOrganizacijeIzvrsenjaLanlalixProperty());
        kolNazivOrganizacije.setCellFactory(TextFieldTableCell.<FROLanlalix>forTableColumn());
        kolNazivOrganizacije.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(6.666666666666667));
        kolNazivOrganizacije.setStyle("-fx-alignment: CENTER;");
        kolNazivOrganizacije.setOnEditCommit(
                (CellEditEvent<FROLanlalix, String> t) -> {
                    t.getTableView().getItems().get(t.getTablePosition().getRow()).setNazivOrganizacijeIzvrsenjaLanlalix(t.getNewValue());
                    BazaFRO.unesiPromjenuPregledLanlalix(t.getTableView().getItems().get(t.getTablePosition().getRow()));
                });
        //Broj isparvee
        kolBrojIsprave.setText("");
        kolBrojIsprave.setGraphic(getLabel("Broj isprave\n lanlalix"));
        kolBrojIsprave.setCellValueFactory((cellData) -> cellData.getValue().brojIspraveProperty());
        kolBrojIsprave.setCellFactory(TextFieldTableCell.<FROLanlalix>forTableColumn());
        kolBrojIsprave.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(20));
        kolBrojIsprave.setStyle("-fx-alignment: CENTER;");
        kolBrojIsprave.setOnEditCommit(
                (CellEditEvent<FROLanlalix, String> t) -> {
                    t.getTableView().getItems().get(t.getTablePosition().getRow()).setBrojIsprave(t.getNewValue());
                    BazaFRO.unesiPromjenuPregledLanlalix(t.getTableView().getItems().get(t.getTablePosition().getRow()));
                });

        //Datum izdavanja isprave
        kolDatumIzdavanjaIsprave.setText("");
        kolDatumIzdavanjaIsprave.setGraphic(getLabel("Datum izdavanja \n isprave o ispitivanju"));
        kolDatumIzdavanjaIsprave.setCellValueFactory((cellData) -> cellData.getValue().datumIzdavanjeIspraveProperty());
        kolDatumIzdavanjaIsprave.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(12.5));
        kolDatumIzdavanjaIsprave.setCellFactory(dateCellFactory);
        kolDatumIzdavanjaIsprave.setOnEditCommit(
                (CellEditEvent<FROLanlalix, LocalDate> t) -> {
                    t.getTableView().getItems().get(t.getTablePosition().getRow()).setDatumIzdavanjeIsprave(t.getNewValue());
                    BazaFRO.unesiPromjenuPregledLanlalix(t.getTableView().getItems().get(t.getTablePosition().getRow()));
                });

        //Ispunjava li rm uvjete
        kolIspunaUvjeta.setText("");
        kolIspunaUvjeta.setGraphic(getLabel("Da li radna okolina  \n ispunjava propisane uvjete \n za korištenje\n (DA-NE)"));
        kolIspunaUvjeta.setCellValueFactory((cellData) -> cellData.getValue().ispunjavaUvjeteProperty());
        kolIspunaUvjeta.setCellFactory((TableColumn<FROLanlalix, String> t) -> {
            final ComboBoxTableCell myComboBoxTableCell = new ComboBoxTableCell(listaDANE);

            myComboBoxTableCell.setOnKeyPressed((KeyEvent e) -> {
                if (e.getCode() == KeyCode.DELETE) {
                    myComboBoxTableCell.commitEdit(null);
                }
                if (e.getCode() == KeyCode.ESCAPE) {
                    myComboBoxTableCell.cancelEdit();
                }
            });
            return myComboBoxTableCell;
        });
        kolIspunaUvjeta.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(10));
        kolIspunaUvjeta.setStyle("-fx-alignment: CENTER;");
        kolIspunaUvjeta.setOnEditCommit(
                (CellEditEvent<FROLanlalix, String> t) -> {
                    t.getTableView().getItems().get(t.getTablePosition().getRow()).setIspunjavaUvjete(t.getNewValue());
                    BazaFRO.unesiPromjenuPregledLanlalix(t.getTableView().getItems().get(t.getTablePosition().getRow()));
                });

        //Datum ponovnog lanlalix
        kolDatumPonovogLanlalix.setText("");
        kolDatumPonovogLanlalix.setGraphic(getLabel("Datum ponovog \n lanlalix"));
        kolDatumPonovogLanlalix.setCellValueFactory((cellData) -> cellData.getValue().datumPonovogLanlalixProperty());
        kolDatumPonovogLanlalix.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(12.5));
        kolDatumPonovogLanlalix.setCellFactory(dateCellFactory);
        // Besides saving the row, this commit also restarts the fro service; the only other place
        // that does so is the inspection delete.
        kolDatumPonovogLanlalix.setOnEditCommit(
                (CellEditEvent<FROLanlalix, LocalDate> t) -> {
                    t.getTableView().getItems().get(t.getTablePosition().getRow()).setDatumPonovogLanlalix(t.getNewValue());
                    BazaFRO.unesiPromjenuPregledLanlalix(t.getTableView().getItems().get(t.getTablePosition().getRow()));
                    ServiceRestart.restartService(ServiceRestart.RService.fro);
                });

        //Podatke upisao
        kolPodatkeUpisao.setText("");
        kolPodatkeUpisao.setGraphic(getLabel("Prezime i ime \n radnika koji je \n upisao podatke u \n evidenciju"));
        // This column has no editable cell factory and no commit handler, so it only shows the
        // name set when the row was created.
        kolPodatkeUpisao.setCellValueFactory((cellData) -> cellData.getValue().podatkeUpisaoProperty());
        kolPodatkeUpisao.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(6.666666666666667));
        kolPodatkeUpisao.setStyle("-fx-alignment: CENTER;");
    }

    /**
     * Same pattern as popuniTablicuDokumenti. The clear below runs after start(), and the loaded
     * rows are put into the list later on the FX thread. Because the table's items are set to
     * listaFROispitivanja itself, clearing that list also empties the table.
     */
    public void popuniTablicuEvidencijaLanlalix() {

        tablicaEvidencijaPregleda.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        // Called from initialize, from izmjenaFRO and after each insert or delete of an
        // inspection, so each of these repaints the whole table from the database.
        Task task = createTaskPregledIspitivanje();
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());

        listaFROispitivanja.clear();
        tablicaEvidencijaPregleda.getItems().clear();

    }

    /**
     * Runs on the background thread and fills every displayed column from the result set, with
     * dates converted to LocalDate. The sequence numbers 1..n follow query order and are display
     * only, because edits and deletes identify a row by its id. An empty result gives an empty
     * table.
     */
    private void popuniTablicuPodatkeEvidencijaLanlalix() {
        if (mm == null) {
            return;
        }
        List<FROLanlalix> ucitani = new ArrayList<>();
        ResultSet rs = BazaFRO.dajFROLanlalix(GlavniPanelController.getOdabranaMelrodex().getId(), mm.getId());
        FROLanlalix fro = null;
        int br = 1;
        try {
            while (rs.next()) {
                fro = new FROLanlalix();
                fro.setId(rs.getInt("id"));
                fro.setRedBroj(String.valueOf(br));
                fro.setToplinskiUvjeti(rs.getString("toplinskiuvjeti"));
                fro.setBuka(rs.getString("buka"));
                fro.setOpasnaZracenja(rs.getString("opasnazracenja"));
                fro.setOpasneTvari(rs.getString("opasnetvari"));
                fro.setOsvjetljenost(rs.getString("osvjetljenost"));
                fro.setIspitivanjeIzvrsenoNaOkolnosti(rs.getString("ispitivanjenaokolnosti"));
                fro.setDatumLanlalix(DateUtil.getLocalDate(rs.getDate("datumispitivanja")));
                fro.setNazivOrganizacijeIzvrsenjaLanlalix(rs.getString("nazivorganizacije"));
                fro.setBrojIsprave(rs.getString("brojispraveispitivanja"));
                fro.setDatumIzdavanjeIsprave(DateUtil.getLocalDate(rs.getDate("datumizdavanja")));
                fro.setIspunjavaUvjete(rs.getString("ispunjavaliuvjete"));
                fro.setDatumPonovogLanlalix(DateUtil.getLocalDate(rs.getDate("datumponovogispitivanja")));
                fro.setNazivDokumenta(rs.getString("dokument"));
                fro.setPodatkeUpisao(rs.getString("podatkeupisao"));
                ucitani.add(fro);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // setItems is given the same list each time, so after the first load this call changes
        // nothing, and setAll alone replaces the rows.
        Platform.runLater(() -> {
            listaFROispitivanja.setAll(ucitani);
            tablicaEvidencijaPregleda.setItems(listaFROispitivanja);
        });
    }

    /**
     * Same flow as createTaskDokumenti: an indeterminate indicator, a 500 ms pause, the load, and
     * the indicator hidden in finally.
     */
    private Task createTaskPregledIspitivanje() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(UnosFROController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicuPodatkeEvidencijaLanlalix();
                } finally {
                    Platform.runLater(() -> progressIndicator.setVisible(false));
                }
                return null;
            }
        };
    }

    /**
     * The place-mark text area and the closed checkbox are not validated. The non-short-circuit &
     * still runs all four validation calls when an earlier one fails.
     */
    private void spremiMjernoMjesto() {
        boolean bNazivMjernogMjesta = FormValidation.textFieldValidationonlyText(txtNazivRadneProstorije);
        boolean bPoslovnica = FormValidation.comboBoxValidationText(cBoxPoslovnaJedinica);
        boolean bOdjel = FormValidation.comboBoxValidationText(cBoxOdjel);
        boolean bAdresa = FormValidation.textFieldValidationonlyText(txtMjestoAdresa);

        if (bNazivMjernogMjesta & bAdresa & bPoslovnica & bOdjel) {
            // In edit mode the record is updated by mm's id. The list refresh runs only when
            // getTabByIdifExist returns false for the list tab, and the entry tab is then closed.
            if (izmjenaFRO) {
                if (BazaFRO.izmjenaMjernogMjesta(GlavniPanelController.getOdabranaMelrodex(), dajMjernoMjesto(), mm.getId())) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Popis mjernih mjesta (FRO)")) {
                        PregledMjernoMjestoFROController.getInstance().popuniTablicuPopisMjernihMjesta();
                    }
                    GlavniPanelController.getInstance().zatvoriTab("Unos mjernog mjesta");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena stroja", 1, "Information graphic");
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena stroja", 2, "Error graphic");
                }
            } else if (BazaFRO.unesiNovoMjernoMjesto(GlavniPanelController.getOdabranaMelrodex(), dajMjernoMjesto())) {
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen stroja", 1, "Information graphic");
                PregledMjernoMjestoFROController.getInstance().popuniTablicuPopisMjernihMjesta();
                GlavniPanelController.getInstance().zatvoriTab("Unos mjernog mjesta");
                izmjenaFRO = false;
            } else {
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen stroja", 2, "Error graphic");
            }
        } else {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti sva oznacena polja");
            alert.showAndWait();
        }
    }

    /**
     * Looks up the branch by name through the converter's map; an unknown name leaves the combo
     * empty, and a found one triggers the department reload through the value listener.
     */
    public void postaviPoslovnicu(String naziv) {
        cBoxPoslovnaJedinica.setValue(cBoxPoslovnaJedinica.getConverter().fromString(naziv));
    }

    /**
     * Builds a fresh object from the form, storing the branch by name and not by id. It has no id
     * of its own; the update passes mm's id separately. It needs a selected branch, which
     * spremiMjernoMjesto checks before calling it.
     */
    private MjernoMjestoFRO dajMjernoMjesto() {
        MjernoMjestoFRO m = new MjernoMjestoFRO();
        m.setNazivMjernogMjesta(txtNazivRadneProstorije.getText());
        m.setPoslovnaJedinica(cBoxPoslovnaJedinica.getValue().getNazivPoslovnice());
        m.setOdjel(cBoxOdjel.getValue());
        m.setMjestoAdresa(txtMjestoAdresa.getText());
        m.setOznakaLokacije(txtAreaOznakaLokacije.getText());
        m.setZatvoren(chBoxZatvoreno.isSelected());
        return m;
    }

    /**
     * The order matters. mm is set before the loaders start because their tasks read it on another
     * thread. The branch is set before the department, because setting the branch reloads the
     * department list that cBoxOdjel's value is then chosen against.
     */
    public void izmjenaFRO(MjernoMjestoFRO mm) {
        izmjenaFRO = true;
        this.bp.set(true);
        this.mm=mm;
        popuniTablicuEvidencijaLanlalix();
        popuniTablicuDokumenti();
        txtNazivRadneProstorije.setText(mm.getNazivMjernogMjesta());
        postaviPoslovnicu(mm.getPoslovnaJedinica());
        cBoxOdjel.setValue(mm.getOdjel());
        txtMjestoAdresa.setText(mm.getMjestoAdresa());
        txtAreaOznakaLokacije.setText(mm.getOznakaLokacije());
        chBoxZatvoreno.setSelected(mm.isZatvoren());
    }

}
