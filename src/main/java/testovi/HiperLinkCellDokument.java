/*
 * A table cell that shows its string as a hyperlink. Clicking the link on the selected row loads
 * the document with that name from the database on a background thread, writes it to a temp file
 * and opens it with the desktop's default application. While the task runs, the cell shows a
 * progress indicator bound to the task, and the link is put back on the FX thread when the task
 * ends. The fields h and temp are shared between the FX thread and the task: h supplies the
 * document name and is restored as the graphic, and temp is set by writeToFileSystem and then
 * opened.
 */
package testovi;

import Utill.KlasaKorisneMetode;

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
import javafx.scene.control.TableCell;

public class HiperLinkCellDokument<S> extends TableCell<S, String> {

    /**
     * One indicator per cell, reused for every click; each new task rebinds its progress.
     */
    ProgressIndicator progressPane = new ProgressIndicator();
    Hyperlink h;
    /**
     * Stays null until the first export; writeToFileSystem sets it before prikaziDokument reads
     * it.
     */
    File temp = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public void startEdit() {
        // An empty cell does not enter edit mode.
        if (!isEmpty()) {
            super.startEdit();
            setText(null);
            setGraphic(getHiperLink(getString()));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void cancelEdit() {
        super.cancelEdit();
        setText(null);
        setGraphic(getHiperLink(getString()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateItem(String item, boolean empty) {
        // Text is cleared in every branch, so the cell's content is only ever its graphic.
        super.updateItem(item, empty);
        if (empty) {
            setText(null);
            setGraphic(null);
        } else {
            if (isEditing()) {

                setText(null);
                setGraphic(getHiperLink(getString()));
            } else {
                setText(null);

                // getHiperLink runs twice when the name is not blank, so h ends up holding the
                // second link, which is the one shown and later restored. A blank name shows no
                // link at all.
                if (getHiperLink(getString()) != null && !getString().equals("")) {
                    setGraphic(getHiperLink(getString()));
                } else {
                    setGraphic(null);
                }

            }
        }
    }

    /**
     * A null item is treated as the empty string, so callers never get null.
     */
    private String getString() {
        return getItem() == null ? "" : getItem();
    }

    /**
     * Builds a new link on every call and keeps it in h. The task takes the name from h when it is
     * created and puts h back as the graphic. The link is enabled only while this cell's row is the selected row.
     */
    private Hyperlink getHiperLink(String item) {
        h = new Hyperlink(item);
        h.getStyleClass().add("myLink");
        h.disableProperty().bind(getTableView().getSelectionModel().selectedIndexProperty().isNotEqualTo(getTableRow().getIndex()));

        h.setOnAction((ActionEvent event) -> {

            // The selected index is checked again so nothing starts when no row is selected.
            final int selectedIndex = getTableView().getSelectionModel().getSelectedIndex();
            if (selectedIndex != -1) {
                setGraphic(progressPane);
                Task task = createTask();
                // Each click starts its own plain thread, which keeps the database read and file
                // write off the FX thread.
                new Thread(task).start();
                progressPane.progressProperty().bind(task.progressProperty());
            }
        }
        );
        return h;
    }

    private Task<Void> createTask() {
        // The name is read when the task is created, on the FX thread, so a later rebuild of h
        // does not change which document this task loads.
        final String nazivDokumenta = h.getText();
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A negative work-done value makes the bound indicator spin as indeterminate.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        // An interrupt during the short wait is logged, and the document is still
                        // loaded.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(HiperLinkCellDokument.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    prikaziDokument();
                    updateMessage("Running...");
                } finally {
                    // setGraphic must run on the FX thread, hence runLater; the finally block puts
                    // the link back even if prikaziDokument throws a runtime exception.
                    Platform.runLater(() -> {
                        setGraphic(h);
                    });
                }
                return null;
            }

            private void prikaziDokument() {
                try {
                    // Errors while loading or writing are logged, and nothing is opened.
                    writeToFileSystem(new ByteArrayInputStream(BazaTestovi.getDokument(nazivDokumenta)), nazivDokumenta);
                } catch (Exception ex) {
                    Logger.getLogger(HiperLinkCellDokument.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
                // Reached only after writeToFileSystem returned normally, so temp is the file just
                // written.
                System.out.println("otvaram report na lokaciji " + temp.getAbsolutePath());
                if (temp.exists()) {
                    if (Desktop.isDesktopSupported()) {
                        try {
                            Desktop.getDesktop().open(new File(temp.getAbsolutePath()));
                            // Clearing the selection also disables the link again, through the
                            // binding made in getHiperLink.
                            Platform.runLater(() -> HiperLinkCellDokument.this.getTableView().getSelectionModel().clearSelection());
                        } catch (IOException eo) {
                            eo.printStackTrace();
                        }
                    } else {
                        // Without desktop support the file stays on disk but is not opened.
                        System.out.println("Awt Desktop is not supported!");
                    }
                } else {
                    System.out.println("File is not exists!");
                }
            }

        };
    }

    /**
     * The temp file is named after the document and keeps its extension. For example, "upute.pdf"
     * gives a file like "upute.pdf<random>.pdf". A name shorter than three characters is padded, as
     * createTempFile requires.
     */
    private void writeToFileSystem(ByteArrayInputStream byteArrayInputStream, String nazivDokumenta) throws Exception {
        System.out.println("usao u export");
        try {
            temp = File.createTempFile(nazivDokumenta.length() < 3 ? nazivDokumenta + "___" : nazivDokumenta, "." + KlasaKorisneMetode.getExtension(new File(nazivDokumenta)));
            // The file is removed only when the JVM exits, not when the viewer closes.
            temp.deleteOnExit();
        } catch (IOException e) {
            // Rethrown so prikaziDokument logs it and returns without opening anything.
            throw e;
        }

        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        // For a ByteArrayInputStream, available() is the whole remaining length, so the single
        // read below copies all the bytes. An empty document reads -1, which writes nothing.
        byte[] byteArray = new byte[byteArrayInputStream.available()];

        System.out.println("report name na putanji   " + temp.getAbsolutePath());

        // write the inputStream to a FileOutputStream
        fileOutputStream = new FileOutputStream(temp);
        try {
            // The output buffer starts at the number of bytes still to be read.
            byteArrayOutputStream = new ByteArrayOutputStream(byteArrayInputStream.available());

            int count = byteArrayInputStream.read(byteArray, 0, byteArrayInputStream.available());
            byteArrayOutputStream.write(byteArray, 0, Math.max(count, 0));
            // Copies the whole buffer into the temp file in one call.
            byteArrayOutputStream.writeTo(fileOutputStream);
            byteArrayInputStream.close();

            byteArrayOutputStream.close();
        } finally {
            // The file stream is closed even when the copy fails part way.
            fileOutputStream.close();
        }
        System.out.println("zavrsio export");

    }
}
