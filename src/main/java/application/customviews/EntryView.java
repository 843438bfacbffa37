/*
 * Builds one checkable row for an Element, with an optional collapsible list of SubEntryView
 * checkboxes taken from a name-to-number map. The row checkbox and the sub-entry checkboxes keep
 * each other in step through listeners. setSelected with alsoSubElements pushes the state down,
 * and each sub-entry's listener pulls the row up or down. Callers read the result through
 * getSelected and the selected sub-entry lists.
 */
package application.customviews;

import application.enums.EntryType;
import application.helpers.Utils;
import application.helpers.wrappers.Element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

//One row of the overview's list; made on the worker thread, so it holds no popups
public class EntryView extends BorderPane {

	private Element element;
	private CheckBox box;
	private List<SubEntryView> subEntries = new ArrayList<SubEntryView>();

	public EntryView(Element element) {
		this(element, new HashMap<String, Integer>());
	}

	public EntryView(Element element, HashMap<String, Integer> subElements) {
		this.element = element;
		setId("entryView");

		// The label joins the category's value and the element's value, so a Record element with
		// value 1200 reads "Record : 1200".
		box = new CheckBox(String.format("%s : %s", element.getType().getValue(), element.getValue()));
		box.setMnemonicParsing(false); //Values such as de_DE hold underscores
		//Ticking or unticking the entry by hand does the same to all its sub-entries
		box.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				setSelected(box.isSelected(), true);
			}
		});
		VBox content = new VBox(box);
		setCenter(content);

		Label desc = new Label(element.getType().getDescription());
		desc.setId("entryDesc");
		setRight(desc);

		Label arrow = new Label();
		arrow.setId("arrow");
		setLeft(arrow);

		VBox subList = new VBox();
		subList.setId("subList");
		// HashMap key order decides the order of the sub-entries, which need not match the order
		// the map was filled in.
		for (String name : subElements.keySet()) {
			SubEntryView sub = new SubEntryView(name, subElements.get(name));
			//A ticked sub-entry ticks the entry, the last unticked one unticks it
			sub.selectedProperty().addListener(new ChangeListener<Boolean>() {
				@Override
				public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
					// This runs after the sub-entry has changed, so unticking one of two ticked
					// sub-entries leaves the row ticked, and unticking the second unticks it.
					if (newValue)
						box.setSelected(true);
					else if (getSelectedSubElements().isEmpty())
						box.setSelected(false);
				}
			});
			subEntries.add(sub);
			subList.getChildren().add(sub);
		}

		// Without sub-entries the arrow stays empty and has no click handler.
		if (!subEntries.isEmpty()) {
			arrow.setText("\u25B6");
			//Shows or hides the sub-entries
			arrow.setOnMouseClicked(new EventHandler<MouseEvent>() {
				@Override
				public void handle(MouseEvent event) {
					// remove returns true only when the list is shown, and the list starts hidden,
					// so the first click adds it.
					if (content.getChildren().remove(subList)) {
						arrow.setText("\u25B6");
					} else {
						content.getChildren().add(subList);
						arrow.setText("\u25BC");
					}
				}
			});
		}
	}

	/**
	 * The listener fires on each change of the row checkbox, whether from a click, setSelected or
	 * a sub-entry's listener.
	 */
	public void addCheckListener(ChangeListener<Boolean> listener) {
		box.selectedProperty().addListener(listener);
	}

	public void setSelected(boolean selected, boolean alsoSubElements) {
		// The row is set before the sub-entries. With alsoSubElements false the sub-entries keep
		// their state, so the row can be unticked while some stay ticked.
		box.setSelected(selected);
		if (alsoSubElements) {
			for (SubEntryView sub : subEntries) {
				sub.setSelected(selected);
			}
		}
	}

	//Ticks the sub-entry of that shortened name, and with it the entry
	public void selectSubelement(String shortName) {
		// Every sub-entry whose shortened name matches is ticked, and a name with no match changes
		// nothing.
		for (SubEntryView sub : subEntries) {
			if (Utils.shortenHKStrings(sub.getName()).equals(shortName)) {
				sub.setSelected(true);
			}
		}
	}

	public boolean getSelected() {
		return box.isSelected();
	}

	public EntryType getEntryType() {
		return element.getType();
	}

	public String getValue() {
		return element.getValue();
	}

	public List<SubEntryView> getSelectedSubElements() {
		List<SubEntryView> res = new ArrayList<SubEntryView>();
		for (SubEntryView sub : subEntries) {
			if (sub.isSelected()) {
				res.add(sub);
			}
		}
		return res;
	}

	public List<String> getSelectedSubElementNames() {
		List<String> res = new ArrayList<String>();
		for (SubEntryView sub : getSelectedSubElements()) {
			res.add(sub.getName());
		}
		return res;
	}
}
