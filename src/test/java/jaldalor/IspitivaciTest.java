/*
 * Drives the authorised-testers screen end to end: it opens the list, enters three testers through
 * the entry form (the last with an empty name), then changes one. After each stage it checks both
 * the table and the jaldalor rows of the test company. Every form action is fired inside fx and
 * followed by ucitano on the list before the next step or any assertion reads the table.
 */
package jaldalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** Authorised testers from the main menu; entered, an empty name refused, changed. */
class IspitivaciTest extends FxTest {

    @Test
    void ovlasteniIspitivaci() {
        otvori("Ovlašteni ispitivači", "/jaldalor/PopisIspitivaca.fxml");
        PopisIspitivacaController popis = PopisIspitivacaController.getInstance();
        ucitano(popis);
        // The empty third name must be refused, so only two rows are expected below and a warning
        // text must appear among dijalozi.
        for (String ime : new String[]{"Ivo Ivić", "Ana Anić", ""}) {
            fx(() -> {
                ((Button) polje(popis, "btnUnos")).fire();
                UnosIspitivacaController forma = UnosIspitivacaController.getInstance();
                ((TextField) polje(forma, "txtIme")).setText(ime);
                ((TextField) polje(forma, "txtOvlastenaTvrtka")).setText("Ispitivanja d.o.o.");
                ((TextField) polje(forma, "txtStrucnaSprema")).setText("VSS");
                ((Button) polje(forma, "btnSpremi")).fire();
            });
            ucitano(popis);
        }
        // The order by inside string_agg makes the check independent of insert order, and the
        // refused empty name adds no row.
        assertEquals("Ana Anić,Ivo Ivić", jedan("select string_agg(ime, ',' order by ime) from jaldalor where idtvrtka=?", tvrtka.getId()));
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate unijeti ime ispitivača")));

        TableView<Ispitivac> t = polje(popis, "tablicaPopisIspitivaca");
        assertEquals(2, fx(() -> t.getItems().size()));
        fx(() -> {
            // Only txtFunkcija is changed; the check below confirms that the other saved field
            // keeps its entered value and that no new row is added.
            t.getSelectionModel().select(t.getItems().stream().filter(i -> i.getIme().equals("Ana Anić")).findFirst().get());
            ((Button) polje(popis, "btnPromjena")).fire();
            UnosIspitivacaController forma = UnosIspitivacaController.getInstance();
            ((TextField) polje(forma, "txtFunkcija")).setText("Voditelj");
            ((Button) polje(forma, "btnSpremi")).fire();
        });
        ucitano(popis);
        assertEquals(2, fx(() -> t.getItems().size()));
        assertEquals("Voditelj|Ispitivanja d.o.o.", jedan("select funkcijauorganizaciji || '|' || ovlastenatvrtka from jaldalor where ime='Ana Anić' and idtvrtka=?", tvrtka.getId()));
    }
}
