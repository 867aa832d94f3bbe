/*
 * Enters three extinguisher inspection types through the list and form, then deletes two of them,
 * checking the test company's pregledvatrogasnihaparata rows after each phase. klik fires a named
 * button of a controller on the FX thread. The entry with no code must be refused. The type
 * referenced from vatrogasniaparatipregled must survive its delete, while the unused type is
 * removed.
 */
package norrelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** Extinguisher inspection types; an empty field is refused, a used type is kept. */
class PreglediVATest extends FxTest {

    private static void klik(Object ctrl, String gumb) {
        fx(() -> ((Button) polje(ctrl, gumb)).fire());
    }

    @Test
    void preglediVatrogasnihAparata() {
        int t = tvrtka.getId();
        otvori("Pregledi vatrogasnih aparata", "/norrelio/PopisPregledaVA.fxml");
        ucitano(PopisPregledaVAController.getInstance());
        // Each row holds a code, a name and the EKVA flag as text; the entry with an empty code is
        // the one the form refuses.
        for (String[] p : new String[][]{{"RS", "Redovni servis", "true"}, {"K'I", "Kontrolno ispitivanje", "false"}, {"", "Bez oznake", "false"}}) {
            klik(PopisPregledaVAController.getInstance(), "btnUnos");
            UnosPregledaVAController f = UnosPregledaVAController.getInstance();
            fx(() -> {
                ((TextField) polje(f, "txtOznaka")).setText(p[0]);
                ((TextField) polje(f, "txtNaziv")).setText(p[1]);
                ((CheckBox) polje(f, "chboxEKVA")).setSelected(Boolean.parseBoolean(p[2]));
            });
            klik(f, "btnSpremi");
            ucitano(PopisPregledaVAController.getInstance());
        }
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate popuniti text")));
        // Rows are aggregated by name, so the order of this string does not depend on insert
        // order.
        assertEquals("Kontrolno ispitivanje:false,Redovni servis:true", jedan("select string_agg(naziv||':'||ekva, ',' order by naziv) from pregledvatrogasnihaparata where idtvrtke=?", t));

        // Links Redovni servis to an extinguisher inspection, so that type is in use before the
        // deletes.
        izvrsi("insert into vatrogasniaparatipregled(idtvrtka, pregled) select idtvrtke, id from pregledvatrogasnihaparata where naziv='Redovni servis' and idtvrtke=?", t);
        TableView<PregledVA> lista = polje(PopisPregledaVAController.getInstance(), "tablicaPopisVAPregleda");
        // Both types are deleted in turn, and only the unused one is expected to go.
        for (String naziv : new String[]{"Redovni servis", "Kontrolno ispitivanje"}) {
            fx(() -> lista.getSelectionModel().select(lista.getItems().stream().filter(v -> v.getNazivPregledaVA().equals(naziv)).findFirst().get()));
            klik(PopisPregledaVAController.getInstance(), "btnBrisanje");
            ucitano(PopisPregledaVAController.getInstance());
        }
        assertEquals("Redovni servis", jedan("select string_agg(naziv, ',') from pregledvatrogasnihaparata where idtvrtke=?", t), "the type in use is kept");
    }
}
