package login;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;

import melrodex.MelrodexController;

/** Swaps the main scene between the login screen, the company choice and the main window. */
public class LoginManager {

    private final Scene scene;

    public LoginManager(Scene scene) {
        this.scene = scene;
    }

    public void showLoginScreen() {
        FXMLLoader loader = ucitaj("/login/Login.fxml");
        if (loader != null) {
            loader.<LoginControler>getController().initManager(this);
        }
    }

    /** After a successful login: the company choice. */
    public void authenticated() {
        FXMLLoader loader = ucitaj("/melrodex/Melrodex.fxml");
        if (loader != null) {
            loader.<MelrodexController>getController().initSessionID(this);
        }
    }

    public void showMainPanel() {
        ucitaj("/zastitanaradu/GlavniPanel.fxml");
    }

    /** Back to the login screen; the logged user stays set, so its session row can be deleted. */
    public void logout() {
        showLoginScreen();
    }

    private FXMLLoader ucitaj(String fxml) {
        FXMLLoader loader = new FXMLLoader(LoginManager.class.getResource(fxml));
        try {
            scene.setRoot(loader.load());
            return loader;
        } catch (IOException ex) {
            Logger.getLogger(LoginManager.class.getName()).log(Level.SEVERE, fxml, ex);
            return null;
        }
    }
}
