package com.meldaro.uptime.base.display.report.networkbandwidth;

import java.util.HashMap;
import java.util.Map;

/**
 * A class that collects the network bandwidth data for a system.
 *
 */
public class NetworkBandwidthEntity {
    private Long id;
    private String name;
    private Map<String, NetworkBandwidthInterface> interfaces = new HashMap<String, NetworkBandwidthInterface>(); 
    private Integer packetsToBytesRatio;
   
    
    public NetworkBandwidthEntity() {
        
    }
    
    public void setPacketsToBytesRatio(Integer inPacketsToBytesRatio) {
        this.packetsToBytesRatio = inPacketsToBytesRatio;
    }
    /**
     * Add a bytes sample to an interface found by its name.
     * @param interfaceName
     * @param inBytes
     * @param outBytes
     */
    public void addInterface(String interfaceName, long inBytes, long outBytes) {
        NetworkBandwidthInterface iface = lookupInterface(interfaceName);
        iface.addBytes(inBytes, outBytes);
        
    }
    
    /**
     * Returns the interface from the list or creates a new one and returns it.
     * @param interfaceName
     * @return
     */
    public NetworkBandwidthInterface lookupInterface(String interfaceName) {
        // Interfaces are keyed by name, so repeated samples for one name build up in a single
        // object. The ratio is copied in only at creation, so it must be set on the entity before
        // the first sample arrives.
        NetworkBandwidthInterface iface = interfaces.get(interfaceName);
        if (iface == null) {
            iface = new NetworkBandwidthInterface();
            iface.setName(interfaceName);
            iface.setPacketsToBytesRatio(packetsToBytesRatio);
            interfaces.put(interfaceName, iface);
        }
        return iface;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long entityId) {
        this.id = entityId;
    }

    /**
     * This reaches only interfaces that already exist, so call it after all samples are added or
     * later interfaces keep a null interval.
     */
    public void setSecondsInInterval(long secondsInInterval) {
        for (NetworkBandwidthInterface interf : interfaces.values()) {
            interf.setSecondsInInterval(secondsInInterval);
        }
    }

    public Map<String, NetworkBandwidthInterface> getNetworkBandwidthInterfaces() {
        return interfaces;
    }
    
    public void setName(String entityName) {
        this.name = entityName;
    }

    public String getName() {
        return name;
    }

    /**
     * This replaces the map outright, and later lookups add to the map passed in.
     */
    public void setInterfaces(Map<String, NetworkBandwidthInterface> networkInterfaces) {
        interfaces = networkInterfaces;
    }
    
    public Map<String, NetworkBandwidthInterface> getInterfaces() {
        return interfaces;
    }
    
}
