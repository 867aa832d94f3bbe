/*
 * Static data-access methods for objects (objektispitivanje) of a company, the inspection records
 * (objektevidencijapregleda) kept for each object, and the documents tied to them. Each call opens
 * its own Konekcija, builds SQL from the company and object ids, and returns either a ResultSet or
 * a success flag. A record is created in two steps: unesiNovoIspitivanjanje inserts a row holding
 * company, object and author, then unesiPromjenuObjektLanlalix fills the remaining columns by the
 * row's id. Successful edits and inserts of objects, and the transactional object delete, restart
 * the objekti service through ServiceRestart.
 */
package mitara;

import Utill.DateUtil;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import torlerel.ServiceRestart;

import melrodex.Melrodex;

import zastitanaradu.GlavniPanelController;

public class BazaMitaRa {

    /**
     * Chooses which objects dajObjekte lists by the zatvoren flag: every object of the company,
     * only those with zatvoren=false, or only those with zatvoren=true.
     */
    public enum Opcije {
        sve_objekte, otvorene_objekte, zatvorene_objekte
    }

    /**
     * Reads the inspection records of one object within one company, oldest datumkreiranja first.
     * The left join keeps records whose idispitivanja has no matching pregleditvrtke row, with
     * those columns null. Both ids go into the SQL text as quoted literals, and the ResultSet from
     * Konekcija goes back to the caller unread.
     */
    static ResultSet dajObjektLanlalix(int idMelrodex, int idObjekat) {
        Konekcija k = new Konekcija();
        String sql = "SELECT * from objektevidencijapregleda LEFT JOIN pregleditvrtke "
                + "ON objektevidencijapregleda.idispitivanja = pregleditvrtke.id  "
                + "where idtvrtka='" + idMelrodex + "'and idobjekta='" + idObjekat + "' order by datumkreiranja";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Inserts a record that holds only who entered it, the company and the object. The other
     * columns stay empty until unesiPromjenuObjektLanlalix fills them. Returns true when a row
     * was inserted. On SQLException it shows a dialog and returns false.
     */
    static boolean unesiNovoIspitivanjanje(ObjekatEvidencijaPregleda ob, int idMelrodex, int idObjekt) {
        Konekcija k = new Konekcija();
        String sql = "insert into objektevidencijapregleda "
                + "(podatkeupisao,idtvrtka,idobjekta)"
                + " values(?,'" + idMelrodex + "','" + idObjekt + "') ";
        KlasaKorisneMetode.ispisiSql(sql);
        // the user name is bound as a parameter instead of being concatenated into the SQL
        try (Connection connection = k.getConnection();
                PreparedStatement ps = connection.prepareStatement(sql)) {
            ps.setString(1, ob.getPodatkeUpisao());
            // executeUpdate gives the number of inserted rows, so one new record yields true and
            // zero yields false.
            boolean uspjelo = ps.executeUpdate() > 0;
            return uspjelo;
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            return false;
        }
    }

    /**
     * Deletes a single record by its own id, unlike the overload further down that deletes every
     * record of a company and object pair. The result is whatever Konekcija.executeUpdate reports.
     */
    static boolean obrisiObjektIspitivanje(ObjekatEvidencijaPregleda op) {
        Konekcija k = new Konekcija();
        String sql = "delete from objektevidencijapregleda where id='" + op.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Writes all editable columns of the record whose id is op.getId(). The test type id is not
     * taken from the row: the subquery looks it up in pregleditvrtke by the record's name and the
     * company selected in GlavniPanelController, so parameter 8 repeats the name bound at
     * parameter 2. No match stores NULL in idispitivanja, and more than one match makes the scalar
     * subquery fail, which ends in the dialog and false. Returns true only when exactly one row
     * changed.
     */
    static boolean unesiPromjenuObjektLanlalix(ObjekatEvidencijaPregleda op) {

        Konekcija k = new Konekcija();

        Connection connection = null; // manage connection
        PreparedStatement ps = null; // use preparedstatement rather than statement 
        connection = k.getConnection();
        String sql = "update objektevidencijapregleda "
                + "set oznakaispitivanja=?,nazivispitivanja=?,datumobavljenogispitivanja=?,datumponovogispitivanja=?,ustanova=?,brojzapisnika=?,dokument=?, idispitivanja=(SELECT id"
                + "  FROM pregleditvrtke where nazivpregleda=? and nazivtvrtke='" + GlavniPanelController.getOdabranaMelrodex().getId() + "')"
                + " where id='" + op.getId() + "'";
        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, op.getOznakaLanlalix());
            ps.setString(2, op.getNazivLanlalix());
            // A missing date is bound as SQL NULL, so clearing a date in the row clears the stored
            // column instead of keeping the old value.
            if (op.getDatumObavljenogLanlalix() == null) {
                ps.setDate(3, null);
            } else {
                ps.setDate(3, DateUtil.asSqlDate(op.getDatumObavljenogLanlalix()));
            }
            if (op.getDatumPonovogLanlalix() == null) {
                ps.setDate(4, null);
            } else {
                ps.setDate(4, DateUtil.asSqlDate(op.getDatumPonovogLanlalix()));
            }
            ps.setString(5, op.getNazivOrganizacijeLanlalix());
            ps.setString(6, op.getBrojZapisnika());
            ps.setString(7, op.getNazivDokumenta());
            ps.setString(8, op.getNazivLanlalix());
            KlasaKorisneMetode.ispisiSql(ps.toString());

            // i is the count of updated rows; 0 means no record had that id, and the method falls
            // through to false.
            int i = ps.executeUpdate();
            if (i == 1) {
                return true;
            }
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            try {
                if (ps != null) {
                    ps.close();
                }
            } catch (SQLException ex) {
                FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                Logger.getLogger(BazaMitaRa.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException ex) {
                FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                Logger.getLogger(BazaMitaRa.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return false;
    }

    /**
     * The three queries differ only in the zatvoren condition. The joins are inner, so an object
     * whose nazivobjekta or poslovnajedinica has no match in tordaren or mitebex is not
     * returned. A new Opcije constant needs its own case, because default builds no query.
     */
    public static ResultSet dajObjekte(Melrodex t, Opcije opcija) {

        Konekcija k = new Konekcija();
        String sql = "";
        // A null opcija throws NullPointerException here. Example: otvorene_objekte for a company
        // with id 7 ends the query with idtvrtka='7' and zatvoren=false, and DISTINCT keeps each
        // resulting row once.
        switch (opcija) {
            case sve_objekte:
                sql = "   SELECT DISTINCT  objektispitivanje.id,mitebex.nazivposlovnice,   tordaren.nazivodjela,"
                        + "   objektispitivanje.adresa ,objektispitivanje.zatvoren"
                        + "  FROM   public.objektispitivanje,   public.tordaren,   public.mitebex "
                        + " WHERE   objektispitivanje.nazivobjekta = tordaren.id AND  objektispitivanje.poslovnajedinica = mitebex.id"
                        + " and idtvrtka='" + t.getId() + "' ";
                break;
            case otvorene_objekte:
                sql = "   SELECT DISTINCT  objektispitivanje.id,mitebex.nazivposlovnice,   tordaren.nazivodjela,"
                        + "   objektispitivanje.adresa ,objektispitivanje.zatvoren"
                        + "  FROM   public.objektispitivanje,   public.tordaren,   public.mitebex "
                        + " WHERE   objektispitivanje.nazivobjekta = tordaren.id AND  objektispitivanje.poslovnajedinica = mitebex.id"
                        + " and idtvrtka='" + t.getId() + "' and zatvoren=false ";
                break;
            case zatvorene_objekte:
                sql = "   SELECT DISTINCT  objektispitivanje.id,mitebex.nazivposlovnice,   tordaren.nazivodjela,"
                        + "   objektispitivanje.adresa ,objektispitivanje.zatvoren"
                        + "  FROM   public.objektispitivanje,   public.tordaren,   public.mitebex "
                        + " WHERE   objektispitivanje.nazivobjekta = tordaren.id AND  objektispitivanje.poslovnajedinica = mitebex.id"
                        + " and idtvrtka='" + t.getId() + "' and zatvoren=true ";
                break;
            default:
                break;
        }
        // The ResultSet carries id, nazivposlovnice, nazivodjela, adresa and zatvoren in that
        // order.
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Updates address, branch, name and closed flag of object idObjekta. Branch and name arrive as
     * display text and are turned into ids by subqueries limited to company t; text with no match
     * stores NULL. The idtvrtka condition leaves an object of another company unchanged, and the
     * method then returns false. Only when exactly one row changes is the objekti service
     * restarted and true returned.
     */
    static boolean izmjenaObjekta(Melrodex t, ObjekatIspitivanje oi, int idObjekta) {
        Konekcija k = new Konekcija();

        Connection connection = null; // manage connection
        PreparedStatement ps = null; // use preparedstatement rather than statement 
        connection = k.getConnection();

        String sql = " update  objektispitivanje set adresa=?, "
                + "poslovnajedinica=(select id from mitebex where nazivposlovnice=? and nazivtvrtke='" + t.getId() + "'),"
                + "nazivobjekta= (select id from tordaren where nazivodjela=? and nazivtvrtke='" + t.getId() + "'),"
                + "zatvoren=?   "
                + " where id='" + idObjekta + "' and idtvrtka='" + t.getId() + "'";
        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, oi.getAdresa());
            ps.setString(2, oi.getPoslovnaJedinica());
            ps.setString(3, oi.getNazivObjekta());
            ps.setBoolean(4, oi.isZatvoren());
            KlasaKorisneMetode.ispisiSql(ps.toString());

            int i = ps.executeUpdate();
            if (i == 1) {
                ServiceRestart.restartService(ServiceRestart.RService.objekti);
                return true;
            }
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            try {
                if (ps != null) {
                    ps.close();
                }
            } catch (SQLException ex) {
                FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                Logger.getLogger(BazaMitaRa.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException ex) {
                FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                Logger.getLogger(BazaMitaRa.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return false;
    }

    /**
     * Inserts a new object for company t. Branch and name are resolved from their display text by
     * subqueries scoped to the company, the author is the full name of the logged-in user from
     * GlavniPanelController, and the company id is bound as an int. Returns true, after restarting
     * the objekti service, only when exactly one row goes in.
     */
    static boolean unesiNoviObjekt(Melrodex t, ObjekatIspitivanje oi) {
        Konekcija k = new Konekcija();

        Connection connection = null; // manage connection
        PreparedStatement ps = null; // use preparedstatement rather than statement 
        connection = k.getConnection();

        String sql = " insert into objektispitivanje ("
                + " adresa ,poslovnajedinica,nazivobjekta, podatkeupisao,idtvrtka,zatvoren)"
                + " values (?,"
                + "(select id from mitebex where nazivposlovnice=? and nazivtvrtke='" + t.getId() + "'),"
                + "(select id from tordaren where nazivodjela=? and nazivtvrtke='" + t.getId() + "'),"
                + "?,?,?)";
        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, oi.getAdresa());
            ps.setString(2, oi.getPoslovnaJedinica());
            ps.setString(3, oi.getNazivObjekta());
            ps.setString(4, GlavniPanelController.getInstance().getKorisnik().punoIme());
            ps.setInt(5, t.getId());
            ps.setBoolean(6, oi.isZatvoren());
            System.out.println(ps.toString());
            int i = ps.executeUpdate();
            if (i == 1) {
                ServiceRestart.restartService(ServiceRestart.RService.objekti);
                return true;
            }
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            try {
                if (ps != null) {
                    ps.close();
                }
            } catch (SQLException ex) {
                FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                Logger.getLogger(BazaMitaRa.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException ex) {
                FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                Logger.getLogger(BazaMitaRa.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return false;
    }

    /**
     * Removes only the object row. Its records and documents stay. The overload with Melrodex
     * removes all three together.
     */
    static boolean obrisiObjekt(ObjekatIspitivanje oi) {
        Konekcija k = new Konekcija();
        String sql = "delete from objektispitivanje where id='" + oi.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;

    }

    /**
     * Deletes the object, its records and its documents (matched on objekat) in one transaction. Any
     * exception rolls all three back and the method returns false. The service restarts only after
     * commit.
     */
    static boolean obrisiObjekt(ObjekatIspitivanje oi, Melrodex t) {
        boolean uspjelo = false;
        Konekcija k = new Konekcija();
        Connection connection = null;
        connection = k.getConnection();

        try {
            // With auto-commit off the three deletes form one transaction: none is visible until
            // commit, and the rollback below undoes whichever already ran.
            connection.setAutoCommit(false);
            Statement statement1 = null;
            // Each statement is closed in its own finally before the next one is created, so only
            // one is open at a time.
            try {
                String sql = "delete from objektispitivanje where id='" + oi.getId() + "'";
                statement1 = connection.createStatement();
                KlasaKorisneMetode.ispisiSql(sql);
                statement1.executeUpdate(sql);

            } finally {
                if (statement1 != null) {
                    statement1.close();
                }
            }
            Statement statement2 = null;
            // Records are matched by company and object, so records with the same object id under
            // another company stay.
            try {
                String sql1 = "delete from objektevidencijapregleda where idtvrtka='" + t.getId() + "'"
                        + " and idobjekta='" + oi.getId() + "'";
                statement2 = connection.createStatement();
                KlasaKorisneMetode.ispisiSql(sql1);
                statement2.executeUpdate(sql1);
            } finally {
                if (statement2 != null) {
                    statement2.close();
                }
            }

            Statement statement3 = null;
            try {
                String sql2 = "delete from dokumenti where melrodex='" + t.getId() + "'"
                        + " and objekat='" + oi.getId() + "'";
                statement3 = connection.createStatement();
                KlasaKorisneMetode.ispisiSql(sql2);
                statement3.executeUpdate(sql2);
            } finally {
                if (statement3 != null) {
                    statement3.close();
                }
            }

            // uspjelo becomes true only after commit returns; an exception from any delete or from
            // the commit skips to the catch with uspjelo still false.
            connection.commit();
            uspjelo = true;
            if (uspjelo) {
                ServiceRestart.restartService(ServiceRestart.RService.objekti);
            }
        } catch (Exception e) {

            // A rollback that itself fails is only logged; no dialog is shown on this path.
            try {
                connection.rollback();
                uspjelo = false;
            } catch (SQLException ex) {
                Logger.getLogger(BazaMitaRa.class.getName()).log(Level.SEVERE, null, ex);
            }
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(BazaMitaRa.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return uspjelo;

    }

    /**
     * Deletes every record of one object for one company, the bulk counterpart of the
     * single-record delete by id.
     */
    static boolean obrisiObjektIspitivanje(int idMelrodex, int idObjekta) {
        Konekcija k = new Konekcija();
        String sql = "delete from objektevidencijapregleda where idtvrtka='" + idMelrodex + "' and idobjekta='" + idObjekta + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Deletes the documents of one object for one company, with both ids bound as ints. Returns
     * true once the statement runs, even when no document matched, and false only on SQLException,
     * which is logged without a dialog. try-with-resources closes the statement before the finally
     * closes the connection.
     */
    static boolean deleteDokument(int idMelrodex, int idObjekta) {

        Konekcija k = new Konekcija();
        Connection connection = null;
        connection = k.getConnection();
        String SQL = "delete from dokumenti where melrodex=? and objekat=?";
        try (PreparedStatement ps = connection.prepareStatement(SQL)) {
            ps.setInt(1, idMelrodex);
            ps.setInt(2, idObjekta);
            ps.executeUpdate();
            KlasaKorisneMetode.ispisiSql(ps.toString());
            return true;
        } catch (SQLException ex) {
            Logger.getLogger(BazaMitaRa.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(BazaMitaRa.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return false;
    }
    

}
