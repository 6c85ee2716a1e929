/*
 * Adapts an IEvolutionBuilder to the EModelEvolutionFactory interface by delegating both methods
 * to the wrapped builder.
 */
package com.ixrorex.emf.emodel.evolutionbuilder;

import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.util.EModelEvolutionFactory;
import com.ixrorex.emf.upgrade.ModelEvolutionException;

public class EModelEvolutionBuilderFactory implements EModelEvolutionFactory
{
  IEvolutionBuilder evolutionBuilder;

  public EModelEvolutionBuilderFactory(IEvolutionBuilder evolutionBuilder)
  {
    this.evolutionBuilder = evolutionBuilder;
  }

  /**
   * Each call runs a full build, so repeated calls return newly built evolutions rather than a
   * cached one.
   */
  public EModelEvolution createEModelEvolution() throws ModelEvolutionException
  {
    evolutionBuilder.buildEModelEvolution();
    return evolutionBuilder.getEModelEvolution();
  }

  /**
   * Does not build; it returns whatever the last build produced, which may be null before the
   * first createEModelEvolution.
   */
  public EModelEvolution getEModelEvolution()
  {
    return evolutionBuilder.getEModelEvolution();
  }

}
