/*
 * Drives the department list screen through its UI and checks the outcome both in the table and in
 * the tordaren rows. The first test adds departments through the entry form and saves one name
 * twice, expecting the second save to be refused with a dialog. It then links an employee to a
 * department and expects the delete to leave the row count unchanged. The second test triggers two
 * table reloads back to back and removes the rows it inserted, even when it fails.
 */
package tordaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** Departments from the main menu: add, duplicate name refused, delete refused while in use. */
class OdjelTest extends FxTest {

    @Test
    void odjeli() {
        // The unit id comes back as text and is parsed later to filter tordaren by
        // idposlovnejedinice, while the form selects this unit by its name 'Sjedište'.
        String pj = jedan("insert into mitebex(oznakaposlovnice, nazivposlovnice, nazivtvrtke) values ('01', 'Sjedište', ?) returning id", tvrtka.getId());
        otvori("Odjeli", "/tordaren/PopisOdjela.fxml");
        PopisOdjelaController popis = PopisOdjelaController.getInstance();
        ucitano(popis);
        // The third name repeats the first, so only two saves should succeed. substring(0, 2)
        // yields the codes 'Pr', 'Up', 'Pr', so the code repeats together with the name.
        for (String naziv : new String[]{"Proizvodnja", "Uprava", "Proizvodnja"}) {
            fx(() -> ((Button) polje(popis, "btnUnos")).fire());
            fx(() -> {
                UnosOdjelaController f = UnosOdjelaController.getInstance();
                ((TextField) polje(f, "txtOznaka")).setText(naziv.substring(0, 2));
                ((TextField) polje(f, "txtNaziv")).setText(naziv);
                ((ComboBox<String>) polje(f, "cboxPoslovnaJedinica")).getSelectionModel().select("Sjedište");
                ((Button) polje(f, "btnSpremi")).fire();
            });
            ucitano(popis);
        }
        // string_agg ordered by id lists names in insert order, so 'Proizvodnja,Uprava' proves
        // there are exactly two rows and that the duplicate was not stored.
        assertEquals("Proizvodnja,Uprava", jedan("select string_agg(nazivodjela, ',' order by id) from tordaren where nazivtvrtke=? and idposlovnejedinice=?", tvrtka.getId(), Integer.parseInt(pj)));
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Proizvodnja naziv je kreiran")), "duplicate refused");
        TableView<Odjel> t = polje(popis, "tablicaPopisOdjela");
        assertEquals(2, fx(() -> t.getItems().size()));
        // An employee whose odjel points at this department puts it in use, which is the case the
        // delete must refuse.
        String id = jedan("select id from tordaren where nazivodjela='Proizvodnja' and nazivtvrtke=?", tvrtka.getId());
        izvrsi("insert into djelatnik(idtvrtka, ime, prezime, odjel) values (?, 'Ivan', 'Horvat', ?)", tvrtka.getId(), Integer.parseInt(id));
        // Selecting by name rather than by index keeps the step independent of the table's sort
        // order.
        fx(() -> t.getSelectionModel().select(t.getItems().stream().filter(o -> o.getNazivOdjela().equals("Proizvodnja")).findFirst().get()));
        fx(() -> ((Button) polje(popis, "btnBrisanje")).fire());
        assertEquals("2", jedan("select count(*) from tordaren where nazivtvrtke=?", tvrtka.getId()), "delete refused while in use");
    }

    /** Two reloads in quick succession (as two quick saves in the entry form start) list each department once. */
    @Test
    void dvaputUcitanPopis() {
        // These rows are inserted directly rather than through the form, and the finally block
        // removes them again.
        String pj = jedan("insert into mitebex(oznakaposlovnice, nazivposlovnice, nazivtvrtke) values ('02', 'Pogon', ?) returning id", tvrtka.getId());
        String id = jedan("insert into tordaren(oznakaodjela, nazivodjela, nazivtvrtke, idposlovnejedinice) values ('Sk', 'Skladište', ?, ?) returning id", tvrtka.getId(), Integer.parseInt(pj));
        try {
            otvori("Odjeli", "/tordaren/PopisOdjela.fxml");
            PopisOdjelaController popis = PopisOdjelaController.getInstance();
            ucitano(popis);
            // Both reloads run in one block with no wait between them, so the second one starts
            // while the first may still be filling the table.
            fx(() -> {
                popis.popuniTablicuTordaren();
                popis.popuniTablicuTordaren();
            });
            ucitano(popis);
            TableView<Odjel> t = polje(popis, "tablicaPopisOdjela");
            // The expected size is the company's database count rather than a fixed number,
            // because department rows left by the other test in this class may also be listed.
            assertEquals(jedan("select count(*) from tordaren where nazivtvrtke=?", tvrtka.getId()), String.valueOf(fx(() -> t.getItems().size())));
        } finally {
            // The department row goes first, then the unit its idposlovnejedinice points to.
            izvrsi("delete from tordaren where id=?", Integer.parseInt(id));
            izvrsi("delete from mitebex where id=?", Integer.parseInt(pj));
        }
    }
}
