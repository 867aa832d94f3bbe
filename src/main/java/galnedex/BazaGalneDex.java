/*
 * Static JDBC helpers for the grupaozs table, each query scoped to a company through that
 * company's id in the nazivtvrtke column. Every method opens its own connection from Konekcija and
 * closes it with try-with-resources. A SQL failure is shown in an exception dialog and turned into
 * a return value (null, true or false) instead of being thrown. Reads copy rows into a
 * CachedRowSet so they stay usable after the connection closes, and all three writes share izvrsi,
 * which reports success only when exactly one row changed.
 */
package galnedex;

import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import melrodex.Melrodex;

/**
 * Database access for the OZO groups (table grupaozs) of a company.
 */
public class BazaGalneDex {

    /**
     * Returns a disconnected CachedRowSet ordered by naziv, or null after a database error.
     */
    static ResultSet dajGrupe(Melrodex t) {
        String sql = "select * from grupaozs where nazivtvrtke=? order by naziv";
        KlasaKorisneMetode.ispisiSql(sql);
        try (Connection c = new Konekcija().getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
            ps.setInt(1, t.getId());
            CachedRowSet crs = RowSetProvider.newFactory().createCachedRowSet();
            crs.populate(ps.executeQuery());
            return crs;
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            return null;
        }
    }

    /**
     * True when the company already has another group of that name.
     */
    static boolean postojiGrupa(Melrodex t, String naziv, int idIzmjena) {
        // The id<>? condition excludes the group being renamed, so keeping its own name does not
        // count as a clash.
        String sql = "select 1 from grupaozs where naziv=? and nazivtvrtke=? and id<>?";
        try (Connection c = new Konekcija().getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
            ps.setString(1, naziv);
            ps.setInt(2, t.getId());
            ps.setInt(3, idIzmjena);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next();
            }
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            // A database error answers true, so callers treat the name as taken and do not save.
            return true;
        }
    }

    static boolean unesiNovuGrupu(Melrodex t, GrupaOZS g) {
        return izvrsi("insert into grupaozs(naziv,nazivtvrtke) values(?,?)", g.getNaziv(), t.getId());
    }

    static boolean izmjenaGrupe(Melrodex t, GrupaOZS g, int id) {
        return izvrsi("update grupaozs set naziv=? where id=? and nazivtvrtke=?", g.getNaziv(), id, t.getId());
    }

    /**
     * Deletes by id alone, with no company condition.
     */
    static boolean obrisiGrupu(GrupaOZS g) {
        return izvrsi("delete from grupaozs where id=?", g.getId());
    }

    private static boolean izvrsi(String sql, Object... vrijednosti) {
        try (Connection c = new Konekcija().getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
            // JDBC parameters are one-based, so value i is bound to placeholder i + 1.
            for (int i = 0; i < vrijednosti.length; i++) {
                ps.setObject(i + 1, vrijednosti[i]);
            }
            KlasaKorisneMetode.ispisiSql(ps.toString());
            // Success means exactly one affected row; zero rows (for example, an id that no longer
            // exists) gives false.
            return ps.executeUpdate() == 1;
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            return false;
        }
    }
}
