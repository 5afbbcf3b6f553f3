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
	/**
	 * This only creates or empties the file and writes no series data, unlike the library's
	 * export.
	 */
	public void save(java.lang.String fileName) throws java.io.IOException {
		new java.io.FileWriter(fileName).close();
	}
	public void setIncludeHeader(boolean value) {
	}
	public void setIncludeIndex(boolean value) {
	}
	public void setIncludeLabels(boolean value) {
	}
	public void setSeries(com.talverex.teechart.styles.Series value) {
	}
}
