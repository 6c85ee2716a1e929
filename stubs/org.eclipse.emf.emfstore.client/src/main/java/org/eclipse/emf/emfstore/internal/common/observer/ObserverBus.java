/* Replacement (stubs/) for EMFStore's ObserverBus: only the members this project calls. */
package org.eclipse.emf.emfstore.internal.common.observer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.emf.emfstore.common.ESObserver;
import org.eclipse.emf.emfstore.internal.common.model.util.ModelUtil;

/**
 * Tells the registered observers of the client's events, in the order they registered.
 */
public class ObserverBus {

	private final List<ESObserver> observers = new CopyOnWriteArrayList<ESObserver>();

	public void register(ESObserver observer) {
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public void unregister(ESObserver observer) {
		observers.remove(observer);
	}

	/**
	 * @return an object of the observer type whose calls go to every registered observer of that type (an observer
	 *         throwing is logged and skipped); boolean calls answer <code>true</code>
	 */
	@SuppressWarnings("unchecked")
	public <T extends ESObserver> T notify(final Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			for (ESObserver observer : observers) {
				if (type.isInstance(observer)) {
					try {
						method.invoke(observer, args);
					} catch (InvocationTargetException e) {
						ModelUtil.logException("Observer " + observer + " failed in " + method.getName(), e.getCause());
					}
				}
			}
			return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
		});
	}
}
