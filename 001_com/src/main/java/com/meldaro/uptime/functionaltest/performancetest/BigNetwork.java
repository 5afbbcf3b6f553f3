/*
 * Adds ten monitored systems to the store through AddSystemCommand, then makes every entity with
 * no visibility row visible to user group 1. main runs the steps in order: logging setup, the
 * adds, then the visibility pass.
 */
package com.meldaro.uptime.functionaltest.performancetest;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.AddSystemCommand;
import com.meldaro.uptime.base.datastore.UptimeConnection;
import com.meldaro.uptime.base.util.Parameters;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Random;

import org.apache.log4j.PropertyConfigurator;

public class BigNetwork {
	public static void main(String[] args) throws Exception {
		init();
		Random random = new Random();

		AddSystemCommand command = new AddSystemCommand();
		Parameters parameters = new Parameters();

		// One Parameters object is reused, so these fixed keys stay set for every add and only the
		// per-host keys are overwritten in each pass.
		parameters.put("use-ssl", "false");
		parameters.put("systemSystemGroup", "1");
		parameters.put("systemType", "1");		
		parameters.put("systemSubtype", "1");

		for (int i = 0; i < 10; i++) {
			// Ids run from 0 to 9,999,999 and appear in the hostname, the display name and the
			// console line.
			int id = random.nextInt(10000000);

			parameters.put("hostname", "file:" + id);
			parameters.put("displayName", "Host #" + id);
			parameters.put("description", "Load testing");

			System.out.println("Adding host #" + id);
			command.setParameters(parameters);
			command.execute();
		}

		updateVisibility();
	}

	private static void init() {
		// The file path is relative, so it is resolved against the working directory.
		PropertyConfigurator.configure("log4j.properties");
	}

	private static void updateVisibility() throws SQLException {
		Uptime.loadConfig();
		UptimeConnection uconn = new UptimeConnection();
		uconn.connect();
		Connection conn = uconn.getConnection();

		// The left join with the "is null" filter keeps only entities that have no visibility row
		// for any group.
		PreparedStatement select = conn.prepareStatement("select entity.entity_id from entity left join user_group_entity_visibility on entity.entity_id = user_group_entity_visibility.entity_id where user_group_entity_visibility.entity_id is null");
		PreparedStatement insert = conn
				.prepareStatement("insert into user_group_entity_visibility (user_group_id, entity_id) values (1, ?)");
		ResultSet rs = select.executeQuery();
		while (rs.next()) {
			int id = rs.getInt(1);
			insert.setInt(1, id);
			// Each insert runs on its own, one row per id returned.
			insert.execute();
		}

		// The inserts are committed together once the loop ends.
		uconn.doCommit();
	}
}
