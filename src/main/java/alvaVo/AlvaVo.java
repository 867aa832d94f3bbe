/*
 * Runs a JasperReports job off the FX thread. It loads a report design resolved against the
 * application's document base, swaps the design's query for the caller's SQL, compiles it and
 * fills it over a database connection, and the print becomes the task's value. While the task
 * runs, the triggering button shows a progress indicator bound to the task's progress, and the
 * finally block of call() puts the saved graphic back.
 */
package alvaVo;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;

import javafx.application.HostServices;
import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.scene.control.Button;
import javafx.scene.control.ProgressIndicator;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

public class AlvaVo extends Task<JasperPrint> {

    /**
     * A detached button that holds the original graphic only so it can be restored when call()
     * ends.
     */
    private final Button buttonCopy = new Button();
    private final Button orginal;
    private final String sql;
    private final String nazivReporta;
    private final ProgressIndicator progressPane = new ProgressIndicator();

    // konstruktor ,preko kojeg se prosljeduje btn koji pokrece akciju koji funkcionira iznad threada
    public AlvaVo(Button btn, String sql, String nazivReporta) {

        buttonCopy.setGraphic(btn.getGraphic());
        orginal = btn;
        progressPane.setPrefSize(26, 26);
        orginal.setGraphic(progressPane);
        this.sql = sql;
        this.nazivReporta = nazivReporta;
        // na ovaj nacin paziš progress
        progressPane.progressProperty().bind(progressProperty());
    }

    @Override
    protected JasperPrint call() throws Exception {
        try {

            // A negative work value makes the bound indicator spin as indeterminate, because no
            // step counts are reported.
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
            // The query must be set on the design before compilation, because the compiled report
            // carries the query that fillReport runs on conn.
            jd.setQuery(jq);

            JasperReport jasperReport = JasperCompileManager.compileReport(jd);
            JasperPrint print = JasperFillManager.fillReport(jasperReport, null, conn);

            System.out.print("Done!");

            updateMessage("Running...");

            return print;
        } finally {
            // call() runs on a worker thread, so the graphic is restored on the FX thread; because
            // this is in finally, it happens whether the fill succeeds or throws.
            Platform.runLater(() -> {
                orginal.setGraphic(buttonCopy.getGraphic());
            });
        }
    }

    /**
     * Resolves a path relative to the host document base, e.g. base file:/app/ with
     * "Reporti/a.jrxml" gives file:/app/Reporti/a.jrxml; on a malformed result only a message is
     * printed and null is returned.
     */
    static URL ucitajPostavke(String putanjaFile) {
        HostServices hosting = zastitanaradu.GlavniPanelController.getHosting();
        URL configUrl = null;
        try {
            configUrl = new URL(hosting.resolveURI(hosting.getDocumentBase(),
                    putanjaFile));
            System.out.println("Loading config properties from: " + configUrl);
        } catch (IOException e) {
            System.out.println("Unable to load config properties from: " + configUrl);
        }
        return configUrl;
    }

}
