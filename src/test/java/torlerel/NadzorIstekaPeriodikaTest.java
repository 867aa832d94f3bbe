/*
 * Fills one company with records whose next check falls due today and drives the monitoring
 * screens over them: the TorleRel monitor, the Monitoring screen with its week strip, the older
 * weekly view and the calendar view. podaci runs once before all tests, and its rows are never
 * removed, so every test sees the same data. It stores the machine id in stroj so later tests can
 * move its inspection date or copy the machine. gumbi, zatvoriPopupe and dvoklik read button
 * texts, close opened popups and double-click table cells. Each test opens a screen, waits for its
 * tables or buttons to fill, then checks texts and clicks through.
 */
package torlerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kalendar.CalendarController;
import kalendar.FxCalendar;
import monitoring.DatumPopupController;
import monitoring.MonitoringController;
import monitoring.NadzorStrojPregled;
import testutil.FxTest;
import zastitanaradu.GlavniPanelController;

/**
 * The monitoring screens with a company whose employee, machine, instrument, extinguisher,
 * measuring place and object all fall due today.
 */
public class NadzorIstekaPeriodikaTest extends FxTest {

    /**
     * Evaluated once when the class loads. Every due date is set to it and the assertions compare
     * against it, so a run crossing midnight keeps the earlier day.
     */
    static final LocalDate DANAS = LocalDate.now();
    /**
     * Id of the pelsario machine row created in podaci. nadzorIstekaPeriodika changes its
     * inspection date and monitoringBezPregleda copies the row.
     */
    static int stroj;

    /**
     * Appends " returning id" to an insert and parses the single value back to int. For example,
     * id("insert into tordaren(...) values ('Proizvodnja', ?)", t) runs the insert with returning
     * id, so the SQL passed must not carry its own returning clause.
     */
    static int id(String sql, Object... p) {
        return Integer.parseInt(jedan(sql + " returning id", p));
    }

    /**
     * Runs once for the class, so all tests share these rows.
     */
    @BeforeAll
    static void podaci() {
        int t = tvrtka.getId();
        int pj = id("insert into mitebex(nazivposlovnice, nazivtvrtke) values ('PJ Zagreb', ?)", t);
        int od = id("insert into tordaren(nazivodjela, nazivtvrtke) values ('Proizvodnja', ?)", t);
        int os1 = id("insert into osposobljavanja(oznaka, nazivosposobljavanja, nazivtvrtke) values ('ZNR', 'Zaštita na radu', ?)", t);
        int os2 = id("insert into osposobljavanja(oznaka, nazivosposobljavanja, nazivtvrtke) values ('ZOP', 'Zaštita od požara', ?)", t);
        // The workplace asks for both trainings, os1 (ZNR) and os2 (ZOP), but the employee gets a
        // record only for os1. That leaves 'Zaštita od požara' as the missing training the
        // monitor's messages must show.
        int rm = id("insert into jalnotia(naziv, pur, nazivtvrtke, osposobljavanjaid) values ('Bravar', 'PUR', ?, ARRAY[?, ?]::integer[])", t, os1, os2);
        int dj = id("insert into djelatnik(idtvrtka, ime, prezime, oib, poslovnajedinica, odjel, idradnomjesto, radnomjesto, strucnasprema, stupanjobrazovanja, odjavljen) "
                + "values (?, 'Ivan', 'Horvat', '11111111111', ?, ?, ?, 'Bravar', 1, 1, false)", t, pj, od, rm);
        int ozs = id("insert into ozs(oznaka, naziv, nazivtvrtke) values ('K1', 'Kaciga', ?)", t);
        // Issued a year ago with the expiry set to today, so the OZO item is due now.
        izvrsi("insert into djelatnikozs(idtvrtka, iddjelatnik, idozo, datumzaduzenja, datumisteka) values (?, ?, ?, ?, ?)", t, dj, ozs, DANAS.minusYears(1), DANAS);
        int lp = id("insert into ljecnickipregled(oznaka, nazivljecnickipregled, idtvrtke) values ('LP', 'Periodični', ?)", t);
        izvrsi("insert into djelatnikljpregled(idtvrtka, iddjelatnik, idljecnickipregled, datumpregleda, datumponovogpregleda) values (?, ?, ?, ?, ?)", t, dj, lp, DANAS.minusYears(2), DANAS);
        izvrsi("insert into djelatnikosposobljavanja(idtvrtka, iddjelatnik, idosposobljavanja, datumizdavanja, datumisteka) values (?, ?, ?, ?, ?)", t, dj, os1, DANAS.minusYears(2), DANAS);
        int op = id("insert into ostalipregled(oznaka, naziv, idtvrtka) values ('VID', 'Vid', ?)", t);
        izvrsi("insert into djelatnikostalipregled(idtvrtka, iddjelatnik, idostalipregled, datumpregleda, datumisteka) values (?, ?, ?, ?, ?)", t, dj, op, DANAS.minusYears(1), DANAS);
        int gr = id("insert into grupastrojeva(oznaka, naziv, nazivtvrtke) values ('G', 'Obrada', ?)", t);
        int ns = id("insert into nazivstroja(oznaka, naziv, nazivtvrtke) values ('T1', 'Tokarilica', ?)", t);
        stroj = id("insert into pelsario(idtvrtka, nazivstroja, idstroja, grupastrojeva, poslovnajedinica, odjel, inventurnibroj, rashodovan) values (?, 'Tokarilica', ?, ?, ?, ?, 'INV-1', false)", t, ns, gr, pj, od);
        // The machine's next inspection is today. nadzorIstekaPeriodika moves this date and puts
        // it back.
        izvrsi("insert into strojpregled(idtvrtka, idstroj, datumponovogpregleda) values (?, ?, ?)", t, stroj, DANAS);
        int nu = id("insert into nazivstroja(oznaka, naziv, nazivtvrtke) values ('M1', 'Multimetar', ?)", t);
        int ur = id("insert into uredjaj(idtvrtka, nazivuredjaja, iduredjaj, grupastrojeva, poslovnajedinica, odjel, rashodovan) values (?, 'Multimetar', ?, ?, ?, ?, false)", t, nu, gr, pj, od);
        izvrsi("insert into uredjajpregled(idtvrtka, iduredjaj, datumponovogpregleda) values (?, ?, ?)", t, ur, DANAS);
        int pv = id("insert into pregledvatrogasnihaparata(oznaka, naziv, idtvrtke) values ('PP', 'Periodični pregled', ?)", t);
        int va = id("insert into melmedor(idtvrtka, sifraaparata, poslovnajedinica, odjel, servisnanaljepnica, rashodovan) values (?, 'S9', ?, ?, 'N-1', false)", t, pj, od);
        izvrsi("insert into vatrogasniaparatipregled(idtvrtka, idvatrogasniaparat, pregled, datumpregleda, datumponovogpregleda) values (?, ?, ?, ?, ?)", t, va, pv, DANAS.minusYears(1), DANAS);
        int mm = id("insert into mjernomjesto(idtvrtka, nazivmjernogmjrsta, poslovnajedinica, odjel, zatvoren) values (?, 'Hala 1', ?, ?, false)", t, pj, od);
        izvrsi("insert into froevidencijapregleda(idtvrtka, idmjernomjesto, datumponovogispitivanja) values (?, ?, ?)", t, mm, DANAS);
        int pt = id("insert into pregleditvrtke(oznaka, nazivpregleda, nazivtvrtke) values ('EL', 'Električne instalacije', ?)", t);
        int ob = id("insert into objektispitivanje(idtvrtka, nazivobjekta, poslovnajedinica, adresa, zatvoren) values (?, ?, ?, 'Ilica 1', false)", t, od, pj);
        izvrsi("insert into objektevidencijapregleda(idtvrtka, idobjekta, idispitivanja, datumobavljenogispitivanja, datumponovogispitivanja) values (?, ?, ?, ?, ?)", t, ob, pt, DANAS.minusYears(2), DANAS);
        // The only session row, dated three months back. The monitor's messages are expected to
        // contain SJEDNICA-ODBORA.
        izvrsi("insert into sjednica(idtvrtka, datum) values (?, ?)", t, DANAS.minusMonths(3));
    }

    /** Texts of the buttons shown under the node (on the FX thread). */
    static List<String> gumbi(Node n) {
        // lookupAll also matches n itself if it has the button style class. Every match is cast to
        // Button, so a node with that class that is not a Button would throw ClassCastException.
        // Buttons with null text are dropped.
        return n.lookupAll(".button").stream().map(b -> ((Button) b).getText())
                .filter(s -> s != null).collect(Collectors.toList());
    }

    /** Hides the popovers the clicks opened (a user's next click would). */
    static void zatvoriPopupe() {
        // The window list is copied first, so hiding popups does not change the list being
        // streamed.
        fx(() -> new java.util.ArrayList<>(javafx.stage.Window.getWindows()).stream()
                .filter(w -> w instanceof javafx.stage.PopupWindow).forEach(javafx.stage.Window::hide));
    }

    /** Double-clicks the filled cell of the column with that header. */
    static void dvoklik(TableView<?> t, String kolona) {
        fx(() -> {
            // Selects the first row before the click, so code reading the table's selection sees
            // that row when the double click arrives.
            t.getSelectionModel().select(0);
            for (Node n : t.lookupAll(".table-cell")) {
                TableCell<?, ?> c = (TableCell<?, ?>) n;
                if (!c.isEmpty() && c.getTableColumn().getText().equals(kolona)) {
                    // clickCount 2 makes this a double click with the primary button held, no
                    // modifier keys, marked synthesized and still since press.
                    c.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 1, 1, 300, 300, MouseButton.PRIMARY, 2,
                            false, false, false, false, true, false, false, true, false, true, null));
                    // Stops at the first filled cell under that header. Every table here holds one
                    // row, so that is the only one.
                    return;
                }
            }
            // Thrown inside the block when no filled cell carries the header, which fails the
            // calling test.
            throw new AssertionError("no cell " + kolona);
        });
    }

    @Test
    void nadzorIstekaPeriodika() {
        otvori("Nadzor isteka periodika", "/torlerel/TorleRel.fxml");
        TorleRelController c = TorleRelController.getInstance();
        TableView<NadzorStrojPregled> strojevi = polje(c, "tablicaPelsario");
        // Each of the six tables must reach exactly one row, one per kind of record set up in
        // podaci.
        for (String tablica : new String[]{"tablicaDjelatnik", "tablicaPelsario", "tablicaFRO", "tablicaObjekti", "tablicaMjerniInstrumenti", "tablicaVatrogasniAparati"}) {
            TableView<?> tv = polje(c, tablica);
            cekaj(() -> tv.getItems().size() == 1);
        }
        // messages: the board session due today, the training the workplace asks for, the instrument
        Pane poruke = (Pane) fx(() -> ((ScrollPane) polje(c, "scrollPoruka")).getContent());
        // Three message nodes: the session, the missing ZOP training and the instrument.
        cekaj(() -> poruke.getChildren().size() == 3);
        // Texts of the labels with id Content are joined with '|' so one contains check can look
        // for several messages.
        String tekst = fx(() -> poruke.lookupAll("#Content").stream().map(l -> ((javafx.scene.control.Label) l).getText()).collect(Collectors.joining("|")));
        assertTrue(tekst.contains("SJEDNICA-ODBORA") && tekst.contains("Osposobljavanje: Zaštita od požara"), tekst);

        dvoklik(polje(c, "tablicaDjelatnik"), "OZO");
        cekaj(() -> ((TableView<?>) polje(DjlatnikOZOPopupController.getInstance(), "tablicaOZO")).getItems().size() == 1);
        // Closes the popup so it does not hold focus or clicks for the following steps.
        zatvoriPopupe();

        // an inspection saved elsewhere refreshes the monitor
        izvrsi("update strojpregled set datumponovogpregleda = ? where idstroj = ?", DANAS.plusDays(40), stroj);
        fx(() -> ServiceRestart.restartService(ServiceRestart.RService.pelsario));
        cekaj(() -> strojevi.getItems().size() == 1 && DANAS.plusDays(40).equals(strojevi.getItems().get(0).getdatumIstekaPregleda()));
        // Restores today's date because the other tests share this machine and expect it due now.
        izvrsi("update strojpregled set datumponovogpregleda = ? where idstroj = ?", DANAS, stroj);

        fx(() -> GlavniPanelController.getInstance().zatvoriTab("Nadzor isteka periodika"));
        // Closing the tab must leave the controller reporting it is no longer showing.
        assertFalse(c.isIsShowing());
    }

    @Test
    void monitoring() {
        otvori("Monitoring", "/monitoring/Monitoring.fxml");
        MonitoringController c = MonitoringController.getInstance();
        // This screen has four tables, against six on the TorleRel monitor.
        for (String tablica : new String[]{"tablicaDjelatnik", "tablicaPelsario", "tablicaFRO", "tablicaObjekti"}) {
            TableView<?> tv = polje(c, tablica);
            cekaj(() -> tv.getItems().size() == 1);
        }
        BorderPane tjedan = polje(c, "borderPane");
        // Waits for the machine due today to appear in the week strip before reading all button
        // texts once.
        cekaj(() -> gumbi(tjedan).stream().anyMatch(s -> s.contains("Tokarilica")));
        List<String> g = fx(() -> gumbi(tjedan));
        // Employee items are expected to carry both the person's name and the OZO kind in one
        // button text.
        assertTrue(g.stream().anyMatch(s -> s.contains("Ivan Horvat") && s.contains("OZO")), g.toString());

        dvoklik(polje(c, "tablicaDjelatnik"), "OZO");
        cekaj(() -> ((TableView<?>) polje(DatumPopupController.getInstance(), "tablicaOZO")).getItems().size() == 1);
        zatvoriPopupe();

        // once every load has drawn the current week, the arrow back shows the week before it
        cekaj(() -> java.util.stream.Stream.of("dservice", "sservice", "fservice", "oservice", "miservice", "soservice")
                .noneMatch(s -> ((javafx.concurrent.Service<?>) polje(c, s)).isRunning()));
        fx(() -> ((Button) polje(c, "btnOduzmi")).fire());
        java.time.format.DateTimeFormatter dan = polje(c, "dayFormatter");
        // Builds the previous week from Monday to Sunday. If today is a Wednesday, minusWeeks(1)
        // gives last Wednesday, with(MONDAY) moves to the Monday before it, and the seven days
        // from there are formatted with the controller's own dayFormatter.
        java.util.Set<String> prosli = java.util.stream.Stream.iterate(DANAS.minusWeeks(1).with(java.time.DayOfWeek.MONDAY), d -> d.plusDays(1))
                .limit(7).map(dan::format).collect(Collectors.toSet());
        // The set of label texts under calendarDays must equal those seven days exactly, so any
        // other label there would keep the wait from succeeding.
        cekaj(() -> ((Parent) polje(c, "calendarDays")).lookupAll(".label").stream()
                .map(l -> ((javafx.scene.control.Label) l).getText()).collect(Collectors.toSet()).equals(prosli));
    }

    @Test
    void monitoringBezPregleda() {
        // a machine, a measuring place and an object with no inspection yet
        int t = tvrtka.getId();
        // Copies the machine with a new name and inventory number but adds no strojpregled row, so
        // the copy has no inspection yet.
        izvrsi("insert into pelsario(idtvrtka, nazivstroja, idstroja, grupastrojeva, poslovnajedinica, odjel, inventurnibroj, rashodovan) "
                + "select idtvrtka, 'Bušilica', idstroja, grupastrojeva, poslovnajedinica, odjel, 'INV-2', false from pelsario where id=?", stroj);
        // Copies every measuring place of the company; with the single row from podaci, this adds
        // exactly one.
        izvrsi("insert into mjernomjesto(idtvrtka, nazivmjernogmjrsta, poslovnajedinica, odjel, zatvoren) select idtvrtka, 'Hala 2', poslovnajedinica, odjel, false from mjernomjesto where idtvrtka=?", t);
        izvrsi("insert into objektispitivanje(idtvrtka, nazivobjekta, poslovnajedinica, adresa, zatvoren) select idtvrtka, nazivobjekta, poslovnajedinica, 'Ilica 2', false from objektispitivanje where idtvrtka=?", t);
        try {
            otvori("Monitoring", "/monitoring/Monitoring.fxml");
            MonitoringController c = MonitoringController.getInstance();
            for (String tablica : new String[]{"tablicaPelsario", "tablicaFRO", "tablicaObjekti"}) {
                TableView<?> tv = polje(c, tablica);
                // Each table must list two rows: the record due today and the new one without an
                // inspection.
                cekaj(() -> tv.getItems().size() == 2);
            }
        } finally {
            // The copies are removed by the name or address that only they carry, leaving the
            // podaci rows for the other tests.
            izvrsi("delete from pelsario where nazivstroja='Bušilica' and idtvrtka=?", t);
            izvrsi("delete from mjernomjesto where nazivmjernogmjrsta='Hala 2' and idtvrtka=?", t);
            izvrsi("delete from objektispitivanje where adresa='Ilica 2' and idtvrtka=?", t);
        }
    }

    @Test
    void tjedniPregledStari() {
        otvori("Tjedni pregled stari", "/torlerel/TjedniPregled.fxml");
        TjedniPregledController c = TjedniPregledController.getInstance();
        BorderPane bp = polje(c, "borderPane");
        cekaj(() -> gumbi(bp).stream().anyMatch(s -> s.contains("Tokarilica")));
        List<String> g = fx(() -> gumbi(bp));
        assertTrue(g.stream().anyMatch(s -> s.contains("Hala 1")) && g.stream().anyMatch(s -> s.contains("LIJEČNIČKI")), g.toString());

        // One step forward leaves today's week, so the machine due today must disappear.
        fx(() -> ((Button) polje(c, "btnNadodaj")).fire());
        cekaj(() -> gumbi(bp).stream().noneMatch(s -> s.contains("Tokarilica")));
        // one step back returns to the current week
        fx(() -> ((Button) polje(c, "btnOduzmi")).fire());
        cekaj(() -> gumbi(bp).stream().anyMatch(s -> s.contains("Tokarilica")));
    }

    @Test
    void tjedniPregledKalendar() throws Exception {
        otvori("Tjedni pregled", "/kalendar/fxcalendar.fxml");
        CalendarController c = CalendarController.getInstance();
        Parent dani = polje(c, "gridDani");
        cekaj(() -> gumbi(dani).stream().anyMatch(s -> s.contains("Tokarilica")));
        List<String> g = fx(() -> gumbi(dani));
        // N-1 is the extinguisher's service sticker, so the extinguisher must appear in the
        // calendar.
        assertTrue(g.stream().anyMatch(s -> s.contains("N-1")), g.toString());

        fx(() -> {
            Node ozo = dani.lookupAll(".button").stream().filter(b -> ((Button) b).getText().contains("OZO")).findFirst().get();
            // A single click (clickCount 1) on the OZO button opens the same OZO popup as the
            // double click in the tables.
            ozo.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 1, 1, 300, 300, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, true, false, true, null));
        });
        cekaj(() -> ((TableView<?>) polje(DjlatnikOZOPopupController.getInstance(), "tablicaOZO")).getItems().size() == 1);
        zatvoriPopupe();

        // the small program of its own opens the same week view (alone on the screen: two
        // windows keep taking the focus from each other on a display with no window manager)
        Stage glavni = fx(() -> (Stage) ((Node) polje(GlavniPanelController.getInstance(), "root")).getScene().getWindow());
        // The main window is hidden before the separate calendar program starts, as the comment
        // above explains.
        fx(glavni::hide);
        Stage s = fx(() -> {
            Stage st = new Stage();
            new FxCalendar().start(st);
            return st;
        });
        // The calendar started on its own stage must build seven children in gridDani.
        assertEquals(7, fx(() -> ((Parent) polje(CalendarController.getInstance(), "gridDani")).getChildrenUnmodifiable().size()));
        fx(s::close);
        // The main window is shown again so the tests that follow find it.
        fx(glavni::show);
    }
}
