/*
 * Sets up a browser tab around the FXML WebView: the home page is the report HTML found through
 * GlavniPanelController.ucitajPostavke. A navigation bar with a WebMenu appended and a
 * BrowserHistory view for the same WebView are stacked in vboxroot.
 */
package webview;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.MenuButton;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.VBox;
import javafx.scene.web.WebView;

import zastitanaradu.GlavniPanelController;

public class WebPregledController implements Initializable {

    @FXML
    private WebView web;
    @FXML
    private AnchorPane root;
    @FXML
    private VBox vboxroot;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // The path is URL-encoded, so %20 stands for a space in the file name.
        URL reportSrcFile = GlavniPanelController.getInstance().ucitajPostavke("Reporti/Pregled%20zakonske%20regulative.html");
        String homePageUrl = reportSrcFile.toString();

        MenuButton menu = new WebMenu(web);
        BrowserHistory history = new BrowserHistory(web);
        NavigationBar navigationBar = new NavigationBar(web, homePageUrl, true);

        // The menu is added into the navigation bar so both appear on one row above the history
        // view.
        navigationBar.getChildren().addAll(menu);

        vboxroot.getChildren().addAll(navigationBar, history);
    }

}
