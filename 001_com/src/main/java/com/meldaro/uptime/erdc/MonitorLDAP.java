/*
 * Checks an LDAP server either by only opening an authenticated connection or, when an attribute
 * is configured, by paging through a subtree search under a base DN and counting entries that hold
 * that attribute. setParameters must run first, since it picks the mode and supplies the base,
 * bind DN and password that monitor and setupEnvironment read. Outcomes are reported through
 * setMessage and setState, with naming and connection failures mapped to CRIT.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.Monitor;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.HasControls;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.PagedResultsControl;
import javax.naming.ldap.PagedResultsResponseControl;

import org.apache.log4j.Logger;

public class MonitorLDAP extends Monitor {
    public static Logger logger = Logger.getLogger(MonitorLDAP.class);
    
    /**
     * Holds either a bare attribute name or a name=value spec; it stays empty unless the
     * "attribute" parameter is given and non-empty.
     */
    private String attribute = "";
    /**
     * True means connection-only mode: a successful connect alone gives TBD and no search runs.
     */
    private boolean doSimpleConnection = true;
    
    private String base = "";
    private String password = "";
    private String bind = "";
    
    /**
     * Missing bind and password become empty strings because the Hashtable used for the JNDI
     * environment rejects null values.
     */
    public void setParameters(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);
        
        Object value = params.get("attribute");
        if (value != null) {
            String attr = (String)value;
            if (!attr.equals("")) {
                doSimpleConnection = false;
                attribute = attr;
            }
        }
        
        this.base = checkRequired("base");
        
        bind = parameters.getStringParameter("bind");
        if (bind == null) {
            bind = "";
        }
        password = parameters.getStringParameter("password");
        if (password == null) {
            password = "";
        }
    }
    
    protected void monitor() throws IOException {
        LdapContext ctx = null;
        try {
            
            long answersReturned = 0;
            
            // Building the context opens the connection and binds, so a bad host, a refused
            // connection or rejected credentials surface here as a NamingException.
            ctx = new InitialLdapContext(setupEnvironment(), null);
            
            if (doSimpleConnection) {
                setMessage("Connected to LDAP server");
                setState(ErdcTransientState.TBD);
            } else {
                int pageSize = 128;
                byte[] cookie = null;
                // Pages hold 128 entries, and the critical flag makes a server that cannot page
                // fail the search instead of ignoring the control.
                ctx.setRequestControls(new Control[]{new PagedResultsControl(pageSize, true)});
                
                String attrib = "";
                String value = "";
                // "cn=admin" gives attribute cn and value admin. "cn=" and "a=b=c" do not split
                // into exactly two parts, so only the first part is kept and no value is matched.
                // A spec without "=" is used whole as the attribute.
                if (attribute.contains("=")) {
                    if (attribute.split("=").length == 2) {
                        attrib = attribute.split("=")[0];
                        value = attribute.split("=")[1];
                    } else {
                        attrib = attribute.split("=")[0];
                        value = "";
                    }
                } else {
                    attrib = attribute;
                }
                
                String[] attribs = {attrib};
                
                /* Issue all searches and exit block */
                do {
                    /*
                      * Search for objects using the filter
                      */
                    NamingEnumeration answer = ctx.search(base, "(objectclass=*)", new SearchControls(SearchControls.SUBTREE_SCOPE, 0, 0, attribs, true, true));
                    // The cookie is read once the page has been fully consumed and decides whether
                    // another page is requested; a null or missing cookie ends the loop.
                    while (answer.hasMore()) {
                        // Each search returns only the chosen attribute, so an entry lacking it
                        // has an empty attribute set and is not counted.
                        Object retAns = answer.next();
                        /* Process Entry */
                        if(((SearchResult)retAns).getAttributes().size() > 0) {
                            // When a value was given, only the attribute's first value is
                            // compared, by exact string equality.
                            if (value != "") {
                                if (((SearchResult)retAns).getAttributes().get(attrib).get().equals(value)) {
                                    answersReturned++;
                                }
                            } else {
                                answersReturned++;
                            }
                        }
                        
                        /* Examine Attributes associated with an Entry */
                        if (retAns instanceof HasControls) {
                            //Take a look at the Controls if needed
                        }
                    }
                    
                    /*
                      * Examine the paged results control response
                      */
                    cookie = null;
                    // The last PagedResultsResponseControl found supplies the cookie sent with the
                    // next page request.
                    Control[] controls = ctx.getResponseControls();
                    if (controls != null) {
                        for (int i = 0; i < controls.length; i++) {
                            if (controls[i] instanceof PagedResultsResponseControl){
                                PagedResultsResponseControl prrc = (PagedResultsResponseControl)controls[i];
                                cookie = prrc.getCookie();
                            }
                        }
                    }
                    
                    // Re-activate paged results
                    ctx.setRequestControls(new Control[]{new PagedResultsControl(pageSize, cookie, true)});
                    
                } while (cookie != null);
                // Counts accumulate over all pages, so one match anywhere under base gives TBD and
                // none gives CRIT.
                if (answersReturned>0){
                    setMessage("Attribute \"" + attribute + "\" found in on " + getHostname());
                    setState(ErdcTransientState.TBD);
                }
                else{
                    setMessage("Attribute \"" + attribute + "\" not found");
                    setState(ErdcTransientState.CRIT);
                }
            } 
        } catch (NamingException ne) {
            // The underlying socket failure arrives as the cause of the naming exception; any
            // other naming failure reports the exception's own message.
            if (ne.getCause() instanceof UnknownHostException) {
                setMessage("Unknown host.");
                setState(ErdcTransientState.CRIT);
            } else if (ne.getCause() instanceof ConnectException) {
                setMessage("Connection error.");
                setState(ErdcTransientState.CRIT);
            } else {
                setMessage(ne.getMessage());
                setState(ErdcTransientState.CRIT);
            }
        } finally {
            try {
                // A failed close overwrites any earlier message and state with CRIT, even after a
                // passing check.
                if (ctx != null) {
                    ctx.close();
                }
            } catch (Exception e) {
                setMessage("Cannot close connection to server");
                setState(ErdcTransientState.CRIT);
            }
        }
    }
    
    private Hashtable<String, String> setupEnvironment() {
        Hashtable<String, String> env = new Hashtable<String, String>();
        
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.REFERRAL, "follow");
        env.put(Context.PROVIDER_URL, "ldap://" + getHostname() + ":" + getPort() + "/");
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        env.put(Context.SECURITY_PRINCIPAL, bind);
        env.put(Context.SECURITY_CREDENTIALS, password);
        
        return env;
    }
}
