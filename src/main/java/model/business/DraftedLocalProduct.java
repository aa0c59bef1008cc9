/*
 * DraftedProduct extended with a category string beside the inherited categoryID, a list of image
 * Files, created and updated Dates, and a single File. Getters and setters hand the stored
 * references straight through without copying, so a caller that changes a returned List or Date
 * changes this object too.
 */
package model.business;

import java.io.File;
import java.util.Date;
import java.util.List;

public class DraftedLocalProduct extends DraftedProduct {
	private String category;
	private List<File> imgDirs;
	private Date dateCreated;
	private Date dateUpdated;
	private File file;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public List<File> getImgDirs() {
		return imgDirs;
	}

	public void setImgDirs(List<File> imgDirs) {
		this.imgDirs = imgDirs;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public Date getDateUpdated() {
		return dateUpdated;
	}

	public void setDateUpdated(Date dateUpdated) {
		this.dateUpdated = dateUpdated;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}
}
