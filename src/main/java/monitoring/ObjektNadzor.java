/*
 * A monitoring row for one object: the fields inherited from ObjekatIspitivanje, the list of its
 * inspection records, and one observable date. ObjektNadzorService fills the list first, then
 * stores the earliest re-inspection date from that list in datumPonovogLanlalix and uses that date
 * to order the rows.
 */
package monitoring;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import mitara.ObjekatEvidencijaPregleda;
import mitara.ObjekatIspitivanje;

public class ObjektNadzor extends ObjekatIspitivanje {
    
    ObservableList<ObjekatEvidencijaPregleda> listaPregleda = FXCollections.observableArrayList();
    private SimpleObjectProperty<LocalDate> datumPonovogLanlalix;
    
    public ObjektNadzor() {
        
    }

    public ObservableList<ObjekatEvidencijaPregleda> getListaPregleda() {
        return listaPregleda;
    }

    /**
     * Replaces the list reference rather than its contents, so anyone holding or observing the old
     * list does not see the new one.
     */
    public void setListaPregleda(ObservableList<ObjekatEvidencijaPregleda> listaPregleda) {
        this.listaPregleda = listaPregleda;
    }
    
    
    
     public LocalDate getDatumPonovogLanlalix() {
        return datumPonovogLanlalixProperty().get();
    }
    
    /**
     * Created on first access, so getDatumPonovogLanlalix returns null until a date has been set.
     */
    public ObjectProperty<LocalDate> datumPonovogLanlalixProperty() {
        if (datumPonovogLanlalix == null) {
            datumPonovogLanlalix = new SimpleObjectProperty<>(this, "datumPonovogLanlalix");
        }
        return datumPonovogLanlalix;
    }
    
    public void setDatumPonovogLanlalix(LocalDate datum) {
        datumPonovogLanlalixProperty().set(datum);
    }
    
}
