package if9208;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.geotools.swing.JMapFrame;
import org.junit.Assert;

/** Drives the program's windows and answers its dialogs from a test, as a user does. */
public class Usuario {
    private Window contestado;

    /** Starts the program and returns its window. */
    public JMapFrame inicia() throws Exception {
        ExportaITRF08.main(new String[0]);
        return ventana(null, "");
    }

    /** The newest map window showing, other than the one given, whose title holds this text. */
    public JMapFrame ventana(JMapFrame anterior, String titulo) throws Exception {
        for (int i = 0; i < 200; i++, Thread.sleep(50)) {
            JMapFrame ultima = null;
            for (Frame f : Frame.getFrames()) if (f instanceof JMapFrame && f.isShowing() && f != anterior) ultima = (JMapFrame) f;
            if (ultima != null && ultima.getTitle().contains(titulo)) return ultima;
        }
        throw new AssertionError("No se abrio la ventana " + titulo);
    }

    /** Opens a shapefile with the open button and returns the new window. */
    public JMapFrame abre(JMapFrame ventana, File shp) throws Exception {
        pulsa(ventana, "Open file");
        contesta(shp);
        return ventana(ventana, shp.getName());
    }

    /** The text, or else the tooltip, of each toolbar button. */
    public static List<String> botones(JMapFrame ventana) {
        List<String> nombres = new ArrayList<String>();
        for (Component c : ventana.getToolBar().getComponents()) {
            if (c instanceof JButton) {
                JButton b = (JButton) c;
                nombres.add(b.getText().isEmpty() ? b.getToolTipText() : b.getText());
            }
        }
        return nombres;
    }

    /** Presses a toolbar button by its text or tooltip; its action runs on the event thread. */
    public void pulsa(JMapFrame ventana, String nombre) {
        for (Component c : ventana.getToolBar().getComponents()) {
            if (c instanceof JButton && (nombre.equals(((JButton) c).getText()) || nombre.equals(((JButton) c).getToolTipText()))) {
                SwingUtilities.invokeLater(((JButton) c)::doClick);
                return;
            }
        }
        throw new AssertionError("No hay boton " + nombre);
    }

    /**
     * Waits for the next dialog and answers it: a file chooser with the file, a message or prompt
     * with OK and the value; null cancels. Returns the option pane, or null for a file chooser.
     */
    public JOptionPane contesta(Object respuesta) throws Exception {
        JDialog dialogo = null;
        for (int i = 0; i < 200 && dialogo == null; i++, Thread.sleep(50)) {
            for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing() && w != contestado) dialogo = (JDialog) w;
        }
        Assert.assertNotNull("No se mostro el dialogo", dialogo);
        contestado = dialogo;
        JFileChooser selector = busca(dialogo, JFileChooser.class);
        JOptionPane panel = busca(dialogo, JOptionPane.class);
        SwingUtilities.invokeAndWait(() -> {
            if (selector != null && respuesta == null) selector.cancelSelection();
            if (selector != null && respuesta != null) {
                selector.setSelectedFile((File) respuesta);
                selector.approveSelection();
            }
            if (panel != null && respuesta != null && panel.getWantsInput()) panel.setInputValue(respuesta);
            if (panel != null) panel.setValue(respuesta == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
        });
        return panel;
    }

    /**
     * Runs a call that shows dialogs, answers them in order, checks the call's result and returns
     * the messages shown, one a line.
     */
    public String mensajes(Callable<Object> llamada, Object resultado, Object... respuestas) throws Exception {
        FutureTask<Object> tarea = new FutureTask<Object>(llamada);
        new Thread(tarea).start();
        StringBuilder mensajes = new StringBuilder();
        for (Object respuesta : respuestas) mensajes.append(contesta(respuesta).getMessage()).append('\n');
        Assert.assertEquals(resultado, tarea.get());
        return mensajes.toString();
    }

    /** Fails when a dialog is still showing once the event thread has caught up. */
    public void sinDialogos() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        for (Window w : Window.getWindows()) Assert.assertFalse(w instanceof JDialog && w.isShowing());
    }

    private static <T> T busca(Container contenedor, Class<T> tipo) {
        for (Component c : contenedor.getComponents()) {
            T hallado = tipo.isInstance(c) ? tipo.cast(c) : c instanceof Container ? busca((Container) c, tipo) : null;
            if (hallado != null) return hallado;
        }
        return null;
    }
}
