package calmelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** Issue 11, jobs 4 and 5: the machine register and its prints. */
class StrojeviTest extends FxTest {

    @BeforeAll
    static void podaci() {
        OpremaPodaci.unesi(tvrtka.getId());
    }

    private static void klik(Object ctrl, String gumb) {
        fx(() -> ((Button) polje(ctrl, gumb)).fire());
    }

    private static <T> void odaberi(Object ctrl, String polje) {
        ComboBox<T> c = polje(ctrl, polje);
        cekaj(() -> !c.getItems().isEmpty());
        fx(() -> c.setValue(c.getItems().get(0)));
    }

    private static void unesiStroj(String sifra, String naziv) {
        klik(PopisEvidencijeStrojaController.getInstance(), "btnUnos");
        UnosStrojevaController f = UnosStrojevaController.getInstance();
        fx(() -> {
            ((TextField) polje(f, "txtSifraStroja")).setText(sifra);
            ((TextField) polje(f, "txtNazivStroja")).setText(naziv);
            ((TextField) polje(f, "txtInventurniBroj")).setText("INV-" + sifra);
        });
        for (String c : new String[]{"cBoxPoslovnaJedinica", "cBoxOdjel", "cboxProizvodjac", "cboxModel", "cboxGrupaStroja", "cBoxVrstaStroja"}) {
            odaberi(f, c);
        }
        klik(f, "btnSpremi");
    }

    @Test
    void evidencijaStrojeva() {
        otvori("Pregled strojeva", "/calmelio/PopisEvidencijeStroja.fxml");
        unesiStroj("", "Tokarilica");
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate popuniti sva oznacena polja")));
        fx(() -> ((TextField) polje(UnosStrojevaController.getInstance(), "txtSifraStroja")).setText("TOK"));
        klik(UnosStrojevaController.getInstance(), "btnSpremi");
        unesiStroj("GLO", "Glodalica");
        assertEquals("2", jedan("select count(*) from pelsario p join nazivstroja n on n.id=p.idstroja join tordaren o on o.id=p.odjel "
                + "join grupastrojeva g on g.id=p.grupastrojeva where p.idtvrtka=? and p.model='TX-1'", tvrtka.getId()));

        TableView<StrojEvidencija> lista = polje(PopisEvidencijeStrojaController.getInstance(), "tablicaPopisStrojeva");
        cekaj(() -> lista.getItems().size() == 2);
        fx(() -> lista.getSelectionModel().select(lista.getItems().stream().filter(s -> s.getNazivstroja().equals("Tokarilica")).findFirst().get()));
        klik(PopisEvidencijeStrojaController.getInstance(), "btnPromjena");
        UnosStrojevaController f = UnosStrojevaController.getInstance();
        assertEquals("Tokarilica", fx(() -> ((TextField) polje(f, "txtNazivStroja")).getText()));
        assertFalse(fx(() -> f.getTabPanePodaci().getTabs().get(2).isDisabled()));

        // assigned person: an empty row, then an employee picked in its cell
        klik(f, "btnUnosZOsobe");
        TableView<StrojZaduzeneOsobe> zo = polje(f, "tablicaZaduzeneOsobe");
        cekaj(() -> zo.getItems().size() == 1);
        fx(() -> f.getTabPanePodaci().getSelectionModel().select(1));
        fx(() -> OpremaPodaci.odaberiUCeliji(zo, polje(f, "kolNaziv"), 0, 0));
        assertEquals("Horvat Ivan|D1", jedan("select nazivosobe||'|'||sifraosobe from strojzaduzeneosobe where idtvrtka=?", tvrtka.getId()));

        // inspection record: each cell commit saves
        klik(f, "btnUnosPStroja");
        TableView<StrojPregled> pr = polje(f, "tablicaEvidencijaPregleda");
        cekaj(() -> pr.getItems().size() == 1);
        LocalDate ponovni = LocalDate.now().plusYears(1);
        fx(() -> {
            OpremaPodaci.potvrdi(pr, (TableColumn<StrojPregled, String>) polje(f, "kolOrganizacija"), 0, "Ispitna ustanova d.o.o.");
            OpremaPodaci.potvrdi(pr, (TableColumn<StrojPregled, LocalDate>) polje(f, "kolDatumPonovogLanlalix"), 0, ponovni);
        });
        assertEquals("Ispitna ustanova d.o.o.|" + ponovni, jedan("select nazivorganizacije||'|'||datumponovogpregleda from strojpregled where idtvrtka=?", tvrtka.getId()));

        // delete in one transaction with inspections and persons
        cekaj(() -> lista.getItems().size() == 2);
        fx(() -> lista.getSelectionModel().select(lista.getItems().stream().filter(s -> s.getNazivstroja().equals("Tokarilica")).findFirst().get()));
        klik(PopisEvidencijeStrojaController.getInstance(), "btnBrisanje");
        assertEquals("1|0|0", jedan("select (select count(*) from pelsario where idtvrtka=?)||'|'||(select count(*) from strojpregled where idtvrtka=?)"
                + "||'|'||(select count(*) from strojzaduzeneosobe where idtvrtka=?)", tvrtka.getId(), tvrtka.getId(), tvrtka.getId()));
    }
}
