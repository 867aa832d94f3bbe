/*
 * Reads employee, protective-equipment and medical-check data for one company from the database
 * and turns employee rows into JavaFX observable lists. Each method builds its SQL by
 * concatenating ids and names, gets rows through a new Konekcija, logs the SQL with
 * KlasaKorisneMetode.ispisiSql, and either returns the raw ResultSet or reads it, closes it in
 * finally and returns a value. getDjelatnikePregled drives the main path: for each employee it
 * calls dajDatumIstekaPregleda and dohvatiListuOZO, which calls dajDatumZaduzenja and
 * dajDatumIsteka for each equipment row. provjeriUpozorenje and potvrdiProvjeru share the
 * upozorenja table, one testing for a company row and the other inserting one.
 */
package monitoring;

import Utill.DateUtil;
import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import solrovex.DjelatnikOZS;

import melrodex.Melrodex;

import zastitanaradu.GlavniPanelController;

/**
 * Holds only static methods and no fields, so calls share no state beyond the database and the
 * company selected in GlavniPanelController.
 */
public class BazaMonitoring {


    /**
     * Returns the ResultSet unread and unclosed, so the caller must iterate and close it; rows are
     * matched by comparing the nazivtvrtke column with the company id.
     */
    static ResultSet dajKoloneOZO(Melrodex odabranaMelrodex){
        Konekcija k = new Konekcija();
        String sql = "select * from ozs where nazivtvrtke='"+odabranaMelrodex.getId()+"'";
        ResultSet rs = k.getResultSet(sql,true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Returns every djelatnikozs row for the company and employee pair, open, for the caller to
     * read and close.
     */
    static ResultSet dajDjelatnikOZS(int idMelrodex,int idDjelatnik){
        Konekcija k =  new Konekcija();
        String sql = "select * from djelatnikozs where idtvrtka='"+idMelrodex+"'and iddjelatnik='"+idDjelatnik+"'";
        ResultSet rs = k.getResultSet(sql,true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Each row from djelatnikraspored carries ra1, the latest ljecnickipregled for the same
     * employee and company, computed once by the subselect and repeated in every row; DISTINCT
     * then merges rows that are identical in all selected columns.
     */
    static ResultSet dajDjelatnikPregled(int idMelrodex,int idDjelatnik){
        Konekcija k = new Konekcija();
        String sql = "select DISTINCT  iddjelatnik,oib,ime,prezime,naziv,oznaka,ozo," +
                "(select DISTINCT  max(ljecnickipregled) from djelatnikraspored where iddjelatnik='"+idDjelatnik+"' and idtvrtka='"+idMelrodex+"') as ra1, " +
                "nazivposlovnice  from djelatnikraspored where iddjelatnik='"+idDjelatnik+"' and idtvrtka='"+idMelrodex +"'";
        ResultSet rs = k.getResultSet(sql,true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Returns the active (odjavljen=false) employees of the company, joined through the WHERE
     * clause to four lookup tables, so an employee with no match in mitebex, tordaren,
     * strucnasprema or spremastupanj is left out. Query count grows with the data: for N employees
     * with M distinct equipment codes each it is 1 + N*(2 + 2M), e.g. 3 employees with 2 codes
     * each run 1 + 3*(2 + 4) = 19 queries.
     */
    static ObservableList<DjelatnikPregled> getDjelatnikePregled(Melrodex odabranaMelrodex){
        ObservableList<DjelatnikPregled>listaDjelatnika =FXCollections.observableArrayList();
        Konekcija k= new Konekcija();
        String sql ="SELECT DISTINCT  djelatnik.id,   djelatnik.sifradjelatnika,   djelatnik.ime," +
                "   djelatnik.prezime,   mitebex.nazivposlovnice,  tordaren.nazivodjela,   djelatnik.nazivrukovoditelja ," +
                "  djelatnik.radnomjesto ,  djelatnik.pur ,  djelatnik.datumpocetkapur ,  djelatnik.datumzaposlenja ," +
                "  djelatnik.vrstazaposlenja ,  djelatnik.radnovrijeme ,  djelatnik.stazutvrtci ,  djelatnik.stazizvantvrtke ," +
                "  djelatnik.odjavljen ,  djelatnik.datumodjave ,  djelatnik.razlogodjave ,  djelatnik.spol ,  strucnasprema.naziv as nazivss," +
                "  djelatnik.oib,   spremastupanj.naziv as nazivso,   djelatnik.datumrodjenja,   djelatnik.zanimanje," +
                "   djelatnik.mjestorodjenja,   djelatnik.opcinarodjenja,   djelatnik.drzava,   djelatnik.mjestostanovanja," +
                "   djelatnik.adresa,   djelatnik.imeoca,   djelatnik.imemajke,   djelatnik.brojosobne," +
                "   djelatnik.brojosiguraneosobe,   djelatnik.kontakttelefon,   djelatnik.napomena,   djelatnik.velicinaobuce," +
                "   djelatnik.velicinaodjece,   djelatnik.velicinazaglavu,   djelatnik.velicinarukavica,   djelatnik.datumtrajanjaugovora FROM " +
                "  public.djelatnik,   public.mitebex , public.tordaren , public.strucnasprema , public.spremastupanj WHERE " +
                "  djelatnik.poslovnajedinica = mitebex.id and " +
                "   djelatnik.odjel = tordaren.id and djelatnik.strucnasprema= strucnasprema.id and djelatnik.stupanjobrazovanja=spremastupanj.id and  idtvrtka='" +
                odabranaMelrodex.getId()+"' and odjavljen=false";
        ResultSet rs= k.getResultSet(sql,true);
        KlasaKorisneMetode.ispisiSql(sql);
        // A fresh object is created per row before it is added, so list entries never share a
        // DjelatnikPregled instance.
        DjelatnikPregled d=null;
        try {
        while(rs.next()){
           d = new DjelatnikPregled();
            d.setId(rs.getInt("id"));
            d.setIme(rs.getString("ime"));
            d.setPrezime(rs.getString("prezime"));
            d.setOIB(rs.getString("oib"));
            d.setSifraDjelatnika(rs.getString("sifradjelatnika"));
            d.setPoslovnaJedinica(rs.getString("nazivposlovnice"));
            d.setOdjel(rs.getString("nazivodjela"));
            d.setNazivRukovoditelja(rs.getString("nazivrukovoditelja"));
            d.setRadnoMjesto(rs.getString("radnomjesto"));
            d.setPur(rs.getBoolean("pur"));
            d.setDatumPocetkaPUR(DateUtil.getLocalDate(rs.getDate("datumpocetkapur")));
            d.setDatumZaposlenja(DateUtil.getLocalDate(rs.getDate("datumzaposlenja")));
            d.setVrstaZaposlenja(rs.getString("vrstazaposlenja"));
            d.setRadnoVrijeme(rs.getString("radnovrijeme"));
            d.setStazUTvrtci(rs.getString("stazutvrtci"));
            d.setStazIzvanTvrtke(rs.getString("stazizvantvrtke"));
            d.setOdjavljen(rs.getBoolean("odjavljen"));
            d.setDatumOdjave(DateUtil.getLocalDate(rs.getDate("datumodjave")));
            d.setRazlogOdjave(rs.getString("razlogodjave"));
            d.setSpol(rs.getString("spol"));
            d.setStrucnaSprema(rs.getString("nazivss"));
            d.setStupanjObrazovanja(rs.getString("nazivso"));
            d.setDatumRodjenja(DateUtil.getLocalDate(rs.getDate("datumrodjenja")));
            d.setZanimianje(rs.getString("zanimanje"));
            d.setMjestoRodjenja(rs.getString("mjestorodjenja"));
            d.setOpcinaRodjenja(rs.getString("opcinarodjenja"));
            d.setDrzavaRodjenja(rs.getString("drzava"));
            d.setMjestoStanovanja(rs.getString("mjestostanovanja"));
            d.setAdresa(rs.getString("adresa"));
            d.setImeOca(rs.getString("imeoca"));
            d.setImeMajke(rs.getString("imemajke"));
            d.setBrOsobneIskaznice(rs.getString("brojosobne"));
            d.setBrOsiguraneOsobe(rs.getString("brojosiguraneosobe"));
            d.setKontaktTelefon(rs.getString("kontakttelefon"));
            d.setNapomena(rs.getString("napomena"));
            d.setVelicinaZastitneObuce(rs.getString("velicinaobuce"));
            d.setVelicinaZastitneOdjece(rs.getString("velicinaodjece"));
            d.setVelicinaZastiteZaGlavu(rs.getString("velicinazaglavu"));
            d.setVelicinaRukavica(rs.getString("velicinarukavica"));
            d.setDatumTrajanjaUgovora(DateUtil.getLocalDate(rs.getDate("datumtrajanjaugovora")));
            // Both calls take the employee id from the current row and the company id, in the
            // order their signatures declare, and each runs its own queries while this ResultSet
            // stays open.
            d.setDatumIstekaLJPregleda(dajDatumIstekaPregleda(rs.getInt("id"),odabranaMelrodex.getId()));
            d.setListaOZO(dohvatiListuOZO(rs.getInt("id"),odabranaMelrodex.getId()));

            listaDjelatnika.add(d);
        }


        } catch (SQLException ex) {
            // On a read error the rows added so far stay in the list and it is still returned, so
            // callers may get a partial or empty list rather than an exception.
            Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return listaDjelatnika;


    }

    /**
     * An aggregate with no GROUP BY yields exactly one row, so the loop runs once and returns the
     * latest datumponovogpregleda, or whatever DateUtil.getLocalDate makes of a null when the
     * employee has no checks. The employee id is the first parameter here, the reverse of
     * dajDjelatnikOZS.
     */
    private static LocalDate dajDatumIstekaPregleda(int idDjelatnik, int idMelrodex) {
        LocalDate datum = null;
        Konekcija k = new Konekcija();
        String sql="select max (datumponovogpregleda)as ljecnicki from djelatnikljpregled where iddjelatnik='"+idDjelatnik+"' and idtvrtka='"+idMelrodex+"'";
        ResultSet rs= k.getResultSet(sql,true);
        KlasaKorisneMetode.ispisiSql(sql);
        try {
            while (rs.next()){
                datum =  DateUtil.getLocalDate(rs.getDate("ljecnicki"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return datum;
    }

    /**
     * DISTINCT ON (1) keeps one row per oznaka, the first selected column; with no ORDER BY the
     * query does not fix which row is kept, so id and naziv come from an arbitrary row of that
     * code.
     */
    private static ObservableList<DjelatnikOZS> dohvatiListuOZO(int idDjelatnik, int idMelrodex) {
        ObservableList<DjelatnikOZS>ozo=FXCollections.observableArrayList();
        DjelatnikOZS dozs=null;
        Konekcija k = new Konekcija();
        String sql ="select  DISTINCT ON (1) oznaka,id,naziv,  datumzaduzenja, datumisteka from djelatnikozs where idtvrtka='"+idMelrodex+"'and iddjelatnik='"+idDjelatnik+"'";
        ResultSet rs= k.getResultSet(sql,true);
        KlasaKorisneMetode.ispisiSql(sql);
        try {
           while (rs.next()){
               dozs = new DjelatnikOZS();
               dozs.setId(rs.getInt("id"));
               dozs.setOznakaOZS(rs.getString("oznaka"));
               dozs.setNazivOZS(rs.getString("naziv"));
               // The dates are not taken from the kept row but recomputed by naziv, so for an item
               // assigned twice both dates are the maximum over all matching rows and may come
               // from different assignments.
               dozs.setDatumZaduzenja(dajDatumZaduzenja(rs.getString("naziv"),idDjelatnik,idMelrodex));
               dozs.setDatumIsteka(dajDatumIsteka(rs.getString("naziv"),idDjelatnik,idMelrodex));
               ozo.add(dozs);
           }

        } catch (SQLException ex) {
            Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
        }finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return ozo;
    }

    // Doubles single quotes so a value can be placed inside an SQL string literal.
    private static String escapiraj(String vrijednost) {
        // A null argument stays null, and string concatenation then puts the text null inside the
        // quotes, so the query compares naziv with the word null.
        return vrijednost == null ? null : vrijednost.replace("'", "''");
    }


    /**
     * The company comes from GlavniPanelController's current selection, not from d, so the result
     * depends on what is selected when this runs. imeKolone is matched against naziv, and the last
     * non-null expiry read is returned as LocalDate.toString text (yyyy-MM-dd), or null when no
     * row or no date exists.
     */
    static String getDatumIstekaOZO(DjelatnikPregled d, String imeKolone) {
        Konekcija k = new Konekcija();
        String s=null;

        String sql = "select datumisteka from djelatnikozs where idtvrtka='"
                +GlavniPanelController.getOdabranaMelrodex().getId()+"'"+"and iddjelatnik='"+d.getId()+"'"+" and naziv='"+escapiraj(imeKolone)+"' ";
        ResultSet rs = k.getResultSet(sql,true);
        KlasaKorisneMetode.ispisiSql(sql);
        try {
            while(rs.next()){
                // Skipping null dates means a row without an expiry never overwrites a date
                // already found; with no ORDER BY, which non-null date comes last is not fixed
                // when several rows match.
                if(rs.getDate("datumisteka")!=null) {
                    s = DateUtil.getLocalDate(rs.getDate("datumisteka")).toString();

                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
        }finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return s;
    }

    /**
     * Same lookup as getDatumIstekaOZO but returns the LocalDate itself; DISTINCT only drops
     * repeated dates, so with several different dates the returned one is still whichever is read
     * last.
     */
    static LocalDate getDatumIstekaOZO1(DjelatnikPregled d, String imeKolone) {
        Konekcija k = new Konekcija();
        LocalDate datum=null;

        String sql = "select DISTINCT datumisteka from djelatnikozs where idtvrtka='"
                +GlavniPanelController.getOdabranaMelrodex().getId()+"'"+"and iddjelatnik='"+d.getId()+"'"+" and naziv='"+escapiraj(imeKolone)+"' ";
        ResultSet rs = k.getResultSet(sql,true);
        KlasaKorisneMetode.ispisiSql(sql);
        try {
            while(rs.next()){
                if(rs.getDate("datumisteka")!=null) {
                    datum = DateUtil.getLocalDate(rs.getDate("datumisteka"));

                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
        }finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return datum;
    }

    /**
     * The max aggregate returns one row, so DISTINCT has no effect here; the result is the latest
     * assignment date for this item name, or the conversion of null when none exists.
     */
    private static LocalDate dajDatumZaduzenja(String nazivOZO, int idDjelatnik, int idMelrodex) {

        LocalDate datum=null;
        Konekcija k = new Konekcija();
        String sql="select DISTINCT max (datumzaduzenja)as datumzaduzenja from djelatnikozs where naziv='"+escapiraj(nazivOZO)+"' and iddjelatnik='"+idDjelatnik+"' and idtvrtka='"+idMelrodex+"'";
        ResultSet rs = k.getResultSet(sql,true);
        KlasaKorisneMetode.ispisiSql(sql);
        try {
            while(rs.next()){
                datum = DateUtil.getLocalDate(rs.getDate("datumzaduzenja"));

            }

        } catch (SQLException ex) {
            Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
        }finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
            }
        }


        return datum;
    }

    /**
     * Like dajDatumZaduzenja but over datumisteka, giving the latest expiry for the item name;
     * both are called with the same name, employee and company, so they describe the same item.
     */
    private static LocalDate dajDatumIsteka(String nazivOZO, int idDjelatnik, int idMelrodex ) {
        LocalDate datum=null;
        Konekcija k =new Konekcija();
        String sql ="select max (datumisteka)as datumisteka from djelatnikozs where naziv='"+escapiraj(nazivOZO)+"' and iddjelatnik='"+idDjelatnik+"' and idtvrtka='"+idMelrodex+"'";
        ResultSet rs =k.getResultSet(sql,true);
        KlasaKorisneMetode.ispisiSql(sql);
        try {
            while (rs.next()){
                datum = DateUtil.getLocalDate(rs.getDate("datumisteka"));
            }

        } catch (SQLException ex) {
            Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
        }finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return datum;
    }

    /**
     * EXISTS always returns one boolean row. The result is its negation: true only when the
     * company has no upozorenja row, false when a row exists or when the read fails, since b
     * starts false.
     */
    public static boolean provjeriUpozorenje(Melrodex odabranaMelrodex) {
        boolean b=false;
        Konekcija k = new Konekcija();
        String sql ="select exists(select brojdjelatnika50 from upozorenja where idtvrtka='"+odabranaMelrodex.getId()+"')as postoji";
        ResultSet rs = k.getResultSet(sql,true);
        KlasaKorisneMetode.ispisiSql(sql);
        try {
            while (rs.next()){
                // Example: a company with one upozorenja row gives postoji true, so b becomes
                // false.
                b=!rs.getBoolean("postoji");

            }
        } catch (SQLException ex) {
            Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
        }finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return b;
    }

    /**
     * Inserts a new row on every call, storing selected as the text true or false in
     * brojdjelatnika50. Because provjeriUpozorenje tests only for existence, after any successful
     * call it returns false for this company, whatever value selected had. The return value is
     * whatever executeUpdate reports.
     */
    public static boolean potvrdiProvjeru(boolean selected, Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql= "INSERT INTO upozorenja(brojdjelatnika50,idtvrtka)values( '"+selected+"','"+odabranaMelrodex.getId()+"')";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql,true);
        return uspjelo;
    }
}
