package com.belsano.helper;

import org.json.JSONObject;

/**
 * Answer of one NBHTTP request: onSuccess with the reply whose code is 200, onFailed with the
 * failed reply (or null where the request gives none).
 */
public interface NBHTTPResult {

	void onSuccess(JSONObject response);

	/**
	 * The response can be null, so check it before reading fields.
	 */
	void onFailed(JSONObject response);
}
