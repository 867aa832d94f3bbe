/*
 * Tests the test company's objects in objektispitivanje: creating one per department, recording an
 * inspection, closing, deleting with dependent rows, and the reports built from them. podaci
 * inserts a business unit, two departments and one inspection type that all tests share, and keeps
 * the unit id in pj. objektiUnosEvidencijaBrisanje has Order 1, so it runs before the unordered
 * tests, which add more objects to the same company; its counts need to see only its own objects.
 * The report tests pass a template and the screens' SQL to ispuni, then search the text from tekst
 * for "column: value" pairs.
 */
package mitara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;

import javafx.event.Event;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import filter.FilterObjektiController;
import lanlalix.Ispitivanje;
import testutil.FxTest;

/** Tested objects from the main menu, their inspection records, delete and prints. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ObjektiTest extends FxTest {

    /**
     * Id of the business unit created in podaci; every test that inserts objects uses it.
     */
    static int pj;

    @BeforeAll
    static void podaci() {
        // One business unit; its returned id is parsed into pj.
        pj = Integer.parseInt(jedan("insert into mitebex(nazivposlovnice, adresa, mjesto, nazivtvrtke) values ('PJ Zagreb', 'Ilica 1', 'Zagreb', ?) returning id", tvrtka.getId()));
        for (String odjel : new String[]{"Skladište", "Kotlovnica"}) {
            // Both departments get the same code 'O' and differ only by name, which is what objekt
            // looks them up by.
            izvrsi("insert into tordaren(oznakaodjela, nazivodjela, idposlovnejedinice, nazivtvrtke) values ('O', ?, ?, ?)", odjel, pj, tvrtka.getId());
        }
        // The company's only inspection type, so the first entry of any inspection combo box is
        // this one.
        izvrsi("insert into pregleditvrtke(oznaka, nazivpregleda, periodika, nazivtvrtke) values ('EI', 'Elektroinstalacije', '24', ?)", tvrtka.getId());
    }

    /**
     * Id of the company's object whose department has the given name, found through the join on
     * tordaren.
     */
    private static int objekt(String odjel) {
        return Integer.parseInt(jedan("select o.id from objektispitivanje o join tordaren t on t.id = o.nazivobjekta where t.nazivodjela=? and o.idtvrtka=?", odjel, tvrtka.getId()));
    }

    @Test
    @Order(1)
    void objektiUnosEvidencijaBrisanje() {
        otvori("Popis lanlalix objekata", "/mitara/PregledObjektIspitivanje.fxml");
        PregledObjektIspitivanjeController popis = PregledObjektIspitivanjeController.getInstance();
        TableView<ObjekatIspitivanje> lista = polje(popis, "tablicaPopisObjekata");
        ucitano(popis);
        // The null department in the third pass must be refused, which leaves two saved objects.
        for (String odjel : new String[]{"Skladište", "Kotlovnica", null}) {
            fx(() -> {
                ((Button) polje(popis, "btnUnos")).fire();
                UnosObjektaController f = UnosObjektaController.getInstance();
                ComboBox<mitebex.MiteBex> cbPj = polje(f, "cBoxPoslovnaJedinica");
                // Takes the first business unit; the one from podaci is the only unit inserted for
                // this company before this test.
                cbPj.setValue(cbPj.getItems().get(0));
                ((ComboBox<String>) polje(f, "cBoxOdjel")).setValue(odjel);
                ((TextField) polje(f, "txtMjestoAdresa")).setText("Ilica 1");
                ((Button) polje(f, "btnSpremi")).fire();
            });
            ucitano(popis);
        }
        assertEquals("2", jedan("select count(*) from objektispitivanje where idtvrtka=?", tvrtka.getId()));
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate popuniti sva oznacena polja")), "no department refused");
        assertEquals(2, fx(() -> lista.getItems().size()));

        // edit: close the object and record an inspection of the chosen type
        fx(() -> {
            // The Skladište object is opened for editing, and tab 1 holds its inspection records.
            lista.getSelectionModel().select(lista.getItems().stream().filter(o -> o.getNazivObjekta().equals("Skladište")).findFirst().get());
            ((Button) polje(popis, "btnPromjena")).fire();
            UnosObjektaController f = UnosObjektaController.getInstance();
            ((TabPane) polje(f, "tabPanelPodaci")).getSelectionModel().select(1);
        });
        UnosObjektaController f = UnosObjektaController.getInstance();
        ucitano(f);
        // Adds one empty record row, which the next assertion counts.
        fx(() -> ((Button) polje(f, "btnUnosIspitivanje")).fire());
        ucitano(f);
        TableView<ObjekatEvidencijaPregleda> ev = polje(f, "tablicaEvidencijaPregleda");
        assertEquals(1, fx(() -> ev.getItems().size()));
        // uredi starts editing row 0 in the inspection-name column and returns its combo box;
        // choosing entry 0 picks the type from podaci.
        ComboBox<Ispitivanje> cb = uredi(ev, polje(f, "kolNazivLanlalix"), 0);
        fx(() -> {
            cb.getSelectionModel().select(0);
            TableColumn<ObjekatEvidencijaPregleda, LocalDate> kol = polje(f, "kolDatumPonovogLanlalix");
            // The date is committed by firing a CellEditEvent straight at the column, as a
            // finished edit would, rather than by typing into a cell.
            Event.fireEvent(kol, new TableColumn.CellEditEvent<>(ev, new TablePosition<>(ev, 0, kol), TableColumn.editCommitEvent(), LocalDate.of(2027, 5, 1)));
        });
        int id = objekt("Skladište");
        // The saved record must carry the type's code, the name from pregleditvrtke and the
        // committed date.
        assertEquals("EI|Elektroinstalacije|2027-05-01", jedan("select e.oznakaispitivanja || '|' || p.nazivpregleda || '|' || e.datumponovogispitivanja from objektevidencijapregleda e join pregleditvrtke p on p.id = e.idispitivanja where e.idobjekta=?", id));
        fx(() -> {
            ((TabPane) polje(f, "tabPanelPodaci")).getSelectionModel().select(0);
            ((CheckBox) polje(f, "chBoxZatvoren")).setSelected(true);
            ((Button) polje(f, "btnSpremi")).fire();
        });
        // PostgreSQL returns a boolean in text form as 't'.
        assertEquals("t", jedan("select zatvoren from objektispitivanje where id=?", id));
        ucitano(popis);
        // The closed object drops out of the list, leaving only the Kotlovnica object.
        assertEquals(1, fx(() -> lista.getItems().size()));

        // delete: the object's records and documents go, a measuring place's document with that id stays
        int drugi = objekt("Kotlovnica");
        // Adds an extra inspection record and two documents for the remaining object: one tied
        // through objekat and one through fro with the same number.
        izvrsi("insert into objektevidencijapregleda(idtvrtka, idobjekta) values (?, ?)", tvrtka.getId(), drugi);
        izvrsi("insert into dokumenti(naziv, melrodex, objekat) values ('Zapisnik objekta', ?, ?)", tvrtka.getId(), drugi);
        izvrsi("insert into dokumenti(naziv, melrodex, fro) values ('Zapisnik FRO', ?, ?)", tvrtka.getId(), drugi);
        fx(() -> {
            // Index 0 is the Kotlovnica object, the only one left in the list, so this deletes
            // drugi.
            lista.getSelectionModel().select(0);
            ((Button) polje(popis, "btnBrisanje")).fire();
        });
        // After the delete, the expected result is a zero object count, a zero record count, and
        // only the FRO document left for the company.
        assertEquals("0|0|Zapisnik FRO", jedan("select (select count(*) from objektispitivanje where id=?) || '|' || (select count(*) from objektevidencijapregleda where idobjekta=?) || '|' "
                + "|| (select string_agg(naziv, ',') from dokumenti where melrodex=?)", drugi, drugi, tvrtka.getId()));
    }

    @Test
    void ispisObjekta() {
        // Inserts one object for every department of the company, all under unit pj.
        izvrsi("insert into objektispitivanje(adresa, poslovnajedinica, nazivobjekta, podatkeupisao, idtvrtka) select 'Vukovarska 3', ?, id, 'Admin', ? from tordaren where nazivtvrtke=?", pj, tvrtka.getId(), tvrtka.getId());
        int id = objekt("Kotlovnica");
        // the SQL of UnosObjektaController's "Ispis važećih pregleda" / "Ispis svih pregleda" and btnIspisIspitivanje
        String sql = "SELECT \n  tordaren.nazivodjela, \n  objektispitivanje.id, \n  objektispitivanje.adresa, \n  objektispitivanje.idtvrtka, \n"
                + "  objektispitivanje.podatkeupisao, \n  objektispitivanje.datumkreiranja , objektispitivanje.zatvoren,  \n  mitebex.nazivposlovnice\n"
                + "FROM \n  public.objektispitivanje, \n  public.mitebex, \n  public.tordaren\nWHERE \n  objektispitivanje.poslovnajedinica = mitebex.id AND\n"
                + "  objektispitivanje.nazivobjekta = tordaren.id  and objektispitivanje.id='" + id + "' and idtvrtka='" + tvrtka.getId() + "' ";
        // Both single-object templates are filled from the same query.
        for (String predlozak : new String[]{"ObjektIspis.jrxml", "IspisKartonaObjekta.jrxml"}) {
            String t = tekst(ispuni(predlozak, sql));
            assertTrue(t.contains("nazivodjela: Kotlovnica") && t.contains("adresa: Vukovarska 3") && t.contains("nazivposlovnice: PJ Zagreb"), t);
        }
        // the list's btnIspis: every selected object
        String sviSql = sql.replace("objektispitivanje.id='" + id + "'", "objektispitivanje.id IN (select(unnest(ARRAY [" + id + "," + objekt("Skladište") + "])))");
        String t = tekst(ispuni("ObjektIspis.jrxml", sviSql));
        assertTrue(t.contains("Kotlovnica") && t.contains("Skladište"), t);
    }

    @Test
    void filterObjekti() throws Exception {
        // Adds one more object, only for the Skladište department, with an inspection record for
        // each of the company's inspection types.
        izvrsi("insert into objektispitivanje(adresa, poslovnajedinica, nazivobjekta, idtvrtka) select 'Savska 9', ?, id, ? from tordaren where nazivtvrtke=? and nazivodjela='Skladište'", pj, tvrtka.getId(), tvrtka.getId());
        int id = Integer.parseInt(jedan("select id from objektispitivanje where adresa='Savska 9' and idtvrtka=?", tvrtka.getId()));
        izvrsi("insert into objektevidencijapregleda(idtvrtka, idobjekta, idispitivanja, datumobavljenogispitivanja, datumponovogispitivanja, ustanova) "
                + "select ?, ?, id, '2026-03-01', '2028-03-01', 'Institut IGH' from pregleditvrtke where nazivtvrtke=?", tvrtka.getId(), id, tvrtka.getId());
        // the dialog as MenuButtonReporti opens it: pick the test type, print
        FXMLLoader loader = new FXMLLoader(FilterObjektiController.class.getResource("/filter/FilterObjekti.fxml"));
        // The dialog's FXML is loaded on the FX thread, and its controller is read from the loader
        // afterwards.
        fx(() -> loader.load());
        FilterObjektiController d = loader.getController();
        fx(() -> {
            ComboBox<Ispitivanje> cb = polje(d, "cboxIspitivanje");
            cb.setValue(cb.getItems().get(0));
            ((ComboBox<String>) polje(d, "cboxSortiraj")).setValue("Naziv lanlalix");
            ((Button) polje(d, "btnIspis")).fire();
        });
        // Printing opens a stage titled ObjektiIspis; the wait ends once that stage is among the
        // windows.
        cekaj(() -> Window.getWindows().stream().anyMatch(w -> w instanceof javafx.stage.Stage && "ObjektiIspis".equals(((javafx.stage.Stage) w).getTitle())));
        // The same report's query: the chosen type, open objects only, ordered by object and then
        // inspection name.
        String sql = " select * from objektipopis where idtvrtka=" + tvrtka.getId() + " and idispitivanja=" + jedan("select id from pregleditvrtke where nazivtvrtke=?", tvrtka.getId()) + " and zatvoren=false order by objekatid , nazivpregleda";
        String t = tekst(ispuni("ObjektiIspis.jrxml", sql));
        assertTrue(t.contains("adresa: Savska 9") && t.contains("nazivpregleda: Elektroinstalacije") && t.contains("ustanova: Institut IGH"), t);
    }
}
