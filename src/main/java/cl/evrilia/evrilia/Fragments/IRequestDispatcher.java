/*
 * Result callback; Serializable so instances fit in intent extras.
 */
package cl.evrilia.evrilia.Fragments;

import java.io.Serializable;

public interface IRequestDispatcher extends Serializable{
    void dispatchRequest(Object i);
}
