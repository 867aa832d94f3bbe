/*
 * Runs the NR-1 referral list through entry, marking done, reopening, printing and deleting, using
 * the helpers radnik, odaberi, oznaci and pregled from UputnicaRA1Test. Two employees are
 * inserted, one referral is saved for each, and a third entry with no employee must be refused.
 * Results are checked through the test company's nr1obrazac rows and through the text of the
 * UputnicaNr1 report.
 */
package nr1;

import static brirobex.UputnicaRA1Test.odaberi;
import static brirobex.UputnicaRA1Test.oznaci;
import static brirobex.UputnicaRA1Test.pregled;
import static brirobex.UputnicaRA1Test.radnik;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** NR-1 referrals: pick employees, save, tick done, Pregled, delete, print. */
class UputnicaNr1Test extends FxTest {

    @Test
    void uputniceNr1() {
        radnik("Ana", "Anić", "11111111111");
        radnik("Ivo", "Babić", "22222222222");
        otvori("Popis NR-1 uputnica", "/nr1/PregledNR1.fxml");
        PregledNR1Controller popis = PregledNR1Controller.getInstance();
        TableView<Nr1> t = polje(popis, "tablicaPopisNr1Uputnica");
        ucitano(popis);
        // null means no employee is picked for that pass, so the save is expected to be refused.
        for (String prezime : new String[]{"Babić", "Anić", null}) {
            fx(() -> ((Button) polje(popis, "btnUnos")).fire());
            Nr1ObrazacController f = Nr1ObrazacController.getInstance();
            if (prezime != null) {
                // odaberi is called before the search button is pressed; the search then fills the
                // surname and ticks the noise check box for the chosen employee.
                odaberi(prezime);
                fx(() -> ((Button) polje(f, "btnPretragaDjelatnika")).fire());
                assertEquals(prezime, fx(() -> ((TextField) polje(f, "txtPrezime")).getText()));
                assertTrue(fx(() -> ((CheckBox) polje(f, "chBoxURBuka")).isSelected()));
            }
            fx(() -> ((Button) polje(f, "btnSpremi")).fire());
            ucitano(popis);
        }
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate popuniti sva oznacena polja")));
        // Rows are aggregated in surname order, so the expected string does not depend on entry
        // order.
        assertEquals("Anić true,Babić true", jedan("select string_agg(prezime || ' ' || buka, ',' order by prezime) from nr1obrazac where idtvrtka=?", tvrtka.getId()));
        // tick "pregled obavljen", then open the done referral with Pregled and save it: it stays done
        oznaci(t, 0);
        ucitano(popis);
        // Id of row 0, the referral just ticked as done.
        int id = fx(() -> t.getItems().get(0).getId());
        assertEquals("t", jedan("select pregledobavljen from nr1obrazac where id=?", id));
        pregled(t, 0);
        Node spremi = polje(Nr1ObrazacController.getInstance(), "btnSpremi");
        fx(() -> ((Button) spremi).fire());
        // The test hides the form's window itself after saving.
        fx(() -> spremi.getScene().getWindow().hide());
        ucitano(popis);
        assertEquals(2, fx(() -> t.getItems().size()));
        // Saving the reopened referral must leave pregledobavljen set.
        assertEquals("t", jedan("select pregledobavljen from nr1obrazac where id=?", id));
        // Both row ids are expanded with unnest, so the report is filled for both referrals at
        // once.
        String sql = "SELECT nr1obrazac.* FROM nr1obrazac WHERE nr1obrazac.id IN (select(unnest(ARRAY [" + fx(() -> t.getItems().get(0).getId() + "," + t.getItems().get(1).getId()) + "]))"
                + ")and idtvrtka='" + tvrtka.getId() + "'";
        String ispis = tekst(ispuni("UputnicaNr1.jrxml", sql));
        assertTrue(ispis.contains("Anić") && ispis.contains("Babić"));
        // Row 1 is selected alone, so exactly one referral is deleted and one remains.
        fx(() -> t.getSelectionModel().clearAndSelect(1));
        fx(() -> ((Button) polje(popis, "btnBrisanje")).fire());
        assertEquals("1", jedan("select count(*) from nr1obrazac where idtvrtka=?", tvrtka.getId()));
    }
}
