/*
 * Routes XSLT transformer problems to log4j. Errors and warnings are only logged at warn level,
 * and the transform continues. A fatal error is logged at error level and then rethrown as a new
 * exception with a fixed message.
 */
package com.meldaro.uptime.base.display.output;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.TransformerException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ReportXmlErrorListener implements ErrorListener {

	private static final Logger logger = LogManager.getLogger(ReportXmlErrorListener.class);

	@Override
	public void fatalError(TransformerException exception)
			throws TransformerException {
		logger.error(exception.getMessage());
		// Callers receive only this fixed text; the original message exists only in the log entry
		// above.
		throw new TransformerException("Report XML is malformed.");
	}

	@Override
	public void error(TransformerException exception)
			throws TransformerException {
		logException(exception);
	}

	@Override
	public void warning(TransformerException exception)
			throws TransformerException {
		logException(exception);

	}

	private void logException(TransformerException exception) {
		logger.warn(exception.getMessage());
	}

}
