/*
 * Loads a semicolon-separated file picked through a file chooser into three editable JavaFX tables
 * (employees, business units and work places), then writes each table's rows to the database for
 * the company returned by GlavniPanelController.getOdabranaMelrodex(). The path button must run
 * first: it sets myPath, and each of the three load buttons does nothing while myPath is null. All
 * three loads read the same file, skip its first line as a header and take different fields from
 * each line. Each insert button walks its table's backing list and removes the rows the database
 * call accepts, so rejected rows stay visible for another attempt.
 */
package csv;

import Utill.DateCell;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.stage.FileChooser;
import javafx.util.Callback;

import solrovex.BazaDjelatnik;
import solrovex.Djelatnik;

import mitebex.BazaMiteBex;
import mitebex.MiteBex;

import jalnotia.BazaJalnoTia;
import jalnotia.RadnoMjesto;

import zastitanaradu.GlavniPanelController;

public class UnosDjelatnikaCSVController implements Initializable
{

    @FXML
    private TableView<Djelatnik> tablicaDjelatnikCSV;
    @FXML
    private Button btnUnesiDJelatnikaCSV;
    @FXML
    private Button btnUnosUBazuPJ;
    @FXML
    private TableView<MiteBex> tablicaPoslovnaJedinicaCSV;
    @FXML
    private Button btnUnesiUtablicuPJ;
    @FXML
    private TextField txtBrojKolonePJ;
    @FXML
    private Button btnUnosRMUBazu;
    @FXML
    private Button btnUnesiUtablicuRM;
    @FXML
    private TextField txtBrojKoloneRM;
    @FXML
    private TableView<RadnoMjesto> tablicaJalnoTiaCSV;
    @FXML
    private TextField txtPutanjaCSV;
    @FXML
    private Button btnPutanjaCSV;
    @FXML
    private Button btnUnosDjelatnikaUTablicu;
    
    /**
     * Set to the newest controller in initialize; getInstance returns null until some controller
     * has been initialized.
     */
    private static UnosDjelatnikaCSVController instance;
   
    /**
     * Day and month take one or more digits, so "1.2.2020" and "01.02.2020" both read as the first
     * of February 2020.
     */
    private final static String DATE_PATTERN = "d.M.yyyy";
    /**
     * Next row number handed to an employee. It lives on the controller and is not reset here, so
     * a second load continues from where the first stopped.
     */
    int lineNumber = 1;
    private static final DateTimeFormatter 
    DATE_FORMATTER = DateTimeFormatter.ofPattern(DATE_PATTERN);
    File selectedFile = null;
    /**
     * Employees parsed by the latest load; null until the first load.
     */
    Collection<Djelatnik> listaDjelatnika = null;
    /**
     * Backing list of the employee table: loads append to it and the insert pass removes from it.
     */
    ObservableList<Djelatnik> listaDjelatnikaTablica = FXCollections.observableArrayList();
    /**
     * Backing lists of the business unit and work place tables; each load of those tables clears
     * and refills its own list.
     */
    ObservableList<MiteBex> listaMiteBex = FXCollections.observableArrayList();
    ObservableList<RadnoMjesto> listaJalnoTia = FXCollections.observableArrayList();
    /**
     * Path of the chosen file. It stays null until a file is picked, and while it is null no load
     * button does anything.
     */
    Path myPath = null;
    /**
     * Lines of the file from the latest unit or work place load, shared by both handlers.
     */
    List<String> lines = null;
    /**
     * Raw field values collected one per line, header value included, before skipping and
     * de-duplication.
     */
    List<String> listposlovnajedinica = new ArrayList<>();
    List<String> listradnomjesto = new ArrayList<>();
    
     public static UnosDjelatnikaCSVController getInstance(){
        return instance;
    }

   /**
    * Reads a date in DATE_PATTERN. Text that does not match, including an empty field, returns
    * null instead of throwing, so a bad date only sets that date to null and the row is still
    * imported.
    */
   public static LocalDate parse(final String value) 
   {
       try {
                return DATE_FORMATTER.parse(value, LocalDate::from);
            } 
       catch (DateTimeParseException ex) 
       {
                return null;
            }
   }
    
    /**
     * Builds the fixed unit and work place columns once and binds every button. The employee
     * columns wait until a file is loaded because their headers come from the file's first line.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) 
    {
        instance = this;
      
        popuniKoloneUTAbliciPJ();
        popuniKoloneUTabliciRM();
        
      //unos djelatnika iz tablice u bazu
      
        
        btnUnesiDJelatnikaCSV.setOnAction((event) -> {
             // runLater queues the insert on the FX application thread after this click has been
             // handled; the pass removes rows from a list bound to a table, which must change on
             // that thread.
             Platform.runLater(new Runnable()
            {
                @Override
                public void run()
                {
                    unesiDjelatnikeUBazu();
                }
            });
        });
        
        //unos radnih mjesta iz tablice u bazu.
        btnUnosRMUBazu.setOnAction((event) -> {
            Platform.runLater(new Runnable()
            {
                @Override
                public void run()
                {
                    unesiUBazu();
                }
            });
            
        });
        
        // Same queuing as the employee insert, here for business units.
        btnUnosUBazuPJ.setOnAction((event) -> {
            Platform.runLater(new Runnable()
            {
                @Override
                public void run()
                {
                    unesiPJUBazu();
                }
            });
            
        });
        
        // Needs myPath from the file chooser; field 6 holds the work place name.
        btnUnesiUtablicuRM.setOnAction((event) -> {
            
           //READ THE FILE TO GET THE RADNO MJESTO FROM THE FILE
           if (myPath == null)
           {
            return;
           }
           // A file that is not valid UTF-8 makes readAllLines throw. The handler then logs and
           // returns before anything is cleared, so the table keeps its earlier rows.
           try
           {
            lines = Files.readAllLines(myPath, StandardCharsets.UTF_8);
           } catch (IOException ex)
           {
            Logger.getLogger(UnosDjelatnikaCSVController.class.getName()).log(Level.SEVERE, null, ex);
            return;
           }
           listradnomjesto.clear();
           listaJalnoTia.clear();
           
           for (String line : lines)
           {
            // split drops trailing empty fields. "a;b;c;d;e;f;Zavarivač" gives seven values and is
            // used, while a line whose field 6 and all later fields are empty comes out shorter
            // and is passed over.
            String[] array = line.split(";");
            // The header line is read too, so its value is the first entry in this list. A line
            // too short to hold the field, such as a blank one, is passed over.
            if (array.length > 6) {
                listradnomjesto.add(array[6]);
            }
           }
           
           RadnoMjesto rm = null;
           // skip(1) drops the header entry and distinct keeps one work place per name, in the
           // file's order. Both lists are cleared first, so a second click replaces the table's
           // rows.
           for(String s : listradnomjesto.parallelStream().skip(1).distinct().collect(Collectors.toList()))
           {
            // Only the name comes from the file; the other four text fields start as empty
            // strings.
            rm = new RadnoMjesto();
            rm.setNaziv(s);
            rm.setClanak("");
            rm.setOpasnostiRM("");
            rm.setTockePregleda("");
            rm.setPur("");
            
            // The row shows at once because popuniKoloneUTabliciRM bound listaJalnoTia to the work
            // place table.
            listaJalnoTia.add(rm);
                        
           }
        });
        
        // Same read, clear and collect steps as the work place load, taking field 3 instead.
        btnUnesiUtablicuPJ.setOnAction((event) -> {
            //read from file for Poslovna Jedinica
           if (myPath == null)
           {
            return;
           }
           try
           {
            // Overwrites the shared lines field, so it always holds the file as read by the latest
            // load.
            lines = Files.readAllLines(myPath, StandardCharsets.UTF_8);
           } catch (IOException ex)
           {
            Logger.getLogger(UnosDjelatnikaCSVController.class.getName()).log(Level.SEVERE, null, ex);
            return;
           }
           listposlovnajedinica.clear();
           listaMiteBex.clear();
           
           for (String line : lines)
           {
            String[] array = line.split(";");
            // Field 3 is the business unit. As with work places, a line cut short by split's
            // dropped trailing empties is passed over.
            if (array.length > 3) {
                listposlovnajedinica.add(array[3]);
            }
           }
             // The value splits at its first space into code and name: "01 Zagreb" gives code
             // "01" and name "Zagreb", "01 Novi Zagreb" name "Novi Zagreb"; a value with no space
             // is dropped.
             List<MiteBex> list1 = 
              listposlovnajedinica.stream().skip(1).distinct().map(s -> s.split(" ", 2))
                      .filter(arr -> arr.length == 2).map(arr -> new MiteBex(arr[0], arr[1]))
                      .collect(Collectors.toList()); 
              listaMiteBex.addAll(list1);
        });
        
        btnUnosDjelatnikaUTablicu.setOnAction((event) -> {
            // Loading employees needs a chosen file; without one the click does nothing.
            if (myPath != null)
            {
             unesiPodatkeuTablicuDjelatnikCSV();
            }
        });
        
        // choose the CSV file from the dialog.
        btnPutanjaCSV.setOnAction((event) -> {
            // Offers only .csv files. With a null owner, showOpenDialog returns when the dialog
            // closes, and it returns null on cancel, which leaves myPath as it was.
            FileChooser fileChooser = new FileChooser();
            FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter("CSV files (*.csv)", "*.csv");
            fileChooser.getExtensionFilters().add(extFilter);
            
            File selectedFile = fileChooser.showOpenDialog(null);
            
            if(selectedFile != null)
            {
                txtPutanjaCSV.setText(selectedFile.getAbsolutePath());
                // myPath is built from the absolute path just written to the text field, so later
                // loads read the file chosen last.
                myPath = Paths.get(txtPutanjaCSV.getText());
    
            }
        });
    }
    
    /**
     * Rebuilds the employee columns from the header, then turns every valid data line into a
     * Djelatnik and appends it to the table's list.
     */
    private void unesiPodatkeuTablicuDjelatnikCSV()
    {
        popuniKoloneUTabliciDjelatnik();
        
        try
        {
             // Prints every line to standard output. The file is then read a second time for
             // parsing.
             Files.readAllLines(myPath, StandardCharsets.UTF_8).stream().forEach(System.out::println);
             // The header is skipped. Each data line is split on ';' with no quoting, so a ';'
             // inside a value shifts every later field. A line with a different field count, such
             // as a blank one, gives no employee.
             listaDjelatnika = Files.readAllLines(myPath, StandardCharsets.UTF_8).stream()
             .skip(1)
             .filter(line -> line.split(";").length == 42)
             .map(line ->
             {
                 Djelatnik d = new Djelatnik();
                 String [] r = line.split(";");
                 // Set for every parsed line. The first load of three valid lines numbers them 1,
                 // 2 and 3, and a second load continues at 4.
                 d.setRedBroj(String.valueOf(lineNumber));
                 if (r.length == 42)
                  {
                      d.setSifraDjelatnika(r[0]);
                      // Field 1 is the surname and field 2 the given name, in that order in the
                      // file.
                      d.setIme(r[2]);
                      d.setPrezime(r[1]);
                      // Field 3 is "code name", as in the unit import. The part after the first
                      // space, or the whole field if it has none, fills both business unit and
                      // department.
                      String [] s = r[3].split(" ", 2);
                      d.setPoslovnaJedinica(s[s.length - 1]);
                      d.setOdjel(s[s.length - 1]);
                      // Field 5 is the manager's name. Field 6 is the work place name, the same
                      // field the work place import reads.
                      d.setNazivRukovoditelja(r[5]);
                      d.setRadnoMjesto(r[6]);
                      // Field 9 is the hire date in d.M.yyyy; any other text stores null.
                      d.setDatumZaposlenja(parse(r[9]));
                      
                      // Only the exact text "neodređeno" gives an open-ended contract. Any other
                      // value, including a blank or a differently cased one, gives a fixed-term
                      // contract.
                      if(r[10].equals("neodređeno"))
                      {
                          d.setVrstaZaposlenja("Ugovor na neodređeno");
                      }
                      else
                      {
                          d.setVrstaZaposlenja("Ugovor na određeno");
                      }
                      d.setRadnoVrijeme(r[11]);
                      // Length of service outside the company is not read from the file: every
                      // imported employee starts at zero years, months and days.
                      d.setStazIzvanTvrtke("0g 0m 0d");
                      // Only "M" means male; every other value, empty included, is stored as
                      // female.
                      if(r[17].equals("M"))
                      {
                          d.setSpol("Muški");
                      }
                      else
                      {
                          d.setSpol("Ženski");
                      }   
                      
                      d.setStrucnaSprema(r[18]);
                      d.setOIB(r[19]);
                      // Field 20 gets a suffix, so "7" becomes "7 stupanj".
                      d.setStupanjObrazovanja(r[20] + " stupanj");
                      if(r[21]!=null || !r[21].equals(""))
                      {
                          d.setDatumRodjenja(parse(r[21]));
                      }
                      
                      d.setZanimianje(r[22]);
                      d.setMjestoRodjenja(r[23]);
                      d.setOpcinaRodjenja(r[24]);
                      // Three country codes are written out in full. Any other value, including a
                      // full country name, is stored unchanged.
                      switch (r[25]) 
                      {
                          case "RH":
                              d.setDrzavaRodjenja("Hrvatska");
                              break;
                          case "BIH":
                              d.setDrzavaRodjenja("Bosna i Hercegovina");
                              break;
                          case "RS":
                              d.setDrzavaRodjenja("Srbija");
                              break;
                          default:
                              d.setDrzavaRodjenja(r[25]);
                              break;
                      }
                      d.setMjestoStanovanja(r[26]);
                      d.setAdresa(r[27]);
                      d.setImeOca(r[28]);
                      d.setImeMajke(r[29]);
                      d.setBrOsobneIskaznice(r[30]);
                      d.setBrOsiguraneOsobe(r[31]);
                      d.setKontaktTelefon(r[32]);
                      d.setNapomena(r[33]);
                      d.setVelicinaZastitneObuce(r[34]);
                      d.setVelicinaZastitneOdjece(r[35]);
                      d.setVelicinaZastiteZaGlavu(r[36]);
                      d.setVelicinaRukavica(r[37]);
                      if(r[38]!=null || !r[38].equals(""))
                      {
                          // Field 38 is the contract end date; an unparseable value stores null.
                          d.setDatumTrajanjaUgovora(parse(r[38]));
                      }
                      d.setEmail(r[39]);
                      d.setPbr(r[40]);
                      d.setKcbr(r[41]);
                     
                  }
                // Incremented for every employee, so row numbers follow the table's rows.
                lineNumber++;
                 return d;
             
             })
             .collect(Collectors.toList());

            // Appends rather than replaces. Loading the same file twice shows each employee twice,
            // with new row numbers.
            listaDjelatnikaTablica.addAll(listaDjelatnika);
                    
        }
        catch(IOException ex)
        {
            Logger.getLogger(UnosDjelatnikaCSVController.class.getName()).log(Level.SEVERE, null, ex);
        }
       
    }
    
    /**
     * Column headers are the upper-cased header fields of the file's first line. Fields 7, 8, 12
     * and 14 to 16 get no column. Each call replaces the earlier columns.
     */
    private void popuniKoloneUTabliciDjelatnik()
    {
        // try-with-resources closes the line stream, and findFirst reads only the header line.
        try (Stream<String> redovi = Files.lines(myPath, StandardCharsets.UTF_8))
        {
            // The header must hold at least 42 ';'-separated fields, because indices up to 41 are
            // read below.
            String[] strArray = redovi.map(s ->s.split(";")).findFirst().get();

            // Editing lets the TextFieldTableCell columns change values before the insert.
            // TableColumn's default commit handler writes the edit into the property the column
            // reads when that property is writable.
            tablicaDjelatnikCSV.setEditable(true);
            
            // Shared by the three date columns: hire date, birth date and contract end date.
            Callback<TableColumn<Djelatnik,LocalDate>, TableCell<Djelatnik,LocalDate>> 
            dateCellFactory = (TableColumn<Djelatnik, LocalDate> param) -> new DateCell();
            
            //TABLE COLUMNS
            TableColumn<Djelatnik,String> col0 = new TableColumn("Red.br");
            TableColumn<Djelatnik,String> col1 = new TableColumn(strArray[0].toUpperCase());
            TableColumn<Djelatnik,String> col2 = new TableColumn(strArray[1].toUpperCase());
            TableColumn<Djelatnik,String> col3 = new TableColumn(strArray[2].toUpperCase());
            TableColumn<Djelatnik,String> col4 = new TableColumn(strArray[3].toUpperCase());
            TableColumn<Djelatnik,String> col5 = new TableColumn(strArray[4].toUpperCase());
            TableColumn<Djelatnik,String> col6 = new TableColumn(strArray[5].toUpperCase());
            TableColumn<Djelatnik,String> col7 = new TableColumn(strArray[6].toUpperCase());
            TableColumn<Djelatnik,LocalDate> col10 = new TableColumn(strArray[9].toUpperCase());
            TableColumn<Djelatnik,String> col11 = new TableColumn(strArray[10].toUpperCase());
            TableColumn<Djelatnik,String> col12 = new TableColumn(strArray[11].toUpperCase());
            // Variable names do not follow field indices: col013 takes field 13's header and col13
            // takes field 17's. This column shows the fixed length-of-service value set during
            // parsing, not field 13.
            TableColumn<Djelatnik,String> col013 = new TableColumn(strArray[13].toUpperCase());
            TableColumn<Djelatnik,String> col13 = new TableColumn(strArray[17].toUpperCase());
            TableColumn<Djelatnik,String> col14 = new TableColumn(strArray[18].toUpperCase());
            TableColumn<Djelatnik,String> col15 = new TableColumn(strArray[19].toUpperCase());
            TableColumn<Djelatnik,String> col16 = new TableColumn(strArray[20].toUpperCase());
            TableColumn<Djelatnik,LocalDate> col17 = new TableColumn(strArray[21].toUpperCase());
            TableColumn<Djelatnik,String> col18 = new TableColumn(strArray[22].toUpperCase());
            TableColumn<Djelatnik,String> col19 = new TableColumn(strArray[23].toUpperCase());
            TableColumn<Djelatnik,String> col20 = new TableColumn(strArray[24].toUpperCase());
            TableColumn<Djelatnik,String> col21 = new TableColumn(strArray[25].toUpperCase());
            TableColumn<Djelatnik,String> col22 = new TableColumn(strArray[26].toUpperCase());
            TableColumn<Djelatnik,String> col23 = new TableColumn(strArray[27].toUpperCase());
            TableColumn<Djelatnik,String> col24 = new TableColumn(strArray[28].toUpperCase());
            TableColumn<Djelatnik,String> col25 = new TableColumn(strArray[29].toUpperCase());
            TableColumn<Djelatnik,String> col26 = new TableColumn(strArray[30].toUpperCase());
            TableColumn<Djelatnik,String> col27 = new TableColumn(strArray[31].toUpperCase());
            TableColumn<Djelatnik,String> col28 = new TableColumn(strArray[32].toUpperCase());
            TableColumn<Djelatnik,String> col29 = new TableColumn(strArray[33].toUpperCase());
            TableColumn<Djelatnik,String> col30 = new TableColumn(strArray[34].toUpperCase());
            TableColumn<Djelatnik,String> col31 = new TableColumn(strArray[35].toUpperCase());
            TableColumn<Djelatnik,String> col32 = new TableColumn(strArray[36].toUpperCase());
            TableColumn<Djelatnik,String> col33 = new TableColumn(strArray[37].toUpperCase());
            TableColumn<Djelatnik,LocalDate> col34 = new TableColumn(strArray[38].toUpperCase());
            TableColumn<Djelatnik,String> col35 = new TableColumn(strArray[39].toUpperCase());
            TableColumn<Djelatnik,String> col36 = new TableColumn(strArray[40].toUpperCase());
            TableColumn<Djelatnik,String> col37 = new TableColumn(strArray[41].toUpperCase());

            tablicaDjelatnikCSV.getColumns().clear();
            // col013 comes before col12, so the length-of-service column appears ahead of the
            // working-hours column from field 11.
            tablicaDjelatnikCSV.getColumns().addAll(col0,col1,col2,col3,col4,col5,col6,col7,col10,col11,col013,col12,
                    col13,col14,col15,col16,col17,col18,col19,col20,col21,col22,col23,col24,col25,col26,col27,col28,
                                col29,col30,col31,col32,col33,col34,col35,col36,col37
                        );
            //CELL VALUE FACTORY
            col0.setCellValueFactory((data) -> data.getValue().redBrojProperty());
            // Row numbers are stored as text, so this compares them as integers: 2 sorts before
            // 10, where string order would put 10 first.
            col0.setComparator((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
            col1.setCellValueFactory((data) -> data.getValue().sifraDjelatnikaProperty());
            col1.setCellFactory(TextFieldTableCell.forTableColumn());
            col2.setCellValueFactory((data) -> data.getValue().prezimeProperty());
            col2.setCellFactory(TextFieldTableCell.forTableColumn());
            col3.setCellValueFactory((data) -> data.getValue().imeProperty());
            col3.setCellFactory(TextFieldTableCell.forTableColumn());
            col4.setCellValueFactory((data) -> data.getValue().poslovnaJedinicaProperty());
            col4.setCellFactory(TextFieldTableCell.forTableColumn());
            col5.setCellValueFactory((data) -> data.getValue().odjelProperty());
            col5.setCellFactory(TextFieldTableCell.forTableColumn());
            col6.setCellValueFactory((data) -> data.getValue().nazivRukovoditeljaProperty());
            col6.setCellFactory(TextFieldTableCell.forTableColumn());
            col7.setCellValueFactory((data) -> data.getValue().radnoMjestoProperty());
            col7.setCellFactory(TextFieldTableCell.forTableColumn());
            col10.setCellValueFactory((data) -> data.getValue().datumZaposlenjaProperty());
            col10.setCellFactory(dateCellFactory);
            col11.setCellValueFactory((data) -> data.getValue().vrstaZaposlenjaProperty());
            col11.setCellFactory(TextFieldTableCell.forTableColumn());
            col12.setCellValueFactory((data) -> data.getValue().radnoVrijemeProperty());
            col12.setCellFactory(TextFieldTableCell.forTableColumn());
            col013.setCellValueFactory((data) -> data.getValue().stazIzvanTvrtkeProperty());
            col013.setCellFactory(TextFieldTableCell.forTableColumn());
            col13.setCellValueFactory((data) -> data.getValue().spolProperty());
            col13.setCellFactory(TextFieldTableCell.forTableColumn());
            col14.setCellValueFactory((data) -> data.getValue().strucnaSpremaProperty());
            col14.setCellFactory(TextFieldTableCell.forTableColumn());
            col15.setCellValueFactory((data) -> data.getValue().OIBProperty());
            col15.setCellFactory(TextFieldTableCell.forTableColumn());
            col16.setCellValueFactory((data) -> data.getValue().stupanjObrazovanjaProperty());
            col16.setCellFactory(TextFieldTableCell.forTableColumn());
            col17.setCellValueFactory((data) -> data.getValue().datumRodjenjaProperty());
            col17.setCellFactory(dateCellFactory);
            col18.setCellValueFactory((data) -> data.getValue().zanimianjeProperty());
            col18.setCellFactory(TextFieldTableCell.forTableColumn());
            col19.setCellValueFactory((data) -> data.getValue().mjestoRodjenjaProperty());
            col19.setCellFactory(TextFieldTableCell.forTableColumn());
            col20.setCellValueFactory((data) -> data.getValue().opcinaRodjenjaProperty());
            col20.setCellFactory(TextFieldTableCell.forTableColumn());
            col21.setCellValueFactory((data) -> data.getValue().drzavaRodjenjaProperty());
            col21.setCellFactory(TextFieldTableCell.forTableColumn());
            col22.setCellValueFactory((data) -> data.getValue().mjestoStanovanjaProperty());
            col22.setCellFactory(TextFieldTableCell.forTableColumn());
            col23.setCellValueFactory((data) -> data.getValue().adresaProperty());
            col23.setCellFactory(TextFieldTableCell.forTableColumn());
            col24.setCellValueFactory((data) -> data.getValue().imeOcaProperty());
            col24.setCellFactory(TextFieldTableCell.forTableColumn());
            col25.setCellValueFactory((data) -> data.getValue().imeMajkeProperty());
            col25.setCellFactory(TextFieldTableCell.forTableColumn());
            col26.setCellValueFactory((data) -> data.getValue().brOsobneIskazniceProperty());
            col26.setCellFactory(TextFieldTableCell.forTableColumn());
            col27.setCellValueFactory((data) -> data.getValue().brOsiguraneOsobeProperty());
            col27.setCellFactory(TextFieldTableCell.forTableColumn());
            col28.setCellValueFactory((data) -> data.getValue().kontaktTelefonProperty());
            col28.setCellFactory(TextFieldTableCell.forTableColumn());
            col29.setCellValueFactory((data) -> data.getValue().napomenaProperty());
            col29.setCellFactory(TextFieldTableCell.forTableColumn());
            col30.setCellValueFactory((data) -> data.getValue().velicinaZastitneObuceProperty());
            col30.setCellFactory(TextFieldTableCell.forTableColumn());
            col31.setCellValueFactory((data) -> data.getValue().velicinaZastitneOdjeceProperty());
            col31.setCellFactory(TextFieldTableCell.forTableColumn());
            col32.setCellValueFactory((data) -> data.getValue().velicinaZastiteZaGlavuProperty());
            col32.setCellFactory(TextFieldTableCell.forTableColumn());
            col33.setCellValueFactory((data) -> data.getValue().velicinaRukavicaProperty());
            col33.setCellFactory(TextFieldTableCell.forTableColumn());
            col34.setCellValueFactory((data) -> data.getValue().datumTrajanjaUgovoraProperty());
            col34.setCellFactory(dateCellFactory);
            col35.setCellValueFactory((data) -> data.getValue().emailProperty());
            col35.setCellFactory(TextFieldTableCell.forTableColumn());
            col36.setCellValueFactory((data) -> data.getValue().pbrProperty());
            col36.setCellFactory(TextFieldTableCell.forTableColumn());
            col37.setCellValueFactory((data) -> data.getValue().kcbrProperty());
            col37.setCellFactory(TextFieldTableCell.forTableColumn());

            // The same list is bound on every rebuild, so rows from earlier loads stay in view
            // under the new columns.
            tablicaDjelatnikCSV.setItems(listaDjelatnikaTablica);
        }
        catch(IOException ex)
        {
            Logger.getLogger(UnosDjelatnikaCSVController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Fixed code and name columns for business units, bound to listaMiteBex. initialize
     * calls this once.
     */
    private void popuniKoloneUTAbliciPJ()
    {
            tablicaPoslovnaJedinicaCSV.setEditable(true);

            TableColumn<MiteBex,String> col1 = new TableColumn("Oznaka");
            TableColumn<MiteBex,String> col2 = new TableColumn("Naziv");

            tablicaPoslovnaJedinicaCSV.getColumns().addAll(col1,col2);

            //CELL VALUE FACTORY
            col1.setCellValueFactory((data) -> data.getValue().oznakaPoslovniceProperty());
            col1.setCellFactory(TextFieldTableCell.forTableColumn());
            col2.setCellValueFactory((data) -> data.getValue().nazivPoslovniceProperty());
            col2.setCellFactory(TextFieldTableCell.forTableColumn());

            // The table shows listaMiteBex directly, so the unit load's clear and addAll show up
            // without further calls.
            tablicaPoslovnaJedinicaCSV.setItems(listaMiteBex);
    }
    
    /**
     * Single name column for work places, bound to listaJalnoTia.
     */
    private void popuniKoloneUTabliciRM()
    {
            tablicaJalnoTiaCSV.setEditable(true);

            TableColumn<RadnoMjesto,String> col2 = new TableColumn("Naziv");

            tablicaJalnoTiaCSV.getColumns().addAll(col2);

            //CELL VALUE FACTORY
            col2.setCellValueFactory((data) -> data.getValue().nazivProperty());
            col2.setCellFactory(TextFieldTableCell.forTableColumn());

            // Bound the same way, so the work place load's changes show up directly.
            tablicaJalnoTiaCSV.setItems(listaJalnoTia);
    }
    
    /**
     * Sends each work place row to the database for the selected company and removes the rows it
     * accepts.
     */
    private void unesiUBazu()
    {
        for (int i = 0; i < listaJalnoTia.size(); i++)
        {
            // A true result means the row was stored; a false one leaves it in the table.
            if(BazaJalnoTia.unesiNovoRadnoMjesto(GlavniPanelController.getOdabranaMelrodex(), listaJalnoTia.get(i)))
            {
                // After a removal the next row moves into index i, so i steps back. With rows A,
                // B, C and A accepted, the next pass reads B at index 0 instead of skipping it.
                listaJalnoTia.remove(i);
                i--;
                // refresh redraws the rows; the removal already reaches the table through the
                // bound list.
                tablicaJalnoTiaCSV.refresh();
            }
        }
        
    }
    /**
     * Same accept-and-remove pass for business units through BazaMiteBex; a rejected unit stays in
     * the table.
     */
    private void unesiPJUBazu()
    {
        for (int i = 0; i < listaMiteBex.size(); i++)
        {
            if(BazaMiteBex.unesiNovuPoslovnicu(GlavniPanelController.getOdabranaMelrodex(), listaMiteBex.get(i)))
            {
                listaMiteBex.remove(i);
                i--;
                tablicaPoslovnaJedinicaCSV.refresh();
            }
        }
        
    }
    
    /**
     * Same accept-and-remove pass for employees. synchronized holds this controller's lock for the
     * whole pass.
     */
    private synchronized void unesiDjelatnikeUBazu()
    {
        for (int i = 0; i < listaDjelatnikaTablica.size(); i++)
        {
            // Each row is passed as it stands, with any cell edits made in the table; a true
            // result means it was stored.
            if(BazaDjelatnik.unesiNovogDjelatnika(GlavniPanelController.getOdabranaMelrodex(), listaDjelatnikaTablica.get(i)))
            {
                listaDjelatnikaTablica.remove(i);
                i--;
                tablicaDjelatnikCSV.refresh();
            }
        }
        
    }
    
}
