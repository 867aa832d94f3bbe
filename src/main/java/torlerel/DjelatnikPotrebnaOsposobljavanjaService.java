/*
 * Loads the employees who need training for the currently selected Melrodex, and pushes the list
 * into the TorleRelController. Each run of the Service gets a fresh task from createTask. That
 * task reads every row of the result set into DjelatniciPotrebnaOsposobljavanja objects on a
 * background thread. It then hands the finished list to the controller through Platform.runLater
 * and also returns it as the task's value.
 */
package torlerel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Service;
import javafx.concurrent.Task;

import melrodex.Melrodex;

import zastitanaradu.GlavniPanelController;

public class DjelatnikPotrebnaOsposobljavanjaService extends Service<ObservableList<DjelatniciPotrebnaOsposobljavanja>>{
    
    /**
     * Controller that receives the list. It is only touched from the FX thread, inside
     * addDjelatnikaUI.
     */
    private final TorleRelController mk;
    
     public DjelatnikPotrebnaOsposobljavanjaService(TorleRelController mk){
         
         this.mk=mk;
     }
     
      /**
       * call() runs off the FX application thread, so the setter is queued with Platform.runLater
       * instead of being called directly.
       */
      private void addDjelatnikaUI(ObservableList<DjelatniciPotrebnaOsposobljavanja> listaDjelatnika){
      Platform.runLater(new Runnable() {
        @Override
        public void run() {
            mk.setListaDjelatniciPotrebnaOsposobljavanja(listaDjelatnika);
        }
    });
      }
     
        @Override
    protected Task<ObservableList<DjelatniciPotrebnaOsposobljavanja>> createTask() {
        // A new task per run is required because a JavaFX Task can execute only once, and each
        // task captures the Melrodex selected at the moment it is created.
        return new DjelatniciPotrebnaOsposobljavanjaNadzorTask();
    }
    
    /*-----------nadzor djlatnika------------ */
    public class DjelatniciPotrebnaOsposobljavanjaNadzorTask extends Task<ObservableList<DjelatniciPotrebnaOsposobljavanja>> {

        private final Melrodex odabranaMelrodex=GlavniPanelController.getOdabranaMelrodex();
        
       ObservableList<DjelatniciPotrebnaOsposobljavanja> listaDjelatnika = FXCollections.observableArrayList();
       
  
        

        @Override
        protected ObservableList<DjelatniciPotrebnaOsposobljavanja> call() throws Exception {
          
            // One object is built per row, with columns mapped by name. An empty result leaves
            // listaDjelatnika empty, and the empty list is still sent to the controller.
            ResultSet rs = BazaTorleRel.dajDjelatnikePotrebnaOsposobljavanja(odabranaMelrodex);

            DjelatniciPotrebnaOsposobljavanja d = null;

            try {
                while (rs.next()) {
                    d = new DjelatniciPotrebnaOsposobljavanja();
                     d.setId(rs.getInt("id"));
                     d.setIme(rs.getString("ime"));
                     d.setPrezime(rs.getString("prezime"));
                     d.setPoslovnaJedinica(rs.getString("nazivposlovnice"));
                     d.setOdjel(rs.getString("nazivodjela"));
                     d.setOIB(rs.getString("oib"));
                     d.setRadnoMjesto(rs.getString("radnomjesto"));
                     d.setNazivOsposobljavanja(rs.getString("nazivosposobljavanja"));
                    listaDjelatnika.add(d);
                }
            } catch (SQLException ex) {

                // A read error is only logged, so the rows already added are still delivered as a
                // partial list.
                java.util.logging.Logger.getLogger(DjelatnikPotrebnaOsposobljavanjaService.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                // The result set is closed here whether reading succeeded or failed.
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(DjelatnikPotrebnaOsposobljavanjaService.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        
        addDjelatnikaUI(listaDjelatnika);
            return listaDjelatnika;

          
        }

  
    }
}
