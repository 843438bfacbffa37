/*
 * Carries a user-facing reason and an optional cause; no message reaches the superclass, so
 * getMessage gives null and callers read getReason.
 */
package application.helpers.wrappers;

public class WrappedException extends Exception {

	private static final long serialVersionUID = 1L;
	private Exception exc;
	private String reason;
	
	public WrappedException(Exception e, String reason) {
		this.exc = e;
		this.reason = reason;
	}
	
	public String getReason() {
		return reason;
	}
	
	public Exception getException() {
		return exc;
	}
	
}
