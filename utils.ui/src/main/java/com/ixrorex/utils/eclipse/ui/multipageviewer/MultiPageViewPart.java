package com.ixrorex.utils.eclipse.ui.multipageviewer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

/**
 * A view made of pages, each a nested view part in a tab of its own, as MultiPageEditorPart is for editors.
 * Subclasses add the pages in {@link #createPages()} with {@link #addPage(IViewPart, String)}; each page gets a view
 * site of its own that stands for this view's site, except for its part and its selection provider. When this view
 * becomes the active part, its action bar contributor is told so.
 */
public abstract class MultiPageViewPart extends ViewPart
{
	private CTabFolder container;

	private final List<IViewPart> pages = new ArrayList<IViewPart>();

	private IMultiPageActiveViewTracker actionBarContributor;

	protected IPartListener partListener = new IPartListener()
	{
		public void partActivated(IWorkbenchPart part)
		{
			if (part == MultiPageViewPart.this && getActionBarContributor() != null)
				getActionBarContributor().setActiveWorkbenchPart(part);
		}

		public void partBroughtToTop(IWorkbenchPart part)
		{
		}

		public void partClosed(IWorkbenchPart part)
		{
		}

		public void partDeactivated(IWorkbenchPart part)
		{
		}

		public void partOpened(IWorkbenchPart part)
		{
		}
	};

	/**
	 * @return the contributor of this view's actions, told when this view becomes active
	 */
	protected abstract IMultiPageActiveViewTracker createActionBarContributor();

	/**
	 * Adds the pages with {@link #addPage(IViewPart, String)}.
	 */
	protected abstract void createPages();

	public IMultiPageActiveViewTracker getActionBarContributor()
	{
		return actionBarContributor;
	}

	@Override
	public void init(IViewSite site) throws PartInitException
	{
		super.init(site);
		actionBarContributor = createActionBarContributor();
	}

	@Override
	public void createPartControl(Composite parent)
	{
		container = new CTabFolder(parent, SWT.BOTTOM | SWT.FLAT);
		container.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> pageChange(container.getSelectionIndex())));
		getSite().getPage().addPartListener(partListener);
		createPages();
		if (!pages.isEmpty())
			setActivePage(0);
	}

	/**
	 * Gives the page a site of its own, creates its control in a new tab and returns the page's index.
	 */
	public int addPage(IViewPart page, String text) throws PartInitException
	{
		page.init(createSite(page));
		Composite composite = new Composite(container, SWT.NONE);
		composite.setLayout(new FillLayout());
		page.createPartControl(composite);
		CTabItem item = new CTabItem(container, SWT.NONE);
		item.setText(text);
		item.setControl(composite);
		pages.add(page);
		return pages.size() - 1;
	}

	/**
	 * @return a view site standing for this view's, with the page as its part and a selection provider of its own
	 */
	protected IViewSite createSite(IViewPart page)
	{
		IViewSite site = getViewSite();
		ISelectionProvider[] selectionProvider = new ISelectionProvider[1];
		return (IViewSite) Proxy.newProxyInstance(IViewSite.class.getClassLoader(), new Class<?>[] { IViewSite.class },
				(proxy, method, args) -> {
					switch (method.getName())
					{
						case "getPart":
							return page;
						case "getSelectionProvider":
							return selectionProvider[0];
						case "setSelectionProvider":
							selectionProvider[0] = (ISelectionProvider) args[0];
							return null;
						default:
							try
							{
								return method.invoke(site, args);
							}
							catch (InvocationTargetException e)
							{
								throw e.getCause();
							}
					}
				});
	}

	public int getPageCount()
	{
		return pages.size();
	}

	public int getActivePage()
	{
		return container.getSelectionIndex();
	}

	public void setActivePage(int index)
	{
		container.setSelection(index);
		pageChange(index);
	}

	/**
	 * Hands the focus to the page that has become the visible one.
	 */
	protected void pageChange(int index)
	{
		pages.get(index).setFocus();
	}

	@Override
	public void setFocus()
	{
		int index = container.getSelectionIndex();
		if (index >= 0)
		{
			container.getItem(index).getControl().setFocus();
			pages.get(index).setFocus();
		}
	}

	@Override
	public void dispose()
	{
		for (IViewPart page : pages)
			page.dispose();
		super.dispose();
	}
}
