package com.meldaro.setup.install.windows;

import com.meldaro.uptime.base.notification.TemplateParser;
import com.meldaro.uptime.base.util.Slurper;
import com.meldaro.uptime.base.util.Spewer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * Class to read uptime standard properties file and install documents.
 *
 */
public class InstallConfigFiles {
	/**
	 * Matches only whole-hour custom zones such as GMT-05:00; half-hour offsets fall through to
	 * UTC.
	 */
	private static final Pattern CustomGmtZone =
		Pattern.compile("^GMT([-+])([0-9][0-9]):00$");

    private final Slurper slurper = new Slurper();
    private final Spewer spewer = new Spewer();
    private TemplateParser template;
    private Properties properties;
    
    /**
     * Copies a source file from the "templates" folder, rewrites the template tokens,
     * then installs into the install location.
     * 
     * @param fileName name of installed (target) file to process
     * @throws IOException on errors reading or writing files
     */
	public void install(String fileName) throws IOException {
    	File source = getSourceFile(fileName);
    	String contents = slurper.slurp(source);
    	String updated = template.rewrite(contents);
    	File destination = new File(fileName);
    	spewer.spew(destination, updated);
    }

	/**
	 * Reads the properties file needed for template substitution.
	 * 
	 * @param configFileName properties file to read
	 * @throws IOException on errors reading file
	 */
    public void loadConfigFile(String configFileName) throws IOException {
    	properties = new Properties();
    	template = new TemplateParser();
        // The derived ip.address and php.timezone are set after reading, so they replace any
        // values from the file.
        PoorMansPropertiesReader reader = new PoorMansPropertiesReader(properties);
        reader.readFrom(configFileName);
        properties.setProperty("ip.address", getIpAddress());
        properties.setProperty("php.timezone", getPhpTimeZone());
        // Must run after all properties are set, because map reads them when the tags are
        // registered.
        setInstallAnywhereCompatibility();
    }

    /**
     * Maps the older Install Anywhere template tags onto the new properties keys.
     */
    private void setInstallAnywhereCompatibility() {
		map("USER_INSTALL_DIR", "target");
		map("USER_SELECTED_FOLDER_DATASTORE", "datastore.dir");
		map("UPTIME_EMAIL_ADDRESS", "admin.email");
		map("DATASTORE_PORT", "mysql.port");
		map("LOCAL_HOST", "apache.name");
		map("WEB_SERVER_PORT", "apache.port");
		// Several tags may point to the same key; both get the same value.
		map("MS_STRING_FS", "target");
		map("IP", "ip.address");
		map("PHPTIMEZONE", "php.timezone");
	}
    
    private String getIpAddress() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			// fall back to the loopback address
			return "127.0.0.1";
		}
	}

    private String getPhpTimeZone() {
    	String defaultZone = TimeZone.getDefault().getID();
		return toPhpTimeZone(defaultZone);
	}

	/**
	 * Known Java zone IDs pass through unchanged; anything else becomes UTC unless it is a
	 * whole-hour GMT offset.
	 */
	protected String toPhpTimeZone(String zone) {
		for (String availableZone : TimeZone.getAvailableIDs())
			if (availableZone.equals(zone))
				return availableZone;

		try {
			// give custom zones like GMT-08:00 a chance
			// regex only accepts whole-hour offsets
			Matcher m = CustomGmtZone.matcher(zone);
			if (!m.matches())
				return "UTC";

			// our custom entries must be yucky inside-out for PHP to accept
			// PHP renders GMT-5 as Etc/GMT+5, so the minus sign must be our plus.
			int	offset = Integer.parseInt(m.group(2));
			if (m.group(1).equals("+"))
				offset = -offset;

			// PHP only accepts a few hours of +- custom time
			if (offset < -14 || offset > 12)
				return "UTC";

			// %+d always prints a sign, so offset 0 gives "Etc/GMT+0".
			return String.format("Etc/GMT%+d", offset);

		} catch (Exception e) {
		}
    	return "UTC";
    }
    
    /**
     * Maps a template tag to a properties key.
     * 
     * @param tag template tag to find and replace (view source template for examples)
     * @param key key within properties file to use as replacement value
     */
    private void map(String tag, String key) {
    	tag = "$" + tag + "$";
    	String value = properties.getProperty(key);
    	if (value != null) {
    		// Backslashes are turned into forward slashes so Windows paths are safe inside the
    		// templates.
    		value = value.replace('\\', '/');
    		template.setTag(tag, value);
    	}
    }

    /**
     * Only the file name is used, so "src/xyzzy" reads from "templates/xyzzy".
     */
    public File getSourceFile(String fileName) {
    	File destination = new File(fileName);
    	File source = new File("templates", destination.getName());
		return source;
	}


}
