/*
 * Extracts a model version from the namespace URI of the root element's containment feature by
 * taking the first match of a configurable regular expression, which by default is three
 * dot-separated digit groups. The constructors pass content-type settings to the base class and
 * keep the regex. The map-based constructor, which the nested Describer uses, reads the regex from
 * the "versionMatchRegEx" parameter. The base class's contentDescription calls extractVersion once
 * it has found the root element.
 */
package com.ixrorex.emf.emodel.upgrade.contenthandler;

import com.ixrorex.emf.upgrade.VersionException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.resource.ContentHandler;
import org.eclipse.emf.ecore.resource.impl.ContentHandlerImpl;
import org.eclipse.emf.ecore.util.ExtendedMetaData;

public class NamespaceVersionExtractorContentHandler extends
		VersionExtractorContentHandler {
	private static Logger logger = LogManager
			.getLogger(NamespaceVersionExtractorContentHandler.class);

	protected String versionMatchRegEx;
	public static final String DEFAULT_VERSION_MATCH_REGEX_VALUE = "\\d+\\.\\d+\\.\\d+";
	public static final String VERSION_MATCH_REGEX = "versionMatchRegEx";

	public NamespaceVersionExtractorContentHandler(
			Map<String, String> contentHandlerParameters) {
		super(contentHandlerParameters);
		String string = contentHandlerParameters.get(VERSION_MATCH_REGEX);
		// When the parameter is absent the default applies; an explicitly supplied value is kept
		// as given.
		this.versionMatchRegEx = string == null ? DEFAULT_VERSION_MATCH_REGEX_VALUE
				: string;
	}

	public NamespaceVersionExtractorContentHandler(String contentType,
			String[] fileExtensions, String xmiString, Pattern namespacePattern,
			String[] rootElementNames, String versionMatchRegEx) {
		super(contentType, fileExtensions, xmiString, namespacePattern,
				rootElementNames);
		this.versionMatchRegEx = versionMatchRegEx;
	}

	public NamespaceVersionExtractorContentHandler(String contentType,
			String[] fileExtensions, String xmiString, String namespace,
			String[] rootElementNames, String versionMatchRegEx) {
		super(contentType, fileExtensions, xmiString, namespace,
				rootElementNames);
		this.versionMatchRegEx = versionMatchRegEx;
	}

	@Override
	public VersionIdentifier extractVersion(EObject rootElement)
			throws VersionException {
		EReference feature = rootElement.eContainmentFeature();
		String namespace = ExtendedMetaData.INSTANCE.getNamespace(feature);

		// The pattern is compiled on every call, so an invalid regex throws PatternSyntaxException
		// here rather than at construction.
		Pattern regEx = Pattern.compile(this.versionMatchRegEx);

		// A null namespace is matched as an empty string, so the lookup fails with a
		// VersionException instead of a NullPointerException.
		Matcher matcher = regEx.matcher(namespace == null ? "" : namespace);
		if (matcher.find()) {
			MatchResult matchResult = matcher.toMatchResult();
			String versionString = matchResult.group();
			logger.debug("Extracted version string: " + versionString);

			return new VersionIdentifier(
					versionString);
		} else {
			// contentDescription catches this exception and records the content as INVALID with a
			// null version.
			throw new VersionException(
					"Unable to find version string in namespace '"
							+ (namespace == null ? "" : namespace)
							+ "' matching regex pattern '" + versionMatchRegEx
							+ "'");
		}
	}

	/**
	 * Describer that creates this content handler from its parameters.
	 */
	public static class Describer extends ContentHandlerImpl.Describer {

		/**
		 * Each call builds a fresh handler from the describer's parameters, so the regex is
		 * configured through the same map.
		 */
		@Override
		protected ContentHandler createContentHandler(
				Map<String, String> contentHandlerParameters) {
			return new NamespaceVersionExtractorContentHandler(
					contentHandlerParameters);
		}

	}

}
