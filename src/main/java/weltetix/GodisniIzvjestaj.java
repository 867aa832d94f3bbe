/*
 * Holds one yearly report as a mutable record of observable values, for code that fills it field
 * by field or binds form controls to it. Nearly every value is a JavaFX StringProperty created
 * with the object and reached three ways: a getter that reads it, a setter that writes it, and an
 * accessor that returns the property itself for binding and listening. The report date is the one
 * object-valued property, and it is created lazily on first access. The two int ids are plain
 * fields outside the property system. Each method touches exactly one field, so fields never
 * influence one another.
 */
package weltetix;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Declares no constructor, so the implicit no-argument one runs the field initializers. That
 * leaves every string value null, both ids at 0 and the date property not yet created. Equality is
 * the identity inherited from Object, because equals and hashCode are not overridden. Two reports
 * filled with identical values are still distinct entries in a HashSet and distinct keys in a
 * HashMap.
 */
public class GodisniIzvjestaj {

    /**
     * A SimpleStringProperty built with no arguments starts at null and has no owning bean, so
     * getBean on it returns null. A listener that must know which report changed has to capture
     * the report itself. The field is final, so one property instance lives as long as the report,
     * and a binding made to it never points at a replaced object.
     */
    private final StringProperty HzzoIspostavaOpis = new SimpleStringProperty();
    /**
     * Returns null until a value has been stored, so code that formats, trims or compares the text
     * needs a null check first; every string getter in this class behaves the same way.
     */
    public String getHzzoIspostavaOpis(){ return HzzoIspostavaOpis.get();}
    /**
     * Writes through the property, so listeners and bindings attached via the accessor see the
     * change at once. A ChangeListener is not called when the new text equals the old one, for
     * example setting "A" twice fires it only the first time. While the property is bound with
     * bind, this call throws a RuntimeException instead of storing the value.
     */
    public void setHzzoIspostavaOpis(String value){ HzzoIspostavaOpis.set(value);}
    /**
     * Hands out the live property rather than a snapshot, so whoever holds it can change the
     * report without going through the setter. The name is the field name plus Property, the
     * pattern that reflective JavaFX helpers such as PropertyValueFactory look up. Renaming the
     * field-derived part changes the string such a lookup must be given.
     */
    public StringProperty HzzoIspostavaOpisProperty(){ return HzzoIspostavaOpis;}

    /**
     * Stored apart from nazivOrganizacije and INazivOrganizacije. Writing any one of the three
     * leaves the other two as they were, since no method here copies between them.
     */
    private final StringProperty nazivOrganizacijeOpis = new SimpleStringProperty();
    public String getNazivOrganizacijeOpis(){ return nazivOrganizacijeOpis.get();}
    /**
     * Also works under a bidirectional binding: after
     * nazivOrganizacijeOpisProperty().bindBidirectional(field.textProperty()), calling this setter
     * updates the control and typing into the control updates the report. Unlike bind, a
     * bidirectional link does not make the setter throw.
     */
    public void setNazivOrganizacijeOpis(String value){ nazivOrganizacijeOpis.set(value);}
    public StringProperty nazivOrganizacijeOpisProperty(){ return nazivOrganizacijeOpis;}

    /**
     * Independent of nazivInspekcije and mjestoInspekcije further down. A form that shows both
     * kinds of inspection text must set each one itself, because nothing here derives one from the
     * other.
     */
    private final StringProperty InspekcijaOpis = new SimpleStringProperty();
    public String getInspekcijaOpis(){ return InspekcijaOpis.get();}
    public void setInspekcijaOpis(String value){ InspekcijaOpis.set(value);}
    /**
     * The accessor keeps the field's leading capital, so it is InspekcijaOpisProperty, and the
     * getter is getInspekcijaOpis. A reflective lookup keyed by name must use "InspekcijaOpis"
     * exactly, and the same applies to HzzoIspostavaOpis above.
     */
    public StringProperty InspekcijaOpisProperty(){ return InspekcijaOpis;}

    /**
     * A plain int with no property wrapper. It starts at 0, fires no events when changed and
     * cannot take part in a binding, so a control showing it will not refresh on its own after
     * setId.
     */
    private int id;
    /**
     * A second plain int, also 0 until set and unrelated to id. Nothing here checks either value
     * for sign, range or uniqueness.
     */
    private int idHZZO;

    /**
     * Returns 0 for a report whose value was never set, and callers cannot tell that apart from an
     * explicit setIdHZZO(0).
     */
    public int getIdHZZO() {
        return idHZZO;
    }

    public void setIdHZZO(int idHZZO) {
        this.idHZZO = idHZZO;
    }

    public int getId() {
        return id;
    }

    /**
     * Accepts any int, including 0 and negatives, without a check. Because no property stands
     * behind it, any code that must react to a new id has to be triggered by the caller after this
     * call.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Held as text like every other figure in the report, so 7 is stored as "7". Sorting by this
     * value is therefore lexical, and "10" comes before "9" unless the caller parses the strings
     * to numbers first.
     */
    private final StringProperty redBroj = new SimpleStringProperty();
    public String getRedBroj() { return redBroj.get();   }
    public void setRedBroj(String value) {redBroj.set(value);}
    public StringProperty redBrojProperty() { return redBroj;  }

    /**
     * If this property is bound to another observable and later unbound, it keeps the last value
     * it received rather than going back to null. The same holds for every property in this class.
     */
    private final StringProperty nazivOrganizacije = new SimpleStringProperty();
    public String getNazivOrganizacije() { return nazivOrganizacije.get();   }
    public void setNazivOrganizacije(String value) {nazivOrganizacije.set(value);}
    public StringProperty nazivOrganizacijeProperty() { return nazivOrganizacije;  }

    /**
     * The stored text is exactly what the setter received: leading or trailing spaces, an empty
     * string and null are all kept as given, with no trimming or validation.
     */
    private final StringProperty adresaOrganizacije = new SimpleStringProperty();
    public String getAdresaOrganizacije() { return adresaOrganizacije.get();   }
    /**
     * JavaFX properties do no locking of their own. When this property or any other here is bound
     * to a control in a live scene, its setter should be called on the JavaFX Application Thread.
     */
    public void setAdresaOrganizacije(String value) {adresaOrganizacije.set(value);}
    public StringProperty adresaOrganizacijeProperty() { return adresaOrganizacije;  }

    /**
     * Listeners added through the accessor are held by strong references inside the property. They
     * stay alive as long as the report does, until removeListener is called with the same listener
     * instance.
     */
    private final StringProperty mjestoOrganizacije = new SimpleStringProperty();
    public String getMjestoOrganizacije() { return mjestoOrganizacije.get();   }
    public void setMjestoOrganizacije(String value) {mjestoOrganizacije.set(value);}
    public StringProperty mjestoOrganizacijeProperty() { return mjestoOrganizacije;  }


    /**
     * The year is a string with no link to datumIzvjestaja. Setting the date to a day in some year
     * leaves this field untouched, so the two agree only if the caller sets both.
     * IGodinaIzvještaja further down is yet another independent value.
     */
    private final StringProperty godinaIzvjestaja = new SimpleStringProperty();
    public String getGodinaIzvjestaja() { return godinaIzvjestaja.get();   }
    public void setGodinaIzvjestaja(String value) {godinaIzvjestaja.set(value);}
    public StringProperty godinaIzvjestajaProperty() { return godinaIzvjestaja;  }

    /**
     * Because the value is text, leading zeros survive: "007" is returned as "007". Parsing it
     * with Integer.parseInt would give 7, and a non-numeric value would throw
     * NumberFormatException in the caller, not here.
     */
    private final StringProperty brojIzvjestaja = new SimpleStringProperty();
    public String getBrojIzvjestaja() { return brojIzvjestaja.get();   }
    public void setBrojIzvjestaja(String value) {brojIzvjestaja.set(value);}
    public StringProperty brojIzvjestajaProperty() { return brojIzvjestaja;  }

    /**
     * Same get, set and accessor triple as its neighbours. Its accessor is uProperty, which is the
     * name a reflective lookup by the field name u requests.
     */
    private final StringProperty u = new SimpleStringProperty();
    public String getU() { return u.get();   }
    public void setU(String value) {u.set(value);}
    public StringProperty uProperty() { return u;  }

    /**
     * Unlike the string fields, this one is not final and is left null at construction. Every read
     * and write in this class reaches it through datumIzvjestajaProperty, which creates it on
     * demand. Code added here must do the same, or it may find the field null.
     */
    private SimpleObjectProperty<LocalDate> datumIzvjestaja;
    /**
     * Calls the lazy accessor first, so even a plain read creates the property. The value it
     * returns stays null until a date has been stored.
     */
    public LocalDate getDatumIzvjestaja() {return this.datumIzvjestajaProperty().get();}
    /**
     * The single entry point for the date. The first call, from the getter, the setter or binding
     * code, builds the property, and later calls return that same instance. A binding made before
     * any date was set therefore stays attached afterwards.
     */
    public ObjectProperty<LocalDate> datumIzvjestajaProperty() {
        if(this.datumIzvjestaja==null){
            // Passes this report as the bean and the field name as the name. A listener can call
            // getBean and getName on the observable to learn which report and which field changed,
            // which the string properties in this class cannot tell it.
            this.datumIzvjestaja= new SimpleObjectProperty<>(this,"datumIzvjestaja");
        }
        return this.datumIzvjestaja;
    }

    /**
     * Routes through the lazy accessor, so setting a date before anything has read it still works.
     * Passing null stores null and clears the date. As with the string setters, it throws a
     * RuntimeException while the property is bound.
     */
    public void setDatumIzvjestaja(LocalDate datumIzvjestaja) {this.datumIzvjestajaProperty().set(datumIzvjestaja);}


    /**
     * Binding this property to the same property of another report, as in
     * nazivDPZajedniceProperty().bind(other.nazivDPZajedniceProperty()), makes this report follow
     * that one until unbind is called. The setter throws during that time.
     */
    private final StringProperty nazivDPZajednice = new SimpleStringProperty();
    public String getNazivDPZajednice() {return nazivDPZajednice.get();}
    public void setNazivDPZajednice(String value){ nazivDPZajednice.set(value);}
    public StringProperty nazivDPZajedniceProperty() {return nazivDPZajednice;}

    /**
     * Kept separate from InspekcijaOpis above and mjestoInspekcije below; each of the three is
     * written and read on its own.
     */
    private final StringProperty nazivInspekcije = new SimpleStringProperty();
    public String getNazivInspekcije() {return nazivInspekcije.get();}
    public void setNazivInspekcije(String value){ nazivInspekcije.set(value);}
    public StringProperty nazivInspekcijeProperty() {return nazivInspekcije;}

    /**
     * Null until set, like its neighbour. Any control bound to both inspection fields sees each
     * change individually, with no combined update event.
     */
    private final StringProperty mjestoInspekcije = new SimpleStringProperty();
    public String getMjestoInspekcije() {return mjestoInspekcije.get();}
    public void setMjestoInspekcije(String value){ mjestoInspekcije.set(value);}
    public StringProperty mjestoInspekcijeProperty() {return mjestoInspekcije;}

    private final StringProperty INazivOrganizacije = new SimpleStringProperty();
    public String getINazivOrganizacije() {return INazivOrganizacije.get();}
    public void setINazivOrganizacije(String value){ INazivOrganizacije.set(value);}
    public StringProperty INazivOrganizacijeProperty() {return INazivOrganizacije;}

    private final StringProperty ISjediste = new SimpleStringProperty();
    public String getISjediste() {return ISjediste.get();}
    public void setISjediste(String value){ ISjediste.set(value);}
    public StringProperty ISjedisteProperty() {return ISjediste;}

    private final StringProperty IDjelatnost = new SimpleStringProperty();
    public String getIDjelatnost() {return IDjelatnost.get();}
    public void setIDjelatnost(String value){ IDjelatnost.set(value);}
    public StringProperty IDjelatnostProperty() {return IDjelatnost;}

    /**
     * The identifier contains the non-ASCII letter š. The source must be compiled with the
     * character set it is saved in, and any caller or reflective lookup must spell the name with
     * that same letter, not with a plain s.
     */
    private final StringProperty IGodinaIzvještaja = new SimpleStringProperty();
    /**
     * Named with š, unlike getGodinaIzvjestaja, which returns a different field. Mixing up the two
     * getters compiles without error and silently reads the other year.
     */
    public String getIGodinaIzvještaja() {return IGodinaIzvještaja.get();}
    public void setIGodinaIzvještaja(String value){ IGodinaIzvještaja.set(value);}
    public StringProperty IGodinaIzvještajaProperty() {return IGodinaIzvještaja;}

    /**
     * Stored as text, so both "12.5" and "12,5" are accepted as they are. Turning either into a
     * number, and deciding which decimal separator to accept, is left to the caller.
     */
    private final StringProperty IProsjecanBroj = new SimpleStringProperty();
    public String getIProsjecanBroj() {return IProsjecanBroj.get();}
    public void setIProsjecanBroj(String value){ IProsjecanBroj.set(value);}
    public StringProperty IProsjecanBrojProperty() {return IProsjecanBroj;}


    //Item II/1
    private final StringProperty II1 = new SimpleStringProperty();
    /**
     * Begins the blocks marked by the existing Item comments. The code groups these fields only by
     * name and position: no array, list or map ties a block together. Reading or clearing a whole
     * block therefore means naming each accessor explicitly.
     */
    public String getII1() { return II1.get();   }
    public void setII1(String value) {II1.set(value);}
    public StringProperty II1Property() { return II1;  }

    //Item II/2
    private final StringProperty II2M = new SimpleStringProperty();
    /**
     * II2M and II2Z are stored separately and no total is kept. A caller needing one must parse
     * both first, because "3" and "4" joined as strings give "34", while parsed and added they
     * give 7.
     */
    public String getII2M() { return II2M.get();   }
    public void setII2M(String value) {II2M.set(value);}
    public StringProperty II2MProperty() { return II2M;  }

    private final StringProperty II2Z = new SimpleStringProperty();
    public String getII2Z() { return II2Z.get();   }
    public void setII2Z(String value) {II2Z.set(value);}
    public StringProperty II2ZProperty() { return II2Z;  }

    //Item II/3
    private final StringProperty II3 = new SimpleStringProperty();
    /**
     * II3, II4 and II5 are single properties without the M and Z pair of II2 or the lettered parts
     * of II6.
     */
    public String getII3() { return II3.get();   }
    public void setII3(String value) {II3.set(value);}
    public StringProperty II3Property() { return II3;  }

    //Item II/4
    private final StringProperty II4 = new SimpleStringProperty();
    public String getII4() { return II4.get();   }
    public void setII4(String value) {II4.set(value);}
    public StringProperty II4Property() { return II4;  }

    //Item II/5
    private final StringProperty II5 = new SimpleStringProperty();
    /**
     * Same triple as the other section II fields; like them it accepts any text, including null,
     * with no check.
     */
    public String getII5() { return II5.get();   }
    public void setII5(String value) {II5.set(value);}
    public StringProperty II5Property() { return II5;  }

    //Item II/6
    private final StringProperty II6 = new SimpleStringProperty();
    /**
     * II6 and the II6a, II6b and II6c fields after it are independent properties. Setting the
     * lettered ones does not change II6, and setting II6 does not change them.
     */
    public String getII6() { return II6.get();   }
    public void setII6(String value) {II6.set(value);}
    public StringProperty II6Property() { return II6;  }

    private final StringProperty II6a = new SimpleStringProperty();
    public String getII6a() { return II6a.get();   }
    public void setII6a(String value) {II6a.set(value);}
    public StringProperty II6aProperty() { return II6a;  }

    private final StringProperty II6b = new SimpleStringProperty();
    public String getII6b() { return II6b.get();   }
    public void setII6b(String value) {II6b.set(value);}
    public StringProperty II6bProperty() { return II6b;  }

    private final StringProperty II6c = new SimpleStringProperty();
    public String getII6c() { return II6c.get();   }
    public void setII6c(String value) {II6c.set(value);}
    public StringProperty II6cProperty() { return II6c;  }

    //Item II/7
    private final StringProperty II7PO10 = new SimpleStringProperty();
    /**
     * The II7 suffixes are not consecutive: they run 10, 20, 25, 30, 40, 41 and onward to 99. A
     * loop that builds accessor names from a counter would ask for names such as II7PO11Property,
     * which do not exist, so each field must be listed by name.
     */
    public String getII7PO10() { return II7PO10.get();   }
    public void setII7PO10(String value) {II7PO10.set(value);}
    public StringProperty II7PO10Property() { return II7PO10;  }

    private final StringProperty II7PO20 = new SimpleStringProperty();
    public String getII7PO20() { return II7PO20.get();   }
    public void setII7PO20(String value) {II7PO20.set(value);}
    public StringProperty II7PO20Property() { return II7PO20;  }

    private final StringProperty II7PO25 = new SimpleStringProperty();
    public String getII7PO25() { return II7PO25.get();   }
    public void setII7PO25(String value) {II7PO25.set(value);}
    public StringProperty II7PO25Property() { return II7PO25;  }

    private final StringProperty II7PO30 = new SimpleStringProperty();
    public String getII7PO30() { return II7PO30.get();   }
    public void setII7PO30(String value) {II7PO30.set(value);}
    public StringProperty II7PO30Property() { return II7PO30;  }

    private final StringProperty II7PO40 = new SimpleStringProperty();
    public String getII7PO40() { return II7PO40.get();   }
    public void setII7PO40(String value) {II7PO40.set(value);}
    public StringProperty II7PO40Property() { return II7PO40;  }

    /**
     * II7PO40 and II7PO41 sit side by side, as do II7PO80 to II7PO84 further on. These are the
     * only consecutive suffixes in the II7 block.
     */
    private final StringProperty II7PO41 = new SimpleStringProperty();
    public String getII7PO41() { return II7PO41.get();   }
    public void setII7PO41(String value) {II7PO41.set(value);}
    public StringProperty II7PO41Property() { return II7PO41;  }

    private final StringProperty II7PO50 = new SimpleStringProperty();
    public String getII7PO50() { return II7PO50.get();   }
    public void setII7PO50(String value) {II7PO50.set(value);}
    public StringProperty II7PO50Property() { return II7PO50;  }

    private final StringProperty II7PO55 = new SimpleStringProperty();
    public String getII7PO55() { return II7PO55.get();   }
    public void setII7PO55(String value) {II7PO55.set(value);}
    public StringProperty II7PO55Property() { return II7PO55;  }

    private final StringProperty II7PO60 = new SimpleStringProperty();
    public String getII7PO60() { return II7PO60.get();   }
    public void setII7PO60(String value) {II7PO60.set(value);}
    public StringProperty II7PO60Property() { return II7PO60;  }

    private final StringProperty II7PO70 = new SimpleStringProperty();
    public String getII7PO70() { return II7PO70.get();   }
    public void setII7PO70(String value) {II7PO70.set(value);}
    public StringProperty II7PO70Property() { return II7PO70;  }

    private final StringProperty II7PO80 = new SimpleStringProperty();
    public String getII7PO80() { return II7PO80.get();   }
    public void setII7PO80(String value) {II7PO80.set(value);}
    public StringProperty II7PO80Property() { return II7PO80;  }

    private final StringProperty II7PO81 = new SimpleStringProperty();
    public String getII7PO81() { return II7PO81.get();   }
    public void setII7PO81(String value) {II7PO81.set(value);}
    public StringProperty II7PO81Property() { return II7PO81;  }

    private final StringProperty II7PO82 = new SimpleStringProperty();
    public String getII7PO82() { return II7PO82.get();   }
    public void setII7PO82(String value) {II7PO82.set(value);}
    public StringProperty II7PO82Property() { return II7PO82;  }

    private final StringProperty II7PO83 = new SimpleStringProperty();
    public String getII7PO83() { return II7PO83.get();   }
    public void setII7PO83(String value) {II7PO83.set(value);}
    public StringProperty II7PO83Property() { return II7PO83;  }

    private final StringProperty II7PO84 = new SimpleStringProperty();
    public String getII7PO84() { return II7PO84.get();   }
    public void setII7PO84(String value) {II7PO84.set(value);}
    public StringProperty II7PO84Property() { return II7PO84;  }

    private final StringProperty II7PO90 = new SimpleStringProperty();
    public String getII7PO90() { return II7PO90.get();   }
    public void setII7PO90(String value) {II7PO90.set(value);}
    public StringProperty II7PO90Property() { return II7PO90;  }

    private final StringProperty II7PO95 = new SimpleStringProperty();
    public String getII7PO95() { return II7PO95.get();   }
    public void setII7PO95(String value) {II7PO95.set(value);}
    public StringProperty II7PO95Property() { return II7PO95;  }

    /**
     * Last field of the II7 block; no II7 name follows it.
     */
    private final StringProperty II7PO99 = new SimpleStringProperty();
    public String getII7PO99() { return II7PO99.get();   }
    public void setII7PO99(String value) {II7PO99.set(value);}
    public StringProperty II7PO99Property() { return II7PO99;  }

    //Item II/8
    private final StringProperty II8ODT000 = new SimpleStringProperty();
    /**
     * The II8 suffixes are three digits with leading zeros kept in the identifier, from II8ODT000
     * to II8ODT099. Values are skipped: 016 and 017 are absent, as are 022 to 028 and others. Like
     * II7, the block cannot be walked by number.
     */
    public String getII8ODT000() { return II8ODT000.get();   }
    public void setII8ODT000(String value) {II8ODT000.set(value);}
    public StringProperty II8ODT000Property() { return II8ODT000;  }

    private final StringProperty II8ODT010 = new SimpleStringProperty();
    public String getII8ODT010() { return II8ODT010.get();   }
    public void setII8ODT010(String value) {II8ODT010.set(value);}
    public StringProperty II8ODT010Property() { return II8ODT010;  }

    private final StringProperty II8ODT011 = new SimpleStringProperty();
    public String getII8ODT011() { return II8ODT011.get();   }
    public void setII8ODT011(String value) {II8ODT011.set(value);}
    public StringProperty II8ODT011Property() { return II8ODT011;  }

    private final StringProperty II8ODT012 = new SimpleStringProperty();
    public String getII8ODT012() { return II8ODT012.get();   }
    public void setII8ODT012(String value) {II8ODT012.set(value);}
    public StringProperty II8ODT012Property() { return II8ODT012;  }

    private final StringProperty II8ODT013 = new SimpleStringProperty();
    public String getII8ODT013() { return II8ODT013.get();   }
    public void setII8ODT013(String value) {II8ODT013.set(value);}
    public StringProperty II8ODT013Property() { return II8ODT013;  }

    private final StringProperty II8ODT014 = new SimpleStringProperty();
    public String getII8ODT014() { return II8ODT014.get();   }
    public void setII8ODT014(String value) {II8ODT014.set(value);}
    public StringProperty II8ODT014Property() { return II8ODT014;  }

    private final StringProperty II8ODT015 = new SimpleStringProperty();
    public String getII8ODT015() { return II8ODT015.get();   }
    public void setII8ODT015(String value) {II8ODT015.set(value);}
    public StringProperty II8ODT015Property() { return II8ODT015;  }

    /**
     * The padding is part of the name, so the accessor is II8ODT018Property. A name built from 18
     * without padding, II8ODT18Property, does not exist.
     */
    private final StringProperty II8ODT018 = new SimpleStringProperty();
    public String getII8ODT018() { return II8ODT018.get();   }
    public void setII8ODT018(String value) {II8ODT018.set(value);}
    public StringProperty II8ODT018Property() { return II8ODT018;  }

    private final StringProperty II8ODT019 = new SimpleStringProperty();
    public String getII8ODT019() { return II8ODT019.get();   }
    public void setII8ODT019(String value) {II8ODT019.set(value);}
    public StringProperty II8ODT019Property() { return II8ODT019;  }

    private final StringProperty II8ODT020 = new SimpleStringProperty();
    public String getII8ODT020() { return II8ODT020.get();   }
    public void setII8ODT020(String value) {II8ODT020.set(value);}
    public StringProperty II8ODT020Property() { return II8ODT020;  }

    private final StringProperty II8ODT021 = new SimpleStringProperty();
    public String getII8ODT021() { return II8ODT021.get();   }
    public void setII8ODT021(String value) {II8ODT021.set(value);}
    public StringProperty II8ODT021Property() { return II8ODT021;  }

    private final StringProperty II8ODT029 = new SimpleStringProperty();
    public String getII8ODT029() { return II8ODT029.get();   }
    public void setII8ODT029(String value) {II8ODT029.set(value);}
    public StringProperty II8ODT029Property() { return II8ODT029;  }

    private final StringProperty II8ODT030 = new SimpleStringProperty();
    public String getII8ODT030() { return II8ODT030.get();   }
    public void setII8ODT030(String value) {II8ODT030.set(value);}
    public StringProperty II8ODT030Property() { return II8ODT030;  }

    private final StringProperty II8ODT031 = new SimpleStringProperty();
    public String getII8ODT031() { return II8ODT031.get();   }
    public void setII8ODT031(String value) {II8ODT031.set(value);}
    public StringProperty II8ODT031Property() { return II8ODT031;  }

    private final StringProperty II8ODT039 = new SimpleStringProperty();
    public String getII8ODT039() { return II8ODT039.get();   }
    public void setII8ODT039(String value) {II8ODT039.set(value);}
    public StringProperty II8ODT039Property() { return II8ODT039;  }

    private final StringProperty II8ODT040 = new SimpleStringProperty();
    public String getII8ODT040() { return II8ODT040.get();   }
    public void setII8ODT040(String value) {II8ODT040.set(value);}
    public StringProperty II8ODT040Property() { return II8ODT040;  }

    private final StringProperty II8ODT041 = new SimpleStringProperty();
    public String getII8ODT041() { return II8ODT041.get();   }
    public void setII8ODT041(String value) {II8ODT041.set(value);}
    public StringProperty II8ODT041Property() { return II8ODT041;  }

    private final StringProperty II8ODT042 = new SimpleStringProperty();
    public String getII8ODT042() { return II8ODT042.get();   }
    public void setII8ODT042(String value) {II8ODT042.set(value);}
    public StringProperty II8ODT042Property() { return II8ODT042;  }

    private final StringProperty II8ODT043 = new SimpleStringProperty();
    public String getII8ODT043() { return II8ODT043.get();   }
    public void setII8ODT043(String value) {II8ODT043.set(value);}
    public StringProperty II8ODT043Property() { return II8ODT043;  }

    private final StringProperty II8ODT048 = new SimpleStringProperty();
    public String getII8ODT048() { return II8ODT048.get();   }
    public void setII8ODT048(String value) {II8ODT048.set(value);}
    public StringProperty II8ODT048Property() { return II8ODT048;  }

    private final StringProperty II8ODT049 = new SimpleStringProperty();
    public String getII8ODT049() { return II8ODT049.get();   }
    public void setII8ODT049(String value) {II8ODT049.set(value);}
    public StringProperty II8ODT049Property() { return II8ODT049;  }

    private final StringProperty II8ODT050 = new SimpleStringProperty();
    public String getII8ODT050() { return II8ODT050.get();   }
    public void setII8ODT050(String value) {II8ODT050.set(value);}
    public StringProperty II8ODT050Property() { return II8ODT050;  }

    private final StringProperty II8ODT051 = new SimpleStringProperty();
    public String getII8ODT051() { return II8ODT051.get();   }
    public void setII8ODT051(String value) {II8ODT051.set(value);}
    public StringProperty II8ODT051Property() { return II8ODT051;  }

    private final StringProperty II8ODT052 = new SimpleStringProperty();
    public String getII8ODT052() { return II8ODT052.get();   }
    public void setII8ODT052(String value) {II8ODT052.set(value);}
    public StringProperty II8ODT052Property() { return II8ODT052;  }

    private final StringProperty II8ODT053 = new SimpleStringProperty();
    public String getII8ODT053() { return II8ODT053.get();   }
    public void setII8ODT053(String value) {II8ODT053.set(value);}
    public StringProperty II8ODT053Property() { return II8ODT053;  }

    private final StringProperty II8ODT054 = new SimpleStringProperty();
    public String getII8ODT054() { return II8ODT054.get();   }
    public void setII8ODT054(String value) {II8ODT054.set(value);}
    public StringProperty II8ODT054Property() { return II8ODT054;  }

    private final StringProperty II8ODT055 = new SimpleStringProperty();
    public String getII8ODT055() { return II8ODT055.get();   }
    public void setII8ODT055(String value) {II8ODT055.set(value);}
    public StringProperty II8ODT055Property() { return II8ODT055;  }

    private final StringProperty II8ODT058 = new SimpleStringProperty();
    public String getII8ODT058() { return II8ODT058.get();   }
    public void setII8ODT058(String value) {II8ODT058.set(value);}
    public StringProperty II8ODT058Property() { return II8ODT058;  }

    private final StringProperty II8ODT059 = new SimpleStringProperty();
    public String getII8ODT059() { return II8ODT059.get();   }
    public void setII8ODT059(String value) {II8ODT059.set(value);}
    public StringProperty II8ODT059Property() { return II8ODT059;  }

    private final StringProperty II8ODT060 = new SimpleStringProperty();
    public String getII8ODT060() { return II8ODT060.get();   }
    public void setII8ODT060(String value) {II8ODT060.set(value);}
    public StringProperty II8ODT060Property() { return II8ODT060;  }

    private final StringProperty II8ODT061 = new SimpleStringProperty();
    public String getII8ODT061() { return II8ODT061.get();   }
    public void setII8ODT061(String value) {II8ODT061.set(value);}
    public StringProperty II8ODT061Property() { return II8ODT061;  }

    private final StringProperty II8ODT062 = new SimpleStringProperty();
    public String getII8ODT062() { return II8ODT062.get();   }
    public void setII8ODT062(String value) {II8ODT062.set(value);}
    public StringProperty II8ODT062Property() { return II8ODT062;  }

    private final StringProperty II8ODT063 = new SimpleStringProperty();
    public String getII8ODT063() { return II8ODT063.get();   }
    public void setII8ODT063(String value) {II8ODT063.set(value);}
    public StringProperty II8ODT063Property() { return II8ODT063;  }

    private final StringProperty II8ODT064 = new SimpleStringProperty();
    public String getII8ODT064() { return II8ODT064.get();   }
    public void setII8ODT064(String value) {II8ODT064.set(value);}
    public StringProperty II8ODT064Property() { return II8ODT064;  }

    private final StringProperty II8ODT065 = new SimpleStringProperty();
    public String getII8ODT065() { return II8ODT065.get();   }
    public void setII8ODT065(String value) {II8ODT065.set(value);}
    public StringProperty II8ODT065Property() { return II8ODT065;  }

    private final StringProperty II8ODT068 = new SimpleStringProperty();
    public String getII8ODT068() { return II8ODT068.get();   }
    public void setII8ODT068(String value) {II8ODT068.set(value);}
    public StringProperty II8ODT068Property() { return II8ODT068;  }

    private final StringProperty II8ODT069 = new SimpleStringProperty();
    public String getII8ODT069() { return II8ODT069.get();   }
    public void setII8ODT069(String value) {II8ODT069.set(value);}
    public StringProperty II8ODT069Property() { return II8ODT069;  }

    private final StringProperty II8ODT070 = new SimpleStringProperty();
    public String getII8ODT070() { return II8ODT070.get();   }
    public void setII8ODT070(String value) {II8ODT070.set(value);}
    public StringProperty II8ODT070Property() { return II8ODT070;  }

    private final StringProperty II8ODT071 = new SimpleStringProperty();
    public String getII8ODT071() { return II8ODT071.get();   }
    public void setII8ODT071(String value) {II8ODT071.set(value);}
    public StringProperty II8ODT071Property() { return II8ODT071;  }

    private final StringProperty II8ODT078 = new SimpleStringProperty();
    public String getII8ODT078() { return II8ODT078.get();   }
    public void setII8ODT078(String value) {II8ODT078.set(value);}
    public StringProperty II8ODT078Property() { return II8ODT078;  }

    /**
     * Closes the II8 block. No field lies between II8ODT078 and this one.
     */
    private final StringProperty II8ODT099 = new SimpleStringProperty();
    public String getII8ODT099() { return II8ODT099.get();   }
    public void setII8ODT099(String value) {II8ODT099.set(value);}
    public StringProperty II8ODT099Property() { return II8ODT099;  }


    //Item II/9
    private final StringProperty II9IO101 = new SimpleStringProperty();
    /**
     * The II9 suffixes come in hundreds: 101 to 118 then 150, 201 to 208 then 250, 301 to 309 then
     * 350, 401 to 409 then 450, 501 to 508 then 550, 601 to 604 then 650, and finally 700 on its
     * own. The runs have different lengths, so code that assumes the same count per hundred will
     * miss some fields or ask for names that do not exist.
     */
    public String getII9IO101() { return II9IO101.get();   }
    public void setII9IO101(String value) {II9IO101.set(value);}
    public StringProperty II9IO101Property() { return II9IO101;  }

    private final StringProperty II9IO102 = new SimpleStringProperty();
    public String getII9IO102() { return II9IO102.get();   }
    public void setII9IO102(String value) {II9IO102.set(value);}
    public StringProperty II9IO102Property() { return II9IO102;  }

    private final StringProperty II9IO103 = new SimpleStringProperty();
    public String getII9IO103() { return II9IO103.get();   }
    public void setII9IO103(String value) {II9IO103.set(value);}
    public StringProperty II9IO103Property() { return II9IO103;  }

    private final StringProperty II9IO104 = new SimpleStringProperty();
    public String getII9IO104() { return II9IO104.get();   }
    public void setII9IO104(String value) {II9IO104.set(value);}
    public StringProperty II9IO104Property() { return II9IO104;  }

    private final StringProperty II9IO105 = new SimpleStringProperty();
    public String getII9IO105() { return II9IO105.get();   }
    public void setII9IO105(String value) {II9IO105.set(value);}
    public StringProperty II9IO105Property() { return II9IO105;  }

    private final StringProperty II9IO106 = new SimpleStringProperty();
    public String getII9IO106() { return II9IO106.get();   }
    public void setII9IO106(String value) {II9IO106.set(value);}
    public StringProperty II9IO106Property() { return II9IO106;  }

    private final StringProperty II9IO107 = new SimpleStringProperty();
    public String getII9IO107() { return II9IO107.get();   }
    public void setII9IO107(String value) {II9IO107.set(value);}
    public StringProperty II9IO107Property() { return II9IO107;  }

    private final StringProperty II9IO108 = new SimpleStringProperty();
    public String getII9IO108() { return II9IO108.get();   }
    public void setII9IO108(String value) {II9IO108.set(value);}
    public StringProperty II9IO108Property() { return II9IO108;  }

    private final StringProperty II9IO109 = new SimpleStringProperty();
    public String getII9IO109() { return II9IO109.get();   }
    public void setII9IO109(String value) {II9IO109.set(value);}
    public StringProperty II9IO109Property() { return II9IO109;  }

    private final StringProperty II9IO110 = new SimpleStringProperty();
    public String getII9IO110() { return II9IO110.get();   }
    public void setII9IO110(String value) {II9IO110.set(value);}
    public StringProperty II9IO110Property() { return II9IO110;  }

    private final StringProperty II9IO111 = new SimpleStringProperty();
    public String getII9IO111() { return II9IO111.get();   }
    public void setII9IO111(String value) {II9IO111.set(value);}
    public StringProperty II9IO111Property() { return II9IO111;  }

    private final StringProperty II9IO112 = new SimpleStringProperty();
    public String getII9IO112() { return II9IO112.get();   }
    public void setII9IO112(String value) {II9IO112.set(value);}
    public StringProperty II9IO112Property() { return II9IO112;  }

    private final StringProperty II9IO113 = new SimpleStringProperty();
    public String getII9IO113() { return II9IO113.get();   }
    public void setII9IO113(String value) {II9IO113.set(value);}
    public StringProperty II9IO113Property() { return II9IO113;  }

    private final StringProperty II9IO114 = new SimpleStringProperty();
    public String getII9IO114() { return II9IO114.get();   }
    public void setII9IO114(String value) {II9IO114.set(value);}
    public StringProperty II9IO114Property() { return II9IO114;  }

    private final StringProperty II9IO115 = new SimpleStringProperty();
    public String getII9IO115() { return II9IO115.get();   }
    public void setII9IO115(String value) {II9IO115.set(value);}
    public StringProperty II9IO115Property() { return II9IO115;  }

    private final StringProperty II9IO116 = new SimpleStringProperty();
    public String getII9IO116() { return II9IO116.get();   }
    public void setII9IO116(String value) {II9IO116.set(value);}
    public StringProperty II9IO116Property() { return II9IO116;  }

    private final StringProperty II9IO117 = new SimpleStringProperty();
    public String getII9IO117() { return II9IO117.get();   }
    public void setII9IO117(String value) {II9IO117.set(value);}
    public StringProperty II9IO117Property() { return II9IO117;  }

    private final StringProperty II9IO118 = new SimpleStringProperty();
    public String getII9IO118() { return II9IO118.get();   }
    public void setII9IO118(String value) {II9IO118.set(value);}
    public StringProperty II9IO118Property() { return II9IO118;  }

    /**
     * Holds its own value. It is not derived from II9IO101 to II9IO118, and setting those leaves
     * it unchanged; the same applies to every x50 field in II9.
     */
    private final StringProperty II9IO150 = new SimpleStringProperty();
    public String getII9IO150() { return II9IO150.get();   }
    public void setII9IO150(String value) {II9IO150.set(value);}
    public StringProperty II9IO150Property() { return II9IO150;  }

    private final StringProperty II9IO201 = new SimpleStringProperty();
    public String getII9IO201() { return II9IO201.get();   }
    public void setII9IO201(String value) {II9IO201.set(value);}
    public StringProperty II9IO201Property() { return II9IO201;  }

    private final StringProperty II9IO202 = new SimpleStringProperty();
    public String getII9IO202() { return II9IO202.get();   }
    public void setII9IO202(String value) {II9IO202.set(value);}
    public StringProperty II9IO202Property() { return II9IO202;  }

    private final StringProperty II9IO203 = new SimpleStringProperty();
    public String getII9IO203() { return II9IO203.get();   }
    public void setII9IO203(String value) {II9IO203.set(value);}
    public StringProperty II9IO203Property() { return II9IO203;  }

    private final StringProperty II9IO204 = new SimpleStringProperty();
    public String getII9IO204() { return II9IO204.get();   }
    public void setII9IO204(String value) {II9IO204.set(value);}
    public StringProperty II9IO204Property() { return II9IO204;  }

    private final StringProperty II9IO205 = new SimpleStringProperty();
    public String getII9IO205() { return II9IO205.get();   }
    public void setII9IO205(String value) {II9IO205.set(value);}
    public StringProperty II9IO205Property() { return II9IO205;  }

    private final StringProperty II9IO206 = new SimpleStringProperty();
    public String getII9IO206() { return II9IO206.get();   }
    public void setII9IO206(String value) {II9IO206.set(value);}
    public StringProperty II9IO206Property() { return II9IO206;  }

    private final StringProperty II9IO207 = new SimpleStringProperty();
    public String getII9IO207() { return II9IO207.get();   }
    public void setII9IO207(String value) {II9IO207.set(value);}
    public StringProperty II9IO207Property() { return II9IO207;  }

    private final StringProperty II9IO208 = new SimpleStringProperty();
    public String getII9IO208() { return II9IO208.get();   }
    public void setII9IO208(String value) {II9IO208.set(value);}
    public StringProperty II9IO208Property() { return II9IO208;  }

    /**
     * Ends the 200 run. Listeners on II9IO201 to II9IO208 are not triggered when this field
     * changes, since each property notifies only its own listeners.
     */
    private final StringProperty II9IO250 = new SimpleStringProperty();
    public String getII9IO250() { return II9IO250.get();   }
    public void setII9IO250(String value) {II9IO250.set(value);}
    public StringProperty II9IO250Property() { return II9IO250;  }

    private final StringProperty II9IO301 = new SimpleStringProperty();
    public String getII9IO301() { return II9IO301.get();   }
    public void setII9IO301(String value) {II9IO301.set(value);}
    public StringProperty II9IO301Property() { return II9IO301;  }

    private final StringProperty II9IO302 = new SimpleStringProperty();
    public String getII9IO302() { return II9IO302.get();   }
    public void setII9IO302(String value) {II9IO302.set(value);}
    public StringProperty II9IO302Property() { return II9IO302;  }

    private final StringProperty II9IO303 = new SimpleStringProperty();
    public String getII9IO303() { return II9IO303.get();   }
    public void setII9IO303(String value) {II9IO303.set(value);}
    public StringProperty II9IO303Property() { return II9IO303;  }

    private final StringProperty II9IO304 = new SimpleStringProperty();
    public String getII9IO304() { return II9IO304.get();   }
    public void setII9IO304(String value) {II9IO304.set(value);}
    public StringProperty II9IO304Property() { return II9IO304;  }

    private final StringProperty II9IO305 = new SimpleStringProperty();
    public String getII9IO305() { return II9IO305.get();   }
    public void setII9IO305(String value) {II9IO305.set(value);}
    public StringProperty II9IO305Property() { return II9IO305;  }

    private final StringProperty II9IO306 = new SimpleStringProperty();
    public String getII9IO306() { return II9IO306.get();   }
    public void setII9IO306(String value) {II9IO306.set(value);}
    public StringProperty II9IO306Property() { return II9IO306;  }

    private final StringProperty II9IO307 = new SimpleStringProperty();
    public String getII9IO307() { return II9IO307.get();   }
    public void setII9IO307(String value) {II9IO307.set(value);}
    public StringProperty II9IO307Property() { return II9IO307;  }

    private final StringProperty II9IO308 = new SimpleStringProperty();
    public String getII9IO308() { return II9IO308.get();   }
    public void setII9IO308(String value) {II9IO308.set(value);}
    public StringProperty II9IO308Property() { return II9IO308;  }

    private final StringProperty II9IO309 = new SimpleStringProperty();
    public String getII9IO309() { return II9IO309.get();   }
    public void setII9IO309(String value) {II9IO309.set(value);}
    public StringProperty II9IO309Property() { return II9IO309;  }

    private final StringProperty II9IO350 = new SimpleStringProperty();
    public String getII9IO350() { return II9IO350.get();   }
    public void setII9IO350(String value) {II9IO350.set(value);}
    public StringProperty II9IO350Property() { return II9IO350;  }

    private final StringProperty II9IO401 = new SimpleStringProperty();
    public String getII9IO401() { return II9IO401.get();   }
    public void setII9IO401(String value) {II9IO401.set(value);}
    public StringProperty II9IO401Property() { return II9IO401;  }

    private final StringProperty II9IO402 = new SimpleStringProperty();
    public String getII9IO402() { return II9IO402.get();   }
    public void setII9IO402(String value) {II9IO402.set(value);}
    public StringProperty II9IO402Property() { return II9IO402;  }

    private final StringProperty II9IO403 = new SimpleStringProperty();
    public String getII9IO403() { return II9IO403.get();   }
    public void setII9IO403(String value) {II9IO403.set(value);}
    public StringProperty II9IO403Property() { return II9IO403;  }

    private final StringProperty II9IO404 = new SimpleStringProperty();
    public String getII9IO404() { return II9IO404.get();   }
    public void setII9IO404(String value) {II9IO404.set(value);}
    public StringProperty II9IO404Property() { return II9IO404;  }

    private final StringProperty II9IO405 = new SimpleStringProperty();
    public String getII9IO405() { return II9IO405.get();   }
    public void setII9IO405(String value) {II9IO405.set(value);}
    public StringProperty II9IO405Property() { return II9IO405;  }

    private final StringProperty II9IO406 = new SimpleStringProperty();
    public String getII9IO406() { return II9IO406.get();   }
    public void setII9IO406(String value) {II9IO406.set(value);}
    public StringProperty II9IO406Property() { return II9IO406;  }

    private final StringProperty II9IO407 = new SimpleStringProperty();
    public String getII9IO407() { return II9IO407.get();   }
    public void setII9IO407(String value) {II9IO407.set(value);}
    public StringProperty II9IO407Property() { return II9IO407;  }

    private final StringProperty II9IO408 = new SimpleStringProperty();
    public String getII9IO408() { return II9IO408.get();   }
    public void setII9IO408(String value) {II9IO408.set(value);}
    public StringProperty II9IO408Property() { return II9IO408;  }

    private final StringProperty II9IO409 = new SimpleStringProperty();
    public String getII9IO409() { return II9IO409.get();   }
    public void setII9IO409(String value) {II9IO409.set(value);}
    public StringProperty II9IO409Property() { return II9IO409;  }

    private final StringProperty II9IO450 = new SimpleStringProperty();
    public String getII9IO450() { return II9IO450.get();   }
    public void setII9IO450(String value) {II9IO450.set(value);}
    public StringProperty II9IO450Property() { return II9IO450;  }

    private final StringProperty II9IO501 = new SimpleStringProperty();
    public String getII9IO501() { return II9IO501.get();   }
    public void setII9IO501(String value) {II9IO501.set(value);}
    public StringProperty II9IO501Property() { return II9IO501;  }

    private final StringProperty II9IO502 = new SimpleStringProperty();
    public String getII9IO502() { return II9IO502.get();   }
    public void setII9IO502(String value) {II9IO502.set(value);}
    public StringProperty II9IO502Property() { return II9IO502;  }

    private final StringProperty II9IO503 = new SimpleStringProperty();
    public String getII9IO503() { return II9IO503.get();   }
    public void setII9IO503(String value) {II9IO503.set(value);}
    public StringProperty II9IO503Property() { return II9IO503;  }

    private final StringProperty II9IO504 = new SimpleStringProperty();
    public String getII9IO504() { return II9IO504.get();   }
    public void setII9IO504(String value) {II9IO504.set(value);}
    public StringProperty II9IO504Property() { return II9IO504;  }

    private final StringProperty II9IO505 = new SimpleStringProperty();
    public String getII9IO505() { return II9IO505.get();   }
    public void setII9IO505(String value) {II9IO505.set(value);}
    public StringProperty II9IO505Property() { return II9IO505;  }

    private final StringProperty II9IO506 = new SimpleStringProperty();
    public String getII9IO506() { return II9IO506.get();   }
    public void setII9IO506(String value) {II9IO506.set(value);}
    public StringProperty II9IO506Property() { return II9IO506;  }

    private final StringProperty II9IO507 = new SimpleStringProperty();
    public String getII9IO507() { return II9IO507.get();   }
    public void setII9IO507(String value) {II9IO507.set(value);}
    public StringProperty II9IO507Property() { return II9IO507;  }

    private final StringProperty II9IO508 = new SimpleStringProperty();
    public String getII9IO508() { return II9IO508.get();   }
    public void setII9IO508(String value) {II9IO508.set(value);}
    public StringProperty II9IO508Property() { return II9IO508;  }

    private final StringProperty II9IO550 = new SimpleStringProperty();
    public String getII9IO550() { return II9IO550.get();   }
    public void setII9IO550(String value) {II9IO550.set(value);}
    public StringProperty II9IO550Property() { return II9IO550;  }


    /**
     * Starts the shortest numbered run of II9, 601 to 604, which is followed by II9IO650.
     */
    private final StringProperty II9IO601 = new SimpleStringProperty();
    public String getII9IO601() { return II9IO601.get();   }
    public void setII9IO601(String value) {II9IO601.set(value);}
    public StringProperty II9IO601Property() { return II9IO601;  }

    private final StringProperty II9IO602 = new SimpleStringProperty();
    public String getII9IO602() { return II9IO602.get();   }
    public void setII9IO602(String value) {II9IO602.set(value);}
    public StringProperty II9IO602Property() { return II9IO602;  }

    private final StringProperty II9IO603 = new SimpleStringProperty();
    public String getII9IO603() { return II9IO603.get();   }
    public void setII9IO603(String value) {II9IO603.set(value);}
    public StringProperty II9IO603Property() { return II9IO603;  }

    private final StringProperty II9IO604 = new SimpleStringProperty();
    public String getII9IO604() { return II9IO604.get();   }
    public void setII9IO604(String value) {II9IO604.set(value);}
    public StringProperty II9IO604Property() { return II9IO604;  }

    private final StringProperty II9IO650 = new SimpleStringProperty();
    public String getII9IO650() { return II9IO650.get();   }
    public void setII9IO650(String value) {II9IO650.set(value);}
    public StringProperty II9IO650Property() { return II9IO650;  }

    /**
     * Stands alone after the x50 fields and is the last II9 property.
     */
    private final StringProperty II9IO700 = new SimpleStringProperty();
    public String getII9IO700() { return II9IO700.get();   }
    public void setII9IO700(String value) {II9IO700.set(value);}
    public StringProperty II9IO700Property() { return II9IO700;  }

    //Item II/10
    private final StringProperty II10NNO1 = new SimpleStringProperty();
    /**
     * II10NNO1 to II10NNO9 run without gaps from 1 to 9, so accessor names for this block can be
     * built from a counter without hitting a missing name.
     */
    public String getII10NNO1() { return II10NNO1.get();   }
    public void setII10NNO1(String value) {II10NNO1.set(value);}
    public StringProperty II10NNO1Property() { return II10NNO1;  }

    private final StringProperty II10NNO2 = new SimpleStringProperty();
    public String getII10NNO2() { return II10NNO2.get();   }
    public void setII10NNO2(String value) {II10NNO2.set(value);}
    public StringProperty II10NNO2Property() { return II10NNO2;  }

    private final StringProperty II10NNO3 = new SimpleStringProperty();
    public String getII10NNO3() { return II10NNO3.get();   }
    public void setII10NNO3(String value) {II10NNO3.set(value);}
    public StringProperty II10NNO3Property() { return II10NNO3;  }

    private final StringProperty II10NNO4 = new SimpleStringProperty();
    public String getII10NNO4() { return II10NNO4.get();   }
    public void setII10NNO4(String value) {II10NNO4.set(value);}
    public StringProperty II10NNO4Property() { return II10NNO4;  }

    private final StringProperty II10NNO5 = new SimpleStringProperty();
    public String getII10NNO5() { return II10NNO5.get();   }
    public void setII10NNO5(String value) {II10NNO5.set(value);}
    public StringProperty II10NNO5Property() { return II10NNO5;  }

    private final StringProperty II10NNO6 = new SimpleStringProperty();
    public String getII10NNO6() { return II10NNO6.get();   }
    public void setII10NNO6(String value) {II10NNO6.set(value);}
    public StringProperty II10NNO6Property() { return II10NNO6;  }

    private final StringProperty II10NNO7 = new SimpleStringProperty();
    public String getII10NNO7() { return II10NNO7.get();   }
    public void setII10NNO7(String value) {II10NNO7.set(value);}
    public StringProperty II10NNO7Property() { return II10NNO7;  }

    private final StringProperty II10NNO8 = new SimpleStringProperty();
    public String getII10NNO8() { return II10NNO8.get();   }
    public void setII10NNO8(String value) {II10NNO8.set(value);}
    public StringProperty II10NNO8Property() { return II10NNO8;  }

    private final StringProperty II10NNO9 = new SimpleStringProperty();
    public String getII10NNO9() { return II10NNO9.get();   }
    public void setII10NNO9(String value) {II10NNO9.set(value);}
    public StringProperty II10NNO9Property() { return II10NNO9;  }

    //Item II/11
    private final StringProperty II11OUO811 = new SimpleStringProperty();
    /**
     * II11 suffixes run 811 to 833, then 850 to 860, then the single fields 870, 880 and 891. Each
     * group must be enumerated on its own.
     */
    public String getII11OUO811() { return II11OUO811.get();   }
    public void setII11OUO811(String value) {II11OUO811.set(value);}
    public StringProperty II11OUO811Property() { return II11OUO811;  }

    private final StringProperty II11OUO812 = new SimpleStringProperty();
    public String getII11OUO812() { return II11OUO812.get();   }
    public void setII11OUO812(String value) {II11OUO812.set(value);}
    public StringProperty II11OUO812Property() { return II11OUO812;  }

    private final StringProperty II11OUO813 = new SimpleStringProperty();
    public String getII11OUO813() { return II11OUO813.get();   }
    public void setII11OUO813(String value) {II11OUO813.set(value);}
    public StringProperty II11OUO813Property() { return II11OUO813;  }

    private final StringProperty II11OUO814 = new SimpleStringProperty();
    public String getII11OUO814() { return II11OUO814.get();   }
    public void setII11OUO814(String value) {II11OUO814.set(value);}
    public StringProperty II11OUO814Property() { return II11OUO814;  }

    private final StringProperty II11OUO815 = new SimpleStringProperty();
    public String getII11OUO815() { return II11OUO815.get();   }
    public void setII11OUO815(String value) {II11OUO815.set(value);}
    public StringProperty II11OUO815Property() { return II11OUO815;  }

    private final StringProperty II11OUO816 = new SimpleStringProperty();
    public String getII11OUO816() { return II11OUO816.get();   }
    public void setII11OUO816(String value) {II11OUO816.set(value);}
    public StringProperty II11OUO816Property() { return II11OUO816;  }

    private final StringProperty II11OUO817 = new SimpleStringProperty();
    public String getII11OUO817() { return II11OUO817.get();   }
    public void setII11OUO817(String value) {II11OUO817.set(value);}
    public StringProperty II11OUO817Property() { return II11OUO817;  }

    private final StringProperty II11OUO818 = new SimpleStringProperty();
    public String getII11OUO818() { return II11OUO818.get();   }
    public void setII11OUO818(String value) {II11OUO818.set(value);}
    public StringProperty II11OUO818Property() { return II11OUO818;  }

    private final StringProperty II11OUO819 = new SimpleStringProperty();
    public String getII11OUO819() { return II11OUO819.get();   }
    public void setII11OUO819(String value) {II11OUO819.set(value);}
    public StringProperty II11OUO819Property() { return II11OUO819;  }

    private final StringProperty II11OUO820 = new SimpleStringProperty();
    public String getII11OUO820() { return II11OUO820.get();   }
    public void setII11OUO820(String value) {II11OUO820.set(value);}
    public StringProperty II11OUO820Property() { return II11OUO820;  }

    private final StringProperty II11OUO821 = new SimpleStringProperty();
    public String getII11OUO821() { return II11OUO821.get();   }
    public void setII11OUO821(String value) {II11OUO821.set(value);}
    public StringProperty II11OUO821Property() { return II11OUO821;  }

    private final StringProperty II11OUO822 = new SimpleStringProperty();
    public String getII11OUO822() { return II11OUO822.get();   }
    public void setII11OUO822(String value) {II11OUO822.set(value);}
    public StringProperty II11OUO822Property() { return II11OUO822;  }

    private final StringProperty II11OUO823 = new SimpleStringProperty();
    public String getII11OUO823() { return II11OUO823.get();   }
    public void setII11OUO823(String value) {II11OUO823.set(value);}
    public StringProperty II11OUO823Property() { return II11OUO823;  }

    private final StringProperty II11OUO824 = new SimpleStringProperty();
    public String getII11OUO824() { return II11OUO824.get();   }
    public void setII11OUO824(String value) {II11OUO824.set(value);}
    public StringProperty II11OUO824Property() { return II11OUO824;  }

    private final StringProperty II11OUO825 = new SimpleStringProperty();
    public String getII11OUO825() { return II11OUO825.get();   }
    public void setII11OUO825(String value) {II11OUO825.set(value);}
    public StringProperty II11OUO825Property() { return II11OUO825;  }

    private final StringProperty II11OUO826 = new SimpleStringProperty();
    public String getII11OUO826() { return II11OUO826.get();   }
    public void setII11OUO826(String value) {II11OUO826.set(value);}
    public StringProperty II11OUO826Property() { return II11OUO826;  }

    private final StringProperty II11OUO827 = new SimpleStringProperty();
    public String getII11OUO827() { return II11OUO827.get();   }
    public void setII11OUO827(String value) {II11OUO827.set(value);}
    public StringProperty II11OUO827Property() { return II11OUO827;  }

    private final StringProperty II11OUO828 = new SimpleStringProperty();
    public String getII11OUO828() { return II11OUO828.get();   }
    public void setII11OUO828(String value) {II11OUO828.set(value);}
    public StringProperty II11OUO828Property() { return II11OUO828;  }

    private final StringProperty II11OUO829 = new SimpleStringProperty();
    public String getII11OUO829() { return II11OUO829.get();   }
    public void setII11OUO829(String value) {II11OUO829.set(value);}
    public StringProperty II11OUO829Property() { return II11OUO829;  }

    private final StringProperty II11OUO830 = new SimpleStringProperty();
    public String getII11OUO830() { return II11OUO830.get();   }
    public void setII11OUO830(String value) {II11OUO830.set(value);}
    public StringProperty II11OUO830Property() { return II11OUO830;  }

    private final StringProperty II11OUO831 = new SimpleStringProperty();
    public String getII11OUO831() { return II11OUO831.get();   }
    public void setII11OUO831(String value) {II11OUO831.set(value);}
    public StringProperty II11OUO831Property() { return II11OUO831;  }

    private final StringProperty II11OUO832 = new SimpleStringProperty();
    public String getII11OUO832() { return II11OUO832.get();   }
    public void setII11OUO832(String value) {II11OUO832.set(value);}
    public StringProperty II11OUO832Property() { return II11OUO832;  }

    private final StringProperty II11OUO833 = new SimpleStringProperty();
    public String getII11OUO833() { return II11OUO833.get();   }
    public void setII11OUO833(String value) {II11OUO833.set(value);}
    public StringProperty II11OUO833Property() { return II11OUO833;  }

    private final StringProperty II11OUO850 = new SimpleStringProperty();
    public String getII11OUO850() { return II11OUO850.get();   }
    public void setII11OUO850(String value) {II11OUO850.set(value);}
    public StringProperty II11OUO850Property() { return II11OUO850;  }

    private final StringProperty II11OUO851 = new SimpleStringProperty();
    public String getII11OUO851() { return II11OUO851.get();   }
    public void setII11OUO851(String value) {II11OUO851.set(value);}
    public StringProperty II11OUO851Property() { return II11OUO851;  }

    private final StringProperty II11OUO852 = new SimpleStringProperty();
    public String getII11OUO852() { return II11OUO852.get();   }
    public void setII11OUO852(String value) {II11OUO852.set(value);}
    public StringProperty II11OUO852Property() { return II11OUO852;  }

    private final StringProperty II11OUO853 = new SimpleStringProperty();
    public String getII11OUO853() { return II11OUO853.get();   }
    public void setII11OUO853(String value) {II11OUO853.set(value);}
    public StringProperty II11OUO853Property() { return II11OUO853;  }

    private final StringProperty II11OUO854 = new SimpleStringProperty();
    public String getII11OUO854() { return II11OUO854.get();   }
    public void setII11OUO854(String value) {II11OUO854.set(value);}
    public StringProperty II11OUO854Property() { return II11OUO854;  }

    private final StringProperty II11OUO855 = new SimpleStringProperty();
    public String getII11OUO855() { return II11OUO855.get();   }
    public void setII11OUO855(String value) {II11OUO855.set(value);}
    public StringProperty II11OUO855Property() { return II11OUO855;  }

    private final StringProperty II11OUO856 = new SimpleStringProperty();
    public String getII11OUO856() { return II11OUO856.get();   }
    public void setII11OUO856(String value) {II11OUO856.set(value);}
    public StringProperty II11OUO856Property() { return II11OUO856;  }

    private final StringProperty II11OUO857 = new SimpleStringProperty();
    public String getII11OUO857() { return II11OUO857.get();   }
    public void setII11OUO857(String value) {II11OUO857.set(value);}
    public StringProperty II11OUO857Property() { return II11OUO857;  }

    private final StringProperty II11OUO858 = new SimpleStringProperty();
    public String getII11OUO858() { return II11OUO858.get();   }
    public void setII11OUO858(String value) {II11OUO858.set(value);}
    public StringProperty II11OUO858Property() { return II11OUO858;  }

    private final StringProperty II11OUO859 = new SimpleStringProperty();
    public String getII11OUO859() { return II11OUO859.get();   }
    public void setII11OUO859(String value) {II11OUO859.set(value);}
    public StringProperty II11OUO859Property() { return II11OUO859;  }

    private final StringProperty II11OUO860 = new SimpleStringProperty();
    public String getII11OUO860() { return II11OUO860.get();   }
    public void setII11OUO860(String value) {II11OUO860.set(value);}
    public StringProperty II11OUO860Property() { return II11OUO860;  }

    private final StringProperty II11OUO870 = new SimpleStringProperty();
    public String getII11OUO870() { return II11OUO870.get();   }
    public void setII11OUO870(String value) {II11OUO870.set(value);}
    public StringProperty II11OUO870Property() { return II11OUO870;  }

    private final StringProperty II11OUO880 = new SimpleStringProperty();
    public String getII11OUO880() { return II11OUO880.get();   }
    public void setII11OUO880(String value) {II11OUO880.set(value);}
    public StringProperty II11OUO880Property() { return II11OUO880;  }

    /**
     * Last field of II11; 891 follows 880 directly, with nothing between them.
     */
    private final StringProperty II11OUO891 = new SimpleStringProperty();
    public String getII11OUO891() { return II11OUO891.get();   }
    public void setII11OUO891(String value) {II11OUO891.set(value);}
    public StringProperty II11OUO891Property() { return II11OUO891;  }

    //Item II/12a
    private final StringProperty II12aRS = new SimpleStringProperty();
    /**
     * Each II12 row has an RS field and an RD field, and the rows are a, b, c, d and Ukupno. The
     * two fields of a row are set and read separately and never copy each other.
     */
    public String getII12aRS() { return II12aRS.get();   }
    public void setII12aRS(String value) {II12aRS.set(value);}
    public StringProperty II12aRSProperty() { return II12aRS;  }

    private final StringProperty II12aRD = new SimpleStringProperty();
    public String getII12aRD() { return II12aRD.get();   }
    public void setII12aRD(String value) {II12aRD.set(value);}
    public StringProperty II12aRDProperty() { return II12aRD;  }

    //Item II/12b
    private final StringProperty II12bRS = new SimpleStringProperty();
    public String getII12bRS() { return II12bRS.get();   }
    public void setII12bRS(String value) {II12bRS.set(value);}
    public StringProperty II12bRSProperty() { return II12bRS;  }

    private final StringProperty II12bRD = new SimpleStringProperty();
    /**
     * Like every RD field here, its value has no link to the RS field of the same row.
     */
    public String getII12bRD() { return II12bRD.get();   }
    public void setII12bRD(String value) {II12bRD.set(value);}
    public StringProperty II12bRDProperty() { return II12bRD;  }

    //Item II/12c
    private final StringProperty II12cRS = new SimpleStringProperty();
    public String getII12cRS() { return II12cRS.get();   }
    public void setII12cRS(String value) {II12cRS.set(value);}
    public StringProperty II12cRSProperty() { return II12cRS;  }

    private final StringProperty II12cRD = new SimpleStringProperty();
    public String getII12cRD() { return II12cRD.get();   }
    public void setII12cRD(String value) {II12cRD.set(value);}
    public StringProperty II12cRDProperty() { return II12cRD;  }

    //Item II/12d
    private final StringProperty II12dRS = new SimpleStringProperty();
    public String getII12dRS() { return II12dRS.get();   }
    public void setII12dRS(String value) {II12dRS.set(value);}
    public StringProperty II12dRSProperty() { return II12dRS;  }

    private final StringProperty II12dRD = new SimpleStringProperty();
    public String getII12dRD() { return II12dRD.get();   }
    public void setII12dRD(String value) {II12dRD.set(value);}
    public StringProperty II12dRDProperty() { return II12dRD;  }

    //Item II/12Ukupno
    private final StringProperty II12UkupnoRS = new SimpleStringProperty();
    /**
     * Set directly like any other field; this class has no code that sums the a to d rows into it.
     * With RS values "1", "2", "3" and "4" stored, this field still returns null until a caller
     * stores "10" itself.
     */
    public String getII12UkupnoRS() { return II12UkupnoRS.get();   }
    public void setII12UkupnoRS(String value) {II12UkupnoRS.set(value);}
    public StringProperty II12UkupnoRSProperty() { return II12UkupnoRS;  }

    private final StringProperty II12UkupnoRD = new SimpleStringProperty();
    /**
     * Behaves the same way for the RD column: it holds whatever was last set, regardless of
     * II12aRD to II12dRD.
     */
    public String getII12UkupnoRD() { return II12UkupnoRD.get();   }
    public void setII12UkupnoRD(String value) {II12UkupnoRD.set(value);}
    public StringProperty II12UkupnoRDProperty() { return II12UkupnoRD;  }

    //ITEM III/1
    private final StringProperty III1 = new SimpleStringProperty();
    /**
     * Section III repeats some shapes of section II, such as the M and Z pair in III2, but shares
     * no storage with it. Setting III2M leaves II2M unchanged.
     */
    public String getIII1() { return III1.get();   }
    public void setIII1(String value) {III1.set(value);}
    public StringProperty III1Property() { return III1;  }

    //ITEM III/2
    private final StringProperty III2M = new SimpleStringProperty();
    public String getIII2M() { return III2M.get();   }
    public void setIII2M(String value) {III2M.set(value);}
    public StringProperty III2MProperty() { return III2M;  }

    private final StringProperty III2Z = new SimpleStringProperty();
    public String getIII2Z() { return III2Z.get();   }
    public void setIII2Z(String value) {III2Z.set(value);}
    public StringProperty III2ZProperty() { return III2Z;  }

    //ITEM III/3
    private final StringProperty IIILista1 = new SimpleStringProperty();
    /**
     * IIILista1, IIILista2 and IIILista3 are three single-string properties. Nothing here splits,
     * joins or orders them.
     */
    public String getIIILista1() { return IIILista1.get();   }
    public void setIIILista1(String value) {IIILista1.set(value);}
    public StringProperty IIILista1Property() { return IIILista1;  }

    private final StringProperty IIILista2 = new SimpleStringProperty();
    public String getIIILista2() { return IIILista2.get();   }
    public void setIIILista2(String value) {IIILista2.set(value);}
    public StringProperty IIILista2Property() { return IIILista2;  }

    private final StringProperty IIILista3 = new SimpleStringProperty();
    public String getIIILista3() { return IIILista3.get();   }
    public void setIIILista3(String value) {IIILista3.set(value);}
    public StringProperty IIILista3Property() { return IIILista3;  }

    //ITEM III/4
    private final StringProperty III4 = new SimpleStringProperty();
    /**
     * A lone property like III1. Any text, including null, is stored as given.
     */
    public String getIII4() { return III4.get();   }
    public void setIII4(String value) {III4.set(value);}
    public StringProperty III4Property() { return III4;  }

    //ITEM III/5
    private final StringProperty III5 = new SimpleStringProperty();
    public String getIII5() { return III5.get();   }
    public void setIII5(String value) {III5.set(value);}
    public StringProperty III5Property() { return III5;  }

    //Ovlaštena osoba
    private final StringProperty ovlastenaOsoba = new SimpleStringProperty();
    /**
     * The final property of the report. Like the others it is null until set and never checked, so
     * a report can be created and passed along without it.
     */
    public String getOvlastenaOsoba() { return ovlastenaOsoba.get();   }
    public void setOvlastenaOsoba(String value) {ovlastenaOsoba.set(value);}
    public StringProperty ovlastenaOsobaProperty() { return ovlastenaOsoba;  }

}
