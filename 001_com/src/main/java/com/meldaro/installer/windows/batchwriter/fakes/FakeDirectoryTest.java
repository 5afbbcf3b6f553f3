/*
 * Checks that FakeDirectory lists its subdirectory before its file, both as names and as File
 * objects, and that each entry reports the right kind.
 */
package com.meldaro.installer.windows.batchwriter.fakes;

import java.io.File;

import junit.framework.TestCase;

public class FakeDirectoryTest extends TestCase {
    
    private FakeDirectory fakeDir;

    protected void setUp() throws Exception {
        // "." is only a name here, since nothing is read from the real directory.
        this.fakeDir = new FakeDirectory(".");
    }
    
    /**
     * One subdirectory and one file give exactly two slots, with the directory name first.
     */
    public void testListAllContentsInPrecedence() {
        String filename = "file1";
        String subName = "subFolder";
        this.fakeDir.addFile(filename);
        this.fakeDir.addSubDir(new FakeDirectory(subName));
        String []contents = this.fakeDir.list();
        assertEquals(2, contents.length);
        assertEquals(subName, contents[0]);
        assertEquals(filename, contents[1]);
    }
    
    public void testListAllFilesInPrecedence() {
        String filename = "file1";
        String subName = "subFolder";
        this.fakeDir.addFile(filename);
        this.fakeDir.addSubDir(new FakeDirectory(subName));
        File []files = this.fakeDir.listFiles();
        assertEquals(2, files.length);
        
        File subDirectory = files[0];
        assertEquals(subName, subDirectory.getName());
        assertTrue(subDirectory.isDirectory());

        File file = files[1];
        assertEquals(filename, file.getName());
        // FakeFile overrides only isFile, so this relies on the real disk having no directory at
        // that path.
        assertFalse(file.isDirectory());
    }
}
