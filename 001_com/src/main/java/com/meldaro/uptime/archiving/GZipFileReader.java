/*
 * Reads a gzip-compressed file as characters, decompressing through GZIPInputStream and decoding
 * with the platform default charset.
 */
package com.meldaro.uptime.archiving;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public class GZipFileReader extends InputStreamReader {
    public GZipFileReader(File file) throws IOException {
        super(new GZIPInputStream(new FileInputStream(file)));
    }
}
