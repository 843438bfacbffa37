package application.enums;

import application.res.Text;

import java.util.Arrays;

public enum BiologicalSex {
	NOT_SET("HKBiologicalSexNotSet", Text.NOT_SET),
	FEMALE("HKBiologicalSexFemale", "Female"),
	MALE("HKBiologicalSexMale", "Male"),
	OTHER("HKBiologicalSexOther", "Other");

	private String identifier;
	private String readableValue;

	private BiologicalSex(String identifier, String readableValue) {
		this.identifier = identifier;
		this.readableValue = readableValue;
	}

	//Gives the member to the identifier of the export, NOT_SET for a missing or unknown one
	public static BiologicalSex getValue(String identifier) {
		return Arrays.stream(values()).filter(s -> s.identifier.equals(identifier)).findFirst().orElse(NOT_SET);
	}

	public String getReadableValue() {
		return readableValue;
	}
}
