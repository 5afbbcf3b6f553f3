/*
 * Fails when any image under GUI/images has a file name that appears in no source text under GUI
 * or src. It gathers images and sources recursively with two file-name filters and removes each
 * image from a working list once its name is found. The test stops early when the list empties;
 * otherwise it fails with the names that are left. Paths are relative, so it must run with the
 * project root as the working directory.
 */
package com.meldaro.uptime.functionaltest;

import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.meldaro.uptime.test.SlowTest;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

@SlowTest
public class AllImagesAreUsedTest extends TestCase {
    /**
     * The parent directory is checked, not the file, so every image below any path containing
     * "bargraphs" is exempt. Suffix matching is case-sensitive: "logo.PNG" is not collected.
     */
    private static final FilenameFilter ImageFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
            String absPath = dir.getAbsolutePath();
            if (absPath.contains("bargraphs")) {
                return false;
            }
            else {
                return name.endsWith(".gif") || name.endsWith(".png") || name.endsWith(".jpg");
            }
        }
    };
    /**
     * Files under a GUI/help path are never searched. File.separator keeps the check working on
     * both path styles.
     */
    private static final FilenameFilter SourceFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
            String absPath = dir.getAbsolutePath();
            if (absPath.contains("GUI" + File.separator + "help")) {
                return false;
            }
            else {
                return name.endsWith(".java") || name.endsWith(".inc") || name.endsWith(".html") || name.endsWith(".css") || name.endsWith(".php") || name.endsWith(".js");
            }
        }
    };

    public void testAllImagesAreUsed() throws IOException {
        // Each directory must exist, because listFiles returns null for a missing one and the loop
        // in getFiles would then throw.
        List<File> imagesToFind = getFiles(new File("GUI" + File.separator + "images"), ImageFilter);
        assertFalse(imagesToFind.isEmpty());
        List<File> filesToSearch = getFiles(new File("GUI"), SourceFilter);
        filesToSearch.addAll(getFiles(new File("src"), SourceFilter));
        assertFalse(filesToSearch.isEmpty());

        lookForImages(filesToSearch, imagesToFind);
    }

    private void lookForImages(List<File> filesToSearch, List<File> imagesToFind) throws IOException {
        // Works on a copy so the caller's list is left unchanged while found images are removed.
        List<File> imagesLeftToFind = new ArrayList<File>(imagesToFind);
        for (File file : filesToSearch) {
            String str = Files.toString(file, Charsets.UTF_8);
            Iterator<File> it = imagesLeftToFind.iterator();
            while (it.hasNext()) {
                // A match is a plain substring test on the bare file name, so a mention anywhere
                // counts, including in a comment. Two images with the same name in different
                // folders are both cleared by one mention.
                if (str.contains(it.next().getName())) {
                    it.remove();
                }
            }
            // Stops reading further sources once every image has been found.
            if (imagesLeftToFind.isEmpty()) {
                return;
            }
        }

        StringBuilder errors = new StringBuilder("Couldn't find:");
        for (File image : imagesLeftToFind) {
            errors.append("\n");
            errors.append(image.getName());
        }
        fail(errors.toString());
    }

    private List<File> getFiles(File dir, FilenameFilter filter) {
        List<File> results = new ArrayList<File>();
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are searched before the directory itself is offered to the
                // filter.
                results.addAll(getFiles(file, filter));
            }
            // The filter receives the parent directory, so "GUI/images/bargraphs/a.png" is
            // rejected by its dir path "…/bargraphs".
            if (filter.accept(dir, file.getName())) {
                results.add(file);
            }
        }
        return results;
    }
}
