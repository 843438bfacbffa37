package application.helpers.wrappers;

import application.enums.EntryType;

//One entry of the health data: its category and its value or number of entries
public class Element {

	private EntryType type;
	private String value;

	public Element(EntryType type, String value) {
		this.type = type;
		this.value = value;
	}

	public EntryType getType() {
		return type;
	}

	public String getValue() {
		return value;
	}
}
