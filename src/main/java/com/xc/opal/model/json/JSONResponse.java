package com.xc.opal.model.json;

/**
 * The answer to a change: success, exists when a name is already used, and a message.
 */
public class JSONResponse {
	private boolean success;
	private boolean exists;
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isExists() {
		return exists;
	}

	public void setExists(boolean exists) {
		this.exists = exists;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
