/*
 * Builds a one-entity copy of a report's options. Every entry whose key does not start with
 * "entity[", "entitygroup[" or "entityview[" is kept with its value. One "entity[<id>]" key set to
 * "false" is then added. For example, {entity[1]=false, entitygroup[2]=false,
 * reportoptions[x]=true} with id 5 gives {entity[5]=false, reportoptions[x]=true}.
 */
package com.meldaro.uptime.base.display.report.stored;

import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Utility to generate a report properties set that is stripped of group and view references, and has only a single entity.
 *
 */
public class SeparatedReportProperties {

	private final Properties masterOptions;

	public SeparatedReportProperties(Properties masterReportOptions) {
		this.masterOptions = masterReportOptions;
	}

	public Properties generateOptionsForEntity(Long entityId) {
		Set<Map.Entry<Object, Object>> entrySet = masterOptions.entrySet();
		Properties patchedProperties = new Properties();
		patchedProperties.put("entity[" + entityId + "]", "false");
		for (Map.Entry<Object, Object> entry : entrySet) {
			Object rawKey = entry.getKey();
			String key = rawKey.toString();
			if (isNonEntityRelatedKey(key)) {
				patchedProperties.put(key, entry.getValue());
			}
		}
		return patchedProperties;
	}

	private boolean isNonEntityRelatedKey(String key) {
		return !isEntityKey(key) && !isEntityGroupKey(key) && !isEntityViewKey(key);
	}

	/**
	 * The three prefixes need separate checks because "entitygroup[" and "entityview[" do not
	 * start with "entity[", as their seventh character differs.
	 */
	private boolean isEntityKey(String key) {
		return key.startsWith("entity[");
	}

	private boolean isEntityGroupKey(String key) {
		return key.startsWith("entitygroup[");
	}

	private boolean isEntityViewKey(String key) {
		return key.startsWith("entityview[");
	}

}
