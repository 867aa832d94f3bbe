/*
 * Runs the SQL for business units in the mitebex table and for the lookup lists of towns, counties
 * and countries. Each method opens a new Konekcija, builds the statement as a string, and logs it
 * with KlasaKorisneMetode.ispisiSql. It then either returns the raw ResultSet or returns the
 * boolean from executeUpdate. Text from a MiteBex passes through escapeSql before it is spliced
 * into a quoted literal. Each row written is tied to a Melrodex by storing that Melrodex's id in
 * the nazivtvrtke column.
 */
package mitebex;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;

import melrodex.Melrodex;

public class BazaMiteBex {
   

    /**
     * Returns an unread ResultSet of town names sorted A to Z; nothing here closes it, so reading
     * and closing it is up to the caller.
     */
    public static ResultSet dajMjesta() {
        Konekcija k = new Konekcija();
        String SQL = "select nazivgrada  from gradovi order by nazivgrada asc  ";
        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs = k.getResultSet(SQL, true);
        return rs;
    }

    /**
     * Unlike the other lookups this has no ORDER BY, so counties come back in whatever order the
     * database yields.
     */
    public static ResultSet dajZupanije() {
        Konekcija k = new Konekcija();
        String SQL = "select nazivzupanije  from zupanije ";
        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs = k.getResultSet(SQL, true);
        return rs;
    }

    /**
     * Returns every column of drzave, sorted by naziv_ispis.
     */
    public static ResultSet dajDrzave() {
        Konekcija k = new Konekcija();
        String SQL = "select * from drzave order by naziv_ispis asc";
        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs = k.getResultSet(SQL, true);
        return rs;
    }

    // Doubles single quotes so the value can't break out of an SQL string literal
    private static String escapeSql(String value) {
        // For example a'b becomes a''b. Null stays null, and the string concatenation that follows
        // then writes the text null between the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Both the stored county name and the argument are lower-cased, so Zagrebacka and zagrebacka
     * match the same row. The argument must not be null, since toLowerCase runs on it before
     * escapeSql. If no county matches, the subquery yields NULL and the = test returns no towns.
     */
    public static ResultSet dohvatiGradove(String nazivZupanije) {
        Konekcija k = new Konekcija();
        String sql = " SELECT nazivgrada from "
                + "gradovi where zupanija=(select id from zupanije where lower(nazivzupanije) = '" + escapeSql(nazivZupanije.toLowerCase()) + "')";
        KlasaKorisneMetode.ispisiSql(sql);
        ResultSet rs = k.getResultSet(sql, true);
        return rs;
    }

    /**
     * Units belong to a company through the Melrodex id held in nazivtvrtke, so this returns only
     * that company's units.
     */
    static ResultSet dajPoslovnujednicu(Melrodex odabranaMelrodex) {
        Konekcija k = new Konekcija();
        String sql = "select * from mitebex where nazivtvrtke='" + odabranaMelrodex.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    public static boolean unesiNovuPoslovnicu(Melrodex odabranaMelrodex, MiteBex pj) {
        Konekcija k = new Konekcija();
        // The values must stay in the same order as the fourteen listed columns; the last one,
        // nazivtvrtke, takes the Melrodex id rather than a MiteBex field. No id column is
        // supplied.
        String sql = "INSERT INTO mitebex("
                + " oznakaposlovnice ,"
                + "  nazivposlovnice ,"
                + "adresa," + "  zupanija,"
                + "mjesto,"
                + "  opcina ,"
                + "  drzava ,"
                + "  nazivposlovodje ,"
                + "  telefon,"
                + "  fax ,"
                + "  email,"
                + "  iban ,"
                + "  bankaiban ,"
                + "  nazivtvrtke"
                + "  )  VALUES"
                + " ( '" + escapeSql(pj.getOznakaPoslovnice()) + "', '" + escapeSql(pj.getNazivPoslovnice()) + "', '" + escapeSql(pj.getAdresaPoslovnice()) + "','" + escapeSql(pj.getZupanija()) + "','" + escapeSql(pj.getMjesto()) + "' ,'" + escapeSql(pj.getOpcina()) + "','" + escapeSql(pj.getDrzava()) + "','" + escapeSql(pj.getPoslovodja()) + "','" + escapeSql(pj.getTelefon()) + "','"
                + "" + escapeSql(pj.getFax()) + "','" + escapeSql(pj.getEmail()) + "','" + escapeSql(pj.getIban()) + "','" + escapeSql(pj.getBankaIban()) + "','" + odabranaMelrodex.getId() + "')";

        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Overwrites every column of the row, including nazivtvrtke, with pj's values. The row is
     * picked by the id argument, not by pj.getId(); for id 7 the filter reads where id='7'.
     */
    static boolean izmjenaMiteBex(Melrodex odabranaMelrodex, MiteBex pj, int id) {
        Konekcija k = new Konekcija();

        String SQL = "UPDATE mitebex SET "
                + " oznakaposlovnice='" + escapeSql(pj.getOznakaPoslovnice()) + "',"
                + " nazivposlovnice='" + escapeSql(pj.getNazivPoslovnice()) + "',"
                + "adresa= '" + escapeSql(pj.getAdresaPoslovnice()) + "',"
                + "zupanija='" + escapeSql(pj.getZupanija()) + "',"
                + "mjesto='" + escapeSql(pj.getMjesto()) + "' ,"
                + "opcina='" + escapeSql(pj.getOpcina()) + "',"
                + "drzava='" + escapeSql(pj.getDrzava()) + "',"
                + "nazivposlovodje='" + escapeSql(pj.getPoslovodja()) + "',"
                + "telefon='" + escapeSql(pj.getTelefon()) + "',"
                + "fax='" + escapeSql(pj.getFax()) + "',"
                + "email='" + escapeSql(pj.getEmail()) + "',"
                + "iban='" + escapeSql(pj.getIban()) + "',"
                + "bankaiban='" + escapeSql(pj.getBankaIban()) + "',"
                + "nazivtvrtke='" + odabranaMelrodex.getId() + "'"
                + "where id='" + id + "'";

        KlasaKorisneMetode.ispisiSql(SQL);
        boolean uspjelo = k.executeUpdate(SQL, true);
        return uspjelo;
    }

    static boolean obrisiPoslovnicu(MiteBex pj) {
        Konekcija k = new Konekcija();
        // The row is chosen by pj's id alone. A MiteBex whose id was never set matches id
        // 0.
        String SQL = "delete from mitebex where id='" + pj.getId() + "'";
        KlasaKorisneMetode.ispisiSql(SQL);
        boolean uspjelo = k.executeUpdate(SQL, true);
        return uspjelo;
    }
}
