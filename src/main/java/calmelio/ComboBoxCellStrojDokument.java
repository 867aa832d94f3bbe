/*
 * Provides a table cell for StrojPregled rows that shows a document name as a Hyperlink and, while
 * editing, a ComboBox of ScanDokument entries matched by description. Clicking the link on the
 * selected row swaps in a ProgressIndicator and starts a background Task. That task fetches the
 * bytes with BazaDokumenti.getDokument, writes them to a temp file through writeToFileSystem,
 * opens the file with the AWT Desktop, then puts the link back on the FX thread. The fields h and
 * temp are shared between these steps: the task takes its document name from h when created and
 * opens whatever file writeToFileSystem last stored in temp.
 */
package calmelio;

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
import javafx.util.Callback;
import javafx.util.StringConverter;

public class ComboBoxCellStrojDokument extends TableCell<StrojPregled, String> {

    private ScanDokument sd = null;
    private File temp = null;
    private ComboBox<ScanDokument> comboBox;
    private ObservableList<ScanDokument> listaDokumentiCombo = FXCollections.observableArrayList();   
    ProgressIndicator progressPane = new ProgressIndicator();
    Hyperlink h;
    BazaDokumenti bd;

    /**
     * The caller's list replaces the empty default, so the combo box shows that same list and
     * reflects later changes to it.
     */
    ComboBoxCellStrojDokument(ObservableList<ScanDokument> listaDokumenti) {
        listaDokumentiCombo = listaDokumenti;
    }

    @Override
    public void startEdit() {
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
        // Unlike updateItem, this shows a link even when the item is null or empty, with empty
        // text.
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
                // getHiperLink is called twice here, each call building a new link and overwriting
                // h. The second one is shown, so h refers to the displayed link. A null or empty
                // item gets no link.
                if (getHiperLink(getString()) != null && !getString().equals("")) {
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
        // The name is read on the FX thread when the task is made, before the background thread
        // starts.
        final String nazivDokumenta = h.getText();
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // Progress -1 makes the bound ProgressIndicator spin without a value. The 500
                    // ms pause comes before the fetch; if it is interrupted, the interruption is
                    // logged and the fetch still runs.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(ComboBoxCellStrojDokument.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    prikaziDokument();
                    updateMessage("Running...");
                } finally {
                    // call runs off the FX thread, so restoring the link is posted with runLater.
                    // The finally block does this even if prikaziDokument throws.
                    Platform.runLater(() -> {
                        setGraphic(h);
                    });
                }
                return null;
            }

            private void prikaziDokument() {
                try {
                    writeToFileSystem(new ByteArrayInputStream(BazaDokumenti.getDokument(nazivDokumenta)), nazivDokumenta);
                } catch (Exception ex) {
                    Logger.getLogger(ComboBoxCellStrojDokument.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }

                System.out.println("otvaram report na lokaciji " + temp.getAbsolutePath());
                if (temp.exists()) {
                    if (Desktop.isDesktopSupported()) {
                        try {
                            Desktop.getDesktop().open(new File(temp.getAbsolutePath()));
                            // Clearing the selection makes selectedIndex -1, which disables every
                            // link through the binding in getHiperLink until a row is selected
                            // again.
                            Platform.runLater(() -> ComboBoxCellStrojDokument.this.getTableView().getSelectionModel().clearSelection()); //Reseting the selection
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
        h = new Hyperlink(item);
        bd = new BazaDokumenti();
        h.getStylesheets().add(ComboBoxCellStrojDokument.class.getResource("unosstrojeva.css").toExternalForm());
        h.getStyleClass().add("myLink");
        // The link is enabled only while this cell's row is the selected one; with row 3 selected,
        // links in every other row are disabled.
        h.disableProperty().bind(getTableView().getSelectionModel().selectedIndexProperty().isNotEqualTo(getTableRow().getIndex()));

        h.setOnAction(event -> {
            int selectdIndex = this.getTableView().getSelectionModel().getSelectedIndex();
            // A click with nothing selected does nothing. Binding after start still shows the
            // first update, because a bound property takes the current value at bind time.
            if (selectdIndex != -1) {
                setGraphic(progressPane);
                Task task = createTask();                               
                Thread th = new Thread(task);               
                th.start();       
                progressPane.progressProperty().bind(task.progressProperty());   
            }
        });
        return h;
    }
    
    private void writeToFileSystem(ByteArrayInputStream byteArrayInputStream, String nazivDokumenta) throws Exception {
        System.out.println("usao u export");
        try {
            // File.createTempFile rejects a prefix shorter than three characters, so such names
            // get "___" appended: "ab" becomes the prefix "ab___". The file is marked for removal
            // when the JVM exits normally.
            temp = File.createTempFile(nazivDokumenta.length() < 3 ? nazivDokumenta + "___" : nazivDokumenta, "." + KlasaKorisneMetode.getExtension(new File(nazivDokumenta)));
            temp.deleteOnExit();
        } catch (IOException e) {
        }
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        // available() on a ByteArrayInputStream is every remaining byte, so one read copies the
        // whole document. A 2048-byte document gives a 2048-byte array and x = 2048. An empty
        // document reads -1, which writes nothing, and gives an empty file.
        byte[] byteArray = new byte[byteArrayInputStream.available()];
        System.out.println("report name na putanji   " + temp.getAbsolutePath());
        fileOutputStream = new FileOutputStream(temp);
        try {
            byteArrayOutputStream = new ByteArrayOutputStream(byteArrayInputStream.available());

            int x = byteArrayInputStream.read(byteArray, 0, byteArrayInputStream.available());
            byteArrayOutputStream.write(byteArray, 0, Math.max(x, 0));
            byteArrayOutputStream.writeTo(fileOutputStream);
            byteArrayInputStream.close();
            byteArrayOutputStream.close();
        } finally {
            fileOutputStream.close();
        }

        System.out.println("zavrsio export");
    }

    private ComboBox getComboBox() {

        // Each call builds a fresh combo box with its own handlers and replaces the field.
        comboBox = new ComboBox<>();
        comboBox.setPromptText("Odabareite dokument");
        comboBox.setItems(listaDokumentiCombo);

        // Matching is a case-insensitive prefix test on the description: typed "ra" keeps an entry
        // whose description starts with "Ra".
        FxUtilTest.autoCompleteComboBoxPlus(comboBox, (typedText, itemToCompare) -> {
            return itemToCompare.getOpisDokumenta().toLowerCase().startsWith(typedText.toLowerCase());
        });

        FxUtilTest.getComboBoxValue(comboBox);

        // fromString returns null, so a typed string never becomes a value; only picking from the
        // list sets one.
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
            public ScanDokument fromString(String userId) {
                return null;
            }
        });

        comboBox.setCellFactory(new Callback<ListView<ScanDokument>, ListCell<ScanDokument>>() {
            @Override
            public ListCell<ScanDokument> call(ListView<ScanDokument> listView) {
                ListCell<ScanDokument> cell = new ListCell<ScanDokument>() {
                    @Override
                    protected void updateItem(ScanDokument t, boolean bln) {
                        super.updateItem(t, bln);
                        if (t != null) {
                            setText(t.getOpisDokumenta());
                        } else {
                            setText(null);
                        }
                    }
                };
                return cell;
            }
        });

        comboBox.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);
        // A pick commits the description string, not the ScanDokument. A null value commits null,
        // which clears the cell.
        comboBox.setOnAction(event -> {
            System.out.println("Committed: " + comboBox.getSelectionModel().getSelectedIndex());

            if (comboBox.getValue() != null) {
                sd = comboBox.getSelectionModel().getSelectedItem();
                commitEdit(comboBox.getValue().getOpisDokumenta());
            } else {
                commitEdit(null);
            }
            System.out.println("string je " + getString());
        });

        // An event filter sees key presses before the combo box handles them. DELETE commits null
        // to clear the cell, and ESCAPE leaves the edit without committing.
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
