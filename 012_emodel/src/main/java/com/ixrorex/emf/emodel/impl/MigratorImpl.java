package com.ixrorex.emf.emodel.impl;

import com.ixrorex.emf.emodel.EModel;
import com.ixrorex.emf.emodel.EModelPackage;
import com.ixrorex.emf.emodel.Migrator;
import com.ixrorex.emf.emodel.util.EModelEvolutionException;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Migrator</b></em>'. <!--
 * end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.ixrorex.emf.emodel.impl.MigratorImpl#getNextEModel <em>Next EModel</em>}</li>
 * <li>{@link com.ixrorex.emf.emodel.impl.MigratorImpl#getSourceEModel <em>Source EModel</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class MigratorImpl extends EObjectImpl implements Migrator {
	/**
	 * The cached value of the '{@link #getNextEModel() <em>Next EModel</em>}' reference. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getNextEModel()
	 * @generated
	 * @ordered
	 */
	protected EModel nextEModel;

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected MigratorImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return EModelPackage.Literals.MIGRATOR;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public EModel getNextEModel() {
		if (nextEModel != null && nextEModel.eIsProxy()) {
			InternalEObject oldNextEModel = (InternalEObject) nextEModel;
			nextEModel = (EModel) eResolveProxy(oldNextEModel);
			if (nextEModel != oldNextEModel) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE,
							0, oldNextEModel, nextEModel));
			}
		}
		return nextEModel;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public EModel basicGetNextEModel() {
		return nextEModel;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setNextEModel(EModel newNextEModel) {
		EModel oldNextEModel = nextEModel;
		nextEModel = newNextEModel;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					0, oldNextEModel, nextEModel));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public EModel getSourceEModel() {
		if (eContainerFeatureID() != 1)
			return null;
		return (EModel) eContainer();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public NotificationChain basicSetSourceEModel(EModel newSourceEModel, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject) newSourceEModel,
				1, msgs);
		return msgs;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setSourceEModel(EModel newSourceEModel) {
		if (newSourceEModel != eInternalContainer()
				|| (eContainerFeatureID() != 1 && newSourceEModel != null)) {
			if (EcoreUtil.isAncestor(this, newSourceEModel))
				throw new IllegalArgumentException("Recursive containment not allowed for "
						+ toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newSourceEModel != null)
				msgs = ((InternalEObject) newSourceEModel).eInverseAdd(this, 3, EModel.class, msgs);
			msgs = basicSetSourceEModel(newSourceEModel, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					1, newSourceEModel, newSourceEModel));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixrorex.emf.emodel.Migrator#migrate(org.eclipse.emf.ecore.EObject,
	 * org.eclipse.emf.common.util.Monitor)
	 */
	public EObject migrate(final EObject sourceEObject, final Monitor monitor)
			throws EModelEvolutionException {
		throw new UnsupportedOperationException();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID,
			NotificationChain msgs) {
		switch (featureID) {
		case 1:
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			return basicSetSourceEModel((EModel) otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID,
			NotificationChain msgs) {
		switch (featureID) {
		case 1:
			return basicSetSourceEModel(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
		case 1:
			return eInternalContainer().eInverseRemove(this, 3,
					EModel.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			if (resolve)
				return getNextEModel();
			return basicGetNextEModel();
		case 1:
			return getSourceEModel();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			setNextEModel((EModel) newValue);
			return;
		case 1:
			setSourceEModel((EModel) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			setNextEModel((EModel) null);
			return;
		case 1:
			setSourceEModel((EModel) null);
			return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			return nextEModel != null;
		case 1:
			return getSourceEModel() != null;
		}
		return super.eIsSet(featureID);
	}

}
