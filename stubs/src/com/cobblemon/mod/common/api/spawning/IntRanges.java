// Stand-in for Cobblemon's IntRanges: a union of inclusive int ranges.
package com.cobblemon.mod.common.api.spawning;

import kotlin.ranges.IntRange;

public class IntRanges {
    protected final IntRange[] ranges;

    public IntRanges(IntRange... ranges) {
        this.ranges = ranges.clone();
    }

    public IntRange[] getRanges() {
        return ranges.clone();
    }
}
