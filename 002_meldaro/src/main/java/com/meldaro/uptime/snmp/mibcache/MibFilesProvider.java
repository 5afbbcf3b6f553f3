package com.meldaro.uptime.snmp.mibcache;

import java.io.Reader;
import java.util.Collection;

/**
 * Source of MIB files in dependency order, so each file's imports load before it does.
 */
interface MibFilesProvider {

    /**
     * Get an Ordered list of MIB filenames.
     *
     * @return ordered list of filenames,
     *          or empty collection.
     */
    Collection<String> getOrderedFilenames();

    /**
     * Get a reader for a MIB file.
     *
     * @param filename of the desired MIB file
     * @return reader for the desired MIB file,
     *          or null if the file could not be found.
     */
    Reader getReader(String filename);

}
