/*
 * Holds one measuring-location row: five text values kept in StringProperty fields for table
 * binding, plus an id and a closed flag kept as plain fields. Only the text values notify
 * listeners when they are set; the id and zatvoren change silently.
 */
package selnonia;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class MjernoMjestoFRO {

    /**
     * Plain int starting at 0 until setId is called.
     */
    private int id;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Plain boolean starting false; a column showing it will not see later changes made through
     * setZatvoren.
     */
    private boolean zatvoren;

    public boolean isZatvoren() {
        return this.zatvoren;
    }

    public void setZatvoren(boolean zatvoren) {
        this.zatvoren = zatvoren;
    }

    /**
     * Each ...Property method returns the same instance on every call, so a column binds once and
     * then follows every setter on this object.
     */
    private final StringProperty redBroj = new SimpleStringProperty();

    public String getRedBroj() {
        return this.redBroj.get();
    }

    public void setRedBroj(String value) {
        this.redBroj.set(value);
    }

    public StringProperty redBrojProperty() {
        return this.redBroj;
    }

    private final StringProperty nazivMjernogMjesta = new SimpleStringProperty();

    public String getNazivMjernogMjesta() {
        return this.nazivMjernogMjesta.get();
    }

    public void setNazivMjernogMjesta(String value) {
        this.nazivMjernogMjesta.set(value);
    }

    public StringProperty nazivMjernogMjestaProperty() {
        return this.nazivMjernogMjesta;
    }

    private final StringProperty poslovnaJedinica = new SimpleStringProperty();

    public String getPoslovnaJedinica() {
        return this.poslovnaJedinica.get();
    }

    public void setPoslovnaJedinica(String value) {
        this.poslovnaJedinica.set(value);
    }

    public StringProperty poslovnaJedinicaProperty() {
        return this.poslovnaJedinica;
    }

    private final StringProperty odjel = new SimpleStringProperty();

    public String getOdjel() {
        return this.odjel.get();
    }

    public void setOdjel(String value) {
        this.odjel.set(value);
    }

    public StringProperty odjelProperty() {
        return this.odjel;
    }

    private final StringProperty mjestoAdresa = new SimpleStringProperty();

    public String getMjestoAdresa() {
        return this.mjestoAdresa.get();
    }

    public void setMjestoAdresa(String value) {
        this.mjestoAdresa.set(value);
    }

    public StringProperty mjestoAdresaProperty() {
        return this.mjestoAdresa;
    }

    private final StringProperty oznakaLokacije = new SimpleStringProperty();

    public String getOznakaLokacije() {
        return this.oznakaLokacije.get();
    }

    public void setOznakaLokacije(String value) {
        this.oznakaLokacije.set(value);
    }

    public StringProperty oznakaLokacijeProperty() {
        return this.oznakaLokacije;
    }

}
