/*
 * Checked exception for versioned EPackage failures, with the four standard Exception constructors
 * for an optional message and cause.
 */
package com.ixrorex.emf.emodel.epackage.util;

public class VersionedEPackageException extends Exception {

	private static final long serialVersionUID = 9157435974921318429L;

	public VersionedEPackageException() {
		super();
	}

	public VersionedEPackageException(String message) {
		super(message);
	}

	public VersionedEPackageException(Throwable cause) {
		super(cause);
	}

	public VersionedEPackageException(String message, Throwable cause) {
		super(message, cause);
	}
}
