/*
 * Row model for the tests table: a plain int id used by the database calls and four JavaFX string
 * properties that the table columns bind to, so setting a value updates the visible cell.
 */
package testovi;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class Test {
      
    /**
     * Not shown in the table; it identifies the stored test for delete and update.
     */
    int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    
    /**
     * Display position only, assigned by the loader from 1 on each reload rather than read from
     * the database.
     */
    private final StringProperty redBroj = new SimpleStringProperty();

    public String getRedBroj() {
        return redBroj.get();
    }

    public void setRedBroj(String value) {
        this.redBroj.set(value);
    }

    public StringProperty redBrojProperty() {
        return this.redBroj;
    }

    private final StringProperty oznaka = new SimpleStringProperty();

    public String getOznaka() {
        return oznaka.get();
    }

    public void setOznaka(String value) {
        this.oznaka.set(value);
    }

    public StringProperty oznakaProperty() {
        return this.oznaka;
    }

    private final StringProperty nazivTesta = new SimpleStringProperty();

    public String getNazivTesta() {
        return nazivTesta.get();
    }

    public void setNazivTesta(String value) {
        this.nazivTesta.set(value);
    }

    public StringProperty nazivTestaProperty() {
        return this.nazivTesta;
    }

    private final StringProperty nazivDokumenta = new SimpleStringProperty();

    public String getNazivDokumenta() {
        return nazivDokumenta.get();
    }

    public void setNazivDokumenta(String value) {
        this.nazivDokumenta.set(value);
    }

    public StringProperty nazivDokumentaProperty() {
        return this.nazivDokumenta;
    }

}
