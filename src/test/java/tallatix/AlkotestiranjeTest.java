/*
 * Checks the alcohol-testing list screen and its entry form against the database and the
 * Tallatix.jrxml print, all for the company that FxTest creates in tvrtka. The helper unesi fills
 * the form, saves it and waits for the list to reload. The first test enters an empty record,
 * which is refused with a dialog, then two valid ones, checks their numbers, prints test 1 and
 * deletes a row from the table. The second test saves a name with an apostrophe and then deletes
 * that row itself.
 */
package tallatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** Alcohol testing from the main menu: two tests numbered 1 and 2, print, delete. */
class AlkotestiranjeTest extends FxTest {

    /**
     * Opens the form from the list, fills it with fixed per-mille, judgement and conclusion
     * values, and saves; only the name and OIB vary between calls.
     */
    private void unesi(PopisAlkotestiranjaController lista, String ime, String oib) {
        // Button, form lookup and field writes run as one FX task, so getInstance is read right
        // after btnUnos has fired.
        fx(() -> {
            ((Button) polje(lista, "btnUnos")).fire();
            UnosAlkotestiranjaController forma = UnosAlkotestiranjaController.getInstance();
            ((TextField) polje(forma, "txtImePrezime")).setText(ime);
            ((TextField) polje(forma, "txtOib")).setText(oib);
            ((TextField) polje(forma, "txtPromili")).setText("0,5");
            ((RadioButton) polje(forma, "rbtnJeProsudba")).setSelected(true);
            ((RadioButton) polje(forma, "rbtnNijeZakljucak")).setSelected(true);
            ((Button) polje(forma, "btnSpremi")).fire();
        });
        // Waits for the list's progress indicator to hide and its load tasks to end, so a
        // following table size reads the reloaded rows.
        ucitano(lista);
    }

    @Test
    void testoviSeNumerirajuIspisujuIBrisu() {
        otvori("Alkotestiranje", "/tallatix/PopisAlkotestiranja.fxml");
        PopisAlkotestiranjaController lista = PopisAlkotestiranjaController.getInstance();
        TableView<Tallatix> tablica = polje(lista, "tablicaPopisAlkotestiranja");
        ucitano(lista);

        // With an empty name and OIB the save is refused; fx answers the warning and records its
        // text in dijalozi, which the next line searches.
        unesi(lista, "", "");
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate popuniti sva oznacena polja")));
        unesi(lista, "Ivo Ivić", "11111111111");
        // The refused entry added nothing, so the first valid entry gives one row.
        assertEquals(1, fx(() -> tablica.getItems().size()));
        unesi(lista, "Ana Anić", "22222222222");
        assertEquals(2, fx(() -> tablica.getItems().size()));
        // The second test of this new company is numbered 2, and the selected rbtnJeProsudba is
        // stored as prosudba true.
        assertEquals("2", jedan("select brojalkotesta from tallatix where idtvrtka = ? and oib = '22222222222'", tvrtka.getId()));
        assertEquals("true", jedan("select prosudba::text from tallatix where idtvrtka = ? and oib = '22222222222'", tvrtka.getId()));

        // The id of test number 1 goes into the ARRAY literal of the report query, so the print
        // holds only that test.
        String id = jedan("select id from tallatix where idtvrtka = ? and brojalkotesta = 1", tvrtka.getId());
        String ispis = tekst(ispuni("Tallatix.jrxml", " SELECT DISTINCT \n\n    melrodex.id as idtvrtka,\n    melrodex.naziv_tvrtke,\n"
                + "    melrodex.pbr,\n    melrodex.mjesto,\n    melrodex.adresa,\n  tallatix.*\n    FROM tallatix,\n    melrodex\n  \n"
                + "  WHERE   tallatix.idtvrtka =melrodex.id and tallatix.id  IN (select(unnest(ARRAY [" + id + "])))"
                + "and idtvrtka='" + tvrtka.getId() + "'"));
        // Passing the whole report text as the message shows it when the assertion fails.
        assertTrue(ispis.contains("imeprezime: Ivo Ivić"), ispis);
        assertTrue(ispis.contains("naziv_tvrtke: " + tvrtka.getNazivMelrodex()));

        fx(() -> {
            // Any confirmation of the delete is answered by fx with odgovor, OK by default.
            tablica.getSelectionModel().select(0);
            ((Button) polje(lista, "btnBrisanje")).fire();
        });
        ucitano(lista);
        assertEquals(1, fx(() -> tablica.getItems().size()));
        assertEquals("1", jedan("select count(*) from tallatix where idtvrtka = ?", tvrtka.getId()));
    }

    /** A name with an apostrophe is saved as typed. */
    @Test
    void imeSApostrofom() {
        otvori("Alkotestiranje", "/tallatix/PopisAlkotestiranja.fxml");
        PopisAlkotestiranjaController lista = PopisAlkotestiranjaController.getInstance();
        ucitano(lista);
        unesi(lista, "Ivo D'Ivić", "33333333333");
        assertEquals("Ivo D'Ivić", jedan("select imeprezime from tallatix where idtvrtka = ? and oib = '33333333333'", tvrtka.getId()));
        // Removes the row so that the other test on the same company sees only its own rows in its
        // table and count checks.
        izvrsi("delete from tallatix where oib = '33333333333' and idtvrtka = ?", tvrtka.getId());
    }
}
