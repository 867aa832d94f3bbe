/*
 * Tests the OIR-1 notice screens for the test company against the database. Three workers are
 * seeded in melrelia, and then three notices are entered through the list and entry forms. Each
 * entry fills its text fields, may add injured and dead workers, may commit a description into the
 * injured table, and is then saved. The test then checks the stored arrays, reopens one notice for
 * editing, prints the OIR report and deletes a row. The second test checks that single quotes in
 * the event text and in the description are stored unchanged. The dodaj helper is shared by both
 * tests for adding a worker to the open form.
 */
package oir1;

import static brirobex.UputnicaRA1Test.odaberi;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.event.Event;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** OIR-1 notices: injured (with description) and dead workers, save, edit, delete, print. */
class Oir1Test extends FxTest {

    /**
     * Calls odaberi with the worker's name and then fires the named button on the form. In these
     * tests "btnUnos" adds to the injured list and "btnUnosP" to the dead list, as the arrays
     * checked below show.
     */
    private static void dodaj(Oir1Controller f, String radnik, String gumb) {
        odaberi(radnik);
        fx(() -> ((Button) polje(f, gumb)).fire());
    }

    @Test
    void obavijestiOir1() {
        for (String b9 : new String[]{"Ivo Babić", "Ana Anić", "Pero Perić"}) {
            // The three names are read back by their b9 value after saving, to build the expected
            // array text.
            izvrsi("insert into melrelia(b9, datumpodnosenjaprijave, idtvrtka) values (?, '2024-02-01', ?)", b9, tvrtka.getId());
        }
        otvori("Popis OIR-1", "/oir1/PopisOir1.fxml");
        PopisOir1Controller popis = PopisOir1Controller.getInstance();
        TableView<Oir1> t = polje(popis, "tablicaPopisOir1");
        ucitano(popis);
        // There are three cases. Zagreb gets injured Ivo with a description and dead Pero. Split
        // gets injured Ana with no description. The third has an empty name and no workers; it is
        // expected to be refused with the "Morate unjeti text" dialog, and only two rows reach the
        // database.
        String[][] unosi = {{"Inspekcija Zagreb", "Ivo Babić", "pao s ljestava"}, {"Inspekcija Split", "Ana Anić", null}, {"", null, null}};
        for (String[] u : unosi) {
            fx(() -> ((Button) polje(popis, "btnUnos")).fire());
            Oir1Controller f = Oir1Controller.getInstance();
            fx(() -> {
                ((TextField) polje(f, "txtNazivInspekcije1")).setText(u[0]);
                ((TextField) polje(f, "txtDogadjaj")).setText("Pad s visine");
                ((TextField) polje(f, "txtSat")).setText("10");
            });
            if (u[1] != null) {
                dodaj(f, u[1], "btnUnos");
            }
            if (u[2] != null) {
                TableView<Oir1> oz = polje(f, "tablicaOzljedjeniRadnici");
                TableColumn<Oir1, String> opis = polje(f, "kolMjestoRadnika");
                // Commits the description into row 0 of the injured table through a CellEditEvent
                // on kolMjestoRadnika, as a finished cell edit would. Row 0 exists only because
                // dodaj added Ivo just before.
                fx(() -> Event.fireEvent(opis, new TableColumn.CellEditEvent<>(oz, new TablePosition<>(oz, 0, opis), TableColumn.editCommitEvent(), u[2])));
                dodaj(f, "Pero Perić", "btnUnosP");
            }
            fx(() -> ((Button) polje(f, "btnSpremi")).fire());
            ucitano(popis);
        }
        // The dialog from the third, empty entry must have been recorded.
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate unjeti text")));
        String ivo = jedan("select id from melrelia where b9='Ivo Babić' and idtvrtka=?", tvrtka.getId());
        String ana = jedan("select id from melrelia where b9='Ana Anić' and idtvrtka=?", tvrtka.getId());
        String pero = jedan("select id from melrelia where b9='Pero Perić' and idtvrtka=?", tvrtka.getId());
        // The rows are ordered by inspection name, so Split comes first. Ana's entry carries an
        // empty quoted description, "", and Split's dead array is empty, {}. Zagreb pairs Ivo with
        // "pao s ljestava" and lists Pero as dead.
        assertEquals("Inspekcija Split {{" + ana + ",\"\"}} {},Inspekcija Zagreb {{" + ivo + ",\"pao s ljestava\"}} {" + pero + "}",
                jedan("select string_agg(nazivinspekcije1 || ' ' || ozljedenizaposlenici::text || ' ' || poginulizaposlenici::text, ',' order by nazivinspekcije1) from oir1 where idtvrtka=?", tvrtka.getId()));
        // the saved notice opens for editing with its workers and description
        fx(() -> t.getSelectionModel().select(t.getItems().stream().filter(o -> o.getInspekcijaRada1().equals("Inspekcija Zagreb")).findFirst().get()));
        // btnPromjena opens the selected notice, so the next getInstance call returns the form
        // that was filled from it.
        fx(() -> ((Button) polje(popis, "btnPromjena")).fire());
        TableView<Oir1> oz = polje(Oir1Controller.getInstance(), "tablicaOzljedjeniRadnici");
        // The description is read back into the first injured row, and the dead table holds Pero
        // alone.
        assertEquals("pao s ljestava", fx(() -> oz.getItems().get(0).getMjestoradnika()));
        assertEquals(1, fx(() -> ((TableView<?>) polje(Oir1Controller.getInstance(), "tablicaPoginuliRadnici")).getItems().size()));
        // The SQL repeats the report query for the first two list rows. Their ids are placed in an
        // ARRAY literal, and the company id is quoted as text.
        String sql = " SELECT \noir1.*,\n  melrodex.naziv_tvrtke, \n  melrodex.adresa, \n  melrodex.pbr, \n  melrodex.mjesto\n\nFROM \npublic.oir1, \npublic.melrodex\nWHERE \n"
                + "melrodex.id = oir1.idtvrtka and oir1.id IN (select(unnest(ARRAY [" + fx(() -> t.getItems().get(0).getId() + "," + t.getItems().get(1).getId()) + "])))and idtvrtka='" + tvrtka.getId() + "'";
        String ispis = tekst(ispuni("OIR.jrxml", sql));
        assertTrue(ispis.contains("Inspekcija Zagreb") && ispis.contains("Inspekcija Split"));
        // clearAndSelect leaves exactly one row selected, so the delete removes one of the two
        // notices and the count falls to 1.
        fx(() -> t.getSelectionModel().clearAndSelect(0));
        fx(() -> ((Button) polje(popis, "btnBrisanje")).fire());
        assertEquals("1", jedan("select count(*) from oir1 where idtvrtka=?", tvrtka.getId()));
    }

    @Test
    void obavijestSNavodnicima() {
        // One worker is seeded, to test single quotes in both the event field and the description
        // cell.
        izvrsi("insert into melrelia(b9, datumpodnosenjaprijave, idtvrtka) values ('Marko Marić', '2024-03-01', ?)", tvrtka.getId());
        otvori("Popis OIR-1", "/oir1/PopisOir1.fxml");
        PopisOir1Controller popis = PopisOir1Controller.getInstance();
        ucitano(popis);
        fx(() -> ((Button) polje(popis, "btnUnos")).fire());
        Oir1Controller f = Oir1Controller.getInstance();
        fx(() -> {
            ((TextField) polje(f, "txtNazivInspekcije1")).setText("Inspekcija Rijeka");
            ((TextField) polje(f, "txtDogadjaj")).setText("Pad na stroju 'Boko'");
        });
        dodaj(f, "Marko Marić", "btnUnos");
        TableView<Oir1> oz = polje(f, "tablicaOzljedjeniRadnici");
        TableColumn<Oir1, String> opis = polje(f, "kolMjestoRadnika");
        fx(() -> Event.fireEvent(opis, new TableColumn.CellEditEvent<>(oz, new TablePosition<>(oz, 0, opis), TableColumn.editCommitEvent(), "kod stroja 'Boko'")));
        fx(() -> ((Button) polje(f, "btnSpremi")).fire());
        ucitano(popis);
        String marko = jedan("select id from melrelia where b9='Marko Marić' and idtvrtka=?", tvrtka.getId());
        // Both values keep their single quotes. In the array text the description appears inside
        // double quotes.
        assertEquals("Pad na stroju 'Boko' {{" + marko + ",\"kod stroja 'Boko'\"}}",
                jedan("select dogadjaj || ' ' || ozljedenizaposlenici::text from oir1 where nazivinspekcije1='Inspekcija Rijeka' and idtvrtka=?", tvrtka.getId()));
        // Removes the notice so it does not stay in the shared test data.
        izvrsi("delete from oir1 where nazivinspekcije1='Inspekcija Rijeka' and idtvrtka=?", tvrtka.getId());
    }
}
