/*
 * A JavaFX application that opens a window with one button. Clicking it loads two FXML layouts and
 * opens a borderless, transparent stage showing the first layout. An eased timeline slides that
 * stage from the screen's top-left corner toward the position that would centre a panel taken from
 * the second layout. When the stage reaches the centre height, it is resized to the panel, the
 * panel goes to the TemplateController singleton, and the panel fades in.
 */
package MileRa;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.animation.FadeTransition;
import javafx.animation.Interpolator;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.application.Application;
import javafx.application.Platform;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Rectangle2D;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Duration;

public class Proba extends Application 
{

    /**
     * Set by the click handler to the Template.fxml layout; the StackPane built in start is a
     * separate local variable, not this field.
     */
    Pane root = null;

    @Override
    public void start(final Stage primaryStage) 
    {
        Button btn = new Button();
        btn.setText("Say 'Hello World'");

        btn.setOnAction(new EventHandler<ActionEvent>() 
        {
            @Override
            public void handle(ActionEvent event) 
            {

                // Queues the loading and animation to run later on the JavaFX application thread
                // instead of inside this event callback.
                Platform.runLater(new Runnable() 
                {
                    @Override
                    public void run() 
                    {
                        Parent root1 = null;
                        try {

                            root = FXMLLoader.load(getClass().getClassLoader().getResource("MileRa/Template.fxml"));
                            root1 = FXMLLoader.load(getClass().getClassLoader().getResource("mitebex/UnosPoslovnice.fxml"));
                            System.out.println("aaaa  " + root.getId());
                            final Stage stage = new Stage(StageStyle.TRANSPARENT);
                            Scene s = new Scene(root);
                            Scene s1 = new Scene(root1);
                            s.setFill(Color.TRANSPARENT);

                            // The second layout must contain a Pane with this id, because its
                            // preferred size sets the target position and the final stage size.
                            Pane n = (Pane) (root1.lookup("#panePopisArtikla"));
                            // The fade takes the panel's opacity from 0 to 1 over three seconds;
                            // it is played only from the y listener below.
                            final FadeTransition ft = new FadeTransition(Duration.millis(3000), n);
                            ft.setFromValue(0);
                            ft.setToValue(1);

                            primaryStage.getX();
                            primaryStage.getY();
                            
                            Rectangle2D screen = Screen.getPrimary().getVisualBounds();

                            // position that centres the panel on the screen
                            double centerX = (screen.getWidth() / 2 ) - (n.getPrefWidth() / 2) ;
                            // With visual bounds of 1920x1040 and a 800x600 panel, the target is
                            // (560, 220).
                            double centerY = (screen.getHeight() / 2) - (n.getPrefHeight()/2);

                            System.out.println("root w " + centerX );
                            // Stage x and y are read-only properties, so these plain properties
                            // are animated instead and their listeners push each value onto the
                            // stage.
                            DoubleProperty x = new SimpleDoubleProperty(0);
                            x.addListener((obs, oldX, newX) -> {
                                stage.setX(newX.doubleValue());
                                System.out.println("x je " + stage.getHeight());
                            });

                            DoubleProperty y = new SimpleDoubleProperty(0);
                            y.addListener((obs, oldY, newY) -> {
                                stage.setY(newY.doubleValue());
                                // Compares the stage's actual y rather than the new value.
                                if (stage.getY() < centerY) {

                                    // While the stage moves down, its width follows its height on
                                    // screen: at y = 100 the width is 20.
                                    stage.setWidth(newY.doubleValue() * 0.2);
                                } else {
                                    try {
                                        
                                        // Queued, so the resize to the panel's preferred size runs
                                        // after this listener returns.
                                        Platform.runLater(new Runnable() 
                                        {
                                            public void run() 
                                            {
                                                
                                                stage.setHeight( n.getPrefHeight() );
                                                stage.setWidth( n.getPrefWidth() );
                                            }
                                        });
                                        
                                        //ucitaj panel
                                        TemplateController.getInstance().loadPanel(n);
                                        
                                        // Skipped if loadPanel throws IOException; the exception
                                        // is only logged.
                                        ft.play();
                                    } catch (IOException ex) {
                                        Logger.getLogger(Proba.class.getName()).log(Level.SEVERE, null, ex);
                                    }

                                }
                                System.out.println("y je " + stage.getWidth());
                            });

                            // These control points describe the same curve as the CSS ease timing
                            // function: a slow start, then a long deceleration.
                            Interpolator WEB_EASE
                                    = Interpolator.SPLINE(0.250, 0.100, 0.250, 1.000);
                            // Both key frames end at 1.5 s, so x and y move together from 0 to
                            // their targets.
                            Timeline animationY = new Timeline(
                                    new KeyFrame(Duration.seconds(1.5), new KeyValue(x, centerX, WEB_EASE)),
                                    new KeyFrame(Duration.seconds(1.5), new KeyValue(y, centerY, WEB_EASE))
                            );

                            animationY.play();

                            // The transparent stage style plus the transparent scene fill show
                            // only the content painted by the Template layout.
                            stage.setScene(s);

                            stage.show();
                        } catch (IOException ex) {
                            Logger.getLogger(Proba.class.getName()).log(Level.SEVERE, null, ex);

                        }
                    }
                });
            }
        });

        StackPane root = new StackPane();
        root.getChildren().add(btn);

        Scene scene = new Scene(root, 300, 250);

        primaryStage.setTitle("Hello World!");
        primaryStage.setScene(scene);

        primaryStage.show();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) 
    {
        // Creates the application instance and calls start on the JavaFX application thread.
        launch(args);
    }

}
