/*
 * Walks a work-injury report through the list and the entry form. An empty save must be refused,
 * then a save with the required fields goes through, followed by a name change and a delete. After
 * each step the table and the test company's melrelia row are checked. An HZZO office row is
 * inserted first so the office combo has an item to select.
 */
package melrelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import testutil.FxTest;
import zastitanaradu.GlavniPanelController;

/** Work-injury report from the main menu: enter, save, list, change and delete. */
class PrijavaOzljedeTest extends FxTest {

    @Test
    void prijavaSeUnosiMijenjaIBrise() {
        izvrsi("insert into hzzo(naziv, sifra, adresa, mjesto, idtvrtka) values ('HZZO Zagreb', '101', 'Margaretska 3', 'Zagreb', ?)", tvrtka.getId());
        otvori("Prijave ozljede na radu", "/melrelia/PregledMelreLia.fxml");
        PregledMelreLiaController lista = PregledMelreLiaController.getInstance();
        TableView<MelreLia> tablica = polje(lista, "tablicaPopisOzljeda");
        ucitano(lista);
        fx(() -> ((Button) polje(lista, "btnUnos")).fire());
        UnosMelreLiaController forma = UnosMelreLiaController.getInstance();

        // Saving before any field is filled must raise the required-fields message.
        fx(() -> ((Button) polje(forma, "btnSpremi")).fire());
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate popuniti sva oznacena polja")));

        fx(() -> {
            ((TextField) polje(forma, "txtA1Naziv")).setText("TVRTKA D.O.O.");
            ((TextField) polje(forma, "txtB9Ime")).setText("IVAN HORVAT");
            ((TextField) polje(forma, "txtB12OIB")).setText("12345678903");
            ((ComboBox<?>) polje(forma, "cBoxC28VrstaOzljede")).getSelectionModel().selectFirst();
            ((ComboBox<?>) polje(forma, "cboxHzzoIspostava")).getSelectionModel().selectFirst();
            ((Button) polje(forma, "btnSpremi")).fire();
        });
        ucitano(lista);
        assertEquals(1, fx(() -> tablica.getItems().size()));
        assertEquals("IVAN HORVAT", jedan("select b9 from melrelia where idtvrtka = ?", tvrtka.getId()));
        // c28 stores 030 for the first injury kind chosen in the combo.
        assertEquals("030", jedan("select c28 from melrelia where idtvrtka = ?", tvrtka.getId()));
        // A tab for the entry form must still exist after the save.
        assertTrue(fx(() -> GlavniPanelController.getInstance().getTabByIdifExist("Unos ozljede na radu")));

        fx(() -> {
            tablica.getSelectionModel().select(0);
            ((Button) polje(lista, "btnPromjena")).fire();
            UnosMelreLiaController izmjena = UnosMelreLiaController.getInstance();
            ((TextField) polje(izmjena, "txtB9Ime")).setText("ANA HORVAT");
            ((Button) polje(izmjena, "btnSpremi")).fire();
        });
        ucitano(lista);
        // Row count and txt9 are read in one fx call; the change must edit the existing row, not
        // add another.
        assertEquals("1 ANA HORVAT", fx(() -> tablica.getItems().size() + " " + tablica.getItems().get(0).getTxt9()));
        // c28 is checked again because the edit did not touch the injury kind and must keep it.
        assertEquals("030", jedan("select c28 from melrelia where idtvrtka = ?", tvrtka.getId()));

        fx(() -> {
            tablica.getSelectionModel().select(0);
            ((Button) polje(lista, "btnBrisanje")).fire();
        });
        ucitano(lista);
        assertTrue(fx(() -> tablica.getItems().isEmpty()));
        // After the delete, both the table and the company's melrelia rows must be empty.
        assertEquals("0", jedan("select count(*) from melrelia where idtvrtka = ?", tvrtka.getId()));
    }
}
