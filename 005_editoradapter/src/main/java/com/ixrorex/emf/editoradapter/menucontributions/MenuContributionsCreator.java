/*
 * Collects the menu contributions for the current selection of model objects.
 * createMenuContributions picks the single- or multi-selection path by list size. Unless
 * useMenuContributor is overridden to return false, it gets descriptors by adapting the first
 * selected object to IMenuContributionsProvider through its editing domain's adapter factory. Each
 * descriptor's array is appended in descriptor order, and null arrays are skipped. The doGet hooks
 * and an empty selection give empty lists.
 */
package com.ixrorex.emf.editoradapter.menucontributions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;

public class MenuContributionsCreator
{
	private static Logger logger = LogManager.getLogger(MenuContributionsCreator.class);

	/**
	 * Held as given; its first element decides which descriptors apply to the whole list.
	 */
	List<EObject> selectedEObjects;

	public MenuContributionsCreator(List<EObject> selectedEObjects)
	{
		super();
		this.selectedEObjects = selectedEObjects;
	}

	public List<Object> createMenuContributions()
	{
		List<Object> allMenuContributions;
		// Example: two selected objects take the multi-selection path with descriptors from the
		// first; one object takes the single path; none gives an empty list.
		if (selectedEObjects.size() > 0)
		{
			EObject firstSelection = selectedEObjects.get(0);

			if (selectedEObjects.size() > 1)
			{
				if (useMenuContributor(firstSelection))
				{
					allMenuContributions = getMulitSelectionMenuContributions(selectedEObjects);
				}
				else
				{
					allMenuContributions = doGetMulitSelectionMenuContributions(selectedEObjects);
				}
			}
			else if (selectedEObjects.size() == 1)
			{
				if (useMenuContributor(firstSelection))
				{
					allMenuContributions = getSingleSelectionMenuContributions(firstSelection);
				}
				else
				{
					allMenuContributions = doGetSingleSelectionMenuContributions(firstSelection);
				}
			}
			else
			{
				allMenuContributions = new ArrayList<Object>();
			}
		}
		else
		// no selections
		{
			allMenuContributions= new ArrayList<Object>();
		}
		return allMenuContributions;
	}

	protected List<Object> getSingleSelectionMenuContributions(EObject object)
	{
		List<MenuContributionsDescriptor<?>> descriptions = getMenuContributionDescriptors(object);
		List<Object> allMenuContributions = new ArrayList<Object>();
		Iterator<MenuContributionsDescriptor<?>> iter = descriptions.iterator();
		while (iter.hasNext())
		{
			@SuppressWarnings("unchecked")
			MenuContributionsDescriptor<EObject> menuContributionsDescriptor = (MenuContributionsDescriptor<EObject>) iter
					.next();
			Object[] contributionsArray = menuContributionsDescriptor.getSingleSelectionMenuContributions(object);
			// A descriptor may return null to add nothing. Otherwise Arrays.asList wraps the array
			// and its entries are added in order, so descriptors returning [a, b], null and [c]
			// give [a, b, c].
			if (contributionsArray != null)
			{
				List<Object> contributions = Arrays.asList(contributionsArray);
				allMenuContributions.addAll(contributions);
			}
		}

		return allMenuContributions;
	}

	protected List<Object> getMulitSelectionMenuContributions(List<EObject> homogenousEObjectList)
	{

		List<Object> allMenuContributions = new ArrayList<Object>();
		if (homogenousEObjectList.size() > 0)
		{
			EObject firstSelection = homogenousEObjectList.get(0);
			// The list is treated as homogeneous, so only the first object's descriptors are
			// consulted, and each of them is given the whole list.
			List<MenuContributionsDescriptor<?>> descriptions = getMenuContributionDescriptors(firstSelection);

			Iterator<MenuContributionsDescriptor<?>> iter = descriptions.iterator();
			while (iter.hasNext())
			{
				@SuppressWarnings("unchecked")
				MenuContributionsDescriptor<EObject> menuContributionsDescriptor = (MenuContributionsDescriptor<EObject>) iter
						.next();
				Object[] contributionsArray = menuContributionsDescriptor
						.getMultiSelectionMenuContributions(homogenousEObjectList);
				if (contributionsArray != null)
				{
					List<Object> contributions = Arrays.asList(contributionsArray);
					allMenuContributions.addAll(contributions);
				}
			}

			return allMenuContributions;
		}
		else
		{
			return allMenuContributions;
		}
	}

	protected List<MenuContributionsDescriptor<?>> getMenuContributionDescriptors(EObject object)
	{
		// Objects outside an adapter-factory editing domain, including those for which no domain
		// is found, get no descriptors rather than failing.
		EditingDomain ed = AdapterFactoryEditingDomain.getEditingDomainFor(object);
		List<MenuContributionsDescriptor<?>> descriptions;
		if (ed instanceof AdapterFactoryEditingDomain)
		{
			AdapterFactory adapterFactory = ((AdapterFactoryEditingDomain) ed).getAdapterFactory();
			// The adapter factory is expected to return a provider for every object reaching this
			// point; its result is used directly.
			IMenuContributionsProvider menuContributionsProvider = (IMenuContributionsProvider) adapterFactory.adapt(
					object, IMenuContributionsProvider.class);
			descriptions = menuContributionsProvider.getMenuContributionsDescriptors(object);
		}
		else
		{
			descriptions = Collections.emptyList();
		}
		return descriptions;
	}
	
	/**
	 * Fallback hooks used only when useMenuContributor returns false; both give empty lists here.
	 */
	protected List<Object> doGetSingleSelectionMenuContributions(EObject object)
	{
		return new ArrayList<Object>();
	}
	
	protected List<Object> doGetMulitSelectionMenuContributions(List<EObject> homogenousEObjectList)
	{
		return new ArrayList<Object>();
	}

	/**
	 * Switch between descriptor-based contributions and the doGet fallbacks, checked on the first
	 * selection only; true by default.
	 */
	protected boolean useMenuContributor(EObject object)
	{
		return true;
	}
}
