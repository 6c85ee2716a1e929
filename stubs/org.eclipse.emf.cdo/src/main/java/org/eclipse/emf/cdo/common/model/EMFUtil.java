/* Replacement (stubs/) for CDO's EMFUtil: only the members this project calls. */
package org.eclipse.emf.cdo.common.model;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;

/**
 * Builds dynamic Ecore models.
 */
public final class EMFUtil
{
	private EMFUtil()
	{
	}

	public static EPackage createEPackage(String name, String nsPrefix, String nsURI)
	{
		EPackage ePackage = EcoreFactory.eINSTANCE.createEPackage();
		ePackage.setName(name);
		ePackage.setNsPrefix(nsPrefix);
		ePackage.setNsURI(nsURI);
		return ePackage;
	}

	public static EClass createEClass(EPackage ePackage, String name, boolean isAbstract, boolean isInterface)
	{
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		eClass.setAbstract(isAbstract);
		eClass.setInterface(isInterface);
		ePackage.getEClassifiers().add(eClass);
		return eClass;
	}

	public static EAttribute createEAttribute(EClass eClass, String name, EClassifier type)
	{
		EAttribute eAttribute = EcoreFactory.eINSTANCE.createEAttribute();
		eAttribute.setName(name);
		eAttribute.setEType(type);
		eClass.getEStructuralFeatures().add(eAttribute);
		return eAttribute;
	}
}
