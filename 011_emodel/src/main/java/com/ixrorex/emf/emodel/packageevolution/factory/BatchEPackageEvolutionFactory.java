/*
 * Builds an EPackageEvolution in one pass from parts that subclasses supply through three abstract
 * methods: the package id, the dynamic descriptors and the generated descriptors.
 * createEPackageEvolution calls them in that order and then attaches the factory's namespace URI
 * formatter. An EPackageEvolutionFactoryException from any of them ends the build without
 * returning an evolution. nsScheme is kept for subclasses and is not read by this class.
 */
package com.ixrorex.emf.emodel.packageevolution.factory;

import com.ixrorex.emf.emodel.DynamicEPackageDescriptor;
import com.ixrorex.emf.emodel.EModelFactory;
import com.ixrorex.emf.emodel.EPackageEvolution;
import com.ixrorex.emf.emodel.GeneratedEPackageDescriptor;
import com.ixrorex.emf.emodel.NamespaceURIFormatter;

import java.util.List;

public abstract class BatchEPackageEvolutionFactory implements VersionedEPackageEvolutionFactory {
	
	protected NamespaceURIFormatter nsURIformatter; 
	protected String nsScheme;
	

	public BatchEPackageEvolutionFactory(String nsScheme) {
		this.nsScheme = nsScheme;
		// Each factory starts with its own formatter from EModelFactory; setNsURIformat replaces
		// it for later builds.
		nsURIformatter = EModelFactory.eINSTANCE.createNamespaceURIFormatter();
	}

	public EPackageEvolution createEPackageEvolution() throws EPackageEvolutionFactoryException {
		EPackageEvolution ePackageEvolution = EModelFactory.eINSTANCE.createEPackageEvolution();
		ePackageEvolution.setPackageId(getPackageId());
		ePackageEvolution.getDynamicEPackageDescriptors().addAll(createDynamicEPackageDescriptors());
		ePackageEvolution.getGeneratedEPackageDescriptors().addAll(createGeneratedEPackageDescriptors());
		// The factory's own formatter instance is passed, so consecutive calls on one factory hand
		// over the same object.
		ePackageEvolution.setNsURIFormatter(nsURIformatter);
		return ePackageEvolution;
	}
	
	public abstract List<DynamicEPackageDescriptor> createDynamicEPackageDescriptors() throws EPackageEvolutionFactoryException;
		
	public abstract List<GeneratedEPackageDescriptor> createGeneratedEPackageDescriptors() throws EPackageEvolutionFactoryException;
	
	public abstract String getPackageId() throws EPackageEvolutionFactoryException;

	/**
	 * Returns the nsURIformatter property.
	 * 
	 * @return the nsURIformatter
	 */
	public NamespaceURIFormatter getNsURIformatter() {
		return nsURIformatter;
	}

	/**
	 * Sets the new value of the nsURIformatter property.
	 * @param nsURIformat value of property.
	 */
	public void setNsURIformat(NamespaceURIFormatter nsURIformat) {
		this.nsURIformatter = nsURIformat;
	}

	/**
	 * Returns the nsScheme property.
	 * 
	 * @return the nsScheme
	 */
	public String getNsScheme() {
		return nsScheme;
	}

	/**
	 * Sets the new value of the nsScheme property.
	 * @param nsScheme value of property.
	 */
	public void setNsScheme(String nsScheme) {
		this.nsScheme = nsScheme;
	}

}
