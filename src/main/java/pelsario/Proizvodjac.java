/*
 * Holds one record with a plain int id and three observable JavaFX string properties, redBroj,
 * nazivProizvodjaca and tip. The getters and setters read and write the property values, and the
 * property accessors return the same property objects so controls can bind to them or observe
 * them.
 */
package pelsario;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class Proizvodjac {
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
    private final StringProperty nazivProizvodjaca= new SimpleStringProperty();

    public String getNazivProizvodjaca() {
        return nazivProizvodjaca.get();
    }

    public void setNazivProizvodjaca(String value) {
        nazivProizvodjaca.set(value);
    }

    public StringProperty nazivProizvodjacaProperty() {
        return nazivProizvodjaca;
    }
    
    private final StringProperty tip= new SimpleStringProperty();
     /**
      * Unlike the string fields this is a plain int, so changing it notifies no listeners; it
      * reads 0 until setId is called.
      */
     private int id;

    public String getTip() {
        return tip.get();
    }

    public void setTip(String value) {
        tip.set(value);
    }

    public StringProperty tipProperty() {
        return tip;
    }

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
}
