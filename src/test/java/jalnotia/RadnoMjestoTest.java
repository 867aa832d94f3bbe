/*
 * Checks the work-place screens in four steps. A work place is entered with two condition boxes
 * and the first training ticked. It is reopened for edit to see those choices restored, then
 * deleted while an employee still points to it. Rows for a replacement work place, a training kind
 * and a training are inserted by SQL first, so the form's training list has an item to tick and
 * the delete has somewhere to move the employee.
 */
package jalnotia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.controlsfx.control.CheckListView;
import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** Work places: add with conditions and a linked training, edit shows them, delete moves the employees to a replacement. */
class RadnoMjestoTest extends FxTest {

    @Test
    void radnaMjesta() {
        // The replacement must exist before the delete, and it is also why the list holds two rows
        // after the new entry.
        String zamjena = jedan("insert into jalnotia(naziv, pur, nazivtvrtke) values ('Administrator', '', ?) returning id", tvrtka.getId());
        String vrsta = jedan("insert into vrstaosposobljavanja(oznaka, naziv, nazivtvrtke) values ('ZNR', 'Zaštita na radu', ?) returning id", tvrtka.getId());
        // The training is tied to the kind just created, whose id comes back as text and is parsed
        // for the integer column.
        String osp = jedan("insert into osposobljavanja(oznaka, nazivosposobljavanja, idvrstaosposobljavanja, nazivtvrtke) values ('Z1', 'Rad na siguran način', ?, ?) returning id", Integer.parseInt(vrsta), tvrtka.getId());
        otvori("Radna mjesta", "/jalnotia/PregledRadnihMjesta.fxml");
        PregledRadnihMjestaController popis = PregledRadnihMjestaController.getInstance();
        ucitano(popis);
        fx(() -> ((Button) polje(popis, "btnUnos")).fire());
        fx(() -> {
            UnosRadnogMjestaController f = UnosRadnogMjestaController.getInstance();
            ((TextField) polje(f, "txtNaziv")).setText("Zavarivač");
            ((CheckBox) polje(f, "chBoxPur")).setSelected(true);
            ((CheckBox) polje(f, "chBoxMRuZatvorenom")).setSelected(true);
            ((CheckListView<String>) polje(f, "listOsposobljavanja")).getCheckModel().check(0);
            ((Button) polje(f, "btnSpremi")).fire();
        });
        ucitano(popis);
        // The expected string follows the concatenation: pur is stored as the text PUR, the two
        // flags print as true and false, and the training id array prints in braces, for example
        // {7} when the training id is 7.
        assertEquals("PUR true false {" + osp + "}", jedan("select pur || ' ' || mruzatvorenom || ' ' || prasina || ' ' || osposobljavanjaid::text from jalnotia where naziv='Zavarivač' and nazivtvrtke=?", tvrtka.getId()));
        TableView<RadnoMjesto> t = polje(popis, "tablicaPopisRadnihMjesta");
        assertEquals(2, fx(() -> t.getItems().size()));
        fx(() -> t.getSelectionModel().select(t.getItems().stream().filter(r -> r.getNaziv().equals("Zavarivač")).findFirst().get()));
        fx(() -> ((Button) polje(popis, "btnPromjena")).fire());
        UnosRadnogMjestaController f = UnosRadnogMjestaController.getInstance();
        assertTrue(fx(() -> ((CheckBox) polje(f, "chBoxMRuZatvorenom")).isSelected()
                && ((CheckListView<String>) polje(f, "listOsposobljavanja")).getCheckModel().isChecked(0)));
        String id = jedan("select id from jalnotia where naziv='Zavarivač' and nazivtvrtke=?", tvrtka.getId());
        // The employee is inserted straight into the table so the delete has a referencing row to
        // reassign.
        izvrsi("insert into djelatnik(idtvrtka, ime, prezime, idradnomjesto) values (?, 'Ivan', 'Horvat', ?)", tvrtka.getId(), Integer.parseInt(id));
        fx(() -> t.getSelectionModel().select(t.getItems().stream().filter(r -> r.getNaziv().equals("Zavarivač")).findFirst().get()));
        fx(() -> ((Button) polje(popis, "btnBrisanje")).fire());
        // After the delete only the replacement id is left for the company, and the employee's
        // idradnomjesto now holds it.
        assertEquals(zamjena, jedan("select string_agg(id::text, ',') from jalnotia where nazivtvrtke=?", tvrtka.getId()));
        assertEquals(zamjena, jedan("select idradnomjesto from djelatnik where idtvrtka=?", tvrtka.getId()), "employee moved to the replacement");
    }
}
