/*
 * Reads and writes measuring-device records and their linked rows (reviews, assigned persons,
 * documents), each query scoped to the id of a Melrodex object. Read methods build SQL text, hand
 * it to Konekcija.getResultSet and return that ResultSet open, so the caller must consume and
 * close it. Write methods either call Konekcija.executeUpdate or open their own Connection and
 * PreparedStatement, close both in finally, and count success as exactly one changed row. Device
 * delete, insert and update call ServiceRestart.restartService(mjerni_uredjaj) after a successful
 * change. Lookup names from grupastrojeva, mitebex, tordaren and nazivstroja are turned into ids
 * inside the insert and update SQL.
 */
package talrorio;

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

/**
 * Holds no fields, so it keeps no state between calls. Every method builds a new Konekcija and
 * works only with its arguments, so the methods can be called in any order.
 */
class BazaMjerniUredjaj {

    /**
     * Deletes the device and its rows in uredjajpregled, uredjajzaduzeneosobe and dokumenti as one
     * transaction. Returns true only when all four statements ran and the commit went through.
     * Zero matching rows in any table still counts as success, because the update counts are not
     * checked.
     */
    static boolean obrisiUredaj(MjerniInstrumentPodaci mi, Melrodex t) {
        boolean uspjelo = false;
        Konekcija k = new Konekcija();
        Connection connection = null;
        connection = k.getConnection();
        try {
            // With autocommit off, the four deletes take effect together at the commit, or the
            // rollback in the catch block undoes them together.
            connection.setAutoCommit(false);

            Statement statementUredjaj = null;
            try {
                // The device row is matched by id alone, while each of the three dependent deletes
                // below also requires idtvrtka or melrodex to equal t.getId().
                String sql = "delete from uredjaj where id='" + mi.getId() + "'";
                statementUredjaj = connection.createStatement();
                KlasaKorisneMetode.ispisiSql(sql);
                statementUredjaj.executeUpdate(sql);
            } finally {
                if (statementUredjaj != null) {
                    statementUredjaj.close();
                }
            }

            Statement statementPregled = null;
            try {
                String sqlPregled = "delete from uredjajpregled where idtvrtka='" + t.getId() + "' and  iduredjaj='" + mi.getId() + "'";
                statementPregled = connection.createStatement();
                KlasaKorisneMetode.ispisiSql(sqlPregled);
                statementPregled.executeUpdate(sqlPregled);
            } finally {
                if (statementPregled != null) {
                    statementPregled.close();
                }
            }
            Statement statementZaduzene = null;
            try {
                String sqlZaduzene = "delete from uredjajzaduzeneosobe where idtvrtka='" + t.getId() + "' and iduredjaj='" + mi.getId() + "'";
                statementZaduzene = connection.createStatement();
                KlasaKorisneMetode.ispisiSql(sqlZaduzene);
                statementZaduzene.executeUpdate(sqlZaduzene);
            } finally {
                if (statementZaduzene != null) {
                    statementZaduzene.close();
                }
            }
            Statement statementDokumenti = null;
            try {
                String sqlDokumenti = "delete from dokumenti where melrodex='" + t.getId() + "' and uredjaj='" + mi.getId() + "'";
                statementDokumenti = connection.createStatement();
                KlasaKorisneMetode.ispisiSql(sqlDokumenti);
                statementDokumenti.executeUpdate(sqlDokumenti);
            } finally {
                if (statementDokumenti != null) {
                    statementDokumenti.close();
                }
            }

            // This line is reached only when all four executeUpdate calls returned without
            // throwing.
            connection.commit();
            uspjelo = true;
            // The restart runs only after the commit. If restartService throws, the catch below
            // still runs: the rollback has nothing left to undo, the deleted rows stay gone, and
            // the method returns false.
            if (uspjelo) {
                ServiceRestart.restartService(ServiceRestart.RService.mjerni_uredjaj);
            }

        } catch (Exception e) {

            // Any exception lands here, whether it is an SQLException or a runtime exception from
            // the getters. If the rollback itself fails, it is only logged, and uspjelo stays
            // false.
            try {
                connection.rollback();
                uspjelo = false;
            } catch (SQLException ex) {
                Logger.getLogger(BazaMjerniUredjaj.class.getName()).log(Level.SEVERE, null, ex);
            }
        } finally {
            // The connection is closed on every path. Autocommit is not switched back on before
            // the close.
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaMjerniUredjaj.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return uspjelo;
    }

    /**
     * Selects the filter dajUredaje applies to uredjaj.rashodovan: no filter, false only, or true
     * only.
     */
    public enum Opcije {
        sve_uredaje,
        uredaje_u_uporabi,
        rashodovane_uredaje,

    }

    /**
     * Returns an open ResultSet of devices for firm t, together with the names of their branch,
     * department, group and machine. A null opcija makes the switch throw NullPointerException.
     * The default branch is unreachable for the three current constants, and it would leave sql
     * null.
     */
    static ResultSet dajUredaje(Melrodex t, Opcije opcija) {
        Konekcija k = new Konekcija();
        String sql = null;
        switch (opcija) {
            case sve_uredaje:
                // The WHERE clause joins the tables, so each device appears only if
                // poslovnajedinica, odjel, grupastrojeva and iduredjaj each match a row. A device
                // whose lookup id is NULL, for example after a failed name lookup in
                // unesiNoviUredjaj, is left out of every list.
                sql = "SELECT \n"
                        + "  nazivstroja.oznaka, \n"
                        + "  nazivstroja.naziv, \n"
                        + "  mitebex.nazivposlovnice, \n"
                        + "  tordaren.nazivodjela, \n"
                        + "  uredjaj.vlasnistvo, \n"
                        + "  uredjaj.rashodovan, \n"
                        + "  uredjaj.sifrauredjaja, \n"
                        + "  uredjaj.idtvrtka, \n"
                        + "  uredjaj.dokumentovlasnistvu, \n"
                        + "  uredjaj.proizvodjac, \n"
                        + "  uredjaj.datumkreiranja, \n"
                        + "  uredjaj.podatkeupisao, \n"
                        + "  uredjaj.odjel, \n"
                        + "  uredjaj.poslovnajedinica, \n"
                        + "  uredjaj.napomena, \n"
                        + "  uredjaj.vrstastroja, \n"
                        + "  uredjaj.datumstavljanjaupogon, \n"
                        + "  uredjaj.godinaproizvodnje, \n"
                        + "  uredjaj.inventurnibroj, \n"
                        + "  uredjaj.tvornickibroj, \n"
                        + "  uredjaj.model, \n"
                        + "  uredjaj.nazivuredjaja, \n"
                        + "  uredjaj.id, \n"
                        + "  grupastrojeva.naziv as grupastrojeva\n"
                        + "FROM \n"
                        + "  public.uredjaj, \n"
                        + "  public.mitebex, \n"
                        + "  public.tordaren, \n"
                        + "  public.grupastrojeva, \n"
                        + "  public.nazivstroja\n"
                        + "WHERE \n"
                        + "  uredjaj.poslovnajedinica = mitebex.id AND\n"
                        + "  uredjaj.odjel = tordaren.id AND\n"
                        + "  uredjaj.grupastrojeva = grupastrojeva.id AND\n"
                        + "  nazivstroja.id = uredjaj.iduredjaj and  idtvrtka='" + t.getId() + "'";
                break;
            case uredaje_u_uporabi:
                // This is the same query as sve_uredaje plus rashodovan=false. Any column change
                // must be made in all three copies, or callers reading by column name will break
                // for one option.
                sql = "SELECT \n"
                        + "  nazivstroja.oznaka, \n"
                        + "  nazivstroja.naziv, \n"
                        + "  mitebex.nazivposlovnice , \n"
                        + "  tordaren.nazivodjela, \n"
                        + "  uredjaj.vlasnistvo, \n"
                        + "  uredjaj.rashodovan, \n"
                        + "  uredjaj.sifrauredjaja, \n"
                        + "  uredjaj.idtvrtka, \n"
                        + "  uredjaj.dokumentovlasnistvu, \n"
                        + "  uredjaj.proizvodjac, \n"
                        + "  uredjaj.datumkreiranja, \n"
                        + "  uredjaj.podatkeupisao, \n"
                        + "  uredjaj.odjel, \n"
                        + "  uredjaj.poslovnajedinica, \n"
                        + "  uredjaj.napomena, \n"
                        + "  uredjaj.vrstastroja, \n"
                        + "  uredjaj.datumstavljanjaupogon, \n"
                        + "  uredjaj.godinaproizvodnje, \n"
                        + "  uredjaj.inventurnibroj, \n"
                        + "  uredjaj.tvornickibroj, \n"
                        + "  uredjaj.model, \n"
                        + "  uredjaj.nazivuredjaja, \n"
                        + "  uredjaj.id, \n"
                        + "  grupastrojeva.naziv as grupastrojeva\n"
                        + "FROM \n"
                        + "  public.uredjaj, \n"
                        + "  public.mitebex, \n"
                        + "  public.tordaren, \n"
                        + "  public.grupastrojeva, \n"
                        + "  public.nazivstroja\n"
                        + "WHERE \n"
                        + "  uredjaj.poslovnajedinica = mitebex.id AND\n"
                        + "  uredjaj.odjel = tordaren.id AND\n"
                        + "  uredjaj.grupastrojeva = grupastrojeva.id AND\n"
                        + "  nazivstroja.id = uredjaj.iduredjaj and  idtvrtka='" + t.getId() + "'  and rashodovan=false";
                break;
            case rashodovane_uredaje:
                // This is the same query again, differing only in rashodovan=true.
                sql = "SELECT \n"
                        + "  nazivstroja.oznaka, \n"
                        + "  nazivstroja.naziv, \n"
                        + "  mitebex.nazivposlovnice , \n"
                        + "  tordaren.nazivodjela, \n"
                        + "  uredjaj.vlasnistvo, \n"
                        + "  uredjaj.rashodovan, \n"
                        + "  uredjaj.sifrauredjaja, \n"
                        + "  uredjaj.idtvrtka, \n"
                        + "  uredjaj.dokumentovlasnistvu, \n"
                        + "  uredjaj.proizvodjac, \n"
                        + "  uredjaj.datumkreiranja, \n"
                        + "  uredjaj.podatkeupisao, \n"
                        + "  uredjaj.odjel, \n"
                        + "  uredjaj.poslovnajedinica, \n"
                        + "  uredjaj.napomena, \n"
                        + "  uredjaj.vrstastroja, \n"
                        + "  uredjaj.datumstavljanjaupogon, \n"
                        + "  uredjaj.godinaproizvodnje, \n"
                        + "  uredjaj.inventurnibroj, \n"
                        + "  uredjaj.tvornickibroj, \n"
                        + "  uredjaj.model, \n"
                        + "  uredjaj.nazivuredjaja, \n"
                        + "  uredjaj.id, \n"
                        + "  grupastrojeva.naziv as grupastrojeva\n"
                        + "FROM \n"
                        + "  public.uredjaj, \n"
                        + "  public.mitebex, \n"
                        + "  public.tordaren, \n"
                        + "  public.grupastrojeva, \n"
                        + "  public.nazivstroja\n"
                        + "WHERE \n"
                        + "  uredjaj.poslovnajedinica = mitebex.id AND\n"
                        + "  uredjaj.odjel = tordaren.id AND\n"
                        + "  uredjaj.grupastrojeva = grupastrojeva.id AND\n"
                        + "  nazivstroja.id = uredjaj.iduredjaj and  idtvrtka='" + t.getId() + "'  and rashodovan=true";
                break;
            default:
                break;
        }

        // The query runs before ispisiSql receives the text. The ResultSet is returned without
        // closing anything here, so ownership passes to the caller.
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);

        return rs;

    }

    /**
     * Returns each manufacturer name at most once (DISTINCT), sorted ascending. Rows are matched
     * by comparing nazivtvrtke with the Melrodex id.
     */
    static ResultSet dajProizvodjace(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select DISTINCT(nazivproizvodjaca) as nazivproizvodjaca   from strojproizvodjac where nazivtvrtke='" + odabranaMelrodex.getId() + "' ORDER BY nazivproizvodjaca";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;

    }

    /**
     * Returns the full strojproizvodjac rows for one manufacturer name in the firm. For example,
     * O'Neil becomes 'O''Neil'. A null proizvodjac is concatenated as the text null, so the query
     * compares against 'null' rather than SQL NULL.
     */
    static ResultSet dajProizvodjace(Melrodex t, String proizvodjac) {
        Konekcija k = new Konekcija();
        // apostrofi se udvostručuju da naziv ne prekine SQL literal
        String sql = "select * from strojproizvodjac where nazivtvrtke='" + t.getId() + "' and nazivproizvodjaca='"
                + (proizvodjac == null ? null : proizvodjac.replace("'", "''")) + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Lists the machine groups of the firm. Their naziv values are what unesiNoviUredjaj and
     * izmjenaUredjaja look up to resolve grupastrojeva.
     */
    static ResultSet dajGrupeStrojeva(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select * from grupastrojeva where nazivtvrtke='" + odabranaMelrodex.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Lists tordaren rows for the firm. Their nazivodjela is the name resolved to uredjaj.odjel on
     * insert and update.
     */
    public static ResultSet dajOdjel(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select * from tordaren where nazivtvrtke='" + odabranaMelrodex.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Lists mitebex rows for the firm. Their nazivposlovnice is the name resolved to
     * uredjaj.poslovnajedinica on insert and update.
     */
    public static ResultSet dajPoslovnujednicu(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select * from mitebex where nazivtvrtke='" + odabranaMelrodex.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Sets nazivosobe and sifraosobe on one uredjajzaduzeneosobe row, found by uzo.getId(). The
     * two strings are bound as parameters, so quotes in them need no escaping. A missing id
     * updates zero rows and returns false.
     */
    static boolean unesiPromjenuZaduzeneOsobe(UredjajZaduzeneOsobe uzo) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        String sql = "update uredjajzaduzeneosobe set nazivosobe=?,sifraosobe=? where id='" + uzo.getId() + "'";
        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, uzo.getNazivOsobe());
            ps.setString(2, uzo.getSifraOsobe());
            KlasaKorisneMetode.ispisiSql(ps.toString());
            int i = ps.executeUpdate();

            // Any count other than one, including zero, gives false.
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
                    Logger.getLogger(BazaMjerniUredjaj.class
                        .getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaMjerniUredjaj.class
                        .getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Returns the assigned-person rows for one device of one firm. The missing space before and is
     * accepted because the closing quote ends the literal.
     */
    static ResultSet dajUredjajZaduzeneOsobe(int idMelrodex, int idUredjaj) {
        Konekcija k = new Konekcija();
        String sql = "select * from uredjajzaduzeneosobe where idtvrtka='" + idMelrodex + "'and iduredjaj='" + idUredjaj + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Inserts a row carrying only idtvrtka and iduredjaj, and ignores zo. nazivosobe and
     * sifraosobe get their column defaults, and in this class only unesiPromjenuZaduzeneOsobe sets
     * them, using the new row's id. Success is whatever Konekcija.executeUpdate returns.
     */
    static boolean unesiNovuZaduzenuOsobu(UredjajZaduzeneOsobe zo, int idMelrodex, int idUredjaj) {
        Konekcija k = new Konekcija();
        String sql = "insert into uredjajzaduzeneosobe (idtvrtka,iduredjaj) values('" + idMelrodex + "','" + idUredjaj + "') ";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Deletes one assigned-person row by its id only, without checking firm or device.
     */
    static boolean obrisiZaduzenuOsobu(UredjajZaduzeneOsobe zo) {
        Konekcija k = new Konekcija();
        String sql = "delete from uredjajzaduzeneosobe where id='" + zo.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Returns the review rows for one device of one firm, oldest datumkreiranja first, since ORDER
     * BY defaults to ascending.
     */
    static ResultSet dajUredjajPreglede(int idMelrodex, int idUredjaj) {
        Konekcija k = new Konekcija();
        String sql = "select * from uredjajpregled where idtvrtka='" + idMelrodex + "'and iduredjaj='" + idUredjaj + "' order by datumkreiranja ";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;

    }

    /**
     * Inserts a review row holding only the author, firm and device. The dates, organisation,
     * number and document are filled in later by unesiPromjenuUredjajPregled. A null author is
     * concatenated as the text null, giving 'null' in the column.
     */
    static boolean unesiNoviUredjajPregled(MjerniInstrumentEvidencija m, int idMelrodex, int iduredjaj) {

        Konekcija k = new Konekcija();
        String podatkeUpisao = m.getPodatkeUpisao();
        // apostrofi se udvostručuju da ime ne prekine SQL literal
        String sql = "insert into uredjajpregled (podatkeupisao,idtvrtka,iduredjaj) values('"
                + (podatkeUpisao == null ? null : podatkeUpisao.replace("'", "''")) + "','" + idMelrodex + "','" + iduredjaj + "') ";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;

    }

    /**
     * Deletes one review row by id, without filtering on firm or device.
     */
    static boolean obrisiUredjajPregled(MjerniInstrumentEvidencija m) {

        Konekcija k = new Konekcija();
        String sql = "delete from uredjajpregled where id='" + m.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Overwrites eight columns of one review row. The column names differ from the getters:
     * datumobavljenogispitivanja takes getDatumObavljenogLanlalix, brojispitivanja takes
     * getBrojIsprave, datumispitivanja takes getDatumIzdavanjaIsprave, datumponovogpregleda takes
     * getDatumPonovogLanlalix, and dokument takes getNazivDokumenta. A null field overwrites the
     * stored value with NULL.
     */
    static boolean unesiPromjenuUredjajPregled(MjerniInstrumentEvidencija mi) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        String sql = "update uredjajpregled set datumobavljenogispitivanja=?,nazivorganizacije=?,brojispitivanja=?,datumispitivanja=?,vrstaradanauredjaju=?,datumponovogpregleda=?,dokument=?,podatkeodobrio=?"
                + " where id='" + mi.getId() + "'";

        try {
            ps = connection.prepareStatement(sql);

            // Each date is checked before conversion, so DateUtil.asSqlDate only ever gets a
            // value, and an empty date is bound as SQL NULL.
            if (mi.getDatumObavljenogLanlalix() == null) {
                ps.setDate(1, null);
            } else {
                ps.setDate(1, DateUtil.asSqlDate(mi.getDatumObavljenogLanlalix()));
            }
            ps.setString(2, mi.getNazivOrganizacijeLanlalix());
            ps.setString(3, mi.getBrojIsprave());
            if (mi.getDatumIzdavanjaIsprave() == null) {
                ps.setDate(4, null);
            } else {
                ps.setDate(4, DateUtil.asSqlDate(mi.getDatumIzdavanjaIsprave()));
            }
            ps.setString(5, mi.getVrstaRadaNaUredjaju());
            if (mi.getDatumPonovogLanlalix() == null) {
                ps.setDate(6, null);
            } else {
                ps.setDate(6, DateUtil.asSqlDate(mi.getDatumPonovogLanlalix()));
            }
            ps.setString(7, mi.getNazivDokumenta());
            ps.setString(8, mi.getPodatkeOdobrio());

            KlasaKorisneMetode.ispisiSql(ps.toString());
            int i = ps.executeUpdate();

            // Exactly one updated row means the id existed. Zero rows returns false without any
            // dialog.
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
                    Logger.getLogger(BazaMjerniUredjaj.class
                        .getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaMjerniUredjaj.class
                        .getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

    }

    /**
     * Inserts one device for firm t and returns true only when exactly one row was added. Each of
     * the four foreign keys comes from a subselect on a name within the same firm: grupastrojeva
     * by naziv, poslovnajedinica by nazivposlovnice, odjel by nazivodjela, iduredjaj by
     * nazivstroja.naziv. A name with no match stores NULL. A name matching several rows makes the
     * scalar subselect fail, which surfaces as the SQLException below.
     */
    static boolean unesiNoviUredjaj(Melrodex t, MjerniInstrumentPodaci mip) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // The 19 placeholders are numbered in the order they appear in the VALUES list, including
        // those inside the subselects. Parameter 9 feeds the grupastrojeva subselect, 12 and 13
        // feed mitebex and tordaren, and 19 feeds nazivstroja.
        String sql = " insert into uredjaj ( sifrauredjaja, nazivuredjaja ,proizvodjac,model,tvornickibroj,inventurnibroj,godinaproizvodnje,datumstavljanjaupogon,grupastrojeva,vrstastroja, "
                + "napomena, poslovnajedinica,odjel, podatkeupisao,idtvrtka,rashodovan,dokumentovlasnistvu,vlasnistvo,iduredjaj)"
                + " values (?,?,?,?,?,?,?,?,(select id from grupastrojeva where naziv=? and nazivtvrtke='" + t.getId() + "'),?,?,"
                + "(select id from mitebex where nazivposlovnice=? and nazivtvrtke='" + t.getId() + "'),(select id from tordaren where nazivodjela=? and nazivtvrtke='" + t.getId() + "'),?,?,?,?,?,"
                + "(SELECT id FROM nazivstroja where naziv=? and nazivtvrtke='" + t.getId() + "'))";
        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, mip.getSifrastroja());
            ps.setString(2, mip.getNazivstroja());
            ps.setString(3, mip.getProizvodjac());
            ps.setString(4, mip.getModel());
            ps.setString(5, mip.getTvornickibroj());
            ps.setString(6, mip.getInventurnibroj());
            ps.setString(7, mip.getGodinaProizvodnje());
            if (mip.getDatumStavljanjauPogon() == null) {
                ps.setDate(8, null);
            } else {
                ps.setDate(8, DateUtil.asSqlDate(mip.getDatumStavljanjauPogon()));
            }
            ps.setString(9, mip.getGrupaStroja());
            ps.setString(10, mip.getVrstaStroja());
            ps.setString(11, mip.getNapomena());
            ps.setString(12, mip.getPoslovnajedinica());
            ps.setString(13, mip.getOdjel());
            // The author is the full name of the user held by the GlavniPanelController instance,
            // not a field of mip.
            ps.setString(14, GlavniPanelController.getInstance().getKorisnik().punoIme());
            ps.setInt(15, t.getId());
            ps.setBoolean(16, mip.isRashodovan());
            ps.setString(17, mip.getDokazOVlasnistvu());
            ps.setString(18, mip.getVlasnistvo());
            // The same name as parameter 2 is used here to look up nazivstroja.id, so
            // nazivuredjaja and iduredjaj always come from one value.
            ps.setString(19, mip.getNazivstroja());
            KlasaKorisneMetode.ispisiSql(ps.toString());
            int i = ps.executeUpdate();

            // The restart happens only when exactly one row was inserted. A failed insert or an
            // SQLException skips it.
            if (i == 1) {
                ServiceRestart.restartService(ServiceRestart.RService.mjerni_uredjaj);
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
                    Logger.getLogger(BazaMjerniUredjaj.class
                        .getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaMjerniUredjaj.class
                        .getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Updates the device with this id inside firm t from the values in mip.
     */
    static boolean izmjenaUredjaja(Melrodex t, MjerniInstrumentPodaci mip, int id) {
        // The update leaves podatkeupisao and idtvrtka unchanged. Compared with the insert, the
        // parameters therefore shift: rashodovan is 14 and the nazivstroja name is 17.
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // The WHERE clause requires both the device id and t.getId(). An id that belongs to
        // another firm updates zero rows, so the method returns false and no restart runs.
        String sql = " update uredjaj set  sifrauredjaja=?, nazivuredjaja=? ,proizvodjac=?,model=?,tvornickibroj=?,inventurnibroj=?,godinaproizvodnje=?,datumstavljanjaupogon=?,"
                + "grupastrojeva=(select id from grupastrojeva where naziv=? and nazivtvrtke='" + t.getId() + "'),vrstastroja=?,"
                + " napomena=?,  poslovnajedinica=(select id from mitebex where nazivposlovnice=? and nazivtvrtke='" + t.getId() + "'),"
                + " odjel= (select id from tordaren where nazivodjela=? and nazivtvrtke='" + t.getId() + "'),rashodovan=?,dokumentovlasnistvu=?,vlasnistvo=? ,"
                + " iduredjaj=(SELECT id FROM nazivstroja where naziv=? and nazivtvrtke='" + t.getId() + "')     where id='" + id + "' and idtvrtka='" + t.getId() + "'";
        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, mip.getSifrastroja());
            ps.setString(2, mip.getNazivstroja());
            ps.setString(3, mip.getProizvodjac());
            ps.setString(4, mip.getModel());
            ps.setString(5, mip.getTvornickibroj());
            ps.setString(6, mip.getInventurnibroj());
            ps.setString(7, mip.getGodinaProizvodnje());
            if (mip.getDatumStavljanjauPogon() == null) {
                ps.setDate(8, null);
            } else {
                ps.setDate(8, DateUtil.asSqlDate(mip.getDatumStavljanjauPogon()));
            }
            // A group name not found for the firm sets grupastrojeva to NULL, and the device then
            // drops out of every dajUredaje list.
            ps.setString(9, mip.getGrupaStroja());
            ps.setString(10, mip.getVrstaStroja());
            ps.setString(11, mip.getNapomena());
            ps.setString(12, mip.getPoslovnajedinica());
            ps.setString(13, mip.getOdjel());
            ps.setBoolean(14, mip.isRashodovan());
            ps.setString(15, mip.getDokazOVlasnistvu());
            ps.setString(16, mip.getVlasnistvo());
            // The name bound at parameter 2 is bound again here, so renaming the device also
            // re-links iduredjaj to the nazivstroja row with that name.
            ps.setString(17, mip.getNazivstroja());

            KlasaKorisneMetode.ispisiSql(ps.toString());
            int i = ps.executeUpdate();

            // The restart happens only after exactly one row changed, matching unesiNoviUredjaj
            // and obrisiUredaj.
            if (i == 1) {
                ServiceRestart.restartService(ServiceRestart.RService.mjerni_uredjaj);
                return true;
            }
            return false;
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            // The statement is closed before the connection. Close errors are shown and logged but
            // do not override the result already returned.
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaMjerniUredjaj.class
                        .getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaMjerniUredjaj.class
                        .getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }
}
