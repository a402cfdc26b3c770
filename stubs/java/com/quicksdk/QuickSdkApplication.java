// Stand-in for QuickSDK's application base class (com.quicksdk.QuickSdkApplication): a plain Application.
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
