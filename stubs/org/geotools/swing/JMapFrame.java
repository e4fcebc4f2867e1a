// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.swing;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import org.geotools.map.MapContext;

/**
 * The map window: a frame with an optional toolbar on top and status line below;
 * it draws no map, and closing it ends the program.
 */
public class JMapFrame extends JFrame {
    private final MapContext context;
    private final JMapPane mapPane = new JMapPane();
    private final JToolBar toolBar = new JToolBar();

    public JMapFrame(MapContext context) {
        this.context = context;
        setDefaultCloseOperation(EXIT_ON_CLOSE);
    }

    public void enableToolBar(boolean enable) {
        if (enable) getContentPane().add(toolBar, BorderLayout.NORTH);
    }

    public void enableStatusBar(boolean enable) {
        if (enable) getContentPane().add(new JLabel(" "), BorderLayout.SOUTH);
    }

    public JToolBar getToolBar() {
        return toolBar;
    }

    public MapContext getMapContext() {
        return context;
    }

    public JMapPane getMapPane() {
        return mapPane;
    }
}
