package Utill;

import java.io.PrintWriter;
import java.io.StringWriter;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.TextArea;

/** The program's message dialogs and pickers. */
public class FxDialogs {

    public static Alert getDialog(Alert.AlertType tip, String naslov, String tekst) {
        Alert alert = new Alert(tip);
        alert.setTitle(naslov);
        alert.setHeaderText(null);
        alert.setContentText(tekst);
        alert.getDialogPane().getStylesheets().add(FxDialogs.class.getResource("/Utill/Dialog.css").toExternalForm());
        alert.getDialogPane().getStyleClass().add("myDialog");
        return alert;
    }

    public static void showError(String naslov, String tekst) {
        naFxDretvi(() -> getDialog(Alert.AlertType.ERROR, naslov, tekst).showAndWait());
    }

    /** May be called from a worker thread: the dialog is shown on the FX thread. */
    public static void showException(String naslov, String zaglavlje, Throwable ex) {
        naFxDretvi(() -> {
            Alert alert = getDialog(Alert.AlertType.ERROR, naslov, String.valueOf(ex.getMessage()));
            alert.setHeaderText(zaglavlje);
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            TextArea detalji = new TextArea(sw.toString());
            detalji.setEditable(false);
            alert.getDialogPane().setExpandableContent(detalji);
            alert.showAndWait();
        });
    }

    private static void naFxDretvi(Runnable r) {
        if (Platform.isFxApplicationThread()) {
            r.run();
        } else {
            Platform.runLater(r);
        }
    }
}
