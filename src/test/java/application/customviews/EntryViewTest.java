/*
 * Checks that an EntryView's own check box and its SubEntryView boxes keep their ticks in step,
 * whether a change comes from code or from a click
 */
package application.customviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import application.enums.EntryType;
import application.helpers.wrappers.Element;

import java.util.Arrays;
import java.util.HashMap;

import javafx.application.Platform;
import javafx.scene.control.CheckBox;

import org.junit.BeforeClass;
import org.junit.Test;

public class EntryViewTest {

	@BeforeClass
	public static void startToolkit() {
		try {
			Platform.startup(() -> {});
		} catch (IllegalStateException alreadyStarted) {
		}
	}

	@Test
	public void entryAndSubEntriesFollowEachOther() {
		HashMap<String, Integer> types = new HashMap<>();
		types.put("HKQuantityTypeIdentifierStepCount", 2);
		types.put("HKQuantityTypeIdentifierBodyMass", 1);
		EntryView records = new EntryView(new Element(EntryType.RECORD, "3"), types);
		// lookup gives the first node with the check-box style class, and the sub-entries are
		// check boxes too, so this relies on the entry's own box being found first
		CheckBox box = (CheckBox) records.lookup(".check-box");

		// An unknown short name ticks nothing and throws nothing
		records.selectSubelement("Running");
		assertFalse("no such sub-element, nothing ticked", records.getSelected());
		records.selectSubelement("StepCount");
		assertTrue(records.getSelected());
		// The full name comes back, though the short one was used to select
		assertEquals(Arrays.asList("HKQuantityTypeIdentifierStepCount"), records.getSelectedSubElementNames());

		//Unticking the last ticked sub-entry unticks the entry
		records.getSelectedSubElements().get(0).fire();
		assertFalse(records.getSelected());

		//Ticking the entry by hand ticks all sub-entries; unticking one leaves the entry ticked
		box.fire();
		assertEquals(2, records.getSelectedSubElements().size());
		// HashMap order decides which sub-entry is unticked, and the assertion holds for either
		records.getSelectedSubElements().get(0).fire();
		assertTrue(records.getSelected());

		//Unticking the entry by hand unticks the rest
		box.fire();
		assertTrue(records.getSelectedSubElements().isEmpty());
	}
}
