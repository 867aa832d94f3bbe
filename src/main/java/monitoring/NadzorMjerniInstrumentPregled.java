/*
 * Extends the measuring-instrument record from MjerniInstrumentPodaci with one observable date,
 * datumIstekaPregleda, which TalroRioService fills with each device's latest re-inspection date
 * and then sorts by.
 */
package monitoring;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import talrorio.MjerniInstrumentPodaci;

public class NadzorMjerniInstrumentPregled extends MjerniInstrumentPodaci {
    
    private SimpleObjectProperty<LocalDate> datumIstekaPregleda;
    
    
    public NadzorMjerniInstrumentPregled() {
        
    }

    public LocalDate getdatumIstekaPregleda() {
        return datumIstekaPregledaProperty().get();
    }
    
    /**
     * Creates the property on first use, so getter and setter both go through it and get returns
     * null until a date is set.
     */
    public ObjectProperty<LocalDate> datumIstekaPregledaProperty() {
        if (datumIstekaPregleda == null) {
            datumIstekaPregleda = new SimpleObjectProperty<>(this, "datumIstekaPregleda");
        }
        return datumIstekaPregleda;
    }
    
    public void setdatumIstekaPregleda(LocalDate datum) {
        datumIstekaPregledaProperty().set(datum);
    }
    
    
}
