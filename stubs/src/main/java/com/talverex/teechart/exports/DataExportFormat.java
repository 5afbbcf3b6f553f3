/*
 * Stand-in for the chart library (no registry serves it): DataExportFormat with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.exports;

public class DataExportFormat {
	private java.lang.String fileExtension_;
	private java.lang.String filterFiles_;
	private java.lang.String xML_;
	public DataExportFormat() {
	}
	public void copyToClipboard() {
	}
	public java.lang.String getFileExtension() {
		return fileExtension_;
	}
	public java.lang.String getFilterFiles() {
		return filterFiles_;
	}
	public java.lang.String getXML() {
		return xML_;
	}
	public void save(java.lang.String p0) throws java.io.IOException {
		new java.io.FileWriter(p0).close();
	}
	public void setIncludeHeader(boolean p0) {
	}
	public void setIncludeIndex(boolean p0) {
	}
	public void setIncludeLabels(boolean p0) {
	}
	public void setSeries(com.talverex.teechart.styles.Series p0) {
	}
}
