/*
 * Drives a JavaFX form that creates or edits one employee and the employee's detail records.
 * initialize loads the choice lists and the four catalogues from the database, builds every table
 * column in code, and wires the buttons. Tabs 1 to 5 stay disabled until izmjenaDjelatnika stores
 * the employee in djelatnik and sets bp. From then on, each detail insert, delete or cell edit
 * goes to BazaDjelatnik or BazaDokumenti and is followed by a background reload of that table.
 * spremiDjelatnika validates the form, builds a fresh Djelatnik from the controls, then inserts it
 * or updates it by the stored id before closing the tab.
 */
package solrovex;

import Utill.ComboBoxCellDokument;
import Utill.DateCell;
import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.DateUtil;
import Utill.ScanDokument;

import calnoTra.BazaDokumenti;
import calnoTra.DokumentHiperlinkCell;

import tordaren.BazaTordaren;

import java.io.File;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.layout.AnchorPane;
import javafx.stage.FileChooser;
import javafx.util.Callback;

import zastitanaradu.GlavniPanelController;

/**
 * Entry and edit form of one employee ("Unos Djelatnika"). Tab 0 holds the employee's own data,
 * tabs 1-4 his trainings, medical exams, protective equipment and other exams, tab 5 his
 * documents. The detail tabs work on a stored employee only, so they are enabled by
 * izmjenaDjelatnika.
 */
public class UnosDjelatnikaController implements Initializable {

    @FXML
    private AnchorPane anchorPanelDjelatnik;
    @FXML
    private TabPane tabPanePodaci;
    @FXML
    private Tab tabOsposobljavanja;
    @FXML
    private Tab tabLjecnickiPregledi;
    @FXML
    private Tab tabOZO;
    @FXML
    private Tab tabOstaliPregledi;
    @FXML
    private Tab tabDokumenti;
    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtSifra;
    @FXML
    private TextField txtIme;
    @FXML
    private TextField txtPrezime;
    @FXML
    private TextField txtOIB;
    @FXML
    private ComboBox<String> cboxPoslovnaJedinica;
    @FXML
    private ComboBox<String> cboxOdjel;
    @FXML
    private ComboBox<String> cboxRadnoMjesto;
    @FXML
    private TextField txtNazivRukovoditelja;
    @FXML
    private CheckBox chboxPur;
    @FXML
    private DatePicker datePocetakPUR;
    @FXML
    private DatePicker dateZaposlenja;
    @FXML
    private ComboBox<String> cboxVrstaZaposlenja;
    @FXML
    private DatePicker dateTrajanjaUgovora;
    @FXML
    private TextField txtRadnoVrijeme;
    @FXML
    private TextField txtStazUTvrtci;
    @FXML
    private TextField txtStazIzvanTvrtke;
    @FXML
    private CheckBox chboxOdjavljen;
    @FXML
    private DatePicker dateOdjave;
    @FXML
    private TextField txtRazlogOdjave;
    @FXML
    private ComboBox<String> cboxSpol;
    @FXML
    private ComboBox<String> cboxStrucnaSprema;
    @FXML
    private ComboBox<String> cboxStupanjObrazovanja;
    @FXML
    private DatePicker dateRodjenja;
    @FXML
    private TextField txtZanimanje;
    @FXML
    private TextField txtOznakaNKZ;
    @FXML
    private ComboBox<String> cboxMjestoRodjenja;
    @FXML
    private TextField txtOpcinaRodjenja;
    @FXML
    private ComboBox<String> cboxDrzavaRodjenja;
    @FXML
    private TextField txtMjestoStanovanja;
    @FXML
    private TextField txtAdresa;
    @FXML
    private TextField txtPbr;
    @FXML
    private TextField txtImeOca;
    @FXML
    private TextField txtImeMajke;
    @FXML
    private TextField txtNazivIsprave;
    @FXML
    private TextField txtBrOsobne;
    @FXML
    private DatePicker dateIzdavanjaOI;
    @FXML
    private TextField txtBrOsiguraneOsobe;
    @FXML
    private TextField txtKontaktTelefon;
    @FXML
    private TextField txtEmail;
    @FXML
    private TextField txtKcbr;
    @FXML
    private TextField txtVelicinaObuce;
    @FXML
    private TextField txtVelicinaOdjece;
    @FXML
    private TextField txtVelicinaZaGlavu;
    @FXML
    private TextField txtVelicinaRukavica;
    @FXML
    private TextField txtZdrastvenoStanje;
    @FXML
    private TextField txtPsiholoskoStanje;
    @FXML
    private CheckBox chboxNocniRad;
    @FXML
    private TextArea txtAreaNapomena;

    @FXML
    private TableView<DjelatnikOsposobljavanja> tablicaOsposobljavanja;
    @FXML
    private Button btnUnosOsposobljavanja;
    @FXML
    private Button btnBrisanjeOsposobljavanja;
    @FXML
    private TableView<DjelatnikLjijecnickiPregled> tablicaLjecnickiPregledi;
    @FXML
    private Button btnUnosLjecnickogPregleda;
    @FXML
    private Button btnBrisanjeLjecnickogPregleda;
    @FXML
    private TableView<DjelatnikOZS> tablicaOZO;
    @FXML
    private Button btnUnosOZO;
    @FXML
    private Button btnBrisanjeOZO;
    @FXML
    private TableView<DjelatnikSolveFen> tablicaOstaliPregledi;
    @FXML
    private Button btnUnosOstalogPregleda;
    @FXML
    private Button btnBrisanjeOstalogPregleda;
    @FXML
    private TableView<ScanDokument> tablicaDokumenti;
    @FXML
    private TextField txtOpis;
    @FXML
    private Button btnSpremiDokument;
    @FXML
    private Button btnBrisanjeDokument;

    /**
     * Set at the start of initialize, so getInstance returns the controller whose initialize ran
     * last, and null before any form was built.
     */
    private static UnosDjelatnikaController instance;
    /**
     * Chooses between update and insert in spremiDjelatnika. Only izmjenaDjelatnika sets it to
     * true, and nothing sets it back, so a form that has loaded an employee always saves as an
     * update.
     */
    private Boolean izmjenaDjelatnika = false;
    /**
     * Stays null until izmjenaDjelatnika runs. Every detail button handler and every popuniTablica
     * method reads djelatnik.getId(), so those paths need an employee to be loaded first; the
     * disabled tabs keep the user away from them until then.
     */
    private Djelatnik djelatnik = null;
    /**
     * Bound, inverted, to the disable property of the five detail tabs: false hides the details of
     * an unsaved employee, and true enables all five tabs together.
     */
    BooleanProperty bp = new SimpleBooleanProperty(false);

    /**
     * Maps each unit name shown in cboxPoslovnaJedinica to its database id, so the listener can
     * fetch that unit's departments. If two units share a name, the combo lists the name twice but
     * the map keeps only the id read last.
     */
    private final Map<String, Integer> mapaPoslovnica = new HashMap<>();
    /**
     * Mirrors the items of tablicaDokumenti. The "Dokument" combo cells of the four detail tables
     * and the hyperlink cells of the document table all read this one list, so an upload or delete
     * shows up in all of them.
     */
    private final ObservableList<ScanDokument> listaDokumenti = FXCollections.observableArrayList();
    /**
     * Catalogues of available entries, each holding only oznaka and naziv. They are read once in
     * popuniKataloge and given to the combo-box cells of the Oznaka and name columns.
     */
    private final ObservableList<DjelatnikOsposobljavanja> katalogOsposobljavanja = FXCollections.observableArrayList();
    private final ObservableList<DjelatnikLjijecnickiPregled> katalogLjecnickihPregleda = FXCollections.observableArrayList();
    private final ObservableList<DjelatnikOZS> katalogOZS = FXCollections.observableArrayList();
    private final ObservableList<DjelatnikSolveFen> katalogOstalihPregleda = FXCollections.observableArrayList();

    /**
     * Static access to the live form, for code that has no reference to the controller, for
     * example to reload a table from outside.
     */
    public static UnosDjelatnikaController getInstance() {
        return instance;
    }

    public TabPane getTabPanePodaci() {
        return tabPanePodaci;
    }

    /**
     * Keeps digits and spaces only and collapses the gaps, so "3g 2m 5d" becomes "3 2 5".
     */
    public static String reduceToNumerics(String s) {
        if (s == null) {
            return "";
        }
        // Removal runs before collapsing, so gaps left by dropped letters merge too: " 12a  b3 "
        // becomes " 12  3 ", then " 12 3 ", then "12 3" after trim.
        return s.replaceAll("[^0-9 ]", "").replaceAll(" +", " ").trim();
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Assigned first, so anything reached during the rest of initialize can already find this
        // controller through getInstance.
        instance = this;
        cboxVrstaZaposlenja.getItems().addAll("Ugovor na neodređeno", "Ugovor na određeno");
        cboxSpol.getItems().addAll("Muški", "Ženski");
        // The lists are read for the Melrodex selected in GlavniPanelController at the moment the
        // form is built. Changing that selection later does not refill an open form.
        popuniComboBoxove();
        // Refills the department list whenever the unit changes. A null value, or a name that is
        // not in mapaPoslovnica, is ignored and leaves the previous department list in place.
        cboxPoslovnaJedinica.valueProperty().addListener((o, ov, nv) -> {
            if (nv != null && mapaPoslovnica.containsKey(nv)) {
                popuniOdjele(mapaPoslovnica.get(nv));
            }
        });

        // Because the disable properties are bound, calling setDisable on these tabs would throw.
        // Their state can only change through bp.
        tabOsposobljavanja.disableProperty().bind(bp.not());
        tabLjecnickiPregledi.disableProperty().bind(bp.not());
        tabOZO.disableProperty().bind(bp.not());
        tabOstaliPregledi.disableProperty().bind(bp.not());
        tabDokumenti.disableProperty().bind(bp.not());

        // The catalogues are loaded before the columns are built, so the combo cells get lists
        // that are already filled.
        popuniKataloge();
        urediTablicuOsposobljavanja();
        urediTablicuLjecnickiPregledi();
        urediTablicuOZO();
        urediTablicuOstaliPregledi();
        urediTablicuDokumenti();
        // The document cells of the other tabs pick from this list, so it follows the table.
        tablicaDokumenti.getItems().addListener((ListChangeListener<ScanDokument>) c -> listaDokumenti.setAll(tablicaDokumenti.getItems()));

        // Saving the employee's own data is the only action available before an employee is
        // loaded. The other buttons sit on the disabled tabs.
        btnSpremi.setOnAction(e -> spremiDjelatnika());

        // Inserts an empty training row that carries only the current user's full name, then
        // reloads the table so the row appears with its database id and number. The user fills in
        // the remaining cells afterwards, and each edit is saved through kolona. On failure an
        // error dialog is shown and the table is not reloaded.
        btnUnosOsposobljavanja.setOnAction(e -> {
            DjelatnikOsposobljavanja o = new DjelatnikOsposobljavanja();
            o.setPodatkeUpisao(GlavniPanelController.getInstance().getKorisnik().punoIme());
            if (BazaDjelatnik.unesiNoviDjelatnikGarterel(o, GlavniPanelController.getOdabranaMelrodex().getId(), djelatnik.getId())) {
                popuniTablicuOsposobljavanja();
            } else {
                FxDialogs.showError("Greška unosa", "Neuspješan unos osposobljavanja");
            }
        });
        // The && chain sets the order: with nothing selected no dialog opens, on Cancel the
        // database is not called, and the table is reloaded only after a delete that succeeded. A
        // failed delete leaves the table as it was and shows no message.
        btnBrisanjeOsposobljavanja.setOnAction(e -> {
            DjelatnikOsposobljavanja o = tablicaOsposobljavanja.getSelectionModel().getSelectedItem();
            if (o != null && potvrdaBrisanja() && BazaDjelatnik.obrisiDjelatnikGarterel(o)) {
                popuniTablicuOsposobljavanja();
            }
        });
        // Same insert-then-reload pattern as for trainings, applied to medical exams.
        btnUnosLjecnickogPregleda.setOnAction(e -> {
            DjelatnikLjijecnickiPregled pr = new DjelatnikLjijecnickiPregled();
            pr.setPodatkeUpisao(GlavniPanelController.getInstance().getKorisnik().punoIme());
            if (BazaDjelatnik.unesiNoviDjelatnikLjPregled(pr, GlavniPanelController.getOdabranaMelrodex().getId(), djelatnik.getId())) {
                popuniTablicuLjecnickiPregledi();
            } else {
                FxDialogs.showError("Greška unosa", "Neuspješan unos liječničkog pregleda");
            }
        });
        // Same select, confirm, delete and reload chain as for trainings.
        btnBrisanjeLjecnickogPregleda.setOnAction(e -> {
            DjelatnikLjijecnickiPregled pr = tablicaLjecnickiPregledi.getSelectionModel().getSelectedItem();
            if (pr != null && potvrdaBrisanja() && BazaDjelatnik.obrisiDjelatnikLjPregled(pr)) {
                popuniTablicuLjecnickiPregledi();
            }
        });
        // Same insert-then-reload pattern, applied to protective equipment rows.
        btnUnosOZO.setOnAction(e -> {
            DjelatnikOZS ozs = new DjelatnikOZS();
            ozs.setPodatkeUpisao(GlavniPanelController.getInstance().getKorisnik().punoIme());
            if (BazaDjelatnik.unesiNoviDjelatnikOZS(ozs, GlavniPanelController.getOdabranaMelrodex().getId(), djelatnik.getId())) {
                popuniTablicuOZO();
            } else {
                FxDialogs.showError("Greška unosa", "Neuspješan unos OZO");
            }
        });
        // Same select, confirm, delete and reload chain as for trainings.
        btnBrisanjeOZO.setOnAction(e -> {
            DjelatnikOZS ozs = tablicaOZO.getSelectionModel().getSelectedItem();
            if (ozs != null && potvrdaBrisanja() && BazaDjelatnik.obrisiDjelatnikOZS(ozs)) {
                popuniTablicuOZO();
            }
        });
        // Same insert-then-reload pattern, applied to other exams.
        btnUnosOstalogPregleda.setOnAction(e -> {
            DjelatnikSolveFen dop = new DjelatnikSolveFen();
            dop.setPodatkeUpisao(GlavniPanelController.getInstance().getKorisnik().punoIme());
            if (BazaDjelatnik.unesiNoviOstaliPregled(dop, GlavniPanelController.getOdabranaMelrodex().getId(), djelatnik.getId())) {
                popuniTablicuOstaliPregledi();
            } else {
                FxDialogs.showError("Greška unosa", "Neuspješan unos pregleda");
            }
        });
        // Same select, confirm, delete and reload chain as for trainings.
        btnBrisanjeOstalogPregleda.setOnAction(e -> {
            DjelatnikSolveFen dop = tablicaOstaliPregledi.getSelectionModel().getSelectedItem();
            if (dop != null && potvrdaBrisanja() && BazaDjelatnik.obrisiDjelatnikSolveFen(dop)) {
                popuniTablicuOstaliPregledi();
            }
        });

        // A description must be entered before the file chooser opens. The stored name is built as
        // description, a space, today's date in the default locale's MEDIUM style inside
        // parentheses, a dot, and the file's extension. For example, "Uvjerenje" with a pdf file
        // becomes "Uvjerenje (<today>).pdf". The whole file is read into memory and sent with the
        // employee id and the current user's name.
        btnSpremiDokument.setOnAction(e -> {
            if (FormValidation.textFieldValidationonlyText(txtOpis)) {
                FileChooser fileChooser = new FileChooser();
                File selectedFile = fileChooser.showOpenDialog(null);
                // Cancelling the chooser gives null, and then nothing happens and the description
                // is kept.
                if (selectedFile != null) {
                    try {
                        byte[] bytes = KlasaKorisneMetode.ImageToByte(new File(selectedFile.getAbsolutePath()));
                        if (BazaDokumenti.addDokument(txtOpis.getText() + " (" + LocalDate.now().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)) + ")." + KlasaKorisneMetode.getExtension(selectedFile),
                                GlavniPanelController.getOdabranaMelrodex(), djelatnik.getId(), bytes, GlavniPanelController.getInstance().getKorisnik().punoIme())) {
                            // The description is cleared only after a successful upload, so the
                            // next upload needs a new one. The reload then refreshes
                            // listaDokumenti through the table listener.
                            txtOpis.clear();
                            popuniTablicuDokumenti();
                        } else {
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen dokument", 2, "Error graphic");
                        }
                    } catch (Exception ex) {
                        Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen dokument", 2, "Error graphic");
                    }
                }
            } else {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv Dokumenta");
                alert.showAndWait();
            }
        });
        // Unlike the detail deletes, a failed document delete shows an error dialog.
        btnBrisanjeDokument.setOnAction(e -> {
            ScanDokument sc = tablicaDokumenti.getSelectionModel().getSelectedItem();
            if (sc != null && potvrdaBrisanja()) {
                if (BazaDokumenti.deleteDokument(sc)) {
                    popuniTablicuDokumenti();
                } else {
                    FxDialogs.showError("Brisanje dokumenta", "Neuspjelo brisanje dokumenta");
                }
            }
        });
    }

    /**
     * Returns true only when OK is pressed. Cancel gives another ButtonType, and closing the
     * dialog can give an empty Optional, so both count as no.
     */
    private boolean potvrdaBrisanja() {
        Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati odabrani zapis");
        Optional<ButtonType> result = alert.showAndWait();
        return result.isPresent() && result.get() == ButtonType.OK;
    }

    /**
     * Loads an employee into the form and switches the save to an update. The detail tabs are
     * enabled and filled for this employee.
     */
    public void izmjenaDjelatnika(Djelatnik d) {
        // The flag, the stored employee and bp are set before any field is filled, so the tabs are
        // enabled and a later save already counts as an update.
        izmjenaDjelatnika = true;
        djelatnik = d;
        bp.set(true);
        txtSifra.setText(d.getSifraDjelatnika());
        txtIme.setText(d.getIme());
        txtPrezime.setText(d.getPrezime());
        txtOIB.setText(d.getOIB());
        // The unit goes first: its listener refills the departments.
        cboxPoslovnaJedinica.setValue(d.getPoslovnaJedinica());
        // A ComboBox value does not have to be one of its items, so the stored department shows
        // even if the refilled list does not contain it.
        cboxOdjel.setValue(d.getOdjel());
        cboxRadnoMjesto.setValue(d.getRadnoMjesto());
        txtNazivRukovoditelja.setText(d.getNazivRukovoditelja());
        chboxPur.setSelected(d.isPur());
        datePocetakPUR.setValue(d.getDatumPocetkaPUR());
        dateZaposlenja.setValue(d.getDatumZaposlenja());
        cboxVrstaZaposlenja.setValue(d.getVrstaZaposlenja());
        dateTrajanjaUgovora.setValue(d.getDatumTrajanjaUgovora());
        txtRadnoVrijeme.setText(d.getRadnoVrijeme());
        txtStazUTvrtci.setText(d.getStazUTvrtci());
        txtStazIzvanTvrtke.setText(d.getStazIzvanTvrtke());
        chboxOdjavljen.setSelected(d.isOdjavljen());
        dateOdjave.setValue(d.getDatumOdjave());
        txtRazlogOdjave.setText(d.getRazlogOdjave());
        cboxSpol.setValue(d.getSpol());
        cboxStrucnaSprema.setValue(d.getStrucnaSprema());
        cboxStupanjObrazovanja.setValue(d.getStupanjObrazovanja());
        dateRodjenja.setValue(d.getDatumRodjenja());
        txtZanimanje.setText(d.getZanimianje());
        txtOznakaNKZ.setText(d.getOznakaNKZ());
        cboxMjestoRodjenja.setValue(d.getMjestoRodjenja());
        txtOpcinaRodjenja.setText(d.getOpcinaRodjenja());
        cboxDrzavaRodjenja.setValue(d.getDrzavaRodjenja());
        txtMjestoStanovanja.setText(d.getMjestoStanovanja());
        txtAdresa.setText(d.getAdresa());
        txtPbr.setText(d.getPbr());
        txtImeOca.setText(d.getImeOca());
        txtImeMajke.setText(d.getImeMajke());
        txtNazivIsprave.setText(d.getNazivIsprave());
        txtBrOsobne.setText(d.getBrOsobneIskaznice());
        dateIzdavanjaOI.setValue(d.getDatumIzdavanjaOI());
        txtBrOsiguraneOsobe.setText(d.getBrOsiguraneOsobe());
        txtKontaktTelefon.setText(d.getKontaktTelefon());
        txtEmail.setText(d.getEmail());
        txtKcbr.setText(d.getKcbr());
        txtVelicinaObuce.setText(d.getVelicinaZastitneObuce());
        txtVelicinaOdjece.setText(d.getVelicinaZastitneOdjece());
        txtVelicinaZaGlavu.setText(d.getVelicinaZastiteZaGlavu());
        txtVelicinaRukavica.setText(d.getVelicinaRukavica());
        txtZdrastvenoStanje.setText(d.getZdrastvenoStanje());
        txtPsiholoskoStanje.setText(d.getPsiholoskoStanje());
        chboxNocniRad.setSelected(d.isNocniRad());
        txtAreaNapomena.setText(d.getNapomena());
        // Each of the five reloads starts its own background task, so the tables can fill in any
        // order after this method returns.
        popuniTablicuOsposobljavanja();
        popuniTablicuLjecnickiPregledi();
        popuniTablicuOZO();
        popuniTablicuOstaliPregledi();
        // Reloading the document table also refreshes listaDokumenti, which the Dokument columns
        // of the other tables read.
        popuniTablicuDokumenti();
    }

    /**
     * The monitoring popups pass an employee holding only a few fields, so the whole employee is
     * read again by id before it is shown.
     */
    public void izmjenaDjelatnikaPopup(Djelatnik d) {
        // If the database returns no employee for that id, the form is left unchanged and no
        // message is shown.
        Djelatnik dj = BazaDjelatnik.dajDjelatnika(GlavniPanelController.getOdabranaMelrodex(), d.getId());
        if (dj != null) {
            izmjenaDjelatnika(dj);
        }
    }

    private void spremiDjelatnika() {
        boolean bSifra = FormValidation.textFieldValidationonlyText(txtSifra);
        boolean bIme = FormValidation.textFieldValidationonlyText(txtIme);
        boolean bPrezime = FormValidation.textFieldValidationonlyText(txtPrezime);
        boolean bPoslovnica = FormValidation.comboBoxValidationText(cboxPoslovnaJedinica);
        boolean bOdjel = FormValidation.comboBoxValidationText(cboxOdjel);
        boolean bRadnoMjesto = FormValidation.comboBoxValidationText(cboxRadnoMjesto);
        boolean bStrucnaSprema = FormValidation.comboBoxValidationText(cboxStrucnaSprema);
        boolean bStupanj = FormValidation.comboBoxValidationText(cboxStupanjObrazovanja);
        // The non-short-circuit & makes all eight validation calls run, even after one of them
        // fails, so a single pass checks every required field.
        if (bSifra & bIme & bPrezime & bPoslovnica & bOdjel & bRadnoMjesto & bStrucnaSprema & bStupanj) {
            boolean uspjelo;
            if (izmjenaDjelatnika) {
                // The update uses the id of the employee that was loaded, because dajDjelatnika
                // builds a new object without an id.
                uspjelo = BazaDjelatnik.izmjenaDjelatnika(GlavniPanelController.getOdabranaMelrodex(), dajDjelatnika(), djelatnik.getId());
            } else {
                uspjelo = BazaDjelatnik.unesiNovogDjelatnika(GlavniPanelController.getOdabranaMelrodex(), dajDjelatnika());
            }
            if (uspjelo) {
                // The employee list is refreshed only if its controller has been created.
                // Otherwise getInstance returns null and the step is skipped.
                if (PopisDjelatnikaController.getInstance() != null) {
                    PopisDjelatnikaController.getInstance().popuniTablicuPopisDjelatnika();
                }
                // The tab is closed by its title, so the title given when the tab is opened must
                // match "Unos Djelatnika".
                GlavniPanelController.getInstance().zatvoriTab("Unos Djelatnika");
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno spremljen djelatnik", 1, "Information graphic");
            } else {
                // On failure the form stays open with everything entered, so the user can try
                // again.
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno spremljen djelatnik", 2, "Error graphic");
            }
        } else {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti sva oznacena polja");
            alert.showAndWait();
        }
    }

    /**
     * Builds a new Djelatnik from the current state of every control and sets no id. An empty
     * DatePicker or an unselected ComboBox gives null, and an unticked CheckBox gives false.
     */
    private Djelatnik dajDjelatnika() {
        Djelatnik d = new Djelatnik();
        d.setSifraDjelatnika(txtSifra.getText());
        d.setIme(txtIme.getText());
        d.setPrezime(txtPrezime.getText());
        d.setOIB(txtOIB.getText());
        d.setPoslovnaJedinica(cboxPoslovnaJedinica.getValue());
        d.setOdjel(cboxOdjel.getValue());
        d.setRadnoMjesto(cboxRadnoMjesto.getValue());
        d.setNazivRukovoditelja(txtNazivRukovoditelja.getText());
        d.setPur(chboxPur.isSelected());
        d.setDatumPocetkaPUR(datePocetakPUR.getValue());
        d.setDatumZaposlenja(dateZaposlenja.getValue());
        d.setVrstaZaposlenja(cboxVrstaZaposlenja.getValue());
        d.setDatumTrajanjaUgovora(dateTrajanjaUgovora.getValue());
        d.setRadnoVrijeme(txtRadnoVrijeme.getText());
        d.setStazUTvrtci(txtStazUTvrtci.getText());
        d.setStazIzvanTvrtke(txtStazIzvanTvrtke.getText());
        d.setOdjavljen(chboxOdjavljen.isSelected());
        d.setDatumOdjave(dateOdjave.getValue());
        d.setRazlogOdjave(txtRazlogOdjave.getText());
        d.setSpol(cboxSpol.getValue());
        d.setStrucnaSprema(cboxStrucnaSprema.getValue());
        d.setStupanjObrazovanja(cboxStupanjObrazovanja.getValue());
        d.setDatumRodjenja(dateRodjenja.getValue());
        d.setZanimianje(txtZanimanje.getText());
        d.setOznakaNKZ(txtOznakaNKZ.getText());
        d.setMjestoRodjenja(cboxMjestoRodjenja.getValue());
        d.setOpcinaRodjenja(txtOpcinaRodjenja.getText());
        d.setDrzavaRodjenja(cboxDrzavaRodjenja.getValue());
        d.setMjestoStanovanja(txtMjestoStanovanja.getText());
        d.setAdresa(txtAdresa.getText());
        d.setPbr(txtPbr.getText());
        d.setImeOca(txtImeOca.getText());
        d.setImeMajke(txtImeMajke.getText());
        d.setNazivIsprave(txtNazivIsprave.getText());
        d.setBrOsobneIskaznice(txtBrOsobne.getText());
        d.setDatumIzdavanjaOI(dateIzdavanjaOI.getValue());
        d.setBrOsiguraneOsobe(txtBrOsiguraneOsobe.getText());
        d.setKontaktTelefon(txtKontaktTelefon.getText());
        d.setEmail(txtEmail.getText());
        d.setKcbr(txtKcbr.getText());
        d.setVelicinaZastitneObuce(txtVelicinaObuce.getText());
        d.setVelicinaZastitneOdjece(txtVelicinaOdjece.getText());
        d.setVelicinaZastiteZaGlavu(txtVelicinaZaGlavu.getText());
        d.setVelicinaRukavica(txtVelicinaRukavica.getText());
        d.setZdrastvenoStanje(txtZdrastvenoStanje.getText());
        d.setPsiholoskoStanje(txtPsiholoskoStanje.getText());
        d.setNocniRad(chboxNocniRad.isSelected());
        d.setNapomena(txtAreaNapomena.getText());
        return d;
    }

    private void popuniComboBoxove() {
        // The unit rows fill the combo and mapaPoslovnica in the same pass, so every unit name
        // shown can be looked up for its id.
        citajRedove(BazaDjelatnik.dajPoslovnujednicu(GlavniPanelController.getOdabranaMelrodex()), rs -> {
            mapaPoslovnica.put(rs.getString("nazivposlovnice"), rs.getInt("id"));
            cboxPoslovnaJedinica.getItems().add(rs.getString("nazivposlovnice"));
        });
        // Each list is read through citajRedove, which also closes its ResultSet. Each one uses
        // the column name that its own query returns.
        citajRedove(BazaDjelatnik.dajJalnoTia(GlavniPanelController.getOdabranaMelrodex()), rs -> cboxRadnoMjesto.getItems().add(rs.getString("naziv")));
        citajRedove(BazaDjelatnik.dajStrucnuSpremu(), rs -> cboxStrucnaSprema.getItems().add(rs.getString("naziv")));
        citajRedove(BazaDjelatnik.dajStupanjSpreme(), rs -> cboxStupanjObrazovanja.getItems().add(rs.getString("naziv")));
        citajRedove(BazaDjelatnik.dajMjesta(), rs -> cboxMjestoRodjenja.getItems().add(rs.getString("nazivgrada")));
        citajRedove(BazaDjelatnik.dajDrzave(), rs -> cboxDrzavaRodjenja.getItems().add(rs.getString("naziv_ispis")));
    }

    /**
     * The old items are cleared first, so departments of the previously selected unit do not stay
     * in the list.
     */
    private void popuniOdjele(int idMiteBex) {
        cboxOdjel.getItems().clear();
        citajRedove(BazaTordaren.dajOdjel(GlavniPanelController.getOdabranaMelrodex(), idMiteBex), rs -> cboxOdjel.getItems().add(rs.getString("nazivodjela")));
    }

    /**
     * Works like a Consumer of ResultSet, but it may throw SQLException, so the row lambdas can
     * call rs.getString directly and leave error handling to citajRedove.
     */
    private interface CitajRed {

        void citaj(ResultSet rs) throws SQLException;
    }

    /**
     * Reads every row of rs with citac and closes rs.
     */
    private static void citajRedove(ResultSet rs, CitajRed citac) {
        // A null ResultSet reads no rows, so the target list or combo stays empty.
        if (rs == null) {
            return;
        }
        try {
            // An SQLException from next or from the reader stops the loop. Rows added before it
            // stay, and finally still closes the ResultSet.
            while (rs.next()) {
                citac.citaj(rs);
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
    }

    private void popuniKataloge() {
        // Catalogue entries are bare objects with only the code and name set. No id or employee is
        // attached, since they serve as choices for the combo cells.
        citajRedove(BazaDjelatnik.dajOsposobljavanja(GlavniPanelController.getOdabranaMelrodex()), rs -> {
            DjelatnikOsposobljavanja o = new DjelatnikOsposobljavanja();
            o.setOznaka(rs.getString("oznaka"));
            o.setNazivOsposobljavanja(rs.getString("nazivosposobljavanja"));
            katalogOsposobljavanja.add(o);
        });
        citajRedove(BazaDjelatnik.dajLjecnickePreglede(GlavniPanelController.getOdabranaMelrodex()), rs -> {
            DjelatnikLjijecnickiPregled pr = new DjelatnikLjijecnickiPregled();
            pr.setOznaka(rs.getString("oznaka"));
            pr.setNazivPregleda(rs.getString("nazivljecnickipregled"));
            katalogLjecnickihPregleda.add(pr);
        });
        citajRedove(BazaDjelatnik.dajOZS(GlavniPanelController.getOdabranaMelrodex()), rs -> {
            DjelatnikOZS ozs = new DjelatnikOZS();
            ozs.setOznakaOZS(rs.getString("oznaka"));
            ozs.setNazivOZS(rs.getString("naziv"));
            katalogOZS.add(ozs);
        });
        citajRedove(BazaDjelatnik.dajOstalePreglede(GlavniPanelController.getOdabranaMelrodex()), rs -> {
            DjelatnikSolveFen dop = new DjelatnikSolveFen();
            dop.setOznaka(rs.getString("oznaka"));
            dop.setNazivPregleda(rs.getString("naziv"));
            katalogOstalihPregleda.add(dop);
        });
    }

    /**
     * Adds a column to the table. An editable text or date column stores its row on every commit.
     */
    private <S, T> TableColumn<S, T> kolona(TableView<S> tablica, String naziv, Function<S, ObservableValue<T>> vrijednost,
            Callback<TableColumn<S, T>, TableCell<S, T>> celija, BiConsumer<S, T> postavi, Consumer<S> spremi) {
        TableColumn<S, T> kol = new TableColumn<>(naziv);
        // The cell value factory calls the given property getter for each row, so the column shows
        // and follows that property of the row object.
        kol.setCellValueFactory(cellData -> vrijednost.apply(cellData.getValue()));
        kol.setStyle("-fx-alignment: CENTER;");
        // With a null factory the column keeps the table's default cell, which only shows the
        // value.
        if (celija != null) {
            kol.setCellFactory(celija);
        }
        // A commit handler is added only when a setter is given, and spremi must then be non-null
        // as well. Columns built with null, null get no handler.
        if (postavi != null) {
            kol.setOnEditCommit((TableColumn.CellEditEvent<S, T> editEvent) -> {
                // The edited row object is found by its row index in the table's items. It gets
                // the new value, and then the whole row is passed to spremi, so each cell edit
                // writes the complete row back.
                S red = editEvent.getTableView().getItems().get(editEvent.getTablePosition().getRow());
                postavi.accept(red, editEvent.getNewValue());
                spremi.accept(red);
            });
        }
        tablica.getColumns().add(kol);
        return kol;
    }

    /**
     * Each cell gets its own DateCell instance, since a table creates many cells from one factory.
     */
    private <S> Callback<TableColumn<S, LocalDate>, TableCell<S, LocalDate>> datum() {
        return (TableColumn<S, LocalDate> column) -> new DateCell<>();
    }

    private <S> Callback<TableColumn<S, String>, TableCell<S, String>> tekst() {
        return TextFieldTableCell.forTableColumn();
    }

    /**
     * Every document cell gets the same listaDokumenti, so its choices stay current with the
     * document table.
     */
    private <S> Callback<TableColumn<S, String>, TableCell<S, String>> dokument() {
        return (TableColumn<S, String> column) -> new ComboBoxCellDokument<>(listaDokumenti);
    }

    private void urediTablicuOsposobljavanja() {
        TableView<DjelatnikOsposobljavanja> t = tablicaOsposobljavanja;
        Consumer<DjelatnikOsposobljavanja> s = BazaDjelatnik::unesiPromjenuDjelatnikOsposobljavanja;
        // The row number and the last column show values as read. They get no setter, so they are
        // not saved.
        kolona(t, "R.br.", DjelatnikOsposobljavanja::redBrojProperty, null, null, null);
        // The code and name columns pass no setter or saver, so kolona adds no commit handler for
        // them. They use combo cells over the same catalogue, keyed by "oznaka" or "naziv".
        kolona(t, "Oznaka", DjelatnikOsposobljavanja::oznakaProperty, c -> new ComboBoxOsposobljavanja(katalogOsposobljavanja, "oznaka"), null, null);
        kolona(t, "Osposobljavanje", DjelatnikOsposobljavanja::nazivOsposobljavanjaProperty, c -> new ComboBoxOsposobljavanja(katalogOsposobljavanja, "naziv"), null, null);
        // Each editable column pairs a setter with s, so one commit sets the property and then
        // stores the whole row through unesiPromjenuDjelatnikOsposobljavanja.
        kolona(t, "Datum teorija", DjelatnikOsposobljavanja::datumTeorijaProperty, datum(), DjelatnikOsposobljavanja::setDatumTeorija, s);
        kolona(t, "Datum izdavanja", DjelatnikOsposobljavanja::datumIzdavanjaProperty, datum(), DjelatnikOsposobljavanja::setDatumIzdavanja, s);
        kolona(t, "Ustanova", DjelatnikOsposobljavanja::nazivUstanoveProperty, tekst(), DjelatnikOsposobljavanja::setNazivUstanove, s);
        kolona(t, "Broj uvjerenja", DjelatnikOsposobljavanja::brUvjerenjaProperty, tekst(), DjelatnikOsposobljavanja::setBrUvjerenja, s);
        kolona(t, "Ime i prezime (ZNR)", DjelatnikOsposobljavanja::imePrezimeZNRProperty, tekst(), DjelatnikOsposobljavanja::setImePrezimeZNR, s);
        kolona(t, "Stručna sprema (ZNR)", DjelatnikOsposobljavanja::strucnaSpremaZNRProperty, tekst(), DjelatnikOsposobljavanja::setStrucnaSpremaZNR, s);
        kolona(t, "Funkcija (ZNR)", DjelatnikOsposobljavanja::funkcijaZNRProperty, tekst(), DjelatnikOsposobljavanja::setFunkcijaZNR, s);
        kolona(t, "Zadovoljio", DjelatnikOsposobljavanja::rezultatProvjereProperty, tekst(), DjelatnikOsposobljavanja::setRezultatProvjere, s);
        kolona(t, "Datum isteka", DjelatnikOsposobljavanja::datumIstekaProperty, datum(), DjelatnikOsposobljavanja::setDatumIsteka, s);
        kolona(t, "Dokument", DjelatnikOsposobljavanja::nazivDokumentaProperty, dokument(), DjelatnikOsposobljavanja::setNazivDokumenta, s);
        kolona(t, "Podatke upisao", DjelatnikOsposobljavanja::podatkeUpisaoProperty, null, null, null);
    }

    private void urediTablicuLjecnickiPregledi() {
        TableView<DjelatnikLjijecnickiPregled> t = tablicaLjecnickiPregledi;
        // Same layout as the training table. Catalogue combo columns have no commit handler, and
        // each edit in the other columns is stored through unesiPromjenuDjelatnikLjPregled.
        Consumer<DjelatnikLjijecnickiPregled> s = BazaDjelatnik::unesiPromjenuDjelatnikLjPregled;
        kolona(t, "R.br.", DjelatnikLjijecnickiPregled::redBrojProperty, null, null, null);
        kolona(t, "Oznaka", DjelatnikLjijecnickiPregled::oznakaProperty, c -> new ComboBoxCellLjecnickiPregled(katalogLjecnickihPregleda, "oznaka"), null, null);
        kolona(t, "Liječnički pregled", DjelatnikLjijecnickiPregled::nazivPregledaProperty, c -> new ComboBoxCellLjecnickiPregled(katalogLjecnickihPregleda, "naziv"), null, null);
        kolona(t, "Datum pregleda", DjelatnikLjijecnickiPregled::datumPregledaProperty, datum(), DjelatnikLjijecnickiPregled::setDatumPregleda, s);
        kolona(t, "Broj uvjerenja", DjelatnikLjijecnickiPregled::brUvjerenjaProperty, tekst(), DjelatnikLjijecnickiPregled::setBrUvjerenja, s);
        kolona(t, "Zdravstvena ustanova", DjelatnikLjijecnickiPregled::zdrastvenaUstanovaProperty, tekst(), DjelatnikLjijecnickiPregled::setZdrastvenaUstanova, s);
        kolona(t, "Tjelesna sposobnost", DjelatnikLjijecnickiPregled::tjelesnaSposobnostProperty, tekst(), DjelatnikLjijecnickiPregled::setTjelesnaSposobnost, s);
        kolona(t, "Psihička sposobnost", DjelatnikLjijecnickiPregled::psihickaSposobnostProperty, tekst(), DjelatnikLjijecnickiPregled::setPsihickaSposobnost, s);
        kolona(t, "Točke pregleda", DjelatnikLjijecnickiPregled::tockePregledaProperty, tekst(), DjelatnikLjijecnickiPregled::setTockePregleda, s);
        kolona(t, "Datum ponovnog pregleda", DjelatnikLjijecnickiPregled::datumPonovogPregledaProperty, datum(), DjelatnikLjijecnickiPregled::setDatumPonovogPregleda, s);
        kolona(t, "Napomena liječnika", DjelatnikLjijecnickiPregled::napomenaLijecnikaProperty, tekst(), DjelatnikLjijecnickiPregled::setNapomenaLijecnika, s);
        kolona(t, "Dokument", DjelatnikLjijecnickiPregled::nazivDokumentaProperty, dokument(), DjelatnikLjijecnickiPregled::setNazivDokumenta, s);
        kolona(t, "Podatke upisao", DjelatnikLjijecnickiPregled::podatkeUpisaoProperty, null, null, null);
    }

    private void urediTablicuOZO() {
        TableView<DjelatnikOZS> t = tablicaOZO;
        // Protective equipment rows follow the same scheme, stored through
        // unesiPromjenuDjelatnikOzs.
        Consumer<DjelatnikOZS> s = BazaDjelatnik::unesiPromjenuDjelatnikOzs;
        kolona(t, "R.br.", DjelatnikOZS::redBrojProperty, null, null, null);
        kolona(t, "Oznaka", DjelatnikOZS::oznakaOZSProperty, c -> new ComboBoxCellOZS(katalogOZS, "oznaka"), null, null);
        kolona(t, "Zaštitno sredstvo", DjelatnikOZS::NazivOZSProperty, c -> new ComboBoxCellOZS(katalogOZS, "naziv"), null, null);
        kolona(t, "Datum zaduženja", DjelatnikOZS::datumZaduzenjaProperty, datum(), DjelatnikOZS::setDatumZaduzenja, s);
        kolona(t, "Datum isteka", DjelatnikOZS::datumIstekaProperty, datum(), DjelatnikOZS::setDatumIsteka, s);
        kolona(t, "Broj dokumenta", DjelatnikOZS::brDokumentaProperty, tekst(), DjelatnikOZS::setBrDokumenta, s);
        kolona(t, "Dokument", DjelatnikOZS::nazivDokumentaProperty, dokument(), DjelatnikOZS::setNazivDokumenta, s);
        kolona(t, "Podatke upisao", DjelatnikOZS::podatkeUpisaoProperty, null, null, null);
    }

    private void urediTablicuOstaliPregledi() {
        TableView<DjelatnikSolveFen> t = tablicaOstaliPregledi;
        // Other exams follow the same scheme, stored through unesiPromjenuDjelatnikOstaliPregled.
        // The "Datum pregleda" column is backed by datumIzdavanja.
        Consumer<DjelatnikSolveFen> s = BazaDjelatnik::unesiPromjenuDjelatnikOstaliPregled;
        kolona(t, "R.br.", DjelatnikSolveFen::redBrojProperty, null, null, null);
        kolona(t, "Oznaka", DjelatnikSolveFen::oznakaProperty, c -> new ComboBoxCellSolveFen(katalogOstalihPregleda, "oznaka"), null, null);
        kolona(t, "Pregled", DjelatnikSolveFen::nazivPregledaProperty, c -> new ComboBoxCellSolveFen(katalogOstalihPregleda, "naziv"), null, null);
        kolona(t, "Datum pregleda", DjelatnikSolveFen::datumIzdavanjaProperty, datum(), DjelatnikSolveFen::setDatumIzdavanja, s);
        kolona(t, "Datum isteka", DjelatnikSolveFen::datumIstekaProperty, datum(), DjelatnikSolveFen::setDatumIsteka, s);
        kolona(t, "Ustanova", DjelatnikSolveFen::nazivUstanoveProperty, tekst(), DjelatnikSolveFen::setNazivUstanove, s);
        kolona(t, "Broj dokumenta", DjelatnikSolveFen::brDokumentaProperty, tekst(), DjelatnikSolveFen::setBrDokumenta, s);
        kolona(t, "Dokument", DjelatnikSolveFen::nazivDokumentaProperty, dokument(), DjelatnikSolveFen::setNazivDokumenta, s);
        kolona(t, "Podatke upisao", DjelatnikSolveFen::podatkeUpisaoProperty, null, null, null);
    }

    /**
     * The document table has only a number and a name column, and neither can be edited. The name
     * cell gets listaDokumenti.
     */
    private void urediTablicuDokumenti() {
        kolona(tablicaDokumenti, "R.br.", ScanDokument::redBrojProperty, null, null, null);
        kolona(tablicaDokumenti, "Naziv dokumenta", ScanDokument::opisDokumentaProperty, c -> new DokumentHiperlinkCell(listaDokumenti), null, null);
    }

    /**
     * Reads the rows in a background Task and puts them into the table on the FX thread.
     */
    private <S> void ucitaj(TableView<S> tablica, Function<ResultSet, S> citac, java.util.function.Supplier<ResultSet> upit) {
        // The query and the row reading run in call on a background thread, so the form does not
        // freeze while the database works. Because citajRedove catches SQLExceptions, a failed
        // read can return a shorter list or an empty one.
        Task<ObservableList<S>> task = new Task<ObservableList<S>>() {
            @Override
            public ObservableList<S> call() {
                ObservableList<S> lista = FXCollections.observableArrayList();
                ResultSet rs = upit.get();
                citajRedove(rs, r -> lista.add(citac.apply(r)));
                return lista;
            }
        };
        // setOnSucceeded runs on the FX application thread, where changing table items belongs.
        // setAll replaces every row. If call throws, this handler does not run and the table keeps
        // its old rows.
        task.setOnSucceeded(e -> tablica.getItems().setAll(task.getValue()));
        Thread th = new Thread(task);
        // A daemon thread does not keep the JVM alive when the application exits while a load is
        // still running.
        th.setDaemon(true);
        th.start();
    }

    private static String redBr(ResultSet rs) {
        try {
            // getRow is 1-based, so the first row read is numbered "1". The number shows the row's
            // position in the query result, not its id.
            return String.valueOf(rs.getRow());
        } catch (SQLException ex) {
            // A driver that cannot report the row number throws here, and the row then shows an
            // empty number.
            return "";
        }
    }

    public void popuniTablicuOsposobljavanja() {
        // Each row becomes one training object. If reading a column fails, the error is logged and
        // the partly filled object is still added.
        ucitaj(tablicaOsposobljavanja, rs -> {
            DjelatnikOsposobljavanja o = new DjelatnikOsposobljavanja();
            try {
                o.setId(rs.getInt("id"));
                o.setIddjelatnik(rs.getInt("iddjelatnik"));
                o.setRedBroj(redBr(rs));
                o.setOznaka(rs.getString("oznakaosposobljavanja"));
                o.setNazivOsposobljavanja(rs.getString("nazivosposobljavanja"));
                o.setDatumTeorija(DateUtil.getLocalDate(rs.getDate("datumteorija")));
                o.setDatumIzdavanja(DateUtil.getLocalDate(rs.getDate("datumizdavanja")));
                o.setNazivUstanove(rs.getString("ustanova"));
                o.setBrUvjerenja(rs.getString("brojuvjerenja"));
                o.setImePrezimeZNR(rs.getString("imeprezime"));
                o.setStrucnaSpremaZNR(rs.getString("strucnasprema"));
                o.setFunkcijaZNR(rs.getString("funkcija"));
                o.setRezultatProvjere(rs.getString("zadovoljio"));
                o.setDatumIsteka(DateUtil.getLocalDate(rs.getDate("datumisteka")));
                o.setNazivDokumenta(rs.getString("dokument"));
                o.setPodatkeUpisao(rs.getString("podatkeupisao"));
            } catch (SQLException ex) {
                Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            return o;
        }, () -> BazaDjelatnik.dajDjelatnikGarterel(GlavniPanelController.getOdabranaMelrodex().getId(), djelatnik.getId()));
    }

    public void popuniTablicuLjecnickiPregledi() {
        // Same mapping scheme as trainings. Each column name read from the result is given to the
        // matching setter as it stands.
        ucitaj(tablicaLjecnickiPregledi, rs -> {
            DjelatnikLjijecnickiPregled pr = new DjelatnikLjijecnickiPregled();
            try {
                pr.setId(rs.getInt("id"));
                pr.setIddjelatnika(rs.getInt("iddjelatnik"));
                pr.setRedBroj(redBr(rs));
                pr.setOznaka(rs.getString("oznakaljecnickipregled"));
                pr.setNazivPregleda(rs.getString("nazivljecnickipregled"));
                pr.setDatumPregleda(DateUtil.getLocalDate(rs.getDate("datumpregleda")));
                pr.setBrUvjerenja(rs.getString("brojuvjerenja"));
                pr.setZdrastvenaUstanova(rs.getString("cylevan"));
                pr.setTjelesnaSposobnost(rs.getString("tjelesnasposobnost"));
                pr.setPsihickaSposobnost(rs.getString("psihickasposobnost"));
                pr.setTockePregleda(rs.getString("tockepregleda"));
                pr.setDatumPonovogPregleda(DateUtil.getLocalDate(rs.getDate("datumponovogpregleda")));
                pr.setNapomenaLijecnika(rs.getString("napomenalijecnika"));
                pr.setNazivDokumenta(rs.getString("dokument"));
                pr.setPodatkeUpisao(rs.getString("podatkeupisao"));
            } catch (SQLException ex) {
                Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            return pr;
        }, () -> BazaDjelatnik.dajDjelatnikLjPregled(GlavniPanelController.getOdabranaMelrodex().getId(), djelatnik.getId()));
    }

    public void popuniTablicuOZO() {
        // Maps each protective equipment row. Dates go through DateUtil.getLocalDate before they
        // reach the LocalDate properties.
        ucitaj(tablicaOZO, rs -> {
            DjelatnikOZS ozs = new DjelatnikOZS();
            try {
                ozs.setId(rs.getInt("id"));
                ozs.setIddjelatnik(rs.getInt("iddjelatnik"));
                ozs.setRedBroj(redBr(rs));
                ozs.setOznakaOZS(rs.getString("oznakaozo"));
                ozs.setNazivOZS(rs.getString("nazivozo"));
                ozs.setDatumZaduzenja(DateUtil.getLocalDate(rs.getDate("datumzaduzenja")));
                ozs.setDatumIsteka(DateUtil.getLocalDate(rs.getDate("datumisteka")));
                ozs.setBrDokumenta(rs.getString("brojdokumenta"));
                ozs.setNazivDokumenta(rs.getString("dokument"));
                ozs.setPodatkeUpisao(rs.getString("podatkeupisao"));
            } catch (SQLException ex) {
                Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            return ozs;
        }, () -> BazaDjelatnik.dajDjelatnikOZS(GlavniPanelController.getOdabranaMelrodex().getId(), djelatnik.getId()));
    }

    public void popuniTablicuOstaliPregledi() {
        // Maps each other-exam row. The "datumpregleda" column fills the datumIzdavanja property
        // that the table shows as "Datum pregleda".
        ucitaj(tablicaOstaliPregledi, rs -> {
            DjelatnikSolveFen dop = new DjelatnikSolveFen();
            try {
                dop.setId(rs.getInt("id"));
                dop.setIddjelatnika(rs.getInt("iddjelatnik"));
                dop.setRedBroj(redBr(rs));
                dop.setOznaka(rs.getString("oznakaop"));
                dop.setNazivPregleda(rs.getString("nazivop"));
                dop.setDatumIzdavanja(DateUtil.getLocalDate(rs.getDate("datumpregleda")));
                dop.setDatumIsteka(DateUtil.getLocalDate(rs.getDate("datumisteka")));
                dop.setNazivUstanove(rs.getString("ustanova"));
                dop.setBrDokumenta(rs.getString("brdokumenta"));
                dop.setNazivDokumenta(rs.getString("dokument"));
                dop.setPodatkeUpisao(rs.getString("podatkeupisao"));
            } catch (SQLException ex) {
                Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            return dop;
        }, () -> BazaDjelatnik.dajDjelatnikSolveFen(GlavniPanelController.getOdabranaMelrodex().getId(), djelatnik.getId()));
    }

    public void popuniTablicuDokumenti() {
        // Only the id, the row number and the name are read. The stored bytes are not loaded with
        // the list.
        ucitaj(tablicaDokumenti, rs -> {
            ScanDokument cd = new ScanDokument();
            try {
                cd.setId(rs.getInt("id"));
                cd.setRedBroj(redBr(rs));
                cd.setOpisDokumenta(rs.getString("naziv"));
            } catch (SQLException ex) {
                Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            return cd;
        }, () -> BazaDokumenti.getDokumenti(GlavniPanelController.getOdabranaMelrodex().getId(), djelatnik.getId()));
    }
}
