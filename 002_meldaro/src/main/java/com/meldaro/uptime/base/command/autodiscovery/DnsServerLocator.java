package com.meldaro.uptime.base.command.autodiscovery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Finds the DNS servers this machine is configured to use, through the JNDI DNS provider, which
 * fills in the system's name servers when it is given no provider URL.
 */
public class DnsServerLocator {
    private static final Logger logger = LogManager.getLogger(DnsServerLocator.class);

    /**
     * @return the addresses of the configured DNS servers; empty when none can be found
     */
    public Collection<String> getDnsServers() {
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.dns.DnsContextFactory");
        try {
            InitialDirContext context = new InitialDirContext(env);
            try {
                Object providerUrl = context.getEnvironment().get(Context.PROVIDER_URL);
                // A missing provider URL becomes an empty string, which split turns into an empty
                // list.
                return split(providerUrl == null ? "" : providerUrl.toString());
            } finally {
                // A NamingException thrown by close also lands in the catch below, and the empty
                // list replaces a list that was found.
                context.close();
            }
        } catch (NamingException e) {
            logger.warn("Could not find the DNS servers of this machine.", e);
            return new ArrayList<String>();
        }
    }

    /**
     * Splits a provider URL list such as "dns://10.1.0.5 dns://10.1.4.5" into the server addresses.
     */
    protected Collection<String> split(String providerUrls) {
        Collection<String> servers = new ArrayList<String>();
        // trim keeps a leading space from yielding an empty first token; "" still splits into one
        // empty token, which is skipped below.
        for (String url : providerUrls.trim().split("\\s+")) {
            if (url.length() == 0) {
                continue;
            }
            String server = url.startsWith("dns://") ? url.substring("dns://".length()) : url;
            int slash = server.indexOf('/');
            if (slash >= 0) {
                server = server.substring(0, slash);
            }
            servers.add(server);
        }
        return servers;
    }
}
