// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.renderer.lite;

/** The renderer: a plain placeholder that draws nothing. */
public class StreamingRenderer {
}
