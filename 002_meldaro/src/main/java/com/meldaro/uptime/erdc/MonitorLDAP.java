/*
 * Checks an LDAP server by binding with the configured credentials and, when an attribute is
 * configured, by running a paged subtree search under the configured base for entries carrying it.
 * setParameters must run first, as it picks the mode and fills base, bind and password. monitor
 * then opens the context from setupEnvironment, searches page by page, and closes the context in
 * its finally block.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.users.LdapProviderUrl;
import com.meldaro.uptime.base.users.authentication.LdapConnectionEnviroment;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Hashtable;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.PagedResultsControl;
import javax.naming.ldap.PagedResultsResponseControl;

public class MonitorLDAP extends MonitorWithMonitorVariables{

	
	private String attribute = "";
	private boolean doSimpleConnection = true;
	private String base = "";
	private String password = "";
	private String bind = "";
	
	@Override
	public void setParameters(Parameters params, Long instanceId) {
		super.setParameters(params, instanceId);
		// A non-empty "attribute" parameter switches from a plain connection check to the
		// attribute search, while an absent or empty one leaves the connection check.
		Object value = params.get("attribute");
		if (value != null){
			String attr = (String) value;
			if (!"".equals(attr)){
				doSimpleConnection = false;
				attribute = attr;
			}
		}
		
		base = checkRequired("base");

		// A missing bind name or password becomes an empty string, so the environment builder
		// never receives null.
		bind = parameters.getStringParameter("bind");
		if (bind == null){
			bind = "";
		}

		password = parameters.getStringParameter("password");
		if (password == null){
			password = "";
		}
	}
	
	@Override
	protected void monitor() throws IOException {
		LdapContext ctx = null;
		try {
			long answersReturned = 0;
			ctx = new InitialLdapContext(setupEnvironment(), null);
			// If no attribute is defined the LDAP connection status should be an indication
			if (doSimpleConnection){
				setMessage("Connected to LDAP server");
			} else{
				// Page size 128 with the critical flag set to true asks the server to page the
				// results or reject the search.
				int pageSize = 128;
				byte[] cookie = null;
				// Activate pagination
				ctx.setRequestControls(new Control[]{ new PagedResultsControl(pageSize, true) });
				
				// Check if a value was given
				String attrib = "";
				String value = "";
				// Example: "cn=admin" gives attribute "cn" and value "admin". "cn=" splits to one
				// part, so only the attribute is checked, and "a=b=c" has three parts and also
				// falls back to attribute "a" with no value.
				if (attribute.contains("=")){
					if (attribute.split("=").length == 2){
						attrib = attribute.split("=")[0];
						value = attribute.split("=")[1];
					}else{
						// No value was given, only an attribute
						attrib = attribute.split("=")[0];
						value = "";
					}
				} else {
					attrib = attribute;
				}
				String[]attribs = {attrib};
				do{
					// Only the chosen attribute is returned, with no count or time limit, so a
					// non-empty attribute set on a result means that entry has the attribute.
					NamingEnumeration answer = ctx.search(base, "(objectclass=*)", new SearchControls(SearchControls.SUBTREE_SCOPE, 0, 0, attribs, true, true));
					while (answer.hasMore()) {
						// Check we actually found the attribute we are looking for
						Object retAns = answer.next();
						if (((SearchResult)retAns).getAttributes().size() > 0) { 
							if ("".equals(value)){
								// No value was defined, so look only for an attribute 
								answersReturned++;
							}else{
								// Get the value associated with the attribute
								if (((SearchResult)retAns).getAttributes().get(attrib).contains(value)){
									answersReturned++;
								}
							}
						}
					}
					// Keep searching if LDAP is paginating the results
					cookie = null;
					Control [] controls = ctx.getResponseControls();
					if (controls != null) {
						for (int i = 0; i < controls.length; i++) {
							if (controls[i] instanceof PagedResultsResponseControl) {
								PagedResultsResponseControl prrc = (PagedResultsResponseControl)controls[i];
								cookie= prrc.getCookie();
							}
						}
					}
					ctx.setRequestControls(new Control[] { new PagedResultsControl(pageSize, cookie, true) });
				} while (cookie != null);
				if (answersReturned > 0){
					setMessage("Attribute \"" + attribute + "\" found in on " + getHostname());
				} else {
					setMessage("Attribute \"" + attribute + "\" not found");
					setState(ErdcTransientState.CRIT);
				}
			}
		}
		catch (NamingException ne) {
			// The underlying cause picks the message: unknown host, refused connection, or
			// otherwise the naming exception's own text, and each of these is critical.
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
				if (ctx != null){
					ctx.close();
				}
			} catch (Exception e) {
				// A failing close replaces whatever message the check set and marks the run
				// critical, even after a successful search.
				setMessage("Cannot close connection to server");
				setState(ErdcTransientState.CRIT);
			}
		}
	}
	
	private Hashtable<String, String> setupEnvironment(){
		// The SSL parameter, host and port go to the URL helper, and a slash is appended so the
		// URL ends at the server root.
		String ldapUrl = LdapProviderUrl.createActiveDirectoryUrl(parameters.isUsingSSL(), getHostname(), getPort().toString()) + "/";
		return LdapConnectionEnviroment.create(ldapUrl, bind, password);
	}
    
}
