/*
 * Polls the WebSphere performance servlet over HTTP, one request per module, parses each XML
 * response with a module-specific parser and publishes the parsed values as monitor variables.
 * monitor first sends a module-less probe request and stops with CRIT if the checker reports CRIT.
 * A module is fetched only when the parameter matcher asks for its parser's object type. Each
 * attempt records a variable, named after the module, that describes the URL and the outcome.
 * Parsed objects become statistics, and getResults turns the matching values into variables, which
 * relies on monitor having set neededParameterMatcher.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.parameters.ParameterNameMatcher;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.helper.MonitorVariablesErdcResult;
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

public class MonitorWebSphere extends MonitorWithMonitorVariables {

    private static final Logger logger = Logger.getLogger(MonitorWebSphere.class);
    private List<RangedObject> statistics = new ArrayList<RangedObject>();
    private HttpChecker checker;
    private ParameterNameMatcher neededParameterMatcher;
    /**
     * Set only when a module is actually requested. It separates "nothing was requested" from
     * "requested, but nothing was parsed".
     */
    private boolean attemptedAtleastOneMetric = false;

    @Override
    protected void monitor() {
        neededParameterMatcher = getNeededParameterNameMatcher();
        checker = getHttpChecker();
        // The probe and every module fetch share the same checker, so its status and message
        // reflect the most recent request.
        if (!isValidConnection()) {
            setState(ErdcTransientState.CRIT);
            setMessage("Couldn't connect to WebSphere, please check connection settings");
            return;
        }
        List<RangedObject> tempStats = new ArrayList<RangedObject>();

        boolean gotConnectionPool = parseModuleAndAddToStats(tempStats, new JdbcConnectionPoolXmlParser(), "connectionPoolModule");
        boolean gotThreadPool = parseModuleAndAddToStats(tempStats, new ThreadPoolXmlParser(), "threadPoolModule");
        boolean gotBeanModule = parseModuleAndAddToStats(tempStats, new EnterpriseBeanXmlParser(), "beanModule");
        boolean gotRuntimeModule = parseModuleAndAddToStats(tempStats, new JvmXmlParser(), "jvmRuntimeModule");
        boolean gotTransactionModule = parseModuleAndAddToStats(tempStats, new TransactionManagerXmlParser(), "transactionModule");
        boolean gotServletSessionsModule = parseModuleAndAddToStats(tempStats, new ServletSessionXmlParser(), "servletSessionsModule");

        // Modules skipped by the matcher count as collected, because parseModuleAndAddToStats
        // returns true for them.
        boolean allResultsCollected = gotBeanModule
                && gotConnectionPool
                && gotRuntimeModule
                && gotServletSessionsModule
                && gotThreadPool
                && gotTransactionModule;

        if (tempStats.isEmpty()) {
            // Empty results with at least one attempt give CRIT. With no attempt, only the message
            // is set and the state is left alone.
            if (attemptedAtleastOneMetric) {
                setMessage("WebSphere Statistics collection completed without retrieving any data");
                setState(ErdcTransientState.CRIT);
            } else {
                setMessage("Connected to WebSphere sucessfully, but didn't attempt to collect any statistics");
            }
        } else {
            // statistics is only replaced when something was parsed; otherwise it stays empty.
            statistics = tempStats;
            if (allResultsCollected) {
                setMessage("WebSphere Statistics were successfully collected");
            } else {
                setMessage("WebSphere Statistics for some modules may not have been collected");
            }
        }
    }

    private boolean isValidConnection() {
        // The probe sends version=5 with no Module, so it only shows whether the servlet answers.
        String request = "/wasPerfTool/servlet/perfservlet?&version=5";
        checker.checkHttp(false, getHostname(), getPort(), request);
        return (checker.getStatus() != ErdcTransientState.CRIT);
    }

    private String buildRequest(String module) {
        // For example, "threadPoolModule" gives
        // "/wasPerfTool/servlet/perfservlet?Module=threadPoolModule&version=5".
        return "/wasPerfTool/servlet/perfservlet?Module=" + module + "&version=5";
    }


    private boolean parseModuleAndAddToStats(
            List<RangedObject> tempStats,
            WebSphereXmlParser parser,
            String module) {
        boolean ranOk = false;
        if (!neededParameterMatcher.containsQualifier(parser.getObjectType())) {
            // Returning true means an unrequested module does not count against
            // allResultsCollected.
            return true;
        }
        attemptedAtleastOneMetric = true;
        String moduleRequest = buildRequest(module);
        String xml = fetchPerformanceDataFor(moduleRequest);
        boolean useSsl = false;
        // The URL is built only for the diagnostic text, with SSL off to match the plain HTTP
        // fetch.
        String url = checker.buildUrl(useSsl, getHostname(), getPort(), moduleRequest);
        String result = url;
        if (xml == null || xml.trim().length() == 0) {
            // An empty response is noted together with the checker's message, but parsing is still
            // attempted.
            result = result + "; Empty reponse; " + checker.getMessage();
        }
        parser.setSampleTime(new Date());
        List<RangedObject> parseList = null;
        try {
            parseList = parser.parse(xml);
        } catch (RuntimeException e) {
            logger.error("Bad response from WebSphere:\n" + xml);
            result = result + "; Error parsing response: content dumped to log";
        }
        if (parseList == null || parseList.isEmpty()) {
            result = result + "; no data was parsed";
        } else {
            tempStats.addAll(parseList);
            result = result + "; data was parsed";
            ranOk = true;
        }
        // The recorded text reads like "<url>; Empty reponse; <checker message>; no data was
        // parsed".
        addVariable(module, result);
        return ranOk;
    }

    private String fetchPerformanceDataFor(String path) {
        return checker.checkHttp(false, getHostname(), getPort(), path);
    }

    private HttpChecker getHttpChecker() {
        HttpChecker httpChecker = new HttpChecker();
        addAuthentication(httpChecker);
        return httpChecker;
    }

    private void addAuthentication(HttpChecker checker) {
        String username = parameters.getStringParameter("username");
        String password = parameters.getStringParameter("password");
        // Authentication is set only when both the username and the password are present.
        if (username != null && password != null) {
            checker.setAuthentication(username + ":" + password);
        }
    }

    @Override
    public MonitorVariablesErdcResult getResults() {
        // statistics is converted into variables before the base class builds the result.
        populateMonitorVariables();
        return super.getResults();
    }

    private void populateMonitorVariables() {
        for (RangedObject object : statistics) {
            for (RangedObjectValue value : object.getValues()) {
                // Each value is kept only if the matcher wants that value name for the object's
                // type.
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

    private String convertToString(Double valueDouble) {
        // A missing value is passed on as a null string rather than as "null".
        if (valueDouble == null) {
            return null;
        }
        return valueDouble.toString();
    }

}
