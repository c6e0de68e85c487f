/*
 * Adds no members; it differs from ComponentData only by its class.
 */
package com.wellavo.android.model;

public class SwfModel extends ComponentData {
}
