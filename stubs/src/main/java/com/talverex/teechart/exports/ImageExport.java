/*
 * Stand-in for the chart library (no registry serves it): ImageExport with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.exports;

public class ImageExport {
	public ImageExport() {
	}
	public java.lang.Object copyToClipboard(int width, int height) {
		return null;
	}
	/**
	 * This always gives null, where the library renders an image.
	 */
	public java.awt.Image image(int width, int height) {
		return null;
	}
}
