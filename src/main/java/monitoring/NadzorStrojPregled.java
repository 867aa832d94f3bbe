/*
 * Extends the StrojEvidencija machine record with one observable date, datumIstekaPregleda,
 * exposed as a JavaFX property with a plain getter and setter.
 */
package monitoring;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import calmelio.StrojEvidencija;

public class NadzorStrojPregled extends StrojEvidencija {

    private SimpleObjectProperty<LocalDate> datumIstekaPregleda;

    public NadzorStrojPregled() {

    }

    public LocalDate getdatumIstekaPregleda() {
        return datumIstekaPregledaProperty().get();
    }

    /**
     * Built lazily on the first call from any accessor; the bean is this object and the name
     * matches the field, so bindings can identify it.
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
