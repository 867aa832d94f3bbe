/*
 * Exercises the test-type list in three stages. First come three entries where the third repeats a
 * name. Next, a type inserted with nazivtvrtke 0 is copied into the test company through the
 * form's selection dialog. Last, one used and one unused type are deleted. Setup rows go in by
 * SQL, each UI step fires buttons inside fx and then waits on ucitano, and the pregleditvrtke rows
 * for the test company are compared after each stage.
 */
package lanlalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.collections.ListChangeListener;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** Test types from the main menu; duplicate refused, one copied from all companies, a used type not deleted. */
class LanlalixTest extends FxTest {

    @Test
    void vrsteIspitivanja() {
        otvori("Vrste ispitivanja", "/lanlalix/PopisLanlalix.fxml");
        PopisLanlalixController popis = PopisLanlalixController.getInstance();
        ucitano(popis);
        // The repeated Elektroinstalacije must be refused with a message, leaving two rows;
        // txtOznaka takes the first two letters, El and Gr here.
        for (String naziv : new String[]{"Elektroinstalacije", "Gromobran", "Elektroinstalacije"}) {
            fx(() -> {
                ((Button) polje(popis, "btnUnos")).fire();
                UnosLanlalixController forma = UnosLanlalixController.getInstance();
                ((TextField) polje(forma, "txtNaziv")).setText(naziv);
                ((TextField) polje(forma, "txtOznaka")).setText(naziv.substring(0, 2));
                ((TextField) polje(forma, "txtPeriodika")).setText("24");
                ((Button) polje(forma, "btnSpremi")).fire();
            });
            ucitano(popis);
        }
        assertEquals("Elektroinstalacije,Gromobran", jedan("select string_agg(nazivpregleda, ',' order by nazivpregleda) from pregleditvrtke where nazivtvrtke=?", tvrtka.getId()));
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Elektroinstalacije naziv je kreiran")));

        // "Odaberi ispitivanje" copies a type of any company into the form
        izvrsi("insert into pregleditvrtke(oznaka, nazivpregleda, periodika, nazivtvrtke) values ('PT', 'Posude pod tlakom', '36', 0)");
        fx(() -> ((Button) polje(popis, "btnUnos")).fire());
        fx(() -> {
            UnosLanlalixController forma = UnosLanlalixController.getInstance();
            // picks in the dialog's list as soon as it opens, before it is answered with OK
            ListChangeListener<Window> odabir = new ListChangeListener<Window>() {
                @Override
                public void onChanged(Change<? extends Window> c) {
                    // Each window added while the listener is registered is checked, and only one
                    // whose scene root is a DialogPane gets its combo box set.
                    while (c.next()) {
                        for (Window w : c.getAddedSubList()) {
                            if (w.getScene() != null && w.getScene().getRoot() instanceof DialogPane) {
                                // The first node in the dialog with the combo-box style class is
                                // taken as the list of types to pick from.
                                ComboBox<Ispitivanje> cb = (ComboBox<Ispitivanje>) w.getScene().getRoot().lookup(".combo-box");
                                cb.getSelectionModel().select(cb.getItems().stream().filter(i -> i.getNaziv().equals("Posude pod tlakom")).findFirst().get());
                            }
                        }
                    }
                }
            };
            // The listener is attached before the button fires and removed right after, so windows
            // opened later in the test are not touched by it.
            Window.getWindows().addListener(odabir);
            ((Button) polje(forma, "btnIspitivanje")).fire();
            Window.getWindows().removeListener(odabir);
            ((Button) polje(forma, "btnSpremi")).fire();
        });
        ucitano(popis);
        // Oznaka PT and periodika 36 on the test company's row show that the picked type's values
        // were copied into the form and saved.
        assertEquals("PT|36", jedan("select oznaka || '|' || periodika from pregleditvrtke where nazivpregleda='Posude pod tlakom' and nazivtvrtke=?", tvrtka.getId()));

        int idElektro = Integer.parseInt(jedan("select id from pregleditvrtke where nazivpregleda='Elektroinstalacije' and nazivtvrtke=?", tvrtka.getId()));
        // Linking Elektroinstalacije to an inspection record makes it a type in use.
        izvrsi("insert into objektevidencijapregleda(idtvrtka, idispitivanja) values (?, ?)", tvrtka.getId(), idElektro);
        TableView<Ispitivanje> t = polje(popis, "tablicaPopisLanlalix");
        // Three rows: the two entered types plus the copied one.
        assertEquals(3, fx(() -> t.getItems().size()));
        for (String naziv : new String[]{"Elektroinstalacije", "Gromobran"}) {
            fx(() -> {
                t.getSelectionModel().select(t.getItems().stream().filter(i -> i.getNaziv().equals(naziv)).findFirst().get());
                ((Button) polje(popis, "btnBrisanje")).fire();
            });
            ucitano(popis);
        }
        // Only Gromobran is gone, so two rows remain.
        assertEquals(2, fx(() -> t.getItems().size()));
        assertEquals("Elektroinstalacije,Posude pod tlakom", jedan("select string_agg(nazivpregleda, ',' order by nazivpregleda) from pregleditvrtke where nazivtvrtke=?", tvrtka.getId()),
                "the unused type is deleted, the used one stays");
    }
}
