/*
 * Holds one law or regulation record as JavaFX properties, each with a plain getter and setter
 * plus a property accessor for binding to or observing the value.
 */
package quavilin;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class Zakon {
    /**
     * Database key kept as a plain int rather than a property, so it is 0 until setId is called
     * and cannot be observed.
     */
    int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    
    /**
     * Not filled by UnosZakonaController.dajZakon, so it stays null on records built from the
     * entry form unless it is set elsewhere.
     */
    private final StringProperty redBroj = new SimpleStringProperty();

    public String getRedBroj() {
        return redBroj.get();
    }

    public void setRedBroj(String value) {
        redBroj.set(value);
    }
    
    private final StringProperty naziv = new SimpleStringProperty();

    public String getNaziv() {
        return naziv.get();
    }

    public void setNaziv(String value) {
        naziv.set(value);
    }
    /**
     * Year and gazette number are stored as free text exactly as typed, not as numbers.
     */
    private final StringProperty godina = new SimpleStringProperty();

    public String getGodina() {
        return godina.get();
    }
    
    private final StringProperty NN = new SimpleStringProperty();

    public String getNN() {
        return NN.get();
    }
    private final StringProperty podrucije = new SimpleStringProperty();

    public String getPodrucije() {
        return podrucije.get();
    }

    public void setPodrucije(String value) {
        podrucije.set(value);
    }
    public StringProperty podrucijeProperty() {
     return podrucije;
    }
    
    public void setNN(String value) {
        NN.set(value);
    }
    public StringProperty NNProperty() {
     return NN;
    }
    
    public void setGodina(String value) {
        godina.set(value);
    }
            
    public StringProperty godinaProperty() {
     return godina;
    }
    public StringProperty nazivProperty() {
     return naziv;
    }
    public StringProperty redBrojProperty(){
     return redBroj;
    }
    
    /**
     * Whether the law is in force; a value that was never set reads as false.
     */
    private final BooleanProperty nasnazi = new SimpleBooleanProperty();
    public boolean isNasnazi() {
        return nasnazi.get();
    }
    public void setNasnazi(boolean value) {
        nasnazi.set(value);
    }
    public BooleanProperty nasnaziProperty() {
        return nasnazi;
    }

}
