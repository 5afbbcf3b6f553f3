package com.meldaro.uptime.base.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * We all know how hard files aren't to read in reverse. This class is here so you don't have to.
 * Takes a file and reads it backwards, one line at a time.
 *
 * It takes both the windows newline character and the unix newline character into account. If there's a character
 * that takes up both (\r\n) that's fine too. This means that there will be some blank lines that won't be read because
 * of this.
 */
public class ReverseFileReader {

    private RandomAccessFile random;
    private long position;

    /**
     * Positions the reader on the last readable byte, so the first readLine starts from the end of
     * the file.
     */
    public ReverseFileReader(File file) throws IOException {
        random = new RandomAccessFile(file, "r");
        position = random.length();

        // step back from the end until something can be read, leaving position on the last byte
        random.seek(position);
        String thisLine = random.readLine();

        // On an empty file this loop steps position below zero and the seek fails with an
        // IOException.
        while (thisLine == null) {
            position--;
            random.seek(position);
            thisLine = random.readLine();
            random.seek(position);
        }
    }

    public void close() throws IOException {
        random.close();
    }

    /**
     * Returns null once position has gone below zero, and keeps returning null on every later
     * call.
     */
    public String readLine() throws IOException {
        if (position < 0) return null;
        String lineRead = "";

        while (position >= 0) {
            char character = seekToAndRead(position);

            if (isNewline(character)) {
                // A "\r\n" or "\n\r" pair is consumed as one break, but a pair of identical
                // newlines yields an empty line.
                checkForDoubleNewLine(character);
                position--;
                return lineRead;
            }

            // Each byte is cast directly to a char, so multi-byte characters are not decoded.
            lineRead = character + lineRead;
            position--;
        }

        return lineRead;
    }

    private void checkForDoubleNewLine(char character) throws IOException {
        if (position < 1) {
            return;
        }
        char nextChar = seekToAndRead(position - 1);
        if (bothNewlines(character, nextChar)) {
            position--;
        }
    }

    private char seekToAndRead(long pos) throws IOException {
        random.seek(pos);
        return (char)random.readByte();
    }

    private boolean bothNewlines(char character, char nextChar) {
        return character == '\n' && nextChar == '\r' || character == '\r' && nextChar == '\n';
    }

    private boolean isNewline(char character) {
        return character == '\n' || character == '\r';
    }
}
