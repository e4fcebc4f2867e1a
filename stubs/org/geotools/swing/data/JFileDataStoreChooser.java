// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.swing.data;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/** A file chooser filtered to one extension. */
public class JFileDataStoreChooser extends JFileChooser {
    public JFileDataStoreChooser(String extension) {
        setFileFilter(new FileNameExtensionFilter("*." + extension, extension));
    }

    /** Proposes this file in the save dialog. */
    public void setSaveFile(File file) {
        setSelectedFile(file);
    }

    /** The chosen file, or null on cancel. */
    public static File showOpenFile(String extension, Component parent) {
        JFileDataStoreChooser chooser = new JFileDataStoreChooser(extension);
        return chooser.showOpenDialog(parent) == APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }
}
