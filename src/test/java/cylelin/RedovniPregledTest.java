/*
 * Tests the register of regular fire-extinguisher inspections through its list and entry
 * controllers. The class setup seeds lookup rows and two extinguishers, and noviUpisnik builds a
 * complete register through the form. After each step, veze reads the link rows back by SQL. Two
 * registers are added, one is edited and its print filled and read, and the other is deleted.
 */
package cylelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;

import javafx.scene.control.Button;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import calmelio.OpremaPodaci;
import testutil.FxTest;

/** Registers of regular extinguisher inspections: add, edit, print, delete. */
class RedovniPregledTest extends FxTest {

    @BeforeAll
    static void podaci() {
        // Seeds the lookup rows, then adds extinguishers VA-1 and VA-2 of type S9 at Hodnik. Each
        // insert-select takes its ids from this company's name, unit, department and type rows, so
        // with one row each it adds one extinguisher.
        int t = tvrtka.getId();
        OpremaPodaci.unesi(t);
        for (String tb : new String[]{"VA-1", "VA-2"}) {
            izvrsi("insert into melmedor(sifraaparata, idstroja, poslovnajedinica, odjel, vrstaaparata, tvornickibroj, oznakalokacije, idtvrtka, rashodovan) "
                    + "select 'S9', n.id, m.id, o.id, v.id, ?, 'Hodnik', ?, false from nazivstroja n, mitebex m, tordaren o, vrstavatrogasnihaparata v "
                    + "where n.naziv='Vatrogasni aparat S9' and n.nazivtvrtke=? and m.nazivtvrtke=? and o.nazivtvrtke=? and v.idtvrtke=?", tb, t, t, t, t, t);
        }
    }

    private static void klik(Object ctrl, String gumb) {
        fx(() -> ((Button) polje(ctrl, gumb)).fire());
    }

    /** The printed texts, also those inside the frames of the extinguisher list. */
    private static String sviTekstovi(JasperPrint print) {
        StringBuilder sb = new StringBuilder();
        java.util.Deque<JRPrintElement> elementi = new java.util.ArrayDeque<>();
        print.getPages().forEach(p -> elementi.addAll(p.getElements()));
        while (!elementi.isEmpty()) {
            JRPrintElement e = elementi.pop();
            if (e instanceof JRPrintFrame) {
                elementi.addAll(((JRPrintFrame) e).getElements());
            } else if (e instanceof JRPrintText) {
                sb.append(((JRPrintText) e).getFullText()).append('\n');
            }
        }
        return sb.toString();
    }

    private static String veze() {
        // Each link row becomes register number:serial:first state, ordered by register and then
        // serial. The extinguisher is matched on both id and company.
        return jedan("select string_agg(u.brojupisnika||':'||m.tvornickibroj||':'||r.utvrdenostanje1, ',' order by u.brojupisnika, m.tvornickibroj) "
                + "from redovnipregledpopisvatrogasnogaparata r join redovnipregledvatrogasnogaparata u on u.id=r.idredovnogpregleda "
                + "join melmedor m on m.id=r.idvatrogasnogaparata and m.idtvrtka=r.idtvrtka where r.idtvrtka=?", tvrtka.getId());
    }

    /** Opens the form, adds all extinguishers, fills date and states per row and the header, saves. */
    private static void noviUpisnik(String voditelj) {
        klik(PopisRedovnogPregledaController.getInstance(), "btnUnos");
        UnosRedovnogPregledaController f = UnosRedovnogPregledaController.getInstance();
        TableView<RedovniPregledAparati> t = polje(f, "tablicaPopisAparata");
        // Fires the menu entry Unesi sve aparate, which must add both seeded extinguishers as
        // rows.
        fx(() -> ((MenuButton) polje(f, "btnUnosVA")).getItems().stream().filter(m -> "Unesi sve aparate".equals(m.getText())).forEach(MenuItem::fire));
        ucitano(f);
        assertEquals(2, fx(() -> t.getItems().size()));
        // In one FX call, commits today's date and Zadovoljava in the four state columns of both
        // rows through the column handlers, then fills the place and the register lead.
        fx(() -> {
            for (int i = 0; i < 2; i++) {
                OpremaPodaci.potvrdi(t, (TableColumn<RedovniPregledAparati, LocalDate>) polje(f, "kolDatumPregleda"), i, LocalDate.now());
                for (String k : new String[]{"kol1", "kol2", "kol3", "kol4"}) {
                    OpremaPodaci.potvrdi(t, (TableColumn<RedovniPregledAparati, String>) polje(f, k), i, "Zadovoljava");
                }
            }
            ((TextField) polje(f, "txtU")).setText("Zagreb");
            ((TextField) polje(f, "txtVoditeljUpisnika")).setText(voditelj);
        });
        klik(f, "btnSpremi");
        ucitano(PopisRedovnogPregledaController.getInstance());
    }

    @Test
    void upisniciRedovnogPregleda() {
        int t = tvrtka.getId();
        otvori("Redovni pregledi vatrogasnih aparata", "/cylelin/PopisRedovnogPregleda.fxml");
        ucitano(PopisRedovnogPregledaController.getInstance());
        klik(PopisRedovnogPregledaController.getInstance(), "btnUnos");
        // Saving a new register that has no extinguisher rows must be refused with a dialog.
        klik(UnosRedovnogPregledaController.getInstance(), "btnSpremi");
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("unjeti vatrogasne aparate")), "an empty register is refused");

        // Two registers, numbered 1 and 2 in the order they are saved, each linked to both
        // extinguishers.
        noviUpisnik("Ana Anić");
        noviUpisnik("Marko Marić");
        assertEquals("1:VA-1:Zadovoljava,1:VA-2:Zadovoljava,2:VA-1:Zadovoljava,2:VA-2:Zadovoljava", veze());

        // edit register 1: header changed, its rows keep their extinguisher links
        TableView<RedovniPregled> lista = polje(PopisRedovnogPregledaController.getInstance(), "tablicaPopisPregledaAparata");
        assertEquals(2, fx(() -> lista.getItems().size()));
        // Index 0 is taken to be register 1, since the checks below read register 1's lead.
        fx(() -> lista.getSelectionModel().select(0));
        klik(PopisRedovnogPregledaController.getInstance(), "btnPromjena");
        UnosRedovnogPregledaController f = UnosRedovnogPregledaController.getInstance();
        ucitano(f);
        TableView<RedovniPregledAparati> rows = polje(f, "tablicaPopisAparata");
        assertEquals(2, fx(() -> rows.getItems().size()));
        fx(() -> ((TextField) polje(f, "txtVoditeljUpisnika")).setText("Ivana Ivić"));
        klik(f, "btnSpremi");
        ucitano(PopisRedovnogPregledaController.getInstance());
        assertEquals("Ivana Ivić", jedan("select voditelj from redovnipregledvatrogasnogaparata where idtvrtka=? and brojupisnika='1'", t));
        // Saving the edited header kept exactly the old links, with no link duplicated or dropped.
        assertEquals("1:VA-1:Zadovoljava,1:VA-2:Zadovoljava,2:VA-1:Zadovoljava,2:VA-2:Zadovoljava", veze());

        // print of register 1 (PopisRedovnogPregledaController.ispis)
        String id = jedan("select id from redovnipregledvatrogasnogaparata where idtvrtka=? and brojupisnika='1'", t);
        // The extinguisher rows print inside frames, so sviTekstovi is needed to reach their text.
        // The id goes into the query as a one-element array.
        String ispis = sviTekstovi(ispuni("UpisnikRedovnogPregledaVA.jrxml", "SELECT \nredovnipregledvatrogasnogaparata.*,\n  melrodex.naziv_tvrtke, \n  melrodex.adresa, \n"
                + "  melrodex.pbr, \n  melrodex.mjesto as tvrtkamjesto\n\nFROM \n  public.redovnipregledvatrogasnogaparata, \n  public.melrodex\nWHERE \n"
                + "  melrodex.id = redovnipregledvatrogasnogaparata.idtvrtka    and redovnipregledvatrogasnogaparata.id  IN (select(unnest(ARRAY [" + id + "])))"));
        assertTrue(ispis.contains("Ivana Ivić") && ispis.contains("VA-1") && ispis.contains("Zadovoljava"), ispis);

        // delete register 2 with its rows
        assertEquals(2, fx(() -> lista.getItems().size()));
        fx(() -> lista.getSelectionModel().select(lista.getItems().stream().filter(r -> "2".equals(r.getBrojUpisnika())).findFirst().get()));
        klik(PopisRedovnogPregledaController.getInstance(), "btnBrisanje");
        ucitano(PopisRedovnogPregledaController.getInstance());
        // Only register 1's links remain, so deleting register 2 also removed its link rows.
        assertEquals("1:VA-1:Zadovoljava,1:VA-2:Zadovoljava", veze());
    }
}
