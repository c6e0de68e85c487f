/* Stand-in for vudroid's ZoomModel (see org.vudroid.core.DocumentViewNew). */
package org.vudroid.core.models;

public class ZoomModel extends EventModel {
}
