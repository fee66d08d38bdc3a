package tsou.zxing;

import android.app.Activity;

/**
 * Stand-in for the camera's code scanner, a device this code can't drive: a bare screen that scans nothing.
 */
public class MipcaActivityCapture extends Activity {
}
