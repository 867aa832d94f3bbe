/*
 * Checks the record-card report templates, each filled with the query its screen builds, against a
 * subreport that lists the records. One company, business unit and department are created once and
 * shared by all tests. Each test adds two records so that the name, tick or date leaves exactly
 * one of them out of the print. The ima helper then asserts one text is printed and the other is
 * not.
 */
package alvaVo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.FxTest.ispuni;
import static testutil.FxTest.izvrsi;
import static testutil.FxTest.jedan;
import static testutil.FxTest.tekst;

import java.time.LocalDate;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The record cards list their records through a subreport. Each print gets two records
 * of which the name, the tick or the date leaves one out.
 */
class KartoniIspisTest {

    /**
     * Id of the melrodex row created in tvrtka.
     */
    static int t;
    /**
     * Id of the mitebex row, which every record below uses as its poslovnajedinica.
     */
    static int pj;
    /**
     * Id of the tordaren row, tied to the mitebex row and the company.
     */
    static int odjel;

    @BeforeAll
    static void tvrtka() {
        t = Integer.parseInt(jedan("insert into melrodex(naziv_tvrtke) values ('Kartoni') returning id"));
        pj = Integer.parseInt(jedan("insert into mitebex(nazivposlovnice, nazivtvrtke) values ('PJ', ?) returning id", t));
        odjel = Integer.parseInt(jedan("insert into tordaren(nazivodjela, idposlovnejedinice, nazivtvrtke) values ('Odjel', ?, ?) returning id", pj, t));
    }

    /**
     * The whole printed text is the failure message, so a failing assertion shows what was
     * actually printed.
     */
    private static void ima(String print, String ima, String nema) {
        assertTrue(print.contains(ima), print);
        assertFalse(print.contains(nema), print);
    }

    /** UnosObjektaController.popuniButtonIspis: one query, "važeći" and "svi" templates. */
    @Test
    void kartonObjekta() {
        // nazivobjekta stores the tordaren id, because the card query joins
        // objektispitivanje.nazivobjekta = tordaren.id.
        int o = Integer.parseInt(jedan("insert into objektispitivanje(adresa, poslovnajedinica, nazivobjekta, idtvrtka) values ('Savska 9', ?, ?, ?) returning id", pj, odjel, t));
        String sql = "insert into objektevidencijapregleda(idtvrtka, idobjekta, nazivispitivanja, datumponovogispitivanja) values (?, ?, ?, ?)";
        // One re-test date lies a year ahead and one was yesterday, so a template that lists only
        // current records keeps "Gromobran" and drops "Hidranti".
        izvrsi(sql, t, o, "Gromobran", LocalDate.now().plusYears(1));
        izvrsi(sql, t, o, "Hidranti", LocalDate.now().minusDays(1));
        // The query picks the object by its id and company, with both ids inlined as quoted
        // strings.
        String upit = "SELECT \n  tordaren.nazivodjela, \n  objektispitivanje.id, \n  objektispitivanje.adresa, \n  objektispitivanje.idtvrtka, \n"
                + "  objektispitivanje.podatkeupisao, \n  objektispitivanje.datumkreiranja , objektispitivanje.zatvoren,  \n  mitebex.nazivposlovnice\n"
                + "FROM \n  public.objektispitivanje, \n  public.mitebex, \n  public.tordaren\nWHERE \n  objektispitivanje.poslovnajedinica = mitebex.id AND\n"
                + "  objektispitivanje.nazivobjekta = tordaren.id  and objektispitivanje.id='" + o + "' and idtvrtka='" + t + "' ";
        ima(tekst(ispuni("ObjektIspis.jrxml", upit)), "Gromobran", "Hidranti");
        // The all-records template gets the same query but must list both entries.
        String svi = tekst(ispuni("IspisKartonaObjekta.jrxml", upit));
        assertTrue(svi.contains("Gromobran") && svi.contains("Hidranti"), svi);
    }

    /** PregledMjernoMjestoFROController.ispisKartonMjernogMjesta, for one of two places. */
    @Test
    void kartonMjernogMjesta() {
        // nazivmjernogmjrsta is spelled as the column is named in the schema.
        String mm = "insert into mjernomjesto(nazivmjernogmjrsta, poslovnajedinica, odjel, idtvrtka) values (?, ?, ?, ?) returning id";
        int prvo = Integer.parseInt(jedan(mm, "Kotlovnica", pj, odjel, t));
        int drugo = Integer.parseInt(jedan(mm, "Lakirnica", pj, odjel, t));
        String ev = "insert into froevidencijapregleda(idtvrtka, idmjernomjesto, nazivorganizacije) values (?, ?, ?)";
        // Each place gets its own organization name, so the print shows whose records the
        // subreport took.
        izvrsi(ev, t, prvo, "Zavod A");
        izvrsi(ev, t, drugo, "Zavod B");
        // The ARRAY holds only the first place, so "Zavod A" must be printed and "Zavod B" must
        // not.
        ima(tekst(ispuni("FROIspis.jrxml", "SELECT \n  mitebex.nazivposlovnice as poslovnajedinica, \n  tordaren.nazivodjela as odjel, \n"
                + "  mjernomjesto.podatkeupisao, \n  mjernomjesto.idtvrtka, \n  mjernomjesto.oznakalokacije, \n  mjernomjesto.mjestoadresa, \n"
                + "  mjernomjesto.nazivmjernogmjrsta, \n  mjernomjesto.id\nFROM \n  public.mjernomjesto, \n  public.tordaren, \n  public.mitebex\nWHERE \n"
                + "  mjernomjesto.odjel = tordaren.id AND\n  mjernomjesto.poslovnajedinica = mitebex.id  and mjernomjesto.id IN (select(unnest(ARRAY [" + prvo
                + "]))) and idtvrtka='" + t + "' ")), "Zavod A", "Zavod B");
    }

    /** UnosVatrogasnogAparataController "Ispis EK-VA": only inspection kinds ticked ekva. */
    @Test
    void ekVa() {
        int stroj = Integer.parseInt(jedan("insert into nazivstroja(naziv, nazivtvrtke) values ('Aparat', ?) returning id", t));
        int vrsta = Integer.parseInt(jedan("insert into vrstavatrogasnihaparata(naziv, idtvrtke) values ('S6', ?) returning id", t));
        // The EK-VA query inner-joins nazivstroja, mitebex, tordaren and vrstavatrogasnihaparata,
        // so the apparatus needs a row in each.
        int va = Integer.parseInt(jedan("insert into melmedor(idstroja, poslovnajedinica, odjel, vrstaaparata, idtvrtka) values (?, ?, ?, ?, ?) returning id",
                stroj, pj, odjel, vrsta, t));
        // The link insert looks up the inspection kind's id by name and company inside the
        // statement, so no id has to be fetched first.
        String pr = "insert into vatrogasniaparatipregled(idtvrtka, idvatrogasniaparat, pregled) "
                + "select ?, ?, id from pregledvatrogasnihaparata where naziv=? and idtvrtke=?";
        // Only "Periodični" has ekva true. Both kinds are then linked to the same apparatus, so
        // the tick alone decides which one prints.
        izvrsi("insert into pregledvatrogasnihaparata(naziv, idtvrtke, ekva) values ('Periodični', ?, true), ('Vizualni', ?, false)", t, t);
        izvrsi(pr, t, va, "Periodični", t);
        izvrsi(pr, t, va, "Vizualni", t);
        ima(tekst(ispuni("EK-VA.jrxml", "SELECT \nmelrodex.id as idtvrtka,\n  melrodex.naziv_tvrtke, \n  melrodex.oib, \n  melrodex.adresa, \n"
                + "  melrodex.mjesto, \n  melrodex.pbr, \n  nazivstroja.naziv, \n  nazivstroja.oznaka, \n  mitebex.nazivposlovnice, \n  tordaren.nazivodjela, \n"
                + "  melmedor.id, \n  melmedor.sifraaparata, \n  melmedor.mjestoadresa, \n  melmedor.oznakalokacije, \n  melmedor.proizvodjac, \n  melmedor.model, \n"
                + "  melmedor.tvornickibroj, \n  melmedor.inventurnibroj, \n  melmedor.godinaproizvodnje, \n  melmedor.datumstavljanjauuporabu, \n"
                + "  melmedor.aparatuvozilu, \n  melmedor.registracijavozila, \n  melmedor.servisnanaljepnica, \n  melmedor.datumservisnenaljepnice, \n"
                + "  melmedor.rashodovan, \n  melmedor.napomena, \n  vrstavatrogasnihaparata.naziv AS vrstavatrogasnogaparata\nFROM \n  public.melmedor, \n"
                + "  public.melrodex, \n  public.nazivstroja, \n  public.mitebex, \n  public.tordaren, \n  public.vrstavatrogasnihaparata\nWHERE \n"
                + "  melmedor.idstroja = nazivstroja.id AND\n  melmedor.poslovnajedinica = mitebex.id AND\n  melmedor.odjel = tordaren.id AND\n"
                + "  melrodex.id = melmedor.idtvrtka AND\n  vrstavatrogasnihaparata.id = melmedor.vrstaaparata   AND melmedor.idtvrtka =melrodex.id   and"
                + " melmedor.id ='" + va + "'")), "Periodični", "Vizualni");
    }

    /** PopisMjernihUredjajaController.ispisKartonUredjaja, for one of two instruments. */
    @Test
    void kartonUredjaja() {
        // A machine group is needed because the card query joins uredjaj.grupastrojeva to
        // grupastrojeva.
        int grupa = Integer.parseInt(jedan("insert into grupastrojeva(naziv, nazivtvrtke) values ('Mjerni', ?) returning id", t));
        String ur = "insert into uredjaj(nazivuredjaja, grupastrojeva, poslovnajedinica, odjel, idtvrtka) values (?, ?, ?, ?, ?) returning id";
        int prvi = Integer.parseInt(jedan(ur, "Luksmetar", grupa, pj, odjel, t));
        int drugi = Integer.parseInt(jedan(ur, "Decibelmetar", grupa, pj, odjel, t));
        String um = "insert into uredjajpregled(idtvrtka, iduredjaj, nazivorganizacije) values (?, ?, ?)";
        izvrsi(um, t, prvi, "Laboratorij A");
        izvrsi(um, t, drugi, "Laboratorij B");
        // Only the first instrument's id is in the ARRAY, so only "Laboratorij A" may appear.
        ima(tekst(ispuni("TalroRio.jrxml", "SELECT \n  tordaren.nazivodjela, \n  mitebex.nazivposlovnice, \n  uredjaj.*,  \n  grupastrojeva.naziv\n \nFROM \n"
                + "  public.uredjaj, \n  public.tordaren, \n  public.mitebex, \n  public.grupastrojeva\nWHERE \n  uredjaj.odjel = tordaren.id AND\n"
                + "  uredjaj.poslovnajedinica = mitebex.id AND\n  uredjaj.grupastrojeva = grupastrojeva.id    and uredjaj.id IN (select(unnest(ARRAY [" + prvi
                + "])))  and  idtvrtka='" + t + "'")), "Laboratorij A", "Laboratorij B");
    }
}
