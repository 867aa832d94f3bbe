/*
 * Holds one record of text, date, id and flag fields as a JavaFX bean, so UI controls can bind to
 * or observe each column through its xxxProperty() accessor. Text columns are StringProperty
 * fields created with the object, and each starts with a null value. The two LocalDate columns are
 * created lazily on first access. Their getters and setters both go through the property accessor,
 * so every path reaches the same property object. The id and rashodovan fields are plain values,
 * so changing them fires no change events to bound views.
 */
package talrorio;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class MjerniInstrumentPodaci {

    // Jedinstveni identifikator
    private int id;
    // Da li je uredjaj rashodovan
    private boolean rashodovan;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isRashodovan() {
        return rashodovan;
    }

    public void setRashodovan(boolean rashodovan) {
        this.rashodovan = rashodovan;
    }

    /**
     * A SimpleStringProperty created without an argument holds null, so getRedBroj returns null
     * until a value is set.
     */
    private final StringProperty redBroj = new SimpleStringProperty();

    public String getRedBroj() {
        return redBroj.get();
    }

    public void setRedBroj(String value) {
        redBroj.set(value);
    }

    public StringProperty redBrojProperty() {
        return this.redBroj;
    }

    /**
     * The accessors expose this field under the name sifrastroja, so under JavaFX bean naming the
     * property appears as sifrastroja, not sifraUredjaja.
     */
    private final StringProperty sifraUredjaja = new SimpleStringProperty();

    public String getSifrastroja() {
        return sifraUredjaja.get();
    }

    public void setSifrastroja(String value) {
        sifraUredjaja.set(value);
    }

    public StringProperty sifrastrojaProperty() {
        return this.sifraUredjaja;
    }

    /**
     * Like sifraUredjaja, this field is exposed through accessors named nazivstroja.
     */
    private final StringProperty nazivUredjaja = new SimpleStringProperty();

    public String getNazivstroja() {
        return nazivUredjaja.get();
    }

    public void setNazivstroja(String value) {
        nazivUredjaja.set(value);
    }

    public StringProperty nazivstrojaProperty() {
        return this.nazivUredjaja;
    }

    private final StringProperty poslovnajedinica = new SimpleStringProperty();

    public String getPoslovnajedinica() {
        return poslovnajedinica.get();
    }

    public void setPoslovnajedinica(String value) {
        poslovnajedinica.set(value);
    }

    public StringProperty poslovnajedinicaProperty() {
        return this.poslovnajedinica;
    }

    private final StringProperty odjel = new SimpleStringProperty();

    public String getOdjel() {
        return odjel.get();
    }

    public void setOdjel(String value) {
        odjel.set(value);
    }

    public StringProperty odjelProperty() {
        return this.odjel;
    }

    private final StringProperty proizvodjac = new SimpleStringProperty();

    public String getProizvodjac() {
        return proizvodjac.get();
    }

    public void setProizvodjac(String value) {
        proizvodjac.set(value);
    }

    public StringProperty proizvodjacProperty() {
        return this.proizvodjac;
    }

    private final StringProperty model = new SimpleStringProperty();

    public String getModel() {
        return model.get();
    }

    public void setModel(String value) {
        model.set(value);
    }

    public StringProperty modelProperty() {
        return this.model;
    }

    private final StringProperty inventurnibroj = new SimpleStringProperty();

    public String getInventurnibroj() {
        return inventurnibroj.get();
    }

    public void setInventurnibroj(String value) {
        inventurnibroj.set(value);
    }

    public StringProperty inventurnibrojProperty() {
        return this.inventurnibroj;
    }

    private final StringProperty tvornickibroj = new SimpleStringProperty();
    /**
     * Left null until its property accessor first runs; unlike the string fields, the two date
     * properties are created on demand.
     */
    private SimpleObjectProperty<LocalDate> datumProizvodnje;
    private SimpleObjectProperty<LocalDate> datumStavljanjauPogon;

    public String getTvornickibroj() {
        return tvornickibroj.get();
    }

    public void setTvornickibroj(String value) {
        tvornickibroj.set(value);
    }

    public StringProperty tvornickibrojProperty() {
        return this.tvornickibroj;
    }

    public LocalDate getDatumProizvodnje() {
        // Reads through the accessor rather than the field, which creates the property if needed,
        // so a fresh object returns null here instead of throwing.
        return datumProizvodnjeProperty().get();
    }

    public ObjectProperty<LocalDate> datumProizvodnjeProperty() {
        // Creates the property once, with this object as bean and a fixed name, so listeners can
        // get the owner back via getBean and the name via getName. Later calls return the same
        // instance, which keeps earlier bindings attached.
        if (datumProizvodnje == null) {
            datumProizvodnje = new SimpleObjectProperty<LocalDate>(this, "datumProizvodnje");
        }
        return datumProizvodnje;
    }

    public void setDatumProizvodnje(LocalDate datumProizvodnje) {
        // Goes through the accessor so the property exists before set is called; listeners already
        // attached to it see the new date.
        this.datumProizvodnjeProperty().set(datumProizvodnje);
    }

    public LocalDate getDatumStavljanjauPogon() {
        return datumStavljanjauPogonProperty().get();
    }

    public ObjectProperty<LocalDate> datumStavljanjauPogonProperty() {
        // Same lazy creation as datumProizvodnje: one instance per object, named after this
        // column.
        if (datumStavljanjauPogon == null) {
            datumStavljanjauPogon = new SimpleObjectProperty<LocalDate>(this, "datumStavljanjauPogon");
        }
        return datumStavljanjauPogon;
    }

    public void setDatumStavljanjauPogon(LocalDate datumStavljanjauPogon) {
        this.datumStavljanjauPogonProperty().set(datumStavljanjauPogon);
    }

    /**
     * Exposed as grupaStroja through its accessors, like vrstaUrjedjaja below.
     */
    private final StringProperty grupaUrjedjaja = new SimpleStringProperty();

    public String getGrupaStroja() {
        return grupaUrjedjaja.get();
    }

    public void setGrupaStroja(String value) {
        grupaUrjedjaja.set(value);
    }

    public StringProperty grupaStrojaProperty() {
        return this.grupaUrjedjaja;
    }

    private final StringProperty vrstaUrjedjaja = new SimpleStringProperty();

    public String getVrstaStroja() {
        return vrstaUrjedjaja.get();
    }

    public void setVrstaStroja(String value) {
        vrstaUrjedjaja.set(value);
    }

    public StringProperty vrstaStrojaProperty() {
        return this.vrstaUrjedjaja;
    }

    private final StringProperty napomena = new SimpleStringProperty();

    public String getNapomena() {
        return napomena.get();
    }

    public void setNapomena(String value) {
        napomena.set(value);
    }

    public StringProperty napomenaProperty() {
        return this.napomena;
    }

    private final StringProperty dokazOVlasnistvu = new SimpleStringProperty();

    public String getDokazOVlasnistvu() {
        return dokazOVlasnistvu.get();
    }

    public void setDokazOVlasnistvu(String value) {
        dokazOVlasnistvu.set(value);
    }

    public StringProperty dokazOVlasnistvuProperty() {
        return this.dokazOVlasnistvu;
    }

    private final StringProperty vlasnistvo = new SimpleStringProperty();

    public String getVlasnistvo() {
        return vlasnistvo.get();
    }

    public void setVlasnistvo(String value) {
        vlasnistvo.set(value);
    }

    public StringProperty vlasnistvoProperty() {
        return this.vlasnistvo;
    }

    /**
     * Stored as free text and kept apart from datumProizvodnje; setting one never updates the
     * other.
     */
    private final StringProperty godinaProizvodnje = new SimpleStringProperty();

    public String getGodinaProizvodnje() {
        return godinaProizvodnje.get();
    }

    public void setGodinaProizvodnje(String value) {
        godinaProizvodnje.set(value);
    }

    public StringProperty godinaProizvodnjeProperty() {
        return this.godinaProizvodnje;
    }
}
