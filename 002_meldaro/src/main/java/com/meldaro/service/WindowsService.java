/*
 * Runs the application as a Windows service under the wrapper library. main registers an instance
 * with WrapperManager, which then calls start, stop and controlEvent, and start marks Uptime as
 * wrapped before calling its main.
 */
package com.meldaro.service;

import com.meldaro.uptime.base.Uptime;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.tanukisoftware.wrapper.WrapperListener;
import org.tanukisoftware.wrapper.WrapperManager;

public class WindowsService implements WrapperListener {
	private static final Logger logger = LogManager.getLogger(WindowsService.class);

	public static void main(String[] args) {
		WrapperManager.start(new WindowsService(), args);
    }

	@Override
	public Integer start(String[] args) {
		try {
			WrapperManager.signalStarting(60000);
			Uptime.setWrapped(true);
	    	Uptime.main(args);
		} 
		catch(Throwable t) {
			logger.fatal("Unexpected error on startup.", t);
			return 1;
		}
		
		// Returning null tells the wrapper that startup succeeded; the 1 above is returned as an
		// exit code.
		return null;
	}

	@Override
	public int stop(int suggestedExitCode) {
		WrapperManager.signalStopping(60000);
		return suggestedExitCode;
	}

	@Override
	public void controlEvent(int event) {
		// Ctrl-C, console close and shutdown events stop the JVM with code 0 only when no native
		// wrapper controls it.
		if ((!WrapperManager.isControlledByNativeWrapper()) && ((event == WrapperManager.WRAPPER_CTRL_C_EVENT) || (event == WrapperManager.WRAPPER_CTRL_CLOSE_EVENT) || (event == WrapperManager.WRAPPER_CTRL_SHUTDOWN_EVENT))) {
			WrapperManager.stop(0);
		}
	}
}
