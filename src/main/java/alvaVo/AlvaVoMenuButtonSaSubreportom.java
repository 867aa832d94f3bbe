/*
 * Produces a JasperPrint on a worker thread from a report design in the Reporti folder of the host
 * document base. The design's query is replaced by the caller's SQL, and the report is filled over
 * a database connection. The menu button that started the task shows a progress indicator bound to
 * the task. Both the indicator swap and the later restore of the saved graphic go through
 * Platform.runLater, so both changes happen on the FX thread.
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
import javafx.scene.control.MenuButton;
import javafx.scene.control.ProgressIndicator;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

/**
 * MenuButton variant of AlvaVoButtonSaSubreportom: a SQL-driven fill with the Reporti folder
 * URL passed as "putanja".
 */
public class AlvaVoMenuButtonSaSubreportom extends Task<JasperPrint> {

    /**
     * A detached menu button whose only role is to keep the original graphic for the restore.
     */
    private final MenuButton buttonCopy = new MenuButton();
    private final MenuButton orginal;
    private final String sql;
    private final String nazivReporta;
    private final ProgressIndicator progressPane = new ProgressIndicator();
    ArrayList<String> listaReporta;

    // konstruktor ,preko kojeg se prosljeduje btn koji pokrece akciju koji funkcionira iznad threada
    public AlvaVoMenuButtonSaSubreportom(MenuButton btn, String sql, String nazivReporta) {

        buttonCopy.setGraphic(btn.getGraphic());
        orginal = btn;
        progressPane.setPrefSize(24, 24);
        // Queued rather than applied directly, so building the task off the FX thread is allowed;
        // the console line shows when the swap actually happens.
        Platform.runLater(() -> {
            orginal.setGraphic(progressPane);
            System.out.println("promjenio ikonicu");

        });
        this.sql = sql;
        this.nazivReporta = nazivReporta;
        progressPane.progressProperty().bind(progressProperty());
    }

    @Override
    protected JasperPrint call() throws Exception {
        try {

            // Negative work leaves the bound indicator spinning, since no later updateProgress
            // call reports steps.
            updateProgress(-1, 1);
            updateMessage("Waiting...");
            KlasaKorisneMetode.ispisiSql(sql);
            URL reportSrcFile = ucitajPostavke("Reporti/" + nazivReporta);

            Konekcija k = new Konekcija();
            Connection conn = k.getConnection();

            // oud jasperDesign cemo crirati jasper report
            JasperDesign jd;
            try (InputStream in = reportSrcFile.openStream()) {
                jd = JRXmlLoader.load(in);
            }

            JRDesignQuery jq = new JRDesignQuery();
            jq.setText(sql);
            // The SQL replaces the design's query before compiling, because the compiled report
            // fixes the query that the fill runs.
            jd.setQuery(jq);
            JasperReport jasperReport = null;
            // A compile error is printed and logged, then rethrown so the task fails.
            try {
                jasperReport = JasperCompileManager.compileReport(jd);
            } catch (JRException ex) {
                System.out.println(" main  " + ex);
                Logger.getLogger(AlvaVoMenuButtonSaSubreportom.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }

            Map<String, Object> parameters = new HashMap<>();
            URL putanjaSubReprta = ucitajPostavke("Reporti/");
            // The Reporti folder URL as a string, e.g. file:/app/Reporti/ for a base of
            // file:/app/.
            parameters.put("putanja", putanjaSubReprta.toString());
            JasperPrint print = null;
            // A fill JRException is printed and logged, then rethrown so the task fails.
            try {
                // The connection from Konekcija is the data source here, so the SQL set above is
                // what selects the rows.
                print = JasperFillManager.fillReport(jasperReport, parameters, conn);
            } catch (JRException ex) {
                System.out.println(" ispis " + ex);
                Logger.getLogger(AlvaVoMenuButtonSaSubreportom.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }

            updateMessage("Running...");

            return print;
        } finally {
            // Runs after success or a rethrown error; it is queued after the constructor's swap,
            // so the original graphic ends up restored.
            Platform.runLater(() -> {
                orginal.setGraphic(buttonCopy.getGraphic());
            });
        }
    }

    /**
     * Resolves against the host document base; when the result is not a valid URL, it prints a
     * message and returns null.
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
