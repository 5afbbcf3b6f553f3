/*
 * Exercises PublishedReportLibrary against a scratch directory, target/test-library, which setUp
 * rebuilds and tearDown deletes around every test. setUp seeds one well-formed report file under
 * 2001/January. It also builds a library for a report named "test" by "testUser" with a PDF output
 * type. The tests check the generated report path and name, that the output stream opens, and that
 * the templates, the index page and the images appear in the root after the matching calls.
 */
package com.meldaro.uptime.base.display.reportlibrary;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.users.User;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import junit.framework.TestCase;

public class PublishedReportLibraryTest extends TestCase {

	private File rootDirectory = new File("target/test-library");

	private DisplayParameters displayParameters = null;
	private PublishedReportLibrary library;
	private StoredReport testReport;
	private Date testRunDate = null;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		rootDirectory = new File("target/test-library");
		rootDirectory.mkdirs();

		// The seeded file follows the name_date_user.ext scheme, so the index scan has one
		// parseable entry.
		File directory = new File(rootDirectory, "2001/January/");
		directory.mkdirs();
		File file = new File(directory, "report_2001-01-01_joe.html");
		file.createNewFile();
		
		displayParameters = new DisplayParameters();
		// The path tests expect this output type to give the ".pdf" extension hint.
		displayParameters.setOutputType("REPORTPDF");

		testReport = new StoredReport();
		testReport.setName("test");
		User user = new User();
		user.setUserName("testUser");
		testReport.setUptimeUser(user);
		library = new PublishedReportLibrary(rootDirectory, displayParameters);
		// The expected date comes from the library's run date, captured at construction; it
		// matches the path's date when both fall on the same day.
		testRunDate = library.getRunDate();

	}

	public void testReportFileName() {
		File reportFile = library.getReportFile(testReport);

		assertNotNull(reportFile);
		
		File testPath2 = baseExpectedReportFile();
		
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		File testPath3 = new File(testPath2, new StringBuilder()
				.append("test").append("_")
				.append(dataFormat.format(testRunDate))
				.append("_").append("testUser").append(".pdf")
				.toString());
		
		assertEquals(testPath3.getAbsolutePath(), reportFile.getAbsolutePath());
	
	}

	/**
	 * Rebuilds root/year/month from the current time; four M letters give the same full month name
	 * as the library's five-letter pattern, since four or more letters select the full form.
	 */
	private File baseExpectedReportFile() {
		Calendar now = Calendar.getInstance();
		
		SimpleDateFormat year = new SimpleDateFormat("yyyy");
		File testPath1 = new File(rootDirectory, year.format(now.getTime()));
		
		SimpleDateFormat month = new SimpleDateFormat("MMMM");

		File testPath2 = new File(testPath1, month.format(now.getTime()));

		return testPath2;
	}

	/**
	 * Expects the space in the user name to come out as "+" in the file name, as form-style URL
	 * encoding gives.
	 */
	public void testReportFileNameHandlesSpaces() {
		User user = new User();
		user.setUserName("test User");
		testReport.setUptimeUser(user);
		
		File reportFile = library.getReportFile(testReport);
		
		
		File testPath2 = baseExpectedReportFile();
		
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		File testPath3 = new File(testPath2, new StringBuilder()
				.append("test").append("_")
				.append(dataFormat.format(testRunDate))
				.append("_").append("test+User")
				.append(".pdf")
				.toString());
		assertEquals(testPath3.getAbsolutePath(), reportFile.getAbsolutePath());
		

	}

	public void testOutputStreamNotNull() throws FileNotFoundException {
		OutputStream os = library.getReportOutputStream(testReport);

		assertNotNull(os);
	}

	public void testStaticTemplateFilesWritten() throws IOException {
		File ctjs = new File(rootDirectory, "ClientsideTech.js");
		File stjs = new File(rootDirectory, "SmartTables.js");

		File css = new File(rootDirectory, "library.css");

		// These start absent because tearDown removes the whole tree after each test.
		assertFalse(css.exists());
		assertFalse(ctjs.exists());
		assertFalse(stjs.exists());

		library.copyStaticTemplates();

		assertTrue(css.exists());
		assertTrue(ctjs.exists());
		assertTrue(stjs.exists());
	}

	public void testIndexTemplateFilesWritten() throws IOException {
		File index = new File(rootDirectory, "index.html");
		assertFalse(index.exists());
		library.generateIndexPage();
		assertTrue(index.exists());
	}

	public void testImagesAreBeingCopiedOver() throws IOException {

		Set<String> images = library.getImageFiles();

		File imagesDir = new File(rootDirectory, "images");

		library.copyImages();

		for (String imageFilename : images) {
			File imageFile = new File(imagesDir, imageFilename);
			assertTrue(imageFile.exists());
			assertTrue(imageFile.isFile());
		}

	}

	@Override
	protected void tearDown() throws Exception {
		deleteDirectory(rootDirectory);

		super.tearDown();
	}

	/**
	 * Deletes depth-first, since File.delete fails on a directory that still has entries.
	 */
	private void deleteDirectory(File directory) {
		File[] files = directory.listFiles();
		for (File file : files) {
			if (file.isDirectory()) {
				deleteDirectory(file);
			} else {
				file.delete();
			}
		}

		directory.delete();

	}

}
