package org.geotools.swing;

import javax.swing.JPanel;

import org.geotools.renderer.lite.StreamingRenderer;

/** Stand-in for GeoTools' map pane: a plain panel that draws no map. */
public class JMapPane extends JPanel {
    public void setRenderer(StreamingRenderer renderer) {
    }
}
