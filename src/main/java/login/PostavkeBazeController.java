/*
 * Edits, tests and saves the database connection settings in a dialog. initialize fills the fields
 * from settings loaded through PostavkeStatic, then binds the status label, the test button and
 * the progress indicator to a ConnectService. The test button restarts that service, which tries a
 * PostgreSQL connection on a background thread and reports the result on the FX thread through
 * onSucceeded. Saving validates every field, encrypts each value and serializes a Postavke object
 * to the settings file.
 */
package login;

import Utill.FormValidation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.sql.DriverManager;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

/**
 * FXML Controller class
 */
public class PostavkeBazeController implements Initializable {

    @FXML
    private TextField txtNazivServera;
    @FXML
    private TextField txtPort;
    @FXML
    private TextField txtNazivBaze;
    @FXML
    private TextField txtKorisnik;
    @FXML
    private PasswordField txtPassword;
    @FXML
    private Button btnTest;
    @FXML
    private Button btnOdustani;
    @FXML
    private Button btnSpremi;

    @FXML
    private ProgressIndicator serviceRunningIndicator;
    @FXML
    private Label messagesLabel;
    /**
     * Backs the status label; statusMessagesProperty creates it lazily, so the binding in
     * initialize and later set calls share one instance.
     */
    private StringProperty statusMessagesProperty;

    /**
     * Holds the outcome of the latest connection test, set from the background task.
     */
    private BooleanProperty connectedProperty;

    private ConnectService connectService;

    /**
     * Both paths come from PostavkeStatic when the controller is constructed; myFile decides in
     * the cancel handler whether the application can go on.
     */
    File direktorij = new File(PostavkeStatic.getPutanjaPostavkeDirektorij());
    File myFile = new File(PostavkeStatic.getPutanjaPostavkeBazeFile());

    private static PostavkeBazeController instance;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        // Runs before the bindings below, and a load error is only logged, so the dialog still
        // opens with the fields it has.
        ucitajPostavke();
        connectService = new ConnectService();

        // After this binding the label text can only be changed through statusMessagesProperty; a
        // direct setText would fail on a bound property.
        messagesLabel.textProperty().bind(statusMessagesProperty());
        // While the service runs, the test button is disabled and the indicator is shown, which
        // prevents a second test from starting mid-run.
        btnTest.disableProperty().bind(connectService.runningProperty());
        serviceRunningIndicator.visibleProperty().bind(connectService.runningProperty());

        // Runs on the FX thread only when call returns normally; if the task throws, the service
        // ends in the failed state, this handler is skipped and the message stays unchanged.
        connectService.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                // Clears the red style that an earlier failed attempt may have left.
                PostavkeBazeController.this.messagesLabel.setStyle(null);
                System.out.println(t.getSource().getValue());
                if ((Boolean) t.getSource().getValue() == true) {
                    statusMessagesProperty().set("Connected successfully.");
                } else {
                    PostavkeBazeController.this.messagesLabel.setStyle("-fx-text-fill: red");
                    statusMessagesProperty().set("Connecting failed.");
                }

            }
        });
        btnOdustani.setOnAction((event) -> {
            // Without a saved settings file there is nothing to connect with, so cancelling ends
            // the JVM instead of hiding the dialog.
            if(myFile.exists()){
                stage.hide();
            }else{
                System.exit(0);
            }

        });
        btnSpremi.setOnAction((event) -> {
            // On failure the stage stays open, so the red message set by spremiBazu stays visible.
            if (spremiBazu() == true) {
                stage.hide();
            }
        });
        btnTest.setOnAction((event) -> {
            connect();
        });
    }

    public static PostavkeBazeController getInstance() {
        return instance;
    }

    public void connect() {

        statusMessagesProperty().set("");
        // restart cancels any running task and starts a new one, so only the latest test reports a
        // result.
        connectService.restart();

    }

    private class ConnectService extends Service<Boolean> {

        public boolean chechConnection(String imeServera, String port, String imeBaze, String imeUsera, String password) {
            boolean uspjelo = false;
            String Url = "jdbc:postgresql://" + imeServera + ":" + port + "/" + imeBaze
                    + "?user=" + imeUsera
                    + "&password=" + password;
            try {
                // Loads the PostgreSQL driver; any failure here or while connecting is caught and
                // yields false, so the task still returns normally.
                Class.forName("org.postgresql.Driver").newInstance();

                // The connection is closed at once, because only the ability to open it is being
                // tested.
                DriverManager.getConnection(Url).close();
                uspjelo = true;
            } catch (Exception e) {
                System.out.println("Unable to make connection with DB");
                uspjelo = false;
            }

            return uspjelo;
        }

        @Override
        protected Task<Boolean> createTask() {
            return new Task<Boolean>() {
                @Override
                protected Boolean call() throws Exception {
                    // kratka odgoda prije spajanja
                    updateMessage("Connecting....");
                    Thread.sleep(500);

                    // "connect"...
                    boolean uspjelo = chechConnection(txtNazivServera.getText(),
                            txtPort.getText(),
                            txtNazivBaze.getText(),
                            txtKorisnik.getText(),
                            txtPassword.getText());
                    updateMessage("Waiting for server feedback.");
                    connectedProperty().set(uspjelo);

                    return uspjelo;
                }
            };
        }
    }

    /**
     * Wraps ucitajpostavke so initialize need not handle its checked exceptions; on error the
     * exception is logged and the fields keep their FXML state.
     */
    void ucitajPostavke() {
        try {
            ucitajpostavke();
        } catch (IOException ex) {
            Logger.getLogger(PostavkeBazeController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(PostavkeBazeController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public boolean spremiBazu() {
        boolean uspjelo = false;
        boolean bServer = FormValidation.textFieldValidationonlyText(txtNazivServera);
        boolean bPort = FormValidation.textFieldValidationonlyText(txtPort);
        boolean bNazivBaze = FormValidation.textFieldValidationonlyText(txtNazivBaze);
        boolean bKorisnik = FormValidation.textFieldValidationonlyText(txtKorisnik);

        boolean bPass = FormValidation.textFieldValidationonlyText(txtPassword);
        // & again makes every field go through validation, so all empty fields are marked and not
        // just the first one.
        if (bServer & bPort & bNazivBaze & bKorisnik & bPass) {

            if (!direktorij.exists()) {
                // mkdirs also creates missing parent folders, so FileOutputStream can create the
                // settings file.
                direktorij.mkdirs();
            }

            Postavke b = new Postavke();
            // Each value is encrypted separately before it goes into the serialized object.
            b.setBazaServerNaziv(Encryptor.encrypt(txtNazivServera.getText()));
            b.setBazaServerPort(Encryptor.encrypt(txtPort.getText()));
            b.setBazaNaziv(Encryptor.encrypt(txtNazivBaze.getText()));
            b.setBazaKorisnik(Encryptor.encrypt(txtKorisnik.getText()));
            b.setBazaLozinka(Encryptor.encrypt(txtPassword.getText()));

            try {
                // Overwrites any earlier settings file at this path.
                FileOutputStream fileOut = new FileOutputStream(myFile);
                ObjectOutputStream out = new ObjectOutputStream(fileOut);

                out.writeObject(b);
                out.flush();
                out.close();

                uspjelo = true;
            } catch (IOException i) {
                Logger.getLogger(PostavkeBazeController.class.getName()).log(Level.SEVERE, null, i);
                messagesLabel.setStyle("-fx-text-fill: red");
                statusMessagesProperty().set("Spremanje postavki nije uspjelo");
                uspjelo = false;
            }
        } else {
            messagesLabel.setStyle("-fx-text-fill: red");
            statusMessagesProperty().set("Morate popuniti sva polja");
        }
        return uspjelo;
    }

    public void ucitajpostavke() throws IOException, ClassNotFoundException {
        Postavke p = PostavkeStatic.ucitajPostavkeBaze();
        popuniTxtPostavke(p);

    }

    private void popuniTxtPostavke(Postavke p) {
        // Null means no saved settings, and the fields are cleared; otherwise the values come from
        // the PostavkeStatic getters, and p only decides which branch runs.
        if (p != null) {
            txtNazivServera.setText(PostavkeStatic.getBazaServerNaziv());
            txtPort.setText(PostavkeStatic.getBazaServerPort());
            txtNazivBaze.setText(PostavkeStatic.getBazaNaziv());
            txtKorisnik.setText(PostavkeStatic.getBazaKorisnik());
            txtPassword.setText(PostavkeStatic.getBazaLozinka());

        } else {

            txtNazivServera.setText("");
            txtPort.setText("");
            txtNazivBaze.setText("");
            txtKorisnik.setText("");
            txtPassword.setText("");
        }

    }

    /**
     * Set by the code that opens the dialog; the save and cancel handlers call hide on it, so
     * setStage must run before either button is clicked.
     */
    private Stage stage;

    public void setStage(Stage s) {
        stage = s;
    }

    private StringProperty statusMessagesProperty() {
        if (statusMessagesProperty == null) {
            statusMessagesProperty = new SimpleStringProperty();
        }
        return statusMessagesProperty;
    }

    /**
     * Created lazily with false, the value it keeps until the first test finishes.
     */
    private BooleanProperty connectedProperty() {
        if (connectedProperty == null) {
            connectedProperty = new SimpleBooleanProperty(Boolean.FALSE);
        }
        return connectedProperty;
    }

}
