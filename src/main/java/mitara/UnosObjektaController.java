/*
 * Creates or edits one ObjekatIspitivanje record in a JavaFX form: the user picks a MiteBex
 * business unit, which refills the department combo box from the database, enters an address and a
 * closed flag, and saves through BazaMitaRa. When another controller calls izmjenaObjekta with an
 * existing record, the flag bp unlocks two tabs. One tab lists the object's inspection records and
 * writes cell edits back row by row; the other lists scanned documents that can be uploaded or
 * deleted. Both tables are loaded by background Tasks that read a ResultSet and publish the rows
 * on the FX thread through Platform.runLater. Printing builds a SQL query from oi's id and the
 * company selected in GlavniPanelController and hands it to the report helpers.
 */
package mitara;

import Utill.ComboBoxCellDokument;
import Utill.DateCell;
import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.ResizeComponent;
import Utill.ScanDokument;

import static Utill.DateUtil.getLocalDate;
import static Utill.KlasaKorisneMetode.ImageToByte;
import static Utill.KlasaKorisneMetode.getExtension;
import static Utill.KlasaKorisneMetode.kreirajNotifikaciju;

import calnoTra.BazaDokumenti;
import calnoTra.DokumentHiperlinkCell;

import alvaVo.AlvaVoButtonSaSubreportom;
import alvaVo.IspisReporta;
import alvaVo.JasperViewerFX;

import lanlalix.BazaLanlalix;
import lanlalix.Ispitivanje;

import java.io.File;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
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
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellEditEvent;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.text.TextAlignment;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.util.Callback;
import javafx.util.StringConverter;

import solrovex.BazaDjelatnik;
import solrovex.UnosDjelatnikaController;

import torlerel.ServiceRestart;


import tordaren.BazaTordaren;

import mitebex.MiteBex;

import zastitanaradu.GlavniPanelController;

public class UnosObjektaController implements Initializable {

    @FXML
    private TabPane tabPanelPodaci;
    @FXML
    private AnchorPane anchorPanelStroj;

    @FXML
    private Button btnSpremi;

    @FXML
    private Tab tabEvidencijaPregleda;
    @FXML
    private Button btnUnosIspitivanje;
    @FXML
    private Button btnBrisanjeIspitivanje;
    @FXML
    private Button btnIspisIspitivanje;
    @FXML
    private TableView<ObjekatEvidencijaPregleda> tablicaEvidencijaPregleda;
    @FXML
    private TableColumn<ObjekatEvidencijaPregleda, String> kolRedBr;
    @FXML
    private TableColumn<ObjekatEvidencijaPregleda, String> kolOznakaLanlalix;
    @FXML
    private TableColumn<ObjekatEvidencijaPregleda, String> kolNazivLanlalix;
    @FXML
    private TableColumn<ObjekatEvidencijaPregleda, LocalDate> kolDatumLanlalix;
    @FXML
    private TableColumn<ObjekatEvidencijaPregleda, LocalDate> kolDatumPonovogLanlalix;
    @FXML
    private TableColumn<ObjekatEvidencijaPregleda, String> kolUstanova;
    @FXML
    private TableColumn<ObjekatEvidencijaPregleda, String> kolBrZapisnika;
    @FXML
    private TableColumn<ObjekatEvidencijaPregleda, String> kolDokument;
    @FXML
    private TableColumn<ObjekatEvidencijaPregleda, String> kolPodatkeUpisao;

    @FXML
    private Tab tabDokumenti;
    @FXML
    private TextField txtOpis;
    @FXML
    private TableView<ScanDokument> tablicaDokumenti;
    @FXML
    private TableColumn<ScanDokument, String> kolNazivDokumenta;
    @FXML
    private TableColumn<ScanDokument, String> kolRedBrDokument;
    @FXML
    private Button btnSpremiDokument;
    @FXML
    private Button btnBrisanjeDokument;

    /**
     * Holds department names as plain strings; the list is rebuilt every time a different business
     * unit is chosen.
     */
    @FXML
    private ComboBox<String> cBoxOdjel;

    /**
     * Items come from popuniCBoxPoslovnice, whose converter resolves a typed or given name back to
     * the MiteBex with that name.
     */
    @FXML
    private ComboBox<MiteBex> cBoxPoslovnaJedinica;

    @FXML
    private TextField txtMjestoAdresa;
    @FXML
    private CheckBox chBoxZatvoren;

    @FXML
    private MenuButton btnIspis;

    /**
     * Assigned in initialize, so every new load of the form replaces it and getInstance returns
     * the most recently initialized controller, or null before any has loaded.
     */
    private static UnosObjektaController instance;

    public TabPane getTabPanelPodaci() {
        return this.tabPanelPodaci;
    }

    /**
     * Shared with DokumentHiperlinkCell and ComboBoxCellDokument, so the document links and the
     * document choices in the inspection table read the same loaded list.
     */
    private ObservableList<ScanDokument> listaDokumenti = FXCollections.observableArrayList();

    /**
     * Becomes the items list of the inspection table after the first load, so later setAll calls
     * show up in the table directly.
     */
    private ObservableList<ObjekatEvidencijaPregleda> listaObjekataLanlalix = FXCollections.observableArrayList();

    public static UnosObjektaController getInstance() {
        return instance;
    }
    /**
     * One indicator serves as the placeholder for both tables; each loading task hides it when it
     * ends.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    /**
     * False means spremiObjekt inserts a new object; izmjenaObjekta sets it to true, so saving
     * updates the row with oi's id.
     */
    private Boolean izmjenaObjekta = false;

    /**
     * The inspection and document tabs stay disabled while this is false; only izmjenaObjekta sets
     * it to true, because both tabs need an existing oi id to store rows against.
     */
    BooleanProperty bp = new SimpleBooleanProperty(false);

    /**
     * The object being edited; it is null until setOi or izmjenaObjekta runs, and every handler
     * that calls oi.getId() depends on it being set.
     */
    private ObjekatIspitivanje oi;

    public ObjekatIspitivanje getOi() {
        return oi;
    }

    public void setOi(ObjekatIspitivanje oi) {
        this.oi = oi;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Published first so other controllers can reach this form while the rest of setup runs.
        instance = this;
        ResizeComponent.makeTextFieldResize(txtOpis);
        popuniCBoxPoslovnice();
        // Each new business unit reloads the departments for its id; a null value, as when the
        // converter rejects unknown text, leaves the department list as it is.
        cBoxPoslovnaJedinica.valueProperty().addListener((o, ov, nv) -> {
            if (nv != null) {
                popuniOdjeleMiteBex(nv.getId());
            }
        });
        // Binding to the negation of bp keeps both tabs locked for a new, unsaved object.
        tabDokumenti.disableProperty().bind(bp.not());
        tabEvidencijaPregleda.disableProperty().bind(bp.not());

        urediTablicuEvidencijaPregleda();
        if (izmjenaObjekta) {
            popuniTablicuEvidencijaPregleda();
        }
        urediKoloneUTabliciDokumenti();

        if (izmjenaObjekta) {
            popuniTablicuDokumenti();
        }
        popuniButtonIspis();

        // The delete button is enabled only while a document row is selected, that is, while the
        // selected index is not -1.
        btnBrisanjeDokument.disableProperty().bind(Bindings.equal(tablicaDokumenti.getSelectionModel().selectedIndexProperty(), -1));

        // After confirmation with OK, the selected document is deleted and the table is reloaded
        // from the database; any other answer clears the selection instead.
        btnBrisanjeDokument.setOnAction((event) -> {
            int selectedIdx = tablicaDokumenti.getSelectionModel().getSelectedIndex();
            ScanDokument sc = tablicaDokumenti.getSelectionModel().getSelectedItem();
            Alert alert = FxDialogs.getDialog(AlertType.CONFIRMATION, "Brisanje Dokumenta", "Želite li obrisati dokument ?");
            Optional<ButtonType> result = alert.showAndWait();
            if (selectedIdx != -1) {
                if (result.get() == ButtonType.OK) {
                    if (BazaDokumenti.deleteDokument(sc)) {
                        popuniTablicuDokumenti();
                    } else {
                        Alert error = FxDialogs.getDialog(AlertType.ERROR, "Brisanje dokumenta", "Neuspjelo brisanje dokumenta");
                        error.showAndWait();
                    }
                } else {
                    tablicaDokumenti.getSelectionModel().clearSelection();
                }
            }
        });

        // The description must pass validation before a file dialog opens; cancelling the dialog
        // returns null and nothing is stored.
        btnSpremiDokument.setOnAction((e) -> {
            boolean bopis = FormValidation.textFieldValidationonlyText(txtOpis);
            if (bopis) {
                FileChooser fileChooser = new FileChooser();
                final File selectedFile = fileChooser.showOpenDialog(null);
                if (selectedFile != null) {
                    try {
                        byte[] byteImage = ImageToByte(new File(selectedFile.getAbsolutePath()));
                        // The stored name is the description, a space, today's date in the default
                        // locale's medium style in parentheses, a dot, and whatever getExtension
                        // returns for the file; the whole file content goes in as byteImage, keyed
                        // by company and oi's id and tagged with the current user's full name.
                        if (BazaDokumenti.addDokumentObjekat(
                                txtOpis.getText() + " (" + LocalDate.now().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)) + ")." + getExtension(selectedFile),
                                GlavniPanelController.getOdabranaMelrodex(),
                                oi.getId(),
                                byteImage,
                                GlavniPanelController.getInstance().getKorisnik().punoIme())) {
                            kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen dokument", 1, "Information graphic");
                            // On success the description is cleared for the next upload and the
                            // table is reloaded, so the new document also becomes available to the
                            // inspection table's document column.
                            txtOpis.clear();
                            popuniTablicuDokumenti();
                        } else {
                            kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen dokument", 2, "Error graphic");
                        }
                    } catch (Exception e1) {
                        // Any failure while reading or storing the file is printed and the user is
                        // notified.
                        e1.printStackTrace();
                        kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen dokument", 2, "Error graphic");
                    }
                }
            } else {
                Alert alert = FxDialogs.getDialog(AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv Dokumenta");
                alert.showAndWait();
            }
        });
        // Inserts an empty inspection row tagged with the current user's full name, then reloads
        // the table so the new row appears; its values are filled in afterwards through cell
        // edits, each of which is saved on commit.
        btnUnosIspitivanje.setOnAction((e) -> {
            ObjekatEvidencijaPregleda ob = new ObjekatEvidencijaPregleda();
            ob.setPodatkeUpisao(GlavniPanelController.getInstance().getKorisnik().punoIme());
            if (BazaMitaRa.unesiNovoIspitivanjanje(ob, GlavniPanelController.getOdabranaMelrodex().getId(), oi.getId())) {
                popuniTablicuEvidencijaPregleda();
            } else {
                FxDialogs.showError("Greška unosa", "Neuspješan unos pregleda");
            }
        });
        // Nothing happens without a selected row; after a confirmed and successful delete, the
        // table is reloaded and the objekti service is restarted through ServiceRestart before the
        // notification is shown.
        btnBrisanjeIspitivanje.setOnAction((e) -> {
            int selectdIndex = tablicaEvidencijaPregleda.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati ispitivanje");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    if (BazaMitaRa.obrisiObjektIspitivanje(tablicaEvidencijaPregleda.getSelectionModel().getSelectedItem())) {
                        popuniTablicuEvidencijaPregleda();
                        ServiceRestart.restartService(ServiceRestart.RService.objekti);
                        kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno brisanje ", 1, "Information graphic");
                    } else {
                        kreirajNotifikaciju(Pos.CENTER, " Neuspješno brisanje", 2, "Error graphic");
                    }
                }
            }
        });

        btnSpremi.setOnAction((e) -> {
            spremiObjekt();
        });

        btnIspisIspitivanje.setOnAction((e) -> {
            ispisKartonObjekta();
        });

    }

    /**
     * Adds two print entries to btnIspis. Both run the same query for this object and company and
     * differ only in the report template, ObjektIspis.jrxml versus IspisKartonaObjekta.jrxml. The
     * query joins objektispitivanje to mitebex through poslovnajedinica and to tordaren through
     * nazivobjekta. oi is read only when an entry is clicked, so the menu, built during
     * initialize, still prints the object set later by izmjenaObjekta.
     */
    void popuniButtonIspis() {
        MenuItem vazeci = new MenuItem("Ispis važećih pregleda");
        vazeci.setOnAction((event) -> {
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
                    + "  objektispitivanje.nazivobjekta = tordaren.id  and objektispitivanje.id='" + oi.getId() + "' "
                    + "and idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "' ";
            IspisReporta.ispisMenuButtonSaSubReportom(sql, btnIspis, "ObjektIspis.jrxml");
        });
        MenuItem svi = new MenuItem("Ispis svih pregleda");
        svi.setOnAction((e) -> {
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
                    + "  objektispitivanje.nazivobjekta = tordaren.id  and objektispitivanje.id ='" + oi.getId() + "' "
                    + "and idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "' ";
            IspisReporta.ispisMenuButtonSaSubReportom(sql, btnIspis, "IspisKartonaObjekta.jrxml");
        });

        // The separator sits between the two entries.
        btnIspis.getItems().addAll(vazeci, new SeparatorMenuItem(), svi);
    }

    /**
     * Resolves the name through the converter installed by popuniCBoxPoslovnice, so it works only
     * after initialize; a name that is not in the map clears the combo box and sets its value to
     * null.
     */
    public void postaviPoslovnicu(String naziv) {
        cBoxPoslovnaJedinica.setValue(cBoxPoslovnaJedinica.getConverter().fromString(naziv));
    }

    /**
     * Loads the business units of the selected company into a map keyed by nazivposlovnice, so two
     * rows with the same name keep only the later one, and the combo box lists one entry per name.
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
            Logger.getLogger(UnosDjelatnikaController.class
                    .getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // The ResultSet is closed in finally, so it is released even when reading a row
                // fails partway.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosDjelatnikaController.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Items are added in the map's hash order, not in the order the query returned them.
        cBoxPoslovnaJedinica.getItems().addAll(map.values());
        // toString records each displayed MiteBex in the map, so fromString can find any item
        // shown later by name; a null value is displayed as an empty string.
        cBoxPoslovnaJedinica.setConverter(new StringConverter<MiteBex>() {

            @Override
            public String toString(MiteBex t
            ) {
                if (null != t) {
                    String str = t.getNazivPoslovnice();
                    map.put(str, t);
                    return str;
                }
                return "";
            }

            @Override
            public MiteBex fromString(String string
            ) {
                // Unknown text clears both the selection and the editor and returns null, so free
                // text that is not a known name never becomes a value.
                if (!map.containsKey(string)) {
                    cBoxPoslovnaJedinica.setValue(null);
                    cBoxPoslovnaJedinica.getEditor().clear();
                    return (null);
                }

                return map.get(string);
            }
        });
        // The drop-down cells show the unit's name centered; empty cells are blanked so recycled
        // cells do not keep an old name.
        cBoxPoslovnaJedinica.setCellFactory(
                new Callback<ListView<MiteBex>, ListCell<MiteBex>>() {
            @Override
            public ListCell call(ListView<MiteBex> p
            ) {

                ListCell cell = new ListCell<MiteBex>() {

                    @Override
                    protected void updateItem(MiteBex item, boolean empty
                    ) {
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
     * Clears the department list before filling it, so names from the previously chosen unit do
     * not remain among the choices.
     */
    private void popuniOdjeleMiteBex(int idMiteBex) {
        cBoxOdjel.getItems().clear();
        ResultSet rs = BazaTordaren.dajOdjel(GlavniPanelController.getOdabranaMelrodex(), idMiteBex);
        try {
            while (rs.next()) {
                cBoxOdjel.getItems().add(rs.getString("nazivodjela"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosObjektaController.class
                    .getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosObjektaController.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Sets up the document table: a numbered column at one tenth of the table width and a name
     * column at 100/89.0, that is 89 percent; for a 1000 pixel table that gives 100 and 890
     * pixels.
     */
    private void urediKoloneUTabliciDokumenti() {
        kolRedBrDokument.setCellValueFactory(
                new PropertyValueFactory<>("redBroj")
        );
        kolRedBrDokument.prefWidthProperty()
                .bind(
                        tablicaDokumenti.widthProperty().divide(10));
        kolRedBrDokument.setStyle(
                "-fx-alignment: CENTER;");
        // Sorts the row numbers as integers, so "10" comes after "9" instead of before "2" as
        // plain text order would place it; a non-numeric value would throw NumberFormatException.
        kolRedBrDokument.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        kolNazivDokumenta.setCellValueFactory(
                new PropertyValueFactory<>("opisDokumenta")
        );
        kolNazivDokumenta.prefWidthProperty()
                .bind(
                        tablicaDokumenti.widthProperty().divide(100 / 89.0)
                );
        kolNazivDokumenta.setStyle(
                "-fx-alignment: CENTER;");

        // Each name cell receives the shared document list, which it can consult to work with the
        // document behind the text.
        Callback<TableColumn<ScanDokument, String>, TableCell<ScanDokument, String>> cellScanDokument = (param) -> new DokumentHiperlinkCell(listaDokumenti);
        kolNazivDokumenta.setCellFactory(cellScanDokument);

    }

    /**
     * Shows the spinner as the table placeholder and starts the load on a new thread. The clearing
     * below runs in the same FX event as the start, so it always comes before the task's runLater
     * update and the table is empty while loading.
     */
    private void popuniTablicuDokumenti() {
        tablicaDokumenti.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        Task task = createTaskDokumenti();
        new Thread(task).start();
        // The task's progress of -1 makes the spinner indeterminate.
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaDokumenti.clear();
        tablicaDokumenti.getItems().clear();
    }

    /**
     * The task waits 500 milliseconds, then queries; its finally hides the spinner even when the
     * load throws, but it does not clear the progress binding.
     */
    private Task createTaskDokumenti() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    updateProgress(-1.0, 1.0);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(UnosObjektaController.class
                                .getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicuDokumentiizBaze();
                } finally {
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }
                return null;
            }
        };
    }

    /**
     * Runs on the background thread: rows are numbered from 1 in ResultSet order, for example
     * three rows get "1", "2", "3", and are collected in a local list.
     */
    private void popuniTablicuDokumentiizBaze() {
        int br = 1;
        ScanDokument cd;
        ObservableList<ScanDokument> ucitani = FXCollections.observableArrayList();
        ResultSet rs = BazaDokumenti.getDokumentiObjekt(GlavniPanelController.getOdabranaMelrodex().getId(), oi.getId());
        try {
            while (rs.next()) {
                cd = new ScanDokument();
                cd.setId(rs.getInt("id"));
                cd.setRedBroj(String.valueOf(br));
                cd.setOpisDokumenta(rs.getString("naziv"));
                ucitani.add(cd);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosDjelatnikaController.class
                    .getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosObjektaController.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The collected list is handed to the FX thread, and both the shared document list and the
        // table items are replaced with the same rows.
        Platform.runLater(() -> {
            listaDokumenti.setAll(ucitani);
            tablicaDokumenti.getItems().setAll(ucitani);
        });
    }

    /**
     * Sets up the inspection table's columns and reads the inspection catalogue used by the two
     * combo-box columns.
     */
    private void urediTablicuEvidencijaPregleda() {
        tablicaEvidencijaPregleda.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                // Escape clears the selection only when no cell is being edited, so during an edit
                // Escape still reaches the cell and cancels it.
                if (e.getCode() == KeyCode.ESCAPE && tablicaEvidencijaPregleda.getEditingCell() == null) {
                    tablicaEvidencijaPregleda.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });
        kolRedBr.setCellValueFactory(
                (cellData) -> cellData.getValue().redBrojProperty()
        );
        // Widths are fractions of the table width: 100/3.0 gives 3 percent here, then 10, 20, 8,
        // 8, 20, 5, 15 and 15 percent for the following columns.
        kolRedBr.prefWidthProperty()
                .bind(
                        tablicaEvidencijaPregleda.widthProperty().divide(100 / 3.0));
        kolRedBr.setStyle(
                "-fx-alignment: CENTER;");
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        // The catalogue is read once at setup for the selected company and shared by the oznaka
        // and naziv combo cells, each of which is told which field it shows.
        ObservableList<Ispitivanje> listaLanlalix = FXCollections.observableArrayList();
        ResultSet rs = BazaLanlalix.dajLanlalix(GlavniPanelController.getOdabranaMelrodex());
        try {
            while (rs.next()) {
                Ispitivanje i = new Ispitivanje();
                i.setId(rs.getInt("id"));
                i.setOznaka(rs.getString("oznaka"));
                i.setNaziv(rs.getString("nazivpregleda"));
                i.setPeriodika(rs.getString("periodika"));
                listaLanlalix.add(i);
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosObjektaController.class
                    .getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosObjektaController.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
        }
        Callback<TableColumn<ObjekatEvidencijaPregleda, String>, TableCell<ObjekatEvidencijaPregleda, String>> comboCellFactoryOznaka = (param) -> new ComboBoxCellLanlalix(listaLanlalix, "oznaka");
        Callback<TableColumn<ObjekatEvidencijaPregleda, String>, TableCell<ObjekatEvidencijaPregleda, String>> comboCellFactoryNaziv = (param) -> new ComboBoxCellLanlalix(listaLanlalix, "naziv");

        kolOznakaLanlalix.setCellValueFactory(
                (cellData) -> cellData.getValue().oznakaLanlalixProperty()
        );
        kolOznakaLanlalix.setCellFactory(comboCellFactoryOznaka);

        kolOznakaLanlalix.prefWidthProperty()
                .bind(
                        tablicaEvidencijaPregleda.widthProperty().divide(10));
        kolOznakaLanlalix.setStyle(
                "-fx-alignment: CENTER;");
        // Unlike the date, institution, record-number and document columns, this commit and the
        // naziv commit below only update the row object and make no database call.
        kolOznakaLanlalix.setOnEditCommit((CellEditEvent<ObjekatEvidencijaPregleda, String> t) -> {
            t.getTableView()
                    .getItems().get(t.getTablePosition().getRow())
                    .setOznakaLanlalix(t.getNewValue());
        });

        kolNazivLanlalix.setCellValueFactory(
                (cellData) -> cellData.getValue().nazivLanlalixProperty()
        );
        kolNazivLanlalix.setCellFactory(comboCellFactoryNaziv);

        kolNazivLanlalix.prefWidthProperty()
                .bind(
                        tablicaEvidencijaPregleda.widthProperty().divide(20 / 4.0));
        kolNazivLanlalix.setStyle(
                "-fx-alignment: CENTER;");
        kolNazivLanlalix.setOnEditCommit((CellEditEvent<ObjekatEvidencijaPregleda, String> t) -> {
            t.getTableView()
                    .getItems().get(t.getTablePosition().getRow())
                    .setNazivLanlalix(t.getNewValue());
        });
        // One factory serves both date columns; each call creates a new DateCell.
        Callback<TableColumn<ObjekatEvidencijaPregleda, LocalDate>, TableCell<ObjekatEvidencijaPregleda, LocalDate>> dateCellFactory = (param) -> new DateCell<>();
        // A two-line centered label replaces the plain header text so the long title fits a narrow
        // column.
        Label l1 = new Label("Datum  obavljenog \n lanlalix");
        l1.setAlignment(Pos.CENTER);
        l1.setTextAlignment(TextAlignment.CENTER);
        kolDatumLanlalix.setGraphic(l1);
        kolDatumLanlalix.setCellValueFactory(
                (cellData) -> cellData.getValue().datumObavljenogLanlalixProperty()
        );
        kolDatumLanlalix.setCellFactory(dateCellFactory);

        kolDatumLanlalix.prefWidthProperty()
                .bind(
                        tablicaEvidencijaPregleda.widthProperty().divide(100 / 8.0));
        kolDatumLanlalix.setStyle(
                "-fx-alignment: CENTER;");
        // The new date is stored on the row first, and then the whole row is passed to
        // unesiPromjenuObjektLanlalix, so the saved record carries the edited value.
        kolDatumLanlalix.setOnEditCommit((CellEditEvent<ObjekatEvidencijaPregleda, LocalDate> t) -> {
            t.getTableView()
                    .getItems().get(t.getTablePosition().getRow())
                    .setDatumObavljenogLanlalix(t.getNewValue());
            BazaMitaRa.unesiPromjenuObjektLanlalix(t.getTableView()
                    .getItems().get(t.getTablePosition().getRow()));
        });

        Label l5 = new Label("Datum ponovog \n lanlalix");
        l5.setAlignment(Pos.CENTER);
        l5.setTextAlignment(TextAlignment.CENTER);
        kolDatumPonovogLanlalix.setGraphic(l5);
        kolDatumPonovogLanlalix.setCellValueFactory(
                (cellData) -> cellData.getValue().datumPonovogLanlalixProperty()
        );
        kolDatumPonovogLanlalix.setCellFactory(dateCellFactory);

        kolDatumPonovogLanlalix.prefWidthProperty()
                .bind(
                        tablicaEvidencijaPregleda.widthProperty().divide(100 / 8.0));
        kolDatumPonovogLanlalix.setStyle(
                "-fx-alignment: CENTER;");
        // After the row is saved, this is the only cell edit that also restarts the objekti
        // service.
        kolDatumPonovogLanlalix.setOnEditCommit((CellEditEvent<ObjekatEvidencijaPregleda, LocalDate> t) -> {
            t.getTableView()
                    .getItems().get(t.getTablePosition().getRow())
                    .setDatumPonovogLanlalix(t.getNewValue());
            BazaMitaRa.unesiPromjenuObjektLanlalix(t.getTableView()
                    .getItems().get(t.getTablePosition().getRow()));
            ServiceRestart.restartService(ServiceRestart.RService.objekti);
        });

        // The document column chooses from listaDokumenti, so its choices are the documents
        // currently loaded in the documents tab.
        Callback<TableColumn<ObjekatEvidencijaPregleda, String>, TableCell<ObjekatEvidencijaPregleda, String>> cellDokument = (param) -> new ComboBoxCellDokument<>(listaDokumenti);

        kolUstanova.setCellValueFactory(
                (cellData) -> cellData.getValue().nazivOrganizacijeLanlalixProperty()
        );
        // TextFieldTableCell commits on Enter, which triggers the save in the commit handler
        // below.
        kolUstanova.setCellFactory(TextFieldTableCell.forTableColumn());
        kolUstanova.prefWidthProperty()
                .bind(
                        tablicaEvidencijaPregleda.widthProperty().divide(20 / 4.0));
        kolUstanova.setStyle(
                "-fx-alignment: CENTER;");
        kolUstanova.setOnEditCommit((CellEditEvent<ObjekatEvidencijaPregleda, String> t) -> {
            t.getTableView()
                    .getItems().get(t.getTablePosition().getRow())
                    .setNazivOrganizacijeLanlalix(t.getNewValue());
            BazaMitaRa.unesiPromjenuObjektLanlalix(t.getTableView()
                    .getItems().get(t.getTablePosition().getRow()));
        });
        kolBrZapisnika.setCellValueFactory(
                (cellData) -> cellData.getValue().brojZapisnikaProperty()
        );
        kolBrZapisnika.setCellFactory(TextFieldTableCell.forTableColumn());
        kolBrZapisnika.prefWidthProperty()
                .bind(
                        tablicaEvidencijaPregleda.widthProperty().divide(20));
        kolBrZapisnika.setStyle(
                "-fx-alignment: CENTER;");
        kolBrZapisnika.setOnEditCommit((CellEditEvent<ObjekatEvidencijaPregleda, String> t) -> {
            t.getTableView()
                    .getItems().get(t.getTablePosition().getRow())
                    .setBrojZapisnika(t.getNewValue());
            BazaMitaRa.unesiPromjenuObjektLanlalix(t.getTableView()
                    .getItems().get(t.getTablePosition().getRow()));
        });
        kolDokument.setCellValueFactory(
                (cellData) -> cellData.getValue().nazivDokumentaProperty()
        );
        kolDokument.setCellFactory(cellDokument);
        kolDokument.prefWidthProperty()
                .bind(
                        tablicaEvidencijaPregleda.widthProperty().divide(100 / 15.0));
        kolDokument.setStyle(
                "-fx-alignment: CENTER;");
        kolDokument.setOnEditCommit((CellEditEvent<ObjekatEvidencijaPregleda, String> t) -> {
            t.getTableView()
                    .getItems().get(t.getTablePosition().getRow())
                    .setNazivDokumenta(t.getNewValue());
            BazaMitaRa.unesiPromjenuObjektLanlalix(t.getTableView()
                    .getItems().get(t.getTablePosition().getRow()));
        });
        // The author column has no cell factory or commit handler, so it is display only.
        kolPodatkeUpisao.setCellValueFactory(
                (cellData) -> cellData.getValue().podatkeUpisaoProperty()
        );

        kolPodatkeUpisao.prefWidthProperty()
                .bind(
                        tablicaEvidencijaPregleda.widthProperty().divide(100 / 15.0));
        kolPodatkeUpisao.setStyle(
                "-fx-alignment: CENTER;");
    }

    /**
     * Runs on the background thread: it reads this object's inspection rows for the selected
     * company, numbers them from 1, and converts both SQL dates with getLocalDate.
     */
    private void popuniTablicuPodatkeEvidencijaPregleda() {
        ResultSet rs = BazaMitaRa.dajObjektLanlalix(GlavniPanelController.getOdabranaMelrodex().getId(), oi.getId());
        ObjekatEvidencijaPregleda op = null;
        ObservableList<ObjekatEvidencijaPregleda> ucitani = FXCollections.observableArrayList();
        int br = 1;
        try {
            while (rs.next()) {
                op = new ObjekatEvidencijaPregleda();
                op.setId(rs.getInt("id"));
                op.setRedBroj(String.valueOf(br));
                op.setOznakaLanlalix(rs.getString("oznaka"));
                op.setNazivLanlalix(rs.getString("nazivpregleda"));
                op.setDatumObavljenogLanlalix(getLocalDate(rs.getDate("datumobavljenogispitivanja")));
                op.setDatumPonovogLanlalix(getLocalDate(rs.getDate("datumponovogispitivanja")));
                op.setNazivOrganizacijeLanlalix(rs.getString("ustanova"));
                op.setBrojZapisnika(rs.getString("brojzapisnika"));
                op.setNazivDokumenta(rs.getString("dokument"));
                op.setPodatkeUpisao(rs.getString("podatkeupisao"));
                ucitani.add(op);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosObjektaController.class
                    .getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosObjektaController.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Publishing on the FX thread replaces the shared list's content and sets it as the
        // table's items.
        Platform.runLater(() -> {
            listaObjekataLanlalix.setAll(ucitani);
            tablicaEvidencijaPregleda.setItems(listaObjekataLanlalix);
        });
    }

    /**
     * Same flow as popuniTablicuDokumenti, using the shared spinner and clearing the rows before
     * the task's update arrives.
     */
    private void popuniTablicuEvidencijaPregleda() {
        tablicaEvidencijaPregleda.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        Task task = createTaskObjektIspitivanje();
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaObjekataLanlalix.clear();
        tablicaEvidencijaPregleda.getItems().clear();
    }

    /**
     * Waits 500 milliseconds, loads the rows, and hides the spinner in finally even if the load
     * fails.
     */
    private Task createTaskObjektIspitivanje() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    updateProgress(-1.0, 1.0);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(UnosObjektaController.class
                                .getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicuPodatkeEvidencijaPregleda();
                } finally {
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }
                return null;
            }
        };
    }

    /**
     * Switches the form into edit mode for oi. It enables the two tabs, fills the fields in the
     * order branch then department, and loads the inspection records and documents.
     */
    public void izmjenaObjekta(ObjekatIspitivanje oi) {
        // Switching to edit mode makes spremiObjekt update the row with oi's id instead of
        // inserting a new one.
        izmjenaObjekta = true;
        bp.set(true);
        this.oi = oi;
        // Setting the branch fires the value listener, which reloads cBoxOdjel's items for that
        // branch before the department value is set on the next line.
        postaviPoslovnicu(oi.getPoslovnaJedinica());
        cBoxOdjel.setValue(oi.getNazivObjekta());
        txtMjestoAdresa.setText(oi.getAdresa());
        chBoxZatvoren.setSelected(oi.isZatvoren());
        // Both loads need this.oi, which is assigned above, so it must be set before these calls.
        popuniTablicuDokumenti();
        popuniTablicuEvidencijaPregleda();
    }

    /**
     * Builds a new object from the form fields without an id; the update path passes oi's id
     * separately. cBoxPoslovnaJedinica must hold a value here, or getNazivPoslovnice throws.
     */
    private ObjekatIspitivanje dajObjekt() {
        ObjekatIspitivanje oi = new ObjekatIspitivanje();
        oi.setPoslovnaJedinica(cBoxPoslovnaJedinica.getValue().getNazivPoslovnice());
        oi.setNazivObjekta(cBoxOdjel.getValue());
        oi.setAdresa(txtMjestoAdresa.getText());
        oi.setZatvoren(chBoxZatvoren.isSelected());

        return oi;
    }

    private void spremiObjekt() {
        // The non-short-circuit & below lets all three validators run, so each invalid field can
        // be flagged at once rather than only the first one.
        boolean bPoslovnica = FormValidation.comboBoxValidationText(cBoxPoslovnaJedinica);
        boolean bOdjel = FormValidation.comboBoxValidationText(cBoxOdjel);
        boolean bAdresa = FormValidation.textFieldValidationonlyText(txtMjestoAdresa);

        if (bAdresa & bPoslovnica & bOdjel) {
            if (izmjenaObjekta) {
                if (BazaMitaRa.izmjenaObjekta(GlavniPanelController.getOdabranaMelrodex(), dajObjekt(), oi.getId())) {
                    // After a successful update, the object list is refreshed through
                    // PregledObjektIspitivanjeController only when getTabByIdifExist returns
                    // false; then the entry tab is closed.
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Popis lanlalix objekata")) {
                        PregledObjektIspitivanjeController.getInstance().popuniTablicuPopisObjekta();
                    }
                    GlavniPanelController.getInstance().zatvoriTab("Unos objekta");
                    kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena objekta", 1, "Information graphic");
                } else {
                    kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena objekta", 2, "Error graphic");
                }
            } else {
                // A successful insert always refreshes the object list, closes the entry tab and
                // resets edit mode.
                if (BazaMitaRa.unesiNoviObjekt(GlavniPanelController.getOdabranaMelrodex(), dajObjekt())) {
                    kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen objekta", 1, "Information graphic");
                    PregledObjektIspitivanjeController.getInstance().popuniTablicuPopisObjekta();
                    GlavniPanelController.getInstance().zatvoriTab("Unos objekta");
                    izmjenaObjekta = false;
                } else {
                    kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen objekta", 2, "Error graphic");
                }
            }
        } else {
            Alert alert = FxDialogs.getDialog(AlertType.INFORMATION, "Upozorenje", "Morate popuniti sva oznacena polja");
            alert.showAndWait();
        }
    }

    /**
     * Prints the object card with IspisKartonaObjekta.jrxml through a worker on its own thread,
     * with the same query as the print menu.
     */
    private void ispisKartonObjekta() {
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
                + "  objektispitivanje.nazivobjekta = tordaren.id  and objektispitivanje.id ='" + oi.getId()
                + "' and idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "' ";
        AlvaVoButtonSaSubreportom wb = new AlvaVoButtonSaSubreportom(btnIspisIspitivanje, sql, "IspisKartonaObjekta.jrxml");
        // Worker state handlers run on the FX thread, so the viewer can be created here; it opens
        // in a new Stage titled with the result's name, and only when a result was produced.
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
                // A failed report is printed to standard output and shown to the user.
                System.out.println("Connection error.");
                FxDialogs.showError("Greška ispisa", "Neuspješan ispis kartona objekta");
            }
        });
        new Thread(wb).start();

    }

}
