/* Stand-in for vudroid's DecodingProgressModel (see org.vudroid.core.DocumentViewNew). */
package org.vudroid.core.models;

public class DecodingProgressModel extends EventModel {
}
