/*
 * Fills the EK form report templates with one seeded employee and checks which training and exam
 * names show up in the printed text. Setup creates a company, a work place and the employee. It
 * links six trainings, each with one tick column set, and two medical exams, of which only one has
 * the EK-2 tick. Each parameterized case fills a template with the same SQL the employee list
 * would use. Every one of the eight names must appear exactly when the case lists it.
 */
package alvaVo;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.FxTest.ispuni;
import static testutil.FxTest.izvrsi;
import static testutil.FxTest.jedan;
import static testutil.FxTest.tekst;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The EK forms list under the employee the trainings and exams their ticks select. */
class EkObrasciIspisTest {

    /**
     * The id of the seeded employee, set once in pripremi and spliced into every query below.
     */
    static int djelatnik;

    /** One employee with a training per tick, an unticked one, and an exam type with and without the EK-2 tick. */
    @BeforeAll
    static void pripremi() {
        int t = Integer.parseInt(jedan("insert into melrodex(naziv_tvrtke, adresa, mjesto, pbr) values ('Tvrtka EK', 'Ilica 1', 'Zagreb', '10000') returning id"));
        int rm = Integer.parseInt(jedan("insert into jalnotia(naziv, nazivtvrtke) values ('Bravar', ?) returning id", t));
        // The queries inner-join strucnasprema on id, so a qualification row with id 4 must exist
        // or the employee drops out of every print.
        djelatnik = Integer.parseInt(jedan("insert into djelatnik(idtvrtka, ime, prezime, idradnomjesto, strucnasprema) values (?, 'Ivo', 'Horvat', ?, 4) returning id", t, rm));
        // Each pair holds a training name and the boolean column set true on it. nocnirad is not
        // an EK column, so "Noćna smjena" is expected on no form.
        String[][] osp = {{"Siguran rad A", "ek1a"}, {"Siguran rad B", "ek1b"}, {"Rad na visini", "ek2"}, {"Gašenje požara", "ekzop"}, {"Prva pomoć", "ekpp"}, {"Noćna smjena", "nocnirad"}};
        for (String[] o : osp) {
            // The column name is concatenated because SQL parameters can only carry values, not
            // identifiers.
            int id = Integer.parseInt(jedan("insert into osposobljavanja(nazivosposobljavanja, nazivtvrtke, " + o[1] + ") values (?, ?, true) returning id", o[0], t));
            // Every training is linked to the employee with the same issue date.
            izvrsi("insert into djelatnikosposobljavanja(idtvrtka, iddjelatnik, idosposobljavanja, datumizdavanja) values (?, ?, ?, '2024-01-10')", t, djelatnik, id);
        }
        for (String p : List.of("Periodički pregled", "Pregled vida")) {
            // ek2 is true only for names starting with "Periodički", so "Pregled vida" is the exam
            // that EK-2 must leave out.
            int id = Integer.parseInt(jedan("insert into ljecnickipregled(nazivljecnickipregled, idtvrtke, ek2) values (?, ?, ?) returning id", p, t, p.startsWith("Periodički")));
            izvrsi("insert into djelatnikljpregled(idtvrtka, iddjelatnik, idljecnickipregled, datumpregleda) values (?, ?, ?, '2024-01-10')", t, djelatnik, id);
        }
    }

    /** The SQL of PopisDjelatnikaController's EK items for EK-1, EK-PP and EK-ZOP (they differ in one work place column). */
    static String sql(String stupac) {
        // stupac names a jalnotia column selected alongside the rest, and the employee id is
        // inlined into the ARRAY filter.
        return "SELECT DISTINCT djelatnik.id, djelatnik.ime, djelatnik.prezime, djelatnik.mjestorodjenja, djelatnik.datumrodjenja, djelatnik.datumzaposlenja, "
                + "melrodex.id as idtvrtka, melrodex.naziv_tvrtke, melrodex.pbr, melrodex.mjesto, melrodex.adresa, jalnotia.naziv, jalnotia.opasnosti, jalnotia." + stupac + ", "
                + "strucnasprema.naziv AS strucnaspremanaziv FROM djelatnik, melrodex, jalnotia, strucnasprema "
                + "WHERE djelatnik.idradnomjesto = jalnotia.id AND djelatnik.strucnasprema = strucnasprema.id "
                + "AND djelatnik.idtvrtka =melrodex.id and djelatnik.id IN (select(unnest(ARRAY [" + djelatnik + "])))";
    }

    /**
     * The query for EK-2 selects the fuller set of employee and work place columns. Its %d is
     * filled with the employee id through String.format.
     */
    static final String EK2 = "SELECT DISTINCT djelatnik.id, djelatnik.ime, djelatnik.prezime, melrodex.id as idtvrtka, melrodex.naziv_tvrtke, melrodex.pbr, melrodex.mjesto, "
            + "melrodex.adresa, jalnotia.naziv, jalnotia.opasnosti, jalnotia.clanak, jalnotia.tockepregleda AS radnamjestotockepregleda, jalnotia.dobzivota, jalnotia.spol, "
            + "jalnotia.strucnasprema, jalnotia.zdrastvenostanje, jalnotia.psihosposobnost, djelatnik.mjestorodjenja, djelatnik.datumrodjenja, djelatnik.zanimanje, "
            + "djelatnik.datumpocetkapur, strucnasprema.naziv AS strucnaspremanaziv, djelatnik.nazivisprave, djelatnik.zdrastvenostanje as djelatnikzdrastveno, "
            + "djelatnik.psiholoskostanje as djelatnikpsihološko, djelatnik.datumizdavanjaoi, djelatnik.brojosobne FROM djelatnik, melrodex, jalnotia, strucnasprema "
            + "WHERE djelatnik.idradnomjesto = jalnotia.id AND djelatnik.strucnasprema = strucnasprema.id "
            + "AND djelatnik.idtvrtka =melrodex.id and djelatnik.id IN (select(unnest(ARRAY [%d])))";

    @ParameterizedTest
    @CsvSource({"Ek-1, naznakasadrzaja, Siguran rad A|Siguran rad B", "Ek-2, , Rad na visini|Periodički pregled",
            "EK-ZOP, gasenjepozara, Gašenje požara", "EK-PP, prvapomoc, Prva pomoć"})
    void ispis(String obrazac, String stupac, String ima) {
        // JUnit's CsvSource turns the empty second column of the Ek-2 case into null, which
        // selects the fixed EK2 query. The other cases build their query from their column.
        String tekst = tekst(ispuni(obrazac + ".jrxml", stupac == null ? String.format(EK2, djelatnik) : sql(stupac)));
        // The pipe is escaped because split takes a regex, so "Siguran rad A|Siguran rad B" yields
        // two names.
        List<String> ocekivano = List.of(ima.split("\\|"));
        // The surname must be printed, which shows the main query returned the employee.
        assertTrue(tekst.contains("Horvat"), tekst);
        for (String naziv : List.of("Siguran rad A", "Siguran rad B", "Rad na visini", "Gašenje požara", "Prva pomoć", "Noćna smjena", "Periodički pregled", "Pregled vida")) {
            // Presence must match expectation both ways, for example EK-PP may show "Prva pomoć"
            // but none of the other seven names.
            assertTrue(tekst.contains(naziv) == ocekivano.contains(naziv), obrazac + " " + naziv + ":\n" + tekst);
        }
    }
}
