/*
 * Reports the user-authentication settings as a single result-set row with one column per property
 * of the UserAuth configuration family. loadConfig reads the family as a map, and
 * populateResultSet copies each entry, except that the entry keyed password is replaced by whether
 * a non-empty password is set.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.configuration.ConfigurationFamilyMapLoader;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Map;

public class GetUserAuthenticationConfiguration extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_USER_AUTHENTICATION_CONFIGURATION";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        Map<String, String> properties = loadConfig();

        return populateResultSet(properties);
    }

    private Map<String, String> loadConfig(){
        ConfigurationFamilyMapLoader loader = new ConfigurationFamilyMapLoader(ConfigurationProperty.Family.UserAuth);
        Map<String, String> properties = (Map) loader.load();
        return properties;
    }


    private DataServiceResultSet populateResultSet(Map<String, String> properties) {
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        // The single row is made before copying, so an empty configuration map still yields one
        // row with no columns.
        rs.makeNewRow();
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            if(isPassword(entry.getKey())){
                String password = entry.getValue();
                rs.setValue(entry.getKey(), isPasswordSet(password));
            }
            else{
                rs.setValue(entry.getKey(), entry.getValue());
            }
        }

        return rs;
    }

    private boolean isPasswordSet(String password) {
        return !ValidationConditions.isEmptyString(password);
    }

    /**
     * Only the exact, case-sensitive key password is masked; any other key passes its value
     * through unchanged.
     */
    private boolean isPassword(String key) {
        return "password".equals(key);
    }

}
