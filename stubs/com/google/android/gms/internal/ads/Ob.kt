// Stand-in for the ads SDK type handed to callbacks.ResultCallback.
package com.google.android.gms.internal.ads

class Ob
