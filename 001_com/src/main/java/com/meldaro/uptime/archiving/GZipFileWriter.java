/*
 * Writes characters to a file as gzip-compressed data; closing the writer is what finishes the
 * gzip stream.
 */
package com.meldaro.uptime.archiving;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.zip.GZIPOutputStream;

public class GZipFileWriter extends OutputStreamWriter {
    public GZipFileWriter(File file) throws IOException {
        super(new GZIPOutputStream(new FileOutputStream(file)));
    }
}
