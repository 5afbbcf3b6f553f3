/*
 * Checks one key in one map of a YP/NIS domain on the monitored host, using the JNDI NIS service
 * provider. setParameters must run before monitor, because it fills the domain, table and key
 * fields that monitor reads. A successful lookup stores the value as the variable "lookup" and a
 * message, and leaves the state TBD. A missing key, a missing map or an unreachable server sets
 * CRIT. Any other NamingException leaves monitor uncaught.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.Monitor;

import java.util.Properties;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class MonitorYP extends Monitor {

    public static Logger logger = Logger.getLogger(MonitorYP.class);
    private String domain;
    private String table;
    private String key;


    @Override
    public void setParameters(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);
        domain = checkRequired("domain");
        table = checkRequired("table");
        key = checkRequired("key");
    }

    @Override
    protected void monitor() throws NamingException {
        try {
            Properties env = new Properties();
            env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.nis.NISCtxFactory");
            env.put(Context.PROVIDER_URL, "nis://" + getHostname() + "/" + domain);

            Context ctx = new InitialContext(env);
            // The name has the form "system/<table>/<key>", so table "hosts" and key "alpha" give
            // "system/hosts/alpha".
            Object lookupData = ctx.lookup("system/" + table + "/" + key);

            String responseString = lookupData.toString();

            addVariable("lookup", responseString);

            setMessage("Retrieved \"" + responseString + "\" for key \"" + key + "\" in table " + table + " for " + domain);
            // Success does not set a final state here; only the catch branches below set CRIT.
            setState(ErdcTransientState.TBD);
        } catch (NameNotFoundException nnfe) {
            Name remaining = nnfe.getRemainingName();
            // The remaining name is the part that could not be resolved. One component left (just
            // the key) means the map was found but the key was not. More than one component, for
            // example "hosts/alpha", means resolution already failed at the table.
            if (remaining == null || remaining.size() == 1) {
                setMessage("Key " + key + " not found");
            } else {
                setMessage("Map " + table + " not found");
            }
            setState(ErdcTransientState.CRIT);
        } catch (CommunicationException e) {
            setMessage("Could not contact YP/NIS server.");
            setState(ErdcTransientState.CRIT);
        }
    }
}
