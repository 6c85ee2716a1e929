package com.ixrorex.emf.emodel.util;

import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.upgrade.ModelEvolutionException;

/**
 * <p>
 * EModelEvolutionFactory interface.
 * </p>
 */
public interface EModelEvolutionFactory {
    /**
     * <p>
     * createEModelEvolution.
     * </p>
     *
     * @return a {@link com.ixrorex.emf.emodel.EModelEvolution} object.
     * @throws com.ixrorex.emf.upgrade.ModelEvolutionException
     *             if any.
     */
    EModelEvolution createEModelEvolution() throws ModelEvolutionException;
}
