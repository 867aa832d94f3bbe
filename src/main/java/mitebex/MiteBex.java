/*
 * Holds one business unit's details for the mitebex screens. Each text value lives in its own
 * JavaFX StringProperty, so table columns and form controls can bind to it. BazaMiteBex reads the
 * plain getters when it builds its INSERT and UPDATE statements. The id is a plain int, which
 * obrisiPoslovnicu uses to choose the row to delete.
 */
package mitebex;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class MiteBex {

    /**
     * This field is not observable, so a bound view does not refresh when setId changes it; it
     * stays 0 until set.
     */
    private int id;

    /**
     * Leaves every property empty: each getter returns null until its setter runs.
     */
    public MiteBex() {
    }

    /**
     * Fills only the code and the name. The other properties stay null, and BazaMiteBex would
     * write each of them as the text null if this object were saved.
     */
    public MiteBex(String oznaka, String naziv) {
        this.setOznakaPoslovnice(oznaka);
        this.setNazivPoslovnice(naziv);

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Not part of any column list in BazaMiteBex. Its value only exists in memory.
     */
    private final StringProperty redniBroj = new SimpleStringProperty();

    public String getRedniBroj() {
        return redniBroj.get();
    }

    public void setRedniBroj(String value) {
        redniBroj.set(value);
    }

    public StringProperty redniBrojProperty() {
        return redniBroj;
    }

    /**
     * Each property in this class is final: the setters change its value, never the object, so a
     * binding made through the matching Property() accessor keeps seeing later updates.
     */
    private final StringProperty oznakaPoslovnice = new SimpleStringProperty();

    public String getOznakaPoslovnice() {
        return oznakaPoslovnice.get();
    }

    public void setOznakaPoslovnice(String value) {
        oznakaPoslovnice.set(value);
    }

    /**
     * Saved to the opcina column, which BazaMiteBex places between mjesto and drzava in its column
     * order.
     */
    private final StringProperty opcina = new SimpleStringProperty();

    public String getOpcina() {
        return opcina.get();
    }

    public void setOpcina(String value) {
        opcina.set(value);
    }

    public StringProperty opcinaProperty() {
        return opcina;
    }

    public StringProperty oznakaPoslovniceProperty() {
        return oznakaPoslovnice;
    }

    private final StringProperty adresaPoslovnice = new SimpleStringProperty();

    public String getAdresaPoslovnice() {
        return adresaPoslovnice.get();
    }

    public void setAdresaPoslovnice(String value) {
        adresaPoslovnice.set(value);
    }

    public StringProperty adresaPoslovniceProperty() {
        return adresaPoslovnice;
    }

    private final StringProperty mjesto = new SimpleStringProperty();

    public String getMjesto() {
        return mjesto.get();
    }

    public void setMjesto(String value) {
        mjesto.set(value);
    }

    public StringProperty mjestoProperty() {
        return mjesto;
    }

    /**
     * Like mjesto and drzava, this is saved as free text in its own column; no key into the lookup
     * tables is kept here.
     */
    private final StringProperty zupanija = new SimpleStringProperty();

    public String getZupanija() {
        return zupanija.get();
    }

    public void setZupanija(String value) {
        zupanija.set(value);
    }

    public StringProperty zupanijaProperty() {
        return zupanija;
    }

    private final StringProperty drzava = new SimpleStringProperty();

    public String getDrzava() {
        return drzava.get();
    }

    public void setDrzava(String value) {
        drzava.set(value);
    }

    public StringProperty drzavaProperty() {
        return drzava;
    }

    /**
     * Saved to the nazivposlovodje column, whose name differs from this property's.
     */
    private final StringProperty poslovodja = new SimpleStringProperty();

    public String getPoslovodja() {
        return poslovodja.get();
    }

    public void setPoslovodja(String value) {
        poslovodja.set(value);
    }

    public StringProperty poslovodjaProperty() {
        return poslovodja;
    }

    private final StringProperty nazivPoslovnice = new SimpleStringProperty();

    public String getNazivPoslovnice() {
        return nazivPoslovnice.get();
    }

    public void setNazivPoslovnice(String value) {
        nazivPoslovnice.set(value);
    }

    public StringProperty nazivPoslovniceProperty() {
        return nazivPoslovnice;
    }

    /**
     * telefonProperty() sits after the fax accessors, but it returns this field.
     */
    private final StringProperty telefon = new SimpleStringProperty();

    public String getTelefon() {
        return telefon.get();
    }

    public void setTelefon(String value) {
        telefon.set(value);
    }

    private final StringProperty fax = new SimpleStringProperty();

    public String getFax() {
        return fax.get();
    }

    public void setFax(String value) {
        fax.set(value);
    }

    public StringProperty faxProperty() {
        return fax;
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

    /**
     * iban and bankaIban go to separate columns. No setter checks the text's format, so any string
     * reaches the database after escaping.
     */
    private final StringProperty iban = new SimpleStringProperty();

    public String getIban() {
        return iban.get();
    }

    public void setIban(String value) {
        iban.set(value);
    }

    public StringProperty ibanProperty() {
        return iban;
    }

    private final StringProperty bankaIban = new SimpleStringProperty();

    public String getBankaIban() {
        return bankaIban.get();
    }

    public void setBankaIban(String value) {
        bankaIban.set(value);
    }

    public StringProperty bankaIbanProperty() {
        return bankaIban;
    }
}
