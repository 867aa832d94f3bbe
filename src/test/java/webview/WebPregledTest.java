/*
 * Opens the regulations page in the embedded web view and waits for its title. It then types a
 * data: URL into the address field and fires its action so a second page loads. Once the history
 * holds both entries, the back button must bring the first title back.
 */
package webview;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.web.WebView;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

/** The legal regulations page in the web view, with address bar and history. */
class WebPregledTest extends FxTest {

    @Test
    void pregledZakonskeRegulative() {
        Node n = otvori("Pregled zakonske regulative", "/webview/WebPregled.fxml").getContent();
        WebView web = fx(() -> (WebView) n.lookup("#web"));
        cekaj(() -> "Pregled zakonske regulative".equals(web.getEngine().getTitle()));
        fx(() -> {
            TextField adresa = (TextField) n.lookup("#txtAdresa");
            assertTrue(adresa.getText().endsWith("Reporti/Pregled%20zakonske%20regulative.html"));
            // A data: URL needs no file or network. Its title 'Druga' identifies the second page.
            adresa.setText("data:text/html,<title>Druga</title>");
            adresa.fireEvent(new javafx.event.ActionEvent());
        });
        // Waiting for two history entries, not only the title, ensures the back button has
        // somewhere to go.
        cekaj(() -> "Druga".equals(web.getEngine().getTitle()) && web.getEngine().getHistory().getEntries().size() == 2);
        fx(() -> ((Button) n.lookup("#btnNazad")).fire());
        cekaj(() -> "Pregled zakonske regulative".equals(web.getEngine().getTitle()));
    }
}
