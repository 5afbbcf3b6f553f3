/*
 * Reads a character stream to its end and returns the text as a Callable, so an executor can drain
 * it on its own thread while the caller waits on the Future.
 */
package com.meldaro.uptime.scriptexecutor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.concurrent.Callable;

public class AsyncCharReader implements Callable<String> {
	private final Reader reader;

	public AsyncCharReader(Reader reader) {
		this.reader = reader;
	}

	@Override
	public String call() {
		BufferedReader bufferedReader = new BufferedReader(reader);
		try {
			return readStreamToBuffer(bufferedReader);
		} catch (Exception e) {
			return "";
		} finally {
			try {
				bufferedReader.close();
			} catch (IOException e) {
			}
		}
	}

	private String readStreamToBuffer(BufferedReader bufferedReader)
			throws IOException {
		int inchar = -1;
		StringBuilder buffer = new StringBuilder();
		while ((inchar = bufferedReader.read()) > -1) {
			buffer.append((char) inchar);
		}

		return buffer.toString();
	}
}
