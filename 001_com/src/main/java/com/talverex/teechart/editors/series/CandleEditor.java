/*
 * Swing panel that edits a Candle series: its drawing style, open and close tick flags, up and
 * down close colours, candle width, border pen and transparency. The constructor lays out every
 * control with absolute bounds through jbInit and attaches listeners. setSeries then binds a
 * Candle and copies its properties into the controls. After that, each listener writes one
 * control's value straight back to the bound candle, either through a small adapter class that
 * forwards to a handler method here or through an inline anonymous listener. The handlers use
 * candle without a null check, so setSeries must run before the user touches any control.
 */
package com.talverex.teechart.editors.series;

import com.talverex.teechart.editors.BaseSeriesEditor;
import com.talverex.teechart.editors.ButtonColor;
import com.talverex.teechart.editors.ButtonPen;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.styles.Candle;
import com.talverex.teechart.styles.CandleStyle;
import com.talverex.teechart.styles.Series;
import com.meldaro.uptime.base.util.Debug;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CandleEditor extends BaseSeriesEditor
{
	/**
	 * Builds the controls through jbInit. Any exception is only printed through Debug and
	 * swallowed, so a failure leaves the panel partly built instead of failing construction.
	 */
	public CandleEditor()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			Debug.printStackTrace(e);
		}
	}

	/**
	 * Casts the series to Candle, so passing any other series type throws ClassCastException
	 * before any control changes. A fresh ButtonGroup makes the four style radio buttons mutually
	 * exclusive for this binding.
	 */
	public void setSeries(Series series, JTabbedPane tabs)
	{
		candle = (Candle) series;
		ButtonGroup rbGroup = new ButtonGroup();
		rbGroup.add(rbStick);
		rbGroup.add(rbBar);
		rbGroup.add(rbOpenClose);
		rbGroup.add(rbLine);

		// At most one of these comparisons is true, so at most one button ends up selected.
		// setSelected does not fire ActionEvents, so loading the style never calls back into
		// candle.setStyle.
		rbStick.setSelected(candle.getStyle() == CandleStyle.CANDLESTICK);
		rbBar.setSelected(candle.getStyle() == CandleStyle.CANDLEBAR);
		rbOpenClose.setSelected(candle.getStyle() == CandleStyle.OPENCLOSE);
		rbLine.setSelected(candle.getStyle() == CandleStyle.LINE);

		cbShowOpen.setSelected(candle.getShowOpen());
		cbShowClose.setSelected(candle.getShowClose());
		cbDark3D.setSelected(candle.getDark3D());
		bUpColor.setColor(candle.getUpCloseColor());
		bDownColor.setColor(candle.getDownCloseColor());
		// The width is boxed as Integer because the width listener casts getValue to Integer. If
		// the value differs, setValue fires that listener, which writes the width back to candle;
		// this works only because candle was assigned at the top of this method.
		spWidth.setValue(new Integer(candle.getCandleWidth()));
		bPen.setPen(candle.getPen());
		// The high-low lines are drawn with the same pointer pen as the border.
		bHighLow.setPen(candle.getPen());

	}

	/**
	 * Configures and places every control with a null layout, so positions and sizes are fixed
	 * pixel rectangles. The four style radio buttons go inside jPanel2, whose titled border frames
	 * them at the top-left; all other controls sit directly on this panel. Each mnemonic is the
	 * first character of a localized string, so the key letter follows the active Language table.
	 */
	private void jbInit() throws Exception
	{
		this.setLayout(null);
		jPanel2.setBorder(border9);
		jPanel2.setBounds(new Rectangle(1, 1, 128, 113));
		jPanel2.setLayout(null);
		rbStick.setMnemonic(Language.getString("S9").charAt(0));
		rbStick.setText(Language.getString("Stick"));
		rbStick.setBounds(new Rectangle(11, 16, 93, 23));
		rbStick
				.addActionListener(new CandleEditor_rbStick_actionAdapter(this));
		rbBar.setMnemonic(Language.getString("B10").charAt(0));
		rbBar.setText(Language.getString("Bar"));
		rbBar.setBounds(new Rectangle(11, 38, 93, 23));
		rbBar.addActionListener(new CandleEditor_rbBar_actionAdapter(this));
		rbOpenClose.setMnemonic(Language.getString("O14").charAt(0));
		rbOpenClose.setText(Language.getString("Open_Close"));
		rbOpenClose.setBounds(new Rectangle(11, 60, 111, 23));
		rbOpenClose
				.addActionListener(new CandleEditor_rbOpenClose_actionAdapter(
						this));
		cbDraw3D.setMnemonic('3');
		cbDraw3D.setText(Language.getString("Draw_3D"));
		cbDraw3D.setBounds(new Rectangle(158, 159, 92, 23));
		cbDraw3D.addActionListener(new CandleEditor_cbDraw3D_actionAdapter(
				this));
		bUpColor.setBounds(new Rectangle(136, 16, 129, 23));
		bUpColor.setPreferredSize(new Dimension(131, 23));
		bUpColor.setToolTipText("");
		bUpColor.setMnemonic(Language.getString("U3").charAt(0));
		bUpColor.setText(Language.getString("Up_Close"));
		bUpColor.addActionListener(new CandleEditor_bUpColor_actionAdapter(
				this));
		cbShowOpen.setMnemonic(Language.getString("P7").charAt(0));
		cbShowOpen.setText(Language.getString("Show_Open"));
		cbShowOpen.setBounds(new Rectangle(158, 115, 102, 23));
		cbShowOpen
				.addActionListener(new CandleEditor_cbShowOpen_actionAdapter(
						this));
		rbLine.setMnemonic(Language.getString("L6").charAt(0));
		rbLine.setText(Language.getString("Line"));
		rbLine.setBounds(new Rectangle(11, 82, 111, 23));
		rbLine.addActionListener(new CandleEditor_rbLine_actionAdapter(this));
		bHighLow.setBounds(new Rectangle(136, 65, 129, 23));
		bHighLow.setMnemonic(Language.getString("H3").charAt(0));
		bHighLow.setText(Language.getString("High_Low"));
		bDownColor.setBounds(new Rectangle(136, 40, 129, 23));
		bDownColor.setPreferredSize(new Dimension(129, 23));
		bDownColor.setToolTipText("");
		bDownColor.setMnemonic(Language.getString("D8").charAt(0));
		bDownColor.setText(Language.getString("Down_Close"));
		bDownColor.addActionListener(new CandleEditor_bDownColor_actionAdapter(
				this));
		spWidth.setBounds(new Rectangle(88, 116, 53, 23));
		// Applies every spinner change immediately as the candle width. The Integer cast relies on
		// the spinner holding Integer values, which is what setSeries supplies.
		spWidth.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				candle.setCandleWidth(((Integer) spWidth.getValue()).intValue());
			}
		});
		jLabel3.setDisplayedMnemonic(Language.getString("O15").charAt(0));
		jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
		// Binding the label to the spinner makes the label's mnemonic move focus to the width
		// spinner.
		jLabel3.setLabelFor(spWidth);
		jLabel3.setText(Language.getString("Candle_Width"));
		jLabel3.setBounds(new Rectangle(5, 120, 77, 14));
		cbShowClose.setMnemonic(Language.getString("C13").charAt(0));
		cbShowClose.setText(Language.getString("Show_Close"));
		cbShowClose.setBounds(new Rectangle(158, 136, 107, 23));
		// Show Close uses an inline listener that copies the checkbox state directly into
		// candle.setShowClose.
		cbShowClose
				.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						candle.setShowClose(cbShowClose.isSelected());
					}
				});
		bPen.setBounds(new Rectangle(15, 145, 75, 23));
		bPen.setMnemonic(Language.getString("B11").charAt(0));
		bPen.setText(Language.getString("Border"));
		jLabel2.setDisplayedMnemonic(Language.getString("N4").charAt(0));
		jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel2.setText(Language.getString("Transparency"));
		jLabel2.setBounds(new Rectangle(1, 172, 80, 14));
		cbDark3D.setMnemonic(Language.getString("K").charAt(0));
		cbDark3D.setText(Language.getString("Dark_3D"));
		cbDark3D.setBounds(new Rectangle(158, 181, 92, 23));
		cbDark3D.addActionListener(new CandleEditor_cbDark3D_actionAdapter(
				this));
		siTransp.setBounds(new Rectangle(2, 188, 123, 23));
		// Forwards to slTransp_stateChanged, so every slider movement, including during a drag,
		// updates the candle's transparency.
		siTransp.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				slTransp_stateChanged(e);
			}
		});
		jPanel2.add(rbBar, null);
		jPanel2.add(rbStick, null);
		jPanel2.add(rbOpenClose, null);
		jPanel2.add(rbLine, null);
		this.add(siTransp, null);
		this.add(jLabel3, null);
		this.add(bUpColor, null);
		this.add(cbDraw3D, null);
		this.add(cbDark3D, null);
		this.add(spWidth, null);
		this.add(cbShowClose, null);
		this.add(bDownColor, null);
		this.add(bHighLow, null);
		this.add(cbShowOpen, null);
		this.add(bPen, null);
		this.add(jLabel2, null);
		this.add(jPanel2, null);
	}

	/**
	 * Field initializers run before the constructor body, so every border and control below exists
	 * by the time jbInit configures it.
	 */
	Border border1 = BorderFactory.createEtchedBorder(Color.white, new Color(
			148, 145, 140));
	Border border2 = new TitledBorder(border1, Language.getString("Candle"));
	/**
	 * The series being edited. It is null until setSeries assigns it.
	 */
	private Candle candle;
	JPanel jPanel2 = new JPanel();
	Border border3 = BorderFactory.createEtchedBorder(0, Color.white,
			new Color(148, 145, 140));
	Border border4 = new TitledBorder(border3, Language
			.getString("Multiple_Candles"));
	JRadioButton rbStick = new JRadioButton();
	JRadioButton rbBar = new JRadioButton();
	JRadioButton rbOpenClose = new JRadioButton();
	Border border5 = BorderFactory.createEtchedBorder(Color.white, new Color(
			148, 145, 140));
	Border border6 = new TitledBorder(border5, Language.getString("Color"));
	JCheckBox cbDraw3D = new JCheckBox();
	ButtonColor bUpColor = new ButtonColor();
	Border border7 = BorderFactory.createEtchedBorder(0, Color.white,
			new Color(148, 145, 140));
	JCheckBox cbShowOpen = new JCheckBox();
	Border border8 = BorderFactory.createEtchedBorder(0, Color.white,
			new Color(148, 145, 140));
	/**
	 * Titled Style border that jbInit applies to jPanel2 around the style radio buttons.
	 */
	Border border9 = new TitledBorder(border8, Language.getString("Style"));
	JRadioButton rbLine = new JRadioButton();
	ButtonPen bHighLow = new ButtonPen();
	ButtonColor bDownColor = new ButtonColor();
	JSpinner spWidth = new JSpinner();
	JLabel jLabel3 = new JLabel();
	JCheckBox cbShowClose = new JCheckBox();
	ButtonPen bPen = new ButtonPen();
	JLabel jLabel2 = new JLabel();
	JCheckBox cbDark3D = new JCheckBox();
	JSlider siTransp = new JSlider();

	/**
	 * Reached through CandleEditor_rbStick_actionAdapter. Each style handler sets one CandleStyle
	 * constant, and the ButtonGroup keeps the other buttons deselected.
	 */
	public void rbStick_actionPerformed(ActionEvent e)
	{
		candle.setStyle(CandleStyle.CANDLESTICK);
	}

	public void rbBar_actionPerformed(ActionEvent e)
	{
		candle.setStyle(CandleStyle.CANDLEBAR);
	}

	public void rbOpenClose_actionPerformed(ActionEvent e)
	{
		candle.setStyle(CandleStyle.OPENCLOSE);
	}

	public void rbLine_actionPerformed(ActionEvent e)
	{
		candle.setStyle(CandleStyle.LINE);
	}
	
	/**
	 * Copies the colour currently held by the up-close ButtonColor into the candle when that
	 * button fires an action.
	 */
	public void bUpColor_actionPerformed(ActionEvent e)
	{
		candle.setUpCloseColor(bUpColor.getColor());	
	}
	
	public void bDownColor_actionPerformed(ActionEvent e)
	{
		candle.setDownCloseColor(bDownColor.getColor());
	}
	
	/**
	 * Passes the slider position unchanged as the candle's transparency, so the slider's range is
	 * the range of values the candle receives.
	 */
	public void slTransp_stateChanged(ChangeEvent e)
	{
		candle.setTransparency(siTransp.getValue());
	}
}
