/*
 * Collects summary data in one pass over the export: the export date, locale, the characteristics
 * on the Me element, the parsed birth date, counts per element name of HealthData's direct
 * children, and per-type counts of Record and Workout elements. The parser drives startElement and
 * endElement, so the getters are complete only after the parse ends.
 */
package application.parsing;

import application.enums.BiologicalSex;
import application.enums.BloodType;
import application.enums.EntryType;
import application.enums.SkinType;
import application.helpers.Utils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads during the parsing of the xml and saves all the interesting data for
 * calculations which are needed in the application.
 *
 */
public class ReadHandler extends DefaultHandler {

	private String exportDate;
	private BiologicalSex bSex;
	private BloodType bloodType;
	private SkinType skinType;
	private String regionCode;
	private String dateOfBirthString;
	private Calendar dateOfBirth;
	/**
	 * Counts only direct children of HealthData.
	 */
	private HashMap<String, Integer> names = new HashMap<String, Integer>();
	/**
	 * Workout counts keyed by workoutActivityType, and below Record counts keyed by type, at any
	 * depth.
	 */
	private HashMap<String, Integer> subWorkouts = new HashMap<String, Integer>();
	private HashMap<String, Integer> subRecords = new HashMap<String, Integer>();
	/**
	 * 0 outside HealthData, 1 on it, 2 for its direct children, higher for deeper elements.
	 */
	private int overallLayer = 0;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Depth grows before the HealthData check, so <HealthData><Record><MetadataEntry/> gives
		// 1, 2, 3: Record is counted in names, MetadataEntry is not.
		if (overallLayer > 0)
			overallLayer++;
		if (qName.equalsIgnoreCase("HealthData")) {
			overallLayer++;
			regionCode = attributes.getValue("locale");

		} else if (qName.equalsIgnoreCase(EntryType.EXPORT_DATE.getValue())) {
			this.exportDate = attributes.getValue("value");

		} else if (qName.equalsIgnoreCase("Me")) {
			this.bSex = BiologicalSex.getValue(attributes.getValue("HKCharacteristicTypeIdentifierBiologicalSex"));
			this.dateOfBirthString = attributes.getValue("HKCharacteristicTypeIdentifierDateOfBirth");
			this.bloodType = BloodType.getValue(attributes.getValue("HKCharacteristicTypeIdentifierBloodType"));
			this.skinType = SkinType.getValue(attributes.getValue("HKCharacteristicTypeIdentifierFitzpatrickSkinType"));
			// A missing or empty birth date leaves dateOfBirth null; an unparsable one resets it
			// to null while dateOfBirthString keeps the raw text.
			if (dateOfBirthString != null && !dateOfBirthString.equals(""))
				try {
					dateOfBirth = new GregorianCalendar();
					dateOfBirth.setTime(Utils.formatDateOfBirth.parse(dateOfBirthString));
				} catch (ParseException e) {
					dateOfBirth = null;
					e.printStackTrace();
				}
		} else if (qName.equalsIgnoreCase(EntryType.RECORD.getValue())) {
			String subRecord = attributes.getValue("type");
			Integer j = subRecords.get(subRecord);
			if (j == null)
				j = 0;
			// A type seen for the first time starts from 0, so its first element stores 1.
			subRecords.put(subRecord, ++j);
		} else if (qName.equalsIgnoreCase(EntryType.WORKOUT.getValue())) {
			String subWorkout = attributes.getValue("workoutActivityType");
			Integer j = subWorkouts.get(subWorkout);
			if (j == null)
				j = 0;
			subWorkouts.put(subWorkout, ++j);
		}
		if (overallLayer == 2) {
			Integer v = names.get(qName);
			if (v == null)
				v = 0;
			names.put(qName, ++v);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Mirrors startElement so depth returns to 0 when HealthData closes.
		if (overallLayer > 0)
			overallLayer--;
	}

	/**
	 * Returns null for entry types other than the four characteristics.
	 */
	public String getMeInfo(EntryType type) {
		if (type.equals(EntryType.BIOLOGICAL_SEX)) {
			return this.bSex.getReadableValue();
		} else if (type.equals(EntryType.DATE_OF_BIRTH)) {
			return getDateOfBirth();
		} else if (type.equals(EntryType.BLOOD_TYPE)) {
			return this.bloodType.getReadableValue();
		} else if (type.equals(EntryType.SKIN_TYPE)) {
			return this.skinType.getReadableValue();
		}
		return null;
	}

	public String getExportDate() {
		return exportDate;
	}

	public String getRegionCode() {
		return regionCode;
	}

	/**
	 * Uses the type's value as the element name; one never seen as a direct HealthData child gives
	 * 0.
	 */
	public int getTypeNumber(EntryType type) {
		if (names.get(type.getValue()) == null)
			return 0;
		return names.get(type.getValue());
	}

	public int getDateOfBirthYear() {
		if (dateOfBirth != null)
			return dateOfBirth.get(Calendar.YEAR);
		return -1;
	}

	public int getDateOfBirthMonth() {
		// Calendar months count from 0, so "1990-04-15" gives 4; each birth-date getter gives -1
		// without a parsed date.
		if (dateOfBirth != null)
			return dateOfBirth.get(Calendar.MONTH) + 1;
		return -1;
	}

	public int getDateOfBirthDay() {
		if (dateOfBirth != null)
			return dateOfBirth.get(Calendar.DAY_OF_MONTH);
		return -1;
	}

	public HashMap<String, Integer> getSubWorkouts() {
		return subWorkouts;
	}

	public HashMap<String, Integer> getSubRecords() {
		return subRecords;
	}

	public String getDateOfBirth() {
		return dateOfBirthString;
	}

	/**
	 * Creates a split date hashmap.
	 * 
	 * @return a hashmap containing the day, month and year.
	 */
	public HashMap<String, Integer> getSplitDateOfBirth() {
		HashMap<String, Integer> res = new HashMap<String, Integer>();

		// Parts are added only when positive, so with no parsed birth date the map is empty.
		if (getDateOfBirthDay() > 0)
			res.put("Day", getDateOfBirthDay());
		if (getDateOfBirthMonth() > 0)
			res.put("Month", getDateOfBirthMonth());
		if (getDateOfBirthYear() > 0)
			res.put("Year", getDateOfBirthYear());
		return res;
	}
	
	public BiologicalSex getBSex() {
		return bSex;
	}

}
