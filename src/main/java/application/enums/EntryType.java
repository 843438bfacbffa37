package application.enums;

import application.res.Text;

//Categories of the health data; the values of EXPORT_DATE and the separate ones are the element names of the export
public enum EntryType {
	EXPORT_DATE("ExportDate", Text.DESC_EXPORT_DATE),
	REGION_CODE("Region code", Text.DESC_REGION_CODE),
	DATE_OF_BIRTH("Date of birth", Text.DESC_DATE_OF_BIRTH),
	BIOLOGICAL_SEX("Biological sex", Text.DESC_BIOLOGICAL_SEX),
	BLOOD_TYPE("Blood type", Text.DESC_BLOOD_TYPE),
	SKIN_TYPE("Skin type", Text.DESC_SKIN_TYPE),
	JOB("Occupation", ""),
	ACTIVITY_SUMMARY("ActivitySummary", Text.DESC_ACTIVITY_SUM),
	WORKOUT("Workout", Text.DESC_WORKOUT),
	RECORD("Record", Text.DESC_RECORDS);

	public static final EntryType[] ALL_ME_ONES = { EXPORT_DATE, REGION_CODE, DATE_OF_BIRTH, BIOLOGICAL_SEX, BLOOD_TYPE, SKIN_TYPE };
	//The ones held by the Me element of the export
	public static final EntryType[] ALL_ORIGINAL_ME_ONES = { DATE_OF_BIRTH, BIOLOGICAL_SEX, BLOOD_TYPE, SKIN_TYPE };
	public static final EntryType[] ALL_SEPARATE_ONES = { ACTIVITY_SUMMARY, WORKOUT, RECORD };

	private String value;
	private String description;

	private EntryType(String value, String description) {
		this.value = value;
		this.description = description;
	}

	public String getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}
}
