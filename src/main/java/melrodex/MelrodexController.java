/*
 * Drives the company picker shown after login. initialize builds a three-column table, loads the
 * logged-in user's companies from the database into listaTvrtke, copies them into the table, shows
 * the administrator-only buttons and wires the add-company, settings and database-overview
 * dialogs. initSessionID, called separately with the LoginManager, wires confirming a selection,
 * user administration and logout, so those buttons have no action until it runs. Adding companies
 * is disabled once the table holds the user's allowed count, and rows whose review date is 30 or
 * fewer days away are tinted with a countdown tooltip.
 */
package melrodex;

import Utill.DateUtil;

import java.io.IOException;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.binding.Bindings;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Control;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.StackPane;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import login.LogFileMonitoring;
import login.LoginControler;
import login.LoginManager;
import login.PostavkeBazeController;
import login.PostavkeStatic;

import postavke.PostavkePrograma;
import postavke.PregledBazeController;

import zastitanaradu.GlavniPanelController;

/**
 * FXML Controller class
 *
 */
public class MelrodexController implements Initializable {

    @FXML
    private Button btnKorisnik;
    @FXML
    private Button btnNadodajTvrtku;
    @FXML
    private Button btnOk;
    @FXML
    private StackPane paneTablica;
    @FXML
    private Button btnLogof;
    @FXML
    private Button btnPostavke;
    @FXML
    private Button btnPregledBaza;
    @FXML
    private TableView<MelrodexPopis> tablicaTvrtke;
    /**
     * Working copy of the loaded companies. The table's items are replaced from it with setAll
     * after each change, so adding here alone does not update the view.
     */
    final ObservableList<MelrodexPopis> listaTvrtke
            = FXCollections.observableArrayList();
    /**
     * Holds the most recently initialized controller; it stays null until the FXML for this view
     * has been loaded.
     */
    private static MelrodexController melrodexController;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Set first, so getInstance returns this controller even while the rest of initialize is
        // still running.
        melrodexController = this;
        urediKOloneUtabliciTvrtke();
        popuniTablicu();

        // The comparison is exact and case-sensitive; any other user name takes the else branch.
        if (LoginControler.getLoginUser().getKorisnik().equals("Administrator")) {
            btnKorisnik.setVisible(true);
            btnLogof.setVisible(true);
            btnPostavke.setVisible(true);
            btnPregledBaza.setVisible(true);

        } else {
            btnKorisnik.setVisible(false);
            btnPostavke.setVisible(false);
            btnPregledBaza.setVisible(false);
        }
        // Disabled when the item count is equal to or greater than getBrojTvrtki. For example,
        // with a limit of 3, two rows leave the button enabled and a third row disables it.
        // Because the binding watches the table's items list, both popuniTablicu methods
        // re-evaluate it through setAll.
        btnNadodajTvrtku.disableProperty().bind(Bindings
                .size(tablicaTvrtke.getItems())
                .isEqualTo(LoginControler.getLoginUser().getBrojTvrtki())
                .or(Bindings.size(tablicaTvrtke
                        .getItems()).greaterThan(LoginControler
                        .getLoginUser().getBrojTvrtki())));
        btnNadodajTvrtku.setOnAction((ActionEvent e) -> {

            // Path without a leading slash, so it is resolved next to this class in the melrodex
            // package.
            FXMLLoader loader = new FXMLLoader(
                    getClass().getResource("UnosTvrtke.fxml"));

            Stage dialog = new Stage();
            dialog.initStyle(StageStyle.TRANSPARENT);
            // Application-modal blocks input to other windows, but show() returns at once, so
            // setStage runs while the dialog is already open.
            dialog.initModality(Modality.APPLICATION_MODAL);
            dialog.setTitle("Unos tvrtke");
            Scene scene = null;
            try {
                Parent p = loader.load();
                p.setStyle("-fx-padding: 5; -fx-background-color:white; "
                        + "-fx-border-width:5; -fx-border-style:"
                        + " solid;"
                        + "-fx-background-insets: 0, 1, 2;"
                        + "-fx-border-radius: 0; -fx-border-color: #046272 ");

                scene = new Scene(p);
            } catch (IOException ex) {
                Logger.getLogger(MelrodexController.class.getName()).
                        log(Level.SEVERE, null, ex);
            }
            dialog.setScene(scene);
            dialog.show();
            UnosTvrtkeController.getInstance().setStage(dialog);
        });
        // Table rows are reused for different items as the table scrolls or refreshes, so every
        // branch sets or clears the style and tooltip; otherwise a reused row would keep the
        // previous company's tint.
        tablicaTvrtke.setRowFactory((TableView<MelrodexPopis> tv) -> {
            return new TableRow<MelrodexPopis>() {
                @Override
                public void updateItem(MelrodexPopis item, boolean empty) {
                    super.updateItem(item, empty);
                    if (item == null) {
                        setStyle(null);
                        setTooltip(null);
                    } else {
                        if (item.getDatumLanlalix() != null) {
                            izracunaj(item.getDatumLanlalix());
                        } else {
                            setStyle(null);
                            setTooltip(null);
                        }
                    }
                }

                // Tints the row and builds its tooltip from the number of days between today and
                // date d.
                private void izracunaj(LocalDate d) {
                    final Tooltip tip = new Tooltip();
                    tip.setStyle("-fx-font-size:12pt;"
                            + "-fx-text-fill:white");

                    LocalDate datePocetni = LocalDate.now();
                    LocalDate dateEnd = d;

                    // Period splits the gap into years, months and days for the tooltip text; p2
                    // is the total day count used for the threshold.
                    Period p = Period
                            .between(datePocetni, dateEnd);
                    long p2 = ChronoUnit
                            .DAYS.between(datePocetni, dateEnd);
                    // Past dates give a negative p2 and are tinted as well. A date 10 days ahead
                    // gives p2 = 10 and a tooltip reading 0 god. 0 mj. 10 dana, total 10. A date
                    // 45 days ahead gives p2 = 45 and clears the tint.
                    if (p2 <= 30) {
                        setStyle("-fx-background-color:-fx-table-cell-border-color,"
                                + " tomato ;"
                                + "-fx-background-insets: 0, 0 0 1 0; "
                                + "-fx-padding: 0.0em;");
                        tip.setText(" " + p.getYears() + " god. "
                                + p.getMonths()
                                + " mj. ,\n i  " + p.getDays()
                                + " dana do isteka periodike .\n ( ukupno  "
                                + p2 + "  dana )");
                        setTooltip(tip);
                    } else {
                        setStyle(null);
                        setTooltip(null);
                    }
                }
            };
        });

        btnPostavke.setOnAction(e -> {

            // Resolved relative to PostavkeStatic's package, not this one.
            FXMLLoader loader = new FXMLLoader(
                    PostavkeStatic.class.getResource("PostavkeBaze.fxml"));

            Stage dialog = new Stage();
            dialog.initStyle(StageStyle.UTILITY);
            dialog.initModality(Modality.APPLICATION_MODAL);
            dialog.setTitle("Unos postavki");
            Scene scene = null;
            try {
                Parent p = loader.load();

                scene = new Scene(p);
            } catch (IOException ex) {
                Logger.getLogger(MelrodexController.class.getName()).
                        log(Level.SEVERE, null, ex);
            }
            dialog.setScene(scene);
            // Both calls come before showAndWait, because showAndWait blocks until the dialog
            // closes. The settings are loaded before the window appears, and load failures are
            // only logged, so the dialog still opens.
            PostavkeBazeController.getInstance().setStage(dialog);
            try {
                PostavkeBazeController.getInstance().ucitajpostavke();
            } catch (IOException ex) {
                Logger.getLogger(MelrodexController.class.getName()).
                        log(Level.SEVERE, null, ex);
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(MelrodexController.class.getName()).
                        log(Level.SEVERE, null, ex);
            }
            dialog.showAndWait();

        });
        btnPregledBaza.setOnAction(e -> {

            // The leading slash makes this path absolute from the classpath root, although it is
            // looked up through PostavkeStatic.
            FXMLLoader loader = new FXMLLoader(
                    PostavkeStatic.class.getResource("/postavke/PregledBaze.fxml"));

            Stage dialog = new Stage();
            dialog.initStyle(StageStyle.DECORATED);
            dialog.initModality(Modality.APPLICATION_MODAL);
            dialog.setTitle("Pregled baza");
            Scene scene = null;
            try {
                Parent p = loader.load();

                scene = new Scene(p);
            } catch (IOException ex) {
                Logger.getLogger(MelrodexController.class.getName()).
                        log(Level.SEVERE, null, ex);
            }
            dialog.setScene(scene);
            PregledBazeController.getInstance().setStage(dialog);
            dialog.showAndWait();

        });

    }

    /**
     * Returns null if called before this view's FXML has been loaded.
     */
    public static MelrodexController getInstance() {
        return melrodexController;
    }

    /**
     * Called after initialize, once the LoginManager is known. The handlers below capture
     * loginManager for later use.
     */
    public void initSessionID(LoginManager loginManager) {
        // The OK button stays disabled while nothing is selected, which is when selectedIndex is
        // -1.
        btnOk.disableProperty().bind(Bindings.equal(tablicaTvrtke
                .getSelectionModel().selectedIndexProperty(), -1));
        btnOk.setOnAction(e -> {
            int selectdIndex = tablicaTvrtke.getSelectionModel()
                    .getSelectedIndex();
            Melrodex t = tablicaTvrtke
                    .getSelectionModel().getSelectedItem();

            if (selectdIndex != -1) {
                // Existing program settings are cleared before the selected company's settings are
                // applied. After that the main panel is shown, and only then is it given the user
                // and the company.
                PostavkePrograma.getInstance().obrisiPostavke();
                PostavkePrograma.getInstance().postaviPostavke(t);
                loginManager.showMainPanel();
                GlavniPanelController.getInstance().postaviKorisnika(LoginControler
                        .getLoginUser(), t);
            }

        });

        btnKorisnik.setOnAction(e -> {

            // Path without a leading slash, so it is resolved in this class's package. The dialog
            // also receives loginManager through setStage.
            FXMLLoader loader = new FXMLLoader(
                    getClass().getResource("UnosKorisnika.fxml"));

            Stage dialog = new Stage();
            dialog.initStyle(StageStyle.DECORATED);
            dialog.initModality(Modality.APPLICATION_MODAL);
            dialog.setTitle("Administracija korisnika");
            Scene scene = null;
            try {
                Parent p = loader.load();

                scene = new Scene(p);
            } catch (IOException ex) {
                Logger.getLogger(MelrodexController.class.getName()).
                        log(Level.SEVERE, null, ex);
            }
            dialog.setScene(scene);
            dialog.show();
            UnosKorisnikaController.getInstance().setStage(dialog, loginManager);

        });
        // Database settings are reloaded before logout; failures are only logged, and the logout
        // and the clearing of the login log entry still run.
        btnLogof.setOnAction(e -> {
            try {
                PostavkeStatic.ucitajPostavkeBaze();
            } catch (IOException ex) {
                Logger.getLogger(MelrodexController.class.getName()).
                        log(Level.SEVERE, null, ex);
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(MelrodexController.class.getName()).
                        log(Level.SEVERE, null, ex);
            }
            loginManager.logout();
            LogFileMonitoring.obrisiULogInfo();

        });

    }

    /**
     * Builds the name, seat and OIB columns and adds them in that order.
     */
    private void urediKOloneUtabliciTvrtke() {

        TableColumn<MelrodexPopis, String> colonaNazivTvrtke = new TableColumn("Naziv tvrtke");
        colonaNazivTvrtke.setCellValueFactory(
                (CellDataFeatures<MelrodexPopis, String> cellData) -> cellData
                .getValue().nazivTvrtkeProperty());
        // Each column's preferred width is bound to the table width divided by 3.0303030303030303.
        // A 600 px table gives each column about 198 px, about 594 px in total, and the bound
        // widths change when the table is resized.
        colonaNazivTvrtke.prefWidthProperty().bind(tablicaTvrtke
                .widthProperty().divide(3.0303030303030303));
        // Text is used as the cell graphic so long company names wrap at the column width instead
        // of being cut off. USE_COMPUTED_SIZE lets the row grow to the wrapped height.
        colonaNazivTvrtke.setCellFactory((TableColumn<MelrodexPopis, String> tc) -> {

            TableCell<MelrodexPopis, String> cell = new TableCell<>();

            Text text = new Text();
            cell.setGraphic(text);
            cell.setPrefHeight(Control.USE_COMPUTED_SIZE);
            text.wrappingWidthProperty().bind(colonaNazivTvrtke.widthProperty());
            text.textProperty().bind(cell.itemProperty());
            return cell;

        });
        colonaNazivTvrtke.setStyle("-fx-alignment: CENTER;"
                + "-fx-font-size: 18;"
                + " -fx-font-weight: bold;"
                + " -fx-font-family:" + "Arial;");

        TableColumn<MelrodexPopis, String> colonaSjediste = new TableColumn("Sjedište tvrtke");

        colonaSjediste.setCellValueFactory(
                (CellDataFeatures<MelrodexPopis, String> cellData) -> cellData
                .getValue().sjedisteProperty());
        colonaSjediste.prefWidthProperty().bind(tablicaTvrtke
                .widthProperty().divide(3.0303030303030303));
        colonaSjediste.setStyle("-fx-alignment: CENTER;");

        TableColumn<MelrodexPopis, String> colonaOib = new TableColumn("OIB");
        colonaOib.setCellValueFactory((CellDataFeatures<MelrodexPopis, String> cellData)
                -> cellData.getValue().oibProperty());
        colonaOib.prefWidthProperty().bind(tablicaTvrtke
                .widthProperty().divide(3.0303030303030303));

        colonaOib.setStyle("-fx-alignment: CENTER;");

        tablicaTvrtke.getColumns().addAll(colonaNazivTvrtke, colonaSjediste, colonaOib);

    }

    /**
     * Appends one company and then replaces the whole table contents with listaTvrtke, which also
     * updates the add-button limit binding.
     */
    void popuniTablicu(MelrodexPopis t) {
        listaTvrtke.add(t);
        tablicaTvrtke.getItems().setAll(listaTvrtke);
    }

    /**
     * Reloads the companies of the logged-in user's id from scratch; clearing first prevents
     * duplicates when it is called again.
     */
    public void popuniTablicu() {
        listaTvrtke.clear();
        ResultSet rs = BazaMelrodex.dajSveTvrtke(LoginControler.getLoginUser().getId());
        try {
            try {
                while (rs.next()) {
                    MelrodexPopis tv = new MelrodexPopis();
                    tv.setId(rs.getInt("ID"));
                    tv.setNazivTvrtke(rs.getString("naziv_tvrtke"));
                    tv.setOib(rs.getString("oib"));
                    tv.setAdresa(rs.getString("adresa"));
                    tv.setMjesto(rs.getString("mjesto"));
                    tv.setPostbroj(rs.getString("pbr"));
                    // Seat is shown on two lines: with adresa A, pbr P and mjesto M it becomes
                    // "A," then "P M".
                    tv.setSjediste(rs.getString("adresa") + ",\n" + rs.getString("pbr")
                            + " " + rs.getString("mjesto"));
                    tv.setDatumLanlalix(DateUtil.getLocalDate(rs
                            .getDate("datumponovogpregleda")));
                    listaTvrtke.add(tv);
                }
            } catch (SQLException ex) {
                Logger.getLogger(MelrodexController.class.getName()).
                        log(Level.SEVERE, null, ex);
            }
        } finally {
            // Runs whether or not reading failed, so the ResultSet is closed on both paths.
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(MelrodexController.class.getName()).
                        log(Level.SEVERE, null, ex);
            }
        }
        // The table is only updated after all rows are read, so it changes in one step.
        tablicaTvrtke.getItems().setAll(listaTvrtke);
    }

}
