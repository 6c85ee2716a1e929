/*
 * Builds package evolutions per package id: for each id from getPackageIds, the subclass's builder
 * factory yields builders whose results are appended to the evolution in order. Models are still
 * left to subclasses.
 */
package com.ixrorex.emf.emodel.evolutionbuilder;

import com.ixrorex.emf.emodel.EPackageEvolution;
import com.ixrorex.emf.emodel.packageevolution.factory.EPackageEvolutionFactoryException;
import com.ixrorex.emf.emodel.packageevolution.factory.VersionedEPackageEvolutionBuilder;
import com.ixrorex.emf.emodel.packageevolution.factory.directory.EPackageEvolutionBuilderFactory;

import java.util.List;

public abstract class BaseEvolutionBuilder extends AbstractEvolutionBuilder
{
  @Override
  public void buildPackageEvolutions() throws EPackageEvolutionFactoryException
  {
    // The factory getter is called once for each package id, and each builder runs right after
    // creation, so a factory exception stops the loop with earlier evolutions already added.
    for (String packageId : getPackageIds())
    {
      List<VersionedEPackageEvolutionBuilder> builders = getPackageEvolutionBuilderFactory()
          .createPackageEvolutionBuilders(packageId);
      for (VersionedEPackageEvolutionBuilder builder : builders)
      {
        EPackageEvolution packageEvolution = builder.buildEPackageEvolution();
        eModelEvolution.getPackageEvolutions().add(packageEvolution);
      }
    }
  }

  public abstract EPackageEvolutionBuilderFactory getPackageEvolutionBuilderFactory();
}
