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

/**
 * Here I am to create configuration files from our template set, using the
 * values read from the given config file.
 */
public class InstallConfigFiles {

    private Slurper slurper = new Slurper();

    private Spewer spewer = new Spewer();

    private TemplateParser template;

    private Properties properties;

    /**
     * Install me from a filename.
     *
     * The template is read from the templates directory file of the same name.
     *
     *
     * @param sourceFileName destination path; its name selects the template.
     * @throws IOException for what failed.
     */
    public void install(String sourceFileName) throws IOException {
        // Only the file name of the destination path is used to find the template. For example,
        // "apache/conf/httpd.conf" reads templates/httpd.conf.
        File source = getSourceFile(sourceFileName);
        String contents = slurper.slurp(source);
        // loadConfigFile must run first, or template is still null here.
        String updated = template.rewrite(contents);
        File destination = new File(sourceFileName);
        spewer.spew(destination, updated);
    }

    /**
     * Each call replaces both the properties and the tag set. The two computed values are added
     * before the tags are mapped, so $IP$ and $PHPTIMEZONE$ can be resolved.
     */
    public void loadConfigFile(String configFileName) throws IOException {
        properties = new Properties();
        template = new TemplateParser();
        PoorMansPropertiesReader reader = new PoorMansPropertiesReader(properties);
        reader.readFrom(configFileName);
        // values that are not in the config file
        properties.setProperty("ip.address", getIpAddress());
        properties.setProperty("php.timezone", TimeZone.getDefault().getID());
        setInstallAnywhereCompatibility();
    }

    private void setInstallAnywhereCompatibility() {
        map("USER_INSTALL_DIR", "target");
        map("USER_SELECTED_FOLDER_DATASTORE", "datastore.dir");
        map("UPTIME_EMAIL_ADDRESS", "admin.email");
        map("DATASTORE_PORT", "mysql.port");
        map("LOCAL_HOST", "apache.name");
        map("WEB_SERVER_PORT", "apache.port");
        // MS_STRING_FS and USER_INSTALL_DIR both take their value from target.
        map("MS_STRING_FS", "target");
        map("IP", "ip.address");
        map("PHPTIMEZONE", "php.timezone");
    }

    private String getIpAddress() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            // fall back to loopback
        }
        return "127.0.0.1";
    }


    // For example, "$USER_INSTALL_DIR$" might need to be replaced with "target/".
    private void map(String templateTag, String propertiesKey) {
        String templateKey = "$" + templateTag + "$";
        String templateValue = properties.getProperty(propertiesKey);
        if (templateValue != null) {
            template.setTag(templateKey, templateValue.replace('\\', '/'));
        }
    }

    /**
     * Convenience method.
     *
     * @param destinationPath input
     * @return an appropriate File for reading.
     */
    public File getSourceFile(String destinationPath) {
        File destination = new File(destinationPath);
        File source = new File("templates", destination.getName());
        return source;
    }

}
