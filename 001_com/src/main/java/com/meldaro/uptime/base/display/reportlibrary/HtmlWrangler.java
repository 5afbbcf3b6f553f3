/*
 * Runs as a thread that turns a stored HTML report into a self-contained copy. It reads the report
 * file and rewrites each src or url() reference to a !!graph-N-image!! placeholder. It then
 * downloads each referenced image into a directory next to the report, fills the placeholders with
 * relative image paths through TemplateParser, and writes the result over the original file. Once
 * the file is written, it asks the library to regenerate its interface pages.
 */
package com.meldaro.uptime.base.display.reportlibrary;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.notification.TemplateParser;
import com.meldaro.uptime.base.util.Slurper;
import com.meldaro.uptime.base.util.Spewer;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class HtmlWrangler extends Thread {
	private Logger logger = LogManager.getLogger(HtmlWrangler.class);
	private PublishedReportLibrary libraryManager = null;
	private StoredReport report = null;

	public HtmlWrangler(PublishedReportLibrary libraryManager,
			StoredReport report) {
		this.libraryManager = libraryManager;
		this.report = report;
	}

	/**
	 * @see java.lang.Thread#run()
	 */
	public void run() {
		try {
			File reportFile = libraryManager.getReportFile(report);
			HtmlReportParser parser = parseReportContent(reportFile);
			TemplateParser template = new TemplateParser();
			processesReportContent(reportFile, parser, template);
			// The template gets the rewritten text only after processesReportContent has
			// registered every tag, so parseBuffer in replaceReportOnDisk sees both.
			template.setBuffer(new StringBuffer(parser.getReplacement()));
			replaceReportOnDisk(reportFile, template);
			libraryManager.generateInterfacePages();

		} catch (IOException e) {
			// Only IOException is caught. A failure before replaceReportOnDisk leaves the report
			// file unchanged, and interface pages are not regenerated.
			logger.error("Can't process report!", e);
		}
	}

	private HtmlReportParser parseReportContent(File reportFile)
			throws IOException {
		Slurper slurp = new Slurper();
		String content = slurp.slurp(reportFile);
		HtmlReportParser parser = new HtmlReportParser();
		// With this prefix and suffix, the first reference becomes the placeholder
		// !!graph-1-image!!.
		parser.setPrefix("!!graph-");
		parser.setSuffix("-image!!");

		parser.setSource(content);
		parser.parse();

		return parser;
	}

	private void processesReportContent(File reportFile,
			HtmlReportParser parser, TemplateParser template)
			throws MalformedURLException, IOException {
		Map<String, String> tagMap = parser.getUrlTagMap();
		Set<String> tagKeys = tagMap.keySet();
		SafeReportNamer namer = new SafeReportNamer();

		for (String tag : tagKeys) {
			// Make the local name of the file
			String context = Uptime.getConfiguration().getHttpContext();
			String rest = tagMap.get(tag);
			// The image is fetched from a URL that SafeReportNamer builds from the configured HTTP
			// context and the reference the parser extracted.
			URL tagUrl = namer.getSafeURL(context, rest);
			File imagesDir = getImagesDirectory(reportFile);
			File imageFile = getImageFile(tag, imagesDir);

			// Go scrape the image
			scrapeImage(tagUrl, imageFile);

			String safeName = namer.getSafeName(imagesDir.getName());
			// The path is relative to the report's folder, e.g. the directory name passed through
			// getSafeName, then /graph-1-image.png.
			String imageUriPath = safeName + "/" + imageFile.getName();
			template.setTag(tag, imageUriPath);
		}
	}

	private void replaceReportOnDisk(File reportFile, TemplateParser template)
			throws IOException {
		StringBuffer result = template.parseBuffer();
		Spewer spew = new Spewer();
		spew.spew(reportFile, result.toString());
	}

	private void scrapeImage(URL tagUrl, File imageFile)
			throws MalformedURLException, IOException {
		ImageScraper scraper = new ImageScraper();
		scraper.setSourceImageUrl(tagUrl);
		scraper.setLocalImageFile(imageFile);
		scraper.scrape();
	}

	private File getImageFile(String tag, File imagesDir) {
		File imageFile = new File(imagesDir, stripBangBangs(tag) + ".png");
		return imageFile;
	}

	private File getImagesDirectory(File reportFile) {
		String imageDirName = reportFile.getName();
		// Drop the .html value
		imageDirName = imageDirName.substring(0, imageDirName.length() - 5);
		File imagesDir = new File(reportFile.getParentFile(), imageDirName);
		imagesDir.mkdirs();
		return imagesDir;
	}

	private String stripBangBangs(String tag) {
		// Drops two characters from each end, e.g. !!graph-1-image!! -> graph-1-image, which
		// getImageFile turns into graph-1-image.png.
		return tag.substring(2, tag.length() - 2);
	}
}
