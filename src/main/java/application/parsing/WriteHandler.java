/*
 * Turns a SAX stream of a health-data export into the output files chosen in a WriteSelection.
 * These are a "key : value" text file for personal and export details, a semicolon-separated file
 * for activity summaries, and one file per selected workout or record type. The constructor
 * creates the files up front. startElement writes single-tag entries at once, but for a Workout or
 * Record it opens a row and gathers the nested children in per-tag builders, and endElement
 * assembles and writes that row when the parent closes. Errors are collected as text instead of
 * thrown; after parsing, getAllFiles closes the writers and returns the files.
 */
package application.parsing;

import application.enums.BiologicalSex;
import application.enums.BloodType;
import application.enums.EntryType;
import application.enums.SkinType;
import application.helpers.Utils;
import application.helpers.wrappers.AttributeDataInfoTuple;
import application.helpers.wrappers.GeneralSaveInfo;
import application.helpers.wrappers.MeSaveInfo;
import application.helpers.wrappers.Occupation;
import application.helpers.wrappers.WrappedException;
import application.helpers.wrappers.WriteSelection;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WriteHandler extends DefaultHandler {

	/**
	 * Maps each nested child tag name to a tuple holding that tag's attribute names and a builder
	 * of the entries collected so far for the open row; replaced wholesale by resetSubAttributes
	 * after every row.
	 */
	private HashMap<String, AttributeDataInfoTuple> nestedAttributes;
	/**
	 * Row of the open Workout or Record: starts as "[" plus its plain attribute values and gets
	 * the nested columns appended when the parent closes.
	 */
	private StringBuilder completeRow;
	/**
	 * Shortened type of the open Workout or Record; null means no row is open, so nested tags and
	 * closing tags are ignored.
	 */
	private String subElementName = null;
	private WriteSelection selection;
	/**
	 * Keyed by readable filename; the lookups in writeToFile, writeToMeFile and endElement build
	 * the same keys, and a missing key means the data is dropped.
	 */
	private HashMap<String, FileWrapper> allFiles;
	private StringBuilder errorMessages;
	private AttributeDataInfoTuple workoutMetadata; //MetadataEntry children of the Workout, set aside while its WorkoutRoute collects its own
	
	public WriteHandler(WriteSelection selection, Occupation job) {
		this.selection = selection;
		errorMessages = new StringBuilder();
		resetSubAttributes();
		allFiles = new HashMap<>();
		try {
			boolean me = false;
			// The me file is needed if any me entry is selected or an occupation is set.
			for(EntryType meElem : EntryType.ALL_ME_ONES) {
				if(this.selection.entrySelected(meElem))
					me = true;
			}
			if(!job.getLevelOne().equals("not set")) me = true;

			if (me) { //Only write "me" file, if wanted
				FileWrapper fw = new FileWrapper("me_info.txt", "MainInfo");
				allFiles.put(fw.getReadableFilename(), fw);
				
				// Occupation levels are written from broadest to narrowest and stop at the first
				// "not set", so a level is written only if every level above it is set.
				if(!job.getLevelOne().equals("not set")) {
					writeToMeFile(new MeSaveInfo(EntryType.JOB, "Major group", job.getLevelOne()));
					if(!job.getLevelTwo().equals("not set")) {
						writeToMeFile(new MeSaveInfo(EntryType.JOB, "Sub-major group", job.getLevelTwo()));
						if(!job.getLevelThree().equals("not set")) {
							writeToMeFile(new MeSaveInfo(EntryType.JOB, "Minor group", job.getLevelThree()));
							if(!job.getLevelFour().equals("not set"))
								writeToMeFile(new MeSaveInfo(EntryType.JOB, "Unit group", job.getLevelFour()));
						}
					}
				}
			}
			if (this.selection.entrySelected(EntryType.ACTIVITY_SUMMARY)) {
				FileWrapper fw = new FileWrapper("activity_summary.csv",
						EntryType.ACTIVITY_SUMMARY.getValue(), null, Utils.ACTIV_SUMM_ATTR);
				allFiles.put(fw.getReadableFilename(), fw);
			}

			if (this.selection.entrySelected(EntryType.WORKOUT)) {
				for (String selectedType : selection.getWorkouts()) {
					FileWrapper fw = new FileWrapper("workout_" + selectedType + ".csv", EntryType.WORKOUT.getValue(),
							Utils.shortenHKStrings(selectedType), Utils.workoutAttributes);
					allFiles.put(fw.getReadableFilename(), fw);
				}
			}

			if (this.selection.entrySelected(EntryType.RECORD)) {
				for (String selectedType : selection.getRecords()) {
					FileWrapper fw = new FileWrapper("record_" + selectedType + ".csv", EntryType.RECORD.getValue(),
							Utils.shortenHKStrings(selectedType), Utils.recordAttributes);
					allFiles.put(fw.getReadableFilename(), fw);
				}
			}
		}
		catch (WrappedException e) {
			// The constructor never throws; a failure is recorded here, and files created before
			// it stay in allFiles.
			errorMessages.append(e.getReason());
			errorMessages.append("\n");
			e.getException().printStackTrace();
		}
		catch (Exception e) {
			errorMessages.append("The files for your selected data couldn't be created.");
			errorMessages.append("\n");
			e.printStackTrace();
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		try {
			if (selection.entrySelected(EntryType.REGION_CODE) && qName.equalsIgnoreCase("HealthData")) {
				writeToMeFile(new MeSaveInfo(EntryType.REGION_CODE, attributes.getValue("locale")));
			} else if (selection.entrySelected(EntryType.EXPORT_DATE) && qName.equalsIgnoreCase(EntryType.EXPORT_DATE.getValue())) {
				writeToMeFile(new MeSaveInfo(EntryType.EXPORT_DATE, attributes.getValue("value")));
			} else if (qName.equalsIgnoreCase("Me")) { //Only write the selected "Me" entries
				for(EntryType me : EntryType.ALL_ORIGINAL_ME_ONES) {
					if(selection.entrySelected(me)) {
						String dateOfBirthString = attributes.getValue("HKCharacteristicTypeIdentifierDateOfBirth");
						// Sex, blood type and skin type are mapped from raw attribute values to
						// readable ones; any other entry here is written with an empty value.
						if(me != EntryType.DATE_OF_BIRTH) {
							String value = "";
							if(me == EntryType.BIOLOGICAL_SEX) value = BiologicalSex.getValue(attributes.getValue("HKCharacteristicTypeIdentifierBiologicalSex")).getReadableValue();
							else if (me == EntryType.BLOOD_TYPE) value = BloodType.getValue(attributes.getValue("HKCharacteristicTypeIdentifierBloodType")).getReadableValue();
							else if (me == EntryType.SKIN_TYPE) value = SkinType.getValue(attributes.getValue("HKCharacteristicTypeIdentifierFitzpatrickSkinType")).getReadableValue();
							writeToMeFile(new MeSaveInfo(me, value));
						}
						else if(dateOfBirthString != null && !dateOfBirthString.equals("")){
							try {
								Calendar dateOfBirth = new GregorianCalendar();
								dateOfBirth.setTime(Utils.formatDateOfBirth.parse(dateOfBirthString));
								if(selection.birthPartSelected("Year")) writeToMeFile(new MeSaveInfo(EntryType.DATE_OF_BIRTH, "Year", dateOfBirth.get(GregorianCalendar.YEAR)+""));
								// Calendar months count from 0, so a March date gives 2 and is
								// written as 3.
								if(selection.birthPartSelected("Month")) writeToMeFile(new MeSaveInfo(EntryType.DATE_OF_BIRTH, "Month", (dateOfBirth.get(GregorianCalendar.MONTH) + 1)+""));
								if(selection.birthPartSelected("Day")) writeToMeFile(new MeSaveInfo(EntryType.DATE_OF_BIRTH, "Day", dateOfBirth.get(GregorianCalendar.DAY_OF_MONTH)+""));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} else if (selection.entrySelected(EntryType.ACTIVITY_SUMMARY) && qName.equalsIgnoreCase(EntryType.ACTIVITY_SUMMARY.getValue())) { // Top Level Entry
				// Activity summaries have no nested children, so the whole row is written
				// immediately.
				writeToFile(new GeneralSaveInfo(getValuesToAttributes(Utils.ACTIV_SUMM_ATTR, attributes), EntryType.ACTIVITY_SUMMARY));			
			} else if (qName.equalsIgnoreCase(EntryType.WORKOUT.getValue()) && selection.workoutSelected(attributes)) {
				// Setting subElementName opens the row; endElement later uses it to pick the
				// output file.
				subElementName = Utils.shortenHKStrings(attributes.getValue("workoutActivityType"));
				// Adds "[" plus the ";"-separated values up to the first nested column, e.g.
				// "[1;2;", which addAllNestedAttributes later completes.
				completeRow.append(getNonNestedAttributeValues(getValuesToAttributes(Utils.workoutAttributes, attributes), Utils.workoutAttributes, true));
			} else if (qName.equalsIgnoreCase(EntryType.RECORD.getValue()) && selection.recordSelected(attributes)) {
				subElementName = Utils.shortenHKStrings(attributes.getValue("type"));
				completeRow.append(getNonNestedAttributeValues(getValuesToAttributes(Utils.recordAttributes, attributes), Utils.recordAttributes, true));
			} else if (subElementName != null && isNestedAttribute(qName)) {
				// The route's own MetadataEntry children must not mix with the Workout's: put
				// returns the Workout's tuple, kept in workoutMetadata while a fresh one collects
				// the route's entries, and endElement restores it.
				if(qName.equals("WorkoutRoute"))
					workoutMetadata = nestedAttributes.put("MetadataEntry", new AttributeDataInfoTuple(Utils.META_DATA_ATTR));
				for (String tagName : nestedAttributes.keySet()) {
					if (qName.equals(tagName)) {
						AttributeDataInfoTuple tuple = nestedAttributes.get(tagName);
						if(tagName.equals("HeartRateVariabilityMetadataList")) { //Only opens the list; its entries are added in endElement
							tuple.getBuilder().append("[");
						} else {
							// Each child entry becomes "[v1,v2]" followed by a comma, e.g. two
							// MetadataEntry tags give "[k1,v1],[k2,v2],"; appendSubEntry trims the
							// last comma.
							tuple.getBuilder().append(getNonNestedAttributeValues(getValuesToAttributes(tuple.getSubAttributes(), attributes), tuple.getSubAttributes(), false));
							// The route entry is left without a comma so endElement can append its
							// metadata and close it with "],".
							if(!tagName.equals("WorkoutRoute"))
								tuple.getBuilder().append(",");
						}
					}
				}
			}
		}
		catch (WrappedException e) {
			errorMessages.append(e.getReason());
			errorMessages.append("\n");
			e.getException().printStackTrace();
		}
	}
	
	/**
	 * Loop through all attributes. As long as all attributes are "normal", build the line for them. If a nested attribute occurs, cancel.
	 * @param values Values of the attributes of the tag.
	 * @param names Names of the attributes of the tag.
	 * @param top Is it the top level entry (Workout, Export, ...)? Decides the separator.
	 * @return The bracketed values of the leading non-nested attributes.
	 */
	private String getNonNestedAttributeValues(String[] values, String[] names, boolean top) {
		StringBuilder res = new StringBuilder();
		res.append("[");
		for(int i = 0; i < names.length; i++) {
			if(isNestedAttribute(names[i])) {
				return res.toString();
			}
			res.append(values[i]);
			if(top) res.append(";");
			else res.append(",");
		}
		// With no nested column the last separator becomes "]", so {1,2} gives "[1;2]".
		res = res.replace(res.length() - 1, res.length(), "]");
		return res.toString();
	}
	
	/**
	 * Equivalent to a key lookup in nestedAttributes.
	 */
	private boolean isNestedAttribute(String attr) {
		for(String nestedAttribute : nestedAttributes.keySet()) {
			if(attr.equals(nestedAttribute)) return true;
		}
		return false; 
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Outside an open row every closing tag is ignored.
		if(subElementName != null) {
			if(isNestedAttribute(qName)) {
				if(qName.equals("HeartRateVariabilityMetadataList")) {
					// Nests the collected beat entries into the list, gives the next list a fresh
					// beat tuple, then closes the "[" opened in startElement and adds the
					// separating comma.
					appendSubEntry("HeartRateVariabilityMetadataList", "InstantaneousBeatsPerMinute");
					nestedAttributes.put("InstantaneousBeatsPerMinute", new AttributeDataInfoTuple(Utils.IB_PER_MINUTES_ATTR));
					nestedAttributes.get("HeartRateVariabilityMetadataList").getBuilder().append("],");
				}
				if(qName.equals("WorkoutRoute")) { // Moves the route's MetadataEntry children into the route entry and gives the Workout its own back
					appendSubEntry("WorkoutRoute", "MetadataEntry");
					nestedAttributes.put("MetadataEntry", workoutMetadata);
					nestedAttributes.get("WorkoutRoute").getBuilder().append("],");
				}
			}
			else if(qName.equalsIgnoreCase(EntryType.WORKOUT.getValue()) || qName.equalsIgnoreCase(EntryType.RECORD.getValue())) { //Other children (e.g. WorkoutStatistics) don't end the row
				if(qName.equalsIgnoreCase(EntryType.WORKOUT.getValue())) {
					addAllNestedAttributes(completeRow, Utils.workoutAttributes);
				} else {
					addAllNestedAttributes(completeRow, Utils.recordAttributes);
				}
				// E.g. "[1;2;[[k,v]];[]]" becomes "1;2;[[k,v]];[]".
				completeRow = removeOuterBrackets(completeRow);
				FileWrapper fw = allFiles.get(FileWrapper.createReadableFileName(qName, subElementName));
				// If no file matches, the row is dropped, but the state is still reset below.
				if(fw != null) {
					try {
						fw.getBufferedWriter().append(completeRow);
						fw.getBufferedWriter().newLine();
					} catch (IOException e) {
						errorMessages.append("The data couldn't be written to the files. Maybe there is a problem with the permissions of your system for this application.");
						errorMessages.append("\n");
						e.printStackTrace();	
					}
				}
				// Clears the builders and subElementName so the next Workout or Record starts
				// empty.
				resetSubAttributes();
			}
		}
	}
	
	private StringBuilder removeOuterBrackets(StringBuilder sb) {
		// Relies on the row starting with "[" and ending with "]", as built by
		// getNonNestedAttributeValues and addAllNestedAttributes.
		sb = sb.replace(0, 1, "");
		return sb.replace(sb.length() - 1, sb.length(), "");
	}
	
	/**
	 * Walks the attribute names in their own order, so nested columns follow the header order
	 * regardless of HashMap iteration; each appends "[entries];".
	 */
	private void addAllNestedAttributes(StringBuilder toAppend, String[] attributes) {
		for(int i = 0; i < attributes.length; i++) {
			for(String tagName : nestedAttributes.keySet()) {
				if(attributes[i].equals(tagName)) {
					appendSubEntry(toAppend, tagName);
					toAppend.append(";");
				}
			}
		}
		// The final ";" becomes the "]" closing the row's opening "["; if no names were nested,
		// the last character is already "]" and is replaced by itself.
		toAppend = toAppend.replace(toAppend.length() - 1, toAppend.length(), "]");
	}
	
	/**
	 * Wraps a tag's entries after dropping their trailing comma, e.g. "[a],[b]," becomes
	 * "[[a],[b]]"; an empty builder gives "[]".
	 */
	private void appendSubEntry(StringBuilder toAppendTo, String nestedInfo) {
		toAppendTo.append("[");
		StringBuilder toAppendWith = nestedAttributes.get(nestedInfo).getBuilder();
		if(toAppendWith.length() > 0)
			toAppendTo.append(toAppendWith.substring(0, toAppendWith.length() - 1));
		toAppendTo.append("]");
	}
	
	/**
	 * Nests one child tag's collected entries into another child tag's builder rather than into
	 * the row.
	 */
	private void appendSubEntry(String topLevelInfo, String nestedInfo) {
		appendSubEntry(nestedAttributes.get(topLevelInfo).getBuilder(), nestedInfo);
	}
	
	/**
	 * Writes one ";"-separated line if the entry's file exists; otherwise nothing is written.
	 */
	private void writeToFile(GeneralSaveInfo info) throws WrappedException {
		FileWrapper fw = allFiles.get(info.getReadableFilename());
		if(fw != null) {
			BufferedWriter bout = fw.getBufferedWriter();
			try {
				writeNormalRow(bout, info.getValues(), true);
				bout.newLine();
			}
			catch(IOException e) {
				e.printStackTrace();
				throw new WrappedException(e, "The data couldn't be written to the files. Maybe there is a problem with the permissions of your system for this application.");
			}
		}
	}
	
	/**
	 * Writes one "key : value" line to the me file, or nothing if that file wasn't created.
	 */
	private void writeToMeFile(MeSaveInfo info) throws WrappedException {
		FileWrapper fw = allFiles.get(FileWrapper.createReadableFileName("MainInfo"));
		if(fw != null) {
			BufferedWriter bout = fw.getBufferedWriter();
			try {
				bout.write(String.format("%s : %s", info.getSaveKey(), info.getSaveValue()));
				bout.newLine();
			}
			catch(IOException e) {
				e.printStackTrace();
				throw new WrappedException(e, "The data couldn't be written to the files. Maybe there is a problem with the permissions of your system for this application.");
			}
		}
	}
	
	/**
	 * Each tag gets a fresh tuple; InstantaneousBeatsPerMinute and MetadataEntry must exist before
	 * their parents' endElement handling reads them.
	 */
	private void resetSubAttributes() {
		nestedAttributes = new HashMap<>();
		nestedAttributes.put("MetadataEntry", new AttributeDataInfoTuple(Utils.META_DATA_ATTR));
		nestedAttributes.put("WorkoutEvent", new AttributeDataInfoTuple(Utils.WORKOUT_EVENT_ATTR));
		nestedAttributes.put("WorkoutRoute", new AttributeDataInfoTuple(Utils.WORKOUT_ROUTE_ATTR));
		nestedAttributes.put("HeartRateVariabilityMetadataList", new AttributeDataInfoTuple(Utils.HR_LIST_ATTR));
		nestedAttributes.put("InstantaneousBeatsPerMinute", new AttributeDataInfoTuple(Utils.IB_PER_MINUTES_ATTR));
		completeRow = new StringBuilder();
		subElementName = null;
	}
	
	/**
	 * Returns values in the order of the given names: a missing attribute gives "", and a value
	 * containing "," or ";" is wrapped in double quotes, e.g. a,b becomes "a,b" in quotes.
	 */
	private String[] getValuesToAttributes(String[] attributeName, Attributes values) {
		String[] res = new String[attributeName.length];
		for(int i = 0; i < res.length; i++) {
			String v = values.getValue(attributeName[i]);
			if(attributeName[i].equals("device") && v != null) {
				String device = "<HKDevice:";
				// Replaces the text from "<HKDevice:" through the first ">" with
				// "device_anonymized", keeping the rest of the value.
				String actualDeviceSubstring = v.substring(v.indexOf(device), v.indexOf(">") + 1);
				v = v.replace(actualDeviceSubstring, "device_anonymized");
			}
			if(v == null) res[i] = "";
			else if(!v.contains(",") && !v.contains(";")) res[i] = v;
			else res[i] = "\"" + v + "\"";
		}
		return res;
	}
	
	private void writeNormalRow(Writer bout, String[] values, boolean top) throws IOException {
		for(int i = 0; i < values.length; i++) {
			bout.write(values[i]);
			// Separators go only between values, so {a,b,c} gives "a;b;c" with top set.
			if(i < values.length - 1) { // Only write separator, if there are still elements
				if(top) bout.write(";");
				else bout.write(",");
			}
		}
	}
	
	/**
	 * Closes every writer, so call this only after parsing ends; later writes would fail. Close
	 * errors are ignored, and each file is still returned.
	 */
	public HashMap<String, File> getAllFiles() {
		HashMap<String, File> res = new HashMap<>();
		for(String key : allFiles.keySet()) {
			FileWrapper fw = allFiles.get(key);
			try {
				fw.getBufferedWriter().close();
			} catch (IOException e) {}
			res.put(key, fw.getFile());
		}
		return res;
	}
	
	public String getErrorMessages() {
		// Null means no error was recorded.
		if(errorMessages.length() == 0) return null;
		return errorMessages.toString();
	}
}
