/*
 * Loads the open objects of the selected Melrodex in the background, attaches each object's
 * inspection records, and orders the objects by their earliest upcoming re-inspection date. On
 * each start the Service calls createTask for a fresh ObjektNadzorTask. Its call() reads the
 * objects and runs one query per object for that object's latest re-inspection per inspection
 * type. It then derives each object's earliest date, sorts the list and hands it to
 * MonitoringController on the JavaFX thread. The same list is also returned as the Service value,
 * and all database work stays inside call(), off the UI thread.
 */
package monitoring;

import Utill.DateUtil;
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

import mitara.BazaMitaRa;
import mitara.ObjekatEvidencijaPregleda;

import melrodex.Melrodex;

import zastitanaradu.GlavniPanelController;

public class ObjektNadzorService extends Service<ObservableList<ObjektNadzor>> {

    /**
     * The controller that receives the finished list; it is used only inside addObjektUI.
     */
    private final MonitoringController mk;

    public ObjektNadzorService(MonitoringController mk) {
        this.mk = mk;
    }

    @Override
    protected Task<ObservableList<ObjektNadzor>> createTask() {
        return new ObjektNadzorTask();
    }

    /**
     * call() runs on a background thread, and JavaFX controls may only be changed on the
     * application thread, so the list is posted there with runLater.
     */
    private void addObjektUI(ObservableList<ObjektNadzor> listaObjekt) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                mk.setListaObjekti(listaObjekt);
            }
        });
    }

    private class ObjektNadzorTask extends Task<ObservableList<ObjektNadzor>> {

        /**
         * The selection is read once, when the task is constructed, so every query in one run uses
         * the same id even if the selection changes meanwhile.
         */
        private Melrodex t = GlavniPanelController.getOdabranaMelrodex();
        /**
         * Each run creates a new task, so this list starts empty every time.
         */
        ObservableList<ObjektNadzor> listaObjekti = FXCollections.observableArrayList();

        public ObjektNadzorTask() {

        }

        @Override
        protected ObservableList<ObjektNadzor> call() throws Exception {

            // Fetches the open objects for the selected Melrodex; each row then triggers its own
            // inspection query below.
            ResultSet rs = BazaMitaRa.dajObjekte(t, BazaMitaRa.Opcije.otvorene_objekte);

            ObjektNadzor oi = null;
            // Running number stored as redBroj, starting at 1 in query order; it is not renumbered
            // after sortirajObjektiTablicu reorders the list.
            int br = 1;
            try {
                while (rs.next()) {
                    oi = new ObjektNadzor();
                    oi.setId(rs.getInt("id"));
                    oi.setRedBroj(String.valueOf(br));
                    oi.setPoslovnaJedinica(rs.getString("nazivposlovnice"));
                    oi.setNazivObjekta(rs.getString("nazivodjela"));
                    oi.setAdresa(rs.getString("adresa"));
                    oi.setListaPregleda(dohvatiListuObjektiPregled(rs.getInt("id"), t.getId()));
                    listaObjekti.add(oi);
                    br++;

                }
            } catch (SQLException ex) {
                // A SQL error ends the loop but keeps the rows read so far, so the UI gets a
                // partial list rather than none.
                Logger.getLogger(ObjektNadzorTask.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(ObjektNadzorTask.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            // This step must follow the loop, because vratiDatumIsteka needs each object's
            // complete inspection list; it also reorders that list in place.
            listaObjekti.stream().forEach((on) -> {
                on.setDatumPonovogLanlalix(vratiDatumIsteka(on.getListaPregleda()));
            });

            // The sort relies on the dates set just above, and the controller gets the list only
            // after it is sorted.
            sortirajObjektiTablicu();

            addObjektUI(listaObjekti);
            return listaObjekti;

        }

        private ObservableList<ObjekatEvidencijaPregleda> dohvatiListuObjektiPregled(int idObjekat, int idMelrodex) {

            ObservableList<ObjekatEvidencijaPregleda> listaOep = FXCollections.observableArrayList();

            Konekcija k = new Konekcija();

            // DISTINCT ON keeps the first row of each idispitivanja group under the ORDER BY.
            // Because dates sort descending, each inspection type contributes only its latest
            // re-inspection date, and rows without a date are filtered out beforehand.
            String sql = "select  DISTINCT ON (idispitivanja)   *    from objektevidencijapregleda LEFT JOIN pregleditvrtke ON objektevidencijapregleda.idispitivanja = pregleditvrtke.id "
                    + " where idtvrtka='" + idMelrodex + "'and idobjekta='" + idObjekat + "' and datumponovogispitivanja IS NOT NULL ORDER  BY idispitivanja, datumponovogispitivanja  DESC ";
            ResultSet rs = k.getResultSet(sql, true);

            KlasaKorisneMetode.ispisiSql(sql);

            ObjekatEvidencijaPregleda op = null;
            // Numbers rows from 1 within this one object's list.
            int br = 1;
            try {
                while (rs.next()) {

                    op = new ObjekatEvidencijaPregleda();
                    op.setId(rs.getInt("id"));
                    op.setRedBroj(String.valueOf(br));
                    op.setOznakaLanlalix(rs.getString("oznaka"));
                    op.setNazivLanlalix(rs.getString("nazivpregleda"));
                    op.setDatumObavljenogLanlalix(DateUtil.getLocalDate(rs.getDate("datumobavljenogispitivanja")));
                    op.setDatumPonovogLanlalix(DateUtil.getLocalDate(rs.getDate("datumponovogispitivanja")));
                    op.setNazivOrganizacijeLanlalix(rs.getString("ustanova"));
                    op.setBrojZapisnika(rs.getString("brojzapisnika"));
                    op.setNazivDokumenta(rs.getString("dokument"));
                    op.setPodatkeUpisao(rs.getString("podatkeupisao"));
                    listaOep.add(op);
                    br++;
                }

            } catch (SQLException ex) {
                Logger.getLogger(ObjektNadzorTask.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(ObjektNadzorTask.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            return listaOep;
        }

        private LocalDate vratiDatumIsteka(ObservableList<ObjekatEvidencijaPregleda> listaPregleda) {
            //sortira listu po datumponovogispitivanja od najmanjeg prema najvećem datumu
            SortedList<ObjekatEvidencijaPregleda> sortedList;
            // Two non-null dates compare in ascending order; if either date is null the pair
            // counts as equal.
            sortedList = new SortedList<>(listaPregleda, (d1, d2) -> {
                if (d1.getDatumPonovogLanlalix() != null && d2.getDatumPonovogLanlalix() != null) {
                    return d1.getDatumPonovogLanlalix().compareTo(d2.getDatumPonovogLanlalix());
                } else {
                    return 0;
                }
            });

            // Copies the sorted view back into the object's own list, so the stored inspection
            // list is ascending and index 0 holds the earliest date. Example: with dates 40 and 5
            // days ahead the order becomes 5, 40, and the date 5 days ahead is returned.
            listaPregleda.setAll(sortedList);
            //Vraća najmanji datum u listi
            if (listaPregleda.size() > 0) {
                return listaPregleda.get(0).getDatumPonovogLanlalix();
            } else {
                // An object with no dated inspections gets null, and sortirajObjektiTablicu later
                // places it at the end of the table.
                return null;
            }

        }

        /**
         * Rebuilds the list in ascending order of re-inspection date. Objects without a date are
         * put in the map with a null value, so they come last. Objects with equal dates follow
         * the HashMap's unspecified order.
         */
        private void sortirajObjektiTablicu() {

            // Keyed by object and valued by its date; a HashMap has no order of its own, so the
            // order comes only from sortByValue.
            Map<ObjektNadzor, LocalDate> map = new HashMap<>();
            ObservableList<LocalDate> listaNajmanjihDatuma = FXCollections.observableArrayList();

            for (int i = 0; i < listaObjekti.size(); i++) {
                if (listaObjekti.get(i).getDatumPonovogLanlalix() != null) {

                    listaNajmanjihDatuma.add(listaObjekti.get(i).getDatumPonovogLanlalix());

                    // The temporary list is cleared at the end of every pass, so here it holds
                    // just this object's date, and the value stored in the map is that date.
                    FXCollections.sort(listaNajmanjihDatuma, Comparator.nullsLast(Comparator.naturalOrder()));

                    if (listaNajmanjihDatuma.get(0) == null) {
                        map.put(listaObjekti.get(i), listaNajmanjihDatuma.get(1));
                    } else {
                        map.put(listaObjekti.get(i), listaNajmanjihDatuma.get(0));

                    }
                    listaNajmanjihDatuma.clear();
                } else {
                    map.put(listaObjekti.get(i), null);
                }

            }
            // The returned LinkedHashMap keeps the sorted order, and forEach below copies that
            // order back into listaObjekti.
            map = ObjektNadzorTask.this.sortByValue(map);
            listaObjekti.clear();
            map.forEach((k, v) -> {

                listaObjekti.add(k);
            });

            map.clear();
        }

        /**
         * Returns a new LinkedHashMap whose iteration order is ascending by value, with null
         * values last; the input map is not changed. Example: {A: 30 days ahead, B: null, C: 3
         * days ahead} comes back as C, A, B. Entries with equal values have no defined relative
         * order.
         */
        public <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {

            Map<K, V> result = new LinkedHashMap<>();
            Stream<Map.Entry<K, V>> st = map.entrySet().stream();

            st.sorted(Map.Entry.<K, V>comparingByValue(Comparator.nullsLast(Comparator.naturalOrder())))
                    .forEachOrdered(e -> result.put(e.getKey(), e.getValue()));

            return result;
        }
    }
}
