package com.ixrorex.emf.emodel.impl;

import com.ixrorex.emf.emodel.EModelEvolution;

import java.util.HashMap;

/**
 * The registry of model evolutions by nsURI; a {@link EModelEvolution.Descriptor} value is
 * replaced by the evolution it creates the first time it is asked for.
 */
public class EModelEvolutionRegistryImpl extends HashMap<String, Object> implements EModelEvolution.Registry {
	private static final long serialVersionUID = 1L;

	public EModelEvolution getEModelEvolution(String nsURI) {
		Object value = get(nsURI);
		if (value instanceof EModelEvolution.Descriptor) {
			value = ((EModelEvolution.Descriptor) value).getEModelEvolution();
			put(nsURI, value);
		}
		return (EModelEvolution) value;
	}
}
