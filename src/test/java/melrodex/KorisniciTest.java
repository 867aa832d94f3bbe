/*
 * Drives the administrator's user screen end to end against the database: it opens the screen from
 * a logged-in main scene, enters users, then links, unlinks and deletes companies and finally
 * deletes the user. unesi fills the entry form and saves it, izbornik opens a table's context menu
 * and fires one item, and each step is checked with SQL through jedan. The steps must run in this
 * order: the user created first is the one whose company links change and who is deleted at the
 * end. The second company, inserted directly, is the one deleted from the menu.
 */
package melrodex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.DialogPane;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import login.LoginManager;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** The administrator adds, links, unlinks and deletes users and companies. */
class KorisniciTest extends FxTest {

    /**
     * Fills every field of the entry form for one user and presses the admin save button on the FX
     * thread, then waits for the controller with ucitano before returning.
     */
    private static void unesi(UnosKorisnikaController u, String ime, String username) {
        fx(() -> {
            ((TextField) polje(u, "txtIme")).setText(ime);
            ((TextField) polje(u, "txtPrezime")).setText("Test");
            ((TextField) polje(u, "txtUsername")).setText(username);
            ((TextField) polje(u, "txtPassword")).setText("tajna");
            ((TextField) polje(u, "txtMelrodex")).setText("Firma");
            ((Button) polje(u, "btnSpremiAdmin")).fire();
        });
        ucitano(u);
    }

    /** Right-clicks the selected row and fires the context menu item. */
    private static void izbornik(TableView<?> t, String stavka) {
        // Queued with runLater instead of run through fx, so the caller returns at once and must
        // poll for what the menu item shows, as the loop and the cekaj calls below do.
        Platform.runLater(() -> {
            // A secondary-button press at (10, 40) in the table's coordinates, which is expected
            // to land on the selected row; any ContextMenu window then showing is searched for the
            // item.
            Event.fireEvent(t, new MouseEvent(MouseEvent.MOUSE_PRESSED, 10, 40, 10, 40, MouseButton.SECONDARY, 1,
                    false, false, false, false, false, false, true, false, false, false, null));
            // The list is copied because firing an item can open or close windows, which changes
            // the live window list during the loop.
            for (Window w : new ArrayList<>(Window.getWindows())) {
                if (w instanceof ContextMenu) {
                    for (MenuItem mi : ((ContextMenu) w).getItems()) {
                        // Matching is on the item's text, so an item is fired only when its label
                        // equals stavka exactly and its menu is still showing.
                        if (stavka.equals(mi.getText()) && w.isShowing()) {
                            mi.fire();
                        }
                    }
                }
            }
        });
    }

    @Test
    void administracijaKorisnika() throws Exception {
        fx(() -> {
            Stage s = new Stage();
            Scene sc = new Scene(new AnchorPane(), 900, 600);
            s.setScene(sc);
            s.show();
            new LoginManager(sc).authenticated();
            ((Button) polje(MelrodexController.getInstance(), "btnKorisnik")).fire();
        });
        UnosKorisnikaController u = UnosKorisnikaController.getInstance();
        TableView<Korisnik> t = polje(u, "tablicaKorisnici");
        ucitano(u);
        // The nanoTime suffix keeps the username unique across runs against the same database.
        String username = "k" + System.nanoTime();
        unesi(u, "Ana", username);
        // The same username again, then an empty first name: the second entry must be refused as a
        // duplicate and the third as incomplete.
        unesi(u, "Ivo", username);
        unesi(u, "", username + "x");
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate popuniti sva polja")), "empty name refused");
        // The like pattern also matches username + "x", so this one check shows that neither
        // refused entry reached the table: only the first name is aggregated.
        assertEquals("Ana", jedan("select string_agg(ime, ',') from djelatnici where username like ?", username + "%"), "duplicate refused");
        int id = Integer.parseInt(jedan("select id from djelatnici where username=?", username));
        // A second company owned by the user and linked directly; it is the company later deleted
        // from the menu.
        String druga = jedan("insert into melrodex(naziv_tvrtke, korisnik) values ('Za brisanje', ?) returning id", id);
        izvrsi("insert into tvrtkadjelatnici(iddjelatnika, idtvrtke) values (?, ?)", id, Integer.parseInt(druga));

        fx(() -> t.getSelectionModel().select(t.getItems().stream().filter(k -> k.getId() == id).findFirst().get()));
        izbornik(t, "Nadodaj Tvrtku");
        boolean odabrano = false;
        // Polls every 100 ms, with no limit of its own, until a showing window with a DialogPane
        // root appears. It then picks the test company in that dialog's first combo box and
        // presses the dialog's first button.
        while (!odabrano) {
            Thread.sleep(100);
            odabrano = fx(() -> {
                for (Window w : new ArrayList<>(Window.getWindows())) {
                    if (w.isShowing() && w.getScene() != null && w.getScene().getRoot() instanceof DialogPane) {
                        DialogPane dp = (DialogPane) w.getScene().getRoot();
                        @SuppressWarnings("unchecked")
                        ComboBox<Melrodex> cb = (ComboBox<Melrodex>) dp.lookup(".combo-box");
                        cb.getItems().stream().filter(m -> m.getId() == tvrtka.getId()).forEach(cb.getSelectionModel()::select);
                        ((Button) dp.lookupButton(dp.getButtonTypes().get(0))).fire();
                        return true;
                    }
                }
                return false;
            });
        }
        TableView<Melrodex> tvrtke = polje(u, "tablicaTvrtke");
        // After the add, the user has two companies: the test company and the one inserted above.
        cekaj(() -> tvrtke.getItems().size() == 2);
        ucitano(u);
        assertEquals("2", jedan("select count(*) from tvrtkadjelatnici where iddjelatnika=?", id));

        // odgovor is set to OK before the unlink and delete items, so the dialogs they raise get
        // that answer.
        odgovor = ButtonType.OK;
        fx(() -> tvrtke.getSelectionModel().select(tvrtke.getItems().stream().filter(m -> m.getId() == tvrtka.getId()).findFirst().get()));
        // Unlinking the test company leaves only the directly inserted company, which is then
        // selected at index 0 and deleted.
        izbornik(tvrtke, "Ukloni tvrtku sa popisa");
        cekaj(() -> tvrtke.getItems().size() == 1);
        ucitano(u);
        fx(() -> tvrtke.getSelectionModel().select(0));
        izbornik(tvrtke, "Obriši Tvrtku");
        cekaj(() -> tvrtke.getItems().isEmpty());
        ucitano(u);
        assertTrue(fx(() -> tvrtke.getItems().isEmpty()));
        // A delete from the menu removes the company row itself, not just its link.
        assertNull(jedan("select id from melrodex where id=?", Integer.parseInt(druga)), "company deleted with its data");

        // The user chosen earlier is still the table's selection, so the admin delete removes that
        // user, and its company links must go with it.
        fx(() -> ((Button) polje(u, "btnBrisanjeAdmin")).fire());
        assertNull(jedan("select id from djelatnici where id=?", id));
        assertEquals("0", jedan("select count(*) from tvrtkadjelatnici where iddjelatnika=?", id));
    }
}
