package norrelio;

import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import melrodex.Melrodex;

public class BazaVAPregled {

    static String escape(Object v) {
        return String.valueOf(v).replace("'", "''");
    }

    static boolean izmjenaVAPregled(Melrodex t, PregledVA pva, int idpregledaVA) {
       String sql="UPDATE pregledvatrogasnihaparata SET oznaka=?,"+
               "naziv=?,idtvrtke=?,ekva=? where id=?";
       return izvrsi(sql, pva.getOznakaPregledaVA(), pva.getNazivPregledaVA(), t.getId(), pva.isEkva(), idpregledaVA);
    }

    static boolean unesiNoviVAPregled(Melrodex t, PregledVA pva) {
        String sql="INSERT INTO pregledvatrogasnihaparata(oznaka, naziv,idtvrtke,ekva)values(?, ?, ?, ?)";
        return izvrsi(sql, pva.getOznakaPregledaVA(), pva.getNazivPregledaVA(), t.getId(), pva.isEkva());
    }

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

    private static boolean izvrsi(String sql, Object... vrijednosti) {
        try (Connection c = new Konekcija().getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < vrijednosti.length; i++) {
                ps.setObject(i + 1, vrijednosti[i]);
            }
            KlasaKorisneMetode.ispisiSql(ps.toString());
            ps.executeUpdate();
            return true;
        } catch (SQLException e) {
            FxDialogs.showException("Greška", "Greška kod spremanja u bazu", e);
            return false;
        }
    }
    
}
