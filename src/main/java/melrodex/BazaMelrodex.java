/*
 * Provides database access for companies stored in the melrodex table and for place, county and
 * country lookups. Each method opens a fresh Konekcija and builds SQL with escapeSql for text
 * values. It then either returns the ResultSet for the caller to read or reports whether the write
 * succeeded. Which companies are listed, and whose id new or edited companies carry, depends on
 * the user held by LoginControler. Creating a company chains three inserts: the company row, its
 * link in tvrtkadjelatnici and its postavkeprograma row. Full deletion clears the dependent tables
 * in one transaction.
 */
package melrodex;

import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import login.LoginControler;

public class BazaMelrodex {

    /**
     * Returns every column of gradovi sorted by city name; unlike most queries here it is not
     * passed to ispisiSql.
     */
    public static ResultSet dajMjesta() {
        Konekcija k = new Konekcija();
        String SQL = "select *  from gradovi order by nazivgrada asc  ";
        ResultSet rs = k.getResultSet(SQL, true);
        return rs;
    }

    /**
     * Returns only county names, in whatever order the database gives them.
     */
    public static ResultSet dajZupanije() {
        Konekcija k = new Konekcija();
        String SQL = "select nazivzupanije  from zupanije ";
        ResultSet rs = k.getResultSet(SQL, true);
        return rs;
    }

    /**
     * Returns all country columns sorted by naziv_ispis.
     */
    public static ResultSet dajDrzave() {
        Konekcija k = new Konekcija();
        String SQL = "select * from drzave order by naziv_ispis asc";
        ResultSet rs = k.getResultSet(SQL, true);
        return rs;
    }

    /**
     * Lowercases the county name on both sides, so an entered ISTARSKA matches a stored Istarska.
     * The subquery must find at most one county. nazivZupanije must not be null, because
     * toLowerCase is called on it before escaping.
     */
    public static ResultSet dohvatiGradove(String nazivZupanije) {
        Konekcija k = new Konekcija();
        String sql = " SELECT nazivgrada from gradovi where "
                + "zupanija=(select id from zupanije where lower(nazivzupanije) = '"
                + escapeSql(nazivZupanije.toLowerCase()) + "')";
        KlasaKorisneMetode.ispisiSql(sql);
        ResultSet rs = k.getResultSet(sql, true);
        return rs;
    }

    /**
     * The city name is compared exactly, case included, while the county is matched
     * case-insensitively as in dohvatiGradove.
     */
    public static ResultSet dohvatiPbr(String nazivGrada, String nazivZupanije) {
        Konekcija k = new Konekcija();
        String sql = " select postbroj from gradovi where "
                + "nazivgrada = '" + escapeSql(nazivGrada) + "' and zupanija=(select id from zupanije "
                + "where lower(nazivzupanije) = '" + escapeSql(nazivZupanije.toLowerCase()) + "')";
        KlasaKorisneMetode.ispisiSql(sql);
        ResultSet rs = k.getResultSet(sql, true);
        return rs;
    }

    /**
     * Without a county to narrow the match, a city name shared by several counties returns one
     * postal code row per matching city.
     */
    public static ResultSet dohvatiPbr(String nazivGrada) {
        Konekcija k = new Konekcija();
        String sql = " select postbroj from gradovi where "
                + "nazivgrada = '" + escapeSql(nazivGrada) + "' ";
        KlasaKorisneMetode.ispisiSql(sql);
        ResultSet rs = k.getResultSet(sql, true);
        return rs;
    }

    /**
     * Picks the query by the logged-in user's group. "Administrator" lists every company, and
     * anyone else sees only companies whose korisnik column holds their own id. Both branches
     * return the same six columns in name order, so callers can read either result the same way.
     */
    static ResultSet dajSveTvrtke() {
        Konekcija k = new Konekcija();
        String SQL;
        if (LoginControler.getLoginUser().getKorisnik().equals("Administrator")) {
            SQL = "SELECT ID, naziv_tvrtke,oib,adresa,mjesto,pbr FROM melrodex  ORDER BY naziv_tvrtke asc ";
        } else {
            SQL = "SELECT ID, naziv_tvrtke,oib,adresa,mjesto,pbr FROM melrodex "
                    + "where korisnik='" + LoginControler.getLoginUser().getId() + "' ORDER BY naziv_tvrtke asc ";
        }
        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs = k.getResultSet(SQL, true);
        return rs;
    }

    /**
     * Lists the companies linked to idKorisnika through tvrtkadjelatnici, each with its earliest
     * upcoming review date. The subquery takes LEAST of the six date columns on each
     * najmanjidatumiperiodika row for that company, then min over those rows. For example, if one
     * row's smallest value is its sjednica date and another's is its objekt date, the earlier of
     * the two is returned. djelatnici has no join condition, so each company row repeats once per
     * account, and DISTINCT collapses the repeats.
     */
    static ResultSet dajSveTvrtke(int idKorisnika) {
        Konekcija k = new Konekcija();
        String SQL = "SELECT DISTINCT  melrodex.naziv_tvrtke,   melrodex.oib,   "
                + "melrodex.adresa,   melrodex.id,   melrodex.mjesto,   melrodex.pbr,   tvrtkadjelatnici.iddjelatnika\n "
                + ",(SELECT DISTINCT  min(LEAST(najmanjidatumdjelatnici, objekt, sjednica, radnaokolina,pelsario,mjerniuredjaj)) AS datumponovogpregleda\n"
                + "from najmanjidatumiperiodika where idtvrtka=melrodex.id )\n"
                + "FROM "
                + "  public.djelatnici, "
                + "  public.melrodex, "
                + "  public.tvrtkadjelatnici \n"
                + "WHERE "
                + "  tvrtkadjelatnici.iddjelatnika='" + idKorisnika + "' AND "
                + "   tvrtkadjelatnici.idtvrtke=melrodex.id order by datumponovogpregleda";

        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs = k.getResultSet(SQL, true);
        return rs;
    }

    /**
     * Only the company name is bound as a parameter; the logged-in user's id is concatenated into
     * the statement.
     */
    static boolean unesiNovuTvrtkuNaziv(String text) {
        Konekcija k = new Konekcija();
        String SQL = "INSERT INTO melrodex(naziv_tvrtke,korisnik)values(?"
                + ",'" + LoginControler.getLoginUser().getId() + "')";
        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs = null;
        Connection connection = null;
        PreparedStatement ps = null;
        int i = 0;

        connection = k.getConnection();
        try {
            // RETURN_GENERATED_KEYS is what lets getGeneratedKeys below return the id the database
            // assigned to the new row.
            ps = connection.prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
            ps.setString(1, text);
            i = ps.executeUpdate();

            // The first generated key is the new company id. It links the company to the current
            // user and creates its postavkeprograma row. Both follow-up inserts use their own
            // Konekcija, so a failure there leaves the company row in place and does not change
            // this method's result.
            rs = ps.getGeneratedKeys();
            if (rs.next() && rs != null) {
                System.out.println("Key: " + rs.getInt(1));
                spremiUTablicuMelrodexDjelatnici(LoginControler.getLoginUser().getId(), rs.getInt(1));
                spremiPostavke(rs.getInt(1));
            } else {
                System.out.println("Nema id ");
            }
        } catch (SQLException ex) {

            // A failure is only logged. If it happens before executeUpdate, i stays 0 and the
            // method returns false; if it happens afterwards, i is already 1.
            Logger.getLogger(BazaMelrodex.class.getName()).log(Level.SEVERE, null, ex);
        } finally {

            // Resources are closed in reverse order of opening. Each close failure is shown in a
            // dialog and logged without stopping the remaining closes.
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaMelrodex.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaMelrodex.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaMelrodex.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        // True when exactly one row was inserted, whatever became of the follow-up link and
        // settings inserts.
        return i == 1;
    }

    /**
     * Adds one link row so the company belongs to idDjelatnika; dajSveTvrtke(int) lists companies
     * through these links.
     */
    static boolean spremiUTablicuMelrodexDjelatnici(int idDjelatnika, int idMelrodex) {
        Konekcija k = new Konekcija();
        String SQL = "INSERT INTO tvrtkadjelatnici(iddjelatnika,idtvrtke)values('" + idDjelatnika
                + "','" + idMelrodex + "')";
        KlasaKorisneMetode.ispisiSql(SQL);
        boolean uspjelo = k.executeUpdate(SQL, true);
        return uspjelo;
    }

    /**
     * Returns all columns of the single company whose id matches the given object's id.
     */
    public static ResultSet dajTvrtku(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String SQL = "SELECT * FROM melrodex where id='" + odabranaMelrodex.getId() + "' ";
        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs = k.getResultSet(SQL, true);
        return rs;
    }

    /**
     * Overwrites every listed column from t; a null getter writes an empty string, so a missing
     * fax sets fax to ''. The korisnik column is reset to the logged-in user's id. This moves
     * ownership, and so non-administrator visibility in dajSveTvrtke, to whoever saves the edit.
     */
    static boolean izmjenaTvrtke(int id, Melrodex t) {
        Konekcija k = new Konekcija();
        String SQL = "UPDATE melrodex SET naziv_tvrtke='" + escapeSql(t.getNazivMelrodex())
                + "',oib='" + escapeSql(t.getOib()) + "',adresa='" + escapeSql(t.getAdresa()) + "',zupanija='" + escapeSql(t.getZupanija())
                + "',pbr='" + escapeSql(t.getPbr()) + "' , mjesto='" + escapeSql(t.getMjesto()) + "' ,  opcina='" + escapeSql(t.getOpcina())
                + "' ,  drzava='" + escapeSql(t.getDrzava()) + "', direktor='" + escapeSql(t.getDirektor()) + "',  kontakt_osoba='" + escapeSql(t.getKontaktOsoba())
                + "' ,  telefon='" + escapeSql(t.getTelefon()) + "' ,  fax='" + escapeSql(t.getFax()) + "',  mobitel='" + escapeSql(t.getMobitel())
                + "',  iban='" + escapeSql(t.getIban()) + "',  bankaiban='" + escapeSql(t.getBankaIban()) + "',  sifra_djelatnosti='" + escapeSql(t.getSifraDjelatnosti())
                + "',  vrsta_djelatnisti='" + escapeSql(t.getVrstaDjelatnosti()) + "',  opis_djelatnosti='" + escapeSql(t.getOpisdjelatnosti())
                + "' ,  email='" + escapeSql(t.getEmail()) + "' ,  reg_broj_zo ='" + escapeSql(t.getRegistraciskiBrojZdrastvenogOsiguranja())
                + "', broj_obveze_uplate='" + escapeSql(t.getBrojObvezeObveznikaUplate()) + "' ,  bruto_placa='" + escapeSql(t.getBrutoPlaca())
                + "' , broj_zaposlenih='" + escapeSql(t.getBrojZaposlenih()) + "' , korisnik='" + LoginControler.getLoginUser().getId()
                + "' ,  napomena='" + escapeSql(t.getNapomena()) + "' WHERE id='" + id + "'";
        KlasaKorisneMetode.ispisiSql(SQL);
        boolean uspjelo = k.executeUpdate(SQL, true);
        return uspjelo;
    }

    /**
     * Keeps the id from the last row read, so with several companies of the same name the result
     * depends on row order, which this query leaves open. 0 means no company has that name or the
     * read failed.
     */
    public static int dajIdTvrtke(String nazivTvrtke) {
        Konekcija k = new Konekcija();
        String SQL = "SELECT id FROM melrodex where naziv_tvrtke='" + escapeSql(nazivTvrtke) + "' ";
        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs = k.getResultSet(SQL, true);
        int id = 0;
        try {
            while (rs.next()) {
                id = rs.getInt("id");
            }
        } catch (SQLException ex) {
            Logger.getLogger(BazaMelrodex.class.getName()).log(Level.SEVERE, null, ex);
        }
        return id;

    }

    /**
     * The first statement removes the company row itself, and the rest remove rows from dependent
     * tables. The key column differs per table (idtvrtka, idtvrtke, nazivtvrtke, melrodex), but
     * each is compared with the company id.
     */
    static boolean obrisiTvrtkuSve(Melrodex t) {
        List<String> sqlUpiti = Arrays.asList("delete from melrodex where id='" + t.getId() + "'",
                "delete from tallatix where idtvrtka='" + t.getId() + "'",
                "delete from djelatnik where idtvrtka='" + t.getId() + "'",
                "delete from djelatnikljpregled where idtvrtka='" + t.getId() + "'",
                "delete from djelatnikosposobljavanja where idtvrtka='" + t.getId() + "'",
                "delete from djelatnikostalipregled where idtvrtka='" + t.getId() + "'",
                "delete from djelatnikozs where idtvrtka='" + t.getId() + "'",
                "delete from dokumenti where melrodex='" + t.getId() + "'",
                "delete from froevidencijapregleda where idtvrtka='" + t.getId() + "'",
                "delete from weltetix where idtvrtka='" + t.getId() + "'",
                "delete from grupaozs where nazivtvrtke='" + t.getId() + "'",
                "delete from grupastrojeva where nazivtvrtke='" + t.getId() + "'",
                "delete from hzzo where idtvrtka='" + t.getId() + "'",
                "delete from jaldalor where idtvrtka='" + t.getId() + "'",
                "delete from ljecnickipregled where idtvrtke='" + t.getId() + "'",
                "delete from mjernomjesto where idtvrtka='" + t.getId() + "'",
                "delete from nazivstroja where nazivtvrtke='" + t.getId() + "'",
                "delete from nr1obrazac where idtvrtka='" + t.getId() + "'",
                "delete from objektevidencijapregleda where idtvrtka='" + t.getId() + "'",
                "delete from objektispitivanje where idtvrtka='" + t.getId() + "'",
                "delete from odborznr where idtvrtka='" + t.getId() + "'",
                "delete from tordaren where nazivtvrtke='" + t.getId() + "'",
                "delete from oir1 where idtvrtka='" + t.getId() + "'",
                "delete from osposobljavanja where nazivtvrtke='" + t.getId() + "'",
                "delete from ostalipregled where idtvrtka='" + t.getId() + "'",
                "delete from melrelia where idtvrtka='" + t.getId() + "'",
                "delete from ozs where nazivtvrtke='" + t.getId() + "'",
                "delete from mitebex where nazivtvrtke='" + t.getId() + "'",
                "delete from postavkeprograma where idtvrtke='" + t.getId() + "'",
                "delete from pregleditvrtke where nazivtvrtke='" + t.getId() + "'",
                "delete from pregledvatrogasnihaparata where idtvrtke='" + t.getId() + "'",
                "delete from fenlarel where idtvrtka='" + t.getId() + "'",
                "delete from ra1uputnica where idtvrtka='" + t.getId() + "'",
                "delete from jalnotia where nazivtvrtke='" + t.getId() + "'",
                "delete from redovnipregledpopisvatrogasnogaparata where idtvrtka='" + t.getId() + "'",
                "delete from redovnipregledvatrogasnogaparata where idtvrtka='" + t.getId() + "'",
                "delete from ro2obrazac where idtvrtka='" + t.getId() + "'",
                "delete from scandokumenti where melrodex='" + t.getId() + "'",
                "delete from sjednica where idtvrtka='" + t.getId() + "'",
                "delete from pelsario where idtvrtka='" + t.getId() + "'",
                "delete from strojpregled where idtvrtka='" + t.getId() + "'",
                "delete from strojproizvodjac where nazivtvrtke='" + t.getId() + "'",
                "delete from strojzaduzeneosobe where idtvrtka='" + t.getId() + "'",
                "delete from tvrtkadjelatnici where idtvrtke='" + t.getId() + "'",
                "delete from upozorenja where idtvrtka='" + t.getId() + "'",
                "delete from uredjaj where idtvrtka='" + t.getId() + "'",
                "delete from uredjajpregled where idtvrtka='" + t.getId() + "'",
                "delete from uredjajzaduzeneosobe where idtvrtka='" + t.getId() + "'",
                "delete from melmedor where idtvrtka='" + t.getId() + "'",
                "delete from vatrogasniaparatipregled where idtvrtka='" + t.getId() + "'",
                "delete from vatrogasniaparatzaduzeneosobe where idtvrtka='" + t.getId() + "'",
                "delete from vrstaosposobljavanja where nazivtvrtke='" + t.getId() + "'",
                "delete from vrstavatrogasnihaparata where idtvrtke='" + t.getId() + "'",
                "delete from quavilin where nazivtvrtke='" + t.getId() + "'",
                "delete from zdrastvenaustanova where melrodex='" + t.getId() + "'",
                "delete from zoop where idtvrtka='" + t.getId() + "'",
                "delete from zos where idtvrtka='" + t.getId() + "'");

        boolean uspjelo = false;
        Konekcija k = new Konekcija();
        Connection connection = null;

        connection = k.getConnection();
        try {
            // Turning off auto-commit puts all deletes into one transaction, so either every
            // statement takes effect or, after rollback, none does.
            connection.setAutoCommit(false);

            // Each statement gets its own Statement, closed in the inner finally even when
            // executeUpdate throws, before the exception reaches the rollback.
            for (String sql : sqlUpiti) {
                Statement statement = null;
                try {
                    statement = connection.createStatement();
                    KlasaKorisneMetode.ispisiSql(sql);
                    statement.executeUpdate(sql);
                } finally {
                    if (statement != null) {
                        statement.close();
                    }
                }
            }
            connection.commit();
            uspjelo = true;
        } catch (Exception e) {
            try {
                connection.rollback();
                uspjelo = false;
            } catch (SQLException ex) {
                Logger.getLogger(BazaMelrodex.class.getName()).log(Level.SEVERE, null, ex);
            }
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaMelrodex.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return uspjelo;
    }

    /**
     * Deletes the company row and, only when that worked, its links in tvrtkadjelatnici. The two
     * run as separate updates, and the returned value reflects only the first. Rows in the other
     * tables cleared by obrisiTvrtkuSve are left in place.
     */
    static boolean obrisiTvrtku(Melrodex t) {
        Konekcija k = new Konekcija();
        String sql = "delete from melrodex where id='" + t.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        if (uspjelo) {
            obrisiTvrtkuUTabliciTvetkaDjelatnici(t);
        }
        return uspjelo;
    }

    /**
     * Clears every account link of the company while leaving the company row itself.
     */
    public static boolean obrisiTvrtkuUTabliciTvetkaDjelatnici(Melrodex t) {
        Konekcija k = new Konekcija();
        String sql = "delete from tvrtkadjelatnici where idtvrtke='" + t.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Removes a single company-to-account link, leaving the company and the account's other links
     * in place.
     */
    static boolean ukloniTvrtkuUTabliciTvetkaDjelatnici(Melrodex t, int idDjelatnika) {
        Konekcija k = new Konekcija();
        String sql = "delete from tvrtkadjelatnici where idtvrtke='" + t.getId() + "'and iddjelatnika='" + idDjelatnika + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Removes every company link of the account, whichever companies they point to.
     */
    static boolean ukloniKorisnikaIzTabliceMelrodexDjelatnici(Korisnik ko) {
        Konekcija k = new Konekcija();
        String sql = "delete from tvrtkadjelatnici where  iddjelatnika='" + ko.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Counts only employees with odjavljen false. count(*) yields one row, so the loop reads it
     * once; a read error is logged and 0 is returned.
     */
    public static Integer dajBrojDjelatnika(Melrodex odabranaMelrodex) {
        int i = 0;
        Konekcija k = new Konekcija();
        String SQL = "select count(*)as  brojdjelatnika from djelatnik where idtvrtka='" + odabranaMelrodex.getId() + "' and odjavljen=false ";
        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs = k.getResultSet(SQL, true);

        try {
            while (rs.next()) {
                i = rs.getInt("brojdjelatnika");
            }
        } catch (SQLException ex) {
            Logger.getLogger(BazaMelrodex.class.getName()).log(Level.SEVERE, null, ex);
        }
        return i;
    }

    /**
     * Creates the company's settings row with only idtvrtke set, so other columns get whatever the
     * table supplies. The update result is ignored.
     */
    private static void spremiPostavke(int idtvrtka) {
        String sql = "INSERT INTO postavkeprograma(   idtvrtke   )    "
                + "VALUES ('" + idtvrtka + "')";
        Konekcija k = new Konekcija();
        KlasaKorisneMetode.ispisiSql(sql);
        k.executeUpdate(sql, true);
    }

    // Doubles single quotes so the value cannot end the SQL string literal; an empty field stays empty, not 'null'.
    private static String escapeSql(Object value) {
        // Example: O'Brien becomes O''Brien, and a number such as 42 becomes the text 42.
        return value == null ? "" : value.toString().replace("'", "''");
    }
}
