/*
 * Writes the lines of a log into a size-limited series of text files under the support directory
 * and builds HTML table rows that link to each saved file. Construction deletes earlier output
 * with the same base name. open must be called before any add method and close afterwards.
 * addLineToTextFile rolls over to numbered files name.1, name.2 and so on when the size limit in
 * kilobytes would be passed, and getMsg uses that count to list one link per file.
 */
package com.meldaro.uptime.support;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.UptimeConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogParseSaveToFile {
    public static final String SUPPORTDIR = "GUI/support/";
    private BufferedWriter bufWriter;
    private String msg;
    private String savefilename;
    private int savefilesize;
    private int curfilesize;
    private int numoffiles;

    public LogParseSaveToFile(String logfile, int filesize) {
        savefilename = new String(logfile);
        savefilesize = filesize;
        msg = null;
        curfilesize = 0;
        numoffiles = 0;
        // Clearing here keeps a new run from mixing its output with an older run's numbered files.
        deleteSavedLogFiles();
    }

    public LogParseSaveToFile() {
        savefilename = new String("SavedLogFile.log");
        savefilesize = 1024;
        msg = null;
        curfilesize = 0;
        numoffiles = 0;
        deleteSavedLogFiles();
    }

    public void open() throws IOException {
        bufWriter = new BufferedWriter(new FileWriter(SUPPORTDIR + savefilename));
    }

    public void close() throws IOException {
        bufWriter.close();
    }

    public void setFileName(String filename) {
        savefilename = filename;
    }

    public void setFileSize(int filesize) {
        savefilesize = filesize;
    }

    public void createDir() {
        File f = new File(SUPPORTDIR);
        if (!f.exists())
            new File(SUPPORTDIR).mkdir();
        createReadme();
    }

    private void createReadme() {
        File f = new File(SUPPORTDIR + "OK_TO_DELETE_ME.txt");
        if (!f.exists()) {
            try {
                f.createNewFile();
                BufferedWriter writer = new BufferedWriter(new FileWriter(f));
                writer.write("You can freely delete this file and folder if you choose to. It is only used by the support tools, and not by the actual up.time program.");
                writer.newLine();
                writer.close();
            } catch (IOException e) {
                /* We really don't care whether the file is created or not. */
            }
        }
    }

    private void deleteSavedLogFiles() {
        int i = 1;
        File f = new File(SUPPORTDIR + savefilename);
        // Deletion stops at the first missing name: first the base file, then .1, .2 and so on. If
        // the base file is absent nothing is deleted, and a gap in the numbering leaves later
        // files in place.
        while (f.exists()) {
            f.delete();
            f = new File(SUPPORTDIR + savefilename + "." + i);
            i++;
        }
    }

    public String getMsg() {

        UptimeConfig config = Uptime.getConfiguration();


        msg = "<tr><td class='SummaryRow bold'>Send the following files to support@vendor.example :</td></tr>" + LogParse.addBottomTRLine() +
                "<td class='SummaryRow'>" + "<a href='" + config.getHttpContext() + "/support/" +
                savefilename + "' target='logparse'>File 1</a>" + "</td></tr>" + LogParse.addBottomTRLine();

        // Extra files are numbered from 1 but shown as File 2 onward, because the base file is
        // File 1. With numoffiles 2 the links are File 1, then File 2 for name.1 and File 3 for
        // name.2.
        if (numoffiles > 0) {
            for (int i = 1; i <= numoffiles; i++) {
                msg = msg + "<tr><td class='SummaryRow'>" +
                        "<a href='" + config.getHttpContext() + "/support/" + savefilename + "." +
                        i + "' target='logparse'>File " + (i + 1) +
                        "</a>" + "</td></tr>" + LogParse.addBottomTRLine();
            }
        }
        return msg;
    }

    public void addLineToTextFile(String line) throws IOException {
        // Each line counts its length plus 2 for the line break, and the total is compared in
        // whole kilobytes. With savefilesize 1, a new file starts only once (curfilesize + length
        // + 2) / 1024 reaches 2, that is at 2048 characters.
        if (((line.length() + 2 + curfilesize) / 1024) > savefilesize) {
            bufWriter.close();
            bufWriter = new BufferedWriter(new FileWriter(SUPPORTDIR + savefilename + "." + ++numoffiles));
            curfilesize = 0;
        }
        bufWriter.write(line);
        bufWriter.newLine();
        curfilesize += line.length() + 2;
    }


    public void addToTextFile(StringBuilder line) throws IOException {
        bufWriter.write(line.toString());
        bufWriter.newLine();
        curfilesize += line.length() + 1;
    }

    public void createZipFiles() {
    }

    /**
     * Method <code>runLine</code> adds the line to a text file
     *
     * @param line the read in line of the log file as a string
     * @throws IOException occurs if there is something wrong with the write to file
     */

    public void runLine(String line) throws IOException {
        addLineToTextFile(line);
    }
}
