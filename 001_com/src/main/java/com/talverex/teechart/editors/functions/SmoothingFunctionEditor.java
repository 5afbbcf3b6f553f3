/*
 * Swing panel that edits a smoothing function with an interpolate checkbox and a factor spinner.
 * setFunction stores the function and loads its values into the controls. Two adapter classes
 * route the control events to the handlers, which write back to the function and then call Changed
 * to enable the optional controlToEnable.
 */
package com.talverex.teechart.editors.functions;

import com.talverex.teechart.functions.Function;
import com.talverex.teechart.functions.Smoothing;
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

public class SmoothingFunctionEditor
extends JPanel
{

	Smoothing function;
	public JComponent controlToEnable;

	public SmoothingFunctionEditor()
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

	public void setFunction( Function f )
	{
		function = (Smoothing) f;

		spFactor.setValue( new Float( function.getFactor() ) );
		// setSelected raises no action event, so only the spinner update above can trigger a
		// handler during loading.
		cbInterpolate.setSelected( function.getInterpolate() );
	}

	private void jbInit()
	throws Exception
	{
		this.setLayout( null );
		// These defaults, checked and a factor of 1, show until setFunction overwrites them.
		cbInterpolate.setSelected( true );
		cbInterpolate.setText( Language.getString( "Interpolate" ) );
		cbInterpolate.setBounds( new Rectangle( 69, 24, 83, 23 ) );
		cbInterpolate.addActionListener( new SmoothingFunctionEditor_cbInterpolate_actionAdapter( this ) );
		spFactor.setBounds( new Rectangle( 72, 53, 71, 21 ) );
		spFactor.setValue( new Integer( 1 ) );
		spFactor.addChangeListener( new SmoothingFunctionEditor_spFactor_changeAdapter( this ) );
		jLabel1.setDisplayedMnemonic( Language.getString( "F8" ).charAt( 0 ) );
		jLabel1.setHorizontalAlignment( SwingConstants.RIGHT );
		jLabel1.setText( Language.getString( "Factor" ) );
		jLabel1.setBounds( new Rectangle( 13, 56, 52, 15 ) );
		this.add( spFactor, null );
		this.add( cbInterpolate, null );
		this.add( jLabel1, null );
	}

	JCheckBox cbInterpolate = new JCheckBox();
	JSpinner spFactor = new JSpinner();
	JLabel jLabel1 = new JLabel();

	private void Changed()
	{
		if( controlToEnable != null )
			controlToEnable.setEnabled( true );
	}

	/**
	 * intValue truncates toward zero, so a spinner value of 2.5 is stored as 2; with no null
	 * check, setFunction must run first.
	 */
	public void spFactor_stateChanged( ChangeEvent e )
	{
		// setFunction stores a Float in the spinner, so read any Number
		function.setFactor( ( (Number) spFactor.getValue() ).intValue() );
		Changed();
	}

	public void cbInterpolate_actionPerformed( ActionEvent e )
	{
		function.setInterpolate( cbInterpolate.isSelected() );
		Changed();
	}
}
