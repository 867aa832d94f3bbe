/*
 * Turns a calendar entry into a styled, full-width button whose look and click action depend on
 * the first word of the entry's description. The constructor hands the pair's key and value to
 * dohvatiButton, which picks one dajButton method by that word. Each method casts the key to its
 * expected type, sets text, tooltip and colour, and installs a click handler. Handlers either open
 * a PopOver built from an FXML file and filled through a popup controller's getInstance, or call
 * GlavniPanelController to add a panel and then pass the object to that panel's controller. The
 * item field holds the most recently built PopOver.
 */
package kalendar;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXMLLoader;
import javafx.geometry.Pos;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.util.Pair;

import talrorio.MjerniInstrumentPodaci;
import talrorio.UnosMjernogInstrumentaController;

import monitoring.DjelatnikPregled;
import monitoring.MonitoringController;
import monitoring.ObjektNadzor;

import torlerel.DjelatnikLjecnickiPregledPopupController;
import torlerel.DjelatnikGarterelPopupController;
import torlerel.DjelatnikSolveFenPopupController;
import torlerel.DjlatnikOZOPopupController;
import torlerel.NadzorVAtrogasniAparat;
import torlerel.ObjektNoviPopupController;
import torlerel.VatrogasniAparatPopupController;

import org.controlsfx.control.PopOver;
import org.controlsfx.control.PopOver.ArrowLocation;

import calmelio.StrojEvidencija;
import calmelio.UnosStrojevaController;

import selnonia.MjernoMjestoFRO;
import selnonia.UnosFROController;

import zastitanaradu.GlavniPanelController;

/**
 * Each AppointmentCell update builds a new instance, so one button stays tied to the single entry
 * it was built from.
 */
public class AppoitmentButton extends Button {

    /**
     * Last PopOver opened by a click; every click replaces it with a newly built one, and nothing
     * here hides the earlier one.
     */
    private PopOver item;

    /**
     * The key is the entry object and the value is the description whose first word picks the
     * button kind; a null pair or null value throws NullPointerException before anything is set.
     */
    public AppoitmentButton(Pair<Object, String> p) {

        dohvatiButton(p.getKey(), p.getValue());
        // Unbounded maximum width plus zero left and right anchors let the button stretch across
        // its container; the anchors only take effect inside an AnchorPane.
        setMaxWidth(Double.MAX_VALUE);
        AnchorPane.setLeftAnchor(this, 0.0);
        AnchorPane.setRightAnchor(this, 0.0);
        setAlignment(Pos.CENTER);
    }

    /**
     * Only the first whitespace-separated token of d is compared, ignoring case, so "ozo 3" and
     * "OZO" both pick the OZO branch. A blank d makes nextToken throw NoSuchElementException, and
     * a word that matches no branch leaves the button with no text, style or handler.
     */
    private void dohvatiButton(Object o, String d) {

        StringTokenizer st = new StringTokenizer(d);
        // poruka keeps the token's own case and is reused as label text and popover title, so a
        // description starting with "ozo" shows lowercase "ozo".
        String poruka = st.nextToken();

        if (poruka.equalsIgnoreCase("LIJEČNIČKI")) {

            dajButtonLjecnicki(poruka, o);
        } else if (poruka.equalsIgnoreCase("ozo")) {

            dajButtonOZO(poruka, o);

        } else if (poruka.equalsIgnoreCase("FRO")) {

            dajButtonFRO(poruka, o);
        } else if (poruka.equalsIgnoreCase("OBJEKAT")) {
            dajButtonOBJEKAT(poruka, o);

        } else if (poruka.equalsIgnoreCase("STROJ")) {
            dajButtonSTROJ(poruka, o);

        } else if (poruka.equalsIgnoreCase("OSPOSOBLJAVANJA")) {
            dajButtonOsposobljavanja(poruka, o);

        } else if (poruka.equalsIgnoreCase("SJEDNICA")) {
            dajButtonSjednicaOdbora(poruka, o);

        } else if (poruka.equalsIgnoreCase("MJERNI-UREĐAJ")) {
            dajButtonTalroRio(poruka, o);
        } else if (poruka.equalsIgnoreCase("PREGLED")) {
            dajButtonDrugiPregled(poruka, o);
        } else if (poruka.equalsIgnoreCase("VATROGASNI-APARAT")) {
            dajButtonVatrogasniAparat(poruka, o);
        }

    }

    /**
     * For LIJEČNIČKI entries the key must be a DjelatnikPregled, otherwise the cast throws
     * ClassCastException; the label puts first and last name on one line and the word on the next.
     */
    private void dajButtonLjecnicki(String poruka, Object o) {
        DjelatnikPregled dj = (DjelatnikPregled) o;
        setText(dj.getIme() + " " + dj.getPrezime() + "\n " + poruka);
        setTooltip(new Tooltip(dj.getIme() + " " + dj.getPrezime() + " " + poruka));
        setStyle("-fx-background-color: cornflowerblue    ;"
                + "-fx-border-color: gray;"
                + "-fx-border-width: 0.5; ");
        // Each click reloads the FXML, so every PopOver gets a fresh node tree; the controller is
        // fetched after the load and receives both the entry and the PopOver before it is shown.
        this.setOnMouseClicked((e) -> {

            FXMLLoader loader = new FXMLLoader(getClass().getResource("/torlerel/DjelatnikLjecnickiPregledPopup.fxml"));
            Parent root = null;
            try {
                root = loader.load();
            } catch (IOException ex) {
                Logger.getLogger(MonitoringController.class.getName()).log(Level.SEVERE, null, ex);
            }
            item = new PopOver();
            item.setContentNode(root);
            DjelatnikLjecnickiPregledPopupController.getInstance().prikaziDjelatnika(dj, item);

            item.setArrowLocation(ArrowLocation.LEFT_TOP);
            item.setCornerRadius(4);
            item.setTitle(poruka);
            // The PopOver opens at the click's screen coordinates, owned by the button's parent,
            // with its arrow at the left top.
            item.show(this.getParent(), e.getScreenX(), e.getScreenY());

        });
    }

    /**
     * Same load, fill and show flow as dajButtonLjecnicki, with a lightcoral colour, the
     * DjlatnikOZOPopup FXML and its controller; the key must again be a DjelatnikPregled.
     */
    private void dajButtonOZO(String poruka, Object o) {
        DjelatnikPregled dj = (DjelatnikPregled) o;
        setText(dj.getIme() + " " + dj.getPrezime() + "\n " + poruka);
        setTooltip(new Tooltip(dj.getIme() + " " + dj.getPrezime() + " " + poruka));

        setStyle("-fx-background-color: lightcoral  ;"
                + "-fx-border-color: gray;"
                + "-fx-border-width: 0.5; ");
        this.setOnMouseClicked((e) -> {

            FXMLLoader loader = new FXMLLoader(getClass().getResource("/torlerel/DjlatnikOZOPopup.fxml"));
            Parent root = null;
            try {
                root = loader.load();
            } catch (IOException ex) {
                Logger.getLogger(MonitoringController.class.getName()).log(Level.SEVERE, null, ex);
            }
            item = new PopOver();
            item.setContentNode(root);
            DjlatnikOZOPopupController.getInstance().prikaziDjelatnika(dj, item);

            item.setArrowLocation(ArrowLocation.LEFT_TOP);
            item.setCornerRadius(4);
            item.setTitle(poruka);
            item.show(this.getParent(), e.getScreenX(), e.getScreenY());

        });

    }

    /**
     * The key must be a MjernoMjestoFRO; both the text and the tooltip put the place name above
     * the word.
     */
    private void dajButtonFRO(String poruka, Object o) {
        MjernoMjestoFRO mm = (MjernoMjestoFRO) o;
        setText(mm.getNazivMjernogMjesta()+ "\n " + poruka);
        setTooltip(new Tooltip(mm.getNazivMjernogMjesta()+ "\n " + poruka));

        setStyle("-fx-background-color:olivedrab     ;"
                + "-fx-border-color: gray;"
                + "-fx-border-width: 0.5; ");
        this.setOnMouseClicked((e) -> {

            // Both branches add the panel titled "Unos mjernog mjesta", pass the place to
            // UnosFROController and select tab index 1. They differ only in that a false result
            // from getTabByIdifExist first calls zatvoriTab with the same title. UnosFROController
            // is fetched only after nadodajPanel has run.
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos mjernog mjesta")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos mjernog mjesta");
                GlavniPanelController.getInstance().nadodajPanel("Unos mjernog mjesta", "/selnonia/UnosFRO.fxml");
                UnosFROController.getInstance().izmjenaFRO(mm);
                UnosFROController.getInstance().getTabPanePodaci().getSelectionModel().select(1);

            } else {

                GlavniPanelController.getInstance().nadodajPanel("Unos mjernog mjesta", "/selnonia/UnosFRO.fxml");
                UnosFROController.getInstance().izmjenaFRO(mm);
                UnosFROController.getInstance().getTabPanePodaci().getSelectionModel().select(1);
            }

        });

    }

    /**
     * The key must be an ObjektNadzor; the click opens the ObjektNoviPopup PopOver with the same
     * load, fill and show steps as the other popups, calling prikaziObjekt instead of
     * prikaziDjelatnika.
     */
    private void dajButtonOBJEKAT(String poruka, Object o) {
        ObjektNadzor on = (ObjektNadzor) o;
        setText(on.getNazivObjekta() + "\n " + poruka);
        setTooltip(new Tooltip(on.getNazivObjekta() + " " + poruka));

        setStyle("-fx-background-color: midnightblue    ;"
                + "-fx-border-color: gray;"
                + "-fx-border-width: 0.5; ");
        this.setOnMouseClicked((e) -> {

            FXMLLoader loader = new FXMLLoader(getClass().getResource("/torlerel/ObjektNoviPopup.fxml"));
            Parent root = null;
            try {
                root = loader.load();
            } catch (IOException ex) {
                Logger.getLogger(MonitoringController.class.getName()).log(Level.SEVERE, null, ex);
            }
            item = new PopOver();
            item.setContentNode(root);
            ObjektNoviPopupController.getInstance().prikaziObjekt(on, item);

            item.setArrowLocation(ArrowLocation.LEFT_TOP);
            item.setCornerRadius(4);
            item.setTitle(poruka);
            item.show(this.getParent(), e.getScreenX(), e.getScreenY());

        });

    }

    /**
     * The key must be a StrojEvidencija. The colour matches the FRO button.
     */
    private void dajButtonSTROJ(String poruka, Object o) {

        StrojEvidencija se = (StrojEvidencija) o;
        setText(se.getNazivstroja() + "\n " + poruka);
        setTooltip(new Tooltip(se.getNazivstroja() + "\n " + poruka));

        setStyle("-fx-background-color: olivedrab    ;"
                + "-fx-border-color: gray;"
                + "-fx-border-width: 0.5; ");
        this.setOnMouseClicked((e) -> {

            // Same tab pattern as FRO, with title "Unos Stroja" and UnosStrojevaController, but
            // tab index 2 is selected instead of 1.
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Stroja")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos Stroja");
                GlavniPanelController.getInstance().nadodajPanel("Unos Stroja", "/calmelio/UnosStrojeva.fxml");
                UnosStrojevaController.getInstance().izmjenaStroja(se);
                UnosStrojevaController.getInstance().getTabPanePodaci().getSelectionModel().select(2);


            } else {

                GlavniPanelController.getInstance().nadodajPanel("Unos Stroja", "/calmelio/UnosStrojeva.fxml");
                UnosStrojevaController.getInstance().izmjenaStroja(se);
                UnosStrojevaController.getInstance().getTabPanePodaci().getSelectionModel().select(2);

            }

        });
    }
    
    /**
     * Popup flow for OSPOSOBLJAVANJA entries using the DjelatnikGarterelPopup FXML and controller;
     * the key must be a DjelatnikPregled.
     */
    private void dajButtonOsposobljavanja(String poruka, Object o) {
        DjelatnikPregled dj = (DjelatnikPregled) o;
        setText(dj.getIme() + " " + dj.getPrezime() + "\n " + poruka);
        setTooltip(new Tooltip(dj.getIme() + " " + dj.getPrezime() + " " + poruka));

        setStyle("-fx-background-color: coral  ;"
                + "-fx-border-color: gray;"
                + "-fx-border-width: 0.5; ");
        this.setOnMouseClicked((e) -> {

            FXMLLoader loader = new FXMLLoader(getClass().getResource("/torlerel/DjelatnikGarterelPopup.fxml"));
            Parent root = null;
            try {
                root = loader.load();
            } catch (IOException ex) {
                Logger.getLogger(MonitoringController.class.getName()).log(Level.SEVERE, null, ex);
            }
            item = new PopOver();
            item.setContentNode(root);
            DjelatnikGarterelPopupController.getInstance().prikaziDjelatnika(dj, item);

            item.setArrowLocation(ArrowLocation.LEFT_TOP);
            item.setCornerRadius(4);
            item.setTitle(poruka);
            item.show(this.getParent(), e.getScreenX(), e.getScreenY());

        });
    }

    /**
     * The key is never read here, so any object, including null, is accepted. The label is a fixed
     * prefix above the word, and the tooltip appends " ODBORA" to the word.
     */
    private void dajButtonSjednicaOdbora(String poruka, Object o) {

        setText("SELBENIA\n " + poruka);
        setTooltip(new Tooltip(poruka + " ODBORA"));

        setStyle("-fx-background-color: steelblue    ;"
                + "-fx-border-color: gray;"
                + "-fx-border-width: 0.5; ");
        // A click only adds the panel, with no existence check and no controller call.
        this.setOnMouseClicked((e) -> {

            GlavniPanelController.getInstance().nadodajPanel("Selbenia zaštite na radu", "/selbenia/Selbenia.fxml");
        });
    }

    /**
     * The key must be a MjerniInstrumentPodaci; text and tooltip show its getNazivstroja value
     * above the word.
     */
    private void dajButtonTalroRio(String poruka, Object o) {
        MjerniInstrumentPodaci mi = (MjerniInstrumentPodaci) o;
        setText(mi.getNazivstroja() + "\n " + poruka);
        setTooltip(new Tooltip(mi.getNazivstroja() + "\n " + poruka));

        setStyle("-fx-background-color: chocolate   ;"
                + "-fx-border-color: gray;"
                + "-fx-border-width: 0.5; ");
        this.setOnMouseClicked((e) -> {

            // Same tab pattern as FRO with title "Unos uređaja": the device goes to
            // UnosMjernogInstrumentaController and tab index 2 is selected.
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos uređaja")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos uređaja");
                GlavniPanelController.getInstance().nadodajPanel("Unos uređaja", "/talrorio/UnosMjernogInstrumenta.fxml");
                UnosMjernogInstrumentaController.getInstance().izmjenaUredjaja(mi);
                UnosMjernogInstrumentaController.getInstance().getTabPanePodaci().getSelectionModel().select(2);

            } else {

                GlavniPanelController.getInstance().nadodajPanel("Unos uređaja", "/talrorio/UnosMjernogInstrumenta.fxml");
                UnosMjernogInstrumentaController.getInstance().izmjenaUredjaja(mi);
                UnosMjernogInstrumentaController.getInstance().getTabPanePodaci().getSelectionModel().select(2);
            }

        });
    }

    /**
     * For PREGLED entries the key must be a DjelatnikPregled, and the click opens the
     * DjelatnikSolveFenPopup PopOver.
     */
    private void dajButtonDrugiPregled(String poruka, Object o) {
        DjelatnikPregled dj = (DjelatnikPregled) o;
        setText(dj.getIme() + " " + dj.getPrezime() + "\n " + poruka);
        setTooltip(new Tooltip(dj.getIme() + " " + dj.getPrezime() + " " + poruka));

        setStyle("-fx-background-color: orchid   ;"
                + "-fx-border-color: gray;"
                + "-fx-border-width: 0.5; ");
        this.setOnMouseClicked((e) -> {

            FXMLLoader loader = new FXMLLoader(getClass().getResource("/torlerel/DjelatnikSolveFenPopup.fxml"));
            Parent root = null;
            try {
                root = loader.load();
            } catch (IOException ex) {
                Logger.getLogger(MonitoringController.class.getName()).log(Level.SEVERE, null, ex);
            }
            item = new PopOver();
            item.setContentNode(root);
            DjelatnikSolveFenPopupController.getInstance().prikaziDjelatnika(dj, item);

            item.setArrowLocation(ArrowLocation.LEFT_TOP);
            item.setCornerRadius(4);
            item.setTitle(poruka);
            item.show(this.getParent(), e.getScreenX(), e.getScreenY());

        });
    }

    /**
     * The key must be a NadzorVAtrogasniAparat; the label stacks the name, the
     * getServisnaNaljepnica value and the word on three lines, while the tooltip leaves out the
     * middle value.
     */
    private void dajButtonVatrogasniAparat(String poruka, Object o) {
        NadzorVAtrogasniAparat va = (NadzorVAtrogasniAparat) o;
        setText(va.getNazivAparata() + "\n " +va.getServisnaNaljepnica()+"\n "+ poruka);
        setTooltip(new Tooltip(va.getNazivAparata() + " " + poruka));

        setStyle("-fx-background-color: red   ;"
                + "-fx-border-color: gray;"
                + "-fx-border-width: 0.5; ");
        this.setOnMouseClicked((e) -> {

            FXMLLoader loader = new FXMLLoader(getClass().getResource("/torlerel/VatrogasniAparatPopup.fxml"));
            Parent root = null;
            try {
                root = loader.load();
            } catch (IOException ex) {
                Logger.getLogger(MonitoringController.class.getName()).log(Level.SEVERE, null, ex);
            }
            item = new PopOver();
            item.setContentNode(root);
            // Unlike the other popups, the call is prikaziVAtrogasniAparat, which also receives
            // the PopOver before it is shown.
            VatrogasniAparatPopupController.getInstance().prikaziVAtrogasniAparat(va, item);

            item.setArrowLocation(ArrowLocation.LEFT_TOP);
            item.setCornerRadius(4);
            item.setTitle(poruka);
            item.show(this.getParent(), e.getScreenX(), e.getScreenY());

        });
    }
}
