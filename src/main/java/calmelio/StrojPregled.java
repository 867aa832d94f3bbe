/*
 * Holds one row of the machine overview table as a JavaFX bean and serves as the row type of
 * ComboBoxCellStrojDokument. id is a plain int. The text values are StringProperty fields that
 * exist from construction, while the three dates are ObjectProperty<LocalDate> fields created on
 * first access. Every getter and setter goes through its xxxProperty() method, so bound table
 * columns and the accessors share one value.
 */
package calmelio;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class StrojPregled {

    /**
     * id is not observable, so changing it notifies nothing. With the default constructor it
     * starts at 0.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The row number is held as text, so any string or null is accepted.
     */
    private final StringProperty redBroj = new SimpleStringProperty();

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
    private final StringProperty nazivDokumenta = new SimpleStringProperty();


    public String getNazivDokumenta() {
        return nazivDokumentaProperty().get();
    }

    public void setNazivDokumenta(String value) {
        nazivDokumentaProperty().set(value);
    }

    public StringProperty nazivDokumentaProperty() {
        return nazivDokumenta;
    }
    /////////////////////////////////////////
    private SimpleObjectProperty<LocalDate> datumObavljenogLanlalix;

    /**
     * On a never-set date, this creates the property and returns null.
     */
    public LocalDate getDatumObavljenogLanlalix() {
        return datumObavljenogLanlalixProperty().get();
    }

    /**
     * The property is created on the first call from the getter, the setter or other code, named
     * "datumObavljenogLanlalix" with this object as its bean. Later calls return the same
     * instance, so listeners added earlier keep receiving changes.
     */
    public ObjectProperty<LocalDate> datumObavljenogLanlalixProperty() {
        if (datumObavljenogLanlalix == null) {
            datumObavljenogLanlalix = new SimpleObjectProperty<>(this, "datumObavljenogLanlalix");
        }
        return datumObavljenogLanlalix;
    }

    public void setDatumObavljenogLanlalix(LocalDate datumObavljenogLanlalix) {
        this.datumObavljenogLanlalixProperty().set(datumObavljenogLanlalix);
    }
    /////////////////////////////////////////
    private final StringProperty nazivOrganizacijeLanlalix = new SimpleStringProperty();

    public String getNazivOrganizacijeLanlalix() {
        return nazivOrganizacijeLanlalixProperty().get();
    }

    public void setNazivOrganizacijeLanlalix(String value) {
        nazivOrganizacijeLanlalixProperty().set(value);
    }

    public StringProperty nazivOrganizacijeLanlalixProperty() {
        return nazivOrganizacijeLanlalix;
    }
    /////////////////////////////////////////
    private final StringProperty brojIsprave = new SimpleStringProperty();

    public String getBrojIsprave() {
        return brojIspraveProperty().get();
    }

    public void setBrojIsprave(String value) {
        brojIspraveProperty().set(value);
    }

    public StringProperty brojIspraveProperty() {
        return brojIsprave;
    }
    /////////////////////////////////////////
    private SimpleObjectProperty<LocalDate> datumIzdavanjaIsprave;

    public LocalDate getDatumIzdavanjaIsprave() {
        return datumIzdavanjaIspraveProperty().get();
    }

    /**
     * This uses the same lazy creation. This date and brojIsprave are set independently, with no
     * check that both are present.
     */
    public ObjectProperty<LocalDate> datumIzdavanjaIspraveProperty() {
        if (datumIzdavanjaIsprave == null) {
            datumIzdavanjaIsprave = new SimpleObjectProperty<>(this, "datumIzdavanjaIsprave");
        }
        return datumIzdavanjaIsprave;
    }

    public void setDatumIzdavanjaIsprave(LocalDate datumIzdavanjaIsprave) {
        this.datumIzdavanjaIspraveProperty().set(datumIzdavanjaIsprave);
    }
    /////////////////////////////////////////
    private final StringProperty ispunjavaUvjete = new SimpleStringProperty();

    /**
     * ispunjavaUvjete is free text, not a boolean, so it holds whatever string callers store.
     */
    public String getIspunjavaUvjete() {
        return ispunjavaUvjeteProperty().get();
    }

    public void setIspunjavaUvjete(String value) {
        ispunjavaUvjeteProperty().set(value);
    }

    public StringProperty ispunjavaUvjeteProperty() {
        return ispunjavaUvjete;
    }
    /////////////////////////////////////////
    private SimpleObjectProperty<LocalDate> datumPonovogLanlalix;

    public LocalDate getDatumPonovogLanlalix() {
        return datumPonovogLanlalixProperty().get();
    }

    /**
     * Same lazy creation. This date is stored separately from datumObavljenogLanlalix, and
     * nothing here derives one from the other.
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

    /////////////////////////////////////////
    private final StringProperty podatkeUpisao = new SimpleStringProperty();

    /**
     * podatkeUpisao is plain text set by callers; nothing here fills it in automatically.
     */
    public String getPodatkeUpisao() {
        return podatkeUpisaoProperty().get();
    }

    public void setPodatkeUpisao(String value) {
        podatkeUpisaoProperty().set(value);
    }

    public StringProperty podatkeUpisaoProperty() {
        return podatkeUpisao;
    }
}
