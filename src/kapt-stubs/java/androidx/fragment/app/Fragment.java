package androidx.fragment.app;

/**
 * Compile-time stub, visible to kapt only (it shadows the AAR class there): arouter-compiler 1.5.2's RouteProcessor
 * accepts @Route only on subclasses of android.app.Fragment or android.support.v4.app.Fragment, so androidx fragments
 * (/module_mine/home …) are made to look like the latter. Route type FRAGMENT is then generated; at run time
 * arouter-api's support-Fragment references are relocated to androidx (jarjar). Not compiled into the app.
 */
public class Fragment extends android.support.v4.app.Fragment {
}
