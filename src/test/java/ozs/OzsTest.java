/*
 * Tests the protective equipment list and entry form. Two groups are seeded in grupaozs. Three
 * items are entered, and the last one has no group. The test checks that only the two grouped
 * items are saved with the right group, then deletes one row. Each entry opens the form from the
 * list's btnUnos, fills it and saves it, and the test waits on the list before the next entry.
 */
package ozs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** Protective equipment from the main menu, its required group from grupaozs. */
class OzsTest extends FxTest {

    @Test
    void osobnaZastitnaOprema() {
        // Both groups belong to the test company through nazivtvrtke, so the combo box can offer
        // them.
        izvrsi("insert into grupaozs(naziv, nazivtvrtke) values ('Zaštita glave', ?), ('Zaštita ruku', ?)", tvrtka.getId(), tvrtka.getId());
        otvori("Osobna zaštitna oprema", "/ozs/Ozs.fxml");
        OzsController popis = OzsController.getInstance();
        TableView<Ozs> t = polje(popis, "tablicaPopisOZS");
        ucitano(popis);
        // "Naočale" has a null group and is expected to be refused, as the "group required"
        // message below states.
        String[][] unosi = {{"Kaciga", "Zaštita glave"}, {"Rukavice", "Zaštita ruku"}, {"Naočale", null}};
        for (String[] u : unosi) {
            fx(() -> ((Button) polje(popis, "btnUnos")).fire());
            UnosOZSController f = UnosOZSController.getInstance();
            // The oznaka is the first two letters of the name, for example "Ka" for Kaciga.
            fx(() -> {
                ((TextField) polje(f, "txtOznaka")).setText(u[0].substring(0, 2));
                ((TextField) polje(f, "txtNaziv")).setText(u[0]);
                ((TextField) polje(f, "txtPeriodika")).setText("12");
                ((TextField) polje(f, "txtNorma")).setText("EN 397");
                ((ComboBox<String>) polje(f, "cboxGrupa")).setValue(u[1]);
                ((Button) polje(f, "btnSpremi")).fire();
            });
            ucitano(popis);
        }
        // The inner join on idgrupaozo counts only items saved with a group. Sorting by item name
        // gives Kaciga before Rukavice.
        assertEquals("Kaciga Zaštita glave,Rukavice Zaštita ruku", jedan("select string_agg(o.naziv || ' ' || g.naziv, ',' order by o.naziv) from ozs o join grupaozs g on o.idgrupaozo = g.id where o.nazivtvrtke=?", tvrtka.getId()), "group required");
        assertEquals(2, fx(() -> t.getItems().size()));
        // Row 0 is the Kaciga entry, so the list shows the group's name rather than its id.
        assertEquals("Zaštita glave", fx(() -> t.getItems().get(0).getGrupaOzs()));
        fx(() -> t.getSelectionModel().select(0));
        fx(() -> ((Button) polje(popis, "btnBrisanje")).fire());
        // Deleting the selected first row leaves one item for the company.
        assertEquals("1", jedan("select count(*) from ozs where nazivtvrtke=?", tvrtka.getId()));
    }
}
