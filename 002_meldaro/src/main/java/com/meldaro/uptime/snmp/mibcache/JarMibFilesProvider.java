/*
 * Supplies the bundled base MIBs from a jar. A list entry inside the jar names the MIB entries one
 * per line, in the order they are to be loaded, and getReader opens any entry by name. I/O and
 * security failures are logged and turned into an empty list or a null reader.
 */
package com.meldaro.uptime.snmp.mibcache;

import com.google.common.io.CharStreams;
import com.meldaro.uptime.base.util.StackLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collection;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

class JarMibFilesProvider implements MibFilesProvider {

    private final JarFile mibJarFile;

    public JarMibFilesProvider(JarFile mibJarFile) {
        this.mibJarFile = mibJarFile;
    }

    @Override
    public Collection<String> getOrderedFilenames() {
        // When the jar lacks the list entry this is null, getInputStream then throws, and the
        // generic catch returns an empty list.
        JarEntry mibListJarEntry = mibJarFile.getJarEntry(MibFiles.MibListFilename);
        InputStream jarEntryInputStream;
        try {
            jarEntryInputStream = mibJarFile.getInputStream(mibListJarEntry);
        } catch (IOException e) {
            StackLogger.error(this, e, MibFiles.ErrorLoadingUptimeBaseMibs);
            return Collections.emptyList();
        } catch (SecurityException e) {
            StackLogger.error(this, e, "SecurityException loading uptime base mibs. uptimeMibs.jar has been changed: ");
            return Collections.emptyList();
        } catch (Exception e) {
            StackLogger.error(this, e, MibFiles.ErrorLoadingUptimeBaseMibs);
            return Collections.emptyList();
        }
        return getOrderedMibFilenames(jarEntryInputStream);
    }

    @Override
    public Reader getReader(String filename) {
        Reader mibFileReader = null;
        try {
            mibFileReader = new BufferedReader(new InputStreamReader(mibJarFile.getInputStream(mibJarFile.getJarEntry(filename))));
            return mibFileReader;
        } catch (IOException e) {
            StackLogger.error(this, e, MibFiles.ErrorLoadingUptimeBaseMibs);
        } catch (SecurityException e) {
            StackLogger.error(this, e, MibFiles.ErrorLoadingUptimeBaseMibs);
        }
        return null;
    }

    private Collection<String> getOrderedMibFilenames(InputStream inputStream) {
        Collection<String> filenames = null;
        try {
            // Each line of the list becomes one filename, kept in file order, and callers load the
            // files in that order.
            filenames = CharStreams.readLines(new BufferedReader(new InputStreamReader(inputStream)));
            return filenames;
        } catch (IOException e) {
            StackLogger.error(this, e, MibFiles.ErrorLoadingUptimeBaseMibs);
            return Collections.emptyList();
        }
    }
}
