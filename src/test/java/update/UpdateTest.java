/*
 * Exercises the version check on the update screen, first with nothing listening on the port and
 * then with a small HTTP server started as a separate java process from stubs/UpdateServer.java. A
 * free port is picked, the program is pointed at it through the Updater.POSTAVKA_ADRESE system
 * property, and the screen is opened from the main menu. The update button must stay disabled
 * until the server answers with version 1.5, and then its text must appear in the monitor area.
 */
package update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.net.Socket;

import javafx.scene.control.Button;
import javafx.scene.control.MenuBar;
import javafx.scene.control.TextArea;

import org.junit.jupiter.api.Test;

import testutil.FxTest;
import zastitanaradu.GlavniPanelController;

/** "Provjera verzije" asks the update server (the stand-in under stubs/). */
class UpdateTest extends FxTest {

    @Test
    void provjeraVerzije() throws Exception {
        int port;
        // Port 0 makes the system pick a free port. The socket is closed at once, so nothing
        // listens there for the first check, and the server process can bind it later.
        try (ServerSocket ss = new ServerSocket(0)) {
            port = ss.getLocalPort();
        }
        System.setProperty(Updater.POSTAVKA_ADRESE, "http://localhost:" + port + "/");
        fx(() -> ((MenuBar) polje(GlavniPanelController.getInstance(), "menuBar")).getMenus().stream()
                .flatMap(m -> m.getItems().stream()).filter(mi -> "Nadogradnja programa".equals(mi.getId())).findFirst().get().fire());
        UpdateController u = UpdateController.getInstance();
        Button provjera = polje(u, "btnProvjeraVerzije");
        Button update = polje(u, "btnUpdate");
        fx(provjera::fire);
        // With nothing listening, the check must end in a dialog reporting the server unreachable.
        cekaj(() -> dijalozi.stream().anyMatch(d -> d.contains("Server nedostupan")));
        Process stub = new ProcessBuilder("java", "stubs/UpdateServer.java", String.valueOf(port), "1.5", "Novo u verziji 1.5")
                .inheritIO().start();
        try {
            // Tries to connect up to 300 times, 100 ms apart, for about 30 seconds. If the server
            // never comes up, the loop just ends and the assertions below fail.
            for (int i = 0; i < 300; i++) {
                try (Socket s = new Socket("localhost", port)) {
                    break;
                } catch (java.io.IOException e) {
                    Thread.sleep(100);
                }
            }
            assertTrue(fx(update::isDisable));
            fx(provjera::fire);
            cekaj(() -> !update.isDisable());
            assertEquals("Novo u verziji 1.5", fx(() -> ((TextArea) polje(u, "txtAreaMonitor")).getText()));
        } finally {
            // The server process is destroyed even on failure so it does not outlive the test.
            stub.destroy();
        }
    }
}
