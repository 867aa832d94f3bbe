/*
 * Holds one record of text, date and yes/no values as a JavaFX bean, so views can bind to each
 * value and observe it. Most text values live in SimpleStringProperty objects created with the
 * instance and reached through a get, set and xxxProperty trio, so a setter call notifies any
 * listener or binding on that property. Each LocalDate value sits in a SimpleObjectProperty that
 * is built only on first access, whether that access comes through the getter, the setter or the
 * property method. The int id and the three boolean flags are plain fields with no property, so
 * changes to them cannot be observed. No method validates or converts input; every value is stored
 * as given, null included.
 */
package solrovex;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * A new instance has every text and date value null, every flag false and id 0. Nothing has to be
 * called before any getter, and a getter for a value never set returns null.
 */
public class Djelatnik {
    /**
     * Public and not wrapped in a property, so callers can write it directly as well as through
     * setId. A bound view is never told when it changes.
     */
    public int id;
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Created eagerly and final, so redBrojProperty always returns the same object and bindings
     * made early stay attached for the life of the instance. The value is text, not a number:
     * setRedBroj("07") stores "07" as is, keeping the leading zero, with no parsing or range
     * check.
     */
    private final StringProperty redBroj = new SimpleStringProperty();
    public String getRedBroj() {
        return redBroj.get();
    }
    public void setRedBroj(String value) {
        redBroj.set(value);
    }
    /**
     * Named by the JavaFX convention of the value name plus Property, so lookups by the name
     * redBroj find this method. The accessors below follow the same pattern.
     */
    public StringProperty redBrojProperty() {
        return redBroj;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty sifraDjelatnika = new SimpleStringProperty();
    /**
     * Returns null until a value is set, because the property is built with no initial value.
     */
    public String getSifraDjelatnika() { return sifraDjelatnika.get(); }
    public void setSifraDjelatnika(String value) { sifraDjelatnika.set(value); }
    public StringProperty sifraDjelatnikaProperty() {
        return sifraDjelatnika;
    }
//-------------------------------------------------------------------------------
    public final StringProperty ime= new SimpleStringProperty();
    /**
     * The ime property is public as well as reached through these methods. Because it is final,
     * outside code can change its value but cannot swap the property object, so bindings made
     * through the field and through imeProperty see the same state.
     */
    public String getIme() { return ime.get(); }
    /**
     * If imeProperty has been bound to another observable with bind, this call throws a
     * RuntimeException instead of storing the value; unbind first. The same holds for every
     * property setter in the class.
     */
    public void setIme(String value) { ime.set(value); }
    public StringProperty imeProperty() { return ime; }
    //-------------------------------------------------------------------------------
    public final StringProperty prezime= new SimpleStringProperty();
    public String getPrezime() { return prezime.get(); }
    public void setPrezime(String value) { prezime.set(value); }
    public StringProperty prezimeProperty() {
        return prezime;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty poslovnaJedinica = new SimpleStringProperty();
    public String getPoslovnaJedinica() { return poslovnaJedinica.get(); }
    public void setPoslovnaJedinica(String value) { poslovnaJedinica.set(value); }
    public StringProperty poslovnaJedinicaProperty() {
        return poslovnaJedinica;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty odjel = new SimpleStringProperty();
    public String getOdjel() { return odjel.get(); }
    public void setOdjel(String value) { odjel.set(value); }
    public StringProperty odjelProperty() {
        return odjel;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty nazivRukovoditelja = new SimpleStringProperty();
    public String getNazivRukovoditelja() { return nazivRukovoditelja.get(); }
    public void setNazivRukovoditelja(String value) { nazivRukovoditelja.set(value); }
    public StringProperty nazivRukovoditeljaProperty() {
        return nazivRukovoditelja;
    }
    //-------------------------------------------------------------------------------

    private final StringProperty radnoMjesto = new SimpleStringProperty();
    /**
     * A plain field, not a property: setPur changes it without notifying anyone, and there is no
     * property method a view could bind to.
     */
    private boolean pur;
    /**
     * Also a plain boolean, set apart from datumOdjave and razlogOdjave. Nothing here keeps the
     * three in step: setOdjavljen(true) leaves getDatumOdjave() returning null until that date is
     * set on its own.
     */
    private boolean odjavljen;
    /**
     * Left null until first needed. Only datumPocetkaPURProperty creates it, so code in this class
     * reaches it through that method and never reads the field directly.
     */
    private SimpleObjectProperty<LocalDate> datumPocetkaPUR;
    private SimpleObjectProperty<LocalDate> datumZaposlenja;
    public String getRadnoMjesto() { return radnoMjesto.get(); }
    public void setRadnoMjesto(String value) { radnoMjesto.set(value); }
    public StringProperty radnoMjestoProperty() {
        return radnoMjesto;
    }

    public boolean isPur() {return this.pur;}
    public void setPur(boolean pur){this.pur = pur; }

    public boolean isOdjavljen() {return this.odjavljen;}
    public void setOdjavljen(boolean odjavljen){this.odjavljen = odjavljen; }

    /**
     * Reads through datumPocetkaPURProperty rather than the field, so the first read creates an
     * empty property and returns null instead of throwing NullPointerException.
     */
    public LocalDate getDatumPocetkaPUR() {
        return datumPocetkaPURProperty().get();
    }

    /**
     * Creates the property on the first call and returns that same instance afterwards, so a
     * listener added before any value is set still sees later sets. Passing this and the name
     * makes getBean() and getName() on the property report this object and "datumPocetkaPUR",
     * which lets one listener shared by several properties tell them apart.
     */
    public ObjectProperty<LocalDate> datumPocetkaPURProperty() {
        if (datumPocetkaPUR == null) {
            datumPocetkaPUR = new SimpleObjectProperty<>(this, "datumPocetkaPUR");
        }
        return datumPocetkaPUR;
    }

    /**
     * Also goes through the lazy accessor, so setting null on a date never used before still
     * creates the property; the stored value is then null.
     */
    public void setDatumPocetkaPUR( LocalDate datumPocetkaPUR) {
        datumPocetkaPURProperty().set(datumPocetkaPUR);
    }

    public LocalDate getDatumZaposlenja() {
        return datumZaposlenjaProperty().get();
    }

    /**
     * Follows the same create-on-first-call pattern as datumPocetkaPURProperty, with its own name
     * so getName() identifies this date.
     */
    public ObjectProperty<LocalDate> datumZaposlenjaProperty() {
        if (datumZaposlenja == null) {
            datumZaposlenja = new SimpleObjectProperty<>(this, "datumZaposlenja");
        }
        return datumZaposlenja;
    }

    public void setDatumZaposlenja(LocalDate datumZaposlenja) {
        datumZaposlenjaProperty().set(datumZaposlenja);
    }
    //-------------------------------------------------------------------------------

    private final StringProperty vrstaZaposlenja = new SimpleStringProperty();
    /**
     * Another lazily created date, stored apart from vrstaZaposlenja. No code here clears it or
     * checks it when that text changes.
     */
    private SimpleObjectProperty<LocalDate> datumTrajanjaUgovora;

    public String getVrstaZaposlenja() { return vrstaZaposlenja.get(); }
    public void setVrstaZaposlenja(String value) { vrstaZaposlenja.set(value); }
    public StringProperty vrstaZaposlenjaProperty() {
        return vrstaZaposlenja;
    }

    public LocalDate getDatumTrajanjaUgovora() {
        return datumTrajanjaUgovoraProperty().get();
    }

    /**
     * Checks for null before creating, so repeated calls never replace the property and never drop
     * listeners already attached to it.
     */
    public ObjectProperty<LocalDate> datumTrajanjaUgovoraProperty() {
        if (datumTrajanjaUgovora == null) {
            datumTrajanjaUgovora = new SimpleObjectProperty<>(this, "datumTrajanjaUgovora");
        }
        return datumTrajanjaUgovora;
    }

    public void setDatumTrajanjaUgovora(LocalDate datumTrajanjaUgovora) {
        datumTrajanjaUgovoraProperty().set(datumTrajanjaUgovora);
    }

    /**
     * Held as free text, not a number or a duration; any string is stored exactly as given.
     */
    private final StringProperty radnoVrijeme = new SimpleStringProperty();
    public String getRadnoVrijeme() { return radnoVrijeme.get(); }
    public void setRadnoVrijeme(String value) { radnoVrijeme.set(value); }
    public StringProperty radnoVrijemeProperty() {
        return radnoVrijeme;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty stazUTvrtci = new SimpleStringProperty();
    /**
     * Stored text, not a derived value: nothing in this class computes it from any of the date
     * properties, so callers have to set it themselves.
     */
    public String getStazUTvrtci() { return stazUTvrtci.get(); }
    public void setStazUTvrtci(String value) { stazUTvrtci.set(value); }
    public StringProperty stazUTvrtciProperty() {
        return stazUTvrtci;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty stazIzvanTvrtke = new SimpleStringProperty();
    /**
     * Created lazily by datumOdjaveProperty and null until set.
     */
    private SimpleObjectProperty<LocalDate> datumOdjave;
    public String getStazIzvanTvrtke() { return stazIzvanTvrtke.get(); }
    public void setStazIzvanTvrtke(String value) { stazIzvanTvrtke.set(value); }
    public StringProperty stazIzvanTvrtkeProperty() {
        return stazIzvanTvrtke;
    }

    /**
     * Returns null both when the date was never set and when it was set to null, so callers cannot
     * tell the two cases apart.
     */
    public LocalDate getDatumOdjave() {
        return datumOdjaveProperty().get();
    }

    public ObjectProperty<LocalDate> datumOdjaveProperty() {
        if (datumOdjave == null) {
            datumOdjave = new SimpleObjectProperty<>(this, "datumOdjave");
        }
        return datumOdjave;
    }

    public void setDatumOdjave( LocalDate datumOdjave) {
        datumOdjaveProperty().set(datumOdjave);
    }
    //-------------------------------------------------------------------------------
    private final StringProperty razlogOdjave= new SimpleStringProperty();
    public String getRazlogOdjave() { return razlogOdjave.get(); }
    public void setRazlogOdjave(String value) { razlogOdjave.set(value); }
    public StringProperty razlogOdjaveProperty() {
        return razlogOdjave;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty spol = new SimpleStringProperty();
    /**
     * Free text: the setter accepts any string, so values are only as consistent as the code that
     * writes them.
     */
    public String getSpol() { return spol.get(); }
    public void setSpol(String value) { spol.set(value); }
    public StringProperty spolProperty() {
        return spol;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty strucnaSprema = new SimpleStringProperty();
    public String getStrucnaSprema() { return strucnaSprema.get(); }
    public void setStrucnaSprema(String value) { strucnaSprema.set(value); }
    public StringProperty strucnaSpremaProperty() {
        return strucnaSprema;
    }

    //-------------------------------------------------------------------------------
    //OSOBNO-----------------------------------------------------------------------------------------------
    public final StringProperty OIB = new SimpleStringProperty();
    /**
     * OIB is a public final field as well as reached through these methods. It is kept as text, so
     * leading zeros survive, and no length or digit check is made.
     */
    public String getOIB(){ return OIB.get();}
    public void setOIB(String value) { OIB.set(value); }
    public StringProperty OIBProperty() {
        return OIB;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty stupanjObrazovanja = new SimpleStringProperty();
    public String getStupanjObrazovanja() { return stupanjObrazovanja.get(); }
    public void setStupanjObrazovanja(String value) { stupanjObrazovanja.set(value); }
    public StringProperty stupanjObrazovanjaProperty() {
        return stupanjObrazovanja;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty zanimianje = new SimpleStringProperty();
    /**
     * Created lazily like the other dates; datumRodjenjaProperty builds it on the first call from
     * any of its three methods.
     */
    private SimpleObjectProperty<LocalDate> datumRodjenja;

    public String getZanimianje() { return zanimianje.get(); }
    public void setZanimianje(String value) { zanimianje.set(value); }
    public StringProperty zanimianjeProperty() {
        return zanimianje;
    }

    public LocalDate getDatumRodjenja() {
        return datumRodjenjaProperty().get();
    }

    /**
     * A LocalDate holds only year, month and day, so two stored values compare by calendar date
     * with no time or time zone involved.
     */
    public ObjectProperty<LocalDate> datumRodjenjaProperty() {
        if (datumRodjenja == null) {
            datumRodjenja = new SimpleObjectProperty<>(this, "datumRodjenja");
        }
        return datumRodjenja;
    }

    public void setDatumRodjenja( LocalDate datumRodjenja) {
        datumRodjenjaProperty().set(datumRodjenja);
    }

    //-------------------------------------------------------------------------------
    private final StringProperty mjestoRodjenja = new SimpleStringProperty();
    public String getMjestoRodjenja() { return mjestoRodjenja.get(); }
    public void setMjestoRodjenja(String value) { mjestoRodjenja.set(value); }
    public StringProperty mjestoRodjenjaProperty() {
        return mjestoRodjenja;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty opcinaRodjenja= new SimpleStringProperty();
    public String getOpcinaRodjenja() { return opcinaRodjenja.get(); }
    public void setOpcinaRodjenja(String value) { opcinaRodjenja.set(value); }
    public StringProperty opcinaRodjenjaProperty() {
        return opcinaRodjenja;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty drzavaRodjenja= new SimpleStringProperty();
    public String getDrzavaRodjenja() { return drzavaRodjenja.get(); }
    public void setDrzavaRodjenja(String value) { drzavaRodjenja.set(value); }
    public StringProperty drzavaRodjenjaProperty() {
        return drzavaRodjenja;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty mjestoStanovanja = new SimpleStringProperty();
    public String getMjestoStanovanja() { return mjestoStanovanja.get(); }
    public void setMjestoStanovanja(String value) { mjestoStanovanja.set(value); }
    public StringProperty mjestoStanovanjaProperty() {
        return mjestoStanovanja;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty adresa = new SimpleStringProperty();
    /**
     * Text with no format imposed; null and empty strings are stored like any other value.
     */
    public String getAdresa() { return adresa.get(); }
    public void setAdresa(String value) { adresa.set(value); }
    public StringProperty adresaProperty() {
        return adresa;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty imeOca = new SimpleStringProperty();
    public String getImeOca() { return imeOca.get(); }
    public void setImeOca(String value) { imeOca.set(value); }
    public StringProperty imeOcaProperty() {
        return imeOca;
    }

    //-------------------------------------------------------------------------------
    private final StringProperty imeMajke = new SimpleStringProperty();
    public String getImeMajke() { return imeMajke.get(); }
    public void setImeMajke(String value) { imeMajke.set(value); }
    public StringProperty imeMajkeProperty() {
        return imeMajke;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty brOsobneIskaznice = new SimpleStringProperty();
    /**
     * Stored as text, so letters and leading zeros are kept; no format is enforced.
     */
    public String getBrOsobneIskaznice() { return brOsobneIskaznice.get(); }
    public void setBrOsobneIskaznice(String value) { brOsobneIskaznice.set(value); }
    public StringProperty brOsobneIskazniceProperty() {
        return brOsobneIskaznice;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty brOsiguraneOsobe = new SimpleStringProperty();
    public String getBrOsiguraneOsobe() { return brOsiguraneOsobe.get(); }
    public void setBrOsiguraneOsobe(String value) { brOsiguraneOsobe.set(value); }
    public StringProperty brOsiguraneOsobeProperty() {
        return brOsiguraneOsobe;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty kontaktTelefon = new SimpleStringProperty();
    public String getKontaktTelefon() { return kontaktTelefon.get(); }
    public void setKontaktTelefon(String value) { kontaktTelefon.set(value); }
    public StringProperty kontaktTelefonProperty() {
        return kontaktTelefon;
    }
//-------------------------------------------------------------------------------
    private final StringProperty napomena = new SimpleStringProperty();
    /**
     * Free-form text that may be null, empty or span several lines; nothing here trims it or
     * limits its length.
     */
    public String getNapomena() { return napomena.get(); }
    public void setNapomena(String value) { napomena.set(value); }
    public StringProperty napomenaProperty() {
        return napomena;
    }
    //-------------------------------------------------------------------------------

    //-------------------------------------------------------------------------------
    private final StringProperty velicinaZastitneObuce = new SimpleStringProperty();
    /**
     * Sizes are kept as text, so numeric and lettered sizes both fit, and the setter does no
     * conversion.
     */
    public String getVelicinaZastitneObuce() { return velicinaZastitneObuce.get(); }
    public void setVelicinaZastitneObuce(String value) { velicinaZastitneObuce.set(value); }
    public StringProperty velicinaZastitneObuceProperty() {
        return velicinaZastitneObuce;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty velicinaZastitneOdjece = new SimpleStringProperty();
    public String getVelicinaZastitneOdjece() { return velicinaZastitneOdjece.get(); }
    public void setVelicinaZastitneOdjece(String value) { velicinaZastitneOdjece.set(value); }
    public StringProperty velicinaZastitneOdjeceProperty() {
        return velicinaZastitneOdjece;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty velicinaZastiteZaGlavu = new SimpleStringProperty();
    public String getVelicinaZastiteZaGlavu() { return velicinaZastiteZaGlavu.get(); }
    public void setVelicinaZastiteZaGlavu(String value) { velicinaZastiteZaGlavu.set(value); }
    public StringProperty velicinaZastiteZaGlavuProperty() {
        return velicinaZastiteZaGlavu;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty velicinaRukavica = new SimpleStringProperty();
    public String getVelicinaRukavica() { return velicinaRukavica.get(); }
    public void setVelicinaRukavica(String value) { velicinaRukavica.set(value); }
    public StringProperty velicinaRukavicaProperty() {
        return velicinaRukavica;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty email = new SimpleStringProperty();
    /**
     * No format check is made on this text; any string, null included, is stored.
     */
    public String getEmail() { return email.get(); }
    public void setEmail(String value) { email.set(value); }
    public StringProperty emailProperty() {
        return email;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty pbr = new SimpleStringProperty();
    public String getPbr() { return pbr.get(); }
    public void setPbr(String value) { pbr.set(value); }
    public StringProperty pbrProperty() {
        return pbr;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty kcbr = new SimpleStringProperty();
    public String getKcbr() { return kcbr.get(); }
    public void setKcbr(String value) { kcbr.set(value); }
    public StringProperty kcbrProperty() {
        return kcbr;
    }
    //-------------------------------------------------------------------------------

    private final StringProperty oznakaNKZ= new SimpleStringProperty();
    /**
     * A plain boolean with no property wrapper, like pur and odjavljen. It starts false on a new
     * instance, and changing it fires no event.
     */
    private boolean nocniRad;
    /**
     * A lazily created date; datumIzdavanjaOIProperty builds it on first use.
     */
    private SimpleObjectProperty<LocalDate> datumIzdavanjaOI;

    public String getOznakaNKZ() {return oznakaNKZ.get();}
    public void setOznakaNKZ(String value) {oznakaNKZ.set(value);}
    public StringProperty oznakaNKZProperty(){return oznakaNKZ;}
    //-------------------------------------------------------------------------------

    public boolean isNocniRad() {return this.nocniRad;}
    public void setNocniRad(boolean nocniRad){this.nocniRad = nocniRad; }

    //-------------------------------------------------------------------------------

    public LocalDate getDatumIzdavanjaOI() {
        return datumIzdavanjaOIProperty().get();
    }

    /**
     * Same check-for-null-then-create pattern as the other date accessors. The getter and setter
     * below both rely on it so that neither touches a null field.
     */
    public ObjectProperty<LocalDate> datumIzdavanjaOIProperty() {
        if (datumIzdavanjaOI == null) {
            datumIzdavanjaOI = new SimpleObjectProperty<>(this, "datumIzdavanjaOI");
            }
        return datumIzdavanjaOI;
        }

    public void setDatumIzdavanjaOI(LocalDate datumIzdavanjaOI) {
        datumIzdavanjaOIProperty().set(datumIzdavanjaOI);
        }
    //-------------------------------------------------------------------------------
    private final StringProperty nazivIsprave= new SimpleStringProperty();
    public String getNazivIsprave() {return nazivIsprave.get();}
    public void setNazivIsprave(String value) {nazivIsprave.set(value);}
    public StringProperty nazivIspraveProperty(){return nazivIsprave;}

    //-------------------------------------------------------------------------------
    private final StringProperty zdrastvenoStanje= new SimpleStringProperty();
    /**
     * Text only; nothing here ties it to any other value.
     */
    public String getZdrastvenoStanje() {return zdrastvenoStanje.get();}
    public void setZdrastvenoStanje(String value) {zdrastvenoStanje.set(value);}
    public StringProperty zdrastvenoStanjeProperty(){return zdrastvenoStanje;}
    //-------------------------------------------------------------------------------
    private final StringProperty PsiholoskoStanje= new SimpleStringProperty();
    /**
     * Backed by the field PsiholoskoStanje, which starts with a capital letter. The matching
     * property method keeps that spelling, PsiholoskoStanjeProperty, so any lookup by name must
     * use it exactly.
     */
    public String getPsiholoskoStanje() {return PsiholoskoStanje.get();}
    public void setPsiholoskoStanje(String value) {PsiholoskoStanje.set(value);}
    public StringProperty PsiholoskoStanjeProperty(){return PsiholoskoStanje;}
    //-------------------------------------------------------------------------------


}
