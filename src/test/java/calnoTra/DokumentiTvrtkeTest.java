package calnoTra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Button;
import javafx.scene.control.TableView;

import org.junit.jupiter.api.Test;

import Utill.ScanDokument;
import testutil.FxTest;
import zastitanaradu.GlavniPanelController;

/**
 * Company documents: an upload without a description is refused, an uploaded file is listed and
 * deleted. The file chooser is a native dialog, so the file goes in through the same
 * BazaDokumenti.addDokument call the Spremi button makes with the chosen file.
 */
class DokumentiTvrtkeTest extends FxTest {

    @Test
    void dokumentSeUnosiPrikazujeIBrise() {
        otvori("Dokumenti tvrtke", "/calnoTra/CalnoTra.fxml");
        ucitano(CalnoTraController.getInstance());
        fx(() -> ((Button) polje(CalnoTraController.getInstance(), "btnSpremi")).fire());
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate unjeti naziv Dokumenta")));

        assertTrue(BazaDokumenti.addDokument("Pravilnik (1. 1. 2026.).pdf", tvrtka, 0, new byte[] {1, 2, 3}, korisnik.getImePrezime()));
        fx(() -> {
            GlavniPanelController.getInstance().zatvoriTab("Dokumenti tvrtke");
            GlavniPanelController.getInstance().nadodajPanel("Dokumenti tvrtke", "/calnoTra/CalnoTra.fxml");
        });
        CalnoTraController dokumenti = CalnoTraController.getInstance();
        TableView<ScanDokument> tablica = polje(dokumenti, "tablicaDokumenti");
        ucitano(dokumenti);
        assertEquals("1 Pravilnik (1. 1. 2026.).pdf", fx(() -> tablica.getItems().size() + " " + tablica.getItems().get(0).getOpisDokumenta()));

        fx(() -> {
            tablica.getSelectionModel().select(0);
            ((Button) polje(dokumenti, "btnBrisanje")).fire();
        });
        ucitano(dokumenti);
        assertTrue(fx(() -> tablica.getItems().isEmpty()));
        assertEquals("0", jedan("select count(*) from dokumenti where melrodex = ?", tvrtka.getId()));
    }
}
