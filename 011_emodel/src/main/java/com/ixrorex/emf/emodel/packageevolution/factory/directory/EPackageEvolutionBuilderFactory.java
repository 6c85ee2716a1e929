/*
 * Contract for turning a model directory path into a list of versioned package evolution builders,
 * reporting failures as EPackageEvolutionFactoryException.
 */
package com.ixrorex.emf.emodel.packageevolution.factory.directory;

import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;
import com.ixrorex.emf.emodel.packageevolution.factory.VersionedEPackageEvolutionBuilder;

import java.util.List;

/**
 * Creates instances of VersionedEPackageEvolutionBuilder from a given modelDirectory
 *
 */
public interface EPackageEvolutionBuilderFactory {

    public List<VersionedEPackageEvolutionBuilder> createPackageEvolutionBuilders(String modelDirectory) throws EPackageEvolutionFactoryException;
    
}
