/*
 * Builds a toolbar that moves a web view through its engine's history. The back and forward
 * buttons step one entry, and a combo box lists all entries and jumps straight to the one picked.
 * The buttons are enabled or disabled from the current index, and this is worked out again
 * whenever that index or the entry list changes, so they never point past either end.
 */
package webview;

import javafx.collections.ListChangeListener;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.layout.HBox;
import javafx.scene.web.WebHistory;
import javafx.scene.web.WebView;

/** Back and forward buttons of the web view and a list of the visited pages. */
public class BrowserHistory extends HBox {

    public BrowserHistory(WebView webView) {
        setSpacing(4);
        setPadding(new Insets(4));
        WebHistory history = webView.getEngine().getHistory();

        Button btnNazad = new Button("<");
        Button btnNaprijed = new Button(">");
        btnNazad.setId("btnNazad");
        btnNaprijed.setId("btnNaprijed");
        // The combo box is backed by the history's own observable entry list, so new visits appear
        // in it without any copying or refresh.
        ComboBox<WebHistory.Entry> cboxPovijest = new ComboBox<>(history.getEntries());
        cboxPovijest.setId("cboxPovijest");
        cboxPovijest.setPromptText("Povijest");
        cboxPovijest.setButtonCell(new PovijestCell());
        cboxPovijest.setCellFactory(lv -> new PovijestCell());

        // With entries A, B and C at index 0, back is disabled and forward enabled; at index 2 it
        // is the reverse; with a single entry both are disabled.
        Runnable osvjezi = () -> {
            int i = history.getCurrentIndex();
            btnNazad.setDisable(i <= 0);
            btnNaprijed.setDisable(i >= history.getEntries().size() - 1);
        };
        history.currentIndexProperty().addListener((o, s, n) -> osvjezi.run());
        history.getEntries().addListener((ListChangeListener<WebHistory.Entry>) c -> osvjezi.run());
        // Runs once at construction because the listeners only fire on later changes.
        osvjezi.run();

        btnNazad.setOnAction(e -> history.go(-1));
        btnNaprijed.setOnAction(e -> history.go(1));
        cboxPovijest.setOnAction(e -> {
            int odabran = cboxPovijest.getSelectionModel().getSelectedIndex();
            // go takes a relative offset, so picking entry 0 while at index 3 calls go(-3); an
            // empty selection (-1) and the current entry are ignored.
            if (odabran >= 0 && odabran != history.getCurrentIndex()) {
                history.go(odabran - history.getCurrentIndex());
            }
        });

        getChildren().addAll(btnNazad, btnNaprijed, cboxPovijest);
    }

    private static class PovijestCell extends ListCell<WebHistory.Entry> {
        @Override
        protected void updateItem(WebHistory.Entry item, boolean empty) {
            super.updateItem(item, empty);
            if (empty || item == null) {
                setText(null);
            } else {
                // Shows the URL when the page has no title or an empty one.
                setText(item.getTitle() != null && !item.getTitle().isEmpty() ? item.getTitle() : item.getUrl());
            }
        }
    }
}
