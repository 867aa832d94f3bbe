/*
 * Checks a user name and password against the database and, on success, stores the user in a
 * static field, writes a login log entry and notifies the LoginManager. initialize does nothing,
 * and the button is wired only inside initManager, so that call is required after the view is
 * loaded.
 */
package login;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;

import Utill.DateUtil;
import melrodex.BazaKorisnik;
import melrodex.Korisnik;

/** The login screen: checks the user name and password and records the session. */
public class LoginControler implements Initializable {

    /**
     * Static so that the logged-in user can be read from anywhere through getLoginUser once login
     * has succeeded.
     */
    private static Korisnik loginUser;

    @FXML
    private TextField txtKorisnik;
    @FXML
    private PasswordField txtLozinka;
    @FXML
    private Button btnLogin;
    @FXML
    private Label lblPoruka;

    public static Korisnik getLoginUser() {
        return loginUser;
    }

    public static void setLoginUser(Korisnik korisnik) {
        loginUser = korisnik;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
    }

    public void initManager(LoginManager loginManager) {
        // Makes Enter in either field trigger the login button.
        btnLogin.setDefaultButton(true);
        btnLogin.setOnAction(e -> {
            Korisnik k = prijava(txtKorisnik.getText(), txtLozinka.getText());
            if (k == null) {
                lblPoruka.setText("Pogrešno korisničko ime ili lozinka");
                return;
            }
            setLoginUser(k);
            try {
                // A failure while logging is only recorded; authentication goes ahead anyway.
                LogFileMonitoring.spremiULogInfo(k);
            } catch (Exception ex) {
                Logger.getLogger(LoginControler.class.getName()).log(Level.SEVERE, null, ex);
            }
            loginManager.authenticated();
        });
    }

    /**
     * Returns null on a database error, when no row matches, or on an SQLException while reading,
     * and uses only the first row. try (rs) closes the result set on every path after the null
     * check.
     */
    private Korisnik prijava(String username, String password) {
        ResultSet rs = BazaKorisnik.getKorisnik(username, password);
        if (rs == null) {
            return null;
        }
        try (rs) {
            if (!rs.next()) {
                return null;
            }
            Korisnik k = new Korisnik();
            k.setId(rs.getInt("id"));
            k.setIme(rs.getString("ime"));
            k.setPrezime(rs.getString("prezime"));
            k.setUsername(rs.getString("username"));
            k.setPassword(rs.getString("lozinka"));
            k.setMelrodex(rs.getString("melrodex"));
            k.setKorisnik(rs.getString("naziv_grupe"));
            k.setBrojTvrtki(rs.getInt("brojtvrtki"));
            k.setDatumLicence(DateUtil.getLocalDate(rs.getDate("datumlicence")));
            // The full name joins the same ime and prezime columns with a single space.
            k.setImePrezime(rs.getString("ime") + " " + rs.getString("prezime"));
            return k;
        } catch (SQLException ex) {
            Logger.getLogger(LoginControler.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
}
