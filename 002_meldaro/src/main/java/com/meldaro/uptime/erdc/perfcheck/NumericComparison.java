/*
 * Lists six numeric comparisons, each paired with the display text users choose and a short
 * symbol, and resolves display text back to a constant through createFor.
 */
package com.meldaro.uptime.erdc.perfcheck;

import java.util.HashMap;
import java.util.Map;

public enum NumericComparison {
    EqualTo("equals exactly", "="),
    NotEqualTo("not equal to", "<>"),
    GreaterThan("is greater than", ">"),
    LessThan("is less than", "<"),
    GreaterThanOrEqualTo("is greater than or equal to", ">="),
    LessThanOrEqualTo("is less than or equal to", "<=");

    /**
     * Declared before the static block, so it exists when the block fills it; enum constants are
     * built first, so values() is complete by then.
     */
    private static final Map<String, NumericComparison> displayNameMap = new HashMap<String, NumericComparison>(values().length);


    private final String displayName;
    private final String symbolicName;

    NumericComparison(String displayName, String symbolicName) {
        this.displayName = displayName;
        this.symbolicName = symbolicName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSymbolicName() {
        return symbolicName;
    }

    /**
     * Exact, case-sensitive lookup; unknown text gives null, and so does null, since no null key
     * is stored.
     */
    public static NumericComparison createFor(String displayName) {
        return displayNameMap.get(displayName);
    }

    static {
        for (NumericComparison comparison : values()) {
            displayNameMap.put(comparison.displayName, comparison);
        }
    }
}
