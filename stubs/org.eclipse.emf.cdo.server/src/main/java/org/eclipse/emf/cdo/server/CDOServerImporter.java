/* Replacement (stubs/) for CDO's CDOServerImporter: only the members this project calls. */
package org.eclipse.emf.cdo.server;

import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Reads a whole repository back.
 */
public abstract class CDOServerImporter
{
	protected final IRepository repository;

	protected CDOServerImporter(IRepository repository)
	{
		this.repository = repository;
	}

	public abstract void importRepository(InputStream in) throws IOException;

	/**
	 * Reads what {@link CDOServerExporter.XML} wrote and replaces the repository's contents by it. Each resource
	 * gets a version above the one it had, so transactions that read it before the import get a stale commit.
	 */
	public static class XML extends CDOServerImporter
	{
		public XML(IRepository repository)
		{
			super(repository);
		}

		@Override
		public void importRepository(InputStream in) throws IOException
		{
			IStore store = repository.getStore();
			Map<String, Long> oldVersions = store.list();
			Map<String, Object[]> resources = new LinkedHashMap<String, Object[]>();
			Map<String, byte[]> packages = new LinkedHashMap<String, byte[]>();
			try
			{
				XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader(in);
				while (reader.hasNext())
				{
					if (reader.next() != XMLStreamReader.START_ELEMENT)
						continue;
					if ("package".equals(reader.getLocalName()))
					{
						String nsURI = reader.getAttributeValue(null, "nsURI");
						packages.put(nsURI, Base64.getDecoder().decode(reader.getElementText().trim()));
					}
					else if ("resource".equals(reader.getLocalName()))
					{
						String path = reader.getAttributeValue(null, "path");
						Long old = oldVersions.get(path);
						long version = Math.max(Long.parseLong(reader.getAttributeValue(null, "version")), old == null ? 0 : old + 1);
						resources.put(path, new Object[] { version, Base64.getDecoder().decode(reader.getElementText().trim()) });
					}
				}
			}
			catch (XMLStreamException | IllegalArgumentException e)
			{
				throw new IOException("Not a repository export: " + e.getMessage(), e);
			}
			store.write(resources, packages, true);
		}
	}
}
