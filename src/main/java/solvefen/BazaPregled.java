/*
 * Runs SQL statements against the ostalipregled table, with rows tied to a company through the
 * idtvrtka column filled from Melrodex.getId. Each method opens a new Konekcija, builds the
 * statement by concatenation, logs it with ispisiSql and executes it. Writes return the boolean
 * from executeUpdate; the read returns an open ResultSet for the caller to close.
 */
package solvefen;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;

import melrodex.Melrodex;

public class BazaPregled {

    /**
     * Doubles each single quote so text values stay inside their SQL literal, e.g. O'Brien becomes
     * O''Brien; String.valueOf turns a null value into the text null.
     */
    private static String escape(Object v) {
        return String.valueOf(v).replace("'", "''");
    }

    /**
     * Rewrites code, name, periodicity and company of the row with id idPregleda.
     */
    static boolean izmjenaPregleda(Melrodex t, Pregled p, int idPregleda) {
        Konekcija k = new Konekcija();
        String sql = "UPDATE ostalipregled SET oznaka='"+escape(p.getOznaka())+"', naziv='"+escape(p.getNaziv())+"', periodika='"+escape(p.getPeriodika())+"',idtvrtka='"+t.getId()+"' where id='"+idPregleda+"'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }
    static boolean unesiNoviPregled(Melrodex t, Pregled p) {
        Konekcija k = new Konekcija();
        String sql="INSERT INTO ostalipregled(oznaka,naziv,periodika,idtvrtka)"
                + "values( '"+escape(p.getOznaka())+"', '"+escape(p.getNaziv())+"', '"+escape(p.getPeriodika())+"','"+t.getId()+"')";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }
    
    /**
     * The ResultSet is handed back open; PopisPregledaController.popuniTablicu reads it and closes
     * it in a finally block.
     */
    public static ResultSet dajPreglede(Melrodex t) {
        Konekcija k = new Konekcija();
        String sql ="select * from ostalipregled where idtvrtka='"+t.getId()+"'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Deletes by the database id held in the Pregled, not by its displayed row number.
     */
    static boolean obrisiPregled(Pregled p) {
        Konekcija k=new Konekcija();
        String sql="delete from ostalipregled where id='"+p.getId()+"'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo= k.executeUpdate(sql, true);
        return uspjelo;
    }

    
}
