/*
 * Content handler for XML and XMI resources that adds model version detection to the root-element
 * matching inherited from RootXMLContentHandlerImpl. contentDescription starts from the
 * superclass's description, parses the input, and takes the first element under the document root.
 * It records that element's namespace and, for XMI, unwraps an XMI wrapper element. When the
 * namespace matches this handler, it calls the subclass's extractVersion and stores a validity and
 * the version. The subclass decides how the version is read from the chosen root element.
 */
package com.ixrorex.emf.emodel.upgrade.contenthandler;

import com.ixrorex.emf.upgrade.VersionException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.resource.ContentHandler;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.RootXMLContentHandlerImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypeDocumentRoot;

public abstract class VersionExtractorContentHandler extends
RootXMLContentHandlerImpl {	private static Logger logger = LogManager
.getLogger(VersionExtractorContentHandler.class);

/**
 * Result key for the extracted VersionIdentifier; its value is null when extraction threw a
 * VersionException.
 */
public static final String MODEL_VERSION = "modelVersion";
/**
 * Result key for the namespace of the first element under the document root, stored before any XMI
 * unwrapping, so for XMI it holds the wrapper's namespace.
 */
public static final String ROOT_ELEMENT_NAMESPACE = "rootElementNamespace";

public VersionExtractorContentHandler(Map<String, String> contentHandlerParameters) {
	super(contentHandlerParameters);
}

public VersionExtractorContentHandler(String contentType,
	String[] fileExtensions, String xmiString, Pattern namespacePattern,
	String[] rootElementNames) {
super(contentType, fileExtensions, xmiString, namespacePattern, rootElementNames);
}

public VersionExtractorContentHandler(String contentType,
	String[] fileExtensions, String xmiString, String namespace,
	String[] rootElementNames) {
super(contentType, fileExtensions, xmiString, namespace, rootElementNames);
}

	@Override
	public Map<String, Object> contentDescription(URI uri, InputStream inputStream, Map<?, ?> options, Map<Object, Object> context) throws IOException {
		// The superclass result is filled first, so the VALIDITY_PROPERTY entries put below
		// overwrite any validity it set.
		Map<String, Object> result = super.contentDescription(uri, inputStream, options, context);

		// If the parsed content does not start with an XMLTypeDocumentRoot that has a child, the
		// superclass description is returned unchanged.
		XMLResource xmlResource = load(uri, inputStream, options, context);

		EList<EObject> eObjects = xmlResource.getContents();
		if (!eObjects.isEmpty()) {
			EObject object = eObjects.get(0);
			if (object instanceof XMLTypeDocumentRoot) {
				XMLTypeDocumentRoot documentRoot = (XMLTypeDocumentRoot) object;

				//Retrieve everything looking for root element and all the associated version information
				EList<EObject> docRootContents = documentRoot.eContents();
				if (!docRootContents.isEmpty()) {
					EObject rootElement = docRootContents.get(0);

					String rootName = null;
					String rootNamespaceName = null;
					EReference feature = rootElement.eContainmentFeature();

					// Elements under a document root are held through features, so the feature
					// name is the element's name.
					rootName = feature.getName();
					rootNamespaceName = ExtendedMetaData.INSTANCE.getNamespace(feature);
					result.put(ROOT_ELEMENT_NAMESPACE, rootNamespaceName);

					// When the root is the XMI wrapper, the first child outside the XMI namespace
					// becomes the real root. If no child qualifies, rootElement stays the wrapper
					// and rootNamespaceName keeps the last child's namespace.
					if ("xmi".equals(kind))	{
						if(isXMINameAndNamespace(rootName, rootNamespaceName)) {
							for (EObject aRealRoot : rootElement.eContents()) {
								EReference possibleRoot = aRealRoot.eContainmentFeature();
								rootNamespaceName = ExtendedMetaData.INSTANCE.getNamespace(possibleRoot);
								if (!isXMINamespace(rootNamespaceName)) {
									rootName = possibleRoot.getName();
									rootElement = aRealRoot;
									break;
								}
							}
						}
					}

					// The version is only extracted when the root namespace matches this handler's
					// configured namespace; otherwise no MODEL_VERSION entry is added.
					if (rootName != null && isMatchingNamespace(rootNamespaceName)) {
						VersionIdentifier modelVersion;
						try {
							modelVersion = extractVersion(rootElement);
							// A null version from the subclass means no version information, which
							// is recorded as INVALID.
							if (modelVersion != null) {
								result.put(ContentHandler.VALIDITY_PROPERTY, ContentHandler.Validity.VALID);
							} else {
								result.put(ContentHandler.VALIDITY_PROPERTY, ContentHandler.Validity.INVALID);
							}
						} catch (VersionException e) {
							logger.error(e);
							modelVersion = null;
							result.put(ContentHandler.VALIDITY_PROPERTY, ContentHandler.Validity.INVALID);
						}
						// The key is put even when the version is null, so its presence shows that
						// a matching root was examined.
						result.put(MODEL_VERSION, modelVersion);
					}
				}
			}
		}

		return result;
	}
	
	/**
	 * Extracts the model version element, if it exists.  This
	 * method must be implemented by subclasses.
	 * 
	 * @param modelRoot  Model root element
	 * @return Version identifier, if it is specified in the model.  
	 *         <code>null</code> indicates that no version information
	 *         is specified.
	 */
	public abstract VersionIdentifier extractVersion(EObject modelRoot) throws VersionException;

}
