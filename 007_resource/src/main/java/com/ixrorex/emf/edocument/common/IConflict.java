package com.ixrorex.emf.edocument.common;

/**
 * A conflict met while saving a document to a shared storage (e.g. a failed commit), handed to the
 * save provider to resolve.
 *
 * @param <T> the type of what caused the conflict
 */
public interface IConflict<T>
{
}
