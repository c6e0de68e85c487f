package com.wellavo.android.data;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.util.Xml;

import com.wellavo.android.behavior.ResourceCache;
import com.wellavo.android.bitmap.BitmapLoader2;
import com.wellavo.android.model.ActionModel;
import com.wellavo.android.model.Behavior;
import com.wellavo.android.model.BookData;
import com.wellavo.android.model.BookSection;
import com.wellavo.android.model.ButtonData;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.ComponentSpec;
import com.wellavo.android.model.PageData;
import com.wellavo.android.model.PageLink;

/**
 * Reads a book: book.xml (the book with its layout, sections, page links and buttons) and one
 * file a page, "&lt;page id&gt;.xml". Elements and attributes carry the model classes' own field
 * names: an attribute sets the field of that name (a list field from a comma-separated value), a
 * child element fills the field of its name, one item each for a list field. A component's
 * attributes go to its ComponentSpec and to its ComponentData alike; its "model" attribute names
 * the ComponentData subclass (CounterModel, CarouselData, ...).
 */
public class PageLoader {
	public static final PageLoader DEFAULT = new PageLoader();
	/** the item class of each list field */
	private static final HashMap<String, Class> ITEMS = new HashMap<String, Class>();
	static {
		// A child element with one of these names adds a new item of that class to the list field;
		// any other name fills a single field.
		ITEMS.put("thumbnails", BookSection.class);
		ITEMS.put("entries", PageLink.class);
		ITEMS.put("pageItems", ButtonData.class);
		ITEMS.put("components", ComponentSpec.class);
		ITEMS.put("keyframes", ActionModel.class);
		ITEMS.put("actions", Behavior.class);
		ITEMS.put("points", PointF.class);
	}

	public static PageLoader getInstance() {
		return DEFAULT;
	}

	public BookData loadBook(InputStream in) {
		return (BookData) parse(in, new BookData());
	}

	/** The page of that id, or null when the book has no such page. */
	public PageData loadPage(Context context, String pageId) {
		InputStream in = BitmapLoader2.getInstance().openStream(context, pageId + ".xml");
		// A page file that cannot be opened gives null, and so does one that cannot be parsed.
		return in == null ? null : (PageData) parse(in, new PageData());
	}

	/** Drops the pages read so far (the controller's ResourceCache keeps them), so they are read anew. */
	public void clearCache() {
		ResourceCache.getInstance().clear();
	}

	private Object parse(InputStream in, Object root) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			// Moves to the root element. Its attributes bind to root, and its element name is not
			// checked.
			parser.nextTag();
			read(parser, root);
			return root;
		} catch (Exception e) {
			Log.e("PageLoader", "cannot read the book", e);
			// The caller gets null, not the partly filled object.
			return null;
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}

	/** Binds the attributes of the element at the parser to target, then reads its children. */
	private void read(XmlPullParser parser, Object target) throws Exception {
		// The ComponentData subclass is chosen before any attribute is bound, because "model" may
		// come anywhere among the attributes.
		Object data = target instanceof ComponentSpec ? componentData(parser.getAttributeValue(null, "model")) : null;
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			set(target, parser.getAttributeName(i), parser.getAttributeValue(i));
			if (data != null)
				set(data, parser.getAttributeName(i), parser.getAttributeValue(i));
		}
		// component and entity point to the one data object, so a change through one shows through
		// the other.
		if (data != null) {
			// a component's behaviors: none unless its elements give some
			((ComponentData) data).actions = new ArrayList<Behavior>();
			((ComponentSpec) target).component = (ComponentData) data;
			((ComponentSpec) target).entity = (ComponentData) data;
		}
		// nextTag skips whitespace and stops at this element's END_TAG; text content in an element
		// throws.
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			// A child element goes to the spec when the spec has that field, and otherwise to the
			// data object.
			Object owner = data != null && field(target.getClass(), name) == null ? data : target;
			Field f = field(owner.getClass(), name);
			// An unknown element fails the whole file, unlike an unknown attribute.
			if (f == null)
				throw new IllegalArgumentException("no field " + name + " in " + owner.getClass().getSimpleName());
			Object child;
			if (ITEMS.containsKey(name)) {
				// The item class needs a public no-argument constructor.
				child = ITEMS.get(name).newInstance();
				if (f.get(owner) == null)
					f.set(owner, new ArrayList());
				((List) f.get(owner)).add(child);
			} else {
				// A single field that is already set is filled again, so repeated elements merge
				// into one object.
				child = f.get(owner) != null ? f.get(owner) : f.getType().newInstance();
				f.set(owner, child);
			}
			read(parser, child);
		}
	}

	private static Object componentData(String model) throws Exception {
		if (model == null)
			return new ComponentData();
		String pkg = ComponentData.class.getPackage().getName();
		try {
			// A model name is looked up in the model package and then in its image subpackage; a
			// name found in neither throws.
			return Class.forName(pkg + "." + model).newInstance();
		} catch (ClassNotFoundException e) {
			return Class.forName(pkg + ".image." + model).newInstance();
		}
	}

	private static Field field(Class c, String name) {
		// Walks up the superclasses so inherited fields bind too; on a name clash the subclass's
		// field wins.
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		return null;
	}

	/** Sets the field of that name, when target has one, from the attribute's text. */
	private static void set(Object target, String name, String value) throws Exception {
		Field f = field(target.getClass(), name);
		if (f == null)
			return;
		Class t = f.getType();
		if (t == String.class)
			f.set(target, value);
		else if (t == int.class)
			f.setInt(target, (int) Float.parseFloat(value));
		else if (t == long.class)
			f.setLong(target, Long.parseLong(value));
		else if (t == float.class)
			f.setFloat(target, Float.parseFloat(value));
		else if (t == double.class)
			f.setDouble(target, Double.parseDouble(value));
		else if (t == boolean.class)
			f.setBoolean(target, Boolean.parseBoolean(value));
		else if (List.class.isAssignableFrom(t))
			f.set(target, new ArrayList<String>(value.length() == 0 ? new ArrayList<String>() : Arrays.asList(value.split(","))));
	}
}
