/*
 * Shows one filled report in a JavaFX window and renders a single page at a time as an image. The
 * constructor builds a toolbar whose navigation and zoom handlers all go through prikazi, which
 * clamps the requested page, renders it at the shared zoom factor and updates the page label.
 * Printing and saving as PDF pass the whole report to the JasperReports managers and report
 * failures in a dialog. The constructor already renders page 0, so the window opens on the first
 * page when show is called.
 */
package alvaVo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import Utill.FxDialogs;

import javafx.embed.swing.SwingFXUtils;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.ToolBar;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;

/**
 * A window that shows a filled report page by page, with page navigation, zoom, print and save
 * as PDF.
 */
public class JasperViewerFX {

    private final Stage stage;
    private final JasperPrint print;
    private final ImageView slika = new ImageView();
    private final Label lblStranica = new Label();
    /**
     * Zero-based index of the page on screen; only prikazi assigns it, and only after clamping.
     */
    private int stranica = 0;
    /**
     * Scale used when a page is rendered; each + or - multiplies or divides it by 1.25 (1.5 →
     * 1.875 → 2.34375), with no lower or upper bound.
     */
    private float zoom = 1.5f;

    public JasperViewerFX(Stage stage, String title, JasperPrint print) {
        this.stage = stage;
        this.print = print;
        stage.setTitle(title);

        Button btnPrva = new Button("|<");
        Button btnPrethodna = new Button("<");
        Button btnSljedeca = new Button(">");
        Button btnZadnja = new Button(">|");
        Button btnPovecaj = new Button("+");
        Button btnSmanji = new Button("-");
        Button btnIspis = new Button("Ispis");
        Button btnPdf = new Button("Spremi PDF");
        // Ids let these nodes be found with lookup or styled with id selectors.
        btnSljedeca.setId("btnSljedeca");
        btnPrethodna.setId("btnPrethodna");
        lblStranica.setId("lblStranica");
        slika.setId("slikaStranice");

        btnPrva.setOnAction(e -> prikazi(0));
        // The neighbour index can fall out of range (-1 on the first page, n on the last); prikazi
        // clamps it, so < on page 0 just redraws page 0.
        btnPrethodna.setOnAction(e -> prikazi(stranica - 1));
        btnSljedeca.setOnAction(e -> prikazi(stranica + 1));
        // For a report with no pages this asks for -1, which prikazi handles by showing 0 / 0.
        btnZadnja.setOnAction(e -> prikazi(brojStranica() - 1));
        btnPovecaj.setOnAction(e -> {
            zoom = zoom * 1.25f;
            prikazi(stranica);
        });
        btnSmanji.setOnAction(e -> {
            zoom = zoom / 1.25f;
            prikazi(stranica);
        });
        btnIspis.setOnAction(e -> {
            try {
                // The true argument makes JasperReports show the system print dialog before
                // printing.
                JasperPrintManager.printReport(print, true);
            } catch (JRException ex) {
                FxDialogs.showException("Greška", "Ispis nije uspio", ex);
            }
        });
        btnPdf.setOnAction(e -> {
            FileChooser fc = new FileChooser();
            // The suggested file name is the full window title with .pdf appended.
            fc.setInitialFileName(title + ".pdf");
            fc.getExtensionFilters().add(new FileChooser.ExtensionFilter("PDF", "*.pdf"));
            File f = fc.showSaveDialog(stage);
            // A null file means the save dialog was cancelled, so nothing is written.
            if (f != null) {
                try {
                    JasperExportManager.exportReportToPdfFile(print, f.getAbsolutePath());
                } catch (JRException ex) {
                    FxDialogs.showException("Greška", "Spremanje nije uspjelo", ex);
                }
            }
        });

        ToolBar alati = new ToolBar(btnPrva, btnPrethodna, lblStranica, btnSljedeca, btnZadnja, btnSmanji, btnPovecaj, btnIspis, btnPdf);
        StackPane sredina = new StackPane(slika);
        sredina.setPadding(new Insets(10));
        sredina.setAlignment(Pos.TOP_CENTER);
        ScrollPane scroll = new ScrollPane(sredina);
        // Stretching the centring pane to the viewport width keeps the page horizontally centred,
        // while tall pages scroll vertically.
        scroll.setFitToWidth(true);
        BorderPane root = new BorderPane(scroll, alati, null, null, null);
        stage.setScene(new Scene(root, 900, 800));
        // Draws the first page right away so the scene has content before it is shown.
        prikazi(0);
    }

    private int brojStranica() {
        // A null page list is treated as an empty report.
        return print.getPages() == null ? 0 : print.getPages().size();
    }

    private void prikazi(int i) {
        int n = brojStranica();
        // For an empty report the image is cleared and stranica is left unchanged.
        if (n == 0) {
            slika.setImage(null);
            lblStranica.setText("0 / 0");
            return;
        }
        // Clamps to [0, n-1]; for example, with n = 3, i = 5 gives 2 and i = -1 gives 0.
        stranica = Math.max(0, Math.min(i, n - 1));
        try {
            // The rendered page is cast to BufferedImage so that SwingFXUtils can convert it to a
            // JavaFX image.
            BufferedImage bi = (BufferedImage) JasperPrintManager.printPageToImage(print, stranica, zoom);
            slika.setImage(SwingFXUtils.toFXImage(bi, null));
        } catch (JRException ex) {
            // If rendering fails, the previous image stays on screen, the error is only logged and
            // the label below is still updated.
            Logger.getLogger(JasperViewerFX.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The label is one-based: index 0 of 4 pages shows "1 / 4".
        lblStranica.setText((stranica + 1) + " / " + n);
    }

    public void show() {
        stage.show();
    }
}
