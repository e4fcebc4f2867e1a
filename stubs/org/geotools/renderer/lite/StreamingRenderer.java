package org.geotools.renderer.lite;

/** Stand-in for GeoTools' renderer: a plain placeholder, it draws nothing. */
public class StreamingRenderer {
}
