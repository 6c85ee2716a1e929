/*
 * An unchangeable pair of a display name and a storage type, as used by the XMI, CDO and EMFStore
 * constants. The name also serves as the service identifier.
 */
package com.ixrorex.emf.edocument.persist.config;

/**
 * A named configuration for one storage type.
 */
public class PersistenceServiceConfiguration implements IPersistenceServiceConfiguration {

	private final String name;

	private final StorageServiceType storageServiceType;

	public PersistenceServiceConfiguration(String name, StorageServiceType storageServiceType) {
		this.name = name;
		this.storageServiceType = storageServiceType;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public StorageServiceType getStorageServiceType() {
		return storageServiceType;
	}
}
