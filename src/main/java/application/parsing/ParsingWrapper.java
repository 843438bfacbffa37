/*
 * Parses the export once with ReadHandler at construction to gather counts and personal details,
 * then reuses the same parser to parse it again with WriteHandler, which writes the selected data
 * into files. writeToZipFile bundles those files into a new archive.
 */
package application.parsing;

import application.helpers.wrappers.Occupation;
import application.helpers.wrappers.WrappedException;
import application.helpers.wrappers.WriteSelection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ParsingWrapper {

	private ReadHandler read;
	private SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
	private SAXParser saxParser;
	private File srcFile;

	public ParsingWrapper(File file) throws Exception {
		this.srcFile = file;
		// the export carries an internal DTD, so only external entities are turned off
		saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		this.saxParser = saxParserFactory.newSAXParser();
		read = new ReadHandler();
		saxParser.parse(srcFile, read);
		// A file that parsed but held no export-date element with a value attribute is rejected.
		if (read.getExportDate() == null)
			throw new Exception();
	}

	public ReadHandler getRead() {
		return read;
	}

	public HashMap<String, File> writeSelectedDataToFiles(WriteSelection selection, Occupation job) 
		throws WrappedException {
		try {
			WriteHandler write = new WriteHandler(selection, job);
			saxParser.parse(srcFile, write);
			// Errors the handler collected surface as one WrappedException with them as its
			// reason.
			if (write.getErrorMessages() != null)
				throw new WrappedException(null, write.getErrorMessages());
			return write.getAllFiles();
		} catch (WrappedException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new WrappedException(e,
					"The data couldn't be written to the files. Maybe there is a problem with the permissions of your system for this application.");
		}
	}

	public File writeToZipFile(HashMap<String, File> files, File targetDir) {
		File target = new File(targetDir, "Export.zip");
		int c = 0;
		// Picks the first unused name: Export.zip, then Export(1).zip, Export(2).zip and so on.
		while (target.exists()) {
			c++;
			target = new File(targetDir, "Export(" + c + ").zip");
		}
		boolean created = false;
		try {
			created = target.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also null when a file appeared at that name between the check and the creation.
		if (!created)
			return null;
		try {
			try (FileOutputStream fos = new FileOutputStream(target); ZipOutputStream zipOut = new ZipOutputStream(fos)) {
				for (String key : files.keySet()) {
					File srcFile = files.get(key);
					if (srcFile != null) {
						try (FileInputStream fis = new FileInputStream(srcFile)) {
							String filename = srcFile.getName();
							// Keeps the text after the first "__", e.g.
							// "health_data123__Workouts.csv" becomes "Workouts.csv".
							filename = filename.substring(filename.indexOf("__") + 2);
							ZipEntry zipEntry = new ZipEntry(filename);
							zipOut.putNextEntry(zipEntry);
		
							byte[] bytes = new byte[1024];
							int length;
							// read returns -1 only at end of stream, so chunks of up to 1024 bytes
							// are copied until then.
							while((length = fis.read(bytes)) >= 0) {
								zipOut.write(bytes, 0, length);
							}
						}
					}
				}
			}
			return target;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
