/*
 * Holds one examiner row as read from or written to the jaldalor table. id is a plain int, while
 * each text column is a JavaFX StringProperty with get, set and property accessors so table
 * columns can bind to it. redBroj has no database column: the list controller fills it with the
 * row's 1-based position at load time.
 */
package jaldalor;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class Ispitivac {
    /**
     * Database key of the row; BazaIspitivac uses it in the WHERE clause of the delete, and it is
     * 0 until set.
     */
    private int id;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Kept as text, but the list's column comparator parses it with Integer.parseInt, so it must
     * hold digits when the table is sorted by that column.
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
    
    /**
     * Read from and written to the ovlastenatvrtka column.
     */
    private final StringProperty ovlastenaMelrodex = new SimpleStringProperty();

    public String getOvlastenaMelrodex() {
        return ovlastenaMelrodex.get();
    }

    public void setOvlastenaMelrodex(String value) {
        ovlastenaMelrodex.set(value);
    }

    public StringProperty ovlastenaMelrodexProperty() {
        return ovlastenaMelrodex;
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
    
    /**
     * Maps to the funkcijauorganizaciji column.
     */
    private final StringProperty funkcija = new SimpleStringProperty();

    public String getFunkcija() {
        return funkcija.get();
    }

    public void setFunkcija(String value) {
        funkcija.set(value);
    }

    public StringProperty funkcijaProperty() {
        return funkcija;
    }
    
    
    /**
     * telefon and email are saved and loaded but have no column in the list table.
     */
    private final StringProperty telefon = new SimpleStringProperty();

    public String getTelefon() {
        return telefon.get();
    }

    public void setTelefon(String value) {
        telefon.set(value);
    }

    public StringProperty telefonProperty() {
        return telefon;
    }
    private final StringProperty email = new SimpleStringProperty();

    public String getEmail() {
        return email.get();
    }

    public void setEmail(String value) {
        email.set(value);
    }

    public StringProperty emailProperty() {
        return email;
    }
    
}
