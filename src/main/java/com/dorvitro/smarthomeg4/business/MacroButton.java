/*
 * Holds a macro's name, the text ScheduleMacroAdapter shows in each row.
 */
package com.dorvitro.smarthomeg4.business;

public class MacroButton {

	private String macroName;

	public String getMacroName() {
		return macroName;
	}

	public void setMacroName(String macroName) {
		this.macroName = macroName;
	}
}
