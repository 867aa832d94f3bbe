/*
 * Holds one shared set of on/off program settings and fills it from the database for the company
 * passed in. A single PostavkePrograma object sits in the static field instance. getInstance hands
 * it out, obrisiPostavke swaps in a fresh object whose flags are all false, and postaviPostavke
 * copies boolean columns from the rows returned by BazaPostavkePrograma.dajPostavke into the
 * flags. Each flag is a JavaFX BooleanProperty with a getter, a setter and a property accessor, so
 * callers can read it once or bind and listen to it. After obrisiPostavke, loading and reading
 * must go through a new getInstance() call, because older references still point to the replaced
 * object.
 */
package postavke;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

import melrodex.Melrodex;

/**
 * Every field is a final BooleanProperty paired with one column read in postaviPostavke. Nothing
 * here synchronizes, so a read on another thread during a load can see some flags already updated
 * and others still old.
 */
public class PostavkePrograma {

    /**
     * Created when the class loads, so getInstance has an object to return from the first call on.
     * The field is static but not final and has package access, so obrisiPostavke or any class in
     * package postavke can replace the shared object.
     */
    static PostavkePrograma instance = new PostavkePrograma(); 
    
    /**
     * Returns whichever object instance holds at the moment of the call and never creates one. A
     * caller that keeps the result across an obrisiPostavke call keeps the old object, and later
     * loads will not reach it.
     */
    public static PostavkePrograma getInstance() {
        return instance;
    }
    
    /**
     * Although this is an instance method, it resets the static field, so calling it on any
     * reference replaces the shared object. Listeners and bindings attached to the old object's
     * properties stay on that object, so they stop seeing new loads. They have to be attached
     * again to getInstance().xProperty() after the next postaviPostavke.
     */
    public void obrisiPostavke(){
        instance = new PostavkePrograma(); 
    }
   
    /**
     * ucitava postavke za program iz baze podataka za aktivnu tvrtku
     * @param t 
     */
    public void postaviPostavke(Melrodex t) {
            // The result is used at once with next() and close() and is never checked, so
            // dajPostavke must return a ResultSet and not null. This method owns the set and
            // closes it in the finally block, so the caller must not close it or read from it.
            ResultSet rs = BazaPostavkePrograma.dajPostavke(t);
            
            // One try block covers the whole loop, so an SQLException on any column ends the load
            // for that row and for every later row.
            try {
                // Each row overwrites every flag in turn, so the last row wins. For example, if
                // row one has zos true and row two has zos false, zos ends false. With zero rows
                // no setter runs, and the flags keep their previous values, which are all false
                // right after obrisiPostavke.
                while (rs.next()) {
                    // Column names are read exactly as written and must match the table. This one
                    // is spelled osposoblavanja while the property is garterel. An unknown
                    // column makes getBoolean throw SQLException, and the setters after it do not
                    // run. The flags set before it keep the new values and the rest keep the old
                    // ones, so the order of these calls decides which flags are updated on a
                    // partial load. getBoolean returns false for SQL NULL.
                    setGarterel(rs.getBoolean("osposoblavanja"));
                    // Each setter notifies the property's listeners at once, on the calling
                    // thread, while the row is still being copied. So a listener on zos sees
                    // garterel already updated but zoop and the rest still old. A ChangeListener
                    // fires only when the value really changes, so a false-to-false load sends it
                    // no event.
                    setZos(rs.getBoolean("zos"));
                    setZoop(rs.getBoolean("zoop"));
                    setTestovi(rs.getBoolean("testovi"));
                    setNadzoristekaperiodika(rs.getBoolean("nadzoristekaperiodika"));
                    setRadnici(rs.getBoolean("radnici"));
                    setObjekti(rs.getBoolean("objekti"));
                    setMjernaIspitnaOprema(rs.getBoolean("mjernaIspitnaOprema"));
                    setCalmeLio(rs.getBoolean("calmeLio"));
                    setRadnaOkolina(rs.getBoolean("radnaOkolina"));
                    setMelmeDor(rs.getBoolean("melmeDor"));
                    setTjednipregled(rs.getBoolean("tjednipregled"));
                    
                    // Writes the capitalized field PopisRadnika, which reads from the column
                    // popisRadnika.
                    setPopisRadnika(rs.getBoolean("popisRadnika"));
                    setObrazacRA1(rs.getBoolean("obrazacRA1"));
                    setObrazacNR1(rs.getBoolean("obrazacNR1"));
                    setPopisOIR1(rs.getBoolean("popisOIR1"));
                    setPrijavaOzljedenNaRadu(rs.getBoolean("prijavaOzljedenNaRadu"));
                    setPrijavaProfesionalneBolesti(rs.getBoolean("prijavaProfesionalneBolesti"));
                    setWelteTix(rs.getBoolean("welteTix"));
                    setTallatix(rs.getBoolean("tallatix"));
                    
                    setPregledStrojeva(rs.getBoolean("pregledStrojeva"));
                    setTalroRio(rs.getBoolean("talroRio"));
                    setPopisMjernihMjesta(rs.getBoolean("popisMjernihMjesta"));
                    // The column name differs from the property name: popisLanlalixObjekata takes
                    // its value from popisispitivanjaobjekata. Renaming either side without the
                    // other breaks the load from this line on.
                    setPopisLanlalixObjekata(rs.getBoolean("popisispitivanjaobjekata"));
                    setPopisVatrogasnihAparata(rs.getBoolean("popisVatrogasnihAparata"));
                    setPopisRedovnihPregledaVatrogasnihAparata(rs.getBoolean("popisRedovnihPregledaVatrogasnihAparata"));
                    setZastitaNaRadu(rs.getBoolean("zastitaNaRadu"));
                    
                    setOpciPodaci(rs.getBoolean("opciPodaci"));
                    setPopisPoslovnihedinica(rs.getBoolean("popisPoslovnihedinica"));
                    setPopisOdjela(rs.getBoolean("popisOdjela"));
                    setPopisRadnihMjesta(rs.getBoolean("popisRadnihMjesta"));
                    // selbeniaZNR is filled from the column odborznr, not from a column with its
                    // own name.
                    setSelbeniaZNR(rs.getBoolean("odborznr"));
                    setUgovorenaCyleVan(rs.getBoolean("ugovorenazrastvenaustanova"));
                    setPopisDokumenataTvtke(rs.getBoolean("popisDokumenataTvtke"));
                    
                    setPopisOZO(rs.getBoolean("popisOZO"));
                    setPopisGrupeOZO(rs.getBoolean("popisGrupeOZO"));
                    setPopisZakona(rs.getBoolean("popisZakona"));
                    // popisLanlalix takes its value from the column popisispitivanja.
                    // popisLanlalixObjekata takes its value from popisispitivanjaobjekata, so the
                    // two column names must not be swapped.
                    setPopisLanlalix(rs.getBoolean("popisispitivanja"));
                    setPopisOsposobljavanja(rs.getBoolean("popisOsposobljavanja"));
                    setVrsteOsposobljavanja(rs.getBoolean("vrsteOsposobljavanja"));
                    setNazivStrojevaUredajaVatrogasnihAparata(rs.getBoolean("nazivStrojevaUredajaVatrogasnihAparata"));
                    setPopisProizvodaca(rs.getBoolean("popisProizvodaca"));
                    setPopisGrupaStrojeva(rs.getBoolean("popisGrupaStrojeva"));
                    setPopisVrsteVatrogasnihAparata(rs.getBoolean("popisVrsteVatrogasnihAparata"));
                    setPopisPregledaVatrogasnihAparata(rs.getBoolean("popisPregledaVatrogasnihAparata"));
                    setPopisLjecnickihPregleda(rs.getBoolean("popisLjecnickihPregleda"));
                    setPopisOstalihPregleda(rs.getBoolean("popisOstalihPregleda"));
                    setPopisHZZOIspostava(rs.getBoolean("popisHZZOIspostava"));
                    setPopisIspitivaca(rs.getBoolean("popisIspitivaca"));
                    
                    setMaticniPodaci(rs.getBoolean("maticniPodaci"));
                    setPromjenaPasworda(rs.getBoolean("promjenaPasworda"));
                    setNadogradnjaPrograma(rs.getBoolean("nadogradnjaPrograma"));
                    setPrikaziPeriodiku(rs.getBoolean("prikaziPeriodiku"));
                    setPrikaziGospodarskeDjelatnosti(rs.getBoolean("prikaziGospodarskeDjelatnosti"));
                    setPrikaziZanimanja(rs.getBoolean("prikaziZanimanja"));
                    setPregledZakonskeRegulative(rs.getBoolean("pregledZakonskeRegulative"));
                    setOpcijePrograma(rs.getBoolean("opcijePrograma"));
                    // poruke is set last, so it is updated only when every earlier column of the
                    // row was read without error. For example, a missing vrsteOsposobljavanja
                    // column leaves this flag and the eleven flags after vrsteOsposobljavanja at
                    // their old values.
                    setPoruke(rs.getBoolean("poruke"));
                   
                }
            } catch (SQLException ex) {
                // The exception is logged with no message and not rethrown, so postaviPostavke
                // returns normally and the caller cannot tell a full load from a partial one.
                // Flags set before the failing column in that row keep their new values.
                Logger.getLogger(PostavkePrograma.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    // Runs on both success and failure, so the ResultSet is released even after an
                    // error in the loop. A failure while closing is only logged and does not reach
                    // the caller.
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(PostavkePrograma.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        

        
    }
    
    /**
     * Because the field is final, garterelProperty returns the same object for the life of this
     * instance. A binding made once stays valid until obrisiPostavke replaces the instance.
     */
    private final BooleanProperty garterel = new SimpleBooleanProperty(); //osposoblavanja
    /**
     * Reads the current value from the property. If the property has been bound, this returns the
     * bound value and not the last value loaded from the database.
     */
    public boolean isGarterel() {
        return garterel.get();
    }
    /**
     * The loader calls this for the column osposoblavanja, not for a column named garterel.
     * Setting the value it already holds does not mark the property changed, and no ChangeListener
     * runs.
     */
    public void setGarterel(boolean value) {
        garterel.set(value);
    }
    /**
     * Returns the live property rather than a copy. Binding it one-way to another value makes
     * later calls to setGarterel, including those in postaviPostavke, throw. Bidirectional
     * bindings do not have this effect. The same applies to every other accessor in this class.
     */
    public BooleanProperty garterelProperty() {
        return garterel;
    }
    /**
     * zos and every flag below follow the same pattern as garterel: a final property, an
     * is-getter, a setter used by postaviPostavke, and a property accessor.
     */
    private final BooleanProperty zos = new SimpleBooleanProperty(); //zos
    public boolean isZos() {
        return zos.get();
    }
    public void setZos(boolean value) {
        zos.set(value);
    }
    /**
     * Listeners added through this accessor stay on this instance only and get no events from the
     * object that obrisiPostavke creates.
     */
    public BooleanProperty zosProperty() {
        return zos;
    }
    private final BooleanProperty zoop = new SimpleBooleanProperty(); //zoop
    public boolean isZoop() {
        return zoop.get();
    }
    public void setZoop(boolean value) {
        zoop.set(value);
    }
    public BooleanProperty zoopProperty() {
        return zoop;
    }
    private final BooleanProperty testovi = new SimpleBooleanProperty(); //testovi
    public boolean isTestovi() {
        return testovi.get();
    }
    public void setTestovi(boolean value) {
        testovi.set(value);
    }
    public BooleanProperty testoviProperty() {
        return testovi;
    }
    private final BooleanProperty nadzoristekaperiodika = new SimpleBooleanProperty(); //nadzoristekaperiodika
    public boolean isNadzoristekaperiodika() {
        return nadzoristekaperiodika.get();
    }
    public void setNadzoristekaperiodika(boolean value) {
        nadzoristekaperiodika.set(value);
    }
    public BooleanProperty nadzoristekaperiodikaProperty() {
        return nadzoristekaperiodika;
    } 
    private final BooleanProperty radnici = new SimpleBooleanProperty(); //radnici
    public boolean isRadnici() {
        return radnici.get();
    }
    public void setRadnici(boolean value) {
        radnici.set(value);
    }
    public BooleanProperty radniciProperty() {
        return radnici;
    } 
    private final BooleanProperty objekti = new SimpleBooleanProperty(); //objekti
    public boolean isObjekti() {
        return objekti.get();
    }
    public void setObjekti(boolean value) {
        objekti.set(value);
    }
    public BooleanProperty objektiProperty() {
        return objekti;
    } 
    private final BooleanProperty mjernaIspitnaOprema = new SimpleBooleanProperty(); //mjernaIspitnaOprema
    public boolean isMjernaIspitnaOprema() {
        return mjernaIspitnaOprema.get();
    }
    public void setMjernaIspitnaOprema(boolean value) {
        mjernaIspitnaOprema.set(value);
    }
    public BooleanProperty mjernaIspitnaOpremaProperty() {
        return mjernaIspitnaOprema;
    } 
    private final BooleanProperty calmeLio = new SimpleBooleanProperty(); //calmeLio
    public boolean isCalmeLio() {
        return calmeLio.get();
    }
    public void setCalmeLio(boolean value) {
        calmeLio.set(value);
    }
    public BooleanProperty calmeLioProperty() {
        return calmeLio;
    } 
    private final BooleanProperty radnaOkolina = new SimpleBooleanProperty(); //radnaOkolina
    public boolean isRadnaOkolina() {
        return radnaOkolina.get();
    }
    public void setRadnaOkolina(boolean value) {
        radnaOkolina.set(value);
    }
    public BooleanProperty radnaOkolinaProperty() {
        return radnaOkolina;
    } 
    private final BooleanProperty melmeDor = new SimpleBooleanProperty(); //melmeDor
    public boolean isMelmeDor() {
        return melmeDor.get();
    }
    public void setMelmeDor(boolean value) {
        melmeDor.set(value);
    }
    public BooleanProperty melmeDorProperty() {
        return melmeDor;
    } 
    
    private final BooleanProperty tjednipregled = new SimpleBooleanProperty(); //tjednipregled
    public boolean isTjednipregled() {
        return tjednipregled.get();
    }
    public void setTjednipregled(boolean value) {
        tjednipregled.set(value);
    }
    public BooleanProperty tjednipregledProperty() {
        return tjednipregled;
    } 
    /**
     * The field name starts with a capital letter, unlike most of its neighbours. The getter and
     * setter still follow the isPopisRadnika and setPopisRadnika pattern.
     */
    private final BooleanProperty PopisRadnika = new SimpleBooleanProperty(); //PopisRadnika
    public boolean isPopisRadnika() {
        return PopisRadnika.get();
    }
    public void setPopisRadnika(boolean value) {
        PopisRadnika.set(value);
    }
    /**
     * The accessor name starts with a capital P. Code that builds the name as popisRadnikaProperty
     * will not find it, and callers must use this exact spelling.
     */
    public BooleanProperty PopisRadnikaProperty() {
        return PopisRadnika;
    }
    private final BooleanProperty obrazacRA1 = new SimpleBooleanProperty(); //obrazacRA1
    public boolean isObrazacRA1() {
        return obrazacRA1.get();
    }
    public void setObrazacRA1(boolean value) {
        obrazacRA1.set(value);
    }
    public BooleanProperty obrazacRA1Property() {
        return obrazacRA1;
    }
    private final BooleanProperty obrazacNR1 = new SimpleBooleanProperty(); //obrazacNR1
    public boolean isObrazacNR1() {
        return obrazacNR1.get();
    }
    public void setObrazacNR1(boolean value) {
        obrazacNR1.set(value);
    }
    public BooleanProperty obrazacNR1Property() {
        return obrazacNR1;
    }
    private final BooleanProperty popisOIR1 = new SimpleBooleanProperty(); //popisOIR1
    public boolean isPopisOIR1() {
        return popisOIR1.get();
    }
    public void setPopisOIR1(boolean value) {
        popisOIR1.set(value);
    }
    public BooleanProperty popisOIR1Property() {
        return popisOIR1;
    }
    private final BooleanProperty prijavaOzljedenNaRadu = new SimpleBooleanProperty(); //prijavaOzljedenNaRadu
    public boolean isPrijavaOzljedenNaRadu() {
        return prijavaOzljedenNaRadu.get();
    }
    public void setPrijavaOzljedenNaRadu(boolean value) {
        prijavaOzljedenNaRadu.set(value);
    }
    public BooleanProperty prijavaOzljedenNaRaduProperty() {
        return prijavaOzljedenNaRadu;
    }
    private final BooleanProperty prijavaProfesionalneBolesti = new SimpleBooleanProperty(); //prijavaProfesionalneBolesti
    public boolean isPrijavaProfesionalneBolesti() {
        return prijavaProfesionalneBolesti.get();
    }
    public void setPrijavaProfesionalneBolesti(boolean value) {
        prijavaProfesionalneBolesti.set(value);
    }
    public BooleanProperty prijavaProfesionalneBolestiProperty() {
        return prijavaProfesionalneBolesti;
    }
    private final BooleanProperty welteTix = new SimpleBooleanProperty(); //welteTix
    public boolean isWelteTix() {
        return welteTix.get();
    }
    public void setWelteTix(boolean value) {
        welteTix.set(value);
    }
    public BooleanProperty welteTixProperty() {
        return welteTix;
    }
    private final BooleanProperty tallatix = new SimpleBooleanProperty(); //tallatix
    public boolean isTallatix() {
        return tallatix.get();
    }
    public void setTallatix(boolean value) {
        tallatix.set(value);
    }
    public BooleanProperty tallatixProperty() {
        return tallatix;
    }
    private final BooleanProperty pregledStrojeva = new SimpleBooleanProperty(); //pregledStrojeva
    public boolean isPregledStrojeva() {
        return pregledStrojeva.get();
    }
    public void setPregledStrojeva(boolean value) {
        pregledStrojeva.set(value);
    }
    public BooleanProperty pregledStrojevaProperty() {
        return pregledStrojeva;
    }
    private final BooleanProperty talroRio = new SimpleBooleanProperty(); //talroRio
    public boolean isTalroRio() {
        return talroRio.get();
    }
    public void setTalroRio(boolean value) {
        talroRio.set(value);
    }
    public BooleanProperty talroRioProperty() {
        return talroRio;
    }
    private final BooleanProperty popisMjernihMjesta = new SimpleBooleanProperty(); //popisMjernihMjesta
    public boolean isPopisMjernihMjesta() {
        return popisMjernihMjesta.get();
    }
    public void setPopisMjernihMjesta(boolean value) {
        popisMjernihMjesta.set(value);
    }
    public BooleanProperty popisMjernihMjestaProperty() {
        return popisMjernihMjesta;
    }
    /**
     * postaviPostavke loads this flag from the column popisispitivanjaobjekata, not from a column
     * with the field's name.
     */
    private final BooleanProperty popisLanlalixObjekata = new SimpleBooleanProperty(); //popisLanlalixObjekata
    public boolean isPopisLanlalixObjekata() {
        return popisLanlalixObjekata.get();
    }
    public void setPopisLanlalixObjekata(boolean value) {
        popisLanlalixObjekata.set(value);
    }
    public BooleanProperty popisLanlalixObjekataProperty() {
        return popisLanlalixObjekata;
    }
    private final BooleanProperty popisVatrogasnihAparata = new SimpleBooleanProperty(); //popisVatrogasnihAparata
    public boolean isPopisVatrogasnihAparata() {
        return popisVatrogasnihAparata.get();
    }
    public void setPopisVatrogasnihAparata(boolean value) {
        popisVatrogasnihAparata.set(value);
    }
    public BooleanProperty popisVatrogasnihAparataProperty() {
        return popisVatrogasnihAparata;
    }
    private final BooleanProperty popisRedovnihPregledaVatrogasnihAparata = new SimpleBooleanProperty(); //popisRedovnihPregledaVatrogasnihAparata
    public boolean isPopisRedovnihPregledaVatrogasnihAparata() {
        return popisRedovnihPregledaVatrogasnihAparata.get();
    }
    public void setPopisRedovnihPregledaVatrogasnihAparata(boolean value) {
        popisRedovnihPregledaVatrogasnihAparata.set(value);
    }
    public BooleanProperty popisRedovnihPregledaVatrogasnihAparataProperty() {
        return popisRedovnihPregledaVatrogasnihAparata;
    }
            
    private final BooleanProperty zastitaNaRadu = new SimpleBooleanProperty(); //zastitaNaRadu
    public boolean isZastitaNaRadu() {
        return zastitaNaRadu.get();
    }
    public void setZastitaNaRadu(boolean value) {
        zastitaNaRadu.set(value);
    }
    public BooleanProperty zastitaNaRaduProperty() {
        return zastitaNaRadu;
    }
    
    
    private final BooleanProperty opciPodaci = new SimpleBooleanProperty(); //opciPodaci
    public boolean isOpciPodaci() {
        return opciPodaci.get();
    }
    public void setOpciPodaci(boolean value) {
        opciPodaci.set(value);
    }
    public BooleanProperty opciPodaciProperty() {
        return opciPodaci;
    }
    private final BooleanProperty popisPoslovnihedinica = new SimpleBooleanProperty(); //popisPoslovnihedinica
    public boolean isPopisPoslovnihedinica() {
        return popisPoslovnihedinica.get();
    }
    public void setPopisPoslovnihedinica(boolean value) {
        popisPoslovnihedinica.set(value);
    }
    public BooleanProperty popisPoslovnihedinicaProperty() {
        return popisPoslovnihedinica;
    }
    /**
     * The trailing note is capitalized, but postaviPostavke reads the column popisOdjela. The
     * accessors here use the lower-case form popisOdjela.
     */
    private final BooleanProperty popisOdjela = new SimpleBooleanProperty(); //PopisOdjela
    public boolean isPopisOdjela() {
        return popisOdjela.get();
    }
    public void setPopisOdjela(boolean value) {
        popisOdjela.set(value);
    }
    public BooleanProperty popisOdjelaProperty() {
        return popisOdjela;
    }

    /**
     * As with popisOdjela, the loader reads the column popisRadnihMjesta, and the accessors use
     * that lower-case spelling.
     */
    private final BooleanProperty popisRadnihMjesta = new SimpleBooleanProperty(); //PopisRadnihMjesta
    public boolean isPopisRadnihMjesta() {
        return popisRadnihMjesta.get();
    }
    public void setPopisRadnihMjesta(boolean value) {
        popisRadnihMjesta.set(value);
    }
    public BooleanProperty popisRadnihMjestaProperty() {
        return popisRadnihMjesta;
    }
    /**
     * postaviPostavke fills this flag from the column odborznr. Changing the field's name does not
     * change which column is read.
     */
    private final BooleanProperty selbeniaZNR = new SimpleBooleanProperty(); //selbeniaZNR
    public boolean isSelbeniaZNR() {
        return selbeniaZNR.get();
    }
    public void setSelbeniaZNR(boolean value) {
        selbeniaZNR.set(value);
    }
    public BooleanProperty selbeniaZNRProperty() {
        return selbeniaZNR;
    }
    /**
     * postaviPostavke reads this value from the column ugovorenazrastvenaustanova, not from a
     * column named ugovorenaCyleVan. Renaming the field does not change that column.
     */
    private final BooleanProperty ugovorenaCyleVan = new SimpleBooleanProperty(); //ugovorenaCyleVan
    public boolean isUgovorenaCyleVan() {
        return ugovorenaCyleVan.get();
    }
    public void setUgovorenaCyleVan(boolean value) {
        ugovorenaCyleVan.set(value);
    }
    public BooleanProperty ugovorenaCyleVanProperty() {
        return ugovorenaCyleVan;
    }
    private final BooleanProperty popisDokumenataTvtke = new SimpleBooleanProperty(); //popisDokumenataTvtke
    public boolean isPopisDokumenataTvtke() {
        return popisDokumenataTvtke.get();
    }
    public void setPopisDokumenataTvtke(boolean value) {
        popisDokumenataTvtke.set(value);
    }
    public BooleanProperty popisDokumenataTvtkeProperty() {
        return popisDokumenataTvtke;
    }
    /**
     * The field is capitalized like PopisRadnika. The setter setPopisOZO is what postaviPostavke
     * calls, with the column popisOZO.
     */
    private final BooleanProperty PopisOZO = new SimpleBooleanProperty(); //PopisOZO
    public boolean isPopisOZO() {
        return PopisOZO.get();
    }
    public void setPopisOZO(boolean value) {
        PopisOZO.set(value);
    }
    /**
     * The property accessor keeps the capital P, so callers must use PopisOZOProperty and not
     * popisOZOProperty.
     */
    public BooleanProperty PopisOZOProperty() {
        return PopisOZO;
    }
    private final BooleanProperty popisGrupeOZO = new SimpleBooleanProperty(); //popisGrupeOZO
    public boolean isPopisGrupeOZO() {
        return popisGrupeOZO.get();
    }
    public void setPopisGrupeOZO(boolean value) {
        popisGrupeOZO.set(value);
    }
    public BooleanProperty popisGrupeOZOProperty() {
        return popisGrupeOZO;
    }
    private final BooleanProperty popisZakona = new SimpleBooleanProperty(); //popisZakona
    public boolean isPopisZakona() {
        return popisZakona.get();
    }
    public void setPopisZakona(boolean value) {
        popisZakona.set(value);
    }
    public BooleanProperty popisZakonaProperty() {
        return popisZakona;
    }
    /**
     * The loader reads this flag from the column popisispitivanja. The column name has no part
     * matching the field name, so a search by field name will not find the column.
     */
    private final BooleanProperty popisLanlalix = new SimpleBooleanProperty(); //popisLanlalix
    public boolean isPopisLanlalix() {
        return popisLanlalix.get();
    }
    public void setPopisLanlalix(boolean value) {
        popisLanlalix.set(value);
    }
    public BooleanProperty popisLanlalixProperty() {
        return popisLanlalix;
    }
    private final BooleanProperty popisOsposobljavanja = new SimpleBooleanProperty(); //popisOsposobljavanja
    public boolean isPopisOsposobljavanja() {
        return popisOsposobljavanja.get();
    }
    public void setPopisOsposobljavanja(boolean value) {
        popisOsposobljavanja.set(value);
    }
    public BooleanProperty popisOsposobljavanjaProperty() {
        return popisOsposobljavanja;
    }
    private final BooleanProperty vrsteOsposobljavanja = new SimpleBooleanProperty(); //vrsteOsposobljavanja
    public boolean isVrsteOsposobljavanja() {
        return vrsteOsposobljavanja.get();
    }
    public void setVrsteOsposobljavanja(boolean value) {
        vrsteOsposobljavanja.set(value);
    }
    public BooleanProperty vrsteOsposobljavanjaProperty() {
        return vrsteOsposobljavanja;
    }
    /**
     * Filled from the column of the same name, which is one of the longest names the load reads. A
     * single changed character makes getBoolean fail for the rest of the row.
     */
    private final BooleanProperty nazivStrojevaUredajaVatrogasnihAparata = new SimpleBooleanProperty(); //nazivStrojevaUredajaVatrogasnihAparata
    public boolean isNazivStrojevaUredajaVatrogasnihAparata() {
        return nazivStrojevaUredajaVatrogasnihAparata.get();
    }
    public void setNazivStrojevaUredajaVatrogasnihAparata(boolean value) {
        nazivStrojevaUredajaVatrogasnihAparata.set(value);
    }
    public BooleanProperty nazivStrojevaUredajaVatrogasnihAparataProperty() {
        return nazivStrojevaUredajaVatrogasnihAparata;
    }
    private final BooleanProperty popisProizvodaca = new SimpleBooleanProperty(); //popisProizvodaca
    public boolean isPopisProizvodaca() {
        return popisProizvodaca.get();
    }
    public void setPopisProizvodaca(boolean value) {
        popisProizvodaca.set(value);
    }
    public BooleanProperty popisProizvodacaProperty() {
        return popisProizvodaca;
    }
    
    private final BooleanProperty popisGrupaStrojeva = new SimpleBooleanProperty(); //popisGrupaStrojeva
    public boolean isPopisGrupaStrojeva() {
        return popisGrupaStrojeva.get();
    }
    public void setPopisGrupaStrojeva(boolean value) {
        popisGrupaStrojeva.set(value);
    }
    public BooleanProperty popisGrupaStrojevaProperty() {
        return popisGrupaStrojeva;
    }
   
    private final BooleanProperty popisVrsteVatrogasnihAparata = new SimpleBooleanProperty(); //popisVrsteVatrogasnihAparata
    public boolean isPopisVrsteVatrogasnihAparata() {
        return popisVrsteVatrogasnihAparata.get();
    }
    public void setPopisVrsteVatrogasnihAparata(boolean value) {
        popisVrsteVatrogasnihAparata.set(value);
    }
    public BooleanProperty popisVrsteVatrogasnihAparataProperty() {
        return popisVrsteVatrogasnihAparata;
    }
    private final BooleanProperty popisPregledaVatrogasnihAparata = new SimpleBooleanProperty(); //popisPregledaVatrogasnihAparata
    public boolean isPopisPregledaVatrogasnihAparata() {
        return popisPregledaVatrogasnihAparata.get();
    }
    public void setPopisPregledaVatrogasnihAparata(boolean value) {
        popisPregledaVatrogasnihAparata.set(value);
    }
    public BooleanProperty popisPregledaVatrogasnihAparataProperty() {
        return popisPregledaVatrogasnihAparata;
    }
    private final BooleanProperty popisLjecnickihPregleda = new SimpleBooleanProperty(); //popisLjecnickihPregleda
    public boolean isPopisLjecnickihPregleda() {
        return popisLjecnickihPregleda.get();
    }
    public void setPopisLjecnickihPregleda(boolean value) {
        popisLjecnickihPregleda.set(value);
    }
    public BooleanProperty popisLjecnickihPregledaProperty() {
        return popisLjecnickihPregleda;
    }
    private final BooleanProperty popisOstalihPregleda = new SimpleBooleanProperty(); //popisOstalihPregleda
    public boolean isPopisOstalihPregleda() {
        return popisOstalihPregleda.get();
    }
    public void setPopisOstalihPregleda(boolean value) {
        popisOstalihPregleda.set(value);
    }
    public BooleanProperty popisOstalihPregledaProperty() {
        return popisOstalihPregleda;
    }
    /**
     * Loaded from the column popisHZZOIspostava, spelled with the same capitals as the field.
     */
    private final BooleanProperty popisHZZOIspostava = new SimpleBooleanProperty(); //popisHZZOIspostava
    public boolean isPopisHZZOIspostava() {
        return popisHZZOIspostava.get();
    }
    public void setPopisHZZOIspostava(boolean value) {
        popisHZZOIspostava.set(value);
    }
    public BooleanProperty popisHZZOIspostavaProperty() {
        return popisHZZOIspostava;
    }
    /**
     * This is the last flag in its group of the load. maticniPodaci and the flags after it in
     * postaviPostavke come from columns read after popisIspitivaca.
     */
    private final BooleanProperty popisIspitivaca = new SimpleBooleanProperty(); //popisIspitivaca
    public boolean isPopisIspitivaca() {
        return popisIspitivaca.get();
    }
    public void setPopisIspitivaca(boolean value) {
        popisIspitivaca.set(value);
    }
    
    public BooleanProperty popisIspitivacaProperty() {
        return popisIspitivaca;
    }
    
    /**
     * This starts the last group read by postaviPostavke. These flags change only when every
     * column before them in the row was read without an SQLException.
     */
    private final BooleanProperty maticniPodaci = new SimpleBooleanProperty(); //maticniPodaci
    public boolean isMaticniPodaci() {
        return maticniPodaci.get();
    }
    public void setMaticniPodaci(boolean value) {
        maticniPodaci.set(value);
    }
    public BooleanProperty maticniPodaciProperty() {
        return maticniPodaci;
    }
    /**
     * The loader reads it from the column promjenaPasworda, spelled exactly as in the field name.
     */
    private final BooleanProperty promjenaPasworda = new SimpleBooleanProperty(); //promjenaPasworda
    public boolean isPromjenaPasworda() {
        return promjenaPasworda.get();
    }
    public void setPromjenaPasworda(boolean value) {
        promjenaPasworda.set(value);
    }
    public BooleanProperty promjenaPaswordaProperty() {
        return promjenaPasworda;
    }
    private final BooleanProperty nadogradnjaPrograma = new SimpleBooleanProperty(); //nadogradnjaPrograma
    public boolean isNadogradnjaPrograma() {
        return nadogradnjaPrograma.get();
    }
    public void setNadogradnjaPrograma(boolean value) {
        nadogradnjaPrograma.set(value);
    }
    public BooleanProperty nadogradnjaProgramaProperty() {
        return nadogradnjaPrograma;
    }
    
    /**
     * Like the other flags, it is false until postaviPostavke loads a row, and it goes back to
     * false after obrisiPostavke.
     */
    private final BooleanProperty prikaziPeriodiku = new SimpleBooleanProperty(); //prikaziPeriodiku
    public boolean isPrikaziPeriodiku() {
        return prikaziPeriodiku.get();
    }
    public void setPrikaziPeriodiku(boolean value) {
        prikaziPeriodiku.set(value);
    }
    public BooleanProperty prikaziPeriodikuProperty() {
        return prikaziPeriodiku;
    }
    private final BooleanProperty prikaziGospodarskeDjelatnosti = new SimpleBooleanProperty(); //prikaziGospodarskeDjelatnosti
    public boolean isPrikaziGospodarskeDjelatnosti() {
        return prikaziGospodarskeDjelatnosti.get();
    }
    public void setPrikaziGospodarskeDjelatnosti(boolean value) {
        prikaziGospodarskeDjelatnosti.set(value);
    }
    public BooleanProperty prikaziGospodarskeDjelatnostiProperty() {
        return prikaziGospodarskeDjelatnosti;
    }
    private final BooleanProperty prikaziZanimanja = new SimpleBooleanProperty(); //prikaziZanimanja
    public boolean isPrikaziZanimanja() {
        return prikaziZanimanja.get();
    }
    public void setPrikaziZanimanja(boolean value) {
        prikaziZanimanja.set(value);
    }
    public BooleanProperty prikaziZanimanjaProperty() {
        return prikaziZanimanja;
    }
    private final BooleanProperty pregledZakonskeRegulative = new SimpleBooleanProperty(); //pregledZakonskeRegulative
    public boolean isPregledZakonskeRegulative() {
        return pregledZakonskeRegulative.get();
    }
    public void setPregledZakonskeRegulative(boolean value) {
        pregledZakonskeRegulative.set(value);
    }
    public BooleanProperty pregledZakonskeRegulativeProperty() {
        return pregledZakonskeRegulative;
    }
    private final BooleanProperty opcijePrograma = new SimpleBooleanProperty(); //opcijePrograma
    public boolean isOpcijePrograma() {
        return opcijePrograma.get();
    }
    public void setOpcijePrograma(boolean value) {
        opcijePrograma.set(value);
    }
    public BooleanProperty opcijeProgramaProperty() {
        return opcijePrograma;
    }
    /**
     * This is the last field and the last setter in postaviPostavke. A listener on porukeProperty
     * therefore runs after all other flags of the same row are in place, as long as the row loaded
     * without error.
     */
    private final BooleanProperty poruke = new SimpleBooleanProperty(); //poruke
    public boolean isPoruke() {
        return poruke.get();
    }
    public void setPoruke(boolean value) {
        poruke.set(value);
    }
    public BooleanProperty porukeProperty() {
        return poruke;
    }
    
}
