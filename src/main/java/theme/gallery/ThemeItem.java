package theme.gallery;

/**
 * Adapters overwrite path while binding a cell and restore it before returning.
 */
public class ThemeItem {

	public String path;
	public boolean isAsset;

	/**
	 * 
	 * @param path
	 *            - the path for the image
	 * @param isAsset
	 *            - should load image from assets or the file system
	 */
	public ThemeItem(String path, boolean isAsset) {
		this.path = path;
		this.isAsset = isAsset;
	}

}
