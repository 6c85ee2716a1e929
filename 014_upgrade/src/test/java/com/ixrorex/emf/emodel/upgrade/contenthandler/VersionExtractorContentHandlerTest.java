/*
 * Each test feeds a root element to a content handler and checks the description it returns:
 * validity, content type, and a VersionIdentifier under MODEL_VERSION. The three handlers take the
 * version from three places: the namespace, one attribute matched by a pattern, and three separate
 * attributes.
 */
package com.ixrorex.emf.emodel.upgrade.contenthandler;

import static org.junit.jupiter.api.Assertions.*;

import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ContentHandler;
import org.junit.jupiter.api.Test;

/**
 * Each content handler reads the version of a model file from its root element.
 */
public class VersionExtractorContentHandlerTest
{
	/**
	 * The URI only names the file; the handler reads the stream. Fresh mutable option and context
	 * maps are passed on each call.
	 */
	static Map<String, ?> describe(ContentHandler handler, String xml) throws Exception
	{
		return handler.contentDescription(URI.createURI("file:/m.library"), new ByteArrayInputStream(xml.getBytes("UTF-8")),
				new HashMap<Object, Object>(), new HashMap<Object, Object>());
	}

	@Test
	void versionFromNamespace() throws Exception
	{
		// The pattern selects namespaces to accept. The default match regex then takes "1.0.0"
		// from the end of the namespace, which gives VersionIdentifier(1, 0, 0). The content type
		// is the whole namespace.
		ContentHandler handler = new NamespaceVersionExtractorContentHandler(null, null, "xmi",
				Pattern.compile("http://ixrorex\\.com/library/.*"), null, NamespaceVersionExtractorContentHandler.DEFAULT_VERSION_MATCH_REGEX_VALUE);
		Map<String, ?> description = describe(handler, "<library:Library xmi:version='2.0' xmlns:xmi='http://www.omg.org/XMI'"
				+ " xmlns:library='http://ixrorex.com/library/1.0.0' name='Town'/>");
		assertEquals(ContentHandler.Validity.VALID, description.get(ContentHandler.VALIDITY_PROPERTY));
		assertEquals(new VersionIdentifier(1, 0, 0), description.get(VersionExtractorContentHandler.MODEL_VERSION));
		assertEquals("http://ixrorex.com/library/1.0.0", description.get(ContentHandler.CONTENT_TYPE_PROPERTY));
	}

	@Test
	void versionFromOneAttributeByTheGivenPattern() throws Exception
	{
		// These keys mirror a describer's configuration. The regex takes "1.1" out of
		// format="v1.1", and the test expects the missing third number to become 0, giving 1.1.0.
		// The content type is the contentTypeID "library", not the namespace.
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("contentTypeID", "library");
		parameters.put("namespace", "http://ixrorex.com/library");
		parameters.put(SingleAttributeVersionExtractorContentHandler.VERSION_ATTR_NAME, "format");
		parameters.put(NamespaceVersionExtractorContentHandler.VERSION_MATCH_REGEX, "\\d+\\.\\d+");
		// The anonymous subclass calls createContentHandler from inside the Describer to build the
		// handler from the parameter map.
		Map<String, ?> description = describe(new SingleAttributeVersionExtractorContentHandler.Describer()
		{
			ContentHandler create()
			{
				return createContentHandler(parameters);
			}
		}.create(), "<Library xmlns='http://ixrorex.com/library' format='v1.1' name='Town'/>");
		assertEquals(ContentHandler.Validity.VALID, description.get(ContentHandler.VALIDITY_PROPERTY));
		assertEquals(new VersionIdentifier(1, 1, 0), description.get(VersionExtractorContentHandler.MODEL_VERSION));
		assertEquals("library", description.get(ContentHandler.CONTENT_TYPE_PROPERTY));
	}

	@Test
	void versionFromThreeAttributes() throws Exception
	{
		// The three attribute names supply major, release and modification, so 1, 1 and 2 give
		// 1.1.2.
		ContentHandler handler = new MultipleAttributeVersionExtractorContentHandler("library", null, null,
				"http://ixrorex.com/library", null, "version", "release", "modification");
		Map<String, ?> description = describe(handler,
				"<Library xmlns='http://ixrorex.com/library' version='1' release='1' modification='2'/>");
		assertEquals(new VersionIdentifier(1, 1, 2), description.get(VersionExtractorContentHandler.MODEL_VERSION));
		// A non-numeric version makes the description INVALID instead of throwing.
		description = describe(handler, "<Library xmlns='http://ixrorex.com/library' version='one'/>");
		assertEquals(ContentHandler.Validity.INVALID, description.get(ContentHandler.VALIDITY_PROPERTY));
	}
}
