/*
 * Holds one recommended item (title, image, url, summary, version, author, size text and sort
 * order) and flattens it into a Parcel: the int id first, then seven strings, then sortOrder last.
 * RecommendPoCreator, exposed as CREATOR, reads the values back in that order, so both sides must
 * change together.
 */
package com.norlanix.fb.po;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendPo implements Parcelable {
	int id;
	String title;
	String image;
	String url;
	String summary;
	String version;
	String author;
	/**
	 * Size is kept as text, not a number, and is parceled with writeString.
	 */
	String size;
	int sortOrder;

	public final int getId() {
		return this.id;
	}

	/**
	 * sortOrder has a setter but no getter here; it is still parceled.
	 */
	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setImage(String image) {
		this.image = image;
	}

	public final String getImage() {
		return this.image;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getUrl() {
		return this.url;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final String getSummary() {
		return this.summary;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getVersion() {
		return this.version;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getAuthor() {
		return this.author;
	}

	public final void setSize(String size) {
		this.size = size;
	}

	public final String getSize() {
		return this.size;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(image);
		dest.writeString(url);
		dest.writeString(summary);
		dest.writeString(version);
		dest.writeString(author);
		dest.writeString(size);
		// sortOrder is written after the strings, so the creator must read it last as an int.
		dest.writeInt(sortOrder);
	}

	public static final Parcelable.Creator CREATOR = new RecommendPoCreator();
}
