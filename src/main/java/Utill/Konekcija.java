/*
 * Holds a PostgreSQL JDBC URL and credentials. Each query method opens a new connection with
 * DriverManager and closes it before returning. Errors are logged with the SQL text, shown through
 * FxDialogs when the caller asks, and reported as null or false. Only getConnection hands out an
 * open connection, which the caller then owns and must close.
 */
package Utill;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import login.PostavkeStatic;

/**
 * Connection to the program's PostgreSQL database, from the settings in PostavkeStatic or from
 * explicit values.
 */
public class Konekcija {

    private final String url;
    private final String korisnik;
    private final String lozinka;

    /**
     * The settings are read once here, so later changes in PostavkeStatic reach only new
     * instances.
     */
    public Konekcija() {
        this(PostavkeStatic.getBazaServerNaziv(), PostavkeStatic.getBazaServerPort(),
                PostavkeStatic.getBazaNaziv(), PostavkeStatic.getBazaKorisnik(),
                PostavkeStatic.getBazaLozinka());
    }

    public Konekcija(String server, String port, String baza, String korisnik, String lozinka) {
        this.url = "jdbc:postgresql://" + server + ":" + port + "/" + baza;
        this.korisnik = korisnik;
        this.lozinka = lozinka;
    }

    /**
     * A failed connection always shows an error dialog, since there is no flag here, and returns
     * null.
     */
    public Connection getConnection() {
        try {
            return DriverManager.getConnection(url, korisnik, lozinka);
        } catch (SQLException ex) {
            Logger.getLogger(Konekcija.class.getName()).log(Level.SEVERE, null, ex);
            FxDialogs.showException("Greška", "Neuspješno spajanje na bazu", ex);
            return null;
        }
    }

    /**
     * The rows are read into a disconnected set, so the connection is closed here and the
     * caller only closes the ResultSet.
     */
    public ResultSet getResultSet(String sql, boolean prikaziGresku) {
        try (Connection con = DriverManager.getConnection(url, korisnik, lozinka);
                Statement st = con.createStatement();
                ResultSet rs = st.executeQuery(sql)) {
            CachedRowSet crs = RowSetProvider.newFactory().createCachedRowSet();
            crs.populate(rs);
            return crs;
        } catch (SQLException ex) {
            // The SQL text is logged as the message, so the failing statement appears next to the
            // exception.
            Logger.getLogger(Konekcija.class.getName()).log(Level.SEVERE, sql, ex);
            if (prikaziGresku) {
                FxDialogs.showException("Greška", "Greška kod čitanja iz baze", ex);
            }
            // Callers must expect null on failure.
            return null;
        }
    }

    /** True when the statement ran without an exception. */
    public boolean executeUpdate(String sql, boolean prikaziGresku) {
        // Returns true even when the statement changed no rows.
        try (Connection con = DriverManager.getConnection(url, korisnik, lozinka);
                Statement st = con.createStatement()) {
            st.executeUpdate(sql);
            return true;
        } catch (SQLException ex) {
            Logger.getLogger(Konekcija.class.getName()).log(Level.SEVERE, sql, ex);
            if (prikaziGresku) {
                FxDialogs.showException("Greška", "Greška kod spremanja u bazu", ex);
            }
            return false;
        }
    }

    /** As executeUpdate(sql, prikaziGresku), with the values bound to the statement's ? in order. */
    public boolean executeUpdate(String sql, boolean prikaziGresku, Object... vrijednosti) {
        // A call with only sql and the flag matches the two-argument overload, so this one runs
        // only when values are passed.
        try (Connection con = DriverManager.getConnection(url, korisnik, lozinka);
                PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < vrijednosti.length; i++) {
                // JDBC parameters are numbered from 1, so values[0] binds to the first ? and
                // values[1] to the second.
                ps.setObject(i + 1, vrijednosti[i]);
            }
            ps.executeUpdate();
            return true;
        } catch (SQLException ex) {
            Logger.getLogger(Konekcija.class.getName()).log(Level.SEVERE, sql, ex);
            if (prikaziGresku) {
                FxDialogs.showException("Greška", "Greška kod spremanja u bazu", ex);
            }
            return false;
        }
    }
}
