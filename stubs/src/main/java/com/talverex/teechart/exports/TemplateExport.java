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
	/**
	 * This writes nothing, unlike the library's export.
	 */
	public void toFile(java.lang.String fileName) {
	}
	public void toStream(java.io.ByteArrayOutputStream stream) throws java.io.IOException {
	}
	public void toXML(java.io.ByteArrayOutputStream stream) {
	}
	public void toXML(java.lang.String fileName) {
	}
}
