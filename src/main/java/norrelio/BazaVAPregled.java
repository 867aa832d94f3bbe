/*
 * Provides the database operations on the pregledvatrogasnihaparata table: insert, update, delete,
 * and a query for the rows whose idtvrtke equals the given Melrodex's id. Each method opens its
 * own Konekcija and logs its SQL through KlasaKorisneMetode.ispisiSql. The write methods return a
 * success flag and the query returns a ResultSet.
 */
package norrelio;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;

import melrodex.Melrodex;

public class BazaVAPregled {

    /**
     * Doubles every single quote so the text can sit inside a quoted SQL literal; for example a'b
     * becomes a''b, and a null argument becomes the text null.
     */
    static String escape(Object v) {
        return String.valueOf(v).replace("'", "''");
    }

    static boolean izmjenaVAPregled(Melrodex t, PregledVA pva, int idpregledaVA) {
       Konekcija k=new Konekcija();   
       String sql="UPDATE pregledvatrogasnihaparata SET oznaka=?,"+
               "naziv=?,idtvrtke=?,ekva=? where id=?";
       KlasaKorisneMetode.ispisiSql(sql); 
       // Values follow the placeholder order: oznaka, naziv, idtvrtke taken from t, ekva, and then
       // the row id for the WHERE clause.
       boolean uspjelo=k.executeUpdate(sql, true, pva.getOznakaPregledaVA(), pva.getNazivPregledaVA(), t.getId(), pva.isEkva(), idpregledaVA); 
       return uspjelo;
    }

    static boolean unesiNoviVAPregled(Melrodex t, PregledVA pva) {
        Konekcija k=new Konekcija();   
        String sql="INSERT INTO pregledvatrogasnihaparata(oznaka, naziv,idtvrtke,ekva)values(?, ?, ?, ?)";
        KlasaKorisneMetode.ispisiSql(sql); 
       boolean uspjelo = k.executeUpdate(sql, true, pva.getOznakaPregledaVA(), pva.getNazivPregledaVA(), t.getId(), pva.isEkva()); 
       return uspjelo;
    }

    /**
     * Returns the ResultSet still open, so the caller must read and close it, as
     * PopisPregledaVAController.popuniTablicu does.
     */
    public static ResultSet dajVAPregled(Melrodex t) {
        Konekcija k=new Konekcija();
      String sql="select * from pregledvatrogasnihaparata where idtvrtke='"+t.getId()+"'";       
       ResultSet rs= k.getResultSet(sql, true);  
       KlasaKorisneMetode.ispisiSql(sql);  
       return rs;
    }

    static boolean obrisiVAPregled(PregledVA pva) {
         Konekcija k=new Konekcija();   
       String sql = "delete from pregledvatrogasnihaparata where id='" + pva.getId() + "'"; 
       KlasaKorisneMetode.ispisiSql(sql); 
        boolean uspjelo=k.executeUpdate(sql, true);   
       return uspjelo;
    }
    
    
}
