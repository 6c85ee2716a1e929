package com.ixrorex.emf.emodel.impl;

import com.ixrorex.emf.emodel.EModelPackage;
import com.ixrorex.emf.emodel.NamespaceURIFormatter;
import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.emodel.util.VersionIdentifier;

import java.text.MessageFormat;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Namespace URI Formatter</b></em>'. <!--
 * end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.ixrorex.emf.emodel.impl.NamespaceURIFormatterImpl#getNsURIFormat
 * <em>Ns URI Format</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated NOT
 */
public class NamespaceURIFormatterImpl extends EObjectImpl implements NamespaceURIFormatter {
	/**
	 * The default regex that will match a version in the form #.#.#
	 */
    public static final String DEFAULT_VERSION_MATCH_REGEX_VALUE = "\\d+\\.\\d+\\.\\d+";
    /**
     * A regex pattern for a NS Format in the form scheme://host/0.0.1/file
     */
    public static final String DEFAULT_NS_URI_FORMAT_REGEX_1 = "\\w+://" +
    "(([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+" + "([a-zA-Z]{2,6}))" +
    "/(\\d+\\.\\d+\\.\\d+)/([a-zA-Z][a-zA-Z0-9\\-]?[a-zA-Z0-9])+$";
    /**
     * A regex pattern for a NS Format in the form scheme://host/file/0.0.1
     */
    public static final String DEFAULT_NS_URI_FORMAT_REGEX_2 = "\\w+://" +
    "(([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+" + "([a-zA-Z]{2,6}))" +
    "/([a-zA-Z][a-zA-Z0-9\\-]?[a-zA-Z0-9])+/(\\d+\\.\\d+\\.\\d+)$";
    /**
     * The default value of the '{@link #getNsURIFormat() <em>Ns URI Format</em>}' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getNsURIFormat()
     * @generated
     * @ordered
     */
    protected static final String NS_URI_FORMAT_EDEFAULT = "{0}/{1}/{2}";

    /**
     * The cached value of the '{@link #getNsURIFormat() <em>Ns URI Format</em>}' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getNsURIFormat()
     * @generated
     * @ordered
     */
    protected String nsURIFormat = NS_URI_FORMAT_EDEFAULT;

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    protected NamespaceURIFormatterImpl() {
        super();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    protected EClass eStaticClass() {
        return EModelPackage.Literals.NAMESPACE_URI_FORMATTER;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public String getNsURIFormat() {
        return nsURIFormat;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setNsURIFormat(String newNsURIFormat) {
        String oldNsURIFormat = nsURIFormat;
        nsURIFormat = newNsURIFormat;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    0, oldNsURIFormat,
                    nsURIFormat));
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ixrorex.emf.emodel.NamespaceURIFormatter#formatURI(java.lang.String,
     * com.ixrorex.emf.emodel.util.VersionIdentifier, java.lang.String)
     */
    public URI formatURI(String schemeAndHost, VersionIdentifier versionId, String packageId) throws VersionedEPackageException {
        String uriString = MessageFormat.format(nsURIFormat, schemeAndHost, packageId, versionId);
        return URI.createURI(uriString);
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
            return getNsURIFormat();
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
            setNsURIFormat((String) newValue);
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
            setNsURIFormat(NS_URI_FORMAT_EDEFAULT);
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
            return NS_URI_FORMAT_EDEFAULT == null ? nsURIFormat != null : !NS_URI_FORMAT_EDEFAULT
                    .equals(nsURIFormat);
        }
        return super.eIsSet(featureID);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public String toString() {
        if (eIsProxy())
            return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (nsURIFormat: ");
        result.append(nsURIFormat);
        result.append(')');
        return result.toString();
    }

} // NamespaceURIFormatterImpl
