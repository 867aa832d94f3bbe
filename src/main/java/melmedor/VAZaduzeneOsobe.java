/*
 * Row bean for a person assigned to an extinguisher. redBroj, nazivOsobe and sifraOsobe are
 * StringProperty values that table cells can bind to, while id is a plain int that nothing can
 * observe.
 */
package melmedor;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Row model for a person assigned to a fire extinguisher, built from properties so tables can
 * bind to it.
 */
public class VAZaduzeneOsobe {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The getter, setter and property accessor share one property object, so a setter call updates
     * any cell bound through redBrojProperty.
     */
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

    private final StringProperty nazivOsobe = new SimpleStringProperty();

    public String getNazivOsobe() {
        return nazivOsobe.get();
    }

    public void setNazivOsobe(String value) {
        nazivOsobe.set(value);
    }

    public StringProperty nazivOsobeProperty() {
        return nazivOsobe;
    }

    private final StringProperty sifraOsobe = new SimpleStringProperty();

    public String getSifraOsobe() {
        return sifraOsobe.get();
    }

    public void setSifraOsobe(String value) {
        sifraOsobe.set(value);
    }

    public StringProperty sifraOsobeProperty() {
        return sifraOsobe;
    }
}
