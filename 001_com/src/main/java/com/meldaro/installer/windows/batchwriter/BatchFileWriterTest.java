/*
 * Checks that BatchFileWriter builds one unpack200 command per pack file and joins them in the
 * order added, comparing against a format rebuilt by hand in getExpectedOutput.
 */
package com.meldaro.installer.windows.batchwriter;

import java.io.File;

import junit.framework.TestCase;

public class BatchFileWriterTest extends TestCase {

    private BatchFileWriter writer;
    
    /**
     * The batch file is only set, never written, so no file named ss appears on disk.
     */
    protected void setUp() throws Exception {
        this.writer = new BatchFileWriter();
        File file = new File("ss");
        writer.setBatchFile(file);
    }

    public void testCreateEntry() {
        String packFilename = "/path/to/someFile.pack";
        String entry = this.writer.createEntry(packFilename);
        String expectedEntry = getExpectedOutput(packFilename);
        assertEquals(expectedEntry, entry);
    }
    
    public void testAddPacksToWriter() {
        String packFilename1 = "/path/to/someFile.pack";
        String packFilename2 = "/path/to/anotherFile.pack";
        
        String expectedEntry = getExpectedOutput(packFilename1);
        String expectedEntry2 = getExpectedOutput(packFilename2);
        
        this.writer.addFile(packFilename1);
        this.writer.addFile(packFilename2);
        
        // Both entries keep their addFile order and each carries its own trailing newline.
        assertEquals(expectedEntry + "\n" + expectedEntry2 + "\n", writer.getContents());
        
    }

    /**
     * Restates the command format on its own rather than calling createEntry, so any change to
     * that format makes both tests fail.
     */
    private String getExpectedOutput(String packFilename) {
        String jarFilename = packFilename.replace(".pack", ".jar");
        String expectedEntry = "jre\\bin\\unpack200 -r " + packFilename + " " + jarFilename;
        return expectedEntry;
    }

}
