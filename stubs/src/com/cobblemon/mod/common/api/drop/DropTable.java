// Stand-in for Cobblemon's DropTable: a species' or form's possible drops.
package com.cobblemon.mod.common.api.drop;

import java.util.List;

public class DropTable {
    private final List<DropEntry> entries;

    public DropTable(List<DropEntry> entries) {
        this.entries = List.copyOf(entries);
    }

    public List<DropEntry> getEntries() {
        return entries;
    }
}
