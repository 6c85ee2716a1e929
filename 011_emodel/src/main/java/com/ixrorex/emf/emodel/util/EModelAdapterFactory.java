package com.ixrorex.emf.emodel.util;

import com.ixrorex.emf.emodel.ContentHandlerDescriptor;
import com.ixrorex.emf.emodel.DynamicEPackageDescriptor;
import com.ixrorex.emf.emodel.DynamicResourceDescriptor;
import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EModelEvolution;
import com.ixrorex.emf.emodel.EModelPackage;
import com.ixrorex.emf.emodel.EPackageEvolution;
import com.ixrorex.emf.emodel.FixedContentHandlerDescriptor;
import com.ixrorex.emf.emodel.GeneratedEPackageDescriptor;
import com.ixrorex.emf.emodel.GeneratedResourceDescriptor;
import com.ixrorex.emf.emodel.Migrator;
import com.ixrorex.emf.emodel.NamespaceURIFormatter;
import com.ixrorex.emf.emodel.OptionKey;
import com.ixrorex.emf.emodel.PatternContentHandlerDescriptor;
import com.ixrorex.emf.emodel.ResourceDescriptor;
import com.ixrorex.emf.emodel.SerializationOption;
import com.ixrorex.emf.emodel.VersionedEPackageDescriptor;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> The <b>Adapter Factory</b> for the model. It provides
 * an adapter <code>createXXX</code> method for each class of the model. <!--
 * end-user-doc -->
 *
 * @see com.ixrorex.emf.emodel.EModelPackage
 * @generated
 */
public class EModelAdapterFactory extends AdapterFactoryImpl {
	/**
	 * The cached model package. <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	protected static EModelPackage modelPackage;

	/**
	 * Creates an instance of the adapter factory. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public EModelAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = EModelPackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * <!-- begin-user-doc --> This implementation returns <code>true</code> if
	 * the object is either the model's package or is an instance object of the
	 * model. <!-- end-user-doc -->
	 *
	 * @return whether this factory is applicable for the type of the object.
	 * @generated
	 */
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			if (((EObject) object).eClass().getEPackage() == modelPackage) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	protected EModelSwitch<Adapter> modelSwitch = new EModelSwitch<Adapter>() {
		@Override
		public Adapter caseEModelEvolution(EModelEvolution object) {
			return createEModelEvolutionAdapter();
		}

		@Override
		public Adapter caseEModel(EModel object) {
			return createEModelAdapter();
		}

		@Override
		public Adapter caseEPackageEvolution(EPackageEvolution object) {
			return createEPackageEvolutionAdapter();
		}

		@Override
		public Adapter caseVersionedEPackageDescriptor(VersionedEPackageDescriptor object) {
			return createVersionedEPackageDescriptorAdapter();
		}

		@Override
		public Adapter caseDynamicEPackageDescriptor(DynamicEPackageDescriptor object) {
			return createDynamicEPackageDescriptorAdapter();
		}

		@Override
		public Adapter caseGeneratedEPackageDescriptor(GeneratedEPackageDescriptor object) {
			return createGeneratedEPackageDescriptorAdapter();
		}

		@Override
		public Adapter caseMigrator(Migrator object) {
			return createMigratorAdapter();
		}

		@Override
		public Adapter caseContentHandlerDescriptor(ContentHandlerDescriptor object) {
			return createContentHandlerDescriptorAdapter();
		}

		@Override
		public Adapter caseFixedContentHandlerDescriptor(FixedContentHandlerDescriptor object) {
			return createFixedContentHandlerDescriptorAdapter();
		}

		@Override
		public Adapter casePatternContentHandlerDescriptor(PatternContentHandlerDescriptor object) {
			return createPatternContentHandlerDescriptorAdapter();
		}

		@Override
		public Adapter caseResourceDescriptor(ResourceDescriptor object) {
			return createResourceDescriptorAdapter();
		}

		@Override
		public Adapter caseDynamicResourceDescriptor(DynamicResourceDescriptor object) {
			return createDynamicResourceDescriptorAdapter();
		}

		@Override
		public Adapter caseGeneratedResourceDescriptor(GeneratedResourceDescriptor object) {
			return createGeneratedResourceDescriptorAdapter();
		}

		@Override
		public Adapter caseSerializationOption(SerializationOption object) {
			return createSerializationOptionAdapter();
		}

		@Override
		public Adapter caseOptionKey(OptionKey object) {
			return createOptionKeyAdapter();
		}

		@Override
		public Adapter caseNamespaceURIFormatter(NamespaceURIFormatter object) {
			return createNamespaceURIFormatterAdapter();
		}

		@Override
		public Adapter defaultCase(EObject object) {
			return createEObjectAdapter();
		}
	};

	/**
	 * Creates an adapter for the <code>target</code>. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @param target
	 *            the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 * @generated
	 */
	public Adapter createAdapter(Notifier target) {
		return modelSwitch.doSwitch((EObject) target);
	}

	/**
	 * Creates a new adapter for an object of class '{@link EModelEvolution
	 * <em>EModel Evolution</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see EModelEvolution
	 * @generated
	 */
	public Adapter createEModelEvolutionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link EModel <em>EModel</em>}
	 * '. <!-- begin-user-doc --> This default implementation returns null so
	 * that we can easily ignore cases; it's useful to ignore a case when
	 * inheritance will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see EModel
	 * @generated
	 */
	public Adapter createEModelAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link EPackageEvolution
	 * <em>EPackage Evolution</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see EPackageEvolution
	 * @generated
	 */
	public Adapter createEPackageEvolutionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link VersionedEPackageDescriptor <em>Versioned EPackage Descriptor</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when
	 * inheritance will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see VersionedEPackageDescriptor
	 * @generated
	 */
	public Adapter createVersionedEPackageDescriptorAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link DynamicEPackageDescriptor <em>Dynamic EPackage Descriptor</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when
	 * inheritance will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see DynamicEPackageDescriptor
	 * @generated
	 */
	public Adapter createDynamicEPackageDescriptorAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link GeneratedEPackageDescriptor <em>Generated EPackage Descriptor</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when
	 * inheritance will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see GeneratedEPackageDescriptor
	 * @generated
	 */
	public Adapter createGeneratedEPackageDescriptorAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link Migrator
	 * <em>Migrator</em>}'. <!-- begin-user-doc --> This default implementation
	 * returns null so that we can easily ignore cases; it's useful to ignore a
	 * case when inheritance will catch all the cases anyway. <!--
	 * end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see Migrator
	 * @generated
	 */
	public Adapter createMigratorAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link ContentHandlerDescriptor <em>Content Handler Descriptor</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when
	 * inheritance will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see ContentHandlerDescriptor
	 * @generated
	 */
	public Adapter createContentHandlerDescriptorAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link FixedContentHandlerDescriptor <em>Fixed Content Handler Descriptor</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when
	 * inheritance will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see FixedContentHandlerDescriptor
	 * @generated
	 */
	public Adapter createFixedContentHandlerDescriptorAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link PatternContentHandlerDescriptor <em>Pattern Content Handler Descriptor</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when
	 * inheritance will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see PatternContentHandlerDescriptor
	 * @generated
	 */
	public Adapter createPatternContentHandlerDescriptorAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link ResourceDescriptor <em>Resource Descriptor</em>}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see ResourceDescriptor
	 * @generated
	 */
	public Adapter createResourceDescriptorAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link DynamicResourceDescriptor <em>Dynamic Resource Descriptor</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when
	 * inheritance will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see DynamicResourceDescriptor
	 * @generated
	 */
	public Adapter createDynamicResourceDescriptorAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link GeneratedResourceDescriptor <em>Generated Resource Descriptor</em>}'.
	 * <!-- begin-user-doc --> This default implementation returns null so that
	 * we can easily ignore cases; it's useful to ignore a case when
	 * inheritance will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see GeneratedResourceDescriptor
	 * @generated
	 */
	public Adapter createGeneratedResourceDescriptorAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link SerializationOption
	 * <em>Serialization Option</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see SerializationOption
	 * @generated
	 */
	public Adapter createSerializationOptionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link OptionKey
	 * <em>Option Key</em>}'. <!-- begin-user-doc --> This default implementation
	 * returns null so that we can easily ignore cases; it's useful to ignore a
	 * case when inheritance will catch all the cases anyway. <!--
	 * end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see OptionKey
	 * @generated
	 */
	public Adapter createOptionKeyAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class
	 * '{@link NamespaceURIFormatter <em>Namespace URI Formatter</em>}'. <!--
	 * begin-user-doc --> This default implementation returns null so that we
	 * can easily ignore cases; it's useful to ignore a case when inheritance
	 * will catch all the cases anyway. <!-- end-user-doc -->
	 *
	 * @return the new adapter.
	 * @see NamespaceURIFormatter
	 * @generated
	 */
	public Adapter createNamespaceURIFormatterAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case. <!-- begin-user-doc --> This
	 * default implementation returns null. <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

}
