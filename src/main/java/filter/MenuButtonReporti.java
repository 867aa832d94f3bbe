/*
 * Builds the "Izvještaji" drop-down buttons that screens can place on their own toolbars; each
 * static method returns a new MenuButton whose items each open one filter form. Every item handler
 * follows the same sequence: load an FXML form from the /filter resources, wrap it in a scene
 * carrying the main panel's stylesheet, show it in a utility-styled, application-modal stage with
 * a printer icon, and block in showAndWait until that window closes. The worker method groups its
 * eight items into five submenus, while each of the other five methods returns a button with one
 * item. Nothing is cached: each call creates new controls, and each click loads its form again.
 */
package filter;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.image.Image;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import solrovex.PopisDjelatnikaController;

import calmelio.PopisEvidencijeStrojaController;

import zastitanaradu.GlavniPanelController;

public class MenuButtonReporti {

    /**
     * Builds the worker reports button; the items are created first and only afterwards attached
     * to submenus, so the order of creation does not set the order shown.
     */
    public static MenuButton getMenuButtonIspisRadnika() {

        MenuButton ispis = new MenuButton("Izvještaji");

        MenuItem radniciOsposobljeni = new MenuItem("Radnici popis osposobljavanja");
        // The loader is created inside the handler, so the form and its controller are built fresh
        // on each click and start from an empty state.
        radniciOsposobljeni.setOnAction(event -> {
            // A path starting with a slash is resolved from the classpath root, not from this
            // class's package.
            FXMLLoader loader = new FXMLLoader(MenuButtonReporti.class.getResource(
                    "/filter/FilterRadniciGarterel.fxml"));
            // root starts as null so it is assigned even when load throws.
            Parent root = null;
            try {
                root = loader.load();
            } catch (IOException ex) {
                // The exception is logged under the logger named for PopisDjelatnikaController and
                // not rethrown, so the handler goes on to the scene setup.
                Logger.getLogger(PopisDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            Scene scene = new Scene(root);
            // UTILITY gives a window with minimal decorations; each click creates a new stage with
            // no owner set.
            Stage stage = new Stage(StageStyle.UTILITY);
            stage.setTitle("Ispis radnika");
            // An Image path without a scheme is looked up on the classpath, so the icon must be
            // packaged at this resource path.
            stage.getIcons().add(new Image("/resorces/icon/printer.png"));
            // Modality must be set before the stage is first shown; APPLICATION_MODAL blocks input
            // to every other window of the application while this one is open.
            stage.initModality(Modality.APPLICATION_MODAL);
            // The stylesheet is read from the main panel at click time, so the form picks up
            // whichever stylesheet that panel holds then.
            scene.getStylesheets().add(GlavniPanelController.getInstance().getCss());
            stage.setScene(scene);
            // showAndWait returns only after the form window is closed, so the menu handler stays
            // inside this call until then.
            stage.showAndWait();
        });

        // Opens the form listing missing training; only the resource path differs from the item
        // above.
        MenuItem potrebnoGarterel = new MenuItem("Radnici popis nedostajućih osposobljavanja");
        potrebnoGarterel.setOnAction(event -> {
            FXMLLoader loader = new FXMLLoader(MenuButtonReporti.class.getResource(
                    "/filter/RadniciNedostajucaOsposobljavanja.fxml"));
            Parent root = null;
            try {
                root = loader.load();
            } catch (IOException ex) {
                Logger.getLogger(PopisDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            Scene scene = new Scene(root);
            Stage stage = new Stage(StageStyle.UTILITY);
            stage.setTitle("Ispis radnika");
            stage.getIcons().add(new Image("/resorces/icon/printer.png"));
            stage.initModality(Modality.APPLICATION_MODAL);
            scene.getStylesheets().add(GlavniPanelController.getInstance().getCss());
            stage.setScene(scene);
            stage.showAndWait();
        });

        // The plain worker list and the list by gender, created below, are the two items of the
        // "Radnici" submenu.
        MenuItem radniciPopis = new MenuItem("Radnici popis");
        radniciPopis.setOnAction(event -> {
            FXMLLoader loader = new FXMLLoader(MenuButtonReporti.class.getResource("/filter/RadniciIspis.fxml"));
            Parent root = null;
            try {
                root = loader.load();
            } catch (IOException ex) {
                Logger.getLogger(PopisDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            Scene scene = new Scene(root);
            Stage stage = new Stage(StageStyle.UTILITY);
            stage.setTitle("Ispis radnika");
            stage.getIcons().add(new Image("/resorces/icon/printer.png"));
            stage.initModality(Modality.APPLICATION_MODAL);
            scene.getStylesheets().add(GlavniPanelController.getInstance().getCss());
            stage.setScene(scene);
            stage.showAndWait();
        });
        MenuItem radniciPopisSpol = new MenuItem("Radnici popis prema spolu");
        radniciPopisSpol.setOnAction(event -> {
            FXMLLoader loader = new FXMLLoader(MenuButtonReporti.class.getResource("/filter/RadniciSpol.fxml"));
            Parent root = null;
            try {
                root = loader.load();
            } catch (IOException ex) {
                Logger.getLogger(PopisDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            Scene scene = new Scene(root);
            Stage stage = new Stage(StageStyle.UTILITY);
            stage.setTitle("Ispis radnika");
            stage.getIcons().add(new Image("/resorces/icon/printer.png"));
            stage.initModality(Modality.APPLICATION_MODAL);
            scene.getStylesheets().add(GlavniPanelController.getInstance().getCss());
            stage.setScene(scene);
            stage.showAndWait();
        });

        // This item and the next one make up the personal protective equipment submenu.
        MenuItem radniciOzo = new MenuItem("Radnici popis osobnih zaštitnih srestava");
        radniciOzo.setOnAction(event -> {
            FXMLLoader loader = new FXMLLoader(MenuButtonReporti.class.getResource("/filter/FilterRadniciOZO.fxml"));
            Parent root = null;
            try {
                root = loader.load();
            } catch (IOException ex) {
                Logger.getLogger(PopisDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            Scene scene = new Scene(root);
            Stage stage = new Stage(StageStyle.UTILITY);
            stage.setTitle("Ispis radnika");
            stage.getIcons().add(new Image("/resorces/icon/printer.png"));
            stage.initModality(Modality.APPLICATION_MODAL);
            scene.getStylesheets().add(GlavniPanelController.getInstance().getCss());
            stage.setScene(scene);
            stage.showAndWait();
        });
        MenuItem radniciNedostajuciOzo = new MenuItem("Radnici popis nedostajućih osobnih zaštitnih srestava");
        radniciNedostajuciOzo.setOnAction(event -> {
            FXMLLoader loader = new FXMLLoader(MenuButtonReporti.class.getResource(
                    "/filter/RadniciNedostajucaOZO.fxml"));
            Parent root = null;
            try {
                root = loader.load();
            } catch (IOException ex) {
                Logger.getLogger(PopisDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            Scene scene = new Scene(root);
            Stage stage = new Stage(StageStyle.UTILITY);
            stage.setTitle("Ispis radnika");
            stage.getIcons().add(new Image("/resorces/icon/printer.png"));
            stage.initModality(Modality.APPLICATION_MODAL);
            scene.getStylesheets().add(GlavniPanelController.getInstance().getCss());
            stage.setScene(scene);
            stage.showAndWait();
        });
        // Medical checks and other checks each get their own one-item submenu.
        MenuItem radniciljecnicki = new MenuItem("Radnici popis lječničkih pregleda");
        radniciljecnicki.setOnAction(event -> {
            FXMLLoader loader = new FXMLLoader(MenuButtonReporti.class.getResource("/filter/RadniciLjecnickiPregled.fxml"));
            Parent root = null;
            try {
                root = loader.load();
            } catch (IOException ex) {
                Logger.getLogger(PopisDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            Scene scene = new Scene(root);
            Stage stage = new Stage(StageStyle.UTILITY);
            stage.setTitle("Ispis radnika");
            stage.getIcons().add(new Image("/resorces/icon/printer.png"));
            stage.initModality(Modality.APPLICATION_MODAL);
            scene.getStylesheets().add(GlavniPanelController.getInstance().getCss());
            stage.setScene(scene);
            stage.showAndWait();
        });
        
        MenuItem radniciOP = new MenuItem("Radnici popis ostalih pregleda");
        radniciOP.setOnAction(event -> {
            FXMLLoader loader = new FXMLLoader(MenuButtonReporti.class.getResource("/filter/RadniciSolveFen.fxml"));
            Parent root = null;
            try {
                root = loader.load();
            } catch (IOException ex) {
                Logger.getLogger(PopisDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            Scene scene = new Scene(root);
            Stage stage = new Stage(StageStyle.UTILITY);
            stage.setTitle("Ispis radnika");
            stage.getIcons().add(new Image("/resorces/icon/printer.png"));
            stage.initModality(Modality.APPLICATION_MODAL);
            scene.getStylesheets().add(GlavniPanelController.getInstance().getCss());
            stage.setScene(scene);
            stage.showAndWait();
        });
        
        // The top-level order is workers, training, protective equipment, medical checks and other
        // checks, each followed by a separator.
        Menu radniciIspis = new Menu("Radnici");
        // A MenuItem can belong to only one menu at a time, so each item is added to exactly one
        // submenu.
        radniciIspis.getItems().addAll(radniciPopis, new SeparatorMenuItem(), radniciPopisSpol);

        Menu osposobljavanja = new Menu("Radnici osposobljavanja");
        osposobljavanja.getItems().addAll(radniciOsposobljeni, potrebnoGarterel);

        Menu ozo = new Menu("Radnici osobna zaštitna srestva");
        ozo.getItems().addAll(radniciOzo, radniciNedostajuciOzo);

        Menu lp = new Menu("Radnici lječnički pregledi");
        lp.getItems().addAll(radniciljecnicki);

        Menu olp = new Menu("Radnici ostali pregledi");
        olp.getItems().addAll(radniciOP);
        
        // A separator also follows the last submenu, so the list ends with a divider line.
        ispis.getItems().addAll(radniciIspis, new SeparatorMenuItem(),
                osposobljavanja, new SeparatorMenuItem(), ozo,  new SeparatorMenuItem(), lp,  new SeparatorMenuItem(),
                olp,  new SeparatorMenuItem());

        return ispis;

    }
    /**
     * Machine reports: a single item opening FilterStroj.fxml in a window titled for printing
     * machines.
     */
    public static MenuButton getMenuButtonIspisStrojeva() {

        MenuButton ispis = new MenuButton("Izvještaji");

        MenuItem sviUUporabi = new MenuItem("Pelsario popis ");
        sviUUporabi.setOnAction(event -> {
            FXMLLoader loader = new FXMLLoader(MenuButtonReporti.class.getResource(
                    "/filter/FilterStroj.fxml"));
            Parent root = null;
            try {
                root = loader.load();
            } catch (IOException ex) {
                // The load error is logged under the PopisEvidencijeStrojaController logger name,
                // as in the three methods after this one.
                Logger.getLogger(PopisEvidencijeStrojaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            Scene scene = new Scene(root);
            Stage stage = new Stage(StageStyle.UTILITY);
            stage.setTitle("Ispis strojeva");
            stage.getIcons().add(new Image("/resorces/icon/printer.png"));
            stage.initModality(Modality.APPLICATION_MODAL);
            scene.getStylesheets().add(GlavniPanelController.getInstance().getCss());
            stage.setScene(scene);
            stage.showAndWait();
        });

        ispis.getItems().addAll(sviUUporabi);

        return ispis;

    }

    /**
     * Building reports: same window setup, loading FilterObjekti.fxml.
     */
    public static MenuButton getMenuButtonObjektiIspis() {

        MenuButton ispis = new MenuButton("Izvještaji");

        MenuItem kartonObjekta = new MenuItem("Objekti ispis");
        kartonObjekta.setOnAction(event -> {
            FXMLLoader loader = new FXMLLoader(MenuButtonReporti.class.getResource(
                    "/filter/FilterObjekti.fxml"));
            Parent root = null;
            try {
                root = loader.load();
            } catch (IOException ex) {
                Logger.getLogger(PopisEvidencijeStrojaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            Scene scene = new Scene(root);
            Stage stage = new Stage(StageStyle.UTILITY);
            stage.setTitle("Ispis objekata");
            stage.getIcons().add(new Image("/resorces/icon/printer.png"));
            stage.initModality(Modality.APPLICATION_MODAL);
            scene.getStylesheets().add(GlavniPanelController.getInstance().getCss());
            stage.setScene(scene);
            stage.showAndWait();
        });

        ispis.getItems().addAll(kartonObjekta);

        return ispis;

    }

    /**
     * Work environment reports: same window setup, loading FilterFRO.fxml.
     */
    public static MenuButton getMenuButtonFROIspis() {

        MenuButton ispis = new MenuButton("Izvještaji");

        MenuItem radnaOkolina = new MenuItem("Radna okolina ispis");
        radnaOkolina.setOnAction(event -> {
            FXMLLoader loader = new FXMLLoader(MenuButtonReporti.class.getResource(
                    "/filter/FilterFRO.fxml"));
            Parent root = null;
            try {
                root = loader.load();
            } catch (IOException ex) {
                Logger.getLogger(PopisEvidencijeStrojaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            Scene scene = new Scene(root);
            Stage stage = new Stage(StageStyle.UTILITY);
            stage.setTitle("Ispis Radne okoline");
            stage.getIcons().add(new Image("/resorces/icon/printer.png"));
            stage.initModality(Modality.APPLICATION_MODAL);
            scene.getStylesheets().add(GlavniPanelController.getInstance().getCss());
            stage.setScene(scene);
            stage.showAndWait();
        });

        ispis.getItems().addAll(radnaOkolina);

        return ispis;

    }
    
    /**
     * Measuring device reports: loading FiltermjerniUredaj.fxml, the form whose controller builds
     * the measuring device query and starts its print worker.
     */
    public static MenuButton getMenuButtonMjerniUredjajiIspis() {

        MenuButton ispis = new MenuButton("Izvještaji");

        MenuItem mjerniUredaji = new MenuItem("Mjerni uređaj ispis");
        mjerniUredaji.setOnAction(event -> {
            FXMLLoader loader = new FXMLLoader(MenuButtonReporti.class.getResource(
                    "/filter/FiltermjerniUredaj.fxml"));
            Parent root = null;
            try {
                root = loader.load();
            } catch (IOException ex) {
                Logger.getLogger(PopisEvidencijeStrojaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            Scene scene = new Scene(root);
            Stage stage = new Stage(StageStyle.UTILITY);
            stage.setTitle("Ispis mjernih uređaja");
            stage.getIcons().add(new Image("/resorces/icon/printer.png"));
            stage.initModality(Modality.APPLICATION_MODAL);
            scene.getStylesheets().add(GlavniPanelController.getInstance().getCss());
            stage.setScene(scene);
            stage.showAndWait();
        });

        ispis.getItems().addAll(mjerniUredaji);

        return ispis;

    }
    
      /**
       * Fire extinguisher reports: same pattern, loading FilterMelmeDor.fxml.
       */
      public static MenuButton getMenuButtonMelmeDorIspis() {

        MenuButton ispis = new MenuButton("Izvještaji");

        // As in every method here, the item's label is fixed in code and the window title is set
        // separately in the handler.
        MenuItem vatrogasniAparati = new MenuItem("Vatrogasni aparati ispis");
        vatrogasniAparati.setOnAction(event -> {
            FXMLLoader loader = new FXMLLoader(MenuButtonReporti.class.getResource(
                    "/filter/FilterMelmeDor.fxml"));
            Parent root = null;
            try {
                root = loader.load();
            } catch (IOException ex) {
                Logger.getLogger(PopisEvidencijeStrojaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            Scene scene = new Scene(root);
            Stage stage = new Stage(StageStyle.UTILITY);
            stage.setTitle("Ispis vatrogasnih aparata");
            stage.getIcons().add(new Image("/resorces/icon/printer.png"));
            stage.initModality(Modality.APPLICATION_MODAL);
            scene.getStylesheets().add(GlavniPanelController.getInstance().getCss());
            stage.setScene(scene);
            stage.showAndWait();
        });

        ispis.getItems().addAll(vatrogasniAparati);

        // A new button is returned on each call, so two screens calling this method never share
        // one control.
        return ispis;

    }
}
