/*
 * Holds one value with a key made of the entry type's value, a space and an extension.
 */
package application.helpers.wrappers;

import application.enums.EntryType;

public class MeSaveInfo {

	private String value;
	private String saveKey;

	public MeSaveInfo(EntryType entry, String extension, String value) {
		this.value = value;
		this.saveKey = entry.getValue() + " " + extension;
	}

	/**
	 * The empty extension keeps the space, so the key ends in one.
	 */
	public MeSaveInfo(EntryType entry, String value) {
		this(entry, "", value);
	}
	
	public String getSaveValue() {
		return value;
	}

	public String getSaveKey() {
		return saveKey;
	}

}
