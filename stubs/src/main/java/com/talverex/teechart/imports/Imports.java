/*
 * Stand-in for the chart library (no registry serves it): Imports with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.imports;

public class Imports {
	private com.talverex.teechart.imports.TemplateImport template_;
	public Imports() {
	}
	public Imports(com.talverex.teechart.Chart chart) {
	}
	public com.talverex.teechart.imports.TemplateImport getTemplate() {
		if (template_ == null) {
			template_ = new com.talverex.teechart.imports.TemplateImport();
		}
		return template_;
	}
	public void setChart(com.talverex.teechart.Chart chart) {
	}
}
