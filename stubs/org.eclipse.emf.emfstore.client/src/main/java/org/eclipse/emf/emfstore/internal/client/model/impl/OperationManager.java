/* Replacement (stubs/) for EMFStore's OperationManager: only the members this project calls, plus the recording and applying of operations. */
package org.eclipse.emf.emfstore.internal.client.model.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.change.ChangeDescription;
import org.eclipse.emf.ecore.change.FeatureChange;
import org.eclipse.emf.ecore.change.ResourceChange;
import org.eclipse.emf.ecore.change.util.ChangeRecorder;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.FeatureMapUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.emf.emfstore.client.changetracking.ESCommandObserver;
import org.eclipse.emf.emfstore.client.observer.ESPostCreationObserver;
import org.eclipse.emf.emfstore.internal.client.model.ESWorkspaceProviderImpl;
import org.eclipse.emf.emfstore.internal.client.model.ProjectSpace;
import org.eclipse.emf.emfstore.internal.server.model.versioning.operations.AbstractOperation;
import org.eclipse.emf.emfstore.internal.server.model.versioning.operations.FeatureOperation;

/**
 * Records the changes of one local project's content as operations of its local change package, one batch per
 * command (told by the workspace command stack through the observer bus) and one per batch of changes outside
 * commands (recorded when the project is next asked about its changes); and applies incoming operations.
 */
public class OperationManager implements ESCommandObserver {

	/**
	 * The content of a local project: an XMI resource giving each element a UUID, its model element id.
	 */
	public static class ContentResource extends XMIResourceImpl {

		public ContentResource(URI uri) {
			super(uri);
		}

		@Override
		protected boolean useUUIDs() {
			return true;
		}

		/**
		 * @return the id of the element, also just after it left the project
		 */
		public String idOf(EObject eObject) {
			String id = getID(eObject);
			return id != null ? id : DETACHED_EOBJECT_TO_ID_MAP.get(eObject);
		}
	}

	/** The element id standing for the project itself, whose feature "contents" are its root elements. */
	public static final String ROOT = "";

	private final ProjectSpace projectSpace;

	private final ContentResource resource;

	private final OperationRecorderConfig config = new OperationRecorderConfig();

	private final List<OperationRecorderListener> listeners = new CopyOnWriteArrayList<OperationRecorderListener>();

	private boolean recording, changed, commandRunning;

	private final ChangeRecorder recorder = new ChangeRecorder() {
		@Override
		public void notifyChanged(Notification notification) {
			super.notifyChanged(notification);
			changed |= !notification.isTouch();
		}
	};

	public OperationManager(ProjectSpace projectSpace, ContentResource resource) {
		this.projectSpace = projectSpace;
		this.resource = resource;
		startChangeRecording();
	}

	public ContentResource getResource() {
		return resource;
	}

	public boolean isRecording() {
		return recording;
	}

	public boolean isCommandRunning() {
		return commandRunning;
	}

	public OperationRecorderConfig getRecorderConfig() {
		return config;
	}

	public void addOperationRecorderListener(OperationRecorderListener listener) {
		listeners.add(listener);
	}

	public void removeOperationRecorderListener(OperationRecorderListener listener) {
		listeners.remove(listener);
	}

	public void startChangeRecording() {
		if (!recording) {
			changed = false;
			recorder.beginRecording(Collections.singleton(resource));
			recording = true;
		}
	}

	/**
	 * Records the changes so far; later changes are not recorded until {@link #startChangeRecording()}.
	 */
	public void stopChangeRecording() {
		if (recording) {
			recording = false;
			record(recorder.endRecording(), null);
		}
	}

	/**
	 * Adds the changes recorded since the last flush to the local change package.
	 *
	 * @param command the command that made them, <code>null</code> if none
	 */
	public void flush(Command command) {
		// Changes made outside a command are turned into operations only when flush runs, whereas
		// EMFStore's recorder creates operations as each change notification arrives.
		if (recording && changed) {
			ChangeDescription changes = recorder.endRecording();
			recorder.beginRecording(Collections.singleton(resource));
			record(changes, command);
		}
	}

	public void commandStarted(Command command) {
		flush(null);
		commandRunning = true;
	}

	public void commandCompleted(Command command) {
		flush(command);
		commandRunning = false;
	}

	public void commandFailed(Command command, Exception exception) {
		flush(command);
		commandRunning = false;
	}

	public void dispose() {
		ESWorkspaceProviderImpl.getObserverBus().unregister(this);
		recorder.dispose();
		recording = false;
	}

	private void record(ChangeDescription changes, Command command) {
		if (!changed) {
			return;
		}
		changed = false;
		Set<EObject> created = new LinkedHashSet<EObject>();
		for (EObject eObject : changes.getObjectsToDetach()) {
			if (eObject.eResource() == resource) {
				created.add(eObject);
				eObject.eAllContents().forEachRemaining(created::add);
			}
		}
		List<AbstractOperation> operations = new ArrayList<AbstractOperation>();
		for (Map.Entry<EObject, EList<FeatureChange>> entry : changes.getObjectChanges()) {
			EObject eObject = entry.getKey();
			if (eObject.eResource() == resource && !created.contains(eObject)) {
				for (FeatureChange change : entry.getValue()) {
					if (isRecorded(change.getFeature())) {
						add(operations, eObject, change.getFeature(), change.getValue(), eObject.eGet(change.getFeature()));
					}
				}
			}
		}
		for (ResourceChange change : changes.getResourceChanges()) {
			add(operations, null, null, change.getValue(), resource.getContents());
		}
		for (EObject eObject : created) {
			addState(operations, eObject);
			ESWorkspaceProviderImpl.getObserverBus().notify(ESPostCreationObserver.class).onCreation(eObject);
		}
		if (operations.isEmpty()) {
			return;
		}
		if (config.getOperationModifier() != null) {
			operations = config.getOperationModifier().modify(operations, command);
		}
		projectSpace.getLocalChangePackage().getOperations().addAll(operations);
		projectSpace.setDirty(true);
		for (OperationRecorderListener listener : listeners) {
			listener.operationsRecorded(operations);
		}
	}

	/**
	 * @return operations that build the project's present content from nothing
	 */
	public List<AbstractOperation> getState() {
		flush(null);
		List<AbstractOperation> operations = new ArrayList<AbstractOperation>();
		add(operations, null, null, null, resource.getContents());
		resource.getAllContents().forEachRemaining(eObject -> addState(operations, eObject));
		return operations;
	}

	/**
	 * Applies operations without recording them: first undoes <code>revert</code> (last first), then applies
	 * <code>forward</code>, creating the elements they name that the project lacks. A list feature gets the
	 * values an operation added and loses those it removed, keeping values added here meanwhile.
	 */
	public void apply(List<FeatureOperation> revert, List<FeatureOperation> forward) {
		boolean wasRecording = recording;
		stopChangeRecording();
		Map<String, EObject> created = new HashMap<String, EObject>();
		for (FeatureOperation operation : forward) {
			String id = operation.getElementId();
			if (!ROOT.equals(id) && element(id, created) == null) {
				String[] eClass = operation.getElementClass().split("#");
				created.put(id, EcoreUtil.create((EClass) resource.getResourceSet().getPackageRegistry().getEPackage(eClass[0]).getEClassifier(eClass[1])));
			}
		}
		for (int i = revert.size() - 1; i >= 0; i--) {
			set(revert.get(i), revert.get(i).getNewValues(), revert.get(i).getOldValues(), created);
		}
		for (FeatureOperation operation : forward) {
			set(operation, operation.getOldValues(), operation.getNewValues(), created);
		}
		created.forEach((id, eObject) -> {
			if (eObject.eResource() == resource) {
				resource.setID(eObject, id);
			}
		});
		if (wasRecording) {
			startChangeRecording();
		}
	}

	/**
	 * After an update: the local operations of features the incoming operations changed are made to start from the
	 * incoming values and to end at the present ones, so that applying them elsewhere gives this project's state.
	 */
	public void rebase(List<FeatureOperation> local, List<FeatureOperation> incoming) {
		Map<String, FeatureOperation> lastIncoming = new HashMap<String, FeatureOperation>(), lastLocal = new HashMap<String, FeatureOperation>();
		incoming.forEach(operation -> lastIncoming.put(operation.getKey(), operation));
		for (FeatureOperation operation : local) {
			FeatureOperation other = lastIncoming.get(operation.getKey());
			if (other != null && lastLocal.put(operation.getKey(), operation) == null) {
				ECollections.setEList(operation.getOldValues(), other.getNewValues());
			}
		}
		for (FeatureOperation operation : lastLocal.values()) {
			EObject eObject = element(operation.getElementId(), Collections.emptyMap());
			if (eObject == null && ROOT.equals(operation.getElementId())) {
				ECollections.setEList(operation.getNewValues(), encode(null, resource.getContents()));
			} else if (eObject != null) {
				EStructuralFeature feature = eObject.eClass().getEStructuralFeature(operation.getFeature());
				ECollections.setEList(operation.getNewValues(), encode(feature, eObject.eGet(feature)));
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void set(FeatureOperation operation, List<String> oldValues, List<String> newValues, Map<String, EObject> created) {
		EObject eObject = element(operation.getElementId(), created);
		EStructuralFeature feature = eObject == null ? null : eObject.eClass().getEStructuralFeature(operation.getFeature());
		if (eObject == null ? !ROOT.equals(operation.getElementId()) : feature == null) {
			return; // the element or its feature is gone
		}
		if (!operation.isMany()) {
			if (newValues.isEmpty()) {
				eObject.eUnset(feature);
			} else {
				eObject.eSet(feature, decode(feature, newValues.get(0), created));
			}
			return;
		}
		EList<Object> current = (EList<Object>) (eObject == null ? resource.getContents() : eObject.eGet(feature));
		List<String> values = encode(feature, current);
		values.removeAll(minus(oldValues, newValues));
		for (String value : minus(newValues, oldValues)) {
			if (!values.contains(value)) {
				values.add(Math.min(newValues.indexOf(value), values.size()), value);
			}
		}
		List<Object> target = new ArrayList<Object>();
		for (String value : values) {
			Object decoded = decode(feature, value, created);
			if (decoded != null) {
				target.add(decoded);
			}
		}
		ECollections.setEList(current, target);
	}

	private static List<String> minus(List<String> values, List<String> removed) {
		List<String> result = new ArrayList<String>(values);
		result.removeAll(removed);
		return result;
	}

	private static boolean isRecorded(EStructuralFeature feature) {
		return feature.isChangeable() && !feature.isTransient() && !feature.isDerived() && !FeatureMapUtil.isFeatureMap(feature)
				&& !(feature instanceof EReference && ((EReference) feature).isContainer());
	}

	private void addState(List<AbstractOperation> operations, EObject eObject) {
		for (EStructuralFeature feature : eObject.eClass().getEAllStructuralFeatures()) {
			if (isRecorded(feature) && eObject.eIsSet(feature)) {
				add(operations, eObject, feature, null, eObject.eGet(feature));
			}
		}
	}

	private void add(List<AbstractOperation> operations, EObject eObject, EStructuralFeature feature, Object oldValue, Object newValue) {
		// Every change is recorded as a FeatureOperation holding the string-encoded old and new
		// values of one feature, whereas EMFStore records typed operations such as attribute,
		// reference and create/delete operations.
		FeatureOperation operation = eObject == null ? new FeatureOperation(ROOT, "contents", "", true)
				: new FeatureOperation(resource.idOf(eObject), feature.getName(),
						eObject.eClass().getEPackage().getNsURI() + "#" + eObject.eClass().getName(), feature.isMany());
		operation.getOldValues().addAll(encode(feature, oldValue));
		operation.getNewValues().addAll(encode(feature, newValue));
		if (!operation.getOldValues().equals(operation.getNewValues())) {
			operations.add(operation);
		}
	}

	private List<String> encode(EStructuralFeature feature, Object value) {
		Collection<?> values = value == null ? Collections.emptyList()
				: feature == null || feature.isMany() ? (Collection<?>) value : Collections.singletonList(value);
		List<String> result = new ArrayList<String>();
		for (Object v : values) {
			if (feature instanceof EAttribute) {
				result.add(EcoreUtil.convertToString(((EAttribute) feature).getEAttributeType(), v));
			} else {
				String id = resource.idOf((EObject) v);
				result.add(id != null ? id : EcoreUtil.getURI((EObject) v).toString());
			}
		}
		return result;
	}

	private Object decode(EStructuralFeature feature, String value, Map<String, EObject> created) {
		if (feature instanceof EAttribute) {
			return EcoreUtil.createFromString(((EAttribute) feature).getEAttributeType(), value);
		}
		return value.indexOf('#') >= 0 ? resource.getResourceSet().getEObject(URI.createURI(value), true) : element(value, created);
	}

	private EObject element(String id, Map<String, EObject> created) {
		return ROOT.equals(id) ? null : created.containsKey(id) ? created.get(id) : resource.getEObject(id);
	}
}
