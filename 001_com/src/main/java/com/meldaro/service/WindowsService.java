/*
 * Runs the application as a service under the Java Service Wrapper: main hands a WindowsService to
 * WrapperManager, which then calls start to launch Uptime on its own thread and stop to raise
 * Uptime's stop flag. controlEvent ends the process on Ctrl-C, close or shutdown events, but only
 * when no native wrapper is in control.
 */
package com.meldaro.service;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Debug;

import org.tanukisoftware.wrapper.WrapperListener;
import org.tanukisoftware.wrapper.WrapperManager;

public class WindowsService implements WrapperListener
{

	public static void main(String[] args)
	{
		WrapperManager.start(new WindowsService(), args);
	}

	public Integer start(String[] args)
	{
		try
		{
			// Tells the wrapper to allow up to 60 seconds for startup before it treats the service
			// as hung.
			WrapperManager.signalStarting(60000);
			Uptime.runInThread();
		}
		catch (Exception e)
		{
			Debug.printStackTrace(e);
			return new Integer(1);
		}

		// Returning null tells the wrapper that startup succeeded, while a non-null Integer, as in
		// the catch block above, is taken as an exit code.
		return null;
	}

	public int stop(int suggestedExitCode)
	{
		// Asks the Uptime threads to stop first, then asks the wrapper for up to 60 seconds of
		// shutdown time.
		Uptime.getUptimeInstance().setStopThreads(true);
		WrapperManager.signalStopping(60000);
		return suggestedExitCode;
	}

	public void controlEvent(int event)
	{
		// Under a native wrapper these console events are handled by the wrapper itself, so this
		// only acts when the JVM runs standalone.
		if (!WrapperManager.isControlledByNativeWrapper())
		{

			if (event == WrapperManager.WRAPPER_CTRL_C_EVENT
					|| event == WrapperManager.WRAPPER_CTRL_CLOSE_EVENT
					|| event == WrapperManager.WRAPPER_CTRL_SHUTDOWN_EVENT)
			{
				WrapperManager.stop(0);
			}
		}
	}

}
