/*
 * Drives the main window. initialize builds the menu bar, and the visibility of each menu and item
 * follows a boolean flag from PostavkePrograma. Choosing an item loads an FXML view into a tab
 * titled after that item, and any tab already open under that title is closed first. Closing some
 * tabs tells their controllers to stop showing. Static fields hold the controller created from
 * FXML, the selected company and the host services, so other windows can reach them;
 * postaviKorisnika fills the header, and setHosting must be called before ucitajPostavke.
 */
package zastitanaradu;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.HostServices;
import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.effect.Effect;
import javafx.scene.layout.BorderPane;
import javafx.stage.Modality;
import javafx.stage.Stage;

import MileRa.Template;
import Utill.FxDialogs;
import melrodex.Korisnik;
import melrodex.Melrodex;
import melrodex.UnosKorisnikaController;
import postavke.PostavkePrograma;
import update.UpdateController;

/**
 * The main window: the company and user in its header, the menu of the modules whose program
 * settings are set for the company, and the tabs the modules open.
 */
public class GlavniPanelController implements Initializable {

    public static final double VERZIJA_PROGRAMA = 1.0;

    /**
     * Starts as a bare instance with no FXML fields injected. initialize replaces it with the
     * controller the loader created, so getInstance gives a usable controller only after the main
     * view has loaded.
     */
    private static GlavniPanelController instance = new GlavniPanelController();
    /**
     * Static so that any module can read the company chosen through getOdabranaMelrodex; it is
     * null until postaviKorisnika runs.
     */
    private static Melrodex odabranaMelrodex;
    /**
     * Set from outside through setHosting; ucitajPostavke uses it without a null check.
     */
    private static HostServices hosting;

    private Korisnik korisnik;

    @FXML
    private BorderPane root;
    @FXML
    private MenuBar menuBar;
    @FXML
    private TabPane tabPane;
    @FXML
    private Label lblMelrodex;
    @FXML
    private Label lblKorisnik;

    public static GlavniPanelController getInstance() {
        return instance;
    }

    public static Melrodex getOdabranaMelrodex() {
        return odabranaMelrodex;
    }

    public static HostServices getHosting() {
        return hosting;
    }

    public static void setHosting(HostServices hostServices) {
        hosting = hostServices;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        PostavkePrograma p = PostavkePrograma.getInstance();

        // Menus appear on the bar in the order of these izbornik calls, and items in the order of
        // the stavka and akcija calls beneath each one.
        Menu radnici = izbornik("Radnici", p.radniciProperty());
        // Both items share one flag, so they show and hide together.
        stavka(radnici, p.PopisRadnikaProperty(), "Popis radnika", "/solrovex/PopisDjelatnika.fxml");
        stavka(radnici, p.PopisRadnikaProperty(), "Uvoz radnika iz CSV-a", "/csv/UnosDjelatnikaCSV.fxml");
        stavka(radnici, p.popisOsposobljavanjaProperty(), "Popis osposobljavanja", "/garterel/PopisOsposobljavanja.fxml");
        stavka(radnici, p.vrsteOsposobljavanjaProperty(), "Vrste osposobljavanja", "/garterel/PopisVrsteOsposobljavanja.fxml");
        stavka(radnici, p.testoviProperty(), "Testovi", "/testovi/PopisTestova.fxml");
        stavka(radnici, p.popisLjecnickihPregledaProperty(), "Liječnički pregledi", "/evtavik/PopisLjecnickiPregled.fxml");
        stavka(radnici, p.popisOstalihPregledaProperty(), "Ostali pregledi", "/solvefen/PopisPregleda.fxml");
        stavka(radnici, p.PopisOZOProperty(), "Osobna zaštitna oprema", "/ozs/Ozs.fxml");
        stavka(radnici, p.popisGrupeOZOProperty(), "Grupe OZO", "/galnedex/PopisGrupaOZS.fxml");
        stavka(radnici, p.tallatixProperty(), "Alkotestiranje", "/tallatix/PopisAlkotestiranja.fxml");

        Menu opci = izbornik("Opći podaci", p.opciPodaciProperty());
        stavka(opci, p.maticniPodaciProperty(), "Matični podaci", "/melrodex/MelrodexMain.fxml");
        stavka(opci, p.popisPoslovnihedinicaProperty(), "Poslovne jedinice", "/mitebex/PregledPoslovnihJedinica.fxml");
        stavka(opci, p.popisOdjelaProperty(), "Odjeli", "/tordaren/PopisOdjela.fxml");
        stavka(opci, p.popisRadnihMjestaProperty(), "Radna mjesta", "/jalnotia/PregledRadnihMjesta.fxml");
        stavka(opci, p.popisDokumenataTvtkeProperty(), "Dokumenti tvrtke", "/calnoTra/CalnoTra.fxml");
        stavka(opci, p.ugovorenaCyleVanProperty(), "Ugovorene zdravstvene ustanove", "/cylevan/PopisZrastveneUstanove.fxml");
        stavka(opci, p.popisHZZOIspostavaProperty(), "HZZO ispostave", "/hzzo/PopisHzzo.fxml");
        // akcija runs code instead of opening a tab, so these items are not closed and reopened
        // the way stavka items are.
        akcija(opci, p.prikaziGospodarskeDjelatnostiProperty(), "Gospodarske djelatnosti (NKD)",
                () -> Template.getTamplate().prikaziPeriodiku("Gospodarske djelatnosti", "popisdjelatnostinkd"));
        akcija(opci, p.prikaziZanimanjaProperty(), "Zanimanja (NKZ)",
                () -> Template.getTamplate().prikaziPeriodiku("Zanimanja", "zamimanjankz"));

        Menu znr = izbornik("Zaštita na radu", p.zastitaNaRaduProperty());
        stavka(znr, p.selbeniaZNRProperty(), "Selbenia zaštite na radu", "/selbenia/Selbenia.fxml");
        stavka(znr, p.popisZakonaProperty(), "Zakoni i pravilnici", "/quavilin/PregledZakona.fxml");
        stavka(znr, p.pregledZakonskeRegulativeProperty(), "Pregled zakonske regulative", "/webview/WebPregled.fxml");
        stavka(znr, p.obrazacRA1Property(), "Popis RA-1 uputnica", "/brirobex/PregledRA1.fxml");
        stavka(znr, p.obrazacNR1Property(), "Popis NR-1 uputnica", "/nr1/PregledNR1.fxml");
        stavka(znr, p.obrazacRA1Property(), "Popis RO-2 obrazaca", "/ro2/PregledRO2.fxml");
        stavka(znr, p.popisOIR1Property(), "Popis OIR-1", "/oir1/PopisOir1.fxml");
        stavka(znr, p.prijavaOzljedenNaRaduProperty(), "Prijave ozljede na radu", "/melrelia/PregledMelreLia.fxml");
        stavka(znr, p.prijavaProfesionalneBolestiProperty(), "Prijave profesionalne bolesti", "/fenlarel/PregledProfesionalnihBolesti.fxml");
        stavka(znr, p.welteTixProperty(), "Godišnji izvještaj (GI)", "/weltetix/PregledWelteTix.fxml");

        // A combined flag: the menu shows while any of the three flags is true.
        Menu oprema = izbornik("Oprema", p.calmeLioProperty().or(p.mjernaIspitnaOpremaProperty()).or(p.melmeDorProperty()));
        stavka(oprema, p.pregledStrojevaProperty(), "Pregled strojeva", "/calmelio/PopisEvidencijeStroja.fxml");
        stavka(oprema, p.nazivStrojevaUredajaVatrogasnihAparataProperty(), "Nazivi strojeva, uređaja i aparata", "/pelsario/PopisStrojeva.fxml");
        stavka(oprema, p.popisProizvodacaProperty(), "Proizvođači", "/pelsario/PopisProizvodjaca.fxml");
        stavka(oprema, p.popisGrupaStrojevaProperty(), "Grupe strojeva", "/pelsario/PopisGrupaStrojeva.fxml");
        stavka(oprema, p.talroRioProperty(), "Mjerni instrumenti", "/talrorio/PopisMjernihUredjaja.fxml");
        stavka(oprema, p.popisVatrogasnihAparataProperty(), "Popis vatrogasnih aparata", "/melmedor/PopisVatrogasnihAparata.fxml");
        stavka(oprema, p.popisVrsteVatrogasnihAparataProperty(), "Vrste vatrogasnih aparata", "/melmedor/PopisVrstaVatrogasnihAparata.fxml");
        stavka(oprema, p.popisPregledaVatrogasnihAparataProperty(), "Pregledi vatrogasnih aparata", "/norrelio/PopisPregledaVA.fxml");
        stavka(oprema, p.popisRedovnihPregledaVatrogasnihAparataProperty(), "Redovni pregledi vatrogasnih aparata", "/cylelin/PopisRedovnogPregleda.fxml");

        Menu objekti = izbornik("Objekti i radna okolina", p.objektiProperty().or(p.radnaOkolinaProperty()));
        stavka(objekti, p.popisLanlalixProperty(), "Vrste ispitivanja", "/lanlalix/PopisLanlalix.fxml");
        stavka(objekti, p.popisLanlalixObjekataProperty(), "Popis lanlalix objekata", "/mitara/PregledObjektIspitivanje.fxml");
        stavka(objekti, p.popisIspitivacaProperty(), "Ovlašteni ispitivači", "/jaldalor/PopisIspitivaca.fxml");
        stavka(objekti, p.popisMjernihMjestaProperty(), "Popis mjernih mjesta (FRO)", "/selnonia/PregledMjernoMjestoFRO.fxml");

        // With a null flag the menu itself is always visible, and only its items follow flags.
        Menu nadzor = izbornik("Nadzor", null);
        stavka(nadzor, p.nadzoristekaperiodikaProperty(), "Nadzor isteka periodika", "/torlerel/TorleRel.fxml");
        stavka(nadzor, p.nadzoristekaperiodikaProperty(), "Monitoring", "/monitoring/Monitoring.fxml");
        stavka(nadzor, p.tjednipregledProperty(), "Tjedni pregled", "/kalendar/fxcalendar.fxml");
        stavka(nadzor, p.tjednipregledProperty(), "Tjedni pregled stari", "/torlerel/TjedniPregled.fxml");

        Menu postavke = izbornik("Postavke", null);
        stavka(postavke, p.opcijeProgramaProperty(), "Opcije programa", "/postavke/PostavkePrograma.fxml");
        akcija(postavke, p.promjenaPaswordaProperty(), "Promjena lozinke", this::promjenaLozinke);
        akcija(postavke, p.nadogradnjaProgramaProperty(), "Nadogradnja programa", this::nadogradnja);
    }

    /**
     * Adds the menu to the bar straight away; its visibility follows the flag only when one is
     * given.
     */
    private Menu izbornik(String naziv, javafx.beans.value.ObservableBooleanValue zastavica) {
        Menu menu = new Menu(naziv);
        if (zastavica != null) {
            prati(menu, zastavica);
        }
        menuBar.getMenus().add(menu);
        return menu;
    }

    /**
     * Each click gives a fresh view. If a tab with this title is open, it is closed first, which
     * also runs its close listener, and then the view is loaded again. For example, clicking
     * Monitoring while its tab is open closes it and opens a new one.
     */
    private void stavka(Menu menu, BooleanProperty zastavica, String naslov, String fxml) {
        akcija(menu, zastavica, naslov, () -> {
            // getTabByIdifExist is false while the tab is open, so the negated call is true
            // exactly when a tab with this title exists.
            if (!getTabByIdifExist(naslov)) {
                zatvoriTab(naslov);
            }
            nadodajPanel(naslov, fxml);
        });
    }

    /**
     * The title also becomes the item's id, and for stavka items the tab id, so two tab-opening
     * items with the same title would replace each other's tab.
     */
    private void akcija(Menu menu, BooleanProperty zastavica, String naslov, Runnable r) {
        MenuItem item = new MenuItem(naslov);
        item.setId(naslov);
        prati(item, zastavica);
        item.setOnAction(e -> r.run());
        menu.getItems().add(item);
    }

    /** The item follows the flag on the FX thread: the program settings are set on a worker thread. */
    private static void prati(MenuItem item, javafx.beans.value.ObservableBooleanValue zastavica) {
        // The starting state is set directly because the listener below only fires on later
        // changes.
        item.setVisible(zastavica.get());
        // The item holds the flag: a combined flag (or()) is only weakly held by its sources.
        item.getProperties().put("zastavica", zastavica);
        zastavica.addListener((o, staro, novo) -> Platform.runLater(() -> item.setVisible(zastavica.get())));
    }

    /**
     * Blurs the main window while the password dialog is open and removes the blur when the dialog
     * is hidden.
     */
    private void promjenaLozinke() {
        Stage dialog = prikaziDijalog("/melrodex/UnosKorisnika.fxml", "Promjena lozinke");
        if (dialog != null) {
            // The dialog's controller is reached through its getInstance after loading, and is
            // given the stage and the logged-in user before the dialog is shown.
            UnosKorisnikaController.getInstance().setStage(dialog);
            UnosKorisnikaController.getInstance().setKorisnik(korisnik);
            setBlurEfekt(new javafx.scene.effect.GaussianBlur(10));
            dialog.setOnHidden(e -> setBlurEfekt(null));
            dialog.show();
        }
    }

    private void nadogradnja() {
        Stage dialog = prikaziDijalog("/update/Update.fxml", "Nadogradnja programa");
        if (dialog != null) {
            UpdateController.getInstance().setStage(dialog);
            dialog.show();
        }
    }

    /**
     * Loads the FXML into a new application-modal stage owned by the main window, using the main
     * stylesheet, but does not show it. When loading fails it shows an error dialog and returns
     * null.
     */
    private Stage prikaziDijalog(String fxml, String naslov) {
        try {
            Parent p = FXMLLoader.load(getClass().getResource(fxml));
            Stage dialog = new Stage();
            dialog.initModality(Modality.APPLICATION_MODAL);
            // root must already be in a shown scene, so this works only once the main window is
            // displayed.
            dialog.initOwner(root.getScene().getWindow());
            dialog.setTitle(naslov);
            Scene scene = new Scene(p);
            scene.getStylesheets().add(getCss());
            dialog.setScene(scene);
            return dialog;
        } catch (IOException ex) {
            FxDialogs.showException("Greška", "Neuspješno otvaranje: " + naslov, ex);
            return null;
        }
    }

    /**
     * Both arguments must not be null, since their names are read straight into the header labels.
     */
    public void postaviKorisnika(Korisnik k, Melrodex t) {
        korisnik = k;
        odabranaMelrodex = t;
        lblKorisnik.setText(k.getIme() + " " + k.getPrezime());
        lblMelrodex.setText(t.getNazivMelrodex());
    }

    public Korisnik getKorisnik() {
        return korisnik;
    }

    /** Loads the view at once and shows it in a new, selected tab whose id and text are the title. */
    public void nadodajPanel(String id, String fxml) {
        try {
            // Loading here also creates and initialises the view's controller, before the tab
            // exists.
            Node n = FXMLLoader.load(getClass().getResource(fxml));
            Tab tab = new Tab(id, n);
            tab.setId(id);
            // closed by the user or by zatvoriTab: the monitoring views stop showing (ServiceRestart)
            tab.tabPaneProperty().addListener((o, stari, novi) -> {
                if (novi == null) {
                    prestaniPrikazivati(id);
                }
            });
            // Adding the tab and then selecting it brings the new tab to the front.
            tabPane.getTabs().add(tab);
            tabPane.getSelectionModel().select(tab);
        } catch (IOException | RuntimeException ex) {
            Logger.getLogger(GlavniPanelController.class.getName()).log(Level.SEVERE, fxml, ex);
            FxDialogs.showException("Greška", "Neuspješno otvaranje: " + id, ex);
        }
    }

    /**
     * Matches on the tab id, which is the menu title, so renaming one of these menu items in
     * initialize also means changing its case here. Ids that have no case do nothing.
     */
    private static void prestaniPrikazivati(String id) {
        switch (id) {
            case "Nadzor isteka periodika":
                if (torlerel.TorleRelController.getInstance() != null) {
                    torlerel.TorleRelController.getInstance().setIsShowing(false);
                }
                break;
            case "Monitoring":
                if (monitoring.MonitoringController.getInstance() != null) {
                    monitoring.MonitoringController.getInstance().setIsShowing(false);
                }
                break;
            case "Tjedni pregled":
                if (kalendar.CalendarController.getInstance() != null) {
                    kalendar.CalendarController.getInstance().setIsShowing(false);
                }
                break;
            case "Tjedni pregled stari":
                if (torlerel.TjedniPregledController.getInstance() != null) {
                    torlerel.TjedniPregledController.getInstance().setIsShowing(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when no open tab has this id.
     */
    public void zatvoriTab(String id) {
        Tab tab = getTabById(id);
        if (tab != null) {
            tabPane.getTabs().remove(tab);
        }
    }

    /** False while a tab with this id is open. */
    public boolean getTabByIdifExist(String id) {
        return getTabById(id) == null;
    }

    /**
     * Searches the open tabs in order and returns the first one with an equal id, or null when
     * there is none.
     */
    public Tab getTabById(String id) {
        for (Tab tab : tabPane.getTabs()) {
            if (id.equals(tab.getId())) {
                return tab;
            }
        }
        return null;
    }

    public String getCss() {
        return GlavniPanelController.class.getResource("/zastitanaradu/glavnipanel.css").toExternalForm();
    }

    /** Without the main window (MileRa.Proba on its own) there is nothing to blur. */
    public void setBlurEfekt(Effect efekt) {
        if (root != null) {
            root.setEffect(efekt);
        }
    }

    /**
     * Resolves putanjaFile against the application's document base. It needs setHosting to have
     * been called first, and when the result is not a valid URL it logs the error and returns
     * null.
     */
    public URL ucitajPostavke(String putanjaFile) {
        try {
            return new URL(hosting.resolveURI(hosting.getDocumentBase(), putanjaFile));
        } catch (MalformedURLException ex) {
            Logger.getLogger(GlavniPanelController.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
}
