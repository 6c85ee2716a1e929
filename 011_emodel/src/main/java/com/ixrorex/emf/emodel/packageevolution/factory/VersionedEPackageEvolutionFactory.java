package com.ixrorex.emf.emodel.packageevolution.factory;

import com.ixrorex.emf.emodel.EPackageEvolution;

public interface VersionedEPackageEvolutionFactory 
{

	/**
	 * Create an <em>EPackageEvolution</em> from which a <em>FragmentedEPackageCollection</em> of
	 * <em>EPackages</em> from different versions can be created.
	 * 
	 * @return an <em>EPackageEvolution</em> that already contains version evolving <em>EPackages</em>
	 */
	public EPackageEvolution createEPackageEvolution() throws EPackageEvolutionFactoryException;

}
