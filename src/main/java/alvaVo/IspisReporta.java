/*
 * Runs report printing in the background from JavaFX controls. Each static method passes the given
 * SQL or person list, the control and the report name to a worker, registers success and failure
 * handlers, and then starts the worker on a new thread. On success, a non-null result either opens
 * in a viewer window or is written to a PDF file. On failure, the exception is logged and an error
 * dialog is shown.
 */
package alvaVo;

import Utill.FxDialogs;
import Utill.PDFMerger;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.MenuButton;
import javafx.stage.Stage;

import net.sf.jasperreports.engine.JasperPrint;

import testovi.Osoba;

/**
 * The class holds no state, so each call is independent; repeated clicks start separate workers
 * and threads that run in parallel.
 */
public class IspisReporta {

    /**
     * The result's name becomes the viewer window title; a null result opens nothing and shows no
     * message.
     */
    public static void ispisButtonSaSubreportom(String sql, Button btn, String nazivReporta) {
        AlvaVoButtonSaSubreportom wb = new AlvaVoButtonSaSubreportom(btn, sql, nazivReporta);
        // Both handlers are attached before the thread starts, so they are in place whenever the
        // worker finishes; JavaFX calls them on the application thread, which is why a new Stage
        // can be created inside them.
        wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                if (wb.getValue() != null) {
                    JasperViewerFX viewer = new JasperViewerFX(new Stage(), wb.getValue().getName(), wb.getValue());
                    viewer.show();
                }
            }
        });
        wb.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                // Every failure, whatever its cause, is logged with its exception and shown to the user.
                Logger.getLogger(IspisReporta.class.getName()).log(Level.SEVERE, null, wb.getException());
                FxDialogs.showError("Greška", "Ispis nije uspio.");
            }
        });
        // Each call gets a fresh thread so the report is built off the UI thread; running the
        // worker directly here would freeze the window until it finished.
        new Thread(wb).start();
    }

    public static void ispisMenuButtonSaSubReportom(String sql, MenuButton mm, String nazivReporta) {
        // The menu button's graphic is saved and cleared while the worker runs; both handlers put
        // it back, so any further outcome path must restore n as well.
        Node n = mm.getGraphic();
        mm.setGraphic(null);
        AlvaVoMenuButtonSaSubreportom wb = new AlvaVoMenuButtonSaSubreportom(mm, sql, nazivReporta);
        wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                mm.setGraphic(n);
                if (wb.getValue() != null) {
                    JasperViewerFX viewer = new JasperViewerFX(new Stage(), wb.getValue().getName(), wb.getValue());
                    viewer.show();
                }
            }
        });
        wb.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                mm.setGraphic(n);
                Logger.getLogger(IspisReporta.class.getName()).log(Level.SEVERE, null, wb.getException());
                FxDialogs.showError("Greška", "Ispis nije uspio.");
            }
        });
        new Thread(wb).start();
    }

    /**
     * This works like the subreport variant but uses the plain menu-button worker and leaves the
     * button's graphic untouched.
     */
    public static void ispisMenuButton(String sql, MenuButton mm, String nazivReporta) {
        AlvaVoMenuButton wb = new AlvaVoMenuButton(mm, sql, nazivReporta);
        wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                if (wb.getValue() != null) {
                    JasperViewerFX viewer = new JasperViewerFX(new Stage(), wb.getValue().getName(), wb.getValue());
                    viewer.show();
                }
            }
        });
        wb.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                Logger.getLogger(IspisReporta.class.getName()).log(Level.SEVERE, null, wb.getException());
                FxDialogs.showError("Greška", "Ispis nije uspio.");
            }
        });
        new Thread(wb).start();
    }
    
    
    /**
     * Unlike the other methods, success saves a file instead of opening a viewer, and the file
     * name is fixed no matter what nazivReporta is.
     */
    public static void ispisButtonSaPojo(List <Osoba> list, Button btn, String nazivReporta) {
           AlvaVoButtonSaPojo wb = new AlvaVoButtonSaPojo( btn, list, nazivReporta);
        wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                if (wb.getValue() != null) {
                try {
                    // The result must be a ByteArrayInputStream; any other type throws here and is
                    // logged and reported. The file name is relative, so the file lands in the process
                    // working directory.
                    PDFMerger.writeToFileSystem(wb.getValue(), "Popis testova.pdf");
                } catch (Exception ex) {
                    // A failure to save the file gets its own message, distinct from the message
                    // shown when the worker itself fails.
                    Logger.getLogger(IspisReporta.class.getName()).log(Level.SEVERE, null, ex);
                    FxDialogs.showError("Greška", "PDF datoteka nije spremljena.");
                }
                }
            }
        });
        wb.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                Logger.getLogger(IspisReporta.class.getName()).log(Level.SEVERE, null, wb.getException());
                FxDialogs.showError("Greška", "Ispis nije uspio.");
            }
        });
        new Thread(wb).start();
    
    }



        
        /**
         * Only this variant wraps viewer creation in a try block; an exception there is logged but
         * shows no dialog to the user.
         */
        public static void ispisButtonSaPojoBezTesta(List <Osoba> list, Button btn, String nazivReporta) {
           AlvaVoButtonSaPojoBezTesta wb = new AlvaVoButtonSaPojoBezTesta( btn, list, nazivReporta);
        wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                if (wb.getValue() != null) {
                    try {
                        JasperViewerFX viewer = new JasperViewerFX(new Stage(), wb.getValue().getName(), wb.getValue());
                        viewer.show();
                    } catch (Exception ex) {
                        Logger.getLogger(IspisReporta.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        });
        // A worker failure is handled the same way as in the other methods: the exception is
        // logged and a generic print-failure dialog is shown.
        wb.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                Logger.getLogger(IspisReporta.class.getName()).log(Level.SEVERE, null, wb.getException());
                FxDialogs.showError("Greška", "Ispis nije uspio.");
            }
        });
        new Thread(wb).start();
    
    }



}
