/*
 * Builds SQL text for the jaldalor table and runs it through a new Konekcija on each call: an
 * update and an insert from an Ispitivac's fields, a select of all rows for a Melrodex's id, and a
 * delete by id. Every text field passes through zastiti before it is placed between quotes. Each
 * statement is also passed to KlasaKorisneMetode.ispisiSql. The write methods return the boolean
 * from executeUpdate.
 */
package jaldalor;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;

import melrodex.Melrodex;

import zastitanaradu.GlavniPanelController;

public class BazaIspitivac {
    
  /**
   * Overwrites all seven text columns and idtvrtka of the row whose id equals idIspitivaca;
   * podatkeupisao is left unchanged.
   */
  static boolean izmjenaIspitivaca(Melrodex t, Ispitivac is,int idIspitivaca) {
        Konekcija k = new Konekcija();
        String sql = "UPDATE jaldalor SET ime='" + zastiti(is.getIme()) + "',  oib='" + zastiti(is.getOib()) + "', ovlastenatvrtka='" + zastiti(is.getOvlastenaMelrodex()) + "', "
                + "strucnasprema='" + zastiti(is.getStrucnaSprema()) + "', funkcijauorganizaciji='" + zastiti(is.getFunkcija()) + "',  "
                + "email='" + zastiti(is.getEmail()) + "', telefon='" + zastiti(is.getTelefon()) + "', idtvrtka='" + t.getId() + "' where id='" + idIspitivaca + "' ";

        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }
  
   static boolean unesiNovogIspitivaca(Melrodex t, Ispitivac is) {
        Konekcija k = new Konekcija();
        String sql = "INSERT INTO jaldalor(\n"
                + "             ime,  oib, ovlastenatvrtka, strucnasprema, funkcijauorganizaciji,  email, telefon, idtvrtka, podatkeupisao)\n"
                + "    VALUES ( '" + zastiti(is.getIme()) + "', '" + zastiti(is.getOib()) + "', '" + zastiti(is.getOvlastenaMelrodex()) + "', '" + zastiti(is.getStrucnaSprema()) + "', '" + zastiti(is.getFunkcija()) + "', '" + zastiti(is.getEmail()) + "', '" + zastiti(is.getTelefon()) + "', '" + t.getId() + "', '" + zastiti(GlavniPanelController.getInstance().getKorisnik().punoIme()) + "')";

        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    
    public static ResultSet dajIspitivace(Melrodex t) {
        Konekcija k = new Konekcija();
        String sql = "select * from jaldalor where idtvrtka='" + t.getId() + "'";
       
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }
    
   
        static boolean obrisiIspitivaca(Ispitivac is) {
        Konekcija k = new Konekcija();
        String sql = "delete from jaldalor where id='" + is.getId() + "'";

        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    // Doubles single quotes so a value cannot break out of its SQL string literal.
    private static String zastiti(String vrijednost) {
        // A value a'b becomes a''b; String.valueOf turns a null field into the text null, so an
        // unset field is stored as that word.
        return String.valueOf(vrijednost).replace("'", "''");
    }
}
