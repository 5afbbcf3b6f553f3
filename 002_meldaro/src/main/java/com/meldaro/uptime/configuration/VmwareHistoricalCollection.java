/*
 * Holds a start and end offset for VMware historical collection, defaulting to -40 and -5. parse
 * builds one from two strings and keeps a start only if it is negative, and an end only if it is
 * zero or negative. If the resulting start is not below the end, parse discards both values and
 * returns the defaults.
 */
package com.meldaro.uptime.configuration;

public class VmwareHistoricalCollection {

    private static final int defaultStartOffset = -40;
    private static final int defaultEndOffset = -5;
    
    private int startTimeOffset = defaultStartOffset;
    private int endTimeOffset = defaultEndOffset;

    public int getStartTimeOffset() {
        return startTimeOffset;
    }


    public void setStartTimeOffset(int startTimeOffset) {
        this.startTimeOffset = startTimeOffset;
    }

    public int getEndTimeOffset() {
        return endTimeOffset;
    }

    public void setEndTimeOffset(int endTimeOffset) {
        this.endTimeOffset = endTimeOffset;
    }

    /**
     * Example: ("-100", null) keeps start -100 with the default end -5. ("-1", "-2") gives start
     * -1 and end -2; since -1 >= -2, the result is reset to -40 and -5.
     */
    public static VmwareHistoricalCollection parse(String startOffset, String endOffset) {
        Integer start = parseInteger(startOffset);
        Integer end = parseInteger(endOffset);

        VmwareHistoricalCollection result = new VmwareHistoricalCollection();
        if (start != null) {
            if (start < 0) {
                result.startTimeOffset = start;
            }
        }
        if (end != null) {
            if (end <= 0) {
                result.endTimeOffset = end;
            }
        }

        // This check also catches a single valid-looking value that clashes with the other
        // default. For example, start "-3" with the default end -5 gives -3 >= -5, so both offsets
        // are reset.
        if (invalidRange(result)) {
            return new VmwareHistoricalCollection();
        }
        return result;
    }

    private static boolean invalidRange(VmwareHistoricalCollection result) {
        return result.getStartTimeOffset() >= result.getEndTimeOffset();
    }

    /**
     * Null, empty or unparseable text all give null, which parse treats as "keep the default".
     */
    private static Integer parseInteger(String startOffset) {
        Integer start = null;
        if (startOffset != null) {
            if (!startOffset.isEmpty()) {
                try {
                    start = Integer.parseInt(startOffset);
                } catch (Exception e) {
                }
            }
        }
        return start;
    }

    /**
     * @return true if the values are equal to the global defaults
     */
    public boolean isDefault() {
        return startTimeOffset == defaultStartOffset && endTimeOffset == defaultEndOffset;
    }

}
