/*
 * Pairs a text with an image and gives each pair a value order and a value equality.
 */
package com.alvatia.model.shop;

import java.io.Serializable;

public class ServiceDescriptionItem implements Serializable, Comparable<ServiceDescriptionItem> {
	public String text;
	public String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * Orders by text first, then by image. String.valueOf turns a null field into the text "null",
	 * so a null sorts as that word.
	 */
	@Override
	public int compareTo(ServiceDescriptionItem other) {
		int byText = String.valueOf(text).compareTo(String.valueOf(other.text));
		return byText != 0 ? byText : String.valueOf(image).compareTo(String.valueOf(other.image));
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ServiceDescriptionItem)) {
			return false;
		}
		ServiceDescriptionItem other = (ServiceDescriptionItem) o;
		// Two items are equal exactly when compareTo gives 0, so sorted collections and hashed
		// collections agree, and a null field counts as equal to the text "null".
		return String.valueOf(text).equals(String.valueOf(other.text))
				&& String.valueOf(image).equals(String.valueOf(other.image));
	}

	@Override
	public int hashCode() {
		// Joins the two fields with a bar before hashing, so text "a" with image "b" hashes as
		// "a|b".
		return (String.valueOf(text) + "|" + String.valueOf(image)).hashCode();
	}
}
