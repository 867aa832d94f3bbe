/*
 * Two tests on the trainings list. The first seeds two training types and adds three trainings, of
 * which the empty name is refused. It then edits one training to tick the ZOP flag and tries to
 * delete a training that an employee holds. The second test saves a name that contains apostrophes
 * and removes its own rows afterwards. Each save goes through
 * UnosOsposobljavanjaController.getInstance(), and the test waits on the list with ucitano before
 * the next step.
 */
package garterel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** Trainings: add with type and EK flags, empty name refused, edit, delete refused while an employee holds it. */
class OsposobljavanjeTest extends FxTest {

    @Test
    void osposobljavanja() {
        // Seeds both types under the same company id, so the form's type combo offers them by
        // name.
        izvrsi("insert into vrstaosposobljavanja(oznaka, naziv, nazivtvrtke) values ('ZNR', 'Zaštita na radu', ?), ('ZOP', 'Zaštita od požara', ?)", tvrtka.getId(), tvrtka.getId());
        otvori("Popis osposobljavanja", "/garterel/PopisOsposobljavanja.fxml");
        PopisOsposobljavanjaController popis = PopisOsposobljavanjaController.getInstance();
        ucitano(popis);
        // The empty name in the middle must be refused with a dialog, leaving two trainings.
        for (String naziv : new String[]{"Rad na siguran način", "", "Gašenje požara"}) {
            fx(() -> ((Button) polje(popis, "btnUnos")).fire());
            fx(() -> {
                UnosOsposobljavanjaController f = UnosOsposobljavanjaController.getInstance();
                ((TextField) polje(f, "txtOznaka")).setText("O1");
                ((TextField) polje(f, "txtNaziv")).setText(naziv);
                ((ComboBox<String>) polje(f, "cboxVrstaOsposobljavanja")).getSelectionModel().select(naziv.startsWith("G") ? "Zaštita od požara" : "Zaštita na radu");
                ((CheckBox) polje(f, "chBoxEk1a")).setSelected(true);
                ((Button) polje(f, "btnSpremi")).fire();
            });
            ucitano(popis);
        }
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate unjeti naziv i vrstu osposobljavanja")));
        TableView<Garterel> t = polje(popis, "tablicaPopisOsposobljavanja");
        assertEquals(2, fx(() -> t.getItems().size()));
        // Every entry uses code "O1", so the filter also needs the name to pick the fire training.
        fx(() -> t.getSelectionModel().select(t.getItems().stream().filter(o -> o.getOznaka().equals("O1") && o.getNazivOsposobljavanja().startsWith("G")).findFirst().get()));
        fx(() -> ((Button) polje(popis, "btnPromjena")).fire());
        fx(() -> {
            UnosOsposobljavanjaController f = UnosOsposobljavanjaController.getInstance();
            ((CheckBox) polje(f, "chBoxEkZop")).setSelected(true);
            ((Button) polje(f, "btnSpremi")).fire();
        });
        ucitano(popis);
        // Rows are ordered by name. The fire training shows both flags true, and the other
        // training shows only EK1a.
        assertEquals("Gašenje požara Zaštita od požara true true,Rad na siguran način Zaštita na radu true false",
                jedan("select string_agg(o.nazivosposobljavanja || ' ' || v.naziv || ' ' || o.ek1a || ' ' || o.ekzop, ',' order by o.nazivosposobljavanja) "
                        + "from osposobljavanja o join vrstaosposobljavanja v on v.id = o.idvrstaosposobljavanja where o.nazivtvrtke=?", tvrtka.getId()));
        String id = jedan("select id from osposobljavanja where nazivosposobljavanja='Gašenje požara' and nazivtvrtke=?", tvrtka.getId());
        // Links the fire training to an employee row, so deleting it must be refused.
        izvrsi("insert into djelatnikosposobljavanja(idtvrtka, iddjelatnik, idosposobljavanja) values (?, 1, ?)", tvrtka.getId(), Integer.parseInt(id));
        assertEquals(2, fx(() -> t.getItems().size()));
        fx(() -> t.getSelectionModel().select(t.getItems().stream().filter(o -> o.getNazivOsposobljavanja().startsWith("G")).findFirst().get()));
        fx(() -> ((Button) polje(popis, "btnBrisanje")).fire());
        // The count stays at 2, so the held training was not deleted.
        assertEquals("2", jedan("select count(*) from osposobljavanja where nazivtvrtke=?", tvrtka.getId()), "delete refused while held");
    }

    /** A training name with an apostrophe is saved as typed. */
    @Test
    void nazivSNavodnikom() {
        izvrsi("insert into vrstaosposobljavanja(oznaka, naziv, nazivtvrtke) values ('RV', 'Rad na visini', ?)", tvrtka.getId());
        otvori("Popis osposobljavanja", "/garterel/PopisOsposobljavanja.fxml");
        PopisOsposobljavanjaController popis = PopisOsposobljavanjaController.getInstance();
        ucitano(popis);
        fx(() -> ((Button) polje(popis, "btnUnos")).fire());
        fx(() -> {
            UnosOsposobljavanjaController f = UnosOsposobljavanjaController.getInstance();
            ((TextField) polje(f, "txtNaziv")).setText("Rad na dizalici 'Liebherr'");
            ((ComboBox<String>) polje(f, "cboxVrstaOsposobljavanja")).getSelectionModel().select("Rad na visini");
            ((Button) polje(f, "btnSpremi")).fire();
        });
        ucitano(popis);
        assertEquals("Rad na visini", jedan("select v.naziv from osposobljavanja o join vrstaosposobljavanja v on v.id = o.idvrstaosposobljavanja "
                + "where o.nazivosposobljavanja=? and o.nazivtvrtke=?", "Rad na dizalici 'Liebherr'", tvrtka.getId()));
        // Cleanup deletes the trainings first and then the type, because the trainings point at
        // the type.
        izvrsi("delete from osposobljavanja where nazivtvrtke=? and idvrstaosposobljavanja in (select id from vrstaosposobljavanja where naziv='Rad na visini')", tvrtka.getId());
        izvrsi("delete from vrstaosposobljavanja where naziv='Rad na visini' and nazivtvrtke=?", tvrtka.getId());
    }
}
