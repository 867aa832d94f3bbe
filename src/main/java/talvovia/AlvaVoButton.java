/*
 * Swaps a button's graphic for a progress indicator while a background task turns a .jrxml file
 * under Reporti/ into a JasperPrint, then puts the graphic back. The constructor touches the
 * button, so it runs on the FX thread: it saves the old graphic and installs the spinner. call
 * resolves the report URL through TalvoViaController.ucitajPostavke, then loads, compiles and
 * fills it with the stored parameters. Its finally block queues the restore with Platform.runLater
 * whatever the outcome.
 */
package talvovia;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.scene.control.Button;
import javafx.scene.control.ProgressIndicator;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

/**
 * Task that loads, compiles and fills a Jasper report on a worker thread while the given button
 * shows a spinner. Its value is the filled print.
 */
public class AlvaVoButton extends Task<JasperPrint> {

    /**
     * Used only to hold the button's original graphic until the task finishes, so it can be put
     * back.
     */
    private final Button graphicButton = new Button();
    private final Button orginal;
    private final String nazivReporta;
    private final ProgressIndicator progressPane = new ProgressIndicator();
    private Map<String, Object> parameters;

    public AlvaVoButton(Button btn, String nazivReporta, Map<String, Object> parameters) {
        graphicButton.setGraphic(btn.getGraphic());
        this.orginal = btn;
        progressPane.setPrefSize(24, 24);
        orginal.setGraphic(progressPane);
        this.nazivReporta = nazivReporta;
        this.parameters = parameters;
        // The indicator follows the task's progress property, which updateProgress drives.
        progressPane.progressProperty().bind(progressProperty());

    }

    @Override
    protected JasperPrint call() throws Exception {

        try {
            // A negative work-done value marks progress as indeterminate, so the bound indicator
            // spins instead of showing a fraction.
            updateProgress(-1.0, 1.0);
            URL reportSrcFile = TalvoViaController.ucitajPostavke("Reporti/" + nazivReporta);
            JasperReport jasperReport = null;

            try {
                JasperDesign jd = null;
                try {
                    jd = JRXmlLoader.load(reportSrcFile.openStream());
                } catch (JRException ex) {
                    Logger.getLogger(TalvoViaController.class.getName()).log(Level.SEVERE, null, ex);
                    throw ex;
                }
                try {
                    jasperReport = JasperCompileManager.compileReport(jd);
                } catch (JRException ex) {
                    Logger.getLogger(TalvoViaController.class.getName()).log(Level.SEVERE, null, ex);
                    throw ex;
                }
            } catch (IOException ex) {
                Logger.getLogger(TalvoViaController.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }
            JasperPrint print = null;
            try {
                // JREmptyDataSource supplies a single empty record, so all visible content comes
                // from the parameters map.
                print = JasperFillManager.fillReport(jasperReport, parameters, new JREmptyDataSource());
            } catch (JRException ex) {
                Logger.getLogger(TalvoViaController.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }

            // Load, compile and fill failures that arrive as JRException or IOException are
            // logged and rethrown, so the task fails instead of succeeding with a null value.
            return print;

        } finally {
            // The restore runs on success and on any exception. runLater is needed because call
            // executes off the FX thread, and only the FX thread may change the button.
            Platform.runLater(() -> {
                orginal.setGraphic(graphicButton.getGraphic());
            });
        }

    }

}
