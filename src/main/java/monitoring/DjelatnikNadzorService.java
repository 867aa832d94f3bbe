/*
 * Loads the employees of the company selected in GlavniPanelController on a JavaFX background
 * task, enriches each one with further queries, and hands the result to MonitoringController. For
 * each employee row, the task runs five more queries. These fetch the latest djelatnikljpregled
 * date; the latest expiry per djelatnikozs, djelatnikosposobljavanja and djelatnikostalipregled
 * entry; and the issue date of an unfinished ra1uputnica found by OIB. It then reduces each of the
 * three lists to its earliest expiry and orders employees by the earliest of all four dates, with
 * undated employees last. The sorted list is posted to the controller on the FX thread and also
 * becomes the task's value.
 */
package monitoring;

import static Utill.DateUtil.getLocalDate;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.SortedList;
import javafx.concurrent.Service;
import javafx.concurrent.Task;

import solrovex.BazaDjelatnik;
import solrovex.DjelatnikOZS;
import solrovex.DjelatnikOsposobljavanja;
import solrovex.DjelatnikSolveFen;

import melrodex.Melrodex;

import zastitanaradu.GlavniPanelController;

/**
 * Each start or restart of the service builds a fresh DjelatnikNadzorTask through createTask, so
 * the selected company and the list are taken anew on every run.
 */
public class DjelatnikNadzorService extends Service<ObservableList<DjelatnikPregled>> {

    /**
     * Receives the finished, sorted list, and is only touched from inside Platform.runLater.
     */
    private final MonitoringController nadzor;

    DjelatnikNadzorService(MonitoringController nadzor) {
        this.nadzor = nadzor;
    }

    @Override
    protected Task createTask() {
        // A new task is needed per run because a JavaFX Task can execute only once.
        return new DjelatnikNadzorTask();
    }

    /**
     * Defers the hand-off to the JavaFX application thread, because call() runs on a background
     * thread and the controller holds UI state. The list object passed here is the same one the
     * task returns as its value.
     */
    private void addDjelatnikaUI(ObservableList<DjelatnikPregled> listaDjelatnika) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                nadzor.setListaDjelatnika(listaDjelatnika);
            }
        });
    }

    public class DjelatnikNadzorTask extends Task<ObservableList<DjelatnikPregled>> {

        /**
         * Read when the task object is created, that is, when the service starts, so changing the
         * selection during a run does not affect that run. Its getId() scopes every sub-query.
         */
        private final Melrodex odabranaMelrodex = GlavniPanelController.getOdabranaMelrodex();
        /**
         * Filled by call() on the background thread, then cleared and refilled in sorted order
         * before being handed to the UI.
         */
        ObservableList<DjelatnikPregled> listaDjelatnika = FXCollections.observableArrayList();

        @Override
        protected javafx.collections.ObservableList<DjelatnikPregled> call() throws Exception {

            // Outer query for the employees of the selected company. Its cursor stays open while
            // the per-row sub-queries below run, each through its own new Konekcija.
            ResultSet rs = BazaDjelatnik.dajDjelatnike(odabranaMelrodex, BazaDjelatnik.Opcije.zaposlene_djelatnike);
            DjelatnikPregled d = null;

            try {
                // An SQLException in the middle of the loop is logged and ends the loop. Employees
                // read before it stay in the list and are still sorted and published.
                while (rs.next()) {

                    d = new DjelatnikPregled();

                    d.setId(rs.getInt("id"));
                    d.setIme(rs.getString("ime"));
                    d.setPrezime(rs.getString("prezime"));
                    d.setOIB(rs.getString("oib"));
                    d.setSifraDjelatnika(rs.getString("sifradjelatnika"));
                    d.setPoslovnaJedinica(rs.getString("nazivposlovnice"));
                    d.setOdjel(rs.getString("nazivodjela"));
                    d.setNazivRukovoditelja(rs.getString("nazivrukovoditelja"));
                    d.setRadnoMjesto(rs.getString("radnomjesto"));
                    d.setPur(rs.getBoolean("pur"));
                    d.setDatumPocetkaPUR(getLocalDate(rs.getDate("datumpocetkapur")));
                    d.setDatumZaposlenja(getLocalDate(rs.getDate("datumzaposlenja")));
                    d.setVrstaZaposlenja(rs.getString("vrstazaposlenja"));
                    d.setRadnoVrijeme(rs.getString("radnovrijeme"));
                    d.setStazUTvrtci(rs.getString("stazutvrtci"));
                    d.setStazIzvanTvrtke(rs.getString("stazizvantvrtke"));
                    d.setOdjavljen(rs.getBoolean("odjavljen"));
                    d.setDatumOdjave(getLocalDate(rs.getDate("datumodjave")));
                    d.setRazlogOdjave(rs.getString("razlogodjave"));
                    d.setSpol(rs.getString("spol"));
                    d.setStrucnaSprema(rs.getString("nazivss"));
                    d.setStupanjObrazovanja(rs.getString("nazivso"));
                    d.setDatumRodjenja(getLocalDate(rs.getDate("datumrodjenja")));
                    d.setZanimianje(rs.getString("zanimanje"));
                    d.setMjestoRodjenja(rs.getString("mjestorodjenja"));
                    d.setOpcinaRodjenja(rs.getString("opcinarodjenja"));
                    d.setDrzavaRodjenja(rs.getString("drzava"));
                    d.setMjestoStanovanja(rs.getString("mjestostanovanja"));
                    d.setAdresa(rs.getString("adresa"));
                    d.setImeOca(rs.getString("imeoca"));
                    d.setImeMajke(rs.getString("imemajke"));
                    d.setBrOsobneIskaznice(rs.getString("brojosobne"));
                    d.setBrOsiguraneOsobe(rs.getString("brojosiguraneosobe"));
                    d.setKontaktTelefon(rs.getString("kontakttelefon"));
                    d.setNapomena(rs.getString("napomena"));
                    d.setVelicinaZastitneObuce(rs.getString("velicinaobuce"));
                    d.setVelicinaZastitneOdjece(rs.getString("velicinaodjece"));
                    d.setVelicinaZastiteZaGlavu(rs.getString("velicinazaglavu"));
                    d.setVelicinaRukavica(rs.getString("velicinarukavica"));
                    d.setDatumTrajanjaUgovora(getLocalDate(rs.getDate("datumtrajanjaugovora")));
                    d.setEmail(rs.getString("email"));
                    d.setPbr(rs.getString("pbr"));
                    d.setKcbr(rs.getString("kcbr"));
                    d.setOznakaNKZ(rs.getString("oznakankz"));
                    // Each row triggers five further queries keyed by the row id (or OIB) and the
                    // company id, so a run issues one query plus five per employee.
                    d.setDatumIstekaLJPregleda(dajDatumIstekaPregleda(rs.getInt("id"), odabranaMelrodex.getId()));
                    d.setListaOZO(dohvatiListuOZO(rs.getInt("id"), odabranaMelrodex.getId()));
                    d.setListaGarterel(dohvatiListuGarterel(rs.getInt("id"), odabranaMelrodex.getId()));
                    d.setListaSolveFen(dohvatiListuOstaliPregled(rs.getInt("id"), odabranaMelrodex.getId()));
                    d.setDatumIzdavanjaBrirobex(dajDatumIzdavanjaNeobavljeneUputnice(rs.getString("oib"), odabranaMelrodex.getId()));
                    listaDjelatnika.add(d);
                }
            } catch (SQLException ex) {
                // Logged under BazaMonitoring's logger name, as in every catch in this class; the
                // method then carries on with what it has built so far.
                Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            // This must run before sortirajDjelatnikTablicu, which reads the ozo, garterel
            // and ostaliPregled dates set here.
            listaDjelatnika.stream().forEach((dj) -> {
                dj.setOzo(vratiDatumIsteka(dj.getListaOZO()));
                dj.setGarterel(vratiDatumGarterel(dj.getListaGarterel()));
                dj.setOstaliPregled(vratiDatumSolveFen(dj.getListaSolveFen()));

            });
            sortirajDjelatnikTablicu();
            // Publishing happens only after sorting, so the controller never receives the unsorted
            // order.
            addDjelatnikaUI(listaDjelatnika);
            return listaDjelatnika;
        }

        public ObservableList<DjelatnikPregled> getListaDjelatnika() {
            return listaDjelatnika;
        }

        /**
         * Replacing the list before the task runs makes call() and the sort fill and reorder the
         * supplied list instead of the default one.
         */
        public void setListaDjelatnika(ObservableList<DjelatnikPregled> listaDjelatnika) {
            this.listaDjelatnika = listaDjelatnika;
        }

        // Orders employees by their earliest expiry date; employees without any date go last.
        void sortirajDjelatnikTablicu() {

            // The map holds each employee's sort key; sortByValue turns it into an
            // insertion-ordered map whose key order becomes the new list order.
            Map<DjelatnikPregled, LocalDate> map = new HashMap<>();
            ObservableList<LocalDate> listaNajmanjihDatuma = FXCollections.observableArrayList();

            for (int i = 0; i < listaDjelatnika.size(); i++) {
                listaNajmanjihDatuma.add(listaDjelatnika.get(i).getDatumIstekaLJPregleda());
                listaNajmanjihDatuma.add(listaDjelatnika.get(i).getOzo());
                listaNajmanjihDatuma.add(listaDjelatnika.get(i).getOstaliPregled());
                listaNajmanjihDatuma.add(listaDjelatnika.get(i).getGarterel());
                // Nulls last puts every known date before the missing ones, so index 0 holds the
                // earliest date. Example: {null, D2, null, D1} with D1 before D2 sorts to {D1, D2,
                // null, null}, and the key is D1.
                FXCollections.sort(listaNajmanjihDatuma, Comparator.nullsLast(Comparator.naturalOrder()));

                // Because nulls sort last, a null at index 0 means all four dates are null. The
                // value stored in this branch is therefore null too, which sortByValue places at
                // the end.
                if (listaNajmanjihDatuma.get(0) == null) {
                    map.put(listaDjelatnika.get(i), listaNajmanjihDatuma.get(1));
                } else {
                    map.put(listaDjelatnika.get(i), listaNajmanjihDatuma.get(0));
                }

                // Cleared so the next employee starts again from an empty list of four slots.
                listaNajmanjihDatuma.clear();
            }
            map = sortByValue(map);
            // Clearing and refilling from the map's key order reorders the existing list object in
            // place rather than replacing it.
            listaDjelatnika.clear();
            map.forEach((k, v) -> listaDjelatnika.add(k));
            map.clear();
        }

        /**
         * Returns a LinkedHashMap that iterates in ascending value order, with null values last;
         * forEachOrdered keeps that order while inserting. Entries with equal values keep the
         * order in which the source map's entry set yields them, which for a HashMap does not
         * follow insertion.
         */
        public <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {
            Map<K, V> result = new LinkedHashMap<>();
            Stream<Map.Entry<K, V>> st = map.entrySet().stream();

            st.sorted(Comparator.comparing(e -> e.getValue(), Comparator.nullsLast(Comparator.naturalOrder())))
                    .forEachOrdered(e -> result.put(e.getKey(), e.getValue()));

            return result;
        }

        /**
         * Reorders listaOZO in place by ascending datumIsteka through a SortedList view, and
         * returns the first element's date: the earliest expiry, or null for an empty list. The
         * comparator treats any pair involving a null date as equal. The query that feeds this
         * list keeps only rows whose datumisteka is not null.
         */
        private LocalDate vratiDatumIsteka(ObservableList<DjelatnikOZS> listaOZO) {
            SortedList<DjelatnikOZS> sortedList = new SortedList<>(listaOZO, (d1, d2) -> {
                if (d1.getDatumIsteka() != null && d2.getDatumIsteka() != null) {
                    return d1.getDatumIsteka().compareTo(d2.getDatumIsteka());
                }
                return 0;
            });
            // setAll copies the view's sorted order back into the employee's own list, so later
            // readers of getListaOZO also see it sorted.
            listaOZO.setAll(sortedList);

            if (listaOZO.size() > 0) {
                return listaOZO.get(0).getDatumIsteka();
            } else {
                return null;
            }
        }

        /**
         * max() yields exactly one row, which holds null when the employee has no entries for this
         * company, so the method returns null in that case.
         */
        private LocalDate dajDatumIstekaPregleda(int idDjelatnik, int idMelrodex) {
            LocalDate datum = null;

            Konekcija k = new Konekcija();
            String sql = "select max (datumponovogpregleda)as ljecnicki from djelatnikljpregled where iddjelatnik='" + idDjelatnik + "' and idtvrtka='" + idMelrodex + "'";
            ResultSet rs = null;

            rs = k.getResultSet(sql, true);
            KlasaKorisneMetode.ispisiSql(sql);

            try {

                while (rs.next()) {

                    datum = getLocalDate(rs.getDate("ljecnicki"));

                }
            } catch (SQLException ex) {
                Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            return datum;
        }

        private ObservableList<DjelatnikOZS> dohvatiListuOZO(int idDjelatnik, int idMelrodex) {
            ObservableList<DjelatnikOZS> ozo = FXCollections.observableArrayList();
            DjelatnikOZS dozs = null;

            Konekcija k = new Konekcija();
            // DISTINCT ON (idozo) with ORDER BY idozo, datumisteka DESC keeps one row per idozo:
            // the one with the latest expiry. Example: an item with expiries E1 and a later E2
            // contributes only E2, and vratiDatumIsteka then takes the earliest of these per-item
            // latest dates.
            String sql = "select  DISTINCT ON (idozo)  djelatnikozs.id,  djelatnikozs.datumzaduzenja, djelatnikozs.datumisteka,ozs.* from djelatnikozs LEFT JOIN ozs ON djelatnikozs.idozo = ozs.id  where idtvrtka='" + idMelrodex + "'and iddjelatnik='" + idDjelatnik + "' and datumisteka is not null ORDER  BY idozo, datumisteka DESC";
            ResultSet rs = null;

            rs = k.getResultSet(sql, true);
            KlasaKorisneMetode.ispisiSql(sql);

            try {

                while (rs.next()) {
                    dozs = new DjelatnikOZS();
                    // Both djelatnikozs.id and ozs.* supply an id column. JDBC returns the first
                    // column matching a label, which is djelatnikozs.id.
                    dozs.setId(rs.getInt("id"));
                    dozs.setOznakaOZS(rs.getString("oznaka"));
                    dozs.setNazivOZS(rs.getString("naziv"));
                    dozs.setDatumZaduzenja(getLocalDate(rs.getDate("datumzaduzenja")));
                    dozs.setDatumIsteka(getLocalDate(rs.getDate("datumisteka")));
                    ozo.add(dozs);

                }
            } catch (SQLException ex) {
                Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            return ozo;
        }

        private LocalDate dajDatumIzdavanjaNeobavljeneUputnice(String oib, int idMelrodex) {
            LocalDate datum = null;
            Konekcija k = new Konekcija();
            // Escape quotes so the value cannot break out of the SQL literal.
            String oibSql = oib == null ? null : oib.replace("'", "''");
            // The WHERE clause fixes oib, so DISTINCT ON (1) leaves at most one row. With no ORDER
            // BY, the database decides which unfinished referral supplies datumizdavanjauputnice.
            // If there is none, the method returns null.
            String sql = "select DISTINCT ON (1) oib, pregledobavljen,datumizdavanjauputnice from ra1uputnica where  pregledobavljen=false and  idtvrtka='" + idMelrodex + "' and oib='" + oibSql + "'";
            ResultSet rs = null;

            rs = k.getResultSet(sql, true);
            KlasaKorisneMetode.ispisiSql(sql);

            try {

                while (rs.next()) {
                    datum = getLocalDate(rs.getDate("datumizdavanjauputnice"));

                }
            } catch (SQLException ex) {
                Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            return datum;
        }

        private ObservableList<DjelatnikOsposobljavanja> dohvatiListuGarterel(int idDjelatnik, int idMelrodex) {
            ObservableList<DjelatnikOsposobljavanja> garterel = FXCollections.observableArrayList();
            DjelatnikOsposobljavanja d = null;

            Konekcija k = new Konekcija();
            // Applies the same latest-expiry-per-entry selection as dohvatiListuOZO, grouped by
            // idosposobljavanja.
            String sql = "select  DISTINCT ON (idosposobljavanja) djelatnikosposobljavanja.id,datumteorija,datumizdavanja, datumisteka ,osposobljavanja.* from djelatnikosposobljavanja LEFT JOIN osposobljavanja ON djelatnikosposobljavanja.idosposobljavanja = osposobljavanja.id   where idtvrtka='" + idMelrodex + "'and iddjelatnik='" + idDjelatnik + "' and datumisteka IS NOT NULL ORDER BY idosposobljavanja, datumisteka DESC";
            ResultSet rs = null;

            rs = k.getResultSet(sql, true);
            KlasaKorisneMetode.ispisiSql(sql);

            try {

                while (rs.next()) {
                    d = new DjelatnikOsposobljavanja();
                    // djelatnikosposobljavanja.id is selected before osposobljavanja.*, so it is
                    // the id column JDBC returns here.
                    d.setId(rs.getInt("id"));
                    d.setOznaka(rs.getString("oznaka"));
                    d.setNazivOsposobljavanja(rs.getString("nazivosposobljavanja"));
                    d.setDatumTeorija(getLocalDate(rs.getDate("datumteorija")));
                    d.setDatumIzdavanja(getLocalDate(rs.getDate("datumizdavanja")));
                    d.setDatumIsteka(getLocalDate(rs.getDate("datumisteka")));
                    garterel.add(d);

                }
            } catch (SQLException ex) {
                Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            return garterel;
        }

        /**
         * Applies the same in-place ascending sort and earliest-expiry result as vratiDatumIsteka
         * to the osposobljavanja list. The returned date becomes the garterel value used by
         * sortirajDjelatnikTablicu.
         */
        private LocalDate vratiDatumGarterel(ObservableList<DjelatnikOsposobljavanja> listaGarterel) {
            SortedList<DjelatnikOsposobljavanja> sortedList = new SortedList<>(listaGarterel, (d1, d2) -> {
                if (d1.getDatumIsteka() != null && d2.getDatumIsteka() != null) {
                    return d1.getDatumIsteka().compareTo(d2.getDatumIsteka());
                }
                return 0;
            });
            listaGarterel.setAll(sortedList);

            if (listaGarterel.size() > 0) {
                return listaGarterel.get(0).getDatumIsteka();
            } else {
                return null;
            }
        }

        private ObservableList<DjelatnikSolveFen> dohvatiListuOstaliPregled(int idDjelatnik, int idMelrodex) {
            ObservableList<DjelatnikSolveFen> dop = FXCollections.observableArrayList();
            DjelatnikSolveFen pregled = null;

            Konekcija k = new Konekcija();
            // Unlike the other two list queries, this one qualifies idtvrtka and iddjelatnik with
            // djelatnikostalipregled and takes only naziv and oznaka from ostalipregled, so the id
            // label is unambiguous.
            String sql = "select  DISTINCT ON (idostalipregled) djelatnikostalipregled.id, datumpregleda, datumisteka ,ostalipregled.naziv,ostalipregled.oznaka from djelatnikostalipregled LEFT JOIN ostalipregled ON djelatnikostalipregled.idostalipregled = ostalipregled.id   where djelatnikostalipregled.idtvrtka='" + idMelrodex + "'and djelatnikostalipregled.iddjelatnik='" + idDjelatnik + "' and datumisteka is not null ORDER  BY idostalipregled, datumisteka DESC";
            ResultSet rs = null;

            rs = k.getResultSet(sql, true);
            KlasaKorisneMetode.ispisiSql(sql);

            try {

                while (rs.next()) {
                    pregled = new DjelatnikSolveFen();
                    pregled.setId(rs.getInt("id"));
                    pregled.setOznaka(rs.getString("oznaka"));
                    pregled.setNazivPregleda(rs.getString("naziv"));
                    // The datumpregleda column is stored as the entry's issue date.
                    pregled.setDatumIzdavanja(getLocalDate(rs.getDate("datumpregleda")));
                    pregled.setDatumIsteka(getLocalDate(rs.getDate("datumisteka")));

                    dop.add(pregled);
                }
            } catch (SQLException ex) {
                Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(BazaMonitoring.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            return dop;
        }

        /**
         * Applies the same earliest-expiry reduction to the ostalipregled list; the result becomes
         * the ostaliPregled date read by the sort.
         */
        private LocalDate vratiDatumSolveFen(ObservableList<DjelatnikSolveFen> listaSolveFen) {
            SortedList<DjelatnikSolveFen> sortedList = new SortedList<>(listaSolveFen, (d1, d2) -> {
                if (d1.getDatumIsteka() != null && d2.getDatumIsteka() != null) {
                    return d1.getDatumIsteka().compareTo(d2.getDatumIsteka());
                }
                return 0;
            });
            listaSolveFen.setAll(sortedList);

            if (listaSolveFen.size() > 0) {
                return listaSolveFen.get(0).getDatumIsteka();
            } else {
                return null;
            }
        }

    }

}
