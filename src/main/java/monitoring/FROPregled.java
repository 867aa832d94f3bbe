/*
 * Adds a lazily created expiry-date property to a measurement point. FRONadzorService fills it
 * with the point's latest re-examination date and sorts its list by it.
 */
package monitoring;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import selnonia.MjernoMjestoFRO;

public class FROPregled extends MjernoMjestoFRO{

    private SimpleObjectProperty<LocalDate> datumIstekaPregleda;

    public LocalDate getdatumIstekaPregleda() {
        return datumIstekaPregledaProperty().get();
    }
    /**
     * Created on the first call; the getter and setter go through this method, so the field is
     * never read while still null.
     */
    public ObjectProperty<LocalDate> datumIstekaPregledaProperty() {
        if (datumIstekaPregleda == null) {
            datumIstekaPregleda = new SimpleObjectProperty<>(this, "datumIstekaPregleda");
        }
        return datumIstekaPregleda;
    }
    public void setdatumIstekaPregleda(LocalDate datumIstekaPregleda) {
       this.datumIstekaPregledaProperty().set(datumIstekaPregleda);
    }
   
}
