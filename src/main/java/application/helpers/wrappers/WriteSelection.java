/*
 * Snapshot of the checked rows in a data list, taken once at construction, that the writing pass
 * queries to decide which entry types and named sub-elements to keep. Workouts, records and
 * birth-date parts keep name lists; other types are only tracked as selected or not.
 */
package application.helpers.wrappers;

import application.customviews.EntryView;
import application.enums.EntryType;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.layout.VBox;

import org.xml.sax.Attributes;

public class WriteSelection {

	private List<EntryType> select = new ArrayList<EntryType>();
	private List<String> recordSelected = new ArrayList<String>();
	private List<String> workoutSelected = new ArrayList<String>();
	private List<String> dateOfBirthSelected = new ArrayList<String>();
	
	public WriteSelection(VBox datalist) {
		// Only selected EntryView children count. If two views share an entry type, the later
		// one's list replaces the earlier and the type is added twice.
		for (Node n : datalist.getChildren()) {
			if (n instanceof EntryView) {
				EntryView i = (EntryView) n;
				if (i.getSelected()) {
					if (i.getEntryType().equals(EntryType.WORKOUT)) {
						workoutSelected = i.getSelectedSubElementNames();
					}
					if (i.getEntryType().equals(EntryType.DATE_OF_BIRTH)) {
						dateOfBirthSelected = i.getSelectedSubElementNames();
					}
					select.add(i.getEntryType());
					if (i.getEntryType().equals(EntryType.RECORD)) {
						recordSelected = i.getSelectedSubElementNames();
					}
				}
			}
		}
	}
	
	public boolean birthPartSelected(String birthPart) {
		return dateOfBirthSelected.contains(birthPart);
	}
	
	/**
	 * Lists start empty, so when workouts were not selected this is false for every element.
	 */
	public boolean workoutSelected(Attributes attributes) {
		return workoutSelected.contains(attributes.getValue("workoutActivityType"));
	}
	
	public List<String> getWorkouts() {
		return workoutSelected;
	}
	public boolean recordSelected(Attributes attributes) {
		return recordSelected.contains(attributes.getValue("type"));
	}
	
	public List<String> getRecords() {
		return recordSelected;
	}
	public boolean entrySelected(EntryType entry) {
		return select.contains(entry);
	}
	
	public List<String> getBirthParts() {
		return dateOfBirthSelected;
	}

	public List<EntryType> getEntryTypes() {
		return select;
	}
}
