package com.baseframe.mvp;

/**
 * Marker for the view side of a contract: an Activity or a Fragment.
 */
public interface IBaseMvpView {
}
