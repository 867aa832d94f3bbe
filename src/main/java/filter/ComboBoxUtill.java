/*
 * Static helpers that fill JavaFX combo boxes with database rows and make them searchable by
 * typing. Every getCBox method except getCBoxSortiraj runs one query scoped by
 * GlavniPanelController.getOdabranaMelrodex(), turns each row into a model object and closes the
 * result set. It then sets the box's items, a cell factory and a StringConverter that show the
 * same label, a prompt text, and a match predicate passed to FxUtilTest.autoCompleteComboBoxPlus.
 * Each converter turns typed text back into an item through a label map that toString fills, and
 * text missing from that map clears the box. SQL errors are logged, not thrown, so a box keeps
 * whatever rows were read before the failure.
 */
package filter;

import Utill.DateUtil;
import Utill.FxDialogs;
import Utill.FxUtilTest;

import lanlalix.BazaLanlalix;
import lanlalix.Ispitivanje;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.ObservableMap;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.util.Callback;
import javafx.util.StringConverter;

import solrovex.BazaDjelatnik;
import solrovex.Djelatnik;
import solrovex.UnosDjelatnikaController;

import evtavik.BazaLjecnickiPregled;
import evtavik.LjecnickiPregled;

import tordaren.BazaTordaren;
import tordaren.Odjel;

import garterel.BazaGarterel;
import garterel.Garterel;

import solvefen.BazaPregled;
import solvefen.Pregled;

import ozs.BazaOZS;
import ozs.Ozs;

import mitebex.MiteBex;

import norrelio.BazaVAPregled;
import norrelio.PregledVA;

import jalnotia.BazaJalnoTia;
import jalnotia.RadnoMjesto;

import selnonia.BazaFRO;
import selnonia.MjernoMjestoFRO;

import pelsario.BazaProizvodjac;
import pelsario.GrupaStrojeva;
import pelsario.Pelsario;

import melmedor.BazaMelmeDor;
import melmedor.VrstaVatrogasnihAparata;

import zastitanaradu.GlavniPanelController;

import cylevan.BazaZdrastvenaUstanova;
import cylevan.ZdrastvenaUstanova;

/**
 * Has only static methods and no fields, so it shares no state between calls; each configured box
 * keeps its own state in the items list, cell factory and converter set on it.
 */
public class ComboBoxUtill {

    /**
     * Fills the given box with the rows returned for the zaposlene_djelatnike option and labels
     * each employee as surname then first name. It returns the same box instance it received, so
     * the result can be assigned or chained.
     */
    public static ComboBox<Djelatnik> getCBoxRadnik(ComboBox<Djelatnik> comboBox) {
        ObservableList<Djelatnik> listaDjelatnika = FXCollections.observableArrayList();
        // The rows depend on the selection returned by getOdabranaMelrodex() at the moment of the
        // call. The list is built once here, so a later change of that selection shows up only
        // when this method runs on the box again.
        ResultSet rs = BazaDjelatnik.dajDjelatnike(GlavniPanelController.getOdabranaMelrodex(), BazaDjelatnik.Opcije.zaposlene_djelatnike);
        Djelatnik d = null;
        // br numbers the rows in read order starting at 1, so the third row read gets redBroj "3".
        // It is local, so every call restarts at 1.
        int br = 1;
        try {
            while (rs.next()) {
                // A new Djelatnik per row makes each list entry a separate object; filling one
                // shared instance would put the same object into the list once per row.
                d = new Djelatnik();
                d.setId(rs.getInt("id"));
                d.setRedBroj(String.valueOf(br));
                d.setSifraDjelatnika(rs.getString("sifradjelatnika"));
                d.setOIB(rs.getString("oib"));
                d.setIme(rs.getString("ime"));
                d.setPrezime(rs.getString("prezime"));
                d.setPoslovnaJedinica(rs.getString("nazivposlovnice"));
                d.setOdjel(rs.getString("nazivodjela"));
                d.setNazivRukovoditelja(rs.getString("nazivrukovoditelja"));
                d.setRadnoMjesto(rs.getString("rmnaziv"));
                d.setPur(rs.getBoolean("pur"));
                // Date columns pass through DateUtil.getLocalDate before they reach the model; the
                // other date columns below take the same path.
                d.setDatumPocetkaPUR(DateUtil.getLocalDate(rs.getDate("datumpocetkapur")));
                d.setDatumZaposlenja(DateUtil.getLocalDate(rs.getDate("datumzaposlenja")));
                d.setVrstaZaposlenja(rs.getString("vrstazaposlenja"));
                d.setRadnoVrijeme(rs.getString("radnovrijeme"));
                d.setStazUTvrtci(rs.getString("stazutvrtci"));
                d.setStazIzvanTvrtke(rs.getString("stazizvantvrtke"));
                d.setOdjavljen(rs.getBoolean("odjavljen"));
                d.setDatumOdjave(DateUtil.getLocalDate(rs.getDate("datumodjave")));
                d.setRazlogOdjave(rs.getString("razlogodjave"));
                d.setSpol(rs.getString("spol"));
                d.setStrucnaSprema(rs.getString("nazivss"));
                d.setStupanjObrazovanja(rs.getString("nazivso"));
                d.setDatumRodjenja(DateUtil.getLocalDate(rs.getDate("datumrodjenja")));
                d.setZanimianje(rs.getString("zanimanje"));
                d.setMjestoRodjenja(rs.getString("mjestorodjenja"));
                d.setOpcinaRodjenja(rs.getString("opcinarodjenja"));
                d.setDrzavaRodjenja(rs.getString("drzava"));
                d.setMjestoStanovanja(rs.getString("mjestostanovanja"));
                d.setAdresa(rs.getString("adresa"));
                d.setImeOca(rs.getString("imeoca"));
                d.setImeMajke(rs.getString("imemajke"));
                d.setBrOsobneIskaznice(rs.getString("brojosobne"));
                d.setBrOsiguraneOsobe(rs.getString("brojosiguraneosobe"));
                d.setKontaktTelefon(rs.getString("kontakttelefon"));
                d.setNapomena(rs.getString("napomena"));
                d.setVelicinaZastitneObuce(rs.getString("velicinaobuce"));
                d.setVelicinaZastitneOdjece(rs.getString("velicinaodjece"));
                d.setVelicinaZastiteZaGlavu(rs.getString("velicinazaglavu"));
                d.setVelicinaRukavica(rs.getString("velicinarukavica"));
                d.setDatumTrajanjaUgovora(DateUtil.getLocalDate(rs.getDate("datumtrajanjaugovora")));
                d.setEmail(rs.getString("email"));
                d.setPbr(rs.getString("pbr"));
                d.setKcbr(rs.getString("kcbr"));
                d.setOznakaNKZ(rs.getString("oznakankz"));
                d.setNazivIsprave(rs.getString("nazivisprave"));
                d.setZdrastvenoStanje(rs.getString("zdrastvenostanje"));
                d.setPsiholoskoStanje(rs.getString("psiholoskostanje"));
                d.setNocniRad(rs.getBoolean("nocnirad"));
                d.setDatumIzdavanjaOI(DateUtil.getLocalDate(rs.getDate("datumizdavanjaoi")));

                // A row is added only after every column has been read. If a getter throws, for
                // example on a column name the query does not return, the loop stops without
                // adding that row, but the rows already added stay.
                listaDjelatnika.add(d);
                br++;
            }
        } catch (SQLException ex) {
            // Logged under FxDialogs's logger name and not rethrown, so the method still returns a
            // box holding the rows read before the failure, which may be none.
            Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Closing in finally releases the result set whether the loop ended normally or by
                // an exception; a failure while closing is only logged.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Installs this fresh list as the box's items, so a repeated call replaces the employees
        // from an earlier call instead of adding to them.
        comboBox.setItems(listaDjelatnika);

        // List cells show "prezime ime". Empty or null cells get null text so that a reused cell
        // does not keep the previous employee's name.
        comboBox.setCellFactory((ListView<Djelatnik> listView) -> new ListCell<Djelatnik>() {
            @Override
            protected void updateItem(Djelatnik item, boolean empty) {
                super.updateItem(item, empty);
                if (item != null && !empty) {
                    setText(item.getPrezime() + " " + item.getIme());
                } else {
                    setText(null);
                }
            }
        });
        comboBox.setConverter(new StringConverter() {
            // Label-to-employee lookup for fromString. It holds only labels that toString has
            // produced for this box. Two employees with the same surname and name share one key,
            // and the one rendered last replaces the earlier.
            private Map<String, Object> map = new HashMap<String, Object>();

            @Override
            public String toString(Object t) {
                if (t != null) {
                    Djelatnik rm = (Djelatnik) t;
                    String str = rm.getPrezime() + " " + rm.getIme();
                    // Each rendering records its label, so text that the box has shown can later
                    // be turned back into the same object.
                    map.put(str, t);
                    return str;
                }
                // A null value renders as empty text, which keeps the editor blank while nothing
                // is selected.
                return "";
            }

            @Override
            public Object fromString(String string) {

                // Text that toString never produced, such as a half-typed name, matches no
                // employee. As a side effect the box's value is set to null and its editor
                // cleared, and then null is returned.
                if (!map.containsKey(string)) {
                    comboBox.setValue(null);
                    comboBox.getEditor().clear();
                    return null;
                }
                return map.get(string);
            }
        });
        comboBox.setPromptText("Radnik");

        // Both sides are lowercased and the typed text must be a prefix of "prezime ime". For
        // surname Abc and name De the compared text is "abc de", so "ABC D" matches and "de" does
        // not.
        FxUtilTest.autoCompleteComboBoxPlus(comboBox,
                (String typedText, Djelatnik itemToCompare) -> (itemToCompare.getPrezime().toLowerCase() + " " + itemToCompare.getIme().toLowerCase()).startsWith(typedText.toLowerCase()));

        return comboBox;
    }

    /**
     * Loads the entries from BazaGarterel.dajOsposobljavanja for the current selection and labels
     * each one as oznaka, a hyphen, then naziv.
     */
    public static ComboBox<Garterel> getCBoxOsposobljavanja(ComboBox<Garterel> cboxGarterel) {
        ObservableList<Garterel> listaOsposobljavanja = FXCollections.observableArrayList();
        ResultSet rs = BazaGarterel.dajOsposobljavanja(GlavniPanelController.getOdabranaMelrodex());
        Garterel dos = null;
        try {
            while (rs.next()) {
                // Each row reads only id, oznaka and nazivosposobljavanja; any other Garterel
                // field keeps whatever the constructor gives it.
                dos = new Garterel();
                dos.setId(rs.getInt("id"));
                dos.setOznaka(rs.getString("oznaka"));
                dos.setNazivOsposobljavanja(rs.getString("nazivosposobljavanja"));

                listaOsposobljavanja.add(dos);
            }
        } catch (SQLException ex) {
            // Logged under UnosDjelatnikaController's logger name; the box still receives the rows
            // read before the error.
            Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Replaces the box's items with the list built above.
        cboxGarterel.setItems(listaOsposobljavanja);

        cboxGarterel.setCellFactory((ListView<Garterel> listView) -> new ListCell<Garterel>() {
            @Override
            protected void updateItem(Garterel item, boolean empty) {
                super.updateItem(item, empty);
                if (item != null && !empty) {
                    // The label joins the two fields with "-", so oznaka "A1" with naziv "Rad"
                    // shows as "A1-Rad".
                    setText(item.getOznaka() + "-" + item.getNazivOsposobljavanja());
                } else {
                    setText(null);
                }
            }
        });

        cboxGarterel.setConverter(new StringConverter() {
            private Map<String, Object> map = new HashMap<String, Object>();

            @Override
            public String toString(Object t) {
                if (t != null) {
                    Garterel rm = (Garterel) t;
                    // Builds the same hyphenated label as the cell factory, so the text shown in
                    // the list and the key fromString looks up are the same.
                    String str = rm.getOznaka() + "-" + rm.getNazivOsposobljavanja();
                    map.put(str, t);
                    return str;
                }
                return "";
            }

            @Override
            public Object fromString(String string) {

                // Only an exact, case-sensitive hyphenated label that has already been rendered
                // resolves to an item; any other text clears the value and the editor.
                if (!map.containsKey(string)) {
                    cboxGarterel.setValue(null);
                    cboxGarterel.getEditor().clear();
                    return null;
                }
                return map.get(string);
            }
        });
        cboxGarterel.setPromptText("Odaberite garterel");

        // Unlike most boxes here, this check uses contains, on oznaka and naziv joined with no
        // hyphen. For "A1" and "Rad" the compared text is "a1rad", so "1r" and "rad" both match,
        // while "a1-r" does not because the displayed hyphen is not part of it.
        FxUtilTest.autoCompleteComboBoxPlus(cboxGarterel,
                (String typedText, Garterel itemToCompare) -> (itemToCompare.getOznaka().toLowerCase() + itemToCompare.getNazivOsposobljavanja().toLowerCase()).contains(typedText.toLowerCase()));
        return cboxGarterel;
    }

    /**
     * Loads workplaces from BazaJalnoTia.dajJalnoTia, copies every listed column of each row into
     * a RadnoMjesto, and labels each by naziv alone.
     */
    public static ComboBox<RadnoMjesto> getCBoxRadnoMjesto(ComboBox<RadnoMjesto> cboxRadnoMjesto) {
        ObservableList<RadnoMjesto> jalnoTia = FXCollections.observableArrayList();

        ResultSet rs = BazaJalnoTia.dajJalnoTia(GlavniPanelController.getOdabranaMelrodex());

        try {
            while (rs.next()) {
                // Declared inside the loop, so each row gets its own object.
                RadnoMjesto rm = new RadnoMjesto();
                rm.setId(rs.getInt("id"));
                rm.setPur(rs.getString("pur"));
                rm.setNaziv(rs.getString("naziv"));
                rm.setOpasnostiRM(rs.getString("opasnosti"));
                rm.setClanak(rs.getString("clanak"));
                rm.setTockePregleda(rs.getString("tockepregleda"));
                rm.setDobZivota(rs.getString("dobzivota"));
                rm.setSpol(rs.getString("spol"));
                rm.setStrucnaSprema(rs.getString("strucnasprema"));
                rm.setZdrastvenoStanje(rs.getString("zdrastvenostanje"));
                rm.setPsihoSposobnost(rs.getString("psihosposobnost"));
                rm.setOpisPosla(rs.getString("opisposla"));
                rm.setPelsario(rs.getString("pelsario"));
                rm.setPredmeti(rs.getString("predmeti"));
                // The mr-, or- and pt- columns are read as booleans, and each name must match the
                // query's column exactly. A name the result set lacks makes the getter throw
                // SQLException, which ends the loop at that row.
                rm.setMRuZatvorenom(rs.getBoolean("mruzatvorenom"));
                rm.setMRnaOtvorenom(rs.getBoolean("mrnaotvorenom"));
                rm.setMRnaVisini(rs.getBoolean("mrnavisini"));
                rm.setMRuJami(rs.getBoolean("mrujami"));
                rm.setMRuVodi(rs.getBoolean("mruvodi"));
                rm.setMRpodVodom(rs.getBoolean("mrpodvodom"));
                rm.setMRuMokrom(rs.getBoolean("mrumokrom"));
                rm.setORuSmjenama(rs.getBoolean("orusmjenama"));
                rm.setORnocniRad(rs.getBoolean("ornocnorad"));
                rm.setORterenskiRad(rs.getBoolean("orterenskirad"));
                rm.setORradiSam(rs.getBoolean("orradisam"));
                rm.setORradUGrupama(rs.getBoolean("orradugrupama"));
                rm.setORradSaStrankama(rs.getBoolean("orradsastrankama"));
                rm.setORradNaTraci(rs.getBoolean("orradnatraci"));
                rm.setORbrziTempoRada(rs.getBoolean("orbrzitemporada"));
                rm.setORritamOdredjen(rs.getBoolean("orritamodredjen"));
                rm.setORmonotonija(rs.getBoolean("ormonotomija"));
                rm.setPTradStojeci(rs.getBoolean("ptradstojeci"));
                rm.setPTradSjedeci(rs.getBoolean("ptradsjedeci"));
                rm.setPTradUPokretu(rs.getBoolean("ptradupokretu"));
                rm.setPTKombinirano(rs.getBoolean("ptkombinirano"));
                rm.setPTdizanjeTereta(rs.getBoolean("ptdizanjetereta"));
                // The three kilogram columns (dizanje, prenos, guranje) are read as strings, so no
                // number parsing or range check happens here.
                rm.setPTDizanjeTeretaKg(rs.getString("ptdizanjeteretakg"));
                rm.setPTUcestaloSagibanje(rs.getBoolean("ptucestalosagibanje"));
                rm.setPTzakretanjeTrupa(rs.getBoolean("ptzakretanjetrupa"));
                rm.setPTklecanje(rs.getBoolean("ptklecanje"));
                rm.setPTcucanje(rs.getBoolean("ptcucanje"));
                rm.setPTprenosTereta(rs.getBoolean("ptprenostereta"));
                rm.setPTprenosTeretaKg(rs.getString("ptprenosteretakg"));
                rm.setPTpodvlacenje(rs.getBoolean("ptpodvlacenje"));
                rm.setPTbalansiranje(rs.getBoolean("ptbalansiranje"));
                rm.setPTuspinjanjeLjestvama(rs.getBoolean("ptuspinjanjeljestvama"));
                rm.setPTuspinjanjeStepenicama(rs.getBoolean("ptuspinjanjestepenicama"));
                rm.setPTguranjeTereta(rs.getBoolean("ptguranjetereta"));
                rm.setPTguranjeTeretaKg(rs.getString("ptguranjeteretakg"));
                rm.setVidNaDaljinu(rs.getBoolean("vidnadaljinu"));
                rm.setVidNaBlizinu(rs.getBoolean("vidnablizinu"));
                rm.setRaspoznavanjeBoja(rs.getBoolean("raspoznavanjeboja"));
                rm.setDobarSluh(rs.getBoolean("dobarsluh"));
                rm.setJasanGovor(rs.getBoolean("jasangovor"));
                rm.setVisokaTemperatura(rs.getBoolean("visokatemperatura"));
                rm.setVisokaVlaznost(rs.getBoolean("visokavlaznost"));
                rm.setNiskaTemperatura(rs.getBoolean("niskatemperatura"));
                rm.setBuka(rs.getBoolean("buka"));
                rm.setVibracijeStroja(rs.getBoolean("vibracijastroja"));
                rm.setVibracijePoda(rs.getBoolean("vibracijapoda"));
                rm.setPovisenATTlak(rs.getBoolean("povisenattlak"));
                rm.setPovecanaIzloOzljedama(rs.getBoolean("povecanaizlozenostozljedama"));
                rm.setIonizaciskoZracenje(rs.getBoolean("ionizaciskozracenje"));
                rm.setNeionizaciskoZracenje(rs.getBoolean("neionizaciskozracenje"));
                rm.setPrasina(rs.getBoolean("prasina"));
                // Chemical and biological entries are read as free text, unlike the boolean
                // exposure flags above them.
                rm.setKemiskeTvari(rs.getString("kemisketveri"));
                rm.setBioloskeStetnosti(rs.getString("bioloskestetnosti"));

                jalnoTia.add(rm);
            }
        } catch (SQLException ex) {
            // Logged under UnosDjelatnikaController's logger name; rows read before the error
            // remain in the list.
            Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        cboxRadnoMjesto.setItems(jalnoTia);

        cboxRadnoMjesto.setCellFactory((ListView<RadnoMjesto> listView) -> new ListCell<RadnoMjesto>() {
            @Override
            protected void updateItem(RadnoMjesto item, boolean empty) {
                super.updateItem(item, empty);
                if (item != null && !empty) {
                    // Only naziv is shown, so two workplaces with the same naziv look identical in
                    // the list.
                    setText(item.getNaziv());
                } else {
                    setText(null);
                }
            }
        });

        cboxRadnoMjesto.setConverter(new StringConverter() {
            private Map<String, Object> map = new HashMap<>();

            @Override
            public String toString(Object t) {
                if (t != null) {
                    RadnoMjesto rm = (RadnoMjesto) t;
                    String str = rm.getNaziv();
                    // The key is naziv alone, so workplaces that share a naziv resolve to
                    // whichever was rendered last. fromString may then return a different object
                    // than the one first shown.
                    map.put(str, t);
                    return str;
                }
                return "";
            }

            @Override
            public Object fromString(String string) {

                // Unknown text resets the selection and editor instead of keeping the last valid
                // workplace.
                if (!map.containsKey(string)) {
                    cboxRadnoMjesto.setValue(null);
                    cboxRadnoMjesto.getEditor().clear();
                    return null;
                }
                return map.get(string);
            }
        });
        cboxRadnoMjesto.setPromptText("Odaberite radno mjesto");

        // Case-insensitive prefix test on naziv: "Blagajna" is compared as "blagajna", so "BLA"
        // matches and "jna" does not.
        FxUtilTest.autoCompleteComboBoxPlus(cboxRadnoMjesto,
                (String typedText, RadnoMjesto itemToCompare) -> (itemToCompare.getNaziv().toLowerCase().startsWith(typedText.toLowerCase())));

        return cboxRadnoMjesto;
    }

    /**
     * Loads departments from BazaTordaren.dajOdjel, numbers them in read order and labels each by
     * nazivOdjela.
     */
    public static ComboBox<Odjel> getCBoxOdjele(ComboBox<Odjel> cboxOdjel) {
        ObservableList<Odjel> listaOdjela = FXCollections.observableArrayList();
        ResultSet rs = BazaTordaren.dajOdjel(GlavniPanelController.getOdabranaMelrodex());
        Odjel o = null;
        int br = 1;
        try {
            while (rs.next()) {
                o = new Odjel();
                o.setId(rs.getInt("id"));
                // redBroj follows read order from 1, as in getCBoxRadnik, and restarts on each
                // call because br is local.
                o.setRedBroj(String.valueOf(br));
                o.setOznakaOdjela(rs.getString("oznakaodjela"));
                o.setNazivOdjela(rs.getString("nazivodjela"));
                // The branch is stored on the department as its name text, not as a MiteBex
                // object.
                o.setPoslovnaJedinica(rs.getString("nazivposlovnice"));

                listaOdjela.add(o);
                br++;
            }
        } catch (SQLException ex) {
            // Logged under FilterRadniciGarterelController's logger name.
            Logger.getLogger(FilterRadniciGarterelController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(FilterRadniciGarterelController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Replaces the box's items with this call's departments.
        cboxOdjel.setItems(listaOdjela);

        cboxOdjel.setCellFactory((ListView<Odjel> listView) -> new ListCell<Odjel>() {
            @Override
            protected void updateItem(Odjel item, boolean empty) {
                super.updateItem(item, empty);
                if (item != null && !empty) {
                    // Empty cells are set to null text below so that a recycled cell shows
                    // nothing.
                    setText(item.getNazivOdjela());
                } else {
                    setText(null);
                }
            }
        });
        cboxOdjel.setConverter(new StringConverter() {
            private Map<String, Object> map = new HashMap<String, Object>();

            @Override
            public String toString(Object t) {
                if (t != null) {
                    Odjel rm = (Odjel) t;
                    String str = rm.getNazivOdjela();
                    // Keyed by nazivOdjela, so departments with the same name in different
                    // branches share one key, and the one rendered last wins.
                    map.put(str, t);
                    return str;
                }
                return "";
            }

            @Override
            public Object fromString(String string) {

                // Text that no rendered department label matches clears the selection and the
                // editor, and fromString returns null.
                if (!map.containsKey(string)) {
                    cboxOdjel.setValue(null);
                    cboxOdjel.getEditor().clear();
                    return null;
                }
                return map.get(string);
            }
        });
        cboxOdjel.setPromptText("Odjel");

        // Case-insensitive prefix test on nazivOdjela only; oznakaOdjela and the branch name are
        // not searched.
        FxUtilTest.autoCompleteComboBoxPlus(cboxOdjel,
                (String typedText, Odjel itemToCompare) -> itemToCompare.getNazivOdjela().toLowerCase().startsWith(typedText.toLowerCase()));
        return cboxOdjel;
    }

    /**
     * Unlike the other loaders, rows go into an observable hash map keyed by nazivposlovnice. The
     * same map later backs the converter, so it is both the item source and the label lookup.
     */
    public static ComboBox<MiteBex> getCBoxPoslovnice(ComboBox<MiteBex> cboxPoslovnaJedinica) {
        // The keys are branch names, so rows with the same nazivposlovnice collapse into one
        // entry, the row read later replacing the earlier.
        ObservableMap<String, MiteBex> map = FXCollections.observableHashMap();
        ResultSet rs = BazaDjelatnik.dajPoslovnujednicu(GlavniPanelController.getOdabranaMelrodex());

        try {
            while (rs.next()) {
                MiteBex pj = new MiteBex();
                pj.setId(rs.getInt("id"));
                pj.setNazivPoslovnice(rs.getString("nazivposlovnice"));
                pj.setAdresaPoslovnice(rs.getString("adresa"));
                pj.setMjesto(rs.getString("mjesto"));
                // Putting the row into the map is the only way it reaches the box; no list is
                // built.
                map.put(rs.getString("nazivposlovnice"), pj);

            }

        } catch (SQLException ex) {
            // Logged under UnosDjelatnikaController's logger name; branches put into the map
            // before the error are still shown.
            Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Replaces rather than appends, so a second call on the same box lists only the branches
        // just loaded.
        // The order follows the hash map's iteration, not the order of the result set.
        cboxPoslovnaJedinica.getItems().setAll(map.values());

        // A typed StringConverter<MiteBex>, unlike the raw converters elsewhere in this class, so
        // toString needs no cast.
        cboxPoslovnaJedinica.setConverter(new StringConverter<MiteBex>() {
            @Override
            public String toString(MiteBex t) {
                if (t != null) {
                    String str = t.getNazivPoslovnice();
                    // Rendering writes back into the loading map. setAll has already copied the
                    // values into the items list, so this changes only the lookup that fromString
                    // uses, not the box's items.
                    map.put(str, t);
                    return str;
                }
                return "";
            }

            @Override
            public MiteBex fromString(String string) {
                // The map was filled while loading, so any loaded branch name resolves even before
                // that branch has been rendered; any other text clears the value and the editor.
                if (!map.containsKey(string)) {
                    cboxPoslovnaJedinica.setValue(null);
                    cboxPoslovnaJedinica.getEditor().clear();
                    return null;
                }
                return map.get(string);
            }
        });

        // Here the cell factory is set after the converter. Both are separate properties of the
        // box, so either order leaves the same final setup.
        cboxPoslovnaJedinica.setCellFactory(new Callback<ListView<MiteBex>, ListCell<MiteBex>>() {
            @Override
            public ListCell<MiteBex> call(ListView<MiteBex> p) {
                ListCell<MiteBex> cell = new ListCell<MiteBex>() {
                    @Override
                    protected void updateItem(MiteBex item, boolean empty) {
                        super.updateItem(item, empty);
                        // Empty cells get "" rather than null. Alignment and padding are set only
                        // on filled cells, and a reused cell keeps them after it becomes empty.
                        if (empty) {
                            setText("");
                        } else {
                            setText(item.getNazivPoslovnice());
                            setAlignment(Pos.CENTER);
                            // Insets take top, right, bottom, left in that order, so the text gets
                            // 3 pixels on three sides and none on the left.
                            setPadding(new Insets(3, 3, 3, 0));
                        }
                    }
                };
                return cell;
            }
        });

        cboxPoslovnaJedinica.setPromptText("Poslovna jedinica");

        // Case-insensitive prefix test on the branch name; adresa and mjesto are loaded but not
        // searched.
        FxUtilTest.autoCompleteComboBoxPlus(cboxPoslovnaJedinica,
                (String typedText, MiteBex itemToCompare) -> itemToCompare.getNazivPoslovnice().toLowerCase().startsWith(typedText.toLowerCase()));
        return cboxPoslovnaJedinica;
    }

    /**
     * Accepts any number of pickers, including none, and adds a listener to each picker's editor
     * text. A picker passed twice gets two listeners.
     */
    public static void makeDatePickerDelete(DatePicker... datePicker) {
        // The loop variable is final so the anonymous listener can capture it; each listener acts
        // only on its own picker.
        for (final DatePicker cb : datePicker) {
            cb.getEditor().textProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                    // Every text change, one keystroke at a time, is printed to standard output.
                    System.out.println(newValue);
                    // Only completely empty text clears the value; any other text leaves the value
                    // unchanged here.
                    if (newValue.equals("")) {
                        // Setting null at once means that deleting all the text clears the date
                        // without the user committing the empty editor.
                        cb.setValue(null);
                    }
                }
            });
        }
    }

    /**
     * Runs no query. It shows the caller's strings as given, with no cell factory or converter, so
     * each string is its own label, and it adds prefix search.
     */
    public static ComboBox<String> getCBoxSortiraj(ObservableList<String> listaSort, ComboBox<String> cboxSortiraj) {
        cboxSortiraj.setPromptText("Odaberite kolonu po kojoj želite sortirati");
        // The caller's list is installed as is, not copied, so later changes to listaSort appear
        // in the box.
        cboxSortiraj.setItems(listaSort);

        // Case-insensitive prefix test on the whole string: "Naziv" is compared as "naziv", so
        // "NA" matches and "ziv" does not.
        FxUtilTest.autoCompleteComboBoxPlus(cboxSortiraj,
                (String typedText, String itemToCompare) -> itemToCompare.toLowerCase().startsWith(typedText.toLowerCase()));
        return cboxSortiraj;
    }

    /**
     * Loads entries from BazaOZS.dajOZS with id, oznaka and naziv, shows naziv, and matches typed
     * text against its prefix.
     */
    public static ComboBox<Ozs> getCBoxZastitnaSrestva(ComboBox<Ozs> cboxOzo) {
        ObservableList<Ozs> listaOzs = FXCollections.observableArrayList();
        ResultSet rs = BazaOZS.dajOZS(GlavniPanelController.getOdabranaMelrodex());
        Ozs dos = null;
        try {
            while (rs.next()) {
                dos = new Ozs();
                dos.setId(rs.getInt("id"));
                dos.setOznaka(rs.getString("oznaka"));
                dos.setNaziv(rs.getString("naziv"));

                listaOzs.add(dos);
            }
        } catch (SQLException ex) {
            // From this method on, errors are logged under ComboBoxUtill's own logger name.
            Logger.getLogger(ComboBoxUtill.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(ComboBoxUtill.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Replaces the box's items with the entries read in this call.
        cboxOzo.setItems(listaOzs);

        cboxOzo.setCellFactory((ListView<Ozs> listView) -> new ListCell<Ozs>() {
            @Override
            protected void updateItem(Ozs item, boolean empty) {
                super.updateItem(item, empty);
                if (item != null && !empty) {
                    setText(item.getNaziv());
                } else {
                    setText(null);
                }
            }
        });

        cboxOzo.setConverter(new StringConverter() {
            private Map<String, Object> map = new HashMap<String, Object>();

            @Override
            public String toString(Object t) {
                if (t != null) {
                    Ozs rm = (Ozs) t;
                    String str = rm.getNaziv();
                    // Keyed by naziv alone. oznaka is loaded but neither shown nor searched, so
                    // entries that differ only in oznaka cannot be told apart in the box.
                    map.put(str, t);
                    return str;
                }
                return "";
            }

            @Override
            public Object fromString(String string) {

                // Text with no rendered naziv clears both the value and the editor text.
                if (!map.containsKey(string)) {
                    cboxOzo.setValue(null);
                    cboxOzo.getEditor().clear();
                    return null;
                }
                return map.get(string);
            }
        });
        cboxOzo.setPromptText("Odaberite zaštitno srestvo");

        // Case-insensitive prefix test on naziv only.
        FxUtilTest.autoCompleteComboBoxPlus(cboxOzo,
                (String typedText, Ozs itemToCompare) -> (itemToCompare.getNaziv().toLowerCase().startsWith(typedText.toLowerCase())));
        return cboxOzo;
    }

    /**
     * The same load-then-configure sequence for LjecnickiPregled rows. The label comes from the
     * nazivljecnickipregled column, and oznaka is stored but not shown.
     */
    public static ComboBox<LjecnickiPregled> getCBoxEvtaVik(ComboBox<LjecnickiPregled> cboxEvtaVik) {
        ObservableList<LjecnickiPregled> listaLjecnickihPregleda = FXCollections.observableArrayList();
        ResultSet rs = BazaLjecnickiPregled.dajLjecnickiPregled(GlavniPanelController.getOdabranaMelrodex());
        LjecnickiPregled dos = null;
        try {
            while (rs.next()) {
                dos = new LjecnickiPregled();
                dos.setId(rs.getInt("id"));
                // The oznaka column goes into setOznakaLjecnickiPregled; the field names on this
                // model differ from the plain oznaka/naziv used by the other loaders.
                dos.setOznakaLjecnickiPregled(rs.getString("oznaka"));
                dos.setNazivLjecnickiPregled(rs.getString("nazivljecnickipregled"));

                listaLjecnickihPregleda.add(dos);
            }
        } catch (SQLException ex) {
            Logger.getLogger(ComboBoxUtill.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(ComboBoxUtill.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Replaces the box's items with this call's list.
        cboxEvtaVik.setItems(listaLjecnickihPregleda);

        cboxEvtaVik.setCellFactory((ListView<LjecnickiPregled> listView) -> new ListCell<LjecnickiPregled>() {
            @Override
            protected void updateItem(LjecnickiPregled item, boolean empty) {
                super.updateItem(item, empty);
                if (item != null && !empty) {
                    setText(item.getNazivLjecnickiPregled());
                } else {
                    setText(null);
                }
            }
        });

        cboxEvtaVik.setConverter(new StringConverter() {
            private Map<String, Object> map = new HashMap<String, Object>();

            @Override
            public String toString(Object t) {
                if (t != null) {
                    LjecnickiPregled rm = (LjecnickiPregled) t;
                    String str = rm.getNazivLjecnickiPregled();
                    // Labels come from getNazivLjecnickiPregled, which is also what the cells
                    // display, so the label key and the cell text agree.
                    map.put(str, t);
                    return str;
                }
                return "";
            }

            @Override
            public Object fromString(String string) {

                // Unmatched text clears the box rather than keeping a stale selection.
                if (!map.containsKey(string)) {
                    cboxEvtaVik.setValue(null);
                    cboxEvtaVik.getEditor().clear();
                    return null;
                }
                return map.get(string);
            }
        });
        cboxEvtaVik.setPromptText("Odaberite ljecnički pregled");

        // Case-insensitive prefix test on the examination name.
        FxUtilTest.autoCompleteComboBoxPlus(cboxEvtaVik,
                (String typedText, LjecnickiPregled itemToCompare) -> (itemToCompare.getNazivLjecnickiPregled().toLowerCase().startsWith(typedText.toLowerCase())));
        return cboxEvtaVik;
    }

    /**
     * Package-private, so only classes in the filter package can call it. It loads Pregled rows
     * from BazaPregled.dajPreglede with id, oznaka and naziv.
     */
    static ComboBox<Pregled> getCBoxSolveFen(ComboBox<Pregled> cboxOstaliPregled) {
        ObservableList<Pregled> listaOP = FXCollections.observableArrayList();
        ResultSet rs = BazaPregled.dajPreglede(GlavniPanelController.getOdabranaMelrodex());
        Pregled dos = null;
        try {
            while (rs.next()) {
                dos = new Pregled();
                dos.setId(rs.getInt("id"));
                dos.setOznaka(rs.getString("oznaka"));
                dos.setNaziv(rs.getString("naziv"));

                listaOP.add(dos);
            }
        } catch (SQLException ex) {
            // Logged and not thrown; the box gets whatever rows were read before the error.
            Logger.getLogger(ComboBoxUtill.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(ComboBoxUtill.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Replaces the box's items with this call's list.
        cboxOstaliPregled.setItems(listaOP);

        cboxOstaliPregled.setCellFactory((ListView<Pregled> listView) -> new ListCell<Pregled>() {
            @Override
            protected void updateItem(Pregled item, boolean empty) {
                super.updateItem(item, empty);
                if (item != null && !empty) {
                    setText(item.getNaziv());
                } else {
                    setText(null);
                }
            }
        });

        cboxOstaliPregled.setConverter(new StringConverter() {
            private Map<String, Object> map = new HashMap<String, Object>();

            @Override
            public String toString(Object t) {
                if (t != null) {
                    Pregled rm = (Pregled) t;
                    String str = rm.getNaziv();
                    // Keyed by naziv; entries with the same naziv share one key and the one
                    // rendered last wins.
                    map.put(str, t);
                    return str;
                }
                return "";
            }

            @Override
            public Object fromString(String string) {

                // Unknown text sets the value to null and clears the editor before returning null.
                if (!map.containsKey(string)) {
                    cboxOstaliPregled.setValue(null);
                    cboxOstaliPregled.getEditor().clear();
                    return null;
                }
                return map.get(string);
            }
        });
        cboxOstaliPregled.setPromptText("Odaberite  pregled");

        // Case-insensitive prefix test on naziv.
        FxUtilTest.autoCompleteComboBoxPlus(cboxOstaliPregled,
                (String typedText, Pregled itemToCompare) -> (itemToCompare.getNaziv().toLowerCase().startsWith(typedText.toLowerCase())));
        return cboxOstaliPregled;
    }

    /**
     * Loads machines from BazaProizvodjac.dajStrojeve, keeping id, oznaka and naziv, and labels
     * each by naziv.
     */
    public static ComboBox<Pelsario> getCBoxNazivStrojeva(ComboBox<Pelsario> cboxNazivStrojeva) {
        ObservableList<Pelsario> listaStrojeva = FXCollections.observableArrayList();
        ResultSet rs = BazaProizvodjac.dajStrojeve(GlavniPanelController.getOdabranaMelrodex());
        Pelsario dos = null;
        try {
            while (rs.next()) {
                dos = new Pelsario();
                dos.setId(rs.getInt("id"));
                dos.setOznaka(rs.getString("oznaka"));
                dos.setNaziv(rs.getString("naziv"));

                listaStrojeva.add(dos);
            }
        } catch (SQLException ex) {
            // Logged under ComboBoxUtill's logger name; the partial list is still installed.
            Logger.getLogger(ComboBoxUtill.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(ComboBoxUtill.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Replaces the box's items with the machines read in this call.
        cboxNazivStrojeva.setItems(listaStrojeva);

        cboxNazivStrojeva.setCellFactory((ListView<Pelsario> listView) -> new ListCell<Pelsario>() {
            @Override
            protected void updateItem(Pelsario item, boolean empty) {
                super.updateItem(item, empty);
                if (item != null && !empty) {
                    setText(item.getNaziv());
                } else {
                    setText(null);
                }
            }
        });

        cboxNazivStrojeva.setConverter(new StringConverter() {
            private Map<String, Object> map = new HashMap<String, Object>();

            @Override
            public String toString(Object t) {
                if (t != null) {
                    Pelsario rm = (Pelsario) t;
                    String str = rm.getNaziv();
                    // The label, and so the lookup key, is naziv alone; oznaka is not part of it.
                    map.put(str, t);
                    return str;
                }
                return "";
            }

            @Override
            public Object fromString(String string) {

                // Text that is not a rendered machine name clears the box.
                if (!map.containsKey(string)) {
                    cboxNazivStrojeva.setValue(null);
                    cboxNazivStrojeva.getEditor().clear();
                    return null;
                }
                return map.get(string);
            }
        });
        cboxNazivStrojeva.setPromptText("Odaberite naziv stroja");

        // Case-insensitive prefix test on the machine naziv.
        FxUtilTest.autoCompleteComboBoxPlus(cboxNazivStrojeva,
                (String typedText, Pelsario itemToCompare) -> (itemToCompare.getNaziv().toLowerCase().startsWith(typedText.toLowerCase())));
        return cboxNazivStrojeva;
    }

    /**
     * Loads machine groups from the same BazaProizvodjac source as getCBoxNazivStrojeva, through
     * dajGrupeStrojeva, and labels them by naziv.
     */
    public static ComboBox<GrupaStrojeva> getCBoxGrupeStrojeva(ComboBox<GrupaStrojeva> cboxGrupaStrojeva) {
        ObservableList<GrupaStrojeva> listaGrupaStrojeva = FXCollections.observableArrayList();
        ResultSet rs = BazaProizvodjac.dajGrupeStrojeva(GlavniPanelController.getOdabranaMelrodex());
        GrupaStrojeva dos = null;
        try {
            while (rs.next()) {
                dos = new GrupaStrojeva();
                dos.setId(rs.getInt("id"));
                // The oznaka column is stored with setSifra on GrupaStrojeva, not with setOznaka
                // as in the other loaders.
                dos.setSifra(rs.getString("oznaka"));
                dos.setNaziv(rs.getString("naziv"));

                listaGrupaStrojeva.add(dos);
            }
        } catch (SQLException ex) {
            Logger.getLogger(ComboBoxUtill.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(ComboBoxUtill.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Replaces the box's items with this call's groups.
        cboxGrupaStrojeva.setItems(listaGrupaStrojeva);

        cboxGrupaStrojeva.setCellFactory((ListView<GrupaStrojeva> listView) -> new ListCell<GrupaStrojeva>() {
            @Override
            protected void updateItem(GrupaStrojeva item, boolean empty) {
                super.updateItem(item, empty);
                if (item != null && !empty) {
                    setText(item.getNaziv());
                } else {
                    setText(null);
                }
            }
        });

        cboxGrupaStrojeva.setConverter(new StringConverter() {
            private Map<String, Object> map = new HashMap<String, Object>();

            @Override
            public String toString(Object t) {
                if (t != null) {
                    GrupaStrojeva rm = (GrupaStrojeva) t;
                    String str = rm.getNaziv();
                    // Keyed by the group naziv; the sifra is not part of the label.
                    map.put(str, t);
                    return str;
                }
                return "";
            }

            @Override
            public Object fromString(String string) {

                // Unknown text clears the value and editor and yields null.
                if (!map.containsKey(string)) {
                    cboxGrupaStrojeva.setValue(null);
                    cboxGrupaStrojeva.getEditor().clear();
                    return null;
                }
                return map.get(string);
            }
        });
        cboxGrupaStrojeva.setPromptText("Odaberite grupu stroja");

        // Case-insensitive prefix test on the group naziv.
        FxUtilTest.autoCompleteComboBoxPlus(cboxGrupaStrojeva,
                (String typedText, GrupaStrojeva itemToCompare) -> (itemToCompare.getNaziv().toLowerCase().startsWith(typedText.toLowerCase())));
        return cboxGrupaStrojeva;
    }

    /**
     * Loads Ispitivanje rows from BazaLanlalix.dajLanlalix and labels each by its naziv.
     */
    public static ComboBox<Ispitivanje> getCBoxLanlalix(ComboBox<Ispitivanje> cboxLanlalix) {
        ObservableList<Ispitivanje> listaLanlalix = FXCollections.observableArrayList();
        ResultSet rs = BazaLanlalix.dajLanlalix(GlavniPanelController.getOdabranaMelrodex());
        Ispitivanje dos = null;
        try {
            while (rs.next()) {
                dos = new Ispitivanje();
                dos.setId(rs.getInt("id"));
                dos.setOznaka(rs.getString("oznaka"));
                // naziv is read from the nazivpregleda column; that exact name must be in the
                // query's result or the getter throws and the loop stops.
                dos.setNaziv(rs.getString("nazivpregleda"));

                listaLanlalix.add(dos);
            }
        } catch (SQLException ex) {
            Logger.getLogger(ComboBoxUtill.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(ComboBoxUtill.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Replaces the box's items with the list read above.
        cboxLanlalix.setItems(listaLanlalix);

        cboxLanlalix.setCellFactory((ListView<Ispitivanje> listView) -> new ListCell<Ispitivanje>() {
            @Override
            protected void updateItem(Ispitivanje item, boolean empty) {
                super.updateItem(item, empty);
                if (item != null && !empty) {
                    setText(item.getNaziv());
                } else {
                    setText(null);
                }
            }
        });

        cboxLanlalix.setConverter(new StringConverter() {
            private Map<String, Object> map = new HashMap<String, Object>();

            @Override
            public String toString(Object t) {
                if (t != null) {
                    Ispitivanje rm = (Ispitivanje) t;
                    String str = rm.getNaziv();
                    // Keyed by naziv, as the cell text is.
                    map.put(str, t);
                    return str;
                }
                return "";
            }

            @Override
            public Object fromString(String string) {

                // Text not yet rendered clears the selection and editor.
                if (!map.containsKey(string)) {
                    cboxLanlalix.setValue(null);
                    cboxLanlalix.getEditor().clear();
                    return null;
                }
                return map.get(string);
            }
        });
        cboxLanlalix.setPromptText("Odaberite naziv lanlalix");

        // Case-insensitive prefix test on naziv.
        FxUtilTest.autoCompleteComboBoxPlus(cboxLanlalix,
                (String typedText, Ispitivanje itemToCompare) -> (itemToCompare.getNaziv().toLowerCase().startsWith(typedText.toLowerCase())));
        return cboxLanlalix;
    }

    /**
     * Package-private. It queries measuring points with the otvorena_mjernamjesta option and
     * labels each by its name.
     */
    static ComboBox<MjernoMjestoFRO> getCBoxNazivMM(ComboBox<MjernoMjestoFRO> cboxNazivMM) {
        ObservableList<MjernoMjestoFRO> listaMjernihMjesta = FXCollections.observableArrayList();
        ResultSet rs = BazaFRO.dajMjernaMjesta(GlavniPanelController.getOdabranaMelrodex(), BazaFRO.Opcije.otvorena_mjernamjesta);

        MjernoMjestoFRO mm = null;
        try {
            while (rs.next()) {
                mm = new MjernoMjestoFRO();
                mm.setId(rs.getInt("id"));
                // The name comes from the nazivmjernogmjrsta column exactly as spelled here; it
                // has to match the query's column name.
                mm.setNazivMjernogMjesta(rs.getString("nazivmjernogmjrsta"));
                mm.setPoslovnaJedinica(rs.getString("nazivposlovnice"));
                mm.setOdjel(rs.getString("nazivodjela"));
                mm.setMjestoAdresa(rs.getString("mjestoadresa"));
                mm.setOznakaLokacije(rs.getString("oznakalokacije"));
                // The zatvoren flag is read from each row and stored, but it plays no part in the
                // label or the search.
                mm.setZatvoren(rs.getBoolean("zatvoren"));

                listaMjernihMjesta.add(mm);
            }
        } catch (SQLException ex) {
            Logger.getLogger(ComboBoxUtill.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(ComboBoxUtill.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Replaces the box's items with this call's measuring points.
        cboxNazivMM.setItems(listaMjernihMjesta);

        cboxNazivMM.setCellFactory((ListView<MjernoMjestoFRO> listView) -> new ListCell<MjernoMjestoFRO>() {
            @Override
            protected void updateItem(MjernoMjestoFRO item, boolean empty) {
                super.updateItem(item, empty);
                if (item != null && !empty) {
                    setText(item.getNazivMjernogMjesta());
                } else {
                    setText(null);
                }
            }
        });

        cboxNazivMM.setConverter(new StringConverter() {
            private Map<String, Object> map = new HashMap<String, Object>();

            @Override
            public String toString(Object t) {
                if (t != null) {
                    MjernoMjestoFRO rm = (MjernoMjestoFRO) t;
                    String str = rm.getNazivMjernogMjesta();
                    // Keyed by the measuring point's name alone; two points with the same name in
                    // different branches or departments share one key.
                    map.put(str, t);
                    return str;
                }
                return "";
            }

            @Override
            public Object fromString(String string) {

                // Text matching no rendered name clears the box.
                if (!map.containsKey(string)) {
                    cboxNazivMM.setValue(null);
                    cboxNazivMM.getEditor().clear();
                    return null;
                }
                return map.get(string);
            }
        });
        cboxNazivMM.setPromptText("Odaberite naziv mjernog mjesta");

        // Case-insensitive prefix test on the measuring point's name.
        FxUtilTest.autoCompleteComboBoxPlus(cboxNazivMM,
                (String typedText, MjernoMjestoFRO itemToCompare) -> itemToCompare.getNazivMjernogMjesta().toLowerCase().startsWith(typedText.toLowerCase()));

        return cboxNazivMM;

    }

    /**
     * Package-private. It loads PregledVA rows from BazaVAPregled.dajVAPregled with id, oznaka and
     * naziv, and labels them by naziv.
     */
    static ComboBox<PregledVA> getCBoxNazivPregleda(ComboBox<PregledVA> cboxNazivPregleda) {
        ObservableList<PregledVA> listaVAPregledi = FXCollections.observableArrayList();

        ResultSet rs = BazaVAPregled.dajVAPregled(GlavniPanelController.getOdabranaMelrodex());
        try {
            while (rs.next()) {
                // Declared inside the loop, so each row becomes its own object.
                PregledVA pva = new PregledVA();
                pva.setId(rs.getInt("id"));
                pva.setOznakaPregledaVA(rs.getString("oznaka"));
                pva.setNazivPregledaVA(rs.getString("naziv"));

                listaVAPregledi.add(pva);
            }
        } catch (SQLException ex) {
            Logger.getLogger(ComboBoxUtill.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(ComboBoxUtill.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Replaces the box's items with this call's list.
        cboxNazivPregleda.setItems(listaVAPregledi);

        cboxNazivPregleda.setCellFactory((ListView<PregledVA> listView) -> new ListCell<PregledVA>() {
            @Override
            protected void updateItem(PregledVA item, boolean empty) {
                super.updateItem(item, empty);
                if (item != null && !empty) {
                    setText(item.getNazivPregledaVA());
                } else {
                    setText(null);
                }
            }
        });

        cboxNazivPregleda.setConverter(new StringConverter() {
            private Map<String, Object> map = new HashMap<>();

            @Override
            public String toString(Object t) {
                if (t != null) {
                    PregledVA rm = (PregledVA) t;
                    String str = rm.getNazivPregledaVA();
                    // Keyed by getNazivPregledaVA, the same text the cells show.
                    map.put(str, t);
                    return str;
                }
                return "";
            }

            @Override
            public Object fromString(String string) {

                // Unknown text clears both the value and the editor.
                if (!map.containsKey(string)) {
                    cboxNazivPregleda.setValue(null);
                    cboxNazivPregleda.getEditor().clear();
                    return null;
                }
                return map.get(string);
            }
        });
        cboxNazivPregleda.setPromptText("Odaberite naziv pregleda");

        // Case-insensitive prefix test on getNazivPregledaVA.
        FxUtilTest.autoCompleteComboBoxPlus(cboxNazivPregleda,
                (String typedText, PregledVA itemToCompare) -> itemToCompare.getNazivPregledaVA().toLowerCase().startsWith(typedText.toLowerCase()));
        return cboxNazivPregleda;
    }

    /**
     * Package-private. It loads kinds of extinguisher from BazaMelmeDor.dajVrsteVA and labels each
     * by naziv.
     */
    static ComboBox<VrstaVatrogasnihAparata> getCBoxVrstaAparata(ComboBox<VrstaVatrogasnihAparata> cboxVrstaAparata) {
        ObservableList<VrstaVatrogasnihAparata> listaVrsteVA = FXCollections.observableArrayList();

        ResultSet rs = BazaMelmeDor.dajVrsteVA(GlavniPanelController.getOdabranaMelrodex());

        VrstaVatrogasnihAparata va = null;

        try {
            while (rs.next()) {
                va = new VrstaVatrogasnihAparata();
                va.setId(rs.getInt("id"));
                va.setOznaka(rs.getString("oznaka"));
                va.setNaziv(rs.getString("naziv"));

                listaVrsteVA.add(va);

            }
        } catch (SQLException ex) {
            // Logged and not thrown; kinds read before the error are still shown.
            Logger.getLogger(ComboBoxUtill.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(ComboBoxUtill.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Replaces the box's items with this call's list.
        cboxVrstaAparata.setItems(listaVrsteVA);

        cboxVrstaAparata.setCellFactory((ListView<VrstaVatrogasnihAparata> listView) -> new ListCell<VrstaVatrogasnihAparata>() {
            @Override
            protected void updateItem(VrstaVatrogasnihAparata item, boolean empty) {
                super.updateItem(item, empty);
                if (item != null && !empty) {
                    setText(item.getNaziv());
                } else {
                    setText(null);
                }
            }
        });

        cboxVrstaAparata.setConverter(new StringConverter() {
            private Map<String, Object> map = new HashMap<>();

            @Override
            public String toString(Object t) {
                if (t != null) {
                    VrstaVatrogasnihAparata rm = (VrstaVatrogasnihAparata) t;
                    String str = rm.getNaziv();
                    // Keyed by naziv; oznaka is stored on the object but is not part of the label.
                    map.put(str, t);
                    return str;
                }
                return "";
            }

            @Override
            public Object fromString(String string) {

                // Text not produced by toString clears the box.
                if (!map.containsKey(string)) {
                    cboxVrstaAparata.setValue(null);
                    cboxVrstaAparata.getEditor().clear();
                    return null;
                }
                return map.get(string);
            }
        });
        cboxVrstaAparata.setPromptText("Odaberite vrstu aparata");

        // Case-insensitive prefix test on naziv.
        FxUtilTest.autoCompleteComboBoxPlus(cboxVrstaAparata,
                (String typedText, VrstaVatrogasnihAparata itemToCompare) -> (itemToCompare.getNaziv().toLowerCase().startsWith(typedText.toLowerCase())));
        return cboxVrstaAparata;
    }

    /**
     * Package-private. It loads health institutions from BazaZdrastvenaUstanova.dajUstanovu,
     * copying every listed column, and labels each by nazivUstanove.
     */
    static ComboBox<ZdrastvenaUstanova> getCBoxCyleVan(ComboBox<ZdrastvenaUstanova> cboxCBoxCyleVan) {
        ObservableList<ZdrastvenaUstanova> listaZdrastvenaUstanovas = FXCollections.observableArrayList();
        ResultSet rs = BazaZdrastvenaUstanova.dajUstanovu(GlavniPanelController.getOdabranaMelrodex());
        ZdrastvenaUstanova zu = null;

        try {
            while (rs.next()) {
                zu = new ZdrastvenaUstanova();
                zu.setId(rs.getInt("id"));
                zu.setNazivUstanove(rs.getString("nazivustanove"));
                zu.setOib(rs.getString("oib"));
                zu.setAdresa(rs.getString("adresa"));
                zu.setZupanija(rs.getString("zupanija"));
                zu.setPbr(rs.getString("pbr"));
                zu.setMjesto(rs.getString("mjesto"));
                zu.setOpcina(rs.getString("opcina"));
                zu.setDrzava(rs.getString("drzava"));
                zu.setNazivLijecnika(rs.getString("nazivlijecnika"));
                zu.setSifraLijecnika(rs.getString("sifralijecnika"));
                zu.setMedSestra(rs.getString("medsestra"));
                zu.setTelefon(rs.getString("telefon"));
                zu.setFax(rs.getString("fax"));
                zu.setMobitel(rs.getString("mobitel"));
                zu.setIban(rs.getString("iban"));
                zu.setNazivBanke(rs.getString("nazivbanke"));
                zu.setEmail(rs.getString("email"));
                // The contract date goes through DateUtil.getLocalDate like the date columns in
                // getCBoxRadnik; every other column is kept as text.
                zu.setDatumSklapanjaUgovora(DateUtil.getLocalDate(rs.getDate("datumsklapanjaugovora")));
                zu.setNapomena(rs.getString("napomena"));
                // The dokumentugovor column is stored as the document name.
                zu.setNazivDokumenta(rs.getString("dokumentugovor"));

                listaZdrastvenaUstanovas.add(zu);
            }
        } catch (SQLException ex) {
            Logger.getLogger(ComboBoxUtill.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(ComboBoxUtill.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Replaces the box's items with this call's institutions.
        cboxCBoxCyleVan.setItems(listaZdrastvenaUstanovas);

        cboxCBoxCyleVan.setCellFactory((ListView<ZdrastvenaUstanova> listView) -> new ListCell<ZdrastvenaUstanova>() {
            @Override
            protected void updateItem(ZdrastvenaUstanova item, boolean empty) {
                super.updateItem(item, empty);
                if (item != null && !empty) {
                    setText(item.getNazivUstanove());
                } else {
                    setText(null);
                }
            }
        });

        cboxCBoxCyleVan.setConverter(new StringConverter() {
            private Map<String, Object> map = new HashMap<>();

            @Override
            public String toString(Object t) {
                if (t != null) {
                    ZdrastvenaUstanova rm = (ZdrastvenaUstanova) t;
                    String str = rm.getNazivUstanove();
                    // Keyed by nazivUstanove alone; oib and the other contact details are not part
                    // of the label or the search.
                    map.put(str, t);
                    return str;
                }
                return "";
            }

            @Override
            public Object fromString(String string) {

                // Text that is not a rendered institution name clears the selection and the
                // editor.
                if (!map.containsKey(string)) {
                    cboxCBoxCyleVan.setValue(null);
                    cboxCBoxCyleVan.getEditor().clear();
                    return null;
                }
                return map.get(string);
            }
        });
        cboxCBoxCyleVan.setPromptText("Odaberite zrastvenu ustanovu");

        // Case-insensitive prefix test on nazivUstanove: a name "Dom" is compared as "dom", so
        // "DO" matches and "om" does not.
        FxUtilTest.autoCompleteComboBoxPlus(cboxCBoxCyleVan,
                (String typedText, ZdrastvenaUstanova itemToCompare) -> (itemToCompare.getNazivUstanove().toLowerCase().startsWith(typedText.toLowerCase())));

        return cboxCBoxCyleVan;
    }

}
