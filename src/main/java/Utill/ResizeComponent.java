/*
 * Attaches listeners that resize input controls to fit their text. Widths come from measuring the
 * text in a throwaway Text node and adding the padding RUB. Each control keeps the preferred size
 * it had when the listener was attached as a lower bound, so it grows with long text and returns
 * to that size when the text shortens.
 */
package Utill;

import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

/** Makes input controls grow with the text they hold. */
public class ResizeComponent {

    /**
     * Padding in pixels added to the measured text, covering the control's insets.
     */
    private static final double RUB = 30;

    /**
     * Null text is measured as empty, and a null font leaves the Text node's default font.
     */
    private static double sirinaTeksta(String tekst, Font font) {
        Text t = new Text(tekst == null ? "" : tekst);
        if (font != null) {
            t.setFont(font);
        }
        return t.getLayoutBounds().getWidth();
    }

    public static void makeTextFieldResize(TextField... polja) {
        for (TextField tf : polja) {
            // Captured once, so a preferred width of 100 and text measuring 150 give 180, and
            // short text falls back to 100.
            double pocetna = tf.getPrefWidth();
            tf.textProperty().addListener((o, stara, nova) -> {
                double sirina = sirinaTeksta(nova, tf.getFont()) + RUB;
                tf.setPrefWidth(Math.max(pocetna, sirina));
            });
        }
    }

    public static void makeLabelResize(Label... labele) {
        for (Label l : labele) {
            double pocetna = l.getPrefWidth();
            l.textProperty().addListener((o, stara, nova) -> {
                double sirina = sirinaTeksta(nova, l.getFont()) + RUB;
                l.setPrefWidth(Math.max(pocetna, sirina));
            });
        }
    }

    public static void makeResizeTextArea(TextArea area) {
        double pocetna = area.getPrefHeight();
        area.textProperty().addListener((o, stara, nova) -> {
            // The split with limit -1 keeps trailing empty lines, so "a\n" counts as 2 rows.
            int redova = nova == null ? 1 : nova.split("\n", -1).length;
            // Each row counts as 1.5 times the font size: at size 12, three rows give 3 × 18 + 30
            // = 84.
            double visina = redova * (area.getFont().getSize() * 1.5) + RUB;
            area.setPrefHeight(Math.max(pocetna, visina));
        });
    }

    public static void sizeComboBoxToText(ComboBox<String> comboBox, String tekst) {
        // Measured in the default font with double padding, so a null value still gives 60.
        double sirina = sirinaTeksta(tekst, null) + 2 * RUB;
        comboBox.setPrefWidth(Math.max(comboBox.getMinWidth(), sirina));
    }

    public static void makeComboBoxResize(ComboBox<String>... comboBoxes) {
        for (ComboBox<String> cb : comboBoxes) {
            cb.valueProperty().addListener((o, stara, nova) -> sizeComboBoxToText(cb, nova));
        }
    }

    /** The DELETE key clears the combo box's value. */
    public static void makeComboBoxDeleteItem(ComboBox<String>... comboBoxes) {
        for (ComboBox<String> cb : comboBoxes) {
            // setOnKeyPressed replaces any key handler set earlier on the same combo box.
            cb.setOnKeyPressed(e -> {
                if (e.getCode() == KeyCode.DELETE) {
                    cb.getSelectionModel().clearSelection();
                    cb.setValue(null);
                }
            });
        }
    }
}
