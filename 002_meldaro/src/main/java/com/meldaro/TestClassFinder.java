/*
 * Lists source files through the inherited getFilesFrom, with accept(String) overridden to keep
 * only *Test.java paths under com/meldaro, then maps each path to a class name and loads it.
 * Concrete classes that extend TestCase or have a public @Test method, lack @NotInTestSuite and
 * pass the accept(Class) hook are returned. A matched class that is none of these and is not an
 * annotation, enum or interface aborts the whole scan.
 */
package com.meldaro;

import com.meldaro.uptime.base.util.DirectorySearch;
import com.meldaro.uptime.test.NotInTestSuite;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

import org.junit.Test;

public class TestClassFinder extends DirectorySearch {

  public Collection<Class> getTestClasses(String sourceFolder) throws ClassNotFoundException {
    Collection<String> paths = getFilesFrom(sourceFolder);
    Collection<Class> classes = new ArrayList<Class>();
    for (String path : paths) {
      // Drops the first character and turns the path into a class name, e.g.
      // "/com/meldaro/FooTest.java" becomes "com.meldaro.FooTest". Class.forName then needs that
      // class on the classpath or throws ClassNotFoundException.
      String className = path.substring(1).replace(".java", "").replaceAll("/", ".");
      Class klass = Class.forName(className);
      if (TestCase.class.isAssignableFrom(klass) ||
          hasTestAnnotation(klass)) {
        if (!Modifier.isAbstract(klass.getModifiers()) &&
             klass.getAnnotation(NotInTestSuite.class) == null &&
             accept(klass)) {
          classes.add(klass);
        }
      }
      else if (!klass.isAnnotation() && !klass.isEnum() && !klass.isInterface()) {
        throw new RuntimeException("Class " + path + " should be a test.");
      }
    }
    return classes;
  }

  public boolean hasTestAnnotation(Class klass) {
    // getMethods covers only public methods, inherited ones included, so a non-public @Test method
    // is not seen.
    Method[] methods = klass.getMethods();
    for (Method method : methods) {
      if (method.getAnnotation(Test.class) != null) {
        return true;
      }
    }
    return false;
  }

  /**
   * Hook for subclasses to narrow the selection; the default accepts every class.
   */
  protected boolean accept(Class klass) {
    return true;
  }

  @Override
  protected boolean accept(String path) {
    // Only files under com/meldaro whose names end in "Test.java" are considered.
    return path.contains("com/meldaro") && path.endsWith("Test.java");
  }
}
