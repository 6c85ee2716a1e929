/*
 * A recorded transactional command that clears references pointing to objects contained in no
 * resource. A CrossReferencer subclass keeps only references whose target has no resource and
 * collects them when it is constructed. Each collected setting is then passed to EcoreUtil.remove
 * together with its target. Executing scans the whole resource that holds the root object, not
 * only the root's subtree.
 */
package com.ixrorex.emf.commands;

import java.util.Collection;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class RemoveDanglingReferencesCommand extends RecordingCommand
{
	private final EObject root;

	public RemoveDanglingReferencesCommand(
			TransactionalEditingDomain domain, EObject root) 
	{
		super(domain);
		this.root = root;
	}

	@Override
	protected void doExecute()
	{
		removeDanglingReferences(root);
	}

	
	public void removeDanglingReferences(EObject element) 
	{
		// Objects outside a resource, or in a resource without a resource set, are left untouched.
		if (element.eResource() ==null || element.eResource().getResourceSet() == null)
			return;
		
	    EcoreUtil.CrossReferencer danglingReferencesDetector = new DanglingReferencesDetector(element.eResource());
	    removeDanglingReferences(danglingReferencesDetector);
	}

	public void removeDanglingReferences(ResourceSet resourceSet) 
	{
	    EcoreUtil.CrossReferencer danglingReferencesDetector = new DanglingReferencesDetector(resourceSet);
	    removeDanglingReferences(danglingReferencesDetector);
	}	

	private void removeDanglingReferences(EcoreUtil.CrossReferencer danglingReferencesDetector) 
	{
		for (Map.Entry<EObject, Collection<EStructuralFeature.Setting>> entry: danglingReferencesDetector.entrySet())
		{
			for (EStructuralFeature.Setting value: entry.getValue())
			{
				try
				{
					// A setting whose removal throws either of these two exceptions is skipped, so
					// the remaining settings are still processed.
					EcoreUtil.remove(value, entry.getKey());
				}
				catch (UnsupportedOperationException e)
				{
					continue;
				}
				catch (NullPointerException e)
				{
					continue;	
				}
			}
		}
	}
	
	private static class DanglingReferencesDetector extends EcoreUtil.CrossReferencer
	{
		private static final long serialVersionUID = 616050158241084372L;
		public DanglingReferencesDetector(Resource resource)
		{
			super(resource);
			// Scanning runs inside the constructor, so the detector's map is complete before the
			// caller reads it.
			crossReference();
			done();
		}
		
		public DanglingReferencesDetector(ResourceSet resourceSet)
		{
			super(resourceSet);
			crossReference();
			done();
		}
		
		@Override
		protected boolean crossReference(EObject eObject, EReference eReference, EObject crossReferencedEObject) 
		{
		    // A target with no resource counts as dangling; returning true records the reference,
		    // and false ignores it.
		    if (crossReferencedEObject.eResource() == null)
		    	return true;
			return false;
		}
	}
}
