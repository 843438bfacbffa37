/*
 * Shared constants and small helpers: attribute-name lists that FileWrapper writes as column
 * headers, a birth-date format read by ReadHandler, a helper that shortens type identifiers, and
 * three prebuilt JavaFX borders.
 */
package application.helpers;

import application.res.Colors;

import java.text.SimpleDateFormat;

import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;

/**
 * Holds all the commonly used constants for attribute names from the xml and
 * provides some more minor utility methods.
 *
 */
public class Utils {

	/**
	 * Header lists are joined with ";" at the top level; any name that
	 * FileWrapper.writeHeaderColumn recognises is followed by its nested list inside "[[...]*]".
	 */
	public static final String[] ACTIV_SUMM_ATTR = { "dateComponents", "activeEnergyBurned", "activeEnergyBurnedGoal",
			"activeEnergyBurnedUnit", "appleExerciseTime", "appleExerciseTimeGoal", "appleStandHours",
			"appleStandHoursGoal", "appleMoveMinutes", "appleMoveMinutesGoal" };
	public static final String[] workoutAttributes = { "workoutActivityType", "duration", "durationUnit",
			"totalDistance", "totalDistanceUnit", "totalEnergyBurned", "totalEnergyBurnedUnit", "sourceVersion",
			"creationDate", "startDate", "endDate", "device", "WorkoutEvent" };
	/**
	 * The last name expands twice, because HR_LIST_ATTR holds InstantaneousBeatsPerMinute: the
	 * header ends HeartRateVariabilityMetadataList[[InstantaneousBeatsPerMinute[[bpm,time]*]]*].
	 */
	public static final String[] recordAttributes = { "type", "unit", "value", "sourceVersion", "device",
			"creationDate", "startDate", "endDate", "HeartRateVariabilityMetadataList" };

	/**
	 * Sub-attribute lists are written inside brackets and joined with "," instead of ";".
	 */
	public static String[] META_DATA_ATTR = { "key", "value" };
	public static String[] WORKOUT_EVENT_ATTR = { "type", "date", "duration", "durationUnit" };
	/**
	 * Its MetadataEntry name expands again into META_DATA_ATTR when written.
	 */
	public static String[] WORKOUT_ROUTE_ATTR = { "sourceName", "sourceVersion", "device", "creationDate", "startDate",
			"endDate", "MetadataEntry" };
	public static String[] HR_LIST_ATTR = { "InstantaneousBeatsPerMinute" };
	public static String[] IB_PER_MINUTES_ATTR = { "bpm", "time" };

	/**
	 * Pattern year-month-day, e.g. "1990-04-15", used to parse the birth date attribute.
	 */
	public static final SimpleDateFormat formatDateOfBirth = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Removes every occurrence of each token anywhere in the input, not only at the start; e.g.
	 * HKCharacteristicTypeIdentifierBiologicalSex loses its first token, then Identifier, leaving
	 * BiologicalSex.
	 */
	public static String shortenHKStrings(String input) {
		String res;
		res = input.replace("HKCharacteristicType", "");
		res = res.replace("HKQuantityType", "");
		res = res.replace("HKCategoryType", "");
		res = res.replace("HKCorrelationType", "");
		res = res.replace("HKActivitySummaryType", "");
		res = res.replace("HKAudiogramSampleType", "");
		res = res.replace("HKElectrocardiogramType", "");
		res = res.replace("HKSeriesType", "");
		res = res.replace("HKClinicalType", "");
		res = res.replace("HKWorkoutType", "");
		res = res.replace("HKWorkoutActivityType", "");
		res = res.replace("Identifier", "");
		return res;
	}
	
	/**
	 * Solid 2-pixel outline on all four sides.
	 */
	public static Border darkBlueBorder = new Border(new BorderStroke(Colors.darkBlue, Colors.darkBlue, Colors.darkBlue, Colors.darkBlue, BorderStrokeStyle.SOLID, BorderStrokeStyle.SOLID, BorderStrokeStyle.SOLID, BorderStrokeStyle.SOLID, null, new BorderWidths(2), null));
	public static Border redBorder = new Border(new BorderStroke(Colors.red, Colors.red, Colors.red, Colors.red, BorderStrokeStyle.SOLID, BorderStrokeStyle.SOLID, BorderStrokeStyle.SOLID, BorderStrokeStyle.SOLID, null, new BorderWidths(2), null));
	/**
	 * BorderStroke takes its sides as top, right, bottom, left, so only the right and bottom edges
	 * get a 1-pixel solid line.
	 */
	public static Border darkGreyBorderBR = new Border(new BorderStroke(null, Colors.darkGrey, Colors.darkGrey, null, BorderStrokeStyle.NONE, BorderStrokeStyle.SOLID, BorderStrokeStyle.SOLID, BorderStrokeStyle.NONE, null, new BorderWidths(1), null));
}
