/*
 * Runs the fire-extinguisher screens through entry, edit tabs, prints and deletion, and the
 * extinguisher-type list through entry, rename and deletion. OpremaPodaci.unesi fills setup rows
 * for the test company once, before both tests. The combo boxes, the person and inspection-kind
 * cells and the expected texts below depend on those rows. The helpers klik, upisi and unesiAparat
 * wrap each button or text-field action in fx. The type test removes at its end the melmedor row
 * it inserted by SQL.
 */
package melmedor;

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

/** Fire extinguishers (inspections, persons, prints, delete) and their types. */
class VatrogasniAparatiTest extends FxTest {

    @BeforeAll
    static void podaci() {
        // @BeforeAll runs once for the class, so both tests share these rows.
        OpremaPodaci.unesi(tvrtka.getId());
    }

    private static void klik(Object ctrl, String gumb) {
        fx(() -> ((Button) polje(ctrl, gumb)).fire());
    }

    private static void upisi(Object ctrl, String polje, String tekst) {
        fx(() -> ((TextField) polje(ctrl, polje)).setText(tekst));
    }

    /**
     * With vrsta false the type combo is left unset, which the first test uses to trigger the
     * required-field message; true sets it as well.
     */
    private static void unesiAparat(String tvBroj, boolean vrsta) {
        klik(PopisVatrogasnihAparataController.getInstance(), "btnUnos");
        UnosVatrogasnogAparataController f = UnosVatrogasnogAparataController.getInstance();
        upisi(f, "txtSifraAparata", "S9");
        upisi(f, "txtNazivAparata", "Vatrogasni aparat S9");
        upisi(f, "txtTvornickiBroj", tvBroj);
        upisi(f, "txtServisnaNaljepnica", "SN-" + tvBroj);
        for (String c : vrsta ? new String[]{"cBoxPoslovnaJedinica", "cBoxOdjel", "cBoxVrstaAparata"} : new String[]{"cBoxPoslovnaJedinica", "cBoxOdjel"}) {
            ComboBox<Object> cb = polje(f, c);
            // cekaj waits until the combo has at least one item before the first one is chosen.
            cekaj(() -> !cb.getItems().isEmpty());
            fx(() -> cb.setValue(cb.getItems().get(0)));
        }
        klik(f, "btnSpremi");
        ucitano(PopisVatrogasnihAparataController.getInstance());
    }

    @Test
    void vatrogasniAparati() {
        int t = tvrtka.getId();
        otvori("Popis vatrogasnih aparata", "/melmedor/PopisVatrogasnihAparata.fxml");
        ucitano(PopisVatrogasnihAparataController.getInstance());
        unesiAparat("VA-1", false);
        // VA-1 is refused without a type, so the message must be in dijalozi; the same still-open
        // form is then given a type and saved again.
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("Morate")), "type is required: " + dijalozi);
        ComboBox<Object> vrsta = polje(UnosVatrogasnogAparataController.getInstance(), "cBoxVrstaAparata");
        fx(() -> vrsta.setValue(vrsta.getItems().get(0)));
        klik(UnosVatrogasnogAparataController.getInstance(), "btnSpremi");
        ucitano(PopisVatrogasnihAparataController.getInstance());
        // VA-2 is entered complete in one go, giving two extinguishers in the list.
        unesiAparat("VA-2", true);
        // Neither the address nor the type name is typed in the form; both come from the setup
        // rows through the first item chosen in each combo.
        assertEquals("VA-1|Ilica 1 ,Zagreb|S9 prah", jedan("select tvornickibroj||'|'||mjestoadresa||'|'||v.naziv from melmedor m join vrstavatrogasnihaparata v on v.id=m.vrstaaparata "
                + "where m.idtvrtka=? and tvornickibroj='VA-1'", t));

        TableView<VatrogasniAparat> lista = polje(PopisVatrogasnihAparataController.getInstance(), "tablicaPopisAparata");
        assertEquals(2, fx(() -> lista.getItems().size()));
        fx(() -> lista.getSelectionModel().select(lista.getItems().stream().filter(a -> "VA-1".equals(a.getTvornickibroj())).findFirst().get()));
        klik(PopisVatrogasnihAparataController.getInstance(), "btnPromjena");
        UnosVatrogasnogAparataController f = UnosVatrogasnogAparataController.getInstance();
        // ucitano is called on the form rather than the list before its tabs are used.
        ucitano(f);

        // Tab 1 holds the assigned persons, and btnUnosZOsobe adds one row, hence the count of 1.
        fx(() -> f.getTabPanelPodaci().getSelectionModel().select(1));
        klik(f, "btnUnosZOsobe");
        ucitano(f);
        TableView<VAZaduzeneOsobe> zo = polje(f, "tablicaZaduzeneOsobe");
        assertEquals(1, fx(() -> zo.getItems().size()));
        // Picking the first option in the name cell of row 0 is enough for Horvat Ivan to reach
        // the database; no save button is pressed.
        OpremaPodaci.odaberiUCeliji(zo, polje(f, "kolNaziv"), 0, 0);
        assertEquals("Horvat Ivan", jedan("select nazivosobe from vatrogasniaparatzaduzeneosobe where idtvrtka=?", t));

        // inspection (tab 2): kind picked from the inspection kinds, other cells saved per commit
        fx(() -> f.getTabPanelPodaci().getSelectionModel().select(2));
        klik(f, "btnUnosPStroja");
        ucitano(f);
        TableView<VatrogasniAparatPregled> pr = polje(f, "tablicaEvidencijaPregleda");
        assertEquals(1, fx(() -> pr.getItems().size()));
        OpremaPodaci.odaberiUCeliji(pr, polje(f, "kolVrstaPregleda"), 0, 0);
        // LocalDate.toString gives the yyyy-MM-dd text that the expected string uses for the date
        // column.
        LocalDate ponovni = LocalDate.now().plusYears(1);
        fx(() -> {
            // Both cell commits run in one fx call, and no save button follows before the query
            // reads them back.
            OpremaPodaci.potvrdi(pr, (TableColumn<VatrogasniAparatPregled, String>) polje(f, "kolIspravno"), 0, "Da");
            OpremaPodaci.potvrdi(pr, (TableColumn<VatrogasniAparatPregled, LocalDate>) polje(f, "kolDatumPonovogLanlalix"), 0, ponovni);
        });
        assertEquals("Redovni servis|Da|" + ponovni, jedan("select p.naziv||'|'||ispravan||'|'||datumponovogpregleda from vatrogasniaparatipregled v "
                + "join pregledvatrogasnihaparata p on p.id=v.pregled where v.idtvrtka=?", t));

        // prints: EK-VA (list and form share the query) and the report dialog's view
        String id = jedan("select id from melmedor where idtvrtka=? and tvornickibroj='VA-1'", t);
        // The extinguisher id is appended inside quotes at the end of the WHERE clause,
        // restricting the print to VA-1.
        String ekva = tekst(ispuni("EK-VA.jrxml", "SELECT \nmelrodex.id as idtvrtka,\n  melrodex.naziv_tvrtke, \n  melrodex.oib, \n  melrodex.adresa, \n  melrodex.mjesto, \n  melrodex.pbr, \n"
                + "  nazivstroja.naziv, \n  nazivstroja.oznaka, \n  mitebex.nazivposlovnice, \n  tordaren.nazivodjela, \n  melmedor.id, \n  melmedor.sifraaparata, \n  melmedor.mjestoadresa, \n"
                + "  melmedor.oznakalokacije, \n  melmedor.proizvodjac, \n  melmedor.model, \n  melmedor.tvornickibroj, \n  melmedor.inventurnibroj, \n  melmedor.godinaproizvodnje, \n"
                + "  melmedor.datumstavljanjauuporabu, \n  melmedor.aparatuvozilu, \n  melmedor.registracijavozila, \n  melmedor.servisnanaljepnica, \n  melmedor.datumservisnenaljepnice, \n"
                + "  melmedor.rashodovan, \n  melmedor.napomena, \n  vrstavatrogasnihaparata.naziv AS vrstavatrogasnogaparata\nFROM \n  public.melmedor, \n  public.melrodex, \n"
                + "  public.nazivstroja, \n  public.mitebex, \n  public.tordaren, \n  public.vrstavatrogasnihaparata\nWHERE \n  melmedor.idstroja = nazivstroja.id AND\n"
                + "  melmedor.poslovnajedinica = mitebex.id AND\n  melmedor.odjel = tordaren.id AND\n  melrodex.id = melmedor.idtvrtka AND\n"
                + "  vrstavatrogasnihaparata.id = melmedor.vrstaaparata   AND melmedor.idtvrtka =melrodex.id   and melmedor.id ='" + id + "'"));
        // SN-VA-1 comes from unesiAparat, which builds the label as SN- plus the factory number.
        assertTrue(ekva.contains("VA-1") && ekva.contains("SN-VA-1") && ekva.contains("S9 prah"), ekva);
        // The list report covers the company's rows with rashodovan false and must show both
        // extinguishers and the inspection kind saved above.
        String popis = tekst(ispuni("IspisMelmeDor.jrxml", " select * from vatrogasniaparatipopis where idtvrtka=" + t + " and rashodovan=false  order by id , nazivposlovnice"));
        assertTrue(popis.contains("VA-1") && popis.contains("VA-2") && popis.contains("Redovni servis"), popis);
        // The lambda receives the dialog's root and sets its sort combo to Poslovna jedinica
        // before the report is produced.
        OpremaPodaci.ispisIzDijaloga(MenuButtonReporti.getMenuButtonMelmeDorIspis(), "Ispis vatrogasnih aparata", "IspisMelmeDor",
                root -> ((ComboBox<String>) root.lookup("#cboxSortiraj")).setValue("Poslovna jedinica"));

        // delete with inspections and persons
        ucitano(PopisVatrogasnihAparataController.getInstance());
        assertEquals(2, fx(() -> lista.getItems().size()));
        fx(() -> lista.getSelectionModel().select(lista.getItems().stream().filter(a -> "VA-1".equals(a.getTvornickibroj())).findFirst().get()));
        klik(PopisVatrogasnihAparataController.getInstance(), "btnBrisanje");
        ucitano(PopisVatrogasnihAparataController.getInstance());
        // One extinguisher remains, and because VA-1 had the only inspection and the only assigned
        // person, both counts drop to 0.
        assertEquals("1|0|0", jedan("select (select count(*) from melmedor where idtvrtka=?)||'|'||(select count(*) from vatrogasniaparatipregled where idtvrtka=?)"
                + "||'|'||(select count(*) from vatrogasniaparatzaduzeneosobe where idtvrtka=?)", t, t, t));
    }

    @Test
    void vrsteVatrogasnihAparata() {
        int t = tvrtka.getId();
        otvori("Vrste vatrogasnih aparata", "/melmedor/PopisVrstaVatrogasnihAparata.fxml");
        ucitano(PopisVrstaVatrogasnihAparataController.getInstance());
        // The repeated CO2 must be refused with the created-name message, leaving CO2, Pjena and
        // the setup type S9 prah, three rows.
        for (String naziv : new String[]{"CO2", "Pjena", "CO2"}) {
            klik(PopisVrstaVatrogasnihAparataController.getInstance(), "btnUnos");
            // txtOznaka takes the first two letters, CO and Pj here.
            upisi(UnosVrsteVatrogasnihAparataController.getInstance(), "txtOznaka", naziv.substring(0, 2));
            upisi(UnosVrsteVatrogasnihAparataController.getInstance(), "txtNaziv", naziv);
            klik(UnosVrsteVatrogasnihAparataController.getInstance(), "btnSpremi");
            ucitano(PopisVrstaVatrogasnihAparataController.getInstance());
        }
        assertTrue(dijalozi.stream().anyMatch(d -> d.contains("CO2 naziv je kreiran")));
        TableView<VrstaVatrogasnihAparata> lista = polje(PopisVrstaVatrogasnihAparataController.getInstance(), "tablicaPopisVrsta");
        assertEquals(3, fx(() -> lista.getItems().size()));
        // edit one, delete one, and the type in use stays
        fx(() -> lista.getSelectionModel().select(lista.getItems().stream().filter(v -> v.getNaziv().equals("Pjena")).findFirst().get()));
        klik(PopisVrstaVatrogasnihAparataController.getInstance(), "btnPromjena");
        upisi(UnosVrsteVatrogasnihAparataController.getInstance(), "txtNaziv", "Pjena 6 kg");
        klik(UnosVrsteVatrogasnihAparataController.getInstance(), "btnSpremi");
        ucitano(PopisVrstaVatrogasnihAparataController.getInstance());
        // An extinguisher row pointing at S9 prah puts that type in use, so its delete below must
        // be refused while CO2's goes through.
        izvrsi("insert into melmedor(vrstaaparata, idtvrtka) select id, idtvrtke from vrstavatrogasnihaparata where naziv='S9 prah' and idtvrtke=?", t);
        for (String naziv : new String[]{"CO2", "S9 prah"}) {
            fx(() -> lista.getSelectionModel().select(lista.getItems().stream().filter(v -> v.getNaziv().equals(naziv)).findFirst().get()));
            klik(PopisVrstaVatrogasnihAparataController.getInstance(), "btnBrisanje");
            ucitano(PopisVrstaVatrogasnihAparataController.getInstance());
        }
        // Pjena appears under its new name, CO2 is gone, and S9 prah remains.
        assertEquals("Pjena 6 kg,S9 prah", jedan("select string_agg(naziv, ',' order by naziv) from vrstavatrogasnihaparata where idtvrtke=?", t));
        // The SQL-inserted row has no idstroja, which separates it from the extinguishers entered
        // through the form.
        izvrsi("delete from melmedor where idstroja is null and idtvrtka=?", t);
    }
}
