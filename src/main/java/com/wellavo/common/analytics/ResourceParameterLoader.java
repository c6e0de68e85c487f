package com.wellavo.common.analytics;

import android.content.Context;

/**
 * Reads the tracker's parameters from the app's string resources of the same name (ga_api_key,
 * ga_debug, ...); a missing resource gives null, the default, or false.
 */
class ResourceParameterLoader implements ParameterLoader {
	private Context context;

	ResourceParameterLoader(Context context) {
		this.context = context;
	}

	public String getString(String key) {
		int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
		// An id of 0 means no such resource.
		return (id == 0) ? null : context.getString(id);
	}

	public int getInt(String key, int defaultValue) {
		try {
			// A missing resource gives null, which parseInt rejects like any non-number, so the
			// default is returned.
			return Integer.parseInt(getString(key));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public boolean getBoolean(String key) {
		// Only "true", in any case, gives true; a missing resource gives false.
		return "true".equalsIgnoreCase(getString(key));
	}
}
