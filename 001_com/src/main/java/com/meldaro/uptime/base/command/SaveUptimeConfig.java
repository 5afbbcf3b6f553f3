/*
 * Replaces the stored Uptime-family configuration with the properties text passed in
 * "uptime_config_contents". The text is parsed first, then every existing Uptime-family property
 * is deleted and the parsed set is handed to ConfigurationFileConverter, so a parse failure throws
 * before anything is deleted.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.configuration.ConfigurationFileConverter;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyFamilyDeleter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Properties;

public class SaveUptimeConfig extends BaseCommand{

	public void execute() throws IOException {
		String contents = params.get("uptime_config_contents");
		
		Properties properties = new Properties();
		properties.load(new ByteArrayInputStream(contents.getBytes()));
		
		ConfigurationPropertyFamilyDeleter deleter = new ConfigurationPropertyFamilyDeleter(ConfigurationProperty.Family.Uptime);
		deleter.execute();
		
		ConfigurationFileConverter converter = new ConfigurationFileConverter();
		converter.convert(properties);
	}

}
