package com.ixrorex.emf.editoradapter;

import com.ixrorex.emf.editoradapter.icondecoration.IDecoratorProvider;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.ui.provider.TransactionalAdapterFactoryLabelProvider;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * <p>This class defines a customized version of the {@link TransactionalAdapterFactoryLabelProvider} which allows customization
 * of the text and icon on a per-adapter basis. This means that AdapterFactory used in conjunction with this provider
 * must already provide the necessary adapters which represent the different presentation endorsements we'd like to have 
 * for our objects.<p>
 * <p>
 * This allows us to customize object presentation in a central point without having to duplicate provider code in various client applications
 * </p></p>
 *          
 */
public class TransactionalApplicationAdapterFactoryLabelProvider extends TransactionalAdapterFactoryLabelProvider
{
	private static Logger logger = Logger.getLogger(TransactionalApplicationAdapterFactoryLabelProvider.class);
	
	public static class FontProvider extends TransactionalApplicationAdapterFactoryLabelProvider implements IColorProvider, IFontProvider, ITableColorProvider, ITableFontProvider
	{
		public FontProvider(AdapterFactory adapterFactory, TransactionalEditingDomain domain, Font defaultFont)
		{
			super(adapterFactory, domain);
			setDefaultFont(defaultFont);
		}
		
		public FontProvider(AdapterFactory adapterFactory, TransactionalEditingDomain domain, Viewer viewer)
		{
			this(adapterFactory, domain, viewer.getControl().getFont());
		}
	}

	public static class ColorProvider extends TransactionalApplicationAdapterFactoryLabelProvider implements IColorProvider, IFontProvider, ITableColorProvider, ITableFontProvider
	{
		public ColorProvider(AdapterFactory adapterFactory, TransactionalEditingDomain domain, Color defaultForeground, Color defaultBackground)
		{
			super(adapterFactory, domain);
			setDefaultForeground(defaultForeground);
			setDefaultBackground(defaultBackground);
		}

		public ColorProvider(AdapterFactory adapterFactory, TransactionalEditingDomain domain, Viewer viewer)
		{
			this(adapterFactory, domain, viewer.getControl().getForeground(), viewer.getControl().getBackground());
		}
	}
	
	public static class FontAndColorProvider extends TransactionalApplicationAdapterFactoryLabelProvider implements IColorProvider, IFontProvider, ITableColorProvider, ITableFontProvider
	{
		public FontAndColorProvider(AdapterFactory adapterFactory, TransactionalEditingDomain domain, Font defaultFont, Color defaultForeground, Color defaultBackground)
		{
			super(adapterFactory, domain);
			setDefaultFont(defaultFont);
			setDefaultForeground(defaultForeground);
			setDefaultBackground(defaultBackground);
		}

		public FontAndColorProvider(AdapterFactory adapterFactory, TransactionalEditingDomain domain, Viewer viewer)
		{
			this(adapterFactory, domain, viewer.getControl().getFont(), viewer.getControl().getForeground(), viewer.getControl().getBackground());
		}
	}
	

	public TransactionalApplicationAdapterFactoryLabelProvider(AdapterFactory adapterFactory, TransactionalEditingDomain domain)
	{
		super(domain, adapterFactory);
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
		else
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
