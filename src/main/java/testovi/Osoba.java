/*
 * Holds the data for one report row: employee details copied from the print form plus one test's
 * label, name and document name. IspisTestovaController builds one per checked test, so the
 * employee fields repeat across rows. The class has only getters and setters, with no checks on
 * the values.
 */
package testovi;

public class Osoba {

    private String ime;
    /**
     * The print form never sets this; the full name goes into ime instead.
     */
    private String prezime;
    private String oib;
    private String mjestorodjenja;
    /**
     * The label of this row's test, not of the employee.
     */
    private String oznaka;
    /**
     * Not set by the print form, which joins the municipality into mjestorodjenja.
     */
    private String opcinarodjenja;
    /**
     * The name of the selected entity shown on the form.
     */
    private String naziv_tvrtke;
    private String radnomjesto;
    private String nazivtesta;
    /**
     * Stored as already formatted text, not as a date, so the report prints it as given.
     */
    String datumrodjenja;
    /**
     * Package-private like datumrodjenja, so classes in this package can read it directly as well
     * as through the getter.
     */
    String nazivDokumenta;
    

    public String getIme() {
        return ime;
    }

    public void setIme(String ime) {
        this.ime = ime;
    }

    public String getPrezime() {
        return prezime;
    }

    public void setPrezime(String prezime) {
        this.prezime = prezime;
    }

    public String getOib() {
        return oib;
    }

    public void setOib(String oib) {
        this.oib = oib;
    }

    public String getMjestorodjenja() {
        return mjestorodjenja;
    }

    public void setMjestorodjenja(String mjestorodjenja) {
        this.mjestorodjenja = mjestorodjenja;
    }

    public String getOpcinarodjenja() {
        return opcinarodjenja;
    }

    public void setOpcinarodjenja(String opcinarodjenja) {
        this.opcinarodjenja = opcinarodjenja;
    }

    public String getNaziv_tvrtke() {
        return naziv_tvrtke;
    }

    public void setNaziv_tvrtke(String naziv_tvrtke) {
        this.naziv_tvrtke = naziv_tvrtke;
    }

    public String getRadnomjesto() {
        return radnomjesto;
    }

    public void setRadnomjesto(String radnomjesto) {
        this.radnomjesto = radnomjesto;
    }

    public String getOznaka() {
        return oznaka;
    }

    public void setOznaka(String oznaka) {
        this.oznaka = oznaka;
    }

    public String getNazivtesta() {
        return nazivtesta;
    }

    public void setNazivtesta(String nazivtesta) {
        this.nazivtesta = nazivtesta;
    }

    public String getDatumrodjenja() {
        return datumrodjenja;
    }

    public void setDatumrodjenja(String datumrodjenja) {
        this.datumrodjenja = datumrodjenja;
    }

    public String getNazivDokumenta() {
        return nazivDokumenta;
    }

    public void setNazivDokumenta(String nazivDokumenta) {
        this.nazivDokumenta = nazivDokumenta;
    }

  
}
