/*
 * Drives a JavaFX form for an NR-1 record. At start-up it loads place names and qualification
 * levels from BazaNR1 into combo boxes. It fills the form's controls either from a database row
 * for a chosen employee or from a stored Nr1, and turns the controls back into an Nr1 that it
 * inserts or updates through BazaNR1. Data enters by popuniDjelatnika, which maps a ResultSet into
 * an Nr1 and passes it to popuniObrazac, or by izmjenaBrirobex, which copies a stored Nr1 into the
 * controls and switches the controller to update mode. Saving runs through spremiNr1uputnicu,
 * which checks three fields, builds an Nr1 with dajNr1 and on success refreshes the list in
 * PregledNR1Controller and closes the tab. The mode flag and the stored form are shared by
 * izmjenaBrirobex and the save path, so izmjenaBrirobex must run before a save for that save to be
 * an update.
 */
package nr1;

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
import java.util.ResourceBundle;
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

import zastitanaradu.GlavniPanelController;

/**
 * Controller for the NR-1 form. It fills fields either from an employee record, via
 * popuniDjelatnika, or from a stored form, via izmjenaBrirobex. On save it inserts a new form or
 * updates the stored one, depending on izmjenaNr1.
 */
public class Nr1ObrazacController implements Initializable {

    @FXML
    private Button btnSpremi;
    @FXML
    private AnchorPane anchorPanel;
    /**
     * Issue date of the form. initialize sets it to today, izmjenaBrirobex overwrites it with the
     * stored issue date, and dajNr1 saves it as DatumIzdavanjaBrirobex.
     */
    @FXML
    private DatePicker dateDatumKreiranja;
    /**
     * Opens the employee picker dialog; its handler is attached in initialize.
     */
    @FXML
    private Button btnPretragaDjelatnika;
    /**
     * OIB, name and surname are the three fields that spremiNr1uputnicu passes to
     * FormValidation.textFieldValidationonlyText before anything is saved.
     */
    @FXML
    private TextField txtOIB;
    @FXML
    private TextField txtIme;
    @FXML
    private TextField txtPrezime;
    /**
     * May hold the mother's name rather than the father's, because popuniObrazac falls back to it
     * when the father's name is an empty string. dajNr1 stores whatever it holds as ImeOca_Majke.
     */
    @FXML
    private TextField txtImeOca;
    @FXML
    private DatePicker dateDatumRodjenja;
    @FXML
    private TextField txtBrojOI;
    /**
     * Items come from BazaNR1.dajStrucnuSpremu at start-up. popuniObrazac and izmjenaBrirobex set
     * its value directly, and a JavaFX ComboBox accepts a value that is not among its items.
     */
    @FXML
    private ComboBox<String> cboxSkolskaSprema;
    /**
     * Holds place names from BazaNR1.dajMjesta. popuniCBoxMjesta adds starts-with auto-completion
     * through FxUtil once the names are loaded.
     */
    @FXML
    private ComboBox<String> cboxMjesto;
    @FXML
    private TextField txtZanimanje;
    @FXML
    private TextField txtNazivRM;
    /**
     * Offers the two entries of listaZdrPregled. Only izmjenaBrirobex sets its value; loading an
     * employee leaves the current choice in place, and dajNr1 saves null if nothing was chosen.
     */
    @FXML
    private ComboBox<String> cboxTPZdrastveniPregled;
    /**
     * Set from the last medical exam only when the public popuniDjelatnika gets a non-null
     * DjelatnikLjijecnickiPregled. In every other load it shows what the Nr1 passed to
     * popuniObrazac holds for this date.
     */
    @FXML
    private DatePicker datumPosljednjPregled;
    /**
     * popuniObrazac writes getZaNocniRad here, but neither popuniDjelatnika overload sets that
     * value on the Nr1 it builds. After an employee load this field therefore shows what a fresh
     * Nr1 returns.
     */
    @FXML
    private TextField txtZaNocniRad;
    /**
     * Receives the doctor's note from the exam record when one is supplied to the public
     * popuniDjelatnika, and is saved back as OcjenaZrastveneSposobnosti.
     */
    @FXML
    private TextField txtOcijenaZdrastveneSposobnosti;
    @FXML
    private TextArea txtAreaOpisPosla;
    @FXML
    private TextField txtPelsario;
    @FXML
    private TextField txtPredmeti;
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
    private CheckBox chBoxORuSmjenama;
    @FXML
    private CheckBox chBoxORNocniRad;
    @FXML
    private CheckBox chBoxORTerenskiRad;
    @FXML
    private CheckBox chBoxORRadiSam;
    @FXML
    private CheckBox chBoxORuGrupi;
    @FXML
    private CheckBox chBoxORsStrankama;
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
    @FXML
    private CheckBox chBoxPTDizanjeTereta;
    /**
     * Kg amount for lifting. initialize binds its disabled state to chBoxPTDizanjeTereta, so it
     * can be edited only while that box is ticked.
     */
    @FXML
    private TextField txtPTdizanjeTereta;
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
    /**
     * Kg amount for carrying, enabled only while chBoxPTPrenosenjeTereta is ticked through the
     * binding set in initialize.
     */
    @FXML
    private TextField txtPTPrenosenjeTereta;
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
     * Kg amount for pushing, enabled only while chBoxPTguranjeTereta is ticked through the binding
     * set in initialize.
     */
    @FXML
    private TextField txtPTguranjeTereta;
    @FXML
    private CheckBox chBoxPVraspoznavanjeBoja;
    @FXML
    private CheckBox chBoxPVvidNaDaljinu;
    @FXML
    private CheckBox chBoxPVvidNaBlizinu;
    @FXML
    private CheckBox chBoxPVgovor;
    @FXML
    private CheckBox chBoxPVsluh;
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
    private CheckBox chBoxURNeoizaciskoZracenje;
    @FXML
    private CheckBox chBoxURIonizZracenje;
    @FXML
    private CheckBox chBoxURPrasina;
    @FXML
    private TextField txtURKemiskeTvari;
    @FXML
    private TextField txtURBioloskeStetnosti;

    /**
     * The two examination types offered by cboxTPZdrastveniPregled. popuniCBoxZdrastveniPregled
     * copies them into the combo's items once per controller.
     */
    ObservableList<String> listaZdrPregled = FXCollections.observableArrayList("Prethodni", "Kontrolni");
    /**
     * Static, so it is shared by all instances. initialize sets it to the controller just built, a
     * later load replaces it, and it is null until the first initialize.
     */
    private static Nr1ObrazacController instance;
    /**
     * False means saving inserts a new form. Only izmjenaBrirobex sets it to true, and that
     * switches saving to an update of the form held in the field ra.
     */
    private Boolean izmjenaNr1 = false;
    /**
     * The stored form being edited; it starts as null. izmjenaBrirobex sets it. dajNr1 reads its
     * PregledObavljen flag, and spremiNr1uputnicu passes its id to the update call.
     */
    Nr1 ra = null;

    /**
     * Gives other classes the controller most recently initialized, through which they reach the
     * public and package-level methods below. Returns null if no initialize has run yet.
     */
    public static Nr1ObrazacController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        ResizeComponent.makeTextFieldResize(txtZanimanje, txtPelsario, txtPredmeti, txtURKemiskeTvari, txtURBioloskeStetnosti);

        // Fills the three combo boxes. Each helper appends to the item list, so calling them a
        // second time on the same controller would duplicate the entries.
        popuniCBoxMjesta();
        popuniCBoxStrucnaSprema();
        popuniCBoxZdrastveniPregled();

        // A new form defaults to today's date. izmjenaBrirobex replaces it with the stored date,
        // but popuniObrazac leaves it as is.
        dateDatumKreiranja.setValue(LocalDate.now());
        // Each kg field is disabled whenever its checkbox is unticked. Because disableProperty is
        // bound, calling setDisable on these fields elsewhere would throw until the binding is
        // removed. A disabled field keeps its text, and dajNr1 reads that text whatever the
        // checkbox state.
        txtPTPrenosenjeTereta.disableProperty().bind(chBoxPTPrenosenjeTereta.selectedProperty().not());
        txtPTdizanjeTereta.disableProperty().bind(chBoxPTDizanjeTereta.selectedProperty().not());
        txtPTguranjeTereta.disableProperty().bind(chBoxPTguranjeTereta.selectedProperty().not());

        // When the dialog yields null, the form is left unchanged. Otherwise the private
        // popuniDjelatnika overload loads the employee without any medical-exam data.
        btnPretragaDjelatnika.setOnAction((event) -> {
            Djelatnik d = FxDialogs.getDjelatnikDijalog();
            if (d != null) {
                popuniDjelatnika(d);
            }
        });

        // The handler only delegates; spremiNr1uputnicu decides between insert and update from
        // izmjenaNr1.
        btnSpremi.setOnAction((event) -> {
            spremiNr1uputnicu();
        });

    }

    /**
     * Variant that also takes medical-exam data. It queries BazaNR1.dajDjelatnika with the
     * employee and the result of GlavniPanelController.getOdabranaMelrodex(), maps the row's
     * columns into a new Nr1 and hands it to popuniObrazac. It differs from the private overload
     * only in copying two values from djelatnikPregled, so a changed column name has to be changed
     * in both mappings.
     */
    public void popuniDjelatnika(Djelatnik d, DjelatnikLjijecnickiPregled djelatnikPregled) {
        ResultSet rs = BazaNR1.dajDjelatnika(d, GlavniPanelController.getOdabranaMelrodex());
        // r stays null if the result set has no rows. A new Nr1 is made for each row, so with
        // several matching rows only the last one reaches popuniObrazac.
        Nr1 r = null;
        try {
            while (rs.next()) {
                r = new Nr1();
                r.setIddjelatnik(rs.getInt("id"));
                r.setIme(rs.getString("ime"));
                r.setPrezime(rs.getString("prezime"));
                r.setOib(rs.getString("oib"));
                // DateUtil turns the SQL date into the LocalDate that the DatePicker expects.
                r.setDatumRodjenja(DateUtil.getLocalDate(rs.getDate("datumrodjenja")));
                r.setStrucnaSprema(rs.getString("sprema"));
                r.setImeOca(rs.getString("imeoca"));
                r.setZanimianje(rs.getString("zanimanje"));
                r.setImeMajke(rs.getString("imemajke"));
                r.setMjestoRodjenja(rs.getString("mjestorodjenja"));
                r.setRadnoMjesto(rs.getString("naziv"));
                r.setBrojOsobne(rs.getString("brojosobne"));
                //ako je djelatnik imao ljecnickipregled unesi podatke sa zadnjeg ljekecnickog iz djelatnikLjijecnickiPregled
                if (djelatnikPregled != null) {
                    // Only the exam date and the doctor's note come from the exam record; every
                    // other value on the form comes from the employee row.
                    r.setDatumPosljednjegPregleda(djelatnikPregled.getDatumPregleda());
                    r.setOcjenaZrastveneSposobnosti(djelatnikPregled.getNapomenaLijecnika());
                }
                
                r.setOpisPosla(rs.getString("opisposla"));
                r.setPelsario(rs.getString("pelsario"));
                r.setPredmeti(rs.getString("predmeti"));
                // JDBC getBoolean returns false for SQL NULL, so a missing flag leaves its
                // checkbox unticked.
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
                // The kg amounts are read as text next to their boolean flags, and popuniObrazac
                // sets the flag and the text independently of each other.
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
                // getString looks the column up by its label, so the spelling kemisketveri has to
                // match the column name the query returns.
                r.setKemiskeTvari(rs.getString("kemisketveri"));
                r.setBioloskeStetnosti(rs.getString("bioloskestetnosti"));
            }
        } catch (SQLException ex) {
            // SQL errors are logged with no message and not rethrown. The method still closes the
            // result set and fills the form from r as it stands at that point.
            Logger.getLogger(Nr1ObrazacController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Closing in finally releases the result set on both the normal path and the error
            // path.
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(Nr1ObrazacController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        popuniObrazac(r);
    }

    /**
     * Same query and column mapping as the public overload, minus the two medical-exam values;
     * called by the employee-search button.
     */
    private void popuniDjelatnika(Djelatnik d) {
        ResultSet rs = BazaNR1.dajDjelatnika(d, GlavniPanelController.getOdabranaMelrodex());
        Nr1 r = null;
        try {
            while (rs.next()) {
                r = new Nr1();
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
                r.setRadnoMjesto(rs.getString("naziv"));
                r.setBrojOsobne(rs.getString("brojosobne"));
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
            Logger.getLogger(Nr1ObrazacController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(Nr1ObrazacController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        popuniObrazac(r);
    }

    /**
     * Copies the values of the Nr1 into their controls; the parameter ra shadows the field ra. It
     * never touches dateDatumKreiranja, cboxTPZdrastveniPregled or izmjenaNr1. Those controls keep
     * their current values, and a form filled this way is saved as a new record unless
     * izmjenaBrirobex ran earlier.
     */
    public void popuniObrazac(Nr1 ra) {
        txtOIB.setText(ra.getOib());
        txtIme.setText(ra.getIme());
        txtPrezime.setText(ra.getPrezime());
        // The mother's name is shown only when the father's name is exactly the empty string; a
        // value made only of spaces counts as a name. For example, imeOca "" and imeMajke "M" put
        // "M" in txtImeOca.
        if (ra.getImeOca().equals("")) {
            txtImeOca.setText(ra.getImeMajke());
        } else {
            txtImeOca.setText(ra.getImeOca());
        }
        dateDatumRodjenja.setValue(ra.getDatumRodjenja());
        txtZanimanje.setText(ra.getZanimianje());
        cboxSkolskaSprema.setValue(ra.getStrucnaSprema());
        cboxMjesto.setValue(ra.getMjestoRodjenja());
        txtBrojOI.setText(ra.getBrojOsobne());
        txtNazivRM.setText(ra.getRadnoMjesto());
        datumPosljednjPregled.setValue(ra.getDatumPosljednjegPregleda());
        txtZaNocniRad.setText(ra.getZaNocniRad());
        txtOcijenaZdrastveneSposobnosti.setText(ra.getOcjenaZrastveneSposobnosti());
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
        // The kg text is written even when the checkbox above is being cleared. The binding then
        // disables the field but keeps the text.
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
     * Appends one item per row of BazaNR1.dajMjesta, taken from the column nazivgrada. It then
     * turns on auto-completion for the combo.
     */
    private void popuniCBoxMjesta() {
        ResultSet rs = BazaNR1.dajMjesta();
        try {
            while (rs.next()) {
                cboxMjesto.getItems().add(rs.getString("nazivgrada"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(Nr1ObrazacController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(Nr1ObrazacController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Attached only after the loop, when the combo already holds every loaded place name.
        // STARTS_WITH chooses prefix matching in FxUtil's helper.
        FxUtil.autoCompleteComboBox(cboxMjesto, FxUtil.AutoCompleteMode.STARTS_WITH);

    }

    /**
     * Fills the qualification combo from the naziv column of BazaNR1.dajStrucnuSpremu. Unlike the
     * place combo, it gets no auto-completion.
     */
    private void popuniCBoxStrucnaSprema() {
        ResultSet rs = BazaNR1.dajStrucnuSpremu();
        try {
            while (rs.next()) {
                cboxSkolskaSprema.getItems().add(rs.getString("naziv"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(Nr1ObrazacController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(Nr1ObrazacController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * addAll copies the two strings into the combo's own item list, so later changes to
     * listaZdrPregled do not reach the combo.
     */
    private void popuniCBoxZdrastveniPregled() {
        cboxTPZdrastveniPregled.getItems().addAll(listaZdrPregled);
    }

    /**
     * Checks the form, then either updates the stored form or inserts a new one. On success, both
     * paths refresh the NR-1 list through PregledNR1Controller, close the tab titled "Unos NR-1
     * brirobex" and show a notification at the bottom right. On failure they show a centred error
     * notification and leave the tab open, so the user can try again.
     */
    private void spremiNr1uputnicu() {
        boolean bOib = FormValidation.textFieldValidationonlyText(txtOIB);
        boolean bime = FormValidation.textFieldValidationonlyText(txtIme);
        boolean bprezime = FormValidation.textFieldValidationonlyText(txtPrezime);

        // All three checks have already run as separate statements, so every field was checked
        // even if an earlier one failed. If any check failed, one information dialog is shown and
        // the method returns before any database call.
        if (!(bOib & bime & bprezime)) {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje",
                    "Morate popuniti sva oznacena polja");
            alert.showAndWait();
            return;
        }

        // Update path. ra is the form passed to izmjenaBrirobex, and its id selects the record
        // that dajNr1's values overwrite.
        if (izmjenaNr1) {

            if (BazaNR1.izmjenaNr1(GlavniPanelController.getOdabranaMelrodex(), dajNr1(), ra.getId())) {

                // The list refresh and the tab close happen only after the database call reports
                // success.
                PregledNR1Controller.getInstance().popuniTablicuPopisNR1Uputnica(1);
                GlavniPanelController.getInstance().zatvoriTab("Unos NR-1 brirobex");
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena obrasca", 1, "Information graphic");
            } else {
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena obrasca", 2, "Error graphic");
            }
            //ako nije izmjena vec spremanje novog Nr1 uputnica nastavi dolje
        } else if (BazaNR1.unesiNovuNr1(GlavniPanelController.getOdabranaMelrodex(), dajNr1())) {

            // Insert path, taken whenever izmjenaNr1 is false. The new record gets PregledObavljen
            // false from dajNr1.
            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen obrasc", 1, "Information graphic");
            PregledNR1Controller.getInstance().popuniTablicuPopisNR1Uputnica(1);
            GlavniPanelController.getInstance().zatvoriTab("Unos NR-1 brirobex");
            izmjenaNr1 = false;
        } else {
            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen obrasc", 2, "Error graphic");

        }

    }

    /**
     * Builds a fresh Nr1 from the current state of every control. The local ra shadows the field
     * ra, which is why the stored form is reached as this.ra.
     */
    private Nr1 dajNr1() {
        Nr1 ra = new Nr1();
        // The && short-circuits, so this.ra is read only in update mode. A new form always starts
        // with PregledObavljen false, while an edit keeps the stored flag; for example, editing a
        // form whose flag is true saves true again.
        ra.setPregledObavljen(izmjenaNr1 && this.ra.isPregledObavljen());
        ra.setDatumIzdavanjaBrirobex(dateDatumKreiranja.getValue());
        ra.setOib(txtOIB.getText());
        ra.setIme(txtIme.getText());
        ra.setPrezime(txtPrezime.getText());
        // Stored as ImeOca_Majke because the field may hold either parent's name, depending on the
        // fallback in popuniObrazac.
        ra.setImeOca_Majke(txtImeOca.getText());
        ra.setDatumRodjenja(dateDatumRodjenja.getValue());
        ra.setMjestoRodjenja(cboxMjesto.getValue());
        ra.setZanimianje(txtZanimanje.getText());
        ra.setStrucnaSprema(cboxSkolskaSprema.getValue());
        ra.setRadnoMjesto(txtNazivRM.getText());
        ra.setBrojOsobne(txtBrojOI.getText());
        // Null when nothing was chosen, since a ComboBox value starts as null.
        ra.setZrastveniPregled(cboxTPZdrastveniPregled.getValue());
        ra.setDatumPosljednjegPregleda(datumPosljednjPregled.getValue());
        ra.setZaNocniRad(txtZaNocniRad.getText());
        ra.setOcjenaZrastveneSposobnosti(txtOcijenaZdrastveneSposobnosti.getText());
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
        // Saved whatever the checkbox state, so a cleared checkbox can still be stored with a kg
        // text.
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
     * Enters update mode for a stored form. It keeps the form in this.ra for spremiNr1uputnicu and
     * dajNr1, then copies every stored value into the controls, including the issue date and
     * examination type that popuniObrazac never sets. The name field is read from ImeOca_Majke,
     * the same value dajNr1 writes, so a round trip leaves it unchanged.
     */
    void izmjenaBrirobex(Nr1 ra) {
        // Nothing in this class sets the flag back to false afterwards, so every later save from
        // this form updates this.ra.
        izmjenaNr1 = true;
        this.ra = ra;
        // Replaces the date of today that initialize placed there.
        dateDatumKreiranja.setValue(ra.getDatumIzdavanjaBrirobex());
        txtOIB.setText(ra.getOib());
        txtIme.setText(ra.getIme());
        txtPrezime.setText(ra.getPrezime());
        txtImeOca.setText(ra.getImeOca_Majke());
        dateDatumRodjenja.setValue(ra.getDatumRodjenja());
        txtZanimanje.setText(ra.getZanimianje());
        cboxSkolskaSprema.setValue(ra.getStrucnaSprema());
        cboxMjesto.setValue(ra.getMjestoRodjenja());
        txtBrojOI.setText(ra.getBrojOsobne());
        txtNazivRM.setText(ra.getRadnoMjesto());
        cboxTPZdrastveniPregled.setValue(ra.getZrastveniPregled());
        datumPosljednjPregled.setValue(ra.getDatumPosljednjegPregleda());
        txtZaNocniRad.setText(ra.getZaNocniRad());
        txtOcijenaZdrastveneSposobnosti.setText(ra.getOcjenaZrastveneSposobnosti());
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
