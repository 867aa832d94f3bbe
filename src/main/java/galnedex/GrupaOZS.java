/*
 * Table row model for one OZO group: a database id plus JavaFX string properties for the displayed
 * row number and the name, which table columns read through redBrojProperty and nazivProperty.
 */
package galnedex;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class GrupaOZS {

    /**
     * Database key, 0 until set; it is never shown in the table.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * One-based position in the last loaded list, kept as text.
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

    private final StringProperty naziv = new SimpleStringProperty();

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
