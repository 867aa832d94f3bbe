/*
 * Models one record as a bean of JavaFX observable properties: free text is held in StringProperty
 * fields, yes/no flags in BooleanProperty fields, three dates in ObjectProperty<LocalDate> fields
 * built on demand, and two identifiers in plain ints. Each observable value is exposed three ways,
 * a getter, a setter and an accessor returning the property object itself, so callers can read and
 * write values directly or bind and listen to them. Nothing is computed or validated here; each
 * setter stores what it is given, and no field is derived from another. Text and dates start as
 * null, flags as false and the ints as 0.
 */
package brirobex;

import java.time.LocalDate;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Has only the implicit no-argument constructor, so a new instance holds only defaults and callers
 * fill it through the setters. A getter, setter and property accessor for one value all share one
 * field, so a value written through either the setter or the property object is seen through both.
 */
public class RAUputnica {

    /**
     * Created eagerly with no bean and no initial value, so getBrojBrirobex returns null until
     * set. Being final, the same property object is handed out for the whole life of the instance,
     * which keeps any binding or listener attached to it valid.
     */
    private final StringProperty brojBrirobex = new SimpleStringProperty();
    /**
     * Not final and null at construction; only datumIzdavanjaBrirobexProperty assigns it, and the
     * getter and setter both route through that method, so code in this class must not read the
     * field directly or it may see null.
     */
    private SimpleObjectProperty<LocalDate> datumIzdavanjaBrirobex;
    /**
     * A separate flag from the three date fields and every text field; nothing here sets it from
     * them or them from it.
     */
    private final BooleanProperty pregledObavljen = new SimpleBooleanProperty();
    /**
     * A plain int rather than a property: it cannot be bound, and changing it notifies no
     * listener, so a view observing this object will not see a new id.
     */
    private int id;
    /**
     * Like id, a bare int with no property wrapper; setIddjelatnik accepts any int, including 0
     * and negatives, without a check.
     */
    private int iddjelatnik;

    public String getBrojBrirobex() {
        return brojBrirobex.get();
    }

    public void setBrojBrirobex(String value) {
        brojBrirobex.set(value);
    }

    /**
     * Returns the property object, not a snapshot, so a listener added here sees every later
     * setBrojBrirobex call. If a caller binds this property one way to another observable,
     * setBrojBrirobex then throws, because JavaFX refuses set on a bound property.
     */
    public StringProperty brojBrirobexProperty() {
        return brojBrirobex;
    }

    /**
     * Calls the accessor instead of reading the field so that a read before any write builds the
     * property; with no date set it yields null rather than throwing.
     */
    public LocalDate getDatumIzdavanjaBrirobex() {
        return datumIzdavanjaBrirobexProperty().get();
    }

    // Lazily created on first access
    public ObjectProperty<LocalDate> datumIzdavanjaBrirobexProperty() {
        // The null check makes every call after the first return the same instance, so listeners
        // attached through one call stay attached for later callers.
        if (datumIzdavanjaBrirobex == null) {
            // Passing this and the name ties the property to its owner, so getBean and getName on
            // it report this object and that name; the eagerly created properties in this class
            // carry no bean.
            datumIzdavanjaBrirobex = new SimpleObjectProperty<>(this, "datumIzdavanjaBrirobex");
        }
        return datumIzdavanjaBrirobex;
    }

    /**
     * Because the accessor runs first, a set before any read still works: the property is created
     * and then the value stored. Passing null leaves the date empty.
     */
    public void setDatumIzdavanjaBrirobex(LocalDate datumIzdavanjaBrirobex) {
        this.datumIzdavanjaBrirobexProperty().set(datumIzdavanjaBrirobex);
    }
    
    public boolean isPregledObavljen() {
        return pregledObavljen.get();
    }

    /**
     * Setting the value the flag already holds, e.g. false on a fresh instance, fires no change
     * listener, since JavaFX change listeners are told only when old and new differ.
     */
    public void setPregledObavljen(boolean value) {
        pregledObavljen.set(value);
    }

    /**
     * Can be bound bidirectionally to another BooleanProperty; after that, a toggle on either side
     * updates the other.
     */
    public BooleanProperty pregledObavljenProperty() {
        return pregledObavljen;
    }
    
    /**
     * Returns what setIddjelatnik stored last, or 0 if it was never called; no lookup is made
     * here.
     */
    public int getIddjelatnik() {
        return iddjelatnik;
    }
    
    public void setIddjelatnik(int iddjelatnik) {
        this.iddjelatnik = iddjelatnik;
    }    

    /**
     * An instance whose setId was never called reports 0, so 0 cannot be told apart from an id
     * explicitly set to 0.
     */
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Held as text, not a number, so any string, empty or not numeric, is stored unchanged;
     * compared as strings, "10" sorts before "9".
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
    
    /**
     * Plain text with no length or digit check; setOib(null) clears it and getOib then returns
     * null.
     */
    private final StringProperty oib = new SimpleStringProperty();

    public String getOib() {
        return oib.get();
    }

    public void setOib(String value) {
        oib.set(value);
    }

    public StringProperty oibProperty() {
        return oib;
    }            

    /**
     * Fields from here on are declared next to their accessors; all initializers run at
     * construction in declaration order, and none depends on another, so moving them does not
     * change behaviour.
     */
    private final StringProperty ime = new SimpleStringProperty();

    public String getIme() {
        return ime.get();
    }

    public void setIme(String value) {
        ime.set(value);
    }

    public StringProperty imeProperty() {
        return ime;
    }
    
    private final StringProperty prezime = new SimpleStringProperty();

    public String getPrezime() {
        return prezime.get();
    }

    public void setPrezime(String value) {
        prezime.set(value);
    }

    public StringProperty prezimeProperty() {
        return prezime;
    }
    
    /**
     * imeOca_Majke, imeOca and imeMajke are three independent fields; setting one neither fills
     * nor clears the other two, so callers decide which to use.
     */
    private final StringProperty imeOca_Majke = new SimpleStringProperty();

    public String getImeOca_Majke() {
        return imeOca_Majke.get();
    }

    public void setImeOca_Majke(String value) {
        imeOca_Majke.set(value);
    }

    public StringProperty imeOca_MajkeProperty() {
        return imeOca_Majke;
    }    
    
    private final StringProperty imeOca = new SimpleStringProperty();

    public String getImeOca() {
        return imeOca.get();
    }

    public void setImeOca(String value) {
        imeOca.set(value);
    }

    public StringProperty imeOcaProperty() {
        return imeOca;
    } 
    
    private final StringProperty imeMajke = new SimpleStringProperty();

    public String getImeMajke() {
        return imeMajke.get();
    }

    public void setImeMajke(String value) {
        imeMajke.set(value);
    }

    public StringProperty imeMajkeProperty() {
        return imeMajke;
    }     
    
    private final StringProperty brojOsobne = new SimpleStringProperty();
    /**
     * Built on demand by datumRodjenjaProperty in the same way as datumIzdavanjaBrirobex; it stays
     * null until that accessor, the getter or the setter is first called.
     */
    private SimpleObjectProperty<LocalDate> datumRodjenja;

    public String getBrojOsobne() {
        return brojOsobne.get();
    }

    public void setBrojOsobne(String value) {
        brojOsobne.set(value);
    }

    public StringProperty brojOsobneProperty() {
        return brojOsobne;
    }
    
    /**
     * The accessor call guarantees a non-null property, so this returns null only when no date has
     * been set.
     */
    public LocalDate getDatumRodjenja() {
        return datumRodjenjaProperty().get();
    }

    /**
     * Same create-once guard as the first date property; the name string passed here matches the
     * field name.
     */
    public ObjectProperty<LocalDate> datumRodjenjaProperty() {
        if (datumRodjenja == null) {
            datumRodjenja = new SimpleObjectProperty<>(this, "datumRodjenja");
        }
        return datumRodjenja;
    }

    public void setDatumRodjenja(LocalDate datumRodjenja) {
        this.datumRodjenjaProperty().set(datumRodjenja);
    }
    
    private final StringProperty mjestoRodjenja = new SimpleStringProperty();

    public String getMjestoRodjenja() {
        return mjestoRodjenja.get();
    }

    public void setMjestoRodjenja(String value) {
        mjestoRodjenja.set(value);
    }

    public StringProperty mjestoRodjenjaProperty() {
        return mjestoRodjenja;
    }        
    
    /**
     * The spelling zanimianje is used consistently across field, getter, setter and accessor, so
     * any code that finds these methods by name must use it exactly.
     */
    private final StringProperty zanimianje = new SimpleStringProperty();

    public String getZanimianje() {
        return zanimianje.get();
    }

    public void setZanimianje(String value) {
        zanimianje.set(value);
    }

    public StringProperty zanimianjeProperty() {
        return zanimianje;
    }     
    
    private final StringProperty strucnaSprema = new SimpleStringProperty();

    public String getStrucnaSprema() {
        return strucnaSprema.get();
    }

    public void setStrucnaSprema(String value) {
        strucnaSprema.set(value);
    }

    public StringProperty strucnaSpremaProperty() {
        return strucnaSprema;
    }
        
    private final StringProperty radnoMjesto = new SimpleStringProperty();

    public String getRadnoMjesto() {
        return radnoMjesto.get();
    }

    public void setRadnoMjesto(String value) {
        radnoMjesto.set(value);
    }

    public StringProperty radnoMjestoProperty() {
        return radnoMjesto;
    }
    
    /**
     * clanak, tocka and drugiPropisi form one group of text fields and clanak2, tocka2 and
     * drugiPropisi2 a second group; the groups share no storage, so writing one never changes the
     * other.
     */
    private final StringProperty clanak = new SimpleStringProperty();

    public String getClanak() {
        return clanak.get();
    }

    public void setClanak(String value) {
        clanak.set(value);
    }

    public StringProperty clanakProperty() {
        return clanak;
    }            
    
    private final StringProperty tocka = new SimpleStringProperty();

    public String getTocka() {
        return tocka.get();
    }

    public void setTocka(String value) {
        tocka.set(value);
    }

    public StringProperty tockaProperty() {
        return tocka;
    }      
    
    private final StringProperty drugiPropisi = new SimpleStringProperty();

    public String getDrugiPropisi() {
        return drugiPropisi.get();
    }

    public void setDrugiPropisi(String value) {
        drugiPropisi.set(value);
    }

    public StringProperty drugiPropisiProperty() {
        return drugiPropisi;
    }
    
    /**
     * Text field unrelated to the pregledObavljen flag and to datumPosljednjegPregleda; setting
     * any of the three leaves the others as they were.
     */
    private final StringProperty zrastveniPregled = new SimpleStringProperty();

    public String getZrastveniPregled() {
        return zrastveniPregled.get();
    }

    public void setZrastveniPregled(String value) {
        zrastveniPregled.set(value);
    }

    public StringProperty zrastveniPregledProperty() {
        return zrastveniPregled;
    }       
    
    /**
     * Stored as given rather than computed: nothing here derives it from radniStazUtvrtci or from
     * any date, so the two can disagree when callers set them separately.
     */
    private final StringProperty ukupanStaz = new SimpleStringProperty();

    public String getUkupanStaz() {
        return ukupanStaz.get();
    }

    public void setUkupanStaz(String value) {
        ukupanStaz.set(value);
    }

    public StringProperty ukupanStazProperty() {
        return ukupanStaz;
    }     
        
    private final StringProperty radniStazUtvrtci = new SimpleStringProperty();
    /**
     * Third date property built on demand; setPregledObavljen does not touch it, so a true flag
     * can sit beside a null date.
     */
    private SimpleObjectProperty<LocalDate> datumPosljednjegPregleda;

    public String getRadniStazUtvrtci() {
        return radniStazUtvrtci.get();
    }

    public void setRadniStazUtvrtci(String value) {
        radniStazUtvrtci.set(value);
    }

    public StringProperty radniStazUtvrtciProperty() {
        return radniStazUtvrtci;
    }
    
    public LocalDate getDatumPosljednjegPregleda() {
        return datumPosljednjegPregledaProperty().get();
    }

    public ObjectProperty<LocalDate> datumPosljednjegPregledaProperty() {
        if (datumPosljednjegPregleda == null) {
            datumPosljednjegPregleda = new SimpleObjectProperty<>(this, "datumPosljednjegPregleda");
        }
        return datumPosljednjegPregleda;
    }

    /**
     * Stores the given LocalDate as is, with no check of its order against datumIzdavanjaBrirobex
     * or datumRodjenja.
     */
    public void setDatumPosljednjegPregleda(LocalDate datumPosljednjegPregleda) {
        this.datumPosljednjegPregledaProperty().set(datumPosljednjegPregleda);
    }
    
    private final StringProperty drugiPropisi2 = new SimpleStringProperty();

    public String getDrugiPropisi2() {
        return drugiPropisi2.get();
    }

    public void setDrugiPropisi2(String value) {
        drugiPropisi2.set(value);
    }

    public StringProperty drugiPropisi2Property() {
        return drugiPropisi2;
    }
    
    private final StringProperty clanak2 = new SimpleStringProperty();

    public String getClanak2() {
        return clanak2.get();
    }

    public void setClanak2(String value) {
        clanak2.set(value);
    }

    public StringProperty clanak2Property() {
        return clanak2;
    }           
    
    private final StringProperty tocka2 = new SimpleStringProperty();

    public String getTocka2() {
        return tocka2.get();
    }

    public void setTocka2(String value) {
        tocka2.set(value);
    }

    public StringProperty tocka2Property() {
        return tocka2;
    }      
    
    /**
     * Free text rather than an enum, so any wording is accepted and no set of allowed values is
     * enforced here.
     */
    private final StringProperty ocjenaZrastveneSposobnosti = new SimpleStringProperty();

    public String getOcjenaZrastveneSposobnosti() {
        return ocjenaZrastveneSposobnosti.get();
    }

    public void setOcjenaZrastveneSposobnosti(String value) {
        ocjenaZrastveneSposobnosti.set(value);
    }

    public StringProperty ocjenaZrastveneSposobnostiProperty() {
        return ocjenaZrastveneSposobnosti;
    }          
    
    private final StringProperty opisPosla = new SimpleStringProperty();

    public String getOpisPosla() {
        return opisPosla.get();
    }

    public void setOpisPosla(String value) {
        opisPosla.set(value);
    }

    public StringProperty opisPoslaProperty() {
        return opisPosla;
    }      
    
    private final StringProperty pelsario = new SimpleStringProperty();

    public String getPelsario() {
        return pelsario.get();
    }

    public void setPelsario(String value) {
        pelsario.set(value);
    }

    public StringProperty pelsarioProperty() {
        return pelsario;
    }      
    
    /**
     * Holds a single String, so several entries have to be joined into one value by the caller
     * before setPredmeti.
     */
    private final StringProperty predmeti = new SimpleStringProperty();

    public String getPredmeti() {
        return predmeti.get();
    }

    public void setPredmeti(String value) {
        predmeti.set(value);
    }

    public StringProperty predmetiProperty() {
        return predmeti;
    }       
    
    /**
     * First of the flags whose names start with MR; each is its own BooleanProperty, and nothing
     * makes any two of them exclusive, so several can be true at once.
     */
    private final BooleanProperty MRuZatvorenom = new SimpleBooleanProperty();

    public boolean isMRuZatvorenom() {
        return MRuZatvorenom.get();
    }

    public void setMRuZatvorenom(boolean value) {
        MRuZatvorenom.set(value);
    }

    /**
     * The accessor name is the field name followed by Property with the field's capitals kept, so
     * any lookup by name must start with the uppercase MR.
     */
    public BooleanProperty MRuZatvorenomProperty() {
        return MRuZatvorenom;
    }        
    
    private final BooleanProperty MRnaOtvorenom = new SimpleBooleanProperty();

    public boolean isMRnaOtvorenom() {
        return MRnaOtvorenom.get();
    }

    public void setMRnaOtvorenom(boolean value) {
        MRnaOtvorenom.set(value);
    }

    public BooleanProperty MRnaOtvorenomProperty() {
        return MRnaOtvorenom;
    }     
    
    private final BooleanProperty MRnaVisini = new SimpleBooleanProperty();

    public boolean isMRnaVisini() {
        return MRnaVisini.get();
    }

    public void setMRnaVisini(boolean value) {
        MRnaVisini.set(value);
    }

    public BooleanProperty MRnaVisiniProperty() {
        return MRnaVisini;
    }          
    
    private final BooleanProperty MRuJami = new SimpleBooleanProperty();

    public boolean isMRuJami() {
        return MRuJami.get();
    }

    public void setMRuJami(boolean value) {
        MRuJami.set(value);
    }

    public BooleanProperty MRuJamiProperty() {
        return MRuJami;
    }    
   
    private final BooleanProperty MRuVodi = new SimpleBooleanProperty();

    public boolean isMRuVodi() {
        return MRuVodi.get();
    }

    public void setMRuVodi(boolean value) {
        MRuVodi.set(value);
    }

    public BooleanProperty MRuVodiProperty() {
        return MRuVodi;
    }      
    
    private final BooleanProperty MRpodVodom = new SimpleBooleanProperty();

    public boolean isMRpodVodom() {
        return MRpodVodom.get();
    }

    public void setMRpodVodom(boolean value) {
        MRpodVodom.set(value);
    }

    public BooleanProperty MRpodVodomProperty() {
        return MRpodVodom;
    }     
    
    private final BooleanProperty MRuMokrom = new SimpleBooleanProperty();

    public boolean isMRuMokrom() {
        return MRuMokrom.get();
    }

    public void setMRuMokrom(boolean value) {
        MRuMokrom.set(value);
    }

    public BooleanProperty MRuMokromProperty() {
        return MRuMokrom;
    }      
    
    /**
     * First of the flags whose names start with OR; as with the MR group they are independent of
     * each other and of every other field.
     */
    private final BooleanProperty ORuSmjenama = new SimpleBooleanProperty();

    public boolean isORuSmjenama() {
        return ORuSmjenama.get();
    }

    public void setORuSmjenama(boolean value) {
        ORuSmjenama.set(value);
    }

    public BooleanProperty ORuSmjenamaProperty() {
        return ORuSmjenama;
    }            
    
    private final BooleanProperty ORnocniRad = new SimpleBooleanProperty();

    public boolean isORnocniRad() {
        return ORnocniRad.get();
    }

    public void setORnocniRad(boolean value) {
        ORnocniRad.set(value);
    }

    public BooleanProperty ORnocniRadProperty() {
        return ORnocniRad;
    }         
    
    private final BooleanProperty ORterenskiRad = new SimpleBooleanProperty();

    public boolean isORterenskiRad() {
        return ORterenskiRad.get();
    }

    public void setORterenskiRad(boolean value) {
        ORterenskiRad.set(value);
    }

    public BooleanProperty ORterenskiRadProperty() {
        return ORterenskiRad;
    }        
    
    private final BooleanProperty ORradiSam = new SimpleBooleanProperty();

    public boolean isORradiSam() {
        return ORradiSam.get();
    }

    public void setORradiSam(boolean value) {
        ORradiSam.set(value);
    }

    public BooleanProperty ORradiSamProperty() {
        return ORradiSam;
    }     
    
    private final BooleanProperty ORradUGrupama = new SimpleBooleanProperty();

    public boolean isORradUGrupama() {
        return ORradUGrupama.get();
    }

    public void setORradUGrupama(boolean value) {
        ORradUGrupama.set(value);
    }

    public BooleanProperty ORradUGrupamaProperty() {
        return ORradUGrupama;
    }      
    
    private final BooleanProperty ORradSaStrankama = new SimpleBooleanProperty();

    public boolean isORradSaStrankama() {
        return ORradSaStrankama.get();
    }

    public void setORradSaStrankama(boolean value) {
        ORradSaStrankama.set(value);
    }

    public BooleanProperty ORradSaStrankamaProperty() {
        return ORradSaStrankama;
    }     
    
    private final BooleanProperty ORradNaTraci = new SimpleBooleanProperty();

    public boolean isORradNaTraci() {
        return ORradNaTraci.get();
    }

    public void setORradNaTraci(boolean value) {
        ORradNaTraci.set(value);
    }

    public BooleanProperty ORradNaTraciProperty() {
        return ORradNaTraci;
    }        
    
    private final BooleanProperty ORbrziTempoRada = new SimpleBooleanProperty();

    public boolean isORbrziTempoRada() {
        return ORbrziTempoRada.get();
    }

    public void setORbrziTempoRada(boolean value) {
        ORbrziTempoRada.set(value);
    }

    public BooleanProperty ORbrziTempoRadaProperty() {
        return ORbrziTempoRada;
    }    
    
    private final BooleanProperty ORritamOdredjen = new SimpleBooleanProperty();

    public boolean isORritamOdredjen() {
        return ORritamOdredjen.get();
    }

    public void setORritamOdredjen(boolean value) {
        ORritamOdredjen.set(value);
    }

    public BooleanProperty ORritamOdredjenProperty() {
        return ORritamOdredjen;
    }      
    
    private final BooleanProperty ORmonotonija = new SimpleBooleanProperty();

    public boolean isORmonotonija() {
        return ORmonotonija.get();
    }

    public void setORmonotonija(boolean value) {
        ORmonotonija.set(value);
    }

    public BooleanProperty ORmonotonijaProperty() {
        return ORmonotonija;
    }         
    
    /**
     * PTradStojeci, PTradSjedeci, PTradUPokretu and PTKombinirano are separate flags with no rule
     * linking them; setting PTKombinirano neither sets nor clears the other three.
     */
    private final BooleanProperty PTradStojeci = new SimpleBooleanProperty();

    public boolean isPTradStojeci() {
        return PTradStojeci.get();
    }

    public void setPTradStojeci(boolean value) {
        PTradStojeci.set(value);
    }

    public BooleanProperty PTradStojeciProperty() {
        return PTradStojeci;
    }        
    
    private final BooleanProperty PTradSjedeci = new SimpleBooleanProperty();

    public boolean isPTradSjedeci() {
        return PTradSjedeci.get();
    }

    public void setPTradSjedeci(boolean value) {
        PTradSjedeci.set(value);
    }

    public BooleanProperty PTradSjedeciProperty() {
        return PTradSjedeci;
    }    
    
    private final BooleanProperty PTradUPokretu = new SimpleBooleanProperty();

    public boolean isPTradUPokretu() {
        return PTradUPokretu.get();
    }

    public void setPTradUPokretu(boolean value) {
        PTradUPokretu.set(value);
    }

    public BooleanProperty PTradUPokretuProperty() {
        return PTradUPokretu;
    }      
    
    private final BooleanProperty PTKombinirano = new SimpleBooleanProperty();

    public boolean isPTKombinirano() {
        return PTKombinirano.get();
    }

    public void setPTKombinirano(boolean value) {
        PTKombinirano.set(value);
    }

    public BooleanProperty PTKombiniranoProperty() {
        return PTKombinirano;
    }        
    
    /**
     * Paired with PTDizanjeTeretaKg only by name: clearing this flag leaves the Kg text as it was,
     * and the Kg text can be set while the flag is false.
     */
    private final BooleanProperty PTdizanjeTereta = new SimpleBooleanProperty();

    public boolean isPTdizanjeTereta() {
        return PTdizanjeTereta.get();
    }

    public void setPTdizanjeTereta(boolean value) {
        PTdizanjeTereta.set(value);
    }

    public BooleanProperty PTdizanjeTeretaProperty() {
        return PTdizanjeTereta;
    }  
        
    /**
     * A string, not a number, so text such as "20" or "20 kg" is stored unchanged; callers needing
     * arithmetic must parse it and handle null and unparseable values themselves.
     */
    private final StringProperty PTDizanjeTeretaKg = new SimpleStringProperty();

    /**
     * The capital D here differs from the lowercase d in isPTdizanjeTereta; the two are distinct
     * methods and must be called by their exact names.
     */
    public String getPTDizanjeTeretaKg() {
        return PTDizanjeTeretaKg.get();
    }

    public void setPTDizanjeTeretaKg(String value) {
        PTDizanjeTeretaKg.set(value);
    }

    public StringProperty PTDizanjeTeretaKgProperty() {
        return PTDizanjeTeretaKg;
    }       
    
    private final BooleanProperty PTUcestaloSagibanje = new SimpleBooleanProperty();

    public boolean isPTUcestaloSagibanje() {
        return PTUcestaloSagibanje.get();
    }

    public void setPTUcestaloSagibanje(boolean value) {
        PTUcestaloSagibanje.set(value);
    }

    public BooleanProperty PTUcestaloSagibanjeProperty() {
        return PTUcestaloSagibanje;
    }            
    
    private final BooleanProperty PTzakretanjeTrupa = new SimpleBooleanProperty();

    public boolean isPTzakretanjeTrupa() {
        return PTzakretanjeTrupa.get();
    }

    public void setPTzakretanjeTrupa(boolean value) {
        PTzakretanjeTrupa.set(value);
    }

    public BooleanProperty PTzakretanjeTrupaProperty() {
        return PTzakretanjeTrupa;
    }       
    
    private final BooleanProperty PTklecanje = new SimpleBooleanProperty();

    public boolean isPTklecanje() {
        return PTklecanje.get();
    }

    public void setPTklecanje(boolean value) {
        PTklecanje.set(value);
    }

    public BooleanProperty PTklecanjeProperty() {
        return PTklecanje;
    }     
    
    private final BooleanProperty PTcucanje = new SimpleBooleanProperty();

    public boolean isPTcucanje() {
        return PTcucanje.get();
    }

    public void setPTcucanje(boolean value) {
        PTcucanje.set(value);
    }

    public BooleanProperty PTcucanjeProperty() {
        return PTcucanje;
    }       
    
    /**
     * Same pairing as the lifting fields: PTprenosTereta is the flag and PTprenosTeretaKg the
     * free-text amount, and neither updates the other.
     */
    private final BooleanProperty PTprenosTereta = new SimpleBooleanProperty();

    public boolean isPTprenosTereta() {
        return PTprenosTereta.get();
    }

    public void setPTprenosTereta(boolean value) {
        PTprenosTereta.set(value);
    }

    public BooleanProperty PTprenosTeretaProperty() {
        return PTprenosTereta;
    }    
    
    /**
     * Lowercase p after PT here, unlike PTDizanjeTeretaKg, so the three Kg accessors do not share
     * one capitalisation pattern.
     */
    private final StringProperty PTprenosTeretaKg = new SimpleStringProperty();

    public String getPTprenosTeretaKg() {
        return PTprenosTeretaKg.get();
    }

    public void setPTprenosTeretaKg(String value) {
        PTprenosTeretaKg.set(value);
    }

    public StringProperty PTprenosTeretaKgProperty() {
        return PTprenosTeretaKg;
    }      
    
    private final BooleanProperty PTpodvlacenje = new SimpleBooleanProperty();

    public boolean isPTpodvlacenje() {
        return PTpodvlacenje.get();
    }

    public void setPTpodvlacenje(boolean value) {
        PTpodvlacenje.set(value);
    }

    public BooleanProperty PTpodvlacenjeProperty() {
        return PTpodvlacenje;
    }            
    
    private final BooleanProperty PTbalansiranje = new SimpleBooleanProperty();

    public boolean isPTbalansiranje() {
        return PTbalansiranje.get();
    }

    public void setPTbalansiranje(boolean value) {
        PTbalansiranje.set(value);
    }

    public BooleanProperty PTbalansiranjeProperty() {
        return PTbalansiranje;
    }          
    
    private final BooleanProperty PTuspinjanjeLjestvama = new SimpleBooleanProperty();

    public boolean isPTuspinjanjeLjestvama() {
        return PTuspinjanjeLjestvama.get();
    }

    public void setPTuspinjanjeLjestvama(boolean value) {
        PTuspinjanjeLjestvama.set(value);
    }

    public BooleanProperty PTuspinjanjeLjestvamaProperty() {
        return PTuspinjanjeLjestvama;
    }        

    private final BooleanProperty PTuspinjanjeStepenicama = new SimpleBooleanProperty();

    public boolean isPTuspinjanjeStepenicama() {
        return PTuspinjanjeStepenicama.get();
    }

    public void setPTuspinjanjeStepenicama(boolean value) {
        PTuspinjanjeStepenicama.set(value);
    }

    public BooleanProperty PTuspinjanjeStepenicamaProperty() {
        return PTuspinjanjeStepenicama;
    }      
    
    /**
     * Third flag-and-text pair of this kind; PTguranjeTeretaKg, like the other Kg fields, is null
     * until set, so a caller formatting it must handle null.
     */
    private final BooleanProperty PTguranjeTereta = new SimpleBooleanProperty();

    public boolean isPTguranjeTereta() {
        return PTguranjeTereta.get();
    }

    public void setPTguranjeTereta(boolean value) {
        PTguranjeTereta.set(value);
    }

    public BooleanProperty PTguranjeTeretaProperty() {
        return PTguranjeTereta;
    }        
    
    private final StringProperty PTguranjeTeretaKg = new SimpleStringProperty();

    public String getPTguranjeTeretaKg() {
        return PTguranjeTeretaKg.get();
    }

    public void setPTguranjeTeretaKg(String value) {
        PTguranjeTeretaKg.set(value);
    }

    public StringProperty PTguranjeTeretaKgProperty() {
        return PTguranjeTeretaKg;
    }         
    
    /**
     * Flags from here to the end all read false until set, so an untouched flag and an explicit
     * false look the same to a reader.
     */
    private final BooleanProperty vidNaDaljinu = new SimpleBooleanProperty();

    public boolean isVidNaDaljinu() {
        return vidNaDaljinu.get();
    }

    public void setVidNaDaljinu(boolean value) {
        vidNaDaljinu.set(value);
    }

    public BooleanProperty vidNaDaljinuProperty() {
        return vidNaDaljinu;
    }       
    
    private final BooleanProperty vidNaBlizinu = new SimpleBooleanProperty();

    public boolean isVidNaBlizinu() {
        return vidNaBlizinu.get();
    }

    public void setVidNaBlizinu(boolean value) {
        vidNaBlizinu.set(value);
    }

    public BooleanProperty vidNaBlizinuProperty() {
        return vidNaBlizinu;
    }       
    
    private final BooleanProperty raspoznavanjeBoja = new SimpleBooleanProperty();

    public boolean isRaspoznavanjeBoja() {
        return raspoznavanjeBoja.get();
    }

    public void setRaspoznavanjeBoja(boolean value) {
        raspoznavanjeBoja.set(value);
    }

    public BooleanProperty raspoznavanjeBojaProperty() {
        return raspoznavanjeBoja;
    }      
    
    private final BooleanProperty dobarSluh = new SimpleBooleanProperty();

    public boolean isDobarSluh() {
        return dobarSluh.get();
    }
    
    public void setDobarSluh(boolean value) {
        dobarSluh.set(value);
    }

    public BooleanProperty dobarSluhProperty() {
        return dobarSluh;
    }      
    
    private final BooleanProperty jasanGovor = new SimpleBooleanProperty();

    public boolean isJasanGovor() {
        return jasanGovor.get();
    }

    public void setJasanGovor(boolean value) {
        jasanGovor.set(value);
    }

    public BooleanProperty jasanGovorProperty() {
        return jasanGovor;
    }            
    
    /**
     * visokaTemperatura and niskaTemperatura are separate flags and may both be true; nothing here
     * treats them as opposites.
     */
    private final BooleanProperty visokaTemperatura = new SimpleBooleanProperty();

    public boolean isVisokaTemperatura() {
        return visokaTemperatura.get();
    }

    public void setVisokaTemperatura(boolean value) {
        visokaTemperatura.set(value);
    }

    public BooleanProperty visokaTemperaturaProperty() {
        return visokaTemperatura;
    }          
    
    private final BooleanProperty visokaVlaznost = new SimpleBooleanProperty();

    public boolean isVisokaVlaznost() {
        return visokaVlaznost.get();
    }

    public void setVisokaVlaznost(boolean value) {
        visokaVlaznost.set(value);
    }

    public BooleanProperty visokaVlaznostProperty() {
        return visokaVlaznost;
    }               
    
    private final BooleanProperty niskaTemperatura = new SimpleBooleanProperty();

    public boolean isNiskaTemperatura() {
        return niskaTemperatura.get();
    }

    public void setNiskaTemperatura(boolean value) {
        niskaTemperatura.set(value);
    }

    public BooleanProperty niskaTemperaturaProperty() {
        return niskaTemperatura;
    }                   
    
    private final BooleanProperty buka = new SimpleBooleanProperty();

    public boolean isBuka() {
        return buka.get();
    }

    public void setBuka(boolean value) {
        buka.set(value);
    }

    public BooleanProperty bukaProperty() {
        return buka;
    }                        
    
    private final BooleanProperty vibracijeStroja = new SimpleBooleanProperty();

    public boolean isVibracijeStroja() {
        return vibracijeStroja.get();
    }

    public void setVibracijeStroja(boolean value) {
        vibracijeStroja.set(value);
    }

    public BooleanProperty vibracijeStrojaProperty() {
        return vibracijeStroja;
    }      
    
    private final BooleanProperty vibracijePoda = new SimpleBooleanProperty();

    public boolean isVibracijePoda() {
        return vibracijePoda.get();
    }

    public void setVibracijePoda(boolean value) {
        vibracijePoda.set(value);
    }

    public BooleanProperty vibracijePodaProperty() {
        return vibracijePoda;
    }              
    
    private final BooleanProperty povisenATTlak = new SimpleBooleanProperty();

    public boolean isPovisenATTlak() {
        return povisenATTlak.get();
    }

    public void setPovisenATTlak(boolean value) {
        povisenATTlak.set(value);
    }

    public BooleanProperty povisenATTlakProperty() {
        return povisenATTlak;
    }          
    
    private final BooleanProperty povecanaIzloOzljedama = new SimpleBooleanProperty();

    public boolean isPovecanaIzloOzljedama() {
        return povecanaIzloOzljedama.get();
    }

    public void setPovecanaIzloOzljedama(boolean value) {
        povecanaIzloOzljedama.set(value);
    }

    public BooleanProperty povecanaIzloOzljedamaProperty() {
        return povecanaIzloOzljedama;
    }         
    
    /**
     * ionizaciskoZracenje and neionizaciskoZracenje are likewise independent flags that can both
     * hold true.
     */
    private final BooleanProperty ionizaciskoZracenje = new SimpleBooleanProperty();

    public boolean isIonizaciskoZracenje() {
        return ionizaciskoZracenje.get();
    }

    public void setIonizaciskoZracenje(boolean value) {
        ionizaciskoZracenje.set(value);
    }

    public BooleanProperty ionizaciskoZracenjeProperty() {
        return ionizaciskoZracenje;
    }          
    
    private final BooleanProperty neionizaciskoZracenje = new SimpleBooleanProperty();

    public boolean isNeionizaciskoZracenje() {
        return neionizaciskoZracenje.get();
    }

    public void setNeionizaciskoZracenje(boolean value) {
        neionizaciskoZracenje.set(value);
    }

    public BooleanProperty neionizaciskoZracenjeProperty() {
        return neionizaciskoZracenje;
    }              
    
    /**
     * The last flag; the two fields after it hold text instead of a boolean.
     */
    private final BooleanProperty prasina = new SimpleBooleanProperty();

    public boolean isPrasina() {
        return prasina.get();
    }

    public void setPrasina(boolean value) {
        prasina.set(value);
    }

    public BooleanProperty prasinaProperty() {
        return prasina;
    }        
    
    /**
     * Text rather than a flag, so it can carry a description; null and an empty string are
     * different values here, and each is stored exactly as passed.
     */
    private final StringProperty kemiskeTvari = new SimpleStringProperty();

    public String getKemiskeTvari() {
        return kemiskeTvari.get();
    }

    public void setKemiskeTvari(String value) {
        kemiskeTvari.set(value);
    }

    public StringProperty kemiskeTvariProperty() {
        return kemiskeTvari;
    }      
    
    /**
     * Same text pattern as kemiskeTvari; setBioloskeStetnosti stores the string it receives
     * without any check.
     */
    private final StringProperty bioloskeStetnosti = new SimpleStringProperty();

    public String getBioloskeStetnosti() {
        return bioloskeStetnosti.get();
    }

    public void setBioloskeStetnosti(String value) {
        bioloskeStetnosti.set(value);
    }

    /**
     * No equals, hashCode or toString is defined, so two instances with identical values are
     * unequal under equals and print in the default Object form.
     */
    public StringProperty bioloskeStetnostiProperty() {
        return bioloskeStetnosti;
    }
}
