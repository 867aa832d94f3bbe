/*
 * Adds a knowledge test with a PDF through the entry window, checks that an empty name is refused
 * and that the whole file is stored, then deletes the test from the list. pdf builds a PDF with a
 * set number of pages, and uProzoru finds a control in any showing window; IspisTestovaTest uses
 * both as well.
 */
package testovi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** Knowledge tests: add a test with its PDF (empty name refused), list, delete. */
class TestoviTest extends FxTest {

    /** A PDF of the given number of pages. */
    static File pdf(int strane) throws Exception {
        // Each loop adds a paragraph and starts a new page, so pdf(2) gives pages "Pitanje 1" and
        // "Pitanje 2".
        File f = File.createTempFile("test", ".pdf");
        Document d = new Document();
        PdfWriter.getInstance(d, new FileOutputStream(f));
        d.open();
        for (int i = 1; i <= strane; i++) {
            d.add(new Paragraph("Pitanje " + i));
            d.newPage();
        }
        d.close();
        return f;
    }

    /** A control of the open window that holds a node with this id (call on the FX thread). */
    static <T extends Node> T uProzoru(String id) {
        // Returns the first showing window's match, or null when none has it, so callers use it
        // both to find a control and to check that a window has closed.
        return Window.getWindows().stream().filter(Window::isShowing)
                .map(w -> (T) w.getScene().lookup(id)).filter(n -> n != null).findFirst().orElse(null);
    }

    @Test
    void testovi() throws Exception {
        String naziv = "Test ZNR " + tvrtka.getId();
        File dokument = pdf(2);
        otvori("Testovi", "/testovi/PopisTestova.fxml");
        PopisTestovaController popis = PopisTestovaController.getInstance();
        ucitano(popis);
        // Posted with runLater rather than fx, so the test does not wait for the handler; cekaj
        // polls until the entry window shows.
        Platform.runLater(() -> ((Button) polje(popis, "btnUnos")).fire());
        cekaj(() -> uProzoru("#btnSpremi1") != null);
        // The first pass with an empty name is refused and the same window stays open; the second
        // pass saves under naziv.
        for (String n : new String[]{"", naziv}) {
            fx(() -> {
                ((TextField) uProzoru("#txtOznaka")).setText("T1");
                ((TextField) uProzoru("#txtNaziv")).setText(n);
                ((TextField) uProzoru("#txtDokument")).setText(dokument.getName());
                Field f = UnosTestovaController.class.getDeclaredField("selectedFile"); // what the file chooser sets
                f.setAccessible(true);
                // Set before each save, on the current form instance.
                f.set(UnosTestovaController.getInstance(), dokument);
                ((Button) uProzoru("#btnSpremi1")).fire();
                // Returning null makes the lambda a Callable, so the reflective calls may throw
                // their checked exceptions.
                return null;
            });
        }
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate popuniti sva označena polja")));
        assertNull(fx(() -> uProzoru("#btnSpremi1")), "window closed after saving");
        // The stored byte length must equal the file size, so the whole PDF was saved.
        assertEquals(String.valueOf(Files.size(dokument.toPath())), jedan("select octet_length(dokument) from testovi where nazivtesta=?", naziv));
        TableView<testovi.Test> t = polje(popis, "tablicaTestovi");
        ucitano(popis);
        fx(() -> t.getSelectionModel().select(t.getItems().stream().filter(x -> x.getNazivTesta().equals(naziv)).findFirst().get()));
        fx(() -> ((Button) polje(popis, "btnBrisanje")).fire());
        // Only the test named naziv is counted, so rows of other runs do not count.
        assertEquals("0", jedan("select count(*) from testovi where nazivtesta=?", naziv));
    }
}
