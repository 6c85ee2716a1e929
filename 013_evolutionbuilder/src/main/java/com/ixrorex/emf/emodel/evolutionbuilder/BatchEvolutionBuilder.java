/*
 * Builds package evolutions from one list of builders supplied by the subclass and appends each
 * result in list order. buildEModels is empty, so this builder adds no EModels and no resource
 * descriptors to the evolution.
 */
package com.ixrorex.emf.emodel.evolutionbuilder;

import com.ixrorex.emf.emodel.EPackageEvolution;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;
import com.ixrorex.emf.emodel.packageevolution.factory.VersionedEPackageEvolutionBuilder;

import java.util.List;

public abstract class BatchEvolutionBuilder extends AbstractEvolutionBuilder
{

  @Override
  public void buildEModels() throws VersionedEPackageException
  {
    // Do nothing
  }

  @Override
  public void buildPackageEvolutions() throws EPackageEvolutionFactoryException
  {
    // Called once for each build; an empty list leaves the evolution without package evolutions.
    List<VersionedEPackageEvolutionBuilder> packageEvolutionFactories = createPackageEvolutionFactories();
    for (VersionedEPackageEvolutionBuilder versionedEPackageEvolutionFactory : packageEvolutionFactories)
    {
      EPackageEvolution ePackageEvolution = versionedEPackageEvolutionFactory.buildEPackageEvolution();
      eModelEvolution.getPackageEvolutions().add(ePackageEvolution);
    }
  }

  public abstract List<VersionedEPackageEvolutionBuilder> createPackageEvolutionFactories();
}
