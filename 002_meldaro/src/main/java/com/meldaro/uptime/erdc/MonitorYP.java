package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;

import java.util.Properties;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

public class MonitorYP extends MonitorWithMonitorVariables {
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
            Context initialContext = new InitialContext(env);
            // For example, table "hosts" and key "web1" give the name "system/hosts/web1".
            Object lookupData = initialContext.lookup("system/" + table + "/" + key);
            // The result of the lookup is published as a variable named "lookup", with its
            // toString value.
            String responseString = lookupData.toString();
            addVariable("lookup", responseString);
            setMessage("Retrieved \""+responseString +"\" for key \""+key+"\" in table "+table+" for "+domain);
        } catch (NameNotFoundException nnfe) {
            Name unresolved = nnfe.getRemainingName();
            // An unresolved remainder with other than one component, such as table/key, means the
            // map itself was missing. One component, or none reported, means only the key was
            // missing.
            if (unresolved != null && unresolved.size() != 1) {
                setMessage("Map " + table + " not found");
            } else {
                setMessage("Key " + key + " not found");
            }
            setState(ErdcTransientState.CRIT);
        } catch (CommunicationException e) {
            setMessage("Could not contact YP/NIS server.");
            setState(ErdcTransientState.CRIT);
        }
    }

}
