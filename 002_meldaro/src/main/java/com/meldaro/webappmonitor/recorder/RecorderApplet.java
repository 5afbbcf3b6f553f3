/*
 * Swing applet that drives a web transaction recording: init reads the proxyhost and proxyport
 * parameters, builds the UI, starts the proxy through Recorder and begins recording. Each button
 * reports to actionPerformed, which dispatches on the action command. The applet registers itself
 * as the ResultsObject listener and copies the recorded text into the results area on
 * "updateResults". "Start over" clears the results, kills the proxy and reruns init. "Next >>"
 * kills the proxy, posts the recorded text to post2file.php under a timestamp file name, then
 * opens get2post.php with that same name.
 */
package com.meldaro.webappmonitor.recorder;

import com.meldaro.uptime.applet.common.JButtonWithBackgroundImage;
import com.meldaro.uptime.applet.common.JLabelWithBackgroundImage;
import com.meldaro.uptime.applet.common.UptimeSwingStyle;
import com.meldaro.uptime.base.util.UrlEncoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.LineBorder;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class RecorderApplet extends JApplet implements ActionListener {
  private static final Logger logger = LogManager.getLogger(RecorderApplet.class);
  
  /**
   * Replaced by each init call, including the one startOver makes.
   */
  private Recorder recorder;

  private JButton resetBtn;
  private JTextField transName;
  private JButton markCheckpointBtn;
  private JTextArea resultsText;

  // Running count of checkpoints so we can default names like "checkpoint 1," "checkpoint 2," etc:
  private int checkPointNumber;

  /**
   * Also rerun by startOver, so it resets the counter and rebuilds the recorder and the content
   * pane; the proxy is started before recording because Recorder reaches the sniffer that
   * startProxy creates.
   */
  public void init() {
    super.init();
    checkPointNumber = 1;
    // getParameter returns null for a missing parameter, and these values go to the sniffer
    // unchecked.
    String proxyHost = getParameter("proxyhost");
    String proxyPort = getParameter("proxyport");

    recorder = new Recorder();
    recorder.setProxyHost(proxyHost);
    recorder.setProxyPort(proxyPort);

    JPanel content = getContentPanel();
    setContentPane(content);

    setBackground(Color.WHITE);

    startTheSniffer();
    startRecording();

    setSize(700, 420);
  }

  private JPanel getContentPanel() {
    JPanel content = new JPanel(new BorderLayout());

    content.add(getTitle(), BorderLayout.NORTH);
    // Must run before the panels below, which add the resetBtn, transName and markCheckpointBtn
    // fields it creates.
    setupButtons();

    JPanel mainPanel = new JPanel(new FlowLayout());
    mainPanel.setBackground(Color.WHITE);


    mainPanel.add(getHelpPanel());

    mainPanel.add(getResultsPanel());

    mainPanel.add(getCheckpointPanel());

    content.add(mainPanel, BorderLayout.CENTER);
    content.add(nextButtonPanel(), BorderLayout.SOUTH);
    validate();
    return content;
  }

	private JPanel getHelpPanel() {
		JPanel helpPanel = new JPanel();
		helpPanel.setLayout(new BorderLayout());
		helpPanel.add(getHelpTextPanel(), BorderLayout.NORTH);
		helpPanel.add(helpButtonPanel(), BorderLayout.SOUTH);
		UptimeSwingStyle.setUptimeContentBoxStyle(helpPanel);

		return helpPanel;
	}

  private JPanel helpButtonPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    panel.add(createButton("Additional Help", "help"), BorderLayout.EAST);
	panel.setBackground(Color.WHITE);
    return panel;
  }

  private JLabelWithBackgroundImage getHelpTextPanel() {
	JLabelWithBackgroundImage panel = new JLabelWithBackgroundImage();
	panel.setPreferredSize(new Dimension(628, 184));
	// Loaded from the classpath next to this class; the label is sized to fit the image.
	ImageIcon backgroundImage = new ImageIcon(RecorderApplet.class.getResource("/com/meldaro/webappmonitor/recorder/help.gif"));
	panel.setBackgroundImage(backgroundImage);
	panel.validate();
    return panel;
  }

	private void popupHelp() {
		try {
			getAppletContext().showDocument(new URL(getCodeBase() + "/help.php?topic=web-app-recorder-help"), "_blank");
		} catch (MalformedURLException e) {
			logger.debug("Error loading help", e);
		}
	}

	private JPanel nextButtonPanel() {
    JPanelWithBackground panel = new JPanelWithBackground();
    panel.setLayout(new BorderLayout());

	JPanel p2 = new JPanel();
	p2.setLayout(new GridLayout(1, 2));

	p2.add(resetBtn);
	p2.add(getNextButton());

	// Borderless, transparent and fixed so the buttons sit on the panel background, right-aligned
	// through EAST.
	JToolBar toolbar = new JToolBar();
	toolbar.setBorder(null);
	toolbar.setOpaque(false);
	toolbar.setFloatable(false);
    toolbar.add(resetBtn);
	toolbar.addSeparator();
	toolbar.add(getNextButton());

	panel.add(toolbar, BorderLayout.EAST);
    return panel;
  }

	private JPanel getResultsPanel() {
		JPanel panel = new JPanel();
		// Read-only, 15 rows by 58 columns; it shows "Recording...." until the first updateResults
		// replaces it.
		resultsText = new JTextArea(15, 58);
		resultsText.setEditable(false);
		resultsText.setText("Recording....");
		resultsText.setBackground(Color.WHITE);
		panel.setBackground(Color.WHITE);

		JScrollPane scrollPane = new JScrollPane(resultsText);
		scrollPane.setBackground(Color.WHITE);
		scrollPane.setBorder(new LineBorder(Color.black, 1));
		validate();
		panel.add(scrollPane, BorderLayout.CENTER);
		return panel;
	}

  private void setupButtons() {
    // These command strings select branches in actionPerformed.
    resetBtn = createButton("Start over", "startOver");
	markCheckpointBtn = createButton("Mark checkpoint", "chk");
	transName = new JTextField(20);
	// Stays disabled until startRecording enables it.
	transName.setEnabled(false);
	// Right after init this is "Checkpoint 1".
	transName.setText(getCheckpointName());
    transName.addFocusListener(getFocusListener());
	UptimeSwingStyle.setTextFieldStyle(transName);
  }

  private FocusListener getFocusListener() {
	return new FocusListener() {
	  public void focusGained(FocusEvent e) {
		// Selecting the whole default name lets typing replace it in one go.
		transName.selectAll();
	  }

	  public void focusLost(FocusEvent e) {
	  }
	};
  }

  /**
   * Default checkpoint names to "Checkpoint 1," "Checkpoint 2," etc:
   *
   * @return A generated checkpoint name
   */
  private String getCheckpointName() {
	return "Checkpoint " + checkPointNumber;
  }

  private JButton createButton(String label, String actionCommand) {
    JButtonWithBackgroundImage button = new JButtonWithBackgroundImage(label);
    // Every button made here reports to this applet, so the command string alone decides the
    // handler.
    button.addActionListener(this);
    button.setActionCommand(actionCommand);
    button.setEnabled(true);
    return button;
  }

  private JLabel getTitle() {
    JLabelWithBackgroundImage title = new JLabelWithBackgroundImage(" Web Application Transaction Recorder");
    title.setFont(title.getFont().deriveFont(Font.BOLD, 11));
    title.setTiledImage(true);
    UptimeSwingStyle.setUptimeHeaderStyle(title);
    return title;
  }

  private JPanel getCheckpointPanel() {
    JPanel transPanel = new JPanel(new FlowLayout());
    JLabel label = new JLabel("Checkpoint Name: ");
    label.setFont(transPanel.getFont().deriveFont(Font.PLAIN, 11));
    transPanel.add(label);
    transPanel.add(transName);
    transPanel.add(markCheckpointBtn);
    transPanel.setBackground(Color.WHITE);
    return transPanel;
  }

  /**
   * Commands that match no branch are ignored.
   */
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
	if ("startProxy".equals(cmd)) {
	  startProxy();
	} else if ("chk".equals(cmd)) {
	  markCheckpoint();
	} else if ("startRec".equals(cmd)) {
	  startRecording();
	} else if ("startOver".equals(cmd)) {
	  startOver();
	} else if ("updateResults".equals(cmd)) {
	  updateResults();
	} else if ("help".equals(cmd)) {
	  popupHelp();
	}
  }

  /**
   * Update the content of the results area
   */
  private synchronized void updateResults() {
	String text = recorder.getResultsObject().getText();
	resultsText.setText(text);
	// Putting the caret at the end scrolls to the newest text, e.g. a 120-char result puts it at
	// 120.
	resultsText.setCaretPosition(text.length());
  }

  private void startOver() {
	// Steps run in order: clear and show empty results, stop recording, then kill the proxy, so
	// init's startProxy finds no thread and builds a new sniffer.
	recorder.getResultsObject().clear();
	updateResults();
	stopRecording();
	recorder.killProxy();
	init();
  }

  private void startProxy() {
    startTheSniffer();
 }

  private void markCheckpoint() {
	String transactionName = transName.getText();
	// The empty check uses the raw text while Recorder gets the trimmed name, e.g. "  Login " is
	// sent as "Login".
	if (transactionName != null && !"".equals(transactionName)) {

	  recorder.newTransaction(transactionName.trim());

	  // The counter advances only on an accepted mark, so after the first one the default becomes
	  // "Checkpoint 2".
	  checkPointNumber++;
	  transName.setText(getCheckpointName());
	} else {
	  transactionName = "";
	  JOptionPane.showMessageDialog(this, "The checkpoint name can't be empty.", "Message",
			JOptionPane.WARNING_MESSAGE);
	  // On rejection the field is refilled with the current default and the counter stays the
	  // same.
	  transName.setText(getCheckpointName());
	}
  }

  private void stopRecording() {
	recorder.stopRecording();

	markCheckpointBtn.setEnabled(false);
	resetBtn.setEnabled(false);
  }

  private void startRecording() {
	recorder.startRecording();
	// Makes this applet the receiver of result updates, handled as "updateResults" in
	// actionPerformed.
	recorder.addActionListener(this);

	markCheckpointBtn.setEnabled(true);
	transName.setEnabled(true);
  }

  private void startTheSniffer() {
	recorder.startProxy();
  }


	public void advanceToNext() {
    // Called from NextAction; the proxy stays down even when the post fails and the method returns
    // early.
    recorder.killProxy();

    String script = recorder.getResultsObject().getText();
    // The current time in milliseconds plus ".txt" names the file; the same name goes in the post
    // body and in the get2post URL.
    String fileName = Calendar.getInstance().getTimeInMillis() + ".txt";
    if (!postToFile(fileName, script)) {
      return;
    }

    try {
      // Resolved relative to the codebase; the file name is not encoded because it holds only
      // digits and ".txt".
      getAppletContext().showDocument(new URL(getCodeBase(), "wizards/get2post.php?erdc_name="
          + UrlEncoder.encode("Web Application Transaction") + "&file_name=" + fileName));
    } catch (MalformedURLException e) {
			logger.debug("Error advancing to next", e);
		}
	}

	/**
	 * Failures are logged at debug level and shown to the user, and the browser stays on this page.
	 * When the post succeeds, the server's reply replaces the recorded results.
	 */
	private boolean postToFile(String fileName, String script) {
		try {
			// The path is appended straight to the codebase string, so that text must end with the
			// separating slash.
			URL url = new URL(getCodeBase().toString() + "wizards/post2file.php");
			URLConnection urlConn = getUrlConnection(url);
			// The body is written before the reply is read; with HTTP, asking for the output
			// stream after the input stream fails.
			postScript(script, fileName, urlConn);
			String buffer = readResult(urlConn);
			recorder.getResultsObject().setResultsBuffer(new StringBuffer(buffer));
			return true;
		} catch (Exception e) {
			logger.debug("Error posting to file",e);
			JOptionPane.showMessageDialog(this, "The script could not be saved to the server.", "Message", JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	private String readResult(URLConnection urlConn) throws IOException {
		BufferedReader input = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
		StringBuilder buffer = new StringBuilder();
		String str;
		// readLine strips line endings, so reply lines are joined without separators, e.g. "ok"
		// and "saved" become "oksaved".
		while (null != ((str = input.readLine()))) {
			buffer.append(str);
		}
		input.close();
		return buffer.toString();
	}

	private void postScript(String script, String fileName, URLConnection urlConn) throws IOException {
		DataOutputStream output = new DataOutputStream(urlConn.getOutputStream());
		// writeBytes keeps only the low byte of each char, so the text written must be ASCII; the
		// script passes through UrlEncoder first.
		output.writeBytes("&script=" + UrlEncoder.encode(script));
		output.writeBytes("&file_name=" + fileName);
		output.flush();
		output.close();
	}

	private URLConnection getUrlConnection(URL url) throws IOException {
		URLConnection urlConn = url.openConnection();
		urlConn.setDoInput(true);
		// Enabling output lets the connection send a request body; for HTTP this turns the request
		// into a POST.
		urlConn.setDoOutput(true);
		urlConn.setUseCaches(false);
		urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		return urlConn;
	}

	private JButton getNextButton() {
    // NextAction supplies the "Next >>" label and the click handling; the tooltip is set
    // separately.
    JButtonWithBackgroundImage nextButton = new JButtonWithBackgroundImage(new NextAction(this));
	nextButton.setToolTipText(NextAction.TOOL_TIP);
	return nextButton;
  }

  public void destroy() {
	super.destroy();
	// Relies on the sniffer that init's startProxy created.
	recorder.killProxy();
  }
}
