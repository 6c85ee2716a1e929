package com.ixrorex.emf.upgrade;

import org.eclipse.emf.ecore.resource.Resource;

/**
 * Thrown when a model of a given version could not be loaded; carries the resource's error diagnostics.
 */
public class ResourceLoadException extends Exception
{
	private static final long serialVersionUID = 1L;

	private final Resource.Diagnostic[] diagnostics;

	public ResourceLoadException(Resource.Diagnostic[] diagnostics, VersionIdentifier versionId)
	{
		super("Unable to load the model of version '" + versionId + "'"
				+ (diagnostics.length > 0 ? ": " + diagnostics[0].getMessage() : ""));
		this.diagnostics = diagnostics;
	}

	public Resource.Diagnostic[] getDiagnostics()
	{
		return diagnostics;
	}
}
