/*
 * Manages a directory tree of published reports and the static HTML interface used to browse it.
 * For each new report, getReportFile gives callers a dated path of the form
 * root/year/month/name_date_user.ext. generateInterfacePages copies the images, stylesheet and
 * scripts from classpath resources into the root, then rebuilds two index pages by scanning the
 * tree. The scan walks the year and month directories and parses each file name back into report
 * name, date and user. It renders them either as a JavaScript data array or as nested HTML lists,
 * and substitutes the result into an index template at the !!LINK_DATA!! tag.
 */
package com.meldaro.uptime.base.display.reportlibrary;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.notification.TemplateParser;
import com.meldaro.uptime.base.util.Slurper;
import com.meldaro.uptime.base.util.Spewer;
import com.meldaro.uptime.base.util.UrlDecoder;
import com.meldaro.uptime.base.util.UrlEncoder;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class PublishedReportLibrary {

	private Logger logger = LogManager.getLogger(PublishedReportLibrary.class);

	/**
	 * Defaults to the moment the library was constructed; the test reads it to build its expected
	 * file date.
	 */
	private Date runDate = new Date();

	private File rootDirectory = null;

	private DisplayParameters displayParameters = null;

	/**
	 * Selects subdirectories and is used to walk the year and month levels of the tree.
	 */
	private final FileFilter dirFilter = new FileFilter() {

		@Override
		public boolean accept(File pathname) {
			return pathname.isDirectory();
		}

	};

	/**
	 * Selects regular files and is used for the report files inside a month directory.
	 */
	private final FileFilter fileFilter = new FileFilter() {

		@Override
		public boolean accept(File pathname) {
			return pathname.isFile();
		}

	};

	private String separator = File.separator;

	/**
	 * Classpath prefix under which the .template resources live; it is read through
	 * getResourceAsStream, so it uses forward slashes on every platform.
	 */
	private String templateRoot = "/com/meldaro/uptime/base/display/reportlibrary/";

	public PublishedReportLibrary(File rootDirectory,
			DisplayParameters displayParameters) {
		this.rootDirectory = rootDirectory;
		this.displayParameters = displayParameters;

	}

	public Date getRunDate() {
		return runDate;
	}

	public void setRunDate(Date runDate) {
		this.runDate = runDate;
	}

	/**
	 * The caller owns the returned stream and must close it; opening it creates or truncates the
	 * file at the path from getReportFile.
	 */
	public OutputStream getReportOutputStream(StoredReport report)
			throws FileNotFoundException {
		File file = getReportFile(report);
		return new FileOutputStream(file);

	}

	/**
	 * Builds root/yyyy/MonthName/name_yyyy-MM-dd_user.extension from the current time and creates
	 * the year and month directories as a side effect. For example, report "test" by "testUser" on
	 * 15 January 2001 with a pdf extension hint gives
	 * root/2001/January/test_2001-01-15_testUser.pdf. Name and user first pass through
	 * SafeReportNamer, which strips stars and URL-encodes them.
	 */
	public File getReportFile(StoredReport report) {
		SafeReportNamer namer = new SafeReportNamer();

		String name = namer.getSafeName(report.getName());
		String userName = namer.getSafeName(report.getUptimeUser().getUserName());


		SimpleDateFormat nameFormatter = new SimpleDateFormat("yyyy-MM-dd");
		// Putting the platform separator inside the pattern makes year and month two nested
		// directories; four or more M letters give the full month name in the default locale.
		SimpleDateFormat dirFormatter = new SimpleDateFormat("yyyy"
				+ separator + "MMMMM");

		Date now = new Date();

		File yearMonthDir = new File(rootDirectory, dirFormatter.format(now));
		// mkdirs returns false without error when the directories already exist, so repeated calls
		// for the same month reuse them.
		yearMonthDir.mkdirs();

		File reportFile = new File(yearMonthDir, name + "_"
				+ nameFormatter.format(now) + "_" + userName + "."
				+ displayParameters.getExtensionHint());

		return reportFile;

	}

	/**
	 * Writes library.css, ClientsideTech.js and SmartTables.js into the root; any of them that
	 * already exist are left as they are.
	 */
	public void copyStaticTemplates() throws IOException {

		Spewer spew = new Spewer();

		copyCssFile(spew);

		copyJavascriptFiles(spew);

	}

	private void copyJavascriptFiles(Spewer spew) throws IOException {
		String clientSideJs = templateRoot + "ClientsideTech.js.template";
		copyTemplate(spew, "ClientsideTech.js", clientSideJs);

		String smartTablesJs = templateRoot + "SmartTables.js.template";
		copyTemplate(spew, "SmartTables.js", smartTablesJs);
	}

	/**
	 * Copies a classpath text resource to filename under the root only when that file does not yet
	 * exist, so local edits to a copied file survive later runs.
	 */
	private void copyTemplate(Spewer spew, String filename, String templateName)
	throws IOException {
		File file = new File(rootDirectory, filename);
		if (!file.exists()) {

			Reader reader = new InputStreamReader(getClass()
					.getResourceAsStream(templateName));

			String content = Slurper.slurp(reader);

			spew.spew(file, content);

			reader.close();
		}
	}

	private void copyCssFile(Spewer spew) throws IOException {

		String cssTemplate = templateRoot + "library.css.template";
		copyTemplate(spew, "library.css", cssTemplate);

	}

	/**
	 * Rewrites index.html on each call from the interactive template and fills it with one
	 * JavaScript array entry per parseable report file.
	 */
	public void generateIndexPage() throws IOException {

		String templateName = templateRoot + "interactive.index.html.template";

		String filename = "index.html";

		StringBuffer buffer = generateTabularReportList();

		popluateIndexTemplate(templateName, filename, buffer);



	}

	/**
	 * Loads the template resource, sets the !!LINK_DATA!! tag to the generated markup through
	 * TemplateParser, and writes the result to filename in the root, overwriting any earlier copy.
	 */
	private void popluateIndexTemplate(String templateName, String filename,
			StringBuffer buffer) throws IOException {

		Reader indexReader = new InputStreamReader(getClass()
				.getResourceAsStream(templateName));
		String index = Slurper.slurp(indexReader);

		TemplateParser template = new TemplateParser();
		template.setBuffer(new StringBuffer(index));

		template.setTag("!!LINK_DATA!!", buffer.toString());

		StringBuffer result = template.parseBuffer();

		File indexFile = new File(rootDirectory, filename);

		Spewer spew = new Spewer();
		spew.spew(indexFile, result.toString());


	}

	private void generateFlatIndexPage() throws IOException {
		String templateName = "/com/meldaro/uptime/base/display/reportlibrary/flat.index.html.template";

		String filename = "flat-index.html";

		StringBuffer buffer = generateFlatReportList();

		popluateIndexTemplate(templateName, filename, buffer);

	}

	/**
	 * Produces a yearTitle div for each top-level directory, a monthTitle div for each
	 * subdirectory, and a reportList ul of links. Files whose names don't parse are logged and
	 * skipped. The row index is passed as 0 because this layout does not use it.
	 */
	private StringBuffer generateFlatReportList() {

		StringBuffer buffer = new StringBuffer();

		// listFiles guarantees no order, so years, months and reports appear in whatever order the
		// file system returns them.
		File[] years = rootDirectory.listFiles(dirFilter);

		for (File yearDir : years) {
			buffer.append("<div class=\"yearTitle\">");

			String year = yearDir.getName();
			buffer.append(year);
			buffer.append("</div>\n");

			File[] months = yearDir.listFiles(dirFilter);
			for (File monthDir : months) {
				buffer.append("<div class=\"monthTitle\">");

				String month = monthDir.getName();
				buffer.append(month);
				buffer.append("</div>\n");

				File[] reportFiles = monthDir.listFiles(fileFilter);
				buffer.append("<ul class=\"reportList\">");
				for (File report : reportFiles) {
					String fileName = report.getName();

					PublishedReportInfo info = convertReportInfo(0, fileName,
							year, month);

					if (info != null) {
						buffer.append("<li><a href=\"");
						buffer.append(info.getUri());
						buffer.append("\" target=\"_new\">");
						buffer.append(escapeHtml(info.getDisplayName()));
						buffer.append("</a></li>\n");
					} else {
						logger.warn("Malformed file, ignoring: " + fileName);
					}
				}
				buffer.append("</ul>\n");
			}

		}

		return buffer;

	}

	/**
	 * Emits one data[i] = [...] JavaScript assignment for each parseable report, following the
	 * year, month and file order of the directory listings.
	 */
	private StringBuffer generateTabularReportList() {
		StringBuffer buffer = new StringBuffer();

		int rowIndex = 0;

		File[] years = rootDirectory.listFiles(dirFilter);

		for (File yearDir : years) {

			File[] months = yearDir.listFiles(dirFilter);
			for (File monthDir : months) {

				File[] reportFiles = monthDir.listFiles(fileFilter);
				for (File report : reportFiles) {
					String fileName = report.getName();

					String year = yearDir.getName();
					String month = monthDir.getName();

					PublishedReportInfo info = convertReportInfo(rowIndex, fileName,
							year, month);

					if (info != null) {
						formatArrayAssignment(buffer, info);
						// Incremented only for accepted files, so the data array stays contiguous:
						// with three files where the second is malformed, the entries are data[0]
						// and data[1].
						rowIndex += 1;
					} else {
						logger.warn("Malformed file, ignoring: " + fileName);
					}
				}
			}

		}

		return buffer;

	}

	/**
	 * Parses a file name of the form name_yyyy-MM-dd_user.ext back into its parts. It returns null
	 * when there are fewer than three underscore fields or when the date does not parse.
	 */
	private PublishedReportInfo convertReportInfo(int rowIndex, String fileName,
			String year, String month) {

		// The link is relative to the root, so the index pages written in the root can reach the
		// report.
		String uri = year + "/" + month + "/" + UrlEncoder.encode(fileName);

		// For example, "report_2001-01-01_joe.html" splits into report, 2001-01-01 and joe.html;
		// any fields after the third are ignored.
		String[] fileParts = fileName.split("_");

		// if 'filename' conforms to uptime report naming scheme, extract report
		// name and username info
		if (fileParts.length < 3) {
			return null;
		}
		
		String displayName = UrlDecoder.decode(fileParts[0]);

		String dateString = fileParts[1];

		// Drops the extension by cutting at the last dot, so "joe.html" gives "joe".
		String userName = UrlDecoder.decode(fileParts[2].substring(0, fileParts[2]
				.lastIndexOf(".")));

		String formattedDate;
		try {
			formattedDate = convertDateFormat(dateString);
		} catch (ParseException e) {
			return null;
		}

		PublishedReportInfo info = new PublishedReportInfo();

		info.setYear(year);
		info.setMonth(month);
		info.setUri(uri);
		info.setDisplayName(displayName);
		info.setUserName(userName);
		info.setFormattedDate(formattedDate);
		info.setRowIndex(rowIndex);

		return info;

	}

	/**
	 * Reformats the stored date for display, so "2001-01-01" becomes "01/01/2001". Text that does
	 * not parse raises ParseException, which the caller turns into a skipped file.
	 */
	private String convertDateFormat(String dateString) throws ParseException {
		SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = fromFormat.parse(dateString);

		SimpleDateFormat toFormat = new SimpleDateFormat("MM/dd/yyyy");



		String formattedDate = toFormat.format(date);

		return formattedDate;

	}

	/**
	 * Appends a line such as data[0] = ["2001","January","<a href=\"...\"
	 * target=\"_new\">report</a>","01/01/2001","joe"];. HTML escaping runs first and turns quotes
	 * into entities. JS escaping then handles backslashes and control characters so the value
	 * stays inside its string literal.
	 */
	private void formatArrayAssignment(StringBuffer buffer,
			PublishedReportInfo info) {
		buffer.append("data[" + info.getRowIndex() + "] = [\"" + info.getYear()
				+ "\",\""
				+ info.getMonth()
				+ "\",\"<a href=\\\"" + info.getUri()
				+ "\\\" target=\\\"_new\\\">"
				+ escapeJsString(escapeHtml(info.getDisplayName()))
				+ "</a>\",\"" + info.getFormattedDate() + "\",\""
				+ escapeJsString(escapeHtml(info.getUserName())) + "\"];\n");

	}

	/**
	 * Replaces the five HTML special characters with entities; for example, Tom & "Jo" becomes Tom
	 * &amp; &quot;Jo&quot;.
	 */
	private static String escapeHtml(String text) {
		StringBuilder out = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	private static String escapeJsString(String text) {
		StringBuilder out = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			if (c == '\\' || c == '"') {
				out.append('\\').append(c);
			} else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Runs a full rebuild in order: images, static templates, then both index pages.
	 */
	public void generateInterfacePages() throws IOException {
		copyImages();

		copyStaticTemplates();

		generateIndexPage();

		generateFlatIndexPage();
	}

	/**
	 * Copies the bundled images into root/images only when that directory did not exist before the
	 * call; if it already exists, nothing is copied, even when some images are absent.
	 */
	public void copyImages() throws IOException {
		File destDir = createDir("images");

		if (destDir != null) {
			Set<String> images = getImageFiles();

			for (String imageFile : images) {
				copyFile(imageFile, destDir);
			}

		}

	}

	/**
	 * Streams one classpath image to dst in 1024-byte chunks; read returns -1 at end of stream,
	 * which ends the loop.
	 */
	private void copyFile(String imageFilename, File dst) throws IOException {
		String location = "/com/meldaro/uptime/base/display/reportlibrary/images/";
		String fileLocation = location + imageFilename;
		InputStream in = getClass().getResourceAsStream(fileLocation);

		File toFile = new File(dst, imageFilename);
		OutputStream out = new FileOutputStream(toFile);

		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;

		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}

		in.close();
		out.close();
	}

	/**
	 * Returns null instead of the directory when it already exists, and copyImages treats that as
	 * a sign the images were set up before.
	 */
	private File createDir(String dirName) {
		File file = new File(rootDirectory, dirName);

		if (file.exists()) {
			return null;
		}

		file.mkdirs();

		return file;
	}

	/**
	 * Returns a new set on each call, holding the five image file names expected under the images
	 * resource folder.
	 */
	public Set<String> getImageFiles() {
		Set<String> images = new HashSet<String>();
		images.add("bg-button.gif");
		images.add("bg-footerbuttons.gif");
		images.add("uptime-logo.gif");
		images.add("up_pointer.png");
		images.add("down_pointer.png");
		return images;
	}

	public DisplayParameters getDisplayParameters() {
		return displayParameters;
	}

}
