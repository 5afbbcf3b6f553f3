package com.meldaro.uptime.base.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Reads a whole file or reader into one string.
 */
public class Slurper
{
	/**
	 * Reads the file line by line; every line ends with "\n" in the result, whatever line ending
	 * the file used.
	 */
	public String slurp(File file) throws IOException
	{
		// FileReader decodes with the platform default charset.
		return slurp(new FileReader(file));
	}

	/**
	 * Reads the reader line by line to its end and closes it; every line ends with "\n".
	 */
	public static String slurp(Reader reader) throws IOException
	{
		// Wrapping is skipped when the reader is already buffered; closing the wrapper also closes
		// the given reader.
		BufferedReader in = reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader);
		StringBuilder result = new StringBuilder();
		try {
			String line;
			while ((line = in.readLine()) != null) {
				// readLine strips "\n", "\r\n" or "\r" and "\n" is always added, so a file without
				// a final newline gains one.
				result.append(line).append('\n');
			}
		} finally {
			in.close();
		}
		return result.toString();
	}

	/**
	 * Reads the file exactly as it is, line endings included.
	 */
	public String slurpVerbatim(File file) throws IOException
	{
		Reader in = new FileReader(file);
		StringBuilder result = new StringBuilder();
		try {
			char[] buffer = new char[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				result.append(buffer, 0, read);
			}
		} finally {
			in.close();
		}
		return result.toString();
	}
}
