/*
 * Pairs a growing text buffer with sub-attribute names; getBuilder returns the same builder each
 * call, so appends accumulate.
 */
package application.helpers.wrappers;

public class AttributeDataInfoTuple {

	private StringBuilder text = new StringBuilder();
	private String[] attributeList;
	
	public AttributeDataInfoTuple(String[] attributeList) {
		this.attributeList = attributeList;
	}

	public StringBuilder getBuilder() {
		return text;
	}

	public String[] getSubAttributes() {
		return attributeList;
	}
}
