/*
 * Command-line launcher that takes exactly one class name, loads it, and invokes its static main
 * method with an empty argument array, reporting each kind of failure with its own message.
 */
package com.meldaro.uptime.support;

import com.meldaro.uptime.base.util.StackLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/*
 * Run whatever class name is passed in with a zero element string array argument.
 */
public class RunJava {

    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("Usage: " + RunJava.class.getName() + " class.to.run");
            return;
        }
        String className = args[0];
        try {
            @SuppressWarnings("rawtypes")
            Class classToRun = Class.forName(className);
            // The empty array doubles as the source of the String[] class used to find the
            // main(String[]) signature.
            String[] params = new String[0];
            @SuppressWarnings("unchecked")
            Method main = classToRun.getMethod("main", params.getClass());
            // Wrapping params in an Object[] passes the array as main's single argument instead of
            // having invoke spread it as varargs.
            main.invoke(null, new Object[] {params});
        } catch (ClassNotFoundException e) {
            System.err.println("No such class: " + className);
        } catch (SecurityException e) {
            System.err.println(className + ".main() is not accessible");
        } catch (NoSuchMethodException e) {
            System.err.println("Class " + className + " has no main() method");
        } catch (InvocationTargetException e) {
            // Logs the exception thrown inside the invoked main rather than the reflection wrapper
            // around it.
            StackLogger.debug(RunJava.class, e.getTargetException(), "Unexpected invocation error.");
        } catch (Exception e) {
            StackLogger.debug(RunJava.class, e, "Unexpected error.");
        }
    }
}
