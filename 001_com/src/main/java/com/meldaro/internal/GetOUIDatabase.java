/*
 * Downloads a plain-text registry listing over HTTP, keeps only the lines OUIDatabaseFilter
 * accepts, rewrites each through its map method and saves them as oui.txt in the working
 * directory.
 */
package com.meldaro.internal;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class GetOUIDatabase {

	public static void main(String args[]) throws Exception {
		URL url = new URL("http://standards.ieee.org/regauth/oui/oui.txt");
		OUIDatabaseFilter filter = new OUIDatabaseFilter(); 
		URLConnection uc = url.openConnection();
		InputStream is = uc.getInputStream();

	    BufferedReader input = new BufferedReader(new InputStreamReader(is));
	    FileWriter output = new FileWriter("oui.txt");
	    
	    copy(input, output, filter);
	}

	/**
	 * Reading by line drops each line's original terminator, so the platform line separator is
	 * written after every kept line; both streams are closed once the input is used up.
	 */
	private static void copy(BufferedReader input, FileWriter output,
			OUIDatabaseFilter filter) throws IOException {
		String newline = System.getProperty("line.separator");
		String line;
		while ((line = input.readLine() ) != null)
		{
			if (filter.wants(line)) {
				output.write(filter.map(line));
				output.write(newline);
			}
		}
		output.close();
		input.close();
	}

}
