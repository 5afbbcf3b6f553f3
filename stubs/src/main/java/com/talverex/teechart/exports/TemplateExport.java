/*
 * Stand-in for the chart library (no registry serves it): TemplateExport with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.exports;

public class TemplateExport {
	private java.lang.String xML_;
	public TemplateExport() {
	}
	public java.lang.String getXML() {
		return xML_;
	}
	public void toFile(java.lang.String p0) {
	}
	public void toStream(java.io.ByteArrayOutputStream p0) throws java.io.IOException {
	}
	public void toXML(java.io.ByteArrayOutputStream p0) {
	}
	public void toXML(java.lang.String p0) {
	}
}
