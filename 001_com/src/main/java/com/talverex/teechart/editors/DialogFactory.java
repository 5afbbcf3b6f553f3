/*
 * Builds Swing editor dialogs for chart objects and can show them modally. showModal gets its
 * dialog from getEditDialog(JFrame, Object), which picks the typed overload by the object's
 * runtime type. Axes, an axis, a legend, a series or a tool open a full ChartEditor on their
 * owning chart with that object preselected. Brushes, gradients, shadows and text shapes get an
 * editor of their own. The overloads without a frame pass a null owner, and unrecognised types
 * yield null, so showModal then shows nothing.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.Chart;
import com.talverex.teechart.Shadow;
import com.talverex.teechart.TextShape;
import com.talverex.teechart.axis.Axes;
import com.talverex.teechart.axis.Axis;
import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.Gradient;
import com.talverex.teechart.legend.Legend;
import com.talverex.teechart.styles.Series;
import com.talverex.teechart.tools.Tool;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class DialogFactory {
	
	/**
	 * Shows the dialog with no title change and no owner frame.
	 */
	public static void showModal(Object object) {
		showModal((String)null, object);
	}
	
	public static void showModal(String title, Object object) {
		showModal(((JFrame) null), title, object);
	}

	public static void showModal(JFrame frame, Object object) {
		showModal(frame, null, object);
	}

	public static void showModal(JFrame frame, String title, Object object) {
		JDialog dialog = getEditDialog(frame, object);
		// A null dialog means the object's type matched no branch, so nothing is shown.
		if (dialog!=null) {
			if (title!=null) dialog.setTitle(title);
			// Modal, so setVisible below blocks the calling thread until the dialog is closed.
			dialog.setModal(true);
		
			// Without a frame the dialog keeps the location Swing gives it by default.
			if (frame!=null)
				dialog.setLocationRelativeTo(frame);

			dialog.setVisible(true);
		}
	}	
	
	public static JDialog getEditDialog(Axes value) {
		return getEditDialog((JFrame)null, value);
	}
	
	public static JDialog getEditDialog(JFrame frame, Axes value) {
		// The owning chart must be a Chart or this cast throws. selectAxes then preselects the
		// axes inside the full chart editor.
		ChartEditor d = new ChartEditor(frame, (Chart)value.getChart());
		d.getEditor().selectAxes();
		return d;		
	}
	
	public static JDialog getEditDialog(Axis axis) {
		return getEditDialog((JFrame)null, axis);
	}

	public static JDialog getEditDialog(JFrame frame, Axis axis) {
		ChartEditor d = new ChartEditor(frame, (Chart)axis.getChart());
		d.getEditor().selectAxis(axis);
		return d;
	}
	
	public static JDialog getEditDialog(Chart value) {
		return getEditDialog((JFrame)null, value);
	};
	
	public static JDialog getEditDialog(JFrame frame, Chart value) {
		return new ChartEditor(frame, value);
	}
	
	public static JDialog getEditDialog(ChartBrush brush) {
		return getEditDialog((JFrame)null, brush);
	}
	
	public static JDialog getEditDialog(JFrame frame, ChartBrush brush) {
		// The frame argument is not passed on here: the BrushEditor is created from the brush
		// alone.
		return new BrushEditor(brush);
	}	
	
	public static JDialog getEditDialog(Gradient g) {
		return getEditDialog((JFrame)null, g);
	}
	
	public static JDialog getEditDialog(JFrame frame, Gradient g) {
		GradientEditor editor = new GradientEditor(g);
		// The gradient editor is hosted inside a BaseEditorDialog owned by the given frame. The
		// shadow and text-shape overloads below follow the same pattern.
		return new BaseEditorDialog(frame, editor);		
	}
	
	public static JDialog getEditDialog(Legend value) {
		return getEditDialog((JFrame)null, value);
	}

	public static JDialog getEditDialog(JFrame frame, Legend value) {
		ChartEditor d = new ChartEditor(frame, (Chart)value.getChart());
		d.getEditor().selectLegend();
		return d;
	}
	
	public static JDialog getEditDialog(Series value) {
		return getEditDialog((JFrame)null, value);
	}

	public static JDialog getEditDialog(JFrame frame, Series value) {
		ChartEditor d = new ChartEditor(frame, (Chart)value.getChart());
		d.getEditor().selectSeries(value);
		return d;
	}
	
	public static JDialog getEditDialog(Shadow shadow) {
		return getEditDialog((JFrame)null, shadow);
	}
	
	public static JDialog getEditDialog(JFrame frame, Shadow shadow) {
		ShadowEditor editor = new ShadowEditor(shadow);
		return new BaseEditorDialog(frame, editor);
	}
	
	public static JDialog getEditDialog(TextShape shape) {
		return getEditDialog((JFrame)null, shape);
	}
	
	public static JDialog getEditDialog(JFrame frame, TextShape shape) {
		ShapeEditor editor = new ShapeEditor(shape);
		return new BaseEditorDialog(frame, editor);
	}
	
	public static JDialog getEditDialog(Tool value) {
		return getEditDialog((JFrame)null, value);
	}

	public static JDialog getEditDialog(JFrame frame, Tool value) {
		ChartEditor d = new ChartEditor(frame, (Chart)value.getChart());
		d.getEditor().selectTool(value);
		return d;
	}
	
	public static JDialog getEditDialog(Object value) {
		return getEditDialog((JFrame)null, value);
	}
	
	public static JDialog getEditDialog(JFrame frame, Object value) {
		JDialog dialog = null;
		// The first matching instanceof check wins. If one of these types is a subtype of a later
		// one, the earlier branch decides which editor opens.
		if (value instanceof Axes) 
			dialog = getEditDialog(frame, (Axes)value);
		else if (value instanceof Axis)
			dialog = getEditDialog(frame, (Axis)value);
		else if (value instanceof Chart)
			dialog = getEditDialog(frame, (Chart)value);
		else if (value instanceof ChartBrush)
			dialog = getEditDialog(frame, (ChartBrush)value);
		else if (value instanceof Series)
			dialog = getEditDialog(frame, (Series)value);
		else if (value instanceof Gradient)
			dialog = getEditDialog(frame, (Gradient)value);
		else if (value instanceof Legend) 
			dialog = getEditDialog(frame, (Legend)value);
		else if (value instanceof Shadow)
			dialog = getEditDialog(frame, (Shadow)value);
		else if (value instanceof TextShape)
			dialog = getEditDialog(frame, (TextShape)value);
		else if (value instanceof Tool)
			dialog = getEditDialog(frame, (Tool)value);	
		// Null when value is null, since instanceof is false for null, or when value is none of
		// the listed types.
		return dialog;
	}
}
