/*
 * Builds occupational disease reports through the entry form, prints them and deletes one. Two
 * employees, an HZZO office and a health institution are seeded first for the form's company,
 * doctor and office choices. Each pass fills company and doctor with their buttons and picks an
 * employee by surname with the shared odaberi helper. It then takes the first sex and the first
 * office and saves. The pass without a surname must be refused. The two saved rows are then fed by
 * id into the printed report.
 */
package fenlarel;

import static brirobex.UputnicaRA1Test.odaberi;
import static brirobex.UputnicaRA1Test.radnik;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hzzo.Hzzo;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.util.Pair;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** Occupational disease reports: company, employee, doctor, codes, HZZO office; save, delete, print. */
class ProfesionalnaBolestTest extends FxTest {

    @Test
    void prijaveProfesionalneBolesti() {
        // The third argument of radnik reappears verbatim in the stored report rows checked below.
        radnik("Ana", "Anić", "11111111111");
        radnik("Ivo", "Babić", "22222222222");
        // The form's office combo is filled from this row, so its first item is this office.
        izvrsi("insert into hzzo(naziv, adresa, mjesto, idtvrtka) values ('PU Zagreb', 'Ulica 1', 'Zagreb', ?)", tvrtka.getId());
        izvrsi("insert into zdrastvenaustanova(nazivustanove, nazivlijecnika, melrodex) values ('Dom zdravlja', 'dr. Ivić', ?)", tvrtka.getId());
        otvori("Prijave profesionalne bolesti", "/fenlarel/PregledProfesionalnihBolesti.fxml");
        PregledProfesionalnihBolestiController popis = PregledProfesionalnihBolestiController.getInstance();
        TableView<FenlaRel> t = polje(popis, "tablicaPopisProfBolesti");
        ucitano(popis);
        // The null surname skips the employee search, so the required fields stay empty and the
        // save is refused.
        for (String prezime : new String[]{"Babić", "Anić", null}) {
            fx(() -> ((Button) polje(popis, "btnUnos")).fire());
            UnosProfesionalneBolestiController f = UnosProfesionalneBolestiController.getInstance();
            fx(() -> ((Button) polje(f, "btnUnesiTvrtku")).fire());
            fx(() -> ((Button) polje(f, "btnLijecnik")).fire());
            if (prezime != null) {
                // Picks the employee by surname, then fires the search button to load that
                // employee into the form.
                odaberi(prezime);
                fx(() -> ((Button) polje(f, "btnPretragaDjelatnika")).fire());
            }
            fx(() -> {
                ComboBox<Pair<String, String>> spol = polje(f, "cBoxB14Spol");
                // Takes the first item of each combo, so every saved report gets the same sex
                // value and the seeded office.
                spol.setValue(spol.getItems().get(0));
                ComboBox<Hzzo> hz = polje(f, "cboxHzzoIspostava");
                hz.setValue(hz.getItems().get(0));
                ((Button) polje(f, "btnSpremi")).fire();
            });
            ucitano(popis);
        }
        // The dialog comes from the third pass, which had no employee.
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate popuniti sva oznacena polja")));
        // the form writes the texts in upper case
        assertEquals((tvrtka.getNazivMelrodex() + " dr. Ivić Ana  ( Marko ) Anić 11111111111 1," + tvrtka.getNazivMelrodex() + " dr. Ivić Ivo  ( Marko ) Babić 22222222222 1").toUpperCase(),
                jedan("select string_agg(a1 || ' ' || a8 || ' ' || b9 || ' ' || b12 || ' ' || b14, ',' order by b9) from fenlarel where idtvrtka=?", tvrtka.getId()));
        // Builds the report query by splicing the ids of the first two table rows into a
        // PostgreSQL ARRAY and the company id in as a quoted literal. The join adds the office
        // columns that the print shows.
        String sql = "SELECT \n  hzzo.naziv, \n  hzzo.sifra, \n  hzzo.adresa, \n  hzzo.mjesto, \n  hzzo.telefon, \n  hzzo.fax,\n  fenlarel.*\nFROM \n  public.fenlarel, \n  public.hzzo\nWHERE \n"
                + "  fenlarel.idhzzo = hzzo.id  and fenlarel.id IN (select(unnest(ARRAY [" + fx(() -> t.getItems().get(0).getId() + "," + t.getItems().get(1).getId()) + "]))"
                + ")and fenlarel.idtvrtka='" + tvrtka.getId() + "'";
        // ispuni fills the named report with the query, and tekst extracts its text. The check
        // looks for surnames in upper case and for the office name as stored.
        String ispis = tekst(ispuni("PrijavaOProfesionalnojBolesti.jrxml", sql));
        assertTrue(ispis.contains("ANIĆ") && ispis.contains("BABIĆ") && ispis.contains("PU Zagreb"));
        fx(() -> t.getSelectionModel().clearAndSelect(0));
        fx(() -> ((Button) polje(popis, "btnBrisanje")).fire());
        // Deleting the first table row leaves one report, counted in the database.
        assertEquals("1", jedan("select count(*) from fenlarel where idtvrtka=?", tvrtka.getId()));
    }
}
