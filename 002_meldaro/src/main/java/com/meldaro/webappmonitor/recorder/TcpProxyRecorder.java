package com.meldaro.webappmonitor.recorder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * The recording proxy of the web-transaction recorder. The browser is pointed at it
 * (localhost:8001); it passes every request on, to the site or through the corporate proxy when
 * one is set, and while recording writes each request into the ResultsObject as the script that
 * TcpProxyParser reads: a "pageN" line when the browser asks for a new HTML page, then "GET url"
 * or "POST url" lines, "POST-DATA" for form posts and "Auth:" for basic authentication.
 * Checkpoints marked by the user go in as "CHK name" lines. HTTPS is tunnelled unrecorded.
 */
public class TcpProxyRecorder implements Runnable {
  private static final Logger logger = LogManager.getLogger(TcpProxyRecorder.class);
  public static final int LOCAL_PORT = 8001;
  private static final int MAX_HEAD = 64 * 1024;

  private String corporateProxyHost;
  private String corporateProxyPort;
  private ResultsObject resultsObject;
  /**
   * Both flags are volatile because other threads set them while the proxy threads read them.
   */
  private volatile boolean recording;
  private volatile boolean running = true;
  private ServerSocket serverSocket;
  private final ExecutorService connections = Executors.newCachedThreadPool();
  private int pageNumber;

  /**
   * Accepts browser connections on localhost until kill is called; each is served on its own
   * thread.
   */
  public void run() {
	try {
	  // Bound to the loopback address only, so only a browser on this machine can connect. The
	  // backlog is 50.
	  serverSocket = new ServerSocket(LOCAL_PORT, 50, InetAddress.getLoopbackAddress());
	  while (running) {
		// accept blocks here. kill closes the server socket to break out, and the IOException that
		// follows is not logged because running is then false.
		final Socket client = serverSocket.accept();
		connections.execute(new Runnable() {
		  public void run() {
			handle(client);
		  }
		});
	  }
	} catch (IOException e) {
	  if (running) {
		logger.error("Recording proxy stopped: " + e.getMessage(), e);
	  }
	} finally {
	  connections.shutdownNow();
	}
  }

  private void handle(Socket client) {
	Socket server = null;
	try {
	  InputStream fromClient = client.getInputStream();
	  byte[] head = readHead(fromClient);
	  if (head == null) {
		return;
	  }
	  // ISO-8859-1 maps each byte to one char, so the header lines turn back into the same bytes
	  // when forwarded.
	  List<String> lines = splitLines(new String(head, "ISO-8859-1"));
	  // Expects "METHOD target HTTP/version". A shorter request line closes the connection without
	  // any reply.
	  String[] requestLine = lines.get(0).split(" ");
	  if (requestLine.length < 3) {
		return;
	  }
	  String method = requestLine[0];
	  if ("CONNECT".equalsIgnoreCase(method)) {
		// The raw head is passed on so that it can be forwarded to the corporate proxy.
		tunnel(client, requestLine[1], head);
		return;
	  }
	  URL url = new URL(requestLine[1]);
	  // The body is read in full before recording, so POST-DATA holds all of it. Without
	  // Content-Length the body is empty.
	  byte[] body = readBody(fromClient, header(lines, "Content-Length"));
	  if (recording) {
		record(method, url, lines, body);
	  }
	  int port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
	  server = hasCorporateProxy() ? new Socket(corporateProxyHost, Integer.parseInt(corporateProxyPort)) : new Socket(url.getHost(), port);
	  OutputStream toServer = server.getOutputStream();
	  // Through a proxy the request keeps its full URL; a site gets only the path.
	  String target = hasCorporateProxy() ? requestLine[1] : url.getFile().length() == 0 ? "/" : url.getFile();
	  StringBuilder forwarded = new StringBuilder(method + " " + target + " " + requestLine[2] + "\r\n");
	  for (String line : lines.subList(1, lines.size())) {
		String name = line.indexOf(':') > 0 ? line.substring(0, line.indexOf(':')).trim() : "";
		// The browser's connection headers are dropped because this proxy always closes the
		// connection after one response.
		if (!name.equalsIgnoreCase("Connection") && !name.equalsIgnoreCase("Proxy-Connection") && !name.equalsIgnoreCase("Keep-Alive")) {
		  forwarded.append(line).append("\r\n");
		}
	  }
	  // One request per connection, so the end of the response is the end of the stream.
	  forwarded.append("Connection: close\r\n\r\n");
	  toServer.write(forwarded.toString().getBytes("ISO-8859-1"));
	  toServer.write(body);
	  toServer.flush();
	  copy(server.getInputStream(), client.getOutputStream());
	} catch (IOException e) {
	  logger.debug("Proxy request failed: " + e.getMessage());
	} finally {
	  close(server);
	  close(client);
	}
  }

  /**
   * Writes one request into the script. A request that accepts HTML first is the browser asking
   * for a page, so it starts a new one; the images, styles and scripts that follow belong to it.
   */
  private synchronized void record(String method, URL url, List<String> lines, byte[] body) throws IOException {
	if (url.getPath().toLowerCase().endsWith("/favicon.ico")) {
	  return;
	}
	String accept = header(lines, "Accept");
	StringBuilder script = new StringBuilder();
	// The first request always starts page1, even when it does not accept HTML, so no request line
	// ever comes before a page line.
	if (pageNumber == 0 || (accept != null && accept.trim().startsWith("text/html"))) {
	  pageNumber++;
	  script.append("page").append(pageNumber).append("\n");
	}
	// Spaces are escaped so the URL stays one token on its line.
	script.append(method.toUpperCase()).append(" ").append(url.toExternalForm().replace(" ", "%20")).append("\n");
	if ("POST".equalsIgnoreCase(method) && body.length > 0) {
	  // Line breaks are removed so the form data stays on the single POST-DATA line.
	  script.append("POST-DATA ").append(new String(body, "ISO-8859-1").replaceAll("[\r\n]+", "")).append("\n");
	}
	String authorization = header(lines, "Authorization");
	// Matches "Basic " (6 chars) ignoring case. Only the credentials after it are written.
	if (authorization != null && authorization.trim().regionMatches(true, 0, "Basic ", 0, 6)) {
	  script.append("Auth: ").append(authorization.trim().substring(6).trim()).append("\n");
	}
	resultsObject.append(script.toString());
  }

  /**
   * Relays an HTTPS connection byte for byte, to the site or through the corporate proxy.
   */
  private void tunnel(final Socket client, String hostAndPort, byte[] head) throws IOException {
	final Socket server;
	if (hasCorporateProxy()) {
	  server = new Socket(corporateProxyHost, Integer.parseInt(corporateProxyPort));
	  // The corporate proxy answers the CONNECT itself.
	  server.getOutputStream().write(head);
	} else {
	  // lastIndexOf takes the port after the last colon of "host:port".
	  int colon = hostAndPort.lastIndexOf(':');
	  server = new Socket(hostAndPort.substring(0, colon), Integer.parseInt(hostAndPort.substring(colon + 1)));
	  client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
	}
	try {
	  // One direction is copied on a pool thread and the other here. Whichever side ends closes
	  // the server socket, which then ends the other copy.
	  connections.execute(new Runnable() {
		public void run() {
		  try {
			copy(client.getInputStream(), server.getOutputStream());
		  } catch (IOException e) {
			logger.debug("Tunnel closed: " + e.getMessage());
		  } finally {
			close(server);
		  }
		}
	  });
	  copy(server.getInputStream(), client.getOutputStream());
	} finally {
	  close(server);
	}
  }

  private boolean hasCorporateProxy() {
	return corporateProxyHost != null && corporateProxyHost.trim().length() > 0
		&& corporateProxyPort != null && corporateProxyPort.trim().length() > 0;
  }

  /**
   * The request line and headers, up to the empty line; null when the browser sent nothing.
   */
  private byte[] readHead(InputStream in) throws IOException {
	ByteArrayOutputStream head = new ByteArrayOutputStream();
	int last4 = 0;
	int b;
	// Reads byte by byte so nothing of the body is taken; the head ends at CR LF CR LF.
	while (last4 != 0x0D0A0D0A && (b = in.read()) != -1) {
	  head.write(b);
	  // The shift drops the oldest byte, so last4 always holds the latest four bytes read.
	  last4 = (last4 << 8) | b;
	  // The 64 KB cap stops a request with no empty line from growing the buffer without bound.
	  if (head.size() > MAX_HEAD) {
		throw new IOException("Request head too long");
	  }
	}
	return head.size() == 0 ? null : head.toByteArray();
  }

  private byte[] readBody(InputStream in, String contentLength) throws IOException {
	int length = contentLength == null ? 0 : Integer.parseInt(contentLength.trim());
	byte[] body = new byte[length];
	int read = 0;
	while (read < length) {
	  // read may return fewer bytes than asked for, so it loops until the whole length has
	  // arrived.
	  int count = in.read(body, read, length - read);
	  if (count == -1) {
		throw new IOException("Request body ended early");
	  }
	  read += count;
	}
	return body;
  }

  private List<String> splitLines(String head) {
	List<String> lines = new ArrayList<String>();
	for (String line : head.split("\r\n")) {
	  // Empty lines are dropped, including the one that ends the head.
	  if (line.length() > 0) {
		lines.add(line);
	  }
	}
	return lines;
  }

  private String header(List<String> lines, String name) {
	// Skips the request line. Names compare ignoring case, and the first matching header wins.
	for (String line : lines.subList(1, lines.size())) {
	  int colon = line.indexOf(':');
	  if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
		return line.substring(colon + 1).trim();
	  }
	}
	return null;
  }

  private void copy(InputStream in, OutputStream out) throws IOException {
	byte[] buffer = new byte[8192];
	int count;
	while ((count = in.read(buffer)) != -1) {
	  out.write(buffer, 0, count);
	  // Each chunk is flushed so the browser gets data as soon as it arrives.
	  out.flush();
	}
  }

  private void close(Socket socket) {
	if (socket != null) {
	  try {
		socket.close();
	  } catch (IOException e) {
		logger.debug("Could not close socket: " + e.getMessage());
	  }
	}
  }

  public void startRecording() {
	recording = true;
  }

  public void stopRecording() {
	recording = false;
  }

  /**
   * Marks a checkpoint: the pages recorded since the last one form a transaction of this name.
   */
  public synchronized void addUserTrx(String checkpoint) {
	// The caller passes the whole line, such as "CHK name". Only the newline is added.
	resultsObject.append(checkpoint + "\n");
  }

  /**
   * Stops accepting connections and ends the ones in progress.
   */
  public void kill() {
	running = false;
	// Cleared too, so requests that reach the recording check after kill are not written.
	recording = false;
	try {
	  if (serverSocket != null) {
		serverSocket.close();
	  }
	} catch (IOException e) {
	  logger.debug("Could not close proxy socket: " + e.getMessage());
	}
	// Interrupts the handler threads as well as stopping new ones.
	connections.shutdownNow();
  }

  public void setCorporateProxyHost(String corporateProxyHost) {
	this.corporateProxyHost = corporateProxyHost;
  }

  public void setCorporateProxyPort(String corporateProxyPort) {
	this.corporateProxyPort = corporateProxyPort;
  }

  public void setResultsObject(ResultsObject resultsObject) {
	this.resultsObject = resultsObject;
  }
}
