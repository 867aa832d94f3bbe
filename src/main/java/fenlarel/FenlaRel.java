/*
 * Holds one record as a JavaFX bean: a few plain int keys, a long run of observable string
 * properties and two observable LocalDate properties. Each observable value has a getter, a setter
 * and an xxxProperty() accessor, so the same object can be used as a plain bean or bound to
 * controls and watched by listeners. The string properties are built with the object and start out
 * holding null. The two date properties are built lazily, the first time any of their three
 * methods runs. No method here checks, converts or links one value to another, so each value
 * changes on its own.
 */
package fenlarel;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Keeps no collections and does no work beyond storing values, so a copy of a record needs each
 * property read and set one by one.
 */
public class FenlaRel {
    
    /**
     * The three int fields are plain Java fields, not properties: they read 0 until set, a set
     * fires no listener, and a bound control will not see changes to them.
     */
    private int id;
    private int idHzzo;
    
    private int iddjelatnik;

    public int getIddjelatnik() {
        return iddjelatnik;
    }

    public void setIddjelatnik(int iddjelatnik) {
        this.iddjelatnik = iddjelatnik;
    }

    public int getIdHzzo() {
        return idHzzo;
    }

    public void setIdHzzo(int idHzzo) {
        this.idHzzo = idHzzo;
    }
    

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    
    /**
     * Built once with the object and held in a final field, so the property object stays the same
     * for the bean's whole life and bindings made against it stay valid; its value is null until
     * set.
     */
    private final StringProperty redBroj = new SimpleStringProperty();
    public String getRedBroj() {
        return redBroj.get();
    }
    /**
     * If redBrojProperty() has been bound to another observable, this set throws, as JavaFX
     * properties reject direct writes while bound; unbind first.
     */
    public void setRedBroj(final String redBroj) {
        this.redBroj.set(redBroj);
    }
    /**
     * Returns the live property itself, so a caller can bind it or add listeners; writing through
     * it has the same effect as calling setRedBroj.
     */
    public StringProperty redBrojProperty() {
        return redBroj;
    }
    
    /**
     * Same eager pattern as redBroj; getTxt1 returns null on a fresh object, so code that formats,
     * trims or compares the text must allow for null.
     */
    private final StringProperty txt1 = new SimpleStringProperty();
    public String getTxt1() {
        return txt1.get();
    }
    public void setTxt1(final String txt1) {
        this.txt1.set(txt1);
    }
    public StringProperty txt1Property() {
        return txt1;
    }
    
    /**
     * txt2 to txt9 repeat the txt1 pattern exactly, each an independent property with its own
     * getter, setter and accessor.
     */
    private final StringProperty txt2 = new SimpleStringProperty();
    public String getTxt2() {
        return txt2.get();
    }
    public void setTxt2(final String txt2) {
        this.txt2.set(txt2);
    }
    public StringProperty txt2Property() {
        return txt2;
    }
    
    private final StringProperty txt3 = new SimpleStringProperty();
    public String getTxt3() {
        return txt3.get();
    }
    public void setTxt3(final String txt3) {
        this.txt3.set(txt3);
    }
    public StringProperty txt3Property() {
        return txt3;
    }
    
    private final StringProperty txt4 = new SimpleStringProperty();
    public String getTxt4() {
        return txt4.get();
    }
    public void setTxt4(final String txt4) {
        this.txt4.set(txt4);
    }
    public StringProperty txt4Property() {
        return txt4;
    }
    
    private final StringProperty txt5 = new SimpleStringProperty();
    public String getTxt5() {
        return txt5.get();
    }
    public void setTxt5(final String txt5) {
        this.txt5.set(txt5);
    }
    public StringProperty txt5Property() {
        return txt5;
    }
    
    private final StringProperty txt6 = new SimpleStringProperty();
    public String getTxt6() {
        return txt6.get();
    }
    public void setTxt6(final String txt6) {
        this.txt6.set(txt6);
    }
    public StringProperty txt6Property() {
        return txt6;
    }
    
    private final StringProperty txt7 = new SimpleStringProperty();
    public String getTxt7() {
        return txt7.get();
    }
    public void setTxt7(final String txt7) {
        this.txt7.set(txt7);
    }
    public StringProperty txt7Property() {
        return txt7;
    }
    
    private final StringProperty txt8 = new SimpleStringProperty();
    public String getTxt8() {
        return txt8.get();
    }
    public void setTxt8(final String txt8) {
        this.txt8.set(txt8);
    }
    public StringProperty txt8Property() {
        return txt8;
    }
    
    private final StringProperty txt9 = new SimpleStringProperty();
    public String getTxt9() {
        return txt9.get();
    }
    public void setTxt9(final String txt9) {
        this.txt9.set(txt9);
    }
    public StringProperty txt9Property() {
        return txt9;
    }
    
    /**
     * Unlike the string properties, this field is not final and stays null until the first call to
     * getDatum10, setDatum10 or datum10Property, so the property object is only built for records
     * whose date is touched.
     */
    private SimpleObjectProperty<LocalDate> datum10;
    public LocalDate getDatum10() {
        // Reads through datum10Property() rather than the field so an untouched date gives null
        // instead of a NullPointerException: on a new object, getDatum10() builds the property,
        // then returns its empty value, null.
        return datum10Property().get();
    }
    public ObjectProperty<LocalDate> datum10Property() {
        if (datum10 == null) {
            // Passing this and "datum10" makes getBean() and getName() report the owner and name
            // to listeners; the string properties are built without a bean or name.
            datum10 = new SimpleObjectProperty<>(this, "datum10");
        }
        return datum10;
    }
    public void setDatum10(LocalDate datum10) {
        // Also goes through the accessor, so the first set builds the property; setDatum10(null)
        // builds it and stores null.
        this.datum10Property().set(datum10);
    }
    
    /**
     * txt11Ulica through txt11Email are six separate properties sharing a prefix; nothing joins
     * them into one value or keeps them in step.
     */
    private final StringProperty txt11Ulica = new SimpleStringProperty();
    public String getTxt11Ulica() {
        return txt11Ulica.get();
    }
    public void setTxt11Ulica(final String txt11Ulica) {
        this.txt11Ulica.set(txt11Ulica);
    }
    public StringProperty txt11UlicaProperty() {
        return txt11Ulica;
    }
    
    private final StringProperty txt11KCbr = new SimpleStringProperty();
    public String getTxt11KCbr() {
        return txt11KCbr.get();
    }
    /**
     * The parameter name differs only in case from the field, and the this. qualifier makes it
     * plain the field is the one being set.
     */
    public void setTxt11KCbr(final String txt11kcbr) {
        this.txt11KCbr.set(txt11kcbr);
    }
    public StringProperty txt11KCbrProperty() {
        return txt11KCbr;
    }
    
    
    private final StringProperty txt11Mjesto = new SimpleStringProperty();
    public String getTxt11Mjesto() {
        return txt11Mjesto.get();
    }
    public void setTxt11Mjesto(final String txt11Mjesto) {
        this.txt11Mjesto.set(txt11Mjesto);
    }
    public StringProperty txt11MjestoProperty() {
        return txt11Mjesto;
    }
    
    private final StringProperty txt11PBr = new SimpleStringProperty();
    public String getTxt11PBr() {
        return txt11PBr.get();
    }
    /**
     * The parameter is named pbr, not after the field, but it is stored in txt11PBr like the
     * others.
     */
    public void setTxt11PBr(final String pbr) {
        this.txt11PBr.set(pbr);
    }
    public StringProperty txt11PBrProperty() {
        return txt11PBr;
    }
    
    private final StringProperty txt11Tel = new SimpleStringProperty();
    public String getTxt11Tel() {
        return txt11Tel.get();
    }
    public void setTxt11Tel(final String txt11Tel) {
        this.txt11Tel.set(txt11Tel);
    }
    public StringProperty txt11TelProperty() {
        return txt11Tel;
    }
    
    private final StringProperty txt11Email = new SimpleStringProperty();
    public String getTxt11Email() {
        return txt11Email.get();
    }
    public void setTxt11Email(final String txt11Email) {
        this.txt11Email.set(txt11Email);
    }
    public StringProperty txt11EmailProperty() {
        return txt11Email;
    }
    
    private final StringProperty txt12 = new SimpleStringProperty();
    public String getTxt12() {
        return txt12.get();
    }
    public void setTxt12(final String txt12) {
        this.txt12.set(txt12);
    }
    public StringProperty txt12Property() {
        return txt12;
    }
    
    private final StringProperty txt13 = new SimpleStringProperty();
    public String getTxt13() {
        return txt13.get();
    }
    public void setTxt13(final String txt13) {
        this.txt13.set(txt13);
    }
    public StringProperty txt13Property() {
        return txt13;
    }
    
    private final StringProperty txt14 = new SimpleStringProperty();
    public String getTxt14() {
        return txt14.get();
    }
    public void setTxt14(final String txt14) {
        this.txt14.set(txt14);
    }
    public StringProperty txt14Property() {
        return txt14;
    }
    
    /**
     * txt15Nazivdrzavljanstva and txt15 are two distinct properties; setting one leaves the other
     * untouched.
     */
    private final StringProperty txt15Nazivdrzavljanstva = new SimpleStringProperty();
    public String getTxt15Nazivdrzavljanstva() {
        return txt15Nazivdrzavljanstva.get();
    }
    public void setTxt15Nazivdrzavljanstva(final String txt15Nazivdrzavljanstva) {
        this.txt15Nazivdrzavljanstva.set(txt15Nazivdrzavljanstva);
    }
    public StringProperty txt15NazivdrzavljanstvaProperty() {
        return txt15Nazivdrzavljanstva;
    }
    
    private final StringProperty txt15 = new SimpleStringProperty();
    public String getTxt15() {
        return txt15.get();
    }
    public void setTxt15(final String txt15) {
        this.txt15.set(txt15);
    }
    public StringProperty txt15Property() {
        return txt15;
    }
    
    private final StringProperty txt16 = new SimpleStringProperty();
    public String getTxt16() {
        return txt16.get();
    }
    public void setTxt16(final String txt16) {
        this.txt16.set(txt16);
    }
    public StringProperty txt16Property() {
        return txt16;
    }
    
    private final StringProperty txt17 = new SimpleStringProperty();
    public String getTxt17() {
        return txt17.get();
    }
    public void setTxt17(final String txt17) {
        this.txt17.set(txt17);
    }
    public StringProperty txt17Property() {
        return txt17;
    }
    
    private final StringProperty txt18 = new SimpleStringProperty();
    public String getTxt18() {
        return txt18.get();
    }
    public void setTxt18(final String txt18) {
        this.txt18.set(txt18);
    }
    public StringProperty txt18Property() {
        return txt18;
    }
    
    private final StringProperty txt19Zanimanje = new SimpleStringProperty();
    public String getTxt19Zanimanje() {
        return txt19Zanimanje.get();
    }
    public void setTxt19Zanimanje(final String txt19Zanimanje) {
        this.txt19Zanimanje.set(txt19Zanimanje);
    }
    public StringProperty txt19ZanimanjeProperty() {
        return txt19Zanimanje;
    }
    
    /**
     * txt19OD and txt19DO are plain strings, not LocalDate properties like datum10, so no date
     * parsing or ordering check happens here; any text, or null, is accepted.
     */
    private final StringProperty txt19OD = new SimpleStringProperty();
    public String getTxt19OD() {
        return txt19OD.get();
    }
    public void setTxt19OD(final String txt19OD) {
        this.txt19OD.set(txt19OD);
    }
    public StringProperty txt19ODProperty() {
        return txt19OD;
    }
    
    private final StringProperty txt19DO = new SimpleStringProperty();
    public String getTxt19DO() {
        return txt19DO.get();
    }
    public void setTxt19DO(final String txt19DO) {
        this.txt19DO.set(txt19DO);
    }
    public StringProperty txt19DOProperty() {
        return txt19DO;
    }
    
    /**
     * txt20a, txt20b and txt20c are three independent string properties with no rule linking their
     * values.
     */
    private final StringProperty txt20a = new SimpleStringProperty();
    public String getTxt20a() {
        return txt20a.get();
    }
    public void setTxt20a(final String txt20a) {
        this.txt20a.set(txt20a);
    }
    public StringProperty txt20aProperty() {
        return txt20a;
    }
    
    private final StringProperty txt20b = new SimpleStringProperty();
    public String getTxt20b() {
        return txt20b.get();
    }
    public void setTxt20b(final String txt20b) {
        this.txt20b.set(txt20b);
    }
    public StringProperty txt20bProperty() {
        return txt20b;
    }
    
    private final StringProperty txt20c = new SimpleStringProperty();
    public String getTxt20c() {
        return txt20c.get();
    }
    public void setTxt20c(final String txt20c) {
        this.txt20c.set(txt20c);
    }
    public StringProperty txt20cProperty() {
        return txt20c;
    }
    
    private final StringProperty txt21 = new SimpleStringProperty();
    public String getTxt21() {
        return txt21.get();
    }
    public void setTxt21(final String txt21) {
        this.txt21.set(txt21);
    }
    public StringProperty txt21Property() {
        return txt21;
    }
    
    /**
     * txt21Sifra is kept apart from txt21; neither setter updates the other.
     */
    private final StringProperty txt21Sifra = new SimpleStringProperty();
    public String getTxt21Sifra() {
        return txt21Sifra.get();
    }
    public void setTxt21Sifra(final String txt21Sifra) {
        this.txt21Sifra.set(txt21Sifra);
    }
    public StringProperty txt21SifraProperty() {
        return txt21Sifra;
    }
    
    private final StringProperty txt22 = new SimpleStringProperty();
    public String getTxt22() {
        return txt22.get();
    }
    public void setTxt22(final String txt22) {
        this.txt22.set(txt22);
    }
    public StringProperty txt22Property() {
        return txt22;
    }
    
    private final StringProperty txt23 = new SimpleStringProperty();
    public String getTxt23() {
        return txt23.get();
    }
    public void setTxt23(final String txt23) {
        this.txt23.set(txt23);
    }
    public StringProperty txt23Property() {
        return txt23;
    }
    
    private final StringProperty txt24 = new SimpleStringProperty();
    public String getTxt24() {
        return txt24.get();
    }
    public void setTxt24(final String txt24) {
        this.txt24.set(txt24);
    }
    public StringProperty txt24Property() {
        return txt24;
    }
    
    private final StringProperty txt25 = new SimpleStringProperty();
    public String getTxt25() {
        return txt25.get();
    }
    public void setTxt25(final String txt25) {
        this.txt25.set(txt25);
    }
    public StringProperty txt25Property() {
        return txt25;
    }
    
    private final StringProperty txt26 = new SimpleStringProperty();
    public String getTxt26() {
        return txt26.get();
    }
    public void setTxt26(final String txt26) {
        this.txt26.set(txt26);
    }
    public StringProperty txt26Property() {
        return txt26;
    }
    
    /**
     * txt27Ime and txt27Tel, and the txt28 pair after them, follow the same eager string pattern.
     */
    private final StringProperty txt27Ime = new SimpleStringProperty();
    public String getTxt27Ime() {
        return txt27Ime.get();
    }
    public void setTxt27Ime(final String txt27Ime) {
        this.txt27Ime.set(txt27Ime);
    }
    public StringProperty txt27ImeProperty() {
        return txt27Ime;
    }
    
    private final StringProperty txt27Tel = new SimpleStringProperty();
    public String getTxt27Tel() {
        return txt27Tel.get();
    }
    public void setTxt27Tel(final String txt27Tel) {
        this.txt27Tel.set(txt27Tel);
    }
    public StringProperty txt27TelProperty() {
        return txt27Tel;
    }
    
    private final StringProperty txt28Adresa = new SimpleStringProperty();
    public String getTxt28Adresa() {
        return txt28Adresa.get();
    }
    public void setTxt28Adresa(final String txt28Adresa) {
        this.txt28Adresa.set(txt28Adresa);
    }
    public StringProperty txt28AdresaProperty() {
        return txt28Adresa;
    }
    
    private final StringProperty txt28Email = new SimpleStringProperty();
    public String getTxt28Email() {
        return txt28Email.get();
    }
    public void setTxt28Email(final String txt28Email) {
        this.txt28Email.set(txt28Email);
    }
    public StringProperty txt28EmailProperty() {
        return txt28Email;
    }
    
    /**
     * Unlike most setters here, setOdgovornaOsoba names its parameter value; it behaves the same
     * way, storing the text, null included.
     */
    private final StringProperty odgovornaOsoba = new SimpleStringProperty();
    public String getOdgovornaOsoba() {
        return odgovornaOsoba.get();
    }
    public void setOdgovornaOsoba(final String value) {
        this.odgovornaOsoba.set(value);
    }
    public StringProperty odgovornaOsobaProperty() {
        return odgovornaOsoba;
    }
    
    /**
     * Built lazily in the same way as datum10: the field is null until one of the three methods
     * below first runs.
     */
    private SimpleObjectProperty<LocalDate> datumPodnosenjaPrijave;
    public LocalDate getDatumPodnosenjaPrijave() {
        // Going through the accessor means a new object reports null here rather than throwing.
        return datumPodnosenjaPrijaveProperty().get();
    }
    public ObjectProperty<LocalDate> datumPodnosenjaPrijaveProperty() {
        if (datumPodnosenjaPrijave == null) {
            // Named after the field and tied to this bean, so listeners can tell which owner and
            // date changed.
            datumPodnosenjaPrijave = new SimpleObjectProperty<>(this, "datumPodnosenjaPrijave");
        }
        return datumPodnosenjaPrijave;
    }
    /**
     * The first call builds the property before storing the value, so a record whose date is only
     * ever set, never read, still ends up with a live property.
     */
    public void setDatumPodnosenjaPrijave(LocalDate datumPodnosenjaPrijave) {
        this.datumPodnosenjaPrijaveProperty().set(datumPodnosenjaPrijave);
    }


}
