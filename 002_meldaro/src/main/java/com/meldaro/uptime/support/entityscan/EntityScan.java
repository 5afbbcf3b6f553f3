/*
 * Serves the entity scan support page. A request with no hostname parameter and no ticked host
 * checkbox gets the query form, and any other request runs the selected commands against the
 * chosen targets. The command arrays and type codes are shared with AgentOutputUptimeHosts, which
 * writes these same strings as checkbox names that doPost reads back. In run mode, the ticked
 * command strings are joined into one semicolon-separated list. Each target gets a check object of
 * the matching kind, addCommands keeps the commands of its run type, and each checkSystem result
 * is added to one buffer that is both saved to entitiesoutput.txt and printed in a PRE block.
 */
package com.meldaro.uptime.support.entityscan;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostListLoader;
import com.meldaro.uptime.base.users.UserGroupEntityIdsByUserListLoader;
import com.meldaro.uptime.support.LogParseSaveToFile;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class EntityScan extends HttpServlet {

    /**
     * Command strings in the form command|type. Each whole string is both a checkbox name and its
     * value, and addCommands splits it on the bar to compare the type with the run type.
     */
    private static final String[] AGENTCHECK = {"ver|1", "sysinfo|1", "bsdsysv|1", "vxprint|1", "sadc_cpu|1", "tcpinfo|1", "df-k|1", "psinfo|1", "mpstat|1", "netstat|1", "whoin|1"};
    private static final String[] SNMPCHECK = {"rfc|6", "hostresources|6", "ucdsnmp|6"};
    private static final String[] NRMCHECK = {"generalinfo|4", "healthinfo|4", "psinfonovell|4", "compconfig|4"};
    /**
     * The order of this array sets both the order of the host tables on the form and the order in
     * which ticked hosts are run.
     */
    private static final int[] ALLAGENTTYPES = {1, 4, 6, 7};
    private static final int AGENT = 1;
    private static final int NOVELL_NRM = 4;
    private static final int SNMPV12 = 6;
    private static final int SNMPV3 = 7;

    private static final Logger logger = Logger.getLogger(EntityScan.class);

    /**
     * GET requests take the same path as POST, so parameters in a query string are handled too.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        doPost(request, response);
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        PrintWriter out = response.getWriter();
        try {
            // The order must match outputAgentTypes, which reads index 0 as agent, 1 as SNMP and 2
            // as Novell commands.
            ArrayList<String[]> systemCheck = new ArrayList<String[]>();
            systemCheck.add(AGENTCHECK);
            systemCheck.add(SNMPCHECK);
            systemCheck.add(NRMCHECK);
            // A set flag means run mode. A hostname parameter that is present, even when empty,
            // sets it, and so does any ticked entityN|type checkbox.
            Boolean flag = false;
            if (request.getParameter("hostname") != null) {
                flag = true;
            }
            String hostname = request.getParameter("hostname");

            for (int agenttype : ALLAGENTTYPES) {
                logger.debug("totalentity|" + agenttype);
                logger.debug("Value: " + request.getParameter("totalentity|" + agenttype));
                // For each type, the hidden count bounds the scan over checkbox indexes. A
                // non-numeric count throws NumberFormatException, which the outer catch turns into
                // an error line.
                if (request.getParameterMap().containsKey("totalentity|" + agenttype)) {
                    if (request.getParameter("totalentity|" + agenttype) != null) {
                        for (int i = 0; i < Integer.parseInt(request.getParameter("totalentity|" + agenttype)); i++) {
                            if (request.getParameter("entity" + i + "|" + agenttype) != null) {
                                logger.debug("entity" + i + "|" + agenttype);
                                logger.debug("Value: entity" + i + "|" + agenttype);
                                flag = true;
                            }
                        }
                    }
                }
            }


            if (!flag) {

                //Print out a form that allows the user to execute commands.
                out.println(AgentOutputUptimeHosts.outputHeader().toString());
                out.println(AgentOutputUptimeHosts.outputBodyHost().toString());
                out.println(AgentOutputUptimeHosts.outputAgentTypes(systemCheck).toString());

                out.println("<br> ");
                try {
                    //Retrieve the list of entities, for each agent type and output it.


                    if (request.getParameterMap().containsKey("id")) {
                        Collection<Long> visible_entities = new ArrayList<Long>();
                        UserGroupEntityIdsByUserListLoader loader = new UserGroupEntityIdsByUserListLoader();
                        loader.setUserId(Long.parseLong(request.getParameter("id")));
                        visible_entities = (Collection) loader.execute();
                        Collection<UptimeHost> hosts = (Collection) new UptimeHostListLoader().execute();
                        SupportHosts HostsCollection = new SupportHosts(hosts);
                        StringBuilder htmloutput = new StringBuilder();

                        for (int agentType : ALLAGENTTYPES) {
                            htmloutput.append(AgentOutputUptimeHosts.outputAgentSystems(HostsCollection.getAgentHosts(agentType, visible_entities), agentType).toString());
                        }
                        out.println(htmloutput.toString());

                    }
                } catch (Exception e) {
                    logger.error("Unable to load host list", e);
                    out.println("Unable to load host list");
                }


                out.println("</form>");
                out.println();
                out.println("</body>");
                out.println("</html>");


            } else    // if we are running certain commands  against entities
            {
                StringBuilder result = new StringBuilder();
                // The file helper is used in this order: createDir and open now, runLine and close
                // once all checks are done, then getMsg for the status line printed on the page.
                LogParseSaveToFile FileObject = new LogParseSaveToFile("entitiesoutput.txt", 5000);
                FileObject.createDir();
                FileObject.open();

                out.println("<html>");
                out.println("<head>");
                out.println("</head>");
                String commandsToRun = "";
                // Appending each parameter adds the text null for unticked boxes. replaceAll then
                // strips every null, leaving only empty segments between semicolons. With only
                // rfc|6 and ver|1 ticked, the text ends as rfc|6;;;ver|1 followed by fourteen
                // semicolons.
                for (String agentCheck : SNMPCHECK) {

                    commandsToRun += request.getParameter(agentCheck) + ";";
                    commandsToRun = commandsToRun.replaceAll("null", "");
                }
                for (String agentCheck : AGENTCHECK) {

                    commandsToRun += request.getParameter(agentCheck) + ";";
                    commandsToRun = commandsToRun.replaceAll("null", "");
                }
                for (String agentCheck : NRMCHECK) {

                    commandsToRun += request.getParameter(agentCheck) + ";";
                    commandsToRun = commandsToRun.replaceAll("null", "");
                }
                // Runs of semicolons collapse to one, and a leading semicolon is dropped. The
                // example above becomes rfc|6;ver|1; and the split below yields two strings,
                // because String.split discards trailing empty pieces.
                commandsToRun = commandsToRun.replaceAll(";+", ";");
                commandsToRun = commandsToRun.replaceAll("^;", "");
                commandsToRun = commandsToRun.replace(";+$", "");
                logger.debug("Commands To Run:" + commandsToRun);
                String[] agentCheckAll;
                // When no command was ticked the text is empty, so agentCheckAll stays null and
                // addCommands adds nothing.
                if ("".equals(commandsToRun)) {
                    agentCheckAll = null;
                } else {
                    agentCheckAll = commandsToRun.split(";");
                    logger.debug("Commands to run has values");
                }

                // The single-host query needs a hostname that is neither null nor the text null,
                // and a non-empty systemType. A non-numeric systemType throws
                // NumberFormatException, caught by the outer handler.
                if (hostname != null && !hostname.equals("null") && request.getParameter("systemType") != null
                        && !request.getParameter("systemType").equals("")) {
                    int type = Integer.parseInt(request.getParameter("systemType"));
                    logger.debug(type);
                    UptimeHostEntity singleEntity;
                    // runType chooses which command suffix addCommands keeps. It equals the system
                    // type except for SNMP V3, which runs the |6 SNMP commands.
                    int runType = type;
                    switch (type) {
                        case AGENT:
                            singleEntity = new UptimeAgentCheck();
                            singleEntity.setHost(hostname);
                            singleEntity.setEntityType(AGENT);
                            logger.debug("got after agent scan check");
                            // SSL is on only when the ssl parameter is exactly true.
                            if ((request.getParameter("ssl") != null) && (request.getParameter("ssl").equals("true"))) {
                                singleEntity.setSSL("true");
                                logger.debug("got after ssl");
                            } else {
                                logger.debug("before set ssl");
                                singleEntity.setSSL("false");
                                logger.debug("after set ssl");
                            }
                            // A missing or empty port falls back to a per-type default: 9998 for
                            // the agent, 8008 for Novell and 161 for both SNMP types.
                            if (request.getParameter("port") == null || request.getParameter("port").equals("")) {
                                singleEntity.setPort("9998");
                                logger.debug("Setting default port:");
                            } else {
                                singleEntity.setPort(request.getParameter("port"));

                            }
                            break;
                        case NOVELL_NRM:
                            logger.debug("Creating NovelL Agent Class");
                            singleEntity = new NovellNRMAgentCheck();
                            singleEntity.setHost(hostname);
                            singleEntity.setPassword(request.getParameter("password"));
                            singleEntity.setUserName(request.getParameter("username"));
                            if (request.getParameter("port") == null || request.getParameter("port").equals("")) {
                                singleEntity.setPort("8008");
                            } else {
                                singleEntity.setPort(request.getParameter("port"));
                            }
                            break;
                        case SNMPV12:
                            singleEntity = new SnmpAgentCheck();
                            singleEntity.setHost(hostname);
                            if (request.getParameter("port") == null || request.getParameter("port").equals("")) {
                                singleEntity.setPort("161");
                            } else {
                                singleEntity.setPort(request.getParameter("port"));
                            }
                            singleEntity.setEntityType(SNMPV12);
                            break;
                        case SNMPV3:
                            singleEntity = new SnmpAgentCheck();
                            singleEntity.setHost(hostname);
                            singleEntity.setEntityType(SNMPV3);
                            singleEntity.setUserName(request.getParameter("username"));
                            // For SNMP V3 the Password field becomes the privacy password and the
                            // Authentication Password field the auth password.
                            singleEntity.setPrivPassword(request.getParameter("password"));
                            singleEntity.setAuthPassword(request.getParameter("authentication"));
                            if (request.getParameter("port") == null || request.getParameter("port").equals("")) {
                                singleEntity.setPort("161");
                            } else {
                                singleEntity.setPort(request.getParameter("port"));
                            }
                            runType = SNMPV12;
                            break;

                        default:

                            out.println("No System Information Available <br> <br>");
                            logger.debug("Shouldn't be error please contact support");
                            // An unknown type code still gets a base UptimeHostEntity, so the
                            // calls below have an object to work on.
                            singleEntity = new UptimeHostEntity();
                    }
                    // Query mode is true on this single-host path and false for hosts picked from
                    // the lists below.
                    singleEntity.setQuery(true);
                    singleEntity = this.addCommands(singleEntity, agentCheckAll, runType);
                    result.append(singleEntity.checkSystem());
                }

                // Ticked hosts are run type by type in ALLAGENTTYPES order. A missing count, or a
                // count of 0, skips that type.
                for (int agentType : ALLAGENTTYPES) {
                    logger.debug("Running Agent Type: " + agentType);
                    int runType = agentType;
                    logger.debug(request.getParameter("totalentity|" + agentType));
                    if (request.getParameter("totalentity|" + agentType) != null
                            && !(request.getParameter("totalentity|" + agentType)).equals("0")) {
                        int totalSystems = Integer.parseInt(request.getParameter("totalentity|" + agentType));
                        for (int i = 0; i < totalSystems; i++) {
                            if (request.getParameter("entity" + i + "|" + agentType) != null) {
                                // SNMP V3 hosts run the SNMP command set, so runType moves to 6
                                // while setEntityType below still records 7. runType is reset at
                                // the start of each type, so this change does not carry over to
                                // the next type.
                                if (agentType == SNMPV3) {
                                    runType = SNMPV12;
                                }
                                UptimeHostEntity singleEntity;
                                if (runType == SNMPV12) {
                                    singleEntity = new SnmpAgentCheck();
                                    logger.debug("*************Running SNMP:***************");
                                } else {
                                    if (agentType == NOVELL_NRM) {
                                        singleEntity = new NovellNRMAgentCheck();
                                        logger.debug("Running Novell:");
                                    } else if (agentType == AGENT) {
                                        singleEntity = new UptimeAgentCheck();
                                        logger.debug("Running Agent:");
                                    } else {
                                        logger.debug("Shouldn't be here: " + agentType);
                                        singleEntity = null;
                                        // The return ends the whole request with no body written.
                                        // With only the codes 1, 4, 6 and 7 in ALLAGENTTYPES,
                                        // every type is caught by one of the branches above.
                                        return;
                                    }
                                }
                                // The checkbox value is hostname|hostId, as written by
                                // outputAgentSystems. Part 0 is the host, and part 1 is parsed as
                                // a long id.
                                String[] hostparam = (request.getParameter("entity" + i + "|" + agentType)).split("\\|");
                                singleEntity.setHost(hostparam[0]);
                                singleEntity.setHostId(Long.parseLong(hostparam[1]));
                                singleEntity.setEntityType(agentType);
                                singleEntity = this.addCommands(singleEntity, agentCheckAll, runType);
                                logger.debug("Get Before EntityCheckoutput");
                                logger.debug("Entity Type: " + singleEntity.getEntityType());
                                singleEntity.setQuery(false);
                                result.append(singleEntity.checkSystem());
                                singleEntity = null;
                            }
                        }

                    }
                }
                // The file receives the full result before the page prints getMsg and then the
                // same text inside PRE.
                out.println("<body>");
                FileObject.runLine(result.toString());
                FileObject.close();
                out.println(FileObject.getMsg());
                out.println("<PRE>");
                out.println(result.toString());
                out.println("</PRE>");
                out.println("</BODY>");
                out.println("</HTML>");
            }
        } catch (Exception ex) {
            logger.error("Entity scan request failed", ex);
            out.println("Unable to process the request");
        }

    }


    /**
     * Adds to host each command in agentCheckAll whose type after the bar equals runType, and
     * returns the same object. A null list adds nothing. Every entry must contain a bar followed
     * by an integer, or the split or parse throws. For runType 1, ver|1 adds ver and psinfo|1 adds
     * psinfo 20, while rfc|6 is skipped.
     */
    private UptimeHostEntity addCommands(UptimeHostEntity host, String[] agentCheckAll, int runType) {
        if (agentCheckAll != null) {
            for (String command : agentCheckAll) {
                String[] agentCommandType = command.split("\\|");
                logger.debug("Command Version: " + agentCommandType[0]);
                logger.debug("Command Type: " + agentCommandType[1]);
                logger.debug("Command: " + command);
                if (Integer.parseInt(agentCommandType[1]) == runType) {
                    if (agentCommandType[0].equals("psinfo")) {
                        // psinfo is sent with the argument 20 appended; other commands go through
                        // unchanged.
                        agentCommandType[0] = "psinfo 20";
                    }
                    logger.debug("Added command: " + agentCommandType[0]);

                    host.addEntityCommands(agentCommandType[0]);
                }

            }
        }
        logger.debug("Get Before EntityCheckoutput");
        return host;
    }


}
