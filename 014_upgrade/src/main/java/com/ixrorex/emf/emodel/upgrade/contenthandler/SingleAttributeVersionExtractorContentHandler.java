/*
 * Extracts a model version from one non-XMI attribute of the root element. It applies a regular
 * expression to that attribute's text and builds a VersionIdentifier from the first match. The
 * attribute name and the optional pattern come from the parameter map; the explicit constructors
 * set only the name. The scan stops at the first attribute with the configured name. The result is
 * null when that attribute is absent or its text has no match.
 */
package com.ixrorex.emf.emodel.upgrade.contenthandler;

import com.ixrorex.emf.upgrade.VersionException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.ContentHandler;
import org.eclipse.emf.ecore.resource.impl.ContentHandlerImpl;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.xml.type.AnyType;

public class SingleAttributeVersionExtractorContentHandler extends
		VersionExtractorContentHandler {

	/**
	 * Used only to log the matched version text at debug level.
	 */
	private static Logger logger = LogManager
			.getLogger(SingleAttributeVersionExtractorContentHandler.class);

	/**
	 * Null unless supplied through the parameter map, in which case
	 * DEFAULT_VERSION_MATCH_REGEX_VALUE is used.
	 */
	protected String versionMatchRegEx;
	/**
	 * Three dot-separated digit runs, e.g. "v1.2.3-beta" yields "1.2.3".
	 */
	public static final String DEFAULT_VERSION_MATCH_REGEX_VALUE = "\\d+\\.\\d+\\.\\d+";
	protected String versionAttributeName;
	public static final String VERSION_ATTR_NAME = "versionAttributeName";

	@SuppressWarnings("unused")
	public SingleAttributeVersionExtractorContentHandler(
			Map<String, String> contentHandlerParameters) {
		super(contentHandlerParameters);

		versionAttributeName = contentHandlerParameters
				.get(VERSION_ATTR_NAME);
		// The key is the one defined on NamespaceVersionExtractorContentHandler, so both handlers
		// read the same parameter.
		versionMatchRegEx = contentHandlerParameters
				.get(NamespaceVersionExtractorContentHandler.VERSION_MATCH_REGEX);
	}

	public SingleAttributeVersionExtractorContentHandler(String contentType,
			String[] fileExtensions, String xmiString, Pattern namespacePattern,
			String[] rootElementNames, String versionAttributeName) {
		super(contentType, fileExtensions, xmiString, namespacePattern,
				rootElementNames);
		this.versionAttributeName = versionAttributeName;
	}

	public SingleAttributeVersionExtractorContentHandler(String contentType,
			String[] fileExtensions, String xmiString, String namespace,
			String[] rootElementNames, String versionAttributeName) {
		super(contentType, fileExtensions, xmiString, namespace,
				rootElementNames);
		this.versionAttributeName = versionAttributeName;
	}

	@Override
	public VersionIdentifier extractVersion(EObject rootElement)
			throws VersionException {
		AnyType anyType = (AnyType) rootElement;
		FeatureMap featureMap = anyType.getAnyAttribute();

		VersionIdentifier modelVersion = null;
		Iterator<FeatureMap.Entry> featureIt = featureMap.iterator();
		while (featureIt.hasNext()) {
			FeatureMap.Entry entry = featureIt.next();
			EStructuralFeature structuralFeature = entry
					.getEStructuralFeature();

			/*
			 * The version attribute only matches if it is not in the XMI
			 * namespace
			 */
			if (structuralFeature.getName().equals(versionAttributeName)
					&& !isXMINamespace(ExtendedMetaData.INSTANCE
							.getNamespace(structuralFeature))) {
				// The pattern is compiled on each call, so an invalid configured regex fails here
				// with PatternSyntaxException rather than at construction.
				Pattern regEx = Pattern
						.compile(versionMatchRegEx == null ? DEFAULT_VERSION_MATCH_REGEX_VALUE : versionMatchRegEx);
				String versionNumberText = (String) featureMap.get(
						structuralFeature, true);

				// find() searches for a substring, so "release 10.4.7 final" yields "10.4.7",
				// whereas the whole value need not match.
				Matcher matcher = regEx.matcher(versionNumberText);
				if (matcher.find()) {
					MatchResult matchResult = matcher.toMatchResult();
					String versionString = matchResult.group();
					logger.debug("Extracted version string: " + versionString);

					modelVersion = new VersionIdentifier(versionString);
				}
				// Stops after the first attribute with the configured name even when the pattern
				// did not match, so later attributes are never examined.
				break;
			}
		}

		return modelVersion;
	}

	/**
	 * Describer that creates this content handler from its parameters.
	 */
	public static class Describer extends ContentHandlerImpl.Describer {

		/**
		 * Builds the handler from the parameter map, which must carry VERSION_ATTR_NAME and may
		 * carry the regex key.
		 */
		@Override
		protected ContentHandler createContentHandler(
				Map<String, String> contentHandlerParameters) {
			return new SingleAttributeVersionExtractorContentHandler(
					contentHandlerParameters);
		}

	}

}
