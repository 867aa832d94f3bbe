/*
 * Reads and writes document records for a selected Melrodex in two tables. The scandokumenti table
 * holds a description and a link. The dokumenti table holds a name and the file bytes, tied to the
 * Melrodex plus one of djelatnik, stroj, vatrogasniaparat, uredjaj or objekat. Every method builds
 * a new Konekcija, so no state is shared between calls. getDokumenti(Melrodex) and obrisiDokument
 * pass string-built SQL to Konekcija helpers; the other methods open their own JDBC connection.
 * The insert and delete methods report success as a boolean, the int-argument list methods return
 * an open ResultSet of id and naziv, and the getDokument overloads return the stored bytes.
 */
package calnoTra;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;
import Utill.ScanDokument;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import melrodex.Melrodex;

public class BazaDokumenti {
	
        /**
         * Puts the Melrodex id straight into the query text and leaves execution to
         * Konekcija.getResultSet, which decides what the true flag means and how long the returned
         * rows stay readable. A null odabranaMelrodex throws NullPointerException before any query
         * is built.
         */
        static ResultSet getDokumenti(Melrodex odabranaMelrodex){
            Konekcija k = new Konekcija();
            String SQL = "SELECT * FROM scandokumenti where melrodex='"+odabranaMelrodex.getId()+"' ";
            KlasaKorisneMetode.ispisiSql(SQL);
            ResultSet rs = k.getResultSet(SQL, true);	     
            return rs;
	}
        
        /**
         * Adds one scandokumenti row through bound parameters, so the description and link text
         * reach the database unchanged. Returns true once executeUpdate finishes. Any exception,
         * including one from a null sc or odabranaMelrodex, is logged at SEVERE level and gives
         * false.
         */
        static boolean unesiDokument(ScanDokument sc,Melrodex odabranaMelrodex){
            Konekcija k = new Konekcija();
            Connection connection = null;
        
            String sql ="INSERT INTO scandokumenti (opisdokumenta,link,melrodex)"
                        + "values(?,?,?)";
            KlasaKorisneMetode.ispisiSql(sql);
            try{
                connection = k.getConnection();
                PreparedStatement ps = connection.prepareStatement(sql);
                ps.setString(1, sc.getOpisDokumenta());
                ps.setString(2, sc.getLink());
                ps.setInt(3, odabranaMelrodex.getId());
                ps.executeUpdate();
                ps.close();
                return true;
            }catch(Exception e){
                Logger.getLogger(BazaDokumenti.class.getName()).log(Level.SEVERE, null, e);
                return false;
            }finally{
                // If getConnection failed, connection is still null, and the NullPointerException
                // from close is swallowed here so the earlier return value stands.
                try{connection.close();}catch(Exception x){}
            }
        }
        
        /**
         * Deletes by the scan document's id, which is inserted into the query text, and the
         * boolean comes from Konekcija.executeUpdate. This targets scandokumenti, whereas
         * deleteDokument(ScanDokument) removes from dokumenti using the same id.
         */
        static boolean obrisiDokument(ScanDokument sc ){
            Konekcija k = new Konekcija();
            String SQL = "delete from scandokumenti where id='"+sc.getId()+"'";
            KlasaKorisneMetode.ispisiSql(SQL);
            boolean uspjelo = k.executeUpdate(SQL, true);
            return uspjelo;
	}
         /**
          * Lists id and naziv of the dokumenti rows for one Melrodex and one djelatnik. On success
          * the connection is left open, because closing a JDBC Connection also closes its
          * ResultSets. On failure the error is logged, the connection is closed and null is
          * returned, so a null result means the query did not run.
          */
         public static ResultSet getDokumenti(int idMelrodex,int idDjelatnik){
		Konekcija k = new Konekcija();
                Connection connection = null;
                try
                {
                    connection = k.getConnection();
                    
                    String sql = "select id,naziv from dokumenti where melrodex=? and djelatnik=?" ;

                    PreparedStatement ps = connection.prepareStatement(sql);
                    ps.setInt(1,idMelrodex);
                    ps.setInt(2, idDjelatnik);
                    
                    ResultSet rs = ps.executeQuery();
                    
                    
                    return rs;
                }
                catch(Exception e)
                {
                    Logger.getLogger(BazaDokumenti.class.getName()).log(Level.SEVERE, null, e);
                    try{connection.close();}catch(Exception x){}
                    return null;
                }
                
	}
        /**
         * Follows the same pattern as getDokumenti(int,int) but matches the stroj column. The
         * returned ResultSet keeps its connection open, and null means the query failed.
         */
        public static ResultSet getDokumentiStroj(int idMelrodex,int idStroj){
            Konekcija k = new Konekcija();
            Connection connection = null;
            try
            {
                connection = k.getConnection();

                String sql = "select id,naziv from dokumenti where melrodex=? and stroj=?" ;

                PreparedStatement ps = connection.prepareStatement(sql);
                ps.setInt(1,idMelrodex);
                ps.setInt(2, idStroj);

                ResultSet rs = ps.executeQuery();


                return rs;
            }
            catch(Exception e)
            {
                Logger.getLogger(BazaDokumenti.class.getName()).log(Level.SEVERE, null, e);
                try{connection.close();}catch(Exception x){}
                return null;
            }
                
	}
        /**
         * Matches the vatrogasniaparat column. Unlike the djelatnik and stroj variants, it logs
         * the prepared statement's text before running it.
         */
        public static ResultSet getDokumentiVatrogasniAparat(int idMelrodex,int idAparat){
            Konekcija k = new Konekcija();
            Connection connection = null;
            try
            {
                connection = k.getConnection();

                String sql = "select id,naziv from dokumenti where melrodex=? and vatrogasniaparat=?" ;

                PreparedStatement ps = connection.prepareStatement(sql);
                ps.setInt(1,idMelrodex);
                ps.setInt(2, idAparat);
                KlasaKorisneMetode.ispisiSql(ps.toString());
                ResultSet rs = ps.executeQuery();


                return rs;
            }
            catch(Exception e)
            {
                Logger.getLogger(BazaDokumenti.class.getName()).log(Level.SEVERE, null, e);
                try{connection.close();}catch(Exception x){}
                return null;
            }
                
	}
       
        /**
         * Matches the uredjaj column, with the same open-ResultSet and null-on-failure behaviour
         * as the other list methods.
         */
        public static ResultSet getDokumentiUredjaj(int idMelrodex,int idUredjaj){
            Konekcija k = new Konekcija();
            Connection connection = null;
            try
            {
                connection = k.getConnection();

                String sql = "select id,naziv from dokumenti where melrodex=? and uredjaj=?" ;

                PreparedStatement ps = connection.prepareStatement(sql);
                ps.setInt(1,idMelrodex);
                ps.setInt(2, idUredjaj);
                KlasaKorisneMetode.ispisiSql(ps.toString());
                ResultSet rs = ps.executeQuery();


                return rs;
            }
            catch(Exception e)
            {
                Logger.getLogger(BazaDokumenti.class.getName()).log(Level.SEVERE, null, e);
                try{connection.close();}catch(Exception x){}
                return null;
            }
                
	}
        /**
         * Fetches the dokument column of rows whose naziv equals the argument. The loop keeps
         * overwriting byteImg, so when several rows share a name the bytes of the last row read
         * are returned, and with no match the result stays null. Any exception also yields null
         * without logging, so null alone does not tell a missing document from a database error.
         */
        public static byte[] getDokument(String nazivDokumenta){
		byte[] byteImg = null;
		Konekcija k = new Konekcija();
		Connection connection = null;
	 
		try{
			connection = k.getConnection();
			
			PreparedStatement ps = connection.prepareStatement("SELECT dokument FROM dokumenti WHERE naziv = ?");
			
			ps.setString(1, nazivDokumenta);
			
			ResultSet rs = ps.executeQuery();
	 
			while(rs.next()){
				byteImg = rs.getBytes(1);
			}
	 
			rs.close();
			ps.close();
	 
			return byteImg;
		}catch(Exception e){
                         return null;
		}finally{
			try{connection.close();}catch(Exception x){}
		}
	}
        /**
         * Looks up a document by id, where at most one row is expected. Returns its bytes, or null
         * when the id is absent, the stored value is SQL NULL, or the query throws.
         */
        public static byte[] getDokument(int id){
		byte[] byteImg = null;
		Konekcija k = new Konekcija();
		Connection connection = null;
	 
		try{
			connection = k.getConnection();
			
			PreparedStatement ps = connection.prepareStatement("SELECT dokument FROM dokumenti WHERE id = ?");
			
			ps.setInt(1, id);
			
			ResultSet rs = ps.executeQuery();
	 
			while(rs.next()){
				byteImg = rs.getBytes(1);
			}
	 
			rs.close();
			ps.close();
	 
			return byteImg;
		}catch(Exception e){
                         return null;
		}finally{
			try{connection.close();}catch(Exception x){}
		}
	}
        
	/**
	 * Inserts a document owned by a djelatnik; naziv is the key later used by getDokument(String),
	 * and img is written as the raw column value. Only SQLException is caught here, so a null
	 * odabranaMelrodex throws NullPointerException to the caller instead of returning false. The
	 * finally block still closes the connection in that case.
	 */
	public static  boolean addDokument(String nazivDokumenta,Melrodex odabranaMelrodex,  int idDjelatnika, byte[] img,String podatkeupisao){
		Konekcija k = new Konekcija();
		Connection connection = null;
		
		try{
			connection = k.getConnection();
			
			String sql = "INSERT INTO dokumenti (naziv,dokument,melrodex,djelatnik,podatkeupisao) VALUES (?, ?,?,?,?)";
			
			PreparedStatement ps = connection.prepareStatement(sql);
			
		        ps.setString(1, nazivDokumenta);
			ps.setBytes(2, img);
			ps.setInt(3, odabranaMelrodex.getId());
			ps.setInt(4, idDjelatnika);
                        ps.setString(5, podatkeupisao);

			ps.executeUpdate();
			
			ps.close();
			
			return true;
		}catch(SQLException e){
			e.printStackTrace();
			System.out.println("Greška prilikom izvršavanja Querya Konekcija.executeQuery(String str)");
			return false;
		}finally{
			try{connection.close();}catch(Exception x){}
		}
	}
        
         /**
          * Stroj variant of addDokument. It catches every Exception, so any failure, including a
          * null Melrodex, becomes false after the stack trace is printed.
          */
         public static  boolean addDokumentStroj(String nazivDokumenta,Melrodex odabranaMelrodex,  int idStroj, byte[] img,String podatkeupisao){
		Konekcija k = new Konekcija();
		Connection connection = null;
		
		try{
			connection = k.getConnection();
			
			String sql = "INSERT INTO dokumenti (naziv,dokument,melrodex,stroj,podatkeupisao) VALUES (?,?,?,?,?)";
			
			PreparedStatement ps = connection.prepareStatement(sql);
			
		        ps.setString(1, nazivDokumenta);
			ps.setBytes(2, img);
			ps.setInt(3, odabranaMelrodex.getId());
			ps.setInt(4, idStroj);
                        ps.setString(5, podatkeupisao);
                        KlasaKorisneMetode.ispisiSql(ps.toString());
			ps.executeUpdate();
			
			ps.close();
			
			return true;
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("Greška prilikom izvršavanja Querya Konekcija.executeQuery(String str)");
			return false;
		}finally{
			try{connection.close();}catch(Exception x){}
		}
	}
         /**
          * Stores the bytes against a vatrogasniaparat id. The statement text is logged before
          * execution, and every exception maps to false.
          */
         public static  boolean addDokumentVatrogasniAparat(String nazivDokumenta,Melrodex odabranaMelrodex,  int idAparat, byte[] img,String podatkeupisao){
		Konekcija k = new Konekcija();
		Connection connection = null;
		
		try{
			connection = k.getConnection();
			
			String sql = "INSERT INTO dokumenti (naziv,dokument,melrodex,vatrogasniaparat,podatkeupisao) VALUES (?,?,?,?,?)";
			
			PreparedStatement ps = connection.prepareStatement(sql);
			
		        ps.setString(1, nazivDokumenta);
			ps.setBytes(2, img);
			ps.setInt(3, odabranaMelrodex.getId());
			ps.setInt(4, idAparat);
                        ps.setString(5, podatkeupisao);
                        KlasaKorisneMetode.ispisiSql(ps.toString());
			ps.executeUpdate();
			
			ps.close();
			
			return true;
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("Greška prilikom izvršavanja Querya Konekcija.executeQuery(String str)");
			return false;
		}finally{
			try{connection.close();}catch(Exception x){}
		}
	}
         /**
          * Stores the bytes against an uredjaj id, with the same logging and failure handling as
          * the stroj and vatrogasniaparat variants.
          */
         public static  boolean addDokumentUredjaj(String nazivDokumenta,Melrodex odabranaMelrodex,  int idUredjaj, byte[] img,String podatkeupisao){
		Konekcija k = new Konekcija();
		Connection connection = null;
		
		try{
			connection = k.getConnection();
			
			String sql = "INSERT INTO dokumenti (naziv,dokument,melrodex,uredjaj,podatkeupisao) VALUES (?,?,?,?,?)";
			
			PreparedStatement ps = connection.prepareStatement(sql);
			
		        ps.setString(1, nazivDokumenta);
			ps.setBytes(2, img);
			ps.setInt(3, odabranaMelrodex.getId());
			ps.setInt(4, idUredjaj);
                        ps.setString(5, podatkeupisao);
                        KlasaKorisneMetode.ispisiSql(ps.toString());
			ps.executeUpdate();
			
			ps.close();
			
			return true;
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("Greška prilikom izvršavanja Querya Konekcija.executeQuery(String str)");
			return false;
		}finally{
			try{connection.close();}catch(Exception x){}
		}
	}
         /**
          * getConnection runs outside the try, so a failure there escapes this method rather than
          * returning false. The result is true whenever executeUpdate does not throw, even when no
          * row had sc's id. The statement is logged only after it has run.
          */
         public static  boolean deleteDokument(ScanDokument sc ){
            Konekcija k = new Konekcija();
            Connection connection = null;
            connection = k.getConnection();
            
            String SQL = "delete from dokumenti where id=?";
            
            try {
                PreparedStatement ps = connection.prepareStatement(SQL);
                ps.setInt(1,sc.getId());
                ps.executeUpdate();
                KlasaKorisneMetode.ispisiSql(ps.toString());
                return true;
            } catch (SQLException ex) {
                Logger.getLogger(BazaDokumenti.class.getName()).log(Level.SEVERE, null, ex);
                return false;
            } finally {
                try{connection.close();}catch(Exception x){}
            }

	}
         
         
         /**
          * Removes every dokumenti row for the pair, not just one. For example, three documents
          * stored for djelatnik 7 under Melrodex 2 are all deleted by one call, and true is
          * returned even if none existed.
          */
         public static boolean deleteDokument(int idMelrodex,int idDjelatnik){
            Konekcija k = new Konekcija();
            Connection connection = null;
            connection = k.getConnection();
            
            String SQL = "delete from dokumenti where melrodex=? and djelatnik=?";
            
            try {
                PreparedStatement ps = connection.prepareStatement(SQL);
                ps.setInt(1,idMelrodex);
                ps.setInt(2, idDjelatnik);
                ps.executeUpdate();
                KlasaKorisneMetode.ispisiSql(ps.toString());
                return true;
            } catch (SQLException ex) {
                Logger.getLogger(BazaDokumenti.class.getName()).log(Level.SEVERE, null, ex);
                return false;
            } finally {
                try{connection.close();}catch(Exception x){}
            }

	}
         /**
          * Matches the objekat column. As with the other list methods, the ResultSet is returned
          * with its connection still open, and null signals a logged failure.
          */
         public static ResultSet getDokumentiObjekt(int idMelrodex,int idObjekta){
            Konekcija k = new Konekcija();
            Connection connection = null;
            try
            {
                connection = k.getConnection();

                String sql = "select id,naziv from dokumenti where melrodex=? and objekat=?" ;

                PreparedStatement ps = connection.prepareStatement(sql);
                ps.setInt(1,idMelrodex);
                ps.setInt(2, idObjekta);

                ResultSet rs = ps.executeQuery();


                return rs;
            }
            catch(Exception e)
            {
                Logger.getLogger(BazaDokumenti.class.getName()).log(Level.SEVERE, null, e);
                try{connection.close();}catch(Exception x){}
                return null;
            }

	}
         /**
          * Stores the bytes against an objekat id, in the column that getDokumentiObjekt filters
          * on. Every exception is printed and mapped to false.
          */
         public static  boolean addDokumentObjekat(String nazivDokumenta,Melrodex odabranaMelrodex,  int idObjekt, byte[] img,String podatkeupisao){
		Konekcija k = new Konekcija();
		Connection connection = null;
		
		try{
			connection = k.getConnection();
			
			String sql = "INSERT INTO dokumenti (naziv,dokument,melrodex,objekat,podatkeupisao) VALUES (?,?,?,?,?)";
			
			PreparedStatement ps = connection.prepareStatement(sql);
			
		        ps.setString(1, nazivDokumenta);
			ps.setBytes(2, img);
			ps.setInt(3, odabranaMelrodex.getId());
			ps.setInt(4, idObjekt);
                        ps.setString(5, podatkeupisao);
                        KlasaKorisneMetode.ispisiSql(ps.toString());
			ps.executeUpdate();
			
			ps.close();
			
			return true;
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("Greška prilikom izvršavanja Querya Konekcija.executeQuery(String str)");
			return false;
		}finally{
			try{connection.close();}catch(Exception x){}
		}
	}
         /**
          * Returns id and naziv of every dokumenti row for the Melrodex, whichever djelatnik,
          * stroj, vatrogasniaparat, uredjaj or objekat it is tied to. Connection handling matches
          * the other list methods.
          */
         public static ResultSet getDokumentiAll(int idMelrodex){
		Konekcija k = new Konekcija();
                Connection connection = null;
                try
                {
                    connection = k.getConnection();
                    
                    String sql = "select id,naziv from dokumenti where melrodex=? " ;

                    PreparedStatement ps = connection.prepareStatement(sql);
                    ps.setInt(1,idMelrodex);
                   
                    ResultSet rs = ps.executeQuery();
                    
                    
                    return rs;
                }
                catch(Exception e)
                {
                    Logger.getLogger(BazaDokumenti.class.getName()).log(Level.SEVERE, null, e);
                    try{connection.close();}catch(Exception x){}
                    return null;
                }
                
	}
}
