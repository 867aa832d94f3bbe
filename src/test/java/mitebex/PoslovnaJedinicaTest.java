/*
 * Covers the business-unit list and form: three entries, of which the one with an empty name is
 * refused; the delete of a unit still used by a department; and the Pregled button, which shows a
 * unit in its own window. probaPrikazujePanel starts MileRa.Proba on a fresh stage and checks that
 * its button opens a second window with the item-list pane. Saved rows are read from the test
 * company's mitebex rows through SQL.
 */
package mitebex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

import MileRa.Proba;
import testutil.FxTest;

/** Business units: add (county → place), empty name refused, delete refused while in use; MileRa.Proba shows the unit pane. */
class PoslovnaJedinicaTest extends FxTest {

    @Test
    void poslovneJedinice() {
        otvori("Poslovne jedinice", "/mitebex/PregledPoslovnihJedinica.fxml");
        PregledPoslovnihJedinicaController popis = PregledPoslovnihJedinicaController.getInstance();
        ucitano(popis);
        // The middle entry has an empty name and must be refused; the other two are saved under
        // the same code 01.
        for (String naziv : new String[]{"Sjedište", "", "Skladište"}) {
            fx(() -> ((Button) polje(popis, "btnUnos")).fire());
            UnosPoslovniceController f = UnosPoslovniceController.getInstance();
            // Waits until the new form's county combo box is shown before filling the form.
            prikazan(polje(f, "cboxZupanija"));
            fx(() -> {
                ((TextField) polje(f, "txtOznaka")).setText("01");
                ((TextField) polje(f, "txtNaziv")).setText(naziv);
                ((ComboBox<String>) polje(f, "cboxZupanija")).getSelectionModel().select("Splitsko-dalmatinska");
                ((Button) polje(f, "btnSpremi")).fire();
            });
            ucitano(popis);
        }
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate unjeti naziv poslovne jedinice")));
        // Only the county is chosen; the form fills in the place and country of the saved rows.
        // Rows are joined in id order, so Sjedište comes first.
        assertEquals("Sjedište Split Hrvatska,Skladište Split Hrvatska", jedan("select string_agg(nazivposlovnice || ' ' || mjesto || ' ' || drzava, ',' order by id) from mitebex where nazivtvrtke=?", tvrtka.getId()));
        TableView<MiteBex> t = polje(popis, "tablicaMiteBex");
        assertEquals(2, fx(() -> t.getItems().size()));
        String id = jedan("select id from mitebex where nazivposlovnice='Sjedište' and nazivtvrtke=?", tvrtka.getId());
        // A department in Sjedište puts that unit in use, so its delete must leave both rows in
        // place.
        izvrsi("insert into tordaren(nazivodjela, idposlovnejedinice, nazivtvrtke) values ('Uprava', ?, ?)", Integer.parseInt(id), tvrtka.getId());
        fx(() -> t.getSelectionModel().select(t.getItems().stream().filter(p -> p.getNazivPoslovnice().equals("Sjedište")).findFirst().get()));
        fx(() -> ((Button) polje(popis, "btnBrisanje")).fire());
        assertEquals("2", jedan("select count(*) from mitebex where nazivtvrtke=?", tvrtka.getId()), "delete refused while in use");
        // "Pregled" shows the unit in the framed window
        fx(() -> t.getSelectionModel().select(t.getItems().stream().filter(p -> p.getNazivPoslovnice().equals("Skladište")).findFirst().get()));
        // Each row may carry its own btnPregled; the first one not disabled is fired, and it is
        // expected to belong to the selected Skladište row.
        fx(() -> t.lookupAll("#btnPregled").stream().map(b -> (Button) b).filter(b -> !b.isDisabled()).findFirst().get().fire());
        // Waits for a showing window that holds the unit pane and whose name field reads
        // Skladište.
        cekaj(() -> Window.getWindows().stream().anyMatch(w -> w.isShowing() && w.getScene().lookup("#anchorPanelPoslovnica") != null
                && "Skladište".equals(((TextField) w.getScene().lookup("#txtNaziv")).getText())));
    }

    @Test
    void probaPrikazujePanel() {
        Stage s = fx(() -> {
            Stage st = new Stage();
            // Proba is started on a new stage on the FX thread, and the stage is returned for the
            // checks below.
            new Proba().start(st);
            return st;
        });
        // The root is a StackPane whose first child is the button that opens the pane.
        fx(() -> ((Button) ((StackPane) s.getScene().getRoot()).getChildren().get(0)).fire());
        // The new window must differ from Proba's own stage, contain panePopisArtikla and be 620
        // wide.
        cekaj(() -> Window.getWindows().stream().anyMatch(w -> w != s && w.isShowing()
                && w.getScene().lookup("#panePopisArtikla") != null && w.getWidth() == 620));
    }
}
