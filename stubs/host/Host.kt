// Stand-in for the host type handed to lifecycle.StateListener.
package host

class Host
