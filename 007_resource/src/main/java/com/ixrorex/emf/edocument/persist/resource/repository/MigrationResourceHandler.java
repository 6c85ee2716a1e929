package com.ixrorex.emf.edocument.persist.resource.repository;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.BasicResourceHandler;
import org.eclipse.emf.ecore.xml.type.AnyType;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * A resource handler that, after a load with <code>RECORD_UNKNOWN_FEATURE</code>, offers each
 * feature of the file that the model no longer knows to the migration hooks, and sets its value
 * where they find a new home for it.
 */
public abstract class MigrationResourceHandler extends BasicResourceHandler
{
	@Override
	@SuppressWarnings("unchecked")
	public void postLoad(XMLResource resource, InputStream inputStream, Map<?, ?> options)
	{
		for (Map.Entry<EObject, AnyType> extension : new ArrayList<Map.Entry<EObject, AnyType>>(resource.getEObjectToExtensionMap().entrySet()))
		{
			EObject oldOwner = extension.getKey();
			List<FeatureMap.Entry> unknownFeatures = new ArrayList<FeatureMap.Entry>(extension.getValue().getAnyAttribute());
			unknownFeatures.addAll(extension.getValue().getAny());
			for (FeatureMap.Entry unknown : unknownFeatures)
			{
				String featureName = unknown.getEStructuralFeature().getName();
				EObject owner = getNewOwner(oldOwner, featureName);
				EStructuralFeature feature = owner == null ? null : getNewFeature(owner, featureName);
				Object newValue = feature == null ? null : getNewValue(oldOwner, featureName, asAnyType(unknown.getValue()));
				if (newValue == null)
					continue;
				if (feature.isMany())
					((List<Object>) owner.eGet(feature)).add(newValue);
				else
					owner.eSet(feature, newValue);
			}
		}
	}

	/** An unknown attribute's value is its text: it is handed to the hooks as an AnyType holding that text. */
	private static AnyType asAnyType(Object value)
	{
		if (value instanceof AnyType)
			return (AnyType) value;
		AnyType text = XMLTypeFactory.eINSTANCE.createAnyType();
		text.getMixed().add(XMLTypePackage.Literals.XML_TYPE_DOCUMENT_ROOT__TEXT, String.valueOf(value));
		return text;
	}

	/**
	 * @return the feature of the new owner that takes the unknown feature's value, or <code>null</code> to drop it
	 */
	protected abstract EStructuralFeature getNewFeature(EObject owner, String featureName);

	/**
	 * @return the object that now holds the unknown feature, or <code>null</code> to drop it
	 */
	protected abstract EObject getNewOwner(EObject oldOwner, String featureName);

	/**
	 * @return the value to set, or <code>null</code> to drop it
	 */
	protected abstract Object getNewValue(EObject oldOwner, String featureName, AnyType value);
}
