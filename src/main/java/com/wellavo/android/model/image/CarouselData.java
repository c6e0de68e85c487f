/*
 * Holds carousel component data as plain fields with setters and getters, on top of ComponentData.
 * getItems and getChildren2 create an empty list on first read, so they never return null. The
 * other getters return the stored value or the Java default, 0 or null. setWidth and setHeight
 * write width2 and height2, which getWidth and getHeight read.
 */
package com.wellavo.android.model.image;

import com.wellavo.android.model.ComponentData;

import java.util.ArrayList;

public class CarouselData extends ComponentData {
	/**
	 * Starts at 1, unlike the other int fields, which start at 0.
	 */
	private int pageNumber = 1;
	private String title;
	private ArrayList items;
	private int width2;
	private int height2;
	private long duration;
	/** the pressed-state images, one for each of items */
	private ArrayList children2;
	/** the size of one item, in page units */
	private int itemWidth;
	private int itemHeight;
	/** the template kind, the key of ModuleComponentMap */
	private String moduleType;
	private int left;
	private int top;
	private String link;
	private String target;

	/**
	 * Public fields with no accessors; callers read and write them directly.
	 */
	public int offsetX, offsetY;
	
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void setWidth(int width) {
		this.width2 = width;
	}

	public void setChildren2(ArrayList children) {
		this.children2 = children;
	}

	public void setHeight(int height) {
		this.height2 = height;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * Created with each instance and separate from items.
	 */
	public ArrayList components = new ArrayList();

	public int getPageNumber() {
		return pageNumber;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList getItems() {
		if (items == null) {
			items = new ArrayList();
		}
		return items;
	}

	public int getWidth() {
		return width2;
	}

	public int getHeight() {
		return height2;
	}

	public int getItemWidth() {
		return itemWidth;
	}

	public int getItemHeight() {
		return itemHeight;
	}

	public String getModuleType() {
		return moduleType;
	}

	/**
	 * The time per step of the carousel, ms.
	 */
	public long getDuration() {
		return duration;
	}

	public ArrayList getChildren2() {
		if (children2 == null) {
			children2 = new ArrayList();
		}
		return children2;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public String getLink() {
		return link;
	}

	public String getTarget() {
		return target;
	}

}
