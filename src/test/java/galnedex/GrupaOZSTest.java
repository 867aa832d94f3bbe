/*
 * Covers the OZO groups list with three adds that repeat a name, a rename through btnPromjena, and
 * two deletes. The group referenced by an ozs row must survive its delete. spremi fills and saves
 * whatever entry form getInstance currently returns, so it serves both new entries and edits.
 * ucitano waits on the list after each change before the table is read.
 */
package galnedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** OZO groups from the main menu: add, duplicate refused, rename, delete guarded. */
class GrupaOZSTest extends FxTest {

    private static void spremi(String naziv) {
        fx(() -> {
            UnosGrupaOZSController f = UnosGrupaOZSController.getInstance();
            ((TextField) polje(f, "txtNaziv")).setText(naziv);
            ((Button) polje(f, "btnSpremi")).fire();
        });
    }

    @Test
    void grupeOZO() {
        otvori("Grupe OZO", "/galnedex/PopisGrupaOZS.fxml");
        PopisGrupaOZSController popis = PopisGrupaOZSController.getInstance();
        TableView<GrupaOZS> t = polje(popis, "tablicaPopisGrupaOZS");
        ucitano(popis);
        for (String naziv : new String[]{"Zaštita glave", "Zaštita nogu", "Zaštita glave"}) {
            fx(() -> ((Button) polje(popis, "btnUnos")).fire());
            spremi(naziv);
            ucitano(popis);
        }
        // The third save repeated a name, so its refusal dialog must have been recorded.
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Zaštita glave naziv je kreiran")));
        assertEquals(2, fx(() -> t.getItems().size()));
        // Edits the second row. After the save, the size is still 2 and the same index holds the
        // new name, so the edit changes the row rather than adding one.
        fx(() -> t.getSelectionModel().select(1));
        fx(() -> ((Button) polje(popis, "btnPromjena")).fire());
        spremi("Zaštita stopala");
        ucitano(popis);
        assertEquals("2 Zaštita stopala", fx(() -> t.getItems().size() + " " + t.getItems().get(1).getNaziv()));
        String id = jedan("select id from grupaozs where naziv='Zaštita glave' and nazivtvrtke=?", tvrtka.getId());
        // Links an ozs item to "Zaštita glave", so deleting that group must be refused.
        izvrsi("insert into ozs(naziv, idgrupaozo, nazivtvrtke) values ('Kaciga', ?, ?)", Integer.parseInt(id), tvrtka.getId());
        fx(() -> t.getSelectionModel().select(1));
        // The renamed, unlinked group in the second row deletes, leaving one row.
        fx(() -> ((Button) polje(popis, "btnBrisanje")).fire());
        ucitano(popis);
        assertEquals(1, fx(() -> t.getItems().size()));
        fx(() -> t.getSelectionModel().select(0));
        fx(() -> ((Button) polje(popis, "btnBrisanje")).fire());
        // Deleting the remaining, linked group must leave it in the database.
        assertEquals("Zaštita glave", jedan("select string_agg(naziv, ',') from grupaozs where nazivtvrtke=?", tvrtka.getId()), "delete refused while in use");
    }
}
