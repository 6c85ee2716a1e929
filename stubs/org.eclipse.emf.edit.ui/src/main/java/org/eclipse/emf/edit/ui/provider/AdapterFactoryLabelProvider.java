/* Replacement (stubs/) for EMF Edit UI's AdapterFactoryLabelProvider: only the members this project calls. */
package org.eclipse.emf.edit.ui.provider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.edit.EMFEditPlugin;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.IItemColorProvider;
import org.eclipse.emf.edit.provider.IItemFontProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.ITableItemColorProvider;
import org.eclipse.emf.edit.provider.ITableItemFontProvider;
import org.eclipse.emf.edit.provider.ITableItemLabelProvider;
import org.eclipse.emf.edit.provider.IViewerNotification;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * A JFace label provider that asks the item providers of an adapter factory for the text, image, font and colours
 * of each element. Subclasses that declare the JFace font/colour provider interfaces get them from here;
 * what an item provider leaves unset falls back to the defaults given with {@link #setDefaultFont(Font)} and
 * the like.
 */
public class AdapterFactoryLabelProvider implements ILabelProvider, ITableLabelProvider, INotifyChangedListener
{
	protected AdapterFactory adapterFactory;

	protected CopyOnWriteArrayList<ILabelProviderListener> labelProviderListeners = new CopyOnWriteArrayList<ILabelProviderListener>();

	protected Font defaultFont;

	protected Color defaultForeground;

	protected Color defaultBackground;

	/** Bold / italic variants of the default font, made on demand for the item providers' font URIs. */
	protected Map<Integer, Font> styledFonts = new HashMap<Integer, Font>();

	public AdapterFactoryLabelProvider(AdapterFactory adapterFactory)
	{
		this.adapterFactory = adapterFactory;
		if (adapterFactory instanceof IChangeNotifier)
			((IChangeNotifier)adapterFactory).addListener(this);
	}

	public String getText(Object object)
	{
		IItemLabelProvider itemLabelProvider = (IItemLabelProvider)adapterFactory.adapt(object, IItemLabelProvider.class);
		return itemLabelProvider != null ? itemLabelProvider.getText(object) : object == null ? "" : object.toString();
	}

	public Image getImage(Object object)
	{
		IItemLabelProvider itemLabelProvider = (IItemLabelProvider)adapterFactory.adapt(object, IItemLabelProvider.class);
		return itemLabelProvider != null ? getImageFromObject(itemLabelProvider.getImage(object)) : getDefaultImage(object);
	}

	public String getColumnText(Object object, int columnIndex)
	{
		ITableItemLabelProvider provider = (ITableItemLabelProvider)adapterFactory.adapt(object, ITableItemLabelProvider.class);
		return provider != null ? provider.getColumnText(object, columnIndex) : getText(object);
	}

	public Image getColumnImage(Object object, int columnIndex)
	{
		ITableItemLabelProvider provider = (ITableItemLabelProvider)adapterFactory.adapt(object, ITableItemLabelProvider.class);
		return provider != null ? getImageFromObject(provider.getColumnImage(object, columnIndex)) : getImage(object);
	}

	protected Image getImageFromObject(Object object)
	{
		return ExtendedImageRegistry.INSTANCE.getImage(object);
	}

	/**
	 * @return the generic item image of EMF Edit, for objects no item provider describes
	 */
	protected Image getDefaultImage(Object object)
	{
		return getImageFromObject(EMFEditPlugin.INSTANCE.getImage("full/obj16/Item"));
	}

	public void setDefaultFont(Font font)
	{
		disposeStyledFonts();
		defaultFont = font;
	}

	public void setDefaultForeground(Color color)
	{
		defaultForeground = color;
	}

	public void setDefaultBackground(Color color)
	{
		defaultBackground = color;
	}

	public Font getFont(Object object)
	{
		IItemFontProvider provider = (IItemFontProvider)adapterFactory.adapt(object, IItemFontProvider.class);
		return getFontFromObject(provider != null ? provider.getFont(object) : null);
	}

	public Font getFont(Object object, int columnIndex)
	{
		ITableItemFontProvider provider = (ITableItemFontProvider)adapterFactory.adapt(object, ITableItemFontProvider.class);
		return provider != null ? getFontFromObject(provider.getFont(object, columnIndex)) : getFont(object);
	}

	public Color getForeground(Object object)
	{
		IItemColorProvider provider = (IItemColorProvider)adapterFactory.adapt(object, IItemColorProvider.class);
		return getColorFromObject(provider != null ? provider.getForeground(object) : null, defaultForeground);
	}

	public Color getForeground(Object object, int columnIndex)
	{
		ITableItemColorProvider provider = (ITableItemColorProvider)adapterFactory.adapt(object, ITableItemColorProvider.class);
		return provider != null ? getColorFromObject(provider.getForeground(object, columnIndex), defaultForeground) : getForeground(object);
	}

	public Color getBackground(Object object)
	{
		IItemColorProvider provider = (IItemColorProvider)adapterFactory.adapt(object, IItemColorProvider.class);
		return getColorFromObject(provider != null ? provider.getBackground(object) : null, defaultBackground);
	}

	public Color getBackground(Object object, int columnIndex)
	{
		ITableItemColorProvider provider = (ITableItemColorProvider)adapterFactory.adapt(object, ITableItemColorProvider.class);
		return provider != null ? getColorFromObject(provider.getBackground(object, columnIndex), defaultBackground) : getBackground(object);
	}

	/**
	 * @param object a {@link Font}, or one of the {@link IItemFontProvider} style URIs applied to the default font
	 */
	protected Font getFontFromObject(Object object)
	{
		if (object instanceof Font)
			return (Font)object;
		if (!(object instanceof URI) || defaultFont == null)
			return defaultFont;
		String style = ((URI)object).lastSegment();
		int swtStyle = (style.contains("bold") ? SWT.BOLD : 0) | (style.contains("italic") ? SWT.ITALIC : 0);
		if (swtStyle == 0)
			return defaultFont;
		// This stub reads only "bold" and "italic" from the URI's last segment and derives the
		// font from the default font. Any family or height in the URI is ignored, whereas EMF's
		// font registry honours those parts of its font URIs. Each style combination is made once
		// and cached in styledFonts until setDefaultFont or dispose releases it.
		return styledFonts.computeIfAbsent(swtStyle, s -> FontDescriptor.createFrom(defaultFont).setStyle(s).createFont(defaultFont.getDevice()));
	}

	protected Color getColorFromObject(Object object, Color defaultColor)
	{
		// Only a ready Color is used here; anything else, including the colour URIs that EMF item
		// providers return and that the library turns into colours through its colour registry,
		// falls back to the default.
		return object instanceof Color ? (Color)object : defaultColor;
	}

	/**
	 * Tells the label provider's listeners (the viewers) to update the element of a label-update notification.
	 */
	public void notifyChanged(Notification notification)
	{
		if (notification instanceof IViewerNotification && ((IViewerNotification)notification).isLabelUpdate() && !labelProviderListeners.isEmpty())
		{
			LabelProviderChangedEvent event = new LabelProviderChangedEvent(this, ((IViewerNotification)notification).getElement());
			Display.getDefault().asyncExec(() ->
				{
					for (ILabelProviderListener listener : labelProviderListeners)
						listener.labelProviderChanged(event);
				});
		}
	}

	public void addListener(ILabelProviderListener listener)
	{
		labelProviderListeners.addIfAbsent(listener);
	}

	public void removeListener(ILabelProviderListener listener)
	{
		labelProviderListeners.remove(listener);
	}

	public boolean isLabelProperty(Object object, String property)
	{
		return true;
	}

	public void dispose()
	{
		if (adapterFactory instanceof IChangeNotifier)
			((IChangeNotifier)adapterFactory).removeListener(this);
		disposeStyledFonts();
	}

	protected void disposeStyledFonts()
	{
		for (Font font : styledFonts.values())
			font.dispose();
		styledFonts.clear();
	}
}
