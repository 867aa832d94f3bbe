/*
 * Records and removes a login session row in the loginfo table, keyed by a random token.
 * spremiULogInfo creates the token, stores it on the user and inserts it with the user's id, name,
 * local host name and melrodex value. obrisiULogInfo deletes the row by the token of the user
 * LoginControler holds, so it must follow a recorded login; failures only show a notification.
 */
package login;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.net.InetAddress;
import java.util.UUID;

import javafx.geometry.Pos;

import melrodex.Korisnik;

public class LogFileMonitoring {

    public static void spremiULogInfo(Korisnik loginUser) throws Exception {

        InetAddress inetAddress = InetAddress.getLocalHost();
        // A UUID without its four hyphens gives a 32-character hex token.
        loginUser.setToken(UUID.randomUUID().toString().replace("-", ""));
        Konekcija k = new Konekcija();
        String sql = "INSERT INTO loginfo(\n"
                + "             token, iddjelatnik, imeprezime, hostname,melrodex)\n"
                + "    VALUES ('" + loginUser.getToken() + "', '" + loginUser.getId() + "','" + navodnici(loginUser.getImePrezime()) + "' , '" + navodnici(inetAddress.getHostName()) + "', '" + loginUser.getMelrodex() + "'  );";

        KlasaKorisneMetode.ispisiSql(sql);

        boolean uspjelo = k.executeUpdate(sql, true);
        if (!uspjelo) {
            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " neuspješan unos u log file", 2, "Error graphic");
        }

    }

    public static void obrisiULogInfo() {
        Konekcija k = new Konekcija();
        String sql = "delete from loginfo where  token='" + LoginControler.getLoginUser().getToken() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        boolean uspjelo = k.executeUpdate(sql, true);
        if (!uspjelo) {
            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " neuspješano brisanje unosa u log file", 2, "Error graphic");
        }
    }

    /**
     * Doubles single quotes so the text fits inside a quoted SQL literal, e.g. a'b becomes a''b; a
     * null value becomes the text null.
     */
    private static String navodnici(Object vrijednost) {
        return String.valueOf(vrijednost).replace("'", "''");
    }



}
