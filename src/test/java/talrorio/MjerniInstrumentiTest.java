/*
 * Walks the measuring-instrument screens for the FxTest company: entering two instruments, editing
 * one to add a responsible person and a calibration, printing two reports and the report dialog,
 * and deleting it. klik fires a button read from a controller by reflection, and unesi fills and
 * saves the entry form. The steps depend on their order: the edit, the prints and the delete all
 * find the instrument by its factory number TB-Vlastiti, made by the first entry. Database checks
 * use jedan with the company id t.
 */
package talrorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import filter.MenuButtonReporti;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import calmelio.OpremaPodaci;
import testutil.FxTest;

/** Measuring instruments, their calibrations, delete and prints. */
class MjerniInstrumentiTest extends FxTest {

    @BeforeAll
    static void podaci() {
        OpremaPodaci.unesi(tvrtka.getId());
    }

    private static void klik(Object ctrl, String gumb) {
        fx(() -> ((Button) polje(ctrl, gumb)).fire());
    }

    /**
     * The factory number is built from the ownership, so "Najam" gives "TB-Najam"; the test later
     * finds rows by these numbers.
     */
    private static void unesi(String sifra, String vlasnistvo) {
        klik(PopisMjernihUredjajaController.getInstance(), "btnUnos");
        UnosMjernogInstrumentaController f = UnosMjernogInstrumentaController.getInstance();
        fx(() -> {
            ((TextField) polje(f, "txtSifraStroja")).setText(sifra);
            ((TextField) polje(f, "txtNazivStroja")).setText("Multimetar");
            ((TextField) polje(f, "txtTvornickiBroj")).setText("TB-" + vlasnistvo);
        });
        // Each combo box is polled until it has items, since get(0) on an empty list would throw,
        // then its first item is chosen.
        for (String c : new String[]{"cBoxPoslovnaJedinica", "cBoxOdjel", "cboxProizvodjac", "cboxModel", "cboxGrupaStroja", "cBoxVrstaStroja"}) {
            ComboBox<Object> cb = polje(f, c);
            cekaj(() -> !cb.getItems().isEmpty());
            fx(() -> cb.setValue(cb.getItems().get(0)));
        }
        fx(() -> ((ComboBox<String>) polje(f, "cBoxVlasnistvo")).setValue(vlasnistvo));
        klik(f, "btnSpremi");
        ucitano(PopisMjernihUredjajaController.getInstance());
    }

    @Test
    void mjerniInstrumenti() {
        int t = tvrtka.getId();
        otvori("Mjerni instrumenti", "/talrorio/PopisMjernihUredjaja.fxml");
        ucitano(PopisMjernihUredjajaController.getInstance());
        // An empty code is refused with a "Morate popuniti" dialog; the next lines reuse the same
        // form, set code MM1 and save again, so this instrument ends as MM1, Vlastiti.
        unesi("", "Vlastiti");
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate popuniti")), dijalozi.toString());
        fx(() -> ((TextField) polje(UnosMjernogInstrumentaController.getInstance(), "txtSifraStroja")).setText("MM1"));
        klik(UnosMjernogInstrumentaController.getInstance(), "btnSpremi");
        ucitano(PopisMjernihUredjajaController.getInstance());
        unesi("MM2", "Najam");
        // Both ownerships are saved; string_agg sorted by vlasnistvo gives "Najam,Vlastiti"
        // whatever the order of saving.
        assertEquals("Najam,Vlastiti", jedan("select string_agg(vlasnistvo, ',' order by vlasnistvo) from uredjaj u join nazivstroja n on n.id=u.iduredjaj where idtvrtka=?", t));

        TableView<MjerniInstrumentPodaci> lista = polje(PopisMjernihUredjajaController.getInstance(), "tablicaPopisUredaja");
        assertEquals(2, fx(() -> lista.getItems().size()));
        // The row is chosen by factory number, not by index, because the test does not fix the
        // table's order.
        fx(() -> lista.getSelectionModel().select(lista.getItems().stream().filter(m -> "TB-Vlastiti".equals(m.getTvornickibroj())).findFirst().get()));
        klik(PopisMjernihUredjajaController.getInstance(), "btnPromjena");
        UnosMjernogInstrumentaController f = UnosMjernogInstrumentaController.getInstance();
        ucitano(f);
        // Selects the second tab of the form's tab pane, then adds a row to the persons table.
        fx(() -> f.getTabPanePodaci().getSelectionModel().select(1));
        klik(f, "btnUnosZOsobe");
        ucitano(f);
        TableView<UredjajZaduzeneOsobe> zo = polje(f, "tablicaZaduzeneOsobe");
        assertEquals(1, fx(() -> zo.getItems().size()));
        // Picks item 0 in row 0 of the kolNaziv column; the query shows the pick is already saved,
        // with code D1.
        OpremaPodaci.odaberiUCeliji(zo, polje(f, "kolNaziv"), 0, 0);
        assertEquals("D1", jedan("select sifraosobe from uredjajzaduzeneosobe where idtvrtka=?", t));

        // calibration: each commit saves, "Vrsta rada" is a text-area cell
        klik(f, "btnUnosPStroja");
        ucitano(f);
        TableView<MjerniInstrumentEvidencija> ev = polje(f, "tablicaEvidencijaPregleda");
        assertEquals(1, fx(() -> ev.getItems().size()));
        // Six months from today; LocalDate prints as yyyy-MM-dd, as the database does with its ISO
        // date style, so the concatenated text can be compared.
        LocalDate ponovni = LocalDate.now().plusMonths(6);
        fx(() -> {
            // Commits a value with a line break to the text-area cell; the query checks the break
            // is kept in vrstaradanauredjaju.
            OpremaPodaci.potvrdi(ev, (TableColumn<MjerniInstrumentEvidencija, String>) polje(f, "kolUvjeti"), 0, "Umjeravanje\nna 3 točke");
            OpremaPodaci.potvrdi(ev, (TableColumn<MjerniInstrumentEvidencija, LocalDate>) polje(f, "kolDatumPonovogLanlalix"), 0, ponovni);
        });
        assertEquals("Umjeravanje\nna 3 točke|" + ponovni, jedan("select vrstaradanauredjaju||'|'||datumponovogpregleda from uredjajpregled where idtvrtka=?", t));

        // prints: "karton" (TalroRio.jrxml) and the report dialog's view (MjerniUredjajPopis.jrxml)
        String id = jedan("select id from uredjaj where idtvrtka=? and tvornickibroj='TB-Vlastiti'", t);
        // The karton query is limited by the ARRAY literal to the TB-Vlastiti instrument and by
        // idtvrtka to this company.
        String karton = tekst(ispuni("TalroRio.jrxml", "SELECT \n  tordaren.nazivodjela, \n  mitebex.nazivposlovnice, \n  uredjaj.*,  \n  grupastrojeva.naziv\n \nFROM \n"
                + "  public.uredjaj, \n  public.tordaren, \n  public.mitebex, \n  public.grupastrojeva\nWHERE \n  uredjaj.odjel = tordaren.id AND\n"
                + "  uredjaj.poslovnajedinica = mitebex.id AND\n  uredjaj.grupastrojeva = grupastrojeva.id    and uredjaj.id IN (select(unnest(ARRAY [" + id + "])))  and  idtvrtka='" + t + "'"));
        assertTrue(karton.contains("TB-Vlastiti") && karton.contains("MM1"), karton);
        // The list report shows only instruments with rashodovan false, so both entries must
        // appear.
        String popis = tekst(ispuni("MjerniUredjajPopis.jrxml", " select * from mjerniuredjajpopis where idtvrtka=" + t + " and rashodovan=false order by datumobavljenogispitivanja"));
        assertTrue(popis.contains("TB-Vlastiti") && popis.contains("TB-Najam"), popis);
        // Opens the report dialog from its menu button, and the lambda sets its cboxSortiraj
        // choice.
        OpremaPodaci.ispisIzDijaloga(MenuButtonReporti.getMenuButtonMjerniUredjajiIspis(), "Ispis mjernih uređaja", "MjerniUredjajPopis",
                root -> ((ComboBox<String>) root.lookup("#cboxSortiraj")).setValue("Datum obavljenog umjeravanja"));

        // delete with its calibrations and persons
        ucitano(PopisMjernihUredjajaController.getInstance());
        // The prints left both instruments in the table.
        assertEquals(2, fx(() -> lista.getItems().size()));
        fx(() -> lista.getSelectionModel().select(lista.getItems().stream().filter(m -> "TB-Vlastiti".equals(m.getTvornickibroj())).findFirst().get()));
        klik(PopisMjernihUredjajaController.getInstance(), "btnBrisanje");
        ucitano(PopisMjernihUredjajaController.getInstance());
        // One instrument is left, and the deleted one's calibration and person rows are gone;
        // TB-Najam never had any, so both counts are 0.
        assertEquals("1|0|0", jedan("select (select count(*) from uredjaj where idtvrtka=?)||'|'||(select count(*) from uredjajpregled where idtvrtka=?)"
                + "||'|'||(select count(*) from uredjajzaduzeneosobe where idtvrtka=?)", t, t, t));
    }
}
