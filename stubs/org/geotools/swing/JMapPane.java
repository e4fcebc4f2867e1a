// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.swing;

import javax.swing.JPanel;

import org.geotools.renderer.lite.StreamingRenderer;

/** The map pane: a plain panel that draws no map. */
public class JMapPane extends JPanel {
    public void setRenderer(StreamingRenderer renderer) {
    }
}
