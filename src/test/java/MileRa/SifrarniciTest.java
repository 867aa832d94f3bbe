/*
 * Tests the NKD and NKZ code-list windows opened from the main menu. A helper fires the menu item
 * with the given id and finds the table in the framed template window. It types a filter into the
 * window's text field and reports the row counts before and after filtering. The tests compare
 * that report with counts taken straight from the database, and one test first adds a code with no
 * name and removes it afterwards.
 */
package MileRa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javafx.scene.Scene;
import javafx.scene.control.MenuBar;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import testutil.FxTest;
import zastitanaradu.GlavniPanelController;

/** The NKD and NKZ code lists in the framed window, with their filter. */
class SifrarniciTest extends FxTest {

    /** Opens the code list from the menu, filters it and returns "rows|filtered rows". */
    private static String sifrarnik(String stavka, String filter) {
        // All the work runs on the FX thread through fx. The stage is closed before returning so
        // that every call opens its window afresh.
        return fx(() -> {
            ((MenuBar) polje(GlavniPanelController.getInstance(), "menuBar")).getMenus().stream()
                    .flatMap(m -> m.getItems().stream()).filter(mi -> stavka.equals(mi.getId())).findFirst().get().fire();
            Scene s = TemplateController.getInstance().getStage().getScene();
            TableView<?> t = (TableView<?>) s.lookup(".table-view");
            // The first column must be the row-number column, which shows the lookup found the
            // code-list table and not some other table.
            assertEquals("RED.BR", t.getColumns().get(0).getText());
            int svi = t.getItems().size();
            ((TextField) s.lookup("#textField")).setText(filter);
            // The report joins the unfiltered and filtered counts, for example 120 rows narrowed
            // to 3 gives "120|3".
            String rez = svi + "|" + t.getItems().size();
            TemplateController.getInstance().getStage().close();
            return rez;
        });
    }

    @Test
    void sifrarnici() {
        // For NKZ the expected filtered count is the names whose lowercased form starts with
        // "tes".
        assertEquals(jedan("select count(*) from zamimanjankz") + "|" + jedan("select count(*) from zamimanjankz where lower(naziv) like 'tes%'"),
                sifrarnik("Zanimanja (NKZ)", "tes"));
        // For NKD the expected count treats commas in the code as dots, so "62" matches codes
        // beginning with 62 whichever separator they were stored with.
        assertEquals(jedan("select count(*) from popisdjelatnostinkd") + "|" + jedan("select count(*) from popisdjelatnostinkd where replace(sifra, ',', '.') like '62%'"),
                sifrarnik("Gospodarske djelatnosti (NKD)", "62"));
    }

    /** A code without a name is shown and filtered like the others. */
    @Test
    void sifraBezNaziva() {
        // With a null naziv, lower(naziv) like 'tes%' is null rather than true, so this row counts
        // toward the total but not toward the filtered expectation.
        String id = jedan("insert into zamimanjankz(sifra, naziv) values ('9999.9', null) returning id");
        try {
            assertEquals(jedan("select count(*) from zamimanjankz") + "|" + jedan("select count(*) from zamimanjankz where lower(naziv) like 'tes%'"),
                    sifrarnik("Zanimanja (NKZ)", "tes"));
        } finally {
            // The finally block deletes the inserted row even when the assertion fails, so the
            // next test sees the table unchanged.
            izvrsi("delete from zamimanjankz where id=?", Integer.parseInt(id));
        }
    }
}
