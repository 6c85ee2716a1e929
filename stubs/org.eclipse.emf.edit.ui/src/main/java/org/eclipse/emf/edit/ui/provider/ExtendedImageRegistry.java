/* Replacement (stubs/) for EMF Edit UI's ExtendedImageRegistry: only the members this project calls. */
package org.eclipse.emf.edit.ui.provider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.edit.provider.ComposedImage;
import org.eclipse.jface.resource.CompositeImageDescriptor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;

/**
 * Turns the image objects item providers return (an {@link Image}, an {@link ImageDescriptor}, a {@link URL},
 * an EMF {@link URI} or a {@link ComposedImage}) into SWT images, each made once and kept for the session.
 */
public class ExtendedImageRegistry
{
	public static final ExtendedImageRegistry INSTANCE = new ExtendedImageRegistry();

	protected Map<Object, Image> table = new HashMap<Object, Image>();

	public static ExtendedImageRegistry getInstance()
	{
		return INSTANCE;
	}

	public synchronized Image getImage(Object object)
	{
		if (object == null || object instanceof Image)
			return (Image)object;
		Image result = table.get(object);
		if (result == null)
		{
			ImageDescriptor descriptor = getImageDescriptor(object);
			if (descriptor != null)
			{
				result = descriptor.createImage();
				table.put(object, result);
			}
		}
		return result;
	}

	public ImageDescriptor getImageDescriptor(Object object)
	{
		if (object instanceof ImageDescriptor)
			return (ImageDescriptor)object;
		if (object instanceof Image)
			return ImageDescriptor.createFromImage((Image)object);
		if (object instanceof ComposedImage)
			return new ComposedImageDescriptor((ComposedImage)object);
		if (object instanceof URI)
		{
			try
			{
				object = new URL(((URI)object).trimFragment().toString());
			}
			catch (MalformedURLException e)
			{
				return null;
			}
		}
		if (object instanceof URL)
			return ImageDescriptor.createFromURL((URL)object);
		return null;
	}

	/**
	 * Draws the images of a {@link ComposedImage} (a base image and its overlays) at the points it asks for.
	 */
	protected class ComposedImageDescriptor extends CompositeImageDescriptor
	{
		protected ComposedImage composedImage;

		protected List<ComposedImage.Size> sizes = new ArrayList<ComposedImage.Size>();

		public ComposedImageDescriptor(ComposedImage composedImage)
		{
			this.composedImage = composedImage;
			for (Object image : composedImage.getImages())
			{
				ImageDescriptor descriptor = getImageDescriptor(image);
				ImageData data = descriptor == null ? null : descriptor.getImageData(100);
				ComposedImage.Size size = new ComposedImage.Size();
				size.width = data == null ? 0 : data.width;
				size.height = data == null ? 0 : data.height;
				sizes.add(size);
			}
		}

		@Override
		protected void drawCompositeImage(int width, int height)
		{
			ComposedImage.Size size = composedImage.getSize(sizes);
			List<ComposedImage.Point> points = composedImage.getDrawPoints(size);
			List<Object> images = composedImage.getImages();
			for (int i = 0; i < images.size(); i++)
			{
				ImageDescriptor descriptor = getImageDescriptor(images.get(i));
				if (descriptor != null)
					drawImage(createCachedImageDataProvider(descriptor), points.get(i).x, points.get(i).y);
			}
		}

		@Override
		protected Point getSize()
		{
			ComposedImage.Size size = composedImage.getSize(sizes);
			return new Point(size.width, size.height);
		}

		@Override
		public boolean equals(Object object)
		{
			return object instanceof ComposedImageDescriptor && composedImage.equals(((ComposedImageDescriptor)object).composedImage);
		}

		@Override
		public int hashCode()
		{
			return composedImage.hashCode();
		}
	}
}
