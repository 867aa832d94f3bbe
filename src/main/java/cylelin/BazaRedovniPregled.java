/*
 * Reads and writes register rows in redovnipregledvatrogasnogaparata and the item rows in
 * redovnipregledpopisvatrogasnogaparata that point back to them through idredovnogpregleda.
 * Inserting or updating a register always ends by writing its item rows through
 * unesiAparateURedovanPregled, keyed by the register id. Updating first deletes the existing item
 * rows, so the stored list is replaced rather than extended. Deleting a register removes it and
 * its items inside one transaction. Every method builds its own Konekcija, and the query methods
 * hand the open ResultSet back to the caller.
 */
package cylelin;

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

import javafx.collections.ObservableList;

import melrodex.Melrodex;

import zastitanaradu.GlavniPanelController;

public class BazaRedovniPregled {

    /**
     * Runs the caller's SQL text unchanged and returns the open ResultSet; iterating and closing
     * it is left to the caller.
     */
    public static ResultSet dajAparateZaPreglede(String sql) {
        Konekcija k = new Konekcija();
        ResultSet rs = k.getResultSet(sql, true);        
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Overwrites the nine editable columns of the register whose id is idUpisnika with values from
     * rp, leaving brojupisnika, idtvrtka and podatkeupisao unchanged. If exactly one row changed,
     * the item rows are then replaced by popisAparata. Returns false when no row matched, or when
     * a SQLException or the IllegalStateException that unesiAparateURedovanPregled throws on
     * failure occurs.
     */
    static boolean izmjenaUpisnika(ObservableList<RedovniPregledAparati> popisAparata, Melrodex t, RedovniPregled rp, int idUpisnika) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // The id is placed directly into the text, while the nine values are bound as parameters 1
        // to 9 in the order the columns are listed.
        String sql = "UPDATE redovnipregledvatrogasnogaparata SET  nedostaci=? ,\n"
                + "  nedostatkeotklonio=? ,\n"
                + "  nedostacidatum=? ,\n"
                + "  nedostacisat=? ,\n"
                + "  nedostaciodgovornaosoba=? ,\n"
                + "  pravnaosoba=? ,\n"
                + "  mjesto=?,\n"
                + "  datumkreiranjaupisnika=? ,\n"
                + "  voditelj=? where id='"+idUpisnika+"'";

        try {
            ps = connection.prepareStatement(sql);

            ps.setString(1, rp.getOpisNedostataka());
            ps.setString(2, rp.getNedostatkeOtklonio());  
             // A null date is bound as SQL NULL; otherwise DateUtil.asSqlDate converts it before
             // binding. Dates at 57, 130, 135 and 220 follow the same rule.
             if(rp.getNedostaciDatum()==null){ps.setDate(3, null);}else{ps.setDate(3, DateUtil.asSqlDate(rp.getNedostaciDatum()));}
            ps.setString(4, rp.getNedostaciSat());
            ps.setString(5, rp.getNedostaciOdgovornaOsoba());
            ps.setString(6, rp.getNazivPravneOsobe());
            ps.setString(7, rp.getMjestoPregleda());
            if(rp.getDatumKreiranja()==null){ps.setDate(8, null);}else{ ps.setDate(8, DateUtil.asSqlDate(rp.getDatumKreiranja()));}
            ps.setString(9, rp.getVoditelj());

            KlasaKorisneMetode.ispisiSql(ps.toString());
            int i = ps.executeUpdate();
            // executeUpdate returns the number of changed rows, so 0 means no register has that id
            // and its items are left alone.
            if (i == 1) {
                // Deleting before inserting makes the stored items match popisAparata exactly;
                // without it each save would add a second copy of every item. The delete's boolean
                // result is not checked.
                obrisiRedovniPregledAparati(idUpisnika);
                unesiAparateURedovanPregled(idUpisnika, popisAparata, t);
                return true;
            } else {
                return false;
            }
        } catch (SQLException | IllegalStateException ex) {
            Logger.getLogger(BazaRedovniPregled.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    Utill.FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaRedovniPregled.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    Utill.FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaRedovniPregled.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return false;
    }

    /**
     * Inserts a new register for company t with the next register number and the logged-in user's
     * full name from GlavniPanelController, then writes its items under the key the database
     * generated. Returns true as soon as the header insert changed one row, even if writing the
     * items threw IllegalStateException, because that exception is only logged.
     */
    static boolean unesiNoviUpisnik(ObservableList<RedovniPregledAparati> popisAparata, Melrodex t, RedovniPregled rp) {
        //nadi broj zadnjeg upisnika
        Konekcija k1 = new Konekcija();
        // The next number comes from the company's row with the highest id, not the highest
        // brojupisnika. Example: rows id 7 with number 3 and id 9 with number 2 give 2 + 1 = 3.
        String sql1 = " SELECT brojupisnika FROM redovnipregledvatrogasnogaparata where idtvrtka='" + t.getId() + "' order by id desc limit 1";
        // Stays 1 when the company has no register yet or when the lookup throws, so numbering
        // then starts at 1.
        int brojupisnika = 1;
        try {
            ResultSet rs = k1.getResultSet(sql1, true);
            KlasaKorisneMetode.ispisiSql(sql1);
            while (rs.next()) {
                brojupisnika = rs.getInt("brojupisnika") + 1;
            }
        } catch (SQLException ex) {
            Logger.getLogger(BazaRedovniPregled.class.getName()).log(Level.SEVERE, null, ex);
        }

        //unesi upisnik
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        String sql = "INSERT INTO redovnipregledvatrogasnogaparata ( brojupisnika ,\n"
                + "  nedostaci ,\n"
                + "  nedostatkeotklonio ,\n"
                + "  nedostacidatum ,\n"
                + "  nedostacisat ,\n"
                + "  nedostaciodgovornaosoba ,\n"
                + "  pravnaosoba ,\n"
                + "  mjesto,\n"
                + "  datumkreiranjaupisnika ,\n"
                + "  voditelj ,\n"
                + "  podatkeupisao ,\n"
                + "  idtvrtka) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";

        try {
            ps = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            // The register number is bound as a string, not an int.
            ps.setString(1, Integer.toString(brojupisnika));
            ps.setString(2, rp.getOpisNedostataka());
            ps.setString(3, rp.getNedostatkeOtklonio());
            if(rp.getNedostaciDatum()==null){ps.setDate(4, null);}else{ ps.setDate(4, DateUtil.asSqlDate(rp.getNedostaciDatum()));}
            ps.setString(5, rp.getNedostaciSat());
            ps.setString(6, rp.getNedostaciOdgovornaOsoba());
            ps.setString(7, rp.getNazivPravneOsobe());
            ps.setString(8, rp.getMjestoPregleda());
            if(rp.getDatumKreiranja()==null){ps.setDate(9, null);}else{ ps.setDate(9, DateUtil.asSqlDate(rp.getDatumKreiranja()));}
            ps.setString(10, rp.getVoditelj());
            ps.setString(11, GlavniPanelController.getInstance().getKorisnik().punoIme());
            ps.setInt(12, t.getId());

            KlasaKorisneMetode.ispisiSql(ps.toString());
            int i = ps.executeUpdate();
            if (i == 1) {

                //zalmjepi id tog upisnika
                ResultSet rs = ps.getGeneratedKeys();
                // If the driver returns no generated key, key stays 0 and the items are written
                // with idredovnogpregleda 0.
                int key = 0;
                if (rs.next()) {
                    key = rs.getInt(1);
                    // Prints the new key to standard output.
                    System.out.println(key);
                }

                try {
                    unesiAparateURedovanPregled(key, popisAparata, t);
                } catch (IllegalStateException ex) {
                    Logger.getLogger(BazaRedovniPregled.class.getName()).log(Level.SEVERE, null, ex);
                }
                return true;
            } else {
                return false;
            }
        } catch (SQLException ex) {
            Logger.getLogger(BazaRedovniPregled.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    Utill.FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaRedovniPregled.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    Utill.FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaRedovniPregled.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return false;
    }

    /**
     * Writes one item row per entry of popisAparata, tying each to idRedovnogPregleda and company
     * t and storing the entry's own id as idvatrogasnogaparata. An empty list writes nothing. Any
     * SQLException shows an error dialog and is rethrown as IllegalStateException, which both
     * callers catch; rows already sent before the failure are not removed here.
     */
    private static void unesiAparateURedovanPregled(int idRedovnogPregleda, ObservableList<RedovniPregledAparati> popisAparata, Melrodex t) {
        String sql = "insert into redovnipregledpopisvatrogasnogaparata (  poslovnajedinica ,\n"
                + "  mjestoaparata ,\n"
                + "  proizvodjac ,\n"
                + "  model ,\n"
                + "  tvornickibroj ,\n"
                + "  inventurnibroj ,\n"
                + "  godinaproizvodnje ,\n"
                + "  servisnanaljepnica ,\n"
                + "  datumpregleda ,\n"
                + "  utvrdenostanje1 ,\n"
                + "  utvrdenostanje2 ,\n"
                + "  utvrdenostanje3 ,\n"
                + "  utvrdenostanje4 ,\n"
                + "  idtvrtka ,\n"
                + "  idredovnogpregleda ,\n"
                + "  idvatrogasnogaparata , vrstaaparata) values (?, ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();

        // Sets the row count at which the batch is executed inside the loop.
        final int batchSize = 1000;
        int count = 0;
        try {
            ps = connection.prepareStatement(sql);
            for (RedovniPregledAparati va : popisAparata) {
                ps.setString(1, va.getPoslovnajedinica());
                ps.setString(2, va.getPoblizaLokacija());
                ps.setString(3, va.getProizvodjac());
                ps.setString(4, va.getModel());
                ps.setString(5, va.getTvornickibroj());
                ps.setString(6, va.getInventurnibroj());
                ps.setString(7, va.getGodinaProizvodnje());
                ps.setString(8, va.getServisnaNaljepnica());
                if(va.getDatumPregleda()==null){ps.setDate(9, null);}else{ps.setDate(9, DateUtil.asSqlDate(va.getDatumPregleda()));}
                ps.setString(10, va.getUtvrdenoStanje1());
                ps.setString(11, va.getUtvrdenoStanje2());
                ps.setString(12, va.getUtvrdenoStanje3());
                ps.setString(13, va.getUtvrdenoStanje4());
                ps.setInt(14, t.getId());
                ps.setInt(15, idRedovnogPregleda);
                ps.setInt(16, va.getId());
                ps.setString(17, va.getVrstaAparata());
                
                // Add to batch
                ps.addBatch();
                // Logs the statement text after each row is added.
                KlasaKorisneMetode.ispisiSql(ps.toString());
                count++;
                if (count % batchSize == 0) {
                    ps.executeBatch();
                }
                // Running inside the loop sends each row right after it is added, so a failure on
                // row n leaves rows 1 to n−1 stored.
                ps.executeBatch();
            }

        } catch (SQLException e) {
           Utill.FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
           System.out.println(e.getMessage());
           throw new IllegalStateException(e);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    Utill.FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaRedovniPregled.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    Utill.FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaRedovniPregled.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Returns every register of company t ordered by brojupisnika.
     */
    static ResultSet dajUpisnike(Melrodex t) {
        Konekcija k = new Konekcija();
        String sql = "select * from redovnipregledvatrogasnogaparata where idtvrtka='" + t.getId() + "' order by brojupisnika";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Returns all item rows that belong to one register.
     */
    static ResultSet dajAparateIzUpisnika(int idUpisnika) {
        Konekcija k = new Konekcija();
        String sql = "select * from redovnipregledpopisvatrogasnogaparata where idredovnogpregleda='" + idUpisnika + "' ";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Deletes all item rows of one register and returns the boolean from Konekcija.executeUpdate.
     */
    static boolean obrisiRedovniPregledAparati(int idUpisnika) {
        Konekcija k = new Konekcija();
        String sql = "delete from redovnipregledpopisvatrogasnogaparata where idredovnogpregleda='" + idUpisnika + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Deletes register rp and its items for company t in one transaction and returns true only
     * when the commit succeeded. The item delete also filters on idtvrtka, so items of this
     * register stored under another company id stay.
     */
    static boolean obrisiUpisnik(RedovniPregled rp, Melrodex t) {
        boolean uspjelo = false;
        Konekcija k = new Konekcija();
        Connection connection = null;

        connection = k.getConnection();

        try {
            // With auto-commit off, neither delete takes effect until commit at 321, so both
            // happen together or not at all.
            connection.setAutoCommit(false);
            Statement statement1 = null;

            try {
                String sql = "delete from redovnipregledvatrogasnogaparata where id='" + rp.getId() + "'";
                statement1 = connection.createStatement();
                KlasaKorisneMetode.ispisiSql(sql);
                statement1.executeUpdate(sql);
            } finally {
                if (statement1 != null) {
                    statement1.close();
                }
            }
            Statement statement2 = null;
            try {
                String sql1 = "delete from redovnipregledpopisvatrogasnogaparata where idtvrtka='" + t.getId() + "' and  idredovnogpregleda='" + rp.getId() + "'";
                statement2 = connection.createStatement();
                KlasaKorisneMetode.ispisiSql(sql1);
                statement2.executeUpdate(sql1);
            } finally {
                if (statement2 != null) {
                    statement2.close();
                }
            }

            connection.commit();
            uspjelo = true;

        } catch (Exception e) {
            try {
                // Undoes the delete already run in this transaction; if rollback itself throws,
                // that is logged and uspjelo stays false.
                connection.rollback();
                uspjelo = false;
            } catch (SQLException ex) {
                Logger.getLogger(BazaRedovniPregled.class.getName()).log(Level.SEVERE, null, ex);
            }

        } finally {

            // The connection is closed after either commit or rollback; auto-commit is not
            // switched back on before closing.
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaRedovniPregled.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return uspjelo;
    }
}
