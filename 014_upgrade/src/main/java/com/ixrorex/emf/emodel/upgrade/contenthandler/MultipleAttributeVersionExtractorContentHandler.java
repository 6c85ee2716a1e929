/*
 * Reads a model version from up to three separate attributes of the root element: version, release
 * and modification. The root is treated as an AnyType, and its anyAttribute feature map is
 * scanned. Attributes in the XMI namespace are skipped, and the value of each configured name is
 * collected as a string. Each string found is parsed as an int, and each missing one counts as 0,
 * to build a VersionIdentifier. The version attribute name is inherited from the single-attribute
 * handler, while the release and modification names come from the parameter map or the
 * constructors.
 */
package com.ixrorex.emf.emodel.upgrade.contenthandler;

import com.ixrorex.emf.upgrade.VersionException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.ContentHandler;
import org.eclipse.emf.ecore.resource.impl.ContentHandlerImpl;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.xml.type.AnyType;

public class MultipleAttributeVersionExtractorContentHandler extends
		SingleAttributeVersionExtractorContentHandler {

	/**
	 * When this name is null, String.equals(null) is false, so no attribute matches it and the
	 * release component stays 0.
	 */
	protected String releaseAttributeName;
	protected String modificationAttributeName;
	/**
	 * Keys looked up in the content handler parameter map, which is normally supplied through the
	 * Describer.
	 */
	public static final String RELEASE_ATTR_NAME = "releaseAttributeName";
	public static final String MODIFICATION_ATTR_NAME = "modificationAttributeName";

	@SuppressWarnings("unused")
	public MultipleAttributeVersionExtractorContentHandler(
			Map<String, String> contentHandlerParameters) {
		super(contentHandlerParameters);

		// A missing key yields null here, which leaves that component at 0 in extractVersion.
		releaseAttributeName = contentHandlerParameters.get(RELEASE_ATTR_NAME);
		modificationAttributeName = contentHandlerParameters
				.get(MODIFICATION_ATTR_NAME);
	}

	/**
	 * Only the namespace argument differs from the next constructor, as a Pattern here and a
	 * String there; both are forwarded unchanged to the superclass.
	 */
	public MultipleAttributeVersionExtractorContentHandler(String contentType,
			String[] fileExtensions, String xmiString, Pattern namespacePattern,
			String[] rootElementNames, String versionAttributeName,
			String releaseAttributeName, String modificationAttributeName) {
		super(contentType, fileExtensions, xmiString, namespacePattern,
				rootElementNames, versionAttributeName);
		this.releaseAttributeName = releaseAttributeName;
		this.modificationAttributeName = modificationAttributeName;
	}

	public MultipleAttributeVersionExtractorContentHandler(String contentType,
			String[] fileExtensions, String xmiString, String namespace,
			String[] rootElementNames, String versionAttributeName,
			String releaseAttributeName, String modificationAttributeName) {
		super(contentType, fileExtensions, xmiString, namespace,
				rootElementNames, versionAttributeName);
		this.releaseAttributeName = releaseAttributeName;
		this.modificationAttributeName = modificationAttributeName;
	}

	@Override
	public VersionIdentifier extractVersion(EObject rootElement)
			throws VersionException {
		// The root element must be an AnyType; any other EObject fails this cast with a
		// ClassCastException.
		AnyType anyType = (AnyType) rootElement;
		FeatureMap featureMap = anyType.getAnyAttribute();

		String versionNumberString = null;
		String releaseNumberString = null;
		String modificationNumberString = null;
		Iterator<FeatureMap.Entry> featureIt = featureMap.iterator();
		while (featureIt.hasNext()) {
			FeatureMap.Entry entry = featureIt.next();
			EStructuralFeature structuralFeature = entry
					.getEStructuralFeature();

			if (!isXMINamespace(ExtendedMetaData.INSTANCE.getNamespace(structuralFeature))) {
				// The branches are tried in order, so if two configured names are equal, only the
				// first branch receives the value. The loop does not stop early, so a later
				// matching attribute overwrites an earlier value.
				if (structuralFeature.getName().equals(versionAttributeName)
						&& !isXMINamespace(ExtendedMetaData.INSTANCE
								.getNamespace(structuralFeature))) {
					versionNumberString = (String) featureMap.get(
							structuralFeature, true);
				} else if (structuralFeature.getName().equals(
						releaseAttributeName)) {
					releaseNumberString = (String) featureMap.get(
							structuralFeature, true);
				} else if (structuralFeature.getName().equals(
						modificationAttributeName)) {
					modificationNumberString = (String) featureMap.get(
							structuralFeature, true);
				}
			}
		}

		// Absent components default to 0, so only release="3" gives the components (0, 3, 0).
		int versionNumber = 0;
		int releaseNumber = 0;
		int modificationNumber = 0;

		VersionIdentifier modelVersion = null;
		// A version is built if any one of the three attributes is present.
		if (versionNumberString != null || releaseNumberString != null
				|| modificationNumberString != null) {
			if (versionNumberString != null) {
				try {
					// Integer.parseInt rejects signs-free text like "1.2", surrounding spaces and
					// values outside int range; the NumberFormatException is kept as the cause.
					versionNumber = Integer.parseInt(versionNumberString);
				} catch (NumberFormatException e) {
					throw new VersionException("Version number '"
							+ versionNumberString + "' is not an integer", e);
				}
			}

			if (releaseNumberString != null) {
				try {
					releaseNumber = Integer.parseInt(releaseNumberString);
				} catch (NumberFormatException e) {
					throw new VersionException("Release number '"
							+ releaseNumberString + "' is not an integer", e);
				}
			}

			if (modificationNumberString != null) {
				try {
					modificationNumber = Integer
							.parseInt(modificationNumberString);
				} catch (NumberFormatException e) {
					throw new VersionException("Modification number '"
							+ modificationNumberString + "' is not an integer", e);
				}
			}

			modelVersion = new VersionIdentifier(versionNumber,
					releaseNumber, modificationNumber);
		}

		// Null when none of the three attributes occurs outside the XMI namespace.
		return modelVersion;
	}

	/**
	 * Describer that creates this content handler from its parameters.
	 */
	public static class Describer extends ContentHandlerImpl.Describer {

		/**
		 * Builds the handler from the same parameter map, so RELEASE_ATTR_NAME and
		 * MODIFICATION_ATTR_NAME must be among those parameters.
		 */
		@Override
		protected ContentHandler createContentHandler(
				Map<String, String> contentHandlerParameters) {
			return new MultipleAttributeVersionExtractorContentHandler(
					contentHandlerParameters);
		}

	}

}
