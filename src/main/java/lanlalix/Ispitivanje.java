/*
 * Holds one lanlalix row for the table. Its database id is a plain int, while oznaka, naziv,
 * periodika and redBroj are JavaFX string properties that the table columns bind to, so a setter
 * call updates the shown cell.
 */
package lanlalix;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class Ispitivanje {

    /**
     * Row number for display only, set by the list as it loads (1, 2, 3...) and not read from the
     * database.
     */
    private final StringProperty redBroj = new SimpleStringProperty();

    public String getRedBroj() {
        return this.redBrojProperty().get();
    }

    public void setRedBroj(final String redBroj) {
        this.redBrojProperty().set(redBroj);
    }

    public StringProperty redBrojProperty() {
        return redBroj;
    }

    /**
     * Database key passed to deletes; no column shows it.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private final StringProperty naziv = new SimpleStringProperty();

    public String getNaziv() {
        return this.nazivProperty().get();
    }

    public void setNaziv(final String naziv) {
        this.nazivProperty().set(naziv);
    }

    public StringProperty nazivProperty() {
        return naziv;
    }

    private final StringProperty periodika = new SimpleStringProperty();

    public String getPeriodika() {
        return this.periodikaProperty().get();
    }

    public void setPeriodika(final String periodika) {
        this.periodikaProperty().set(periodika);
    }

    public StringProperty periodikaProperty() {
        return periodika;
    }

    private final StringProperty oznaka = new SimpleStringProperty();

    public String getOznaka() {
        return this.oznakaProperty().get();
    }

    public void setOznaka(final String oznaka) {
        this.oznakaProperty().set(oznaka);
    }

    public StringProperty oznakaProperty() {
        return oznaka;
    }

}
