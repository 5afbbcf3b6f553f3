/*
 * Modal dialog that edits a ChartBrush in place, with tabs for solid colour and transparency,
 * gradient, image with a layout mode, and hatch pattern with back and fore colours. Each control's
 * listener, wired through the small adapter classes, writes its value into the brush at once, so
 * the brush already holds every edit while the dialog is open. The brush-taking constructor first
 * runs the no-argument one, which builds the controls, and then loads the brush into them. edit
 * shows the dialog modally and reports whether it was closed through OK or Escape.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.ImageMode;
import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.HatchStyle;
import com.talverex.teechart.languages.Language;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;

public final class BrushEditor extends JDialog {

	/**
	 * Set by CheckImageButton: 1 while the brush has an image, so Browse clears it, and 0 while it
	 * has none, so Browse opens a file picker.
	 */
	private int bBrowseTag;

	private ChartBrush brush;
	/**
	 * Becomes true only in cbOK_actionPerformed; closing the window any other way leaves it false,
	 * although edits already made stay in the brush.
	 */
	private boolean result;

	public BrushEditor() {
		super();

		// Field initializers, including those declared further down the class, have already run at
		// this point, so jbInit can use every control. A failure while building is printed and the
		// dialog still opens.
		try {
			jbInit();
			fillCombos();
		}
		catch (Exception ex) {
			Debug.printStackTrace(ex);
		}

		jPanel5.add(gradient, BorderLayout.CENTER);

		// Hides the chooser's preview area, reached as the parent of its preview panel.
		colorEditor.getPreviewPanel().getParent().setVisible(false);
		jPanel3.add(colorEditor, BorderLayout.CENTER);

		// Escape is bound for any focused descendant and runs the OK handler, so it also commits
		// the chooser colour and sets result to true.
		InputMap iMap =  getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0), Language.getString("escape"));
		
		getRootPane().getActionMap().put(Language.getString("escape"), new AbstractAction(){
			public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
				cbOK_actionPerformed(null);
			}
		});
	}

	JPanel jPanel1 = new JPanel();
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	JCheckBox cbVisible = new JCheckBox();
	JPanel jPanel2 = new JPanel();
	JButton cbOK = new JButton();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	GradientEditor gradient = new GradientEditor();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JColorChooser colorEditor = new JColorChooser();
	JPanel jPanel7 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JSpinner spTransp = new JSpinner();
	JLabel jLabel2 = new JLabel();

	ButtonColor bBack = new ButtonColor();
	ButtonColor bFore = new ButtonColor();
	JScrollPane jScrollPane1 = new JScrollPane();

	JList lHatch = new JList(HatchStyle.DESCRIPTIONS);

	/**
	 * Fills its whole area with the brush's hatch texture and draws nothing for a Graphics that is
	 * not a Graphics2D; lHatch_valueChanged repaints it after each style change.
	 */
	private final class PanelHatch extends JPanel {
		@Override
		public void paintComponent(Graphics g) {
			if (g instanceof Graphics2D) {
				Graphics2D gg = (Graphics2D) g;
				Rectangle r = getBounds();
				gg.setPaint(brush.getHatchTexture());
				gg.fillRect(0, 0, r.width, r.height);
			}
		}
	}

	PanelHatch panelHatch = new PanelHatch();
	Border border1 = BorderFactory.createBevelBorder(
			BevelBorder.RAISED, Color.white, Color.white,
			new Color(103, 101, 98), new Color(148, 145, 140));

	public BrushEditor(ChartBrush brush) {
		this();

		// The brush is set before any control is loaded, because each set call below fires that
		// control's listener, which writes the value just read back into the brush.
		this.brush = brush;

		colorEditor.setColor(brush.getColor());
		spTransp.setValue(new Integer(brush.getTransparency()));
		cbVisible.setSelected(brush.getVisible());
		gradient.refreshControls(brush.getGradient());

		bBack.setColor(brush.getColor());
		bFore.setColor(brush.getForegroundColor());

		// List rows follow HatchStyle values, so the style value is used directly as the row
		// index, and lHatch_valueChanged maps it back the same way.
		lHatch.setSelectedIndex(brush.getStyle().getValue());

		CheckImageButton();

		// image mode values: 1 stretch, 2 center, 3 tile, otherwise normal
		switch (brush.getImageMode().getValue()) {
		case 1:
			cbMode.setSelectedIndex(1);
			break;
		case 2:
			cbMode.setSelectedIndex(2);
			break;
		case 3:
			cbMode.setSelectedIndex(3);
			break;
		default:
			cbMode.setSelectedIndex(0);
			break;
		}
	}

	/**
	 * With no owner, setLocationRelativeTo(null) centres the dialog on the screen.
	 */
	public static boolean edit(ChartBrush brush) {
		return edit(null, brush);
	}

	/**
	 * setVisible blocks until the modal dialog is disposed and then returns result; the brush
	 * holds the edits whichever way the dialog closed.
	 */
	public static boolean edit(Container owner, ChartBrush brush) {
		BrushEditor editor = new BrushEditor(brush);
		editor.setSize(430, 355);
		editor.setModal(true);
		editor.setLocationRelativeTo(owner);
		editor.setVisible(true);
		return editor.result;
	}

	/**
	 * Most panels use null layouts with fixed bounds, so moving a control means changing its
	 * Rectangle. The tabs are added in the order Solid, Gradient, Image, Hatch, and each mnemonic
	 * is the first character of a localized string.
	 */
	private void jbInit() throws Exception {
		cbVisible.setMnemonic(Language.getString("V7").charAt(0));
		cbVisible.addActionListener(new BrushEditor_cbVisible_actionAdapter(
				this));
		jPanel2.setMinimumSize(new Dimension(10, 30));
		jPanel2.setPreferredSize(new Dimension(10, 30));
		jPanel2.setLayout(null);
		cbOK.setBounds(new Rectangle(320, 2, 75, 23));
		cbOK.setText(Language.getString("OK"));
		cbOK.addActionListener(new BrushEditor_cbOK_actionAdapter(this));
		jPanel5.setLayout(borderLayout1);
		jPanel3.setLayout(borderLayout2);
		jPanel7.setPreferredSize(new Dimension(10, 30));
		jPanel7.setLayout(null);
		jLabel1.setDisplayedMnemonic(Language.getString("T3").charAt(0));
		jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel1.setText(Language.getString("Transparency"));
		jLabel1.setBounds(new Rectangle(6, 6, 118, 14));
		spTransp.setBounds(new Rectangle(134, 4, 53, 20));
		spTransp
				.addChangeListener(new BrushEditor_spTransp_changeAdapter(this));
		jLabel2.setText("%");
		jLabel2.setBounds(new Rectangle(203, 6, 23, 14));
		jPanel4.setLayout(null);
		bBack.setBounds(new Rectangle(176, 13, 103, 25));
		bBack.setMnemonic(Language.getString("B3").charAt(0));
		bBack.setText(Language.getString("Background"));
		bBack.addActionListener(new BrushEditor_bBack_actionAdapter(this));
		bFore.setBounds(new Rectangle(176, 68, 102, 25));
		bFore.setMnemonic(Language.getString("F1").charAt(0));
		bFore.setText(Language.getString("Foreground"));
		bFore.addActionListener(new BrushEditor_bFore_actionAdapter(this));
		jScrollPane1.setBounds(new Rectangle(7, 14, 158, 201));
		lHatch.addListSelectionListener(new BrushEditor_lHatch_listSelectionAdapter(
				this));
		lHatch.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		panelHatch.setBorder(border1);
		panelHatch.setBounds(new Rectangle(183, 110, 79, 68));
		jTabbedPane1
				.addChangeListener(new BrushEditor_jTabbedPane1_changeAdapter(
						this));
		jPanel6.setLayout(null);
		pContainer.setBorder(border1);
		pContainer.setBounds(new Rectangle(12, 19, 295, 206));
		pContainer.setLayout(null);
		bBrowse.setBounds(new Rectangle(20, 48, 91, 23));
		bBrowse.setText(Language.getString("Browse"));
		bBrowse.addActionListener(new BrushEditor_bBrowse_actionAdapter(this));
		
		
		jLabel3.setText(Language.getString("Mode"));
		jLabel3.setBounds(new Rectangle(20, 111, 34, 14));
		cbMode.setBounds(new Rectangle(20, 135, 74, 22));
		cbMode
				.addActionListener(new BrushEditor_cbMode_actionAdapter(this));
		pImage.setBorder(BorderFactory.createEtchedBorder());
		pImage.setBounds(new Rectangle(137, 33, 115, 126));
		getContentPane().add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(cbOK);
		jPanel1.setLayout(null);
		cbVisible.setBounds(new Rectangle(12, 4, 122, 23));
		cbVisible.setText(Language.getString("Visible"));
		getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		getContentPane().add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(cbVisible);
		jTabbedPane1.add(jPanel3, Language.getString("Solid"));
		jPanel4.add(jScrollPane1);
		jPanel4.add(bBack);
		jPanel4.add(bFore);
		jPanel4.add(panelHatch);
		jScrollPane1.getViewport().add(lHatch);
		jTabbedPane1.add(jPanel5, Language.getString("Gradient"));
		jTabbedPane1.add(jPanel6, Language.getString("Image"));
		jPanel6.add(pContainer);
		pContainer.add(bBrowse);
		pContainer.add(cbMode);
		pContainer.add(jLabel3);
		pContainer.add(pImage);
		jPanel3.add(jPanel7, BorderLayout.SOUTH);
		jPanel7.add(jLabel1);
		jPanel7.add(spTransp);
		jPanel7.add(jLabel2);
		jTabbedPane1.add(jPanel4, Language.getString("Hatch"));
		jPanel1.setPreferredSize(new Dimension(1, 30));
	}

	/**
	 * Brings the Browse button's mode and caption, and the preview, in line with whether the brush
	 * has an image; it is called after every image change.
	 */
	private void CheckImageButton() {

		if (brush.getImage() != null) {
			bBrowseTag = 1;
			bBrowse.setText(Language.getString("ClearImage"));
			pImage.setImage(brush.getImage());
		} else {
			bBrowseTag = 0;
			bBrowse.setText(Language.getString("BrowseImage"));
			pImage.setImage(null);
		}

		pImage.paintImmediately(0, 0, getBounds().width, getBounds().height);

	}

	public void spTransp_stateChanged(ChangeEvent e) {
		// The spinner holds an Integer, so its value is unboxed straight into the brush.
		brush.setTransparency(((Integer) spTransp.getValue()).intValue());
	}

	public void cbVisible_actionPerformed(ActionEvent e) {
		brush.setVisible(cbVisible.isSelected());
	}

	public void cbOK_actionPerformed(ActionEvent e) {
		// The chooser colour is written last, so it replaces any colour set through the Background
		// button while the dialog was open.
		brush.setColor(colorEditor.getColor());
		result = true;
		dispose();
	}

	public void bBack_actionPerformed(ActionEvent e) {
		brush.setColor(bBack.getColor());
	}

	public void bFore_actionPerformed(ActionEvent e) {
		brush.setForegroundColor(bFore.getColor());
	}

	public void lHatch_valueChanged(ListSelectionEvent e) {
		brush.setStyle(HatchStyle.fromInt(lHatch.getSelectedIndex()));
		panelHatch.repaint();
	}

	/**
	 * Becomes true the first time the Hatch tab is shown and is never cleared.
	 */
	private boolean washatched = false;
	JPanel pContainer = new JPanel();
	JButton bBrowse = new JButton();
	JLabel jLabel3 = new JLabel();
	JComboBox cbMode = new JComboBox();
	ImagePanel pImage = new ImagePanel();

	/**
	 * For example, Solid, then Hatch, then Gradient, then Solid calls setSolid(true) on reaching
	 * Solid, while Solid, then Gradient, then Solid does not.
	 */
	public void jTabbedPane1_stateChanged(ChangeEvent e) {

		if (jTabbedPane1.getSelectedComponent() == jPanel4) {
			washatched = true;
		}

		// returning to the solid tab after visiting the hatch tab resets the style
		if (washatched) {
			if (jTabbedPane1.getSelectedComponent() == jPanel3) {
				brush.setSolid(true);
			}
		}

	}

	/**
	 * Adding the first item selects it and fires cbMode's action event while brush is still null,
	 * which is why cbMode_actionPerformed tests for null.
	 */
	private void fillCombos() {
		cbMode.addItem(Language.getString("Normal"));
		cbMode.addItem(Language.getString("Stretch"));
		cbMode.addItem(Language.getString("Center"));
		cbMode.addItem(Language.getString("Tile"));
	}

	/**
	 * With an image present, the image is cleared. Otherwise the user picks a file, which is
	 * loaded through the default Toolkit. Either way, the button and preview are refreshed
	 * afterwards.
	 */
	public void bBrowse_actionPerformed(ActionEvent e) {
		if (bBrowseTag == 1) {
			brush.setImage(null);
		} else {
			File filename = PictureDialog.getFileName(null);
			Image img = Toolkit.getDefaultToolkit().createImage(
					filename.getPath());
			brush.setImage(img);
		}
		CheckImageButton();
	}

	/**
	 * The indexes follow fillCombos: 0 Normal, 1 Stretch, 2 Center. Any other index, including 3
	 * and -1 for no selection, gives TILE.
	 */
	public void cbMode_actionPerformed(ActionEvent e) {
		if (brush != null) {
			switch (cbMode.getSelectedIndex()) {
			case 0:
				brush.setImageMode(ImageMode.NORMAL);
				break;
			case 1:
				brush.setImageMode(ImageMode.STRETCH);
				break;
			case 2:
				brush.setImageMode(ImageMode.CENTER);
				break;
			default:
				brush.setImageMode(ImageMode.TILE);
				break;
			}
		}
	}
}
