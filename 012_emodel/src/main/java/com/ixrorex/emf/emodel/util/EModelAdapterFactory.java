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
import com.ixrorex.emf.emodel.VersionedEPackage;
import com.ixrorex.emf.emodel.VersionedEPackageDescriptor;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;

/**
 * <!-- begin-user-doc -->
 * The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * <!-- end-user-doc -->
 * @see com.ixrorex.emf.emodel.EModelPackage
 * @generated
 */
public class EModelAdapterFactory extends AdapterFactoryImpl 
{
	/**
	 * The cached model package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected static EModelPackage modelPackage;

	/**
	 * Creates an instance of the adapter factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EModelAdapterFactory() 
	{
		if (modelPackage == null) 
		{
			modelPackage = EModelPackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * <!-- begin-user-doc -->
	 * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
	 * <!-- end-user-doc -->
	 * @return whether this factory is applicable for the type of the object.
	 * @generated
	 */
	public boolean isFactoryForType(Object object) 
	{
		if (object == modelPackage) 
		{
			return true;
		}
		if (object instanceof EObject) 
		{
			if (((EObject)object).eClass().getEPackage() == modelPackage) 
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else 
		{
			return false;
		}
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EModelSwitch<Adapter> modelSwitch = new EModelSwitch<Adapter>() 
	{
		public Adapter caseEModelEvolution(EModelEvolution object) 
		{
			return createEModelEvolutionAdapter();
		}
		public Adapter caseEModel(EModel object) 
		{
			return createEModelAdapter();
		}
		public Adapter caseEPackageEvolution(EPackageEvolution object) 
		{
			return createEPackageEvolutionAdapter();
		}
		public Adapter caseVersionedEPackageDescriptor(VersionedEPackageDescriptor object) 
		{
			return createVersionedEPackageDescriptorAdapter();
		}
		public Adapter caseDynamicEPackageDescriptor(DynamicEPackageDescriptor object) 
		{
			return createDynamicEPackageDescriptorAdapter();
		}
		public Adapter caseGeneratedEPackageDescriptor(GeneratedEPackageDescriptor object) 
		{
			return createGeneratedEPackageDescriptorAdapter();
		}
		public Adapter caseMigrator(Migrator object) 
		{
			return createMigratorAdapter();
		}
		public Adapter caseContentHandlerDescriptor(ContentHandlerDescriptor object) 
		{
			return createContentHandlerDescriptorAdapter();
		}
		public Adapter caseFixedContentHandlerDescriptor(FixedContentHandlerDescriptor object) 
		{
			return createFixedContentHandlerDescriptorAdapter();
		}
		public Adapter casePatternContentHandlerDescriptor(PatternContentHandlerDescriptor object) 
		{
			return createPatternContentHandlerDescriptorAdapter();
		}
		public Adapter caseResourceDescriptor(ResourceDescriptor object) 
		{
			return createResourceDescriptorAdapter();
		}
		public Adapter caseDynamicResourceDescriptor(DynamicResourceDescriptor object) 
		{
			return createDynamicResourceDescriptorAdapter();
		}
		public Adapter caseGeneratedResourceDescriptor(GeneratedResourceDescriptor object) 
		{
			return createGeneratedResourceDescriptorAdapter();
		}
		public Adapter caseVersionedEPackage(VersionedEPackage object) 
		{
			return createVersionedEPackageAdapter();
		}
		public Adapter caseSerializationOption(SerializationOption object) 
		{
			return createSerializationOptionAdapter();
		}
		public Adapter caseOptionKey(OptionKey object) 
		{
			return createOptionKeyAdapter();
		}
		public Adapter caseNamespaceURIFormatter(NamespaceURIFormatter object) 
		{
			return createNamespaceURIFormatterAdapter();
		}
		public Adapter caseEModelElement(EModelElement object) 
		{
			return createEModelElementAdapter();
		}
		public Adapter caseENamedElement(ENamedElement object) 
		{
			return createENamedElementAdapter();
		}
		public Adapter caseEPackage(EPackage object) 
		{
			return createEPackageAdapter();
		}
		public Adapter defaultCase(EObject object) 
		{
			return createEObjectAdapter();
		}
	};

	/**
	 * Creates an adapter for the <code>target</code>.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param target the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 * @generated
	 */
	public Adapter createAdapter(Notifier target) 
	{
		return modelSwitch.doSwitch((EObject)target);
	}


	/**
	 * Creates a new adapter for an object of class '{@link com.ixrorex.emf.emodel.EModelEvolution <em>EModel Evolution</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ixrorex.emf.emodel.EModelEvolution
	 * @generated
	 */
	public Adapter createEModelEvolutionAdapter() 
	{
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ixrorex.emf.emodel.EModel <em>EModel</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ixrorex.emf.emodel.EModel
	 * @generated
	 */
	public Adapter createEModelAdapter() 
	{
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ixrorex.emf.emodel.EPackageEvolution <em>EPackage Evolution</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ixrorex.emf.emodel.EPackageEvolution
	 * @generated
	 */
	public Adapter createEPackageEvolutionAdapter() 
	{
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ixrorex.emf.emodel.VersionedEPackageDescriptor <em>Versioned EPackage Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ixrorex.emf.emodel.VersionedEPackageDescriptor
	 * @generated
	 */
	public Adapter createVersionedEPackageDescriptorAdapter() 
	{
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ixrorex.emf.emodel.DynamicEPackageDescriptor <em>Dynamic EPackage Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ixrorex.emf.emodel.DynamicEPackageDescriptor
	 * @generated
	 */
	public Adapter createDynamicEPackageDescriptorAdapter() 
	{
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ixrorex.emf.emodel.GeneratedEPackageDescriptor <em>Generated EPackage Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ixrorex.emf.emodel.GeneratedEPackageDescriptor
	 * @generated
	 */
	public Adapter createGeneratedEPackageDescriptorAdapter() 
	{
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ixrorex.emf.emodel.Migrator <em>Migrator</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ixrorex.emf.emodel.Migrator
	 * @generated
	 */
	public Adapter createMigratorAdapter() 
	{
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ixrorex.emf.emodel.ContentHandlerDescriptor <em>Content Handler Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ixrorex.emf.emodel.ContentHandlerDescriptor
	 * @generated
	 */
	public Adapter createContentHandlerDescriptorAdapter() 
	{
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ixrorex.emf.emodel.FixedContentHandlerDescriptor <em>Fixed Content Handler Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ixrorex.emf.emodel.FixedContentHandlerDescriptor
	 * @generated
	 */
	public Adapter createFixedContentHandlerDescriptorAdapter() 
	{
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ixrorex.emf.emodel.PatternContentHandlerDescriptor <em>Pattern Content Handler Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ixrorex.emf.emodel.PatternContentHandlerDescriptor
	 * @generated
	 */
	public Adapter createPatternContentHandlerDescriptorAdapter() 
	{
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ixrorex.emf.emodel.ResourceDescriptor <em>Resource Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ixrorex.emf.emodel.ResourceDescriptor
	 * @generated
	 */
	public Adapter createResourceDescriptorAdapter() 
	{
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ixrorex.emf.emodel.DynamicResourceDescriptor <em>Dynamic Resource Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ixrorex.emf.emodel.DynamicResourceDescriptor
	 * @generated
	 */
	public Adapter createDynamicResourceDescriptorAdapter() 
	{
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ixrorex.emf.emodel.GeneratedResourceDescriptor <em>Generated Resource Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ixrorex.emf.emodel.GeneratedResourceDescriptor
	 * @generated
	 */
	public Adapter createGeneratedResourceDescriptorAdapter() 
	{
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ixrorex.emf.emodel.VersionedEPackage <em>Versioned EPackage</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ixrorex.emf.emodel.VersionedEPackage
	 * @generated
	 */
	public Adapter createVersionedEPackageAdapter() 
	{
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ixrorex.emf.emodel.SerializationOption <em>Serialization Option</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ixrorex.emf.emodel.SerializationOption
	 * @generated
	 */
	public Adapter createSerializationOptionAdapter() 
	{
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ixrorex.emf.emodel.OptionKey <em>Option Key</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ixrorex.emf.emodel.OptionKey
	 * @generated
	 */
	public Adapter createOptionKeyAdapter() 
	{
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ixrorex.emf.emodel.NamespaceURIFormatter <em>Namespace URI Formatter</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ixrorex.emf.emodel.NamespaceURIFormatter
	 * @generated
	 */
	public Adapter createNamespaceURIFormatterAdapter() 
	{
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link org.eclipse.emf.ecore.EModelElement <em>EModel Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see org.eclipse.emf.ecore.EModelElement
	 * @generated
	 */
	public Adapter createEModelElementAdapter() 
	{
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link org.eclipse.emf.ecore.ENamedElement <em>ENamed Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see org.eclipse.emf.ecore.ENamedElement
	 * @generated
	 */
	public Adapter createENamedElementAdapter() 
	{
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link org.eclipse.emf.ecore.EPackage <em>EPackage</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see org.eclipse.emf.ecore.EPackage
	 * @generated
	 */
	public Adapter createEPackageAdapter() 
	{
		return null;
	}

	/**
	 * Creates a new adapter for the default case.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @generated
	 */
	public Adapter createEObjectAdapter() 
	{
		return null;
	}
}
