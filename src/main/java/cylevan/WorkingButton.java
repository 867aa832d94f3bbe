/*
 * Swaps a button's graphic for a progress indicator while this task runs, then puts the saved
 * graphic back. The constructor changes the button, so it belongs on the FX thread; call pauses
 * half a second and restores the graphic through Platform.runLater.
 */
package cylevan;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.scene.control.Button;
import javafx.scene.control.ProgressIndicator;

public class WorkingButton extends Task<Object> {
    Button graphicBackup = new Button();
    Button orginal;
    ProgressIndicator progressPane = new ProgressIndicator();
    public WorkingButton(Button btn) {
        this.graphicBackup.setGraphic(btn.getGraphic());
        orginal = btn;
        progressPane.setPrefSize(26, 26);
        btn.setGraphic(progressPane);
        progressPane.progressProperty().bind(progressProperty());
    }

    @Override
    protected Object call() throws Exception {
        try {
            // Progress -1 makes the bound indicator spin indeterminately.
            updateProgress(-1, 1);
            updateMessage("Waiting...");
            try { Thread.sleep(500); } catch(InterruptedException exc) {}

            updateMessage("Running...");
        } finally {
            // Vrati originalnu grafiku gumba na FX niti
            Platform.runLater(()->{
                orginal.setGraphic(graphicBackup.getGraphic());
            });
        }
        return null;
    }
    
}
