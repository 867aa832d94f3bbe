/*
 * Reads and writes machine records (pelsario) and their manufacturers, groups, reviews
 * (strojpregled), assigned persons (strojzaduzeneosobe) and documents, always scoped by a company
 * id taken from Melrodex or passed as an int. Every method is static and keeps no state: it
 * creates its own Konekcija, builds the SQL, logs it through KlasaKorisneMetode.ispisiSql, and
 * either returns a ResultSet or reports success as a boolean. Reviews and assigned persons are
 * inserted as bare rows holding only the company and machine ids, and their content columns are
 * then set by separate update methods that find the row by its id. Successful writes to pelsario
 * call ServiceRestart for the pelsario service.
 */
package calmelio;

import Utill.DateUtil;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import calnoTra.BazaDokumenti;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import solrovex.BazaDjelatnik;

import torlerel.ServiceRestart;

import melrodex.Melrodex;

import zastitanaradu.GlavniPanelController;

class BazaStroj {

//PROIZVODJACII
    static ResultSet dajProizvodjace(Melrodex odabranaMelrodex) {
        // Returns each manufacturer name once for the company whose id is
        // odabranaMelrodex.getId(), sorted by name; the id is written into the SQL text as a
        // quoted literal.
        Konekcija k = new Konekcija();
        String sql = "select DISTINCT(nazivproizvodjaca) as nazivproizvodjaca   from strojproizvodjac where nazivtvrtke='" + odabranaMelrodex.getId() + "' ORDER BY nazivproizvodjaca";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    static ResultSet dajProizvodjace(Melrodex t, String proizvodjac) {
        // Fetches all rows of one manufacturer for the company; the manufacturer name is bound as
        // parameter 1 while the company id is concatenated into the text.
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        String sql = "select * from strojproizvodjac where nazivtvrtke='" + t.getId() + "' and nazivproizvodjaca=?";
        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, proizvodjac);
            KlasaKorisneMetode.ispisiSql(ps.toString());
            // The rows are copied into a CachedRowSet because the finally block closes the
            // statement and connection before the caller reads them, and a ResultSet from
            // executeQuery cannot be read after its statement is closed.
            CachedRowSet crs = RowSetProvider.newFactory().createCachedRowSet();
            crs.populate(ps.executeQuery());
            return crs;
        } catch (SQLException e) {
            // On SQLException the user sees a dialog and the method returns null, so callers must
            // check for null before iterating.
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return null;
        } finally {
            // A failure while closing is only logged and does not change the value already chosen
            // for return.
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaStroj.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaStroj.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

//GRUPE STROJEVA   
    static ResultSet dajGrupeStrojeva(Melrodex odabranaMelrodex) {
        // Returns every machine group row of the company, with no defined order because the query
        // has no ORDER BY.
        Konekcija k = new Konekcija();
        String sql = "select * from grupastrojeva where nazivtvrtke='" + odabranaMelrodex.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    static boolean unesiNoviStrojPregled(StrojPregled st, int idMelrodex, int idStroj) {
        // Inserts an empty review for one machine: only podatkeupisao is bound, idtvrtka and
        // idstroj go in as quoted literals, and every other column starts at its table default
        // until unesiPromjenuStrojPregled fills it by row id.
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        String sql = "insert into strojpregled (podatkeupisao,idtvrtka,idstroj) values(?,'" + idMelrodex + "','" + idStroj + "') ";
        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, st.getPodatkeUpisao());
            KlasaKorisneMetode.ispisiSql(ps.toString());
            // The affected row count is not checked, so true means only that no SQLException was
            // thrown.
            ps.executeUpdate();
            return true;
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaStroj.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaStroj.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

    }

    static ResultSet dajStrojPreglede(int idMelrodex, int idStroj) {
        // Returns all reviews of one machine within the company, oldest datumkreiranja first,
        // since ORDER BY sorts ascending by default.
        Konekcija k = new Konekcija();
        String sql = "select * from strojpregled where idtvrtka='" + idMelrodex + "'" + "and idstroj='" + idStroj + "'" + " order by datumkreiranja ";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    static boolean obrisiStrojPregled(StrojPregled st) {
        Konekcija k = new Konekcija();
        // Removes exactly the review with this id, whatever its company or machine.
        String sql = "delete from strojpregled where id='" + st.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    static boolean obrisiStrojPregled(int idTvrtke, int idStroja) {
        Konekcija k = new Konekcija();
        // Removes every review of the machine in that company; for example idTvrtke 3 and idStroja
        // 12 clears all rows with idtvrtka '3' and idstroj '12'. The transactional obrisiStroj
        // issues the same condition.
        String sql = "delete from strojpregled where idtvrtka='" + idTvrtke + "' and  idstroj='" + idStroja + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    static boolean unesiPromjenuStrojPregled(StrojPregled st) {
        // Writes the seven editable fields of an existing review, found by st.getId().
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // Column and getter names differ: brojispitivanja takes getBrojIsprave and
        // datumispitivanja takes getDatumIzdavanjaIsprave, so keep this mapping in step if either
        // side is renamed.
        String sql = "update strojpregled set datumobavljenogispitivanja=?,nazivorganizacije=?,brojispitivanja=?,datumispitivanja=?,ispunjavauvjete=?,datumponovogpregleda=?,dokument=? where id='" + st.getId() + "'";
        try {
            ps = connection.prepareStatement(sql);
            // A null date is bound as SQL NULL, and only non-null dates go through
            // DateUtil.asSqlDate, so a null getter clears the stored date.
            if (st.getDatumObavljenogLanlalix() == null) {
                ps.setDate(1, null);
            } else {
                ps.setDate(1, DateUtil.asSqlDate(st.getDatumObavljenogLanlalix()));
            }
            ps.setString(2, st.getNazivOrganizacijeLanlalix());
            ps.setString(3, st.getBrojIsprave());
            if (st.getDatumIzdavanjaIsprave() == null) {
                ps.setDate(4, null);
            } else {
                ps.setDate(4, DateUtil.asSqlDate(st.getDatumIzdavanjaIsprave()));
            }
            ps.setString(5, st.getIspunjavaUvjete());
            if (st.getDatumPonovogLanlalix() == null) {
                ps.setDate(6, null);
            } else {
                ps.setDate(6, DateUtil.asSqlDate(st.getDatumPonovogLanlalix()));
            }
            ps.setString(7, st.getNazivDokumenta());
            KlasaKorisneMetode.ispisiSql(ps.toString());
            int i = ps.executeUpdate();
            // Exactly one row must change; an id that no longer exists updates zero rows and
            // yields false with no dialog.
            if (i == 1) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        } finally {
            // Here a failure while closing is also shown in a dialog, not only logged.
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaStroj.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaStroj.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    static ResultSet dajStrojZaduzeneOsobe(int idMelrodex, int idStroj) {
        // Returns the assigned persons of one machine within the company, with no defined order.
        Konekcija k = new Konekcija();
        String sql = "select * from strojzaduzeneosobe where idtvrtka='" + idMelrodex + "'" + "and idstroj='" + idStroj + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    static boolean unesiNovuZaduzenuOsobu(StrojZaduzeneOsobe zo, int idMelrodex, int idStroj) {
        Konekcija k = new Konekcija();
        // The new row holds only the company and machine ids; nazivosobe and sifraosobe start at
        // their table defaults until unesiPromjenuZaduzeneOsobe sets them by row id.
        String sql = "insert into strojzaduzeneosobe (idtvrtka,idstroj) values('" + idMelrodex + "','" + idStroj + "') ";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    static boolean unesiPromjenuZaduzeneOsobe(StrojZaduzeneOsobe zo) {
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // Updates only the name and code of one assigned person, found by id; the company and
        // machine ids stay as inserted.
        String sql = "update strojzaduzeneosobe set nazivosobe=?,sifraosobe=? where id='" + zo.getId() + "'";
        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, zo.getNazivOsobe());
            ps.setString(2, zo.getSifraOsobe());
            KlasaKorisneMetode.ispisiSql(ps.toString());
            int i = ps.executeUpdate();
            // True only when exactly one row changed, so a stale id gives false.
            if (i == 1) {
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
                    Logger.getLogger(BazaStroj.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaStroj.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    static boolean obrisiZaduzenuOsobu(StrojZaduzeneOsobe zo) {
        Konekcija k = new Konekcija();
        // Deletes a single assigned person by row id.
        String sql = "delete from strojzaduzeneosobe where id='" + zo.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    static boolean obrisiZaduzenuOsobu(int idTvrtke, int idStroja) {
        Konekcija k = new Konekcija();
        // Deletes all assigned persons of one machine in one company, the same condition as the
        // third delete in the transactional obrisiStroj.
        String sql = "delete from strojzaduzeneosobe where idtvrtka='" + idTvrtke + "'"
                + " and idstroj='" + idStroja + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    static boolean izmjenaStroja(Melrodex t, StrojEvidencija se, int id) {
        // Four columns store ids of other tables, resolved from display names by scalar subqueries
        // limited to company t: the group by naziv, the business unit by nazivposlovnice, the
        // department by nazivodjela, and idstroja by naziv in nazivstroja.
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // If a subquery finds no row its value is NULL, so the column gets NULL or the statement
        // fails if the column forbids it; more than one match makes the statement fail and returns
        // false. A machine with a NULL link no longer appears in dajStrojeve.
        String sql = " update pelsario set "
                + " sifrastroja=?, nazivstroja=? ,proizvodjac=?,model=?,tvornickibroj=?,inventurnibroj=?,godinaproizvodnje=?,datumstavljanjaupogon=?,grupastrojeva=(select id from grupastrojeva where naziv=? and nazivtvrtke='" + t.getId() + "'),"
                + "vrstastroja=?, "
                + "napomena=?,  "
                + "poslovnajedinica=(select id from mitebex where nazivposlovnice=? and nazivtvrtke='" + t.getId() + "'), "
                + "odjel= (select id from tordaren where nazivodjela=? and nazivtvrtke='" + t.getId() + "'),"
                + "rashodovan=?, "
                + "idstroja=(SELECT id FROM nazivstroja where naziv=? and nazivtvrtke='" + t.getId() + "') "
                + "    where id='" + id + "' and idtvrtka='" + t.getId() + "'";
        try {
            // Parameter indexes follow the order of the ? marks: 1-8 plain columns, 9 the group
            // name, 10-11 vrstastroja and napomena, 12 the unit name, 13 the department name, 14
            // rashodovan, 15 the lookup name for idstroja.
            ps = connection.prepareStatement(sql);
            ps.setString(1, se.getSifrastroja());
            ps.setString(2, se.getNazivstroja());
            ps.setString(3, se.getProizvodjac());
            ps.setString(4, se.getModel());
            ps.setString(5, se.getTvornickibroj());
            ps.setString(6, se.getInventurnibroj());
            ps.setString(7, se.getGodinaProizvodnje());
            if (se.getDatumStavljanjauPogon() == null) {
                ps.setDate(8, null);
            } else {
                ps.setDate(8, DateUtil.asSqlDate(se.getDatumStavljanjauPogon()));
            }
            ps.setString(9, se.getGrupaStroja());
            ps.setString(10, se.getVrstaStroja());
            ps.setString(11, se.getNapomena());
            ps.setString(12, se.getPoslovnajedinica());
            ps.setString(13, se.getOdjel());
            ps.setBoolean(14, se.isRashodovan());
            // getNazivstroja is bound twice, as the free text column at 2 and as the nazivstroja
            // lookup key at 15, so the text and the link always come from the same value.
            ps.setString(15, se.getNazivstroja());
            KlasaKorisneMetode.ispisiSql(ps.toString());
            // The WHERE also requires idtvrtka to equal t.getId(), so an id belonging to another
            // company updates nothing and the method returns false.
            int i = ps.executeUpdate();
            if (i == 1) {
                // ServiceRestart runs only after exactly one row changed; zero rows skip it.
                ServiceRestart.restartService(ServiceRestart.RService.pelsario);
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
                    Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    static boolean unesiNoviStroj(Melrodex t, StrojEvidencija se) {
        // Inserts a new machine for company t with the same name-to-id subqueries as
        // izmjenaStroja, adding the author, company id and rashodovan.
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        String sql = " insert into pelsario ( "
                + " sifrastroja, nazivstroja ,proizvodjac,model,tvornickibroj,inventurnibroj,godinaproizvodnje,datumstavljanjaupogon,"
                + "grupastrojeva,vrstastroja, napomena, poslovnajedinica,odjel, podatkeupisao,idtvrtka,rashodovan,idstroja) values "
                + "(?,?,?,?,?,?,?,?,(select id from grupastrojeva where naziv=? and nazivtvrtke='" + t.getId() + "'),?,?,(select id from mitebex where nazivposlovnice=? and nazivtvrtke='" + t.getId() + "'),(select id from tordaren where nazivodjela=? and nazivtvrtke='" + t.getId() + "'),?,?,?,(SELECT id FROM nazivstroja where naziv=? and nazivtvrtke='" + t.getId() + "'))";
        try {
            // There are 17 placeholders: 1-13 in izmjenaStroja's order, 14 podatkeupisao, 15
            // idtvrtka bound as an int, 16 rashodovan, 17 the nazivstroja lookup name.
            ps = connection.prepareStatement(sql);
            ps.setString(1, se.getSifrastroja());
            ps.setString(2, se.getNazivstroja());
            ps.setString(3, se.getProizvodjac());
            ps.setString(4, se.getModel());
            ps.setString(5, se.getTvornickibroj());
            ps.setString(6, se.getInventurnibroj());
            ps.setString(7, se.getGodinaProizvodnje());
            if (se.getDatumStavljanjauPogon() == null) {
                ps.setDate(8, null);
            } else {
                ps.setDate(8, DateUtil.asSqlDate(se.getDatumStavljanjauPogon()));
            }
            ps.setString(9, se.getGrupaStroja());
            ps.setString(10, se.getVrstaStroja());
            ps.setString(11, se.getNapomena());
            ps.setString(12, se.getPoslovnajedinica());
            ps.setString(13, se.getOdjel());
            // The author is the full name of the user held by the GlavniPanelController singleton
            // at insert time; izmjenaStroja does not touch podatkeupisao, so later edits keep the
            // first author.
            ps.setString(14, GlavniPanelController.getInstance().getKorisnik().punoIme());
            ps.setInt(15, t.getId());
            ps.setBoolean(16, se.isRashodovan());
            ps.setString(17, se.getNazivstroja());
            KlasaKorisneMetode.ispisiSql(ps.toString());
            int i = ps.executeUpdate();
            // As in izmjenaStroja, the service restart happens only after exactly one row was
            // inserted.
            if (i == 1) {
                ServiceRestart.restartService(ServiceRestart.RService.pelsario);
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
                    Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Chooses which machines dajStrojeve lists: all of them, those with rashodovan false, or those
     * with rashodovan true.
     */
    public enum Opcije {
        sve_strojeve, strojeve_u_uporabi, rashodovane_strojeve
    }

    public static ResultSet dajStrojeve(Melrodex t, Opcije opcija) {
        // The three queries are identical except for the trailing rashodovan filter; the chosen
        // one is run once after the switch.
        Konekcija k = new Konekcija();

        String sql = null;

        // A null opcija throws NullPointerException at this switch, and since every constant has a
        // case, sql is never left null.
        switch (opcija) {
            case sve_strojeve:
                // The comma-separated FROM list with the WHERE equalities acts as inner joins, so
                // only machines whose group, business unit, department and idstroja all match
                // existing rows are returned. Joined names replace the id columns under aliases
                // odjel, poslovnajedinica and grupastrojeva, and with no ORDER BY the row order is
                // left to the database.
                sql = "SELECT DISTINCT  "
                        + "pelsario.id,  "
                        + "pelsario.nazivstroja, "
                        + "pelsario.model, "
                        + "pelsario.tvornickibroj, "
                        + "pelsario.inventurnibroj, "
                        + "pelsario.godinaproizvodnje, "
                        + "pelsario.datumstavljanjaupogon,  "
                        + "pelsario.vrstastroja,  "
                        + "pelsario.napomena,  "
                        + "pelsario.proizvodjac,  "
                        + "pelsario.sifrastroja, "
                        + "pelsario.rashodovan,  "
                        + "tordaren.nazivodjela as odjel ,  "
                        + "mitebex.nazivposlovnice as poslovnajedinica,   "
                        + "grupastrojeva.naziv as grupastrojeva,   "
                        + "nazivstroja.naziv,   "
                        + "nazivstroja.oznaka "
                        + "FROM \n"
                        + "  public.pelsario,   "
                        + "public.grupastrojeva,   "
                        + "public.mitebex,   "
                        + "public.tordaren,   "
                        + "public.nazivstroja "
                        + "WHERE   "
                        + "pelsario.grupastrojeva = grupastrojeva.id AND    "
                        + "pelsario.poslovnajedinica = mitebex.id AND    "
                        + "pelsario.odjel = tordaren.id AND    "
                        + "nazivstroja.id = pelsario.idstroja and  idtvrtka='" + t.getId() + "'";
                break;
            case strojeve_u_uporabi:
                // Same query plus rashodovan=false, the machines still in use.
                sql = "SELECT DISTINCT  "
                        + "pelsario.id,  "
                        + "pelsario.nazivstroja, "
                        + "pelsario.model, "
                        + "pelsario.tvornickibroj, "
                        + "pelsario.inventurnibroj, "
                        + "pelsario.godinaproizvodnje, "
                        + "pelsario.datumstavljanjaupogon,  "
                        + "pelsario.vrstastroja,  "
                        + "pelsario.napomena,  "
                        + "pelsario.proizvodjac,  "
                        + "pelsario.sifrastroja, "
                        + "pelsario.rashodovan,  "
                        + "tordaren.nazivodjela as odjel ,  "
                        + "mitebex.nazivposlovnice as poslovnajedinica,   "
                        + "grupastrojeva.naziv as grupastrojeva,   "
                        + "nazivstroja.naziv,   "
                        + "nazivstroja.oznaka "
                        + "FROM \n"
                        + "  public.pelsario,   "
                        + "public.grupastrojeva,   "
                        + "public.mitebex,   "
                        + "public.tordaren,   "
                        + "public.nazivstroja "
                        + "WHERE   "
                        + "pelsario.grupastrojeva = grupastrojeva.id AND    "
                        + "pelsario.poslovnajedinica = mitebex.id AND    "
                        + "pelsario.odjel = tordaren.id AND    "
                        + "nazivstroja.id = pelsario.idstroja and  idtvrtka='" + t.getId() + "' and rashodovan=false";
                break;
            case rashodovane_strojeve:
                // Same query plus rashodovan=true, the written-off machines.
                sql = "SELECT DISTINCT  "
                        + "pelsario.id,  "
                        + "pelsario.nazivstroja, "
                        + "pelsario.model, "
                        + "pelsario.tvornickibroj, "
                        + "pelsario.inventurnibroj, "
                        + "pelsario.godinaproizvodnje, "
                        + "pelsario.datumstavljanjaupogon,  "
                        + "pelsario.vrstastroja,  "
                        + "pelsario.napomena,  "
                        + "pelsario.proizvodjac,  "
                        + "pelsario.sifrastroja, "
                        + "pelsario.rashodovan,  "
                        + "tordaren.nazivodjela as odjel ,  "
                        + "mitebex.nazivposlovnice as poslovnajedinica,   "
                        + "grupastrojeva.naziv as grupastrojeva,   "
                        + "nazivstroja.naziv,   "
                        + "nazivstroja.oznaka "
                        + "FROM \n"
                        + "  public.pelsario,   "
                        + "public.grupastrojeva,   "
                        + "public.mitebex,   "
                        + "public.tordaren,   "
                        + "public.nazivstroja "
                        + "WHERE   "
                        + "pelsario.grupastrojeva = grupastrojeva.id AND    "
                        + "pelsario.poslovnajedinica = mitebex.id AND    "
                        + "pelsario.odjel = tordaren.id AND    "
                        + "nazivstroja.id = pelsario.idstroja and  idtvrtka='" + t.getId() + "' and rashodovan=true";
                break;
        }

        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    public static boolean deleteDokument(int idMelrodex, int idStroja) {
        // Deletes every document row linked to this company and machine, both bound as int
        // parameters.
        Konekcija k = new Konekcija();
        Connection connection = null;
        connection = k.getConnection();
        String SQL = "delete from dokumenti where melrodex=? and stroj=?";
        PreparedStatement ps = null;
        try {
            ps = connection.prepareStatement(SQL);
            ps.setInt(1, idMelrodex);
            ps.setInt(2, idStroja);
            // Zero deleted rows still returns true; the SQL is logged only after executeUpdate
            // succeeds, so a failing statement is never printed.
            ps.executeUpdate();
            KlasaKorisneMetode.ispisiSql(ps.toString());
            return true;
        } catch (SQLException ex) {
            // Failures are only logged, with no dialog, so callers learn of them only through
            // false.
            Logger.getLogger(BazaDokumenti.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaDokumenti.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaDokumenti.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Deletes only the machine row. Its reviews, assigned persons and documents stay unless they
     * are removed separately, as obrisiStroj(StrojEvidencija, Melrodex) does in one transaction.
     */
    static boolean obrisiStroj(StrojEvidencija se) {
        // Deletes by machine id alone, with no company condition.
        Konekcija k = new Konekcija();
        String sql = "delete from pelsario where id='" + se.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    // brise stroj zajedno s pregledima, zaduzenim osobama i dokumentima u jednoj transakciji
    static boolean obrisiStroj(StrojEvidencija se, Melrodex t) {

        // uspjelo stays false unless commit is reached, so any earlier exit reports failure.
        boolean uspjelo = false;
        Konekcija k = new Konekcija();
        Connection connection = null;
        connection = k.getConnection();
        try {
            // With auto-commit off, the four deletes form one unit: they take effect together at
            // commit or are undone together by rollback.
            connection.setAutoCommit(false);

            Statement statement = null;
            try {
                // The machine row goes first, by id only; the three child deletes that follow
                // match idtvrtka from t and idstroj from se.getId(), so se must belong to t for
                // them to hit that machine's rows.
                String sql = "delete from pelsario where id='" + se.getId() + "'";
                statement = connection.createStatement();
                KlasaKorisneMetode.ispisiSql(sql);
                statement.executeUpdate(sql);
            } finally {
                // Each Statement is closed in its own finally before the next is created; a close
                // error is an SQLException that reaches the outer catch and rolls back every
                // delete.
                if (statement != null) {
                    statement.close();
                }
            }

            Statement statement2 = null;
            try {
                String sql1 = "delete from strojpregled where idtvrtka='" + t.getId() + "' and  idstroj='" + se.getId() + "'";
                statement2 = connection.createStatement();
                KlasaKorisneMetode.ispisiSql(sql1);
                statement2.executeUpdate(sql1);
            } finally {
                if (statement2 != null) {
                    statement2.close();
                }
            }
            Statement statement3 = null;

            try {
                String sql2 = "delete from strojzaduzeneosobe where idtvrtka='" + t.getId() + "'"
                        + " and idstroj='" + se.getId() + "'";
                statement3 = connection.createStatement();
                KlasaKorisneMetode.ispisiSql(sql2);
                statement3.executeUpdate(sql2);
            } finally {
                if (statement3 != null) {
                    statement3.close();
                }
            }

            Statement statement4 = null;

            try {
                // dokumenti is filtered with quoted literals here, while deleteDokument binds the
                // same two values as ints.
                String sql4 = "delete from dokumenti where melrodex='" + t.getId() + "' and stroj='" + se.getId() + "'";
                statement4 = connection.createStatement();
                KlasaKorisneMetode.ispisiSql(sql4);
                statement4.executeUpdate(sql4);
            } finally {
                if (statement4 != null) {
                    statement4.close();
                }
            }
            // Only after commit succeeds does uspjelo become true and ServiceRestart run, so a
            // rolled-back delete never triggers a restart.
            connection.commit();
            uspjelo = true;
            if (uspjelo) {
                ServiceRestart.restartService(ServiceRestart.RService.pelsario);
            }
        } catch (Exception e) {
            // Any exception, not only SQLException, leads here; the stack trace goes to standard
            // error, the transaction is rolled back, and the method returns false.
            e.printStackTrace();
            try {
                System.out.println("usao u catch");
                connection.rollback();
                uspjelo = false;
            } catch (SQLException ex) {
                Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
            }

        } finally {

            // The connection is closed on both the committed and the rolled-back path.
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaDjelatnik.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        }

        return uspjelo;
    }

}
