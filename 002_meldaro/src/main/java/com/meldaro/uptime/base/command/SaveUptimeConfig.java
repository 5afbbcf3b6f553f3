/*
 * Reads the submitted uptime configuration text as Java properties, deletes every stored property
 * in the Uptime family, and then hands the parsed properties to the converter. The deletion runs
 * before the conversion.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.configuration.ConfigurationFileConverter;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyFamilyDeleter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Properties;

public class SaveUptimeConfig extends BaseCommand {
    @Override
    public void execute() throws IOException {
        String unescapedContents = params.get("uptime_config_contents");
        // Properties.load treats a backslash as an escape, so each one is doubled first to keep it
        // literal: "C:\dir" becomes "C:\\dir", which load reads back as "C:\dir".
        String contents = unescapedContents.replace("\\", "\\\\");
        Properties properties = new Properties();
        properties.load(new ByteArrayInputStream(contents.getBytes()));

        ConfigurationPropertyFamilyDeleter deleter = new ConfigurationPropertyFamilyDeleter(ConfigurationProperty.Family.Uptime);
        deleter.execute();

        ConfigurationFileConverter converter = new ConfigurationFileConverter();
        converter.convert(properties);
    }
}
