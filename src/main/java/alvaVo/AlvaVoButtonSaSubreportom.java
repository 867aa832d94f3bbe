/*
 * Fills a report design with caller-supplied SQL on a worker thread. The design is loaded from the
 * Reporti folder under the application's document base and its query is replaced by the SQL. It is
 * then compiled and filled over a database connection, with the folder URL as the "putanja"
 * parameter. The triggering button shows a bound progress indicator until its saved graphic is
 * restored.
 */
package alvaVo;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.HostServices;
import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.scene.control.Button;
import javafx.scene.control.ProgressIndicator;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

public class AlvaVoButtonSaSubreportom extends Task<JasperPrint> {

    /**
     * A detached button used only to hold the original graphic for the restore in call().
     */
    private final Button buttonCopy = new Button();
    private final Button orginal;
    private final String sql;
    private final String nazivReporta;
    private final ProgressIndicator progressPane = new ProgressIndicator();
    ArrayList<String> listaReporta;

    // konstruktor ,preko kojeg se prosljeduje btn koji pokrece akciju koji funkcionira iznad threada
    public AlvaVoButtonSaSubreportom(Button btn, String sql, String nazivReporta) {

        buttonCopy.setGraphic(btn.getGraphic());
        orginal = btn;
        progressPane.setPrefSize(24, 24);
        orginal.setGraphic(progressPane);

        this.sql = sql;
        this.nazivReporta = nazivReporta;
        // Binding in the constructor means the indicator follows every updateProgress call made by
        // call().
        progressPane.progressProperty().bind(progressProperty());
    }

    @Override
    protected JasperPrint call() throws Exception {
        try {

            updateProgress(-1, 1);
            updateMessage("Waiting...");
            KlasaKorisneMetode.ispisiSql(sql);

            URL reportSrcFile = ucitajPostavke("Reporti/" + nazivReporta);
            Konekcija k = new Konekcija();
            Connection conn = k.getConnection();
            JasperDesign jd;
            try (InputStream in = reportSrcFile.openStream()) {
                jd = JRXmlLoader.load(in);
            }

            JRDesignQuery jq = new JRDesignQuery();
            jq.setText(sql);
            // Replacing the query before compileReport matters because the compiled report keeps
            // the query that the fill runs against conn.
            jd.setQuery(jq);
            JasperReport jasperReport = null;
            // A compile error is logged and rethrown, which fails the task.
            try {
                jasperReport = JasperCompileManager.compileReport(jd);
            } catch (JRException ex) {
                Logger.getLogger(AlvaVoMenuButtonSaSubreportom.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }

            Map<String, Object> parameters = new HashMap<>();
            URL putanjaSubReprta = ucitajPostavke("Reporti/");
            // Resolved against the same document base as the design, e.g. file:/app/Reporti/ when
            // the base is file:/app/.
            parameters.put("putanja", putanjaSubReprta.toString());

            JasperPrint print = null;
            // A fill JRException is logged and rethrown, which fails the task.
            try {
                // The fill runs the replaced query on conn, so an error in the caller's SQL string
                // surfaces here.
                print = JasperFillManager.fillReport(jasperReport, parameters, conn);
            } catch (JRException ex) {
                Logger.getLogger(AlvaVoMenuButtonSaSubreportom.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }

            System.out.print("Done!");

            updateMessage("Running...");

            return print;
        } finally {
            // Because this is in finally, the graphic returns after success or after a rethrown
            // error; runLater is needed because this code runs on the worker thread.
            Platform.runLater(() -> {
                orginal.setGraphic(buttonCopy.getGraphic());
            });
        }
    }

    /**
     * Returns null and prints a message if the resolved string is not a valid URL.
     */
    static URL ucitajPostavke(String putanjaFile) {
        HostServices hosting = zastitanaradu.GlavniPanelController.getHosting();
        URL configUrl = null;
        try {
            configUrl = new URL(hosting.resolveURI(hosting.getDocumentBase(),
                    putanjaFile));

        } catch (IOException e) {
            System.out.println("Unable to load config properties from: " + configUrl);
        }

        return configUrl;
    }

}
