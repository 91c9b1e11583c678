// Stand-in for Cobblemon's TimeRange: day-time tick ranges, with the named ranges in timeRanges.
package com.cobblemon.mod.common.api.spawning;

import kotlin.ranges.IntRange;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class TimeRange extends IntRanges {
    public static final Map<String, TimeRange> timeRanges;

    static {
        Map<String, TimeRange> map = new LinkedHashMap<>();
        map.put("any", of(0, 23999));
        map.put("day", of(23460, 23999, 0, 12541));
        map.put("night", of(12542, 23459));
        map.put("noon", of(5000, 6999));
        map.put("midnight", of(17000, 18999));
        map.put("dawn", of(22300, 23999, 0, 999));
        map.put("dusk", of(11834, 13701));
        map.put("twilight", of(11834, 13701, 22300, 23999, 0, 166));
        map.put("morning", of(23000, 23999, 0, 4999));
        map.put("afternoon", of(7000, 12999));
        map.put("predawn", of(19000, 22999));
        map.put("evening", of(13000, 16999));
        timeRanges = Collections.unmodifiableMap(map);
    }

    public TimeRange(IntRange... ranges) {
        super(ranges);
    }

    /** Pairs of bounds: of(a, b, c, d) is a..b + c..d. */
    private static TimeRange of(int... bounds) {
        IntRange[] ranges = new IntRange[bounds.length / 2];
        for (int i = 0; i < ranges.length; i++) ranges[i] = new IntRange(bounds[2 * i], bounds[2 * i + 1]);
        return new TimeRange(ranges);
    }
}
