/*
 * Drives the machine register through its controllers and checks the results in the database. The
 * list view opens the entry form, fields are set and buttons fired on the FX thread, and jedan
 * reads back what was saved. Lookup rows for the company are seeded once per class. The helpers
 * klik, odaberi and unesiStroj build the entry flow on top of each other. dvaputUcitanPopis and
 * osobaUSvomRedu delete the machines they insert in finally blocks.
 */
package calmelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;

import filter.MenuButtonReporti;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** The machine register and its prints. */
class StrojeviTest extends FxTest {

    /**
     * Runs once before the class's tests, so every test shares one set of lookup rows for the
     * company that FxTest provides as tvrtka: unit, department, catalogue names, group,
     * manufacturer model TX-1 and employee D1.
     */
    @BeforeAll
    static void podaci() {
        OpremaPodaci.unesi(tvrtka.getId());
    }

    private static void klik(Object ctrl, String gumb) {
        fx(() -> ((Button) polje(ctrl, gumb)).fire());
    }

    /**
     * Waits with cekaj until the combo box holds items, so a list that fills only after the form
     * opens, or after an earlier pick, is not read while empty. It then sets the value to the
     * first item.
     */
    private static <T> void odaberi(Object ctrl, String polje) {
        ComboBox<T> c = polje(ctrl, polje);
        cekaj(() -> !c.getItems().isEmpty());
        fx(() -> c.setValue(c.getItems().get(0)));
    }

    /**
     * Opens the form with btnUnos and types a code, a name and an inventory number built from the
     * code (GLO gives INV-GLO). It picks a value in six combo boxes, saves, and waits for the list
     * to load again.
     */
    private static void unesiStroj(String sifra, String naziv) {
        klik(PopisEvidencijeStrojaController.getInstance(), "btnUnos");
        UnosStrojevaController f = UnosStrojevaController.getInstance();
        fx(() -> {
            ((TextField) polje(f, "txtSifraStroja")).setText(sifra);
            ((TextField) polje(f, "txtNazivStroja")).setText(naziv);
            ((TextField) polje(f, "txtInventurniBroj")).setText("INV-" + sifra);
        });
        // The boxes are picked in this order, and each odaberi waits for its own items, so a box
        // that fills only after an earlier pick still gets a value.
        for (String c : new String[]{"cBoxPoslovnaJedinica", "cBoxOdjel", "cboxProizvodjac", "cboxModel", "cboxGrupaStroja", "cBoxVrstaStroja"}) {
            odaberi(f, c);
        }
        klik(f, "btnSpremi");
        ucitano(PopisEvidencijeStrojaController.getInstance());
    }

    @Test
    void evidencijaStrojeva() {
        otvori("Pregled strojeva", "/calmelio/PopisEvidencijeStroja.fxml");
        ucitano(PopisEvidencijeStrojaController.getInstance());
        // An empty code must be refused, with the text captured in dijalozi. The form stays open
        // with its other fields and picks kept, so only the code is typed before saving again.
        unesiStroj("", "Tokarilica");
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate popuniti sva oznacena polja")));
        fx(() -> ((TextField) polje(UnosStrojevaController.getInstance(), "txtSifraStroja")).setText("TOK"));
        klik(UnosStrojevaController.getInstance(), "btnSpremi");
        ucitano(PopisEvidencijeStrojaController.getInstance());
        unesiStroj("GLO", "Glodalica");
        // Two TX-1 machines whose name, department and group ids all join to existing rows. A
        // combo box whose id was not stored would drop that machine from the inner joins, and the
        // count would fall below 2.
        assertEquals("2", jedan("select count(*) from pelsario p join nazivstroja n on n.id=p.idstroja join tordaren o on o.id=p.odjel "
                + "join grupastrojeva g on g.id=p.grupastrojeva where p.idtvrtka=? and p.model='TX-1'", tvrtka.getId()));

        TableView<StrojEvidencija> lista = polje(PopisEvidencijeStrojaController.getInstance(), "tablicaPopisStrojeva");
        assertEquals(2, fx(() -> lista.getItems().size()));
        // The row is picked by machine name, not by index, since the test does not fix the list's
        // order.
        fx(() -> lista.getSelectionModel().select(lista.getItems().stream().filter(s -> s.getNazivstroja().equals("Tokarilica")).findFirst().get()));
        klik(PopisEvidencijeStrojaController.getInstance(), "btnPromjena");
        UnosStrojevaController f = UnosStrojevaController.getInstance();
        ucitano(f);
        assertEquals("Tokarilica", fx(() -> ((TextField) polje(f, "txtNazivStroja")).getText()));
        assertFalse(fx(() -> f.getTabPanePodaci().getTabs().get(2).isDisabled()));

        // assigned person: an empty row, then an employee picked in its cell
        klik(f, "btnUnosZOsobe");
        ucitano(f);
        TableView<StrojZaduzeneOsobe> zo = polje(f, "tablicaZaduzeneOsobe");
        assertEquals(1, fx(() -> zo.getItems().size()));
        // The tab at index 1 is shown before its cell is edited, so the person table is on screen.
        fx(() -> f.getTabPanePodaci().getSelectionModel().select(1));
        OpremaPodaci.odaberiUCeliji(zo, polje(f, "kolNaziv"), 0, 0);
        // Picking the first employee saves the row at once, as surname, name and code, so the
        // seeded Ivan Horvat with code D1 reads back as Horvat Ivan|D1.
        assertEquals("Horvat Ivan|D1", jedan("select nazivosobe||'|'||sifraosobe from strojzaduzeneosobe where idtvrtka=?", tvrtka.getId()));

        // inspection record: each cell commit saves
        klik(f, "btnUnosPStroja");
        ucitano(f);
        TableView<StrojPregled> pr = polje(f, "tablicaEvidencijaPregleda");
        assertEquals(1, fx(() -> pr.getItems().size()));
        LocalDate ponovni = LocalDate.now().plusYears(1);
        // Calls the column commit handlers directly with the event a finished cell edit fires, so
        // no cell editor has to open.
        fx(() -> {
            OpremaPodaci.potvrdi(pr, (TableColumn<StrojPregled, String>) polje(f, "kolOrganizacija"), 0, "Ispitna ustanova d.o.o.");
            OpremaPodaci.potvrdi(pr, (TableColumn<StrojPregled, LocalDate>) polje(f, "kolDatumPonovogLanlalix"), 0, ponovni);
        });
        // The expected date is written the way LocalDate.toString writes it, yyyy-MM-dd. This
        // matches while the database prints dates in ISO style.
        assertEquals("Ispitna ustanova d.o.o.|" + ponovni, jedan("select nazivorganizacije||'|'||datumponovogpregleda from strojpregled where idtvrtka=?", tvrtka.getId()));

        // delete in one transaction with inspections and persons
        ucitano(PopisEvidencijeStrojaController.getInstance());
        assertEquals(2, fx(() -> lista.getItems().size()));
        fx(() -> lista.getSelectionModel().select(lista.getItems().stream().filter(s -> s.getNazivstroja().equals("Tokarilica")).findFirst().get()));
        klik(PopisEvidencijeStrojaController.getInstance(), "btnBrisanje");
        ucitano(PopisEvidencijeStrojaController.getInstance());
        // Expected 1|0|0: Glodalica is left, and the company has no inspection rows or person rows
        // after Tokarilica is deleted.
        assertEquals("1|0|0", jedan("select (select count(*) from pelsario where idtvrtka=?)||'|'||(select count(*) from strojpregled where idtvrtka=?)"
                + "||'|'||(select count(*) from strojzaduzeneosobe where idtvrtka=?)", tvrtka.getId(), tvrtka.getId(), tvrtka.getId()));
    }

    /** "Prikazi strojeve u uporabi" picked twice in quick succession lists each machine once. */
    @Test
    void dvaputUcitanPopis() {
        int t = tvrtka.getId();
        // One in-use machine is built by an insert-select from this company's seeded rows. The
        // returned id lets the finally block delete it.
        String id = jedan("insert into pelsario(sifrastroja, nazivstroja, model, inventurnibroj, grupastrojeva, poslovnajedinica, odjel, idstroja, idtvrtka, rashodovan) "
                + "select 'DV1', n.naziv, 'DV', 'INV-DV1', g.id, m.id, o.id, n.id, ?, false from nazivstroja n, grupastrojeva g, mitebex m, tordaren o "
                + "where n.naziv='Tokarilica' and n.nazivtvrtke=? and g.nazivtvrtke=? and m.nazivtvrtke=? and o.nazivtvrtke=? returning id", t, t, t, t, t);
        try {
            otvori("Pregled strojeva", "/calmelio/PopisEvidencijeStroja.fxml");
            PopisEvidencijeStrojaController popis = PopisEvidencijeStrojaController.getInstance();
            ucitano(popis);
            // The third toolbar item is a menu button; its second entry is the in-use filter named
            // in the description.
            MenuItem uUporabi = fx(() -> ((MenuButton) ((ToolBar) polje(popis, "tbFilter")).getItems().get(2)).getItems().get(1));
            // Both fires run back to back inside one FX call, so nothing the first one queues on
            // the FX thread runs before the second fire.
            fx(() -> {
                uUporabi.fire();
                uUporabi.fire();
            });
            ucitano(popis);
            TableView<StrojEvidencija> lista = polje(popis, "tablicaPopisStrojeva");
            // The list size is compared with the database count of machines that are not scrapped.
            // A machine listed twice would make the list longer than that count.
            assertEquals(jedan("select count(*) from pelsario where idtvrtka=? and rashodovan=false", t), String.valueOf(fx(() -> lista.getItems().size())));
        } finally {
            izvrsi("delete from pelsario where id=?", Integer.parseInt(id));
        }
    }

    /** A person picked in a row's cell is saved to that row, though another row is selected. */
    @Test
    void osobaUSvomRedu() {
        int t = tvrtka.getId();
        int id = Integer.parseInt(jedan("insert into pelsario(sifrastroja, nazivstroja, model, inventurnibroj, grupastrojeva, poslovnajedinica, odjel, idstroja, idtvrtka, rashodovan) "
                + "select 'ZO1', n.naziv, 'ZO', 'INV-ZO1', g.id, m.id, o.id, n.id, ?, false from nazivstroja n, grupastrojeva g, mitebex m, tordaren o "
                + "where n.naziv='Tokarilica' and n.nazivtvrtke=? and g.nazivtvrtke=? and m.nazivtvrtke=? and o.nazivtvrtke=? returning id", t, t, t, t, t));
        try {
            otvori("Pregled strojeva", "/calmelio/PopisEvidencijeStroja.fxml");
            PopisEvidencijeStrojaController popis = PopisEvidencijeStrojaController.getInstance();
            ucitano(popis);
            TableView<StrojEvidencija> lista = polje(popis, "tablicaPopisStrojeva");
            fx(() -> lista.getSelectionModel().select(lista.getItems().stream().filter(s -> "INV-ZO1".equals(s.getInventurnibroj())).findFirst().get()));
            klik(popis, "btnPromjena");
            UnosStrojevaController f = UnosStrojevaController.getInstance();
            ucitano(f);
            for (int i = 0; i < 2; i++) {
                klik(f, "btnUnosZOsobe");
                ucitano(f);
            }
            fx(() -> f.getTabPanePodaci().getSelectionModel().select(1));
            TableView<StrojZaduzeneOsobe> zo = polje(f, "tablicaZaduzeneOsobe");
            TableColumn<StrojZaduzeneOsobe, String> kol = polje(f, "kolNaziv");
            assertEquals(2, fx(() -> zo.getItems().size()));
            // Row 0 is selected while row 1 is put into editing, so the check can show whether the
            // pick lands on the edited row or the selected one.
            fx(() -> {
                zo.getSelectionModel().select(0);
                zo.edit(1, kol);
            });
            // Once editing starts, the cell shows its combo box as its graphic; the test waits for
            // that before reading it.
            cekaj(() -> celija(zo, kol, 1).getGraphic() instanceof ComboBox);
            ComboBox<Object> c = fx(() -> (ComboBox<Object>) celija(zo, kol, 1).getGraphic());
            prikazan(c);
            fx(() -> c.getSelectionModel().select(c.getItems().get(0)));
            // coalesce turns row 0's null code into the text null, because joining a null with ||
            // in PostgreSQL gives null for the whole string. The result null|D1 means only row 1
            // got the employee.
            assertEquals("null|D1", jedan("select (select coalesce(sifraosobe, 'null') from strojzaduzeneosobe where id=?)||'|'||(select sifraosobe from strojzaduzeneosobe where id=?)",
                    fx(() -> zo.getItems().get(0).getId()), fx(() -> zo.getItems().get(1).getId())));
        } finally {
            izvrsi("delete from strojzaduzeneosobe where idstroj=?", id);
            izvrsi("delete from pelsario where id=?", id);
        }
    }

    @Test
    void ispisiStrojeva() {
        int t = tvrtka.getId();
        // One template serves both machines. Its eight parameters are the code, the inventory
        // number, the company id and the catalogue name, then the company id four more times for
        // the join filters.
        String stroj = "insert into pelsario(sifrastroja, nazivstroja, model, inventurnibroj, grupastrojeva, poslovnajedinica, odjel, idstroja, idtvrtka, rashodovan) "
                + "select ?, n.naziv, 'TX-1', ?, g.id, m.id, o.id, n.id, ?, false from nazivstroja n, grupastrojeva g, mitebex m, tordaren o "
                + "where n.naziv=? and n.nazivtvrtke=? and g.nazivtvrtke=? and m.nazivtvrtke=? and o.nazivtvrtke=? returning id";
        String a = jedan(stroj, "PR1", "INV-P1", t, "Tokarilica", t, t, t, t);
        String b = jedan(stroj, "PR2", "INV-P2", t, "Glodalica", t, t, t, t);
        // Only machine a gets an inspection, due again 365 days from today, so its EK-4 print has
        // an organisation to show.
        izvrsi("insert into strojpregled(idtvrtka, idstroj, nazivorganizacije, datumobavljenogispitivanja, datumponovogpregleda) values (?, ?, 'Ispitna ustanova', current_date, current_date + 365)", t, Integer.parseInt(a));

        // "Ispis karton stroja" (PopisEvidencijeStrojaController) for the two selected machines
        String karton = tekst(ispuni("IspisStrojeva.jrxml", "SELECT DISTINCT  pelsario.id, pelsario.idtvrtka,  pelsario.nazivstroja, pelsario.model, pelsario.tvornickibroj, pelsario.inventurnibroj,"
                + " pelsario.godinaproizvodnje, pelsario.datumstavljanjaupogon,  pelsario.vrstastroja,  pelsario.napomena,  pelsario.proizvodjac,  pelsario.sifrastroja, pelsario.rashodovan,"
                + "  tordaren.nazivodjela  ,  mitebex.nazivposlovnice ,   nazivstroja.naziv,   nazivstroja.oznaka FROM \n  public.pelsario,   public.grupastrojeva,   public.mitebex,   public.tordaren,   public.nazivstroja"
                + " WHERE   pelsario.grupastrojeva = grupastrojeva.id AND    pelsario.poslovnajedinica = mitebex.id AND    pelsario.odjel = tordaren.id AND    nazivstroja.id = pelsario.idstroja "
                + " and pelsario.id IN (select(unnest(ARRAY [" + a + "," + b + "])))  and idtvrtka='" + t + "' "));
        // The card printed for both ids must show both inventory numbers and the unit name
        // Sjedište. The full text serves as the failure message.
        assertTrue(karton.contains("INV-P1") && karton.contains("INV-P2") && karton.contains("Sjedište"), karton);

        // EK-4 from the list and the form (both use EK-4.jrxml)
        String ek4 = tekst(ispuni("EK-4.jrxml", "Select * from ek4 where id='" + a + "'and melrodex_id='" + t + "'"));
        assertTrue(ek4.contains("Tokarilica") && ek4.contains("Ispitna ustanova") && ek4.contains(jedan("select naziv_tvrtke from melrodex where id=?", t)), ek4);

        // report dialog FilterStroj: view strojevipopis, PelsarioPopis.jrxml
        String popis = tekst(ispuni("PelsarioPopis.jrxml", " select * from strojevipopis where idtvrtka=" + t + " and rashodovan=false order by naziv"));
        // The list print is ordered by name, so Glodalica must appear and come before Tokarilica.
        // indexOf returns -1 when the name is missing, and the first check catches that case.
        assertTrue(popis.indexOf("Glodalica") >= 0 && popis.indexOf("Glodalica") < popis.indexOf("Tokarilica"), popis);
        // the same print through the dialog, sorted by group
        OpremaPodaci.ispisIzDijaloga(MenuButtonReporti.getMenuButtonIspisStrojeva(), "Ispis strojeva", "PelsarioPopis",
                root -> ((ComboBox<String>) root.lookup("#cboxSortiraj")).setValue("Grupa strojeva"));
    }
}
