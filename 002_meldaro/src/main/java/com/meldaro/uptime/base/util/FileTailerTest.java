/*
 * JUnit 3 tests of FileTailer. setUp writes two fixture files under testing/, a 50-byte file and a
 * 10-line file. Each test gives the tailer a source file, an output file and a size in bytes or
 * lines, calls tail(), then checks the returned flag and the output's length or line count.
 * tearDown deletes the fixtures and any output and asserts that each delete succeeds.
 * createNewFile throws IOException when the testing directory is missing, so the tests need that
 * directory relative to the working directory.
 */
package com.meldaro.uptime.base.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;

import junit.framework.TestCase;

public class FileTailerTest extends TestCase {
    private FileTailer tailer;
    private File test50BFile;
    private File testOutputFile;
    private File test10LineFile;

    protected void setUp() throws Exception {
        tailer = new FileTailer();
        test50BFile = getTest50BFile();
        test10LineFile = getTest10LineFile();
        testOutputFile = new File("testing/outputFile");
    }

    protected void tearDown() throws Exception {
        // Both fixtures exist after setUp, so a false return means a file could not be removed; a
        // leftover 50-byte fixture would also make the next setUp fail.
        assertTrue(test50BFile.delete());
        assertTrue(test10LineFile.delete());
        // The output file is absent when tail fails, as testTailFileDoesNotExist expects, so
        // deletion is asserted only when it exists.
        if (testOutputFile.exists()) {
            assertTrue(testOutputFile.delete());
        }
    }

    public void testSimple() throws Exception {
        tailer.setFileToTail(test50BFile);
        tailer.setOutputFile(testOutputFile);
        tailer.setSizeInBytes(5);
        assertTrue(tailer.tail());
        // The fixture is 50 bytes, so asking for 5 must produce exactly 5 bytes of output.
        assertEquals(5, testOutputFile.length());
    }

    public void testRequestedSizeLargerThenFile() throws Exception {
        tailer.setFileToTail(test50BFile);
        tailer.setOutputFile(testOutputFile);
        // The request is far larger than the 50-byte file, and the tailer is expected to copy the
        // whole file and still report success.
        tailer.setSizeInBytes(500000000L);
        assertTrue(tailer.tail());
        assertEquals(50, testOutputFile.length());
    }

    public void testAskForNoBytes() throws Exception {
        tailer.setFileToTail(test50BFile);
        tailer.setOutputFile(testOutputFile);
        tailer.setSizeInBytes(0);
        assertTrue(tailer.tail());
        // Zero bytes still counts as success and yields an empty output of length 0.
        assertEquals(0, testOutputFile.length());
    }

    public void testTailFileDoesNotExist() throws Exception {
        File bogusFile = new File("bogus");
        assertFalse(bogusFile.exists());

        tailer.setFileToTail(bogusFile);
        tailer.setOutputFile(testOutputFile);
        tailer.setSizeInBytes(100);
        // A missing source must return false and must not create the output file.
        assertFalse(tailer.tail());
        assertFalse(testOutputFile.exists());
    }
    
    public void testByteSize() {
        tailer.setSizeInBytes(5);
        assertEquals(5, tailer.getSizeInBytes());
        tailer.setSizeInKilobytes(1);
        // The kilobyte and megabyte setters are expected to store bytes in multiples of 1024: 1 KB
        // reads back as 1024, and 2 MB as 2,097,152.
        assertEquals(1024, tailer.getSizeInBytes());
        tailer.setSizeInMegabytes(2);
        assertEquals(1024 * 1024 * 2, tailer.getSizeInBytes());
    }

    public void testTailByLines() throws Exception {
        final int toread = 1;
        tailer.setSizeInLines(toread);
        tailer.setFileToTail(test10LineFile);
        tailer.setOutputFile(testOutputFile);
        assertTrue(tailer.tail());
        BufferedReader in = new BufferedReader(new FileReader(testOutputFile));
        LineNumberReader re = new LineNumberReader(in);
        // Skipping the whole output makes the LineNumberReader count every line terminator, and
        // that count is compared with the requested line count.
        re.skip(testOutputFile.length());
        re.close();
        in.close();
        assertEquals(toread, re.getLineNumber());
    }

    public void testTailByLinesReadMoreThenFile() throws Exception {
        tailer.setSizeInLines(1000); //Read the last thousand lines, there are only ten lines.
        tailer.setFileToTail(test10LineFile);
        tailer.setOutputFile(testOutputFile);
        assertTrue(tailer.tail());
        BufferedReader in = new BufferedReader(new FileReader(testOutputFile));
        LineNumberReader re = new LineNumberReader(in);
        re.skip(testOutputFile.length());
        re.close();
        in.close();
        // Asking for 1000 of 10 lines must succeed and give every line of the fixture.
        assertEquals(10, re.getLineNumber());
    }


    private File getTest50BFile() throws IOException {
        File file = new File("testing/test50b");
        /*
         *CREATE A 50 BYTE FILE TO TEST OUR TAILER!
         */
        boolean createNewFile = file.createNewFile();
        // createNewFile returns false when the file already exists, for example left over from an
        // earlier run, and the test then fails instead of reusing stale content.
        if (createNewFile) {

            FileWriter writer = new FileWriter(file);
            // Five repetitions of a 10-character group give exactly the 50 bytes that the size
            // tests rely on.
            writer.write("123456789 123456789 123456789 123456789 123456789 ");
            writer.flush();
            writer.close();
            return file;
        }
        fail("Couldn't create test file");
        return null;
    }


    private File getTest10LineFile() throws IOException {
        File file = new File("testing/test10L");
        // Here the result of createNewFile is ignored, so an existing file is simply overwritten
        // by the writer.
        file.createNewFile();
        FileWriter writer = new FileWriter(file);
        writer.write("1\n");
        writer.write("2\n");
        writer.write("3\n");
        writer.write("4\n");
        writer.write("5\n");
        writer.write("6\n");
        writer.write("7\n");
        writer.write("8\n");
        writer.write("9\n");
        // The last line has no trailing newline, so the file holds 10 lines but only 9
        // terminators.
        writer.write("10");
        writer.flush();
        writer.close();
        return file;
    }



}
