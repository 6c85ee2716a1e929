package com.ixrorex.emf.edocument.persist.resource.driver;

import org.eclipse.emf.ecore.xmi.XMIException;

/**
 * A problem the persistence service finds in a loaded resource; it is a {@link org.eclipse.emf.ecore.resource.Resource.Diagnostic}
 * so that it is added to the resource's errors.
 */
public class PersistenceServiceException extends XMIException
{
	private static final long serialVersionUID = 1L;

	public PersistenceServiceException(String message)
	{
		super(message);
	}
}
