/*
 * Drives the contracted-institutions list and its entry form through three entries, then checks
 * the stored rows, the refusal dialog and the Pregled button. Each pass opens a fresh form with
 * btnUnos, fills county, place, names and contract date, and saves. The test waits on the list
 * with ucitano after every save, so the next form opens on a settled list. Only the first entry
 * attaches a contract document, and the third entry has an empty name, so two rows are expected.
 */
package cylevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** Contracted health institutions: county, place, postcode, save, Pregled. */
class ZdrastvenaUstanovaTest extends FxTest {

    @Test
    void ugovoreneUstanove() {
        // Seeds a shared document for the company so that the form's document picker has an item
        // to offer; later assertions check only its name.
        izvrsi("insert into dokumenti(naziv, dokument, melrodex) values ('Ugovor DZ.pdf', '\\x25', ?)", tvrtka.getId());
        otvori("Ugovorene zdravstvene ustanove", "/cylevan/PopisZrastveneUstanove.fxml");
        PopisZrastveneUstanoveController popis = PopisZrastveneUstanoveController.getInstance();
        TableView<ZdrastvenaUstanova> t = polje(popis, "tablicaPopisZrastvenihUstanova");
        ucitano(popis);
        // Each row holds name, county and place. The empty name in the third row must be refused
        // with a dialog and must leave no stored row.
        String[][] unosi = {{"Dom zdravlja Split", "Splitsko-dalmatinska", "Solin"}, {"Poliklinika Sesvete", "Grad Zagreb", "Sesvete"}, {"", "Grad Zagreb", "Zagreb"}};
        for (String[] u : unosi) {
            fx(() -> ((Button) polje(popis, "btnUnos")).fire());
            UnosZdrastveneUstanoveController f = UnosZdrastveneUstanoveController.getInstance();
            // Waits until the place combo is shown, so that county and place are set on a fully
            // built form.
            prikazan(polje(f, "cboxMjesto"));
            fx(() -> {
                ((ComboBox<String>) polje(f, "cboxZupanija")).setValue(u[1]);
                ((ComboBox<String>) polje(f, "cboxMjesto")).setValue(u[2]);
                ((TextField) polje(f, "txtNazivUstanove")).setText(u[0]);
                ((TextField) polje(f, "txtNazivLijecnika")).setText("dr. Ivić");
                ((DatePicker) polje(f, "dateDatumSklapanjaUgovora")).setValue(LocalDate.of(2024, 3, 1));
                if (u[2].equals("Solin")) { // the contract picked from the common documents (the picker's first item)
                    // The outer document HBox holds an inner HBox whose first child is the
                    // clickable item. A synthetic primary click with a click count of 1 selects
                    // it.
                    HBox hb = (HBox) ((HBox) polje(f, "hBoxDokument")).getChildren().get(0);
                    hb.getChildren().get(0).fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                            false, false, false, false, true, false, false, true, false, false, null));
                }
                ((Button) polje(f, "btnSpremi")).fire();
            });
            ucitano(popis);
        }
        // The postcode is never typed, so the expected postcodes show that the form derives them
        // from the chosen place. The trailing space on the second row comes from coalesce, because
        // that row has no document. Ordering by name puts the Split entry first.
        assertEquals("Dom zdravlja Split Solin 21210 2024-03-01 Ugovor DZ.pdf,Poliklinika Sesvete Sesvete 10360 2024-03-01 ",
                jedan("select string_agg(nazivustanove || ' ' || mjesto || ' ' || pbr || ' ' || datumsklapanjaugovora || ' ' || coalesce(dokumentugovor, ''), ',' order by nazivustanove) from zdrastvenaustanova where melrodex=?", tvrtka.getId()));
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate unjeti naziv Ustanove")));
        // Pregled shows the selected row's form in the framed window
        fx(() -> t.getSelectionModel().select(0));
        // The table may render several btnPregled nodes. lookupAll with the not-disabled filter
        // fires the first enabled one, and get() throws if none is enabled.
        fx(() -> t.lookupAll("#btnPregled").stream().filter(n -> !n.isDisabled()).findFirst().map(n -> (Button) n).get().fire());
        String naziv = fx(() -> t.getItems().get(0).getNazivUstanove());
        // The form opened by Pregled must show the name of the first table row, and its window
        // must be showing.
        assertEquals(naziv, fx(() -> ((TextField) polje(UnosZdrastveneUstanoveController.getInstance(), "txtNazivUstanove")).getText()));
        assertTrue(fx(() -> ((Node) polje(UnosZdrastveneUstanoveController.getInstance(), "txtNazivUstanove")).getScene().getWindow().isShowing()));
        // Hides the form's window after the checks.
        fx(() -> ((Node) polje(UnosZdrastveneUstanoveController.getInstance(), "txtNazivUstanove")).getScene().getWindow().hide());
    }
}
