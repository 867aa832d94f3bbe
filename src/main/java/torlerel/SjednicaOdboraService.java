/*
 * Runs in the background to look up the date of the latest board session for the selected company
 * and hands it to TorleRelController. Each start or restart calls createTask, which makes a new
 * task that runs the query off the UI thread, posts the date to the controller on the UI thread,
 * and returns the same date as the service value.
 */
package torlerel;

import Utill.DateUtil;
import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.concurrent.Service;
import javafx.concurrent.Task;

import zastitanaradu.GlavniPanelController;

public class SjednicaOdboraService extends Service<LocalDate> {

    /**
     * Controller that receives the result; it is fixed at construction.
     */
    private final TorleRelController mk;

    public SjednicaOdboraService(TorleRelController mk) {
        this.mk = mk;
    }

    @Override
    protected Task<LocalDate> createTask() {
        return new SjednicaOdboraNadzorTask();
    }

    /**
     * Platform.runLater moves the update to the JavaFX thread, because call runs on a worker
     * thread and scene changes must happen on the UI thread.
     */
    private void addSjednicaUI(LocalDate ld) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                mk.setListaSelbenia(ld);
            }
        });
    }
    
    class SjednicaOdboraNadzorTask extends Task<LocalDate> {

        /**
         * Starts null in each new task, so it stays null if no row is read or if reading throws.
         */
        LocalDate datumSjedniceOdbora;

        public SjednicaOdboraNadzorTask() {
        }

        @Override
        protected LocalDate call() throws Exception {
            Konekcija k = new Konekcija();
            // max(datum) gives one aggregate row for the company selected in the main panel, so
            // the loop below reads at most one value.
            String sql = "select max (datum)as datumsjednice from sjednica where  idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "'";
            ResultSet rs = k.getResultSet(sql, true);
            KlasaKorisneMetode.ispisiSql(sql);
            try {
                while (rs.next()) {
                    datumSjedniceOdbora = DateUtil.getLocalDate(rs.getDate("datumsjednice"));

                }
            } catch (SQLException ex) {
                Logger.getLogger(SjednicaOdboraService.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(SjednicaOdboraService.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            // The UI is given the date even when it is null, so the controller gets an update
            // whether or not a session was found.
            addSjednicaUI(datumSjedniceOdbora);
            return datumSjedniceOdbora;
        }

    }

}
