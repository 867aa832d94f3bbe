/*
 * Stores one entry as an int id plus seven text values held in JavaFX StringProperty objects. Only
 * redBroj, naziv, adresa and mjesto expose their property object, so only those four can be bound
 * to or observed by UI controls; sifra, telefon and fax are reachable only through plain get and
 * set. No value is checked or derived here.
 */
package hzzo;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class Hzzo {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Built with the no-argument constructor, so the value is null until a setter runs; every
     * property in this class starts that way, unlike the "" defaults in jalnotia.RadnoMjesto.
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

    private final StringProperty naziv = new SimpleStringProperty();

    public String getNaziv() {
        return naziv.get();
    }

    public void setNaziv(String value) {
        naziv.set(value);
    }

    public StringProperty nazivProperty() {
        return naziv;
    }

    /**
     * Has no property accessor, so listeners and bindings cannot attach to it from outside;
     * telefon and fax are the same.
     */
    private final StringProperty sifra = new SimpleStringProperty();

    public String getSifra() {
        return sifra.get();
    }

    public void setSifra(String value) {
        sifra.set(value);
    }

    private final StringProperty adresa = new SimpleStringProperty();

    public String getAdresa() {
        return adresa.get();
    }

    public void setAdresa(String value) {
        adresa.set(value);
    }

    public StringProperty adresaProperty() {
        return adresa;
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
}
