/*
 * Applet for the recording step. init builds the UI and starts the proxy and recording. The user
 * names and marks checkpoints, and the results area mirrors the shared ResultsObject whenever it
 * sends "updateResults". "Next" kills the proxy, posts the recorded text to post2file.php on the
 * code base, and on success opens get2post.php with the generated file name. "Start over" clears
 * everything and runs init again.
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

public class RecorderApplet extends JApplet implements ActionListener {

	private Recorder recorder;
	private JButton resetBtn;
	private JTextField transName;
	private JButton markCheckpointBtn;
	private JTextArea resultsText;
	/**
	 * Number used in the suggested checkpoint name; init resets it to 1 and each marked checkpoint
	 * adds one.
	 */
	private int checkPointNumber;
	/**
	 * Set only after a post succeeds; advanceToNext reads it to decide whether to open the next
	 * page.
	 */
	private boolean scriptPosted;

	public void init() {
		super.init();
		checkPointNumber = 1;
		// getParameter returns null for a missing parameter, and that value is passed on to the
		// recorder as is.
		String proxyHost = getParameter("proxyhost");
		String proxyPort = getParameter("proxyport");
		recorder = new Recorder();
		recorder.setProxyHost(proxyHost);
		recorder.setProxyPort(proxyPort);
		// The content is built before recording starts, because startRecording enables the button
		// and text field created here.
		JPanel content = getContentPanel();
		setContentPane(content);
		setBackground(Color.WHITE);
		
		// The proxy must be running before startRecording, which calls into the sniffer that
		// startProxy creates.
		startTheSniffer();
		startRecording();
		setSize(700, 420);

	}

	private JPanel getContentPanel() {
		JPanel content = new JPanel(new BorderLayout());
		content.add(getTitle(), BorderLayout.NORTH);
		// Must run before nextButtonPanel and getCheckpointPanel, which add the reset button, text
		// field and checkpoint button it creates.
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
		// Loads the help picture from the classpath as the label's background.
		ImageIcon backgroundImage = new ImageIcon(RecorderApplet.class.getResource("/com/meldaro/webappmonitor/recorder/help.gif"));
		panel.setBackgroundImage(backgroundImage);
		panel.validate();
		return panel;
	}

	private void popupHelp() {
		try {
			// Opens the help page from the code base in a new browser window; a bad URL is only
			// printed.
			getAppletContext().showDocument(new URL(getCodeBase() + "/help.php?topic=web-app-recorder-help"), "_blank");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	private JPanel nextButtonPanel() {
		JPanelWithBackground panel = new JPanelWithBackground();
		panel.setLayout(new BorderLayout());
		JPanel p2 = new JPanel();
		p2.setLayout(new GridLayout(1, 2));

		p2.add(resetBtn);
		p2.add(getNextButton());
		JToolBar toolbar = new JToolBar();

		toolbar.setBorder(null);
		toolbar.setOpaque(false);
		toolbar.setFloatable(false);
		toolbar.add(resetBtn);
		toolbar.addSeparator();
		toolbar.add(getNextButton());
		// The toolbar, holding "Start over" and "Next", sits at the right edge of the bottom bar.
		panel.add(toolbar, BorderLayout.EAST);
		return panel;
	}

	private JPanel getResultsPanel() {
		JPanel panel = new JPanel();

		// Read-only area of 15 rows by 58 columns that shows the recorded text.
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
		resetBtn = createButton("Start over", "startOver");
		markCheckpointBtn = createButton("Mark checkpoint", "chk");

		transName = new JTextField(20);
		// Stays disabled until startRecording enables it.
		transName.setEnabled(false);
		transName.setText(getCheckpointName());

		transName.addFocusListener(getFocusListener());

		UptimeSwingStyle.setTextFieldStyle(transName);
	}

	private FocusListener getFocusListener() {
		return new FocusListener() {

			public void focusGained(FocusEvent e) {
				// Selecting all on focus lets typing replace the suggested default name.
				transName.selectAll();
			}

			public void focusLost(FocusEvent e) {
			}
		};
	}

	private String getCheckpointName() {
		return "Checkpoint " + checkPointNumber;
	}

	private JButton createButton(String label, String actionCommand) {
		JButtonWithBackgroundImage button = new JButtonWithBackgroundImage(label);
		// Every button created here reports to actionPerformed, which picks the handler by action
		// command.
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
	 * Synchronized so overlapping refreshes run one at a time; moving the caret to the end keeps
	 * the newest text in view.
	 */
	private synchronized void updateResults() {
		String text = recorder.getResultsObject().getText();
		resultsText.setText(text);
		resultsText.setCaretPosition(text.length());
	}

	/**
	 * Order matters: killProxy clears the thread so that init's startProxy can start a new proxy
	 * instead of reporting one already running.
	 */
	private void startOver() {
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
		// An empty name shows a warning and restores the suggestion, without recording anything or
		// changing the number.
		if (transactionName == null || "".equals(transactionName)) {
			transactionName = "";
			JOptionPane.showMessageDialog(this, "The checkpoint name can't be empty.", "Message", JOptionPane.WARNING_MESSAGE);
			transName.setText(getCheckpointName());
		} else {
			recorder.newTransaction(transactionName.trim());
			// After the first checkpoint the suggested name becomes "Checkpoint 2".
			checkPointNumber++;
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
		// Registers this applet with the ResultsObject so every append triggers a display refresh.
		recorder.addActionListener(this);
		markCheckpointBtn.setEnabled(true);
		transName.setEnabled(true);
	}

	private void startTheSniffer() {
		recorder.startProxy();
	}

	public void advanceToNext() {
		recorder.killProxy();
		// The proxy is killed first, and then the collected results text is taken as the script.
		String script = recorder.getResultsObject().getResultsBuffer().toString();
		// The file name is the current time in milliseconds plus ".txt".
		String fileName = Calendar.getInstance().getTimeInMillis() + ".txt";

		postToFile(fileName, script);
		// On failure postToFile has already shown an error, so the applet stays on this step.
		if (!scriptPosted) {
			return;
		}

		try {
			getAppletContext().showDocument(
					new URL(getCodeBase(), "wizards/get2post.php?erdc_name=" + UrlEncoder.encode("Web Application Transaction") + "&file_name=" + fileName));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	private void postToFile(String fileName, String script) {
		// Cleared before each attempt so an earlier success does not carry over.
		scriptPosted = false;
		try {
			URL url = new URL(getCodeBase().toString() + "wizards/post2file.php");

			URLConnection urlConn = getUrlConnection(url);

			postScript(script, fileName, urlConn);

			StringBuffer buffer = readResult(urlConn);
			// The server's reply replaces the results buffer.
			recorder.getResultsObject().setResultsBuffer(new StringBuffer(buffer.toString()));
			scriptPosted = true;
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "The script could not be saved to the server.", "Message", JOptionPane.ERROR_MESSAGE);
		}
	}

	private StringBuffer readResult(URLConnection urlConn) throws IOException {
		BufferedReader input = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
		StringBuffer buffer = new StringBuffer();
		String str;
		// readLine strips line breaks, so the reply lines are joined with no separator.
		while (null != (str = input.readLine())) {
			buffer.append(str);
		}
		input.close();
		return buffer;
	}

	private void postScript(String script, String fileName, URLConnection urlConn) throws IOException {
		DataOutputStream output = new DataOutputStream(urlConn.getOutputStream());
		// Writes a form-encoded body; writeBytes keeps only the low 8 bits of each char, and the
		// leading "&" creates an empty first field.
		output.writeBytes("&script=" + UrlEncoder.encode(script));
		output.writeBytes("&file_name=" + fileName);
		output.flush();
		output.close();
	}

	private URLConnection getUrlConnection(URL url) throws IOException {
		URLConnection urlConn = url.openConnection();
		urlConn.setDoInput(true);
		// Output must be enabled before getOutputStream can send the request body; caching is off
		// so every post reaches the server.
		urlConn.setDoOutput(true);
		urlConn.setUseCaches(false);
		urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		return urlConn;
	}

	private JButton getNextButton() {
		JButtonWithBackgroundImage nextButton = new JButtonWithBackgroundImage(new NextAction(this));
		nextButton.setToolTipText(NextAction.TOOL_TIP);
		return nextButton;
	}

	public void destroy() {
		super.destroy();
		// Stops the proxy when the browser tears down the applet.
		recorder.killProxy();
	}

}
