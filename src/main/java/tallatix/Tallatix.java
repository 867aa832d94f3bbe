/*
 * Holds one alcohol-test record as JavaFX properties, so each field can be bound to UI controls
 * and read by BazaTallatix when it builds its SQL. The two row ids are plain ints. Text fields are
 * StringProperty values that start as null until set, and two yes/no outcomes are BooleanProperty
 * values that start false. The check date is an ObjectProperty created lazily on first access.
 * Each property has a getter, a setter and a Property accessor that returns the live property for
 * binding.
 */
package tallatix;

import java.time.LocalDate;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class Tallatix {

    /**
     * Primary key of the row; obrisiTallatix deletes by it, and it is 0 until a caller sets it.
     */
    private int id;
    /**
     * Not read by BazaTallatix, whose statements look up iddjelatnik from the oib instead.
     */
    private int iddjelatnika;

    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }

    public int getIddjelatnika() {
        return iddjelatnika;
    }
    
    public void setIddjelatnika(int iddjelatnika) {
        this.iddjelatnika = iddjelatnika;
    }
    
    /**
     * Not written by BazaTallatix, so it only lives in memory.
     */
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
     * Like every StringProperty here, it is null until set, and esc then stores the text "null".
     */
    private final StringProperty imePrezime = new SimpleStringProperty();

    public String getImePrezime() {
        return imePrezime.get();
    }

    public void setImePrezime(String value) {
        imePrezime.set(value);
    }

    public StringProperty imePrezimeProperty() {
        return imePrezime;
    }

    /**
     * Stored as given and also used to find the employee id within the same company.
     */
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

    private final StringProperty mjestoProvjere = new SimpleStringProperty();
    /**
     * Left null until datumProvjereProperty first runs; all date access goes through that method.
     */
    private SimpleObjectProperty<LocalDate> datumProvjere;

    public String getMjestoProvjere() {
        return mjestoProvjere.get();
    }

    public void setMjestoProvjere(String value) {
        mjestoProvjere.set(value);
    }

    public StringProperty mjestoProvjereProperty() {
        return mjestoProvjere;
    }

    public LocalDate getDatumProvjere() {
        return datumProvjereProperty().get();
    }

    /**
     * Creates the property on first call with this bean and the name datumProvjere, then returns
     * the same instance each time. Bindings taken before or after a set therefore share one
     * property.
     */
    public ObjectProperty<LocalDate> datumProvjereProperty() {
        if (datumProvjere == null) {
            datumProvjere = new SimpleObjectProperty<>(this, "datumProvjere");
        }
        return datumProvjere;
    }

    /**
     * Setting null stores a null date, which esc writes as the text "null".
     */
    public void setDatumProvjere(LocalDate datumProvjere) {
        this.datumProvjereProperty().set(datumProvjere);
    }

    /**
     * Both the time and the per-mille value are kept as free text and stored without parsing, so
     * no numeric range is checked here.
     */
    private final StringProperty sati = new SimpleStringProperty();

    public String getSati() {
        return sati.get();
    }

    public void setSati(String value) {
        sati.set(value);
    }

    public StringProperty satiProperty() {
        return sati;
    }

    private final StringProperty promili = new SimpleStringProperty();

    public String getPromili() {
        return promili.get();
    }

    public void setPromili(String value) {
        promili.set(value);
    }

    public StringProperty promiliProperty() {
        return promili;
    }

    /**
     * Written to the prosudba column as the text true or false.
     */
    private final BooleanProperty prosudbaJeNIje = new SimpleBooleanProperty();

    public boolean isProsudbaJeNIje() {
        return prosudbaJeNIje.get();
    }

    public void setProsudbaJeNIje(boolean value) {
        prosudbaJeNIje.set(value);
    }

    public BooleanProperty prosudbaJeNIjeProperty() {
        return prosudbaJeNIje;
    }

    /**
     * Written to the zakljucak column the same way as prosudbaJeNIje.
     */
    private final BooleanProperty zakljucakJeNIje = new SimpleBooleanProperty();

    public boolean isZakljucakJeNIje() {
        return zakljucakJeNIje.get();
    }

    public void setZakljucakJeNIje(boolean value) {
        zakljucakJeNIje.set(value);
    }

    public BooleanProperty zakljucakJeNIjeProperty() {
        return zakljucakJeNIje;
    }

    /**
     * The three ovlasteniDjelatnik fields go to columns od1 to od3 in order.
     */
    private final StringProperty ovlasteniDjelatnik1 = new SimpleStringProperty();

    public String getOvlasteniDjelatnik1() {
        return ovlasteniDjelatnik1.get();
    }

    public void setOvlasteniDjelatnik1(String value) {
        ovlasteniDjelatnik1.set(value);
    }

    public StringProperty ovlasteniDjelatnik1Property() {
        return ovlasteniDjelatnik1;
    }

    private final StringProperty ovlasteniDjelatnik2 = new SimpleStringProperty();

    public String getOvlasteniDjelatnik2() {
        return ovlasteniDjelatnik2.get();
    }

    public void setOvlasteniDjelatnik2(String value) {
        ovlasteniDjelatnik2.set(value);
    }

    public StringProperty ovlasteniDjelatnik2Property() {
        return ovlasteniDjelatnik2;
    }

    private final StringProperty ovlasteniDjelatnik3 = new SimpleStringProperty();

    public String getOvlasteniDjelatnik3() {
        return ovlasteniDjelatnik3.get();
    }

    public void setOvlasteniDjelatnik3(String value) {
        ovlasteniDjelatnik3.set(value);
    }

    public StringProperty ovlasteniDjelatnik3Property() {
        return ovlasteniDjelatnik3;
    }

    /**
     * The three nazocniDjelatnik fields go to columns nd1 to nd3 in order.
     */
    private final StringProperty nazocniDjelatnik1 = new SimpleStringProperty();

    public String getNazocniDjelatnik1() {
        return nazocniDjelatnik1.get();
    }

    public void setNazocniDjelatnik1(String value) {
        nazocniDjelatnik1.set(value);
    }

    public StringProperty nazocniDjelatnik1Property() {
        return nazocniDjelatnik1;
    }

    private final StringProperty nazocniDjelatnik2 = new SimpleStringProperty();

    public String getNazocniDjelatnik2() {
        return nazocniDjelatnik2.get();
    }

    public void setNazocniDjelatnik2(String value) {
        nazocniDjelatnik2.set(value);
    }

    public StringProperty nazocniDjelatnik2Property() {
        return nazocniDjelatnik2;
    }

    private final StringProperty nazocniDjelatnik3 = new SimpleStringProperty();

    public String getNazocniDjelatnik3() {
        return nazocniDjelatnik3.get();
    }

    public void setNazocniDjelatnik3(String value) {
        nazocniDjelatnik3.set(value);
    }

    public StringProperty nazocniDjelatnik3Property() {
        return nazocniDjelatnik3;
    }

    /**
     * Never sent to the database; insert computes its own number and update leaves that column
     * unchanged.
     */
    private final StringProperty brojAlkotesta = new SimpleStringProperty();

    public String getBrojAlkotesta() {
        return brojAlkotesta.get();
    }

    public void setBrojAlkotesta(String value) {
        brojAlkotesta.set(value);
    }

    public StringProperty brojAlkotestaProperty() {
        return brojAlkotesta;
    }
    
    /**
     * Stored in the opis column.
     */
    private final StringProperty opisProsudbe = new SimpleStringProperty();

    public String getOpisProsudbe() {
        return opisProsudbe.get();
    }

    public void setOpisProsudbe(String value) {
        opisProsudbe.set(value);
    }

    public StringProperty opisProsudbeProperty() {
        return opisProsudbe;
    }
}
