/*
 * Supplies the command that CreateCustomizedChildAction runs after creating a child.
 */
package com.ixrorex.emf.editoradapter.menucontributions;

import org.eclipse.emf.common.command.Command;

public interface IEObjectCustomizer {
	public Command getCustomizationCommand();
}
