/*
 * Static JDBC helpers that read and write mjernomjesto rows, their records in
 * froevidencijapregleda and stored files in dokumenti; every method creates its own Konekcija.
 * Records and documents are keyed by a company id (idtvrtka, or melrodex in dokumenti) together
 * with a mjernomjesto id (idmjernomjesto, or fro), so the same two numbers tie the three tables
 * together. A record is first inserted by unesiNovoLanlalix and later completed by id through
 * unesiPromjenuPregledLanlalix. The insert and update of mjernomjesto and the combined
 * two-argument delete call ServiceRestart.restartService with RService.fro after success; the
 * one-argument delete does not.
 */
package selnonia;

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

public class BazaFRO {

    /**
     * Chooses the filter dajMjernaMjesta adds on the zatvoren column: none, zatvoren=false or
     * zatvoren=true.
     */
    public static enum Opcije {
        sva_mjernamjesta, otvorena_mjernamjesta, zatvorena_mjernamjesta

    };

    /**
     * Returns an open ResultSet, so on success neither the statement nor the connection is closed
     * here, since closing the connection would also close the ResultSet; releasing them is left to
     * the caller. On any exception the connection is closed and null is returned, so callers must
     * test for null before reading.
     */
    public static ResultSet getDokumentiFRO(int idMelrodex, int idFRO) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        try {
            connection = k.getConnection();
            String sql = "select id,naziv from dokumenti where melrodex=? and fro=?";
            PreparedStatement ps = connection.prepareStatement(sql);
            ps.setInt(1, idMelrodex);
            ps.setInt(2, idFRO);
            ResultSet rs = ps.executeQuery();
            return rs;
        } catch (Exception e) {
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaFRO.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            return null;
        }
    }

    /**
     * Returns true once executeUpdate does not throw, without checking the row count. A null
     * odabranaMelrodex throws inside the try, so the method returns false.
     */
    public static boolean addDokumentFRO(String nazivDokumenta, Melrodex odabranaMelrodex,
            int idFRO, byte[] img, String podatkeupisao) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        try {
            connection = k.getConnection();
            String sql = "INSERT INTO dokumenti (naziv,dokument,melrodex,fro,podatkeupisao) VALUES (?,?,?,?,?)";
            PreparedStatement ps = connection.prepareStatement(sql);
            ps.setString(1, nazivDokumenta);
            // The raw bytes go into the dokument column; melrodex and fro then tie the row to the
            // company and the mjernomjesto id that getDokumentiFRO and deleteDokument look up.
            ps.setBytes(2, img);
            ps.setInt(3, odabranaMelrodex.getId());
            ps.setInt(4, idFRO);
            ps.setString(5, podatkeupisao);
            KlasaKorisneMetode.ispisiSql(ps.toString());
            ps.executeUpdate();
            ps.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Greška prilikom izvršavanja Querya " + "Konekcija.executeQuery(String str)");
            return false;
        } finally {
            try {
                connection.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes only the author, company and place. The result columns of the row are filled in by
     * unesiPromjenuPregledLanlalix.
     */
    static boolean unesiNovoLanlalix(FROLanlalix fro, int idMelrodex, int idMjernoMjesto) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        try {
            connection = k.getConnection();
            String sql = "insert into froevidencijapregleda (podatkeupisao,idtvrtka,idmjernomjesto) " + "values(?,?,?) ";
            ps = connection.prepareStatement(sql);
            ps.setString(1, fro.getPodatkeUpisao());
            // idMelrodex is stored as idtvrtka; dajFROLanlalix and the two-int
            // obrisiIspitivanjePregled select rows by this same idtvrtka and idmjernomjesto pair.
            ps.setInt(2, idMelrodex);
            ps.setInt(3, idMjernoMjesto);
            KlasaKorisneMetode.ispisiSql(ps.toString());
            ps.executeUpdate();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Greška prilikom izvršavanja Querya " + "Konekcija.executeQuery(String str)");
            return false;
        } finally {
            // Statement and connection are closed on both paths; a failed close is only logged and
            // does not change the value already chosen by the try or catch.
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaFRO.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaFRO.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    static ResultSet dajFROLanlalix(int idMelrodex, int idMjernoMjesto) {
        Konekcija k = new Konekcija();
        // Both ids are concatenated as quoted literals. For idMelrodex 3 and idMjernoMjesto 7 the
        // text ends in where idtvrtka='3'and idmjernomjesto='7' order by datumkreiranja; the
        // closing quote separates the tokens, so the missing space does no harm. Rows come back in
        // ascending datumkreiranja order.
        String sql = "select * from froevidencijapregleda where " + "idtvrtka='" + idMelrodex + "'" + "and idmjernomjesto='" + idMjernoMjesto + "' order by datumkreiranja ";
        ResultSet rs = k.getResultSet(sql, true);
        // The SQL text is logged only after the query has already run.
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    static boolean unesiPromjenuPregledLanlalix(FROLanlalix fro) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        // getConnection is outside the try, so anything it throws is not turned into a false
        // result here.
        connection = k.getConnection();
        // Parameter numbers follow the order of the set list: 1 to 5 the first five text columns,
        // 6 datumispitivanja, 7 nazivorganizacije, 8 brojispraveispitivanja, 9 datumizdavanja, 10
        // ispunjavaliuvjete, 11 datumponovogispitivanja, 12 and 13 the last two texts. Changing
        // the list means renumbering the set calls below; only the row id is concatenated.
        String sql = "update froevidencijapregleda "
                + "set toplinskiuvjeti=?,buka=?,opasnazracenja=?,"
                + "opasnetvari=?,osvjetljenost=?,datumispitivanja=?,"
                + "nazivorganizacije=?,brojispraveispitivanja=?,"
                + "datumizdavanja=?,ispunjavaliuvjete=?,datumponovogispitivanja=?,"
                + "ispitivanjenaokolnosti=?,dokument=? "
                + "where id='" + fro.getId() + "'";
        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, fro.getToplinskiUvjeti());
            ps.setString(2, fro.getBuka());
            ps.setString(3, fro.getOpasnaZracenja());
            ps.setString(4, fro.getOpasneTvari());
            ps.setString(5, fro.getOsvjetljenost());

            // Each of the three dates is checked for null first, so an empty date clears its
            // column to SQL NULL and DateUtil.asSqlDate is only given a non-null value.
            if (fro.getDatumLanlalix() == null) {
                ps.setDate(6, null);
            } else {
                ps.setDate(6, DateUtil.asSqlDate(fro.getDatumLanlalix()));
            }

            ps.setString(7, fro.getNazivOrganizacijeIzvrsenjaLanlalix());
            ps.setString(8, fro.getBrojIsprave());

            if (fro.getDatumIzdavanjeIsprave() == null) {
                ps.setDate(9, null);
            } else {
                ps.setDate(9, DateUtil.asSqlDate(fro.getDatumIzdavanjeIsprave()));
            }

            ps.setString(10, fro.getIspunjavaUvjete());

            if (fro.getDatumPonovogLanlalix() == null) {
                ps.setDate(11, null);
            } else {
                ps.setDate(11, DateUtil.asSqlDate(fro.getDatumPonovogLanlalix()));
            }

            ps.setString(12, fro.getIspitivanjeIzvrsenoNaOkolnosti());
            // The dokument column of this table receives the text from getNazivDokumenta, not file
            // bytes as in the dokumenti table.
            ps.setString(13, fro.getNazivDokumenta());

            KlasaKorisneMetode.ispisiSql(ps.toString());
            int i = ps.executeUpdate();

            // Exactly one changed row counts as success; an id that matches no row gives 0 and so
            // false.
            if (i == 1) {
                return true;
            }
            return false;
        } catch (SQLException e) {
            // SQL failures are shown to the user in a dialog as well as printed, and then reported
            // as false.
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaFRO.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaFRO.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Deletes the single record whose id matches; the overload taking two ints removes every
     * record of one idtvrtka and idmjernomjesto pair.
     */
    static boolean obrisiIspitivanjePregled(FROLanlalix fro) {
        Konekcija k = new Konekcija();
        String sql = "delete from froevidencijapregleda " + "where id='" + fro.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    static boolean izmjenaMjernogMjesta(Melrodex t, MjernoMjestoFRO mm, int idMjernogMjesta) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // poslovnajedinica and odjel are stored as ids looked up by name in mitebex and tordaren,
        // limited by nazivtvrtke equal to the company id. A name with no match makes the subquery
        // yield NULL, and dajMjernaMjesta then leaves the row out because it joins on these
        // columns; more than one match makes the scalar subquery fail with an SQLException. The
        // WHERE also requires idtvrtka, so an id of another company changes 0 rows and returns
        // false.
        String sql = " update  mjernomjesto "
                + "set  nazivmjernogmjrsta=?,mjestoadresa=?,oznakalokacije=?, "
                + "poslovnajedinica=(select id from mitebex where nazivposlovnice=? and nazivtvrtke='" + t.getId() + "'),"
                + "odjel= (select id from tordaren where nazivodjela=? and nazivtvrtke='" + t.getId() + "')," + "zatvoren=?    where id='" + idMjernogMjesta + "' and idtvrtka='" + t.getId() + "'";
        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, mm.getNazivMjernogMjesta());
            ps.setString(2, mm.getMjestoAdresa());
            ps.setString(3, mm.getOznakaLokacije());
            ps.setString(4, mm.getPoslovnaJedinica());
            ps.setString(5, mm.getOdjel());
            // zatvoren decides which Opcije filters in dajMjernaMjesta include the row.
            ps.setBoolean(6, mm.isZatvoren());

            // Printed with System.out rather than through KlasaKorisneMetode.ispisiSql as in the
            // other methods.
            System.out.println(ps.toString());
            int i = ps.executeUpdate();
            // The fro service is restarted only when exactly one row changed, before the statement
            // and connection are closed in finally.
            if (i == 1) {
                ServiceRestart.restartService(ServiceRestart.RService.fro);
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
                    Logger.getLogger(BazaFRO.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaFRO.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    static boolean unesiNovoMjernoMjesto(Melrodex t, MjernoMjestoFRO mm) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // Uses the same name-to-id subqueries as izmjenaMjernogMjesta, so an unknown
        // nazivposlovnice or nazivodjela inserts NULL there and the new row is missing from
        // dajMjernaMjesta results.
        String sql = " insert into mjernomjesto ( nazivmjernogmjrsta,mjestoadresa,oznakalokacije, "
                + "poslovnajedinica,odjel, "
                + "podatkeupisao,idtvrtka,zatvoren) values (?,?,?,(select id from mitebex where nazivposlovnice=? and nazivtvrtke='" + t.getId() + "'),"
                + "(select id from tordaren where nazivodjela=? and nazivtvrtke='" + t.getId() + "'),?,?,?)";
        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, mm.getNazivMjernogMjesta());
            ps.setString(2, mm.getMjestoAdresa());
            ps.setString(3, mm.getOznakaLokacije());
            ps.setString(4, mm.getPoslovnaJedinica());
            ps.setString(5, mm.getOdjel());
            // The author comes from GlavniPanelController.getInstance().getKorisnik().punoIme(),
            // not from mm, so that instance and its getKorisnik value must exist when this runs.
            ps.setString(6, GlavniPanelController.getInstance().getKorisnik().punoIme());
            ps.setInt(7, t.getId());
            ps.setBoolean(8, mm.isZatvoren());
            KlasaKorisneMetode.ispisiSql(ps.toString());
            int i = ps.executeUpdate();
            if (i == 1) {
                ServiceRestart.restartService(ServiceRestart.RService.fro);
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
                    Logger.getLogger(BazaFRO.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaFRO.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Returns whatever k.getResultSet gives for the chosen query; the three queries differ only in
     * the zatvoren filter. A null opcija makes the switch throw NullPointerException.
     */
    public static ResultSet dajMjernaMjesta(Melrodex t, Opcije opcija) {
        Konekcija k = new Konekcija();
        String sql = "";
        switch (opcija) {
            case sva_mjernamjesta:
                // Column order is nazivmjernogmjrsta, id, nazivodjela, mjestoadresa, zatvoren,
                // oznakalokacije, nazivposlovnice, and callers reading by index depend on it. The
                // join conditions in WHERE drop any row whose odjel or poslovnajedinica has no
                // matching id.
                sql = "SELECT DISTINCT "
                        + "  mjernomjesto.nazivmjernogmjrsta, "
                        + "  mjernomjesto.id, "
                        + "  tordaren.nazivodjela, "
                        + "  mjernomjesto.mjestoadresa,"
                        + "mjernomjesto.zatvoren, "
                        + "  mjernomjesto.oznakalokacije, "
                        + "  mitebex.nazivposlovnice "
                        + "FROM "
                        + "  public.mjernomjesto, "
                        + "  public.tordaren, "
                        + "  public.mitebex "
                        + " WHERE "
                        + "  mjernomjesto.odjel = tordaren.id AND "
                        + " mitebex.id = mjernomjesto.poslovnajedinica and "
                        + " idtvrtka='" + t.getId() + "'";
                break;
            case otvorena_mjernamjesta:
                // As in dajFROLanlalix, the closing quote after the idtvrtka value keeps and
                // zatvoren a separate token despite the missing space.
                sql = "SELECT DISTINCT "
                        + "  mjernomjesto.nazivmjernogmjrsta, "
                        + "  mjernomjesto.id, "
                        + "  tordaren.nazivodjela, "
                        + "  mjernomjesto.mjestoadresa,"
                        + "mjernomjesto.zatvoren, "
                        + "  mjernomjesto.oznakalokacije, "
                        + "  mitebex.nazivposlovnice "
                        + "FROM "
                        + "  public.mjernomjesto, "
                        + "  public.tordaren, "
                        + "  public.mitebex "
                        + " WHERE "
                        + "  mjernomjesto.odjel = tordaren.id AND "
                        + " mitebex.id = mjernomjesto.poslovnajedinica and "
                        + " idtvrtka='" + t.getId() + "'"
                        + "and zatvoren=false ";
                break;
            case zatvorena_mjernamjesta:
                sql = "SELECT DISTINCT "
                        + "  mjernomjesto.nazivmjernogmjrsta, "
                        + "  mjernomjesto.id, "
                        + "  tordaren.nazivodjela, "
                        + "  mjernomjesto.mjestoadresa,"
                        + "mjernomjesto.zatvoren, "
                        + "  mjernomjesto.oznakalokacije, "
                        + "  mitebex.nazivposlovnice "
                        + "FROM "
                        + "  public.mjernomjesto, "
                        + "  public.tordaren, "
                        + "  public.mitebex "
                        + " WHERE "
                        + "  mjernomjesto.odjel = tordaren.id AND "
                        + " mitebex.id = mjernomjesto.poslovnajedinica and "
                        + " idtvrtka='" + t.getId() + "'"
                        + "and zatvoren=true ";
                break;
        }

        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Removes only the mjernomjesto row; its records in froevidencijapregleda and its rows in
     * dokumenti stay, and no service restart follows. The two-argument overload removes all three
     * inside one transaction.
     */
    static boolean obrisiMjernoMjesto(MjernoMjestoFRO mm) {
        Konekcija k = new Konekcija();
        String sql = "delete from mjernomjesto " + "where id='" + mm.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    static boolean obrisiMjernoMjesto(MjernoMjestoFRO mm, Melrodex t) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        boolean uspjelo = false;
        connection = k.getConnection();
        try {
            // Autocommit is off so the three deletes below are committed together or rolled back
            // together.
            connection.setAutoCommit(false);
            String sql = "";
            String sql1 = "";
            String sql2 = "";
            Statement statement = null;
            try {
                sql = "delete from mjernomjesto " + "where id='" + mm.getId() + "'";
                statement = connection.createStatement();
                KlasaKorisneMetode.ispisiSql(sql);
                statement.executeUpdate(sql);
            } finally {
                if (statement != null) {
                    statement.close();
                }
            }

            Statement statement1 = null;
            try {
                // Records are matched by the same idtvrtka and idmjernomjesto pair that
                // unesiNovoLanlalix writes.
                sql1 = "delete from froevidencijapregleda where idtvrtka='" + t.getId() + "' and "
                        + " idmjernomjesto='" + mm.getId() + "'";
                statement1 = connection.createStatement();
                KlasaKorisneMetode.ispisiSql(sql1);
                statement1.executeUpdate(sql1);
            } finally {
                if (statement1 != null) {
                    statement1.close();
                }
            }

            Statement statement2 = null;
            try {
                // dokumenti rows carry the company in melrodex and the mjernomjesto id in fro.
                sql2 = "delete from dokumenti where melrodex='" + t.getId() + "' and "
                        + "fro='" + mm.getId() + "'";
                statement2 = connection.createStatement();
                KlasaKorisneMetode.ispisiSql(sql2);
                statement2.executeUpdate(sql2);
            } finally {
                if (statement2 != null) {
                    statement2.close();
                }
            }

            // The deletes take effect only at this commit, and the service restart runs only after
            // it.
            connection.commit();
            uspjelo = true;
            if (uspjelo) {
                ServiceRestart.restartService(ServiceRestart.RService.fro);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // An exception from any delete or from the commit rolls back all three deletes,
                // and uspjelo is false.
                connection.rollback();
                uspjelo = false;
            } catch (SQLException ex) {
                Logger.getLogger(BazaFRO.class.getName()).log(Level.SEVERE, null, ex);
            }
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaFRO.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return uspjelo;
    }

    /**
     * Deletes every record of the idtvrtka and idmjernomjesto pair with no transaction and no
     * restart; the result is whatever k.executeUpdate reports.
     */
    static boolean obrisiIspitivanjePregled(int idTvrtke, int idMjernogMjesta) {
        Konekcija k = new Konekcija();
        String sql = "delete from froevidencijapregleda where idtvrtka='" + idTvrtke + "' and  idmjernomjesto='" + idMjernogMjesta + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Removes every dokumenti row for the pair, matching how getDokumentiFRO reads them. The row
     * count is not checked: true is returned even when nothing was deleted, and false only after a
     * logged SQLException.
     */
    static boolean deleteDokument(int idMelrodex, int idMjernoMjestp) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        connection = k.getConnection();

        String SQL = "delete from dokumenti where melrodex=? and fro=?";
        PreparedStatement ps = null;

        try {

            ps = connection.prepareStatement(SQL);

            ps.setInt(1, idMelrodex);
            ps.setInt(2, idMjernoMjestp);
            ps.executeUpdate();
            // The statement is logged only after it has executed.
            KlasaKorisneMetode.ispisiSql(ps.toString());
            return true;
        } catch (SQLException ex) {
            Logger.getLogger(BazaFRO.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaFRO.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaFRO.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return false;
    }
}
