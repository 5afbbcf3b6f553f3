/*
 * Swing panel that edits a PVO function with two period spinners and a percentage checkbox.
 * setFunction stores the function and loads its values into the controls. Three adapter classes
 * route the control events to the handlers, each of which writes one value back to the function
 * and then calls Changed to enable the optional controlToEnable.
 */
package com.talverex.teechart.editors.functions;

import com.talverex.teechart.functions.Function;
import com.talverex.teechart.functions.PVO;
import com.talverex.teechart.languages.Language;
import com.meldaro.uptime.base.util.Debug;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

public class PVOFunctionEditor
extends JPanel
{

	PVO function;
	public JComponent controlToEnable;

	public PVOFunctionEditor()
	{
		try
		{
			jbInit();
		}
		catch( Exception e )
		{
			Debug.printStackTrace( e );
		}
	}

	/**
	 * The handlers have no null check, so this must run before any control changes; function is
	 * assigned first because setting a spinner can fire its handler, which writes the value back.
	 */
	public void setFunction( Function f )
	{
		function = (PVO) f;

		// getPeriod2 is passed straight in, while getPeriod is narrowed with an int cast.
		spPeriod2.setValue( new Integer( function.getPeriod2() ) );
		spPeriod1.setValue( new Integer( (int) function.getPeriod() ) );
		cbPercent.setSelected( function.getPercentage() );
	}

	private void jbInit()
	throws Exception
	{
		// With a null layout every control is placed by fixed bounds, for example spPeriod1 at y
		// 15 above spPeriod2 at y 43.
		this.setLayout( null );
		spPeriod2.setBounds( new Rectangle( 66, 43, 86, 22 ) );
		spPeriod2.addChangeListener( new PVOFunctionEditor_spPeriod2_changeAdapter( this ) );
		// Each label takes the first character of its localized mnemonic string and passes focus
		// to the spinner named by setLabelFor.
		jLabel1.setDisplayedMnemonic( Language.getString( "E27" ).charAt( 0 ) );
		jLabel1.setHorizontalAlignment( SwingConstants.RIGHT );
		jLabel1.setLabelFor( spPeriod2 );
		jLabel1.setText( Language.getString( "Period" ) );
		jLabel1.setBounds( new Rectangle( 15, 47, 46, 15 ) );
		spPeriod1.setBounds( new Rectangle( 66, 15, 86, 22 ) );
		spPeriod1.addChangeListener( new PVOFunctionEditor_spPeriod1_changeAdapter( this ) );
		jLabel2.setDisplayedMnemonic( Language.getString( "P22" ).charAt( 0 ) );
		jLabel2.setHorizontalAlignment( SwingConstants.RIGHT );
		jLabel2.setLabelFor( spPeriod1 );
		jLabel2.setText( Language.getString( "Period" ) );
		jLabel2.setBounds( new Rectangle( 15, 19, 46, 15 ) );
		cbPercent.setMnemonic( Language.getString( "C28" ).charAt( 0 ) );
		cbPercent.setText( Language.getString( "Percentage" ) );
		cbPercent.setBounds( new Rectangle( 63, 72, 83, 23 ) );
		cbPercent.addActionListener( new PVOFunctionEditor_cbPercent_actionAdapter( this ) );
		this.add( jLabel2, null );
		this.add( spPeriod1, null );
		this.add( jLabel1, null );
		this.add( spPeriod2, null );
		this.add( cbPercent, null );
	}

	JSpinner spPeriod2 = new JSpinner();
	JLabel jLabel1 = new JLabel();
	JSpinner spPeriod1 = new JSpinner();
	JLabel jLabel2 = new JLabel();
	JCheckBox cbPercent = new JCheckBox();

	private void Changed()
	{
		if( controlToEnable != null )
			controlToEnable.setEnabled( true );
	}

	public void spPeriod2_stateChanged( ChangeEvent e )
	{
		function.setPeriod2( (Integer) spPeriod2.getValue() );
		Changed();
	}

	public void spPeriod1_stateChanged( ChangeEvent e )
	{
		function.setPeriod( ( (Integer) spPeriod1.getValue() ).intValue() );
		Changed();
	}

	/**
	 * This runs on user clicks; the setSelected call in setFunction raises no action event, so it
	 * does not call this handler.
	 */
	public void cbPercent_actionPerformed( ActionEvent e )
	{
		function.setPercentage( cbPercent.isSelected() );
		Changed();
	}
}
