/*
 * Reads the same asset once through the content resolver, which reaches AssetUnpack, and once
 * straight from the assets, and requires equal bytes. A path with no asset must fail as
 * FileNotFoundException.
 */
package com.intel.ipls.iercourseware.lar;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.net.Uri;

import com.intel.ipls.iercourseware.lar.utils.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The content provider serves the bundled assets.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetUnpackTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Drains the stream into memory and closes it; read returning -1 at the end stops the loop.
	 */
	private static byte[] read(InputStream input) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length;
		while ((length = input.read(buffer)) > 0)
			bytes.write(buffer, 0, length);
		input.close();
		return bytes.toByteArray();
	}

	@Test
	public void providerUriGivesTheBytesOfTheAssetAtItsPath() throws IOException {
		String path = "content/LAR/guides/studyguide.pdf";

		// The provider URI is AppData.CONTENT_PROVIDER followed by the asset path, with nothing in
		// between.
		byte[] served = read(context.getContentResolver().openInputStream(Uri.parse(AppData.CONTENT_PROVIDER + path)));

		assertArrayEquals(read(context.getAssets().open(path)), served);
	}

	@Test(expected = FileNotFoundException.class)
	public void missingAssetIsAFileNotFoundException() throws IOException {
		// There is no assertion: the expected exception is the check.
		context.getContentResolver().openInputStream(Uri.parse(AppData.CONTENT_PROVIDER + "content/LAR/missing.html"));
	}
}
