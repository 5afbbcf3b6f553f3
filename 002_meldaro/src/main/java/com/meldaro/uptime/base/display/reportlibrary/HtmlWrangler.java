/*
 * Makes a published HTML report self-contained. It reads the report file and swaps each image
 * reference for a placeholder. It downloads every referenced image as a PNG into a directory
 * beside the report, named after it. It substitutes relative image paths for the placeholders,
 * overwrites the report, and regenerates the library's index pages. An IOException from any step
 * is logged, not rethrown, and later steps are skipped.
 */
package com.meldaro.uptime.base.display.reportlibrary;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.notification.TemplateParser;
import com.meldaro.uptime.base.util.Slurper;
import com.meldaro.uptime.base.util.Spewer;
import com.meldaro.uptime.base.util.StackLogger;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public class HtmlWrangler{

	private final PublishedReportLibrary libraryManager;
	private final StoredReport report;

	public HtmlWrangler(PublishedReportLibrary libraryManager, StoredReport report){
		this.libraryManager = libraryManager;
		this.report = report;
	}
	
	public void copyImagesToReportRepository(){
		
		try {
			File reportFile  = this.libraryManager.getReportFile(this.report);
	
			// Parsing must come first. It supplies both the placeholder-filled HTML and the
			// placeholder-to-URL map that the download loop iterates over.
			HtmlReportParser parser = parseReportContent(reportFile);
	
			TemplateParser template = new TemplateParser();

			processesReportContent(reportFile, parser, template);
			
			// The template's tags were registered in the loop above. The buffer is the parser's
			// rewritten HTML, so template.parse() later swaps each placeholder for its local path.
			template.setBuffer(parser.getReplacement());
			replaceReportOnDisk(reportFile, template);

			// Runs only after the report is rewritten, so the index pages list the finished file.
			this.libraryManager.generateInterfacePages();
		} catch(IOException e) {
			StackLogger.error(this, e, "Could not process report");
		}
	}

	private HtmlReportParser parseReportContent(File reportFile) throws IOException {
		Slurper slurp = new Slurper();
		String content = slurp.slurp(reportFile);
		HtmlReportParser parser = new HtmlReportParser();
		parser.setPrefix("!!graph-");
		parser.setSuffix("-image!!");
		parser.setSource(content);
		parser.parse();
		return parser;
	}

	private void processesReportContent(File reportFile, HtmlReportParser parser, TemplateParser template)
			throws MalformedURLException, IOException {
		Map<String, String> tagMap = parser.getUrlTagMap();
		Set<String> tagKeys = tagMap.keySet();
		SafeReportNamer namer = new SafeReportNamer();
		for(String tag : tagKeys){
			String context =  Uptime.getConfiguration().getHttpContext();
			String rest = tagMap.get(tag);

			// The captured src text is relative to the application's HTTP context. The two are
			// combined into an absolute URL to fetch from.
			URL tagUrl = namer.getSafeURL(context, rest);

			// The directory is recomputed for every tag. mkdirs() on an existing directory does
			// nothing, so this is harmless.
			File imagesDir = getImagesDirectory(reportFile);
			File imageFile = getImageFile(tag, imagesDir);
			scrapeImage(tagUrl, imageFile);
			String safeName = namer.getSafeName(imagesDir.getName());
			// For tag "!!graph-3-image!!" and report "weekly.html", this gives the safe form of
			// "weekly" followed by "/graph-3-image.png". That path is relative to the report's own
			// directory.
			String imageUriPath = safeName +"/"+ imageFile.getName();
			template.setTag(tag, imageUriPath);
		}
	}

	private void replaceReportOnDisk(File reportFile, TemplateParser template)
			throws IOException {
		String result = template.parse();

		Spewer spew = new Spewer();
		spew.spew(reportFile, result);
	}

	private void scrapeImage(URL tagUrl, File imageFile)
			throws MalformedURLException, IOException {
		ImageScraper scraper = new ImageScraper();
		scraper.setSourceImageUrl(tagUrl);
		scraper.setLocalImageFile(imageFile);
		scraper.scrape();
	}

	private File getImageFile(String tag, File imagesDir) {
		File imageFile = new File(imagesDir, this.stripBangBangs(tag)+".png");
		return imageFile;
	}

	private File getImagesDirectory(File reportFile) {
		// create directory named after report file.
		String imageDirName = reportFile.getName();
		// Drops the last five characters, which assumes a five-character extension such as
		// ".html". For example, "weekly.html" becomes "weekly".
		imageDirName = imageDirName.substring(0, imageDirName.length()-5);
		File imagesDir = new File(reportFile.getParentFile(), imageDirName );
		imagesDir.mkdirs();
		return imagesDir;
	}

	private String stripBangBangs(String tag){
		// Removes two characters from each end. For example, "!!graph-3-image!!" becomes
		// "graph-3-image", which requires the tag to be at least four characters long.
		return tag.substring(2, tag.length()-2);
	}
}
