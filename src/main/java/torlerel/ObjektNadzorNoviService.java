/*
 * Loads the monitored objects of the currently selected Melrodex in a JavaFX background service
 * and hands them to the TorleRelController. Each start of the service creates a fresh
 * ObjektNadzorTask. The task reads rows from BazaTorleRel.dajObjekte, numbers them, and sorts them
 * by repeat-test date. It then posts the list to the controller on the FX application thread and
 * also returns it as the task's value.
 */
package torlerel;

import Utill.DateUtil;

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

import monitoring.ObjektNadzor;

import melrodex.Melrodex;

import zastitanaradu.GlavniPanelController;

public class ObjektNadzorNoviService extends Service<ObservableList<ObjektNadzor>> {

    /**
     * Receives each loaded list, and is only touched inside Platform.runLater.
     */
    private final TorleRelController mk;

    public ObjektNadzorNoviService(TorleRelController mk) {
        this.mk = mk;
    }

    @Override
    protected Task<ObservableList<ObjektNadzor>> createTask() {
        return new ObjektNadzorTask();
    }

    /**
     * call() runs on a worker thread, while controller and UI state must be changed on the FX
     * application thread, hence the runLater.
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
         * Read when the task is constructed, that is at each service start, so a newly selected
         * Melrodex takes effect on the next run.
         */
        private Melrodex t = GlavniPanelController.getOdabranaMelrodex();

        ObservableList<ObjektNadzor> listaObjekti = FXCollections.observableArrayList();

        public ObjektNadzorTask() {
        }

        @Override
        protected ObservableList<ObjektNadzor> call() throws Exception {

            ResultSet rs = BazaTorleRel.dajObjekte(t);

            ObjektNadzor oi = null;
            // Numbering starts at 1 and follows the order rows are read. The sort further down
            // does not renumber, so afterwards the numbers reflect query order rather than list
            // position.
            int br = 1;

            try {
                while (rs.next()) {
                    oi = new ObjektNadzor();
                    oi.setId(rs.getInt("id"));
                    oi.setRedBroj(String.valueOf(br));
                    oi.setAdresa(rs.getString("adresa"));
                    oi.setPoslovnaJedinica(rs.getString("nazivposlovnice"));
                    oi.setNazivObjekta(rs.getString("nazivodjela"));
                    oi.setDatumPonovogLanlalix(DateUtil.getLocalDate(rs.getDate("datumponovogispitivanja")));
                    listaObjekti.add(oi);
                    br++;
                }
            } catch (SQLException ex) {

                // A failed read is only logged, and the rows read so far are kept, so the task
                // still completes with a partial list.
                Logger.getLogger(ObjektNadzorTask.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    // Closed in finally so the result set is released whether or not reading
                    // failed.
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(ObjektNadzorTask.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            // Ascending by repeat-test date with undated objects first; dates B, null, A end up as
            // null, A, B.
            FXCollections.sort(listaObjekti, Comparator.comparing(ObjektNadzor::getDatumPonovogLanlalix,Comparator.nullsFirst(Comparator.naturalOrder())));
            
            addObjektUI(listaObjekti);

            return listaObjekti;

        }

        /**
         * Builds a map from each dated object to a date and rebuilds listaObjekti from it in date
         * order. The temporary list holds only the one date just added, so the value stored is
         * that object's own date. Objects without a date never enter the map, so the rebuilt list
         * holds only dated objects. Entries are printed to standard output before and after
         * sorting.
         */
        private void sortirajObjektiTablicu() {

            Map<ObjektNadzor, LocalDate> map = new HashMap<>();
            ObservableList<LocalDate> listaNajmanjihDatuma = FXCollections.observableArrayList();
            for (int i = 0; i < listaObjekti.size(); i++) {
                if (listaObjekti.get(i).getDatumPonovogLanlalix() != null) {
                    listaNajmanjihDatuma.add(listaObjekti.get(i).getDatumPonovogLanlalix());
                    FXCollections.sort(listaNajmanjihDatuma, Comparator.nullsLast(Comparator.naturalOrder()));
                    
                    if (listaNajmanjihDatuma.get(0)==null) {
                        map.put(listaObjekti.get(i), listaNajmanjihDatuma.get(1));
                    } else {
                        map.put(listaObjekti.get(i), listaNajmanjihDatuma.get(0));
                    }
                    listaNajmanjihDatuma.clear();
                }

            }
            //urediti po value i vratiti u observable list sa sortiranim podacima

            map.forEach((k, v) -> System.out.println("Key: " + k.getNazivObjekta() + ": Value: " + v));
            map = sortByValue(map);
            listaObjekti.clear();
            map.forEach((k, v) -> {
                listaObjekti.add(k);
                System.out.println("Key: " + k.getNazivObjekta() + ": Value: " + v);
            });
            map.clear();

        }

        /**
         * Streams the entries, sorts them ascending by value with null values last, and collects
         * them into a LinkedHashMap so iteration keeps that order. For example, values B, null, A
         * come out as A, B, null.
         */
        public <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {
            Map<K, V> result = new LinkedHashMap<>();
            Stream<Map.Entry<K, V>> st = map.entrySet().stream();
            st.sorted(Comparator.comparing(e -> e.getValue(), Comparator.nullsLast(Comparator.naturalOrder()))).forEachOrdered(e -> result.put(e.getKey(), e.getValue()));

            return result;
        }

    }

}
