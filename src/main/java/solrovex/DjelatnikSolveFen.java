/*
 * Holds one record as JavaFX properties plus two plain int keys, id and iddjelatnika. Text values
 * are final StringProperty fields made with the object; the two LocalDate values are made on first
 * use by their property accessor, which the getter and setter route through. Every setter writes
 * into the property instance its accessor returns, so bound controls and listeners pick up each
 * change. No input is checked, and unset values read as null.
 */
package solrovex;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class DjelatnikSolveFen {
	
	private int id;
	/**
	 * Spelled iddjelatnika here, so its accessors are getIddjelatnika and setIddjelatnika, not the
	 * getIddjelatnik form of the other two classes; code that reads all three must call each by
	 * its own name.
	 */
	private int iddjelatnika;
	
	public int getIddjelatnika() {
		return iddjelatnika;
	}
	
	public void setIddjelatnika(int iddjelatnika) {
		this.iddjelatnika = iddjelatnika;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Final and eager, so callers may cache redBrojProperty once and keep listening to it.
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
    
    private final StringProperty nazivUstanove = new SimpleStringProperty();
    public String getNazivUstanove() {
        return nazivUstanove.get();
    }
    public void setNazivUstanove(String naziv) {
        nazivUstanove.set(naziv);
    }
    public StringProperty nazivUstanoveProperty() {
        return nazivUstanove ;
    }
    
    private final StringProperty brDokumenta = new SimpleStringProperty();
    public String getBrDokumenta() {
        return brDokumenta.get();
    }
    public void setBrDokumenta(String brDokumenta) {
        this.brDokumenta.set(brDokumenta);
    }
    public StringProperty brDokumentaProperty() {
        return brDokumenta ;
    }
    
    private final StringProperty nazivPregleda = new SimpleStringProperty();
    public String getNazivPregleda() {
        return nazivPregleda.get();
    }
    public void setNazivPregleda(String naziv) {
        nazivPregleda.set(naziv);
    }
    public StringProperty nazivPregledaProperty() {
        return nazivPregleda ;
    }
    
    /**
     * Null until datumIzdavanjaProperty first runs; the getter calls that accessor, so even a
     * plain read creates the property.
     */
    private SimpleObjectProperty<LocalDate> datumIzdavanja;
    public LocalDate getDatumIzdavanja() {
        return datumIzdavanjaProperty().get();
    }
    /**
     * Builds the property only when the field is null, with this object as bean and the name
     * "datumIzdavanja", then returns that one instance on every later call.
     */
    public ObjectProperty<LocalDate> datumIzdavanjaProperty() {
        if (datumIzdavanja == null) { datumIzdavanja = new SimpleObjectProperty<LocalDate>(this, "datumIzdavanja"); }
        return datumIzdavanja ;
    }
    public void setDatumIzdavanja(LocalDate datumIzdavanja) { 
        datumIzdavanjaProperty().set(datumIzdavanja); 
    }
    
    /**
     * Lazy like datumIzdavanja: a fresh object's getDatumIsteka() first builds the property named
     * "datumIsteka", then returns its null value.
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
    
    private final StringProperty nazivDokumenta = new SimpleStringProperty();
    public String getNazivDokumenta() {
        return nazivDokumenta.get();
    }
    public void setNazivDokumenta(String dokument) {
        nazivDokumenta.set(dokument);
    }
    public StringProperty nazivDokumentaProperty() {
        return nazivDokumenta ;
    }

}
