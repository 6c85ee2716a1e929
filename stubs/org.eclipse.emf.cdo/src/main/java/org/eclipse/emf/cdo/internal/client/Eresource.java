/* Replacement (stubs/) for CDO's Eresource model: the classes of the resource nodes, so that they are EObjects. */
package org.eclipse.emf.cdo.internal.client;

import org.eclipse.emf.cdo.common.model.EMFUtil;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * The dynamic Eresource package: CDOResourceNode (name, path), CDOResourceFolder and CDOResource.
 */
final class Eresource
{
	static final EPackage PACKAGE = EMFUtil.createEPackage("eresource", "eresource", "http://www.eclipse.org/emf/CDO/Eresource/4.0.0");

	/**
	 * Only name and path are modelled here; unlike CDO's model, no folder or nodes references link
	 * these classes.
	 */
	static final EClass NODE = EMFUtil.createEClass(PACKAGE, "CDOResourceNode", true, false);

	static final EAttribute NAME = EMFUtil.createEAttribute(NODE, "name", EcorePackage.Literals.ESTRING);

	static final EAttribute PATH = EMFUtil.createEAttribute(NODE, "path", EcorePackage.Literals.ESTRING);

	static final EClass FOLDER = EMFUtil.createEClass(PACKAGE, "CDOResourceFolder", false, false);

	static final EClass RESOURCE = EMFUtil.createEClass(PACKAGE, "CDOResource", false, false);

	static
	{
		FOLDER.getESuperTypes().add(NODE);
		RESOURCE.getESuperTypes().add(NODE);
	}

	private Eresource()
	{
	}
}
