/*
 * Provides the database access for nr1obrazac forms and the lookups around them: city names,
 * qualifications, and one employee joined with a qualification name and a work-position row. The
 * write methods bind an Nr1's fields by position and either insert a new form, overwrite an
 * existing one, set only its pregledobavljen flag, or delete it. They return true only when
 * exactly one row changed. Each method opens its own Konekcija, so calls share no state and need
 * no fixed order. Inserting first reads the company's latest brojuputnice to number the new form,
 * and both insert and update resolve iddjelatnik by a subquery on oib within the same company.
 */
package nr1;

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

/**
 * All methods are static and package-private, and none keeps state between calls. The
 * ResultSet-returning methods hand back the result without reading or closing it here, so the
 * caller walks through the rows itself.
 */
class BazaNR1 {

    /**
     * Selects every nazivgrada from gradovi in ascending order, one column per row. The SQL text
     * goes to ispisiSql before the query runs.
     */
    static ResultSet dajMjesta() {
        Konekcija k = new Konekcija();
        String SQL = "select nazivgrada  from gradovi order by nazivgrada asc  ";
        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs = k.getResultSet(SQL, true);

        return rs;
    }

    /**
     * Returns every column of every strucnasprema row with no filter and no ORDER BY, so row order
     * is whatever the database yields. Here ispisiSql is called only after the query has run.
     */
    static ResultSet dajStrucnuSpremu() {
        Konekcija k = new Konekcija();
        String sql = "select * from strucnasprema ";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Builds one result row per matching employee. It joins djelatnik to strucnasprema, exposing
     * the qualification name under the alias sprema, and to jalnotia through idradnomjesto,
     * appending all jalnotia columns. Because these are inner joins, an employee whose
     * strucnasprema or idradnomjesto has no matching row yields an empty ResultSet. DISTINCT
     * collapses identical rows produced by the join.
     */
    static ResultSet dajDjelatnika(Djelatnik d, Melrodex t) {
        Konekcija k = new Konekcija();
        // The employee is matched on both company id and employee id.
        String sql = "SELECT  DISTINCT\n"
                + "  djelatnik.id, \n"
                + "  djelatnik.ime, \n"
                + "  djelatnik.prezime, \n"
                + "  djelatnik.oib, \n"
                + "  djelatnik.datumrodjenja, \n"
                + " strucnasprema.naziv as sprema,\n"
                + "  djelatnik.imeoca, \n"
                + "  djelatnik.imemajke, djelatnik.zanimanje,\n"
                + "  djelatnik.mjestorodjenja,djelatnik.brojosobne,\n"
                + "  jalnotia.*\n"
                + "   \n"
                + "  \n"
                + " \n"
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
     * Overwrites every form field of the nr1obrazac row whose id is idUputnica and whose idtvrtka
     * is t's id. brojuputnice, idtvrtka and podatkeupisao are not in the SET list, so they keep
     * the values written at insert time. If the id belongs to another company, no row matches,
     * zero is returned by executeUpdate and the method returns false.
     */
    static boolean izmjenaNr1(Melrodex t, Nr1 ra, int idUputnica) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();

        // The SET list has 73 placeholders: 72 form columns and a 73rd inside the iddjelatnik
        // subquery. The setter indexes below must follow this exact column order, so adding or
        // moving a column shifts every later index. If no djelatnik has that oib in the company,
        // iddjelatnik becomes NULL. If several do, the scalar subquery fails and the SQLException
        // handler returns false.
        String sql = " update  nr1obrazac set  "
                + "pregledobavljen=? ,  "
                + "datumizdavanjauputnice=? , "
                + "oib=? ,   "
                + "ime=? ,    "
                + "prezime=? , "
                + "imeocamajke=? ,  "
                + "datumrodjenja=? ,  "
                + "mjestorodjenja=? ,   "
                + "zanimanje=? , "
                + "strucnasprema=? ,  "
                + "radnomjesto=? , brojoi=?,   zrastvenipregled=?,  datumposljednjegpregleda=?,"
                + "zanocnirad=?,ocjenazdrastvenesposobnosti=?,  "
                + "opisposla=?  ,  "
                + "pelsario=?  ,  "
                + "predmeti=?  ,  "
                + "mruzatvorenom=?  ,  "
                + "mrnaotvorenom =? ,  "
                + "mrnavisini=?  ,  "
                + "mrujami=?  ,  "
                + "mruvodi=?  ,  "
                + "mrpodvodom=?  ,  "
                + "mrumokrom=?  ,  "
                + "orusmjenama=? ,  "
                + "ornocnorad =? ,  "
                + "orterenskirad=?  ,  "
                + "orradisam=?  ,  "
                + "orradugrupama=?  ,  "
                + "orradsastrankama=?  ,  "
                + "orradnatraci=?  ,  "
                + "orbrzitemporada=?  ,  "
                + "orritamodredjen=?  ,  "
                + "ormonotomija=?  ,  "
                //potrebna radna abilnost
                + "ptradstojeci=?  ,  "
                + "ptradsjedeci=?  ,  "
                + "ptradupokretu=?  ,  "
                + "ptkombinirano=?  ,  "
                + "ptdizanjetereta=?  ,  "
                + "ptdizanjeteretakg=?  ,  "
                + "ptucestalosagibanje=?  ,  "
                + "ptzakretanjetrupa=?  ,  "
                + "ptklecanje=?  ,  "
                + "ptcucanje=?  ,  "
                + "ptprenostereta=?  ,  "
                + "ptprenosteretakg=?  ,  "
                + "ptpodvlacenje=?  ,  "
                + "ptbalansiranje=?  ,  "
                + "ptuspinjanjeljestvama =? ,  "
                + "ptuspinjanjestepenicama=?  ,  "
                + "ptguranjetereta=?  ,  "
                + "ptguranjeteretakg =? ,  "
                + //sposobnosti radnika  
                "vidnadaljinu=?  ,  "
                + "vidnablizinu =? ,  "
                + "raspoznavanjeboja=?  ,  "
                + "dobarsluh=?  ,  "
                + "jasangovor=?  ,  "
                + "visokatemperatura=?  ,  "
                + "visokavlaznost=?  ,  "
                + "niskatemperatura =? ,  "
                + "buka =? ,  "
                + "vibracijastroja=?  ,  "
                + "vibracijapoda=?  ,  "
                + "povisenattlak =? ,  "
                + "povecanaizlozenostozljedama=?  ,  "
                + "ionizaciskozracenje=?  ,  "
                + "neionizaciskozracenje=? ,  "
                + "prasina=?  ,  "
                + "kemisketveri=?  ,  "
                + "bioloskestetnosti=? ,"
                + "iddjelatnik=(select id from djelatnik where oib=? and idtvrtka='" + t.getId() + "')     "
                + "where id='" + idUputnica + "' and idtvrtka='" + t.getId() + "'";

        try {

            ps = connection.prepareStatement(sql);
            // Placeholder 1 is the pregledobavljen flag, matching the first column in the SET
            // list.
            ps.setBoolean(1, ra.isPregledObavljen());

            // Each date is converted with DateUtil.asSqlDate only when it is present. The null
            // branch keeps the converter from ever receiving a null date and passes null to the
            // statement instead.
            if (ra.getDatumIzdavanjaBrirobex() == null) {
                ps.setDate(2, null);

            } else {
                ps.setDate(2, DateUtil.asSqlDate(ra.getDatumIzdavanjaBrirobex()));
            }
            // The oib is bound here as the stored column value and again at placeholder 73 for the
            // subquery. This keeps the employee link tied to the oib being saved rather than to
            // the previous one.
            ps.setString(3, ra.getOib());
            ps.setString(4, ra.getIme());
            ps.setString(5, ra.getPrezime());
            ps.setString(6, ra.getImeOca_Majke());
            if (ra.getDatumRodjenja() == null) {
                ps.setDate(7, null);
            } else {
                ps.setDate(7, DateUtil.asSqlDate(ra.getDatumRodjenja()));
            }

            ps.setString(8, ra.getMjestoRodjenja());
            ps.setString(9, ra.getZanimianje());
            ps.setString(10, ra.getStrucnaSprema());

            ps.setString(11, ra.getRadnoMjesto());
            ps.setString(12, ra.getBrojOsobne());
            ps.setString(13, ra.getZrastveniPregled());
            if (ra.getDatumPosljednjegPregleda() == null) {
                ps.setDate(14, null);
            } else {
                ps.setDate(14, DateUtil.asSqlDate(ra.getDatumPosljednjegPregleda()));
            }

            // Placeholders 15 to 19 are free-text fields taken from the form as strings, in the
            // same order as the SET list.
            ps.setString(15, ra.getZaNocniRad());
            ps.setString(16, ra.getOcjenaZrastveneSposobnosti());
            ps.setString(17, ra.getOpisPosla());
            ps.setString(18, ra.getPelsario());
            ps.setString(19, ra.getPredmeti());
            // Placeholders 20 to 36 are the MR and OR boolean groups. Each flag maps one-to-one to
            // a column, in the order the SET list declares them.
            ps.setBoolean(20, ra.isMRuZatvorenom());
            ps.setBoolean(21, ra.isMRnaOtvorenom());
            ps.setBoolean(22, ra.isMRnaVisini());
            ps.setBoolean(23, ra.isMRuJami());
            ps.setBoolean(24, ra.isMRuVodi());
            ps.setBoolean(25, ra.isMRpodVodom());
            ps.setBoolean(26, ra.isMRuMokrom());
            ps.setBoolean(27, ra.isORuSmjenama());
            ps.setBoolean(28, ra.isORnocniRad());
            ps.setBoolean(29, ra.isORterenskiRad());
            ps.setBoolean(30, ra.isORradiSam());
            ps.setBoolean(31, ra.isORradUGrupama());
            ps.setBoolean(32, ra.isORradSaStrankama());
            ps.setBoolean(33, ra.isORradNaTraci());
            ps.setBoolean(34, ra.isORbrziTempoRada());
            ps.setBoolean(35, ra.isORritamOdredjen());
            ps.setBoolean(36, ra.isORmonotonija());
            // Placeholders 37 to 54 are the PT group. The three weight amounts at 42, 48 and 54
            // are bound as strings directly after their boolean flags, so the kilogram value is
            // stored as whatever text the form holds.
            ps.setBoolean(37, ra.isPTradStojeci());
            ps.setBoolean(38, ra.isPTradSjedeci());
            ps.setBoolean(39, ra.isPTradUPokretu());
            ps.setBoolean(40, ra.isPTKombinirano());
            ps.setBoolean(41, ra.isPTdizanjeTereta());
            ps.setString(42, ra.getPTDizanjeTeretaKg());
            ps.setBoolean(43, ra.isPTUcestaloSagibanje());
            ps.setBoolean(44, ra.isPTzakretanjeTrupa());
            ps.setBoolean(45, ra.isPTklecanje());
            ps.setBoolean(46, ra.isPTcucanje());
            ps.setBoolean(47, ra.isPTprenosTereta());
            ps.setString(48, ra.getPTprenosTeretaKg());
            ps.setBoolean(49, ra.isPTpodvlacenje());
            ps.setBoolean(50, ra.isPTbalansiranje());
            ps.setBoolean(51, ra.isPTuspinjanjeLjestvama());
            ps.setBoolean(52, ra.isPTuspinjanjeStepenicama());
            ps.setBoolean(53, ra.isPTguranjeTereta());
            ps.setString(54, ra.getPTguranjeTeretaKg());

            // Placeholders 55 to 70 are booleans for the sensory and exposure columns. 71 and 72
            // are free-text fields for chemical and biological entries.
            ps.setBoolean(55, ra.isVidNaDaljinu());
            ps.setBoolean(56, ra.isVidNaBlizinu());
            ps.setBoolean(57, ra.isRaspoznavanjeBoja());
            ps.setBoolean(58, ra.isDobarSluh());
            ps.setBoolean(59, ra.isJasanGovor());
            ps.setBoolean(60, ra.isVisokaTemperatura());
            ps.setBoolean(61, ra.isVisokaVlaznost());
            ps.setBoolean(62, ra.isNiskaTemperatura());
            ps.setBoolean(63, ra.isBuka());
            ps.setBoolean(64, ra.isVibracijeStroja());
            ps.setBoolean(65, ra.isVibracijePoda());
            ps.setBoolean(66, ra.isPovisenATTlak());
            ps.setBoolean(67, ra.isPovecanaIzloOzljedama());
            ps.setBoolean(68, ra.isIonizaciskoZracenje());
            ps.setBoolean(69, ra.isNeionizaciskoZracenje());
            ps.setBoolean(70, ra.isPrasina());
            ps.setString(71, ra.getKemiskeTvari());
            ps.setString(72, ra.getBioloskeStetnosti());
            ps.setString(73, ra.getOib());

            // ispisiSql receives the statement's toString. Whether that text shows the bound
            // values depends on the JDBC driver.
            KlasaKorisneMetode.ispisiSql(ps.toString());

            int i = ps.executeUpdate();
            // Exactly one updated row counts as success. Zero means no row had that id and
            // company, and any other count also yields false.
            if (i == 1) {
                return true;
            }
            return false;

        } catch (SQLException e) {
            // An SQL failure is shown in a dialog and its message printed, then false is returned.
            // The finally block below still closes the statement and the connection.
            FxDialogs.showException("Gre\u0161ka spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            // The statement is closed before the connection, each inside its own try. A failure
            // closing the statement is shown and logged but does not stop the connection from
            // being closed.
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Gre\u0161ka spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaNR1.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();

                } catch (SQLException ex) {
                    FxDialogs.showException("Gre\u0161ka spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaNR1.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Works in two phases with two separate Konekcija objects. First it finds the next form number
     * for t's company, then it inserts the form with that number. The two phases run on different
     * connections, one after the other.
     */
    static boolean unesiNovuNr1(Melrodex t, Nr1 ra) {
        Konekcija k1 = new Konekcija();
        // The previous number comes from the company's row with the highest id, not the highest
        // brojuputnice. For example, if the newest row holds brojuputnice 17, the new form gets
        // 18.
        String sql1 = " SELECT brojuputnice FROM nr1obrazac where idtvrtka='" + t.getId() + "' order by id desc limit 1";
        // Stays 1 when the company has no nr1obrazac rows yet, so the first form of every company
        // is numbered 1.
        int brojBrirobex = 1;
        ResultSet rs = null;
        try {
            rs = k1.getResultSet(sql1, true);
            KlasaKorisneMetode.ispisiSql(sql1);
            // With LIMIT 1 this loop body runs at most once and simply adds one to the single
            // value read.
            while (rs.next()) {
                brojBrirobex = rs.getInt("brojuputnice") + 1;
                System.out.println("broj brirobex " + brojBrirobex);
            }
        } catch (SQLException ex) {
            // A failure while reading the last number is only logged. brojBrirobex keeps its
            // current value and the insert below still runs.
            Logger.getLogger(BazaNR1.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(BazaNR1.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();

        // The VALUES list holds 76 placeholders: 30, 30 and 15 literal ones plus one inside the
        // iddjelatnik subquery. Compared with the update, brojuputnice at 12 shifts every later
        // index up by one. idtvrtka, podatkeupisao and the subquery oib take 74, 75 and 76.
        String sql = " insert into nr1obrazac("
                + "       pregledobavljen ,  "
                + "datumizdavanjauputnice ,  "
                + "oib ,  "
                + "ime ,  "
                + "prezime ,  "
                + "imeocamajke ,  "
                + "datumrodjenja ,  "
                + "mjestorodjenja ,  "
                + "zanimanje ,  "
                + "strucnasprema ,  "
                + "radnomjesto ,"
                + "brojuputnice,"
                + "brojoi,"
                + "zrastvenipregled,"
                + "datumposljednjegpregleda,"
                + "zanocnirad,"
                + "ocjenazdrastvenesposobnosti,  "
                + " opisposla ,  "
                + "pelsario ,  "
                + "predmeti ,  "
                + "mruzatvorenom ,  "
                + "mrnaotvorenom ,  "
                + "mrnavisini ,  "
                + "mrujami ,  "
                + "mruvodi ,  "
                + "mrpodvodom ,  "
                + "mrumokrom ,  "
                + "orusmjenama, "
                + " ornocnorad ,  "
                + "orterenskirad ,  "
                + "orradisam ,  "
                + "orradugrupama ,  "
                + "orradsastrankama ,  "
                + "orradnatraci ,  "
                + "orbrzitemporada ,  "
                + "orritamodredjen ,  "
                + "ormonotomija ,  "
                //potrebna radna abilnost
                + "ptradstojeci ,  "
                + "ptradsjedeci ,  "
                + "ptradupokretu ,  "
                + "ptkombinirano ,  "
                + "ptdizanjetereta ,  "
                + "ptdizanjeteretakg ,  "
                + "ptucestalosagibanje ,  "
                + "ptzakretanjetrupa ,  "
                + "ptklecanje ,  "
                + "ptcucanje ,  "
                + "ptprenostereta ,  "
                + "ptprenosteretakg ,  "
                + "ptpodvlacenje ,  "
                + "ptbalansiranje ,  "
                + "ptuspinjanjeljestvama ,  "
                + "ptuspinjanjestepenicama ,  "
                + "ptguranjetereta ,  "
                + "ptguranjeteretakg ,  "
                + //sposobnosti radnika
                "vidnadaljinu ,  "
                + "vidnablizinu ,  "
                + "raspoznavanjeboja ,  "
                + "dobarsluh ,  "
                + "jasangovor ,  "
                + "visokatemperatura ,  "
                + "visokavlaznost ,  "
                + "niskatemperatura ,  "
                + "buka ,  "
                + "vibracijastroja ,  "
                + "vibracijapoda ,  "
                + "povisenattlak ,  "
                + "povecanaizlozenostozljedama ,  "
                + "ionizaciskozracenje ,  "
                + "neionizaciskozracenje,  "
                + "prasina ,  "
                + "kemisketveri ,  "
                + "bioloskestetnosti ,  "
                + "idtvrtka ,  "
                + "podatkeupisao,iddjelatnik "
                + ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
                + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
                + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,(select id from djelatnik where oib=? and idtvrtka='" + t.getId() + "'))";

        try {

            ps = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            ps.setBoolean(1, ra.isPregledObavljen());

            if (ra.getDatumIzdavanjaBrirobex() == null) {
                ps.setDate(2, null);

            } else {
                ps.setDate(2, DateUtil.asSqlDate(ra.getDatumIzdavanjaBrirobex()));
            }
            ps.setString(3, ra.getOib());
            ps.setString(4, ra.getIme());
            ps.setString(5, ra.getPrezime());
            ps.setString(6, ra.getImeOca_Majke());
            if (ra.getDatumRodjenja() == null) {
                ps.setDate(7, null);
            } else {

                ps.setDate(7, DateUtil.asSqlDate(ra.getDatumRodjenja()));
            }

            ps.setString(8, ra.getMjestoRodjenja());
            ps.setString(9, ra.getZanimianje());
            ps.setString(10, ra.getStrucnaSprema());

            ps.setString(11, ra.getRadnoMjesto());

            // The computed number is bound as text, so a next number of 18 is written as "18".
            ps.setString(12, Integer.toString(brojBrirobex));
            ps.setString(13, ra.getBrojOsobne());
            ps.setString(14, ra.getZrastveniPregled());
            if (ra.getDatumPosljednjegPregleda() == null) {
                ps.setDate(15, null);
            } else {

                ps.setDate(15, DateUtil.asSqlDate(ra.getDatumPosljednjegPregleda()));
            }

            ps.setString(16, ra.getZaNocniRad());
            ps.setString(17, ra.getOcjenaZrastveneSposobnosti());
            ps.setString(18, ra.getOpisPosla());
            ps.setString(19, ra.getPelsario());
            ps.setString(20, ra.getPredmeti());
            ps.setBoolean(21, ra.isMRuZatvorenom());
            ps.setBoolean(22, ra.isMRnaOtvorenom());
            ps.setBoolean(23, ra.isMRnaVisini());
            ps.setBoolean(24, ra.isMRuJami());
            ps.setBoolean(25, ra.isMRuVodi());
            ps.setBoolean(26, ra.isMRpodVodom());
            ps.setBoolean(27, ra.isMRuMokrom());
            ps.setBoolean(28, ra.isORuSmjenama());
            ps.setBoolean(29, ra.isORnocniRad());
            ps.setBoolean(30, ra.isORterenskiRad());
            ps.setBoolean(31, ra.isORradiSam());
            ps.setBoolean(32, ra.isORradUGrupama());
            ps.setBoolean(33, ra.isORradSaStrankama());
            ps.setBoolean(34, ra.isORradNaTraci());
            ps.setBoolean(35, ra.isORbrziTempoRada());
            ps.setBoolean(36, ra.isORritamOdredjen());
            ps.setBoolean(37, ra.isORmonotonija());
            ps.setBoolean(38, ra.isPTradStojeci());
            ps.setBoolean(39, ra.isPTradSjedeci());
            ps.setBoolean(40, ra.isPTradUPokretu());
            ps.setBoolean(41, ra.isPTKombinirano());
            ps.setBoolean(42, ra.isPTdizanjeTereta());
            ps.setString(43, ra.getPTDizanjeTeretaKg());
            ps.setBoolean(44, ra.isPTUcestaloSagibanje());
            ps.setBoolean(45, ra.isPTzakretanjeTrupa());
            ps.setBoolean(46, ra.isPTklecanje());
            ps.setBoolean(47, ra.isPTcucanje());
            ps.setBoolean(48, ra.isPTprenosTereta());
            ps.setString(49, ra.getPTprenosTeretaKg());
            ps.setBoolean(50, ra.isPTpodvlacenje());
            ps.setBoolean(51, ra.isPTbalansiranje());
            ps.setBoolean(52, ra.isPTuspinjanjeLjestvama());
            ps.setBoolean(53, ra.isPTuspinjanjeStepenicama());
            ps.setBoolean(54, ra.isPTguranjeTereta());
            ps.setString(55, ra.getPTguranjeTeretaKg());

            ps.setBoolean(56, ra.isVidNaDaljinu());
            ps.setBoolean(57, ra.isVidNaBlizinu());
            ps.setBoolean(58, ra.isRaspoznavanjeBoja());
            ps.setBoolean(59, ra.isDobarSluh());
            ps.setBoolean(60, ra.isJasanGovor());
            ps.setBoolean(61, ra.isVisokaTemperatura());
            ps.setBoolean(62, ra.isVisokaVlaznost());
            ps.setBoolean(63, ra.isNiskaTemperatura());
            ps.setBoolean(64, ra.isBuka());
            ps.setBoolean(65, ra.isVibracijeStroja());
            ps.setBoolean(66, ra.isVibracijePoda());
            ps.setBoolean(67, ra.isPovisenATTlak());
            ps.setBoolean(68, ra.isPovecanaIzloOzljedama());
            ps.setBoolean(69, ra.isIonizaciskoZracenje());
            ps.setBoolean(70, ra.isNeionizaciskoZracenje());
            ps.setBoolean(71, ra.isPrasina());
            ps.setString(72, ra.getKemiskeTvari());
            ps.setString(73, ra.getBioloskeStetnosti());
            // Here the company id is bound as an int parameter for idtvrtka. The subquery and the
            // other methods put it into the SQL text instead.
            ps.setInt(74, t.getId());

            // podatkeupisao records punoIme of the user returned by GlavniPanelController's
            // instance. If getInstance or getKorisnik returns null, a NullPointerException
            // escapes, because only SQLException is caught. The finally block still closes the
            // statement and the connection.
            ps.setString(75, GlavniPanelController.getInstance().getKorisnik().punoIme());
            // This second binding of the oib feeds the subquery that sets iddjelatnik, with the
            // same zero-or-many-match behaviour as in izmjenaNr1.
            ps.setString(76, ra.getOib());

            KlasaKorisneMetode.ispisiSql(ps.toString());

            int i = ps.executeUpdate();
            // Success is exactly one inserted row. Any other count returns false without showing a
            // dialog.
            if (i == 1) {
                return true;
            }
            return false;

        } catch (SQLException e) {
            FxDialogs.showException("Gre\u0161ka spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Gre\u0161ka spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaNR1.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();

                } catch (SQLException ex) {
                    FxDialogs.showException("Gre\u0161ka spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaNR1.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Writes only the pregledobavljen flag from nr11 into the row with nr11's id, leaving every
     * other column untouched. Unlike izmjenaNr1, the row is matched on id alone, with no company
     * condition. It returns true only if exactly one row was updated.
     */
    static boolean pregledObavljen(Nr1 nr11) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        String sql = "update nr1obrazac set pregledobavljen=? "
                + "where id='" + nr11.getId() + "'";

        try {

            ps = connection.prepareStatement(sql);
            ps.setBoolean(1, nr11.isPregledObavljen());

            KlasaKorisneMetode.ispisiSql(ps.toString());

            int i = ps.executeUpdate();
            if (i == 1) {
                return true;
            }
            return false;

        } catch (SQLException e) {
            FxDialogs.showException("Gre\u0161ka spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Gre\u0161ka spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaNR1.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();

                } catch (SQLException ex) {
                    FxDialogs.showException("Gre\u0161ka spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaNR1.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * opcija picks the filter for t's company. 1 returns all forms, 2 only those with
     * pregledobavljen true, and 3 only those with it false. Each list is ordered by id. Any other
     * value leaves sql null, and that null is what getResultSet and ispisiSql receive.
     */
    static ResultSet dajNr1Brirobex(Melrodex t, int opcija) {
        Konekcija k = new Konekcija();
        String sql = null;
        
        switch (opcija) {
            case 1:
                sql = "SELECT *  FROM   nr1obrazac where   idtvrtka='" + t.getId() + "' order by id";
                break;
            case 2:
                sql = "SELECT *  FROM   nr1obrazac where   idtvrtka='" + t.getId() + "' and pregledobavljen=true order by id";
                break;
            case 3:
                sql = "SELECT *  FROM   nr1obrazac where   idtvrtka='" + t.getId() + "' and pregledobavljen=false order by id";
                break;
        }
        
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }


    /**
     * Deletes the nr1obrazac row whose id matches ra's id, bound as a parameter. The row is
     * matched on id alone, regardless of company.
     */
    static boolean obrisiUputnicu(Nr1 ra) {
        // Try-with-resources closes the statement and then the connection, in reverse order of
        // opening, whether the delete succeeds or throws.
        try (Connection c = new Konekcija().getConnection(); PreparedStatement ps = c.prepareStatement("delete from nr1obrazac where id=?")) {
            ps.setInt(1, ra.getId());
            // True only when exactly one row was deleted. A missing id gives zero and so false.
            return ps.executeUpdate() == 1;
        } catch (SQLException e) {
            // An SQL failure here is shown in a dialog and false is returned. Unlike the other
            // write methods, nothing is printed or logged.
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            return false;
        }
    }
}
