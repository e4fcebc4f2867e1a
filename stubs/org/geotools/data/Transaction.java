package org.geotools.data;

import java.io.IOException;

/** Stand-in for GeoTools: what the writers keep is written on commit and dropped on rollback. */
public interface Transaction {
    void commit() throws IOException;

    void rollback();

    void close();
}
