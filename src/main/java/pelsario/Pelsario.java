/*
 * Holds one record as a plain int id plus three observable JavaFX string properties, redBroj,
 * oznaka and naziv. Each property has a getter and a setter that read and write its value, and an
 * accessor that returns the property object itself so UI controls can bind to it or listen on it.
 */
package pelsario;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class Pelsario {
    /**
     * A plain field rather than a property, so setting it notifies no listeners; it reads 0 until
     * setId is called.
     */
    private int id;

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }
     private final StringProperty redBroj = new SimpleStringProperty();

    public String getRedBroj()  
    {
        return redBroj.get();
    }
    
    public void setRedBroj(String value)
    {
        redBroj.set(value);
    }
            
    public StringProperty redBrojProperty(){
    return redBroj;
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
}
