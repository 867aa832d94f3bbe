/*
 * Holds one record's values as JavaFX observable properties, so that form controls or table cells
 * can bind to each value and see later changes, next to two plain int fields that fire no change
 * events. Text values are StringProperty fields created with the object and starting as an empty
 * string, and the flags P1 to P8 are BooleanProperty fields starting false. The four LocalDate
 * values are created lazily by their xxxProperty() methods and start as null. Each getter and
 * setter reads or writes through its property, so a value set through either path reaches any
 * listener or binding on that property.
 */
package zos;

import java.time.LocalDate;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Every observable value follows the JavaFX pattern of getter, setter and xxxProperty() accessor,
 * and each accessor returns the same property instance on every call, so a binding made once stays
 * attached for the life of the object.
 */
public class Zos {

    /**
     * A plain int with no property wrapper: it starts at 0, and a change made through setId
     * notifies no listener, unlike the property-backed fields below.
     */
    int id;
    /**
     * Also a plain int that defaults to 0 and has no observable form, so it cannot be bound the
     * way the string and date values can.
     */
    int iddjelatnik;

    public int getIddjelatnik() {
        return iddjelatnik;
    }

    public void setIddjelatnik(int iddjelatnik) {
        this.iddjelatnik = iddjelatnik;
    }
    
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    
    /**
     * Created eagerly with an empty string, so getRedBroj returns "" rather than null on a new
     * object; after setRedBroj(null) the getter returns null, because the default only holds until
     * the first set.
     */
    private final StringProperty redBroj = new SimpleStringProperty("");

    public String getRedBroj() {
        return redBroj.get();
    }

    public void setRedBroj(String value) {
        redBroj.set(value);
    }

    /**
     * Hands out the live property itself, not a copy of its value, so a caller can bind to it or
     * add listeners, and a caller that sets it changes this object directly.
     */
    public StringProperty redBrojProperty() {
        return redBroj;
    }
    
   
    private final StringProperty brojZapisnika = new SimpleStringProperty("");

    public String getBrojZapisnika() {
        return brojZapisnika.get();
    }

    public void setBrojZapisnika(String value) {
        brojZapisnika.set(value);
    }

    public StringProperty brojZapisnikaProperty() {
        return brojZapisnika;
    }
    
    private final StringProperty nazivRadnika = new SimpleStringProperty("");

    public String getNazivRadnika() {
        return nazivRadnika.get();
    }

    public void setNazivRadnika(String value) {
        nazivRadnika.set(value);
    }

    public StringProperty nazivRadnikaProperty() {
        return nazivRadnika;
    }
    
    private final StringProperty oibRadnika = new SimpleStringProperty("");

    public String getOibRadnika() {
        return oibRadnika.get();
    }

    public void setOibRadnika(String value) {
        oibRadnika.set(value);
    }

    public StringProperty oibRadnikaProperty() {
        return oibRadnika;
    }
    
    private final StringProperty teorijaMjestoOsposobljavanja = new SimpleStringProperty("");

    /**
     * Left null until datumTOsposobljavanjaProperty() first runs; the other members reach it only
     * through that method, never directly, so they do not see a null reference.
     */
    private SimpleObjectProperty<LocalDate> datumTOsposobljavanja;

    public String getTeorijaMjestoOsposobljavanja() {
        return teorijaMjestoOsposobljavanja.get();
    }

    public void setTeorijaMjestoOsposobljavanja(String value) {
        teorijaMjestoOsposobljavanja.set(value);
    }

    public StringProperty teorijaMjestoOsposobljavanjaProperty() {
        return teorijaMjestoOsposobljavanja;
    }
    
    /**
     * Goes through the property accessor rather than the field, so the first call also creates the
     * property; on a new object the result is null, because SimpleObjectProperty starts with no
     * value.
     */
    public LocalDate getDatumTOsposobljavanja() {
        return datumTOsposobljavanjaProperty().get();
    }

    /**
     * Lazy creation: the first caller builds the property and every later call returns that same
     * instance, so a listener added before a set still sees the change.
     */
    public ObjectProperty<LocalDate> datumTOsposobljavanjaProperty() {
        if (datumTOsposobljavanja == null) {
            // Passing this and the name gives the property a bean and a name, which getBean() and
            // getName() report to listeners; the eager string properties are created without
            // either.
            datumTOsposobljavanja = new SimpleObjectProperty<>(this, "datumTOsposobljavanja");
        }
        return datumTOsposobljavanja;
    }
    
    /**
     * Routes through the accessor for the same reason as the getter: calling the setter before any
     * getter still creates the property first, so the value is never written to a missing object.
     */
    public void setDatumTOsposobljavanja(LocalDate datumTOsposobljavanja) {
        this.datumTOsposobljavanjaProperty().set(datumTOsposobljavanja);
    }
    
    
    /**
     * The getter and setter are spelled gettStrucnjakZNR and settStrucnjakZNR, with the field name
     * appended unchanged after get and set, while the property method is tStrucnjakZNRProperty.
     */
    private final StringProperty tStrucnjakZNR = new SimpleStringProperty("");

    public String gettStrucnjakZNR() {
        return tStrucnjakZNR.get();
    }

    public void settStrucnjakZNR(String value) {
        tStrucnjakZNR.set(value);
    }

    public StringProperty tStrucnjakZNRProperty() {
        return tStrucnjakZNR;
    }
    
    private final StringProperty tOsposobljeniRadnik = new SimpleStringProperty("");

    public String gettOsposobljeniRadnik() {
        return tOsposobljeniRadnik.get();
    }

    public void settOsposobljeniRadnik(String value) {
        tOsposobljeniRadnik.set(value);
    }

    public StringProperty tOsposobljeniRadnikProperty() {
        return tOsposobljeniRadnik;
    }
    
    /**
     * SimpleBooleanProperty() with no argument starts false, so every flag from P1 to P8 reads
     * false until set, and isP1 never returns null because it yields a primitive boolean.
     */
    private final BooleanProperty P1 = new SimpleBooleanProperty();

    public boolean isP1() {
        return P1.get();
    }

    public void setP1(boolean value) {
        P1.set(value);
    }

    /**
     * The accessor name keeps the upper-case field name, P1Property, rather than p1Property, so a
     * lookup that builds the method name from "P1" plus "Property" finds it.
     */
    public BooleanProperty P1Property() {
        return P1;
    }
    
    private final BooleanProperty P2 = new SimpleBooleanProperty();

    public boolean isP2() {
        return P2.get();
    }

    public void setP2(boolean value) {
        P2.set(value);
    }

    public BooleanProperty P2Property() {
        return P2;
    }
    
    private final BooleanProperty P3 = new SimpleBooleanProperty();

    public boolean isP3() {
        return P3.get();
    }

    public void setP3(boolean value) {
        P3.set(value);
    }

    public BooleanProperty P3Property() {
        return P3;
    }
    
    private final BooleanProperty P4 = new SimpleBooleanProperty();

    public boolean isP4() {
        return P4.get();
    }

    public void setP4(boolean value) {
        P4.set(value);
    }

    public BooleanProperty P4Property() {
        return P4;
    }
    
    private final BooleanProperty P5 = new SimpleBooleanProperty();

    public boolean isP5() {
        return P5.get();
    }

    public void setP5(boolean value) {
        P5.set(value);
    }

    public BooleanProperty P5Property() {
        return P5;
    }
    
    private final BooleanProperty P6 = new SimpleBooleanProperty();

    public boolean isP6() {
        return P6.get();
    }

    public void setP6(boolean value) {
        P6.set(value);
    }

    public BooleanProperty P6Property() {
        return P6;
    }
    
    private final BooleanProperty P7 = new SimpleBooleanProperty();

    public boolean isP7() {
        return P7.get();
    }

    public void setP7(boolean value) {
        P7.set(value);
    }

    public BooleanProperty P7Property() {
        return P7;
    }
    
    /**
     * The last of the eight flags; like the others it is final, so the same BooleanProperty object
     * backs isP8, setP8 and P8Property for the life of the record.
     */
    private final BooleanProperty P8 = new SimpleBooleanProperty();

    /**
     * The second lazily built date, handled exactly like datumTOsposobljavanja: null until
     * datumPOsposobljavanjaProperty() runs, then one instance reused on every later call.
     */
    private SimpleObjectProperty<LocalDate> datumPOsposobljavanja;
    
    public boolean isP8() {
        return P8.get();
    }

    public void setP8(boolean value) {
        P8.set(value);
    }

    public BooleanProperty P8Property() {
        return P8;
    }
    
    public LocalDate getDatumPOsposobljavanja() {
        return datumPOsposobljavanjaProperty().get();
    }

    /**
     * The first call, whether it comes from the getter, the setter or a binding, creates the
     * property with this object as its bean and "datumPOsposobljavanja" as its name.
     */
    public ObjectProperty<LocalDate> datumPOsposobljavanjaProperty() {
        if (datumPOsposobljavanja == null) {
            datumPOsposobljavanja = new SimpleObjectProperty<>(this, "datumPOsposobljavanja");
        }
        return datumPOsposobljavanja;
    }
    
    public void setDatumPOsposobljavanja(LocalDate datumPOsposobljavanja) {
        this.datumPOsposobljavanjaProperty().set(datumPOsposobljavanja);
    }
    
    private final StringProperty pMjesto = new SimpleStringProperty("");

    /**
     * The getter and setter are spelled getpMjesto and setpMjesto, with the lower-case p kept
     * after get and set, and all the p-prefixed and t-prefixed string fields below follow the same
     * spelling.
     */
    public String getpMjesto() {
        return pMjesto.get();
    }

    public void setpMjesto(String value) {
        pMjesto.set(value);
    }

    public StringProperty pMjestoProperty() {
        return pMjesto;
    }
    
    private final StringProperty pOvlastenik = new SimpleStringProperty("");

    public String getpOvlastenik() {
        return pOvlastenik.get();
    }

    public void setpOvlastenik(String value) {
        pOvlastenik.set(value);
    }

    public StringProperty pOvlastenikProperty() {
        return pOvlastenik;
    }
    
    private final StringProperty pFunkcija = new SimpleStringProperty("");

    public String getpFunkcija() {
        return pFunkcija.get();
    }

    public void setpFunkcija(String value) {
        pFunkcija.set(value);
    }

    public StringProperty pFunkcijaProperty() {
        return pFunkcija;
    }
    
    private final StringProperty pStrucnjakZNRGarterel = new SimpleStringProperty("");

    public String getpStrucnjakZNRGarterel() {
        return pStrucnjakZNRGarterel.get();
    }

    public void setpStrucnjakZNRGarterel(String value) {
        pStrucnjakZNRGarterel.set(value);
    }

    public StringProperty pStrucnjakZNRGarterelProperty() {
        return pStrucnjakZNRGarterel;
    }
    
    private final StringProperty pStrucnjakZNR = new SimpleStringProperty("");

    public String getpStrucnjakZNR() {
        return pStrucnjakZNR.get();
    }

    public void setpStrucnjakZNR(String value) {
        pStrucnjakZNR.set(value);
    }

    public StringProperty pStrucnjakZNRProperty() {
        return pStrucnjakZNR;
    }
    
    private final StringProperty tNazivPoslova = new SimpleStringProperty("");

    public String gettNazivPoslova() {
        return tNazivPoslova.get();
    }

    public void settNazivPoslova(String value) {
        tNazivPoslova.set(value);
    }

    public StringProperty tNazivPoslovaProperty() {
        return tNazivPoslova;
    }
    
    private final StringProperty tMjestoObavljanjaPoslova = new SimpleStringProperty("");

    public String gettMjestoObavljanjaPoslova() {
        return tMjestoObavljanjaPoslova.get();
    }

    public void settMjestoObavljanjaPoslova(String value) {
        tMjestoObavljanjaPoslova.set(value);
    }

    public StringProperty tMjestoObavljanjaPoslovaProperty() {
        return tMjestoObavljanjaPoslova;
    }
    
    private final StringProperty tImeOsobeGarterel = new SimpleStringProperty("");

    public String gettImeOsobeGarterel() {
        return tImeOsobeGarterel.get();
    }

    public void settImeOsobeGarterel(String value) {
        tImeOsobeGarterel.set(value);
    }

    public StringProperty tImeOsobeGarterelProperty() {
        return tImeOsobeGarterel;
    }
    
    private final StringProperty tOibOsobeGarterel = new SimpleStringProperty("");

    public String gettOibOsobeGarterel() {
        return tOibOsobeGarterel.get();
    }

    public void settOibOsobeGarterel(String value) {
        tOibOsobeGarterel.set(value);
    }

    public StringProperty tOibOsobeGarterelProperty() {
        return tOibOsobeGarterel;
    }
    
    /**
     * The value starts as an empty string, is stored as given by setPoslovi, and is returned
     * unchanged by getPoslovi; this class adds no splitting, trimming or validation of it.
     */
    private final StringProperty poslovi = new SimpleStringProperty("");

    public String getPoslovi() {
        return poslovi.get();
    }

    public void setPoslovi(String value) {
        poslovi.set(value);
    }

    public StringProperty posloviProperty() {
        return poslovi;
    }
    
    private final StringProperty osobe = new SimpleStringProperty("");

    public String getOsobe() {
        return osobe.get();
    }

    public void setOsobe(String value) {
        osobe.set(value);
    }

    public StringProperty osobeProperty() {
        return osobe;
    }
    
    /**
     * The u-prefixed strings keep the same spelling rule, so their accessors are getuZaglavlje,
     * setuZaglavlje and uZaglavljeProperty.
     */
    private final StringProperty uZaglavlje = new SimpleStringProperty("");

    public String getuZaglavlje() {
        return uZaglavlje.get();
    }

    public void setuZaglavlje(String value) {
        uZaglavlje.set(value);
    }

    public StringProperty uZaglavljeProperty() {
        return uZaglavlje;
    }
    
    private final StringProperty uBrojUvjerenja = new SimpleStringProperty("");

    public String getuBrojUvjerenja() {
        return uBrojUvjerenja.get();
    }

    public void setuBrojUvjerenja(String value) {
        uBrojUvjerenja.set(value);
    }

    public StringProperty uBrojUvjerenjaProperty() {
        return uBrojUvjerenja;
    }
    
    private final StringProperty uPolaznik = new SimpleStringProperty("");

    public String getuPolaznik() {
        return uPolaznik.get();
    }

    public void setuPolaznik(String value) {
        uPolaznik.set(value);
    }

    public StringProperty uPolaznikProperty() {
        return uPolaznik;
    }
    
    private final StringProperty uRodjen = new SimpleStringProperty("");

    public String getuRodjen() {
        return uRodjen.get();
    }

    public void setuRodjen(String value) {
        uRodjen.set(value);
    }

    public StringProperty uRodjenProperty() {
        return uRodjen;
    }
    
    private final StringProperty uMjesto = new SimpleStringProperty("");

    public String getuMjesto() {
        return uMjesto.get();
    }

    public void setuMjesto(String value) {
        uMjesto.set(value);
    }

    public StringProperty uMjestoProperty() {
        return uMjesto;
    }
    
    private final StringProperty uOpcina = new SimpleStringProperty("");

    public String getuOpcina() {
        return uOpcina.get();
    }

    public void setuOpcina(String value) {
        uOpcina.set(value);
    }

    public StringProperty uOpcinaProperty() {
        return uOpcina;
    }
    
    private final StringProperty uZaposlenU = new SimpleStringProperty("");

    public String getuZaposlenU() {
        return uZaposlenU.get();
    }

    public void setuZaposlenU(String value) {
        uZaposlenU.set(value);
    }

    public StringProperty uZaposlenUProperty() {
        return uZaposlenU;
    }
    
    private final StringProperty uRadnoMjesto = new SimpleStringProperty("");

    /**
     * The third lazy date, declared here beside uRadnoMjesto but used only by the three
     * datumUOsposobljavanja methods further down.
     */
    private SimpleObjectProperty<LocalDate> datumUOsposobljavanja;

    public String getuRadnoMjesto() {
        return uRadnoMjesto.get();
    }

    public void setuRadnoMjesto(String value) {
        uRadnoMjesto.set(value);
    }

    public StringProperty uRadnoMjestoProperty() {
        return uRadnoMjesto;
    }
    
    
    public LocalDate getDatumUOsposobljavanja() {
        return datumUOsposobljavanjaProperty().get();
    }

    /**
     * Same lazy creation as the other date accessors; the property's name,
     * "datumUOsposobljavanja", matches the field name so listeners can tell which date changed.
     */
    public ObjectProperty<LocalDate> datumUOsposobljavanjaProperty() {
        if (datumUOsposobljavanja == null) {
            datumUOsposobljavanja = new SimpleObjectProperty<>(this, "datumUOsposobljavanja");
        }
        return datumUOsposobljavanja;
    }
    
    public void setDatumUOsposobljavanja(LocalDate datumUOsposobljavanja) {
        this.datumUOsposobljavanjaProperty().set(datumUOsposobljavanja);
    }
    
    private final StringProperty uProgramOsposobljavanja = new SimpleStringProperty("");

    public String getuProgramOsposobljavanja() {
        return uProgramOsposobljavanja.get();
    }

    public void setuProgramOsposobljavanja(String value) {
        uProgramOsposobljavanja.set(value);
    }

    public StringProperty uProgramOsposobljavanjaProperty() {
        return uProgramOsposobljavanja;
    }
    
    private final StringProperty uUvjerenjeVrijediU = new SimpleStringProperty("");

    public String getuUvjerenjeVrijediU() {
        return uUvjerenjeVrijediU.get();
    }

    public void setuUvjerenjeVrijediU(String value) {
        uUvjerenjeVrijediU.set(value);
    }

    public StringProperty uUvjerenjeVrijediUProperty() {
        return uUvjerenjeVrijediU;
    }
    
    /**
     * The accessors here are getUpodnozje and setUpodnozje with an upper-case U, while the
     * property method keeps the field's spelling as upodnozjeProperty.
     */
    private final StringProperty upodnozje = new SimpleStringProperty("");

    public String getUpodnozje() {
        return upodnozje.get();
    }

    public void setUpodnozje(String value) {
        upodnozje.set(value);
    }

    public StringProperty upodnozjeProperty() {
        return upodnozje;
    }
    
    private final StringProperty uMjestoUvjerenja = new SimpleStringProperty("");

    public String getuMjestoUvjerenja() {
        return uMjestoUvjerenja.get();
    }

    public void setuMjestoUvjerenja(String value) {
        uMjestoUvjerenja.set(value);
    }

    public StringProperty uMjestoUvjerenjaProperty() {
        return uMjestoUvjerenja;
    }
    
    private final StringProperty uOvlasteniPotpisnik = new SimpleStringProperty("");

    public String getuOvlasteniPotpisnik() {
        return uOvlasteniPotpisnik.get();
    }

    public void setuOvlasteniPotpisnik(String value) {
        uOvlasteniPotpisnik.set(value);
    }

    public StringProperty uOvlasteniPotpisnikProperty() {
        return uOvlasteniPotpisnik;
    }
    
    /**
     * The fourth and last lazy date; like the other three it starts null and is created only
     * through datumUUvjerenjaProperty().
     */
    private SimpleObjectProperty<LocalDate> datumUUvjerenja;

    public LocalDate getDatumUUvjerenja() {
        return datumUUvjerenjaProperty().get();
    }

    /**
     * Any of getDatumUUvjerenja, setDatumUUvjerenja or a direct binding creates the property on
     * first use, so all three always work on one shared instance.
     */
    public ObjectProperty<LocalDate> datumUUvjerenjaProperty() {
        if (datumUUvjerenja == null) {
            datumUUvjerenja = new SimpleObjectProperty<>(this, "datumUUvjerenja");
        }
        return datumUUvjerenja;
    }
    
    public void setDatumUUvjerenja(LocalDate datumUUvjerenja) {
        this.datumUUvjerenjaProperty().set(datumUUvjerenja);
    }
    
    /**
     * The last string value, created eagerly with "" like the other strings, so its getter returns
     * "" on a new object until a value is set.
     */
    private final StringProperty uUvjerenjeOpis = new SimpleStringProperty("");

    public String getuUvjerenjeOpis() {
        return uUvjerenjeOpis.get();
    }

    public void setuUvjerenjeOpis(String value) {
        uUvjerenjeOpis.set(value);
    }

    public StringProperty uUvjerenjeOpisProperty() {
        return uUvjerenjeOpis;
    }
    
    
    
    
}
