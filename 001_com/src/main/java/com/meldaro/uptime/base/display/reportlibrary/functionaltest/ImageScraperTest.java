/*
 * Functional test: setUp points an ImageScraper at a remote GIF URL and a local target path,
 * testScrape calls scrape and passes if that file then exists, and tearDown deletes the file so a
 * leftover file cannot make a later run pass.
 */
package com.meldaro.uptime.base.display.reportlibrary.functionaltest;

import com.meldaro.uptime.base.display.reportlibrary.ImageScraper;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import junit.framework.TestCase;

public class ImageScraperTest extends TestCase {

	private ImageScraper scraper = null;
	private File testFile;
	
	
	public void testScrape() throws IOException {
		scraper.scrape();
		assertTrue(testFile.exists());
	}

	protected void setUp() throws Exception {
		super.setUp();
		scraper = new ImageScraper();
		scraper.setSourceImageUrl(new URL("http://www.google.ca/intl/en_ca/images/logo.gif"));
		testFile = new File("target/ImageScraperTest.png");
		scraper.setLocalImageFile(testFile);
	}

	protected void tearDown() throws Exception {
		if (testFile != null){
			testFile.delete();
		}
		super.tearDown();
	}

}
