/*
 * Shows a fixed 300 by 80 tile with the given description. A click anywhere on it passes the
 * file's URI to HostServices.showDocument, so the platform decides which program opens it.
 */
package application.customviews;

import java.io.File;

import javafx.application.HostServices;
import javafx.event.EventHandler;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;

//One tile of the inspect view, opens its file on a click
public class FileView extends BorderPane {

	public FileView(File file, String desc, HostServices hostServices) {
		setId("fileView");
		setPrefSize(300.0, 80.0);
		setCenter(new Label(desc));
		setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				hostServices.showDocument(file.toURI().toString());
			}
		});
	}
}
