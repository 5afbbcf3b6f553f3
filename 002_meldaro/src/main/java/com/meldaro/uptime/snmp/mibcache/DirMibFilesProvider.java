/*
 * Supplies user MIB files from a directory. getOrderedFilenames lists the regular, non-hidden
 * files other than the bundled MIB jar and sorts them case-insensitively, and getReader opens one
 * by name for buffered reading. Failures are logged and turned into an empty collection or a null
 * reader rather than thrown.
 */
package com.meldaro.uptime.snmp.mibcache;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.meldaro.uptime.base.util.StackLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

class DirMibFilesProvider implements MibFilesProvider {

    private static final String ErrorLoadingUptimeUserMibs = "Error loading uptime user mibs: ";

    private final File mibsDir;

    public DirMibFilesProvider(File mibDir) {
        this.mibsDir = mibDir;
    }

    @Override
    public Collection<String> getOrderedFilenames() {
        try {
            // If the directory does not exist or cannot be read, listFiles returns null, the list
            // conversion then throws, and the catch below answers with an empty set.
            List<String> mibFilenames = convertToFilenames(getMibFiles());
            Collections.sort(mibFilenames, String.CASE_INSENSITIVE_ORDER);
            return mibFilenames;
        } catch (Exception e) {
            StackLogger.error(this, e, ErrorLoadingUptimeUserMibs);
            return Collections.emptySet();
        }
    }

    private List<String> convertToFilenames(File[] mibFilesArray) {
        // The transformed list is only a view that rejects element replacement, so it is copied
        // into an ArrayList before Collections.sort rearranges it.
        List<String> mibFilenames = Lists.newArrayList(Lists.transform(Arrays.asList(mibFilesArray), new Function<File, String>() {
            @Override
            public String apply(File file) {
                return file.getName();
            }
        }));
        return mibFilenames;
    }

    private File[] getMibFiles() {
        File[] mibFilesArray = mibsDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (MibFiles.MibJarFilename.equals(file.getName()) || file.isDirectory() || file.isHidden()) {
                    return false;
                }
                return true;
            }
        });
        return mibFilesArray;
    }

    @Override
    public Reader getReader(String filename) {
        try {
            return new BufferedReader(new FileReader(mibsDir + File.separator + filename));
        } catch (FileNotFoundException e) {
            StackLogger.error(this, e, ErrorLoadingUptimeUserMibs);
        }
        return null;
    }
}
