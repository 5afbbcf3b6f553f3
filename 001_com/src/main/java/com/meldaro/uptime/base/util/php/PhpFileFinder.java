/*
 * Collects source paths for PHP files ending in ".inc" or ".php" by plugging a suffix filter into
 * the inherited directory search.
 */
package com.meldaro.uptime.base.util.php;

import com.meldaro.uptime.base.util.DirectorySearch;

import java.util.ArrayList;
import java.util.Collection;

public class PhpFileFinder extends DirectorySearch {
    
    /**
     * Copies every path that the inherited depth-first search returns into a new list, so callers
     * get their own collection.
     */
    public Collection<String> getPhpFiles(String sourceFolder) {
       Collection<String> paths = fileSystemDepthFirstSearch(sourceFolder);
       Collection<String> phpFiles = new ArrayList<String>();  
       for (String path : paths) {
           phpFiles.add(path);
       }
       return phpFiles; 
    }
    
    /**
     * Filter hook for the inherited search; the suffix check is case-sensitive, so ".PHP" is not
     * matched.
     */
    @Override
    protected boolean accept(String path) {
        return path.endsWith(".inc") || path.endsWith(".php");
    }
}
