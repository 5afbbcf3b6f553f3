/*
 * Writes each non-null, non-empty message to the given PrintWriter as is, without adding a
 * newline.
 */
package com.meldaro.uptime.base.command;

import java.io.PrintWriter;

public class CommandServletAnswerer implements Answerer {
	private final PrintWriter out;
	
	public CommandServletAnswerer(PrintWriter out) {
		this.out = out;
	}

	@Override
	public void answer(String message) {
		if (message!=null && !"".equals(message)) {
			out.print(message);
		}
	}
	
}
