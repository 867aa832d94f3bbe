/*
 * An FXML controller for an update dialog. The check button runs a WorkingButton task on a new
 * thread, which compares the version string from Updater with
 * GlavniPanelController.VERZIJA_PROGRAMA. If the remote version is higher, the task shows the
 * what's-new text and enables the update button. Otherwise the success handler shows a "no new
 * versions" alert, and a failure shows a "server unavailable" alert. The update button starts an
 * external updater jar and exits. setStage must be called before the cancel button is used.
 */
package update;

import Utill.FxDialogs;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextArea;
import javafx.stage.Stage;

import zastitanaradu.GlavniPanelController;

public class UpdateController implements Initializable {

    @FXML private Button btnProvjeraVerzije;
    @FXML private Button btnUpdate;
    @FXML private Button btnCancel;
    @FXML private TextArea txtAreaMonitor;
    /**
     * instance is set in initialize, so getInstance returns null until the FXML has loaded, and
     * each new load replaces it.
     */
    private static UpdateController instance;
    private Stage stage;
    /**
     * wb holds the most recent check so the cancel button can stop it. It is null until the first
     * check.
     */
    private WorkingButton wb = null;
    public static  UpdateController getInstance(){
        return instance;
    }
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        btnProvjeraVerzije.setOnAction((ActionEvent e) -> {
            // Every click creates and starts a new task. Earlier tasks are not cancelled here.
            wb = new WorkingButton(btnProvjeraVerzije);
            wb.setOnSucceeded(event -> {
                // The task value is true only when a newer version was found.
                if(!((WorkingButton) event.getSource()).getValue()){
                    Alert alert=FxDialogs.getDialog(Alert.AlertType.INFORMATION,"Obavijest", "Nema novih verzija programa");
                    alert.showAndWait();
                }
            });
            // onFailed runs when call throws, for example on a connection error or on a version
            // string that fails to parse as a double.
            wb.setOnFailed(event -> {
                System.out.println("Connection error.");
                Alert alert=FxDialogs.getDialog(Alert.AlertType.ERROR,"Error", "Server nedostupan");
                alert.showAndWait();
            });
            new Thread(wb).start();
        });
        btnCancel.setOnAction(e ->{
            // stage comes from setStage. Cancelling the task interrupts its sleep, and because the
            // task is already cancelled, neither the success nor the failure handler then runs.
            stage.close();
            if(wb!=null) wb.cancel();
        });
        btnUpdate.setOnAction(e ->{update();});
    }  
    public void setStage(Stage dialog){stage=dialog;}
    public class WorkingButton extends Task<Boolean> {
        /**
         * b is never shown. It only holds the graphic to restore.
         */
        Button b = new Button();
        Button orginal;
        ProgressIndicator progressPane = new ProgressIndicator();
        public WorkingButton(Button btn) {
            // The original graphic is parked on the spare button b so the finally block can put it
            // back after the spinner. While an earlier check still shows its spinner, the graphic
            // kept from before that check is used instead.
            if (!(btn.getGraphic() instanceof ProgressIndicator)) {
                btn.getProperties().put("grafika", btn.getGraphic());
            }
            b.setGraphic((Node) btn.getProperties().get("grafika"));
            orginal = btn;
            progressPane.setPrefSize(20, 20);
            btn.setGraphic(progressPane);
            // The spinner mirrors the task's progress.
            progressPane.progressProperty().bind(progressProperty());
        }
        @Override protected Boolean call() throws Exception{
            Boolean boll = null;
            try {
                // Progress -1 makes the spinner indeterminate.
                updateProgress(-1,1);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ex) { throw ex; }
                System.out.println(Updater.getLatestVersion());
                // The version is compared as a double. Latest "1.5" against VERZIJA_PROGRAMA 1.4
                // gives 1.5 > 1.4, so an update is offered.
                double parseDouble = Double.parseDouble(Updater.getLatestVersion());
                GlavniPanelController.getInstance();
                if ( parseDouble > GlavniPanelController.VERZIJA_PROGRAMA){
                    String whatsNew = Updater.getWhatsNew();
                    // The UI is changed through runLater because call runs on a worker thread.
                    Platform.runLater(() -> {
                        txtAreaMonitor.setText(whatsNew);
                        btnUpdate.setDisable(false);
                    });
                    boll = true;
                } else boll = false; 
            } finally {
                // The finally block restores the button's graphic on the FX thread after success,
                // failure or cancellation.
                Platform.runLater(() -> {
                    orginal.setGraphic(b.getGraphic());
                });
            }
            return boll;
        }

    }
    private void update(){
        // The jar path is relative, so it is resolved against the process working directory.
        String[] run = { "java", "-jar", "updater/Update.jar" };
        try {
            Runtime.getRuntime().exec(run);
          }
        catch(Exception ex) {
            ex.printStackTrace(); 
            Alert alert=FxDialogs.getDialog(Alert.AlertType.ERROR,"Error", "Nije moguće pokrenuti nadogradnju");
            alert.showAndWait();
            return;
        }
        // The application exits only after the updater process has been started.
        System.exit(0);
    }
}
