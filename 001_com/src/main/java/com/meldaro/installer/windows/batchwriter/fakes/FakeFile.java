/*
 * A File that always reports being a regular file, so FileFinder matches it with nothing on disk.
 */
package com.meldaro.installer.windows.batchwriter.fakes;

import java.io.File;

public class FakeFile extends File {

    public FakeFile(String pathname) {
        super(pathname);
    }
    
    @Override
    public boolean isFile() {
        return true;
    }

}
