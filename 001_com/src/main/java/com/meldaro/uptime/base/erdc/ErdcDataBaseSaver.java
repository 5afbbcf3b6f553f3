/*
 * Writes one ErdcDataBase value to the database. The setters supply the value and the session, and
 * save then picks a typed InstanceSaver from the value's getType().
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.base.erdc.datasaving.ErdcDataBase;
import com.meldaro.uptime.base.erdc.datasaving.ErdcDecimalData;
import com.meldaro.uptime.base.erdc.datasaving.ErdcDecimalDataMetaData;
import com.meldaro.uptime.base.erdc.datasaving.ErdcIntegerData;
import com.meldaro.uptime.base.erdc.datasaving.ErdcIntegerDataMetaData;
import com.meldaro.uptime.base.erdc.datasaving.ErdcStringData;
import com.meldaro.uptime.base.erdc.datasaving.ErdcStringDataMetaData;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public class ErdcDataBaseSaver {

	private Session session;
	private ErdcDataBase objectToSave;
	
	public void setObjectToSave(ErdcDataBase data){
		this.objectToSave = data;
	}
	
	/**
	 * Does nothing when no object is set or when its type is none of DECIMAL, INTEGER or STRING.
	 * The cast in each branch assumes the runtime class matches the type tag, and a mismatch
	 * throws ClassCastException.
	 */
	public void save(){
		if (objectToSave == null)
			return;
		if (objectToSave.getType() == ErdcDataType.DECIMAL){
			// Each branch pairs the data class with its own metadata, so decimal, integer and
			// string values go to separate tables.
			InstanceSaver<ErdcDecimalData> saver = new InstanceSaver<ErdcDecimalData>(new ErdcDecimalDataMetaData());
			saver.setConnectorFromSession(session);
			saver.setObjectToSave((ErdcDecimalData)objectToSave);
			saver.execute();
		}else if (objectToSave.getType() == ErdcDataType.INTEGER){
			InstanceSaver<ErdcIntegerData> saver = new InstanceSaver<ErdcIntegerData>(new ErdcIntegerDataMetaData());
			saver.setConnectorFromSession(session);
			saver.setObjectToSave((ErdcIntegerData)objectToSave);
			saver.execute();
		}else if (objectToSave.getType() == ErdcDataType.STRING){
			InstanceSaver<ErdcStringData> saver = new InstanceSaver<ErdcStringData>(new ErdcStringDataMetaData());
			saver.setConnectorFromSession(session);
			saver.setObjectToSave((ErdcStringData)objectToSave);
			saver.execute();
		}
	}

	/**
	 * Must be set before save, because each saver takes its connection from this session.
	 */
	public void setSession(Session session) {
		this.session = session;
	}
}
