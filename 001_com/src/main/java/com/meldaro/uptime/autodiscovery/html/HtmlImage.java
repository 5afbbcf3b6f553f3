/*
 * Describes a cell image: a file name resolved under /images/ plus optional height, width and
 * vspace. HtmlRowBuilder leaves each null dimension out of the img tag.
 */
package com.meldaro.uptime.autodiscovery.html;

public class HtmlImage {
	private String imageFile;
	private Long width;
	private Long height;
	private Long vspace;

	public Long getHeight() {
		return height;
	}

	public void setHeight(Long height) {
		this.height = height;
	}

	public String getImageFile() {
		return imageFile;
	}

	public void setImageFile(String imageFile) {
		this.imageFile = imageFile;
	}

	public Long getVspace() {
		return vspace;
	}

	public void setVspace(Long space) {
		this.vspace = space;
	}

	public Long getWidth() {
		return width;
	}

	public void setWidth(Long width) {
		this.width = width;
	}
}
