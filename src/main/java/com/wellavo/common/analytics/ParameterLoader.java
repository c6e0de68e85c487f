/*
 * Reads typed configuration values by key, with an int default.
 */
package com.wellavo.common.analytics;

interface ParameterLoader{


   public String getString(String key);

   public int getInt(String key, int defaultValue);

   public boolean getBoolean(String key);
}
