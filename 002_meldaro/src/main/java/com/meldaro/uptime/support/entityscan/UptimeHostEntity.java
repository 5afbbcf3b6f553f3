/*
 * Base type for the entity checks. It holds the host name, host id, entity type, query flag and an
 * ordered list of commands to run, and resolves the connection parameters a check starts from. The
 * credential, port and SSL accessors here discard their input or return fixed values, and
 * subclasses override the ones they need.
 */
package com.meldaro.uptime.support.entityscan;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.util.Parameters;

import java.util.ArrayList;
import java.util.Collection;

public class UptimeHostEntity {
     /**
      * ArrayList keeps insertion order and allows duplicates, so subclasses run commands in the
      * order added, repeats included.
      */
     private final Collection<String> entityCommands = new ArrayList<String>();
     private String hostname;
     private Integer entityTypeId;
     /**
      * The field is a primitive long, so setHostId unboxes its argument and a null id throws
      * NullPointerException.
      */
     private long hostid;
     private boolean query;
     protected void setQuery(final boolean query)
     {
         this.query = query;
     }
     protected boolean getQuery()
     {
         return query;
     }
     protected void setEntityType(final Integer entity)
     {
         this.entityTypeId=entity;
     }
     private Long getHostId() {
     	return this.hostid;
     }
     protected void setHostId(final Long id)
     {
        this.hostid = id;
     }
     protected Integer getEntityType()
     {
         return this.entityTypeId;    
     }
     protected void setHost(final String host)
     {
         this.hostname = host;
     }
     protected String getHost()
     {
         return this.hostname;
     }
     protected Collection<String> getEntityCommands()
     {
     	return this.entityCommands;
     }
     protected void addEntityCommands(final String commands)
     {
         this.entityCommands.add(commands);
     }
    /**
     * Entity types without a subclass fall back to this fixed message.
     */
    protected String checkSystem()
        {
         return "Host Not Implemented"; 
        }
    protected Parameters getParameters() {
		// In query mode an empty Parameters object is returned and subclasses fill the connection
		// fields themselves; otherwise the stored performance instance for this host id is loaded
		// and its parameters returned.
		if(query) {
			return new Parameters();
		} else {
			final PerformanceErdcInstanceByEntityLoader erdc_instance = new PerformanceErdcInstanceByEntityLoader();
			// The host id must already be set, since it selects which stored instance is loaded.
			erdc_instance.setEntityId(getHostId());
			final ErdcInstance perf_gatherer = erdc_instance.load();
			return perf_gatherer.getParameters();
		}
    }


    
    /**
     * The credential, port and SSL setters here discard their arguments, and the getters return
     * fixed text or false, so subclasses must override both halves of a pair to keep a value.
     */
    protected void setPassword(final String pass) {
    
    }
    protected String getPassword() {
        return "not implemented";
    }

    protected void setUserName(final String user) {
        
    }
    protected String getUserName() {
        return "not implemented";
    }
    protected void setPort(final String port)
    {
        
    }
    protected String getPort() {
    return "not implementend";
    }
    protected void setSSL(final String port)
    {
        
    }
    protected Boolean getSSL() {
        return false;
    }
    protected void setAuthPassword(final String pass) {
        
    }
     protected String getAuthPassword() {
        return "not implemented"; 
    }
     protected void setPrivPassword(final String pass) {
         
     }
       protected String getPrivPassword() {
        return "not implemented"; 
    }

    
}
