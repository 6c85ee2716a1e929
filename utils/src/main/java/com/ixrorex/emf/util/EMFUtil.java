package com.ixrorex.emf.util;

import java.util.Collection;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

/**
 * EMF helpers shared by the model document plug-ins.
 */
public class EMFUtil
{
	/**
	 * Copies an object tree into a new XMI resource in which every copied object
	 * has the XMI ID its original has, so that the copy keeps the original IDs.
	 */
	public static EObject copyPreservingXMIIDs(EObject eObject)
	{
		EcoreUtil.Copier copier = new EcoreUtil.Copier();
		EObject copy = copier.copy(eObject);
		copier.copyReferences();

		Resource original = eObject.eResource();
		XMLResource resource = new XMIResourceImpl(original != null ? original.getURI() : null);
		resource.getContents().add(copy);
		if (original instanceof XMLResource)
		{
			for (Map.Entry<EObject, EObject> entry : copier.entrySet())
			{
				resource.setID(entry.getValue(), ((XMLResource) original).getID(entry.getKey()));
			}
		}
		return copy;
	}

	/**
	 * Removes from the resource every reference to an object that is contained
	 * in no resource.
	 */
	public static void removeDanglingReferences(Resource resource)
	{
		if (resource == null)
			return;

		EcoreUtil.CrossReferencer detector = new EcoreUtil.CrossReferencer(resource.getContents())
		{
			private static final long serialVersionUID = 1L;
			{
				crossReference();
				done();
			}

			@Override
			protected boolean crossReference(EObject eObject, EReference eReference, EObject crossReferencedEObject)
			{
				return crossReferencedEObject.eResource() == null;
			}
		};
		for (Map.Entry<EObject, Collection<EStructuralFeature.Setting>> entry : detector.entrySet())
		{
			for (EStructuralFeature.Setting setting : entry.getValue())
			{
				EcoreUtil.remove(setting, entry.getKey());
			}
		}
	}
}
