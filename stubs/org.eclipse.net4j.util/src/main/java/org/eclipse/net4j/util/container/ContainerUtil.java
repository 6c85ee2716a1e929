/* Replacement (stubs/) for Net4j's ContainerUtil: only the members this project calls. */
package org.eclipse.net4j.util.container;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.net4j.util.lifecycle.Lifecycle;
import org.eclipse.net4j.util.lifecycle.LifecycleUtil;

/**
 * Creates managed containers.
 */
public final class ContainerUtil
{
	private ContainerUtil()
	{
	}

	public static IManagedContainer createContainer()
	{
		return new ManagedContainer();
	}

	private static final class ManagedContainer extends Lifecycle implements IManagedContainer
	{
		private final Map<String, Object> elements = new LinkedHashMap<String, Object>();

		private static String key(String productGroup, String factoryType, String description)
		{
			return productGroup + "|" + factoryType + "|" + description;
		}

		/**
		 * A missing element gives null here, whereas Net4j's managed container creates and
		 * activates one through a registered factory.
		 */
		public synchronized Object getElement(String productGroup, String factoryType, String description)
		{
			return elements.get(key(productGroup, factoryType, description));
		}

		public synchronized void putElement(String productGroup, String factoryType, String description, Object element)
		{
			elements.put(key(productGroup, factoryType, description), element);
		}

		public synchronized Object removeElement(String productGroup, String factoryType, String description)
		{
			return elements.remove(key(productGroup, factoryType, description));
		}

		/**
		 * Deactivates the elements, last put first.
		 */
		@Override
		protected void doDeactivate() throws Exception
		{
			List<Object> list;
			synchronized (this)
			{
				list = new ArrayList<Object>(elements.values());
				elements.clear();
			}
			for (int i = list.size() - 1; i >= 0; i--)
				LifecycleUtil.deactivate(list.get(i));
		}
	}
}
