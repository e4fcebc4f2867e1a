// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.map;

/** The map context the program makes. */
public class DefaultMapContext extends MapContext {
}
