/*
 * Holds one VA pregled row. id and ekva are plain fields, while redBroj, naziv and oznaka are
 * JavaFX StringProperties, so table columns bound to them show changes. The id picks the database
 * row in updates and deletes; redBroj is only the display position given at load time and is not
 * written to the database.
 */
package norrelio;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class PregledVA {
     private int  id;
     /**
      * Package-visible; read through isEkva and written to the ekva column.
      */
     boolean ekva;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isEkva() {
        return ekva;
    }
     
    public void setEkva(boolean ekva) {
        this.ekva  = ekva;
    }
     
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
      
      private final StringProperty nazivPregledaVA = new SimpleStringProperty();  

    public String getNazivPregledaVA() {
        return nazivPregledaVA.get();
    }

    public void setNazivPregledaVA(String value) {
        nazivPregledaVA.set(value);
    }

    public StringProperty nazivPregledaVAProperty() {
        return nazivPregledaVA;
    }
    
     private final StringProperty oznakaPregledaVA= new SimpleStringProperty();  

    public String getOznakaPregledaVA() {
        return oznakaPregledaVA.get();
    }

    public void setOznakaPregledaVA(String value) {
        oznakaPregledaVA.set(value);
    }

    public StringProperty oznakaPregledaVAProperty() {
        return oznakaPregledaVA;
    }
   
       
}
