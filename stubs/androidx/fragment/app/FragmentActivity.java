package androidx.fragment.app;

import android.app.Activity;
import android.app.FragmentManager;

// AndroidX stand-in (not served here): hands on to the platform's fragments.
public class FragmentActivity extends Activity {
	public FragmentManager getSupportFragmentManager() {
		return getFragmentManager();
	}
}
