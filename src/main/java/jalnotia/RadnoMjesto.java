/*
 * Carries one work place as a flat bean with no logic: an int id, four StringProperty values
 * (redBroj, pur, naziv, pRacunalo) that UI code can bind to, many plain String fields and a long
 * run of boolean flags. UnosRadnogMjestaController.dajRadnoMjesto fills every field except id and
 * redBroj from its form, and izmjenaRadnogMjesta copies the same fields back into the controls, so
 * each field added here needs a matching line in both methods. Nothing here validates or converts
 * a value; all text, including the kilogram fields, is kept exactly as typed.
 */
package jalnotia;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Radno mjesto (tablica jalnotia). Tekstovi počinju kao "", kao u zos.Zos.
 * osposobljavanjeid i ozoid su id-evi odvojeni zarezom ("1,2") za int[] kolone.
 */
public class RadnoMjesto {

    /**
     * Stays 0 on objects built by the form, since dajRadnoMjesto never sets it; for an update the
     * controller takes the id from the record given to izmjenaRadnogMjesta and passes it
     * separately.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Neither form method reads or writes this value, so it keeps "" unless some other caller sets
     * it.
     */
    private final StringProperty redBroj = new SimpleStringProperty("");

    public String getRedBroj() {
        return redBroj.get();
    }

    public void setRedBroj(String value) {
        redBroj.set(value);
    }

    public StringProperty redBrojProperty() {
        return redBroj;
    }

    /**
     * The form stores "PUR" when chBoxPur is ticked and "" otherwise, and ticks the box back only
     * on an exact match, so a stored "pur" or " PUR" reads back as unticked.
     */
    private final StringProperty pur = new SimpleStringProperty("");

    public String getPur() {
        return pur.get();
    }

    public void setPur(String value) {
        pur.set(value);
    }

    public StringProperty purProperty() {
        return pur;
    }

    /**
     * The only value the form insists on: unosRadnogMjesta refuses to save unless the field that
     * feeds it passes FormValidation.textFieldValidationonlyText.
     */
    private final StringProperty naziv = new SimpleStringProperty("");

    public String getNaziv() {
        return naziv.get();
    }

    public void setNaziv(String value) {
        naziv.set(value);
    }

    public StringProperty nazivProperty() {
        return naziv;
    }

    /**
     * Plain String with no property, so changes are not observable; the form fills it from a
     * multi-line TextArea, and line breaks typed there stay in the string.
     */
    private String opasnostiRM = "";

    public String getOpasnostiRM() {
        return opasnostiRM;
    }

    public void setOpasnostiRM(String opasnostiRM) {
        this.opasnostiRM = opasnostiRM;
    }

    /**
     * Filled from a TextField; the "" default is overwritten by whatever the control holds when
     * the form is saved, including an empty string.
     */
    private String clanak = "";

    public String getClanak() {
        return clanak;
    }

    public void setClanak(String clanak) {
        this.clanak = clanak;
    }

    private String tockePregleda = "";

    public String getTockePregleda() {
        return tockePregleda;
    }

    public void setTockePregleda(String tockePregleda) {
        this.tockePregleda = tockePregleda;
    }

    /**
     * Kept as free text; nothing in the form parses or range-checks it.
     */
    private String dobZivota = "";

    public String getDobZivota() {
        return dobZivota;
    }

    public void setDobZivota(String dobZivota) {
        this.dobZivota = dobZivota;
    }

    /**
     * Free text from a TextField rather than a fixed choice, so any spelling is stored as typed.
     */
    private String spol = "";

    public String getSpol() {
        return spol;
    }

    public void setSpol(String spol) {
        this.spol = spol;
    }

    /**
     * Set from the ComboBox value, which is null while nothing is picked, so despite the ""
     * default this field can hold null after dajRadnoMjesto.
     */
    private String strucnaSprema = "";

    public String getStrucnaSprema() {
        return strucnaSprema;
    }

    public void setStrucnaSprema(String strucnaSprema) {
        this.strucnaSprema = strucnaSprema;
    }

    private String zdrastvenoStanje = "";

    public String getZdrastvenoStanje() {
        return zdrastvenoStanje;
    }

    public void setZdrastvenoStanje(String zdrastvenoStanje) {
        this.zdrastvenoStanje = zdrastvenoStanje;
    }

    private String psihoSposobnost = "";

    public String getPsihoSposobnost() {
        return psihoSposobnost;
    }

    public void setPsihoSposobnost(String psihoSposobnost) {
        this.psihoSposobnost = psihoSposobnost;
    }

    private String opisPosla = "";

    public String getOpisPosla() {
        return opisPosla;
    }

    public void setOpisPosla(String opisPosla) {
        this.opisPosla = opisPosla;
    }

    private String pelsario = "";

    public String getPelsario() {
        return pelsario;
    }

    public void setPelsario(String pelsario) {
        this.pelsario = pelsario;
    }

    private String predmeti = "";

    public String getPredmeti() {
        return predmeti;
    }

    public void setPredmeti(String predmeti) {
        this.predmeti = predmeti;
    }

    /**
     * Weight stays a String, so "25" and "25 kg" are both accepted; code that needs a number has
     * to parse it and handle text that does not parse.
     */
    private String pTDizanjeTeretaKg = "";

    public String getPTDizanjeTeretaKg() {
        return pTDizanjeTeretaKg;
    }

    public void setPTDizanjeTeretaKg(String pTDizanjeTeretaKg) {
        this.pTDizanjeTeretaKg = pTDizanjeTeretaKg;
    }

    /**
     * Same text rule as pTDizanjeTeretaKg; it is independent of the pTprenosTereta flag, so a
     * weight can be stored while that box is unticked.
     */
    private String pTprenosTeretaKg = "";

    public String getPTprenosTeretaKg() {
        return pTprenosTeretaKg;
    }

    public void setPTprenosTeretaKg(String pTprenosTeretaKg) {
        this.pTprenosTeretaKg = pTprenosTeretaKg;
    }

    private String pTguranjeTeretaKg = "";

    public String getPTguranjeTeretaKg() {
        return pTguranjeTeretaKg;
    }

    public void setPTguranjeTeretaKg(String pTguranjeTeretaKg) {
        this.pTguranjeTeretaKg = pTguranjeTeretaKg;
    }

    private String kemiskeTvari = "";

    public String getKemiskeTvari() {
        return kemiskeTvari;
    }

    public void setKemiskeTvari(String kemiskeTvari) {
        this.kemiskeTvari = kemiskeTvari;
    }

    private String bioloskeStetnosti = "";

    public String getBioloskeStetnosti() {
        return bioloskeStetnosti;
    }

    public void setBioloskeStetnosti(String bioloskeStetnosti) {
        this.bioloskeStetnosti = bioloskeStetnosti;
    }

    /**
     * Unlike the text fields around it this one is a StringProperty, and its accessors use a
     * lowercase p (getpRacunalo, setpRacunalo), so code that looks them up by name must use that
     * spelling.
     */
    private final StringProperty pRacunalo = new SimpleStringProperty("");

    public String getpRacunalo() {
        return pRacunalo.get();
    }

    public void setpRacunalo(String value) {
        pRacunalo.set(value);
    }

    public StringProperty pRacunaloProperty() {
        return pRacunalo;
    }

    /**
     * Multi-line text from txtAreaGasenjePozara, as are prvaPomoc and naznakaSadrzaja below.
     */
    private String gasenjePozara = "";

    public String getGasenjePozara() {
        return gasenjePozara;
    }

    public void setGasenjePozara(String gasenjePozara) {
        this.gasenjePozara = gasenjePozara;
    }

    private String prvaPomoc = "";

    public String getPrvaPomoc() {
        return prvaPomoc;
    }

    public void setPrvaPomoc(String prvaPomoc) {
        this.prvaPomoc = prvaPomoc;
    }

    private String naznakaSadrzaja = "";

    public String getNaznakaSadrzaja() {
        return naznakaSadrzaja;
    }

    public void setNaznakaSadrzaja(String naznakaSadrzaja) {
        this.naznakaSadrzaja = naznakaSadrzaja;
    }

    /**
     * Produced by the form from the ticked rows of listOsposobljavanja, in the order
     * getCheckedIndices returns them, and "" when none is ticked. The edit form does not parse it
     * back; it ticks rows from the result of BazaJalnoTia.dajOsposobljavanja instead.
     */
    private String osposobljavanjeid = "";

    public String getOsposobljavanjeid() {
        return osposobljavanjeid;
    }

    public void setOsposobljavanjeid(String osposobljavanjeid) {
        this.osposobljavanjeid = osposobljavanjeid;
    }

    /**
     * Built the same way from listOZO; when editing, rows are ticked from BazaJalnoTia.dajOZO
     * rather than from this text.
     */
    private String ozoid = "";

    public String getOzoid() {
        return ozoid;
    }

    public void setOzoid(String ozoid) {
        this.ozoid = ozoid;
    }

    /**
     * Every boolean from here on starts false and pairs with a form CheckBox named chBox plus the
     * capitalized field name; dajRadnoMjesto copies isSelected into it and izmjenaRadnogMjesta
     * sets the box from it.
     */
    private boolean mRuZatvorenom;

    public boolean isMRuZatvorenom() {
        return mRuZatvorenom;
    }

    public void setMRuZatvorenom(boolean mRuZatvorenom) {
        this.mRuZatvorenom = mRuZatvorenom;
    }

    private boolean mRnaOtvorenom;

    public boolean isMRnaOtvorenom() {
        return mRnaOtvorenom;
    }

    public void setMRnaOtvorenom(boolean mRnaOtvorenom) {
        this.mRnaOtvorenom = mRnaOtvorenom;
    }

    private boolean mRnaVisini;

    public boolean isMRnaVisini() {
        return mRnaVisini;
    }

    public void setMRnaVisini(boolean mRnaVisini) {
        this.mRnaVisini = mRnaVisini;
    }

    private boolean mRuJami;

    public boolean isMRuJami() {
        return mRuJami;
    }

    public void setMRuJami(boolean mRuJami) {
        this.mRuJami = mRuJami;
    }

    private boolean mRuVodi;

    public boolean isMRuVodi() {
        return mRuVodi;
    }

    public void setMRuVodi(boolean mRuVodi) {
        this.mRuVodi = mRuVodi;
    }

    private boolean mRpodVodom;

    public boolean isMRpodVodom() {
        return mRpodVodom;
    }

    public void setMRpodVodom(boolean mRpodVodom) {
        this.mRpodVodom = mRpodVodom;
    }

    private boolean mRuMokrom;

    public boolean isMRuMokrom() {
        return mRuMokrom;
    }

    public void setMRuMokrom(boolean mRuMokrom) {
        this.mRuMokrom = mRuMokrom;
    }

    /**
     * Flags are stored independently; nothing stops, for example, oRradiSam and oRradUGrupama from
     * both being true.
     */
    private boolean oRuSmjenama;

    public boolean isORuSmjenama() {
        return oRuSmjenama;
    }

    public void setORuSmjenama(boolean oRuSmjenama) {
        this.oRuSmjenama = oRuSmjenama;
    }

    private boolean oRnocniRad;

    public boolean isORnocniRad() {
        return oRnocniRad;
    }

    public void setORnocniRad(boolean oRnocniRad) {
        this.oRnocniRad = oRnocniRad;
    }

    private boolean oRterenskiRad;

    public boolean isORterenskiRad() {
        return oRterenskiRad;
    }

    public void setORterenskiRad(boolean oRterenskiRad) {
        this.oRterenskiRad = oRterenskiRad;
    }

    private boolean oRradiSam;

    public boolean isORradiSam() {
        return oRradiSam;
    }

    public void setORradiSam(boolean oRradiSam) {
        this.oRradiSam = oRradiSam;
    }

    private boolean oRradUGrupama;

    public boolean isORradUGrupama() {
        return oRradUGrupama;
    }

    public void setORradUGrupama(boolean oRradUGrupama) {
        this.oRradUGrupama = oRradUGrupama;
    }

    private boolean oRradSaStrankama;

    public boolean isORradSaStrankama() {
        return oRradSaStrankama;
    }

    public void setORradSaStrankama(boolean oRradSaStrankama) {
        this.oRradSaStrankama = oRradSaStrankama;
    }

    private boolean oRradNaTraci;

    public boolean isORradNaTraci() {
        return oRradNaTraci;
    }

    public void setORradNaTraci(boolean oRradNaTraci) {
        this.oRradNaTraci = oRradNaTraci;
    }

    private boolean oRbrziTempoRada;

    public boolean isORbrziTempoRada() {
        return oRbrziTempoRada;
    }

    public void setORbrziTempoRada(boolean oRbrziTempoRada) {
        this.oRbrziTempoRada = oRbrziTempoRada;
    }

    private boolean oRritamOdredjen;

    public boolean isORritamOdredjen() {
        return oRritamOdredjen;
    }

    public void setORritamOdredjen(boolean oRritamOdredjen) {
        this.oRritamOdredjen = oRritamOdredjen;
    }

    private boolean oRmonotonija;

    public boolean isORmonotonija() {
        return oRmonotonija;
    }

    public void setORmonotonija(boolean oRmonotonija) {
        this.oRmonotonija = oRmonotonija;
    }

    /**
     * pTradStojeci, pTradSjedeci, pTradUPokretu and pTKombinirano are not mutually exclusive
     * either; the form sets each from its own check box.
     */
    private boolean pTradStojeci;

    public boolean isPTradStojeci() {
        return pTradStojeci;
    }

    public void setPTradStojeci(boolean pTradStojeci) {
        this.pTradStojeci = pTradStojeci;
    }

    private boolean pTradSjedeci;

    public boolean isPTradSjedeci() {
        return pTradSjedeci;
    }

    public void setPTradSjedeci(boolean pTradSjedeci) {
        this.pTradSjedeci = pTradSjedeci;
    }

    private boolean pTradUPokretu;

    public boolean isPTradUPokretu() {
        return pTradUPokretu;
    }

    public void setPTradUPokretu(boolean pTradUPokretu) {
        this.pTradUPokretu = pTradUPokretu;
    }

    private boolean pTKombinirano;

    public boolean isPTKombinirano() {
        return pTKombinirano;
    }

    public void setPTKombinirano(boolean pTKombinirano) {
        this.pTKombinirano = pTKombinirano;
    }

    /**
     * This flag and the pTDizanjeTeretaKg text come from different controls and are never checked
     * against each other.
     */
    private boolean pTdizanjeTereta;

    public boolean isPTdizanjeTereta() {
        return pTdizanjeTereta;
    }

    public void setPTdizanjeTereta(boolean pTdizanjeTereta) {
        this.pTdizanjeTereta = pTdizanjeTereta;
    }

    private boolean pTUcestaloSagibanje;

    public boolean isPTUcestaloSagibanje() {
        return pTUcestaloSagibanje;
    }

    public void setPTUcestaloSagibanje(boolean pTUcestaloSagibanje) {
        this.pTUcestaloSagibanje = pTUcestaloSagibanje;
    }

    private boolean pTzakretanjeTrupa;

    public boolean isPTzakretanjeTrupa() {
        return pTzakretanjeTrupa;
    }

    public void setPTzakretanjeTrupa(boolean pTzakretanjeTrupa) {
        this.pTzakretanjeTrupa = pTzakretanjeTrupa;
    }

    private boolean pTklecanje;

    public boolean isPTklecanje() {
        return pTklecanje;
    }

    public void setPTklecanje(boolean pTklecanje) {
        this.pTklecanje = pTklecanje;
    }

    private boolean pTcucanje;

    public boolean isPTcucanje() {
        return pTcucanje;
    }

    public void setPTcucanje(boolean pTcucanje) {
        this.pTcucanje = pTcucanje;
    }

    private boolean pTprenosTereta;

    public boolean isPTprenosTereta() {
        return pTprenosTereta;
    }

    public void setPTprenosTereta(boolean pTprenosTereta) {
        this.pTprenosTereta = pTprenosTereta;
    }

    private boolean pTpodvlacenje;

    public boolean isPTpodvlacenje() {
        return pTpodvlacenje;
    }

    public void setPTpodvlacenje(boolean pTpodvlacenje) {
        this.pTpodvlacenje = pTpodvlacenje;
    }

    private boolean pTbalansiranje;

    public boolean isPTbalansiranje() {
        return pTbalansiranje;
    }

    public void setPTbalansiranje(boolean pTbalansiranje) {
        this.pTbalansiranje = pTbalansiranje;
    }

    private boolean pTuspinjanjeLjestvama;

    public boolean isPTuspinjanjeLjestvama() {
        return pTuspinjanjeLjestvama;
    }

    public void setPTuspinjanjeLjestvama(boolean pTuspinjanjeLjestvama) {
        this.pTuspinjanjeLjestvama = pTuspinjanjeLjestvama;
    }

    private boolean pTuspinjanjeStepenicama;

    public boolean isPTuspinjanjeStepenicama() {
        return pTuspinjanjeStepenicama;
    }

    public void setPTuspinjanjeStepenicama(boolean pTuspinjanjeStepenicama) {
        this.pTuspinjanjeStepenicama = pTuspinjanjeStepenicama;
    }

    /**
     * Same as pTdizanjeTereta: this flag and pTguranjeTeretaKg are set separately.
     */
    private boolean pTguranjeTereta;

    public boolean isPTguranjeTereta() {
        return pTguranjeTereta;
    }

    public void setPTguranjeTereta(boolean pTguranjeTereta) {
        this.pTguranjeTereta = pTguranjeTereta;
    }

    /**
     * These plain boolean fields have no property objects, so UI bindings can only read the value
     * current at the moment it is fetched.
     */
    private boolean vidNaDaljinu;

    public boolean isVidNaDaljinu() {
        return vidNaDaljinu;
    }

    public void setVidNaDaljinu(boolean vidNaDaljinu) {
        this.vidNaDaljinu = vidNaDaljinu;
    }

    private boolean vidNaBlizinu;

    public boolean isVidNaBlizinu() {
        return vidNaBlizinu;
    }

    public void setVidNaBlizinu(boolean vidNaBlizinu) {
        this.vidNaBlizinu = vidNaBlizinu;
    }

    private boolean raspoznavanjeBoja;

    public boolean isRaspoznavanjeBoja() {
        return raspoznavanjeBoja;
    }

    public void setRaspoznavanjeBoja(boolean raspoznavanjeBoja) {
        this.raspoznavanjeBoja = raspoznavanjeBoja;
    }

    private boolean dobarSluh;

    public boolean isDobarSluh() {
        return dobarSluh;
    }

    public void setDobarSluh(boolean dobarSluh) {
        this.dobarSluh = dobarSluh;
    }

    private boolean jasanGovor;

    public boolean isJasanGovor() {
        return jasanGovor;
    }

    public void setJasanGovor(boolean jasanGovor) {
        this.jasanGovor = jasanGovor;
    }

    private boolean visokaTemperatura;

    public boolean isVisokaTemperatura() {
        return visokaTemperatura;
    }

    public void setVisokaTemperatura(boolean visokaTemperatura) {
        this.visokaTemperatura = visokaTemperatura;
    }

    private boolean visokaVlaznost;

    public boolean isVisokaVlaznost() {
        return visokaVlaznost;
    }

    public void setVisokaVlaznost(boolean visokaVlaznost) {
        this.visokaVlaznost = visokaVlaznost;
    }

    private boolean niskaTemperatura;

    public boolean isNiskaTemperatura() {
        return niskaTemperatura;
    }

    public void setNiskaTemperatura(boolean niskaTemperatura) {
        this.niskaTemperatura = niskaTemperatura;
    }

    private boolean buka;

    public boolean isBuka() {
        return buka;
    }

    public void setBuka(boolean buka) {
        this.buka = buka;
    }

    private boolean vibracijeStroja;

    public boolean isVibracijeStroja() {
        return vibracijeStroja;
    }

    public void setVibracijeStroja(boolean vibracijeStroja) {
        this.vibracijeStroja = vibracijeStroja;
    }

    private boolean vibracijePoda;

    public boolean isVibracijePoda() {
        return vibracijePoda;
    }

    public void setVibracijePoda(boolean vibracijePoda) {
        this.vibracijePoda = vibracijePoda;
    }

    private boolean povisenATTlak;

    public boolean isPovisenATTlak() {
        return povisenATTlak;
    }

    public void setPovisenATTlak(boolean povisenATTlak) {
        this.povisenATTlak = povisenATTlak;
    }

    private boolean povecanaIzloOzljedama;

    public boolean isPovecanaIzloOzljedama() {
        return povecanaIzloOzljedama;
    }

    public void setPovecanaIzloOzljedama(boolean povecanaIzloOzljedama) {
        this.povecanaIzloOzljedama = povecanaIzloOzljedama;
    }

    private boolean ionizaciskoZracenje;

    public boolean isIonizaciskoZracenje() {
        return ionizaciskoZracenje;
    }

    public void setIonizaciskoZracenje(boolean ionizaciskoZracenje) {
        this.ionizaciskoZracenje = ionizaciskoZracenje;
    }

    private boolean neionizaciskoZracenje;

    public boolean isNeionizaciskoZracenje() {
        return neionizaciskoZracenje;
    }

    public void setNeionizaciskoZracenje(boolean neionizaciskoZracenje) {
        this.neionizaciskoZracenje = neionizaciskoZracenje;
    }

    /**
     * Last flag in the class; a new flag also needs its check box and the two copy lines in
     * UnosRadnogMjestaController.
     */
    private boolean prasina;

    public boolean isPrasina() {
        return prasina;
    }

    public void setPrasina(boolean prasina) {
        this.prasina = prasina;
    }
}
