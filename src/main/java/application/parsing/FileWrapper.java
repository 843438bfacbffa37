package application.parsing;

import application.helpers.Utils;
import application.helpers.wrappers.WrappedException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Wraps one temporary file and an appending writer for it. The writer is buffered and not closed
 * here, so callers must flush or close it before the file is read or zipped.
 */
public class FileWrapper {

	private File file;
	private String readableFileName;
	private BufferedWriter bout;

	/**
	 * 
	 * @param filename
	 *            specifies the last part of the filename
	 * @param readableFilename
	 *            specifies the first part of the readable Filename
	 * @param readableSubFilename
	 *            specifies the second part of the readable Filename
	 * @throws WrappedException
	 *            if the temporary file couldn't be created
	 */
	private FileWrapper(String filename, String readableFilename, String readableSubFilename) throws WrappedException {
		try {
			// The "__" before filename lets writeToZipFile cut off the generated part, so
			// "health_data123__Records.csv" becomes the entry "Records.csv".
			this.file = Files.createTempFile("health_data", "__" + filename).toFile();
			readableFileName = createReadableFileName(readableFilename, readableSubFilename);
			// Temporary files are removed when the JVM exits normally.
			file.deleteOnExit();
			bout = new BufferedWriter(new FileWriter(file, true));
		} catch (IOException e) {
			throw new WrappedException(null, "The files for your selected data couldn't be created.");
		}
	}

	public FileWrapper(String filename, String readableFilename) throws WrappedException {
		this(filename, readableFilename, null);
	}

	/**
	 * Writes the array of attributeStrings as a column header to the file.
	 * 
	 * @param filename
	 *            specifies the last part of the filename
	 * @param readableFilename
	 *            specifies the first part of the readable Filename
	 * @param headerColoums
	 *            the array of the attribute names
	 * @throws WrappedException
	 *            if the file couldn't be created or written
	 */
	public FileWrapper(String filename, String readableFilename, String readableSubFilename, String[] headerColoums)
			throws WrappedException {
		this(filename, readableFilename, readableSubFilename);
		try {
			// top=true separates top-level columns with ';', and nested sub-headers use ','.
			writeHeaderColumn(headerColoums, true);
			bout.newLine();
		} catch (IOException e) {
			throw new WrappedException(null, "The files for your selected data couldn't be created.");
		}
	}

	/**
	 * Creates a readable filename from the first part of the name and the rest
	 * of it for use by the rest of the application.
	 * 
	 * @param partOne
	 *            the first part of it
	 * @param partTwo
	 *            the second part of it
	 * @return both parts separated by a line break
	 */
	public static String createReadableFileName(String partOne, String partTwo) {
		// A null second part behaves like "", so ("Workout", null) gives "Workout\n" with a
		// trailing newline.
		if (partTwo == null)
			return String.format("%s\n%s", partOne, "");
		return String.format("%s\n%s", partOne, partTwo);
	}

	public static String createReadableFileName(String name) {
		return createReadableFileName(name, null);
	}

	/**
	 * Writes the given attributeStrings which are the column headers separated
	 * by a comma if top is false or a semicolon if top is true.
	 * 
	 * @param attributes
	 *            the headers
	 * @param top
	 *            whether this is the top of the column header
	 * @throws IOException
	 */
	private void writeHeaderColumn(String[] attributes, boolean top) throws IOException {
		// Example: {"type","HeartRateVariabilityMetadataList"} gives
		// "type;HeartRateVariabilityMetadataList[[InstantaneousBeatsPerMinute[[bpm,time]*]]*]".
		// Names match case-insensitively, and WorkoutRoute nests MetadataEntry one level deeper.
		for (int i = 0; i < attributes.length; i++) {
			bout.write(attributes[i]);
			if (attributes[i].equalsIgnoreCase("MetadataEntry")) {
				bout.write("[[");
				writeHeaderColumn(Utils.META_DATA_ATTR, false);
				bout.write("]*]");
			}
			if (attributes[i].equalsIgnoreCase("WorkoutEvent")) {
				bout.write("[[");
				writeHeaderColumn(Utils.WORKOUT_EVENT_ATTR, false);
				bout.write("]*]");
			}
			if (attributes[i].equalsIgnoreCase("WorkoutRoute")) {
				bout.write("[[");
				writeHeaderColumn(Utils.WORKOUT_ROUTE_ATTR, false);
				bout.write("]*]");
			}
			if (attributes[i].equalsIgnoreCase("HeartRateVariabilityMetadataList")) {
				bout.write("[[");
				writeHeaderColumn(Utils.HR_LIST_ATTR, false);
				bout.write("]*]");
			}
			if (attributes[i].equalsIgnoreCase("InstantaneousBeatsPerMinute")) {
				bout.write("[[");
				writeHeaderColumn(Utils.IB_PER_MINUTES_ATTR, false);
				bout.write("]*]");
			}
			// The separator goes only between columns, never after the last one.
			if ((i < attributes.length - 1)) {
				if (top)
					bout.write(";");
				else
					bout.write(",");
			}
		}
	}

	public BufferedWriter getBufferedWriter() {
		return bout;
	}

	public File getFile() {
		return file;
	}

	public String getReadableFilename() {
		return readableFileName;
	}
}
