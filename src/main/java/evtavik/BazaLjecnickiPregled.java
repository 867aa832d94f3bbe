/*
 * Writes and reads examination records in the ljecnickipregled table by building SQL text and
 * passing it to a new Konekcija in each method. Every statement is logged through
 * KlasaKorisneMetode.ispisiSql. The three writing methods return the boolean from executeUpdate.
 * dajLjecnickiPregled instead returns the open ResultSet for its caller to read and close. Records
 * are tied to a Melrodex through its id, stored in the idtvrtke column.
 */
package evtavik;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;

import melrodex.Melrodex;

public class BazaLjecnickiPregled {
    
    /**
     * Doubles every single quote so the value can sit inside a quoted SQL literal: it's becomes
     * it''s. A null argument becomes the text "null".
     */
    static String escapeSql(Object vrijednost) {
        return String.valueOf(vrijednost).replace("'", "''");
    }
    
        static boolean izmjenaLjecnickiPregled(Melrodex t,LjecnickiPregled lp,int idLjecnickiPregled) {
        Konekcija k = new Konekcija();
        // The two flags are concatenated as the words true and false inside quotes, and the row is
        // chosen by the id passed in, not by lp.getId().
        String sql = "UPDATE ljecnickipregled SET oznaka='" + escapeSql(lp.getOznakaLjecnickiPregled()) + "',nazivljecnickipregled='" + escapeSql(lp.getNazivLjecnickiPregled()) + "',idtvrtke='" + t.getId() + "',ek2='" + lp.isEk2() + "',ljecnickipregled='" + lp.isLjecnickiPregled() + "' where id='" + idLjecnickiPregled + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }
    
    static boolean unesiNovoLjecnickiPregled(Melrodex t,LjecnickiPregled lp) {
        Konekcija k = new Konekcija();
        String sql = "INSERT INTO ljecnickipregled(oznaka, nazivljecnickipregled,idtvrtke,ek2,ljecnickipregled)"
                + "values( '" + escapeSql(lp.getOznakaLjecnickiPregled()) + "', '" + escapeSql(lp.getNazivLjecnickiPregled()) + "','" + t.getId() + "','" + lp.isEk2() + "','" + lp.isLjecnickiPregled() + "')";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }
    
    /**
     * The ResultSet is returned still open; popuniTablicu in PopisLjecnickiPregledController
     * closes it after reading every row.
     */
    public static ResultSet dajLjecnickiPregled(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select * from ljecnickipregled where idtvrtke='" + odabranaMelrodex.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }
    
    static boolean obrisiLjecnickipregled(LjecnickiPregled lp) {
        Konekcija k = new Konekcija();
        String sql = "delete from ljecnickipregled where id='" + lp.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }
    
    
}
