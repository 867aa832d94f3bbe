/*
 * A small document picker: a VBox holding an icon, a hidden ComboBox of ScanDokument entries, a
 * button for shared documents, and a Hyperlink naming the chosen document. Hovering the icon
 * reveals the ComboBox and button. Choosing an entry copies its description into the link. Closing
 * the popup or pressing Escape hides them again. Clicking a non-empty link starts a background
 * Task that fetches the bytes from BazaDokumenti.getDokument by the link text, writes them to a
 * temp file, and opens that file with the desktop's default program. The link lives in the static
 * field h, so every instance and the static accessors share the most recently created one.
 */
package talrorio;

import Utill.ComboBoxCellDokument;
import Utill.FxDialogs;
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
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.ListCell;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.ComboBoxListCell;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.util.StringConverter;

public class HBoxDokument extends VBox {

    /**
     * A per-instance ScanDokument field that the button handler shadows with a local of the same
     * name.
     */
    private ScanDokument sd = null;
    /**
     * Set by writeToFileSystem and read by prikaziDokument right after, on the same background
     * thread.
     */
    private File temp = null;
    private ComboBox<ScanDokument> comboBox;
    private ObservableList<ScanDokument> listaDokumentiCombo = FXCollections.observableArrayList();
    private ProgressIndicator progressPane = new ProgressIndicator();
    /**
     * Static, so each new HBoxDokument replaces it; getLink and getH return the link of the last
     * one built.
     */
    static Hyperlink h;
    private BazaDokumenti bd;
    private Image img = new Image("/resorces/icon/15/dokumentPlus24.png");
    private ImageView imgView = new ImageView(img);
    private HBox hb = new HBox();
    private Button btnZajednickiDokumenti = null;

    public static String getLink() {
        return h.getText();
    }

    public static Hyperlink getH() {
        return h;
    }

    public static void setH(Hyperlink h) {
        HBoxDokument.h = h;
    }

    /**
     * The caller's list itself becomes the ComboBox items, so documents added through the button
     * also appear in that list.
     */
    public HBoxDokument(ObservableList<ScanDokument> listaDokumenti) {

        listaDokumentiCombo = listaDokumenti;

        // The button must exist before getComboBox runs, because getComboBox hides it.
        btnZajednickiDokumenti = new Button();
        btnZajednickiDokumenti.setId("btnPlus");
        btnZajednickiDokumenti.setTooltip(new Tooltip("Odaberite dokument iz zajedničkih dokumenata"));

        btnZajednickiDokumenti.setOnAction(e -> {
            ScanDokument sd = FxDialogs.getDokumentiDijalog();
            if (sd != null) {
                listaDokumentiCombo.add(sd);
            }
        });

        setSpacing(1);

        // getHiperLink runs before getComboBox; its hover handler reads comboBox only when fired,
        // by which time the field is set.
        hb.getChildren().addAll(getHiperLink(""));
        getChildren().addAll(new HBox(imgView, getComboBox(), btnZajednickiDokumenti), hb);
        setStyle("-fx-alignment: CENTER;");

        progressPane.setPrefSize(25, 25);
    }

    /**
     * Same layout as the other constructor, but the items are the field's own initially empty
     * list.
     */
    public HBoxDokument() {
        btnZajednickiDokumenti = new Button();
        btnZajednickiDokumenti.setId("btnPlus");
        btnZajednickiDokumenti.setTooltip(new Tooltip("Odaberite dokument iz zajedničkih dokumenata"));

        btnZajednickiDokumenti.setOnAction(e -> {
            ScanDokument sd = FxDialogs.getDokumentiDijalog();
            if (sd != null) {
                listaDokumentiCombo.add(sd);
            }
        });

        setSpacing(1);
        hb.getChildren().addAll(getHiperLink(""));
        getChildren().addAll(new HBox(imgView, getComboBox(), btnZajednickiDokumenti), hb);
        setStyle("-fx-alignment: CENTER;");

        progressPane.setPrefSize(25, 25);
    }

    /**
     * funkcija koja sluzi za FX progres bar
     */
    private Task<Void> createTask() {
        // The name is read on the FX thread when the task is made, so later edits to the link do
        // not change which document loads.
        final String nazivDokumenta = h.getText();

        return new Task<Void>() {
            @Override
            public Void call() {

                try {
                    // A progress of -1 makes the bound indicator indeterminate.
                    updateProgress(-1, 1.0f);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(ComboBoxCellDokument.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    prikaziDokument();

                    updateMessage("Running...");
                } finally {
                    // Runs whether loading succeeded or threw; the removal goes through runLater
                    // because call executes off the FX thread.
                    Platform.runLater(() -> hb.getChildren().remove(progressPane));
                }
                return null;
            }// end call

            /**
             * pomocna funckija za prikazivanje dokumenta
             */
            private void prikaziDokument() {

                try {
                    // Any failure to fetch or write is logged and ends the method, so nothing is
                    // opened.
                    writeToFileSystem(new ByteArrayInputStream(BazaDokumenti.getDokument(nazivDokumenta)), nazivDokumenta);
                } catch (Exception ex) {
                    Logger.getLogger(ComboBoxCellDokument.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }

                System.out.println("otvaram report na lokaciji " + temp.getAbsolutePath());
                // The file is opened by its absolute path.
                if (temp.exists()) {
                    if (Desktop.isDesktopSupported()) {
                        try {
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
        };
    }

    /**
     * link iz koga se otvara dokument
     */
    private Hyperlink getHiperLink(String item) {
        // Every call creates a new link and replaces the static h and the bd field.
        h = new Hyperlink(item);
        bd = new BazaDokumenti();

        // Showing is tied to the icon hover; hiding is done by the ComboBox's popup and Escape
        // handlers.
        imgView.setOnMouseEntered(new EventHandler<MouseEvent>() {

            @Override
            public void handle(MouseEvent arg0) {
                comboBox.setVisible(true);
                btnZajednickiDokumenti.setVisible(true);
                imgView.setStyle(" -fx-cursor: hand;");
            }
        });

        h.setOnAction(event -> {

            // An empty link does nothing, so no task starts without a document name.
            if (!h.getText().equals("")) {
                // The spinner goes in front of the link at index 0 and follows the task's progress
                // until the task removes it.
                hb.getChildren().add(0, progressPane);
                Task task = createTask();
                Thread th = new Thread(task);
                th.start();
                progressPane.progressProperty().bind(task.progressProperty());
            }

        });

        h.addEventFilter(KeyEvent.KEY_PRESSED, event -> {

            // Delete clears the link text, after which clicks on it are ignored.
            if (event.getCode() == KeyCode.DELETE) {
                h.setText("");
            }
        });

        return h;
    }

    /**
     * privremeno zapisuje dokument tako da ce ga otvoriti
     */
    private void writeToFileSystem(ByteArrayInputStream byteArrayInputStream, String nazivDokumenta) throws Exception {

        try {
            // The document name is the prefix and its extension the suffix. A name shorter than
            // three characters is padded, as createTempFile requires.
            temp = File.createTempFile(nazivDokumenta.length() < 3 ? nazivDokumenta + "___" : nazivDokumenta, "." + KlasaKorisneMetode.getExtension(new File(nazivDokumenta)));
            // The temp copy is removed when the JVM exits, not when the opened program closes it.
            temp.deleteOnExit();
        } catch (IOException e) {
            throw e;
        }

        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;

        // For a ByteArrayInputStream, available() is the count of unread bytes, so one read takes
        // the whole document. A 2048-byte document gives a 2048-byte array and x = 2048. An empty
        // document reads -1, which writes nothing and gives an empty file.
        byte[] byteArray = new byte[byteArrayInputStream.available()];

        // The output stream is closed in the finally block even if the read or write throws.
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
    }

    /**
     * pomocna metoda za prikazivanje comboBox-a sa dokumentima
     */
    private ComboBox getComboBox() {

        // Stored in the field so the hover, button and link handlers all refer to this instance.
        comboBox = new ComboBox<>();
        comboBox.setPromptText("Odabareite dokument");
        comboBox.setPrefWidth(200);
        comboBox.setItems(listaDokumentiCombo);

        // Both start hidden until the icon is hovered.
        comboBox.setVisible(false);
        btnZajednickiDokumenti.setVisible(false);

        // ZA AUTOCOMPLETE
        FxUtilTest.autoCompleteComboBoxPlus(comboBox, (typedText, itemToCompare)
                -> itemToCompare.getOpisDokumenta().toLowerCase().startsWith(typedText.toLowerCase()));

        FxUtilTest.getComboBoxValue(comboBox);

        // ** za ComboBox ***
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

        comboBox.setCellFactory(p -> {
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
        });

        // Closing the popup by any means hides the box and button again.
        comboBox.showingProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> arg0, Boolean arg1, Boolean newVal) {

                if (!comboBox.isShowing()) {
                    comboBox.setVisible(false);
                    btnZajednickiDokumenti.setVisible(false);
                }

            }
        });

        // The button cell always shows no text, so the selection is visible only in the hyperlink.
        comboBox.setButtonCell(new ComboBoxListCell<ScanDokument>() {
            @Override
            public void updateItem(ScanDokument s, boolean empty) {
                super.updateItem(s, empty);
                setText(null);
            }

        });

        comboBox.addEventFilter(KeyEvent.KEY_PRESSED, event -> {
            if (event.getCode() == KeyCode.ESCAPE) {
                comboBox.setVisible(false);
                btnZajednickiDokumenti.setVisible(false);
            }

        });

        // Only a non-null pick updates the link; that text is the name later used to load the
        // document.
        comboBox.setOnAction(e -> {

            if (comboBox.getValue() != null) {

                h.setText(comboBox.getValue().getOpisDokumenta());
            }

        });

        return comboBox;
    }
}
