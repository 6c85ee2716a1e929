package com.ixrorex.emf.edocument.persist.resource.repository;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.xml.type.AnyType;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * The default mapping of features that a newer version of the model no longer knows: a feature
 * stays with its owner (subclasses move it by overriding {@link #getNewOwner}), goes to the owner's
 * feature of the same name, and an attribute's text is converted to that feature's data type.
 */
public class Version2VersionResourceHandler extends MigrationResourceHandler
{
	@Override
	protected EStructuralFeature getNewFeature(EObject owner, String featureName)
	{
		return owner.eClass().getEStructuralFeature(featureName);
	}

	@Override
	protected EObject getNewOwner(EObject oldOwner, String featureName)
	{
		return oldOwner;
	}

	@Override
	protected Object getNewValue(EObject oldOwner, String featureName, AnyType value)
	{
		EObject owner = getNewOwner(oldOwner, featureName);
		EStructuralFeature feature = owner == null ? null : getNewFeature(owner, featureName);
		if (!(feature instanceof EAttribute))
			return null;
		StringBuilder text = new StringBuilder();
		for (FeatureMap.Entry entry : value.getMixed())
			if (entry.getEStructuralFeature() == XMLTypePackage.Literals.XML_TYPE_DOCUMENT_ROOT__TEXT)
				text.append(entry.getValue());
		return EcoreUtil.createFromString(((EAttribute) feature).getEAttributeType(), text.toString());
	}
}
