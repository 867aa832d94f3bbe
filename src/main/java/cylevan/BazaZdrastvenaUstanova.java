/*
 * Reads and writes health-institution rows (zdrastvenaustanova) and the lookup lists for cities,
 * counties, countries and postal numbers, creating a fresh Konekcija in every method. Query
 * methods hand back a ResultSet for the caller to read. Lookups that take a parameter go through
 * dajResultSetSParametrom, which returns null after showing and logging a database error. The
 * insert and update bind every field of a ZdrastvenaUstanova to a PreparedStatement, report
 * success only when exactly one row changed, and close their own statement and connection. In the
 * methods with their own try blocks, SQL errors are shown through FxDialogs and turned into null
 * or false rather than thrown.
 */
package cylevan;

import Utill.DateUtil;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import melrodex.Melrodex;

public class BazaZdrastvenaUstanova {

    /**
     * Lists every city name in alphabetical order; the caller reads the rows from the returned
     * ResultSet.
     */
    public static ResultSet dajMjesta() {
        Konekcija k = new Konekcija();
        String SQL = "select nazivgrada  from gradovi order by nazivgrada asc  ";
        ResultSet rs = k.getResultSet(SQL, true);
        return rs;
    }

    /**
     * Lists county names with no ORDER BY, so they come back in whatever order the database
     * returns them.
     */
    public static ResultSet dajZupanije() {
        Konekcija k = new Konekcija();
        String SQL = "select nazivzupanije  from zupanije ";
        ResultSet rs = k.getResultSet(SQL, true);
        return rs;
    }

    /**
     * Returns every column of drzave, sorted by naziv_ispis.
     */
    public static ResultSet dajDrzave() {
        Konekcija k = new Konekcija();
        String SQL = "select * from drzave order by naziv_ispis asc";
        ResultSet rs = k.getResultSet(SQL, true);
        return rs;
    }

    /**
     * Finds the cities of one county through a subquery that maps the county name to its id. Both
     * sides are lowercased, so "Zagrebačka" and "zagrebačka" match the same row. A null name
     * throws NullPointerException at toLowerCase before any query runs.
     */
    public static ResultSet dohvatiGradove(String nazivZupanije) {
        Konekcija k = new Konekcija();
        String sql = " SELECT nazivgrada from gradovi where zupanija=(select id from zupanije where lower(nazivzupanije) = ?)";
        KlasaKorisneMetode.ispisiSql(sql);
        ResultSet rs = dajResultSetSParametrom(k, sql, nazivZupanije.toLowerCase());
        return rs;
    }

    /**
     * Binds the single value to the first placeholder and runs the query. On SQLException the
     * error is shown in a dialog and logged, and null is returned, so callers must check for null
     * before reading. The statement stays open because closing it would also close the ResultSet
     * it returns.
     */
    private static ResultSet dajResultSetSParametrom(Konekcija k, String sql, String parametar) {
        try {
            PreparedStatement ps = k.getConnection().prepareStatement(sql);
            ps.setString(1, parametar);
            return ps.executeQuery();
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            Logger.getLogger(BazaZdrastvenaUstanova.class.getName()).log(Level.SEVERE, null, e);
            return null;
        }
    }

     /**
      * Looks up the postal number for an exact city name. Unlike dohvatiGradove, the name is not
      * lowercased, so matching depends on how the database compares strings.
      */
     public static ResultSet dohvatiPbr(String nazivGrada) {
        Konekcija k = new Konekcija();
        String sql = " select postbroj from gradovi where nazivgrada = ?";
        ResultSet rs = dajResultSetSParametrom(k, sql, nazivGrada);
        return rs;
    }

    /**
     * Selects the institutions belonging to the given Melrodex, with its id placed into the SQL
     * text as a quoted literal rather than bound as a parameter.
     */
    public static ResultSet dajUstanovu(Melrodex odabranaMelrodex) {

        Konekcija k = new Konekcija();
        String SQL = "SELECT * FROM zdrastvenaustanova where melrodex='" + odabranaMelrodex.getId() + "' ";
        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs = k.getResultSet(SQL, true);
        return rs;
    }

    /**
     * Changes only the row whose id and melrodex both match. A row belonging to another melrodex is
     * left unchanged and the method returns false.
     */
    static boolean unesiIzmjenjenuUstanovu(Melrodex t,ZdrastvenaUstanova zu, int idUstanove) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        
        // Placeholders 1 to 20 cover the editable columns in the order of the SET list, while id
        // and melrodex are written into the text. Each setString index below must follow this
        // list.
        String sql = "UPDATE zdrastvenaustanova SET nazivustanove=?,oib=?,adresa=?,zupanija=?,pbr=?, mjesto=? ,  opcina=? ,  drzava=?,"
                + " nazivlijecnika=?,  sifralijecnika=?,  medsestra=? ,  telefon=?,  fax=?,  mobitel=?,  iban=?,  nazivbanke=?,  email=? ,"
                + "   napomena=?,  datumsklapanjaugovora=?,  dokumentugovor=?    where id='" + idUstanove + "' and melrodex='"+t.getId()+"'";
        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, zu.getNazivUstanove());
            ps.setString(2, zu.getOib());
            ps.setString(3, zu.getAdresa());
            ps.setString(4, zu.getZupanija());
            ps.setString(5, zu.getPbr());
            ps.setString(6, zu.getMjesto());
            ps.setString(7, zu.getOpcina());
            ps.setString(8, zu.getDrzava());
            ps.setString(9, zu.getNazivLijecnika());
            ps.setString(10, zu.getSifraLijecnika());
            ps.setString(11, zu.getMedSestra());
            ps.setString(12, zu.getTelefon());
            ps.setString(13, zu.getFax());
            ps.setString(14, zu.getMobitel());
            ps.setString(15, zu.getIban());
            ps.setString(16, zu.getNazivBanke());
            ps.setString(17, zu.getEmail());
            ps.setString(18, zu.getNapomena());
            // A missing contract date is bound as null instead of being passed to
            // DateUtil.asSqlDate.
            if (zu.getDatumSklapanjaUgovora() == null) {
                ps.setDate(19, null);
            } else {
                ps.setDate(19, DateUtil.asSqlDate(zu.getDatumSklapanjaUgovora()));
            }
           
            ps.setString(20, zu.getNazivDokumenta());
            // Passes the statement's string form to ispisiSql before execution.
            KlasaKorisneMetode.ispisiSql(ps.toString());

            int i = ps.executeUpdate();
            // Success means exactly one row changed. Zero rows (no id/melrodex match) also returns
            // false.
            if (i == 1) {
                return true;

            } else {

                return false;
            }
        } catch (SQLException e) {
             // The error is shown and printed and false is returned; the finally block still
             // closes the statement and connection.
             FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;

        } finally {
            // Statement and connection are closed in separate try blocks, so a failure closing the
            // statement still lets the connection close. This runs on every return path, including
            // the early returns inside try.
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaZdrastvenaUstanova.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                     FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaZdrastvenaUstanova.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

    }

    /**
     * Inserts a new row owned by idMelrodex, which is bound as the 21st and last placeholder.
     */
    static boolean unesiNovuUstanovu(int idMelrodex, ZdrastvenaUstanova zu) {

        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // This column list puts email before iban and nazivbanke, unlike the UPDATE. The indexes
        // below are therefore bound out of source order to match: email 15, iban 16, nazivbanke
        // 17.
        String sql = "INSERT INTO zdrastvenaustanova( nazivustanove "
                + ",  oib  "
                + ",  adresa ,   zupanija "
                + ",  pbr ,  mjesto "
                + ",  opcina "
                + ",  drzava "
                + ",  nazivlijecnika "
                + ",  sifralijecnika "
                + ",  medsestra "
                + ", telefon "
                + ",  fax "
                + ",  mobitel "
                + ",  email "
                + ",  iban "
                + ",  nazivbanke "
                + ", napomena  "
                + ",datumsklapanjaugovora"
                + ",dokumentugovor "
                + ",  melrodex )  VALUES ( ?, ?, ?,?,?,? ,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, zu.getNazivUstanove());
            ps.setString(2, zu.getOib());
            ps.setString(3, zu.getAdresa());
            ps.setString(4, zu.getZupanija());
            ps.setString(5, zu.getPbr());
            ps.setString(6, zu.getMjesto());
            ps.setString(7, zu.getOpcina());
            ps.setString(8, zu.getDrzava());
            ps.setString(9, zu.getNazivLijecnika());
            ps.setString(10, zu.getSifraLijecnika());
            ps.setString(11, zu.getMedSestra());
            ps.setString(12, zu.getTelefon());
            ps.setString(13, zu.getFax());
            ps.setString(14, zu.getMobitel());
            ps.setString(16, zu.getIban());
            ps.setString(17, zu.getNazivBanke());
            ps.setString(15, zu.getEmail());
            ps.setString(18, zu.getNapomena());
            if (zu.getDatumSklapanjaUgovora() == null) {
                ps.setDate(19, null);
            } else {
                ps.setDate(19, DateUtil.asSqlDate(zu.getDatumSklapanjaUgovora()));
            }
            ps.setString(20, zu.getNazivDokumenta());
            ps.setInt(21, idMelrodex);
            KlasaKorisneMetode.ispisiSql(ps.toString());

            int i = ps.executeUpdate();
            // True only when exactly one row was inserted; any other count gives false.
            if (i == 1) {
                return true;

            } else {

                return false;
            }
        } catch (SQLException e) {
            // The error goes to a dialog and to standard output, and false tells the caller that
            // the insert did not happen.
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;

        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaZdrastvenaUstanova.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaZdrastvenaUstanova.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

    }

    /**
     * Deletes by institution id alone, with no melrodex condition, and returns whatever
     * k.executeUpdate reports for the statement.
     */
    static boolean obrisiUstanovu(ZdrastvenaUstanova zu) {
        Konekcija k = new Konekcija();
        String sql = "delete from zdrastvenaustanova where id='" + zu.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;

    }
}
