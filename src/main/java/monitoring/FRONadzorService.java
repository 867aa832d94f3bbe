/*
 * Loads the measurement points of the currently selected company on a background thread. Each
 * point gets its latest re-examination date, and the list is sorted by that date and handed to
 * MonitoringController. Each start of the service builds a new FRONadzorTask. Its call method
 * reads the points through BazaFRO and runs one query per point for the date, then sorts. Finally
 * it posts the list to the controller with Platform.runLater and also returns it as the service
 * value.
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
import javafx.concurrent.Service;
import javafx.concurrent.Task;

import selnonia.BazaFRO;

import melrodex.Melrodex;

import zastitanaradu.GlavniPanelController;

public class FRONadzorService extends Service<ObservableList<FROPregled>> {

    private final MonitoringController mk;

    public FRONadzorService(MonitoringController mk) {

        this.mk = mk;
    }

    @Override
    protected Task<ObservableList<FROPregled>> createTask() {
        return new FRONadzorTask();
    }

    /**
     * setListaFRO is queued with Platform.runLater so it runs on the JavaFX application thread
     * instead of the worker thread that runs call.
     */
    private void addFROUI(ObservableList<FROPregled> listaFRO) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                mk.setListaFRO(listaFRO);
            }
        });
    }

    private class FRONadzorTask extends Task<ObservableList<FROPregled>> {

        /**
         * Both fields are set when the task object is created, so each run uses the company
         * selected at that moment and starts from an empty list.
         */
        private Melrodex t = GlavniPanelController.getOdabranaMelrodex();
         ObservableList<FROPregled> listaFRO = FXCollections.observableArrayList();

        public FRONadzorTask() {
        }

        @Override
        protected ObservableList<FROPregled> call() throws Exception {

            ResultSet rs = BazaFRO.dajMjernaMjesta(t, BazaFRO.Opcije.otvorena_mjernamjesta);

            FROPregled mm = null;
            // Row numbers start at 1 and follow the query order. They are assigned before
            // sortirajFROTablicu, so after sorting they no longer run in sequence.
            int br = 1;
            try {

                while (rs.next()) {
                    mm = new FROPregled();

                    mm.setId(rs.getInt("id"));
                    mm.setRedBroj(String.valueOf(br));
                    mm.setNazivMjernogMjesta(rs.getString("nazivmjernogmjrsta"));
                    mm.setPoslovnaJedinica(rs.getString("nazivposlovnice"));
                    mm.setOdjel(rs.getString("nazivodjela"));
                    mm.setMjestoAdresa(rs.getString("mjestoadresa"));
                    mm.setOznakaLokacije(rs.getString("oznakalokacije"));
                    mm.setZatvoren(rs.getBoolean("zatvoren"));
                    // One extra query per row, so loading n points issues n + 1 queries.
                    mm.setdatumIstekaPregleda(dajDatumIstekaPregleda(rs.getInt("id"),t.getId()));

                    listaFRO.add(mm);

                    br++;
                }
            } catch (SQLException ex) {
                Logger.getLogger(FRONadzorService.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(FRONadzorService.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // The list is sorted on the worker thread before the hand-off, so the controller
            // receives it already ordered.
            sortirajFROTablicu();
            addFROUI(listaFRO);
            return listaFRO;
        }

        private LocalDate dajDatumIstekaPregleda(int idFRO,int idMelrodex) {
            LocalDate datum = null;
            Konekcija k = new Konekcija();
            // The max aggregate yields a single row, and the loop keeps its value. If reading
            // throws an SQLException, it is logged and the initial null is returned.
            String sql = "select max (datumponovogispitivanja)as ispitivanje from froevidencijapregleda where idmjernomjesto='" + idFRO + "' and idtvrtka='"+idMelrodex+"'";
            ResultSet rs = k.getResultSet(sql, true);
            KlasaKorisneMetode.ispisiSql(sql);
            try {
                while (rs.next()) {
                    datum = DateUtil.getLocalDate(rs.getDate("ispitivanje"));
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
                  /**
                   * Points without an expiry date are put in the map with a null value. Because
                   * listaFRO is cleared and rebuilt from the map, they stay in the result, after
                   * the dated points.
                   */
                  private void sortirajFROTablicu() {
            //metoda sortira tablicu po datumima isteka
            Map<FROPregled, LocalDate> map = new HashMap<>();

            ObservableList<LocalDate> listaNajmanjihDatuma = FXCollections.observableArrayList();
           
            for (int i = 0; i < listaFRO.size(); i++) {
              
                // The helper list holds exactly one non-null date at a time: it is filled, sorted
                // and cleared for each point. The value put in the map is therefore that point's
                // own expiry date.
                if (listaFRO.get(i).getdatumIstekaPregleda() != null) {
                    listaNajmanjihDatuma.add(listaFRO.get(i).getdatumIstekaPregleda());
                    FXCollections.sort(listaNajmanjihDatuma, Comparator.nullsLast(Comparator.<LocalDate>naturalOrder()));
                    if (listaNajmanjihDatuma.get(0) == null) {
                        map.put(listaFRO.get(i), listaNajmanjihDatuma.get(1));
                    } else {
                        map.put(listaFRO.get(i), listaNajmanjihDatuma.get(0));
                    }

                    listaNajmanjihDatuma.clear();
                } else {
                    map.put(listaFRO.get(i), null);
                }
               
               
            }
            
             // Example: points expiring in 40 days, in 5 days and with no date come out as the
             // 5-day point, then the 40-day point, then the undated one. Points with equal dates
             // keep the order the HashMap gave them.
             map = sortByValue(map);
            listaFRO.clear();
            map.forEach((k, v) -> {
                listaFRO.add(k);
            });
            map.clear();
        }
                    /**
                     * Streams the entries, sorts them by value in ascending order with nulls last,
                     * and copies them into a LinkedHashMap. Its insertion order carries the sorted
                     * order to the caller's forEach.
                     */
                    public <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {

            Map<K, V> result = new LinkedHashMap<>();
            Stream<Map.Entry<K, V>> st = map.entrySet().stream();

            st.sorted(Comparator.comparing(e -> e.getValue(), Comparator.nullsLast(Comparator.<V>naturalOrder()))).forEachOrdered(e -> result.put(e.getKey(), e.getValue()));

            return result;
        }
        }

        
    

}
