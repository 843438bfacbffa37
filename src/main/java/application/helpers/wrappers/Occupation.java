/*
 * Holds an occupation as up to four levels, each a plain mutable string. Only level one is given
 * at construction, and the others stay null until their setters run, so readers of the deeper
 * levels must handle null.
 */
package application.helpers.wrappers;

//The occupation chosen by the user, in the four levels of ISCO
public class Occupation {

	private String levelOne;
	private String levelTwo;
	private String levelThree;
	private String levelFour;

	public Occupation(String levelOne) {
		this.levelOne = levelOne;
	}

	public String getLevelOne() {
		return levelOne;
	}

	public void setLevelOne(String levelOne) {
		this.levelOne = levelOne;
	}

	public String getLevelTwo() {
		return levelTwo;
	}

	public void setLevelTwo(String levelTwo) {
		this.levelTwo = levelTwo;
	}

	public String getLevelThree() {
		return levelThree;
	}

	public void setLevelThree(String levelThree) {
		this.levelThree = levelThree;
	}

	public String getLevelFour() {
		return levelFour;
	}

	public void setLevelFour(String levelFour) {
		this.levelFour = levelFour;
	}
}
