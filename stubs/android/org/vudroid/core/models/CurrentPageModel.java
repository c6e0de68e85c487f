/* Stand-in for vudroid's CurrentPageModel (see org.vudroid.core.DocumentViewNew). */
package org.vudroid.core.models;

public class CurrentPageModel extends EventModel {
}
