/*
 * Builds one combined PDF for a list of Osoba objects on a background task. The report design is
 * loaded and compiled once, then filled separately for each person from a one-element bean data
 * source, with the report folder URL passed as the "putanja" parameter. Each filled report is
 * exported to PDF and merged with that person's stored document, and all per-person PDFs are
 * merged into the stream the task returns. The triggering button shows a bound progress indicator
 * until the finally block restores its graphic.
 */
package alvaVo;

import Utill.Konekcija;
import Utill.PDFMerger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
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
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import testovi.BazaTestovi;
import testovi.Osoba;

public class AlvaVoButtonSaPojo extends Task<ByteArrayInputStream> {

    private final Button buttonCopy = new Button();
    private final Button orginal;
    private final String nazivReporta;
    private final ProgressIndicator progressPane = new ProgressIndicator();
    ArrayList<String> listaReporta;
    /**
     * The list supplied by the constructor; call() walks it in order, so the merged PDF follows
     * the same order.
     */
    List<Osoba> listOsoba;

    // konstruktor ,preko kojeg se prosljeduje btn koji pokrece akciju koji funkcionira iznad threada
    public AlvaVoButtonSaPojo(Button btn, List<Osoba> list, String nazivReporta) {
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
    protected ByteArrayInputStream call() throws Exception {
        try {

            updateProgress(-1, 1);
            updateMessage("Waiting...");
            URL reportSrcFile = ucitajPostavke("Reporti/" + nazivReporta);

            Konekcija k = new Konekcija();
            k.getConnection();

            // oud jasperDesign cemo crirati jasper report
            JasperDesign jd;
            try (InputStream reportStream = reportSrcFile.openStream()) {
                jd = JRXmlLoader.load(reportStream);
            }

            // Compiled once, outside the loop, and reused for every person's fill.
            JasperReport jasperReport = JasperCompileManager.compileReport(jd);
            JasperPrint print = null;

            List<byte[]> pdfFilesAsByteArraySpojeno = new ArrayList<>();

            for (Iterator<Osoba> iterator = listOsoba.iterator(); iterator.hasNext();) {
                Osoba osoba = iterator.next();

                // Wrapping the single person in a list of its own makes each fill produce a report
                // for that person alone.
                List<Osoba> listOsoba1 = new ArrayList<>();
                listOsoba1.add(osoba);
                JRBeanCollectionDataSource beanColDataSource = new JRBeanCollectionDataSource(listOsoba1);
                Map<String, Object> parameters = new HashMap<>();
                // Resolved again on every pass but gives the same folder URL each time, e.g.
                // file:/app/Reporti/ for a document base of file:/app/.
                URL putanjaSubReprta = ucitajPostavke("Reporti/");
                parameters.put("putanja", putanjaSubReprta.toString());
                // A fill failure here is outside the inner try, so it ends the whole task rather
                // than skipping the person.
                print = JasperFillManager.fillReport(jasperReport, parameters, beanColDataSource);

                try {

                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    JasperExportManager.exportReportToPdfStream(print, out);

                    byte[] byteImage2 = null;
                    //  na osonovu naziva tražim slike i atache
                    byteImage2 = BazaTestovi.getDokument(osoba.getNazivDokumenta());

                    // Report pages go first and the stored document second, so each person's
                    // section starts with the filled report.
                    List<byte[]> pdfFilesAsByteArray = new ArrayList<>();
                    pdfFilesAsByteArray.add(out.toByteArray());
                    pdfFilesAsByteArray.add(byteImage2);

                    // A pair is added only if it exported and merged without throwing. Any
                    // exception in this block is logged and that person is left out, so with three
                    // people and a failure on the second, the result holds sections for the first
                    // and third.
                    pdfFilesAsByteArraySpojeno.add(PDFMerger.mergePDF(pdfFilesAsByteArray));

                } catch (JRException ex) {
                    Logger.getLogger(IspisReporta.class.getName()).log(Level.SEVERE, null, ex);
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(IspisReporta.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    Logger.getLogger(IspisReporta.class.getName()).log(Level.SEVERE, null, ex);

                }

            }

            // Merges the per-person PDFs in list order into one document and wraps the bytes for
            // reading.
            ByteArrayInputStream bi = new ByteArrayInputStream(PDFMerger.mergePDF(pdfFilesAsByteArraySpojeno));

            System.out.print("Done!");

            updateMessage("Running...");

            return bi;
        } finally {
            // Runs after success or failure and restores the graphic on the FX thread, because
            // call() runs on a worker thread.
            Platform.runLater(() -> {
                orginal.setGraphic(buttonCopy.getGraphic());
            });
        }
    }

    /**
     * Same resolution as in AlvaVo, without the success log. Returns null on a malformed URL.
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
