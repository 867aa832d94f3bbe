/*
 * Drives the RA-1 referral screens end to end. Public static helpers seed an employee, answer the
 * next picker dialog, tick a table row's check box and fire a row's Pregled button. The main test
 * saves referrals for two picked employees plus one empty referral that must be rejected. It then
 * ticks one as done, reopens and saves it, prints both referrals and deletes one. Two further
 * tests check total service computed from outside service and a list loaded twice in a row.
 */
package brirobex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.collections.ListChangeListener;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** RA-1 referrals: pick employees, save, tick done, Pregled, delete, print. */
public class UputnicaRA1Test extends FxTest {

    /** Employee with a work place (noise, point 1.2) and qualification; no medical exam. */
    public static int radnik(String ime, String prezime, String oib) {
        // Every call adds its own business unit and department under the test company before
        // inserting the employee.
        int t = tvrtka.getId();
        int pj = Integer.parseInt(jedan("insert into mitebex(nazivposlovnice, nazivtvrtke) values ('Centrala', ?) returning id", t));
        int od = Integer.parseInt(jedan("insert into tordaren(nazivodjela, idposlovnejedinice, nazivtvrtke) values ('Proizvodnja', ?, ?) returning id", pj, t));
        // The work place carries examination point '1.2' and the noise flag, which the saved
        // referral is later expected to copy as "1.2 true".
        int rm = Integer.parseInt(jedan("insert into jalnotia(naziv, pur, nazivtvrtke, tockepregleda, buka) values ('Bravar', '', ?, '1.2', true) returning id", t));
        return Integer.parseInt(jedan("insert into djelatnik(idtvrtka, sifradjelatnika, ime, prezime, oib, imeoca, imemajke, zanimanje, poslovnajedinica, odjel, idradnomjesto, "
                + "strucnasprema, stupanjobrazovanja, odjavljen, datumrodjenja) values (?, 'S1', ?, ?, ?, 'Marko', '', 'bravar', ?, ?, ?, 3, 3, false, '1980-05-01') returning id",
                t, ime, prezime, oib, pj, od, rm));
    }

    /** The next picker dialog (FxDialogs) selects the item whose text contains the given text. */
    public static void odaberi(String tekst) {
        // The listener must be installed before the dialog opens. It removes itself on the first
        // added window, so only the next dialog is answered.
        fx(() -> Window.getWindows().addListener(new ListChangeListener<Window>() {
            @Override
            public void onChanged(Change<? extends Window> c) {
                while (c.next()) {
                    for (Window w : c.getAddedSubList()) {
                        Window.getWindows().removeListener(this);
                        // Selection waits for WINDOW_SHOWN. If no item's text contains the given
                        // text, nothing is selected.
                        w.addEventHandler(WindowEvent.WINDOW_SHOWN, e -> {
                            @SuppressWarnings("unchecked")
                            ComboBox<Object> cb = (ComboBox<Object>) w.getScene().getRoot().lookup(".combo-box");
                            // Items are matched on the converter's text when one is set, otherwise
                            // on String.valueOf, so the match follows the text shown in the combo
                            // box.
                            cb.getItems().stream().filter(i -> (cb.getConverter() != null ? cb.getConverter().toString(i) : String.valueOf(i)).contains(tekst))
                                    .findFirst().ifPresent(cb.getSelectionModel()::select);
                        });
                    }
                }
            }
        }));
    }

    /** Ticks or unticks the check box cell of a row, as a click does. */
    public static void oznaci(TableView<?> t, int red) {
        // Finds the check box whose parent cell has index red. get() throws if that row has no
        // check box laid out.
        fx(() -> t.lookupAll(".check-box").stream().filter(n -> n.getParent() instanceof TableCell && ((TableCell<?, ?>) n.getParent()).getIndex() == red)
                .findFirst().map(n -> (CheckBox) n).get().fire());
    }

    /** Fires the enabled Pregled button of the table (the selected row's). */
    public static void pregled(TableView<?> t, int red) {
        fx(() -> t.getSelectionModel().clearAndSelect(red));
        // The row is selected first, then the first enabled #btnPregled in the table is fired.
        fx(() -> t.lookupAll("#btnPregled").stream().filter(n -> !n.isDisabled()).findFirst().map(n -> (Button) n).get().fire());
    }

    @Test
    void uputniceRA1() {
        radnik("Ana", "Anić", "11111111111");
        radnik("Ivo", "Babić", "22222222222");
        otvori("Popis RA-1 uputnica", "/brirobex/PregledRA1.fxml");
        PregledRA1Controller popis = PregledRA1Controller.getInstance();
        TableView<RAUputnica> t = polje(popis, "tablicaPopisRa1Uputnica");
        ucitano(popis);
        // The third pass has no surname, so nobody is picked and saving must raise the "Morate
        // popuniti sva oznacena polja" dialog.
        for (String prezime : new String[]{"Babić", "Anić", null}) {
            fx(() -> ((Button) polje(popis, "btnUnos")).fire());
            UputnicaRA1Controller f = UputnicaRA1Controller.getInstance();
            if (prezime != null) {
                // odaberi is registered before the search button fires, so its listener catches
                // the picker dialog that button opens.
                odaberi(prezime);
                fx(() -> ((Button) polje(f, "btnPretragaDjelatnika")).fire());
                assertEquals(prezime, fx(() -> ((TextField) polje(f, "txtPrezime")).getText()));
                assertTrue(fx(() -> ((CheckBox) polje(f, "chBoxURBuka")).isSelected()));
            }
            fx(() -> ((Button) polje(f, "btnSpremi")).fire());
            ucitano(popis);
        }
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate popuniti sva oznacena polja")));
        // Exactly two referrals must exist, ordered by surname, each with the work place's point
        // and noise flag.
        assertEquals("Anić 1.2 true,Babić 1.2 true", jedan("select string_agg(prezime || ' ' || tocka || ' ' || buka, ',' order by prezime) from ra1uputnica where idtvrtka=?", tvrtka.getId()));
        // tick "pregled obavljen", then open the done referral with Pregled and save it: it stays done
        oznaci(t, 0);
        ucitano(popis);
        String id = fx(() -> String.valueOf(t.getItems().get(0).getId()));
        // PostgreSQL returns a boolean as text "t".
        assertEquals("t", jedan("select pregledobavljen from ra1uputnica where id=?", Integer.parseInt(id)));
        pregled(t, 0);
        Node spremi = polje(UputnicaRA1Controller.getInstance(), "btnSpremi");
        fx(() -> ((Button) spremi).fire());
        // The form window is hidden after saving so the list can reload.
        fx(() -> spremi.getScene().getWindow().hide());
        ucitano(popis);
        assertEquals(2, fx(() -> t.getItems().size()));
        // Saving a done referral through Pregled must leave pregledobavljen true.
        assertEquals("t", jedan("select pregledobavljen from ra1uputnica where id=?", Integer.parseInt(id)));
        // print both
        String sql = "SELECT ra1uputnica.* FROM ra1uputnica WHERE ra1uputnica.id IN (select(unnest(ARRAY [" + fx(() -> t.getItems().get(0).getId() + "," + t.getItems().get(1).getId()) + "])))"
                + "and idtvrtka='" + tvrtka.getId() + "'";
        String ispis = tekst(ispuni("UputnicaRA1.jrxml", sql));
        assertTrue(ispis.contains("Anić") && ispis.contains("Babić"));
        fx(() -> t.getSelectionModel().clearAndSelect(1));
        // Deleting the selected second row must leave one referral for the company.
        fx(() -> ((Button) polje(popis, "btnBrisanje")).fire());
        assertEquals("1", jedan("select count(*) from ra1uputnica where idtvrtka=?", tvrtka.getId()));
    }

    /** Outside service given in years only ("2g") adds to the total service of the picked employee. */
    @Test
    void stazIzvanTvrtkeSamoUGodinama() {
        int id = radnik("Eva", "Perić", "44444444444");
        // Outside service "2g" plus one year of employment should add up to the expected "3g 0m 0d
        // ".
        izvrsi("update djelatnik set stazizvantvrtke = '2g', datumzaposlenja = ? where id = ?", java.sql.Date.valueOf(java.time.LocalDate.now().minusYears(1)), id);
        otvori("Popis RA-1 uputnica", "/brirobex/PregledRA1.fxml");
        PregledRA1Controller popis = PregledRA1Controller.getInstance();
        ucitano(popis);
        fx(() -> ((Button) polje(popis, "btnUnos")).fire());
        UputnicaRA1Controller f = UputnicaRA1Controller.getInstance();
        odaberi("Perić");
        fx(() -> ((Button) polje(f, "btnPretragaDjelatnika")).fire());
        assertEquals("3g 0m 0d ", fx(() -> ((TextField) polje(f, "txtTPUkupniStaz")).getText()));
    }

    /** "Prikazi sve brirobex" picked twice in quick succession lists each referral once. */
    @Test
    void dvaputUcitanPopis() {
        int t = tvrtka.getId();
        String id = jedan("insert into ra1uputnica(idtvrtka, ime, prezime, oib, brojuputnice) values (?, 'Eva', 'Kos', '33333333333', '90') returning id", t);
        try {
            otvori("Popis RA-1 uputnica", "/brirobex/PregledRA1.fxml");
            PregledRA1Controller popis = PregledRA1Controller.getInstance();
            ucitano(popis);
            // The first item of the MenuButton that is the toolbar's third item.
            MenuItem sve = fx(() -> ((MenuButton) ((ToolBar) polje(popis, "tbFilter")).getItems().get(2)).getItems().get(0));
            // Both fires happen back to back in one FX-thread call.
            fx(() -> {
                sve.fire();
                sve.fire();
            });
            ucitano(popis);
            TableView<RAUputnica> t2 = polje(popis, "tablicaPopisRa1Uputnica");
            // The table must hold exactly as many rows as the database, so the double load added
            // no duplicates.
            assertEquals(jedan("select count(*) from ra1uputnica where idtvrtka=?", t), String.valueOf(fx(() -> t2.getItems().size())));
        } finally {
            // The finally block removes the inserted referral even when the assertion fails.
            izvrsi("delete from ra1uputnica where id=?", Integer.parseInt(id));
        }
    }
}
