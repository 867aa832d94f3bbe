/*
 * Holds one form record as a JavaFX bean, with two plain int keys and observable properties for
 * text, flags and dates, so that controls and code can read and write the same values. String and
 * boolean properties are created with the object and hold null or false until set. The four date
 * properties are created only on first access through their property method, and their getters and
 * setters also go through that method, so a fresh object returns null dates. No setter checks or
 * converts its value.
 */
package ro2;

import java.time.LocalDate;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Text values such as periods of service and points are kept as unparsed strings, and any parsing
 * is left to the caller.
 */
public class RO2 {

    /**
     * Key of the stored record, held as a plain int, so changes to it fire no listeners. It stays
     * 0 until set, and the form controller sends the edited record's id separately when updating.
     */
    private int id;
    /**
     * Filled from the "id" column of the employee query when an employee is picked on the form.
     */
    private int iddjelatnika;

    public int getIddjelatnika() {
        return iddjelatnika;
    }

    public void setIddjelatnika(int iddjelatnika) {
        this.iddjelatnika = iddjelatnika;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Defaults to false; the form controller carries it over only when an existing record is being
     * edited.
     */
    private final BooleanProperty pregledObavljen = new SimpleBooleanProperty();

    public boolean isPregledObavljen() {
        return pregledObavljen.get();
    }

    public void setPregledObavljen(boolean value) {
        pregledObavljen.set(value);
    }

    public BooleanProperty pregledObavljenProperty() {
        return pregledObavljen;
    }

    private final StringProperty redBroj = new SimpleStringProperty();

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
     * One combined parent-name value, separate from imeOca and imeMajke. The form writes it from
     * its father's-name field and reads it back in edit mode, while the employee lookup fills the
     * two separate fields.
     */
    private final StringProperty imeOca_Majke = new SimpleStringProperty();

    public String getImeOca_Majke() {
        return imeOca_Majke.get();
    }

    public void setImeOca_Majke(String value) {
        imeOca_Majke.set(value);
    }

    public StringProperty imeOca_MajkeProperty() {
        return imeOca_Majke;
    }

    private final StringProperty oib = new SimpleStringProperty();

    public String getOib() {
        return oib.get();
    }

    public void setOib(String value) {
        oib.set(value);
    }

    public StringProperty oibProperty() {
        return oib;
    }

    private final StringProperty ime = new SimpleStringProperty();

    public String getIme() {
        return ime.get();
    }

    public void setIme(String value) {
        ime.set(value);
    }

    public StringProperty imeProperty() {
        return ime;
    }

    private final StringProperty prezime = new SimpleStringProperty();

    public String getPrezime() {
        return prezime.get();
    }

    public void setPrezime(String value) {
        prezime.set(value);
    }

    public StringProperty prezimeProperty() {
        return prezime;
    }

    private final StringProperty imeOca = new SimpleStringProperty();

    public String getImeOca() {
        return imeOca.get();
    }

    public void setImeOca(String value) {
        imeOca.set(value);
    }

    public StringProperty imeOcaProperty() {
        return imeOca;
    }

    private final StringProperty imeMajke = new SimpleStringProperty();
    /**
     * The date properties stay null until their property method first runs; after that the same
     * instance is kept.
     */
    private SimpleObjectProperty<LocalDate> datumKreiranja;
    private SimpleObjectProperty<LocalDate> datumZaposlenja;
    private SimpleObjectProperty<LocalDate> datumRodjenja;

    public String getImeMajke() {
        return imeMajke.get();
    }

    public void setImeMajke(String value) {
        imeMajke.set(value);
    }

    public StringProperty imeMajkeProperty() {
        return imeMajke;
    }

    /**
     * Reads through datumKreiranjaProperty rather than the field, so the property is created on
     * demand instead of being dereferenced while still null.
     */
    public LocalDate getDatumKreiranja() {
        return datumKreiranjaProperty().get();
    }

    /**
     * Lazy creation: the first call builds the property with this bean and its name, and later
     * calls return that same instance, so listeners and bindings attached to it are kept.
     */
    public ObjectProperty<LocalDate> datumKreiranjaProperty() {
        if (datumKreiranja == null) {
            datumKreiranja = new SimpleObjectProperty<LocalDate>(this, "datumKreiranja");
        }
        return datumKreiranja;
    }

    /**
     * Setting also goes through the property method, so a set before any get still works.
     */
    public void setDatumKreiranja(LocalDate datumKreiranja) {
        this.datumKreiranjaProperty().set(datumKreiranja);
    }

    public LocalDate getDatumZaposlenja() {
        return datumZaposlenjaProperty().get();
    }

    public ObjectProperty<LocalDate> datumZaposlenjaProperty() {
        if (datumZaposlenja == null) {
            datumZaposlenja = new SimpleObjectProperty<LocalDate>(this, "datumZaposlenja");
        }
        return datumZaposlenja;
    }

    public void setDatumZaposlenja(LocalDate datumZaposlenja) {
        this.datumZaposlenjaProperty().set(datumZaposlenja);
    }

    public LocalDate getDatumRodjenja() {
        return datumRodjenjaProperty().get();
    }

    public ObjectProperty<LocalDate> datumRodjenjaProperty() {
        if (datumRodjenja == null) {
            datumRodjenja = new SimpleObjectProperty<LocalDate>(this, "datumRodjenja");
        }
        return datumRodjenja;
    }

    public void setDatumRodjenja(LocalDate datumRodjenja) {
        this.datumRodjenjaProperty().set(datumRodjenja);
    }

    /**
     * Spelled as the name stands; the employee lookup fills it from the "zanimanje" column.
     */
    private final StringProperty zanimianje = new SimpleStringProperty();

    public String getZanimianje() {
        return zanimianje.get();
    }

    public void setZanimianje(String value) {
        zanimianje.set(value);
    }

    public StringProperty zanimianjeProperty() {
        return zanimianje;
    }

    private final StringProperty strucnaSprema = new SimpleStringProperty();

    public String getStrucnaSprema() {
        return strucnaSprema.get();
    }

    public void setStrucnaSprema(String value) {
        strucnaSprema.set(value);
    }

    public StringProperty strucnaSpremaProperty() {
        return strucnaSprema;
    }

    private final StringProperty radnoMjesto = new SimpleStringProperty();

    public String getRadnoMjesto() {
        return radnoMjesto.get();
    }

    public void setRadnoMjesto(String value) {
        radnoMjesto.set(value);
    }

    public StringProperty radnoMjestoProperty() {
        return radnoMjesto;
    }

    private final StringProperty clanak = new SimpleStringProperty();

    public String getClanak() {
        return clanak.get();
    }

    public void setClanak(String value) {
        clanak.set(value);
    }

    public StringProperty clanakProperty() {
        return clanak;
    }

    private final StringProperty tocka = new SimpleStringProperty();

    public String getTocka() {
        return tocka.get();
    }

    public void setTocka(String value) {
        tocka.set(value);
    }

    public StringProperty tockaProperty() {
        return tocka;
    }

    /**
     * Holds display text such as "3g 3m 0d " as produced by the form's service calculation, not a
     * number.
     */
    private final StringProperty ukupanStaz = new SimpleStringProperty();

    public String getUkupanStaz() {
        return ukupanStaz.get();
    }

    public void setUkupanStaz(String value) {
        ukupanStaz.set(value);
    }

    public StringProperty ukupanStazProperty() {
        return ukupanStaz;
    }

    /**
     * Service period as text; the form may overwrite it with a period it computes from the
     * employment date.
     */
    private final StringProperty radniStazUtvrtci = new SimpleStringProperty();
    private SimpleObjectProperty<LocalDate> datumPosljednjegPregleda;

    public String getRadniStazUtvrtci() {
        return radniStazUtvrtci.get();
    }

    public void setRadniStazUtvrtci(String value) {
        radniStazUtvrtci.set(value);
    }

    public StringProperty radniStazUtvrtciProperty() {
        return radniStazUtvrtci;
    }

    public LocalDate getDatumPosljednjegPregleda() {
        return datumPosljednjegPregledaProperty().get();
    }

    /**
     * Same lazy pattern as the other dates: it is created on first call and the same instance is
     * returned afterwards.
     */
    public ObjectProperty<LocalDate> datumPosljednjegPregledaProperty() {
        if (datumPosljednjegPregleda == null) {
            datumPosljednjegPregleda = new SimpleObjectProperty<LocalDate>(this, "datumPosljednjegPregleda");
        }
        return datumPosljednjegPregleda;
    }

    public void setDatumPosljednjegPregleda(LocalDate datumPosljednjegPregleda) {
        this.datumPosljednjegPregledaProperty().set(datumPosljednjegPregleda);
    }

    /**
     * Defaults to false and is set from the form's yes/no radio buttons; if neither button is
     * selected it stays false.
     */
    private final BooleanProperty mjenjanoMjesto = new SimpleBooleanProperty();

    public boolean isMjenjanoMjesto() {
        return mjenjanoMjesto.get();
    }

    public void setMjenjanoMjesto(boolean value) {
        mjenjanoMjesto.set(value);
    }

    public BooleanProperty mjenjanoMjestoProperty() {
        return mjenjanoMjesto;
    }

    private final StringProperty brojOsobne = new SimpleStringProperty();

    public String getBrojOsobne() {
        return brojOsobne.get();
    }

    public void setBrojOsobne(String value) {
        brojOsobne.set(value);
    }

    public StringProperty brojOsobneProperty() {
        return brojOsobne;
    }

    /**
     * Free text that the form reduces to numbers and reads as years, months and days, for example
     * "1 3" as one year and three months.
     */
    private final StringProperty stazIzvanTvrtke = new SimpleStringProperty();

    public String getStazIzvanTvrtke() {
        return stazIzvanTvrtke.get();
    }

    public void setStazIzvanTvrtke(String value) {
        stazIzvanTvrtke.set(value);
    }

    public StringProperty stazIzvanTvrtkeProperty() {
        return stazIzvanTvrtke;
    }

    private final StringProperty brojBrirobex = new SimpleStringProperty();

    public String getBrojBrirobex() {
        return brojBrirobex.get();
    }

    public void setBrojBrirobex(String value) {
        brojBrirobex.set(value);
    }

    public StringProperty brojBrirobexProperty() {
        return brojBrirobex;
    }

}
