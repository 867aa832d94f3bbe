/*
 * Provides static database access for three tables, each filtered by a company id: odborznr for
 * members, sjednica for sessions and dokumenti for stored files. New members and sessions take two
 * steps: an insert creates a row with only the company id, and a later update by row id fills in
 * the fields. Simple statements go through the Konekcija helpers. Updates and document calls open
 * a Connection, run a PreparedStatement and close it in finally. Failures come back to the caller
 * as false or null rather than as exceptions, and the two update methods also show an error
 * dialog.
 */
package selbenia;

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

public class SelbeniaBaza {
    
    /**
     * The rows are copied into a detached CachedRowSet, so the connection is closed before returning. Any
     * exception yields null, so callers must check for null before reading.
     */
    static ResultSet getDokumentiSelbenia(int idMelrodex, int idSjednica){
        Konekcija k = new Konekcija();
        Connection connection=null;
        try{
            
           connection=k.getConnection();
            String sql="select id,naziv from dokumenti where melrodex=? and sjednica=?";
            System.out.println("usao u dokumente  "+sql);
             PreparedStatement ps=connection.prepareStatement(sql);
             ps.setInt(1, idMelrodex);
             ps.setInt(2,idSjednica);
               KlasaKorisneMetode.ispisiSql(ps.toString());
                    ResultSet rs=ps.executeQuery();
            // populate copies every row into memory before the finally block closes the
            // connection, so the returned set stays readable afterwards. Its cursor starts before
            // the first row.
            CachedRowSet crs=RowSetProvider.newFactory().createCachedRowSet();
            crs.populate(rs);
            return crs;
        }catch(Exception e){
            return null;
        }finally{
              try{
                   if(connection!=null) connection.close();
              }catch (Exception e){};
        }
    }
    
    
     /**
      * Stores the whole byte array as one document row tied to a company and a session. Any
      * exception, including a null odabranaMelrodex, returns false instead of propagating.
      */
     static boolean addDokumentSjednica(String nazivDokumenta, Melrodex odabranaMelrodex, int idSjednice,byte[] img,
             String podatkeupisao){
         Konekcija k = new Konekcija();
        Connection connection=null;
        try{
            
           connection=k.getConnection();
          String sql="INSERT INTO dokumenti (naziv,dokument,melrodex,sjednica,podatkeupisao) VALUES (?,?,?,?,?)";
             PreparedStatement ps=connection.prepareStatement(sql);
                ps.setString(1, nazivDokumenta);
                // setBytes stores the whole array in one parameter; there is no streaming, so the
                // full document is held in memory.
                ps.setBytes(2,img);
                ps.setInt(3, odabranaMelrodex.getId());
                  ps.setInt(4, idSjednice);
                    ps.setString(5, podatkeupisao);
                    
                    KlasaKorisneMetode.ispisiSql(ps.toString());
                    ps.executeUpdate();
                       ps.close();
                       return true;
        }catch(Exception e){
            e.printStackTrace();
            System.out.println("Greška prilikom izvršavanja Querya"+" Konekcija.executeQuery(String str)");
            return false;
        }finally{
              try{
                   // The empty catch also absorbs the NullPointerException raised when
                   // getConnection failed and connection is still null.
                   connection.close();
              }catch (Exception e){};
        }
    }
     
     /**
      * Creates a row that holds only the company id. Names, contacts and dates are written later
      * by unesiPromjenuSelbenia, using the id of this row.
      */
     static boolean unesiNovogClana(Selbenia selbenia,int idMelrodex){
        Konekcija k = new Konekcija();
        String sql="insert into odborznr (idtvrtka) values ('"+idMelrodex+"') ";
                KlasaKorisneMetode.ispisiSql(sql); 
        // The Konekcija result is returned unchanged, so the caller learns only whether the insert
        // succeeded, not the new row's id.
        boolean uspjelo=k.executeUpdate(sql,true);  
        return uspjelo;
    }
    
    /**
     * Returns the company's members ordered by datumkreiranja ascending, so the oldest row comes
     * first. Callers are expected to map the columns onto Selbenia objects.
     */
    static ResultSet getSelbenia(int idMelrodex){
         Konekcija k = new Konekcija();
          String sql="select * from odborznr where idtvrtka='"+idMelrodex+"' order by datumkreiranja ";
        ResultSet rs=k.getResultSet(sql,true); 
         KlasaKorisneMetode.ispisiSql(sql); 
        return rs;
    }
    
    /**
     * Writes the seven editable fields to the row keyed by o.getId(). It returns true only if
     * exactly one row changed. For example, a Selbenia whose id was never set keeps the default 0,
     * matches no row, and returns false.
     */
    static boolean unesiPromjenuSelbenia(Selbenia o){
            Konekcija k = new Konekcija();
          Connection connection=null;
        PreparedStatement ps=null;
            connection=k.getConnection();
              // Only the id is put into the SQL text; the field values are bound as parameters, so
              // quotes in names or emails reach the database as plain data.
              String sql="update odborznr set ime=?,prezime=?,telefon=?,email=?,funkcija=?,datumimenovanja=?,dokumentimenovanja=? where id='"+o.getId()+"'";
        try {
              ps= connection.prepareStatement(sql);
          
          ps.setString(1, o.getIme());
          ps.setString(2, o.getPrezime());
          ps.setString(3, o.getTelefon());
          ps.setString(4, o.getEmail());
          ps.setString(5, o.getFunkcija());
          // A cleared date becomes SQL NULL. DateUtil.asSqlDate is called only for a non-null
          // LocalDate, which empties the column instead of failing.
          if (o.getDatumImenovanja()==null)
            ps.setDate(6, null);
          else
              ps.setDate(6,DateUtil.asSqlDate(o.getDatumImenovanja()));
          ps.setString(7,o.getDokumentImenovanja());
            KlasaKorisneMetode.ispisiSql(ps.toString());
          int i = ps.executeUpdate();
          if(i == 1)
            return true;
          else
            return false;
        } catch (SQLException e) {
              // The user sees a dialog and the caller sees false; the exception does not
              // propagate.
              FxDialogs.showException("Greška spajanja sa bazom","ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        }finally{
            // The statement and the connection are closed in separate try blocks, so a failure
            // closing ps still lets the connection close.
            if(ps != null)
              try {
                ps.close();
              }catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom","ERROR: ", ex);
                Logger.getLogger(SelbeniaBaza.class.getName()).log(Level.SEVERE, null, ex);
              }
              if(connection != null)
                try {
                  connection.close();
                }catch (SQLException ex) {
                      FxDialogs.showException("Greška spajanja sa bazom","ERROR: ", ex);
                  Logger.getLogger(SelbeniaBaza.class.getName()).log(Level.SEVERE, null, ex);
                }
        }
    }
    
    static boolean obrisiClana(Selbenia o){
         Konekcija k = new Konekcija();
        // Deletes by row id alone, without checking idtvrtka, and returns the Konekcija result as
        // it is.
        String sql="delete from odborznr where id='"+o.getId()+"'";
               KlasaKorisneMetode.ispisiSql(sql); 
              boolean uspjelo=k.executeUpdate(sql,true);  
              return uspjelo;
    }
    
    
    // /////////////////////// SJEDNICE //////////////////////////////////////////////////
    
    static ResultSet getSjednice(int idMelrodex){
         Konekcija k = new Konekcija();
         // Returns the company's sessions oldest first, the same way getSelbenia does for members.
         String sql="select * from sjednica where idtvrtka='"+idMelrodex+"' order by datumkreiranja ";
        ResultSet rs=k.getResultSet(sql,true); 
         KlasaKorisneMetode.ispisiSql(sql); 
        return rs;
    }
    
    static boolean unesiNovuSjednicu(Sjednica sjednica,int idMelrodex){
     Konekcija k = new Konekcija();
     // A new session row carries only idtvrtka. Its date, name and zapisnik are filled in later by
     // unesiPromjenuSjednica, using this row's id.
     String sql="insert into sjednica (idtvrtka) values ('"+idMelrodex+"') ";
         KlasaKorisneMetode.ispisiSql(sql); 
        boolean uspjelo=k.executeUpdate(sql,true);  
        return uspjelo;
    }
    
    
      static boolean obrisiSjednicu(Sjednica sjednica){
         Konekcija k = new Konekcija();
        String sql="delete from sjednica where id='"+sjednica.getId()+"'";
               KlasaKorisneMetode.ispisiSql(sql); 
              boolean uspjelo=k.executeUpdate(sql,true);  
              return uspjelo;
    }
      
      static boolean unesiPromjenuSjednica(Sjednica sjednica){
            Konekcija k = new Konekcija();
          Connection connection=null;
        PreparedStatement ps=null;
            connection=k.getConnection();
              // The zapisnik column receives the session's nazivDokumenta string, not the bytes
              // stored in dokumenti.
              String sql="update sjednica set datum=?,nazivsjednice=?,zapisnik=? where id='"+sjednica.getId()+"'";
        try {
              ps= connection.prepareStatement(sql);
          
          // A null session date is written as SQL NULL, and DateUtil.asSqlDate runs only on a real
          // date.
          if (sjednica.getDatumSjednice()==null)
            ps.setDate(1, null);
          else
              ps.setDate(1,DateUtil.asSqlDate(sjednica.getDatumSjednice()));
           ps.setString(2, sjednica.getNazivSjednice());
           ps.setString(3,sjednica.getNazivDokumenta());
            KlasaKorisneMetode.ispisiSql(ps.toString());
          int i = ps.executeUpdate();
          // As in unesiPromjenuSelbenia, only a single matched row counts as success. An unsaved
          // session with id 0 returns false.
          if(i == 1)
            return true;
          else
            return false;
        } catch (SQLException e) {
              FxDialogs.showException("Greška spajanja sa bazom","ERROR: ", e);
            System.out.println(e.getMessage());
            return false;
        }finally{
            if(ps != null)
              try {
                ps.close();
              }catch (SQLException ex) {
                    FxDialogs.showException("Greška spajanja sa bazom","ERROR: ", ex);
                Logger.getLogger(SelbeniaBaza.class.getName()).log(Level.SEVERE, null, ex);
              }
              if(connection != null)
                try {
                  connection.close();
                }catch (SQLException ex) {
                      FxDialogs.showException("Greška spajanja sa bazom","ERROR: ", ex);
                  Logger.getLogger(SelbeniaBaza.class.getName()).log(Level.SEVERE, null, ex);
                }
        }
    }
    
    
}
