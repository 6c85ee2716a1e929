/*
 * A resource set whose package registry is created on first request as a VersionedEPackageRegistry
 * built around the global EPackage.Registry.INSTANCE.
 */
package com.ixrorex.emf.emodel.packageevolution.descriptor;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

public class VersionedResourceSetImpl extends ResourceSetImpl {

	@Override
	public EPackage.Registry getPackageRegistry() {
		if (packageRegistry == null)
			packageRegistry = new VersionedEPackageRegistry(EPackage.Registry.INSTANCE);
		return packageRegistry;
	}

	public static void main(String[] args) {
				
	}
	
	
}
