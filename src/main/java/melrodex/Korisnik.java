/*
 * Holds one user's data as JavaFX observable properties, so each value can be read and written
 * through a plain getter and setter, or watched and bound through the matching property accessor.
 * Most text values sit in final StringProperty fields created with the object, so a listener
 * attached to one stays valid for the object's whole life. The licence date property is created on
 * first use instead. The id and brojTvrtki values are plain ints that raise no change events, and
 * punoIme derives a display name from ime and prezime.
 */
package melrodex;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class Korisnik {

    /**
     * Plain int, not a property: it starts at 0, and changing it notifies no listener or bound
     * control; the same holds for brojTvrtki below.
     */
    private int id;

    private int brojTvrtki;

    private final StringProperty token = new SimpleStringProperty();

    public String getToken() {
        return token.get();
    }

    public void setToken(String value) {
        token.set(value);
    }

    public StringProperty tokenProperty() {
        return token;
    }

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
     * Stays null until datumLicenceProperty is first called. The getter and setter below both go
     * through that method, so either one creates it, and getDatumLicence returns null until a date
     * is set.
     */
    private SimpleObjectProperty<LocalDate> datumLicence;

    public java.time.LocalDate getDatumLicence() {
        return datumLicenceProperty().get();
    }

    public ObjectProperty<LocalDate> datumLicenceProperty() {
        if (datumLicence == null) {
            // The bean and name arguments let a listener that receives this property tell which
            // object and which field it belongs to.
            datumLicence = new SimpleObjectProperty<LocalDate>(this, "datumLicence");
        }
        return datumLicence;
    }

    public void setDatumLicence(java.time.LocalDate datumLicence) {
        this.datumLicenceProperty().set(datumLicence);
    }

    private final StringProperty korisnik = new SimpleStringProperty();

    public String getKorisnik() {
        return korisnik.get();
    }

    public void setKorisnik(String value) {
        korisnik.set(value);
    }

    public StringProperty korisnikProperty() {
        return korisnik;
    }

    private final StringProperty ime = new SimpleStringProperty();

    public String getIme() {
        return ime.get();
    }

    public void setIme(String value) {
        ime.set(value);
    }
    private final StringProperty prezime = new SimpleStringProperty();

    public String getPrezime() {
        return prezime.get();
    }

    public void setPrezime(String value) {
        prezime.set(value);
    }
    private final StringProperty username = new SimpleStringProperty();

    public String getUsername() {
        return username.get();
    }

    public void setUsername(String value) {
        username.set(value);
    }

    public StringProperty usernameProperty() {
        return username;
    }

    private final StringProperty password = new SimpleStringProperty();

    public String getPassword() {
        return password.get();
    }

    public void setPassword(String value) {
        password.set(value);
    }

    public StringProperty passwordProperty() {
        return password;
    }

    public StringProperty prezimeProperty() {
        return prezime;
    }

    public StringProperty imeProperty() {
        return ime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Joins ime and prezime with one space, so ime "A" and prezime "B" give "A B". An unset part
     * is null, and string concatenation writes it as "null", so setting only prezime "B" gives
     * "null B".
     */
    public String punoIme() {
        return getIme() + " " + getPrezime();
    }

    public int getBrojTvrtki() {
        return brojTvrtki;
    }

    public void setBrojTvrtki(int brojTvrtki) {
        this.brojTvrtki = brojTvrtki;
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

    private final StringProperty melrodex = new SimpleStringProperty();

    public String getMelrodex() {
        return melrodex.get();
    }

    public void setMelrodex(String value) {
        melrodex.set(value);
    }

    public StringProperty melrodexProperty() {
        return melrodex;
    }
}
