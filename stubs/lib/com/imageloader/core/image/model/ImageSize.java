// Stand-in for com.imageloader.core.image.model.ImageSize, the (renamed) Universal-Image-Loader ImageSize: a width and a height.
package com.imageloader.core.image.model;

public class ImageSize {

	private final int width;
	private final int height;

	public ImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
