/*
 * Loads and compiles a report design resolved against the application's document base. It then
 * fills the design on a worker thread from the supplied Osoba list as a bean data source, passing
 * the Reporti folder URL as the "putanja" parameter. The triggering button shows a progress
 * indicator bound to the task while it runs and gets its saved graphic back in the finally block
 * of call().
 */
package alvaVo;

import Utill.Konekcija;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.HostServices;
import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.scene.control.Button;
import javafx.scene.control.ProgressIndicator;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import testovi.Osoba;

/**
 * Same flow as AlvaVoButtonSaPojo, but it fills one report from the whole list and returns
 * the print instead of a PDF stream.
 */
public class AlvaVoButtonSaPojoBezTesta extends Task<JasperPrint> {

    private final Button buttonCopy = new Button();
    private final Button orginal;

    private final String nazivReporta;
    private final ProgressIndicator progressPane = new ProgressIndicator();
    ArrayList<String> listaReporta;
    /**
     * Each element becomes one record of the data source, so a list of three people yields three
     * records in a single print.
     */
    List<Osoba> listOsoba;

    // konstruktor ,preko kojeg se prosljeduje btn koji pokrece akciju koji funkcionira iznad threada
    public AlvaVoButtonSaPojoBezTesta(Button btn, List<Osoba> list, String nazivReporta) {
        buttonCopy.setGraphic(btn.getGraphic());
        orginal = btn;
        listOsoba = list;
        progressPane.setPrefSize(24, 24);
        orginal.setGraphic(progressPane);
        this.nazivReporta = nazivReporta;
        // na ovaj nacin paziš progress
        progressPane.progressProperty().bind(progressProperty());
    }

    @Override
    protected JasperPrint call() throws Exception {
        try {

            // Negative work marks progress as indeterminate, so the bound indicator spins until
            // the task ends.
            updateProgress(-1, 1);
            updateMessage("Waiting...");
            URL reportSrcFile = ucitajPostavke("Reporti/" + nazivReporta);

            Konekcija k = new Konekcija();
            k.getConnection();

            // oud jasperDesign cemo crirati jasper report
            JasperDesign jd;
            try (InputStream in = reportSrcFile.openStream()) {
                jd = JRXmlLoader.load(in);
            }
            JasperReport jasperReport = JasperCompileManager.compileReport(jd);

            JRBeanCollectionDataSource beanColDataSource = new JRBeanCollectionDataSource(listOsoba);
            Map<String, Object> parameters = new HashMap<>();
            URL putanjaSubReprta = ucitajPostavke("Reporti/");
            // The folder URL as a string, e.g. file:/app/Reporti/ for a document base of
            // file:/app/, is the only parameter given to the fill.
            parameters.put("putanja", putanjaSubReprta.toString());

            JasperPrint print = JasperFillManager.fillReport(jasperReport, parameters, beanColDataSource);

            System.out.print("Done!");

            updateMessage("Running...");

            return print;
        } finally {
            // Restores the original graphic on the FX thread after success or failure, because
            // call() itself runs on a worker thread.
            Platform.runLater(() -> {
                orginal.setGraphic(buttonCopy.getGraphic());
            });
        }
    }

    /**
     * Resolves a path against the host document base; a malformed result prints a message and
     * yields null.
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
