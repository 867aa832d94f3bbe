/*
 * Renders a table cell's String value as a clickable hyperlink that opens the named document, and
 * while editing swaps it for a searchable combo box of ScanDokument items plus a button that adds
 * a document from a dialog to the same list. Committing stores the chosen document's description
 * as the cell's value. Clicking the link, allowed only in the selected row, shows a spinner and
 * runs a background Task that fetches the document's bytes by that description, writes them to a
 * temp file and opens it with the desktop's default application, then puts the link back. The
 * fields h and temp are shared between the link, the Task and the file writer.
 */
package Utill;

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
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TableCell;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.HBox;
import javafx.util.StringConverter;

public class ComboBoxCellDokument<S> extends TableCell<S, String> {

    /**
     * Holds the document last chosen in the combo box.
     */
    ScanDokument sd = null;
    /**
     * Set by writeToFileSystem and read right afterwards by the same Task to open the file.
     */
    File temp = null;
    private ComboBox<ScanDokument> comboBox;
    private ObservableList<ScanDokument> listaDokumentiCombo = FXCollections.observableArrayList();
    private final Button btnZajednickiDokumenti;
    /**
     * One spinner per cell, reused on every click and rebound to each new Task's progress.
     */
    ProgressIndicator progressPane = new ProgressIndicator();
    /**
     * The latest link built by getHiperLink; the Task reads its text and puts it back as the
     * graphic when it ends.
     */
    Hyperlink h;
    BazaDokumenti bd;

    //Konstruktor prosljedujemo listu dokumenata
    public ComboBoxCellDokument(ObservableList<ScanDokument> listaDokumenti) {
        // The given list replaces the field's initial empty list, so the combo box and the button
        // share one list with the caller, and a document added by the button shows up among the
        // combo box's items.
        this.listaDokumentiCombo = listaDokumenti;
        btnZajednickiDokumenti = new Button();
        btnZajednickiDokumenti.setId("btnPlus");
        btnZajednickiDokumenti.setTooltip(new Tooltip("Odaberite dokument iz zajedničkih dokumenata"));
        btnZajednickiDokumenti.setOnAction(e -> {
            ScanDokument sd = FxDialogs.getDokumentiDijalog();
            // A document picked in the dialog is only added to the list, not committed; the user
            // still has to select it, and a null result adds nothing.
            if (sd != null) {
                listaDokumenti.add(sd);
            }
        });
    }

    //overriding the editing methods
    // Prilikom editiranja kreiramo combobox
    @Override
    public void startEdit() {
        // Empty rows never enter edit mode.
        if (!isEmpty()) {
            super.startEdit();
            setText(null);
            // A new combo box is built on every edit start and placed next to the single shared
            // button.
            setGraphic(new HBox(getComboBox(), btnZajednickiDokumenti));

        }
    }

    //overriding the editing methods
    // Prilikom odustajanja od editiranja kreiramo hyperlink ako postoji
    @Override
    public void cancelEdit() {
        super.cancelEdit();
        setText(null);

        // getString turns a null item into "", so a cleared value shows no link; each getHiperLink
        // call builds a fresh Hyperlink and stores it in h, so h ends up as the link placed here.
        if (!getString().equals("") && getHiperLink(getString()) != null) {
            setGraphic(getHiperLink(getString()));
        } else {
            setGraphic(null);
        }
    }

    //overriding the editing methods
    // Dinamički popunjava pozicije spuštene/veze combo box ćelije
    @Override
    public void updateItem(String item, boolean empty) {
        super.updateItem(item, empty);
        if (empty) {
            setText(null);
            setGraphic(null);
        } else if (isEditing()) {
            setText(null);
            // An update during editing rebuilds the combo box and its HBox as well.
            setGraphic(new HBox(getComboBox(), btnZajednickiDokumenti));

        } else {
            setText(null);

            if (!getString().equals("") && getHiperLink(getString()) != null) {
                setGraphic(getHiperLink(getString()));

            } else {
                setGraphic(null);
            }
        }
    }

    //Getter item nazivDokumenta
    private String getString() {
        return getItem() == null ? "" : getItem();
    }

    // Task metoda, ručno pozivamo metode u delegatu
    private Task<Void> createTask() {
        // The name is read from h on the FX thread before the Task starts, so the background
        // thread works only with this copy.
        final String nazivDokumenta = h.getText();
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A negative progress makes the bound ProgressIndicator spin as indeterminate.
                    updateProgress(-1.0d, 1.0d);
                    updateMessage("Waiting...");
                    try {
                        // A half-second pause before the fetch; an interruption is logged and the
                        // fetch still runs.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(ComboBoxCellDokument.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    prikaziDokument();
                    updateMessage("Running...");
                } finally {
                    // The finally block restores the link in place of the spinner whether opening
                    // succeeded or not, through runLater because the Task runs off the FX thread
                    // and scene changes belong on it.
                    Platform.runLater(() -> setGraphic(h));

                }
                return null;
            }

            // Opening the document
            //Opening the file by create a temp file from byte stream
            private void prikaziDokument() {
                try {
                    // The document is looked up by the link text, which is the committed
                    // description. A failure is logged, and nothing is opened.
                    writeToFileSystem(new ByteArrayInputStream(BazaDokumenti.getDokument(nazivDokumenta)), nazivDokumenta);

                } catch (Exception ex) {
                    Logger.getLogger(ComboBoxCellDokument.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }

                if (temp.exists()) {
                    if (Desktop.isDesktopSupported()) {
                        try {
                            Desktop.getDesktop().open(new File(temp.getAbsolutePath()));
                            // Clearing the selection on the FX thread makes the selected index
                            // differ from this row, which disables the link through the binding
                            // set in getHiperLink.
                            Platform.runLater(() -> getTableView().getSelectionModel().clearSelection());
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

    // Setovanje hyperlinka
    private Hyperlink getHiperLink(String item) {
        // Each call makes a new link and overwrites h.
        h = new Hyperlink(item);
        bd = new BazaDokumenti();
        // cell.css is resolved relative to this class's package.
        h.getStylesheets().add(ComboBoxCellDokument.class.getResource("cell.css").toExternalForm());
        h.getStyleClass().add("myLink");
        // The link is enabled only while its own row is the selected one; the row index is taken
        // once, when the link is built.
        h.disableProperty().bind(getTableView().getSelectionModel().selectedIndexProperty().isNotEqualTo(getTableRow().getIndex()));
        h.setOnAction(event -> {
            int selectdIndex = getTableView().getSelectionModel().getSelectedIndex();
            // Nothing happens without a selected row or with an empty value.
            if (selectdIndex != -1 && !getString().equals("")) {

                setGraphic(progressPane);
                Task task = createTask();

                // The Task runs on a plain new Thread; binding the spinner right after still picks
                // up its progress, since a binding takes the current value at once.
                new Thread(task).start();
                progressPane.progressProperty().bind(task.progressProperty());
            }
        });
        return h;
    }

    // Zapisivanje u file sitem
    private void writeToFileSystem(ByteArrayInputStream byteArrayInputStream, String nazivDokumenta) throws Exception {

        //Generating the temp file
        try {

            // The temp file's suffix keeps the document's extension so Desktop.open chooses an
            // application by type; a prefix shorter than three characters is padded, as
            // File.createTempFile requires.
            this.temp = File.createTempFile(nazivDokumenta.length() < 3 ? nazivDokumenta + "___" : nazivDokumenta, "." + KlasaKorisneMetode.getExtension(new File(nazivDokumenta)));
            // The temp file is removed only when the JVM exits, so it stays on disk while the
            // opened application reads it.
            temp.deleteOnExit();

        } catch (IOException e) {
            throw e;
        }

        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;

        //Copying the bytes of the input stream into the temp file
        byte[] byteArray;
        // For a ByteArrayInputStream, available() is the number of unread bytes, so the whole
        // document fits one array and one read; for a 1200-byte document the array size, the read
        // count and the written length are all 1200.
        byteArray = new byte[byteArrayInputStream.available()];

        fileOutputStream = new FileOutputStream(temp);
        // The file stream is closed in the finally block even when copying fails.
        try {
            byteArrayOutputStream = new ByteArrayOutputStream(byteArrayInputStream.available());

            // An empty document reads -1, which writes nothing and gives an empty file.
            int x = byteArrayInputStream.read(byteArray, 0, byteArrayInputStream.available());
            byteArrayOutputStream.write(byteArray, 0, Math.max(x, 0));
            // The bytes go to the file in a single writeTo call.
            byteArrayOutputStream.writeTo(fileOutputStream);

            byteArrayInputStream.close();
            byteArrayOutputStream.close();
        } finally {
            fileOutputStream.close();
        }

    }

    // Setovanje property comboBoxa
    private ComboBox getComboBox() {
        // Each call creates a new ComboBox over the shared list passed to the constructor.
        comboBox = new ComboBox();
        comboBox.setPromptText("Odabareite dokument");
        comboBox.setItems(listaDokumentiCombo);

        // The autocomplete predicate matches when the description starts with the typed text,
        // ignoring case: typing "ug" matches an item described "Ugovor" but not "Novi ugovor".
        FxUtilTest.autoCompleteComboBoxPlus(comboBox, (typedText, itemToCompare) -> itemToCompare.getOpisDokumenta().toLowerCase().startsWith(typedText.toLowerCase()));
        FxUtilTest.getComboBoxValue(comboBox);

        /**
         * Setting the converter
         */
        comboBox.setConverter(new StringConverter<ScanDokument>() {
            @Override
            public String toString(ScanDokument rm) {
                // A null value shows no text.
                if (rm == null) {
                    return null;
                } else {
                    return rm.getOpisDokumenta();
                }
            }

            @Override
            public ScanDokument fromString(String userId) {
                // The converter turns no text into a ScanDokument.
                return null;
            }
        });

        /*
         * Setting the cell factory
         */
        comboBox.setCellFactory((ListView<ScanDokument> listView) -> {
            ListCell<ScanDokument> cell = new ListCell<ScanDokument>() {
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
        });

        // The width leaves room for two graphic text gaps and the button plus 2 pixels; a 200-wide
        // cell with a gap of 4 and a 30-wide button gives 200 − 8 − 32 = 160.
        comboBox.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2 - (btnZajednickiDokumenti.getWidth() + 2));
        comboBox.setOnAction((e) -> {

            // Choosing an item commits its description as the cell's String value and keeps the
            // ScanDokument in sd; a null value commits null, clearing the cell.
            if (comboBox.getValue() != null) {
                sd = comboBox.getSelectionModel().getSelectedItem();
                commitEdit(comboBox.getValue().getOpisDokumenta());
            } else {
                commitEdit(null);

            }

        });

        // An event filter sees keys before the combo box handles them: Delete commits null, and
        // Escape cancels, which restores the link.
        comboBox.addEventFilter(KeyEvent.KEY_PRESSED, (e) -> {
            if (e.getCode() == KeyCode.DELETE) {
                commitEdit(null);
            }
            if (e.getCode() == KeyCode.ESCAPE) {
                cancelEdit();
            }

        });

        return comboBox;
    }
}
