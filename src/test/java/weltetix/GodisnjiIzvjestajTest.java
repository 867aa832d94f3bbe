/*
 * Walks a GI annual report record through the list screen PregledWelteTix and its form WelteTix.
 * Saving an empty form is refused with a dialog, and a filled form is stored, edited and then
 * deleted. Between steps it checks the list table and the weltetix row in the database. It also
 * fills GI.jrxml with a query joining weltetix, hzzo and melrodex and checks the report text for
 * the organisation and HZZO names.
 */
package weltetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** Annual report GI from the main menu: enter, save, change, print and delete. */
class GodisnjiIzvjestajTest extends FxTest {

    @Test
    void izvjestajSeUnosiMijenjaIspisujeIBrise() {
        // The hzzo row gives cBoxIspostava an entry for selectFirst, and its name is checked later
        // in the report text.
        izvrsi("insert into hzzo(naziv, sifra, adresa, mjesto, idtvrtka) values ('HZZO Split', '201', 'Ulica 5', 'Split', ?)", tvrtka.getId());
        otvori("Godišnji izvještaj (GI)", "/weltetix/PregledWelteTix.fxml");
        PregledWelteTixController lista = PregledWelteTixController.getInstance();
        TableView<GodisniIzvjestaj> tablica = polje(lista, "tablicaPopisGI");
        ucitano(lista);
        fx(() -> ((Button) polje(lista, "btnUnos")).fire());
        WelteTixController forma = WelteTixController.getInstance();

        fx(() -> ((Button) polje(forma, "btnSpremi")).fire());
        // The first save runs with every field empty, so only the required-fields dialog is
        // expected.
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate popuniti sva oznacena polja")));

        fx(() -> {
            ((TextField) polje(forma, "txtNazivOrganizacije")).setText("Tvrtka d.o.o.");
            ((TextField) polje(forma, "txtGodina")).setText("2025");
            ((TextField) polje(forma, "txtIII4")).setText("4");
            ((TextField) polje(forma, "txtIII5")).setText("5");
            ((ComboBox<?>) polje(forma, "cBoxIspostava")).getSelectionModel().selectFirst();
            ((Button) polje(forma, "btnSpremi")).fire();
        });
        ucitano(lista);
        assertEquals(1, fx(() -> tablica.getItems().size()));
        // txtIII4 is stored in column iii3 and txtIII5 in iii4, so the field and column numbers
        // differ by one.
        assertEquals("4", jedan("select iii3 from weltetix where idtvrtka = ?", tvrtka.getId()));
        assertEquals("5", jedan("select iii4 from weltetix where idtvrtka = ?", tvrtka.getId()));

        fx(() -> {
            tablica.getSelectionModel().select(0);
            ((Button) polje(lista, "btnPromjena")).fire();
            // The edit form is read in the same block right after the click that opened it, to
            // check that it shows the stored 4.
            WelteTixController izmjena = WelteTixController.getInstance();
            assertEquals("4", ((TextField) polje(izmjena, "txtIII4")).getText());
            ((TextField) polje(izmjena, "txtGodina")).setText("2026");
            ((Button) polje(izmjena, "btnSpremi")).fire();
        });
        ucitano(lista);
        // One row with year 2026 shows that the edit replaced the record rather than adding a
        // second one.
        assertEquals("1 2026", fx(() -> tablica.getItems().size() + " " + tablica.getItems().get(0).getGodinaIzvjestaja()));
        // The edit changed only the year, so iii4 must still hold 5.
        assertEquals("5", jedan("select iii4 from weltetix where idtvrtka = ?", tvrtka.getId()));

        String id = jedan("select id from weltetix where idtvrtka = ?", tvrtka.getId());
        // The id and company are written into the SQL text. The one-element array restricts the
        // report to this record.
        String ispis = tekst(ispuni("GI.jrxml", "SELECT \n melrodex.id as idtvrtka,\n    melrodex.naziv_tvrtke,\n    melrodex.pbr,\n"
                + "    melrodex.mjesto,\n    melrodex.adresa,\nweltetix.*, \n hzzo.naziv as hzzonaziv,  \n  hzzo.adresa as hzzoadresa,  \n"
                + "   hzzo.mjesto as hzzomjesto\n\n    FROM   weltetix,  \n     hzzo ,\n     melrodex\n\n      WHERE   weltetix.idhzzo = hzzo.id "
                + " and   weltetix.idtvrtka=melrodex.id and weltetix.id  IN (select(unnest(ARRAY [" + id + "])))"
                + "and weltetix.idtvrtka='" + tvrtka.getId() + "'"));
        assertTrue(ispis.contains("nazivorganizacije: Tvrtka d.o.o."), ispis);
        assertTrue(ispis.contains("hzzonaziv: HZZO Split"));

        fx(() -> {
            tablica.getSelectionModel().select(0);
            ((Button) polje(lista, "btnBrisanje")).fire();
        });
        ucitano(lista);
        // After the delete, both the table and the company's weltetix rows must be empty.
        assertTrue(fx(() -> tablica.getItems().isEmpty()));
        assertEquals("0", jedan("select count(*) from weltetix where idtvrtka = ?", tvrtka.getId()));
    }
}
