/*
 * Stand-in for org.apache.fop.configuration.FontTriplet of FOP 0.20.5 (that version is not served).
 * Names one family/weight/style combination a registered font answers to; the Driver replacement
 * hands it on to the current FOP as a font-triplet entry.
 */
package org.apache.fop.configuration;

public class FontTriplet {

	private final String name;
	private final String weight;
	private final String style;

	public FontTriplet(String name, String weight, String style) {
		this.name = name;
		this.weight = weight;
		this.style = style;
	}

	public String getName() {
		return name;
	}

	public String getWeight() {
		return weight;
	}

	public String getStyle() {
		return style;
	}
}
