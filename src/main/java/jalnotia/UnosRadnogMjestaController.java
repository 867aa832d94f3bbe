/*
 * Drives the form that creates or edits a RadnoMjesto. initialize registers the instance, loads
 * the qualification combo box and two check lists from the database, and wires the save button.
 * The check lists are filled in step with idOsposobljavanja and idOZO, so row i of a list stands
 * for the id at index i; dajOznaceneId turns ticked rows into comma-separated ids and oznaci turns
 * ids from a result set back into ticks. izmjenaRadnogMjesta copies a record into the controls and
 * switches save to update mode; unosRadnogMjesta validates naziv, builds the record with
 * dajRadnoMjesto, inserts or updates it, and on success refreshes the overview table and closes
 * the tab.
 */
package jalnotia;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

import garterel.BazaGarterel;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

import org.controlsfx.control.CheckListView;

import ozs.BazaOZS;

import zastitanaradu.GlavniPanelController;

public class UnosRadnogMjestaController implements Initializable {

    @FXML
    private TextField txtNaziv;
    @FXML
    private TextField txtClanak;
    @FXML
    private TextField txtTockePregleda;
    @FXML
    private TextField txtDobZivota;
    @FXML
    private TextField txtSpol;
    @FXML
    private TextField txtZdrastvenoStanje;
    @FXML
    private TextField txtPsihoSposobnost;
    @FXML
    private TextField txtPelsario;
    @FXML
    private TextField txtPredmeti;
    @FXML
    private TextField txtKemiskeTvari;
    @FXML
    private TextField txtBioloskeStetnosti;
    @FXML
    private TextField txtPRacunalo;
    @FXML
    private TextField txtPTDizanjeTeretaKg;
    @FXML
    private TextField txtPTprenosTeretaKg;
    @FXML
    private TextField txtPTguranjeTeretaKg;
    @FXML
    private TextArea txtAreaOpasnosti;
    @FXML
    private TextArea txtAreaOpisPosla;
    @FXML
    private TextArea txtAreaGasenjePozara;
    @FXML
    private TextArea txtAreaPrvaPomoc;
    @FXML
    private TextArea txtAreaNaznakaSadrzaja;
    /**
     * Maps to RadnoMjesto.pur as "PUR" when ticked and "" when not.
     */
    @FXML
    private CheckBox chBoxPur;
    /**
     * Items are the naziv column from BazaJalnoTia.dajStrucnuSpremu; the chosen text itself is
     * what gets stored.
     */
    @FXML
    private ComboBox<String> cboxStrucnaSprema;
    @FXML
    private CheckBox chBoxMRuZatvorenom;
    @FXML
    private CheckBox chBoxMRnaOtvorenom;
    @FXML
    private CheckBox chBoxMRnaVisini;
    @FXML
    private CheckBox chBoxMRuJami;
    @FXML
    private CheckBox chBoxMRuVodi;
    @FXML
    private CheckBox chBoxMRpodVodom;
    @FXML
    private CheckBox chBoxMRuMokrom;
    @FXML
    private CheckBox chBoxORuSmjenama;
    @FXML
    private CheckBox chBoxORnocniRad;
    @FXML
    private CheckBox chBoxORterenskiRad;
    @FXML
    private CheckBox chBoxORradiSam;
    @FXML
    private CheckBox chBoxORradUGrupama;
    @FXML
    private CheckBox chBoxORradSaStrankama;
    @FXML
    private CheckBox chBoxORradNaTraci;
    @FXML
    private CheckBox chBoxORbrziTempoRada;
    @FXML
    private CheckBox chBoxORritamOdredjen;
    @FXML
    private CheckBox chBoxORmonotonija;
    @FXML
    private CheckBox chBoxPTradStojeci;
    @FXML
    private CheckBox chBoxPTradSjedeci;
    @FXML
    private CheckBox chBoxPTradUPokretu;
    @FXML
    private CheckBox chBoxPTKombinirano;
    @FXML
    private CheckBox chBoxPTdizanjeTereta;
    @FXML
    private CheckBox chBoxPTUcestaloSagibanje;
    @FXML
    private CheckBox chBoxPTzakretanjeTrupa;
    @FXML
    private CheckBox chBoxPTklecanje;
    @FXML
    private CheckBox chBoxPTcucanje;
    @FXML
    private CheckBox chBoxPTprenosTereta;
    @FXML
    private CheckBox chBoxPTpodvlacenje;
    @FXML
    private CheckBox chBoxPTbalansiranje;
    @FXML
    private CheckBox chBoxPTuspinjanjeLjestvama;
    @FXML
    private CheckBox chBoxPTuspinjanjeStepenicama;
    @FXML
    private CheckBox chBoxPTguranjeTereta;
    @FXML
    private CheckBox chBoxVidNaDaljinu;
    @FXML
    private CheckBox chBoxVidNaBlizinu;
    @FXML
    private CheckBox chBoxRaspoznavanjeBoja;
    @FXML
    private CheckBox chBoxDobarSluh;
    @FXML
    private CheckBox chBoxJasanGovor;
    @FXML
    private CheckBox chBoxVisokaTemperatura;
    @FXML
    private CheckBox chBoxVisokaVlaznost;
    @FXML
    private CheckBox chBoxNiskaTemperatura;
    @FXML
    private CheckBox chBoxBuka;
    @FXML
    private CheckBox chBoxVibracijeStroja;
    @FXML
    private CheckBox chBoxVibracijePoda;
    @FXML
    private CheckBox chBoxPovisenATTlak;
    @FXML
    private CheckBox chBoxPovecanaIzloOzljedama;
    @FXML
    private CheckBox chBoxIonizaciskoZracenje;
    @FXML
    private CheckBox chBoxNeionizaciskoZracenje;
    @FXML
    private CheckBox chBoxPrasina;
    /**
     * Each row reads "oznaka - nazivosposobljavanja"; only its position matters when saving,
     * because the id is looked up by index in idOsposobljavanja.
     */
    @FXML
    private CheckListView<String> listOsposobljavanja;
    @FXML
    private CheckListView<String> listOZO;
    @FXML
    private Button btnSpremi;

    // id-evi redom kao stavke u listama osposobljavanja i OZO
    private final List<Integer> idOsposobljavanja = new ArrayList<>();
    /**
     * Filled only in popuniListe and never cleared, so its order must stay identical to the rows
     * of listOZO.
     */
    private final List<Integer> idOZO = new ArrayList<>();

    /**
     * Last initialized form, reachable by other screens so they can call izmjenaRadnogMjesta on
     * it.
     */
    private static UnosRadnogMjestaController instance;
    /**
     * false means save inserts; izmjenaRadnogMjesta sets it and a successful save clears it.
     */
    private boolean izmjenaRadnogMjesta = false;
    /**
     * Record being edited; only its id is read on save, and it is null in insert mode, where that
     * branch is not taken.
     */
    private RadnoMjesto radnoMjestoIzmjena;

    public static UnosRadnogMjestaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        // Runs before any call to izmjenaRadnogMjesta can arrive, which matters because oznaci
        // needs the id lists already filled to find rows.
        popuniListe();
        btnSpremi.setOnAction(e -> unosRadnogMjesta());
    }

    private void popuniListe() {
        // All three queries share one try block, so an SQLException in an earlier loop skips the
        // later ones and leaves those lists empty.
        ResultSet rs = BazaJalnoTia.dajStrucnuSpremu();
        try {
            while (rs.next()) {
                cboxStrucnaSprema.getItems().add(rs.getString("naziv"));
            }
            rs.close();
            // The previous result set is closed first, because this variable is reassigned and the
            // finally block closes only the last one.
            rs = BazaGarterel.dajOsposobljavanja(GlavniPanelController.getOdabranaMelrodex());
            while (rs.next()) {
                // The id and its row are added in the same iteration to keep both lists aligned;
                // rows (7, "A", "x") and (3, "B", "y") give ids [7, 3] and items ["A - x", "B -
                // y"].
                idOsposobljavanja.add(rs.getInt("id"));
                listOsposobljavanja.getItems().add(rs.getString("oznaka") + " - " + rs.getString("nazivosposobljavanja"));
            }
            rs.close();
            rs = BazaOZS.dajOZS(GlavniPanelController.getOdabranaMelrodex());
            while (rs.next()) {
                idOZO.add(rs.getInt("id"));
                listOZO.getItems().add(rs.getString("oznaka") + " - " + rs.getString("naziv"));
            }
        } catch (SQLException ex) {
            // Errors are only logged; the form still opens, with whatever was loaded before the
            // failure.
            Logger.getLogger(UnosRadnogMjestaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Closes whichever result set is current when the loop ends or throws; the earlier
                // ones were already closed in the try block.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosRadnogMjestaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * id-evi oznacenih stavki odvojeni zarezom, npr. "1,2"
     */
    private String dajOznaceneId(CheckListView<String> lista, List<Integer> idevi) {
        // Maps each ticked row index through the parallel id list: ids [7, 3, 9] with rows 0 and 2
        // ticked give "7,9", and no ticks give "".
        return lista.getCheckModel().getCheckedIndices().stream()
                .map(i -> String.valueOf(idevi.get(i))).collect(Collectors.joining(","));
    }

    private void oznaci(ResultSet rs, CheckListView<String> lista, List<Integer> idevi) {
        try {
            while (rs.next()) {
                // indexOf returns the first matching row, or -1 for an id that is not in the
                // loaded list; such ids are skipped.
                int i = idevi.indexOf(rs.getInt("id"));
                if (i != -1) {
                    // Only adds ticks and never removes existing ones, so rows ticked before this
                    // call stay ticked.
                    lista.getCheckModel().check(i);
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosRadnogMjestaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Closes the passed result set even after an error, so callers must not read from
                // it afterwards.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosRadnogMjestaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private RadnoMjesto dajRadnoMjesto() {
        RadnoMjesto rm = new RadnoMjesto();
        // Encodes the box as the exact text "PUR" or "", which izmjenaRadnogMjesta compares
        // against when reading back.
        rm.setPur(chBoxPur.isSelected() ? "PUR" : "");
        // getValue is null while nothing is chosen, so the record can carry null here.
        rm.setStrucnaSprema(cboxStrucnaSprema.getValue());
        // The ids are read from the current ticks at save time, not from the record being edited.
        rm.setOsposobljavanjeid(dajOznaceneId(listOsposobljavanja, idOsposobljavanja));
        rm.setOzoid(dajOznaceneId(listOZO, idOZO));
        rm.setNaziv(txtNaziv.getText());
        rm.setClanak(txtClanak.getText());
        rm.setTockePregleda(txtTockePregleda.getText());
        rm.setDobZivota(txtDobZivota.getText());
        rm.setSpol(txtSpol.getText());
        rm.setZdrastvenoStanje(txtZdrastvenoStanje.getText());
        rm.setPsihoSposobnost(txtPsihoSposobnost.getText());
        rm.setPelsario(txtPelsario.getText());
        rm.setPredmeti(txtPredmeti.getText());
        rm.setKemiskeTvari(txtKemiskeTvari.getText());
        rm.setBioloskeStetnosti(txtBioloskeStetnosti.getText());
        rm.setpRacunalo(txtPRacunalo.getText());
        rm.setPTDizanjeTeretaKg(txtPTDizanjeTeretaKg.getText());
        rm.setPTprenosTeretaKg(txtPTprenosTeretaKg.getText());
        rm.setPTguranjeTeretaKg(txtPTguranjeTeretaKg.getText());
        rm.setOpasnostiRM(txtAreaOpasnosti.getText());
        rm.setOpisPosla(txtAreaOpisPosla.getText());
        rm.setGasenjePozara(txtAreaGasenjePozara.getText());
        rm.setPrvaPomoc(txtAreaPrvaPomoc.getText());
        rm.setNaznakaSadrzaja(txtAreaNaznakaSadrzaja.getText());
        // Each box is copied one to one into its flag; izmjenaRadnogMjesta does the reverse with
        // the same pairs, so both lists must change together.
        rm.setMRuZatvorenom(chBoxMRuZatvorenom.isSelected());
        rm.setMRnaOtvorenom(chBoxMRnaOtvorenom.isSelected());
        rm.setMRnaVisini(chBoxMRnaVisini.isSelected());
        rm.setMRuJami(chBoxMRuJami.isSelected());
        rm.setMRuVodi(chBoxMRuVodi.isSelected());
        rm.setMRpodVodom(chBoxMRpodVodom.isSelected());
        rm.setMRuMokrom(chBoxMRuMokrom.isSelected());
        rm.setORuSmjenama(chBoxORuSmjenama.isSelected());
        rm.setORnocniRad(chBoxORnocniRad.isSelected());
        rm.setORterenskiRad(chBoxORterenskiRad.isSelected());
        rm.setORradiSam(chBoxORradiSam.isSelected());
        rm.setORradUGrupama(chBoxORradUGrupama.isSelected());
        rm.setORradSaStrankama(chBoxORradSaStrankama.isSelected());
        rm.setORradNaTraci(chBoxORradNaTraci.isSelected());
        rm.setORbrziTempoRada(chBoxORbrziTempoRada.isSelected());
        rm.setORritamOdredjen(chBoxORritamOdredjen.isSelected());
        rm.setORmonotonija(chBoxORmonotonija.isSelected());
        rm.setPTradStojeci(chBoxPTradStojeci.isSelected());
        rm.setPTradSjedeci(chBoxPTradSjedeci.isSelected());
        rm.setPTradUPokretu(chBoxPTradUPokretu.isSelected());
        rm.setPTKombinirano(chBoxPTKombinirano.isSelected());
        rm.setPTdizanjeTereta(chBoxPTdizanjeTereta.isSelected());
        rm.setPTUcestaloSagibanje(chBoxPTUcestaloSagibanje.isSelected());
        rm.setPTzakretanjeTrupa(chBoxPTzakretanjeTrupa.isSelected());
        rm.setPTklecanje(chBoxPTklecanje.isSelected());
        rm.setPTcucanje(chBoxPTcucanje.isSelected());
        rm.setPTprenosTereta(chBoxPTprenosTereta.isSelected());
        rm.setPTpodvlacenje(chBoxPTpodvlacenje.isSelected());
        rm.setPTbalansiranje(chBoxPTbalansiranje.isSelected());
        rm.setPTuspinjanjeLjestvama(chBoxPTuspinjanjeLjestvama.isSelected());
        rm.setPTuspinjanjeStepenicama(chBoxPTuspinjanjeStepenicama.isSelected());
        rm.setPTguranjeTereta(chBoxPTguranjeTereta.isSelected());
        rm.setVidNaDaljinu(chBoxVidNaDaljinu.isSelected());
        rm.setVidNaBlizinu(chBoxVidNaBlizinu.isSelected());
        rm.setRaspoznavanjeBoja(chBoxRaspoznavanjeBoja.isSelected());
        rm.setDobarSluh(chBoxDobarSluh.isSelected());
        rm.setJasanGovor(chBoxJasanGovor.isSelected());
        rm.setVisokaTemperatura(chBoxVisokaTemperatura.isSelected());
        rm.setVisokaVlaznost(chBoxVisokaVlaznost.isSelected());
        rm.setNiskaTemperatura(chBoxNiskaTemperatura.isSelected());
        rm.setBuka(chBoxBuka.isSelected());
        rm.setVibracijeStroja(chBoxVibracijeStroja.isSelected());
        rm.setVibracijePoda(chBoxVibracijePoda.isSelected());
        rm.setPovisenATTlak(chBoxPovisenATTlak.isSelected());
        rm.setPovecanaIzloOzljedama(chBoxPovecanaIzloOzljedama.isSelected());
        rm.setIonizaciskoZracenje(chBoxIonizaciskoZracenje.isSelected());
        rm.setNeionizaciskoZracenje(chBoxNeionizaciskoZracenje.isSelected());
        rm.setPrasina(chBoxPrasina.isSelected());
        return rm;
    }

    private void unosRadnogMjesta() {
        // Nothing is built or written unless naziv passes validation; otherwise only the warning
        // below is shown.
        boolean bNaziv = FormValidation.textFieldValidationonlyText(txtNaziv);
        if (bNaziv) {
            boolean uspjelo;
            if (izmjenaRadnogMjesta) {
                // dajRadnoMjesto builds a fresh object without an id, so the id of the edited
                // record is passed separately.
                uspjelo = BazaJalnoTia.izmjenaRM(GlavniPanelController.getOdabranaMelrodex(), dajRadnoMjesto(), radnoMjestoIzmjena.getId());
            } else {
                uspjelo = BazaJalnoTia.unesiNovoRadnoMjesto(GlavniPanelController.getOdabranaMelrodex(), dajRadnoMjesto());
            }
            if (uspjelo) {
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno spremljeno radno mjesto", 1, "Information graphic");
                // Relies on the overview screen having been initialized, so that its static
                // getInstance returns an object.
                PregledRadnihMjestaController.getInstance().popuniTablicuRadnihMjesta();
                GlavniPanelController.getInstance().zatvoriTab("Unos radnog mjesta");
                // After a successful save the next save on this controller inserts again.
                izmjenaRadnogMjesta = false;
            } else {
                // The tab stays open and the mode flag is unchanged, so pressing save again
                // repeats the same insert or update.
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno spremljeno radno mjesto", 2, "Error graphic");
            }
        } else {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv radnog mjesta");
            alert.showAndWait();
        }
    }

    /**
     * Public entry for edit mode; call it after the form has loaded so the controls and id lists
     * exist.
     */
    public void izmjenaRadnogMjesta(RadnoMjesto rm) {
        izmjenaRadnogMjesta = true;
        radnoMjestoIzmjena = rm;
        // Written as "PUR".equals(...) so a null pur unticks the box instead of throwing.
        chBoxPur.setSelected("PUR".equals(rm.getPur()));
        cboxStrucnaSprema.getSelectionModel().select(rm.getStrucnaSprema());
        txtNaziv.setText(rm.getNaziv());
        txtClanak.setText(rm.getClanak());
        txtTockePregleda.setText(rm.getTockePregleda());
        txtDobZivota.setText(rm.getDobZivota());
        txtSpol.setText(rm.getSpol());
        txtZdrastvenoStanje.setText(rm.getZdrastvenoStanje());
        txtPsihoSposobnost.setText(rm.getPsihoSposobnost());
        txtPelsario.setText(rm.getPelsario());
        txtPredmeti.setText(rm.getPredmeti());
        txtKemiskeTvari.setText(rm.getKemiskeTvari());
        txtBioloskeStetnosti.setText(rm.getBioloskeStetnosti());
        txtPRacunalo.setText(rm.getpRacunalo());
        txtPTDizanjeTeretaKg.setText(rm.getPTDizanjeTeretaKg());
        txtPTprenosTeretaKg.setText(rm.getPTprenosTeretaKg());
        txtPTguranjeTeretaKg.setText(rm.getPTguranjeTeretaKg());
        txtAreaOpasnosti.setText(rm.getOpasnostiRM());
        txtAreaOpisPosla.setText(rm.getOpisPosla());
        txtAreaGasenjePozara.setText(rm.getGasenjePozara());
        txtAreaPrvaPomoc.setText(rm.getPrvaPomoc());
        txtAreaNaznakaSadrzaja.setText(rm.getNaznakaSadrzaja());
        chBoxMRuZatvorenom.setSelected(rm.isMRuZatvorenom());
        chBoxMRnaOtvorenom.setSelected(rm.isMRnaOtvorenom());
        chBoxMRnaVisini.setSelected(rm.isMRnaVisini());
        chBoxMRuJami.setSelected(rm.isMRuJami());
        chBoxMRuVodi.setSelected(rm.isMRuVodi());
        chBoxMRpodVodom.setSelected(rm.isMRpodVodom());
        chBoxMRuMokrom.setSelected(rm.isMRuMokrom());
        chBoxORuSmjenama.setSelected(rm.isORuSmjenama());
        chBoxORnocniRad.setSelected(rm.isORnocniRad());
        chBoxORterenskiRad.setSelected(rm.isORterenskiRad());
        chBoxORradiSam.setSelected(rm.isORradiSam());
        chBoxORradUGrupama.setSelected(rm.isORradUGrupama());
        chBoxORradSaStrankama.setSelected(rm.isORradSaStrankama());
        chBoxORradNaTraci.setSelected(rm.isORradNaTraci());
        chBoxORbrziTempoRada.setSelected(rm.isORbrziTempoRada());
        chBoxORritamOdredjen.setSelected(rm.isORritamOdredjen());
        chBoxORmonotonija.setSelected(rm.isORmonotonija());
        chBoxPTradStojeci.setSelected(rm.isPTradStojeci());
        chBoxPTradSjedeci.setSelected(rm.isPTradSjedeci());
        chBoxPTradUPokretu.setSelected(rm.isPTradUPokretu());
        chBoxPTKombinirano.setSelected(rm.isPTKombinirano());
        chBoxPTdizanjeTereta.setSelected(rm.isPTdizanjeTereta());
        chBoxPTUcestaloSagibanje.setSelected(rm.isPTUcestaloSagibanje());
        chBoxPTzakretanjeTrupa.setSelected(rm.isPTzakretanjeTrupa());
        chBoxPTklecanje.setSelected(rm.isPTklecanje());
        chBoxPTcucanje.setSelected(rm.isPTcucanje());
        chBoxPTprenosTereta.setSelected(rm.isPTprenosTereta());
        chBoxPTpodvlacenje.setSelected(rm.isPTpodvlacenje());
        chBoxPTbalansiranje.setSelected(rm.isPTbalansiranje());
        chBoxPTuspinjanjeLjestvama.setSelected(rm.isPTuspinjanjeLjestvama());
        chBoxPTuspinjanjeStepenicama.setSelected(rm.isPTuspinjanjeStepenicama());
        chBoxPTguranjeTereta.setSelected(rm.isPTguranjeTereta());
        chBoxVidNaDaljinu.setSelected(rm.isVidNaDaljinu());
        chBoxVidNaBlizinu.setSelected(rm.isVidNaBlizinu());
        chBoxRaspoznavanjeBoja.setSelected(rm.isRaspoznavanjeBoja());
        chBoxDobarSluh.setSelected(rm.isDobarSluh());
        chBoxJasanGovor.setSelected(rm.isJasanGovor());
        chBoxVisokaTemperatura.setSelected(rm.isVisokaTemperatura());
        chBoxVisokaVlaznost.setSelected(rm.isVisokaVlaznost());
        chBoxNiskaTemperatura.setSelected(rm.isNiskaTemperatura());
        chBoxBuka.setSelected(rm.isBuka());
        chBoxVibracijeStroja.setSelected(rm.isVibracijeStroja());
        chBoxVibracijePoda.setSelected(rm.isVibracijePoda());
        chBoxPovisenATTlak.setSelected(rm.isPovisenATTlak());
        chBoxPovecanaIzloOzljedama.setSelected(rm.isPovecanaIzloOzljedama());
        chBoxIonizaciskoZracenje.setSelected(rm.isIonizaciskoZracenje());
        chBoxNeionizaciskoZracenje.setSelected(rm.isNeionizaciskoZracenje());
        chBoxPrasina.setSelected(rm.isPrasina());
        // Ticks come from the database query for this record rather than from its
        // osposobljavanjeid text, and rely on the id lists filled by popuniListe.
        oznaci(BazaJalnoTia.dajOsposobljavanja(GlavniPanelController.getOdabranaMelrodex(), rm), listOsposobljavanja, idOsposobljavanja);
        oznaci(BazaJalnoTia.dajOZO(GlavniPanelController.getOdabranaMelrodex(), rm), listOZO, idOZO);
    }
}
