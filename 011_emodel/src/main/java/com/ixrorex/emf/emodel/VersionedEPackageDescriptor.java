package com.ixrorex.emf.emodel;

import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Versioned EPackage Descriptor</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ixrorex.emf.emodel.VersionedEPackageDescriptor#getVersionId <em>Version Id</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.VersionedEPackageDescriptor#getNsURI <em>Ns URI</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.VersionedEPackageDescriptor#isDeclaredPackageExtension <em>Declared Package Extension</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.VersionedEPackageDescriptor#getEPackage <em>EPackage</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.VersionedEPackageDescriptor#getEModel <em>EModel</em>}</li>
 *   <li>{@link com.ixrorex.emf.emodel.VersionedEPackageDescriptor#getProjectName <em>Project Name</em>}</li>
 * </ul>
 *
 * @see com.ixrorex.emf.emodel.EModelPackage#getVersionedEPackageDescriptor()
 * @model
 * @generated
 */
public interface VersionedEPackageDescriptor extends EObject, EPackage.Descriptor {
	/**
	 * Returns the value of the '<em><b>Version Id</b></em>' containment
	 * reference.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Version Id</em>' containment reference
	 * isn't clear, there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Version Id</em>' containment
	 *         reference.
	 * @see #setVersionId(VersionIdentifier)
	 * @see com.ixrorex.emf.emodel.EModelPackage#getVersionedEPackageDescriptor_VersionId()
	 * @model containment="true"
	 * @generated
	 */
	VersionIdentifier getVersionId();

	/**
	 * Sets the value of the '{@link com.ixrorex.emf.emodel.VersionedEPackageDescriptor#getVersionId <em>Version Id</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Version Id</em>' containment reference.
	 * @see #getVersionId()
	 * @generated
	 */
	void setVersionId(VersionIdentifier value);

	/**
	 * Returns the value of the '<em><b>Ns URI</b></em>' attribute. <!--
	 * begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Ns URI</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Ns URI</em>' attribute.
	 * @see #setNsURI(String)
	 * @see com.ixrorex.emf.emodel.EModelPackage#getVersionedEPackageDescriptor_NsURI()
	 * @model
	 * @generated
	 */
	String getNsURI();

	/**
	 * Sets the value of the '{@link com.ixrorex.emf.emodel.VersionedEPackageDescriptor#getNsURI <em>Ns URI</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Ns URI</em>' attribute.
	 * @see #getNsURI()
	 * @generated
	 */
	void setNsURI(String value);

	/**
	 * Returns the value of the '<em><b>Declared Package Extension</b></em>' attribute. <!--
	 * begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Declared Package Extension</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Declared Package Extension</em>' attribute.
	 * @see #setDeclaredPackageExtension(boolean)
	 * @see com.ixrorex.emf.emodel.EModelPackage#getVersionedEPackageDescriptor_DeclaredPackageExtension()
	 * @model
	 * @generated
	 */
	boolean isDeclaredPackageExtension();

	/**
	 * Sets the value of the '{@link com.ixrorex.emf.emodel.VersionedEPackageDescriptor#isDeclaredPackageExtension <em>Declared Package Extension</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Declared Package Extension</em>' attribute.
	 * @see #isDeclaredPackageExtension()
	 * @generated
	 */
	void setDeclaredPackageExtension(boolean value);

	/**
	 * Returns the value of the '<em><b>EPackage</b></em>' attribute. <!--
	 * begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>EPackage</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>EPackage</em>' attribute.
	 * @see #setEPackage(EPackage)
	 * @see com.ixrorex.emf.emodel.EModelPackage#getVersionedEPackageDescriptor_EPackage()
	 * @model dataType="com.ixrorex.emf.ecore.EPackage"
	 *        transient="true"
	 * @generated
	 */
	@Override
	EPackage getEPackage();

	/**
	 * Sets the value of the '{@link com.ixrorex.emf.emodel.VersionedEPackageDescriptor#getEPackage
	 * <em>EPackage</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>EPackage</em>' attribute.
	 * @see #getEPackage()
	 * @generated
	 */
	void setEPackage(EPackage value);

	/**
	 * Returns the value of the '<em><b>EModel</b></em>' reference list.
	 * The list contents are of type
	 * {@link com.ixrorex.emf.emodel.EModel}. It is bidirectional
	 * and its opposite is '
	 * {@link com.ixrorex.emf.emodel.EModel#getDependentEPackages
	 * <em>Dependent EPackages</em>}'.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>EModel</em>' reference list isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>EModel</em>' reference list.
	 * @see com.ixrorex.emf.emodel.EModelPackage#getVersionedEPackageDescriptor_EModel()
	 * @see com.ixrorex.emf.emodel.EModel#getDependentEPackages
	 * @model opposite="dependentEPackages"
	 * @generated
	 */
	List<EModel> getEModel();

	/**
	 * Returns the value of the '<em><b>Project Name</b></em>' attribute.
	 * 
	 * <p>
	 * If the meaning of the '<em>Project Name</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * 
	 * @return the value of the '<em>Project Name</em>' attribute.
	 * @see #setProjectName(String)
	 * @see com.ixrorex.emf.emodel.EModelPackage#getVersionedEPackageDescriptor_ProjectName()
	 * @model
	 * @generated
	 */
	String getProjectName();

	/**
	 * Sets the value of the '{@link com.ixrorex.emf.emodel.VersionedEPackageDescriptor#getProjectName <em>Project Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Project Name</em>' attribute.
	 * @see #getProjectName()
	 * @generated
	 */
	void setProjectName(String value);

	EPackage loadEPackage() throws VersionedEPackageException;

} // VersionedEPackageDescriptor
