package com.ixrorex.emf.editoradapter;

import com.ixrorex.emf.editoradapter.icondecoration.IDecoratorProvider;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * <p>This class defines a customized version of the {@link AdapterFactoryLabelProvider} which allows customization
 * of the text and icon on a per-adapter basis. This means that AdapterFactory used in conjunction with this provider
 * must already provide the necessary adapters which represent the different presentation endorsements we'd like to have 
 * for our objects.<p>
 * <p>
 * This allows us to customize object presentation in a central point without having to duplicate provider code in various client applications
 * </p></p>
 *          
 */
public class ApplicationAdapterFactoryLabelProvider extends AdapterFactoryLabelProvider
{
	private static Logger logger = Logger.getLogger(ApplicationAdapterFactoryLabelProvider.class);
	
	public static class FontProvider extends ApplicationAdapterFactoryLabelProvider implements IColorProvider, IFontProvider, ITableColorProvider, ITableFontProvider
	{
		public FontProvider(AdapterFactory adapterFactory, Font defaultFont)
		{
			super(adapterFactory);
			setDefaultFont(defaultFont);
		}
		
		public FontProvider(AdapterFactory adapterFactory, Viewer viewer)
		{
			this(adapterFactory, viewer.getControl().getFont());
		}
	}

	public static class ColorProvider extends ApplicationAdapterFactoryLabelProvider implements IColorProvider, IFontProvider, ITableColorProvider, ITableFontProvider
	{
		public ColorProvider(AdapterFactory adapterFactory, Color defaultForeground, Color defaultBackground)
		{
			super(adapterFactory);
			setDefaultForeground(defaultForeground);
			setDefaultBackground(defaultBackground);
		}

		public ColorProvider(AdapterFactory adapterFactory, Viewer viewer)
		{
			this(adapterFactory, viewer.getControl().getForeground(), viewer.getControl().getBackground());
		}
	}
	
	public static class FontAndColorProvider extends ApplicationAdapterFactoryLabelProvider implements IColorProvider, IFontProvider, ITableColorProvider, ITableFontProvider
	{
		public FontAndColorProvider(AdapterFactory adapterFactory, Font defaultFont, Color defaultForeground, Color defaultBackground)
		{
			super(adapterFactory);
			setDefaultFont(defaultFont);
			setDefaultForeground(defaultForeground);
			setDefaultBackground(defaultBackground);
		}

		public FontAndColorProvider(AdapterFactory adapterFactory, Viewer viewer)
		{
			this(adapterFactory, viewer.getControl().getFont(), viewer.getControl().getForeground(), viewer.getControl().getBackground());
		}
	}
	

	public ApplicationAdapterFactoryLabelProvider(AdapterFactory adapterFactory)
	{
		super(adapterFactory);
	}
	
	/**
	 * This implementation provides images for EMF objects by retrieving and assembling images provided by DecoratorDescriptors
	 * adapted onto the object.
	 */
	public Image getImage(Object object)
	{
		Image result = null;
		IDecoratorProvider decoratorProvider = (IDecoratorProvider) adapterFactory.adapt(object, IDecoratorProvider.class);
		
		if (decoratorProvider != null)
		{
			result = LabelProviderUtil.getDecoratedImage(object, decoratorProvider);
		}
		else if (object != null)
		{
			logger.warn("No adapter implementing IDecoratorProvider could be found for object: " + object);
			IItemLabelProvider itemProvider = (IItemLabelProvider) adapterFactory.adapt(object, IItemLabelProvider.class);
			if (itemProvider != null)
			{
				result = getImageFromObject(itemProvider.getImage(object));
			}
			else
			{
				logger.warn("No adapter implementing getImage() could be found for object " + object);
				result = getDefaultImage(object);
			}
		}
		
		return result;
	}
	
	
	/* (non-Javadoc)
	 * @see org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider#getColumnImage(java.lang.Object, int)
	 */
	public Image getColumnImage(Object object, int columnIndex)
	{
		Image result = null;
		IDecoratorProvider decoratorProvider = (IDecoratorProvider) adapterFactory.adapt(object, IDecoratorProvider.class);
		
		if (decoratorProvider != null)
		{
			result = LabelProviderUtil.getDecoratedColumnImage(object, columnIndex, decoratorProvider);
		}
		else
		{
			logger.warn("No adapter implementing IDecoratorProvider could be found for object: " + object);
			result = super.getColumnImage(object, columnIndex);
		}

		return result;
	}
}
