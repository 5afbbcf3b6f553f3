/*
 * Reads the archive.delendaChunkSize property into an immutable setting, falling back to 250.
 */
package com.meldaro.uptime.configuration;

import java.util.Properties;

public class ArchivingTuning {
	public final Integer delendaSamplesToDelete;

	private static int defaultSamplesToDelete = 250;

	public static ArchivingTuning createFrom(Properties properties) {
		Integer samplesToDelete = getInteger(properties, "archive.delendaChunkSize", defaultSamplesToDelete);

		return new ArchivingTuning(samplesToDelete);
	}

	private ArchivingTuning(Integer delendaSamplesToDelete) {
		this.delendaSamplesToDelete = delendaSamplesToDelete;
	}

	/**
	 * A missing key yields null, and parseInt(null) throws NumberFormatException just as
	 * non-numeric text does, so both give the default; " 500 " is trimmed first and parses to 500.
	 */
	private static Integer getInteger(Properties properties, String key, int defaultValue) {
		String property = getValue(properties, key);
		try {
			return Integer.parseInt(property);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private static String getValue(Properties properties, String key) {
		String property = properties.getProperty(key);
		return (property != null) ? property.trim() : property;
	}
}
