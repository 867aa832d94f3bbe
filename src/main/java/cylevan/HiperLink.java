/*
 * Shows a document name as a JavaFX hyperlink. When clicked, it fetches the document's bytes via
 * BazaDokumenti.getDokument on a background thread, writes them to a temporary file and opens that
 * file with the desktop's default application. While the work runs, an indeterminate
 * ProgressIndicator replaces the link's graphic and is removed on the FX thread when the task
 * ends. The temp field carries the written file from writeToFileSystem to the opening step, and
 * both run inside a block synchronized on the link. Pressing Delete clears the link text, which
 * stops further loading.
 */
package cylevan;

import Utill.ComboBoxCellDokument;
import Utill.KlasaKorisneMetode;

import calnoTra.BazaDokumenti;

import java.awt.Desktop;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

public class HiperLink extends Hyperlink {

    /**
     * A new spinner is created on each click and bound to the running task's progress.
     */
    ProgressIndicator progressPane;
    /**
     * Temporary file produced by the most recent write, read afterwards to open the document.
     */
    private File temp = null;

    public HiperLink() {

      
        setOnAction((ActionEvent event) -> {
           
             // Only a non-empty name starts a load, so a link cleared with Delete does nothing
             // when clicked.
             if (getText() != null && !getText().equals("")) {
                     //dodavanje visual initer bra loading
            progressPane = new ProgressIndicator();
             progressPane.setPrefSize(25, 25);
            setGraphic(progressPane);
            
            Task task = createTask();

             // The task runs on a plain new thread, which keeps the database fetch and file write
             // off the FX application thread.
             new Thread(task).start();
            progressPane.progressProperty().bind(task.progressProperty());
        
            
            }
           
        });

        //mogucnost brisanja podatka u celiji, filtrira pritisak gumba
        addEventFilter(KeyEvent.KEY_PRESSED, (KeyEvent event) -> {

            // An event filter sees the key before the control handles it, and Delete empties the
            // text.
            if (event.getCode() == KeyCode.DELETE) {

                setText("");
            }

        });

    }


    /**
     * The link's text doubles as the stored document name; getLink and setLink only read and write
     * it.
     */
    public String getLink() {
        return getText();
    }

    public void setLink(String link) {
        setText(link);
    }
    
    
         private Task<Void> createTask() {
        return new Task<Void>() {

             @Override
            public Void call() {
                try {
                    // A negative progress value puts the bound ProgressIndicator into its
                    // indeterminate spinning state.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");

                    try {
                        // Waits half a second before fetching. An interruption is only logged, and
                        // the fetch goes ahead.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(ComboBoxCellDokument.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    prikaziDokument();

                    updateMessage("Running...");

                } finally {
                    // setGraphic changes the scene graph, so it is posted to the FX thread.
                    // Because it sits in finally, the spinner is removed even if prikaziDokument
                    // throws.
                    Platform.runLater(() -> {
                        HiperLink.this.setGraphic(null);
                    });
                }
                return null;
            }

             private void prikaziDokument() {
                // Locking on the link keeps two clicks from overwriting the shared temp field
                // between writing the file and opening it.
                synchronized (HiperLink.this) {
                 
                try {
                    writeToFileSystem(new ByteArrayInputStream(BazaDokumenti.getDokument(HiperLink.this.getText())), HiperLink.this.getText());
                } catch (Exception ex) {
                    Logger.getLogger(ComboBoxCellDokument.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
                  
                if (temp.exists()) {
                    
                    if (Desktop.isDesktopSupported()) {
                        try {
                            // Opens the file with the application the operating system associates
                            // with its extension, which is why the temp file keeps the document's
                            // extension.
                            Desktop.getDesktop().open(new File(temp.getAbsolutePath()));
                        } catch (IOException eo) {
                            eo.printStackTrace();
                        }
                    
                    } else {
                        System.out.println("Awt Desktop is not supported!");
                    }
                } else {
                    System.out.println("File is not exists!");
                }
                }
            }
         };
        }
        
    //kre4e privremenu lokaciju  u  file system-u
    private void writeToFileSystem(ByteArrayInputStream byteArrayInputStream, String nazivDokumenta) throws Exception {
          
        try {
            // The document name becomes the prefix and its extension the suffix, so "nalaz.pdf"
            // gives something like nalaz.pdf12345.pdf. Names shorter than the three characters
            // createTempFile requires are padded.
            temp = File.createTempFile(nazivDokumenta.length() < 3 ? nazivDokumenta + "___" : nazivDokumenta, "." + KlasaKorisneMetode.getExtension(new File(nazivDokumenta)));
            temp.deleteOnExit();
        } catch (IOException e) {
            throw e;
        }

        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        // For a ByteArrayInputStream, available() is the number of unread bytes, so the buffer
        // holds the whole document in one read.
        byte[] byteArray = new byte[byteArrayInputStream.available()];
        fileOutputStream = new FileOutputStream(temp);
        try {
        byteArrayOutputStream = new ByteArrayOutputStream(byteArrayInputStream.available());
        int x = byteArrayInputStream.read(byteArray, 0, byteArrayInputStream.available());
        // read returns -1 for an empty document; Math.max turns that into a zero-length write,
        // which leaves an empty file.
        byteArrayOutputStream.write(byteArray, 0, Math.max(x, 0));
        byteArrayOutputStream.writeTo(fileOutputStream);
        byteArrayInputStream.close();
        byteArrayOutputStream.close();
        } finally {
        // The file stream is closed even if copying fails, so the temp file is not left open.
        fileOutputStream.close();
        }

    }

    
}
