/*
 * Returns the URL text between "/images/" and "/large/", with slashes removed.
 */
package tools;

public class ImageIDParser {
	public static String parse(String url) {
		String afterImages = url.split("/images/")[1];
		String beforeLarge = afterImages.split("/large/")[0];
		return beforeLarge.replaceAll("/", "");
	}
}
