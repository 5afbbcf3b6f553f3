/*
 * Joins the error messages into one string with a newline between entries, for an AJAX reply.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.util.Imploder;

import java.util.List;

public class AjaxResponse {
	public static String createFrom(List<String> errorMessages) {
		return Imploder.implode("\n", errorMessages);
	}
}
