/*
 * A minimal UniqueItem for tests. Its key and id are fixed at construction, and its only mutable
 * field, arbritrayValue, travels out through the map from getFreshFields and is copied back by
 * updateFieldsFrom.
 */
package com.meldaro.uptime.base.util;

import java.util.HashMap;
import java.util.Map;

public class FakeUniqueItem implements UniqueItem {
    private final String key;
    private String arbritrayValue;
    private Long id;

    /**
     * Protected, so only code in the same package or a subclass can create instances.
     */
    protected FakeUniqueItem(Long id, String key, String arbritrayValue) {
        this.id = id;
        this.key = key;
        this.arbritrayValue = arbritrayValue;
    }


    @Override
    public String getUniqueKey() {
        return key;
    }

    public String getArbritrayValue() {
        return arbritrayValue;
    }

    public String getKey() {
        return key;
    }

    public Long getId() {
        return id;
    }

    @Override
    public void updateFieldsFrom(UniqueItem fresh) {
        Map<String, Object> freshFields = fresh.getFreshFields();
        // Only arbritrayValue is refreshed, while key and id stay as constructed. A missing or
        // null entry sets the field to null, and any other value is stored as its toString.
        arbritrayValue = getString(freshFields, "arbritrayValue");
    }

    private String getString(Map<String, Object> freshFields, String key) {
        Object object = freshFields.get(key);
        if (object != null) {
            return object.toString();
        }
        return null;
    }

    @Override
    public Map<String, Object> getFreshFields() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("arbritrayValue", arbritrayValue);
        return hashMap;
    }
}
