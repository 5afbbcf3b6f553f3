package com.meldaro.installer.windows.batchwriter.fakes;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class FakeDirectory extends File {

	/**
	 * TreeSet keeps file names sorted, so listing order is fixed.
	 */
	private Set<String> filesInDir = new TreeSet<String>();
	/**
	 * The TreeSet orders entries through File's path comparison, and two fakes with the same path
	 * count as one.
	 */
	private Set<FakeDirectory> subDirectories = new TreeSet<FakeDirectory>();
	
    public FakeDirectory(String pathname) {
        super(pathname);
    }

    public void addFile(String filename) {
        this.filesInDir.add(filename);
    }
    
    public void addSubDir(FakeDirectory directory) {
        this.subDirectories.add(directory);
    }
    
    /**
     * Always true, so FileFinder recurses into every fake, even one whose path exists nowhere.
     */
    @Override
    public boolean isDirectory() {
        return true;
    }

    @Override
    public String[] list() {
        int subDirs = this.subDirectories.size();
        // Sized for subdirectories plus files; subdirectory names fill slots 0 to subDirs-1 and
        // file names follow.
        String []result = new String[this.filesInDir.size() + subDirs];
        
        Set<String> dirNames = new HashSet<String>();
        for ( FakeDirectory name : this.subDirectories ) {
            dirNames.add(name.getName());
        }
        
        addContentsAtPosition(result, 0, dirNames);
        addContentsAtPosition(result, subDirs, this.filesInDir);
        
        return result;
    }

    private void addContentsAtPosition(String []result, int i, Set<String> element) {
        for (String name : element) {
            result[i++] = name;
        }
    }
    
    @Override
    public File[] listFiles() {
        File []result = new File[this.filesInDir.size() + this.subDirectories.size()];
        int i = 0;
        
        // Each child path is built from this absolute path, so a child's getName gives back just
        // the added file name.
        String path = getAbsolutePath();
        for (FakeDirectory dir : this.subDirectories ) {
            result[i++] = dir;
        }
        for (String filename : this.filesInDir ) {
            // FakeFile reports isFile true, and its isDirectory still checks the real disk.
            File file = new FakeFile(path + File.separator + filename);
            result[i++] = file;
        }
        return result;
    }
}
