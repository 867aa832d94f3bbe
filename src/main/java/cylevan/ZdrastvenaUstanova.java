/*
 * Holds one health-institution record as a JavaFX bean: each text attribute lives in its own
 * StringProperty so UI controls can bind to it, and its getter, setter and property accessor all
 * read or write that same property object. The contract date is an ObjectProperty of LocalDate
 * created only on first use, while the identifier is a plain int without a property. No method
 * validates or converts input; values are stored exactly as given.
 */
package cylevan;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class ZdrastvenaUstanova {
    /**
     * Plain field rather than a property, so listeners and bindings never see it change; it stays
     * 0 until setId is called.
     */
    private int id;

    public int getId() {
        return this.id;
    }

    /**
     * Each string property is created eagerly and never reassigned, so its accessor always returns
     * the same object and a binding made through it lasts as long as this bean; the value is null
     * until a setter runs.
     */
    private final StringProperty nazivDokumenta = new SimpleStringProperty();

    public String getNazivDokumenta() {
        return nazivDokumenta.get();
    }

    /**
     * If the property has been bound one-way with bind, set throws a RuntimeException, so this and
     * every other property-backed setter only works while the property is unbound or
     * bidirectionally bound.
     */
    public void setNazivDokumenta(String value) {
        nazivDokumenta.set(value);
    }

    public StringProperty nazivDokumentaProperty() {
        return nazivDokumenta;
    }

    /**
     * Stays null until datumSklapanjaUgovoraProperty is first called; the getter and setter both
     * go through that method instead of this field, so reading the date on a fresh bean gives null
     * rather than a NullPointerException.
     */
    private SimpleObjectProperty<LocalDate> datumSklapanjaUgovora;

    public LocalDate getDatumSklapanjaUgovora() {
        // Going through the accessor creates the property on first read, so even a plain get
        // allocates it.
        return datumSklapanjaUgovoraProperty().get();
    }

    public ObjectProperty<LocalDate> datumSklapanjaUgovoraProperty() {
        if(datumSklapanjaUgovora == null) {
            // Unlike the string properties, this one records this bean and the name
            // datumSklapanjaUgovora, so a listener can ask getBean and getName which object and
            // attribute changed.
            datumSklapanjaUgovora = new SimpleObjectProperty<>(this, "datumSklapanjaUgovora");
        }
        return datumSklapanjaUgovora;
    }

    public void setDatumSklapanjaUgovora(LocalDate value) {
        // The property compares the new date with the current one by reference and marks itself
        // changed only when they differ, so setting the identical LocalDate object again notifies
        // no listeners.
        datumSklapanjaUgovoraProperty().set(value);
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

    /**
     * The setter and property accessor for this field come further down, after email and opcina;
     * all three share this one object.
     */
    private final StringProperty mjesto = new SimpleStringProperty();

    public String getMjesto() {
        return mjesto.get();
    }

    /**
     * Kept apart from the mail property below; setting one leaves the other untouched.
     */
    private final StringProperty email = new SimpleStringProperty();

    public String getEmail() {
        return email.get();
    }

    public void setEmail(String value) {
        email .set(value);
    }

    public StringProperty emailProperty() {
        return email;
    }

    public void setMjesto(String value) {
        mjesto.set(value);
    }

    private final StringProperty mobitel = new SimpleStringProperty();

    public String getMobitel() {
        return mobitel.get();
    }

    public void setMobitel(String value) {
        mobitel.set(value);
    }

    public StringProperty mobitelProperty() {
        return mobitel;
    }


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



    public StringProperty mjestoProperty() {
        return mjesto;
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


    public void setId(int id) {
        this.id = id;
    }

    private final StringProperty nazivUstanove = new SimpleStringProperty();

    public String getNazivUstanove() {
        return nazivUstanove.get();
    }

    public void setNazivUstanove(String value) {
        nazivUstanove.set(value);
    }

    public StringProperty nazivUstanoveProperty() {
        return nazivUstanove;
    }

    /**
     * Its property accessor appears after the telefon members but returns this same object.
     */
    private final StringProperty adresa = new SimpleStringProperty();

    public String getAdresa() {
        return adresa.get();
    }

    public void setAdresa(String value) {
        adresa.set(value);
    }

    /**
     * Kept as text, so leading zeros survive; no check digit or length is verified here.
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


    public StringProperty adresaProperty() {
        return adresa;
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

    /**
     * Independent of the email property above; a form bound to one will not see edits made through
     * the other.
     */
    private final StringProperty mail = new SimpleStringProperty();

    public String getMail() {
        return mail.get();
    }

    public void setMail(String value) {
        mail.set(value);
    }

    public StringProperty mailProperty() {
        return mail;
    }

    private final StringProperty zupanija= new SimpleStringProperty();

    public String getZupanija() {
        return zupanija.get();
    }

    public void setZupanija(String value) {
        zupanija.set(value);
    }

    public StringProperty zupanijaProperty() {
        return zupanija;
    }

    /**
     * Stored as a string rather than a number, so postal codes with leading zeros are not altered.
     */
    private final StringProperty pbr= new SimpleStringProperty();

    public String getPbr() {
        return pbr.get();
    }

    public void setPbr(String value) {
        pbr.set(value);
    }

    public StringProperty pbrProperty() {
        return pbr;
    }

    /**
     * Name and code of the physician are separate properties; changing one never updates the
     * other.
     */
    private final StringProperty nazivLijecnika= new SimpleStringProperty();

    public String getNazivLijecnika() {
        return nazivLijecnika.get();
    }

    public void setNazivLijecnika(String value) {
        nazivLijecnika.set(value);
    }

    private final StringProperty sifraLijecnika= new SimpleStringProperty();

    public String getSifraLijecnika() {
        return sifraLijecnika.get();
    }

    public void setSifraLijecnika(String value) {
        sifraLijecnika.set(value);
    }

    public StringProperty sifraLijecnikaProperty() {
        return sifraLijecnika;
    }

    public StringProperty nazivLijecnikaProperty() {
        return nazivLijecnika;
    }

    private final StringProperty medSestra= new SimpleStringProperty();

    public String getMedSestra() {
        return medSestra.get();
    }

    public void setMedSestra(String value) {
        medSestra.set(value);
    }

    public StringProperty medSestraProperty() {
        return medSestra;
    }

    /**
     * Accepted as any string; format and checksum are not checked before storing.
     */
    private final StringProperty iban= new SimpleStringProperty();

    public String getIban() {
        return iban.get();
    }

    public void setIban(String value) {
        iban.set(value);
    }

    public StringProperty ibanProperty() {
        return iban;
    }

    private final StringProperty nazivBanke= new SimpleStringProperty();

    public String getNazivBanke() {
        return nazivBanke.get();
    }

    public void setNazivBanke(String value) {
        nazivBanke.set(value);
    }

    public StringProperty nazivBankeProperty() {
        return nazivBanke;
    }

    /**
     * Free-text note with no length limit or trimming applied by this class.
     */
    private final StringProperty napomena= new SimpleStringProperty();

    public String getNapomena() {
        return napomena.get();
    }

    public void setNapomena(String value) {
        napomena.set(value);
    }

    public StringProperty napomenaProperty() {
        return napomena;
    }

}
