/*
 * Collects WebLogic metrics by running an external script instead of opening a JMX connection.
 * setScriptParameters builds the script name and a space-separated argument string of port,
 * principal/password and packed module flags, and getResults labels each returned ranged object
 * with the weblogic domain. The module flags depend on which object types the needed parameters
 * refer to, using the same qualifier names that MonitorWebLogic gives its metrics.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.parameters.ParameterNameMatcher;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.helper.MonitorVariablesErdcResult;
import com.meldaro.uptime.erdc.weblogic.ModuleFlagsPacker;
import com.meldaro.uptime.ranged.RangedObject;

import java.util.List;

public class MonitorWebLogic8 extends MonitorCustomScriptRunner {
    /** {@inheritDoc} */
    @Override
    protected void setScriptParameters(Parameters params) {
        // Credentials come from the principal and password keys of the passed params, whereas the
        // JMX monitor reads username.
        String principal = params.get("principal");
        String credentials = params.get("password");

        // With port 7001, principal p, password s and flags F, the arguments are 7001 p/s F.
        scriptArguments = getPort() + " " + principal + "/" + credentials + " " + getModuleFlags();
        scriptName = "scripts/retrieveweblogic";
    }

    private String getModuleFlags() {
        // A flag is set only when some needed parameter uses that qualifier, so the script is
        // asked for just those modules; the encoding of the flags is left to
        // ModuleFlagsPacker.pack.
        ModuleFlagsPacker modulePacker = new ModuleFlagsPacker();
        ParameterNameMatcher neededParameterMatcher = getNeededParameterNameMatcher();
        if (neededParameterMatcher.containsQualifier("JDBCConnectionPoolRuntime")) {
            modulePacker.setConnectionPools(true);
        }
        if (neededParameterMatcher.containsQualifier("JVMRuntime")) {
            modulePacker.setJvm(true);
        }
        if (neededParameterMatcher.containsQualifier("TransactionResourceRuntime")) {
            modulePacker.setTransactions(true);
        }
        if (neededParameterMatcher.containsQualifier("ServletRuntime")) {
            modulePacker.setServlets(true);
        }
        if (neededParameterMatcher.containsQualifier("StatelessEJBRuntime")) {
            modulePacker.setStatelessEjbs(true);
        }
        if (neededParameterMatcher.containsQualifier("StatefulEJBRuntime")) {
            modulePacker.setStatefulEjbs(true);
        }
        if (neededParameterMatcher.containsQualifier("ServerRuntime")) {
            modulePacker.setRuntime(true);
        }
        if (neededParameterMatcher.containsQualifier("Server")) {
            modulePacker.setServer(true);
        }
        if (neededParameterMatcher.containsQualifier("ExecuteQueueRuntime")) {
            modulePacker.setExecuteQueue(true);
        }
        return modulePacker.pack();
    }

    /** {@inheritDoc} */
    @Override
    public MonitorVariablesErdcResult getResults() {
        MonitorVariablesErdcResult erdcRunResult = super.getResults();

        List<RangedObject> objects = erdcRunResult.getRangedObjects();
        if (objects != null) {
            for (RangedObject object : objects) {
                object.setDomain("weblogic");
            }
        }
        return erdcRunResult;
    }
}
