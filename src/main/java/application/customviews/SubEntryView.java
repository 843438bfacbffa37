package application.customviews;

import application.helpers.Utils;

import javafx.scene.control.CheckBox;

//One sub-entry of an EntryView: a record type, a workout activity type or a part of the date of birth
public class SubEntryView extends CheckBox {

	private String name; //Full name as in the export
	private Integer value; //Number of entries or the value of the part

	public SubEntryView(String name, Integer value) {
		super(String.format("%s : %s", Utils.shortenHKStrings(name), value));
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Integer getValue() {
		return value;
	}
}
