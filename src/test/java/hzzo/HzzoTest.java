/*
 * Two tests on HZZO offices. The first adds three offices with one repeated name and checks the
 * refusal. It then links one office through a disease report row, deletes the unlinked office and
 * expects the delete of the linked office to be refused. The second test saves an address
 * containing an apostrophe and a backslash, reads it back unchanged, and deletes its row.
 */
package hzzo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** HZZO offices from the main menu; duplicate and delete-in-use refused. */
class HzzoTest extends FxTest {

    @Test
    void hzzoIspostave() {
        otvori("HZZO ispostave", "/hzzo/PopisHzzo.fxml");
        PopisHzzoController popis = PopisHzzoController.getInstance();
        TableView<Hzzo> t = polje(popis, "tablicaPopisHzzo");
        ucitano(popis);
        for (String naziv : new String[]{"PU Zagreb", "PU Split", "PU Zagreb"}) {
            fx(() -> ((Button) polje(popis, "btnUnos")).fire());
            UnosHzzoIspostavaController f = UnosHzzoIspostavaController.getInstance();
            fx(() -> {
                ((TextField) polje(f, "txtNaziv")).setText(naziv);
                ((TextField) polje(f, "txtAdresa")).setText("Glavna 1");
                ((TextField) polje(f, "txtMjesto")).setText(naziv.substring(3));
                ((Button) polje(f, "btnSpremi")).fire();
            });
            ucitano(popis);
        }
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("PU Zagreb naziv je kreiran")));
        // The refused duplicate leaves two offices in the table.
        assertEquals(2, fx(() -> t.getItems().size()));
        String id = jedan("select id from hzzo where naziv='PU Zagreb' and idtvrtka=?", tvrtka.getId());
        // A disease report row referencing "PU Zagreb" blocks that office's deletion.
        izvrsi("insert into fenlarel(idhzzo, idtvrtka) values (?, ?)", Integer.parseInt(id), tvrtka.getId());
        // Selects by name, so the unlinked office is deleted whatever its row position.
        fx(() -> t.getSelectionModel().select(t.getItems().stream().filter(h -> h.getNaziv().equals("PU Split")).findFirst().get()));
        fx(() -> ((Button) polje(popis, "btnBrisanje")).fire());
        ucitano(popis);
        assertEquals(1, fx(() -> t.getItems().size()));
        fx(() -> t.getSelectionModel().select(0));
        fx(() -> ((Button) polje(popis, "btnBrisanje")).fire());
        // The linked office must still be in the database after the second delete.
        assertEquals("PU Zagreb", jedan("select string_agg(naziv, ',') from hzzo where idtvrtka=?", tvrtka.getId()), "delete refused while in use");
    }

    /** An address with an apostrophe and a backslash is saved as typed. */
    @Test
    void adresaSNavodnikom() {
        otvori("HZZO ispostave", "/hzzo/PopisHzzo.fxml");
        PopisHzzoController popis = PopisHzzoController.getInstance();
        ucitano(popis);
        fx(() -> ((Button) polje(popis, "btnUnos")).fire());
        UnosHzzoIspostavaController f = UnosHzzoIspostavaController.getInstance();
        fx(() -> {
            ((TextField) polje(f, "txtNaziv")).setText("PU Osijek");
            ((TextField) polje(f, "txtAdresa")).setText("Trg 'Ante Starčevića' 3\\1");
            ((Button) polje(f, "btnSpremi")).fire();
        });
        ucitano(popis);
        // Reads the address back and compares it with the same string, so neither the quote nor
        // the backslash may be altered on save.
        assertEquals("Trg 'Ante Starčevića' 3\\1", jedan("select adresa from hzzo where naziv='PU Osijek' and idtvrtka=?", tvrtka.getId()));
        // Cleanup removes the test's office.
        izvrsi("delete from hzzo where naziv='PU Osijek' and idtvrtka=?", tvrtka.getId());
    }
}
