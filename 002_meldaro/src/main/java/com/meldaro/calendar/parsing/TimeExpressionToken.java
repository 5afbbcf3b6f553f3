package com.meldaro.calendar.parsing;

/**
 * One token of a time-period expression: the text that was matched and the type of the pattern
 * that matched it (for example "Mon" of type "Weekday").
 */
public class TimeExpressionToken {

    private final String string;
    private final String type;

    public TimeExpressionToken(String string, String type) {
        this.string = string;
        this.type = type;
    }

    public String getString() {
        return string;
    }

    public String getType() {
        return type;
    }

    public boolean matchesType(String otherType) {
        // A token with no type matches nothing, not even a null type; the comparison is
        // case-sensitive.
        return type != null && type.equals(otherType);
    }
}
