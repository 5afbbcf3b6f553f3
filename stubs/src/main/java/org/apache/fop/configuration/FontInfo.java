/*
 * Stand-in for org.apache.fop.configuration.FontInfo of FOP 0.20.5 (that version is not served).
 * One font to register: its metrics file, kerning flag, the triplets it answers to and the file to
 * embed. The current FOP reads the embedded file directly, so the metrics file is kept only as given.
 */
package org.apache.fop.configuration;

import java.util.List;

public class FontInfo {

	private final String metricsFile;
	private final boolean kerning;
	private final List<FontTriplet> fontTriplets;
	private final String embedFile;

	public FontInfo(String name, String metricsFile, boolean kerning, List<FontTriplet> fontTriplets,
			String embedFile) {
		this.metricsFile = metricsFile;
		this.kerning = kerning;
		this.fontTriplets = fontTriplets;
		this.embedFile = embedFile;
	}

	public String getMetricsFile() {
		return metricsFile;
	}

	public boolean getKerning() {
		return kerning;
	}

	public List<FontTriplet> getFontTriplets() {
		return fontTriplets;
	}

	public String getEmbedFile() {
		return embedFile;
	}
}
