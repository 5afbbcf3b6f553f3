/*
 * Regression tests for PerformanceDataDumper, run against the database session set up by
 * RegressionTestBase. setUp removes any archive files named for the 2006-03-01 cutoff, empties the
 * three erdc data tables, loads fixture samples through PerformanceDataSetup starting at
 * 2006-09-01, and fixes the cutoff date and its string form. Each test gives the dumper a
 * directory, policy type, cutoff and session before calling dump. The tests then check that the
 * database still returns 10 samples for entity 1, and that each archive file reads back as exactly
 * 3 rows.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.archiving.GZipFileWriter;
import com.meldaro.uptime.archiving.PerformanceDataDumper;
import com.meldaro.uptime.archiving.PolicyType;
import com.meldaro.uptime.archiving.test.PerformanceDataSetup;
import com.meldaro.uptime.archiving.xml.XMLToListConverter;
import com.meldaro.uptime.base.display.graph.DataSampleListByEntityIdAndRangeLoader;
import com.meldaro.uptime.base.erdc.datasaving.ErdcDecimalDataTable;
import com.meldaro.uptime.base.erdc.datasaving.ErdcIntegerDataTable;
import com.meldaro.uptime.base.erdc.datasaving.ErdcStringDataTable;
import com.meldaro.uptime.database.AllRecordsDeleter;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PerformanceDataDumperTest extends RegressionTestBase {
    private PerformanceDataDumper dumper;
    private Calendar startTime;
    /**
     * Turns cutOffDate into a string such as "2006-03-01", which becomes the suffix of every
     * archive name, e.g. performance_disk_2006-03-01.xml.gz.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String cutoffTimeAsString;
    /**
     * Given the test session in setUp so the fixture rows are inserted in the same transaction the
     * tests later read from.
     */
    PerformanceDataSetup perfDataSetup = new PerformanceDataSetup();
    private final File archiveDirectory = new File("./testing/archive_xml/");
    private Date cutOffDate;

    protected void setUp() throws Exception {
        super.setUp();

        // These names hard-code the date that cutoffTimeAsString produces from the cutoff set
        // further down, so changing that cutoff means changing these names as well, or archives
        // from earlier runs stay behind.
        deleteFile("erdc_int_data_2006-03-01.xml.gz");
        deleteFile("erdc_decimal_data_2006-03-01.xml.gz");
        deleteFile("erdc_string_data_2006-03-01.xml.gz");
        deleteFile("performance_nrm_2006-03-01.xml.gz");
        deleteFile("performance_aggregate_2006-03-01.xml.gz");

        // Emptying these tables before inserting the fixture keeps leftover rows out of the
        // archive files, whose row counts are asserted.
        clearTable(new ErdcIntegerDataTable());
        clearTable(new ErdcDecimalDataTable());
        clearTable(new ErdcStringDataTable());

        dumper = new PerformanceDataDumper();
        dumper.setSession(session);
        perfDataSetup.setSession(session);

        startTime = Calendar.getInstance();
        startTime.set(2006, Calendar.SEPTEMBER, 1, 0, 0, 0);
        // Calendar.set with date and time fields keeps the current milliseconds, so they are
        // cleared separately to make the start time exact.
        startTime.set(Calendar.MILLISECOND, 0);
        perfDataSetup.setupPerformanceData(startTime);

        Calendar cutOffCalendar = Calendar.getInstance();
        // The cutoff is six months before startTime; checkThatArchivedDatesAreBeforeCutoff tests
        // archived rows against this same date.
        cutOffCalendar.set(2006, Calendar.MARCH, 1, 0, 0, 0);
        cutOffCalendar.set(Calendar.MILLISECOND, 0);
        cutOffDate = cutOffCalendar.getTime();
        cutoffTimeAsString = dateFormat.format(cutOffDate);
    }

    /**
     * The writer below fails on its second write, so dump stops partway through a file. The test
     * then requires that the database still holds its 10 samples and that no performance_disk
     * archive is left behind.
     */
    public void testOnOutOfSpaceFileGetsDeleted() {
        File file = new File(archiveDirectory, "performance_disk" + "_" + cutoffTimeAsString + ".xml.gz");
        file.delete();
        assertFalse(file.exists());

        // Replaces the dumper built in setUp, which is why setSession is called again further down
        // for this new instance.
        dumper = new PerformanceDataDumper() {
            @Override
            protected GZipFileWriter getNewFileWriter(File outputFile) throws IOException {
                return new GZipFileWriter(outputFile) {
                    private int writeCount = 0;

                    @Override
                    public void write(char[] cbuf, int off, int len) throws IOException {
                        updateWriteCount();
                        super.write(cbuf, off, len);
                    }

                    @Override
                    public void write(int c) throws IOException {
                        updateWriteCount();
                        super.write(c);
                    }

                    @Override
                    public void write(String str, int off, int len) throws IOException {
                        updateWriteCount();
                        super.write(str, off, len);
                    }

                    // The count belongs to one writer instance. Across all three write overloads,
                    // the first call passes (count 1) and the second throws (count 2); only
                    // equality with 2 throws, so any later call would pass.
                    private void updateWriteCount() throws IOException {
                        writeCount++;
                        if (writeCount == 2) {
                            throw new IOException("disk full");
                        }
                    }
                };
            }
        };

        dumper.setWritingDirectory(archiveDirectory);
        dumper.setPolicyType(PolicyType.disks);
        dumper.setCutOffDate(cutOffDate);
        dumper.setSession(session);
        // Any Exception counts as the expected failure. If dump completes, fail throws an
        // AssertionFailedError, which is not an Exception, so this catch does not swallow it.
        try {
            dumper.dump();
            fail("Expected IO Exception");
        } catch (Exception e) {
            // expected
        }

        getSamplesAndAssertUnchanged();
        assertFalse(file.isFile());
    }

    /**
     * The retained policy writes one archive per erdc data table (int, string and decimal). Unlike
     * the performance archives, their sample dates are not checked against the cutoff.
     */
    public void testDumpWorksForRetainedData() throws Exception {
        dumpDataForPolicyType(PolicyType.retained);

        getSamplesAndAssertUnchanged();
        readFromFileAssertCorrectSize("erdc_int_data");
        readFromFileAssertCorrectSize("erdc_string_data");
        readFromFileAssertCorrectSize("erdc_decimal_data");
    }

    /**
     * Parses the gzipped XML archive for the table at the cutoff date into one column-to-value map
     * per row. The file is deleted straight after parsing so it cannot carry over into later
     * tests, and the method requires exactly 3 rows.
     */
    private List<Map<String, Object>> readFromFileAssertCorrectSize(String tableName) {
        XMLToListConverter converter = new XMLToListConverter();
        File file = new File(archiveDirectory, tableName + "_" + cutoffTimeAsString + ".xml.gz");
        converter.convert(file);
        file.delete();
        List<Map<String, Object>> results = converter.getResults();
        assertEquals(3, results.size());
        return results;
    }

    public void testDumpWorksForSingleTable() throws Exception {
        dumpDataForPolicyType(PolicyType.disks);

        getSamplesAndAssertUnchanged();
        convertFileAndAssertCorrectSize("performance_disk");
    }

    /**
     * Pre-creates an empty file at the target archive name; dump must then run without throwing.
     * The finally block removes the file whatever the outcome.
     */
    public void testWillOverwriteExistingArchiveFiles() throws IOException {
        File file = new File(archiveDirectory, "performance_disk" + "_" + cutoffTimeAsString + ".xml.gz");
        file.createNewFile();
        assertTrue(file.exists());

        dumper.setWritingDirectory(archiveDirectory);
        dumper.setPolicyType(PolicyType.disks);
        dumper.setCutOffDate(cutOffDate);
        dumper.setSession(session);

        try {
            dumper.dump();
        } catch (Exception e) {
            fail();
        } finally {
            file.delete();
        }
    }

    /**
     * The cpustats policy produces two archives, performance_aggregate and performance_nrm; each
     * must hold 3 rows whose samples are dated before the cutoff.
     */
    public void testDumpWorksForMultiTables() throws Exception {
        dumpDataForPolicyType(PolicyType.cpustats);

        getSamplesAndAssertUnchanged();
        convertFileAndAssertCorrectSize("performance_aggregate");
        convertFileAndAssertCorrectSize("performance_nrm");
    }

    /**
     * Loads entity 1's samples between 2004-01-01 and 2007-01-01, a span that covers both the
     * cutoff and the fixture start. Calendar months are zero-based, so 0 is January.
     */
    private List<DataSample> loadSamples() {
        DataSampleListByEntityIdAndRangeLoader loader = new DataSampleListByEntityIdAndRangeLoader();
        Calendar start = Calendar.getInstance();
        start.set(2004, 0, 1, 1, 1, 1);
        loader.setStart(start);
        Calendar end = Calendar.getInstance();
        end.set(2007, 0, 1, 1, 1, 1);
        loader.setEnd(end);
        loader.setEntityId(1l);
        loader.setConnectorFromSession(session);
        List<DataSample> list = (List) loader.execute();
        return list;
    }

    private void convertFileAndAssertCorrectSize(String tableName) {
        List<Map<String, Object>> results = readFromFileAssertCorrectSize(tableName);
        checkThatArchivedDatesAreBeforeCutoff(cutOffDate, results);
    }

    private void dumpDataForPolicyType(PolicyType policyType) throws Exception {
        dumper.setWritingDirectory(archiveDirectory);
        dumper.setPolicyType(policyType);
        dumper.setCutOffDate(cutOffDate);
        dumper.setSession(session);
        dumper.dump();
    }

    /**
     * 10 is the number of fixture samples for entity 1; asserting it after dump shows the dump
     * left them in the database.
     */
    private void getSamplesAndAssertUnchanged() {
        List<DataSample> databaseSamples = loadSamples();
        assertEquals(10, databaseSamples.size());
    }

    /**
     * Reads each archived row's sample_id through toString and Long.parseLong, so both string and
     * numeric values work; a row without that key throws NullPointerException. The sample's time
     * must be strictly before the cutoff, so a sample exactly at the cutoff fails.
     */
    private void checkThatArchivedDatesAreBeforeCutoff(Date cutOffDate, List<Map<String, Object>> results) {
        DataSampleLoader loader = new DataSampleLoader();
        loader.setConnectorFromSession(session);
        for (Map<String, Object> map : results) {
            Long sampleId = Long.parseLong(map.get("sample_id").toString());
            loader.setId(sampleId);
            DataSample sample = loader.execute();
            assertTrue(sample.getSampleTime().before(cutOffDate));
        }
    }

    /**
     * File.delete returns false for a missing file and the result is ignored, so deleting an
     * absent archive is harmless.
     */
    private void deleteFile(String name) {
        new File(archiveDirectory, name).delete();
    }


    private void clearTable(TableMetaData metadata) {
        AllRecordsDeleter deleter = new AllRecordsDeleter(metadata);
        deleter.setConnectorFromSession(session);
        deleter.execute();
    }

}
