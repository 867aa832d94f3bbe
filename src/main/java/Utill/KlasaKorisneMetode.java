/*
 * Static helpers shared by the UI and data code: an oib check-digit test, image file/byte
 * conversion, file-extension lookup, ControlsFX pop-up notifications, date reformatting, backslash
 * doubling for paths, and conversion between comma-decimal text such as "1.234,50 kn" and doubles.
 * The number helpers go in two directions: the formatiraj… methods turn values into comma-decimal
 * text, while the methods that produce a double strip "k", "n", "." or "%" characters and pass
 * what is left to pretvaraBrojSZarezomUDouble, the one parser they share. The class has no fields,
 * so no call depends on an earlier one.
 */
package Utill;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Tooltip;
import javafx.stage.PopupWindow;
import javafx.util.Duration;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.controlsfx.control.Notifications;

public class KlasaKorisneMetode {
    
    /**
     * Only prints the SQL text to standard output; nothing is executed.
     */
    public static void ispisiSql(String sql){
        System.out.println(sql);
    }
    /**
     * Returns true only for exactly 11 characters whose last digit equals a check digit computed
     * from the first ten. A non-digit character makes Integer.parseInt throw NumberFormatException
     * instead of returning false.
     */
    public static boolean provjeriOib(String oib) {

        if (oib.length() != 11) {
            return false;
        } else {
            // The running remainder starts at 10 and each of the ten leading digits updates it,
            // e.g. a first digit 3 gives (3+10)%10=3, 3*2=6, 6%11=6.
            int ostatak = 10;
            for (int i = 0; i < oib.length() - 1; i++) {

                int znamenka = Integer.parseInt(oib.substring(i, i + 1));

                //1. korak zbrajamo ostatakk od prethodne iteracije i znamenku
                int zbroj = znamenka + ostatak;
                //2. korak ostatak zbroja od 10
                int medjuOstatak = zbroj % 10;
                // Turning 0 into 10 keeps the product between 2 and 20, so the remainder after %11
                // is always 1..10 and never 0.
                if (medjuOstatak == 0) {
                    medjuOstatak = 10;
                }
                //3. korak mezjuostatak pomnozi sa 2
                int umnozak = medjuOstatak * 2;
                //4. korak ostatak umnoška od 11
                ostatak = umnozak % 11;
            }

            //Na kraju ovisno o posljednjem ostatku uzima se decimalna vrijednost slijedećeg zaokruženog broja (koeficijent ili kontrolna znamenka: K).
            int kontrolniBroj = 11 - ostatak;
            // Because ostatak is 1..10, 11-ostatak is 1..10; 10 cannot be a single digit, so a
            // final remainder of 1 gives check digit 0.
            if (kontrolniBroj == 10) {
                kontrolniBroj = 0;
            }
            if (Integer.parseInt(oib.substring(10, 11)) == kontrolniBroj) {
                return true;
            } else {
                return false;
            }

        }

    }

    /**
     * Reads the whole file into memory in 1024-byte chunks. An IOException while reading or
     * closing is caught, so the bytes read up to that point are returned; only a missing file
     * reaches the caller, as FileNotFoundException from the constructor.
     */
    public static byte[] ImageToByte(File file) throws
            FileNotFoundException {
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024]; // for small files like image
        try {
            for (int readNum; (readNum = fis.read(buf)) != -1;) {
                bos.write(buf, 0, readNum);
            }
        } catch (IOException e) {
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
            }
        }

        byte[] bytes = bos.toByteArray();
        return bytes;
    }

    /**
     * Decodes the bytes with the first registered JPEG reader (image index 0), copies the result
     * into a new RGB BufferedImage, re-encodes it as JPEG into imageFile and prints the path.
     */
    public static void byteToImage(byte[] bytes, File imageFile) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        Iterator readers = ImageIO.getImageReadersByFormatName("jpeg");

        //ImageIO is a class containing static methods for locating ImageReaders
        //and ImageWriters, and performing simple encoding and decoding. 
        ImageReader reader = (ImageReader) readers.next();

        // The reader is disposed and the stream closed in finally, so both are released even if
        // decoding throws; the true flag in setInput declares forward-only reading.
        ImageInputStream iis = ImageIO.createImageInputStream(bis);
        Image image;
        try {
            reader.setInput(iis, true);
            ImageReadParam param = reader.getDefaultReadParam();

            image = reader.read(0, param);
        } finally {
            reader.dispose();
            if (iis != null) {
                iis.close();
            }
        }
        //got an image file

        BufferedImage bufferedImage = new BufferedImage(image.getWidth(null), image.getHeight(null),
                BufferedImage.TYPE_INT_RGB);
        //bufferedImage is the RenderedImage to be written

        Graphics2D g2 = bufferedImage.createGraphics();
        // Drawing the decoded image onto the blank RGB canvas copies its pixels into the image
        // that is written next.
        g2.drawImage(image, null, null);

        ImageIO.write(bufferedImage, "jpeg", imageFile);
        System.out.println(imageFile.getPath());
    }

    /**
     * Returns the lower-cased text after the last dot, e.g. "Slika.JPG" gives "jpg". Returns null
     * when there is no dot, or when the dot is the first character (".profile") or the last
     * ("slika.").
     */
    public static String getExtension(File f) {
        String ext = null;
        String s = f.getName();
        int i = s.lastIndexOf('.');

        if (i > 0 && i < s.length() - 1) {
            ext = s.substring(i + 1).toLowerCase();
        }
        return ext;
    }

    /**
     * Sets the tooltip's outline through the CSS -fx-shape property to the SVG path in
     * SQUARE_BUBBLE and anchors the popup at its bottom-left corner; the same tooltip object is
     * returned.
     */
    private Tooltip makeBubble(Tooltip tooltip) {
        final String SQUARE_BUBBLE = "M24 1h-24v16.981h4v5.019l7-5.019h13z";

        tooltip.setStyle("-fx-font-size: 12px; -fx-shape: " + "\""
                + SQUARE_BUBBLE + "\";");
        tooltip.setAnchorLocation(PopupWindow.AnchorLocation.WINDOW_BOTTOM_LEFT);
        return tooltip;
    }

    /**
     * Builds a dark-styled notification titled "Poruka" that hides after duration seconds and
     * shows it at once. graphicMode picks the icon by exact string match; any other text shows it
     * without an icon, and a null graphicMode throws NullPointerException at the switch. The
     * returned object has already been shown.
     */
    public static Notifications kreirajNotifikaciju(Pos pos, String text, int duration, String graphicMode) {
        Notifications notificationBuilder = null;

        notificationBuilder = Notifications.create()
                .title("Poruka")
                .text(text)
                .hideAfter(Duration.seconds(duration))
                .position(pos)
                .darkStyle();

        switch (graphicMode) {

            case "Warning graphic":
                notificationBuilder.showWarning();
                break;
            case "Information graphic":
                notificationBuilder.showInformation();
                break;
            case "Confirm graphic":
                notificationBuilder.showConfirm();
                break;
            case "Error graphic":
                notificationBuilder.showError();
                break;
            default:
                notificationBuilder.show();

        }
        return notificationBuilder;

    }

    /**
     * Same as kreirajNotifikaciju except that node n is set as the notification's owner.
     */
    public static Notifications kreirajNotifikacijuPoruka(Pos pos, String text, int duration, String graphicMode, Node n) {
        Notifications notificationBuilder = null;

        notificationBuilder = Notifications.create()
                .title("Poruka")
                .text(text)
                .owner(n)
                .hideAfter(Duration.seconds(duration))
                .position(pos)
                .darkStyle();

        switch (graphicMode) {

            case "Warning graphic":
                notificationBuilder.showWarning();
                break;
            case "Information graphic":
                notificationBuilder.showInformation();
                break;
            case "Confirm graphic":
                notificationBuilder.showConfirm();
                break;
            case "Error graphic":
                notificationBuilder.showError();
                break;
            default:
                notificationBuilder.show();

        }
        return notificationBuilder;

    }

    /**
     * Turns ddMMyyyy text into dd.MM.yyyy text by parsing it to a Date and formatting it again,
     * and prints the result.
     */
    public static String StringToDate(String datumS) {
        DateFormat df = new SimpleDateFormat("ddMMyyyy");
        Date datum = null;
        try {
            // The parse error is only logged. datum stays null, and the format call below then
            // throws IllegalArgumentException.
            datum = df.parse(datumS);
        } catch (ParseException ex) {
            Logger.getLogger(KlasaKorisneMetode.class.getName()).log(Level.SEVERE, null, ex);
        }

        Format formatter = new SimpleDateFormat("dd.MM.yyyy");
        String s = formatter.format(datum);

        System.out.println("Today = " + s);
        return s;
    }

    /**
     * Doubles every backslash, e.g. C:\dir\a.png becomes C:\\dir\\a.png. If the input already
     * holds two adjacent backslashes anywhere, the original string is returned unchanged, so an
     * already escaped path is not escaped twice; null is returned as null.
     */
    public static String fixPathForDatabase(String path) {
        if (path == null) {
            return path;
        }
        String result = "";
        for (int i = 0; i < path.length(); i++) {
            // The pair test runs at the first backslash of the pair and throws away the partial
            // result, e.g. a\b\\c is returned as a\b\\c even though the backslash after a was
            // already doubled in result.
            if (path.charAt(i) == '\\' && i + 1 < path.length() && path.charAt(i + 1) == '\\') {
                return path;
            } else if (path.charAt(i) == '\\') {
                result += '\\';
            }

            result += path.charAt(i);
        }

        return result;
    }

    /**
     * Parses comma-decimal text and formats it with two decimals, a comma as decimal separator and
     * a " kn" suffix, e.g. "12,5" gives "12,50 kn"; the grouping separator comes from the default
     * locale.
     */
    public static String formatirajDoubleUCijenu(String broj) {
        Double d = pretvaraBrojSZarezomUDouble(broj);
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator(',');
        DecimalFormat dc = new DecimalFormat("#,##0.00 kn", dfs);
        return dc.format(d);  //broj s 2 decimale i dodana znaka kn
    }

    /**
     * Parses text that uses a comma as decimal point, scanning until a second comma: one comma is
     * replaced by a dot and parsed ("3,75" gives 3.75), two or more give 0.0 ("1,2,3"), and none
     * parses the text as it is ("4.5" gives 4.5). Empty text gives 0.0; other non-numeric text
     * makes Double.valueOf throw NumberFormatException.
     */
    public static double pretvaraBrojSZarezomUDouble(String p) {
        char znak = ',';
        int count = 0, i = 0;
        double d = 0.0;
        String broj = null;
        if (!p.equalsIgnoreCase("")) {
            do {
                if (p.charAt(i) == znak) {
                    broj = p.replace(znak, '.');
                    count++;
                    if (count == 2) {
                        broj = null;
                        break;
                    }
                }
                i++;
            } while ((count < 2) && (i < p.length()));
            if (broj != null) {
                d = Double.valueOf(broj);
            } else {
                d = 0.0;
            }
            // With no comma broj is still null, so the 0.0 set above is replaced here by parsing
            // the original text.
            if (count == 0) {
                d = Double.valueOf(p);
            }
            return d;
        }

        return d;
    }

    /**
     * Parses through izvadiBrojUDouble and formats with three decimals and a comma decimal
     * separator, e.g. "2,5" gives "2,500".
     */
    public static String formatirajDoubleZaKolicinu(String broj) {
        Double d = izvadiBrojUDouble(broj);
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator(',');
        DecimalFormat dc = new DecimalFormat("#,##0.000", dfs);
        return dc.format(d);
    }

    /**
     * Formats an existing double with two decimals and a comma decimal separator and no suffix,
     * e.g. 7.0 gives "7,00".
     */
    public static String formatirajDoubleZaCijenu(Double broj) {
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator(',');
        DecimalFormat dc = new DecimalFormat("#,##0.00", dfs);
        return dc.format(broj);  //broj s 2 decimale
    }

    /**
     * StringTokenizer splits on each of the characters 'k' and 'n', not on the word "kn", and only
     * the last token is kept, e.g. "12,50 kn" gives "12,50 "; Double.valueOf ignores the trailing
     * space. Empty input parses as 0.0.
     */
    public static Double izvadiBrojUDouble(String broj) {
        String brojTemp = "";
        if (!broj.equals("")) {
            StringTokenizer st = new StringTokenizer(broj, "kn");
            while (st.hasMoreTokens()) {
                brojTemp = st.nextToken();
            }
        }

        return pretvaraBrojSZarezomUDouble(brojTemp);
    }

    /**
     * Removes every 'k', 'n' and '.' character and joins what remains in order, so dots are
     * dropped like thousands separators: "1.234,50 kn" gives "1234,50 " with the space kept.
     */
    public static String vadiBrojizFormatiraneCijene(String cijena) {
        StringTokenizer st = new StringTokenizer(cijena, "kn.");
        String broj = "";
        StringBuffer sb = new StringBuffer(broj);
        while (st.hasMoreTokens()) {
            broj = st.nextToken();
            sb.append(broj);
        }
        return sb.toString();
    }

    /**
     * Same removal as vadiBrojizFormatiraneCijene; the result stays text.
     */
    public static String izvadiBrojizFormatiraneKolicine(String kolicina) {
        StringTokenizer st = new StringTokenizer(kolicina, "kn.");
        String broj = "";
        StringBuilder sb = new StringBuilder(broj);
        while (st.hasMoreTokens()) {
            broj = st.nextToken();
            sb.append(broj);
        }
        return sb.toString();
    }

    /**
     * Strips 'k', 'n' and '.' and parses the rest with a comma decimal, e.g. "1.234,50 kn" gives
     * 1234.5.
     */
    public static Double vadiDoubleIzFormatiraneCijene(String s) {
        StringTokenizer st = new StringTokenizer(s, "kn.");
        String broj = "";
        StringBuilder sb = new StringBuilder(broj);
        while (st.hasMoreTokens()) {
            broj = st.nextToken();
            sb.append(broj);
        }
        return pretvaraBrojSZarezomUDouble(sb.toString());
    }

    /**
     * Same steps as vadiDoubleIzFormatiraneCijene, e.g. "1.000,250" gives 1000.25.
     */
    public static Double vadiDoublezFormatiraneKolicine(String s) {
        StringTokenizer st = new StringTokenizer(s, "kn.");
        String broj = "";
        StringBuilder sb = new StringBuilder(broj);
        while (st.hasMoreTokens()) {
            broj = st.nextToken();
            sb.append(broj);
        }
        return pretvaraBrojSZarezomUDouble(sb.toString());
    }

    public static Double vadiDoubleIzFormatiranogPostotka(String s) {
        // The delimiter set is the characters apostrophe, percent sign and dot, so "12,50%"
        // becomes "12,50" and then 12.5.
        StringTokenizer st = new StringTokenizer(s, "'%'.");
        String broj = "";
        StringBuilder sb = new StringBuilder(broj);
        while (st.hasMoreTokens()) {
            broj = st.nextToken();
            sb.append(broj);
        }
        return pretvaraBrojSZarezomUDouble(sb.toString());
    }

}
