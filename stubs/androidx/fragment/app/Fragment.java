package androidx.fragment.app;

// AndroidX stand-in (not served here): the platform's fragment.
public class Fragment extends android.app.Fragment {
}
