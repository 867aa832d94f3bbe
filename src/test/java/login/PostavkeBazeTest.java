/*
 * Tests the database-settings dialog that PostavkeStatic.postaviPostavkeBaze opens. When the
 * settings file is missing, the entered connection is tested on a wrong port, then on the right
 * one, saved and read back. When the file holds unreadable content, the dialog is offered again
 * and the entered values become current. Both tests point PostavkeStatic at files under target
 * before triggering the dialog, then wait with cekaj on the label text, the file or the stored
 * password.
 */
package login;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import testutil.FxTest;

class PostavkeBazeTest extends FxTest {

    @Test
    void prviStartSpremaPostavkeKojeTestPotvrdi() throws Exception {
        File datoteka = new File("target/ek-test.props");
        // Deleting the file first makes this a first start, whatever an earlier run left behind.
        datoteka.delete();
        PostavkeStatic.setPutanjaPostavkeDirektorij(new File("target").getAbsolutePath());
        PostavkeStatic.setPutanjaPostavkeBazeFile(datoteka.getAbsolutePath());
        // The dialog is opened through Platform.runLater, and the controller is polled with cekaj
        // until it appears, so nothing below touches it before it exists.
        Platform.runLater(PostavkeStatic::postaviPostavkeBaze);
        cekaj(() -> PostavkeBazeController.getInstance() != null);
        PostavkeBazeController c = PostavkeBazeController.getInstance();
        Label poruka = polje(c, "messagesLabel");
        fx(() -> {
            ((TextField) polje(c, "txtNazivServera")).setText("localhost");
            ((TextField) polje(c, "txtPort")).setText("1");
            ((TextField) polje(c, "txtNazivBaze")).setText(BAZA);
            ((TextField) polje(c, "txtKorisnik")).setText("postgres");
            ((TextField) polje(c, "txtPassword")).setText("lozinka");
            ((Button) polje(c, "btnTest")).fire();
        });
        // Port 1 is meant to fail, so the error text is checked before the right port is tried.
        cekaj(() -> "Connecting failed.".equals(poruka.getText()));
        fx(() -> {
            ((TextField) polje(c, "txtPort")).setText(PORT);
            ((Button) polje(c, "btnTest")).fire();
        });
        cekaj(() -> "Connected successfully.".equals(poruka.getText()));
        fx(() -> ((Button) polje(c, "btnSpremi")).fire());
        cekaj(() -> datoteka.exists() && "lozinka".equals(PostavkeStatic.getBazaLozinka()));

        // Clearing the cached server name means the later localhost check can only pass if
        // ucitajPostavkeBaze reads it back from the file.
        PostavkeStatic.setBazaServerNaziv(null);
        Postavke p = PostavkeStatic.ucitajPostavkeBaze();
        // The port is taken from the returned Postavke and passed through Encryptor.decrypt, so it
        // is held there in encrypted form.
        assertEquals(PORT, Encryptor.decrypt(p.getBazaServerPort()));
        assertEquals("localhost", PostavkeStatic.getBazaServerNaziv());
        assertEquals(BAZA, PostavkeStatic.getBazaNaziv());
        assertEquals("postgres", PostavkeStatic.getBazaKorisnik());
    }

    @Test
    void neispravnaDatotekaPostavkiNudiUnos() throws Exception {
        String prijasnja = PostavkeStatic.getPutanjaPostavkeBazeFile();
        File datoteka = new File("target/ek-neispravna.props");
        Files.writeString(datoteka.toPath(), "postavke stare verzije");
        PostavkeStatic.setPutanjaPostavkeDirektorij(new File("target").getAbsolutePath());
        PostavkeStatic.setPutanjaPostavkeBazeFile(datoteka.getAbsolutePath());
        PostavkeBazeController prije = PostavkeBazeController.getInstance();
        Platform.runLater(PostavkeStatic::postaviPostavkeBaze);
        // Comparing with the controller held before makes the wait end only once a new dialog has
        // been created for this file.
        cekaj(() -> PostavkeBazeController.getInstance() != prije);
        PostavkeBazeController c = PostavkeBazeController.getInstance();
        fx(() -> {
            ((TextField) polje(c, "txtNazivServera")).setText("localhost");
            ((TextField) polje(c, "txtPort")).setText(PORT);
            ((TextField) polje(c, "txtNazivBaze")).setText(BAZA);
            ((TextField) polje(c, "txtKorisnik")).setText("postgres");
            ((TextField) polje(c, "txtPassword")).setText("nova");
            ((Button) polje(c, "btnSpremi")).fire();
        });
        cekaj(() -> "nova".equals(PostavkeStatic.getBazaLozinka()));
        assertEquals(BAZA, PostavkeStatic.getBazaNaziv());
        // The earlier settings path is put back for the tests that follow.
        PostavkeStatic.setPutanjaPostavkeBazeFile(prijasnja);
    }
}
