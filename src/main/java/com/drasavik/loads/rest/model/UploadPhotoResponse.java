/*
 * Read-only holder for one photo string, exposed only through its getter.
 */
package com.drasavik.loads.rest.model;

public class UploadPhotoResponse {

	private String photo;

	/**
	 * @return the photo
	 */
	public String getPhoto() {
		return photo;
	}

}
