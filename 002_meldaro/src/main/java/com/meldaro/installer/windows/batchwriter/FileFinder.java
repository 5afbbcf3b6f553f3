/*
 * Walks one or more root directories recursively and collects the paths of files with a given
 * extension. It skips any file or directory whose bare name is in the exclusion list, at any
 * depth. Each returned path starts with the root directory's own name rather than its full path,
 * with parts joined by the platform separator. Set the extension, roots and exclusions before
 * calling find.
 */
package com.meldaro.installer.windows.batchwriter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileFinder {

    private final List<File> realPaths = new ArrayList<File>();
    private String extension;
    private final List<String> foundFiles = new ArrayList<String>();
    private final List<String> exclusions = new ArrayList<String>();


    public void setPaths(List<String> paths) {
        for ( String string : paths) {
            File file = new File(string);
            realPaths.add(file);
        }
    }

    public List<String> find() {
        for (File path : realPaths) {
            processDirectory(null, path);
        }
        // foundFiles is never cleared, so calling find a second time returns every match twice.
        return foundFiles;
    }

    private void processDirectory(String pathFromRoot, File path) {
        File[] filesInFolder = path.listFiles();
        // listFiles returns null when the path is not a readable directory, so such a root or
        // subfolder contributes nothing.
        if (filesInFolder == null) {
            return;
        }
        for (File fileInFolder : filesInFolder) {
            if (exclusions.contains(fileInFolder.getName())) {
                continue;
            }
            // For example, root C:\app\lib holding sub\a.pack yields lib\sub\a.pack, because only
            // the root's name, not its parent path, starts the result.
            String pathName = path.getName();
            if (pathFromRoot != null) {
                pathName = pathFromRoot + File.separator + pathName;
            }
            if (fileInFolder.isFile()) {
                processFile(pathName, fileInFolder);
            }
            if (fileInFolder.isDirectory()) {
                processDirectory(pathName, fileInFolder);
            }
        }
    }

    private void processFile(String path, File fileInFolder) {
        String filename = fileInFolder.getName();
        if (filename.endsWith("." + extension))  {
            foundFiles.add(path + File.separator + filename);
        }
    }

    public void addRealPath(File realPath) {
        realPaths.add(realPath);
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void addExclusion(String exclude) {
        exclusions.add(exclude);

    }
}
