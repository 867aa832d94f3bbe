/*
 * Drives the form for entering or editing a measuring instrument. initialize fills the lookup
 * combo boxes from the database, wires the buttons and prepares three tables: responsible persons,
 * review records and scanned documents. A new entry saves only the main fields. After
 * izmjenaUredjaja loads an existing record, the flag izmjenaUrjedjaja switches saving to an
 * update, and bp enables the three record tabs, whose rows are keyed by the instrument id held in
 * mi. Each table reloads the same way: it shows the shared progress indicator, reads rows on a
 * background thread, then hands a finished list to the FX thread with Platform.runLater.
 */
package talrorio;

import Utill.ComboBoxCellDokument;
import Utill.DateCell;
import Utill.DateUtil;
import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;
import Utill.ScanDokument;
import Utill.TextAreaTableCell;

import calnoTra.BazaDokumenti;
import calnoTra.DokumentHiperlinkCell;

import lanlalix.PopisLanlalixController;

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
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;
import javafx.stage.FileChooser;
import javafx.util.Callback;
import javafx.util.StringConverter;

import solrovex.BazaDjelatnik;
import solrovex.Djelatnik;
import solrovex.UnosDjelatnikaController;

import torlerel.ServiceRestart;

import tordaren.BazaTordaren;

import mitebex.MiteBex;

import calmelio.UnosStrojevaController;

import pelsario.Pelsario;

import zastitanaradu.GlavniPanelController;

/**
 * Controller for the instrument form. Other screens reach the open form through getInstance. The
 * field mi must hold the edited instrument before any of the three tables, their buttons or the
 * document upload use its id.
 */
public class UnosMjernogInstrumentaController implements Initializable {

    @FXML
    private Button btnDialogNazivUredjaja;
    @FXML
    private TextField txtGodinaProizvodnje;
    @FXML
    private ComboBox<String> cBoxVlasnistvo;
    @FXML
    private Button btnSpremi;

    //**********************************
//TAB PERNEL POSLOVNI PODACI
    //***********************************
    @FXML
    private AnchorPane anchorPanelStroj;
    @FXML
    private TextField txtSifraStroja;
    @FXML
    private TextField txtNazivStroja;
    @FXML
    private ComboBox<MiteBex> cBoxPoslovnaJedinica;
    @FXML
    private ComboBox<String> cBoxOdjel;
    @FXML
    private TabPane tabPanePodaci;
    @FXML
    private ComboBox<String> cboxProizvodjac;
    @FXML
    private ComboBox<String> cboxModel;
    @FXML
    private ComboBox<String> cboxGrupaStroja;
    @FXML
    private ComboBox<String> cBoxVrstaStroja;
    @FXML
    private TextField txtInventurniBroj;
    @FXML
    private TextField txtTvornickiBroj;
    @FXML
    private TextArea txtAreaNapomena;
    @FXML
    private DatePicker dateStavljanjeUPogon;
    @FXML
    private CheckBox chBoxRazduzen;

//************************************
//ZADUZENE OSOBE
//***********************************
    @FXML
    private Tab tabZaduzeneOsobe;
    @FXML
    private TableView<UredjajZaduzeneOsobe> tablicaZaduzeneOsobe;
    @FXML
    private TableColumn<UredjajZaduzeneOsobe, String> kolRedBrZO;
    @FXML
    private TableColumn<UredjajZaduzeneOsobe, String> kolSifra;
    @FXML
    private TableColumn<UredjajZaduzeneOsobe, String> kolNaziv;
    @FXML
    private Button btnUnosZOsobe;
    @FXML
    private Button btnBrisanjeZOsobe;
    @FXML
    private Button btnIspisZOsobe;

//******************************************
//EVIDENCIJA REDOVITI PREGLEDI
//*******************************************  
    @FXML
    private Tab tabEvidencijaPregleda;
    @FXML
    private Button btnUnosPStroja;
    @FXML
    private Button btnBrisanjePStroja;
    @FXML
    private Button btnIspisMM;
    @FXML
    private TableView<MjerniInstrumentEvidencija> tablicaEvidencijaPregleda;
    @FXML
    private TableColumn<MjerniInstrumentEvidencija, String> kolRedBrPregledStroja;
    @FXML
    private TableColumn<MjerniInstrumentEvidencija, LocalDate> kolDatumObavljenogLanlalix;
    @FXML
    private TableColumn<MjerniInstrumentEvidencija, String> kolOrganizacija;
    @FXML
    private TableColumn<MjerniInstrumentEvidencija, String> kolBrojIsprave;
    @FXML
    private TableColumn<MjerniInstrumentEvidencija, LocalDate> kolDatumIzdavanja;
    @FXML
    private TableColumn<MjerniInstrumentEvidencija, String> kolUvjeti;
    @FXML
    private TableColumn<MjerniInstrumentEvidencija, LocalDate> kolDatumPonovogLanlalix;
    @FXML
    private TableColumn<MjerniInstrumentEvidencija, String> kolDokument;
    @FXML
    private TableColumn<MjerniInstrumentEvidencija, String> kolPodatkeUpisao;
    @FXML
    private TableColumn<MjerniInstrumentEvidencija, String> kolPodatkeOdobrio;

    //*********************
// DOKUMENTI
    //*******************
    @FXML
    private Tab tabDokumenti;
    @FXML
    private TextField txtOpis;
    @FXML
    private TableView<ScanDokument> tablicaDokumenti;
    @FXML
    private TableColumn<ScanDokument, String> kolRedBr;
    @FXML
    private TableColumn<ScanDokument, String> kolNazivDokumenta;
    @FXML
    private Button btnSpremiDokument;
    @FXML
    private Button btnBrisanjeDokument;
    @FXML
    private HBox hBoxDokument;

    /**
     * Set to the last controller whose initialize ran, and returned by getInstance. With two forms
     * loaded, the earlier one can no longer be reached this way.
     */
    private static UnosMjernogInstrumentaController instance;
    /**
     * Fixed ownership choices, copied into the ownership combo box during initialize.
     */
    private final ObservableList<String> listaVlasnistvo
            = FXCollections.observableArrayList("Vlastiti", "Najam");

    /**
     * Fixed kind-of-machine choices, copied into cBoxVrstaStroja during initialize.
     */
    private final ObservableList<String> listaVrstaStroja
            = FXCollections.observableArrayList("Fiksni", "Mobilni");

    /**
     * The one list of documents for the current instrument. It is handed to the hyperlink cells,
     * to the document combo cells of the review table and to HBoxDokument. It is refilled with
     * setAll rather than replaced, so every holder of this reference sees the new rows.
     */
    private ObservableList<ScanDokument> listaDokumenti = FXCollections.observableArrayList();
    /**
     * Backing list of the review table. The loader refills it with setAll, and the table is then
     * pointed at this same list.
     */
    private ObservableList<MjerniInstrumentEvidencija> listaUredjajUmjeravanje = FXCollections.observableArrayList();
    private ObservableList<UredjajZaduzeneOsobe> listaUredjajZaduzeneOsobe = FXCollections.observableArrayList();
    /**
     * One indicator is shared by all three table loaders as the empty-table placeholder, and each
     * loader rebinds its progress to its own task. A JavaFX node has only one parent, so the
     * indicator shows in whichever table claimed it last.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    /**
     * False for a new instrument. izmjenaUredjaja sets it true, so spremiUredjaj updates the
     * record under mi's id instead of inserting a new one.
     */
    private Boolean izmjenaUrjedjaja = false;
    /**
     * Starts false, which keeps the documents, review and responsible-persons tabs disabled
     * through the bindings in initialize. izmjenaUredjaja sets it true once an existing instrument
     * is loaded.
     */
    BooleanProperty bp = new SimpleBooleanProperty(false);
    /**
     * The instrument being edited. Its id keys every document, review and person row that is read
     * or written here.
     */
    private MjerniInstrumentPodaci mi = null;

    /**
     * Exposes the tab pane so callers can work with the form's tabs.
     */
    public TabPane getTabPanePodaci() {
        return tabPanePodaci;
    }

    public static UnosMjernogInstrumentaController getInstance() {
        return instance;
    }

    public MjerniInstrumentPodaci getMjerniInstrumentPodaci() {
        return mi;
    }

    /**
     * Replaces the instrument whose id the tables and buttons use, without refilling any field or
     * table.
     */
    public void setMjerniInstrumentPodaci(MjerniInstrumentPodaci mi) {
        this.mi = mi;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Publish this controller as the shared instance as soon as FXML injection has finished.
        instance = this;
        // The description field used for uploads is made resizable through the shared utility.
        ResizeComponent.makeTextFieldResize(txtOpis);
        cBoxVlasnistvo.getItems().addAll(listaVlasnistvo);
        cBoxVrstaStroja.getItems().addAll(listaVrstaStroja);

        // Branches are loaded before the listener is attached, so filling the items does not
        // trigger a department load. Once a branch is chosen, the department list is rebuilt for
        // that branch's id. A null value, as left behind by the converter for an unknown name,
        // keeps the previous departments.
        popuniCBoxPoslovnice();
        // Procitaj novo odabranu poslovnu jedinicu
        cBoxPoslovnaJedinica.valueProperty().addListener((observable, oldValue, newValue) -> {
            //Popuni combobox novim odjelima uz obzir da je iz nove poslovnjed
            if (newValue != null) {
                // Only the branch id is passed on; the company comes from GlavniPanelController
                // inside the loader.
                popuniOdjeleMiteBex(newValue.getId());
            }
        });

        // Every change of manufacturer reloads the model list for that manufacturer, and the old
        // models are cleared first.
        popuniCBoxProizvodjac();
        cboxProizvodjac.valueProperty().addListener((observable, oldValue, newValue) -> {
            popuniCBoxModel(newValue);
        });

        // The machine group list is filled once here and is one of the five fields spremiUredjaj
        // requires.
        popuniCBoxGrupaStrojeva();
        urediHBoxDokument();

        //Omoguci tabove
        tabDokumenti.disableProperty().bind(bp.not());
        // All three tabs bind to the one property, so izmjenaUredjaja enables them together with a
        // single bp.set(true).
        tabEvidencijaPregleda.disableProperty().bind(bp.not());
        tabZaduzeneOsobe.disableProperty().bind(bp.not());

        // Columns are configured before the first reload, so arriving rows render through the
        // custom cells. Each popuni call starts its own background read.
        urediZablicuZaduzeneOsobe();
        popuniTablicuZaduzeneOsobe();

        urediTblicuEvidencijaPregleda();
        popuniTablicuEvidencijaPregleda();

        urediKoloneUTabliciDokumenti();
        popuniTablicuDokumenti();

        // The delete button stays disabled while no document row is selected, that is, while the
        // selected index is -1.
        btnBrisanjeDokument.disableProperty()
                .bind(Bindings.equal(tablicaDokumenti.getSelectionModel()
                        .selectedIndexProperty(), -1));

        //BRISANJE IZABRANOG DOKUMENTA TABLICA sa DOKUMENTIMA VEZANIM UZ  STROJEVE
        btnBrisanjeDokument.setOnAction(event -> {
            // Index and item are read before the dialog opens, so the deleted row is the one
            // selected at click time.
            int selectedIdx = tablicaDokumenti.getSelectionModel().getSelectedIndex();
            ScanDokument sc = tablicaDokumenti.getSelectionModel().getSelectedItem();
            Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje Dokumenta",
                    "Želite li obrisati dokument ?");

            Optional<ButtonType> result = alert.showAndWait();
            if (selectedIdx != -1) {
                if (result.get() == ButtonType.OK) {
                    // On success the whole table is reloaded from the database, which also
                    // renumbers the rows from 1.
                    if (BazaDokumenti.deleteDokument(sc)) {
                        popuniTablicuDokumenti();
                    } else {
                        Alert error = FxDialogs.getDialog(Alert.AlertType.ERROR, "Brisanje dokumenta",
                                "Neuspjelo brisanje dokumenta");
                        error.showAndWait();
                    }

                } else {
                    // Any answer other than OK leaves the document in place and drops the
                    // selection, which disables the delete button again.
                    tablicaDokumenti.getSelectionModel().clearSelection();
                }
            }
        });

        //UNOS DOKUMENTA U TABLICU DOKUMENTI OD STROJA
        btnSpremiDokument.setOnAction(event -> {
            // The description is validated first. The file dialog opens only when the check
            // passes; otherwise a warning asks for a document name.
            boolean bopis = FormValidation.textFieldValidationonlyText(txtOpis);
            if (bopis) {
                FileChooser fileChooser = new FileChooser();
                File selectedFile = fileChooser.showOpenDialog(null);
                if (selectedFile != null) {
                    try {
                        // The whole chosen file is read into memory as bytes and stored with the
                        // document record. Any exception here or during the insert ends in the
                        // same failure notice as a false result.
                        byte[] byteImage = KlasaKorisneMetode.ImageToByte(new File(selectedFile.getAbsolutePath()));
                        // Stored name is the description, a space, today's date in the locale's
                        // medium style in parentheses, a dot and the file's extension. For
                        // example, description "Ugovor" gives "Ugovor (" + formatted date + ")." +
                        // extension. The record is filed under the selected company, the id of mi
                        // and the logged-in user's full name.
                        if (BazaDokumenti.addDokumentUredjaj(txtOpis.getText() + " ("
                                + LocalDate.now().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
                                + ")."
                                + KlasaKorisneMetode.getExtension(selectedFile),
                                GlavniPanelController.getOdabranaMelrodex(), mi.getId(),
                                byteImage, GlavniPanelController.getInstance().getKorisnik().punoIme())) {

                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,
                                    "Uspješno unesen dokument", 1, "Information graphic");
                            //Očisti TextField
                            txtOpis.clear();
                            // The description is cleared before the reload so the next upload
                            // starts with an empty name.
                            popuniTablicuDokumenti();
                        } else {
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER,
                                    " Neuspješno unesen dokument", 2, "Error graphic");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER,
                                " Neuspješno unesen dokument", 2, "Error graphic");
                    }
                }
            }  else {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje",
                        "Morate unjeti naziv Dokumenta");
                alert.showAndWait();
            }
        });
        
        btnUnosZOsobe.setOnAction(event -> {
            // A blank person row is inserted straight into the database for the current company
            // and instrument. The table then reloads so the person can be picked in that row's
            // combo cells.
            UredjajZaduzeneOsobe zo = new UredjajZaduzeneOsobe();
            if(BazaMjerniUredjaj.unesiNovuZaduzenuOsobu(zo, GlavniPanelController.getOdabranaMelrodex().getId(), mi.getId())){
            popuniTablicuZaduzeneOsobe();
            } else {
                FxDialogs.showError("Greška unosa","Neuspješan unos osobe");
                
            }
         });

        btnBrisanjeZOsobe.setOnAction(event -> {
            // Nothing happens when no row is selected. Otherwise the selected person row is
            // deleted only after an OK confirmation, and the table is then reloaded.
            int selectdIndex = tablicaZaduzeneOsobe.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje",
                        "Želite li obrisati djelatnika");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    if (BazaMjerniUredjaj.obrisiZaduzenuOsobu(tablicaZaduzeneOsobe.getSelectionModel().getSelectedItem())) {
                        popuniTablicuZaduzeneOsobe();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,
                                "Uspješno brisanje ", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER,
                                " Neuspješno brisanje", 2, "Error graphic");
                    }
                }
            }

        });

        btnUnosPStroja.setOnAction(event -> {
            // New review rows start empty except for the entering user. That user's full name
            // fills the PodatkeUpisao column, which has no editing cell.
            MjerniInstrumentEvidencija m = new MjerniInstrumentEvidencija();
            m.setPodatkeUpisao(GlavniPanelController.getInstance().getKorisnik().punoIme());
            // The row is inserted for the current company and instrument id, then the table
            // reloads to show it with its database id.
            if (BazaMjerniUredjaj.unesiNoviUredjajPregled(m,
                    GlavniPanelController.getOdabranaMelrodex().getId(), mi.getId())) {
                popuniTablicuEvidencijaPregleda();
            } else {
                FxDialogs.showError("Greška unosa", "Neuspješan unos pregleda");
            }
        });

        btnBrisanjePStroja.setOnAction(event -> {
            // Same guard as person deletion: there must be a selection, and OK must be confirmed
            // before the database delete and the reload.
            int selectdIndex = tablicaEvidencijaPregleda.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje",
                        "Želite li obrisati  pregled");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    if (BazaMjerniUredjaj.obrisiUredjajPregled(tablicaEvidencijaPregleda.getSelectionModel()
                            .getSelectedItem())) {
                        popuniTablicuEvidencijaPregleda();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,
                                "Uspješno brisanje ", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER,
                                " Neuspješno brisanje", 2, "Error graphic");
                    }
                }
            }

        });

        btnSpremi.setOnAction(event -> {
            // Validation and the choice between insert and update both live in spremiUredjaj.
            spremiUredjaj();

        });

        btnDialogNazivUredjaja.setOnAction(event -> {
            // The dialog returns null when nothing is chosen. Otherwise the name and the code are
            // both taken from the chosen entry, so the two fields always come from the same entry.
            Pelsario st = FxDialogs.getDialogNazivStrojeva();
            if (st != null) {
                txtNazivStroja.setText(st.getNaziv());
                txtSifraStroja.setText(st.getOznaka());
            }
        });

    }

    /**
     * Departments are replaced, not merged: the list is cleared, then refilled with names for the
     * selected company and the given branch id. The ResultSet is closed in finally, so a read
     * error midway leaves only the rows already read.
     */
    private void popuniOdjeleMiteBex(int idMiteBex) {
        cBoxOdjel.getItems().clear();
        ResultSet rs = BazaTordaren.dajOdjel(GlavniPanelController.getOdabranaMelrodex(), idMiteBex);
        try {
            while (rs.next()) {
                cBoxOdjel.getItems().add(rs.getString("nazivodjela"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosMjernogInstrumentaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosMjernogInstrumentaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    //POSTAVLJA POSLOVNICU PREMA NAZIVU PRILIKOM IZMJENE UREĐAJA
    public void postaviPoslovnicu(String naziv) {
        // Maps a branch name back to its object through the combo's converter. An unknown name
        // makes fromString clear the combo and return null. A known name fires the branch listener
        // from initialize, which reloads the departments.
        cBoxPoslovnaJedinica.setValue(cBoxPoslovnaJedinica.getConverter().fromString(naziv));

    }

    private void popuniCBoxPoslovnice() {
        // Branches are keyed by name, so two rows with the same nazivposlovnice leave only the
        // last one. The same map lets the converter below turn stored or typed names back into
        // objects.
        ObservableMap<String, MiteBex> map = FXCollections.observableHashMap();
        //Dohvati poslovne jednice za tvrtku
        ResultSet rs = BazaDjelatnik.dajPoslovnujednicu(GlavniPanelController.getOdabranaMelrodex());

        try {
            while (rs.next()) {
                MiteBex pj = new MiteBex();
                pj.setId(rs.getInt("id"));
                pj.setNazivPoslovnice(rs.getString("nazivposlovnice"));
                pj.setAdresaPoslovnice(rs.getString("adresa"));
                pj.setMjesto(rs.getString("mjesto"));
                //Popuni mapu sa nazivima poslovnica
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

        //Popuni combobox poslovnica vrijednostima map.values()
        cBoxPoslovnaJedinica.getItems().addAll(map.values());

        // Items came from map.values(), so their order follows the hash map rather than the query.
        // The converter shows the branch name and resolves names back through the map.
        cBoxPoslovnaJedinica.setConverter(
                new StringConverter<MiteBex>() {

                    @Override
                    public String toString(MiteBex t) {
                        // toString also registers the branch under its current name, so a value
                        // set from elsewhere can later be found again by fromString.
                        if (t != null) {
                            String str = t.getNazivPoslovnice();
                            map.put(str, t);
                            return str;
                        } else {
                            return "";
                        }
                    }

                    @Override
                    public MiteBex fromString(String string) {
                        // Unknown text clears both the value and the editor text instead of
                        // keeping a value with no object behind it.
                        if (!map.containsKey(string)) {
                            cBoxPoslovnaJedinica.setValue(null);
                            cBoxPoslovnaJedinica.getEditor().clear();
                            return null;
                        } else {
                            return map.get(string);
                        }
                    }

                });
        // Popup cells show the branch name centred. Empty cells get empty text so a reused cell
        // does not keep an old name.
        cBoxPoslovnaJedinica.setCellFactory(
                new Callback<ListView<MiteBex>, ListCell<MiteBex>>() {

                    @Override
                    public ListCell<MiteBex> call(ListView<MiteBex> p) {
                        final ListCell<MiteBex> cell = new ListCell<MiteBex>() {

                            @Override
                            protected void updateItem(MiteBex item, boolean empty) {
                                // super.updateItem must run first so the cell records its item and
                                // empty state before the text is set.
                                super.updateItem(item, empty);
                                if (empty) {
                                    setText("");
                                } else {
                                    //Postavi vrijednost koja ce se prikazati u comboboxu 

                                    setText(item.getNazivPoslovnice());
                                    setAlignment(Pos.CENTER);
                                    setPadding(new Insets(3, 3, 3, 0));
                                }
                            }
                        };
                        return cell;
                    }
                }
        );

    }

    private void popuniCBoxProizvodjac() {
        // Manufacturer names for the selected company are loaded once. Choosing one drives the
        // model list through the listener in initialize.
        ResultSet rs = BazaMjerniUredjaj.dajProizvodjace(GlavniPanelController.getOdabranaMelrodex());
        try {
            while (rs.next()) {
                cboxProizvodjac.getItems().add(rs.getString("nazivproizvodjaca"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosMjernogInstrumentaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosMjernogInstrumentaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void popuniCBoxModel(String proizvodjac) {
        cboxModel.getItems().clear();
        // This is the dajProizvodjace overload filtered by manufacturer name; each row's tip
        // column becomes one model entry.
        ResultSet rs = BazaMjerniUredjaj.dajProizvodjace(GlavniPanelController.getOdabranaMelrodex(), proizvodjac);
        try {
            while (rs.next()) {
                cboxModel.getItems().add(rs.getString("tip"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void popuniCBoxGrupaStrojeva() {
        // Group names for the selected company fill the group combo. A value is required when
        // saving.
        ResultSet rs = BazaMjerniUredjaj.dajGrupeStrojeva(GlavniPanelController.getOdabranaMelrodex());
        try {
            while (rs.next()) {
                cboxGrupaStroja.getItems().add(rs.getString("naziv"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosMjernogInstrumentaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosMjernogInstrumentaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    private void urediKoloneUTabliciDokumenti() {
        kolRedBr.setCellValueFactory(new PropertyValueFactory<>("redBroj"));
        // Widths follow the table width. Dividing by 10 gives 10% here, and dividing by
        // 1.1235955056179776 gives 89% for the name column. In a 900 px table that is 90 px and
        // 801 px.
        kolRedBr.prefWidthProperty().bind(tablicaDokumenti.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        // Row numbers are strings, so they are compared as integers: "9" sorts before "10",
        // whereas a text comparison would put "10" between "1" and "2".
        kolRedBr.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        kolNazivDokumenta.setCellValueFactory(new PropertyValueFactory<>("opisDokumenta"));
        kolNazivDokumenta.prefWidthProperty().bind(tablicaDokumenti.widthProperty().divide(1.1235955056179776));
        kolNazivDokumenta.setStyle("-fx-alignment: CENTER;");
        Callback<TableColumn<ScanDokument, String>, TableCell<ScanDokument, String>> cellScanDokument
                = (TableColumn<ScanDokument, String> column) -> {
                    // odredimo cellfactory
                    return new DokumentHiperlinkCell(listaDokumenti);
                };
        // Name cells are built by DokumentHiperlinkCell, which receives the shared listaDokumenti.
        kolNazivDokumenta.setCellFactory(cellScanDokument);

    }

    private void popuniTablicuDokumenti() {
        // The table shows the indicator as its placeholder while it has no rows.
        tablicaDokumenti.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        // The task waits 500 ms before reading. Its rows arrive through Platform.runLater, which
        // runs only after this FX-thread method has returned, so the clears below come before the
        // new rows.
        Task task = createTaskDokumenti();
        new Thread(task).start();
        // The task reports progress -1, which shows as an indeterminate spinner rather than a
        // percentage.
        progressIndicator.progressProperty().bind(task.progressProperty());

        listaDokumenti.clear();
        tablicaDokumenti.getItems().clear();
    }

    private Task createTaskDokumenti() {
        // call runs off the FX thread, so it must not touch nodes directly. The finally block
        // hides the indicator through Platform.runLater even when loading throws.
        return new Task<Void>() {

            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        // An interrupted pause is only logged, and loading continues.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(UnosMjernogInstrumentaController.class.getName()).log(Level.SEVERE, null, ex);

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
     * Runs on the background thread. Rows go into a private list and are numbered from 1 in result
     * order, independent of the database id. Only the final update happens on the FX thread.
     */
    private void popuniTablicuDokumentiizBaze() {
        int br = 1;
        ResultSet rs = BazaDokumenti.getDokumentiUredjaj(GlavniPanelController.getOdabranaMelrodex().getId(), mi.getId());
        ScanDokument cd;
        ObservableList<ScanDokument> ucitani = FXCollections.observableArrayList();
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
            Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The shared list is refilled in place first, then copied into the table items. The table
        // keeps its own item list, separate from listaDokumenti.
        Platform.runLater(() -> {
            listaDokumenti.setAll(ucitani);
            tablicaDokumenti.getItems().setAll(listaDokumenti);
        });

    }

    private void urediZablicuZaduzeneOsobe() {
        // KOLONA REDNI BROJ STROJA
        kolRedBrZO.setCellValueFactory(cellData -> cellData.getValue().redBrojProperty());
        // Widths here are 10%, 20% and 70% of the table, so the three columns fill it exactly.
        kolRedBrZO.prefWidthProperty().bind(tablicaZaduzeneOsobe.widthProperty().divide(10));
        kolRedBrZO.setStyle("-fx-alignment: CENTER;");
        kolRedBrZO.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        //Napuni popis djelatnika za comboboxe
        ObservableList<Djelatnik> listaDjelatnika = FXCollections.observableArrayList();
        // Only currently employed staff are offered. The list is read once here, on the FX thread,
        // and both combo cell factories use it.
        ResultSet rs = BazaDjelatnik.dajDjelatnike(GlavniPanelController.getOdabranaMelrodex(),
                BazaDjelatnik.Opcije.zaposlene_djelatnike);

        try {
            while (rs.next()) {
                Djelatnik d = new Djelatnik();
                d.setSifraDjelatnika(rs.getString("sifradjelatnika"));
                d.setIme(rs.getString("ime"));
                d.setPrezime(rs.getString("prezime"));
                //Dodajem sve djelatnike u jedan popis
                listaDjelatnika.add(d);
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosMjernogInstrumentaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosMjernogInstrumentaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // odredimo cellfactory prezime
        Callback<TableColumn<UredjajZaduzeneOsobe, String>, TableCell<UredjajZaduzeneOsobe, String>> comboCellFactoryPrezime
                = (TableColumn<UredjajZaduzeneOsobe, String> column) -> {
                    // odredimo cellfactory
                    return new ComboBoxCellZaduzeneOsobe(listaDjelatnika, "prezime");
                };
// odredimo cellfactory sifra
        Callback<TableColumn<UredjajZaduzeneOsobe, String>, TableCell<UredjajZaduzeneOsobe, String>> comboCellFactorySifra
                = (TableColumn<UredjajZaduzeneOsobe, String> column) -> {
                    // odredimo cellfactory
                    return new ComboBoxCellZaduzeneOsobe(listaDjelatnika, "sifra");
                };

        //KOLONA SIFRA ZADUZENE OSOBE
        kolSifra.setCellValueFactory(cellData -> cellData.getValue().sifraOsobeProperty());
        kolSifra.prefWidthProperty().bind(tablicaZaduzeneOsobe.widthProperty().divide(5));
        kolSifra.setStyle("-fx-alignment: CENTER;");
        // The code and name columns pick from the same staff list. Their factories differ only in
        // the string passed to the cell, "sifra" here and "prezime" for the name column.
        kolSifra.setCellFactory(comboCellFactorySifra);
        // A committed choice is written into the row object at the edited row index.
        kolSifra.setOnEditCommit(evt -> {
            evt.getTableView().getItems().get(evt.getTablePosition().getRow()).setSifraOsobe(evt.getNewValue());
        });

        //KOLONA NAZIV ZADUZENE OSOBE
        kolNaziv.setCellValueFactory(cellData -> cellData.getValue().nazivOsobeProperty());
        // Dividing by 1.4285714285714286 gives 70% of the width, which completes the 10% and 20%
        // of the other two columns.
        kolNaziv.prefWidthProperty().bind(tablicaZaduzeneOsobe.widthProperty().divide(1.4285714285714286));
        kolNaziv.setStyle("-fx-alignment: CENTER;");
        kolNaziv.setCellFactory(comboCellFactoryPrezime);
        // Same commit pattern as the code column, applied to the person's name.
        kolNaziv.setOnEditCommit(evt -> {
            evt.getTableView().getItems().get(evt.getTablePosition().getRow()).setNazivOsobe(evt.getNewValue());
        });

    }

    private void popuniTablicuZaduzeneOsobe() {
        // Same loading pattern as the documents table, with this table as the placeholder host.
        tablicaZaduzeneOsobe.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        // The data read waits 500 ms, and its result lands through Platform.runLater after the
        // clears below.
        Task task = createTaskUredjajZO();
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());

        listaUredjajZaduzeneOsobe.clear();
        tablicaZaduzeneOsobe.getItems().clear();
    }

    private Task createTaskUredjajZO() {
        return new Task<Void>() {

            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(UnosMjernogInstrumentaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicuZaduzeneOsobePodaci();
                } finally {
                    Platform.runLater(() -> progressIndicator.setVisible(false));
                }
                return null;
            }
        };
    }

    private void popuniTablicuZaduzeneOsobePodaci() {

        // Rows are filtered by the selected company id and the id of mi, then numbered from 1 in
        // result order.
        ResultSet rs = BazaMjerniUredjaj.dajUredjajZaduzeneOsobe(GlavniPanelController.getOdabranaMelrodex().getId(),
                mi.getId());
        UredjajZaduzeneOsobe zo = null;
        ObservableList<UredjajZaduzeneOsobe> ucitani = FXCollections.observableArrayList();
        int br = 1;
        try {
            while (rs.next()) {
                zo = new UredjajZaduzeneOsobe();
                zo.setId(rs.getInt("id"));
                zo.setRedBroj(String.valueOf(br));
                zo.setNazivOsobe(rs.getString("nazivosobe"));
                zo.setSifraOsobe(rs.getString("sifraosobe"));
                ucitani.add(zo);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosMjernogInstrumentaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosMjernogInstrumentaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        Platform.runLater(() -> {
            listaUredjajZaduzeneOsobe.setAll(ucitani);
            // setItems makes the table show listaUredjajZaduzeneOsobe itself, so the next reload's
            // clear on that list empties the table too.
            tablicaZaduzeneOsobe.setItems(listaUredjajZaduzeneOsobe);
        });

    }

    private void urediTblicuEvidencijaPregleda() {
        // Pritiskom na ESC escape-a se tabela
        tablicaEvidencijaPregleda.addEventFilter(KeyEvent.KEY_PRESSED,
                new EventHandler<KeyEvent>() {

                    @Override
                    public void handle(KeyEvent e) {

                        // Escape clears the selection only when no cell is being edited. That
                        // leaves Escape during an edit to cancel the edit. Consuming the event
                        // stops it from reaching other handlers.
                        if (e.getCode() == KeyCode.ESCAPE
                                && tablicaEvidencijaPregleda.getEditingCell() == null) {
                            tablicaEvidencijaPregleda.getSelectionModel().clearSelection();
                            e.consume();
                        }

                    }

                }
        );

        // KOLONA REDNI BROJ STROJA
        kolRedBrPregledStroja.setCellValueFactory(cellData -> cellData.getValue().redBrojProperty());
        // Dividing by 20 gives 5%, for example 50 px in a 1000 px table.
        kolRedBrPregledStroja.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(20));
        kolRedBrPregledStroja.setStyle("-fx-alignment: CENTER;");
        kolRedBrPregledStroja.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));

        //KOLONA DATUM POSLJEDNJEG LANLALIX
        Callback<TableColumn<MjerniInstrumentEvidencija, LocalDate>, TableCell<MjerniInstrumentEvidencija, LocalDate>> dateCellFactory
                = (TableColumn<MjerniInstrumentEvidencija, LocalDate> param) -> new DateCell<>();
        // Headers use Label graphics, and the embedded line breaks turn long titles into several
        // short lines.
        Label l1 = new Label("Datum \n obavljenog \n umjeravanja");
        kolDatumObavljenogLanlalix.setGraphic(l1);
        kolDatumObavljenogLanlalix.setCellValueFactory(cellData -> cellData.getValue().datumObavljenogLanlalixProperty());
        // The one DateCell factory serves all three date columns; each call of the lambda creates
        // a new cell.
        kolDatumObavljenogLanlalix.setCellFactory(dateCellFactory);
        kolDatumObavljenogLanlalix.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(10));
        kolDatumObavljenogLanlalix.setStyle("-fx-alignment: CENTER;");
        // Each commit first copies the new value into the row object, then sends the whole row to
        // unesiPromjenuUredjajPregled. An edit is therefore persisted as soon as it is committed,
        // with no separate save step.
        kolDatumObavljenogLanlalix.setOnEditCommit(evt -> {
            evt.getTableView().getItems().get(evt.getTablePosition().getRow())
                    .setDatumObavljenogLanlalix(evt.getNewValue());
            BazaMjerniUredjaj.unesiPromjenuUredjajPregled(evt.getTableView().getItems().get(evt.getTablePosition().getRow()));

        });

        //NAZIV ORGANIZACIJE KOJA JE IZVRSILA ISPITIVANJE
        Label l2 = new Label("Naziv \n organizacije koja \n je obavila \n umjeravanje");
        kolOrganizacija.setGraphic(l2);
        kolOrganizacija.setCellValueFactory(cellData -> cellData.getValue().nazivOrganizacijeLanlalixProperty());
        // A plain text field editor is used for the organisation name.
        kolOrganizacija.setCellFactory(TextFieldTableCell.forTableColumn());
        kolOrganizacija.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(10));
        kolOrganizacija.setStyle("-fx-alignment: CENTER;");
        kolOrganizacija.setOnEditCommit(evt -> {
            evt.getTableView().getItems().get(evt.getTablePosition().getRow()).setNazivOrganizacijeLanlalix(evt.getNewValue());
            BazaMjerniUredjaj.unesiPromjenuUredjajPregled(evt.getTableView().getItems().get(evt.getTablePosition().getRow()));

        });

        //KOLONA BROJ ISPRAVE UMJERAVANJA
        Label l3 = new Label("Broj isprave \n umjeravanja");
        kolBrojIsprave.setGraphic(l3);
        kolBrojIsprave.setCellValueFactory(cellData -> cellData.getValue().brojIspraveProperty());
        kolBrojIsprave.setCellFactory(TextFieldTableCell.forTableColumn());
        // Dividing by 12.5 gives 8%, for example 80 px of 1000.
        kolBrojIsprave.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(12.5));
        kolBrojIsprave.setStyle("-fx-alignment: CENTER;");
        kolBrojIsprave.setOnEditCommit(evt -> {
            evt.getTableView().getItems().get(evt.getTablePosition().getRow()).setBrojIsprave(evt.getNewValue());
            BazaMjerniUredjaj.unesiPromjenuUredjajPregled(evt.getTableView().getItems().get(evt.getTablePosition().getRow()));

        });

        //KOLONA DATUM IZDAVANJA ISPRAVE O UMJERAVANJU OMJERNOG UREDJAJA
        Label l3a = new Label("Datum \n izdavanja isprave \n o umjeravanju");
        kolDatumIzdavanja.setGraphic(l3a);
        kolDatumIzdavanja.setCellValueFactory(cellData -> cellData.getValue().datumIzdavanjaIspraveProperty());
        kolDatumIzdavanja.setCellFactory(dateCellFactory);
        kolDatumIzdavanja.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(10));
        kolDatumIzdavanja.setStyle("-fx-alignment: CENTER;");
        kolDatumIzdavanja.setOnEditCommit(evt -> {
            evt.getTableView().getItems().get(evt.getTablePosition().getRow()).setDatumIzdavanjaIsprave(evt.getNewValue());
            BazaMjerniUredjaj.unesiPromjenuUredjajPregled(evt.getTableView().getItems().get(evt.getTablePosition().getRow()));

        });

        //KOLONA UVJETI POD KOJIMA JE OBAVLJENO 
        Label l4 = new Label("Vrsta rada na \n uređaju (pregled \n ppopravaka,podešavanje...)");
        kolUvjeti.setGraphic(l4);
        kolUvjeti.setCellValueFactory(cellData -> cellData.getValue().vrstaRadaNaUredjajuProperty());
        // TextAreaTableCell allows multi-line text for the kind of work done.
        kolUvjeti.setCellFactory(TextAreaTableCell.forTableColumn());
        kolUvjeti.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(10));
        kolUvjeti.setStyle("-fx-alignment: CENTER;");
        kolUvjeti.setOnEditCommit(evt -> {
            evt.getTableView().getItems().get(evt.getTablePosition().getRow()).setVrstaRadaNaUredjaju(evt.getNewValue());
            BazaMjerniUredjaj.unesiPromjenuUredjajPregled(evt.getTableView().getItems().get(evt.getTablePosition().getRow()));

        });

        //KOLONA DATUM RADA SLJEDECEG LANLALIX
        Label l5 = new Label("Datum \n ponovog \n umjeravanja");
        kolDatumPonovogLanlalix.setGraphic(l5);
        kolDatumPonovogLanlalix.setCellValueFactory(cellData -> cellData.getValue().datumPonovogLanlalixProperty());
        kolDatumPonovogLanlalix.setCellFactory(dateCellFactory);
        kolDatumPonovogLanlalix.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(10));
        kolDatumPonovogLanlalix.setStyle("-fx-alignment: CENTER;");
        // After the row is saved, a changed next date also triggers ServiceRestart for
        // mjerni_uredjaj, which the other columns do not do.
        kolDatumPonovogLanlalix.setOnEditCommit(evt -> {
            evt.getTableView().getItems().get(evt.getTablePosition().getRow()).setDatumPonovogLanlalix(evt.getNewValue());
            BazaMjerniUredjaj.unesiPromjenuUredjajPregled(evt.getTableView().getItems().get(evt.getTablePosition().getRow()));
            //Nakon promjene datuma ponovnog lanlalix izvrsiti restart servisa za mjerne uredjaje
            ServiceRestart.restartService(ServiceRestart.RService.mjerni_uredjaj);
        });

        //KOLONA NAZIV DOKUMENATA KOJI SADRZE PODATKE UMJERAVANJA
        Callback<TableColumn<MjerniInstrumentEvidencija, String>, TableCell<MjerniInstrumentEvidencija, String>> cellDokument
                = (TableColumn<MjerniInstrumentEvidencija, String> column) -> {
                    // odredimo cellfactory
                    return new ComboBoxCellDokument<>(listaDokumenti);
                };
        Label l6 = new Label("Dokument");
        kolDokument.setGraphic(l6);
        kolDokument.setCellValueFactory(cellData -> cellData.getValue().nazivDokumentaProperty());
        // Choices come from listaDokumenti, so this column offers whatever the documents tab last
        // loaded for the instrument.
        kolDokument.setCellFactory(cellDokument);
        // 200.0 / 30 is about 6.667, so the column takes 15% of the width, for example 150 px of
        // 1000.
        kolDokument.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(200.0 / 30));
        kolDokument.setStyle("-fx-alignment: CENTER;");
        kolDokument.setOnEditCommit(evt -> {
            evt.getTableView().getItems().get(evt.getTablePosition().getRow()).setNazivDokumenta(evt.getNewValue());
            BazaMjerniUredjaj.unesiPromjenuUredjajPregled(evt.getTableView().getItems().get(evt.getTablePosition().getRow()));

        });

        //KOLONA PODATKE ODOBRIO
        Label l8 = new Label("Odobrio \n Ime prezime");
        kolPodatkeOdobrio.setGraphic(l8);
        kolPodatkeOdobrio.setCellValueFactory(cellData -> cellData.getValue().podatkeOdobrioProperty());
        kolPodatkeOdobrio.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(10));
        kolPodatkeOdobrio.setStyle("-fx-alignment: CENTER;");
        // The approver's name is free text and is saved through the same whole-row update.
        kolPodatkeOdobrio.setCellFactory(TextFieldTableCell.forTableColumn());
        kolPodatkeOdobrio.setOnEditCommit(evt -> {
            evt.getTableView().getItems().get(evt.getTablePosition().getRow()).setPodatkeOdobrio(evt.getNewValue());
            BazaMjerniUredjaj.unesiPromjenuUredjajPregled(evt.getTableView().getItems().get(evt.getTablePosition().getRow()));

        });

        //KOLONA PODATKE UPISAO 
        Label l7 = new Label("Ime iPrezime \n radnika koji je \n upisao podatke u \n evidenciju");
        // No editing cell factory and no commit handler are set. The value comes only from row
        // creation and from the database.
        kolPodatkeUpisao.setGraphic(l7);
        kolPodatkeUpisao.setCellValueFactory(cellData -> cellData.getValue().podatkeUpisaoProperty());
        // Like the document column, this takes 15% of the table width.
        kolPodatkeUpisao.prefWidthProperty().bind(tablicaEvidencijaPregleda.widthProperty().divide(200.0 / 30));
        kolPodatkeUpisao.setStyle("-fx-alignment: CENTER;");

    }

    /**
     * Public, unlike the other two loaders, and it follows the same placeholder, task and clear
     * sequence.
     */
    public void popuniTablicuEvidencijaPregleda() {
        tablicaEvidencijaPregleda.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        Task task = createTaskUredjajPregled();
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());

        listaUredjajUmjeravanje.clear();
        tablicaEvidencijaPregleda.getItems().clear();
    }

    /**
     * Identical to the other task factories apart from the loader it calls.
     */
    private Task createTaskUredjajPregled() {
        return new Task<Void>() {

            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisLanlalixController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicuPodatkeEvidencijaPregleda();
                } finally {
                    Platform.runLater(() -> progressIndicator.setVisible(false));
                }
                return null;
            }
        };
    }

    //Ucitavanje podataka iz baze
    private void popuniTablicuPodatkeEvidencijaPregleda() {

        // Rows are filtered by company id and instrument id. Dates are converted from
        // java.sql.Date through DateUtil.getLocalDate, and column names are read exactly as the
        // query returns them.
        ResultSet rs = BazaMjerniUredjaj.dajUredjajPreglede(GlavniPanelController.getOdabranaMelrodex().getId(), mi.getId());

        MjerniInstrumentEvidencija mip = null;
        ObservableList<MjerniInstrumentEvidencija> ucitani = FXCollections.observableArrayList();
        int br = 1;
        try {
            while (rs.next()) {
                mip = new MjerniInstrumentEvidencija();
                mip.setId(rs.getInt("id"));
                mip.setRedBroj(String.valueOf(br));
                mip.setDatumObavljenogLanlalix(DateUtil.getLocalDate(rs.getDate("datumobavljenogispitivanja")));
                mip.setNazivOrganizacijeLanlalix(rs.getString("nazivorganizacije"));
                mip.setBrojIsprave(rs.getString("brojispitivanja"));
                mip.setDatumIzdavanjaIsprave(DateUtil.getLocalDate(rs.getDate("datumispitivanja")));
                mip.setVrstaRadaNaUredjaju(rs.getString("vrstaradanauredjaju"));
                mip.setDatumPonovogLanlalix(DateUtil.getLocalDate(rs.getDate("datumponovogpregleda")));
                mip.setNazivDokumenta(rs.getString("dokument"));
                mip.setPodatkeOdobrio(rs.getString("podatkeodobrio"));
                mip.setPodatkeUpisao(rs.getString("podatkeupisao"));
                ucitani.add(mip);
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
        // The backing list is refilled and set as the table items on the FX thread, replacing the
        // cleared contents.
        Platform.runLater(() -> {
            listaUredjajUmjeravanje.setAll(ucitani);
            tablicaEvidencijaPregleda.setItems(listaUredjajUmjeravanje);
        });

    }

   private void spremiUredjaj() {
        // Only code, name, branch, department and group are required; the other fields may be
        // empty.
        boolean bSifraStroja = FormValidation.textFieldValidationonlyText(txtSifraStroja);
        boolean bNazivStroja = FormValidation.textFieldValidationonlyText(txtNazivStroja);
        boolean bPoslovnica = FormValidation.comboBoxValidationText(cBoxPoslovnaJedinica);
        boolean bOdjel = FormValidation.comboBoxValidationText(cBoxOdjel);
        boolean bGrupaStroja = FormValidation.comboBoxValidationText(cboxGrupaStroja);

        // & rather than && runs all five validators even after an earlier one fails.
        if (bSifraStroja & bNazivStroja & bGrupaStroja & bPoslovnica & bOdjel) {
            if (izmjenaUrjedjaja) {
                // The update sends a new object built from the form together with the id of mi,
                // because the built object itself carries no id.
                if (BazaMjerniUredjaj.izmjenaUredjaja(GlavniPanelController.getOdabranaMelrodex(),
                        dajUredjaj(), mi.getId())) {

                    //ukoliko je panel mjerni instrumenti zatvoren ponovno ispiši tablicu
                    if (!GlavniPanelController.getInstance()
                            .getTabByIdifExist("Mjerni instrumenti")) {
                        PopisMjernihUredjajaController.getInstance()
                                .popuniTablicuPopisUredaja();
                    }

                    // A successful save closes the entry tab.
                    GlavniPanelController.getInstance().zatvoriTab("Unos uređaja");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,
                            "Uspješna izmjena uređaja", 1, "Information graphic");
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER,
                            " Neuspješna izmjena uređaja", 2, "Error graphic");
                }
            } else {
                // Insert path: on success the instrument list is reloaded and the entry tab
                // closed. On failure the form stays open with its values.
                if (BazaMjerniUredjaj.unesiNoviUredjaj(GlavniPanelController.getOdabranaMelrodex(), dajUredjaj())) {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,
                            "Uspješno unesen stroja", 1, "Information graphic");
                    //Popuni tablicu mjernih uređaja
                    PopisMjernihUredjajaController.getInstance().popuniTablicuPopisUredaja();
                    GlavniPanelController.getInstance().zatvoriTab("Unos uređaja");
                    //Ako je unos uspješan promjeni varijablu na false
                    izmjenaUrjedjaja = false;
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER,
                            " Neuspješno unesen uređaj", 2, "Error graphic");
                }
            }
        } else {

            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje",
                    "Morate popuniti sva oznacena polja");
            alert.showAndWait();

        }

    }


    /**
     * Builds a fresh object from the current field values on each call. It needs a branch to be
     * selected, because it reads the branch name from the combo's value. The branch is stored by
     * name, which matches how izmjenaUredjaja restores it through postaviPoslovnicu.
     */
    private MjerniInstrumentPodaci dajUredjaj() {
        MjerniInstrumentPodaci mip = new MjerniInstrumentPodaci();
        mip.setSifrastroja(txtSifraStroja.getText());
        mip.setNazivstroja(txtNazivStroja.getText());
        mip.setPoslovnajedinica(cBoxPoslovnaJedinica.getValue().getNazivPoslovnice());
        mip.setOdjel(cBoxOdjel.getValue());
        mip.setProizvodjac(cboxProizvodjac.getValue());
        mip.setModel(cboxModel.getValue());
        mip.setInventurnibroj(txtInventurniBroj.getText());
        mip.setTvornickibroj(txtTvornickiBroj.getText());
        mip.setGodinaProizvodnje(txtGodinaProizvodnje.getText());
        mip.setDatumStavljanjauPogon(dateStavljanjeUPogon.getValue());
        mip.setGrupaStroja(cboxGrupaStroja.getValue());
        mip.setVrstaStroja(cBoxVrstaStroja.getValue());
        mip.setNapomena(txtAreaNapomena.getText());
        mip.setRashodovan(chBoxRazduzen.isSelected());
        // Ownership proof is read through the static HBoxDokument.getLink, not through the
        // instance added in urediHBoxDokument.
        mip.setDokazOVlasnistvu(HBoxDokument.getLink());
        mip.setVlasnistvo(cBoxVlasnistvo.getValue());
        return mip;
    }

    /**
     * Switches the form to edit mode, enables the record tabs and fills every field from the given
     * instrument. The branch is set before the department, and the manufacturer before the model,
     * because setting the first value fires a listener that clears and reloads the second list.
     */
    public void izmjenaUredjaja(MjerniInstrumentPodaci mip) {
        izmjenaUrjedjaja = true;
        bp.set(true);
        mi = mip;
        txtSifraStroja.setText(mip.getSifrastroja());
        txtNazivStroja.setText(mip.getNazivstroja());
        postaviPoslovnicu(mip.getPoslovnajedinica());
        cBoxOdjel.setValue(mip.getOdjel());
        cboxProizvodjac.setValue(mip.getProizvodjac());
        cboxModel.setValue(mip.getModel());
        txtInventurniBroj.setText(mip.getInventurnibroj());
        txtTvornickiBroj.setText(mip.getTvornickibroj());
        txtGodinaProizvodnje.setText(mip.getGodinaProizvodnje());
        dateStavljanjeUPogon.setValue(mip.getDatumStavljanjauPogon());
        cboxGrupaStroja.setValue(mip.getGrupaStroja());
        cBoxVrstaStroja.setValue(mip.getVrstaStroja());
        txtAreaNapomena.setText(mip.getNapomena());
        chBoxRazduzen.setSelected(mip.isRashodovan());
        // The ownership-proof text is set through the static getH accessor, mirroring how
        // dajUredjaj reads it back.
        HBoxDokument.getH().setText(mip.getDokazOVlasnistvu());
        cBoxVlasnistvo.setValue(mip.getVlasnistvo());
    }

    /**
     * Frames the document box and adds an HBoxDokument built on the shared listaDokumenti, so its
     * choices follow each reload of the documents table.
     */
    private void urediHBoxDokument() {
        // DODAVANJE FUNKCIJA U HBOX ZA DOKUMENT
        hBoxDokument.setStyle("-fx-border-width: 2;\n"
                + "    -fx-border-color: #046272");
        hBoxDokument.getChildren().addAll(new HBoxDokument(listaDokumenti));

    }



}
