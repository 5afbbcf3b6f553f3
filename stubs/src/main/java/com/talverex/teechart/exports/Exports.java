/*
 * Stand-in for the chart library (no registry serves it): Exports with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.exports;

public class Exports {
	private com.talverex.teechart.exports.ImageExport image_;
	private com.talverex.teechart.exports.TemplateExport template_;
	public Exports() {
	}
	public Exports(com.talverex.teechart.Chart chart) {
	}
	public com.talverex.teechart.exports.ImageExport getImage() {
		if (image_ == null) {
			image_ = new com.talverex.teechart.exports.ImageExport();
		}
		return image_;
	}
	public com.talverex.teechart.exports.TemplateExport getTemplate() {
		if (template_ == null) {
			template_ = new com.talverex.teechart.exports.TemplateExport();
		}
		return template_;
	}
	public void setChart(com.talverex.teechart.Chart chart) {
	}
}
