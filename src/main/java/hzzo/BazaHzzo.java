/*
 * Builds SQL text for the hzzo table and runs it through a new Konekcija on each call, logging
 * every statement with KlasaKorisneMetode.ispisiSql. Insert, update and delete return the boolean
 * from executeUpdate. dajHzzo hands back the ResultSet for the caller to read and close. Text
 * fields pass through esc before being placed between single quotes, while numeric ids are
 * concatenated directly.
 */
package hzzo;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;

import melrodex.Melrodex;

public class BazaHzzo {

   /**
    * Rewrites every column of the row whose id is idHzzo, including idtvrtka. That column is set
    * from t, so the company owning the row becomes the passed Melrodex.
    */
   static boolean  izmjenaHzzo(Melrodex t,Hzzo hzzo, int idHzzo) {
        Konekcija k = new Konekcija();
        String sql = "UPDATE hzzo SET naziv='" + esc(hzzo.getNaziv()) + "',"
                + "sifra='" + esc(hzzo.getSifra()) + "',adresa='" + esc(hzzo.getAdresa()) + "',"
                + "mjesto='" + esc(hzzo.getMjesto()) + "',telefon='" + esc(hzzo.getTelefon()) + "',fax='" + esc(hzzo.getFax()) + "',"
           
                + "idtvrtka='" + t.getId() + "'"
                + "where id='" + idHzzo + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }
    /**
     * *
     * funkcija koja obavlja upit na bazi za unos
     *
     * @param t - melrodex kojoj hzzo pripada
     * @param hzzo - sadrzava podatke o hzzu
     * @return - vraca boolean ; true ako uspije ako nije false
     */
    static boolean unesiNoviHzzo(Melrodex t, Hzzo hzzo) {
        Konekcija k = new Konekcija();
        // The column list and the value list must stay in the same order; idtvrtka comes last and
        // links the new row to t.
        String sql = "INSERT INTO hzzo(naziv,sifra,adresa,mjesto,telefon,fax,idtvrtka)"
                + "values("
                + " '" + esc(hzzo.getNaziv()) + "',"
                + " '" + esc(hzzo.getSifra()) + "',"
                + " '" + esc(hzzo.getAdresa()) + "',"
                    + " '" + esc(hzzo.getMjesto()) + "',"
                    + " '" + esc(hzzo.getTelefon()) + "',"
                 + " '" + esc(hzzo.getFax())+ "',"
                
                
                
               
                + " '" + t.getId() + "')";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }
    
    
     
    /**
     * **
     * funkcija koja dohvaca sve hzzo ispostave zadane tvrtke
     *
     * @return - resultset s retcima iz tabele hzzo s odgovarajucim
     * idtvrtka
     */
    public static ResultSet dajHzzo( Melrodex t) {
        Konekcija k = new Konekcija();
        // The ResultSet is returned still open; popuniTablicu iterates it and closes it.
        String sql = "select * from hzzo where idtvrtka='" + t.getId() + "'";

        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }
    
    static boolean obrisiHzzo(Hzzo hz) {
        Konekcija k = new Konekcija();
        String sql = "delete from hzzo where id='"+hz.getId()+"'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Doubles each single quote, so a value such as O'Brien becomes O''Brien inside the literal. A
     * null is returned as null, which string concatenation then writes as the word null.
     */
    static String esc(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("'", "''");
    }
}
