/*
 * Static JDBC helpers for melrelia rows, each tied to the id of a Melrodex passed in, plus one
 * lookup in zdrastvenaustanova. Every method builds its own Konekcija. The insert and update take
 * their connection from it and bind a MelreLia's getters to positional parameters of a prepared
 * statement. The lookup, select and delete instead hand plain SQL strings to Konekcija and log
 * them through KlasaKorisneMetode.ispisiSql. The insert and update report success only when
 * exactly one row changed; their SQL errors are shown in an FxDialogs exception dialog and become
 * a false result. dajOzljede returns its ResultSet to the caller to read.
 */
package melrelia;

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

import zastitanaradu.GlavniPanelController;

public class BazaMelreLia {

    /**
     * Reads zdrastvenaustanova rows whose melrodex column equals t's id and returns their
     * nazivlijecnika value. It returns null when no row matches, or when reading fails before a
     * match, because the SQLException is only logged.
     */
    public static String getNazivDoktora(Melrodex t) {
        String nazivDoktora = null;
        Konekcija k = new Konekcija();
        String SQL = "SELECT * FROM zdrastvenaustanova where melrodex='" + t.getId() + "' ";
        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs = k.getResultSet(SQL, true);
        try {
            // With several matching rows each pass overwrites the variable, so the value from the
            // last row read is returned.
            while (rs.next()) {
                nazivDoktora = rs.getString("nazivlijecnika");

            }
        } catch (SQLException ex) {
            Logger.getLogger(BazaMelreLia.class.getName()).log(Level.SEVERE, null, ex);
        }

        return nazivDoktora;
    }

    /**
     * Inserts one melrelia row built from or and belonging to t, and returns true only if exactly
     * one row was written. podatkeupisao is filled from the current user's full name, not from or.
     */
    static boolean unesiNovuPrijavu(Melrodex t, MelreLia or) {
        Konekcija k = new Konekcija();

        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // Columns and placeholders match by position. There are 72 plain placeholders, then the
        // oib placeholder inside the subselect at 73, then c37a at 74, so adding a column means
        // shifting every setter index after it. iddjelatnik is looked up from djelatnik by oib
        // within the same idtvrtka; a scalar subselect that finds no row yields SQL null.
        String sql = "insert into melrelia ( a1 , a2 ,  a3 ,  a4 ,  a5 ,  a6 ,  a7 ,  a8 ,  b9 ,  b10 ,  b11ulica ,  b11kcbr ,  b11mjesto ,  b11pbr ,  b11tel,  b11email ,  b12 ,  b13 ,  b14 ,  b15drzavljanstvo ,  b15 ,  b16 ,  b17 ,  b18 ,  b19od ,  b19do ,  b20 ,  b21 ,  b22 ,  c23 ,  c24 ,  c25 ,  c26 ,  c27 ,  c28 ,  c29 ,  c30 ,  c31 ,  c32 ,  c33 ,  c34 ,  c35 ,  c36 ,  c37 ,  c38,  c39 ,  c40 ,  c41 ,  c42 ,  c43 ,  c44,  c45 ,  c45opis ,  c46,  c47 ,  d48ime ,  d48tel ,  d49adresa ,  d49email ,  e50ime ,  e50tel ,  e51adresa ,  e51email ,  f52ime ,  f52tel ,  f53radnomjesto ,  f53email ,  datumpodnosenjaprijave ,  imeprezimeodgovorneosobe ,  idtvrtka ,  podatkeupisao,idhzzo,iddjelatnik,c37a) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,(select id from djelatnik where oib=? and idtvrtka='" + t.getId() + "'),?)";
        try {

            ps = connection.prepareStatement(sql);
            ps.setString(1, or.getTxt1());
            ps.setString(2, or.getTxt2());
            ps.setString(3, or.getTxt3());
            ps.setString(4, or.getTxt4());
            ps.setString(5, or.getTxt5());
            ps.setString(6, or.getTxt6());
            ps.setString(7, or.getTxt7());
            ps.setString(8, or.getTxt8());
            ps.setString(9, or.getTxt9());
            // Date fields may be absent: a null date is bound as SQL null and never passed to
            // DateUtil.asSqlDate. The same pattern applies at indices 30 and 68.
            if (or.getDatum10() == null) {
                ps.setDate(10, null);
            } else {
                ps.setDate(10, DateUtil.asSqlDate(or.getDatum10()));
            }
            ps.setString(11, or.getTxt11Ulica());
            ps.setString(12, or.getTxt11KCbr());
            ps.setString(13, or.getTxt11Mjesto());
            ps.setString(14, or.getTxt11PBr());
            ps.setString(15, or.getTxt11Tel());
            ps.setString(16, or.getTxt11Email());
            ps.setString(17, or.getTxt12());
            ps.setString(18, or.getTxt13());
            ps.setString(19, or.getTxt14());
            ps.setString(20, or.getTxt15Nazivdrzavljanstva());
            ps.setString(21, or.getTxt15());
            ps.setString(22, or.getTxt16());
            ps.setString(23, or.getTxt17());
            ps.setString(24, or.getTxt18());
            ps.setString(25, or.getTxt19OD());
            ps.setString(26, or.getTxt19DO());
            ps.setString(27, or.getTxt20());
            ps.setString(28, or.getTxt21());
            ps.setString(29, or.getTxt22());
            if (or.getDatum23() == null) {
                ps.setDate(30, null);

            } else {
                ps.setDate(30, DateUtil.asSqlDate(or.getDatum23()));
            }
            ps.setString(31, or.getTxt24());
            ps.setString(32, or.getTxt25());
            ps.setString(33, or.getTxt26());
            ps.setString(34, or.getTxt27());
            ps.setString(35, or.getTxt28());
            ps.setString(36, or.getTxt29());
            ps.setString(37, or.getTxt30());
            ps.setString(38, or.getTxt31());
            ps.setString(39, or.getTxt32());
            ps.setString(40, or.getTxt33());
            ps.setString(41, or.getTxt34());
            ps.setString(42, or.getTxt35());
            ps.setString(43, or.getTxt36());
            ps.setString(44, or.getTxt37());
            ps.setString(45, or.getTxt38());
            ps.setString(46, or.getTxt39());
            ps.setString(47, or.getTxt40());
            ps.setString(48, or.getTxt41());
            ps.setString(49, or.getTxt42());
            ps.setString(50, or.getTxt43());
            ps.setString(51, or.getTxt44());
            ps.setString(52, or.getTxt45());
            ps.setString(53, or.getTxt45Opis());
            ps.setString(54, or.getTxt46());
            ps.setString(55, or.getTxt47());
            ps.setString(56, or.getTxt48Ime());
            ps.setString(57, or.getTxt48Tel());
            ps.setString(58, or.getTxt49Adresa());
            ps.setString(59, or.getTxt49Email());
            ps.setString(60, or.getTxt50Ime());
            ps.setString(61, or.getTxt50Tel());
            ps.setString(62, or.getTxt51Adresa());
            ps.setString(63, or.getTxt51Email());
            ps.setString(64, or.getTxt52Ime());
            ps.setString(65, or.getTxt52Tel());
            ps.setString(66, or.getTxt53RadnoMjesto());
            ps.setString(67, or.getTxt53Email());
            if (or.getDatumPodnosenjaPrijave() == null) {
                ps.setDate(68, null);
            } else {
                ps.setDate(68, DateUtil.asSqlDate(or.getDatumPodnosenjaPrijave()));
            }
            ps.setString(69, or.getOdgovornaOsoba());
            // idtvrtka comes from t, so the new row belongs to the Melrodex passed in rather than
            // to any value held in or.
            ps.setInt(70, t.getId());
            // This needs GlavniPanelController.getInstance() to return a controller whose korisnik
            // is set; otherwise this line throws before the statement runs.
            ps.setString(71, GlavniPanelController.getInstance().getKorisnik().punoIme());
            ps.setInt(72, or.getIdHZZO());
            // The value already bound to b12 at index 17 is bound again here as the oib for the
            // iddjelatnik subselect.
            ps.setString(73, or.getTxt12());
            ps.setString(74, or.getTxt37a());
            KlasaKorisneMetode.ispisiSql(ps.toString());
            int brojRedaka = ps.executeUpdate();
            // executeUpdate returns the number of affected rows; any count other than 1 is
            // reported as failure.
            if (brojRedaka == 1) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            // The caller only sees false; the message reaches the user through the dialog and
            // stdout.
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            // The statement and the connection are closed in separate try blocks, so a failing
            // ps.close() still lets the connection close.
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaMelreLia.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaMelreLia.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Overwrites every form column of the melrelia row with id idPrijava, using the same getters
     * and null-date handling as the insert. The row is only changed if its idtvrtka equals t's id.
     */
    static boolean izmjenaPrijave(Melrodex t, MelreLia or, int idPrijava) {
        Konekcija k = new Konekcija();

        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // The WHERE clause matches both id and idtvrtka. An idPrijava belonging to another
        // Melrodex therefore updates 0 rows, and the method returns false.
        String sql = "update  melrelia set  a1=? , a2=? ,  a3=? ,  a4=? ,  a5=? ,  a6=? ,  a7=? ,  a8=? ,  b9=? ,  b10=? ,  b11ulica=? ,  b11kcbr=? ,  b11mjesto=? ,  b11pbr=? ,  b11tel=?,  b11email=? ,  b12=? ,  b13=? ,  b14=? ,  b15drzavljanstvo=? ,  b15=? ,  b16=? ,  b17=? ,  b18=? ,  b19od=? ,  b19do=? ,  b20=? ,  b21=? ,  b22=? ,  c23=? ,  c24=? ,  c25=? ,  c26=? ,  c27=? ,  c28=? ,  c29=? ,  c30=?,  c31=? ,  c32=? ,  c33=? ,  c34=? ,  c35=? ,  c36=? ,  c37=? ,  c38=?,  c39=? ,  c40=? ,  c41=? ,  c42=? ,  c43=? ,  c44=?,  c45=? ,  c45opis=? ,  c46=?,  c47=? ,  d48ime=? ,  d48tel=? ,  d49adresa=? ,  d49email=? ,  e50ime=? ,  e50tel=? ,  e51adresa=? ,  e51email=? ,  f52ime=? ,  f52tel=? ,  f53radnomjesto=? ,  f53email=? ,  datumpodnosenjaprijave=? ,  imeprezimeodgovorneosobe=?,idhzzo=? ,iddjelatnik=(select id from djelatnik where oib=? and idtvrtka='" + t.getId() + "'),c37a=?    where id='" + idPrijava + "' and idtvrtka='" + t.getId() + "'";
        try {

            ps = connection.prepareStatement(sql);
            ps.setString(1, or.getTxt1());
            ps.setString(2, or.getTxt2());
            ps.setString(3, or.getTxt3());
            ps.setString(4, or.getTxt4());
            ps.setString(5, or.getTxt5());
            ps.setString(6, or.getTxt6());
            ps.setString(7, or.getTxt7());
            ps.setString(8, or.getTxt8());
            ps.setString(9, or.getTxt9());
            if (or.getDatum10() == null) {
                ps.setDate(10, null);
            } else {
                ps.setDate(10, DateUtil.asSqlDate(or.getDatum10()));
            }
            ps.setString(11, or.getTxt11Ulica());
            ps.setString(12, or.getTxt11KCbr());
            ps.setString(13, or.getTxt11Mjesto());
            ps.setString(14, or.getTxt11PBr());
            ps.setString(15, or.getTxt11Tel());
            ps.setString(16, or.getTxt11Email());
            ps.setString(17, or.getTxt12());
            ps.setString(18, or.getTxt13());
            ps.setString(19, or.getTxt14());
            ps.setString(20, or.getTxt15Nazivdrzavljanstva());
            ps.setString(21, or.getTxt15());
            ps.setString(22, or.getTxt16());
            ps.setString(23, or.getTxt17());
            ps.setString(24, or.getTxt18());
            ps.setString(25, or.getTxt19OD());
            ps.setString(26, or.getTxt19DO());
            ps.setString(27, or.getTxt20());
            ps.setString(28, or.getTxt21());
            ps.setString(29, or.getTxt22());
            if (or.getDatum23() == null) {
                ps.setDate(30, null);
            } else {
                ps.setDate(30, DateUtil.asSqlDate(or.getDatum23()));
            }
            ps.setString(31, or.getTxt24());
            ps.setString(32, or.getTxt25());
            ps.setString(33, or.getTxt26());
            ps.setString(34, or.getTxt27());
            ps.setString(35, or.getTxt28());
            ps.setString(36, or.getTxt29());
            ps.setString(37, or.getTxt30());
            ps.setString(38, or.getTxt31());
            ps.setString(39, or.getTxt32());
            ps.setString(40, or.getTxt33());
            ps.setString(41, or.getTxt34());
            ps.setString(42, or.getTxt35());
            ps.setString(43, or.getTxt36());
            ps.setString(44, or.getTxt37());
            ps.setString(45, or.getTxt38());
            ps.setString(46, or.getTxt39());
            ps.setString(47, or.getTxt40());
            ps.setString(48, or.getTxt41());
            ps.setString(49, or.getTxt42());
            ps.setString(50, or.getTxt43());
            ps.setString(51, or.getTxt44());
            ps.setString(52, or.getTxt45());
            ps.setString(53, or.getTxt45Opis());
            ps.setString(54, or.getTxt46());
            ps.setString(55, or.getTxt47());
            ps.setString(56, or.getTxt48Ime());
            ps.setString(57, or.getTxt48Tel());
            ps.setString(58, or.getTxt49Adresa());
            ps.setString(59, or.getTxt49Email());
            ps.setString(60, or.getTxt50Ime());
            ps.setString(61, or.getTxt50Tel());
            ps.setString(62, or.getTxt51Adresa());
            ps.setString(63, or.getTxt51Email());
            ps.setString(64, or.getTxt52Ime());
            ps.setString(65, or.getTxt52Tel());
            ps.setString(66, or.getTxt53RadnoMjesto());
            ps.setString(67, or.getTxt53Email());
            if (or.getDatumPodnosenjaPrijave() == null) {
                ps.setDate(68, null);
            } else {
                ps.setDate(68, DateUtil.asSqlDate(or.getDatumPodnosenjaPrijave()));
            }
            ps.setString(69, or.getOdgovornaOsoba());
            // From here on, indices are shifted relative to the insert because idtvrtka and
            // podatkeupisao are not set. For example, idhzzo is 72 in the insert but 70 here, the
            // oib is 73 versus 71, and c37a is 74 versus 72.
            ps.setInt(70, or.getIdHZZO());
            ps.setString(71, or.getTxt12());
            ps.setString(72, or.getTxt37a());
            KlasaKorisneMetode.ispisiSql(ps.toString());
            int brojRedaka = ps.executeUpdate();
            if (brojRedaka == 1) {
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
                    Logger.getLogger(BazaMelreLia.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaMelreLia.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Selects every melrelia row whose idtvrtka is t's id, ordered by id, and returns the open
     * ResultSet for the caller to iterate.
     */
    public static ResultSet dajOzljede(Melrodex t) {
        Konekcija k = new Konekcija();
        String sql = null;

        sql = "SELECT *  FROM   melrelia where   idtvrtka='" + t.getId() + "' order by id";

        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Deletes the melrelia row whose id equals oz.getId(), matching on id alone and not on
     * idtvrtka. The result is whatever boolean Konekcija.executeUpdate reports.
     */
    static boolean obrisiPrijavu(MelreLia oz) {
        Konekcija k = new Konekcija();
        String sql = "delete from melrelia where id='" + oz.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }
}
