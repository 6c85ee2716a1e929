package com.ixrorex.emf.emodel.packageevolution.factory;

import com.ixrorex.emf.emodel.EPackageEvolution;

/**
 * Builds instances of EPackageEvolution
 *
 */
public interface VersionedEPackageEvolutionBuilder {

    /**
     * Build the instance of EPackageEvolution
     * @return
     */
    public EPackageEvolution buildEPackageEvolution() throws EPackageEvolutionFactoryException;
    
    
}
