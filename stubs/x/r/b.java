// Shim: shrunk name of androidx.multidex.MultiDexApplication; hands on to AndroidX multidex.
package x.r;

import androidx.multidex.MultiDexApplication;

public class b extends MultiDexApplication {
}
