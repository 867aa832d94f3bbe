/*
 * Shows a PostgreSQL server's databases in one JavaFX table and, for a database the user clicks,
 * its login records and its ten largest tables in two more. Each table is filled the same way: a
 * public fill method puts a spinning ProgressIndicator in the table's placeholder and starts a
 * Task on a new thread. The task waits half a second and runs a query, and the rows are handed
 * back to the FX thread with Platform.runLater. Loading login records stores the database name in
 * a static field, so the delete button empties that database's loginfo. A text filter narrows the
 * login table to rows where any cell contains the typed text.
 */
package postavke;

import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import com.sun.javafx.collections.ObservableListWrapper;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.binding.Bindings;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.stage.Stage;
import javafx.util.Callback;

import login.PostavkeStatic;

/**
 * Controller for the view; initialize stores it in a static field so other code can reach the live
 * instance through getInstance.
 */
public class PregledBazeController implements Initializable {

    @FXML
    private TableView tablicaBaza;
    @FXML
    private TableColumn<ObservableList, String> kolNazivBaze;
    @FXML
    private TableColumn<ObservableList, String> kolOwner;
    @FXML
    private TableColumn<ObservableList, String> kolBSize;

    //druga Tablica
    @FXML
    private TableView tablicaKorisnici;
    @FXML
    private TableColumn kolToken;
    @FXML
    private TableColumn kolImePrezime;
    @FXML
    private TableColumn kolUsername;
    @FXML
    private TableColumn kolHost;
    @FXML
    private TableColumn kolIPAdress;
    @FXML
    private TableColumn kolMelrodex;
    @FXML
    private TableColumn kolLogin;

    //treca Tablica
    @FXML
    private TableView tablicaTabliceBaze;
    @FXML
    private TableColumn kolNazivTablice;
    @FXML
    private TableColumn kolTabSize;
    @FXML
    private TableColumn kolTabExsternalSize;

    /**
     * Holds the most recently initialized controller; null until initialize has run.
     */
    private static PregledBazeController instance;
    /**
     * Name of the database whose login records were last loaded successfully. It is static, so all
     * instances share it, and the static delete method reads it.
     */
    private static String odabranaBaza;
    /**
     * The filter listener currently on txtFilter, kept so the next load can detach it before
     * adding a new one.
     */
    private InvalidationListener filterListener;
    private Stage stage;
    @FXML
    private Button btnLogovi;
    @FXML
    private TextField txtFilter;
    /**
     * Placeholder spinner for the database table; popuniTablicuTablicePregleda assigns this same
     * field for the tables-of-a-database table.
     */
    ProgressIndicator progressIndicator;
    /**
     * Placeholder spinner for the login-records table only.
     */
    ProgressIndicator progressIndicator1;

    public static PregledBazeController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {

        instance = this;
        // Cleared on each initialize, so a fresh view deletes from the default database until a
        // login list has been loaded.
        odabranaBaza = null;
        popuniTablicuBazaPregleda();
        txtFilter.setPromptText("Filter");
        txtFilter.setId("textField");

        btnLogovi.setOnAction((event) -> {
            // Deletion asks for confirmation first; on OK it deletes every loginfo row, and only
            // if that returns true does it empty the login table.
            Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati Logove");

            Optional<ButtonType> result = alert.showAndWait();

            if (result.get() == ButtonType.OK) {

                if (obrisiLOgove()) {
                    // When no filter is active, the items are the loaded list that the disable
                    // bindings watch, so clearing them turns off the delete button and the filter
                    // field.
                    tablicaKorisnici.getItems().clear();
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisani logovi", 1, "Information graphic");

                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisani logovi", 2, "Error graphic");
                }

            }
        });

    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public void popuniTablicuBazaPregleda() {
        // A new indicator is made on each call and set as the placeholder, which shows while the
        // table has no items.
        progressIndicator = new ProgressIndicator();
        //Progress Indicator 
        tablicaBaza.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        final Task task = createTaskBazaPregled();
        // The thread starts before the progress binding is made; binding still picks up the task's
        // current progress value when it is set.
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        // Old rows are removed at once so the placeholder appears; the loaded list arrives later
        // through Platform.runLater and replaces the items instead of adding to them.
        tablicaBaza.getItems().clear();
    }

    private Task createTaskBazaPregled() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A negative work-done value makes the task's progress -1, which the bound
                    // ProgressIndicator shows as an indeterminate spinner.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    // An interrupt during the half-second pause is only logged, and the load still
                    // runs afterwards.
                    try {
                        // This will Delay Task 500 MS 
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PregledBazeController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    dohvatiBaze(tablicaBaza);

                } finally {
                    // Runs whether or not the load threw, so the spinner is hidden either way. It
                    // hides whichever indicator the progressIndicator field holds when it runs.
                    Platform.runLater(() -> {
                        //Stop ProgressIndicator
                        progressIndicator.setVisible(false);
                    });
                }
                return null;
            }
        };
    }

    //glavna tablica baze
    private TableView dohvatiBaze(TableView tableview) {

        // The no-argument Konekcija is the default connection, the same one obrisiLOgove uses when
        // no database has been selected.
        Konekcija konekcija = new Konekcija();

        tableview.setEditable(true);

        // Each call sets a fresh click handler, replacing the previous one. A primary click on a
        // selected row passes its first cell, the database name from the query's first column, to
        // both detail loaders, and each runs on its own thread.
        tableview.setOnMouseClicked((javafx.scene.input.MouseEvent event) -> {
            if (event.getButton().equals(MouseButton.PRIMARY)) {
                int index = tableview.getSelectionModel().getSelectedIndex();
                if (index >= 0) {
                    ObservableListWrapper row = (ObservableListWrapper) tableview.getItems().get(index);
                    popuniTablicuKorisniciPregleda((String) row.get(0));
                    popuniTablicuTablicePregleda((String) row.get(0));
                }

            }
        });

        ObservableList<ObservableList> data = FXCollections.observableArrayList();

        Connection conn = null;
        Statement stmt = null;
        try {

            conn = konekcija.getConnection();
            stmt = conn.createStatement();
            // Lists every non-template database with its owner and, where the user may CONNECT,
            // its readable size; others get a fixed text. Ordering uses the raw byte size, and
            // PostgreSQL puts NULLs first under DESC, so databases without access come before the
            // largest accessible one.
            String SQL = "  SELECT \n"
                    + "    datname AS DatabaseName\n"
                    + "    ,pg_catalog.pg_get_userbyid(datdba) AS OwnerName\n"
                    + "    ,CASE \n"
                    + "        WHEN pg_catalog.has_database_privilege(datname, 'CONNECT')\n"
                    + "        THEN pg_catalog.pg_size_pretty(pg_catalog.pg_database_size(datname))\n"
                    + "        ELSE 'No Access For You'\n"
                    + "    END AS DatabaseSize\n"
                    + "FROM pg_catalog.pg_database \n"
                    + "WHERE datistemplate = false and datname not in ('template0', 'template1')\n"
                    + "ORDER BY \n"
                    + "    CASE \n"
                    + "        WHEN pg_catalog.has_database_privilege(datname, 'CONNECT')\n"
                    + "        THEN pg_catalog.pg_database_size(datname)\n"
                    + "        ELSE NULL\n"
                    + "    END DESC;";
            //ALL DATA
            //dohvat svih Baza;
          ResultSet rs = stmt.executeQuery(SQL);

            //Imena Kolona
            kolNazivBaze.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ObservableList, String>, ObservableValue<String>>() {
                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<ObservableList, String> param) {

                    // Row cells are positional: index 0 is the query's first column, because rows
                    // are built from column 1 upward.
                    return new SimpleStringProperty(param.getValue().get(0).toString());
                }

            });
            // Widths follow the table width: half for the name, then width/3.333… = 0.3 for the
            // owner and width/3.448… = 0.29 for the size. For a 1000-pixel table that gives 500,
            // 300 and 290 pixels.
            kolNazivBaze.prefWidthProperty().bind(tablicaBaza.widthProperty().divide(2));

            kolOwner.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ObservableList, String>, ObservableValue<String>>() {
                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<ObservableList, String> param) {
                    return new SimpleStringProperty(param.getValue().get(1).toString());
                }
            });
            kolOwner.prefWidthProperty().bind(tablicaBaza.widthProperty().divide(3.333333333333333333333));

            kolBSize.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ObservableList, String>, ObservableValue<String>>() {
                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<ObservableList, String> param) {

                    return new SimpleStringProperty(param.getValue().get(2).toString());
                }

            });
            kolBSize.prefWidthProperty().bind(tablicaBaza.widthProperty().divide(3.4482758620689653));

            // Each result row becomes a list of strings, one per column, read with getString, so
            // SQL NULL becomes a null element.
            while (rs.next()) {
                //Iterate Row
                ObservableList<String> row = FXCollections.observableArrayList();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    //Iterate Column
                    row.add(rs.getString(i));
                }
                data.add(row);

            }

            //FINALLY ADDED TO TableView
            Platform.runLater(() -> tableview.setItems(data));

        } catch (Exception e) {
            // Any failure while connecting, querying or reading is shown in a dialog. The table
            // stays empty because the earlier clear already ran and setItems is never reached.
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            e.printStackTrace();
            System.out.println("Error on Building Data");
        } finally {
            // Closing the statement also closes its ResultSet under JDBC; the statement is closed
            // before the connection.
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
                FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                Logger.getLogger(PregledBazeController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return tableview;

    }

// druga tablica
    public void popuniTablicuKorisniciPregleda(String nazivBaze) {
        // Same placeholder pattern as the database table, but using its own field,
        // progressIndicator1.
        progressIndicator1 = new ProgressIndicator();
        //Progress Indicator 
        tablicaKorisnici.setPlaceholder(progressIndicator1);
        progressIndicator1.setMaxSize(200, 200);
        progressIndicator1.setVisible(true);

        final Task task = createTaskKorisnikPregled(nazivBaze);
        new Thread(task).start();
        progressIndicator1.progressProperty().bind(task.progressProperty());
        tablicaKorisnici.getItems().clear();
    }

    /**
     * Same task shape as createTaskBazaPregled; nazivBaze is final so the anonymous task can
     * capture it.
     */
    private Task createTaskKorisnikPregled(final String nazivBaze) {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        // This will Delay Task 500 MS 
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PregledBazeController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    dohvatiKorisnike(nazivBaze);

                } finally {
                    Platform.runLater(() -> {
                        //Stop ProgressIndicator
                        progressIndicator1.setVisible(false);
                    });
                }
                return null;
            }
        };
    } 
    /**
     * Loads the login records kept inside the chosen database. On success it makes that database
     * the target for deleting logs and sets up the filter and the disable bindings.
     */
    private void dohvatiKorisnike(String nazivBaze) {

        // Uses the stored server, port, user and password but the clicked database name, so the
        // query reads that database's own loginfo and djelatnici tables.
        Konekcija konekcija = new Konekcija(
                PostavkeStatic.getBazaServerNaziv(),
                PostavkeStatic.getBazaServerPort(),
                nazivBaze,
                PostavkeStatic.getBazaKorisnik(),
                PostavkeStatic.getBazaLozinka());

        ObservableList<ObservableList> data = FXCollections.observableArrayList();

        Connection conn = null;
        PreparedStatement stmt = null;
        try {

            conn = konekcija.getConnection();
            // Joins each loginfo row to its djelatnici row by iddjelatnik, oldest login first. The
            // pg_database term adds no columns and, when one row matches the name, leaves the row
            // count unchanged. So the seven selected columns map to cell indexes 0 to 6.
            String SQL = "        SELECT      token, imeprezime, djelatnici.username, hostname, ipadrress, djelatnici.melrodex as nazivtvrtke, \n"
                    + "       logindate\n"
                    + "  FROM loginfo , pg_catalog.pg_database,djelatnici  where  datname = ? and loginfo.iddjelatnik=djelatnici.id order by logindate";
            stmt = conn.prepareStatement(SQL);
            stmt.setString(1, nazivBaze);

            ResultSet rs = stmt.executeQuery();

            //Imena Kolona
            kolToken.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ObservableList, String>, ObservableValue<String>>() {
                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<ObservableList, String> param) {

                    return new SimpleStringProperty(param.getValue().get(0).toString());
                }

            });
            // Widths are fractions of the table width: 1/5, width/6.666… = 0.15 and width/10 =
            // 0.1. For 1000 pixels that gives 200, 150, 100, 150, 100, 150 and 150, which add up
            // to the full width.
            kolToken.prefWidthProperty().bind(tablicaKorisnici.widthProperty().divide(5));

            kolImePrezime.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ObservableList, String>, ObservableValue<String>>() {
                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<ObservableList, String> param) {

                    return new SimpleStringProperty(param.getValue().get(1).toString());
                }

            });
            kolImePrezime.prefWidthProperty().bind(tablicaKorisnici.widthProperty().divide(6.6666666666666666));

            kolUsername.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ObservableList, String>, ObservableValue<String>>() {
                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<ObservableList, String> param) {

                    return new SimpleStringProperty(param.getValue().get(2).toString());
                }

            });
            kolUsername.prefWidthProperty().bind(tablicaKorisnici.widthProperty().divide(10));

            kolHost.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ObservableList, String>, ObservableValue<String>>() {
                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<ObservableList, String> param) {

                    return new SimpleStringProperty(param.getValue().get(3).toString());
                }

            });
            kolHost.prefWidthProperty().bind(tablicaKorisnici.widthProperty().divide(6.6666666666666666));

            kolIPAdress.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ObservableList, String>, ObservableValue<String>>() {
                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<ObservableList, String> param) {

                    return new SimpleStringProperty(param.getValue().get(4).toString());
                }

            });
            kolIPAdress.prefWidthProperty().bind(tablicaKorisnici.widthProperty().divide(10));

            kolMelrodex.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ObservableList, String>, ObservableValue<String>>() {
                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<ObservableList, String> param) {

                    // Company name and login date may be SQL NULL, so these two columns show an
                    // empty string instead of calling toString on null.
                    return new SimpleStringProperty(param.getValue().get(5) != null ? param.getValue().get(5).toString() : "");
                }

            });
            kolMelrodex.prefWidthProperty().bind(tablicaKorisnici.widthProperty().divide(6.6666666666666666));

            kolLogin.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ObservableList, String>, ObservableValue<String>>() {
                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<ObservableList, String> param) {
                    return new SimpleStringProperty(param.getValue().get(6) != null ? param.getValue().get(6).toString() : "");
                }
            });
            kolLogin.prefWidthProperty().bind(tablicaKorisnici.widthProperty().divide(6.6666666666666666));

            while (rs.next()) {
                //Iterate Row
                ObservableList<String> row = FXCollections.observableArrayList();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    //Iterate Column
                    row.add(rs.getString(i));
                }
                data.add(row);

            }

            // Everything that touches the view after the query runs here, on the FX thread, and
            // only when the query succeeded. So odabranaBaza names a database only once its logs
            // are displayed.
            Platform.runLater(() -> {
                //FINALLY ADDED TO TableView
                tablicaKorisnici.setItems(data);
                odabranaBaza = nazivBaze;

                //postavljanje Filtera
                popuniFilter(tablicaKorisnici);

                //bindiranje veličina buttona s tablicom da bi se deaktivirao
                btnLogovi.disableProperty().bind((Bindings.size(tablicaKorisnici.getItems())).isEqualTo(0));
                // Bindings.size observes the list that getItems returns now, which is the loaded
                // list. When the filter later swaps in a narrower list, both controls still follow
                // the loaded list, so a filter that matches nothing keeps the field enabled.
                txtFilter.disableProperty().bind((Bindings.size(tablicaKorisnici.getItems())).isEqualTo(0));
            });

        } catch (Exception e) {
            // On failure the previous filter listener, bindings and odabranaBaza stay as they
            // were.
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            e.printStackTrace();
            System.out.println("Error on Building Data");
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
                FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                Logger.getLogger(PregledBazeController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }
//treca Tablica
    public void popuniTablicuTablicePregleda(String nazivBaze) {
        // Assigns the same progressIndicator field the database table uses, so a database-table
        // task finishing after this call hides this new indicator.
        progressIndicator = new ProgressIndicator();
        //Progress Indicator 
        tablicaTabliceBaze.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        final Task task = createTaskTablicePregled(nazivBaze);
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        tablicaTabliceBaze.getItems().clear();
    }

    private Task createTaskTablicePregled(final String nazivBaze) {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        // This will Delay Task 500 MS 
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PregledBazeController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    dohvatiTablice(nazivBaze);

                } finally {
                    Platform.runLater(() -> {
                        //Stop ProgressIndicator
                        progressIndicator.setVisible(false);
                    });
                }
                return null;
            }
        };
    }

    /**
     * Lists the ten largest user tables of the clicked database, connecting to that database with
     * the stored server settings.
     */
    private void dohvatiTablice(String nazivBaze) {

        Konekcija konekcija = new Konekcija(
                PostavkeStatic.getBazaServerNaziv(),
                PostavkeStatic.getBazaServerPort(),
                nazivBaze,
                PostavkeStatic.getBazaKorisnik(),
                PostavkeStatic.getBazaLozinka());

        ObservableList<ObservableList> data = FXCollections.observableArrayList();

        Connection conn = null;
        PreparedStatement stmt = null;
        try {

            conn = konekcija.getConnection();
            // Size is pg_total_relation_size, which counts the table with its indexes and TOAST
            // data; External Size subtracts the main relation's size. For a 120 MB total with an
            // 80 MB main relation that is 40 MB. Rows are sorted by raw total size, largest first,
            // and capped at 10.
            String SQL = "    SELECT\n"
                    + "   relname as \"Table\",\n"
                    + "   pg_size_pretty(pg_total_relation_size(relid)) As \"Size\",\n"
                    + "   pg_size_pretty(pg_total_relation_size(relid) - pg_relation_size(relid)) as \"External Size\"\n"
                    + "   FROM pg_catalog.pg_statio_user_tables , pg_catalog.pg_database where  datname = ? ORDER BY pg_total_relation_size(relid) DESC limit 10;";
            stmt = conn.prepareStatement(SQL);
            stmt.setString(1, nazivBaze);

            ResultSet rs = stmt.executeQuery();

            //Imena Kolona
            kolNazivTablice.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ObservableList, String>, ObservableValue<String>>() {
                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<ObservableList, String> param) {

                    return new SimpleStringProperty(param.getValue().get(0).toString());
                }

            });
            // Widths are 1/2, 1/4 and width/4.3478… = 0.23 of the table; at 1000 pixels that gives
            // 500, 250 and 230.
            kolNazivTablice.prefWidthProperty().bind(tablicaTabliceBaze.widthProperty().divide(2));
            kolTabSize.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ObservableList, String>, ObservableValue<String>>() {
                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<ObservableList, String> param) {

                    return new SimpleStringProperty(param.getValue().get(1).toString());
                }

            });
            kolTabSize.prefWidthProperty().bind(tablicaTabliceBaze.widthProperty().divide(4));
            kolTabExsternalSize.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ObservableList, String>, ObservableValue<String>>() {
                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<ObservableList, String> param) {

                    return new SimpleStringProperty(param.getValue().get(2).toString());
                }

            });
            kolTabExsternalSize.prefWidthProperty().bind(tablicaTabliceBaze.widthProperty().divide(4.347826086956521739130434782));

            while (rs.next()) {
                //Iterate Row
                ObservableList<String> row = FXCollections.observableArrayList();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    //Iterate Column
                    row.add(rs.getString(i));
                }
                data.add(row);

            }

            //FINALLY ADDED TO TableView
            Platform.runLater(() -> tablicaTabliceBaze.setItems(data));

        } catch (Exception e) {
            // The tables view stays empty after a failure, because its items were cleared before
            // the task started.
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            e.printStackTrace();
            System.out.println("Error on Building Data");
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
                FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                Logger.getLogger(PregledBazeController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Briše sve zapise iz tablice loginfo
     *
     */
    static boolean obrisiLOgove() {
        boolean uspjelo;

        // The connection goes to the database whose login records were last loaded, or, when none
        // has been, to the default one used for the database list. Every row of loginfo is
        // deleted, with no condition.
        Konekcija konekcija = odabranaBaza == null ? new Konekcija() : new Konekcija(
                PostavkeStatic.getBazaServerNaziv(),
                PostavkeStatic.getBazaServerPort(),
                odabranaBaza,
                PostavkeStatic.getBazaKorisnik(),
                PostavkeStatic.getBazaLozinka());
        String sql = "delete from loginfo";
        KlasaKorisneMetode.ispisiSql(sql);
        // The boolean from executeUpdate is returned unchanged; the button handler clears the
        // login table and shows the success notice only when it is true.
        uspjelo = konekcija.executeUpdate(sql, true);

        return uspjelo;

    }

    //filter za tablicu
    private void popuniFilter(TableView tablicaKorisnici) {
        // The list captured here is the full loaded list and is the source for every later
        // filtering; the listener builds new lists from it rather than editing it.
        ObservableList dataList = tablicaKorisnici.getItems(); //get data from items of table view
        // Only one listener stays attached: the previous load's listener is removed so it can't
        // overwrite the table with rows from an older list.
        if (filterListener != null) {
            txtFilter.textProperty().removeListener(filterListener);
        }
        filterListener = new InvalidationListener() {

            @Override
            public void invalidated(Observable observable) {
                // Empty text restores the captured list itself, not a copy.
                if (txtFilter.textProperty().get().isEmpty()) {
                    tablicaKorisnici.setItems(dataList);
                    return;
                }
                ObservableList tableItems = FXCollections.observableArrayList();
                ObservableList<TableColumn<String, ?>> cols = tablicaKorisnici.getColumns();
                // A row is kept when any column's displayed value contains the text, both
                // lowercased. The break stops at the first match, so each row is added at most
                // once. Typing "HOST" keeps a row whose host cell is "myhost".
                for (int i = 0; i < dataList.size(); i++) {
                    for (int j = 0; j < cols.size(); j++) {
                        TableColumn col = cols.get(j);
                        String cellValue = col.getCellData(dataList.get(i)).toString();
                        cellValue = cellValue.toLowerCase();
                        if (cellValue.contains(txtFilter.textProperty().get().toLowerCase())) {
                            tableItems.add(dataList.get(i));
                            break;
                        }
                    }
                }
                // Each change installs a new list built from the full list, so deleting characters
                // widens the result again instead of narrowing an earlier result.
                tablicaKorisnici.setItems(tableItems);
            }
        };
        // An InvalidationListener fires again only after the value has been read; the handler
        // reads the text on every call, so each edit triggers it.
        txtFilter.textProperty().addListener(filterListener);
    }

}
