package com.belsano.helper;

/**
 * When a role report is made; getName is the submit_type the server-role event sends.
 */
public enum NBServerRoleSubmitTypes {
	/**
	 * These strings are sent as they stand; renaming a constant does not change its submit_type.
	 */
	SELECT_SERVER("select_server"),
	CREATE_ROLE("create_role"),
	ENTER_GAME("enter_game"),
	ROLE_LEVELUP("role_levelup");

	private final String mName;

	NBServerRoleSubmitTypes(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}
}
