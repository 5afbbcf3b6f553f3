/*
 * Turns report and user names into file-name text by stripping stars and URL-encoding, and joins a
 * base URL with a path so no doubled slash separates them.
 */
package com.meldaro.uptime.base.display.reportlibrary;

import com.meldaro.uptime.base.util.UrlEncoder;

import java.net.MalformedURLException;
import java.net.URL;

public class SafeReportNamer {

	public String getSafeName(String name) {

		String noStar = name.replace("*", "");
		return UrlEncoder.encode(noStar);
	}

	/**
	 * context must contain a "//", as after a scheme, because the part after it is read as
	 * split[1].
	 */
	public URL getSafeURL(String context, String tag)
			throws MalformedURLException {

		if (context.endsWith("/")) {
			context = context.substring(0, context.length() - 1);
		}

		if (!tag.startsWith("/")) {
			tag = "/" + tag;
		}

		String fullURL = context + tag;
		String[] split = fullURL.split("//", 2);

		String protocol = split[0] + "//";
		String afterProtocol = split[1];

		String noDuplicateSlashes = afterProtocol.replace("//", "/");

		return new URL(protocol + noDuplicateSlashes);
	}
}
