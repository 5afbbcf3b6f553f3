/*
 * A test UniqueItem whose fixed id and key identify it while one string value can be refreshed:
 * getFreshFields exports the value in a new map, and updateFieldsFrom copies it back from another
 * item's map.
 */
package com.meldaro.uptime.base.util;

import java.util.HashMap;
import java.util.Map;

public class FakeUniqueItem implements UniqueItem {
	private final String key;
	private String arbritrayValue;
    private final Long id;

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
		// A missing or null entry sets the value to null rather than keeping the old one.
		arbritrayValue = getString(freshFields, "arbritrayValue");
	}

	private String getString(Map<String, Object> freshFields, String key) {
		Object object = freshFields.get(key);
		if (object != null)
		return object.toString();
		return null;
	}

	@Override
	public Map<String, Object>getFreshFields() {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("arbritrayValue", arbritrayValue);
		return hashMap;
	}


}
