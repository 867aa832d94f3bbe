/*
 * A row model for an instrument record table, exposing each field as a JavaFX property so table
 * columns can bind by property name. String fields are created eagerly. The three date properties
 * are created on first access through their *Property() methods, so the getters and setters never
 * see a null field. id is a plain int that property bindings do not observe. Three pairs of
 * accessors carry the Lanlalix wording while their fields say Umjeravanja, and column bindings
 * must use the accessor names.
 */
package talrorio;

import java.time.LocalDate;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class MjerniInstrumentEvidencija {

    /**
     * A plain int with no property, so a change is not seen by bound columns.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    //RED. BROJ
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

    //NAZIV DOKUMENTA
    private final StringProperty nazivDokumenta = new SimpleStringProperty();

    public String getNazivDokumenta() {
        return nazivDokumenta.get();
    }

    public void setNazivDokumenta(String value) {
        nazivDokumenta.set(value);
    }

    public StringProperty nazivDokumentaProperty() {
        return nazivDokumenta;
    }

    //DATUM OBAVLJENOG UMJERAVANJA
    private SimpleObjectProperty<LocalDate> datumObavljenogUmjeravanja;

    public LocalDate getDatumObavljenogLanlalix() {
        return datumObavljenogLanlalixProperty().get();
    }

    /**
     * The property's own name says Umjeravanja, but PropertyValueFactory goes by the accessor, so
     * a column binds with "datumObavljenogLanlalix".
     */
    public javafx.beans.property.ObjectProperty<LocalDate> datumObavljenogLanlalixProperty() {
        // Lazy creation: reading before any set gives a null date rather than an exception.
        if (datumObavljenogUmjeravanja == null) {
            // The bean and property name are recorded; the name given here differs from the
            // accessor name that bindings use.
            datumObavljenogUmjeravanja = new SimpleObjectProperty<>(this, "datumObavljenogUmjeravanja");
        }
        return datumObavljenogUmjeravanja;
    }

    public void setDatumObavljenogLanlalix(LocalDate datumObavljenogLanlalix) {
        this.datumObavljenogLanlalixProperty().set(datumObavljenogLanlalix);
    }

    //NAZIV ORGANIZACIJE KOJA JE OBAVILA POSAO
    private final StringProperty nazivOrganizacijeUmjeravanja = new SimpleStringProperty();

    /**
     * The field is named Umjeravanja while the accessors say Lanlalix, so table bindings must
     * use "nazivOrganizacijeLanlalix".
     */
    public String getNazivOrganizacijeLanlalix() {
        return nazivOrganizacijeUmjeravanja.get();
    }

    public void setNazivOrganizacijeLanlalix(String value) {
        nazivOrganizacijeUmjeravanja.set(value);
    }

    public StringProperty nazivOrganizacijeLanlalixProperty() {
        return nazivOrganizacijeUmjeravanja;
    }

    //BROJ ISPRAVE
    private final StringProperty brojIsprave = new SimpleStringProperty();

    public String getBrojIsprave() {
        return brojIsprave.get();
    }

    public void setBrojIsprave(String value) {
        brojIsprave.set(value);
    }

    public StringProperty brojIspraveProperty() {
        return brojIsprave;
    }

    //DATUM IZDAVANJA ISPRAVE
    private SimpleObjectProperty<LocalDate> datumIzdavanjaIsprave;

    public LocalDate getDatumIzdavanjaIsprave() {
        return datumIzdavanjaIspraveProperty().get();
    }

    public javafx.beans.property.ObjectProperty<LocalDate> datumIzdavanjaIspraveProperty() {
        // Same lazy pattern: the first get or set creates the property.
        if (datumIzdavanjaIsprave == null) {
            datumIzdavanjaIsprave = new SimpleObjectProperty<>(this, "datumIzdavanjaIsprave");
        }
        return datumIzdavanjaIsprave;
    }

    public void setDatumIzdavanjaIsprave(LocalDate datumIzdavanjaIsprave) {
        this.datumIzdavanjaIspraveProperty().set(datumIzdavanjaIsprave);
    }

    //DA LI UREĐAJ ISPUNJAVA UVJETE
    private final StringProperty ispunjavaUvjete = new SimpleStringProperty();

    public String getIspunjavaUvjete() {
        return ispunjavaUvjete.get();
    }

    public void setIspunjavaUvjete(String value) {
        ispunjavaUvjete.set(value);
    }

    public StringProperty ispunjavaUvjeteProperty() {
        return ispunjavaUvjete;
    }

    //DATUM SLJEDEĆEG UMJERAVANJA
    private SimpleObjectProperty<LocalDate> datumPonovogUmjeravanja;

    /**
     * The accessors say Lanlalix while the field says Umjeravanja, so bind with
     * "datumPonovogLanlalix".
     */
    public LocalDate getDatumPonovogLanlalix() {
        return datumPonovogLanlalixProperty().get();
    }

    public javafx.beans.property.ObjectProperty<LocalDate> datumPonovogLanlalixProperty() {
        // The first get or set creates the property, with the Umjeravanja name recorded as its
        // property name.
        if (datumPonovogUmjeravanja == null) {
            datumPonovogUmjeravanja = new SimpleObjectProperty<>(this, "datumPonovogUmjeravanja");
        }
        return datumPonovogUmjeravanja;
    }

    public void setDatumPonovogLanlalix(LocalDate datumPonovogLanlalix) {
        this.datumPonovogLanlalixProperty().set(datumPonovogLanlalix);
    }

    //PODATKE UPISAO
    private final StringProperty podatkeUpisao = new SimpleStringProperty();

    public String getPodatkeUpisao() {
        return podatkeUpisao.get();
    }

    public void setPodatkeUpisao(String value) {
        podatkeUpisao.set(value);
    }

    public StringProperty podatkeUpisaoProperty() {
        return podatkeUpisao;
    }

    //PODATKE ODOBRIO
    private final StringProperty podatkeOdobrio = new SimpleStringProperty();

    public String getPodatkeOdobrio() {
        return podatkeOdobrio.get();
    }

    public void setPodatkeOdobrio(String value) {
        podatkeOdobrio.set(value);
    }

    public StringProperty podatkeOdobrioProperty() {
        return podatkeOdobrio;
    }

    //VRSTA RADA NA UREĐAJU
    private final StringProperty vrstaRadaNaUredjaju = new SimpleStringProperty();

    public String getVrstaRadaNaUredjaju() {
        return vrstaRadaNaUredjaju.get();
    }

    public void setVrstaRadaNaUredjaju(String value) {
        vrstaRadaNaUredjaju.set(value);
    }

    public StringProperty vrstaRadaNaUredjajuProperty() {
        return vrstaRadaNaUredjaju;
    }

}
