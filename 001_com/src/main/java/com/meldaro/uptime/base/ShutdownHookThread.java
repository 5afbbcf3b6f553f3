package com.meldaro.uptime.base;

import com.meldaro.uptime.base.util.Debug;

import org.apache.log4j.LogManager;

/**
 * Anything that needs to be done when uptime shuts down goes here.
 */
public class ShutdownHookThread extends Thread {

    public ShutdownHookThread() {
        super("up.time Shutdown Hook");
    }

    @Override
    public void run() {
        System.out.println("Shutting down up.time...");
        // Each step has its own try so that a log4j shutdown failure does not stop the final
        // message. Nothing may escape a JVM shutdown hook.
        try{ LogManager.shutdown();}catch (Throwable t){ Debug.printStackTrace(t);}
        try{System.out.println("up.time was shut down...");} catch(Throwable t) { Debug.printStackTrace(t);}
    }
}
