/*
 * Adds a JavaFX string property holding a training name to the Djelatnik employee model, plus a
 * three-line text built from the inherited fields.
 */
package torlerel;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import solrovex.Djelatnik;

public class DjelatniciPotrebnaOsposobljavanja extends Djelatnik{
   
    private final StringProperty nazivOsposobljavanja = new SimpleStringProperty();
 
    public String getNazivOsposobljavanja() {
        return nazivOsposobljavanja.get();
    }

    public void setNazivOsposobljavanja(String value) {
        nazivOsposobljavanja.set(value);
    }

    public StringProperty nazivOsposobljavanjaProperty() {
        return nazivOsposobljavanja;
    }
    
    /**
     * Joins name and OIB, unit and department, and workplace into three lines separated by newline
     * characters.
     */
    public String getDjelatnikOpis(){
        return "Radnik: "+getIme()+" "+getPrezime()+" - oib: "+getOIB() +
               "\nPoslovna jedinica: "+getPoslovnaJedinica()+"-"+getOdjel()+
                "\nRadno mjesto: "+getRadnoMjesto();
    }

    @Override
    public String toString() {
        // Passes the property objects rather than their values, so those parts appear in the
        // properties' own toString form.
        return String.format("%d(%s,%s,%s,%s,%s,%s)",id,ime,prezime,OIBProperty(),poslovnaJedinicaProperty(),odjelProperty(),nazivOsposobljavanjaProperty());
    }
    
    
    
}
