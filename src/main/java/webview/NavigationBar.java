/*
 * Builds an address bar bound to a web view's engine. The text field follows the location the
 * engine has loaded; Enter or Idi loads whatever text is typed, Osvježi reloads the current page
 * and Početna loads the given home page.
 */
package webview;

import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

/** Address bar of the web view: the page address, Idi, Osvježi and Početna. */
public class NavigationBar extends HBox {

    public NavigationBar(WebView webView, String homePageUrl, boolean goToHomePage) {
        setSpacing(4);
        setPadding(new Insets(4));
        WebEngine engine = webView.getEngine();

        TextField txtAdresa = new TextField();
        txtAdresa.setId("txtAdresa");
        HBox.setHgrow(txtAdresa, Priority.ALWAYS);
        Button btnIdi = new Button("Idi");
        Button btnOsvjezi = new Button("Osvježi");
        Button btnPocetna = new Button("Početna");

        // Keeps the field in step with redirects and clicked links, overwriting any text the user
        // has typed but not sent.
        engine.locationProperty().addListener((o, stara, nova) -> txtAdresa.setText(nova));
        txtAdresa.setOnAction(e -> engine.load(txtAdresa.getText()));
        btnIdi.setOnAction(e -> engine.load(txtAdresa.getText()));
        btnOsvjezi.setOnAction(e -> engine.reload());
        btnPocetna.setOnAction(e -> engine.load(homePageUrl));

        getChildren().addAll(txtAdresa, btnIdi, btnOsvjezi, btnPocetna);

        // Loading comes last, so the location listener is already attached when the home page
        // starts and its address appears in the field.
        if (goToHomePage) {
            engine.load(homePageUrl);
        }
    }
}
