package com.ixrorex.emf.editoradapter.navigator;

import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;

/**
 * An AdapterFactoryContentProvider that uses a NavigatorItemProviderAdapter to allow API user control over which children features are shown.
 *
 * For instances of the root EClass, elements and children are obtained from a root NavigatorItemProviderAdapter
 * that is given the list of children features to include. All other objects are handled by the base class.
 */
public class NavigatorAdapterFactoryContentProvider extends AdapterFactoryContentProvider
{

    private static Logger logger=Logger.getLogger(NavigatorAdapterFactoryContentProvider.class);

    NavigatorItemProviderAdapter itemProviderAdapter;

    EClass rootEClass;

    List<EStructuralFeature> childFeaturesToInclude;


    public NavigatorAdapterFactoryContentProvider(AdapterFactory adapterFactory, EClass rootEClass,List<EStructuralFeature> childFeaturesToInclude) {
        super(adapterFactory);
        this.rootEClass=rootEClass;
        this.childFeaturesToInclude=childFeaturesToInclude;
    }

    @Override
    public Object[] getElements(Object object)
    {
        if(isRootEClassInstance(object)){
            IStructuredItemContentProvider structuredItemContentProvider=getRootItemProvider();
            return (structuredItemContentProvider!=null?(structuredItemContentProvider.getElements(object)):Collections.EMPTY_LIST).toArray();
        }
        return super.getElements(object);
    }

    @Override
    public Object[] getChildren(Object object)
    {
        if(isRootEClassInstance(object)){
            ITreeItemContentProvider treeItemContentProvider=getRootItemProvider();
            return (treeItemContentProvider!=null?(treeItemContentProvider.getChildren(object)):Collections.EMPTY_LIST).toArray();
        }
        return super.getChildren(object);
    }

    @Override
    public boolean hasChildren(Object object)
    {
        if(isRootEClassInstance(object)){
            ITreeItemContentProvider treeItemContentProvider=getRootItemProvider();
            if(treeItemContentProvider!=null && treeItemContentProvider.hasChildren(object)){
                return true;
            }
            return false;
        }
        return super.hasChildren(object);
    }

    public NavigatorItemProviderAdapter getRootItemProvider(){

        if(itemProviderAdapter==null){
            itemProviderAdapter=createRootItemProvider();
        }
        itemProviderAdapter.setChildFeaturesToInclude(childFeaturesToInclude); // the adapter may be shared with other tabs
        return itemProviderAdapter;
    }

    public NavigatorItemProviderAdapter createRootItemProvider()
    {
        EObject rootEObject=createInstance(rootEClass);
        NavigatorItemProviderAdapter itemProviderAdapter=(NavigatorItemProviderAdapter)adapterFactory.adapt(rootEObject,IStructuredItemContentProvider.class);
        return itemProviderAdapter;
    }


    /**
     * Creates an instance of an EClass (without adding it to any container).
     *
     * @param eClass
     * @return a new instance of the requested EClass
     */
    public EObject createInstance(EClass eClass)
    {
        return getEFactory(eClass).create(eClass);
    }

    /**
     * Get the factory of the package of the passed in EClass.
     *
     * @param eClass
     * @return the EFactory instance to use for creation of EObjects
     */
    protected EFactory getEFactory(EClass eClass)
    {
        return eClass.getEPackage().getEFactoryInstance();
    }

    private boolean isRootEClassInstance(Object object)
    {
        boolean isRootEClassInstance=false;
        if( (object instanceof EObject) && ((EObject)object).eClass().equals(rootEClass)){
            isRootEClassInstance=true;
        }
        return isRootEClassInstance;
    }

    @Override
    public void dispose()
    {
        if(itemProviderAdapter!=null){
            itemProviderAdapter.dispose();
            itemProviderAdapter=null;
        }
        super.dispose();
    }

}
