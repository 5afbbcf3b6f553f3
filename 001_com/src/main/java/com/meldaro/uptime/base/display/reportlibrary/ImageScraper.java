/*
 * Copies one image from a URL into a local PNG file: set the source URL and destination file, then
 * call scrape. Read failures are logged and nothing is written; write failures propagate as
 * IOException.
 */
package com.meldaro.uptime.base.display.reportlibrary;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ImageScraper {
	private URL sourceImageUrl = null;
	private File localImageFile = null;
	private Logger logger = LogManager.getLogger(ImageScraper.class);

	public void setSourceImageUrl(URL url) {
		this.sourceImageUrl = url;
	}

	public File getLocalImageFile() {
		return localImageFile;
	}

	public void setLocalImageFile(File destinationFile) {
		this.localImageFile = destinationFile;
	}

	public URL getSourceImageUrl() {
		return sourceImageUrl;
	}

	public void scrape() throws IOException {
		BufferedImage imageBuffer = null;

		try {
			imageBuffer = ImageIO.read(sourceImageUrl);
		} catch (IOException e) {
			logger.error("Unable to read image: " + sourceImageUrl, e);
		}

		// ImageIO.read also returns null when no reader can decode the data.
		if (imageBuffer != null) {
			ImageIO.write(imageBuffer, "PNG", localImageFile);
		}
	}
}
