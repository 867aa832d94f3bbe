/*
 * Controls a print form where the user picks an employee through a dialog that fills the text
 * fields, and checks tests in a list loaded from the testovi table. A listener on the check model
 * mirrors the checked tests into listaOdabraniTestovi. Both print buttons build one Osoba per
 * checked test, copying the employee fields and that test's label, name and document name, and
 * pass the list to IspisReporta with the Pojo.jrxml template. Printing needs a valid employee name
 * and at least one checked test; otherwise an information alert is shown.
 */
package testovi;

import Utill.FormValidation;
import Utill.FxDialogs;

import alvaVo.IspisReporta;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import solrovex.Djelatnik;

import org.controlsfx.control.CheckListView;

import zastitanaradu.GlavniPanelController;

public class IspisTestovaController implements Initializable {

    @FXML
    private TextField txtTNazivRadnika;
    @FXML
    private TextField txtTOib;
    @FXML
    private Button btnPretragaDjelatnika;
    @FXML
    private TextField txtDatumRođenja;
    @FXML
    private TextField txtTNazivTvrtkr;
    @FXML
    private TextField txtTRadnoMjesto;
    @FXML
    private Button btnIspis;
    @FXML
    private Button btnIspisSaTestom;
    @FXML
    private TextField txtTMjestoRodjenja;

    @FXML
    private CheckListView<Test> listPopisTestova;
    /**
     * All tests read from the database, in the order the query returned them.
     */
    ObservableList<Test> listaTestovi = FXCollections.observableArrayList();
    /**
     * Checked tests, in the order they were checked; the listener in urediListu is the only code
     * shown that adds or removes entries.
     */
    ObservableList<Test> listaOdabraniTestovi = FXCollections.observableArrayList();
    /**
     * When the dialog returns null, d becomes null but the text fields keep what they already
     * showed.
     */
    private Djelatnik d;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // The cell factory and check listener are set before popuniListu adds the items.
        urediListu();
        popuniListu(); 
        btnPretragaDjelatnika.setOnAction((e) -> {
            d = FxDialogs.getDjelatnikDijalog();
            if (d != null) {
                popuniDjelatnika(d);
            }
        });
        btnIspisSaTestom.setOnAction((e) -> {
         
            List<Osoba> employeeList = new ArrayList<>();
            // Only the name field is validated; the other fields go to the report as they are,
            // empty or not.
            boolean bNazivRadnika = FormValidation.textFieldValidationonlyText(txtTNazivRadnika);
           
            // The non-short-circuit & evaluates both sides, which has no side effect here. With
            // three tests checked, three Osoba objects are built with the same employee data and
            // different test fields.
            if (bNazivRadnika & (!listaOdabraniTestovi.isEmpty())) {
                for (Test test : listaOdabraniTestovi) {
                    Osoba o = new Osoba();
                    o.setIme(txtTNazivRadnika.getText());
                    o.setDatumrodjenja(txtDatumRođenja.getText());
                    o.setOib(txtTOib.getText());
                    o.setMjestorodjenja(txtTMjestoRodjenja.getText());
                    o.setNaziv_tvrtke(txtTNazivTvrtkr.getText());
                    o.setRadnomjesto(txtTRadnoMjesto.getText());
                    o.setOznaka(test.getOznaka());
                    o.setNazivtesta(test.getNazivTesta());
                    o.setNazivDokumenta(test.getNazivDokumenta());
                    employeeList.add(o);
                }
                // ispisButtonSaPojo gets the list, the button and the template name.
                IspisReporta.ispisButtonSaPojo(employeeList, btnIspisSaTestom, "Pojo.jrxml");
            } else {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti radnika i  testove");
                alert.showAndWait();
            }
        });

        btnIspis.setOnAction((e) -> {
            List<Osoba> employeeList = new ArrayList<>();
            boolean bNazivRadnika = FormValidation.textFieldValidationonlyText(txtTNazivRadnika);
           // Same rows as the other button; only the IspisReporta method differs.
           if (bNazivRadnika & (!listaOdabraniTestovi.isEmpty())) {
                for (Test test : listaOdabraniTestovi) {
                    Osoba o = new Osoba();
                    o.setIme(txtTNazivRadnika.getText());
                    o.setDatumrodjenja(txtDatumRođenja.getText());
                    o.setOib(txtTOib.getText());
                    o.setMjestorodjenja(txtTMjestoRodjenja.getText());
                    o.setNaziv_tvrtke(txtTNazivTvrtkr.getText());
                    o.setRadnomjesto(txtTRadnoMjesto.getText());
                    o.setOznaka(test.getOznaka());
                    o.setNazivtesta(test.getNazivTesta());
                    o.setNazivDokumenta(test.getNazivDokumenta());
                    employeeList.add(o);
                }
                IspisReporta.ispisButtonSaPojoBezTesta(employeeList, btnIspis, "Pojo.jrxml");
            } else {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti radnika i  testove");
                alert.showAndWait();
            }
        });
    }

    private void urediListu() {
        listPopisTestova.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {

            @Override
            public void handle(KeyEvent e) {
                // Escape clears the highlighted selection, not the checks, and is consumed so no
                // other handler receives it.
                if (e.getCode() == KeyCode.ESCAPE) {
                    listPopisTestova.getSelectionModel().clearSelection();
                    e.consume();
                }
            }

        });

        // The cell gets its check box state from the check model through getItemBooleanProperty.
        listPopisTestova.setCellFactory(listView -> new TestCheckBoxCell(this, listPopisTestova::getItemBooleanProperty));
        listPopisTestova.getCheckModel().getCheckedIndices().addListener(new ListChangeListener<Integer>() {

            @Override
            public void onChanged(ListChangeListener.Change<? extends Integer> c) {
                while (c.next()) {
                    if (c.wasAdded()) {
                        // Checked indices point into getItems(), which holds listaTestovi because
                        // popuniListu adds the items once.
                        for (int i : c.getAddedSubList()) {
                            System.out.println(listPopisTestova.getItems().get(i).getNazivTesta() + " selected");
                            listaOdabraniTestovi.add(listPopisTestova.getItems().get(i));
                        }
                    }
                    if (c.wasRemoved()) {
                        // Removed indices still resolve because the item list does not change;
                        // ObservableList.remove drops the first element equal to that test.
                        for (int i : c.getRemoved()) {
                            System.out.println(listPopisTestova.getItems().get(i).getNazivTesta() + " deselected");
                            listaOdabraniTestovi.remove(listPopisTestova.getItems().get(i));
                        }
                    }
                }
            }

        });
    }

    private void popuniListu() {
        ResultSet rs = BazaTestovi.dajTestove();

        // Gives a running number from 1 in result order, so the third row read gets "3".
        int br = 1;
        try {
            while (rs.next()) {
                Test t = new Test();
                t.setId(rs.getInt("id"));
                t.setRedBroj(String.valueOf(br));
                t.setOznaka(rs.getString("oznaka"));
                t.setNazivTesta(rs.getString("nazivtesta"));
                t.setNazivDokumenta(rs.getString("nazivdokumenta"));
                listaTestovi.add(t);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(IspisTestovaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // The ResultSet is closed even after an error, and rows read before it are still
                // shown, because addAll runs after this block.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(IspisTestovaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        listPopisTestova.getItems().addAll(listaTestovi);
    }

    private void popuniDjelatnika(Djelatnik d) {
        txtTNazivRadnika.setText(d.getIme() + " " + d.getPrezime());
        txtTOib.setText(d.getOIB());
        // Formatted as two-digit day, two-digit month and four-digit year, separated by dots.
        txtDatumRođenja.setText(d.getDatumRodjenja().format(DateTimeFormatter.ofPattern("dd.MM.yyyy")));
        // The company name comes from the entity selected in GlavniPanelController, not from the
        // employee.
        txtTNazivTvrtkr.setText(GlavniPanelController.getOdabranaMelrodex().getNazivMelrodex());
        // Place and municipality of birth are joined with a hyphen, so "A" and "B" become "A-B".
        txtTMjestoRodjenja.setText(d.getMjestoRodjenja() + "-" + d.getOpcinaRodjenja());
        txtTRadnoMjesto.setText(d.getRadnoMjesto());

    }
}
