/* Stand-in for the Android support library's FragmentActivity (not the real library): empty, only so that Glide 3.7.0's overloads resolve. */
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
