/*
 * Reads and writes user accounts in the djelatnici table, where each account points to a row of
 * grupa_korisnika through its korisnik column. Each method builds one SQL string, passes it to
 * KlasaKorisneMetode.ispisiSql and runs it through a new Konekcija. Text values go through
 * escapeSql first, while numeric ids are concatenated directly. Queries hand the open ResultSet
 * back to the caller, and writes return the boolean that Konekcija.executeUpdate reports.
 */
package melrodex;

import Utill.DateUtil;
import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;

public class BazaKorisnik {

    /**
     * Runs the constant query select 1, so a result only shows that the database answered.
     */
    public static ResultSet chechConnection() {
        Konekcija k = new Konekcija();
        String sql = "select 1";
        KlasaKorisneMetode.ispisiSql(sql);
        ResultSet rs = k.getResultSet(sql, true);
        return rs;
    }

    /**
     * The group is stored by id but supplied by name. The scalar subquery turns ko.getKorisnik()
     * into grupa_korisnika.id, and yields NULL for korisnik when no group has that name. melrodex
     * and brojtvrtki are turned into text and quoted, leaving the database to convert them back.
     */
    static boolean unesiNovogKorisnika(Korisnik ko) {
        Konekcija k = new Konekcija();
        String SQL = "INSERT INTO djelatnici(ime,prezime,korisnik,username,lozinka,melrodex,brojtvrtki,datumlicence)"
                + "values('" + escapeSql(ko.getIme()) + "',  '" + escapeSql(ko.getPrezime())
                + "',  (SELECT id FROM grupa_korisnika WHERE naziv_grupe='" + escapeSql(ko.getKorisnik()) + "'),'" + escapeSql(ko.getUsername())
                + "',  '" + escapeSql(ko.getPassword()) + "' , '" + escapeSql(String.valueOf(ko.getMelrodex())) + "' , '" + escapeSql(String.valueOf(ko.getBrojTvrtki())) + "' , "
                + " '" + DateUtil.asSqlDate(ko.getDatumLicence()) + "')";
        KlasaKorisneMetode.ispisiSql(SQL);
        boolean uspjelo = k.executeUpdate(SQL, true);
        return uspjelo;
    }

    static ResultSet getGrupaKorisnika() {
        Konekcija k = new Konekcija();
        String SQL = "SELECT * FROM grupa_korisnika  ";
        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs = k.getResultSet(SQL, true);
        return rs;
    }

    /**
     * Matches username and lozinka exactly as given. The comma join keeps only accounts whose
     * korisnik id exists in grupa_korisnika, so an account with an unknown group returns no row
     * even with matching credentials.
     */
    public static ResultSet getKorisnik(String username, String password) {
        Konekcija k = new Konekcija();
        String sql = "SELECT djelatnici.id , djelatnici.ime ,djelatnici.prezime ,djelatnici.melrodex,"
                + "grupa_korisnika.naziv_grupe,djelatnici.username ,djelatnici.lozinka ,"
                + "djelatnici.brojtvrtki ,djelatnici.datumlicence "
                + "FROM     public.djelatnici, "
                + "public.grupa_korisnika     "
                + "WHERE  djelatnici.korisnik = grupa_korisnika.id and  username='" + escapeSql(username) + "' and lozinka='" + escapeSql(password) + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        ResultSet rs = k.getResultSet(sql, true);
        return rs;
    }

    /**
     * Lists every account except those in group id 1, ordered by the melrodex column.
     */
    public static ResultSet getKorisnik() {
        Konekcija k = new Konekcija();
        String sql = "SELECT djelatnici.id , djelatnici.ime ,djelatnici.prezime ,djelatnici.melrodex ,"
                + "grupa_korisnika.naziv_grupe,djelatnici.username ,djelatnici.lozinka ,djelatnici.brojtvrtki,djelatnici.datumlicence  "
                + "FROM     public.djelatnici, "
                + "public.grupa_korisnika     "
                + "WHERE  djelatnici.korisnik = grupa_korisnika.id and djelatnici.korisnik != 1 ORDER BY djelatnici.melrodex ASC";
        KlasaKorisneMetode.ispisiSql(sql);
        ResultSet rs = k.getResultSet(sql, true);
        return rs;
    }

    /**
     * Rewrites all editable columns of the row with the given id, looking up the group by name the
     * same way as on insert.
     */
    static boolean unesiIzmjenaKorisnika(Korisnik ko, int id) {
        Konekcija k = new Konekcija();
        String sql = "UPDATE djelatnici SET  ime='" + escapeSql(ko.getIme())
                + "', prezime='" + escapeSql(ko.getPrezime()) + "', username='" + escapeSql(ko.getUsername())
                + "', lozinka='" + escapeSql(ko.getPassword()) + "',melrodex='" + escapeSql(String.valueOf(ko.getMelrodex())) + "',"
                + " korisnik= (SELECT id FROM grupa_korisnika WHERE naziv_grupe='" + escapeSql(ko.getKorisnik()) + "'),  "
                + "brojtvrtki='" + escapeSql(String.valueOf(ko.getBrojTvrtki())) + "', datumlicence='" + DateUtil.asSqlDate(ko.getDatumLicence()) + "'where id='" + id + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    /**
     * Removes only the djelatnici row; the account's company links in tvrtkadjelatnici are cleared
     * separately by BazaMelrodex.ukloniKorisnikaIzTabliceMelrodexDjelatnici.
     */
    static boolean obrisiKorisnika(Korisnik korisnik) {
        Konekcija k = new Konekcija();
        String sql = "delete from djelatnici where id='" + korisnik.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        return uspjelo;
    }

    // Doubles single quotes so the value cannot end the SQL string literal.
    private static String escapeSql(String value) {
        // Example: O'Brien becomes O''Brien. A null value stays null, and string concatenation
        // then writes the text null between the quotes.
        return value == null ? null : value.replace("'", "''");
    }
}
