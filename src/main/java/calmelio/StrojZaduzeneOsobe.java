/*
 * Data holder with two plain int ids and three JavaFX string properties. The Property accessors
 * return the live property objects, so a view bound to them sees each setter call, while the ints
 * change without any notification and start at 0.
 */
package calmelio;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class StrojZaduzeneOsobe {

 

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @return the idDjelatnika
     */
    public int getIdDjelatnika() {
        return idDjelatnika;
    }

    /**
     * @param idDjelatnika the idDjelatnika to set
     */
    public void setIdDjelatnika(int idDjelatnika) {
        this.idDjelatnika = idDjelatnika;
    }

    /**
     * These are plain ints rather than properties, so no listener hears setId or setIdDjelatnika.
     */
    private int id;
    private int idDjelatnika;

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }
    /**
     * Final, so redBrojProperty always returns this same instance and bindings made on it stay
     * valid; its value is null until setRedBroj is called.
     */
    private final StringProperty redBroj = new SimpleStringProperty();

    public String getRedBroj() {

        return redBroj.get();
    }

    public void setRedBroj(String value) {

        redBroj.set(value);
    }

    public StringProperty redBrojProperty() {

        return redBroj;
    }

    private final StringProperty nazivOsobe = new SimpleStringProperty();

    public String getNazivOsobe() {

        return nazivOsobe.get();
    }

    public void setNazivOsobe(String value) {

        nazivOsobe.set(value);
    }

    public StringProperty nazivOsobeProperty() {

        return nazivOsobe;
    }

    private final StringProperty sifraOsobe = new SimpleStringProperty();

    public String getSifraOsobe() {

        return sifraOsobe.get();
    }

    public void setSifraOsobe(String value) {

        sifraOsobe.set(value);
    }

    public StringProperty sifraOsobeProperty() {

        return sifraOsobe;
    }
}
