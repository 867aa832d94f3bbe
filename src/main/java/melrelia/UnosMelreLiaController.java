/*
 * Drives a JavaFX form for entering or editing an injury report, laid out in sections A to F, and
 * turns the form into a MelreLia object for saving. initialize fills every combo box, from fixed
 * lists or from database tables. It wires each combo so that choosing an item copies its code into
 * a paired text field, and it makes most text inputs upper case. dajPrijavu reads those paired
 * text fields rather than the combos, so codes reach the saved report only through them. Buttons
 * pull in company, employee and doctor data, and izmjenaPrijave loads a stored report and switches
 * saving from insert to update. spremiPrijavuOZ checks four required inputs, saves, refreshes the
 * report list and closes the tab.
 */
package melrelia;

import Utill.ComboBoxUtill;
import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import hzzo.BazaHzzo;
import hzzo.Hzzo;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.Pair;
import javafx.util.StringConverter;

import solrovex.Djelatnik;

import melrodex.BazaMelrodex;
import melrodex.Melrodex;
import melrodex.MelrodexMainController;

import zastitanaradu.GlavniPanelController;

import cylevan.ZdrastvenaUstanova;

public class UnosMelreLiaController implements Initializable {

    /**
     * Holds whole Hzzo objects instead of code pairs. popuniCBoxHzzo loads the items for the
     * selected company, and on save the chosen item's id is stored, so a selection must exist
     * before dajPrijavu runs.
     */
    @FXML
    private ComboBox<Hzzo> cboxHzzoIspostava;
    @FXML
    private Button btnUnesiTvrtku, btnSpremi;
    /**
     * txtA6NKD and txtA7BrojZaposlenih mirror the codes chosen in cBoxA6NKD and
     * cBoxA7BrojZaposlenih. The others are typed, or filled by popuniTvrtku or the doctor dialog.
     * All of them except txtA3Email are upper-cased.
     */
    @FXML
    private TextField txtA1Naziv, txtA8Doktor,txtA2Adresa, txtA3Email, txtA4OIB, txtA5BrojObveznika, txtA6NKD,
            txtA7BrojZaposlenih;
    /**
     * Items are Pair(label, code). getComboBox shows them as code-label, and the handlers in
     * initialize copy only the code into the matching text field.
     */
    @FXML
    private ComboBox<Pair<String, String>> cBoxA6NKD, cBoxA7BrojZaposlenih;
    /**
     * txtB9Ime is one of the four inputs spremiPrijavuOZ requires. popuniOsobu fills it from the
     * chosen employee; txtB21BrojSati is only ever typed.
     */
    @FXML
    private TextField txtB9Ime, txtB21BrojSati;
    /**
     * Set from the chosen employee's birth date and saved as a LocalDate, so an empty picker
     * stores null.
     */
    @FXML
    private DatePicker dateB10DatumRodjenja;
    /**
     * Address and contact fields filled by popuniOsobu. txtB11Email is the only one of them that
     * is not upper-cased.
     */
    @FXML
    private TextField txtB11Ulica, txtB11Kcbr, txtB11Mjesto, txtB11Pbr, txtB11Tel, txtB11Email;
    /**
     * txtB12OIB is required for saving. txtB13MBOO receives getBrOsiguraneOsobe from the chosen
     * employee.
     */
    @FXML
    private TextField txtB12OIB, txtB13MBOO;
    /**
     * Uses lista14, so the code in txtB14Spol is 1, 2 or 9.
     */
    @FXML
    private ComboBox<Pair<String, String>> cBoxB14Spol;
    @FXML
    private TextField txtB14Spol;
    /**
     * Besides the action handler, a selection listener on this combo shows or hides the
     * citizenship name field below.
     */
    @FXML
    private ComboBox<Pair<String, String>> cBoxB15Drzavljanstvo;
    /**
     * Visible only while the citizenship code is 2 or 3. It is hidden again whenever another code
     * or no selection is chosen.
     */
    @FXML
    private Label lblB15Drzavljanstvo;
    /**
     * txtB15Sifra holds the lista15 code. txtB15Drzavljanstvo holds a typed country name, which is
     * saved separately as txt15Nazivdrzavljanstva.
     */
    @FXML
    private TextField txtB15Drzavljanstvo, txtB15Sifra;
    /**
     * Uses lista16, whose codes are three digits long.
     */
    @FXML
    private ComboBox<Pair<String, String>> cBoxB16OsnovaOsiguranja;
    @FXML
    private TextField txtB16OsnovaOsiguranja;
    /**
     * Uses lista18; code 0 stands for no data, and 1 and 2 for full and part time.
     */
    @FXML
    private ComboBox<Pair<String, String>> cBoxB18RadnoVrijeme;
    /**
     * txtB19RadnoVrijemeOD and txtB19RadnoVrijemeDO are free text with no format check in this
     * class, and they are saved as typed.
     */
    @FXML
    private TextField txtB18RadnoVrijeme, txtB19RadnoVrijemeOD, txtB19RadnoVrijemeDO;
    /**
     * Filled from the zamimanjankz table by popuniComboBoxZanimanja, so it stays empty if that
     * query fails.
     */
    @FXML
    private ComboBox<Pair<String, String>> CBoxB20Zanimanje;
    @FXML
    private TextField txtB20Zanimanje;
    @FXML
    private TextField txtB22RadniStaz;
    /**
     * Uses lista17; code 0 stands for no data, and 1 and 2 for the two contract kinds.
     */
    @FXML
    private ComboBox<Pair<String, String>> cBoxB17VrstaUgovora;
    @FXML
    private TextField txtB17VrstaUgovora;
    /**
     * Opens the employee dialog. A null result leaves section B as it is.
     */
    @FXML
    private Button btnPretragaDjelatnika;

    /**
     * Has no default value, unlike dateDatumPodnosenjaPrijave, so it is saved as null unless a
     * date is picked or loaded.
     */
    @FXML
    private DatePicker dateC23DatumOzljede;
    /**
     * Uses lista24, which has one code per clock hour plus 99. For example, an injury at 14:30
     * falls in 14,00 do 14,59 and saves the code 14.
     */
    @FXML
    private ComboBox<Pair<String, String>> cBoxC24VrijemeOzljede;
    @FXML
    private TextField txtC24VrijemeOzljede, txtC25Lokacija;
    /**
     * Items come from the zupanije table, leaving out the cijela Hrvatska row. The saved code is
     * the table's oznaka column.
     */
    @FXML
    private ComboBox<Pair<String, String>> cBoxC26Zupanija;
    @FXML
    private TextField txtC26Zupanija;
    /**
     * Uses lista27, whose codes run from 1 to 4.
     */
    @FXML
    private ComboBox<Pair<String, String>> cBoxC27TezinaOzljede;
    @FXML
    private TextField txtC27TezinaOzljede;
    /**
     * Loaded from vrstaozljeda in label order by popuniComboBoxVrstaOzljede.
     */
    @FXML
    private ComboBox<Pair<String, String>> cBoxC28VrstaOzljede;
    @FXML
    private TextField txtC28VrstaOzljede;
    /**
     * Loaded from ozljedadiotjela in label order by popuniComboBoxDioTjela.
     */
    @FXML
    private ComboBox<Pair<String, String>> cBoxC29DioTjela;
    @FXML
    private TextField txtC29dioTjela;
    /**
     * Uses lista30, whose codes are 0, 1, 2 and 9.
     */
    @FXML
    private ComboBox<Pair<String, String>> cBoxC30MjestoRada;
    @FXML
    private TextField txtC30MjestoRada;
    /**
     * Uses lista31, whose codes are 0 to 3.
     */
    @FXML
    private ComboBox<Pair<String, String>> cBoxC31OzljedaZaVrijemeRada;
    @FXML
    private TextField txtC31OzljedaZaVrijemeRada;
    /**
     * Uses lista32, which offers only codes 3 and 4.
     */
    @FXML
    private ComboBox<Pair<String, String>> cBoxC32MjestaUSveziRada;
    @FXML
    private TextField txtC32MjestaUSveziRada;
    /**
     * Free-text areas saved as txt33 to txt36. postaviTextArea upper-cases all of them.
     */
    @FXML
    private TextArea txtAreaC33SelnoNia, txtAreaC34RadniProces, txtAreaC35SpecificnaAktivnost,
            txtAreaC36Poremecaj;
    /**
     * Choosing an item writes its code to txtC37NacinOzljedivanja and its label to
     * txtAreaC37NacinOzljedjivanja.
     */
    @FXML
    private ComboBox<Pair<String, String>> cBoxC37NacinOzljedivanja;
    @FXML
    private TextField txtC37NacinOzljedivanja;
    /**
     * Receives the label of the chosen way of injury. It is saved as txt37, while the code goes to
     * txt37a.
     */
    @FXML
    private TextArea txtAreaC37NacinOzljedjivanja;

    /**
     * Loaded from uzrokozljede in code order by popuniComboBoxUzrokOzljede.
     */
    @FXML
    private ComboBox<Pair<String, String>> cBoxC38UzrokOzljede;
    @FXML
    private TextField txtC38UzrokOzljede;
    /**
     * cBoxC39OZO through cBoxC47, except cBoxC44, use listaDANE, so their saved codes are 1 or 2.
     */
    @FXML
    private ComboBox<Pair<String, String>> cBoxC39OZO;
    @FXML
    private TextField txtC39OZO;
    @FXML
    private ComboBox<Pair<String, String>> cBoxC40OZO;
    @FXML
    private TextField txtC40OZO;
    @FXML
    private ComboBox<Pair<String, String>> cBOXC41;
    @FXML
    private TextField txtC41;
    /**
     * Uses listaDANE, so the code in txtC42 is 1 or 2.
     */
    @FXML
    private ComboBox<Pair<String, String>> cBoxC42;
    @FXML
    private TextField txtC42;
    @FXML
    private ComboBox<Pair<String, String>> CBoxC43;
    @FXML
    private TextField txtC43;
    /**
     * The only combo here backed by listaDANE2, so txtC44 can also hold 3.
     */
    @FXML
    private ComboBox<Pair<String, String>> cBoxC44;
    @FXML
    private TextField txtC44;
    /**
     * Both use listaDANE. cBoxC45 also has a description area, txtAreaC45.
     */
    @FXML
    private ComboBox<Pair<String, String>> cBoxC45, cBoxC46;
    @FXML
    private TextField txtC45, txtC46;
    /**
     * Free-text description saved as txt45Opis next to the DA/NE code in txtC45.
     */
    @FXML
    private TextArea txtAreaC45;
    @FXML
    private ComboBox<Pair<String, String>> cBoxC47;
    @FXML
    private TextField txtC47;

    /**
     * Contact blocks D, E and F, all typed by hand. Among them the email fields keep the case the
     * user typed, and every other field is upper-cased.
     */
    @FXML
    private TextField txtD48Ime, txtD48Tel, txtD49Adresa, txtD49Email;
    @FXML
    private TextField txtE51Adresa, txtE51Email, txtE50Ime, txtE50Tel;
    @FXML
    private TextField txtF52Ime, txtF52Tel, txtF53RadnoMjesto, txtF53Email;
    /**
     * popuniCBoxove sets it to today, and izmjenaPrijave overwrites it with the stored date.
     */
    @FXML
    private DatePicker dateDatumPodnosenjaPrijave;
    /**
     * Upper-cased like most text fields and saved as odgovornaOsoba.
     */
    @FXML
    private TextField txtOdgovornaOsoba;
    /**
     * Opens the ZdrastvenaUstanova dialog and copies only getNazivLijecnika into txtA8Doktor.
     */
    @FXML
    private Button btnLijecnik;

    /**
     * In each Pair the key is the label shown to the user and the value is the code copied into
     * the text field and saved. lista7 codes match what dajSifruBrojaZaposlenih returns.
     */
    ObservableList<Pair<String, String>> lista7 = FXCollections.observableArrayList(
            new Pair<>("Samozaposlenik bez zaposlenih", "0"),
            new Pair<>("1 do 9 zaposlenih", "1"),
            new Pair<>("10 do 49 zaposlenih", "2"),
            new Pair<>("50 do 249 zaposlenih", "3"),
            new Pair<>("250 do 499 zaposlenih", "4"),
            new Pair<>("više od 500 zaposlenih", "5"),
            new Pair<>("Nije poznato", "9"));
    /**
     * Each list below is a fixed code table that popuniCBoxove copies into one or more combo
     * boxes. Reports store only the code, so changing a code here stops izmjenaPrijave from
     * matching reports saved earlier.
     */
    ObservableList<Pair<String, String>> lista14 = FXCollections.observableArrayList(
            new Pair<>("Muškarac ", "1"),
            new Pair<>("Žena", "2"),
            new Pair<>("Nema podatka", "9"));
    /**
     * Codes 2 and 3, the two nehrvatsko entries, are the ones for which the selection listener in
     * initialize shows txtB15Drzavljanstvo.
     */
    ObservableList<Pair<String, String>> lista15 = FXCollections.observableArrayList(
            new Pair<>("nema podatka", "0"),
            new Pair<>("hrvatsko", "1"),
            new Pair<>("nehrvatsko iz EU", "2"),
            new Pair<>("nehrvatsko izvan EU", "3"));
    /**
     * The codes are strings, so 000 keeps its leading zeros when copied and saved.
     */
    ObservableList<Pair<String, String>> lista16 = FXCollections.observableArrayList(
            new Pair<>("nema podatka", "000"),
            new Pair<>("samozaposlenik", "100"),
            new Pair<>("zaposlenik", "300"),
            new Pair<>("obiteljski radnik", "400"),
            new Pair<>("naučnik,vježbenik,student", "500"),
            new Pair<>("ostalo, što nije obuhvaćeno prethodnim oznakama", "900"));
    ObservableList<Pair<String, String>> lista18 = FXCollections.observableArrayList(
            new Pair<>("puno radno vrijeme", "1"),
            new Pair<>("nepuno radno vrijeme", "2"),
            new Pair<>("Nema podatka", "0"));
    ObservableList<Pair<String, String>> lista17 = FXCollections.observableArrayList(
            new Pair<>("na neodređeno vrijeme", "1"),
            new Pair<>("na određeno vrijeme", "2"),
            new Pair<>("Nema podatka", "0"));
    /**
     * The code is the two-digit start hour, for example 07 for 07,00 do 07,59, and 99 marks an
     * unknown time.
     */
    ObservableList<Pair<String, String>> lista24 = FXCollections.observableArrayList(
            new Pair<>("00,00 do 00,59", "00"),
            new Pair<>("01,00 do 01,59", "01"),
            new Pair<>("02,00 do 02,59", "02"),
            new Pair<>("03,00 do 03,59", "03"),
            new Pair<>("04,00 do 04,59", "04"),
            new Pair<>("05,00 do 05,59", "05"),
            new Pair<>("06,00 do 06,59", "06"),
            new Pair<>("07,00 do 07,59", "07"),
            new Pair<>("08,00 do 08,59", "08"),
            new Pair<>("09,00 do 09,59", "09"),
            new Pair<>("10,00 do 10,59", "10"),
            new Pair<>("11,00 do 11,59", "11"),
            new Pair<>("12,00 do 12,59", "12"),
            new Pair<>("13,00 do 13,59", "13"),
            new Pair<>("14,00 do 14,59", "14"),
            new Pair<>("15,00 do 15,59", "15"),
            new Pair<>("16,00 do 16,59", "16"),
            new Pair<>("17,00 do 17,59", "17"),
            new Pair<>("18,00 do 18,59", "18"),
            new Pair<>("19,00 do 19,59", "19"),
            new Pair<>("20,00 do 20,59", "20"),
            new Pair<>("21,00 do 21,59", "21"),
            new Pair<>("22,00 do 22,59", "22"),
            new Pair<>("23,00 do 23,59", "23"),
            new Pair<>("Vrijeme nesreće nepoznato", "99"));
    /**
     * The labels for codes 2 to 4 tell the user to call the inspectorate, but nothing in this
     * class acts on the chosen severity.
     */
    ObservableList<Pair<String, String>> lista27 = FXCollections.observableArrayList(
            new Pair<>("lakša", "1"),
            new Pair<>("teška (obvezno pozvati Državni Inspektorat Republike Hrvatske, DIRH)", "2"),
            new Pair<>("skupna (obvezno pozvati DIRH)", "3"),
            new Pair<>("smrtna (obvezno pozvati DIRH)", "4"));
    ObservableList<Pair<String, String>> lista30 = FXCollections.observableArrayList(
            new Pair<>("nema podatka", "0"),
            new Pair<>("na uobičajenom radnom mjestu unutar lokalne jedinice", "1"),
            new Pair<>("privremeno ili pokretno radno mjesto, službeni put ili putovanje po nalogu poslodavca", "2"),
            new Pair<>("ostalo", "9"));
    /**
     * Code 0 covers an unknown time, and codes 1 to 3 cover regular, extended and extraordinary
     * work.
     */
    ObservableList<Pair<String, String>> lista31 = FXCollections.observableArrayList(
            new Pair<>("nepoznato ", "0"),
            new Pair<>("za vrijeme redovitog rada", "1"),
            new Pair<>("za vrijeme produženog rada", "2"),
            new Pair<>("za vrijeme izvanrednog rada", "3"));
    /**
     * Only codes 3 and 4, for the way to work and the way back.
     */
    ObservableList<Pair<String, String>> lista32 = FXCollections.observableArrayList(
            new Pair<>("na putu na posao", "3"),
            new Pair<>("na putu s posla", "4"));
    /**
     * Shared by eight combo boxes. addAll copies the element references into each combo's own item
     * list, so a selection in one combo does not affect the others.
     */
    ObservableList<Pair<String, String>> listaDANE = FXCollections.observableArrayList(
            new Pair("DA", "1"),
            new Pair("NE", "2"));
    /**
     * listaDANE plus code 3 for no data. Only cBoxC44 uses it.
     */
    ObservableList<Pair<String, String>> listaDANE2 = FXCollections.observableArrayList(
            new Pair("DA", "1"),
            new Pair("NE", "2"),
            new Pair("Nema podataka","3")
    );

    /**
     * Company filled by getMelrodex and read by popuniTvrtku. Each press of btnUnesiTvrtku loads
     * it again from the database.
     */
    private Melrodex t = null;
    /**
     * False for a new report. izmjenaPrijave sets it to true, and spremiPrijavuOZ then updates the
     * stored report instead of inserting a new one.
     */
    private Boolean izmjenaPrijave = false;
    /**
     * The report being edited. spremiPrijavuOZ passes its id to BazaMelreLia.izmjenaPrijave, so it
     * must be set whenever izmjenaPrijave is true.
     */
    private MelreLia onr;

    /**
     * Returns null until the first form has been initialized. Loading another form replaces the
     * returned controller.
     */
    public static UnosMelreLiaController getInstance() {
        return instance;
    }
    private static UnosMelreLiaController instance;

    public MelreLia getOnr() {
        return onr;
    }

    public void setOnr(MelreLia onr) {
        this.onr = onr;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Set first, so other controllers can reach this form from the start of setup.
        instance = this;
        // Also sets the submission date to today. Several steps query the database, and a failed
        // query leaves that combo without items.
        popuniCBoxove();
        // The upper-casing listeners are attached before any text is loaded. Text written later by
        // popuniTvrtku, popuniOsobu or izmjenaPrijave is therefore upper-cased too.
        postaviTextField();
        postaviTextArea();
        // Fills the HZZO offices last. The Pair combos set up above do not depend on it.
        popuniCBoxHzzo();

        // A null dialog result leaves txtA8Doktor as it is.
        btnLijecnik.setOnAction((ActionEvent e) -> {
            ZdrastvenaUstanova zu = FxDialogs.getZdrastvenaUstanovaDijalog();
            if (zu != null) {
                txtA8Doktor.setText(zu.getNazivLijecnika());
            }
        });

        // getMelrodex fills the field t, and popuniTvrtku is then passed that same field. The two
        // calls must stay in this order.
        btnUnesiTvrtku.setOnAction(e -> {
            getMelrodex();
            popuniTvrtku(t);
        });
        // Only a non-null Djelatnik is copied into section B.
        btnPretragaDjelatnika.setOnAction(e -> {
            Djelatnik d = FxDialogs.getDjelatnikDijalog();
            if (d != null) {
                popuniOsobu(d);
            }
        });

        // Every combo handler below follows one pattern: a value writes its Pair code into the
        // paired text field, and null clears that field. The null branch also runs after DELETE,
        // because the key filter from getComboBox sets the value to null and the value change
        // fires the action.
        cBoxA7BrojZaposlenih.setOnAction(e -> {
            if (cBoxA7BrojZaposlenih.getValue() != null) {
                txtA7BrojZaposlenih.setText(cBoxA7BrojZaposlenih.getValue().getValue());
            } else {
                txtA7BrojZaposlenih.clear();
            }
        });
        cBoxB14Spol.setOnAction(e -> {
            if (cBoxB14Spol.getValue() != null) {
                txtB14Spol.setText(cBoxB14Spol.getValue().getValue());
            } else {
                txtB14Spol.clear();
            }
        });
        cBoxA6NKD.setOnAction(e -> {
            if (cBoxA6NKD.getValue() != null) {
                txtA6NKD.setText(cBoxA6NKD.getValue().getValue());
            } else {
                txtA6NKD.clear();
            }
        });
        // The null branch here also clears and hides the citizenship name field, because the
        // selection listener below ignores a null selection.
        cBoxB15Drzavljanstvo.setOnAction(e -> {
            if (cBoxB15Drzavljanstvo.getValue() != null) {
                txtB15Sifra.setText(cBoxB15Drzavljanstvo.getValue().getValue());
            } else {
                txtB15Sifra.clear();
                txtB15Drzavljanstvo.clear();
                lblB15Drzavljanstvo.setVisible(false);
                txtB15Drzavljanstvo.setVisible(false);
            }
        });
        // Reacts to selection changes: codes 2 and 3 reveal the name field, and any other code
        // clears and hides it. For example, switching from nehrvatsko iz EU (2) to hrvatsko (1)
        // erases the country name typed before.
        cBoxB15Drzavljanstvo.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Pair<String, String>>() {
            @Override
            public void changed(ObservableValue<? extends Pair<String, String>> arg0, Pair<String, String> arg1, Pair<String, String> arg2) {
                if (arg2 != null) {
                    if (arg2.getValue().equals("2") || arg2.getValue().equals("3")) {
                        lblB15Drzavljanstvo.setVisible(true);
                        txtB15Drzavljanstvo.setVisible(true);
                    } else {
                        txtB15Drzavljanstvo.clear();
                        lblB15Drzavljanstvo.setVisible(false);
                        txtB15Drzavljanstvo.setVisible(false);
                    }
                    // Repeats the action handler's copy of the code, so txtB15Sifra is right
                    // whichever of the two runs first.
                    txtB15Sifra.setText(cBoxB15Drzavljanstvo.getValue().getValue());
                }
            }
        });
        cBoxB16OsnovaOsiguranja.setOnAction(e -> {
            if (cBoxB16OsnovaOsiguranja.getValue() != null) {
                txtB16OsnovaOsiguranja.setText(cBoxB16OsnovaOsiguranja.getValue().getValue());
            } else {
                txtB16OsnovaOsiguranja.clear();
            }
        });
        cBoxB17VrstaUgovora.setOnAction(e -> {
            if (cBoxB17VrstaUgovora.getValue() != null) {
                txtB17VrstaUgovora.setText(cBoxB17VrstaUgovora.getValue().getValue());
            } else {
                txtB17VrstaUgovora.clear();
            }
        });
        cBoxB18RadnoVrijeme.setOnAction(e -> {
            if (cBoxB18RadnoVrijeme.getValue() != null) {
                txtB18RadnoVrijeme.setText(cBoxB18RadnoVrijeme.getValue().getValue());
            } else {
                txtB18RadnoVrijeme.clear();
            }
        });
        // The zanimanje code from the table goes into txtB20Zanimanje.
        CBoxB20Zanimanje.setOnAction(e -> {
            if (CBoxB20Zanimanje.getValue() != null) {
                txtB20Zanimanje.setText(CBoxB20Zanimanje.getValue().getValue());
            } else {
                txtB20Zanimanje.clear();
            }
        });
        cBoxC24VrijemeOzljede.setOnAction(e -> {
            if (cBoxC24VrijemeOzljede.getValue() != null) {
                txtC24VrijemeOzljede.setText(cBoxC24VrijemeOzljede.getValue().getValue());
            } else {
                txtC24VrijemeOzljede.clear();
            }
        });
        // Copies the zupanije oznaka column, not the name.
        cBoxC26Zupanija.setOnAction(e -> {
            if (cBoxC26Zupanija.getValue() != null) {
                txtC26Zupanija.setText(cBoxC26Zupanija.getValue().getValue());
            } else {
                txtC26Zupanija.clear();
            }
        });
        cBoxC27TezinaOzljede.setOnAction(e -> {
            if (cBoxC27TezinaOzljede.getValue() != null) {
                txtC27TezinaOzljede.setText(cBoxC27TezinaOzljede.getValue().getValue());
            } else {
                txtC27TezinaOzljede.clear();
            }
        });
        cBoxC28VrstaOzljede.setOnAction(e -> {
            if (cBoxC28VrstaOzljede.getValue() != null) {
                txtC28VrstaOzljede.setText(cBoxC28VrstaOzljede.getValue().getValue());
            } else {
                txtC28VrstaOzljede.clear();
            }
        });
        cBoxC29DioTjela.setOnAction(e -> {
            if (cBoxC29DioTjela.getValue() != null) {
                txtC29dioTjela.setText(cBoxC29DioTjela.getValue().getValue());
            } else {
                txtC29dioTjela.clear();
            }
        });
        cBoxC30MjestoRada.setOnAction(e -> {
            if (cBoxC30MjestoRada.getValue() != null) {
                txtC30MjestoRada.setText(cBoxC30MjestoRada.getValue().getValue());
            } else {
                txtC30MjestoRada.clear();
            }
        });
        cBoxC31OzljedaZaVrijemeRada.setOnAction(e -> {
            if (cBoxC31OzljedaZaVrijemeRada.getValue() != null) {
                txtC31OzljedaZaVrijemeRada.setText(cBoxC31OzljedaZaVrijemeRada.getValue().getValue());
            } else {
                txtC31OzljedaZaVrijemeRada.clear();
            }
        });
        cBoxC32MjestaUSveziRada.setOnAction(e -> {
            if (cBoxC32MjestaUSveziRada.getValue() != null) {
                txtC32MjestaUSveziRada.setText(cBoxC32MjestaUSveziRada.getValue().getValue());
            } else {
                txtC32MjestaUSveziRada.clear();
            }
        });
        // Unlike the other handlers, this one also copies the label into
        // txtAreaC37NacinOzljedjivanja, replacing whatever was typed there before.
        cBoxC37NacinOzljedivanja.setOnAction(e -> {
            if (cBoxC37NacinOzljedivanja.getValue() != null) {
                txtC37NacinOzljedivanja.setText(cBoxC37NacinOzljedivanja.getValue().getValue());
                txtAreaC37NacinOzljedjivanja.setText(cBoxC37NacinOzljedivanja.getValue().getKey());

            } else {
                // A cleared selection empties the description area as well as the code field.
                txtC37NacinOzljedivanja.clear();
                txtAreaC37NacinOzljedjivanja.clear();
            }
        });

        cBoxC38UzrokOzljede.setOnAction(e -> {
            if (cBoxC38UzrokOzljede.getValue() != null) {
                txtC38UzrokOzljede.setText(cBoxC38UzrokOzljede.getValue().getValue());
            } else {
                txtC38UzrokOzljede.clear();
            }
        });
        cBoxC39OZO.setOnAction(e -> {
            if (cBoxC39OZO.getValue() != null) {
                txtC39OZO.setText(cBoxC39OZO.getValue().getValue());
            } else {
                txtC39OZO.clear();
            }
        });
        cBoxC40OZO.setOnAction(e -> {
            if (cBoxC40OZO.getValue() != null) {
                txtC40OZO.setText(cBoxC40OZO.getValue().getValue());
            } else {
                txtC40OZO.clear();
            }
        });
        cBOXC41.setOnAction(e -> {
            if (cBOXC41.getValue() != null) {
                txtC41.setText(cBOXC41.getValue().getValue());
            } else {
                txtC41.clear();
            }
        });
        cBoxC42.setOnAction(e -> {
            if (cBoxC42.getValue() != null) {
                txtC42.setText(cBoxC42.getValue().getValue());
            } else {
                txtC42.clear();
            }
        });
        CBoxC43.setOnAction(e -> {
            if (CBoxC43.getValue() != null) {
                txtC43.setText(CBoxC43.getValue().getValue());
            } else {
                txtC43.clear();
            }
        });
        cBoxC44.setOnAction(e -> {
            if (cBoxC44.getValue() != null) {
                txtC44.setText(cBoxC44.getValue().getValue());
            } else {
                txtC44.clear();
            }
        });
        cBoxC45.setOnAction(e -> {
            if (cBoxC45.getValue() != null) {
                txtC45.setText(cBoxC45.getValue().getValue());
            } else {
                txtC45.clear();
            }
        });
        cBoxC46.setOnAction(e -> {
            if (cBoxC46.getValue() != null) {
                txtC46.setText(cBoxC46.getValue().getValue());
            } else {
                txtC46.clear();
            }
        });
        cBoxC47.setOnAction(e -> {
            if (cBoxC47.getValue() != null) {
                txtC47.setText(cBoxC47.getValue().getValue());
            } else {
                txtC47.clear();
            }

        });

        // Saving runs through spremiPrijavuOZ, which validates the form before building the
        // report.
        btnSpremi.setOnAction(e -> spremiPrijavuOZ());

    }

    /**
     * Each combo is configured by getComboBox before items are added. The popuniComboBox helpers
     * do both steps themselves for combos backed by the database.
     */
    private void popuniCBoxove() {
        //        A dio
        getComboBox(cBoxA7BrojZaposlenih);
        // Shown, for example, as 1-1 do 9 zaposlenih, code first.
        cBoxA7BrojZaposlenih.getItems().addAll(lista7);
//        B dio
        getComboBox(cBoxB14Spol);
        cBoxB14Spol.getItems().addAll(lista14);
        getComboBox(cBoxB15Drzavljanstvo);
        cBoxB15Drzavljanstvo.getItems().addAll(lista15);
        // Called among the section B combos but fills cBoxA6NKD of section A.
        popuniComboBoxNKD();
        getComboBox(cBoxB16OsnovaOsiguranja);
        cBoxB16OsnovaOsiguranja.getItems().addAll(lista16);
        getComboBox(cBoxB17VrstaUgovora);
        cBoxB17VrstaUgovora.getItems().addAll(lista17);
        getComboBox(cBoxB18RadnoVrijeme);
        cBoxB18RadnoVrijeme.getItems().addAll(lista18);
        popuniComboBoxZanimanja();
//        C dio
        getComboBox(cBoxC24VrijemeOzljede);
        cBoxC24VrijemeOzljede.getItems().addAll(lista24);
        popuniComboBoxZupanije();
        getComboBox(cBoxC27TezinaOzljede);
        cBoxC27TezinaOzljede.getItems().addAll(lista27);
        popuniComboBoxVrstaOzljede();
        popuniComboBoxDioTjela();
        getComboBox(cBoxC30MjestoRada);
        cBoxC30MjestoRada.getItems().addAll(lista30);
        getComboBox(cBoxC31OzljedaZaVrijemeRada);
        cBoxC31OzljedaZaVrijemeRada.getItems().addAll(lista31);
        getComboBox(cBoxC32MjestaUSveziRada);
        cBoxC32MjestaUSveziRada.getItems().addAll(lista32);
        popuniComboBoxUzrokOzljede();
        popuniComboBoxNacinOzljedivanja();
        getComboBox(cBoxC39OZO);
        // The same listaDANE elements go into each combo, and each combo keeps its own item list.
        cBoxC39OZO.getItems().addAll(listaDANE);
        getComboBox(cBoxC40OZO);
        cBoxC40OZO.getItems().addAll(listaDANE);
        getComboBox(cBOXC41);
        cBOXC41.getItems().addAll(listaDANE);
        getComboBox(cBoxC42);
        cBoxC42.getItems().addAll(listaDANE);
        getComboBox(CBoxC43);
        CBoxC43.getItems().addAll(listaDANE);
        getComboBox(cBoxC44);
        // cBoxC44 is the only combo that gets the three-entry list.
        cBoxC44.getItems().addAll(listaDANE2);
        getComboBox(cBoxC45);
        cBoxC45.getItems().addAll(listaDANE);
        getComboBox(cBoxC46);
        cBoxC46.getItems().addAll(listaDANE);
        getComboBox(cBoxC47);
        cBoxC47.getItems().addAll(listaDANE);

        // The submission date defaults to today for a new report; izmjenaPrijave replaces it when
        // a stored report is loaded.
        dateDatumPodnosenjaPrijave.setValue(LocalDate.now());
    }

    /**
     * Configures a Pair combo in place and returns the same instance, which callers ignore. Both
     * the list cells and the button text read code-label, for example 2-10 do 49 zaposlenih.
     */
    private ComboBox<Pair<String, String>> getComboBox(ComboBox<Pair<String, String>> result) {
        result.setCellFactory(cb -> {
            return new ListCell<Pair<String, String>>() {
                @Override
                protected void updateItem(Pair<String, String> item, boolean empty) {
                    super.updateItem(item, empty);
                    if (item == null || empty) {
                        setText(null);
                    } else {
                        // The width is copied from the combo each time a cell updates, so long
                        // labels such as those in lista30 wrap within the combo's current width.
                        setMinWidth(cb.getWidth());
                        setMaxWidth(cb.getWidth());
                        setPrefWidth(cb.getWidth());
                        setWrapText(true);
                        setText(item.getValue() + "-" + item.getKey());
                    }
                }
            };
        });
        // fromString always returns null, so text cannot be turned back into a Pair.
        result.setConverter(new StringConverter<Pair<String, String>>() {

            @Override
            public String toString(Pair<String, String> item) {
                if (item == null) {
                    return null;
                } else {
                    return item.getValue() + "-" + item.getKey();
                }
            }

            @Override
            public Pair<String, String> fromString(String string) {
                return null;
            }
        });
        // Pressing DELETE passes the editor text through fromString and so sets the value to null.
        // The value change then fires the combo's action handler, which clears the paired text
        // field.
        result.addEventFilter(KeyEvent.KEY_PRESSED, event -> {
            if (event.getCode() == KeyCode.DELETE) {
                result.setValue(result.getConverter().fromString(result.getEditor().getText()));
                result.setValue(result.getValue());
            }
        });
        return result;
    }

    /**
     * Upper-cases every change, so pasting ana leaves ANA. The listener's own setText triggers it
     * once more, and that nested call ends the chain: the text is then unchanged, so no further
     * change event fires.
     */
    private void getUpperCaseForText(TextField txtNaziv) {
        txtNaziv.textProperty().addListener(new ChangeListener<String>() {
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    // The style is applied on every change. A field therefore turns bold and
                    // centred only once it first receives text.
                    txtNaziv.setStyle("-fx-font-weight: bold; -fx-alignment: center ;");
                    txtNaziv.setText(newValue.toUpperCase());
                }
            }
        });
    }

    /**
     * Same upper-casing as the TextField version, but this one sets bold only, without centring.
     */
    private void getUpperCaseForText(TextArea txtNaziv) {
        txtNaziv.textProperty().addListener(new ChangeListener<String>() {
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    txtNaziv.setStyle("-fx-font-weight: bold;");
                    txtNaziv.setText(newValue.toUpperCase());
                }
            }
        });
    }

    /**
     * Collects the text fields to upper-case. Fields not listed here, the email fields among them,
     * keep the case the user typed.
     */
    private void postaviTextField() {
        ObservableList<TextField> l = FXCollections.observableArrayList();
        l.addAll(txtA1Naziv, txtA2Adresa, txtA4OIB, txtA5BrojObveznika, txtA6NKD, txtA7BrojZaposlenih, txtA8Doktor);
        l.addAll(txtB9Ime, txtB11Ulica, txtB11Kcbr, txtB11Mjesto, txtB11Pbr, txtB11Tel, txtB12OIB, txtB13MBOO, txtB14Spol, txtB15Drzavljanstvo, txtB15Sifra,
                txtB16OsnovaOsiguranja, txtB17VrstaUgovora, txtB18RadnoVrijeme, txtB19RadnoVrijemeOD, txtB19RadnoVrijemeDO, txtB20Zanimanje, txtB21BrojSati,
                txtB22RadniStaz);
        l.addAll(txtC24VrijemeOzljede, txtC25Lokacija, txtC26Zupanija, txtC27TezinaOzljede, txtC28VrstaOzljede, txtC29dioTjela, txtC30MjestoRada, txtC31OzljedaZaVrijemeRada,
                txtC32MjestaUSveziRada, txtC38UzrokOzljede, txtC39OZO, txtC40OZO, txtC41, txtC42, txtC43, txtC44, txtC46, txtC47, txtC45);
        l.addAll(txtD48Ime, txtD48Tel, txtD49Adresa, txtE50Ime, txtE50Tel, txtE51Adresa, txtF52Ime, txtF52Tel, txtF53RadnoMjesto, txtOdgovornaOsoba);
        for (TextField textField : l) {
            getUpperCaseForText(textField);
        }
    }

    /**
     * Covers all six text areas of section C, including the C37 area that the combo label fills.
     */
    private void postaviTextArea() {
        ObservableList<TextArea> l = FXCollections.observableArrayList();
        l.addAll(txtAreaC33SelnoNia, txtAreaC34RadniProces, txtAreaC35SpecificnaAktivnost, txtAreaC36Poremecaj, txtAreaC37NacinOzljedjivanja, txtAreaC45);

        for (TextArea textArea : l) {
            getUpperCaseForText(textArea);
        }
    }

    /**
     * Fills only fields 9 to 13 of section B; the coded fields stay as they were. The name is
     * built as first name, two spaces, father's name in parentheses and surname, so parts a, b and
     * c become A  ( B ) C after upper-casing.
     */
    private void popuniOsobu(Djelatnik d) {
        txtB9Ime.setText(d.getIme() + "  ( " + d.getImeOca() + " ) " + d.getPrezime());
        dateB10DatumRodjenja.setValue(d.getDatumRodjenja());
        txtB11Ulica.setText(d.getAdresa());
        txtB11Kcbr.setText(d.getKcbr());
        txtB11Mjesto.setText(d.getMjestoStanovanja());
        txtB11Pbr.setText(d.getPbr());
        txtB11Tel.setText(d.getKontaktTelefon());
        txtB11Email.setText(d.getEmail());
        txtB12OIB.setText(d.getOIB());
        txtB13MBOO.setText(d.getBrOsiguraneOsobe());
    }

    /**
     * Loads the company selected in GlavniPanelController into t. Each row replaces t, so if
     * several rows arrive the last one wins.
     */
    private void getMelrodex() {
        ResultSet rs = BazaMelrodex.dajTvrtku(GlavniPanelController.getOdabranaMelrodex());
        try {
            while (rs.next()) {
                t = new Melrodex();
                t.setId(rs.getInt("id"));
                t.setNazivTvrtke(rs.getString("naziv_tvrtke"));
                t.setOib(rs.getString("oib"));
                t.setAdresa(rs.getString("adresa"));
                t.setZupanija(rs.getString("zupanija"));
                t.setPbr(rs.getString("pbr"));
                t.setMjesto(rs.getString("mjesto"));
                t.setOpcina(rs.getString("opcina"));
                t.setDrzava(rs.getString("drzava"));
                t.setDirektor(rs.getString("direktor"));
                t.setKontaktOsoba(rs.getString("kontakt_osoba"));
                t.setTelefon(rs.getString("telefon"));
                t.setFax(rs.getString("fax"));
                t.setMobitel(rs.getString("mobitel"));
                t.setIban(rs.getString("iban"));
                t.setBankaIban(rs.getString("bankaiban"));
                t.setSifraDjelatnosti(rs.getString("sifra_djelatnosti"));
                t.setVrstaDjelatnosti(rs.getString("vrsta_djelatnisti"));
                t.setOpisdjelatnosti(rs.getString("opis_djelatnosti"));
                t.setEmail(rs.getString("email"));
                t.setRegistraciskiBrojZdrastvenogOsiguranja(rs.getString("reg_broj_zo"));
                t.setBrojObvezeObveznikaUplate(rs.getString("broj_obveze_uplate"));
                // The seat is built from three columns, so adresa Ulica 1, pbr 21000 and mjesto
                // Split become Ulica 1, 21000 Split.
                t.setSjediste(rs.getString("adresa") + ", " + rs.getString("pbr") + " " + rs.getString("mjesto"));
                t.setBrutoPlaca(rs.getString("bruto_placa"));
                t.setNapomena(rs.getString("napomena"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(MelrodexMainController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(MelrodexMainController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The employee count is fetched separately from the company row and stored as a string,
        // which dajSifruBrojaZaposlenih later parses.
        int i = BazaMelrodex.dajBrojDjelatnika(GlavniPanelController.getOdabranaMelrodex());
        t.setBrojZaposlenih(String.valueOf(i));

    }

    /**
     * Fills section A from the loaded company. The NKD code and the employee-count class are first
     * written to text fields. Each is then passed, with a predicate comparing a Pair's code to
     * that text, to ComboBoxUtill.autoSelectComboBoxValue for its combo.
     */
    private void popuniTvrtku(Melrodex t) {
        txtA1Naziv.setText(t.getNazivMelrodex());
        txtA2Adresa.setText(t.getSjediste());
        txtA3Email.setText(t.getEmail());
        txtA4OIB.setText(t.getOib());
        txtA5BrojObveznika.setText(t.getBrojObvezeObveznikaUplate());
        txtA6NKD.setText(t.getSifraDjelatnosti());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxA6NKD,
                txtA6NKD.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        // The count is turned into a lista7 code, so 12 employees gives 2.
        txtA7BrojZaposlenih.setText(dajSifruBrojaZaposlenih(t.getBrojZaposlenih()));
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxA7BrojZaposlenih,
                txtA7BrojZaposlenih.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
    }

    /**
     * Maps an employee count to the lista7 size-class code.
     */
    private String dajSifruBrojaZaposlenih(String brojZaposlenih) {
        // The count always comes from String.valueOf(int) in getMelrodex, so it parses. The result
        // is a lista7 code, for example 0 -> "0", 37 -> "2", 250 -> "4", 500 -> "5". "9" is
        // reached only for negative counts.
        int br = Integer.valueOf(brojZaposlenih);
        String s = null;
        // The ranges are closed and tested in order, so boundary values map as 9 -> 1, 10 -> 2, 49
        // -> 2, 50 -> 3 and 499 -> 4.
        if (br == 0) {
            s = "0";
        } else if (br > 0 & br <= 9) {
            s = "1";
        } else if (br > 9 & br <= 49) {
            s = "2";
        } else if (br > 49 & br <= 249) {
            s = "3";
        } else if (br > 249 & br <= 499) {
            s = "4";
        } else if (br > 499) {
            s = "5";
        } else {
            s = "9";
        }
        return s;
    }

    /**
     * Loads NKD activities from popisdjelatnostinkd as Pair(naziv, sifra), the same shape as the
     * fixed lists, so the code-copy handler in initialize works for them unchanged.
     */
    private void popuniComboBoxNKD() {
        getComboBox(cBoxA6NKD);
        Konekcija k = new Konekcija();
        String SQL = "select * from popisdjelatnostinkd  ";
        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs = k.getResultSet(SQL, true);
        try {
            while (rs.next()) {
                // Commas in sifra are replaced by dots. The predicates in popuniTvrtku and
                // izmjenaPrijave compare company and report codes against this dotted form.
                cBoxA6NKD.getItems().add(new Pair<>(rs.getString("naziv"), rs.getString("sifra").replace(",", ".")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Same pattern as popuniComboBoxNKD, but sifra is not rewritten. The query has no order by, so
     * items appear in the order the database returns them.
     */
    private void popuniComboBoxZanimanja() {
        getComboBox(CBoxB20Zanimanje);
        Konekcija k = new Konekcija();
        String SQL = "select * from zamimanjankz  ";
        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs = k.getResultSet(SQL, true);
        try {
            while (rs.next()) {
                CBoxB20Zanimanje.getItems().add(new Pair<>(rs.getString("naziv"), rs.getString("sifra")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Skips the row named exactly cijela Hrvatska, so that row cannot be chosen. The saved code is
     * oznaka.
     */
    private void popuniComboBoxZupanije() {
        getComboBox(cBoxC26Zupanija);
        Konekcija k = new Konekcija();
        String SQL = "select *  from zupanije ";
        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs = k.getResultSet(SQL, true);
        try {
            while (rs.next()) {
                if (!rs.getString("nazivzupanije").equals("cijela Hrvatska")) {
                    cBoxC26Zupanija.getItems().add(new Pair<>(rs.getString("nazivzupanije"), rs.getString("oznaka")));
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Ordered by nazivozljede, so the list is sorted by label, not by code.
     */
    private void popuniComboBoxVrstaOzljede() {
        getComboBox(cBoxC28VrstaOzljede);
        Konekcija k = new Konekcija();
        String SQL = "select * from vrstaozljeda order by nazivozljede ";
        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs = k.getResultSet(SQL, true);
        try {
            while (rs.next()) {
                cBoxC28VrstaOzljede.getItems().add(new Pair<>(rs.getString("nazivozljede"), rs.getString("sifra")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Ordered by naziv, so body parts appear alphabetically by label.
     */
    private void popuniComboBoxDioTjela() {
        getComboBox(cBoxC29DioTjela);
        Konekcija k = new Konekcija();
        String SQL = "select * from ozljedadiotjela order by  naziv";
        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs = k.getResultSet(SQL, true);
        try {
            while (rs.next()) {
                cBoxC29DioTjela.getItems().add(new Pair<>(rs.getString("naziv"), rs.getString("sifra")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Ordered by sifra, so unlike the other table-backed lists this one follows code order.
     */
    private void popuniComboBoxUzrokOzljede() {
        getComboBox(cBoxC38UzrokOzljede);
        Konekcija k = new Konekcija();
        String SQL = "select * from uzrokozljede order by sifra ";
        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs = k.getResultSet(SQL, true);
        try {
            while (rs.next()) {
                cBoxC38UzrokOzljede.getItems().add(new Pair<>(rs.getString("naziv"), rs.getString("sifra")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Requires the company name, person name, OIB and an HZZO office. & is used instead of &&, so
     * all four validators run even when an earlier one fails.
     */
    private void spremiPrijavuOZ() {

        boolean btvrtka = FormValidation.textFieldValidationonlyText(txtA1Naziv);
        boolean bime = FormValidation.textFieldValidationonlyText(txtB9Ime);
        boolean boib = FormValidation.textFieldValidationonlyText(txtB12OIB);
        boolean bhzzo = FormValidation.comboBoxValidationText(cboxHzzoIspostava);
        if (btvrtka & bime & boib & bhzzo) {
            // Edit mode updates the stored report by onr's id; otherwise a new report is inserted
            // for the selected company.
            if (izmjenaPrijave) {
                if (BazaMelreLia.izmjenaPrijave(GlavniPanelController.getOdabranaMelrodex(), dajPrijavu(), onr.getId())) {
                    // On success the report list is refreshed through PregledMelreLiaController's
                    // static instance, and the tab titled Unos ozljede na radu is closed. On
                    // failure an error notification appears and the form stays open with its input
                    // intact.
                    PregledMelreLiaController.getInstance().popuniTablicuPopisOzljeda();
                    GlavniPanelController.getInstance().zatvoriTab("Unos ozljede na radu");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena prijava", 1, "Information graphic");
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena prijava", 2, "Error graphic");
                }
            } else {
                // Insert and update both receive a fresh MelreLia from dajPrijavu, built at the
                // moment of saving.
                if (BazaMelreLia.unesiNovuPrijavu(GlavniPanelController.getOdabranaMelrodex(), dajPrijavu())) {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena prijava", 1, "Information graphic");
                    PregledMelreLiaController.getInstance().popuniTablicuPopisOzljeda();
                    GlavniPanelController.getInstance().zatvoriTab("Unos ozljede na radu");
                    izmjenaPrijave = false;
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena prijava", 2, "Error graphic");
                }

            }
        } else {
            // If any validation fails, an information dialog appears and nothing is saved.
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti sva oznacena polja");
            alert.showAndWait();
        }

    }

    /**
     * Builds a new MelreLia purely from the controls. Coded items come from the text fields, not
     * the combos, so a code typed by hand is saved as typed. The date pickers may yield null, and
     * cboxHzzoIspostava must hold a value, otherwise getId is called on null.
     */
    public MelreLia dajPrijavu() {
        MelreLia oz = new MelreLia();

        oz.setTxt1(txtA1Naziv.getText());
        oz.setTxt2(txtA2Adresa.getText());
        oz.setTxt3(txtA3Email.getText());
        oz.setTxt4(txtA4OIB.getText());
        oz.setTxt5(txtA5BrojObveznika.getText());
        oz.setTxt6(txtA6NKD.getText());
        oz.setTxt7(txtA7BrojZaposlenih.getText());
        oz.setTxt8(txtA8Doktor.getText());

        oz.setTxt9(txtB9Ime.getText());
        oz.setDatum10(dateB10DatumRodjenja.getValue());
        oz.setTxt11Ulica(txtB11Ulica.getText());
        oz.setTxt11KCbr(txtB11Kcbr.getText());
        oz.setTxt11Mjesto(txtB11Mjesto.getText());
        oz.setTxt11PBr(txtB11Pbr.getText());
        oz.setTxt11Tel(txtB11Tel.getText());
        oz.setTxt11Email(txtB11Email.getText());
        oz.setTxt12(txtB12OIB.getText());
        oz.setTxt13(txtB13MBOO.getText());
        oz.setTxt14(txtB14Spol.getText());
        oz.setTxt15(txtB15Sifra.getText());
        oz.setTxt15Nazivdrzavljanstva(txtB15Drzavljanstvo.getText());
        oz.setTxt16(txtB16OsnovaOsiguranja.getText());
        oz.setTxt17(txtB17VrstaUgovora.getText());
        oz.setTxt18(txtB18RadnoVrijeme.getText());
        oz.setTxt19OD(txtB19RadnoVrijemeOD.getText());
        oz.setTxt19DO(txtB19RadnoVrijemeDO.getText());
        oz.setTxt20(txtB20Zanimanje.getText());
        oz.setTxt21(txtB21BrojSati.getText());
        oz.setTxt22(txtB22RadniStaz.getText());
        oz.setDatum23(dateC23DatumOzljede.getValue());
        oz.setTxt24(txtC24VrijemeOzljede.getText());
        oz.setTxt25(txtC25Lokacija.getText());
        oz.setTxt26(txtC26Zupanija.getText());
        oz.setTxt27(txtC27TezinaOzljede.getText());
        oz.setTxt28(txtC28VrstaOzljede.getText());
        oz.setTxt29(txtC29dioTjela.getText());
        oz.setTxt30(txtC30MjestoRada.getText());
        oz.setTxt31(txtC31OzljedaZaVrijemeRada.getText());
        oz.setTxt32(txtC32MjestaUSveziRada.getText());
        oz.setTxt33(txtAreaC33SelnoNia.getText());
        oz.setTxt34(txtAreaC34RadniProces.getText());
        oz.setTxt35(txtAreaC35SpecificnaAktivnost.getText());
        oz.setTxt36(txtAreaC36Poremecaj.getText());
        // txt37 stores the description area and txt37a stores the code field.
        oz.setTxt37(txtAreaC37NacinOzljedjivanja.getText());
        oz.setTxt37a(txtC37NacinOzljedivanja.getText());
        oz.setTxt38(txtC38UzrokOzljede.getText());
        oz.setTxt39(txtC39OZO.getText());
        oz.setTxt40(txtC40OZO.getText());
        oz.setTxt41(txtC41.getText());
        oz.setTxt42(txtC42.getText());
        oz.setTxt43(txtC43.getText());
        oz.setTxt44(txtC44.getText());
        oz.setTxt45(txtC45.getText());
        oz.setTxt45Opis(txtAreaC45.getText());
        oz.setTxt46(txtC46.getText());
        oz.setTxt47(txtC47.getText());
        oz.setTxt48Ime(txtD48Ime.getText());
        oz.setTxt48Tel(txtD48Tel.getText());
        oz.setTxt49Adresa(txtD49Adresa.getText());
        oz.setTxt49Email(txtD49Email.getText());
        oz.setTxt50Ime(txtE50Ime.getText());
        oz.setTxt50Tel(txtE50Tel.getText());
        oz.setTxt51Adresa(txtE51Adresa.getText());
        oz.setTxt51Email(txtE51Email.getText());
        oz.setTxt52Ime(txtF52Ime.getText());
        oz.setTxt52Tel(txtF52Tel.getText());
        oz.setTxt53RadnoMjesto(txtF53RadnoMjesto.getText());
        oz.setTxt53Email(txtF53Email.getText());
        oz.setDatumPodnosenjaPrijave(dateDatumPodnosenjaPrijave.getValue());
        oz.setOdgovornaOsoba(txtOdgovornaOsoba.getText());
        // Only the office id is stored; the rest of the Hzzo object is not saved.
        oz.setIdHZZO(cboxHzzoIspostava.getValue().getId());
        return oz;
    }

    /**
     * Loads a stored report for editing. It sets edit mode and onr first, then for each coded item
     * writes the stored code to the text field and hands it to ComboBoxUtill with a code-equality
     * predicate. In each pair the text is written before the combo call, because that call reads
     * the code from the field.
     */
    void izmjenaPrijave(MelreLia oz) {
        izmjenaPrijave = true;
        onr = oz;
        txtA1Naziv.setText(oz.getTxt1());
        txtA2Adresa.setText(oz.getTxt2());
        txtA3Email.setText(oz.getTxt3());
        txtA4OIB.setText(oz.getTxt4());
        txtA5BrojObveznika.setText(oz.getTxt5());
        txtA6NKD.setText(oz.getTxt6());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxA6NKD,
                txtA6NKD.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));

        txtA7BrojZaposlenih.setText(oz.getTxt7());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxA7BrojZaposlenih,
                txtA7BrojZaposlenih.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtA8Doktor.setText(oz.getTxt8());

        txtB9Ime.setText(oz.getTxt9());
        dateB10DatumRodjenja.setValue(oz.getDatum10());
        txtB11Ulica.setText(oz.getTxt11Ulica());
        txtB11Kcbr.setText(oz.getTxt11KCbr());
        txtB11Mjesto.setText(oz.getTxt11Mjesto());
        txtB11Pbr.setText(oz.getTxt11PBr());
        txtB11Tel.setText(oz.getTxt11Tel());
        txtB11Email.setText(oz.getTxt11Email());
        txtB12OIB.setText(oz.getTxt12());
        txtB13MBOO.setText(oz.getTxt13());
        txtB14Spol.setText(oz.getTxt14());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxB14Spol,
                txtB14Spol.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        // The country name is set before the combo call. If that call changes the selection to a
        // code other than 2 or 3, the selection listener clears the name again.
        txtB15Drzavljanstvo.setText(oz.getTxt15Nazivdrzavljanstva());
        txtB15Sifra.setText(oz.getTxt15());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxB15Drzavljanstvo,
                txtB15Sifra.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtB16OsnovaOsiguranja.setText(oz.getTxt16());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxB16OsnovaOsiguranja,
                txtB16OsnovaOsiguranja.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtB17VrstaUgovora.setText(oz.getTxt17());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxB17VrstaUgovora,
                txtB17VrstaUgovora.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtB18RadnoVrijeme.setText(oz.getTxt18());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxB18RadnoVrijeme,
                txtB18RadnoVrijeme.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));

        txtB19RadnoVrijemeOD.setText(oz.getTxt19OD());
        txtB19RadnoVrijemeDO.setText(oz.getTxt19DO());
        txtB20Zanimanje.setText(oz.getTxt20());
        ComboBoxUtill.autoSelectComboBoxValue(
                CBoxB20Zanimanje,
                txtB20Zanimanje.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtB21BrojSati.setText(oz.getTxt21());
        txtB22RadniStaz.setText(oz.getTxt22());
        dateC23DatumOzljede.setValue(oz.getDatum23());
        txtC24VrijemeOzljede.setText(oz.getTxt24());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxC24VrijemeOzljede,
                txtC24VrijemeOzljede.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtC25Lokacija.setText(oz.getTxt25());
        txtC26Zupanija.setText(oz.getTxt26());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxC26Zupanija,
                txtC26Zupanija.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtC27TezinaOzljede.setText(oz.getTxt27());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxC27TezinaOzljede,
                txtC27TezinaOzljede.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtC28VrstaOzljede.setText(oz.getTxt28());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxC28VrstaOzljede,
                txtC28VrstaOzljede.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtC29dioTjela.setText(oz.getTxt29());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxC29DioTjela,
                txtC29dioTjela.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtC30MjestoRada.setText(oz.getTxt30());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxC30MjestoRada,
                txtC30MjestoRada.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtC31OzljedaZaVrijemeRada.setText(oz.getTxt31());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxC31OzljedaZaVrijemeRada,
                txtC31OzljedaZaVrijemeRada.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtC32MjestaUSveziRada.setText(oz.getTxt32());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxC32MjestaUSveziRada,
                txtC32MjestaUSveziRada.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtAreaC33SelnoNia.setText(oz.getTxt33());
        txtAreaC34RadniProces.setText(oz.getTxt34());
        txtAreaC35SpecificnaAktivnost.setText(oz.getTxt35());
        txtAreaC36Poremecaj.setText(oz.getTxt36());
        // The C37 combo is matched before its text area is filled. If the combo's action copies
        // its label into the area, the next statement puts the stored description back over it.
        txtC37NacinOzljedivanja.setText(oz.getTxt37a());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxC37NacinOzljedivanja,
                txtC37NacinOzljedivanja.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtAreaC37NacinOzljedjivanja.setText(oz.getTxt37());
        txtC38UzrokOzljede.setText(oz.getTxt38());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxC38UzrokOzljede,
                txtC38UzrokOzljede.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtC39OZO.setText(oz.getTxt39());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxC39OZO,
                txtC39OZO.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtC40OZO.setText(oz.getTxt40());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxC40OZO,
                txtC40OZO.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));

        txtC41.setText(oz.getTxt41());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBOXC41,
                txtC41.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtC42.setText(oz.getTxt42());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxC42,
                txtC42.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtC43.setText(oz.getTxt43());
        ComboBoxUtill.autoSelectComboBoxValue(
                CBoxC43,
                txtC43.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtC44.setText(oz.getTxt44());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxC44,
                txtC44.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtC45.setText(oz.getTxt45());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxC45,
                txtC45.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtAreaC45.setText(oz.getTxt45Opis());
        txtC46.setText(oz.getTxt46());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxC46,
                txtC46.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtC47.setText(oz.getTxt47());
        ComboBoxUtill.autoSelectComboBoxValue(
                cBoxC47,
                txtC47.getText(),
                (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtD48Ime.setText(oz.getTxt48Ime());
        txtD48Tel.setText(oz.getTxt48Tel());
        txtD49Adresa.setText(oz.getTxt49Adresa());
        txtD49Email.setText(oz.getTxt49Email());
        txtE50Ime.setText(oz.getTxt50Ime());
        txtE50Tel.setText(oz.getTxt50Tel());
        txtE51Adresa.setText(oz.getTxt51Adresa());
        txtE51Email.setText(oz.getTxt51Email());
        txtF52Ime.setText(oz.getTxt52Ime());
        txtF52Tel.setText(oz.getTxt52Tel());
        txtF53RadnoMjesto.setText(oz.getTxt53RadnoMjesto());
        txtF53Email.setText(oz.getTxt53Email());
        txtOdgovornaOsoba.setText(oz.getOdgovornaOsoba());
        dateDatumPodnosenjaPrijave.setValue(oz.getDatumPodnosenjaPrijave());
        // The HZZO office is matched by id through autoSelectComboBoxValueInt, because its items
        // are Hzzo objects, not Pairs.
        ComboBoxUtill.autoSelectComboBoxValueInt(
                cboxHzzoIspostava,
                oz.getIdHZZO(),
                (cmbProp, val) -> cmbProp.getId() == val);

    }

    /**
     * Loads the HZZO offices linked to the selected company into cboxHzzoIspostava. Both the cells
     * and the converter show naziv,adresa.
     */
    private void popuniCBoxHzzo() {

        ResultSet rs = BazaHzzo.dajHzzo(GlavniPanelController.getOdabranaMelrodex());
        ObservableList<Hzzo> listaHzzo = FXCollections.observableArrayList();

        Hzzo hz = null;
        try {
            while (rs.next()) {
                hz = new Hzzo();
                hz.setId(rs.getInt("id"));
                hz.setNaziv(rs.getString("naziv"));
                hz.setSifra(rs.getString("sifra"));
                hz.setAdresa(rs.getString("adresa"));
                hz.setMjesto(rs.getString("mjesto"));
                hz.setTelefon(rs.getString("telefon"));
                hz.setFax(rs.getString("fax"));
                listaHzzo.add(hz);
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosMelreLiaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosMelreLiaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        cboxHzzoIspostava.getItems().addAll(listaHzzo);
        cboxHzzoIspostava.setCellFactory(cb -> {
            return new ListCell<Hzzo>() {
                @Override
                protected void updateItem(Hzzo item, boolean empty) {
                    super.updateItem(item, empty);
                    if (item == null || empty) {
                        setText(null);
                    } else {
                        setText(item.getNaziv() + "," + item.getAdresa());
                    }
                }
            };
        });
        cboxHzzoIspostava.setConverter(new StringConverter() {
            // Maps each string produced by toString back to its Hzzo, so fromString can resolve
            // any text that was shown before. Entries build up for as long as the converter lives.
            private Map<String, Object> map = new HashMap<>();

            @Override
            public String toString(Object t) {
                if (t != null) {
                    Hzzo rm = (Hzzo) t;
                    String str = rm.getNaziv() + "," + rm.getAdresa();
                    map.put(str, t);
                    return str;
                }
                // A null item shows as empty text.
                return "";
            }

            @Override
            public Object fromString(String string) {
                // Text that toString never produced clears both the value and the editor and
                // returns null, so a typed name that matches no office leaves nothing selected.
                if (!map.containsKey(string)) {
                    cboxHzzoIspostava.setValue(null);
                    cboxHzzoIspostava.getEditor().clear();
                    return null;
                } else {
                    return map.get(string);
                }
            }
        });
    }

    /**
     * The label column here is nacinozljedivanja. It is the text the C37 handler copies into the
     * description area.
     */
    private void popuniComboBoxNacinOzljedivanja() {
        getComboBox(cBoxC37NacinOzljedivanja);
        Konekcija k = new Konekcija();
        String SQL = "select * from nacinozljedivanja  ";
        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs = k.getResultSet(SQL, true);
        try {
            while (rs.next()) {
                cBoxC37NacinOzljedivanja.getItems().add(new Pair<>(rs.getString("nacinozljedivanja"), rs.getString("sifra")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
