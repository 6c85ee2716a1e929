package com.ixrorex.emf.edocument.common;

/**
 * How access to a document's editing domain is protected.
 */
public enum TransactionManagementMethod
{
	/** Changes run as plain commands on the command stack; reads run as they are. */
	NON_TRANSACTIONAL,
	/** As NON_TRANSACTIONAL, guarded by a read/write lock: many readers or one writer at a time. */
	READ_WRITE_LOCK,
	/** A transactional editing domain: changes run as recording commands, reads exclusively. */
	TRANSACTIONAL_EDITING_DOMAIN
}
