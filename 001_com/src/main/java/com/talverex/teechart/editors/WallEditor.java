/*
 * A panel that shows one Wall's color, border pen, visibility, transparency and dark 3D flag, and
 * writes changes back to that wall. The Wall constructor first builds and places the controls
 * through the no-argument constructor, then copies the wall's current values into them. After
 * that, the listener adapter on the color button and each check box calls the matching
 * *_actionPerformed method, which reads that control and sets the wall property. The wall field is
 * assigned only by the Wall constructor, so the handlers expect that constructor to have been
 * used.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.Wall;
import com.talverex.teechart.languages.Language;
import com.meldaro.uptime.base.util.Debug;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/** Editor component for a Wall object in a Chart. */
public class WallEditor extends JPanel {
	public WallEditor() {
		try {
			// Any exception while building the controls is printed and swallowed, so the panel can
			// appear with only some of its controls.
			jbInit();
		} catch (Exception e) {
			Debug.printStackTrace(e);
		}
	}

	public WallEditor(Wall wall) {
		// this() runs jbInit first, so the controls filled in below are already created and
		// placed.
		this();
		this.wall=wall;
		bColor.setColor(wall.getColor());
		bBorder.setPen(wall.getPen());
		cbVisible.setSelected(wall.getVisible());
		cbTransp.setSelected(wall.getTransparent());
		cbDark.setSelected(wall.getApplyDark());
	}

	private void jbInit() throws Exception {
		// With no layout manager, each control sits at its setBounds rectangle. The buttons form a
		// column at x=9 and the check boxes a column at x=126.
		setLayout(null);
		bColor.setBounds(new Rectangle(9, 14, 91, 23));
		// Each mnemonic is the first character of the localized string looked up by its key.
		bColor.setMnemonic(Language.getString("C13").charAt(0)); //$NON-NLS-1$;
		bColor.setText(Language.getString("Color")); //$NON-NLS-1$
		bColor.addActionListener(new WallEditor_bColor_actionAdapter(this));
		cbVisible.setMnemonic(Language.getString("V13").charAt(0)); //$NON-NLS-1$
		cbVisible.setText(Language.getString("Visible")); //$NON-NLS-1$
		cbVisible.setBounds(new Rectangle(126, 13, 81, 23));
		cbVisible.addActionListener(new WallEditor_cbVisible_actionAdapter(this));
		bBorder.setBounds(new Rectangle(9, 46, 91, 23));
		bBorder.setMnemonic(Language.getString("B7").charAt(0)); //$NON-NLS-1$
		bBorder.setText(Language.getString("Border")); //$NON-NLS-1$
		jButton1.setBounds(new Rectangle(9, 115, 91, 23));
		jButton1.setMnemonic(Language.getString("G4").charAt(0)); //$NON-NLS-1$
		jButton1.setText(Language.getString("Gradient")); //$NON-NLS-1$
		jButton1.addActionListener(new WallEditor_jButton1_actionAdapter(this));
		cbTransp.setMnemonic(Language.getString("T8").charAt(0)); //$NON-NLS-1$
		cbTransp.setText(Language.getString("Transparent")); //$NON-NLS-1$
		cbTransp.setBounds(new Rectangle(126, 113, 100, 23));
		cbTransp.addActionListener(new WallEditor_cbTransp_actionAdapter(this));
		cbDark.setMnemonic(Language.getString("D5").charAt(0)); //$NON-NLS-1$
		cbDark.setText(Language.getString("Dark_3D")); //$NON-NLS-1$
		cbDark.setBounds(new Rectangle(126, 44, 81, 23));
		cbDark.addActionListener(new WallEditor_cbDark_actionAdapter(this));
		add(bColor);
		add(cbVisible);
		add(bBorder);
		add(jButton1);
		add(cbTransp);
		add(cbDark);
	}

	ButtonColor bColor=new ButtonColor();

	JCheckBox cbVisible=new JCheckBox();

	ButtonPen bBorder=new ButtonPen();

	/**
	 * Every handler writes to this wall. It is null unless the Wall constructor was used.
	 */
	private Wall wall;

	public void cbVisible_actionPerformed(ActionEvent e)
	{
		wall.setVisible(cbVisible.isSelected());
	}

	JButton jButton1=new JButton();

	JCheckBox cbTransp=new JCheckBox();

	JCheckBox cbDark=new JCheckBox();

	public void bColor_actionPerformed(ActionEvent e)
	{
		wall.setColor(bColor.getColor());
	}

	public void jButton1_actionPerformed(ActionEvent e)
	{
		// Opens the gradient editor on the wall's own gradient object, with this panel's parent
		// container as owner. This method itself sets nothing on the wall.
		GradientEditor.edit(getParent(),wall.getGradient());
	}

	public void cbTransp_actionPerformed(ActionEvent e)
	{
		wall.setTransparent(cbTransp.isSelected());
	}

	public void cbDark_actionPerformed(ActionEvent e)
	{
		wall.setApplyDark(cbDark.isSelected());
	}
}
