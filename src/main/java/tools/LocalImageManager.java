package tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import model.business.Credential;

public class LocalImageManager {
	
	public static Bitmap loadImage(File file) {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}
	
	/**
	 * Writes the bitmap as JPEG at quality 100 under the user's upload image folder and returns
	 * that file, or null when creating or writing it fails.
	 */
	public static File saveImage(Bitmap bitmap, Credential credential, Context context) {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bukalapak/" + credential.getUserid() + "/product/upload/image/";
		File folder = new File(path);
		folder.mkdirs();
		File output;
		// Picks random names img0.jpg to img9999.jpg until one is not already taken.
		do {
			Random randomizer = new Random();
			int number = randomizer.nextInt(10000);
			String name = "img" + number + ".jpg";
			output = new File(folder, name);
		} while(output.exists());
		try {
			output.createNewFile();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			try (FileOutputStream fo = new FileOutputStream(output)) {
				fo.write(out.toByteArray());
			}
			return output;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return null;
	}
	
	/**
	 * Returns false when the file is absent or could not be removed.
	 */
	public static boolean deleteImage(String absolutePath) {
		File file = new File(absolutePath);
		return file.delete();
	}
	
	
}
