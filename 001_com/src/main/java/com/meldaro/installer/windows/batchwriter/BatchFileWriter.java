/*
 * Builds the text of a batch file that runs unpack200 once per added pack file, keeping lines in
 * the order addFile is called, then writes it to the file given by setBatchFile. setBatchFile must
 * be called before writeToFile.
 */
package com.meldaro.installer.windows.batchwriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class BatchFileWriter {
    
    private File batchFile;
    private StringBuffer contents = new StringBuffer();

    /**
     * An IOException is reported on stderr and swallowed, so callers get no sign that the file was
     * not written.
     */
    public void writeToFile() {
        try {
            writeToFile(batchFile, getContents());
        } catch (IOException e) {
            System.err.println("There was a problem writing to the unpacking batch file.");
        }
    }

    private void writeToFile(File batchFile, String contents) throws IOException {
        FileWriter writer = new FileWriter(batchFile);
        writer.write(contents);
        writer.close();
    }

    public String createEntry(String packFilename) {
        String jarFilename = packFilename.replace(".pack", ".jar");
        return "jre\\bin\\unpack200 -r " + packFilename + " " + jarFilename;
    }

    public void setBatchFile(File file) {
        this.batchFile = file;
    }

    public String getContents() {
        return contents.toString();
    }

    /**
     * Each entry ends with "\n", the last one included, whatever the platform.
     */
    public void addFile(String packFilename) {
        String entry = createEntry(packFilename);
        contents.append(entry);
        contents.append("\n");
    }

}
