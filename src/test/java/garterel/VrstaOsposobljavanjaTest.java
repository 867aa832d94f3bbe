/*
 * Adds three training types, one of which repeats a name, and checks the duplicate dialog and the
 * row count. It then links a training to one type and tries to delete both types; only the
 * unlinked type should go. Types are selected by name rather than by index, so row order does not
 * matter.
 */
package garterel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** Training types: add, duplicate refused, delete refused while a training uses it. */
class VrstaOsposobljavanjaTest extends FxTest {

    @Test
    void vrsteOsposobljavanja() {
        otvori("Vrste osposobljavanja", "/garterel/PopisVrsteOsposobljavanja.fxml");
        PopisVrsteOsposobljavanjaController popis = PopisVrsteOsposobljavanjaController.getInstance();
        ucitano(popis);
        for (String naziv : new String[]{"Zaštita na radu", "Prva pomoć", "Zaštita na radu"}) {
            fx(() -> ((Button) polje(popis, "btnUnos")).fire());
            fx(() -> {
                UnosVrsteOsposobljavanjaController f = UnosVrsteOsposobljavanjaController.getInstance();
                ((TextField) polje(f, "txtOznaka")).setText(naziv.substring(0, 1));
                ((TextField) polje(f, "txtNaziv")).setText(naziv);
                ((Button) polje(f, "btnSpremi")).fire();
            });
            ucitano(popis);
        }
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Zaštita na radu naziv je kreiran")), "duplicate refused");
        TableView<VrstaOsposobljavanja> t = polje(popis, "tablicaVrstaOsposobljavanja");
        // Two rows remain after the refused duplicate.
        assertEquals(2, fx(() -> t.getItems().size()));
        String id = jedan("select id from vrstaosposobljavanja where naziv='Prva pomoć' and nazivtvrtke=?", tvrtka.getId());
        // This training references "Prva pomoć", so deleting that type must be refused.
        izvrsi("insert into osposobljavanja(nazivosposobljavanja, idvrstaosposobljavanja, nazivtvrtke) values ('Pružanje prve pomoći', ?, ?)", Integer.parseInt(id), tvrtka.getId());
        for (String naziv : new String[]{"Prva pomoć", "Zaštita na radu"}) {
            fx(() -> t.getSelectionModel().select(t.getItems().stream().filter(v -> v.getNaziv().equals(naziv)).findFirst().get()));
            fx(() -> ((Button) polje(popis, "btnBrisanje")).fire());
            ucitano(popis);
        }
        // Only "Prva pomoć" remains, so "Zaštita na radu" was deleted and the linked type was
        // kept.
        assertEquals("Prva pomoć", jedan("select string_agg(naziv, ',') from vrstaosposobljavanja where nazivtvrtke=?", tvrtka.getId()));
    }
}
