/*
 * Backs the form that edits one company's record. On load it fills the county, place, municipality
 * and country drop-downs from BazaMelrodex, loads the company that GlavniPanelController reports
 * as selected, and copies that company's fields into the controls. Choosing a county reloads the
 * place and municipality lists, and choosing a place looks up its postal code into txtPBR. Saving
 * validates the name and OIB, then runs a WorkingButton task on a new thread; that task reads the
 * controls back on the FX thread, writes them with BazaMelrodex.izmjenaTvrtke and reports the
 * outcome through a notification. The last initialized controller is kept in a static field for
 * getInstance.
 */
package melrodex;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.FxUtil;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Dialog;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.util.Pair;

import zastitanaradu.GlavniPanelController;

public class MelrodexMainController implements Initializable
{
    @FXML
    private Button btnDjelatnosti;
    @FXML
    private Button btnSpremi;
    @FXML
    private AnchorPane anhPaneOpis;
    @FXML
    private Pane paneOpis;
    @FXML
    private TextArea textAreaOpis;
    @FXML
    private TextField txtBrojZO;
    @FXML
    private TextField txtEMail;
    @FXML
    private TextField txtBrojZaposlenih;
    @FXML
    private TextField txtBrojObvezeObveznikaUplate;
    @FXML
    private TextField txtBrutoPlaca;
    @FXML
    private TextField txtAdresa;
    @FXML
    private TextField txtNaziv;
    @FXML
    private TextField txtDirektor;
    @FXML
    private TextField txtKontaktOsoba;
    @FXML
    private TextField txtOib;
    @FXML
    private ComboBox<String> cboxMjesto;
    @FXML
    private ComboBox<String> cboxZupanija;
    @FXML
    private ComboBox<String> cboxDrzava;
    @FXML
    private ComboBox<String> cboxOpcina;
    @FXML
    private TextField txtTelefon;
    @FXML
    private TextField txtFax;
    @FXML
    private TextField txtMobitel;
    @FXML
    private TextField txtIBAN;
    @FXML
    private TextField txtBankaIban;
    @FXML
    private TextArea txtOpisDjelatnosti;
    @FXML
    private TextField txtSifraDjelatnosti;
    @FXML
    private TextField txtVrstaDjelatnosti;
    @FXML
    private TextField txtPBR;
    /**
     * Set by each initialize call to the controller being initialized; null until initialize has
     * run once.
     */
    private static MelrodexMainController instance;
    
    @Override
    public void initialize(URL url, ResourceBundle rb)
    {
        instance = this;
        ResizeComponent.makeTextFieldResize(txtNaziv, txtVrstaDjelatnosti);
        ResizeComponent.makeResizeTextArea(txtOpisDjelatnosti);
        // The lists must be filled before dohvatiTvrtku selects values in them. Both calls run
        // before the handlers below are attached, so the selections made while loading do not
        // trigger the county and place lookups.
        popuniComboBoxove();
        dohvatiTvrtku();
        
        // Each new county value clears and refills both place lists and selects their first
        // entries, which in turn fires the place handler below.
        cboxZupanija.setOnAction((event) ->
        {
            popuniMjestaZaOdabranuZupaniju(cboxZupanija.getValue());
        });
        
        cboxMjesto.setOnAction((event) ->
        {
            // The postal code is looked up by both place and county name and becomes an empty
            // string when no row matches.
            txtPBR.setText(dohvatiPBRzaOdabranoMjesto(cboxMjesto.getValue(),cboxZupanija.getValue()));
        });
        
        
        btnSpremi.setOnAction((handler) ->
        {
            boolean bNazivTvrtke = FormValidation.textFieldValidationonlyText(txtNaziv);
            boolean bOib = FormValidation.textFieldValidationonlyTextOIB(txtOib);
            
            // Both validators have already run, and & does not short-circuit, so the OIB result is
            // combined even when the name check fails.
            if (bNazivTvrtke & bOib)
            {
                // Constructing the task swaps the button's graphic for a progress indicator right
                // away, while still on the FX thread.
                WorkingButton wb = new WorkingButton(btnSpremi);
                // Task runs onSucceeded on the FX thread. The value is whatever
                // BazaMelrodex.izmjenaTvrtke returned.
                wb.setOnSucceeded(t ->
                {
                    btnSpremi.setDisable(false);
                    if (wb.getValue() == true)
                    {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena melrodex", 1, "Information graphic");
                    } else
                    {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena melrodex", 2, "Error graphic");
                    }
                });
                
                // Reached when call throws, for example from spremiTvrtku. A console line is
                // written and an error notification is shown.
                wb.setOnFailed(new EventHandler<WorkerStateEvent>()
                {
                    @Override
                    public void handle(WorkerStateEvent t)
                    {
                        System.out.println("Connection error.");
                        btnSpremi.setDisable(false);
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena melrodex", 2, "Error graphic");
                    }
                });
                // Each click starts its own thread, and the button stays disabled while a save
                // runs.
                btnSpremi.setDisable(true);
                new Thread(wb).start();
            } else
            {
                // Shown when either field fails validation; nothing is saved.
                Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti sva oznacena polja");
                alert.showAndWait();
            }
        });
        
        btnDjelatnosti.setOnAction((handler) ->
        {
            getDjelatnosti();
        });
        
    }
   /**
    * metoda kreira dijalog djelatnosti (FxDialogs.getDialogDjelatnosti()) i čeka na odabir.
    * na odabir metoda dohvaća dvije vrijednosti (šifru i vrstu djelatnosti) radi lakšeg popunjavanja formulara
    */
    private void getDjelatnosti()
    {
            Dialog d = FxDialogs.getDialogDjelatnosti();
            Optional<Pair<String,String>> result = d.showAndWait(); 
            
            result.ifPresent(nkd ->
            {
                // The pair's value is the activity code with commas turned into dots, for example
                // 62,01 becomes 62.01; the key fills the activity type.
                txtSifraDjelatnosti.setText (nkd.getValue().replace(",", "."));
                txtVrstaDjelatnosti.setText (nkd.getKey());
            });
    }
    
    
    /**
     * Returns the controller from the latest initialize call, or null if none has run.
     */
    public static MelrodexMainController getInstance()
    {
        return instance;
    }
    /**
     * Popunjavanje padajućeg izbornika s popisom mjesta. 
     * Metoda na dohvaća podatke iz baza putem klase BazaMelrodex - 
     * metoda dajMjesta()
     * @see - BazaMelrodex.dajMjesta()
     * 
     */
    private void popuniCboxMjesta()
    {
        // Each row appends its nazivgrada column. On an SQL error the items read so far stay in
        // the list, and the result set is still closed in finally.
        ResultSet rs = BazaMelrodex.dajMjesta();
        try
        {
            while (rs.next())
            {
                cboxMjesto.getItems().add(rs.getString("nazivgrada"));
            }
        } catch (SQLException ex)
        {
            Logger.getLogger(MelrodexMainController.class.getName()).log(Level.SEVERE, null, ex);
        } finally
        {
            try
            {
                rs.close();
            } catch (SQLException ex)
            {
                Logger.getLogger(MelrodexMainController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
    }
    
    /**
     * Popunjavanje padajućeg izbornika s popisom Zupanija. 
     * Metoda na dohvaća podatke iz baza putem klase BazaMelrodex - 
     * metoda dajZupanije()
     * @see - BazaMelrodex.dajZupanije()
     * 
     */
    private void popuniCboxZupanije()
    {
        ResultSet rs = BazaMelrodex.dajZupanije();
        try
        {
            while (rs.next())
            {
                // Items are appended to what the list already holds, not replacing it.
                cboxZupanija.getItems().add(rs.getString("nazivzupanije"));
            }
        } catch (SQLException ex)
        {
            Logger.getLogger(MelrodexMainController.class.getName()).log(Level.SEVERE, null, ex);
        } finally
        {
            try
            {
                rs.close();
            } catch (SQLException ex)
            {
                Logger.getLogger(MelrodexMainController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
    }

    /**
     * Popunjavanje padajućeg izbornika s popisom  Drzava/Država u kojoj 
     * se nalazi firma. 
     * Metoda na dohvaća podatke iz baza putem klase BazaMelrodex - 
     * metoda dajDrzave()
     * 
     * @see - BazaMelrodex.dajDrzave()
     * 
     */
    
    private void popuniCboxDrzave()
    {
        ResultSet rs = BazaMelrodex.dajDrzave();
        try
        {
            while (rs.next())
            {
                // The country list shows the naziv_ispis column; popuniTvrtku later selects the
                // stored drzava among these, falling back to Hrvatska.
                cboxDrzava.getItems().add(rs.getString("naziv_ispis"));
            }
        } catch (SQLException ex)
        {
            Logger.getLogger(MelrodexMainController.class.getName()).log(Level.SEVERE, null, ex);
        } finally
        {
            try
            {
                rs.close();
            } catch (SQLException ex)
            {
                Logger.getLogger(MelrodexMainController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
            
        
    }
    
     /**
     * Popunjavanje padajućih izbornika mjesta i općina za odabranu zupaniju. 
     * Metoda na dohvaća podatke iz baza putem klase BazaMelrodex - 
     * metoda dohvatiGradove(String nazivZupanije)
     * 
     * @param nazivZupanije
     * @see - BazaMelrodex.dohvatiGradove(String nazivZupanije)
     * 
     */
    private void popuniMjestaZaOdabranuZupaniju(String nazivZupanije)
    {
        System.out.println("usao u metodu odabrana zup");
        // Both lists are cleared first so only places of the chosen county remain; the Sva mjesta
        // entry added at startup is not put back.
        cboxMjesto.getItems().clear();
        cboxOpcina.getItems().clear();
        ResultSet rs = BazaMelrodex.dohvatiGradove(nazivZupanije);
        try
        {
            while (rs.next())
            {
               cboxMjesto.getItems().add(rs.getString("nazivgrada"));
               // The municipality list gets the same city names as the place list.
               cboxOpcina.getItems().add(rs.getString("nazivgrada"));
            }
        } catch (SQLException ex)
        {
            Logger.getLogger(MelrodexMainController.class.getName()).log(Level.SEVERE, null, ex);
        } finally
        {
            try
            {
                rs.close();
            } catch (SQLException ex)
            {
                Logger.getLogger(MelrodexMainController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
        // Selecting the first place changes the combo's value, which fires the cboxMjesto action
        // handler and refreshes txtPBR once that handler is attached.
        cboxMjesto.getSelectionModel().selectFirst();
        cboxOpcina.getSelectionModel().selectFirst();
        dohvatiPBRzaOdabranoMjesto(cboxMjesto.getValue(),cboxZupanija.getValue());
    }

    /**
     * Dohvaća poštanski broj za odabrano mjesto i županiju. 
     * Metoda na dohvaća podatke iz baza putem klase BazaMelrodex - 
     * metoda dohvatiPbr(String mjesto, String zupanija)
     * 
     * @param mjesto, zupanija
     * @return poštanski broj ili prazan string
     *
     * @see - BazaMelrodex.dohvatiPbr(String mjesto, String zupanija)
     * 
     */
    
    private String dohvatiPBRzaOdabranoMjesto(String mjesto, String zupanija)
    {
         String pbr ="";
          System.out.println("usao u metodu pbr");
          ResultSet rs = BazaMelrodex.dohvatiPbr(mjesto, zupanija);
          try
          {
                // When several rows match, the last postal code read is kept; with none, the empty
                // string set above is returned.
                while(rs.next())
                {
                  pbr = rs.getString("postbroj");
                   System.out.println(pbr);  
                }
          }catch (SQLException ex)
          {
            Logger.getLogger(MelrodexMainController.class.getName()).log(Level.SEVERE, null, ex);
          }finally
          {
            try
            {
                rs.close();
            } catch (SQLException ex)
            {
                Logger.getLogger(MelrodexMainController.class.getName()).log(Level.SEVERE, null, ex);
            }
          }
          return pbr;
    }

    /**
     * metoda popuniComboBoxove zove metode za punjenje svih padajućih izbornika
     * i uključuje automatsko dovršavanje na njima.
     * 
     */
    private void popuniComboBoxove()
    {
        // Country, place, county and municipality lists are filled from the database before
        // auto-complete is attached to each one.
        popuniCboxDrzave();
        popuniCboxMjesta();
        popuniCboxZupanije();
        popuniCboxOpcine();
        
        FxUtil.autoCompleteComboBox(cboxMjesto, FxUtil.AutoCompleteMode.STARTS_WITH);
        FxUtil.autoCompleteComboBox(cboxZupanija, FxUtil.AutoCompleteMode.STARTS_WITH);
        FxUtil.autoCompleteComboBox(cboxDrzava, FxUtil.AutoCompleteMode.STARTS_WITH);
        FxUtil.autoCompleteComboBox(cboxOpcina, FxUtil.AutoCompleteMode.STARTS_WITH);
        // Added after the database entries, so it is the last item; popuniTvrtku selects it when
        // the stored place or municipality is null.
        cboxMjesto.getItems().add("Sva mjesta");
        cboxOpcina.getItems().add("Sva mjesta");
    }
        
      /**
     * Popunjavanje padajućeg izbornika s popisom  Opcina u kojoj 
     * se nalazi firma. 
     * Metoda na dohvaća podatke iz baza putem klase BazaMelrodex - 
     * metoda dajMjesta()
     * 
     * @see - BazaMelrodex.dajMjesta()
     * 
     */
    private void popuniCboxOpcine()
    {
        // Runs the same place query as popuniCboxMjesta, so municipalities start out with the full
        // list of city names.
        ResultSet rs = BazaMelrodex.dajMjesta();
        try
        {
            while (rs.next())
            {
                cboxOpcina.getItems().add(rs.getString("nazivgrada"));
            }
        } catch (SQLException ex)
        {
            Logger.getLogger(MelrodexMainController.class.getName()).log(Level.SEVERE, null, ex);
        } finally
        {
            try
            {
                rs.close();
            } catch (SQLException ex)
            {
                Logger.getLogger(MelrodexMainController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
    }
    
    /**
     * metoda dohvaća podatke odabrane tvrtke iz baze (BazaMelrodex.dajTvrtku),
     * kreira instancu t-melrodex, sprema vrijednosti iz baze i broj djelatnika
     * (BazaMelrodex.dajBrojDjelatnika) te poziva metodu popuniTvrtku koja
     * ispunjava formu sa stvorenom instancom t. 
     * 
     */
    public void dohvatiTvrtku()
    {
        // The company is looked up by the object GlavniPanelController currently reports as
        // selected.
        ResultSet rs = BazaMelrodex.dajTvrtku(GlavniPanelController.getOdabranaMelrodex());
        Melrodex t = null;
        try
        {
            // A new Melrodex is built for each row, so if several rows come back, the last one is
            // what the form shows.
            while (rs.next())
            {
                t = new Melrodex();
                t.setId(rs.getInt("id"));
                t.setNazivTvrtke(rs.getString("naziv_tvrtke"));
                t.setOib(rs.getString("oib"));
                t.setAdresa(rs.getString("adresa"));
                t.setZupanija(rs.getString("zupanija"));
                t.setPbr(rs.getString("pbr"));
                t.setMjesto(rs.getString("mjesto"));
                t.setOpcina(rs.getString("opcina"));
                t.setDrzava(rs.getString("drzava"));
                t.setDirektor(rs.getString("direktor"));
                t.setKontaktOsoba(rs.getString("kontakt_osoba"));
                t.setTelefon(rs.getString("telefon"));
                t.setFax(rs.getString("fax"));
                t.setMobitel(rs.getString("mobitel"));
                t.setIban(rs.getString("iban"));
                t.setBankaIban(rs.getString("bankaiban"));
                t.setSifraDjelatnosti(rs.getString("sifra_djelatnosti"));
                t.setVrstaDjelatnosti(rs.getString("vrsta_djelatnisti"));
                t.setOpisdjelatnosti(rs.getString("opis_djelatnosti"));
                t.setEmail(rs.getString("email"));
                t.setRegistraciskiBrojZdrastvenogOsiguranja(rs.getString("reg_broj_zo"));
                t.setBrojObvezeObveznikaUplate(rs.getString("broj_obveze_uplate"));
                t.setBrutoPlaca(rs.getString("bruto_placa"));
                t.setNapomena(rs.getString("napomena"));
            }
        } catch (SQLException ex)
        {
            Logger.getLogger(MelrodexMainController.class.getName()).log(Level.SEVERE, null, ex);
        } finally
        {
            try
            {
                rs.close();
            } catch (SQLException ex)
            {
                Logger.getLogger(MelrodexMainController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The employee count comes from a separate query and is stored as text, since Melrodex
        // holds it as a String; for example 12 becomes "12".
        int i = BazaMelrodex.dajBrojDjelatnika(GlavniPanelController.getOdabranaMelrodex());
        
        t.setBrojZaposlenih(String.valueOf(i));
        popuniTvrtku(t);
    }
    /**
     *  poziva metodu setText u TextFieldovima ili setSelection u ComboBoxovima sa vrijednostima iz parametra t.
     * @param t  
     */
    private void popuniTvrtku(Melrodex t)
    {
        txtNaziv.setText(t.getNazivMelrodex());
        txtOib.setText(t.getOib());
        txtAdresa.setText(t.getAdresa());  
        // Text fields take the values as they are. Only the four combo boxes and the postal code
        // get fallbacks when null: the first county, 00000, Sva mjesta and Hrvatska.
        if (t.getZupanija() != null)
        {
            // If dohvatiTvrtku is called after initialize, this selection fires the county
            // handler. That handler reloads the place lists and selects their first entries before
            // the place below is set, so the county must be selected first.
            cboxZupanija.getSelectionModel().select(t.getZupanija());
        } else
        {
            cboxZupanija.getSelectionModel().selectFirst();
        }
        if (t.getPbr() != null)
        {
            txtPBR.setText(t.getPbr());
        } else
        {
            txtPBR.setText("00000");
        }
        if (t.getMjesto() != null)
        {
            cboxMjesto.getSelectionModel().select(t.getMjesto());
        } else
        {
            cboxMjesto.getSelectionModel().select("Sva mjesta");
        }
        if (t.getOpcina() != null)
        {
            cboxOpcina.getSelectionModel().select(t.getOpcina());
        } else
        {
            cboxOpcina.getSelectionModel().select("Sva mjesta");
        }
        if (t.getDrzava() != null)
        {
            cboxDrzava.getSelectionModel().select(t.getDrzava());
        } else
        {
            cboxDrzava.getSelectionModel().select("Hrvatska");
        }
        txtDirektor.setText(t.getDirektor());
        txtKontaktOsoba.setText(t.getKontaktOsoba());
        txtTelefon.setText(t.getTelefon());
        txtFax.setText(t.getFax());
        txtMobitel.setText(t.getMobitel());
        txtIBAN.setText(t.getIban());
        txtBankaIban.setText(t.getBankaIban());
        txtSifraDjelatnosti.setText(t.getSifraDjelatnosti());
        txtVrstaDjelatnosti.setText(t.getVrstaDjelatnosti());
        txtOpisDjelatnosti.setText(t.getOpisdjelatnosti());
        txtEMail.setText(t.getEmail());
        txtBrojZO.setText(t.getRegistraciskiBrojZdrastvenogOsiguranja());
        txtBrojObvezeObveznikaUplate.setText(t.getBrojObvezeObveznikaUplate());
        txtBrojZaposlenih.setText(t.getBrojZaposlenih());
        txtBrutoPlaca.setText(t.getBrutoPlaca());
        textAreaOpis.setText(t.getNapomena());
    }
    
    
    /**
     * Metoda kreira novi objekt melrodex. Čita vrijednosti iz polja za unos, puni njima objekt melrodex
     * te ga metodom izmjenaTvrtke iz klase BazaMelrodex, uz ID odabrane tvrtke, sprema u bazu.  
     * @return true ili false
     * @see BazaMelrodex#izmjenaTvrtke
     */
    private boolean spremiTvrtku()
    {
        // Runs on the WorkingButton thread. It is saved under the selected company's ID.
        Melrodex t = new Melrodex();
        // Controls may only be read on the FX thread, so the reading is wrapped in a FutureTask
        // and posted with runLater.
        FutureTask<Void> citanje = new FutureTask<>(() ->
        {

        t.setNazivTvrtke(txtNaziv.getText());
        t.setOib(txtOib.getText());
        t.setAdresa(txtAdresa.getText());
        t.setZupanija(cboxZupanija.getValue());
        t.setPbr(txtPBR.getText());
        t.setMjesto(cboxMjesto.getValue());
        t.setOpcina(cboxOpcina.getValue());
        t.setDrzava(cboxDrzava.getValue());
        t.setDirektor(txtDirektor.getText());
        t.setKontaktOsoba(txtKontaktOsoba.getText());
        t.setTelefon(txtTelefon.getText());
        t.setFax(txtFax.getText());
        t.setMobitel(txtMobitel.getText());
        t.setIban(txtIBAN.getText());
        t.setBankaIban(txtBankaIban.getText());
        t.setSifraDjelatnosti(txtSifraDjelatnosti.getText());
        t.setVrstaDjelatnosti(txtVrstaDjelatnosti.getText());
        t.setOpisdjelatnosti(txtOpisDjelatnosti.getText());
        t.setEmail(txtEMail.getText());
        t.setRegistraciskiBrojZdrastvenogOsiguranja(txtBrojZO.getText());
        t.setBrojObvezeObveznikaUplate(txtBrojObvezeObveznikaUplate.getText());
        t.setBrutoPlaca(txtBrutoPlaca.getText());
        t.setBrojZaposlenih(txtBrojZaposlenih.getText());
        t.setNapomena(textAreaOpis.getText());
            return null;
        });
        Platform.runLater(citanje);
        try
        {
            // Blocks this background thread until the FX thread has filled t. A failure there
            // surfaces as an ExecutionException and is rethrown, which fails the task and runs its
            // onFailed handler.
            citanje.get();
        } catch (InterruptedException | ExecutionException ex)
        {
            throw new RuntimeException(ex);
        }
        
        // The database write runs on the background thread, so the UI stays responsive during it.
        return BazaMelrodex.izmjenaTvrtke(GlavniPanelController.getOdabranaMelrodex().getId(), t);
    }
    
    
    /**
     * Task that shows a spinner on a button while spremiTvrtku runs; its Boolean result is the
     * save outcome.
     */
    public class WorkingButton extends Task<Boolean>
    {
        
        /**
         * Used only to hold the button's original graphic so it can be restored after the task.
         */
        Button placeholderButton = new Button();
        Button orginal;
        ProgressIndicator progressPane = new ProgressIndicator();
        
        public WorkingButton(Button btn)
        {
            // Must be constructed on the FX thread, since it changes the live button's graphic.
            placeholderButton.setGraphic(btn.getGraphic());
            orginal = btn;
            progressPane.setPrefSize(26, 26);
            btn.setGraphic(progressPane);
            // Binding the indicator to the task's progress lets updateProgress(-1, 1) in call show
            // it as indeterminate.
            progressPane.progressProperty().bind(progressProperty());
        }
        
        @Override
        protected Boolean call() throws Exception
        {
            boolean boll;
            try
            {
                updateProgress(-1.0, 1.0);
                updateMessage("Waiting...");
                try
                {
                    // A short delay before saving; an interrupt only ends the wait early and the
                    // save still runs.
                    Thread.sleep(500);
                } catch (InterruptedException ignore)
                {

                }
                boll =  spremiTvrtku();
                updateMessage("Running...");
               
            } finally
            {
                // Restores the original graphic whether the save returned or threw. setGraphic is
                // posted to the FX thread because call runs on the worker thread.
                Platform.runLater(() ->
                {
                    // This runs in FX application thread
                    orginal.setGraphic(placeholderButton.getGraphic());
                });
            }
            return boll;
        }
    }
}
