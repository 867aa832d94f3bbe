/*
 * Loads the stored program settings for the entry chosen in GlavniPanelController into the shared
 * PostavkePrograma singleton and shows each flag as a checkbox. Pressing the save button copies
 * every checkbox back into that singleton and writes it through
 * BazaPostavkePrograma.unesiPostavke. The write runs on a separate thread inside the WorkingButton
 * task, which swaps the button's graphic for a spinner and puts it back when done. The task's
 * result picks the success or error notification shown on the JavaFX thread. The load and the save
 * use the same checkbox-to-flag pairing, so both methods must change together when a setting is
 * added.
 */
package postavke;

import Utill.KlasaKorisneMetode;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ProgressIndicator;

import zastitanaradu.GlavniPanelController;

/**
 * Controller of the settings view. It keeps no state of its own beyond the injected controls; the
 * settings themselves live in the PostavkePrograma singleton.
 */
public class PostavkeProgramaController implements Initializable{
    /**
     * The FXML loader fills these fields by matching their names against the view's fx:id values,
     * so renaming a field breaks injection. Each checkbox stands for exactly one boolean flag of
     * PostavkePrograma, read in postaviPostavke and written in spremiPostavke.
     */
    @FXML
    private CheckBox chBoxPoruke;
    @FXML
    private Button btnSpremi;
    @FXML
    private CheckBox chBoxNadzoristekaperiodika;
    @FXML
    private CheckBox chBoxRadnici;
    @FXML
    private CheckBox chBoxObjekti;
    @FXML
    private CheckBox chBoxMjernaIspitnaOprema;
    @FXML
    private CheckBox chBoxCalmeLio;
    @FXML
    private CheckBox chBoxRadnaOkolina;
    @FXML
    private CheckBox chBoxMelmeDor;
    @FXML
    private CheckBox chBoxTjednipregled;
    @FXML
    private CheckBox chBoxPopisRadnika;
    @FXML
    private CheckBox chBoxObrazacRA1;
    @FXML
    private CheckBox chBoxObrazacNR1;
    @FXML
    private CheckBox chBoxPopisOIR1;
    @FXML
    private CheckBox chBoxPrijavaOzljedenNaRadu;
    @FXML
    private CheckBox chBoxPrijavaProfesionalneBolesti;
    @FXML
    private CheckBox chBoxWelteTix;
    @FXML
    private CheckBox chBoxTallatix;
    @FXML
    private CheckBox chBoxPregledStrojeva;
    @FXML
    private CheckBox chBoxTalroRio;
    @FXML
    private CheckBox chBoxPopisMjernihMjesta;
    @FXML
    private CheckBox chBoxPopisLanlalixObjekata;
    @FXML
    private CheckBox chBoxPopisVatrogasnihAparata;
    @FXML
    private CheckBox chBoxPopisRedovnihPregledaVatrogasnihAparata;
    @FXML
    private CheckBox chBoxZastitaNaRadu;
    @FXML
    private CheckBox chBoxZOS;
    @FXML
    private CheckBox chBoxZOOP;
    @FXML
    private CheckBox chBoxPopisTestova;
    @FXML
    private CheckBox chBoxOsposobljavanja;
    @FXML
    private CheckBox chBoxOpciPodaci;
    @FXML
    private CheckBox chBoxPopisPoslovnihedinica;
    @FXML
    private CheckBox chBoxPopisOdjela;
    @FXML
    private CheckBox chBoxPopisRadnihMjesta;
    @FXML
    private CheckBox chBoxSelbeniaZNR;
    @FXML
    private CheckBox chBoxUgovorenaCyleVan;
    @FXML
    private CheckBox chBoxPopisDokumenataTvtke;
    @FXML
    private CheckBox chBoxPopisOZO;
    @FXML
    private CheckBox chBoxPopisGrupeOZO;
    @FXML
    private CheckBox chBoxPopisZakona;
    @FXML
    private CheckBox chBoxPopisLanlalix;
    @FXML
    private CheckBox chBoxPopisOsposobljavanja;
    @FXML
    private CheckBox chBoxVrsteOsposobljavanja;
    @FXML
    private CheckBox chBoxNazivStrojevaUredajaVatrogasnihAparata;
    @FXML
    private CheckBox chBoxPopisProizvodaca;
    @FXML
    private CheckBox chBoxPopisGrupaStrojeva;
    @FXML
    private CheckBox chBoxPopisVrsteVatrogasnihAparata;
    @FXML
    private CheckBox chBoxPopisPregledaVatrogasnihAparata;
    @FXML
    private CheckBox chBoxPopisLjecnickihPregleda;
    @FXML
    private CheckBox chBoxPopisOstalihPregleda;
    @FXML
    private CheckBox chBoxPopisHZZOIspostava;
    @FXML
    private CheckBox chBoxPopisIspitivaca;
    @FXML
    private CheckBox chBoxMATICNIPODACI;
    @FXML
    private CheckBox chBoxPromjenaPasworda;
    @FXML
    private CheckBox chBoxNadogradnjaPrograma;
    @FXML
    private CheckBox chBoxPrikaziPeriodiku;
    @FXML
    private CheckBox chBoxPrikaziGospodarskeDjelatnosti;
    @FXML
    private CheckBox chBoxPrikaziZanimanja;
    @FXML
    private CheckBox chBoxPregledZakonskeRegulative;
    @FXML
    private CheckBox chBoxOPCIJEPROGRAMA;

    /**
     * Called by the FXML loader once the fields are injected, so every checkbox and the save
     * button are non-null here.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Fills the checkboxes before the save handler exists, so a save can never run against a
        // view that still shows defaults instead of the stored values.
        postaviPostavke();
        // Each click starts a new task and thread. A WorkingButton is a one-shot Task and cannot
        // be restarted, so it is never reused.
        btnSpremi.setOnAction(e->{
            // The constructor puts the spinner on the button right away, on the JavaFX thread,
            // before the background work starts.
            WorkingButton wb = new WorkingButton(btnSpremi);
            // Task handlers run on the JavaFX thread. They are registered before the thread
            // starts, so an early finish cannot be missed.
            wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                // On success, getValue holds what spremiPostavke returned. That is a primitive
                // boolean boxed by call, so unboxing here cannot hit null. True gives the
                // information notification at the bottom right; false gives the centred error
                // notification.
                if(wb.getValue()){
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesene postavke", 1, "Information graphic");
                }else{
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesene postavke", 2, "Error graphic");
                }
            }
            });
            // Reached when call() throws, for example from the database write. The user gets the
            // same error notification as for an unsuccessful save.
            wb.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
            System.out.println("Connection error.");
            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesene postavke", 2, "Error graphic");
            }});
            // Runs call() off the JavaFX thread so the database write does not freeze the window.
            new Thread(wb).start();
        });
    }
    
    /**
     * Copies all checkbox states into the shared singleton, then stores that singleton for the
     * currently chosen entry. The return value of unesiPostavke becomes the task's value, and an
     * exception from it makes the task fail. The singleton keeps the new flags even when the write
     * returns false or throws. It is called from WorkingButton.call, so it runs on the background
     * thread.
     */
    private boolean spremiPostavke(){
       // The instance edited here is the one postaviPostavke loaded, so flags not touched below
       // keep their loaded values.
       PostavkePrograma p = PostavkePrograma.getInstance();
       // The pairing is by hand, not by name: chBoxOsposobljavanja maps to the Garterel flag, and
       // postaviPostavke uses the same pairing in reverse.
       p.setGarterel(chBoxOsposobljavanja.isSelected());
       p.setZos(chBoxZOS.isSelected());
       p.setZoop(chBoxZOOP.isSelected());
       p.setTestovi(chBoxPopisTestova.isSelected());
       p.setZastitaNaRadu(chBoxZastitaNaRadu.isSelected());
       p.setNadzoristekaperiodika(chBoxNadzoristekaperiodika.isSelected());
       p.setRadnici(chBoxRadnici.isSelected());
       p.setObjekti(chBoxObjekti.isSelected());
       p.setMjernaIspitnaOprema(chBoxMjernaIspitnaOprema.isSelected());
       p.setCalmeLio(chBoxCalmeLio.isSelected());
       p.setRadnaOkolina(chBoxRadnaOkolina.isSelected());
       p.setMelmeDor(chBoxMelmeDor.isSelected());
       p.setPopisVatrogasnihAparata(chBoxPopisVatrogasnihAparata.isSelected());
       p.setPopisRedovnihPregledaVatrogasnihAparata(chBoxPopisRedovnihPregledaVatrogasnihAparata.isSelected());
       p.setTjednipregled(chBoxTjednipregled.isSelected());
       p.setPopisRadnika(chBoxPopisRadnika.isSelected());
       p.setObrazacRA1(chBoxObrazacRA1.isSelected());
       p.setObrazacNR1(chBoxObrazacNR1.isSelected());
       p.setPopisOIR1(chBoxPopisOIR1.isSelected());
       p.setPrijavaOzljedenNaRadu(chBoxPrijavaOzljedenNaRadu.isSelected());
       p.setPrijavaProfesionalneBolesti(chBoxPrijavaProfesionalneBolesti.isSelected());
       p.setWelteTix(chBoxWelteTix.isSelected());
       p.setTallatix(chBoxTallatix.isSelected());
       p.setPregledStrojeva(chBoxPregledStrojeva.isSelected());
       p.setTalroRio(chBoxTalroRio.isSelected());
       p.setPopisMjernihMjesta(chBoxPopisMjernihMjesta.isSelected());
       p.setPopisLanlalixObjekata(chBoxPopisLanlalixObjekata.isSelected());
       p.setOpciPodaci(chBoxOpciPodaci.isSelected());
       p.setPopisPoslovnihedinica(chBoxPopisPoslovnihedinica.isSelected());
       p.setPopisOdjela(chBoxPopisOdjela.isSelected());
       p.setPopisRadnihMjesta(chBoxPopisRadnihMjesta.isSelected());
       p.setSelbeniaZNR(chBoxSelbeniaZNR.isSelected());
       p.setUgovorenaCyleVan(chBoxUgovorenaCyleVan.isSelected());
       p.setPopisDokumenataTvtke(chBoxPopisDokumenataTvtke.isSelected());
       p.setPopisOZO(chBoxPopisOZO.isSelected());
       p.setPopisGrupeOZO(chBoxPopisGrupeOZO.isSelected());
       p.setPopisZakona(chBoxPopisZakona.isSelected());
       p.setPopisLanlalix(chBoxPopisLanlalix.isSelected());
       p.setPopisOsposobljavanja(chBoxPopisOsposobljavanja.isSelected());
       p.setVrsteOsposobljavanja(chBoxVrsteOsposobljavanja.isSelected());
       p.setNazivStrojevaUredajaVatrogasnihAparata(chBoxNazivStrojevaUredajaVatrogasnihAparata.isSelected());
       p.setPopisProizvodaca(chBoxPopisProizvodaca.isSelected());
       p.setPopisGrupaStrojeva(chBoxPopisGrupaStrojeva.isSelected());
       p.setPopisVrsteVatrogasnihAparata(chBoxPopisVrsteVatrogasnihAparata.isSelected());
       p.setPopisPregledaVatrogasnihAparata(chBoxPopisPregledaVatrogasnihAparata.isSelected());
       p.setPopisLjecnickihPregleda(chBoxPopisLjecnickihPregleda.isSelected());
       p.setPopisOstalihPregleda(chBoxPopisOstalihPregleda.isSelected());
       p.setPopisHZZOIspostava(chBoxPopisHZZOIspostava.isSelected());
       p.setPopisIspitivaca(chBoxPopisIspitivaca.isSelected());
       p.setMaticniPodaci(chBoxMATICNIPODACI.isSelected());
       p.setPromjenaPasworda(chBoxPromjenaPasworda.isSelected());
       p.setNadogradnjaPrograma(chBoxNadogradnjaPrograma.isSelected());
       p.setPrikaziPeriodiku(chBoxPrikaziPeriodiku.isSelected());
       p.setPrikaziGospodarskeDjelatnosti(chBoxPrikaziGospodarskeDjelatnosti.isSelected());
       p.setPrikaziZanimanja(chBoxPrikaziZanimanja.isSelected());
       p.setPregledZakonskeRegulative(chBoxPregledZakonskeRegulative.isSelected());
       p.setOpcijePrograma(chBoxOPCIJEPROGRAMA.isSelected());
       p.setPoruke(chBoxPoruke.isSelected());
       // The entry is read at save time, not at load time. If the chosen entry changed after the
       // view opened, the flags are written to the newly chosen one.
       return BazaPostavkePrograma.unesiPostavke(GlavniPanelController.getOdabranaMelrodex(), p);
    }
    /**
     * Loads the stored settings for the chosen entry into the singleton, then mirrors each flag
     * into its checkbox. It runs once, from initialize.
     */
    private void postaviPostavke(){
        // Must come first: the getters below only read the singleton, so without this load they
        // would show whatever it held before.
        PostavkePrograma.getInstance().postaviPostavke(GlavniPanelController.getOdabranaMelrodex());
        // Mirrors the pairing in spremiPostavke. chBoxOsposobljavanja shows the Garterel flag, and
        // chBoxMATICNIPODACI shows MaticniPodaci further down.
        chBoxOsposobljavanja.setSelected(PostavkePrograma.getInstance().isGarterel());
        chBoxZOS.setSelected(PostavkePrograma.getInstance().isZos());
        chBoxZOOP.setSelected(PostavkePrograma.getInstance().isZoop());
        chBoxPopisTestova.setSelected(PostavkePrograma.getInstance().isTestovi());
        chBoxZastitaNaRadu.setSelected(PostavkePrograma.getInstance().isZastitaNaRadu());
        chBoxNadzoristekaperiodika.setSelected(PostavkePrograma.getInstance().isNadzoristekaperiodika());
        chBoxRadnici.setSelected(PostavkePrograma.getInstance().isRadnici());
        chBoxObjekti.setSelected(PostavkePrograma.getInstance().isObjekti());
        chBoxMjernaIspitnaOprema.setSelected(PostavkePrograma.getInstance().isMjernaIspitnaOprema());
        chBoxCalmeLio.setSelected(PostavkePrograma.getInstance().isCalmeLio());
        chBoxRadnaOkolina.setSelected(PostavkePrograma.getInstance().isRadnaOkolina());
        chBoxMelmeDor.setSelected(PostavkePrograma.getInstance().isMelmeDor());
        chBoxPopisVatrogasnihAparata.setSelected(PostavkePrograma.getInstance().isPopisVatrogasnihAparata());
        chBoxPopisRedovnihPregledaVatrogasnihAparata.setSelected(PostavkePrograma.getInstance().isPopisRedovnihPregledaVatrogasnihAparata());
        chBoxTjednipregled.setSelected(PostavkePrograma.getInstance().isTjednipregled());
        chBoxPopisRadnika.setSelected(PostavkePrograma.getInstance().isPopisRadnika());
        chBoxObrazacRA1.setSelected(PostavkePrograma.getInstance().isObrazacRA1());
        chBoxObrazacNR1.setSelected(PostavkePrograma.getInstance().isObrazacNR1());
        chBoxPopisOIR1.setSelected(PostavkePrograma.getInstance().isPopisOIR1());
        chBoxPrijavaOzljedenNaRadu.setSelected(PostavkePrograma.getInstance().isPrijavaOzljedenNaRadu());
        chBoxPrijavaProfesionalneBolesti.setSelected(PostavkePrograma.getInstance().isPrijavaProfesionalneBolesti());
        chBoxWelteTix.setSelected(PostavkePrograma.getInstance().isWelteTix());
        chBoxTallatix.setSelected(PostavkePrograma.getInstance().isTallatix());
        chBoxPregledStrojeva.setSelected(PostavkePrograma.getInstance().isPregledStrojeva());
        chBoxTalroRio.setSelected(PostavkePrograma.getInstance().isTalroRio());
        chBoxPopisMjernihMjesta.setSelected(PostavkePrograma.getInstance().isPopisMjernihMjesta());
        chBoxPopisLanlalixObjekata.setSelected(PostavkePrograma.getInstance().isPopisLanlalixObjekata());
        chBoxOpciPodaci.setSelected(PostavkePrograma.getInstance().isOpciPodaci());
        chBoxPopisPoslovnihedinica.setSelected(PostavkePrograma.getInstance().isPopisPoslovnihedinica());
        chBoxPopisOdjela.setSelected(PostavkePrograma.getInstance().isPopisOdjela());
        chBoxPopisRadnihMjesta.setSelected(PostavkePrograma.getInstance().isPopisRadnihMjesta());
        chBoxSelbeniaZNR.setSelected(PostavkePrograma.getInstance().isSelbeniaZNR());
        chBoxUgovorenaCyleVan.setSelected(PostavkePrograma.getInstance().isUgovorenaCyleVan());
        chBoxPopisDokumenataTvtke.setSelected(PostavkePrograma.getInstance().isPopisDokumenataTvtke());
        chBoxPopisOZO.setSelected(PostavkePrograma.getInstance().isPopisOZO());
        chBoxPopisGrupeOZO.setSelected(PostavkePrograma.getInstance().isPopisGrupeOZO());
        chBoxPopisZakona.setSelected(PostavkePrograma.getInstance().isPopisZakona());
        chBoxPopisLanlalix.setSelected(PostavkePrograma.getInstance().isPopisLanlalix());
        chBoxPopisOsposobljavanja.setSelected(PostavkePrograma.getInstance().isPopisOsposobljavanja());
        chBoxVrsteOsposobljavanja.setSelected(PostavkePrograma.getInstance().isVrsteOsposobljavanja());
        chBoxNazivStrojevaUredajaVatrogasnihAparata.setSelected(PostavkePrograma.getInstance().isNazivStrojevaUredajaVatrogasnihAparata());
        chBoxPopisProizvodaca.setSelected(PostavkePrograma.getInstance().isPopisProizvodaca());
        chBoxPopisGrupaStrojeva.setSelected(PostavkePrograma.getInstance().isPopisGrupaStrojeva());
        chBoxPopisVrsteVatrogasnihAparata.setSelected(PostavkePrograma.getInstance().isPopisVrsteVatrogasnihAparata());
        chBoxPopisPregledaVatrogasnihAparata.setSelected(PostavkePrograma.getInstance().isPopisPregledaVatrogasnihAparata());
        chBoxPopisLjecnickihPregleda.setSelected(PostavkePrograma.getInstance().isPopisLjecnickihPregleda());
        chBoxPopisOstalihPregleda.setSelected(PostavkePrograma.getInstance().isPopisOstalihPregleda());
        chBoxPopisHZZOIspostava.setSelected(PostavkePrograma.getInstance().isPopisHZZOIspostava());
        chBoxPopisIspitivaca.setSelected(PostavkePrograma.getInstance().isPopisIspitivaca());
        chBoxMATICNIPODACI.setSelected(PostavkePrograma.getInstance().isMaticniPodaci());
        chBoxPromjenaPasworda.setSelected(PostavkePrograma.getInstance().isPromjenaPasworda());
        chBoxNadogradnjaPrograma.setSelected(PostavkePrograma.getInstance().isNadogradnjaPrograma());
        chBoxPrikaziPeriodiku.setSelected(PostavkePrograma.getInstance().isPrikaziPeriodiku());
        chBoxPrikaziGospodarskeDjelatnosti.setSelected(PostavkePrograma.getInstance().isPrikaziGospodarskeDjelatnosti());
        chBoxPrikaziZanimanja.setSelected(PostavkePrograma.getInstance().isPrikaziZanimanja());
        chBoxPregledZakonskeRegulative.setSelected(PostavkePrograma.getInstance().isPregledZakonskeRegulative());
        chBoxOPCIJEPROGRAMA.setSelected(PostavkePrograma.getInstance().isOpcijePrograma());
        chBoxPoruke.setSelected(PostavkePrograma.getInstance().isPoruke());
    }
       
    // Saves the settings in the background while the button shows a progress indicator
    public class WorkingButton extends Task<Boolean> {
        /**
         * Never shown on screen. It only keeps the graphic node that the finally block in call
         * puts back on the real button.
         */
        Button graphicHolder = new Button();
        /**
         * The button whose graphic is swapped. It is kept so the background thread can reach it
         * when restoring.
         */
        Button orginal;
        
        /**
         * Spinner shown in place of the button's graphic. Its progress is bound to the task, so it
         * follows updateProgress.
         */
        ProgressIndicator progressPane = new ProgressIndicator();

        /**
         * Must run on the JavaFX thread, because it reads and changes the button's graphic and
         * properties. The save handler does this.
         */
        public WorkingButton(Button btn){
            // Read before the progress indicator replaces it; swapping these two steps would lose
            // the original graphic. While an earlier save still shows its spinner, the graphic
            // kept from before that save is used instead.
            if (!(btn.getGraphic() instanceof ProgressIndicator)) {
                btn.getProperties().put("grafika", btn.getGraphic());
            }
            // Takes the graphic from the button's property map rather than from getGraphic. A
            // second click during a save would otherwise keep the spinner as the graphic to
            // restore. On the first save, the map holds whatever graphic the button had, possibly
            // null.
            graphicHolder.setGraphic((Node) btn.getProperties().get("grafika"));
            orginal = btn;
            
            // Fixes the spinner at 26 by 26 so it fits in the button's graphic slot.
            progressPane.setPrefSize(26, 26);
            
            // From here until the finally block in call runs, the button shows the spinner instead
            // of its own graphic.
            btn.setGraphic(progressPane);
            // Binding ties the spinner's progress to the task's progress property, which the task
            // updates on the JavaFX thread. The spinner may not be set directly while bound.
            progressPane.progressProperty().bind(progressProperty());
        }
        
        /**
         * Runs on the background thread. The order is: show indeterminate progress, wait, save,
         * then always restore the graphic. A normal return reaches setOnSucceeded; an exception
         * from the save reaches setOnFailed.
         */
        @Override
        protected Boolean call() throws Exception {
            Boolean boll=null;
            try{
                // A negative work-done value makes Task report progress -1, which the bound
                // ProgressIndicator shows as an indeterminate spinner.
                updateProgress(-1, 1);
                updateMessage("Waiting...");

                // Delays the save by half a second. An interrupt only ends this wait early; it is
                // swallowed, and the save still runs.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
                // If spremiPostavke throws, this line leaves boll unset, the message update is
                // skipped, and the exception ends call after the finally block.
                boll = spremiPostavke();
                updateMessage("Running...");
            }finally{
                // Runs whether the save returns or throws. It is posted with runLater because
                // scene-graph changes must happen on the JavaFX thread, not on this worker thread.
                Platform.runLater(()-> orginal.setGraphic(graphicHolder.getGraphic()));
            }
            // Reached only when spremiPostavke returned, so the value is never null here and
            // becomes the task's value read by the success handler.
            return boll;
        }
    }
}
