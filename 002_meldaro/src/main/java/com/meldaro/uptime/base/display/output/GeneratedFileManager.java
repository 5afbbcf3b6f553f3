package com.meldaro.uptime.base.display.output;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

/**
 * Keeps generated reports and charts in the report cache. The files made for one request share a
 * directory named after the SHA-1 digest of the request's unique value string, so a later identical
 * request finds them again.
 */
public class GeneratedFileManager {

    private File rootDirectory;

    public void setRootDirectory(File rootDirectory) {
        this.rootDirectory = rootDirectory;
    }

    /**
     * The newest file made for this unique value with this extension, or null when there is none.
     */
    public File lookupFile(String uniqueValueString, final String extension) throws IOException {
        File directory = getDirectory(uniqueValueString);
        File[] files = directory.listFiles(new FileFilter() {
            public boolean accept(File file) {
                return file.isFile() && file.getName().endsWith("." + extension);
            }
        });
        File newest = null;
        // listFiles returns null when the directory does not exist, so a request never seen before
        // yields null.
        if (files != null) {
            for (File file : files) {
                // When timestamps are equal, the file listed first is kept.
                if (newest == null || file.lastModified() > newest.lastModified()) {
                    newest = file;
                }
            }
        }
        return newest;
    }

    /**
     * Creates a new, empty file for this unique value, named with the prefix (or "report" when it
     * is null) and a unique suffix, with the given extension.
     */
    public File getNewFile(String prefix, String uniqueValueString, String extension) throws IOException {
        File directory = getDirectory(uniqueValueString);
        // An existing directory is reused; mkdirs then does nothing.
        directory.mkdirs();
        String namePrefix = (prefix == null ? "report" : prefix) + "_";
        // createTempFile needs a prefix of at least three characters. "report_" meets this, but a
        // prefix shorter than two characters throws IllegalArgumentException.
        return File.createTempFile(namePrefix, "." + extension, directory);
    }

    private File getDirectory(String uniqueValueString) throws IOException {
        try {
            // With a null root the directory is relative to the working directory. The same string
            // always gives the same 40-digit name.
            return new File(rootDirectory, new DigestSHA1().digest(uniqueValueString));
        } catch (java.security.NoSuchAlgorithmException e) {
            // UnsupportedEncodingException is already an IOException, so it passes through
            // unwrapped.
            throw new IOException("Cannot name the report cache directory", e);
        }
    }
}
