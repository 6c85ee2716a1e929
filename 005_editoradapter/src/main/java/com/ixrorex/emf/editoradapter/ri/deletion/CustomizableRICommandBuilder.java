package com.ixrorex.emf.editoradapter.ri.deletion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;

public class CustomizableRICommandBuilder extends RICommandBuilder {

	private static Logger logger = LogManager.getLogger(CustomizableRICommandBuilder.class);
	protected IRICommandCustomizer customizer;
	private boolean useAdapterCommandCreation = false;
	private AdapterFactory adapterFactory;

	/**
	 * Constructor: sets up the customizer and ensures that the objects to
	 * delete are all of the same {@link EClass}.
	 *
	 *
	 * @param domain
	 *            {@link EditingDomain} on which the deletion is to take place.
	 * @param adapterFactory
	 *            {@link AdapterFactory} that is used to provide text
	 *            representations of the {@link EObject}s being deleted
	 * @param objectsToDelete
	 *            {@link Collection} of {@link EObject}s that are to be deleted.
	 *            All objects to delete must be of the same class, otherwise an
	 *            exception is thrown.
	 * @param customizer
	 *            If this parameter is non-null, then it is used as the
	 *            implementation of {@link IRICommandCustomizer} that is used to
	 *            perform certain operations and apply certain rules necessary
	 *            to perform the deletion. If null, a
	 *            {@link DeletionRICommandCustomizer} is used.
	 *
	 * @throws IllegalArgumentException
	 *             Throws this exception if the class of any {@link EObject}
	 *             deviates from the class of the first {@link EObject} in the
	 *             collection of objects passed in with the parameter
	 *             objectsToDelete.
	 */
	protected CustomizableRICommandBuilder(EditingDomain domain, AdapterFactory adapterFactory,
			Collection<EObject> objectsToDelete, IRICommandCustomizer customizer) {
		super(domain, objectsToDelete);
		this.adapterFactory = adapterFactory;
		if (customizer == null) {
			// use the default deletion test.
			this.customizer = new DeletionRICommandCustomizer(adapterFactory);
		} else {
			this.customizer = customizer;
		}
		// Validates that all objects to delete share one EClass
		getDeletedEObjectEClass();

	}

	/**
	 * Returns the {@link EClass} shared by all selected objects.
	 *
	 * @throws IllegalArgumentException
	 *             if a selected object is not an {@link EObject}, if the
	 *             selected {@link EObject}s have different {@link EClass}es, or
	 *             if nothing is selected.
	 */
	public EClass getDeletedEObjectEClass() throws IllegalArgumentException {
		EObject firstSelection = null;

		Iterator<EObject> iter = selectedObjects.iterator();
		while (iter.hasNext()) {
			Object object = iter.next();
			if (!(object instanceof EObject)) {
				throw new IllegalArgumentException("All objects selected to be deleted must be EObjects");
			}
			EObject eObject = (EObject) object;
			if (firstSelection == null) {
				firstSelection = eObject;
			} else {
				if (firstSelection.eClass() != eObject.eClass()) {
					throw new IllegalArgumentException("All EObjects to have the same EClass");
				}
			}
		}

		if (firstSelection == null) {
			throw new IllegalArgumentException("No objects selected for deletion");
		}

		return firstSelection.eClass();

	}

	/**
	 * Checks the transformed references to the selected objects and collects
	 * each referenced {@link EObject} that is contained by its referencing
	 * {@link EObject}.
	 *
	 * @return the {@link EObject}s that will also be deleted because their
	 *         references were transformed into containment references.
	 */
	public Collection<EObject> getAdditionalEObjectsAndChildren() {
		EObjectReferenceDescriptor[] transformedReferences = getReferencingEObjectDescriptors(selectedObjects);
		List<EObject> additionalRootEObjectsToDelete = new ArrayList<EObject>();
		for (int i = 0; i < transformedReferences.length; i++) {
			EObjectReferenceDescriptor descriptor = transformedReferences[i];
			EObject referencingEObject = descriptor.getReferencingEObject();
			EObject referencedEObject = descriptor.getReferencedEObject();

			if (referencedEObject.eContainer() == referencingEObject) {
				additionalRootEObjectsToDelete.add(referencedEObject);
			}

		}
		logger.debug(new StringBuilder().append("Found ").append(additionalRootEObjectsToDelete.size())
				.append(" references that were transformed into a containment references").toString());
		return additionalRootEObjectsToDelete;
	}

	protected EObjectReferenceDescriptor[] getAdditionalEObjectAndChildReferences() {
		Collection<EObject> rootEObjectsAndChildren = getAdditionalEObjectsAndChildren();
		EObjectReferenceDescriptor[] referenceDescriptors = getReferencingEObjectDescriptors(rootEObjectsAndChildren);
		return referenceDescriptors;
	}

	@Override
	public List<RICommandBuilder> createContainmentReferencesCommandBuilders(Collection<EObject> eObjects) {
		List<RICommandBuilder> commandBuilders = new ArrayList<RICommandBuilder>();

		List<EObject> containedEObjectsWithoutBuilders = filterOutEObjectsWithBuilders(eObjects);

		if (containedEObjectsWithoutBuilders.size() > 0) {
			Map<EClass, EObject[]> selectionBuckets = ReferentialIntegrityUtils
					.createEObjectEClassBuckets(containedEObjectsWithoutBuilders);

			for (EObject[] eObjectBucket : selectionBuckets.values()) {
				if (eObjectBucket.length != 0) {
					RICommandBuilder riCommandBuilder;
					IRICommandCustomizerProvider provider = (IRICommandCustomizerProvider) adapterFactory
							.adapt(eObjectBucket[0], IRICommandCustomizerProvider.class);

					RICommandBuilderFactory factory = new RICommandBuilderFactory();
					if (provider != null) {

						IInteractiveRICommandCustomizer customizer = (IInteractiveRICommandCustomizer) provider
								.getDeletionRICommandCustomizer(eObjectBucket[0]);

						if (customizer != null) {
							riCommandBuilder = factory.createCustomizableRICommandBuilder(domain, adapterFactory,
									Arrays.asList(eObjectBucket), customizer);
						} else {
							logger.error(
									new StringBuilder().append("Unable to find referential integrity adapter for group of ")
											.append(eObjectBucket.length).append(" eObjects of eClass ")
											.append(eObjectBucket[0].eClass().getName()).toString());
							riCommandBuilder = factory.createRICommandBuilder(domain, Arrays.asList(eObjectBucket));
						}
					} else {
						logger.debug(new StringBuilder().append("No RI customizer provider found for EClass ")
								.append(eObjectBucket[0].eClass().getName()).toString());
						riCommandBuilder = factory.createRICommandBuilder(domain, Arrays.asList(eObjectBucket));
					}
					commandBuilders.add(riCommandBuilder);
				} else {
					logger.warn("EObject bucket with no EObjects.");

				}
			}
		}
		return commandBuilders;
	}

	@Override
	protected boolean isReferencingEClassSupported(EClass eClass) {
		boolean isSupported;
		if (customizer != null) {
			isSupported = customizer.isReferencingEClassSupported(eClass);
		} else {
			isSupported = true;
		}
		return isSupported;
	}

	/**
	 * If the customizer is not null then
	 * {@link IRICommandCustomizer#okToDelete(Collection)} is called before the
	 * inherited check.
	 */
	public void okToDelete() throws ReferentialIntegrityException {
		if (customizer != null) {
			customizer.okToDelete(getSelectedEObjects());
			super.okToDelete();
		} else {
			super.okToDelete();
		}

	}

	public EObjectReferenceDescriptor transformReference(EObjectReferenceDescriptor descriptor) {
		EObjectReferenceDescriptor transformedDescriptor;
		if (customizer != null) {
			transformedDescriptor = customizer.transformReference(descriptor);
		} else {
			transformedDescriptor = descriptor;
		}
		return transformedDescriptor;
	}

	public String getReferenceDeletionTextDescription(EObjectReferenceDescriptor descriptor) {
		String message = descriptor.getDescription(adapterFactory);
		String action;
		if (descriptor.getEReference().isMany()) {
			action = "Removing";
		} else {
			action = "Nullifying";
		}
		message = new StringBuilder().append(action).append(" ").append(message).toString();
		return message;
	}

	protected IEObjectReferenceTransformer getEObjectReferencesTransformer() {
		IEObjectReferenceTransformer transformer = new IEObjectReferenceTransformer() {
			@Override
			public EObjectReferenceDescriptor[] transformReferences(EObjectReferenceDescriptor[] descriptors) {
				List<EObjectReferenceDescriptor> transformedDescriptors = new ArrayList<EObjectReferenceDescriptor>();
				for (int i = 0; i < descriptors.length; i++) {
					EObjectReferenceDescriptor descriptor = descriptors[i];
					EObjectReferenceDescriptor transformedDescriptor = transformReference(descriptor);
					if (transformedDescriptor != null) {
						transformedDescriptors.add(transformedDescriptor);
					}
				}
				return transformedDescriptors
						.toArray(new EObjectReferenceDescriptor[transformedDescriptors.size()]);

			}
		};
		return transformer;
	}

	protected int getNumberOfEObjectsToRemove() {
		return getSelectedEObjectsAndChildren().size();
	}

	protected int getNumberOfReferencesToRemove() {
		return getReferencesToSelectedEObjects().length;
	}

	/**
	 * Returns the descriptors of all references to the provided
	 * {@link EObject}s. This method will:
	 * <ol>
	 * <li>First call {@link RICommandBuilder#getReferencingEObjectDescriptors(Collection)}
	 * to obtain the base list of reference descriptors</li>
	 * <li>Then call
	 * {@link CustomizableRICommandBuilder#getEObjectReferencesTransformer()}
	 * and, if it returns a transformer, use it to transform the
	 * {@link EObjectReferenceDescriptor}s obtained in step (1).
	 * </li>
	 * </ol>
	 *
	 * @param eObjects
	 *            - the collection of {@link EObject}s for which all
	 *            referencing {@link EObject}s are to be found.
	 * @return the resulting array of {@link EObjectReferenceDescriptor}s
	 */

	@Override
	protected EObjectReferenceDescriptor[] getReferencingEObjectDescriptors(Collection<EObject> eObjects) {
		EObjectReferenceDescriptor[] baseReferenceDescriptors = super.getReferencingEObjectDescriptors(eObjects);
		IEObjectReferenceTransformer transformer = getEObjectReferencesTransformer();
		EObjectReferenceDescriptor[] transformedReferences;
		if (transformer != null) {
			transformedReferences = transformer.transformReferences(baseReferenceDescriptors);
		} else {
			transformedReferences = baseReferenceDescriptors;
		}

		return transformedReferences;
	}


	public boolean isUseAdapterCommandCreation() {
		return useAdapterCommandCreation;
	}

	public void setUseAdapterCommandCreation(boolean useAdapterCommandCreation) {
		this.useAdapterCommandCreation = useAdapterCommandCreation;
	}

}
