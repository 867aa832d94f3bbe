/*
 * Holds one record as JavaFX observable properties plus two plain int keys. Text values sit in
 * StringProperty fields built with the object, while the two LocalDate values are built on first
 * use by their xxxProperty() accessor, which the getter and setter also call. Each getter and
 * setter goes through the same property object its accessor returns, so listeners and bindings on
 * it see every set. Nothing is validated, so null or any text is stored as given.
 */
package solrovex;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class DjelatnikOZS {
	
	/**
	 * Plain int, not observable: it stays 0 until setId runs, and changing it fires no listener.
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
	 * Built eagerly and final, so redBrojProperty returns one instance for the object's whole
	 * life; the value is null until set.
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
    
    private final StringProperty oznakaOZS = new SimpleStringProperty();
    public String getOznakaOZS() {
        return oznakaOZS.get();
    }
    public void setOznakaOZS(String oznaka) {
        oznakaOZS.set(oznaka);
    }
    public StringProperty oznakaOZSProperty() {
        return oznakaOZS ;
    }
    
    private final StringProperty NazivOZS = new SimpleStringProperty();
    public String getNazivOZS() {
        return NazivOZS.get();
    }
    public void setNazivOZS(String naziv) {
        NazivOZS.set(naziv);
    }
    public StringProperty NazivOZSProperty() {
        return NazivOZS ;
    }
    
    /**
     * Null until datumZaduzenjaProperty first runs, so read it only through that accessor.
     */
    private SimpleObjectProperty<LocalDate> datumZaduzenja;
    public LocalDate getDatumZaduzenja() {
        return datumZaduzenjaProperty().get();
    }
    /**
     * On a fresh object, getDatumZaduzenja() calls this, finds the field null, builds a property
     * with this object as bean and the name "datumZaduzenja", and returns its null value; later
     * calls reuse that instance, so earlier listeners stay attached.
     */
    public ObjectProperty<LocalDate> datumZaduzenjaProperty() {
        if (datumZaduzenja == null) { datumZaduzenja = new SimpleObjectProperty<LocalDate>(this, "datumZaduzenja"); }
        return datumZaduzenja ;
    }
    public void setDatumZaduzenja(LocalDate datumZaduzenja) { 
        datumZaduzenjaProperty().set(datumZaduzenja); 
    }
  
    /**
     * Same lazy pattern as datumZaduzenja: whichever of getter, setter or accessor runs first
     * creates it.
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
