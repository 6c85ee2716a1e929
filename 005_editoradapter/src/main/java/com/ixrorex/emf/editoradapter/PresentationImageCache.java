/*
 * Converts image-like objects into SWT images and JFace image descriptors, remembering each
 * conversion in two maps keyed by the source object. Image lookups try the image map first, then
 * fall back to the descriptor lookup and create an image from the descriptor it returns.
 * Descriptors come from an ImageDescriptor itself, or from a URL or URI read through its string
 * form. Both maps live in the shared INSTANCE, and the shown methods never remove entries.
 */
package com.ixrorex.emf.editoradapter;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * <p>This class allows us to cache images provided by different objects to be used as the base images for other components.
 * <p/>
 *
 */
public class PresentationImageCache
{
	private static Logger logger = Logger.getLogger(PresentationProviderAdapter.class);
	protected HashMap<Object, Image> imageCache = new HashMap<Object, Image>(10);
	protected HashMap<Object, ImageDescriptor> imageDescriptorCache = new HashMap<Object, ImageDescriptor>(10);
	
	public static final PresentationImageCache INSTANCE = new PresentationImageCache();
	
	public ImageDescriptor getImageDescriptorFromObject(Object object)
	{
		ImageDescriptor result = null;
		
		if (object instanceof Image)
		{
			// Image arguments skip the cache, so a new descriptor is wrapped on every call.
			result = ImageDescriptor.createFromImage((Image) object);
		}
		else
		{
			result = imageDescriptorCache.get(object);
			if (result == null)
			{
				if (object instanceof ImageDescriptor)
				{
					result = (ImageDescriptor) object;
				}
				else if (object instanceof ImageDescriptor)
				{
					result = (ImageDescriptor) object;
				}
				else if (object instanceof URL || object instanceof URI)
				{
					// A malformed string raises MalformedURLException, an IOException, which is
					// logged and leaves the result null.
					String path = object.toString();
					result = null;
						{
							try
							{
								result = ImageDescriptor.createFromURL(new URL(path));
							}
							catch (IOException exception)
							{
								logger.warn(exception);
							}
						}
				}
				
				// Only successful conversions are stored, so an unconvertible key is retried on
				// each call.
				if (result != null)
				{
					imageDescriptorCache.put(object, result);
				}
			}
		}
		
		return result;
	}
	
	public Image getImageFromObject(Object object)
	{
		Image result = null;
		if (object instanceof Image)
		{
			result = (Image) object;
		}
		else
		{
			result = imageCache.get(object);
			
			if (result == null)
			{
				if (object instanceof Image)
				{
					result = (Image) object;
				}
				else
				{
					ImageDescriptor imageDescriptor = getImageDescriptorFromObject(object);
					if (imageDescriptor != null)
					{
						// createImage allocates a new SWT image, and caching it means each key
						// reuses that one image.
						result = imageDescriptor.createImage();
					}
				}
				
				if (result != null)
				{
					imageCache.put(object, result);
				}
			}
		}
		
		return result;
	}

}
