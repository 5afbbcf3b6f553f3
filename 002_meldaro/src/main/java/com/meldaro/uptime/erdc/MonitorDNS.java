package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Random;
import java.util.TreeSet;

/**
 * Sends a single A-record query over UDP and reports the IPv4 addresses returned, sorted as
 * strings.
 */
public class MonitorDNS extends MonitorWithMonitorVariables {

    private String lookupName;
    /**
     * This counter is never reset, so CNAME answers from earlier runs of this instance also count.
     */
    private long cnames;

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        // The port is set before super.setParameters so that 53 is the default, which a port in
        // the parameters can then override.
        setPort(53);
        super.setParameters(params, instanceId);

        lookupName = checkRequired("lookup");
    }

    @Override
    protected void monitor() throws IOException {
        DatagramSocket socket = null;
        // The same 512-byte buffer holds the query and is then overwritten by the reply.
        byte[] packetData = new byte[512];
        try {
            socket = connect();
            // The timeout keeps receive from blocking forever when no reply arrives.
            socket.setSoTimeout(getTimeout().asMilliseconds());
            headerSection(packetData);
            questionSection(packetData);
            setTheQname(packetData);
            setQType(packetData);
            setQClass(packetData);
            send(socket, packetData);
            receive(socket, packetData);

            handleResponse(packetData);
        } finally {
            if (socket != null) {
                socket.close();
            }
        }

    }

    private void handleResponse(byte[] packetData) {
        TreeSet<String> orderedIps = new TreeSet<String>();
        // Check for error in response
        if (hasError(packetData)) {
            setMessageAndStatus(packetData);

        } else {
            //Decode the response
            int numAnswers = ((packetData[6] & 0xff) << 8) | (packetData[7] & 0xff);
            // Skip the header, lookup name and query information, start at the first answer section
            int ansIndex = lookupName.length() + 17 + 2 - 1;
            //Loop through the answer section returning a list of ips that match the name
            // Skip over the header, query information and names in the answer section
            String[] addrString = new String[numAnswers];
            for (int count = 0; count < numAnswers; count++) {
                addrString[count] = "";
                // These bounds checks stop a truncated or malformed reply from reading past the
                // buffer.
                if (ansIndex < 0 || ansIndex + 12 > packetData.length) {
                    break;
                }
                // Name should always be there so just skipping the name for now
                int addrSize = ((packetData[ansIndex + 10] & 0xff) << 8) | (packetData[ansIndex + 11] & 0xff);
                if (ansIndex + 12 + addrSize > packetData.length) {
                    break;
                }
                //rdata exists so this is the address
                //check for a type 1 response
                if ((packetData[ansIndex + 2] == 0) && (packetData[ansIndex + 3] == 1)) {
                    //set start pos to beginning of current address and then scan forward to first instance of .
                    String ipAddress = "";
                    StringBuilder ipBuffer = new StringBuilder();
                    // All but the last rdata byte are written followed by a dot, and a negative
                    // byte gets 256 added to read it as unsigned; for example, -64 becomes 192.
                    for (int i = 12; i < 12 + addrSize - 1; i++) {
                        if (packetData[ansIndex + i] < 0) {
                            ipBuffer.append(packetData[ansIndex + i] + 256);
                        } else {
                            ipBuffer.append(packetData[ansIndex + i]);
                        }
                        ipBuffer.append(".");
                    }
                    ipAddress += ipBuffer.toString();
                    //Get last part of address
                    if (packetData[ansIndex + 12 + addrSize - 1] < 0) {
                        ipAddress += packetData[ansIndex + 12 + addrSize - 1] + 256;
                    } else {
                        ipAddress += packetData[ansIndex + 12 + addrSize - 1];
                    }
                    orderedIps.add(ipAddress);
                } else {
                    // A non-A record is not counted as an answer, but the index still moves past
                    // it.
                    count--;
                    numAnswers--;
                    cnames++;
                }
                //Increment to the next answer entry
                ansIndex = ansIndex + 12 + addrSize;
            }

            String ipList = Imploder.implode(", ", orderedIps);
            addVariable("address", ipList);
            String msg = "Address " + lookupName + " resolves to " + ipList;
            // Bit 0x4 of byte 2 is the authoritative-answer flag.
            if ((packetData[2] & 0x4) == 0) {
                setMessage(msg + " non-authoritatively");
            } else {
                setMessage(msg + " authoritatively");
            }

            // The message is replaced when only CNAME records came back and no address was found.
            if (cnames > 0 && numAnswers == 0) {
                setMessage("Only CNAME data returned");
            }

        }
    }

    private boolean hasError(byte[] packetData) {
        // The low four bits of byte 3 hold the response code, and any non-zero value means an
        // error.
        return ((packetData[3] & 0xf) != 0);
    }

    private void setMessageAndStatus(byte[] packetData) {
        switch (packetData[3] & 0xf) {
            case 1:
                setMessage("Format error in request");
                setState(ErdcTransientState.CRIT);
                break;
            case 2:
                setMessage("Server failure, could not process request");
                setState(ErdcTransientState.CRIT);
                break;
            case 3:
                setMessage("DNS lookup name error");
                setState(ErdcTransientState.CRIT);
                break;
            case 4:
                setMessage("Operation not implemented on server");
                setState(ErdcTransientState.CRIT);
                break;
            case 5:
                setMessage("Request refused by server");
                setState(ErdcTransientState.CRIT);
                break;
            default:
                setMessage("Unknown error in response from server");
                setState(ErdcTransientState.CRIT);
                break;
        }
    }

    private void receive(DatagramSocket socket, byte[] packetData) throws IOException {
        socket.receive(new DatagramPacket(packetData, 512));
    }

    private void send(DatagramSocket socket, byte[] packetData) throws IOException {
        // The query length is the 12-byte header plus the name's length, its length byte, its
        // terminating zero byte, and 4 bytes for QTYPE and QCLASS. For "a.b" that is 21 bytes.
        socket.send(new DatagramPacket(packetData, lookupName.length() + 17 + 1));
    }

    private void setQClass(byte[] packetData) {
        //Set qclass, internet type query allways type 1
        //char of 16
        packetData[lookupName.length() + 16] = 0;
        //char of 17
        packetData[lookupName.length() + 17] = 1;
    }

    private void setQType(byte[] packetData) {
        //set qtype, address lookup allways is 1
        //char of 14
        packetData[lookupName.length() + 14] = 0;
        //char of 15
        packetData[lookupName.length() + 15] = 1;
    }

    private void questionSection(byte[] packetData) {
        if (lookupName.indexOf('.') == -1) {
            // The first length byte is the length of the first label, or of the whole name when it
            // has no dots.
            packetData[12] = (byte) (lookupName.length());
        } else {
            packetData[12] = (byte) lookupName.indexOf('.');
        }
    }

    private DatagramSocket connect() throws SocketException, UnknownHostException {
        DatagramSocket socket = new DatagramSocket();
        socket.connect(InetAddress.getByName(getHostname()), getPort());
        return socket;
    }

    private void headerSection(byte[] packetData) {
        Random random = new Random();
        // The 16-bit query ID is random.
        packetData[0] = (byte) random.nextInt((1 << 8));
        packetData[1] = (byte) random.nextInt((1 << 8));
        // Second set of 16 bit divided into 2 x 8 bit setting the rd field (bit
        // at 0x100 is 1)
        packetData[2] = 1;
        packetData[3] = 0;
        //Load total number of questions in 2 bytes
        packetData[4] = 0;
        //only one question
        packetData[5] = 1;
        //Load number of answers in 2 bytes(ommit), name servers(ommit), and
        //additional records(ommit)
        packetData[6] = 0;
        packetData[7] = 0;
        packetData[8] = 0;
        packetData[9] = 0;
        packetData[10] = 0;
        packetData[11] = 0;
    }

    private void setTheQname(byte[] packetData) {
        for (int index = 13; index < lookupName.length() + 13; index++) {
            if ((byte) lookupName.charAt(index - 13) == '.') {
                if (lookupName.indexOf('.', index - 13 + 1) == -1) {
                    packetData[index] = (byte) (lookupName.length() - (index - 13 + 1));
                } else {
                    packetData[index] = (byte) (lookupName.indexOf('.', index - 13 + 1) - (index - 13 + 1));
                }
            } else {
                packetData[index] = (byte) lookupName.charAt(index - 13);
            }
        }
    }

}
