/*
 * Replacement for the SessionFactory of the com.starla.smb.client SMB client (not served by any
 * registry), with only the member this project calls: SendMessage, the net-send alert's popup
 * message. It hands on to the served jcifs library, which resolves the host's messenger name
 * (NetBIOS suffix 0x03) and opens the NetBIOS session to it; the message itself goes as an SMB
 * "send single block message" request over that session.
 */
package com.starla.smb.client;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import jcifs.netbios.NbtAddress;
import jcifs.netbios.NbtSocket;

public class SessionFactory {

	private static final int MESSENGER_SUFFIX = 0x03;
	private static final int NETBIOS_SESSION_PORT = 139;
	private static final int SMB_COM_SEND_MESSAGE = 0xD0;
	private static final int SOCKET_TIMEOUT_MILLIS = 30000;
	private static final Charset OEM = Charset.forName("US-ASCII");

	private SessionFactory() {
	}

	/**
	 * Sends the message as a popup to the messenger service of the given NetBIOS host. Throws when
	 * the host has no messenger name, cannot be reached or refuses the message.
	 */
	public static void SendMessage(String hostname, String message) throws IOException {
		NbtAddress address = NbtAddress.getByName(hostname, MESSENGER_SUFFIX, null);
		NbtSocket socket = new NbtSocket(address, null, NETBIOS_SESSION_PORT, null, 0);
		try {
			socket.setSoTimeout(SOCKET_TIMEOUT_MILLIS);
			String from = NbtAddress.getLocalName().name;
			byte[] request = buildSendMessageRequest(from, hostname.toUpperCase(), message == null ? "" : message);
			OutputStream out = socket.getOutputStream();
			out.write(request);
			out.flush();
			checkResponse(socket.getInputStream());
		} finally {
			socket.close();
		}
	}

	private static byte[] buildSendMessageRequest(String from, String to, String message) {
		byte[] text = message.getBytes(OEM);
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(0x04);
		writeString(data, from);
		data.write(0x04);
		writeString(data, to);
		data.write(0x01);
		data.write(text.length & 0xFF);
		data.write((text.length >> 8) & 0xFF);
		data.write(text, 0, text.length);
		byte[] bytes = data.toByteArray();

		ByteArrayOutputStream smb = new ByteArrayOutputStream();
		smb.write(0xFF);
		smb.write('S');
		smb.write('M');
		smb.write('B');
		smb.write(SMB_COM_SEND_MESSAGE);
		// status, flags, flags2, pid high, signature, reserved, tid, pid, uid, mid: all zero
		smb.write(new byte[27], 0, 27);
		smb.write(0); // word count
		smb.write(bytes.length & 0xFF);
		smb.write((bytes.length >> 8) & 0xFF);
		smb.write(bytes, 0, bytes.length);
		byte[] body = smb.toByteArray();

		// NetBIOS session message: type 0, then a 17-bit length
		byte[] packet = new byte[body.length + 4];
		packet[0] = 0x00;
		packet[1] = (byte) ((body.length >> 16) & 0x01);
		packet[2] = (byte) ((body.length >> 8) & 0xFF);
		packet[3] = (byte) (body.length & 0xFF);
		System.arraycopy(body, 0, packet, 4, body.length);
		return packet;
	}

	private static void writeString(ByteArrayOutputStream out, String value) {
		byte[] bytes = value.getBytes(OEM);
		out.write(bytes, 0, bytes.length);
		out.write(0);
	}

	private static void checkResponse(InputStream in) throws IOException {
		DataInputStream data = new DataInputStream(in);
		byte[] header = new byte[4];
		data.readFully(header);
		int length = ((header[1] & 0x01) << 16) | ((header[2] & 0xFF) << 8) | (header[3] & 0xFF);
		byte[] body = new byte[length];
		data.readFully(body);
		if (length < 9 || (body[0] & 0xFF) != 0xFF || body[1] != 'S' || body[2] != 'M' || body[3] != 'B') {
			throw new IOException("Unexpected reply to the net send message.");
		}
		int status = (body[5] & 0xFF) | ((body[6] & 0xFF) << 8) | ((body[7] & 0xFF) << 16) | ((body[8] & 0xFF) << 24);
		if (status != 0) {
			throw new IOException("Net send message refused, SMB status 0x" + Integer.toHexString(status));
		}
	}
}
