/*
 * Single-method factory whose implementations supply an EMF Command on request.
 */
package com.ixrorex.emf.editoradapter.ri.deletion;

import org.eclipse.emf.common.command.Command;

public interface ICommandFactory
{
	Command createCommand();
}
