// Stand-in for Cobblemon's DropEntry: one possible drop with its chance.
package com.cobblemon.mod.common.api.drop;

public interface DropEntry {
    float getPercentage();
}
