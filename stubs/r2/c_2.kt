// Stand-in for the UI engine's activity; the engine is not rebuilt.
package r2

import android.app.Activity

open class c_2 : Activity()
