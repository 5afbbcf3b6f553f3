package com.meldaro.uptime.base.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes a string to a file, replacing what the file held before.
 */
public class Spewer
{
	public void spew(File file, String contents) throws IOException
	{
		// Creates or truncates the file and writes with the platform default charset.
		Writer out = new FileWriter(file);
		try {
			out.write(contents);
		} finally {
			out.close();
		}
	}
}
