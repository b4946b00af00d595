package com.xc.opal.base.web;

import com.xc.opal.model.json.JSONResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;

/**
 * Base of the module's controllers: the message source for page titles, and the JSON answers of
 * a change that failed or succeeded.
 */
public abstract class BaseController {
	@Autowired
	protected MessageSource messageSource;

	protected JSONResponse failed(String message) {
		return answer(false, message);
	}

	protected JSONResponse successed(String message) {
		return answer(true, message);
	}

	private JSONResponse answer(boolean success, String message) {
		JSONResponse jsonResponse = new JSONResponse();
		jsonResponse.setSuccess(success);
		jsonResponse.setMessage(message);
		return jsonResponse;
	}
}
