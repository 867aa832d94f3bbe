/*
 * Tests the employee screens against the database: the list and its views and filters, adding and
 * editing through the form, the form's detail tabs and deleting an employee. A @BeforeAll seeds
 * one unit, one department, two work places and one training entry. The work places differ in
 * their pur value, so the list's views can tell employees apart. Most tests first delete all of
 * the company's employees and insert their own through radnik, so exact row counts hold whatever
 * order JUnit runs them in. otvoriPopis and klik are static helpers that IspisDjelatnikaTest also
 * calls.
 */
package solrovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testutil.FxTest;
import zastitanaradu.GlavniPanelController;

/** The employee list, the employee form with its detail tabs, deleting an employee. */
public class DjelatnikTest extends FxTest {

    static int idPJ, idOdjel, idRM, idRMPur;

    @BeforeAll
    static void organizacija() {
        int t = tvrtka.getId();
        // Each id is parsed from the text jedan returns, and the department is tied to the unit
        // just inserted.
        idPJ = Integer.parseInt(jedan("insert into mitebex(nazivposlovnice, nazivtvrtke) values ('Centrala', ?) returning id", t));
        idOdjel = Integer.parseInt(jedan("insert into tordaren(nazivodjela, idposlovnejedinice, nazivtvrtke) values ('Proizvodnja', ?, ?) returning id", idPJ, t));
        // The two work places differ only in name and pur: an empty string against 'PUR'.
        // popisDjelatnika relies on that difference.
        idRM = Integer.parseInt(jedan("insert into jalnotia(naziv, pur, nazivtvrtke) values ('Bravar', '', ?) returning id", t));
        idRMPur = Integer.parseInt(jedan("insert into jalnotia(naziv, pur, nazivtvrtke) values ('Zavarivač', 'PUR', ?) returning id", t));
        // The single training entry of the catalogue. detaljiDjelatnika picks it as the combo's
        // first item.
        izvrsi("insert into osposobljavanja(oznaka, nazivosposobljavanja, nazivtvrtke) values ('ZNR', 'Zaštita na radu', ?)", t);
    }

    /**
     * Inserts an employee and returns the new id. The code is the surname's first three
     * characters, so a surname shorter than three throws from substring. All rows share the same
     * OIB and education values.
     */
    static int radnik(String prezime, int rm, boolean odjavljen) {
        return Integer.parseInt(jedan("insert into djelatnik(idtvrtka, sifradjelatnika, ime, prezime, oib, poslovnajedinica, odjel, idradnomjesto, "
                + "strucnasprema, stupanjobrazovanja, odjavljen) values (?, ?, 'Ivo', ?, '12345678903', ?, ?, ?, 4, 4, ?) returning id",
                tvrtka.getId(), prezime.substring(0, 3), prezime, idPJ, idOdjel, rm, odjavljen));
    }

    public static PopisDjelatnikaController otvoriPopis() {
        // Any list tab still open is closed first, so the list is built and loaded again for the
        // current data.
        fx(() -> GlavniPanelController.getInstance().zatvoriTab("Popis radnika"));
        otvori("Popis radnika", "/solrovex/PopisDjelatnika.fxml");
        ucitano(PopisDjelatnikaController.getInstance());
        return PopisDjelatnikaController.getInstance();
    }

    static void klik(Object ctrl, String gumb) {
        // Fires the named button on the FX thread. The field is read from the controller by name.
        fx(() -> ((Button) polje(ctrl, gumb)).fire());
    }

    static int broj(String sql) {
        // The query's only parameter is the company id, and the single result is parsed as an int.
        return Integer.parseInt(jedan(sql, tvrtka.getId()));
    }

    @Test
    void popisDjelatnika() {
        // Starts from no employees, so the three inserted below are all the list can show.
        izvrsi("delete from djelatnik where idtvrtka=?", tvrtka.getId());
        radnik("Horvat", idRM, false);
        radnik("Kovač", idRMPur, false);
        radnik("Babić", idRM, true);
        PopisDjelatnikaController p = otvoriPopis();
        TableView<Djelatnik> t = polje(p, "tablicaPopisDjelatnika");
        // The default view shows two rows. Babić, who is deregistered, is left out.
        assertEquals(2, fx(() -> t.getItems().size()));
        ToolBar tb = polje(p, "tbFilter");
        // The view menu is found by its position in the filter toolbar: the third item.
        MenuButton pregled = (MenuButton) tb.getItems().get(2);
        // Rows expected after each of the first four view items for Horvat (RM), Kovač (PUR) and
        // Babić (deregistered). Item 0 shows all 3, items 1 and 2 show 1 each, and item 3 shows
        // the 2 who are not deregistered.
        int[] ocekivano = {3, 1, 1, 2};
        // Item 3 is kept so the loop's last view can be restored after the work-place filter.
        MenuItem m4 = pregled.getItems().get(3);
        for (int i = 0; i < 4; i++) {
            MenuItem m = pregled.getItems().get(i);
            fx(m::fire);
            ucitano(p);
            assertEquals(ocekivano[i], fx(() -> t.getItems().size()));
        }
        // the by-work-place combo sits in the last submenu
        ComboBox<jalnotia.RadnoMjesto> rm = fx(() -> (ComboBox<jalnotia.RadnoMjesto>) ((javafx.scene.control.Menu) pregled.getItems().get(5)).getItems().get(0).getGraphic());
        fx(() -> {
            rm.getSelectionModel().select(rm.getItems().stream().filter(r -> r.getId() == idRMPur).findFirst().get());
            // An ActionEvent is fired after the selection, so the combo's action handler runs as
            // it would for a user's pick.
            rm.fireEvent(new javafx.event.ActionEvent());
        });
        ucitano(p);
        // Size and surname are joined into one string, so a single assert checks both: exactly one
        // row, and it is Kovač.
        assertEquals("1 Kovač", fx(() -> t.getItems().size() + " " + t.getItems().get(0).getPrezime()));
        fx(m4::fire);
        ucitano(p);
        assertEquals(2, fx(() -> t.getItems().size()));
        fx(() -> ((TextField) polje(p, "tfilter")).setText("Kov"));
        // The text filter is checked with cekaj, polling until exactly Kovač remains, not with one
        // assert.
        cekaj(() -> t.getItems().size() == 1 && t.getItems().get(0).getPrezime().equals("Kovač"));
    }

    @Test
    void unosIzmjenaDjelatnika() {
        izvrsi("delete from djelatnik where idtvrtka=?", tvrtka.getId());
        PopisDjelatnikaController p = otvoriPopis();
        // The third surname is empty. That save must be refused, which leaves two rows.
        for (String prezime : new String[]{"Marić", "Perić", ""}) {
            klik(p, "btnUnos");
            UnosDjelatnikaController u = UnosDjelatnikaController.getInstance();
            fx(() -> {
                ((TextField) polje(u, "txtSifra")).setText("S-" + prezime);
                ((TextField) polje(u, "txtIme")).setText("Ana");
                ((TextField) polje(u, "txtPrezime")).setText(prezime);
                ((TextField) polje(u, "txtStazIzvanTvrtke")).setText("3g 2m 5d");
                ComboBox<String> pj = polje(u, "cboxPoslovnaJedinica");
                // The unit is chosen by name. The department combo is then set to its first item,
                // which here is the seeded department.
                pj.setValue("Centrala");
                ((ComboBox<String>) polje(u, "cboxOdjel")).setValue(((ComboBox<String>) polje(u, "cboxOdjel")).getItems().get(0));
                ((ComboBox<String>) polje(u, "cboxRadnoMjesto")).setValue("Bravar");
                ((ComboBox<String>) polje(u, "cboxStrucnaSprema")).setValue("SSS");
                ((ComboBox<String>) polje(u, "cboxStupanjObrazovanja")).setValue("4 stupanj");
                ((ComboBox<String>) polje(u, "cboxSpol")).setValue("Ženski");
            });
            klik(u, "btnSpremi");
            ucitano(p);
        }
        // Only two of the three entries were saved.
        assertEquals(2, broj("select count(*) from djelatnik where idtvrtka=?"), "the one without surname is refused");
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate popuniti sva oznacena polja")));
        // The stored text is reduced to its numbers, so "3g 2m 5d" must come back as "3 2 5"
        // whatever unit letters were kept.
        assertEquals("3 2 5", UnosDjelatnikaController.reduceToNumerics(jedan("select stazizvantvrtke from djelatnik where prezime='Marić' and idtvrtka=?", tvrtka.getId())));
        // The form tab is closed, so btnPromjena below opens the form again for the selected
        // employee.
        fx(() -> GlavniPanelController.getInstance().zatvoriTab("Unos Djelatnika"));
        TableView<Djelatnik> t = polje(p, "tablicaPopisDjelatnika");
        assertEquals(2, fx(() -> t.getItems().size()));
        fx(() -> t.getSelectionModel().select(t.getItems().stream().filter(d -> d.getPrezime().equals("Perić")).findFirst().get()));
        klik(p, "btnPromjena");
        UnosDjelatnikaController u = UnosDjelatnikaController.getInstance();
        // The form must open with the selected employee's surname before it is changed.
        assertEquals("Perić", fx(() -> ((TextField) polje(u, "txtPrezime")).getText()));
        fx(() -> ((TextField) polje(u, "txtPrezime")).setText("Perić-Horvat"));
        klik(u, "btnSpremi");
        // The row is found by code, because its surname has just changed.
        assertEquals("Perić-Horvat", jedan("select prezime from djelatnik where sifradjelatnika='S-Perić' and idtvrtka=?", tvrtka.getId()));
        // A successful save must close the form tab, so no tab with that id is found.
        assertNull(fx(() -> GlavniPanelController.getInstance().getTabById("Unos Djelatnika")), "tab closed after save");
    }

    @Test
    void detaljiDjelatnika() {
        int id = radnik("Jurić", idRM, false);
        // A document linked to the employee, used by the delete check at the end.
        izvrsi("insert into dokumenti(naziv, dokument, melrodex, djelatnik) values ('Ugovor.pdf', '\\x25', ?, ?)", tvrtka.getId(), id);
        otvori("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
        UnosDjelatnikaController u = UnosDjelatnikaController.getInstance();
        fx(() -> {
            Djelatnik d = new Djelatnik();
            // An employee carrying only the id is passed to izmjenaDjelatnikaPopup, which is
            // expected to load the rest of the record by it.
            d.setId(id);
            u.izmjenaDjelatnikaPopup(d);
            // Tab 1 is selected before the detail tables are used.
            u.getTabPanePodaci().getSelectionModel().select(1);
        });
        klik(u, "btnUnosOsposobljavanja");
        TableView<DjelatnikOsposobljavanja> t = polje(u, "tablicaOsposobljavanja");
        // The new training row may appear later, so the test waits for it.
        cekaj(() -> t.getItems().size() == 1);
        // pick the training from the company's catalogue in the name cell
        TableColumn<DjelatnikOsposobljavanja, ?> kolNaziv = fx(() -> t.getColumns().get(2));
        // uredi starts editing row 0 in column 2 and returns its editor, a combo of the company's
        // trainings. Selecting index 0 picks 'ZNR'.
        ComboBox<DjelatnikOsposobljavanja> naziv = uredi(t, kolNaziv, 0);
        fx(() -> naziv.getSelectionModel().select(0));
        // an issue date typed in its cell
        TableColumn<DjelatnikOsposobljavanja, java.time.LocalDate> kolIzdavanje = fx(() -> (TableColumn<DjelatnikOsposobljavanja, java.time.LocalDate>) t.getColumns().get(4));
        // The date column's commit handler is called directly with a CellEditEvent for row 0, as a
        // finished edit would call it.
        fx(() -> kolIzdavanje.getOnEditCommit().handle(new TableColumn.CellEditEvent<>(t,
                new javafx.scene.control.TablePosition<>(t, 0, kolIzdavanje), TableColumn.editCommitEvent(), java.time.LocalDate.of(2024, 3, 1))));
        // The saved training is joined to the catalogue. Code, name and issue date must match the
        // pick and the date committed.
        assertEquals("ZNR|Zaštita na radu|2024-03-01", jedan("select o.oznaka || '|' || o.naziv || '|' || o.datumizdavanja from djelatnikosposobljavanja o "
                + "join osposobljavanja k on k.id = o.idosposobljavanja where o.idtvrtka=?", tvrtka.getId()));
        // Each pair is an add button and the table it writes to. Every click must leave exactly
        // one row for this employee.
        for (String[] tab : new String[][]{{"btnUnosLjecnickogPregleda", "djelatnikljpregled"}, {"btnUnosOZO", "djelatnikozs"}, {"btnUnosOstalogPregleda", "djelatnikostalipregled"}}) {
            klik(u, tab[0]);
            assertEquals(1, Integer.parseInt(jedan("select count(*) from " + tab[1] + " where iddjelatnik=?", id)));
        }
        TableView<DjelatnikOZS> ozo = polje(u, "tablicaOZO");
        // Waits until the table shows the OZO row just added before selecting it for deletion.
        cekaj(() -> ozo.getItems().size() == 1);
        fx(() -> ozo.getSelectionModel().select(0));
        klik(u, "btnBrisanjeOZO");
        assertEquals("0", jedan("select count(*) from djelatnikozs where iddjelatnik=?", id));
        // The document inserted at the start must show in the documents table, and deleting it
        // removes its row.
        TableView<?> dok = polje(u, "tablicaDokumenti");
        cekaj(() -> dok.getItems().size() == 1);
        fx(() -> dok.getSelectionModel().select(0));
        klik(u, "btnBrisanjeDokument");
        assertEquals("0", jedan("select count(*) from dokumenti where djelatnik=?", id));
    }

    @Test
    void brisanjeDjelatnika() {
        izvrsi("delete from djelatnik where idtvrtka=?", tvrtka.getId());
        int id = radnik("Novak", idRM, false);
        // One row is put in each of the four detail tables, so deleting the employee must clear
        // them as well.
        for (String tablica : new String[]{"djelatnikosposobljavanja", "djelatnikljpregled", "djelatnikozs", "djelatnikostalipregled"}) {
            izvrsi("insert into " + tablica + "(idtvrtka, iddjelatnik) values (?, ?)", tvrtka.getId(), id);
        }
        PopisDjelatnikaController p = otvoriPopis();
        TableView<Djelatnik> t = polje(p, "tablicaPopisDjelatnika");
        assertEquals(1, fx(() -> t.getItems().size()));
        fx(() -> t.getSelectionModel().select(0));
        klik(p, "btnBrisanje");
        // The five counts are added together, so "0" means the employee and all four kinds of
        // detail rows are gone.
        assertEquals("0", jedan("select (select count(*) from djelatnik where id=?) + (select count(*) from djelatnikosposobljavanja where iddjelatnik=?)"
                + " + (select count(*) from djelatnikljpregled where iddjelatnik=?) + (select count(*) from djelatnikozs where iddjelatnik=?)"
                + " + (select count(*) from djelatnikostalipregled where iddjelatnik=?)", id, id, id, id, id));
        ucitano(p);
        assertTrue(fx(() -> t.getItems().isEmpty()));
    }

    @Test
    void radnoMjestoBezOznakePur() {
        izvrsi("delete from djelatnik where idtvrtka=?", tvrtka.getId());
        // pur is left out of this insert, so the work place takes the column's default, and the
        // list and form must cope with that.
        int rm = Integer.parseInt(jedan("insert into jalnotia(naziv, nazivtvrtke) values ('Skladištar', ?) returning id", tvrtka.getId()));
        int id = radnik("Anić", rm, false);
        radnik("Zorić", idRM, false);
        PopisDjelatnikaController p = otvoriPopis();
        TableView<Djelatnik> t = polje(p, "tablicaPopisDjelatnika");
        // Both employees must be listed, the one on the work place without pur included.
        assertEquals(2, fx(() -> t.getItems().size()));
        otvori("Unos Djelatnika", "/solrovex/UnosDjelatnika.fxml");
        UnosDjelatnikaController u = UnosDjelatnikaController.getInstance();
        fx(() -> {
            Djelatnik d = new Djelatnik();
            d.setId(id);
            u.izmjenaDjelatnikaPopup(d);
        });
        // The form must load the employee on that work place and show the surname.
        assertEquals("Anić", fx(() -> ((TextField) polje(u, "txtPrezime")).getText()));
        fx(() -> GlavniPanelController.getInstance().zatvoriTab("Unos Djelatnika"));
    }

    @Test
    void dvaPrikazaZaredom() {
        izvrsi("delete from djelatnik where idtvrtka=?", tvrtka.getId());
        radnik("Horvat", idRM, false);
        radnik("Babić", idRM, true);
        PopisDjelatnikaController p = otvoriPopis();
        TableView<Djelatnik> t = polje(p, "tablicaPopisDjelatnika");
        MenuButton pregled = (MenuButton) ((ToolBar) polje(p, "tbFilter")).getItems().get(2);
        // all employees, then at once the employed ones: only the second view is shown
        fx(() -> {
            // Both view items fire in one FX block, one right after the other. The list must end
            // up showing only the second view, the employed Horvat, and not Babić from the first.
            pregled.getItems().get(0).fire();
            pregled.getItems().get(3).fire();
        });
        ucitano(p);
        assertEquals("Horvat", fx(() -> t.getItems().stream().map(Djelatnik::getPrezime).collect(java.util.stream.Collectors.joining(","))));
    }
}
