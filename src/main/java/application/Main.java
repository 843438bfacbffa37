package application;

import javafx.application.Application;
import javafx.stage.Stage;

//Starts the program: the UICoordinator builds the window and shows it on the primary stage
public class Main extends Application {

	@Override
	public void start(Stage primaryStage) {
		UICoordinator coord = new UICoordinator();
		coord.setHostServices(getHostServices());
		coord.setStage(primaryStage);
	}

	public static void main(String[] args) {
		launch(args);
	}
}
