/*
 * Pairs a row of values with a readable name that FileWrapper.createReadableFileName joins from
 * the type's value and a subcategory.
 */
package application.helpers.wrappers;

import application.enums.EntryType;
import application.parsing.FileWrapper;

public class GeneralSaveInfo {

	private String readableFilename;
	private String[] values;

	public GeneralSaveInfo(String[] values, EntryType type, String subCategory) {
		this.values = values;
		readableFilename = FileWrapper.createReadableFileName(type.getValue(),subCategory);
	}
	
	/**
	 * Passing "" leaves the name ending in the line break.
	 */
	public GeneralSaveInfo(String[] values, EntryType type) {
		this(values, type, "");
	}

	public String getReadableFilename() {
		return readableFilename;
	}

	public String[] getValues() {
		return values;
	}

}
