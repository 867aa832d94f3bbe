/*
 * Stores a company's annual reports in the weltetix table through plain JDBC. Reading joins each
 * report to its hzzo row and returns an offline row set. Inserting and updating share one binder,
 * which fills the first 213 placeholders in a single fixed order; each statement then binds its
 * own key parameters after them. Every method opens its own connection through Konekcija and
 * closes it before returning. An SQLException is passed to FxDialogs.showException and not
 * rethrown, so callers only ever see null or false.
 */
package weltetix;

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

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import melrodex.Melrodex;

/**
 * Reads and writes the annual reports (GI) in table weltetix. Each property is stored in the
 * column the list reads it from, so III4 goes to column iii3 and III5 to column iii4.
 */
class BazaGI {

    /**
     * Returns the reports of company t ordered by id, or null when the query fails, so callers
     * must check for null before reading.
     */
    static ResultSet dajGI(Melrodex t) {
        Konekcija k = new Konekcija();
        // The LEFT JOIN keeps reports that have no matching hzzo row; their naziv, adresa and
        // mjesto come back as NULL.
        String sql = "SELECT weltetix.*, hzzo.naziv, hzzo.adresa, hzzo.mjesto FROM weltetix LEFT JOIN hzzo ON weltetix.idhzzo = hzzo.id WHERE weltetix.idtvrtka = ? ORDER BY weltetix.id";
        try (Connection connection = k.getConnection(); PreparedStatement ps = connection.prepareStatement(sql)) {
            ps.setInt(1, t.getId());
            KlasaKorisneMetode.ispisiSql(ps.toString());
            // The rows are copied into a CachedRowSet because the try block closes the statement
            // and connection before the caller reads anything, and that would leave a plain
            // ResultSet unusable.
            CachedRowSet crs = RowSetProvider.newFactory().createCachedRowSet();
            crs.populate(ps.executeQuery());
            return crs;
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            return null;
        }
    }

    /**
     * Inserts gi as a new report of company t and returns true only when exactly one row was
     * written.
     */
    static boolean unesiNoviIzvjestaj(Melrodex t, GodisniIzvjestaj gi) {
        Konekcija k = new Konekcija();
        // The connection is taken outside the try so that the finally block below can close it on
        // every path.
        Connection connection = k.getConnection();
        PreparedStatement ps = null;
        // The column list holds 213 report columns and then idtvrtka, 214 placeholders in all.
        // Adding a column means adding its name, a placeholder and a setter at the same position
        // here, in the update statement and in postaviVrijednosti, or every later value shifts
        // into the wrong column.
        String sql = "insert into weltetix (nazivorganizacije, adresaorganizacije, mjestoorganizacije, godinaizvjestaja, brojizvjestaja, u, nazivdpzajednice, nazivinspekcije, mjestoinspekcije, inazivorganizacije, isjediste, idjelatnost, igodinaizvjestaja, iprosjecanbroj, ii1, ii2m, ii2z, ii3, ii4, ii5, ii6, ii6a, ii6b, ii6c, ii7po10, ii7po20, ii7po25, ii7po30, ii7po40, ii7po41, ii7po50, ii7po55, ii7po60, ii7po70, ii7po80, ii7po81, ii7po82, ii7po83, ii7po84, ii7po90, ii7po95, ii7po99, ii8odt000, ii8odt010, ii8odt011, ii8odt012, ii8odt013, ii8odt014, ii8odt015, ii8odt018, ii8odt019, ii8odt020, ii8odt021, ii8odt029, ii8odt030, ii8odt031, ii8odt039, ii8odt040, ii8odt041, ii8odt042, ii8odt043, ii8odt048, ii8odt049, ii8odt050, ii8odt051, ii8odt052, ii8odt053, ii8odt054, ii8odt055, ii8odt058, ii8odt059, ii8odt060, ii8odt061, ii8odt062, ii8odt063, ii8odt064, ii8odt065, ii8odt068, ii8odt069, ii8odt070, ii8odt071, ii8odt078, ii8odt099, ii9io101, ii9io102, ii9io103, ii9io104, ii9io105, ii9io106, ii9io107, ii9io108, ii9io109, ii9io110, ii9io111, ii9io112, ii9io113, ii9io114, ii9io115, ii9io116, ii9io117, ii9io118, ii9io150, ii9io201, ii9io202, ii9io203, ii9io204, ii9io205, ii9io206, ii9io207, ii9io208, ii9io250, ii9io301, ii9io302, ii9io303, ii9io304, ii9io305, ii9io306, ii9io307, ii9io308, ii9io309, ii9io350, ii9io401, ii9io402, ii9io403, ii9io404, ii9io405, ii9io406, ii9io407, ii9io408, ii9io409, ii9io450, ii9io501, ii9io502, ii9io503, ii9io504, ii9io505, ii9io506, ii9io507, ii9io508, ii9io550, ii9io601, ii9io602, ii9io603, ii9io604, ii9io650, ii9io700, ii10nno1, ii10nno2, ii10nno3, ii10nno4, ii10nno5, ii10nno6, ii10nno7, ii10nno8, ii10nno9, ii11ouo811, ii11ouo812, ii11ouo813, ii11ouo814, ii11ouo815, ii11ouo816, ii11ouo817, ii11ouo818, ii11ouo819, ii11ouo820, ii11ouo821, ii11ouo822, ii11ouo823, ii11ouo824, ii11ouo825, ii11ouo826, ii11ouo827, ii11ouo828, ii11ouo829, ii11ouo830, ii11ouo831, ii11ouo832, ii11ouo833, ii11ouo850, ii11ouo851, ii11ouo852, ii11ouo853, ii11ouo854, ii11ouo855, ii11ouo856, ii11ouo857, ii11ouo858, ii11ouo859, ii11ouo860, ii11ouo870, ii11ouo880, ii11ouo891, ii12ars, ii12ard, ii12brs, ii12brd, ii12crs, ii12crd, ii12drs, ii12drd, ii12ukupnors, ii12ukupnord, iii1, iii2m, iii2z, iiilista1, iiilista2, iiilista3, iii3, iii4, ovlastenaosoba, datumizvjestaja, idhzzo, idtvrtka) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        try {
            ps = connection.prepareStatement(sql);
            postaviVrijednosti(ps, gi);
            // Index 214 is the last placeholder, idtvrtka, which comes right after the 213 values
            // bound by postaviVrijednosti.
            ps.setInt(214, t.getId());
            KlasaKorisneMetode.ispisiSql(ps.toString());
            // executeUpdate returns the affected row count, and any count other than 1 is reported
            // to the caller as failure.
            return ps.executeUpdate() == 1;
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            return false;
        } finally {
            try {
                if (ps != null) {
                    ps.close();
                }
                connection.close();
            } catch (SQLException ex) {
                Logger.getLogger(BazaGI.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Overwrites every report column of the row with this id with the values of gi, and returns
     * true only when exactly one row matched.
     */
    static boolean izmjenaIzvjestaja(Melrodex t, GodisniIzvjestaj gi, int id) {
        Konekcija k = new Konekcija();
        Connection connection = k.getConnection();
        PreparedStatement ps = null;
        // Matching on both id and idtvrtka means that an id belonging to another company matches
        // no row, and the method then returns false without changing anything.
        String sql = "update weltetix set nazivorganizacije=?, adresaorganizacije=?, mjestoorganizacije=?, godinaizvjestaja=?, brojizvjestaja=?, u=?, nazivdpzajednice=?, nazivinspekcije=?, mjestoinspekcije=?, inazivorganizacije=?, isjediste=?, idjelatnost=?, igodinaizvjestaja=?, iprosjecanbroj=?, ii1=?, ii2m=?, ii2z=?, ii3=?, ii4=?, ii5=?, ii6=?, ii6a=?, ii6b=?, ii6c=?, ii7po10=?, ii7po20=?, ii7po25=?, ii7po30=?, ii7po40=?, ii7po41=?, ii7po50=?, ii7po55=?, ii7po60=?, ii7po70=?, ii7po80=?, ii7po81=?, ii7po82=?, ii7po83=?, ii7po84=?, ii7po90=?, ii7po95=?, ii7po99=?, ii8odt000=?, ii8odt010=?, ii8odt011=?, ii8odt012=?, ii8odt013=?, ii8odt014=?, ii8odt015=?, ii8odt018=?, ii8odt019=?, ii8odt020=?, ii8odt021=?, ii8odt029=?, ii8odt030=?, ii8odt031=?, ii8odt039=?, ii8odt040=?, ii8odt041=?, ii8odt042=?, ii8odt043=?, ii8odt048=?, ii8odt049=?, ii8odt050=?, ii8odt051=?, ii8odt052=?, ii8odt053=?, ii8odt054=?, ii8odt055=?, ii8odt058=?, ii8odt059=?, ii8odt060=?, ii8odt061=?, ii8odt062=?, ii8odt063=?, ii8odt064=?, ii8odt065=?, ii8odt068=?, ii8odt069=?, ii8odt070=?, ii8odt071=?, ii8odt078=?, ii8odt099=?, ii9io101=?, ii9io102=?, ii9io103=?, ii9io104=?, ii9io105=?, ii9io106=?, ii9io107=?, ii9io108=?, ii9io109=?, ii9io110=?, ii9io111=?, ii9io112=?, ii9io113=?, ii9io114=?, ii9io115=?, ii9io116=?, ii9io117=?, ii9io118=?, ii9io150=?, ii9io201=?, ii9io202=?, ii9io203=?, ii9io204=?, ii9io205=?, ii9io206=?, ii9io207=?, ii9io208=?, ii9io250=?, ii9io301=?, ii9io302=?, ii9io303=?, ii9io304=?, ii9io305=?, ii9io306=?, ii9io307=?, ii9io308=?, ii9io309=?, ii9io350=?, ii9io401=?, ii9io402=?, ii9io403=?, ii9io404=?, ii9io405=?, ii9io406=?, ii9io407=?, ii9io408=?, ii9io409=?, ii9io450=?, ii9io501=?, ii9io502=?, ii9io503=?, ii9io504=?, ii9io505=?, ii9io506=?, ii9io507=?, ii9io508=?, ii9io550=?, ii9io601=?, ii9io602=?, ii9io603=?, ii9io604=?, ii9io650=?, ii9io700=?, ii10nno1=?, ii10nno2=?, ii10nno3=?, ii10nno4=?, ii10nno5=?, ii10nno6=?, ii10nno7=?, ii10nno8=?, ii10nno9=?, ii11ouo811=?, ii11ouo812=?, ii11ouo813=?, ii11ouo814=?, ii11ouo815=?, ii11ouo816=?, ii11ouo817=?, ii11ouo818=?, ii11ouo819=?, ii11ouo820=?, ii11ouo821=?, ii11ouo822=?, ii11ouo823=?, ii11ouo824=?, ii11ouo825=?, ii11ouo826=?, ii11ouo827=?, ii11ouo828=?, ii11ouo829=?, ii11ouo830=?, ii11ouo831=?, ii11ouo832=?, ii11ouo833=?, ii11ouo850=?, ii11ouo851=?, ii11ouo852=?, ii11ouo853=?, ii11ouo854=?, ii11ouo855=?, ii11ouo856=?, ii11ouo857=?, ii11ouo858=?, ii11ouo859=?, ii11ouo860=?, ii11ouo870=?, ii11ouo880=?, ii11ouo891=?, ii12ars=?, ii12ard=?, ii12brs=?, ii12brd=?, ii12crs=?, ii12crd=?, ii12drs=?, ii12drd=?, ii12ukupnors=?, ii12ukupnord=?, iii1=?, iii2m=?, iii2z=?, iiilista1=?, iiilista2=?, iiilista3=?, iii3=?, iii4=?, ovlastenaosoba=?, datumizvjestaja=?, idhzzo=? where id=? and idtvrtka=?";
        try {
            ps = connection.prepareStatement(sql);
            postaviVrijednosti(ps, gi);
            // After the 213 shared values, index 214 binds the WHERE id and index 215 binds
            // idtvrtka; the insert uses 214 for idtvrtka instead.
            ps.setInt(214, id);
            ps.setInt(215, t.getId());
            KlasaKorisneMetode.ispisiSql(ps.toString());
            return ps.executeUpdate() == 1;
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            return false;
        } finally {
            try {
                if (ps != null) {
                    ps.close();
                }
                connection.close();
            } catch (SQLException ex) {
                Logger.getLogger(BazaGI.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /** Sets the report's 213 values, in the column order of the insert and the update. */
    private static void postaviVrijednosti(PreparedStatement ps, GodisniIzvjestaj gi) throws SQLException {
        // Indices follow the column order of both statements: 1 to 9 are the header fields of the
        // organisation and the inspection, and 10 to 14 are section I.
        ps.setString(1, gi.getNazivOrganizacije());
        ps.setString(2, gi.getAdresaOrganizacije());
        ps.setString(3, gi.getMjestoOrganizacije());
        ps.setString(4, gi.getGodinaIzvjestaja());
        ps.setString(5, gi.getBrojIzvjestaja());
        ps.setString(6, gi.getU());
        ps.setString(7, gi.getNazivDPZajednice());
        ps.setString(8, gi.getNazivInspekcije());
        ps.setString(9, gi.getMjestoInspekcije());
        ps.setString(10, gi.getINazivOrganizacije());
        ps.setString(11, gi.getISjediste());
        ps.setString(12, gi.getIDjelatnost());
        ps.setString(13, gi.getIGodinaIzvještaja());
        ps.setString(14, gi.getIProsjecanBroj());
        // Section II starts at index 15; 15 to 24 hold II1 to II6c, including the split II2 and
        // II6 values.
        ps.setString(15, gi.getII1());
        ps.setString(16, gi.getII2M());
        ps.setString(17, gi.getII2Z());
        ps.setString(18, gi.getII3());
        ps.setString(19, gi.getII4());
        ps.setString(20, gi.getII5());
        ps.setString(21, gi.getII6());
        ps.setString(22, gi.getII6a());
        ps.setString(23, gi.getII6b());
        ps.setString(24, gi.getII6c());
        // II7 takes indices 25 to 42, eighteen values in the order of the ii7po columns.
        ps.setString(25, gi.getII7PO10());
        ps.setString(26, gi.getII7PO20());
        ps.setString(27, gi.getII7PO25());
        ps.setString(28, gi.getII7PO30());
        ps.setString(29, gi.getII7PO40());
        ps.setString(30, gi.getII7PO41());
        ps.setString(31, gi.getII7PO50());
        ps.setString(32, gi.getII7PO55());
        ps.setString(33, gi.getII7PO60());
        ps.setString(34, gi.getII7PO70());
        ps.setString(35, gi.getII7PO80());
        ps.setString(36, gi.getII7PO81());
        ps.setString(37, gi.getII7PO82());
        ps.setString(38, gi.getII7PO83());
        ps.setString(39, gi.getII7PO84());
        ps.setString(40, gi.getII7PO90());
        ps.setString(41, gi.getII7PO95());
        ps.setString(42, gi.getII7PO99());
        // II8 takes indices 43 to 83, forty-one values in the order of the ii8odt columns.
        ps.setString(43, gi.getII8ODT000());
        ps.setString(44, gi.getII8ODT010());
        ps.setString(45, gi.getII8ODT011());
        ps.setString(46, gi.getII8ODT012());
        ps.setString(47, gi.getII8ODT013());
        ps.setString(48, gi.getII8ODT014());
        ps.setString(49, gi.getII8ODT015());
        ps.setString(50, gi.getII8ODT018());
        ps.setString(51, gi.getII8ODT019());
        ps.setString(52, gi.getII8ODT020());
        ps.setString(53, gi.getII8ODT021());
        ps.setString(54, gi.getII8ODT029());
        ps.setString(55, gi.getII8ODT030());
        ps.setString(56, gi.getII8ODT031());
        ps.setString(57, gi.getII8ODT039());
        ps.setString(58, gi.getII8ODT040());
        ps.setString(59, gi.getII8ODT041());
        ps.setString(60, gi.getII8ODT042());
        ps.setString(61, gi.getII8ODT043());
        ps.setString(62, gi.getII8ODT048());
        ps.setString(63, gi.getII8ODT049());
        ps.setString(64, gi.getII8ODT050());
        ps.setString(65, gi.getII8ODT051());
        ps.setString(66, gi.getII8ODT052());
        ps.setString(67, gi.getII8ODT053());
        ps.setString(68, gi.getII8ODT054());
        ps.setString(69, gi.getII8ODT055());
        ps.setString(70, gi.getII8ODT058());
        ps.setString(71, gi.getII8ODT059());
        ps.setString(72, gi.getII8ODT060());
        ps.setString(73, gi.getII8ODT061());
        ps.setString(74, gi.getII8ODT062());
        ps.setString(75, gi.getII8ODT063());
        ps.setString(76, gi.getII8ODT064());
        ps.setString(77, gi.getII8ODT065());
        ps.setString(78, gi.getII8ODT068());
        ps.setString(79, gi.getII8ODT069());
        ps.setString(80, gi.getII8ODT070());
        ps.setString(81, gi.getII8ODT071());
        ps.setString(82, gi.getII8ODT078());
        ps.setString(83, gi.getII8ODT099());
        // II9 takes indices 84 to 146, sixty-three values in the order of the ii9io columns.
        ps.setString(84, gi.getII9IO101());
        ps.setString(85, gi.getII9IO102());
        ps.setString(86, gi.getII9IO103());
        ps.setString(87, gi.getII9IO104());
        ps.setString(88, gi.getII9IO105());
        ps.setString(89, gi.getII9IO106());
        ps.setString(90, gi.getII9IO107());
        ps.setString(91, gi.getII9IO108());
        ps.setString(92, gi.getII9IO109());
        ps.setString(93, gi.getII9IO110());
        ps.setString(94, gi.getII9IO111());
        ps.setString(95, gi.getII9IO112());
        ps.setString(96, gi.getII9IO113());
        ps.setString(97, gi.getII9IO114());
        ps.setString(98, gi.getII9IO115());
        ps.setString(99, gi.getII9IO116());
        ps.setString(100, gi.getII9IO117());
        ps.setString(101, gi.getII9IO118());
        ps.setString(102, gi.getII9IO150());
        ps.setString(103, gi.getII9IO201());
        ps.setString(104, gi.getII9IO202());
        ps.setString(105, gi.getII9IO203());
        ps.setString(106, gi.getII9IO204());
        ps.setString(107, gi.getII9IO205());
        ps.setString(108, gi.getII9IO206());
        ps.setString(109, gi.getII9IO207());
        ps.setString(110, gi.getII9IO208());
        ps.setString(111, gi.getII9IO250());
        ps.setString(112, gi.getII9IO301());
        ps.setString(113, gi.getII9IO302());
        ps.setString(114, gi.getII9IO303());
        ps.setString(115, gi.getII9IO304());
        ps.setString(116, gi.getII9IO305());
        ps.setString(117, gi.getII9IO306());
        ps.setString(118, gi.getII9IO307());
        ps.setString(119, gi.getII9IO308());
        ps.setString(120, gi.getII9IO309());
        ps.setString(121, gi.getII9IO350());
        ps.setString(122, gi.getII9IO401());
        ps.setString(123, gi.getII9IO402());
        ps.setString(124, gi.getII9IO403());
        ps.setString(125, gi.getII9IO404());
        ps.setString(126, gi.getII9IO405());
        ps.setString(127, gi.getII9IO406());
        ps.setString(128, gi.getII9IO407());
        ps.setString(129, gi.getII9IO408());
        ps.setString(130, gi.getII9IO409());
        ps.setString(131, gi.getII9IO450());
        ps.setString(132, gi.getII9IO501());
        ps.setString(133, gi.getII9IO502());
        ps.setString(134, gi.getII9IO503());
        ps.setString(135, gi.getII9IO504());
        ps.setString(136, gi.getII9IO505());
        ps.setString(137, gi.getII9IO506());
        ps.setString(138, gi.getII9IO507());
        ps.setString(139, gi.getII9IO508());
        ps.setString(140, gi.getII9IO550());
        ps.setString(141, gi.getII9IO601());
        ps.setString(142, gi.getII9IO602());
        ps.setString(143, gi.getII9IO603());
        ps.setString(144, gi.getII9IO604());
        ps.setString(145, gi.getII9IO650());
        ps.setString(146, gi.getII9IO700());
        // II10 takes indices 147 to 155.
        ps.setString(147, gi.getII10NNO1());
        ps.setString(148, gi.getII10NNO2());
        ps.setString(149, gi.getII10NNO3());
        ps.setString(150, gi.getII10NNO4());
        ps.setString(151, gi.getII10NNO5());
        ps.setString(152, gi.getII10NNO6());
        ps.setString(153, gi.getII10NNO7());
        ps.setString(154, gi.getII10NNO8());
        ps.setString(155, gi.getII10NNO9());
        // II11 takes indices 156 to 192, thirty-seven values in the order of the ii11ouo columns.
        ps.setString(156, gi.getII11OUO811());
        ps.setString(157, gi.getII11OUO812());
        ps.setString(158, gi.getII11OUO813());
        ps.setString(159, gi.getII11OUO814());
        ps.setString(160, gi.getII11OUO815());
        ps.setString(161, gi.getII11OUO816());
        ps.setString(162, gi.getII11OUO817());
        ps.setString(163, gi.getII11OUO818());
        ps.setString(164, gi.getII11OUO819());
        ps.setString(165, gi.getII11OUO820());
        ps.setString(166, gi.getII11OUO821());
        ps.setString(167, gi.getII11OUO822());
        ps.setString(168, gi.getII11OUO823());
        ps.setString(169, gi.getII11OUO824());
        ps.setString(170, gi.getII11OUO825());
        ps.setString(171, gi.getII11OUO826());
        ps.setString(172, gi.getII11OUO827());
        ps.setString(173, gi.getII11OUO828());
        ps.setString(174, gi.getII11OUO829());
        ps.setString(175, gi.getII11OUO830());
        ps.setString(176, gi.getII11OUO831());
        ps.setString(177, gi.getII11OUO832());
        ps.setString(178, gi.getII11OUO833());
        ps.setString(179, gi.getII11OUO850());
        ps.setString(180, gi.getII11OUO851());
        ps.setString(181, gi.getII11OUO852());
        ps.setString(182, gi.getII11OUO853());
        ps.setString(183, gi.getII11OUO854());
        ps.setString(184, gi.getII11OUO855());
        ps.setString(185, gi.getII11OUO856());
        ps.setString(186, gi.getII11OUO857());
        ps.setString(187, gi.getII11OUO858());
        ps.setString(188, gi.getII11OUO859());
        ps.setString(189, gi.getII11OUO860());
        ps.setString(190, gi.getII11OUO870());
        ps.setString(191, gi.getII11OUO880());
        ps.setString(192, gi.getII11OUO891());
        // II12 takes indices 193 to 202. Each letter is an RS and RD pair, and the totals come
        // last.
        ps.setString(193, gi.getII12aRS());
        ps.setString(194, gi.getII12aRD());
        ps.setString(195, gi.getII12bRS());
        ps.setString(196, gi.getII12bRD());
        ps.setString(197, gi.getII12cRS());
        ps.setString(198, gi.getII12cRD());
        ps.setString(199, gi.getII12dRS());
        ps.setString(200, gi.getII12dRD());
        ps.setString(201, gi.getII12UkupnoRS());
        ps.setString(202, gi.getII12UkupnoRD());
        // Section III runs from index 203 to 210.
        ps.setString(203, gi.getIII1());
        ps.setString(204, gi.getIII2M());
        ps.setString(205, gi.getIII2Z());
        ps.setString(206, gi.getIIILista1());
        ps.setString(207, gi.getIIILista2());
        ps.setString(208, gi.getIIILista3());
        // The getters named III4 and III5 bind positions 209 and 210, which both statements call
        // iii3 and iii4.
        ps.setString(209, gi.getIII4());
        ps.setString(210, gi.getIII5());
        ps.setString(211, gi.getOvlastenaOsoba());
        // A missing date is bound as SQL NULL; DateUtil.asSqlDate is only called for a date that
        // is not null.
        if (gi.getDatumIzvjestaja() == null) {
            ps.setDate(212, null);
        } else {
            ps.setDate(212, DateUtil.asSqlDate(gi.getDatumIzvjestaja()));
        }
        // 213 is the last shared index; each caller binds its own parameters from 214 on.
        ps.setInt(213, gi.getIdHZZO());
    }

    /**
     * Deletes the row whose id is gi's id, with no company condition. It returns true whenever the
     * statement runs without an exception, including when no row matched, and false after the
     * error dialog.
     */
    static boolean obrisiGI(GodisniIzvjestaj gi) {
        Konekcija k = new Konekcija();
        String sql = "delete from weltetix where id=?";
        try (Connection connection = k.getConnection(); PreparedStatement ps = connection.prepareStatement(sql)) {
            ps.setInt(1, gi.getId());
            KlasaKorisneMetode.ispisiSql(ps.toString());
            ps.executeUpdate();
            return true;
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            return false;
        }
    }
}
