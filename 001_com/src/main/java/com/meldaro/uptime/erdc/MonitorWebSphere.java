/*
 * Collects WebSphere performance statistics over HTTP from the perfservlet, making one module
 * request per XML parser. monitor asks the needed-parameter matcher whether each parser's object
 * type is wanted, then fetches and parses only those modules. It records a status variable for
 * each fetched module and keeps all parsed objects in statistics. getResults relies on the matcher
 * and statistics that monitor leaves behind: it turns each wanted value into a MonitorVariable,
 * then attaches the full statistics list to the inherited result as its ranged objects.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.parameters.ParameterNameMatcher;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.erdc.http.HttpChecker;
import com.meldaro.uptime.ranged.RangedObject;
import com.meldaro.uptime.ranged.RangedObjectValue;
import com.meldaro.uptime.websphere.parsing.EnterpriseBeanXmlParser;
import com.meldaro.uptime.websphere.parsing.JdbcConnectionPoolXmlParser;
import com.meldaro.uptime.websphere.parsing.JvmXmlParser;
import com.meldaro.uptime.websphere.parsing.ServletSessionXmlParser;
import com.meldaro.uptime.websphere.parsing.ThreadPoolXmlParser;
import com.meldaro.uptime.websphere.parsing.TransactionManagerXmlParser;
import com.meldaro.uptime.websphere.parsing.WebSphereXmlParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class MonitorWebSphere extends Monitor {
    private static Logger logger = Logger.getLogger(MonitorWebSphere.class);
    private List<RangedObject> statistics;
    private HttpChecker checker;
    private ParameterNameMatcher neededParameterMatcher;

    @Override
    protected void monitor() {
        // request and parse each needed module, collecting the stats
        neededParameterMatcher = getNeededParameterNameMatcher();
        checker = new HttpChecker();
        List<RangedObject> tempStats = new ArrayList<RangedObject>();
        // Every module is tried even after one fails; an unneeded module counts as collected
        // because parseModuleAndAddToStats returns true for it.
        boolean gotConnectionPool = parseModuleAndAddToStats(tempStats, new JdbcConnectionPoolXmlParser(), "connectionPoolModule");
        boolean gotThreadPool = parseModuleAndAddToStats(tempStats, new ThreadPoolXmlParser(), "threadPoolModule");
        boolean gotBeanModule = parseModuleAndAddToStats(tempStats, new EnterpriseBeanXmlParser(), "beanModule");
        boolean gotRuntimeModule = parseModuleAndAddToStats(tempStats, new JvmXmlParser(), "jvmRuntimeModule");
        boolean gotTransactionModule = parseModuleAndAddToStats(tempStats, new TransactionManagerXmlParser(), "transactionModule");
        boolean gotServletSessionsModule = parseModuleAndAddToStats(tempStats, new ServletSessionXmlParser(), "servletSessionsModule");
        boolean allResultsCollected = gotBeanModule && gotConnectionPool && gotRuntimeModule && gotServletSessionsModule
                                      && gotThreadPool && gotTransactionModule;
        // No parsed data at all gives CRIT; partial data still gives TBD, and only the message
        // tells the two cases apart.
        if (tempStats.isEmpty()) {
            setMessage("WebSphere Statistics collection completed without retrieving any data");
            setState(ErdcTransientState.CRIT);
        } else {
            // statistics is replaced only when something was parsed.
            statistics = tempStats;
            if (allResultsCollected) {
                setMessage("WebSphere Statistics were successfully collected");
                setState(ErdcTransientState.TBD);
            } else {
                setMessage("WebSphere Statistics for some modules may not have been collected");
                setState(ErdcTransientState.TBD);
            }
        }
    }

    private String buildRequest(String module) {
        // For jvmRuntimeModule this requests
        // /wasPerfTool/servlet/perfservlet?Module=jvmRuntimeModule&version=5.
        return "/wasPerfTool/servlet/perfservlet?Module=" + module + "&version=5";
    }

    private boolean parseModuleAndAddToStats(List<RangedObject> tempStats, WebSphereXmlParser parser, String module) {
        boolean ranOk = false;
        // Here true means the module was not needed, not that data was fetched, so unneeded
        // modules never lower allResultsCollected.
        if (!neededParameterMatcher.containsQualifier(parser.getObjectType())) {
            return true;
        }
        String request = buildRequest(module);
        // Credentials are applied to the checker again before each request.
        setupAuthentication();
        String xml = checker.checkHttp(false, getHostname(), getPort().intValue(), request);
        boolean useSsl = false;
        // The URL is rebuilt with the same non-SSL setting passed to checkHttp, only to begin this
        // module's status text.
        String result = checker.buildUrl(useSsl, getHostname(), getPort(), request);
        if (xml == null || xml.trim().length() == 0) {
            result = result + "; Empty reponse; " + checker.getMessage();
        }
        parser.setSampleTime(new Date());
        List<RangedObject> parseList = null;
        try {
            // Parsing is tried even on an empty or null response; a RuntimeException from the
            // parser is logged together with the raw response and leaves parseList null.
            parseList = parser.parse(xml);
        } catch (RuntimeException e) {
            logger.error("Bad response from WebSphere:\n" + xml);
            result = result + "; Error parsing response: content dumped to log";
        }
        // A failed request ends with a status such as url; Empty reponse; checker message; no data
        // was parsed, and the method returns false.
        if (parseList == null || parseList.isEmpty()) {
            result = result + "; no data was parsed";
        } else {
            tempStats.addAll(parseList);
            result = result + "; data was parsed";
            ranOk = true;
        }
        // The status text is stored as a variable named after the module, so each fetched module
        // reports how its request went.
        addVariable(module, result);
        return ranOk;
    }

    private void setupAuthentication() {
        String username = parameters.getStringParameter("username");
        String password = parameters.getStringParameter("password");
        // Authentication is set only when both the username and password parameters are present,
        // in the form user:password.
        if (username != null && password != null) {
            checker.setAuthentication(username + ":" + password);
        }
    }

    /** {@inheritDoc} */
    @Override
    public ErdcRunResult getResults() {
        if (statistics != null) {
            for (RangedObject object : statistics) {
                for (RangedObjectValue value : object.getValues()) {
                    // Only values whose name and object type are among the needed parameters
                    // become variables, while the ranged objects attached below still carry every
                    // parsed value.
                    if (neededParameterMatcher.contains(value.getName(), object.getObjectType())) {
                        MonitorVariable variable = new MonitorVariable();
                        variable.setObjectName(object.getObjectName());
                        variable.setObjectType(object.getObjectType());
                        variable.setName(value.getName());
                        Double valueDouble = value.getValue();
                        variable.setValue(convertToString(valueDouble));
                        addVariable(variable);
                    }
                }
            }
        }
        ErdcRunResult erdcRunResult = super.getResults();
        // The ranged objects are replaced by the whole parsed list, or by null when no run has
        // parsed any data.
        erdcRunResult.setRangedObjects(statistics);
        return erdcRunResult;
    }

    private String convertToString(Double valueDouble) {
        // A missing value stays null instead of becoming the text null.
        if (valueDouble == null) {
            return null;
        }
        return valueDouble.toString();
    }
}
