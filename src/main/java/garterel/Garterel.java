/*
 * Holds one training record as it is listed in the table and written to the database by
 * BazaGarterel. The text values are JavaFX StringProperty objects exposed through property
 * accessors, so PropertyValueFactory columns can bind to them. The ids and the seven flags are
 * plain fields with no change notification. popuniTablicu fills an instance from a result row, and
 * the insert and update methods read it back into SQL.
 */
package garterel;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class Garterel {

    /**
     * Primary key of the row; obrisiGarterel deletes by it.
     */
    private int id;
    private int idVrstaOsposobljavanja;

    public int getIdVrstaOsposobljavanja() {
        return idVrstaOsposobljavanja;
    }

    public void setIdVrstaOsposobljavanja(int idVrstaOsposobljavanja) {
        this.idVrstaOsposobljavanja = idVrstaOsposobljavanja;
    }

    public int getId() {
        return id;
    }

    /**
     * Holds the type name, not its id; BazaGarterel finds the type id from this name when
     * inserting or updating.
     */
    private final StringProperty vrstaOsposobljavanja = new SimpleStringProperty();

    public String getVrstaOsposobljavanja() {
        return vrstaOsposobljavanja.get();
    }

    public void setVrstaOsposobljavanja(String value) {
        vrstaOsposobljavanja.set(value);
    }

    public StringProperty vrstaOsposobljavanjaProperty() {
        return vrstaOsposobljavanja;
    }

    /**
     * Display position kept as text, 1 for the first loaded row. The column comparator parses it
     * as an int, so it must hold only digits.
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

    private final StringProperty oznaka = new SimpleStringProperty();

    public String getOznaka() {
        return oznaka.get();
    }

    public void setOznaka(String value) {
        oznaka.set(value);
    }

    private final StringProperty nazivOsposobljavanja = new SimpleStringProperty();
    /**
     * Each flag is copied from and to the boolean column of the same name in lower case.
     */
    boolean ek1a;
    boolean ek1b;
    boolean ek2;
    boolean ljecnickiPregled;
    boolean ekZop;
    boolean ekPP;
    boolean nocniRad;

    public String getNazivOsposobljavanja() {
        return nazivOsposobljavanja.get();
    }

    public void setNazivOsposobljavanja(String value) {
        nazivOsposobljavanja.set(value);
    }

    public StringProperty nazivOsposobljavanjaProperty() {
        return nazivOsposobljavanja;
    }

    public StringProperty oznakaProperty() {
        return oznaka;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isEk1a() {
        return ek1a;
    }

    public void setEk1a(boolean ek1a) {
        this.ek1a = ek1a;
    }

    public boolean isEk1b() {
        return ek1b;
    }

    public void setEk1b(boolean ek1b) {
        this.ek1b = ek1b;
    }

    public boolean isEk2() {
        return ek2;
    }

    public void setEk2(boolean ek2) {
        this.ek2 = ek2;
    }

    public boolean isLjecnickiPregled() {
        return ljecnickiPregled;
    }

    public void setLjecnickiPregled(boolean ljecnickiPregled) {
        this.ljecnickiPregled = ljecnickiPregled;
    }

    public boolean isEkZop() {
        return ekZop;
    }

    public void setEkZop(boolean ekZop) {
        this.ekZop = ekZop;
    }


    public boolean isEkPP() {
        return ekPP;
    }

    public void setEkPP(boolean ekPP) {
        this.ekPP = ekPP;
    }

    public boolean isNocniRad() {
        return nocniRad;
    }

    public void setNocniRad(boolean nocniRad) {
        this.nocniRad = nocniRad;
    }

}
