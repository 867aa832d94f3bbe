/*
 * Shows a row's document name in a table cell and opens that document on click, or lets the user
 * pick a new one while editing. Outside editing, updateItem and cancelEdit show a Hyperlink from
 * getHiperLink. Clicking it in the selected row swaps in a progress indicator and runs a Task on a
 * new thread. The task fetches the bytes from BazaDokumenti, writeToFileSystem copies them into a
 * temp file kept in the shared temp field, and the desktop opens that file before the link is put
 * back. During editing, getComboBox supplies a fresh combo box whose choice is committed as the
 * entry's description text.
 */
package selnonia;

import Utill.FxUtilTest;
import Utill.KlasaKorisneMetode;
import Utill.ScanDokument;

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
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.StringConverter;

import calmelio.ComboBoxCellStrojDokument;

/**
 * Table cell for the FROLanlalix table that holds a document name as a String. When not editing
 * it shows that name as a hyperlink that opens the document. When editing it shows a combo box of
 * ScanDokument entries.
 */
class ComboBoxCellFRODokument extends TableCell<FROLanlalix, String> {

    /**
     * Entry picked in the last combo box action; it is set only when a non-null value is
     * committed.
     */
    private ScanDokument sd = null;
    /**
     * Temp file most recently written by writeToFileSystem. The task reads it back inside the same
     * lock on this cell, so another task on this cell cannot replace it in between.
     */
    private File temp = null;

    private ComboBox<ScanDokument> comboBox;
    /**
     * The constructor replaces this list with its argument and keeps that same list object, so
     * entries added to it elsewhere appear in every combo box the cell builds.
     */
    private ObservableList<ScanDokument> listaDokumentiCombo = FXCollections.observableArrayList();

    /**
     * One indicator per cell, rebound to each new task's progress.
     */
    ProgressIndicator progressPane = new ProgressIndicator();

    /**
     * Most recent link built by getHiperLink. Every call replaces it, and the task puts back
     * whichever link it holds when the task ends.
     */
    Hyperlink h;
    BazaDokumenti bd;

    ComboBoxCellFRODokument(ObservableList<ScanDokument> listaDokumenti) {
        this.listaDokumentiCombo = listaDokumenti;
    }

    @Override
    public void startEdit() {
        // Empty rows never enter edit mode, so no combo box appears below the last data row.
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
        // Rebuilds the link from the committed item, so a cancelled edit shows the previous name
        // again.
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
                // getHiperLink never returns null, so only the text decides: a null item becomes
                // "" through getString and leaves the cell blank. Each call builds a new link and
                // replaces h, so the link shown is the one from the second call.
                if (getHiperLink(getString()) != null
                        && !getString().equals("")) {
                    setGraphic(getHiperLink(getString()));
                } else {
                    setGraphic(null);
                }
            }
        }

    }

    private String getString() {
        return getItem() == null ? "" : getItem();
    }

    private Task<Void> createTask() {
        return new Task<Void>() {
            // Read once when the task is made, on the FX thread, so the task opens the document of
            // the clicked link even if h is replaced later.
            private final String naziv = h.getText();

            @Override
            public Void call() {
                try {
                    // Negative progress puts the bound ProgressIndicator into its indeterminate
                    // state.
                    updateProgress(-1f, 1f);
                    updateMessage("Waiting...");
                    try {
                        // An interrupt here is only logged, and the document is still fetched.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(ComboBoxCellFRODokument.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    prikaziDokument();
                    updateMessage("Running...");
                } finally {
                    // restore the hyperlink in place of the progress indicator
                    Platform.runLater(()
                            -> setGraphic(h)
                    );
                }
                return null;
            }

            private void prikaziDokument() {

                File file;
                try {
                    // The document name is taken from h when the task is created, so it is the link
                    // that was clicked.
                    synchronized (ComboBoxCellFRODokument.this) {
                        // Holding the lock on the cell over both the write and the read of temp
                        // keeps a second task on the same cell from overwriting temp in between.
                        writeToFileSystem(new ByteArrayInputStream(BazaDokumenti.getDokument(naziv)), naziv);
                        file = temp;
                    }

                } catch (Exception ex) {
                    Logger.getLogger(ComboBoxCellFRODokument.class.getName()).log(Level.SEVERE, null, ex);
                    // A failure in fetching or writing ends here with nothing opened; the finally
                    // block in call still restores the link.
                    return;
                }

                System.out.println("otvaram report na lokaciji " + file.getAbsolutePath());

                if (file.exists()) {
                    if (Desktop.isDesktopSupported()) {
                        try {
                            // Opens with the application the system associates with the file's
                            // extension, which is why writeToFileSystem keeps the extension in the
                            // temp name.
                            Desktop.getDesktop().open(new File(file.getAbsolutePath()));
                            // Clearing the selection on the FX thread also disables every link
                            // through the binding in getHiperLink until a row is selected again.
                            Platform.runLater(()
                                    -> ComboBoxCellFRODokument.this.getTableView().getSelectionModel().clearSelection()
                            );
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
        };
    }

    private Hyperlink getHiperLink(String item) {

        h = new Hyperlink();
        bd = new BazaDokumenti();

        h.setText(item);
        h.getStylesheets().add(ComboBoxCellStrojDokument.class.getResource("unosstrojeva.css").toExternalForm());

        h.getStyleClass().add("myLink");

        // the link is usable only in the currently selected row
        h.disableProperty().bind(getTableView().getSelectionModel().selectedIndexProperty().isNotEqualTo(getTableRow().getIndex()));
        // With row 3 selected, only the link in row 3 is enabled. With no selection the index is
        // -1, which matches no row, so every link is disabled.
        h.setOnAction(event
                -> {
            int selectdIndex = getTableView().getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {

                // The indicator replaces the link while the document loads, and the finally block
                // in call puts h back through Platform.runLater.
                setGraphic(progressPane);
                Task task = createTask();
                new Thread(task).start();

                // Task posts progress updates to the FX thread, and this handler runs on that
                // thread, so binding after start misses no update.
                progressPane.progressProperty().bind(task.progressProperty());
            }

        });

        return h;

    }

    private void writeToFileSystem(ByteArrayInputStream byteArrayInputStream, String nazivDokumenta) throws Exception {
        System.out.println("usao u export");

        try {
            // File.createTempFile needs a prefix of at least three characters, so a shorter
            // document name throws IllegalArgumentException, which prikaziDokument logs. The
            // suffix keeps the name's extension: "plan.pdf" gives a file named plan.pdf, then
            // random digits, then .pdf.
            temp = File.createTempFile(nazivDokumenta, "." + KlasaKorisneMetode.getExtension(new File(nazivDokumenta)));
            // The file is removed only when the JVM exits normally, so each opened document stays
            // on disk until then.
            temp.deleteOnExit();
        } catch (IOException e) {
            throw e;
        }

        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;

        // For a ByteArrayInputStream, available() is the count of unread bytes, so the single read
        // below fills the whole array: a 2048-byte document gives a 2048-byte array and an x of
        // 2048.
        byte[] byteArray = new byte[byteArrayInputStream.available()];

        System.out.println("report name na putanji   " + temp.getAbsolutePath());

        fileOutputStream = new FileOutputStream(temp);
        byteArrayOutputStream = new ByteArrayOutputStream(byteArrayInputStream.available());
        int x = byteArrayInputStream.read(byteArray, 0, byteArrayInputStream.available());

        byteArrayOutputStream.write(byteArray, 0, x);
        byteArrayOutputStream.writeTo(fileOutputStream);
        byteArrayInputStream.close();

        byteArrayOutputStream.close();
        fileOutputStream.close();
        System.out.println("zavrsio export");
    }

    private ComboBox getComboBox() {
        comboBox = new ComboBox();
        comboBox.setPromptText("Odabareite dokument");
        comboBox.setItems(listaDokumentiCombo);
        // Matching ignores case and checks only the start of the description: typing "ab" keeps an
        // entry described "Abc" and drops "cab".
        FxUtilTest.autoCompleteComboBoxPlus(comboBox, (typedText, itemToCompare)
                -> itemToCompare.getOpisDokumenta().toLowerCase().startsWith(typedText.toLowerCase()));

        FxUtilTest.getComboBoxValue(comboBox);

        // Shows the description in the button and, together with the cell factory below, in the
        // drop-down list.
        comboBox.setConverter(new StringConverter<ScanDokument>() {
            @Override
            public String toString(ScanDokument rm
            ) {
                return (rm == null) ? null : rm.getOpisDokumenta();

            }

            @Override
            public ScanDokument fromString(String string
            ) {
                return null;

            }
        });

        comboBox.setCellFactory((ListView<ScanDokument> listView)
                -> {
            final ListCell<ScanDokument> cell = new ListCell<ScanDokument>() {
                @Override
                protected void updateItem(ScanDokument item,
                        boolean empty
                ) {
                    super.updateItem(item, empty);
                    if (item != null) {
                        setText(item.getOpisDokumenta());
                    } else {
                        setText(null);
                    }
                }
            };
            return cell;
        });

        // The width is the cell's width minus one graphic-text gap on each side, taken when the
        // combo box is built.
        comboBox.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);
        comboBox.setOnAction((e)
                -> {
            System.out.println("Committed: " + comboBox.getSelectionModel().getSelectedIndex());

            if (comboBox.getValue() != null) {
                // The cell's item stays a String, so only the description is committed; the chosen
                // entry itself is kept in sd.
                sd = comboBox.getSelectionModel().getSelectedItem();
                commitEdit(comboBox.getValue().getOpisDokumenta());

            } else {
                // A cleared choice commits null, which getString then shows as an empty cell.
                commitEdit(null);

            }
            System.out.println("string je " + getString());

        });
        // A filter sees the key before the combo box handles it, so Delete clears the cell's value
        // and Escape leaves edit mode and brings the link back.
        comboBox.addEventFilter(KeyEvent.KEY_PRESSED,
                (KeyEvent event)
                -> {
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
