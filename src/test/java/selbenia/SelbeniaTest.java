/*
 * Tests the safety committee screen, which has one table for members and one for sessions. Each
 * add button creates a new row. The uredi helper then commits values into row 0's cells, and the
 * test checks that the values reach odborznr and sjednica. Next it fills the invitation report for
 * the member and the minutes report for the company, and checks their text. Finally it deletes the
 * member and the session and checks that both tables are empty in the UI and in the database.
 */
package selbenia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.event.Event;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** Safety committee: members and sessions added and edited in the cells, printed and deleted. */
class SelbeniaTest extends FxTest {

    /** Commits a new value into a cell as the table's cell editor does. */
    private static <S> void uredi(TableView<S> tablica, TableColumn<S, String> kolona, String vrijednost) {
        // The edit always targets row 0, which fits these tests because each table holds one row
        // when it is edited.
        Event.fireEvent(kolona, new TableColumn.CellEditEvent<>(tablica, new TablePosition<>(tablica, 0, kolona),
                TableColumn.editCommitEvent(), vrijednost));
    }

    @Test
    void claniISjedniceSeUnoseUredujuIspisujuIBrisu() {
        otvori("Selbenia zaštite na radu", "/selbenia/Selbenia.fxml");
        SelbeniaController odbor = SelbeniaController.getInstance();
        TableView<Selbenia> clanovi = polje(odbor, "tablicaSelbenia");
        TableView<Sjednica> sjednice = polje(odbor, "tablicaEvidencijaSjednica");
        ucitano(odbor);

        // The add button alone creates the member row, which is edited in its cells afterwards.
        fx(() -> ((Button) polje(odbor, "btnUnosSelbenia")).fire());
        ucitano(odbor);
        assertEquals(1, fx(() -> clanovi.getItems().size()));
        fx(() -> {
            uredi(clanovi, polje(odbor, "kolIme"), "Marko");
            uredi(clanovi, polje(odbor, "kolEmail"), "marko@tvrtka.hr");
        });
        // Each cell commit is written to the database, so both values are read back from odborznr.
        assertEquals("Marko marko@tvrtka.hr", jedan("select ime || ' ' || email from odborznr where idtvrtka = ?", tvrtka.getId()));

        fx(() -> ((Button) polje(odbor, "btnUnosSjednice")).fire());
        ucitano(odbor);
        assertEquals(1, fx(() -> sjednice.getItems().size()));
        fx(() -> uredi(sjednice, polje(odbor, "kolNazivSjednice"), "Prva sjednica"));
        assertEquals("Prva sjednica", jedan("select nazivsjednice from sjednica where idtvrtka = ?", tvrtka.getId()));

        String id = jedan("select id from odborznr where idtvrtka = ?", tvrtka.getId());
        // The invitation report is filled for the member's id. The rendered text shows the name
        // field as "ime: Marko".
        String pozivnica = tekst(ispuni("PozivnicaSelbeniaZNR.jrxml", "select * from odborznr where  idtvrtka='" + tvrtka.getId()
                + "' and id IN (select(unnest(ARRAY [" + id + "])))"));
        assertTrue(pozivnica.contains("ime: Marko"), pozivnica);
        // The minutes report is filled from the company row, and its text must contain the company
        // name.
        String zapisnik = tekst(ispuni("Zapisnik.jrxml", "select * from melrodex where  id='" + tvrtka.getId() + "' "));
        assertTrue(zapisnik.contains("naziv_tvrtke: " + tvrtka.getNazivMelrodex()), zapisnik);

        // Deleting the member and the session one after the other leaves both tables and both
        // database tables empty.
        fx(() -> {
            clanovi.getSelectionModel().select(0);
            ((Button) polje(odbor, "btnBrisanjeSelbenia")).fire();
            sjednice.getSelectionModel().select(0);
            ((Button) polje(odbor, "btnBrisanjeSjednice")).fire();
        });
        ucitano(odbor);
        assertTrue(fx(() -> clanovi.getItems().isEmpty() && sjednice.getItems().isEmpty()));
        assertEquals("0", jedan("select count(*) from odborznr where idtvrtka = ?", tvrtka.getId()));
        assertEquals("0", jedan("select count(*) from sjednica where idtvrtka = ?", tvrtka.getId()));
    }
}
