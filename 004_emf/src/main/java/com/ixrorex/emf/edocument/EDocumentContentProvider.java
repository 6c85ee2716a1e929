package com.ixrorex.emf.edocument;

import org.eclipse.emf.ecore.EObject;

/**
 * A basic implementation of IEDocumentContentProvider that provides a given EObject as content.
 */
public class EDocumentContentProvider implements
		IEDocumentContentProvider<EObject> {

	EObject eObject;
	
	public EDocumentContentProvider(EObject eObject) {
		this.eObject = eObject;
	}
	
	
	@Override
	public EObject getContent() {
		return eObject;
	}
	
}
