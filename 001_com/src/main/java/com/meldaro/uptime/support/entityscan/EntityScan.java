/*
 * Serves the entity scan support page and runs the checks it asks for; GET is handled the same as
 * POST. A request with no 'hostname' parameter and no ticked host checkbox gets the form built by
 * AgentOutputUptimeHosts. When an 'id' parameter is given, the form also lists, grouped by system
 * type, the monitored hosts visible to that user. Any other request collects the ticked
 * 'command|type' checkboxes and checks the typed-in host and every ticked listed host with a check
 * object of the matching type. The joined checkSystem output is saved through LogParseSaveToFile
 * and echoed inside a PRE block.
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

public class EntityScan extends HttpServlet{

	/**
	 * This overall class handles the HTML including the manipulation of the Uptime Server API 
	 * 
	 */

	/* Constants*/

	//agent commands	
	private final String[] AGENTCHECK = {"ver|1", "sysinfo|1", "bsdsysv|1", "vxprint|1", "sadc_cpu|1", "tcpinfo|1", "df-k|1", "psinfo|1", "mpstat|1", "netstat|1", "whoin|1"};
	//SNMP COMMANDS 
	private final String[] SNMPCHECK = {"rfc|6","hostresources|6", "ucdsnmp|6",};
	//NRM COMMANDS
	private final String[] NRMCHECK = {"generalinfo|4", "healthinfo|4","psinfonovell|4", "compconfig|4" };

	/**
	 * Each command string has the form 'name|type', and addCommands keeps a command only when the
	 * number after '|' equals the run type; the SNMP commands carry 6, so SNMP V3 hosts use them
	 * too. The order of ALLAGENTTYPES sets the order of the host blocks on the form and of the
	 * results on the run page.
	 */
	private final int[] ALLAGENTTYPES = {1,4,6,7}; 
	//agent params
	private final int AGENT = 1 ; 
	private final int NOVELL_NRM = 4 ; 
	private final int SNMPV12 = 6;
	private final int SNMPV3 = 7;
	//logging
	private static Logger logger = Logger.getLogger(EntityScan.class);

	/**
	 * Delegating lets a plain link, such as one carrying '?id=', open the same form a POST would.
	 */
	public void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException{
		doPost (request, response);
	}

	/**
	 * This method handles posts and determines where to route.
	 */
	public void doPost(final HttpServletRequest request, final HttpServletResponse response) throws IOException{
		PrintWriter out = response.getWriter();

		try{

			ArrayList<String[]> systemCheck = new ArrayList<String[]>();

			systemCheck.add(AGENTCHECK);
			systemCheck.add(SNMPCHECK);
			systemCheck.add(NRMCHECK);

			// Becomes true when a run is requested: the hostname parameter exists, even if empty,
			// or any listed host checkbox is ticked.
			Boolean flag = false; 

			if(request.getParameter("hostname") != null){	
				flag = true;
			}

			String hostname  = request.getParameter("hostname");

			/*note that parameters route to different page only if they exist, 
			 *not if they have a value, sometimes they exist with no value.   
			 */

			for(int agenttype : ALLAGENTTYPES){

				logger.debug("totalentity|"+agenttype);
				logger.debug("Value: " + request.getParameter("totalentity|"+agenttype));

				// The hidden total says how many 'entity<i>|<type>' names to probe; a non-numeric
				// total makes parseInt throw, and the outer catch turns that into the error line.
				if (request.getParameterMap().containsKey("totalentity|"+agenttype) && request.getParameter("totalentity|"+agenttype) != null){
					for(int i = 0 ; i < Integer.parseInt(request.getParameter("totalentity|"+agenttype)) ; i++){

						if(request.getParameter("entity"+i+"|"+agenttype) != null){
							logger.debug("entity" + i +"|"+agenttype);
							logger.debug("Value: entity" + i+"|"+agenttype);

							flag = true;
						}
					}
				}
			}

			//output the initial for info page
			if(!flag){

				out.println(AgentOutputUptimeHosts.outputHeader().toString());
				out.println(AgentOutputUptimeHosts.outputBodyHost().toString());
				out.println(AgentOutputUptimeHosts.outputAgentTypes(systemCheck).toString());
				out.println("<br> ");


				try{

					// Without an 'id' parameter the host list is left out and only the query form
					// and command checkboxes appear. A failure in this block, such as a
					// non-numeric id, is caught locally, so the form and page are still closed
					// below.
					if(request.getParameterMap().containsKey("id")){

						Collection<Long> visible_entities = new ArrayList<Long>();

						UserGroupEntityIdsByUserListLoader loader = new UserGroupEntityIdsByUserListLoader();
						loader.setUserId(Long.parseLong(request.getParameter("id")));
						visible_entities = (Collection<Long>) loader.execute();

						Collection<UptimeHost> hosts = (Collection<UptimeHost>) new UptimeHostListLoader().execute();
						SupportHosts HostsCollection = new SupportHosts(hosts);
						StringBuilder htmloutput = new StringBuilder();

						for(int agentType : ALLAGENTTYPES){					
							htmloutput.append(AgentOutputUptimeHosts.outputAgentSystems(HostsCollection.getAgentHosts(agentType,visible_entities),agentType).toString());
						}

						out.println(htmloutput.toString());

					}

				}

				catch(Exception e){
					logger.error("Unable to load host list", e);
					out.println("Unable to load host list");
				}



				out.println("</form>");
				out.println();
				out.println("</body>");
				out.println("</html>");	


			}else{



				StringBuilder result = new StringBuilder(); 
				// The file is created and opened before runLine, and it is closed before getMsg is
				// read, which is the order used below.
				LogParseSaveToFile FileObject = new LogParseSaveToFile ("entitiesoutput.txt", 5000 );
				FileObject.createDir();
				FileObject.open();

				/**
				 * manages output for HTML if there was a postback
				 */
				out.println("<html>");
				out.println("<head>");
				out.println("</head>");
				/**
				 * gets results for checked checkbox
				 */

				String commandsToRun = "";

				// A ticked checkbox submits its own 'name|type' string as its value, and an
				// unticked one gives null, which concatenation turns into the text 'null' that is
				// then stripped. With only 'rfc|6' and 'ver|1' ticked, the SNMP loop leaves
				// 'rfc|6;;;' and the agent loop appends 'ver|1;' plus more semicolons.
				for(String agentCheck: SNMPCHECK){
					commandsToRun += (request.getParameter(agentCheck)  + ";");
					commandsToRun = commandsToRun.replaceAll("null","");
				}


				for(String agentCheck: AGENTCHECK){
					commandsToRun += (request.getParameter(agentCheck)  + ";");
					commandsToRun = commandsToRun.replaceAll("null","");
				}

				for(String agentCheck: NRMCHECK){
					commandsToRun += (request.getParameter(agentCheck)  + ";");
					commandsToRun = commandsToRun.replaceAll("null","");
				}

				// Collapses each run of semicolons and drops a leading one, so 'rfc|6;;;ver|1;;;;'
				// becomes 'rfc|6;ver|1;'.
				commandsToRun = commandsToRun.replaceAll(";+", ";");
				commandsToRun = commandsToRun.replaceAll("^;", "");
				commandsToRun = commandsToRun.replace(";+$", "");
				logger.debug("Commands To Run" +":" +commandsToRun);

				String[] agentCheckAll = null;

				if(commandsToRun.equals("")){
					agentCheckAll = null;
				}
				else{
					// String.split drops trailing empty strings, so 'rfc|6;ver|1;' gives exactly
					// two entries.
					agentCheckAll = commandsToRun.split(";");
					logger.debug("Commands to run has values");
				}
			

				// The single-host check runs only with a hostname and a non-empty systemType; a
				// non-numeric systemType makes parseInt throw into the outer catch.
				if(hostname != null && !hostname.equals("null") && request.getParameter("systemType") != null && !request.getParameter("systemType").equals("")){

					int type = Integer.parseInt(request.getParameter("systemType"));
					UptimeHostEntity singleEntity;
					
					logger.debug(type);
					
					// runType selects which commands addCommands keeps. It differs from type only
					// for SNMP V3, which is set to 6 below so that the SNMP commands apply.
					int runType = type;
					
					switch (type){

					case AGENT: singleEntity = new UptimeAgentCheck();

					singleEntity.setHost(hostname);
					singleEntity.setEntityType(AGENT);

					
					logger.debug("got after agent scan check");

					if(request.getParameter("ssl") != null && request.getParameter("ssl").equals("true") ){
						singleEntity.setSSL("true");
						logger.debug("got after ssl");
					}
					else{
						logger.debug("before set ssl");
						singleEntity.setSSL("false"); 
						logger.debug("after set ssl");
					}	
					if(request.getParameter("port") != null && !request.getParameter("port").equals("")){	
						singleEntity.setPort(request.getParameter("port"));
					}else{
						// An empty or absent port falls back to a per-type default: 9998 here,
						// 8008 for NRM, and the standard SNMP port 161 for both SNMP types.
						singleEntity.setPort("9998");
						logger.debug("Setting default port:");
					}

					break;
					case NOVELL_NRM: 
						logger.debug("Creating NovelL Agent Class");
					singleEntity = new NovellNRMAgentCheck();
					singleEntity.setHost(hostname);
					singleEntity.setPassword(request.getParameter("password"));
					singleEntity.setUserName(request.getParameter("username"));

					if(request.getParameter("port")!= null && !request.getParameter("port").equals("")){
						singleEntity.setPort(request.getParameter("port"));
					}
					else{
						singleEntity.setPort("8008");
					}

					break;
					case SNMPV12: 
						singleEntity = new SnmpAgentCheck();

					
					
					singleEntity.setHost(hostname);
					
					

					if(request.getParameter("port") !=null && !request.getParameter("port").equals("")){
						singleEntity.setPort(request.getParameter("port")); 
					}
					else{
						singleEntity.setPort("161");
					}

					singleEntity.setEntityType(SNMPV12);

					break;

					case SNMPV3: 
						singleEntity = new SnmpAgentCheck();

					singleEntity.setHost(hostname);
					singleEntity.setEntityType(SNMPV3);
					singleEntity.setUserName(request.getParameter("username"));
					// For SNMP V3 the form's Password field becomes the privacy password, and the
					// Authentication Password field becomes the authentication password.
					singleEntity.setPrivPassword(request.getParameter("password"));
					singleEntity.setAuthPassword(request.getParameter("authentication"));

					if(request.getParameter("port") !=null && !request.getParameter("port").equals("")){
						singleEntity.setPort(request.getParameter("port")); 
					}
					else{
						singleEntity.setPort("161");
					}
					runType = SNMPV12;

					break;

					// An unknown type code prints a notice and uses a base UptimeHostEntity;
					// because runType equals that code, no command suffix matches and no commands
					// are added.
					default: out.println("No System Information Available <br> <br>");
					logger.debug("Shouldn't be error please contact support");
					singleEntity = new UptimeHostEntity(); 

					}


					singleEntity.setQuery(true);

					singleEntity = addCommands(singleEntity, agentCheckAll, runType); 

					result.append(singleEntity.checkSystem());

				}

				/**
				 * Final output for the system
				 */
				for(int agentType : ALLAGENTTYPES){
					logger.debug("Running Agent Type: " + agentType);
					int runType = agentType;
					logger.debug(request.getParameter("totalentity|" + agentType));
					// Types absent from the request, or with a total of '0', are skipped; only
					// ticked boxes are submitted, so unticked indexes are passed over.
					if(request.getParameter("totalentity|"+ agentType) != null && !request.getParameter("totalentity|"+ agentType).equals("0")){
						int totalSystems = Integer.parseInt(request.getParameter("totalentity|"+ agentType));

						for(int i = 0; i < totalSystems ; i++){

							if(request.getParameter("entity" + i + "|" + agentType) != null){

								if(agentType == SNMPV3){
									runType = SNMPV12;
								}


								UptimeHostEntity singleEntity; 

								// Both SNMP versions use SnmpAgentCheck, chosen by runType, while
								// setEntityType below still records the real code, which is 7 for
								// V3.
								if(runType == SNMPV12){
									singleEntity = new SnmpAgentCheck();
									logger.debug("*************Running SNMP:***************");
								}else if(agentType == NOVELL_NRM){
									singleEntity = new NovellNRMAgentCheck();
									logger.debug("Running Novell:");
								}
								else if(agentType == AGENT){
									singleEntity = new UptimeAgentCheck();
									logger.debug("Running Agent:");
								}

								else{
									// Not reached for the four codes in ALLAGENTTYPES, since each
									// of them matches a branch above; if it is reached, doPost
									// returns with nothing more written.
									logger.debug("Shouldn't be here: "+agentType);
									singleEntity = null;
									return;
								}


								// split takes a regex, so the pipe is escaped; 'web01|42' yields
								// the host 'web01' and the host id 42.
								String[] hostparam = request.getParameter("entity" + i + "|" + agentType).split("\\|"); 

								singleEntity.setHost(hostparam[0]);
								singleEntity.setHostId(Long.parseLong(hostparam[1]));
								singleEntity.setEntityType(agentType);
								singleEntity = addCommands(singleEntity , agentCheckAll, runType);

								logger.debug("Get Before EntityCheckoutput");
								logger.debug("Entity Type: " + singleEntity.getEntityType());
								singleEntity.setQuery(false);

								result.append(singleEntity.checkSystem());

								singleEntity = null;
							}
						}
					}
				}

				out.println("<body>");
				
				// The whole result goes to the file in one call, and the file is closed before its
				// message is printed.
				FileObject.runLine(result.toString());			
				FileObject.close();
				
				out.println(FileObject.getMsg());
				out.println("<PRE>");
				
				out.println(result.toString());
				
				out.println("</PRE>");
				out.println("</BODY>");
				out.println("</HTML>");
			}

		}
		catch(Exception ex){
			logger.error("Entity scan request failed", ex);
			out.println("Unable to process the request");
		}
	}

	/**
	 * This method adds commands from the html form to the host, keeping only those of the given run type
	 */

	private  UptimeHostEntity addCommands(UptimeHostEntity host, String[] agentCheckAll , int runType){
		// Returns the same host after adding each command whose type suffix equals runType, and
		// 'psinfo' is passed on as 'psinfo 20'. For example, {'rfc|6', 'psinfo|1'} with runType 1
		// adds only 'psinfo 20'. Each entry needs a '|' followed by an integer, as the fixed
		// command strings have.
		if (agentCheckAll !=null){
			for(String command: agentCheckAll){

				String[] agentCommandType = command.split("\\|");

				logger.debug("Command Version: " + agentCommandType[0]);
				logger.debug("Command Type: " + agentCommandType[1]);
				logger.debug("Command: " + command);

				if(Integer.parseInt(agentCommandType[1]) == runType ){
					if(agentCommandType[0].equals("psinfo")){
						agentCommandType[0]="psinfo 20";
					}

					logger.debug("Added command: " + agentCommandType[0].toString());
					host.addEntityCommands(agentCommandType[0]);
				}
			}
		}

		logger.debug("Get Before EntityCheckoutput");
		return host;
	}

}
