package com.ixrorex.emf.editoradapter.ri.deletion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.UniqueEList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EStructuralFeature.Setting;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;

public class ReferentialIntegrityUtils {

    /*
     * Return a Collection of EObjects in the pass in Collection of EObjects or
     * EResources. Child model elements are discovered using the EObject and/or
     * the Resource.
     */
    public Collection<EObject> getAllEObjectChildren(Collection<EObject> eObjects) {
        Collection<EObject> eObjectsAndChildren = new UniqueEList<>();
        Iterator<EObject> i = eObjects.iterator();
        while (i.hasNext()) {
            Object object = i.next();
            // unwrap the object if required
            object = AdapterFactoryEditingDomain.unwrap(object);
            if (object instanceof EObject) {
                eObjectsAndChildren.add((EObject) object);
                for (TreeIterator<EObject> iterator = ((EObject) object).eAllContents(); iterator.hasNext();) {
                    eObjectsAndChildren.add(iterator.next());
                }
            } else if (object instanceof Resource) {
                for (TreeIterator<EObject> allContents = ((Resource) object).getAllContents(); allContents.hasNext();) {
                    eObjectsAndChildren.add(allContents.next());
                }
            }
        }
        return eObjectsAndChildren;
    }

    /*
     * Return a array of EObjectReferenceDescriptors for each referencing EObject
     * in the source Collection. Referencing EObjects are discovered by the EMF 
     * framework. Referencing EObjects with a feature that is "not changeable" are
     * not returned.
     */
    public static EObjectReferenceDescriptor[] getReferencingEObjectDescriptors(EditingDomain domain, Collection<EObject> eObjects) {
        Collection <EObjectReferenceDescriptor> referencingEObjects = new ArrayList<>();

        // Use the EcoreUtil feature to find all references to any and all objects being deleted.
        //
        Map<EObject, Collection<Setting>> usages = EcoreUtil.UsageCrossReferencer.findAll(eObjects, domain.getResourceSet());
        Iterator<Entry<EObject, Collection<Setting>>> i = usages.entrySet().iterator();

        while (i.hasNext()) {
            Entry<EObject, Collection<Setting>> entry = i.next();
            EObject eObject = entry.getKey();
            Collection<Setting> settings = entry.getValue();
            Iterator<Setting> j = settings.iterator();

            while (j.hasNext()){
                Setting setting = j.next();
                EObject referencingEObject = setting.getEObject();

                // References held by objects that are themselves being deleted
                // don't need to be removed.
                //
                if (! eObjects.contains(referencingEObject)) {
                    EStructuralFeature eStructuralFeature = (EStructuralFeature) setting.getEStructuralFeature();  
                    if (eStructuralFeature.isChangeable()) {

                        // Only changeable references are returned.
                        //
                        referencingEObjects.add(new EObjectReferenceDescriptor(referencingEObject, eObject, (EReference) eStructuralFeature));
                    }
                }
            }
        }

        return referencingEObjects.toArray(new EObjectReferenceDescriptor[referencingEObjects.size()]);	  
    }

    public static  Map<EClass, EObject[]> createEObjectEClassBuckets(Collection<EObject> eObjects) {

        List<EObject> sourceList = new ArrayList<>(eObjects);

        Map<EClass, EObject[]> selectionBuckets = new HashMap<>();
        while (sourceList.size() > 0) {
            EObject firstSelection = sourceList.get(0);
            EClass eClass = firstSelection.eClass();
            Collection<EObject> bucket = new ArrayList<>();

            Iterator<EObject> iter = sourceList.iterator();		
            while (iter.hasNext()) {
                EObject eObject = iter.next();
                if (eObject.eClass() == eClass) {
                    bucket.add(eObject);
                }
            }
            sourceList.removeAll(bucket);
            selectionBuckets.put(eClass, bucket.toArray(new EObject[bucket.size()]));
        }

        return selectionBuckets;
    }

    public static void delete(EObject eObject) {
        Collection<Setting> usages;
        EObject rootEObject = EcoreUtil.getRootContainer(eObject);
        Resource resource = rootEObject.eResource();
        if (resource == null) {
            usages = EcoreUtil.UsageCrossReferencer.find(eObject, rootEObject);
        }
        else {
            ResourceSet resourceSet = resource.getResourceSet();
            if (resourceSet == null) {
                // Search only the Resource rather than the ResourceSet
                //
                usages = EcoreUtil.UsageCrossReferencer.find(eObject, resource);
            }
            else {
                usages = EcoreUtil.UsageCrossReferencer.find(eObject, resourceSet);
            }
        }

        // Remove the existing references before deleting the EObject (which will 
        // remove any contained references).
        //
        Iterator<Setting> i = usages.iterator();
        while (i.hasNext()) {
            Setting setting = i.next();
            if (setting.getEStructuralFeature().isChangeable()) {
                EcoreUtil.remove(setting, eObject);
            }
        }		
        EcoreUtil.remove(eObject);
    }

}
