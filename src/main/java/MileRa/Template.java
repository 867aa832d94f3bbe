/*
 * Opens modal, transparent, undecorated dialogs that wrap their content in a shared frame loaded
 * from MileRa/Template.fxml. Each show method loads that frame, obtains a content node, hands it
 * to TemplateController.getInstance().loadPanel to place it inside the frame, attaches a
 * ResizeListener to the scene, centres the stage on the primary screen and registers the stage
 * with the controller before it becomes visible. getInstance returns whichever controller ran
 * initialize most recently, so the frame is loaded before those controller calls. prikaziPeriodiku
 * builds its content from a database table with a prefix filter, and sakriDialog animates a stage
 * away before closing it.
 */
package MileRa;

import Utill.FxDialogs;
import Utill.Konekcija;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.function.DoubleConsumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.animation.FadeTransition;
import javafx.animation.Interpolator;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableDoubleValue;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.geometry.Rectangle2D;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;
import javafx.util.Callback;
import javafx.util.Duration;

import zastitanaradu.GlavniPanelController;

public class Template extends UndecoratedWindow{

    /**
     * Overwritten by every getTamplate call; no method here reads it back.
     */
    private static Template tamplate;
    private Scene scene;
    /**
     * Holds the stage opened by showTemplateIspis; it has to be a field because the close handler
     * there assigns null to it, which a captured local variable would not allow.
     */
    private Stage stage;
    /**
     * Set by prikaziPeriodiku and read inside the listener that popuniFilter attaches, so it must
     * be assigned before popuniFilter runs.
     */
    private TextField txtFilter;

    public Template(){
    }

    /**
     * Instancira klasu na objekt
     * @return Template objekt
     */
    public static Template getTamplate() {
        // Builds a fresh Template on every call rather than reusing the stored one.
        tamplate = new Template();
        return tamplate;
    }

    /**
     * Prikazuje template za zeljeni rootNode
     * @param putanjaFxml String        putanja do fxml-a koji background ima default
     * @param id String, ID Noda sadrzaja
     */
    public void showTemplate(String putanjaFxml, String id){

        Parent rootTemplate = null;
        Parent rootSadrzaj =null;
        Scene scene = null;
        try {
            // Loaded before any TemplateController.getInstance call below, since getInstance
            // returns the controller that last ran initialize.
            rootTemplate = FXMLLoader.load(getClass().getClassLoader().getResource("MileRa/Template.fxml"));
            rootSadrzaj = FXMLLoader.load(getClass().getClassLoader().getResource(putanjaFxml));
            Stage stage = new Stage(StageStyle.TRANSPARENT);
            stage.initModality(Modality.APPLICATION_MODAL);
            scene= new Scene(rootTemplate);
            // lookup returns null when no node has this id, and setPadding then throws a
            // NullPointerException that the IOException catch does not handle; a node of another
            // type fails the cast in the same unchecked way.
            AnchorPane n = (AnchorPane)rootSadrzaj.lookup("#"+id);
            n.setPadding(new Insets(1.0, 1.0, 1.0, 1.0));

            scene.setFill(Color.TRANSPARENT);
            // One ResizeListener instance receives the move, press and drag events of the whole
            // scene.
            ResizeListener listener = new ResizeListener(scene, stage);
            scene.setOnMouseMoved(listener);
            scene.setOnMousePressed(listener);
            scene.setOnMouseDragged(listener);
            stage.setScene(scene);

            // Empties the content pane when the window is closed from outside, for example by the
            // platform; this handler is not reached when the window is closed by Stage.close.
            stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
                @Override
                public void handle(WindowEvent we) {
                    stage.hide();
                    stage.close();
                    n.getChildren().clear();
                    
                    System.gc();
                }
            });

            FadeTransition ft = new FadeTransition(Duration.millis(1000), n);
            ft.setFromValue(0);
            ft.setToValue(1);

            //Prikazi sredisnje
            Rectangle2D screen = Screen.getPrimary().getVisualBounds();      
            // Uses the preferred size because n has not been laid out in a shown window yet; e.g.
            // a 1920-wide visual area and prefWidth 800 give x = 960 - 400 = 560.
            double tockaX = (screen.getWidth()/2) - (n.getPrefWidth()/2);
            double tockaY = (screen.getHeight()/2) - (n.getPrefHeight()/2);

            try {
                // Reparents n into the frame's StackPane; a node that joins a new parent leaves
                // its old one, so the rest of the content FXML stays out of any scene. An
                // IOException is only logged and the stage still opens.
                TemplateController.getInstance().loadPanel(n);
            } catch (IOException ex) {
                Logger.getLogger(Template.class.getName()).log(Level.SEVERE, null, ex);
            }
            stage.setX(tockaX);
            stage.setY(tockaY);
            stage.setHeight(n.getPrefHeight());
            stage.setWidth(n.getPrefWidth());
            // Registered before show so the controller's header drag and its buttons act on this
            // window.
            TemplateController.getInstance().setStage(stage);
            stage.show();            
        } catch (IOException ex) {
            Logger.getLogger(Template.class.getName()).log(Level.SEVERE, null, ex);
        }        
    }

    /**
     * Prikazuje template za zeljeni rootNode
     * @param putanjaFxml String        putanja do fxml-a koji background ima default
     * @param id String ID Noda sadrzaja
     * @param putanjaCSS String  putanja do css-a
     */
    public void showTemplate(String putanjaFxml, String id, String putanjaCSS){

        // Unlike the FXML paths, the CSS goes through Class.getResource, so a path without a
        // leading "/" is resolved inside the MileRa package.
        String css = null;
        // A null putanjaCSS skips the extra stylesheet; a path that is not found makes getResource
        // return null, so toExternalForm throws before anything is loaded.
        if(putanjaCSS!=null)
            css = getClass().getResource(putanjaCSS).toExternalForm();

        Parent rootTemplate = null;
        Parent rootSadrzaj =null;
        Scene scene = null;
        try {
            rootTemplate = FXMLLoader.load(getClass().getClassLoader().getResource("MileRa/Template.fxml"));
            rootSadrzaj = FXMLLoader.load(getClass().getClassLoader().getResource(putanjaFxml));
            
            // From here on the steps match the two-argument showTemplate except for the
            // scene-level stylesheet.
            Stage stage = new Stage(StageStyle.TRANSPARENT);
            stage.initModality(Modality.APPLICATION_MODAL);
            scene= new Scene(rootTemplate);
            // Added at scene level, separate from the stylesheet that TemplateController.postaviCss
            // puts on the frame root.
            if(css!=null)
                scene.getStylesheets().add(css);
            AnchorPane n = (AnchorPane)rootSadrzaj.lookup("#"+id);
            n.setPadding(new Insets(1.0, 1.0, 1.0, 1.0));

            scene.setFill(Color.TRANSPARENT);
            ResizeListener listener = new ResizeListener(scene, stage);
            scene.setOnMouseMoved(listener);
            scene.setOnMousePressed(listener);
            scene.setOnMouseDragged(listener);
            stage.setScene(scene);

            stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
                @Override
                public void handle(WindowEvent we) {
                    stage.hide();
                    stage.close();
                    n.getChildren().clear();                 
                    
                    System.gc();
                }
            });

            FadeTransition ft = new FadeTransition(Duration.millis(1000), n);
            ft.setFromValue(0);
            ft.setToValue(1);

            //Prikazi sredisnje
            Rectangle2D screen = Screen.getPrimary().getVisualBounds();      
            double tockaX = (screen.getWidth()/2) - (n.getPrefWidth()/2);
            double tockaY = (screen.getHeight()/2) - (n.getPrefHeight()/2);

            try {
                TemplateController.getInstance().loadPanel(n);
            } catch (IOException ex) {
                Logger.getLogger(Template.class.getName()).log(Level.SEVERE, null, ex);
            }
            stage.setX(tockaX);
            stage.setY(tockaY);
            stage.setHeight(n.getPrefHeight());
            stage.setWidth(n.getPrefWidth());
            TemplateController.getInstance().setStage(stage);
            stage.show();            
        } catch (IOException ex) {
            Logger.getLogger(Template.class.getName()).log(Level.SEVERE, null, ex);
        }        
    }

    /**
     * Zatvara dijalog - animacija iza koje se zatvara
     * @param stage Stage
     */
    public void sakriDialog(Stage stage){


         // The start position is captured once; both listeners compare against it to tell which
         // way the stage is moving.
         double currentX = stage.getX();
         double currentY = stage.getY();

         final DoubleProperty x = new SimpleDoubleProperty(currentX);
         // x falls from currentX to 0, so the height follows as half of the current X; e.g. a
         // stage at X 560 starts at height 280 and reaches 0 at the left edge. If the stage starts
         // at a negative X, X rises toward 0 and the height is set to 0 at once.
         x.addListener(( obs, oldX, newX) -> {                   
             stage.setX(newX.doubleValue());
             if(stage.getX()>currentX){
                 stage.setHeight(0);
             }else{
                 stage.setHeight(newX.doubleValue()/2);
             }
         });

         final DoubleProperty y = new SimpleDoubleProperty(currentY);
         // Same scheme with y driving the width: the width becomes half of the current Y, or 0
         // when Y starts negative and rises.
         y.addListener(( obs, oldY, newY) -> {
             stage.setY(newY.doubleValue());
             if(stage.getY()>currentY){    
                 stage.setWidth(0); 
             }else{
                 stage.setWidth(newY.doubleValue()/2);
             }

         });

         // Animate two stage properties simultaneously
         Timeline animationY = new Timeline( 
                 new KeyFrame( Duration.seconds( 0.5), new KeyValue( x, 0)), 
                 new KeyFrame( Duration.seconds( 0.5), new KeyValue( y, 0)));
         // Both key frames end at 0.5 s, so the stage slides toward the screen origin while it
         // shrinks.
         animationY.play();

         // Set after play but still runs, because the timeline only finishes on a later pulse of
         // the FX thread. Stage.close does not fire the close-request event, so the handlers
         // installed by the show methods are not run on this path.
         animationY.setOnFinished((ActionEvent event) ->{
             stage.close();
             System.gc();
         });
    }

    /**
     * Prikazuje template za zeljeni rootNode
     * @param scene Scene            scene objekt roditeljske forme
     * @param id String ID Noda sadrzaja
     */
    public void showTemplateIspis(Scene scene, String id){

        Parent rootTemplate = null;
        // Content comes from the calling form's live scene rather than from an FXML file, so n is
        // already laid out and its actual width and height are used below.
        Parent rootSadrzaj =scene.getRoot();
        
        try {
            rootTemplate = FXMLLoader.load(getClass().getClassLoader().getResource("MileRa/Template.fxml"));
            stage = new Stage(StageStyle.TRANSPARENT);
            stage.initModality(Modality.APPLICATION_MODAL);
            // Reassigns the parameter; from here on scene is the new frame scene, and the caller's
            // scene is reached only through rootSadrzaj.
            scene= new Scene(rootTemplate);
            // The caller's scene must hold a VBox with this id, otherwise the cast or setPadding
            // throws unchecked; the 15px top padding differs from the 1px used by showTemplate.
            VBox n = (VBox)rootSadrzaj.lookup("#"+id);
            n.setPadding(new Insets(15.0, 1.0, 1.0, 1.0));

            scene.setFill(Color.TRANSPARENT);
            ResizeListener listener = new ResizeListener(scene, stage);
            scene.setOnMouseMoved(listener);
            scene.setOnMousePressed(listener);
            scene.setOnMouseDragged(listener);
            stage.setScene(scene);

            stage.setOnCloseRequest(new EventHandler<WindowEvent>()
            {
                @Override
                public void handle(WindowEvent we)
                {
                    // Clears the main panel's blur effect on an outside close request, the same
                    // reset the close button in TemplateController performs.
                    GlavniPanelController.getInstance().setBlurEfekt(null);
                    stage.hide();
                    stage.close();
                    stage = null;
                    System.gc();
                }
            });

            FadeTransition ft = new FadeTransition(Duration.millis(1000), n);
            ft.setFromValue(0);
            ft.setToValue(1);

            //Prikazi sredisnje
            Rectangle2D screen = Screen.getPrimary().getVisualBounds();      
            // Example: a 1920x1040 visual area and a 600x400 VBox give a target of (660, 320).
            double tockaX = (screen.getWidth()/2) - (n.getWidth()/2);
            double tockaY = (screen.getHeight()/2) - (n.getHeight()/2);
            
            // x and y both start at 0, so the stage slides from the screen's top-left corner
            // toward the centre.
            final DoubleProperty x = new SimpleDoubleProperty(0);
            x.addListener(( obs, oldX, newX) -> {                   
                stage.setX(newX.doubleValue());
            });
            
            final DoubleProperty y = new SimpleDoubleProperty(0);
            y.addListener(( obs, oldY, newY) -> {
                stage.setY(newY.doubleValue());
                // Content is loaded only once Y has reached tockaY, normally on the last frame
                // where y equals it, and the work is deferred with runLater out of the property
                // listener. If tockaY is 0, y never changes and the listener never runs; if it is
                // negative, every frame passes the test and queues another load.
                if(!(stage.getY()<tockaY))
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                         try {
                            // Moves n out of the caller's scene into the frame, then sizes the
                            // stage to n's current size and plays the fade from transparent to
                            // opaque.
                            TemplateController.getInstance().loadPanel(n);
                        } catch (IOException ex) {
                            Logger.getLogger(Template.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        stage.setHeight(n.getHeight());
                        stage.setWidth(n.getWidth());
                        TemplateController.getInstance().setStage(stage);
                        ft.play();
                    }
                });
            });
            
            // Control points of the CSS ease timing curve, applied to both axes.
            Interpolator WEB_EASE = Interpolator.SPLINE( 0.25, 0.1, 0.25, 1.0 );
            Timeline animationY = new Timeline( 
                    new KeyFrame( Duration.seconds( 0.5), new KeyValue( x, tockaX, WEB_EASE)), 
                    new KeyFrame( Duration.seconds( 0.5), new KeyValue( y, tockaY, WEB_EASE)));
            animationY.play();
            // The frame is shown straight away; n is added to it only when the slide reaches its
            // target.
            stage.show();            
        } catch (IOException ex) {
            Logger.getLogger(Template.class.getName()).log(Level.SEVERE, null, ex);
        }        
    }

    /**
     * Prikazuje dijalog sa ispisom tablice iz baze
     * @param title String naslov prozora
     * @param nazivTablice String naziv tablice iz baze
     */
    public void prikaziPeriodiku(String title, String nazivTablice){

        Parent rootTemplate = null;
        try {
            // If this load fails, rootTemplate stays null and the Scene constructor below throws,
            // so the error is only logged here.
            rootTemplate = FXMLLoader.load(getClass().getClassLoader().getResource("MileRa/Template.fxml"));
        } catch (IOException ex) {
            Logger.getLogger(GlavniPanelController.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // The table is built first so that popuniFilter can capture its full item list.
        TableView tablica = dohvatiPeriodiku(nazivTablice);
        Text text = new Text(title);
        text.setFont(Font.font("System", FontWeight.BOLD, 20));
        text.setStyle("-fx-text-fill: #046272; ");
        txtFilter = new TextField();
        txtFilter.setPromptText("Filter");
        txtFilter.setId("textField");
        txtFilter.setMaxWidth(350);

        VBox vb = new VBox(txtFilter, tablica);
        VBox.setVgrow(tablica, Priority.ALWAYS);

        popuniFilter(tablica);
        
        // BorderPane takes center, top, right, bottom and left in that order: the filter and the
        // table fill the centre and the title sits on top.
        BorderPane root = new BorderPane(vb ,new StackPane(text), null, null,null);
        root.setPadding(new Insets(10.0, 10.0, 10.0, 10.0));
        root.setPrefWidth(900.0);
        root.setPrefHeight(700.0);

        Stage dialog = new Stage();    
        dialog.initStyle(StageStyle.TRANSPARENT);
        dialog.initModality(Modality.APPLICATION_MODAL);
        dialog.setTitle(title);

        Scene scene= new Scene(rootTemplate);
        scene.setFill(Color.TRANSPARENT);
        ResizeListener listener = new ResizeListener(scene, dialog);
        scene.setOnMouseMoved(listener);
        scene.setOnMousePressed(listener);
        scene.setOnMouseDragged(listener);
        dialog.setScene(scene);
        
        try {
            // Places root inside the frame before show, so the stage's first size includes it.
            TemplateController.getInstance().loadPanel(root);
        } catch (IOException ex) {
            Logger.getLogger(Template.class.getName()).log(Level.SEVERE, null, ex);
        }
        //Prikazi sredisnje
        Screen screen = Screen.getPrimary();
        // Full screen bounds, unlike the visual bounds used by the other methods, so the taskbar
        // area is not excluded.
        Rectangle2D sbounds = screen.getBounds();
        double sw =sbounds.getWidth();
        double sh = sbounds.getHeight();

        // Width and height are NaN until the stage is first shown, so the position is set from the
        // first real values; e.g. a screen width of 1920 and a dialog width of 900 give x = 510.
        // The listeners must be added before show or that first change would be missed.
        listenToSizeInitialization(dialog.widthProperty(), w -> dialog.setX((sw - w) / 2));
        listenToSizeInitialization(dialog.heightProperty(), h -> dialog.setY((sh - h) / 2));
        
        TemplateController.getInstance().setStage(dialog);      
        dialog.show();
    
    }

    /**
     * Metoda za pretragu/filtriranje podataka
     * @param tablica TableView periodike
     */
    private void popuniFilter(TableView tablica)
    {
        // The original list is captured once; every filter pass starts from it, so deleting
        // characters widens the result again.
        ObservableList dataList = tablica.getItems();
        
        /**
         * Add listener to the filterField.
         */

        txtFilter.textProperty().addListener(new InvalidationListener()
        {
            @Override
            public void invalidated(Observable observable)
            {
                // An empty filter restores the original list object itself.
                if (txtFilter.textProperty().get().isEmpty())
                {
                    tablica.setItems(dataList);
                    return;
                }
                ObservableList tableItems = FXCollections.observableArrayList();
                ObservableList<TableColumn<String, ?>> cols = tablica.getColumns();
                // A row is kept when any column's text, lower-cased, starts with the lower-cased
                // filter; break stops at the first matching column so each row is added at most
                // once. E.g. the filter "ab" keeps a row holding "Abc" but not one holding only
                // "cab".
                for (int i = 0; i < dataList.size(); i++)
                {
                    for (int j = 0; j < cols.size(); j++)
                    {
                        TableColumn col = cols.get(j);
                        // getCellData goes through the column's cell value factory; rows from
                        // dohvatiPeriodiku hold empty strings instead of nulls, and the ŠIFRA
                        // column is compared in its form with dots instead of commas.
                        String cellValue = col.getCellData(dataList.get(i)).toString();
                        cellValue = cellValue.toLowerCase();
                        if (cellValue.startsWith(txtFilter.textProperty().get().toLowerCase()))
                        {
                            tableItems.add(dataList.get(i));
                            break;
                        }
                    }
                }
                tablica.setItems(tableItems);
            }
        });
        
    }

    /**
     * Poziva handler kod prve postavljene velicine i zatim uklanja listener
     * @param size Observable Double vrijednost
     * @param handler DoubleConsumer
     */
    private void listenToSizeInitialization(ObservableDoubleValue size, DoubleConsumer handler) {
        ChangeListener<Number> listener = new ChangeListener<Number>() {
          @Override
          public void changed(ObservableValue<? extends Number> obs, Number oldSize, Number newSize) {
            // NaN values are skipped, so the handler runs at most once, with the first real size,
            // and the listener then removes itself.
            if (!Double.isNaN(newSize.doubleValue())) {
              handler.accept(newSize.doubleValue());
              size.removeListener(this);
            }
          }
        };
        size.addListener(listener);
    }

    /**
     * Dohvaca podatke iz baze u TableView objekt
     * @param nazivTablice String naziv tablice
     * @return TableView tablica sa podacima iz baze
     */
    private TableView dohvatiPeriodiku(String nazivTablice) {
          
        Konekcija k = new Konekcija();

        TableView tableview = new TableView();
        tableview.setEditable(true);
        final ObservableList<ObservableList> data = FXCollections.observableArrayList();
        Connection conn = null;
        Statement stmt = null;
        try {

            //Open a connection
            conn = k.getConnection();
            stmt = conn.createStatement();
            // Reads every column and row of the named table; the name is concatenated into the
            // query text.
            ResultSet rs = stmt.executeQuery("SELECT * FROM "+ nazivTablice);

            // ResultSet columns are 1-based while each row list is 0-based: j = i indexes the row
            // list slot that holds getString(i + 1).
            for (int i = 0; i < rs.getMetaData().getColumnCount(); i++) {

                final int j = i;
                // The id column is inserted first in the view, but its factory still reads index
                // j, so moving it does not shift the values shown in other columns.
                if(rs.getMetaData().getColumnName(i + 1).equals("id")){
                    TableColumn col = new TableColumn("RED.BR");
                    col.setStyle( "-fx-alignment: CENTER;");
                    col.setCellValueFactory(
                            new Callback<TableColumn.CellDataFeatures<ObservableList, String>, ObservableValue<String>>() {
                        @Override
                        public ObservableValue<String> call(TableColumn.CellDataFeatures<ObservableList, String> param) {
                            return new SimpleStringProperty(param.getValue().get(j).toString());
                        }
                    });
                 
                    tableview.getColumns().add(0,col);
                }else if(rs.getMetaData().getColumnName(i + 1).equals("sifra")){
                    TableColumn col = new TableColumn("ŠIFRA");
                    col.setStyle( "-fx-alignment: CENTER;");
                    col.setCellValueFactory(
                            new Callback<TableColumn.CellDataFeatures<ObservableList, String>, ObservableValue<String>>() {
                        @Override
                        public ObservableValue<String> call(TableColumn.CellDataFeatures<ObservableList, String> param) {
                            // Commas in codes are shown as dots, and the filter matches this
                            // dotted form.
                            return new SimpleStringProperty(param.getValue().get(j).toString().replace(",", "."));
                        }
                    });
                 
                    tableview.getColumns().add(col);
                }else{
                    // Every other column keeps its database name, upper-cased, as the header.
                    TableColumn col = new TableColumn(rs.getMetaData().getColumnName(i + 1).toUpperCase());
                    col.setCellValueFactory(
                            new Callback<TableColumn.CellDataFeatures<ObservableList, String>, ObservableValue<String>>() {
                        @Override
                        public ObservableValue<String> call(TableColumn.CellDataFeatures<ObservableList, String> param) {
                            return new SimpleStringProperty(param.getValue().get(j).toString());
                        }
                    });
                 
                    tableview.getColumns().addAll(col);
                }
            }

            while (rs.next()) {
                //Iterate Row
                ObservableList<String> row = FXCollections.observableArrayList();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    //Iterate Column
                    String vrijednost = rs.getString(i);
                    // Nulls become empty strings so the cell factories and the filter can call
                    // toString and toLowerCase without null checks.
                    row.add(vrijednost != null ? vrijednost : "");
                }
                data.add(row);
            }

            tableview.setItems(data);

        } catch (Exception e) {
            // Any failure shows an error dialog and returns the table with whatever columns were
            // already added and no rows, because setItems is skipped.
            FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", e);
            e.printStackTrace();
            System.out.println("Error on Building Data");
        }finally{
            try {
                // The connection is closed before the statement; closing the statement also closes
                // its ResultSet under JDBC.
                if (conn != null)
                    conn.close();
                if (stmt != null)
                    stmt.close();
            } catch (SQLException ex) {
                FxDialogs.showException("Greška spajanja sa bazom", "ERROR: ", ex);
                Logger.getLogger(GlavniPanelController.class.getName()).log(Level.SEVERE, null, ex);
            }
            
        }
        return tableview;
    }      
}
