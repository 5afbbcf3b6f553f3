/*
 * A HashMap from column name to value, with a constructor that puts each entry of a given map into
 * the new row.
 */
package com.meldaro.uptime.base.display;

import java.util.HashMap;
import java.util.Map;

public class DataRow extends HashMap<String, Object> {

    public DataRow() {
        super();
    }

    public DataRow(final Map<String, Object> map) {
        super();

        for (final String o : map.keySet()) {
            put(o, map.get(o));
        }
    }
}
