/*
 * Collects the form's filter choices, turns them into a SQL select over vatrogasniaparatipopis for
 * the company chosen in GlavniPanelController, and hands that query with the IspisMelmeDor.jrxml
 * template to a background worker. The worker's result opens in a new viewer window. initialize
 * fills the combo boxes through ComboBoxUtill and wires the print button to ispis, so ispis only
 * runs once initialize has bound the fields. Each press builds a fresh query and starts a new
 * worker thread, and no state is kept between presses.
 */
package filter;

import alvaVo.AlvaVoButtonSaSubreportom;
import alvaVo.JasperViewerFX;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.stage.Stage;

import tordaren.Odjel;

import mitebex.MiteBex;

import norrelio.PregledVA;

import melmedor.VrstaVatrogasnihAparata;

import zastitanaradu.GlavniPanelController;

/**
 * Builds a query over vatrogasniaparatipopis from the form's choices and shows the
 * IspisMelmeDor report in a new window.
 */
public class FilterMelmeDorController implements Initializable {

    @FXML
    private ComboBox<MiteBex> cboxPoslovnaJedinica;

    @FXML
    private ComboBox<Odjel> cboxOdjel;

    @FXML
    private ComboBox<PregledVA> cboxNazivPregleda;

    @FXML
    private ComboBox<VrstaVatrogasnihAparata> cboxVrstaAparata;

    @FXML
    private DatePicker dateLanlalixOD;

    @FXML
    private DatePicker dateLanlalixDO;

    @FXML
    private DatePicker dateIstjeceOD;

    @FXML
    private DatePicker dateIstjeceDO;

    @FXML
    private CheckBox chboxAparatiUVozilu;

    @FXML
    private CheckBox chboxOdjavljen;

    @FXML
    private ComboBox<String> cboxSortiraj;

    @FXML
    private Button btnIspis;

    @Override
    public void initialize(URL url, ResourceBundle rb) {

        // Each ComboBoxUtill helper receives the injected combo and returns one that is stored
        // back in the field, so ispis reads whichever instance the helper returned.
        cboxPoslovnaJedinica = ComboBoxUtill.getCBoxPoslovnice(cboxPoslovnaJedinica);
        cboxOdjel = ComboBoxUtill.getCBoxOdjele(cboxOdjel);
        cboxNazivPregleda = ComboBoxUtill.getCBoxNazivPregleda(cboxNazivPregleda);
        cboxVrstaAparata = ComboBoxUtill.getCBoxVrstaAparata(cboxVrstaAparata);

        // These labels must match the case labels in ispis exactly; a label without a matching
        // case adds no sort column besides id.
        cboxSortiraj = ComboBoxUtill.getCBoxSortiraj(FXCollections.observableArrayList("Poslovna jedinica", "Odjel", "Vrsta aparata", "Vrsta pregleda",
                "Datum obavljenog pregleda", "Datum ponovog pregleda"), cboxSortiraj);

        ComboBoxUtill.makeDatePickerDelete(dateIstjeceDO, dateIstjeceOD, dateLanlalixDO, dateLanlalixOD);

        btnIspis.setOnAction(e -> {
            ispis();
        });

    }

    private void ispis() {
        // The query always starts scoped to the chosen company, and every later filter is appended
        // with and, so filters only narrow the result.
        String sql = (" select * from vatrogasniaparatipopis where idtvrtka=" + GlavniPanelController.getOdabranaMelrodex().getId());
        StringBuilder sb = new StringBuilder(sql);

        // Each combo adds its condition only when something is selected; an empty selection leaves
        // that column unfiltered.
        if (!cboxPoslovnaJedinica.getSelectionModel().isEmpty()) {
            sb.append(" and idposlovnice=" + cboxPoslovnaJedinica.getValue().getId());
        }
        if (!cboxOdjel.getSelectionModel().isEmpty()) {
            sb.append(" and idodjela=" + cboxOdjel.getValue().getId());
        }
        if (!cboxNazivPregleda.getSelectionModel().isEmpty()) {
            sb.append(" and pregled=" + cboxNazivPregleda.getValue().getId());
        }
        if (!cboxVrstaAparata.getSelectionModel().isEmpty()) {
            sb.append(" and vrstaaparata=" + cboxVrstaAparata.getValue().getId());
        }
        // A range applies only when both bounds are set, and a single bound is ignored. The dates
        // are inserted in quoted ISO year-month-day form, and between includes both ends.
        if (dateLanlalixOD.getValue() != null & dateLanlalixDO.getValue() != null) {
            sb.append(" and datumpregleda  between " + "'" + dateLanlalixOD.getValue() + "' " + "and " + "'" + dateLanlalixDO.getValue() + "'");
        }
        if (dateIstjeceOD.getValue() != null & dateIstjeceDO.getValue() != null) {
            sb.append(" and datumponovogpregleda  between " + "'" + dateIstjeceOD.getValue() + "' " + "and " + "'" + dateIstjeceDO.getValue() + "'");
        }

        // One of the two conditions is always added, so unchecked lists only non-retired devices
        // and checked lists only retired ones, never both together.
        if (chboxOdjavljen.isSelected()) {
            sb.append(" and rashodovan=true");
        } else {
            sb.append(" and rashodovan=false");
        }

        // Unlike the retired flag, leaving this unchecked adds nothing, so devices both in and out
        // of vehicles appear.
        if (chboxAparatiUVozilu.isSelected()) {
            sb.append(" and aparatuvozilu=true");
        }

        // Marks where the sort columns begin so the leading separator can later be turned into the
        // order by clause.
        int orderPos = sb.length();

        if (!cboxSortiraj.getSelectionModel().isEmpty()) {
            switch (cboxSortiraj.getValue()) {
                case "Poslovna jedinica":
                    sb.append(" , nazivposlovnice");
                    break;
                case "Odjel":
                    sb.append(" , nazivodjela");
                    break;
                case "Vrsta aparata":
                    sb.append(" , vrstaaparatanaziv");
                    break;
                case "Vrsta pregleda":
                    sb.append(" , nazivpregledava");
                    break;
                case "Datum obavljenog pregleda":
                    sb.append(" , datumpregleda");
                    break;
                case "Datum ponovog pregleda":
                    sb.append(" , datumponovogpregleda");
                    break;
                default:
            }
        }
        // id is always the last sort key, giving a stable order among rows that tie on the chosen
        // column.
        sb.append(" , id");
        // Replaces the three characters after the mark, the leading space-comma-space, with the
        // order by keyword. With Odjel chosen, the tail ' , nazivodjela , id' becomes '  order by
        // nazivodjela , id'; with no sort choice, ' , id' becomes '  order by id'.
        sb.replace(orderPos, orderPos + 3, "  order by ");
        AlvaVoButtonSaSubreportom wb = new AlvaVoButtonSaSubreportom(btnIspis, sb.toString(), "IspisMelmeDor.jrxml");
        // Handlers are set before the thread starts. On success, a non-null result opens in a new
        // JasperViewerFX on a fresh Stage, and a null result opens nothing.
        wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                if (wb.getValue() != null) {
                    final JasperViewerFX viewer = new JasperViewerFX(new Stage(), wb.getValue().getName(), wb.getValue());
                    viewer.show();
                }
            }
        });
        wb.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                // Here a failure is only printed to the console; the user sees no dialog.
                System.out.println("Connection error.");
            }
        });

        // The worker runs on its own thread so the form stays responsive while the report is
        // built.
        new Thread(wb).start();
    }

}
