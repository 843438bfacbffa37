/*
 * Drives UICoordinator the way the window does, without showing it. The private fields that a drop
 * or a folder chooser would fill are set by reflection, fillDataList reads the file, and the
 * EntryViews it puts into the overview's #datalist node are collected by type. Tests then tick
 * entries and press navigation items by calling their click handlers. The JavaFX toolkit is
 * started once for the class because the views need it, and the TemporaryFolder rule gives each
 * test its own folder that is removed afterwards
 */
package application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import application.customviews.EntryView;
import application.enums.EntryType;
import application.enums.NavState;
import application.helpers.wrappers.WrappedException;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UICoordinatorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void startToolkit() {
		try {
			// Platform.startup may run only once per JVM, so when another test class has started
			// it already, the IllegalStateException is ignored
			Platform.startup(() -> {});
		} catch (IllegalStateException alreadyStarted) {
		}
	}

	//Reads the file as the program does after it was dropped on the start page, gives the overview's entries
	private Map<EntryType, EntryView> read(File file) throws Exception {
		// A fresh coordinator for a test that reads only once
		return read(new UICoordinator(), file);
	}

	/**
	 * Takes the coordinator so a test can read twice into the same one, as going from Start back
	 * to Select does
	 */
	private Map<EntryType, EntryView> read(UICoordinator coord, File file) throws Exception {
		Field filename = UICoordinator.class.getDeclaredField("filename");
		filename.setAccessible(true);
		// fillDataList reads from this path, the one a drop on the start page would set
		filename.set(coord, file.getAbsolutePath());
		coord.fillDataList();
		Map<EntryType, EntryView> entries = new HashMap<>();
		// Only EntryView children are kept, other nodes of the list are skipped. A type with no
		// entry has no key, so get gives null for it
		for (Node n : ((Parent) coord.getOverviewView().lookup("#datalist")).getChildrenUnmodifiable()) {
			if (n instanceof EntryView)
				entries.put(((EntryView) n).getEntryType(), (EntryView) n);
		}
		return entries;
	}

	//An item of the navigation on the left
	private Node nav(UICoordinator coord, String item) throws Exception {
		// The name must match UICoordinator's private field exactly, or getDeclaredField throws
		// NoSuchFieldException
		Field field = UICoordinator.class.getDeclaredField(item);
		field.setAccessible(true);
		return (Node) field.get(coord);
	}

	private File zip(String entryName, byte[] content) throws Exception {
		// newFile throws when the name already exists in the folder, so zip can be called once per
		// test
		File zip = tmp.newFile("export.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// The archive holds this one entry. The second case in tellsWhyAFileCannotBeRead gives
			// it both another folder and empty content
			out.putNextEntry(new ZipEntry(entryName));
			out.write(content);
		}
		return zip;
	}

	@Test
	public void readsTheZippedExportIntoTheList() throws Exception {
		byte[] xml = Files.readAllBytes(Paths.get(getClass().getResource("/export.xml").toURI()));
		Map<EntryType, EntryView> entries = read(zip("apple_health_export/export.xml", xml));

		// The expected values come from the export.xml test resource
		assertEquals("2026-11-30 10:00:00 +0100", entries.get(EntryType.EXPORT_DATE).getValue());
		assertEquals("de_DE", entries.get(EntryType.REGION_CODE).getValue());
		assertEquals("Female", entries.get(EntryType.BIOLOGICAL_SEX).getValue());
		assertEquals("Type III", entries.get(EntryType.SKIN_TYPE).getValue());
		assertTrue("a blood type that is not set is left out", !entries.containsKey(EntryType.BLOOD_TYPE));
		//Only the direct children of HealthData are counted
		assertEquals("2", entries.get(EntryType.ACTIVITY_SUMMARY).getValue());
		assertEquals("2", entries.get(EntryType.WORKOUT).getValue());
		// Counts are compared as strings because an Element keeps its value as text
		assertEquals("4", entries.get(EntryType.RECORD).getValue());

		EntryView birth = entries.get(EntryType.DATE_OF_BIRTH);
		// The sub-entry is chosen by the short name, its value is the month number
		birth.selectSubelement("Month");
		// get(0) is the only ticked sub-entry, since just one was selected
		assertEquals(Integer.valueOf(4), birth.getSelectedSubElements().get(0).getValue());
		EntryView records = entries.get(EntryType.RECORD);
		records.selectSubelement("StepCount");
		assertEquals(Integer.valueOf(2), records.getSelectedSubElements().get(0).getValue());
	}

	@Test
	public void inspectStaysClosedWhenNothingIsTickedOnAListReadAgain() throws Exception {
		File export = new File(getClass().getResource("/export.xml").toURI());
		UICoordinator coord = new UICoordinator();
		// This tick on the first list would open Inspect. The second read replaces the list, and
		// after a tick and untick on the new one nothing is ticked
		read(coord, export).get(EntryType.REGION_CODE).setSelected(true, true);
		//Start, then Select: the export is read again into a new list
		EntryView regionCode = read(coord, export).get(EntryType.REGION_CODE);
		regionCode.setSelected(true, true);
		regionCode.setSelected(false, true);

		// A null handler means clicking Inspect does nothing
		assertNull(nav(coord, "inspect").getOnMouseClicked());
	}

	@Test
	public void savesInTheChosenFolderAfterAReturnToTheSelection() throws Exception {
		String home = System.getProperty("user.home");
		// user.home points at a temporary folder during the test and is set back in finally, even
		// when an assertion fails, so later tests see the real value
		System.setProperty("user.home", tmp.newFolder("home").getPath());
		try {
			UICoordinator coord = new UICoordinator();
			read(coord, new File(getClass().getResource("/export.xml").toURI())).get(EntryType.REGION_CODE).setSelected(true, true);
			//The folder chosen on the overview, then Inspect
			Field dir = UICoordinator.class.getDeclaredField("dirForSaving");
			dir.setAccessible(true);
			// Sets the folder a directory chooser would give
			dir.set(coord, tmp.getRoot());
			// The temp files are made before the state changes to INSPECT, in that order
			coord.createTempFiles();
			coord.updateNav(NavState.INSPECT);
			//Back to Select, then Inspect and Result
			nav(coord, "select").getOnMouseClicked().handle(null);
			coord.updateNav(NavState.INSPECT);
			nav(coord, "result").getOnMouseClicked().handle(null);
			// Export.zip in the chosen folder shows that dirForSaving outlived the return to
			// Select
			assertTrue(new File(tmp.getRoot(), "Export.zip").exists());
		} finally {
			System.setProperty("user.home", home);
		}
	}

	@Test
	public void tellsWhyAFileCannotBeRead() throws Exception {
		File noExport = tmp.newFile("other.xml");
		// A HealthData element with an empty Me is read as xml but must fail with the xml reason
		Files.write(noExport.toPath(), "<HealthData locale=\"de_DE\"><Me/></HealthData>".getBytes());
		try {
			read(noExport);
			// fail throws an AssertionError, which the catch below does not take, so a read that
			// succeeds fails the test
			fail();
		} catch (WrappedException e) {
			assertEquals("Your xml file couldn't be read.", e.getReason());
		}
		try {
			read(zip("other/export.xml", new byte[0]));
			fail();
		} catch (WrappedException e) {
			assertEquals("Your zip file couldn't be read. You might want to try and insert the unzipped file.", e.getReason());
		}
	}
}
