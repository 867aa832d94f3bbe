/*
 * Runs the SQL for the pregleditvrtke rows: inserts, updates and deletes go through izvrsi, and
 * reads go through upit, which returns a detached copy of the rows. Rows are tied to a Melrodex by
 * storing t.getId() in nazivtvrtke, the same column that dajLanlalix filters on.
 */
package lanlalix;

import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import melrodex.Melrodex;

public class BazaLanlalix {

    static boolean izmjenaLanlalix(Melrodex t, Ispitivanje i, int idIspitivanja) {
        String sql = "UPDATE pregleditvrtke SET oznaka=?, nazivpregleda=?, periodika=?, nazivtvrtke=? where id=?";
        // The values follow the placeholder order; idIspitivanja selects the row and is bound
        // last.
        return izvrsi(sql, i.getOznaka(), i.getNaziv(), i.getPeriodika(), t.getId(), idIspitivanja);
    }

    static boolean unesiNovoIspitivanje(Melrodex t, Ispitivanje i) {
        String sql = "INSERT INTO pregleditvrtke(oznaka,nazivpregleda,periodika,nazivtvrtke) values(?,?,?,?)";
        return izvrsi(sql, i.getOznaka(), i.getNaziv(), i.getPeriodika(), t.getId());
    }

    static boolean obrisiLanlalix(Ispitivanje i) {
        String sql = "delete from pregleditvrtke where id=?";
        return izvrsi(sql, i.getId());
    }

    public static ResultSet dajLanlalix(Melrodex t) {
        return upit("select id, oznaka, nazivpregleda, periodika from pregleditvrtke where nazivtvrtke=? order by id", t.getId());
    }

    static ResultSet dajSvaLanlalix() {
        return upit("select id, oznaka, nazivpregleda, periodika from pregleditvrtke order by nazivpregleda");
    }

    /**
     * Logs the SQL, then passes the values to Konekcija.executeUpdate and returns its result.
     */
    private static boolean izvrsi(String sql, Object... vrijednosti) {
        KlasaKorisneMetode.ispisiSql(sql);
        return new Konekcija().executeUpdate(sql, true, vrijednosti);
    }

    /**
     * Binds the values to placeholders 1..n in order and copies the rows into a CachedRowSet, so
     * the result stays readable after try-with-resources closes the connection, statement and
     * ResultSet. On SQLException it logs, shows an error dialog and returns null, which callers
     * must check for.
     */
    private static ResultSet upit(String sql, Object... vrijednosti) {
        KlasaKorisneMetode.ispisiSql(sql);
        try (Connection con = new Konekcija().getConnection();
                PreparedStatement ps = con.prepareStatement(sql)) {
            for (int j = 0; j < vrijednosti.length; j++) {
                ps.setObject(j + 1, vrijednosti[j]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                CachedRowSet crs = RowSetProvider.newFactory().createCachedRowSet();
                crs.populate(rs);
                return crs;
            }
        } catch (SQLException ex) {
            Logger.getLogger(BazaLanlalix.class.getName()).log(Level.SEVERE, sql, ex);
            FxDialogs.showException("Greška", "Greška kod čitanja iz baze", ex);
            return null;
        }
    }
}
