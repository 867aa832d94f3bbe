package login;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values of the settings file with the program's built-in AES key, so that the
 * database password is not stored as plain text.
 */
public class Encryptor {

    private static final SecretKeySpec KLJUC = new SecretKeySpec(
            "ZastitaNaRadu-EK".getBytes(StandardCharsets.UTF_8), "AES");

    public static String encrypt(String vrijednost) {
        return Base64.getEncoder().encodeToString(
                primijeni(Cipher.ENCRYPT_MODE, vrijednost.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String vrijednost) {
        return new String(primijeni(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(vrijednost)),
                StandardCharsets.UTF_8);
    }

    private static byte[] primijeni(int nacin, byte[] podaci) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(nacin, KLJUC);
            return cipher.doFinal(podaci);
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
