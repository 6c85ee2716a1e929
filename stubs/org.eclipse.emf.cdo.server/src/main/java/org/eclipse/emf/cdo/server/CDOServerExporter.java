/* Replacement (stubs/) for CDO's CDOServerExporter: only the members this project calls. */
package org.eclipse.emf.cdo.server;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes a whole repository.
 */
public abstract class CDOServerExporter
{
	protected final IRepository repository;

	protected CDOServerExporter(IRepository repository)
	{
		this.repository = repository;
	}

	public abstract void exportRepository(OutputStream out) throws IOException;

	/**
	 * As XML: <code>&lt;repository name&gt;</code> holding <code>&lt;package nsURI&gt;</code> and
	 * <code>&lt;resource path version&gt;</code> elements whose text is the Base64 of their XMI.
	 */
	public static class XML extends CDOServerExporter
	{
		public XML(IRepository repository)
		{
			super(repository);
		}

		@Override
		public void exportRepository(OutputStream out) throws IOException
		{
			IStore store = repository.getStore();
			try
			{
				XMLStreamWriter writer = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
				writer.writeStartDocument("UTF-8", "1.0");
				writer.writeStartElement("repository");
				writer.writeAttribute("name", repository.getName());
				for (Map.Entry<String, byte[]> entry : store.packages(Collections.<String>emptySet()).entrySet())
				{
					writer.writeStartElement("package");
					writer.writeAttribute("nsURI", entry.getKey());
					writer.writeCharacters(Base64.getEncoder().encodeToString(entry.getValue()));
					writer.writeEndElement();
				}
				// Each resource goes out as one Base64 XMI blob per path, whereas CDO's XML
				// exporter writes each revision with its feature values.
				for (String path : store.list().keySet())
				{
					Object[] row = store.load(path);
					if (row == null)
						continue;
					writer.writeStartElement("resource");
					writer.writeAttribute("path", path);
					writer.writeAttribute("version", String.valueOf(row[0]));
					writer.writeCharacters(Base64.getEncoder().encodeToString((byte[])row[1]));
					writer.writeEndElement();
				}
				writer.writeEndElement();
				writer.writeEndDocument();
				writer.flush();
			}
			catch (XMLStreamException e)
			{
				throw new IOException(e.getMessage(), e);
			}
		}
	}
}
