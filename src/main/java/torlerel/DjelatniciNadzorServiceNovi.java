/*
 * Each start of the service builds a new task that reads the selection once, maps the database
 * rows to DjelatnikPregled objects on a worker thread, and reorders them through a map keyed by
 * each employee's ranking date. The finished list goes to TorleRelController through
 * Platform.runLater and is also returned as the task value, so both hold the same list object.
 */
package torlerel;

import Utill.DateUtil;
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

import monitoring.DjelatnikPregled;

import melrodex.Melrodex;

import zastitanaradu.GlavniPanelController;

/**
 * Loads the overview rows for the company selected in GlavniPanelController on a background
 * thread, sorts them by their earliest due date and hands the list to the
 * TorleRelController.
 */
public class DjelatniciNadzorServiceNovi extends Service<ObservableList<DjelatnikPregled>>{

    /**
     * Receives the finished list, only from inside the runLater block in addDjelatnikaUI.
     */
    private final TorleRelController nadzor;

    
    DjelatniciNadzorServiceNovi(TorleRelController nadzor) {
        this.nadzor = nadzor;
    }
  
    /**
     * Runs the hand-off on the FX thread because call() runs on a worker thread. The list is
     * passed as is, not copied.
     */
    private void addDjelatnikaUI(ObservableList<DjelatnikPregled> listaDjelatnika){
            Platform.runLater(new Runnable() {
            @Override
            public void run() {
                nadzor.setListaDjelatnika(listaDjelatnika);
            }
        });
    }
    

    @Override
    protected Task<ObservableList<DjelatnikPregled>> createTask() {
       // The Service calls this on every start or restart, so each run gets its own empty list and
       // a fresh read of the selected company.
       return new DjelatnikNadzorTaskNovi();
    }
    
    
    
    
    
    public class DjelatnikNadzorTaskNovi extends Task<ObservableList<DjelatnikPregled>>{
        /**
         * Read when the task object is built, before call() starts, so changing the selection
         * mid-run does not affect this run.
         */
        private final Melrodex odabranaMelrodex = GlavniPanelController.getOdabranaMelrodex();
        
        ObservableList<DjelatnikPregled> listaDjelatnika = FXCollections.observableArrayList();
        
        Konekcija k = new Konekcija();
        @Override
        protected ObservableList<DjelatnikPregled> call() throws Exception {
            ResultSet rs = BazaTorleRel.dajDjelatnike(odabranaMelrodex);
             DjelatnikPregled d = null;
            // A SQLException ends the loop and is only logged; rows read before it are still
            // sorted and published.
            try{
                while(rs.next()){
                    d = new DjelatnikPregled();
                    d.setId(rs.getInt("id"));
                    d.setIme(rs.getString("ime"));
                    d.setPrezime(rs.getString("prezime"));
                    d.setPoslovnaJedinica(rs.getString("nazivposlovnice"));
                    d.setOdjel(rs.getString("nazivodjela"));
                    d.setOIB(rs.getString("oib"));
                    // Of the six converted dates, only the medical-exam, ozo, garterel and
                    // solvefen values feed the ordering below.
                    d.setDatumIzdavanjaBrirobex(DateUtil.getLocalDate(rs.getDate("ra1izdanauputnica")));
                    d.setDatumIzdavanjaNr1Brirobex(DateUtil.getLocalDate(rs.getDate("nr1izdanauputnica")));
                    d.setDatumIstekaLJPregleda(DateUtil.getLocalDate(rs.getDate("ljecnickipregled")));
                    d.setOzo(DateUtil.getLocalDate(rs.getDate("ozo")));
                    d.setGarterel(DateUtil.getLocalDate(rs.getDate("garterel")));
                    d.setOstaliPregled(DateUtil.getLocalDate(rs.getDate("solvefen")));
                    listaDjelatnika.add(d);
                }
            } catch (SQLException ex) {
                Logger.getLogger(DjelatniciNadzorServiceNovi.class.getName()).log(Level.SEVERE, null, ex);
            } 
                finally {
                    try {
                        rs.close();
                    } catch (SQLException ex) {
                        Logger.getLogger(DjelatniciNadzorServiceNovi.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
           sortirajDjelatnikTablicu();
           addDjelatnikaUI(listaDjelatnika);
           return listaDjelatnika;
        }
     
       // orders employees by the earliest of their expiry dates, employees without dates go last
       void sortirajDjelatnikTablicu(){
            // Maps each employee to the one date it is ranked by; the list is rebuilt from this
            // map after sorting.
            Map<DjelatnikPregled, LocalDate> map = new HashMap<>();
            ObservableList<LocalDate> listaNajmanjihDatuma = FXCollections.observableArrayList();
          
            // Example: medical exam in 40 days, ozo null, solvefen in 10 days and garterel in 25
            // days sort nulls-last to [10, 25, 40, null], so the key is the 10-day date. A null
            // first element means all four are null, and so is element 1, so such employees get a
            // null key.
            for (int i = 0; i < listaDjelatnika.size(); i++) {
               
                    listaNajmanjihDatuma.add(listaDjelatnika.get(i).getDatumIstekaLJPregleda());
                    listaNajmanjihDatuma.add(listaDjelatnika.get(i).getOzo());
                    listaNajmanjihDatuma.add(listaDjelatnika.get(i).getOstaliPregled());
                    listaNajmanjihDatuma.add(listaDjelatnika.get(i).getGarterel());
                    FXCollections.sort(listaNajmanjihDatuma,Comparator.nullsLast(Comparator.naturalOrder()));
                    if(listaNajmanjihDatuma.get(0) == null){
                        map.put(listaDjelatnika.get(i), listaNajmanjihDatuma.get(1));
                    }else{
                        map.put(listaDjelatnika.get(i), listaNajmanjihDatuma.get(0));
                    }
                    // Emptied so the next employee's four dates occupy indexes 0 to 3 again.
                    listaNajmanjihDatuma.clear();
                
            }
            map = sortByValue(map);
            listaDjelatnika.clear();
            map.forEach((k,v)->{
                    listaDjelatnika.add(k);
            });
            
            map.clear();
        }
    /**
     * Builds a new LinkedHashMap whose iteration order follows the values ascending, with null
     * values last; the input map is not modified.
     */
    public  <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {
            Map<K, V> result = new LinkedHashMap<>();
            Stream<Map.Entry<K, V>> st = map.entrySet().stream();

            st.sorted(Comparator.comparing(e -> e.getValue(),Comparator.nullsLast(Comparator.naturalOrder())))
              .forEachOrdered(e -> result.put(e.getKey(), e.getValue()));

            return result;
        }
        
    }
    
}
