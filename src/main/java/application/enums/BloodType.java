/*
 * Maps the blood type identifiers of the export to short labels such as A+ for display. getValue
 * falls back to NOT_SET, so callers always get a member.
 */
package application.enums;

import application.res.Text;

import java.util.Arrays;

public enum BloodType {
	NOT_SET("HKBloodTypeNotSet", Text.NOT_SET),
	A_POSITIVE("HKBloodTypeAPositive", "A+"),
	A_NEGATIVE("HKBloodTypeANegative", "A-"),
	B_POSITIVE("HKBloodTypeBPositive", "B+"),
	B_NEGATIVE("HKBloodTypeBNegative", "B-"),
	AB_POSITIVE("HKBloodTypeABPositive", "AB+"),
	AB_NEGATIVE("HKBloodTypeABNegative", "AB-"),
	O_POSITIVE("HKBloodTypeOPositive", "O+"),
	O_NEGATIVE("HKBloodTypeONegative", "O-");

	private String identifier;
	private String readableValue;

	private BloodType(String identifier, String readableValue) {
		this.identifier = identifier;
		this.readableValue = readableValue;
	}

	//Gives the member to the identifier of the export, NOT_SET for a missing or unknown one
	public static BloodType getValue(String identifier) {
		// Scans the nine members in order. The member's identifier is the receiver of equals, so a
		// null identifier matches none and gives NOT_SET.
		return Arrays.stream(values()).filter(t -> t.identifier.equals(identifier)).findFirst().orElse(NOT_SET);
	}

	public String getReadableValue() {
		return readableValue;
	}
}
