/*
 * A table cell for a VatrogasniAparatPregled column that holds a document description. It shows
 * the description as a hyperlink and, while editing, shows a combo box of ScanDokument entries
 * from the list given to the constructor. Clicking the link on the selected row swaps in a
 * progress spinner and starts a background Task. The Task fetches the document bytes by the link
 * text via BazaDokumenti.getDokument, writes them to a temp file, and opens that file with the
 * desktop's default application. The fields h and temp carry state between the FX thread and that
 * worker, and the Task reads whichever link getHiperLink created last.
 */
package melmedor;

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

import calmelio.ComboBoxCellStrojDokument;

public class ComboBoxCellVADokument extends TableCell<VatrogasniAparatPregled, String> {
    /**
     * sd remembers the last document picked in the combo box. temp is set by writeToFileSystem and
     * then read by prikaziDokument on the same worker thread.
     */
    private ScanDokument sd =  null;
    private File temp = null;
    private ComboBox<ScanDokument> comboBox;
    private ObservableList<ScanDokument> listaDokumentiCombo  = FXCollections.observableArrayList();
    ProgressIndicator progressPane = new ProgressIndicator();
    /**
     * h is replaced on every getHiperLink call. A running Task uses the link text current when it
     * reads h.
     */
    Hyperlink h;
    BazaDokumenti bd;
    /**
     * The constructor only keeps the list reference. A new combo box is built by getComboBox each
     * time one is shown.
     */
    ComboBoxCellVADokument(ObservableList<ScanDokument> listaDokumenti) {
        listaDokumentiCombo=listaDokumenti;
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
        // Cancelling shows the link again rather than plain text.
        setGraphic(this.getHiperLink(getString()));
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
                // A blank item gets no graphic: a null item becomes "" through getString, so
                // nothing is shown.
                if(this.getHiperLink(getString())==null || getString().equals("")){
                    setGraphic(null);
                } else {
                    setGraphic(getHiperLink(getString()));
                }                
            }
        }
    }
    
    private String getString() {
        return getItem() == null ? "" : getItem();
    }
    private Task<Void> createTask() {
        return new Task<Void>() { 
            @Override 
            public Void call() {
                try {
                    // Progress -1 makes the bound spinner indeterminate.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        // There is a half-second pause before loading. An interrupt is only
                        // logged, and loading still goes ahead.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(ComboBoxCellVADokument.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    prikaziDokument();
                    updateMessage("Running...");
                } finally {
                    // The finally block runs whether loading succeeded or threw. Putting the link
                    // back must go through runLater because call runs on a worker thread.
                    Platform.runLater(() -> {
                        setGraphic(h);
                    });
                }
                return null;
            }
            // The link text serves as both the database lookup key and the temp-file name. Any
            // exception while fetching or writing is logged, and the method returns without
            // opening anything.
            private void prikaziDokument(){ 
                try {
                    writeToFileSystem(new ByteArrayInputStream (BazaDokumenti.getDokument(h.getText())),h.getText());
                } catch (Exception ex) {
                    Logger.getLogger(ComboBoxCellVADokument.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
                System.out.println("otvaram report na lokaciji "+temp.getAbsolutePath());
                // The file is opened only if it exists and AWT Desktop is available. After
                // opening, the table selection is cleared on the FX thread, which also disables
                // the link through the binding in getHiperLink.
                if (temp.exists()){
                    if (Desktop.isDesktopSupported()) {
                       try {
                           Desktop.getDesktop().open(new File(temp.getAbsolutePath()));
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
    private Hyperlink getHiperLink(String item){
        h = new Hyperlink(item);
        bd = new BazaDokumenti();
        // The stylesheet is resolved relative to ComboBoxCellStrojDokument, not this class.
        h.getStylesheets().add(ComboBoxCellStrojDokument.class.getResource("unosstrojeva.css").toExternalForm());
        h.getStyleClass().add("myLink");
        // The link is enabled only while this cell's row is the selected row. The row index is
        // read once, when the link is built. For example, with selected index 3 and row index 5,
        // the link is disabled.
        h.disableProperty().bind(this.getTableView().getSelectionModel().selectedIndexProperty().isNotEqualTo(getTableRow().getIndex()));
        h.setOnAction(event ->{ 
            int selectdIndex = this.getTableView().getSelectionModel().getSelectedIndex();
            // An index of -1 means no row is selected, so no load starts.
            if (selectdIndex!=-1){
                setGraphic(progressPane);
                Task task = createTask();
                new Thread(task).start();
                // The spinner is bound after the thread starts, and it picks up the indeterminate
                // value set at the start of call.
                progressPane.progressProperty().bind(task.progressProperty());
            }
        });
        return h;
    }
    /**
     * The temp-file prefix is the whole document name, and the suffix is "." plus whatever
     * getExtension returns for that name. deleteOnExit removes the file when the JVM ends.
     */
    private void writeToFileSystem( ByteArrayInputStream  byteArrayInputStream, String nazivDokumenta ) throws Exception {
        System.out.println("usao u export");
        try{
            temp = File.createTempFile(nazivDokumenta, "."+KlasaKorisneMetode.getExtension( new File(nazivDokumenta) ) );
            temp.deleteOnExit();
        } catch (IOException ex) {}
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] byteArray;
        // For a ByteArrayInputStream, available() is the remaining byte count. The whole document
        // is therefore read in one call, then copied through the ByteArrayOutputStream into the
        // file.
        byteArray = new byte[byteArrayInputStream .available()];
        System.out.println("report name na putanji   "+temp.getAbsolutePath());
        fileOutputStream = new FileOutputStream(temp);
        byteArrayOutputStream = new ByteArrayOutputStream(byteArrayInputStream .available());
        int x = byteArrayInputStream .read(byteArray, 0, byteArrayInputStream .available());
        byteArrayOutputStream.write(byteArray, 0, x);                  
        byteArrayOutputStream.writeTo(fileOutputStream);      
        byteArrayInputStream .close();
        byteArrayOutputStream.close();
        fileOutputStream.close();
        System.out.println("zavrsio export");
    } 
    /**
     * Each call builds a fresh combo box over the shared list, with autocomplete matching the
     * typed text, case-insensitively, as a prefix of the description.
     */
    private ComboBox getComboBox(){
        comboBox = new ComboBox();
        comboBox.setPromptText("Odabareite dokument");
        comboBox.setItems(listaDokumentiCombo);
        FxUtilTest.autoCompleteComboBoxPlus(comboBox, (String typedText, ScanDokument itemToCompare) 
                -> itemToCompare.getOpisDokumenta().toLowerCase().startsWith(typedText.toLowerCase()));
        FxUtilTest.getComboBoxValue(comboBox);
        comboBox.setConverter(new StringConverter<ScanDokument>() {
            @Override      
            public String toString(ScanDokument item) {
                if (item == null) {
                    return null;
                }
                return item.getOpisDokumenta();
            } 
            @Override      
            public ScanDokument fromString(String string) {
                return null;
            }
        });
        comboBox.setCellFactory(new Callback<ListView<ScanDokument>, ListCell<ScanDokument>>() {
            @Override
            public ListCell<ScanDokument> call(ListView<ScanDokument> listView) {
                ListCell<ScanDokument> cell = new ListCell<ScanDokument>() {
                    @Override
                    protected void updateItem(ScanDokument t, boolean empty) {
                        super.updateItem(t, empty);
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
        // Width is the cell width minus two graphic-text gaps.
        comboBox.setMinWidth(this.getWidth() - this.getGraphicTextGap()* 2);
        // Choosing an entry stores it in sd and commits its description. A null value commits
        // null.
        comboBox.setOnAction(e -> {
            System.out.println("Committed: " + comboBox.getSelectionModel().getSelectedIndex());
             if (comboBox.getValue() != null) {
                sd=comboBox.getSelectionModel().getSelectedItem();
                commitEdit(comboBox.getValue().getOpisDokumenta());
            } else {
                commitEdit(null);
            }
            System.out.println("string je "+getString());
        });
        // The filter sees keys before the combo box does. DELETE commits null to clear the cell,
        // and ESCAPE leaves edit mode.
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
