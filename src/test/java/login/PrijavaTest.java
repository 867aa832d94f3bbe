/*
 * Drives the login scene that LoginManager builds. It covers a wrong password, a login that
 * records a loginfo row and a logout that removes it, a user whose surname holds an apostrophe,
 * adding a company from the company list, and OK into the main window. Each test logs in on a
 * fresh Stage through the private prijava helper, which keeps the Scene in scena for later lookups
 * by id.
 */
package login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import melrodex.MelrodexController;
import melrodex.MelrodexPopis;
import melrodex.UnosTvrtkeController;
import testutil.FxTest;
import zastitanaradu.GlavniPanelController;

/** The start path: login, company choice, main window and logout, on the scene the program uses. */
class PrijavaTest extends FxTest {

    private Scene scena;

    private void prijava(String lozinka) {
        prijava("admin", lozinka);
    }

    private void prijava(String korisnik, String lozinka) {
        scena = fx(() -> {
            Scene s = new Scene(new AnchorPane(), 1000, 700);
            Stage stage = new Stage();
            stage.setScene(s);
            stage.show();
            // The login screen must be loaded into the new scene before its fields can be found by
            // lookup; the whole sequence runs in one fx call, which returns the scene.
            new LoginManager(s).showLoginScreen();
            TextField k = (TextField) s.lookup("#txtKorisnik");
            k.setText(korisnik);
            ((PasswordField) s.lookup("#txtLozinka")).setText(lozinka);
            ((Button) s.lookup("#btnLogin")).fire();
            return s;
        });
    }

    @Test
    void pogresnaLozinkaOstajeNaPrijavi() {
        // Clearing the user first ensures that a null afterwards comes from the failed login and
        // not from an earlier test.
        LoginControler.setLoginUser(null);
        prijava("kriva");
        assertNull(LoginControler.getLoginUser());
        assertEquals("Pogrešno korisničko ime ili lozinka", ((Label) scena.lookup("#lblPoruka")).getText());
    }

    @Test
    void prijavaBiljeziSesijuAOdjavaJeBrise() {
        prijava("admin");
        String token = LoginControler.getLoginUser().getToken();
        // The session token must match exactly one loginfo row after login and none after logout.
        assertEquals("1", jedan("select count(*) from loginfo where token = ?", token));
        // A company table in the scene shows the login form was replaced by the company choice.
        assertTrue(scena.getRoot().lookup("#tablicaTvrtke") != null);

        fx(() -> ((Button) scena.lookup("#btnLogof")).fire());
        assertEquals("0", jedan("select count(*) from loginfo where token = ?", token));
        assertTrue(scena.getRoot().lookup("#btnLogin") != null);
    }

    @Test
    void prijavaKorisnikaSApostrofomUImenuBiljeziSesiju() {
        // nanoTime keeps the username unique across runs.
        String username = "k" + System.nanoTime();
        // The doubled quote in the SQL literal stores D'Amico with a single apostrophe, which the
        // login must then write into loginfo as Ana D'Amico.
        izvrsi("insert into djelatnici(ime, prezime, korisnik, username, lozinka, melrodex, datumlicence) "
                + "values ('Ana', 'D''Amico', 2, ?, 'tajna', 'Firma', current_date)", username);
        prijava(username, "tajna");
        assertEquals("Ana D'Amico", jedan("select imeprezime from loginfo where token = ?", LoginControler.getLoginUser().getToken()));
    }

    @Test
    void novaTvrtkaDobivaPostavke() {
        prijava("admin");
        String naziv = "Nova tvrtka " + System.nanoTime();
        fx(() -> {
            ((Button) scena.lookup("#btnNadodajTvrtku")).fire();
            UnosTvrtkeController u = UnosTvrtkeController.getInstance();
            ((TextField) polje(u, "txtNazivTvrtke")).setText(naziv);
            ((Button) polje(u, "btnSpremi")).fire();
        });
        String id = jedan("select id from melrodex where naziv_tvrtke = ?", naziv);
        // A new company must get exactly one postavkeprograma row; the id comes back as text,
        // hence parseInt.
        assertEquals("1", jedan("select count(*) from postavkeprograma where idtvrtke = ?", Integer.parseInt(id)));
        TableView<MelrodexPopis> t = polje(MelrodexController.getInstance(), "tablicaTvrtke");
        cekaj(() -> t.getItems().stream().anyMatch(m -> naziv.equals(m.getNazivMelrodex())));
    }

    @Test
    void okOtvaraGlavniProzorSIzbornikomPoPostavkama() {
        // Turning off popisodjela for the test company must hide the Odjeli item, while Popis
        // radnika stays visible.
        izvrsi("update postavkeprograma set popisodjela = false where idtvrtke = ?", tvrtka.getId());
        prijava("admin");
        TableView<MelrodexPopis> t = polje(MelrodexController.getInstance(), "tablicaTvrtke");
        fx(() -> {
            // If the company is not in the table, ifPresent selects nothing and the id check below
            // then fails.
            t.getItems().stream().filter(m -> m.getId() == tvrtka.getId()).findFirst()
                    .ifPresent(m -> t.getSelectionModel().select(m));
            ((Button) scena.lookup("#btnOk")).fire();
        });
        GlavniPanelController g = GlavniPanelController.getInstance();
        assertEquals(tvrtka.getId(), GlavniPanelController.getOdabranaMelrodex().getId());
        assertEquals(tvrtka.getNazivMelrodex(), ((Label) polje(g, "lblMelrodex")).getText());
        javafx.scene.control.MenuBar mb = polje(g, "menuBar");
        assertTrue(stavka(mb, "Popis radnika").isVisible());
        assertFalse(stavka(mb, "Odjeli").isVisible());
    }

    private static MenuItem stavka(javafx.scene.control.MenuBar mb, String naziv) {
        // Searches only the direct items of each menu and throws NoSuchElementException when no
        // item has the text.
        return mb.getMenus().stream().flatMap(m -> m.getItems().stream())
                .filter(i -> naziv.equals(i.getText())).findFirst().orElseThrow();
    }
}
