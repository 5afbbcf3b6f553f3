/*
 * Picks the old user-authentication method, LDAP URL and LDAP query out of a flat map of old
 * setting names and exposes them through getters. Keys starting "userAuth_" are checked first, so
 * they win when both formats exist; with neither present, all three stay empty strings.
 */
package com.meldaro.setup.upgrade.version511.userauth;

import java.util.Map;

public class ObsoleteUserAuth {

    private String authMethod = "";
    private String url = "";
    private String query = "";

    public String getAuthMethod() {
        return authMethod;
    }

    public String getUrl() {
        return url;
    }

    public String getQuery() {
        return query;
    }

    public ObsoleteUserAuth(Map<String, String> oldConfig) {
        if (oldConfig.containsKey("userAuth_auth_method")) {
            authMethod = oldConfig.get("userAuth_auth_method");
            url = oldConfig.get("userAuth_ldap_url");
            query = oldConfig.get("userAuth_ldap_query");
        } else if (oldConfig.containsKey("authentication")) {
            authMethod = oldConfig.get("authentication");
            url = oldConfig.get("authentication.ldap.url");
            query = oldConfig.get("authentication.ldap.query");
        }
    }
}
