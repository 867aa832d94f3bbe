/*
 * Static JDBC helpers that read, insert, update and delete djelatnik rows. They also handle the
 * per-employee rows in djelatnikozs, djelatnikljpregled, djelatnikosposobljavanja and
 * djelatnikostalipregled, and read lookup lists such as mitebex, tordaren, jalnotia, strucnasprema
 * and spremastupanj. Every method opens its own Konekcija. Query methods return the ResultSet from
 * getResultSet without closing it. Write methods either call Konekcija.executeUpdate or prepare a
 * statement on k.getConnection() and close both in finally. The unesiNovi* inserts fill only
 * podatkeupisao and the two owner ids; the matching unesiPromjenu* update, keyed by row id, writes
 * the rest and turns a chosen name into a foreign key through a scalar subquery. The child-row
 * updates read the company from GlavniPanelController.getOdabranaMelrodex(), and successful
 * employee writes call ServiceRestart.restartService(RService.djelatnik).
 */
package solrovex;

import static Utill.KlasaKorisneMetode.ispisiSql;

import Utill.DateUtil;
import Utill.FxDialogs;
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

/**
 * Declares no fields, so calls share no state beyond what Konekcija and GlavniPanelController
 * hold; every member is static and each call works on its own connection.
 */
public class BazaDjelatnik {

    /**
     * Lists ostalipregled rows whose idtvrtka equals the company id. The company column differs by
     * table: ostalipregled uses idtvrtka, ljecnickipregled uses idtvrtke, and ozs,
     * osposobljavanja, jalnotia, tordaren and mitebex use nazivtvrtke. A query copied to another
     * table needs the right column. The ResultSet is handed back open.
     */
    static ResultSet dajOstalePreglede(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select * from ostalipregled where idtvrtka='" + odabranaMelrodex.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        ispisiSql(sql);
        return rs;
    }

    /**
     * Lists ozs rows of the company; nazivtvrtke is compared with the numeric company id spliced
     * in as a quoted literal, so id 7 becomes nazivtvrtke='7'.
     */
    static ResultSet dajOZS(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select * from ozs where nazivtvrtke='" + odabranaMelrodex.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        ispisiSql(sql);
        return rs;
    }

    /**
     * Lists osposobljavanja rows of the company, matched on nazivtvrtke against the company id;
     * unesiPromjenuDjelatnikOsposobljavanja resolves names against the same rows.
     */
    static ResultSet dajOsposobljavanja(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select * from osposobljavanja where nazivtvrtke='" + odabranaMelrodex.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        ispisiSql(sql);
        return rs;
    }

    /**
     * Lists jalnotia rows of the company; their naziv values are the names that
     * unesiNovogDjelatnika and izmjenaDjelatnika resolve back to idradnomjesto.
     */
    public static ResultSet dajJalnoTia(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select * from jalnotia where nazivtvrtke='" + odabranaMelrodex.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        ispisiSql(sql);
        return rs;
    }

    /**
     * Unfiltered list: spremastupanj is not scoped by company, matching the company-free subquery
     * used for stupanjobrazovanja when an employee is saved.
     */
    static ResultSet dajStupanjSpreme() {
        Konekcija k = new Konekcija();
        String sql = "select * from spremastupanj ";
        ResultSet rs = k.getResultSet(sql, true);
        ispisiSql(sql);
        return rs;
    }

    /**
     * Unfiltered list, like dajStupanjSpreme; strucnasprema names are resolved without a company
     * filter in the employee insert and update.
     */
    public static ResultSet dajStrucnuSpremu() {
        Konekcija k = new Konekcija();
        String sql = "select * from strucnasprema ";
        ResultSet rs = k.getResultSet(sql, true);
        ispisiSql(sql);
        return rs;
    }

    /**
     * Lists tordaren rows of the company; the employee writes resolve odjel by nazivodjela within
     * this same company filter.
     */
    public static ResultSet dajOdjel(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select * from tordaren where nazivtvrtke='" + odabranaMelrodex.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        ispisiSql(sql);
        return rs;
    }

    /**
     * Lists mitebex rows of the company; the employee writes resolve poslovnajedinica by
     * nazivposlovnice within this same company filter.
     */
    public static ResultSet dajPoslovnujednicu(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select * from mitebex where nazivtvrtke='" + odabranaMelrodex.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        ispisiSql(sql);
        return rs;
    }

    /**
     * Rows come sorted by nazivgrada ascending; unlike most readers here, neither this method nor
     * dajDrzave passes its SQL to ispisiSql.
     */
    public static ResultSet dajMjesta() {
        Konekcija k = new Konekcija();
        String SQL = "select * from gradovi order by nazivgrada asc  ";
        ResultSet rs = k.getResultSet(SQL, true);
        return rs;
    }

    /**
     * All drzave rows sorted by naziv_ispis ascending, with no company filter.
     */
    public static ResultSet dajDrzave() {
        Konekcija k = new Konekcija();
        String SQL = "select * from drzave order by naziv_ispis asc";
        ResultSet rs = k.getResultSet(SQL, true);
        return rs;
    }

    /**
     * Inserts a djelatnikozs row carrying only the author text and the two owner ids; the ids are
     * spliced into the SQL and only podatkeupisao is bound. The generated id is not returned, so
     * the row must be read back, e.g. through dajDjelatnikOZS, before unesiPromjenuDjelatnikOzs
     * can target it by id.
     */
    static boolean unesiNoviDjelatnikOZS(DjelatnikOZS djelatnikOZS, int idMelrodex, int idDjelatnik) {
        String sql = "insert into djelatnikozs (podatkeupisao,idtvrtka,iddjelatnik) values(?,'" + idMelrodex + "','" + idDjelatnik + "') ";
        boolean uspjelo = unesiSPodatkeUpisao(sql, djelatnikOZS.getPodatkeUpisao());
        return uspjelo;
    }

    /**
     * Shared executor for the four unesiNovi* inserts: the SQL must carry exactly one placeholder,
     * which receives podatkeupisao. The result is true only when executeUpdate reports one row. An
     * SQLException is shown in an FxDialogs dialog, printed and turned into false rather than
     * thrown.
     */
    private static boolean unesiSPodatkeUpisao(String sql, String podatkeUpisao) {
        Konekcija k = new Konekcija();
        Connection connection = k.getConnection();
        PreparedStatement ps = null;
        try {
            ps = connection.prepareStatement(sql);
            // Index 1 is the only bound value; every other value is already part of the SQL text.
            ps.setString(1, podatkeUpisao);
            ispisiSql(ps.toString());
            // Any count other than 1 yields false without an exception.
            return ps.executeUpdate() == 1;
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            // ps stays null when prepareStatement throws, so this guard skips it and only the
            // connection is closed.
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Lists one employee's djelatnikozs rows in one company, oldest datumkreiranja first, with ozs
     * naziv and oznaka as nazivozo and oznakaozo. The LEFT JOIN keeps rows whose idozo is still
     * null, such as one just made by unesiNoviDjelatnikOZS, with nulls in the joined columns.
     */
    static ResultSet dajDjelatnikOZS(int idMelrodex, int idDjelatnik) {
        Konekcija k = new Konekcija();
        String sql = "select  djelatnikozs.*,  ozs.naziv as nazivozo,   ozs.oznaka as oznakaozo from djelatnikozs LEFT JOIN ozs ON djelatnikozs.idozo = ozs.id  where idtvrtka='" + idMelrodex + "'and iddjelatnik='" + idDjelatnik + "' order by datumkreiranja";
        ResultSet rs = k.getResultSet(sql, true);
        ispisiSql(sql);
        return rs;
    }

    /**
     * Overwrites the editable columns of the djelatnikozs row with id ozs.getId(). It returns true
     * only when exactly one row changed, so an unknown id gives false. idozo is not taken from the
     * ozs object; it is looked up by name in the company from
     * GlavniPanelController.getOdabranaMelrodex().
     */
    static boolean unesiPromjenuDjelatnikOzs(DjelatnikOZS ozs) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // Placeholders are numbered by position in the text, so the one inside the subquery is 7.
        // Under standard SQL, a name matching no ozs row sets idozo to null, and a name matching
        // several rows makes the update fail with an SQLException.
        String sql = "update djelatnikozs set oznaka=?,naziv=?,datumzaduzenja=?,datumisteka=?,brojdokumenta=?,dokument=?,idozo=(select id  from ozs where naziv=? and nazivtvrtke='" + GlavniPanelController.getOdabranaMelrodex().getId() + "')where id='" + ozs.getId() + "'";
        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, ozs.getOznakaOZS());
            ps.setString(2, ozs.getNazivOZS());

            // setDate with null writes SQL NULL; the branch keeps DateUtil.asSqlDate from being
            // called with a null value.
            if (ozs.getDatumZaduzenja() == null) {
                ps.setDate(3, null);
            } else {
                ps.setDate(3, DateUtil.asSqlDate(ozs.getDatumZaduzenja()));
            }
            if (ozs.getDatumIsteka() == null) {
                ps.setDate(4, null);
            } else {
                ps.setDate(4, DateUtil.asSqlDate(ozs.getDatumIsteka()));
            }
            ps.setString(5, ozs.getBrDokumenta());
            ps.setString(6, ozs.getNazivDokumenta());
            // Same name as parameter 2, bound again because the subquery needs its own copy to
            // resolve idozo.
            ps.setString(7, ozs.getNazivOZS());

            ispisiSql(ps.toString());
            int i = ps.executeUpdate();
            if (i == 1) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    // A failed close also raises a dialog here, whereas unesiSPodatkeUpisao only
                    // logs it.
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

    }

    /**
     * Deletes one djelatnikozs row by its id alone, with no company check; the result comes
     * straight from Konekcija.executeUpdate.
     */
    static boolean obrisiDjelatnikOZS(DjelatnikOZS ozs) {
        Konekcija k = new Konekcija();
        String sql = "delete from djelatnikozs where id='" + ozs.getId() + "'";
        ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Removes every djelatnikozs row of one employee within one company; the boolean comes
     * straight from Konekcija.executeUpdate.
     */
    static boolean obrisiDjelatnikOZS(int idMelrodex, int idDjelatnik) {
        Konekcija k = new Konekcija();
        String sql = "delete from djelatnikozs where idtvrtka='" + idMelrodex + "'and iddjelatnik='" + idDjelatnik + "'";
        ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Lists one employee's djelatnikljpregled rows in one company, oldest datumkreiranja first.
     * The joined ljecnickipregled name and oznaka appear as nazivljecnickipregled and
     * oznakaljecnickipregled. The LEFT JOIN keeps rows whose idljecnickipregled is null.
     */
    static ResultSet dajDjelatnikLjPregled(int idMelrodex, int idDjelatnik) {
        Konekcija k = new Konekcija();
        String sql = "select  djelatnikljpregled.*,  ljecnickipregled.nazivljecnickipregled as nazivljecnickipregled ,   ljecnickipregled.oznaka as oznakaljecnickipregled from djelatnikljpregled LEFT JOIN ljecnickipregled ON djelatnikljpregled.idljecnickipregled = ljecnickipregled.id  where djelatnikljpregled.idtvrtka ='" + idMelrodex + "'and djelatnikljpregled.iddjelatnik ='" + idDjelatnik + "' order by datumkreiranja";
        ResultSet rs = k.getResultSet(sql, true);
        ispisiSql(sql);
        return rs;
    }

    /**
     * Creates a djelatnikljpregled row with only author and owner ids through unesiSPodatkeUpisao;
     * the other columns are written later by unesiPromjenuDjelatnikLjPregled.
     */
    static boolean unesiNoviDjelatnikLjPregled(DjelatnikLjijecnickiPregled pr, int idMelrodex, int idDjelatnik) {
        String sql = "insert into djelatnikljpregled (podatkeupisao,idtvrtka,iddjelatnik) values(?,'" + idMelrodex + "','" + idDjelatnik + "') ";
        boolean uspjelo = unesiSPodatkeUpisao(sql, pr.getPodatkeUpisao());
        return uspjelo;
    }

    /**
     * Deletes one djelatnikljpregled row by id only; the result comes from
     * Konekcija.executeUpdate.
     */
    static boolean obrisiDjelatnikLjPregled(DjelatnikLjijecnickiPregled pr) {
        Konekcija k = new Konekcija();
        String sql = "delete from djelatnikljpregled where id='" + pr.getId() + "'";
        ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Removes all djelatnikljpregled rows of one employee within one company.
     */
    static boolean obrisiDjelatnikLjPregled(int idMelrodex, int idDjelatnik) {
        Konekcija k = new Konekcija();
        String sql = "delete from djelatnikljpregled where idtvrtka='" + idMelrodex + "' and iddjelatnik='" + idDjelatnik + "'";
        ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Writes every editable column of one djelatnikljpregled row by pr.getId(), 12 placeholders in
     * total. It returns true only for exactly one updated row, and reports SQL errors in a dialog
     * and returns false.
     */
    static boolean unesiPromjenuDjelatnikLjPregled(DjelatnikLjijecnickiPregled pr) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // ljecnickipregled is filtered on idtvrtke, the same column dajLjecnickePreglede uses; the
        // subquery's placeholder is the 12th because it comes last in the text.
        String sql = "update djelatnikljpregled set datumpregleda=?,brojuvjerenja=?,cylevan=?,tjelesnasposobnost=?,psihickasposobnost=?,tockepregleda=?,datumponovogpregleda=?,dokument=?,napomenalijecnika=?,oznaka=?,naziv=?,idljecnickipregled=(select id from ljecnickipregled where nazivljecnickipregled=? and idtvrtke='" + GlavniPanelController.getOdabranaMelrodex().getId() + "')where id='" + pr.getId() + "'";
        try {
            ps = connection.prepareStatement(sql);
            if (pr.getDatumPregleda() == null) {
                ps.setDate(1, null);
            } else {
                ps.setDate(1, DateUtil.asSqlDate(pr.getDatumPregleda()));
            }
            ps.setString(2, pr.getBrUvjerenja());
            // Column cylevan receives getZdrastvenaUstanova; the names do not line up, so keep
            // this pairing when reordering parameters.
            ps.setString(3, pr.getZdrastvenaUstanova());
            ps.setString(4, pr.getTjelesnaSposobnost());
            ps.setString(5, pr.getPsihickaSposobnost());
            ps.setString(6, pr.getTockePregleda());
            if (pr.getDatumPonovogPregleda() == null) {
                ps.setDate(7, null);
            } else {
                ps.setDate(7, DateUtil.asSqlDate(pr.getDatumPonovogPregleda()));
            }
            ps.setString(8, pr.getNazivDokumenta());
            ps.setString(9, pr.getNapomenaLijecnika());
            ps.setString(10, pr.getOznaka());
            ps.setString(11, pr.getNazivPregleda());
            // The name is bound as 11 for the naziv column and again as 12 for the lookup. If no
            // ljecnickipregled row has that name, idljecnickipregled becomes null, and
            // dajDjelatnikLjPregled still lists the row with null joined columns.
            ps.setString(12, pr.getNazivPregleda());// idljecnickipregled
            ispisiSql(ps.toString());
            int i = ps.executeUpdate();
            if (i == 1) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

    }

    /**
     * Lists one employee's djelatnikosposobljavanja rows in one company with nazivosposobljavanja
     * and oznakaosposobljavanja from a LEFT JOIN. Unlike the other child lists, they are sorted by
     * datumisteka, not datumkreiranja.
     */
    static ResultSet dajDjelatnikGarterel(int idMelrodex, int idDjelatnik) {
        Konekcija k = new Konekcija();
        String sql = "SELECT djelatnikosposobljavanja.*,  osposobljavanja.nazivosposobljavanja,   osposobljavanja.oznaka as oznakaosposobljavanja FROM   public.djelatnikosposobljavanja  LEFT JOIN osposobljavanja ON  djelatnikosposobljavanja.idosposobljavanja = osposobljavanja.id  WHERE   idtvrtka='" + idMelrodex + "'and iddjelatnik='" + idDjelatnik + "' order by djelatnikosposobljavanja.datumisteka";
        ResultSet rs = k.getResultSet(sql, true);
        ispisiSql(sql);
        return rs;
    }

    /**
     * Creates a djelatnikosposobljavanja row with only author and owner ids;
     * unesiPromjenuDjelatnikOsposobljavanja fills the rest by id.
     */
    static boolean unesiNoviDjelatnikGarterel(DjelatnikOsposobljavanja o, int idMelrodex, int idDjelatnik) {
        String sql = "insert into djelatnikosposobljavanja (podatkeupisao,idtvrtka,iddjelatnik) values(?,'" + idMelrodex + "','" + idDjelatnik + "') ";
        boolean uspjelo = unesiSPodatkeUpisao(sql, o.getPodatkeUpisao());
        return uspjelo;
    }

    /**
     * Deletes one djelatnikosposobljavanja row by id only.
     */
    static boolean obrisiDjelatnikGarterel(DjelatnikOsposobljavanja o) {
        Konekcija k = new Konekcija();
        String sql = "delete from djelatnikosposobljavanja where id='" + o.getId() + "'";
        ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Removes all djelatnikosposobljavanja rows of one employee within one company.
     */
    static boolean obrisiDjelatnikGarterel(int idMelrodex, int idDjelatnik) {
        Konekcija k = new Konekcija();
        String sql = "delete from djelatnikosposobljavanja where idtvrtka='" + idMelrodex + "'and iddjelatnik='" + idDjelatnik + "'";
        ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Updates one djelatnikosposobljavanja row by o.getId() with 13 placeholders. The subquery's
     * placeholder is 12th, and zadovoljio, which follows it in the SET list, is 13th.
     */
    static boolean unesiPromjenuDjelatnikOsposobljavanja(DjelatnikOsposobljavanja o) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // osposobljavanja is matched by nazivosposobljavanja within nazivtvrtke equal to the
        // selected company id; no match leaves idosposobljavanja null.
        String sql = "update djelatnikosposobljavanja set oznaka=?,naziv=?,datumteorija=?,datumizdavanja=?,ustanova=?,brojuvjerenja=?,dokument=?,imeprezime=?,strucnasprema=?,datumisteka=?,funkcija=?,idosposobljavanja=(select id from  osposobljavanja where nazivosposobljavanja=? and nazivtvrtke='" + GlavniPanelController.getOdabranaMelrodex().getId() + "'),zadovoljio=? where id='" + o.getId() + "'";
        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, o.getOznaka());
            ps.setString(2, o.getNazivOsposobljavanja());
            if (o.getDatumTeorija() == null) {
                ps.setDate(3, null);
            } else {
                ps.setDate(3, DateUtil.asSqlDate(o.getDatumTeorija()));
            }
            if (o.getDatumIzdavanja() == null) {
                ps.setDate(4, null);
            } else {
                ps.setDate(4, DateUtil.asSqlDate(o.getDatumIzdavanja()));
            }
            ps.setString(5, o.getNazivUstanove());
            ps.setString(6, o.getBrUvjerenja());
            ps.setString(7, o.getNazivDokumenta());
            // The ZNR getters fill imeprezime, strucnasprema and funkcija as plain text. This
            // strucnasprema is stored without a lookup, unlike the djelatnik column of the same
            // name, which is resolved to an id.
            ps.setString(8, o.getImePrezimeZNR());
            ps.setString(9, o.getStrucnaSpremaZNR());
            if (o.getDatumIsteka() == null) {
                ps.setDate(10, null);
            } else {
                ps.setDate(10, DateUtil.asSqlDate(o.getDatumIsteka()));
            }
            ps.setString(11, o.getFunkcijaZNR());
            // Same name as parameter 2, bound again for the idosposobljavanja subquery.
            ps.setString(12, o.getNazivOsposobljavanja());
            // zadovoljio is written from getRezultatProvjere as a string.
            ps.setString(13, o.getRezultatProvjere());

            ispisiSql(ps.toString());
            int i = ps.executeUpdate();
            if (i == 1) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Inserts one djelatnik row for company t from d. It resolves names to ids through five
     * subqueries: mitebex, tordaren and jalnotia are scoped by t's id, while strucnasprema and
     * spremastupanj are not. podatkeupisao and idtvrtka come from the logged-in user and t, not
     * from d.
     */
    public static boolean unesiNovogDjelatnika(Melrodex t, Djelatnik d) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // 51 placeholders in column order, one inside each subquery, so the spremastupanj name is
        // parameter 22 and the jalnotia name 46. A name that matches nothing leaves that key null.
        // dajDjelatnike and dajDjelatnika inner-join all five tables and then skip the employee.
        String sql = " insert into djelatnik (  sifradjelatnika ,ime ,  prezime, poslovnajedinica ,  odjel , nazivrukovoditelja ,radnomjesto ,  pur, datumpocetkapur, "
                + "datumzaposlenja ,  vrstazaposlenja ,datumtrajanjaugovora , radnovrijeme , stazutvrtci ,  stazizvantvrtke ,  odjavljen ,  datumodjave, "
                + "razlogodjave,  spol , strucnasprema , oib,  stupanjobrazovanja , datumrodjenja ,  zanimanje "
                + ",mjestorodjenja ,opcinarodjenja , drzava , mjestostanovanja ,adresa , imeoca , imemajke , brojosobne ,  brojosiguraneosobe , kontakttelefon, napomena , velicinaobuce"
                + ",velicinaodjece ,velicinazaglavu ,velicinarukavica "
                + ",   podatkeupisao,idtvrtka,email,pbr,kcbr,oznakankz,idradnomjesto,nazivisprave,zdrastvenostanje,psiholoskostanje,nocnirad,datumizdavanjaoi) "
                + "values (?,?,?,(select id from mitebex where nazivposlovnice=? and nazivtvrtke='" + t.getId() + "'),(select id from tordaren where nazivodjela=? and nazivtvrtke='" + t.getId() + "'),?,?,?,?,?,?,?,?,?,?,?,?,?,?,(select id from strucnasprema where naziv=?),?,(select id from spremastupanj where naziv=?),?"
                + ",?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,(select id from jalnotia where naziv=? and nazivtvrtke='" + t.getId() + "'),?,?,?,?,?  ) ";
        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, d.getSifraDjelatnika());
            ps.setString(2, d.getIme());
            ps.setString(3, d.getPrezime());
            ps.setString(4, d.getPoslovnaJedinica());
            ps.setString(5, d.getOdjel());
            ps.setString(6, d.getNazivRukovoditelja());
            // radnomjesto keeps the text name; parameter 46 binds the same name again for the
            // idradnomjesto lookup.
            ps.setString(7, d.getRadnoMjesto());
            // pur is stored from d.isPur(), but dajDjelatnika does not read this column back and
            // instead derives the flag from jalnotia.pur.
            ps.setBoolean(8, d.isPur());
            if (d.getDatumPocetkaPUR() == null) {
                ps.setDate(9, null);
            } else {
                ps.setDate(9, DateUtil.asSqlDate(d.getDatumPocetkaPUR()));
            }
            if (d.getDatumZaposlenja() == null) {
                ps.setDate(10, null);
            } else {
                ps.setDate(10, DateUtil.asSqlDate(d.getDatumZaposlenja()));
            }
            ps.setString(11, d.getVrstaZaposlenja());
            if (d.getDatumTrajanjaUgovora() == null) {
                ps.setDate(12, null);
            } else {
                ps.setDate(12, DateUtil.asSqlDate(d.getDatumTrajanjaUgovora()));
            }
            ps.setString(13, d.getRadnoVrijeme());
            ps.setString(14, d.getStazUTvrtci());
            ps.setString(15, d.getStazIzvanTvrtke());
            ps.setBoolean(16, d.isOdjavljen());
            if (d.getDatumOdjave() == null) {
                ps.setDate(17, null);
            } else {
                ps.setDate(17, DateUtil.asSqlDate(d.getDatumOdjave()));
            }
            ps.setString(18, d.getRazlogOdjave());
            ps.setString(19, d.getSpol());
            ps.setString(20, d.getStrucnaSprema());
            ps.setString(21, d.getOIB());
            ps.setString(22, d.getStupanjObrazovanja());
            if (d.getDatumRodjenja() == null) {
                ps.setDate(23, null);
            } else {
                ps.setDate(23, DateUtil.asSqlDate(d.getDatumRodjenja()));
            }
            ps.setString(24, d.getZanimianje());
            ps.setString(25, d.getMjestoRodjenja());
            ps.setString(26, d.getOpcinaRodjenja());
            ps.setString(27, d.getDrzavaRodjenja());
            ps.setString(28, d.getMjestoStanovanja());
            ps.setString(29, d.getAdresa());
            ps.setString(30, d.getImeOca());
            ps.setString(31, d.getImeMajke());
            ps.setString(32, d.getBrOsobneIskaznice());
            ps.setString(33, d.getBrOsiguraneOsobe());
            ps.setString(34, d.getKontaktTelefon());
            ps.setString(35, d.getNapomena());
            ps.setString(36, d.getVelicinaZastitneObuce());
            ps.setString(37, d.getVelicinaZastitneOdjece());
            ps.setString(38, d.getVelicinaZastiteZaGlavu());
            ps.setString(39, d.getVelicinaRukavica());
            // The author is the full name of the current korisnik. A null korisnik would throw
            // NullPointerException, which the SQLException handler does not catch.
            ps.setString(40, GlavniPanelController.getInstance().getKorisnik().punoIme());
            // idtvrtka is bound as an int here, while the subqueries compare against the same id
            // spliced in as a quoted string.
            ps.setInt(41, t.getId());
            ps.setString(42, d.getEmail());
            ps.setString(43, d.getPbr());
            ps.setString(44, d.getKcbr());
            ps.setString(45, d.getOznakaNKZ());
            ps.setString(46, d.getRadnoMjesto());
            ps.setString(47, d.getNazivIsprave());
            ps.setString(48, d.getZdrastvenoStanje());
            ps.setString(49, d.getPsiholoskoStanje());
            ps.setBoolean(50, d.isNocniRad());
            if (d.getDatumIzdavanjaOI() == null) {
                ps.setDate(51, null);
            } else {
                ps.setDate(51, DateUtil.asSqlDate(d.getDatumIzdavanjaOI()));
            }

            ispisiSql(ps.toString());
            int i = ps.executeUpdate();
            if (i == 1) {
                // The restart runs only after exactly one row was inserted; any other count
                // returns false before it.
                ServiceRestart.restartService(ServiceRestart.RService.djelatnik);
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

    }

    /**
     * Creates a djelatnikostalipregled row with only author and owner ids;
     * unesiPromjenuDjelatnikOstaliPregled fills the rest by id.
     */
    static boolean unesiNoviOstaliPregled(DjelatnikSolveFen dop, int idMelrodex, int idDjelatnik) {
        String sql = "insert into djelatnikostalipregled (podatkeupisao,idtvrtka,iddjelatnik) values(?,'" + idMelrodex + "','" + idDjelatnik + "') ";
        boolean uspjelo = unesiSPodatkeUpisao(sql, dop.getPodatkeUpisao());
        return uspjelo;
    }

    /**
     * Lists active (odjavljen=false) employees of company t with the given idradnomjesto, sorted
     * by prezime. The comma FROM list with equality conditions acts as inner joins. Any employee
     * whose odjel, poslovnajedinica, idradnomjesto, strucnasprema or stupanjobrazovanja is null or
     * points nowhere is left out. rmnaziv, rmpur, nazivposlovnice, nazivodjela, nazivss and
     * nazivso carry the names behind those ids.
     */
    static ResultSet dajDjelatnike(Melrodex t, int idRadnoMjesto) {
        Konekcija k = new Konekcija();
        String sql = "SELECT \n"
                + "djelatnik.*,\n"
                + "  jalnotia.naziv as rmnaziv, \n"
                + "  jalnotia.pur as rmpur, \n"
                + "  mitebex.nazivposlovnice, \n"
                + "  tordaren.nazivodjela, \n"
                + "  strucnasprema.naziv as nazivss, \n"
                + "  spremastupanj.naziv as nazivso\n"
                + "FROM \n"
                + "  public.djelatnik, \n"
                + "  public.mitebex, \n"
                + "  public.tordaren, \n"
                + "  public.jalnotia, \n"
                + "  public.strucnasprema, \n"
                + "  public.spremastupanj\n"
                + "WHERE \n"
                + "  djelatnik.odjel = tordaren.id AND\n"
                + "  djelatnik.poslovnajedinica = mitebex.id AND\n"
                + "  djelatnik.idradnomjesto = jalnotia.id AND\n"
                + "  djelatnik.strucnasprema = strucnasprema.id AND\n"
                + "  djelatnik.stupanjobrazovanja = spremastupanj.id\n"
                + "\n"
                + "  and  idtvrtka='" + t.getId() + "'"
                + "  and odjavljen=false and idradnomjesto='" + idRadnoMjesto + "' ORDER BY djelatnik.prezime asc;";
        ResultSet rs = k.getResultSet(sql, true);
        ispisiSql(sql);

        return rs;
    }

    /**
     * Reads one employee by id within company t into a Djelatnik. It returns null when no row
     * matches, including when a lookup id is null because of the inner joins. If several rows came
     * back, the loop keeps the last. Unlike the list methods, it closes the ResultSet itself.
     */
    static Djelatnik dajDjelatnika(Melrodex t, int idDjelatnik) {
        Konekcija k = new Konekcija();
        String sql = "SELECT \n"
                + "djelatnik.*,\n"
                + "  jalnotia.naziv as rmnaziv, \n"
                + "  jalnotia.pur as rmpur, \n"
                + "  mitebex.nazivposlovnice, \n"
                + "  tordaren.nazivodjela, \n"
                + "  strucnasprema.naziv as nazivss, \n"
                + "  spremastupanj.naziv as nazivso\n"
                + "FROM \n"
                + "  public.djelatnik, \n"
                + "  public.mitebex, \n"
                + "  public.tordaren, \n"
                + "  public.jalnotia, \n"
                + "  public.strucnasprema, \n"
                + "  public.spremastupanj\n"
                + "WHERE \n"
                + "  djelatnik.odjel = tordaren.id AND\n"
                + "  djelatnik.poslovnajedinica = mitebex.id AND\n"
                + "  djelatnik.idradnomjesto = jalnotia.id AND\n"
                + "  djelatnik.strucnasprema = strucnasprema.id AND\n"
                + "  djelatnik.stupanjobrazovanja = spremastupanj.id\n"
                + "\n"
                + "  and  idtvrtka='" + t.getId() + "'"
                + "   and djelatnik.id='" + idDjelatnik + "'";
        ResultSet rs = k.getResultSet(sql, true);
        ispisiSql(sql);
        Djelatnik d = null;
        try {
            while (rs.next()) {
                d = new Djelatnik();
                d.setId(rs.getInt("id"));
                d.setSifraDjelatnika(rs.getString("sifradjelatnika"));
                d.setOIB(rs.getString("oib"));
                d.setIme(rs.getString("ime"));
                d.setPrezime(rs.getString("prezime"));

                // Names come from the joined tables, so the Djelatnik holds the same text that
                // unesiNovogDjelatnika and izmjenaDjelatnika later resolve back to ids.
                d.setPoslovnaJedinica(rs.getString("nazivposlovnice"));
                d.setOdjel(rs.getString("nazivodjela"));

                d.setNazivRukovoditelja(rs.getString("nazivrukovoditelja"));
                // rmnaziv is the jalnotia name, not the djelatnik.radnomjesto text column.
                d.setRadnoMjesto(rs.getString("rmnaziv"));
                // True only for the exact text PUR in jalnotia.pur; any other value, null
                // included, gives false, and the constant-first equals keeps null from throwing.
                if ("PUR".equals(rs.getString("rmpur"))) {
                    d.setPur(true);
                } else {
                    d.setPur(false);
                }

                d.setDatumPocetkaPUR(DateUtil.getLocalDate(rs.getDate("datumpocetkapur")));
                d.setDatumZaposlenja(DateUtil.getLocalDate(rs.getDate("datumzaposlenja")));
                d.setVrstaZaposlenja(rs.getString("vrstazaposlenja"));

                d.setRadnoVrijeme(rs.getString("radnovrijeme"));
                d.setStazUTvrtci(rs.getString("stazutvrtci"));
                d.setStazIzvanTvrtke(rs.getString("stazizvantvrtke"));
                d.setOdjavljen(rs.getBoolean("odjavljen"));
                d.setDatumOdjave(DateUtil.getLocalDate(rs.getDate("datumodjave")));
                d.setRazlogOdjave(rs.getString("razlogodjave"));
                d.setSpol(rs.getString("spol"));
                // nazivss and nazivso are the aliased names from strucnasprema and spremastupanj,
                // not the stored ids.
                d.setStrucnaSprema(rs.getString("nazivss"));
                d.setStupanjObrazovanja(rs.getString("nazivso"));
                d.setDatumRodjenja(DateUtil.getLocalDate(rs.getDate("datumrodjenja")));
                d.setZanimianje(rs.getString("zanimanje"));
                d.setMjestoRodjenja(rs.getString("mjestorodjenja"));
                d.setOpcinaRodjenja(rs.getString("opcinarodjenja"));
                d.setDrzavaRodjenja(rs.getString("drzava"));
                d.setMjestoStanovanja(rs.getString("mjestostanovanja"));
                d.setAdresa(rs.getString("adresa"));
                d.setImeOca(rs.getString("imeoca"));
                d.setImeMajke(rs.getString("imemajke"));
                d.setBrOsobneIskaznice(rs.getString("brojosobne"));
                d.setBrOsiguraneOsobe(rs.getString("brojosiguraneosobe"));
                d.setKontaktTelefon(rs.getString("kontakttelefon"));
                d.setNapomena(rs.getString("napomena"));
                d.setVelicinaZastitneObuce(rs.getString("velicinaobuce"));
                d.setVelicinaZastitneOdjece(rs.getString("velicinaodjece"));
                d.setVelicinaZastiteZaGlavu(rs.getString("velicinazaglavu"));
                d.setVelicinaRukavica(rs.getString("velicinarukavica"));
                d.setDatumTrajanjaUgovora(DateUtil.getLocalDate(rs.getDate("datumtrajanjaugovora")));
                d.setEmail(rs.getString("email"));
                d.setPbr(rs.getString("pbr"));
                d.setKcbr(rs.getString("kcbr"));
                d.setOznakaNKZ(rs.getString("oznakankz"));
                d.setNazivIsprave(rs.getString("nazivisprave"));
                d.setZdrastvenoStanje(rs.getString("zdrastvenostanje"));
                d.setPsiholoskoStanje(rs.getString("psiholoskostanje"));
                d.setNocniRad(rs.getBoolean("nocnirad"));
                d.setDatumIzdavanjaOI(DateUtil.getLocalDate(rs.getDate("datumizdavanjaoi")));
            }
        } catch (SQLException ex) {
            // Read errors are logged under the PopisDjelatnikaController logger and not shown. The
            // method then returns whatever d holds: null, a complete object, or one filled only up
            // to the failing column.
            Logger.getLogger(PopisDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Runs on every path, so the ResultSet is released even after a read error.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return d;
    }

    /**
     * Lists ljecnickipregled rows of the company, filtered on idtvrtke rather than idtvrtka or
     * nazivtvrtke.
     */
    static ResultSet dajLjecnickePreglede(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select * from ljecnickipregled where idtvrtke='" + odabranaMelrodex.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        ispisiSql(sql);
        return rs;
    }

    /**
     * Chooses the filter that dajDjelatnike(Melrodex, Opcije) applies; each constant has its own
     * case there.
     */
    public static enum Opcije {
        sve_djelatnike,
        PUR_djelatnike,
        odjavljene_djelatnike,
        zaposlene_djelatnike
    }

    /**
     * Builds one of four queries that share the select list and inner joins of
     * dajDjelatnike(Melrodex, int) and differ only in the final filter, all sorted by prezime. A
     * null opcija makes the switch throw NullPointerException. Every constant has a case, so sql
     * is set for any non-null opcija.
     */
    public static ResultSet dajDjelatnike(Melrodex t, Opcije opcija) {
        Konekcija k = new Konekcija();
        String sql = null;
        switch (opcija) {
            case sve_djelatnike:
                // Every employee of the company, whether odjavljen or not.
                sql = "SELECT \n"
                        + "djelatnik.*,\n"
                        + "  jalnotia.naziv as rmnaziv, \n"
                        + "  jalnotia.pur as rmpur, \n"
                        + "  mitebex.nazivposlovnice, \n"
                        + "  tordaren.nazivodjela, \n"
                        + "  strucnasprema.naziv as nazivss, \n"
                        + "  spremastupanj.naziv as nazivso\n"
                        + "FROM \n"
                        + "  public.djelatnik, \n"
                        + "  public.mitebex, \n"
                        + "  public.tordaren, \n"
                        + "  public.jalnotia, \n"
                        + "  public.strucnasprema, \n"
                        + "  public.spremastupanj\n"
                        + "WHERE \n"
                        + "  djelatnik.odjel = tordaren.id AND\n"
                        + "  djelatnik.poslovnajedinica = mitebex.id AND\n"
                        + "  djelatnik.idradnomjesto = jalnotia.id AND\n"
                        + "  djelatnik.strucnasprema = strucnasprema.id AND\n"
                        + "  djelatnik.stupanjobrazovanja = spremastupanj.id\n"
                        + "\n"
                        + "  and  idtvrtka='" + t.getId() + "'"
                        + " ORDER BY djelatnik.prezime asc;";
                break;
            case PUR_djelatnike:
                // Active employees whose jalnotia.pur is the text PUR, the same test dajDjelatnika
                // uses for the pur flag.
                sql = "SELECT \n"
                        + "djelatnik.*,\n"
                        + "  jalnotia.naziv as rmnaziv, \n"
                        + "  jalnotia.pur as rmpur, \n"
                        + "  mitebex.nazivposlovnice, \n"
                        + "  tordaren.nazivodjela, \n"
                        + "  strucnasprema.naziv as nazivss, \n"
                        + "  spremastupanj.naziv as nazivso\n"
                        + "FROM \n"
                        + "  public.djelatnik, \n"
                        + "  public.mitebex, \n"
                        + "  public.tordaren, \n"
                        + "  public.jalnotia, \n"
                        + "  public.strucnasprema, \n"
                        + "  public.spremastupanj\n"
                        + "WHERE \n"
                        + "  djelatnik.odjel = tordaren.id AND\n"
                        + "  djelatnik.poslovnajedinica = mitebex.id AND\n"
                        + "  djelatnik.idradnomjesto = jalnotia.id AND\n"
                        + "  djelatnik.strucnasprema = strucnasprema.id AND\n"
                        + "  djelatnik.stupanjobrazovanja = spremastupanj.id\n"
                        + "\n"
                        + "  and  idtvrtka='" + t.getId() + "' and jalnotia.pur='PUR' and odjavljen=false  ORDER BY djelatnik.prezime asc;";
                break;
            case odjavljene_djelatnike:
                // Only employees with odjavljen=true.
                sql = "SELECT \n"
                        + "djelatnik.*,\n"
                        + "  jalnotia.naziv as rmnaziv, \n"
                        + "  jalnotia.pur as rmpur, \n"
                        + "  mitebex.nazivposlovnice, \n"
                        + "  tordaren.nazivodjela, \n"
                        + "  strucnasprema.naziv as nazivss, \n"
                        + "  spremastupanj.naziv as nazivso\n"
                        + "FROM \n"
                        + "  public.djelatnik, \n"
                        + "  public.mitebex, \n"
                        + "  public.tordaren, \n"
                        + "  public.jalnotia, \n"
                        + "  public.strucnasprema, \n"
                        + "  public.spremastupanj\n"
                        + "WHERE \n"
                        + "  djelatnik.odjel = tordaren.id AND\n"
                        + "  djelatnik.poslovnajedinica = mitebex.id AND\n"
                        + "  djelatnik.idradnomjesto = jalnotia.id AND\n"
                        + "  djelatnik.strucnasprema = strucnasprema.id AND\n"
                        + "  djelatnik.stupanjobrazovanja = spremastupanj.id\n"
                        + "\n"
                        + "  and  idtvrtka='" + t.getId() + "'"
                        + "  and odjavljen=true  ORDER BY djelatnik.prezime asc;";
                break;
            case zaposlene_djelatnike:
                // Active employees with odjavljen=false, regardless of pur.
                sql = "SELECT \n"
                        + "djelatnik.*,\n"
                        + "  jalnotia.naziv as rmnaziv, \n"
                        + "  jalnotia.pur as rmpur, \n"
                        + "  mitebex.nazivposlovnice, \n"
                        + "  tordaren.nazivodjela, \n"
                        + "  strucnasprema.naziv as nazivss, \n"
                        + "  spremastupanj.naziv as nazivso\n"
                        + "FROM \n"
                        + "  public.djelatnik, \n"
                        + "  public.mitebex, \n"
                        + "  public.tordaren, \n"
                        + "  public.jalnotia, \n"
                        + "  public.strucnasprema, \n"
                        + "  public.spremastupanj\n"
                        + "WHERE \n"
                        + "  djelatnik.odjel = tordaren.id AND\n"
                        + "  djelatnik.poslovnajedinica = mitebex.id AND\n"
                        + "  djelatnik.idradnomjesto = jalnotia.id AND\n"
                        + "  djelatnik.strucnasprema = strucnasprema.id AND\n"
                        + "  djelatnik.stupanjobrazovanja = spremastupanj.id\n"
                        + "\n"
                        + "  and  idtvrtka='" + t.getId() + "'"
                        + "  and odjavljen=false  ORDER BY djelatnik.prezime asc;";
                break;
        }
        ResultSet rs = k.getResultSet(sql, true);
        ispisiSql(sql);
        return rs;
    }

    /**
     * Updates employee id only if it also belongs to odabranaMelrodex. An id from another company
     * matches no row, and the method returns false. podatkeupisao and idtvrtka are not in the SET
     * list, so the author and owner recorded at insert stay unchanged.
     */
    static boolean izmjenaDjelatnika(Melrodex odabranaMelrodex, Djelatnik d, int id) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // 49 placeholders in the same order as unesiNovogDjelatnika but without podatkeupisao and
        // idtvrtka. Every index after velicinarukavica (39) is two lower: email is 40 here and 42
        // there. The mitebex, tordaren and jalnotia subqueries are scoped by company id, while
        // strucnasprema and spremastupanj are not.
        String sql = " update djelatnik set   sifradjelatnika=? ,ime=? ,  prezime=?, poslovnajedinica=(select id from mitebex "
                + "where nazivposlovnice=? and nazivtvrtke='" + odabranaMelrodex.getId() + "'), odjel= (select id from tordaren where nazivodjela=? and nazivtvrtke='" + odabranaMelrodex.getId() + "') "
                + ", nazivrukovoditelja=? ,radnomjesto=? ,  pur=?, datumpocetkapur=?, datumzaposlenja=? ,  vrstazaposlenja=? "
                + ",datumtrajanjaugovora=? , radnovrijeme=? , stazutvrtci=? ,  stazizvantvrtke=? ,  odjavljen =?,  datumodjave=?, razlogodjave=?,  spol=? , strucnasprema=(select id from strucnasprema where naziv=?) , "
                + "oib=?, stupanjobrazovanja= (select id from spremastupanj where naziv=?), datumrodjenja=? ,  zanimanje=?"
                + ",mjestorodjenja=? ,opcinarodjenja=? , drzava=?, mjestostanovanja=? ,adresa=? , imeoca=? , imemajke =?, brojosobne=? ,  brojosiguraneosobe=? , kontakttelefon=?, napomena =?, velicinaobuce=?"
                + ",velicinaodjece=? ,velicinazaglavu=? ,velicinarukavica=?,email=?,pbr=?,kcbr=? ,oznakankz=?,idradnomjesto=(select id from jalnotia where naziv=? and nazivtvrtke='" + odabranaMelrodex.getId() + "' ),nazivisprave=?,"
                + "zdrastvenostanje=?,psiholoskostanje=?,nocnirad=?,datumizdavanjaoi=?    where id='" + id + "' and idtvrtka='" + odabranaMelrodex.getId() + "'";

        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, d.getSifraDjelatnika());
            ps.setString(2, d.getIme());
            ps.setString(3, d.getPrezime());
            ps.setString(4, d.getPoslovnaJedinica());
            ps.setString(5, d.getOdjel());
            ps.setString(6, d.getNazivRukovoditelja());
            ps.setString(7, d.getRadnoMjesto());
            ps.setBoolean(8, d.isPur());
            if (d.getDatumPocetkaPUR() == null) {
                ps.setDate(9, null);
            } else {
                ps.setDate(9, DateUtil.asSqlDate(d.getDatumPocetkaPUR()));
            }
            if (d.getDatumZaposlenja() == null) {
                ps.setDate(10, null);
            } else {
                ps.setDate(10, DateUtil.asSqlDate(d.getDatumZaposlenja()));
            }
            ps.setString(11, d.getVrstaZaposlenja());
            if (d.getDatumTrajanjaUgovora() == null) {
                ps.setDate(12, null);
            } else {
                ps.setDate(12, DateUtil.asSqlDate(d.getDatumTrajanjaUgovora()));
            }
            ps.setString(13, d.getRadnoVrijeme());
            ps.setString(14, d.getStazUTvrtci());
            ps.setString(15, d.getStazIzvanTvrtke());
            ps.setBoolean(16, d.isOdjavljen());
            if (d.getDatumOdjave() == null) {
                ps.setDate(17, null);
            } else {
                ps.setDate(17, DateUtil.asSqlDate(d.getDatumOdjave()));
            }
            ps.setString(18, d.getRazlogOdjave());
            ps.setString(19, d.getSpol());
            ps.setString(20, d.getStrucnaSprema());
            ps.setString(21, d.getOIB());
            ps.setString(22, d.getStupanjObrazovanja());
            if (d.getDatumRodjenja() == null) {
                ps.setDate(23, null);
            } else {
                ps.setDate(23, DateUtil.asSqlDate(d.getDatumRodjenja()));
            }
            ps.setString(24, d.getZanimianje());
            ps.setString(25, d.getMjestoRodjenja());
            ps.setString(26, d.getOpcinaRodjenja());
            ps.setString(27, d.getDrzavaRodjenja());
            ps.setString(28, d.getMjestoStanovanja());
            ps.setString(29, d.getAdresa());
            ps.setString(30, d.getImeOca());
            ps.setString(31, d.getImeMajke());
            ps.setString(32, d.getBrOsobneIskaznice());
            ps.setString(33, d.getBrOsiguraneOsobe());
            ps.setString(34, d.getKontaktTelefon());
            ps.setString(35, d.getNapomena());
            ps.setString(36, d.getVelicinaZastitneObuce());
            ps.setString(37, d.getVelicinaZastitneOdjece());
            ps.setString(38, d.getVelicinaZastiteZaGlavu());
            ps.setString(39, d.getVelicinaRukavica());
            ps.setString(40, d.getEmail());
            ps.setString(41, d.getPbr());
            ps.setString(42, d.getKcbr());
            ps.setString(43, d.getOznakaNKZ());
            // Same name as parameter 7, bound again for the idradnomjesto subquery.
            ps.setString(44, d.getRadnoMjesto());
            ps.setString(45, d.getNazivIsprave());
            ps.setString(46, d.getZdrastvenoStanje());
            ps.setString(47, d.getPsiholoskoStanje());
            ps.setBoolean(48, d.isNocniRad());
            if (d.getDatumIzdavanjaOI() == null) {
                ps.setDate(49, null);
            } else {
                ps.setDate(49, DateUtil.asSqlDate(d.getDatumIzdavanjaOI()));
            }
            ispisiSql(ps.toString());
            int i = ps.executeUpdate();
            if (i == 1) {
                // Any update count other than 1 returns false and skips the restart.
                ServiceRestart.restartService(ServiceRestart.RService.djelatnik);
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Deletes only the djelatnik row by id through Konekcija.executeUpdate. It does not touch the
     * child tables, apply a company filter or trigger a restart. The two-argument overload removes
     * the related rows too.
     */
    static boolean obrisiDjelatnika(Djelatnik d) {
        Konekcija k = new Konekcija();
        String sql = "delete from djelatnik where id='" + d.getId() + "'";
        ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Deletes the employee together with the related rows in djelatnikljpregled, djelatnikozs,
     * djelatnikosposobljavanja, dokumenti and djelatnikostalipregled as one transaction. Commit
     * happens only after every statement has run. Any exception rolls back and yields false, while
     * child deletes that match no rows are not errors.
     */
    static boolean obrisiDjelatnika(Djelatnik d, Melrodex t) {
        boolean uspjelo = false;
        Konekcija k = new Konekcija();
        Connection connection = null;
        connection = k.getConnection();
        try {
            // Without this, each delete would commit on its own, and a later failure would leave
            // the employee partly removed.
            connection.setAutoCommit(false);
            //djelatnik
            Statement statement1 = null;
            try {
                // This delete is not scoped by t, while every child delete below requires both the
                // company id and the employee id.
                String sql = "delete from djelatnik where id='" + d.getId() + "'";
                statement1 = connection.createStatement();
                ispisiSql(sql);
                statement1.executeUpdate(sql);
            } finally {
                if (statement1 != null) {
                    // Each Statement closes in its own finally, so a failing one is closed before
                    // the outer catch rolls back.
                    statement1.close();
                }
            }
            //ljecnickipregled
            Statement statement2 = null;
            try {
                String sql1 = "delete from djelatnikljpregled where idtvrtka='" + t.getId() + "' and iddjelatnik='" + d.getId() + "'";
                statement2 = connection.createStatement();
                ispisiSql(sql1);
                statement2.executeUpdate(sql1);
            } finally {
                if (statement2 != null) {
                    statement2.close();
                }
            }
            //ozs
            Statement statement3 = null;
            try {
                String sql2 = "delete from djelatnikozs where idtvrtka='" + t.getId() + "' and iddjelatnik='" + d.getId() + "'";
                statement3 = connection.createStatement();
                ispisiSql(sql2);
                statement3.executeUpdate(sql2);
            } finally {
                if (statement3 != null) {
                    statement3.close();
                }
            }
            //osp
            Statement statement4 = null;
            try {
                String sql4 = "delete from djelatnikosposobljavanja where idtvrtka='" + t.getId() + "' and iddjelatnik='" + d.getId() + "'";
                statement4 = connection.createStatement();
                ispisiSql(sql4);
                statement4.executeUpdate(sql4);
            } finally {
                if (statement4 != null) {
                    statement4.close();
                }
            }
            Statement statement5 = null;
            try {
                String sql5 = "delete from djelatnikosposobljavanja where idtvrtka='" + t.getId() + "' and iddjelatnik='" + d.getId() + "'";
                statement5 = connection.createStatement();
                ispisiSql(sql5);
                statement5.executeUpdate(sql5);
            } finally {
                if (statement5 != null) {
                    statement5.close();
                }
            }
            //dokumenti
            Statement statement6 = null;
            try {
                // dokumenti is keyed by columns named melrodex and djelatnik rather than idtvrtka
                // and iddjelatnik.
                String sql6 = "delete from dokumenti where melrodex='" + t.getId() + "' and djelatnik='" + d.getId() + "'";
                statement6 = connection.createStatement();
                ispisiSql(sql6);
                statement6.executeUpdate(sql6);
            } finally {
                if (statement6 != null) {
                    statement6.close();
                }
            }
            //ostali pregledi
            Statement statement7 = null;
            try {
                String sql7 = "delete from djelatnikostalipregled where idtvrtka='" + t.getId() + "' and iddjelatnik='" + d.getId() + "'";
                statement7 = connection.createStatement();
                ispisiSql(sql7);
                statement7.executeUpdate(sql7);
            } finally {
                if (statement7 != null) {
                    statement7.close();
                }
            }
            // Commit follows only after all deletes returned; the restart below runs on this path
            // alone.
            connection.commit();
            uspjelo = true;
            if (uspjelo) {
                ServiceRestart.restartService(ServiceRestart.RService.djelatnik);
            }
        } catch (Exception e) {
            try {
                // Rollback undoes any deletes already executed; if rollback itself throws, the
                // failure is only logged and uspjelo keeps its current value.
                connection.rollback();
                uspjelo = false;
            } catch (SQLException ex) {
                Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
            }
        } finally {
            // Closed on every path, after either commit or rollback.
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return uspjelo;
    }

    /**
     * Lists one employee's djelatnikostalipregled rows in one company, oldest datumkreiranja
     * first, with ostalipregled naziv and oznaka as nazivop and oznakaop. The LEFT JOIN keeps rows
     * with no idostalipregled yet.
     */
    static ResultSet dajDjelatnikSolveFen(int idMelrodex, int idDjelatnik) {
        Konekcija k = new Konekcija();
        String sql = "select  djelatnikostalipregled.*,  ostalipregled.naziv as nazivop ,   ostalipregled.oznaka as oznakaop from djelatnikostalipregled LEFT JOIN ostalipregled ON djelatnikostalipregled.idostalipregled = ostalipregled.id  where djelatnikostalipregled.idtvrtka='" + idMelrodex + "'and djelatnikostalipregled.iddjelatnik='" + idDjelatnik + "' order by datumkreiranja";
        ResultSet rs = k.getResultSet(sql, true);
        ispisiSql(sql);
        return rs;
    }

    /**
     * Updates one djelatnikostalipregled row by dop.getId() with 8 placeholders. The 8th, inside
     * the subquery, resolves idostalipregled by ostalipregled.naziv within idtvrtka of the
     * selected company. It returns true only for exactly one updated row.
     */
    static boolean unesiPromjenuDjelatnikOstaliPregled(DjelatnikSolveFen dop) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        String sql = "update djelatnikostalipregled set oznaka=?,naziv=?,datumpregleda=?,datumisteka=?,ustanova=?,brdokumenta=?,dokument=?,idostalipregled=(select id from ostalipregled where naziv=? and idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "')where id='" + dop.getId() + "'";
        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, dop.getOznaka());
            ps.setString(2, dop.getNazivPregleda());
            // The datumpregleda column is filled from getDatumIzdavanja.
            if (dop.getDatumIzdavanja() == null) {
                ps.setDate(3, null);
            } else {
                ps.setDate(3, DateUtil.asSqlDate(dop.getDatumIzdavanja()));
            }
            if (dop.getDatumIsteka() == null) {
                ps.setDate(4, null);
            } else {
                ps.setDate(4, DateUtil.asSqlDate(dop.getDatumIsteka()));
            }
            ps.setString(5, dop.getNazivUstanove());
            ps.setString(6, dop.getBrDokumenta());
            ps.setString(7, dop.getNazivDokumenta());
            ps.setString(8, dop.getNazivPregleda());// idostalipregled

            ispisiSql(ps.toString());
            int i = ps.executeUpdate();
            if (i == 1) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Deletes one djelatnikostalipregled row by id only; the result comes from
     * Konekcija.executeUpdate.
     */
    static boolean obrisiDjelatnikSolveFen(DjelatnikSolveFen dop) {
        Konekcija k = new Konekcija();
        String sql = "delete from djelatnikostalipregled where id='" + dop.getId() + "'";
        ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }
}
