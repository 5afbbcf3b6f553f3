/*
 * Tests PublishedReportLibrary against a scratch tree under target/test-library. setUp builds that
 * tree with a placeholder report in 2001/January, makes a stored report named "test" owned by
 * "testUser" with PDF output, and reads the run date back from the library. The tests compare the
 * file the library chooses with a path built from the current year and full month name, then check
 * the output stream, the index page and the copied images. tearDown deletes the whole tree, so
 * files written by one test do not reach the next.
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
    private PublishedReportLibrary library;
    private DisplayParameters displayParameters = null;
    private StoredReport testReport;
    /**
     * Read from the library rather than taken from a fresh clock, so the expected file name uses
     * the same date the library uses.
     */
    private Date testRunDate = null;


    protected void setUp() throws Exception {
        super.setUp();
        rootDirectory = new File("target/test-library");
        rootDirectory.mkdirs();
        // Places an existing report in an older month folder before the library is built; no test
        // here asserts on this file.
        File directory = new File(rootDirectory, "2001/January/");
        directory.mkdirs();
        File existingReport = new File(directory, "report_2001-01-01_joe.html");
        existingReport.createNewFile();
        displayParameters = new DisplayParameters();
        // The PDF output type is what makes the expected file names end in ".pdf".
        displayParameters.setOutputType("REPORTPDF");
        testReport = new StoredReport();
        testReport.setName("test");
        User testUser = new User();
        testUser.setUserName("testUser");
        testReport.setUptimeUser(testUser);
        library = new PublishedReportLibrary(rootDirectory, displayParameters);
        testRunDate = library.getRunDate();
    }

    public void testReportFileName() {
        File file = library.getReportFile(testReport);
        assertNotNull(file);
        File expectedDirectory = baseExpectedReportFile();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Expected name is name_date_user plus extension: "test_" + the yyyy-MM-dd run date +
        // "_testUser.pdf", inside the current year/month folder.
        File expectedFile = new File(expectedDirectory,"test_" + dateFormat.format(testRunDate) + "_testUser" + ".pdf");
        assertEquals(expectedFile.getAbsolutePath(), file.getAbsolutePath());
    }

    /**
     * Builds root/<yyyy>/<full month name> from the current time, with the month name in the
     * default locale, just as the "January" folder is spelled in setUp.
     */
    private File baseExpectedReportFile(){
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        File yearFile = new File(rootDirectory, yearFormat.format(cal.getTime()));
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM");
        File monthFile = new File(yearFile, monthFormat.format(cal.getTime()));
        return monthFile;
    }

    public void testReportFileNameHandlesSpaces() {
        User testUser = new User();
        testUser.setUserName("test User");
        testReport.setUptimeUser(testUser);
        File file = library.getReportFile(testReport);

        File expectedDirectory = baseExpectedReportFile();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The space in "test User" is expected to become '+' in the file name, giving
        // "_test+User".
        File expectedFile = new File(expectedDirectory, "test_" + dateFormat.format(testRunDate) + "_test+User" + ".pdf");
        assertEquals(expectedFile.getAbsolutePath(), file.getAbsolutePath());
    }

    public void testOutputStreamNotNull() throws FileNotFoundException {
        OutputStream os = library.getReportOutputStream(testReport);
        assertNotNull(os);
    }

    public void testIndexTemplateFilesWritten() throws IOException {
        File index = new File(rootDirectory, "index.html");
        // Needs the index to be absent at the start, which depends on tearDown having removed the
        // previous test's files.
        assertFalse(index.exists());
        library.generateIndexPage();
        assertTrue(index.exists());
    }

    public void testImagesAreBeingCopiedOver() throws IOException {
        // Names are taken from the library before copying; each one must then exist as a regular
        // file under root/images.
        Set<String> images = library.getImageFiles();
        File imageDir = new File(rootDirectory, "images");
        library.copyImages();
        for (String name : images) {
            File imageFile = new File(imageDir, name);
            assertTrue(imageFile.exists());
            assertTrue(imageFile.isFile());
        }
    }

    protected void tearDown() throws Exception {
        deleteDirectory(rootDirectory);
        super.tearDown();
    }

    /**
     * Deletes children depth-first before the directory itself, because File.delete does not
     * remove a directory that still has entries.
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
