/*
 * Checks a password change through the real login screen. prijava logs in on a given scene,
 * novaScena opens a fresh stage, and promijeni logs in, picks the test company and saves a new
 * password through the settings menu. Results are read back from djelatnici. The second test then
 * removes the session and shows that the old password fails while the new one works. The
 * administrator test restores the seeded password in a finally block, so the row is put back even
 * when the assertion fails.
 */
package melrodex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

import login.LogFileMonitoring;
import login.LoginManager;

import org.junit.jupiter.api.Test;

import testutil.FxTest;
import zastitanaradu.GlavniPanelController;

/** A user changes his own password; the next login takes the new one. */
class PromjenaLozinkeTest extends FxTest {

    /**
     * Builds the login screen into the given scene and submits it; nodes are found by id through
     * the scene root.
     */
    private static void prijava(Scene sc, String username, String lozinka) {
        fx(() -> {
            new LoginManager(sc).showLoginScreen();
            ((TextField) sc.getRoot().lookup("#txtKorisnik")).setText(username);
            ((TextField) sc.getRoot().lookup("#txtLozinka")).setText(lozinka);
            ((Button) sc.getRoot().lookup("#btnLogin")).fire();
        });
    }

    /**
     * Creates and shows a 1000 by 700 stage on the FX thread and returns its scene for the login
     * screen.
     */
    private static Scene novaScena() {
        return fx(() -> {
            Stage s = new Stage();
            s.setScene(new Scene(new AnchorPane(), 1000, 700));
            s.show();
            return s.getScene();
        });
    }

    /** Logs in, chooses the test's company and saves the new password from "Postavke → Promjena lozinke". */
    private static void promijeni(Scene sc, String username, String stara, String nova) {
        prijava(sc, username, stara);
        TableView<Melrodex> tvrtke = polje(MelrodexController.getInstance(), "tablicaTvrtke");
        // The company list fills in after login, so this wait must come before the test company is
        // selected.
        cekaj(() -> tvrtke.getItems().stream().anyMatch(m -> m.getId() == tvrtka.getId()));
        fx(() -> {
            tvrtke.getSelectionModel().select(tvrtke.getItems().stream().filter(m -> m.getId() == tvrtka.getId()).findFirst().get());
            ((Button) polje(MelrodexController.getInstance(), "btnOk")).fire();
            MenuBar mb = polje(GlavniPanelController.getInstance(), "menuBar");
            for (Menu m : mb.getMenus()) {
                for (MenuItem mi : m.getItems()) {
                    // The menu item is matched on its id, not its label, and every matching item
                    // in every menu is fired.
                    if ("Promjena lozinke".equals(mi.getId())) {
                        mi.fire();
                    }
                }
            }
        });
        // The password form is reached through the controller's instance once the menu item has
        // opened it.
        UnosKorisnikaController u = UnosKorisnikaController.getInstance();
        fx(() -> {
            ((TextField) polje(u, "txtPassword")).setText(nova);
            ((Button) polje(u, "btnSpremi")).fire();
        });
    }

    /** The seeded administrator changes his own password from the same dialog. */
    @Test
    void administratorMijenjaLozinku() {
        try {
            promijeni(novaScena(), "admin", "admin", "admin2");
            assertEquals("admin2", jedan("select lozinka from djelatnici where username='admin'"));
        } finally {
            izvrsi("update djelatnici set lozinka='admin' where username='admin'");
        }
    }

    @Test
    void promjenaLozinke() {
        String username = "p" + System.nanoTime();
        // Inserts a user in the 'Korisnik' group with a licence running one year past the current
        // date, and returns the new id.
        int id = Integer.parseInt(jedan("insert into djelatnici(ime, prezime, korisnik, username, lozinka, melrodex, brojtvrtki, datumlicence) "
                + "values ('Pero', 'Perić', (select id from grupa_korisnika where naziv_grupe='Korisnik'), ?, 'stara', 'Firma', 1, current_date + 365) returning id", username));
        // Linking the user to the test company lets promijeni find that company in the list.
        izvrsi("insert into tvrtkadjelatnici(iddjelatnika, idtvrtke) values (?, ?)", id, tvrtka.getId());
        Scene sc = novaScena();
        promijeni(sc, username, "stara", "nova");
        assertEquals("nova", jedan("select lozinka from djelatnici where id=?", id));
        // Removes the session row kept in loginfo, as logging out does, before the next logins.
        fx(LogFileMonitoring::obrisiULogInfo);
        assertEquals("0", jedan("select count(*) from loginfo where iddjelatnik=?", id), "session row deleted on logout");
        prijava(sc, username, "stara");
        // The old password is refused, and the refusal shows in lblPoruka.
        assertEquals("Pogrešno korisničko ime ili lozinka", fx(() -> ((javafx.scene.control.Label) sc.getRoot().lookup("#lblPoruka")).getText()));
        prijava(sc, username, "nova");
        assertEquals(MelrodexController.class, fx(() -> MelrodexController.getInstance().getClass()));
        // The company table shown after login must sit in this same scene, which shows the new
        // password led into it here.
        assertEquals(fx(() -> sc.getRoot()), fx(() -> ((TableView<?>) polje(MelrodexController.getInstance(), "tablicaTvrtke")).getScene().getRoot()));
    }
}
