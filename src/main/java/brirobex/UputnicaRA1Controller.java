/*
 * Runs a JavaFX form for one RA-1 referral. When the form loads, initialize fills the combo boxes
 * for places, qualifications and regulations from BazaRA1, plus a fixed list of examination types,
 * and binds the three load fields to their checkboxes. Data then enters through one of three
 * paths: an employee picked in the search dialog, an employee's stored referral through
 * popuniDjelatnika, or a stored RAUputnica through izmjenaBrirobex. On save, spremiRa1uputnicu
 * checks three fields, dajRa1 copies every control into a new RAUputnica, and the flags izmjenaRA1
 * and kreiranjeIzDjelatnika decide between an update keyed by ra's id and an insert.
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
import java.time.temporal.ChronoUnit;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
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

import zastitanaradu.GlavniPanelController;

public class UputnicaRA1Controller implements Initializable {

    /**
     * dajRa1 saves this picker's value as the issue date. It starts at today and is replaced only
     * by izmjenaBrirobex.
     */
    @FXML
    private DatePicker dateDatumKreiranja;
    @FXML
    private AnchorPane anchorPanel;
    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtOIB;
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
    @FXML
    private ComboBox<String> cboxMjesto;
    @FXML
    private ComboBox<String> cboxSkolskaSprema;
    /**
     * This field, txtTPPosljednjiTocka, cboxTPDrugiPropisi2 and datumTPPosljednjPregled form the
     * second regulation block. They map to the Clanak2, Tocka2, DrugiPropisi2 and
     * DatumPosljednjegPregleda properties of RAUputnica.
     */
    @FXML
    private TextField txtTPPOsljednjiClanak;
    @FXML
    private TextField txtTPPosljednjiTocka;
    /**
     * Maps to OcjenaZrastveneSposobnosti. popuniDjelatnika fills it from the examination's
     * getNapomenaLijecnika when an examination is passed in.
     */
    @FXML
    private TextField txtTPOcijena;
    @FXML
    private DatePicker datumTPPosljednjPregled;
    @FXML
    private ComboBox<String> cboxTPDrugiPropisi2;
    @FXML
    private TextField txtTPPoslovi;
    @FXML
    private TextField txtTPClanak;
    @FXML
    private TextField txtTPTocka;
    /**
     * Holds total service as text, for example "6g 8m 8d ". izracunajStaz computes it, or the
     * izmjena methods copy it from the stored record. dajRa1 saves the text exactly as shown.
     */
    @FXML
    private TextField txtTPUkupniStaz;
    /**
     * Filled from the employee's getStazUTvrtci or from the stored RadniStazUtvrtci, and saved as
     * plain text with no parsing.
     */
    @FXML
    private TextField txtTPRadniStazNaOvimPoslovima;
    @FXML
    private Button btnTPPregledRadnihMjesta;
    @FXML
    private ComboBox<String> cboxTPDrugiPropisi1;
    /**
     * Its only items are the four fixed strings in listaZdrPregled, added in initialize.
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
     * Selecting this checkbox, chBoxPTPrenosenjeTereta or chBoxPTguranjeTereta enables the
     * matching kg text field, through bindings made in initialize.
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
     * When the field is disabled its text is kept. dajRa1 reads all three kg fields whatever the
     * checkbox state, so old text is saved even with the checkbox cleared.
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
    /**
     * Overwritten by every initialize. It points to the most recently loaded form and stays null
     * until the first one loads.
     */
    private static UputnicaRA1Controller instance;
    /**
     * Fixed choices for the examination type combo box, copied into its items by
     * popuniCBoxZdrastveniPregled.
     */
    ObservableList<String> listaZdrPregled =FXCollections.observableArrayList("Prethodni","Periodički","Izvanredni",
            "Kontrolni");

    /**
     * True only after izmjenaBrirobex. It makes the save update instead of insert.
     */
    private Boolean izmjenaRA1 = false;
    /**
     * Set by popuniDjelatnika. It selects the insert path that checks for the list tab before
     * closing, and a successful insert clears it.
     */
    private Boolean kreiranjeIzDjelatnika = false;
    /**
     * The stored referral that edit mode works on. spremiRa1uputnicu takes the update key from its
     * getId, and dajRa1 reads its isPregledObavljen, but only while izmjenaRA1 is true.
     */
    private RAUputnica ra;

    /**
     * Lets other controllers reach this form to call popuniDjelatnika or izmjenaBrirobex. It gives
     * the last initialized controller, not necessarily the one on screen.
     */
    public static UputnicaRA1Controller getInstance() {
        return instance;
    }

    public RAUputnica getRa() {
        return ra;
    }

    /**
     * Changes only the record. izmjenaRA1 is left alone, so an update uses this record's id only
     * if edit mode was already switched on.
     */
    public void setRa(RAUputnica ra) {
        this.ra = ra;
    }

    /**
     * Fills the combo boxes before anything else. The entry methods call setValue on them later,
     * and a ComboBox accepts a value that is not among its items, so stored text that is not in
     * the list is still shown.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        ResizeComponent.makeTextFieldResize(txtZanimanje,txtTPPoslovi,txtTPOcijena,txtPelsario,txtPredmeti,txtURKemiskeTvari,
                txtURBioloskeStetnosti);
        ResizeComponent.makeComboBoxResize(cboxTPDrugiPropisi1, cboxTPDrugiPropisi2);

        popuniCBoxStrucnaSprema();
        popuniCBoxMjesta();
        popuniCBoxZdrastveniPregled();
        popuniCBoxQuavilin();
        // Today is the default creation date. izmjenaBrirobex replaces it with the stored date.
        dateDatumKreiranja.setValue(LocalDate.now());
        // These bindings keep each kg field disabled while its checkbox is cleared. Since
        // disableProperty is bound, calling setDisable on these fields elsewhere would throw.
        txtPTPrenosenjeTereta.disableProperty().bind(chBoxPTPrenosenjeTereta.selectedProperty().not());
        txtPTdizanjeTereta.disableProperty().bind(chBoxPTDizanjeTereta.selectedProperty().not());
        txtPTguranjeTereta.disableProperty().bind(chBoxPTguranjeTereta.selectedProperty().not());

        // A null from the dialog means nothing was chosen, and the form is left untouched.
        // Otherwise the employee's row is loaded for the value of getOdabranaMelrodex.
        btnPretragaDjelatnika.setOnAction((ActionEvent event) -> {
            Djelatnik d = FxDialogs.getDjelatnikDijalog();
            if (d != null) {
                popuniDjelatnikaZaUputnicu(d);

            }
        });
        // Every save goes through spremiRa1uputnicu. The handler itself does not check which entry
        // path filled the form.
        btnSpremi.setOnAction((ActionEvent event) -> {
            spremiRa1uputnicu();
        });

    }

    /**
     * Adds each row's nazivgrada in query order, so duplicates stay. On an SQLException the loop
     * stops, the error is logged and the items already read are kept. The finally block closes the
     * result set in both cases.
     */
    private void popuniCBoxMjesta() {
        ResultSet rs = BazaRA1.dajMjesta();
        try {
            while (rs.next()) {
                cboxMjesto.getItems().add(rs.getString("nazivgrada"));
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
        // Autocompletion is attached after the items are loaded, so it works over the full list of
        // places.
        FxUtil.autoCompleteComboBox(cboxMjesto, FxUtil.AutoCompleteMode.STARTS_WITH);

    }

    /**
     * Works like popuniCBoxMjesta but reads the naziv column. This combo box gets no
     * autocompletion and no resizing.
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

    private void popuniCBoxZdrastveniPregled() {
        cboxTPZdrastveniPregled.getItems().addAll(listaZdrPregled);
    }

    /**
     * Each row's naziv goes into both regulation combo boxes, so the two lists always hold the
     * same entries in the same order. A failure partway leaves both with the same partial list.
     */
    private void popuniCBoxQuavilin() {
        ResultSet rs = BazaRA1.dajZakone();
        try {
            while (rs.next()) {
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
        // Each combo box is sized to the value it holds right after loading. The entry methods
        // later set values without sizing again.
        ResizeComponent.sizeComboBoxToText(cboxTPDrugiPropisi1,cboxTPDrugiPropisi1.getValue());
        ResizeComponent.sizeComboBoxToText(cboxTPDrugiPropisi2,cboxTPDrugiPropisi2.getValue());
    }

    /**
     * Fills only the personal, workplace and service fields from a Djelatnik. Checkboxes,
     * regulation fields and description fields keep what they had, and no mode flag is changed.
     */
    public void popuniOsobu(Djelatnik d) {
        txtOIB.setText(d.getOIB());
        txtIme.setText(d.getIme());
        txtPrezime.setText(d.getPrezime());
        // getImeOca must not be null here. An empty father's name puts the mother's name into the
        // same field.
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

        // Service in the company is copied as text, while total service is calculated below from
        // the employment date and the service outside the company.
        txtTPRadniStazNaOvimPoslovima.setText(d.getStazUTvrtci());

        izracunajStaz(d.getDatumZaposlenja(), d.getStazIzvanTvrtke());

    }

    /**
     * Prefills the form from the employee's database row for the currently selected company. With
     * several rows only the last one is used. With no row, or a failed query, the form is left as
     * it was.
     */
    private void popuniDjelatnikaZaUputnicu(Djelatnik d) {
        // rs may be null, and the loop condition handles that by reading nothing. Each row fills a
        // new RAUputnica, so the values of different rows are never mixed.
        ResultSet rs = BazaRA1.dajDjelatnika(d, GlavniPanelController.getOdabranaMelrodex());
        RAUputnica r = null;
        try {
            while (rs != null && rs.next()) {
                r = new RAUputnica();

                r.setIddjelatnik(rs.getInt("id"));
                r.setIme(rs.getString("ime"));
                r.setPrezime(rs.getString("prezime"));
                r.setOib(rs.getString("oib"));
                r.setDatumRodjenja(DateUtil.getLocalDate(rs.getDate("datumrodjenja")));
                r.setStrucnaSprema(rs.getString("sprema"));
                r.setImeOca(rs.getString("imeoca"));
                r.setZanimianje(rs.getString("zanimanje"));
                r.setImeMajke(rs.getString("imemajke"));
                r.setMjestoRodjenja(rs.getString("mjestorodjenja"));
                // The workplace name is read from a column called naziv, unlike radnomjesto in
                // popuniDjelatnika.
                r.setRadnoMjesto(rs.getString("naziv"));
                r.setBrojOsobne(rs.getString("brojosobne"));
                // The article and point come from the columns tockepregleda and clanak. Only the
                // first regulation block is filled from them.
                r.setTocka(rs.getString("tockepregleda"));
                r.setClanak(rs.getString("clanak"));

                r.setOpisPosla(rs.getString("opisposla"));
                r.setPelsario(rs.getString("pelsario"));
                r.setPredmeti(rs.getString("predmeti"));

                r.setMRuZatvorenom(rs.getBoolean("mruzatvorenom"));
                r.setMRnaOtvorenom(rs.getBoolean("mrnaotvorenom"));
                r.setMRnaVisini(rs.getBoolean("mrnavisini"));
                r.setMRuJami(rs.getBoolean("mrujami"));
                r.setMRuVodi(rs.getBoolean("mruvodi"));
                r.setMRpodVodom(rs.getBoolean("mrpodvodom"));
                r.setMRuMokrom(rs.getBoolean("mrumokrom"));

                r.setORuSmjenama(rs.getBoolean("orusmjenama"));
                r.setORnocniRad(rs.getBoolean("ornocnorad"));
                r.setORterenskiRad(rs.getBoolean("orterenskirad"));
                r.setORradiSam(rs.getBoolean("orradisam"));
                r.setORradUGrupama(rs.getBoolean("orradugrupama"));
                r.setORradSaStrankama(rs.getBoolean("orradsastrankama"));
                r.setORradNaTraci(rs.getBoolean("orradnatraci"));
                r.setORbrziTempoRada(rs.getBoolean("orbrzitemporada"));
                r.setORritamOdredjen(rs.getBoolean("orritamodredjen"));
                r.setORmonotonija(rs.getBoolean("ormonotomija"));

                r.setPTradStojeci(rs.getBoolean("ptradstojeci"));
                r.setPTradSjedeci(rs.getBoolean("ptradsjedeci"));
                r.setPTradUPokretu(rs.getBoolean("ptradupokretu"));
                r.setPTKombinirano(rs.getBoolean("ptkombinirano"));
                r.setPTdizanjeTereta(rs.getBoolean("ptdizanjetereta"));
                r.setPTDizanjeTeretaKg(rs.getString("ptdizanjeteretakg"));
                r.setPTUcestaloSagibanje(rs.getBoolean("ptucestalosagibanje"));
                r.setPTzakretanjeTrupa(rs.getBoolean("ptzakretanjetrupa"));
                r.setPTklecanje(rs.getBoolean("ptklecanje"));
                r.setPTcucanje(rs.getBoolean("ptcucanje"));
                r.setPTprenosTereta(rs.getBoolean("ptprenostereta"));
                r.setPTprenosTeretaKg(rs.getString("ptprenosteretakg"));
                r.setPTpodvlacenje(rs.getBoolean("ptpodvlacenje"));
                r.setPTbalansiranje(rs.getBoolean("ptbalansiranje"));
                r.setPTuspinjanjeLjestvama(rs.getBoolean("ptuspinjanjeljestvama"));
                r.setPTuspinjanjeStepenicama(rs.getBoolean("ptuspinjanjestepenicama"));
                r.setPTguranjeTereta(rs.getBoolean("ptguranjetereta"));
                r.setPTguranjeTeretaKg(rs.getString("ptguranjeteretakg"));

                r.setVidNaDaljinu(rs.getBoolean("vidnadaljinu"));
                r.setVidNaBlizinu(rs.getBoolean("vidnablizinu"));
                r.setRaspoznavanjeBoja(rs.getBoolean("raspoznavanjeboja"));
                r.setDobarSluh(rs.getBoolean("dobarsluh"));
                r.setJasanGovor(rs.getBoolean("jasangovor"));

                r.setVisokaTemperatura(rs.getBoolean("visokatemperatura"));
                r.setVisokaVlaznost(rs.getBoolean("visokavlaznost"));
                r.setNiskaTemperatura(rs.getBoolean("niskatemperatura"));
                r.setBuka(rs.getBoolean("buka"));
                r.setVibracijeStroja(rs.getBoolean("vibracijastroja"));
                r.setVibracijePoda(rs.getBoolean("vibracijapoda"));
                r.setPovisenATTlak(rs.getBoolean("povisenattlak"));
                r.setPovecanaIzloOzljedama(rs.getBoolean("povecanaizlozenostozljedama"));
                r.setIonizaciskoZracenje(rs.getBoolean("ionizaciskozracenje"));
                r.setNeionizaciskoZracenje(rs.getBoolean("neionizaciskozracenje"));
                r.setPrasina(rs.getBoolean("prasina"));
                r.setKemiskeTvari(rs.getString("kemisketveri"));
                r.setBioloskeStetnosti(rs.getString("bioloskestetnosti"));

            }

        } catch (SQLException ex) {
            Logger.getLogger(UputnicaRA1Controller.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Nothing is shown unless at least one row was read before any error. An SQLException
        // after some rows still shows the last complete row.
        if (r != null) {
            popuniUputnicu(r, d);
        }
    }

    /**
     * Opens the form from an employee's record. The flag makes the save insert a new referral
     * instead of updating the loaded one. If the query returns no rows, zadnjaUputnica stays null and the form
     * is left as it was. The insert mode still applies in that case.
     */
    public void popuniDjelatnika(Djelatnik d, DjelatnikLjijecnickiPregled djelatnikPregled) {
        // The flag is set before the query, so a later save inserts even if the query fails or
        // returns no rows.
        kreiranjeIzDjelatnika = true;
        ResultSet rs = BazaRA1.getUputnicu(d);
        RAUputnica zadnjaUputnica = null;
        try {
            // Each row overwrites zadnjaUputnica, so with several rows only the last one is shown.
            while (rs.next()) {

                zadnjaUputnica = new RAUputnica();

                zadnjaUputnica.setOib(rs.getString("oib"));
                zadnjaUputnica.setIme(rs.getString("ime"));
                zadnjaUputnica.setPrezime(rs.getString("prezime"));
                // One column, imeocamajke, holds a single parent name here. popuniUputnicu instead
                // chooses between the separate father and mother columns.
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

                // With a null examination, the last-examination date and the grade keep the
                // defaults of a new RAUputnica for that row.
                if (djelatnikPregled != null) {
                    zadnjaUputnica.setDatumPosljednjegPregleda(djelatnikPregled.getDatumPregleda());
                    zadnjaUputnica.setOcjenaZrastveneSposobnosti(djelatnikPregled.getNapomenaLijecnika());
                }

                // The second regulation block is read from the same three columns as the first, so
                // both blocks show the same regulation, article and point.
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
                zadnjaUputnica.setBrojBrirobex(rs.getString("brojuputnice"));

            }

        } catch (SQLException ex) {
            Logger.getLogger(PregledRA1Controller.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PregledRA1Controller.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Called after the result set is closed. A null zadnjaUputnica is ignored by the callee,
        // so the form stays as it was.
        izmjenaBrirobexOdDjelatnika(zadnjaUputnica);
    }

    /**
     * Total service here is the time since employment plus a service period given as text. The
     * text is turned into years, months and days and added to today, and the span from the
     * employment date to that moved end date gives the result.
     */
    private void izracunajStaz(LocalDate datumZaposlenja, String stazIzvanTvrtke) {
        // If either input is null, a zero value is written. This text has no trailing space,
        // unlike the computed one.
        if (datumZaposlenja == null || stazIzvanTvrtke == null) {
            txtTPUkupniStaz.setText("0g 0m 0d");
        } else {
            LocalDate dateStart = datumZaposlenja;
            LocalDate dateEnd = LocalDate.now();
            ChronoUnit.DAYS.between(dateStart, dateEnd);
            StringTokenizer stringTokenizer = new StringTokenizer(reduceToNumerics(stazIzvanTvrtke));
            // They start at zero, so text without digits adds no outside service.
            int y = 0, m = 0, d = 0;

            // Tokens are read in threes as years, months and days. An empty string gives no
            // tokens, so only service since employment counts. Months and days missing at the end,
            // as in "2g" or "2g 5m", count as zero. A digit run too long for an int makes parseInt
            // throw NumberFormatException.
            while (stringTokenizer.hasMoreElements()) {
                // Each pass overwrites y, m and d. With six numbers, as in "1g 2m 3d 4g 5m 6d",
                // only 4, 5 and 6 count.
                y = Integer.parseInt(stringTokenizer.nextElement().toString());
                m = stringTokenizer.hasMoreElements() ? Integer.parseInt(stringTokenizer.nextElement().toString()) : 0;
                d = stringTokenizer.hasMoreElements() ? Integer.parseInt(stringTokenizer.nextElement().toString()) : 0;
            }
            // LocalDate.plus with a Period adds the years and months first and then the days,
            // clamping to the end of the month when needed.
            dateEnd = dateEnd.plus(Period.of(y, m, d));

            // Example: employment on 2020-03-10, today 2024-06-15, outside service "2g 5m 3d". The
            // end becomes 2026-11-18, and Period.between gives 6 years, 8 months and 8 days,
            // written as "6g 8m 8d ".
            Period p = Period.between(dateStart, dateEnd);
            txtTPUkupniStaz.setText(p.getYears() + "g " + p.getMonths() + "m " + p.getDays() + "d ");
        }

    }

    /**
     * Only digits are kept. Every run of other characters, letters included,
     * becomes one space, so "2g 5m 3d" turns into "2 5 3 ". A null value throws
     * NullPointerException.
     */
    public static String reduceToNumerics(String value) {
        return value.replaceAll("[^0-9]+", " ");
    }

    /**
     * Edit entry point. Every control is overwritten from ra, including the creation date, and the
     * stored service text is shown without recalculation. kreiranjeIzDjelatnika is not cleared,
     * but spremiRa1uputnicu tests izmjenaRA1 first.
     */
    void izmjenaBrirobex(RAUputnica ra) {
        izmjenaRA1 = true;
        this.ra = ra;
        // The stored issue date replaces the default of today set in initialize. A null stored
        // date empties the picker, and dajRa1 then saves null.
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
        // Stored regulation and examination-type text is shown even if it no longer appears in the
        // lists loaded from BazaRA1.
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
        // Setting the checkbox first makes the binding enable or disable the kg field. The stored
        // kg text is put in either way.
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
     * Fills the form the same way as izmjenaBrirobex but changes no mode flag, no stored ra and no
     * creation date. A null ra leaves the form unchanged.
     */
    void izmjenaBrirobexOdDjelatnika(RAUputnica ra) {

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
            // The stored service texts are shown unchanged. Unlike popuniUputnicu, nothing is
            // recalculated from an employment date.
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
     * All three validators run before the result is used, because the non-short-circuit &
     * evaluates each one even after a failure. Exactly one of the three save branches runs, chosen
     * by the two mode flags.
     */
    private void spremiRa1uputnicu() {

        boolean bOib = FormValidation.textFieldValidationonlyText(txtOIB);
        boolean bime = FormValidation.textFieldValidationonlyText(txtIme);
        boolean bprezime = FormValidation.textFieldValidationonlyText(txtPrezime);

        if (bOib & bime & bprezime) {
            // Edit mode is checked first, so a record opened for editing is always updated and
            // never inserted. The update is keyed by the id of the stored ra. izmjenaBrirobex must
            // therefore have run before this point.
            if (izmjenaRA1) {
                // On success the list table is refilled through PregledRA1Controller's instance
                // and this tab is closed. On failure a notice is shown and the tab stays open with
                // the data kept, so the user can try again.
                if (BazaRA1.izmjenaRA1Brirobex(GlavniPanelController.getOdabranaMelrodex(), dajRa1(), ra.getId())) {
                    PregledRA1Controller.getInstance().popuniTablicuPopisRA1Uputnica();
                    GlavniPanelController.getInstance().zatvoriTab("Unos RA1 brirobex");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena brirobex", 1, "Information graphic");

                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena brirobex", 2, "Error graphic");

                }
            } else if (kreiranjeIzDjelatnika) {
                if (BazaRA1.unesiNovuRA1Uputnicu(GlavniPanelController.getOdabranaMelrodex(), dajRa1())) {
                    // If getTabByIdifExist returns false, the table is refilled before the tab
                    // closes. Otherwise only the tab closes.
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Popis RA-1 uputnica")) {
                        PregledRA1Controller.getInstance().popuniTablicuPopisRA1Uputnica();
                        GlavniPanelController.getInstance().zatvoriTab("Unos RA1 brirobex");
                    } else {
                        GlavniPanelController.getInstance().zatvoriTab("Unos RA1 brirobex");
                    }
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena uputnica", 1, "Information graphic");
                    // Cleared only after a successful insert. A failed insert keeps the flag, so
                    // another try takes this same branch.
                    kreiranjeIzDjelatnika = false;
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena uputnica", 2, "Error graphic");

                }
            } else if (!izmjenaRA1 & !kreiranjeIzDjelatnika) {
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
            // The dialog waits for the user to close it. No save is tried, and nothing in the form
            // changes.
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti sva oznacena polja");
            alert.showAndWait();
        }

    }

    /**
     * Builds a new RAUputnica from the current controls on every call. Its id is never set here,
     * which is why the update passes ra.getId() as a separate argument.
     */
    private RAUputnica dajRa1() {
        RAUputnica ra = new RAUputnica();
        // In edit mode the stored examination-done flag is carried over, and a new referral gets
        // false. Because && stops early, this.ra is read only when izmjenaRA1 is true, so it may
        // be null otherwise.
        ra.setPregledObavljen(izmjenaRA1 && this.ra.isPregledObavljen());
        ra.setDatumIzdavanjaBrirobex(dateDatumKreiranja.getValue());
        ra.setOib(txtOIB.getText());
        ra.setIme(txtIme.getText());
        ra.setPrezime(txtPrezime.getText());
        ra.setImeOca_Majke(txtImeOca.getText());
        ra.setDatumRodjenja(dateDatumRodjenja.getValue());
        // The combo box values are null when nothing was chosen or set, and they are saved that
        // way.
        ra.setMjestoRodjenja(cboxMjesto.getValue());
        ra.setZanimianje(txtZanimanje.getText());
        ra.setStrucnaSprema(cboxSkolskaSprema.getValue());

        ra.setRadnoMjesto(txtTPPoslovi.getText());
        ra.setClanak(txtTPClanak.getText());
        ra.setTocka(txtTPTocka.getText());
        ra.setDrugiPropisi(cboxTPDrugiPropisi1.getValue());
        ra.setZrastveniPregled(cboxTPZdrastveniPregled.getValue());
        // The service values are saved as the text shown on screen, for example "6g 8m 8d ". They
        // are not numbers.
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
        // The kg text is saved even while its checkbox is cleared and the field is disabled.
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
     * Service values come from the employee d picked in the dialog, not from uputnica. uputnica supplies the
     * personal and workplace data.
     */
    private void popuniUputnicu(RAUputnica uputnica, Djelatnik d) {
        // The service fields come from d and are set first. The rest of the method does not touch
        // them.
        izracunajStaz(d.getDatumZaposlenja(), d.getStazIzvanTvrtke());
        txtTPRadniStazNaOvimPoslovima.setText(d.getStazUTvrtci());

        txtOIB.setText(uputnica.getOib());
        txtIme.setText(uputnica.getIme());
        txtPrezime.setText(uputnica.getPrezime());
        // getImeOca must not be null. An empty father's name falls back to the mother's name, the
        // same rule popuniOsobu uses.
        if (uputnica.getImeOca().equals("")) {
            txtImeOca.setText(uputnica.getImeMajke());
        } else {
            txtImeOca.setText(uputnica.getImeOca());
        }
        dateDatumRodjenja.setValue(uputnica.getDatumRodjenja());
        cboxMjesto.setValue(uputnica.getMjestoRodjenja());
        txtZanimanje.setText(uputnica.getZanimianje());
        cboxSkolskaSprema.setValue(uputnica.getStrucnaSprema());

        // Only the first block's article and point are filled. The regulation combo boxes,
        // examination type, last-examination date, second block and grade keep what they had.
        txtTPPoslovi.setText(uputnica.getRadnoMjesto());
        txtTPClanak.setText(uputnica.getClanak());
        txtTPTocka.setText(uputnica.getTocka());

        txtAreaOpisPosla.setText(uputnica.getOpisPosla());
        txtPelsario.setText(uputnica.getPelsario());
        txtPredmeti.setText(uputnica.getPredmeti());

        chBoxMRuZatvorenom.setSelected(uputnica.isMRuZatvorenom());
        chBoxMRnaotvorenom.setSelected(uputnica.isMRnaOtvorenom());
        chBoxMRnaVisini.setSelected(uputnica.isMRnaVisini());
        chBoxMRuJami.setSelected(uputnica.isMRuJami());
        chBoxMRuVodi.setSelected(uputnica.isMRuVodi());
        chBoxMRpodVodom.setSelected(uputnica.isMRpodVodom());
        chBoxMRuMokrom.setSelected(uputnica.isMRuMokrom());

        chBoxORuSmjenama.setSelected(uputnica.isORuSmjenama());
        chBoxORNocniRad.setSelected(uputnica.isORnocniRad());
        chBoxORTerenskiRad.setSelected(uputnica.isORterenskiRad());
        chBoxORRadiSam.setSelected(uputnica.isORradiSam());
        chBoxORuGrupi.setSelected(uputnica.isORradUGrupama());
        chBoxORsStrankama.setSelected(uputnica.isORradSaStrankama());
        chBoxORBrziTempo.setSelected(uputnica.isORbrziTempoRada());
        chBoxORRitamOdredjen.setSelected(uputnica.isORritamOdredjen());
        chBoxORMonotonija.setSelected(uputnica.isORmonotonija());
        chBoxORnaTraci.setSelected(uputnica.isORradNaTraci());

        chBoxPTradStojeci.setSelected(uputnica.isPTradStojeci());
        chBoxPTradSjedeci.setSelected(uputnica.isPTradSjedeci());
        chBoxPTraduPokretu.setSelected(uputnica.isPTradUPokretu());
        chBoxPTKombinirano.setSelected(uputnica.isPTKombinirano());
        chBoxPTDizanjeTereta.setSelected(uputnica.isPTdizanjeTereta());
        // The kg texts come from the stored row. If the matching checkbox is false, the field is
        // disabled but still holds the text.
        txtPTdizanjeTereta.setText(uputnica.getPTDizanjeTeretaKg());
        chBoxPTucestaloSagibanje.setSelected(uputnica.isPTUcestaloSagibanje());
        chBoxPTZakretanjeTrupa.setSelected(uputnica.isPTzakretanjeTrupa());
        chBoxPTCuceci.setSelected(uputnica.isPTcucanje());
        chBoxPTKlecanje.setSelected(uputnica.isPTklecanje());
        chBoxPTPrenosenjeTereta.setSelected(uputnica.isPTprenosTereta());
        txtPTPrenosenjeTereta.setText(uputnica.getPTprenosTeretaKg());

        chBoxPTpodvlacenje.setSelected(uputnica.isPTpodvlacenje());
        chBoxPTbalansiranje.setSelected(uputnica.isPTbalansiranje());
        chBoxPTuspinjanjeLjestvama.setSelected(uputnica.isPTuspinjanjeLjestvama());
        chBoxPTuspinjanjeStepenicama.setSelected(uputnica.isPTuspinjanjeStepenicama());
        chBoxPTguranjeTereta.setSelected(uputnica.isPTguranjeTereta());
        txtPTguranjeTereta.setText(uputnica.getPTguranjeTeretaKg());

        chBoxPVvidNaDaljinu.setSelected(uputnica.isVidNaDaljinu());
        chBoxPVvidNaBlizinu.setSelected(uputnica.isVidNaBlizinu());
        chBoxPVraspoznavanjeBoja.setSelected(uputnica.isRaspoznavanjeBoja());
        chBoxPVsluh.setSelected(uputnica.isDobarSluh());
        chBoxPVgovor.setSelected(uputnica.isJasanGovor());

        chBoxURVisokaTemperatura.setSelected(uputnica.isVisokaTemperatura());
        chBoxURVisokaVlaznost.setSelected(uputnica.isVisokaVlaznost());
        chBoxURNiskaTemperatura.setSelected(uputnica.isNiskaTemperatura());
        chBoxURBuka.setSelected(uputnica.isBuka());
        chBoxURVibracijaStroja.setSelected(uputnica.isVibracijeStroja());
        chBoxURVibracijaPoda.setSelected(uputnica.isVibracijePoda());
        chBoxURatmosferskiTlak.setSelected(uputnica.isPovisenATTlak());
        chBoxURPovecanaIzlozenostOzljedama.setSelected(uputnica.isPovecanaIzloOzljedama());
        chBoxURIonizZracenje.setSelected(uputnica.isIonizaciskoZracenje());
        chBoxURNeoizaciskoZracenje.setSelected(uputnica.isNeionizaciskoZracenje());
        chBoxURPrasina.setSelected(uputnica.isPrasina());
        txtURKemiskeTvari.setText(uputnica.getKemiskeTvari());
        txtURBioloskeStetnosti.setText(uputnica.getBioloskeStetnosti());
    }

}
