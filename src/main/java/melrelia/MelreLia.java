/*
 * Holds one record's data as three plain int fields plus many JavaFX observable values: mostly
 * strings, and three LocalDate values. Each observable value is reached through a get, set and
 * xxxProperty method trio. All three methods work on the same property instance, so a binding or
 * listener attached through the property method sees every later set. String properties exist from
 * construction, while each date property is built on the first call to any of its three methods.
 * The int fields raise no change events, unlike every other value here.
 */
package melrelia;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * No constructor is declared, so the implicit no-argument one leaves the three int fields at 0 and
 * every date property unbuilt; every value is filled in afterwards through the setters.
 */
public class MelreLia {

    /**
     * Plain int rather than a property: changing it through setId notifies no listener, and it
     * reads 0 until set, so 0 cannot be told apart from "never assigned".
     */
    private int id;
    private int idHZZO;
    /**
     * The field name starts with a capital letter, unlike its neighbours. JavaBeans introspection
     * ignores field spelling and derives the property name iddjelatnik from getIddjelatnik and
     * setIddjelatnik.
     */
    private int Iddjelatnik;

    /**
     * JavaBeans introspection turns getIdHZZO into the name idHZZO, matching the field. Only the
     * first letter is lowered, because the first two letters after get are not both upper case.
     */
    public int getIdHZZO() {
        return idHZZO; }
  
    /**
     * A plain assignment with no range check, so negative values and 0 are stored as given.
     */
    public void setIdHZZO(int idHZZO) {
        this.idHZZO = idHZZO;  }
    
      public int getIddjelatnik() {
        return Iddjelatnik; }
  
    public void setIddjelatnik(int Iddjelatnik) {
        this.Iddjelatnik = Iddjelatnik;  }

    /**
     * Like the other two ints, this getter returns the stored primitive directly, so it can never
     * return null.
     */
    public int getId() {
        return id; }
  
    public void setId(int id) {
        this.id = id;
    }
    
    
//    --------Svi Properities
    
    private final StringProperty redBroj = new SimpleStringProperty();
    /**
     * redBroj holds text rather than a number, so ordering two values with String.compareTo puts
     * "10" before "9".
     */
    public String getRedBroj(){ return redBroj.get(); }
    public void setRedBroj(String value){ redBroj.set(value); }
    /**
     * Returns the same final instance on every call, so a binding made through it stays attached
     * for the object's lifetime. The name follows the JavaFX xxxProperty convention that
     * reflective lookups such as PropertyValueFactory("redBroj") rely on.
     */
    public StringProperty redBrojProperty(){ return redBroj; }
    
    /**
     * Each txtN trio repeats the redBroj pattern: an eagerly created SimpleStringProperty built
     * without a bean or name. getBean() on it therefore returns null, and a shared listener cannot
     * tell which field changed from the property alone.
     */
    private final StringProperty txt1 = new SimpleStringProperty();
    public String getTxt1(){ return txt1.get(); }
    /**
     * Calling set on a property that has been bound with bind() throws a RuntimeException, so a
     * bound field must be unbound, or its source changed, instead.
     */
    public void setTxt1(String value){ txt1.set(value); }
    public StringProperty txt1Property(){ return txt1; }
    
    private final StringProperty txt2 = new SimpleStringProperty();
    public String getTxt2(){ return txt2.get(); }
    public void setTxt2(String value){ txt2.set(value); }
    public StringProperty txt2Property(){ return txt2; }
    
    private final StringProperty txt3 = new SimpleStringProperty();
    public String getTxt3(){ return txt3.get(); }
    public void setTxt3(String value){ txt3.set(value); }
    public StringProperty txt3Property(){ return txt3; }
    
    private final StringProperty txt4 = new SimpleStringProperty();
    public String getTxt4(){ return txt4.get(); }
    public void setTxt4(String value){ txt4.set(value); }
    public StringProperty txt4Property(){ return txt4; }
    
    private final StringProperty txt5 = new SimpleStringProperty();
    public String getTxt5(){ return txt5.get(); }
    public void setTxt5(String value){ txt5.set(value); }
    public StringProperty txt5Property(){ return txt5; }
    
    private final StringProperty txt6 = new SimpleStringProperty();
    public String getTxt6(){ return txt6.get(); }
    public void setTxt6(String value){ txt6.set(value); }
    public StringProperty txt6Property(){ return txt6; }
    
    private final StringProperty txt7 = new SimpleStringProperty();
    public String getTxt7(){ return txt7.get(); }
    public void setTxt7(String value){ txt7.set(value); }
    public StringProperty txt7Property(){ return txt7; }
    
    private final StringProperty txt8 = new SimpleStringProperty();
    public String getTxt8(){ return txt8.get(); }
    public void setTxt8(String value){ txt8.set(value); }
    public StringProperty txt8Property(){ return txt8; }
    
    private final StringProperty txt9 = new SimpleStringProperty();
    public String getTxt9(){ return txt9.get(); }
    public void setTxt9(String value){ txt9.set(value); }
    public StringProperty txt9Property(){ return txt9; }
    
    
    /**
     * Left null until first use. Unlike the string fields it is not final, because datum10Property
     * assigns it lazily.
     */
    private SimpleObjectProperty<java.time.LocalDate> datum10;
    public LocalDate getDatum10()
    {
        // Reads through datum10Property() rather than the field. A first read therefore builds the
        // property and returns null instead of throwing a NullPointerException on the unset field.
        return datum10Property().get();
    }
    public ObjectProperty<java.time.LocalDate> datum10Property()
    {
        // The first call to any of the three datum10 methods builds the property, and later calls
        // reuse it. A listener attached before any set therefore still sees that set.
        if (datum10 == null)
        {
            // Passing this and "datum10" makes getBean() and getName() on the property identify
            // this object and field, which the eagerly built string properties cannot do.
            datum10 = new SimpleObjectProperty<java.time.LocalDate>(this,"datum10");
        }
        return datum10;
    }
    public void setDatum10(java.time.LocalDate value)
    {
        // Goes through the accessor, so a set before any read still builds the property first.
        // Passing null is accepted and leaves the date empty again.
        datum10Property().set(value);
    }
        
    /**
     * The txt11 properties share a number prefix but are fully separate values, so setting one
     * leaves the others in the group unchanged.
     */
    private final StringProperty txt11Ulica = new SimpleStringProperty();
    public String getTxt11Ulica(){ return txt11Ulica.get(); }
    public void setTxt11Ulica(String value){ txt11Ulica.set(value); }
    /**
     * Like every string property accessor here, it hands out the live property, so callers can
     * bind it two-way to another StringProperty.
     */
    public StringProperty txt11UlicaProperty(){ return txt11Ulica; }
    
    private final StringProperty txt11KCbr = new SimpleStringProperty();
    public String getTxt11KCbr(){ return txt11KCbr.get(); }
    public void setTxt11KCbr(String value){ txt11KCbr.set(value); }
    public StringProperty txt11KCbrProperty(){ return txt11KCbr; }
    
    private final StringProperty txt11Mjesto = new SimpleStringProperty();
    public String getTxt11Mjesto(){ return txt11Mjesto.get(); }
    public void setTxt11Mjesto(String value){ txt11Mjesto.set(value); }
    public StringProperty txt11MjestoProperty(){ return txt11Mjesto; }
    
    private final StringProperty txt11PBr = new SimpleStringProperty();
    public String getTxt11PBr(){ return txt11PBr.get(); }
    public void setTxt11PBr(String value){ txt11PBr.set(value); }
    public StringProperty txt11PBrProperty(){ return txt11PBr; }
    
    private final StringProperty txt11Tel = new SimpleStringProperty();
    public String getTxt11Tel(){ return txt11Tel.get(); }
    public void setTxt11Tel(String value){ txt11Tel.set(value); }
    public StringProperty txt11TelProperty(){ return txt11Tel; }
    
    private final StringProperty txt11Email = new SimpleStringProperty();
    public String getTxt11Email(){ return txt11Email.get(); }
    public void setTxt11Email(String value){ txt11Email.set(value); }
    public StringProperty txt11EmailProperty(){ return txt11Email; }
    
    /**
     * txt12 to txt14 follow the same eager pattern with no validation, so any text, including an
     * empty string or null, is stored as given.
     */
    private final StringProperty txt12 = new SimpleStringProperty();
    public String getTxt12(){ return txt12.get(); }
    public void setTxt12(String value){ txt12.set(value); }
    public StringProperty txt12Property(){ return txt12; }
    
    private final StringProperty txt13 = new SimpleStringProperty();
    public String getTxt13(){ return txt13.get(); }
    public void setTxt13(String value){ txt13.set(value); }
    public StringProperty txt13Property(){ return txt13; }

    private final StringProperty txt14 = new SimpleStringProperty();
    public String getTxt14(){ return txt14.get(); }
    public void setTxt14(String value){ txt14.set(value); }
    public StringProperty txt14Property(){ return txt14; }
   
    /**
     * Independent of txt15 below: writing txt15Nazivdrzavljanstva never updates txt15, and the
     * reverse is also true.
     */
    private final StringProperty txt15Nazivdrzavljanstva = new SimpleStringProperty();
    public String getTxt15Nazivdrzavljanstva(){ return txt15Nazivdrzavljanstva.get(); }
    public void setTxt15Nazivdrzavljanstva(String value){ txt15Nazivdrzavljanstva.set(value); }
    public StringProperty txt15NazivdrzavljanstvaProperty(){ return txt15Nazivdrzavljanstva; }

    private final StringProperty txt15 = new SimpleStringProperty();
    public String getTxt15(){ return txt15.get(); }
    public void setTxt15(String value){ txt15.set(value); }
    public StringProperty txt15Property(){ return txt15; }
    
    private final StringProperty txt16 = new SimpleStringProperty();
    public String getTxt16(){ return txt16.get(); }
    public void setTxt16(String value){ txt16.set(value); }
    public StringProperty txt16Property(){ return txt16; }
    
    private final StringProperty txt17 = new SimpleStringProperty();
    public String getTxt17(){ return txt17.get(); }
    public void setTxt17(String value){ txt17.set(value); }
    public StringProperty txt17Property(){ return txt17; }
    
    private final StringProperty txt18 = new SimpleStringProperty();
    public String getTxt18(){ return txt18.get(); }
    public void setTxt18(String value){ txt18.set(value); }
    public StringProperty txt18Property(){ return txt18; }
    
    /**
     * Stored as text, unlike datum10 and datum23, so no date parsing or checking happens here.
     * Comparing txt19OD with txt19DO through compareTo is character by character, not by calendar
     * order.
     */
    private final StringProperty txt19OD = new SimpleStringProperty();
    public String getTxt19OD(){ return txt19OD.get(); }
    public void setTxt19OD(String value){ txt19OD.set(value); }
    public StringProperty txt19ODProperty(){ return txt19OD; }
    
    /**
     * Nothing here ties this value to txt19OD. A DO value earlier than the OD value is stored
     * without complaint.
     */
    private final StringProperty txt19DO = new SimpleStringProperty();
    public String getTxt19DO(){ return txt19DO.get(); }
    public void setTxt19DO(String value){ txt19DO.set(value); }
    public StringProperty txt19DOProperty(){ return txt19DO; }
    
    private final StringProperty txt20 = new SimpleStringProperty();
    public String getTxt20(){ return txt20.get(); }
    public void setTxt20(String value){ txt20.set(value); }
    public StringProperty txt20Property(){ return txt20; }

    private final StringProperty txt21 = new SimpleStringProperty();
    public String getTxt21(){ return txt21.get(); }
    public void setTxt21(String value){ txt21.set(value); }
    public StringProperty txt21Property(){ return txt21; }
    
     /**
      * The extra leading space in this and some later declarations is layout only and changes
      * nothing in behaviour.
      */
     private final StringProperty txt22 = new SimpleStringProperty();
    public String getTxt22(){ return txt22.get(); }
    public void setTxt22(String value){ txt22.set(value); }
    public StringProperty txt22Property(){ return txt22; }
    
    /**
     * Built lazily exactly like datum10, with its own name "datum23" for getName(). It is not
     * final for the same reason.
     */
    private SimpleObjectProperty<java.time.LocalDate> datum23;
    public LocalDate getDatum23()
    {
        // As with datum10, a first read builds the property and returns null rather than failing
        // on the unset field.
        return datum23Property().get();
    }
    
    
    public ObjectProperty<java.time.LocalDate> datum23Property()
    {
        // The lazy check is repeated separately per date field. Each has its own null test, so
        // building one date property leaves the others unbuilt.
        if (datum23 == null)
        {
            datum23 = new SimpleObjectProperty<java.time.LocalDate>(this,"datum23");
        }
        return datum23;
    }
    public void setDatum23(java.time.LocalDate value)
    {
        // Routed through datum23Property() so a write before any read still builds the property.
        datum23Property().set(value);
    }
    
    /**
     * txt24 onward returns to the eager string pattern, so these properties exist as soon as the
     * object is constructed.
     */
    private final StringProperty txt24 = new SimpleStringProperty();
    public String getTxt24(){ return txt24.get(); }
    public void setTxt24(String value){ txt24.set(value); }
    public StringProperty txt24Property(){ return txt24; }
   
    private final StringProperty txt25 = new SimpleStringProperty();
    public String getTxt25(){ return txt25.get(); }
    public void setTxt25(String value){ txt25.set(value); }
    public StringProperty txt25Property(){ return txt25; }
    
     private final StringProperty txt26 = new SimpleStringProperty();
    public String getTxt26(){ return txt26.get(); }
    public void setTxt26(String value){ txt26.set(value); }
    public StringProperty txt26Property(){ return txt26; }
    
    private final StringProperty txt27 = new SimpleStringProperty();
    public String getTxt27(){ return txt27.get(); }
    public void setTxt27(String value){ txt27.set(value); }
    public StringProperty txt27Property(){ return txt27; }
    
    private final StringProperty txt28 = new SimpleStringProperty();
    public String getTxt28(){ return txt28.get(); }
    public void setTxt28(String value){ txt28.set(value); }
    public StringProperty txt28Property(){ return txt28; }
    
    private final StringProperty txt29 = new SimpleStringProperty();
    public String getTxt29(){ return txt29.get(); }
    public void setTxt29(String value){ txt29.set(value); }
    public StringProperty txt29Property(){ return txt29; }

    private final StringProperty txt30 = new SimpleStringProperty();
    public String getTxt30(){ return txt30.get(); }
    public void setTxt30(String value){ txt30.set(value); }
    public StringProperty txt30Property(){ return txt30; }
    
    private final StringProperty txt31 = new SimpleStringProperty();
    public String getTxt31(){ return txt31.get(); }
    public void setTxt31(String value){ txt31.set(value); }
    public StringProperty txt31Property(){ return txt31; }
    
     private final StringProperty txt32 = new SimpleStringProperty();
    public String getTxt32(){ return txt32.get(); }
    public void setTxt32(String value){ txt32.set(value); }
    public StringProperty txt32Property(){ return txt32; }
  
    private final StringProperty txt33 = new SimpleStringProperty();
    public String getTxt33(){ return txt33.get(); }
    public void setTxt33(String value){ txt33.set(value); }
    public StringProperty txt33Property(){ return txt33; }
   
    private final StringProperty txt34 = new SimpleStringProperty();
    public String getTxt34(){ return txt34.get(); }
    public void setTxt34(String value){ txt34.set(value); }
    public StringProperty txt34Property(){ return txt34; }
    
     private final StringProperty txt35 = new SimpleStringProperty();
    public String getTxt35(){ return txt35.get(); }
    public void setTxt35(String value){ txt35.set(value); }
    public StringProperty txt35Property(){ return txt35; }
    
    private final StringProperty txt36 = new SimpleStringProperty();
    public String getTxt36(){ return txt36.get(); }
    public void setTxt36(String value){ txt36.set(value); }
    public StringProperty txt36Property(){ return txt36; }
    
    /**
     * An independent property: nothing here links its value to txt37, which is declared right
     * after it.
     */
    private final StringProperty txt37a = new SimpleStringProperty();
    public String getTxt37a(){ return txt37a.get(); }
    public void setTxt37a(String value){ txt37a.set(value); }
    public StringProperty txt37aProperty(){ return txt37a; }
    
    private final StringProperty txt37 = new SimpleStringProperty();
    public String getTxt37(){ return txt37.get(); }
    public void setTxt37(String value){ txt37.set(value); }
    public StringProperty txt37Property(){ return txt37; }
    
    private final StringProperty txt38 = new SimpleStringProperty();
    public String getTxt38(){ return txt38.get(); }
    public void setTxt38(String value){ txt38.set(value); }
    public StringProperty txt38Property(){ return txt38; }
    
     private final StringProperty txt39 = new SimpleStringProperty();
    public String getTxt39(){ return txt39.get(); }
    public void setTxt39(String value){ txt39.set(value); }
    public StringProperty txt39Property(){ return txt39; }
  
    private final StringProperty txt40 = new SimpleStringProperty();
    public String getTxt40(){ return txt40.get(); }
    public void setTxt40(String value){ txt40.set(value); }
    public StringProperty txt40Property(){ return txt40; }
   
    private final StringProperty txt41 = new SimpleStringProperty();
    public String getTxt41(){ return txt41.get(); }
    public void setTxt41(String value){ txt41.set(value); }
    public StringProperty txt41Property(){ return txt41; }
    
     private final StringProperty txt42 = new SimpleStringProperty();
    public String getTxt42(){ return txt42.get(); }
    public void setTxt42(String value){ txt42.set(value); }
    public StringProperty txt42Property(){ return txt42; }
    
     private final StringProperty txt43 = new SimpleStringProperty();
    public String getTxt43(){ return txt43.get(); }
    public void setTxt43(String value){ txt43.set(value); }
    public StringProperty txt43Property(){ return txt43; }
    
    private final StringProperty txt44 = new SimpleStringProperty();
    public String getTxt44(){ return txt44.get(); }
    public void setTxt44(String value){ txt44.set(value); }
    public StringProperty txt44Property(){ return txt44; }
    
      /**
       * Separate from txt45 below. The two hold unrelated values, so setting txt45Opis leaves
       * txt45 as it was.
       */
      private final StringProperty txt45Opis = new SimpleStringProperty();
    public String getTxt45Opis(){ return txt45Opis.get(); }
    public void setTxt45Opis(String value){ txt45Opis.set(value); }
    public StringProperty txt45OpisProperty(){ return txt45Opis; }
    
    private final StringProperty txt45 = new SimpleStringProperty();
    public String getTxt45(){ return txt45.get(); }
    public void setTxt45(String value){ txt45.set(value); }
    public StringProperty txt45Property(){ return txt45; }
    
    private final StringProperty txt46 = new SimpleStringProperty();
    public String getTxt46(){ return txt46.get(); }
    public void setTxt46(String value){ txt46.set(value); }
    public StringProperty txt46Property(){ return txt46; }
    
    private final StringProperty txt47 = new SimpleStringProperty();
    public String getTxt47(){ return txt47.get(); }
    public void setTxt47(String value){ txt47.set(value); }
    public StringProperty txt47Property(){ return txt47; }

    
    /**
     * From txt48 to txt53, each numbered group holds two independent string properties. None is
     * validated or cross-checked here, so any text is accepted.
     */
    private final StringProperty txt48Ime = new SimpleStringProperty();
    public String getTxt48Ime(){ return txt48Ime.get(); }
    public void setTxt48Ime(String value){ txt48Ime.set(value); }
    public StringProperty txt48ImeProperty(){ return txt48Ime; }
    
    private final StringProperty txt48Tel = new SimpleStringProperty();
    public String getTxt48Tel(){ return txt48Tel.get(); }
    public void setTxt48Tel(String value){ txt48Tel.set(value); }
    public StringProperty txt48TelProperty(){ return txt48Tel; }
    
    /**
     * Like the other paired fields, txt49Adresa and txt49Email are separate observables, so a
     * listener on one never fires for a change to the other.
     */
    private final StringProperty txt49Adresa = new SimpleStringProperty();
    public String getTxt49Adresa(){ return txt49Adresa.get(); }
    public void setTxt49Adresa(String value){ txt49Adresa.set(value); }
    public StringProperty txt49AdresaProperty(){ return txt49Adresa; }
  
    private final StringProperty txt49Email = new SimpleStringProperty();
    public String getTxt49Email(){ return txt49Email.get(); }
    public void setTxt49Email(String value){ txt49Email.set(value); }
    public StringProperty txt49EmailProperty(){ return txt49Email; }
 
    private final StringProperty txt50Ime = new SimpleStringProperty();
    public String getTxt50Ime(){ return txt50Ime.get(); }
    public void setTxt50Ime(String value){ txt50Ime.set(value); }
    public StringProperty txt50ImeProperty(){ return txt50Ime; }
    
    private final StringProperty txt50Tel = new SimpleStringProperty();
    public String getTxt50Tel(){ return txt50Tel.get(); }
    public void setTxt50Tel(String value){ txt50Tel.set(value); }
    public StringProperty txt50TelProperty(){ return txt50Tel; }
    
    private final StringProperty txt51Adresa = new SimpleStringProperty();
    public String getTxt51Adresa(){ return txt51Adresa.get(); }
    public void setTxt51Adresa(String value){ txt51Adresa.set(value); }
    public StringProperty txt51AdresaProperty(){ return txt51Adresa; }
  
    private final StringProperty txt51Email = new SimpleStringProperty();
    public String getTxt51Email(){ return txt51Email.get(); }
    public void setTxt51Email(String value){ txt51Email.set(value); }
    public StringProperty txt51EmailProperty(){ return txt51Email; }
    
    private final StringProperty txt52Ime = new SimpleStringProperty();
    public String getTxt52Ime(){ return txt52Ime.get(); }
    public void setTxt52Ime(String value){ txt52Ime.set(value); }
    public StringProperty txt52ImeProperty(){ return txt52Ime; }
    
    private final StringProperty txt52Tel = new SimpleStringProperty();
    public String getTxt52Tel(){ return txt52Tel.get(); }
    public void setTxt52Tel(String value){ txt52Tel.set(value); }
    public StringProperty txt52TelProperty(){ return txt52Tel; }
    
    /**
     * Same eager pattern as the other paired fields. The suffix is part of the name only, and no
     * type or format is enforced.
     */
    private final StringProperty txt53RadnoMjesto = new SimpleStringProperty();
    public String getTxt53RadnoMjesto(){ return txt53RadnoMjesto.get(); }
    public void setTxt53RadnoMjesto(String value){ txt53RadnoMjesto.set(value); }
    public StringProperty txt53RadnoMjestoProperty(){ return txt53RadnoMjesto; }
    
    private final StringProperty txt53Email = new SimpleStringProperty();
    public String getTxt53Email(){ return txt53Email.get(); }
    public void setTxt53Email(String value){ txt53Email.set(value); }
    public StringProperty txt53EmailProperty(){ return txt53Email; }
    
    /**
     * Not numbered like the txt fields, but built in the same eager way, so it behaves identically
     * under binding and listening.
     */
    private final StringProperty odgovornaOsoba = new SimpleStringProperty();
    public String getOdgovornaOsoba(){ return odgovornaOsoba.get(); }
    public void setOdgovornaOsoba(String value){ odgovornaOsoba.set(value); }
    public StringProperty odgovornaOsobaProperty(){ return odgovornaOsoba; }
    
    /**
     * The third lazily built date property. The name string passed to its constructor is separate
     * from the field name, so renaming the field alone changes what getName() reports.
     */
    private SimpleObjectProperty<java.time.LocalDate> datumPodnosenjaPrijave;
    public LocalDate getDatumPodnosenjaPrijave()
    {
        // A fresh object returns null here, because the property is created with no initial value.
        return datumPodnosenjaPrijaveProperty().get();
    }
    public ObjectProperty<java.time.LocalDate> datumPodnosenjaPrijaveProperty()
    {
        if (datumPodnosenjaPrijave == null)
        {
            // Example: on a new object, setDatumPodnosenjaPrijave(d) finds the field null, builds
            // the property with this as bean, then sets d. A later getDatumPodnosenjaPrijave()
            // reuses that property and returns d.
            datumPodnosenjaPrijave = new SimpleObjectProperty<java.time.LocalDate>(this, "datumPodnosenjaPrijave");
        }
        return datumPodnosenjaPrijave;
    }
    public void setDatumPodnosenjaPrijave(java.time.LocalDate value)
    {
        // Setting the same LocalDate instance again does not change the stored value, so listeners
        // get no new change event for it.
        datumPodnosenjaPrijaveProperty().set(value);
    }
    
}
