package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.Monitor;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Random;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Sends a single UDP DNS query for the A record of the "lookup" name, and reports the addresses
 * returned.
 */
public class MonitorDNS extends Monitor {
	public Logger logger = LogManager.getLogger(MonitorDNS.class);
	private String lookupName;
	private long cnames;
	
	public MonitorDNS() {
		super();
	}
	
	public void setParameters(Parameters params, Long instanceId) {
		
		// The default port 53 is set before super.setParameters, so a port given in the parameters
		// can override it.
		setPort(53);

		super.setParameters(params, instanceId);

		lookupName = checkRequired("lookup");
	}

    protected void monitor() throws IOException {

        DatagramSocket theSocket = null;

        //Declare send, receive packet arrays
        byte[] theDns = new byte[512];
        // Strings are immutable, so the addresses gathered in handleResponse never reach this
        // variable.
        String addr = "";

        try {
            theSocket = connect();
            theSocket.setSoTimeout(getTimeout().asMilliseconds());

            // The header takes bytes 0-11, and the question starts at byte 12. The QNAME takes
            // length+2 bytes, and QTYPE and QCLASS follow it.
            headerSection(theDns);

            questionSection(theDns);
            setTheQname(theDns);
            setQType(theDns);
            setQClass(theDns);

            send(theSocket, theDns);
            receive(theSocket, theDns);
            handleResponse(theDns, addr);
        } finally {
            // Close the DatagramSocket.
            if (theSocket != null) {
                theSocket.close();
            }
        }
    }

	private void handleResponse(byte[] theDns, String addr) {
		// The low 4 bits of byte 3 are RCODE, and zero means no error.
		if (((theDns[3] & 0x0f) == 0)) {

			// Data returned as Answer
			int	answerCount = ((theDns[6] & 0xff) << 8) + (theDns[7] & 0xff);

			int i;
			int ansIndex;
			// Assumes the answer starts right after the echoed question. For "a.com" (length 5),
			// the question ends at byte 22, so the first answer is at index 23.
			ansIndex = lookupName.length() + 17 + 2 - 1;
			int addrSize;
			String[] addrString = new String[answerCount];
			for (i = 0; i < answerCount; i++) {
				// Stops before reading a record header past the 512-byte buffer.
				if (ansIndex + 12 > theDns.length) {
					break;
				}
				addrString[i] = "";

				// This data on the form:
				// Offset Bytes Field
				// N 2 OFFSET
				// N+2 2 TYPE
				// N+4 2 CLASS
				// N+6 4 TTL
				// N+10 2 LENGTH
				// N+12 LENGTH ADDRESS

				// Get the size of field
				addrSize = ((theDns[ansIndex + 10] & 0xff) << 8) + (theDns[ansIndex + 11] & 0xff);
				if (ansIndex + 12 + addrSize > theDns.length) {
					addrString[i] = null;
					break;
				}
				// Check type and see if we received a CNAME
				String normalString = "";
				// Only TYPE 1 (A record) is parsed; each RDATA byte is written as an unsigned
				// decimal, joined with dots.
				if ((theDns[ansIndex + 2] == 0x0000)
						&& (theDns[ansIndex + 3] == 0x0001)) {
					int count;
					//Convert the bytes received to unsigned char, add to the address string
					for (count = 12; count < 12 + addrSize - 1; count++) {

						if (theDns[ansIndex + count] < 0) {
							addrString[i] += theDns[ansIndex + count] + 256;
						} else {
							addrString[i] += theDns[ansIndex + count];
						}

						normalString += (char) theDns[ansIndex + count];
						addrString[i] += ".";
					}
					if (theDns[ansIndex + 12 + addrSize - 1] < 0) {
						addrString[i] += theDns[ansIndex + 12 + addrSize - 1] + 256;
					} else {
						addrString[i] += theDns[ansIndex + 12 + addrSize - 1];
					}
					//Add the address string to the list
					addr += addrString[i] + ", ";
				} else {
					// A non-A record (such as a CNAME) is not counted. The same slot i is used
					// again, and answerCount drops so that only A records remain counted.
					i--;
					answerCount--;
					cnames++;
				}
				ansIndex += 12 + addrSize;
			}//for
			for (String val: addrString){
				if (val != null){
					addVariable("address", val);
				}
			}

			String msg = "Address " + lookupName + " resolves to " + addr;
			// Bit 0x04 of byte 2 is the AA (authoritative answer) flag.
			if ((theDns[2] & 0x04) != 0) {
				setMessage(msg + " authoritatively");
				setState(ErdcTransientState.TBD);
			} else {
				setMessage(msg + "non-authoritatively");
				setState(ErdcTransientState.TBD);
			}

			// If we got CNAMEs only but no A records, complain
			if (cnames > 0 && answerCount == 0) {
				setMessage("Only CNAME data returned");
				setState(ErdcTransientState.TBD);
			}

		} else {
			setMessageAndStatus(theDns);
		}
	}

	private void setMessageAndStatus(byte[] theDns) {
		// An error occurred.  Infer the kind of error as best we can
		switch ((theDns[3] & 0x0f)) {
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

	private void receive(DatagramSocket theSocket, byte[] theDns) throws IOException {
		DatagramPacket revPacket = new DatagramPacket(theDns, 512);
		theSocket.receive(revPacket);
	}

	private void send(DatagramSocket theSocket, byte[] theDns) throws IOException {
		// Query length: 12 header bytes, plus the QNAME of length+2, plus 4 bytes for QTYPE and
		// QCLASS, gives length+18.
		DatagramPacket sendPacket = new DatagramPacket(theDns, lookupName.length() + 17 + 1);
		theSocket.send(sendPacket);
	}

	private void setQClass(byte[] theDns) {
		//Set QClass - always internet
		theDns[lookupName.length() + 16] = 0x00;
		theDns[lookupName.length() + 17] = 0x01;
	}

	private void setQType(byte[] theDns) {
		//Set QType - always "A" record for this app
		theDns[lookupName.length() + 14] = 0x00;
		theDns[lookupName.length() + 15] = 0x01;
	}

	private void questionSection(byte[] theDns) {
		//Index into QNAME
		if (lookupName.indexOf('.') != -1) {
			// The first label length is the offset of the first dot, or the whole name if it has
			// no dot. Labels longer than 63 bytes are not checked.
			theDns[12] = (byte) (lookupName.indexOf('.'));
		} else {
			theDns[12] = (byte) (lookupName.length());
		}
	}

    private DatagramSocket connect() throws SocketException, UnknownHostException {
        DatagramSocket theSocket = new DatagramSocket();
        theSocket.connect(InetAddress.getByName(getHostname()), getPort().intValue());
        return theSocket;
    }

    private void headerSection(byte[] theDns) {
        // Random query ID
        Random random = new Random();
        theDns[0] = (byte) random.nextInt(256);
        theDns[1] = (byte) random.nextInt(256);

        //setup for a ID, Query, Opcode, AA, TC, RD
        theDns[2] = 0x01;
        theDns[3] = 0x00;

        //Set QDCOUNT - number of queries - always 1
        theDns[4] = 0x00;
        theDns[5] = 0x01;

        //Set ANCOUNT - resource records in Answer section - always 0
        theDns[6] = 0x00;
        theDns[7] = 0x00;

        //Set NSCOOUNT - resource records in Authority section - always 0
        theDns[8] = 0x00;
        theDns[9] = 0x00;

        //Set ARCOUNT - resource records in Additional records section - always 0
        theDns[10] = 0x00;
        theDns[11] = 0x00;
    }

    private void setTheQname(byte[] theDns) {

		for (int i = 13; i < lookupName.length() + 13; i++) {
			if ((byte) (lookupName.charAt(i - 13)) == '.') {
				if (lookupName.indexOf('.', i - 13 + 1) != -1) {
					theDns[i] = (byte) (lookupName.indexOf('.', i - 13 + 1) - (i - 13 + 1));
				} else {
					theDns[i] = (byte) (lookupName.length() - (i - 13 + 1));
				}
			} else {
				theDns[i] = (byte) (lookupName.charAt(i - 13));
			}
		}

	}
}
