/*
 * Runs once for each of the eight entries in the employee list's reports menu. Employees are
 * seeded once for the class by IspisDjelatnikaTest.radnici. Each case opens the list, finds the
 * menu item by its text anywhere under the fourth toolbar item, and fires it. It then finds the
 * dialog window by title, ticks the given control if that control is a toggle or a check box,
 * prints, and checks the text of the shown report. The ima column can name several surnames joined
 * by "|", and nema names one surname that must be absent.
 */
package filter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ToolBar;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import solrovex.DjelatnikTest;
import solrovex.IspisDjelatnikaTest;
import solrovex.PopisDjelatnikaController;
import testutil.FxTest;

/** The eight report dialogs of the employee list's "Izvještaji" menu. */
class IspisRadnikaTest extends FxTest {

    @BeforeAll
    static void pripremi() {
        // Seeds once for all eight cases, so every case prints from the same employees.
        IspisDjelatnikaTest.radnici();
    }

    /**
     * Flattens a menu tree depth first, adding each item before its children. Menu headers
     * themselves also appear, so a text match could hit a submenu. For example, [A, Menu B{C}]
     * gives A, B, C.
     */
    private static List<MenuItem> stavke(List<MenuItem> l) {
        List<MenuItem> sve = new ArrayList<>();
        for (MenuItem m : l) {
            sve.add(m);
            if (m instanceof Menu) {
                sve.addAll(stavke(((Menu) m).getItems()));
            }
        }
        return sve;
    }

    /** Opens the dialog from the menu, ticks one control, prints and checks who is in the print. */
    @ParameterizedTest
    @CsvSource({
        "Radnici popis osposobljavanja, rbImaju, IspisRadniciOsposobljavanja, Horvat, Kovač",
        "Radnici popis nedostajućih osposobljavanja, -, DjelatniciPotrebnaOsposbljavanja, Kovač, Horvat",
        "Radnici popis, chboxPur, RadniciPopis, Horvat|Kovač, Babić",
        "Radnici popis prema spolu, rbZ, RadniciSpol, Kovač, Horvat",
        "Radnici popis osobnih zaštitnih srestava, rbNemaju, RadniciOZO, Kovač, Horvat",
        "Radnici popis nedostajućih osobnih zaštitnih srestava, -, DjelatniciPotrebnaOZO, Kovač, Horvat",
        "Radnici popis lječničkih pregleda, rbImaju, RadniciEvtaVik, Horvat, Kovač",
        "Radnici popis ostalih pregleda, chboxOdjavljen, RadniciSolveFen, Babić, Horvat"})
    void ispis(String stavka, String kontrola, String izvjestaj, String ima, String nema) {
        DjelatnikTest.otvoriPopis();
        ToolBar tb = polje(PopisDjelatnikaController.getInstance(), "tbFilter");
        // The reports MenuButton is the fourth toolbar item, index 3. findFirst().get() throws if
        // no item's text equals the case's first column.
        MenuItem m = fx(() -> stavke(((MenuButton) tb.getItems().get(3)).getItems()).stream().filter(i -> stavka.equals(i.getText())).findFirst().get());
        // the dialog waits until it is closed, so it is opened later and found among the windows
        fx(() -> Platform.runLater(m::fire));
        // Polls until a Stage titled "Ispis radnika" exists, because the runLater call returns
        // before the dialog is shown.
        cekaj(() -> Window.getWindows().stream().anyMatch(w -> w instanceof Stage && "Ispis radnika".equals(((Stage) w).getTitle())));
        Stage dijalog = fx(() -> (Stage) Window.getWindows().stream().filter(w -> w instanceof Stage && "Ispis radnika".equals(((Stage) w).getTitle())).findFirst().get());
        fx(() -> {
            Parent r = dijalog.getScene().getRoot();
            // With "-", the lookup finds no node, so neither instanceof branch holds and the
            // dialog prints with its default settings.
            if (r.lookup("#" + kontrola) instanceof ToggleButton) {
                ((ToggleButton) r.lookup("#" + kontrola)).setSelected(true);
            } else if (r.lookup("#" + kontrola) instanceof CheckBox) {
                ((CheckBox) r.lookup("#" + kontrola)).setSelected(true);
            }
            ((Button) r.lookup("#btnIspis")).fire();
        });
        // prikazano returns what was shown for the named report. The dialog is closed before the
        // assertions, so a failing check still leaves no dialog open.
        String tekst = tekst(IspisDjelatnikaTest.prikazano(izvjestaj));
        fx(dijalog::close);
        // split takes a regex, so the pipe is escaped. "Horvat|Kovač" checks both surnames.
        for (String p : ima.split("\\|")) {
            assertTrue(tekst.contains(p), p + " missing in " + tekst);
        }
        assertTrue(!tekst.contains(nema), nema + " printed in " + tekst);
    }
}
