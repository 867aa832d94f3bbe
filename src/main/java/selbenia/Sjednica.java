/*
 * Holds one sjednica row as a JavaFX model with observable properties for binding.
 * unesiPromjenuSjednica reads datumSjednice, nazivSjednice and nazivDokumenta from it, and id
 * selects the row to update or delete.
 */
package selbenia;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class Sjednica {
    /**
     * Key used in the where clause of unesiPromjenuSjednica and obrisiSjednicu. It stays 0 until
     * set, and 0 makes both calls match nothing.
     */
    private int id;
    public int getId(){return id;}
    public void setId(int id){this.id=id;}
    
    private final StringProperty redBroj = new SimpleStringProperty();
    public String getRedBroj() {return redBroj.get();}
    public void setRedBroj(String value) {redBroj.set(value);}
    public StringProperty redBrojProperty() {return redBroj;}
        
    /**
     * Persisted by unesiPromjenuSjednica into the zapisnik column.
     */
    private final StringProperty nazivDokumenta = new SimpleStringProperty();
    public String getNazivDokumenta() {return nazivDokumenta.get();}
    public void setNazivDokumenta(String value) {nazivDokumenta.set(value);}
    public StringProperty nazivDokumentaProperty() {return nazivDokumenta;}
    
    private final StringProperty nazivSjednice = new SimpleStringProperty();
    public String getNazivSjednice() {return nazivSjednice.get();}
    public void setNazivSjednice(String value) {nazivSjednice.set(value);}
    public StringProperty nazivSjedniceProperty() {return nazivSjednice;}
    
     /**
      * This field is created on first access through datumSjedniceProperty, so the getter and
      * setter always work on a non-null property. A null value is saved as SQL NULL.
      */
     private SimpleObjectProperty<LocalDate> datumSjednice;
    public LocalDate getDatumSjednice() { return datumSjedniceProperty().get(); }
    public ObjectProperty<LocalDate> datumSjedniceProperty() {
        if (datumSjednice == null) {
            datumSjednice = new SimpleObjectProperty<>(this, "datumSjednice");
        }
        return datumSjednice;
    }
    public void setDatumSjednice(LocalDate datumSjednice) {datumSjedniceProperty().set(datumSjednice);}
    
}
