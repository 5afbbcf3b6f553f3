/*
 * Command-line tool that rewrites PHP permission checks in place. It loads "uptime.conf" to find
 * the webapp document root and takes its file names from the inherited search of "GUI". It streams
 * each file line by line through PhpUserPermissionsCleaner into a sibling ".new" file. The
 * rewritten file replaces the original only when at least one line changed; otherwise the copy is
 * discarded.
 */
package com.meldaro.uptime.base.util.php;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.UptimeConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.Collection;

public class PhpUserPermissionsApp {

    public static void main(String[] args) throws IOException, ParseException {
        PhpFileFinder fileFinder = new PhpFileFinder();

        UptimeConfig config = Uptime.getUptimeInstance().loadConfig("uptime.conf", null);
        File root = config.getWebappDocumentRoot();

        Collection<String> phpFileNames = fileFinder.getFilesFrom("GUI");
        for (String fileName : phpFileNames) {
            processFile(root, fileName);
        }

    }

    /**
     * Each file gets a fresh cleaner and a fresh config lookup, and file names are resolved
     * against the document root.
     */
    private static void processFile(File root, String fileName) throws FileNotFoundException, IOException, ParseException {
        PhpUserPermissionsCleaner cleaner = new PhpUserPermissionsCleaner();
        UptimeConfig config = Uptime.getUptimeInstance().loadConfig("uptime.conf", null);
        root = config.getWebappDocumentRoot();

        File phpFile = new File(root, fileName);
        // The output goes to "<name>.new" next to the source so the original stays untouched until
        // the whole file has been written.
        File newFile = new File(root, fileName + ".new");
        BufferedReader reader = new BufferedReader(new FileReader(phpFile));

        BufferedWriter fileWriter = new BufferedWriter(new FileWriter(newFile));
        String line;
        // One-based so the logged positions match what an editor shows.
        int lineNumber = 1;
        boolean dirty = false;
        while ((line = reader.readLine()) != null) {
            String cleanedLine = line;
            // Only candidate lines are passed to the cleaner; a line it cannot parse raises
            // ParseException, which propagates out and stops the run.
            if (cleaner.isCandidateString(line)) {
                dirty = true; 
                cleanedLine = cleaner.getPropsedCode(line);
                System.err.println(fileName + ": (" + lineNumber + ") " + line + " => " + cleanedLine);
            }

            fileWriter.write(cleanedLine);
            // Every line is written with the platform line separator, whatever terminator the
            // original used.
            fileWriter.newLine();
            lineNumber++;
        }
        reader.close();
        fileWriter.close();
        // Both streams are closed before this point, so the delete and rename work on fully
        // flushed files.
        if (dirty) {        
            System.err.println(fileName + " DIRTY!!!!!!!!!!!!!");
            phpFile.delete();
            // A failed rename is only logged and does not stop the run; the changed content then
            // remains in the ".new" file.
            if (!newFile.renameTo(new File(root, fileName))) {
                System.err.println("RENAMING FAILED FOR " + fileName);
            }
        } else {
            newFile.delete();
        }
    }

}
