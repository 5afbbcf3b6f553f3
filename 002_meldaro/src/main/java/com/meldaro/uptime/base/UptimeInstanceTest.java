/*
 * Tests config loading on UptimeInstance against a temporary properties file that setUp writes
 * with developer=true and tearDown deletes. One test checks that a fresh instance has no startup
 * section until loadConfig fills it. The other rewrites the file with developer=false and checks
 * that loading the same file again keeps the first value.
 */
package com.meldaro.uptime.base;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import junit.framework.TestCase;

public class UptimeInstanceTest extends TestCase {

	/**
	 * A Properties with a chainable put, seeded with one pair by the constructor.
	 */
	private static class MyProperties extends Properties {
		MyProperties(String key, String value) {
			this.put(key, value);
		}
		
		/**
		 * Returns this rather than the previous value, so several pairs can be added in one
		 * expression.
		 */
		MyProperties put(String key, String value) {
			super.put(key, value);
			return this;
		}
	}
	
	private String filename;
			
	@Override
	public void setUp() throws IOException {
		final File file = File.createTempFile(this.getClass().getName(), ".conf");
		
		this.filename = file.getAbsolutePath(); 
		
		// Each test starts from a file that holds only developer=true.
		storeProperties(new MyProperties("developer", "true"));
	}

	@Override
	public void tearDown() {
		new File(this.filename).delete();
	}
	
	private void storeProperties(final Properties properties) throws IOException {
		final File file = new File(this.filename);
		FileOutputStream fos = new FileOutputStream(file);
		// Overwrites the whole file, so keys missing from the new properties are gone.
		properties.store(fos, this.getClass().getName() + " test data");
		fos.close();
	}

	public void testLoadConfigLoadsStartupConfig() {
		UptimeInstance uptimeInstance = new UptimeInstance();
		assertNull(uptimeInstance.getStartupConfigNoInit());
		uptimeInstance.loadConfig(filename, null);
		assertTrue(uptimeInstance.getStartupConfig().isDeveloper());
	}

	public void testLoadConfigDoesntOverwriteOldConfig() throws IOException {
		UptimeInstance uptimeInstance = new UptimeInstance();
		uptimeInstance.loadConfig(filename, null);
		assertTrue(uptimeInstance.getStartupConfig().isDeveloper());
		storeProperties(new MyProperties("developer", "false"));
		uptimeInstance.loadConfig(filename, null);
		assertTrue(uptimeInstance.getStartupConfig().isDeveloper());
	}

}
