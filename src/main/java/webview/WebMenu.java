/*
 * Builds a menu that zooms the given web view in or out in steps of 1.1, resets it to 100% and
 * turns its built-in context menu on or off.
 */
package webview;

import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.web.WebView;

/** Options of the web view: zoom and the page's context menu. */
public class WebMenu extends MenuButton {

    public WebMenu(WebView webView) {
        setText("Opcije");
        MenuItem povecaj = new MenuItem("Povećaj");
        MenuItem smanji = new MenuItem("Smanji");
        MenuItem normalno = new MenuItem("100%");
        CheckMenuItem kontekst = new CheckMenuItem("Kontekstni izbornik");
        // Starts in the view's current state so the check mark and the view agree.
        kontekst.setSelected(webView.isContextMenuEnabled());

        // Steps multiply: two zoom-ins give 1.21, and one zoom-out from there gives 1.1.
        povecaj.setOnAction(e -> webView.setZoom(webView.getZoom() * 1.1));
        smanji.setOnAction(e -> webView.setZoom(webView.getZoom() / 1.1));
        normalno.setOnAction(e -> webView.setZoom(1.0));
        kontekst.selectedProperty().addListener((o, s, n) -> webView.setContextMenuEnabled(n));

        getItems().addAll(povecaj, smanji, normalno, new SeparatorMenuItem(), kontekst);
    }
}
