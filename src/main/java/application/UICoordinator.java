/*
 * Runs a JavaFX wizard that takes a dropped health export (a zip or an xml file), asks for
 * agreement to the privacy text, and lets the user pick data categories, an occupation and a save
 * directory. It then shows the generated temp files and finally the result zip along with ways to
 * hand it on. The left navigation holds five panes whose colour, border and click handler
 * updateNav reassigns for each NavState, while changeView swaps the centre view. Slow steps show a
 * progress view and start a WorkWhileProgressThread with the shared callback; its flag is true for
 * reading the file and false for creating files. State shared across views includes filename, the
 * reused datalist, dirForSaving, occupation, filesInTempWithDesc and selectCount. fillDataList
 * must succeed first, because it creates the worker that createTempFiles and the result step use.
 */
package application;

import application.customviews.EntryView;
import application.customviews.FileView;
import application.customviews.SubEntryView;
import application.enums.EntryType;
import application.enums.NavState;
import application.helpers.ChangeViewCallback;
import application.helpers.Utils;
import application.helpers.WorkWhileProgressThread;
import application.helpers.wrappers.Element;
import application.helpers.wrappers.Occupation;
import application.helpers.wrappers.WrappedException;
import application.helpers.wrappers.WriteSelection;
import application.parsing.ParsingWrapper;
import application.parsing.ReadHandler;
import application.res.Backgrounds;
import application.res.Colors;
import application.res.Occupations;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javafx.application.HostServices;
import javafx.beans.binding.Bindings;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DataFormat;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.stage.DirectoryChooser;
import javafx.stage.Stage;
import javafx.util.Duration;

/**
 * Implements ChangeListener<Boolean> so the coordinator itself can be registered on every
 * EntryView through addCheckListener(this); changed() then keeps the running count of ticked
 * entries and picks the navigation state from it.
 */
public class UICoordinator implements ChangeListener<Boolean>{

	/**
	 * Built with a reference to this coordinator and handed to every WorkWhileProgressThread, so
	 * background work can reach back into the views.
	 */
	private ChangeViewCallback cb;
	private Scene scene;
	/**
	 * Its centre is replaced on every changeView call, while its left side keeps the same
	 * navigation VBox for the whole session.
	 */
	private BorderPane frame; //Frame for whole window
	
	/**
	 * Stays null until the first drop. It is then set from the dropped file list with the brackets
	 * stripped, and checkFile, fillDataList and the intro label all read it.
	 */
	private String filename; //name of file to be analyzed
	
	private Label ddlabel; //Label in drag-and-drop-window 
	private Label wrong_file; //Warning after selection of wrong file
	/**
	 * Created once and reused. Each overview build places this same VBox into its new container,
	 * so ticks survive leaving and re-entering the select step, and only fillDataList clears it.
	 */
	private VBox datalist; //Container for EntryViews and Separators 
	
	private Stage stage;
	/**
	 * Assigned only in fillDataList; createTempFiles and the result handler call into it, so both
	 * depend on a successful read.
	 */
	private ParsingWrapper worker;
	/**
	 * Reset to the user's home directory by every getOverviewView call, which is why
	 * returnToOverview saves and restores it around the rebuild.
	 */
	private File dirForSaving; //Dir which was chosen for result


	/**
	 * Set by writeToZipFile just before getResultView runs; the result view reads its absolute
	 * path for the label, the clipboard and the drag payload.
	 */
	private File fileForSaving; //File to be saved with result

	/**
	 * Null before any files are written and after a write error; getInspectView treats null as
	 * "show errorWritingFiles instead of tiles".
	 */
	private HashMap<String, File> filesInTempWithDesc; //Files to be saved with result, mapped to their description
	private CheckBox privAgree; //Meant to force reading of privacy statement
	/**
	 * Goes up and down by one in changed() for each checkbox toggle, and fillDataList resets it to
	 * 0 when it discards the old entries.
	 */
	private int selectCount = 0; //Number of ME categories selected 
	/**
	 * Recreated on each overview build, so handlers always refer to the label of the overview
	 * currently on screen.
	 */
	private Label path; //Display for savePath
	/**
	 * Reassigned on every updateNav call. setUpFrame calls updateNav before the constructor builds
	 * the intro view, so the intro's privacy button gets a non-null handler.
	 */
	private EventHandler<MouseEvent> toPrivacyView; //Go to priv-view

	private HostServices hostServices; //To open hyperlinks

	/**
	 * Replaced with a fresh "not set" occupation each time getJobSelection builds the selectors;
	 * the previous object is only used to restore the combo boxes.
	 */
	private Occupation occupation;
	/**
	 * Filled by setErrorWritingTempFiles and shown as a label in the inspect view when no files
	 * are available.
	 */
	private String errorWritingFiles = ""; //Message to display in case of error
	
	//Navigation buttons
	private BorderPane start; 
	/**
	 * Each of these panes acts as a navigation button; the setNavElem helpers change only its
	 * background, border and mouse-click handler, never its image.
	 */
	private BorderPane select;
	private BorderPane inspect;
	private BorderPane result;
	private BorderPane privacy;

	//Initializes UICoordinator, sets up and puts Intro-View
	public UICoordinator() {
		//An object of ChangeViewCallback will be used to display progressview while working from different threads 
		cb = new ChangeViewCallback(this);
		
		//Content of DataList described above
		datalist = new VBox();
		// The id hooks the VBox into style.css, and the border insets are later subtracted when
		// entry widths and separators are sized.
		datalist.setId("datalist");
		datalist.setBorder(Utils.darkBlueBorder);
		
		ddlabel = new Label("Drag health file to me!"); //Label in ddTarget
		wrong_file = new Label(); //Later used for erroneous input
		wrong_file.setId("error");
		
		// Must run before the Scene is created, since the scene wraps frame. It also runs
		// updateNav(INIT), which sets toPrivacyView before getIntroView needs it.
		frame = setUpFrame(); //Sets up the frame for the whole window
		scene = new Scene(frame, 800.0, 650.0);
		
		//Bind content of frame to same size as scene
		frame.minHeightProperty().bind(Bindings.createDoubleBinding(() -> scene.getHeight(),
				scene.heightProperty()));
		// Together with the height binding above, this makes the frame's minimum size follow the
		// scene, so the frame always fills the window as it is resized.
		frame.minWidthProperty().bind(Bindings.createDoubleBinding(() -> scene.getWidth(), 
				scene.widthProperty()));
		
		// Has to follow setUpFrame because getIntroView wires its privacy button to toPrivacyView
		// and creates the privAgree checkbox that checkFile reads.
		changeView(getIntroView()); //Set IntroView
		// Loaded relative to this class; the ids set throughout (such as "container" and
		// "ddTarget") are styled by this sheet.
		String css = this.getClass().getResource("style.css").toExternalForm();
		scene.getStylesheets().add(css); //Set stylesheet
	}

	//Used to help openening web-pages
	public void setHostServices(HostServices services) {
		this.hostServices = services;
	}
	
	/**
	 * Builds the fixed window chrome: a header with logo and title, the five-pane navigation
	 * column and a footer. Their heights are bound so that the navigation fills the space left
	 * between header and footer.
	 */
	private BorderPane setUpFrame() {
		//Return object 
		BorderPane frame = new BorderPane();
		frame.setId("frame");
		
		//Header which shows title of the project
		BorderPane header = new BorderPane();
		Label title = new Label("Contribute Health Data");
		header.setCenter(title);
		ImageView logo = new ImageView(new Image(this.getClass().getResourceAsStream("RI_Logo_weiss_en.png")));
		logo.setFitWidth(258.3);
		logo.setFitHeight(74.325);
		header.setLeft(logo);
		header.setId("frameheader");
		frame.setTop(header);
		
		//Navigation menu on the left
		VBox nav = new VBox();
		nav.setMinWidth(100.0);
		nav.setId("navigation");
		nav.setFillWidth(true);
		
		// Each navigation pane's minimum height is bound to the navigation height divided by this
		// count; for example, a 500-pixel column gives each pane 100 pixels.
		int buttonCount = 5; //number of buttons to be displayeds
		
		//PRIVACY STATEMENT
		privacy = new BorderPane(); //Reachable from any page
		//Fill up the whole border
		privacy.minHeightProperty().bind(Bindings.createDoubleBinding(() -> {
			return nav.getHeight() / buttonCount;
			}, nav.heightProperty())); 
		ImageView dsgvoImage = new ImageView(new Image(this.getClass().getResourceAsStream("dsgvo.png")));
		privacy.setCenter(dsgvoImage);
		nav.getChildren().add(privacy); //Add it to VBox
		
		//START
		start = new BorderPane();
		ImageView startImage = new ImageView(new Image(this.getClass().getResourceAsStream("start2.png")));
		start.setCenter(startImage);
		//Fill up the whole border
		start.minHeightProperty().bind(Bindings.createDoubleBinding(() -> {
			return nav.getHeight() / buttonCount;
			}, nav.heightProperty())); 
		start.setCenter(startImage);
		nav.getChildren().add(start); //Add button to VBox
		
		//SELECT
		select = new BorderPane();
		//Fill up the whole border
		select.minHeightProperty().bind(Bindings.createDoubleBinding(() -> {
			return nav.getHeight() / buttonCount;
			}, nav.heightProperty())); 
		ImageView selectImage = new ImageView(new Image(this.getClass().getResourceAsStream("select.png")));
		select.setCenter(selectImage);
		nav.getChildren().add(select); //Add button to VBox
		
		//INSPECT
		inspect = new BorderPane();
		//Fill up the whole border
		inspect.minHeightProperty().bind(Bindings.createDoubleBinding(() -> {
			return nav.getHeight() / buttonCount;
			}, nav.heightProperty())); 
		ImageView inspectImage = new ImageView(new Image(this.getClass().getResourceAsStream("inspect.png")));
		inspect.setCenter(inspectImage);
		nav.getChildren().add(inspect); //Add button to VBox
		
		//RESULT
		result = new BorderPane();
		//Fill up the whole border
		result.minHeightProperty().bind(Bindings.createDoubleBinding(() -> {
			return nav.getHeight() / buttonCount;
			}, nav.heightProperty())); 
		ImageView resultImage = new ImageView(new Image(this.getClass().getResourceAsStream("result.png")));
		result.setCenter(resultImage);
		nav.getChildren().add(result); //Add button to VBox
		
		// The privacy pane is added first, so it sits at the top of the column above start,
		// select, inspect and result.
		frame.setLeft(nav); //Set to left
		
		//Set the visibility of navigation buttons accordingly
		updateNav(NavState.INIT);
		
		//Footer 
		BorderPane footer = new BorderPane(); 
		footer.setId("framefooter");
		footer.setCenter(new Label("This tool was created in cooperation with the Chair of Legal Informatics of the Example University\nSource of icons: Icons8.de"));
		frame.setBottom(footer);
		
		//Bind nav height to be the remaining space between footer and header (and insets)
		nav.minHeightProperty().bind(Bindings.createDoubleBinding(() -> {
			// Subtracts header, footer and twice the border's bottom inset from the frame height.
			// For example, 650 − 80 − 40 − 2·2 leaves 526 for the navigation, which the five panes
			// then split.
			return frame.getHeight() - header.getHeight() - footer.getHeight() - 2 * Utils.darkBlueBorder.getInsets().getBottom();
			}, frame.heightProperty()));
		
		return frame;
	}
	
	//Set navigation visibility accordingly 
	public void updateNav(NavState state) {
		//Different states are most easily simulated by different Handlers, so they are declared here
		
		//On click, change displayview to progressview and from there read the file
		EventHandler<MouseEvent> toOverview = new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				// The progress view goes up first, then the thread does the reading; passing true
				// tells WorkWhileProgressThread that this is the file-reading job.
				changeView(getProgressView("Reading file..."));
				WorkWhileProgressThread t = new WorkWhileProgressThread(cb, true);
				t.start();
			}
		};
				
		//On click, change to Intro-View
		EventHandler<MouseEvent> toIntroView = new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				// Goes back to the start view and resets navigation to INIT, so every later step
				// must be unlocked again.
				changeView(getIntroView());
				updateNav(NavState.INIT);

				// ddlabel is a field reused across intro rebuilds, so its text is restored here
				// from filename rather than rebuilt.
				if (filename == null) ddlabel.setText("Drag health file to me!");
				else ddlabel.setText(String.format("The following file was found: \n%s", filename));
			}
		};
		
		//On click, change to progressview and there calculate content for inspectview
		EventHandler<MouseEvent> toInspectView = new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				
				changeView(getProgressView("Creating files..."));
				// false selects the file-creation job, as opposed to the reading job started by
				// toOverview.
				WorkWhileProgressThread t = new WorkWhileProgressThread(cb, false);
				t.start();
				
			}
		};
		
		//On click, change to result view, but write files first
		EventHandler<MouseEvent> toResultView = new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				//Write chosen files to zip and write to dirForSaving
				fileForSaving = worker.writeToZipFile(filesInTempWithDesc, dirForSaving);
				
				// fileForSaving must already hold the zip returned by writeToZipFile, because
				// getResultView reads its path right away.
				changeView(getResultView());
				updateNav(NavState.RESULT);
			}
		};
		
		//On click, switch to privacy view
		toPrivacyView = new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				
				changeView(getPrivacyView());
				updateNav(NavState.PRIVACY_STATEMENT);
			}
		};
		
		//On click, switch to intro view
		EventHandler<MouseEvent> returnToIntroView = new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				changeView(getIntroView());
				updateNav(NavState.IMPORT_GIVEN);
				// The intro view just built a new, unticked checkbox. Ticking it fires its
				// listener, which calls checkFile and, for a valid filename, sets IMPORT_GIVEN
				// again.
				privAgree.setSelected(true);
				ddlabel.setText(String.format("The following file was found: \n%s", filename));
			}
		};
		
		//On click, return to overview
		EventHandler<MouseEvent> returnToOverview = new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				File chosenDir = dirForSaving; //getOverviewView sets the home directory again
				changeView(getOverviewView());
				dirForSaving = chosenDir;
				updateNav(NavState.DATA_AND_PATH_SELECTED);
				// getOverviewView made a new path label with the home-directory text, so it is
				// overwritten with the restored directory.
				path.setText(dirForSaving.getAbsolutePath());
			}
			
		};
		
		//PRIVACY STATEMENT is in any state clickable
		setNavElemActive(privacy, toPrivacyView);
		// Only one of these independent ifs matches per call. In the privacy state, the other
		// panes lose only their borders and keep their background and handler, so the user can
		// jump back.
		if (state == NavState.PRIVACY_STATEMENT) {
			setNavElemSelected(privacy, toPrivacyView);
			setNavElemDeselected(start);
			setNavElemDeselected(select);
			setNavElemDeselected(inspect);
			setNavElemDeselected(result);
		}

		//Initial state
		if (state == NavState.INIT) {
			// Start is the only working pane here; select, inspect and result are greyed out with
			// no handler.
			setNavElemSelected(start, toIntroView);
			setNavElemInactive(select);
			setNavElemInactive(inspect);
			setNavElemInactive(result);
		}

		//If asked for import AND agreement to priv statement
		if (state == NavState.IMPORT_GIVEN) {
			// Reached when an xml or zip is present and the privacy box is ticked, which unlocks
			// select and makes it start reading the file.
			setNavElemSelected(start, returnToIntroView);
			setNavElemActive(select, toOverview);
			setNavElemInactive(inspect);
			setNavElemInactive(result);
		}
		
		//If no data is selected yet
		if (state == NavState.SELECT_DATA) {
			// Data is read but nothing is ticked, so select stays current while inspect remains
			// locked.
			setNavElemActive(start, returnToIntroView);
			setNavElemSelected(select, toOverview);
			setNavElemInactive(inspect);
			setNavElemInactive(result);
		}

		//If data and path were selected
		if (state == NavState.DATA_AND_PATH_SELECTED) {
			// Select now rebuilds the overview through returnToOverview, which keeps the chosen
			// directory instead of reading the file again.
			setNavElemActive(start, returnToIntroView);
			setNavElemSelected(select, returnToOverview);
			setNavElemActive(inspect, toInspectView);
			setNavElemInactive(result);
		}
		
		//If Start pressed durings submenus
		if (state == NavState.START_AGAIN) {
			// Only the borders are cleared, so the panes keep whatever backgrounds and handlers
			// the previous state gave them.
			setNavElemSelected(start, returnToIntroView);
			setNavElemDeselected(select);
			setNavElemDeselected(inspect);
			setNavElemDeselected(result);
		}

		//If Inspect pressed 
		if (state == NavState.INSPECT) {
			setNavElemActive(start, returnToIntroView);
			setNavElemActive(select, returnToOverview);
			setNavElemSelected(inspect, toInspectView);
			// Result becomes clickable only in this state, which is reached once temp files exist
			// for inspection.
			setNavElemActive(result, toResultView);
		}
		
		//If error while writing files
		if (state == NavState.INSPECT_WITH_ERROR) {
			setNavElemActive(start, returnToIntroView);
			setNavElemActive(select, returnToOverview);
			setNavElemSelected(inspect, toInspectView);
			// Only result's border is cleared here, so its background and handler stay as the
			// previous state left them.
			setNavElemDeselected(result); 
		}
		
		//If Write button pressed
		if (state == NavState.RESULT) {
			setNavElemActive(start, returnToIntroView);
			setNavElemActive(select, returnToOverview);
			setNavElemActive(inspect, toInspectView);
			// Clicking result again writes the zip anew through toResultView.
			setNavElemSelected(result, toResultView);
		}
	}
	
	/**
	 * Sets *usable* design for elem in nav and sets mouse props
	 * @param elem - BorderPane to style
	 * @param onClick - Handler to add to elem
	 */
	private void setNavElemActive(BorderPane elem, EventHandler<MouseEvent> onClick) {
		elem.setBackground(Backgrounds.darkBlueBackground);
		elem.setBorder(null);
		// Replaces any previous click handler, since a node holds a single onMouseClicked handler.
		elem.setOnMouseClicked(onClick);
	}
	
	/**
	 * Sets *unusable* design for elem in nav and removes mouse props
	 * @param elem - BorderPane to style
	 */
	private void setNavElemInactive(BorderPane elem) {
		elem.setBackground(Backgrounds.greyBackground);
		elem.setBorder(null);
		// A null handler means clicks on the pane do nothing.
		elem.setOnMouseClicked(null);
	}
	
	/**
	 * Sets *current* design for elem in nav and sets mouse props
	 * @param elem - BorderPane to style
	 * @param onClick - Handler to add to elem
	 */
	private void setNavElemSelected(BorderPane elem, EventHandler<MouseEvent> onClick) {
		elem.setBackground(Backgrounds.darkBlueBackground);
		// Selected differs from active only by this red border, which marks the pane for the step
		// on screen.
		elem.setBorder(Utils.redBorder);
		elem.setOnMouseClicked(onClick);
	}
	
	/**
	 * Sets *unselected, but usable" design for elem in nav
	 * @param elem - BorderPane to style
	 */
	private void setNavElemDeselected(BorderPane elem) {
		// Background and handler are deliberately left untouched, so the pane keeps its previous
		// usability.
		elem.setBorder(null);
	}
	
	/**
	 * Must be called once after construction to attach the scene, set the title and icon, and show
	 * the window.
	 */
	public void setStage(Stage stage) {
		this.stage = stage;
		stage.setScene(scene);
		stage.setTitle("Contribute Health Data");
		stage.getIcons().add(new Image(this.getClass().getResourceAsStream("RI_Logo_blau_en_short.png")));
		stage.show();
	}

	/**
	 * Sets new displayview to fill out complete CenterPane of frame
	 * @param view - To be displayed Pane
	 */
	public void changeView(Pane view) {
		ScrollPane scroll = new ScrollPane();
		scroll.setContent(view);
		scroll.setId("scroll");
		frame.setCenter(scroll);
		scroll.getStyleClass().add("edge-to-edge");
		// frame.getCenter() is the scroll pane just set; its minimum width is recomputed whenever
		// the frame width changes.
		view.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			//Do not extend behind the navigation
			return frame.getCenter().minWidth(0);
		}, frame.widthProperty()));
		// Makes the content stretch to the viewport width, so the width bindings inside the views
		// follow the window.
		scroll.setFitToWidth(true);
	}

	public Scene getScene() {
		return scene;
	}

	//First View of prog: Take input file and state architecture
	private VBox getIntroView() {
		VBox container = new VBox();
		container.setId("container");
		
		//Explanation
		container.getChildren().add(new Label("This tool allows iPhone users to analyse and export selected parts of their phones health data export. "
				+ "It's intended to be used for gathering health data for scientific research in cooperation with the Chair of Legal Informatics from"
				+ " Example University."
				+ "\n\nBy merely using this tool, no data will be disclosed to us. "
				+ "To contribute your data, you will have to uploaded the file created by using this tool to our nextcloud server. "
				+ "Your data will be anonymized and only containing the information you selected. "
				+ "You can check that by inspecting the created zip file or the source code.\n"
				+ "\nTo get started, you have to insert your health file in the field below and agree to our privacy policy. Then use the "
				+ "navigation on the left to continue. If you need help exporting your health data you may look at the information from apple support linked below."));
		
		//Also provide handy link
		Label appleLink = new Label("https://support.apple.com/guide/iphone/share-health-and-fitness-data-iph27f6325b2/ios");
		container.getChildren().add(appleLink);
		// Grey by default; the enter and exit handlers below switch between blue and grey to mark
		// it as clickable.
		appleLink.setTextFill(Colors.grey);

		//Change color on hover and on leave
		appleLink.setOnMouseEntered(new EventHandler<Event>(){
		    public void handle(Event event) {
		    	appleLink.setTextFill(Colors.blue);
		    }
		});
		
		appleLink.setOnMouseExited(new EventHandler<Event>() {
		    public void handle(Event event) {
		    	appleLink.setTextFill(Colors.grey);
		    }
		});
		
		//Follow the link on click, if successful
		appleLink.setOnMouseClicked(new EventHandler<Event>() {
		    public void handle(Event event) {
				try {
					// Opens the page through the host services passed in by setHostServices. A
					// malformed URL only prints a stack trace, and the view stays as it is.
					hostServices.showDocument(
							new URL("https://support.apple.com/guide/iphone/share"
									+ "-health-and-fitness-data-iph27f6325b2/ios"
									).toExternalForm()
							);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
		    }
		});
		
		//Field to drag and drop input file
		HBox ddTarget = new HBox();
		ddTarget.setId("ddTarget");
		
		ddlabel.setId("ddLabel");
		//Bind widths
		ddTarget.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return container.getWidth();
		}, container.widthProperty()));
		
		ddlabel.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return ddTarget.getWidth();
		}, ddTarget.widthProperty()));

		//Set label containing a short info
		ddTarget.getChildren().add(ddlabel);
		
	//Handle drag and drop in ddTarget
		ddTarget.setOnDragOver(new EventHandler<DragEvent>(){
			public void handle(DragEvent event) {
				// Accepts only drags that come from outside this box and carry files; anything
				// else is consumed without accepting.
				if (event.getGestureSource() != ddTarget && event.getDragboard().hasFiles()) {
					event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
				}
				event.consume();
			}
		});
		
		ddTarget.setOnDragDropped(new EventHandler<DragEvent>() {
			public void handle(DragEvent event) {
				Dragboard db = event.getDragboard();
				boolean success = false;
				if (db.hasFiles()) {
					//No support for dropping multiple files, so simple handling possible
					filename = db.getFiles().toString().replace("[", "").replace("]", "");
					ddlabel.setText(String.format("The following file was found: \n%s", filename));	
					// The label shows the path even when checkFile then rejects its extension and
					// shows the warning.
					checkFile(filename);
					
					// The drop is reported as completed for any file drop, whether or not the
					// extension is valid.
					success = true;
				}
				
				event.setDropCompleted(success);
				event.consume();
			}
		});
		
		container.getChildren().add(ddTarget);
		
		//Displays warning if wrong file was chosen
		container.getChildren().add(wrong_file);
				
	//Checkbox to agree to privacy policy
		privAgree = new CheckBox();
		privAgree.setText("I read the privacy statement and agree to the processing my data under these terms.");
		privAgree.setWrapText(true);
		privAgree.selectedProperty().addListener(new ChangeListener<Boolean>() {
			@Override 
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				// Re-evaluates the navigation on every toggle. While filename is null, checkFile
				// does nothing, so ticking first and dropping later also works.
				checkFile(filename);
			}
		});
		
		privAgree.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return container.getWidth();
		}, container.widthProperty()));
		
		container.getChildren().add(privAgree);
		
	//Provide prominent link to privacy view
		HBox gotToPrivacyView = new HBox();
		gotToPrivacyView.setPrefHeight(50);
		gotToPrivacyView.setId("goToPriv");
		
		BorderPane	button = new BorderPane();
		button.setCenter(new Label("(Privacy policy? I didn't see a thing... Please take me there!)"));
		// Uses the handler from the most recent updateNav call, which opens the privacy view and
		// selects its pane.
		button.setOnMouseClicked(toPrivacyView);
		button.setId("goToPrivButton");
		
		gotToPrivacyView.getChildren().addAll(button);
		HBox.setHgrow(button, Priority.ALWAYS);
		
		container.getChildren().add(gotToPrivacyView);
		
		return container;
	}

	/**
	 * Checks if correct file was entered, is called for changes to both the name of the file or the state of privAgree
	 * @param filename - Name of file to be handled
	 */
	private void checkFile(String filename) {
		// Only the suffix is checked, and the check is case-sensitive, so "export.ZIP" counts as
		// wrong.
		if (filename != null && (filename.endsWith(".xml") || filename.endsWith(".zip"))) {
			if (privAgree.isSelected()) updateNav(NavState.IMPORT_GIVEN);
			else updateNav(NavState.INIT);
			wrong_file.setText("");
		} else if (filename != null){
			updateNav(NavState.INIT);
			wrong_file.setText("You might have selected the wrong file: You can either insert the ziped export or the xml file!");
		}
		
	}
	
	
	/**
	 * This view is displayed while complex work takes place
	 * @param text - Detailed explanation of what will be done
	 * @return Container to be displayed
	 */
	public VBox getProgressView(String text) {
		VBox container = new VBox();
		container.setId("container");
		
		Label l = new Label(text);
		container.getChildren().add(l);
		
		// No progress value is ever set, so the indicator spins indefinitely until the worker
		// thread changes the view.
		ProgressIndicator PI = new ProgressIndicator();
		container.getChildren().add(PI);
		
		return container;
	}

	//Displays created temp files
	public VBox getInspectView() {
		VBox container = new VBox();
		container.setId("container");
		container.setPadding(new Insets(0, 0, 5.0, 0));
		
		Label l = new Label("Now you can inspect the files which will be created by your selection. Just click "
				+ "on the files and read to your hearts content. \n\nIf you want to change something, just return to "
				+ "the previous step and adjust your selection. If everything is fine then just continue to the next "
				+ "step.");
		//Follows desription of sizing constraints
		container.getChildren().add(l);
		
		//Each file is represented by a fileview
		//They are placed in a GridPane for dynamic sizing
		GridPane files = new GridPane();
		files.setBorder(Utils.darkBlueBorder);
		
		// Fixed width of one tile, used both to cap the grid width and to compute how many columns
		// fit.
		final int oneFileViewWidth = 300;
		int filesBorderWidth = (int) (files.getBorder().getInsets().getLeft() + files.getBorder().getInsets().getRight());
		
		container.getChildren().add(files);
		files.maxWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			// Rounds the grid down to whole tiles. For example, a 950-pixel container with a
			// 4-pixel border gives floor(946/300)=3, so 3·300+4=904.
			return Math.floor((container.getWidth() - filesBorderWidth) / oneFileViewWidth) * oneFileViewWidth + filesBorderWidth;
		}, container.widthProperty()));
		
		// The grid is filled only inside this width listener, so tiles appear once the container
		// is first laid out and are rebuilt on every resize.
		container.widthProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				
				int col = 0;
				int row = 0;
				final int oneFileViewWidth = 300;
				int filesBorderWidth = (int) (files.getBorder().getInsets().getLeft() + files.getBorder().getInsets().getRight());
				// Same arithmetic as the max-width binding: 946/300 truncates to 3 columns. Below
				// one tile width this is 0, the wrap check never matches, and all tiles sit in row
				// 0.
				int colElems = (int) ((container.getWidth() - filesBorderWidth) / oneFileViewWidth);
				
				if (filesInTempWithDesc != null) { 
					// Cleared first because the listener runs on every width change and would
					// otherwise add duplicate tiles.
					files.getChildren().clear();
					// Iterates the HashMap's key set, so tile order follows the map's hashing
					// rather than the order in which files were written.
					for (String desc: filesInTempWithDesc.keySet()) {
						files.add(new FileView(filesInTempWithDesc.get(desc), desc, hostServices), col, row);
						// Advances the column and wraps to a new row once colElems tiles fill a
						// row; with 3 columns, the fourth tile lands at column 0, row 1.
						if (++col == colElems) {col = 0; row++;}
					}
				} else {
					files.getChildren().add(new Label(errorWritingFiles));
				}
				
			}	
		});
		
		
		return container;
	}
	
	//Creates content for overview (separate 'cause it needs to change on switching)
	public VBox getOverviewView() {
		VBox container = new VBox();
		container.setId("container");
		
		Label selectText = new Label("Now you may choose the data to contribute. Additionally to the "
				+ "data in your file, you may also contribute your occupation. To select the categories you from your health file, tap on the"
				+ " corresponding items in the list at the bottom of this page. You can also choose to ony select a subset of these categories "
				+ "in case of your date of birth, workouts and records. You can see the existing categories by clicking on the arrows on the left. "
				+ "Information about the categories can be found on the right.  \n\n"
				+ "You may also use the buttons below for specific selections. We provided you with two preselections you may choose which are "
				+ "according to our research interest. To continue to the next step you need to select at least one item from the list at the bottom to "
				+ "contribute. ");
		container.getChildren().add(selectText);
		
		//Containes selection of jobs
		container.getChildren().add(getJobSelection(container));
		
		//Directory for saving selection
		BorderPane selectSavePath = new BorderPane();
		String currentUsersHomeDir = System.getProperty("user.home");
		// Defaults the target to the home directory on every build, which is why returnToOverview
		// saves and restores the previous choice.
		dirForSaving = new File(currentUsersHomeDir);
		path = new Label(String.format("We will save your data at our home directory, which is %s. If you wish to choose another directory, just click here.", currentUsersHomeDir));
		selectSavePath.setCenter(path);
		
		path.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return container.getWidth();
		}, container.widthProperty()));
		
		path.setOnMouseClicked(new EventHandler<MouseEvent>(){
			@Override public void handle(MouseEvent event) {
				DirectoryChooser dirChooser = new DirectoryChooser();
				dirChooser.setTitle("Save Data");
				// showDialog returns null when the dialog is cancelled, in which case the previous
				// directory and text stay.
				File chosenDir = dirChooser.showDialog(stage);
				if (chosenDir != null) {
					dirForSaving = chosenDir;
					path.setText(String.format("You chose to save your data at %s. Click again if you still wish to change it.",  dirForSaving.getPath()));
					// Advances only if something is already ticked; otherwise changed() unlocks
					// inspect once the first tick arrives, since dirForSaving is now set.
					if (selectCount > 0) {
						updateNav(NavState.DATA_AND_PATH_SELECTED);
					}
				}
			}
		});
		
		path.setOnMouseEntered(new EventHandler<Event>(){
		    public void handle(Event event) {
		    	path.setTextFill(Colors.blue);
		    }
		});
		
		path.setOnMouseExited(new EventHandler<Event>() {
		    public void handle(Event event) {
		    	path.setTextFill(Color.BLACK);
		    }
		});
		
		container.getChildren().add(selectSavePath);
		
		//Contains buttons to preselect ME-Views
		HBox selectButtons = new HBox();
		// Lets the preset-button row take spare vertical space in the container.
		VBox.setVgrow(selectButtons, Priority.ALWAYS);
		
		
		
		//Style with CSS
		selectButtons.setId("selectButtons");
		
		BorderPane selectAll = new BorderPane();
		selectAll.setCenter(new Label("Select all"));
		selectAll.setOnMouseClicked(new EventHandler<MouseEvent>(){
		 public void handle(MouseEvent event) {
			// Ticks every EntryView in the shared list; separators and any error label are skipped
			// by the type check.
			for (Node n: datalist.getChildren()) {
				if (n instanceof EntryView) {
					EntryView i = (EntryView) n;
					i.setSelected(true, true);
				}
			}
		 }
		});
		
		BorderPane deselectAll = new BorderPane();
		deselectAll.setCenter(new Label("Deselect all"));
		deselectAll.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override public void handle(MouseEvent event) {
				//Any selection reverted
				updateNav(NavState.SELECT_DATA);
				
				for (Node n: datalist.getChildren()) {
					if (n instanceof EntryView) {
						EntryView i = (EntryView) n;
						i.setSelected(false, true);
					}
					
				}
			}
		});
		
		BorderPane selectCurrentResearchMinimum = new BorderPane();
		Label l  = new Label("Select basic research interests");
		l.setWrapText(true);
		selectCurrentResearchMinimum.minHeightProperty().bind(Bindings.createDoubleBinding(() -> {
			return l.getMaxHeight();
		}, l.maxHeightProperty()));
		selectCurrentResearchMinimum.maxHeightProperty().bind(Bindings.createDoubleBinding(() -> {
			return l.getMaxHeight();
		}, l.maxHeightProperty()));
		selectCurrentResearchMinimum.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return l.getWidth();
		}, l.widthProperty()));
		
		
		selectCurrentResearchMinimum.setCenter(l);
		selectCurrentResearchMinimum.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override public void handle(MouseEvent event) {
				//Any selection reverted
				for (Node n: datalist.getChildren()) {
					if (n instanceof EntryView) {
						EntryView i = (EntryView) n;
						i.setSelected(false, true);
					}
				}
				
				for (Node n: datalist.getChildren()) {
					if (n instanceof EntryView) {
						EntryView i = (EntryView) n;
						// Biological sex and region code are ticked whole; date of birth gets only
						// its "Year" part and records only "StepCount".
						if (i.getEntryType().equals(EntryType.BIOLOGICAL_SEX) ||
								i.getEntryType().equals(EntryType.REGION_CODE)) {
							i.setSelected(true, true);
						}
						
						if (i.getEntryType().equals(EntryType.DATE_OF_BIRTH)) {
							i.selectSubelement("Year");
						}
						
						if (i.getEntryType().equals(EntryType.RECORD)) {
							i.selectSubelement("StepCount");
						}
					}
				}
			}
		});
		
		BorderPane selectCurrentResearchAdvanced = new BorderPane();
		Label lAdvanced  = new Label("Select advanced research interests");
		lAdvanced.setWrapText(true);
		selectCurrentResearchAdvanced.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return lAdvanced.getWidth();
		}, lAdvanced.widthProperty()));
		
		
		selectCurrentResearchAdvanced.setCenter(lAdvanced);
		selectCurrentResearchAdvanced.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override public void handle(MouseEvent event) {
				//Any selection reverted
				for (Node n: datalist.getChildren()) {
					// Same reset as the basic preset, so the two presets never combine.
					if (n instanceof EntryView) {
						EntryView i = (EntryView) n;
						i.setSelected(false, true);
					}
				}
				
				for (Node n: datalist.getChildren()) {
					if (n instanceof EntryView) {
						EntryView i = (EntryView) n;
						if (i.getEntryType().equals(EntryType.BIOLOGICAL_SEX) ||
								i.getEntryType().equals(EntryType.REGION_CODE)) {
							i.setSelected(true, true);
						}
						
						if (i.getEntryType().equals(EntryType.DATE_OF_BIRTH)) {
							i.selectSubelement("Year");
						}
						
						if (i.getEntryType().equals(EntryType.RECORD)) {
							// The advanced preset ticks these record subtypes by name, in addition
							// to the basic fields.
							i.selectSubelement("StepCount");
							i.selectSubelement("RestingHeartRate");
							i.selectSubelement("BodyMass");
							i.selectSubelement("Height");
							i.selectSubelement("RespiratoryRate");
							i.selectSubelement("SwimmingStrokeCount");
							i.selectSubelement("DistanceSwimming");
							i.selectSubelement("SleepAnalysis");
							i.selectSubelement("DistanceWalkingRunning");
							i.selectSubelement("HeartRate");
							i.selectSubelement("DistanceCycling");
							i.selectSubelement("HeartRateVariabilitySDNN");
						}
						
						if (i.getEntryType().equals(EntryType.WORKOUT)) {
							//Only worked out
							i.selectSubelement("Cycling");
							i.selectSubelement("Walking");
							i.selectSubelement("Running");
							i.selectSubelement("Swimming");
						}
					}
				}
			}
		});
		
		
		// Order from left to right: select all, advanced, basic, deselect all.
		selectButtons.getChildren().addAll(selectAll, selectCurrentResearchAdvanced, selectCurrentResearchMinimum, deselectAll);
		selectAll.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			// Splits the row width minus 30 pixels of spacing evenly; for example, an 830-pixel
			// row gives each of the four buttons 200 pixels.
			return (selectButtons.getWidth() - 30.0) / 4.0;
		}, selectButtons.widthProperty()));
		
		deselectAll.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return (selectButtons.getWidth() - 30.0) / 4.0;
		}, selectButtons.widthProperty()));
		
		selectCurrentResearchAdvanced.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return (selectButtons.getWidth() - 30.0) / 4.0;
		}, selectButtons.widthProperty()));
		
		selectCurrentResearchMinimum.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return (selectButtons.getWidth() - 30.0) / 4.0;
		}, selectButtons.widthProperty()));
		
		selectAll.maxHeightProperty().bind(Bindings.createDoubleBinding(() -> {
			// The bound value is always 80, so every button is capped at 80 pixels high regardless
			// of the height it listens to.
			return 80.0;
		}, selectAll.heightProperty()));
		
		selectCurrentResearchMinimum.maxHeightProperty().bind(Bindings.createDoubleBinding(() -> {
			return 80.0;
		}, selectCurrentResearchMinimum.heightProperty()));
		
		selectCurrentResearchAdvanced.maxHeightProperty().bind(Bindings.createDoubleBinding(() -> {
			return 80.0;
		}, selectCurrentResearchAdvanced.heightProperty()));
		
		deselectAll.maxHeightProperty().bind(Bindings.createDoubleBinding(() -> {
			return 80.0;
		}, deselectAll.heightProperty()));
		
		container.getChildren().add(selectButtons);
		// Gives the focus to the deselect button when the view is built.
		deselectAll.requestFocus();
		BorderPane datacontainer = new BorderPane();
		datacontainer.setPadding(new Insets(5.0));
		datacontainer.setId("datacontainer");
		// A node can have only one parent in JavaFX, so placing the shared datalist here moves it
		// out of any previously built overview.
		datacontainer.setCenter(datalist);
		
		container.getChildren().add(datacontainer);
		datacontainer.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return container.getWidth();
		}, container.widthProperty()));
		datacontainer.maxWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return container.getWidth();
		}, container.widthProperty()));
		
		// The shared list's width is locked to the current container; the entry and separator
		// bindings in fillDataList then derive from it.
		datalist.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return container.getWidth();
		}, container.widthProperty()));
		datalist.maxWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return container.getWidth();
		}, container.widthProperty()));
		
		return container;
	}
	
	/**
	 * Picks the occupation list for the next level from the prefix length (0–3 characters) and
	 * keeps only entries starting with that prefix, plus "not set". Any longer prefix returns
	 * null.
	 */
	private ObservableList<String> getOccupationList(String prefix) {
		Predicate<String> prefixPred = new Predicate<String>() {
			@Override
			public boolean test(String candidate) {
				// "not set" is kept in every filtered list so the user can always back out of a
				// level.
				return candidate.startsWith(prefix) || candidate.equals("not set");
			}
		};
		
		// An empty prefix returns the whole top-level list unfiltered, which is used for the first
		// combo box.
		if (prefix.length() == 0) return Occupations.JOBS_LEVEL_1;
		if (prefix.length() == 1) return Occupations.JOBS_LEVEL_2.filtered(prefixPred);
		if (prefix.length() == 2) return Occupations.JOBS_LEVEL_3.filtered(prefixPred);
		if (prefix.length() == 3) return Occupations.JOBS_LEVEL_4.filtered(prefixPred);
		
		return null;
	}
	
	/**
	 * Creates a disabled, grey combo box sized to the container minus twice its right border
	 * inset. The container must already have a border, because getBorder() is dereferenced.
	 */
	private ComboBox<String> getComboBox(Pane container) {
		ComboBox<String> box = new ComboBox<String>();
		box.setDisable(true);
		box.setBackground(Backgrounds.lightGreyBackground);
		box.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return container.getWidth() -2 * container.getBorder().getInsets().getRight();
		}, container.widthProperty()));
		box.maxWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return container.getWidth() -2 * container.getBorder().getInsets().getRight();
		}, container.widthProperty()));
		
		return box;
	}
	
	/**
	 * Builds four chained combo boxes in which each choice fills and enables the next level with
	 * entries sharing its leading characters. Every change is mirrored into the occupation field,
	 * and the previous occupation is restored at the end.
	 */
	private Pane getJobSelection(Pane container) {
		Label addJob = new Label("In the box on the left you may select your occupation (or the most "
				+ "similar one to your occupation)."
				+ " From top to bottom you will get more specific selections."
				+ " This is completely optional but of great interest for our research.");
		//Box to select job
		VBox comboContainer = new VBox();
		comboContainer.setBorder(Utils.darkBlueBorder);
		
		ComboBox<String> levelOne = getComboBox(comboContainer);
		ComboBox<String> levelTwo = getComboBox(comboContainer);
		ComboBox<String> levelThree = getComboBox(comboContainer);
		ComboBox<String> levelFour = getComboBox(comboContainer);
		
		levelOne.setItems(getOccupationList(""));
		levelOne.setDisable(false);
		levelOne.setValue("not set");
		
		Occupation chosen = occupation; //Shown again when the user returns to this step
		// The listeners below write into this new object, so later changes never touch the
		// previous occupation held in chosen.
		occupation = new Occupation("not set");
		levelOne.valueProperty().addListener(new ChangeListener<String>() {
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				occupation.setLevelOne(newValue);
				// Choosing "not set" disables level two and nulls its value, and the resulting
				// change to level two clears the levels below it the same way.
				if (newValue.equals("not set")) {
					levelTwo.setDisable(true);
					occupation.setLevelTwo(null);
					levelTwo.setItems(null);
				} else {
					// The first character becomes the prefix; for example, a value starting with
					// "2" offers only level-two entries that start with "2".
					String prefix = "" + newValue.charAt(0);
					levelTwo.setItems(getOccupationList(prefix));
					levelTwo.setDisable(false);
					// Setting "not set" here fires level two's listener, which in turn resets and
					// disables levels three and four.
					levelTwo.setValue("not set");
				}
				
			}
		});
		
		levelTwo.valueProperty().addListener(new ChangeListener<String>() {
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				occupation.setLevelTwo(newValue);
				if (newValue == null || newValue.equals("not set")) {
					levelThree.setItems(null);
					occupation.setLevelThree(null);
					levelThree.setDisable(true);
				} else {
					// Two characters select the level-three entries; for example, a value
					// beginning "23" keeps entries starting with "23".
					String prefix = newValue.substring(0, 2);
					levelThree.setItems(getOccupationList(prefix));
					levelThree.setDisable(false);
					levelThree.setValue("not set");
				}
				
			}
		});
		
		levelThree.valueProperty().addListener(new ChangeListener<String>() {
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				occupation.setLevelThree(newValue);
				if (newValue == null || newValue.equals("not set")) {
					occupation.setLevelFour(null);
					levelFour.setItems(null);
					levelFour.setDisable(true);
				} else {
					// Three characters narrow level four the same way.
					String prefix = newValue.substring(0, 3);
					levelFour.setItems(getOccupationList(prefix));
					levelFour.setDisable(false);
					levelFour.setValue("not set");
				}
				
			}
		});
		
		levelFour.valueProperty().addListener(new ChangeListener<String>() {
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				occupation.setLevelFour(newValue);
			}
		});
		
		// Restored top down: each level's listener first resets the next box to "not set", and the
		// following setValue then overrides that reset with the saved value.
		if (chosen != null) {
			levelOne.setValue(chosen.getLevelOne());
			levelTwo.setValue(chosen.getLevelTwo());
			levelThree.setValue(chosen.getLevelThree());
			levelFour.setValue(chosen.getLevelFour());
		}
		
		comboContainer.getChildren().add(levelOne);
		comboContainer.getChildren().add(levelTwo);
		comboContainer.getChildren().add(levelThree);
		comboContainer.getChildren().add(levelFour);
		
		
		HBox jobInfo = new HBox();
		jobInfo.setId("jobInfo");
		jobInfo.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return container.getWidth();
		}, container.widthProperty()));
		jobInfo.maxWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return container.getWidth();
		}, container.widthProperty()));
		
		jobInfo.maxHeightProperty().bind(Bindings.createDoubleBinding(() -> {
			return jobInfo.getPrefHeight();
		}, jobInfo.prefHeightProperty()));
		
		//Make sure, both are of same height
		comboContainer.minHeightProperty().bind(Bindings.createDoubleBinding(() -> {
			return addJob.getHeight();
		}, addJob.heightProperty()));
		
		// The explanation takes at most half the width, and the combo column grows into the rest.
		addJob.maxWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return container.getWidth() / 2.0;
		}, container.widthProperty()));
		
		
		//Side by side looks nice
		HBox.setHgrow(comboContainer, Priority.ALWAYS);
		jobInfo.getChildren().add(comboContainer);
		jobInfo.getChildren().add(addJob);
		
		
		return jobInfo;
	}

	
	/**
	 * Parses xml file and sets datalist accordingly
	 * @throws WrappedException - If the zip or xml file couldn't be read
	 */
	public void fillDataList() throws WrappedException {
		//Reset datalist - delete previous elements
		datalist.getChildren().clear();
		selectCount = 0; //The ticks of the previous list are gone with it
		
		File file;
		
		// Matches ".zip" anywhere in the path, not only at the end; anything else is opened
		// directly as xml.
		if (filename.contains(".zip")) {
			//Open zip
			try (ZipFile f = new ZipFile(filename)) {
				//Name of xml file inside the export
				String xmlFileName = "apple_health_export/Export.xml";
				// The extracted xml goes to a temp file that the JVM removes on exit.
				file = Files.createTempFile("health_data", "__Export.xml").toFile();
				file.deleteOnExit();
				ZipEntry xml = f.getEntry(xmlFileName);
				//Fall back to lowercase name
				if (xml == null) xml = f.getEntry(xmlFileName.toLowerCase());
				// Copies the entry in 1024-byte chunks until read returns −1. If neither name
				// variant exists, getInputStream fails and the catch below wraps the error.
				try(
						BufferedInputStream is = new BufferedInputStream(f.getInputStream(xml));
						BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file))
					) {
						byte[] b = new byte[1024];
						for (int res = is.read(b); res > -1; res = is.read(b)) {
							out.write(b, 0, res);
						}	
				}
			} catch(Exception e) {
				// Every failure while opening or copying the zip becomes one user-facing message
				// that suggests the unzipped file.
				throw new WrappedException(e, "Your zip file couldn't be read. You might want to try and insert the unzipped file.");
			}
		} else {
			file = new File(filename);
		}

		try {
			// Parsing failures are wrapped so the caller can show a readable message; worker keeps
			// its previous value in that case.
			worker = new ParsingWrapper(file);
		} catch (Exception e) {
			throw new WrappedException(e, "Your xml file couldn't be read.");
		}
		
		ReadHandler read = worker.getRead();
		
		
		//Create one EntryView for each non-empty ME entry
		for (EntryType type: EntryType.ALL_ME_ONES) {
			EntryView ev;
			if (type.equals(EntryType.EXPORT_DATE)) {
				ev = new EntryView(new Element(type, read.getExportDate()));
			} else if (type.equals(EntryType.REGION_CODE)) {
				ev = new EntryView(new Element(type, read.getRegionCode()));
			} else if (type == EntryType.DATE_OF_BIRTH) {
				String value = read.getDateOfBirth();
				if (value == null || value.equals("") || value.equals("not set")) {
					continue;
				} else {
					// The split date of birth becomes the sub-elements, so the presets can tick
					// only the "Year" part.
					ev = new EntryView(new Element(type, read.getDateOfBirth()), read.getSplitDateOfBirth());
				}
			} else {
				String value = read.getMeInfo(type);
				if (value == null || value.equals("") || value.equals("not set")) {
					continue;
				} else {
					ev = new EntryView(new Element(type, value));
				}
			}

			// Entries are as wide as the list minus twice its right border inset, and they resize
			// with it.
			ev.maxWidthProperty().bind(Bindings.createDoubleBinding(() -> {
				return datalist.getWidth() - datalist.getBorder().getInsets().getRight() * 2.0;
			}, datalist.widthProperty()));

			ev.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
				return datalist.getWidth() -  datalist.getBorder().getInsets().getRight() * 2.0;
			}, datalist.widthProperty()));
			
			datalist.getChildren().add(ev);
			// A separator follows every entry, so the last child is always a separator, which is
			// removed at the end.
			datalist.getChildren().add(getSeparator(datalist));
			// Registers this coordinator so each tick or untick reaches changed() and updates
			// selectCount.
			ev.addCheckListener(this);
		}
		
		for (EntryType type: EntryType.ALL_SEPARATE_ONES) {
			int n = read.getTypeNumber(type);
			// Count-based categories appear only when the file holds at least one item; their
			// value is the count as a string, for example "42".
			if (n > 0) {
				EntryView ev;
				if (type == EntryType.WORKOUT) {
					// Workouts and records also receive their subtypes, so individual kinds can be
					// ticked.
					ev = new EntryView(new Element(type, n + ""), read.getSubWorkouts());
				} else if (type == EntryType.RECORD) {
					ev = new EntryView(new Element(type, n + ""), read.getSubRecords());
				} else {
					ev = new EntryView(new Element(type, n + ""));
				}

				ev.addCheckListener(this);

				ev.maxWidthProperty().bind(Bindings.createDoubleBinding(() -> {
					return datalist.getWidth() - datalist.getBorder().getInsets().getRight() * 2.0;
				}, datalist.widthProperty()));

				ev.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
					return datalist.getWidth() - datalist.getBorder().getInsets().getRight() * 2.0;
				}, datalist.widthProperty()));

				datalist.getChildren().add(ev);
				datalist.getChildren().add(getSeparator(datalist));
			}
		}
		
		//Remove last separator
		if (datalist.getChildren().size() > 0) {
			// Drops the trailing separator; in an empty list there is nothing to remove.
			datalist.getChildren().remove(datalist.getChildren().size() - 1);
		}
	}

	/**
	 * Show text in datalist view instead of FileView (for reading file or reading file dates)
	 * @param text - To be displayed text
	 * @return Filled BorderPane
	 */
	private BorderPane getEmptyFileView(String text) {
		BorderPane p = new BorderPane();
		p.setCenter(new Label(text));
		return p;
	}
	
	/**
	 * Adds error message to datalist
	 * @param text - to be set message
	 */
	public void setErrorReadingFile(String text) {
		// Appended after whatever the list already holds, so the message shows below any existing
		// entries.
		datalist.getChildren().add(getEmptyFileView(text));
	}
	
	/**
	 * Sets warning about error while writing files
	 * @param text - Warning to display
	 */
	public void setErrorWritingTempFiles(String text) {
		// Nulling the map is what makes getInspectView show errorWritingFiles instead of file
		// tiles.
		filesInTempWithDesc = null;
		errorWritingFiles = text;
	}

	/**
	 * Creates separator between all elements
	 * @param toBind - Pane to bind end coordinate to 
	 * @return Filled BorderPane
	 */
	private BorderPane getSeparator(Pane toBind) {
		// Draws a horizontal line from x=0 to the pane width minus twice its right border inset;
		// the pane must therefore have a border.
		BorderPane p = new BorderPane();
		Line line = new Line();
		line.setStartX(0.0);
		line.setStartY(0.0);
		line.setEndY(0.0);
		line.endXProperty().bind(Bindings.createDoubleBinding(() -> {
			return 	toBind.getWidth() -  toBind.getBorder().getInsets().getRight() * 2.0;
		}, toBind.widthProperty()));
		
		line.setStroke(Colors.darkGrey);
		
		p.setCenter(line);
		return p;
	}

	
	/**
	 * Builds the final step: upload helpers, a fallback text with the saved path and server
	 * address, and a summary of the occupation levels and ticked entries. It needs fileForSaving
	 * and occupation to be set.
	 */
	public VBox getResultView() {
		VBox container = new VBox();
		container.setId("container");
		
		
		Label done = new Label("You have succesfully created the data. To contribute to our research database you need to "
				+ " upload it to our nextcloud server. For easy access you can use the buttons below.\nIf you"
				+ " have any more questions concerning our research or how your data will be stored, feel free to write us"
				+ " at office@university.example.");
		container.getChildren().add(done);
		
		HBox nextcloudHelp = new HBox();
		nextcloudHelp.setId("nextcloudHelp");
		nextcloudHelp.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return container.getWidth();	
		}, container.widthProperty()));
		
		BorderPane goToNextcloud = new BorderPane();
		goToNextcloud.setId("goToNextcloud");
			Label nextcloudText = new Label("Open nextcloud web page!");
			goToNextcloud.setCenter(nextcloudText);
			goToNextcloud.setLeft(new ImageView(new Image(this.getClass().getResourceAsStream("internet.png"), 64.0, 64.0, true, true)));
			goToNextcloud.setOnMouseClicked(new EventHandler<MouseEvent>() {
				public void handle(MouseEvent event) {
					try {
						hostServices.showDocument(
								new URL("https://cloud.university.example/owncloud"
										+ "/index.php/s/SHARE_TOKEN"
										).toExternalForm()
							);
					} catch (MalformedURLException e) {
					}
				}
			});
		nextcloudHelp.getChildren().add(goToNextcloud);
			
		// A one-element list with the zip is prepared up front, and the drag handler below puts it
		// on the dragboard as files.
		final List<File> clipboardFiles = new ArrayList<File>();
		clipboardFiles.add(fileForSaving);
		
		BorderPane copyToClipboard = new BorderPane();
		copyToClipboard.setId("copyToClipboard");
			Label clipBoardText = new Label("Copy filepath to clipboard!");
			copyToClipboard.setCenter(clipBoardText);
			copyToClipboard.setLeft(new ImageView(new Image(this.getClass().getResourceAsStream("filepath.png"), 64.0, 64.0, true, true)));
			copyToClipboard.setOnMouseClicked(new EventHandler<MouseEvent>() {
				@Override
				public void handle(MouseEvent event) {
					Clipboard clipboard = Clipboard.getSystemClipboard();
					ClipboardContent content = new ClipboardContent();
					// Copies the absolute path as plain text, not as a file object.
					content.putString(fileForSaving.getAbsolutePath());
					clipboard.setContent(content);
					
					//Display Message confirming clipboard copying
					Point2D p = clipBoardText.localToScreen(
							clipBoardText.getLayoutBounds().getCenterX(),
							clipBoardText.getLayoutBounds().getCenterY());
					
					Tooltip copied = new Tooltip("Filepath was saved in clipboard");
					clipBoardText.setTooltip(copied);
					copied.show(clipBoardText, p.getX(), p.getY());
					copied.setHideDelay(Duration.seconds(5));
					copied.autoHideProperty().set(true);
				}
			});
		
		BorderPane dragToNextcloud = new BorderPane();
		dragToNextcloud.setId("dragToServer");
			dragToNextcloud.setCenter(new Label("Drag me to nextcloud server!"));
			dragToNextcloud.setLeft(new ImageView(new Image(this.getClass().getResourceAsStream("archive.png"), 64.0, 64.0, true, true)));
			dragToNextcloud.setOnDragDetected(new EventHandler<MouseEvent>() {
				@Override
				public void handle(MouseEvent event) {
					// Starts a drag that carries the saved zip as a file list, so it can be
					// dropped onto an upload page or a file manager.
					Dragboard db = dragToNextcloud.startDragAndDrop(TransferMode.ANY);
					ClipboardContent content = new ClipboardContent();
					
					content.put(DataFormat.FILES, clipboardFiles);
					db.setContent(content);
					event.consume();
				}
			});
		//Equal width used for all three
		HBox.setHgrow(copyToClipboard, Priority.ALWAYS);
		HBox.setHgrow(dragToNextcloud, Priority.ALWAYS);
		HBox.setHgrow(goToNextcloud, Priority.ALWAYS);
		nextcloudHelp.getChildren().add(dragToNextcloud);
		nextcloudHelp.getChildren().add(copyToClipboard);
		container.getChildren().add(nextcloudHelp);
		
		Label buttonProblems = new Label(String.format(
				"The buttons aren't working for you? Then you might need the following information:\nSaved Data: %s\nNextcloud server: %s",
				fileForSaving.getAbsolutePath(),
				"https://cloud.university.example/owncloud"
						+ "/index.php/s/SHARE_TOKEN"));
		
		buttonProblems.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return container.getWidth();	
		}, container.widthProperty()));
		
		buttonProblems.setId("buttonProblems");
		container.getChildren().add(buttonProblems);
		
	//Overview over selected files
		VBox overview = new VBox();
		overview.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return container.getWidth();	
		}, container.widthProperty()));
		
		container.getChildren().add(overview);
		overview.setId("savedOverview");
		overview.setBorder(Utils.darkBlueBorder);
		Label savedOverview = new Label("You included the following data in your zip file");
		savedOverview.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return overview.getWidth();	
		}, overview.widthProperty()));
		
		overview.getChildren().add(savedOverview);
		savedOverview.setStyle("-fx-font-weight: bold");
		
		
		// Each deeper occupation level is listed only if every level above it is set, mirroring
		// how the combo boxes enable one another.
		if (!occupation.getLevelOne().equals("not set")) {
			Label x = new Label(String.format("%s - %s : %s", EntryType.JOB.getValue(), "Major group", occupation.getLevelOne()));
			x.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
				return overview.getWidth();	
			}, overview.widthProperty()));
			overview.getChildren().add(x);
			overview.getChildren().add(getSeparator(overview));
			
			if (!occupation.getLevelTwo().equals("not set")) {
				Label x2 = new Label(String.format("%s - %s : %s", EntryType.JOB.getValue(), "Sub-major group", occupation.getLevelTwo()));
				x2.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
					return overview.getWidth();	
				}, overview.widthProperty()));
				overview.getChildren().add(x2);
				overview.getChildren().add(getSeparator(overview));

				if (!occupation.getLevelThree().equals("not set")) {
					Label x3 = new Label(String.format("%s - %s : %s", EntryType.JOB.getValue(), "Minor group", occupation.getLevelThree()));
					x3.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
						return overview.getWidth();	
					}, overview.widthProperty()));
					overview.getChildren().add(x3);
					overview.getChildren().add(getSeparator(overview));
					
					if (!occupation.getLevelFour().equals("not set")) {
						Label x4 = new Label(String.format("%s - %s : %s", EntryType.JOB.getValue(), "Unit group", occupation.getLevelFour()));
						x4.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
							return overview.getWidth();	
						}, overview.widthProperty()));
						overview.getChildren().add(x4);
						overview.getChildren().add(getSeparator(overview));
						
					}

				}

			}
		} 
		
		// Only ticked EntryViews are summarised, in the same order as the shared list.
		for (Node n: datalist.getChildren()) {
			if (n instanceof EntryView) {
				EntryView i = (EntryView) n;
				EntryType type = i.getEntryType();

				if (i.getSelected()) {
					// These three types list their ticked sub-elements instead of a single value;
					// workouts and records show entry counts, and date of birth shows name and
					// value.
					if (type.equals(EntryType.WORKOUT) || type.equals(EntryType.RECORD) || type.equals(EntryType.DATE_OF_BIRTH)) {
						for (SubEntryView s: i.getSelectedSubElements()) {
							Label x = new Label(String.format("%s - %s, Number of entries : %s", type.getValue(), Utils.shortenHKStrings(s.getName()), s.getValue()));
							if (type.equals(EntryType.DATE_OF_BIRTH)) x = new Label(String.format("%s - %s : %s", type.getValue(), s.getName(), s.getValue()));
							x.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
								return overview.getWidth();	
							}, overview.widthProperty()));
							overview.getChildren().add(x);
							overview.getChildren().add(getSeparator(overview));

						}
						
					} else {
						String value = i.getValue();
						Label x = new Label(String.format("%s : %s", type.getValue(), value));
						// For activity summaries the value is an entry count, so the label reads
						// as a count rather than "name : value".
						if (type.equals(EntryType.ACTIVITY_SUMMARY)) {
							x = new Label(String.format("%s, Number of entries: %s", type.getValue(), value));
						}
						x.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
							return overview.getWidth();	
						}, overview.widthProperty()));
						overview.getChildren().add(x);
						overview.getChildren().add(getSeparator(overview));
					}
				}
			}
		}
		
		return container;
	}
	
	
	/**
	 * Builds the static privacy text from bold headers (22 px for the title, 16 px for sections)
	 * and width-bound content labels.
	 */
	public VBox getPrivacyView() {
		VBox container = new VBox();
		container.setId("container");
		
		container.getChildren().add(getHeaderLabel("Privacy Statement", 22));
		
		container.getChildren().add(getContentLabel(
				"Responsible party:"
				+ "\nChair of legal informatics"
				+ "\nExample University"
				+ "\nCampus Building 1\n12345 Exampletown"
				+ "\nContact person: "
				+ " Prof. Dr. Jane Doe (office@university.example)", container));
		
		container.getChildren().add(getContentLabel(
				"The protection of your privacy is of great importance to us. Therefore, we would like to inform you about the specifics regarding"
				+ " the processing of your data.", container));
		
		
		container.getChildren().add(getHeaderLabel("1. Data collection, processing, and storage", 16));
		
		container.getChildren().add(getContentLabel(
				"You can use our tool without having to disclose any information regarding your person. But the tool enables you to disclose personal"
				+ " data which may in particular include biometric data and health data. Among others, it is possible to give information about your "
				+ "heart rate, weight, height, type and amount of walking activities (flights climbing, walking, running), or menstrual cycle. Additionally,"
				+ " you may inform us about your occupation or the given choice closest to your actual occupation. The decision on which data you wish to "
				+ "share with us is completely up to you. We will only collect the data you have actively selected. Because of the design of the tool, it will"
				+ " be impossible for us to identify you from the collected data. The only possible way for us to infer your identity will be by using the IP address"
				+ " assigned to you at the moment you upload the data. This IP address will only be stored for a limited amount of time. After that period has passed"
				+ " it will not be possible to identify your data anymore. Furthermore, organizational measures prevent processors of your data from accessing the "
				+ "documented IP addresses.\n"
				+ "\nThe data will be used for the purpose of testing the efficiency and robustness of technical methods for anonymization and pseudonymization."
				+ " Please be aware that during this research it might be possible to identify your data set, but it still will not be possible to identify you as a person."
				+ " That means that after the initial anonymization process it will not be possible to identify you with the collected data. After the anonymization process,"
				+ " your data will not be personal data according to Art. 4 Nr. 1 GDPR anymore.\n"
				+ "\nWe are aware that the collected data may contain biometric data and health data in line of Art. 4 Nr. 14 and 15 GDPR and thus may contain"
				+ " especially sensitive data. This sensitive data will be addressed with the appropriate care and diligence.", container));
	
		container.getChildren().add(getHeaderLabel("2. Data transfers", 16));
	
		container.getChildren().add(getContentLabel(
				"The data will only be used for the purpose of scientific research. Regarding the transfer it is e.g., planned to share some of the anonymized"
				+ " data with an Indian university in the course of a research cooperation. Additionally, the data will be stored for future research projects"
				+ " (e.g., bachelor or master thesis).\n"
				+ "\nNon anonymized data will never be transferred or disclosed.", container));
		
	
		container.getChildren().add(getHeaderLabel("3. Lawfulness of processing", 16));
		
		container.getChildren().add(getContentLabel(
				"The processing is based on Art. 9 (2) j) GDPR in combination with \u00a7 23 (1) SaarlDSG. The data will be anonymized in line of \u00a7 23 (1) SaarlDSG.", container));

		
		container.getChildren().add(getHeaderLabel("4. Your rights", 16));

		container.getChildren().add(getContentLabel(
				"As a data subject you have the following rights regarding your personal data:\n"
				+ "\nYou have the right of access on whether or even which of your data is processed (Art. 15 GDPR). "
				+ "You have the right of rectification and / or completion of your data in case it is incorrect or incomplete (Art. 16 GDPR)."
				+ " According to Art. 17 GDPR you have the right to erasure of your data as well as according to Art. 18 GDPR the right to restriction"
				+ " of processing. In line of Art. 20 GDPR you have the right to data portability. You also have the right to object the processing"
				+ " (Art. 21 GDPR).\n"
				+ "\nAdditionally, you have the right to submit a complaint to a supervisory authority in case that you believe the processing of your"
				+ " data to violate the regulations of the GDPR.\n"
				+ "\nPlease be aware that your data will be anonymized a short amount of time after the collection and thus will not be "
				+ "personal data any longer. It will only be possible to exercise your rights as a data subject in the time your data is"
				+ " not yet completely anonymized.", container));
		
		
		container.getChildren().add(getHeaderLabel("5. Contacts", 16));
		
		container.getChildren().add(getContentLabel(
				"You may file complaints at the data protection officer of Example University:\n"
				+ "John Smith\n"
				+ "dataprotection@university.example\n"
				+ "Postal address:\n"
				+ "Facility Example Street\n"
				+ "Post-office box 00 00 00\n"
				+ "12345 Exampletown\n"
				+ "\nAlternatively, you may directly contact Prof. Dr. Jane Doe (office@university.example).", container));

		return container;
	}
	
	private Label getHeaderLabel(String text, int size) {
		Label res = new Label(text);
		// The size goes into an inline style, so it overrides the stylesheet for this label.
		res.setStyle("-fx-font-weight: bold; -fx-font-size: " + size + "px;");
		return res;
	}
	
	private Label getContentLabel(String text, Pane container) {
		Label res = new Label(text);
		// Binding the minimum width to the container keeps long paragraphs as wide as the view.
		res.minWidthProperty().bind(Bindings.createDoubleBinding(() -> {
			return container.getWidth();
		}, container.widthProperty()));
		
		return res;
	}

	//Called after successfull reading of complete datalist and stored in filesInTemp
	//Get called from workerthread 
	public void createTempFiles() throws WrappedException {
		// Needs the worker made by fillDataList. It writes the ticked entries from datalist plus
		// the current occupation, and the returned map drives the inspect view's tiles.
		filesInTempWithDesc = worker.writeSelectedDataToFiles(new WriteSelection(datalist), occupation);
	}

	//Handling different set of changelisteners (plus wheter at least one is checked)
	@Override
	public void changed(ObservableValue<? extends Boolean> checkbox, Boolean oldValue, Boolean newValue){
		// For example, ticking two entries gives 2, and unticking one leaves 1, so inspect stays
		// unlocked as long as a directory is set.
		if (newValue) selectCount++;
		else selectCount--;
		
		// dirForSaving is set by every overview build, so in practice selectCount decides between
		// the two states.
		if(selectCount > 0 && dirForSaving != null) {
			updateNav(NavState.DATA_AND_PATH_SELECTED);
		} else {
			updateNav(NavState.SELECT_DATA);
		}
	}
	
}
