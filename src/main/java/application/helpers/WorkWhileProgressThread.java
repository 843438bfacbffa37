/*
 * Runs the slow step on its own thread, then posts the view switch to the JavaFX application
 * thread with Platform.runLater. With overview set it fills the data list; otherwise it writes the
 * temporary files.
 */
package application.helpers;

import application.helpers.wrappers.WrappedException;

import javafx.application.Platform;

public class WorkWhileProgressThread extends Thread {

	private ChangeViewCallback cb;
	private boolean overview;
	
	public WorkWhileProgressThread(ChangeViewCallback cb, boolean overView) {
		this.cb = cb;
		this.overview = overView;
	}

	@Override
	public void run() {
		// A read failure only records its reason; the overview is still shown afterwards.
		if (overview) {
			try {
				cb.callFillDataList();
			} catch (WrappedException e) {
				cb.callErrorReadingFile(e.getReason());
			}
			Platform.runLater(new Runnable() {
				@Override
				public void run() {
					cb.callOverview();
				}
			});
		} else {
			try {
				cb.callCreateTempFiles();
				Platform.runLater(new Runnable() {

					@Override
					public void run() {
						cb.callInspect();
					}
				});
			} catch (WrappedException e) {
				cb.callErrorWritingTemFiles(e.getReason());
				Platform.runLater(new Runnable() {

					@Override
					public void run() {
						cb.callInspectWithError();
					}
				});
			}
		}
	}
}
