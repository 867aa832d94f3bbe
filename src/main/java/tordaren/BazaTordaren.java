/*
 * Builds SQL text for the tordaren table and runs it through a new Konekcija on each call. Reads
 * return a ResultSet that the caller must read and close, and writes return the boolean from
 * executeUpdate. Every statement is limited to the chosen Melrodex by comparing nazivtvrtke with
 * its getId value. Text taken from an Odjel goes through ocistiZaSql before it is put between
 * quotes. Inserts and updates turn the business unit name into a mitebex id with a subquery inside
 * the same statement.
 */
package tordaren;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;

import melrodex.Melrodex;

public class BazaTordaren {

  /**
   * Joins tordaren to mitebex so each row has the business unit name next to id, oznakaodjela and
   * nazivodjela. PopisOdjelaController.popuniTablicu reads these four column names and closes the
   * ResultSet in its finally block.
   */
  public static ResultSet dajOdjel(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = " SELECT " +
                     "  tordaren.id, " + 
                     "  tordaren.oznakaodjela, "+
                     "  tordaren.nazivodjela,   "+ 
                     "  mitebex.nazivposlovnice " +
                     " FROM " +
                     "  public.tordaren, " +
                     "  public.mitebex "+
                     " WHERE " +
                     "  tordaren.idposlovnejedinice = mitebex.id and tordaren.nazivtvrtke='" + odabranaMelrodex.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }
    
    // udvostručuje apostrofe kako unos ne bi prekinuo SQL niz
    static String ocistiZaSql(String vrijednost) {
        // For example a'b becomes a''b, so the quote stays part of the value inside the
        // surrounding quotes. A null input comes back as null and is not changed.
        return vrijednost == null ? null : vrijednost.replace("'", "''");
    }
    
       /**
        * The unit id comes from a scalar subquery on nazivposlovnice and this company. If no
        * mitebex row matches, SQL puts NULL into idposlovnejedinice.
        */
       static boolean unesiNoviOdjel(Melrodex odabranaMelrodex, Odjel o) {
        Konekcija k = new Konekcija();
        String sql ="INSERT INTO tordaren(oznakaodjela,nazivodjela,idposlovnejedinice,nazivtvrtke)"
          +"values( '"+ocistiZaSql(o.getOznakaOdjela())+"', '"+ocistiZaSql(o.getNazivOdjela())+"',"
          +" (select id from mitebex where nazivposlovnice='"+ocistiZaSql(o.getPoslovnaJedinica())+"' and nazivtvrtke='" + odabranaMelrodex.getId() + "'),"
          +"'"+odabranaMelrodex.getId()+"')";
        KlasaKorisneMetode.ispisiSql(sql);
       boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }
    
    
    
      /**
       * Overwrites the code, the name, the unit id and nazivtvrtke of the row with the given id.
       * The unit is looked up by name in the same way as in unesiNoviOdjel.
       */
      static boolean izmjenaOdjela(Melrodex odabranaMelrodex, Odjel o, int id) {
        Konekcija k = new Konekcija();
        String sql = "UPDATE tordaren SET oznakaodjela='" + ocistiZaSql(o.getOznakaOdjela()) + "', nazivodjela='" + ocistiZaSql(o.getNazivOdjela()) + "', "
                +"idposlovnejedinice=(select id from mitebex where nazivposlovnice='" + ocistiZaSql(o.getPoslovnaJedinica()) + "' and nazivtvrtke='" + odabranaMelrodex.getId() + "'),"
                +"nazivtvrtke='"+odabranaMelrodex.getId()+"' where id='" + id + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;

    }
      
      
        /**
         * Deletes by the id stored in the Odjel, so the object must come from a row loaded by
         * dajOdjel and not from the form.
         */
        static boolean obrisiOdjel(Odjel o) {
        Konekcija k = new Konekcija();
        String sql = "delete from tordaren where id='" + o.getId()+ "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }
        
        
         /**
          * This overload returns only department names for one unit id within the company. Unlike
          * the other dajOdjel, it logs the SQL before running it.
          */
         public static ResultSet dajOdjel(Melrodex odabranaMelrodex,int idMiteBex) {
        Konekcija k = new Konekcija();
        String sql = " SELECT nazivodjela from tordaren "
                     +"where idposlovnejedinice='"+idMiteBex+"' and nazivtvrtke='"+odabranaMelrodex.getId()+"'";
        KlasaKorisneMetode.ispisiSql(sql);
        ResultSet rs = k.getResultSet(sql, true);
        return rs;
    }
  
}
