package com.meldaro;

import com.meldaro.uptime.base.util.DirectorySearch;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

public class TestClassFinder extends DirectorySearch
{
	public TestClassFinder()
	{
		super();
	}

	public Collection<Class> getTestClasses(String sourceFolder) throws ClassNotFoundException
	{
		Collection<String> paths = fileSystemDepthFirstSearch(sourceFolder);
		Collection<Class> classes = new ArrayList<Class>();

		for(String path : paths)
		{
			// A class name is found from the path by removing the first forward-slash, replacing .java with
			// nothing, and then replacing forward slashes with dots. For example,
			// /com/meldaro/uptime/base/NodeClockTest.java becomes
			// com.meldaro.uptime.base.NodeClockTest
			String className = path.substring(1).replace(".java", "").replaceAll("/", ".");
			// Every accepted file must load as a class; a missing one throws
			// ClassNotFoundException.
			Class klass = Class.forName(className);
			if(TestCase.class.isAssignableFrom(klass))
			{
				classes.add(klass);
			}
			else
			{
				// A file named like a test that is not a TestCase stops the whole scan instead of
				// being skipped.
				throw new RuntimeException("Class " + path + " should be a test.");
			}
		}
		return classes;
	}

	protected boolean accept(String path)
	{
		// Only paths under com/meldaro ending in Test.java count, which is why non-tests
		// fail getTestClasses.
		return path.contains("com/meldaro") && path.endsWith("Test.java");
	}
}
