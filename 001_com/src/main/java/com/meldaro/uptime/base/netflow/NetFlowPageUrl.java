package com.meldaro.uptime.base.netflow;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.configuration.NetFlow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Builds the external flow-report link. The parameters newFilterType and newFilterData are matched
 * entry by entry.
 */
public class NetFlowPageUrl {

    private final NetFlow netFlowConfig;

    public NetFlowPageUrl(final NetFlow newFlowConfig) {
        super();
        this.netFlowConfig = newFlowConfig;
    }

    /**
     * 
     * @param timeRange
     * @param exporterDeviceIps list of elements (i.e. network router) that export netflow data to scrutinizer. The list contains the users interface ips on that element.
     * @param elementIp used only when netflow on the element is disabled. elementIp here is the user's interface ip. (same as in exporterDeviesIp list)
     * @return a Url if MyView has access to Scrutinizer info   NULL o/w.
     */
    public String getNetFlowDisabledUrl(String timeRange, Collection<String> exporterDeviceIps, String elementIp) {
        if (shouldRedirectToScrutinizer(exporterDeviceIps))
            return getUrl(timeRange, exporterDeviceIps, elementIp);
        return null;
    }
    
    /**
     * {@link NetFlowPageUrl#getNetFlowDisabledUrl(String, Collection, String)}
     */
    public String getNetFlowEnabledUrl(String timeRange, List<String> exporterDeviceIp) {
        if (shouldRedirectToScrutinizer(exporterDeviceIp))
            return getUrl(timeRange, exporterDeviceIp, null);
        return null;
    }    
    
    private String getUrl(  String timeRange,
                            Collection<String> exporterDeviceIps,
                            String elementIp){
    
        // A null elementIp marks the NetFlow-enabled case. It drives the filter type, the element
        // entry and the trailing tab anchor.
        boolean isNetFlowEnabled = isEntityNetFlowEnabled(elementIp);
        
        String url = "http://" + netFlowConfig.getHostname() + getPort() + "/index.html?";
        
        // create the url GET parameters/query string
        url += "popID=NEW";
        
        // When disabled there is one sdfDips per exporter plus a final sdfIps, matching the order
        // of newFilterData. Two exporters give sdfDips|sdfDips|sdfIps.
        url += "&" + getNewFilterType(isNetFlowEnabled, exporterDeviceIps.size());

        url += "&" + getNewFilterData(exporterDeviceIps, elementIp);
        
        url += "&newReportType=ports&newDirection=both&dateRange=" + timeRange;
        
        url += "&user=" + encodeParam(netFlowConfig.getUsername()) + "&pass=" + encodeParam(netFlowConfig.getPassword());
        
        // The fragment must stay last, since anything after '#' is not part of the query.
        if(isNetFlowEnabled){
            //this will open up the netflow tab on scrutinizer
            url += "#tab=tab3";
        }
        
        return url;
    }

    private String encodeParam(String value) {
        try {
            // String.valueOf turns a null credential into the text "null" instead of throwing.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available in the JVM, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
    
    /**
     * 
     * @return ":<port number>" when port number is defined and valid, "" o/w.
     */
    private String getPort() {
        
        Integer port = this.netFlowConfig.getPort();
       
        // A null port, or one outside 1..65535, is left off so the scheme default applies. Port
        // 243 gives ":243".
        if(!isPortEmpty(port) && isPortInRange(port))
            return ":" + this.netFlowConfig.getPort();
        
        return "";
    }

    private boolean isPortEmpty(Integer port) {
        return (port == null);
    }

    private boolean isPortInRange(Integer port) {
        return port > 0 && port < 65536;
    }    
    
    private String getNewFilterType(boolean isNetFlowEnabled, int numberOfDips){
        
        String filterType = "newFilterType=";
        
        if(isNetFlowEnabled)
            filterType += "sdfDips";
        else{
            for(int i = 0; i < numberOfDips; ++i)
                filterType += "sdfDips|";
            
            filterType += "sdfIps";
        }   
        
        return filterType;
    }
    
    private String getNewFilterData(    Collection<String> exporterDeviceIps, 
                                        String elementIp){
        String value = "newFilterData=";
    
        value += getFormattedIpList(exporterDeviceIps);
        
        // The element IP is added in dotted form with _src, not in hex like the exporters.
        if( !isEntityNetFlowEnabled(elementIp) )
            value += "|in_" + elementIp + "_src";         
        
        return value;
    }
    
    private String getFormattedIpList(Collection<String> exporterDeviceIps){
        
        Collection<String> formattedIps = new ArrayList<String>();
        
        for(String ip : exporterDeviceIps){
            String formattedp = "in_" + getElementIpInHex(ip) + "_ALL";
            formattedIps.add(formattedp);
        }
        
        Imploder imploder = new Imploder();
        return imploder.implode("|", formattedIps);
    }
    
    /**
     * @param deviceIps exporter device ips for the element
     * @return true when NetFlow is enabled in the configuration and at least one device ip is given.
     */
    private boolean shouldRedirectToScrutinizer( Collection<String> deviceIps) {

        // A null or empty exporter list yields no URL, as does a disabled config.
        return netFlowConfig.isEnabled() && deviceIps != null && deviceIps.size() > 0;
    }
    
    private boolean isEntityNetFlowEnabled(String elementIp) {
        return (elementIp == null);
    }

    
    private String getElementIpInHex(String deviceIp){
        
        if(isEntityNetFlowEnabled(deviceIp))
            return null;
        
        StringTokenizer ipTokens = new StringTokenizer(deviceIp, ".");
                
        String hexIp = "";
        
        while(ipTokens.hasMoreTokens()){

            String ipOctet = ipTokens.nextToken();
            
            String hexToken = toHex(ipOctet);
            
            hexIp += hexToken;
        }
        return hexIp.toUpperCase();
    }
    
    /**
     * Integer.parseInt throws NumberFormatException on a non-numeric octet.
     */
    private String toHex(String ipOctet){
        
        String hexString = Integer.toHexString(Integer.parseInt(ipOctet));
        
        // This keeps each octet at two hex digits, so 10 becomes "0a" and then "0A" after the
        // upper-casing.
        if(hexString.length() == 1) //pad single-digit hex values with a leading 0
            hexString = "0" + hexString;
        
        return hexString;
    }
}
