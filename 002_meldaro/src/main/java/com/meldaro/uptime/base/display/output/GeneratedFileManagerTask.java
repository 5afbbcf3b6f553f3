package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.Uptime;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Cleans the report cache: deletes generated files older than the configured number of days
 * (reportCacheExpiryDays) and the request directories left empty.
 */
public class GeneratedFileManagerTask implements Runnable {

    private static final Logger logger = LogManager.getLogger(GeneratedFileManagerTask.class);

    public void run() {
        try {
            File root = Uptime.getConfiguration().getReportCacheRoot();
            int expiryDays = Uptime.getConfiguration().getReportCacheExpiryDays();
            // Everything strictly older than this cutoff is deleted. With expiryDays 7 the cutoff
            // is now minus 604,800,000 ms. With 0, every file modified before now goes.
            long oldest = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(expiryDays);
            deleteExpired(root, oldest);
        } catch (Throwable t) {
            // Thrown out of run, the failure would stop every later scheduled run.
            logger.error("Unable to clean the report cache", t);
        }
    }

    private void deleteExpired(File directory, long oldest) {
        File[] files = directory.listFiles();
        // listFiles gives null when the path is not a directory or cannot be read, so there is
        // nothing to clean.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // The subtree is cleaned first, so a directory emptied by this pass is removed in
                // the same run. Directories go by emptiness, not age, and the root itself is never
                // deleted.
                deleteExpired(file, oldest);
                String[] left = file.list();
                if (left != null && left.length == 0 && !file.delete()) {
                    logger.warn("Unable to delete " + file);
                }
            } else if (file.lastModified() < oldest && !file.delete()) {
                logger.warn("Unable to delete " + file);
            }
        }
    }
}
