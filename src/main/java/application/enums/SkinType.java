package application.enums;

import application.res.Text;

import java.util.Arrays;

//Skin types of the Fitzpatrick scale
public enum SkinType {
	NOT_SET("HKFitzpatrickSkinTypeNotSet", Text.NOT_SET),
	I("HKFitzpatrickSkinTypeI", "Type I"),
	II("HKFitzpatrickSkinTypeII", "Type II"),
	III("HKFitzpatrickSkinTypeIII", "Type III"),
	IV("HKFitzpatrickSkinTypeIV", "Type IV"),
	V("HKFitzpatrickSkinTypeV", "Type V"),
	VI("HKFitzpatrickSkinTypeVI", "Type VI");

	private String identifier;
	private String readableValue;

	private SkinType(String identifier, String readableValue) {
		this.identifier = identifier;
		this.readableValue = readableValue;
	}

	//Gives the member to the identifier of the export, NOT_SET for a missing or unknown one
	public static SkinType getValue(String identifier) {
		return Arrays.stream(values()).filter(t -> t.identifier.equals(identifier)).findFirst().orElse(NOT_SET);
	}

	public String getReadableValue() {
		return readableValue;
	}
}
