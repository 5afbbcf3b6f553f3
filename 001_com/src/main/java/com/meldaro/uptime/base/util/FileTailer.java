/*
 * Copies the end of a file into an output file, measured either in bytes or in lines. tail uses
 * byte mode once any byte, kilobyte or megabyte setter has been called, and line mode otherwise.
 * fileToTail and outputFile must be set first. Line mode reads backwards with ReverseFileReader
 * and restores file order before writing, while byte mode skips ahead and streams the rest.
 * Failures are logged as warnings and reported as false instead of being thrown.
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
 * Outputs the last n bytes/kilobytes/megabytes/lines of a file to an output file.
 */
public class FileTailer {
	
	private Logger logger = LogManager.getLogger(getClass());
	
	private static final long BYTES_IN_KILOBYTE = 1024;
	/**
	 * 1024 * 1024 = 1048576 bytes.
	 */
	private static final long BYTES_IN_MEGABYTE = BYTES_IN_KILOBYTE * BYTES_IN_KILOBYTE;
	private Long bytes;
	private File fileToTail;
	private File outputFile;
	private int lines;
	
	/**
	 * Perform the tailing and store it in the "outputFile". tailByBytes should always 
	 * take priority if set. 
	 */
	public boolean tail(){
		// A missing source returns false before the output file is opened.
		if(!fileToTail.exists()){
			return false;
		}
		try{
			// bytes stays null until a byte-based setter runs, so it alone picks the mode, and
			// lines is ignored once it is set.
			if(bytes != null){
				return tailByBytes();
			}else{
				return tailByLines();
			}
		}catch(Exception ex){
			logger.warn("Unable to tail files " + ex.getMessage());
			return false;
		}
	}
	
	private boolean tailByLines() throws IOException{
		List<String> lastNLines = new ArrayList<String>();
		ReverseFileReader rr = new ReverseFileReader(fileToTail);
		String line;
		int linesRead = 0;
		// Stops after lines entries or at the start of the file. With lines left at 0 nothing is
		// read, and the output file is still created empty.
		while(linesRead < lines && ((line = rr.readLine()) != null)){
			lastNLines.add(line);
			linesRead++;
		}
		rr.close();
		// The reverse reader yields lines last-first, so reversing restores file order. Each line
		// is then written with a "\n" ending.
		Collections.reverse(lastNLines);
		FileWriter writer = new FileWriter(outputFile);
		for(String s: lastNLines){
			writer.write(s + "\n");
		}
		writer.flush();
		writer.close();
		return true;
	}
	
	private boolean tailByBytes() throws FileNotFoundException, IOException {
		FileInputStream in = new FileInputStream(fileToTail);
		// Example: for a 5000-byte file and bytes = 1024, 3976 bytes are skipped and the last 1024
		// are copied. A file shorter than bytes is copied whole because the skip is clamped to 0.
		long bytesToSkip = fileToTail.length() - bytes;
		if(bytesToSkip < 0){
			bytesToSkip = 0;
		}
		in.skip(bytesToSkip);
		byte[] buf = new byte[1024];
		FileOutputStream out = new FileOutputStream(outputFile);
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.flush();
		out.close();
		return true;
	}

	public void setSizeInBytes(long bytes){
		this.bytes = bytes;
	}
	
	public void setSizeInMegabytes(long megabytes){
		// Example: 2 megabytes becomes 2 * 1048576 = 2097152 bytes.
		this.bytes = megabytes * BYTES_IN_MEGABYTE;
	}
	
	public void setSizeInKilobytes(long kilobytes){
		this.bytes = kilobytes * BYTES_IN_KILOBYTE;
	}
	
	public void setFileToTail(File fileToTail){
		this.fileToTail = fileToTail;
	}
	
	public void setOutputFile(File outputFile){
		this.outputFile = outputFile;
	}
	
	public void setSizeInLines(final int lines){
		this.lines = lines;
	}
	
	public long getSizeInBytes(){
		// Requires a byte-based setter to have run first, because unboxing a null bytes throws
		// NullPointerException.
		return bytes;
	}
}
