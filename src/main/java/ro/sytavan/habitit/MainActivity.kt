package ro.sytavan.habitit

import android.app.Activity

/** The activity a widget tap starts; the app's own screens are not part of this code. */
class MainActivity : Activity()
