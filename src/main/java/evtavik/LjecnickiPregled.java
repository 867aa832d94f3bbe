/*
 * Holds one medical-examination record as loaded by PopisLjecnickiPregledController and written by
 * BazaLjecnickiPregled. The id and the ek2 and ljecnickiPregled flags are plain fields. The three
 * text values are JavaFX StringProperty objects, so table columns can observe them through the
 * matching Property accessors.
 */
package evtavik;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class LjecnickiPregled {
    /**
     * Database key used by the delete statement; it stays 0 until setId is called, as
     * popuniTablicu does for every loaded row.
     */
    private int id;
    boolean ek2;
    boolean ljecnickiPregled;

    public boolean isEk2() {
        return ek2;
    }

    public void setEk2(boolean ek2) {
        this.ek2 = ek2;
    }

    public boolean isLjecnickiPregled() {
        return ljecnickiPregled;
    }

    public void setLjecnickiPregled(boolean ljecnickiPregled) {
        this.ljecnickiPregled = ljecnickiPregled;
    }
    

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Row position assigned while loading (1, 2, 3 in query order); BazaLjecnickiPregled never
     * writes it to the table.
     */
    private final StringProperty redBroj = new SimpleStringProperty();
    public String getRedBroj() {return redBroj.get();}
    public void setRedBroj(String value) { redBroj.set(value); }
    public StringProperty redBrojProperty() {return redBroj;}
    
    private final StringProperty nazivLjecnickiPregled = new SimpleStringProperty();
    public String getNazivLjecnickiPregled() {return nazivLjecnickiPregled.get();}
    public void setNazivLjecnickiPregled(String value) { nazivLjecnickiPregled.set(value); }
    public StringProperty nazivLjecnickiPregledProperty() {return nazivLjecnickiPregled;}
    
    
    private final StringProperty oznakaLjecnickiPregled = new SimpleStringProperty();
    public String getOznakaLjecnickiPregled() {return oznakaLjecnickiPregled.get();}
    public void setOznakaLjecnickiPregled(String value) { oznakaLjecnickiPregled.set(value); }
    public StringProperty oznakaLjecnickiPregledProperty() {return oznakaLjecnickiPregled;}
    
}
