/*
 * A JavaFX bindable data holder for one record. It has two plain int keys and many string, boolean
 * and date values. Each value can be read and written through get/set pairs or taken as a property
 * object, so UI controls can bind to it or listen for changes. The values have no logic linking
 * them and need no order of calls. Only the first access to one of the three date properties does
 * anything besides read or write, because that access creates the property.
 */
package zoop;

import java.time.LocalDate;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * There is no explicit constructor, so the default one is used. All string and boolean properties
 * are built during field initialization, and a new instance starts with every string empty except
 * redBroj, every boolean false and every date null. equals and hashCode are not overridden, so two
 * records with identical values still compare as different objects.
 */
public class Zoop {

    /**
     * id and iddjelatnik are plain ints, not properties, so changing them notifies no listeners
     * and bound controls will not refresh. They are 0 until set. Their package-private access lets
     * code in the zoop package read or write them directly, bypassing the setters.
     */
    int id;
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
     * redBroj is the only string property created without an initial value, so getRedBroj returns
     * null, not an empty string, until setRedBroj is called. Callers that concatenate or compare
     * it must handle that case.
     */
    private final StringProperty redBroj = new SimpleStringProperty();
    public String getRedBroj() { return redBroj.get(); }
    public void setRedBroj(String value) { redBroj.set(value); }
    /**
     * The property object itself is returned, not a copy. Because the field is final, every call
     * returns the same instance, so a binding or listener attached once stays valid for the life
     * of this record.
     */
    public StringProperty redBrojProperty() { return redBroj; }

    /**
     * Starting from an empty string makes the getter return "" before any set, but the setter
     * still accepts null, after which the getter returns null.
     */
    private final StringProperty brojZapisnika = new SimpleStringProperty("");
    public String getBrojZapisnika() { return brojZapisnika.get(); }
    public void setBrojZapisnika(String value) { brojZapisnika.set(value); }
    public StringProperty brojZapisnikaProperty() { return brojZapisnika; }
    
    private final StringProperty nazivRadnika = new SimpleStringProperty("");
    public String getNazivRadnika() { return nazivRadnika.get(); }
    public void setNazivRadnika(String value) { nazivRadnika.set(value); }
    public StringProperty nazivRadnikaProperty() { return nazivRadnika; }

    private final StringProperty oibRadnika = new SimpleStringProperty("");
    public String getOibRadnika() { return oibRadnika.get(); }
    public void setOibRadnika(String value) { oibRadnika.set(value); }
    public StringProperty oibRadnikaProperty() { return oibRadnika; }
    
    private final StringProperty teorijaMjestoOsposobljavanja = new SimpleStringProperty("");
    public String getTeorijaMjestoOsposobljavanja() { return teorijaMjestoOsposobljavanja.get(); }
    public void setTeorijaMjestoOsposobljavanja(String value) { teorijaMjestoOsposobljavanja.set(value); }
    public StringProperty teorijaMjestoOsposobljavanjaProperty() { return teorijaMjestoOsposobljavanja; }
    
    /**
     * The field stays null until one of the three date methods below is first called. Every path
     * goes through datumTOsposobljavanjaProperty, so none of them dereferences a null field.
     */
    private SimpleObjectProperty<LocalDate> datumTOsposobljavanja;
    public LocalDate getDatumTOsposobljavanja() {
        return datumTOsposobljavanjaProperty().get();
    }
    /**
     * On the first call this builds the property with this record as its bean and the field name
     * as its property name, so a listener can read the source through getBean and getName. Later
     * calls return that same instance.
     */
    public ObjectProperty<LocalDate> datumTOsposobljavanjaProperty() {
        if (datumTOsposobljavanja == null) {
            // The new property holds null, so getDatumTOsposobljavanja returns null until a date
            // is set.
            datumTOsposobljavanja = new SimpleObjectProperty(this, "datumTOsposobljavanja");
        }
        return datumTOsposobljavanja;
    }
    /**
     * The setter also goes through the lazy accessor, so it may be the call that creates the
     * property. Passing null clears the date.
     */
    public void setDatumTOsposobljavanja(LocalDate datumTOsposobljavanja) {
        datumTOsposobljavanjaProperty().set(datumTOsposobljavanja);
    }
    
    /**
     * This getter keeps the lowercase t after "get" (gettStrucnjakZNR). Code that derives a getter
     * name by capitalizing the property name would look for getTStrucnjakZNR, which does not
     * exist. The accessor tStrucnjakZNRProperty matches the field name exactly.
     */
    private final StringProperty tStrucnjakZNR = new SimpleStringProperty("");
    public String gettStrucnjakZNR() { return tStrucnjakZNR.get(); }
    public void settStrucnjakZNR(String value) { tStrucnjakZNR.set(value); }
    public StringProperty tStrucnjakZNRProperty() { return tStrucnjakZNR; }
    
    private final StringProperty tOsposobljeniRadnik = new SimpleStringProperty("");
    public String gettOsposobljeniRadnik() { return tOsposobljeniRadnik.get(); }
    public void settOsposobljeniRadnik(String value) { tOsposobljeniRadnik.set(value); }
    public StringProperty tOsposobljeniRadnikProperty() { return tOsposobljeniRadnik; }
    
    /**
     * P1 through P7 are independent flags that all start false. Booleans use the isX getter form.
     * The property accessors begin with an uppercase P, so a name derived from P1Property is "P1"
     * as written.
     */
    private final BooleanProperty P1 = new SimpleBooleanProperty();
    public boolean isP1() { return P1.get(); }
    public void setP1(boolean value) { P1.set(value); }
    public BooleanProperty P1Property() { return P1; }
    
    private final BooleanProperty P2 = new SimpleBooleanProperty();
    public boolean isP2() { return P2.get(); }
    public void setP2(boolean value) { P2.set(value); }
    public BooleanProperty P2Property() { return P2; }
    
    private final BooleanProperty P3 = new SimpleBooleanProperty();
    public boolean isP3() { return P3.get(); }
    public void setP3(boolean value) { P3.set(value); }
    public BooleanProperty P3Property() { return P3; }
    
    private final BooleanProperty P4 = new SimpleBooleanProperty();
    public boolean isP4() { return P4.get(); }
    public void setP4(boolean value) { P4.set(value); }
    public BooleanProperty P4Property() { return P4; }
    
    private final BooleanProperty P5 = new SimpleBooleanProperty();
    public boolean isP5() { return P5.get(); }
    public void setP5(boolean value) { P5.set(value); }
    public BooleanProperty P5Property() { return P5; }
    
    private final BooleanProperty P6 = new SimpleBooleanProperty();
    public boolean isP6() { return P6.get(); }
    public void setP6(boolean value) { P6.set(value); }
    public BooleanProperty P6Property() { return P6; }
    
    private final BooleanProperty P7 = new SimpleBooleanProperty();
    public boolean isP7() { return P7.get(); }
    public void setP7(boolean value) { P7.set(value); }
    public BooleanProperty P7Property() { return P7; }
    
    /**
     * The t-prefixed string fields follow the same pattern as tStrucnjakZNR. Each starts as "",
     * and its getter and setter keep the lowercase t after get or set.
     */
    private final StringProperty tNazivPoslova = new SimpleStringProperty("");
    public String gettNazivPoslova() { return tNazivPoslova.get(); }
    public void settNazivPoslova(String value) { tNazivPoslova.set(value); }
    public StringProperty tNazivPoslovaProperty() { return tNazivPoslova; }
    
    private final StringProperty tMjestoObavljanjaPoslova = new SimpleStringProperty("");
    public String gettMjestoObavljanjaPoslova() { return tMjestoObavljanjaPoslova.get(); }
    public void settMjestoObavljanjaPoslova(String value) { tMjestoObavljanjaPoslova.set(value); }
    public StringProperty tMjestoObavljanjaPoslovaProperty() { return tMjestoObavljanjaPoslova; }
    
    private final StringProperty tImeOsobeGarterel = new SimpleStringProperty("");
    public String gettImeOsobeGarterel() { return tImeOsobeGarterel.get(); }
    public void settImeOsobeGarterel(String value) { tImeOsobeGarterel.set(value); }
    public StringProperty tImeOsobeGarterelProperty() { return tImeOsobeGarterel; }
    
    private final StringProperty tOibOsobeGarterel = new SimpleStringProperty("");
    public String gettOibOsobeGarterel() { return tOibOsobeGarterel.get(); }
    public void settOibOsobeGarterel(String value) { tOibOsobeGarterel.set(value); }
    public StringProperty tOibOsobeGarterelProperty() { return tOibOsobeGarterel; }
 
    /**
     * poslovi and osobe are plain string properties with capitalized accessors. Each starts as ""
     * and is independent of the t-prefixed fields.
     */
    private final StringProperty poslovi = new SimpleStringProperty("");
    public String getPoslovi() { return poslovi.get(); }
    public void setPoslovi(String value) { poslovi.set(value); }
    public StringProperty posloviProperty() { return poslovi; }
    
    private final StringProperty osobe = new SimpleStringProperty("");
    public String getOsobe() { return osobe.get(); }
    public void setOsobe(String value) { osobe.set(value); }
    public StringProperty osobeProperty() { return osobe; }
    
    /**
     * The u-prefixed fields keep a lowercase u after get and set (getuZaglavlje), so a
     * capitalizing lookup for getUZaglavlje finds nothing. The property accessor
     * uZaglavljeProperty is the one that matches the field name.
     */
    private final StringProperty uZaglavlje = new SimpleStringProperty("");
    public String getuZaglavlje() { return uZaglavlje.get(); }
    public void setuZaglavlje(String value) { uZaglavlje.set(value); }
    public StringProperty uZaglavljeProperty() { return uZaglavlje; }
    
    private final StringProperty uBrojUvjerenja = new SimpleStringProperty("");
    public String getuBrojUvjerenja() { return uBrojUvjerenja.get(); }
    public void setuBrojUvjerenja(String value) { uBrojUvjerenja.set(value); }
    public StringProperty uBrojUvjerenjaProperty() { return uBrojUvjerenja; }

    private final StringProperty uPolaznik = new SimpleStringProperty("");
    public String getuPolaznik() { return uPolaznik.get(); }
    public void setuPolaznik(String value) { uPolaznik.set(value); }
    public StringProperty uPolaznikProperty() { return uPolaznik; }

    private final StringProperty uRodjen = new SimpleStringProperty("");
    public String getuRodjen() { return uRodjen.get(); }
    public void setuRodjen(String value) { uRodjen.set(value); }
    public StringProperty uRodjenProperty() { return uRodjen; }

    private final StringProperty uMjesto = new SimpleStringProperty("");
    public String getuMjesto() { return uMjesto.get(); }
    public void setuMjesto(String value) { uMjesto.set(value); }
    public StringProperty uMjestoProperty() { return uMjesto; }

    private final StringProperty uOpcina = new SimpleStringProperty("");
    public String getuOpcina() { return uOpcina.get(); }
    public void setuOpcina(String value) { uOpcina.set(value); }
    public StringProperty uOpcinaProperty() { return uOpcina; }

    private final StringProperty uZaposlenU = new SimpleStringProperty("");
    public String getuZaposlenU() { return uZaposlenU.get(); }
    public void setuZaposlenU(String value) { uZaposlenU.set(value); }
    public StringProperty uZaposlenUProperty() { return uZaposlenU; }
    
    private final StringProperty uRadnoMjesto = new SimpleStringProperty("");
    public String getuRadnoMjesto() { return uRadnoMjesto.get(); }
    public void setuRadnoMjesto(String value) { uRadnoMjesto.set(value); }
    public StringProperty uRadnoMjestoProperty() { return uRadnoMjesto; }

    /**
     * This second lazy date behaves like datumTOsposobljavanja but is a separate property object.
     * Setting one date never changes another, and its bean name string is "datumUOsposobljavanja".
     */
    private SimpleObjectProperty<LocalDate> datumUOsposobljavanja;
    public LocalDate getDatumUOsposobljavanja() {
        return datumUOsposobljavanjaProperty().get();
    }
    public ObjectProperty<LocalDate> datumUOsposobljavanjaProperty() {
        if (datumUOsposobljavanja == null) {
            // A fresh property holds null until setDatumUOsposobljavanja is called.
            datumUOsposobljavanja = new SimpleObjectProperty(this, "datumUOsposobljavanja");
        }
        return datumUOsposobljavanja;
    }
    public void setDatumUOsposobljavanja(LocalDate datumUOsposobljavanja) {
        datumUOsposobljavanjaProperty().set(datumUOsposobljavanja);
    }
    
    private final StringProperty uProgramOsposobljavanja = new SimpleStringProperty("");
    public String getuProgramOsposobljavanja() { return uProgramOsposobljavanja.get(); }
    public void setuProgramOsposobljavanja(String value) { uProgramOsposobljavanja.set(value); }
    public StringProperty uProgramOsposobljavanjaProperty() { return uProgramOsposobljavanja; }
    
    private final StringProperty uUvjerenjeVrijediU = new SimpleStringProperty("");
    public String getuUvjerenjeVrijediU() { return uUvjerenjeVrijediU.get(); }
    public void setuUvjerenjeVrijediU(String value) { uUvjerenjeVrijediU.set(value); }
    public StringProperty uUvjerenjeVrijediUProperty() { return uUvjerenjeVrijediU; }
    
    /**
     * Unlike the other u-fields, this getter and setter capitalize the U (getUpodnozje,
     * setUpodnozje) while the field and its accessor stay lowercase (upodnozjeProperty). Code that
     * locates accessors by name must use these exact spellings.
     */
    private final StringProperty upodnozje = new SimpleStringProperty("");
    public String getUpodnozje() { return upodnozje.get(); }
    public void setUpodnozje(String value) { upodnozje.set(value); }
    public StringProperty upodnozjeProperty() { return upodnozje; }
    
    private final StringProperty uMjestoUvjerenja = new SimpleStringProperty("");
    public String getuMjestoUvjerenja() { return uMjestoUvjerenja.get(); }
    public void setuMjestoUvjerenja(String value) { uMjestoUvjerenja.set(value); }
    public StringProperty uMjestoUvjerenjaProperty() { return uMjestoUvjerenja; }

   private final StringProperty uOvlasteniPotpisnik = new SimpleStringProperty("");
    public String getuOvlasteniPotpisnik() { return uOvlasteniPotpisnik.get(); }
    public void setuOvlasteniPotpisnik(String value) { uOvlasteniPotpisnik.set(value); }
    public StringProperty uOvlasteniPotpisnikProperty() { return uOvlasteniPotpisnik; }
    
    /**
     * The third lazy date follows the same create-on-first-access rule. A record whose date was
     * never touched holds no property object here until the getter, setter or accessor runs.
     */
    private SimpleObjectProperty<LocalDate> datumUUvjerenja;
    public LocalDate getDatumUUvjerenja() {
        return datumUUvjerenjaProperty().get();
    }
    public ObjectProperty<LocalDate> datumUUvjerenjaProperty() {
        if (datumUUvjerenja == null) {
            // The property name given here matches the field, so listeners shared across the three
            // dates can tell them apart by getName.
            datumUUvjerenja = new SimpleObjectProperty(this, "datumUUvjerenja");
        }
        return datumUUvjerenja;
    }
    public void setDatumUUvjerenja(LocalDate datumUUvjerenja) {
        datumUUvjerenjaProperty().set(datumUUvjerenja);
    }

    private final StringProperty uUvjerenjeOpis = new SimpleStringProperty("");
    public String getuUvjerenjeOpis() { return uUvjerenjeOpis.get(); }
    public void setuUvjerenjeOpis(String value) { uUvjerenjeOpis.set(value); }
    public StringProperty uUvjerenjeOpisProperty() { return uUvjerenjeOpis; }
 
    /**
     * garterel is another independent string property starting as "". Changing it does not update
     * tImeOsobeGarterel or tOibOsobeGarterel, and callers must set each of those separately.
     */
    private final StringProperty garterel = new SimpleStringProperty("");
    public String getGarterel() { return garterel.get(); }
    public void setGarterel(String value) { garterel.set(value); }
    public StringProperty garterelProperty() { return garterel; }
    
}
