/*
 * A JavaFX Service whose each run looks up the latest sjednica date stored for the company from
 * GlavniPanelController.getOdabranaMelrodex(). It hands that date to
 * MonitoringController.setListaSelbenia on the JavaFX application thread and also returns it as
 * the task value.
 */
package monitoring;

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

    private final MonitoringController mk;

    public SjednicaOdboraService(MonitoringController mk) {
        this.mk = mk;
    }

    @Override
    protected Task<LocalDate> createTask() {
        // Service calls this on every start or restart, so each run gets a fresh task and a fresh
        // datumSjedniceOdbora.
        return new SjednicaOdboraNadzorTask();
    }

    private void addSjednicaUI(LocalDate ld) {
        // call() runs on a background thread, so the controller update is queued onto the JavaFX
        // application thread.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                mk.setListaSelbenia(ld);
            }
        });
    }

    class SjednicaOdboraNadzorTask extends Task<LocalDate> {

        LocalDate datumSjedniceOdbora;

        public SjednicaOdboraNadzorTask() {
        }

        @Override
        protected LocalDate call() throws Exception {

            Konekcija k = new Konekcija();
            String sql = "select max (datum)as datumsjednice from sjednica where  idtvrtka='" + GlavniPanelController.getOdabranaMelrodex().getId() + "'";
            ResultSet rs = k.getResultSet(sql, true);
            KlasaKorisneMetode.ispisiSql(sql);
            try {
                // An aggregate without GROUP BY yields exactly one row, so this loop runs once;
                // with no matching sessions the column is SQL NULL and rs.getDate returns null.
                while (rs.next()) {
                    datumSjedniceOdbora = DateUtil.getLocalDate(rs.getDate("datumsjednice"));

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

            // Runs even after a logged SQLException, in which case the field is still null and
            // null is forwarded.
            addSjednicaUI(datumSjedniceOdbora);

            return datumSjedniceOdbora;

        }

    }

}
