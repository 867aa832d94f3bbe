/*
 * Runs a JavaFX form that builds a FenlaRel record in sections A, B and C, either as a new record
 * or as an edit of an existing one. initialize fills the code combos from fixed lists and from
 * database tables, sets up the year spinners and upper-case text fields, loads the Hzzo offices,
 * and wires the buttons and combo handlers. Each code combo copies its chosen code into a paired
 * TextField. dajPrijavu reads those text fields, not the combos, and izmjenaPrijave writes them
 * back. The firm button and the person button fill sections A and B from BazaMelrodex and from a
 * Djelatnik dialog. Saving checks four fields, then inserts or updates through BazaFenlaRel,
 * depending on whether izmjenaPrijave ran first.
 */
package fenlarel;

import Utill.ComboBoxUtill;
import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import hzzo.BazaHzzo;
import hzzo.Hzzo;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.function.UnaryOperator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.util.Pair;
import javafx.util.StringConverter;
import javafx.util.converter.IntegerStringConverter;

import solrovex.Djelatnik;

import melrodex.BazaMelrodex;
import melrodex.Melrodex;

import zastitanaradu.GlavniPanelController;

import cylevan.ZdrastvenaUstanova;

/**
 * Besides its controls, the controller holds two pieces of mode state: izmjenaPrijave chooses
 * update or insert when saving, and pb supplies the id of the record being updated.
 */
public class UnosProfesionalneBolestiController implements Initializable {

    /**
     * This combo is filled from BazaHzzo for the firm selected in GlavniPanelController. It is one
     * of the four fields checked before saving, and dajPrijavu stores the id of its selected
     * office.
     */
    @FXML
    private ComboBox<Hzzo> cboxHzzoIspostava;
    @FXML
    private Button btnSpremi;
    @FXML
    private AnchorPane anchorPanel;

    //   Prijavitelj  A
    @FXML
    private TextField txtA1Naziv;
    @FXML
    private TextField txtA2Adresa;
    @FXML
    private TextField txtA3Email;
    @FXML
    private TextField txtA4OIB;
    @FXML
    private TextField txtA5BrojObveznika;
    /**
     * Each code combo in this form is paired with a TextField. The combo's action handler copies
     * the chosen pair's value (its code) into the field and clears the field when the value
     * becomes null. The fields, not the combos, are what dajPrijavu saves and what izmjenaPrijave
     * fills before it reselects the combo.
     */
    @FXML
    private ComboBox<Pair<String, String>> cBoxA6NKD;
    @FXML
    private TextField txtA6NKD;
    @FXML
    private ComboBox<Pair<String, String>> cBoxA7BrojZaposlenih;
    @FXML
    private TextField txtA7BrojZaposlenih;
    @FXML
    private TextField txtA8Doktor;
    //    Oboleli  B
    @FXML
    private TextField txtB9Ime;
    @FXML
    private DatePicker dateB10DatumRodjenja;
    @FXML
    private TextField txtB11Ulica;
    @FXML
    private TextField txtB11Kcbr;
    @FXML
    private TextField txtB11Mjesto;
    @FXML
    private TextField txtB11Pbr;
    @FXML
    private TextField txtB11Tel;
    @FXML
    private TextField txtB11Email;
    @FXML
    private TextField txtB12OIB;
    @FXML
    private TextField txtB13MBOO;
    @FXML
    private ComboBox<Pair<String, String>> cBoxB14Spol;
    @FXML
    private TextField txtB14Spol;
    @FXML
    private ComboBox<Pair<String, String>> cBoxB15Drzavljanstvo;
    /**
     * This label is shown, together with txtB15Drzavljanstvo, only while the chosen citizenship
     * code is 2 or 3. Any other choice, or a cleared combo, hides both and empties the field.
     */
    @FXML
    private Label lblB15Drzavljanstvo;
    @FXML
    private TextField txtB15Drzavljanstvo;
    @FXML
    private TextField txtB15Sifra;
    @FXML
    private ComboBox<Pair<String, String>> cBoxB16OsnovaOsiguranja;
    @FXML
    private TextField txtB16OsnovaOsiguranja;
    @FXML
    private ComboBox<Pair<String, String>> cBoxB17VrstaPosla;
    @FXML
    private TextField txtB17VrstaPosla;
    @FXML
    private TextField txtB18;
    @FXML
    private ComboBox<Pair<String, String>> CBoxB19Zanimanje;
    @FXML
    private TextField txtB19Zanimanje;
    /**
     * These spinners use raw types. popuniSpiner gives both an integer factory and a digit-only
     * editor, and the form reads their editor text rather than the spinner value.
     */
    @FXML
    private Spinner spiner19od;
    @FXML
    private Spinner spinerDo;
    @FXML
    private ComboBox<Pair<String, String>> cBoxB21;
    /**
     * This field is visible only while the B21 code is 1. Choosing code 2 or clearing the combo
     * empties and hides it.
     */
    @FXML
    private TextField txtB21Pregledi;
    @FXML
    private TextField txtB21Sifra;
    @FXML
    private ComboBox<Pair<String, String>> cBoxB22;
    @FXML
    private TextField txtB22;
    @FXML
    private ComboBox<Pair<String, String>> cBoxB20;
    /**
     * txtB20a holds the B20 code, 1 or 0 from listaDANE20. txtB20b and txtB20c are visible only
     * while that code is 1.
     */
    @FXML
    private TextField txtB20a;
    @FXML
    private TextField txtB20b;
    @FXML
    private TextField txtB20c;
    @FXML
    private ComboBox<Pair<String, String>> cBoxB23;
    @FXML
    private TextField txtB23;
    @FXML
    private ComboBox<Pair<String, String>> cBoxB24;
    @FXML
    private TextField txtB24;
    @FXML
    private ComboBox<Pair<String, String>> cBoxB25;
    @FXML
    private TextField txtB25;
    @FXML
    private ComboBox<Pair<String, String>> cBoxB26;
    @FXML
    private TextField txtB26;
    @FXML
    private Button btnPretragaDjelatnika;
    @FXML
    private TextField txtC27Ime;
    @FXML
    private TextField txtC27Tel;
    @FXML
    private TextField txtC28Adresa;
    @FXML
    private TextField txtC28Email;
    @FXML
    private DatePicker dateDatumPodnosenjaPrijave;
    @FXML
    private TextField txtOdgovornaOsoba;
    @FXML
    private Button btnUnesiTvrtku;
    @FXML
    private Button btnLijecnik;

    /**
     * This holds the controller whose initialize ran most recently. getInstance therefore returns
     * null until the form has been loaded once, and a later load replaces an earlier one.
     */
    private static UnosProfesionalneBolestiController instance;

    /**
     * Other controllers use this accessor to reach the open form. It hands back the shared
     * instance as it stands, so it can be null.
     */
    public static UnosProfesionalneBolestiController getInstance() {
        return instance;
    }

    /**
     * These codes are what dajSifruBrojaZaposlenih returns. The codes 6 to 8 are not used, and "9" means
     * unknown.
     */
    ObservableList<Pair<String, String>> lista7 = FXCollections.observableArrayList(
            new Pair<>("Samozaposlenik bez zaposlenih", "0"),
            new Pair<>("1 do 9 zaposlenih", "1"),
            new Pair<>("10 do 49 zaposlenih", "2"),
            new Pair<>("50 do 249 zaposlenih", "3"),
            new Pair<>("250 do 499 zaposlenih", "4"),
            new Pair<>("više od 500 zaposlenih", "5"),
            new Pair<>("Nije poznato", "9"));

    /**
     * The codes 1, 2 and 9 end up in txtB14Spol through the combo handler.
     */
    ObservableList<Pair<String, String>> lista14 = FXCollections.observableArrayList(
            new Pair<>("Muškarac ", "1"),
            new Pair<>("Žena", "2"),
            new Pair<>("Nema podatka", "9"));

    /**
     * Only codes 2 and 3 make the form ask for the name of the citizenship; codes 0 and 1 hide
     * that input.
     */
    ObservableList<Pair<String, String>> lista15 = FXCollections.observableArrayList(
            new Pair<>("nema podatka", "0"),
            new Pair<>("hrvatsko", "1"),
            new Pair<>("nehrvatsko iz EU", "2"),
            new Pair<>("nehrvatsko izvan EU", "3"));

    /**
     * These codes have three digits, so txtB16OsnovaOsiguranja receives values such as "300"
     * rather than "3".
     */
    ObservableList<Pair<String, String>> lista16 = FXCollections.observableArrayList(
            new Pair<>("nema podatka", "000"),
            new Pair<>("samozaposlenik", "100"),
            new Pair<>("zaposlenik", "300"),
            new Pair<>("obiteljski radnik", "400"),
            new Pair<>("naučnik,vježbenik,student", "500"),
            new Pair<>("ostalo, što nije obuhvaćeno prethodnim oznakama", "900"));

    /**
     * In this list NE is coded 2, while in listaDANE20 below it is coded 0. The B21 to B26 combos
     * use this list, and only B20 uses the other one.
     */
    ObservableList<Pair<String, String>> listaDANE
            = FXCollections.observableArrayList(new Pair<>("DA", "1"), new Pair<>("NE", "2"));

    ObservableList<Pair<String, String>> listaDANE20
            = FXCollections.observableArrayList(new Pair<>("DA", "1"), new Pair<>("NE", "0"));

    /**
     * getMelrodex loads the firm into this field. The field is assigned only inside the row loop,
     * so a lookup that returns no row leaves the previous firm in place, or null on first use.
     */
    private Melrodex t = null;
    /**
     * This is true only after izmjenaPrijave(FenlaRel) has run. spremiPrijavuPB then updates pb's
     * record instead of inserting a new one.
     */
    private Boolean izmjenaPrijave = false;

    /**
     * This is the record being edited. The shown code reads only its id, and only in edit mode
     * when saving.
     */
    private FenlaRel pb;

    public FenlaRel getPb() {
        return pb;
    }

    /**
     * setPb alone does not switch the form to edit mode; only izmjenaPrijave sets the flag that
     * spremiPrijavuPB tests.
     */
    public void setPb(FenlaRel pb) {
        this.pb = pb;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {

        // The form registers itself before anything else so that other controllers can reach it
        // through getInstance.
        instance = this;

        popuniCBoxove();
        popuniSpiner();
        // postaviTextField runs after popuniCBoxove, so the upper-case listeners are attached
        // after the combos exist but before any text is written into the fields.
        postaviTextField();
        popuniCBoxHzzo();

        // Only the doctor's name from the chosen institution is used. A null result from the
        // dialog leaves txtA8Doktor unchanged.
        btnLijecnik.setOnAction(e -> {
            ZdrastvenaUstanova zu = FxDialogs.getZdrastvenaUstanovaDijalog();
            if (zu != null) {
                txtA8Doktor.setText(zu.getNazivLijecnika());
            }
        });

        // Each press reloads t from the database. If this load finds no row, t can still hold a
        // firm loaded earlier, and popuniTvrtku shows that firm again.
        btnUnesiTvrtku.setOnAction(e -> {
            getMelrodex();
            if (t != null) {
                popuniTvrtku(t);
            }
        });

        // A null result from the dialog changes nothing. Otherwise popuniOsobu overwrites the B9
        // to B13 fields with the chosen Djelatnik.
        btnPretragaDjelatnika.setOnAction(e -> {
            Djelatnik d = FxDialogs.getDjelatnikDijalog();
            if (d != null) {
                popuniOsobu(d);
            }
        });

        // This copies the band code (0 to 5, or 9) into the text field. A DELETE key press in the
        // combo sets the value to null and reaches the else branch.
        cBoxA7BrojZaposlenih.setOnAction(e -> {
            if (cBoxA7BrojZaposlenih.getValue() != null) {
                txtA7BrojZaposlenih.setText(cBoxA7BrojZaposlenih.getValue().getValue());
            } else {
                txtA7BrojZaposlenih.clear();
            }
        });

        cBoxB14Spol.setOnAction(e -> {
            if (cBoxB14Spol.getValue() != null) {
                txtB14Spol.setText(cBoxB14Spol.getValue().getValue());
            } else {
                txtB14Spol.clear();
            }
        });

        cBoxA6NKD.setOnAction(e -> {
            if (cBoxA6NKD.getValue() != null) {
                txtA6NKD.setText(cBoxA6NKD.getValue().getValue());
            } else {
                txtA6NKD.clear();
            }
        });

        // Both this handler and the selection listener below react to a change. This handler
        // covers a null value, which the listener ignores, by clearing the code and the name and
        // by hiding both name controls.
        cBoxB15Drzavljanstvo.setOnAction(e -> {
            if (cBoxB15Drzavljanstvo.getValue() != null) {
                txtB15Sifra.setText(cBoxB15Drzavljanstvo.getValue().getValue());
            } else {
                txtB15Sifra.clear();
                txtB15Drzavljanstvo.clear();
                lblB15Drzavljanstvo.setVisible(false);
                txtB15Drzavljanstvo.setVisible(false);
            }
        });

        // Codes 2 and 3, the two "nehrvatsko" entries of lista15, need the name of the
        // citizenship, so the label and field appear. Picking code 0 or 1 clears and hides them.
        // For example, switching from 3 to 1 erases any name that was typed.
        cBoxB15Drzavljanstvo.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Pair<String, String>>() {
            @Override
            public void changed(ObservableValue<? extends Pair<String, String>> arg0, Pair<String, String> arg1, Pair<String, String> arg2) {
                if (arg2 != null) {
                    if (arg2.getValue().equals("2") || arg2.getValue().equals("3")) {
                        lblB15Drzavljanstvo.setVisible(true);
                        txtB15Drzavljanstvo.setVisible(true);
                    } else {
                        txtB15Drzavljanstvo.clear();
                        lblB15Drzavljanstvo.setVisible(false);
                        txtB15Drzavljanstvo.setVisible(false);
                    }
                    txtB15Sifra.setText(cBoxB15Drzavljanstvo.getValue().getValue());
                }
            }
        });

        cBoxB16OsnovaOsiguranja.setOnAction(e -> {
            if (cBoxB16OsnovaOsiguranja.getValue() != null) {
                txtB16OsnovaOsiguranja.setText(cBoxB16OsnovaOsiguranja.getValue().getValue());
            } else {
                txtB16OsnovaOsiguranja.clear();
            }
        });

        cBoxB17VrstaPosla.setOnAction(e -> {
            if (cBoxB17VrstaPosla.getValue() != null) {
                txtB17VrstaPosla.setText(cBoxB17VrstaPosla.getValue().getValue());
            } else {
                txtB17VrstaPosla.clear();
            }
        });

        CBoxB19Zanimanje.setOnAction(e -> {
            if (CBoxB19Zanimanje.getValue() != null) {
                txtB19Zanimanje.setText(CBoxB19Zanimanje.getValue().getValue());
            } else {
                txtB19Zanimanje.clear();
            }
        });

        // When the value becomes null, all three B20 fields are cleared and the two detail fields
        // are hidden, so no details remain without an answer.
        cBoxB20.setOnAction(e -> {
            if (cBoxB20.getValue() != null) {
                txtB20a.setText(cBoxB20.getValue().getValue());
            } else {
                txtB20a.clear();
                txtB20b.clear();
                txtB20c.clear();
                txtB20b.setVisible(false);
                txtB20c.setVisible(false);
            }
        });

        // Only code 1 (DA) shows txtB20b and txtB20c. Code 0 (NE) clears and hides them, so
        // details typed under DA are dropped when the answer changes to NE.
        cBoxB20.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Pair<String, String>>() {
            @Override
            public void changed(ObservableValue<? extends Pair<String, String>> arg0, Pair<String, String> arg1, Pair<String, String> arg2) {
                if (arg2 != null) {
                    if (arg2.getValue().equals("1")) {
                        txtB20b.setVisible(true);
                        txtB20c.setVisible(true);
                    } else {
                        txtB20b.clear();
                        txtB20c.clear();
                        txtB20b.setVisible(false);
                        txtB20c.setVisible(false);
                    }
                    txtB20a.setText(cBoxB20.getValue().getValue());
                }
            }
        });

        // A null value clears both the code and the number of examinations, and hides the latter.
        cBoxB21.setOnAction(e -> {
            if (cBoxB21.getValue() != null) {
                txtB21Sifra.setText(cBoxB21.getValue().getValue());
            } else {
                txtB21Sifra.clear();
                txtB21Pregledi.clear();
                txtB21Pregledi.setVisible(false);
            }
        });

        // Code 1 shows the field for the number of examinations. Code 2 (NE) clears and hides it,
        // in the same way as B20 does with its details.
        cBoxB21.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Pair<String, String>>() {
            @Override
            public void changed(ObservableValue<? extends Pair<String, String>> arg0, Pair<String, String> arg1, Pair<String, String> arg2) {
                if (arg2 != null) {
                    if (arg2.getValue().equals("1")) {
                        txtB21Pregledi.setVisible(true);
                    } else {
                        txtB21Pregledi.clear();
                        txtB21Pregledi.setVisible(false);
                    }
                    txtB21Sifra.setText(cBoxB21.getValue().getValue());
                }
            }
        });

        // B22 to B26 only mirror their 1 or 2 code into the paired field; no other field depends
        // on them.
        cBoxB22.setOnAction(e -> {
            if (cBoxB22.getValue() != null) {
                txtB22.setText(cBoxB22.getValue().getValue());
            } else {
                txtB22.clear();
            }
        });

        cBoxB23.setOnAction(e -> {
            if (cBoxB23.getValue() != null) {
                txtB23.setText(cBoxB23.getValue().getValue());
            } else {
                txtB23.clear();
            }
        });

        cBoxB24.setOnAction(e -> {
            if (cBoxB24.getValue() != null) {
                txtB24.setText(cBoxB24.getValue().getValue());
            } else {
                txtB24.clear();
            }
        });

        cBoxB25.setOnAction(e -> {
            if (cBoxB25.getValue() != null) {
                txtB25.setText(cBoxB25.getValue().getValue());
            } else {
                txtB25.clear();
            }
        });

        cBoxB26.setOnAction(e -> {
            if (cBoxB26.getValue() != null) {
                txtB26.setText(cBoxB26.getValue().getValue());
            } else {
                txtB26.clear();
            }
        });

        // spremiPrijavuPB does both the validation and the choice between insert and update.
        btnSpremi.setOnAction(e -> {
            spremiPrijavuPB();
        });

    }

    /**
     * This builds B9 as the first name, the father's name in parentheses, then the surname. For
     * example, parts A, B and C give "A  ( B ) C", with two spaces before the parenthesis, and the
     * upper-case listener keeps it upper case. A null part is printed as "null" by the string
     * concatenation.
     */
    private void popuniOsobu(Djelatnik d) {
        txtB9Ime.setText(d.getIme() + "  ( " + d.getImeOca() + " ) " + d.getPrezime());
        dateB10DatumRodjenja.setValue(d.getDatumRodjenja());
        txtB11Ulica.setText(d.getAdresa());
        txtB11Kcbr.setText(d.getKcbr());
        txtB11Mjesto.setText(d.getMjestoStanovanja());
        txtB11Pbr.setText(d.getPbr());
        txtB11Tel.setText(d.getKontaktTelefon());
        txtB11Email.setText(d.getEmail());
        txtB12OIB.setText(d.getOIB());
        txtB13MBOO.setText(d.getBrOsiguraneOsobe());
    }

    /**
     * Each combo goes through getComboBox before its items are added, so its cells and button show
     * "code-name". The NKD and occupation combos get the same setup inside their own loaders.
     */
    private void popuniCBoxove() {

        //    7. Broj zaposlenih
        getComboBox(cBoxA7BrojZaposlenih);
        cBoxA7BrojZaposlenih.getItems().addAll(lista7);

        //    14. Spol oboljelog
        getComboBox(cBoxB14Spol);
        cBoxB14Spol.getItems().addAll(lista14);

        //    15. Državljanstvo oboljelog
        getComboBox(cBoxB15Drzavljanstvo);
        cBoxB15Drzavljanstvo.getItems().addAll(lista15);

        //    6. Šifra djelatnosti (NKD)
        popuniComboBoxNKD();

        //   16. Osnova osiguranja
        getComboBox(cBoxB16OsnovaOsiguranja);
        cBoxB16OsnovaOsiguranja.getItems().addAll(lista16);

        // B20 alone uses listaDANE20, where NE is 0 and not 2.
        getComboBox(cBoxB20);
        cBoxB20.getItems().addAll(listaDANE20);

        getComboBox(cBoxB21);
        cBoxB21.getItems().addAll(listaDANE);

        getComboBox(cBoxB22);
        cBoxB22.getItems().addAll(listaDANE);

        getComboBox(cBoxB23);
        cBoxB23.getItems().addAll(listaDANE);

        getComboBox(cBoxB24);
        cBoxB24.getItems().addAll(listaDANE);

        getComboBox(cBoxB25);
        cBoxB25.getItems().addAll(listaDANE);

        getComboBox(cBoxB26);
        cBoxB26.getItems().addAll(listaDANE);

        //    17 i 19 Šifra iz popisa zanimanja (NKZ)
        popuniComboBoxZanimanja();

        // This sets the submission date to today for a new report. izmjenaPrijave replaces it with
        // the saved date when a record is edited.
        dateDatumPodnosenjaPrijave.setValue(LocalDate.now());

    }

    /**
     * This configures the combo in place and returns the same instance. Items are shown as the
     * value, a hyphen, then the key: for example ("DA","1") shows as "1-DA". Each list cell is
     * fixed to the combo's width and wraps its text, so long names break onto several lines
     * instead of widening the popup.
     */
    private ComboBox<Pair<String, String>> getComboBox(ComboBox<Pair<String, String>> result) {

        result.setCellFactory(cb -> new ListCell<Pair<String, String>>() {
            @Override
            protected void updateItem(Pair<String, String> item, boolean empty) {
                super.updateItem(item, empty);
                if (item != null && !empty) {
                    setMinWidth(cb.getWidth());
                    setMaxWidth(cb.getWidth());
                    setPrefWidth(cb.getWidth());
                    setWrapText(true);
                    setText(item.getValue() + "-" + item.getKey());                    
                } else {
                    setText(null);
                }
            }
        });

        // fromString always returns null, so turning any text back into an item gives no
        // selection. The DELETE filter below relies on this.
        result.setConverter(new StringConverter<Pair<String, String>>() {
            @Override
            public String toString(Pair<String, String> item) {
                if (item == null) {
                    return null;
                } else {
                    return item.getValue() + "-" + item.getKey();
                }
            }

            @Override
            public Pair<String, String> fromString(String string) {
                return null;
            }
        });

        // Pressing DELETE sets the value to whatever fromString returns, which is null. The
        // selection clears, and the combo's action handler then blanks the paired code field.
        result.addEventFilter(KeyEvent.KEY_PRESSED, event -> {
            if (event.getCode() == KeyCode.DELETE) {
                result.setValue(result.getConverter().fromString(result.getEditor().getText()));
                result.setValue(result.getValue());
            }
        });

        return result;
    }

    /**
     * This loads every row of popisdjelatnostinkd as (naziv, sifra) pairs. Commas in a code become
     * dots, so "01,11" is stored as "01.11". The dotted form is what popuniTvrtku and
     * izmjenaPrijave must match when they reselect by text. If an SQLException occurs, it is
     * logged and the combo keeps the rows added so far.
     */
    private void popuniComboBoxNKD() {
        getComboBox(cBoxA6NKD);
        Konekcija k = new Konekcija();
        String SQL = "select * from popisdjelatnostinkd  ";
        KlasaKorisneMetode.ispisiSql(SQL);

        ResultSet rs = k.getResultSet(SQL, true);
        try {
            while (rs.next()) {
                cBoxA6NKD.getItems().add(new Pair<>(rs.getString("naziv"), rs.getString("sifra").replace(",", ".")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // The result set is closed whether the loop finished or an SQLException stopped
                // it.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * This reads zamimanjankz once and adds an equal (naziv, sifra) pair to both the B19 and the
     * B17 combo for each row, so the two combos offer the same choices. Here the codes are kept
     * exactly as stored.
     */
    private void popuniComboBoxZanimanja() {
        getComboBox(CBoxB19Zanimanje);
        getComboBox(cBoxB17VrstaPosla);
        Konekcija k = new Konekcija();
        String SQL = "select * from zamimanjankz  ";
        KlasaKorisneMetode.ispisiSql(SQL);

        ResultSet rs = k.getResultSet(SQL, true);
        try {
            while (rs.next()) {
                CBoxB19Zanimanje.getItems().add(new Pair<>(rs.getString("naziv"), rs.getString("sifra")));
                cBoxB17VrstaPosla.getItems().add(new Pair<>(rs.getString("naziv"), rs.getString("sifra")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * These fields get the upper-case listener. txtA3Email, txtB11Email and txtC28Email are not in
     * either list, so email addresses keep the case they were typed in.
     */
    private void postaviTextField() {

        ObservableList<TextField> l = FXCollections.observableArrayList();

        l.addAll(txtA1Naziv, txtA2Adresa, txtA4OIB, txtA5BrojObveznika, txtA6NKD, txtA7BrojZaposlenih, txtA8Doktor);

        l.addAll(txtB9Ime, txtB11Ulica, txtB11Kcbr, txtB11Mjesto, txtB11Pbr, txtB11Tel, txtB12OIB, txtB13MBOO,
                txtB14Spol, txtB15Drzavljanstvo, txtB15Sifra, txtB16OsnovaOsiguranja, txtOdgovornaOsoba, txtB18,
                txtB17VrstaPosla, txtB19Zanimanje, txtB20a, txtB20b, txtB20c, txtB21Pregledi, txtB21Sifra,
                txtB22, txtB23, txtB24, txtB25, txtB26, txtC27Ime, txtC27Tel, txtC28Adresa);

        for (TextField textField : l) {
            getUpperCaseForText(textField);
        }
    }

    /**
     * After each non-null change, the field is made bold and centred and its text is rewritten in
     * upper case. Writing that text runs this listener again, but the second pass only sets the
     * same upper-case string again. For example, typing "a" leaves "A" in the field.
     */
    private void getUpperCaseForText(TextField txtNaziv) {
        txtNaziv.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observableValue, String s, String s1) {
                if (s1 != null) {
                    txtNaziv.setStyle("-fx-font-weight: bold; -fx-alignment: center ;");
                    txtNaziv.setText(s1.toUpperCase());
                }
            }
        });
    }

    /**
     * This queries the firm selected in GlavniPanelController and builds a new Melrodex for each
     * row. With several rows the last one is kept; with none, t keeps its earlier value. SQL
     * errors are logged, and the result set is closed in finally.
     */
    private void getMelrodex() {
        ResultSet rs = BazaMelrodex.dajTvrtku(GlavniPanelController.getOdabranaMelrodex());
        try {
            while (rs.next()) {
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
                // The seat joins three columns as "adresa, pbr mjesto", with a comma after the
                // address and a space before the place. popuniTvrtku shows this text as A2.
                t.setSjediste(rs.getString("adresa") + ", " + rs.getString("pbr") + " " + rs.getString("mjesto"));
                t.setBrutoPlaca(rs.getString("bruto_placa"));
                t.setNapomena(rs.getString("napomena"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosProfesionalneBolestiController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosProfesionalneBolestiController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The employee count comes from a separate query and is stored as text. popuniTvrtku later
        // turns it into a band code.
        int i = BazaMelrodex.dajBrojDjelatnika(GlavniPanelController.getOdabranaMelrodex());
        // The count is attached only when some row produced a firm; with no firm, the count is
        // dropped.
        if (t != null) {
            t.setBrojZaposlenih(String.valueOf(i));
        }
    }

    /**
     * This fills section A from the firm and leaves A8 untouched. The NKD and employee combos are
     * reselected with a predicate that matches a pair when its code equals the text just set. The
     * employee count is first turned into a band code so that it can match a lista7 entry. For
     * example, 37 employees give "2", which matches "10 do 49 zaposlenih".
     */
    private void popuniTvrtku(Melrodex t) {

        txtA1Naziv.setText(t.getNazivMelrodex());

        txtA2Adresa.setText(t.getSjediste());
        txtA3Email.setText(t.getEmail());
        txtA4OIB.setText(t.getOib());
        txtA5BrojObveznika.setText(t.getBrojObvezeObveznikaUplate());
        txtA6NKD.setText(t.getSifraDjelatnosti());
        ComboBoxUtill.autoSelectComboBoxValue(cBoxA6NKD, txtA6NKD.getText(), (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtA7BrojZaposlenih.setText(dajSifruBrojaZaposlenih(t.getBrojZaposlenih()));
        ComboBoxUtill.autoSelectComboBoxValue(cBoxA7BrojZaposlenih, txtA7BrojZaposlenih.getText(), (cmbProp, val) -> cmbProp.getValue().equals(val));
    }

    /**
     * This maps a count to a lista7 band by ranges: 0 gives "0", 1–9 give "1", 10–49 give "2",
     * 50–249 give "3", 250–499 give "4", and 500 or more give "5". Only a negative count reaches
     * "9". For example, 250 fails br <= 249 and falls into band "4".
     */
    private String dajSifruBrojaZaposlenih(String brojZaposlenih) {
        // Integer.valueOf throws NumberFormatException when the text is not a whole number.
        // getMelrodex always fills this value from an int, so that input is numeric.
        int br = Integer.valueOf(brojZaposlenih);
        String s = null;
        if (br == 0) {
            s = "0";
        } else if (br > 0 & br <= 9) {
            s = "1";
        } else if (br > 9 & br <= 49) {
            s = "2";
        } else if (br > 49 & br <= 249) {
            s = "3";
        } else if (br > 249 & br <= 499) {
            s = "4";
        } else if (br > 499) {
            s = "5";
        } else {
            s = "9";
        }
        return s;
    }

    /**
     * This seeds both editors as text: 1999 as the start year and the current year as the end
     * year. The digit filter accepts both because each parses completely. dajSpinner returns the
     * same spinner it receives, so the assignments keep the injected controls.
     */
    private void popuniSpiner() {
        spiner19od = dajSpinner(spiner19od);
        spiner19od.getEditor().textProperty().set("1999");
        spinerDo = dajSpinner(spinerDo);
        spinerDo.getEditor().textProperty().set(String.valueOf(LocalDate.now().getYear()));
    }

    /**
     * This gives the spinner an integer factory limited to 1900 to 2600, and an editor that
     * accepts only text NumberFormat parses up to its end. For example, "20a" parses to index 2 of
     * 3 and is refused. Deleting the only digit of "2" leaves an empty text that parses to index
     * 0, so the editor cannot be emptied one character at a time. The formatter's own starting
     * value is the current year.
     */
    private Spinner dajSpinner(Spinner spiner) {

        spiner.setValueFactory(new SpinnerValueFactory.IntegerSpinnerValueFactory(1900, 2600));
        NumberFormat format = NumberFormat.getIntegerInstance();
        UnaryOperator<TextFormatter.Change> filter = c -> {
            if (c.isContentChange()) {
                ParsePosition parsePosition = new ParsePosition(0);
                // NumberFormat evaluates the beginning of the text
                format.parse(c.getControlNewText(), parsePosition);
                if (parsePosition.getIndex() == 0
                        || parsePosition.getIndex() < c.getControlNewText().length()) {
                    // reject parsing the complete text failed
                    return null;
                }
            }
            return c;
        };
        TextFormatter<Integer> godinaFormatter = new TextFormatter<>(
                new IntegerStringConverter(), LocalDate.now().getYear(), filter);
        spiner.setEditable(true);
        spiner.getEditor().setTextFormatter(godinaFormatter);

        return spiner;

    }

    /**
     * This switches the form to edit mode and loads pb into it. Each coded field is filled before
     * its combo is reselected, because the selection predicate compares each pair's code with that
     * field's text. For B15, B20 and B21 the detail fields are also filled first: the selection
     * listeners then keep them for code 2 or 3, or for code 1, and clear them otherwise.
     */
    void izmjenaPrijave(FenlaRel pb) {
        izmjenaPrijave = true;
        this.pb = pb;

        txtA1Naziv.setText(pb.getTxt1());
        txtA2Adresa.setText(pb.getTxt2());
        txtA3Email.setText(pb.getTxt3());
        txtA4OIB.setText(pb.getTxt4());
        txtA5BrojObveznika.setText(pb.getTxt5());
        txtA6NKD.setText(pb.getTxt6());
        ComboBoxUtill.autoSelectComboBoxValue(cBoxA6NKD, txtA6NKD.getText(), (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtA7BrojZaposlenih.setText(pb.getTxt7());
        ComboBoxUtill.autoSelectComboBoxValue(cBoxA7BrojZaposlenih, txtA7BrojZaposlenih.getText(), (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtA8Doktor.setText(pb.getTxt8());

        txtB9Ime.setText(pb.getTxt9());
        dateB10DatumRodjenja.setValue(pb.getDatum10());
        txtB11Ulica.setText(pb.getTxt11Ulica());
        txtB11Kcbr.setText(pb.getTxt11KCbr());
        txtB11Mjesto.setText(pb.getTxt11Mjesto());
        txtB11Pbr.setText(pb.getTxt11PBr());
        txtB11Tel.setText(pb.getTxt11Tel());
        txtB11Email.setText(pb.getTxt11Email());
        txtB12OIB.setText(pb.getTxt12());
        txtB13MBOO.setText(pb.getTxt13());
        txtB14Spol.setText(pb.getTxt14());
        ComboBoxUtill.autoSelectComboBoxValue(cBoxB14Spol, txtB14Spol.getText(), (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtB15Drzavljanstvo.setText(pb.getTxt15Nazivdrzavljanstva());
        txtB15Sifra.setText(pb.getTxt15());
        ComboBoxUtill.autoSelectComboBoxValue(cBoxB15Drzavljanstvo, txtB15Sifra.getText(), (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtB16OsnovaOsiguranja.setText(pb.getTxt16());
        ComboBoxUtill.autoSelectComboBoxValue(cBoxB16OsnovaOsiguranja, txtB16OsnovaOsiguranja.getText(), (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtB17VrstaPosla.setText(pb.getTxt17());
        ComboBoxUtill.autoSelectComboBoxValue(cBoxB17VrstaPosla, txtB17VrstaPosla.getText(), (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtB18.setText(pb.getTxt18());
        txtB19Zanimanje.setText(pb.getTxt19Zanimanje());
        ComboBoxUtill.autoSelectComboBoxValue(CBoxB19Zanimanje, txtB19Zanimanje.getText(), (cmbProp, val) -> cmbProp.getValue().equals(val));
        // Stored years go straight into the spinner editors as text. A stored year that the digit
        // filter refuses leaves the editor's previous text in place.
        spiner19od.getEditor().textProperty().set(pb.getTxt19OD());
        spinerDo.getEditor().textProperty().set(pb.getTxt19DO());
        txtB20a.setText(pb.getTxt20a());
        txtB20b.setText(pb.getTxt20b());
        txtB20c.setText(pb.getTxt20c());
        ComboBoxUtill.autoSelectComboBoxValue(cBoxB20, txtB20a.getText(), (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtB21Pregledi.setText(pb.getTxt21());
        txtB21Sifra.setText(pb.getTxt21Sifra());
        ComboBoxUtill.autoSelectComboBoxValue(cBoxB21, txtB21Sifra.getText(), (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtB22.setText(pb.getTxt22());
        ComboBoxUtill.autoSelectComboBoxValue(cBoxB22, txtB22.getText(), (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtB23.setText(pb.getTxt23());
        ComboBoxUtill.autoSelectComboBoxValue(cBoxB23, txtB23.getText(), (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtB24.setText(pb.getTxt24());
        ComboBoxUtill.autoSelectComboBoxValue(cBoxB24, txtB24.getText(), (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtB25.setText(pb.getTxt25());
        ComboBoxUtill.autoSelectComboBoxValue(cBoxB25, txtB25.getText(), (cmbProp, val) -> cmbProp.getValue().equals(val));
        txtB26.setText(pb.getTxt26());
        ComboBoxUtill.autoSelectComboBoxValue(cBoxB26, txtB26.getText(), (cmbProp, val) -> cmbProp.getValue().equals(val));

        txtC27Ime.setText(pb.getTxt27Ime());
        txtC27Tel.setText(pb.getTxt27Tel());
        txtC28Adresa.setText(pb.getTxt28Adresa());
        txtC28Email.setText(pb.getTxt28Email());

        txtOdgovornaOsoba.setText(pb.getOdgovornaOsoba());
        dateDatumPodnosenjaPrijave.setValue(pb.getDatumPodnosenjaPrijave());

        // The office is matched by its numeric id rather than by text, using the Int variant of
        // the helper.
        ComboBoxUtill.autoSelectComboBoxValueInt(cboxHzzoIspostava, pb.getIdHzzo(), (cmbProp, val) -> cmbProp.getId() == val);

    }

    /**
     * Each check runs before the combined test, because every result is stored first. Failing any
     * of the four blocks saving.
     */
    private void spremiPrijavuPB() {

        boolean btvrtka = FormValidation.textFieldValidationonlyText(txtA1Naziv);
        boolean bime = FormValidation.textFieldValidationonlyText(txtB9Ime);
        boolean boib = FormValidation.textFieldValidationonlyText(txtB12OIB);
        boolean bhzzo = FormValidation.comboBoxValidationText(cboxHzzoIspostava);

        if (btvrtka & bime & boib & bhzzo) {
            // In edit mode the record with pb's id is updated; otherwise a new record is inserted
            // for the selected firm. On success, both paths refresh the list in
            // PregledProfesionalnihBolestiController and close the tab titled "Unos profesionalne
            // bolesti". On failure, the form stays open and an error notice appears in the centre.
            if (izmjenaPrijave) {
                if (BazaFenlaRel.izmjenaPrijave(GlavniPanelController.getOdabranaMelrodex(), dajPrijavu(), pb.getId())) {
                    PregledProfesionalnihBolestiController.getInstance().popuniTablicuPopisBolesti();
                    GlavniPanelController.getInstance().zatvoriTab("Unos profesionalne bolesti");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena prijava", 1, "Information graphic");
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena prijava", 2, "Error graphic");
                }
            } else if (BazaFenlaRel.unesiNovuPrijavu(GlavniPanelController.getOdabranaMelrodex(), dajPrijavu())) {
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena prijava", 1, "Information graphic");
                PregledProfesionalnihBolestiController.getInstance().popuniTablicuPopisBolesti();
                GlavniPanelController.getInstance().zatvoriTab("Unos profesionalne bolesti");
                // After a successful insert the form is left in insert mode.
                izmjenaPrijave = false;
            } else {
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena prijava", 2, "Error graphic");
            }
        } else {
            // Any failed check shows one information dialog, and nothing is written to the
            // database.
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti sva oznacena polja");
            alert.showAndWait();
        }
    }

    /**
     * This reads the whole form into a new FenlaRel. Codes come from the text fields,
     * not from the combos.
     */
    public FenlaRel dajPrijavu() {

        // The dates come from the pickers and are null when a picker is empty. The two years are
        // taken from the spinner editors' text, not from the spinner values.
        FenlaRel profb = new FenlaRel();
        profb.setTxt1(txtA1Naziv.getText());
        profb.setTxt2(txtA2Adresa.getText());
        profb.setTxt3(txtA3Email.getText());
        profb.setTxt4(txtA4OIB.getText());
        profb.setTxt5(txtA5BrojObveznika.getText());
        profb.setTxt6(txtA6NKD.getText());
        profb.setTxt7(txtA7BrojZaposlenih.getText());
        profb.setTxt8(txtA8Doktor.getText());

        profb.setTxt9(txtB9Ime.getText());
        profb.setDatum10(dateB10DatumRodjenja.getValue());
        profb.setTxt11Ulica(txtB11Ulica.getText());
        profb.setTxt11KCbr(txtB11Kcbr.getText());
        profb.setTxt11Mjesto(txtB11Mjesto.getText());
        profb.setTxt11PBr(txtB11Pbr.getText());
        profb.setTxt11Tel(txtB11Tel.getText());
        profb.setTxt11Email(txtB11Email.getText());
        profb.setTxt12(txtB12OIB.getText());
        profb.setTxt13(txtB13MBOO.getText());
        profb.setTxt14(txtB14Spol.getText());
        profb.setTxt15(txtB15Sifra.getText());
        profb.setTxt15Nazivdrzavljanstva(txtB15Drzavljanstvo.getText());
        profb.setTxt16(txtB16OsnovaOsiguranja.getText());
        profb.setTxt17(txtB17VrstaPosla.getText());
        profb.setTxt18(txtB18.getText());
        profb.setTxt19Zanimanje(txtB19Zanimanje.getText());
        profb.setTxt19OD(spiner19od.getEditor().getText());
        profb.setTxt19DO(spinerDo.getEditor().getText());
        profb.setTxt20a(txtB20a.getText());
        profb.setTxt20b(txtB20b.getText());
        profb.setTxt20c(txtB20c.getText());
        profb.setTxt21Sifra(txtB21Sifra.getText());
        profb.setTxt21(txtB21Pregledi.getText());
        profb.setTxt22(txtB22.getText());
        profb.setTxt23(txtB23.getText());
        profb.setTxt24(txtB24.getText());
        profb.setTxt25(txtB25.getText());
        profb.setTxt26(txtB26.getText());

        profb.setTxt27Ime(txtC27Ime.getText());
        profb.setTxt27Tel(txtC27Tel.getText());
        profb.setTxt28Adresa(txtC28Adresa.getText());
        profb.setTxt28Email(txtC28Email.getText());
        profb.setDatumPodnosenjaPrijave(dateDatumPodnosenjaPrijave.getValue());

        profb.setOdgovornaOsoba(txtOdgovornaOsoba.getText());

        // An office must be selected before this method is called: with none, getValue() returns
        // null and this line throws a NullPointerException. spremiPrijavuPB checks this combo
        // before it calls dajPrijavu.
        profb.setIdHzzo(cboxHzzoIspostava.getValue().getId());

        return profb;
    }

    /**
     * This loads the Hzzo offices for the selected firm and shows each as "naziv,adresa". Rows are
     * gathered in a separate list and added to the combo after the try block, so offices read
     * before an SQLException still appear.
     */
    private void popuniCBoxHzzo() {
        ResultSet rs = BazaHzzo.dajHzzo(GlavniPanelController.getOdabranaMelrodex());
        ObservableList<Hzzo> listaHzzo = FXCollections.observableArrayList();
        Hzzo hz = null;

        try {
            while (rs.next()) {
                hz = new Hzzo();
                hz.setId(rs.getInt("id"));
                hz.setNaziv(rs.getString("naziv"));
                hz.setSifra(rs.getString("sifra"));
                hz.setAdresa(rs.getString("adresa"));
                hz.setMjesto(rs.getString("mjesto"));
                hz.setTelefon(rs.getString("telefon"));
                hz.setFax(rs.getString("fax"));
                listaHzzo.add(hz);
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosProfesionalneBolestiController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosProfesionalneBolestiController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        cboxHzzoIspostava.getItems().addAll(listaHzzo);

        cboxHzzoIspostava.setCellFactory(cb -> new ListCell<Hzzo>() {
            @Override
            protected void updateItem(Hzzo item, boolean empty) {
                super.updateItem(item, empty);
                if (item != null && !empty) {
                    setText(item.getNaziv() + "," + item.getAdresa());
                } else {
                    setText(null);
                }
            }
        });

        // The converter stores every string it produces for an office in map, so that fromString
        // can return that exact office. Text that was never produced, such as a partly typed name,
        // clears the value and the editor and gives null. Two offices with the same naziv and
        // adresa share one key, and the one rendered last wins.
        cboxHzzoIspostava.setConverter(new StringConverter<Hzzo>() {

            private Map<String, Object> map = new HashMap<>();

            @Override
            public String toString(Hzzo t) {
                if (t != null) {
                    String str = t.getNaziv() + "," + t.getAdresa();
                    map.put(str, t);
                    return str;
                }
                // A null office is shown as an empty string, and this string is not stored in map.
                return "";
            }

            @Override
            public Hzzo fromString(String string) {
                if (!map.containsKey(string)) {
                    cboxHzzoIspostava.setValue(null);
                    cboxHzzoIspostava.getEditor().clear();
                    return null;
                } else {
                    return (Hzzo) map.get(string);
                }
            }
        });
    }
}
