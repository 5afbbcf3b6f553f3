/*
 * Collects one unpack200 command per pack file in memory and writes them all to the batch file in
 * a single step. setBatchFile must be called before writeToFile.
 */
package com.meldaro.installer.windows.batchwriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class BatchFileWriter {
    private File batchFile;
    private final StringBuilder contents = new StringBuilder();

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

    public void addFile(String packFilename) {
        String entry = createEntry(packFilename);
        contents.append(entry);
        contents.append("\n");
    }
}
