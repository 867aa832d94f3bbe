/*
 * Tests the laws register through its list and entry form. The test saves an empty form and
 * expects a dialog, fills the same form and saves it. It then checks the row and its "Na snazi"
 * flag, edits the NN field through btnPromjena and checks the change. Finally it deletes the law.
 * Rows are matched on the company's nazivtvrtke.
 */
package quavilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** Laws register from the main menu: enter, list with "Na snazi", change and delete. */
class ZakoniTest extends FxTest {

    @Test
    void zakonSeUnosiMijenjaIBrise() {
        otvori("Zakoni i pravilnici", "/quavilin/PregledZakona.fxml");
        PregledZakonaController lista = PregledZakonaController.getInstance();
        TableView<Zakon> tablica = polje(lista, "tablicaQuavilin");
        ucitano(lista);
        // Saving with no name must be refused with the "Morate unjeti naziv zakona" dialog.
        fx(() -> {
            ((Button) polje(lista, "btnUnos")).fire();
            ((Button) polje(UnosZakonaController.getInstance(), "btnSpremi")).fire();
        });
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate unjeti naziv zakona")));
        fx(() -> {
            // After the refusal the same form is still open, so its instance is filled and saved
            // again.
            UnosZakonaController forma = UnosZakonaController.getInstance();
            ((TextField) polje(forma, "txtNaziv")).setText("Zakon o zaštiti na radu");
            ((TextField) polje(forma, "txtPodrucije")).setText("Zaštita na radu");
            ((TextField) polje(forma, "txtNN")).setText("71/14");
            ((TextField) polje(forma, "txtGodina")).setText("2014");
            ((CheckBox) polje(forma, "chboxNaSnazi")).setSelected(true);
            ((Button) polje(forma, "btnSpremi")).fire();
        });
        ucitano(lista);
        assertTrue(fx(() -> tablica.getItems().size() == 1 && tablica.getItems().get(0).isNasnazi()));
        assertEquals("71/14", jedan("select nn from quavilin where nazivtvrtke = ?", tvrtka.getId()));

        fx(() -> {
            tablica.getSelectionModel().select(0);
            ((Button) polje(lista, "btnPromjena")).fire();
            UnosZakonaController izmjena = UnosZakonaController.getInstance();
            ((TextField) polje(izmjena, "txtNN")).setText("118/14");
            ((Button) polje(izmjena, "btnSpremi")).fire();
        });
        // The change updates the stored row. The list still has one row afterwards, so no second
        // law was inserted.
        assertEquals("118/14", jedan("select nn from quavilin where nazivtvrtke = ?", tvrtka.getId()));
        ucitano(lista);
        assertEquals(1, fx(() -> tablica.getItems().size()));
        // Deleting the selected row removes the law from the list and from quavilin.
        fx(() -> {
            tablica.getSelectionModel().select(0);
            ((Button) polje(lista, "btnBrisanje")).fire();
        });
        ucitano(lista);
        assertTrue(fx(() -> tablica.getItems().isEmpty()));
        assertEquals("0", jedan("select count(*) from quavilin where nazivtvrtke = ?", tvrtka.getId()));
    }
}
