/*
 * Manages a directory tree of published reports under a root directory, laid out as
 * year/month/file. Each file is named name_yyyy-MM-dd_user.ext. The listing pages parse those
 * names back by splitting on '_'. The class fills two classpath HTML templates with a table
 * listing (index.html) and a nested year/month listing (flat-index.html). It also copies static
 * images into an "images" directory under the root.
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

    private static final Logger logger = LogManager.getLogger(PublishedReportLibrary.class);


    private Date runDate = new Date();
    private final File rootDirectory;
    private final DisplayParameters displayParameters;
    /**
     * The listing methods use this filter at the year and month levels and the file filter at the
     * report level. Stray files at the upper levels and stray directories at the report level are
     * therefore skipped.
     */
    private final FileFilter dirFilter = new FileFilter() {
        public boolean accept(File pathname) {
            return pathname.isDirectory();
        }
    };
        

    private final FileFilter fileFilter = new FileFilter() {
        public boolean accept(File pathname) {
            return pathname.isFile();
        }
    };

    private final String separator = File.separator; 

    /**
     * Classpath prefix that both the page templates and the static images are loaded from.
     */
    private static final String templateRoot = "/com/meldaro/uptime/base/display/reportlibrary/";

    public PublishedReportLibrary(File rootDirectory, DisplayParameters displayParameters) { 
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
     * FileOutputStream creates or truncates the report file. The caller owns the stream and must
     * close it.
     */
    public OutputStream getReportOutputStream(StoredReport report) throws FileNotFoundException{
    	File file = this.getReportFile(report);
		OutputStream out = new FileOutputStream(file);
		return out;
	}
    
    public File getReportFile(StoredReport report){
    	SafeReportNamer namer = new SafeReportNamer();
    	// Name and user are run through SafeReportNamer before being joined with '_'.
    	// convertReportInfo later takes the first three '_'-separated parts as name, date and
    	// user.
    	String name =  namer.getSafeName(report.getName());
		String userName = namer.getSafeName(report.getUptimeUser().getUserName());

    	SimpleDateFormat nameFormatter = new SimpleDateFormat("yyyy-MM-dd");
    	// With four or more M's, SimpleDateFormat writes the full month name in the default
    	// locale. The separator in the pattern makes this format produce a year directory
    	// containing a month directory.
    	SimpleDateFormat dirFormatter = new SimpleDateFormat("yyyy"+separator+"MMMMM");

    	// The current time, not runDate, sets both the year/month directory and the date in the
    	// file name.
    	Date now = new Date();

        File yearMonthDir = new File(rootDirectory, dirFormatter.format(now));
        yearMonthDir.mkdirs();
        
    	// This produces something like Weekly_yyyy-MM-dd_admin.html, where the extension comes
    	// from the display parameters. That is exactly the shape convertReportInfo expects.
    	File reportFile = new File(yearMonthDir, name + "_" + nameFormatter.format(now) + "_" + userName + "." + this.displayParameters.getExtensionHint());
    	return reportFile;
    }
    
    public void generateIndexPage() throws IOException {
    	String templateName = templateRoot + "interactive.index.html.template";
    	String filename = "index.html";

    	String tabularReportList = generateTabularReportList();
    	
    	this.popluateIndexTemplate(templateName, filename, tabularReportList);
	}
    
    private void popluateIndexTemplate(String templateName, String filename, String tag) throws IOException {
    	
    	// getResourceAsStream returns null when the template is not on the classpath, and
    	// InputStreamReader then throws NullPointerException.
    	Reader indexReader = new InputStreamReader(this.getClass().getResourceAsStream(templateName));
    	String index = Slurper.slurp(indexReader);
        TemplateParser template = new TemplateParser();
        template.setBuffer(index);
        
        // The template holds a single !!LINK_DATA!! placeholder, and the generated list HTML
        // replaces it.
        template.setTag("!!LINK_DATA!!", tag);
        
        String result = template.parse();
    	File indexFile = new File(rootDirectory, filename);
    	Spewer spew = new Spewer();
    	spew.spew(indexFile, result);
    }

    private void generateFlatIndexPage() throws IOException {
    	String templateName = templateRoot + "flat.index.html.template";
    	String filename = "flat-index.html";
    	
    	String flatReportList = generateFlatReportList();
    	
    	this.popluateIndexTemplate(templateName, filename, flatReportList);
    }
    
    private String generateFlatReportList() {
    	StringBuilder buffer = new StringBuilder();
    	// listFiles returns null when the root does not exist, which makes the loop throw.
    	// File.listFiles guarantees no order, so years, months and reports appear in whatever
    	// order the file system returns.
    	File[] years = this.rootDirectory.listFiles(this.dirFilter);
    	
    	for(File yearDir : years){
    		buffer.append("<div class=\"yearTitle\">");
    		String year = yearDir.getName();
    		buffer.append(escapeHtml(year));
    		buffer.append("</div>\n");
    		File[] months = yearDir.listFiles(this.dirFilter);
    		for(File monthDir : months){
    			buffer.append("<div class=\"monthTitle\">");
        		String month = monthDir.getName();
        		buffer.append(escapeHtml(month));
        		buffer.append("</div>\n");
    			File[] reportFiles = monthDir.listFiles(this.fileFilter);
    			buffer.append("<ul class=\"reportList\">");
    			for(File report: reportFiles){
                	String fileName = report.getName();
                	// The flat list has no rows, so every entry gets row index 0.
                	PublishedReportInfo info = convertReportInfo(0, fileName, year, month);
                	// convertReportInfo returns null for names it cannot parse. Such files are
                	// logged and left out instead of stopping the listing.
                	if ( info == null ){
                		logger.warn( "Malformed file, ignoring: "+fileName );
                	}
                	else{
	                	buffer.append("<li><a href=\"");
	            		buffer.append(escapeHtml(info.getUri()));
	            		buffer.append("\" target=\"_new\">");
	            		buffer.append(escapeHtml(info.getDisplayName()));
	            		buffer.append("</a></li>\n");
                	}            			
                }	
    			buffer.append("</ul>\n");
    		}	
    	}
    	
    	return buffer.toString();
    }
    
    private String generateTabularReportList() {
    	
    	StringBuilder buffer = new StringBuilder();
    	
        buffer.append(this.getTableHeader("Year","Month","Name","Date","User"));
        
        // The row index counts only the rows actually written, so skipped malformed files leave no
        // gaps.
        int rowIndex = 0;
    	File[] years = this.rootDirectory.listFiles(this.dirFilter);
    	for(File yearDir : years){
    		File[] months = yearDir.listFiles(this.dirFilter);
    		for(File monthDir : months){
    			File[] reportFiles = monthDir.listFiles(this.fileFilter);
    			for(File report: reportFiles){
                	String fileName = report.getName();
                	String year = yearDir.getName();
                	String month = monthDir.getName();
                	PublishedReportInfo info = convertReportInfo(rowIndex, fileName, year, month);
                	if ( info == null ){
                		logger.warn( "Malformed file, ignoring: "+fileName );
                	}
                	else{
                		buffer.append("<tr>\n");
                		buffer.append("<td>"+escapeHtml(info.getYear())+"</td>\n");
                		buffer.append("<td>"+escapeHtml(info.getMonth())+"</td>\n");
                		buffer.append("<td><a href=\"" + escapeHtml(info.getUri()) +"\" target=\"_new\">" + escapeHtml(info.getDisplayName()) + "</a></td>\n");
	                	buffer.append("<td>"+escapeHtml(info.getFormattedDate())+"</td>\n");
	                	buffer.append("<td>"+escapeHtml(info.getUserName())+"</td>\n");
	            		buffer.append("</tr>\n"); 
	            		rowIndex++;
                	}            			
                }	
    		}	
    	} 
    	
    	return buffer.toString();
    }
    
    /**
     * Returns "" for null and replaces the five HTML-special characters with entities. For
     * example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
     */
    private static String escapeHtml(String text) {
    	if (text == null) {
    		return "";
    	}
    	StringBuilder out = new StringBuilder(text.length());
    	for (char c : text.toCharArray()) {
    		switch (c) {
    			case '<': out.append("&lt;"); break;
    			case '>': out.append("&gt;"); break;
    			case '&': out.append("&amp;"); break;
    			case '"': out.append("&quot;"); break;
    			case '\'': out.append("&#39;"); break;
    			default: out.append(c);
    		}
    	}
    	return out.toString();
    }

    private String getTableHeader(String ... columnNames){
    	
    	StringBuilder buffer = new StringBuilder();
    	
		buffer.append("<thead>");
        buffer.append("<tr>");
        for(String columnName : columnNames){
        	// Column names are inserted unescaped. The only caller passes fixed literals.
        	buffer.append("<th>"+columnName+"</th>");
        }
        buffer.append("</tr>");
        buffer.append("</thead>\n");
        
        return buffer.toString();
    }

	private PublishedReportInfo convertReportInfo(int rowIndex, String fileName, String year, String month ) {
		
    	// The link is relative to the root directory. Year and month directory names are used
    	// as-is, and only the file name is URL-encoded.
    	String uri = year+"/"+month+"/"+UrlEncoder.encode(fileName);
    	
    	// For example, "Weekly_yyyy-MM-dd_admin.html" splits into three parts. Fewer than three
    	// parts means the name is unparsable and null is returned, and parts beyond the third are
    	// ignored.
    	String[] fileParts = fileName.split("_");
    	
    	if( fileParts.length < 3 ) return null; 
    	
    	String displayName = UrlDecoder.decode(fileParts[0]);
    	String dateString = fileParts[1];
    	// Cuts the extension at the last '.'. If the third part has no '.', lastIndexOf returns -1
    	// and substring throws StringIndexOutOfBoundsException.
    	String userName = UrlDecoder.decode(fileParts[2].substring(0,fileParts[2].lastIndexOf('.')));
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
	 * Converts yyyy-MM-dd to MM/dd/yyyy. SimpleDateFormat is lenient by default, so an
	 * out-of-range month such as 13 rolls over into the following year rather than failing.
	 */
	private String convertDateFormat(String dateString) throws ParseException{

		SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = fromFormat.parse(dateString);
		
		SimpleDateFormat toFormat = new SimpleDateFormat("MM/dd/yyyy");
		String formattedDate = toFormat.format(date);	
		
		return formattedDate;
	}
	
	/**
	 * Generate the interface pages (index.html, flat-index.html) and copy the
	 * images they need into the report directory.  
	 * 
	 * @throws IOException if any problems occur copying the files.
	 */
    public void generateInterfacePages() throws IOException {
    	
        // Images are copied before the pages are written, so the pages' image links resolve. An
        // IOException from an earlier step stops the later ones.
        copyImages();
        generateIndexPage();
        generateFlatIndexPage();
    }
    
    public void copyImages() throws IOException {

		// createDir returns null when "images" already exists. The images are therefore copied
		// only once and are not refreshed on later runs.
		File destDir = this.createDir("images");
        
		if(null != destDir) {
			Set<String> images = this.getImageFiles();

			for(String imageFile : images) {
				this.copyFile(imageFile, destDir);
			}
		}
    }

	private void copyFile(String imageFilename, File dst) throws IOException {
		
		String location = templateRoot + "images/";
		String fileLocation = location +imageFilename;
		// Each name from getImageFiles must exist under templateRoot/images/. Otherwise the stream
		// is null and the read below throws.
		InputStream in = this.getClass().getResourceAsStream(fileLocation);
		File toFile = new File(dst, imageFilename);
		OutputStream out = new FileOutputStream(toFile);

		//Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		// read returns -1 at end of stream. With a non-empty buffer it never returns 0, so "> 0"
		// ends the loop exactly at end of stream.
		while ((len = in.read(buf)) > 0) {
		    out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	private File createDir(String dirName){
		File file = new File(this.rootDirectory, dirName);
		// The null return tells copyImages that the directory was already there.
		if(file.exists()){
			return null;
		}else{
			file.mkdirs();
			return file;
		}
	}
    
    /**
     * A new set is built on each call, so callers may modify the result without affecting later
     * calls.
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
    
    public DisplayParameters getDisplayParameters(){
    	return this.displayParameters;
    }
}
