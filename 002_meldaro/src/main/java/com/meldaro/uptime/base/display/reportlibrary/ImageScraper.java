/*
 * Copies one image from a URL to a local file in PNG format. Set the source URL and the
 * destination file before calling scrape(). A read failure is logged and leaves no file, but a
 * write failure is thrown to the caller.
 */
package com.meldaro.uptime.base.display.reportlibrary;

import com.meldaro.uptime.base.util.StackLogger;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class ImageScraper {

	private URL sourceImageUrl = null;
	private File localImageFile = null;

	public void setSourceImageUrl(URL url){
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

	public void  scrape() throws IOException{
		BufferedImage imageBuffer = null;
		try {
			imageBuffer = ImageIO.read(this.sourceImageUrl);
		} catch (IOException e) {
			StackLogger.error(this, e, "Unable to read image: %s", this.sourceImageUrl);
		}

		// ImageIO.read also returns null when no registered reader recognises the data. In that
		// case, as after a logged read error, nothing is written.
		if(null != imageBuffer){
			ImageIO.write(imageBuffer, "PNG", this.localImageFile);
		}
	}
}
