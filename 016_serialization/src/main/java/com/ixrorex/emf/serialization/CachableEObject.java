/*
 * Wraps an EObject so that Java serialization stores it as the bytes of a saved EMF resource
 * instead of its fields. writeObject saves either the object's own resource or a copy placed in a
 * new resource, optionally deflates the bytes, and writes them raw. readObject builds a resource
 * from the subclass's getContentType(), loads every remaining stream byte into it (inflating first
 * when compression is on) and adopts its single root. compress and uncompress are the
 * Deflater/Inflater pair both paths use.
 */
package com.ixrorex.emf.serialization;

import com.ixrorex.emf.util.EMFUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

/**
 * CachableEObject serves as a wrapper around a particular EObject, 
 * providing a serializable container for EObjects that can be persisted or cached.
 * The wrapped object is serialized as the saved content of its resource when it is that resource's only root,
 * else as a copy in a resource of its own.
 */
public abstract class CachableEObject implements Serializable {
	private static final long serialVersionUID = -551889546546363050L;
	private static Logger logger = Logger.getLogger(CachableEObject.class);
	
	/**
	 * When true, writeObject deflates the saved bytes and readObject inflates them before loading,
	 * so both sides must hold the same value.
	 */
	private boolean useCompression = false;

	/**
	 * Replaced by writeObject with a copy when the object is not a sole root, and by readObject
	 * with the loaded root.
	 */
	private EObject eObject;
	
	public CachableEObject(EObject eObject) {
		this.eObject = eObject;
	}
	
	private void readObject(ObjectInputStream in)
     throws IOException, ClassNotFoundException{
		
		// A fresh resource set per read keeps the loaded object apart from any other resources.
		ResourceSet resourceSet = new ResourceSetImpl();
		Resource resource = resourceSet.createResource(URI
				.createURI("eObject.xmi"), getContentType());
		
		if (resource != null) {
			// Reads to the end of the stream, since writeObject writes the resource bytes with no
			// length prefix.
			byte[] bytes = IOUtils.toByteArray(in);
			
			if (useCompression) {
				bytes = uncompress(bytes);
			}
			
			
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);			
			resource.load(bais, null);
			
			// Exactly one root is accepted; zero or several roots both end in the "Empty resource"
			// error.
			if (resource.getContents().size() == 1) {
				eObject = resource.getContents().get(0);
				
				// The loaded resource is saved once more; the output is discarded.
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				resource.save(os, null);
				
			} else {
				throw new IOException("Empty resource");
			}
		} else {
			throw new IOException("Unable to create resource for content type '" + getContentType() + "'");
		}
		 
	}
	
	private void writeObject(ObjectOutputStream out) throws IOException{
		 Resource resource;
		 
		 // The existing resource is reused only when the object is a top-level root and its only
		 // content, because saving a resource with other roots would write those roots too.
		 if (eObject.eContainer() == null && (eObject.eResource() != null) && eObject.eResource().getContents().size() == 1) {
			  resource = eObject.eResource() ;
			  eObject.eResource().getURI();
		 } else {
			// The resource is named after the object's EClass.
			String appendString = eObject.eClass().getName();
			
			ResourceSet globalResourceSet = new ResourceSetImpl();
			// For an EClass named "Person" this gives the URI "Person-EObject.xmi".
			URI uri = URI.createURI(appendString +  "-EObject.xmi");
			String contentType = eObject.eClass().getEPackage().getNsURI();
			// The package nsURI is passed as the content type to pick a registered resource
			// factory; a null result means none matched.
			resource = globalResourceSet.createResource(uri, contentType);
			if (resource == null) {
				logger.warn("EObject is not contained in a resource. Assuming XMI format for serialization: "+eObject);
				resource = new XMIResourceImpl();
			}
			
			// A copy is added to the new resource so the original stays where it is.
			eObject = EMFUtil.copyPreservingXMIIDs(eObject);
			resource.getContents().add(eObject);
		 }
		 
		 ByteArrayOutputStream baos = new ByteArrayOutputStream();
		 Map<String, String> options = new HashMap<String, String>();
		 options.put(XMLResource.OPTION_ENCODING, "UTF-8");
		 resource.save(baos, options);
		 
		 byte[] bytes = baos.toByteArray();
		 
		 if (useCompression) {
			 bytes = compress(bytes);
		 }
		 
		 int uncompressedLength = baos.toByteArray().length;
		 
		 logger.debug("Serializer wrote " + bytes.length + " compressed bytes");

		 // The caller must read these bytes back as the last thing in the stream.
		 out.write(bytes);
		 
	}

	public EObject getWrappedObject() {
		return eObject;
	}
	
	public byte[] compress(byte[] aBytes) {
		
		Deflater compressor = new Deflater();

		// finish() before the loop tells the deflater the input is complete, so the loop drains
		// all output until finished() turns true.
		compressor.setLevel(Deflater.BEST_COMPRESSION);

		compressor.setInput(aBytes);

		compressor.finish();

		ByteArrayOutputStream bos = new ByteArrayOutputStream(aBytes.length);

		byte[] buf = new byte[1024];
		while (!compressor.finished()) {
			int count = compressor.deflate(buf);
			bos.write(buf, 0, count);
		}
		try {
			bos.close();
		} catch (IOException e) {
		}

		return bos.toByteArray();

	}
	
	public byte[] uncompress(byte[] aBytes) {
		// Stops when the data is complete, truncated or malformed; in the last two cases it logs
		// and returns what was inflated so far instead of throwing.
		Inflater decompressor = new Inflater();

		decompressor.setInput(aBytes);

		ByteArrayOutputStream bos = new ByteArrayOutputStream(aBytes.length);

		byte[] buf = new byte[1024];
		while (!decompressor.finished()) {
			try {
				int count = decompressor.inflate(buf);
				// Without this break, input that ends before the compressed stream finishes would
				// make the loop spin forever with zero output.
				if (count == 0 && (decompressor.needsInput() || decompressor.needsDictionary())) {
					logger.error("Compressed input is incomplete");
					break;
				}
				bos.write(buf, 0, count);
			} catch (DataFormatException e) {
				logger.error(e);
				break;
			}
		}
		try {
			bos.close();
		} catch (IOException e) {
		}

		byte[] bb = bos.toByteArray();

		return bb;
	}
	
	/**
	 * Must name a content type whose resource factory can load what writeObject saved, or
	 * readObject fails.
	 */
	abstract protected String getContentType();
}
