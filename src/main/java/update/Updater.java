package update;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Asks the update server for the newest program version and what it brings. The server's
 * address is the system property {@code znr.update.url} (default http://localhost:8765/); it
 * answers {@code verzija} with the version number and {@code novosti} with the text.
 */
public class Updater {

    public static final String POSTAVKA_ADRESE = "znr.update.url";
    public static final String ZADANA_ADRESA = "http://localhost:8765/";

    private static String adresa() {
        String a = System.getProperty(POSTAVKA_ADRESE, ZADANA_ADRESA);
        return a.endsWith("/") ? a : a + "/";
    }

    private static String procitaj(String putanja) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(adresa() + putanja).openConnection();
        con.setConnectTimeout(5000);
        con.setReadTimeout(5000);
        try (InputStream in = con.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            con.disconnect();
        }
    }

    public static String getLatestVersion() throws IOException {
        return procitaj("verzija").trim();
    }

    public static String getWhatsNew() throws IOException {
        return procitaj("novosti");
    }
}
