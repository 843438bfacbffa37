package application.enums;

//States of the navigation on the left, see UICoordinator.updateNav
public enum NavState {
	INIT, IMPORT_GIVEN, SELECT_DATA, DATA_AND_PATH_SELECTED, START_AGAIN, INSPECT, INSPECT_WITH_ERROR, RESULT, PRIVACY_STATEMENT
}
