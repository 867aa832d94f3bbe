/*
 * Stores and reads occupational-disease reports in the fenlarel table, each scoped to the company
 * passed in as a Melrodex, whose id is used as the company key. The insert and update methods bind
 * every field of a FenlaRel to a prepared statement in the same order as the SQL column list. The
 * responsible employee is resolved inside the SQL by matching the report's b12 value against an
 * employee's oib in the same company. Failures are shown to the user in a dialog, and the method
 * returns false instead of throwing.
 */
package fenlarel;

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

import melrodex.Melrodex;

import zastitanaradu.GlavniPanelController;

public class BazaFenlaRel {

    /**
     * Reads the doctor's name from the health institution row linked to the company; returns null
     * when no row matches or a read fails.
     */
    public static String getNazivDoktora(Melrodex t){
        String nazivDoktora=null;
        Konekcija k=new Konekcija();
        String SQL="SELECT * FROM zdrastvenaustanova where melrodex='"+t.getId()+"' ";
        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs=k.getResultSet(SQL, true);
        try {
            // If several rows match, each iteration overwrites the name, so the last row read
            // wins.
            while(rs.next()){
                nazivDoktora=rs.getString("nazivlijecnika");
            }
        } catch (SQLException ex) {
            Logger.getLogger(BazaFenlaRel.class.getName()).log(Level.SEVERE, null, ex);
        }
        return nazivDoktora;
    }
    /**
     * Inserts a new report and returns true only when exactly one row was written.
     */
    static boolean unesiNovuPrijavu(Melrodex t,FenlaRel pb){
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // There are 46 plain placeholders plus one inside the sub-select, giving 47 bind
        // positions; the iddjelatnik value comes from that sub-select rather than from a bound id.
        String sql = "insert into fenlarel ( a1 , a2 ,  a3 ,  a4 ,  a5 ,  a6 ,  a7 ,  a8 ,  b9 ,  b10 ,  b11ulica ,  b11kcbr ,  b11mjesto ,  b11pbr ,  b11tel,  b11email ,  b12 ,  b13 ,  b14 ,  b15drzavljanstvo ,  b15 ,  b16 ,  b17 ,  b18 ,b19zanimanje,  b19od ,  b19do ,  b20a ,b20b ,b20c ,  b21sifra ,b21pregledi,  b22 ,b23 ,b24 ,b25 ,b26 ,  c27ime ,  c27tel ,  c28adresa ,  c28email ,   datumpodnosenjaprijave ,  imeprezimeodgovorneosobe ,  idtvrtka ,  podatkeupisao,idhzzo,iddjelatnik) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,(select id from djelatnik where oib=? and idtvrtka='"+t.getId()+"'))";
        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, pb.getTxt1());
            ps.setString(2, pb.getTxt2());
            ps.setString(3, pb.getTxt3());
            ps.setString(4, pb.getTxt4());
            ps.setString(5, pb.getTxt5());
            ps.setString(6, pb.getTxt6());
            ps.setString(7, pb.getTxt7());
            ps.setString(8, pb.getTxt8());
            ps.setString(9, pb.getTxt9());
            // A missing date is bound as SQL NULL; otherwise it is converted to java.sql.Date
            // before binding.
            if (pb.getDatum10()==null)
                ps.setDate(10, null);
            else
                ps.setDate(10, DateUtil.asSqlDate(pb.getDatum10()));
            ps.setString(11, pb.getTxt11Ulica());
            ps.setString(12, pb.getTxt11KCbr());
            ps.setString(13, pb.getTxt11Mjesto());
            ps.setString(14, pb.getTxt11PBr());
            ps.setString(15, pb.getTxt11Tel());
            ps.setString(16, pb.getTxt11Email());
            ps.setString(17, pb.getTxt12());
            ps.setString(18, pb.getTxt13());
            ps.setString(19, pb.getTxt14());
            ps.setString(20, pb.getTxt15Nazivdrzavljanstva());
            ps.setString(21, pb.getTxt15());
            ps.setString(22, pb.getTxt16());
            ps.setString(23, pb.getTxt17());
            ps.setString(24, pb.getTxt18());
            ps.setString(25, pb.getTxt19Zanimanje());
            ps.setString(26, pb.getTxt19OD());
            ps.setString(27, pb.getTxt19DO());
            ps.setString(28, pb.getTxt20a());
            ps.setString(29, pb.getTxt20b());
            ps.setString(30, pb.getTxt20c());
            ps.setString(31, pb.getTxt21Sifra());
            ps.setString(32, pb.getTxt21());
            ps.setString(33, pb.getTxt22());
            ps.setString(34, pb.getTxt23());
            ps.setString(35, pb.getTxt24());
            ps.setString(36, pb.getTxt25());
            ps.setString(37, pb.getTxt26());
            ps.setString(38, pb.getTxt27Ime());
            ps.setString(39, pb.getTxt27Tel());
            ps.setString(40, pb.getTxt28Adresa());
            ps.setString(41, pb.getTxt28Email());
            if (pb.getDatumPodnosenjaPrijave()==null)
                ps.setDate(42, null);
            else
                ps.setDate(42, DateUtil.asSqlDate(pb.getDatumPodnosenjaPrijave()));
            ps.setString(43, pb.getOdgovornaOsoba());
            // The company id goes in as idtvrtka, matching the company used in the sub-select
            // filter, so the report and its employee belong to the same company.
            ps.setInt(44, t.getId());
            // Records the full name of the user currently logged into the main panel as the person
            // who entered the data.
            ps.setString(45, GlavniPanelController.getInstance().getKorisnik().punoIme());
            ps.setInt(46, pb.getIdHzzo());
            // Reuses the b12 value (bound at position 17) as the oib for the employee lookup, so
            // the employee is found only if b12 holds an oib that exists in this company.
            ps.setString(47, pb.getTxt12());

            KlasaKorisneMetode.ispisiSql(ps.toString());
            
            // Any row count other than one, including zero, is reported as failure.
            int i= ps.executeUpdate();
            if(i==1){
                return true;
            }else{
                return false;
            }
            
        } catch (SQLException e) {
            // The error is shown to the user and printed, and the method returns false, so callers
            // only see a boolean.
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
             System.out.println( e.getMessage());
            return false;
        } finally {
            // Zatvaranje PreparedStatement-a
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaFenlaRel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // Zatvaranje konekcije
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaFenlaRel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }
    
    /**
     * Overwrites an existing report with the values in pb; returns true only when exactly one row
     * with that id and company was updated.
     */
    static boolean izmjenaPrijave(Melrodex t,FenlaRel pb,int idPrijava){
        
        Konekcija k = new Konekcija();
        Connection connection = null;
        PreparedStatement ps = null;
        connection = k.getConnection();
        // The WHERE clause matches both the report id and the company id, so a report that belongs
        // to another company is left unchanged and the call returns false. idtvrtka and
        // podatkeupisao are not in the SET list, so they keep the values from the insert.
        String sql="update  fenlarel set  a1=? , a2=? ,  a3=? ,  a4=? ,  a5=? ,  a6=? ,  a7=? ,  a8=? ,  b9=? ,  b10=? ,  b11ulica=? ,  b11kcbr=? ,  b11mjesto=? ,  b11pbr=? ,  b11tel=?,  b11email=? ,  b12=? ,  b13=? ,  b14=? ,  b15drzavljanstvo=? ,  b15=? ,  b16=? ,  b17=? ,  b18=? ,b19zanimanje=?,  b19od=? ,  b19do=? ,  b20a=? , b20b=? , b20c=? ,  b21sifra=? , b21pregledi=? ,  b22=? ,b23=? ,b24=? ,b25=? ,b26=? ,    c27ime=? ,  c27tel=? ,  c28adresa=? ,  c28email=? ,  datumpodnosenjaprijave=? ,  imeprezimeodgovorneosobe=? ,idhzzo=? ,iddjelatnik=(select id from djelatnik where oib=? and idtvrtka='"+t.getId()+"')    where id='"+idPrijava+"' and idtvrtka='"+t.getId()+"'";
        try {
            ps = connection.prepareStatement(sql);
            ps.setString(1, pb.getTxt1());
            ps.setString(2, pb.getTxt2());
            ps.setString(3, pb.getTxt3());
            ps.setString(4, pb.getTxt4());
            ps.setString(5, pb.getTxt5());
            ps.setString(6, pb.getTxt6());
            ps.setString(7, pb.getTxt7());
            ps.setString(8, pb.getTxt8());
            ps.setString(9, pb.getTxt9());
            // As in the insert, a null date is written as SQL NULL.
            if (pb.getDatum10()==null)
                ps.setDate(10, null);
            else
                ps.setDate(10, DateUtil.asSqlDate(pb.getDatum10()));
            ps.setString(11, pb.getTxt11Ulica());
            ps.setString(12, pb.getTxt11KCbr());
            ps.setString(13, pb.getTxt11Mjesto());
            ps.setString(14, pb.getTxt11PBr());
            ps.setString(15, pb.getTxt11Tel());
            ps.setString(16, pb.getTxt11Email());
            ps.setString(17, pb.getTxt12());
            ps.setString(18, pb.getTxt13());
            ps.setString(19, pb.getTxt14());
            ps.setString(20, pb.getTxt15Nazivdrzavljanstva());
            ps.setString(21, pb.getTxt15());
            ps.setString(22, pb.getTxt16());
            ps.setString(23, pb.getTxt17());
            ps.setString(24, pb.getTxt18());
            ps.setString(25, pb.getTxt19Zanimanje());
            ps.setString(26, pb.getTxt19OD());
            ps.setString(27, pb.getTxt19DO());
            ps.setString(28, pb.getTxt20a());
            ps.setString(29, pb.getTxt20b());
            ps.setString(30, pb.getTxt20c());
            ps.setString(31, pb.getTxt21Sifra());
            ps.setString(32, pb.getTxt21());
            ps.setString(33, pb.getTxt22());
            ps.setString(34, pb.getTxt23());
            ps.setString(35, pb.getTxt24());
            ps.setString(36, pb.getTxt25());
            ps.setString(37, pb.getTxt26());
            ps.setString(38, pb.getTxt27Ime());
            ps.setString(39, pb.getTxt27Tel());
            ps.setString(40, pb.getTxt28Adresa());
            ps.setString(41, pb.getTxt28Email());
            if (pb.getDatumPodnosenjaPrijave()==null)
                ps.setDate(42, null);
            else
                ps.setDate(42, DateUtil.asSqlDate(pb.getDatumPodnosenjaPrijave()));
            ps.setString(43, pb.getOdgovornaOsoba());
             // The bind order differs from the insert from here on: position 44 is idhzzo and
             // position 45 is the oib for the employee sub-select, because this statement has no
             // company or entered-by parameters.
             ps.setInt(44, pb.getIdHzzo());  
              ps.setString(45, pb.getTxt12());  
           
            KlasaKorisneMetode.ispisiSql(ps.toString());
            
            // Zero matched rows gives false without an exception, for example when the id belongs
            // to another company.
            int i= ps.executeUpdate();
            if(i==1){
                return true;
            }else{
                return false;
            }
            
        } catch (SQLException e) {
            // Handled the same way as in the insert: a dialog, a printed message and a false
            // result.
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
             System.out.println( e.getMessage());
            return false;
        } finally {
            // Zatvaranje PreparedStatement-a
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaFenlaRel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // Zatvaranje konekcije
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                    Logger.getLogger(BazaFenlaRel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        
    }
    
    
    /**
     * Returns every report of the company sorted by id, as an open ResultSet that the caller
     * reads.
     */
    static ResultSet dajBolesti(Melrodex t) {
        Konekcija k = new Konekcija();
        String sql = null;
        sql = "SELECT *  FROM   fenlarel where   idtvrtka='" + t.getId() + "' order by id";
        ResultSet rs = k.getResultSet(sql, true);
       // The query is printed after it has run, not before.
       KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }
    
    /**
     * Deletes by report id alone; unlike the update, no company condition is applied.
     */
    static boolean obrisiPrijavu(FenlaRel pb){
        Konekcija k=new Konekcija();
        String sql="delete from fenlarel where id='"+pb.getId()+"'";
        KlasaKorisneMetode.ispisiSql(sql);
        // Returns the success flag from Konekcija.executeUpdate unchanged.
        boolean uspjelo=k.executeUpdate(sql,true);
        return uspjelo;
    }
    
}
