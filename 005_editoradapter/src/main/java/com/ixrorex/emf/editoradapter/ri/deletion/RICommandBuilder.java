/*
 * Builds and runs a deletion of a selection of EMF objects, first clearing the references that
 * point at them and then removing selected resource roots. setup() must run first: it records each
 * selected object's containing-feature reference and finds incoming cross references. It also
 * hands direct children and contained referents to a child builder, which it sets up recursively.
 * getAllReferences() then merges its own and all child builders' references into one cached,
 * de-duplicated collection. execute() turns that collection into remove or set-to-null steps run
 * inside this compound command, and progress events go to registered listeners throughout setup,
 * gathering and execution.
 */
package com.ixrorex.emf.editoradapter.ri.deletion;

import com.ixrorex.emf.commands.IMonitorableCommand;
import com.ixrorex.utils.progress.IProgressListener;
import com.ixrorex.utils.progress.IProgressListener.ProgressEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandWrapper;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.UniqueEList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EStructuralFeature.Setting;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.ChangeCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.AdapterFactoryItemDelegator;

/**
 * Compound command whose children are appended and executed one by one during execute(); as an
 * IMonitorableCommand it reports execute work equal to the number of collected references.
 */
@SuppressWarnings("nls")
public class RICommandBuilder extends CompoundCommand implements IMonitorableCommand {

	private static Logger logger = LogManager.getLogger(RICommandBuilder.class);	
	
	/**
	 * Editing domain whose resource set is searched for references; the label and description code
	 * casts it to AdapterFactoryEditingDomain, so those paths require that type.
	 */
	protected EditingDomain domain;
	
	/**
	 * Selection as given, which may hold wrapped values and Resources; unwrapping and filtering
	 * happen in getSelectedEObjects().
	 */
	protected Collection<EObject> selectedObjects;
	/**
	 * Builders for contained objects found during setup(); null until setup() runs, so
	 * okToDelete(), getAllReferences() and the getAll... methods need setup() first.
	 */
	private Collection<RICommandBuilder> childCommandBuilders;
	/**
	 * References cleared by this builder alone: each selected object's containing feature plus the
	 * incoming non-containment references found in setup().
	 */
	private Collection<EObjectReferenceDescriptor> baseReferences;
	/**
	 * Lazily filled cache of baseReferences merged with every child builder's references; once set
	 * it is never recomputed.
	 */
	Collection<EObjectReferenceDescriptor> allReferences;
	/**
	 * Selected objects that have no container but sit in a resource; execute() removes each from
	 * its resource's contents.
	 */
	private Collection<EObject> topLevelObjects = new UniqueEList<EObject>();
	
	/**
	 * Copies the selection into a UniqueEList, so duplicate entries are dropped while first-seen
	 * order stays.
	 */
	protected RICommandBuilder(EditingDomain domain, Collection<EObject> selectedObjects) {
		this.domain = domain;
		this.selectedObjects = new UniqueEList<EObject>(selectedObjects);
	}
	
	public Collection<EObject> getSelectedObjects() {
		return selectedObjects;
	}

	/**
	 * Selected objects and all their descendants, with selected Resources expanded to their full
	 * contents.
	 */
	public Collection<EObject> getSelectedEObjectsAndChildren() {
		return  getEObjectsAndChildren(selectedObjects);
	}
	
	protected Collection<EObject> getSelectedEObjectChildren() {
		return  getEObjectChildren(selectedObjects);
	}
	
	/**
	 * Unwraps each selection entry, keeps EObjects in first-seen order, silently skips Resources
	 * and logs an error for any other type; an empty selection gives an empty list.
	 */
	protected Collection<EObject> getSelectedEObjects() {
		Collection<EObject> eObjects = new UniqueEList<EObject>();
		for (Iterator<EObject> i = selectedObjects.iterator(); i.hasNext();) {
			Object object = AdapterFactoryEditingDomain.unwrap(i.next());
			if (object instanceof EObject) {
				eObjects.add((EObject) object);
			}
			else if (object instanceof Resource) {
				// resources are accepted but not collected
			}
			else {
				logger.error("Selection must include only EObjects and Resources.");
			}
		}
		
		return eObjects;
	}
	
	/**
	 * Distinct EClasses of the selected EObjects in first-seen order; for example objects of
	 * classes A, B, A give [A, B].
	 */
	public EClass[] getDeletedEObjectEClasses() throws IllegalArgumentException {
		Collection<EObject> allEClasses = new UniqueEList<EObject>();
		
		for (Iterator<EObject> i = getSelectedEObjects().iterator(); i.hasNext();) {
			Object object = i.next();
			if (object instanceof EObject) {
				EObject eObject = (EObject) object;
				allEClasses.add(eObject.eClass());
			}
		}
		
		return allEClasses.toArray(new EClass[allEClasses.size()]);
	}
	
	/**
	 * Prepares this builder and, recursively, its child builders; it must run before okToDelete(),
	 * getAllReferences(), execute() and the aggregate getters because it creates baseReferences
	 * and childCommandBuilders.
	 */
	public void setup() {
		baseReferences = new UniqueEList<EObjectReferenceDescriptor>();
		childCommandBuilders = new ArrayList<RICommandBuilder>();
		// we do a delete by first removing any references that will become unresolved and then just
		// doing a contained eobject nuke.
	
		long start = System.currentTimeMillis();
		
			// Each selected object's own containment slot is recorded as a reference to clear,
			// whether the feature is many-valued or single-valued.
			for (Iterator<EObject> i = getSelectedEObjects().iterator(); i.hasNext();) {
				Object object = i.next();
			
				// eContainingFeature() is null for an object without a container, which sends it
				// to the top-level branch.
				EStructuralFeature feature = ((EObject) object).eContainingFeature();
				if (feature != null) {
					if (feature.isMany()) {
						EObjectReferenceDescriptor descriptor =
							new EObjectReferenceDescriptor(((EObject) object).eContainer(), (EObject) object, (EReference) feature);
										
						baseReferences.add(descriptor);
					}
					else {
						EObjectReferenceDescriptor descriptor =
							new EObjectReferenceDescriptor(((EObject) object).eContainer(), (EObject) object, (EReference) feature);
					
						baseReferences.add(descriptor);
					}
				}
				else {
				    if (((EObject) object).eResource() != null) topLevelObjects.add((EObject) object); // a root of its resource: removed from its contents
				}
			}
		
		// Objects that need their own child builder: direct children of the selection plus
		// contained referents found below.
		List<EObject> additionalEObjects = new ArrayList<EObject>();
		
		// Only direct children are gathered here; deeper descendants are reached when the child
		// builder's own setup() runs on them.
		for (Iterator<EObject> i = getSelectedEObjectChildren().iterator(); i.hasNext();) {
			Object object = i.next();
			
			EStructuralFeature feature = ((EObject) object).eContainingFeature();
			if (feature != null) {
				if (feature instanceof EReference) {
					additionalEObjects.add((EObject)object);
				}
				else {
					// Children held by a feature that is not an EReference are only logged and get
					// no builder.
					logger.error(new StringBuilder("Expected to find EReference but found '").append(feature.getName()).append("'").toString());
				}
			}
		}
		
		try {
			// Started, worked and ended events bracket the search; the ended event sits in finally
			// so listeners receive it even if the search throws.
			fireProgressChanged(ProgressEvent.createStartedEvent(-1));
			fireProgressChanged(ProgressEvent.createWorkedEvent(1, new StringBuilder("Finding references for ").append(getDescription()).toString()));
			
			// Cached after the first call, so okToDelete() later sees the same references.
			EObjectReferenceDescriptor[] eObjectReferencesToRemove = this.getReferencesToSelectedEObjects();
			
			for (int i=0; i<eObjectReferencesToRemove.length; i++) {
				EObjectReferenceDescriptor descriptor = eObjectReferencesToRemove[i];
				EObject referencingEObject = descriptor.getReferencingEObject();
				EObject referencedEObject = descriptor.getReferencedEObject();
				
				// A reference that is the referent's own containment from its container goes to a
				// child builder; every other incoming reference is cleared by this builder.
				if (referencedEObject.eContainer() == referencingEObject && ((EReference) descriptor.getEReference()).isContainment()) {
					additionalEObjects.add(referencedEObject);
				}
				else {
					baseReferences.add(descriptor);
				}
			}
			
			// we have to check to see if we should include any of the selected object children in terms of a new delete command.
			//
			// we want to see all referenced eobjects that are contained objects.
									
			if (additionalEObjects.size() > 0) {
				// Returns at most one new builder covering all not-yet-handled objects; objects
				// this instance already gave to a builder are filtered out.
				List<RICommandBuilder> builders = createContainmentReferencesCommandBuilders(additionalEObjects); 
				for (Iterator<RICommandBuilder> i = builders.iterator(); i.hasNext();) {
					RICommandBuilder commandBuilder = i.next();
					
					// Guards against setting up this builder again, which would recurse into
					// setup() on the same instance.
					if (commandBuilder != this) {
						fireProgressChanged(ProgressEvent.createWorkedEvent(1, new StringBuilder("Setting up command to delete ").append(this.getDeleteCommandDescription(commandBuilder)).toString()));
					
						// Recursive: the child finds its own references and may create child
						// builders of its own.
						commandBuilder.setup();
						childCommandBuilders.add(commandBuilder);
					}
				}
				
			}
		}
		finally {
			fireProgressChanged(ProgressEvent.createEndedEvent());
		}
		
		// Builds a log summary counting selected objects per EClass; for two objects of class A
		// and one of class B it gives "2 A, 1 B".
		String eClassNames = "";
		EClass[] allEClasses = getDeletedEObjectEClasses();
		for (int i=0; i<allEClasses.length; i++) {
			int instanceCount = 0;
			for (Iterator<EObject> j = getSelectedEObjects().iterator(); j.hasNext();) {
				EObject eObject = j.next();
				if (eObject.eClass() == allEClasses[i]) {
					instanceCount++;
				}
			}
			
			eClassNames = new StringBuilder(eClassNames).append(instanceCount).append(" ").append(allEClasses[i].getName()).toString();
			if (i+1<allEClasses.length) {
				eClassNames = new StringBuilder(eClassNames).append(", ").toString();
			}
		}
		
		logger.info(new StringBuilder("setup() time for ").append(eClassNames).append(" : ").append(System.currentTimeMillis()-start).append(" msecs").toString());
	}

	/**
	 * Gives "Delete 'label'" for one selected EObject, using the adapter factory's item label, or
	 * "Delete 3 objects" for three; an empty selection gives "Delete 0 objects".
	 */
	public String getDescription() {		
		
		Collection<EObject> selectedEObjects = getSelectedEObjects();
		String selectedEObjectsDescription;
		
		if (selectedEObjects.size() == 1) {
			AdapterFactoryEditingDomain afDomain = (AdapterFactoryEditingDomain) domain;
			AdapterFactoryItemDelegator delegator = new AdapterFactoryItemDelegator(afDomain.getAdapterFactory());
			selectedEObjectsDescription = new StringBuilder("'").append(delegator.getText(selectedEObjects.iterator().next())).append("'").toString();
		} else {
			selectedEObjectsDescription = new StringBuilder().append(selectedEObjects.size()).append(" objects").toString();
		}
		
		return new StringBuilder("Delete ").append(selectedEObjectsDescription).toString();
	}
	
	/**
	 * CompoundCommand.prepare() fails on an empty command list, so an IdentityCommand is appended
	 * first to make this command executable before any real child exists; execute() runs it
	 * through super.execute().
	 */
	@Override
	protected boolean prepare() {
		append(new IdentityCommand());
		return super.prepare();
	}

	/**
	 * Merges baseReferences with each child builder's getAllReferences(), recursing down the
	 * builder tree; equal descriptors are dropped and the result is cached in allReferences, so
	 * later model changes are not reflected.
	 */
	protected Collection<EObjectReferenceDescriptor> getAllReferences()
	{
		if (allReferences == null) {
			// we need to remove any duplicates.
			
			allReferences = new UniqueEList<EObjectReferenceDescriptor>() {
				private static final long serialVersionUID = 9207336413594971318L;

				@Override
				public boolean contains(Object object) {
					return super.contains(object);
				}
		
			};
			
			// Own references go in first, so they come ahead of child references in execution
			// order.
			allReferences.addAll(baseReferences);

			try {
				// Progress total is the number of direct child builders, one worked event each;
				// nested calls fire their own started and ended events.
				fireProgressChanged(ProgressEvent.createStartedEvent(childCommandBuilders.size()));
			
				for (Iterator<RICommandBuilder> i = childCommandBuilders.iterator(); i.hasNext();) {
					RICommandBuilder riCommandBuilder = i.next();
					
					Collection<EObject> selectedEObjects = riCommandBuilder.getSelectedEObjects();
					String selectedEObjectsDescription;
					
					if (selectedEObjects.size() == 1) {
						AdapterFactoryEditingDomain afDomain = (AdapterFactoryEditingDomain) domain;
						AdapterFactoryItemDelegator delegator = new AdapterFactoryItemDelegator(afDomain.getAdapterFactory());
						selectedEObjectsDescription = new StringBuilder("'").append(delegator.getText(selectedEObjects.iterator().next())).append("'").toString();
					} else {
						selectedEObjectsDescription = new StringBuilder().append(selectedEObjects.size()).append(" objects").toString();
					}

					fireProgressChanged(ProgressEvent.createWorkedEvent(1, new StringBuilder("Finding all references to ").append(selectedEObjectsDescription).toString()));
					
					// Recursive call; the child caches its own merged collection in its
					// allReferences field.
					allReferences.addAll(riCommandBuilder.getAllReferences());
				}
			}
			finally {
				fireProgressChanged(ProgressEvent.createEndedEvent());
			}
			
		}
		
		return allReferences;
	}

	/**
	 * Asking for the work total triggers the full reference gathering if it has not happened yet.
	 */
	@Override
	public int getTotalExecuteWork() {
	    return getAllReferences().size();
	}

	public int getTotalSetupWork() {
	    return 0;
	}

	/**
	 * Chooses between one command per reference (false here) and a single ChangeCommand that edits
	 * all references directly; subclasses can override.
	 */
	public boolean useChangeCommand() {
		return false;
	}
	
	/**
	 * Order: super.execute() runs the commands already appended, such as the IdentityCommand from
	 * prepare(); then selected resource roots are removed; then each collected reference is
	 * cleared.
	 */
	@Override
	public void execute()
	{
		super.execute();
		// eResource() is read before the removal, since the command detaches the object from that
		// resource; each removal becomes a child of this compound for undo.
		for (EObject topLevelObject : topLevelObjects) appendAndExecute(new RemoveCommand(domain, topLevelObject.eResource().getContents(), topLevelObject));
		
		final Collection<EObjectReferenceDescriptor> references = getAllReferences();
		
		try {
			fireProgressChanged(ProgressEvent.createStartedEvent(references.size()));
		
			// Default path: each reference becomes its own command, executed and appended, so undo
			// reverses them in reverse order.
			if (!useChangeCommand()) {
				for (Iterator<EObjectReferenceDescriptor> i = references.iterator(); i.hasNext();) {
					EObjectReferenceDescriptor eObjectReferenceDescriptor = i.next();
					AbstractCommand command = (AbstractCommand) createDeletionCommand(eObjectReferenceDescriptor);
					// A monitorable child reports its own work size; any other command counts as
					// one unit.
					int worked = 1;
					
					if (command instanceof IMonitorableCommand)
					{
						IMonitorableCommand monitorableCommand = (IMonitorableCommand) command;
						worked = monitorableCommand.getTotalExecuteWork();
					}
					
					appendAndExecute(command);
					fireProgressChanged(ProgressEvent.createWorkedEvent(worked, command.getDescription()));
				}
				
				// Returning inside try still fires the ended event from finally.
				return;
			}
			
			// Alternative path: all references are edited inside one ChangeCommand, which records
			// the changes for undo; many-valued features drop the referent from the list,
			// single-valued ones are set to null.
			Command changeCommand = new ChangeCommand(domain.getResourceSet()) {
				protected void doExecute() {
					for (Iterator<EObjectReferenceDescriptor> i = references.iterator(); i.hasNext();) {
						EObjectReferenceDescriptor descriptor = i.next();
						EObject referencingEObject = descriptor.getReferencingEObject();
						EStructuralFeature eStructuralFeature = descriptor.getEReference();
						EObject referencedEObject = descriptor.getReferencedEObject();
						
						if (eStructuralFeature.isMany()) {
							// A false result means the referent was no longer in the list, for
							// example after an earlier step removed it; this is only logged.
							boolean removedSuccessful = ((EList) referencingEObject.eGet(eStructuralFeature)).remove(referencedEObject);
							if (!removedSuccessful) {
							    logger.debug(new StringBuilder("Unable to remove reference ").append(getReferenceDeletionTextDescription(descriptor)).toString());
							}
						}
						else {
							referencingEObject.eSet(eStructuralFeature, null);
						}
		            	fireProgressChanged(ProgressEvent.createWorkedEvent(1, getReferenceDeletionTextDescription(descriptor)));
					}
				}				
			};
			
			appendAndExecute(changeCommand);
		}
		finally {
			fireProgressChanged(ProgressEvent.createEndedEvent());
		}
	}	

	
	/**
	 * Objects this builder has already handed to a child builder, so each object goes to at most
	 * one builder created by this instance.
	 */
	List<EObject> containedEObjectsWithBuilders = new UniqueEList<EObject>();
	/**
	 * Cache for getReferencesToSelectedEObjects(); null until first use.
	 */
	EObjectReferenceDescriptor[] cachedReferences;
	
	/**
	 * Keeps input order and drops objects already in containedEObjectsWithBuilders; for inputs [a,
	 * b, c] with b handled it returns [a, c].
	 */
	protected List<EObject> filterOutEObjectsWithBuilders(Collection<EObject> eObjects) {
		List<EObject> containedEObjectsWithoutBuilders = new ArrayList<EObject>();
		
		for (Iterator<EObject> i = eObjects.iterator(); i.hasNext();) {
			EObject eObject = i.next();
			if (!containedEObjectsWithBuilders.contains(eObject)) {
				containedEObjectsWithoutBuilders.add(eObject);
			}
		}
		
		return containedEObjectsWithoutBuilders;
	}
	
	/**
	 * Creates one builder through RICommandBuilderFactory for all remaining objects and records
	 * them as handled; if every object is already handled the returned list is empty.
	 */
	public List<RICommandBuilder> createContainmentReferencesCommandBuilders(Collection<EObject> eObjects) {
		List<RICommandBuilder> builders = new ArrayList<RICommandBuilder>();
		
		List<EObject> containedEObjectsWithoutBuilders = filterOutEObjectsWithBuilders(eObjects);
		
		if (containedEObjectsWithoutBuilders.size() > 0) {
			RICommandBuilderFactory factory = new RICommandBuilderFactory();
			RICommandBuilder commandBuilder = factory.createRICommandBuilder(domain, containedEObjectsWithoutBuilders);
			
			builders.add(commandBuilder);
			containedEObjectsWithBuilders.addAll(containedEObjectsWithoutBuilders);
		}
		return builders;
	}

	/**
	 * Same label rule as getDescription() without the "Delete " prefix: "'label'" for one object,
	 * "n objects" otherwise.
	 */
	protected String getDeleteCommandDescription(RICommandBuilder commandBuilder) {
		Collection<EObject> subCommandSelectedEObjects = commandBuilder.getSelectedEObjects();
		String subCommandSelectedEObjectsDescription;
		
		if (subCommandSelectedEObjects.size() == 1) {
			AdapterFactoryEditingDomain afDomain = (AdapterFactoryEditingDomain) domain;
			AdapterFactoryItemDelegator delegator = new AdapterFactoryItemDelegator(afDomain.getAdapterFactory());
			subCommandSelectedEObjectsDescription = new StringBuilder("'").append(delegator.getText(subCommandSelectedEObjects.iterator().next())).append("'").toString();
		} else {
			subCommandSelectedEObjectsDescription = new StringBuilder().append(subCommandSelectedEObjects.size()).append(" objects").toString();
		}
		
		return subCommandSelectedEObjectsDescription;
	}
	
	/**
	 * Wraps the remove in a CommandWrapper, whose createCommand() runs only when the wrapper is
	 * prepared, so the descriptor is checked against the model at execution time rather than when
	 * references were collected.
	 */
	public Command createMultiValuedReferenceDeleteCommand(final EObjectReferenceDescriptor descriptor) {
		final EObject referencingEObject = descriptor.getReferencingEObject();
		final EStructuralFeature eStructuralFeature = descriptor.getEReference();
		final EObject referencedEObject = descriptor.getReferencedEObject();

		CommandWrapper proxyCommand = new CommandWrapper() {
			public Command createCommand() {				
				Command o;
				
				try {
					// If validation or command creation throws IllegalArgumentException, the
					// wrapper falls back to IdentityCommand.INSTANCE, so this step does nothing
					// instead of failing the whole deletion.
					descriptor.checkValidation();
					o = (AbstractCommand) RemoveCommand.create(domain, referencingEObject, eStructuralFeature, referencedEObject);
					AdapterFactoryEditingDomain afDomain = (AdapterFactoryEditingDomain) domain;
					AdapterFactoryItemDelegator delegator = new AdapterFactoryItemDelegator(afDomain.getAdapterFactory());
					// The description is the referent's item label in quotes, the text that
					// execute() sends with the worked event.
					String selectedEObjectsDescription = new StringBuilder("'").append(delegator.getText(referencedEObject)).append("'").toString();
					((AbstractCommand) o).setDescription(selectedEObjectsDescription);
				}
				catch(IllegalArgumentException e) {
					logger.debug(new StringBuilder("Found invalid descriptor: ").append(e.getMessage()).toString());
					o = IdentityCommand.INSTANCE;
				}
				return o;
			}
    					
		};
		
		return proxyCommand;
	}
	
	/**
	 * Clears a single-valued reference by setting it to null through SetCommand, described with
	 * getReferenceDeletionTextDescription().
	 */
	public Command createSingleValuedReferenceDeleteCommand(EObjectReferenceDescriptor descriptor) {
		EObject referencingEObject = descriptor.getReferencingEObject();
		EStructuralFeature eStructuralFeature = descriptor.getEReference();
		
        AbstractCommand setCommand = (AbstractCommand) SetCommand.create(domain, referencingEObject, eStructuralFeature, null);
        setCommand.setDescription(getReferenceDeletionTextDescription(descriptor));
        
		return setCommand;
	}

	/**
	 * Picks the command by the feature's multiplicity: many-valued references get the deferred
	 * remove, single-valued ones a set-to-null.
	 */
	protected Command createDeletionCommand(EObjectReferenceDescriptor descriptor) {
		Command cmd;
		
		EStructuralFeature eStructuralFeature = descriptor.getEReference();

		
		if (eStructuralFeature.isMany())
			{
			cmd = createMultiValuedReferenceDeleteCommand(descriptor);
			}
		else {
			cmd = createSingleValuedReferenceDeleteCommand(descriptor);
		}
		
		return cmd;
	}
	
	/**
	 * Hook for okToDelete(); returning false for a referencing class blocks the deletion. Always
	 * true here.
	 */
	protected boolean isReferencingEClassSupported(EClass eClass) {
		return true;
	}
	
	/**
	 * Builds "Removing <referent>" for many-valued features and "Nullifying <referent>" for
	 * single-valued ones, using the referent's toString().
	 */
	public String getReferenceDeletionTextDescription(EObjectReferenceDescriptor descriptor) {
		EStructuralFeature eStructuralFeature = descriptor.getEReference();
		EObject referencedEObject = descriptor.getReferencedEObject();
		
		String message;

		
		
		message = referencedEObject.toString();
		
		String action; 
		
		if (eStructuralFeature.isMany())
		{
			action = "Removing";
		}
		else {
			action = "Nullifying";
		}
		
		message = new StringBuilder().append(action).append(" ").append(message).toString();
		
		return message;
	}
	
	/**
	 * Throws ReferentialIntegrityException at the first incoming reference whose referencing
	 * EClass is not supported, then checks every child builder recursively; needs setup() for
	 * childCommandBuilders.
	 */
	public void okToDelete() throws ReferentialIntegrityException {
		EObjectReferenceDescriptor[] eObjectReferencesToRemove = this.getReferencesToSelectedEObjects();
		
		for (int i=0; i<eObjectReferencesToRemove.length; i++) {
			EObjectReferenceDescriptor descriptor = eObjectReferencesToRemove[i];
			EObject referencingEObject = descriptor.getReferencingEObject();

			EClass eClass = referencingEObject.eClass();
			if (!isReferencingEClassSupported(eClass)) {
				String message = new StringBuilder("EClass '").append(eClass.getName()).
								append("' is not supported as a referencing class ").
								append("by this referential integrity customizer. Referenced eClass: ").
								append(descriptor.getReferencedEObject().eClass().getName()).toString();
				logger.error(message);
				throw new ReferentialIntegrityException(message);
			}
		}
		
		for (Iterator<RICommandBuilder> iter = childCommandBuilders.iterator(); iter.hasNext();) {
			RICommandBuilder deleteCommand = iter.next();
			deleteCommand.okToDelete();
		}
	}

	/**
	 * Computed once from the selected EObjects and cached; later changes to the selection or model
	 * are not picked up.
	 */
	protected EObjectReferenceDescriptor[] getReferencesToSelectedEObjects() {
		if (cachedReferences == null) {
			Collection<EObject> rootEObjects = getSelectedEObjects();
			EObjectReferenceDescriptor[] referenceDescriptors = getReferencingEObjectDescriptors(rootEObjects);
			cachedReferences = referenceDescriptors;
		}
		
		return cachedReferences;
	}
	
	/**
	 * Union of this builder's selected objects and all their descendants with, recursively,
	 * everything covered by child builders; duplicates dropped.
	 */
	public Collection<EObject> getAllEObjectsAndChildren() {
		Collection<EObject> allObjects = new UniqueEList<EObject>();
		
		allObjects.addAll(getSelectedEObjectsAndChildren());
		
		for (Iterator<RICommandBuilder> iter = childCommandBuilders.iterator(); iter.hasNext();) {
			RICommandBuilder deleteCommand = iter.next();
			allObjects.addAll(deleteCommand.getAllEObjectsAndChildren());
		}
		
		return allObjects;
	}
	
	/**
	 * Direct children of the selection only, plus the full coverage of each child builder; the
	 * selected objects themselves are left out unless a child builder covers them.
	 */
	public Collection<EObject> getAllChildren() {
		Collection<EObject> allObjects = new UniqueEList<EObject>();
		
		allObjects.addAll(getSelectedEObjectChildren());
		
		for (Iterator<RICommandBuilder> iter = childCommandBuilders.iterator(); iter.hasNext();) {
			RICommandBuilder deleteCommand = iter.next();
			allObjects.addAll(deleteCommand.getAllEObjectsAndChildren());
		}
		
		return allObjects;
	}

	
	/**
	 * Own incoming references plus those of the direct child builders only; grandchild builders
	 * are not consulted, unlike getAllReferences(), and the containing-feature references from
	 * setup() are not included.
	 */
	public EObjectReferenceDescriptor[] getAllEObjectAndChildReferences() {
		Collection<EObjectReferenceDescriptor> allReferences = new UniqueEList<EObjectReferenceDescriptor>();
		
		EObjectReferenceDescriptor[] descriptors = getReferencesToSelectedEObjects();
		
		for (int i=0; i<getReferencesToSelectedEObjects().length; i++) {
			allReferences.add(descriptors[i]);
		}
		
		for (Iterator<RICommandBuilder> iter = childCommandBuilders.iterator(); iter.hasNext();) {
			RICommandBuilder deleteCommand = iter.next();
			
			EObjectReferenceDescriptor[] descriptors1 = deleteCommand.getReferencesToSelectedEObjects();
			for (int i=0; i<descriptors1.length; i++) {
				allReferences.add(descriptors1[i]);
			}
		}
		
		return allReferences.toArray(new EObjectReferenceDescriptor[allReferences.size()]);
	}
	
	/**
	 * For an EObject adds it and all descendants; for a Resource adds all its contents but not the
	 * resource itself; other entries are ignored.
	 */
	protected Collection<EObject> getEObjectsAndChildren(Collection<EObject> eObjects) {
		Collection<EObject> eObjectsAndChildren = new UniqueEList<EObject>();
		
		for (Iterator<EObject> i = eObjects.iterator(); i.hasNext();) {
			Object object = AdapterFactoryEditingDomain.unwrap(i.next());
			if (object instanceof EObject) {
				eObjectsAndChildren.add((EObject) object);
				
				TreeIterator iterator = ((EObject) object).eAllContents();
				while (iterator.hasNext()) {
					eObjectsAndChildren.add((EObject) iterator.next());
				}
			}
			
			else if (object instanceof Resource) {
				TreeIterator allContents = ((Resource) object).getAllContents();
				while (allContents.hasNext()) {
					eObjectsAndChildren.add((EObject) allContents.next());
				}
			}
			
		}
		
		return eObjectsAndChildren;
	}
	
	/**
	 * Like getEObjectsAndChildren() but leaves out the given objects themselves, keeping only
	 * their descendants.
	 */
	protected Collection<EObject> getAllEObjectChildren(Collection<EObject> eObjects) {
		Collection<EObject> eObjectsAndChildren = new UniqueEList<EObject>();
		
		for (Iterator<EObject> i = eObjects.iterator(); i.hasNext();) {
			Object object = AdapterFactoryEditingDomain.unwrap(i.next());

			if (object instanceof EObject) {
				TreeIterator iterator = ((EObject) object).eAllContents();
				while (iterator.hasNext()) {
					eObjectsAndChildren.add((EObject) iterator.next());
				}
			}
			
			else if (object instanceof Resource) {
				TreeIterator allContents = ((Resource) object).getAllContents();
				while (allContents.hasNext()) {
					eObjectsAndChildren.add((EObject) allContents.next());
				}
			}
			
		}
		
		return eObjectsAndChildren;
	}
	
		
	/**
	 * Only one level: an EObject's eContents() or a Resource's root contents.
	 */
	protected Collection<EObject> getEObjectChildren(Collection<EObject> eObjects) {
		Collection<EObject> directChildren = new UniqueEList<EObject>();
		
		for (Iterator<EObject> i = eObjects.iterator(); i.hasNext();) {
			Object object = AdapterFactoryEditingDomain.unwrap(i.next());

			if (object instanceof EObject) {
				List<EObject> contents = ((EObject) object).eContents();
				
				directChildren.addAll(contents);
			}
			
			else if (object instanceof Resource) {
				List<EObject> contents = ((Resource) object).getContents();
				directChildren.addAll(contents);
			}
			
		}
		
		return directChildren;
	}
	
	
	/**
	 * Finds incoming references across the resource set with UsageCrossReferencer, skipping
	 * settings whose holder is itself in eObjects and non-changeable features; each remaining
	 * setting becomes one descriptor of holder, referent and reference.
	 */
	protected EObjectReferenceDescriptor[] getReferencingEObjectDescriptors(Collection<EObject> eObjects) {
		Collection<EObjectReferenceDescriptor> referencingEObjects = new ArrayList<EObjectReferenceDescriptor>();
		
		Map<EObject, Collection<Setting>> usages = 
			EcoreUtil.UsageCrossReferencer.findAll(eObjects, domain.getResourceSet());
		
		for (Iterator<Entry<EObject, Collection<Setting>>> i = usages.entrySet().iterator(); i.hasNext();) {
			Entry<EObject, Collection<Setting>> entry = i.next();
			
			EObject eObject = entry.getKey();
			Collection<Setting> settings = entry.getValue();
			
			for (Iterator<Setting> j = settings.iterator(); j.hasNext();) {
				Setting setting = j.next();
				EObject referencingEObject = setting.getEObject();
				if (!eObjects.contains(referencingEObject)) {
					EStructuralFeature eStructuralFeature = setting.getEStructuralFeature();
					if (eStructuralFeature.isChangeable()) {
						referencingEObjects.add(new EObjectReferenceDescriptor(referencingEObject, eObject, (EReference) eStructuralFeature));
					}
				}
			}
		}
		
		return referencingEObjects.toArray(new EObjectReferenceDescriptor[referencingEObjects.size()]);
	}
	
    /**
     * Created on first add and reset to null when the last listener is removed, so
     * fireProgressChanged() skips all work when nobody listens.
     */
    private ListenerList progressListeners;
    
    /**
     * Adds a progress listener to receive progress updates from this command.
     * 
     * @param listener
     *            the listener to add
     */
    public void addProgressListener(IProgressListener listener) {
        if (progressListeners == null)
            progressListeners = new ListenerList();

        progressListeners.add(listener);
    }

    /**
     * Removes a progress listener from this command.
     * 
     * @param listener
     *            the listener to remove
     */
    public void removeProgressListener(IProgressListener listener) {
        if (progressListeners == null)
            return;

        progressListeners.remove(listener);

        if (progressListeners.isEmpty())
            progressListeners = null;
    }

    /**
     * Subclasses should call this method whenever they want to notify progress
     * listeners of progress changes.
     * 
     * @param event
     *            the event to forward to listeners
     */
    public void fireProgressChanged(ProgressEvent event) {
        if (progressListeners == null)
            return;

        // getListeners() returns an array copy, so a listener that adds or removes listeners
        // during notification does not disturb this loop.
        Object[] listeners = progressListeners.getListeners();
        for (int i = 0; i < listeners.length; ++i) {
            IProgressListener l = (IProgressListener) listeners[i];
            l.progressChanged(event);
        }
    }

}
