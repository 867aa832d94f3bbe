/*
 * Holds one machine record as a JavaFX bean. id and rashodovan are plain fields, the text values
 * are StringProperty fields, and the two dates are ObjectProperty<LocalDate> fields created on
 * first use. Each getter and setter goes through the matching xxxProperty() method, so table
 * columns and bindings that read the property see the same value the accessors do. Nothing here
 * validates values or ties fields together.
 */
package calmelio;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class StrojEvidencija {

    /**
     * The no-argument constructor sets nothing: id starts at 0, rashodovan at false, and every
     * text and date value at null.
     */
    public StrojEvidencija() {
    }    
    
    /**
     * id and rashodovan are plain fields, not properties, so setting them notifies no listener.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private boolean rashodovan;

    public boolean isRashodovan() {
        return rashodovan;
    }

    public void setRashodovan(boolean rashodovan) {
        this.rashodovan = rashodovan;
    }
    /////////////////////////////////
    private final StringProperty redBroj = new SimpleStringProperty();

    /**
     * The row number is stored as text, so setRedBroj accepts any string, null included, without
     * checks.
     */
    public String getRedBroj() {
        return redBrojProperty().get();
    }

    public void setRedBroj(String value) {
        redBrojProperty().set(value);
    }

    public StringProperty redBrojProperty() {
        return redBroj;
    }
    /////////////////////////////////////////
    private final StringProperty sifrastroja = new SimpleStringProperty();

    public String getSifrastroja() {
        return sifrastrojaProperty().get();
    }

    public void setSifrastroja(String value) {
        sifrastrojaProperty().set(value);
    }

    public StringProperty sifrastrojaProperty() {
        return sifrastroja;
    }
    /////////////////////////////////////////
    private final StringProperty nazivstroja = new SimpleStringProperty();

    public String getNazivstroja() {
        return nazivstrojaProperty().get();
    }

    public void setNazivstroja(String value) {
        nazivstrojaProperty().set(value);
    }

    public StringProperty nazivstrojaProperty() {
        return nazivstroja;
    }
    /////////////////////////////////////////
    private final StringProperty poslovnajedinica = new SimpleStringProperty();

    public String getPoslovnajedinica() {
        return poslovnajedinicaProperty().get();
    }

    public void setPoslovnajedinica(String value) {
        poslovnajedinicaProperty().set(value);
    }

    public StringProperty poslovnajedinicaProperty() {
        return poslovnajedinica;
    }
    /////////////////////////////////////////
    private final StringProperty odjel = new SimpleStringProperty();

    public String getOdjel() {
        return odjelProperty().get();
    }

    public void setOdjel(String value) {
        odjelProperty().set(value);
    }

    public StringProperty odjelProperty() {
        return odjel;
    }
    /////////////////////////////////////////
    private final StringProperty proizvodjac = new SimpleStringProperty();

    public String getProizvodjac() {
        return proizvodjacProperty().get();
    }

    public void setProizvodjac(String value) {
        proizvodjacProperty().set(value);
    }

    public StringProperty proizvodjacProperty() {
        return proizvodjac;
    }
    /////////////////////////////////////////
    private final StringProperty model = new SimpleStringProperty();

    public String getModel() {
        return modelProperty().get();
    }

    public void setModel(String value) {
        modelProperty().set(value);
    }

    public StringProperty modelProperty() {
        return model;
    }
    /////////////////////////////////////////
    private final StringProperty inventurnibroj = new SimpleStringProperty();

    /**
     * Inventory and factory numbers are kept as text, so values such as leading zeros are stored
     * as given.
     */
    public String getInventurnibroj() {
        return inventurnibrojProperty().get();
    }

    public void setInventurnibroj(String value) {
        inventurnibrojProperty().set(value);
    }

    public StringProperty inventurnibrojProperty() {
        return inventurnibroj;
    }
    /////////////////////////////////////////
    private final StringProperty tvornickibroj = new SimpleStringProperty();

    public String getTvornickibroj() {
        return tvornickibrojProperty().get();
    }

    public void setTvornickibroj(String value) {
        tvornickibrojProperty().set(value);
    }

    public StringProperty tvornickibrojProperty() {
        return tvornickibroj;
    }
    /////////////////////////////////////////
    private SimpleObjectProperty<LocalDate> datumProizvodnje;

    /**
     * Calling the getter on a never-set date creates the property and returns null.
     */
    public LocalDate getDatumProizvodnje() {
        return datumProizvodnjeProperty().get();
    }

    /**
     * The property is built on the first call from the getter, the setter or binding code, with
     * this bean and the name "datumProizvodnje", so change listeners can tell which object and
     * field fired. Later calls return the same instance, so bindings made earlier stay attached.
     */
    public ObjectProperty<LocalDate> datumProizvodnjeProperty() {
        if (datumProizvodnje == null) {
            datumProizvodnje = new SimpleObjectProperty<>(this, "datumProizvodnje");
        }
        return datumProizvodnje;
    }

    /**
     * Setting goes through the property, so any listener or binding on it is notified.
     */
    public void setDatumProizvodnje(LocalDate datumProizvodnje) {
        this.datumProizvodnjeProperty().set(datumProizvodnje);
    }
    /////////////////////////////////////////
    private SimpleObjectProperty<LocalDate> datumStavljanjauPogon;

    public LocalDate getDatumStavljanjauPogon() {
        return datumStavljanjauPogonProperty().get();
    }

    /**
     * This follows the same lazy pattern as datumProizvodnje. The two dates are independent, and
     * nothing checks their order.
     */
    public ObjectProperty<LocalDate> datumStavljanjauPogonProperty() {
        if (datumStavljanjauPogon == null) {
            datumStavljanjauPogon = new SimpleObjectProperty<>(this, "datumStavljanjauPogon");
        }
        return datumStavljanjauPogon;
    }

    public void setDatumStavljanjauPogon(LocalDate datumStavljanjauPogon) {
        this.datumStavljanjauPogonProperty().set(datumStavljanjauPogon);
    }
    /////////////////////////////////////////
    private final StringProperty grupaStroja = new SimpleStringProperty();

    /**
     * Group and type are separate free strings; nothing here checks that a type fits a group.
     */
    public String getGrupaStroja() {
        return grupaStrojaProperty().get();
    }

    public void setGrupaStroja(String value) {
        grupaStrojaProperty().set(value);
    }

    public StringProperty grupaStrojaProperty() {
        return grupaStroja;
    }
    /////////////////////////////////////////
    private final StringProperty vrstaStroja = new SimpleStringProperty();

    public String getVrstaStroja() {
        return vrstaStrojaProperty().get();
    }

    public void setVrstaStroja(String value) {
        vrstaStrojaProperty().set(value);
    }

    public StringProperty vrstaStrojaProperty() {
        return vrstaStroja;
    }
    /////////////////////////////////////////
    private final StringProperty napomena = new SimpleStringProperty();

    /**
     * napomena is free text with no length limit enforced here.
     */
    public String getNapomena() {
        return napomenaProperty().get();
    }

    public void setNapomena(String value) {
        napomenaProperty().set(value);
    }

    public StringProperty napomenaProperty() {
        return napomena;
    }
    /////////////////////////////////////////
    private final StringProperty godinaProizvodnje = new SimpleStringProperty();

    /**
     * The year of production is a separate String, not derived from datumProizvodnje, so the two
     * can disagree.
     */
    public String getGodinaProizvodnje() {
        return godinaProizvodnjeProperty().get();
    }

    public void setGodinaProizvodnje(String value) {
        godinaProizvodnjeProperty().set(value);
    }

    public StringProperty godinaProizvodnjeProperty() {
        return godinaProizvodnje;
    }    
}
