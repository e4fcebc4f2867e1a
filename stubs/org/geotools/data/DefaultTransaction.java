// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.data;

import java.io.Flushable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A transaction over the writers that joined it. */
public class DefaultTransaction implements Transaction {
    private final List<Flushable> pending = new ArrayList<Flushable>();

    public DefaultTransaction(String handle) {
    }

    /** The writer's flush() runs on commit. */
    public void add(Flushable writer) {
        pending.add(writer);
    }

    public void commit() throws IOException {
        for (Flushable writer : pending) writer.flush();
        pending.clear();
    }

    public void rollback() {
        pending.clear();
    }

    public void close() {
        pending.clear();
    }
}
