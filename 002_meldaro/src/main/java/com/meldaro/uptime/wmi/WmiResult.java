/*
 * Holds the property values parsed from one WMI object and reads them back as strings or numbers.
 * runQuery, runMethod and toString are handed to the wrapped raw result.
 */
package com.meldaro.uptime.wmi;

import java.util.HashMap;
import java.util.Map;

public class WmiResult implements CounterAccessor {
    private final WmiRawResult rawResult;
    /**
     * get lower-cases the key before lookup but add stores keys as given, so a value added with a
     * mixed-case key can't be read back.
     */
    private final Map<String, String> propertyToValueMap = new HashMap<>();

    public WmiResult(WmiRawResult rawResult) {
        this.rawResult = rawResult;
    }

    public WmiResult runQuery(String queryString) {
        return rawResult.runQuery(queryString);
    }

    public int runMethod(String methodName) {
        return rawResult.runMethod(methodName);
    }


    public void add(String key, String value) {
        propertyToValueMap.put(key, value);
    }

    /**
     * A missing key reads as "" and so gives 0. Non-numeric text throws NumberFormatException, and
     * the same holds for getDouble and getInt.
     */
    public long getLong(String key) {
        String string = getString(key);
        if (string.equals("")) {
            return 0;
        }
        return Long.parseLong(string);
    }

    @Override
    public double getDouble(String key) {
        String string = getString(key);
        if (string.equals("")) {
            return 0.0;
        }
        return Double.parseDouble(string);
    }

    public int getInt(String key) {
        String string = getString(key);
        if (string.equals("")) {
            return 0;
        }
        return Integer.parseInt(string);
    }

    public String get(String key) {
        return propertyToValueMap.get(key.toLowerCase());
    }

    @Override
    public String getString(String key) {
        String val = get(key);
        if (val == null) {
            return "";
        } else if (val.startsWith("\"")) {
            return parse(val);
        }
        return val;
    }

    /**
     * Drops the first and last characters and copies whatever follows each backslash as it stands,
     * e.g. "C:\\Data" in quotes becomes C:\Data.
     */
    private String parse(String val) {
        StringBuilder buf = new StringBuilder();

        int max = val.length() - 1; // skip trailing "
        for (int i = 1; i < max; i++) {
            char ch = val.charAt(i);
            if (ch == '\\') {
                // escaped character.
                buf.append(val.charAt(++i));
            } else {
                buf.append(ch);
            }
        }

        return buf.toString();
    }

    @Override
    public String toString() {
        return rawResult.getAsManagedObjectFormat();
    }
}
