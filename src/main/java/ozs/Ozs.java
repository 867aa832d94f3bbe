/*
 * Holds one OZS entry in JavaFX string properties so table columns can bind to them.
 * PropertyValueFactory finds each column's value through the matching xxxProperty method, so
 * renaming one of these methods empties its column. The plain int id is the database key that the
 * update and delete statements use, while redBroj is only a display position assigned when rows
 * are loaded.
 */
package ozs;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class Ozs {
    
    /**
     * Stays 0 until setId is called.
     */
    private int id;
    private final StringProperty grupaOzs=new SimpleStringProperty();
    public String getGrupaOzs(){return grupaOzs.get();}
    /**
     * Not stored in the database; holds the 1-based position given at load time, kept as text but
     * compared as a number by its column.
     */
    private final StringProperty redBroj= new SimpleStringProperty();

    public String getRedBroj() {
        return redBroj.get();
    }

    public void setRedBroj(String value) {
        redBroj.set(value);
    }

    public StringProperty redBrojProperty() {
        return redBroj;
    }
 

    public void setGrupaOzs(String value) {
        this.grupaOzs.set(value);
    }

    public StringProperty grupaOzsProperty() {
        return grupaOzs;
    }

    

    private final StringProperty oznaka= new SimpleStringProperty();

    public String getOznaka() {
        return oznaka.get();
    }

    public void setOznaka(String value) {
        oznaka.set(value);
    }

    public StringProperty oznakaProperty() {
        return oznaka;
    }
    private final StringProperty naziv= new SimpleStringProperty();

    public String getNaziv() {
        return naziv.get();
    }

    public void setNaziv(String value) {
        naziv.set(value);
    }

    public StringProperty nazivProperty() {
        return naziv;
    }

    private final StringProperty periodika= new SimpleStringProperty();

    public String getPeriodika() {
        return periodika.get();
    }

    public void setPeriodika(String value) {
        periodika.set(value);
    }

    public StringProperty periodikaProperty() {
        return periodika;
    }
    private final StringProperty hrNorma= new SimpleStringProperty();

    public String getHrNorma() {
        return hrNorma.get();
    }

    public void setHrNorma(String value) {
        hrNorma.set(value);
    }

    public StringProperty hrNormaProperty() {
        return hrNorma;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
