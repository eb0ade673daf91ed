package androidx.fragment.app;

/**
 * Compile-time stub, visible to kapt only: arouter-compiler 1.5.2's RouteProcessor accepts @Route on
 * subclasses of android.app.Fragment or android.support.v4.app.Fragment only, so for kapt the AndroidX
 * Fragment extends the v4 stub and fragment routes get RouteType.FRAGMENT. The real class is compiled against.
 */
public class Fragment extends android.support.v4.app.Fragment {
}
