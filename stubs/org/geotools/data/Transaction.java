// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.data;

import java.io.IOException;

/** What the writers keep is written on commit and dropped on rollback. */
public interface Transaction {
    void commit() throws IOException;

    void rollback();

    void close();
}
