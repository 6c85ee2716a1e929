/* Replacement (stubs/) for EMFStore's ESChangePackageImpl: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.server.model.impl.api;

import org.eclipse.emf.emfstore.internal.server.model.versioning.ChangePackage;
import org.eclipse.emf.emfstore.server.model.ESChangePackage;

/**
 * The API view of a change package.
 */
public class ESChangePackageImpl implements ESChangePackage {

	private final ChangePackage changePackage;

	public ESChangePackageImpl(ChangePackage changePackage) {
		this.changePackage = changePackage;
	}

	public int size() {
		return changePackage.size();
	}

	public ChangePackage toInternalAPI() {
		return changePackage;
	}
}
