/*
 * Tests the employee list's prints and the supervised-work decision dialog by reading the report
 * that each viewer window shows. radnici seeds a unit, a department, one entry in each catalogue
 * and a work place linked to the training and OZO entries. It then adds three employees, one of
 * them deregistered. Only Horvat gets training, OZO and exam rows. prikazano finds a viewer window
 * by title, closes it and reaches the JasperPrint held by the viewer by reflection. The tests then
 * search the print's text for names.
 */
package solrovex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.time.LocalDate;

import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.MenuButton;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.Window;

import net.sf.jasperreports.engine.JasperPrint;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import alvaVo.JasperViewerFX;
import testutil.FxTest;

/** The employee list's prints and the decision on supervised work. */
public class IspisDjelatnikaTest extends FxTest {

    /** Sets up a unit, department, work places, catalogues and three employees of the company. */
    public static void radnici() {
        int t = tvrtka.getId();
        // Each catalogue id is parsed from jedan's text, so the work place and Horvat's detail
        // rows can link to it.
        int pj = Integer.parseInt(jedan("insert into mitebex(nazivposlovnice, nazivtvrtke) values ('Centrala', ?) returning id", t));
        int od = Integer.parseInt(jedan("insert into tordaren(nazivodjela, idposlovnejedinice, nazivtvrtke) values ('Proizvodnja', ?, ?) returning id", pj, t));
        int osp = Integer.parseInt(jedan("insert into osposobljavanja(oznaka, nazivosposobljavanja, nazivtvrtke) values ('ZNR', 'Zaštita na radu', ?) returning id", t));
        int ozo = Integer.parseInt(jedan("insert into ozs(oznaka, naziv, nazivtvrtke) values ('K1', 'Kaciga', ?) returning id", t));
        int lp = Integer.parseInt(jedan("insert into ljecnickipregled(oznaka, nazivljecnickipregled, idtvrtke) values ('LP', 'Periodički pregled', ?) returning id", t));
        int op = Integer.parseInt(jedan("insert into ostalipregled(oznaka, naziv, idtvrtka) values ('VID', 'Pregled vida', ?) returning id", t));
        // The work place links its training and OZO entries through single-element arrays and
        // fills the text fields that the EK prints draw on.
        int rm = Integer.parseInt(jedan("insert into jalnotia(naziv, pur, pracunalo, nazivtvrtke, opasnosti, naznakasadrzaja, prvapomoc, gasenjepozara, osposobljavanjaid, ozoid) "
                + "values ('Bravar', 'PUR', 'PRAČ', ?, 'Buka', 'Rad na siguran način', 'Prva pomoć', 'Gašenje', ARRAY[?], ARRAY[?]) returning id", t, osp, ozo));
        // Surname, sex and deregistered flag. Babić is deregistered and must not appear in the
        // list prints.
        String[][] r = {{"Horvat", "Muški", "false"}, {"Kovač", "Ženski", "false"}, {"Babić", "Muški", "true"}};
        for (String[] d : r) {
            // The code is the surname's first three characters. The flag text is parsed back to a
            // boolean for the odjavljen column.
            int id = Integer.parseInt(jedan("insert into djelatnik(idtvrtka, sifradjelatnika, ime, prezime, oib, spol, odjavljen, poslovnajedinica, odjel, idradnomjesto, "
                    + "strucnasprema, stupanjobrazovanja, datumzaposlenja, datumrodjenja, vrstazaposlenja) values (?, ?, 'Ivo', ?, '12345678903', ?, ?, ?, ?, ?, 4, 4, "
                    + "'2020-01-15', '1980-05-05', 'Ugovor na neodređeno') returning id", t, d[0].substring(0, 3), d[0], d[1], Boolean.parseBoolean(d[2]), pj, od, rm));
            // Only Horvat gets a training, an OZO, a medical exam and an other exam, each with
            // issue and expiry dates.
            if (d[0].equals("Horvat")) {
                izvrsi("insert into djelatnikosposobljavanja(idtvrtka, iddjelatnik, idosposobljavanja, datumizdavanja, datumisteka) values (?, ?, ?, '2024-01-10', '2027-01-10')", t, id, osp);
                izvrsi("insert into djelatnikozs(idtvrtka, iddjelatnik, idozo, datumzaduzenja, datumisteka) values (?, ?, ?, '2024-01-10', '2026-01-10')", t, id, ozo);
                izvrsi("insert into djelatnikljpregled(idtvrtka, iddjelatnik, idljecnickipregled, datumpregleda, datumponovogpregleda) values (?, ?, ?, '2024-01-10', '2026-01-10')", t, id, lp);
                izvrsi("insert into djelatnikostalipregled(idtvrtka, iddjelatnik, idostalipregled, datumpregleda, datumisteka) values (?, ?, ?, '2024-01-10', '2026-01-10')", t, id, op);
            }
        }
    }

    @BeforeAll
    static void pripremi() {
        radnici();
    }

    /** Waits for the report viewer titled with the report's name and returns the print it shows. */
    public static JasperPrint prikazano(String naziv) {
        // Waits for the viewer window before looking it up on the FX thread.
        cekaj(() -> Window.getWindows().stream().anyMatch(w -> w instanceof Stage && naziv.equals(((Stage) w).getTitle())));
        return fx(() -> {
            Stage s = (Stage) Window.getWindows().stream().filter(w -> w instanceof Stage && naziv.equals(((Stage) w).getTitle())).findFirst().get();
            // The window is closed before its print is read. The scene and its buttons can still
            // be reached afterwards.
            s.close();
            // the viewer's buttons act on the viewer, so the "next page" handler holds it
            EventHandler<?> h = ((Button) s.getScene().lookup("#btnSljedeca")).getOnAction();
            // The next-page handler is searched for a field that holds a JasperViewerFX instance,
            // and that viewer's private print field is read.
            for (Field f : h.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                if (f.get(h) instanceof JasperViewerFX) {
                    Field p = JasperViewerFX.class.getDeclaredField("print");
                    p.setAccessible(true);
                    return (JasperPrint) p.get(f.get(h));
                }
            }
            // Reached when no field of the handler holds a viewer. The test then fails.
            throw new AssertionError("no viewer");
        });
    }

    @ParameterizedTest
    @CsvSource({"0, DjelatnikIspis", "2, Ek-1", "3, Ek-2", "4, EK-PP", "5, EK-ZOP"})
    void ispis(int stavka, String izvjestaj) {
        DjelatnikTest.otvoriPopis();
        PopisDjelatnikaController p = PopisDjelatnikaController.getInstance();
        TableView<Djelatnik> t = polje(p, "tablicaPopisDjelatnika");
        // Waits until the list shows its two employees. Babić is left out of the list.
        cekaj(() -> t.getItems().size() == 2);
        // All rows are selected, so the print covers both listed employees.
        fx(() -> t.getSelectionModel().selectAll());
        fx(() -> ((MenuButton) polje(p, "btnIspis1")).getItems().get(stavka).fire());
        String tekst = tekst(prikazano(izvjestaj));
        // The print must name Horvat and Kovač but not Babić.
        assertTrue(tekst.contains("Horvat") && tekst.contains("Kovač") && !tekst.contains("Babić"), tekst);
    }

    @Test
    void odlukaORaduPodNadzorom() {
        DjelatnikTest.otvoriPopis();
        PopisDjelatnikaController p = PopisDjelatnikaController.getInstance();
        // the dialog waits until it is closed, so it is shown later and found among the windows
        fx(() -> javafx.application.Platform.runLater(() -> ((Button) polje(p, "btnIspis")).fire()));
        // The dialog is found among the open windows by its title, then its fields are looked up
        // by id.
        cekaj(() -> Window.getWindows().stream().anyMatch(w -> w instanceof Stage && "Ispis Odluka za rad pod nadzorom".equals(((Stage) w).getTitle())));
        Stage dijalog = fx(() -> (Stage) Window.getWindows().stream().filter(w -> w instanceof Stage && "Ispis Odluka za rad pod nadzorom".equals(((Stage) w).getTitle())).findFirst().get());
        fx(() -> {
            javafx.scene.Parent r = dijalog.getScene().getRoot();
            ((TextField) r.lookup("#txtNazivRadnika")).setText("Ivo Horvat");
            ((TextField) r.lookup("#txtNazivMentora")).setText("Ivo Kovač");
            ((TextField) r.lookup("#txtTNazivDirektora")).setText("Ana Direktor");
            ((ComboBox<String>) r.lookup("#cboxMjesto")).setValue("Zagreb");
            ((javafx.scene.control.DatePicker) r.lookup("#dateDatum")).setValue(LocalDate.of(2024, 3, 1));
            ((Button) r.lookup("#btnIspis")).fire();
        });
        // The decision print opens in a viewer titled "TalvoVia". The dialog is closed afterwards,
        // and the print must contain every name and the place entered.
        String tekst = tekst(prikazano("TalvoVia"));
        fx(dijalog::close);
        assertTrue(tekst.contains("Ivo Horvat") && tekst.contains("Ivo Kovač") && tekst.contains("Ana Direktor") && tekst.contains("Zagreb"), tekst);
    }
}
