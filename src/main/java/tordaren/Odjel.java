/*
 * Holds one department row for the table and the form: a database id plus JavaFX string properties
 * for the row number, code, name and business unit name. Each getter, setter and Property method
 * follows the names PropertyValueFactory looks up. That is how the columns bound to "redBroj",
 * "oznakaOdjela" and "nazivOdjela" find their values.
 */
package tordaren;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class Odjel {
     /**
      * id is a plain int rather than a property, so no table column can observe it. It stays 0
      * until setId is called.
      */
     private int id;
/**
 * redBroj is the 1-based position in the loaded list, kept as text, and is not the database id.
 */
private final StringProperty redBroj=new SimpleStringProperty();
    public String getRedBroj() {
        return redBroj.get();
    }

    public void setRedBroj(String value) {
        redBroj.set(value);
    }
    public StringProperty redBrojProperty() {
        return redBroj;
    }
    private final StringProperty oznakaOdjela=new SimpleStringProperty();
    public String getOznakaOdjela() {
        return oznakaOdjela.get();
    }

    public void setOznakaOdjela(String value) {
        oznakaOdjela.set(value);
    }
    public StringProperty oznakaOdjelaProperty() {
        return oznakaOdjela;
    }
 private final StringProperty nazivOdjela=new SimpleStringProperty();
    public String getNazivOdjela() {
        return nazivOdjela.get();
    }
    public void setNazivOdjela(String value) {
        nazivOdjela.set(value);
    }
    public StringProperty nazivOdjelaProperty() {
        return nazivOdjela;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
     private final StringProperty poslovnaJedinica=new SimpleStringProperty();
    public String getPoslovnaJedinica() {
        return poslovnaJedinica.get();
    }
    public void setPoslovnaJedinica(String value) {
        poslovnaJedinica.set(value);
    }
   
    public StringProperty poslovnaJedinicaProperty() {
        return poslovnaJedinica;
    }
}
