/*
 * Builds the list of measuring locations (FROPregled) for the currently selected Melrodex and
 * gives it to the TorleRelController. Each run creates a FRONadzorTask, which reads the result set
 * on a background thread and numbers the rows from 1. The task posts the list to the controller
 * through Platform.runLater and returns it as the task's value. The task also contains a helper
 * that reorders the list by inspection expiry date, using sortByValue.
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

import monitoring.FROPregled;

import melrodex.Melrodex;

import zastitanaradu.GlavniPanelController;

public class FRONadzorService  extends Service<ObservableList<FROPregled>>{

    
private final TorleRelController mk;
    
     public FRONadzorService(TorleRelController mk){
         
         this.mk=mk;
         
     }
     
        @Override
    protected Task<ObservableList<FROPregled>> createTask() {
        // A fresh task is needed per run because a Task executes only once. The task reads the
        // selected Melrodex when it is constructed.
        return new FRONadzorTask();
    }
     
    private void addFROUI(ObservableList<FROPregled> listaFRO){
      // Queued on the FX thread because call() runs in the background.
      Platform.runLater(new Runnable() {
        @Override
        public void run() {
            mk.setListaFRO(listaFRO);
        }
    });
      }
    
    
       private class FRONadzorTask extends Task<ObservableList<FROPregled>> {

        private Melrodex t=GlavniPanelController.getOdabranaMelrodex();
        
       ObservableList<FROPregled> listaFRO = FXCollections.observableArrayList();

        public FRONadzorTask() {
        }

        @Override
        protected ObservableList<FROPregled> call() throws Exception {
              
          
            ResultSet rs = BazaTorleRel.dajMjernaMjesta(t);

            FROPregled mm = null;
            // Running row number in read order, stored as text; the first row gets "1".
            int br = 1;
            try {
                while (rs.next()) {
                    mm = new FROPregled();
                     mm.setId(rs.getInt("id"));
                     mm.setRedBroj(String.valueOf(br));
                     mm.setNazivMjernogMjesta(rs.getString("nazivmjernogmjrsta"));
                     mm.setPoslovnaJedinica(rs.getString("nazivposlovnice"));
                     mm.setOdjel(rs.getString("odjelnaziv"));
                     mm.setMjestoAdresa(rs.getString("mjestoadresa"));
                     mm.setOznakaLokacije(rs.getString("oznakalokacije"));
                     mm.setZatvoren(rs.getBoolean("zatvoren"));
                     // The "ispitivanje" date becomes the inspection expiry date, converted to
                     // LocalDate through DateUtil.
                     mm.setdatumIstekaPregleda(DateUtil.getLocalDate(rs.getDate("ispitivanje")));
                    listaFRO.add(mm);
                    br++;
                }
            } catch (SQLException ex) {

                // A read error is only logged, and the rows read so far are still delivered.
                Logger.getLogger(FRONadzorService.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(FRONadzorService.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            addFROUI(listaFRO);

            return listaFRO;

        }
        
        /**
         * Maps each row that has an expiry date to that date, and rows without one are not put
         * back into listaFRO. The temporary list holds only the current row's date on each pass,
         * so get(0) is that date. The map is then sorted ascending by date and listaFRO is rebuilt
         * in that order.
         */
        private void sortirajFROTablicu() {

            Map<FROPregled, LocalDate> map = new HashMap<FROPregled, LocalDate>();

            ObservableList<LocalDate> listaNajmanjihDatuma = FXCollections.observableArrayList();

            for (int i = 0; i < listaFRO.size(); i++) {

                if (listaFRO.get(i).getdatumIstekaPregleda() != null) {

                    listaNajmanjihDatuma.add(listaFRO.get(i).getdatumIstekaPregleda());
                    FXCollections.sort(listaNajmanjihDatuma, Comparator.nullsLast(Comparator.naturalOrder()));

                    if (listaNajmanjihDatuma.get(0) == null) {

                        map.put(listaFRO.get(i), listaNajmanjihDatuma.get(1));
                    } else {

                        map.put(listaFRO.get(i), listaNajmanjihDatuma.get(0));

                    }

                    listaNajmanjihDatuma.clear();

                }

            }
            
          map=sortByValue(map);
              
            listaFRO.clear();

            map.forEach((k, v) -> {

                listaFRO.add(k);

            });

            map.clear();

        }
        /**
         * Returns a LinkedHashMap filled in ascending value order with nulls last. Its insertion
         * order keeps the sort, so iterating it yields keys from the smallest value to the
         * largest.
         */
        public <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {
    Map<K, V> result = new LinkedHashMap<>();
    Stream <Map.Entry<K, V>> st = map.entrySet().stream();

    st.sorted(Map.Entry.comparingByValue(Comparator.nullsLast(Comparator.naturalOrder())))
           .forEachOrdered(e -> result.put(e.getKey(), e.getValue()));

    return result;
}

  
    }
    
    
}
