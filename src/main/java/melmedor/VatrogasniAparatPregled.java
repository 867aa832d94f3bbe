/*
 * JavaFX bean for a single entry of a second kind: an int id, a group of text values and three
 * LocalDate values, built the same way as VatrogasniAparat. Each text value sits in a
 * StringProperty made with the object. Each date sits in an ObjectProperty made on first use by
 * its property accessor, which that date's getter and setter both call. Bindings on any property
 * accessor therefore see every change made through the setters, while the id is a plain field that
 * notifies no one. Values start as null, and nothing is validated.
 */
package melmedor;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class VatrogasniAparatPregled {
    /**
     * Plain int starting at 0. Unlike the other values it has no property accessor, so changes to
     * it cannot be observed.
     */
    private int id;

public int getId() {
return id;
}
public void setId(int id) {
this.id = id;
}
    
    
    
    /**
     * Text values follow one pattern: a final property created with the object, a getter and
     * setter delegating to it, and a property accessor returning that same instance so bindings
     * stay valid.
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
//objekti za datume pregleda i ponovnog pregleda
    private SimpleObjectProperty<LocalDate> datumObavljenogPregleda;

public LocalDate getDatumObavljenogPregleda() {
return datumObavljenogPregledaProperty().get();
}

/**
 * Lazily creates the date property on the first call and then always returns that instance.
 * Because getDatumObavljenogPregleda() calls here too, reading before any set yields null instead
 * of a NullPointerException.
 */
public ObjectProperty<LocalDate> datumObavljenogPregledaProperty() {
if(datumObavljenogPregleda == null) {
// The bean and name arguments let a shared listener tell which object and which of the three dates
// fired, through getBean() and getName().
datumObavljenogPregleda = new SimpleObjectProperty<>(this, "datumObavljenogPregleda");
}
return datumObavljenogPregleda;
}

public void setDatumObavljenogPregleda(LocalDate datumObavljenogPregleda) {
datumObavljenogPregledaProperty().set(datumObavljenogPregleda);
}
    // vrsta pregleda
    private final StringProperty  vrstaPregleda = new SimpleStringProperty();

    public String getVrstaPregleda() {
        return vrstaPregleda.get();
    }

    public void setVrstaPregleda(String value) {
        vrstaPregleda.set(value);
    }

    public StringProperty vrstaPregledaProperty() {
        return vrstaPregleda;
    }
    // naziv organizacije lanlalix
    private final StringProperty  nazivOrganizacijeLanlalix = new SimpleStringProperty();

    public String getNazivOrganizacijeLanlalix() {
        return nazivOrganizacijeLanlalix.get();
    }

    public void setNazivOrganizacijeLanlalix(String value) {
        nazivOrganizacijeLanlalix.set(value);
    }

    public StringProperty nazivOrganizacijeLanlalixProperty() {
        return nazivOrganizacijeLanlalix;
    }
    // broj isprave
    private final StringProperty  brojIsprave = new SimpleStringProperty();

    public String getBrojIsprave() {
        return brojIsprave.get();
    }

    public void setBrojIsprave(String value) {
        brojIsprave.set(value);
    }

    public StringProperty brojIspraveProperty() {
        return brojIsprave;
    }
    // izvrseni popravci
    private final StringProperty  izvrseniPopravci = new SimpleStringProperty();

    public String getIzvrseniPopravci() {
        return izvrseniPopravci.get();
    }

    public void setIzvrseniPopravci(String value) {
        izvrseniPopravci.set(value);
    }

    public StringProperty izvrseniPopravciProperty() {
        return izvrseniPopravci;
    }
    // broj servisne naljepnice
    private final StringProperty brojServisneNaljepnice = new SimpleStringProperty();

    public String getBrojServisneNaljepnice() {
        return brojServisneNaljepnice.get();
    }

    public void setBrojServisneNaljepnice(String value) {
        brojServisneNaljepnice.set(value);
    }

    public StringProperty brojServisneNaljepniceProperty() {
        return brojServisneNaljepnice;
    }
    //datum servisne naljepnice
    private SimpleObjectProperty<LocalDate> datumServisneNaljepnice;

public LocalDate getDatumServisneNaljepnice() {
return datumServisneNaljepniceProperty().get();
}

/**
 * Same lazy creation as the other dates; the field holding it stays null until this runs.
 */
public ObjectProperty<LocalDate> datumServisneNaljepniceProperty() {
if(datumServisneNaljepnice == null) {
datumServisneNaljepnice = new SimpleObjectProperty<>(this, "datumServisneNaljepnice");
}
return datumServisneNaljepnice;
}

public void setDatumServisneNaljepnice(LocalDate datumServisneNaljepnice) {
datumServisneNaljepniceProperty().set(datumServisneNaljepnice);
}
//datum ponovnog lanlalix
    private SimpleObjectProperty<LocalDate> datumPonovogLanlalix;

public LocalDate getDatumPonovogLanlalix() {
return datumPonovogLanlalixProperty().get();
}

/**
 * Created on demand like the other dates. This value is independent of datumObavljenogPregleda,
 * since nothing here derives one date from the other.
 */
public ObjectProperty<LocalDate> datumPonovogLanlalixProperty() {
if(datumPonovogLanlalix == null) {
datumPonovogLanlalix = new SimpleObjectProperty<>(this, "datumPonovogLanlalix");
}
return datumPonovogLanlalix;
}

public void setDatumPonovogLanlalix(LocalDate datumPonovogLanlalix) {
datumPonovogLanlalixProperty().set(datumPonovogLanlalix);
}
    // aparat ispunjava uvjete
    private final StringProperty  ispunjavaUvjete = new SimpleStringProperty();

    /**
     * Stored as text rather than as a boolean, so any string is accepted; nothing here limits the
     * values it may hold.
     */
    public String getIspunjavaUvjete() {
        return ispunjavaUvjete.get();
    }

    public void setIspunjavaUvjete(String value) {
        ispunjavaUvjete.set(value);
    }

    public StringProperty ispunjavaUvjeteProperty() {
        return ispunjavaUvjete;
    }
    // naziv dokumenta
    private final StringProperty  nazivDokumenta = new SimpleStringProperty();

    public String getNazivDokumenta() {
        return nazivDokumenta.get();
    }

    public void setNazivDokumenta(String value) {
        nazivDokumenta.set(value);
    }

    public StringProperty nazivDokumentaProperty() {
        return nazivDokumenta;
    }
    // podatke upisao
    private final StringProperty  podatkeUpisao = new SimpleStringProperty();

    public String getPodatkeUpisao() {
        return podatkeUpisao.get();
    }

    public void setPodatkeUpisao(String value) {
        podatkeUpisao.set(value);
    }

    public StringProperty podatkeUpisaoProperty() {
        return podatkeUpisao;
    }

    
}
