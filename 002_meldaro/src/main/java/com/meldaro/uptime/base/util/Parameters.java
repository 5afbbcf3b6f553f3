/*
 * Wraps a string-to-string map of page parameters and adds typed, trimming readers over it. Writes
 * through put drop null values and mirror the "commandType" entry into a separate field. The
 * readers getString, getInt, getInteger, getLong, getBoolean and getListOfLongs all trim first.
 * They turn missing or unparsable values into a fallback instead of throwing. toMap and keySet
 * expose the backing map and its key view rather than copies.
 */
package com.meldaro.uptime.base.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * uptime page parameters wrapper
 */
public class Parameters {

    private Map<String, String> params;
    /**
     * Updated only by put, and so by setCommandType and trim; putAll, the map constructor, remove
     * and clear leave it as it was.
     */
    private String commandType;

    public Parameters() {
        params = new HashMap<String, String>();
    }

    public Parameters(Map<String, String> map) {
        // Keeps the given map itself, so later changes through either side are seen by both. A
        // commandType entry already in it does not set the commandType field.
        params = map;
    }

    public Parameters(Parameters copy) {
        params = new HashMap<String, String>();
        // Entries are copied into a fresh map, so later puts on the source do not show here. The
        // source's commandType field is not carried over.
        putAll(copy);
    }

    public Map<String, String> toMap() {
        return params;
    }

    public String get(String key) {
        return params.get(key);
    }

    public Set<String> keySet() {
        return params.keySet();
    }

    public void put(String key, String value) {
        // A null value is ignored rather than stored, so the key stays absent, or keeps its old
        // value if it was already set.
        if (value != null) {
            params.put(key, value);
            if ("commandType".equals(key)) {
                commandType = value;
            }
        }
    }

    public String remove(String key) {
        return params.remove(key);
    }

    public void trim(String key) {
        String value = get(key);
        if (value != null) {
            put(key, value.trim());
        }
    }

    public boolean isEmpty(String key) {
        String value = get(key);
        if (value == null || value.trim().length() == 0) {
            return true;
        }
        return false;
    }

    public void putAll(Parameters from) {
        // Copies entries straight into the map without going through put. Null values from a
        // map-built source are copied, and the commandType field is not updated.
        for (Map.Entry<String, String> entry : from.params.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
    }

    public boolean containsKey(String key) {
        return params.containsKey(key);
    }

    public String getString(String key) {
        String value = get(key);
        if (value != null) {
            value = value.trim();
        }
        return value;
    }

    /**
     * Expects comma separated numbers, attempts to parse them and returns them in a List.
     */
    public List<Long> getListOfLongs(String key) {
        // The value is trimmed first. StringTokenizer skips empty tokens, so " 1,,2 " gives [1,
        // 2], and each token is trimmed again before parsing.
        String value = getString(key);
        List<Long> longList = new ArrayList<Long>();

        if (value == null) {
            return longList;
        }

        StringTokenizer tokenizer = new StringTokenizer(value, ",");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            try {
                longList.add(Long.valueOf(token.trim()));
            } catch (NumberFormatException e) {
                // if one of the numbers is not parsable, continue moving (i.e '3,a,4,large,5') and return 3,4,5
                continue;
            }
        }
        return longList;
    }

    public int getInt(String key) {
        String value = getString(key);
        try {
            // A missing key gives null here, which throws NumberFormatException, as do "" and
            // "3000000000" (beyond int range); every such failure yields 0.
            int intValue = Integer.valueOf(value);
            return intValue;
        } catch (Exception e) {
            return 0;
        }
    }

    public Integer getInteger(String key) {
        String value = getString(key);
        try {
            int intValue = Integer.valueOf(value);
            return Integer.valueOf(intValue);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isPasswordChanged(String key) {
        if (containsKey(key)) {
            String password = getString(key);
            // True only when the key is present and its trimmed value differs from the
            // five-asterisk mask. An absent key counts as unchanged, while an empty value counts
            // as changed.
            return !"*****".equals(password);
        }

        return false;
    }

    public Long getLong(String key) {
        String value = getString(key);
        try {
            long longValue = Long.valueOf(value);
            return Long.valueOf(longValue);
        } catch (Exception e) {
            return null;
        }
    }

    public long getLong(String key, long defaultValue) {
        String value = getString(key);
        try {
            // Returns defaultValue for a missing, blank or non-numeric value, e.g. getLong("x",
            // -47) with no "x" gives -47.
            long longValue = Long.valueOf(value);
            return longValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String key) {
        String value = getString(key);
        // Runs on the trimmed value. "False" and "FALSE" are false through the case-insensitive
        // check, but "0" and "off" must match exactly, so "OFF" or "no" give true.
        return !(value == null || value.equals("") || value.equalsIgnoreCase("false") || value.equals("0") || value.equals("off"));
    }

    @Override
    public String toString() {
        return params.toString();
    }

    public String getCommandType() {
        return commandType;
    }

    /**
     * The same as put("commandType", commandType).
     */
    public void setCommandType(String commandType) {
        put("commandType", commandType);
    }

    public void clear() {
        params.clear();
    }
}
