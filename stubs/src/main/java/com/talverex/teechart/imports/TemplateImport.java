/*
 * Stand-in for the chart library (no registry serves it): TemplateImport with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.imports;

public class TemplateImport {
	public TemplateImport() {
	}
	/**
	 * The stream is never read; this always gives a new empty chart.
	 */
	public com.talverex.teechart.Chart fromStream(java.io.ByteArrayInputStream stream) throws java.io.IOException, java.lang.ClassNotFoundException {
		return new com.talverex.teechart.Chart();
	}
}
