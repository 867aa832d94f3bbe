/*
 * Runs a SQL-driven JasperReports fill on a worker thread for a MenuButton trigger. The design is
 * loaded from the Reporti folder under the host document base, its query is replaced by the
 * caller's SQL, and it is compiled and filled over a database connection. The menu button shows a
 * progress indicator bound to the task until the finally block of call() restores its saved
 * graphic.
 */
package alvaVo;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.util.HashMap;

import javafx.application.HostServices;
import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.scene.control.MenuButton;
import javafx.scene.control.ProgressIndicator;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

/**
 * MenuButton variant of AlvaVo. It fills the template with the given SQL and an empty
 * parameter map.
 */
public class AlvaVoMenuButton extends Task<JasperPrint> {

    private final MenuButton buttonCopy = new MenuButton();
    private final MenuButton orginal;
    private final String sql;
    private final String nazivReporta;
    private final ProgressIndicator progressPane = new ProgressIndicator();

    // konstruktor ,preko kojeg se prosljeduje btn koji pokrece akciju koji funkcionira iznad threada
    public AlvaVoMenuButton(MenuButton btn, String sql, String nazivReporta) {

        buttonCopy.setGraphic(btn.getGraphic());
        orginal = btn;
        progressPane.setPrefSize(24, 24);
        // Unlike the Button tasks, the swap to the indicator is queued on the FX thread, so the
        // task can be built from any thread; the swap may land after the constructor returns.
        Platform.runLater(() -> {

            orginal.setGraphic(progressPane);
        });
        this.sql = sql;
        this.nazivReporta = nazivReporta;
        // na ovaj nacin paziš progress
        progressPane.progressProperty().bind(progressProperty());
    }

    @Override
    protected JasperPrint call() throws Exception {
        try {

            // A work value of -1 puts the bound indicator into its indeterminate, spinning state.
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
            // Must come before compileReport so that the compiled report carries this query.
            jd.setQuery(jq);

            JasperReport jasperReport = JasperCompileManager.compileReport(jd);

            JasperPrint print = JasperFillManager.fillReport(jasperReport, new HashMap<>(), conn);
            System.out.print("Done!");

            updateMessage("Running...");

            return print;
        } finally {
            // Also queued on the FX thread; because the constructor's swap was queued first, the
            // two run in the order they were posted and the original graphic ends up restored.
            Platform.runLater(() -> {
                orginal.setGraphic(buttonCopy.getGraphic());
            });
        }
    }

    /**
     * Resolves against the document base, e.g. "Reporti/a.jrxml" on base file:/app/ gives
     * file:/app/Reporti/a.jrxml. The URL is printed on success, and null is returned if it is
     * malformed.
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
