/*
 * Exercises the medical exam types list with three saves, where the third repeats a name, then a
 * correction of the refused form, then two delete attempts. One delete targets a type that an
 * employee exam row references. Counts are read straight from the database with jedan, which
 * returns text, hence the comparison with "2". The steps depend on order: the refused duplicate's
 * form stays open and is reused after the loop, and the usage row must exist before the deletes.
 */
package evtavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** Medical exam types from the main menu; duplicate and delete-in-use refused. */
class LjecnickiPregledTest extends FxTest {

    @Test
    void ljecnickiPregledi() {
        otvori("Liječnički pregledi", "/evtavik/PopisLjecnickiPregled.fxml");
        PopisLjecnickiPregledController popis = PopisLjecnickiPregledController.getInstance();
        TableView<LjecnickiPregled> t = polje(popis, "tablicaPopisLjecnickihPregleda");
        ucitano(popis);
        for (String naziv : new String[]{"Prethodni pregled", "Periodični pregled", "Prethodni pregled"}) {
            fx(() -> ((Button) polje(popis, "btnUnos")).fire());
            UnosLjecnickiPregledController f = UnosLjecnickiPregledController.getInstance();
            fx(() -> {
                ((TextField) polje(f, "txtOznaka")).setText(naziv.substring(0, 3));
                ((TextField) polje(f, "txtNaziv")).setText(naziv);
                ((Button) polje(f, "btnSpremi")).fire();
            });
            ucitano(popis);
        }
        // Two rows remain for the company because the third save repeated an existing name.
        assertEquals("2", jedan("select count(*) from ljecnickipregled where idtvrtke=?", tvrtka.getId()), "duplicate refused");
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Prethodni pregled naziv je kreiran")));
        // the refused duplicate leaves the form open; a good save closes its tab
        fx(() -> {
            // After the refusal, getInstance still returns the open form. Giving it a new name
            // lets the save go through.
            UnosLjecnickiPregledController f = UnosLjecnickiPregledController.getInstance();
            ((TextField) polje(f, "txtNaziv")).setText("Izvanredni pregled");
            ((Button) polje(f, "btnSpremi")).fire();
        });
        ucitano(popis);
        // A successful save closes the entry tab, so looking the tab up by its id returns null.
        assertNull(fx(() -> zastitanaradu.GlavniPanelController.getInstance().getTabById("Unos liječnički pregled")));
        String id = jedan("select id from ljecnickipregled where nazivljecnickipregled='Prethodni pregled' and idtvrtke=?", tvrtka.getId());
        // Links an employee exam row to the Prethodni type, so deleting that type must be refused
        // while the unlinked Izvanredni type deletes.
        izvrsi("insert into djelatnikljpregled(idljecnickipregled, idtvrtka) values (?, ?)", Integer.parseInt(id), tvrtka.getId());
        assertEquals(3, fx(() -> t.getItems().size()));
        for (String naziv : new String[]{"Prethodni pregled", "Izvanredni pregled"}) {
            // Selects each row by name rather than by index, so row order does not matter.
            fx(() -> t.getSelectionModel().select(t.getItems().stream().filter(l -> l.getNazivLjecnickiPregled().equals(naziv)).findFirst().get()));
            fx(() -> ((Button) polje(popis, "btnBrisanje")).fire());
            ucitano(popis);
        }
        // The ordered list shows that Izvanredni is gone and Prethodni was kept.
        assertEquals("Periodični pregled,Prethodni pregled", jedan("select string_agg(nazivljecnickipregled, ',' order by nazivljecnickipregled) from ljecnickipregled where idtvrtke=?", tvrtka.getId()), "delete refused while in use");
    }
}
