/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls; MIB files are parsed by the served
 * org.jsmiparser:jsmiparser-api.
 */

package com.ireasoning.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SYNTAX of a MIB object: its type name (e.g. "INTEGER", "DisplayString", "Counter32") and,
 * for an enumerated INTEGER, the map from each number (as text) to its label.
 */
public class Syntax {
    private String type;
    private final Map<String, String> syntaxMap = new LinkedHashMap<String, String>();

    public Syntax() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Number to label, e.g. "1" to "up"; empty when the syntax is not enumerated.
     */
    public Map<String, String> getSyntaxMap() {
        return syntaxMap;
    }

    void addEnumValue(String number, String label) {
        syntaxMap.put(number, label);
    }

    public String toString() {
        return type;
    }
}
