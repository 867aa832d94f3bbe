/*
 * Tests the administrator's database overview. Two login rows with different host names are
 * seeded, and the test logs in on a new stage. It then opens the overview from the company chooser
 * and selects the test database BAZA with a synthetic click. That click fills the session and
 * table lists, and the test waits for them. Finally it filters the sessions by host name and
 * clears the log with btnLogovi, checking both the database and the table.
 */
package postavke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

import login.LoginManager;
import melrodex.MelrodexController;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** The administrator's database overview: databases, sessions, tables, "Logovi". */
class PregledBazeTest extends FxTest {

    @Test
    void pregledBaza() {
        // Each row gets a token that depends on the time, so the two inserts do not repeat a
        // token.
        for (String racunalo : new String[]{"racunalo", "drugo"}) {
            izvrsi("insert into loginfo(token, iddjelatnik, imeprezime, hostname, melrodex) values (?, ?, 'Admin Test', ?, 'Firma')",
                    "t" + System.nanoTime(), korisnik.getId(), racunalo);
        }
        fx(() -> {
            Stage s = new Stage();
            Scene sc = new Scene(new AnchorPane(), 900, 600);
            s.setScene(sc);
            s.show();
            new LoginManager(sc).authenticated();
        });
        // The button is fired through runLater so the test thread does not wait on the click. The
        // test then polls until the overview controller exists.
        Platform.runLater(() -> ((Button) polje(MelrodexController.getInstance(), "btnPregledBaza")).fire());
        cekaj(() -> PregledBazeController.getInstance() != null);
        PregledBazeController p = PregledBazeController.getInstance();
        TableView<List<String>> baze = polje(p, "tablicaBaza");
        // Waits until the database list has loaded a row for the test database.
        cekaj(() -> baze.getItems().stream().anyMatch(r -> BAZA.equals(r.get(0))));
        fx(() -> {
            baze.getSelectionModel().select(baze.getItems().stream().filter(r -> BAZA.equals(r.get(0))).findFirst().get());
            // A single primary click on the table, after the selection is made, loads the sessions
            // and tables of that database.
            Event.fireEvent(baze, new MouseEvent(MouseEvent.MOUSE_CLICKED, 5, 5, 5, 5, MouseButton.PRIMARY, 1,
                    false, false, false, false, false, false, false, false, false, false, null));
        });
        TableView<List<String>> prijave = polje(p, "tablicaKorisnici");
        TableView<List<String>> tablice = polje(p, "tablicaTabliceBaze");
        // The test expects at least the two seeded sessions and exactly 10 tables in the test
        // database.
        cekaj(() -> prijave.getItems().size() >= 2 && tablice.getItems().size() == 10);
        ucitano(p);
        // The filter "racunalo" matches only the first host, because "drugo" does not contain it.
        assertEquals(1, fx(() -> {
            ((TextField) polje(p, "txtFilter")).setText("racunalo");
            return prijave.getItems().size();
        }));
        // btnLogovi empties loginfo, and the session table is expected to be empty afterwards.
        fx(() -> ((Button) polje(p, "btnLogovi")).fire());
        assertEquals("0", jedan("select count(*) from loginfo"));
        assertTrue(fx(() -> prijave.getItems().isEmpty()));
    }
}
