package com.ixrorex.emf.emodel.packageevolution.descriptor;

import com.ixrorex.emf.emodel.epackage.util.VersionedEPackageException;
import com.ixrorex.emf.upgrade.VersionIdentifier;

import java.text.MessageFormat;

import org.eclipse.emf.common.util.URI;

public class BaseNamespaceURIFormat implements NamespaceURIFormat {

    public static final String DEFAULT_NS_URI_FORMAT = "{0}/{1}/{2}";

    private String nsURIFormat = DEFAULT_NS_URI_FORMAT;

    public URI formatURI(String schemeAndHost, VersionIdentifier versionId, String packageId) throws VersionedEPackageException {

        // The arguments are passed as {0} scheme-and-host, {1} package id and {2} version, which
        // is not the order of the interface parameters, so a replacement pattern must use these
        // indexes.
        String uriString = MessageFormat.format(this.nsURIFormat, schemeAndHost, packageId, versionId);

        return URI.createURI(uriString);
    }

    public String getNsURIFormat() {
        return nsURIFormat;
    }

    public void setNsURIFormat(String nsURIFormat) {
        this.nsURIFormat = nsURIFormat;
    }
}
