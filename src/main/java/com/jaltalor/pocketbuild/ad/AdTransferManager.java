/*
 * Process-wide singleton map from uuid strings to any object, so one component can store an object
 * and another can fetch it by key. Entries stay until remove() is called.
 */
package com.jaltalor.pocketbuild.ad;

import java.util.HashMap;

public class AdTransferManager {
	private HashMap<String, Object> mAdMap;

	private static class SingleInstanceHolder {
		private static AdTransferManager INSTANCE = new AdTransferManager();
	}

	public static AdTransferManager instance()
	{
		return SingleInstanceHolder.INSTANCE;
	}

	private AdTransferManager(){
		mAdMap = new HashMap<>();
	}

	public void put(String uuid, Object object)
	{
		// Putting an existing uuid replaces the earlier object.
		mAdMap.put(uuid, object);
	}

	public Object get(String uuid) {
		// Returns null for an unknown or removed uuid.
		return mAdMap.get(uuid);
	}

	public void remove(String uuid) {
		mAdMap.remove(uuid);
	}

}
