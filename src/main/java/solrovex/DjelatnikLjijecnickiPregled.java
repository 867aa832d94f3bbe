/*
 * Holds one dated record for a JavaFX view, as observable properties plus two plain int fields.
 * Text values are SimpleStringProperty objects created with the instance, while the two LocalDate
 * values are created on first access through their property methods, which the getters and setters
 * both call. Each setter notifies listeners on its property, but id and iddjelatnika are plain
 * ints that cannot be observed. Nothing checks or converts input, and the two dates are never
 * compared, so either may be null or earlier than the other.
 */
package solrovex;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class DjelatnikLjijecnickiPregled {
    private int id;
    /**
     * A second int kept beside id with no wrapper. It starts at 0, is set independently of id, and
     * changing it fires no event.
     */
    private int iddjelatnika;
    public int getIddjelatnika() {
        return iddjelatnika;
    }
    public void setIddjelatnika(int iddjelatnika){
        this.iddjelatnika = iddjelatnika;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }


    /**
     * Kept as text, not an int, so a value such as "03" keeps its leading zero.
     */
    private final StringProperty redBroj = new SimpleStringProperty();
    public String getRedBroj() { return redBroj.get(); }
    public void setRedBroj(String value) {
        redBroj.set(value);
    }
    public StringProperty redBrojProperty() {
        return redBroj;
    }
    //-------------------------------------------------------------------------------
    private SimpleObjectProperty<LocalDate> datumPregleda;
    /**
     * Reads through datumPregledaProperty, so the first call creates an empty property and returns
     * null rather than failing.
     */
    public LocalDate getDatumPregleda() {
        return datumPregledaProperty().get();
    }

    /**
     * Created once on demand, with this object as bean and "datumPregleda" as name. Later calls
     * return the same instance, so listeners attached early stay attached.
     */
    public ObjectProperty<LocalDate> datumPregledaProperty() {
        if (datumPregleda == null) {
            datumPregleda = new SimpleObjectProperty<>(this, "datumPregleda");
        }
        return datumPregleda;
    }

    public void setDatumPregleda( LocalDate datumPregleda) {
        datumPregledaProperty().set(datumPregleda);
    }
    //-------------------------------------------------------------------------------
    private final StringProperty brUvjerenja = new SimpleStringProperty();
    public String getBrUvjerenja() { return brUvjerenja.get(); }
    public void setBrUvjerenja(String value) { brUvjerenja.set(value); }
    public StringProperty brUvjerenjaProperty() {
        return brUvjerenja;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty zdrastvenaUstanova = new SimpleStringProperty();
    public String getZdrastvenaUstanova() { return zdrastvenaUstanova.get(); }
    public void setZdrastvenaUstanova(String value) { zdrastvenaUstanova.set(value); }
    public StringProperty zdrastvenaUstanovaProperty() {
        return zdrastvenaUstanova;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty tjelesnaSposobnost = new SimpleStringProperty();
    public String getTjelesnaSposobnost() { return tjelesnaSposobnost.get(); }
    public void setTjelesnaSposobnost(String value) { tjelesnaSposobnost.set(value); }
    public StringProperty tjelesnaSposobnostProperty() {
        return tjelesnaSposobnost;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty psihickaSposobnost = new SimpleStringProperty();
    public String getPsihickaSposobnost() { return psihickaSposobnost.get(); }
    public void setPsihickaSposobnost(String value) { psihickaSposobnost.set(value); }
    public StringProperty psihickaSposobnostProperty() {
        return psihickaSposobnost;
    }
    //-------------------------------------------------------------------------------
    private final StringProperty tockePregleda = new SimpleStringProperty();

    /**
     * Created lazily like datumPregleda. Nothing sets it from datumPregleda or derives it from
     * that date, so calling setDatumPregleda alone leaves getDatumPonovogPregleda() returning
     * null.
     */
    private SimpleObjectProperty<LocalDate> datumPonovogPregleda;

    /**
     * Holds a single string; any structure inside it is left to the caller.
     */
    public String getTockePregleda() { return tockePregleda.get(); }
    public void setTockePregleda(String value) { tockePregleda.set(value); }
    public StringProperty tockePregledaProperty() {
        return tockePregleda;
    }


    public LocalDate getDatumPonovogPregleda() {
        return datumPonovogPregledaProperty().get();
    }

    /**
     * Checks for null before creating, so the property is never replaced once listeners or
     * bindings are attached.
     */
    public ObjectProperty<LocalDate> datumPonovogPregledaProperty() {
        if (datumPonovogPregleda == null) {
            datumPonovogPregleda = new SimpleObjectProperty<>(this, "datumPonovogPregleda");
        }
        return datumPonovogPregleda;
    }

    /**
     * Setting null stores null, but it still creates the property if it did not exist yet.
     */
    public void setDatumPonovogPregleda( LocalDate datumPonovogPregleda) {
        datumPonovogPregledaProperty().set(datumPonovogPregleda);
    }
//-------------------------------------------------------------------------------------------------------------------------------------------------
    private final StringProperty podatkeUpisao = new SimpleStringProperty();

    public String getPodatkeUpisao() { return podatkeUpisao.get(); }
    public void setPodatkeUpisao(String value) { podatkeUpisao.set(value); }
    public StringProperty podatkeUpisaoProperty() {
        return podatkeUpisao;
    }


    //-------------------------------------------------------------------------------------------------------------------------------------------
    private final StringProperty nazivDokumenta = new SimpleStringProperty();
    public String getNazivDokumenta() { return nazivDokumenta.get(); }
    public void setNazivDokumenta(String value) { nazivDokumenta.set(value); }
    public StringProperty nazivDokumentaProperty() {
        return nazivDokumenta;
    }

    //-------------------------------------------------------------------------------------------------------------------------------------------
    private final StringProperty napomenaLijecnika = new SimpleStringProperty();
    public String getNapomenaLijecnika() { return napomenaLijecnika.get(); }
    public void setNapomenaLijecnika(String value) { napomenaLijecnika.set(value); }
    public StringProperty napomenaLijecnikaProperty() {
        return napomenaLijecnika;
    }

    //---------------------------------------------------------------------------------------------------------------------
    private final StringProperty oznaka = new SimpleStringProperty();
    /**
     * A plain text property. Setting it while it is bound throws a RuntimeException, as with every
     * JavaFX property setter here.
     */
    public String getOznaka() { return oznaka.get(); }
    public void setOznaka(String value) { oznaka.set(value); }
    public StringProperty oznakaProperty() {
        return oznaka;
    }

    //---------------------------------------------------------------------------------------------------------------------
    private final StringProperty nazivPregleda = new SimpleStringProperty();
    public String getNazivPregleda() { return nazivPregleda.get(); }
    public void setNazivPregleda(String value) { nazivPregleda.set(value); }
    public StringProperty nazivPregledaProperty() {
        return nazivPregleda;
    }
}
