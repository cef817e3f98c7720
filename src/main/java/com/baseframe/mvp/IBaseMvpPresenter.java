package com.baseframe.mvp;

/**
 * Marker for the presenter side of a contract.
 */
public interface IBaseMvpPresenter {
}
