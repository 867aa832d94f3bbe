/*
 * Holds one inspection object for display. The database id and the closed flag are plain fields,
 * while the four shown texts are JavaFX string properties, so table cells bound to them update
 * when a setter changes the value.
 */
package mitara;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class ObjekatIspitivanje {

    /**
     * Database key read from the "id" column; the list screen uses it to delete and to build the
     * id list for printing.
     */
    private int id;
    /**
     * True when the row's "zatvoren" column is set; it is stored but not shown in any column.
     */
    private boolean zatvoren;

    public ObjekatIspitivanje() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isZatvoren() {
        return zatvoren;
    }

    public void setZatvoren(boolean zatvoren) {
        this.zatvoren = zatvoren;
    }

    /**
     * Running display number kept as text, assigned 1, 2, 3… in load order rather than taken from
     * the database.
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

    private final StringProperty nazivObjekta = new SimpleStringProperty();

    public String getNazivObjekta() {
        return nazivObjekta.get();
    }

    public void setNazivObjekta(String value) {
        nazivObjekta.set(value);
    }

    public StringProperty nazivObjektaProperty() {
        return nazivObjekta;
    }

    private final StringProperty poslovnaJedinica = new SimpleStringProperty();

    public String getPoslovnaJedinica() {
        return poslovnaJedinica.get();
    }

    public void setPoslovnaJedinica(String value) {
        poslovnaJedinica.set(value);
    }

    public StringProperty poslovnaJedinicaProperty() {
        return poslovnaJedinica;
    }

    private final StringProperty adresa = new SimpleStringProperty();

    public String getAdresa() {
        return adresa.get();
    }

    public void setAdresa(String value) {
        adresa.set(value);
    }

    public StringProperty adresaProperty() {
        return adresa;
    }
}
