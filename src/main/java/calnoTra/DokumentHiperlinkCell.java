/*
 * A table cell that shows a document's name as a hyperlink, clickable only in the selected row,
 * and opens that document. A background Task fetches the bytes from BazaDokumenti by name,
 * writeToFileSystem copies them to a temp file carrying the name's extension, and the desktop's
 * default application opens it. While the Task runs a spinner replaces the link, and the Task puts
 * the link back on the FX thread. When editing starts the cell shows a combo box over the
 * controller's document list with prefix autocomplete, and choosing an entry commits its name. The
 * link, the temp file and the chosen document are kept in fields shared by these steps.
 */
package calnoTra;

import Utill.FxUtilTest;
import Utill.KlasaKorisneMetode;
import Utill.ScanDokument;

import java.awt.Desktop;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.Callback;
import javafx.util.StringConverter;

public class DokumentHiperlinkCell extends TableCell<ScanDokument, String> {

    private ScanDokument sd = null;
    /**
     * Written by writeToFileSystem and then opened by prikaziDokument; replaced on each open.
     */
    private File temp = null;
    private ComboBox<ScanDokument> comboBox;
    private ObservableList<ScanDokument> listaDokumentiCombo = FXCollections.observableArrayList();
    ProgressIndicator progressPane = new ProgressIndicator();
    Hyperlink h;
    BazaDokumenti bd;

    /**
     * The list is the controller's listaDokumenti itself, not a copy, so the combo box offers
     * whatever the table last loaded, regardless of the table filter.
     */
    public DokumentHiperlinkCell(ObservableList<ScanDokument> listaDokumenti) {
        this.listaDokumentiCombo = listaDokumenti;
    }

    @Override
    public void startEdit() {
        // Empty rows never enter edit mode.
        if (!isEmpty()) {
            super.startEdit();
            setText(null);
            setGraphic(getComboBox());
        }
    }

    @Override
    public void cancelEdit() {
        super.cancelEdit();
        setText(null);
        // A fresh link is built for the current item, so cancelling restores the read-only look.
        setGraphic(getHiperLink(getString()));
    }

    @Override
    public void updateItem(String item, boolean empty) {
        super.updateItem(item, empty);
        if (empty) {
            setText(null);
            setGraphic(null);
        } else {
            if (isEditing()) {
                setText(null);
                setGraphic(getComboBox());
            } else {
                setText(null);
                // getString never returns null, so this test reduces to the name being non-empty;
                // an empty name leaves the cell without a graphic.
                if ((getHiperLink(getString()) != null) && !(getString().equals(""))) {
                    setGraphic(getHiperLink(getString()));
                } else {
                    setGraphic(null);
                }

            }

        }

    }

    private String getString() {
        // Maps a null item to an empty string so callers can build links and call equals without
        // null checks.
        return getItem() == null ? "" : getItem();
    }

    private Task<Void> createTask() {
        // Read on the FX thread when the link is clicked, so a later change to h does not change
        // which document is opened.
        final String nazivDokumenta = h.getText();
        return new Task<Void>() {

            @Override
            public Void call() {
                try {

                    // Same pattern as the controller's load: indeterminate progress and a
                    // half-second pause before the document is fetched.
                    updateProgress(-1.0f, 1.0f);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(DokumentHiperlinkCell.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    prikaziDokument();
                    updateMessage("Running...");
                } finally {
                    // call() runs off the FX thread, so the link is put back through runLater. The
                    // finally restores it, while the spinner is still shown, whether or not opening
                    // succeeded.
                    Platform.runLater(() -> {

                        // If the cell was refilled or emptied while the document loaded, its
                        // graphic is no longer the spinner and is left as it is.
                        if (getGraphic() == progressPane) {
                            setGraphic(h);
                        }
                    });

                }

                return null;

            }

            // Runs on the Task's thread; if fetching or writing fails, the error is logged and
            // nothing is opened.
            private void prikaziDokument() {

                try {
                    writeToFileSystem(new ByteArrayInputStream(BazaDokumenti.getDokument(nazivDokumenta)), nazivDokumenta);
                } catch (Exception ex) {
                    Logger.getLogger(DokumentHiperlinkCell.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }

                System.out.println("otvaram report na lokaciji " + temp.getAbsolutePath());

                // Opening needs both the written temp file and AWT Desktop support; each failure
                // is only printed to the console.
                if (temp.exists()) {
                    if (Desktop.isDesktopSupported()) {
                        try {
                            Desktop.getDesktop().open(new File(temp.getAbsolutePath()));
                            // Clearing the selection after a successful open disables the link
                            // again, since links are enabled only in the selected row.
                            Platform.runLater(() -> getTableView().getSelectionModel().clearSelection());
                        } catch (IOException eo) {
                            {
                                eo.printStackTrace();
                            }
                        }
                    } else {
                        System.out.println("Awt Desktop is not supported!");
                    }
                } else {
                    System.out.println("File is not exists!");
                }

            }
        };
    }

    private Hyperlink getHiperLink(String item) {

        // Each call replaces h; a click opens the document named by the link's text at that moment.
        h = new Hyperlink(item);
        bd = new BazaDokumenti();
       
        // The link style comes from calnotra.css, resolved next to this class on the classpath.
        h.getStylesheets().add(DokumentHiperlinkCell.class.getResource("calnotra.css").toExternalForm());
        h.getStyleClass().add("myLink");
        // only the link in the selected row is clickable
        h.disableProperty().bind(getTableView().getSelectionModel().selectedIndexProperty().isNotEqualTo(getTableRow().getIndex()));

        h.setOnAction(
                (ActionEvent event) -> {
                    // The selection is checked again on click; the spinner takes the link's place,
                    // and its progress is bound to the new Task once it has started.
                    int selectdIndex = getTableView().getSelectionModel().getSelectedIndex();
                    if (selectdIndex != -1) {

                        setGraphic(progressPane);

                        Task task = createTask();
                        new Thread(task).start();
                        progressPane.progressProperty().bind(task.progressProperty());

                    }

                }
        );
        return h;
    }

    private void writeToFileSystem(ByteArrayInputStream byteArrayInputStream, String nazivDokumenta) throws Exception {

        try {
            // The document name is passed as the temp-file prefix, padded when shorter than the
            // three characters File.createTempFile requires. The file name becomes that prefix,
            // random characters, a dot and the extension from getExtension.
            temp = File.createTempFile(nazivDokumenta.length() < 3 ? nazivDokumenta + "___" : nazivDokumenta, "." + KlasaKorisneMetode.getExtension(new File(nazivDokumenta)));
            // The temp file is removed when the JVM exits, not when the viewer closes it.
            temp.deleteOnExit();
        } catch (IOException e) {
            throw e;
        }

        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        // For a ByteArrayInputStream, available() is the count of unread bytes, so one read takes
        // the whole document: 3 bytes are read and 3 written. An empty stream makes read return
        // -1, which Math.max turns into a zero-length write.
        byte[] byteArray = new byte[byteArrayInputStream.available()];
        fileOutputStream = new FileOutputStream(temp);
        try {
            byteArrayOutputStream = new ByteArrayOutputStream(byteArrayInputStream.available());
            int bytesRead = byteArrayInputStream.read(byteArray, 0, byteArrayInputStream.available());
            byteArrayOutputStream.write(byteArray, 0, Math.max(bytesRead, 0));
            byteArrayOutputStream.writeTo(fileOutputStream);
            byteArrayInputStream.close();
            byteArrayOutputStream.close();
        } finally {
            // The file stream is closed even when copying throws; the exception then reaches
            // prikaziDokument, which skips opening.
            fileOutputStream.close();
        }

    }

    /**
     * Builds a new combo box on each call, over the shared document list, with case-insensitive
     * prefix autocomplete on descriptions.
     */
    private ComboBox getComboBox() {
        comboBox = new ComboBox<>();
        comboBox.setPromptText("Odabareite dokument");

        comboBox.setItems(listaDokumentiCombo);
        FxUtilTest.autoCompleteComboBoxPlus(comboBox, (typedText, itemToCompare) -> itemToCompare.getOpisDokumenta().toLowerCase().startsWith(typedText.toLowerCase()));

        FxUtilTest.getComboBoxValue(comboBox);
        comboBox.setConverter(new StringConverter<ScanDokument>() {
            @Override
            public String toString(ScanDokument rm) {
                if (rm == null) {
                    return null;
                } else {
                    return rm.getOpisDokumenta();
                }
            }

            @Override
            public ScanDokument fromString(String text) {
                // Typed text never converts to a document, so only picking from the list sets a
                // value.
                return null;

            }
        });
        Callback<ListView<ScanDokument>, ListCell<ScanDokument>> factory = (ListView<ScanDokument> listView) -> {
            final ListCell<ScanDokument> cell = new ListCell<ScanDokument>() {
                @Override
                protected void updateItem(ScanDokument item, boolean empty) {
                    super.updateItem(item, empty);
                    if (item != null) {
                        setText(item.getOpisDokumenta());
                    } else {
                        setText(null);
                    }
                }
            };

            return cell;
        };

        comboBox.setCellFactory(factory);

        // Sized to the cell's current width minus the graphic gap on both sides.
        comboBox.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);
        // Choosing an entry commits its description as the cell's new value; a null value commits
        // null.
        comboBox.setOnAction(e -> {
            System.out.println("Committed: " + comboBox.getSelectionModel().getSelectedIndex());
            if (comboBox.getValue() != null) {
                sd = comboBox.getSelectionModel().getSelectedItem();
                commitEdit(comboBox.getValue().getOpisDokumenta());
            } else {
                commitEdit(null);
            }
            System.out.println("string je " + getString());

        });
        // Delete commits null, clearing the cell's name; Escape cancels and puts the link back.
        comboBox.addEventFilter(KeyEvent.KEY_PRESSED, event -> {
            if (event.getCode() == KeyCode.DELETE) {
                commitEdit(null);
            }
            if (event.getCode() == KeyCode.ESCAPE) {
                cancelEdit();

            }

        });

        return comboBox;

    }

}
