/*
 * Reads and writes the referral rows kept in the ra1uputnica table, plus the lookup lists the
 * referral form needs: qualifications, towns, the rows from quavilin, and one employee's data
 * joined with the rows behind his work position. Every method opens its own Konekcija, builds SQL
 * and returns either a ResultSet or a boolean. Updates and inserts bind the 78 fields of an
 * RAUputnica to a PreparedStatement in a fixed order, then look up the employee id with a subquery
 * on OIB. Rows are scoped by company id, taken either from the passed Melrodex or from the one
 * currently selected in GlavniPanelController. SQL errors are shown in a dialog and turned into
 * false or null.
 */
package brirobex;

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

import torlerel.ServiceRestart;

import melrodex.Melrodex;

import zastitanaradu.GlavniPanelController;

/**
 * Static, package-private helpers with no fields, so no state is shared between calls other than
 * what GlavniPanelController holds.
 */
class BazaRA1 {

    /**
     * Returns every qualification row unfiltered and unsorted, as handed back by
     * Konekcija.getResultSet with the flag true. The caller reads and disposes of the ResultSet.
     * The SQL is logged after the query has already run.
     */
    static ResultSet dajStrucnuSpremu() {
        Konekcija k = new Konekcija();
        String sql = "select * from strucnasprema ";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Only the nazivgrada column is selected, sorted A to Z, so callers can fill a list of town
     * names straight from column 1.
     */
    public static ResultSet dajMjesta() {
        Konekcija k = new Konekcija();
        String SQL = "select nazivgrada  from gradovi order by nazivgrada asc  ";
        ResultSet rs = k.getResultSet(SQL, true);
        return rs;
    }

    /**
     * The company filter is read from GlavniPanelController at call time, not passed in. A
     * different company selected in the UI therefore changes the result. The quavilin column
     * nazivtvrtke is compared with that company's id.
     */
    static ResultSet dajZakone() {
        Konekcija k = new Konekcija();
        String SQL = "select * from  quavilin where nazivtvrtke='" + GlavniPanelController.getOdabranaMelrodex().getId() + "'";
        ResultSet rs = k.getResultSet(SQL, true);
        return rs;
    }

    /**
     * Overwrites one existing referral, found by idUputnica and also required to belong to company
     * t. It binds 78 form fields plus the OIB a second time for the employee lookup. It returns
     * true only when exactly one row changed. A wrong id or a row owned by another company updates
     * nothing and returns false. SQL errors are shown in a dialog and also return false.
     */
    static boolean izmjenaRA1Brirobex(Melrodex t, RAUputnica ra, int idUputnica) {

        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // Placeholder positions here must match the setter indexes below one for one; adding or
        // reordering a column shifts every later index. The iddjelatnik subquery is the 79th
        // placeholder. If no employee of company t has that OIB, the scalar subquery yields NULL.
        // If several do, the database rejects the statement.
        String sql = " update  ra1uputnica set"
                + "    pregledobavljen=? "
                + ",  datumizdavanjauputnice=? "
                + " ,  oib=? "
                + " ,  ime=? "
                + " ,  prezime=? "
                + " ,  imeocamajke=? "
                + " ,  datumrodjenja=? "
                + " ,  mjestorodjenja=? "
                + " ,  zanimanje=? "
                + " ,  strucnasprema=? "
                + " ,  radnomjesto=? "
                + " ,  clanak=? "
                + " ,  tocka=? "
                + " ,  drugipropisi=? "
                + " ,  zrastvenipregled =? "
                + " ,  ukupanstaz=? "
                + " ,  radnistazutvrci =? "
                + " ,  datumposljednjegpregleda=? "
                + " ,  drugipropisi2 =? "
                + " ,  clanak2=? "
                + " ,  tocka2 =? "
                + " ,  ocjenazdrastvenesposobnosti=? "
                + " ,  opisposla=? "
                + " ,  pelsario=? "
                + " ,  predmeti=? "
                + " ,  mruzatvorenom=? "
                + " ,  mrnaotvorenom =? "
                + " ,  mrnavisini=? "
                + " ,  mrujami=? "
                + " ,  mruvodi=? "
                + " ,  mrpodvodom=? "
                + " ,  mrumokrom=? "
                + " ,  orusmjenama=? "
                + " ,  ornocnorad =? "
                + " ,  orterenskirad=? "
                + " ,  orradisam=? "
                + " ,  orradugrupama=? "
                + " ,  orradsastrankama=? "
                + " ,  orradnatraci=? "
                + " ,  orbrzitemporada=? "
                + " ,  orritamodredjen=? "
                + " ,  ormonotomija=? "
                + " ,  ptradstojeci=? "
                + " ,  ptradsjedeci=? "
                + " ,  ptradupokretu=? "
                + " ,  ptkombinirano=? "
                + " ,  ptdizanjetereta=? "
                + " ,  ptdizanjeteretakg=? "
                + " ,  ptucestalosagibanje=? "
                + " ,  ptzakretanjetrupa=? "
                + " ,  ptklecanje=? "
                + " ,  ptcucanje=? "
                + " ,  ptprenostereta=? "
                + " ,  ptprenosteretakg=? "
                + " ,  ptpodvlacenje=? "
                + " ,  ptbalansiranje=? "
                + " ,  ptuspinjanjeljestvama =? "
                + " ,  ptuspinjanjestepenicama=? "
                + " ,  ptguranjetereta=? "
                + " ,  ptguranjeteretakg =? "
                + " ,  vidnadaljinu=? "
                + " ,  vidnablizinu =? "
                + " ,  raspoznavanjeboja=? "
                + " ,  dobarsluh=? "
                + " ,  jasangovor=? "
                + " ,  visokatemperatura=? "
                + " ,  visokavlaznost=? "
                + " ,  niskatemperatura =? "
                + " ,  buka =? "
                + " ,  vibracijastroja=? "
                + " ,  vibracijapoda=? "
                + " ,  povisenattlak =? "
                + " ,  povecanaizlozenostozljedama=? "
                + " ,  ionizaciskozracenje=? "
                + " ,  neionizaciskozracenje=? "
                + " ,  prasina=? "
                + " ,  kemisketveri=? "
                + " ,  bioloskestetnosti=? "
                + " ,iddjelatnik=(select id from djelatnik where oib=? and idtvrtka='" + t.getId() + "')"
                + "     where id='" + idUputnica + "' and idtvrtka='" + t.getId() + "'";
        try {
            ps = connection.prepareStatement(sql);
            ps.setBoolean(1, ra.isPregledObavljen());
            // A null date is bound as SQL NULL directly, because DateUtil.asSqlDate is only
            // reached for a non-null value. Parameters 7 and 18 follow the same pattern.
            if (ra.getDatumIzdavanjaBrirobex() == null) {
                ps.setDate(2, null);
            } else {
                ps.setDate(2, DateUtil.asSqlDate(ra.getDatumIzdavanjaBrirobex()));
            }
            // The OIB is stored on the referral here and bound again at index 79 to pick the
            // employee. Editing the OIB therefore also moves the referral to whichever employee
            // holds the new one.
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
            ps.setString(12, ra.getClanak());
            ps.setString(13, ra.getTocka());
            ps.setString(14, ra.getDrugiPropisi());
            ps.setString(15, ra.getZrastveniPregled());
            ps.setString(16, ra.getUkupanStaz());
            ps.setString(17, ra.getRadniStazUtvrtci());
            if (ra.getDatumPosljednjegPregleda() == null) {
                ps.setDate(18, null);
            } else {
                ps.setDate(18, DateUtil.asSqlDate(ra.getDatumPosljednjegPregleda()));
            }
            ps.setString(19, ra.getDrugiPropisi2());
            ps.setString(20, ra.getClanak2());
            ps.setString(21, ra.getTocka2());
            ps.setString(22, ra.getOcjenaZrastveneSposobnosti());
            ps.setString(23, ra.getOpisPosla());
            // The pelsario and predmeti values are bound as plain strings, in the column order of
            // the SQL above.
            ps.setString(24, ra.getPelsario());
            ps.setString(25, ra.getPredmeti());
            // Indexes 26 to 76 are mostly yes/no checkboxes. They are bound with setBoolean, so an
            // unchecked box is stored as false, never NULL.
            ps.setBoolean(26, ra.isMRuZatvorenom());
            ps.setBoolean(27, ra.isMRnaOtvorenom());
            ps.setBoolean(28, ra.isMRnaVisini());
            ps.setBoolean(29, ra.isMRuJami());
            ps.setBoolean(30, ra.isMRuVodi());
            ps.setBoolean(31, ra.isMRpodVodom());
            ps.setBoolean(32, ra.isMRuMokrom());
            ps.setBoolean(33, ra.isORuSmjenama());
            ps.setBoolean(34, ra.isORnocniRad());
            ps.setBoolean(35, ra.isORterenskiRad());
            ps.setBoolean(36, ra.isORradiSam());
            ps.setBoolean(37, ra.isORradUGrupama());
            ps.setBoolean(38, ra.isORradSaStrankama());
            ps.setBoolean(39, ra.isORradNaTraci());
            ps.setBoolean(40, ra.isORbrziTempoRada());
            ps.setBoolean(41, ra.isORritamOdredjen());
            ps.setBoolean(42, ra.isORmonotonija());
            ps.setBoolean(43, ra.isPTradStojeci());
            ps.setBoolean(44, ra.isPTradSjedeci());
            ps.setBoolean(45, ra.isPTradUPokretu());
            ps.setBoolean(46, ra.isPTKombinirano());
            ps.setBoolean(47, ra.isPTdizanjeTereta());
            // Weights in kilograms are bound as strings, not numbers. The kg column sits right
            // after its matching boolean (47/48, 53/54, 59/60).
            ps.setString(48, ra.getPTDizanjeTeretaKg());
            ps.setBoolean(49, ra.isPTUcestaloSagibanje());
            ps.setBoolean(50, ra.isPTzakretanjeTrupa());
            ps.setBoolean(51, ra.isPTklecanje());
            ps.setBoolean(52, ra.isPTcucanje());
            ps.setBoolean(53, ra.isPTprenosTereta());
            ps.setString(54, ra.getPTprenosTeretaKg());
            ps.setBoolean(55, ra.isPTpodvlacenje());
            ps.setBoolean(56, ra.isPTbalansiranje());
            ps.setBoolean(57, ra.isPTuspinjanjeLjestvama());
            ps.setBoolean(58, ra.isPTuspinjanjeStepenicama());
            ps.setBoolean(59, ra.isPTguranjeTereta());
            ps.setString(60, ra.getPTguranjeTeretaKg());
            ps.setBoolean(61, ra.isVidNaDaljinu());
            ps.setBoolean(62, ra.isVidNaBlizinu());
            ps.setBoolean(63, ra.isRaspoznavanjeBoja());
            ps.setBoolean(64, ra.isDobarSluh());
            ps.setBoolean(65, ra.isJasanGovor());
            ps.setBoolean(66, ra.isVisokaTemperatura());
            ps.setBoolean(67, ra.isVisokaVlaznost());
            ps.setBoolean(68, ra.isNiskaTemperatura());
            ps.setBoolean(69, ra.isBuka());
            ps.setBoolean(70, ra.isVibracijeStroja());
            ps.setBoolean(71, ra.isVibracijePoda());
            ps.setBoolean(72, ra.isPovisenATTlak());
            ps.setBoolean(73, ra.isPovecanaIzloOzljedama());
            ps.setBoolean(74, ra.isIonizaciskoZracenje());
            ps.setBoolean(75, ra.isNeionizaciskoZracenje());
            ps.setBoolean(76, ra.isPrasina());
            // The last two data fields, 77 and 78, are free text rather than flags.
            ps.setString(77, ra.getKemiskeTvari());
            ps.setString(78, ra.getBioloskeStetnosti());
            // Index 79 feeds the djelatnik subquery inside the SET clause, not a column of
            // ra1uputnica.
            ps.setString(79, ra.getOib());
            // Logs the statement text from PreparedStatement.toString before execution; what that
            // text contains depends on the JDBC driver.
            KlasaKorisneMetode.ispisiSql(ps.toString());
            int i = ps.executeUpdate();
            // Any count other than 1 counts as failure. With the id in the WHERE clause that means
            // 0 rows, for example a row deleted meanwhile.
            if (i == 1) {
                return true;
            }
            return false;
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
                    Logger.getLogger(BazaRA1.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaRA1.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

    }

    /**
     * Inserts a new referral for company t and gives it the next referral number within that
     * company. It runs in two steps with separate Konekcija objects: read the last number, then
     * insert. It returns false if either step fails or the insert does not add exactly one row.
     */
    static boolean unesiNovuRA1Uputnicu(Melrodex t, RAUputnica ra) {
        Konekcija k1 = new Konekcija();

        // The last number comes from the row with the highest id, not the highest brojuputnice.
        // Example: if the newest row of company 5 has number 41, the new one gets 42. A company
        // with no referrals keeps the default 1.
        String sql1 = " SELECT brojuputnice FROM ra1uputnica where idtvrtka='" + t.getId() + "' order by id desc limit 1";
        int brojBrirobex = 1;

        try {
            ResultSet rs = k1.getResultSet(sql1, true);
            KlasaKorisneMetode.ispisiSql(sql1);
            // LIMIT 1 means this loop body runs at most once. getInt returns 0 for a NULL
            // brojuputnice, which gives number 1.
            while (rs.next()) {
                brojBrirobex = rs.getInt("brojuputnice") + 1;
                System.out.println("broj brirobex " + brojBrirobex);
            }

        } catch (SQLException ex) {
            Logger.getLogger(BazaRA1.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }

        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // 82 columns are listed. The values hold 81 plain placeholders (five rows of 15, then 6)
        // plus the employee subquery with its own placeholder, 82 parameters in total. Columns 1
        // to 78 use the same order and indexes as the update method.
        String sql = " insert into ra1uputnica("
                + "       pregledobavljen "
                + ",  datumizdavanjauputnice "
                + ",  oib "
                + ",  ime "
                + ",  prezime "
                + ",  imeocamajke "
                + ",  datumrodjenja "
                + ",  mjestorodjenja "
                + ",  zanimanje "
                + ",  strucnasprema "
                + ",  radnomjesto "
                + ",  clanak "
                + ",  tocka "
                + ",  drugipropisi "
                + ",  zrastvenipregled "
                + ",  ukupanstaz "
                + ",  radnistazutvrci "
                + ",  datumposljednjegpregleda"
                + ",  drugipropisi2 "
                + ",  clanak2"
                + ",  tocka2 "
                + ",  ocjenazdrastvenesposobnosti "
                + ",  opisposla "
                + ",  pelsario "
                + ",  predmeti "
                + ",  mruzatvorenom "
                + ",  mrnaotvorenom "
                + ",  mrnavisini "
                + ",  mrujami "
                + ",  mruvodi "
                + ",  mrpodvodom "
                + ",  mrumokrom "
                + ",  orusmjenama"
                + ",  ornocnorad "
                + ",  orterenskirad "
                + ",  orradisam "
                + ",  orradugrupama "
                + ",  orradsastrankama "
                + ",  orradnatraci "
                + ",  orbrzitemporada "
                + ",  orritamodredjen "
                + ",  ormonotomija "
                + ",  ptradstojeci "
                + ",  ptradsjedeci "
                + ",  ptradupokretu "
                + ",  ptkombinirano "
                + ",  ptdizanjetereta "
                + ",  ptdizanjeteretakg "
                + ",  ptucestalosagibanje "
                + ",  ptzakretanjetrupa "
                + ",  ptklecanje "
                + ",  ptcucanje "
                + ",  ptprenostereta "
                + ",  ptprenosteretakg "
                + ",  ptpodvlacenje "
                + ",  ptbalansiranje "
                + ",  ptuspinjanjeljestvama "
                + ",  ptuspinjanjestepenicama "
                + ",  ptguranjetereta "
                + ",  ptguranjeteretakg "
                + ",  vidnadaljinu "
                + ",  vidnablizinu "
                + ",  raspoznavanjeboja "
                + ",  dobarsluh "
                + ",  jasangovor "
                + ",  visokatemperatura "
                + ",  visokavlaznost "
                + ",  niskatemperatura "
                + ",  buka "
                + ",  vibracijastroja "
                + ",  vibracijapoda "
                + ",  povisenattlak "
                + ",  povecanaizlozenostozljedama "
                + ",  ionizaciskozracenje "
                + ",  neionizaciskozracenje"
                + ",  prasina "
                + ",  kemisketveri "
                + ",  bioloskestetnosti "
                + ",  idtvrtka "
                + ",  podatkeupisao,brojuputnice "
                + ",iddjelatnik) "
                + "values("
                + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
                + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
                + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
                + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
                + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
                + "?,?,?,?,?,?,(select id from djelatnik where oib=? and idtvrtka='" + t.getId() + "'))";
        try {
            // The statement is prepared with RETURN_GENERATED_KEYS. The method itself only checks
            // the update count.
            ps = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            ps.setBoolean(1, ra.isPregledObavljen());
            // Null-date handling matches the update method: only a non-null value goes through
            // DateUtil.asSqlDate.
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
            ps.setString(12, ra.getClanak());
            ps.setString(13, ra.getTocka());
            ps.setString(14, ra.getDrugiPropisi());
            ps.setString(15, ra.getZrastveniPregled());
            ps.setString(16, ra.getUkupanStaz());
            ps.setString(17, ra.getRadniStazUtvrtci());
            if (ra.getDatumPosljednjegPregleda() == null) {
                ps.setDate(18, null);
            } else {
                ps.setDate(18, DateUtil.asSqlDate(ra.getDatumPosljednjegPregleda()));
            }
            ps.setString(19, ra.getDrugiPropisi2());
            ps.setString(20, ra.getClanak2());
            ps.setString(21, ra.getTocka2());
            ps.setString(22, ra.getOcjenaZrastveneSposobnosti());
            ps.setString(23, ra.getOpisPosla());
            ps.setString(24, ra.getPelsario());
            ps.setString(25, ra.getPredmeti());
            ps.setBoolean(26, ra.isMRuZatvorenom());
            ps.setBoolean(27, ra.isMRnaOtvorenom());
            ps.setBoolean(28, ra.isMRnaVisini());
            ps.setBoolean(29, ra.isMRuJami());
            ps.setBoolean(30, ra.isMRuVodi());
            ps.setBoolean(31, ra.isMRpodVodom());
            ps.setBoolean(32, ra.isMRuMokrom());
            ps.setBoolean(33, ra.isORuSmjenama());
            ps.setBoolean(34, ra.isORnocniRad());
            ps.setBoolean(35, ra.isORterenskiRad());
            ps.setBoolean(36, ra.isORradiSam());
            ps.setBoolean(37, ra.isORradUGrupama());
            ps.setBoolean(38, ra.isORradSaStrankama());
            ps.setBoolean(39, ra.isORradNaTraci());
            ps.setBoolean(40, ra.isORbrziTempoRada());
            ps.setBoolean(41, ra.isORritamOdredjen());
            ps.setBoolean(42, ra.isORmonotonija());
            ps.setBoolean(43, ra.isPTradStojeci());
            ps.setBoolean(44, ra.isPTradSjedeci());
            ps.setBoolean(45, ra.isPTradUPokretu());
            ps.setBoolean(46, ra.isPTKombinirano());
            ps.setBoolean(47, ra.isPTdizanjeTereta());
            ps.setString(48, ra.getPTDizanjeTeretaKg());
            ps.setBoolean(49, ra.isPTUcestaloSagibanje());
            ps.setBoolean(50, ra.isPTzakretanjeTrupa());
            ps.setBoolean(51, ra.isPTklecanje());
            ps.setBoolean(52, ra.isPTcucanje());
            ps.setBoolean(53, ra.isPTprenosTereta());
            ps.setString(54, ra.getPTprenosTeretaKg());
            ps.setBoolean(55, ra.isPTpodvlacenje());
            ps.setBoolean(56, ra.isPTbalansiranje());
            ps.setBoolean(57, ra.isPTuspinjanjeLjestvama());
            ps.setBoolean(58, ra.isPTuspinjanjeStepenicama());
            ps.setBoolean(59, ra.isPTguranjeTereta());
            ps.setString(60, ra.getPTguranjeTeretaKg());
            ps.setBoolean(61, ra.isVidNaDaljinu());
            ps.setBoolean(62, ra.isVidNaBlizinu());
            ps.setBoolean(63, ra.isRaspoznavanjeBoja());
            ps.setBoolean(64, ra.isDobarSluh());
            ps.setBoolean(65, ra.isJasanGovor());
            ps.setBoolean(66, ra.isVisokaTemperatura());
            ps.setBoolean(67, ra.isVisokaVlaznost());
            ps.setBoolean(68, ra.isNiskaTemperatura());
            ps.setBoolean(69, ra.isBuka());
            ps.setBoolean(70, ra.isVibracijeStroja());
            ps.setBoolean(71, ra.isVibracijePoda());
            ps.setBoolean(72, ra.isPovisenATTlak());
            ps.setBoolean(73, ra.isPovecanaIzloOzljedama());
            ps.setBoolean(74, ra.isIonizaciskoZracenje());
            ps.setBoolean(75, ra.isNeionizaciskoZracenje());
            ps.setBoolean(76, ra.isPrasina());
            ps.setString(77, ra.getKemiskeTvari());
            ps.setString(78, ra.getBioloskeStetnosti());
            // Only the insert sets idtvrtka; the update never changes a referral's company.
            ps.setInt(79, t.getId());
            // Records the full name of the user logged into GlavniPanelController as the one who
            // entered the data. This requires that a user is logged in when the method is called.
            ps.setString(80, GlavniPanelController.getInstance().getKorisnik().punoIme());
            // The computed counter is bound as text, for example 42 becomes "42", even though the
            // lookup read it back with getInt.
            ps.setString(81, Integer.toString(brojBrirobex));
            // Parameter 82 is the OIB inside the djelatnik subquery, scoped to the same company.
            // No matching employee gives a NULL iddjelatnik.
            ps.setString(82, ra.getOib());
            KlasaKorisneMetode.ispisiSql(ps.toString());
            int i = ps.executeUpdate();
            // Success requires exactly one inserted row. Otherwise false is returned and the
            // counter is not kept anywhere.
            if (i == 1) {
                return true;
            }
            return false;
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
                    Logger.getLogger(BazaRA1.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaRA1.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

    }

    /**
     * opcija picks the filter: 1 returns all referrals of company t, 2 only those with the exam
     * done, 3 only those without it. Each is ordered by id. Any other value leaves sql null, and
     * that null is what getResultSet receives.
     */
    static ResultSet dajRA1Brirobex(Melrodex t, int opcija) {
        Konekcija k = new Konekcija();
        String sql = null;
        switch (opcija) {
            case 1:
                sql = "SELECT *  FROM   ra1uputnica where   idtvrtka='" + t.getId() + "' order by id";
                break;
            case 2:
                sql = "SELECT *  FROM   ra1uputnica where   idtvrtka='" + t.getId() + "' and pregledobavljen=true order by id";
                break;
            case 3:
                sql = "SELECT *  FROM   ra1uputnica where   idtvrtka='" + t.getId() + "' and pregledobavljen=false order by id";
                break;
        }
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Writes only the pregledobavljen flag, using the value already set on ra. The caller must
     * change ra first. The row is matched by its id alone, with no company filter. It returns true
     * when exactly one row changed.
     */
    static boolean pregledObavljen(RAUputnica ra) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        String sql = "update ra1uputnica set pregledobavljen=? where id='" + ra.getId() + "'";
        try {
            ps = connection.prepareStatement(sql);
            ps.setBoolean(1, ra.isPregledObavljen());
            KlasaKorisneMetode.ispisiSql(ps.toString());
            int i = ps.executeUpdate();
            if (i == 1) {
                return true;
            }
            return false;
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
                    Logger.getLogger(BazaRA1.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaRA1.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Deletes one referral by id through Konekcija.executeUpdate and returns its success flag.
     */
    static boolean obrisiUputnicu(RAUputnica ra) {
        Konekcija k = new Konekcija();

        String sql = "delete from ra1uputnica where id='" + ra.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        // The djelatnik service is restarted only after a successful delete, so a failed delete
        // causes no restart.
        if (uspjelo) {
            ServiceRestart.restartService(ServiceRestart.RService.djelatnik);
        }
        return uspjelo;
    }

    /**
     * Fetches the newest referral or referrals of one employee in the selected company. These are
     * the rows whose issue date equals that employee's latest issue date. Several referrals on
     * that same date are all returned. If every date is NULL, MAX is NULL, the equality matches
     * nothing, and the result is empty.
     */
    static ResultSet getUputnicu(Djelatnik d) {
        Konekcija k = new Konekcija();
        // Both placeholders take the same OIB: one filters the outer rows, one the MAX subquery.
        // The company id is inserted into the text twice, read from GlavniPanelController at call
        // time.
        String sql = "SELECT *  FROM ra1uputnica  where oib=? and idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "' and datumizdavanjauputnice=(select max (datumizdavanjauputnice)as ljecnicki from ra1uputnica   where oib=? and idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "' );";
        try {
            Connection connection = k.getConnection();
            // The result is scrollable and read-only, so callers can move back and forth through
            // it.
            PreparedStatement ps = connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            ps.setString(1, d.getOIB());
            ps.setString(2, d.getOIB());
            KlasaKorisneMetode.ispisiSql(ps.toString());
            // The statement and connection stay open here, because closing the statement would
            // also close the ResultSet being returned.
            return ps.executeQuery();
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            Logger.getLogger(BazaRA1.class.getName()).log(Level.SEVERE, null, e);
            return null;
        }
    }

    /**
     * Builds one employee's form data from id d and company t. Only d.getId() and t.getId() enter
     * the query. DISTINCT removes duplicate rows from the three-table join.
     */
    static ResultSet dajDjelatnika(Djelatnik d, Melrodex t) {
        Konekcija k = new Konekcija();
        // Inner joins on strucnasprema and jalnotia, so an employee lacking either match
        // returns no row. The qualification comes back under the alias "sprema", followed by every
        // column of jalnotia.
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

        // The result is returned open for the caller to read. As with the other lookups, the SQL
        // is logged only after it has run.
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }
}
