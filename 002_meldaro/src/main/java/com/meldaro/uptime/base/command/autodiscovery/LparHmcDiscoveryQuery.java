/*
 * Data-service query that lists the managed systems an HMC reports, or returns error rows instead.
 * getResultSet first checks the hostname, username and password parameters. If any is empty, it
 * returns one error row per problem and never contacts the HMC. Otherwise it connects with those
 * credentials, fetches every system's info, and writes one row per system, marking whether its IP
 * is already among the inventory's hostnames. A connection failure becomes a single error row
 * carrying the exception message.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.erdc.lpar.HmcSystemInfoRetriever;
import com.meldaro.uptime.erdc.lpar.communication.HmcCommunicator;
import com.meldaro.uptime.erdc.lpar.communication.HmcConnectionException;
import com.meldaro.uptime.erdc.lpar.parsing.HmcSystemInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class LparHmcDiscoveryQuery extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        // Fixed name under which this query is identified.
        return "LPAR_HMC_DISCOVERY_QUERY";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        List<String> errors = validateParameters();
        
        if (!errors.isEmpty()) return getErrorResponse(errors);
        
        try 
        {
            return buildResultPage(getHmcInfos());
        } 
        catch (HmcConnectionException e) 
        {
            // Validation passed, so the list is empty here and the response holds only the
            // connection message.
            errors.add(e.getMessage());
            return getErrorResponse(errors);
        }
        
    }

    private List<HmcSystemInfo> getHmcInfos() throws HmcConnectionException 
    {
        HmcSystemInfoRetriever systemInfoRetriever = createHmcInfoRetriever();
        List<HmcSystemInfo> hmcInfo = systemInfoRetriever.getSystemInfoAll();
        return hmcInfo;
    }

    private BasicDataServiceResultSet buildResultPage(List<HmcSystemInfo> systemInfos) 
    {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        
        // Loaded once before the loop and reused for every system row.
        Collection<String> addedHosts = getAddedHosts();
        String hostName = parameters.getString("hmc-hostname");
        String userName = parameters.getString("hmc-username");
        String password = parameters.getString("hmc-password");
        
        for (HmcSystemInfo systemInfo : systemInfos)
        {
            String ip = systemInfo.getIpAddress();
            // Compares the system's IP with the stored hostname values, so a system counts as
            // added only if it was stored under that IP string.
            boolean isAdded = addedHosts.contains(ip);

            resultSet.makeNewRow();
            
            // Each row repeats the HMC hostname, username and password taken from the request
            // parameters.
            resultSet.setValue("hmchostname", hostName);
            resultSet.setValue("username", userName);
            resultSet.setValue("password", password);
            
            resultSet.setValue("managedserver", systemInfo.getManagedServer());
            // The LPAR/HMC subtype id is stored boxed as a Long.
            resultSet.setValue("systemSubtypeId", Long.valueOf(EntitySubTypes.SubType.LparHmc.id));
            resultSet.setValue("iconurl", "icon-system.gif");
            resultSet.setBooleanDeprecated("isadded", isAdded);
            resultSet.setValue("ipaddress", systemInfo.getIpAddress());
            String formattedPartitions = getFormattedPartitions(systemInfo);
            resultSet.setValue("partitions", formattedPartitions);
        }
        return resultSet;
    }

    private String getFormattedPartitions(HmcSystemInfo systemInfo) 
    {
        List<String> partitions = systemInfo.getPartitions();
        // Joins the partition names into one column value, with ", " as the separator.
        return Imploder.implode(", ", partitions);
    }

    private Collection<String> getAddedHosts() 
    {
        UptimeHostNameMapLoader nameLoader = new UptimeHostNameMapLoader();
        // Loads only hostnames, keyed by system id; only the values are used.
        nameLoader.setHostnameOnly(true);
        Map<Long, String> idToNameMap = nameLoader.execute();
        return idToNameMap.values();
    }

    private BasicDataServiceResultSet getErrorResponse(List<String> errorMessages) 
    {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        // Each message gets its own row with a single "error" column.
        for (String error : errorMessages)
        {
            resultSet.makeNewRow();
            resultSet.setValue("error", error);
        }
        return resultSet;
    }

    private HmcSystemInfoRetriever createHmcInfoRetriever() 
    {
        String hmcHostname = parameters.getString("hmc-hostname");
        String username = parameters.getString("hmc-username");
        String password = parameters.getString("hmc-password");
        
        HmcCommunicator hmcCommunicator = new HmcCommunicator(hmcHostname, username, password);
        
        HmcSystemInfoRetriever systemInfoRetriever = new HmcSystemInfoRetriever();
        systemInfoRetriever.setCommunicator(hmcCommunicator);
        
        return systemInfoRetriever;
    }

    private List<String> validateParameters() 
    {
        List<String> errorMessages = new ArrayList<String>();
        
        // Checks run in the order username, password, hostname, and each failure adds its own
        // message.
        if (parameters.isEmpty("hmc-username")) errorMessages.add("Username is empty.");
        
        if (parameters.isEmpty("hmc-password")) errorMessages.add("Password is empty.");
        
        if (parameters.isEmpty("hmc-hostname")) errorMessages.add("Host name is empty.");
        
        return errorMessages;
    }

}
