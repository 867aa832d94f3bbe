/*
 * JavaFX bean holding one record: an int id, two boolean flags, a group of text values (one of
 * them a year) and two LocalDate values. Each text value lives in a StringProperty created with
 * the object, and each date lives in an ObjectProperty created on first use. Every getter and
 * setter for these reads or writes through the property, so anything bound to or listening on an
 * xxxProperty() accessor sees changes made through the setter. The id and the flags are plain
 * fields, so changing them notifies no one. No accessor validates or converts its input, and every
 * property value starts as null.
 */
package melmedor;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class VatrogasniAparat {
    /**
     * Plain int with no property wrapper: it starts at 0, and setting it fires no change event.
     */
    private int id;

    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }
     /**
      * Both flags are plain booleans that start as false. Unlike the text and date values they
      * have no property accessor, so nothing bound to this object can observe a change to them.
      */
     private boolean aparatUVozilu;
      private boolean rashodovan;

    public boolean isAparatUVozilu() {
        return aparatUVozilu;
    }

    /**
     * @param aparatUVozilu the aparatUVozilu to set
     */
    public void setAparatUVozilu(boolean aparatUVozilu) {
        this.aparatUVozilu = aparatUVozilu;
    }

    public boolean isRashodovan() {
        return rashodovan;
    }

    /**
     * @param rashodovan the rashodovan to set
     */
    public void setRashodovan(boolean rashodovan) {
        this.rashodovan = rashodovan;
    }
    
    /**
     * Each text value follows the same three-method pattern. The final property is created with
     * the object and never replaced, the getter and setter delegate to it, and the property
     * accessor hands out that same instance. Bindings made through it therefore stay valid for the
     * object's whole life. The value is null until set.
     */
    private final StringProperty  redBroj = new SimpleStringProperty();

    public String getRedBroj() {
        return redBroj.get();
    }

    public void setRedBroj(String value) {
        redBroj.set(value);
    }

    public StringProperty redBrojProperty() {
        return redBroj;
    }



    private final StringProperty  sifraAparata = new SimpleStringProperty();

    public String getSifraAparata() {
        return sifraAparata.get();
    }

    public void setSifraAparata(String value) {
        sifraAparata.set(value);
    }

    public StringProperty sifraAparataProperty() {
        return sifraAparata;
    }

    private final StringProperty  nazivAparata = new SimpleStringProperty();

    public String getNazivAparata() {
        return nazivAparata.get();
    }

    public void setNazivAparata(String value) {
        nazivAparata.set(value);
    }

    public StringProperty nazivAparataProperty() {
        return nazivAparata;
    }



    private final StringProperty  poslovnajedinica = new SimpleStringProperty();

    public String getPoslovnajedinica() {
        return poslovnajedinica.get();
    }

    public void setPoslovnajedinica(String value) {
        poslovnajedinica.set(value);
    }

    public StringProperty poslovnajedinicaProperty() {
        return poslovnajedinica;
    }

    private final StringProperty  odjel = new SimpleStringProperty();

    public String getOdjel() {
        return odjel.get();
    }

    public void setOdjel(String value) {
        odjel.set(value);
    }

    public StringProperty odjelProperty() {
        return odjel;
    }

    private final StringProperty  mjestoIAdresa = new SimpleStringProperty();

    public String getMjestoIAdresa() {
        return mjestoIAdresa.get();
    }

    public void setMjestoIAdresa(String value) {
        mjestoIAdresa.set(value);
    }

    public StringProperty mjestoIAdresaProperty() {
        return mjestoIAdresa;
    }

    private final StringProperty  poblizaLokacija = new SimpleStringProperty();

    public String getPoblizaLokacija() {
        return poblizaLokacija.get();
    }

    public void setPoblizaLokacija(String value) {
        poblizaLokacija.set(value);
    }

    public StringProperty poblizaLokacijaProperty() {
        return poblizaLokacija;
    }


    private final StringProperty  proizvodjac = new SimpleStringProperty();

    public String getProizvodjac() {
        return proizvodjac.get();
    }

    public void setProizvodjac(String value) {
        proizvodjac.set(value);
    }

    public StringProperty proizvodjacProperty() {
        return proizvodjac;
    }


    private final StringProperty  model = new SimpleStringProperty();

    public String getModel() {
        return model.get();
    }

    public void setModel(String value) {
        model.set(value);
    }

    public StringProperty modelProperty() {
        return model;
    }



    private final StringProperty  inventurnibroj = new SimpleStringProperty();

    public String getInventurnibroj() {
        return inventurnibroj.get();
    }

    public void setInventurnibroj(String value) {
        inventurnibroj.set(value);
    }

    public StringProperty inventurnibrojProperty() {
        return inventurnibroj;
    }


    private final StringProperty  tvornickibroj = new SimpleStringProperty();

    public String getTvornickibroj() {
        return tvornickibroj.get();
    }

    public void setTvornickibroj(String value) {
        tvornickibroj.set(value);
    }

    public StringProperty tvornickibrojProperty() {
        return tvornickibroj;
    }

    /**
     * The year is kept as free text: nothing here parses it or checks its range, so any text,
     * numeric or not, is stored as given.
     */
    private final StringProperty godinaProizvodnje = new SimpleStringProperty();
    public String getGodinaProizvodnje() {
        return godinaProizvodnje.get();
    }
    public void setGodinaProizvodnje(String value) {
        godinaProizvodnje.set(value);
    }
    public StringProperty godinaProizvodnjeProperty() {
        return godinaProizvodnje;
    }

/**
 * Not final and null until first use. datumStavljanjauPogonProperty() creates it, and the getter
 * and setter both go through that method, so no path reads this field while it is still null.
 */
private SimpleObjectProperty<LocalDate> datumStavljanjauPogon;

public LocalDate getDatumStavljanjauPogon() {
return datumStavljanjauPogonProperty().get();
}

public ObjectProperty<LocalDate> datumStavljanjauPogonProperty() {
// Creates the property on the first call from any of the three accessors and returns the same
// instance on every later call. Because the getter also calls in here, reading the date before any
// set returns a null LocalDate rather than failing.
if(datumStavljanjauPogon == null) {
// Passing this and the field name lets a listener find the source object and which date changed
// through getBean() and getName(). The text properties, created without arguments, carry no such
// bean or name.
datumStavljanjauPogon = new SimpleObjectProperty<>(this, "datumStavljanjauPogon");
}
return datumStavljanjauPogon;
}

public void setDatumStavljanjauPogon(LocalDate datumStavljanjauPogon) {
datumStavljanjauPogonProperty().set(datumStavljanjauPogon);
}
    private final StringProperty  vrstaAparata = new SimpleStringProperty();

    public String getVrstaAparata() {
        return vrstaAparata.get();
    }

    public void setVrstaAparata(String value) {
        vrstaAparata.set(value);
    }

    public StringProperty vrstaAparataProperty() {
        return vrstaAparata;
    }
   private final StringProperty  registracijaVozila = new SimpleStringProperty();

    public String getRegistracijaVozila() {
        return registracijaVozila.get();
    }

    public void setRegistracijaVozila(String value) {
        registracijaVozila.set(value);
    }

    public StringProperty registracijaVozilaProperty() {
        return registracijaVozila;
    }


private final StringProperty servisnaNaljepnica = new SimpleStringProperty();
    


public String getServisnaNaljepnica() {
return servisnaNaljepnica.get();
}
public void setServisnaNaljepnica(String value) {
servisnaNaljepnica.set(value);
}
public StringProperty servisnaNaljepnicaProperty() {
return servisnaNaljepnica;
}
    
    /**
     * Same lazy pattern as the other date: it is created on the first call to
     * datumServisneNaljepniceProperty(), which the getter and setter below both use.
     */
    private SimpleObjectProperty<LocalDate> datumServisneNaljepnice;

public LocalDate getDatumServisneNaljepnice() {
return datumServisneNaljepniceProperty().get();
}

public ObjectProperty<LocalDate> datumServisneNaljepniceProperty() {
if(datumServisneNaljepnice == null) {
datumServisneNaljepnice = new SimpleObjectProperty<>(this, "datumServisneNaljepnice");
}
return datumServisneNaljepnice;
}

public void setDatumServisneNaljepnice(LocalDate datumServisneNaljepnice) {
datumServisneNaljepniceProperty().set(datumServisneNaljepnice);
}
 private final StringProperty  napomena = new SimpleStringProperty();

    public String getNapomena() {
        return napomena.get();
    }

    public void setNapomena(String value) {
        napomena.set(value);
    }

    public StringProperty napomenaProperty() {
        return napomena;
    }

    
}
