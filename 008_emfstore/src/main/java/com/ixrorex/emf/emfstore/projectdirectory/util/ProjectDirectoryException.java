package com.ixrorex.emf.emfstore.projectdirectory.util;

/**
 * A project directory location that cannot be found or changed.
 */
public class ProjectDirectoryException extends Exception {

	private static final long serialVersionUID = 1L;

	public ProjectDirectoryException(String message) {
		super(message);
	}
}
