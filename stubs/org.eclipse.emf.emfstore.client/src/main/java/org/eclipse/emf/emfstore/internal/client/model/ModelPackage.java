/* Replacement (stubs/) for EMFStore's client ModelPackage: only the members this project calls, plus the model they need. */
package org.eclipse.emf.emfstore.internal.client.model;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.emfstore.internal.common.model.ModelElementId;
import org.eclipse.emf.emfstore.internal.server.model.ProjectInfo;
import org.eclipse.emf.emfstore.internal.server.model.versioning.ChangePackage;
import org.eclipse.emf.emfstore.internal.server.model.versioning.operations.CompositeOperation;
import org.eclipse.emf.emfstore.internal.server.model.versioning.operations.FeatureOperation;

/**
 * The EMF package of EMFStore's internal models, built in code: the client workspace (Workspace, ProjectSpace,
 * ServerInfo, Usersession) and the server types it holds (ProjectInfo, ChangePackage, the operations,
 * ModelElementId). The feature ids of Workspace, ProjectSpace and ServerInfo are EMFStore's (the browser view
 * switches on them); features this replacement does not use only keep those ids in place. Its factory makes the
 * Java classes of these types.
 */
public class ModelPackage extends EPackageImpl {

	/**
	 * EMFStore registers its client model under its own namespace URI, while this package
	 * registers under a different one, so a workspace.xmi written with this package names this URI
	 * and not EMFStore's.
	 */
	public static final String NS_URI = "http://eclipse.org/emf/emfstore/client/model/replacement";

	public static final ModelPackage eINSTANCE = new ModelPackage();

	public final EClass workspace, projectSpace, serverInfo, usersession, projectInfo, changePackage, modelElementId,
			abstractOperation, featureOperation, compositeOperation;

	private final EReference serverInfoProjectInfos;

	private ModelPackage() {
		setName("model");
		setNsPrefix("esmodel");
		setNsURI(NS_URI);
		EDataType string = EcorePackage.Literals.ESTRING, integer = EcorePackage.Literals.EINT,
				bool = EcorePackage.Literals.EBOOLEAN, date = EcorePackage.Literals.EDATE;
		workspace = eClass("Workspace");
		projectSpace = eClass("ProjectSpace");
		serverInfo = eClass("ServerInfo");
		usersession = eClass("Usersession");
		// ProjectInfo, ChangePackage, the operations and ModelElementId are classes of this one
		// package here, whereas EMFStore declares them in the separate EPackages of its server,
		// versioning, operations and common models.
		projectInfo = eClass("ProjectInfo");
		changePackage = eClass("ChangePackage");
		modelElementId = eClass("ModelElementId");
		abstractOperation = eClass("AbstractOperation");
		abstractOperation.setAbstract(true);
		// FeatureOperation is concrete here and holds any feature change with its old and new
		// values as strings, whereas in EMFStore it is abstract, with subclasses for each kind of
		// feature change, such as AttributeOperation.
		featureOperation = eClass("FeatureOperation", abstractOperation);
		compositeOperation = eClass("CompositeOperation", abstractOperation);

		reference(workspace, "projectSpaces", projectSpace, true, -1);
		reference(workspace, "serverInfos", serverInfo, true, -1);
		reference(workspace, "usersessions", usersession, true, -1);

		// 0 .. 16 as in EMFStore; "project" names the file of the project's content
		attributes(projectSpace, string, "identifier", "project", "projectId", "projectName", "projectDescription");
		reference(projectSpace, "usersession", usersession, false, 1);
		attribute(projectSpace, "lastUpdated", date, 1);
		attribute(projectSpace, "baseVersion", integer, 1);
		attribute(projectSpace, "resourceCount", integer, 1);
		attribute(projectSpace, "dirty", bool, 1);
		attribute(projectSpace, "oldLogMessages", string, -1);
		attributes(projectSpace, string, "waitingUploads", "properties", "changedSharingProperties", "workspace");
		reference(projectSpace, "localChangePackage", changePackage, true, 1);
		attribute(projectSpace, "mergedVersion", integer, 1);

		attributes(serverInfo, string, "name", "url");
		attribute(serverInfo, "port", integer, 1);
		reference(serverInfo, "lastUsersession", usersession, false, 1);
		serverInfoProjectInfos = reference(serverInfo, "projectInfos", projectInfo, true, -1);
		attributes(serverInfo, string, "validationType", "certificateAlias");

		attributes(usersession, string, "username", "sessionId");
		((EAttribute) usersession.getEStructuralFeature("sessionId")).setTransient(true);
		reference(usersession, "serverInfo", serverInfo, false, 1);

		attributes(projectInfo, string, "name", "projectId");
		reference(changePackage, "operations", abstractOperation, true, -1);
		attributes(changePackage, string, "logMessage");
		attributes(modelElementId, string, "id");

		attributes(abstractOperation, string, "operationId");
		reference(abstractOperation, "modelElementId", modelElementId, true, 1);
		attributes(featureOperation, string, "feature", "elementClass");
		attribute(featureOperation, "many", bool, 1);
		attribute(featureOperation, "oldValues", string, -1);
		attribute(featureOperation, "newValues", string, -1);
		reference(compositeOperation, "subOperations", abstractOperation, true, -1);
		reference(compositeOperation, "mainOperation", abstractOperation, false, 1);
		attributes(compositeOperation, string, "compositeName", "compositeDescription");
		attribute(compositeOperation, "clientDate", date, 1);

		setEFactoryInstance(new EFactoryImpl() {
			@Override
			public EObject create(EClass eClass) {
				switch (eClass.getName()) {
				case "Workspace":
					return new Workspace();
				case "ProjectSpace":
					return new ProjectSpace();
				case "ServerInfo":
					return new ServerInfo();
				case "Usersession":
					return new Usersession();
				case "ProjectInfo":
					return new ProjectInfo();
				case "ChangePackage":
					return new ChangePackage();
				case "ModelElementId":
					return new ModelElementId();
				case "FeatureOperation":
					return new FeatureOperation();
				case "CompositeOperation":
					return new CompositeOperation();
				default:
					throw new IllegalArgumentException("Not a concrete class of " + NS_URI + ": " + eClass.getName());
				}
			}
		});
		EPackage.Registry.INSTANCE.put(NS_URI, this);
	}

	public EReference getServerInfo_ProjectInfos() {
		return serverInfoProjectInfos;
	}

	private EClass eClass(String name, EClass... superTypes) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		eClass.getESuperTypes().addAll(java.util.Arrays.asList(superTypes));
		getEClassifiers().add(eClass);
		return eClass;
	}

	private void attributes(EClass owner, EDataType type, String... names) {
		for (String name : names) {
			attribute(owner, name, type, 1);
		}
	}

	private void attribute(EClass owner, String name, EDataType type, int upperBound) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(type);
		attribute.setUpperBound(upperBound);
		attribute.setUnique(false);
		owner.getEStructuralFeatures().add(attribute);
	}

	private EReference reference(EClass owner, String name, EClass type, boolean containment, int upperBound) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setContainment(containment);
		reference.setUpperBound(upperBound);
		owner.getEStructuralFeatures().add(reference);
		return reference;
	}
}
