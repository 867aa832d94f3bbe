/*
 * Holds one table row as JavaFX properties, so table columns can observe values through the
 * ...Property accessors. popuniTablicuUpisnika fills each field from one result-set row. Every
 * getter and setter reads or writes through its property accessor. String properties are created
 * with the object, while the two LocalDate properties are created on first access.
 */
package cylelin;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class RedovniPregled {
    /**
     * Plain package-private int, not a property, so no column observes it. Deletion and printing
     * use it to identify the record in the database.
     */
    int id;
    
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
   
     /**
      * Display position in load order, written as a decimal string such as "3". kolRedBr sorts it
      * numerically, so it must stay parseable as an int.
      */
     private final StringProperty redBroj =  new SimpleStringProperty();

    public String getRedBroj() {
        return redBrojProperty().get();
    }

    public void setRedBroj(String value) {
        redBrojProperty().set(value);
    }

    public StringProperty redBrojProperty() {
        return redBroj;
    }
    
    private final StringProperty opisNedostataka =  new SimpleStringProperty();

    public String getOpisNedostataka() {
        return opisNedostatakaProperty().get();
    }

    public void setOpisNedostataka(String value) {
        opisNedostatakaProperty().set(value);
    }

    public StringProperty opisNedostatakaProperty() {
        return opisNedostataka;
    }
    
    private final StringProperty nedostatkeOtklonio =  new SimpleStringProperty();
   
     /**
      * Stays null until nedostaciDatumProperty is first called, either by the getter or the
      * setter.
      */
     private SimpleObjectProperty<LocalDate> nedostaciDatum;

    public String getNedostatkeOtklonio() {
        return nedostatkeOtklonioProperty().get();
    }

    public void setNedostatkeOtklonio(String value) {
        nedostatkeOtklonioProperty().set(value);
    }

    public StringProperty nedostatkeOtklonioProperty() {
        return nedostatkeOtklonio;
    } 
    
 
    public LocalDate getNedostaciDatum() {
        return nedostaciDatumProperty().get();
    }
    
       /**
        * Creates the property on first use, so callers never receive a null property, although its
        * value can be null. The bean and name arguments identify the property to listeners.
        */
       public ObjectProperty<LocalDate> nedostaciDatumProperty() {
        if (nedostaciDatum == null) {
            nedostaciDatum = new SimpleObjectProperty<LocalDate>(this, "nedostaciDatum");
           
        }
        return nedostaciDatum;
    }

    public void setNedostaciDatum(LocalDate nedostaciDatum) {
        this.nedostaciDatumProperty().set(nedostaciDatum);
      
    }
    
     private final StringProperty nedostaciSat =  new SimpleStringProperty();

    public String getNedostaciSat() {
        return nedostaciSatProperty().get();
    }

    public void setNedostaciSat(String value) {
        nedostaciSatProperty().set(value);
    }

    public StringProperty nedostaciSatProperty() {
        return nedostaciSat;
    }

    private final StringProperty nedostaciOdgovornaOsoba =  new SimpleStringProperty();

    public String getNedostaciOdgovornaOsoba() {
        return nedostaciOdgovornaOsobaProperty().get();
    }

    public void setNedostaciOdgovornaOsoba(String value) {
        nedostaciOdgovornaOsobaProperty().set(value);
    }

    public StringProperty nedostaciOdgovornaOsobaProperty() {
        return nedostaciOdgovornaOsoba;
    }
    
    
    private final StringProperty nazivPravneOsobe =  new SimpleStringProperty();

    public String getNazivPravneOsobe() {
        return nazivPravneOsobeProperty().get();
    }

    public void setNazivPravneOsobe(String value) {
        nazivPravneOsobeProperty().set(value);
    }

    public StringProperty nazivPravneOsobeProperty() {
        return nazivPravneOsobe;
    }
    
    
    private final StringProperty mjestoPregleda =  new SimpleStringProperty();
    
    /**
     * Created lazily like nedostaciDatum; kolDatumPregleda observes it through
     * datumKreiranjaProperty.
     */
    private  SimpleObjectProperty<LocalDate> datumKreiranja;
    

    public String getMjestoPregleda() {
        return mjestoPregledaProperty().get();
    }

    public void setMjestoPregleda(String value) {
        mjestoPregledaProperty().set(value);
    }

    public StringProperty mjestoPregledaProperty() {
        return mjestoPregleda;
    }
    
    
    
     public LocalDate getDatumKreiranja() {
        return datumKreiranjaProperty().get();
    }
     
    public ObjectProperty<LocalDate> datumKreiranjaProperty() {
        if (datumKreiranja == null) {
            datumKreiranja = new SimpleObjectProperty<LocalDate>(this, "datumKreiranja");
           
        }
        return datumKreiranja;
    }

    public void setDatumKreiranja(LocalDate datumKreiranja) {
        datumKreiranjaProperty().set(datumKreiranja);
      
    }
    
    private final StringProperty voditelj =  new SimpleStringProperty();

    public String getVoditelj() {
        return voditeljProperty().get();
    }

    public void setVoditelj(String value) {
        voditeljProperty().set(value);
    }

    public StringProperty voditeljProperty() {
        return voditelj;
    }
    
    
    /**
     * The only field the text filter matches, by case-insensitive prefix. It may hold null when
     * the column is empty, and such rows are hidden by any non-empty filter.
     */
    private final StringProperty brojUpisnika =  new SimpleStringProperty();

    public String getBrojUpisnika() {
        return brojUpisnikaProperty().get();
    }

    public void setBrojUpisnika(String value) {
        brojUpisnikaProperty().set(value);
    }

    public StringProperty brojUpisnikaProperty() {
        return brojUpisnika;
    }
    
}
