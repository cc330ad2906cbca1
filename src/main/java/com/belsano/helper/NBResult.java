package com.belsano.helper;

import java.util.Collections;
import java.util.Map;

/**
 * The one callback every SDK result goes through: a result code (1xx init, 2xx login, 3xx pay,
 * 4xx logout, share and phone binding, 500 exit) and its parameters.
 */
public interface NBResult {

	/**
	 * Parameters of a result that carries none: empty, never null.
	 */
	Map<String, String> DEFAULT_RESULT = Collections.emptyMap();

	/**
	 * DEFAULT_RESULT cannot be changed; a listener adding to it throws
	 * UnsupportedOperationException.
	 */
	void onResult(int resultCode, Map<String, String> params);
}
