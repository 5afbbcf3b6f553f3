/*
 * Directory whose contents are held in memory rather than read from disk. It always reports itself
 * as a directory and answers list and listFiles from sets filled through addFile and addSubDir.
 * This lets directory-walking code such as FileFinder.processDirectory run over a tree built
 * entirely in code.
 */
package com.meldaro.installer.windows.batchwriter.fakes;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class FakeDirectory extends File {
    private final Set<String> filesInDir = new TreeSet<String>();
    /**
     * The TreeSet orders subdirectories by File's path comparison, so listFiles returns them in
     * sorted order.
     */
    private final Set<FakeDirectory> subDirectories = new TreeSet<FakeDirectory>();

    public FakeDirectory(String pathname) {
        super(pathname);
    }

    public void addFile(String filename) {
        filesInDir.add(filename);
    }

    public void addSubDir(FakeDirectory directory) {
        subDirectories.add(directory);
    }

    @Override
    public boolean isDirectory() {
        return true;
    }

    @Override
    public String[] list() {
        final int subDirs = subDirectories.size();
        // Subdirectory names fill the first slots, and file names follow in sorted order.
        String[] result = new String[filesInDir.size() + subDirs];
        final Set<String> dirNames = new HashSet<String>();
        for (FakeDirectory name : subDirectories) {
            dirNames.add(name.getName());
        }
        addContentsAtPosition(result, 0, dirNames);
        addContentsAtPosition(result, subDirs, filesInDir);
        return result;
    }

    private void addContentsAtPosition(String[] result, int i, Set<String> element) {
        for (String name : element) {
            result[i++] = name;
        }
    }

    @Override
    public File[] listFiles() {
        File[] result = new File[filesInDir.size() + subDirectories.size()];
        int i = 0;
        String path = getAbsolutePath();
        for (FakeDirectory dir : subDirectories) {
            result[i++] = dir;
        }
        for (String filename : filesInDir) {
            // Each file's path is this directory's absolute path followed by the separator and the
            // file name.
            File file = new FakeFile(path + File.separator + filename);
            result[i++] = file;
        }
        return result;
    }


}
