/*
 * Listener interface with callbacks for attaching to and detaching from a host, and for pause and
 * resume.
 */
package lifecycle;

import host.Host;

public interface StateListener {

    void onAttach(Host activity);

    void onDetach(Host activity);

    void onPause();

    void onResume();

}
