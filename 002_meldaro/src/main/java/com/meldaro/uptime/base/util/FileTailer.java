/*
 * Copies the end of a file into an output file, measured either as a byte count or as a line count
 * from the end. Callers set the input file, the output file and one size, then call tail. tail
 * picks byte mode whenever a byte size has been set and line mode otherwise, and turns any
 * exception from either mode into a logged warning and false.
 */
package com.meldaro.uptime.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Utility to "tail" files in java. Tail in the UNIX sense of the term which basically means getting the last X bytes, KB, MB, or lines of the file.
 */
public class FileTailer {
    private static final long BYTES_IN_KILOBYTE = 1024;
    private static final long BYTES_IN_MEGABYTE = BYTES_IN_KILOBYTE * BYTES_IN_KILOBYTE;
    private File fileToTail;
    private Long bytes;
    private File outputFile;
    private int lines;

    private static final Logger logger = LogManager.getLogger(FileTailer.class);

    public boolean tail() {
        // A missing input file returns false without creating the output file.
        if (!fileToTail.exists())
            return false;

        try {
            // setSizeInLines does not clear bytes, so once any byte size is set the line count is
            // ignored.
            if (bytes != null)
                return tailByBytes();
            else
                return tailByLines();
        } catch (Exception e) {
            logger.warn("Unable to tail files " + e.getMessage());
            return false;
        }
    }

    private boolean tailByLines() throws IOException {

        List<String> list = new ArrayList<String>();

        ReverseFileReader rr = new ReverseFileReader(this.fileToTail);

        String read;
        int count = 0;
        while (count < lines && (read = rr.readLine()) != null) {
            list.add(read);
            count++;
        }
        rr.close();

        // Lines arrive last first from the reverse reader; reversing restores file order.
        Collections.reverse(list);

        FileWriter writer = new FileWriter(outputFile);

        for (String line : list)
            writer.write(line + "\n");

        writer.flush();
        writer.close();
        return true;
    }

    private boolean tailByBytes() throws FileNotFoundException, IOException {
        FileInputStream in = new FileInputStream(fileToTail);
        // For a 5000-byte file and bytes 2048, 2952 bytes are skipped; a file shorter than bytes
        // gives a negative count, which is clamped to 0 so the whole file is copied.
        long bytesToSkip = this.fileToTail.length() - this.bytes;

        if (bytesToSkip < 0)
            bytesToSkip = 0;
        in.skip(bytesToSkip);

        byte[] buf = new byte[(int) BYTES_IN_KILOBYTE];
        FileOutputStream out = new FileOutputStream(outputFile);
        int len;
        while ((len = in.read(buf)) > 0)
            out.write(buf, 0, len);

        in.close();

        out.flush();
        out.close();
        return true;
    }

    public void setSizeInBytes(long bytes) {
        this.bytes = bytes;
    }

    public void setSizeInMegabytes(long megabytes) {
        // For example, 2 megabytes becomes 2 * 1048576 = 2097152 bytes.
        this.bytes = (megabytes * BYTES_IN_MEGABYTE);
    }

    public void setSizeInKilobytes(long kilobytes) {
        this.bytes = (kilobytes * BYTES_IN_KILOBYTE);
    }

    public void setFileToTail(File fileToTail) {
        this.fileToTail = fileToTail;
    }

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    public void setSizeInLines(int lines) {
        this.lines = lines;
    }

    public long getSizeInBytes() {
        return this.bytes;
    }

}
