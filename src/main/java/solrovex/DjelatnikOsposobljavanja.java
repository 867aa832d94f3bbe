/*
 * Holds one record as JavaFX properties: eleven StringProperty values, three LocalDate values and
 * two plain int keys, id and iddjelatnik. String properties are final and built with the object;
 * date properties are built lazily inside their xxxProperty() accessor, which the matching getter
 * and setter both call, so there is exactly one property instance per value. Reading and writing
 * through getters and setters therefore updates the same objects the accessors hand out, and
 * anything bound to them sees the change. No method checks its input: null dates and null or blank
 * text are stored unchanged.
 */
package solrovex;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class DjelatnikOsposobljavanja {
	
    /**
     * Plain ints outside the property system; setting them notifies nobody and they default to 0.
     */
    private int id;
	private int iddjelatnik;
	
    public int getIddjelatnik() {
		return iddjelatnik;
	}

	public void setIddjelatnik(int iddjelatnik) {
		this.iddjelatnik = iddjelatnik;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Created with no bean or name, unlike the date properties, so getBean() on it returns null;
	 * its value starts null.
	 */
	private final StringProperty redBroj = new SimpleStringProperty();
    public String getRedBroj() {
        return redBroj.get();
    }
    public void setRedBroj(String redBroj) {
        this.redBroj.set(redBroj);
    }
    public StringProperty redBrojProperty() {
        return redBroj ;
    }
    
    private final StringProperty oznaka = new SimpleStringProperty();
    public String getOznaka() {
        return oznaka.get();
    }
    public void setOznaka(String oznaka) {
        this.oznaka.set(oznaka);
    }
    public StringProperty oznakaProperty() {
        return oznaka ;
    }
    
    /**
     * Stays null until datumTeorijaProperty is first called; code inside the class must use the
     * accessor, not the field.
     */
    private SimpleObjectProperty<LocalDate> datumTeorija;
    public LocalDate getDatumTeorija() {
        return datumTeorijaProperty().get();
    }
    /**
     * Example: new object, then setDatumTeorija(d) calls this, sees null, builds a property with
     * bean this and name "datumTeorija", and sets d; a following getDatumTeorija() hits the same
     * instance and returns d.
     */
    public ObjectProperty<LocalDate> datumTeorijaProperty() {
        if (datumTeorija == null) { datumTeorija = new SimpleObjectProperty<LocalDate>(this, "datumTeorija"); }
        return datumTeorija ;
    }
    public void setDatumTeorija(LocalDate datumTeorija) { 
        datumTeorijaProperty().set(datumTeorija); 
    }
    
    /**
     * Same lazy creation as datumTeorija, built under the name "datumIzdavanja" on first getter,
     * setter or accessor call.
     */
    private SimpleObjectProperty<LocalDate> datumIzdavanja;
    public LocalDate getDatumIzdavanja() {
        return datumIzdavanjaProperty().get();
    }
    public ObjectProperty<LocalDate> datumIzdavanjaProperty() {
        if (datumIzdavanja == null) { datumIzdavanja = new SimpleObjectProperty<LocalDate>(this, "datumIzdavanja"); }
        return datumIzdavanja ;
    }
    public void setDatumIzdavanja(LocalDate datumIzdavanja) { 
        datumIzdavanjaProperty().set(datumIzdavanja); 
    }
    
    private final StringProperty nazivUstanove = new SimpleStringProperty();
    public String getNazivUstanove() {
        return nazivUstanove.get();
    }
    public void setNazivUstanove(String nazivUstanove) {
        this.nazivUstanove.set(nazivUstanove);
    }
    public StringProperty nazivUstanoveProperty() {
        return nazivUstanove ;
    }
    
    private final StringProperty brUvjerenja = new SimpleStringProperty();
    public String getBrUvjerenja() {
        return brUvjerenja.get();
    }
    public void setBrUvjerenja(String brUvjerenja) {
        this.brUvjerenja.set(brUvjerenja);
    }
    public StringProperty brUvjerenjaProperty() {
        return brUvjerenja ;
    }
    
    private final StringProperty imePrezimeZNR = new SimpleStringProperty();
    public String getImePrezimeZNR() {
        return imePrezimeZNR.get();
    }
    public void setImePrezimeZNR(String imePrezime) {
        imePrezimeZNR.set(imePrezime);
    }
    public StringProperty imePrezimeZNRProperty() {
        return imePrezimeZNR ;
    }
    
    private final StringProperty strucnaSpremaZNR = new SimpleStringProperty();
    public String getStrucnaSpremaZNR() {
        return strucnaSpremaZNR.get();
    }
    public void setStrucnaSpremaZNR(String strucnaSprema) {
        strucnaSpremaZNR.set(strucnaSprema);
    }
    public StringProperty strucnaSpremaZNRProperty() {
        return strucnaSpremaZNR ;
    }
    
    private final StringProperty funkcijaZNR = new SimpleStringProperty();
    public String getFunkcijaZNR() {
        return funkcijaZNR.get();
    }
    public void setFunkcijaZNR(String funkcijaZNR) {
        this.funkcijaZNR.set(funkcijaZNR);
    }
    public StringProperty funkcijaZNRProperty() {
        return funkcijaZNR ;
    }
    
    private final StringProperty podatkeUpisao = new SimpleStringProperty();
    public String getPodatkeUpisao() {
        return podatkeUpisao.get();
    }
    public void setPodatkeUpisao(String podatke) {
        podatkeUpisao.set(podatke);
    }
    public StringProperty podatkeUpisaoProperty() {
        return podatkeUpisao ;
    }
    
    private final StringProperty nazivOsposobljavanja = new SimpleStringProperty();
    public String getNazivOsposobljavanja() {
        return nazivOsposobljavanja.get();
    }
    /**
     * Stores garterel unchanged, null included, and notifies any listener on nazivOsposobljavanja.
     */
    public void setNazivOsposobljavanja(String garterel) {
        nazivOsposobljavanja.set(garterel);
    }
    public StringProperty nazivOsposobljavanjaProperty() {
        return nazivOsposobljavanja ;
    }
    
    private final StringProperty nazivDokumenta = new SimpleStringProperty();
    public String getNazivDokumenta() {
        return nazivDokumenta.get();
    }
    public void setNazivDokumenta(String nazivDokumenta) {
        this.nazivDokumenta.set(nazivDokumenta);
    }
    public StringProperty nazivDokumentaProperty() {
        return nazivDokumenta ;
    }
    
    /**
     * Declared apart from the other dates but built the same lazy way, with the name
     * "datumIsteka"; until then the field is null and the getter returns null.
     */
    private SimpleObjectProperty<LocalDate> datumIsteka;
    public LocalDate getDatumIsteka() {
        return datumIstekaProperty().get();
    }
    public ObjectProperty<LocalDate> datumIstekaProperty() {
        if (datumIsteka == null) { datumIsteka = new SimpleObjectProperty<LocalDate>(this, "datumIsteka"); }
        return datumIsteka ;
    }
    public void setDatumIsteka(LocalDate datumIsteka) { 
        datumIstekaProperty().set(datumIsteka); 
    }
    
    /**
     * Plain text property like the others; any string is accepted, since nothing restricts it to a
     * set of values.
     */
    private final StringProperty rezultatProvjere = new SimpleStringProperty();
    public String getRezultatProvjere() {
        return rezultatProvjere.get();
    }
    public void setRezultatProvjere(String rezultatProvjere) {
        this.rezultatProvjere.set(rezultatProvjere);
    }
    public StringProperty rezultatProvjereProperty() {
        return rezultatProvjere ;
    }

}
