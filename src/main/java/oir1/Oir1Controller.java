/*
 * Runs a JavaFX form for an OIR-1 report. The form holds inspection, event, date, hour,
 * description and filer fields, plus two tables of linked records: injured workers and killed
 * workers. initialize wires the buttons so that records picked through FxDialogs.getORDijalog are
 * appended to two observable lists that back the tables. unosOir1 validates the form and hands the
 * snapshot built by dajOir1 to BazaOir1, either to insert or, after izmjenaOir1 has preloaded an
 * existing record, to update by that record's id. After a successful save it refreshes the
 * PopisOir1Controller table and closes the "Obrazac OIR-1" tab.
 */
package oir1;

import Utill.DateUtil;
import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;

import melrelia.MelreLia;

import zastitanaradu.GlavniPanelController;

public class Oir1Controller implements Initializable {

    @FXML
    private Button btnSpremi;
    @FXML
    private AnchorPane anchorPanel;
    @FXML
    private TextField txtNazivInspekcije1;
    @FXML
    private TextField txtNazivInspekcije2;
    @FXML
    private TextField txtDogadjaj;
    @FXML
    private DatePicker dateDatumNastanka;
    @FXML
    private TextField txtSat;
    @FXML
    private Button btnUnos;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<Oir1> tablicaOzljedjeniRadnici;
    @FXML
    private TableColumn<Oir1, String> kolRadnikOzljeda;
    @FXML
    private TableColumn<Oir1, String> kolMjestoRadnika;
    @FXML
    private Button btnUnosP;
    @FXML
    private Button btnBrisanjeP;
    @FXML
    private TableView<Oir1> tablicaPoginuliRadnici;
    @FXML
    private TableColumn<Oir1, String> kolRadmikP;
    @FXML
    private TextArea txtAreaOpisDogadjaja;
    @FXML
    private TextArea txtAreaRukovoditelj;
    @FXML
    private TextArea txtAreaPrimjereneMjere;
    @FXML
    private TextArea txtAreaPrisutniZaposlenici;
    @FXML
    private TextField txtPodnositelj;
    @FXML
    private TextField txtMjestoPrijave;
    @FXML
    private DatePicker dateDatumPrijave;

    /**
     * Holds the controller whose initialize ran most recently; it stays null until the FXML is
     * loaded, and a later load replaces it.
     */
    private static Oir1Controller instance;

    public static Oir1Controller getInstance() {
        return instance;
    }

    /**
     * Backs the injured table; each entry carries idOzljedeNaRadu, a display label and an editable
     * place text, and both lists are bound to their tables once in initialize, so any add or
     * remove shows at once.
     */
    private final ObservableList<Oir1> listaOzljeda = FXCollections.observableArrayList();
    /**
     * Backs the killed table; its entries carry only idPoginule and a display label, with no
     * place.
     */
    private final ObservableList<Oir1> listaOzljedaPoginuli = FXCollections.observableArrayList();

    @Override
    public void initialize(URL url, ResourceBundle rb) {

        // Set first so getInstance returns this controller even while the rest of initialization
        // is still running.
        instance = this;
        ResizeComponent.makeTextFieldResize(txtNazivInspekcije1, txtNazivInspekcije2, txtDogadjaj);

        urediTablicuPopisOzljedjenih();
        urediTablicuPopisPoginulih();

        // Both dates default to today; izmjenaOir1 overwrites them when an existing record is
        // loaded.
        dateDatumPrijave.setValue(LocalDate.now());
        dateDatumNastanka.setValue(LocalDate.now());

        tablicaOzljedjeniRadnici.setItems(listaOzljeda);
        tablicaPoginuliRadnici.setItems(listaOzljedaPoginuli);

        btnUnos.setOnAction((e) -> {

            // A null result means the dialog produced no record, so nothing is added.
            MelreLia o = FxDialogs.getORDijalog();
            if (o != null) {
                Oir1 ro = new Oir1();
                ro.setIdOzljedeNaRadu(o.getId());
                // The place starts as an empty string, so getIdArrayOzljedene writes '' instead of
                // the text null until the user edits the cell.
                ro.setMjestoradnika("");
                // The label is txt9, a dash, and the filing date in the locale's MEDIUM style;
                // popuniTablicuOzljedeni builds the same format from b9 and
                // datumpodnosenjaprijave.
                ro.setNazivRadnika(o.getTxt9() + "-" + o.getDatumPodnosenjaPrijave().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                listaOzljeda.add(ro);

            }

        });

        // The binding keeps the button disabled while no row is selected, so the index check below
        // is only a second guard.
        btnBrisanje.disableProperty().bind(tablicaOzljedjeniRadnici.getSelectionModel().selectedItemProperty().isNull());

        btnBrisanje.setOnAction((e) -> {
            int index = tablicaOzljedjeniRadnici.getSelectionModel().getSelectedIndex();

            if (index != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati radnika");

                Optional<ButtonType> result = alert.showAndWait();

                // Only OK removes the row; any other button leaves the list unchanged.
                if (result.get() == ButtonType.OK) {
                    listaOzljeda.remove(index);
                }
            }
        });

        btnUnosP.setOnAction((e) -> {

            MelreLia o = FxDialogs.getORDijalog();
            if (o != null) {
                Oir1 ro = new Oir1();
                // Only idPoginule is set, because the killed table has no place column and
                // getIdArrayPoginuli writes ids only.
                ro.setIdPoginule(o.getId());
                ro.setNazivRadnika(o.getTxt9() + "-" + o.getDatumPodnosenjaPrijave().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                listaOzljedaPoginuli.add(ro);

            }

        });

        btnBrisanjeP.disableProperty().bind(tablicaPoginuliRadnici.getSelectionModel().selectedItemProperty().isNull());

        btnBrisanjeP.setOnAction((e) -> {
            int index = tablicaPoginuliRadnici.getSelectionModel().getSelectedIndex();

            if (index != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati radnika");

                Optional<ButtonType> result = alert.showAndWait();

                if (result.get() == ButtonType.OK) {
                    listaOzljedaPoginuli.remove(index);
                }
            }
        });

        btnSpremi.setOnAction((e) ->
        {
            unosOir1();
        });
    }

    private void urediTablicuPopisOzljedjenih() {

        // Escape clears the selection, which through the binding disables btnBrisanje; consuming
        // the event stops it from reaching the table's own key handling.
        tablicaOzljedjeniRadnici.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaOzljedjeniRadnici.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });

        kolRadnikOzljeda
                .setCellValueFactory(cellData -> cellData.getValue()
                        .nazivRadnikaProperty());
        // Dividing by 2.5641025641025643 gives 39% of the table width and dividing by
        // 1.6666666666666667 gives 60%, so the two columns together fill 99%.
        kolRadnikOzljeda.prefWidthProperty().bind(tablicaOzljedjeniRadnici.widthProperty().divide(2.5641025641025643));
        kolRadnikOzljeda.setStyle("-fx-alignment: CENTER;");

        kolMjestoRadnika
                .setCellValueFactory(cellData -> cellData.getValue()
                        .mjestoradnikaProperty());
        kolMjestoRadnika.prefWidthProperty().bind(tablicaOzljedjeniRadnici.widthProperty().divide(1.6666666666666667));

        // Text-field cells let the user type the place, and the column's default commit handler
        // writes the edit into the property returned by the cell value factory.
        kolMjestoRadnika.setCellFactory(TextFieldTableCell.forTableColumn());
        kolMjestoRadnika.setStyle("-fx-alignment: CENTER;");

    }

    private void urediTablicuPopisPoginulih() {

        tablicaPoginuliRadnici.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPoginuliRadnici.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });

        kolRadmikP
                .setCellValueFactory(cellData -> cellData.getValue()
                        .nazivRadnikaProperty());
        // Dividing by 1.0101010101010102 gives the single column 99% of the table width.
        kolRadmikP.prefWidthProperty().bind(tablicaPoginuliRadnici.widthProperty().divide(1.0101010101010102));
        kolRadmikP.setStyle("-fx-alignment: CENTER;");

    }

    /**
     * Set only by izmjenaOir1. It makes unosOir1 update the record oirIzmjena instead of
     * inserting a new one.
     */
    private boolean izmjenaOir = false;
    /**
     * The record being edited; only its getId is used, as the key of the update, and only while
     * izmjenaOir is true.
     */
    private Oir1 oirIzmjena;

    /**
     * Only txtNazivInspekcije1 is validated. Both branches use the Melrodex currently selected in
     * GlavniPanelController, and on failure only a notification appears while the form stays open
     * with its data.
     */
    private void unosOir1() {

        boolean bNazivInspekcije = FormValidation.textFieldValidationonlyText(txtNazivInspekcije1);

        if (bNazivInspekcije) {

            if (izmjenaOir) {
                if (BazaOir1.izmjenaOir1(GlavniPanelController.getOdabranaMelrodex(), dajOir1(), oirIzmjena.getId())) {
                    PopisOir1Controller.getInstance().popuniTablicuPopisOir1();
                    // The tab is closed by its title, so this must match the title under which the
                    // form was opened.
                    GlavniPanelController.getInstance().zatvoriTab("Obrazac OIR-1");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena oir", 1, "Information graphic");
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena oir", 2, "Error graphic");
                }

            } else {

                if (BazaOir1.unesiNoviOir1(GlavniPanelController.getOdabranaMelrodex(), dajOir1())) {

                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen oir", 1, "Information graphic");

                    PopisOir1Controller.getInstance().popuniTablicuPopisOir1();
                    GlavniPanelController.getInstance().zatvoriTab("Obrazac OIR-1");
                    izmjenaOir = false;
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno uneseno oir", 2, "Error graphic");
                }

            }

        } else {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti text");
            alert.showAndWait();
        }

    }

    /**
     * Builds a fresh Oir1 from the current field values, turning the two table lists into strings
     * through the two encoders below.
     */
    Oir1 dajOir1() {

        Oir1 o = new Oir1();
        o.setInspekcijaRada1(txtNazivInspekcije1.getText());
        o.setInspekcijaRada2(txtNazivInspekcije2.getText());
        o.setDogadjajNastao(txtDogadjaj.getText());
        o.setDatumDogadjaja(dateDatumNastanka.getValue());
        o.setSati(txtSat.getText());
        o.setIdOzljeda(getIdArrayOzljedene(listaOzljeda));
        o.setIdPoginuli(getIdArrayPoginuli(listaOzljedaPoginuli));
        o.setOpisDogadaja(txtAreaOpisDogadjaja.getText());
        o.setRukovoditelj(txtAreaRukovoditelj.getText());
        o.setPrimjenjeneMjere(txtAreaPrimjereneMjere.getText());
        o.setPrisutniZaposlenici(txtAreaPrisutniZaposlenici.getText());
        o.setPodnositelj(txtPodnositelj.getText());
        o.setMjestoPrijave(txtMjestoPrijave.getText());
        o.setDatumPrijave(dateDatumPrijave.getValue());

        return o;
    }

    /**
     * Builds "['id','place']" pairs joined by commas. For rows (5,"A") and (7,"B") the result is
     * "['5','A'],['7','B']". An empty list gives "". Quotes in a place are doubled, and a null
     * place becomes the text null.
     */
    String getIdArrayOzljedene(ObservableList<Oir1> lista) {

        String idArray = "";

        for (int i = 0; i < lista.size(); i++) {

            if (i == 0) {
                idArray = idArray + "['" + String.valueOf(lista.get(i).getIdOzljedeNaRadu() + "','" + String.valueOf(lista.get(i).getMjestoradnika()).replace("'", "''") + "']");

            } else {
                idArray = idArray + ",['" + String.valueOf(lista.get(i).getIdOzljedeNaRadu() + "','" + String.valueOf(lista.get(i).getMjestoradnika()).replace("'", "''") + "']");

            }
        }

        return idArray;
    }

    /**
     * Joins the killed workers' ids with commas; for rows with ids 5 and 7 the result is "5,7",
     * and an empty list gives "".
     */
    String getIdArrayPoginuli(ObservableList<Oir1> lista) {

        String idArray = "";

        for (int i = 0; i < lista.size(); i++) {

            if (i == 0) {
                idArray = idArray + String.valueOf(lista.get(i).getIdPoginule());

            } else {
                idArray = idArray + "," + String.valueOf(lista.get(i).getIdPoginule());

            }
        }

        return idArray;
    }

    /**
     * Call this after the FXML has loaded. It turns on update mode, then copies every field of the
     * record into the form. The table rows are appended without clearing the lists, so calling it
     * on a form that already has rows adds duplicates.
     */
    void izmjenaOir1(Oir1 oirIzmjena) {

        izmjenaOir = true;
        this.oirIzmjena = oirIzmjena;

        txtNazivInspekcije1.setText(oirIzmjena.getInspekcijaRada1());
        txtNazivInspekcije2.setText(oirIzmjena.getInspekcijaRada2());
        txtDogadjaj.setText(oirIzmjena.getDogadjajNastao());
        dateDatumNastanka.setValue(oirIzmjena.getDatumDogadjaja());
        txtSat.setText(oirIzmjena.getSati());
        popuniTablicuOzljedeni(oirIzmjena);
        popuniTablicuPoginuli(oirIzmjena);
        txtAreaOpisDogadjaja.setText(oirIzmjena.getOpisDogadaja());
        txtAreaRukovoditelj.setText(oirIzmjena.getRukovoditelj());
        txtAreaPrimjereneMjere.setText(oirIzmjena.getPrimjenjeneMjere());
        txtAreaPrisutniZaposlenici.setText(oirIzmjena.getPrisutniZaposlenici());
        txtPodnositelj.setText(oirIzmjena.getPodnositelj());
        txtMjestoPrijave.setText(oirIzmjena.getMjestoPrijave());
        dateDatumPrijave.setValue(oirIzmjena.getDatumPrijave());
    }

    private void popuniTablicuOzljedeni(Oir1 oirIzmjena) {
        // A null result set disables saving, so a record whose injured list failed to load cannot
        // be saved with that list missing.
        ResultSet rs = BazaOir1.dajOzljede(GlavniPanelController.getOdabranaMelrodex(), oirIzmjena);
        if (rs == null) {
            btnSpremi.setDisable(true);
            return;
        }

        try {
            while (rs.next()) {
                Oir1 o = new Oir1();
                // Each row supplies the id stored later by getIdArrayOzljedene, a label in the
                // same format btnUnos builds, and the place from textopis.
                o.setIdOzljedeNaRadu(rs.getInt("id"));
                o.setNazivRadnika(rs.getString("b9") + "-" + DateUtil.getLocalDate(rs.getDate("datumpodnosenjaprijave")).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                o.setMjestoradnika(rs.getString("textopis"));
                listaOzljeda.add(o);

            }

        } catch (SQLException ex) {
            // Rows read before the error stay in the table, but save is disabled so that partial
            // list is never written back.
            Logger.getLogger(Oir1.class.getName()).log(Level.SEVERE, null, ex);
            btnSpremi.setDisable(true);
            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno učitavanje ozlijeđenih radnika", 2, "Error graphic");
        } finally {
            try {
                // The result set is closed on both the success and the error path; a failure to
                // close is only logged.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(Oir1.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    private void popuniTablicuPoginuli(Oir1 oirIzmjena) {

        // Same loading pattern as popuniTablicuOzljedeni, but for the killed table, so no place is
        // read.
        ResultSet rs = BazaOir1.dajPoginule(GlavniPanelController.getOdabranaMelrodex(), oirIzmjena);
        if (rs == null) {
            btnSpremi.setDisable(true);
            return;
        }

        try {
            while (rs.next()) {
                Oir1 o = new Oir1();
                o.setIdPoginule(rs.getInt("id"));
                o.setNazivRadnika(rs.getString("b9") + "-" + DateUtil.getLocalDate(rs.getDate("datumpodnosenjaprijave")).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                listaOzljedaPoginuli.add(o);

            }

        } catch (SQLException ex) {
            Logger.getLogger(Oir1.class.getName()).log(Level.SEVERE, null, ex);
            // A read error disables save for the same reason as in the injured table: a partial
            // list must not overwrite the stored one.
            btnSpremi.setDisable(true);
            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno učitavanje poginulih radnika", 2, "Error graphic");
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(Oir1.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }
}
