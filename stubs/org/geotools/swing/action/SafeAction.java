// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.swing.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/** An action whose failure is shown in an error dialog instead of escaping. */
public abstract class SafeAction extends AbstractAction {
    public SafeAction(String name) {
        super(name);
    }

    public abstract void action(ActionEvent e) throws Throwable;

    public void actionPerformed(ActionEvent e) {
        try {
            action(e);
        } catch (Throwable problem) {
            JOptionPane.showMessageDialog(null, problem, "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
}
