/*
 * Stand-in for TakePhoto's TakePhotoActivity (not served by any registry): a plain Activity, as
 * the screens that extend it take no photos through it.
 */
package com.jph.takephoto.app;

import android.app.Activity;

public class TakePhotoActivity extends Activity {
}
