/*
 * JavaFX bean pairing a plain int id with three text values. Each text value is kept in a
 * StringProperty created with the object, so a table bound to the property accessors sees changes
 * made through the setters. The id is package-private, has no change notification and starts at 0.
 */
package melmedor;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class VrstaVatrogasnihAparata {
    
int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    /**
     * Each text value starts as null until its setter runs.
     */
    private final StringProperty  redBroj = new SimpleStringProperty();

    public String getRedBroj() {
        return redBroj.get();
    }

    public void setRedBroj(String value) {
        redBroj.set(value);
    }

    public StringProperty redBrojProperty() {
        return redBroj;
    }

    private final StringProperty  oznaka = new SimpleStringProperty();

    public String getOznaka() {
        return oznaka.get();
    }

    public void setOznaka(String value) {
        oznaka.set(value);
    }

    public StringProperty oznakaProperty() {
        return oznaka;
    }
    
    private final StringProperty  naziv = new SimpleStringProperty();

    public String getNaziv() {
        return naziv.get();
    }

    public void setNaziv(String value) {
        naziv.set(value);
    }

    public StringProperty nazivProperty() {
        return naziv;
    }
    
}
