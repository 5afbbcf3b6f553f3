/*
 * Stand-in for org.apache.fop.messaging.MessageHandler of FOP 0.20.5 (that version is not served).
 * Keeps the screen logger the caller sets; the current FOP reports through commons-logging.
 */
package org.apache.fop.messaging;

import org.apache.avalon.framework.logger.Logger;

public class MessageHandler {

	private static Logger screenLogger;

	private MessageHandler() {
	}

	public static void setScreenLogger(Logger logger) {
		screenLogger = logger;
	}

	public static Logger getScreenLogger() {
		return screenLogger;
	}
}
