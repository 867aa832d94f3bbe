/*
 * Holds one row of a results table as JavaFX properties that table columns can bind to, so a value
 * set through any setter updates bound cells. Text values are StringProperty fields created with
 * the object. The three LocalDate values live in properties built on first use by their
 * ...Property methods, and the getters and setters for those dates go through these methods too.
 * The id is a plain int with no property, so changes to it notify nothing.
 */
package selnonia;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Row model for the FROLanlalix table. Text fields are StringProperty so table columns can bind
 * to them and refresh on change. All start as null.
 */
public class FROLanlalix {

    /**
     * Plain field starting at 0, not observable: a column showing it will not refresh when setId
     * is called.
     */
    private int id;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Created without a bean or a name, unlike the date properties, so getBean on these text
     * properties returns null.
     */
    private final StringProperty redBroj = new SimpleStringProperty();

    public String getRedBroj() {
        return this.redBroj.get();
    }

    public void setRedBroj(String value) {
        this.redBroj.set(value);
    }

    /**
     * Returns the same instance on every call, so a column binds once and then follows every later
     * setRedBroj.
     */
    public StringProperty redBrojProperty() {
        return this.redBroj;
    }

    private final StringProperty toplinskiUvjeti = new SimpleStringProperty();

    public String getToplinskiUvjeti() {
        return this.toplinskiUvjeti.get();
    }

    public void setToplinskiUvjeti(String value) {
        this.toplinskiUvjeti.set(value);
    }

    public StringProperty toplinskiUvjetiProperty() {
        return this.toplinskiUvjeti;
    }

    private final StringProperty buka = new SimpleStringProperty();

    public String getBuka() {
        return this.buka.get();
    }

    public void setBuka(String value) {
        this.buka.set(value);
    }

    public StringProperty bukaProperty() {
        return this.buka;
    }

    private final StringProperty opasneTvari = new SimpleStringProperty();

    public String getOpasneTvari() {
        return this.opasneTvari.get();
    }

    public void setOpasneTvari(String value) {
        this.opasneTvari.set(value);
    }

    public StringProperty opasneTvariProperty() {
        return this.opasneTvari;
    }

    private final StringProperty opasnaZracenja = new SimpleStringProperty();

    public String getOpasnaZracenja() {
        return this.opasnaZracenja.get();
    }

    public void setOpasnaZracenja(String value) {
        this.opasnaZracenja.set(value);
    }

    public StringProperty opasnaZracenjaProperty() {
        return this.opasnaZracenja;
    }

    private final StringProperty osvjetljenost = new SimpleStringProperty();

    public String getOsvjetljenost() {
        return this.osvjetljenost.get();
    }

    public void setOsvjetljenost(String value) {
        this.osvjetljenost.set(value);
    }

    public StringProperty osvjetljenostProperty() {
        return this.osvjetljenost;
    }

    private final StringProperty ispitivanjeIzvrsenoNaOkolnosti = new SimpleStringProperty();

    /**
     * Created lazily by datumLanlalixProperty. Access it only through that method, never
     * through the field, which may still be null.
     */
    private SimpleObjectProperty< LocalDate> datumLanlalix;

    public String getIspitivanjeIzvrsenoNaOkolnosti() {
        return this.ispitivanjeIzvrsenoNaOkolnosti.get();
    }

    public void setIspitivanjeIzvrsenoNaOkolnosti(String value) {
        this.ispitivanjeIzvrsenoNaOkolnosti.set(value);
    }

    public StringProperty ispitivanjeIzvrsenoNaOkolnostiProperty() {
        return this.ispitivanjeIzvrsenoNaOkolnosti;
    }

    public LocalDate getDatumLanlalix() {
        // Reading a date creates its property if needed, so even a plain get leaves a non-null
        // property behind; the value itself stays null until set.
        return this.datumLanlalixProperty().get();
    }

    public ObjectProperty<LocalDate> datumLanlalixProperty() {
        if (datumLanlalix == null) {
            // The bean and name passed here let a listener tell, through getBean and getName,
            // which row and which date changed.
            datumLanlalix = new SimpleObjectProperty<>(this, "datumLanlalix");
        }
        return datumLanlalix;
    }

    public void setDatumLanlalix(LocalDate datumLanlalix) {
        // Setting through the property fires its listeners and updates bound cells, the same as
        // the text setters.
        this.datumLanlalixProperty().set(datumLanlalix);
    }

    private final StringProperty nazivOrganizacijeIzvrsenjaLanlalix = new SimpleStringProperty();

    public String getNazivOrganizacijeIzvrsenjaLanlalix() {
        return this.nazivOrganizacijeIzvrsenjaLanlalix.get();
    }

    public void setNazivOrganizacijeIzvrsenjaLanlalix(String value) {
        this.nazivOrganizacijeIzvrsenjaLanlalix.set(value);
    }

    public StringProperty nazivOrganizacijeIzvrsenjaLanlalixProperty() {
        return this.nazivOrganizacijeIzvrsenjaLanlalix;
    }

    private final StringProperty brojIsprave = new SimpleStringProperty();

    /**
     * Created lazily like datumLanlalix, and read only through datumIzdavanjeIspraveProperty.
     */
    private SimpleObjectProperty< LocalDate> datumIzdavanjeIsprave;

    public String getBrojIsprave() {
        return this.brojIsprave.get();
    }

    public void setBrojIsprave(String value) {
        this.brojIsprave.set(value);
    }

    public StringProperty brojIspraveProperty() {
        return this.brojIsprave;
    }

    public LocalDate getDatumIzdavanjeIsprave() {
        return this.datumIzdavanjeIspraveProperty().get();
    }

    public ObjectProperty<LocalDate> datumIzdavanjeIspraveProperty() {
        if (datumIzdavanjeIsprave == null) {
            datumIzdavanjeIsprave = new SimpleObjectProperty<>(this, "datumIzdavanjeIsprave");
        }
        return datumIzdavanjeIsprave;
    }

    public void setDatumIzdavanjeIsprave(LocalDate datumIzdavanjeIsprave) {
        this.datumIzdavanjeIspraveProperty().set(datumIzdavanjeIsprave);
    }

    private final StringProperty ispunjavaUvjete = new SimpleStringProperty();

    /**
     * Created lazily like the other two dates; reach it only through datumPonovogLanlalixProperty.
     */
    private SimpleObjectProperty< LocalDate> datumPonovogLanlalix;

    public String getIspunjavaUvjete() {
        return this.ispunjavaUvjete.get();
    }

    public void setIspunjavaUvjete(String value) {
        this.ispunjavaUvjete.set(value);
    }

    public StringProperty ispunjavaUvjeteProperty() {
        return this.ispunjavaUvjete;
    }

    public LocalDate getDatumPonovogLanlalix() {
        return this.datumPonovogLanlalixProperty().get();
    }

    /**
     * The null check makes every call return the same property, so bindings made earlier stay
     * attached.
     */
    public ObjectProperty<LocalDate> datumPonovogLanlalixProperty() {
        if (datumPonovogLanlalix == null) {
            datumPonovogLanlalix = new SimpleObjectProperty<>(this, "datumPonovogLanlalix");
        }
        return datumPonovogLanlalix;
    }

    public void setDatumPonovogLanlalix(LocalDate datumPonovogLanlalix) {
        this.datumPonovogLanlalixProperty().set(datumPonovogLanlalix);
    }

    private final StringProperty podatkeUpisao = new SimpleStringProperty();

    public String getPodatkeUpisao() {
        return this.podatkeUpisao.get();
    }

    public void setPodatkeUpisao(String value) {
        this.podatkeUpisao.set(value);
    }

    public StringProperty podatkeUpisaoProperty() {
        return this.podatkeUpisao;
    }

    private final StringProperty nazivDokumenta = new SimpleStringProperty();

    public String getNazivDokumenta() {
        return this.nazivDokumenta.get();
    }

    public void setNazivDokumenta(String value) {
        this.nazivDokumenta.set(value);
    }

    /**
     * Same instance on each call, like the other text properties, so binding a column to it once
     * is enough.
     */
    public StringProperty nazivDokumentaProperty() {
        return this.nazivDokumenta;
    }

}
