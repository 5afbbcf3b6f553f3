/*
 * Manual run that loads the host with id 1 and deletes it through UptimeHostDeleter, passing the
 * id read back from the loaded host.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.base.entity.UptimeHostLoader;

public class DeleteEntityTestApp {

	public static void main(String[] args) {
	    UptimeHostLoader loader = new UptimeHostLoader();
	    loader.setId(1L);
	    UptimeHost host = loader.load();
	    UptimeHostDeleter deleter = new UptimeHostDeleter();
	    deleter.setHostId(host.getHostId());
	    deleter.delete();
	}
}
