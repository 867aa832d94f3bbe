/*
 * Prints a knowledge test for an employee and checks both outputs. The test seeds a test with a
 * 2-page PDF, and an employee together with the business unit, department and job rows his record
 * points to. It then opens the print window from the tests screen, picks the employee, checks the
 * test and prints: a viewer titled Pojo opens and "Popis testova.pdf" is written with 3 pages.
 * Last, it fills Pojo.jrxml straight from an Osoba bean. u finds controls of the print window
 * through TestoviTest.uProzoru.
 */
package testovi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import com.lowagie.text.pdf.PdfReader;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.Window;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.controlsfx.control.CheckListView;
import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** Print tests for an employee: Pojo.jrxml in the viewer, and one PDF of sheet + test pages. */
class IspisTestovaTest extends FxTest {

    /** A control of the "Ispis testova" window (call on the FX thread). */
    static <T extends Node> T u(String id) {
        // Ids are looked up only in the scene that holds #listPopisTestova, so a control with the
        // same id in another window is not picked.
        return (T) ((Node) TestoviTest.uProzoru("#listPopisTestova")).getScene().lookup(id);
    }

    @Test
    void ispisTestova() throws Exception {
        // The company id in the name keeps this test apart from rows of other runs, since the
        // testovi insert has no company column.
        String naziv = "Test ZOP " + tvrtka.getId();
        izvrsi("insert into testovi(oznaka, nazivtesta, nazivdokumenta, dokument) values ('T2', ?, ?, ?)", naziv, naziv + ".pdf",
                Files.readAllBytes(TestoviTest.pdf(2).toPath()));
        // Each returned id feeds the next insert: pj into the department, then pj, o and rm into
        // the employee.
        int pj = Integer.parseInt(jedan("insert into mitebex(nazivposlovnice, nazivtvrtke) values ('Sjedište', ?) returning id", tvrtka.getId()));
        int o = Integer.parseInt(jedan("insert into tordaren(nazivodjela, idposlovnejedinice, nazivtvrtke) values ('Uprava', ?, ?) returning id", pj, tvrtka.getId()));
        int rm = Integer.parseInt(jedan("insert into jalnotia(naziv, pur, nazivtvrtke) values ('Vatrogasac', '', ?) returning id", tvrtka.getId()));
        // The birth date '1985-03-07' is expected on screen as 07.03.1985 below.
        izvrsi("insert into djelatnik(idtvrtka, ime, prezime, oib, datumrodjenja, mjestorodjenja, opcinarodjenja, poslovnajedinica, odjel, idradnomjesto, radnomjesto, strucnasprema, stupanjobrazovanja, odjavljen) "
                + "values (?, 'Ivan', 'Horvat', '12345678903', '1985-03-07', 'Split', 'Split', ?, ?, ?, 'Vatrogasac', 4, 4, false)", tvrtka.getId(), pj, o, rm);
        otvori("Testovi", "/testovi/PopisTestova.fxml");
        // Posted with runLater, so the test does not wait for the handler to return; cekaj then
        // polls until the print window shows.
        Platform.runLater(() -> ((Button) polje(PopisTestovaController.getInstance(), "btnIspis")).fire());
        cekaj(() -> TestoviTest.uProzoru("#listPopisTestova") != null);
        fx(() -> ((Button) u("#btnPretragaDjelatnika")).fire()); // picker answered with its first employee
        assertEquals("Ivan Horvat 07.03.1985", fx(() -> ((TextField) u("#txtTNazivRadnika")).getText() + " "
                + ((TextField) u("#txtDatumRođenja")).getText()));
        fx(() -> {
            CheckListView<testovi.Test> l = u("#listPopisTestova");
            l.getCheckModel().check(l.getItems().stream().filter(t -> t.getNazivTesta().equals(naziv)).findFirst().get());
        });
        // Deleted beforehand, so the length check below passes only for a newly written file.
        File izlaz = new File("Popis testova.pdf");
        izlaz.delete();
        fx(() -> ((Button) u("#btnIspis")).fire());
        fx(() -> ((Button) u("#btnIspisSaTestom")).fire());
        cekaj(() -> Window.getWindows().stream().anyMatch(w -> w.isShowing() && "Pojo".equals(((Stage) w).getTitle())));
        cekaj(() -> izlaz.length() > 0); // written whole on the FX thread, where the condition is checked
        // One sheet page plus the two pages of pdf(2).
        assertEquals(3, new PdfReader(izlaz.getPath()).getNumberOfPages(), "sheet + 2 test pages");
        izlaz.delete();
        // Closes the print window so later lookups through uProzoru do not find its controls.
        fx(() -> ((Node) u("#btnIspis")).getScene().getWindow().hide());
        Osoba os = new Osoba();
        os.setIme("Ivan Horvat");
        os.setNazivtesta(naziv);
        // The report is compiled from its file and filled with no parameters and one Osoba bean
        // carrying ime and nazivtesta.
        String tekst = tekst(JasperFillManager.fillReport(JasperCompileManager.compileReport("Reporti/Pojo.jrxml"),
                new HashMap<>(), new JRBeanCollectionDataSource(List.of(os))));
        assertTrue(tekst.contains("Ivan Horvat") && tekst.contains(naziv), tekst);
    }
}
