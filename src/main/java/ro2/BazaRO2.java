/*
 * Static helpers read and write RO2 form rows in the ro2obrazac table and look up the employee
 * data used to fill them. Read methods build a query, pass it to Konekcija and return the
 * ResultSet to the caller to iterate. Write methods take a Connection from Konekcija, bind RO2
 * fields into a PreparedStatement, run it, show any SQLException in a dialog and close the
 * statement and connection in finally. Most queries filter on idtvrtka using the passed Melrodex's
 * id. The strucnasprema lookup, the delete and the pregledobavljen update have no such filter, and
 * each SQL string is logged through KlasaKorisneMetode.ispisiSql.
 */
package ro2;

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

import solrovex.Djelatnik;

import melrodex.Melrodex;

import zastitanaradu.GlavniPanelController;

class BazaRO2 {

    /**
     * Returns every strucnasprema row with no filter, as the ResultSet comes back from Konekcija;
     * the SQL is logged only after the query has been handed over.
     */
    static ResultSet dajStrucnuSpremu() {
        Konekcija k = new Konekcija();
        String sql = "select * from strucnasprema ";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Loads one employee's details, joined to jalnotia (exposed as radnomjesto and tockepregleda)
     * and strucnasprema (as sprema), matching both the employee id and the Melrodex id, so an
     * employee of another idtvrtka yields no row. The joins are inner, so an employee without a
     * matching jalnotia or strucnasprema row is also left out. The datumpregleda subquery takes
     * the latest djelatnikljpregled date for that employee, or NULL when there is none.
     */
    static ResultSet dajDjelatnika(Djelatnik d, Melrodex t) {

        Konekcija k = new Konekcija();
        String sql = "SELECT  DISTINCT\n"
                + "  djelatnik.id, \n"
                + "  djelatnik.ime, \n"
                + "  djelatnik.prezime, \n"
                + "  djelatnik.datumzaposlenja, \n"
                + "  djelatnik.stazutvrtci, \n"
                + "  djelatnik.stazizvantvrtke , \n"
                + "  jalnotia.naziv as radnomjesto, \n"
                + "  jalnotia.tockepregleda, \n"
                + "  strucnasprema.naziv as sprema, \n"
                + "  djelatnik.oib, \n"
                + "  djelatnik.datumrodjenja, \n"
                + "  djelatnik.zanimanje, \n"
                + "  djelatnik.imeoca, \n"
                + "  djelatnik.imemajke, \n"
                + "  djelatnik.brojosobne, \n"
                + "  ( SELECT DISTINCT  max(djelatnikljpregled.datumpregleda) AS ljecnicki\n"
                + "           FROM djelatnikljpregled where iddjelatnik=djelatnik.id\n"
                + "           ) as datumpregleda\n"
                + "FROM \n"
                + "  public.djelatnik, \n"
                + "  public.jalnotia, \n"
                + "  public.strucnasprema\n"
                + "WHERE \n"
                + "  djelatnik.strucnasprema = strucnasprema.id AND\n"
                + "  djelatnik.idradnomjesto = jalnotia.id  \n"
                + "  and djelatnik.idtvrtka='" + t.getId() + "' and djelatnik.id='" + d.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Overwrites the RO2 form with the given id inside the Melrodex's idtvrtka and returns true
     * only when exactly one row changed. An unknown id, or a row in another idtvrtka, changes
     * nothing and gives false, and an SQLException gives false after the error dialog. iddjelatnik
     * is resolved again from the form's OIB, so editing the OIB relinks the form to the employee
     * of that idtvrtka who has it, or to NULL when none does.
     */
    public static boolean izmjenaRo2(Melrodex t, RO2 r, int idRo2) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // Placeholders 1 to 17 are bound in this order: issue date, OIB, first name, surname,
        // parents' names, birth date, occupation, qualification, work place, tocka, total staž,
        // staž in the company, changed-place flag, last examination date, the OIB again for the
        // iddjelatnik subquery, ID card number and examination-done flag. Only the form id and
        // idtvrtka are written into the text.
        String sql = " update  ro2obrazac set datumizdavanja=?,oib=? ,ime=? ,\n"
                + "  prezime=? ,\n"
                + "  imeocamajke=? ,\n"
                + "  datumrodjenja=? ,\n"
                + "  zanimanje=? ,    \n"
                + "  strucnasprema=? ,\n"
                + "  radnomjesto=? ,\n"
                + "  tocka=? ,\n"
                + "  ukupanstaz=? ,\n"
                + "  radnistazutvrci=? ,\n"
                + "   mjenjanoradnomjesto=? ,\n"
                + "  datumposljednjegpregleda=? ,\n"
                + "  iddjelatnik=(select id from djelatnik where oib=? and idtvrtka='" + t.getId() + "'),"
                + "brojoi=? ,pregledobavljen=?    where id='" + idRo2 + "' and idtvrtka='" + t.getId() + "'";

        try {
            ps = connection.prepareStatement(sql);
            // A missing date is sent as SQL NULL through setDate, so DateUtil.asSqlDate is only
            // called with a non-null value; the same pattern repeats for placeholders 6 and 14.
            if (r.getDatumKreiranja() == null) {
                ps.setDate(1, null);
            } else {
                ps.setDate(1, DateUtil.asSqlDate(r.getDatumKreiranja()));
            }
            ps.setString(2, r.getOib());

            ps.setString(3, r.getIme());
            ps.setString(4, r.getPrezime());
            ps.setString(5, r.getImeOca_Majke());
            if (r.getDatumRodjenja() == null) {
                ps.setDate(6, null);
            } else {
                ps.setDate(6, DateUtil.asSqlDate(r.getDatumRodjenja()));
            }
            ps.setString(7, r.getZanimianje());
            ps.setString(8, r.getStrucnaSprema());
            ps.setString(9, r.getRadnoMjesto());
            ps.setString(10, r.getTocka());
            ps.setString(11, r.getUkupanStaz());
            ps.setString(12, r.getRadniStazUtvrtci());
            ps.setBoolean(13, r.isMjenjanoMjesto());

            if (r.getDatumPosljednjegPregleda() == null) {
                ps.setDate(14, null);
            } else {
                ps.setDate(14, DateUtil.asSqlDate(r.getDatumPosljednjegPregleda()));
            }

            // Second use of the OIB, this time feeding the subquery that picks iddjelatnik.
            ps.setString(15, r.getOib());
            ps.setString(16, r.getBrojOsobne());
            ps.setBoolean(17, r.isPregledObavljen());
            KlasaKorisneMetode.ispisiSql(ps.toString());
            int i = ps.executeUpdate();

            // Any count other than 1 falls through to the final return false.
            if (i == 1) {
                return true;
            }
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom",
                    "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom",
                            "ERROR: ", ex);
                    Logger.getLogger(BazaRO2.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom",
                            "ERROR: ", ex);
                    Logger.getLogger(BazaRO2.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return false;
    }

    /**
     * Inserts a new RO2 form for the Melrodex and returns true when one row was inserted. The form
     * number comes first, from a separate Konekcija: take the brojobrasca of the form with the
     * highest id in this idtvrtka and add one. For example, a last brojobrasca of 41 makes the new
     * form 42.
     */
    static boolean unesiNoviRo2(Melrodex t, RO2 r) {
        //radim query broj obrasca
        Konekcija k1 = new Konekcija();
        String sql1 = " SELECT brojobrasca FROM ro2obrazac "
                + "where idtvrtka='" + t.getId() + "' order by id desc limit 1";
        // Stays 1 when the idtvrtka has no forms yet. It also stays 1 when the lookup throws,
        // because that SQLException is only logged and the insert still goes ahead.
        int brojObrasca = 1;
        try {
            ResultSet rs = k1.getResultSet(sql1, true);
            KlasaKorisneMetode.ispisiSql(sql1);
            // The query is limited to one row, so this loop runs at most once.
            while (rs.next()) {
                brojObrasca = rs.getInt("brojobrasca") + 1;
            }
        } catch (SQLException ex) {
            Logger.getLogger(BazaRO2.class.getName()).log(Level.SEVERE, null, ex);
        }
        //zavrsio query broj obrasca
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();

//nova
        String sql = "insert into ro2obrazac (brojobrasca, datumizdavanja,\n"
                + "  oib ,\n"
                + "  ime ,\n"
                + "  prezime ,\n"
                + "  imeocamajke ,\n"
                + "  datumrodjenja ,\n"
                + "  zanimanje ,\n"
                + "  strucnasprema ,\n"
                + "  radnomjesto ,\n"
                + "  tocka ,\n"
                + "  ukupanstaz ,\n"
                + "  radnistazutvrci ,\n"
                + "  mjenjanoradnomjesto ,\n"
                + "  datumposljednjegpregleda ,\n"
                + "  idtvrtka ,\n"
                + "  iddjelatnik ,\n"
                + "  podatkeupisao,brojoi,pregledobavljen )values"
                + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,(select id from djelatnik where oib=? and idtvrtka='" + t.getId() + "'),?,?,?)";

        // Twenty values are bound. 1 is the form number as text, and 2 to 15 follow the same
        // fields as the update. 16 is the Melrodex id stored as idtvrtka, and 17 is the OIB that
        // resolves iddjelatnik, giving NULL when no employee of that idtvrtka has it. 18 is the
        // logged-in user's full name for podatkeupisao, 19 the ID card number and 20 the
        // examination-done flag.
        try {
            ps = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            ps.setString(1, Integer.toString(brojObrasca));
            if (r.getDatumKreiranja() == null) {
                ps.setDate(2, null);
            } else {
                ps.setDate(2, DateUtil.asSqlDate(r.getDatumKreiranja()));
            }
            ps.setString(3, r.getOib());

            ps.setString(4, r.getIme());
            ps.setString(5, r.getPrezime());
            ps.setString(6, r.getImeOca_Majke());
            if (r.getDatumRodjenja() == null) {
                ps.setDate(7, null);
            } else {
                ps.setDate(7, DateUtil.asSqlDate(r.getDatumRodjenja()));
            }
            ps.setString(8, r.getZanimianje());
            ps.setString(9, r.getStrucnaSprema());
            ps.setString(10, r.getRadnoMjesto());
            ps.setString(11, r.getTocka());
            ps.setString(12, r.getUkupanStaz());
            ps.setString(13, r.getRadniStazUtvrtci());
            ps.setBoolean(14, r.isMjenjanoMjesto());

            if (r.getDatumPosljednjegPregleda() == null) {
                ps.setDate(15, null);
            } else {
                ps.setDate(15, DateUtil.asSqlDate(r.getDatumPosljednjegPregleda()));
            }
            ps.setInt(16, t.getId());

            ps.setString(17, r.getOib());
            // Reads the current user from the GlavniPanelController instance, so the insert
            // depends on a user being set there.
            ps.setString(18, GlavniPanelController.getInstance().getKorisnik().punoIme());
            ps.setString(19, r.getBrojOsobne());
            ps.setBoolean(20, r.isPregledObavljen());

            KlasaKorisneMetode.ispisiSql(ps.toString());
            int i = ps.executeUpdate();

            if (i == 1) {
                return true;
            }
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom",
                    "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom",
                            "ERROR: ", ex);
                    Logger.getLogger(BazaRO2.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom",
                            "ERROR: ", ex);
                    Logger.getLogger(BazaRO2.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return false;
    }

    /**
     * Lists the Melrodex's RO2 forms ordered by id. opcija 1 returns all of them, 2 only those
     * with pregledobavljen true and 3 only those with it false. Any other opcija leaves sql as
     * null, and that null is passed on to Konekcija unchanged.
     */
    static ResultSet dajRO2Brirobex(Melrodex t, int opcija) {
        Konekcija k = new Konekcija();
        String sql = null;
        switch (opcija) {
            case 1:
                sql = "SELECT *  FROM   ro2obrazac where   idtvrtka='" + t.getId() + "' order by id";
                break;
            case 2:
                sql = "SELECT *  FROM   ro2obrazac where   idtvrtka='" + t.getId() + "' and pregledobavljen=true order by id";
                break;
            case 3:
                sql = "SELECT *  FROM   ro2obrazac where   idtvrtka='" + t.getId() + "' and pregledobavljen=false order by id";
                break;

        }

        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Deletes the form by its id alone, with no idtvrtka condition, and returns what
     * Konekcija.executeUpdate reports; the SQL is logged before it runs.
     */
    static boolean obrisiUputnicu(RO2 r) {

        Konekcija k = new Konekcija();
        String sql
                = "delete from ro2obrazac where id='" + r.getId() + "'";

        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Writes only the RO2's pregledobavljen flag to the row with its id. The affected-row count is
     * ignored and nothing is returned, so a failure shows up only through the dialog and the
     * console.
     */
    static void pregledObavljen(RO2 r) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        String sql = "update ro2obrazac set pregledobavljen=? where id='" + r.getId() + "'";

        try {
            ps = connection.prepareStatement(sql);
            ps.setBoolean(1, r.isPregledObavljen());
            KlasaKorisneMetode.ispisiSql(ps.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom",
                    "ERROR: ", e);
            System.out.println(e.getMessage());

        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom",
                            "ERROR: ", ex);
                    Logger.getLogger(BazaRO2.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom",
                            "ERROR: ", ex);
                    Logger.getLogger(BazaRO2.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }
}
