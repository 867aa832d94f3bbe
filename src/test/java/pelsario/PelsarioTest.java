/*
 * Tests three catalogue screens under pelsario: machine names, manufacturers and machine groups.
 * Each screen opens its list, fires btnUnos, fills the entry form and saves, and the test waits on
 * the list before the next entry. The checks use counts and aggregates for the test company. A
 * pelsario row is inserted directly to mark a name or a group as in use, and the test expects
 * delete to refuse it. The upisi, klik and broj helpers wrap setting a text field, firing a button
 * and counting rows.
 */
package pelsario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** The name catalogue, manufacturers and machine groups, from the main menu. */
class PelsarioTest extends FxTest {

    /**
     * Sets the text of a TextField found by its field name on the given controller, inside fx.
     */
    private static void upisi(Object forma, String polje, String tekst) {
        fx(() -> ((TextField) polje(forma, polje)).setText(tekst));
    }

    /**
     * Fires a Button found by its field name on the given controller, inside fx.
     */
    private static void klik(Object ctrl, String gumb) {
        fx(() -> ((Button) polje(ctrl, gumb)).fire());
    }

    /**
     * Counts the company's rows in the table. The table and key column are joined into the SQL
     * text, and only the company id is bound as a parameter.
     */
    private static int broj(String tablica, String kljuc) {
        return Integer.parseInt(jedan("select count(*) from " + tablica + " where " + kljuc + "=?", tvrtka.getId()));
    }

    @Test
    void naziviStrojeva() {
        otvori("Nazivi strojeva, uređaja i aparata", "/pelsario/PopisStrojeva.fxml");
        PopisStrojevaController popis = PopisStrojevaController.getInstance();
        ucitano(popis);
        // "Tokarilica" is entered twice. The second attempt is expected to be refused with the
        // "Tokarilica naziv je kreiran" dialog, which leaves two names.
        for (String naziv : new String[]{"Tokarilica", "Glodalica", "Tokarilica"}) {
            klik(popis, "btnUnos");
            upisi(UnosStrojaController.getInstance(), "txtOznaka", naziv.substring(0, 3));
            upisi(UnosStrojaController.getInstance(), "txtNaziv", naziv);
            klik(UnosStrojaController.getInstance(), "btnSpremi");
            ucitano(popis);
        }
        assertEquals(2, broj("nazivstroja", "nazivtvrtke"), "duplicate refused");
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Tokarilica naziv je kreiran")));
        // a name in use by a machine is not deleted
        String id = jedan("select id from nazivstroja where naziv='Tokarilica' and nazivtvrtke=?", tvrtka.getId());
        // A pelsario row pointing at the Tokarilica name puts that name in use, so the delete
        // below must not remove it.
        izvrsi("insert into pelsario(idstroja, idtvrtka) values (?, ?)", Integer.parseInt(id), tvrtka.getId());
        TableView<Pelsario> t = polje(popis, "tablicaPopisStrojeva");
        assertEquals(2, fx(() -> t.getItems().size()));
        fx(() -> t.getSelectionModel().select(t.getItems().stream().filter(p -> p.getNaziv().equals("Tokarilica")).findFirst().get()));
        klik(popis, "btnBrisanje");
        ucitano(popis);
        assertEquals(2, broj("nazivstroja", "nazivtvrtke"), "delete refused while in use");
    }

    @Test
    void proizvodjaci() {
        otvori("Proizvođači", "/pelsario/PopisProizvodjaca.fxml");
        ucitano(PopisProizvodjacaController.getInstance());
        // The same manufacturer name is saved with two types. Both rows are kept, so duplicates
        // are judged by more than the name.
        for (String model : new String[]{"TX-1", "TX-2"}) {
            klik(PopisProizvodjacaController.getInstance(), "btnUnos");
            upisi(UnosProizvodjacaController.getInstance(), "txtNaziv", "Prvomajska");
            upisi(UnosProizvodjacaController.getInstance(), "txtTip", model);
            klik(UnosProizvodjacaController.getInstance(), "btnSpremi");
            ucitano(PopisProizvodjacaController.getInstance());
        }
        assertEquals("TX-1,TX-2", jedan("select string_agg(tip, ',' order by tip) from strojproizvodjac where nazivtvrtke=? and nazivproizvodjaca='Prvomajska'", tvrtka.getId()));
        TableView<Proizvodjac> t = polje(PopisProizvodjacaController.getInstance(), "tablicaPopisProizvodjaca");
        assertEquals(2, fx(() -> t.getItems().size()));
    }

    @Test
    void grupeStrojeva() {
        otvori("Grupe strojeva", "/pelsario/PopisGrupaStrojeva.fxml");
        ucitano(PopisGrupaStrojevaController.getInstance());
        // The empty third name is expected to be refused, which leaves two groups.
        for (String naziv : new String[]{"Alatni strojevi", "Dizalice", ""}) {
            klik(PopisGrupaStrojevaController.getInstance(), "btnUnos");
            upisi(UnosGrupeStrojevaController.getInstance(), "txtOznaka", "G");
            upisi(UnosGrupeStrojevaController.getInstance(), "txtNaziv", naziv);
            klik(UnosGrupeStrojevaController.getInstance(), "btnSpremi");
            ucitano(PopisGrupaStrojevaController.getInstance());
        }
        assertEquals(2, broj("grupastrojeva", "nazivtvrtke"), "empty name refused");
        String id = jedan("select id from grupastrojeva where naziv='Dizalice' and nazivtvrtke=?", tvrtka.getId());
        // Puts the Dizalice group in use through pelsario.grupastrojeva.
        izvrsi("insert into pelsario(grupastrojeva, idtvrtka) values (?, ?)", Integer.parseInt(id), tvrtka.getId());
        TableView<GrupaStrojeva> t = polje(PopisGrupaStrojevaController.getInstance(), "tablicaPopisGrupaStrojeva");
        assertEquals(2, fx(() -> t.getItems().size()));
        // Each pass deletes whatever row is first after the reload. With the unused group removed
        // and the used one refused, the final check expects only Dizalice.
        for (int i = 0; i < 2; i++) {
            fx(() -> t.getSelectionModel().select(0));
            klik(PopisGrupaStrojevaController.getInstance(), "btnBrisanje");
            ucitano(PopisGrupaStrojevaController.getInstance());
        }
        assertEquals("Dizalice", jedan("select string_agg(naziv, ',') from grupastrojeva where nazivtvrtke=?", tvrtka.getId()),
                "the unused group is deleted, the used one stays");
    }

    /**
     * A manufacturer name with a single quote must be stored unchanged.
     */
    @Test
    void proizvodjacSApostrofom() {
        otvori("Proizvođači", "/pelsario/PopisProizvodjaca.fxml");
        ucitano(PopisProizvodjacaController.getInstance());
        klik(PopisProizvodjacaController.getInstance(), "btnUnos");
        upisi(UnosProizvodjacaController.getInstance(), "txtNaziv", "L'Orange");
        upisi(UnosProizvodjacaController.getInstance(), "txtTip", "LO-5");
        klik(UnosProizvodjacaController.getInstance(), "btnSpremi");
        ucitano(PopisProizvodjacaController.getInstance());
        // The quote is doubled inside the SQL literal, so the query matches the stored L'Orange.
        assertEquals("LO-5", jedan("select tip from strojproizvodjac where nazivtvrtke=? and nazivproizvodjaca='L''Orange'", tvrtka.getId()));
        // Removes the row so it does not stay in the shared test data.
        izvrsi("delete from strojproizvodjac where nazivtvrtke=? and tip='LO-5'", tvrtka.getId());
    }
}
