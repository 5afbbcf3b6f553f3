/*
 * Runnable that reads a Reader one character at a time into a StringBuffer until end of stream,
 * then closes the reader. The caller can supply the buffer and so keep a handle to it from another
 * thread. StringBuffer's synchronised methods let that reading overlap with the appends.
 */
package com.meldaro.uptime.scriptexecutor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public class AsyncCharReader implements Runnable {

	private StringBuffer buffer = new StringBuffer();
	private Reader reader = null;

	public AsyncCharReader(Reader reader) {
		this.reader = reader;
	}

	public AsyncCharReader(Reader reader, StringBuffer buffer) {
		this(reader);
		this.buffer = buffer;
	}


	@Override
	public void run() {
		BufferedReader bufferedReader = new BufferedReader(reader);
		// Any exception ends the read quietly and leaves whatever was appended so far in the
		// buffer.
		try {
			readStreamToBuffer(bufferedReader);
		} catch (Exception e) {
			
		} finally {
			try {
				bufferedReader.close();
			} catch (IOException e) {
				// just closing the input reader
			}
		}
	}

	private void readStreamToBuffer(BufferedReader bufferedReader)
			throws IOException {
		int inchar = -1;
		while ((inchar = bufferedReader.read()) > -1) {
			buffer.append((char)inchar);
		}
	}

	public StringBuffer getBuffer() {
		return buffer;
	}

}
