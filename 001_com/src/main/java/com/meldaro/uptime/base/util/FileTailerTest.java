/*
 * Tests FileTailer copying the end of one file into another, limited by bytes or by lines. setUp
 * writes a 50-byte fixture and a ten-line fixture under a relative "testing" directory, and
 * tearDown deletes them plus any output. Each test sets the source, output and size, calls tail(),
 * then checks its result and the output's length or line count.
 */
package com.meldaro.uptime.base.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;

import junit.framework.TestCase;

public class FileTailerTest extends TestCase {

	private FileTailer tailer;
	private File test50BFile;
	private File testOutputFile;
	private File test10LineFile;

	@Override
	protected void setUp() throws Exception {
		// A fresh tailer for each test, so a size set in one test never carries into the next.
		this.tailer = new FileTailer();
        test50BFile = getTest50BFile();
        test10LineFile = getTest10LineFile();
        testOutputFile = new File("testing/outputFile");
	}
	
	@Override
	protected void tearDown() throws Exception {
		// Deletion is asserted, so a fixture that was never created or cannot be removed fails the
		// test.
		assertTrue(test50BFile.delete());
		assertTrue(test10LineFile.delete());
		
		// A failed tail leaves no output file, so the output is only deleted when present.
		if ( testOutputFile.exists() ){
			assertTrue(testOutputFile.delete());
		}
	}
	
	public void testSimple() throws Exception {
		tailer.setFileToTail(test50BFile);
		tailer.setOutputFile(testOutputFile);
		tailer.setSizeInBytes(5);
		assertTrue(tailer.tail());
		assertEquals(5L, testOutputFile.length());
	}
	
	public void testRequestedSizeLargerThenFile() throws Exception {
		tailer.setFileToTail(test50BFile);
		tailer.setOutputFile(testOutputFile);
		tailer.setSizeInBytes( 500000000L );
		assertTrue(tailer.tail());
		// A request far past the file size is capped at the file's own 50 bytes rather than
		// failing.
		assertEquals(50L, testOutputFile.length());
	}
	
	public void testAskForNoBytes() throws Exception {
		tailer.setFileToTail(test50BFile);
		tailer.setOutputFile(testOutputFile);
		tailer.setSizeInBytes( 0L );
		assertTrue( tailer.tail() );
		// File.length() is also 0 for a file that does not exist, so this passes whether or not an
		// empty output file was written.
		assertEquals(0L, testOutputFile.length() );
	}
	
	public void testTailFileDoesNotExist() throws Exception {
		File bogusFile = new File("bogus");
		assertFalse(bogusFile.exists());
		tailer.setFileToTail(bogusFile);
		tailer.setOutputFile(testOutputFile);
		tailer.setSizeInBytes( 100L );
		assertFalse(tailer.tail());
		assertFalse(testOutputFile.exists());
	}
	
	public void testByteSize(){
		tailer.setSizeInBytes(5L);
		assertEquals( 5L, tailer.getSizeInBytes() );
		
		tailer.setSizeInKilobytes(1L);
		// Each setter replaces the size: one kilobyte reads back as 1024 bytes and two megabytes
		// as 2,097,152.
		assertEquals( 1024L, tailer.getSizeInBytes() );
		
		tailer.setSizeInMegabytes(2L);
		assertEquals( 1024L * 1024 * 2L, tailer.getSizeInBytes() );
	}
	
	public void testTailByLines() throws Exception {
		
		int toread = 1;
		tailer.setSizeInLines( toread );
		tailer.setFileToTail( test10LineFile );
		tailer.setOutputFile( testOutputFile );
		assertTrue( tailer.tail() );
		
		BufferedReader in = new BufferedReader( new FileReader( testOutputFile ) );
		LineNumberReader re = new LineNumberReader( in );
        // Skipping the whole output lets LineNumberReader count every line terminator it passes;
        // the byte length equals the char count because the fixture is ASCII.
        re.skip(testOutputFile.length());
		re.close();
		in.close();
		
		assertEquals( toread, re.getLineNumber() );
		
	}
	
	public void testTailByLinesReadMoreThenFile() throws Exception {
		
		// Asking for more lines than exist is expected to copy all ten lines.
		tailer.setSizeInLines( 1000 );
		tailer.setFileToTail( test10LineFile );
		tailer.setOutputFile( testOutputFile );
		assertTrue( tailer.tail() );
		
		BufferedReader in = new BufferedReader( new FileReader( testOutputFile ) );
		LineNumberReader re = new LineNumberReader( in );
        re.skip(testOutputFile.length());
		re.close();
		in.close();
		
		assertEquals( 10, re.getLineNumber() );
		
	}
	
	
	/**
	 * Get a 50 Byte file in "testing/test50b"
	 * @return complete File object
	 * @throws IOException
	 */
	private File getTest50BFile() throws IOException{
		// The "testing" directory must already exist, since neither createNewFile nor FileWriter
		// creates parent directories.
		File file = new File("testing/test50b");
		file.createNewFile();
		FileWriter writer = new FileWriter(file); 
        // Five ten-character groups of "123456789 " give exactly 50 bytes.
        writer.write("123456789 123456789 123456789 123456789 123456789 ");
        writer.flush();
        writer.close();
        return file;
	}
	
	
	private File getTest10LineFile() throws IOException{
		File file = new File("testing/test10L");
		file.createNewFile();
		FileWriter writer = new FileWriter(file); 
        writer.write("1\n");
        writer.write("2\n");
        writer.write("3\n");
        writer.write("4\n");
        writer.write("5\n");
        writer.write("6\n");
        writer.write("7\n");
        writer.write("8\n");
        writer.write("9\n");
        // The last line has no newline, so the file holds nine newline characters and 20 bytes.
        writer.write("10");
        writer.flush();
        writer.close();
        
        return file;
		
	}
	
	
}
