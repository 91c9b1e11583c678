// Stand-in for Cobblemon's MoonPhase: the eight moon phases.
package com.cobblemon.mod.common.api.moon;

public enum MoonPhase {
    FULL_MOON, WANING_GIBBOUS, THIRD_QUARTER, WANING_CRESCENT, NEW_MOON, WAXING_CRESCENT, FIRST_QUARTER, WAXING_GIBBOUS
}
