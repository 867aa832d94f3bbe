/*
 * Holds one inspection record as shown in a table row and written by BazaMitaRa. id is a plain
 * int, the database key used in the update and delete conditions; every other value is a JavaFX
 * property so table columns can bind to it and edit it. The two date properties are created on
 * first access through their getter, setter or property method, so reading a date before any was
 * set returns null rather than failing.
 */
package mitara;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class ObjekatEvidencijaPregleda {

    /**
     * Starts at 0 until set; unesiPromjenuObjektLanlalix and the single-record delete match the
     * row by this value.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
     * Saved as oznakaispitivanja; ComboBoxCellLanlalix fills it from the picked Ispitivanje.
     */
    private final StringProperty oznakaLanlalix = new SimpleStringProperty();

    public String getOznakaLanlalix() {
        return oznakaLanlalix.get();
    }

    public void setOznakaLanlalix(String value) {
        oznakaLanlalix.set(value);
    }

    public StringProperty oznakaLanlalixProperty() {
        return oznakaLanlalix;
    }

    
    /**
     * The update writes nazivLanlalix twice: as nazivispitivanja and as the name used to look up
     * idispitivanja in pregleditvrtke.
     */
    private final StringProperty nazivLanlalix = new SimpleStringProperty();
    /**
     * A null date here is stored as SQL NULL by the update.
     */
    private SimpleObjectProperty<LocalDate> datumObavljenogLanlalix;
    private SimpleObjectProperty<LocalDate> datumPonovogLanlalix;
    

    public String getNazivLanlalix() {
        return nazivLanlalix.get();
    }

    public void setNazivLanlalix(String value) {
        nazivLanlalix.set(value);
    }

    public StringProperty nazivLanlalixProperty() {
        return nazivLanlalix;
    }

    public LocalDate getDatumObavljenogLanlalix() {
        return datumObavljenogLanlalixProperty().get();
    }

    /**
     * The property is built with this bean and its name, which listeners can read back to identify
     * the source.
     */
    public ObjectProperty<LocalDate> datumObavljenogLanlalixProperty() {
        if (datumObavljenogLanlalix == null) {
            datumObavljenogLanlalix = new SimpleObjectProperty<>(this, "datumObavljenogLanlalix");
        }
        return datumObavljenogLanlalix;
    }

    public void setDatumObavljenogLanlalix(LocalDate datumObavljenogLanlalix) {
        datumObavljenogLanlalixProperty().set(datumObavljenogLanlalix);
    }
    
    public LocalDate getDatumPonovogLanlalix() {
        return datumPonovogLanlalixProperty().get();
    }

    public ObjectProperty<LocalDate> datumPonovogLanlalixProperty() {
        if (datumPonovogLanlalix == null) {
            datumPonovogLanlalix = new SimpleObjectProperty<>(this, "datumPonovogLanlalix");
        }
        return datumPonovogLanlalix;
    }

    public void setDatumPonovogLanlalix(LocalDate datumPonovogLanlalix) {
        datumPonovogLanlalixProperty().set(datumPonovogLanlalix);
    }

    /**
     * Saved as the ustanova column.
     */
    private final StringProperty nazivOrganizacijeLanlalix = new SimpleStringProperty();

    public String getNazivOrganizacijeLanlalix() {
        return nazivOrganizacijeLanlalix.get();
    }

    public void setNazivOrganizacijeLanlalix(String value) {
        nazivOrganizacijeLanlalix.set(value);
    }

    public StringProperty nazivOrganizacijeLanlalixProperty() {
        return nazivOrganizacijeLanlalix;
    }

    /**
     * Saved as brojzapisnika; nazivDokumenta below goes to the dokument column.
     */
    private final StringProperty brojZapisnika = new SimpleStringProperty();

    public String getBrojZapisnika() {
        return brojZapisnika.get();
    }

    public void setBrojZapisnika(String value) {
        brojZapisnika.set(value);
    }

    public StringProperty brojZapisnikaProperty() {
        return brojZapisnika;
    }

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

    /**
     * Only the insert in BazaMitaRa reads this value, as the podatkeupisao column.
     */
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

    /**
     * Every string starts null and id starts at 0; the setters fill the fields.
     */
    public ObjekatEvidencijaPregleda() {
    }

    
}
