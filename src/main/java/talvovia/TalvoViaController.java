/*
 * Three search buttons open the shared employee dialog and copy the chosen name into a text field,
 * plus the work place for the worker and the mentor. The place combo box is filled once from
 * BazaZOS.dajMjesta and gets starts-with autocompletion. The print button gathers the fields into
 * a parameter map for TalvoVia.jrxml and runs an AlvaVoButton task on a new thread. On success a
 * JasperViewerFX window opens, and on failure an exception dialog appears. ucitajPostavke resolves
 * report paths against the application's document base, and AlvaVoButton also calls it.
 */
package talvovia;

import Utill.FxDialogs;
import Utill.FxUtil;

import alvaVo.JasperViewerFX;

import java.io.IOException;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.HostServices;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import solrovex.Djelatnik;

import zastitanaradu.GlavniPanelController;

import zos.BazaZOS;
import zos.UnosOsposibljavanjaZOSController;

/**
 * Collects the supervised-work form into report parameters and opens the filled TalvoVia
 * report in a viewer.
 */
public class TalvoViaController implements Initializable {

    @FXML
    private TextField txtNazivRadnika;
    @FXML
    private Button btnPretragaDjelatnika;
    @FXML
    private TextField txtRMRadnika;
    @FXML
    private TextField txtNazivMentora;
    @FXML
    private Button btnPretragaMentora;
    @FXML
    private TextField txtTRMMentora;
    @FXML
    private ComboBox<String> cboxMjesto;
    @FXML
    private DatePicker dateDatum;
    @FXML
    private TextField txtTNazivDirektora;
    @FXML
    private Button btnPretragaDirektora;
    @FXML
    private Button btnIspis;

    /**
     * Initializes the controller class.
     */
    public void initialize(URL url, ResourceBundle rb) {
        // Places are loaded once, when the view is initialised.
        popuniCBoxMjesta();
        btnPretragaDjelatnika.setOnAction(e -> {
            Djelatnik d = FxDialogs.getDjelatnikDijalog();
            // A null from the dialog leaves both fields unchanged.
            if (d != null) {
                txtNazivRadnika.setText(d.getIme() + " " + d.getPrezime());
                txtRMRadnika.setText(d.getRadnoMjesto());
            }

        });
        btnPretragaMentora.setOnAction(e -> {
            Djelatnik d = FxDialogs.getDjelatnikDijalog();
            if (d != null) {
                txtNazivMentora.setText(d.getIme() + " " + d.getPrezime());
                txtTRMMentora.setText(d.getRadnoMjesto());
            }

        });
        // Only the director's name is copied, because the form has no work-place field for the
        // director.
        btnPretragaDirektora.setOnAction(e -> {
            Djelatnik d = FxDialogs.getDjelatnikDijalog();
            if (d != null) {
                txtTNazivDirektora.setText(d.getIme() + " " + d.getPrezime());

            }

        });
        btnIspis.setOnAction(e -> {
            ispisOdluku();

        });

    }

    /**
     * Reads nazivgrada from each row into a list and closes the ResultSet in finally. It then adds
     * all names at once and attaches STARTS_WITH autocompletion. If a read error occurs, it is
     * logged and the names read before it are still added.
     */
    private void popuniCBoxMjesta() {
        ObservableList<String> listaMjesta = FXCollections.observableArrayList();
        ResultSet rs = BazaZOS.dajMjesta();
        try {
            while (rs.next()) {
                listaMjesta.add(rs.getString("nazivgrada"));
            }

        } catch (SQLException ex) {
            Logger.getLogger(UnosOsposibljavanjaZOSController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosOsposibljavanjaZOSController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        cboxMjesto.getItems().addAll(listaMjesta);
        FxUtil.autoCompleteComboBox(cboxMjesto, FxUtil.AutoCompleteMode.STARTS_WITH);
    }

    /**
     * melrodex holds the selected Melrodex's name and seat on two lines, and the text fields are
     * passed exactly as typed.
     */
    private void ispisOdluku() {
        Map<String, Object> parameters = new HashMap<>();
        String melrodex1 = GlavniPanelController.getOdabranaMelrodex().getNazivMelrodex() + "\n"
         + GlavniPanelController.getOdabranaMelrodex().getSjediste();
        System.out.println("tv "+melrodex1);
        parameters.put("melrodex", melrodex1);
        parameters.put("radnik", txtNazivRadnika.getText());
        parameters.put("radnikradnomjesto", txtRMRadnika.getText());
        parameters.put("mentor", txtNazivMentora.getText());
        parameters.put("mentorradnomjesto", txtTRMMentora.getText());
        String mjesto = "";
        if (cboxMjesto.getValue() != null) {
            mjesto = cboxMjesto.getValue();
        }
        String datum = "";
        if (dateDatum.getValue() != null) {
            // The date uses the default locale's medium style with a leading comma. Place Zagreb
            // plus a date gives "Zagreb , " followed by the date, a date alone gives " , "
            // followed by the date, and with neither set, u is a single space.
            datum = ", " + dateDatum.getValue().format(DateTimeFormatter
                    .ofLocalizedDate(FormatStyle.MEDIUM));
        }
        parameters.put("u", mjesto + " " + datum);
        parameters.put("direktor", txtTNazivDirektora.getText());

        // Until the task ends, btnIspis shows a spinner instead of its graphic.
        AlvaVoButton wb = new AlvaVoButton(btnIspis, "TalvoVia.jrxml", parameters);
        // Success handlers run on the FX thread, so a new Stage can be opened here.
        wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                // The viewer window is titled with the print's own name.
                if (wb.getValue() != null) {
                    JasperViewerFX viewer = new JasperViewerFX(new Stage(), wb.getValue().getName(),
                            wb.getValue());
                    viewer.show();
                }
            }
        });
        wb.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                FxDialogs.showException("Greška", "Ispis nije uspio", wb.getException());
            }
        });
        // The task runs on a plain thread so the FX thread stays responsive. This method returns
        // at once, before the report is ready, so "Done!" is printed before the viewer opens.
        new Thread(wb).start();
        System.out.print("Done!");
    }

    /**
     * Resolves a relative path against the HostServices document base held by
     * GlavniPanelController and wraps it in a URL. If the resolved string is not a valid URL, the
     * MalformedURLException is caught as an IOException, a message is printed and null is
     * returned.
     */
    static URL ucitajPostavke(String putanjaFile) {
        HostServices hosting = GlavniPanelController.getHosting();
        URL configUrl = null;
        try {
            configUrl = new URL(hosting.
                    resolveURI(hosting.getDocumentBase(), putanjaFile));
        } catch (IOException e) {
            System.out.println("Unable to load config properties from: "
                    + configUrl);
        }
        return configUrl;
    }

}
