/*
 * Reads and writes law records in the quavilin table, each tied to a company through the
 * nazivtvrtke column holding the selected Melrodex id. Every method opens a new Konekcija, builds
 * the SQL as concatenated text, logs it with ispisiSql and runs it. Text fields go through escape,
 * while ids and the nasnazi flag are inserted as they are. The write methods return the success
 * flag from executeUpdate. dajZakone returns an open ResultSet that the caller must read and
 * close.
 */
package quavilin;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;

import melrodex.Melrodex;

class BazaZakon {

    // doubles single quotes so a value cannot break out of its SQL string literal
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * id picks the row to change; nazivtvrtke is rewritten with the given company's id, so an
     * update also assigns the record to that company.
     */
    static boolean izmjenaZakona(Melrodex odabranaMelrodex, Zakon z, int id) {

        Konekcija k = new Konekcija();
        String sql = "UPDATE quavilin SET naziv='" + escape(z.getNaziv())
                + "', podrucije='" + escape(z.getPodrucije())
                + "', nn='" + escape(z.getNN())
                + "', godina='" + escape(z.getGodina())
                + "', nasnazi='" + z.isNasnazi()
                + "',nazivtvrtke='" + odabranaMelrodex.getId() + "' "
                + "where id='" + id +"'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);

        return uspjelo;
    }

    /**
     * The new row's id is not set here, so it comes from the database.
     */
    static boolean unesiNoviZakon(Melrodex odabranaMelrodex, Zakon z) {

        Konekcija k = new Konekcija();

        String sql = "INSERT INTO quavilin(naziv,podrucije,nn,godina,nasnazi,nazivtvrtke)"
                + "values( '" + escape(z.getNaziv()) + "', '" + escape(z.getPodrucije()) + "',"
                + " '" + escape(z.getNN()) + "', '" + escape(z.getGodina()) + "', '"+z.isNasnazi()+"','"+odabranaMelrodex.getId()+"')";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);

        return uspjelo;
    }

    /**
     * Only rows whose nazivtvrtke equals the selected company's id are returned;
     * PregledZakonaController closes the set after reading it.
     */
    static ResultSet dajZakone(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select * from quavilin where nazivtvrtke='"+  odabranaMelrodex.getId()+ "'";

        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);

        return rs;
    }

    /**
     * Deletes by id alone, with no company condition.
     */
    static boolean obrisiZakon(Zakon z){
          Konekcija k = new Konekcija();
        String sql = "delete from quavilin"
                + " where id='"+z.getId()+"'";
        KlasaKorisneMetode.ispisiSql(sql);
        
        boolean uspjelo=k.executeUpdate(sql, true);
        return uspjelo;
    }
}
