/*
 * A string-keyed map holding one row of display data; the second constructor copies each entry of
 * a given map into the new row.
 */
package com.meldaro.uptime.base.display;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DataRow extends HashMap<String, Object> {
    public DataRow(){
    }

    public DataRow(Map<String, Object> map){
        Set<Map.Entry<String, Object>> definedClasses = map.entrySet();
        for (Map.Entry<String, Object> entry : definedClasses) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Only the entries are copied; the value objects are shared with the source map.
            this.put(key, value);
        }
    }
}
