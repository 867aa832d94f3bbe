/*
 * Holds one oir1 record as a JavaFX bean: most fields are observable StringProperty or LocalDate
 * ObjectProperty values that UI controls can bind to, while the row and link ids are plain ints.
 * BazaOir1 reads its getters to fill the oir1 columns, so the string ids idOzljeda and idPoginuli
 * must already be in PostgreSQL array syntax. Some properties, such as redBroj, nazivRadnika and
 * the two Opis fields, are not written by BazaOir1's statements.
 */
package oir1;

import java.time.LocalDate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class Oir1 {

    /**
     * Primary key of the oir1 row; stays 0 until set, and BazaOir1 puts it in the WHERE clause of
     * dajOzljede, dajPoginule and obrisiOir1.
     */
    int id;

    /**
     * Plain int, not observable, so bound controls see no change when it is set.
     */
    int idOzljedeNaRadu;

    int idPoginule;


    public int getIdPoginule() {
        return idPoginule;
    }

    public void setIdPoginule(int idPoginule) {
        this.idPoginule = idPoginule;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }



    public int getIdOzljedeNaRadu() {
        return idOzljedeNaRadu;
    }

    /**
     * Text held per row; not written by any statement in BazaOir1.
     */
    private final StringProperty redBroj=new SimpleStringProperty();
    public String getRedBroj() {
        return redBroj.get();
    }

    public void setRedBroj(String value) {
        this.redBroj.set(value);
    }

    public StringProperty redBrojProperty() {
        return redBroj;
    }



    public void setIdOzljedeNaRadu(int idOzljedeNaRadu) {
        this.idOzljedeNaRadu = idOzljedeNaRadu;
    }

    /**
     * nazivRadnika and mjestoradnika are held only in memory; BazaOir1 neither inserts nor updates
     * them.
     */
    private final StringProperty nazivRadnika=new SimpleStringProperty();
    public String getNazivRadnika() {
        return nazivRadnika.get();
    }

    public void setNazivRadnika(String value) {
        this.nazivRadnika.set(value);
    }

    public StringProperty nazivRadnikaProperty() {
        return nazivRadnika;
    }

    private final StringProperty mjestoradnika=new SimpleStringProperty();
    public String getMjestoradnika() {
        return mjestoradnika.get();
    }

    public void setMjestoradnika(String value) {
        this.mjestoradnika.set(value);
    }

    public StringProperty mjestoradnikaProperty() {
        return mjestoradnika;
    }





    /**
     * Spliced unquoted into ARRAY[...]::text[], so it must hold rows of quoted elements, e.g.
     * ['5','opis'],['8','opis'] for the two-column layout that dajOzljede reads back.
     */
    private final StringProperty idOzljeda=new SimpleStringProperty();
    public String getIdOzljeda() {
        return idOzljeda.get();
    }

    public void setIdOzljeda(String value) {
        this.idOzljeda.set(value);
    }

    public StringProperty idOzljedaProperty() {
        return idOzljeda;
    }


    /**
     * Placed between '{ and }' inside a quoted literal, so it is a comma-separated element list
     * such as 3,7; an empty string stores an empty array.
     */
    private final StringProperty idPoginuli=new SimpleStringProperty();
    public String getIdPoginuli() {
        return idPoginuli.get();
    }

    public void setIdPoginuli(String value) {
        this.idPoginuli.set(value);
    }

    public StringProperty idPoginuliProperty() {
        return idPoginuli;
    }


    /**
     * inspekcijaRada1 and inspekcijaRada2 map to the nazivinspekcije1 and nazivinspekcije2
     * columns.
     */
    private final StringProperty inspekcijaRada1=new SimpleStringProperty();
    public String getInspekcijaRada1() {
        return inspekcijaRada1.get();
    }

    public void setInspekcijaRada1(String value) {
        this.inspekcijaRada1.set(value);
    }

    public StringProperty inspekcijaRada1Property() {
        return inspekcijaRada1;
    }

    private final StringProperty inspekcijaRada2=new SimpleStringProperty();
    public String getInspekcijaRada2() {
        return inspekcijaRada2.get();
    }

    public void setInspekcijaRada2(String value) {
        this.inspekcijaRada2.set(value);
    }

    public StringProperty inspekcijaRada2Property() {
        return inspekcijaRada2;
    }

    private final StringProperty dogadjajNastao=new SimpleStringProperty();
    public String getDogadjajNastao() {
        return dogadjajNastao.get();
    }

    public void setDogadjajNastao(String value) {
        this.dogadjajNastao.set(value);
    }

    public StringProperty dogadjajNastaoProperty() {
        return dogadjajNastao;
    }

    /**
     * Written to the sat column as text, with no format check here.
     */
    private final StringProperty sati=new SimpleStringProperty();
    /**
     * Left null until datumDogadjajaProperty first runs; read it only through that method.
     */
    private SimpleObjectProperty<LocalDate> datumDogadjaja;

    public String getSati() {
        return sati.get();
    }

    public void setSati(String value) {
        this.sati.set(value);
    }

    public StringProperty satiProperty() {
        return sati;
    }


    public LocalDate getDatumDogadjaja() {
        // Going through the property method means the getter never hits a null field, though the
        // returned date is null until set.
        return datumDogadjajaProperty().get();
    }

    // created lazily on first access
    public ObjectProperty<LocalDate> datumDogadjajaProperty() {
        if (datumDogadjaja == null) {
            // Passing this and a name lets listeners see the bean and the property name through
            // getBean and getName.
            datumDogadjaja = new SimpleObjectProperty<>( this, "datumDogadjaja");
        }
        return datumDogadjaja;
    }
    public void setDatumDogadjaja(LocalDate datumDogadjaja) {
        datumDogadjajaProperty().set(datumDogadjaja);
    }





    private final StringProperty opisDogadaja=new SimpleStringProperty();
    public String getOpisDogadaja() {
        return opisDogadaja.get();
    }

    public void setOpisDogadaja(String value) {
        this.opisDogadaja.set(value);
    }

    public StringProperty opisDogadajaProperty() {
        return opisDogadaja;
    }


    /**
     * Maps to the rukovatelj column; its property method is RukovoditeljProperty with a capital R.
     */
    private final StringProperty Rukovoditelj=new SimpleStringProperty();
    public String getRukovoditelj() {
        return Rukovoditelj.get();
    }

    public void setRukovoditelj(String value) {
        this.Rukovoditelj.set(value);
    }

    public StringProperty RukovoditeljProperty() {
        return Rukovoditelj;
    }


    private final StringProperty primjenjeneMjere=new SimpleStringProperty();
    public String getPrimjenjeneMjere() {
        return primjenjeneMjere.get();
    }

    public void setPrimjenjeneMjere(String value) {
        this.primjenjeneMjere.set(value);
    }

    public StringProperty primjenjeneMjereProperty() {
        return primjenjeneMjere;
    }


    /**
     * Held as one string, not a list, and stored in prisutnizaposlenici as given.
     */
    private final StringProperty prisutniZaposlenici=new SimpleStringProperty();
    public String getPrisutniZaposlenici() {
        return prisutniZaposlenici.get();
    }

    public void setPrisutniZaposlenici(String value) {
        this.prisutniZaposlenici.set(value);
    }

    public StringProperty prisutniZaposleniciProperty() {
        return prisutniZaposlenici;
    }



    private final StringProperty Podnositelj=new SimpleStringProperty();
    public String getPodnositelj() {
        return Podnositelj.get();
    }

    public void setPodnositelj(String value) {
        this.Podnositelj.set(value);
    }

    public StringProperty PodnositeljProperty() {
        return Podnositelj;
    }




    private final StringProperty mjestoPrijave = new SimpleStringProperty();
    public String getMjestoPrijave() {
        return mjestoPrijave.get();
    }

    public void setMjestoPrijave(String value) {
        this.mjestoPrijave.set(value);
    }

    public StringProperty mjestoPrijaveProperty() {
        return mjestoPrijave;
    }

    /**
     * Created lazily like datumDogadjaja; BazaOir1 writes it to datumprijave, and dajOir1 sorts on
     * that column.
     */
    private SimpleObjectProperty<LocalDate> datumPrijave;
    public LocalDate getDatumPrijave() {
        return datumPrijaveProperty().get();
    }
    // created lazily on first access
    public ObjectProperty<LocalDate> datumPrijaveProperty() {
        if (datumPrijave == null) {
            datumPrijave = new SimpleObjectProperty<>( this, "datumPrijave");
        }
        return datumPrijave;
    }
    public void setDatumPrijave(LocalDate datumPrijave) {
        datumPrijaveProperty().set(datumPrijave);

    }


    /**
     * nadleznaInspekcijaOpis and dogadajOpisSaDatumom have no column in BazaOir1's statements, so
     * whatever they hold is never stored by those statements.
     */
    private final StringProperty nadleznaInspekcijaOpis = new SimpleStringProperty();

    public String getNadleznaInspekcijaOpis() {
        return nadleznaInspekcijaOpis.get();
    }

    public void setNadleznaInspekcijaOpis(String value) {
        this.nadleznaInspekcijaOpis.set(value);
    }

    public StringProperty nadleznaInspekcijaOpisProperty() {
        return nadleznaInspekcijaOpis;
    }




    private final StringProperty dogadajOpisSaDatumom = new SimpleStringProperty();

    public String getDogadajOpisSaDatumom() {
        return dogadajOpisSaDatumom.get();
    }

    public void setDogadajOpisSaDatumom(String value) {
        this.dogadajOpisSaDatumom.set(value);
    }

    public StringProperty dogadajOpisSaDatumomProperty() {
        return dogadajOpisSaDatumom;
    }
}
