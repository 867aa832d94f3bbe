/*
 * Launches the JavaFX client. A static block runs when the class is loaded, before main, and
 * applies a pending database upgrade script with the bundled psql tool. start loads the database
 * settings, shows the login screen in a maximized window and, on close, deletes the logged-in
 * user's session record. The host services saved in start also let ucitajPostavke resolve config
 * paths.
 */
package login;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.application.Application;
import javafx.application.HostServices;
import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

import zastitanaradu.GlavniPanelController;

public class LoginDemoApplication extends Application {

    /**
     * Assigned in start; ucitajPostavke dereferences it, so calling that method earlier throws
     * NullPointerException.
     */
    public static HostServices hosting;

    static {
        System.out.println("static block");
        boolean uspio = true;
        // A relative path, resolved against the working directory; the upgrade runs only when this
        // file exists there.
        String path = "UpgradeBase.sql";
        File f = new File(path);
        if (f.exists()) {
            System.out.println("postoji file upgrade");
            List<String> commd = new ArrayList<>();
            commd.add("UpgradeBase/pg_dump/psql.exe");

            commd.add("-U");//username
            commd.add("postgres");
            commd.add("-d");//database
            commd.add("ZNR");
            commd.add("-f");//file
            commd.add(path);

            ProcessBuilder PrcBld = new ProcessBuilder(commd);
            Map<String, String> Envm = PrcBld.environment();
            Envm.put("PGPASSWORD", "<db-password>");


            Process process  = null;
            try{
                // Merging stderr into stdout lets one loop drain all output; reading to the end
                // before waitFor keeps psql from blocking on a full pipe.
                PrcBld.redirectErrorStream(true);
                process = PrcBld.start();

                InputStream is = process.getInputStream();

                InputStreamReader isr = new InputStreamReader(is);

                BufferedReader br = new BufferedReader(isr);
                String ll;
                while ((ll = br.readLine())!= null){
                    System.out.println(ll);
                }
                br.close();
                process.getOutputStream().close();
                // The upgrade counts as successful only when psql exits with code 0.
                uspio = process.waitFor() == 0;
            }catch(IOException e){
                System.out.println(e);
                uspio = false;
            }catch(InterruptedException e){
                Thread.currentThread().interrupt();
                uspio = false;
            }

            // The script is deleted only after a clean run, so a failed upgrade is attempted again
            // at the next start.
            if(uspio){
                f.delete();
            }
        }
    }
    public static void main(String[] args) {
        launch(args);
    }

    @Override
    public void start(Stage stage) throws IOException {

        hosting = getHostServices();
        PostavkeStatic.postaviPostavkeBaze();

        Image icon = new Image(getClass().getResourceAsStream("/resorces/icon/logo.png"));
        stage.getIcons().add(icon);
        Scene scene = new Scene(new AnchorPane());
        GlavniPanelController.setHosting(getHostServices());
        stage.setTitle("EK-systems");
        LoginManager loginManager = new LoginManager(scene);
        loginManager.showLoginScreen();
        stage.setScene(scene);
        stage.setMaximized(true);
        stage.show();

        stage.setOnCloseRequest(event -> {
            // A session record exists only after login, so the delete is skipped when no user is
            // logged in.
            if (LoginControler.getLoginUser() != null) {
                LogFileMonitoring.obrisiULogInfo();
                Platform.exit();
            }
            Platform.exit();
        });

    }

    /**
     * metoda za učitavanje properti config fajla
     *
     * @param putanjaFile - putanja do file configa
     * @return URL config fajla ili null
     */
    public static URL ucitajPostavke(String putanjaFile) {

        String adresaServera = hosting.getDocumentBase();
        System.out.println(adresaServera);
        URL configUrl = null;
        try {
            // resolveURI resolves the relative path against the document base; a malformed result
            // throws MalformedURLException, an IOException, and null is returned.
            configUrl = new URL(hosting.resolveURI(hosting.getDocumentBase(), putanjaFile));
            System.out.println("Loading config properties from: " + configUrl);
        } catch (IOException e) {
            System.out.println("Unable to load config properties from: " + configUrl);
        }
        return configUrl;
    }

}
