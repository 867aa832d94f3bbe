/*
 * Extends the employee record with data for the monitoring views: four observable lists of the
 * employee's records and several LocalDate values, most of them lazily created JavaFX properties.
 * The popup controller reads getListaSolveFen together with the inherited name, unit and
 * department getters. The lists are fields without an access modifier, so classes in this package
 * can also reach them directly.
 */
package monitoring;

import java.time.LocalDate;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import solrovex.Djelatnik;
import solrovex.DjelatnikLjijecnickiPregled;
import solrovex.DjelatnikOZS;
import solrovex.DjelatnikOsposobljavanja;
import solrovex.DjelatnikSolveFen;

public class DjelatnikPregled extends Djelatnik {
    /**
     * Starts as an empty list, so getListaOZO returns null only if setListaOZO was given null.
     */
    ObservableList<DjelatnikOZS> listaOZO = FXCollections.observableArrayList();

    public ObservableList<DjelatnikOZS> getListaOZO() {
        return listaOZO;
    }

    /**
     * Replaces the reference only, so anything already holding the old list, such as a table given
     * it with setItems, keeps showing the old contents.
     */
    public void setListaOZO(ObservableList<DjelatnikOZS> listaOZO) {
        this.listaOZO = listaOZO;
    }

    /**
     * A plain field rather than a property, so changing it notifies no listener.
     */
    private LocalDate datumIstekaLJPregleda;

    public LocalDate getDatumIstekaLJPregleda() {
        return datumIstekaLJPregleda;
    }

    public void setDatumIstekaLJPregleda(LocalDate datumIstekaLJPregleda) {
        this.datumIstekaLJPregleda = datumIstekaLJPregleda;
    }
    
    /**
     * Created on the first call to ozoProperty. getOzo and setOzo both go through that method, so
     * the field is never read while still null. The other lazy date properties follow the same
     * pattern.
     */
    private SimpleObjectProperty<LocalDate> ozo;
    public LocalDate getOzo() {
        return ozoProperty().get();
    }
    public ObjectProperty<LocalDate> ozoProperty() {
        if (ozo == null) {
            ozo = new SimpleObjectProperty<>(this, "ozo");
        }
        return ozo;
    }
    public void setOzo(LocalDate datumIsteka) { 
        this.ozoProperty().set(datumIsteka);
    }

    private SimpleObjectProperty<LocalDate> datumIzdavanjaNr1Brirobex;
    public LocalDate getDatumIzdavanjaNr1Brirobex() {
        return datumIzdavanjaNr1BrirobexProperty().get();
    }
    public ObjectProperty<LocalDate> datumIzdavanjaNr1BrirobexProperty() {
        if (datumIzdavanjaNr1Brirobex == null) {
            // The name the property reports through getName is datumIzdavanjaNr1Uputnice, not the
            // field name.
            datumIzdavanjaNr1Brirobex = new SimpleObjectProperty<>(this, "datumIzdavanjaNr1Uputnice");
        }
        return datumIzdavanjaNr1Brirobex;
    }
    public void setDatumIzdavanjaNr1Brirobex(LocalDate datumIzdavanjaNr1Brirobex) {
       this.datumIzdavanjaNr1BrirobexProperty().set(datumIzdavanjaNr1Brirobex);
    }

    
    private SimpleObjectProperty<LocalDate> datumIzdavanjaBrirobex;
    public LocalDate getDatumIzdavanjaBrirobex() {
        return datumIzdavanjaBrirobexProperty().get();
    }
    public ObjectProperty<LocalDate> datumIzdavanjaBrirobexProperty() {
        if (datumIzdavanjaBrirobex == null) {
            datumIzdavanjaBrirobex = new SimpleObjectProperty<>(this, "datumIzdavanjaBrirobex");
        }
        return datumIzdavanjaBrirobex;
    }
    public void setDatumIzdavanjaBrirobex(LocalDate datumIzdavanjaBrirobex) {
       this.datumIzdavanjaBrirobexProperty().set(datumIzdavanjaBrirobex);
    }

    /**
     * Unlike the date properties, this one is created eagerly and is final, so
     * pregledObavljenProperty always returns the same instance; its value starts as false.
     */
    private final BooleanProperty pregledObavljen = new SimpleBooleanProperty();

    public boolean isPregledObavljen() {
        return this.pregledObavljen.get();
    }

    public void setPregledObavljen(boolean value) {
        this.pregledObavljen.set(value);
    }

    public BooleanProperty pregledObavljenProperty() {
        return this.pregledObavljen;
    }

    private SimpleObjectProperty<LocalDate> garterel;
    public LocalDate getGarterel() {
        return garterelProperty().get();
    }
    public ObjectProperty<LocalDate> garterelProperty() {
        if (garterel == null) {
            garterel = new SimpleObjectProperty<>(this, "garterel");
        }
        return garterel;
    }
    public void setGarterel(LocalDate garterel) {
       this.garterelProperty().set(garterel);
    }

    
    
    ObservableList<DjelatnikOsposobljavanja> listaGarterel = FXCollections.observableArrayList();

    public ObservableList<DjelatnikOsposobljavanja> getListaGarterel() {
        return listaGarterel;
    }

    public void setListaGarterel(ObservableList<DjelatnikOsposobljavanja> listaGarterel) {
        this.listaGarterel = listaGarterel;
    }

    ObservableList<DjelatnikSolveFen> listaSolveFen = FXCollections.observableArrayList();
    private SimpleObjectProperty<LocalDate> ostaliPregled;

    public ObservableList<DjelatnikSolveFen> getListaSolveFen() {
        return listaSolveFen;
    }

    /**
     * Swaps the reference only. An open popup has bound the list that was current when it was
     * shown, so it does not show the new list, while edits to the old list still appear.
     */
    public void setListaSolveFen(ObservableList<DjelatnikSolveFen> listaSolveFen) {
        this.listaSolveFen = listaSolveFen;
    }

    public LocalDate getOstaliPregled() {
        return ostaliPregledProperty().get();
    }

    /**
     * Lazy like ozoProperty; getOstaliPregled returns null until a date is set.
     */
    public ObjectProperty<LocalDate> ostaliPregledProperty() {
        if (ostaliPregled == null) {
            ostaliPregled = new SimpleObjectProperty<>(this, "ostaliPregled");
        }
        return ostaliPregled;
    }

    public void setOstaliPregled(LocalDate ostaliPregled) {
        this.ostaliPregledProperty().set(ostaliPregled);
    }

    ObservableList<DjelatnikLjijecnickiPregled> listaEvtaVik = FXCollections.observableArrayList();

    public ObservableList<DjelatnikLjijecnickiPregled> getListaEvtaVik() {
        return listaEvtaVik;
    }

    /**
     * Replaces the medical examination list. The list of the other examinations, listaSolveFen,
     * is not changed.
     */
    public void setListaEvtaVik(ObservableList<DjelatnikLjijecnickiPregled> listaEvtaVik) {
        this.listaEvtaVik = listaEvtaVik;
    }

}
