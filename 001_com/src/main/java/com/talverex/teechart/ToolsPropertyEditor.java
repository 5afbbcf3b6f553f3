/*
 * Bean property editor that casts the edited value to ToolsCollection and returns a new
 * ToolsEditor panel for it on each request.
 */
package com.talverex.teechart;

import com.talverex.teechart.editors.ToolsEditor;
import com.talverex.teechart.tools.ToolsCollection;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

/**
 * Property editor that edits a ToolsCollection with a ToolsEditor.
 */
class ToolsPropertyEditor extends PropertyEditorSupport {

	public Component getCustomEditor() {
		ToolsCollection tools = (ToolsCollection) getValue();
		return new ToolsEditor(tools);
	}

	public boolean supportsCustomEditor() {
		return true;
	}

}
