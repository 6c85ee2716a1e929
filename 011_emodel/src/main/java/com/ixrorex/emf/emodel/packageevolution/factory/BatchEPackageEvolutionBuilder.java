/*
 * Assembles an EPackageEvolution in one pass from three parts supplied by subclasses: the package
 * ID, the dynamic descriptors and the generated descriptors. It then attaches the namespace URI
 * formatter that subclasses also use while deriving their descriptors.
 */
package com.ixrorex.emf.emodel.packageevolution.factory;

import com.ixrorex.emf.emodel.DynamicEPackageDescriptor;
import com.ixrorex.emf.emodel.EModelFactory;
import com.ixrorex.emf.emodel.EPackageEvolution;
import com.ixrorex.emf.emodel.GeneratedEPackageDescriptor;
import com.ixrorex.emf.emodel.NamespaceURIFormatter;

import java.util.List;

public abstract class BatchEPackageEvolutionBuilder implements VersionedEPackageEvolutionBuilder {

    /**
     * Created by the constructor, so it is non-null unless replaced through setNsURIformat;
     * whatever instance is held when buildEPackageEvolution runs is attached to the evolution.
     */
    protected NamespaceURIFormatter nsURIformatter;
    
    public BatchEPackageEvolutionBuilder() {
        super();
        this.nsURIformatter = EModelFactory.eINSTANCE.createNamespaceURIFormatter();
    }

    @Override
    public EPackageEvolution buildEPackageEvolution() throws EPackageEvolutionFactoryException {
        // The steps run in a fixed order: package ID, then dynamic descriptors, then generated
        // descriptors; an exception from any of them propagates and no evolution is returned.
        EPackageEvolution evolution = EModelFactory.eINSTANCE.createEPackageEvolution();
        evolution.setPackageId(getPackageId());
        evolution.getDynamicEPackageDescriptors().addAll(buildDynamicEPackageDescriptors());
        evolution.getGeneratedEPackageDescriptors().addAll(buildGeneratedEPackageDescriptors());
        evolution.setNsURIFormatter(this.nsURIformatter);
        return evolution;
    }

    
    public abstract List<DynamicEPackageDescriptor> buildDynamicEPackageDescriptors() throws EPackageEvolutionFactoryException;

    public abstract List<GeneratedEPackageDescriptor> buildGeneratedEPackageDescriptors() throws EPackageEvolutionFactoryException;

    public abstract String getPackageId() throws EPackageEvolutionFactoryException;

    
    /**
     * @return the nsURIformatter
     */
    public NamespaceURIFormatter getNsURIformatter() {
        return nsURIformatter;
    }

    /**
     * @param nsURIformat the nsURIformat to set
     */
    public void setNsURIformat(NamespaceURIFormatter nsURIformat) {
        this.nsURIformatter = nsURIformat;
    }

}
