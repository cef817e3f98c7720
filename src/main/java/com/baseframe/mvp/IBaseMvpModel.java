package com.baseframe.mvp;

/**
 * Marker for the model side of a contract.
 */
public interface IBaseMvpModel {
}
