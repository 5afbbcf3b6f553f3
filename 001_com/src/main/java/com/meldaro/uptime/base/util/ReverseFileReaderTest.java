/*
 * Writes a small file with mixed line endings and reads it back with ReverseFileReader, checking
 * each line in reverse order. It also checks that the reader keeps returning null once the start
 * of the file is passed. Each test gets a fresh file in the relative "testing" directory, and
 * tearDown fails if that file cannot be deleted.
 */
package com.meldaro.uptime.base.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import junit.framework.TestCase;

public class ReverseFileReaderTest extends TestCase {
    private ReverseFileReader reader;

    private File test10LineFile;

    @Override
    protected void setUp() throws Exception {
        test10LineFile = getTest10LineFile();
        reader = new ReverseFileReader(test10LineFile);
    }

    @Override
    protected void tearDown() throws Exception {
        reader.close();
        assertTrue(test10LineFile.delete());
    }

    public void testReverseRead() throws IOException {
        // The trailing "\n\r" is skipped, so the last line of text comes first.
        assertEquals("line 10", reader.readLine());
        assertEquals("line 9", reader.readLine());
        assertEquals("line 8", reader.readLine());
        assertEquals("line 7", reader.readLine());
        assertEquals("", reader.readLine());
        assertEquals("", reader.readLine());
        assertEquals("line 6", reader.readLine());
        assertEquals("line 5", reader.readLine());
        assertEquals("line 4", reader.readLine());
        assertEquals("line 3", reader.readLine());
        assertEquals("line 2", reader.readLine());
        assertEquals("line 1", reader.readLine());

        // Once position drops below zero, readLine returns null at once, however often it is
        // called.
        for (int i = 0; i < 100; i++) {
            assertEquals(null, reader.readLine());
        }
    }

    private File getTest10LineFile() throws IOException {
        File file = new File("testing/test10L");
        file.createNewFile();
        FileWriter writer = new FileWriter(file);
        writer.write("line 1\n");
        writer.write("line 2\n");
        writer.write("line 3\n");
        writer.write("line 4\n");
        writer.write("line 5\n");
        writer.write("line 6\n\n\n");
        writer.write("line 7\n");
        writer.write("line 8\n");
        writer.write("line 9\r\n");
        writer.write("line 10\n\r");
        writer.flush();
        writer.close();

        return file;
    }
}
