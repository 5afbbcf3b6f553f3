/*
 * Translates old authentication settings into the current key set. An "ldap" method whose query
 * ends in a backslash and %s becomes Active Directory settings parsed from the URL and query;
 * other "ldap" setups keep their URL and query as plain LDAP; every other method becomes DB.
 */
package com.meldaro.setup.upgrade.version511.userauth;

import java.util.HashMap;
import java.util.Map;

public class UserAuthenticationUpgradeParser {

    /**
     * Created once per parser and returned directly, so a second call on the same parser adds to
     * and overwrites the first call's keys instead of starting empty.
     */
    private Map<String, String> newConfig;

    public UserAuthenticationUpgradeParser() {
        this.newConfig = new HashMap<String, String>();
    }

    public Map<String, String> getNewConfigPropertiesFrom(Map<String, String> oldConfig) {
        ObsoleteUserAuth oldUserAuth = new ObsoleteUserAuth(oldConfig);

        // The comparison is exact and case-sensitive, so "AD", "DB" or the empty default all fall
        // to DB.
        if ("ldap".equals(oldUserAuth.getAuthMethod())) {
            String url = oldUserAuth.getUrl();
            String query = oldUserAuth.getQuery();

            if (isAdQuery(query)) {
                upgradeAdQuery(url, query);
            } else {
                upgradeLdapConfig(url, query);
            }
        } else {
            put("auth_method", "DB");
        }

        return this.newConfig;
    }

    private void upgradeLdapConfig(String url, String query) {
        put("auth_method", "LDAP");
        put("ldap_url", url);
        put("ldap_query", query);
    }

    private void upgradeAdQuery(String url, String query) {
        put("auth_method", "AD");

        if (isSsl(url)) {
            put("ad_ssl", "on");
        }

        put("ad_primary_domain_controller", extractDomainControllerFrom(url));
        put("ad_port", extractPortFrom(url));
        put("ad_domain", extractDomainNameFrom(query));
    }

    protected String extractPortFrom(String url) {
        int startIndex = url.indexOf("//") + 2;
        int endIndex = url.indexOf(":", startIndex);

        StringBuilder port = new StringBuilder();
        for (int i = endIndex + 1; i < url.length(); i++) {
            char ch = url.charAt(i);
            if (Character.isDigit(ch)) {
                port.append(ch);
            } else {
                break;
            }
        }
        return port.toString();
    }

    protected String extractDomainControllerFrom(String url) {
        int startIndex = url.indexOf("//") + 2;
        int endIndex = url.indexOf(":", startIndex);
        // A URL with no colon after the host ends the host at the first slash or the end.
        if (endIndex < 0) {
            endIndex = url.indexOf("/", startIndex);
            if (endIndex < 0) {
                endIndex = url.length();
            }
        }
        return url.substring(startIndex, endIndex);
    }

    protected boolean isSsl(String url) {
        return url.startsWith("ldaps://");
    }

    protected String extractDomainNameFrom(String query) {
        // Drops the three trailing characters, so "testdomain\%s" gives "testdomain".
        return query.substring(0, query.length() - 3);
    }

    private void put(String key, String value) {
        this.newConfig.put(key, value);
    }

    public boolean isAdQuery(String query) {
        return query.endsWith("\\%s");
    }

}
