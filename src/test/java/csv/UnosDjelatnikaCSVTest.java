/*
 * Tests the CSV import of employees. A temporary semicolon-separated file is written with a header
 * and 42 fields per row, the controller's myPath is pointed at it, and its buttons are fired in
 * order. Units and work places are read into their lists and saved, then the employee table is
 * filled and saved. Each stage is checked through the controller's lists, the table's columns, or
 * SQL on mitebex, jalnotia and djelatnik.
 */
package csv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.stream.Collectors;

import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

import org.junit.jupiter.api.Test;

import solrovex.Djelatnik;
import testutil.FxTest;

/** CSV import of units, work places and employees into their tables. */
class UnosDjelatnikaCSVTest extends FxTest {

    @Test
    void uvozCSV() throws Exception {
        // One placeholder name per field. The names set below come back as table titles in
        // capitals: prezime becomes PREZIME and ugovor do becomes UGOVOR DO.
        String[] h = new String[42];
        for (int i = 0; i < 42; i++) {
            h[i] = "k" + i;
        }
        h[1] = "prezime";
        h[2] = "ime";
        h[38] = "ugovor do";
        Path csv = Files.createTempFile("radnici", ".csv");
        // Field 38 holds the contract end: 31.12.2030 for Horvat and empty for Kovač. Both rows
        // name the unit 01 Split.
        Files.write(csv, (String.join(";", h) + "\n"
                + "001;Horvat;Ivan;01 Split;;Ana Anić;Zavarivač;;;1.3.2020;određeno;8;;;;;;M;SSS;12345678903;4;7.3.1985;Zavarivač;Split;Split;RH;Split;Ulica 1;Ante;Mara;123;456;091;;42;50;56;9;31.12.2030;a@b.hr;21000;1\n"
                + "002;Kovač;Marko;01 Split;;Ana Anić;Bravar;;;2.3.2020;neodređeno;8;;;;;;M;KV;12345678904;3;8.4.1990;Bravar;Solin;Solin;RH;Solin;Ulica 2;Ivo;Ana;124;457;092;;43;52;57;10;;m@b.hr;21210;2\n")
                .getBytes(StandardCharsets.UTF_8));
        otvori("Uvoz radnika iz CSV-a", "/csv/UnosDjelatnikaCSV.fxml");
        UnosDjelatnikaCSVController c = UnosDjelatnikaCSVController.getInstance();
        c.myPath = csv; // what the file chooser of btnPutanjaCSV sets
        for (String b : new String[]{"btnUnesiUtablicuPJ", "btnUnosUBazuPJ", "btnUnesiUtablicuRM", "btnUnosRMUBazu", "btnUnosDjelatnikaUTablicu"}) {
            fx(() -> ((Button) polje(c, b)).fire());
        }
        // cekaj waits until both lists are empty, which the test takes to mean their rows are
        // saved.
        cekaj(() -> c.listaMiteBex.isEmpty() && c.listaJalnoTia.isEmpty());
        TableView<Djelatnik> t = polje(c, "tablicaDjelatnikCSV");
        TableColumn<Djelatnik, ?> prezime = t.getColumns().get(2);
        TableColumn<Djelatnik, ?> ugovor = fx(() -> t.getColumns().stream().filter(k -> k.getText().equals("UGOVOR DO")).findFirst().get());
        assertEquals("PREZIME Horvat", prezime.getText() + " " + prezime.getCellData(0));
        // The text 31.12.2030 is read in day.month.year order, giving 2030-12-31.
        assertEquals(LocalDate.of(2030, 12, 31), ugovor.getCellData(0));
        fx(() -> ((Button) polje(c, "btnUnesiDJelatnikaCSV")).fire());
        cekaj(() -> c.listaDjelatnikaTablica.isEmpty());
        // Both employees name 01 Split, yet only one unit row exists, split at the space into code
        // 01 and name Split.
        assertEquals("01 Split", jedan("select string_agg(oznakaposlovnice || ' ' || nazivposlovnice, ',') from mitebex where nazivtvrtke=?", tvrtka.getId()));
        assertEquals("Bravar,Zavarivač", jedan("select string_agg(naziv, ',' order by naziv) from jalnotia where nazivtvrtke=?", tvrtka.getId()));
        // Kovač has no contract end, so coalesce turns the null into an empty string, leaving a
        // trailing space after Bravar.
        assertEquals("Ivan Horvat Zavarivač 2030-12-31,Marko Kovač Bravar ", jedan("select string_agg(d.ime || ' ' || d.prezime || ' ' || j.naziv || ' ' || coalesce(d.datumtrajanjaugovora::text, ''), ',' order by d.ime) "
                + "from djelatnik d join jalnotia j on j.id = d.idradnomjesto join mitebex m on m.id = d.poslovnajedinica where d.idtvrtka=?", tvrtka.getId()));
    }

    /**
     * The table buttons pressed twice replace their rows; a unit field is split at its first space
     * ("02 Novi Zagreb"), and one without a space does not stop the employee import; a blank last
     * line adds no row.
     */
    @Test
    void ponovnoUcitavanjeIJediniceUTablicama() throws Exception {
        String[] h = new String[42];
        for (int i = 0; i < 42; i++) {
            h[i] = "k" + i;
        }
        h[3] = "poslovna jedinica";
        h[6] = "radno mjesto";
        Path csv = Files.createTempFile("radnici", ".csv");
        // Babić's unit 02 Novi Zagreb contains a space and Jurić's unit Zagreb has none. The file
        // ends with an empty line.
        Files.write(csv, (String.join(";", h) + "\n"
                + "003;Babić;Luka;02 Novi Zagreb;;Ana Anić;Tokar;;;1.3.2020;određeno;8;;;;;;M;SSS;12345678905;4;7.3.1985;Tokar;Zagreb;Zagreb;RH;Zagreb;Ulica 3;Ante;Mara;125;458;093;;42;50;56;9;;l@b.hr;10000;3\n"
                + "004;Jurić;Ivo;Zagreb;;Ana Anić;Glodač;;;2.3.2020;neodređeno;8;;;;;;M;KV;12345678906;3;8.4.1990;Glodač;Zagreb;Zagreb;RH;Zagreb;Ulica 4;Ivo;Ana;126;459;094;;43;52;57;10;;i@b.hr;10000;4\n\n")
                .getBytes(StandardCharsets.UTF_8));
        otvori("Uvoz radnika iz CSV-a", "/csv/UnosDjelatnikaCSV.fxml");
        UnosDjelatnikaCSVController c = UnosDjelatnikaCSVController.getInstance();
        c.myPath = csv;
        // Each table button is pressed twice. The checks expect each row only once, so a second
        // press must replace the rows, not add to them.
        for (String b : new String[]{"btnUnesiUtablicuRM", "btnUnesiUtablicuRM", "btnUnesiUtablicuPJ", "btnUnesiUtablicuPJ"}) {
            fx(() -> ((Button) polje(c, b)).fire());
        }
        assertEquals("Tokar,Glodač", fx(() -> c.listaJalnoTia.stream().map(r -> r.getNaziv()).collect(Collectors.joining(","))));
        // Only the unit with a space is listed, split at its first space. Zagreb on its own yields
        // no unit row.
        assertEquals("02 Novi Zagreb", fx(() -> c.listaMiteBex.stream().map(m -> m.getOznakaPoslovnice() + " " + m.getNazivPoslovnice()).collect(Collectors.joining(","))));
        fx(() -> ((Button) polje(c, "btnUnosDjelatnikaUTablicu")).fire());
        // Two employees, so the blank line added none. Babić's unit shows the name part, Novi
        // Zagreb, and Jurić's shows the whole field, Zagreb.
        assertEquals("Babić Novi Zagreb,Jurić Zagreb", fx(() -> c.listaDjelatnikaTablica.stream().map(d -> d.getPrezime() + " " + d.getPoslovnaJedinica()).collect(Collectors.joining(","))));
    }
}
