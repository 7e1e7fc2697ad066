// Stand-in for the photo picking library com.single.photopick, written for this app: instead of a
// gallery it answers at once with the first image file (by name) in the app's external pictures
// folder, as RESULT_OK with the String extra "PATH", or RESULT_CANCELED when there is none.
package com.single.photopick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

public class ImagePickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File first = null;
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|gif|bmp)")) {
                    first = f;
                    break;
                }
            }
        }
        if (first == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("PATH", first.getAbsolutePath()));
        }
        finish();
    }
}
