/*
 * Holds the database connection settings (server name, port, database name, user and password) in
 * static fields that the whole program shares. postaviPostavkeBaze tries to load them from a
 * serialized Postavke object in a settings file under the working directory. If that file is
 * missing or unreadable, it opens a modal entry dialog built from PostavkeBaze.fxml, waits for it
 * to close, then reads the file again. ucitajPostavkeBaze passes each stored field through
 * Encryptor.decrypt before assigning it, so the getters return null until a load succeeds.
 */
package login;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import melrodex.MelrodexController;

/**
 * Every field is static, so serializing an instance of this class stores none of the settings; the
 * file holds a Postavke object instead.
 */
public class PostavkeStatic implements Serializable{

    private static final long serialVersionUID = 1L;
    //BAZA PODACI    
    private  static String bazaServerNaziv;
    private  static String bazaServerPort;
    private  static String bazaNaziv;
    private  static String bazaKorisnik;
    private  static String bazaLozinka;
    
    /**
     * Built from the working directory with a backslash separator; for example, a working
     * directory of C:\app gives C:\app\Props.
     */
    private static String putanjaPostavkeDirektorij = new File("").getAbsolutePath()+"\\Props";
    

    public static String getPutanjaPostavkeDirektorij() {
        return putanjaPostavkeDirektorij;
    }


    public static void setPutanjaPostavkeDirektorij(String putanjaPostavkeDirektorij) {
        PostavkeStatic.putanjaPostavkeDirektorij = putanjaPostavkeDirektorij;
    }
    
    
    /**
     * This path is set independently of putanjaPostavkeDirektorij, so changing the directory
     * through its setter does not move this file.
     */
    private static String putanjaPostavkeBazeFile = new File("").getAbsolutePath()+"\\Props\\ek.props";

   

    public static void postaviPostavkeBaze(){
      
       // An existing settings file is loaded directly; without one, or if it cannot be read, the
       // entry dialog is shown first and the file is read after it closes.
       boolean ucitano = false;
       if (new File(PostavkeStatic.getPutanjaPostavkeBazeFile()).exists()){           
           
           try {
               ucitajPostavkeBaze();
               ucitano = true;
           } catch (IOException | ClassNotFoundException ex) {
                   // Failures are logged and the entry dialog is offered below.
                   Logger.getLogger(PostavkeStatic.class.getName()).log(Level.SEVERE, null, ex);
           }
           
       }
       
       if (!ucitano){
           
            try {
                
                // The FXML name is resolved relative to the login package on the classpath.
                FXMLLoader loader = new FXMLLoader(PostavkeStatic.class.getResource("PostavkeBaze.fxml"));
                
                Stage dialog = new Stage();
                dialog.initStyle(StageStyle.UTILITY);
                // Application modality combined with showAndWait blocks this method until the
                // dialog closes, so the read that follows sees whatever the dialog saved.
                dialog.initModality(Modality.APPLICATION_MODAL);
                dialog.setTitle("Unos postavki");
                
                
                Scene scene = null;
                try {
                    Parent root = loader.load();
                    
                    scene = new Scene(root);
                } catch (IOException ex) {
                    Logger.getLogger(MelrodexController.class.getName())
                            .log(Level.SEVERE, null, ex);
                }
                // If loading the FXML failed, scene is still null here and the dialog is shown
                // without content.
                dialog.setScene(scene);
                
                // The stage is handed to the controller singleton before the dialog is shown.
                PostavkeBazeController.getInstance().setStage(dialog);
                
                dialog.showAndWait();
                
                // If the dialog wrote no file, this returns null and the static fields keep their
                // earlier values.
                ucitajPostavkeBaze();
                
            } catch (IOException | ClassNotFoundException ex) {
                Logger.getLogger(PostavkeStatic.class.getName()).log(Level.SEVERE, null, ex);
            }
           
       }
        
    }

    /**
     * Returns the deserialized object with its fields still encrypted, or null when the file does
     * not exist; only the static fields receive decrypted values.
     */
    public static Postavke ucitajPostavkeBaze() throws IOException, ClassNotFoundException {          
     
        Postavke postavke = null;
        
        File myFile = new File(putanjaPostavkeBazeFile);
        
        if (myFile.exists()) {
        
            // Try-with-resources closes both streams even when readObject throws.
            try (FileInputStream fis = new FileInputStream(myFile);
                 ObjectInputStream oin = new ObjectInputStream(fis))
            {

                 // If the file holds some other type, the cast throws an unchecked
                 // ClassCastException, which neither this method nor postaviPostavkeBaze catches.
                 postavke = (Postavke) oin.readObject();
            }

            // Fields are assigned one at a time, so if a later decrypt throws, the earlier fields
            // are already overwritten.
            setBazaServerNaziv(Encryptor.decrypt(postavke.getBazaServerNaziv()));
            setBazaServerPort(Encryptor.decrypt(postavke.getBazaServerPort()));
            setBazaNaziv(Encryptor.decrypt(postavke.getBazaNaziv()));
            setBazaKorisnik(Encryptor.decrypt(postavke.getBazaKorisnik()));
            setBazaLozinka(Encryptor.decrypt(postavke.getBazaLozinka()));
  
        }     
        return postavke;   
    }

    public static String getBazaServerNaziv() {
        return bazaServerNaziv;
    }

    public static void setBazaServerNaziv(String bazaServerNaziv) {
        PostavkeStatic.bazaServerNaziv = bazaServerNaziv;
    }

    public static String getBazaServerPort() {
        return bazaServerPort;
    }

    public static void setBazaServerPort(String bazaServerPort) {
        PostavkeStatic.bazaServerPort = bazaServerPort;
    }

    public static String getBazaNaziv() {
        return bazaNaziv;
    }

    public static void setBazaNaziv(String bazaNaziv) {
        PostavkeStatic.bazaNaziv = bazaNaziv;
    }

    public static String getBazaKorisnik() {
        return bazaKorisnik;
    }

    public static void setBazaKorisnik(String bazaKorisnik) {
        PostavkeStatic.bazaKorisnik = bazaKorisnik;
    }

    public static String getBazaLozinka() {
        return bazaLozinka;
    }

    public static void setBazaLozinka(String bazaLozinka) {
        PostavkeStatic.bazaLozinka = bazaLozinka;
    }

    public static String getPutanjaPostavkeBazeFile() {
        return putanjaPostavkeBazeFile;
    }

    /**
     * Both loading methods read this path, so it has to be set before postaviPostavkeBaze runs for
     * the new location to take effect.
     */
    public static void setPutanjaPostavkeBazeFile(String putanjaPostavkeBazeFile) {
        PostavkeStatic.putanjaPostavkeBazeFile = putanjaPostavkeBazeFile;
    }
    
}
