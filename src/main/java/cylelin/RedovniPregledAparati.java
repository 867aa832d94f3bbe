/*
 * Holds one fire-extinguisher inspection record on top of VatrogasniAparat: a plain int id plus
 * JavaFX observable properties for a description, an inspection date and four status strings. Each
 * value has a getter and setter, and each property-backed value also has an accessor returning the
 * property itself, so a table or binding can observe changes. The string properties exist from
 * construction, while the date property is created only on first use.
 */
package cylelin;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import melmedor.VatrogasniAparat;

public class RedovniPregledAparati extends VatrogasniAparat {

    /**
     * A plain int, not a property, so setting it notifies no listener, unlike the fields below.
     */
    int idAparata;

    public int getIdAparata() {
        return idAparata;
    }

    public void setIdAparata(int idAparata) {
        this.idAparata = idAparata;
    }

    /**
     * Created with no initial value, so getOpisAparata returns null until a description is set.
     */
    private final StringProperty opisAparata = new SimpleStringProperty();

    public String getOpisAparata() {
        return opisAparata.get();
    }

    public void setOpisAparata(String value) {
        opisAparata.set(value);
    }

    public StringProperty opisAparataProperty() {
        return opisAparata;
    }

    /**
     * Stays null until datumPregledaProperty first runs; the getter and setter both go through
     * that method, so neither can touch the null field directly.
     */
    private SimpleObjectProperty<LocalDate> datumPregleda;

    /**
     * Returns null until a date is set, because a new SimpleObjectProperty starts with a null
     * value.
     */
    public LocalDate getDatumPregleda() {
        return datumPregledaProperty().get();
    }

    public ObjectProperty<LocalDate> datumPregledaProperty() {
        if (datumPregleda == null) {
            // Passing this and the name "datumPregleda" lets a listener see which bean and
            // property fired the change.
            datumPregleda = new SimpleObjectProperty(this, "datumPregleda");
        }
        return datumPregleda;
    }

    public void setDatumPregleda(LocalDate datumPregleda) {
        this.datumPregledaProperty().set(datumPregleda);
    }

    /**
     * Each of the four status strings is independent and starts null until its setter is called.
     */
    private final StringProperty utvrdenoStanje1 = new SimpleStringProperty();

    public String getUtvrdenoStanje1() {
        return utvrdenoStanje1.get();
    }

    public void setUtvrdenoStanje1(String value) {
        utvrdenoStanje1.set(value);
    }

    public StringProperty utvrdenoStanje1Property() {
        return utvrdenoStanje1;
    }

    private final StringProperty utvrdenoStanje2 = new SimpleStringProperty();

    public String getUtvrdenoStanje2() {
        return utvrdenoStanje2.get();
    }

    public void setUtvrdenoStanje2(String value) {
        utvrdenoStanje2.set(value);
    }

    public StringProperty utvrdenoStanje2Property() {
        return utvrdenoStanje2;
    }

    private final StringProperty utvrdenoStanje3 = new SimpleStringProperty();

    public String getUtvrdenoStanje3() {
        return utvrdenoStanje3.get();
    }

    public void setUtvrdenoStanje3(String value) {
        utvrdenoStanje3.set(value);
    }

    public StringProperty utvrdenoStanje3Property() {
        return utvrdenoStanje3;
    }

    private final StringProperty utvrdenoStanje4 = new SimpleStringProperty();

    public String getUtvrdenoStanje4() {
        return utvrdenoStanje4.get();
    }

    public void setUtvrdenoStanje4(String value) {
        utvrdenoStanje4.set(value);
    }

    public StringProperty utvrdenoStanje4Property() {
        return utvrdenoStanje4;
    }
}
