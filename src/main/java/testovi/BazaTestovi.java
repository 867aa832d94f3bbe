/*
 * Reads and writes rows of the testovi table, where each test stores its document as bytes next to
 * its label, test name and document name. Inserting and loading by name open their own JDBC
 * connection from Konekcija, bind parameters on a PreparedStatement and close the connection in
 * finally. Update, listing and deletion go through Konekcija's executeUpdate and getResultSet
 * instead. Each method passes its SQL text to KlasaKorisneMetode.ispisiSql, and dajTestove hands
 * its open ResultSet to the caller, which popuniListu closes after reading.
 */
package testovi;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import melrodex.Melrodex;

/**
 * Database access for the testovi table: insert and update with the document bytes, load a
 * document by name, list all rows and delete by id.
 */
public class BazaTestovi {

    /**
     * Updates the test row with this id, its new document bytes included. The author recorded at
     * insert stays.
     */
    static boolean izmjenaTesta(Melrodex odabranaMelrodex, Test t, byte[] img, int id) {
        Konekcija k = new Konekcija();
        String sql = "UPDATE testovi SET oznaka=?,nazivtesta=?,nazivdokumenta=?,dokument=? WHERE id=?";
        KlasaKorisneMetode.ispisiSql(sql);
        // Values are bound in placeholder order: label, test name, document name, bytes, and last
        // the id that the WHERE clause matches.
        return k.executeUpdate(sql, true, t.getOznaka(), t.getNazivTesta(), t.getNazivDokumenta(), img, id);
    }

    /**
     * Inserts one row and records podatkeupisao as its author; the id column is not written here.
     * Returns true once executeUpdate finishes, and false on any exception after printing its
     * stack trace.
     */
    static boolean unesiNoviTest(Test t, byte[] img, String podatkeupisao) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        try {
            connection = k.getConnection();
            String sql = "INSERT INTO testovi (oznaka,nazivtesta,nazivdokumenta,dokument,podatkeupisao) VALUES (?,?,?,?,?)";

            PreparedStatement ps = connection.prepareStatement(sql);
            ps.setString(1, t.getOznaka());
            ps.setString(2, t.getNazivTesta());
            ps.setString(3, t.getNazivDokumenta());
            ps.setBytes(4, img);
            ps.setString(5, podatkeupisao);
            KlasaKorisneMetode.ispisiSql(ps.toString());
            ps.executeUpdate();
            ps.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Greška prilikom izvršavanja Querya Konekcija.executeQuery(String str)");
            return false;
        } finally {
            try {
                connection.close();
            } catch (Exception e) {
            }
        }

    }
    
/**
 * If several rows share the name, the loop keeps the bytes of the last row read. The result is
 * null when no row matches, when the stored value is SQL NULL, or when any exception occurs, which
 * is swallowed without logging.
 */
public static byte[] getDokument(String nazivDokumenta){
    byte[] byteImg = null;
    PreparedStatement ps;
     Konekcija k = new Konekcija();
        Connection connection = null;
        try {
            connection = k.getConnection();
            String strSQL = "SELECT dokument FROM testovi WHERE nazivdokumenta = ?";
             ps = connection.prepareStatement(strSQL);
            ps.setString(1, nazivDokumenta);
            KlasaKorisneMetode.ispisiSql(ps.toString());
            
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
              
                byteImg = rs.getBytes(1);
                
            }
            rs.close();
            ps.close();
            return byteImg;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                connection.close();
            } catch (Exception e) {
            }
        }
}

    static ResultSet dajTestove() {
        Konekcija k = new Konekcija();

        // There is no ORDER BY, so rows come in whatever order the database returns, and
        // popuniListu numbers them in that order.
        String sql = "SELECT * from testovi";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Only the test's id is used to pick the row; the other fields of t are ignored. The result is
     * whatever Konekcija's executeUpdate reports.
     */
    static boolean obrisiTest(Test t) {
        Konekcija k = new Konekcija();

        String sql = "delete from testovi where id='"+t.getId()+"'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

  

}
