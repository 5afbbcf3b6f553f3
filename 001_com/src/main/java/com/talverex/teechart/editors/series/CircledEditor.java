/*
 * Swing panel that edits a Circular series: the circled flag, the chart's 3D view, the rotation
 * angle, the custom horizontal and vertical radii, and the circle background colour, gradient and
 * transparency. The constructor lays out the controls through jbInit, wiring each one to an
 * adapter that calls a handler here, and then gives both radius spinners a minimum of 0. setSeries
 * binds the series and loads the controls. A radius of 0 means automatic, and each Auto checkbox
 * is kept in step with its spinner through that value. The Transparent checkbox is disabled while
 * checked and is re-enabled when a colour or gradient is chosen.
 */
package com.talverex.teechart.editors.series;

import com.talverex.teechart.Chart;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.editors.BaseSeriesEditor;
import com.talverex.teechart.editors.ButtonColor;
import com.talverex.teechart.editors.GradientEditor;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.styles.Circular;
import com.talverex.teechart.styles.Series;
import com.meldaro.uptime.base.util.Debug;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class CircledEditor extends BaseSeriesEditor
{
	/**
	 * The series being edited. It is null until setSeries assigns it, and only the two radius
	 * spinner handlers guard against that.
	 */
	private Circular circular;

	/**
	 * The minimums are set after jbInit has attached the spinner listeners. Changing a model's
	 * minimum fires a change event, so the radius handlers run here while circular is still null.
	 * A minimum of 0 stops the spinners from going negative, since 0 already means automatic.
	 * Exceptions are printed through Debug and swallowed.
	 */
	public CircledEditor()
	{
		try
		{
			jbInit();
			((SpinnerNumberModel) spHoriz.getModel()).setMinimum(new Integer(0));
			((SpinnerNumberModel) spVert.getModel()).setMinimum(new Integer(0));
		}
		catch (Exception e)
		{
			Debug.printStackTrace(e);
		}
	
	}

	/**
	 * Casts to Circular, so any other series type throws ClassCastException. Setting each radius
	 * spinner fires its handler when the value differs. The explicit Auto assignments cover the
	 * case where no event fires. For example, an X radius of 0 shows 0 with Auto checked, while 40
	 * shows 40 with Auto cleared.
	 */
	public void setSeries(Series series, JTabbedPane tabs)
	{
		circular = (Circular) series;
		cb3D.setSelected(((Chart) circular.getChart()).getAspect().getView3D());
		cbCircled.setSelected(circular.getCircled());
		bColor.setColor(circular.getColor());
		spRotation.setValue(new Integer(circular.getRotationAngle()));
		spHoriz.setValue(new Integer(circular.getCustomXRadius()));
		cbAutoHoriz.setSelected(circular.getCustomXRadius() == 0);
		spVert.setValue(new Integer(circular.getCustomYRadius()));
		cbAutoVert.setSelected(circular.getCustomYRadius() == 0);
		// Transparent is checked when the back colour is the Color.EMPTY instance, compared by
		// reference. It is then disabled, so it cannot be unchecked directly.
		cbTransp.setSelected(circular.getCircleBackColor() == Color.EMPTY);
		cbTransp.setEnabled(!cbTransp.isSelected());
	}

	/**
	 * Places every control at a fixed pixel rectangle with a null layout. The radius spinners and
	 * their Auto boxes go inside jPanel1; the rest sit directly on this panel.
	 */
	private void jbInit() throws Exception
	{
		this.setLayout(null);
		cbCircled.setMnemonic(Language.getString("C6").charAt(0));
		cbCircled.setText(Language.getString("Circled"));
		cbCircled.setBounds(new Rectangle(7, 10, 90, 23));
		cbCircled.addActionListener(new CircledEditor_cbCircled_actionAdapter(
				this));
		cb3D.setMnemonic('3');
		cb3D.setText(Language.getString("3Dimensions"));
		cb3D.setBounds(new Rectangle(7, 38, 115, 23));
		cb3D.addActionListener(new CircledEditor_cb3D_actionAdapter(this));
		bColor.setBounds(new Rectangle(10, 66, 97, 23));
		bColor.setMnemonic(Language.getString("O6").charAt(0));
		bColor.setText(Language.getString("Color"));
		bColor.addActionListener(new CircledEditor_bColor_actionAdapter(this));
		bGradient.setBounds(new Rectangle(118, 66, 93, 23));
		bGradient.setMnemonic(Language.getString("G1").charAt(0));
		bGradient.setText(Language.getString("Gradient"));
		bGradient.addActionListener(new CircledEditor_bGradient_actionAdapter(
				this));
		jLabel1.setDisplayedMnemonic(Language.getString("R2").charAt(0));
		jLabel1.setLabelFor(spRotation);
		jLabel1.setText(Language.getString("Rotation"));
		jLabel1.setBounds(new Rectangle(134, 15, 65, 15));
		spRotation.setBounds(new Rectangle(134, 34, 64, 20));
		spRotation
				.addChangeListener(new CircledEditor_spRotation_changeAdapter(
						this));
		jPanel1.setBorder(border2);
		jPanel1.setBounds(new Rectangle(8, 126, 212, 75));
		jPanel1.setLayout(null);
		jLabel2.setDisplayedMnemonic(Language.getString("H1").charAt(0));
		jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel2.setText(Language.getString("Horizontal"));
		jLabel2.setBounds(new Rectangle(11, 19, 79, 15));
		jLabel3.setDisplayedMnemonic(Language.getString("V").charAt(0));
		jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel3.setText(Language.getString("Vertical"));
		jLabel3.setBounds(new Rectangle(9, 46, 81, 15));
		spHoriz.setBounds(new Rectangle(94, 16, 53, 20));
		spHoriz.addChangeListener(new CircledEditor_spHoriz_changeAdapter(this));
		spVert.setBounds(new Rectangle(94, 44, 53, 20));
		spVert.addChangeListener(new CircledEditor_spVert_changeAdapter(this));
		cbAutoHoriz.setText(Language.getString("Auto"));
		cbAutoHoriz.setBounds(new Rectangle(150, 14, 54, 23));
		cbAutoHoriz.addActionListener(new CircledEditor_cbAutoHoriz_actionAdapter(
				this));
		cbAutoVert.setText(Language.getString("Auto"));
		cbAutoVert.setBounds(new Rectangle(150, 42, 55, 23));
		cbAutoVert.addActionListener(new CircledEditor_jCheckBox1_actionAdapter(
				this));
		cbTransp.setMnemonic(Language.getString("T2").charAt(0));
		cbTransp.setText(Language.getString("Transparent"));
		cbTransp.setBounds(new Rectangle(9, 97, 142, 23));
		cbTransp.addActionListener(new CircledEditor_cbTransp_actionAdapter(
				this));
		this.add(cbCircled, null);
		this.add(cb3D, null);
		this.add(spRotation, null);
		this.add(jLabel1, null);
		this.add(jPanel1, null);
		jPanel1.add(jLabel2, null);
		jPanel1.add(spHoriz, null);
		jPanel1.add(jLabel3, null);
		jPanel1.add(spVert, null);
		jPanel1.add(cbAutoHoriz, null);
		jPanel1.add(cbAutoVert, null);
		this.add(bGradient, null);
		this.add(cbTransp, null);
		this.add(bColor, null);
	}

	JCheckBox cbCircled = new JCheckBox();
	JCheckBox cb3D = new JCheckBox();
	ButtonColor bColor = new ButtonColor();
	JButton bGradient = new JButton();
	JLabel jLabel1 = new JLabel();
	JSpinner spRotation = new JSpinner();
	JPanel jPanel1 = new JPanel();
	Border border1 = BorderFactory.createEtchedBorder(0, Color.white,
			new Color(148, 145, 140));
	/**
	 * Titled Radius border that jbInit applies to jPanel1.
	 */
	Border border2 = new TitledBorder(border1, Language.getString("Radius"));
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JSpinner spHoriz = new JSpinner();
	JSpinner spVert = new JSpinner();
	JCheckBox cbAutoHoriz = new JCheckBox();
	JCheckBox cbAutoVert = new JCheckBox();
	JCheckBox cbTransp = new JCheckBox();

	public void cbCircled_actionPerformed(ActionEvent e)
	{
		circular.setCircled(cbCircled.isSelected());
	}

	/**
	 * Toggles 3D on the chart's aspect, which applies to the whole chart and not only to this
	 * series.
	 */
	public void cb3D_actionPerformed(ActionEvent e)
	{
		((Chart) circular.getChart()).getAspect().setView3D(cb3D.isSelected());
	}

	/**
	 * After GradientEditor.edit returns, Transparent is cleared and enabled regardless of what was
	 * done in the editor.
	 */
	public void bGradient_actionPerformed(ActionEvent e)
	{
		GradientEditor.edit(this, circular.getCircleGradient());
		cbTransp.setSelected(false);
		cbTransp.setEnabled(true);
	}

	/**
	 * Applies the chosen colour as the circle background. Transparent is then cleared and
	 * re-enabled, because the background is no longer EMPTY.
	 */
	public void bColor_actionPerformed(ActionEvent e)
	{
		circular.setCircleBackColor(bColor.getColor());
		cbTransp.setSelected(false);
		cbTransp.setEnabled(true);
	}

	public void spRotation_stateChanged(ChangeEvent e)
	{
		circular.setRotationAngle(((Integer) spRotation.getValue()).intValue());
	}

	/**
	 * Acts only when Auto becomes checked: the radius is reset to 0 and the spinner's change
	 * handler keeps Auto checked. Unchecking Auto leaves the radius at 0 until a spinner value is
	 * entered.
	 */
	public void cbAutoHoriz_actionPerformed(ActionEvent e)
	{
		if (cbAutoHoriz.isSelected())
		{
			circular.setCustomXRadius(0);
			spHoriz.setValue(new Integer(0));
		}
	}

	/**
	 * The null guard covers events fired before setSeries, such as the one from the constructor's
	 * setMinimum. Entering 25 makes 25 the radius and clears Auto; entering 0 checks Auto.
	 */
	public void spHoriz_stateChanged(ChangeEvent e)
	{
		if (circular != null)
		{
			circular.setCustomXRadius(((Integer) spHoriz.getValue()).intValue());
			cbAutoHoriz.setSelected(circular.getCustomXRadius() == 0);
		}
	}

	public void cbAutoVert_actionPerformed(ActionEvent e)
	{
		if (cbAutoVert.isSelected())
		{
			circular.setCustomYRadius(0);
			spVert.setValue(new Integer(0));
		}
	}

	/**
	 * Vertical counterpart of spHoriz_stateChanged, with the same null guard and the same rule
	 * that 0 means Auto.
	 */
	public void spVert_stateChanged(ChangeEvent e)
	{
		if (circular != null)
		{
			circular.setCustomYRadius(((Integer) spVert.getValue()).intValue());
			cbAutoVert.setSelected(circular.getCustomYRadius() == 0);
		}
	}

	/**
	 * The box is enabled only while unchecked, so a click checks it: the back colour becomes
	 * EMPTY, the gradient is hidden and bColor is invalidated. The last line then disables the box
	 * while it stays checked.
	 */
	public void cbTransp_actionPerformed(ActionEvent e)
	{	
		if (cbTransp.isSelected())
		{
			circular.setCircleBackColor(Color.EMPTY);
			circular.getCircleGradient().setVisible(false);
			bColor.invalidate();
		}
		cbTransp.setEnabled(!cbTransp.isSelected());
		
	}
}
