/*
 * Static database helpers that list, insert, update and delete fire-extinguisher records and their
 * related rows: inspections, assigned persons, extinguisher types and manufacturers. Nearly every
 * query is scoped to the id of a Melrodex. Every database method opens its own Konekcija and hands
 * its SQL text to KlasaKorisneMetode.ispisiSql. Reads and one-statement writes pass a concatenated
 * SQL string to Konekcija.getResultSet or executeUpdate. Updates and inserts with many columns
 * bind values on a PreparedStatement over a connection that the method closes itself. A committed
 * extinguisher delete, or an update or insert that changes exactly one row, is followed by
 * ServiceRestart.restartService for the vatrogasni_aparat service.
 */
package melmedor;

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
 * Holds no state: each method builds its own connection, so calls are independent and can run in
 * any order.
 */
public class BazaMelmeDor {

    /**
     * Filter for dajAparate: all extinguishers, only those with rashodovan=false, or only those
     * with rashodovan=true.
     */
    public static enum Opcije {
        sve_aparate,
        aparate_u_uporabi,
        rashodovane_aparate,}

    // Udvostručuje jednostruke navodnike kako bi vrijednost bila sigurna unutar SQL literala
    private static String navodnici(String vrijednost) {
        // A null input stays null, and a value like a'b becomes a''b. When a null result is
        // concatenated between quotes, Java writes the four letters null, so the column gets that
        // text rather than SQL NULL.
        return vrijednost == null ? null : vrijednost.replace("'", "''");
    }

    /**
     * Picks one of three SELECTs by opcija and always limits rows to idtvrtka equal to t.getId().
     * It returns the ResultSet from Konekcija unread, so callers read columns by the names and
     * aliases listed here, such as vrstaaparata for the type name.
     */
    public static ResultSet dajAparate(Melrodex t, Opcije opcija) {
        Konekcija k = new Konekcija();
        String sql = null;
        switch (opcija) {
            case sve_aparate:
                // The comma-separated FROM with equality conditions is an inner join, so an
                // extinguisher whose idstroja, poslovnajedinica, odjel or vrstaaparata has no
                // matching row is left out of the list.
                sql = "SELECT \n"
                        + "  nazivstroja.oznaka, \n"
                        + "  nazivstroja.naziv, \n"
                        + "  mitebex.nazivposlovnice, \n"
                        + "  tordaren.nazivodjela, \n"
                        + "  vrstavatrogasnihaparata.naziv as vrstaaparata, \n"
                        + "  melmedor.mjestoadresa, \n"
                        + "  melmedor.oznakalokacije, \n"
                        + "  melmedor.proizvodjac, \n"
                        + "  melmedor.model, \n"
                        + "  melmedor.tvornickibroj, \n"
                        + "  melmedor.inventurnibroj, \n"
                        + "  melmedor.godinaproizvodnje, \n"
                        + "  melmedor.datumstavljanjauuporabu, \n"
                        + "  melmedor.aparatuvozilu, \n"
                        + "  melmedor.registracijavozila, \n"
                        + "  melmedor.servisnanaljepnica, \n"
                        + "  melmedor.datumservisnenaljepnice, \n"
                        + "  melmedor.rashodovan, \n"
                        + "  melmedor.napomena, \n"
                        + "  melmedor.idtvrtka, \n"
                        + "  melmedor.id\n"
                        + "FROM \n"
                        + "  public.melmedor, \n"
                        + "  public.nazivstroja, \n"
                        + "  public.mitebex, \n"
                        + "  public.tordaren, \n"
                        + "  public.vrstavatrogasnihaparata\n"
                        + "WHERE \n"
                        + "  nazivstroja.id = melmedor.idstroja AND\n"
                        + "  mitebex.id = melmedor.poslovnajedinica AND\n"
                        + "  tordaren.id = melmedor.odjel AND\n"
                        + "  vrstavatrogasnihaparata.id = melmedor.vrstaaparata   and  idtvrtka='" + t.getId() + "'";
                break;
            case aparate_u_uporabi:
                // Same columns and joins as the full list; the extra rashodovan=false keeps only
                // extinguishers still in use.
                sql = "SELECT \n"
                        + "  nazivstroja.oznaka, \n"
                        + "  nazivstroja.naziv, \n"
                        + "  mitebex.nazivposlovnice, \n"
                        + "  tordaren.nazivodjela, \n"
                        + "  vrstavatrogasnihaparata.naziv as vrstaaparata, \n"
                        + "  melmedor.mjestoadresa, \n"
                        + "  melmedor.oznakalokacije, \n"
                        + "  melmedor.proizvodjac, \n"
                        + "  melmedor.model, \n"
                        + "  melmedor.tvornickibroj, \n"
                        + "  melmedor.inventurnibroj, \n"
                        + "  melmedor.godinaproizvodnje, \n"
                        + "  melmedor.datumstavljanjauuporabu, \n"
                        + "  melmedor.aparatuvozilu, \n"
                        + "  melmedor.registracijavozila, \n"
                        + "  melmedor.servisnanaljepnica, \n"
                        + "  melmedor.datumservisnenaljepnice, \n"
                        + "  melmedor.rashodovan, \n"
                        + "  melmedor.napomena, \n"
                        + "  melmedor.idtvrtka, \n"
                        + "  melmedor.id\n"
                        + "FROM \n"
                        + "  public.melmedor, \n"
                        + "  public.nazivstroja, \n"
                        + "  public.mitebex, \n"
                        + "  public.tordaren, \n"
                        + "  public.vrstavatrogasnihaparata\n"
                        + "WHERE \n"
                        + "  nazivstroja.id = melmedor.idstroja AND\n"
                        + "  mitebex.id = melmedor.poslovnajedinica AND\n"
                        + "  tordaren.id = melmedor.odjel AND\n"
                        + "  vrstavatrogasnihaparata.id = melmedor.vrstaaparata   and  idtvrtka='" + t.getId() + "' and rashodovan=false";
                break;
            case rashodovane_aparate:
                // Same columns and joins again; rashodovan=true keeps only written-off
                // extinguishers.
                sql = "SELECT \n"
                        + "  nazivstroja.oznaka, \n"
                        + "  nazivstroja.naziv, \n"
                        + "  mitebex.nazivposlovnice, \n"
                        + "  tordaren.nazivodjela, \n"
                        + "  vrstavatrogasnihaparata.naziv as vrstaaparata, \n"
                        + "  melmedor.mjestoadresa, \n"
                        + "  melmedor.oznakalokacije, \n"
                        + "  melmedor.proizvodjac, \n"
                        + "  melmedor.model, \n"
                        + "  melmedor.tvornickibroj, \n"
                        + "  melmedor.inventurnibroj, \n"
                        + "  melmedor.godinaproizvodnje, \n"
                        + "  melmedor.datumstavljanjauuporabu, \n"
                        + "  melmedor.aparatuvozilu, \n"
                        + "  melmedor.registracijavozila, \n"
                        + "  melmedor.servisnanaljepnica, \n"
                        + "  melmedor.datumservisnenaljepnice, \n"
                        + "  melmedor.rashodovan, \n"
                        + "  melmedor.napomena, \n"
                        + "  melmedor.idtvrtka, \n"
                        + "  melmedor.id\n"
                        + "FROM \n"
                        + "  public.melmedor, \n"
                        + "  public.nazivstroja, \n"
                        + "  public.mitebex, \n"
                        + "  public.tordaren, \n"
                        + "  public.vrstavatrogasnihaparata\n"
                        + "WHERE \n"
                        + "  nazivstroja.id = melmedor.idstroja AND\n"
                        + "  mitebex.id = melmedor.poslovnajedinica AND\n"
                        + "  tordaren.id = melmedor.odjel AND\n"
                        + "  vrstavatrogasnihaparata.id = melmedor.vrstaaparata   and  idtvrtka='" + t.getId() + "' and rashodovan=true";
                break;
            // Every current Opcije constant has a case, so sql would stay null here only for a
            // constant added to the enum later. A null opcija makes the switch throw
            // NullPointerException before this point.
            default:
        }

        // The query runs before it is logged, so the logged text appears after execution.
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Deletes one extinguisher together with its inspections, assigned persons and documents as a
     * single transaction. It returns true only after the commit succeeds, and only then restarts
     * the vatrogasni_aparat service.
     */
    static boolean obrisiAparat(VatrogasniAparat va, Melrodex t) {
        boolean uspjelo = false;
        Konekcija k = new Konekcija();
        Connection connection = null;
        connection = k.getConnection();

        try {
            // Turning auto-commit off makes the four deletes one unit. Without it, each delete
            // would commit on its own, and a failure partway through would leave orphaned or
            // half-removed data.
            connection.setAutoCommit(false);

            Statement statement1 = null;
            try {
                // The melmedor row is matched by id alone, while the three dependent deletes below
                // also filter by the Melrodex id.
                String sql = "delete from melmedor where id='" + va.getId() + "'";
                statement1 = connection.createStatement();
                KlasaKorisneMetode.ispisiSql(sql);
                statement1.executeUpdate(sql);
            } finally {
                // Each statement is closed in its own finally, so a failing executeUpdate still
                // releases it before the exception reaches the outer catch.
                if (statement1 != null) {
                    statement1.close();
                }
            }
            Statement statement2 = null;
            try {
                // Removes inspection rows of this extinguisher, using the same table that
                // unesiNoviVAPregled inserts into.
                String sql = "delete from vatrogasniaparatipregled where idtvrtka='" + t.getId() + "' and  idvatrogasniaparat='" + va.getId() + "'";
                statement2 = connection.createStatement();
                KlasaKorisneMetode.ispisiSql(sql);
                statement2.executeUpdate(sql);
            } finally {
                if (statement2 != null) {
                    statement2.close();
                }
            }
            Statement statement3 = null;
            try {
                // Removes assigned-person rows, using the same table that dajVAZaduzeneOsobe
                // reads.
                String sql1 = "delete from vatrogasniaparatzaduzeneosobe where idtvrtka='" + t.getId() + "' and idvatrogasniaparat='" + va.getId() + "'";
                statement3 = connection.createStatement();  
                KlasaKorisneMetode.ispisiSql(sql1);
                statement3.executeUpdate(sql1);
            } finally {
                if (statement3 != null) {
                    statement3.close();
                }
            }
            Statement statement4 = null;
            try {
                // Documents are matched through the melrodex and vatrogasniaparat columns rather
                // than idtvrtka.
                String sql = "delete from dokumenti where melrodex='" + t.getId() + "' and vatrogasniaparat='" + va.getId() + "'";
                statement4 = connection.createStatement();
                KlasaKorisneMetode.ispisiSql(sql);
                statement4.executeUpdate(sql);
            } finally {
                if (statement4 != null) {
                    statement4.close();
                }
            }

            // Nothing becomes visible to other connections until this commit; an exception in any
            // delete skips it.
            connection.commit();
            uspjelo = true;
            if (uspjelo) {
                ServiceRestart.restartService(ServiceRestart.RService.vatrogasni_aparat);
            }

        } catch (Exception e) {
            // Any Exception, including a RuntimeException, rolls all four deletes back, and the
            // method reports false.
            try {
                connection.rollback();
                uspjelo = false;
            } catch (SQLException ex) {
                Logger.getLogger(BazaMelmeDor.class.getName()).log(Level.SEVERE, null, ex);
            }
        } finally {
            // The connection is closed on every path, success or failure; a failure while closing
            // is only logged.
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaMelmeDor.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return uspjelo;
    }

    /**
     * Returns every column of the assigned-person rows for one Melrodex and one extinguisher. Both
     * ints are placed into the SQL as quoted literals, as elsewhere in this class.
     */
    static ResultSet dajVAZaduzeneOsobe(int idMelrodex, int idAparata) {
        Konekcija k = new Konekcija();
        String sql = "select * from vatrogasniaparatzaduzeneosobe where idtvrtka='" + idMelrodex + "'and idvatrogasniaparat='" + idAparata + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Creates a row that holds only the two ids. The nazivosobe and sifraosobe columns can be
     * filled afterwards by unesiPromjenuZaduzeneOsobe, which updates by the row id.
     */
    static boolean unesiNovuZaduzenuOsobu(VAZaduzeneOsobe zo, int idMelrodex, int idAparata) {
        Konekcija k = new Konekcija();
        String sql = "insert into vatrogasniaparatzaduzeneosobe "
                + "(idtvrtka,idvatrogasniaparat)"
                + " values('" + idMelrodex + "','" + idAparata + "') ";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Deletes a single assigned-person row by its own id, without any Melrodex condition.
     */
    static boolean obrisiZaduzenuOsobu(VAZaduzeneOsobe zo) {
        Konekcija k = new Konekcija();
        String sql = "delete from vatrogasniaparatzaduzeneosobe where id='" + zo.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Reads the inspection kinds defined for a Melrodex. Their naziv values are the names that
     * unesiPromjenuVAPregled resolves back to an id.
     */
    static ResultSet dajVAPreglede(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select * from pregledvatrogasnihaparata where idtvrtke='" + odabranaMelrodex.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Inserts an inspection row that holds only who entered it and the two ids. The date, kind and
     * the other fields are written later by unesiPromjenuVAPregled, which targets the row by its
     * id.
     */
    static boolean unesiNoviVAPregled(VatrogasniAparatPregled pr, int idMelrodex, int idVatrogasniVparat) {
        Konekcija k = new Konekcija();
        String sql = "insert into vatrogasniaparatipregled "
                + "(podatkeupisao,idtvrtka,idvatrogasniaparat)"
                + " values('" + navodnici(pr.getPodatkeUpisao()) + "','" + idMelrodex + "','" + idVatrogasniVparat + "') ";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Uses a LEFT JOIN so that inspections whose pregled is still empty, as right after
     * unesiNoviVAPregled, are still listed, with nazivpregledava null.
     */
    static ResultSet dajVAPreglede(int idTtvrtka, int idVatrogasniAparat) {
        Konekcija k = new Konekcija();
        String sql = "SELECT \n"
                + "  pregledvatrogasnihaparata.naziv as nazivpregledava,\n"
                + "  vatrogasniaparatipregled.*\n"
                + "FROM \n"
                + "  public.vatrogasniaparatipregled\n"
                + "  \n"
                + "LEFT JOIN pregledvatrogasnihaparata on  pregledvatrogasnihaparata.id = vatrogasniaparatipregled.pregled where idtvrtka='" + idTtvrtka + "'and idvatrogasniaparat='" + idVatrogasniAparat + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Updates ten fields of one inspection row chosen by vap.getId(). The pregled column is looked
     * up by name within the Melrodex currently selected in GlavniPanelController, not within one
     * passed in. If no name matches, the subselect yields NULL. If two rows share that name, the
     * scalar subselect fails, and the error is reported and returned as false.
     */
    static boolean unesiPromjenuVAPregled(VatrogasniAparatPregled vap) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        String sql = "update vatrogasniaparatipregled "
                + "set datumpregleda=?,"
                + "pregled=(select id from pregledvatrogasnihaparata where naziv=? and idtvrtke='" + GlavniPanelController.getOdabranaMelrodex().getId() + "'),"
                + "nazivorganizacije=?,"
                + "brojisprave=?,"
                + "popravci=?,"
                + "brojservisnenaljepnice=?,"
                + "datumservisnenaljepnice=?,"
                + "datumponovogpregleda=?,"
                + "ispravan=?,"
                + "dokument=?"
                + " where id='" + vap.getId() + "'";

        try {
            ps = connection.prepareStatement(sql);
            // Null dates are bound as SQL NULL without calling DateUtil.asSqlDate; non-null dates
            // are converted first. The same pattern repeats for positions 7 and 8.
            if (vap.getDatumObavljenogPregleda() == null) {
                ps.setDate(1, null);
            } else {
                ps.setDate(1, DateUtil.asSqlDate(vap.getDatumObavljenogPregleda()));
            }
            // Parameter 2 is the inspection kind name that the subselect in the SET clause matches
            // against naziv.
            ps.setString(2, vap.getVrstaPregleda());
            ps.setString(3, vap.getNazivOrganizacijeLanlalix());
            ps.setString(4, vap.getBrojIsprave());
            ps.setString(5, vap.getIzvrseniPopravci());
            ps.setString(6, vap.getBrojServisneNaljepnice());

            if (vap.getDatumServisneNaljepnice() == null) {
                ps.setDate(7, null);
            } else {
                ps.setDate(7, DateUtil.asSqlDate(vap.getDatumServisneNaljepnice()));
            }
            if (vap.getDatumPonovogLanlalix() == null) {
                ps.setDate(8, null);
            } else {
                ps.setDate(8, DateUtil.asSqlDate(vap.getDatumPonovogLanlalix()));
            }
            // The ispravan column receives the text from getIspunjavaUvjete, bound as a string.
            ps.setString(9, vap.getIspunjavaUvjete());

            ps.setString(10, vap.getNazivDokumenta());

            KlasaKorisneMetode.ispisiSql(ps.toString());
            int i = ps.executeUpdate();
            // Only an update count of exactly 1 counts as success. A row id that no longer exists
            // gives 0 and returns false.
            if (i == 1) {
                return true;
            }
            return false;
        } catch (SQLException e) {
            // The SQL error is shown through FxDialogs and printed, and the caller only sees
            // false.
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            // The statement is closed before the connection. Close failures are shown and logged,
            // but they do not change the value already returned from the try or catch.
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaMelmeDor.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaMelmeDor.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Deletes one inspection row by its id, without any Melrodex condition.
     */
    static boolean obrisiVAPregled(VatrogasniAparatPregled vap) {
        Konekcija k = new Konekcija();
        String sql = "delete from vatrogasniaparatipregled where id='" + vap.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Lists every extinguisher type of a Melrodex. It runs the same query as dajVrsteAparata.
     */
    public static ResultSet dajVrsteVA(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select * from vrstavatrogasnihaparata where idtvrtke='" + odabranaMelrodex.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Deletes one extinguisher type by id. Extinguishers pointing at it then drop out of the
     * inner-joined lists in dajAparate if the row is really removed.
     */
    static boolean obrisiVrstuVA(VrstaVatrogasnihAparata v) {
        Konekcija k = new Konekcija();
        String sql = "delete from vrstavatrogasnihaparata where id='" + v.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * The row is chosen by idVrste, not by v.getId(). The update also sets idtvrtke to t, so the
     * type moves to that Melrodex if it belonged to another one.
     */
    static boolean izmjenaVrsteAparata(Melrodex t, VrstaVatrogasnihAparata v, int idVrste) {
        Konekcija k = new Konekcija();
        String sql = "UPDATE vrstavatrogasnihaparata SET oznaka='" + navodnici(v.getOznaka()) + "', naziv='" + navodnici(v.getNaziv()) + "',idtvrtke='" + t.getId() + "' where id='" + idVrste + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Inserts a type owned by t. Both text values pass through navodnici so that quotes in them
     * survive inside the literals.
     */
    static boolean unesiNovuVrstuVA(Melrodex t, VrstaVatrogasnihAparata v) {
        Konekcija k = new Konekcija();
        String sql = "INSERT INTO vrstavatrogasnihaparata"
                + "(oznaka,naziv,idtvrtke)"
                + "values( '" + navodnici(v.getOznaka()) + "', '" + navodnici(v.getNaziv()) + "','" + t.getId() + "')";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Returns each manufacturer name once, in sorted order. For example, rows A, A and B yield A
     * and B. The Melrodex id is compared with the nazivtvrtke column.
     */
    static ResultSet dajProizvodjace(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select DISTINCT(nazivproizvodjaca) as nazivproizvodjaca   from strojproizvodjac where nazivtvrtke='" + odabranaMelrodex.getId() + "' ORDER BY nazivproizvodjaca";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Returns the full rows for one manufacturer name within one Melrodex. There can be several,
     * since the distinct list above collapses duplicates.
     */
    static ResultSet dajProizvodjace(Melrodex t, String proizvodjac) {
        Konekcija k = new Konekcija();
        String sql = "select * from strojproizvodjac where nazivtvrtke='" + t.getId() + "' and nazivproizvodjaca='" + navodnici(proizvodjac) + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Reads the same rows as dajVrsteVA; callers can use either.
     */
    static ResultSet dajVrsteAparata(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select * from vrstavatrogasnihaparata where idtvrtke='" + odabranaMelrodex.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Writes the person name and code into one assigned-person row chosen by zo.getId(). It
     * returns true only when exactly one row changed.
     */
    static boolean unesiPromjenuZaduzeneOsobe(VAZaduzeneOsobe zo) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        String sql = "update vatrogasniaparatzaduzeneosobe "
                + "set nazivosobe=?,"
                + "sifraosobe=?"
                + " where id='" + zo.getId() + "'";

        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, zo.getNazivOsobe());
            ps.setString(2, zo.getSifraOsobe());
            // What ps.toString prints depends on the JDBC driver; it is used only for the log.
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
                    Logger.getLogger(BazaMelmeDor.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaMelmeDor.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Updates every editable field of one extinguisher from va. Four display names are turned back
     * into ids by subselects scoped to t. The WHERE clause needs both idAparata and idtvrtka to
     * match, so an id from another Melrodex updates 0 rows and returns false.
     */
    static boolean izmjenaAparata(Melrodex t, VatrogasniAparat va, int idAparata) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // The 19 question marks are numbered in the order they appear, subselect ones included.
        // Parameters 2, 3, 4 and 13 are names looked up in nazivstroja, mitebex, tordaren and
        // vrstavatrogasnihaparata. A name with no match sets that column to NULL.
        String sql = " update melmedor set   "
                + "sifraaparata=? ,"
                + "\n  idstroja=(SELECT id FROM nazivstroja where naziv=? and nazivtvrtke='" + t.getId() + "') ,"
                + "\n  poslovnajedinica=(select id from mitebex where nazivposlovnice=? and nazivtvrtke='" + t.getId() + "') ,"
                + "\n  odjel=(select id from tordaren where nazivodjela=? and nazivtvrtke='" + t.getId() + "') ,"
                + "\n  mjestoadresa=? ,"
                + "\n  oznakalokacije=? ,"
                + "\n  proizvodjac=? ,"
                + "\n  model=? ,"
                + "\n  tvornickibroj=? ,"
                + "\n  inventurnibroj=? ,"
                + "\n  godinaproizvodnje=? ,"
                + "\n  datumstavljanjauuporabu=? ,"
                + "\n  vrstaaparata=(select id from vrstavatrogasnihaparata where naziv=? and idtvrtke='" + t.getId() + "') ,"
                + "\n  aparatuvozilu=? ,"
                + "\n  registracijavozila=? ,"
                + "\n  servisnanaljepnica=? ,"
                + "\n  datumservisnenaljepnice=? ,"
                + "\n  rashodovan=? ,"
                + "\n  napomena=? "
                + "     where id='" + idAparata + "' and idtvrtka='" + t.getId() + "'";

        try {
            ps = connection.prepareStatement(sql);
            // Bind positions must follow the SET order exactly; inserting a column in the SQL
            // shifts every later index.
            ps.setString(1, va.getSifraAparata());
            ps.setString(2, va.getNazivAparata());
            ps.setString(3, va.getPoslovnajedinica());
            ps.setString(4, va.getOdjel());
            ps.setString(5, va.getMjestoIAdresa());
            ps.setString(6, va.getPoblizaLokacija());
            ps.setString(7, va.getProizvodjac());
            ps.setString(8, va.getModel());
            ps.setString(9, va.getTvornickibroj());
            ps.setString(10, va.getInventurnibroj());
            // The production year is bound as a string, whatever its column type.
            ps.setString(11, va.getGodinaProizvodnje());
            // A null start-of-use date is stored as SQL NULL; otherwise it is converted with
            // DateUtil.asSqlDate. Position 17 follows the same rule.
            if (va.getDatumStavljanjauPogon() == null) {
                ps.setDate(12, null);
            } else {
                ps.setDate(12, DateUtil.asSqlDate(va.getDatumStavljanjauPogon()));
            }
            ps.setString(13, va.getVrstaAparata());
            // Both flags are bound as booleans, at positions 14 and 18.
            ps.setBoolean(14, va.isAparatUVozilu());
            ps.setString(15, va.getRegistracijaVozila());
            ps.setString(16, va.getServisnaNaljepnica());

            if (va.getDatumServisneNaljepnice() == null) {
                ps.setDate(17, null);
            } else {
                ps.setDate(17, DateUtil.asSqlDate(va.getDatumServisneNaljepnice()));
            }
            ps.setBoolean(18, va.isRashodovan());
            ps.setString(19, va.getNapomena());

            KlasaKorisneMetode.ispisiSql(ps.toString());
            int i = ps.executeUpdate();
            if (i == 1) {
                // The service restarts only after an update that changed exactly one row, never
                // after a failed or empty update.
                ServiceRestart.restartService(ServiceRestart.RService.vatrogasni_aparat);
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
                    Logger.getLogger(BazaMelmeDor.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaMelmeDor.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Inserts a new extinguisher owned by t and records who entered it. It returns true, and
     * restarts the service, only when exactly one row is inserted.
     */
    static boolean unesiNoviAparat(Melrodex t, VatrogasniAparat va) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // The 21 values line up with the 21 listed columns. The first value is a plain
        // placeholder, three subselects fill positions 2 to 4, eight placeholders fill 5 to 12,
        // one subselect fills 13, and eight placeholders fill 14 to 21.
        String sql = " insert into melmedor(  sifraaparata ,\n"
                + "  idstroja ,\n"
                + "  poslovnajedinica ,\n"
                + "  odjel ,\n"
                + "  mjestoadresa ,\n"
                + "  oznakalokacije ,\n"
                + "  proizvodjac ,\n"
                + "  model ,\n"
                + "  tvornickibroj ,\n"
                + "  inventurnibroj ,\n"
                + "  godinaproizvodnje ,\n"
                + "  datumstavljanjauuporabu ,\n"
                + "  vrstaaparata ,\n"
                + "  aparatuvozilu ,\n"
                + "  registracijavozila ,\n"
                + "  servisnanaljepnica ,\n"
                + "  datumservisnenaljepnice ,\n"
                + "  rashodovan ,\n"
                + "  napomena ,\n"
                + "  idtvrtka ,\n"
                + "  podatkeupisao) values (?,"
                + "(SELECT id FROM nazivstroja where naziv=? and nazivtvrtke='" + t.getId() + "'),"
                + "(select id from mitebex where nazivposlovnice=? and nazivtvrtke='" + t.getId() + "'),"
                + "(select id from tordaren where nazivodjela=? and nazivtvrtke='" + t.getId() + "'),"
                + "?,?,?,?,?,?,?,?,"
                + "(select id from vrstavatrogasnihaparata where naziv=? and idtvrtke='" + t.getId() + "'),"
                + "?,?,?,?,?,?,?,?)";

        try {
            ps = connection.prepareStatement(sql);
            // Positions 1 to 19 are bound the same way as in izmjenaAparata. A null date becomes
            // SQL NULL, and the four names at positions 2, 3, 4 and 13 are looked up within t.
            ps.setString(1, va.getSifraAparata());
            ps.setString(2, va.getNazivAparata());
            ps.setString(3, va.getPoslovnajedinica());
            ps.setString(4, va.getOdjel());
            ps.setString(5, va.getMjestoIAdresa());
            ps.setString(6, va.getPoblizaLokacija());
            ps.setString(7, va.getProizvodjac());
            ps.setString(8, va.getModel());
            ps.setString(9, va.getTvornickibroj());
            ps.setString(10, va.getInventurnibroj());
            ps.setString(11, va.getGodinaProizvodnje());
            if (va.getDatumStavljanjauPogon() == null) {
                ps.setDate(12, null);
            } else {
                ps.setDate(12, DateUtil.asSqlDate(va.getDatumStavljanjauPogon()));
            }
            ps.setString(13, va.getVrstaAparata());
            ps.setBoolean(14, va.isAparatUVozilu());
            ps.setString(15, va.getRegistracijaVozila());
            ps.setString(16, va.getServisnaNaljepnica());

            if (va.getDatumServisneNaljepnice() == null) {
                ps.setDate(17, null);
            } else {
                ps.setDate(17, DateUtil.asSqlDate(va.getDatumServisneNaljepnice()));
            }
            ps.setBoolean(18, va.isRashodovan());
            ps.setString(19, va.getNapomena());
            // The owner id is bound as an int, unlike the quoted id literals inside the
            // subselects.
            ps.setInt(20, t.getId());
            // podatkeupisao takes the full name of the user currently held by the
            // GlavniPanelController instance, so a user must be set before this runs.
            ps.setString(21, GlavniPanelController.getInstance().getKorisnik().punoIme());
            KlasaKorisneMetode.ispisiSql(ps.toString());
            int i = ps.executeUpdate();
            // An insert count of exactly 1 is the only path that restarts the vatrogasni_aparat
            // service and returns true.
            if (i == 1) {
                ServiceRestart.restartService(ServiceRestart.RService.vatrogasni_aparat);
                return true;
            }
            return false;
        } catch (SQLException e) {
            // Any SQL failure, including a failed name subselect, is shown through FxDialogs and
            // printed, and false is returned.
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            // The statement is closed first, then the connection, each in its own try, so a
            // failure closing one still lets the other close.
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaMelmeDor.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaMelmeDor.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

 
}
