/*
 * Dumps every configuration property of the Uptime family into one text value, one name=value line
 * per property in the order the loader returns them, stored in the single column
 * uptime_config_contents of a one-row result set.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetUptimeConfigContents extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_UPTIME_CONFIG_CONTENTS";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        
        resultSet.makeNewRow();
        
        List<ConfigurationProperty> properties = loadProperties();

        StringBuilder contents = new StringBuilder();

        for(ConfigurationProperty property : properties){
            contents.append(property.getName() + "=" + sanitize(property) + "\n");
        }
        resultSet.setValue("uptime_config_contents", contents.toString());
        
        return resultSet;
    }

    /**
     * Turns a null value into an empty string so the line reads key= instead of key=null, which
     * plain string concatenation would produce.
     */
    private String sanitize(ConfigurationProperty property) {
        String value = property.getValue();
        if(value == null){
            return "";
        }
        return value;
    }

    private List<ConfigurationProperty> loadProperties() {
        ConfigurationPropertyListLoader loader = new ConfigurationPropertyListLoader(ConfigurationProperty.Family.Uptime);

        return (List) loader.execute();
    }

}
