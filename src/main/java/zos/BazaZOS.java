/*
 * Loads every city name from the gradovi table, sorted ascending, logging the SQL before running
 * it and returning the open result set.
 */
package zos;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;

public class BazaZOS {

    public static ResultSet dajMjesta() {
        Konekcija k = new Konekcija();
        String SQL = "select nazivgrada  from gradovi order by nazivgrada asc  ";
        KlasaKorisneMetode.ispisiSql(SQL);
        ResultSet rs = k.getResultSet(SQL, true);
        return rs;
    }
}
