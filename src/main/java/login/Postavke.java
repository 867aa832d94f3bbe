/*
 * Serializable holder of the five database connection settings that PostavkeBazeController writes
 * to disk, each value already encrypted by Encryptor before serialization.
 */
package login;

import java.io.Serializable;

public class Postavke implements Serializable {
    /**
     * Fixed so that settings files already written stay readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;
    private String bazaServerNaziv;
    private String bazaServerPort;
    private String bazaNaziv;
    private String bazaKorisnik;
    private String bazaLozinka;

    public String getBazaServerNaziv() {
        return bazaServerNaziv;
    }

    public void setBazaServerNaziv(String bazaServerNaziv) {
        this.bazaServerNaziv = bazaServerNaziv;
    }

    public String getBazaServerPort() {
        return bazaServerPort;
    }

    public void setBazaServerPort(String bazaServerPort) {
        this.bazaServerPort = bazaServerPort;
    }

    public String getBazaNaziv() {
        return bazaNaziv;
    }

    public void setBazaNaziv(String bazaNaziv) {
        this.bazaNaziv = bazaNaziv;
    }

    public String getBazaKorisnik() {
        return bazaKorisnik;
    }

    public void setBazaKorisnik(String bazaKorisnik) {
        this.bazaKorisnik = bazaKorisnik;
    }

    public String getBazaLozinka() {
        return bazaLozinka;
    }

    public void setBazaLozinka(String bazaLozinka) {
        this.bazaLozinka = bazaLozinka;
    }

    @Override
    public String toString() {
        // Joins all five values one per line in field order, printing whatever each field holds.
        return bazaServerNaziv + "\n" + bazaServerPort + "\n" + bazaNaziv + "\n" + bazaKorisnik + "\n" + bazaLozinka;
    }

}
