/*
 * Checks the archiver that writes performance rows dated before a cutoff into gzipped XML files
 * named table_yyyy-MM-dd.xml.gz. setUp removes leftover archive files, empties the three erdc data
 * tables, seeds sample data and fixes the cutoff at 2006-03-01. Each dump test dumps one policy
 * type, confirms the ten database samples are still there, and reads the written files back. Two
 * other tests force a write failure and a pre-existing target file and expect dump to throw.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.archiving.GZipFileWriter;
import com.meldaro.uptime.archiving.PerformanceDataDumper;
import com.meldaro.uptime.archiving.PolicyType;
import com.meldaro.uptime.archiving.test.PerformanceDataSetup;
import com.meldaro.uptime.archiving.xml.XMLToListConverter;
import com.meldaro.uptime.base.display.graph.DataSampleListByEntityIdAndRangeLoader;
import com.meldaro.uptime.base.erdc.datasaving.ErdcDecimalDataMetaData;
import com.meldaro.uptime.base.erdc.datasaving.ErdcIntegerDataMetaData;
import com.meldaro.uptime.base.erdc.datasaving.ErdcStringDataMetaData;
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
	private PerformanceDataDumper		dumper;
	private Calendar					startTime;
	/**
	 * Gives the date part of archive file names; for example, cutoff 2006-03-01 yields
	 * erdc_int_data_2006-03-01.xml.gz.
	 */
	private SimpleDateFormat			dateFormat				= new SimpleDateFormat (
																		"yyyy-MM-dd");
	private String						cutoffTimeAsString;
	PerformanceDataSetup perfDataSetup = new PerformanceDataSetup();
	private File						archiveDirectory		= new File (
																		"./testing/archive_xml/");
	private Date						cutOffDate;

	@Override
	protected void setUp () throws Exception {
		super.setUp ();
		// These names match the files the dump tests write for the fixed cutoff, so a leftover
		// from an earlier run cannot make dump refuse to overwrite.
		deleteFile ("erdc_int_data_2006-03-01.xml.gz");
		deleteFile ("erdc_decimal_data_2006-03-01.xml.gz");
		deleteFile ("erdc_string_data_2006-03-01.xml.gz");
		deleteFile ("performance_nrm_2006-03-01.xml.gz");
		deleteFile ("performance_aggregate_2006-03-01.xml.gz");
		clearTable (new ErdcIntegerDataMetaData ());
		clearTable (new ErdcDecimalDataMetaData ());
		clearTable (new ErdcStringDataMetaData ());
		dumper = new PerformanceDataDumper ();
		dumper.setSession (session);
		perfDataSetup.setSession (session);

		startTime = Calendar.getInstance ();
		startTime.set (2006, Calendar.SEPTEMBER, 1, 0, 0, 0);
		// Milliseconds are zeroed so the times are exact, because Calendar.set otherwise leaves
		// the current millisecond in place.
		startTime.set (Calendar.MILLISECOND, 0);
		perfDataSetup.setupPerformanceData (startTime);

		Calendar cutOffCalendar = Calendar.getInstance ();
		cutOffCalendar.set (2006, Calendar.MARCH, 1, 0, 0, 0);
		cutOffCalendar.set (Calendar.MILLISECOND, 0);
		cutOffDate = cutOffCalendar.getTime ();
		cutoffTimeAsString = dateFormat.format (cutOffDate);
	}

	public void testOnOutOfSpaceFileGetsDeleted () {
		final File file = new File (archiveDirectory, "performance_disk_"
				+ cutoffTimeAsString + ".xml.gz");
		file.delete ();
		assertFalse (file.exists ());

		// Replaces the dumper with one whose writer throws an IOException on its second write call
		// of any overload, simulating a disk that fills after the first write.
		dumper = new PerformanceDataDumper () {
			@Override
			protected GZipFileWriter getNewFileWriter (File outputFile)
					throws IOException {
				return new GZipFileWriter (outputFile) {
					// Counted per writer, since each getNewFileWriter call builds a new one.
					private int	writeCount	= 0;

					@Override
					public void write (char[] cbuf, int off, int len)
							throws IOException {
						updateWriteCount ();
						super.write (cbuf, off, len);
					}

					@Override
					public void write (int c) throws IOException {
						updateWriteCount ();
						super.write (c);
					}

					@Override
					public void write (String str, int off, int len)
							throws IOException {
						updateWriteCount ();
						super.write (str, off, len);
					}

					private void updateWriteCount () throws IOException {
						writeCount = writeCount + 1;
						if (writeCount == 2) {
							throw new IOException ("disk full");
						}
					}
				};
			}
		};
		dumper.setWritingDirectory (archiveDirectory);
		dumper.setPolicyType (PolicyType.disks);
		dumper.setCutOffDate (cutOffDate);
		dumper.setSession (session);

		// fail throws an AssertionFailedError, which is an Error, so the catch of Exception below
		// does not swallow it.
		try {
			dumper.dump ();
			fail ("Expected IO Exception");
		} catch (Exception e) {
			// expected exception
		}

		// After the failed dump, all ten samples must remain in the database and the partial
		// archive file must be gone.
		getSamplesAndAssertUnchanged ();

		assertFalse (file.isFile ());
	}

	public void testDumpWorksForRetainedData () throws Exception {
		dumpDataForPolicyType (PolicyType.retained);

		getSamplesAndAssertUnchanged ();

		readFromFileAssertCorrectSize ("erdc_int_data");
		readFromFileAssertCorrectSize ("erdc_string_data");
		readFromFileAssertCorrectSize ("erdc_decimal_data");
	}

	/**
	 * Reads one gzipped XML archive back into rows and deletes the file so the next run starts
	 * clean. It expects exactly 3 rows.
	 */
	private List<Map<String, Object>> readFromFileAssertCorrectSize (
			String string) {
		XMLToListConverter converter = new XMLToListConverter ();
		File file = new File (archiveDirectory, string + "_"
				+ cutoffTimeAsString + ".xml.gz");
		converter.convert (file);
		file.delete ();
		List<Map<String, Object>> results = converter.getResults ();
		assertEquals (3, results.size ());

		return results;
	}

	public void testDumpWorksForSingleTable () throws Exception {
		dumpDataForPolicyType (PolicyType.disks);

		getSamplesAndAssertUnchanged ();

		convertFileAndAssertCorrectSize ("performance_disk");
	}

	public void testWillNotOverwriteExistingArchiveFiles () throws IOException {
		File file = new File (archiveDirectory, "performance_disk_"
				+ cutoffTimeAsString + ".xml.gz");
		// An empty file with the target name already exists, so dump must throw rather than
		// replace it; the finally block removes the file whatever happens.
		file.createNewFile ();
		assertTrue (file.exists ());

		dumper.setWritingDirectory (archiveDirectory);
		dumper.setPolicyType (PolicyType.disks);
		dumper.setCutOffDate (cutOffDate);
		dumper.setSession (session);

		try {
			dumper.dump ();
			fail ();
		} catch (Exception e) {
			// expected exception!
		} finally {
			file.delete ();
		}
	}

	public void testDumpWorksForMultiTables () throws Exception {
		dumpDataForPolicyType (PolicyType.cpustats);

		getSamplesAndAssertUnchanged ();

		convertFileAndAssertCorrectSize ("performance_aggregate");
		convertFileAndAssertCorrectSize ("performance_nrm");
	}

	private List<DataSample> loadSamples () {
		DataSampleListByEntityIdAndRangeLoader loader = new DataSampleListByEntityIdAndRangeLoader ();
		Calendar start = Calendar.getInstance ();
		// Calendar months are zero-based, so 0 is January; the range 2004-01-01 01:01:01 to
		// 2007-01-01 01:01:01 is wide enough that 10 samples for entity 1 are expected.
		start.set (2004, 0, 1, 1, 1, 1);
		loader.setStart (start);

		Calendar end = Calendar.getInstance ();
		end.set (2007, 0, 1, 1, 1, 1);
		loader.setEnd (end);

		loader.setEntityId (1L);
		loader.setConnectorFromSession (session);
		List<DataSample> list = (List) loader.execute ();
		return list;
	}

	private void convertFileAndAssertCorrectSize (String tableName) {
		List<Map<String, Object>> results = readFromFileAssertCorrectSize (tableName);
		checkThatArchivedDatesAreBeforeCutoff (cutOffDate, results);
	}

	private void dumpDataForPolicyType (PolicyType policyType) throws Exception {
		dumper.setWritingDirectory (archiveDirectory);
		dumper.setPolicyType (policyType);
		dumper.setCutOffDate (cutOffDate);
		dumper.setSession (session);
		dumper.dump ();
	}

	private void getSamplesAndAssertUnchanged () {
		List<DataSample> databaseSamples = loadSamples ();
		// Ten is the count expected after seeding, and dumping copies rows out without removing
		// them, so the count stays at ten.
		assertEquals (10, databaseSamples.size ());
	}

	/**
	 * Looks up each archived row's sample_id in the database and requires its sample time to fall
	 * strictly before the cutoff.
	 */
	private void checkThatArchivedDatesAreBeforeCutoff (Date cutOffDate,
			List<Map<String, Object>> results) {
		DataSampleLoader loader = new DataSampleLoader ();
		loader.setConnectorFromSession (session);
		for (Map<String, Object> map : results) {
			Long sampleId = Long.parseLong (map.get ("sample_id").toString ());
			loader.setId (sampleId);
			DataSample sample = loader.execute ();
			assertTrue (sample.getSampleTime ().before (cutOffDate));
		}
	}

	private void deleteFile (String name) {
		new File (archiveDirectory, name).delete ();
	}

	/**
	 * Removes every row of the given table through the session's connection.
	 */
	private void clearTable (TableMetaData metadata) {
		AllRecordsDeleter deleter = new AllRecordsDeleter (metadata);
		deleter.setConnectorFromSession (session);
		deleter.execute ();
	}

}
