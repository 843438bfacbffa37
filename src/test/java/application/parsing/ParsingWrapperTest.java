/*
 * Tests ParsingWrapper on the export.xml test resource. Before each test the entries are built as
 * fillDataList builds them, each test ticks some, wraps them in a VBox through WriteSelection and
 * passes them with an Occupation to writeSelectedDataToFiles. The result maps keys of the form
 * type, newline, sub-entry name to files, with MainInfo and an empty part for the me data and the
 * occupation. writeToZipFile then packs that map into a folder
 */
package application.parsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import application.customviews.EntryView;
import application.enums.EntryType;
import application.helpers.wrappers.Element;
import application.helpers.wrappers.Occupation;
import application.helpers.wrappers.WriteSelection;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipFile;

import javafx.application.Platform;
import javafx.scene.layout.VBox;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParsingWrapperTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ParsingWrapper wrapper;
	private EntryView region;
	private EntryView birth;
	private EntryView summary;
	private EntryView workouts;
	private EntryView records;

	@BeforeClass
	public static void startToolkit() {
		try {
			Platform.startup(() -> {});
		} catch (IllegalStateException alreadyStarted) {
		}
	}

	//The entries as UICoordinator.fillDataList makes them
	@Before
	public void readExport() throws Exception {
		// A new wrapper per test, so ticks and written files do not carry over between tests
		wrapper = new ParsingWrapper(new File(getClass().getResource("/export.xml").toURI()));
		ReadHandler read = wrapper.getRead();
		region = new EntryView(new Element(EntryType.REGION_CODE, read.getRegionCode()));
		birth = new EntryView(new Element(EntryType.DATE_OF_BIRTH, read.getDateOfBirth()), read.getSplitDateOfBirth());
		// The counts are typed here, and they match those UICoordinatorTest reads from the same
		// file
		summary = new EntryView(new Element(EntryType.ACTIVITY_SUMMARY, "2"));
		workouts = new EntryView(new Element(EntryType.WORKOUT, "2"), read.getSubWorkouts());
		records = new EntryView(new Element(EntryType.RECORD, "4"), read.getSubRecords());
	}

	private HashMap<String, File> write(Occupation job) throws Exception {
		return wrapper.writeSelectedDataToFiles(new WriteSelection(new VBox(region, birth, summary, workouts, records)), job);
	}

	private List<String> lines(File file) throws Exception {
		return Files.readAllLines(file.toPath());
	}

	@Test
	public void writesTheSelectedDataAnonymised() throws Exception {
		region.setSelected(true, true);
		birth.selectSubelement("Year");
		summary.setSelected(true, true);
		workouts.selectSubelement("Running");
		records.selectSubelement("StepCount");
		records.selectSubelement("HeartRateVariabilitySDNN");
		// A level set to not set ends the occupation lines, so only the major and sub-major group
		// are written
		Occupation job = new Occupation("2 Professionals");
		job.setLevelTwo("21 Science and Engineering Professionals");
		job.setLevelThree("not set");

		HashMap<String, File> files = write(job);

		// Five files: MainInfo, ActivitySummary, one workout type and two record types
		assertEquals(5, files.size());
		assertEquals(List.of("Occupation Major group : 2 Professionals",
				"Occupation Sub-major group : 21 Science and Engineering Professionals",
				"Region code  : de_DE", "Date of birth Year : 1990"), lines(files.get("MainInfo\n")));
		// One line more than the two activity summaries counted
		assertEquals(3, lines(files.get("ActivitySummary\n")).size());

		List<String> steps = lines(files.get("Record\nStepCount"));
		// Every record file shares this header, the last column gives the layout of the nested
		// metadata lists
		assertEquals("type;unit;value;sourceVersion;device;creationDate;startDate;endDate;"
				+ "HeartRateVariabilityMetadataList[[InstantaneousBeatsPerMinute[[bpm,time]*]]*]", steps.get(0));
		// One line more than the two StepCount records
		assertEquals(3, steps.size());
		assertTrue(steps.get(1).contains("\"<device_anonymized, name:iPhone,"));
		// The checked fragment of the raw device value must not survive in the written line
		assertFalse(steps.get(1).contains("0x281a3c0f0"));
		assertTrue(lines(files.get("Record\nHeartRateVariabilitySDNN")).get(1)
				.endsWith(";[[[[61,8:01:02.50 AM],[63,8:01:03.45 AM]]]]"));
		assertTrue(lines(files.get("Workout\nRunning")).get(1)
				.endsWith(";[[HKWorkoutEventTypePause,2026-11-28 18:10:00 +0100,0.5,min]]"));
	}

	@Test
	public void writesMeInfoOnlyForAMeEntryOrAnOccupation() throws Exception {
		records.selectSubelement("StepCount");
		// With only a record ticked and no occupation set, no MainInfo file is made
		assertFalse(write(new Occupation("not set")).containsKey("MainInfo\n"));

		// Nothing is ticked now, so the occupation alone makes MainInfo, and it stops after the
		// major group
		records.setSelected(false, true);
		Occupation job = new Occupation("9 Elementary Occupations");
		job.setLevelTwo("not set");
		HashMap<String, File> files = write(job);
		assertEquals(List.of("Occupation Major group : 9 Elementary Occupations"), lines(files.get("MainInfo\n")));
	}

	@Test
	public void packsTheFilesBesideAnEarlierExport() throws Exception {
		records.selectSubelement("BodyMass");
		HashMap<String, File> files = write(new Occupation("not set"));
		File dir = tmp.getRoot();

		// The first zip takes the plain name
		assertEquals(new File(dir, "Export.zip"), wrapper.writeToZipFile(files, dir));
		File second = wrapper.writeToZipFile(files, dir);
		// An existing Export.zip is not overwritten, the next free name with a number is used
		assertEquals(new File(dir, "Export(1).zip"), second);
		try (ZipFile zip = new ZipFile(second)) {
			// Each entry is named after the record type in lower case form with its full name and
			// a csv ending, and holds the temp file's bytes at the same size
			assertEquals(Files.size(files.get("Record\nBodyMass").toPath()),
					zip.getEntry("record_HKQuantityTypeIdentifierBodyMass.csv").getSize());
		}
	}
}
