/*
 * Builds SQL statements by string concatenation for the ozs table and its grupaozs groups, and
 * runs each one on a new Konekcija. Reads hand back the open ResultSet for the caller to walk and
 * close, and writes return the boolean from executeUpdate. Every statement except the delete is
 * limited to one company by comparing nazivtvrtke with the selected Melrodex id, and each
 * statement is logged through ispisiSql.
 */
package ozs;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;

import melrodex.Melrodex;

public class BazaOZS {

    // Doubles single quotes so a value stays inside its SQL string literal.
    private static String zastitiNavodnike(Object vrijednost) {
        return String.valueOf(vrijednost).replace("'", "''");
    }

    /**
     * Joins each row with its group so the caller can read the group name as nazivgrupe; rows
     * whose idgrupaozo matches no group id are dropped by the join.
     */
    public static ResultSet dajOZS(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();

        String sql = "SELECT ozs.*, grupaozs.naziv as nazivgrupe FROM   public.ozs,   public.grupaozs WHERE   ozs.idgrupaozo = grupaozs.id and ozs.nazivtvrtke='"
                + zastitiNavodnike(odabranaMelrodex.getId()) + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    static ResultSet dajGrupe(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select * from grupaozs where nazivtvrtke='" + zastitiNavodnike(odabranaMelrodex.getId()) + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    static boolean izmjenaOZS(Melrodex odabranaMelrodex, Ozs o, int id) {
        Konekcija k = new Konekcija();
        // idgrupaozo is looked up by group name within the same company; if no group has that name
        // the subquery gives NULL, and if two groups share it the statement fails.
        String sql = "UPDATE ozs SET oznaka='" + zastitiNavodnike(o.getOznaka()) + "', naziv='" + zastitiNavodnike(o.getNaziv()) + "', periodika='"
                + zastitiNavodnike(o.getPeriodika()) + "', hrnorma='" + zastitiNavodnike(o.getHrNorma()) + "', grupaozs='" + zastitiNavodnike(o.getGrupaOzs())
                + "', idgrupaozo=(select id from grupaozs where naziv='" + zastitiNavodnike(o.getGrupaOzs()) + "' and nazivtvrtke='"
                + zastitiNavodnike(odabranaMelrodex.getId()) + "') ,nazivtvrtke='" + zastitiNavodnike(odabranaMelrodex.getId()) + "' where id='" + id + "'";

        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    static boolean unesiNoviOZS(Melrodex odabranaMelrodex, Ozs o) {
        Konekcija k = new Konekcija();
        // Uses the same name-to-id subquery as the update, so the stored grupaozs text and
        // idgrupaozo refer to the same group when the row is written.
        String sql = "INSERT INTO ozs(oznaka,naziv,periodika,hrnorma,grupaozs,idgrupaozo,nazivtvrtke)values( '" + zastitiNavodnike(o.getOznaka()) 
                + "', '" + zastitiNavodnike(o.getNaziv())+"', '" + zastitiNavodnike(o.getPeriodika())+"', '" + zastitiNavodnike(o.getHrNorma())
                + "', '" + zastitiNavodnike(o.getGrupaOzs()) + "',(select id from grupaozs where naziv='" + zastitiNavodnike(o.getGrupaOzs())
                + "' and nazivtvrtke='" + zastitiNavodnike(odabranaMelrodex.getId()) + "') ,'" + zastitiNavodnike(odabranaMelrodex.getId()) + "')";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    static boolean obrisiOZS(Ozs o) {
        Konekcija k = new Konekcija();
        String sql = "delete from ozs where id='" + o.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

}
