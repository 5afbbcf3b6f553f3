package com.meldaro.uptime.support;

import com.meldaro.uptime.base.util.Debug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A utility to run any class with a main function in the java path.
 */
public class RunJava {


    /**
     * Loads the class to run in args[0] and calls its static main method.
     */
    public static void main(String[] args) {
        // Exactly one argument is allowed, and the target's main is always called with an empty
        // array.
        if (args.length != 1) {
            System.err.println("Usage: " + RunJava.class.getName() + " class.to.run");
            return;
        }
        String className = args[0];
        try {
            Class classToRun = Class.forName(className);
            String[] params = new String[0];
            Class[] types = new Class[1];
            // main must take String[], so the lookup uses that array type as its only parameter.
            types[0] = params.getClass();
            Method main = classToRun.getMethod("main", types);
            main.invoke(null, new Object[]{params});
        } catch (ClassNotFoundException e) {
            System.err.println("No such class: " + className);
        } catch (SecurityException e) {
            System.err.println(className + ".main() is not accessible");
        } catch (NoSuchMethodException e) {
            System.err.println("Class " + className + " has no main() method");
        } catch (InvocationTargetException e) {
            // Prints the exception thrown inside the target's main, not the reflection wrapper.
            Debug.printStackTrace(e.getTargetException());
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
    }

}
