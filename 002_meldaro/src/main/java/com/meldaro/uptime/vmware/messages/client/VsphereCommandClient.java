/*
 * Forwards a vSphere command from a UI-only instance to its monitoring station over HTTP.
 * sendVsphereCommand returns at once unless the startup config marks this instance as UI-only.
 * Otherwise it posts the message as JSON to a URL that getMonitoringStationUrl builds from the
 * configured host and optional command port. Send failures are logged as warnings and are not
 * rethrown.
 */
package com.meldaro.uptime.vmware.messages.client;

import com.google.common.base.Charsets;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.StackLogger;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.json.JSONObject;

/**
 * This is the client (UI-only instance) portion of the vSphere command
 * infrastructure.
 */
public class VsphereCommandClient {
    /**
     * Sends a command to the monitoring station as JSON.
     *
     * If this instance is not a UI-only instance, then this does nothing.
     */
    public void sendVsphereCommand(VsphereCommandMessage command) {
        if (!Uptime.getStartupConfig().isUiOnlyInstance()) {
            // Nothing to do for single-all-in-one instances
            return;
        }
        String url = getMonitoringStationUrl();
        PostMethod post = new PostMethod(url);
        // The org.json bean constructor reads the public getters, so the body carries the command
        // and vmwareObjectId values.
        byte[] bytes = new JSONObject(command).toString().getBytes(Charsets.UTF_8);
        RequestEntity requestEntity = new ByteArrayRequestEntity(bytes, "application/json");
        post.setRequestEntity(requestEntity);
        HttpClient http = new HttpClient();
        try {
            http.executeMethod(post);
        } catch (IOException e) {
            StackLogger.warn(this, e, "Could not send vSphere command %s:%s to %s", command.getCommand(),
                    command.getVmwareObjectId(), url);
        } finally {
            // Runs whether or not the post failed, handing the connection back to the client.
            post.releaseConnection();
        }
    }

    private String getMonitoringStationUrl() {
        String host = Uptime.getStartupConfig().getUiOnlyInstanceMonitoringStationHost();
        Integer port = Uptime.getStartupConfig().getUiOnlyInstanceMonitoringStationCommandPort();
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://");
        urlBuilder.append(host);
        if (port != null) {
            urlBuilder.append(':');
            urlBuilder.append(port);
        }
        urlBuilder.append("/vsphere/");
        return urlBuilder.toString();
    }

}
