/*
 * Tests the FRO measuring-place screens against the database: the list opens from the main menu,
 * places are added through the form, evidence rows are edited in their cells and printed, places
 * are deleted, and two further prints are checked. A single @BeforeAll seeds one business unit
 * with two departments for the shared company, and every test uses them. The first test is pinned
 * with @Order(1), and JUnit runs methods without @Order after it. Its exact counts of the
 * company's places therefore come before the other tests insert places of their own. Prints are
 * checked by waiting for the viewer window and then filling the report again with a matching
 * query, so the rendered text can be searched.
 */
package selnonia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;

import javafx.event.Event;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import filter.FilterFROController;
import testutil.FxTest;

/** FRO measuring places from the main menu, their evidence rows, delete and prints. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MjernaMjestaTest extends FxTest {

    /**
     * Id of the seeded business unit. The place inserts in the later tests reuse it.
     */
    static int pj;

    @BeforeAll
    static void podaci() {
        // The unit's id comes back from jedan as text and is parsed here. Both departments point
        // at it, with the labels the form's department combo is set to.
        pj = Integer.parseInt(jedan("insert into mitebex(nazivposlovnice, adresa, mjesto, nazivtvrtke) values ('PJ Split', 'Riva 1', 'Split', ?) returning id", tvrtka.getId()));
        for (String odjel : new String[]{"Pogon", "Ured"}) {
            izvrsi("insert into tordaren(oznakaodjela, nazivodjela, idposlovnejedinice, nazivtvrtke) values ('O', ?, ?, ?)", odjel, pj, tvrtka.getId());
        }
    }

    private static int mjesto(String naziv) {
        // Looks a place up by name within the company. parseInt fails if the query yields no id.
        return Integer.parseInt(jedan("select id from mjernomjesto where nazivmjernogmjrsta=? and idtvrtka=?", naziv, tvrtka.getId()));
    }

    private static void cekajProzor(String naslov) {
        // Polls until some open Stage has exactly this title. Prints open in their own windows,
        // and this is how the test knows one has appeared.
        cekaj(() -> Window.getWindows().stream().anyMatch(w -> w instanceof Stage && naslov.equals(((Stage) w).getTitle())));
    }

    @Test
    @Order(1)
    void mjernaMjestaUnosEvidencijaBrisanje() {
        // The list is opened and loaded once, and the same controller and table are used for the
        // whole test.
        otvori("Popis mjernih mjesta (FRO)", "/selnonia/PregledMjernoMjestoFRO.fxml");
        PregledMjernoMjestoFROController popis = PregledMjernoMjestoFROController.getInstance();
        TableView<MjernoMjestoFRO> lista = polje(popis, "tablicaPopisMMjesta");
        ucitano(popis);
        // Each pair is a name and a department label. The third pair has an empty name, so its
        // save must be refused with a dialog and no row.
        String[][] mjesta = {{"Tokarski pogon", "Pogon"}, {"Lakirnica", "Pogon"}, {"", "Ured"}};
        for (String[] m : mjesta) {
            fx(() -> {
                ((Button) polje(popis, "btnUnos")).fire();
                UnosFROController f = UnosFROController.getInstance();
                ComboBox<mitebex.MiteBex> cbPj = polje(f, "cBoxPoslovnaJedinica");
                // Takes the first unit in the combo. The seeded unit is the one this company has.
                cbPj.setValue(cbPj.getItems().get(0));
                ((ComboBox<String>) polje(f, "cBoxOdjel")).setValue(m[1]);
                ((TextField) polje(f, "txtNazivRadneProstorije")).setText(m[0]);
                ((TextField) polje(f, "txtMjestoAdresa")).setText("Riva 1");
                ((TextArea) polje(f, "txtAreaOznakaLokacije")).setText("Hala 2");
                ((Button) polje(f, "btnSpremi")).fire();
            });
            // Waits for the list to reload after each save, so the next btnUnos works on a
            // refreshed list.
            ucitano(popis);
        }
        // string_agg ordered by name gives a fixed order, so two saved places read
        // "Lakirnica,Tokarski pogon" and the empty name is absent.
        assertEquals("Lakirnica,Tokarski pogon", jedan("select string_agg(nazivmjernogmjrsta, ',' order by nazivmjernogmjrsta) from mjernomjesto where idtvrtka=?", tvrtka.getId()));
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate popuniti sva oznacena polja")), "no name refused");
        // The table must match the database: two rows, not three.
        assertEquals(2, fx(() -> lista.getItems().size()));

        // edit: an evidence row saved per cell, then printed as EK-5 from the form
        fx(() -> {
            // The row is picked by name, not by position, because the table's sort order is not
            // fixed here.
            lista.getSelectionModel().select(lista.getItems().stream().filter(m -> m.getNazivMjernogMjesta().equals("Lakirnica")).findFirst().get());
            ((Button) polje(popis, "btnPromjena")).fire();
            ((TabPane) polje(UnosFROController.getInstance(), "tabPanePodaci")).getSelectionModel().select(1);
        });
        // btnPromjena opens the form, and getInstance is read after it, so it returns the form now
        // showing Lakirnica.
        UnosFROController f = UnosFROController.getInstance();
        ucitano(f);
        // btnUnosFRO adds one evidence row to the place. The assert below expects exactly one.
        fx(() -> ((Button) polje(f, "btnUnosFRO")).fire());
        ucitano(f);
        TableView<FROLanlalix> ev = polje(f, "tablicaEvidencijaPregleda");
        assertEquals(1, fx(() -> ev.getItems().size()));
        fx(() -> {
            TableColumn<FROLanlalix, String> buka = polje(f, "kolBuka");
            // A CellEditEvent is fired on the column itself, which runs its commit handler as a
            // finished cell edit would. Each commit is expected to write to the database at once.
            Event.fireEvent(buka, new TableColumn.CellEditEvent<>(ev, new TablePosition<>(ev, 0, buka), TableColumn.editCommitEvent(), "Ne"));
            TableColumn<FROLanlalix, LocalDate> datum = polje(f, "kolDatumLanlalix");
            Event.fireEvent(datum, new TableColumn.CellEditEvent<>(ev, new TablePosition<>(ev, 0, datum), TableColumn.editCommitEvent(), LocalDate.of(2026, 6, 1)));
            ((Button) polje(f, "btnIspisEK5FRO")).fire();
        });
        // The evidence row is checked in the database by the place's id, joining noise and date as
        // "Ne|" followed by the committed date.
        int id = mjesto("Lakirnica");
        assertEquals("Ne|2026-06-01", jedan("select buka || '|' || datumispitivanja from froevidencijapregleda where idmjernomjesto=?", id));
        cekajProzor("EK-5");
        // The viewer only shows that EK-5 opened. The report is filled again here for this place
        // and company, and its text is searched for the name, noise value and department.
        String t = tekst(ispuni("EK-5.jrxml", "Select * from viewfro where mjernomjesto_id='" + id + "'and melrodex_id='" + tvrtka.getId() + "' ORDER BY datumispitivanja "));
        assertTrue(t.contains("nazivmjernogmjrsta: Lakirnica") && t.contains("buka: Ne") && t.contains("nazivodjela: Pogon"), t);

        // delete: the place, its evidence and its documents
        int drugi = mjesto("Tokarski pogon");
        // An evidence row and a document are attached to the second place, so the delete must
        // remove its dependants as well.
        izvrsi("insert into froevidencijapregleda(idtvrtka, idmjernomjesto) values (?, ?)", tvrtka.getId(), drugi);
        izvrsi("insert into dokumenti(naziv, melrodex, fro) values ('Izvješće', ?, ?)", tvrtka.getId(), drugi);
        fx(() -> {
            lista.getSelectionModel().select(lista.getItems().stream().filter(m -> m.getNazivMjernogMjesta().equals("Tokarski pogon")).findFirst().get());
            ((Button) polje(popis, "btnBrisanje")).fire();
        });
        // Three counts joined with '|'. "0|0|0" means the place, its evidence and its documents
        // are all gone.
        assertEquals("0|0|0", jedan("select (select count(*) from mjernomjesto where id=?) || '|' || (select count(*) from froevidencijapregleda where idmjernomjesto=?) || '|' "
                + "|| (select count(*) from dokumenti where fro=?)", drugi, drugi, drugi));
        ucitano(popis);
        // Only Lakirnica is left in the list after the reload.
        assertEquals(1, fx(() -> lista.getItems().size()));
    }

    @Test
    void ispisMjernogMjesta() {
        // Insert-select takes the department id from the 'Ured' row of this company, and returning
        // id gives the new place's id.
        int id = Integer.parseInt(jedan("insert into mjernomjesto(nazivmjernogmjrsta, mjestoadresa, oznakalokacije, poslovnajedinica, odjel, idtvrtka) "
                + "select 'Skladište boja', 'Riva 3', 'Hala 5', ?, id, ? from tordaren where nazivodjela='Ured' and nazivtvrtke=? returning id", pj, tvrtka.getId(), tvrtka.getId()));
        // the SQL of the list's btnIspis / "Ispis mjernog mjesta"
        String sql = "SELECT \n  mitebex.nazivposlovnice as poslovnajedinica, \n  tordaren.nazivodjela as odjel, \n  mjernomjesto.podatkeupisao, \n  mjernomjesto.idtvrtka, \n"
                + "  mjernomjesto.oznakalokacije, \n  mjernomjesto.mjestoadresa, \n  mjernomjesto.nazivmjernogmjrsta, \n  mjernomjesto.id\nFROM \n  public.mjernomjesto, \n"
                + "  public.tordaren, \n  public.mitebex\nWHERE \n  mjernomjesto.odjel = tordaren.id AND\n"
                + "  mjernomjesto.poslovnajedinica = mitebex.id  and mjernomjesto.id IN (select(unnest(ARRAY [" + id + "]))) and idtvrtka='" + tvrtka.getId() + "' ";
        // The report is filled with the list's print query for this one id. Unit, department and
        // location must show up by their joined names.
        String t = tekst(ispuni("FROIspis.jrxml", sql));
        assertTrue(t.contains("nazivmjernogmjrsta: Skladište boja") && t.contains("odjel: Ured") && t.contains("poslovnajedinica: PJ Split") && t.contains("oznakalokacije: Hala 5"), t);
    }

    @Test
    void filterFRO() throws Exception {
        // The place is put in the 'Pogon' department, so the print sorted by department name shows
        // 'odjelnaziv: Pogon'.
        int id = Integer.parseInt(jedan("insert into mjernomjesto(nazivmjernogmjrsta, mjestoadresa, poslovnajedinica, odjel, idtvrtka) "
                + "select 'Kompresorska stanica', 'Riva 4', ?, id, ? from tordaren where nazivodjela='Pogon' and nazivtvrtke=? returning id", pj, tvrtka.getId(), tvrtka.getId()));
        // The evidence row has meets-requirements 'Da', which the filter below selects. Its
        // organization name is checked in the print.
        izvrsi("insert into froevidencijapregleda(idtvrtka, idmjernomjesto, buka, ispunjavaliuvjete, datumispitivanja, datumponovogispitivanja, nazivorganizacije) "
                + "values (?, ?, 'Da', 'Da', '2026-04-01', '2028-04-01', 'ZIRS')", tvrtka.getId(), id);
        // the dialog as MenuButtonReporti opens it: meets requirements "Da", print
        FXMLLoader loader = new FXMLLoader(FilterFROController.class.getResource("/filter/FilterFRO.fxml"));
        // The dialog is loaded on the FX thread through fx, and its controller is then read from
        // the loader.
        fx(() -> loader.load());
        FilterFROController d = loader.getController();
        fx(() -> {
            ((ComboBox<String>) polje(d, "cboxIspunjavaUvjete")).setValue("Da");
            ((ComboBox<String>) polje(d, "cboxSortiraj")).setValue("Naziv odjela");
            ((Button) polje(d, "btnIspis")).fire();
        });
        // Waiting for the PopisPRO window shows that btnIspis opened the print. Its text is then
        // checked by filling the report with the filtered, department-sorted query.
        cekajProzor("PopisPRO");
        // Only the company's open rows (zatvoren=false) with ispunjavaliuvjete 'Da' are selected,
        // ordered by department name.
        String t = tekst(ispuni("PopisPRO.jrxml", " select * from fropopis where idtvrtka=" + tvrtka.getId() + " and ispunjavaliuvjete='Da' and zatvoren=false order by odjelnaziv"));
        assertTrue(t.contains("nazivmjernogmjrsta: Kompresorska stanica") && t.contains("nazivorganizacije: ZIRS") && t.contains("odjelnaziv: Pogon"), t);
    }
}
