/*
 * Turns a RangedObject into text lines of the form type.name.valueName value, one line for each
 * value, and leaves out the type prefix when the object has no type. formatObject escapes the type
 * and the object name so that dots and spaces inside them cannot be confused with the separators.
 * It then appends formatValue's output for each value.
 */
package com.meldaro.uptime.erdc.weblogic;

import com.meldaro.uptime.ranged.RangedObject;
import com.meldaro.uptime.ranged.RangedObjectValue;

/**
 * class to provide human readable text output for ranged objects and their values
 */
public class RangedDataTextFormatter {

    public String formatValue(RangedObjectValue value) {
        // A null value, or a value whose inner value is null, yields an empty string instead of a
        // line.
        if (value == null) {
            return "";
        }

        if (value.getValue() == null) {
            return "";
        }
        
        // The value is printed with its own toString, so a Double of 1 prints as 1.0.
        return value.getName() + " " + value.getValue().toString() + "\n";
    }


    public String formatObject(RangedObject object) {

        String result = "";
        String escapedObjectName = escape(object.getObjectName());
        String escapedType = "";

        String type = object.getObjectType();

        if(type != null) {
            escapedType = escape(type) + ".";
        }

        for(RangedObjectValue value : object.getValues()) {
            result = result + escapedType + escapedObjectName + "." + formatValue(value);
        }

        return result;
    }

    /**
     * After backslashes are doubled, each dot and space gets a backslash in front, so type .name
     * becomes type\ \.name. Doing the backslash step last would double those new backslashes as
     * well.
     */
    private String escape(final String string) {
        String result = string.replace("\\", "\\\\"); // replace backslashes first
        result = result.replace(".", "\\.");
        result = result.replace(" ", "\\ ");
        return result;
    }
}
