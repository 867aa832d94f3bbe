/*
 * Tests the "other exams" catalogue screens: entries are added through the form, an empty name is
 * refused, an exam in use cannot be deleted, and names with apostrophes are saved and edited as
 * typed. Both tests open the list from the main menu, drive the form's fields and buttons on the
 * FX thread and check the ostalipregled table for the company directly.
 */
package solvefen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** Other exam types from the main menu; empty name and delete-in-use refused. */
class PregledTest extends FxTest {

    @Test
    void ostaliPregledi() {
        otvori("Ostali pregledi", "/solvefen/PopisPregleda.fxml");
        PopisPregledaController popis = PopisPregledaController.getInstance();
        TableView<Pregled> t = polje(popis, "tablicaPopisPregleda");
        ucitano(popis);
        // The third name is empty, so that save must be refused, which leaves two entries.
        for (String naziv : new String[]{"Audiometrija", "Spirometrija", ""}) {
            fx(() -> ((Button) polje(popis, "btnUnos")).fire());
            UnosPregledaController f = UnosPregledaController.getInstance();
            fx(() -> {
                ((TextField) polje(f, "txtOznaka")).setText("P");
                ((TextField) polje(f, "txtNaziv")).setText(naziv);
                ((TextField) polje(f, "txtPeriodika")).setText("24");
                ((Button) polje(f, "btnSpremi")).fire();
            });
            ucitano(popis);
        }
        // Names with their periods, ordered by name, must be exactly the two saved entries.
        assertEquals("Audiometrija 24,Spirometrija 24", jedan("select string_agg(naziv || ' ' || periodika, ',' order by naziv) from ostalipregled where idtvrtka=?", tvrtka.getId()), "empty name refused");
        String id = jedan("select id from ostalipregled where naziv='Audiometrija' and idtvrtka=?", tvrtka.getId());
        // Audiometrija is linked to an employee's exam row, which makes it in use. Spirometrija
        // stays unused.
        izvrsi("insert into djelatnikostalipregled(idostalipregled, idtvrtka) values (?, ?)", Integer.parseInt(id), tvrtka.getId());
        fx(() -> t.getSelectionModel().select(t.getItems().stream().filter(p -> p.getNaziv().equals("Spirometrija")).findFirst().get()));
        // The unused Spirometrija is deleted, leaving one row in the list.
        fx(() -> ((Button) polje(popis, "btnBrisanje")).fire());
        ucitano(popis);
        assertEquals(1, fx(() -> t.getItems().size()));
        fx(() -> t.getSelectionModel().select(0));
        // Deleting the remaining Audiometrija must be refused while an exam row still points at
        // it.
        fx(() -> ((Button) polje(popis, "btnBrisanje")).fire());
        assertEquals("Audiometrija", jedan("select string_agg(naziv, ',') from ostalipregled where idtvrtka=?", tvrtka.getId()), "delete refused while in use");
    }

    @Test
    void nazivSApostrofom() {
        otvori("Ostali pregledi", "/solvefen/PopisPregleda.fxml");
        PopisPregledaController popis = PopisPregledaController.getInstance();
        ucitano(popis);
        fx(() -> ((Button) polje(popis, "btnUnos")).fire());
        UnosPregledaController f = UnosPregledaController.getInstance();
        fx(() -> {
            ((TextField) polje(f, "txtOznaka")).setText("V");
            ((TextField) polje(f, "txtNaziv")).setText("Test vida 'Ishihara'");
            ((TextField) polje(f, "txtPeriodika")).setText("12");
            ((Button) polje(f, "btnSpremi")).fire();
        });
        ucitano(popis);
        assertEquals("Test vida 'Ishihara' 12", jedan("select naziv || ' ' || periodika from ostalipregled where oznaka='V' and idtvrtka=?", tvrtka.getId()));
        TableView<Pregled> t = polje(popis, "tablicaPopisPregleda");
        fx(() -> {
            t.getSelectionModel().select(t.getItems().stream().filter(p -> p.getOznaka().equals("V")).findFirst().get());
            ((Button) polje(popis, "btnPromjena")).fire();
            UnosPregledaController u = UnosPregledaController.getInstance();
            ((TextField) polje(u, "txtNaziv")).setText("Test vida 'Ishihara' i 'Farnsworth'");
            ((Button) polje(u, "btnSpremi")).fire();
        });
        ucitano(popis);
        assertEquals("Test vida 'Ishihara' i 'Farnsworth'", jedan("select naziv from ostalipregled where oznaka='V' and idtvrtka=?", tvrtka.getId()));
        // The entry is removed at the end, so the other test's list of names holds only its own
        // two, whichever test runs first.
        izvrsi("delete from ostalipregled where oznaka='V' and idtvrtka=?", tvrtka.getId());
    }
}
