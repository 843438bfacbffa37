/*
 * Lets a background worker reach a fixed set of UICoordinator operations without holding the
 * coordinator itself: loading the data list, writing temporary files, storing error text and
 * switching views. Each view switch pairs changeView with updateNav, so the navigation state
 * matches the screen shown.
 */
package application.helpers;

import application.UICoordinator;
import application.enums.NavState;
import application.helpers.wrappers.WrappedException;

public class ChangeViewCallback {

	private UICoordinator coord;

	public ChangeViewCallback(UICoordinator coord) {
		this.coord = coord;
	}

	public void callFillDataList() throws WrappedException {
		coord.fillDataList();
	}

	public void callCreateTempFiles() throws WrappedException {
		coord.createTempFiles();
	}

	public void callOverview() {
		coord.changeView(coord.getOverviewView());
		coord.updateNav(NavState.SELECT_DATA);
	}

	public void callErrorReadingFile(String text) {
		coord.setErrorReadingFile(text);
	}

	public void callErrorWritingTemFiles(String text) {
		coord.setErrorWritingTempFiles(text);
	}

	public void callInspect() {
		coord.changeView(coord.getInspectView());
		coord.updateNav(NavState.INSPECT);
	}

	public void callInspectWithError() {
		coord.changeView(coord.getInspectView());
		coord.updateNav(NavState.INSPECT_WITH_ERROR);
	}

}
