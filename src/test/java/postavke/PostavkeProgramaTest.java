/*
 * Tests the program settings form and its effect on the main menu bar. The first test clears two
 * checkboxes and saves. It then waits for the row in postavkeprograma and logs in again on a new
 * stage, choosing the test company through MelrodexController. After that it expects the two menu
 * items to be hidden while "Opcije programa" stays visible. The second test switches "Radnici" off
 * and back on, waiting each time until the drawn menu bar matches the setting. The helpers
 * vidljivo and prikazan read the menu bar from GlavniPanelController.
 */
package postavke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuButton;
import javafx.scene.control.TableView;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

import login.LoginManager;
import melrodex.Melrodex;
import melrodex.MelrodexController;

import org.junit.jupiter.api.Test;

import testutil.FxTest;
import zastitanaradu.GlavniPanelController;

/** Program settings are saved per company; the menu follows them on the next company choice. */
class PostavkeProgramaTest extends FxTest {

    /**
     * Finds the first item in any menu whose id equals the given text and returns its visible
     * flag. get() throws if no item has that id.
     */
    private static boolean vidljivo(String stavka) {
        MenuBar mb = polje(GlavniPanelController.getInstance(), "menuBar");
        return mb.getMenus().stream().flatMap(m -> m.getItems().stream())
                .filter(mi -> stavka.equals(mi.getId())).findFirst().get().isVisible();
    }

    @Test
    void opcijePrograma() {
        Node forma = otvori("Opcije programa", "/postavke/PostavkePrograma.fxml").getContent();
        CheckBox zakoni = fx(() -> (CheckBox) forma.lookup("#chBoxPopisZakona"));
        CheckBox nadogradnja = fx(() -> (CheckBox) forma.lookup("#chBoxNadogradnjaPrograma"));
        // A company without saved settings starts with both options selected.
        assertTrue(fx(zakoni::isSelected) && fx(nadogradnja::isSelected), "a new company sees every item");
        fx(() -> {
            zakoni.setSelected(false);
            nadogradnja.setSelected(false);
            ((Button) forma.lookup("#btnSpremi")).fire();
        });
        // Waits until the saved row shows popiszakona as 'f' before the other columns are read.
        cekaj(() -> "f".equals(jedan("select popiszakona from postavkeprograma where idtvrtke=?", tvrtka.getId())));
        // concat_ws prints the booleans as 'f' and 't': the cleared update option is false, and
        // opcijeprograma stays true because it was not touched.
        assertEquals("f|t", jedan("select concat_ws('|', nadogradnjaprograma, opcijeprograma) from postavkeprograma where idtvrtke=?", tvrtka.getId()));
        fx(() -> {
            Stage s = new Stage();
            Scene sc = new Scene(new AnchorPane(), 1000, 700);
            s.setScene(sc);
            s.show();
            // authenticated shows the company list on the new scene. Choosing the test company and
            // pressing btnOk rebuilds the menu from the saved settings.
            new LoginManager(sc).authenticated();
            TableView<Melrodex> t = polje(MelrodexController.getInstance(), "tablicaTvrtke");
            t.getSelectionModel().select(t.getItems().stream().filter(m -> m.getId() == tvrtka.getId()).findFirst().get());
            ((Button) polje(MelrodexController.getInstance(), "btnOk")).fire();
        });
        assertFalse(fx(() -> vidljivo("Zakoni i pravilnici") || vidljivo("Nadogradnja programa")));
        assertTrue(fx(() -> vidljivo("Opcije programa")));
    }

    /** Whether the menu bar draws the menu (its skin rebuilds only on the FX thread). */
    private static boolean prikazan(String izbornik) {
        // Looks for drawn .menu-button nodes and matches their text, so a menu that is hidden but
        // still in the model does not count.
        MenuBar mb = polje(GlavniPanelController.getInstance(), "menuBar");
        return mb.lookupAll(".menu-button").stream().anyMatch(n -> izbornik.equals(((MenuButton) n).getText()));
    }

    @Test
    void izbornikSlijediOpcije() {
        Node forma = otvori("Opcije programa", "/postavke/PostavkePrograma.fxml").getContent();
        CheckBox radnici = fx(() -> (CheckBox) forma.lookup("#chBoxRadnici"));
        // The form is saved once with "Radnici" off and once with it on.
        for (boolean ukljuceno : new boolean[]{false, true}) {
            fx(() -> {
                radnici.setSelected(ukljuceno);
                ((Button) forma.lookup("#btnSpremi")).fire();
            });
            // Waits until the drawn menu bar follows the saved value; "Opći podaci" must stay
            // drawn in both states.
            cekaj(() -> prikazan("Radnici") == ukljuceno);
            assertTrue(fx(() -> prikazan("Opći podaci")));
        }
        MenuBar mb = polje(GlavniPanelController.getInstance(), "menuBar");
        // Fires the "Popis radnika" item from the first menu of the rebuilt bar.
        fx(() -> mb.getMenus().get(0).getItems().stream().filter(mi -> "Popis radnika".equals(mi.getId())).findFirst().get().fire());
        assertTrue(fx(() -> !GlavniPanelController.getInstance().getTabByIdifExist("Popis radnika")));
    }
}
