/*
 * Holds one odborznr row as a JavaFX model: the id is a plain int, and every other field is an
 * observable property that UI controls can bind to and listen on.
 * SelbeniaBaza.unesiPromjenuSelbenia reads the getters to write the edited values back to the row
 * whose key is id. The appointment date property is created lazily, while the string properties
 * exist from construction.
 */
package selbenia;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class Selbenia {
    /**
     * Key of the odborznr row, used in the where clause of unesiPromjenuSelbenia and obrisiClana.
     */
    private int id;
    public int getId(){return id;}
    public void setId(int id){this.id=id;}
    
    /**
     * redBroj is not among the columns written by unesiPromjenuSelbenia, so changes to it are
     * never saved by SelbeniaBaza.
     */
    private final StringProperty redBroj = new SimpleStringProperty();
    public String getRedBroj() {return redBroj.get();}
    public void setRedBroj(String value) {redBroj.set(value);}
    public StringProperty redBrojProperty() {return redBroj;}
            
    private final StringProperty ime = new SimpleStringProperty();
    public String getIme() {return ime.get();}
    public void setIme(String value) {ime.set(value);}
    public StringProperty imeProperty() {return ime;}    
    
    private final StringProperty prezime = new SimpleStringProperty();
    public String getPrezime() {return prezime.get();}
    public void setPrezime(String value) {prezime.set(value);}
    public StringProperty prezimeProperty() {return prezime;}
            
    private final StringProperty telefon = new SimpleStringProperty();
    public String getTelefon() {return telefon.get();}
    public void setTelefon(String value) {telefon.set(value);}
    public StringProperty telefonProperty() {return telefon;}
       
    private final StringProperty email = new SimpleStringProperty();
    public String getEmail() {return email.get();}
    public void setEmail(String value) {email.set(value);}
    public StringProperty emailProperty() {return email;}
    
    private final StringProperty funkcija = new SimpleStringProperty();
    public String getFunkcija() {return funkcija.get();}
    public void setFunkcija(String value) {funkcija.set(value);}
    public StringProperty funkcijaProperty() {return funkcija;}    
  
    /**
     * This field stays null until first access. The getter, the setter and datumImenovanjaProperty
     * all create it on demand through datumImenovanjaProperty, so callers never see a null
     * property, though its value may still be null.
     */
    private SimpleObjectProperty<LocalDate> datumImenovanja;
    public LocalDate getDatumImenovanja() { return datumImenovanjaProperty().get(); }
    public ObjectProperty<LocalDate> datumImenovanjaProperty() {
        if (datumImenovanja == null) {
            // Passing this and the property name lets listeners tell which bean and field fired a
            // change.
            datumImenovanja = new SimpleObjectProperty<>(this, "datumImenovanja");
        }
        return datumImenovanja;
    }
    public void setDatumImenovanja(LocalDate datumImenovanja) {datumImenovanjaProperty().set(datumImenovanja);}
    
    /**
     * This is a plain string that goes to the dokumentimenovanja column; it is not the document
     * bytes that addDokumentSjednica stores.
     */
    private final StringProperty dokumentImenovanja = new SimpleStringProperty();
    public String getDokumentImenovanja() {return dokumentImenovanja.get();}
    public void setDokumentImenovanja(String value) {dokumentImenovanja.set(value);}
    public StringProperty dokumentImenovanjaProperty() {return dokumentImenovanja;}    
}
