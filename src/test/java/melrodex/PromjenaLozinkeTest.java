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

/** Issue 16, job 2: a user changes his own password; the next login takes the new one. */
class PromjenaLozinkeTest extends FxTest {

    private static void prijava(Scene sc, String username, String lozinka) {
        fx(() -> {
            new LoginManager(sc).showLoginScreen();
            ((TextField) sc.getRoot().lookup("#txtKorisnik")).setText(username);
            ((TextField) sc.getRoot().lookup("#txtLozinka")).setText(lozinka);
            ((Button) sc.getRoot().lookup("#btnLogin")).fire();
        });
    }

    @Test
    void promjenaLozinke() {
        String username = "p" + System.nanoTime();
        int id = Integer.parseInt(jedan("insert into djelatnici(ime, prezime, korisnik, username, lozinka, melrodex, brojtvrtki, datumlicence) "
                + "values ('Pero', 'Perić', (select id from grupa_korisnika where naziv_grupe='Korisnik'), ?, 'stara', 'Firma', 1, current_date + 365) returning id", username));
        izvrsi("insert into tvrtkadjelatnici(iddjelatnika, idtvrtke) values (?, ?)", id, tvrtka.getId());
        Scene sc = fx(() -> {
            Stage s = new Stage();
            s.setScene(new Scene(new AnchorPane(), 1000, 700));
            s.show();
            return s.getScene();
        });
        prijava(sc, username, "stara");
        TableView<?> tvrtke = polje(MelrodexController.getInstance(), "tablicaTvrtke");
        cekaj(() -> tvrtke.getItems().size() == 1);
        fx(() -> {
            tvrtke.getSelectionModel().select(0);
            ((Button) polje(MelrodexController.getInstance(), "btnOk")).fire();
            MenuBar mb = polje(GlavniPanelController.getInstance(), "menuBar");
            for (Menu m : mb.getMenus()) {
                for (MenuItem mi : m.getItems()) {
                    if ("Promjena lozinke".equals(mi.getId())) {
                        mi.fire();
                    }
                }
            }
        });
        UnosKorisnikaController u = UnosKorisnikaController.getInstance();
        fx(() -> {
            ((TextField) polje(u, "txtPassword")).setText("nova");
            ((Button) polje(u, "btnSpremi")).fire();
        });
        assertEquals("nova", jedan("select lozinka from djelatnici where id=?", id));
        fx(LogFileMonitoring::obrisiULogInfo);
        assertEquals("0", jedan("select count(*) from loginfo where iddjelatnik=?", id), "session row deleted on logout");
        prijava(sc, username, "stara");
        assertEquals("Pogrešno korisničko ime ili lozinka", fx(() -> ((javafx.scene.control.Label) sc.getRoot().lookup("#lblPoruka")).getText()));
        prijava(sc, username, "nova");
        assertEquals(MelrodexController.class, fx(() -> MelrodexController.getInstance().getClass()));
        assertEquals(fx(() -> sc.getRoot()), fx(() -> ((TableView<?>) polje(MelrodexController.getInstance(), "tablicaTvrtke")).getScene().getRoot()));
    }
}
