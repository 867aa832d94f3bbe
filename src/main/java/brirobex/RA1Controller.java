/*
 * Runs the JavaFX form for one RA1 referral, from loading its lists to saving it. At initialize
 * the city, qualification and regulation combo boxes are filled from BazaRA1 result sets, and the
 * exam-type box from a fixed list. The form is then filled from one of three sources: an employee
 * picked in a dialog (popuniOsobu), a workplace picked in a dialog (popuniRadnoMjesto), or a
 * stored referral (izmjenaBrirobex, popuniDjelatnika). On save, dajRa1 copies every control into a
 * new RAUputnica, and BazaRA1 inserts or updates it under GlavniPanelController's selected value.
 * After a successful save the PregledRA1Controller list is refreshed where the branch calls for it
 * and the entry tab is closed.
 */
package brirobex;

import Utill.DateUtil;
import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.FxUtil;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.Period;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;

import solrovex.Djelatnik;
import solrovex.DjelatnikLjijecnickiPregled;

import jalnotia.RadnoMjesto;

import zastitanaradu.GlavniPanelController;

/**
 * Controller for the RA1 referral entry form. It runs in three modes: a blank new referral,
 * editing a stored one (izmjenaBrirobex), or a new one prefilled from an employee's last referral
 * (popuniDjelatnika). The two Boolean flags pick the mode, and spremiRa1uputnicu branches on them.
 */
public class RA1Controller implements Initializable {

    /**
     * Issue date of the referral. initialize sets it to today, only izmjenaBrirobex replaces it
     * with the stored date, and dajRa1 saves whatever it holds.
     */
    @FXML
    private DatePicker dateDatumKreiranja;

    @FXML
    private AnchorPane anchorPanel;

    @FXML
    private Button btnSpremi;

    /**
     * One of the three fields, with txtIme and txtPrezime, that spremiRa1uputnicu checks before it
     * saves anything.
     */
    @FXML
    private TextField txtOIB;

    /**
     * Holds the father's name, or the mother's name when popuniOsobu finds the father's name
     * empty, and is saved as a single imeOca_Majke value.
     */
    @FXML
    private TextField txtImeOca;

    @FXML
    private TextField txtIme;


    @FXML
    private Button btnPretragaDjelatnika;

    @FXML
    private DatePicker dateDatumRodjenja;

    @FXML
    private TextField txtZanimanje;

    /**
     * Filled with the nazivgrada column from BazaRA1.dajMjesta and given starts-with autocomplete.
     * A value set from a referral or employee is shown even if it is not in the list.
     */
    @FXML
    private ComboBox<String> cboxMjesto;

    /**
     * Items come from the naziv column of BazaRA1.dajStrucnuSpremu.
     */
    @FXML
    private ComboBox<String> cboxSkolskaSprema;

    /**
     * Article of the second regulation group, the one paired with cboxTPDrugiPropisi2. It is
     * stored as clanak2.
     */
    @FXML
    private TextField txtTPPOsljednjiClanak;

    @FXML
    private TextField txtTPPosljednjiTocka;

    @FXML
    private TextField txtTPOcijena;

    /**
     * Date of the last medical exam. When prefilling from an employee it comes from the
     * DjelatnikLjijecnickiPregled, if one is given, not from the stored referral.
     */
    @FXML
    private DatePicker datumTPPosljednjPregled;

    /**
     * Shares its item list with cboxTPDrugiPropisi1; both are filled in the same loop over
     * BazaRA1.dajZakone.
     */
    @FXML
    private ComboBox<String> cboxTPDrugiPropisi2;

    @FXML
    private TextField txtTPPoslovi;

    @FXML
    private TextField txtTPClanak;

    @FXML
    private TextField txtTPTocka;

    /**
     * Total service text in the form "Xg Ym Zd". izracunajStaz computes it; the stored-referral
     * paths copy it unchanged.
     */
    @FXML
    private TextField txtTPUkupniStaz;

    /**
     * Service in this company. popuniOsobu copies the employee's getStazUTvrtci text here without
     * parsing it.
     */
    @FXML
    private TextField txtTPRadniStazNaOvimPoslovima;

    @FXML
    private Button btnTPPregledRadnihMjesta;

    @FXML
    private ComboBox<String> cboxTPDrugiPropisi1;

    /**
     * Exam type. Its only choices are the four entries of listaZdrPregled.
     */
    @FXML
    private ComboBox<String> cboxTPZdrastveniPregled;

    @FXML
    private TextArea txtAreaOpisPosla;

    @FXML
    private CheckBox chBoxMRuZatvorenom;

    @FXML
    private CheckBox chBoxMRnaotvorenom;

    @FXML
    private CheckBox chBoxMRnaVisini;

    @FXML
    private CheckBox chBoxMRuJami;

    @FXML
    private CheckBox chBoxMRuVodi;

    @FXML
    private CheckBox chBoxMRpodVodom;

    @FXML
    private CheckBox chBoxMRuMokrom;

    @FXML
    private TextField txtPelsario;

    @FXML
    private TextField txtPredmeti;

    @FXML
    private CheckBox chBoxORuSmjenama;

    @FXML
    private CheckBox chBoxORNocniRad;

    @FXML
    private CheckBox chBoxORTerenskiRad;

    @FXML
    private CheckBox chBoxORuGrupi;

    @FXML
    private CheckBox chBoxORsStrankama;

    @FXML
    private CheckBox chBoxORRadiSam;

    @FXML
    private CheckBox chBoxORnaTraci;

    @FXML
    private CheckBox chBoxORBrziTempo;

    @FXML
    private CheckBox chBoxORRitamOdredjen;

    @FXML
    private CheckBox chBoxORMonotonija;

    @FXML
    private CheckBox chBoxPTradStojeci;

    @FXML
    private CheckBox chBoxPTradSjedeci;

    @FXML
    private CheckBox chBoxPTraduPokretu;

    @FXML
    private CheckBox chBoxPTKombinirano;

    /**
     * Ticking this box enables txtPTdizanjeTereta through the binding made in initialize.
     */
    @FXML
    private CheckBox chBoxPTDizanjeTereta;

    @FXML
    private CheckBox chBoxPTucestaloSagibanje;

    @FXML
    private CheckBox chBoxPTZakretanjeTrupa;

    @FXML
    private CheckBox chBoxPTKlecanje;

    @FXML
    private CheckBox chBoxPTCuceci;

    @FXML
    private CheckBox chBoxPTPrenosenjeTereta;

    @FXML
    private CheckBox chBoxPTpodvlacenje;

    @FXML
    private CheckBox chBoxPTbalansiranje;

    @FXML
    private CheckBox chBoxPTuspinjanjeLjestvama;

    @FXML
    private CheckBox chBoxPTuspinjanjeStepenicama;

    @FXML
    private CheckBox chBoxPTguranjeTereta;

    /**
     * Weight for lifting loads. It is editable only while chBoxPTDizanjeTereta is ticked, but
     * dajRa1 reads its text either way.
     */
    @FXML
    private TextField txtPTdizanjeTereta;

    @FXML
    private TextField txtPTPrenosenjeTereta;

    @FXML
    private TextField txtPTguranjeTereta;

    @FXML
    private CheckBox chBoxPVvidNaDaljinu;

    @FXML
    private CheckBox chBoxPVvidNaBlizinu;

    @FXML
    private CheckBox chBoxPVraspoznavanjeBoja;

    @FXML
    private CheckBox chBoxPVsluh;

    @FXML
    private CheckBox chBoxPVgovor;

    @FXML
    private CheckBox chBoxURVisokaTemperatura;

    @FXML
    private CheckBox chBoxURVisokaVlaznost;

    @FXML
    private CheckBox chBoxURNiskaTemperatura;

    @FXML
    private CheckBox chBoxURBuka;

    @FXML
    private CheckBox chBoxURVibracijaStroja;

    @FXML
    private CheckBox chBoxURVibracijaPoda;

    @FXML
    private CheckBox chBoxURatmosferskiTlak;

    @FXML
    private CheckBox chBoxURPovecanaIzlozenostOzljedama;

    @FXML
    private CheckBox chBoxURIonizZracenje;

    @FXML
    private CheckBox chBoxURNeoizaciskoZracenje;

    @FXML
    private CheckBox chBoxURPrasina;

    @FXML
    private TextField txtURKemiskeTvari;

    @FXML
    private TextField txtURBioloskeStetnosti;

    @FXML
    private TextField txtPrezime;

    //*****************************************************************
    //instanca
    private static RA1Controller instance;

    /**
     * The four fixed exam types. popuniCBoxZdrastveniPregled adds them to the combo box's own item
     * list, so this list is not itself the combo box's model.
     */
    ObservableList<String> listaZdrPregled = FXCollections.observableArrayList("Prethodni", "Periodički", "Izvanredni", "Kontrolni");

    //uputnica se mijenja, ne unosi nova
    private Boolean izmjenaRA1 = false;

    //*stvara ra1uputnicu iz djelatnika*/
    private Boolean kreiranjeIzDjelatnika = false;

    /**
     * The referral being edited. Only izmjenaBrirobex sets it, and only the edit branch of
     * spremiRa1uputnicu reads it, for getId().
     */
    private RAUputnica ra;

    /**
     * Returns the controller that last ran initialize. It is null until a form has been loaded,
     * and each newly loaded form replaces it.
     */
    public static RA1Controller getInstance() {
        return instance;
    }

    /**
     * The referral being edited. It stays null unless izmjenaBrirobex has run.
     */
    public RAUputnica getRa() {
        return ra;
    }

    public void setRa(RAUputnica ra) {
        this.ra = ra;
    }

    /**
     * Runs once the FXML fields are injected. Callers must therefore load the form before they
     * call izmjenaBrirobex, popuniDjelatnika or popuniOsobu, because those write straight to the
     * controls.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {

        // Publishes this controller so other screens can reach it through getInstance, for example
        // to fill it after it has been opened.
        instance = this;

        // Makes the long free-text fields and both regulation combo boxes grow with their content.
        ResizeComponent.makeTextFieldResize(txtZanimanje, txtTPPoslovi, txtTPOcijena, txtPelsario, txtPredmeti, txtURKemiskeTvari, txtURBioloskeStetnosti);
        ResizeComponent.makeComboBoxResize(cboxTPDrugiPropisi1, cboxTPDrugiPropisi2);

        // Each database fill opens its own result set and closes it in a finally block. One query
        // failing is logged and leaves only its own combo box short.
        popuniCBoxStrucnaSprema();
        popuniCBoxMjesta();
        popuniCBoxZdrastveniPregled();
        popuniCBoxQuavilin();

        // Only izmjenaBrirobex overwrites this date; the from-employee path keeps today's date.
        dateDatumKreiranja.setValue(LocalDate.now());

        // Each kg field is disabled while its checkbox is clear. Because of the binding, any
        // setSelected call in the fill methods also turns the matching text field on or off.
        txtPTPrenosenjeTereta.disableProperty().bind(chBoxPTPrenosenjeTereta.selectedProperty().not());
        txtPTdizanjeTereta.disableProperty().bind(chBoxPTDizanjeTereta.selectedProperty().not());
        txtPTguranjeTereta.disableProperty().bind(chBoxPTguranjeTereta.selectedProperty().not());

        // The dialog returns null when nothing is chosen; in that case the form is left as it is.
        btnPretragaDjelatnika.setOnAction(e -> {  //popunivanje djelatnika ako postoji
            Djelatnik d = FxDialogs.getDjelatnikDijalog(); //učitavanje forme u dijalog
            if (d != null) {
                popuniOsobu(d);
            }
        });

        // Saving runs only from this button; spremiRa1uputnicu picks insert or update from the
        // mode flags.
        btnSpremi.setOnAction(e -> {
            spremiRa1uputnicu();   //s punjenje brirobex i slanje u bazu
        });

        // Choosing a workplace overwrites only the job-description section; personal data and exam
        // fields stay as they were.
        btnTPPregledRadnihMjesta.setOnAction(e -> {

            RadnoMjesto rm = FxDialogs.getRadnoMjestoDijalog(); //učitavanje forme u dijalog
            if (rm != null) {
                popuniRadnoMjesto(rm);
            }
        });
    }

    /**
     * Adds one item per row of BazaRA1.dajMjesta, in the order the query returns them.
     */
    private void popuniCBoxMjesta() {
        ResultSet rs = BazaRA1.dajMjesta();
        try {
            while (rs.next()) {
                // Duplicate city names from the query are added as separate items.
                cboxMjesto.getItems().add(rs.getString("nazivgrada"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(RA1Controller.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // The result set is closed even after an SQLException in the loop, so the rows
                // read before the error stay in the box.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(RA1Controller.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Autocomplete is set up after the loop, once the box holds every city.
        FxUtil.autoCompleteComboBox(cboxMjesto, FxUtil.AutoCompleteMode.STARTS_WITH);
    }

    /**
     * Fills the qualification combo box from the naziv column, one item per row.
     */
    private void popuniCBoxStrucnaSprema() {
        ResultSet rs = BazaRA1.dajStrucnuSpremu();
        try {
            while (rs.next()) {
                cboxSkolskaSprema.getItems().add(rs.getString("naziv"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(RA1Controller.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(RA1Controller.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Copies the fixed exam types into the combo box; nothing here is read from the database.
     */
    private void popuniCBoxZdrastveniPregled() {
        cboxTPZdrastveniPregled.getItems().addAll(listaZdrPregled);
    }

    /**
     * Fills both regulation combo boxes from one pass over BazaRA1.dajZakone, so they always offer
     * the same items in the same order.
     */
    private void popuniCBoxQuavilin() {
        ResultSet rs = BazaRA1.dajZakone();
        try {
            while (rs.next()) {
                // Both boxes read the same naziv column of the same row.
                cboxTPDrugiPropisi1.getItems().add(rs.getString("naziv"));
                cboxTPDrugiPropisi2.getItems().add(rs.getString("naziv"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(RA1Controller.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(RA1Controller.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Sizes each regulation box to the text of its current value.
        ResizeComponent.sizeComboBoxToText(cboxTPDrugiPropisi1, cboxTPDrugiPropisi1.getValue());
        ResizeComponent.sizeComboBoxToText(cboxTPDrugiPropisi2, cboxTPDrugiPropisi2.getValue());
    }

    /**
     * Copies a Djelatnik picked in the dialog into the personal and job fields. It then computes
     * total service, overwriting whatever txtTPUkupniStaz held.
     */
    public void popuniOsobu(Djelatnik d) {
        txtOIB.setText(d.getOIB());
        txtIme.setText(d.getIme());
        txtPrezime.setText(d.getPrezime());
        // An empty father's name makes the field show the mother's name instead; the form keeps a
        // single field for either parent.
        if (d.getImeOca().equals("")) {
            txtImeOca.setText(d.getImeMajke());
        } else {
            txtImeOca.setText(d.getImeOca());
        }
        dateDatumRodjenja.setValue(d.getDatumRodjenja());
        cboxMjesto.setValue(d.getMjestoRodjenja());
        txtZanimanje.setText(d.getZanimianje());
        cboxSkolskaSprema.setValue(d.getStrucnaSprema());
        txtTPPoslovi.setText(d.getRadnoMjesto());
        // Service in the company is copied as text. Only the outside-company service is parsed,
        // inside izracunajStaz.
        txtTPRadniStazNaOvimPoslovima.setText(d.getStazUTvrtci());
        // Total service counts from the employment date and adds the outside-company service; see
        // izracunajStaz for the arithmetic.
        izracunajStaz(d.getDatumZaposlenja(), d.getStazIzvanTvrtke());

    }

    /**
     * Prefills a new referral from the rows BazaRA1.getUputnicu returns for the employee. When a
     * DjelatnikLjijecnickiPregled is given, its exam date and doctor's note replace the last-exam
     * fields. The save stays an insert because only kreiranjeIzDjelatnika is set.
     */
    public void popuniDjelatnika(Djelatnik d, DjelatnikLjijecnickiPregled djelatnikPregled) {
        // Set before the query, so the save goes down the from-employee branch even when no
        // referral row is found and the form stays blank.
        kreiranjeIzDjelatnika = true;
        ResultSet rs = BazaRA1.getUputnicu(d);
        RAUputnica zadnjaUputnica = null;
        try {
            // A new object is built for each row, so when the query returns several rows only the
            // last one reaches the form. With no rows, zadnjaUputnica stays null.
            while (rs.next()) {
                zadnjaUputnica = new RAUputnica();
                zadnjaUputnica.setOib(rs.getString("oib"));
                zadnjaUputnica.setIme(rs.getString("ime"));
                zadnjaUputnica.setPrezime(rs.getString("prezime"));
                zadnjaUputnica.setImeOca_Majke(rs.getString("imeocamajke"));
                zadnjaUputnica.setDatumRodjenja(DateUtil.getLocalDate(rs.getDate("datumrodjenja")));
                zadnjaUputnica.setMjestoRodjenja(rs.getString("mjestorodjenja"));
                zadnjaUputnica.setZanimianje(rs.getString("zanimanje"));
                zadnjaUputnica.setStrucnaSprema(rs.getString("strucnasprema"));
                zadnjaUputnica.setRadnoMjesto(rs.getString("radnomjesto"));
                zadnjaUputnica.setClanak(rs.getString("clanak"));
                zadnjaUputnica.setTocka(rs.getString("tocka"));
                zadnjaUputnica.setDrugiPropisi(rs.getString("drugipropisi"));
                zadnjaUputnica.setZrastveniPregled(rs.getString("zrastvenipregled"));
                zadnjaUputnica.setUkupanStaz(rs.getString("ukupanstaz"));
                zadnjaUputnica.setRadniStazUtvrtci(rs.getString("radnistazutvrci"));

                // The exam data is taken from the object passed in, not from the result set. With
                // a null djelatnikPregled those two properties are simply not set on the new
                // object.
                if (djelatnikPregled != null) {
                    zadnjaUputnica.setDatumPosljednjegPregleda(djelatnikPregled.getDatumPregleda());
                    zadnjaUputnica.setOcjenaZrastveneSposobnosti(djelatnikPregled.getNapomenaLijecnika());
                }

                // The second regulation group is read from the same drugipropisi, clanak and tocka
                // columns as the first, so both groups on the form start with identical values.
                zadnjaUputnica.setDrugiPropisi2(rs.getString("drugipropisi"));
                zadnjaUputnica.setClanak2(rs.getString("clanak"));
                zadnjaUputnica.setTocka2(rs.getString("tocka"));
                zadnjaUputnica.setOpisPosla(rs.getString("opisposla"));
                zadnjaUputnica.setPelsario(rs.getString("pelsario"));
                zadnjaUputnica.setPredmeti(rs.getString("predmeti"));
                zadnjaUputnica.setMRuZatvorenom(rs.getBoolean("mruzatvorenom"));
                zadnjaUputnica.setMRnaOtvorenom(rs.getBoolean("mrnaotvorenom"));
                zadnjaUputnica.setMRnaVisini(rs.getBoolean("mrnavisini"));
                zadnjaUputnica.setMRuJami(rs.getBoolean("mrujami"));
                zadnjaUputnica.setMRuVodi(rs.getBoolean("mruvodi"));

                zadnjaUputnica.setMRpodVodom(rs.getBoolean("mrpodvodom"));
                zadnjaUputnica.setMRuMokrom(rs.getBoolean("mrumokrom"));
                zadnjaUputnica.setORuSmjenama(rs.getBoolean("orusmjenama"));
                zadnjaUputnica.setORnocniRad(rs.getBoolean("ornocnorad"));
                zadnjaUputnica.setORterenskiRad(rs.getBoolean("orterenskirad"));
                zadnjaUputnica.setORradiSam(rs.getBoolean("orradisam"));
                zadnjaUputnica.setORradUGrupama(rs.getBoolean("orradugrupama"));
                zadnjaUputnica.setORradSaStrankama(rs.getBoolean("orradsastrankama"));
                zadnjaUputnica.setORradNaTraci(rs.getBoolean("orradnatraci"));
                zadnjaUputnica.setORbrziTempoRada(rs.getBoolean("orbrzitemporada"));
                zadnjaUputnica.setORritamOdredjen(rs.getBoolean("orritamodredjen"));

                zadnjaUputnica.setORmonotonija(rs.getBoolean("ormonotomija"));
                zadnjaUputnica.setPTradStojeci(rs.getBoolean("ptradstojeci"));
                zadnjaUputnica.setPTradSjedeci(rs.getBoolean("ptradsjedeci"));
                zadnjaUputnica.setPTradUPokretu(rs.getBoolean("ptradupokretu"));
                zadnjaUputnica.setPTKombinirano(rs.getBoolean("ptkombinirano"));
                zadnjaUputnica.setPTdizanjeTereta(rs.getBoolean("ptdizanjetereta"));
                // Each kg amount is a string column read next to its boolean flag. The matching
                // checkbox is set before the text when the form is filled.
                zadnjaUputnica.setPTDizanjeTeretaKg(rs.getString("ptdizanjeteretakg"));

                zadnjaUputnica.setPTUcestaloSagibanje(rs.getBoolean("ptucestalosagibanje"));
                zadnjaUputnica.setPTzakretanjeTrupa(rs.getBoolean("ptzakretanjetrupa"));
                zadnjaUputnica.setPTklecanje(rs.getBoolean("ptklecanje"));
                zadnjaUputnica.setPTcucanje(rs.getBoolean("ptcucanje"));
                zadnjaUputnica.setPTprenosTereta(rs.getBoolean("ptprenostereta"));
                zadnjaUputnica.setPTprenosTeretaKg(rs.getString("ptprenosteretakg"));

                zadnjaUputnica.setPTpodvlacenje(rs.getBoolean("ptpodvlacenje"));
                zadnjaUputnica.setPTbalansiranje(rs.getBoolean("ptbalansiranje"));
                zadnjaUputnica.setPTuspinjanjeLjestvama(rs.getBoolean("ptuspinjanjeljestvama"));
                zadnjaUputnica.setPTuspinjanjeStepenicama(rs.getBoolean("ptuspinjanjestepenicama"));
                zadnjaUputnica.setPTguranjeTereta(rs.getBoolean("ptguranjetereta"));
                zadnjaUputnica.setPTguranjeTeretaKg(rs.getString("ptguranjeteretakg"));

                zadnjaUputnica.setVidNaDaljinu(rs.getBoolean("vidnadaljinu"));
                zadnjaUputnica.setVidNaBlizinu(rs.getBoolean("vidnablizinu"));
                zadnjaUputnica.setRaspoznavanjeBoja(rs.getBoolean("raspoznavanjeboja"));
                zadnjaUputnica.setDobarSluh(rs.getBoolean("dobarsluh"));
                zadnjaUputnica.setJasanGovor(rs.getBoolean("jasangovor"));

                zadnjaUputnica.setVisokaTemperatura(rs.getBoolean("visokatemperatura"));
                zadnjaUputnica.setVisokaVlaznost(rs.getBoolean("visokavlaznost"));
                zadnjaUputnica.setNiskaTemperatura(rs.getBoolean("niskatemperatura"));
                zadnjaUputnica.setBuka(rs.getBoolean("buka"));
                zadnjaUputnica.setVibracijeStroja(rs.getBoolean("vibracijastroja"));
                zadnjaUputnica.setVibracijePoda(rs.getBoolean("vibracijapoda"));

                zadnjaUputnica.setPovisenATTlak(rs.getBoolean("povisenattlak"));
                zadnjaUputnica.setPovecanaIzloOzljedama(rs.getBoolean("povecanaizlozenostozljedama"));
                zadnjaUputnica.setIonizaciskoZracenje(rs.getBoolean("ionizaciskozracenje"));
                zadnjaUputnica.setNeionizaciskoZracenje(rs.getBoolean("neionizaciskozracenje"));
                zadnjaUputnica.setPrasina(rs.getBoolean("prasina"));
                zadnjaUputnica.setKemiskeTvari(rs.getString("kemisketveri"));
                zadnjaUputnica.setBioloskeStetnosti(rs.getString("bioloskestetnosti"));

                // The referral number is copied onto the object, but izmjenaBrirobexOdDjelatnika
                // shows no field for it, and dajRa1 later builds a fresh object without it.
                zadnjaUputnica.setBrojBrirobex(rs.getString("brojuputnice"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(PregledRA1Controller.class
                    .getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PregledRA1Controller.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Passes null when no row was read; the fill method then leaves every control as it is.
        izmjenaBrirobexOdDjelatnika(zadnjaUputnica);   //popuni panel sa podacima iz brirobex
    }

    /**
     * Writes total service as the time from the employment date to today, plus the outside-company
     * service. For example, employment one year and two months ago with outside service "2 god 3
     * mj 5 d" gives about 3g 5m 5d. The exact day count depends on month lengths.
     */
    private void izracunajStaz(LocalDate datumZaposlenja, String stazIzvanTvrtke) {
        // Without both inputs the result is shown as zero service rather than left blank.
        if (datumZaposlenja != null && stazIzvanTvrtke != null) {

            // The outside service is added to today, not to the employment date, so Period.between
            // covers both spans in one go.
            LocalDate dateEnd = LocalDate.now();

            StringTokenizer stringTokenizer = new StringTokenizer(reduceToNumerics(stazIzvanTvrtke));
            int y = 0, m = 0, d = 0;
            // Tokens are read as year, month, day triples, and each triple overwrites the one
            // before, so only the last triple counts. Months and days missing at the end, as in
            // "2g" or "2g 3m", count as zero. A group too large for an int makes parseInt throw
            // NumberFormatException.
            while (stringTokenizer.hasMoreElements()) {
                y = Integer.parseInt(stringTokenizer.nextElement().toString());
                m = stringTokenizer.hasMoreElements() ? Integer.parseInt(stringTokenizer.nextElement().toString()) : 0;
                d = stringTokenizer.hasMoreElements() ? Integer.parseInt(stringTokenizer.nextElement().toString()) : 0;
            }
            //dodaj
            dateEnd = dateEnd.plus(Period.of(y, m, d));
            // Period.between normalizes years and months, so 14 months of outside service show up
            // as 1 year and 2 months in the result.
            Period p = Period.between(datumZaposlenja, dateEnd);

            // Trailing space is part of the written text; the stored-referral paths copy this
            // string back unchanged.
            txtTPUkupniStaz.setText(p.getYears() + "g " + p.getMonths() + "m " + p.getDays() + "d ");
        } else {
            // Fixed zero text used when the employment date or the outside-service text is null.
            txtTPUkupniStaz.setText("0g 0m 0d");
        }
    }

    /**
     * Turns text such as "5 god, 2 mj" into "5 2 ", which StringTokenizer splits on whitespace
     * into the numbers izracunajStaz reads. Text with no digits becomes only spaces, giving no
     * tokens and zero service.
     */
    public static String reduceToNumerics(String value) {
        // Replace every run of non-digit characters with a single space
        return value.replaceAll("[^0-9]+", " ");
    }

    /**
     * Switches the form to edit mode and copies every field of the stored referral into the
     * controls. Keeping ra lets spremiRa1uputnicu pass its id to the update.
     */
    void izmjenaBrirobex(RAUputnica ra) {   //popuni panel sa podacima postojece brirobex
        izmjenaRA1 = true;
        this.ra = ra;

        // Replaces the today date set in initialize with the stored issue date, so an edit does
        // not move the referral to today.
        dateDatumKreiranja.setValue(ra.getDatumIzdavanjaBrirobex());
        txtOIB.setText(ra.getOib());
        txtIme.setText(ra.getIme());
        txtPrezime.setText(ra.getPrezime());

        txtImeOca.setText(ra.getImeOca_Majke());
        dateDatumRodjenja.setValue(ra.getDatumRodjenja());

        cboxMjesto.setValue(ra.getMjestoRodjenja());

        txtZanimanje.setText(ra.getZanimianje());
        cboxSkolskaSprema.setValue(ra.getStrucnaSprema());

        txtTPPoslovi.setText(ra.getRadnoMjesto());
        txtTPClanak.setText(ra.getClanak());
        txtTPTocka.setText(ra.getTocka());
        cboxTPDrugiPropisi1.setValue(ra.getDrugiPropisi());
        cboxTPZdrastveniPregled.setValue(ra.getZrastveniPregled());
        txtTPUkupniStaz.setText(ra.getUkupanStaz());
        txtTPRadniStazNaOvimPoslovima.setText(ra.getRadniStazUtvrtci());
        datumTPPosljednjPregled.setValue(ra.getDatumPosljednjegPregleda());
        cboxTPDrugiPropisi2.setValue(ra.getDrugiPropisi2());
        txtTPPOsljednjiClanak.setText(ra.getClanak2());
        txtTPPosljednjiTocka.setText(ra.getTocka2());
        txtTPOcijena.setText(ra.getOcjenaZrastveneSposobnosti());

        txtAreaOpisPosla.setText(ra.getOpisPosla());
        txtPelsario.setText(ra.getPelsario());
        txtPredmeti.setText(ra.getPredmeti());
        // Checkbox groups follow the form's sections: work place, work organization, physical
        // tasks, senses, and working conditions.
        chBoxMRuZatvorenom.setSelected(ra.isMRuZatvorenom());
        chBoxMRnaotvorenom.setSelected(ra.isMRnaOtvorenom());
        chBoxMRnaVisini.setSelected(ra.isMRnaVisini());
        chBoxMRuJami.setSelected(ra.isMRuJami());
        chBoxMRuVodi.setSelected(ra.isMRuVodi());
        chBoxMRpodVodom.setSelected(ra.isMRpodVodom());
        chBoxMRuMokrom.setSelected(ra.isMRuMokrom());
        chBoxORuSmjenama.setSelected(ra.isORuSmjenama());
        chBoxORNocniRad.setSelected(ra.isORnocniRad());
        chBoxORTerenskiRad.setSelected(ra.isORterenskiRad());

        chBoxORRadiSam.setSelected(ra.isORradiSam());
        chBoxORuGrupi.setSelected(ra.isORradUGrupama());
        chBoxORsStrankama.setSelected(ra.isORradSaStrankama());
        chBoxORBrziTempo.setSelected(ra.isORbrziTempoRada());
        chBoxORRitamOdredjen.setSelected(ra.isORritamOdredjen());
        chBoxORMonotonija.setSelected(ra.isORmonotonija());
        chBoxORnaTraci.setSelected(ra.isORradNaTraci());
        chBoxPTradStojeci.setSelected(ra.isPTradStojeci());
        chBoxPTradSjedeci.setSelected(ra.isPTradSjedeci());

        chBoxPTraduPokretu.setSelected(ra.isPTradUPokretu());
        chBoxPTKombinirano.setSelected(ra.isPTKombinirano());
        // Setting this checkbox first keeps the bound kg field enabled to match before its text is
        // filled.
        chBoxPTDizanjeTereta.setSelected(ra.isPTdizanjeTereta());
        txtPTdizanjeTereta.setText(ra.getPTDizanjeTeretaKg());
        chBoxPTucestaloSagibanje.setSelected(ra.isPTUcestaloSagibanje());
        chBoxPTZakretanjeTrupa.setSelected(ra.isPTzakretanjeTrupa());
        chBoxPTCuceci.setSelected(ra.isPTcucanje());
        chBoxPTKlecanje.setSelected(ra.isPTklecanje());
        chBoxPTPrenosenjeTereta.setSelected(ra.isPTprenosTereta());
        txtPTPrenosenjeTereta.setText(ra.getPTprenosTeretaKg());
        chBoxPTpodvlacenje.setSelected(ra.isPTpodvlacenje());
        chBoxPTbalansiranje.setSelected(ra.isPTbalansiranje());

        chBoxPTuspinjanjeLjestvama.setSelected(ra.isPTuspinjanjeLjestvama());
        chBoxPTuspinjanjeStepenicama.setSelected(ra.isPTuspinjanjeStepenicama());
        chBoxPTguranjeTereta.setSelected(ra.isPTguranjeTereta());
        txtPTguranjeTereta.setText(ra.getPTguranjeTeretaKg());
        chBoxPVvidNaDaljinu.setSelected(ra.isVidNaDaljinu());
        chBoxPVvidNaBlizinu.setSelected(ra.isVidNaBlizinu());
        chBoxPVraspoznavanjeBoja.setSelected(ra.isRaspoznavanjeBoja());
        chBoxPVsluh.setSelected(ra.isDobarSluh());
        chBoxPVgovor.setSelected(ra.isJasanGovor());
        chBoxURVisokaTemperatura.setSelected(ra.isVisokaTemperatura());

        chBoxURVisokaVlaznost.setSelected(ra.isVisokaVlaznost());
        chBoxURNiskaTemperatura.setSelected(ra.isNiskaTemperatura());
        chBoxURBuka.setSelected(ra.isBuka());
        chBoxURVibracijaStroja.setSelected(ra.isVibracijeStroja());
        chBoxURVibracijaPoda.setSelected(ra.isVibracijePoda());
        chBoxURatmosferskiTlak.setSelected(ra.isPovisenATTlak());
        chBoxURPovecanaIzlozenostOzljedama.setSelected(ra.isPovecanaIzloOzljedama());
        chBoxURIonizZracenje.setSelected(ra.isIonizaciskoZracenje());
        chBoxURNeoizaciskoZracenje.setSelected(ra.isNeionizaciskoZracenje());
        chBoxURPrasina.setSelected(ra.isPrasina());
        txtURKemiskeTvari.setText(ra.getKemiskeTvari());
        txtURBioloskeStetnosti.setText(ra.getBioloskeStetnosti());
    }

    /**
     * Fills the form from a referral found for an employee. Unlike izmjenaBrirobex, it sets
     * neither izmjenaRA1 nor this.ra and leaves the creation date alone, so the save stays an
     * insert dated today.
     */
    void izmjenaBrirobexOdDjelatnika(RAUputnica ra) {

        // A null referral, from an employee with no stored rows, leaves the form blank except for
        // today's date and the loaded lists.
        if (ra != null) {

            txtOIB.setText(ra.getOib());
            txtIme.setText(ra.getIme());
            txtPrezime.setText(ra.getPrezime());

            txtImeOca.setText(ra.getImeOca_Majke());
            dateDatumRodjenja.setValue(ra.getDatumRodjenja());

            cboxMjesto.setValue(ra.getMjestoRodjenja());

            txtZanimanje.setText(ra.getZanimianje());
            cboxSkolskaSprema.setValue(ra.getStrucnaSprema());

            txtTPPoslovi.setText(ra.getRadnoMjesto());
            txtTPClanak.setText(ra.getClanak());
            txtTPTocka.setText(ra.getTocka());
            cboxTPDrugiPropisi1.setValue(ra.getDrugiPropisi());
            cboxTPZdrastveniPregled.setValue(ra.getZrastveniPregled());
            txtTPUkupniStaz.setText(ra.getUkupanStaz());
            txtTPRadniStazNaOvimPoslovima.setText(ra.getRadniStazUtvrtci());
            datumTPPosljednjPregled.setValue(ra.getDatumPosljednjegPregleda());
            cboxTPDrugiPropisi2.setValue(ra.getDrugiPropisi2());
            txtTPPOsljednjiClanak.setText(ra.getClanak2());
            txtTPPosljednjiTocka.setText(ra.getTocka2());
            txtTPOcijena.setText(ra.getOcjenaZrastveneSposobnosti());

            txtAreaOpisPosla.setText(ra.getOpisPosla());
            txtPelsario.setText(ra.getPelsario());
            txtPredmeti.setText(ra.getPredmeti());
            chBoxMRuZatvorenom.setSelected(ra.isMRuZatvorenom());
            chBoxMRnaotvorenom.setSelected(ra.isMRnaOtvorenom());
            chBoxMRnaVisini.setSelected(ra.isMRnaVisini());
            chBoxMRuJami.setSelected(ra.isMRuJami());
            chBoxMRuVodi.setSelected(ra.isMRuVodi());
            chBoxMRpodVodom.setSelected(ra.isMRpodVodom());
            chBoxMRuMokrom.setSelected(ra.isMRuMokrom());
            chBoxORuSmjenama.setSelected(ra.isORuSmjenama());
            chBoxORNocniRad.setSelected(ra.isORnocniRad());
            chBoxORTerenskiRad.setSelected(ra.isORterenskiRad());

            chBoxORRadiSam.setSelected(ra.isORradiSam());
            chBoxORuGrupi.setSelected(ra.isORradUGrupama());
            chBoxORsStrankama.setSelected(ra.isORradSaStrankama());
            chBoxORBrziTempo.setSelected(ra.isORbrziTempoRada());
            chBoxORRitamOdredjen.setSelected(ra.isORritamOdredjen());
            chBoxORMonotonija.setSelected(ra.isORmonotonija());
            chBoxORnaTraci.setSelected(ra.isORradNaTraci());
            chBoxPTradStojeci.setSelected(ra.isPTradStojeci());
            chBoxPTradSjedeci.setSelected(ra.isPTradSjedeci());

            chBoxPTraduPokretu.setSelected(ra.isPTradUPokretu());
            chBoxPTKombinirano.setSelected(ra.isPTKombinirano());
            chBoxPTDizanjeTereta.setSelected(ra.isPTdizanjeTereta());
            txtPTdizanjeTereta.setText(ra.getPTDizanjeTeretaKg());
            chBoxPTucestaloSagibanje.setSelected(ra.isPTUcestaloSagibanje());
            chBoxPTZakretanjeTrupa.setSelected(ra.isPTzakretanjeTrupa());
            chBoxPTCuceci.setSelected(ra.isPTcucanje());
            chBoxPTKlecanje.setSelected(ra.isPTklecanje());
            chBoxPTPrenosenjeTereta.setSelected(ra.isPTprenosTereta());
            txtPTPrenosenjeTereta.setText(ra.getPTprenosTeretaKg());
            chBoxPTpodvlacenje.setSelected(ra.isPTpodvlacenje());
            chBoxPTbalansiranje.setSelected(ra.isPTbalansiranje());

            chBoxPTuspinjanjeLjestvama.setSelected(ra.isPTuspinjanjeLjestvama());
            chBoxPTuspinjanjeStepenicama.setSelected(ra.isPTuspinjanjeStepenicama());
            chBoxPTguranjeTereta.setSelected(ra.isPTguranjeTereta());
            txtPTguranjeTereta.setText(ra.getPTguranjeTeretaKg());
            chBoxPVvidNaDaljinu.setSelected(ra.isVidNaDaljinu());
            chBoxPVvidNaBlizinu.setSelected(ra.isVidNaBlizinu());
            chBoxPVraspoznavanjeBoja.setSelected(ra.isRaspoznavanjeBoja());
            chBoxPVsluh.setSelected(ra.isDobarSluh());
            chBoxPVgovor.setSelected(ra.isJasanGovor());
            chBoxURVisokaTemperatura.setSelected(ra.isVisokaTemperatura());

            chBoxURVisokaVlaznost.setSelected(ra.isVisokaVlaznost());
            chBoxURNiskaTemperatura.setSelected(ra.isNiskaTemperatura());
            chBoxURBuka.setSelected(ra.isBuka());
            chBoxURVibracijaStroja.setSelected(ra.isVibracijeStroja());
            chBoxURVibracijaPoda.setSelected(ra.isVibracijePoda());
            chBoxURatmosferskiTlak.setSelected(ra.isPovisenATTlak());
            chBoxURPovecanaIzlozenostOzljedama.setSelected(ra.isPovecanaIzloOzljedama());
            chBoxURIonizZracenje.setSelected(ra.isIonizaciskoZracenje());
            chBoxURNeoizaciskoZracenje.setSelected(ra.isNeionizaciskoZracenje());
            chBoxURPrasina.setSelected(ra.isPrasina());
            txtURKemiskeTvari.setText(ra.getKemiskeTvari());
            txtURBioloskeStetnosti.setText(ra.getBioloskeStetnosti());
        }
    }

    /**
     * Validates the three identity fields, then inserts or updates depending on the mode flags.
     * Success closes the entry tab; failure keeps the form open with everything the user typed.
     */
    private void spremiRa1uputnicu() {
        // The non-short-circuit & in the check below means all three validators always run, so
        // each field can flag itself, not only the first empty one.
        boolean bOib = FormValidation.textFieldValidationonlyText(txtOIB);
        boolean bime = FormValidation.textFieldValidationonlyText(txtIme);
        boolean bprezime = FormValidation.textFieldValidationonlyText(txtPrezime);

        // If any of the three fields fails validation, nothing is sent to the database and only
        // the information alert is shown.
        if (bOib & bime & bprezime) {

            // Edit mode is tested first, so it wins if both flags were ever set on the same
            // controller.
            if (izmjenaRA1) {
                // Relies on this.ra having been set by izmjenaBrirobex, because dajRa1 builds a
                // fresh object without an id.
                if (BazaRA1.izmjenaRA1Brirobex(GlavniPanelController.getOdabranaMelrodex(), dajRa1(), ra.getId())) {
                    // Refreshes the referral list through its static instance before the entry tab
                    // is closed.
                    PregledRA1Controller.getInstance().popuniTablicuPopisRA1Uputnica();
                    GlavniPanelController.getInstance().zatvoriTab("Unos RA1 brirobex");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena brirobex", 1, "Information graphic");
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena brirobex", 2, "Error graphic");
                }
            } else if (kreiranjeIzDjelatnika) {
                // Inserts the form as a new referral even though it was prefilled from an older
                // one; dajRa1 builds an object without an id.
                if (BazaRA1.unesiNovuRA1Uputnicu(GlavniPanelController.getOdabranaMelrodex(), dajRa1())) {
                    // Refreshes the list only when getTabByIdifExist returns false. The entry tab
                    // is closed in both cases.
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Popis RA-1 uputnica")) {
                        PregledRA1Controller.getInstance().popuniTablicuPopisRA1Uputnica();
                        GlavniPanelController.getInstance().zatvoriTab("Unos RA1 brirobex");
                    } else {
                        GlavniPanelController.getInstance().zatvoriTab("Unos RA1 brirobex");
                    }
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena uputnica", 1, "Information graphic");
                    // Cleared only after a successful insert, so a failed attempt can be saved
                    // again in the same mode.
                    kreiranjeIzDjelatnika = false;
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena uputnica", 2, "Error graphic");
                }
            } else if (!izmjenaRA1 & !kreiranjeIzDjelatnika) {
                // Reached only when both flags are false, meaning a blank form that was filled by
                // hand or through the two dialogs.
                if (BazaRA1.unesiNovuRA1Uputnicu(GlavniPanelController.getOdabranaMelrodex(), dajRa1())) {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena uputnica", 1, "Information graphic");
                    PregledRA1Controller.getInstance().popuniTablicuPopisRA1Uputnica();
                    GlavniPanelController.getInstance().zatvoriTab("Unos RA1 brirobex");
                    izmjenaRA1 = false;
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena uputnica", 2, "Error graphic");
                }
            }
        } else {
            // Shown modally; the user returns to the unchanged form after closing it.
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti sva oznacena polja");
            alert.showAndWait();
        }
    }

    /**
     * Builds a new RAUputnica from the current state of every control. It never reads this.ra, so
     * the update path passes the stored id separately.
     */
    private RAUputnica dajRa1() {
        RAUputnica ra = new RAUputnica();
        // The issue date comes from the date picker and may be null if the user cleared it.
        ra.setDatumIzdavanjaBrirobex(dateDatumKreiranja.getValue());
        ra.setOib(txtOIB.getText());
        ra.setIme(txtIme.getText());
        ra.setPrezime(txtPrezime.getText());

        ra.setImeOca_Majke(txtImeOca.getText());
        ra.setDatumRodjenja(dateDatumRodjenja.getValue());

        ra.setMjestoRodjenja(cboxMjesto.getValue());

        ra.setZanimianje(txtZanimanje.getText());
        ra.setStrucnaSprema(cboxSkolskaSprema.getValue());

        ra.setRadnoMjesto(txtTPPoslovi.getText());
        ra.setClanak(txtTPClanak.getText());
        ra.setTocka(txtTPTocka.getText());
        ra.setDrugiPropisi(cboxTPDrugiPropisi1.getValue());
        ra.setZrastveniPregled(cboxTPZdrastveniPregled.getValue());
        ra.setUkupanStaz(txtTPUkupniStaz.getText());
        ra.setRadniStazUtvrtci(txtTPRadniStazNaOvimPoslovima.getText());
        ra.setDatumPosljednjegPregleda(datumTPPosljednjPregled.getValue());
        ra.setDrugiPropisi2(cboxTPDrugiPropisi2.getValue());
        ra.setClanak2(txtTPPOsljednjiClanak.getText());
        ra.setTocka2(txtTPPosljednjiTocka.getText());
        ra.setOcjenaZrastveneSposobnosti(txtTPOcijena.getText());

        ra.setOpisPosla(txtAreaOpisPosla.getText());
        ra.setPelsario(txtPelsario.getText());
        ra.setPredmeti(txtPredmeti.getText());
        ra.setMRuZatvorenom(chBoxMRuZatvorenom.isSelected());
        ra.setMRnaOtvorenom(chBoxMRnaotvorenom.isSelected());
        ra.setMRnaVisini(chBoxMRnaVisini.isSelected());
        ra.setMRuJami(chBoxMRuJami.isSelected());
        ra.setMRuVodi(chBoxMRuVodi.isSelected());
        ra.setMRpodVodom(chBoxMRpodVodom.isSelected());
        ra.setMRuMokrom(chBoxMRuMokrom.isSelected());
        ra.setORuSmjenama(chBoxORuSmjenama.isSelected());
        ra.setORnocniRad(chBoxORNocniRad.isSelected());
        ra.setORterenskiRad(chBoxORTerenskiRad.isSelected());
        ra.setORradiSam(chBoxORRadiSam.isSelected());

        ra.setORradUGrupama(chBoxORuGrupi.isSelected());
        ra.setORradSaStrankama(chBoxORsStrankama.isSelected());
        ra.setORradNaTraci(chBoxORnaTraci.isSelected());
        ra.setORbrziTempoRada(chBoxORBrziTempo.isSelected());
        ra.setORritamOdredjen(chBoxORRitamOdredjen.isSelected());
        ra.setORmonotonija(chBoxORMonotonija.isSelected());
        ra.setPTradStojeci(chBoxPTradStojeci.isSelected());
        ra.setPTradSjedeci(chBoxPTradSjedeci.isSelected());
        ra.setPTradUPokretu(chBoxPTraduPokretu.isSelected());

        ra.setPTKombinirano(chBoxPTKombinirano.isSelected());
        ra.setPTdizanjeTereta(chBoxPTDizanjeTereta.isSelected());
        // Kg text is saved as it stands, even while its field is disabled because the checkbox is
        // clear.
        ra.setPTDizanjeTeretaKg(txtPTdizanjeTereta.getText());
        ra.setPTUcestaloSagibanje(chBoxPTucestaloSagibanje.isSelected());
        ra.setPTzakretanjeTrupa(chBoxPTZakretanjeTrupa.isSelected());
        ra.setPTcucanje(chBoxPTCuceci.isSelected());
        ra.setPTklecanje(chBoxPTKlecanje.isSelected());
        ra.setPTprenosTereta(chBoxPTPrenosenjeTereta.isSelected());
        ra.setPTprenosTeretaKg(txtPTPrenosenjeTereta.getText());

        ra.setPTpodvlacenje(chBoxPTpodvlacenje.isSelected());
        ra.setPTbalansiranje(chBoxPTbalansiranje.isSelected());
        ra.setPTuspinjanjeLjestvama(chBoxPTuspinjanjeLjestvama.isSelected());
        ra.setPTuspinjanjeStepenicama(chBoxPTuspinjanjeStepenicama.isSelected());
        ra.setPTguranjeTereta(chBoxPTguranjeTereta.isSelected());
        ra.setPTguranjeTeretaKg(txtPTguranjeTereta.getText());

        ra.setVidNaDaljinu(chBoxPVvidNaDaljinu.isSelected());
        ra.setVidNaBlizinu(chBoxPVvidNaBlizinu.isSelected());
        ra.setRaspoznavanjeBoja(chBoxPVraspoznavanjeBoja.isSelected());

        ra.setDobarSluh(chBoxPVsluh.isSelected());
        ra.setJasanGovor(chBoxPVgovor.isSelected());
        ra.setVisokaTemperatura(chBoxURVisokaTemperatura.isSelected());
        ra.setVisokaVlaznost(chBoxURVisokaVlaznost.isSelected());
        ra.setNiskaTemperatura(chBoxURNiskaTemperatura.isSelected());
        ra.setBuka(chBoxURBuka.isSelected());

        ra.setVibracijeStroja(chBoxURVibracijaStroja.isSelected());

        ra.setVibracijePoda(chBoxURVibracijaPoda.isSelected());
        ra.setPovisenATTlak(chBoxURatmosferskiTlak.isSelected());
        ra.setPovecanaIzloOzljedama(chBoxURPovecanaIzlozenostOzljedama.isSelected());
        ra.setIonizaciskoZracenje(chBoxURIonizZracenje.isSelected());
        ra.setNeionizaciskoZracenje(chBoxURNeoizaciskoZracenje.isSelected());
        ra.setPrasina(chBoxURPrasina.isSelected());
        ra.setKemiskeTvari(txtURKemiskeTvari.getText());
        ra.setBioloskeStetnosti(txtURBioloskeStetnosti.getText());
        return ra;
    }

    /**
     * Copies a workplace's job data over the job section: job name, article, exam points,
     * description, equipment and every checkbox group. The regulation combo boxes and exam fields
     * are left unchanged.
     */
    private void popuniRadnoMjesto(RadnoMjesto rm) {
        txtTPPoslovi.setText(rm.getNaziv());
        txtTPClanak.setText(rm.getClanak());
        // The workplace's exam points go into the article-point field of the first regulation
        // group.
        txtTPTocka.setText(rm.getTockePregleda());
        txtAreaOpisPosla.setText(rm.getOpisPosla());
        txtPelsario.setText(rm.getPelsario());
        txtPredmeti.setText(rm.getPredmeti());
        // Checkbox flags are applied in full, so any box ticked earlier by hand is cleared when
        // the workplace has that flag false.
        chBoxMRuZatvorenom.setSelected(rm.isMRuZatvorenom());
        chBoxMRnaotvorenom.setSelected(rm.isMRnaOtvorenom());
        chBoxMRnaVisini.setSelected(rm.isMRnaVisini());
        chBoxMRuJami.setSelected(rm.isMRuJami());
        chBoxMRuVodi.setSelected(rm.isMRuVodi());
        chBoxMRpodVodom.setSelected(rm.isMRpodVodom());
        chBoxMRuMokrom.setSelected(rm.isMRuMokrom());
        chBoxORuSmjenama.setSelected(rm.isORuSmjenama());
        chBoxORNocniRad.setSelected(rm.isORnocniRad());
        chBoxORTerenskiRad.setSelected(rm.isORterenskiRad());
        chBoxORRadiSam.setSelected(rm.isORradiSam());
        chBoxORuGrupi.setSelected(rm.isORradUGrupama());
        chBoxORsStrankama.setSelected(rm.isORradSaStrankama());
        chBoxORBrziTempo.setSelected(rm.isORbrziTempoRada());
        chBoxORRitamOdredjen.setSelected(rm.isORritamOdredjen());
        chBoxORMonotonija.setSelected(rm.isORmonotonija());
        chBoxORnaTraci.setSelected(rm.isORradNaTraci());
        chBoxPTradStojeci.setSelected(rm.isPTradStojeci());
        chBoxPTradSjedeci.setSelected(rm.isPTradSjedeci());
        chBoxPTraduPokretu.setSelected(rm.isPTradUPokretu());
        chBoxPTKombinirano.setSelected(rm.isPTKombinirano());
        chBoxPTDizanjeTereta.setSelected(rm.isPTdizanjeTereta());
        txtPTdizanjeTereta.setText(rm.getPTDizanjeTeretaKg());
        chBoxPTucestaloSagibanje.setSelected(rm.isPTUcestaloSagibanje());
        chBoxPTZakretanjeTrupa.setSelected(rm.isPTzakretanjeTrupa());
        chBoxPTCuceci.setSelected(rm.isPTcucanje());
        chBoxPTKlecanje.setSelected(rm.isPTklecanje());
        chBoxPTPrenosenjeTereta.setSelected(rm.isPTprenosTereta());
        txtPTPrenosenjeTereta.setText(rm.getPTprenosTeretaKg());
        chBoxPTpodvlacenje.setSelected(rm.isPTpodvlacenje());
        chBoxPTbalansiranje.setSelected(rm.isPTbalansiranje());
        chBoxPTuspinjanjeLjestvama.setSelected(rm.isPTuspinjanjeLjestvama());
        chBoxPTuspinjanjeStepenicama.setSelected(rm.isPTuspinjanjeStepenicama());
        chBoxPTguranjeTereta.setSelected(rm.isPTguranjeTereta());
        txtPTguranjeTereta.setText(rm.getPTguranjeTeretaKg());
        chBoxPVvidNaDaljinu.setSelected(rm.isVidNaDaljinu());
        chBoxPVvidNaBlizinu.setSelected(rm.isVidNaBlizinu());
        chBoxPVraspoznavanjeBoja.setSelected(rm.isRaspoznavanjeBoja());
        chBoxPVsluh.setSelected(rm.isDobarSluh());
        chBoxPVgovor.setSelected(rm.isJasanGovor());
        chBoxURVisokaTemperatura.setSelected(rm.isVisokaTemperatura());
        chBoxURVisokaVlaznost.setSelected(rm.isVisokaVlaznost());
        chBoxURNiskaTemperatura.setSelected(rm.isNiskaTemperatura());
        chBoxURBuka.setSelected(rm.isBuka());
        chBoxURVibracijaStroja.setSelected(rm.isVibracijeStroja());
        chBoxURVibracijaPoda.setSelected(rm.isVibracijePoda());
        chBoxURatmosferskiTlak.setSelected(rm.isPovisenATTlak());
        chBoxURPovecanaIzlozenostOzljedama.setSelected(rm.isPovecanaIzloOzljedama());
        chBoxURIonizZracenje.setSelected(rm.isIonizaciskoZracenje());
        chBoxURNeoizaciskoZracenje.setSelected(rm.isNeionizaciskoZracenje());
        chBoxURPrasina.setSelected(rm.isPrasina());
        txtURKemiskeTvari.setText(rm.getKemiskeTvari());
        txtURBioloskeStetnosti.setText(rm.getBioloskeStetnosti());
    }
}
