/*
 * Walks each root directory recursively and collects the relative paths of files that end in the
 * configured extension, skipping any file or directory whose bare name is excluded. The extension
 * and exclusions must be set before find is called. Each path starts with the root's own last name
 * segment rather than its full path.
 */
package com.meldaro.installer.windows.batchwriter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileFinder {
    
    /**
     * Root directories, added either as path strings or as ready-made File objects such as test
     * fakes.
     */
    private List<File> realPaths = new ArrayList<File>();
    /**
     * Held without a leading dot: "pack" matches "x.pack".
     */
    private String extension;
    private List<String> foundFiles = new ArrayList<String>();
    /**
     * Matched against bare names only, so an entry skips a file or a whole directory of that name
     * at any depth.
     */
    private List<String> exclusions = new ArrayList<String>();

    public void setPaths(List<String> paths) {
        for (String string : paths) {
            File file = new File(string);
            this.realPaths.add(file);
        }
    }

    /**
     * The returned list is the finder's own list, and every call appends to it.
     */
    public List<String> find() {
        for (File path : this.realPaths) {
            processDirectory(null, path);
        }
        return this.foundFiles;
    }

    /**
     * Example: root "/opt/app" holding lib/x.pack starts with pathFromRoot null, uses "app",
     * recurses with "app", and records "app" + sep + "lib" + sep + "x.pack".
     */
    private void processDirectory(String pathFromRoot, File path) {
        File []filesInFolder = path.listFiles();
        // listFiles returns null for a missing path or a path that is not a directory, which is
        // treated as empty.
        if ( filesInFolder == null ) return;
        for ( File fileInFolder : filesInFolder ) {
            if ( this.exclusions.contains(fileInFolder.getName()) ) continue;
                String pathName = path.getName();
                if ( pathFromRoot != null ) {
                    pathName = pathFromRoot + File.separator + pathName;
                }
                if ( fileInFolder.isFile() ) {
                    processFile(pathName, fileInFolder);
                }
                if ( fileInFolder.isDirectory() ) {
                    processDirectory(pathName, fileInFolder);
                }
        }
    }

    private void processFile(String path, File fileInFolder) {
        String filename = fileInFolder.getName();
        if ( filename.endsWith("." + this.extension) ) {
            this.foundFiles.add(path + File.separator + filename);
        }
    }

    public void addRealPath(File realPath) {
        this.realPaths.add(realPath);
    }

    public void setExtension(String extension) {
        this.extension  = extension;
    }

    public void addExclusion(String exclude) {
        this.exclusions.add(exclude);
    }

}
