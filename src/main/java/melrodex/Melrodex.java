/*
 * Holds one company record as JavaFX string properties covering name, seat, tax number, address
 * parts, contacts, activity, bank and payroll data, each with a getter, a setter and a property
 * accessor for observing or binding. Every property field is created where it is declared, and
 * most accessors also check for null and would create a named property in that case. The
 * three-argument constructor replaces the sjediste, oib and nazivTvrtke properties with new ones
 * holding its arguments, while the no-argument constructor leaves every value null.
 * getSjedisteToString builds a multi-line address from four of the fields, and id is a plain int
 * outside the property scheme.
 */
package melrodex;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class Melrodex {
    
    /**
     * Numbers, codes and amounts in this class are all kept as text, so nothing here checks their
     * format or range, and a caller that needs arithmetic must parse them itself.
     */
    private SimpleStringProperty registraciskiBrojZdrastvenogOsiguranja = new SimpleStringProperty();
    private SimpleStringProperty sjediste = new SimpleStringProperty();
    private SimpleStringProperty oib = new SimpleStringProperty();
    private SimpleStringProperty sifraDjelatnosti = new SimpleStringProperty();
    private SimpleStringProperty kontaktOsoba = new SimpleStringProperty();
    private SimpleStringProperty nazivTvrtke  = new SimpleStringProperty();
    private SimpleStringProperty direktor     = new SimpleStringProperty();
    private SimpleStringProperty telefon    = new SimpleStringProperty();
    private SimpleStringProperty fax    = new SimpleStringProperty();
    private SimpleStringProperty email    = new SimpleStringProperty();
    
    /**
     * Separate from postbroj further down: setting one does not change the other, and
     * getSjedisteToString reads only postbroj.
     */
    private final StringProperty pbr = new SimpleStringProperty();

    public String getPbr() {
        return pbr.get();
    }

    public void setPbr(String value) {
        pbr.set(value);
    }

    public StringProperty pbrProperty() {
        return pbr;
    }
    
    
    /**
     * Plain int with default 0; changing it raises no change events, unlike the property fields.
     */
    private int   id;
    
    /**
     * Field initialisers run before this body, so each of these three fields first gets an empty
     * property, which is then replaced by one holding the argument. The new properties carry no
     * bean or name, and every other field keeps a null value.
     */
    public Melrodex(String sjediste, String oib, String nazivTvrtke){
        
        this.sjediste = new SimpleStringProperty(sjediste);
        this.oib      = new SimpleStringProperty(oib);
        this.nazivTvrtke = new SimpleStringProperty(nazivTvrtke);
        
    }  
    
    /**
     * Leaves every property value null and id at 0; values are filled in afterwards through the
     * setters.
     */
    public Melrodex(){
    }
        
          
    /**
     * Final like pbr, so redBrojProperty always returns the same instance and a binding on it
     * stays valid; being final, it needs no null check in its accessor.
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
    
    private SimpleStringProperty napomena = new SimpleStringProperty();

    public String getNapomena() {
        return napomena.get();
    }

    public void setNapomena(String value) {
        napomena.set(value);
    }

    /**
     * Returns the same instance that getNapomena and setNapomena use, so a binding made through it
     * follows those calls. The null branch creates a property that records this object and the
     * field name, but only when the field holds null.
     */
    public SimpleStringProperty napomenaProperty() {
        if (napomena == null) {
            napomena = new SimpleStringProperty(this, "napomena");
        }
        return napomena;
    }    
    
    private SimpleStringProperty adresa = new SimpleStringProperty();

    public String getAdresa() {
        return adresa.get();
    }

    public void setAdresa(String value) {
        adresa.set(value);
    }

    public SimpleStringProperty adresaProperty() {
        if (adresa == null) {
            adresa = new SimpleStringProperty(this, "adresa");
        }
        return adresa;
    }       
    
    
    private SimpleStringProperty mjesto = new SimpleStringProperty();

    public String getMjesto() {
        return mjesto.get();
    }

    public void setMjesto(String value) {
        mjesto.set(value);
    }

    public SimpleStringProperty mjestoProperty() {
        if (mjesto == null) {
            mjesto = new SimpleStringProperty(this, "mjesto");
        }
        return mjesto;
    }       
    
    
    private SimpleStringProperty opcina = new SimpleStringProperty();

    public String getOpcina() {
        return opcina.get();
    }

    public void setOpcina(String value) {
        opcina.set(value);
    }

    public SimpleStringProperty opcinaProperty() {
        if (opcina == null) {
            opcina = new SimpleStringProperty(this, "opcina");
        }
        return opcina;
    }       
        
    
    private SimpleStringProperty zupanija = new SimpleStringProperty();

    public String getZupanija() {
        return zupanija.get();
    }

    public void setZupanija(String value) {
        zupanija.set(value);
    }

    public SimpleStringProperty zupanijaProperty() {
        if (zupanija == null) {
            zupanija = new SimpleStringProperty(this, "zupanija");
        }
        return zupanija;
    }       
    
    private SimpleStringProperty drzava = new SimpleStringProperty();

    public String getDrzava() {
        return drzava.get();
    }

    public void setDrzava(String value) {
        drzava.set(value);
    }

    public SimpleStringProperty drzavaProperty() {
        if (drzava == null) {
            drzava = new SimpleStringProperty(this, "drzava");
        }
        return drzava;
    }     
    
    private SimpleStringProperty vrstaDjelatnosti = new SimpleStringProperty();

    public String getVrstaDjelatnosti() {
        return vrstaDjelatnosti.get();
    }

    public void setVrstaDjelatnosti(String value) {
        vrstaDjelatnosti.set(value);
    }

    public SimpleStringProperty vrstaDjelatnostiProperty() {
        if (vrstaDjelatnosti == null) {
            vrstaDjelatnosti = new SimpleStringProperty(this, "vrstaDjelatnosti");
        }
        return vrstaDjelatnosti;
    }    


    private SimpleStringProperty opisdjelatnosti = new SimpleStringProperty();

    public String getOpisdjelatnosti() {
        return opisdjelatnosti.get();
    }

    public void setOpisdjelatnosti(String value) {
        opisdjelatnosti.set(value);
    }

    public SimpleStringProperty opisdjelatnostiProperty() {
        if (opisdjelatnosti == null) {
            opisdjelatnosti = new SimpleStringProperty(this, "opisdjelatnosti");
        }
        return opisdjelatnosti;
    }   

    private SimpleStringProperty iban = new SimpleStringProperty();

    public String getIban() {
        return iban.get();
    }

    public void setIban(String value) {
        iban.set(value);
    }

    public SimpleStringProperty ibanProperty() {
        if (iban == null) {
            iban = new SimpleStringProperty(this, "iban");
        }
        return iban;
    }       
        
    private SimpleStringProperty bankaIban = new SimpleStringProperty();

    public String getBankaIban() {
        return bankaIban.get();
    }

    public void setBankaIban(String value) {
        bankaIban.set(value);
    }

    public SimpleStringProperty bankaIbanProperty() {
        if (bankaIban == null) {
            bankaIban = new SimpleStringProperty(this, "bankaIban");
        }
        return bankaIban;
    }       
    
    private SimpleStringProperty brojZaposlenih = new SimpleStringProperty();

    public String getBrojZaposlenih() {
        return brojZaposlenih.get();
    }

    public void setBrojZaposlenih(String value) {
        brojZaposlenih.set(value);
    }

    public SimpleStringProperty brojZaposlenihProperty() {
        if (brojZaposlenih == null) {
            brojZaposlenih = new SimpleStringProperty(this, "brojZaposlenih");
        }
        return brojZaposlenih;
    }    
    
    private SimpleStringProperty brojObvezeObveznikaUplate = new SimpleStringProperty();

    public String getBrojObvezeObveznikaUplate() {
        return brojObvezeObveznikaUplate.get();
    }

    public void setBrojObvezeObveznikaUplate(String value) {
        brojObvezeObveznikaUplate.set(value);
    }

    public SimpleStringProperty brojObvezeObveznikaUplateProperty() {
        if (brojObvezeObveznikaUplate == null) {
            brojObvezeObveznikaUplate = new SimpleStringProperty(this, "brojObvezeObveznikaUplate");
        }
        return brojObvezeObveznikaUplate;
    }    
    
    /**
     * Stored as text like every other value here, so summing or comparing salaries requires
     * parsing it first; an empty or null value has no numeric meaning.
     */
    private SimpleStringProperty brutoPlaca = new SimpleStringProperty();

    public String getBrutoPlaca() {
        return brutoPlaca.get();
    }

    public void setBrutoPlaca(String value) {
        brutoPlaca.set(value);
    }

    public SimpleStringProperty brutoPlacaProperty() {
        if (brutoPlaca == null) {
            brutoPlaca = new SimpleStringProperty(this, "brutoPlaca");
        }
        return brutoPlaca;
    }    
    
    public String getDirektor() {
        return direktor.get();
    }

    public void setDirektor(String value) {
        direktor.set(value);
    }
    
    public SimpleStringProperty direktorProperty() {
        if (direktor == null) {
            direktor = new SimpleStringProperty(this, "direktor");
        }
        return direktor;
    }   

    
    public String getEmail() {
        return email.get();
    }

    public void setEmail(String value) {
        email.set(value);
    }
    
    public SimpleStringProperty emailProperty() {
        if (email == null) {
            email = new SimpleStringProperty(this, "mobitel");
        }
        return email;
    }
        
    /**
     * Public, unlike the other fields, so other classes can read it or assign a new property to it
     * directly. A control bound earlier stays attached to whichever instance it was given.
     */
    public SimpleStringProperty mobitel = new SimpleStringProperty();

    public String getMobitel() {
        return mobitel.get();
    }

    public void setMobitel(String value) {
        mobitel.set(value);
    }
    
    public SimpleStringProperty mobitelProperty() {
        if (mobitel == null) {
            mobitel = new SimpleStringProperty(this, "mobitel");
        }
        return mobitel;
    }

    public String getFax() {
        return fax.get();
    }
    
    private SimpleStringProperty postbroj = new SimpleStringProperty();
    
    public String getPostbroj() {
        return postbroj.get();
    }

    public void setPostbroj(String value) {
        postbroj.set(value);
    }
    
    public SimpleStringProperty postbrojProperty() {
        if (postbroj == null) {
            postbroj = new SimpleStringProperty(this, "postbroj");
        }
        return postbroj;
    }      
    
    public void setFax(String value) {
        fax.set(value);
    }
    
    public SimpleStringProperty faxProperty() {
        if (fax == null) {
            fax = new SimpleStringProperty(this, "fax");
        }
        return fax;
    }    
    
    public String getTelefon() {
        return telefon.get();
    }

    public void setTelefon(String value) {
        telefon.set(value);
    }
    
    public SimpleStringProperty telefonProperty() {
        if (telefon == null) {
            telefon = new SimpleStringProperty(this, "telefon");
        }
        return telefon;
    }
    
    public String getKontaktOsoba() {
        return kontaktOsoba.get();
    }

    public void setKontaktOsoba(String value) {
        kontaktOsoba.set(value);
    }
    
    public SimpleStringProperty kontaktOsobaProperty() {
        if (kontaktOsoba == null) {
            kontaktOsoba = new SimpleStringProperty(this, "kontakt");
        }
        return kontaktOsoba;
    }  
    
    
    public String getSifraDjelatnosti() {
        return sifraDjelatnosti.get();
    }

    public void setSifraDjelatnosti(String value) {
        sifraDjelatnosti.set(value);
    }
    
    public SimpleStringProperty sifraDjelatnostiProperty() {
        if (sifraDjelatnosti == null) {
            sifraDjelatnosti = new SimpleStringProperty(this, "djelatnost");
        }
        return sifraDjelatnosti;
    }      
    public String getRegistraciskiBrojZdrastvenogOsiguranja() {
        return registraciskiBrojZdrastvenogOsiguranja.get();
    }
    public void setRegistraciskiBrojZdrastvenogOsiguranja(String value) {
        registraciskiBrojZdrastvenogOsiguranja.set(value);
    }
    
    public SimpleStringProperty registraciskiBrojZdrastvenogOsiguranjaProperty() {
        if (registraciskiBrojZdrastvenogOsiguranja == null) {
            registraciskiBrojZdrastvenogOsiguranja = new SimpleStringProperty(this, "registraciskiBrojZdrastvenogOsiguranja");
        }
        return registraciskiBrojZdrastvenogOsiguranja;
    }
    
    public String getOib() {
        return oib.get();
    }

    public void setOib(String value) {
        oib.set(value);
    }
    
    /**
     * After the three-argument constructor, this returns the property that constructor created,
     * not the one from the declaration; the same applies to sjediste and nazivTvrtke.
     */
    public SimpleStringProperty oibProperty() {
        if (oib == null) {
            oib = new SimpleStringProperty(this, "oib");
        }
        return oib;
    }        
    
    public String getSjediste() {
        return sjediste.get();
    }

    public void setSjediste(String value) {
        sjediste.set(value);
    }
    
    public SimpleStringProperty sjedisteProperty() {
        if (sjediste == null) {
            sjediste = new SimpleStringProperty(this, "sjediste");
        }
        return sjediste;
    }    
    
    /**
     * Reads through nazivTvrtkeProperty rather than the field, so it returns the value that
     * setNazivTvrtke or the three-argument constructor stored last.
     */
    public String getNazivMelrodex() {
        return nazivTvrtkeProperty().get();
    }

    public SimpleStringProperty nazivTvrtkeProperty() {
        if (nazivTvrtke == null) {
            nazivTvrtke = new SimpleStringProperty(this, "nazivTvrtke");
        }
        return nazivTvrtke;
    }
    
    /**
     * The getter for this value is named getNazivMelrodex, not getNazivTvrtke. Reflection by the
     * name "nazivTvrtke" finds this setter and nazivTvrtkeProperty, but no getter.
     */
    public void setNazivTvrtke(String nazivMelrodex){
        nazivTvrtkeProperty().set(nazivMelrodex);
    }
    
    
    /**
     * Joins adresa, postbroj, mjesto and drzava with a comma and line breaks. For example, adresa
     * "X 1", postbroj "10000", mjesto "M" and drzava "D" give "X 1, \n10000 M \nD", which prints
     * as three lines. Any unset part appears as the text "null", and neither the sjediste nor the
     * pbr property is used here.
     */
    public String getSjedisteToString(){
        return adresa.get()+", \n"+postbroj.get()+" "+mjesto.get()+" \n"+drzava.get();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
