// Stand-in for com.imageloader.core.image.model.ScaleType, the (renamed) Universal-Image-Loader ViewScaleType.
package com.imageloader.core.image.model;

public enum ScaleType {
	FIT_INSIDE, CROP
}
