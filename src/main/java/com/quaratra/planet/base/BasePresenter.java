/*
 * Presenter contract pairing subscribe with unsubscribe.
 */
package com.quaratra.planet.base;

public interface BasePresenter {

    void subscribe();
    void unsubscribe();
}
