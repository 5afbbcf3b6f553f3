/*
 * Joins each property as "key=value" and separates the pairs with ", ". For example, two
 * properties give "a=1, b=2".
 */
package com.meldaro.uptime.base.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Helper class for converting a Properties object into
 * a deliminated string.
 */
public class PropertiesToStringConverter {

    /**
     * setProperties must be called before convert; convert reads entrySet() from this field
     * without a null check.
     */
    private Properties properties;

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    /**
     * Pair order follows the Properties iteration order, which is hash-based rather than insertion
     * order.
     */
    public String convert() {
        Collection<String> pairs = new ArrayList<String>();
        Set<Map.Entry<Object, Object>> entrySet = properties.entrySet();
        for (Map.Entry<Object, Object> entry : entrySet) {
            String pair = entry.getKey() + "=" + entry.getValue();
            pairs.add(pair);
        }
        Imploder imploder = new Imploder();
        return imploder.implode(", ", pairs);
    }
}
