package com.meldaro.uptime.base.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Sometimes we want to read a file starting at the end. This class allows reading lines of text from a file that start at the end of the file.
 */
public class ReverseFileReader {

    private final RandomAccessFile random;
    private long position;

    public ReverseFileReader(File file) throws IOException {
        // Starts at the end of the file and moves back past trailing bytes until readLine finds
        // text.
        random = new RandomAccessFile(file, "r");
        position = random.length();
        random.seek(position);
        String thisLine = random.readLine();
        while (thisLine == null || (thisLine.isEmpty() && position > 0)) {
            position--;
            random.seek(position);
            thisLine = random.readLine();
            random.seek(position);
        }
    }

    public void close() throws IOException {
        random.close();
    }

    public String readLine() throws IOException {
        // Below zero means the start of the file was passed, so readLine returns null after the
        // first line.
        if (position < 0) {
            return null;
        }

        String lineRead = "";
        while (position >= 0) {
            // Reads one byte per char, so multi-byte characters are not decoded correctly.
            char character = seekToAndRead(position);
            if (isNewline(character)) {
                // A "\r\n" or "\n\r" pair is skipped as one line break rather than yielding an
                // empty line.
                checkForDoubleNewLine(character);
                position -= 1;
                break;
            } else {
                lineRead = character + lineRead;
            }
            position -= 1;
        }
        return lineRead;
    }

    private void checkForDoubleNewLine(char character) throws IOException {
        // a newline at the very start of the file has no preceding byte to check
        if (position <= 0) {
            return;
        }
        char nextChar = seekToAndRead(position - 1);
        if (bothNewlines(character, nextChar)) {
            position -= 1;
        }
    }

    private char seekToAndRead(long pos) throws IOException {
        random.seek(pos);
        char character = (char) random.readByte();
        return character;
    }

    private boolean bothNewlines(char character, char nextChar) {
        return (character == '\n' && nextChar == '\r') || (character == '\r' && nextChar == '\n');
    }

    private boolean isNewline(char character) {
        return character == '\n' || character == '\r';
    }

}
