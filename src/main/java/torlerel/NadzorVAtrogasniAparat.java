/*
 * Extends VatrogasniAparat with an observable list of inspection records and an inspection expiry
 * date held in a JavaFX property. Both can be bound to or watched by UI controls.
 */
package torlerel;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import melmedor.VatrogasniAparat;
import melmedor.VatrogasniAparatPregled;

public class NadzorVAtrogasniAparat extends VatrogasniAparat {

    /**
     * Starts empty. setListaPregleda swaps in the given list instead of copying into it, so
     * listeners on the old list stop seeing changes.
     */
    ObservableList<VatrogasniAparatPregled> listaPregleda = FXCollections.observableArrayList();
    private SimpleObjectProperty<LocalDate> datumIstekaPregleda;

    public NadzorVAtrogasniAparat() {
    }

    public ObservableList<VatrogasniAparatPregled> getListaPregleda() {
        return listaPregleda;
    }

    public void setListaPregleda(ObservableList<VatrogasniAparatPregled> listaPregleda) {
        this.listaPregleda = listaPregleda;
    }

    public LocalDate getdatumIstekaPregleda() {
        return datumIstekaPregledaProperty().get();
    }

    /**
     * The property is created on first access, with this object as bean and the field's name. The
     * getter and setter both go through here, so neither meets a null property, though the date it
     * holds starts as null.
     */
    public ObjectProperty<LocalDate> datumIstekaPregledaProperty() {
        if (datumIstekaPregleda == null) {
            datumIstekaPregleda = new SimpleObjectProperty(this, "datumIstekaPregleda");
        }
        return datumIstekaPregleda;
    }

    public void setdatumIstekaPregleda(LocalDate datumIstekaPregleda) {
        this.datumIstekaPregledaProperty().set(datumIstekaPregleda);
    }

}
