/*
 * Contract for building an EModelEvolution and then fetching the most recently built one.
 */
package com.ixrorex.emf.emodel.evolutionbuilder;

import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.upgrade.ModelEvolutionException;

public interface IEvolutionBuilder
{
  public void buildEModelEvolution() throws ModelEvolutionException;

  public EModelEvolution getEModelEvolution();
}
