/*
 * Static checks for form controls: the plain checks return whether a combo box has a value, a text
 * field has text, a text field holds a valid OIB, or a string parses as a number. The wrapping
 * variants run a plain check, then mark the control with a 2-pixel red border on failure or clear
 * its inline style on success, and return the same result.
 */
package Utill;

import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;

public class FormValidation {

    // comboBox
    public static boolean comboBoxValidation(ComboBox c) {
        boolean b = false;

        if (c.getValue() != null) {
            b = true;
        }
        return b;
    }

    public static boolean comboBoxValidationText(ComboBox c) {
        boolean b = true;

        if (!comboBoxValidation(c)) {
            b = false;
            c.setStyle("-fx-border-width: 2;\n"
                    + "    -fx-border-color: red");
        } else {
            c.setStyle(null);
        }

        return b;
    }

    // textField
    public static boolean textFieldValidationOIB(TextField t) {
        boolean b = false;

        // The text must be exactly 11 characters and also pass KlasaKorisneMetode.provjeriOib; the
        // null check comes first, so length is never read from null.
        if (t.getText() != null && !t.getText().isEmpty() && t.getText().length() == 11 && KlasaKorisneMetode.provjeriOib(t.getText())) {
            b = true;
        }
        return b;
    }

    public static boolean textFieldValidation(TextField t) {
        boolean b = false;

        if (t.getText() != null && !t.getText().isEmpty()) {
            b = true;
        }
        return b;
    }

    public static boolean textFieldValidation(TextField t, Label l, String validationText) {
        boolean b = true;
        String c = null;

        if (!textFieldValidation(t)) {
            b = false;
            c = validationText;
            t.setStyle("-fx-border-width: 2;\n"
                    + "    -fx-border-color: red");
        } else {
            t.setStyle(null);
        }

        // On success the label gets null, wiping a message left by an earlier failure.
        l.setText(c);

        return b;
    }

    public static boolean textFieldValidationonlyText(TextField t) {
        boolean b = true;

        if (!textFieldValidation(t)) {
            b = false;
            t.setStyle("-fx-border-width: 2;\n"
                    + "    -fx-border-color: red");
        } else {
            t.setStyle(null);
        }
        return b;
    }

    public static boolean textFieldValidationonlyTextOIB(TextField t) {
        boolean b = true;

        if (!textFieldValidationOIB(t)) {
            b = false;
            t.setStyle("-fx-border-width: 2;\n"
                    + "    -fx-border-color: red");
            // The tooltip gives the reason on failure and is removed once the OIB passes.
            t.setTooltip(new Tooltip("Neispravan oib"));
        } else {
            t.setStyle(null);
            t.setTooltip(null);
        }

        return b;
    }

    
    public static boolean validateNumber(String num){
        try {
            // Double.parseDouble trims whitespace and accepts forms such as "1e3", "NaN" or
            // "Infinity"; "3,5" fails because a comma is no decimal point, and null throws and so
            // gives false.
            Double.parseDouble(num);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
