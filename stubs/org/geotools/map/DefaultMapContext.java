package org.geotools.map;

/** Stand-in for GeoTools: the map context the program makes. */
public class DefaultMapContext extends MapContext {
}
