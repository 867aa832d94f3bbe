/*
 * Exercises the company master-data form opened through otvori and checks what a save writes into
 * the test company's melrodex row. The first test fills the form, shows that an empty name is
 * refused, and compares the saved columns joined with '|'. The second test checks that pressing
 * save again while a save is running leaves the button with its normal graphic. sprema lets that
 * test tell from outside when a save is in progress.
 */
package melrodex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextField;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** Company master data: county, place and postcode, NKD activity, save. */
class MaticniPodaciTest extends FxTest {

    @Test
    void maticniPodaci() {
        otvori("Matični podaci", "/melrodex/MelrodexMain.fxml");
        MelrodexMainController m = MelrodexMainController.getInstance();
        TextField naziv = polje(m, "txtNaziv");
        // Waits until the place combo box is shown before any value is set on the form.
        prikazan(polje(m, "cboxMjesto"));
        fx(() -> {
            ((ComboBox<String>) polje(m, "cboxZupanija")).setValue("Splitsko-dalmatinska");
            ((ComboBox<String>) polje(m, "cboxMjesto")).setValue("Solin");
            ((Button) polje(m, "btnDjelatnosti")).fire();
            ((TextField) polje(m, "txtDirektor")).setText("Ivan Ivić");
            // The name is cleared so the first save is refused; the other values stay in place for
            // the second save.
            naziv.setText("");
            ((Button) polje(m, "btnSpremi")).fire();
        });
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate popuniti sva oznacena polja")), "empty name refused");
        // The postcode is never typed; the form derives it from the chosen place.
        assertEquals("21210", fx(() -> ((TextField) polje(m, "txtPBR")).getText()));
        fx(() -> {
            naziv.setText("Nova d.o.o.");
            ((Button) polje(m, "btnSpremi")).fire();
        });
        cekaj(() -> "Nova d.o.o.".equals(jedan("select naziv_tvrtke from melrodex where id=?", tvrtka.getId())));
        // No step here sets the activity code and name except the btnDjelatnosti click.
        assertEquals("Splitsko-dalmatinska|Solin|21210|41.20|Gradnja stambenih i nestambenih zgrada|Ivan Ivić|0",
                jedan("select concat_ws('|', zupanija, mjesto, pbr, sifra_djelatnosti, vrsta_djelatnisti, direktor, broj_zaposlenih) from melrodex where id=?", tvrtka.getId()));
        // concat treats NULL as empty, so this passes whether the unused columns hold NULL or
        // empty strings.
        assertEquals("", jedan("select concat(fax, telefon, napomena) from melrodex where id=?", tvrtka.getId()), "empty fields stay empty");
    }

    /**
     * True while any thread has a frame in WorkingButton's call method, that is, while the save
     * task is running.
     */
    private static boolean sprema() {
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .anyMatch(f -> f.getClassName().equals(MelrodexMainController.WorkingButton.class.getName()) && f.getMethodName().equals("call"));
    }

    @Test
    void drugiKlikNaSpremiTijekomSpremanjaNeOstavljaSpinner() {
        otvori("Matični podaci", "/melrodex/MelrodexMain.fxml");
        MelrodexMainController m = MelrodexMainController.getInstance();
        Button spremi = polje(m, "btnSpremi");
        fx(() -> {
            ((TextField) polje(m, "txtNaziv")).setText("Dvaput d.o.o.");
            spremi.fire();
        });
        // The second click waits until the first save is seen running, so it really falls during
        // that save.
        cekaj(MaticniPodaciTest::sprema);
        fx(spremi::fire);
        // Waits both for no thread left in call and for the name to appear in the database, so the
        // graphic is checked only after every save has finished.
        cekaj(() -> !sprema() && "Dvaput d.o.o.".equals(jedan("select naziv_tvrtke from melrodex where id=?", tvrtka.getId())));
        assertFalse(fx(() -> spremi.getGraphic() instanceof ProgressIndicator), "button shows its own graphic after the save");
    }
}
