package com.ixrorex.emf.editoradapter;

import com.ixrorex.emf.editoradapter.icondecoration.DecorationBuilder;
import com.ixrorex.emf.editoradapter.icondecoration.DecorationResult;
import com.ixrorex.emf.editoradapter.icondecoration.DecoratorDescriptor;
import com.ixrorex.emf.editoradapter.icondecoration.IDecoratorProvider;

import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.edit.ui.provider.ExtendedImageRegistry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Static helpers only. Each entry point resolves a base image and a list of overlay descriptors
 * from an IDecoratorProvider, then composes them in the last method.
 */
public class LabelProviderUtil
{
	/**
	 * This provides builds and retrieves images for display on EMF objects by retrieving and assembling images provided by DecoratorDescriptors
	 * adapted onto the object. Classes that intend to use this functionality need to contain implemented DecoratorProviders
	 */
	public static Image getDecoratedImage(Object object, IDecoratorProvider decoratorProvider)
	{
		// The provider is dereferenced before any null check, so this entry point and the column
		// variant need a non-null provider.
		Object baseImageObject = decoratorProvider.getBaseImage(object);
		Image baseImage = ExtendedImageRegistry.INSTANCE.getImage(baseImageObject);
		Image result = getDecoratedColumnImage(object, decoratorProvider, baseImage, decoratorProvider.getDecoratorDescriptors(object));
		return result;
	}
	
	/**
	 * This provides builds and retrieves images for display on EMF objects by retrieving and assembling images provided by DecoratorDescriptors
	 * adapted onto the object. Classes that intend to use this functionality need to contain implemented DecoratorProviders
	 */
	public static Image getDecoratedColumnImage(Object object, int columnIndex, IDecoratorProvider decoratorProvider)
	{
		Object imageObject = decoratorProvider.getBaseColumnImage(object, columnIndex);
		Image baseImage = ExtendedImageRegistry.INSTANCE.getImage(imageObject);
		Image result = getDecoratedColumnImage(object, decoratorProvider, baseImage, decoratorProvider.getColumnDecoratorDescriptors(object, columnIndex));
		return result;
	}

	/**
	 * This method iterates through the {@link DecoratorDescriptor}s supplied by the {@link IDecoratorProvider} and 
	 * builds and retrieves images for display on EMF objects by retrieving and assembling correspondingly the images
	 * referenced within said descriptors. The image is then transformed by applying all the overlays using a {@link DecorationBuilder} object and 
	 * caches the newly generated image before returning it.
	 * @param object - the object for which we wish to obtain the image
	 * @param decoratorProvider - the decorator provider which describes the decoration
	 * @return The image resulting of the decoration process
	 */
	public static Image getDecoratedColumnImage(Object object, IDecoratorProvider decoratorProvider, Image baseImage, List<DecoratorDescriptor> descriptors)
	{
		Image result = null;
		
		// With no provider or no base image, the base image is returned as is, which is null when
		// no base image resolved.
		if (decoratorProvider != null)
		{
			if (baseImage != null)
			{
				DecorationBuilder decorationBuilder = new DecorationBuilder();
				// Descriptors must be non-null here and are added in list order.
				for (Iterator<DecoratorDescriptor> iter = descriptors.iterator(); iter.hasNext();)
				{
					DecoratorDescriptor decoratorDescriptor = iter.next();
					Object imageObject = decoratorDescriptor.getOverlayImage(object);
					ImageDescriptor overlayImageDescriptor = ExtendedImageRegistry.INSTANCE.getImageDescriptor(imageObject);
					int location = decoratorDescriptor.getOverlayLocation();
					
					// A descriptor whose overlay image does not resolve is skipped, so one missing
					// icon still leaves the other overlays.
					if (overlayImageDescriptor != null)
					{
						decorationBuilder.addOverlay(overlayImageDescriptor, location);
					}
				}
		
				DecorationResult thisResult = decorationBuilder.createResult();
				// The composed image comes from the plugin-wide overlay cache.
				result = thisResult.decorateWithOverlays(baseImage, EditorAdapterPlugin.OVERLAY_CACHE);
			}
			else
			{
				result = baseImage;
			}
		}
		else
		{
			result = baseImage;
		}
		
		return result;
	}
	
}
