/*
 * Tests the RO-2 forms. Two employees are seeded through the shared helpers, and Babić is given
 * prior service outside the company. For each person the test opens the form, picks the employee,
 * checks the points field, sets the workplace-change radio and saves. One more form is saved empty
 * and must be refused. The test then ticks a form as done, reopens it with Pregled and saves it
 * again, expecting no new row and an unchanged flag. At the end it prints both forms and deletes
 * one.
 */
package ro2;

import static brirobex.UputnicaRA1Test.odaberi;
import static brirobex.UputnicaRA1Test.oznaci;
import static brirobex.UputnicaRA1Test.pregled;
import static brirobex.UputnicaRA1Test.radnik;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** RO-2 forms: pick employees, save, tick done, Pregled, delete, print. */
class RO2Test extends FxTest {

    @Test
    void obrasciRO2() {
        radnik("Ana", "Anić", "11111111111");
        // Only Babić's id is kept, because his service data is changed below.
        int babic = radnik("Ivo", "Babić", "22222222222");
        // outside service in years only
        izvrsi("update djelatnik set stazizvantvrtke = '2g', datumzaposlenja = ? where id = ?", java.sql.Date.valueOf(java.time.LocalDate.now().minusYears(1)), babic);
        otvori("Popis RO-2 obrazaca", "/ro2/PregledRO2.fxml");
        PregledRO2Controller popis = PregledRO2Controller.getInstance();
        TableView<RO2> t = polje(popis, "tablicaPopisRO2Uputnica");
        ucitano(popis);
        // The null case saves a form with no employee picked, and the test expects the "Morate
        // popuniti sva oznacena polja" dialog.
        for (String prezime : new String[]{"Babić", "Anić", null}) {
            fx(() -> ((Button) polje(popis, "btnUnos")).fire());
            RO2ObrazacController f = RO2ObrazacController.getInstance();
            if (prezime != null) {
                odaberi(prezime);
                fx(() -> ((Button) polje(f, "btnPretragaDjelatnika")).fire());
                // After the employee is picked, the points field reads "1.2" for both employees.
                assertEquals("1.2", fx(() -> ((TextField) polje(f, "txtTocke")).getText()));
                // rbDA for Anić and rbNE for Babić give true and false in mjenjanoradnomjesto.
                fx(() -> ((RadioButton) polje(f, prezime.equals("Anić") ? "rbDA" : "rbNE")).setSelected(true));
            }
            fx(() -> ((Button) polje(f, "btnSpremi")).fire());
            ucitano(popis);
        }
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate popuniti sva oznacena polja")));
        assertEquals("Anić Bravar true,Babić Bravar false", jedan("select string_agg(prezime || ' ' || radnomjesto || ' ' || mjenjanoradnomjesto, ',' order by prezime) from ro2obrazac where idtvrtka=?", tvrtka.getId()));
        assertEquals("3g 0m 0d ", jedan("select ukupanstaz from ro2obrazac where prezime = 'Babić' and idtvrtka=?", tvrtka.getId()));
        // tick "pregled obavljen", then open the done form with Pregled and save it: it stays done
        oznaci(t, 0);
        ucitano(popis);
        int id = fx(() -> t.getItems().get(0).getId());
        assertEquals("t", jedan("select pregledobavljen from ro2obrazac where id=?", id));
        // Opens the done form with Pregled. Saving it and closing its window must leave two rows
        // and keep the flag 't'.
        pregled(t, 0);
        Node spremi = polje(RO2ObrazacController.getInstance(), "btnSpremi");
        fx(() -> ((Button) spremi).fire());
        fx(() -> spremi.getScene().getWindow().hide());
        ucitano(popis);
        assertEquals(2, fx(() -> t.getItems().size()));
        assertEquals("t", jedan("select pregledobavljen from ro2obrazac where id=?", id));
        // Builds the report query for the two list rows, with the ids in an ARRAY literal and the
        // company id quoted.
        String sql = "SELECT melrodex.naziv_tvrtke, melrodex.adresa, melrodex.mjesto, melrodex.pbr, ro2obrazac.brojoi, ro2obrazac.brojobrasca, "
                + "ro2obrazac.mjenjanoradnomjesto, ro2obrazac.datumposljednjegpregleda, ro2obrazac.radnistazutvrci, ro2obrazac.ukupanstaz, ro2obrazac.tocka, "
                + "ro2obrazac.radnomjesto, ro2obrazac.strucnasprema, ro2obrazac.zanimanje, ro2obrazac.datumrodjenja, ro2obrazac.imeocamajke, ro2obrazac.prezime, "
                + "ro2obrazac.ime, ro2obrazac.oib, ro2obrazac.datumizdavanja FROM public.ro2obrazac, public.melrodex WHERE ro2obrazac.idtvrtka = melrodex.id\n\n"
                + "and ro2obrazac.id  IN (select(unnest(ARRAY [" + fx(() -> t.getItems().get(0).getId() + "," + t.getItems().get(1).getId()) + "])))"
                + "and idtvrtka='" + tvrtka.getId() + "'";
        String ispis = tekst(ispuni("RO2.jrxml", sql));
        assertTrue(ispis.contains("Anić") && ispis.contains("Babić"));
        // Deleting the second row leaves one form for the company.
        fx(() -> t.getSelectionModel().clearAndSelect(1));
        fx(() -> ((Button) polje(popis, "btnBrisanje")).fire());
        assertEquals("1", jedan("select count(*) from ro2obrazac where idtvrtka=?", tvrtka.getId()));
    }
}
