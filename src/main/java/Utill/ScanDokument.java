/*
 * Holds one row of data: three text values kept as JavaFX properties for table binding and three
 * ints, each reached only through plain getters and setters with no logic between them.
 */
package Utill;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Table row model. redBroj, opisDokumenta and link are JavaFX properties, so bound columns refresh
 * when they change. id, melrodex and djelatnik are plain ints that notify nothing.
 */
public class ScanDokument {
    /**
     * The three int fields are 0 until their setters run.
     */
    private int id;
    private int melrodex;
    private int djelatnik;
    /**
     * The text getters return null until a setter runs, because SimpleStringProperty starts with
     * null; set notifies listeners only when the new value differs and throws if the property is
     * bound.
     */
    private final StringProperty redBroj = new SimpleStringProperty();
	public String getRedBroj(){
		return redBroj.get();
	}
	public void setRedBroj(String value){
                this.redBroj.set(value);
	}
	/**
	 * Returns the live property object, so a column bound to it sees later setRedBroj calls.
	 */
	public StringProperty redBrojProperty(){
		return redBroj;
	}
        
    private final StringProperty opisDokumenta = new SimpleStringProperty();
	public String getOpisDokumenta(){
		return opisDokumenta.get();
	}
	public void setOpisDokumenta(String value){
                this.opisDokumenta.set(value);
	}
	public StringProperty opisDokumentaProperty(){
		return opisDokumenta;
	}
        
    private final StringProperty link = new SimpleStringProperty();
	public String getLink(){
		return link.get();
	}
	public void setLink(String value){
                this.link.set(value);
	}
	public StringProperty linkProperty(){
		return link;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
    public int getMelrodex() {
        return melrodex;
    }
    public void setMelrodex(int melrodex) {
        this.melrodex = melrodex;
    }
    public int getDjelatnik() {
        return djelatnik;
    }
    public void setDjelatnik(int djelatnik) {
        this.djelatnik = djelatnik;
    }
        

}
